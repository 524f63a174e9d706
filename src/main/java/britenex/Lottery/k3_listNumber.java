/*
 * Shows the K3 bets passed in from the number-picking screen and lets the user set a multiple and
 * a number of follow issues. It fetches the current issue of lottery 84, counts down to that
 * issue's close, and submits the bets. Extras flow through GetData and getResult into addmMap,
 * which fills mList. InitListview and InitTotalMoney then redraw the list and the totals from
 * mList. GetInfoIssueTask fills isusesinfo and the Day/Hour/Minute/Second fields that InitDate,
 * CheckDate and myCountDown update. The confirm and plan-buy buttons build strings from mList
 * (GetResultString or BtStr) for myTask to post. myTask reads the shared fields id, sb and
 * isusesinfo, and the plan screen shares the static gpBtjsq.list and BtFlag with this activity.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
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

import java.io.Serializable;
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

public class k3_listNumber extends Activity implements View.OnClickListener {
	private myScrollViewlistView mlistview;
	private TextView Txt_InvestNumCount, Txt_SumMoney, Txt_Confirm, Txt_treaty,
			Txt_Continue, Txt_Clear, Txt_Timer, Txt_issue, Txt_multipleLeft,
			Txt_multipleRight, Txt_FollowLeft, Txt_FollowRight;
	private EditText Edt_multiple, Edt_Follow;
	/**
	 * SimpleAdapter pairs these map keys with the view ids in mTo by position, so both arrays must
	 * keep the same order and length.
	 */
	private String[] mFrom = { "play", "ball", "InvestNum", "Money" };
	/**
	 * The order is load-bearing. BtStr and GetResultString map index 0..7 to playID 8401..8408,
	 * index 8 to 84071 and index 9 to 84061. getListBounsBall uses the index j for bonus id j+12
	 * and for oneBounsMoney[j-1].
	 */
	private final int[] playmethods_Items = { R.string.k3_hz, R.string.k3_3thtx,
			R.string.k3_3thdx, R.string.k3_2thfx, R.string.k3_2thdx,
			R.string.k3_3bth, R.string.k3_2bth, R.string.k3_3lhtx,R.string.k3_dt_2bth,R.string.k3_dt_3bth };
	/**
	 * Indexed by j-1 for play index j from 1 to 9, so these nine entries cover indices 1..9 of
	 * playmethods_Items.
	 */
	private int[] oneBounsMoney = new int[] { 40, 240, 15, 80, 40, 8, 10, 8,40 }; // 单注奖金数
	/**
	 * Indexed by sum minus 3, so sums 3..18 map onto these 16 entries; for example, sum 10 gives
	 * index 7, which holds 9.
	 */
	private int[] oneBounsMoneyHz = new int[] { 240, 80, 40, 25, 16, 12, 10, 9,
			9, 10, 12, 16, 25, 40, 80, 240 }; // 单注奖金数
	private int[] mTo = { R.id.k3_listnumberitem_txt_play,
			R.id.k3_listnumberitem_txt_ball,
			R.id.k3_listnumberitem_txt_InvestNum,
			R.id.k3_listnumberitem_txt_Money };
	/**
	 * Each row map holds play, ball, InvestNum and Money as strings. It feeds the list view, the
	 * totals and both submission strings.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;
	private Boolean Hide = true;
	private AlphaAnimation alpha = null;
	/**
	 * Upper bound for the follow-issue input. It is 99 until issue info arrives, 0 when offline,
	 * and then the server's value.
	 */
	private Integer ChasesCount = 99;
	/**
	 * ID of the open issue, or -1 when it is unknown or closed. myTask fetches the issue first
	 * whenever this is not positive.
	 */
	private long id = -1;
	private CheckTime checkLottery = new CheckTime();
	private ProgressDialog dialog;
	Intent IntentService = null;
	/**
	 * Overwritten for each row while the submission strings are built; a row whose play matches no
	 * entry keeps the previous row's value.
	 */
	int playID = 3;
	/**
	 * Read only in BtStr. No shown code changes it, so spaces in the number are always replaced by
	 * "&" there.
	 */
	int playFlag = 0;
	HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * 1 while an issue is open, 0 while unknown or after a failed fetch, and -1 once the countdown
	 * has reached the close.
	 */
	private int Service_Flag = 0;
	/**
	 * Remaining time to the issue close. InitDate sets these fields, CheckDate borrows across
	 * them, and onTick rewrites Second.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	private IsusesInfo isusesinfo = null;
	private String endtime;

	private myCountDown mc = null;
	DecimalFormat df = new DecimalFormat("#");
	/**
	 * Set in onPause so that onResume refetches issue info only after a real pause, and so that
	 * onNewIntent fetches only while not paused.
	 */
	private Boolean IsonPause = false;
	/**
	 * sb holds the string GetResultString builds and myTask posts; sb2 is the per-plan-item buffer
	 * in BtStr.
	 */
	private StringBuilder sb,sb2;
	/**
	 * Number of bets contributed by resultList_yl. getResult subtracts it from the total so the
	 * main row carries only the remaining bets.
	 */
	private long ylInvestNum =0;
	private long InvestNumCount =0;

	private TextView txt_hemai;
	private TextView textView_time;
	/**
	 * True while the short wait after a closed issue runs, so that onFinish fetches the next issue
	 * instead of showing the closed dialog.
	 */
	private boolean flag =false;
	/**
	 * Lets myTask fetch the issue once when id is unknown. It is cleared before the retry so the
	 * retry submits instead of fetching again.
	 */
	private boolean isDone = true;

	private LinearLayout ll_layout,ll_layout_mi,layout_btContent;
	//倍投
	private Button btn_btjsq,btn_btcxjs,btn_btbuy,btn_clear;
	private ListView list_bt;
	private btAdapter Btadapter;
	/**
	 * Parallel lists filled by getListBounsBall; entry i of each describes the same bet.
	 */
	private List<Integer> mlist_play ,mlist_bouns; //用于保存奖金ID
	/**
	 * Number of plan items with a nonzero CurIssueInput, set by BtStr and sent as Count.
	 */
	private int btCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k3_listnumber);
		MyApplication.getInstance().addActivity(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mlistview = (myScrollViewlistView) findViewById(R.id.k3_list_listnumber);
		InitUI();
		InitListener();
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "吉林快3JL");
		Menu.InitMenu(this, "Lottery");

		// Must follow InitUI, because GetData ends in InitTotalMoney, which reads the edit fields
		// and writes the total labels.
		GetData();

		if (AutoUpdate.isNetworkAvailable(this)) {
			// The issue is fetched only when no countdown is running yet.
			if (mc == null) {
				new GetInfoIssueTask().execute(84);
			}
		} else
			InitIssueAndTime();// 奖期和截止时间设为无效
	}

	/**
	 * With ChasesCount at 0, textWatch1 clamps the follow field to 1 and the plus button refuses
	 * to increase it.
	 */
	private void InitIssueAndTime() {
		Txt_Timer.setText("----");
		Txt_issue.setText("----");
		ChasesCount = 0;
		id = -1;
	}

	/**
	 * The three lists start empty, so later code sees empty lists when the activity arrives
	 * without extras.
	 */
	public void GetData() {
		resultList = new ArrayList<String>();
		resultList_2 = new ArrayList<String>();
		resultList_yl = new ArrayList<String>();

		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			resultList = (ArrayList<String>) bundle.get("resultList");
			resultList_2 = (ArrayList<String>) bundle.get("resultList_2");// 拖码
			resultList_yl = (ArrayList<String>) bundle.get("resultList_yl");
			ylInvestNum = bundle.getLong("ylInvestNum");
			// InvestNum arrives as a string and is parsed; TotalMoney is passed through as a
			// string for getResult to parse.
			InvestNumCount =Long.parseLong(bundle.getString("InvestNum"));
			map.put("InvestNum", InvestNumCount+"");
			map.put("TotalMoney", bundle.getString("TotalMoney"));
			// Appends rows to mList without clearing it first, so a repeated call from onNewIntent
			// adds to the rows already shown.
			getResult(bundle.getString("play"), map);
		}
		InitTotalMoney();
	}

	private ArrayList<String> resultList;
	private ArrayList<String> resultList_2;
	private ArrayList<String> resultList_yl;

	/**
	 * Dispatches on the play name and turns the picked numbers into rows. resultList holds the
	 * main numbers and resultList_2 the second group (drag numbers or singles). Each resultList_yl
	 * entry becomes its own one-bet row at 2 money, and each such row lowers Num and Money by 1
	 * and 2 so that the final row carries only what is left.
	 */
	public void getResult(String play, HashMap<String, String> map) {
		String InvestNum = map.get("InvestNum");
		String TotalMoney = map.get("TotalMoney");

		int Num = Integer.parseInt(InvestNum);
		int Money = Integer.parseInt(TotalMoney);
		StringBuffer result = new StringBuffer();

		// Drag plays are stored as "胆 a,b 拖 c,d". Both submission builders strip "胆 " and turn " 拖
		// " into "#", so "胆 1 拖 2,3" becomes "1#2,3".
		if (play.equals("胆拖二不同号") || play.equals("胆拖三不同号")) {
			String s = null;
			result.append("胆 ");
			for (int i = 0, length = resultList.size(); i < length; i++) {
				s = resultList.get(i);
				result.append(s.trim()).append(",");
			}

			// Drops the trailing comma of the first group; the prefix already appended keeps the
			// length above zero here.
			if (result.length() > 0)
				result = result.replace(result.length() - 1, result.length(), "");

			result.append(" 拖 ");
			for (int i = 0, length = resultList_2.size(); i < length; i++) {
				s = resultList_2.get(i);
				result.append(s.trim()).append(",");
			}

			if (result.length() > 0)
				result = result.replace(result.length() - 1, result.length(), "");

			map.put("result", result.toString());
			String number = map.get("result");
			if (number != "")
				addmMap(play, number, Num + "", Money + "");
			return;
		}

		// Within the sum play, sum 3 is recorded as ball 111 and sum 18 as ball 666, each as a
		// one-bet 三同号单选 row.
		if (play.equals("和值")) {
			if (resultList_yl.size() > 0) {
				for (String s : resultList_yl) {
					if(s.equals("3"))
					{
						// Taking 1 bet and 2 money per split row keeps the row totals equal to the
						// original InvestNum and TotalMoney.
						addmMap("三同号单选", "111", "1", "2");
						Num -=1;
						ylInvestNum -=1;
						Money -= 2;
						continue;
					}
					else if(s.equals("18"))
					{
						addmMap("三同号单选", "666", "1", "2");
						Num -=1;
						ylInvestNum -=1;
						Money -=2;
						continue;
					}
					result.append(s.trim()).append(",");
				}

				if (result.length() > 0)
					result = result.replace(result.length() - 1, result.length(), "");

				map.put("result", result.toString());
				String number = map.get("result");
				// The yl sum row carries ylInvestNum bets at 2 per bet, with sums 3 and 18 already
				// removed.
				if (!"".equals(number))
					addmMap(play, number, ylInvestNum + "", ylInvestNum*2 + "");
			}
			// Worked example: InvestNum 5, yl ["4","5"] with ylInvestNum 2, resultList
			// ["3","6","7"]. The yl row "4,5" gets 2 bets. Then "3" becomes a 111 row and Num
			// drops to 4. The main row "6,7" gets 4-2=2 bets and money 4, giving 5 bets in total.
			if (resultList.size() > 0) {
				result = new StringBuffer();
				for (int i = 0, length = resultList.size(); i < length; i++) {
					String s = resultList.get(i);
					// Unlike the yl loop, this loop leaves ylInvestNum alone, because ylInvestNum
					// is subtracted once below.
					if(s.equals("3"))
					{
						addmMap("三同号单选", "111", "1", "2");
						Num -=1;
						Money -=2;
					}
					else if(s.equals("18"))
					{
						addmMap("三同号单选", "666", "1", "2");
						Num -=1;
						Money -=2;
					}
					else
					result.append(s.trim()).append(",");
				}

				if (result.length() > 0)
					result = result.replace(result.length() - 1, result.length(), "");

				map.put("result", result.toString());
				String number = map.get("result");
				// If only 3 or 18 were picked, the string is empty and no main row is added.
				if (!"".equals(number))
					addmMap(play, number, (Num-ylInvestNum) + "", ((Num-ylInvestNum)*2)
							+ "");
				return;
			}
			return;
		}

		// 三同号通选 always covers all six triples as one row.
		if (play.equals("三同号通选")) {
			String s = "111,222,333,444,555,666";
			map.put("result", s);
			String number = map.get("result");
			if (number != "")
				addmMap(play, number, Num + "", Money + "");
			return;
		}

		// Each yl entry is three characters. When the first two match, they form the pair and the
		// third is the single; otherwise characters 1 and 2 form the pair and character 0 the
		// single. For example, "112" gives "11#2" and "233" gives "33#2".
		if (play.equals("二同号单选")) {
			if (resultList_yl.size() > 0) {
				for (String s : resultList_yl) {
					char[] c = s.toCharArray();
					if (c[0] == c[1]) {
						addmMap("二同号单选", new StringBuilder().append(c[0])
								.append(c[1]).append("#").append(c[2]).toString(),
								"1", "2");
						 Num -=1;
						 ylInvestNum -= 1;
						 Money -= 2;
						continue;
					} else {
						addmMap("二同号单选", new StringBuilder().append(c[1])
								.append(c[2]).append("#").append(c[0]).toString(),
								"1", "2");
						 Num -=1;
						 ylInvestNum -= 1;
						 Money -= 2;
					}
				}
			
			}
			
			// Manual picks are written as pairs from resultList, then "#", then singles from
			// resultList_2; for example, "11,22#3,4".
			if(resultList.size() > 0){
				for (int i = 0, length = resultList.size(); i < length; i++) {
					String s = resultList.get(i);
					result.append(s.trim()).append(",");
				}
	
				if (result.length() > 0)
					result = result.replace(result.length() - 1, result.length(), "");
	
				result.append("#");
	
				for (int i = 0, length = resultList_2.size(); i < length; i++) {
					String s = resultList_2.get(i);
					result.append(s.trim()).append(",");
				}
	
				if (result.length() > 0)
					result = result.replace(result.length() - 1, result.length(), "");
	
				addmMap("二同号单选", result.toString(), (Num-ylInvestNum) + "", ((Num-ylInvestNum)* 2) + "");
				return;
			}
			return;
		}

		if (play.equals("三连号通选")) {
			String s = "123,234,345,456";
			map.put("result", s);
			String number = map.get("result");
			if (number != "")
				addmMap(play, number, Num + "", Money + "");
			return;
		}

		// Each entry here is already a complete ticket, so it becomes its own one-bet 二同号单选 row;
		// the passed Num and Money are not used.
		if (play.equals("二同号和值") || play.equals("二同号跨度")
				|| play.equals("二同号形态")) {
			if(resultList.size() > 0){
				for(int i=0;i<resultList.size();i++){
					addmMap("二同号单选",resultList.get(i),"1","2");
				}
			}
			return;
		}

		if (play.equals("三不同和值") || play.equals("三不同跨度")
				|| play.equals("三不同形态")) {
			if(resultList.size() > 0){
				for(int i=0;i<resultList.size();i++){
					addmMap("三不同号",resultList.get(i),"1","2");
				}
			}
			return;
		}
		
		// Each yl entry is split into comma-separated digits, for example "123" to "1,2,3", as a
		// one-bet row.
		if (play.equals("三不同号")) {
			String s = "";
			
			if (resultList_yl.size() > 0) {
				for (String s2 : resultList_yl) {
					char[] c2 = s2.toCharArray();
					addmMap("三不同号", new StringBuilder().append(c2[0])
							.append(",").append(c2[1]).append(",").append(c2[2])
							.toString(), "1", "2");
					Num -=1;
					Money -= 2;
				}
			}
			
			if(resultList.size() > 0){
				for (int i = 0, length = resultList.size(); i < length; i++) {
					s = resultList.get(i);
					result.append(s.trim()).append(",");
				}
			}

			if (result.length() > 0)
				result = result.replace(result.length() - 1, result.length(), "");

			map.put("result", result.toString());
			String number = map.get("result");
			if (number != "")
				addmMap(play, number, Num + "", Money + "");
			return;
		}
		
		
		// Fallback for every other play: yl entries become one-bet rows as they are, and the
		// remaining picks form one row with the leftover Num and Money.
		String douhao = ",";
		if (resultList_yl.size() > 0) {
			for (String s : resultList_yl) {
				Log.i("resultList_yl", s + "");
				addmMap(play, s, "1", "2");
				Num -= 1;
				Money -= 2;
			}
		}

		for (int i = 0, length = resultList.size(); i < length; i++) {
			String s = resultList.get(i);
			result.append(s.trim()).append(douhao);
		}

		if (result.length() > 0)
			result = result.replace(result.length() - 1, result.length(), "");

		map.put("result", result.toString());
		String number = map.get("result");
		if (!"".equals(number))
			addmMap(play, number, Num + "", Money + "");

	}

	/**
	 * An empty field falls back to its hint. The count shows 0 when the multiple or the follow
	 * count is 0. Money is multiple × follow × the sum of row money; for example, rows of 4 and 2
	 * with multiple 3 and follow 2 give 36. Parse failures are swallowed and leave the labels as
	 * they were.
	 */
	public void InitTotalMoney() {
		try {
			int multiple, Follow;
			if (!Edt_multiple.getText().toString().equals(""))
				multiple = Integer.parseInt("" + Edt_multiple.getText());
			else
				multiple = Integer.parseInt("" + Edt_multiple.getHint());

			if (!Edt_Follow.getText().toString().equals(""))
				Follow = Integer.parseInt("" + Edt_Follow.getText());
			else
				Follow = Integer.parseInt("" + Edt_Follow.getHint());

			int Summoney = 0;
			Map<String, Object> map;
			int InvestNumCount = 0;
			for (int j = 0; j < mList.size(); j++) {
				map = mList.get(j);
				InvestNumCount += Integer.parseInt("" + map.get("InvestNum"));
				Summoney += Integer.parseInt("" + map.get("Money"));
			}

			if (multiple == 0 || Follow == 0)
				Txt_InvestNumCount.setText("0");
			else
				Txt_InvestNumCount.setText(""+InvestNumCount);
			Txt_SumMoney.setText("" + (multiple * Follow * Summoney));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every call rebuilds the adapter through InitListview, so adding N rows rebuilds the list N
	 * times.
	 */
	public void addmMap(String play, String ball, String InvestNum, String Money) {
		mMap = new HashMap<String, Object>();
		mMap.put("play", play);
		mMap.put("ball", ball);
		mMap.put("InvestNum", InvestNum);
		mMap.put("Money", Money);
		mList.add(mMap);
		Log.i("k3_listnum_addmap", "play=" + play + " ball=" + ball
				+ " InvestNum=" + InvestNum + " money=" + Money);
		InitListview();
	}

	/**
	 * A new adapter is built on every change. Each delete listener captures the position from its
	 * own render, so the list is rebuilt after each removal to keep positions current.
	 */
	private void InitListview() {

		SimpleAdapter mAdapter = new SimpleAdapter(this, mList,
				R.layout.k3_listnumberitem, mFrom, mTo) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel = (TextView) view
						.findViewById(R.id.k3_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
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
		// The watchers clamp the typed values and recompute the totals on every edit.
		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
	}



	private void InitUI() {
		Txt_treaty = (TextView) findViewById(R.id.k3_listnumber_txt_treaty);// 协议
		Txt_Continue = (TextView) findViewById(R.id.k3_listnumber_txt_continue);// 继续选号
		Txt_Clear = (TextView) findViewById(R.id.k3_listnumber_txt_clear);// 清空
		Txt_InvestNumCount = (TextView) findViewById(R.id.k3_ListNumber_Txt_InvestNum);// 注数
		Txt_SumMoney = (TextView) findViewById(R.id.k3_ListNumber_Txt_CountMoney);// 总金额
		Txt_Confirm = (TextView) findViewById(R.id.k3_listnumber_Txt_Confirm);// 确认投注
		Txt_Timer = (TextView) findViewById(R.id.k3_listnumber_Txt_Timer);// 截止时间
		Txt_issue = (TextView) findViewById(R.id.k3_ListNumber_txt_issue);
		Txt_multipleLeft = (TextView) findViewById(R.id.k3_listnumber_Txt_multipleLeft);// 倍数左按钮
		Txt_multipleRight = (TextView) findViewById(R.id.k3_listnumber_Txt_multipleRight);// 倍数右按钮
		Txt_FollowLeft = (TextView) findViewById(R.id.k3_listnumber_Txt_FollowLeft);// 追期左按钮
		Txt_FollowRight = (TextView) findViewById(R.id.k3_listnumber_Txt_FollowRight);// 追期右按钮
		Edt_multiple = (EditText) findViewById(R.id.k3_listnumber_Edt_multiple);// 倍数
		Edt_Follow = (EditText) findViewById(R.id.k3_listnumber_Edt_Follow);// 追期
		txt_hemai=(TextView) findViewById(R.id.k3_listnumber_Txt_hemai);
		textView_time =(TextView) findViewById(R.id.k3_ln_time);
		ll_layout = (LinearLayout)findViewById(R.id.ll_k3_layout);
		ll_layout_mi = (LinearLayout) findViewById(R.id.layout_k3mi_jl);
		btn_btjsq =(Button)findViewById(R.id.btn_btjsq);
		layout_btContent = (LinearLayout)findViewById(R.id.layout_btContent);
		list_bt = (ListView)findViewById(R.id.list_bt );
		btn_btcxjs = (Button)findViewById(R.id.btn_btcxjs);
		btn_btbuy = (Button)findViewById(R.id.btn_btbuy);
		btn_clear = (Button)findViewById(R.id.btn_btclear);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			// Restores the normal layout, hides the plan panel, and empties the static plan list
			// that the plan screen shares with this activity.
			case R.id.btn_btclear:
				ll_layout.setVisibility(View.VISIBLE);
				ll_layout_mi.setVisibility(View.VISIBLE);
				btn_btjsq.setVisibility(View.VISIBLE);
				layout_btContent.setVisibility(View.GONE);
				layout_btContent.setTag(0);
				gpBtjsq.list.clear();
				Btadapter.notifyDataSetChanged();
				break;

			// Both plan buttons open gpBtjsq with the smallest single-bet bonus of the current
			// rows.
			case R.id.btn_btcxjs:
			case R.id.btn_btjsq:
				if(mList.size()<1){
					Toast.makeText(getApplicationContext(), "选球不能为空！", Toast.LENGTH_SHORT).show();
				}else 
				{
					Intent intentbt =  new Intent(this,gpBtjsq.class);
					getListBounsBall(mList);
					String _multiple = "";
					if ("".equals(Edt_multiple.getText().toString())) {
						_multiple = Edt_multiple.getHint().toString();
					} else {
						_multiple = Edt_multiple.getText().toString();
					}
			
					// Total money divided by the multiple, in integer arithmetic; for example, 24
					// with multiple 3 gives 8. The total already includes the follow count.
					int tzMoney = Integer.parseInt(Txt_SumMoney.getText().toString()) / Integer.parseInt(_multiple);
					
					// A plan is refused when even the smallest bonus is below the money per
					// multiple.
					if (Collections.min(mlist_bouns) < tzMoney){
						Toast.makeText(getApplicationContext(), "投注金额大于单注中奖金额", Toast.LENGTH_SHORT).show();
					}else {
						intentbt.putExtra("oneBounsMoney",(Serializable)Collections.min(mlist_bouns));
						intentbt.putExtra("multiple",_multiple);
						if(isusesinfo != null && isusesinfo.ID > 0){
							intentbt.putExtra("issueName",isusesinfo.Name);	
						}else{
							intentbt.putExtra("issueName","----");
						}
						
						intentbt.putExtra("playMoney",Integer.parseInt(Txt_SumMoney.getText().toString()));
						// A single row passes its own bonus id; more than one row passes 22.
						if(mList.size()==1){
							intentbt.putExtra("playFlag",mlist_play.get(0));
						}else{
							intentbt.putExtra("playFlag",22);
						}
						startActivity(intentbt);
					}
				}
				break;
			// Submits the plan. myTask with commitFlag 1 posts BtStr's string. The progress dialog
			// must exist first because onPostExecute cancels it.
			case R.id.btn_btbuy:
				if(mList.size()>0){
					if (T_Users.get_id() <= 0) {
						Intent intent1 = new Intent(k3_listNumber.this, login.class);
						startActivityForResult(intent1, 0);
					} else {
						GetResultString();
						dialog = new ProgressDialog(k3_listNumber.this);
						dialog.setMessage("正在提交，请稍后...");
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						new myTask().execute(1);
	
					}
				}else Toast.makeText(k3_listNumber.this, "请选择投注号码",
						1000).show();
				break;
			// SelectFlag tells the picker whether rows already exist. The plan panel and the
			// shared plan list are reset before leaving.
			case R.id.k3_listnumber_txt_continue:
				Intent intent = new Intent(this, k3_main.class);
				Bundle bundle1 = new Bundle();
				if (mList.size() > 0) {
					bundle1.putBoolean("SelectFlag", true);
				} else {
					bundle1.putBoolean("SelectFlag", false);
				}
				btn_btjsq.setVisibility(View.VISIBLE);
				layout_btContent.setVisibility(View.GONE);
				ll_layout.setVisibility(View.VISIBLE);
				ll_layout_mi.setVisibility(View.VISIBLE);
				layout_btContent.setTag(0);
				gpBtjsq.list.clear();
				startActivity(intent);
				break;

			case R.id.k3_listnumber_txt_clear:
				// removeAll with the list itself empties it.
				mList.removeAll(mList);
				InitListview();
				InitTotalMoney();
				break;

			// An empty field counts as 1, and the minus button never goes below 1.
			case R.id.k3_listnumber_Txt_multipleLeft:
				if (("" + Edt_multiple.getText()).equals(""))// 如果输入为空，则至为1
					Edt_multiple.setText("1");
				int i = Integer.parseInt("" + Edt_multiple.getText());
				if (i > 1) {
					i--;
					Edt_multiple.setText("" + i);
					InitTotalMoney();
				}
				break;

			case R.id.k3_listnumber_Txt_multipleRight:
				if (("" + Edt_multiple.getText()).equals(""))
					Edt_multiple.setText("1");
				i = Integer.parseInt("" + Edt_multiple.getText());
				// The ceiling of 2000 matches the clamp in textWatch.
				if (i < 2000) {
					i++;
					Edt_multiple.setText("" + i);
					InitTotalMoney();
				} else
					Toast.makeText(this, "最高不能高于2000倍", Toast.LENGTH_SHORT)
							.show();
				break;

			case R.id.k3_listnumber_Txt_FollowLeft:
				if (("" + Edt_Follow.getText()).equals(""))
					Edt_Follow.setText("1");
				i = Integer.parseInt("" + Edt_Follow.getText());
				if (i > 1) {
					i--;
					Edt_Follow.setText("" + i);
					InitTotalMoney();
				}
				break;

			case R.id.k3_listnumber_Txt_FollowRight:
				if (("" + Edt_Follow.getText()).equals(""))
					Edt_Follow.setText("1");
				i = Integer.parseInt("" + Edt_Follow.getText());
				// The follow count can rise only up to ChasesCount from the current issue info.
				if (i < ChasesCount) {
					i++;
					Edt_Follow.setText("" + i);
					InitTotalMoney();
				} else
					Toast.makeText(this, "最多追号" + ChasesCount + "期",
							Toast.LENGTH_SHORT).show();
				break;

			// Checks the network, the 20000 total cap and the login, then builds sb and runs
			// myTask(0). isDone is reset so that an unknown issue triggers one fetch before
			// submitting.
			case R.id.k3_listnumber_Txt_Confirm:
				if(mList.size() > 0){
					if (!AutoUpdate.isNetworkAvailable(k3_listNumber.this)) {
						AutoUpdate.showNetWorkDialog(k3_listNumber.this);
					} else if (Integer.parseInt(Txt_SumMoney.getText().toString()) > 20000)
						new CustomDialog()
								.errorDialog("投注金额不能超过20000元", k3_listNumber.this);
					else if (mList.size() <= 0) {
						Toast.makeText(getApplicationContext(), "请选择注数",
								1000).show();
					} else if (T_Users.get_id() <= 0) {
						Intent intent1 = new Intent(k3_listNumber.this, login.class);
						startActivityForResult(intent1, 0);
					} else {
						GetResultString();
						isDone =true;
						dialog = new ProgressDialog(k3_listNumber.this);
						dialog.setMessage("正在提交，请稍后...");
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						Log.i("test", "sb:" + sb.toString());
						new myTask().execute(0);
	
					}
				}else Toast.makeText(k3_listNumber.this, "请选择投注号码",
						1000).show();
				break;
		}
	}

	/**
	 * Builds one segment for each plan item with a nonzero CurIssueInput. Each segment contains
	 * every row at the item's multiple as playID$number$bets$multiple$money$0$1$1, with rows
	 * joined by "&" and the segment ending in "@". Money is bets × multiple × 2; for example, 3
	 * bets at multiple 4 give 24.
	 */
	private String BtStr(){
		btCount = 0;
		StringBuilder tmpSb = new StringBuilder();
		if(mList.size()>0){
			for (int j = 0; j < gpBtjsq.list.size(); j++) {
				btjsqItem item = gpBtjsq.list.get(j);
				if(item.CurIssueInput != 0){
					btCount++;
					sb2 = new StringBuilder(); // 清空串
					for (int i = 0, length = mList.size(); i < length; i++) {
						String number = new String();
						Map<String, Object> map = mList.get(i);
						if (map.get("play").equals(
								getString(playmethods_Items[0]))) {
							playID = 8401;
							number = (String) map.get("ball");
						} else if (map.get("play").equals(
								getString(playmethods_Items[1]))) {
							playID = 8402;
							number = (String) map.get("ball");
						} else if (map.get("play").equals(
								getString(playmethods_Items[2]))) {
							playID = 8403;
							number = (String) map.get("ball");
						} else if (map.get("play").equals(
								getString(playmethods_Items[3]))) {
							playID = 8404;
							number = (String) map.get("ball");
						} else if (map.get("play").equals(
								getString(playmethods_Items[4]))) {
							playID = 8405;
							number = (String) map.get("ball");
						} else if (map.get("play").equals(
								getString(playmethods_Items[5]))) {
							playID = 8406;
							number = (String) map.get("ball");
						} else if (map.get("play").equals(
								getString(playmethods_Items[6]))) {
							playID = 8407;
							number = (String) map.get("ball");
						} else if (map.get("play").equals(
								getString(playmethods_Items[7]))) {
							playID = 8408;
							number = (String) map.get("ball");
						} else if (map.get("play").equals(
								getString(playmethods_Items[8]))) {
							playID = 84071;
							number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
						} else if (map.get("play").equals(
								getString(playmethods_Items[9]))) {
							number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
							playID = 84061;
						}
						sb2.append(playID + "$");
						// With playFlag 0, inner spaces become "&" after trimming.
						if (playFlag == 0) {
							sb2.append((number.trim().replace(" ", "&")));
						} else {
							sb2.append(number);
						}
						sb2.append("$");
						sb2.append(Integer.parseInt(map.get("InvestNum").toString())+ "");
						sb2.append("$");
						sb2.append(String.valueOf(item.multiple)+"$");
						sb2.append(String.valueOf(Integer.parseInt(map.get("InvestNum").toString()) * item.multiple * 2)+"$");
						// Only the last row of a segment carries "@", which separates plan items.
						if (i == length - 1)
							sb2.append("0$1$1@");
						else
							sb2.append("0$1$1");

						if (length > 1 && i != length - 1) {
							sb2.append("&");
						}
					}
					tmpSb.append(sb2.toString());
					// A skip value is appended as "=skip@" only when the last plan item is itself
					// included.
					if(j == gpBtjsq.list.size() -1){
						if(item.skip > 0){
							tmpSb.append("=");
							tmpSb.append(String.valueOf(item.skip)+"@");
						}
					}
				}
			}
			// Drops the final separator character.
			tmpSb.replace(tmpSb.length() - 1, tmpSb.length(), "");
			return tmpSb.toString();
		}
		// With no rows, the user is warned and an empty string is returned.
		Toast.makeText(this, "请选择投注内容", 1000).show();
		return "";
	}
	
	/**
	 * Builds one record per row, joined by "@": playID$number$bets$multiple$money×multiple$0$1$1.
	 * For example, a row 8401 "4,5" with 2 bets and money 4 at multiple 3 gives
	 * "8401$4,5$2$3$12$0$1$1". The follow count is not part of the string; myTask sends it
	 * separately.
	 */
	public String GetResultString() {
		Map<String, Object> map;
		String number = new String();
		String _multiple = "";
		if ("".equals(Edt_multiple.getText().toString())) {
			_multiple = Edt_multiple.getHint().toString();
		} else {
			_multiple = Edt_multiple.getText().toString();
		}

		sb = new StringBuilder(); // 清空串
		for (int i = 0, length = mList.size(); i < length; i++) {
			Log.i("test", length + "");
			map = mList.get(i);
			number = new String();
			if (map.get("play").equals(getString(playmethods_Items[0]))) {
				playID = 8401;
				number = (String) map.get("ball");
			} else if (map.get("play").equals(
					getString(playmethods_Items[1]))) {
				playID = 8402;
				number = (String) map.get("ball");
			} else if (map.get("play").equals(
					getString(playmethods_Items[2]))) {
				playID = 8403;
				number = (String) map.get("ball");
			} else if (map.get("play").equals(
					getString(playmethods_Items[3]))) {
				playID = 8404;
				number = (String) map.get("ball");
			} else if (map.get("play").equals(
					getString(playmethods_Items[4]))) {
				playID = 8405;
				number = (String) map.get("ball");
			} else if (map.get("play").equals(
					getString(playmethods_Items[5]))) {
				playID = 8406;
				number = (String) map.get("ball");
			} else if (map.get("play").equals(
					getString(playmethods_Items[6]))) {
				playID = 8407;
				number = (String) map.get("ball");
			} else if (map.get("play").equals(
					getString(playmethods_Items[7]))) {
				playID = 8408;
				number = (String) map.get("ball");
			} else if (map.get("play").equals(
					getString(playmethods_Items[8]))) {
				playID = 84071;
				number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
			} else if (map.get("play").equals(
					getString(playmethods_Items[9]))) {
				number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
				playID = 84061;
			}
			String myf = "$";
			String InvestNum = (String) map.get("InvestNum");
			sb.append(playID).append(myf).append(number)
					.append(myf).append(InvestNum).append(myf)
					.append(_multiple).append(myf)
					.append((Integer.parseInt(map.get("Money").toString()))
							* Integer.parseInt(_multiple))
					.append("$0$1$1");
			sb.append("@");
		}
		// Removes the last "@"; callers reach this only when mList has at least one row.
		sb = sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	/**
	 * Asks before discarding the picked rows and going back to k3_main.
	 */
	public void JL_return() {
		AlertDialog.Builder builder = new AlertDialog.Builder(k3_listNumber.this);
		builder.setMessage("退出选球数据将不做保留，确定退出？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mList.removeAll(mList);
				Intent intent = new Intent(k3_listNumber.this, k3_main.class);
				finish();
				startActivity(intent);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Back is always consumed. With rows present the user confirms first; otherwise the activity
	 * goes straight back to k3_main.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean z = false;
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (mList.size() > 0) {
				JL_return();
			} else {
				Intent intent = new Intent(this, k3_main.class);
				finish();
				startActivity(intent);
			}
			z = true;
		} else {
			z = super.onKeyDown(keyCode, event);
		}
		return z;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "吉林快3JL");
		MyApplication.getInstance().addActivity(this);

	}

	/**
	 * Cancels the countdown and blanks the labels. Setting mc to null lets onResume fetch fresh
	 * issue info.
	 */
	@Override
	protected void onPause() {
		super.onPause();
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

		if (AutoUpdate.isNetworkAvailable(k3_listNumber.this)) {
			if ((mc == null && IsonPause)) {
				new GetInfoIssueTask().execute(84);
				IsonPause = false;
			}
		} else
			InitIssueAndTime();// 奖期和截止时间设为无效
		// When the static flag reads 1, the plan panel replaces the normal layout. The flag is
		// reset so this happens only once per return.
		if(gpBtjsq.BtFlag == 1){
			ll_layout.setVisibility(View.GONE);
			ll_layout_mi.setVisibility(View.GONE);
			gpBtjsq.BtFlag =0;
			btn_btjsq.setVisibility(View.GONE);
			layout_btContent.setVisibility(View.VISIBLE);
			layout_btContent.setTag(1);
			btn_btcxjs.setVisibility(View.VISIBLE);
			btn_btbuy.setVisibility(View.VISIBLE);
			Btadapter = new btAdapter(k3_listNumber.this);
			list_bt.setAdapter(Btadapter);
			UtilityListView.setListViewHeightBasedOnChildren(list_bt);
		}
	}
	/**
	 * For each row, this finds the play index j. A j above 0 adds bonus id j+12 and
	 * oneBounsMoney[j-1]. The sum play (j 0) adds one entry per listed sum using
	 * oneBounsMoneyHz[sum-3]. Rows whose play matches nothing add no entries. Collections.min in
	 * the log needs at least one entry.
	 */
	private void getListBounsBall(List<Map<String, Object>> list){
		mlist_play = new ArrayList<Integer>();
		mlist_bouns = new ArrayList<Integer>();
		int len = list.size();
		for (int i = 0; i < len; i++) {
			Map<String, Object> map = list.get(i);
			map.get("play");
			for (int j = 0; j < playmethods_Items.length; j++) {
				if (map.get("play").equals(
						getString(playmethods_Items[j]))) {
					if (j > 0) {
						mlist_play.add(j+12);//用于存奖金id
						mlist_bouns.add(oneBounsMoney[j - 1]);//用于存奖金金额
					}else {
						String[] str=map.get("ball").toString().split(",");
						for (int k = 0; k < str.length; k++) {
							mlist_play.add(j+12);
							mlist_bouns.add(oneBounsMoneyHz[Integer.parseInt(str[k]) - 3]);
						}
					} 
				}
			}
		}
		Log.i("getListBounsBall", mlist_play.toString()+"-"+mlist_bouns.toString()+"-"+list.size()+"--"+Collections.min(mlist_bouns));
	}
	
	/**
	 * Replaces the intent and appends its rows. The issue is refetched here only when not paused,
	 * because onResume handles the paused case.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		GetData();
		if (!IsonPause)
			new GetInfoIssueTask().execute(84);
	}
	
	/**
	 * EndTime and ClientTime are parsed with either the "-" or the "/" format, and each field is
	 * differenced separately. Minutes borrow from hours or days, while Second may stay negative
	 * for the caller to handle. For example, end 10:05:20 and now 10:03:50 on the same day give
	 * Day 0, Hour 0, Minute 2, Second -30.
	 */
	public void InitDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date Enddate;
		Date NowDate;
		try {
			if (isusesinfo.EndTime.indexOf("-") >= 0)
				Enddate = df.parse(isusesinfo.EndTime);
			else
				Enddate = df2.parse(isusesinfo.EndTime);
			if (isusesinfo.ClientTime.indexOf("-") >= 0)
				NowDate = df.parse(isusesinfo.ClientTime);
			else
				NowDate = df2.parse(isusesinfo.ClientTime);

			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0)
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1,
						NowDate.getYear());

			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0)
				Hour = CheckTime.InitHour(Hour, Day);

			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0) {
				if (Hour > 0) {
					Hour -= 1;
					Minute += 60;
				} else if (Hour <= 0 && Day > 0) {
					Day -= 1;
					Hour = 23;
					Minute += 60;
				}
			}

			Second = Enddate.getSeconds() - NowDate.getSeconds();

		} catch (ParseException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service",
					"k3_timeservice_initDate" + e.getMessage());
		}
	}

	/**
	 * Borrows when Minute is not positive. With hours left, Hour drops by 1 and Minute gains 59;
	 * otherwise, with days left, Day drops by 1, Hour becomes 23 and Minute 59.
	 */
	public void CheckMinuteDate() {
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour -= 1;
				Minute += 59;
			} else if (Hour <= 0 && Day > 0) {
				Day -= 1;
				Hour = 23;
				Minute = 59;
			}
		}
	}

	/**
	 * Runs when a seconds countdown ends. It shows the time with Second decremented, then adds 59
	 * to Second and steps one minute down, borrowing from the hour or day. For example, Second -30
	 * and Minute 2 become Second 28 and Minute 1. It returns false only when Minute, Hour and Day
	 * are all used up.
	 */
	public boolean CheckDate() {
		boolean z = false;
		Second--;
		Txt_Timer.setText("" + GetTimeString());
		Second += 59;
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour -= 1;
				Minute += 59;
				z = true;
			} else if (Hour <= 0 && Day > 0) {
				Day -= 1;
				Hour = 23;
				Minute = 59;
				z = true;
			}
		} else {
			Minute--;
			z = true;
		}
		
		return z;
	}

	/**
	 * Pads hours, minutes and seconds to two digits; for example, 1, 5 and 7 give "01:05:07". Day
	 * is not shown.
	 */
	public synchronized String GetTimeString() {

		String tmp = "" + (Hour >= 10 ? "" + Hour : "0" + Hour) + ":"
				+ (Minute >= 10 ? "" + Minute : "0" + Minute) + ":"
				+ (Second >= 10 ? "" + Second : "0" + Second);

		return tmp;
	}

	/**
	 * Fetches issue info for the given lottery id. On success it computes the remaining time and
	 * starts the countdown; otherwise it leaves id at -1.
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
			Txt_Timer.setText("----");
			// Resetting these means a submission made during the fetch sees no open issue and
			// fetches the issue itself.
			Service_Flag = 0;
			id = -1;
			ChasesCount = 99;
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b = false;
			JsonDataGetApi api;
			JSONObject param;
			JSONObject jboj;
			try {
				param = new JSONObject();
				api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				// The reply wraps the issue object in GetIsusesInfoResult, which Gson maps onto
				// IsusesInfo.
				jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = (IsusesInfo) gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					if (isusesinfo != null) {
						b = true;
					}
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery", "k3_GetInfoIssueTask:"
						+ e.getMessage());
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				InitDate();
				// Zero days and hours with negative minutes, or zero minutes and negative seconds, means the issue has already closed. A 5-second
				// countdown runs with flag set, so onFinish fetches the next issue.
				if(Day ==0 && Hour ==0 && (Minute <0 || (Minute ==0 && Second <0))){
					flag =true;
					textView_time.setText("离下期投注还有:");
					mc = new myCountDown(5000, 1000);
					mc.start();
				}else{
					textView_time.setText("离截止还有:");
					flag =false;
				Service_Flag = 1;
				id = isusesinfo.ID;
				Txt_issue.setText(isusesinfo.Name);
				ChasesCount = Integer.parseInt(isusesinfo.ChasesCount);
				endtime = isusesinfo.EndTime;

				// With seconds left, the timer runs for Second+1 seconds. Otherwise CheckDate
				// borrows a minute first, and no timer starts when no time remains.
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
				Service_Flag = 0;
				id = -1;
			}
		}
	}

	/**
	 * Counts down the current seconds. onTick rewrites Second, and onFinish uses CheckDate to roll
	 * into the next minute and start a new timer. When time runs out, it either fetches the next
	 * issue (during the post-close wait) or marks the issue closed and shows a dialog whose
	 * confirm refetches.
	 */
	public class myCountDown extends CountDownTimer {
		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (mc != null) {
				mc.cancel();
				mc = null;
			}
			if (CheckDate()) {
				Txt_Timer.setText("" + GetTimeString());
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();
			} else {
				try {
					if (flag) {
							new GetInfoIssueTask().execute(84);
						}else{
					// With id at -1, a later submission fetches the new issue before posting.
					Service_Flag = -1;
					id = -1;

					new CustomDialog().issueBtnEndDialog(k3_listNumber.this,
							isusesinfo.Name, new CustomDialog.BtnClick() {
								@Override
								public void Confirm() {
									new GetInfoIssueTask().execute(84);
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
			// millisUntilFinished / 1000 is already a whole number; formatting with "#" turns it
			// into the digit string that is parsed back.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			Txt_Timer.setText("" + GetTimeString());
		}
	}

	/**
	 * 提交时异步任务
	 */
	class myTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Result code: the server's result on success, -1 on an exception, -2 when the issue fetch
		 * failed, -10 when the issue was fetched and a retry is needed, and 0 when the reply had
		 * no result field.
		 */
		private Integer flag = 0;
		private Object object = null;
		/**
		 * 0 for a single scheme or simple chase from the confirm button, 1 for a plan from the
		 * plan-buy button. It is kept so that a retry resends the same kind.
		 */
		private Integer commitFlag = 0;

		@Override
		protected Integer doInBackground(Integer... params) {
			commitFlag = params[0];
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param, objb;
			param = new JSONObject();
			objb = new JSONObject();
			try {
				// With the issue unknown on the first attempt, this only fetches the issue.
				// onPostExecute then sets id from the -10 result and reruns the task.
				if (id <= 0 && isDone) {
					JSONObject param_issuesid;
					JsonDataGetApi api_issuesid;
					
						param_issuesid = new JSONObject();	
						api_issuesid = new JsonDataGetApi();
						param_issuesid.put("LotteryID", 84);
						JSONObject jbojID = api_issuesid.getPostObject("GetIsusesInfo", param_issuesid);
						if (jbojID != null) {
							jbojID = jbojID.getJSONObject("GetIsusesInfoResult");
							Gson gson = GsonApi.GetGSon();
							isusesinfo = (IsusesInfo) gson.fromJson(jbojID.toString(),IsusesInfo.class);
							if (isusesinfo != null) {
								flag = -10;
							}else{
								flag = -2;
							}
						}else{
							flag = -2;
						}
					
				
					
				}else{
					String _Follow = "";
					
				
				if ("".equals(Edt_Follow.getText().toString())) {
					_Follow = Edt_Follow.getHint().toString();
				} else {
					_Follow = Edt_Follow.getText().toString();
				}
				
				if (commitFlag == 0) {
					// A follow count of 1 posts InitiateScheme for the current issue id with the
					// string built by GetResultString.
					if (Integer.parseInt(_Follow) == 1) {
						param.put("ID", T_Users.get_id());
						param.put("IsuseID", id);
						param.put("LotteryID", 84);
						param.put("Title", "");
						param.put("Description", "");
						param.put("LotteryNumber", sb.toString());
						param.put("OpenUsers", "");
						param.put("SecrecyLevel", 1);
						param.put("SchemeBonusScale", 0);
						param.put("ReturnDescription", "");
						Log.i("test2", "--param:" + param.toString());
						objb = api.getPostObject("InitiateScheme", param);
						if (objb != null
								&& objb.get("InitiateSchemeResult") != null) {
							Log.i("test", "objb != null");
							flag = Integer.parseInt(objb.get(
									"InitiateSchemeResult").toString());
							object = objb.getString("ReturnDescription");
							Log.i("test", "flag:" + flag);
						}

					} else if (Integer.parseInt(_Follow) > 1) {
						param.put("ID", T_Users.get_id());
						param.put("StopWhenWinMoney", 1);
						param.put("Count",
								Integer.parseInt(Edt_Follow.getText()
										.toString()));
						param.put("LotteryID", 84);
						param.put("LotteryNumber", sb.toString());
						param.put("SchemeBonusScale", 0.04);
						param.put("ReturnDescription", "");
						Log.i("test2", "--param:" + param.toString());
						objb = api.getPostObject("InitiateChaseTask", param);
						if (objb != null
								&& objb.get("InitiateChaseTaskResult") != null) {
							flag = Integer.parseInt(objb.get(
									"InitiateChaseTaskResult").toString());
							object = objb.getString("ReturnDescription");
						}
					}
				} else {
					// BtStr must run before btCount is read, because it sets btCount while
					// building the string.
					param.put("ID", T_Users.get_id());
					param.put("StopWhenWinMoney", 1);
					param.put("LotteryNumber",BtStr());
					param.put("Count",btCount);
					param.put("LotteryID", 84);
					param.put("SchemeBonusScale", 0.00);
					param.put("ReturnDescription", "");
					objb = api.getPostObject("InitiateChaseIsusesTask", param);
					if (objb != null&& objb.get("InitiateChaseIsusesTaskResult") != null) {
						flag = Integer.parseInt(objb.get("InitiateChaseIsusesTaskResult").toString());
						object = objb.getString("ReturnDescription");
						
					}
				}
			  }
			}catch (Exception e) {
				Log.i("test", "catch (Exception e)");
				e.printStackTrace();
				// An exception leaves object null and flag -1, so onPostExecute shows the generic
				// failure dialog.
				flag = -1;
				new WrietSystemLog().WriteLog("britenex.Lottery", "k3_listnumber_myTask:"
						+ e.getMessage());
			} finally {
				
			}
			
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			// Results above 1 mean success, and ReturnDescription is parsed as the new balance. A
			// result of exactly 1 falls through to the error dialog at the end.
			if (result > 1) {
				
				gpBtjsq.BtFlag = 0;
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<Activity>(
						k3_listNumber.this), new WeakReference<Class<?>>(
						login.class), "吉林快3");
				// The rows are cleared after success; the dialog's cancel action returns to
				// k3_main.
				mList.removeAll(mList);
				InitListview();
				new CustomDialog().LotteryDialog2("投注成功！", "确  定", k3_listNumber.this,
						new CustomDialog.BtnClick() {
							@Override
							public void Confirm() {
							}
							@Override
							public void Cancel() {
								Intent intent = new Intent(k3_listNumber.this, k3_main.class);
								startActivity(intent);
								finish();
							}
						});
			} else if (result <= 0) {
				// When the server sent a description, it is shown as the error instead of a
				// generic message.
				if (object != null) {
					Log.i("test", "new CustomDialog().errorDialog(object.toString()");
					new CustomDialog().errorDialog(object.toString(),
							k3_listNumber.this);
					
				}else{
					// The issue was fetched, so the task runs again with the same commitFlag and
					// isDone false, which makes the retry submit.
					if(result == -10 ){
						id = isusesinfo.ID;
						isDone =false;
						new myTask().execute(commitFlag);
					}else{
						if(result == -2){
							Toast.makeText(k3_listNumber.this, "网络太不给力啦,稍等一下再试试",1000).show();
						}else{
							new CustomDialog().errorDialog("投注失败，请稍后重试",
									k3_listNumber.this);
						}
					}
				}

			} else {
				new CustomDialog().errorDialog("投注异常，请稍后重试",
						k3_listNumber.this);
			}
		}
	}
	
	/**
	 * Keeps the multiple within 1..2000. Calling setText inside onTextChanged fires the watcher
	 * again with the clamped value. afterTextChanged recomputes the totals and moves the cursor to
	 * the end. Parse errors are ignored.
	 */
	class textWatch implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable arg0) {
			InitTotalMoney();
			Edt_multiple.setSelection(Edt_multiple.getText().length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			try {
				if(!"".equals(Edt_multiple.getText().toString()) && Integer.parseInt("" + Edt_multiple.getText()) > 2000 ){
					Edt_multiple.setText("2000");
					Toast.makeText(k3_listNumber.this, "最高为2000倍", Toast.LENGTH_SHORT)
							.show();
				}else if(!"".equals(Edt_multiple.getText().toString()) && Integer.parseInt("" + Edt_multiple.getText()) == 0 ){
					Edt_multiple.setText("1");
					Toast.makeText(k3_listNumber.this, "倍数不能少于1倍", Toast.LENGTH_SHORT)
							.show();
				}
				
			} catch (Exception e) {
			}
		}
		
	}
	
	/**
	 * Clamps the follow count the same way and recomputes the totals after each edit.
	 */
	class textWatch1 implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable arg0) {
			
			InitTotalMoney();
			Edt_Follow.setSelection(Edt_Follow.getText().length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			try {
				// Clamps follow issues to 1..ChasesCount, or to 1 when ChasesCount is 0.
				if(!"".equals(Edt_Follow.getText().toString()) && Integer.parseInt("" + Edt_Follow.getText()) > Math.max(ChasesCount, 1) ){
					Edt_Follow.setText(""+String.valueOf(Math.max(ChasesCount, 1)));
					Toast.makeText(k3_listNumber.this, "最多追号" + String.valueOf(ChasesCount) + "期",
							Toast.LENGTH_SHORT).show();
				}else if(!"".equals(Edt_Follow.getText().toString()) && Integer.parseInt("" + Edt_Follow.getText()) == 0 ){
					Edt_Follow.setText("1");
					Toast.makeText(k3_listNumber.this, "追号不能少于1期", Toast.LENGTH_SHORT)
							.show();
				}
				
				// The confirm label tracks the path myTask will take: above 1 it shows the chase
				// label, otherwise the single-purchase label.
				if(!"".equals(Edt_Follow.getText().toString()) && Integer.parseInt("" + Edt_Follow.getText()) > 1 ){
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
