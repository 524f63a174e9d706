/*
 * Shows the details of one bet scheme from the extras of the Intent that opened it, and lets the
 * user share a summary or open a per-match detail screen. onCreate sends users who are not logged
 * in to the login screen. For logged-in users it runs InitUI, InitListener and GetData in that
 * order, since each step needs the views found by the one before. GetData fills the text views and
 * calls JudgeLotteryNumber, which chooses through BindLotterynumber whether the bet numbers or
 * only the secrecy label are shown. The inner onclick class later reads those text views and the
 * LotteryNumber field to build the share text.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ActivityDialog.tcshow;
import britenex.ActivityDialog.txweibo;
import britenex.ActivityDialog.xlweibo;
import britenex.GsonModel.SchemeDetail;
import britenex.Model.T_Users;
import britenex.android.login;
import britenex.myClass.InitLotteryNumber;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/*
 * 功能描述:投注记录详细页面
 * */
public class Member_BetRecrodDetail extends Activity{
	
	LinearLayout layout_IsuseName;
	
	private Button btn_dzDetail;
	
	
	private TextView tv_return_main; //返回主页文本
	
	
	private TextView tv_title;//页头标题
	//文本
	private TextView txt_SchemeNumber;//方案编号
	private TextView txt_InitiateName;//发起人
	private TextView txt_PlayTypeName;//玩法
	
	
	
	private TextView txt_Money;//方案总金额
	private TextView txt_Multiple;//方案总倍数
	private TextView txt_Share;//方案总份数
	private TextView txt_DetailShare;//认购份数
	private TextView txt_DetailMoney;//认购金额
	private TextView txt_Schedule;//购买进度
	private TextView txt_SchemeBonusScale;//方案提成
	private TextView txt_QuashStatus;//方案状态
	private TextView txt_StatusWin;//中奖
	private TextView txt_DateTime;//投注时间
	private TextView txt_LotteryNumber;//投注号码
	private TextView txt_WinMoneyNoWithTax;//中奖金额
	private TextView txt_WinLotteryNumber;//开奖号码
	private TextView txt_IsuseName;//方案期号
	private TextView txt_xlShare;//分享到新浪
	private TextView txt_txShare;//分享到腾讯
	private TextView txt_dxShare;//信息分享
	private TextView txt_lotteryName;
	private TextView txt_ggfs;//共M式
	private LinearLayout ll_winNum;
	private LinearLayout ll_ways;
	
	private SchemeDetail Schemedatail=null;//数据源SchemeDetail
	
	private ProgressDialog dialog;
	private LinearLayout ll_multiple;//倍数布局
	
	private String SchemeID="";
	/**
	 * Holds either the formatted bet numbers or the secrecy label, whichever BindLotterynumber
	 * chose; GetData's multiple-row check, mlist and InitShareContent all read it, so it must be
	 * set before they run.
	 */
	private String LotteryNumber="";
	private int IsuseID=0;
	
	/**
	 * Rebuilt from scratch by InitShareContent on every click handled by onclick, so it never
	 * carries text over from an earlier share.
	 */
	StringBuilder ShareContent=null;//输出的分享内容
	
	/**
	 * Read from the "LotteryID" extra; it decides which layout BindLotterynumber uses, whether the
	 * detail button opens tcshow, and whether share text includes the bet numbers.
	 */
	private int LotteryId=0;//彩种id
	
