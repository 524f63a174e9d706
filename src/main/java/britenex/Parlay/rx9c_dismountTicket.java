/*
 * Multiplies, across all matches in list, how many of three outcome flags are selected (winFlag
 * "3", tieFlag "1", loseFlag "0"). Matches with none selected are skipped, and an empty list gives
 * 1.
 */
package britenex.Parlay;

import java.util.List;
import java.util.Map;

public class rx9c_dismountTicket {
	
	List<Map<String,Object>> list;

	private int SelectNumber = 0;


	public rx9c_dismountTicket(List<Map<String, Object>> list) {
		this.list = list;
	}
	public  int  GetInvstNumber()
	{
		SelectNumber = 0;
		
		int tmp=1;
		int tmp1;
		for (Map<String, Object> mMap : list) {
			tmp1=0;
			// Each map must hold all three keys, because equals is called on each value that get
			// returns.
			if (mMap.get("winFlag").equals("3")) {
				tmp1 += 1;
			}
			if (mMap.get("tieFlag").equals("1")) {
				tmp1 +=1;
			}
			if (mMap.get("loseFlag").equals("0")) {
				tmp1 +=1;
			}
			if(tmp1>0){
				tmp*=tmp1;
			}
		}
		return tmp;
	}
	
	
	

	public int getSelectNumber() {
		return SelectNumber;
	}

	public void setSelectNumber(int selectNumber) {
		SelectNumber = selectNumber;
	}
	

}
