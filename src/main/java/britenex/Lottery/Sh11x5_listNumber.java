/*
 * Holds the list of lottery bet selections passed in from the number-picking screen, shows their
 * note count and total cost for the chosen multiple and number of follow issues, and submits them
 * to the server. Each selection arrives in an Intent as a play index, balls, note count and money;
 * addmMap stores it in mList, InitListview binds mList to the list and InitTotalMoney sums it.
 * GetInfoIssueTask fetches the current issue, InitDate turns its end time into
 * Day/Hour/Minute/Second, and myCountDown with CheckDate counts that down one minute at a time,
 * refetching when an issue closes. Submitting runs myTask, which posts the string from
 * GetResultString, or from BtStr when the per-issue plan from gpBtjsq is shown.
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

public class Sh11x5_listNumber extends Activity implements View.OnClickListener {
	private TextView Txt_treaty, Txt_Continue, Txt_Clear;
	private myScrollViewlistView mlistview;// 自定义的LISTVIEW

	/**
	 * Keys of each map in mList; SimpleAdapter copies the value under mFrom[i] into the TextView
	 * with ID mTo[i].
	 */
	private String[] mFrom = { "play", "ball", "InvestNum", "Money" };// 数据源的字段
	private int[] mTo = { R.id.jx11x5_listnumberitem_txt_play,
			R.id.jx11x5_listnumberitem_txt_ball,
			R.id.jx11x5_listnumberitem_txt_InvestNum,
			R.id.jx11x5_listnumberitem_txt_Money };// 布局文件的TextView的ID

	private TextView Txt_InvestNumCount, Txt_SumMoney, Txt_Confirm;
	private TextView Txt_Timer, Txt_issue, Txt_multipleLeft, Txt_multipleRight,
			txt_hemai;
	private TextView Txt_FollowLeft, Txt_FollowRight;
	private TextView textView_time;
	private EditText Edt_multiple, Edt_Follow;
	private LinearLayout layout_menu;
	private LinearLayout ll_layout_mi;

	/**
	 * Indexed like plays, so oneBounsMoney[j] belongs to plays[j]; getListBounsBall reads it,
	 * except for plays[6] with eight or nine balls, which get their own values there.
	 */
	private int oneBounsMoney[] = { 12+1, 5+1, 18+1, 77+1, 539+1,
			89+1, 25+1, 8+1,
			130, 65, 1170, 195};
	private String[] plays = { "任选一", "任选二", "任选三", "任选四", "任选五", "任选六",
			"任选七", "任选八", "前二直选", "前二组选", "前三直选", "前三组选" };

	/**
	 * One map per selection, keyed by mFrom; the list rows, the totals and every submission string
	 * are rebuilt from it, so removing a map is how a selection is dropped.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();// 数据源
	/**
	 * Filled together by getListBounsBall, so entry k of each list comes from the same selection;
	 * rebuilt on every calculator click.
	 */
	private List<Integer> mlist_play;
	private List<Integer> mlist_bouns;
	private Map<String, Object> mMap = null;
	private Boolean Hide = true;
	private AlphaAnimation alpha = null;
	private int screenHeight = 0;

	private jx11x5_dismountTicket dismountTicket = new jx11x5_dismountTicket();

	private ProgressDialog dialog;
	/**
	 * Upper bound for the follow-issue count: 99 while an issue fetch is pending, the server's
	 * ChasesCount once loaded, and 0 when offline.
	 */
	private Integer ChasesCount = 99;

	/**
	 * Server ID of the open issue; -1 means none is known, which makes myTask fetch the issue
	 * before it submits.
	 */
	private long id = -1;
	private CheckTime checkLottery = new CheckTime();
	private String endtime;
	/**
	 * Last string built by GetResultString; myTask reads it for commitFlag 0, so GetResultString
	 * must run before that task starts.
	 */
	private StringBuilder sb;

	private InputMethodManager mInputMethodManager;
	Intent IntentService = null;
	/**
	 * Shared between the string builders and splitqianer, which passes it to GetDanLotteryNumber,
	 * so it must be set for the current selection before splitqianer runs. It keeps its last value
	 * when a play name matches none of plays.
	 */
	int playFlag = 3;
	private int Service_Flag = 0;

	/**
	 * Time left until the issue's end, set by InitDate and moved by CheckDate and onTick;
	 * GetTimeString shows only Hour, Minute and Second.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	private IsusesInfo isusesinfo = null;
	private myCountDown mc = null;
	DecimalFormat df = new DecimalFormat("#");
	private Boolean IsonPause = false;
	/**
	 * True when the fetched issue had already closed, so the running timer ends in a refetch
	 * instead of the end-of-issue dialog.
	 */
	private boolean flag = false;

	private Button btn_btjsq, btn_btcxjs, btn_btbuy, btn_clear;
	private btAdapter Btadapter;
	private LinearLayout layout_btContent, ll_layout;
	private ListView list_bt;
	/**
	 * Follow keeps its previous value while the follow field is empty, because InitTotalMoney
	 * overwrites it only for non-empty text.
	 */
	private int btCount = 0, InvestNumCount = 0, Follow = 0;
	/**
	 * Lets myTask fetch the issue once when id is unknown; the -10 retry clears it so the second
	 * run submits instead of fetching again.
	 */
	private boolean isDone = true;

	/**
	 * InitUI must look up the views before InitListener, InitListview and GetData touch them. mc
	 * is null on a fresh start, so the first issue fetch runs whenever the network is up;
	 * otherwise the issue fields show dashes and ChasesCount is 0.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx11x5_listnumber);
		MyApplication.getInstance().addActivity(this);

		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mlistview = (myScrollViewlistView) findViewById(R.id.jx11x5_list_listnumber);

		InitUI();
		GetScreen();
		InitListener();
		InitListview();
		CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"11选5(申)");
		Menu.InitMenu(this, "Lottery");
		GetData();

		if (AutoUpdate.isNetworkAvailable(this)) {
			if (mc == null) {
				// 开始第一次访问数据
				new GetInfoIssueTask().execute(87);
			}
		} else {
			InitIssueAndTime();
		}
	}

	public void InitUI() {
		Txt_treaty = (TextView) findViewById(R.id.jx11x5_listnumber_txt_treaty);

		Txt_Continue = (TextView) findViewById(R.id.jx11x5_listnumber_txt_continue);
		Txt_Clear = (TextView) findViewById(R.id.jx11x5_listnumber_txt_clear);

		Txt_InvestNumCount = (TextView) findViewById(R.id.jx11x5_ListNumber_Txt_InvestNum);
		Txt_SumMoney = (TextView) findViewById(R.id.jx11x5_ListNumber_Txt_CountMoney);
		Txt_Confirm = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_Confirm);
		Txt_Timer = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_Timer);
		Txt_issue = (TextView) findViewById(R.id.jx11x5_ListNumber_txt_issue);

		Txt_multipleLeft = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_multipleRight);
		Txt_FollowLeft = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_FollowLeft);
		Txt_FollowRight = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_FollowRight);

		Edt_multiple = (EditText) findViewById(R.id.jx11x5_listnumber_Edt_multiple);
		Edt_Follow = (EditText) findViewById(R.id.jx11x5_listnumber_Edt_Follow);
		layout_menu = (LinearLayout) findViewById(R.id.jx11x5_listnumber_menu);
		txt_hemai = (TextView) findViewById(R.id.jx11x5_listnumber_Txt_hemai);

		ll_layout = (LinearLayout) findViewById(R.id.ll_11x5);
		ll_layout_mi = (LinearLayout) findViewById(R.id.layout_11x5mi_jx);
		textView_time = (TextView) findViewById(R.id.jx11x5_ln_time);

		btn_btjsq = (Button) findViewById(R.id.btn_btjsq);
		layout_btContent = (LinearLayout) findViewById(R.id.layout_btContent);
		list_bt = (ListView) findViewById(R.id.list_bt);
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

		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
		txt_hemai.setOnClickListener(this);
	}

	/**
	 * Marks the page as having no issue: id -1 makes myTask fetch one on submit, and ChasesCount 0
	 * keeps the follow count from being raised.
	 */
	private void InitIssueAndTime() {
		Txt_Timer.setText("----");
		Txt_issue.setText("----");
		ChasesCount = 0;
		id = -1;
	}

	private void GetScreen() {
		@SuppressWarnings("deprecation")
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
	}

	/**
	 * Without extras only the totals are refreshed. With extras, "play" is an index into plays
	 * given as text; the selection is appended, and gpBtjsq.list is emptied so any per-issue plan
	 * made earlier is dropped. onNewIntent also calls this, so a new selection joins those already
	 * listed.
	 */
	private void GetData() {
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			addmMap(bundle.getString("play"), bundle.getString("result"),
					bundle.getString("InvestNum"),
					bundle.getString("TotalMoney"));

			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			layout_btContent.setTag(0);
			gpBtjsq.list.clear();
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);
		}
		InitTotalMoney();

	}

	/**
	 * Makes a new adapter over mList on each call instead of notifying an old one, so callers just
	 * call it again after changing mList; it also refreshes the totals.
	 */
	public void InitListview() {
		SimpleAdapter mAdapter = new SimpleAdapter(this, mList,
				R.layout.jx11x5_listnumberitem, mFrom, mTo) {
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel = (TextView) view
						.findViewById(R.id.jx11x5_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is the row's index when the row was bound; rebuilding the whole
						// adapter right after keeps the indices of the remaining rows current.
						mList.remove(position); // 将数据源里的元素移除
						InitListview();// 马上更新ListView
					}
				});
				return view;
			}
		};
		mlistview.setAdapter(mAdapter);
		InitTotalMoney();
	}

	/**
	 * Builds mlist_play (each selection's index in plays) and mlist_bouns (its per-play value) for
	 * the calculator. For plays[6], 8 balls give 78 and 9 balls give 156 in place of
	 * oneBounsMoney[6]; e.g. plays[6] with "01 02 03 04 05 06 07 08" adds 6 and 78. A play name
	 * matching no entry of plays adds nothing to either list.
	 */
	private void getListBounsBall(List<Map<String, Object>> list) {
		mlist_play = new ArrayList<Integer>();
		mlist_bouns = new ArrayList<Integer>();

		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			map.get("play");
			// Balls are counted by splitting on single spaces, so the ball text must use one space
			// between numbers.
			String[] str_ball = map.get("ball").toString().split(" ");
			for (int j = 0; j < plays.length; j++) {
				if (map.get("play").equals(plays[j])) {
					// j is 6 here, so plays[j] and plays[6] are the same array element and the
					// reference comparison holds.
					if (plays[j] == plays[6] && str_ball.length == 8) {
						mlist_play.add(j);
						mlist_bouns.add(78);
					} else if (map.get("play").equals(plays[6])
							&& str_ball.length == 9) {
						// 任七选9个号码
						mlist_play.add(j);
						mlist_bouns.add(78 * 2);
					} else {
						mlist_play.add(j);
						mlist_bouns.add(oneBounsMoney[j]);
					}
				}
			}
		}

	}

	// 向数据源中添加数据
	public void addmMap(String play, String ball, String InvestNum, String Money) {
		// play is parsed as an index into plays, so it must be the text of a number from 0 to 11;
		// the balls are trimmed before storing.
		mMap = new HashMap<String, Object>();
		mMap.put("play", plays[Integer.parseInt(play)]);
		mMap.put("ball", ball.trim());
		mMap.put("InvestNum", InvestNum);
		mMap.put("Money", Money);
		mList.add(mMap);
		InitListview();
	}

	// 拼接
	public String GetResultString() {
		// Builds one entry per bet, "PlayId$numbers$notes$multiple$money$0$1$1", joined by "@".
		// plays[8] and plays[10] send the balls as they are, plays[9] and plays[11] replace spaces
		// with commas, plays[0] puts each ball in its own entry, and the other plays go through
		// splitqianer. The result is also kept in sb for myTask.
		sb = new StringBuilder();
		// Indexed by playFlag; note that PlayId[9] is 8711 and PlayId[10] is 8710.
		int[] PlayId = new int[] { 8701, 8702, 8703, 8704, 8705, 8706, 8707,
				8708, 8709, 8711, 8710, 8712 };
		int InvestNum;
		Integer Money;

		for (int i = 0; i < mList.size(); i++) {
			Integer CUrPlayFalg = 0;
			Map<String, Object> map = mList.get(i);

			// Sets playFlag from the selection's play name; this must happen before splitqianer
			// below, which reads the field.
			if (map.get("play").equals(plays[0])) {
				playFlag = 0;
			} else if (map.get("play").equals(plays[1])) {
				playFlag = 1;
			} else if (map.get("play").equals(plays[2])) {
				playFlag = 2;
			} else if (map.get("play").equals(plays[3])) {
				playFlag = 3;
			} else if (map.get("play").equals(plays[4])) {
				playFlag = 4;
			} else if (map.get("play").equals(plays[5])) {
				playFlag = 5;
			} else if (map.get("play").equals(plays[6])) {
				playFlag = 6;
			} else if (map.get("play").equals(plays[7])) {
				playFlag = 7;
			} else if (map.get("play").equals(plays[8])) {
				playFlag = 8;
			} else if (map.get("play").equals(plays[9])) {
				playFlag = 9;
			} else if (map.get("play").equals(plays[10])) {
				playFlag = 10;
			} else if (map.get("play").equals(plays[11])) {
				playFlag = 11;
			}

			String lotNum; // 拼接字符串
			if (playFlag == 0) {
				lotNum = map.get("ball").toString().trim().replace(" ", "&");
			} else if (playFlag == 8 || playFlag == 10) {
				lotNum = map.get("ball").toString();
			} else if (playFlag == 9 || playFlag == 11) {
				lotNum = map.get("ball").toString().replaceAll(" ", ",");
			} else {
				lotNum = splitqianer(map.get("ball").toString().trim());
			}

			// "&" comes from plays[0] or from a dan-tuo number expanded by splitqianer; each part
			// becomes its own entry with an equal share of notes and money by integer division.
			// Example: balls "01 02 03", 3 notes, money 6, multiple 2 give three entries such as
			// "8701$01$1$2$4$0$1$1".
			if (lotNum.contains("&")) {
				InvestNum = Integer.parseInt(map.get("InvestNum").toString());
				Money = Integer.parseInt(map.get("Money").toString());
				String[] array = lotNum.split("&");
				for (int m = 0; m < array.length; m++) {
					String arr = PlayId[playFlag] + "$" + array[m] + "$"
							+ InvestNum / array.length + "$"
							+ Edt_multiple.getText() + "$"
							+ Money / array.length
							* Integer.parseInt(Edt_multiple.getText().toString())
							+ "$0$1$1";
					sb.append(arr + "@");
				}
			} else {
				InvestNum = Integer.parseInt(map.get("InvestNum").toString());
				Money = Integer.parseInt(map.get("Money").toString());

				String PlayResult = PlayId[playFlag] + "$" + lotNum + "$"
						+ InvestNum + "$" + Edt_multiple.getText() + "$"
						+ Money * Integer.parseInt(Edt_multiple.getText().toString())
						+ "$0$1$1";
				sb.append(PlayResult + "@");
			}

		}
		// Removes the "@" after the last entry.
		sb.replace(sb.length() - 1, sb.length(), "");

		return sb.toString();
	}

	private String BtStr() {
		// Builds the string for the per-issue plan in gpBtjsq.list. For each item with a nonzero
		// CurIssueInput, every selection is written as "PlayId$numbers$notes$multiple$money$0$1$1"
		// using that item's multiple; selections of one issue are joined by "&" and each issue
		// ends with "@". Example: one issue at multiple 3 with one plays[2] selection "01 02 03"
		// of 1 note gives "8703$01 02 03$1$3$6$0$1$1". With mList empty it shows a toast and
		// returns "".
		StringBuilder tmpSb = new StringBuilder();
		btCount = 0;

		int[] PlayId = new int[] { 8701, 8702, 8703, 8704, 8705, 8706, 8707,
				8708, 8709, 8711, 8710, 8712 };

		if (mList.size() > 0) {
			for (int i = 0; i < gpBtjsq.list.size(); i++) {
				btjsqItem item = gpBtjsq.list.get(i);
				if (item.CurIssueInput != 0) {
					// btCount is sent as Count. It is reset at the start of BtStr, so it counts
					// only this call's issues.
					btCount++;
					for (int j = 0; j < mList.size(); j++) {

						Map<String, Object> map = mList.get(j);

						if (map.get("play").equals(plays[0])) {
							playFlag = 0;
						} else if (map.get("play").equals(plays[1])) {
							playFlag = 1;
						} else if (map.get("play").equals(plays[2])) {
							playFlag = 2;
						} else if (map.get("play").equals(plays[3])) {
							playFlag = 3;
						} else if (map.get("play").equals(plays[4])) {
							playFlag = 4;
						} else if (map.get("play").equals(plays[5])) {
							playFlag = 5;
						} else if (map.get("play").equals(plays[6])) {
							playFlag = 6;
						} else if (map.get("play").equals(plays[7])) {
							playFlag = 7;
						} else if (map.get("play").equals(plays[8])) {
							playFlag = 8;
						} else if (map.get("play").equals(plays[9])) {
							playFlag = 9;
						} else if (map.get("play").equals(plays[10])) {
							playFlag = 10;
						} else if (map.get("play").equals(plays[11])) {
							playFlag = 11;
						}

						tmpSb.append(PlayId[playFlag] + "$");

						String lotNum; // 拼接字符串
						if (playFlag == 0) {
							lotNum = map.get("ball").toString().trim()
									.replace(" ", "&");
						} else if (playFlag == 8 || playFlag == 10) {
							lotNum = map.get("ball").toString().trim();
						} else if (playFlag == 9 || playFlag == 11) {
							lotNum = map.get("ball").toString().trim()
									.replaceAll(" ", ",");
						} else {
							lotNum = splitqianer(map.get("ball").toString()
									.trim());
						}

						if (lotNum.contains("&")) {

							// Each part of a split number becomes its own bet inside the same
							// issue, carrying the share qh of the notes; the "&" plus PlayId
							// between parts keeps them in that issue's group.
							String[] array = lotNum.split("&");
							for (int m = 0; m < array.length; m++) {
								int qh = Integer.parseInt(map.get("InvestNum")
										.toString())
										/ array.length;
								tmpSb.append(array[m]);
								tmpSb.append("$");
								tmpSb.append(qh + "");
								tmpSb.append("$");
								tmpSb.append(item.multiple + "$");
								// Money is recomputed as 2 per note times the item's multiple
								// rather than read from the map's Money.
								tmpSb.append((item.multiple * qh * 2) + "$");
								tmpSb.append("0$1$1");
								if (m != array.length - 1) {
									tmpSb.append("&");
									tmpSb.append(PlayId[playFlag] + "$");
								}
							}
							// "@" closes the issue only after the last selection; earlier
							// selections are followed by "&".
							if (j == mList.size() - 1) {
								tmpSb.append("@");
							}
							if (mList.size() > 1) {
								if (j != mList.size() - 1) {
									tmpSb.append("&");
								}
							}
						} else {

							tmpSb.append(lotNum);
							tmpSb.append("$");
							tmpSb.append(Integer.parseInt(map
									.get("InvestNum").toString())
									+ "");
							tmpSb.append("$");
							tmpSb.append(item.multiple + "$");
							tmpSb.append(Integer.parseInt(map
									.get("InvestNum").toString())
									* item.multiple * 2 + "$");
							if (j == mList.size() - 1) {
								tmpSb.append("0$1$1@");
							} else {
								tmpSb.append("0$1$1");
							}
							if (mList.size() > 1) {
								if (j != mList.size() - 1) {
									tmpSb.append("&");
								}

							}

						}

					}
					// skip is checked only on the last list item, and only when that item is
					// counted, and is written once as "=skip@" at the end.
					if (i == gpBtjsq.list.size() - 1) {
						if (item.skip > 0) {
							tmpSb.append("=");
							tmpSb.append(String.valueOf(item.skip) + "@");
						}
					}

				}
			}
		} else {
			Toast.makeText(this, "请选择投注内容", 1000).show();
			return "";
		}

		// Cuts off the final "@" of the string.
		tmpSb.replace(tmpSb.length() - 1, tmpSb.length(), "");

		return tmpSb.toString();

	}

	// 初始化TXT_Sumph
	public void InitTotalMoney() {
		// Shows Follow × multiple × the sum of Money, e.g. selections of 2 and 4 at multiple 3
		// over 5 issues give 90; the note count shows 0 while the multiple or follow count is 0.
		// An empty multiple counts as 0, and any parse failure leaves both labels as they were.
		try {
			int sex = 0;
			int Summoney = 0;
			if (!Edt_multiple.getText().toString().equals("")) {
				sex = Integer.parseInt("" + Edt_multiple.getText());
			}
			if (!Edt_Follow.getText().toString().equals("")) {
				Follow = Integer.parseInt("" + Edt_Follow.getText());
			}
			// Reset before summing so repeated calls do not accumulate.
			InvestNumCount = 0;
			for (int j = 0; j < mList.size(); j++) {
				Map<String, Object> map = mList.get(j);
				InvestNumCount += Integer.parseInt("" + map.get("InvestNum"));// 总注数
				Summoney += Integer.parseInt("" + map.get("Money"));// 金额
			}
			if (sex == 0 || Follow == 0) {
				Txt_InvestNumCount.setText("0");
			} else {
				Txt_InvestNumCount.setText(InvestNumCount + "");
			}
			Txt_SumMoney.setText(Follow * sex * Summoney + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		// Drops the per-issue plan: empties gpBtjsq.list and shows the multiple and follow rows
		// again. Btadapter is created in onResume when the plan is shown, and this button sits in
		// layout_btContent, visible only then.
		case R.id.btn_btclear:
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			layout_btContent.setTag(0);

			gpBtjsq.list.clear();
			Btadapter.notifyDataSetChanged();
			break;
		case R.id.btn_btcxjs:
		case R.id.btn_btjsq:

		    if(mList.size()==0){
	    		Toast.makeText(getApplicationContext(), "请选择投注内容", 1000).show();
	    		break;
	    	}
			Intent intentbt = new Intent(this, gpBtjsq.class);
			// Must run before the extras below, since the playFlag and oneBounsMoney extras read
			// the lists it rebuilds.
			getListBounsBall(mList);
			intentbt.putExtra("multiple", Edt_multiple.getText().toString());
			if (isusesinfo != null && isusesinfo.ID > 0) {
				intentbt.putExtra("issueName", isusesinfo.Name);
			} else {
				intentbt.putExtra("issueName", "----");
			}

			// Per-issue cost, the shown total divided by the follow count: 90 over 5 issues gives
			// 18; 0 when Follow is 0.
			int tzMoney = Follow > 0 ? Integer.parseInt(Txt_SumMoney.getText().toString())
					/ Follow : 0;
			// 只有一注时传入其玩法，多注时传22
			if (mList.size() == 1) {
				intentbt.putExtra("playFlag", mlist_play.get(0));
			} else {
				intentbt.putExtra("playFlag", 22);
			}
			// Sends the smallest per-play value among the selections.
			intentbt.putExtra("oneBounsMoney",
					(Serializable) Collections.min(mlist_bouns));

			intentbt.putExtra("playMoney", tzMoney);
			startActivity(intentbt);

			break;
		case R.id.btn_btbuy:
			// Submits the per-issue plan: myTask with 1 posts BtStr's string to
			// InitiateChaseIsusesTask. Without a logged-in user the login screen opens instead.
			if (mList.size() > 0) {
				if (T_Users.get_id() <=0){
					Intent intent1 = new Intent(Sh11x5_listNumber.this,
							login.class);
					startActivityForResult(intent1, 0);
				}else{
					// Fills sb; the task started below with 1 builds its own string through BtStr.
					GetResultString();
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					new myTask().execute(1);
				}
			} else {
				Toast.makeText(Sh11x5_listNumber.this, "请选择投注号码", 1000)
						.show();
			}
			break;
		case R.id.jx11x5_listnumber_txt_treaty: {
			Intent intent_treaty = new Intent(this, Lottery_Treaty.class);
			startActivity(intent_treaty);
			break;
		}
		// Returns to the picking screen; SelectFlag tells it whether this slip holds selections.
		// The per-issue plan is dropped and BtFlag reset so onResume does not show it again.
		case R.id.jx11x5_listnumber_txt_continue: {
			Intent intent = new Intent(this, Sh11x5_main.class);
			Bundle bundle1 = new Bundle();
			if (mList.size() > 0) {
				bundle1.putBoolean("SelectFlag", true);
			} else {
				bundle1.putBoolean("SelectFlag", false);
			}
			gpBtjsq.BtFlag = 0;
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			layout_btContent.setTag(0);
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);
			gpBtjsq.list.clear();
			startActivity(intent);
			break;
		}
		case R.id.jx11x5_listnumber_txt_clear: {
			// Removing all of mList from itself empties it.
			mList.removeAll(mList);
			// 马上更新ListView
			InitListview();
			InitTotalMoney();
			break;
		}

		// 投注页面上的,编辑倍数
		case R.id.jx11x5_listnumber_Txt_multipleLeft:
			// An empty field is treated as 1, so the minus button never takes the multiple below
			// 1.
			if (("" + Edt_multiple.getText()).equals("")) {
				Edt_multiple.setText("1");
			}
			int num = Integer.parseInt("" + Edt_multiple.getText());
			if (num > 1) {
				num--;
				Edt_multiple.setText("" + num);
				InitTotalMoney();
			}
			break;
		case R.id.jx11x5_listnumber_Txt_multipleRight:
			if (("" + Edt_multiple.getText()).equals("")) {
				Edt_multiple.setText("0");
			}
			num = Integer.parseInt("" + Edt_multiple.getText());
			// 2000 is the same cap that textWatch enforces on typed values.
			if (num < 2000) {
				num++;
				Edt_multiple.setText("" + num);
				InitTotalMoney();
			} else {
				Toast.makeText(this, "最高不能高于2000倍", 1000).show();
			}
			break;
		case R.id.jx11x5_listnumber_Txt_FollowLeft:
			if (("" + Edt_Follow.getText()).equals("")) {
				Edt_Follow.setText("1");
			}
			int Follownum = Integer.parseInt("" + Edt_Follow.getText());
			if (Follownum > 1) {
				Follownum--;
				Edt_Follow.setText(Follownum + "");
				InitTotalMoney();
			}
			break;
		case R.id.jx11x5_listnumber_Txt_FollowRight:
			if (("" + Edt_Follow.getText()).equals("")) {
				Edt_Follow.setText("0");
			}
			Follownum = Integer.parseInt("" + Edt_Follow.getText());
			// ChasesCount caps the follow count; it is 0 when no issue info was loaded, so the
			// button then only shows the toast.
			if (Follownum < ChasesCount) {
				Follownum++;
				Edt_Follow.setText(Follownum + "");
				InitTotalMoney();
			} else {
				Toast.makeText(this, "最多追号" + ChasesCount + "期",
						1000).show();
			}
			break;
		case R.id.jx11x5_listnumber_Txt_hemai: {
			if (mList.size() == 0) {
				Toast.makeText(getApplicationContext(), "请选择投注内容", 1000).show();
				break;
			}
			// Opens the group-buy screen with the current issue and slip; "money" is the per-issue
			// cost, the total divided by the follow count.
			Intent intent_hemai = new Intent(this, hm_fqhm.class);
			Bundle bundle = new Bundle();
			bundle.putString("IsuseName", Txt_issue.getText().toString());
			bundle.putLong("IsuseID", id);
			bundle.putInt("LotteryID", 87);
			bundle.putString("zhushu", Txt_InvestNumCount.getText().toString());
			bundle.putString(
					"money",
					Integer.parseInt(Txt_SumMoney.getText().toString())
							/ Integer.parseInt(Edt_Follow.getText().toString())
							+ "");
			bundle.putString("multiple", Edt_multiple.getText().toString());
			// 投注号码
			String tmpstring = GetResultString();
			bundle.putString("LotteryNumber",
					tmpstring.substring(0, tmpstring.length() - 6));
			intent_hemai.putExtras(bundle);
			startActivity(intent_hemai);
			break;
		}
		// 下面这个是投注大底的确认按钮
		case R.id.jx11x5_listnumber_Txt_Confirm:
			// Checks run in this order: selections present, multiple non-empty and at least 1,
			// follow count non-empty and at least 1, network, total at most 20000, logged in. Only
			// then is sb rebuilt and myTask(0) started.
			if (mList.size() > 0) {
				if (Edt_multiple.getText().toString().equals("")) {
					Toast.makeText(this, "请填写倍数", 1000).show();
				} else {
					if (Integer.parseInt(Edt_multiple.getText().toString()) < 1) {
						Toast.makeText(this, "倍数不能少于1倍", 1000)
								.show();
					} else {
						if (Edt_Follow.getText().toString().equals("")) {
							Toast.makeText(this, "请填写追号期数", 1000)
									.show();
						} else {
							if (Integer.parseInt(Edt_Follow.getText()
									.toString()) < 1) {
								Toast.makeText(this, "追号不能少于1期",
										1000).show();
							} else {
								if (!AutoUpdate.isNetworkAvailable(this)) {
									AutoUpdate.showNetWorkDialog(this);
									return;
								}
								if (Integer.parseInt(Txt_SumMoney.getText()
										.toString()) > 20000) {
									new CustomDialog().errorDialog(
											"投注金额不能超过20000元", this);
								} else {

									if (mList.size() > 0) {
										if (T_Users.get_id() <=0){
											Intent intent1 = new Intent(Sh11x5_listNumber.this,
													login.class);
											startActivityForResult(intent1, 0);
										}else{
											// Lets myTask fetch the issue once if id is still
											// unknown.
											isDone = true;
											GetResultString();
											dialog = new ProgressDialog(this);
											dialog.setMessage("正在提交，请稍后...");
											dialog.setCanceledOnTouchOutside(false);
											dialog.show();
											Log.i("test", sb.toString());
											new myTask().execute(0);
										}
										
										
									} else {
										Toast.makeText(
												getApplicationContext(),
												"请选择注数", 1000)
												.show();
									}
								}
							}
						}
					}
				}
			} else {
				Toast.makeText(Sh11x5_listNumber.this, "请选择投注号码",
						1000).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 重写onKeyDown方法，判断投注时物理键盘的点击事件
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens Sh11x5_main and finishes this screen, after a confirm dialog when selections
		// would be lost; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mList.size() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mList.removeAll(mList);
						Intent intent = new Intent(Sh11x5_listNumber.this,
								Sh11x5_main.class);
						Sh11x5_listNumber.this.finish();
						startActivity(intent);
						gpBtjsq.BtFlag = 0;
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else {
				Intent intent = new Intent(this, Sh11x5_main.class);
				this.finish();
				startActivity(intent);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 拆分胆拖号码

	protected String splitqianer(String str) {
		// For a dan-tuo string "dan|tuo", parses both halves as integers and has
		// dismountTicket.GetDanLotteryNumber, using the current playFlag, expand them, dropping
		// the last character of its text. A string without "|" is returned unchanged. A part that
		// is not an int throws NumberFormatException to the caller.
		StringBuilder sb = new StringBuilder();
		String[] tmp = str.split("\\|");

		if (tmp.length > 1) {
			// The half after "|" fills tmplist and the half before it fills tmpdanarr, passed in
			// that argument order.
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
			sb.append(dismountTicket.GetDanLotteryNumber(tmplist, tmpdanarr,
					playFlag).toString());
			str = sb.toString().substring(0, sb.toString().length() - 1);

			return str;
		}

		return str;
	}

	// 初始化数字 如果是一位数就加"0"
	public String InitNum(int Num) {

		// Pads one-digit values: 7 gives "07", 12 gives "12".
		return Num < 10 ? ("0" + Num) : (Num + "");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		GetData();
		new GetInfoIssueTask().execute(87);
		IsonPause = false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"11选5(申)");
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onPause() {
		// The timer is stopped and dropped while the page is hidden; IsonPause tells onResume to
		// fetch the issue again, since the stored time has not advanced meanwhile.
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
		// 当页面调回到选号界面是，动态加载选号页面的期号和时间
		if (AutoUpdate.isNetworkAvailable(this)) {
			if (mc == null && IsonPause) {
				new GetInfoIssueTask().execute(87);
				IsonPause = false;
			}
		} else {
			InitIssueAndTime();
		}

		// BtFlag 1 is read as the signal to show the per-issue plan held in gpBtjsq.list; it is
		// reset at once, so the plan view is set up once per signal, and the multiple and follow
		// rows are hidden while it shows.
		if (gpBtjsq.BtFlag == 1) {
			gpBtjsq.BtFlag = 0;
			btn_btjsq.setVisibility(View.GONE);
			layout_btContent.setVisibility(View.VISIBLE);
			layout_btContent.setTag(1);
			btn_btcxjs.setVisibility(View.VISIBLE);
			btn_btbuy.setVisibility(View.VISIBLE);
			ll_layout.setVisibility(View.GONE);
			ll_layout_mi.setVisibility(View.GONE);

			Btadapter = new btAdapter(Sh11x5_listNumber.this);
			list_bt.setAdapter(Btadapter);

			UtilityListView.setListViewHeightBasedOnChildren(list_bt);

		}

	}

	/**
	 * Accepts times with "-" or "/" as the date separator and takes differences field by field. A
	 * negative day difference goes to CheckTime.InitDay with the 1-based month and Date.getYear
	 * (years since 1900), a negative hour to CheckTime.InitHour, and a negative minute borrows an
	 * hour, or a day if no hour is left. Second is not normalised: end 10:05:30 and client
	 * 10:03:50 on the same day give Day 0, Hour 0, Minute 2, Second -20.
	 */
	public void InitDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date Enddate;
		Date NowDate;
		try {
			if (isusesinfo.EndTime.indexOf("-") >= 0) {
				Enddate = df.parse(isusesinfo.EndTime);
			} else {
				Enddate = df2.parse(isusesinfo.EndTime);
			}
			if (isusesinfo.ClientTime.indexOf("-") >= 0) {
				NowDate = df.parse(isusesinfo.ClientTime);
			} else {
				NowDate = df2.parse(isusesinfo.ClientTime);
			}
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0) {
				Day = CheckTime.InitDay(Day, (NowDate.getMonth() + 1),
						NowDate.getYear());
			}
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
			}

			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0) {
				if (Hour > 0) {
					Hour--;
					Minute += 60;
				} else {
					if (Hour <= 0 && Day > 0) {
						Day--;
						Hour = 23;
						Minute += 60;
					}
				}
			}
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e) {
			// 写入错误日志
			e.printStackTrace();
			// On a parse error Day, Hour, Minute and Second keep their previous values.
			new WrietSystemLog().WriteLog("britenex.service",
					"sh11x5_timeservice_initDate" + e.getMessage());
		}

	}

	/**
	 * Called when a minute's countdown ends: decrements Second, shows the time, adds 59 and
	 * borrows one minute, taking it from Hour or Day when Minute is used up. Returns false once
	 * Minute, Hour and Day are all spent. Example: Hour 0, Minute 3, Second 1 gives Second 59,
	 * Minute 2 and true, so the next timer runs 60 s.
	 */
	public boolean CheckDate() {
		boolean b = true;
		Second--;
		Txt_Timer.setText(GetTimeString() + "");
		Second += 59;
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour--;
				Minute += 59;
			} else {
				if (Hour <= 0 && Day > 0) {
					Day--;
					Hour = 23;
					Minute = 59;
				} else {
					b = false;
				}
			}
		} else {
			Minute--;
		}
		return b;
	}

	/**
	 * Two digits per field; Day is not shown.
	 */
	public synchronized String GetTimeString() {
		String tmp = (Hour >= 10 ? (Hour + "") : ("0" + Hour)) + ":"
				+ (Minute >= 10 ? (Minute + "") : ("0" + Minute)) + ":"
				+ (Second >= 10 ? (Second + "") : ("0" + Second));
		return tmp;
	}

	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Clears the old timer and issue state before the request, so no stale countdown runs
			// while it is in flight.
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

		@Override
		protected Boolean doInBackground(Integer... params) {

			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject jboj;
				param.put("LotteryID", params[0]);
				jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					return isusesinfo != null ? true : false;
				} else {
					return false;
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"dlt_main_GetInfoIssueTask:" + e.getMessage());
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				InitDate();
				// 当本期截止后，执行以下代码
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
					textView_time.setText("离下期投注还有:");
					flag = true;
					mc = new myCountDown(5000, 1000);
					mc.start();
				} else {
					flag = false;
					textView_time.setText("离截止还有:");
					Service_Flag = 1;
					id = isusesinfo.ID;
					Txt_issue.setText(isusesinfo.Name);
					// Also the upper bound that the follow field and its plus button enforce from
					// now on.
					ChasesCount = Integer.parseInt(isusesinfo.ChasesCount);
					endtime = isusesinfo.EndTime;
					// 根据距截止时间的秒数，设置倒计时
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
				// id stays -1, so a later submit fetches the issue itself.
				Service_Flag = 0;
				id = -1;
			}
		}
	}

	// 自定义的倒计时实现类
	public class myCountDown extends CountDownTimer {
		/**
		 * Each timer covers at most the seconds of one minute; onFinish calls CheckDate to start
		 * the next one, until the issue ends.
		 */
		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// mc is this running timer; clearing it lets the code below replace it with the next
			// one.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}

			if (CheckDate()) {
				Txt_Timer.setText(GetTimeString() + "");
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();
			} else {
				try {

					if (flag) {
						new GetInfoIssueTask().execute(87);
					} else {
						// Service_Flag -1 and id -1 mark the issue as ended; confirming the dialog
						// fetches the next issue.
						Service_Flag = -1;
						id = -1;
						new CustomDialog().issueBtnEndDialog(
								Sh11x5_listNumber.this, isusesinfo.Name,
								new CustomDialog.BtnClick() {
									@Override
									public void Confirm() {
										new GetInfoIssueTask().execute(87);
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
			// millisUntilFinished / 1000 is integer division, so 8700 ms shows as 8.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			Txt_Timer.setText(GetTimeString() + "");
		}
	}

	// 投注的异步任务

	class myTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Shadows the activity's flag field. Result codes: above 1 success, 1 generic error, -10
		 * issue fetched and retry needed, -2 no response, -1 exception, 0 when no result was read.
		 */
		private Integer flag = 0;
		private Integer commitFlag = 0;
		private Object object = null;

		@Override
		protected Integer doInBackground(Integer... params) {
			JsonDataGetApi api = new JsonDataGetApi();// 调用JSON函数
			JSONObject param = new JSONObject();
			JSONObject objb = new JSONObject();
			// 0 submits the slip, as one scheme when the follow count is 1 or as a follow task
			// when it is more; any other value submits the per-issue plan.
			commitFlag = params[0];

			try {

				// With no known issue ID the first run only fetches the issue and returns -10;
				// onPostExecute then stores the ID and reruns with isDone false so the second run
				// submits.
				if (id <= 0 && isDone) {
					JSONObject paramID = new JSONObject();
					JsonDataGetApi apiID = new JsonDataGetApi();// 调用JSON函数
					JSONObject jbojID;
					paramID.put("LotteryID", 87);
					jbojID = apiID.getPostObject("GetIsusesInfo", paramID);
					if (jbojID != null) {
						jbojID = jbojID.getJSONObject("GetIsusesInfoResult");
						Gson gson = GsonApi.GetGSon();
						isusesinfo = gson.fromJson(jbojID.toString(),
								IsusesInfo.class);
						if (isusesinfo != null) {
							flag = -10;
						} else {
							flag = -2;
						}
					} else {
						flag = -2;
					}
				} else {
					// Edt_Follow is read on the background thread; a value below 1 matches neither
					// branch and flag stays 0.
					if (commitFlag == 0) {
						// 普通投注
						if (Integer.parseInt(Edt_Follow.getText().toString()) == 1) {
							param.put("ID", T_Users.get_id());
							param.put("IsuseID", id);
							param.put("LotteryID", 87);
							param.put("Title", "");
							param.put("Description", "");
							param.put("LotteryNumber", sb.toString());
							param.put("OpenUsers", "");
							param.put("SecrecyLevel", 1);
							param.put("SchemeBonusScale", 0);
							param.put("ReturnDescription", "");
							objb = api.getPostObject("InitiateScheme", param);
							if (objb != null && objb.get("InitiateSchemeResult")!= null) {
								flag = Integer.parseInt(objb.get(
										"InitiateSchemeResult").toString());
								// ReturnDescription is read as the new balance on success and as
								// the message on failure by onPostExecute.
								object = objb.getString("ReturnDescription");
							}
						} else if (Integer.parseInt(Edt_Follow.getText()
								.toString()) > 1) {
							// 追号投注
							param.put("ID", T_Users.get_id());
							param.put("StopWhenWinMoney", 1);
							param.put("Count", Integer.parseInt(Edt_Follow
									.getText().toString()));
							param.put("LotteryID", 87);
							param.put("LotteryNumber", sb.toString());
							param.put("SchemeBonusScale", 0.0);
							param.put("ReturnDescription", "");
							objb = api.getPostObject("InitiateChaseTask", param);
							if (objb != null && objb.get("InitiateChaseTaskResult")!= null) {
								flag = Integer.parseInt(objb.get(
										"InitiateChaseTaskResult").toString());
								object = objb.getString("ReturnDescription");
							}
						}
					} else {
						param.put("ID", T_Users.get_id());
						param.put("StopWhenWinMoney", 1);
						param.put("LotteryID", 87);
						// BtStr resets and counts btCount, and it is evaluated before Count is put
						// on the next line, so these two puts must keep their order.
						param.put("LotteryNumber", BtStr());
						param.put("Count", btCount);
						param.put("SchemeBonusScale", 0.0);
						param.put("ReturnDescription", "");
						objb = api.getPostObject("InitiateChaseIsusesTask",
								param);
						if (objb != null && objb.get("InitiateChaseIsusesTaskResult") != null) {
							flag = Integer.parseInt(objb.get(
									"InitiateChaseIsusesTaskResult")
									.toString());
							object = objb.getString("ReturnDescription");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag = -1;
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"sh11x5_listnumber_myTask:" + e.getMessage());
			} finally {

			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The click handlers create this progress dialog before starting the task; the -10
			// retry reuses it.
			dialog.cancel();
			if (result > 1) {
				/* 投注成功 */
				gpBtjsq.BtFlag = 0;
				// On success ReturnDescription must parse as a double, the new balance.
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<>(Sh11x5_listNumber.this),new WeakReference<>(login.class),"11选5(申)");
				// Only a slip submit empties mList; after a per-issue plan the selections stay
				// listed.
				if (commitFlag == 0) {
					mList.removeAll(mList);
				}
				new CustomDialog().LotteryDialog2("投注成功！", "确  定",
						Sh11x5_listNumber.this, new CustomDialog.BtnClick() {
							@Override
							public void Confirm() {

							}

							@Override
							public void Cancel() {
								Intent intent = new Intent(
										Sh11x5_listNumber.this,
										Sh11x5_main.class);
								startActivity(intent);
								finish();
							}
						});
			} else {
				if (result > 0) {
					new CustomDialog().errorDialog("投注异常，请稍后重试",
							Sh11x5_listNumber.this);
				} else {
					// object is set only from a server response, so -10 and -2 reach the branches
					// below with it null.
					if (object != null) {
						new CustomDialog().errorDialog(object.toString(),
								Sh11x5_listNumber.this);
					} else {
						if (result == -10) {
							id = isusesinfo.ID;
							isDone = false;
							// The retry submits the same way (commitFlag) as the first run.
							new myTask().execute(commitFlag);
						} else {
							if (result == -2) {
								Toast.makeText(Sh11x5_listNumber.this, "网络太不给力了,请稍后重试.,", Toast.LENGTH_LONG).show();
							} else
								new CustomDialog().errorDialog("投注失败，请稍后重试",
										Sh11x5_listNumber.this);
						}
					}
				}
			}
		}
	}

	// 倍数输入框的校验
	class textWatch implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Keeps the multiple between 1 and 2000: larger values become 2000 and empty or
			// non-positive text becomes 1. setText here fires the watcher again with the corrected
			// text, which then passes both checks; afterTextChanged recomputes the totals. Text
			// too long for an int throws and is left as typed.
			try {
				if (!Edt_multiple.getText().toString().equals("")
						&& Integer.parseInt(""
								+ Edt_multiple.getText()) > 2000) {
					Edt_multiple.setText("2000");
					Toast.makeText(Sh11x5_listNumber.this, "最高为2000倍",
							1000).show();
				} else if (("" + Edt_multiple.getText()).equals("")
						|| Integer.parseInt(""
								+ Edt_multiple.getText()) <= 0) {
					//当为空或不大于0时，弹一个气泡提示，至少为1倍
					Edt_multiple.setText("1");
					Toast.makeText(Sh11x5_listNumber.this, "倍数不能少于1倍",
							1000).show();
				}
			} catch (Exception e) {

			}
		}
	}

	// 追号期数输入框的校验
	class textWatch1 implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			InitTotalMoney();

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Caps the follow count at ChasesCount and refills an empty field with 1; setText
			// fires this watcher again with the corrected text.
			try {
				if (!Edt_Follow.getText().toString().equals("")) {
					if (Integer.parseInt(""
							+ Edt_Follow.getText()) > ChasesCount) {
						Edt_Follow.setText(""
								+ String.valueOf(ChasesCount));
						Toast.makeText(
								Sh11x5_listNumber.this,
								"最多追号" + String.valueOf(ChasesCount)
										+ "期", 1000).show();
					}
				} else if (("" + Edt_Follow.getText()).equals("")) {
					//当为空时，弹一个气泡提示，至少为1期
					Edt_Follow.setText("1");
					Toast.makeText(Sh11x5_listNumber.this, "追号不能少于1期",
							1000).show();
				}
				// Runs after any correction above, so the confirm button's label matches the final
				// count: the follow-purchase label for more than 1, the plain purchase label
				// otherwise.
				if (Integer.parseInt("" + Edt_Follow.getText()) > 1) {
					Txt_Confirm.setText("简易追号");
				} else {
					Txt_Confirm.setText("代购");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