	 /**
	  * Receives a single entry, the LotteryNumber value as it stands once GetData returns.
	  */
	 private List<String> mlist=new ArrayList<String>();; 
	
	 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_betrecrod_detail);
        
        MyApplication.getInstance().addActivity(this);
        // A user id above zero counts as logged in; anything else takes the login route.
        if(T_Users.get_id()>0)
        {
	        InitUI();
	        InitListener();
	        GetData();
	        // Runs after GetData so the list gets the bound number or secrecy label rather than
	        // the initial empty string.
	        mlist.add(LotteryNumber);
        }
        else
        {
        	// Tells the login screen which activity to return to, held weakly so the Class
        	// reference does not keep anything alive.
        	login.BackActivity=new WeakReference<Class<?>>(Member_BetRecrodDetail.class);
    		Intent intent = new Intent(Member_BetRecrodDetail.this,login.class);
    		finish();
    		Member_BetRecrodDetail.this.startActivity(intent); 
        }
	}
	/**
	 * Must run before InitListener and GetData, which both use these view fields and would throw
	 * NullPointerException if they were still null.
	 */
	private void InitUI(){
		layout_IsuseName = (LinearLayout) this.findViewById(R.id.member_betrecrod_layout_IsuseName);		
		txt_SchemeNumber=(TextView)findViewById(R.id.member_betrecrod_txt_SchemeNumber);
		txt_InitiateName=(TextView)findViewById(R.id.member_berrecrod_txt_InitiateName);
		txt_PlayTypeName=(TextView)findViewById(R.id.member_betrecrod_txt_PlayTypeName);
		txt_Money=(TextView)findViewById(R.id.member_betrecrod_txt_Money);
		txt_Multiple=(TextView)findViewById(R.id.member_betrecrod_txt_Multiple);
		txt_Share=(TextView)findViewById(R.id.member_betrecrod_txt_Share);
		txt_DetailShare=(TextView)findViewById(R.id.member_betrecrod_txt_DetailShare);
		txt_DetailMoney=(TextView)findViewById(R.id.member_betrecrod_txt_DetailMoney);
		txt_Schedule=(TextView)findViewById(R.id.member_betrecrod_txt_Schedule);
		txt_SchemeBonusScale=(TextView)findViewById(R.id.member_betrecrod_txt_SchemeBonusScale);
		txt_QuashStatus=(TextView)findViewById(R.id.member_betrecrod_txt_QuashStatus);
		txt_StatusWin=(TextView)findViewById(R.id.member_betrecrod_txt_StatusWin);
		txt_DateTime=(TextView)findViewById(R.id.member_betrecrod_txt_DateTime);
		txt_LotteryNumber=(TextView)findViewById(R.id.member_betrecrod_txt_LotteryNumber);
		txt_WinMoneyNoWithTax=(TextView)findViewById(R.id.member_betrecrod_txt_WinMoneyNoWithTax);
		txt_WinLotteryNumber=(TextView)findViewById(R.id.member_betrecrod_txt_WinLotteryNumber);
		txt_IsuseName=(TextView)findViewById(R.id.member_betrecrod_txt_IsuseName);
		txt_xlShare=(TextView)findViewById(R.id.member_betrecrod_detail_txt_xlshare);
		txt_txShare=(TextView)findViewById(R.id.member_betrecrod_detail_txt_txshare);
		txt_dxShare=(TextView)findViewById(R.id.member_betrecrod_detail_txt_dxshare);
		
		btn_dzDetail=(Button)findViewById(R.id.member_betrecrod_btn_dzDetail);
		ll_multiple=(LinearLayout)findViewById(R.id.ll_member_betrecrod_Multiple);//倍数布局
		txt_lotteryName = (TextView) this.findViewById(R.id.member_betrecrod_txt_lotteryName);
		txt_ggfs = (TextView) this.findViewById(R.id.member_betrecrod_txt_ways);
		ll_winNum = (LinearLayout) this.findViewById(R.id.ll_member_betrecrod_txt_tzhm);
		ll_ways = (LinearLayout) this.findViewById(R.id.ll_member_betrecrod_txt_ways);
		
		//返回主页按钮
		tv_return_main=(TextView)findViewById(R.id.top2_btn_return);
		tv_title=(TextView)findViewById(R.id.top2_title);
		tv_title.setText("投注记录详情");
		
	}
	
	/**
	 * The three share views and the return view share one onclick listener type, which tells them
	 * apart by view id.
	 */
	private void InitListener(){
		tv_return_main.setOnClickListener(new onclick());	
		txt_xlShare.setOnClickListener(new onclick());
		txt_txShare.setOnClickListener(new onclick());
		txt_dxShare.setOnClickListener(new onclick());
		
		btn_dzDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first two tests look for "72" or "73" anywhere in the displayed number text,
				// not at LotteryId; ids 91, 45 and 93 also pass, and every other case shows the
				// confidential toast instead.
				if(txt_LotteryNumber.getText().toString().contains("72")||txt_LotteryNumber.getText().toString().contains("73")||LotteryId==91||LotteryId==45||LotteryId==93)
				{
				Intent intent=new Intent(Member_BetRecrodDetail.this,tcshow.class);
				intent.putExtra("Lotteryid", LotteryId);
				// IsuseID is sent as a String, and the multiple and money are sent without their
				// "倍" and "元" suffixes, e.g. "10倍" becomes "10".
				intent.putExtra("IsuseID", IsuseID+"");
				intent.putExtra("playType", txt_PlayTypeName.getText().toString());
				intent.putExtra("mutile", txt_Multiple.getText().toString().replace("倍", ""));
				intent.putExtra("Money", txt_Money.getText().toString().replace("元", ""));
				intent.putExtra("LotteryNumber", txt_LotteryNumber.getText().toString());
				intent.putExtra("WinLotteryNumber", txt_WinLotteryNumber.getText().toString());
				intent.putExtra("SchemeID", SchemeID);
				startActivity(intent);
				}
				else {
					Toast.makeText(Member_BetRecrodDetail.this, "该方案已保密！", Toast.LENGTH_LONG).show();
				}
				
			}
		});
	}
	
	/**
	 * Every field is read from the launch Intent's extras; if there are none, all views keep their
	 * layout defaults.
	 */
	private void GetData(){
		try{
				Intent intent=Member_BetRecrodDetail.this.getIntent();
				
				if(intent .getExtras()!=null){
					Bundle bundle =intent.getExtras();
					IsuseID=bundle.getInt("IsuseID");
					SchemeID=bundle.getString("SchemeID");
					// LotteryId must be set before JudgeLotteryNumber runs, because
					// BindLotterynumber picks its layout from it.
					LotteryId=bundle.getInt("LotteryID");
					txt_SchemeNumber.setText(bundle.getString("SchemeNumber"));
					String tmpSecrecyLevel = bundle.getString("SecrecyLevel");
					// An initiator name matching the logged-in user's name counts as the user's
					// own scheme, which always shows numbers and the full name.
					if(bundle.getString("InitiateName").trim().equals(T_Users.getName())){
						JudgeLotteryNumber(bundle, true, tmpSecrecyLevel);
						txt_InitiateName.setText(bundle.getString("InitiateName"));
					}
					else{
						JudgeLotteryNumber(bundle, false,tmpSecrecyLevel);
						LotteryId=bundle.getInt("LotteryID");
						// Other users' names keep their first two characters and mask the rest,
						// e.g. "abcde" becomes "ab***"; a two-character name shows unchanged and a
						// one-character name skips masking.
						int length = bundle.getString("InitiateName").length();
						if (length >= 2) {
							String tempstring = "";
							for (int i = 2; i < length; i++) {
								tempstring = tempstring + "*";
							}
							txt_InitiateName.setText(bundle.getString("InitiateName").substring(0, 2)+tempstring);
						}
						else{
							txt_InitiateName.setText(bundle.getString("InitiateName"));
						}
					}
					txt_IsuseName.setText(bundle.getString("IsuseName")+"期");
					txt_Money.setText(bundle.getString("Money")+"元");
					// Relies on LotteryNumber having been set by JudgeLotteryNumber above; the
					// multiple row hides once "7205" splits the text into more than two pieces,
					// and an empty LotteryNumber keeps it visible.
					if (LotteryNumber.split("7205").length >2) {
						ll_multiple.setVisibility(View.GONE);
					} else {
						ll_multiple.setVisibility(View.VISIBLE);
					}
					txt_Multiple.setText(bundle.getString("Multiple")+"倍");
					txt_Share.setText(bundle.getString("Share")+"份");
					txt_DetailShare.setText( bundle.getString("DetailShare") +"份");
					txt_DetailMoney.setText(bundle.getString("DetailMoney")+"元");
					txt_Schedule.setText(bundle.getString("Schedule")+"%");
					//提成
					txt_SchemeBonusScale.setText(Double.parseDouble(bundle.getString("SchemeBonusScale"))*100+"%");
					txt_QuashStatus.setText(bundle.getString("QuashStatus"));
					txt_StatusWin.setText(bundle.getString("IsOpened"));
					txt_DateTime.setText(bundle.getString("DateTime"));
					txt_WinMoneyNoWithTax.setText(bundle.getString("WinMoneyNoWithTax")+"元");
					txt_WinLotteryNumber.setText(bundle.getString("WinLotteryNumber"));
					txt_PlayTypeName.setText(bundle.getString("PlayTypeName"));
					txt_lotteryName.setText(new LotteryNameAndId().GetNameById(LotteryId)+"-");//彩种名称
				}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Own schemes and "不保密" always show numbers; "保密到截止" shows them only once the status reads
	 * "已成功", "保密到开奖" only once it reads "已开奖", and "永久保密" never does. A secrecy label matching
	 * none of these binds nothing and leaves LotteryNumber empty.
	 */
	private void JudgeLotteryNumber(Bundle bundle, boolean IsParticipateBuy, String SecrecyLevel){
		if (IsParticipateBuy == true || SecrecyLevel.trim().equals("不保密")) {
			BindLotterynumber(bundle, SecrecyLevel, true);
		}
		else if (SecrecyLevel.trim().equals("保密到截止") && IsParticipateBuy == false) {
			if (bundle.getString("QuashStatus").trim().equals("已成功"))
				BindLotterynumber(bundle, SecrecyLevel, true);
			else
				BindLotterynumber(bundle, SecrecyLevel, false);
		}
		else if (SecrecyLevel.trim().equals("保密到开奖") && IsParticipateBuy == false) {
			if (bundle.getString("IsOpened").trim().equals("已开奖"))
				BindLotterynumber(bundle, SecrecyLevel, true);
			else
				BindLotterynumber(bundle, SecrecyLevel, false);
		}
		else if (SecrecyLevel.trim().equals("永久保密") && IsParticipateBuy == false) {
			BindLotterynumber(bundle, SecrecyLevel, false);
		}
	}
	
	/**
	 * Isshow chooses between real numbers and the secrecy label, and LotteryId chooses between the
	 * detail-button layout and the inline number layout.
	 */
	private void BindLotterynumber(Bundle bundle, String SecrecyLevel,boolean Isshow){
		if (Isshow == true) { // 显示号码
				// For these ids the raw number string is stored unformatted and kept hidden, since
				// the detail button sends it on to tcshow.
				if(LotteryId==72||LotteryId==73||LotteryId==45||LotteryId==91)//竞足和竞篮显示详单按钮
					{
						ll_winNum.setVisibility(View.GONE);
						ll_ways.setVisibility(View.GONE);
						btn_dzDetail.setVisibility(View.VISIBLE);
						txt_LotteryNumber.setVisibility(View.GONE);
						layout_IsuseName.setVisibility(View.GONE);
						txt_LotteryNumber.setText(bundle.getString("LotteryNumber"));
						LotteryNumber=bundle.getString("LotteryNumber");
					}
				else{
						// Other lotteries store and display the number string after
						// InitLotteryNumber formats it.
						LotteryNumber = new InitLotteryNumber().GetLotteryNumber(bundle.getString("LotteryNumber"));
						txt_LotteryNumber.setText(new InitLotteryNumber().GetLotteryNumber(bundle
								.getString("LotteryNumber")));
						ll_winNum.setVisibility(View.VISIBLE);
						ll_ways.setVisibility(View.GONE);
						layout_IsuseName.setVisibility(View.VISIBLE);
						btn_dzDetail.setVisibility(View.GONE);
						txt_LotteryNumber.setVisibility(View.VISIBLE);
				}
		}
		else {
			// Id 91 is not in this list, so when its numbers are hidden it takes the inline layout
			// below.
			if(LotteryId==72||LotteryId==73||LotteryId==45)//竞足和竞篮不显示详单按钮
			{
				ll_winNum.setVisibility(View.GONE);
				btn_dzDetail.setVisibility(View.GONE);
				txt_LotteryNumber.setVisibility(View.VISIBLE);
				layout_IsuseName.setVisibility(View.GONE);
				// The secrecy label itself stands in for the numbers, both on screen and in
				// LotteryNumber for sharing.
				txt_LotteryNumber.setText(SecrecyLevel);
				LotteryNumber=SecrecyLevel;
			}
			else{
				ll_winNum.setVisibility(View.VISIBLE);
				ll_ways.setVisibility(View.GONE);
				txt_LotteryNumber.setText(SecrecyLevel);
				LotteryNumber=SecrecyLevel;
				layout_IsuseName.setVisibility(View.VISIBLE);
				btn_dzDetail.setVisibility(View.GONE);
				txt_LotteryNumber.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	
	
	/**
	 * Serves the three share views and the return view; every click rebuilds the share text first,
	 * even when only returning.
	 */
	class onclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			InitShareContent();
			switch (v.getId()) {
			case R.id.member_betrecrod_detail_txt_xlshare://新浪分享
				Intent intent=new Intent(Member_BetRecrodDetail.this, xlweibo.class);
				intent.putExtra("Content", ShareContent.toString());			
				startActivity(intent);
				break;
			case R.id.member_betrecrod_detail_txt_txshare://分享到腾讯
				Intent intent2=new Intent(Member_BetRecrodDetail.this, txweibo.class);
				intent2.putExtra("Content", ShareContent.toString());
				startActivity(intent2);
				break;
			case R.id.member_betrecrod_detail_txt_dxshare://短信分享
				 // An empty "smsto:" Uri opens the messaging app with no recipient and the share
				 // text preset as the body.
				 Uri smsToUri = Uri.parse("smsto:");     
			        Intent intent_dx = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);     
			        intent_dx.putExtra("sms_body", ShareContent.toString());
			        startActivity(intent_dx);
				break;
			case R.id.top2_btn_return:
				// Starts a new record-list screen; this screen stays on the back stack because
				// finish is not called.
				intent = new Intent(Member_BetRecrodDetail.this,Member_BetRecrod.class);
				startActivity(intent);
				break;
			}
			
		}
		/**
		 * The text is chosen by the status text from the "IsOpened" extra: "未开奖" and "中奖啦" give a
		 * detailed summary, "未中奖" a single sentence, and any other value leaves the text empty.
		 */
		private void InitShareContent(){
			ShareContent=new StringBuilder();
			
			//未开奖
			if(txt_StatusWin.getText().toString().equals("未开奖")){
				ShareContent.append("我下手了,一定牛彩票手机软件还是很方便的. 看看吧,给我祝福啊!");
				ShareContent.append("\n");
				ShareContent.append("彩种:");
				ShareContent.append(new LotteryNameAndId().GetNameById(LotteryId));
				ShareContent.append("\n");
				ShareContent.append("玩法：");
				ShareContent.append(txt_PlayTypeName.getText());
				ShareContent.append("\n");
				ShareContent.append("认购金额:");
				ShareContent.append(txt_DetailMoney.getText().toString());
				// Share text leaves out the bet numbers for ids 72 and 73.
				if(!(LotteryId==72||LotteryId==73)){
					ShareContent.append("\n");
					ShareContent.append("投注号码：");
					// When the full scheme amount equals the user's share, lines become commas and
					// one trailing comma is dropped, e.g. "01 02\n03 04\n" becomes "01 02,03 04".
					if(txt_Money.getText().toString().equals(txt_DetailMoney.getText().toString()))//投注金额相等
					{
						String lotterynumber=LotteryNumber.replace("\n", ",");
						if(lotterynumber.substring(lotterynumber.length()-1,lotterynumber.length()).equals(","))
							ShareContent.append(lotterynumber.substring(0, lotterynumber.length()-1));//去除最后一个逗号
						else
							ShareContent.append(lotterynumber.substring(0, lotterynumber.length()));
					}
					else//投注金额不相等
					{
						// Otherwise each "&"-separated bet keeps only the part before its first
						// "|", e.g. "x|2.1&y|1.9" becomes "x,y".
						String[] tmparr=LotteryNumber.toString().split("\\&");
						for(int i=0;i<tmparr.length;i++)
							{
								ShareContent.append(tmparr[i].split("\\|")[0]);//去除赔率
								if(i<tmparr.length-1)
									ShareContent.append(",");//注与注之间用逗号隔开
							}
					}
				}
			}
			//未中奖内容
			else if(txt_StatusWin.getText().toString().equals("未中奖"))//未中奖
			{
				ShareContent.append("买彩票就是为了开心,不中也是为社会做贡献.不过,一定牛手机彩票软件确实方便,好用.");
				}
			else if(txt_StatusWin.getText().toString().equals("中奖啦"))//中奖
			{
				ShareContent.append("呵呵,我在一定牛中奖啦,晒单,晒单呵. 一定牛手机彩票,还是很方便很好用,运气更好");
				ShareContent.append("\n");
				ShareContent.append("彩种:");
				ShareContent.append(new LotteryNameAndId().GetNameById(LotteryId));
				ShareContent.append("\n");
				ShareContent.append("玩法：");
				ShareContent.append(txt_PlayTypeName.getText());
				ShareContent.append("\n");
				ShareContent.append("认购金额:");
				ShareContent.append(txt_DetailMoney.getText().toString());
				if(!(LotteryId==72||LotteryId==73))
				{
					ShareContent.append("\n");
					ShareContent.append("投注号码：");
					// In this winning branch the two formats from the "未开奖" branch swap places:
					// equal amounts use the "&"/"|" form.
					if(txt_Money.getText().toString().equals(txt_DetailMoney.getText().toString()))//投注金额相等
					{
						// Here the pieces are joined with commas: "a|1.5&b|2.0" becomes
						// "a,b".
						String[] tmparr=LotteryNumber.toString().split("\\&");
						for(int i=0;i<tmparr.length;i++)
							{
								ShareContent.append(tmparr[i].split("\\|")[0]);//去除赔率
								if(i<tmparr.length-1)
									ShareContent.append(",");//注与注之间用逗号隔开
							}
					}
					else{
						// The win amount line is added only in this unequal-amount case.
						String lotterynumber=LotteryNumber.replace("\n", ",");
						if(lotterynumber.substring(lotterynumber.length()-1,lotterynumber.length()).equals(","))
							ShareContent.append(lotterynumber.substring(0, lotterynumber.length()-1));//去除最后一个逗号
						else
							ShareContent.append(lotterynumber.substring(0, lotterynumber.length()));
						
						ShareContent.append("\n");
						ShareContent.append("中奖金额:");
						ShareContent.append(txt_WinMoneyNoWithTax.getText().toString());
						ShareContent.append("元");
						
					}
				}
				
			}
				
		}
		
	}

}
