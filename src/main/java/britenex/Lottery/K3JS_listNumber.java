/*
 * Builds and submits a bet list for a dice lottery screen, using the selections passed in through
 * the launching intent's extras. GetData hands those extras to getResult, which turns them into
 * play/ball/count/money rows through addmMap. Each row change rebuilds the adapter in
 * InitListview, and InitTotalMoney recomputes the totals from the multiple and follow fields.
 * GetInfoIssueTask fetches the current issue and seeds Day/Hour/Minute/Second through InitDate;
 * myCountDown and CheckDate then count that down, and the countdown fields are shared by all four
 * of these. On submit, GetResultString or BtStr serializes mList into sb or a returned string, and
 * myTask posts it, so the serializer must run before the task reads the result.
 */
package britenex.Lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ActivityDialog.gpBtjsq;
import britenex.Adapter.btAdapter;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.Model.btjsqItem;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.myScrollViewlistView;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.UtilityListView;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles the clicks of every button registered in InitListener; the two TextWatcher inner classes
 * keep the multiple and follow fields in range.
 */
public class K3JS_listNumber extends Activity implements View.OnClickListener {

	/**
	 * Static, so every instance shares the values last read by GetData; LotteryId chooses which
	 * playID branch GetResultString and BtStr use (86, 89 or 90).
	 */
	private static String PlayName;
	private static int LotteryId;
	private TextView Txt_treaty;
	private TextView Txt_FollowLeft,Txt_FollowRight,Txt_multipleLeft,Txt_multipleRight;
	private EditText Edt_multiple,Edt_Follow;
	private TextView Txt_Continue;
	private TextView Txt_Clear;
	private TextView Txt_InvestNumCount;
	private TextView Txt_SumMoney;
	private TextView Txt_Confirm;
	private myScrollViewlistView mlistview;
	private btAdapter Btadapter;
	private TextView Txt_Timer;
	private TextView Txt_issue;
	private TextView textView_time;

	// ListView信息

	private String[] mFrom = new String[] { "play", "ball", "InvestNum","Money" };
	/**
	 * Index order matters. GetResultString and BtStr map index j to a playID, and getListBounsBall
	 * uses j to pick a bonus value and a playFlag of j+12. Rows are matched by comparing their
	 * "play" label with getString of these ids.
	 */
	private final int[] playmethods_Items = new int[] {
			R.string.k3_hz, R.string.k3_3thtx, R.string.k3_3thdx,
			R.string.k3_2thfx, R.string.k3_2thdx, R.string.k3_3bth,
			R.string.k3_2bth, R.string.k3_3lhtx, R.string.k3_dt_2bth,
			R.string.k3_dt_3bth };

	/**
	 * Read at index j-1 for play indexes 1 through 9, so its nine entries line up with
	 * playmethods_Items[1..9]; the sum play at index 0 uses oneBounsMoneyHz instead.
	 */
	private int[] oneBounsMoney = new int[] { 40, 240, 15, 80, 40, 8, 10, 8, 40 };
	/**
	 * Read at index sum-3, so the sixteen entries cover sums 3 through 18; a picked sum of 4 reads
	 * index 1, giving 80.
	 */
	private int[] oneBounsMoneyHz = new int[] {240, 80, 40, 25, 16, 12, 10, 9, 9, 10, 12, 16, 25, 40, 80, 240 };
	
	/**
	 * Parallel to mFrom: the value under each key is bound to the view id at the same position in
	 * k3js_listnumberitem.
	 */
	private int[] mTo = new int[] { R.id.k3js_listnumberitem_txt_play,R.id.k3js_listnumberitem_txt_ball, R.id.k3js_listnumberitem_txt_InvestNum,R.id.k3js_listnumberitem_txt_Money };
	
	/**
	 * Rows shown in the list; each map holds the four mFrom keys, with InvestNum and Money stored
	 * as strings and parsed with Integer.parseInt wherever totals are taken.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;

	// 其它变量
	private Integer ChasesCount = 99;
	/**
	 * Current issue id; -1 whenever no open issue is known, which makes myTask fetch the issue
	 * before submitting.
	 */
	private long id = -1;
	Intent IntentService = null;

	/**
	 * Scratch value shared by GetResultString and BtStr, written for a row just before that row is
	 * appended.
	 */
	int playID = 3;
	int playFlag = 0;
	
	/**
	 * Scratch map handed to getResult: GetData stores InvestNum and TotalMoney in it, and
	 * getResult overwrites its "result" entry on each use.
	 */
	HashMap<String, String> map = new HashMap<String, String>();

	// 界面切换变量
	private int Service_Flag = 0;
	/**
	 * Remaining time to the issue end. InitDate sets these fields, CheckDate borrows across them,
	 * onTick overwrites Second, and GetTimeString reads them.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	private ProgressDialog dialog;
	private String endtime;
	private IsusesInfo isusesinfo = null;
	/**
	 * The single live timer; every path that starts a new one first cancels and nulls the old one,
	 * so two timers never write Txt_Timer at once.
	 */
	private myCountDown mc = null;
	DecimalFormat df = new DecimalFormat("#");

	/**
	 * Set in onPause so that onResume refetches the issue. It stays false after onCreate, so the
	 * first onResume does not repeat onCreate's fetch.
	 */
	private Boolean IsonPause = false;

	/**
	 * Filled from the launching extras in GetData. Each entry of resultList_yl becomes its own
	 * one-note row in getResult, and ylInvestNum is the note count getResult subtracts for those
	 * rows.
	 */
	private ArrayList<String> resultList;
	private ArrayList<String> resultList_2;
	private ArrayList<String> resultList_yl;

	private long ylInvestNum = 0;
	private long InvestNumCount = 0;

	private Button btn_btjsq;
	private LinearLayout layout_btContent;
	private ListView list_bt;
	private Button btn_btcxjs;
	private Button btn_btbuy;
	private Button btn_clear;
	private LinearLayout layout_bottom;
	private LinearLayout ll_layout_mi;
	/**
	 * Built by GetResultString and sent as LotteryNumber by myTask when commitFlag is 0, so
	 * GetResultString has to run before that task starts.
	 */
	private StringBuilder sb;
	private StringBuilder sb2;
	/**
	 * True when the fetched issue had already ended; the next timer expiry then refetches the
	 * issue instead of showing the closed-issue dialog.
	 */
	private boolean flag=false;
	/**
	 * Count of calculator items that BtStr serialized; myTask reads it right after calling BtStr.
	 */
	private int btCount=0;
	/**
	 * When false, myTask submits without checking id; the confirm button sets it back to true
	 * before each new submit.
	 */
	private boolean isDone=true;
	
