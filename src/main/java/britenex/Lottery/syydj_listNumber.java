/*
 * Shows the bets picked on the previous screen, lets the user set a multiple and a number of
 * issues to follow, and submits the order to the server. Each bet is a map in mList; GetData and
 * addmMap append one per incoming intent, InitListview rebinds the list, and InitTotalMoney
 * recomputes count and money whenever the entries or the two edit fields change. GetResultString
 * and BtStr turn mList into "$"-field records joined by "@" or "&", which myTask posts as
 * InitiateScheme, InitiateChaseTask or InitiateChaseIsusesTask. In parallel, GetInfoIssueTask
 * fetches the current issue, InitDate splits the time left into Day, Hour, Minute and Second, and
 * a chain of one-minute myCountDown timers counts down until the issue is refetched or reported
 * closed. The fields id, sb, playFlag and mc are shared by these paths, so GetResultString must
 * run before a plain submit, and each place that starts a timer first cancels the one held in mc.
 */
package britenex.Lottery;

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
import android.view.Display;
import android.view.KeyEvent;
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
import britenex.Parlay.syydj_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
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
 * The activity is its own click listener: every clickable view registered in InitListener is
 * handled by the single onClick switch on view id.
 */
public class syydj_listNumber extends Activity implements View.OnClickListener
{

	private TextView Txt_treaty, Txt_Confirm, Txt_SumMoney, Txt_InvestNumCount, Txt_Continue, Txt_Clear, Txt_Timer, Txt_issue;
	private TextView Txt_multipleLeft, Txt_multipleRight;
	private TextView Txt_FollowLeft, Txt_FollowRight;
	private EditText Edt_multiple, Edt_Follow;
	private LinearLayout layout_menu;
	private TextView txt_hemai;
	private LinearLayout ll_layout, ll_layout_mi;
	private Button btn_btjsq;
	private LinearLayout layout_btContent;
	private ListView list_bt;
	private Button btn_btcxjs, btn_btbuy, btn_clear;
	private btAdapter Btadapter;
	private InputMethodManager mInputMethodManager;
	/**
	 * Map keys read by the SimpleAdapter; each key is shown in the item view at the same index of
	 * mTo.
	 */
	private String[] mFrom = new String[]
	{ "play", "ball", "InvestNum", "Money" };
	private int[] mTo = new int[]
	{ R.id.syydj_listnumberitem_txt_play, R.id.syydj_listnumberitem_txt_ball, R.id.syydj_listnumberitem_txt_InvestNum,
			R.id.syydj_listnumberitem_txt_Money, };

	/**
	 * Prize amounts index-aligned with plays; getListBounsBall picks one per entry by play index,
	 * except for two ball counts of plays[6].
	 */
	private int[] oneBounsMoney = new int[]
	{ 13, 6, 19, 78, 540, 90, 26, 9, 130, 65, 1170, 195 };
	/**
	 * Index i of this array is the play index used everywhere else: PlayId[i], oneBounsMoney[i]
	 * and the "play" extra of an incoming intent all refer to plays[i].
	 */
	private String[] plays = new String[] // 玩法名
	{ "任选一", "任选二", "任选三", "任选四", "任选五", "任选六", "任选七", "任选八", "前二直选", "前二组选", "前三直选", "前三组选" };
	/**
	 * One map per bet with keys play, ball, InvestNum and Money; InvestNum and Money are later
	 * parsed with Integer.parseInt, so they must hold integer strings.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;
	private Boolean Hide = true; // 隐藏标识(默认隐藏)
	private AlphaAnimation alpha = null;
	private int screenHeight = 0; // 屏幕高度
	private syydj_dismountTicket dismountTicket = new syydj_dismountTicket();
	/**
	 * Upper limit for Edt_Follow, enforced by the follow plus button and textWatch1; reset to 99
	 * before each issue fetch, set to 0 offline, then taken from the fetched issue.
	 */
	private Integer ChasesCount = 99;// 追期总期数
	/**
	 * A value of -1 or below means no open issue is known; myTask then fetches the issue before it
	 * submits.
	 */
	private long id = -1;// 当前期号Id
	private CheckTime checkLottery = new CheckTime(); // 校验时间

	private ListView mlistview;
	Intent IntentService = null;
	// 期信息状态(0:未获取 1:在售 -1:已截止)

	private int Service_Flag = 0;
	/**
	 * Day, Hour, Minute and Second hold the time left before the issue closes; InitDate fills
	 * them, CheckDate steps them one minute at a time and myCountDown.onTick rewrites Second every
	 * tick.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	private IsusesInfo isusesinfo = null;
	/**
	 * The only countdown kept; every code path that starts a new one cancels and replaces the
	 * previous instance here.
	 */
	private myCountDown mc = null;
	/**
	 * Formats the whole-second count in onTick as a plain integer string with no decimals.
	 */
	DecimalFormat df = new DecimalFormat("#");
	/**
	 * Set in onPause so that onResume refetches the issue only after a real pause; the first
	 * resume after onCreate does not, because onCreate has already started a fetch.
	 */
	private Boolean IsonPause = false;
	private TextView textView; // 停售时间文字显示
	/**
	 * True when the fetched issue had already closed; the short timer then only waits before
	 * refetching instead of reporting the close.
	 */
	private boolean flag = false; // 判断时间为0是否被调用过
	/**
	 * Number of issues with a non-zero CurIssueInput found by the last BtStr call; sent as Count
	 * of the BT chase request.
	 */
	private int btCount = 0;

