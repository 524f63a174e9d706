/*
 * Shows the bet slip for the 11选5 lottery and submits it. Each launch or new intent appends one
 * chosen selection to mList, which feeds the list view and the totals computed from the multiple
 * and follow-count fields. On submit, GetResultString or BtStr turns the rows into a "$"-separated
 * bet string, and myTask posts it as a single scheme, a simple chase or a calculator-driven chase.
 * GetInfoIssueTask fetches the current issue, InitDate turns its end time into
 * Day/Hour/Minute/Second, and myCountDown ticks those down one minute at a time. playFlag, sb, id
 * and isusesinfo are shared across these steps, so GetResultString must run before myTask reads
 * sb.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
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
import britenex.Model.T_Users;
import britenex.Model.btjsqItem;
import britenex.Parlay.jx11x5_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.myScrollViewlistView;
import britenex.android.login;
import britenex.hemai.hm_fqhm;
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
 * Activity for one lottery's bet slip; it is its own click listener, so onClick below dispatches
 * on view ids for every button and label registered in InitListener.
 */
public class jx11x5_listNumber extends Activity implements View.OnClickListener {
	// -----------------组建--------------------------------------------------------
	private TextView Txt_treaty;
	private TextView Txt_Continue;
	private TextView Txt_Clear;
	private TextView Txt_Confirm;
	private TextView Txt_InvestNumCount;
	private TextView Txt_SumMoney;

	private TextView Txt_Timer;
	private TextView Txt_issue;
	private TextView Txt_multipleLeft;
	private TextView Txt_multipleRight;
	private TextView Txt_FollowLeft;
	private TextView Txt_FollowRight;

	private EditText Edt_multiple;
	private EditText Edt_Follow;
	private LinearLayout layout_main;
	private LinearLayout layout_menu;
	private TextView txt_hemai;

	private ListView list_bt;
	private TextView textView_time;
	private Button btn_btjsq;
	private Button btn_btcxjs;
	private Button btn_btbuy;
	private LinearLayout layout_btContent;
	private btAdapter Btadapter;
	private Button btn_clear;
	private LinearLayout ll_layout;// 机选布局
	private LinearLayout ll_layout_mi;// 胆拖布局
	// -----------------------------------------------------------------------------------
	private myScrollViewlistView mlistview;
	private ProgressDialog dialog = null;// 进度条
	/**
	 * Holds the bet string built by GetResultString; myTask reads it for commitFlag 0, so it must
	 * be rebuilt just before each submit.
	 */
	private StringBuilder sb;
	private String endtime;
	// --------------------定义list的变量-------------------------------------------
	private String[] mFrom = new String[] { "play", "ball", "InvestNum", "Money" };
	private int[] mTo = new int[] { R.id.jx11x5_listnumberitem_txt_play,
			R.id.jx11x5_listnumberitem_txt_ball, R.id.jx11x5_listnumberitem_txt_InvestNum,
			R.id.jx11x5_listnumberitem_txt_Money };
	/**
	 * Parallel lists filled by getListBounsBall: the play index of each row and the per-row value
	 * looked up for it.
	 */
	private List<Integer> mlist_play;
	private List<Integer> mlist_bouns;
	/**
	 * Indexed in step with plays, so position j belongs to plays[j]; for example, 前二直选 at index 8
	 * reads 130 here.
	 */
	private int oneBounsMoney[] = new int[] { 13, 6, 19, 78, 540, 90, 26, 9, 130, 65, 1170, 195 };
	/**
	 * Display names of the plays; the incoming "play" extra is an index into this array, and the
	 * same position selects the entry in PlayId and oneBounsMoney.
	 */
	private String[] plays = new String[] { "任选一", "任选二", "任选三", "任选四", "任选五", "任选六", "任选七", "任选八", "前二直选",
			"前二组选", "前三直选", "前三组选" };
	// ----------------------------------------------------------------------------
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;
	private InputMethodManager mInputMethodManager;