	/**
	 * Parallel lists filled by getListBounsBall: one bonus value and one playFlag for each matched
	 * row, or for each sum value in a sum row.
	 */
	private List<Integer> mlist_bouns;
	private List<Integer> mlist_play;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// InitUI must run before InitListener and GetData, because GetData reaches InitListview
		// and InitTotalMoney, which touch the views. CheckLogin comes after GetData because it
		// reads PlayName, which GetData sets.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k3js_listnumber);
		MyApplication.getInstance().addActivity(this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		mlistview = (myScrollViewlistView) this
				.findViewById(R.id.k3js_list_listnumber);

		InitUI();
		InitListener();
		GetData();
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), PlayName + "JTH");
		Menu.InitMenu(K3JS_listNumber.this, "Lottery");
		// When offline, InitIssueAndTime shows placeholders and sets ChasesCount to 0, so the
		// follow "+" button cannot go past 1.
		if (AutoUpdate.isNetworkAvailable(K3JS_listNumber.this)) {
			if (mc == null) {
				new GetInfoIssueTask().execute(LotteryId); // 获取期号和剩余时间 做一些处理
			}
		} else {
			InitIssueAndTime();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes GetData read the new extras. GetData appends to mList without clearing
		// it, so a returning selection adds rows to the existing list.
		setIntent(intent);
		GetData();
		// While paused, the fetch is left to onResume, which runs it because IsonPause is set.
		if (!IsonPause)
			new GetInfoIssueTask().execute(LotteryId);
	}



	private void InitUI() {
		Txt_treaty = (TextView) findViewById(R.id.k3js_listnumber_txt_treaty);//协议
		Txt_Continue = (TextView) findViewById(R.id.k3js_listnumber_txt_continue);//继续选号
		Txt_Clear = (TextView) findViewById(R.id.k3js_listnumber_txt_clear);//清空
		Txt_InvestNumCount = (TextView) findViewById(R.id.k3js_ListNumber_Txt_InvestNum);//总注数
		Txt_SumMoney = (TextView) findViewById(R.id.k3js_ListNumber_Txt_CountMoney);//金额
		Txt_Confirm = (TextView) findViewById(R.id.k3js_listnumber_Txt_Confirm);//代购、简易追号

		Txt_Timer = (TextView) findViewById(R.id.k3js_listnumber_Txt_Timer);//时间
		Txt_issue = (TextView) findViewById(R.id.k3js_ListNumber_txt_issue);//期号

		Txt_multipleLeft = (TextView) findViewById(R.id.k3js_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) findViewById(R.id.k3js_listnumber_Txt_multipleRight);
		Txt_FollowLeft = (TextView) findViewById(R.id.k3js_listnumber_Txt_FollowLeft);
		Txt_FollowRight = (TextView) findViewById(R.id.k3js_listnumber_Txt_FollowRight);
		Edt_multiple = (EditText) findViewById(R.id.k3js_listnumber_Edt_multiple);//倍数
		Edt_Follow = (EditText) findViewById(R.id.k3js_listnumber_Edt_Follow);//追号
		
		textView_time = (TextView) findViewById(R.id.k3js_ln_time); //离截止时间/离下期投注时间

		layout_bottom = (LinearLayout) findViewById(R.id.k3js_listNumber_ll_bottom);//底部
		ll_layout_mi = (LinearLayout) findViewById(R.id.layout_k3mi);
		btn_btjsq = (Button) findViewById(R.id.btn_btjsq);//倍投计算器
		layout_btContent = (LinearLayout) findViewById(R.id.layout_btContent);
		list_bt = (ListView) findViewById(R.id.list_bt);//倍投计算器的list
		btn_btcxjs = (Button) findViewById(R.id.btn_btcxjs);
		btn_btbuy = (Button) findViewById(R.id.btn_btbuy);
		btn_clear = (Button) findViewById(R.id.btn_btclear);
	}

	public void InitListener() {
		Txt_treaty.setOnClickListener(this);
		Txt_Continue.setOnClickListener(this);
		Txt_Clear.setOnClickListener(this);
		Txt_Confirm.setOnClickListener(this);
		
		Txt_multipleLeft.setOnClickListener(this);
		Txt_multipleRight.setOnClickListener(this);
		Txt_FollowLeft.setOnClickListener(this);
		Txt_FollowRight.setOnClickListener(this);
		
		btn_btjsq.setOnClickListener(this);
		btn_btcxjs.setOnClickListener(this);
		btn_btbuy.setOnClickListener(this);
		btn_clear.setOnClickListener(this);
		
		Edt_multiple.addTextChangedListener( new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
	}

	private void InitIssueAndTime() {
		Txt_Timer.setText("----");
		Txt_issue.setText("----");
		// With id at -1, a later submit goes through myTask's issue-fetch branch first.
		ChasesCount = 0;//追号期数
		id = -1;//isues的id

	}
	
	public void InitTotalMoney() { // 修改总投注，总金额
		try {
			// An empty field falls back to its hint. A non-numeric value throws, which the catch
			// below absorbs, leaving the previous totals on screen.
			int multiple = 1, Follow = 1;
			if (!Edt_multiple.getText().toString().equals("")) {
				multiple = Integer.parseInt(Edt_multiple.getText() + "");
			} else {
				multiple = Integer.parseInt(Edt_multiple.getHint() + "");
			}
			if (!Edt_Follow.getText().toString().equals("")) {
				Follow = Integer.parseInt(Edt_Follow.getText() + "");
			} else {
				Follow = Integer.parseInt(Edt_Follow.getHint() + "");
			}

			int Summoney = 0;
			int InvestNumCount = 0;

			// Sums every row; for example, rows of 3 notes/6 and 1 note/2 give InvestNumCount 4
			// and Summoney 8.
			for (int j = 0; j < mList.size(); j++) {
				Map<String, Object> map = mList.get(j);

				InvestNumCount += Integer.parseInt(map.get("InvestNum") + "");
				Summoney += Integer.parseInt(map.get("Money") + "");
			}

			// A zero multiple or follow shows a count of 0; the money below is 0 as well, since
			// the product includes the zero.
			if (multiple == 0 || Follow == 0) {
				Txt_InvestNumCount.setText("0");

			} else {
				Txt_InvestNumCount.setText(InvestNumCount + "");
			}
			// Money is multiple x follow x row money; with the rows above, multiple 2 and follow 3
			// give 2*3*8 = 48. The count shown is not scaled.
			Txt_SumMoney.setText((multiple * Follow * Summoney) + "");
		} catch (Exception e) {

			e.printStackTrace();
		}
	}
	

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs again on each restart so that a logged-out user is routed to login before betting.
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), PlayName + "JTH");
		MyApplication.getInstance().addActivity(K3JS_listNumber.this);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back goes through K3_retun2xq, which asks for confirmation when rows exist, instead of
		// the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			K3_retun2xq();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopping the timer while paused means onResume has to refetch the issue; the
		// placeholders show until that fetch finishes.
		if (mc != null) {
			mc.cancel();
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			mc = null;
		}
		IsonPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if (AutoUpdate.isNetworkAvailable(K3JS_listNumber.this)) {
			if (mc == null && IsonPause == true) {
				new GetInfoIssueTask().execute(LotteryId); // 获取期号和剩余时间 做一些处理
				IsonPause = false;
			}
		} else {
			InitIssueAndTime();//判断网络情况
		}
		// A BtFlag of 1 switches this screen into calculator mode: the normal bottom bar hides,
		// and list_bt is filled from a new btAdapter. The flag is reset here so that this happens
		// once per set.
		if(gpBtjsq.BtFlag==1){
			gpBtjsq.BtFlag=0;
			layout_bottom.setVisibility(View.GONE);
			ll_layout_mi.setVisibility(View.GONE);
			btn_btjsq.setVisibility(View.GONE);
			layout_btContent.setVisibility(View.VISIBLE);
			layout_btContent.setTag(1);

			btn_btcxjs.setVisibility(View.VISIBLE);
			btn_btbuy.setVisibility(View.VISIBLE);
			Btadapter= new btAdapter(this);
			list_bt.setAdapter(Btadapter);
			// Sets list_bt's height from its children, so the list can be shown whole inside the
			// surrounding layout.
			UtilityListView.setListViewHeightBasedOnChildren(list_bt);

		}
	}

	private void InitListview() { // 初始化listview
		
		// A new adapter is built on every change instead of notifying the old one, so each rebuild
		// rebinds all rows and their delete handlers.
		SimpleAdapter mAdapter = new SimpleAdapter(this, mList, R.layout.k3js_listnumberitem, mFrom, mTo) {
			public View getView(final int position, View convertView,ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel = (TextView) view.findViewById(R.id.k3js_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// position is captured when the row is bound. Rebuilding the adapter
						// straight after the removal rebinds the remaining rows, so their captured
						// positions match the list again.
						mList.remove(position);
						InitListview();
					}
				});

				return view;
			}
		};
		mlistview.setAdapter(mAdapter);
		// Totals are recomputed on every rebuild, so adds, deletes and clears all refresh them.
		InitTotalMoney();
	}

	public String GetResultString() {
		sb = new StringBuilder();
		// Builds "playID$number$notes$multiple$money*multiple$0$1$1" for each row, joined by '@'.
		// Example: sum row "4,5", 2 notes, money 4, multiple 3 in lottery 86 gives
		// "8601$4,5$2$3$12$0$1$1".
		int length = mList.size();
		for (int i = 0; i < length; i++) {
			Map<String, Object> map = mList.get(i);
			String number = new String();

			if (LotteryId == 86) {
				if (map.get("play").equals(getString(playmethods_Items[0]))) {
					playID = 8601;
					number = (String) map.get("ball");
				} else if (map.get("play")
						.equals(getString(playmethods_Items[1]))) {
					playID = 8602;
					number = (String) map.get("ball");
				} else if (map.get("play")
						.equals(getString(playmethods_Items[2]))) {
					playID = 8603;
					number = (String) map.get("ball");
				} else if (map.get("play")
						.equals(getString(playmethods_Items[3]))) {
					playID = 8604;
					number = (String) map.get("ball");
				} else if (map.get("play")
						.equals(getString(playmethods_Items[4]))) {
					playID = 8605;
					number = (String) map.get("ball");
				} else if (map.get("play")
						.equals(getString(playmethods_Items[5]))) {
					playID = 8606;
					number = (String) map.get("ball");
				} else if (map.get("play")
						.equals(getString(playmethods_Items[6]))) {
					playID = 8607;
					number = (String) map.get("ball");
				} else if (map.get("play")
						.equals(getString(playmethods_Items[7]))) {
					playID = 8608;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(
						getString(playmethods_Items[8]))) {
					// Turns the display form into the sent form: "胆 1,2 拖 3,4" loses the "胆 "
					// prefix and then becomes "1,2#3,4".
					playID = 86071; // 胆拖
					number = ((String) map.get("ball")).replace("胆 ", "")
							.replace(" 拖 ", "#");
				} else if (map.get("play").equals(
						getString(playmethods_Items[9]))) {
					number = ((String) map.get("ball")).replace("胆 ", "")
							.replace(" 拖 ", "#");
					playID = 86061;
				}

			} else if(LotteryId == 89){

				if (map.get("play").equals(getString(playmethods_Items[0]))) {
					playID = 8901;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[1]))) {
					playID = 8902;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[2]))) {
					playID = 8903;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[3]))) {
					playID = 8904;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[4]))) {
					playID = 8905;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[5]))) {
					playID = 8906;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[6]))) {
					playID = 8907;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[7]))) {
					playID = 8908;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[8]))) {
					playID = 89071;
					number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ","#");
				} else if (map.get("play").equals(getString(playmethods_Items[9]))) {
					number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
					playID = 89061;
				}
			}else if (LotteryId==90) {
				if (map.get("play").equals(getString(playmethods_Items[0]))) {
					playID = 9001;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[1]))) {
					playID = 9002;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[2]))) {
					playID = 9003;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[3]))) {
					playID = 9004;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[4]))) {
					playID = 9005;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[5]))) {
					playID = 9006;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[6]))) {
					playID = 9007;
					number = (String) map.get("ball");
				} else if (map.get("play").equals(getString(playmethods_Items[7]))) {
					playID = 9008;
					number = (String) map.get("ball");
					
				} else if (map.get("play").equals(getString(playmethods_Items[8]))) {
					playID = 90071;
					number = ((String)map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
				} else if (map.get("play").equals(getString(playmethods_Items[9]))) {
					number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
					playID = 90061;
				}
				
			}
			// The same empty-to-hint fallback as InitTotalMoney, so the sent multiple matches the
			// one shown in the totals.
			String _multiple;
			if ("".equals(Edt_multiple.getText().toString())) {
				_multiple = Edt_multiple.getHint().toString();
			} else {
				_multiple = Edt_multiple.getText().toString();
			}
			String myf = "$";
			String InvestNum = (String) map.get("InvestNum");
			sb.append(playID).append(myf).append(number).append(myf).
			append(InvestNum).append(myf).append(_multiple).append(myf).
			append(Integer.parseInt(map.get("Money").toString()) * Integer.parseInt(_multiple)).append("$").append(0).append("$").append(1).append("$").append(1);
			sb.append("@");
		}
		// Drops the trailing '@'. This relies on mList having at least one row, which both callers
		// check before calling.
		sb = sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}
	private String BtStr(){
		// Emits one segment per calculator item from the static gpBtjsq.list, each segment holding
		// every row at that item's multiple. Items are separated by '@', and an optional "=skip"
		// goes after the last one. Returns "" and shows a toast when no rows are selected.
		btCount=0;
		StringBuilder tmpSb = new StringBuilder();
		if(mList.size()>0){//判断是否选号。
		for(int j=0;j<gpBtjsq.list.size();j++){
			btjsqItem item = gpBtjsq.list.get(j);
		
			// Items whose CurIssueInput is 0 are left out, and only the included items are counted
			// in btCount.
			if(item.CurIssueInput!=0){
			btCount++;
			sb2 = new StringBuilder();
			int length = mList.size();
			for (int i = 0; i < length; i++) {
				String number = new String();
				Map<String, Object> map = mList.get(i);
				
				if (LotteryId == 86) {
					if (map.get("play").equals(getString(playmethods_Items[0]))) {
						playID = 8601;
						number = (String) map.get("ball");
					} else if (map.get("play")
							.equals(getString(playmethods_Items[1]))) {
						playID = 8602;
						number = (String) map.get("ball");
					} else if (map.get("play")
							.equals(getString(playmethods_Items[2]))) {
						playID = 8603;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[3]))) {
						playID = 8604;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[4]))) {
						playID = 8605;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[5]))) {
						playID = 8606;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[6]))) {
						playID = 8607;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[7]))) {
						playID = 8608;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[8]))) {
						playID = 86071; // 胆拖
						number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
					} else if (map.get("play").equals(getString(playmethods_Items[9]))) {
						number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
						playID = 86061;
					}

				} else if(LotteryId == 89){

					if (map.get("play").equals(getString(playmethods_Items[0]))) {
						playID = 8901;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[1]))) {
						playID = 8902;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[2]))) {
						playID = 8903;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[3]))) {
						playID = 8904;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[4]))) {
						playID = 8905;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[5]))) {
						playID = 8906;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[6]))) {
						playID = 8907;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[7]))) {
						playID = 8908;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[8]))) {
						playID = 89071;
						number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ","#");
					} else if (map.get("play").equals(getString(playmethods_Items[9]))) {
						number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
						playID = 89061;
					}
				}else if (LotteryId==90) {
					if (map.get("play").equals(getString(playmethods_Items[0]))) {
						playID = 9001;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[1]))) {
						playID = 9002;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[2]))) {
						playID = 9003;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[3]))) {
						playID = 9004;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[4]))) {
						playID = 9005;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[5]))) {
						playID = 9006;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[6]))) {
						playID = 9007;
						number = (String) map.get("ball");
					} else if (map.get("play").equals(getString(playmethods_Items[7]))) {
						playID = 9008;
						number = (String) map.get("ball");
						
					} else if (map.get("play").equals(getString(playmethods_Items[8]))) {
						playID = 90071;
						number = ((String)map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
					} else if (map.get("play").equals(getString(playmethods_Items[9]))) {
						number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
						playID = 90061;
					}
					
				}
				// Same field layout as GetResultString, except the multiple comes from the item.
				// With playFlag 0, the number is trimmed and its inner spaces become '&'.
				sb2.append(playID+"$");
				if(playFlag==0){
					sb2.append(number.trim().replace(" ", "&"));
				}else{
					sb2.append(number);
				}
				sb2.append("$");
				sb2.append(Integer.parseInt(map.get("InvestNum").toString()));
				sb2.append("$");
				sb2.append(item.multiple+"$");
				// Money is recomputed as notes x item multiple x 2 instead of being read from the
				// row; 3 notes at multiple 4 give 24.
				sb2.append(Integer.parseInt(map.get("InvestNum").toString())*item.multiple*2+"$");
				// Rows inside one item are joined by '&', and '@' closes the item; two rows give
				// "...$0$1$1&...$0$1$1@".
				if (i == length - 1) {
					sb2.append("0$1$1@");
				}else{
					sb2.append("0$1$1");
				}
				if (length > 1 && i != length - 1) {
					sb2.append("&");
				}
			}
			tmpSb.append(sb2.toString());
				// The skip value is appended once, after the last calculator item and only when
				// positive, as "=N@".
				if(j==gpBtjsq.list.size()-1){
					if (item.skip>0) {
						tmpSb.append("=");
						tmpSb.append(String.valueOf(item.skip)+"@");
					}
				}
			}
			
		}
		// Removes the final '@' added after the last item, or after the skip value.
		if(tmpSb.length()>0){
			tmpSb.replace(tmpSb.length() - 1, tmpSb.length(), "");
		}
		return tmpSb.toString();
		}else{
			Toast.makeText(this, "请选择投注内容", 1000).show();
		}
		return "";
	}

	// 读取传入的选号数据并填充列表

	public void GetData() {
		// The three lists are reset first, so a missing extra leaves them empty instead of holding
		// the previous selection. mList itself is not reset.
		resultList = new ArrayList<String>();
		resultList_2 = new ArrayList<String>();
		resultList_yl = new ArrayList<String>();
		// 获取传参
		Intent intent = this.getIntent();
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			PlayName = bundle.getString(Const.PlayName);
			LotteryId = bundle.getInt(Const.LottryId);
			Log.i("PlayName+LotteryId", PlayName + LotteryId);
			resultList = (ArrayList<String>) bundle.get("resultList");
			resultList_2 = (ArrayList<String>) bundle.get("resultList_2");
			resultList_yl = (ArrayList<String>) bundle.get("resultList_yl");

			ylInvestNum = bundle.getLong("ylInvestNum");
			// The InvestNum extra arrives as a String; it is stored back as text in map together
			// with TotalMoney, and getResult parses both.
			InvestNumCount = Long.parseLong(bundle.getString("InvestNum"));
			map.put("InvestNum", InvestNumCount + "");
			map.put("TotalMoney", bundle.getString("TotalMoney"));
			getResult(bundle.getString("play"), map);
			

		}
		InitTotalMoney();
	}

	public void getResult(String play, HashMap<String, String> map) {
		// Branches on the play label to turn the selected lists into rows. Every one-note row
		// built here is priced at 2. Each such row also reduces Num and Money, so the combined row
		// gets only the leftover count.
		String InvestNum = map.get("InvestNum");
		String TotalMoney = map.get("TotalMoney");
		int Num = Integer.parseInt(InvestNum);
		int Money = Integer.parseInt(TotalMoney);
		StringBuffer result = new StringBuffer();
		// The dan-tuo plays produce one row shaped like "胆 1,2 拖 3,4". GetResultString later
		// rewrites it to "1,2#3,4".
		if (play.equals("胆拖二不同号") || play.equals("胆拖三不同号")) {
			String number;
			String douhao = ",";
			result.append("胆 ");
			for (int i = 0, length = resultList.size(); i < length; i++) {
				String s = resultList.get(i);
				result.append(s.trim()).append(douhao);
			}
			if (result.length() > 0) {
				result = result.replace(result.length() - 1, result.length(),
						"");
			}
			result.append(" 拖 ");
			for (int i = 0, length = resultList_2.size(); i < length; i++) {
				String s = resultList_2.get(i);
				result.append(s.trim()).append(douhao);
			}

			if (result.length() > 0) {
				result = result.replace(result.length() - 1, result.length(),
						"");
			}
			map.put("result", result.toString());
			number = map.get("result");
			if (number != "") {
				addmMap(play, number, Num + "", Money + "");
			}
		} else if (play.equals("和值")) {
			// For sum picks, a sum of 3 or 18 becomes its own 三同号单选 row ("111" or "666"), and the
			// other sums are joined into one row.
			String douhao = ",";
			if (resultList_yl.size() > 0) {

				for (String s : resultList_yl) {
					if (s.equals("3")) {
						addmMap("三同号单选", "111", "1", "2");
						Num--;
						ylInvestNum -= 1;
						Money -= 2;
					} else if (s.equals("18")) {
						addmMap("三同号单选", "666", "1", "2");
						Num--;
						ylInvestNum -= 1;
						Money -= 2;
					} else {
						result.append(s.trim()).append(douhao);
					
					}
					
				}
						if (result.length() > 0) {
							result = result.replace(result.length() - 1,result.length(), "");
						}
						map.put("result", result.toString());
						String number = map.get("result");
						if (!number.equals("")) {
							// The combined row for resultList_yl uses ylInvestNum after the 3/18
							// picks are removed; for example, 5 notes with one "18" leave a row of
							// 4 notes and 8.
							addmMap(play, number, ylInvestNum + "", (ylInvestNum * 2) + "");
						}
			}

			if (resultList.size() > 0) {
				result = new StringBuffer();
				for (int i = 0, length = resultList.size(); i < length; i++) {
					String s = resultList.get(i);
					if (s.equals("3")) {
						addmMap("三同号单选", "111", "1", "2");
						Num--;
						Money -= 2;
					} else if (s.equals("18")) {
						addmMap("三同号单选", "666", "1", "2");
						Num--;
						Money -= 2;
					} else {
						result.append(s.trim()).append(douhao);
					}
				}
				if (result.length() > 0) {
					result = result.replace(result.length() - 1,result.length(), "");
				}

				map.put("result", result.toString());
				String number = map.get("result");
				if (!number.equals("")) {
					// The main-list row gets Num minus the notes already spent on resultList_yl,
					// at 2 per note.
					addmMap(play, number, (Num - ylInvestNum) + "",
							((Num - ylInvestNum) * 2) + "");
				}
			}
		} else if (play.equals("三同号通选")) {
			// The 三同号通选 play always sends this fixed list of numbers, with the note count and
			// money passed in.
			String s = "111,222,333,444,555,666";
			map.put("result", s);
			String number = map.get("result");
			if (number != "") {
				addmMap(play, number, Num + "", Money + "");
			}
		} else if (play.equals("二同号单选")) {
			if (resultList_yl.size() > 0) {

				for (String s : resultList_yl) {
					// 得到一个字符数组，前两位相同时直接作为同号
					char[] c = s.toCharArray();
					// A three-character pick is rewritten pair-first: "112" becomes "11#2", and
					// "122" falls to the else branch and becomes "22#1".
					if (c[0] == c[1]) {
						addmMap("二同号单选", c[0] + "" + c[1] + "#" + c[2], "1",
								"2");
						Num--;
						ylInvestNum -= 1;
						Money -= 2;

					} else {
						addmMap("二同号单选", c[1] + "" + c[2] + "#" + c[0], "1",
								"2");
						Num--;
						ylInvestNum -= 1;
						Money -= 2;
					}
				}
			}
			if (resultList.size() > 0) {

				for (int i = 0, length = resultList.size(); i < length; i++) {
					String s = resultList.get(i);
					result.append(s.trim()).append(",");
				}
				if (result.length() > 0) {
					result = result.replace(result.length() - 1,
							result.length(), "");
				}
				// The main selection becomes "pairs#singles", for example "11,22#3,4", with the
				// leftover note count.
				result.append("#");
				for (int i = 0, length = resultList_2.size(); i < length; i++) {
					String s = resultList_2.get(i);
					result.append(s.trim()).append(",");
				}
				if (result.length() > 0) {
					result = result.replace(result.length() - 1,
							result.length(), "");
				}
				addmMap("二同号单选", result.toString(), (Num - ylInvestNum) + "",
						((Num - ylInvestNum) * 2) + "");

			}
		} else if (play.equals("三连号通选")) {
			String s = "123,234,345,456";
			map.put("result", s);
			String number = map.get("result");
			if (number != "") {
				addmMap(play, number, Num + "", Money + "");
			}
		} else if (play.equals("二同号和值") || play.equals("二同号跨度")
				|| play.equals("二同号形态")) {
			// Each pick becomes its own one-note 二同号单选 row; Num and Money from the extras are not
			// used in this branch.
			if (resultList.size() > 0) {
				for (int i = 0; i < resultList.size(); i++) {
					addmMap("二同号单选", resultList.get(i), "1", "2");
				}

			}
		} else if (play.equals("三不同和值") || play.equals("三不同跨度")
				|| play.equals("三不同形态")) {
			if (resultList.size() > 0) {
				for (int i = 0; i < resultList.size(); i++) {
					addmMap("三不同号", resultList.get(i), "1", "2");
				}
			}

		} else if (play.equals("三不同号")) {

			if (resultList_yl.size() > 0) {

				for (String s : resultList_yl) {

					// 得到一个字符数组
					char[] c = s.toCharArray();
					// Splits a three-character pick into a comma list, so "123" becomes "1,2,3".
					addmMap("三不同号", c[0] + "," + c[1] + "," + c[2], "1", "2");
					Num--;

					Money -= 2;

				}
			}

			if (resultList.size() > 0) {
				String douhao = ",";
				for (int i = 0, length = resultList.size(); i < length; i++) {
					String s = resultList.get(i);
					result.append(s.trim()).append(douhao);
				}

			}
			if (result.length() > 0) {
				result = result.replace(result.length() - 1, result.length(),
						"");
			}
			map.put("result", result.toString());
			String number = map.get("result");
			if (number != "") {
				addmMap(play, number, Num + "", Money + "");
			}

		} else {

			// Any other play: each resultList_yl entry becomes a one-note row as is, and
			// resultList is joined by commas into one row holding the remaining notes.
			if (resultList_yl.size() > 0) {
				for (String s : resultList_yl) {
					Log.i("resultList_yl", s + "");
					addmMap(play,s,"1","2");	
					Num--;
					Money -= 2;
				
				}
			}

				String douhao = ",";
				for (int i = 0, length = resultList.size(); i < length; i++) {
					String s = resultList.get(i);
						result.append(s.trim()).append(douhao);
					}
				if (result.length() > 0) {
					result = result.replace(result.length() - 1,
							result.length(), "");
				}

				map.put("result", result.toString());
				String number = map.get("result");
				if (number != "") {
					addmMap(play, number, Num + "", Money + "");
				}
			}

	}

	public void addmMap(String play, String ball, String InvestNum, String Money) {
		// Each call adds one row and rebuilds the adapter and totals, so getResult's loops rebuild
		// once per row they add.
		mMap = new HashMap<String, Object>();
		mMap.put("play", play);
		mMap.put("ball", ball);
		mMap.put("InvestNum", InvestNum);
		mMap.put("Money", Money);

		mList.add(mMap);
		InitListview();
	}

	// 获取时间，判断时间的天，小时，分
	@SuppressLint("SimpleDateFormat")
	public void InitDate() {
		// Both EndTime and ClientTime may use either dash or slash dates; the presence of a '-'
		// chooses the parser.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date Enddate;
			if (isusesinfo.EndTime.indexOf("-") >= 0) {
				Enddate = df.parse(isusesinfo.EndTime);
			} else {
				Enddate = df2.parse(isusesinfo.EndTime);
			}
			Date NowDate;
			if (isusesinfo.ClientTime.indexOf("-") >= 0) {
				NowDate = df.parse(isusesinfo.ClientTime);
			} else {
				NowDate = df2.parse(isusesinfo.ClientTime);
			}
			// Only day-of-month numbers are subtracted; a negative result is adjusted by
			// CheckTime.InitDay using the current month and year.
			Day = Enddate.getDate() - NowDate.getDate();

			if (Day < 0) {
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1,
						NowDate.getYear());
			}

			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
			}

			// Borrowing example: end 11:02 and now 10:58 give Hour 1 and Minute -56, which become
			// Hour 0 and Minute 4.
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0) {
				if (Hour > 0) {
					Hour--;
					Minute += 60;
				} else if (Hour <= 0 && Day > 0) {
					Day--;
					Hour = 23;
					Minute += 60;
				}
			}
			// Second may be negative, for example -30 for an end at :20 and a client time at :50.
			// onPostExecute hands that case to CheckDate.
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service",
					"k3js_timeservice_initDate" + e.getMessage());
		}
	}

	// 校对现在的时间，判断时间是不是减为了0
	public boolean CheckDate() {
		boolean b = true;
		// Called when a seconds run is over. It shows the time, refills Second by 59 and borrows
		// one minute. Minute 0 with Hour 1 becomes Hour 0, Minute 59. It returns false once
		// Minute, Hour and Day are all used up.
		Second--;
		Txt_Timer.setText(GetTimeString() + "");
		// Example: Second -30 and Minute 2 give Second 28 and Minute 1 after this call.
		Second += 59;
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour--;
				Minute += 59;
			} else if (Hour <= 0 && Day > 0) {
				Day--;
				Hour = 23;
				Minute = 59;
			} else {
				b = false;
			}
		} else {
			Minute--;
		}
		return b;

	}

	public void K3_retun2xq() {
		// With rows present, leaving needs confirmation because mList is cleared. Either way, this
		// activity finishes and returns to K3JS_main with the lottery id and play name.
		if (mList.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(K3JS_listNumber.this);
			builder.setMessage("退出选球数据将不做保留，确定退出？").setTitle("提示");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					mList.removeAll(mList);
					Intent intent = new Intent(K3JS_listNumber.this,K3JS_main.class);
					intent.putExtra(Const.LottryId, LotteryId);
					intent.putExtra(Const.PlayName, PlayName);
					K3JS_listNumber.this.finish();
					K3JS_listNumber.this.startActivity(intent);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// 取消处理
					dialog.dismiss();
				}
			});
			builder.create().show();

		} else {
			Intent intent = new Intent(K3JS_listNumber.this, K3JS_main.class);
			intent.putExtra(Const.LottryId, LotteryId);
			intent.putExtra(Const.PlayName, PlayName);
			K3JS_listNumber.this.finish();
			K3JS_listNumber.this.startActivity(intent);
		}
	}

	// 设置时：分：秒
	public synchronized String GetTimeString() {
		// Each field is zero-padded below 10, so Hour 1, Minute 5, Second 9 show as "01:05:09".
		// Day is not shown.
		String tmp = (Hour >= 10 ? Hour : "0" + Hour) + ":"
				+ (Minute >= 10 ? Minute : "0" + Minute) + ":"
				+ (Second >= 10 ? Second : "0" + Second);
		return tmp;
	}

	@Override
	// 点击事件响应。
	public void onClick(View v) {
		Intent intent;
		Intent intentbt;
		switch (v.getId()) {
		case R.id.k3js_listnumber_txt_continue:
			intent = new Intent(this, K3JS_main.class);//跳到继续投注界面。
			intent.putExtra(Const.LottryId, LotteryId);
			intent.putExtra(Const.PlayName, PlayName);
			// Going back to choose more numbers also leaves calculator mode and empties the shared
			// gpBtjsq.list, so an old plan does not stay attached to changed rows.
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.VISIBLE);
			layout_btContent.setTag(0);
			ll_layout_mi.setVisibility(View.VISIBLE);
			gpBtjsq.list.clear();
			startActivity(intent);
			break;
		case R.id.k3js_listnumber_txt_clear:
			mList.removeAll(mList);
			InitListview();
			InitTotalMoney();
			break;
		case R.id.btn_btclear:
			// Restores the normal bottom bar and discards the calculator plan; the bet rows
			// themselves are kept.
			layout_bottom.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			layout_btContent.setTag(0);
			gpBtjsq.list.clear();
			Btadapter.notifyDataSetChanged();
			break;
		case R.id.k3js_listnumber_Txt_multipleLeft://减
			// An empty field is first set to "1"; that triggers the watcher, and the value then
			// decreases only while it is above 1.
			if((Edt_multiple.getText()+"").equals("")){
				Edt_multiple.setText("1");
			}
			int i =Integer.parseInt(Edt_multiple.getText()+"");
			if(i>1){
				i--;
				Edt_multiple.setText(""+i);
				InitTotalMoney();
			}
			break;
		case R.id.k3js_listnumber_Txt_multipleRight://加
			if((Edt_multiple.getText()+"").equals("")){
				Edt_multiple.setText("1");
			}
			i =Integer.parseInt(Edt_multiple.getText()+"");
			// Increments stop at 2000, the same ceiling the textWatch watcher enforces for typed
			// values.
			if(i<2000){
				i++;
				Edt_multiple.setText(""+i);
				InitTotalMoney();
			}else{
				Toast.makeText(this, "最高不能高于2000倍", Toast.LENGTH_SHORT).show();

			}
			
			break;
		case R.id.k3js_listnumber_Txt_FollowLeft://追号少
			if((Edt_Follow.getText()+"").equals("")){
				Edt_Follow.setText("1");
			}
			i =Integer.parseInt(Edt_Follow.getText()+"");
			if(i>1){
				i--;
				Edt_Follow.setText(i+"");
				InitTotalMoney();
			}
			break;
		case R.id.k3js_listnumber_Txt_FollowRight://追号多
			if((Edt_Follow.getText()+"").equals("")){
				Edt_Follow.setText("1");
			}
			i =Integer.parseInt(Edt_Follow.getText()+"");
			Log.i("ChasesCount", "i="+i+" ChasesCount="+ChasesCount);
			// ChasesCount sets the ceiling; when it is 0 (offline), no increment is possible and
			// the toast reports 0.
			if(i<ChasesCount){
				i++;
				Edt_Follow.setText(i+"");
				InitTotalMoney();
			}else{
				Toast.makeText(this, "最多追号" + ChasesCount + "期", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.btn_btbuy:
			if(!(mList.size()>0)){//判断是否选号。
				Toast.makeText(this, "请选择投注号码", 1000).show();
				break;
			}

			// GetResultString fills sb here, but the commitFlag 1 path of myTask sends the string
			// built by BtStr instead.
			if (T_Users.get_id() > 0) {
				GetResultString();
				dialog = new ProgressDialog(this);
				dialog.setMessage("正在提交，请稍后...");
				dialog.setCanceledOnTouchOutside(false);
				dialog.show();

				new myTask().execute( 1);
			} else {
				intent = new Intent(this, login.class);
				startActivityForResult(intent, 0);
			}
			break;
		case R.id.btn_btjsq:
		case R.id.btn_btcxjs:
			 // Both the calculator button and the recalculate button open gpBtjsq, and only when
			 // rows exist.
			 if (mList.size()<1) {//判断是否选号
				Toast.makeText(getApplicationContext(), "选球不能为空！", Toast.LENGTH_SHORT).show();
			}else{
				 intentbt = new Intent(this, gpBtjsq.class);
				
				getListBounsBall(mList);
				String _multiple;
				if (Edt_multiple.getText().toString().equals("")) {
					_multiple = Edt_multiple.getHint().toString();
				} else {
					_multiple = Edt_multiple.getText().toString();
				}
				// Money for one multiple: for example, a total of 20 at multiple 2 gives 10. If
				// the smallest bonus among the rows is below that, the calculator is not opened.
				int tzMoney = (Integer.parseInt(Txt_SumMoney.getText().toString())/Integer.parseInt(_multiple));
				if (Collections.min(mlist_bouns)<tzMoney) {
					Toast.makeText(getApplicationContext(), "投注金额大于单注中奖金额", Toast.LENGTH_SHORT).show();
				}else{
					intentbt.putExtra("oneBounsMoney", Collections.min(mlist_bouns));
					intentbt.putExtra("multiple", _multiple);
					if (isusesinfo!=null && isusesinfo.ID>0) {
						intentbt.putExtra("issueName",isusesinfo.Name);
					}else {
						intentbt.putExtra("issueName","----");
					}
					intentbt.putExtra("playMoney", Integer.parseInt(Txt_SumMoney.getText().toString()));
					// One row passes its own playFlag; several rows pass 22.
					if (mList.size()==1) {
						intentbt.putExtra("playFlag", mlist_play.get(0));
					}else {
						intentbt.putExtra("playFlag", 22);
					}

					startActivity(intentbt);
				}
			}
			
			break;
		case R.id.k3js_listnumber_Txt_Confirm://代购、简易追号。
					if (this.mList.size() > 0) {
					if (!AutoUpdate.isNetworkAvailable(K3JS_listNumber.this)) {
						AutoUpdate.showNetWorkDialog(K3JS_listNumber.this);
					} else if (Integer.parseInt(Txt_SumMoney.getText().toString()) > 20000) {
							new CustomDialog().errorDialog("投注金额不能超过20000元", K3JS_listNumber.this);
							//当金额大于20000时
							}else if(mList.size()<=0){
								Toast.makeText(getApplicationContext(),"请选择注数", 1000).show();
							} else {
								if (T_Users.get_id() > 0) {
									GetResultString();
									
									
									// Setting isDone back to true lets myTask fetch the issue
									// first if id is still unknown.
									isDone=true;
									dialog = new ProgressDialog(this);
									dialog.setMessage("正在提交，请稍后...");
									dialog.setCanceledOnTouchOutside(false);
									dialog.show();
									new myTask().execute(0);
								} else {
									intent = new Intent(this,login.class);
									startActivityForResult(intent, 0);
								}
						}						
					}else{
						Toast.makeText(this, "请选择投注号码", 1000).show();
					}
					break;
		}
	}

	 


	
	private void getListBounsBall(List<Map<String, Object>> list) {
		// Fills mlist_bouns and mlist_play with one entry per matched row, and one entry per sum
		// value for sum rows. Example: a sum row "4,5" adds 80 and 40, each with playFlag 12.
		mlist_play = new ArrayList<Integer>();
		mlist_bouns= new ArrayList<Integer>();
		String [] str;
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			for (int j = 0; j < playmethods_Items.length; j++) {
				if (map.get("play").equals(getString(playmethods_Items[j]))) {
					if (j > 0) {
						mlist_play.add(j + 12);
						mlist_bouns.add(oneBounsMoney[j-1]);
					}else {
						str= map.get("ball").toString().split(",");
						for (int k = 0; k < str.length; k++) {
							mlist_play.add(j + 12);
							mlist_bouns.add(oneBounsMoneyHz[Integer.parseInt(str[k])-3]);
						}
						
					}

				}
			}
		}

	}

	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {
		protected void onPreExecute() {
			super.onPreExecute();
			// Stops any running timer and shows placeholders, so nothing counts down while the
			// fetch is pending. ChasesCount returns to 99 meanwhile.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			Service_Flag = 0;
			id = -1;
			ChasesCount = 99;
		}

		protected Boolean doInBackground(Integer... params) {
			boolean b = true;
			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					// isusesinfo is assigned on the background thread and read later on the UI
					// thread by InitDate and the timer code.
					isusesinfo = gson.fromJson(jboj.toString(),IsusesInfo.class);
					if (isusesinfo != null) {
						b = true;
					} else {
						b = false;
					}
				} else {
					b = false;
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog(
						"britenex.Lottery",
						"dlt_main_GetInfoIssueTask:" + e.getMessage());
				b = false;
			}
			return b;
		}

		protected void onPostExecute(Boolean result) {

			if (result) {
				InitDate();
				// If Day and Hour are zero and Minute is negative, or Minute is zero and Second is negative, the end time has
				// already passed. A 5 s timer then runs with flag true. Its onFinish finds
				// CheckDate false and fetches again, so this polls every 5 s until the next issue
				// opens.
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
					textView_time.setText("离下期投注还有:");
					flag = true; // 当flag为true时判断是否到下期投注
					mc = new myCountDown(5 * 1000, 1000);
					mc.start();
				} else {
					textView_time.setText("离截止还有:");
					flag = false; // 当flag为true时判断是否到下期投注
					// Only this branch publishes an issue id, so submission sees a positive id
					// only while the issue is still open.
					Service_Flag = 1;
					id = isusesinfo.ID;
					Txt_issue.setText(isusesinfo.Name);
					// The chase limit comes from the issue as text; a non-numeric value would
					// throw here on the UI thread.
					ChasesCount = (int) Integer.parseInt(isusesinfo.ChasesCount);
					endtime = isusesinfo.EndTime;
					// With positive seconds, the timer runs for Second+1 seconds. Otherwise
					// CheckDate borrows a minute first, and no timer starts if nothing is left.
					if (Second > 0) {
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();
					} else {
						if (CheckDate()) {
							mc = new myCountDown((Second + 1) * 1000, 1000);
							mc.start();
						}
					}
					Txt_Timer.setText(GetTimeString());
				}
			} else {
				// On a failed fetch, the placeholders from onPreExecute stay, and id -1 forces the
				// next submit to fetch the issue again.
				Service_Flag = 0;
				id = -1;
			}
		}
	}

	public class myCountDown extends CountDownTimer {
		/**
		 * Runs one minute's worth of seconds at a time; onFinish chains the next run through
		 * CheckDate until the time is used up.
		 */
		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// This timer clears its own reference, so a new one can be stored in mc below.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}

			if (CheckDate()) {
				Txt_Timer.setText(GetTimeString() + "");
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();
			} else { // 标示时间限制
				try {
					if (flag) {
						new GetInfoIssueTask().execute(LotteryId);
					} else {
						// When the issue closes, id becomes -1 and a dialog offers a refetch;
						// Cancel leaves the screen with no issue until the activity resumes or a
						// submit fetches one.
						Service_Flag = -1;
						id = -1;
						new CustomDialog().issueBtnEndDialog(
								K3JS_listNumber.this, isusesinfo.Name,
								new CustomDialog.BtnClick() {

									@Override
									public void Confirm() {
										new GetInfoIssueTask()
												.execute(LotteryId);

									}

									@Override
									public void Cancel() {

									}
								});

					}

				} catch (Exception e) {
					e.printStackTrace();
					if (mc == null) {
						Toast.makeText(K3JS_listNumber.this, "投注异常！",
								Toast.LENGTH_SHORT).show();
					}
				}

			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Remaining milliseconds divided by 1000 give whole seconds, so 28,400 ms shows as 28.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			Txt_Timer.setText(GetTimeString() + "");
		}
	}

	class myTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Result code: above 1 means success, with the balance in object. -10 means an issue was
		 * fetched and the submit must be retried, -2 means a network failure, and -1 means an
		 * exception.
		 */
		private Integer flag = 0;
		private Object object = null;
		private Integer commitFlag=0;
		@Override
		protected Integer doInBackground(Integer... params) {
			commitFlag=params[0];
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject objb = new JSONObject();
			// Submits only with a known issue or on the retry after a fetch; otherwise the else
			// branch fetches the issue and returns -10.
			try {
				// 没有期号时先获取期号
				if (id > 0 || !isDone) {
					
					//代购
					if (commitFlag ==0 ) {
						
						String _Follow;
						if (Edt_Follow.getText().toString().equals("")) {
							_Follow = Edt_Follow.getHint().toString();
						} else {
							_Follow = Edt_Follow.getText().toString();
						}
						// A follow count of 1 sends a single scheme for the current issue. A
						// larger count sends a chase task over that many issues instead, without
						// an IsuseID.
						if (Integer.parseInt(_Follow) == 1) {
							
							param.put("ID", T_Users.get_id());
							param.put("IsuseID", id);
							param.put("LotteryID", LotteryId);
							param.put("Title", "");
							param.put("Description", "");
							param.put("LotteryNumber", sb.toString());
							param.put("OpenUsers", "");
							param.put("SecrecyLevel", 1);
							param.put("SchemeBonusScale", 0);
							param.put("ReturnDescription", "");
							objb = api.getPostObject("InitiateScheme", param);
							// flag changes only when the response carries the result key;
							// otherwise it stays 0, and onPostExecute treats that as a failure.
							if (objb != null&&objb.get("InitiateSchemeResult")!=null) {
								Log.i("test", "objb != null");
								flag = Integer.parseInt(objb.get("InitiateSchemeResult").toString());
								object = objb.getString("ReturnDescription");
								Log.i("test", "flag:"+flag);
							}
						} else if (Integer.parseInt(_Follow) > 1) {
							
							param.put("ID", T_Users.get_id());
							param.put("StopWhenWinMoney", 1);
							param.put("Count", Integer.parseInt(_Follow));
							param.put("LotteryID", LotteryId);
							param.put("LotteryNumber", sb.toString());
							param.put("SchemeBonusScale", 0.04);
							param.put("ReturnDescription", "");
							objb = api.getPostObject("InitiateChaseTask", param);
							if (objb != null&&objb.get("InitiateChaseTaskResult")!=null) {
								
								flag = Integer.parseInt(objb.get("InitiateChaseTaskResult").toString());
								object = objb.getString("ReturnDescription");
							}
						}
						//倍投
					}else{
						param.put("ID", T_Users.get_id());
						param.put("StopWhenWinMoney", 1);
						// BtStr must be called before btCount is read, because it recomputes
						// btCount; the order of these two puts matters.
						param.put("LotteryNumber", BtStr());
						param.put("Count", btCount);
						param.put("LotteryID", LotteryId);
						param.put("SchemeBonusScale", 0.0);
						param.put("ReturnDescription", "");
						
						objb = api.getPostObject("InitiateChaseIsusesTask", param);
						if (objb != null&&objb.get("InitiateChaseIsusesTaskResult")!=null) {
							
							flag = Integer.parseInt(objb.get("InitiateChaseIsusesTaskResult").toString());
							object = objb.getString("ReturnDescription");
						}
					}

				} else {
					// Fetches the issue so that onPostExecute can store its id and start the
					// submit again.
					JSONObject paramID = new JSONObject();
					JsonDataGetApi apiID = new JsonDataGetApi();
					paramID.put("LotteryID", LotteryId);
					JSONObject jbojID = apiID.getPostObject("GetIsusesInfo",paramID);

					if (jbojID != null) {
						jbojID = jbojID.getJSONObject("GetIsusesInfoResult");
						Gson gson = GsonApi.GetGSon();
						isusesinfo = gson.fromJson(jbojID.toString(), IsusesInfo.class);
						if (isusesinfo != null) {
							flag = -10;
						} else {
							flag = -2;
						}
					} else {

						flag = -2;
					}

				}
			} catch (Exception e) {
				Log.i("test", "catch (Exception e)");
				e.printStackTrace();
				flag = -1;
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"k3js_listnumber_myTask:" + e.getMessage());
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// ReturnDescription holds the new balance on success; if it is not numeric,
			// parseDouble throws on the UI thread.
			if (result > 1) { // 是刷新余额金钱增加
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<Activity>(
						K3JS_listNumber.this),
						new WeakReference<Class<?>>(login.class), PlayName);
				// On success, the rows are cleared and calculator mode is reset, so a second tap
				// cannot resubmit the same bets.
				mList.removeAll(mList);
				InitListview();
				gpBtjsq.BtFlag=0;

					new CustomDialog().LotteryDialog2("投注成功！","确  定",K3JS_listNumber.this,new CustomDialog.BtnClick() {
				                                            
				                                        @Override
				                                        public void Confirm() {
				                                        
				                                            
				                                        }
				                                        
				                                        @Override
				                                        public void Cancel() {
				                                            // 继续投注
				                                        	Intent intent = new Intent(K3JS_listNumber.this,K3JS_main.class);
				                                    		intent.putExtra(Const.LottryId, LotteryId);
				                                    		intent.putExtra(Const.PlayName, PlayName);
				                                    		K3JS_listNumber.this.startActivity(intent);
				                                    		K3JS_listNumber.this.finish();
				                                        }
				                                    });

				// The progress dialog opened by onClick is closed in every branch of this method.
				dialog.cancel();
			} else if (result <= 0) {
				dialog.cancel();
				if (object != null) {
					Log.i("test", "new CustomDialog().errorDialog(object.toString()");
					new CustomDialog().errorDialog(object.toString(),
							K3JS_listNumber.this);
				} else {
					// -10 comes only from the issue-fetch branch when it parsed an issue.
					if (result == -10) {
						id = isusesinfo.ID;
						// Setting isDone to false makes the repeated task submit even if the
						// fetched ID is not positive, so one tap fetches the issue at most once.
						// The repeat passes the same commit flag, so it takes the same path. Only the confirm
						// button sets isDone back to true.
						isDone=false;
						new myTask().execute(commitFlag);

					} else if (result == -2) {
						Toast.makeText(K3JS_listNumber.this, "网络太不给力啦,请稍后重试.",
								1000).show();
					} else {
						new CustomDialog().errorDialog("投注失败，请稍后重试",
								K3JS_listNumber.this);
					}

				}
			} else {
				// Reached when the code is exactly 1, which none of the branches above handle.
				dialog.cancel();
				new CustomDialog().errorDialog("投注异常，请稍后重试",
						K3JS_listNumber.this);
			}
		}
	}
	class textWatch implements TextWatcher{

		@Override
		public void afterTextChanged(Editable arg0) {
			
			// Totals are recomputed after every edit, including the corrections made in
			// onTextChanged.
			InitTotalMoney();
			
			// setText moves the cursor to the start, so it is put back at the end after each edit.
			Edt_multiple.setSelection(Edt_multiple.getText().length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			try {
				
				// Values above 2000 are clamped and 0 becomes 1. The setText call re-enters this
				// watcher, which then finds a value in range and leaves it unchanged.
				if (!Edt_multiple.getText().toString().equals("")&&Integer.parseInt(Edt_multiple.getText()+"")>2000) {
					Edt_multiple.setText("2000");
					Toast.makeText(K3JS_listNumber.this, "最高为2000倍", Toast.LENGTH_SHORT).show();
				}else if (!"".equals(Edt_multiple.getText().toString()) && Integer.parseInt(Edt_multiple.getText()+"")==0) {
					Edt_multiple.setText("1");
					Toast.makeText(K3JS_listNumber.this, "倍数不能少于1倍", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			
		}
		
	}
	
	class textWatch1 implements TextWatcher{

		@Override
		public void afterTextChanged(Editable arg0) {
			
			InitTotalMoney();
			Edt_Follow.setSelection(Edt_Follow.getText().length());
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				// Uses at least 1, so when ChasesCount is 0 (offline) the field can still hold 1
				// instead of being clamped to 0.
				int maxFollow = Math.max(ChasesCount, 1);
				if (!Edt_Follow.getText().toString().equals("")&&Integer.parseInt(Edt_Follow.getText()+"")>maxFollow) {
					Edt_Follow.setText(maxFollow+"");
					Toast.makeText(K3JS_listNumber.this, "最多追号"+maxFollow+"期", Toast.LENGTH_SHORT).show();
				}else if (!"".equals(Edt_Follow.getText().toString()) && Integer.parseInt(Edt_Follow.getText()+"")==0) {
					Edt_Follow.setText("1");
					Toast.makeText(K3JS_listNumber.this, "追号不能少于1期", Toast.LENGTH_SHORT).show();
				}
				// The label follows the branch myTask will take: more than 1 period means a chase
				// task, otherwise a single scheme. An empty field throws here and leaves the label
				// unchanged.
				if(Integer.parseInt(Edt_Follow.getText()+"")>1){
					Txt_Confirm.setText("简易追号");
				}else{
					Txt_Confirm.setText("代购");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
		
	}

}