	/**
	 * InitUI must run before InitListener and InitListview, which use the views it looks up;
	 * GetData then adds the bet carried by the starting intent, and the issue is fetched only when
	 * the network is up, otherwise placeholders are shown.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syydj_listnumber);
		MyApplication.getInstance().addActivity(syydj_listNumber.this);
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mlistview = (ListView) this.findViewById(R.id.syydj_list_listnumber);

		InitUI();
		GetScreen(); // 获取屏幕高度
		InitListener();
		InitListview();
		CheckLogin.check(new WeakReference<Activity>(syydj_listNumber.this), new WeakReference<Class<?>>(
				login.class), "11选5(老)");
		Menu.InitMenu(syydj_listNumber.this, "Lottery");
		GetData();
		if (AutoUpdate.isNetworkAvailable(syydj_listNumber.this))
		{
			if (mc == null)
			{
				new GetInfoIssueTask().execute(62);// 执行获取期信息
			}
		}
		else
		{
			InitIssueAndTime();
		}
	}

	public void InitUI()
	{
		Txt_treaty = (TextView) findViewById(R.id.syydj_listnumber_txt_treaty);
		Txt_Continue = (TextView) findViewById(R.id.syydj_listnumber_txt_continue);
		Txt_Clear = (TextView) findViewById(R.id.syydj_listnumber_txt_clear);
		Txt_InvestNumCount = (TextView) findViewById(R.id.syydj_ListNumber_Txt_InvestNum);
		Txt_SumMoney = (TextView) findViewById(R.id.syydj_ListNumber_Txt_CountMoney);
		Txt_Confirm = (TextView) findViewById(R.id.syydj_listnumber_Txt_Confirm);
		Txt_Timer = (TextView) findViewById(R.id.syydj_listnumber_Txt_Timer);
		Txt_issue = (TextView) findViewById(R.id.syydj_ListNumber_txt_issue);
		Txt_multipleLeft = (TextView) findViewById(R.id.syydj_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) findViewById(R.id.syydj_listnumber_Txt_multipleRight);
		Txt_FollowLeft = (TextView) findViewById(R.id.syydj_listnumber_Txt_FollowLeft);
		Txt_FollowRight = (TextView) findViewById(R.id.syydj_listnumber_Txt_FollowRight);
		Edt_multiple = (EditText) findViewById(R.id.syydj_listnumber_Edt_multiple);
		Edt_Follow = (EditText) findViewById(R.id.syydj_listnumber_Edt_Follow);
		layout_menu = (LinearLayout) findViewById(R.id.syydj_listnumber_menu);
		txt_hemai = (TextView) findViewById(R.id.syydj_listnumber_Txt_hemai);
		ll_layout = (LinearLayout) findViewById(R.id.ll_syydj);
		ll_layout_mi = (LinearLayout) findViewById(R.id.layout_syydjmi);
		btn_btjsq = (Button) findViewById(R.id.btn_btjsq);
		layout_btContent = (LinearLayout) findViewById(R.id.layout_btContent);
		list_bt = (ListView) findViewById(R.id.list_bt);
		btn_btcxjs = (Button) findViewById(R.id.btn_btcxjs);
		btn_btbuy = (Button) findViewById(R.id.btn_btbuy);
		btn_clear = (Button) findViewById(R.id.btn_btclear);
		textView = (TextView) findViewById(R.id.syydj_ln_time);
	}

	/**
	 * Both text watchers call InitTotalMoney after every edit, so the totals follow typed values
	 * as well as button presses.
	 */
	public void InitListener()
	{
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
		// 注册监听事件
		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
		txt_hemai.setOnClickListener(this);
	}

	/**
	 * With ChasesCount 0 the follow plus button refuses every increase, and id -1 makes a later
	 * submit fetch the issue first.
	 */
	private void InitIssueAndTime()
	{
		Txt_Timer.setText("----");
		Txt_issue.setText("----");
		ChasesCount = 0;
		id = -1;

	}

	// 获取屏幕高度
	private void GetScreen()
	{
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
	}