	/**
	 * Becomes false once the bottom-edge touch has shown layout_menu; after that, a touch
	 * elsewhere hides the menu again.
	 */
	private Boolean Hide = true;
	// --------------------------------------------------------
	private AlphaAnimation alpha = null;
	/**
	 * Screen height in pixels, compared with raw touch Y to detect touches near the bottom edge.
	 */
	private int screenHeight = 0;
	private jx11x5_dismountTicket dismountTicket = new jx11x5_dismountTicket();
	/**
	 * Upper bound for the follow-count field. It is reset to 99 before each issue fetch, replaced
	 * by the server's ChasesCount on success, and set to 0 when offline, which stops the plus
	 * button from increasing the field.
	 */
	private Integer ChasesCount = 99;// 最多追期数
	// --------------------开启服务---------------------------------------------------
	private long id = -1;// 开期才使用
	private CheckTime checkLottery = new CheckTime();
	Intent IntentService = null;
	/**
	 * Play index of the row being encoded, shared by GetResultString, BtStr and splitqianer;
	 * splitqianer reads whatever value was set for the current row.
	 */
	int playFlag = 3;
	private int Service_Flag = 0;// 服务的状态标志 0：服务异常 1：正常使用 -1：截止
	/**
	 * Remaining time until the issue closes: computed by InitDate, counted down by myCountDown and
	 * CheckDate, and formatted by GetTimeString (Day is not shown).
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	/*
	 * 服务使用的常量
	 */
	private IsusesInfo isusesinfo = null;
	/**
	 * The one active countdown; every path that replaces it cancels and nulls the old one first,
	 * so two timers never update Txt_Timer at once.
	 */
	private myCountDown mc = null;// 定义现实时间类
	/**
	 * A pattern of "#" formats a number with no fractional digits, turning millis/1000 into an
	 * integer string for Second.
	 */
	DecimalFormat df = new DecimalFormat("#");// 初始化时间
	/**
	 * Set in onPause so that onResume refetches the issue only after a real pause, not on the
	 * first resume after onCreate.
	 */
	private Boolean IsonPause = false;
	/**
	 * True when the fetched issue had already closed and a short wait before refetching is
	 * running; myCountDown.onFinish uses it to choose between refetching and showing the
	 * end-of-issue dialog.
	 */
	private boolean flag = false;
	// ----------------------------------------
	private int btCount = 0;// 倍投投注几期
	/**
	 * Last parsed follow count; an empty field leaves the previous value in place, and the
	 * calculator button divides by it.
	 */
	private int Follow = 0;// 追号期数
	private int InvestNumCount = 0;// 几注
	/**
	 * Lets myTask fetch issue info at most once per submit: it is set true before a confirm and
	 * cleared before the automatic retry.
	 */
	private boolean isDone = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx11x5_listnumber);
		MyApplication.getInstance().addActivity(this);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 设置软键盘
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mlistview = (myScrollViewlistView) findViewById(R.id.jx11x5_list_listnumber);

		// Views must be bound before listeners are attached and before GetData, which appends a
		// row and then reads the edit fields for the totals.
		InitUI();// 初始化组件
		GetScreen();// 获取屏幕的参数
		InitListener();// 初始化监听事件
		InitListview();// 初始化List
		// -----------token验证--------------------------
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "11选5(新)");
		// -------------------------------------------
		Menu.InitMenu(this, "Lottery");
		// Appends the selection carried in the launching intent, if any, before the issue fetch
		// starts.
		GetData();
		// Online, the issue is fetched asynchronously; offline, placeholders are shown and chasing
		// is disabled through ChasesCount = 0.
		if (AutoUpdate.isNetworkAvailable(this)) {
			if (mc == null) {
				// ----------------初始化服务数据-------------------------------------
				new GetInfoIssueTask().execute(70);
				// ------------------------------------------------------------
			}
		} else {
			InitIssueAndTime();
		}
	}

	/**
	 * Binds every view field; all later methods assume these lookups have already run.
	 */
	public void InitUI() {
		this.Txt_treaty = (TextView) findViewById(R.id.jx11x5_listnumber_txt_treaty);
		this.Txt_Continue = (TextView) findViewById(R.id.jx11x5_listnumber_txt_continue);
		this.Txt_Clear = (TextView) findViewById(R.id.jx11x5_listnumber_txt_clear);
		this.Txt_InvestNumCount = (TextView) findViewById(R.id.jx11x5_ListNumber_Txt_InvestNum);
		this.Txt_SumMoney = (TextView) findViewById(R.id.jx11x5_ListNumber_Txt_CountMoney);
		this.Txt_Confirm = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_Confirm);
		this.Txt_Timer = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_Timer);
		this.Txt_issue = (TextView) findViewById(R.id.jx11x5_ListNumber_txt_issue);
		this.Txt_multipleLeft = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_multipleLeft);
		this.Txt_multipleRight = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_multipleRight);
		this.Txt_FollowLeft = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_FollowLeft);
		this.Txt_FollowRight = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_FollowRight);
		this.Edt_multiple = (EditText) findViewById(R.id.jx11x5_listnumber_Edt_multiple);
		this.Edt_Follow = (EditText) findViewById(R.id.jx11x5_listnumber_Edt_Follow);
		this.layout_main = (LinearLayout) findViewById(R.id.jx11x5_listnumber_layout);
		this.layout_menu = (LinearLayout) findViewById(R.id.jx11x5_listnumber_menu);
		this.txt_hemai = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_hemai);
		this.textView_time = (TextView) findViewById(R.id.jx11x5_ln_time);
		this.btn_btjsq = (Button) findViewById(R.id.btn_btjsq);

		this.layout_btContent = (LinearLayout) findViewById(R.id.layout_btContent);
		this.list_bt = (ListView) findViewById(R.id.list_bt);
		this.btn_btcxjs = (Button) findViewById(R.id.btn_btcxjs);
		this.btn_btbuy = (Button) findViewById(R.id.btn_btbuy);
		this.btn_clear = (Button) findViewById(R.id.btn_btclear);
		this.ll_layout = (LinearLayout) findViewById(R.id.ll_11x5);
		this.ll_layout_mi = (LinearLayout) findViewById(R.id.layout_11x5mi_jx);
	}

	public void InitListener() {
		this.Txt_treaty.setOnClickListener(this);
		this.Txt_Continue.setOnClickListener(this);
		this.Txt_Clear.setOnClickListener(this);
		this.Txt_Confirm.setOnClickListener(this);
		this.Txt_multipleLeft.setOnClickListener(this);
		this.Txt_multipleRight.setOnClickListener(this);
		this.Txt_FollowLeft.setOnClickListener(this);
		this.Txt_FollowRight.setOnClickListener(this);
		this.btn_btjsq.setOnClickListener(this);
		this.btn_btcxjs.setOnClickListener(this);
		this.btn_btbuy.setOnClickListener(this);
		this.btn_clear.setOnClickListener(this);
		this.Edt_multiple.addTextChangedListener(new textWatch());
		this.Edt_Follow.addTextChangedListener(new textWatch1());
		this.txt_hemai.setOnClickListener(this);
		// Any touch on the main layout closes the keyboard. A touch within 60 px of the bottom
		// fades the menu in from half opacity over one second; for example, with screenHeight
		// 1280, a rawY of 1230 gives 50 ≤ 60 and shows the menu. Returning false lets the touch
		// continue to child views.
		this.layout_main.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if (screenHeight - event.getRawY() <= 60) {
					alpha = new AlphaAnimation(0.5f, 1f);
					alpha.setDuration(1000);
					layout_menu.startAnimation(alpha);
					Hide = false;
					layout_menu.setVisibility(View.VISIBLE);
				} else {
					if (Hide == false) {
						layout_menu.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});
	}

	/**
	 * Offline fallback: dashes replace the issue and timer, and the zero cap makes the
	 * follow-count plus button only show its limit toast.
	 */
	private void InitIssueAndTime() {
		this.Txt_Timer.setText("----");
		this.Txt_issue.setText("----");
		// --------------------在进行初始化服务控制的变量---------------------------
		ChasesCount = 0;// 可追期数
		id = -1;
	}

	private void GetScreen() {
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
	}

	/**
	 * Only an intent with extras adds a row; a new selection also hides any calculator plan and
	 * empties gpBtjsq.list, so a plan built for the old slip is not reused.
	 */
	private void GetData() {
		Intent intent = this.getIntent();
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			this.addmMap(bundle.getString("play"), bundle.getString("result"), bundle.getString("InvestNum"),
					bundle.getString("TotalMoney"));
			// 表示是从机选进入的每刷新一次数据，就把上次保存的隐藏起来，并清空
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);

			layout_btContent.setTag(0);
			gpBtjsq.list.clear();
		}
		// Runs with or without extras, so the totals match the edit fields on every entry.
		InitTotalMoney();
	}

	/**
	 * Builds a new SimpleAdapter over mList on every call. Each row's delete label removes that
	 * position and rebuilds the adapter, which refreshes the list and, through InitTotalMoney, the
	 * totals.
	 */
	public void InitListview() {
		SimpleAdapter mAdapter = new SimpleAdapter(this, mList, R.layout.jx11x5_listnumberitem, mFrom, mTo) {

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel = (TextView) view.findViewById(R.id.jx11x5_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position was captured when the row was bound; because the adapter is
						// rebuilt right after removal, later rows get fresh positions.
						mList.remove(position);
						InitListview();
					}
				});
				return view;
			}
		};
		mlistview.setAdapter(mAdapter);
		InitTotalMoney();
	}

	/**
	 * Finds, for each row, the index j of its play name and records j together with a per-row
	 * value. The 任选七 play (index 6) uses 78 for 8 balls and 156 for 9 balls; every other case uses
	 * oneBounsMoney[j]. For example, rows 任选二 and 前三直选 give mlist_play [1, 10] and mlist_bouns [6,
	 * 1170].
	 */
	private void getListBounsBall(List<Map<String, Object>> list) {
		mlist_play = new ArrayList<Integer>();
		mlist_bouns = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			map.get("play");
			String ball[] = map.get("ball").toString().split(" ");
			for (int j = 0; j < plays.length; j++) {
				// 循环判断玩法，把相同的赔率放入集合
				if (map.get("play").equals(plays[j])) {
					// plays[j] == plays[6] compares references; it holds exactly when j is 6,
					// because both sides read the same array element.
					if (plays[j] == plays[6] && ball.length == 8) {
						mlist_play.add(j);
						mlist_bouns.add(78);
					} else if (map.get("play").equals(plays[6]) && ball.length == 9) {
						mlist_play.add(j);
						mlist_bouns.add(156);
					} else {
						mlist_play.add(j);
						mlist_bouns.add(oneBounsMoney[j]);
					}

				}
			}

		}
		// Collections.min throws when mlist_bouns is empty, so each row's play must match one of
		// plays.
		Log.i("getListBounsBall", mlist_play.toString() + "-" + mlist_bouns.toString() + "-" + list.size() + "--"
				+ Collections.min(mlist_bouns));
	}

	/**
	 * play is a decimal index into plays, for example "2" gives 任选三; a non-numeric or out-of-range
	 * value throws here before the row is added.
	 */
	public void addmMap(String play, String ball, String InvestNum, String Money) {
		this.mMap = new HashMap<String, Object>();
		this.mMap.put("play", plays[Integer.parseInt(play)]);
		this.mMap.put("ball", ball.trim());
		this.mMap.put("InvestNum", InvestNum);
		this.mMap.put("Money", Money);
		this.mList.add(mMap);

		this.InitListview();
	}

	/**
	 * Encodes every row as PlayId$numbers$count$multiple$money$0$1$1 and joins entries with "@".
	 * For example, a row 任选二 "01 02" with InvestNum 1, Money 2 and multiple 3 has no "|" or "&",
	 * so it yields "7002$01 02$1$3$6$0$1$1".
	 */
	public String GetResultString() {
		sb = new StringBuilder();
		// Indexed by playFlag; positions 9 and 10 hold 7011 and 7010 in that order.
		int PlayId[] = { 7001, 7002, 7003, 7004, 7005, 7006, 7007, 7008, 7009, 7011, 7010, 7012 };// 11选5游戏ID

		for (int i = 0; i < this.mList.size(); i++) {
			Integer InvestNum = 0;
			String lotNum = "";
			Map<String, Object> map = this.mList.get(i);
			// --------------
			if (map.get("play").equals(plays[0])) {
				playFlag = 0;// 任一
			} else if (map.get("play").equals(plays[1])) {
				playFlag = 1;// 任二
			} else if (map.get("play").equals(plays[2])) {
				playFlag = 2;// 任三
			} else if (map.get("play").equals(plays[3])) {
				playFlag = 3;// 任四
			} else if (map.get("play").equals(plays[4])) {
				playFlag = 4;// 任五
			} else if (map.get("play").equals(plays[5])) {
				playFlag = 5;// 任六
			} else if (map.get("play").equals(plays[6])) {
				playFlag = 6;// 任七
			} else if (map.get("play").equals(plays[7])) {
				playFlag = 7;// 任八
			} else if (map.get("play").equals(plays[8])) {
				playFlag = 8;// 前二直选
			} else if (map.get("play").equals(plays[9])) {
				playFlag = 9;// 前二组选
			} else if (map.get("play").equals(plays[10])) {
				playFlag = 10;// 前三直选
			} else if (map.get("play").equals(plays[11])) {
				playFlag = 11;// 前三组选
			}
			// ----------------
			if (playFlag == 0) {
				// For 任选一, each space-separated ball becomes its own "&"-separated entry, which is
				// expanded below.
				lotNum = map.get("ball").toString().trim().replace(" ", "&");

			} else if (playFlag != 8 && playFlag != 10) {// 任二至任八，前二组选，前三组选
				lotNum = splitqianer(map.get("ball").toString().trim());// 调用方法,进行解析
			} else {// 前二直选，前三直选
				// The direct plays keep their position groups, with commas turned into "|".
				lotNum = map.get("ball").toString().replaceAll(",", "|");
			}
			// 结构：玩法ID$选号$注数$倍数$金额$0$1$1，多注之间用@分隔
			if (lotNum.contains("&")) {
				InvestNum = Integer.parseInt(map.get("InvestNum").toString());
				Integer Money = Integer.parseInt(map.get("Money").toString());
				String[] array = lotNum.split("&");
				for (int m = 0; m < array.length; m++) {

					String arr = PlayId[playFlag] + "$" + array[m] + "$" + InvestNum / array.length + "$"
							+ this.Edt_multiple.getText() + "$"
							+ (Money / array.length * Integer.parseInt(this.Edt_multiple.getText().toString())) + "$"
							+ "0$1$1";
					sb.append(arr + "@");
				}

			} else {
				InvestNum = Integer.parseInt(map.get("InvestNum").toString());
				Integer Money = Integer.parseInt(map.get("Money").toString());
				String PlayResult = PlayId[playFlag] + "$" + lotNum + "$" + InvestNum + "$"
						+ this.Edt_multiple.getText() + "$"
						+ (Money * Integer.parseInt(this.Edt_multiple.getText().toString())) + "$" + "0$1$1";
				sb.append(PlayResult + "@");
			}

		}
		// Drops the trailing "@". With an empty mList, sb is empty and this replace throws, so
		// callers must have at least one row.
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();

	}

	/**
	 * Builds the calculator chase string. For each plan entry with nonzero CurIssueInput, every
	 * row is written using the entry's multiple and money = count × multiple × 2; rows within one
	 * issue are joined by "&", and each issue group ends with "@". With one 任选二 row (count 1) and
	 * two entries of multiple 1 and 2, the result is "7002$01 02$1$1$2$0$1$1@7002$01
	 * 02$1$2$4$0$1$1".
	 */
	private String BtStr() {
		StringBuilder tmpSb = new StringBuilder();
		int PlayId[] = { 7001, 7002, 7003, 7004, 7005, 7006, 7007, 7008, 7009, 7011, 7010, 7012 };// 11选5游戏ID

		if (mList.size() > 0) {
			for (int i = 0; i < gpBtjsq.list.size(); i++) {
				btjsqItem item = gpBtjsq.list.get(i);
				if (item.CurIssueInput != 0) {
					btCount++;// 您投注的期数
					for (int j = 0; j < mList.size(); j++) {
						Map<String, Object> map = mList.get(j);
						// --------------
						if (map.get("play").equals(plays[0])) {
							playFlag = 0;// 任一
						} else if (map.get("play").equals(plays[1])) {
							playFlag = 1;// 任二
						} else if (map.get("play").equals(plays[2])) {
							playFlag = 2;// 任三
						} else if (map.get("play").equals(plays[3])) {
							playFlag = 3;// 任四
						} else if (map.get("play").equals(plays[4])) {
							playFlag = 4;// 任五
						} else if (map.get("play").equals(plays[5])) {
							playFlag = 5;// 任六
						} else if (map.get("play").equals(plays[6])) {
							playFlag = 6;// 任七
						} else if (map.get("play").equals(plays[7])) {
							playFlag = 7;// 任八
						} else if (map.get("play").equals(plays[8])) {
							playFlag = 8;// 前二直选
						} else if (map.get("play").equals(plays[9])) {
							playFlag = 9;// 前二组选
						} else if (map.get("play").equals(plays[10])) {
							playFlag = 10;// 前三直选
						} else if (map.get("play").equals(plays[11])) {
							playFlag = 11;// 前三组选
						}
						// ----------------
						tmpSb.append(PlayId[playFlag] + "$");

						String lotNum = "";
						if (playFlag == 0) {
							lotNum = map.get("ball").toString().trim().replace(" ", "&");
						} else if (playFlag != 8 && playFlag != 10) {// 任二至任八，前二组选，前三组选
							lotNum = splitqianer(map.get("ball").toString().trim());// 调用方法,进行解析
						} else {// 前二直选，前三直选
							lotNum = map.get("ball").toString().trim().replaceAll(",", "|");
						}

						if (lotNum.contains("&")) {
							String[] array = lotNum.split("&");
							for (int m = 0; m < array.length; m++) {
								// Each "&" piece gets an equal share of the row's count by integer
								// division, for example 4 over 2 pieces gives 2.
								int InvestNum = Integer.parseInt(map.get("InvestNum") + "") / array.length;
								tmpSb.append(array[m]);
								tmpSb.append("$");
								tmpSb.append(InvestNum + "");
								tmpSb.append("$");
								tmpSb.append(item.multiple + "$");
								tmpSb.append((InvestNum * item.multiple * 2) + "$");
								tmpSb.append("0$1$1");
								// Every piece after the first is prefixed with the play ID again,
								// so each piece reads as a complete entry.
								if (m != array.length - 1) {
									tmpSb.append("&");
									tmpSb.append(PlayId[playFlag] + "$");
								}
							}
							if (j == mList.size() - 1) {
								tmpSb.append("@");
							}

							if (mList.size() > 1 && j != mList.size() - 1) {
								tmpSb.append("&");
							}
						} else {
							tmpSb.append(lotNum);
							tmpSb.append("$");
							tmpSb.append(Integer.parseInt(map.get("InvestNum") + "") + "");
							tmpSb.append("$");
							tmpSb.append(item.multiple + "$");
							tmpSb.append((Integer.parseInt(map.get("InvestNum") + "") * item.multiple * 2) + "$");
							if (j == mList.size() - 1) {
								tmpSb.append("0$1$1@");
							} else {
								tmpSb.append("0$1$1");

							}
							if (mList.size() > 1 && j != mList.size() - 1) {
								tmpSb.append("&");
							}
						}
					}
					// Only the last plan entry, and only when it is itself counted, can append its
					// skip value as "=skip@".
					if (i == gpBtjsq.list.size() - 1 && item.skip > 0) {

						tmpSb.append("=");
						tmpSb.append(String.valueOf(item.skip) + "@");
					}
				}
			}
			// Removes the final "@"; this needs at least one counted plan entry, because an empty
			// builder would make the replace throw.
			tmpSb.replace(tmpSb.length() - 1, tmpSb.length(), "");
			return tmpSb.toString();
		} else {
			Toast.makeText(this, "请选择投注内容", 1000).show();
			return "";
		}

	}

	/**
	 * Sums InvestNum and Money over all rows and shows money = multiple × Follow × sum; for
	 * example, row money 2 and 4 with multiple 3 and Follow 2 gives 36. The bet count is shown as
	 * 0 whenever either factor is 0. Parse errors are caught, so the labels keep their previous
	 * text.
	 */
	public void InitTotalMoney() {
		try {
			int multiple = 0;
			// An empty multiple field counts as 0 here, whereas an empty follow field keeps the
			// last Follow.
			if (!this.Edt_multiple.getText().toString().equals("")) {
				multiple = Integer.parseInt(this.Edt_multiple.getText() + "");
			}
			int Summoney = 0;
			if (!this.Edt_Follow.getText().toString().equals("")) {
				Follow = Integer.parseInt(this.Edt_Follow.getText() + "");
			}

			InvestNumCount = 0;

			for (int j = 0; j < this.mList.size(); j++) {
				Map<String, Object> map = this.mList.get(j);
				InvestNumCount += Integer.parseInt(map.get("InvestNum") + "");
				Summoney += Integer.parseInt(map.get("Money") + "");
			}

			if (multiple == 0 || Follow == 0) {
				this.Txt_InvestNumCount.setText("0");

			} else {
				this.Txt_InvestNumCount.setText(InvestNumCount + "");

			}

			this.Txt_SumMoney.setText((multiple * Follow * Summoney) + "");
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jx11x5_listnumber_txt_treaty:
			Intent intent_treaty = new Intent(this, Lottery_Treaty.class);
			this.startActivity(intent_treaty);
			break;
		// Returns to the selection screen, telling it through SelectFlag whether rows exist. It
		// also clears any calculator plan and BtFlag, so onResume does not reopen the plan panel.
		case R.id.jx11x5_listnumber_txt_continue:
			Intent intent = new Intent(this, jx11x5_main.class);

			Bundle bundle1 = new Bundle();
			if (this.mList.size() > 0) {
				bundle1.putBoolean("SelectFlag", true);
			} else {
				bundle1.putBoolean("SelectFlag", false);
			}
			gpBtjsq.BtFlag = 0;
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);
			layout_btContent.setTag(0);
			gpBtjsq.list.clear();
			this.startActivity(intent);
			break;
		case R.id.jx11x5_listnumber_txt_clear:
			// removeAll with the list itself empties it; the adapter and totals are then rebuilt.
			this.mList.removeAll(mList);
			this.InitListview();
			this.InitTotalMoney();
			break;
		// The minus button treats an empty field as 1 and never goes below 1.
		case R.id.jx11x5_listnumber_Txt_multipleLeft:

			if ((this.Edt_multiple.getText() + "").equals("")) {
				this.Edt_multiple.setText("1");
			}
			int i = Integer.parseInt(this.Edt_multiple.getText() + "");
			if (i > 1) {
				i = i - 1;
				this.Edt_multiple.setText(i + "");
				// -------------------重新获取总投注数和总金额-----------
				this.InitTotalMoney();
			}
			break;
		// The plus button treats an empty field as 0 and stops at 2000; for example, at 2000 it
		// only shows the limit toast.
		case R.id.jx11x5_listnumber_Txt_multipleRight:
			if ((this.Edt_multiple.getText() + "").equals("")) {
				this.Edt_multiple.setText("0");
			}
			int n = Integer.parseInt(this.Edt_multiple.getText() + "");
			if (n < 2000) {
				n = n + 1;
				this.Edt_multiple.setText(n + "");
				// -------------------重新获取总投注数和总金额-----------
				this.InitTotalMoney();
			} else {
				Toast.makeText(this, "最高不能高于2000倍", 1000).show();
			}
			break;
		case R.id.jx11x5_listnumber_Txt_FollowLeft:
			if ((this.Edt_Follow.getText() + "").equals("")) {
				this.Edt_Follow.setText("1");
			}
			int m = Integer.parseInt(this.Edt_Follow.getText() + "");
			if (m > 1) {
				m = m - 1;
				this.Edt_Follow.setText(m + "");
				// -------------------重新获取总投注数和总金额-----------
				this.InitTotalMoney();
			}
			break;
		// The follow-count plus button is capped by ChasesCount, which is 0 offline, 99 by
		// default, or the server's value.
		case R.id.jx11x5_listnumber_Txt_FollowRight:
			if ((this.Edt_Follow.getText() + "").equals("")) {
				this.Edt_Follow.setText("0");
			}
			int x = Integer.parseInt(this.Edt_Follow.getText() + "");
			if (x < ChasesCount) {
				x = x + 1;
				this.Edt_Follow.setText(x + "");
				// -------------------重新获取总投注数和总金额-----------
				this.InitTotalMoney();
			} else {
				Toast.makeText(this, "最多追号" + ChasesCount + "期", 1000).show();
			}
			break;
		// Starts the group-buy screen with this issue and lottery 70. Per-issue money is the total
		// divided by the follow count, and the bet string is passed without its last six
		// characters, which is the final entry's "$0$1$1" suffix.
		case R.id.jx11x5_listnumber_Txt_hemai:
			Intent intent_hemai = new Intent(this, hm_fqhm.class);
			Bundle bundle = new Bundle();
			bundle.putString("IsuseName", this.Txt_issue.getText().toString());
			bundle.putLong("IsuseID", id);
			bundle.putInt("LotteryID", 70);

			// ------------------------------
			bundle.putString("zhushu", this.Txt_InvestNumCount.getText().toString());
			bundle.putString("money", (Integer.parseInt(this.Txt_SumMoney.getText().toString())
					/ Integer.parseInt(this.Edt_Follow.getText().toString())) + "");
			bundle.putString("multiple", this.Edt_multiple.getText().toString());
			String tmpstring = GetResultString();
			bundle.putString("LotteryNumber", tmpstring.substring(0, tmpstring.length() - 6));
			intent_hemai.putExtras(bundle);
			this.startActivity(intent_hemai);
			break;
		case R.id.jx11x5_listnumber_Txt_Confirm:
			// -------------系统验证------------
			if (mList.size() > 0) {
				if (this.Edt_multiple.getText().toString().equals("")) {
					Toast.makeText(this, "请填写倍数", 1000).show();
					return;
				}
				if (Integer.parseInt(this.Edt_multiple.getText().toString()) < 1) {
					Toast.makeText(this, "倍数不能少于1倍", 1000).show();
					return;
				}
				if (this.Edt_Follow.getText().toString().equals("")) {
					Toast.makeText(this, "请填写追号期数", 1000).show();
					return;
				}
				if (Integer.parseInt(this.Edt_Follow.getText().toString()) < 1) {
					Toast.makeText(this, "追号不能少于1期", 1000).show();
					return;
				}
				if (!AutoUpdate.isNetworkAvailable(this)) {
					AutoUpdate.showNetWorkDialog(this);
					return;
				}
				if (Integer.parseInt(this.Txt_SumMoney.getText().toString()) > 20000) {
					new CustomDialog().errorDialog("投注金额不能超过20000元", this);
					return;
				}
				if (mList.size() > 0) {
					// A user ID of 0 or below means no login, so the login screen opens for a
					// result and nothing is submitted.
					if (T_Users.get_id() <= 0) {
						Intent intent1 = new Intent(this, login.class);
						startActivityForResult(intent1, 0);

					} else {

						isDone = true;
						// sb must be filled before myTask runs, because mode 0 sends sb as the bet
						// string.
						GetResultString();// 获得投注数据
						dialog = new ProgressDialog(this);
						dialog.setMessage("正在提交，请稍后...");
						dialog.setCanceledOnTouchOutside(false);// 设置点不会消失
						dialog.show();
						Log.i("test", sb.toString());
						new myTask().execute(0);

					}

				} else {
					Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
				}

			} else {
				Toast.makeText(this, "请选择投注号码", 1000).show();
			}
			break;
		// Both calculator buttons pass the per-issue amount (total ÷ Follow), the single row's
		// play index (or 22 for several rows), and the smallest per-row value from
		// getListBounsBall. Follow must be nonzero here.
		case R.id.btn_btjsq:
		case R.id.btn_btcxjs:
			if (mList.size() == 0) {
				Toast.makeText(getApplicationContext(), "请选择投注内容", 1000).show();
				break;
			}
			Intent intentbt = new Intent(this, gpBtjsq.class);
			getListBounsBall(mList);
			intentbt.putExtra("multiple", this.Edt_multiple.getText().toString());
			if (isusesinfo != null && isusesinfo.ID > 0) {
				intentbt.putExtra("issueName", isusesinfo.Name);
			} else {
				intentbt.putExtra("issueName", "----");
			}

			int tzMoney = Integer.parseInt(this.Txt_SumMoney.getText().toString()) / Follow;
			if (mList.size() == 1) {
				intentbt.putExtra("playFlag", mlist_play.get(0));
			} else {
				intentbt.putExtra("playFlag", 22);
			}
			intentbt.putExtra("oneBounsMoney", Collections.min(mlist_bouns));
			intentbt.putExtra("playMoney", tzMoney);
			this.startActivity(intentbt);

			break;
		// Restores the normal panels and empties the plan. It relies on Btadapter having been
		// created when onResume showed the plan.
		case R.id.btn_btclear:
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);

			layout_btContent.setTag(0);
			gpBtjsq.list.clear();
			Btadapter.notifyDataSetChanged();
			break;
		case R.id.btn_btbuy:// 确认购买

			if (this.mList.size() > 0) {

				if (T_Users.get_id() <= 0) {
					Intent intent1 = new Intent(this, login.class);
					startActivityForResult(intent1, 0);

				} else {
					// GetResultString refreshes sb and playFlag; the request body for mode 1 is
					// built later by BtStr inside myTask.
					GetResultString();// 获得投注数据
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.setCanceledOnTouchOutside(false);// 设置点不会消失
					dialog.show();
					new myTask().execute(1);

				}

			} else {
				Toast.makeText(this, "请选择投注号码", 1000).show();
			}
			break;
		default:
			break;

		}

	}

	/* 后退键返回选号界面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back with rows on the slip asks for confirmation before discarding them and reopening
		// the selection screen; with no rows it goes straight back. Returning true consumes the
		// back key, and other keys use default handling.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (this.mList.size() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// 清空数据
						mList.removeAll(mList);
						Intent intent = new Intent(jx11x5_listNumber.this, jx11x5_main.class);
						finish();
						startActivity(intent);
						gpBtjsq.BtFlag = 0;
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				Intent intent = new Intent(this, jx11x5_main.class);
				finish();
				this.startActivity(intent);
			}

		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Submits the slip off the UI thread. params[0] selects the mode: 0 sends sb as a single
	 * scheme or simple chase, 1 sends BtStr as a calculator chase. If no issue ID is known yet,
	 * the first run only fetches the issue and returns -10, and onPostExecute resubmits.
	 */
	class myTask extends AsyncTask<Integer, Integer, Integer> {
		private Integer flag = 0;// 标志
		private Integer commitFlag = 0;// 标志
		/**
		 * Holds the server's ReturnDescription; on success it is parsed as the new balance, and on
		 * failure it is shown as the error.
		 */
		private Object object = null;

		@Override
		protected Integer doInBackground(Integer... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject b = new JSONObject();
			commitFlag = params[0];
			try {
				// isDone limits the pre-fetch to the first run; the retry runs with isDone false
				// and goes straight to submitting.
				if (id <= 0 && isDone) {
					JSONObject paramID = new JSONObject();
					JsonDataGetApi apiID = new JsonDataGetApi();
					paramID.put("LotteryID", 70);
					JSONObject jbojID = apiID.getPostObject("GetIsusesInfo", paramID);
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
				} else {

					if (commitFlag == 0) {

						// A follow count of exactly 1 posts one scheme for the current issue; a
						// larger count posts a chase over that many issues that stops after a win.
						if (Integer.parseInt(Edt_Follow.getText().toString()) == 1) {

							param.put("ID", T_Users.get_id());
							param.put("IsuseID", id);
							param.put("LotteryID", 70);
							param.put("Title", "");
							param.put("Description", "");
							param.put("LotteryNumber", sb.toString());
							param.put("OpenUsers", "");
							param.put("SecrecyLevel", 1);
							param.put("SchemeBonusScale", 0);
							param.put("ReturnDescription", "");

							b = api.getPostObject("InitiateScheme", param);
							if (b != null && b.get("InitiateSchemeResult") != null) {
								flag = Integer.parseInt(b.get("InitiateSchemeResult").toString());
								object = b.getString("ReturnDescription");
							}

						} else if (Integer.parseInt(Edt_Follow.getText().toString()) > 1) {
							// -----------简易追号-----------------------
							param.put("ID", T_Users.get_id());// 用户ID
							param.put("StopWhenWinMoney", 1);// 中奖后停止追期
							param.put("Count", Integer.parseInt(Edt_Follow.getText().toString()));// 追期期数
							param.put("LotteryID", 70);// 彩种ID
							param.put("LotteryNumber", sb.toString());// 投注号码
							param.put("SchemeBonusScale", 0.04);// 佣金比例
							param.put("ReturnDescription", "");// 返回值

							b = api.getPostObject("InitiateChaseTask", param);
							if (b != null && b.get("InitiateChaseTaskResult") != null) {
								flag = Integer.parseInt(b.get("InitiateChaseTaskResult").toString());
								object = b.getString("ReturnDescription");
							}
						}

					} else {
						// -------智能追号------
						param.put("ID", T_Users.get_id());// 用户ID
						param.put("StopWhenWinMoney", 1);// 中奖后停止追期
						param.put("LotteryID", 70);// 彩种ID
						// BtStr runs before btCount is read on the next line, since it increments
						// btCount while building the string.
						param.put("LotteryNumber", BtStr());// 投注号码
						param.put("Count", btCount);// 智能追号期数
						param.put("SchemeBonusScale", 0.04);// 佣金比例
						param.put("ReturnDescription", "");// 返回值

						b = api.getPostObject("InitiateChaseIsusesTask", param);
						if (b != null && b.get("InitiateChaseIsusesTaskResult") != null) {
							flag = Integer.parseInt(b.get("InitiateChaseIsusesTaskResult").toString());
							object = b.getString("ReturnDescription");
						}

					}

				}

			} catch (Exception exc) {
				exc.printStackTrace();
				flag = -1;
				new WrietSystemLog().WriteLog("britenex.Lottery", "jx11x5_listnumber_myTask:" + exc.getMessage());
			} catch (Throwable e) {
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// Any result above 1 counts as success: it updates the balance from the reply, re-runs
			// the login check, and clears the slip only for mode 0. The dialog's cancel button
			// returns to the selection screen.
			dialog.cancel();
			if (result > 1) {
				gpBtjsq.BtFlag = 0;
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<>(jx11x5_listNumber.this),
						new WeakReference<>(login.class), "11选5(新)");
				if (commitFlag == 0) {
					mList.removeAll(mList);
				}
				new CustomDialog().LotteryDialog2("投注成功！", "确  定", jx11x5_listNumber.this,
						new CustomDialog.BtnClick() {

							@Override
							public void Confirm() {

							}

							@Override
							public void Cancel() {
								Intent intent = new Intent(jx11x5_listNumber.this, jx11x5_main.class);
								jx11x5_listNumber.this.startActivity(intent);
								jx11x5_listNumber.this.finish();
							}
						});

			} else if (result <= 0) {
				if (object != null) {
					new CustomDialog().errorDialog(object.toString(), jx11x5_listNumber.this);

				} else if (result == -10) {
					id = isusesinfo.ID;
					isDone = false;
					new myTask().execute(commitFlag);
				} else if (result == -2) {
					Toast.makeText(jx11x5_listNumber.this, "网络太不给力,请稍后重试.", Toast.LENGTH_LONG).show();
				} else {
					new CustomDialog().errorDialog("投注失败，请稍后重试", jx11x5_listNumber.this);
				}
			} else {
				new CustomDialog().errorDialog("投注异常，请稍后重试", jx11x5_listNumber.this);
			}

		}

	}

	/**
	 * 倍数输入框的监听事件
	 */
	class textWatch implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			// Every edit of the multiple field recomputes the totals.
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Values above 2000 are clamped to 2000, and values of 0 or below are reset to 1.
			// Setting text re-enters this watcher once. The == test compares references, so empty
			// text reaches parseInt, which throws and is swallowed; the field stays empty and
			// InitTotalMoney treats it as 0.
			try {

				if (!Edt_multiple.getText().toString().equals("")) {
					if (Integer.parseInt(Edt_multiple.getText() + "") > 2000) {
						Edt_multiple.setText("2000");
						Toast.makeText(jx11x5_listNumber.this, "最高为2000倍", 1000).show();
						return;
					}

				}
				if (Edt_multiple.getText() + "" == "" || Integer.parseInt(Edt_multiple.getText() + "") <= 0) {
					Edt_multiple.setText("1");
					Toast.makeText(jx11x5_listNumber.this, "倍数不能少于1倍", 1000).show();
					return;
				}
			} catch (Exception ex) {

			}
		}
	}

	/**
	 * 追号期数输入框的监听事件
	 */
	class textWatch1 implements TextWatcher {

		@Override
		public void afterTextChanged(Editable arg0) {
			// Every edit of the follow-count field recomputes the totals.
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Clamps the field to ChasesCount and switches the confirm label to 简易追号 for more than
			// one issue, or 代购 for one. Empty text makes parseInt throw, so the label keeps its
			// previous text.
			try {
				if (!Edt_Follow.getText().toString().equals("")
						&& Integer.parseInt(Edt_Follow.getText() + "") > ChasesCount) {
					Edt_Follow.setText(ChasesCount + "");
					Toast.makeText(jx11x5_listNumber.this, "最多追号" + String.valueOf(ChasesCount) + "期", 1000).show();
				} else if (Edt_Follow.getText() + "" == "") {
					Edt_Follow.setText("1");
					Toast.makeText(jx11x5_listNumber.this, "追号不能少于1期", 1000).show();
				}
				if (Integer.parseInt(Edt_Follow.getText() + "") > 1) {
					Txt_Confirm.setText("简易追号");

				} else {
					Txt_Confirm.setText("代购");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Expands ball text of the form "A|B": the space-separated numbers after "|" go in as the
	 * first list and those before it as the second, together with the current playFlag, and the
	 * last character of the returned text is dropped. Text without "|" is returned unchanged.
	 * Non-numeric tokens throw.
	 */
	protected String splitqianer(String ball) {
		StringBuilder sb = new StringBuilder();
		Log.i("info--", ball);
		String[] tmp = ball.split("\\|");
		if (tmp.length > 1) {
			String[] tmp1 = tmp[1].split(" ");
			String[] tmp2 = tmp[0].split(" ");
			List<Integer> tmplist = new ArrayList<Integer>();
			List<Integer> tmpdanarr = new ArrayList<Integer>();
			for (String t : tmp1) {

				tmplist.add(Integer.parseInt(t));
			}
			for (String t : tmp2) {
				tmpdanarr.add(Integer.parseInt(t));
			}
			sb.append(dismountTicket.GetDanLotteryNumber(tmplist, tmpdanarr, playFlag).toString());
			ball = sb.toString().substring(0, sb.toString().length() - 1);
			return ball;
		} else {
			return ball;
		}

	}

	/**
	 * 改变号码的显示形:加0
	 * 
	 * @param ball
	 * @return
	 */
	public String InitNum(int ball) {
		// Pads to two digits: 7 gives "07" and 10 gives "10".
		return ball >= 10 ? "" + ball : "0" + ball;
	}

	/*---------------------------------跟服务相关的逻辑代码------------------------------------*/
	/**
	 * 重写onNewIntent方法
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first so that GetData reads the new extras and appends the new
		// selection; the issue is then refetched.
		setIntent(intent);
		GetData();// 在新的气氛获取数据
		new GetInfoIssueTask().execute(70);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the login check on return, since the session may have changed while this screen
		// was stopped.
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "11选5(新)");
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the countdown and blanks the display while paused; onResume starts a fresh fetch
		// rather than resuming the stale timer.
		if (mc != null) {
			mc.cancel();
			this.Txt_issue.setText("----");
			this.Txt_Timer.setText("----");
			mc = null;
		}
		IsonPause = true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AutoUpdate.isNetworkAvailable(this)) {
			// Refetches only after a pause with no timer running, which avoids a second fetch
			// right after onCreate.
			if (mc == null && IsonPause) {
				// ----------------初始化服务数据-------------------------------------
				new GetInfoIssueTask().execute(70);
				// ------------------------------------------------------------
				IsonPause = false;
			}
		} else {
			InitIssueAndTime();
		}
		// BtFlag 1 means a calculator plan is ready: the plan panel replaces the normal panels,
		// and the list height is sized to its rows so it fits inside the scroll view. The flag is
		// reset so this runs once per plan.
		if (gpBtjsq.BtFlag == 1) {
			gpBtjsq.BtFlag = 0;
			btn_btjsq.setVisibility(View.GONE);// 一旦投注显示出来就全部显示出来
			layout_btContent.setVisibility(View.VISIBLE);
			layout_btContent.setTag(1);
			btn_btcxjs.setVisibility(View.VISIBLE);
			btn_btbuy.setVisibility(View.VISIBLE);
			ll_layout.setVisibility(View.GONE);
			ll_layout_mi.setVisibility(View.GONE);
			Btadapter = new btAdapter(jx11x5_listNumber.this);
			list_bt.setAdapter(Btadapter);
			UtilityListView.setListViewHeightBasedOnChildren(list_bt);
		}

	}

	/**
	 * Fetches the current issue. onPreExecute clears the timer, id and ChasesCount first, so no
	 * stale issue can be submitted while the request is in flight.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mc != null) {
				mc.cancel();
				mc = null;
			}
			Txt_issue.setText("----");
			// ----------costom 开始
			Txt_Timer.setText("----");
			// ----------costom 结束
			Service_Flag = 0;
			id = -1;
			ChasesCount = 99;// 默认最多追期数
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b = false;
			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
					// Success only requires that Gson produced an object; fields are read in
					// onPostExecute.
					b = isusesinfo == null ? false : true;
				}

			} catch (Exception ex) {
				new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_main_GetInfoIssueTask:" + ex.getMessage());
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				InitDate();// 初始化时间
				// -------add custom begin
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
					textView_time.setText("离下期投注还有:");
					flag = true;
					mc = new myCountDown(5000, 1000);
					mc.start();// 开启倒计时
				} else {
					flag = false;
					textView_time.setText("离截止还有:");
					Service_Flag = 1;
					id = isusesinfo.ID;
					Txt_issue.setText(isusesinfo.Name);

					// Throws if the server's ChasesCount is not numeric, which would stop the
					// timer setup that follows.
					ChasesCount = Integer.parseInt(isusesinfo.ChasesCount);
					endtime = isusesinfo.EndTime;
					// ---------初始化时间show
					if (Second > 0) {
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();// 开启倒计时
					} else {
						if (CheckDate()) {
							mc = new myCountDown((Second + 1) * 1000, 1000);
							mc.start();// 开启倒计时
						}
					}
					Txt_Timer.setText(GetTimeString() + "");
				}

			} else {
				Service_Flag = 0;
				id = -1;
				Toast.makeText(getApplicationContext(), "获取期号失败", 1000).show();
			}
		}

	}

	/**
	 * Counts down one minute at a time: onTick keeps Second and the display current, and onFinish
	 * borrows the next minute through CheckDate or ends the issue.
	 */
	public class myCountDown extends CountDownTimer {

		public myCountDown(long millisInFuture, long countDownInterval) {

			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clears the finished timer so that only the next one created here, or by a new fetch,
			// is active.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}
			// -------------开始时间--------------
			if (CheckDate()) {
				Txt_Timer.setText(GetTimeString() + "");
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();// 开启倒计时
			} else {
				try {
					// ----------逻辑---------
					if (flag) {
						new GetInfoIssueTask().execute(70);
					} else {
						Service_Flag = -1;
						id = -1;
						new CustomDialog().issueBtnEndDialog(jx11x5_listNumber.this, isusesinfo.Name,
								new CustomDialog.BtnClick() {

							@Override
							public void Confirm() {
								new GetInfoIssueTask().execute(70);
							}

							@Override
							public void Cancel() {

							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer seconds left in this timer; for example, 28 600 ms gives "28".
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			Txt_Timer.setText(GetTimeString() + "");

		}
	}

	/**
	 * 初始化时间
	 */

	public void InitDate() {
		// This local shadows the field df; issue times may use "-" or "/" as the date separator,
		// and each string is parsed with the matching pattern.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// -------获取数据-----------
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

			// 客户端
			this.Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0) {
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1, NowDate.getYear());
			}
			this.Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
			}
			this.Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0) {
				if (this.Hour > 0) {
					Hour = Hour - 1;
					Minute = Minute + 60;
				} else {
					if (Hour <= 0 && Day > 0) {
						Day = Day - 1;
						Hour = 23;
						Minute += 60;
					}
				}
			}
			// Second may be negative here; the caller passes that to CheckDate, which folds it
			// into the next minute.
			this.Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "jx11x5_timeservice_initDate" + e.getMessage());
		}
	}

	/**
	 * 验证时间(循环获取秒)
	 * 
	 * @return
	 */
	public boolean CheckDate() {
		// Shows Second minus one, then borrows a minute: Second increases by 59, and the minute
		// comes from Minute, then Hour, then Day. It returns false when none is left. For example,
		// Minute 0 with Hour 1 becomes Hour 0 and Minute 59, while Minute 0, Hour 0 and Day 0
		// returns false.
		boolean flag = true;
		this.Second--;
		this.Txt_Timer.setText(GetTimeString() + "");

		this.Second = this.Second + 59;
		if (Minute <= 0) {
			if (this.Hour > 0) {
				Hour = Hour - 1;
				Minute = Minute + 59;
			} else {
				if (Hour <= 0 && Day > 0) {
					Day = Day - 1;
					Hour = 23;
					Minute = 59;
				} else {
					flag = false;
				}
			}

		} else {
			Minute -= 1;
		}
		return flag;

	}

	/**
	 * 循环时分秒
	 * 
	 * @return
	 */
	public synchronized String GetTimeString() {
		// Pads hours, minutes and seconds to two digits as HH:MM:SS; the method is synchronized on
		// the activity.
		String tmp = Hour >= 10 ? Hour + "" : "0" + Hour;
		tmp += ":";
		tmp += Minute >= 10 ? Minute + "" : "0" + Minute;
		tmp += ":";
		tmp += Second >= 10 ? Second + "" : "0" + Second;
		return tmp;
	}

}
