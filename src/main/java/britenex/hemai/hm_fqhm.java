/*
 * Screen where a user turns a finished bet into a shared purchase: the total amount is split into
 * equal shares, and the user picks how many shares to buy, how many floor shares to guarantee, a
 * secrecy level from 0 to 3 and a bonus percentage. onCreate fills the views from the launching
 * Intent's extras and sets up the defaults. Focus-loss and confirm handlers run the three field
 * checks, which keep the share counts in the int fields consistent with each other. The `task`
 * AsyncTask then posts to one of three server methods. On success, GetUseInfoTask refreshes the
 * cached user, and the result dialog closes this page and the page held in `activity`.
 */
package britenex.hemai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.CustomDialog.BtnClick;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class hm_fqhm extends Activity{
	/**
	 * Static, so the launching page must set it before starting this screen; both success-dialog
	 * buttons finish that page and then null the field, so it must be set again for each launch.
	 */
	public static WeakReference<Activity> activity;//当发起合买成功时安返回时需要关闭的页面
	public static String hm_fqhmBroastString="BROAST_HM_FQHM_BRITENEX";
	/**
	 * Read only in the success dialog's Confirm callback, which starts this class with the extra
	 * "Flag"=1.
	 */
	public static WeakReference<Class<?>> BackActivity=null; //发起合买的投注页面，合买发起成功后点继续投注时返回到该页面
	private RadioButton radioButton1;
	private RadioButton radioButton2;
	private RadioButton radioButton3;
	private RadioButton radioButton4;
	private Button btn_comfirm;
	private Button btn_cancel;
	private EditText edt_split;
	private EditText edt_subscription;
	private EditText edt_floors;
	private TextView txt_issue;
	private TextView txt_zhushu;
	private TextView txt_multiple;
	private TextView txt_money;
	private TextView txt_splitMoney;
	private TextView txt_subscriptionMoney;
	private TextView txt_floorMoney;
	private Spinner spn_bili;
	private LinearLayout layout_main;
	private InputMethodManager mInputMethodManager; //键盘管理器
	
	/**
	 * Secrecy level 0-3, kept in step with the four radio buttons and sent to the server unchanged
	 * as the secrecy level.
	 */
	private int radioFlag=0;
	/**
	 * Total bet money parsed from the "money" extra; every share count must divide it exactly.
	 */
	private int Money=0;
	private int splitCount=0;
	/**
	 * Shares the user buys; CheckEdtsubscription keeps it between subscriptionCount1 and
	 * splitCount-floorCount.
	 */
	private int subscriptionCount=1;
	/**
	 * Minimum subscription, ceil(5% of splitCount), recomputed whenever the split changes; e.g.
	 * 100 shares gives 5 and 30 shares gives ceil(1.5)=2.
	 */
	private int subscriptionCount1=1;
	/**
	 * Floor (guarantee) shares; Checkedtfloors caps it at splitCount-subscriptionCount.
	 */
	private int floorCount=0;
	/**
	 * Money per share, Money/splitCount; exact because the split must divide Money.
	 */
	private int splitmoney=1;
	private int LotteryId=0;
	private int playType=0;
    private String stopTime="";
    private String ggtypes="";
    private String dtNumber="";
	private long IsuseID=0;
	/**
	 * Bet numbers from the "LotteryNumber" extra, reshaped by GetCommitString for the generic
	 * submit path.
	 */
	private StringBuilder sb=null;
	private String lotNumber="";  //投注号码，主要是判断是出的胜平负还是让球胜平负
	private ArrayAdapter<String> Adapter_spnner;//绑定比例
	private ArrayList<String> spnner_String=new ArrayList<String>();
	private Animation anim=null; 
	private ProgressDialog progressdialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.hm_fqhm);
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"发起合买");
		mInputMethodManager=(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		
		// Keeps the soft keyboard closed when the screen opens, even though an EditText may take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Views must be looked up before listeners are attached and before InitData writes into
		// them.
		InitUI();
		InitListener();
		InitData();
	}
	
	private void InitUI(){
		radioButton1=(RadioButton) findViewById(R.id.hm_fqhm_radiobtn_baomi1);
		radioButton2=(RadioButton) findViewById(R.id.hm_fqhm_radiobtn_baomi2);
		radioButton3=(RadioButton) findViewById(R.id.hm_fqhm_radiobtn_baomi3);
		radioButton4=(RadioButton) findViewById(R.id.hm_fqhm_radiobtn_baomi4);
		btn_comfirm=(Button) findViewById(R.id.hm_fqhm_btn_comfirm);
		btn_cancel=(Button) findViewById(R.id.hm_fqhm_btn_cancel);
		edt_split=(EditText) findViewById(R.id.hm_fqhm_edt_split);
		edt_subscription=(EditText) findViewById(R.id.hm_fqhm_edt_subscription);
		edt_floors=(EditText) findViewById(R.id.hm_fqhm_edt_floors);
		txt_issue=(TextView) findViewById(R.id.hm_fqhm_txt_issue);
		txt_zhushu=(TextView) findViewById(R.id.hm_fqhm_txt_zhushu);
		txt_multiple=(TextView) findViewById(R.id.hm_fqhm_txt_multiple);
		txt_money=(TextView) findViewById(R.id.hm_fqhm_txt_Money);
		txt_splitMoney=(TextView) findViewById(R.id.hm_fqhm_txt_splitmoney);
		txt_subscriptionMoney=(TextView) findViewById(R.id.hm_fqhm_txt_subscriptionmoney);
		txt_floorMoney=(TextView) findViewById(R.id.hm_fqhm_txt_floormoney);
		spn_bili=(Spinner) findViewById(R.id.hm_fqhm_spn_bili);
		
		layout_main=(LinearLayout) findViewById(R.id.hm_fqhm_layout_main);
		
		this.InitMyRadionButton();
	}

	private void InitListener(){
		edt_split.setOnFocusChangeListener(new onfouse());
		edt_subscription.setOnFocusChangeListener(new onfouse());
		edt_floors.setOnFocusChangeListener(new onfouse());
		
		layout_main.setOnClickListener(new onclick());
		radioButton1.setOnClickListener(new onclick());
		radioButton2.setOnClickListener(new onclick());
		radioButton3.setOnClickListener(new onclick());
		radioButton4.setOnClickListener(new onclick());
		btn_cancel.setOnClickListener(new onclick());
		btn_comfirm.setOnClickListener(new onclick());	
	}
	
	private void InitData(){
		Intent intent=this.getIntent();
		sb=new StringBuilder();
		if(intent.getExtras()!=null){
			Bundle bundle=intent.getExtras();
			// The money extra arrives as a String and must hold a plain integer for parseInt.
			Money=Integer.parseInt(bundle.getString("money"));
			
			txt_money.setText("￥"+Money);
			txt_zhushu.setText(bundle.getString("zhushu"));
			txt_issue.setText(bundle.get("IsuseName").toString());
			IsuseID=bundle.getLong("IsuseID");
			txt_multiple.setText(bundle.getString("multiple"));
			LotteryId=bundle.getInt("LotteryID");
			// Only for LotteryId 45 are these four extras read; they feed only the
			// InitiateBjdcScheme request.
			if(LotteryId==45){
				playType=bundle.getInt("playtype");
		        stopTime=bundle.getString("StopSellTime");
		        ggtypes=bundle.getString("ggtypes");
		        dtNumber=bundle.getString("dtNumber");	
			}
			lotNumber=bundle.getString("LotteryNumber");
			sb.append(bundle.getString("LotteryNumber"));
		}		
		
		// Starts with one share per unit of money; e.g. Money=20 gives 20 shares at 1 each and a
		// minimum subscription of ceil(20*0.05)=1.
		splitCount=Money;
		splitmoney=Money/splitCount;
		
		
		 edt_split.setText(String.valueOf(splitCount));
		 txt_splitMoney.setText("￥"+splitmoney);
		 subscriptionCount=(int)Math.ceil(splitCount*0.05);
		 subscriptionCount1=(int)Math.ceil(splitCount*0.05);
		 edt_subscription.setText(String.valueOf(subscriptionCount));
		 edt_floors.setText(String.valueOf(floorCount));
		 txt_subscriptionMoney.setText("￥"+splitmoney*subscriptionCount);
		 txt_floorMoney.setText("￥"+splitmoney*floorCount);
		 // Bonus-percentage choices 0% to 10%; the submit code strips the "%" and parses the rest
		 // as a number.
		 for(int i=0;i<=10;i++){
			spnner_String.add(i+"%"); 
		 }
		 Adapter_spnner=new ArrayAdapter<String>(this, R.layout.myspinnerstyle,spnner_String);
		 Adapter_spnner.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		 spn_bili.setAdapter(Adapter_spnner);
		 spn_bili.setSelection(0);
		
		 anim = AnimationUtils.loadAnimation(this, R.anim.edit_shake);
		 // For LotteryId 72 and 73 the issue name is hidden.
		 if(LotteryId==72){
			 txt_issue.setVisibility(View.GONE);
		 }else if(LotteryId==73){
			 txt_issue.setVisibility(View.GONE);
		 }
	}
	/**
	 * Clears all four buttons and then checks the one matching radioFlag, so one is checked for
	 * 0-3 and none for any other value.
	 */
	public void InitMyRadionButton(){
		radioButton1.setChecked(false);
		radioButton2.setChecked(false);
		radioButton3.setChecked(false);
		radioButton4.setChecked(false);
		switch(radioFlag){
		case 0:
			radioButton1.setChecked(true);
			break;
		case 1:
			radioButton2.setChecked(true);
			break;
		case 2:
			radioButton3.setChecked(true);
			break;
		case 3:
			radioButton4.setChecked(true);
			break;
		}
	}
	/**
	 * Builds the LotteryNumber value for the InitiateJoinScheme request, the only caller. The
	 * money, split and subscription values come from the view texts with "￥" removed, so the
	 * fields must already have passed CheckForm.
	 */
	private String GetCommitString(){
		StringBuilder sb1=new StringBuilder();
		// Lottery 72 and 73 use a ";"-joined string: bet;floorMoney;split;subscription.
		if(LotteryId==72){
			 sb1.append(sb.toString());
			 sb1.append(";");
			 sb1.append(txt_floorMoney.getText().toString().replace("￥", ""));
			 sb1.append(";");
			 sb1.append(edt_split.getText().toString());
			 sb1.append(";");
			 sb1.append(edt_subscription.getText().toString());
		 }else if(LotteryId==73){
			 sb1.append(sb.toString());
			 sb1.append(";");
			 sb1.append(txt_floorMoney.getText().toString().replace("￥", ""));
			 sb1.append(";");
			 sb1.append(edt_split.getText().toString());
			 sb1.append(";");
			 sb1.append(edt_subscription.getText().toString());
		 }else if(LotteryId==75||LotteryId==74){
			 // Each "@"-separated segment has the form first$items$count, with items joined by
			 // "&". Every item becomes "item|first|count/items@". For example, "A$x&y&$4" gives
			 // "x|A|2@y|A|2@", and the count is divided with integer division.
			 String[] arr=sb.toString().split("\\@");
			 sb1.append(new LotteryNameAndId().GetHHIdByLotteryID(LotteryId));
			 sb1.append("@");
			 StringBuilder sb2=new StringBuilder();
			 for(int i=0;i<arr.length;i++){
				  String[] arr1=arr[i].split("\\$");
				  int tmp=arr1[1].split("\\&").length;
				  sb2.append(arr1[1].replace("&", "|"+
				  arr1[0]+"|"+Integer.parseInt(arr1[2])/tmp+"@"));  				  
			 }
			 // Drops the trailing "@" left by the last replaced item before the totals section is
			 // appended.
			 sb1.append(sb2.toString().substring(0,sb2.toString().length()-1));
			 sb1.append("@");
			 // The totals follow as zhushu$multiple$money$floorMoney$split$subscription, the same
			 // tail as the generic branch below.
			 sb1.append(txt_zhushu.getText().toString());
			 sb1.append("$");
			 sb1.append(txt_multiple.getText().toString());
			 sb1.append("$");
			 sb1.append(txt_money.getText().toString().replace("￥", ""));
			 sb1.append("$");
			 sb1.append(txt_floorMoney.getText().toString().replace("￥", ""));
			 sb1.append("$");
			 sb1.append(edt_split.getText().toString());
			 sb1.append("$");
			 sb1.append(edt_subscription.getText().toString());
		 }else{
			 sb1.append(new LotteryNameAndId().GetHHIdByLotteryID(LotteryId));
			 sb1.append("@");
			 // Drops the last character of the bet string before the "@" separator.
			 sb1.append(sb.toString().substring(0,sb.toString().length()-1));
			 sb1.append("@");
			 sb1.append(txt_zhushu.getText().toString());
			 sb1.append("$");
			 sb1.append(txt_multiple.getText().toString());
			 sb1.append("$");
			 sb1.append(txt_money.getText().toString().replace("￥", ""));
			 sb1.append("$");
			 sb1.append(txt_floorMoney.getText().toString().replace("￥", ""));
			 sb1.append("$");
			 sb1.append(edt_split.getText().toString());
			 sb1.append("$");
			 sb1.append(edt_subscription.getText().toString());
		 }
		return sb1.toString();
	}
  
	/**
	 * Accepts the share count only if it is non-zero and divides Money exactly, and otherwise puts
	 * back the last accepted count. With Money=20, entering 3 is rejected (20%3=2), while entering
	 * 10 gives 2 per share and a new minimum of ceil(0.5)=1. The subscription money is
	 * recalculated with the current subscriptionCount, and the count itself is checked again by
	 * CheckEdtsubscription.
	 */
	private Boolean CheckEdtSplit(){
		 Boolean bool=false;
		 if(edt_split.getText().toString().length()>0){
			 int tmp=Integer.parseInt(edt_split.getText().toString());
			 if(tmp==0||Money%tmp!=0){
				edt_split.setText(String.valueOf(splitCount));
				Toast.makeText(this, "份数不能被总金额除尽",Toast.LENGTH_SHORT).show(); 
			 }else{
				 splitCount=tmp;
				 subscriptionCount1=(int)Math.ceil(splitCount*0.05);
				 splitmoney=Money/splitCount;
				 txt_splitMoney.setText("￥"+splitmoney);
				 txt_subscriptionMoney.setText("￥"+splitmoney*subscriptionCount);
				 bool=true;
			 }
		 }else{
		   edt_split.setText(String.valueOf(splitCount));
		   Toast.makeText(this, "份数不能为空",Toast.LENGTH_SHORT).show(); 
		 }
		 return bool;
	}
	/**
	 * Checks run in order: zero, then more than splitCount-floorCount, then below the 5% minimum.
	 * With 100 shares and 10 floor shares, 95 is rejected and reset to the previous value, while 3
	 * is replaced by the minimum 5 rather than by the previous value.
	 */
	private Boolean CheckEdtsubscription(){
		Boolean bool=false;
		if(edt_subscription.getText().toString().length()>0){
			int tmp=Integer.parseInt(edt_subscription.getText().toString());
			if(tmp==0){
			   edt_subscription.setText(String.valueOf(subscriptionCount)); 
			   Toast.makeText(this, "认购份数不能为0",Toast.LENGTH_SHORT).show();
			}else if(tmp>(splitCount-floorCount)){
				edt_subscription.setText(String.valueOf(subscriptionCount)); 
				Toast.makeText(this, "认购份数不能大于"+(splitCount-floorCount)+"份",Toast.LENGTH_SHORT).show();
			}else if(tmp<subscriptionCount1){
				edt_subscription.setText(String.valueOf(subscriptionCount1)); 
				Toast.makeText(this, "认购份数不能小于总份数的5%，即"+subscriptionCount1+"份",Toast.LENGTH_SHORT).show();
			}else{
				subscriptionCount=Integer.parseInt(edt_subscription.getText().toString());
				txt_subscriptionMoney.setText("￥"+splitmoney*subscriptionCount);
				bool=true;
			}
		}else{
			edt_subscription.setText(String.valueOf(subscriptionCount)); 
			Toast.makeText(this, "认购份数不能为空",Toast.LENGTH_SHORT).show();
		}
		return bool;
	}
	/**
	 * Zero floor shares is allowed; the cap leaves room for the current subscription, e.g. 100
	 * shares with 5 subscribed allows up to 95.
	 */
	private Boolean  Checkedtfloors(){
		Boolean bool=false;
		if(edt_floors.getText().toString().length()>0){
			 int tmp=Integer.parseInt(edt_floors.getText().toString());	
			if(tmp>(splitCount-subscriptionCount)){
				edt_floors.setText(String.valueOf(floorCount));
		 		Toast.makeText(this, "认购份数不能大于"+(splitCount-subscriptionCount)+"份",Toast.LENGTH_SHORT).show();		
			}else{
				 floorCount=Integer.parseInt(edt_floors.getText().toString());
				 txt_floorMoney.setText("￥"+splitmoney*floorCount);
				 bool=true;
			}
		}else{
			edt_floors.setText(String.valueOf(floorCount));
	 		Toast.makeText(this, "保底份数不能为空",Toast.LENGTH_SHORT).show();
		}
		return bool;
	}
	/**
	 * Fields are checked in dependency order and the chain stops at the first failure, so only
	 * that field shakes and later fields keep their old values until it passes.
	 */
	private Boolean CheckForm(){
		Boolean bool=true;
		if(!CheckEdtSplit()){
			edt_split.startAnimation(anim);
			bool=false;
		}else if(!CheckEdtsubscription()){
			edt_subscription.startAnimation(anim);
			bool=false;
		}else if(!Checkedtfloors()){
			edt_floors.startAnimation(anim);
			bool=false;
		}
		return bool;
	}
	private class onclick implements OnClickListener{
		public void onClick(View v) {
			switch(v.getId()){
			// Tapping the background hides the keyboard.
			case R.id.hm_fqhm_layout_main: //点击其它区域关闭键盘，不在在点编辑框时弹出键盘
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
				break;
			case R.id.hm_fqhm_radiobtn_baomi1:
				radioFlag=0;
				InitMyRadionButton();
				break;
			case R.id.hm_fqhm_radiobtn_baomi2:
				radioFlag=1;
				InitMyRadionButton();
				break;
			case R.id.hm_fqhm_radiobtn_baomi3:
				radioFlag=2;
				InitMyRadionButton();
				break;
			case R.id.hm_fqhm_radiobtn_baomi4:
				radioFlag=3;
				InitMyRadionButton();
				break;
			case R.id.hm_fqhm_btn_comfirm:
				//检测合买表单输入数据
				if(CheckForm()){
					// Submission also requires a network connection and a positive user id;
					// without an id the login screen opens and nothing is sent.
					if(AutoUpdate.isNetworkAvailable(hm_fqhm.this)){
						if(T_Users.get_id()>0){
							new task().execute("");
						}else{
							Intent intent=new Intent(hm_fqhm.this,login.class);
							startActivity(intent);
						}
					}else{
						AutoUpdate.showNetWorkDialog(hm_fqhm.this);
					}
				}
				break;
			case R.id.hm_fqhm_btn_cancel:
				finish();
				break;
			}
		}
	}
	/**
	 * Each field is validated when it loses focus; the boolean result is ignored because the check
	 * already resets the text and shows a toast.
	 */
	private class onfouse implements OnFocusChangeListener{
		public void onFocusChange(View v, boolean hasFocus) {
			 if(!hasFocus){
				  switch(v.getId()){
				  case R.id.hm_fqhm_edt_split:
					  CheckEdtSplit();				  
				   break;
				  case R.id.hm_fqhm_edt_subscription:
					  CheckEdtsubscription();
				   break;
				  case R.id.hm_fqhm_edt_floors:
					  Checkedtfloors();
				   break;
				  }
			 }
		}
	}
	private class task extends AsyncTask<String,Integer,Integer>{
		/**
		 * Stays 0 when the request fails, throws or lacks the result key, which onPostExecute
		 * treats as failure.
		 */
		Integer flag=0;
		private Object object=null;
		public void onPreExecute(){
			progressdialog=new ProgressDialog(hm_fqhm.this);
			progressdialog.setMessage("正在提交，请稍后...");
			progressdialog.show();
		}
		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject param =new JSONObject();
			JSONObject obj=null;
			// The endpoint is chosen by the bet string first: any bet containing "7205" or "7305"
			// goes to InitiateJcScheme whatever LotteryId is, then LotteryId 45 goes to
			// InitiateBjdcScheme, and every other bet goes to InitiateJoinScheme.
			try {
				if(lotNumber.contains("7205")||lotNumber.contains("7305")){ 
					param.put("userId", T_Users.get_id());
					if(lotNumber.contains("7205")){
						param.put("lotId", 72);
						param.put("playTypeId", 7205);
					}else if(lotNumber.contains("7305")){
						param.put("lotId", 73);
						param.put("playTypeId", 7305);
					}
					param.put("multiple", txt_multiple.getText().toString());
					param.put("share", edt_split.getText().toString());
					param.put("buyShare", edt_subscription.getText().toString());
					param.put("assureShare", edt_floors.getText().toString());
					// Money the initiator commits now: subscribed plus floor money; e.g. 5 shares
					// and 2 floor shares at 2 each give 10+4=14.
					param.put("buyMoney", (Integer.parseInt(txt_subscriptionMoney.getText().toString().replace("￥", ""))+Integer.parseInt(txt_floorMoney.getText().toString().replace("￥", ""))));
					param.put("title", "");
					param.put("secrecyLevel", radioFlag);
					param.put("lotNumber", lotNumber);
					param.put("sumMoney", txt_money.getText().toString().replace("￥", ""));
					param.put("assureMoney", txt_floorMoney.getText().toString().replace("￥", ""));
					param.put("sumNum", txt_zhushu.getText().toString());
					// This request and the Bjdc one send the percentage itself, e.g. 5.0 for "5%".
					param.put("schemeBonusScale", Double.parseDouble(spn_bili.getSelectedItem().toString().replace("%", "")));
					obj=api.getPostObject("InitiateJcScheme",param);
					if(obj!=null){
						if(obj.get("InitiateJcSchemeResult")!=null){
							flag= Integer.parseInt(obj.get("InitiateJcSchemeResult").toString());
							// This endpoint's description key starts with a lower-case "r", unlike
							// the other two.
							object=obj.getString("returnDescription");
						}
					}	
				}else if(LotteryId==45){
					param.put("zhushu", txt_zhushu.getText().toString());
					param.put("totalmoney", txt_money.getText().toString().toString().replace("￥", ""));
					param.put("title", "");
					param.put("share", edt_split.getText().toString());
					param.put("secrecyLevel", radioFlag);
					param.put("playtype", playType);
					param.put("multiple", txt_multiple.getText().toString());
					param.put("matches", lotNumber);
					param.put("lastsaletime",stopTime);
					param.put("issueId", IsuseID);
					param.put("ishm", 1);
					param.put("ggtypes",ggtypes);
					param.put("danCount",dtNumber);
					param.put("buyshare", edt_subscription.getText().toString());
					param.put("bonusscale", Double.parseDouble(spn_bili.getSelectedItem().toString().replace("%", "")));
					param.put("assureshare", edt_floors.getText().toString());
					param.put("content", "");
					param.put("ReturnDescription", "");
					param.put("ID", T_Users.get_id());
					obj=api.getPostObject("InitiateBjdcScheme",param);
					if(obj!=null){
						if(obj.get("InitiateBjdcSchemeResult")!=null){
							flag= Integer.parseInt(obj.get("InitiateBjdcSchemeResult").toString());
							object=obj.getString("ReturnDescription");
						}
					}	
				}else{
					 param.put("ID", T_Users.get_id());
					 param.put("IsuseID",IsuseID);
					 param.put("LotteryID", LotteryId);
					 param.put("Title", "");
					 param.put("Description", "");
					 param.put("LotteryNumber", GetCommitString());
					 param.put("OpenUsers", "");
					 param.put("SecrecyLevel", radioFlag);
					 DecimalFormat df=new DecimalFormat("#.00");
					 // Here the percentage is sent as a fraction formatted with "#.00"; e.g. "5%"
					 // becomes 0.05, sent as ".05", and "10%" becomes ".10".
					 param.put("SchemeBonusScale", df.format(Double.parseDouble(spn_bili.getSelectedItem().toString().replace("%", ""))/100));
					 param.put("ReturnDescription", "");
					 obj=api.getPostObject("InitiateJoinScheme",param);
					 if(obj!=null){
							if(obj.get("InitiateJoinSchemeResult")!=null){
								flag= Integer.parseInt(obj.get("InitiateJoinSchemeResult").toString());
								object=obj.getString("ReturnDescription");
							}
						}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			progressdialog.cancel();
			// A positive server result means success; otherwise the returned description is shown,
			// or a fixed message when none arrived.
			if(result>0){
				// Runs alongside the dialog to reload the user's data after the purchase.
				new GetUseInfoTask().execute();
				new CustomDialog().LotteryDialog("合买发起成功", "继续投注","查看结果", hm_fqhm.this, new BtnClick() {
					
					public void Confirm() {
						// Returns to the betting page class kept in BackActivity, then closes this
						// screen and the page in `activity`.
						Intent intent=new Intent(hm_fqhm.this, BackActivity.get());
						intent.putExtra("Flag", 1);
						finish();
						startActivity(intent);
						activity.get().finish();
						activity=null;
					}
					
					public void Cancel() {
						// Opens the results screen for this lottery and closes both pages.
						Intent intent=new Intent(hm_fqhm.this, hm_LotteryResult.class);
						intent.putExtra("LotteryId", LotteryId);
						intent.putExtra("SelectlotteryId",0);
						startActivity(intent);
						finish();
						activity.get().finish();
						activity=null;
					}
				});
			}else{
				new CustomDialog().errorDialog(object!=null?object.toString():"提交失败", hm_fqhm.this);
			}
		}
		
	}
	/**
	 * Posts the current user id to GetUserInformationByID and passes the
	 * "GetUserInformationByIDResult" object to T_Users.InitUser; a null response or missing object
	 * leaves the user unchanged.
	 */
	class GetUseInfoTask extends AsyncTask<String, String, String>{
		JSONObject obj=null;
		@Override
		protected String doInBackground(String... params) {
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject param=new JSONObject();
			try {
				param.put("ID", T_Users.get_id());
				JSONObject res=api.getPostObject("GetUserInformationByID",param);
				obj=res!=null?res.getJSONObject("GetUserInformationByIDResult"):null;
				if(obj!=null){
					T_Users.InitUser(obj);
				}
			} catch (JSONException e) {		
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs the same login check as onCreate once the refreshed user data is in place.
			CheckLogin.check(new WeakReference<Activity>(hm_fqhm.this),new WeakReference<Class<?>>(login.class),"发起合买");
		}
	}
}