	// 初始化数据
	private void GetData()
	{
		Intent intent = getIntent();
		if (intent.getExtras() != null)
		{
			// 获取请求信息
			Bundle bundle = intent.getExtras();
			// The "play" extra must be a decimal index from 0 to 11 into plays; any other value
			// makes parseInt or the array access throw.
			addmMap(bundle.getString("play"), bundle.getString("result"), bundle.getString("InvestNum"),
					bundle.getString("TotalMoney"));
			// 重置倍投窗口
			/*************** 小窗口设置 *********************/
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);
			layout_btContent.setTag(0);
			gpBtjsq.list.clear();
		}
		InitTotalMoney();
	}

	/**
	 * A new adapter is built on every call instead of notifying the old one, and InitTotalMoney
	 * runs at the end, so each add, delete or clear also refreshes the totals.
	 */
	public void InitListview()
	{
		SimpleAdapter mAdapter = new SimpleAdapter(this, mList, R.layout.syydj_listnumberitem, mFrom, mTo)
		{

			@Override
			public View getView(final int position, View convertView, ViewGroup parent)
			{
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel = (TextView) view.findViewById(R.id.syydj_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						// The position was captured when the row was bound; rebuilding the adapter
						// right after the removal keeps the positions of the other rows in line
						// with mList.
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
	 * Converts the play index to its display name before storing it, so the row shows the name and
	 * later code matches entries by that name.
	 */
	public void addmMap(String play, String ball, String InvestNum, String Money)
	{

		mMap = new HashMap<String, Object>();
		mMap.put("play", plays[Integer.parseInt(play)]);
		mMap.put("ball", ball.trim());
		mMap.put("InvestNum", InvestNum);
		mMap.put("Money", Money);
		mList.add(mMap);
		InitListview();

	}

	/**
	 * Holds the output of the last GetResultString call; myTask reads it for a plain submit, so
	 * GetResultString must be called first.
	 */
	private StringBuilder sb;

	/**
	 * Shared play index: the loops in GetResultString and BtStr set it per entry, and splitqianer
	 * passes it on to GetDanLotteryNumber. An entry whose play name matches none of plays keeps
	 * the value left by the previous entry or call.
	 */
	int playFlag = 3;

	/**
	 * 获取要提交的投注字符串
	 */
	public String GetResultString()
	{
		sb = new StringBuilder();
		int[] PlayId = new int[]
		{ 6201, 6202, 6203, 6204, 6205, 6206, 6207, 6208, 6209, 6211, 6210, 6212 };
		for (int i = 0; i < mList.size(); i++)
		{
			Integer InvestNum, Money;
			Map<String, Object> map = mList.get(i);
			if (map.get("play").equals(plays[0]))
			{
				playFlag = 0;
			}
			// 任选二
			else if (map.get("play").equals(plays[1]))
			{
				playFlag = 1;
			}
			// 任选三
			else if (map.get("play").equals(plays[2]))
			{
				playFlag = 2;
			}
			// 任选四
			else if (map.get("play").equals(plays[3]))
			{
				playFlag = 3;
			}
			// 任选五
			else if (map.get("play").equals(plays[4]))
			{
				playFlag = 4;
			}
			// 任选六
			else if (map.get("play").equals(plays[5]))
			{
				playFlag = 5;
			}
			// 任选七
			else if (map.get("play").equals(plays[6]))
			{
				playFlag = 6;
			}
			// 任选八
			else if (map.get("play").equals(plays[7]))
			{
				playFlag = 7;
			}
			// 前二直选
			else if (map.get("play").equals(plays[8]))
			{
				playFlag = 8;
			}
			// 前二组选
			else if (map.get("play").equals(plays[9]))
			{
				playFlag = 9;
			}
			// 前三直选
			else if (map.get("play").equals(plays[10]))
			{
				playFlag = 10;
			}
			// 前三组选
			else if (map.get("play").equals(plays[11]))
			{
				playFlag = 11;
			}
			// plays[0] numbers become "&"-separated singles; plays[8] and plays[10] turn commas
			// between positions into "|"; every other play goes through splitqianer, which changes
			// only balls containing "|".
			String lotNum = "";
			if (playFlag == 0)
			{
				lotNum = map.get("ball").toString().trim().replace(" ", "&");
			}
			else
			{
				if (playFlag == 8 || playFlag == 10)
				{
					lotNum = map.get("ball").toString().replaceAll(",", "|");
				}
				else
				{
					lotNum = splitqianer(map.get("ball").toString().trim());
				}
			}
			// A number list split by "&" is sent as separate records sharing the entry's totals by
			// integer division. For example, plays[0] "01 05" with InvestNum 2, Money 4 and
			// multiple 1 gives "6201$01$1$1$2$0$1$1" and "6201$05$1$1$2$0$1$1".
			if (lotNum.contains("&"))
			{ // rx多
				InvestNum = Integer.parseInt(map.get("InvestNum").toString());
				Money = Integer.parseInt(map.get("Money").toString());
				String array[] = lotNum.split("&");
				for (int m = 0; m < array.length; m++)
				{

					// Edt_multiple is parsed here, so its text must be a number when this runs.
					String arr = PlayId[playFlag] + "$" + array[m] + "$" + InvestNum / array.length + "$"
							+ Edt_multiple.getText() + "$"
							+ (Money / array.length * Integer.parseInt(Edt_multiple.getText().toString()))
							+ "$0$1$1";

					sb.append(arr + "@");
				}

			}
			else
			{
				InvestNum = Integer.parseInt(map.get("InvestNum").toString());
				Money = Integer.parseInt(map.get("Money").toString());
				String PlayResult = PlayId[playFlag] + "$" + lotNum + "$" + InvestNum + "$" + Edt_multiple.getText()
						+ "$" + (Money * Integer.parseInt(Edt_multiple.getText().toString())) + "$0$1$1";

				sb.append(PlayResult + "@");
			}

		}
		// Drops the trailing "@". With mList empty, sb is empty and this call throws, which is why
		// every caller checks for at least one entry first.
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	/**
	 * 获取BT同买的字符串
	 */

	private String BtStr()
	{
		btCount = 0;
		StringBuilder tmpSb = new StringBuilder();
		// 各个玩法的玩法标识
		int[] PlayId = new int[]
		{ 6201, 6202, 6203, 6204, 6205, 6206, 6207, 6208, 6209, 6211, 6210, 6212 };

		if (mList.size() > 0)
		{

			for (int i = 0; i < gpBtjsq.list.size(); i++)
			{ // 期数
				btjsqItem item = gpBtjsq.list.get(i);
				if (item.CurIssueInput != 0)
				{
					btCount++;

					for (int j = 0; j < mList.size(); j++)
					{
						Map<String, Object> map = mList.get(j);
						// LotteryNumber=玩法Id$号码$注数$倍数$金额$追号场次$停止追号标识$停止中奖标识&
						// 任选一
						if (map.get("play").equals(plays[0]))
						{
							playFlag = 0;
						}
						// 任选二
						else if (map.get("play").equals(plays[1]))
						{
							playFlag = 1;
						}
						// 任选三
						else if (map.get("play").equals(plays[2]))
						{
							playFlag = 2;
						}
						// 任选四
						else if (map.get("play").equals(plays[3]))
						{
							playFlag = 3;
						}
						// 任选五
						else if (map.get("play").equals(plays[4]))
						{
							playFlag = 4;
						}
						// 任选六
						else if (map.get("play").equals(plays[5]))
						{
							playFlag = 5;
						}
						// 任选七
						else if (map.get("play").equals(plays[6]))
						{
							playFlag = 6;
						}
						// 任选八
						else if (map.get("play").equals(plays[7]))
						{
							playFlag = 7;
						}
						// 前二直选
						else if (map.get("play").equals(plays[8]))
						{
							playFlag = 8;
						}
						// 前二组选
						else if (map.get("play").equals(plays[9]))
						{
							playFlag = 9;
						}
						// 前三直选
						else if (map.get("play").equals(plays[10]))
						{
							playFlag = 10;
						}
						// 前三组选
						else if (map.get("play").equals(plays[11]))
						{
							playFlag = 11;
						}
						tmpSb.append(PlayId[playFlag] + "$");
						String lotNum = "";
						if (playFlag == 0)
						{
							lotNum = map.get("ball").toString().trim().replace(" ", "&");
						}
						else if (playFlag == 8 || playFlag == 10)
						{
							lotNum = map.get("ball").toString().trim().replaceAll(",", "|");
						}
						else
						{
							lotNum = splitqianer(map.get("ball").toString().trim());
						}

						if (lotNum.contains("&"))
						{
							String str[] = lotNum.split("&");
							for (int n = 0; n < str.length; n++)
							{
								// 计算出单倍注数
								int InvestNum = Integer.parseInt(map.get("InvestNum").toString()) / str.length;
								tmpSb.append(str[n]);
								tmpSb.append("$");
								tmpSb.append(InvestNum + "");
								tmpSb.append("$");
								tmpSb.append(item.multiple + "$");
								// Money is count times multiple times 2, so 1 bet at multiple 3 is
								// 6.
								tmpSb.append((InvestNum * (item.multiple * 2)) + "$");
								tmpSb.append("0$1$1");

								// Parts of one entry are joined by "&", and each part after the
								// first repeats the play id.
								if (n != str.length - 1)
								{
									tmpSb.append("&");
									tmpSb.append(PlayId[playFlag] + "$");
								}
							}
							// The "@" closes the issue only after the last entry; earlier entries
							// are followed by "&" instead.
							if (j == mList.size() - 1)
							{
								tmpSb.append("@");
							}
							if (mList.size() > 1)
							{
								if (j != mList.size() - 1)
								{
									tmpSb.append("&");
								}
							}
						}
						else
						{
							tmpSb.append(lotNum);
							tmpSb.append("$");
							tmpSb.append(Integer.parseInt(map.get("InvestNum").toString()) + "");
							tmpSb.append("$");
							tmpSb.append(item.multiple + "$");
							tmpSb.append((Integer.parseInt(map.get("InvestNum").toString()) * item.multiple * 2) + "$");
							if (j == mList.size() - 1)
							{
								tmpSb.append("0$1$1@");
							}
							else
							{
								tmpSb.append("0$1$1");
							}
							if (mList.size() > 1)
							{
								if (j != mList.size() - 1)
								{
									tmpSb.append("&");
								}
							}
						}
					} // 结束循环投注内容
					// The "=skip@" suffix is added only when the last list item itself is counted
					// and its skip is above 0.
					if (i == gpBtjsq.list.size() - 1)
					{
						if (item.skip > 0)
						{
							tmpSb.append("=");
							tmpSb.append(String.valueOf(item.skip) + "@");
						}
					}
				}
			}
			// Removes the final "@", whether it closes an issue or the skip suffix. If no issue
			// was counted, tmpSb is empty and this call throws, which myTask's catch turns into
			// result -1.
			tmpSb.replace(tmpSb.length() - 1, tmpSb.length(), "");
			return tmpSb.toString();
		}
		else
		{
			Toast.makeText(syydj_listNumber.this, "请选择投注内容", 1000).show();
			return "";
		}
	}

	// 注数
	private int InvestNumCount = 0;
	/**
	 * Keeps its last value when Edt_Follow is empty, because InitTotalMoney assigns it only from
	 * non-empty text; onClick divides by it.
	 */
	private int Follow = 0;

	/**
	 * 计算总金额
	 */
	public void InitTotalMoney()
	{
		try
		{
			int multiple = 0;
			if (!Edt_multiple.getText().toString().equals(""))
			{
				multiple = Integer.parseInt("" + Edt_multiple.getText());
			}
			if (!Edt_Follow.getText().toString().equals(""))
			{
				Follow = Integer.parseInt("" + Edt_Follow.getText());
			}

			// 钱
			int Summoney = 0;
			InvestNumCount = 0;
			for (int j = 0; j < mList.size(); j++)
			{
				Map<String, Object> map = mList.get(j);
				InvestNumCount += Integer.parseInt("" + map.get("InvestNum"));
				Summoney += Integer.parseInt("" + map.get("Money"));
			}
			if (multiple == 0 || Follow == 0)
			{
				Txt_InvestNumCount.setText("0");
			}
			else
			{
				Txt_InvestNumCount.setText(InvestNumCount + "");
			}
			Txt_SumMoney.setText(Follow * multiple * Summoney + "");

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// 点击bt清空
			case R.id.btn_btclear :

				/**************** 投注窗口设置 **********************/
				btn_btjsq.setVisibility(View.VISIBLE);
				layout_btContent.setVisibility(View.GONE);
				layout_btContent.setTag(0);
				gpBtjsq.list.clear();
				ll_layout.setVisibility(View.VISIBLE);
				ll_layout_mi.setVisibility(View.VISIBLE);
				Btadapter.notifyDataSetChanged();

				break;
			// 打开倍投计算器
			case R.id.btn_btcxjs :
			// Both buttons open gpBtjsq with the current multiple, the issue name or "----", the
			// play index of a single entry or 22 for several entries, the smallest per-entry prize
			// and the money of one issue.
			case R.id.btn_btjsq :
				/***************************************************************************************
				 * 跳转到BT财务计算器窗口
				 ****************************************************************************************/
				if (mList.size() == 0)
				{
					Toast.makeText(getApplicationContext(), "请选择投注内容", 1000).show();
					break;
				}
				Intent intentbt = new Intent(syydj_listNumber.this, gpBtjsq.class);
				getListBounsBall(mList);
				intentbt.putExtra("multiple", Edt_multiple.getText().toString()); // 倍数
				if (isusesinfo != null && isusesinfo.ID > 0)
				{
					intentbt.putExtra("issueName", isusesinfo.Name);
				}
				else
				{
					intentbt.putExtra("issueName", "----");
				}
				// Single-issue money is the shown total divided by Follow; a total of 60 over 3
				// issues gives 20.
				int tzMoney = Integer.parseInt(Txt_SumMoney.getText().toString()) / Follow; // 投注内容的单倍钱
				if (mList.size() == 1)
				{
					intentbt.putExtra("playFlag", mlist_play.get(0));
				}
				else
				{
					intentbt.putExtra("playFlag", 22);
				}
				// getListBounsBall has just refilled mlist_bouns with one value per entry, so the
				// list holds at least one value here.
				intentbt.putExtra("oneBounsMoney", Collections.min(mlist_bouns));
				intentbt.putExtra("playMoney", tzMoney);
				startActivity(intentbt);
				break;
			// 点击bt购买按钮
			case R.id.btn_btbuy :
				if (mList.size() > 0)
				{
					if (T_Users.get_id() <= 0)
					{
						Intent inten = new Intent(syydj_listNumber.this, login.class);
						startActivityForResult(inten, 0);
					}
					else
					{
						GetResultString();
						dialog = new ProgressDialog(this);
						dialog.setMessage("正在提交，请稍后...");
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						new myTask().execute(1);
					}
				}
				else
				{

					Toast.makeText(this, "请选择投注号码", 1000).show();
				}
				break;
			// Returns to the selection screen and tells it through SelectFlag whether bets already
			// exist; it also resets BtFlag and the BT panel, since the BT plan no longer matches.
			case R.id.syydj_listnumber_txt_continue :
				Intent intent = new Intent(this, syydj_main.class);
				Bundle bundle = new Bundle();
				if (mList.size() > 0)
				{
					bundle.putBoolean("SelectFlag", true);
				}
				else
				{
					bundle.putBoolean("SelectFlag", false);
				}

				gpBtjsq.BtFlag = 0;
				btn_btjsq.setVisibility(View.VISIBLE);
				layout_btContent.setVisibility(View.GONE);
				ll_layout.setVisibility(View.VISIBLE);
				ll_layout_mi.setVisibility(View.VISIBLE);
				layout_btContent.setTag(0);
				gpBtjsq.list.clear();
				startActivity(intent);
				break;
			case R.id.syydj_listnumber_txt_clear :
				// Removing the list from itself empties it; the rebuild and recount then show zero
				// bets.
				mList.removeAll(mList);
				InitListview();
				InitTotalMoney();

				break;
			// An empty field counts as 1, and the value never goes below 1. The setText call also
			// fires textWatch, which recomputes the totals again.
			case R.id.syydj_listnumber_Txt_multipleLeft :
				// 倍数左侧（减少）
				if (("" + Edt_multiple.getText()).equals(""))
				{
					Edt_multiple.setText("1");
				}
				int multiple1 = Integer.parseInt("" + Edt_multiple.getText());
				if (multiple1 > 1)
				{
					multiple1--;
					Edt_multiple.setText("" + multiple1);
					InitTotalMoney(); // 重新计算
				}
				break;
			// An empty field counts as 0, so the first press shows 1; values stop at 2000.
			case R.id.syydj_listnumber_Txt_multipleRight :
				// 倍数右侧（增加）
				if (("" + Edt_multiple.getText()).equals(""))
				{
					Edt_multiple.setText("0");
				}
				int multiple2 = Integer.parseInt("" + Edt_multiple.getText());
				if (multiple2 < 2000)
				{
					multiple2++;
					Edt_multiple.setText("" + multiple2);
					InitTotalMoney(); // 重新计算
				}
				else
				{
					Toast.makeText(this, "最高不能高于2000倍", 1000).show();
				}
				break;

			// An empty field counts as 1, and the number of issues never goes below 1.
			case R.id.syydj_listnumber_Txt_FollowLeft :
				// 追号期数左侧（减少）
				if (("" + Edt_Follow.getText()).equals(""))
				{
					Edt_Follow.setText("1");
				}
				int Follow1 = Integer.parseInt("" + Edt_Follow.getText());
				if (Follow1 > 1)
				{
					Follow1--;
					Edt_Follow.setText(Follow1 + "");
					InitTotalMoney(); // 重新计算
				}

				break;
			// Increases stop at ChasesCount, which is 0 while offline, so then every press shows
			// the limit toast.
			case R.id.syydj_listnumber_Txt_FollowRight :
				// 追号期数右侧（增加）
				if (("" + Edt_Follow.getText()).equals(""))
				{
					Edt_Follow.setText("0");
				}
				int Follow2 = Integer.parseInt("" + Edt_Follow.getText());
				if (Follow2 < ChasesCount)
				{
					Follow2++;
					Edt_Follow.setText(Follow2 + "");
					InitTotalMoney(); // 重新计算
				}
				else
				{
					Toast.makeText(this, "最多追号" + ChasesCount + "期", 1000).show();
				}
				break;
			case R.id.syydj_listnumber_txt_treaty :
				Intent intent_treaty = new Intent(this, Lottery_Treaty.class);
				startActivity(intent_treaty);

				break;
			// Passes the issue name and id, LotteryID 62, the bet count, the money of one issue,
			// the multiple and the record string to hm_fqhm. The money division needs Edt_Follow
			// to hold a non-zero number.
			case R.id.syydj_listnumber_Txt_hemai :
				if (mList.size() == 0)
				{
					Toast.makeText(getApplicationContext(), "请选择投注内容", 1000).show();
					break;
				}

				Intent intent_hemai = new Intent(this, hm_fqhm.class);
				Bundle bundle_hemai = new Bundle();
				bundle_hemai.putString("IsuseName", Txt_issue.getText().toString()); // 当前期号
				bundle_hemai.putLong("IsuseID", id); // 当前期号Id
				bundle_hemai.putInt("LotteryID", 62); // 彩种Id
				bundle_hemai.putString("zhushu", Txt_InvestNumCount.getText().toString());
				bundle_hemai.putString("money",
						(Integer.parseInt(Txt_SumMoney.getText().toString())
								/ Integer.parseInt(Edt_Follow.getText().toString())) + "");
				bundle_hemai.putString("multiple", Edt_multiple.getText().toString());
				String tmpstring = GetResultString();
				// 去掉末尾的"$0$1$1"
				bundle_hemai.putString("LotteryNumber", tmpstring.substring(0, tmpstring.length() - 6));
				intent_hemai.putExtras(bundle_hemai);
				startActivity(intent_hemai);

				break;
			// The checks run in a fixed order: the multiple must be filled in and at least 1, the
			// follow count must be filled in and at least 1, the network must be up, the total
			// must not exceed 20000, and the user must be logged in. Only then is sb built and
			// myTask started with mode 0.
			case R.id.syydj_listnumber_Txt_Confirm :
				// 确定
				if (mList.size() > 0)
				{
					if (Edt_multiple.getText().toString().equals(""))
					{
						Toast.makeText(this, "请填写倍数", 1000).show();
					}
					else
					{
						if (Integer.parseInt(Edt_multiple.getText().toString()) < 1)
						{

							Toast.makeText(this, "倍数不能少于1倍", 1000).show();
						}
						else
						{
							if (Edt_Follow.getText().toString().equals(""))
							{
								Toast.makeText(this, "请填写追号期数", 1000).show();
							}
							else
							{
								if (Integer.parseInt(Edt_Follow.getText().toString()) < 1)
								{
									Toast.makeText(this, "追号不能少于1期", 1000).show();
								}
								else
								{
									// 判断网络是否可用

									if (AutoUpdate.isNetworkAvailable(this))
									{

										// 判断投注金额不能超过2W元
										if (Integer.parseInt(Txt_SumMoney.getText().toString()) > 20000)
										{
											new CustomDialog().errorDialog("投注金额不能超过20000元", syydj_listNumber.this);
										}
										else
										{
											if (mList.size() > 0)
											{
												if (T_Users.get_id() <= 0)
												{
													Intent inten = new Intent(this, login.class);
													startActivityForResult(inten, 0);
												}
												else
												{
													// Lets myTask fetch the issue once if id is not yet
													// known; myTask clears it before its retry.
													isDone = true;
													GetResultString();
													dialog = new ProgressDialog(this);
													dialog.setMessage("正在提交，请稍后...");
													dialog.setCanceledOnTouchOutside(false);
													dialog.show();
													Log.i("test", sb.toString());
													// 执行获取提交订单方法
													new myTask().execute(0);
												}
											}
											else
											{
												Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
											}
										}
									}
									else
									{
										AutoUpdate.showNetWorkDialog(this);
									}
								}
							}
						}
					}
				}
				else
				{
					Toast.makeText(this, "请选择投注号码", 1000).show();
				}

				break;
			default :
				break;
		}
	}

	// 任选单倍中奖金额
	private List<Integer> mlist_play;
	private List<Integer> mlist_bouns;

	/**
	 * Fills two lists with one value per entry, index-aligned: the play index and that play's
	 * prize. plays[6] with 8 or 9 balls uses the fixed values 78 and 156, and every other case
	 * takes oneBounsMoney at the play index.
	 */
	private void getListBounsBall(List<Map<String, Object>> list)
	{
		mlist_play = new ArrayList<Integer>();
		mlist_bouns = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++)
		{
			Map<String, Object> map = list.get(i);
			map.get("play");
			String[] ball = map.get("ball").toString().split(" ");
			for (int j = 0; j < plays.length; j++)
			{
				if (map.get("play").equals(plays[j]))
				{
					// Both operands come from the same array, so the reference comparison is true
					// only when j is 6.
					if (plays[j] == plays[6] && ball.length == 8)
					{
						mlist_play.add(j);
						mlist_bouns.add(78);
					}
					else if (map.get("play").equals(plays[6]) && ball.length == 9)
					{
						mlist_play.add(j);
						mlist_bouns.add(156);
					}
					else
					{
						mlist_play.add(j);
						mlist_bouns.add(oneBounsMoney[j]);
					}
				}
			}
		}
		// Collections.min here throws on an empty list, so callers pass a non-empty mList.
		Log.i("getListBounsBall",
				mlist_play.toString() + "-" + mlist_bouns.toString() + "-" + list.size() + "--"
						+ Collections.min(mlist_bouns));
	}

	/**
	 * Holds the multiple between 1 and 2000 while typing. Setting the text inside onTextChanged
	 * fires the watcher again with the clamped value; a parse failure is ignored, and
	 * afterTextChanged recomputes the totals.
	 */
	class textWatch implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable arg0)
		{
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{
				if (!Edt_multiple.getText().toString().equals(""))
				{
					if (Integer.parseInt("" + Edt_multiple.getText()) > 2000) // 倍数上限2000
					{

						Edt_multiple.setText("2000");
						Toast.makeText(syydj_listNumber.this, "最高为2000倍", 1000).show();
					}
					else
					{
						if (("" + Edt_multiple.getText()) == "" || Integer.parseInt("" + Edt_multiple.getText()) <= 0)
						{

							Edt_multiple.setText("1");
							Toast.makeText(syydj_listNumber.this, "倍数不能少于1倍", 1000).show();
						}
					}
				}
			}
			catch (Exception e)
			{

			}

		}
	}

	/**
	 * Caps the follow count at ChasesCount and switches the confirm label to "简易追号" for more than
	 * one issue and to "代购" otherwise. Empty text makes the final parse throw, which is caught, so
	 * the label keeps its last value.
	 */
	class textWatch1 implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable arg0)
		{
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{

				if (!Edt_Follow.getText().toString().equals(""))
				{
					if (Integer.parseInt("" + Edt_Follow.getText()) > ChasesCount) // 追号期数不能超过可追期数
					{

						Edt_Follow.setText("" + String.valueOf(ChasesCount));
						Toast.makeText(syydj_listNumber.this,
								"最多追号" + String.valueOf(ChasesCount) + "期", 1000).show();
					}
					else if (("" + Edt_Follow.getText()) == "")
					{
						Edt_Follow.setText("1");
						Toast.makeText(syydj_listNumber.this, "追号不能少于1期", 1000).show();
					}
				}
				if (Integer.parseInt("" + Edt_Follow.getText()) > 1)
				{
					Txt_Confirm.setText("简易追号");
				}
				else
				{
					Txt_Confirm.setText("代购");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/***************************************************************************************
	 * 提交任务
	 ****************************************************************************************/
	class myTask extends AsyncTask<Integer, Integer, Integer>
	{
		/**
		 * flag is the result code, commitFlag the submit mode, and object the server's
		 * ReturnDescription, which stays null if no result arrived.
		 */
		private Integer flag = 0;
		private Integer commitFlag = 0;
		private Object object = null;

		@Override
		protected Integer doInBackground(Integer... params)
		{

			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject objb;
			commitFlag = params[0];
			try
			{
				// Without a known issue id, this run only fetches the issue and returns -10.
				// onPostExecute stores the id, clears isDone and starts a new task, so the retry
				// submits even if the id is still unknown, which prevents an endless loop.
				if (id <= 0 && isDone)
				{
					JSONObject paramID = new JSONObject();
					JsonDataGetApi apiID = new JsonDataGetApi();
					Gson gson;
					paramID.put("LotteryID", 62);
					JSONObject jbojID = apiID.getPostObject("GetIsusesInfo", paramID);
					if (jbojID != null)
					{
						jbojID = jbojID.getJSONObject("GetIsusesInfoResult");
						gson = GsonApi.GetGSon();
						isusesinfo = gson.fromJson(jbojID.toString(), IsusesInfo.class);
						if (isusesinfo != null)
						{
							flag = -10;
						}
						else
						{
							flag = -2; // id没有
						}
					}
					else
					{
						flag = -2;
					}

				}
				else
				{
					// A follow count of 1 posts InitiateScheme with IsuseID; a count above 1 posts
					// InitiateChaseTask with Count. A count below 1 posts nothing and leaves flag
					// at 0.
					if (commitFlag == 0)
					{
						if (Integer.parseInt(Edt_Follow.getText().toString()) == 1)
						{
							// 不追号

							param.put("ID", T_Users.get_id());
							param.put("IsuseID", id);
							param.put("LotteryID", 62);
							param.put("Title", "");
							param.put("Description", "");
							param.put("LotteryNumber", sb.toString());
							param.put("OpenUsers", "");
							param.put("SecrecyLevel", 1);
							param.put("SchemeBonusScale", 0);
							param.put("ReturnDescription", "");
							objb = api.getPostObject("InitiateScheme", param);
							if (objb != null)
							{
								if (objb.get("InitiateSchemeResult") != null)
								{
									flag = Integer.parseInt(objb.get("InitiateSchemeResult").toString());
									object = objb.getString("ReturnDescription");
								}
							}

						}
						else
						{
							if (Integer.parseInt(Edt_Follow.getText().toString()) > 1)
							{
								// 追号

								param.put("ID", T_Users.get_id());
								param.put("StopWhenWinMoney", 1);
								param.put("Count", Integer.parseInt(Edt_Follow.getText().toString()));
								param.put("LotteryID", 62);
								param.put("LotteryNumber", sb.toString());
								param.put("SchemeBonusScale", 0.04);
								param.put("ReturnDescription", "");
								objb = api.getPostObject("InitiateChaseTask", param);
								if (objb != null)
								{
									if (objb.get("InitiateChaseTaskResult") != null)
									{
										flag = Integer.parseInt(objb.get("InitiateChaseTaskResult").toString());
										object = objb.getString("ReturnDescription");
									}
								}
							}
						}
					}
					else
					{
						// bt同买
						param.put("ID", T_Users.get_id());
						// 第一期中奖直接停止追号
						param.put("StopWhenWinMoney", 1);
						param.put("LotteryID", 62);
						// BtStr runs before Count is put, so btCount already matches the string
						// being sent.
						param.put("LotteryNumber", BtStr());

						param.put("Count", btCount);
						param.put("SchemeBonusScale", 0.04);
						param.put("ReturnDescription", "");
						objb = api.getPostObject("InitiateChaseIsusesTask", param);
						if (objb != null)
						{
							if (objb.get("InitiateChaseIsusesTaskResult") != null)
							{
								flag = Integer.parseInt(objb.get("InitiateChaseIsusesTaskResult").toString());
								object = objb.getString("ReturnDescription");
							}
						}
					}

				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
				flag = -1;
				// 写入日志
				new WrietSystemLog().WriteLog("britenex.Lottery", "syydj_listnumber_myTask:" + e.getMessage());
			}
			return flag;
		}

		/**
		 * A result above 1 counts as success. The returned ReturnDescription is parsed as the new
		 * balance, and the bet list is cleared only for a plain submit, so a BT plan keeps its
		 * bets. A result of exactly 1 falls to the last branch.
		 */
		@Override
		protected void onPostExecute(Integer result)
		{
			dialog.cancel();
			if (result > 1)
			{
				gpBtjsq.BtFlag = 0;
				// 修改用户余额
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<Activity>(syydj_listNumber.this), new WeakReference<Class<?>>(
						login.class), "11选5(老)");
				if (commitFlag == 0)
				{
					mList.removeAll(mList);
					InitListview();
				}
				new CustomDialog().LotteryDialog2("投注成功！", "确  定", syydj_listNumber.this, new CustomDialog.BtnClick()
				{

					@Override
					public void Confirm()
					{
					}

					@Override
					public void Cancel()
					{
						Intent intent = new Intent(syydj_listNumber.this, syydj_main.class);
						startActivity(intent);
						finish();
					}
				});
			}
			else if (result <= 0)
			{
				// A server message, when present, takes priority over the local result codes.
				if (object != null)
				{
					new CustomDialog().errorDialog(object.toString(), syydj_listNumber.this);
				}
				else
				{
					if (result == -10)
					{

						id = isusesinfo.ID;
						isDone = false;
						// A finished AsyncTask cannot be executed again, so the retry uses a new
						// instance with the same mode.
						new myTask().execute(commitFlag);
					}
					else
					{
						if (result == -2)
						{
							Toast.makeText(syydj_listNumber.this, "网络太不给力了,请稍后重试.,", 1).show();
						}
						else
						{
							new CustomDialog().errorDialog("投注失败，请稍后重试", syydj_listNumber.this);
						}
					}
				}
			}
			else
			{
				// 投注异常
				new CustomDialog().errorDialog("投注异常，请稍后重试", syydj_listNumber.this);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// With bets in the list, the user must confirm before they are discarded; either way the
		// activity returns to syydj_main and finishes, and the key is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{ // keyCode为4代表是用户按下的是返回按钮
			if (mList.size() > 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(syydj_listNumber.this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						mList.removeAll(mList);
						Intent intent = new Intent(syydj_listNumber.this, syydj_main.class);
						finish();
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			else
			{
				Intent intent = new Intent(syydj_listNumber.this, syydj_main.class);
				syydj_listNumber.this.finish();
				startActivity(intent);
			}

			return true;
		}
		else
		{

			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Only balls containing "|" are converted: the numbers before "|" go in as the second list and
	 * those after it as the first, together with the current playFlag, and the last character of
	 * the result is dropped. Every space-separated token on both sides must parse as an integer.
	 */
	protected String splitqianer(String ball)
	{
		StringBuilder sb = new StringBuilder();
		String tmp[] = ball.split("\\|");
		if (tmp.length > 1)
		{

			String tmp1[] = tmp[1].split(" ");
			String tmp2[] = tmp[0].split(" ");
			List<Integer> tmplist = new ArrayList<Integer>();
			List<Integer> tmpdanarr = new ArrayList<Integer>();
			for (String t : tmp1)
			{
				tmplist.add(Integer.parseInt(t));
			}
			for (String t : tmp2)
			{
				tmpdanarr.add(Integer.parseInt(t));
			}
			sb.append(dismountTicket.GetDanLotteryNumber(tmplist, tmpdanarr, playFlag).toString());
			ball = sb.toString().substring(0, sb.toString().length() - 1);
			return ball;
		}
		else
		{
			return ball;
		}
	}

	/**
	 * Pads one-digit numbers to two characters, so 7 becomes "07" and 12 stays "12".
	 */
	public String InitNum(int ball)
	{
		// 判断 个位有几个数
		if (ball >= 10)
		{
			return ball + "";
		}
		else
		{
			return "0" + ball;
		}
	}

	/*********************************************************************************************
	 * 期信息 时间类
	 *********************************************************************************************/
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent is needed because GetData reads getIntent(); without it the original extras
		// would be added again.
		this.setIntent(intent);// 必须要调用这句
		GetData();
		// 执行获取期信息
		new GetInfoIssueTask().execute(62);
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();

		CheckLogin.check(new WeakReference<Activity>(syydj_listNumber.this), new WeakReference<Class<?>>(
				login.class), "11选5(老)");
		MyApplication.getInstance().addActivity(syydj_listNumber.this);
	}

	@Override
	protected void onPause()
	{
		// The timer is stopped and the issue display cleared while the screen is hidden; onResume
		// refetches because IsonPause is set.
		super.onPause();
		// 释放计时器资源
		if (mc != null)
		{
			mc.cancel();

			// 清空当前期信息
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			mc = null;
		}
		IsonPause = true;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume()
	{
		super.onResume();

		if (AutoUpdate.isNetworkAvailable(this))
		{
			if (mc == null && IsonPause)
			{
				new GetInfoIssueTask().execute(62);// 执行获取期信息
				IsonPause = false;
			}
		}
		else
		{
			InitIssueAndTime();
		}
		// gpBtjsq.BtFlag equal to 1 switches the screen to the BT panel with a fresh list adapter;
		// resetting the flag first makes this happen only once per return.
		if (gpBtjsq.BtFlag == 1)
		{
			gpBtjsq.BtFlag = 0;
			/***************************************************************************************
			 * 小窗口开始
			 ****************************************************************************************/
			ll_layout.setVisibility(View.GONE);
			ll_layout_mi.setVisibility(View.GONE);
			btn_btjsq.setVisibility(View.GONE);
			layout_btContent.setVisibility(View.VISIBLE);
			layout_btContent.setTag(1);
			btn_btcxjs.setVisibility(View.VISIBLE);
			btn_btbuy.setVisibility(View.VISIBLE);

			// 显示倍投列表
			Btadapter = new btAdapter(this);
			list_bt.setAdapter(Btadapter);
			UtilityListView.setListViewHeightBasedOnChildren(list_bt);
		}
	}

	private ProgressDialog dialog;
	private String endtime;

	/**
	 * Parses EndTime and ClientTime, accepting either "-" or "/" date separators, and subtracts
	 * field by field, borrowing from the larger units. For example, close 10:05:20 and now
	 * 10:03:50 on the same day give Day 0, Hour 0, Minute 2 and Second -30. A negative Second is
	 * left for the caller, and a parse error is logged, leaving the old values in place.
	 */
	public void InitDate()
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date Enddate = null;
		Date NowDate = null;
		try
		{
			// 停售时间
			if (isusesinfo.EndTime.indexOf("-") >= 0)
			{
				Enddate = df.parse(isusesinfo.EndTime);
			}
			else
			{
				Enddate = df2.parse(isusesinfo.EndTime);
			}
			// 当前时间
			if (isusesinfo.ClientTime.indexOf("-") >= 0)
			{
				NowDate = df.parse(isusesinfo.ClientTime);
			}
			else
			{
				NowDate = df2.parse(isusesinfo.ClientTime);
			}

			// 计算相差天数
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0)
			{
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1, NowDate.getYear());
			}
			// 判断小时
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0)
			{
				Hour = CheckTime.InitHour(Hour, Day);
			}
			// 判断分钟
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			// When neither an hour nor a day can be borrowed, Minute stays negative, which
			// GetInfoIssueTask reads as an issue that has already closed.
			if (Minute < 0)
			{
				if (Hour > 0)
				{
					Hour--;
					Minute += 60;
				}

				else
				{
					if (Hour <= 0 && Day > 0)
					{
						Day--;
						Hour = 23;
						Minute += 60;
					}
				}

			}
			// 判断秒
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "syydj_timeservice_initDate" + e.getMessage());
		}
	}

	/**
	 * Called when a timer window ends: it shows the time, makes Second the seconds of the next
	 * minute window by adding 59, and takes one minute, borrowing from Hour or Day as needed. It
	 * returns false when no minute is left. Continuing the example, Second -30 and Minute 2 become
	 * Second 28 and Minute 1.
	 */
	public boolean CheckDate()
	{
		Second--;
		Txt_Timer.setText(GetTimeString() + "");
		Second += 59;
		if (Minute <= 0)
		{
			if (Hour > 0)
			{
				Hour--;
				Minute += 59;
			}
			else
			{
				if (Hour <= 0 && Day > 0)
				{
					Day--;
					Hour = 23;
					Minute = 59;
				}
				else
				{
					return false;
				}
			}
		}
		else
		{
			Minute--;
		}

		return true;
	}

	/********************************************************************************************************
	 * 获取时间字符
	 ********************************************************************************************************/

	public synchronized String GetTimeString()
	{
		String tmp;
		tmp = (Hour >= 10 ? Hour + "" : "0" + Hour) + ":" + (Minute >= 10 ? Minute + "" : "0" + Minute) + ":"
				+ (Second >= 10 ? Second + "" : "0" + Second);
		return tmp;
	}

	/*********************************************************************************************
	 * 获取期信息(是否停售 ，期信息，时间)
	 *********************************************************************************************/

	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// 清空当前计时器
			if (mc != null)
			{
				mc.cancel();
				mc = null;
			}
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			Service_Flag = 0;
			id = -1;
			ChasesCount = 99;// 追期总期数
		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			Boolean b;
			try
			{
				// 获取期信息
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				Gson gson;
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null)
				{
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					gson = GsonApi.GetGSon();

					isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);

					if (isusesinfo != null)
						b = true;
					else
						b = false;
				}
				else
				{
					b = false;
				}

			}
			catch (Exception e)
			{
				new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_main_GetInfoIssueTask:" + e.getMessage());
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (mc != null)
			{
				mc.cancel();
				mc = null;
			}
			if (result)
			{
				// 获取到期信息
				InitDate(); // 转换获取到的时间
				// 判断是否停售
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0)))
				{
					textView.setText("离下期投注还有:");
					flag = true;
					mc = new myCountDown(5 * 1000,// 5秒加载一次数据
							1 * 1000);
					mc.start();
				}
				else
				{
					textView.setText("离截止还有:");
					flag = false;
					Service_Flag = 1;
					id = isusesinfo.ID;
					Txt_issue.setText(isusesinfo.Name);
					ChasesCount = Integer.parseInt(isusesinfo.ChasesCount);
					endtime = isusesinfo.EndTime;
					// A positive Second runs the first timer for the rest of the current minute;
					// otherwise CheckDate first borrows a minute, and no timer starts if none is
					// left.
					if (Second > 0)
					{
						mc = new myCountDown((Second + 1) * 1000, 1 * 1000);
						mc.start();
					}
					else
					{
						// 计算时间
						if (CheckDate())
						{
							mc = new myCountDown((Second + 1) * 1000, 1 * 1000);
							mc.start();
						}
					}
					Txt_Timer.setText(GetTimeString());
				}
			}
			else
			{
				Service_Flag = 0;
				id = -1;
			}
		}

	}

	/**
	 * Each instance counts one window of up to a minute. onTick copies the seconds left into
	 * Second, and onFinish either chains the next window through CheckDate or, once time is up,
	 * refetches the issue or marks it closed.
	 */
	public class myCountDown extends CountDownTimer
	{

		public myCountDown(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			// 取消计时器
			if (mc != null)
			{
				mc.cancel();
				mc = null;
			}
			if (CheckDate())
			{
				Txt_Timer.setText(GetTimeString() + "");
				mc = new myCountDown((Second + 1) * 1000, 1 * 1000);
				mc.start();
			}
			else
			{

				try
				{
					if (flag)
					{
						new GetInfoIssueTask()
								.execute(62);// 执行获取期信息
					}
					else// 本期截止
					{
						// Marking the issue closed and clearing id makes the next submit fetch the
						// issue before sending; the dialog's confirm starts that fetch at once.
						Service_Flag = -1; // 表示截止
						id = -1;
						new CustomDialog().issueBtnEndDialog(syydj_listNumber.this, isusesinfo.Name, new CustomDialog.BtnClick()
						{
							@Override
							public void Confirm()
							{
								new GetInfoIssueTask()
										.execute(62);// 执行获取期信息
							}

							@Override
							public void Cancel()
							{
							}
						});
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					// After an error a fetch is started only when no timer is running, so two
					// countdowns are not created at once.
					if (mc == null)
					{
						new GetInfoIssueTask().execute(62);// 执行获取期信息
					}
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// 时间走动
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			Txt_Timer.setText(GetTimeString() + "");
		}
	}

	/**
	 * True allows myTask to fetch a missing issue id once per confirm press; myTask's retry path
	 * sets it back to false.
	 */
	private boolean isDone = true;
}
