/*
 * Shows the details of one group-buy scheme handed in through Intent extras and lets its initiator
 * cancel it. onCreate measures the screen, looks up the views, fills them from the extras and then
 * attaches the listeners, in that order. The bet-content and participant sections expand and
 * collapse on tap; their data is fetched on the first tap by background tasks that fill the shared
 * listTeam and listUser lists, which later taps reuse. The cancel button, shown only while the
 * scheme status is "未满员", checks login, user type and network before posting the cancel request;
 * on success the balance is updated and the bet record screen is opened.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.Adapter.hm_CancelUser_listviewAdapter;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 合买详情页面
 * 用于撤销用户发起的合买方案
 */
public class Member_hm_Cancel extends Activity{

	
	/**
	 * Issue-name row, hidden for LotteryID 73, 72 and 45, which show no issue number.
	 */
	LinearLayout  layout_IsuseName;
	/**主布局布局*/
	LinearLayout  layout_main;
	/**方案信息布局*/
	LinearLayout  layout_top1;
	/**
	 * Scheme detail body, toggled by tapping layout_top1.
	 */
	LinearLayout  layout_fadetail;
	/**
	 * Arrow for the scheme section: expandedicon while the body is visible, expandedicon1 while it
	 * is collapsed; img_top2 and img_top3 follow the same rule.
	 */
	ImageView  img_top1;

	/**投注内容布局*/
	LinearLayout  layout_top2;
	/**
	 * Bet content body, filled by AddSelectTeamDetail and toggled by tapping layout_top2.
	 */
	LinearLayout  layout_tzdetail;
	ImageView img_top2;

	/**用户参与布局*/
	LinearLayout  layout_top3;
	/**
	 * Participant body holding layout_listview, toggled by tapping layout_top3.
	 */
	LinearLayout  layout_yhcydetail;
	ImageView img_top3;
	
	/**参与列表布局*/
	LinearLayout  layout_listview;
	/**
	 * Built in code rather than inflated, and attached to layout_listview only once the
	 * participant list has loaded.
	 */
	private ListView listview;
	private hm_CancelUser_listviewAdapter adapter;
	
	/**
	 * Match rows fetched by GetLotteryNumberTask for LotteryID 72, 73 and 45; a non-empty list
	 * means the content is loaded and taps only toggle it.
	 */
	private List<Map<String, Object>> listTeam = null;
	/**
	 * Participant rows fetched by GetJoinUserListTask; a non-empty list means taps only toggle the
	 * section.
	 */
	private List<Map<String, Object>> listUser = null;
	/**
	 * Scratch reference reassigned on every row, both by the background loops that fill the lists
	 * and by AddSelectTeamDetail while reading them.
	 */
	private Map<String, Object> map = null;
	/**
	 * Display width in pixels from GetScreen, used to size the text views built for bet content.
	 */
	int screenwidth = 0;
	
	/**
	 * Bottom menu, revealed when a touch lands near the bottom edge of the screen.
	 */
	private LinearLayout layout_menu;
	
	/**控件*/
	private TextView txt_InitiateName;
	private TextView txt_IsuseName;
	private TextView txt_Money;
	private TextView txt_Multiple;
	private TextView txt_Share;
	private TextView txt_SurplusShare;
	private TextView txt_AssureProgress;
	private TextView txt_everyShareMoney;
	private TextView txt_SchemeBonusScale;
	private TextView txt_Schedule;
	private TextView txt_DateTime;
	private TextView txt_EndTime;
	private TextView txt_Playway;
	private TextView txt_state;
	private TextView txt_userLoad;
	private TextView txt_LotteryName;
	
	/**投注号码*/
	String LotteryNumber = "";
	/**保密类型**/
	String SecrecyLevel  = "";
	/**方案编号*/
	long  SchemesID = 0;
	/**彩种编号*/
	private int LotteryID = 0;
	private String IsuseID  = "";
	/**合买状态**/
	private String QuashStatus = ""; 
	
	/**
	 * Visible only while QuashStatus equals "未满员"; otherwise gone from the start.
	 */
	Button btn_comfirm;
	EditText edt_fen;
	
	/**
	 * Used to hide the soft keyboard on every touch of the main layout.
	 */
	private InputMethodManager mInputMethodManager;
	
	/**
	 * Created and shown by CheckIsDesirable; dismissed by CheckIsDesirable or by CancelhmTask,
	 * both of which check for null first.
	 */
	private ProgressDialog prossdialog;
	
