/*
 * Shows the details of one joint-purchase scheme that arrive as extras on the launching Intent,
 * and lets a logged-in user buy shares of it. onCreate reads the screen size, binds the views,
 * fills the labels from the extras and wires the listeners, in that order. The bet content and
 * participant sections load lazily: the first tap starts an AsyncTask that posts to the server
 * through JsonDataGetApi, fills listTeam or listUser in the background, and builds rows in
 * onPostExecute. Later taps only expand or collapse the section. The confirm button checks the
 * account, the network and the share count, then runs JoinhmTask, which posts JoinScheme and
 * updates the remaining-share and progress labels locally.
 */
package britenex.hemai;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.myClass.myHelper;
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
 * The activity owns all state. The list and map fields are written by the background tasks and
 * read on the UI thread when rows are built.
 */
public class hm_bet extends Activity {
	LinearLayout layout_top1, layout_top2, layout_top3, layout_fadetail,
			layout_tzdetail,layout_IsuseName, layout_yhcydetail,layout_main;
	Button btn_comfirm;
	EditText edt_fen;
	ImageView img_top1, img_top2, img_top3;
	private ProgressDialog prossdialog;
	private TextView txt_userLoad, txt_InitiateName, txt_IsuseName, txt_Money,
			txt_Multiple, txt_Share, txt_SurplusShare, txt_AssureProgress,
			txt_everyShareMoney, txt_SchemeBonusScale, txt_Schedule,
			txt_DateTime, txt_EndTime, txt_Playway, txt_state,txt_LotteryName;
	/**
	 * Stay empty until a fetch returns rows. Click handlers treat an empty list as "not loaded
	 * yet", so a fetch that returns nothing can be retried by tapping again.
	 */
	private List<Map<String, Object>> listTeam = null, listUser = null;
	/**
	 * One map reused as scratch space by the fetch loops and the row-building loops. Each entry is
	 * built into it and then added to a list, or read back from a list.
	 */
	private Map<String, Object> map = null;
	/**
	 * Screen size in pixels from GetScreen. screenwidth sizes the bet-content rows and
	 * screenHeight sets the bottom touch band that reveals the menu.
	 */
	int screenwidth = 0,screenHeight;
	/**
	 * Both are copied from the extras. LotteryNumber is the raw bet string sent to the server or
	 * shown directly, and SecrecyLevel decides whether the bet content may be opened.
	 */
	String LotteryNumber = "", SecrecyLevel = "";
	LinearLayout.LayoutParams paramsUser = new LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	/**
	 * Parsed from the SchemesID extra and sent as the scheme key to GetZcdcBuyContent,
	 * GetJoinForUserList and JoinScheme.
	 */
	long SchemesID=0;
	/**
	 * SelectlotteryId keeps -1 when no extras are present. It is only passed on to hm_listnumber
	 * after a successful purchase.
	 */
	private int LotteryID=0,SelectlotteryId=-1;
	private String IsuseID="";
	private InputMethodManager mInputMethodManager;
	private LinearLayout layout_menu;
	private Animation anim;//动画对象
	/**
	 * Becomes false the first time the menu is shown and is not set back. After that, any touch
	 * outside the bottom band hides the menu again.
	 */
	private Boolean Hide=true;//菜单隐藏的标志
	private AlphaAnimation alpha = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_bet);
		MyApplication.getInstance().addActivity(this);
		//登录状态判断
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"参与合买");
		//初始化底部菜单
		Menu.InitMenu(this, "Lottery");
		//初始化输入法管理类
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		//启动时隐藏键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Must run before the bet-content rows are built, because they read screenwidth. The
		// listener also needs screenHeight.
		GetScreen(); // 获取屏幕宽度和高度
		InitUI();
		// Runs after InitUI because it writes into the views that InitUI looks up, and before
		// InitListener so that SecrecyLevel and LotteryID are set before any click arrives.
		initData();
		InitListener();
	}

	private void InitUI() {
		layout_main = (LinearLayout) findViewById(R.id.hm_bet_layout_main);
		layout_menu = (LinearLayout) findViewById(R.id.hm_bet_menu);
		layout_top1 = (LinearLayout) findViewById(R.id.hm_bet_layout_schemeDetailtop);
		layout_top2 = (LinearLayout) findViewById(R.id.hm_bet_layout_betcontenttop);
		layout_top3 = (LinearLayout) findViewById(R.id.hm_bet_layout_UserParticipationtop);
		layout_fadetail = (LinearLayout) findViewById(R.id.hm_bet_layout_casedetail);
		layout_tzdetail = (LinearLayout) findViewById(R.id.hm_bet_layout_betContent);
		layout_yhcydetail = (LinearLayout) findViewById(R.id.hm_bet_layout_userContent);
		layout_IsuseName  = (LinearLayout) findViewById(R.id.hm_bet_layout_IsuseName);

		img_top1 = (ImageView) findViewById(R.id.hm_bet_img_top1);
		img_top2 = (ImageView) findViewById(R.id.hm_bet_img_top2);
		img_top3 = (ImageView) findViewById(R.id.hm_bet_img_top3);
		edt_fen = (EditText) findViewById(R.id.hm_bet_edt_fen);
		btn_comfirm = (Button) findViewById(R.id.hm_bet_bet_comfirm);
		txt_InitiateName = (TextView) findViewById(R.id.hm_bet_txt_InitiateName);
		txt_IsuseName = (TextView) findViewById(R.id.hm_bet_txt_SchemesID);
		txt_Money = (TextView) findViewById(R.id.hm_bet_txt_Money);
		txt_Multiple = (TextView) findViewById(R.id.hm_bet_txt_Multiple);
		txt_Share = (TextView) findViewById(R.id.hm_bet_txt_Share);
		txt_SurplusShare = (TextView) findViewById(R.id.hm_bet_txt_SurplusShare);
		txt_AssureProgress = (TextView) findViewById(R.id.hm_bet_txt_AssureProgress);
		txt_everyShareMoney = (TextView) findViewById(R.id.hm_bet_txt_everyShareMoney);
		txt_SchemeBonusScale = (TextView) findViewById(R.id.hm_bet_txt_SchemeBonusScale);
		txt_Schedule = (TextView) findViewById(R.id.hm_bet_txt_Schedule);
		txt_DateTime = (TextView) findViewById(R.id.hm_bet_txt_DateTime);
		txt_EndTime = (TextView) findViewById(R.id.hm_bet_txt_EndTime);
		txt_Playway = (TextView) findViewById(R.id.hm_bet_txt_Playway);
		txt_state = (TextView) findViewById(R.id.hm_bet_txt_state);
		txt_userLoad = (TextView) findViewById(R.id.hm_bet_txt_UserLoad);
		txt_LotteryName = (TextView) findViewById(R.id.hm_bet_txt_LotteryName);
	}

	/**
	 * Copies the extras into the labels and fields. When there are no extras, every label keeps
	 * its layout text and SchemesID stays 0.
	 */
	private void initData() {
		listTeam = new ArrayList<Map<String, Object>>();
		listUser = new ArrayList<Map<String, Object>>();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			LotteryID = bundle.getInt("LotteryID");
			SelectlotteryId = bundle.getInt("SelectlotteryId");
			txt_InitiateName.setText(new myHelper().SubStringAndReplace(
					bundle.getString("InitiateName"), 2));
			txt_IsuseName.setText(bundle.getString("IsuseName"));
			txt_Money.setText(bundle.getString("Money") + "元");
			txt_Share.setText(bundle.getString("Share") + "份");
			txt_SurplusShare.setText(bundle.getString("SurplusShare") + "份");
			txt_AssureProgress.setText(bundle.getString("AssureProgress"));
			txt_everyShareMoney.setText(bundle.getString("everyShareMoney") + "元");
			txt_SchemeBonusScale.setText(bundle.getString("SchemeBonusScale"));
			txt_Schedule.setText(bundle.getString("Schedule") + "%");
			txt_DateTime.setText(bundle.getString("DateTime"));
			txt_EndTime.setText(bundle.getString("EndTime"));
			txt_Multiple.setText(bundle.getString("Multiple") + "倍");
			txt_Playway.setText(bundle.getString("PlayTypeName"));
			// The extras must carry SecrecyLevel. Otherwise calling toString on the missing value
			// throws here.
			txt_state.setText("(" + bundle.getString("SecrecyLevel").toString()
					+ ")");
			txt_LotteryName.setText("("+new LotteryNameAndId().GetNameById(LotteryID)+")");
			LotteryNumber = bundle.getString("LotteryNumber");
			SecrecyLevel = bundle.getString("SecrecyLevel");
			// SchemesID must be a numeric string in the extras, or Long.parseLong throws and the
			// activity fails to start.
			SchemesID=Long.parseLong(bundle.getString("SchemesID"));
			IsuseID=bundle.getString("IsuseID");
			// Unless the level equals this literal, the expand arrow of the bet-content header is
			// hidden. The click handler checks the same literal before it opens the section.
			if (!SecrecyLevel.equals("不保密")) {
				img_top2.setVisibility(View.GONE);
			}
			// For lottery IDs 72 and 73 the issue-name row is hidden.
			if (LotteryID == 73 || LotteryID == 72) {
				layout_IsuseName.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * All four clickable views share the onclick dispatcher, which tells them apart by view id.
	 */
	private void InitListener() {
		layout_top1.setOnClickListener(new onclick());
		layout_top2.setOnClickListener(new onclick());
		layout_top3.setOnClickListener(new onclick());
		btn_comfirm.setOnClickListener(new onclick());
		//主界面单击事件
        layout_main.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
            	//隐藏键盘
            	mInputMethodManager.hideSoftInputFromWindow (v.getWindowToken(), 0);
            	//当手指距离底部不超过60时呼出menu菜单
        		if((screenHeight-event.getRawY())<=60){
        			alpha = new AlphaAnimation(0.5f, 1.0f);
                    alpha.setDuration(1000);
                    layout_menu.startAnimation(alpha);
        			Hide=false;
        			layout_menu.setVisibility(View.VISIBLE);
        		}else{
        			if(!Hide){
        				layout_menu.setVisibility(View.GONE);
        			}
        		}
                // Returning false leaves the touch unconsumed, so views inside the main layout
                // still get their normal handling after the keyboard is hidden.
                return false;
            }
        });
	}

	/**
	 * Appends a header row, then one row per listUser entry, into layout_yhcydetail without
	 * clearing it first. It is only called after a successful participant fetch, and later taps
	 * only toggle the section, so the rows are built once.
	 */
	private void AddUserTextView() {
		LinearLayout layout_user = new LinearLayout(hm_bet.this);
		layout_user.setOrientation(LinearLayout.HORIZONTAL);
		TextView txt_name = new TextView(hm_bet.this);
		txt_name.setText("参与人");
		txt_name.setTextColor(Color.BLACK);
		txt_name.setTextSize(12);
		txt_name.setGravity(Gravity.CENTER);
		txt_name.setWidth((int)getResources().getDimension(R.dimen.hm_bet_txt_nameWidth));
		TextView txt_time = new TextView(hm_bet.this);
		txt_time.setText("时间");
		txt_time.setTextColor(Color.BLACK);
		txt_time.setTextSize(12);
		txt_time.setWidth((int)getResources().getDimension(R.dimen.hm_bet_txt_TimeWidth));
		txt_time.setGravity(Gravity.CENTER);
		TextView txt_BuyShare = new TextView(hm_bet.this);
		txt_BuyShare.setText("份数");
		txt_BuyShare.setTextColor(Color.BLACK);
		txt_BuyShare.setTextSize(12);
		txt_BuyShare.setPadding(0, 0, 10, 0);
		txt_BuyShare.setWidth((int)getResources().getDimension(R.dimen.hm_bet_txt_BuyShareWidth));
		txt_BuyShare.setGravity(Gravity.CENTER);
		TextView txt_money = new TextView(hm_bet.this);
		txt_money.setText("金额");
		txt_money.setTextColor(Color.BLACK);
		txt_money.setTextSize(12);
		txt_money.setPadding(0, 0, 10, 0);
		txt_money.setWidth((int)getResources().getDimension(R.dimen.hm_bet_txt_MoneyWidth));
		txt_money.setGravity(Gravity.CENTER);
		layout_user.addView(txt_name);
		layout_user.addView(txt_time);
		layout_user.addView(txt_BuyShare);
		layout_user.addView(txt_money);
		layout_yhcydetail.addView(layout_user);
		for (int i = 0; i < listUser.size(); i++) {
			map = listUser.get(i);
			LinearLayout layout_user1 = new LinearLayout(hm_bet.this);
			layout_user.setOrientation(LinearLayout.HORIZONTAL);
			TextView txt_name1 = new TextView(hm_bet.this);
			// The participant name goes through SubStringAndReplace with 2 before display, the
			// same treatment as the initiator name in initData.
			txt_name1.setText(new myHelper().SubStringAndReplace(map.get("Name").toString(), 2));
			txt_name1.setTextColor(Color.BLACK);
			txt_name1.setTextSize(12);
			txt_name1.setGravity(Gravity.CENTER);
			txt_name1.setWidth((int)getResources().getDimension(R.dimen.hm_bet_txt_nameWidth));
			TextView txt_time1 = new TextView(hm_bet.this);
			txt_time1.setText(map.get("DateTime").toString());
			txt_time1.setTextColor(Color.BLACK);
			txt_time1.setTextSize(12);
			txt_time1.setWidth((int)getResources().getDimension(R.dimen.hm_bet_txt_TimeWidth));
			txt_time1.setGravity(Gravity.CENTER);
			TextView txt_BuyShare1 = new TextView(hm_bet.this);
			txt_BuyShare1.setText(map.get("BuyedShare").toString() + "份");
			txt_BuyShare1.setTextColor(Color.BLACK);
			txt_BuyShare1.setTextSize(12);
			txt_BuyShare1.setPadding(0, 0, 10, 0);
			txt_BuyShare1.setWidth((int)getResources().getDimension(R.dimen.hm_bet_txt_BuyShareWidth));
			txt_BuyShare1.setGravity(Gravity.CENTER);
			TextView txt_money1 = new TextView(hm_bet.this);
			txt_money1.setText("￥" + map.get("BuyedMoney").toString());
			txt_money1.setTextColor(Color.BLACK);
			txt_money1.setTextSize(12);
			txt_money1.setPadding(0, 0, 10, 0);
			txt_money1.setWidth((int)getResources().getDimension(R.dimen.hm_bet_txt_MoneyWidth));
			txt_money1.setGravity(Gravity.CENTER);
			layout_user1.addView(txt_name1);
			layout_user1.addView(txt_time1);
			layout_user1.addView(txt_BuyShare1);
			layout_user1.addView(txt_money1);
			layout_yhcydetail.addView(layout_user1);
		}
	}

	/**
	 * For lottery IDs 72, 73 and 45, each listTeam entry becomes two rows: match number plus team
	 * name, then the bet content. For any other lottery it rebuilds a single row from
	 * LotteryNumber on every call and also toggles the section itself.
	 */
	private void AddSelectTeamDetail() {
		
		if (LotteryID == 73 || LotteryID == 72 || LotteryID == 45) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int)getResources().getDimension(R.dimen.hm_bet_layout1Height));
			for (int i = 0; i < listTeam.size(); i++) {
				map = listTeam.get(i);
				LinearLayout layout_team = new LinearLayout(hm_bet.this);
				layout_team.setOrientation(LinearLayout.HORIZONTAL);
				TextView txt_MatchNumber = new TextView(hm_bet.this);
				txt_MatchNumber.setText(map.get("MatchNumber").toString());
				txt_MatchNumber.setTextColor(Color.rgb(206, 16, 21));
				txt_MatchNumber.setTextSize(12);
				txt_MatchNumber.setPadding(20, 0, 10, 0);
				txt_MatchNumber.setWidth(110);
				txt_MatchNumber.setGravity(Gravity.LEFT);
				TextView txt_Teamname = new TextView(hm_bet.this);
				txt_Teamname.setText(map.get("Teamname").toString());
				txt_Teamname.setTextColor(Color.rgb(7, 159, 32));
				txt_Teamname.setTextSize(12);
				// Divides before multiplying. A 720-pixel screen gives 720 / 3 = 240, then 480
				// pixels for the team name.
				txt_Teamname.setWidth(screenwidth / 3 * 2);
				txt_Teamname.setGravity(Gravity.LEFT);
				layout_team.addView(txt_MatchNumber);
				layout_team.addView(txt_Teamname);
				layout_tzdetail.addView(layout_team, params);

				LinearLayout layout_Result = new LinearLayout(hm_bet.this);
				layout_Result.setOrientation(LinearLayout.HORIZONTAL);
				TextView txt_PlayType = new TextView(hm_bet.this);
				// Lottery 45 entries carry their content in the Date field, decoded by
				// getBjdcPlayName. Lotteries 72 and 73 use PlayType through getMatchPlayName.
				if (LotteryID == 45) {
					txt_PlayType.setText("投注内容:" + getBjdcPlayName(map.get("Date").toString()));
				} else {
					txt_PlayType.setText("投注内容:" + getMatchPlayName(map.get("PlayType").toString()));
				}
				txt_PlayType.setTextColor(Color.BLACK);
				txt_PlayType.setTextSize(12);
				txt_PlayType.setPadding(20, 0, 10, 0);
				txt_PlayType.setWidth(screenwidth);
				txt_PlayType.setGravity(Gravity.LEFT);
				layout_Result.addView(txt_PlayType);
				layout_tzdetail.addView(layout_Result, params);
			}
		} else {
			// Clearing first keeps repeated taps from stacking duplicate rows, since this branch
			// runs on every header tap.
			layout_tzdetail.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT);
			if (layout_tzdetail.getVisibility() == View.GONE) {
				layout_tzdetail.setVisibility(View.VISIBLE);
				img_top2.setImageResource(R.drawable.expandedicon);
			} else {
				layout_tzdetail.setVisibility(View.GONE);
				img_top2.setImageResource(R.drawable.expandedicon1);
			}
			LinearLayout layout_Result = new LinearLayout(hm_bet.this);
			layout_Result.setOrientation(LinearLayout.HORIZONTAL);
			TextView txt_PlayType = new TextView(hm_bet.this);
			// Drops the last character and puts each comma-separated part on its own line. For
			// example, "1 2 3,4 5 6," becomes "1 2 3" and "4 5 6" on two lines. LotteryNumber must
			// be non-empty, or substring throws.
			txt_PlayType.setText(LotteryNumber.substring(0,LotteryNumber.length()-1).replace(",", "\n"));
			txt_PlayType.setTextColor(Color.BLACK);
			txt_PlayType.setTextSize(12);
			txt_PlayType.setPadding(20, 0, 10, 0);
			txt_PlayType.setWidth(screenwidth);
			txt_PlayType.setGravity(Gravity.LEFT);
			layout_Result.addView(txt_PlayType);
			layout_tzdetail.addView(layout_Result, params);
		}
	}
	
	/**
	 * 北京单场
	 * @param lotNum
	 */
	private String getBjdcPlayName(String lotNum){
		// Splits on a caret. "3^是" returns "3 (胆)", while "3" or "3^否" returns "3". Only the first
		// two parts are read.
		String[] arr = lotNum.split("\\^");
		String lot = "";
		if(arr.length >1 && "是".equals(arr[1])){
			lot = arr[0]+" (胆)";
		}else {
			lot = arr[0];
		}
		return lot;
	}
	/**
	 * 遍历玩法
	 * @param lotNum
	 */
	private String getMatchPlayName(String lotNum) {
		// Input without a plus sign is returned unchanged. Otherwise the part before the plus
		// lists play ids and the part after lists the choices, paired by index.
		String lot="";
		if(lotNum.contains("+")){
			String[] arr1 = lotNum.split("\\+");
			// With several plays, the two comma lists are paired by index. "7201,X+胜,平" yields "让胜
			// 平 ", because only the 7201 or handicap play gets the 让 prefix. The choice list needs
			// at least as many items as the play list.
			if(arr1[0].contains(",")){
				String[] arr2 = arr1[0].split(",");//玩法
				String[] arr3 = arr1[1].split(",");//选项
				for(int i=0;i<arr2.length;i++){
					
					if("7201".equals(arr2[i]) || "让球胜平负".equals(arr2[i])){
						lot += ReplaceLotnum(arr3[i])+"  ";
					}else {
						lot += arr3[i]+" ";
					}
					
				}
			}else{
				if("7201".equals(arr1[0]) || "让球胜平负".equals(arr1[0])){
					lot += ReplaceLotnum(arr1[1])+" ";
				}else {
					lot += arr1[1];
				}	
			}
			// If every piece was empty, the original string is kept rather than returning an empty
			// result.
			if(!"".equals(lot)){
				lotNum = lot;
			}
		}
		return lotNum;
	}
	/**
	 * 让球玩法：在胜、平、负前加“让”
	 * */
	private String ReplaceLotnum(String play){
		 
		// Each choice character gains the prefix independently, so "胜平" becomes "让胜让平".
		play = play.replaceAll("胜", "让胜").replaceAll("平", "让平").replaceAll("负", "让负");
		Log.i("play", play);
		return play;
	}
	/**
	 * 根据玩法编号查找玩法名称
	 * */
	private String MatchPlay(String play){
		// Const.JcPlayId and Const.JcPlay are read as parallel arrays. The first matching id
		// returns the name at the same index, and an unknown id is returned as given.
		for (int i = 0; i < Const.JcPlayId.length; i++) {
			if (Const.JcPlayId[i].equals(play)) {
				play=Const.JcPlay[i];
				break;
			}
		}
		return play;
	}
	/**
	 * Fetches the match list behind this scheme's bet content. While it runs, txt_state shows a
	 * loading message and is disabled, which the click handler checks so a second tap cannot start
	 * another fetch.
	 */
	private class GetLotteryNumberTask extends
			AsyncTask<String, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			txt_state.setText("正在获取，请稍后...");
			txt_state.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(String... params) {
			JSONObject param, jsondata;
			JSONArray jsonAarry;
			try {
				JsonDataGetApi jsondataget = new JsonDataGetApi();
				// Lotteries 72 and 73 post the raw bet string to GetMatchResTable. Lottery 45
				// posts the scheme id and bet string to GetZcdcBuyContent and also keeps each
				// entry's Date field.
				if (LotteryID == 73 || LotteryID == 72) {
					param = new JSONObject();
					param.put("LotteryNumber", LotteryNumber);
					param.put("way","");
					jsondata = jsondataget.getPostObject("GetMatchResTable",param);
					if (jsondata != null) {
						if (jsondata.getJSONArray("GetMatchResTableResult") != null) {
							 jsonAarry =jsondata.getJSONArray("GetMatchResTableResult");
							for (int i = 0; i < jsonAarry.length(); i++) {
								JSONObject dataObj = jsonAarry.getJSONObject(i);
								map = new HashMap<String, Object>();
								map.put("MatchNumber",dataObj.get("MatchNumber").toString());
								map.put("Teamname",dataObj.get("Teamname").toString());
								map.put("PlayType",dataObj.get("PlayType").toString());
								listTeam.add(map);
							}
						}
					}
				}
				if (LotteryID == 45) {
					param = new JSONObject();
					param.put("schemeID", SchemesID);
					param.put("buyNum", LotteryNumber);
					param.put("vote","");
					jsondata = jsondataget.getPostObject("GetZcdcBuyContent",param);
					if (jsondata != null) {
						if (jsondata.getJSONArray("GetZcdcBuyContentResult") != null) {
							jsonAarry = jsondata.getJSONArray("GetZcdcBuyContentResult");
							for (int i = 0; i < jsonAarry.length(); i++) {
								JSONObject dataObj = jsonAarry.getJSONObject(i);
								map = new HashMap<String, Object>();
								map.put("MatchNumber",dataObj.get("MatchNumber").toString());
								map.put("Teamname",dataObj.get("Teamname").toString());
								map.put("PlayType",dataObj.get("PlayType").toString());
								map.put("Date", dataObj.get("Date").toString());
								listTeam.add(map);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Only JSONException is mapped to -1. A null response just leaves listTeam empty
				// and returns 0, which onPostExecute also reports as a failure.
				return -1;
			}
			return listTeam.size();
		}

		@Override
		protected void onPostExecute(Integer result) {
			txt_state.setEnabled(true);
			// On success, txt_state returns to showing the secrecy level, the rows are built and
			// the section is toggled. On zero or failure the section is forced closed and the
			// failure text takes txt_state's place.
			if (result > 0) {
				txt_state.setText("(" + SecrecyLevel + ")");
				AddSelectTeamDetail();
				if (layout_tzdetail.getVisibility() == View.GONE) {
					layout_tzdetail.setVisibility(View.VISIBLE);
					img_top2.setImageResource(R.drawable.expandedicon);
				} else {
					layout_tzdetail.setVisibility(View.GONE);
					img_top2.setImageResource(R.drawable.expandedicon1);
				}
			} else {
				layout_tzdetail.setVisibility(View.GONE);
				img_top2.setImageResource(R.drawable.expandedicon1);
				txt_state.setText("获取失败，请重试!");
			}
		}
	}

	/**
	 * Loads the participant list once. txt_userLoad is disabled during the call, which blocks
	 * duplicate fetches from repeated taps.
	 */
	private class GetJoinUserListTask extends
			AsyncTask<String, Integer, Integer> {
		@Override
		protected void onPreExecute() {
			txt_userLoad.setText("正在获取，请稍后...");
			txt_userLoad.setEnabled(false);
		}

		@Override
		protected Integer doInBackground(String... params) {
			JSONObject param, jsondata;
			JSONArray jsonAarry;
			try {
				JsonDataGetApi jsondataget = new JsonDataGetApi();
				param = new JSONObject();
				param.put("SchemeID", SchemesID);
				jsondata = jsondataget.getPostObject("GetJoinForUserList",param);
				// Requires the result key to be present. JSONObject.get throws JSONException when
				// the key is absent, and that path returns -1 below.
				if (jsondata != null && jsondata.get("GetJoinForUserListResult") != null) {
					jsonAarry = jsondata.getJSONArray("GetJoinForUserListResult");
						for (int i = 0; i < jsonAarry.length(); i++) {
							JSONObject dataObj = jsonAarry.getJSONObject(i);
							map = new HashMap<String, Object>();
							map.put("Name", dataObj.get("Name").toString());
							map.put("BuyedShare",dataObj.get("BuyedShare").toString());
							map.put("BuyedMoney",dataObj.get("BuyedMoney").toString());
							map.put("DateTime",dataObj.get("DateTime").toString());
							listUser.add(map);
						}
					}
			} catch (JSONException e) {
				e.printStackTrace();
				return -1;
			}
			return listUser.size();
		}

		@Override
		protected void onPostExecute(Integer result) {
			txt_userLoad.setEnabled(true);
			// The count label shows the number of participants. Zero and negative results set
			// different messages and leave listUser empty, so the next tap fetches again.
			if (result > 0) {
				txt_userLoad.setText(result + "人");
					AddUserTextView();
					if (layout_yhcydetail.getVisibility() == View.GONE) {
						layout_yhcydetail.setVisibility(View.VISIBLE);
						img_top3.setImageResource(R.drawable.expandedicon);
					} else {
						layout_yhcydetail.setVisibility(View.GONE);
						img_top3.setImageResource(R.drawable.expandedicon1);
					}
			} else if (result == 0) {
				txt_userLoad.setText("(暂无用户参与)");
			} else if (result < 0) {
				txt_userLoad.setText("获取失败，请重试!");
			}
		}
	}
/**
 * Posts the user id, scheme id and requested share count to JoinScheme. A non-negative
 * JoinSchemeResult counts as success, and ReturnDescription is read as the new balance.
 */
private class JoinhmTask extends AsyncTask<String, Integer, Integer> {
        private Integer result;
        private String Blance;
    	@Override
    	protected void onPreExecute() {
    	prossdialog = new ProgressDialog(hm_bet.this);
		prossdialog.setMessage("正在提交,请稍后...");
		prossdialog.show();
    	}
        @Override
        protected Integer doInBackground(String... params) {
        	JSONObject param,jsondata;
        	try {
    			JsonDataGetApi jsondataget = new JsonDataGetApi();
    			param = new JSONObject();
    			param.put("ID", T_Users.get_id());
    			param.put("SchemeID", SchemesID);
    			// edt_fen must hold digits. The click handler has already compared this value with
    			// the remaining shares before starting the task.
    			param.put("Share",Integer.parseInt(edt_fen.getText().toString()));
    			param.put("ReturnDescription", "");
    			jsondata = jsondataget.getPostObject("JoinScheme",param);
    			if (jsondata == null || jsondata.get("JoinSchemeResult") == null) {
					return -1;
				}
				result=Integer.parseInt(jsondata.get("JoinSchemeResult").toString());
				Blance=jsondata.getString("ReturnDescription");
    		} catch (JSONException e) {
    			e.printStackTrace();
    			return -1;
    		}
    		return result;
        }
        @Override
		protected void onPostExecute(Integer result) {
        	prossdialog.dismiss();
        	if (result>=0) {
        		// Blance is only assigned when the call succeeds, so it is read only on the
        		// non-negative path.
        		T_Users.setBalance(Double.parseDouble(Blance.toString()));
        		CheckLogin.check(new WeakReference<Activity>(hm_bet.this),new WeakReference<Class>(login.class),"参与合买");
			// Subtracts the bought shares from the label value and writes it back as a bare
			// number. For example, "10份" with 2 bought becomes "8". The next parse still works
			// because replacing 份 does nothing on a bare number.
			txt_SurplusShare.setText((Integer.parseInt(txt_SurplusShare.getText().toString().replace("份", "")) 
					- Integer.parseInt(edt_fen.getText().toString())) + "");
			DecimalFormat df = new DecimalFormat("#.0");
			// 计算认购进度：已认购份数占总份数的百分比
			double assuredouble = (Float.parseFloat("1")
					- Float.parseFloat(txt_SurplusShare.getText()
							.toString().replace("份", ""))
					/ Float.parseFloat(txt_Share.getText()
							.toString().replace("份", ""))) * 100.0f;
			txt_Schedule.setText(df.format(assuredouble)+"%");
        	new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ", hm_bet.this,
					new CustomDialog.BtnClick() {
						@Override
						public void Confirm() {
						}
						// Only the Cancel callback navigates: it opens the scheme list and passes
						// SelectlotteryId back. Confirm does nothing.
						@Override
						public void Cancel() {
							Intent intent = new Intent(hm_bet.this,
									hm_listnumber.class);
							intent.putExtra("SelectlotteryId", SelectlotteryId);
							startActivity(intent);
						}
					});
        	}else {
        		new CustomDialog().errorDialog("参与合买失败，请稍后重试！",hm_bet.this);
			}
        }
        
	}

	/**
	 * A new instance is created for each view. onClick routes by view id to toggle a section,
	 * start a lazy load or submit a purchase.
	 */
	class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hm_bet_layout_schemeDetailtop:
				if (layout_fadetail.getVisibility() == View.GONE) {
					layout_fadetail.setVisibility(View.VISIBLE);
					img_top1.setImageResource(R.drawable.expandedicon);
				} else {
					layout_fadetail.setVisibility(View.GONE);
					img_top1.setImageResource(R.drawable.expandedicon1);
				}
				break;
			case R.id.hm_bet_layout_betcontenttop:
				// Nothing happens for any other secrecy level. Lotteries 72, 73 and 45 toggle rows
				// that are already loaded or start a fetch. All others rebuild and toggle through
				// AddSelectTeamDetail.
				if(SecrecyLevel.equals("不保密")){
				if (LotteryID == 72 || LotteryID == 73 || LotteryID == 45) {
					if (listTeam.size() > 0) {
						if (layout_tzdetail.getVisibility() == View.GONE) {
							layout_tzdetail.setVisibility(View.VISIBLE);
							img_top2.setImageResource(R.drawable.expandedicon);
						} else {
							layout_tzdetail.setVisibility(View.GONE);
							img_top2.setImageResource(R.drawable.expandedicon1);
						}
					} else if (txt_state.isEnabled()) {
						new GetLotteryNumberTask().execute("");
					}
				}else {
					AddSelectTeamDetail();
				}
				}
				break;
			case R.id.hm_bet_layout_UserParticipationtop:
				if (listUser.size() > 0) {
					if (layout_yhcydetail.getVisibility() == View.GONE) {
						layout_yhcydetail.setVisibility(View.VISIBLE);
						img_top3.setImageResource(R.drawable.expandedicon);
					} else {
						layout_yhcydetail.setVisibility(View.GONE);
						img_top3.setImageResource(R.drawable.expandedicon1);
					}
				} else if (txt_userLoad.isEnabled()) {
					new GetJoinUserListTask().execute("");
				}
				break;
				//投注确定
			case R.id.hm_bet_bet_comfirm:
				  // A logged-in account with user type 0 is refused. Otherwise a logged-in user
				  // goes through the network, non-empty input and share-limit checks in that
				  // order, and an id of 0 or less opens the login screen.
				  if (T_Users.get_id()>0&&T_Users.getUserType()==0) {
	           			new CustomDialog().errorDialog("测试账号无法参与合买",hm_bet.this);
					} else {
						if (T_Users.get_id()>0) {
							 if (AutoUpdate.isNetworkAvailable(hm_bet.this)) {
								 if (edt_fen.getText().toString().length() > 0) {
										// Buying exactly the remaining count is allowed. Asking
										// for more shakes the input field and shows a toast
										// instead of submitting.
										if (Integer.parseInt(edt_fen.getText().toString()) <= Integer
												.parseInt(txt_SurplusShare.getText().toString()
														.replace("份", ""))) {
											new JoinhmTask().execute("");
										} else {
											 anim = AnimationUtils.loadAnimation(hm_bet.this, R.anim.edit_shake);
											 edt_fen.startAnimation(anim);
											Toast.makeText(hm_bet.this,"不能超过可认购份数",1000).show();
										}
									} else {
										Toast.makeText(hm_bet.this, "请输入认购份数",1000).show();
									}
							}else {
									AutoUpdate.showNetWorkDialog(hm_bet.this);
				        		}

						}else {
							Intent intent = new Intent(hm_bet.this, login.class);
			        		startActivity(intent);
						}
				}

				break;
			default:
				break;
			}
		}
	}

	/**
	 * Display.getWidth and getHeight report pixels, and those are the units the row widths and the
	 * touch band use.
	 */
	private void GetScreen() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenwidth = display.getWidth();
		screenHeight = display.getHeight(); // 获取屏幕高度

	}
	/**
	 * Coming back to this screen registers the activity again and repeats the login check, so a
	 * user who logged out elsewhere is sent to login again.
	 */
	@Override 
	   protected void onRestart() {
	      super.onRestart();
	      MyApplication.getInstance().addActivity(this);
			//登录状态判断
	      CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"参与合买");
	}
}
