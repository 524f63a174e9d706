/*
 * Translates between numeric lottery ids and display names, and derives a second id from a lottery
 * id. GetNameById and GetIdByLotteryName use separate tables with different spellings, so a name
 * from one is not always accepted by the other: GetNameById(6) gives "福彩3D" while
 * GetIdByLotteryName expects "3D", and "大乐透" is not matched where "超级大乐透" gives 39.
 */
package britenex.myClass;

public class LotteryNameAndId {
     /**
      * Returns an empty string for any id without a case, including 29, which GetIdByLotteryName
      * can produce for "时时乐".
      */
     public  String GetNameById(int LotteryId){
    	 String LotteryName="";
    	 switch (LotteryId) {
		case  2:
			LotteryName="四场进球";
			break;		
		case  3:
			LotteryName="七星彩";
			break;
		case  5:
			LotteryName="双色球";
			break;
		case  6:
			LotteryName="福彩3D";
			break;
		case  9:
			LotteryName="22选5";
			break;
		case  13:
			LotteryName="七乐彩";
			break;
		case  15:
			LotteryName="六场半全";
			break;
		case  28:
			LotteryName="重庆时时彩";
			break;
		case  39:
			LotteryName="大乐透";
			break;
		case  45:
			LotteryName="北京单场";
			break;
		case  61:
			LotteryName="江西时时彩";
			break;
		case  62:
			LotteryName="11选5(老)";
			break;
		case  63:
			LotteryName="排列三";
			break;
		case  64:
			LotteryName="排列五";
			break;
		case  70:
			LotteryName="11选5(新)";
			break;
		case  72:
			LotteryName="竞彩足球";
			break;
		case  73:
			LotteryName="竞彩篮球";
			break;
		case  74:
			LotteryName="足彩胜负";
			break;
		case  75:
			LotteryName="任选九场";
			break;
		case  78:
			LotteryName="广东11选5";
			break;
		case  84:
			LotteryName="吉林快三";
			break;
		case  85:
			LotteryName="安徽快三";
			break;
		case  86:
			LotteryName="江苏快三";
			break;
		case  87:
			LotteryName="11选5(申)";
			break;		
		case  89:
			LotteryName="淘宝快三";
			break;	
		case  90:
			LotteryName="湖北快三";
			break;
		case  91:
			LotteryName="世界杯冠军";
			break;
		}
    	 return LotteryName;
     }
     
     /**
      * Each name is compared in turn and the first match wins; an unknown name yields 0, and a
      * null name throws NullPointerException because equals is called on it.
      */
     public int GetIdByLotteryName(String LotteryName){
    return LotteryName.equals("11选5")?70: LotteryName.equals("3D")?6:
    	   LotteryName.equals("双色球")?5:LotteryName.equals("超级大乐透")?39:
    	   LotteryName.equals("七乐彩")?13:LotteryName.equals("十一运夺金")?62:
    	   LotteryName.equals("重庆时时彩")?28:LotteryName.equals("江西时时彩")?61:
    	   LotteryName.equals("排列3")?63:LotteryName.equals("排列5")?64:
    	   LotteryName.equals("22选5")?9:LotteryName.equals("时时乐")?29:
    	   LotteryName.equals("14场胜负彩")?74: LotteryName.equals("四场进球彩")?2:  
    	   LotteryName.equals("六场半全场")?15: LotteryName.equals("胜负彩任九")?75: 
    	   LotteryName.equals("竞彩足球")?72: LotteryName.equals("竞彩篮球")?73:
    	   LotteryName.equals("吉林快三")?84:LotteryName.equals("安徽快三")?85:0; 

     }
     
     /**
      * Only the eleven listed ids map to a value, always the id times 100 (39 gives 3900); every
      * other id, including 2, 9 and 28, gives 0.
      */
     public int GetHHIdByLotteryID(int lotteryid){
    	 int HHid=0;
    	 switch (lotteryid) {
		case 3:
			HHid=300;
			break;
		case 5:
			HHid=500;
			break;
    	case 6:
    		HHid=600;
    		break;

		case 13:
			HHid=1300;
			break;

		case 39:
			HHid=3900;
			break;

		case 62:
			HHid=6200;
			break;

		case 63:
			HHid=6300;
			break;

		case 64:
			HHid=6400;
			break;
			
		case 70:
			HHid=7000;
			break;

		case 74:
			HHid=7400;
			break;

		case 75:
			HHid=7500;
			break;

		}
    	return HHid;
     }
}