    /**隐藏底部控件*/
	private Boolean Hide = true;
	/**
	 * Fade-in built anew on each reveal of the menu.
	 */
	private AlphaAnimation alpha = null;
	/**
	 * Display height in pixels, used to detect touches within 60 px of the bottom edge.
	 */
	private int screenHeight = 0;
	private Animation anim;
	LinearLayout.LayoutParams paramsUser = new LinearLayout.LayoutParams(-1, -2);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_hm_cancel);

		MyApplication.getInstance().addActivity(this);// 添加到Activity栈中管理

		//检查登录情况
		CheckLogin.check(new WeakReference<Activity>(Member_hm_Cancel.this), new WeakReference<Class<?>>(login.class), "撤销合买");
		//加载菜单
		Menu.InitMenu(Member_hm_Cancel.this, "MemberCenter");
		
		mInputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// The order matters: initData writes into the views that InitUI looks up, and InitListener
		// attaches to them, so calling either one earlier would use null fields.
		GetScreen();
		InitUI();
		initData();
		InitListener();
	}

	@SuppressWarnings("deprecation")
	private void InitUI() {
		
		layout_main = (LinearLayout)findViewById(R.id.member_hm_cancel_layout_main);
		layout_menu = (LinearLayout)findViewById(R.id.member_hm_cancel_menu);
		layout_top1 = (LinearLayout)findViewById(R.id.member_hm_cancel_layout_schemeDetailtop);
		layout_top2 = (LinearLayout)findViewById(R.id.member_hm_cancel_layout_betcontenttop);
		layout_top3 = (LinearLayout)findViewById(R.id.member_hm_cancel_layout_UserParticipationtop);
		layout_fadetail = (LinearLayout)findViewById(R.id.member_hm_cancel_layout_casedetail);
		layout_tzdetail = (LinearLayout)findViewById(R.id.member_hm_cancel_layout_betContent);
		layout_yhcydetail = (LinearLayout)findViewById(R.id.member_hm_cancel_layout_userContent);
		layout_IsuseName = (LinearLayout)findViewById(R.id.member_hm_cancel_layout_IsuseName);
		
		img_top1 = (ImageView)findViewById(R.id.member_hm_cancel_img_top1);
		img_top2 = (ImageView)findViewById(R.id.member_hm_cancel_img_top2);
		img_top3 = (ImageView)findViewById(R.id.member_hm_cancel_img_top3);

		//按钮
		btn_comfirm=(Button)findViewById(R.id.member_hm_cancel_btn_cancel);
		
		//文本框
	    txt_InitiateName = (TextView)findViewById(R.id.member_hm_cancel_txt_InitiateName);
	    // Despite its id, this view shows the issue name followed by "期".
	    txt_IsuseName = (TextView)findViewById(R.id.member_hm_cancel_txt_SchemesID);
	    txt_Money = (TextView)findViewById(R.id.member_hm_cancel_txt_Money);
	    txt_Multiple = (TextView)findViewById(R.id.member_hm_cancel_txt_Multiple);
	    txt_Share = (TextView)findViewById(R.id.member_hm_cancel_txt_Share);
	    txt_SurplusShare = (TextView)findViewById(R.id.member_hm_cancel_txt_SurplusShare);
	    txt_AssureProgress = (TextView)findViewById(R.id.member_hm_cancel_txt_AssureProgress);
	    txt_everyShareMoney = (TextView)findViewById(R.id.member_hm_cancel_txt_everyShareMoney);
	    txt_SchemeBonusScale = (TextView)findViewById(R.id.member_hm_cancel_txt_SchemeBonusScale);
	    txt_Schedule = (TextView)findViewById(R.id.member_hm_cancel_txt_Schedule);
	    txt_DateTime = (TextView)findViewById(R.id.member_hm_cancel_txt_DateTime);
	    txt_EndTime = (TextView)findViewById(R.id.member_hm_cancel_txt_EndTime);
	    txt_Playway = (TextView)findViewById(R.id.member_hm_cancel_txt_Playway);
	    txt_state = (TextView)findViewById(R.id.member_hm_cancel_txt_state);
	    txt_userLoad = (TextView)findViewById(R.id.member_hm_cancel_txt_UserLoad);
	    txt_LotteryName=(TextView)findViewById(R.id.member_hm_cancel_txt_LotteryName);
	    
	    //参与用户列表布局
	    layout_listview = (LinearLayout) findViewById(R.id.member_hm_cancel_layout_listview);
	    // Not yet in the hierarchy; GetJoinUserListTask.onPostExecute gives it layout params and
	    // an adapter, then adds it.
	    listview = new ListView(Member_hm_Cancel.this);
	}
	
	/**初始化界面数据*/
	private void initData() {
		listTeam = new ArrayList<Map<String, Object>>();
        listUser = new ArrayList<Map<String, Object>>();
        
        Intent intent = getIntent();
        // With no extras, LotteryID stays 0 and QuashStatus stays "", so the cancel button ends up
        // hidden.
        if(intent.getExtras() != null){
        	Bundle bundle = intent.getExtras();
        	
        	LotteryID = bundle.getInt("LotteryID");
        	
        	txt_InitiateName.setText(bundle.getString("InitiateName"));
        	txt_IsuseName.setText(bundle.getString("IsuseName")+"期");
        	// Keeps only the digits before the first dot, which truncates rather than rounds:
        	// "200.00" becomes "200元" and "9.99" becomes "9元".
        	txt_Money.setText(bundle.getString("Money").split("\\.")[0]+"元");
        	txt_Share.setText(bundle.getString("Share")+"份");
        	txt_SurplusShare.setText(bundle.getString("SurplusShare")+"份");
        	txt_AssureProgress.setText(bundle.getString("AssureProgress").split("\\.")[0]+"元");
        	txt_everyShareMoney.setText(bundle.getString("everyShareMoney").split("\\.")[0]+"元");
    		// The bonus scale arrives as a fraction and is shown unformatted, e.g. "0.5" becomes
    		// "50.0%".
    		txt_SchemeBonusScale.setText((Double.parseDouble(bundle.getString("SchemeBonusScale"))*100)+ "%");
    		// "#.00" always gives two decimals but no required integer digit, so 35.5 shows as
    		// "35.50%" and 0.5 as ".50%".
    		DecimalFormat df = new DecimalFormat("#.00");
    		double schedule = Double.parseDouble(bundle.getString("Schedule"));
    		txt_Schedule.setText(df.format(schedule)+"%");
    		txt_DateTime.setText(bundle.getString("DateTime"));
    		txt_EndTime.setText(bundle.getString("EndTime"));
    		txt_Multiple.setText(bundle.getString("Multiple")+"倍");
    		txt_Playway.setText(bundle.getString("PlayTypeName"));
    		// txt_state first shows the secrecy level; GetLotteryNumberTask later reuses it as a
    		// loading and error label and then restores this text on success.
    		txt_state.setText("("+ bundle.getString("SecrecyLevel").toString() + ")");
    		txt_LotteryName.setText("("+ new LotteryNameAndId().GetNameById(LotteryID)+ ")");
    		
        	LotteryNumber = bundle.getString("LotteryNumber");
    		SecrecyLevel = bundle.getString("SecrecyLevel");
            // NumberFormatException if the extra is not a whole number; the id is sent to the
            // server by all three request tasks.
            SchemesID = Long.parseLong(bundle.getString("SchemesID"));
            IsuseID = bundle.getString("IsuseID");
            QuashStatus = bundle.getString("QuashStatus");
        }
        
    	//竞彩期号
    	if(this.LotteryID == 73 || this.LotteryID ==72 || this.LotteryID==45){
    		//期号
    		layout_IsuseName.setVisibility(View.GONE);
    	}
    	
    	//未满员时可撤销
        if(TextUtils.equals(QuashStatus, "未满员")){
        	btn_comfirm.setVisibility(View.VISIBLE);
        }else {
        	btn_comfirm.setVisibility(View.GONE);
		}
	}
	
	private void InitListener() {
		
		layout_top1.setOnClickListener(new onclick());
		layout_top2.setOnClickListener(new onclick());
		layout_top3.setOnClickListener(new onclick());

		btn_comfirm.setOnClickListener(new onclick());
		// On every touch the keyboard is hidden first. A touch whose raw Y lies within 60 px of
		// the bottom reveals the menu with a one-second fade from half to full opacity; for
		// example, with screenHeight 1920 a touch at 1870 is 50 px away and reveals it. Returning
		// false leaves the touch unconsumed.
		layout_main.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				
				if(screenHeight - event.getRawY() <= 60){
					alpha = new AlphaAnimation(0.5f,1.0f);
					alpha.setDuration(1000);
					layout_menu.startAnimation(alpha);
					Hide = false;
					layout_menu.setVisibility(View.VISIBLE);
				}
				else {
					if(!Hide){
						layout_menu.setVisibility(View.GONE);
					}
				}
					
				
				return false;
			}
		});
	}
	
	/**监听器*/
	class onclick implements View.OnClickListener{
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.member_hm_cancel_layout_schemeDetailtop:
				if(layout_fadetail.getVisibility()==View.GONE){
					layout_fadetail.setVisibility(View.VISIBLE);
					img_top1.setImageResource(R.drawable.expandedicon);
				}else{
					layout_fadetail.setVisibility(View.GONE);
					img_top1.setImageResource(R.drawable.expandedicon1);
				}
				break;
			case R.id.member_hm_cancel_layout_betcontenttop:
				// For the match-based lotteries the first tap starts a fetch. txt_state is
				// disabled while that fetch runs, so repeated taps cannot start a second one;
				// after a success, listTeam is non-empty and taps only toggle.
				if(72 ==LotteryID  || 73 ==LotteryID || 45 ==LotteryID ){
					//去获取投注内容
					if(listTeam.size() >0){
						if(layout_tzdetail.getVisibility()==View.GONE){
							layout_tzdetail.setVisibility(View.VISIBLE);
							img_top2.setImageResource(R.drawable.expandedicon);
						}else{
							layout_tzdetail.setVisibility(View.GONE);
							img_top2.setImageResource(R.drawable.expandedicon1);
						}
					}else if (txt_state.isEnabled()) {
						//获取投注内容
						new GetLotteryNumberTask().execute("");
					}
					
				}else {
					// For the other lotteries, each tap toggles the section and rebuilds its
					// single text view from LotteryNumber.
					AddSelectTeamDetail();
				}
				break;
			case R.id.member_hm_cancel_layout_UserParticipationtop:
				// Same pattern as the bet content: fetch on the first tap unless txt_userLoad is
				// disabled by a running fetch, then only toggle.
				if(listUser.size() > 0){
					if(layout_yhcydetail.getVisibility()== View.GONE){
						layout_yhcydetail.setVisibility(View.VISIBLE);
						img_top3.setImageResource(R.drawable.expandedicon);
					}else{
						layout_yhcydetail.setVisibility(View.GONE);
						img_top3.setImageResource(R.drawable.expandedicon1);
					}
				}else if (txt_userLoad.isEnabled()) {
					new GetJoinUserListTask().execute("");
				}
				
				break;
				
			case R.id.member_hm_cancel_btn_cancel:
				// An id of zero or below is taken as logged out and sends the user to login; user
				// type 1 is refused with an error dialog; otherwise the request is sent only when
				// the network is available.
				if (T_Users.get_id() <= 0) {
					Intent intent = new Intent(Member_hm_Cancel.this, login.class);
					startActivity(intent);
				}else if (T_Users.getUserType() == 1) {
					new CustomDialog().errorDialog("普通用户无法撤销合买", Member_hm_Cancel.this);						
				} else {
					if(!AutoUpdate.isNetworkAvailable(Member_hm_Cancel.this)){
						AutoUpdate.showNetWorkDialog(Member_hm_Cancel.this);
					}else {
						new CancelhmTask().execute("");
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**添加投注内容*/
	private void AddSelectTeamDetail(){
		//竞彩
		if(LotteryID == 73 || LotteryID == 72 || LotteryID ==45){
			// For the match group, appends two fixed-height rows per listTeam entry without
			// clearing or toggling the section; GetLotteryNumberTask.onPostExecute handles the
			// toggle.
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.hm_bet_layout1Height));
			
			for(int i=0; i < listTeam.size(); i++){
				map = listTeam.get(i);
				//第一行
				LinearLayout layout_team = new LinearLayout(this);
				layout_team.setOrientation(LinearLayout.HORIZONTAL);
				
				
				TextView txt_MatchNumber = new TextView(this);
				txt_MatchNumber.setText(map.get("MatchNumber").toString());
				txt_MatchNumber.setTextColor(Color.rgb(206, 16, 21));
				txt_MatchNumber.setTextSize(12f);
				txt_MatchNumber.setPadding(20, 0, 10, 0);
				// Fixed 110 px column for the match number; the team name takes two thirds of the
				// screen width.
				txt_MatchNumber.setWidth(110);
				txt_MatchNumber.setGravity(Gravity.LEFT);
				
				TextView txt_Teamname = new TextView(this);
				txt_Teamname.setText(map.get("Teamname").toString());
				txt_Teamname.setTextColor(Color.rgb(7, 159, 32));
				txt_Teamname.setTextSize(12f);
				// Integer division happens first: 1080/3*2 gives 720, and 1000/3*2 gives 666.
				txt_Teamname.setWidth(screenwidth/3*2);
				txt_Teamname.setGravity(Gravity.LEFT);
				
				layout_team.addView(txt_MatchNumber);
				layout_team.addView(txt_Teamname);
				layout_tzdetail.addView(layout_team,params2);
				
				//第二行
				LinearLayout layout_Result = new LinearLayout(this);
				layout_Result.setOrientation(LinearLayout.HORIZONTAL);
				
				TextView txt_PlayType = new TextView(this);
				if(LotteryID == 45){
					// For LotteryID 45 the bet text comes from the "Date" field in getBjdcPlayName
					// format; for 72 and 73 it comes from PlayType through getMatchPlayName.
					txt_PlayType.setText("投注内容:"+ getBjdcPlayName(map.get("Date").toString()));
				}else {
					txt_PlayType.setText("投注内容:"+ getMatchPlayName(map.get("PlayType").toString()));
				}
				txt_PlayType.setTextColor(Color.BLACK);
				txt_PlayType.setTextSize(12f);
				txt_PlayType.setPadding(20, 0, 10, 0);
				txt_PlayType.setWidth(screenwidth);
				txt_PlayType.setGravity(Gravity.LEFT);
				
				layout_Result.addView(txt_PlayType);
				layout_tzdetail.addView(layout_Result,params2);
			}	
		}else {
			
			// Other lotteries: the section is cleared and toggled on every call, then one text
			// view is rebuilt.
			layout_tzdetail.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

			if(layout_tzdetail.getVisibility()==View.GONE){
				layout_tzdetail.setVisibility(View.VISIBLE);
				img_top2.setImageResource(R.drawable.expandedicon);
			}else{
				layout_tzdetail.setVisibility(View.GONE);
				img_top2.setImageResource(R.drawable.expandedicon1);
			}
			
			LinearLayout layout_Result = new LinearLayout(this);
			layout_Result.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView txt_PlayType = new TextView(this);
			// Drops the last character and puts each comma-separated entry on its own line: "01
			// 02,03 04," becomes "01 02" and "03 04" on two lines. LotteryNumber must be
			// non-empty, or substring(0, -1) throws.
			txt_PlayType.setText(LotteryNumber.substring(0, LotteryNumber.length()-1).replace(",", "\n"));
			txt_PlayType.setTextColor(Color.BLACK);
			txt_PlayType.setTextSize(12f);
			txt_PlayType.setPadding(20, 0, 10, 0);
			txt_PlayType.setWidth(screenwidth);
			txt_PlayType.setGravity(Gravity.LEFT);
			
			layout_Result.addView(txt_PlayType);
			layout_tzdetail.addView(layout_Result,params);
		}	
	}
	
	/**换成让球投注内容*/
	private String ReplaceLotnum(String play){
		// Each replacement inserts only "让" plus a character the later replacements do not match,
		// so "胜平" becomes "让胜让平" with nothing doubled.
		play = play.replaceAll("胜", "让胜");
		play = play.replaceAll("平", "让平");
		play = play.replaceAll("负", "让负");
		return play;
	}
	
	/**获取竞彩方案投注明细*/
	private String getMatchPlayName(String lotNum){
		// Expects "types+picks", where both halves are comma lists matched by position. Text
		// without "+" is returned unchanged, and so is the input if nothing was built.
		String lot = "";
		if(lotNum.contains("+")){
			String[] arr1 = lotNum.split("\\+");
			// 投注类型+具体投注
			if (arr1[0].contains(",")) {
				// arr3 must have at least as many entries as arr2. Trace: "7201,7202+胜,3:1" gives
				// "让胜" plus two spaces for 7201, then "3:1 ", producing "让胜  3:1 ".
				String[] arr2 = arr1[0].split(",");
				String[] arr3 = arr1[1].split(",");
				for (int i = 0; i < arr2.length; i++) {
					if ("7201".equals(arr2[i]) || "让球胜平负".equals(arr2[i])) {
						lot += ReplaceLotnum(arr3[i]) + "  ";
					} else {
						lot += arr3[i] + " ";
					}
				}
			} else {
				// A single type such as "7201+平" gives "让平 "; any other type returns only the
				// pick, with no trailing space.
				if ("7201".equals(arr1[0]) || "让球胜平负".equals(arr1[0])) {
					lot += ReplaceLotnum(arr1[1]) + " ";
				} else {
					lot += arr1[1];
				}
			}
			Log.i("getMatchPlayName", lot);
			lotNum = "".equals(lot) ? lotNum : lot;
		}
		return lotNum;
	}
	
	/**获取北单方案投注明细*/
	private String getBjdcPlayName(String lotNum){
		// "content^是" gives "content (胆)"; without a caret, or with any other flag, only the part
		// before the caret is returned.
		String[] arr = lotNum.split("\\^");
		String lot = "";
		if(arr.length > 1 &&  "是".equals(arr[1])){
			lot = arr[0] + " (胆)";
		}else {
			lot = arr[0];
		}
		return lot;
	}
	
	@SuppressWarnings("deprecation")
	private void GetScreen(){
		// Sizes are raw pixels of the default display, taken once in onCreate.
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenwidth = display.getWidth();	
		screenHeight = display.getHeight();
	}
	/**获取投注内容*/
	private class GetLotteryNumberTask extends AsyncTask<String, Integer, Integer>{
		@Override
		protected void onPreExecute() {
			txt_state.setText("正在获取，请稍后...");
			// Disabling txt_state marks a fetch in progress; the click handler checks isEnabled
			// before starting another.
			txt_state.setEnabled(false);
		}
		
		@Override
		protected Integer doInBackground(String... params) {
			try {
			     JsonDataGetApi api= new JsonDataGetApi();
			     JSONObject json = null;
			     JSONArray arr=null;

			     // 72 and 73 send the raw LotteryNumber to GetMatchResTable; 45 and 93 send the
			     // scheme id and number to GetZcdcBuyContent, whose rows also carry the "Date"
			     // field read for 45.
			     if(LotteryID == 73 || LotteryID ==72){
			    	 JSONObject param = new JSONObject();
				     param.put("LotteryNumber", LotteryNumber);
				     param.put("way", "");

				     json = api.getPostObject("GetMatchResTable",param);
				     if (json != null && json.getJSONArray("GetMatchResTableResult")!= null) {
						 arr = json.getJSONArray("GetMatchResTableResult");
						 for (int i = 0; i < arr.length(); i++) {
							JSONObject jObj = arr.getJSONObject(i);

							map = new HashMap<String, Object>();

							map.put("MatchNumber",jObj.get("MatchNumber").toString());	//场次
							map.put("Teamname", jObj.get("Teamname").toString());		//对战队伍
							map.put("PlayType",jObj.get("PlayType").toString());		//玩法
							map.put("Result",jObj.get("Result").toString());			//赛果

							listTeam.add(map);
						}
					   }	     				     
				    }
				     if(LotteryID ==45 || LotteryID ==93){
				    	 JSONObject param = new JSONObject();
					    
						 param.put("schemeID", SchemesID);
						 param.put("buyNum", LotteryNumber);
						 param.put("vote", "");

						 json = api.getPostObject("GetZcdcBuyContent",param);
				    	 
				    	 if (json != null && json.getJSONArray("GetZcdcBuyContentResult")!= null) {
						     arr = json.getJSONArray("GetZcdcBuyContentResult");
							 for (int i = 0; i < arr.length(); i++) {
								 JSONObject jObj = arr.getJSONObject(i);

								 map = new HashMap<String, Object>();

								 map.put("MatchNumber",jObj.get("MatchNumber").toString());	//场次
								 map.put("Teamname", jObj.get("Teamname").toString());		//对战队伍
								 map.put("PlayType",jObj.get("PlayType").toString());		//玩法
								 map.put("Date",jObj.get("Date").toString());
								 map.put("Result",jObj.get("Result").toString());			//赛果

								 listTeam.add(map);
			    				}	      				     
				    	 }
				      }
			} catch (JSONException e) {
				e.printStackTrace();
				listTeam.clear();
				return -1;
			}
		   return listTeam.size();
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Re-enabled in both branches, so after a failure the next tap retries.
			txt_state.setEnabled(true);
			if (result > 0) {
				txt_state.setText("(" + SecrecyLevel + ")");
				//投注内容
				AddSelectTeamDetail();

				if (layout_tzdetail.getVisibility() == View.GONE) {
					layout_tzdetail.setVisibility(View.VISIBLE);
					img_top2.setImageResource(R.drawable.expandedicon);
				} else {
					layout_tzdetail.setVisibility(View.GONE);
					img_top2.setImageResource(R.drawable.expandedicon1);
				}
			}else{
				// On zero rows or an error the section is collapsed and txt_state shows a retry
				// message in place of the secrecy level.
				layout_tzdetail.setVisibility(View.GONE);
				img_top2.setImageResource(R.drawable.expandedicon1);
				
				txt_state.setText("获取失败，请重试!");
			}
		}
	}
	
	/**获取合买用户列表信息*/
	private class GetJoinUserListTask extends AsyncTask<String, Integer, Integer>{
		@Override
		protected void onPreExecute() {
			txt_userLoad.setText("正在获取，请稍后...");
			txt_userLoad.setEnabled(false);
		}
		@Override
		protected Integer doInBackground(String... params) {
			try {
				JsonDataGetApi api = new JsonDataGetApi();
			    JSONObject param = new JSONObject();
			    param.put("SchemeID", SchemesID);

			    JSONObject json = api.getPostObject("GetJoinForUserList",param);
			    if (json != null && json.get("GetJoinForUserListResult")!=null) {
				   JSONArray arr = json.getJSONArray("GetJoinForUserListResult");
				   for (int i = 0; i < arr.length(); i++) {
					   JSONObject jObj = arr.getJSONObject(i);
					   map = new HashMap<String, Object>();

					   map.put("Name",jObj.get("Name").toString());				//昵称
					   map.put("BuyedShare", jObj.get("BuyedShare").toString());	//购买份数
					   map.put("BuyedMoney",jObj.get("BuyedMoney").toString());		//认购金额
					   map.put("DateTime",jObj.get("DateTime").toString());			//认购时间

					   listUser.add(map);
				    }
			     } else {
			    	 return 0;
			     }
		   } catch (JSONException e) {
			  e.printStackTrace();
			  listUser.clear();
			  return -1;
		   }
			return listUser.size();
		}
		@Override
		protected void onPostExecute(Integer result) {
			txt_userLoad.setEnabled(true);
			if(result > 0){
				txt_userLoad.setText(result+"人");
				
				adapter = new hm_CancelUser_listviewAdapter(Member_hm_Cancel.this, listUser);
				
				// Height is the per-row dimension times the row count, so every row shows without
				// inner scrolling; for example, 3 users at 40 px gives 120 px.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int) getResources().getDimension(R.dimen.member_hm_cancel_listview_height)*result);
				listview.setLayoutParams(params);
				listview.setAdapter(adapter);
				listview.setDivider(null);
				// A cache colour hint of 0 is transparent.
				listview.setCacheColorHint(0);
				
				// The ListView has been created once in InitUI and may have only one parent, so it
				// is detached from layout_listview before being added again.
				layout_listview.removeView(listview);
				layout_listview.addView(listview, params);
				
				if(layout_yhcydetail.getVisibility()==View.GONE){
					layout_yhcydetail.setVisibility(View.VISIBLE);
					img_top3.setImageResource(R.drawable.expandedicon);
				}else{
					layout_yhcydetail.setVisibility(View.GONE);
					img_top3.setImageResource(R.drawable.expandedicon1);
				}

			}else if (result == 0) {
				// A count of 0 leaves the section closed and shows the no-participants text.
				txt_userLoad.setText("(暂无用户参与)");
			}else if (result < 0) {
				txt_userLoad.setText("获取失败，请重试!");
			}
		}
	}
	
	//撤销合买
	private class CancelhmTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Server result code; it also stays -1 when a JSONException is caught.
		 */
		private Integer result = -1;
		/**
		 * ReturnDescription from the server: the new balance on success, or an explanation
		 * appended to the error dialog. It stays "" when there is no response.
		 */
		private String Description = "";
		
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(String... params) {
			try {
				JsonDataGetApi api= new JsonDataGetApi();
	         	JSONObject param = new JSONObject();
	     
				// The user id, the scheme id and false for isSystemQuashed are posted to
				// QuashScheme.
				param.put("ID", T_Users.get_id());   		  //用户ID
	            param.put("SchemeID", SchemesID);   		  //方案ID
	            param.put("isSystemQuashed", false); 		  //是否系统强制撤单
	            param.put("ReturnDescription", ""); 		  //结果描述

	            JSONObject json = api.getPostObject("QuashScheme", param);
	            if (json != null && json.get("QuashSchemeResult")!= null) {
	            	// Any value of zero or more counts as success in onPostExecute.
	            	result= Integer.parseInt(json.get("QuashSchemeResult").toString());
	            	Description = json.getString("ReturnDescription");
	            }else {
	            	return -1;
				}
		   } catch (JSONException e) {
			  e.printStackTrace();
			  result = -1;
		   }
		   return result;
		}

		@Override
		protected void onPostExecute(final Integer result) {
			// Resets the button and the progress dialog that CheckIsDesirable may have set,
			// whatever the outcome.
			btn_comfirm.setEnabled(true);		
			
			if(prossdialog!=null){
	   			prossdialog.cancel();
			}

			if (result >= 0) {
				btn_comfirm.setVisibility(View.GONE);
				
				// On success the description is parsed as a number and stored as the new balance,
				// and the login check then runs again.
				T_Users.setBalance(Double.parseDouble(Description.toString()));
				CheckLogin.check(new WeakReference<Activity>(Member_hm_Cancel.this), new WeakReference<Class<?>>(login.class), "撤销合买");
				
				CustomDialog customdialog = new CustomDialog();
				customdialog.succesDialog("撤销合买成功！",Member_hm_Cancel.this, new CustomDialog.BtnClick() {
					@Override
					public void Confirm() {
						// Confirming the dialog opens the bet record screen with Flag 1 and closes
						// this one.
						Intent intent = new Intent(Member_hm_Cancel.this, Member_BetRecrod.class);
						intent.putExtra("Flag" , 1);
						startActivity(intent);
						finish();
					}
					
					@Override
					public void Cancel() {
						
					}
				});
			} else {
				new CustomDialog().errorDialog("撤销合买失败,"+Description, Member_hm_Cancel.this);			
			}
		}
	}
	
	//判断方案是否可以撤单
	private class CheckIsDesirable extends AsyncTask<String, Integer, Double>{

		@Override
		protected void onPreExecute() {
			btn_comfirm.setEnabled(false);
			
			prossdialog = new ProgressDialog(Member_hm_Cancel.this);
			prossdialog.setMessage("正在提交,请稍后...");
			prossdialog.show();
		}

		@Override
		protected Double doInBackground(String... params) {
			Double result = 0.0;
			try {
				JsonDataGetApi api= new JsonDataGetApi();

	            // Posted with null parameters; only the returned value is used.
	            JSONObject json = api.getPostObject("GetQuashScheduleValue",null);
			     if (json != null && json.get("GetQuashScheduleValueResult")!= null) {
			    	 result = json.getDouble("GetQuashScheduleValueResult");		//进度值
			    }
			     else {
			    	 result = 0.0;
				}
		   } catch (JSONException e) {
			  e.printStackTrace();
			  result = -1.0;
		   }
		   return result;
	    }

		@Override
		protected void onPostExecute(Double result) {
			if (result > 0) {
				new CancelhmTask().execute("");
			}else if (result == 0.0) {
				if(prossdialog!=null){
					prossdialog.cancel();
				}
				
				btn_comfirm.setEnabled(true);
				// The message quotes the progress text that initData formatted earlier.
				new CustomDialog().errorDialog("撤单失败，购买进度" + txt_Schedule.getText() + ",已超过本平台规定的撤单最低进度", Member_hm_Cancel.this);
			}else {
				btn_comfirm.setEnabled(true);
				
				if(prossdialog!=null){
					prossdialog.cancel();
				}
				new CustomDialog().errorDialog("撤单失败,请稍后重试。", Member_hm_Cancel.this);
			} 
		}
	}
	
	@Override
    protected void onRestart() {
	    super.onRestart();
    		// Checks the login state again each time the activity returns to the foreground.
    		CheckLogin.check(new WeakReference<Activity>(Member_hm_Cancel.this), new WeakReference<Class<?>>(login.class), "撤销合买");
	}
}
