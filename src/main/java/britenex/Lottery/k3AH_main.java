/*
 * Runs the pick screen for lottery ID 85. The user chooses one of sixteen plays in a dialog, taps
 * numbers on one or two main grids and an optional yl grid, and sees a bet count and a money total
 * of two per bet; the picks then go in a bundle to k3AH_listNumber. The static index play selects
 * the parallel entries of playmethods_Items and explain_Items. Each play-dependent branch compares
 * playmethods_Items[play] with string resource IDs. GetInfoIssueTask loads the current issue and
 * starts the countdown, which myCountDown and CheckDate step down one minute at a time through the
 * Day, Hour, Minute and Second fields. InitMiss fills map_yl for the yl grid, a pull-down loads
 * chart rows through GetChartTask, and an optional shake listener makes random picks.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.Chart_basicAdapter;
import britenex.Adapter.k3_GridViewAdapter_singlenumber;
import britenex.Adapter.k3_gridview_yl;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.ChartInfo;
import britenex.Model.Const;
import britenex.Parlay.k3_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.CustomDialog.BtnClick;
import britenex.UI.Menu;
import britenex.UI.NoScrollowGridView;
import britenex.UI.PopupWindowOpenNumber;
import britenex.UI.PopupWindowOpenNumber.PopupWindowBtnClick;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.myClass.RandomNumber;
import britenex.myClass.SensorHelp;
import britenex.myClass.VibrateHelp;
import britenex.myClass.WrietSystemLog;
import britenex.trend.K3_Combination_chart;
import britenex.trend.K3_form_char;
import britenex.trend.K3basic_char;
import britenex.trend.Layou_fbListview;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能 安徽快3主页
 * */

public class k3AH_main extends Activity {
	private TextView txt_lotteryResult, txt_upissue;
	private TextView txt_paly, txt_Timer, txt_issue, txt_InvestNum,
			txt_TotalMoney, txt_changePlay, txt_confirm, txt_explain,
			txt_CheckResult, txt_flag_1, txt_flag_2;
	private TextView txt_yl_explain, txt_yl_explain_tishi;
	private TextView textView_time;
	private NoScrollowGridView rx_Gridview, rx_Gridview2, rx_Gridview_yl;
	private LinearLayout layout_main, layout_menu;
	/**
	 * Holds the adapter that InitGrid bound last. For plays that use two grids, this is the
	 * rx_Gridview2 adapter and not the first grid's.
	 */
	public k3_GridViewAdapter_singlenumber grid_Adapter;
	/**
	 * Built in InitGrid with map_yl, so InitMiss refills that same map object and calls
	 * notifyDataSetChanged instead of building a new adapter.
	 */
	public k3_gridview_yl grid_Adapter_yl;
	/**
	 * Turns list sizes into bet counts for each play, and GetInvestNumAndMoney_yl also asks it for
	 * a money value; every count shown on screen comes from here.
	 */
	private k3_dismountTicket k3ah_Ticket;
	/**
	 * Count for the main grids. It is added to ylInvestNum for the shown count and the money, but
	 * the confirm button checks each of the two counts on its own.
	 */
	private long InvestNum = 0;// 总的投注注数
	private long ylInvestNum = 0;//遗漏注数

	private int number_rx = 0;
	/**
	 * Set by ChangePlayListener before the dialog's check views get their PlayListener, so every
	 * PlayListener click finds it set and can dismiss it.
	 */
	private Dialog MyDialog;

	private CheckedTextView check_hz, check_3thtx, check_3thdx, check_2thfx,
			check_2thdx, check_3bth, check_2bth, check_3lhtx, check_dt_2bt,
			check_dt_3bt, check_2thhz, check_2thkd, check_2thxt, check_3bthz,
			check_3btkd, check_3btxt;

	/**
	 * Pattern with no decimal places; onTick uses it to write whole seconds as text that
	 * Integer.parseInt can read back.
	 */
	DecimalFormat df = new DecimalFormat("#"); // 格式化小数

	/**
	 * Indexed by play. This order must match the case numbers in setPlay and PlayListener and the
	 * index tests in the chart click handler of initChart.
	 */
	private final int[] playmethods_Items = { R.string.k3_hz,
			R.string.k3_3thtx, R.string.k3_3thdx, R.string.k3_2thfx,
			R.string.k3_2thdx, R.string.k3_3bth, R.string.k3_2bth,
			R.string.k3_3lhtx, R.string.k3_dt_2bth, R.string.k3_dt_3bth,
			R.string.k3_2thhz, R.string.k3_2thkd, R.string.k3_2thxt,
			R.string.k3_3bthz, R.string.k3_3btkd, R.string.k3_3btxt };

	/**
	 * Parallel to playmethods_Items: InitData shows entry play as the help text, so both arrays
	 * keep sixteen entries in the same order.
	 */
	private final int[] explain_Items = { R.string.explain_hz,
			R.string.explain_3thtx, R.string.explain_3thdx,
			R.string.explain_2thfx, R.string.explain_2thdx,
			R.string.explain_3bth, R.string.explain_2bth,
			R.string.explain_3lhtx, R.string.explain_2bth,
			R.string.explain_3bth, R.string.explain_hz2, R.string.explain_kd,
			R.string.explain_xt, R.string.explain_hz2, R.string.explain_kd,
			R.string.explain_xt };

	/**
	 * Maps keys such as JbM3Hz or Bt2 to the value arrays that InitMiss parses; it is the map
	 * object passed to each new yl adapter.
	 */
	HashMap<String, String[]> map_yl = new HashMap<String, String[]>();

	/**
	 * Static, so the last chosen play outlives this Activity instance within the process, and a
	 * new instance opens on it. The starting value 4 selects k3_2thdx.
	 */
	private static int play = 4;// 默认为二同号单选

	/**
	 * Turns false once a touch near the bottom edge shows layout_menu. After that, any touch
	 * higher on layout_main hides the menu again.
	 */
	private Boolean Hide = true;
	private AlphaAnimation alpha = null;// 定义动画

	/**
	 * Raw display height in pixels, compared with getRawY in the layout_main touch listener.
	 */
	private int screenHeight = 0;// 屏幕高度

	/**
	 * Non-null only while lsn is registered. registerzlgy and unregisterzlgy use it as the
	 * registration flag.
	 */
	private SensorHelp gy;
	SensorEventListener lsn = null;
	// -------------计时器-----------------------
	public int Day = 0;
	/**
	 * Day, Hour, Minute and Second hold the time left until the issue end time. InitDate fills
	 * them, CheckDate borrows one minute at a time, onTick rewrites Second, and GetTimeString
	 * shows Hour to Second.
	 */
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	private IsusesInfo isusesinfo = null;
	/**
	 * The running countdown, or null when none runs. Every place that starts a new timer first
	 * cancels and clears the old one, so only one timer changes Second.
	 */
	private myCountDown mc = null;
	/**
	 * Set only when onPause actually cancelled a running timer; onResume refetches the issue only
	 * in that case.
	 */
	private Boolean IsonPause = false;
	private LinearLayout linearLayout_chart, linearLayout_progressbar;
	private ScrollView mScroll;
	private Chart_basicAdapter fbchar_Adapter;
	private Layou_fbListview mlistChart;
	/**
	 * True when the fetched issue had already closed. When the timer ends, it decides between
	 * fetching the next issue and showing the closing dialog. The local flag inside CheckDate is a
	 * separate variable.
	 */
	private boolean flag = false;

	/**
	 * 0 while the chart panel is hidden and 1 while it is shown. The scroll listener starts a
	 * GetChartTask only on the change from 0 to 1.
	 */
	private int state = 0;
	/**
	 * Rows shown by fbchar_Adapter. GetChartTask replaces its contents in onPostExecute; when it
	 * is non-empty, a reopened panel skips the progress bar.
	 */
	private List<ChartInfo> list = new ArrayList<ChartInfo>();
	ChartInfo info;
	/**
	 * Sent with each chart request and replaced by the sign field of each reply, so the next
	 * pull-down sends the latest value.
	 */
	private String ChartSign = "";
	TranslateAnimation mShowAction, mHiddenAction;

	// ----------------通选选号----------------------------
	String[] xt_number = null;
	/**
	 * xt_number and xt_number2 hold the split Const.K3_SBTXT entries picked on the first and
	 * second grid for k3_3btxt; ethxt_number and ethxt_number2 do the same with Const.K3_ETHXT for
	 * k3_2thxt. Null means nothing is picked on that grid.
	 */
	String[] xt_number2 = null;
	String[] ethxt_number2 = null;
	String[] ethxt_number = null;
	// -----------随机选号----------------------------
	private int zlFlag = 0;
	/**
	 * Labels picked on rx_Gridview, kept by alterResult as a toggle set and sent to
	 * k3AH_listNumber on confirm. resultList_2 holds rx_Gridview2 picks and resultList_yl holds yl
	 * picks.
	 */
	private ArrayList<String> resultList;// 号码存储集合
	private ArrayList<String> resultList_2;// 胆拖号码的拖码、新增直选胆拖拖码
	private ArrayList<String> resultList_yl;// 遗漏界面中的号码
	private StringBuffer result;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k3ah_main);
		// 将Activity放入程序管理中
		MyApplication.getInstance().addActivity(this);
		k3ah_Ticket = new k3_dismountTicket();
		// The views must be bound before InitLayout runs, because InitData writes into the text
		// views and InitGrid sets adapters on the grids.
		InitUI();
		initChart();
		initAnimation();
		InitLayout();
		// Needed by the bottom-edge test in the layout_main touch listener that InitLister sets.
		GetScreen();
		// Without a network, the issue and timer only show dashes and this method schedules no
		// retry; onResume refetches only after a pause that stopped a running timer.
		if (AutoUpdate.isNetworkAvailable(this)) {// 网络是否显示可用
			if (mc == null) {
				// 85 is the LotteryID posted to GetIsusesInfo. The same number goes to the chart
				// screens, the notice screen and each later refetch.
				new GetInfoIssueTask().execute(85);
			}
		} else {
			InitIssueAndTime();
		}
		InitLister();
		// Runs here and again in onRestart with the same screen name.
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "安徽快3");
		// 设置Menu
		Menu.InitMenu(this, "Lottery");
	}

	/**
	 * 走势图初始化
	 */
	private void initChart() {

		// The panel starts hidden; the ScrollView touch listener set in InitUI shows it and starts
		// GetChartTask.
		linearLayout_chart = (LinearLayout) findViewById(R.id.chart_k3ah_main_layout);
		linearLayout_chart.setVisibility(View.GONE);
		linearLayout_progressbar = (LinearLayout) findViewById(R.id.chart_k3ah_layout_progressbar);
		state = 0;
		// 点击跳转走势图
		linearLayout_chart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Chooses the chart screen by play index: 0 opens Lottery_char_hzzh, 1, 2 and 4
				// open K3_form_char, 3, 6 and 8 open K3_Combination_chart, and any other index
				// opens K3basic_char. Each screen gets lotId 85.
				if (play == 0) {
					Intent intent = new Intent(k3AH_main.this, Lottery_char_hzzh.class);
					intent.putExtra("lotId", 85);// 传投注类型到  走势图内
					startActivity(intent);
					return;
				}
				// 形态走势跳转页面
				if (play == 1 || play == 2 || play == 4) {
					Intent intent = new Intent(k3AH_main.this,
							K3_form_char.class);
					intent.putExtra("lotId", 85);// 传投注类型到  走势图内
					startActivity(intent);
					return;
				}
				// 组合走势图跳转页面
				if (play == 3 || play == 6 || play == 8) {
					Intent intent = new Intent(k3AH_main.this,
							K3_Combination_chart.class);
					intent.putExtra("lotId", 85);// 传投注类型到  走势图内
					startActivity(intent);
				} else {
					Intent intent = new Intent(k3AH_main.this,
							K3basic_char.class);
					intent.putExtra("lotId", 85);// 传投注类型到  走势图内
					startActivity(intent);

				}
			}
		});
		mlistChart = (Layou_fbListview) findViewById(R.id.k3ah_main_lv_fbchart);
		// Built on the shared list, but only attached to mlistChart once GetChartTask delivers at
		// least one row.
		fbchar_Adapter = new Chart_basicAdapter(list, k3AH_main.this, 0, 0);// 设置适配器

	}

	private void initAnimation() {
		// mShowAction slides the panel from one full own height above its place down to its place;
		// mHiddenAction does the reverse. Each takes 500 ms.
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0f);
		mShowAction.setFillEnabled(true);
		mShowAction.setDuration(500);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0f, Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setFillEnabled(true);
		mHiddenAction.setDuration(500);
	}

	private void registerzlgy() {
		// Registers at most one listener, and only when the Set preference VibrateSelect is 1. The
		// default 0 or any other value leaves shaking off.
		if (gy == null
				&& MySharedPreference.getInstance()
						.GetPreferenceInt("Set",
								"VibrateSelect", 0, k3AH_main.this) == 1) {
			zlgy();
		}
	}

	private void zlgy() {
		gy = new SensorHelp(k3AH_main.this);// 摇动事件
		lsn = new SensorEventListener() {

			int x = 0;

			public void onSensorChanged(SensorEvent event) {
				x = (int) event.values[0];
				// Only the first axis value is read, cut to an int, and an event counts when it is
				// 11 or more. zlFlag makes every second counted event pick numbers: 0 goes to 1,
				// then at 1 the pick runs and zlFlag returns to 0. Every counted event vibrates
				// for 200 ms.
				if (x >= 11) {
					if (zlFlag == 1) {
						InitRadomSelectNmber();
						zlFlag = 0;
					} else {
						zlFlag++;
					}
					// 震动
					VibrateHelp.Vibrate(k3AH_main.this, 1, 200);
				}
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// Registered at SENSOR_DELAY_GAME rate; unregisterzlgy, called from onPause, removes this
		// same listener.
		gy.sensorMgr.registerListener(lsn, gy.sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	private void GetScreen() {

		WindowManager windowManager = getWindowManager();
		// getHeight gives the raw height in pixels, matching the raw coordinates from getRawY in
		// the touch test.
		Display display = windowManager.getDefaultDisplay();
		// 屏幕高度
		screenHeight = display.getHeight();

	}

	/**
	 * 手机摇一摇随机生成一注号码<br>
	 * 胆拖的第一次摇一摇生成胆码，第二次摇一摇生成拖码
	 * */
	private void InitRadomSelectNmber() {
		// Each branch asks RandomNumber for as many values as its pick needs. The k3_3lhtx and
		// k3_3thtx branches pass null because their cases in Init_RandomGridItem read no values.
		// Plays without a branch get no pick, but the counts at the end are still refreshed.
		int[] randomNumber = null;
		// 和值选号
		if (playmethods_Items[play] == R.string.k3_hz) {
			// Init_RandomGridItem adds 3 to this value to get the label, so a result of 0 selects
			// label 3.
			randomNumber = RandomNumber.GetRandomNumber1(16, 1);
			Init_RandomGridItem(randomNumber);
			Log.i("random", "k3ah_hz" + randomNumber[0]);
		}
		// 二不同号
		else if (playmethods_Items[play] == R.string.k3_2bth) {
			randomNumber = RandomNumber.GetRandomNumber1(6, 2);
			Init_RandomGridItem(randomNumber);
			Log.i("random", "k3ah_2bth" + randomNumber[0] + randomNumber[1]);
		}
		// 二同号单选
		else if (playmethods_Items[play] == R.string.k3_2thdx) {
			randomNumber = RandomNumber.GetRandomNumber1(6, 2);
			Init_RandomGridItem(randomNumber);
			Log.i("random", "k3ah_2thdx" + randomNumber.toString());
		}
		// 二同号复选
		else if (playmethods_Items[play] == R.string.k3_2thfx) {
			randomNumber = RandomNumber.GetRandomNumber1(6, 2);
			Init_RandomGridItem(randomNumber);
			Log.i("random", "k3ah_2thfx" + randomNumber.toString());
		}
		// 三不同号
		else if (playmethods_Items[play] == R.string.k3_3bth) {
			// 生成三不同号
			randomNumber = RandomNumber.GetRandomNumber1(6, 3);
			Init_RandomGridItem(randomNumber);
			Log.i("random", "k3ah_3bth" + randomNumber.toString());
		}
		// 三连号通选
		else if (playmethods_Items[play] == R.string.k3_3lhtx) {
			Init_RandomGridItem(randomNumber);
		}
		// 三同号单选
		else if (playmethods_Items[play] == R.string.k3_3thdx) {
			randomNumber = RandomNumber.GetRandomNumber1(6, 1);
			Init_RandomGridItem(randomNumber);
			Log.i("random", "k3ah_3thdx" + randomNumber.toString());
		}
		// 二不同胆拖
		else if (playmethods_Items[play] == R.string.k3_dt_2bth) {
			randomNumber = RandomNumber.GetRandomNumber1(6, 2);
			Init_RandomGridItem(randomNumber);
			Log.i("random", "k3ah_dt_2bth" + randomNumber.toString());
		}
		// 三不同胆拖
		else if (playmethods_Items[play] == R.string.k3_dt_3bth) {
			randomNumber = RandomNumber.GetRandomNumber1(6, 3);
			Init_RandomGridItem(randomNumber);
			Log.i("random", "k3ah_dt_3bth" + randomNumber.toString());
		}
		// 三同号通选
		else if (playmethods_Items[play] == R.string.k3_3thtx) {
			Init_RandomGridItem(randomNumber);
		}
		// 更新投注注数和金额信息
		GetInvestNumAndMoney();
	}

	/**
	 * @param Number
	 *            int型数组:随机生成的号码
	 * **/
	private void Init_RandomGridItem(int[] Number) {
		// 单选的几个玩法-展示选择的数字
		switch (playmethods_Items[play]) {
		// 随机选号>和值
		case R.string.k3_hz:
			Log.i("randomgriditem", "k3ah_hz:" + String.valueOf(Number[0] + 3));
			// Each case first replays every current pick through OnClickAndAlter, which clicks it
			// on the grid and toggles it out of the list. The loop runs over a copy because
			// alterResult removes entries from the list being replayed.
			if (resultList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList);
				for (String number : list) {
					OnClickAndAlter(rx_Gridview, number, resultList);
				}
			}
			// Example: Number[0] = 4 selects label 7.
			OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 3),
					resultList);
			break;
		// 随机选号>三不同号
		case R.string.k3_3bth:

			// 由于判重采用全匹配方式不能满足实际需求，所以将布局内容清理重置
			if (resultList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview, number, resultList);
				}
			}
			// Each value is shifted by one, so 0 selects label 1; the three labels come from three
			// separate results.
			OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1),
					resultList);
			OnClickAndAlter(rx_Gridview, String.valueOf(Number[1] + 1),
					resultList);
			OnClickAndAlter(rx_Gridview, String.valueOf(Number[2] + 1),
					resultList);

			break;
		// 随机选号>二不同号
		case R.string.k3_2bth:

			if (resultList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview, number, resultList);
				}
			}
			Log.i("randomgriditem", "k3ah_2bth:" + String.valueOf(Number[0] + 1));
			OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1),
					resultList);
			Log.i("randomgriditem", "k3ah_2bth:" + String.valueOf(Number[1] + 1));
			OnClickAndAlter(rx_Gridview, String.valueOf(Number[1] + 1),
					resultList);

			break;
		// 随机选号>二同号单选
		case R.string.k3_2thdx:

			// 由于判重采用全匹配方式不能满足实际需求，所以将布局内容清理重置
			if (resultList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview, number, resultList);
				}
			}
			// 清除所存储的拖码
			if (resultList_2.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList_2);
				for (String number : list) {
					Log.i("random", number);

					OnClickAndAlter(rx_Gridview2, number, resultList_2);
				}
			}
			// The first grid uses doubled labels, so Number[0] = 2 selects 33 there, and Number[1]
			// = 4 selects 5 on rx_Gridview2.
			OnClickAndAlter(rx_Gridview,
					"" + String.valueOf(Number[0] + 1) + String.valueOf(Number[0] + 1),
					resultList);
			OnClickAndAlter(rx_Gridview2, String.valueOf(Number[1] + 1),
					resultList_2);
			break;

		// 二不同胆拖 随机选号
		case R.string.k3_dt_2bth:
			// 由于判重采用全匹配方式不能满足实际需求，所以将布局内容清理重置
			if (resultList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview, number, resultList);
				}
			}
			// 清除所存储的拖码
			if (resultList_2.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList_2);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview2, number, resultList_2);
				}
			}
			// 获取第一位随机数作为胆号
			OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1),
					resultList);
			// 获取第二位随机数作为拖号
			OnClickAndAlter(rx_Gridview2, String.valueOf(Number[1] + 1),
					resultList_2);

			break;
		// 三不同胆拖 随机选号
		case R.string.k3_dt_3bth:
			// 由于判重采用全匹配方式不能满足实际需求，所以将布局内容清理重置
			if (resultList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview, number, resultList);
				}
			}
			// 清除所存储的拖码
			if (resultList_2.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList_2);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview2, number, resultList_2);
				}
			}
			// 获取第一个随机数作为胆码
			OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1),
					resultList);
			// 生成第二位随机数作为拖码
			OnClickAndAlter(rx_Gridview2, String.valueOf(Number[1] + 1),
					resultList_2);
			// 生成第三位随机数作为拖码
			OnClickAndAlter(rx_Gridview2, String.valueOf(Number[2] + 1),
					resultList_2);
			break;
		// 三连号
		case R.string.k3_3lhtx:

			Log.i("randomgriditem", "k3ah_3lhtx:");
			// Only an unselected item is clicked, so a second shake keeps it selected.
			if (resultList.size() == 0) {
				OnClickAndAlter(rx_Gridview, "三连号通选", resultList);
			}
			break;
		// 三同号通选
		case R.string.k3_3thtx:

			Log.i("randomgriditem", "k3ah_3thtx:");
			// Same rule as the k3_3lhtx case: the single item is clicked only when nothing is
			// picked yet.
			if (resultList.size() == 0) {
				OnClickAndAlter(rx_Gridview, "三同号通选", resultList);
			}
			break;
		// 三同号单选
		case R.string.k3_3thdx:
			// 清除所有数据，从0位置开始校验
			if (resultList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview, number, resultList);
				}
			}
			// 生成与按钮执行相同功能的随机字符
			StringBuffer k3ah_3thdx_num = new StringBuffer();
			// One value written three times, so Number[0] = 5 gives the label 666.
			k3ah_3thdx_num.append(Number[0] + 1).append(Number[0] + 1)
					.append(Number[0] + 1);
			OnClickAndAlter(rx_Gridview, k3ah_3thdx_num.toString(), resultList);

			break;
		// 二同号复选
		case R.string.k3_2thfx:
			// 清除所有数据，从0位置开始校验
			if (resultList.size() > 0) {
				ArrayList<String> list = new ArrayList<String>(resultList);
				for (String number : list) {
					Log.i("random", number);
					OnClickAndAlter(rx_Gridview, number, resultList);
				}
			}
			// 生成与按钮执行相同功能的随机字符
			StringBuffer k3ah_2thfx_num = new StringBuffer();
			// Two copies and an asterisk, so Number[0] = 0 gives 11*.
			k3ah_2thfx_num.append(Number[0] + 1).append(Number[0] + 1)
					.append("*");
			OnClickAndAlter(rx_Gridview, k3ah_2thfx_num.toString(), resultList);
			break;
		default:
			break;

		}
	}

	/**
	 * 按号码模拟点击grid中对应的项。<br>
	 * 执行功能：<br>
	 * * 根据号码找到grid中的位置并切换选中状态<br>
	 * * 将结果同步到存储结果的List<br>
	 * 
	 * @param gridview
	 *            ：被触发的grid
	 * @param number
	 *            :点击grid对应的标题
	 * @param list
	 *            ：存储结果的List
	 * */
	private void OnClickAndAlter(NoScrollowGridView gridview, String number,
			ArrayList<String> list) {
		Log.i("random", "onclick" + number);
		// alterResult toggles the label that OnClick returns, not the requested number, so the
		// list follows the grid's own label text.
		int position = 0;
		// 获取所示标题在grid中的position
		position = gridview.getPositionByNumber(number, "rx_Gridview");
		// 获取对应position的值
		String click_number = gridview.OnClick(position, "rx_Gridview");
		// 选号结果展示
		alterResult(click_number, list);
	}

	private void unregisterzlgy() {
		// Clearing gy lets registerzlgy build and register a new listener on the next onResume.
		if (gy != null) {
			gy.sensorMgr.unregisterListener(lsn);
			gy = null;
		}
	}

	private void InitLister() {
		// 菜单栏的改变玩法界面
		txt_changePlay.setOnClickListener(new ChangePlayListener());
		txt_paly.setOnClickListener(new ChangePlayListener());
		// 菜单栏的确定按钮
		txt_confirm.setOnClickListener(new k3ah_ConfirmClick());
		// 和值、二不同号包号等grid的点击界面
		rx_Gridview.setOnItemClickListener(new GridLister(
				R.id.k3ah_main_GridView_rx));
		// 胆拖grid2的点击界面
		rx_Gridview2.setOnItemClickListener(new GridLister(
				R.id.k3ah_main_GridView_rx2));

		// 遗漏界面的点击界面
		rx_Gridview_yl.setOnItemClickListener(new GridLister_yl());

		// The popup's first button opens Notice_classify with LotteryID 85; the second opens
		// k3AH_listNumber with no extras.
		txt_CheckResult.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new PopupWindowOpenNumber(k3AH_main.this)
						.InitPopupWindow(new PopupWindowBtnClick() {

					@Override
					public void SecondBtnClick() {

						Intent intent = new Intent(k3AH_main.this,
								k3AH_listNumber.class);
						startActivity(intent);
					}

					@Override
					public void FirstBtnClick() {
						Intent intent = new Intent(k3AH_main.this,
								Notice_classify.class);
						Bundle bn = new Bundle();
						bn.putInt("LotteryID", 85);
						intent.putExtras(bn);
						startActivity(intent);
					}
				}, txt_CheckResult);
			}

		});

		// 滑动菜单栏响应事件
		layout_main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Example: with screenHeight 1920, a touch at raw Y 1870 is 50 px from the bottom,
				// within 60, so the menu fades in from half to full opacity.
				if (screenHeight - event.getRawY() <= 60) {// getRawY获取手指距离整个屏幕的高度
															// onTouchEvent
															// getY获取得挪动的高度的值
					/*
					 * 引用android.view.animation.AlphaAnimation和
					 * android.view.animation.Animation包
					 * AlphaAnimation(float fromAlpha, float toAlpha)
					 * fromAlpha:开始时候的透明值，toAlpha：结束时候的透明值。
					 * 0.5表示50%透明,1.0表示不透明.resourceId：是定义在XML文件或者R文件中的值。
					 */
					alpha = new AlphaAnimation(0.5f, 1.0f);
					alpha.setDuration(1000);
					// start animation
					layout_menu.startAnimation(alpha);
					// While this stays false, every later touch more than 60 px above the bottom
					// hides the menu. Returning false below lets the touch reach the views
					// underneath.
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

	private void InitLayout() {
		// Both steps read only the current play, so a play change is applied by setting play first
		// and then calling this method.
		InitData();
		InitGrid();

	}

	private void InitGrid() {
		Log.i("test", "InitGrid playmethods_Items[play]" + playmethods_Items[play]);
		// 控制grid的列宽
		if (playmethods_Items[play] == R.string.k3_3thtx
				|| playmethods_Items[play] == R.string.k3_3lhtx) {
			// Widths in pixels: 150 for the single-item plays k3_3thtx and k3_3lhtx, 120 for the
			// two xt plays, and 70 for the rest.
			rx_Gridview.setColumnWidth(150);
		} else if (playmethods_Items[play] == R.string.k3_3btxt
				|| playmethods_Items[play] == R.string.k3_2thxt) {
			rx_Gridview.setColumnWidth(120);
		} else {
			rx_Gridview.setColumnWidth(70);
		}
		// 控制grid显示内容
		if (playmethods_Items[play] == R.string.k3_2thdx
				|| playmethods_Items[play] == R.string.k3_dt_2bth
				|| playmethods_Items[play] == R.string.k3_dt_3bth
				|| playmethods_Items[play] == R.string.k3_3btxt
				|| playmethods_Items[play] == R.string.k3_2thxt) {
			// Five plays show the second grid. Its adapter is built for the same play with the
			// extra true argument, and grid_Adapter then points to it.
			grid_Adapter = new k3_GridViewAdapter_singlenumber(this,
					playmethods_Items[play]);
			Log.i("test2", getString(playmethods_Items[play]));
			rx_Gridview.setAdapter(grid_Adapter);// 绑定红球适配器
			// 控制胆拖的第二个grid展示
			grid_Adapter = new k3_GridViewAdapter_singlenumber(this,
					playmethods_Items[play], true);
			// 设置适配器
			rx_Gridview2.setAdapter(grid_Adapter);
			// 隐藏选中后的背景色（底部和左右两边的空隙就不会显示颜色了）
			rx_Gridview2.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			// 控制grid2显示列宽
			if (playmethods_Items[play] == R.string.k3_3btxt
					|| playmethods_Items[play] == R.string.k3_2thxt) {
				rx_Gridview2.setColumnWidth(120);
			} else {
				rx_Gridview2.setColumnWidth(70);
			}
			rx_Gridview2.setVisibility(View.VISIBLE);
		} else {
			grid_Adapter = new k3_GridViewAdapter_singlenumber(this,
					playmethods_Items[play]);
			rx_Gridview.setAdapter(grid_Adapter);// 绑定红球适配器
			rx_Gridview2.setVisibility(View.GONE);
		}

		// Only these six plays show the yl grid, whose adapter reads map_yl. For the other plays
		// the grid and both of its text views are hidden.
		if (playmethods_Items[play] == R.string.k3_2thdx
				|| playmethods_Items[play] == R.string.k3_3bth
				|| playmethods_Items[play] == R.string.k3_hz
				|| playmethods_Items[play] == R.string.k3_3thdx
				|| playmethods_Items[play] == R.string.k3_2thfx
				|| playmethods_Items[play] == R.string.k3_2bth) {
			// 遗漏界面
			grid_Adapter_yl = new k3_gridview_yl(this, playmethods_Items[play],
					map_yl);
			rx_Gridview_yl.setSelector(new ColorDrawable(Color.TRANSPARENT));
			rx_Gridview_yl.setAdapter(grid_Adapter_yl);
			rx_Gridview_yl.setVisibility(View.VISIBLE);
			txt_yl_explain.setVisibility(View.VISIBLE);
			txt_yl_explain_tishi.setVisibility(View.VISIBLE);
		} else {
			txt_yl_explain.setVisibility(View.GONE);
			txt_yl_explain_tishi.setVisibility(View.GONE);
			rx_Gridview_yl.setVisibility(View.GONE);
		}

	}

	private void InitData() {

		// New empty lists replace the old ones. ylInvestNum, number_rx and the four xt arrays are
		// reset and both labels show 0. InvestNum keeps its old value until the next
		// GetInvestNumAndMoney call.
		resultList = new ArrayList<String>();// 清空号码集合中的数据
		resultList_2 = new ArrayList<String>();
		resultList_yl = new ArrayList<String>();
		// 由于切换玩法后，所有被选中数字的记忆都没有了，所以在此处顺便将
		//遗漏界面的选号记录也一起清空了
		number_rx = 0;
		ylInvestNum = 0;
		xt_number = null;
		xt_number2 = null;
		ethxt_number = null;
		ethxt_number2 = null;
		txt_InvestNum.setText("0");
		txt_TotalMoney.setText("0");

		// The dt plays label the two grids danma and tuoma at text size 10. For k3_2thdx the else
		// branch first hides the flags, and the block below then shows them again with k3_th and
		// k3_bth.
		if (playmethods_Items[play] == R.string.k3_dt_2bth
				|| playmethods_Items[play] == R.string.k3_dt_3bth) {
			txt_paly.setTextSize(10);
			txt_flag_1.setBackgroundResource(R.drawable.k3_flag);
			txt_flag_1.setText(R.string.danma);
			txt_flag_1.setVisibility(View.VISIBLE);
			txt_flag_2.setBackgroundResource(R.drawable.k3_flag);
			txt_flag_2.setVisibility(View.VISIBLE);
			txt_flag_2.setText(R.string.tuoma);
		} else {
			txt_flag_1.setVisibility(View.GONE);
			txt_flag_2.setVisibility(View.GONE);
			txt_paly.setTextSize(13);
		}
		if (playmethods_Items[play] == R.string.k3_2thdx) {
			txt_flag_1.setText(R.string.k3_th);
			txt_flag_2.setText(R.string.k3_bth);
			txt_flag_1.setVisibility(View.VISIBLE);
			txt_flag_2.setVisibility(View.VISIBLE);
			txt_flag_1.setBackgroundResource(R.drawable.k3_flag);
			txt_flag_2.setBackgroundResource(R.drawable.k3_flag);
		}

		txt_paly.setText(playmethods_Items[play]);
		txt_explain.setText(explain_Items[play]);

	}

	/**
	 * 初始化期号和倒计时
	 * */
	private void InitIssueAndTime() {
		txt_Timer.setText("----");
		txt_issue.setText("----");
	}

	private void InitUI() {

		txt_lotteryResult = (TextView) findViewById(R.id.k3ah_txt_lotteryResult);
		txt_upissue = (TextView) findViewById(R.id.k3ah_txt_upIssue);
		txt_paly = (TextView) findViewById(R.id.k3ah_main_txt_play);
		txt_Timer = (TextView) findViewById(R.id.k3ah_main_txt_Timer);//倒计时控制界面
		txt_issue = (TextView) findViewById(R.id.k3ah_main_txt_issue);//期号显示界面

		rx_Gridview = (NoScrollowGridView) findViewById(R.id.k3ah_main_GridView_rx);
		txt_InvestNum = (TextView) findViewById(R.id.k3ah_main_InvestNum);// 投注总注数
		txt_TotalMoney = (TextView) findViewById(R.id.k3ah_main_CountMoney);// 投注总金豆
		layout_main = (LinearLayout) findViewById(R.id.k3ah_layout_main);
		layout_menu = (LinearLayout) findViewById(R.id.k3ah_main_menu);
		txt_changePlay = (TextView) findViewById(R.id.k3ah_main_txt_ChangePlay);
		txt_confirm = (TextView) findViewById(R.id.k3ah_main_txt_mainConfirm);
		txt_explain = (TextView) findViewById(R.id.k3ah_main_txt_explain);// 玩法说明

		txt_flag_1 = (TextView) findViewById(R.id.k3ah_main_txt_Flag_1);
		txt_flag_2 = (TextView) findViewById(R.id.k3ah_main_txt_Flag_2);
		// 胆拖选号界面
		rx_Gridview2 = (NoScrollowGridView) findViewById(R.id.k3ah_main_GridView_rx2);
		// 遗漏选号界面
		rx_Gridview_yl = (NoScrollowGridView) findViewById(R.id.k3ah_main_GridView_rx3);
		txt_yl_explain = (TextView) findViewById(R.id.k3ah_main_yl_explain);
		txt_yl_explain_tishi = (TextView) findViewById(R.id.k3ah_main_yl_explain_tishi);
		// 重置控件背景色为透明色，隐藏选中后的背景色
		rx_Gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		txt_CheckResult = (TextView) findViewById(R.id.k3ah_main_txt_CheckResult);
		textView_time = (TextView) findViewById(R.id.k3ah_main_time);

		mScroll = (ScrollView) findViewById(R.id.k3ah_scrollview);

		mScroll.setOnTouchListener(new OnTouchListener() {

			int startY = 0;
			int CurrY = 0;
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// ACTION_DOWN has no break and falls into ACTION_MOVE. There CurrY equals the
				// startY just stored, so the difference is 0 and a press alone never toggles the
				// chart.
				switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startY = (int) event.getY();
					case MotionEvent.ACTION_MOVE: {
						if (startY == 0) {
							startY = (int) event.getY();
						}
						CurrY = (int) event.getY();
						// 下拉显示走势图
						if (CurrY - startY > 25 && mScroll.getScrollY() == 0) {
							if (state == 0) {
								state = 1;
								new GetChartTask().execute();
								linearLayout_chart.setVisibility(View.VISIBLE);
								// Rows from an earlier fetch show at once; otherwise the progress
								// bar stays until GetChartTask fills the list.
								if (list.size() > 0) {
									linearLayout_progressbar
											.setVisibility(View.GONE);
								} else {
									linearLayout_progressbar
											.setVisibility(View.VISIBLE);
								}
								linearLayout_chart.startAnimation(mShowAction);
							}
						}
						// 走势图隐藏
						else if (CurrY - startY < -40 && state == 1
								&& mScroll.getScrollY() != 0) {
							linearLayout_chart.clearAnimation();
							linearLayout_chart.setVisibility(View.GONE);
							state = 0;

						}
						startY = CurrY;
						break;
					}
					case MotionEvent.ACTION_UP:
						// Cleared so that the next gesture takes its own starting point.
						startY = 0;
						break;
					case MotionEvent.ACTION_OUTSIDE:
						break;
				}
				// Returning false leaves the ScrollView to scroll normally.
				return false;
			}

		});


	}
	
	private void Init_GridItem_yl(View v, int position){
		// 震动
		VibrateHelp.Vibrate(this, 0, 50);
		// Vibrates for 50 ms, toggles the tapped yl item and mirrors the returned label in
		// resultList_yl. GridLister_yl then refreshes the yl count.
		int position_new = position;
		
		String click_number=rx_Gridview_yl.OnClick(position_new, "rx_Gridview_yl");
		// 选号结果展示
		Log.i("click_number",""+click_number);
		alterResult(click_number, resultList_yl);
	}

	private void Init_GridItem(View v, int position,int id) {
		// 震动
		VibrateHelp.Vibrate(this, 0, 50);
		// id_grid from GridLister tells which grid was tapped; plays that use only rx_Gridview
		// ignore it.
		int position_new = position;
		
		// 根据选号方式判断选号注数
		String click_number=null;// 对应的标题
		switch (playmethods_Items[play]) {
		case R.string.k3_2thxt:
			//二同号通选需要否定生成新数组清零
			if(id==R.id.k3ah_main_GridView_rx){
				// ResetGridView runs on the tapped position before the click. After the click, tag
				// 1 at that position loads the Const.K3_ETHXT entry for it, and any other tag
				// clears ethxt_number.
				rx_Gridview.ResetGridView(position);
				// 根据position 获取grid对应标题，情况grid背景色
				rx_Gridview.OnClick(position_new, "rx_Gridview");
				if(rx_Gridview.getTagByPosition(position)==1){
					// 将标题以“,”分割存储在数组内
					ethxt_number=Const.K3_ETHXT[position_new].split(",");
				}else
				{
					ethxt_number=null;
				}
			}
			else if(id==R.id.k3ah_main_GridView_rx2)
			{
				rx_Gridview2.ResetGridView(position);
				rx_Gridview2.OnClick(position_new, "rx_Gridview");
				if(rx_Gridview2.getTagByPosition(position)==1){
					// 将标题以“,”分割存储在数组内
					ethxt_number2=Const.K3_ETHXT[position_new+4].split(",");
				}else
				{
					ethxt_number2=null;
				}
			}
			
			// 集合中的value清空，由布局中item的选号情况决定
			resultList.clear();
			int i=0;
			// resultList is rebuilt from scratch. If only one grid has a pick, all of that pick's
			// entries are added; if both do, only entries found in both are added. For example,
			// {a, b} and {b, c} give [b].
			if (ethxt_number!=null&&ethxt_number.length>0&&(ethxt_number2==null||ethxt_number2.length==0)) {
				for (i = 0; i < ethxt_number.length; i++) {
					alterResult(ethxt_number[i], resultList);
				}
			}
			if (ethxt_number2!=null&&ethxt_number2.length>0&&(ethxt_number==null||ethxt_number.length==0)) {
				for (i = 0; i < ethxt_number2.length; i++) {
					alterResult(ethxt_number2[i], resultList);
				}
			}
			if (ethxt_number!=null&&ethxt_number.length>0&&ethxt_number2!=null&&ethxt_number2.length>0) {
				for (i = 0; i < ethxt_number.length; i++) {
					String num = ethxt_number[i];
					for(int j=0;j<ethxt_number2.length;j++){
						if(num.equals(ethxt_number2[j])){							
							alterResult(ethxt_number2[j], resultList);
						}
					}
					
				}
			}
			break;
			
			
		// 二不同号胆拖
		case R.string.k3_dt_2bth:
			if(id==R.id.k3ah_main_GridView_rx){
				// A tap on the first grid toggles the dan pick. When the same position on the
				// second grid has tag 1, that item is clicked too, so one number is never dan and
				// tuo at the same time.
				click_number = rx_Gridview.OnClick(position_new, "rx_Gridview");   
				alterResult(click_number, resultList);
				// A size under 2 after the toggle allows one dan. A second dan makes the click and
				// the alterResult run again, which undoes both: with dan 2 held, tapping 5 gives
				// [2, 5] and then back to [2].
				if (resultList.size()<2) {
					if(rx_Gridview2.getTagByPosition(position)==1){
						String click_number2 = rx_Gridview2.OnClick(position_new, "rx_Gridview");
						alterResult(click_number2, resultList_2);
						}
				}else {
					rx_Gridview.OnClick(position_new, "rx_Gridview");
					alterResult( click_number, resultList);
					Toast.makeText(k3AH_main.this, "胆球不能超过1个", 2000).show();
				}
					
				} else if(id == R.id.k3ah_main_GridView_rx2){
					Log.i("test", "k3ah_main_GridView_rx2");
					click_number = rx_Gridview2.OnClick(position_new, "rx_Gridview");
					// Same exclusion the other way: a tuo tap clicks off the first grid's item at
					// the same position if it has tag 1.
					if(rx_Gridview.getTagByPosition(position)==1){
						// 与当前GridView点击事件相反事件的处理方法（单次点击事件也可)
						Log.i("test", "rx_Gridview2.getTag()!=rx_Gridview.getTag()");
						String click_number2 = rx_Gridview.OnClick(position_new, "rx_Gridview");
						alterResult(click_number2, resultList);
					}
					alterResult(click_number, resultList_2);
					}
				break;

		case R.string.k3_dt_3bth:
			if(id==R.id.k3ah_main_GridView_rx){
				click_number = rx_Gridview.OnClick(position_new, "rx_Gridview");   
				alterResult(click_number, resultList);
				// A limit of 3 allows at most two dan numbers; a third is undone the same way as
				// in k3_dt_2bth.
				if (resultList.size()<3) {
					if(rx_Gridview2.getTagByPosition(position)==1){
						String click_number2 = rx_Gridview2.OnClick(position_new, "rx_Gridview");
						alterResult(click_number2, resultList_2);
						}
				}else {
					rx_Gridview.OnClick(position_new, "rx_Gridview");
					alterResult( click_number, resultList);
					Toast.makeText(k3AH_main.this, "胆球不能超过2个", 2000).show();
				}
					
				} else if(id == R.id.k3ah_main_GridView_rx2){
					click_number = rx_Gridview2.OnClick(position_new, "rx_Gridview");
					if(rx_Gridview.getTagByPosition(position)==1){
						// 与当前GridView点击事件相反事件的处理方法（单次点击事件也可)
						Log.i("test", "rx_Gridview2.getTag()!=rx_Gridview.getTag()");
						String click_number2 = rx_Gridview.OnClick(position_new, "rx_Gridview");
						alterResult(click_number2, resultList);
					}
					alterResult(click_number, resultList_2);
					}
				break;
			
		case R.string.k3_2thdx:
			// Same cross-grid exclusion as in the dt plays, with no limit on picks in either grid.
			if(id==R.id.k3ah_main_GridView_rx){
				click_number = rx_Gridview.OnClick(position_new, "rx_Gridview");   
				alterResult(click_number, resultList);
				if(rx_Gridview2.getTagByPosition(position)==1){
					String click_number2 = rx_Gridview2.OnClick(position_new, "rx_Gridview");
					alterResult(click_number2, resultList_2);
				}
			} else if(id == R.id.k3ah_main_GridView_rx2){
				click_number = rx_Gridview2.OnClick(position_new, "rx_Gridview");
				if(rx_Gridview.getTagByPosition(position)==1){
					// 与当前GridView点击事件相反事件的处理方法（单次点击事件也可)
					String click_number2 = rx_Gridview.OnClick(position_new, "rx_Gridview");
					alterResult(click_number2, resultList);
				}
				alterResult(click_number, resultList_2);
			}
			break;
		// 三不同号
		// 二不同号
		case R.string.k3_2bth:
		case R.string.k3_3bth:
			// Any number of picks is kept; k3ah_Ticket derives the count from the list size alone.
			click_number = rx_Gridview.OnClick(position_new, "rx_Gridview");
			alterResult(click_number, resultList);
			break;
		case R.string.k3_hz:
			click_number = rx_Gridview.OnClick(position_new, "rx_Gridview");
			alterResult(click_number, resultList);
			break;
		case R.string.k3_3thtx:// 三同号通选
		case R.string.k3_3lhtx:// 三连号
		case R.string.k3_3thdx:// 三同号单选
		case R.string.k3_2thfx:// 二同号复选
			click_number = rx_Gridview.OnClick(position_new, "rx_Gridview");
			alterResult(click_number, resultList);
			break;
		case R.string.k3_2thkd:
			//针对二同号 跨度选号方式做出特殊改变
			rx_Gridview.OnClick(position_new, "rx_Gridview");
			//根据position获取对应二同号 跨度选号方式可选号码的对应字符集合
			String []_number = Const.K3_ETHKD[position_new].split(",");//将标题按照“,”分割
			// Every entry of the split string is toggled, so a second tap on the same item removes
			// the same entries. An entry already in the list from another item is removed instead
			// of added.
			for (int k = 0; k < _number.length; k++) {
				alterResult(_number[k], resultList);
			}
			break;
		case R.string.k3_3btkd:
			//针对三不同号 跨度选号方式做出特殊改变
			rx_Gridview.OnClick(position_new, "rx_Gridview");
			//根据position获取对应三不同号 跨度选号方式可选号码的对应字符集合
			String []kd_number = Const.K3_SBTKD[position_new].split("\\|");//将标题按照“|”分割
			// The | separator is escaped because String.split takes a regular expression, and a
			// bare | would split between every character.
			for (int k = 0; k < kd_number.length; k++) {
				alterResult(kd_number[k], resultList);
				
			}
			break;
		case R.string.k3_2thhz:
			//针对二同号和值选号方式做出特殊改变
			rx_Gridview.OnClick(position_new, "rx_Gridview");
			//根据position获取对应二同号和值选号方式可选号码的对应字符集合
			String []_Number = Const.K3_ETHHZ[position_new].split(",");//将标题按照“,”分割 
			// Same toggling as k3_2thkd, over the Const.K3_ETHHZ entry for the tapped position.
			for (int k = 0; k < _Number.length; k++) {
				alterResult(_Number[k], resultList);
				
			}
			break;
		case R.string.k3_3bthz:
			//针对三不同号和值选号方式做出特殊改变
			rx_Gridview.OnClick(position_new, "rx_Gridview");
			//根据position获取对应三不同号和值选号方式可选号码的对应字符集合
			String []hz_Number = Const.K3_SBTHZ[position_new].split("\\|");//将标题按照“|”分割 
			// Same toggling over the Const.K3_SBTHZ entry, split on |.
			for (int k = 0; k < hz_Number.length; k++) {
				alterResult(hz_Number[k], resultList);
				
			}
			break;
		
		case R.string.k3_3btxt:
			//三不同通选需要否定生成新数组清零
			if(id==R.id.k3ah_main_GridView_rx){
				// Works like k3_2thxt, but uses Const.K3_SBTXT split on |, and the second grid
				// reads from entry 4 on into xt_number2.
				rx_Gridview.ResetGridView(position);
				// 根据position 获取grid对应标题，情况grid背景色
				rx_Gridview.OnClick(position_new, "rx_Gridview");
				if(rx_Gridview.getTagByPosition(position)==1){
					// 将标题以“|”分割存储在数组内
					xt_number=Const.K3_SBTXT[position_new].split("\\|");
				}else
				{
					xt_number=null;
				}
			}
			else if(id==R.id.k3ah_main_GridView_rx2)
			{
				rx_Gridview2.ResetGridView(position);
				rx_Gridview2.OnClick(position_new, "rx_Gridview");
				if(rx_Gridview2.getTagByPosition(position)==1){
					// 将标题以“|”分割存储在数组内
					xt_number2=Const.K3_SBTXT[position_new+4].split("\\|");
				}else
				{
					xt_number2=null;
				}
			}
			
			// 集合中的value清空，由布局中item的选号情况决定
			resultList.clear();
			int m=0;
			// Same rebuild rule as k3_2thxt: one grid's entries alone, or only the shared entries
			// when both grids have a pick.
			if (xt_number!=null&&xt_number.length>0&&(xt_number2==null||xt_number2.length==0)) {
				for (m = 0; m < xt_number.length; m++) {
					alterResult(xt_number[m], resultList);
				}
			}
			if (xt_number2!=null&&xt_number2.length>0&&(xt_number==null||xt_number.length==0)) {
				for (m = 0; m < xt_number2.length; m++) {
					alterResult(xt_number2[m], resultList);
				}
			}
			if (xt_number!=null&&xt_number.length>0&&xt_number2!=null&&xt_number2.length>0) {
				for (m = 0; m < xt_number.length; m++) {
					String num = xt_number[m];
					for(int j=0;j<xt_number2.length;j++){
						if(num.equals(xt_number2[j])){							
							alterResult(xt_number2[j], resultList);
						}
					}
					
				}
			}
			break;
			
		default:
			click_number = rx_Gridview.OnClick(position_new, "rx_Gridview");
			alterResult(click_number, resultList);
			break;

		}
	}

	/**
	 * Treats the list as a toggle set: an equal entry is removed and -1 returned, otherwise s is
	 * appended and 1 returned, and the label 0 changes nothing and returns 0. Removing inside the
	 * loop works only because the method returns right after. Example: [1, 3] with s = 3 gives [1]
	 * and -1; with s = 5 it gives [1, 3, 5] and 1. A null s throws.
	 */
	public static int alterResult(String s, ArrayList<String> resultList) {

		// 带添加的号码不为0
		if (!s.equals("0")) {
			// 遍历集合中存储的结果
			for (Iterator<String> iterator = resultList.iterator(); iterator.hasNext();) {
				String result = iterator.next();
				// 添加项已经存在于集合内
				if (result.equals(s)) {
					// 移除该结果
					resultList.remove(result);
					// 返回-1 代表移除
					Log.i("test", "remove:" + s);
					return -1;
				}
			}

			// 添加项不存在集合内时，返回继续添加的指令代码
			resultList.add(s);
			Log.i("test", "add:" + s);
			return 1;

		}

		// 号码为0时不做增减，返回0
		return 0;

	}

	private void GetInvestNumAndMoney() {
		// Each play turns its list sizes into a count through k3ah_Ticket, and plays with two
		// grids pass both sizes. The shown count and the money always include ylInvestNum at 2 per
		// bet: 3 main bets and 2 yl bets show 5 and 10.
		switch (playmethods_Items[play]) {
		case R.string.k3_2thdx:
			InvestNum = k3ah_Ticket.GetLotteryInvestNum_2thdx(resultList.size(),
					resultList_2.size());
			txt_InvestNum.setText(""
					// 注数
					+ (InvestNum+ylInvestNum));
			break;
		case R.string.k3_3bth:
			InvestNum = k3ah_Ticket.GetLotteryInvestNum_3bth(resultList.size());
			txt_InvestNum.setText(""
					// 注数
					+ (InvestNum+ylInvestNum));
			break;
		case R.string.k3_2bth:
			InvestNum = k3ah_Ticket.GetLotteryInvestNum_2bth(resultList.size());
			txt_InvestNum.setText(""
					// 注数
					+ (InvestNum+ylInvestNum));
			break;
			// 胆拖
		case R.string.k3_dt_2bth:
			InvestNum = k3ah_Ticket.GetLotteryInvestNum_dt_2bth(
					resultList.size(), resultList_2.size());
			txt_InvestNum.setText(""
					// 注数
					+ (InvestNum+ylInvestNum));
			break;
		case R.string.k3_dt_3bth:
			InvestNum = k3ah_Ticket.GetLotteryInvestNum_dt_3bth(
					resultList.size(), resultList_2.size());
			txt_InvestNum.setText(""
					// 注数
					+ (InvestNum+ylInvestNum));
			break;
		default:
			InvestNum = k3ah_Ticket.GetLotteryInvestNum_default(
					resultList.size());
			txt_InvestNum.setText(""
					// 注数
					+ (InvestNum+ylInvestNum));
			break;
		}
		
		txt_TotalMoney.setText(""
				// 总金额
				+ ((InvestNum+ylInvestNum) * 2));

	}
	
	private void GetInvestNumAndMoney_yl()
	{
		
		// Recomputes only ylInvestNum from resultList_yl. The money here is InvestNum times 2 plus
		// k3ah_Ticket.GetTotalMoney(), unlike the formula in GetInvestNumAndMoney.
		ylInvestNum = k3ah_Ticket.GetLotteryInvestNum_yl(
				resultList_yl.size());
		txt_InvestNum.setText(""
				// 注数
				+ (ylInvestNum+InvestNum));
		
		txt_TotalMoney.setText(""
				// 总金额
				+ ((InvestNum * 2)+k3ah_Ticket.GetTotalMoney()));
	}

	private void setPlay(int play) {
		// Case numbers are indices into playmethods_Items. Only the matching check view is turned
		// white and checked, and the check fields must already be bound by ChangePlayListener.
		switch (play) {
		case 0:
			check_hz.setTextColor(Color.WHITE);
			check_hz.setChecked(true);
			break;
		case 1:
			check_3thtx.setTextColor(Color.WHITE);
			check_3thtx.setChecked(true);
			break;
		case 2:
			check_3thdx.setTextColor(Color.WHITE);
			check_3thdx.setChecked(true);
			break;
		case 3:
			check_2thfx.setTextColor(Color.WHITE);
			check_2thfx.setChecked(true);
			break;
		case 4:
			check_2thdx.setTextColor(Color.WHITE);
			check_2thdx.setChecked(true);
			break;
		case 5:
			check_3bth.setTextColor(Color.WHITE);
			check_3bth.setChecked(true);
			break;
		case 6:
			check_2bth.setTextColor(Color.WHITE);
			check_2bth.setChecked(true);
			break;
		case 7:
			check_3lhtx.setTextColor(Color.WHITE);
			check_3lhtx.setChecked(true);
			break;
		case 8:
			check_dt_2bt.setTextColor(Color.WHITE);
			check_dt_2bt.setChecked(true);
			break;
		case 9:
			check_dt_3bt.setTextColor(Color.WHITE);
			check_dt_3bt.setChecked(true);
			break;
		case 10:
			check_2thhz.setTextColor(Color.WHITE);
			check_2thhz.setChecked(true);
			break;
		case 11:
			check_2thkd.setTextColor(Color.WHITE);
			check_2thkd.setChecked(true);
			break;
		case 12:
			check_2thxt.setTextColor(Color.WHITE);
			check_2thxt.setChecked(true);
			break;
		case 13:
			check_3bthz.setTextColor(Color.WHITE);
			check_3bthz.setChecked(true);
			break;
		case 14:
			check_3btkd.setTextColor(Color.WHITE);
			check_3btkd.setChecked(true);
			break;
		case 15:
			check_3btxt.setTextColor(Color.WHITE);
			check_3btxt.setChecked(true);
			break;
		}
	}

	private void InitPlayListent() {
		// Every check view gets its own listener; the id of the tapped view decides the new play.
		check_hz.setOnClickListener(new PlayListener());
		check_2bth.setOnClickListener(new PlayListener());
		check_2thdx.setOnClickListener(new PlayListener());
		check_2thfx.setOnClickListener(new PlayListener());
		check_2thhz.setOnClickListener(new PlayListener());
		check_2thkd.setOnClickListener(new PlayListener());
		check_2thxt.setOnClickListener(new PlayListener());
		check_3bth.setOnClickListener(new PlayListener());
		check_3bthz.setOnClickListener(new PlayListener());
		check_3btkd.setOnClickListener(new PlayListener());
		check_3btxt.setOnClickListener(new PlayListener());
		check_3lhtx.setOnClickListener(new PlayListener());
		check_3thtx.setOnClickListener(new PlayListener());
		check_3thdx.setOnClickListener(new PlayListener());
		check_dt_2bt.setOnClickListener(new PlayListener());
		check_dt_3bt.setOnClickListener(new PlayListener());
	}

	// 切换玩法
	class ChangePlayListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			// The dialog layout is inflated again on every open, so the check fields are rebound
			// to the new views before the listeners are set and the current play is marked.
			View dialog_View = getLayoutInflater().inflate(
					R.layout.dialog_k3plays, null, false);
			check_hz = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_hz);
			check_3thtx = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_3thtx);
			check_3thdx = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_3thdx);
			check_2thfx = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_2thfx);
			check_2thdx = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_2thdx);
			check_3bth = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_3bth);
			check_2bth = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_2bth);
			check_3lhtx = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_3lhtx);
			check_dt_2bt = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_dt_2bth);
			check_dt_3bt = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_dt_3bth);

			check_2thhz = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_2thhz);
			check_2thxt = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_2thxt);
			check_2thkd = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_2thkd);
			check_3bthz = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_3bthz);
			check_3btkd = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_3btkd);
			check_3btxt = (CheckedTextView) dialog_View
					.findViewById(R.id.k3_plays_3btxt);
			InitPlayListent();
			setPlay(play);

			// Can be cancelled by Back or by an outside touch; closing without a choice leaves
			// play unchanged.
			MyDialog = new Dialog(k3AH_main.this, R.style.MyDialog);
			MyDialog.setContentView(dialog_View);
			MyDialog.show();
			MyDialog.setCancelable(true);
			MyDialog.setCanceledOnTouchOutside(true);// 设置点击外部可取消
		}
	}

	// 切换checked
	class PlayListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			// 根据所选玩法重置界面
			switch (v.getId()) {
			case R.id.k3_plays_hz:
				play = 0;
				setPlay(play);
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3thtx:
				play = 1;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3thdx:
				play = 2;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thfx:
				play = 3;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thdx:
				play = 4;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3bth:
				play = 5;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2bth:
				play = 6;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3lhtx:
				play = 7;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_dt_2bth:
				play = 8;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_dt_3bth:
				play = 9;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thhz:
				play = 10;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thkd:
				play = 11;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thxt:
				play = 12;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3bthz:
				play = 13;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3btkd:
				play = 14;
				InitLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3btxt:
				play = 15;
				InitLayout();
				MyDialog.dismiss();
				break;

			default:
				break;
			}
		}
	}

	// 进入下一步
	class k3ah_ConfirmClick implements android.view.View.OnClickListener {

		public void onClick(View v) {
			// Parses the shown total, which this class only ever sets to 0 or to a long turned
			// into text.
			if (Integer.parseInt(txt_InvestNum.getText() + "") == 0) {
				Toast.makeText(k3AH_main.this, "注数不能为0", 2000).show();
			}
			// 由于修改了可选号的方式，故注数等于0时，不一定是投注号码等于0
			else if (resultList.size()>0&&InvestNum==0) {
				Toast.makeText(k3AH_main.this, "非遗漏选区若发生选号，则注数不能为0", 2000).show();
			}else if (resultList_yl.size()>0&&ylInvestNum==0) {
				Toast.makeText(k3AH_main.this, "遗漏选区若发生选号，则注数不能为0", 2000).show();
			} else {
				// 和值不需要排列，其余号码按升序排列
				if (playmethods_Items[play] != R.string.k3_hz) {
					Collections.sort(resultList);
				}
				Collections.sort(resultList_2);
				// 输出遗漏选号
				Log.i("resultList_yl","-"+resultList_yl.toString());
				Intent intent = new Intent(k3AH_main.this, k3AH_listNumber.class);
				Bundle bundle = new Bundle();//创建Bundle对象
				bundle.putString("play", getString(playmethods_Items[play]) + "");
				bundle.putLong("ylInvestNum", ylInvestNum);
				bundle.putString("InvestNum", txt_InvestNum.getText() + "");
				bundle.putString("TotalMoney", txt_TotalMoney.getText() + "");// 存入bundle对象
				bundle.putStringArrayList("resultList", resultList);
				bundle.putStringArrayList("resultList_2", resultList_2);
				bundle.putStringArrayList("resultList_yl", resultList_yl);
				intent.putExtras(bundle);
				txt_TotalMoney.setTag(txt_TotalMoney.getText());
				// finish runs before startActivity, so this screen is closed and the picks reach
				// the next screen only through the bundle.
				k3AH_main.this.finish();
				startActivity(intent);
			}
		}
	}

	// 走势图
	class GetChartTask extends AsyncTask<String, String, String> {

		/**
		 * Filled on the background thread and copied into list only in onPostExecute, so the
		 * shared list changes only on the UI thread.
		 */
		private List<ChartInfo> rows = new ArrayList<ChartInfo>();

		@Override
		protected String doInBackground(String... arg0) {

			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array = new JSONArray();
			JSONArray array2 = new JSONArray();
			JSONObject jobj;
			try {
				// Sends the last sign. A null reply returns null and leaves the chart as it was.
				jobj = api.getChartObject("k3ah", "fbzs", ChartSign, param);
				if (jobj != null) {
					array = jobj.getJSONArray("datas");
					// Only the last ten rows are read: with 25 rows, i runs from 15 to 24; with 6
					// rows, from 0 to 5.
					for (int i = Math.max(0, array.length() - 10); i < array.length(); i++) {
						info = new ChartInfo();
						array2 = array.getJSONArray(i);
						// Each row is an array: index 0 is the issue, 1 the numbers, 2 lotChar, 3
						// joChar and 5 dxChar, and index 4 is not read. Each bracketed value
						// becomes a string array by dropping the brackets and splitting on commas.
						info.setIssue(array2.get(0).toString());
						info.setLotChar(array2.get(2).toString()
								.replace("[", "").replace("]", "").split(","));
						info.setLotNum(array2.get(1).toString()
								.replace("[", "").replace("]", "").split(","));
						info.setJoChar(array2.get(3).toString()
								.replace("[", "").replace("]", "").split(","));
						info.setDxChar(array2.get(5).toString()
								.replace("[", "").replace("]", "").split(","));
						// Read again on every row from the same reply object.
						ChartSign = jobj.getString("sign");
						rows.add(info);
					}
					return "1";
				}

			} catch (JSONException e) {
				// A JSONException returns null, so onPostExecute drops any rows read so far and
				// leaves the chart unchanged.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The UI only changes when the fetch returned data and at least one row.
			if (result != null && rows.size() > 0) {
				list.clear();
				list.addAll(rows);
				linearLayout_progressbar.setVisibility(View.GONE);
				// 更新数据
				fbchar_Adapter.setData(list, 100);
				// 设置适配器
				mlistChart.setAdapter(fbchar_Adapter);
			}
		}
	}

	// 获取期号
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stops the old countdown before the fetch so it cannot keep changing Second while the
			// new values load.
			if (mc != null) {
				mc.cancel();// 先清除一下资源
				mc = null;
			}

			txt_issue.setText("----");
			txt_Timer.setText("----");
			txt_lotteryResult.setText("-----");
			txt_upissue.setText("----");
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b = true;
			try {

				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				// Posts the ID and parses the reply's GetIsusesInfoResult with Gson. A null reply,
				// a null parse result or any exception returns false, and onPostExecute then
				// leaves the dashes set in onPreExecute.
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					b = isusesinfo != null ? true : false;
				} else {
					b = false;
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_main_GetInfoIssueTask:"+e.getMessage());
				b = false;
			}

			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result == true) {
				InitDate();
				// Zero days and hours with negative minutes, or zero minutes and negative seconds,
				// means the end time has
				// already passed. flag is set and a 5-second countdown runs, so that onFinish
				// fetches the next issue instead of showing the closing dialog.
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
					textView_time.setText("离下期投注还有:");
					flag = true;
					mc = new myCountDown(5000 , 1000);// 倒计时总时长及时间间隔
					mc.start();
				} else {
					textView_time.setText("离截止还有:");
					flag = false;
					txt_issue.setText(isusesinfo.Name);// 当前期号
					txt_upissue.setText(isusesinfo.LastIsuseName);// 上期期号
					txt_lotteryResult.setText(isusesinfo.WinLotteryNumber);// 上期开奖号码
					// 遗漏数据
					if (!isusesinfo.MissTop5.equals("")) {
						InitMiss(isusesinfo.MissTop5);
					}
					// A positive Second starts a timer for Second + 1 seconds, so 42 runs 43 s.
					// With Second at 0 or below, CheckDate first borrows a minute, and no timer
					// starts when there is nothing left to borrow.
					if (Second > 0) {
						mc = new myCountDown((Second + 1) * 1000, 1000);// 倒计时总时长及时间间隔
						mc.start();
					} else {
						if (CheckDate()) {
							mc = new myCountDown((Second + 1) * 1000, 1000);// 倒计时总时长及时间间隔
							mc.start();
						}
					}
					txt_Timer.setText((String) GetTimeString());
				}
			}
		}
	}

	/**
	 * 内部类-点击grid监听
	 * */
	class GridLister implements OnItemClickListener {
		// 设置参数区分id
		int id_grid = -1;

		public GridLister(int id) {
			this.id_grid = id;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{
			Log.i("test", "GridLister:OnItemClickListener");
			Log.i("test", "id:k3ah_main_GridView_rx"+id_grid);
			View itemview = parent.getChildAt(position);
			// The tapped child view is passed on, but Init_GridItem works from position and
			// id_grid; the counts are refreshed after every tap.
			k3AH_main.this.Init_GridItem(itemview,position,id_grid);
			// 更新投注注数和金额信息
			k3AH_main.this.GetInvestNumAndMoney();

		}

	}
	
	/**
	 * 内部类-点击遗漏grid监听
	 * */
	class GridLister_yl implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			View itemview = parent.getChildAt(position);
			// Refreshes only the yl count, combined with InvestNum as GetInvestNumAndMoney last
			// computed it.
			k3AH_main.this.Init_GridItem_yl(itemview,position);
			// 更新投注注数和金额信息GetLotteryInvestNum_yl
			k3AH_main.this.GetInvestNumAndMoney_yl();
		}

	}

	// -----------------计时器--------------------------

	public class myCountDown extends CountDownTimer {

		// 构造函数
		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Each timer covers the seconds left in the current minute. At its end CheckDate
			// borrows the next minute and a new timer starts; when nothing is left to borrow, flag
			// chooses between fetching the next issue and showing the closing dialog.
			if (mc != null) {
				mc.cancel();// 先清除一下资源
				mc = null;
			}

			if (CheckDate()) {
				txt_Timer.setText((String) GetTimeString());
				mc = new myCountDown((Second + 1) * 1000, 1000);// 倒计时总时长及时间间隔
				mc.start();
			} else {
				try {
					if (flag) {
						new GetInfoIssueTask().execute(85);
					} else {
						// 封盘提示
						new CustomDialog().issueBtnEndDialog(k3AH_main.this,
								isusesinfo.Name, new BtnClick() {

									@Override
									public void Confirm() {
										new GetInfoIssueTask()
												.execute(85);
									}

									// Cancel does nothing, so no countdown runs after it.
									@Override
									public void Cancel() {

									}
								});

					}

				} catch (Exception e) {
					e.printStackTrace();
					// If the dialog throws and no timer was started, the next issue is fetched
					// directly.
					if (mc == null) {
						new GetInfoIssueTask()
								.execute(85);
					}
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left: 42999 ms gives 42. The display updates every 1000 ms.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			txt_Timer.setText((String) GetTimeString());

		}
	}

	public boolean CheckDate() {
		// Steps to the next minute. Second is lowered by one for display and then raised by 59, so
		// a Second of 1 shows 00 and becomes 59. Returns true when a minute, hour or day could be
		// borrowed; this flag is a local variable, not the field of the same name.
		boolean flag = false;
		Second--;
		txt_Timer.setText(GetTimeString() + "");
		Second += 59;
		// Minute 0 with Hour 2 becomes Hour 1 and Minute 59. Minute 0, Hour 0 and Day 1 become Day
		// 0, Hour 23 and Minute 59. Minute 5 becomes 4.
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour--;
				Minute += 59;
				flag = true;
			} else if (Hour <= 0 && Day > 0) {
				Day--;
				Hour = 23;
				Minute = 59;
				flag = true;
			}
		} else {
			Minute--;
			flag = true;
		}
		return flag;
	}

	/**
	 * 初始化时间
	 * */
	public void InitDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// Each time is parsed with - or / as the date separator, chosen by whether the text
		// contains -. A ParseException is logged and leaves every field unchanged, because parsing
		// comes before any assignment.
		try {
			Date Enddate, NowDate;
			// 时间格式可能以“-”或“/”分隔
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
			Log.i("time", "isusesinfo.EndTime:" + isusesinfo.EndTime);
			Log.i("time", "isusesinfo.EndTime:" + isusesinfo.ClientTime);
			// 差距天数等于截止时间的天数减去当前时间的天数
			Day = Enddate.getDate() - NowDate.getDate();

			// Each field is the difference of one calendar part: day of month, hour, minute, then
			// second. A negative day or hour is passed to the CheckTime helpers, and a negative
			// hour also takes one off Day.
			if (Day < 0) {
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1,
						NowDate.getYear());
			}
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
				Day--;
			}
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			// A negative Minute borrows an hour. For example, Hour 1 and Minute
			// -5 become Hour 0 and Minute 55.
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

			// Second may stay negative: an end second of 0 and a current second of 30 give -30.
			// onPostExecute treats a negative Second with zero Day, Hour and Minute as an issue
			// that has already closed.
			Second = Enddate.getSeconds() - NowDate.getSeconds();
			Log.i("time", "Day:" + Day + " Hour:" + Hour + " Minute:" + Minute
					+ " Second" + Second);
		} catch (ParseException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "jx11x5_timeservice_initDate"+e.getMessage());
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Turns the shake listener off and stops the timer while the screen is hidden; IsonPause
		// is set only when a timer was actually running.
		unregisterzlgy();
		if (mc != null) {
			mc.cancel();// 先清除一下资源
			mc = null;
			IsonPause = true;
		}

	}

	@Override
	protected void onResume() {

		// The chart panel always reopens hidden with state 0, so the next pull-down fetches again.
		linearLayout_chart.setVisibility(View.GONE);
		state = 0;
		registerzlgy();
		if (AutoUpdate.isNetworkAvailable(this)) {
			// Refetches only after a pause that stopped a timer, because time passed while the
			// countdown was stopped.
			if (mc == null && IsonPause) {
				new GetInfoIssueTask().execute(85);
				IsonPause = false;
			}
		}
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the login check and the Activity registration with the same arguments as
		// onCreate, on each return from the stopped state.
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "安徽快3");
		// 将Activity放入程序管理中
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Stops the timer so that onFinish cannot start fetches or dialogs for a destroyed
		// Activity.
		if (mc != null) {
			mc.cancel();// 先清除一下资源
			mc = null;
		}
	}

	private void InitMiss(String Miss) {
		Log.i("miss", "miss:" + Miss);
		// Cleared first, so keys missing from the new text disappear from the map the yl adapter
		// was built with.
		this.map_yl.clear();
		String[] tmpArr;
		if (Miss.length() > 0) {
			// Entries are separated by ;\r\n and each one is split on =. The key compare keeps the
			// space before =, and the value is trimmed, stripped of brackets and quotes, and split
			// on commas. Example: top5['Bt2'] = ["12","34"] stores Bt2 mapped to [12, 34]. Keys
			// other than the six are ignored.
			tmpArr = Miss.split(";\r\n");
			for (String string : tmpArr) {
				String[] tmpArr2 = string.split("=");
				//JbM3Hz
				if (tmpArr2[0].equals("top5['JbM3Hz'] ")) {
					String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]",
							"").split(",");
					Log.i("miss2", "top5['JbM3Hz']" + tmpArr2[1]);
					map_yl.put("JbM3Hz", list);
				}
				//T2Dx
				else if (tmpArr2[0].equals("top5['T2Dx'] ")) {
					String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]",
							"").split(",");
					Log.i("miss2", "top5['T2Dx']" + tmpArr2[1]);
					map_yl.put("T2Dx", list);
				}
				//Bt3Dx
				else if (tmpArr2[0].equals("top5['Bt3Dx'] ")) {
					String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]",
							"").split(",");
					Log.i("miss2", "top5['Bt3Dx']" + tmpArr2[1]);
					map_yl.put("Bt3Dx", list);
				}
				//JbM3Tdx
				else if (tmpArr2[0].equals("top5['JbM3Tdx'] ")) {
					String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]",
							"").split(",");
					Log.i("miss2", "top5['JbM3Tdx']" + tmpArr2[1]);
					map_yl.put("JbM3Tdx", list);
				}
				//T2Fx
				else if (tmpArr2[0].equals("top5['T2Fx'] ")) {
					String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]",
							"").split(",");
					Log.i("miss2", "top5['T2Fx']" + tmpArr2[1]);
					map_yl.put("T2Fx", list);
				}
				//Bt2
				else if (tmpArr2[0].equals("top5['Bt2'] ")) {
					String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]",
							"").split(",");
					Log.i("miss2", "top5['Bt2']" + tmpArr2[1]);
					map_yl.put("Bt2", list);
				}
				
			}
			//初始化已选遗漏球数据
			if (grid_Adapter_yl != null) 
			{
				// Each yl pick is replayed through the grid and toggled out of resultList_yl by
				// alterResult. ylInvestNum is then zeroed so GetInvestNumAndMoney redraws totals
				// without it.
				if (resultList_yl.size() > 0) 
				{
					ArrayList<String> list = new ArrayList<String>(resultList_yl);
					for (String number : list) 
					{
						int position = 0;
						// 获取所示标题在grid中的position
						position = rx_Gridview_yl.getPositionByNumber(number, "rx_Gridview_yl");
						// 获取对应position的值
						String click_number = rx_Gridview_yl.OnClick(position, "rx_Gridview_yl");
						// 选号结果展示
						alterResult(click_number, resultList_yl);
					}
					ylInvestNum = 0;
					GetInvestNumAndMoney();
				}
				// Redraws the yl grid from the refilled map.
				grid_Adapter_yl.notifyDataSetChanged();
			}

		}
	}

	public synchronized String GetTimeString() {
		// Pads Hour, Minute and Second to two digits, so 1, 5 and 9 give 01:05:09; Day is not
		// shown. The method is synchronized on the Activity.
		String tmp = (Hour >= 10 ? Hour + "" : "0" + Hour) + ":"
				+ (Minute >= 10 ? Minute + "" : "0" + Minute) + ":"
				+ (Second >= 10 ? Second + "" : "0" + Second) + "";
		return tmp;
	}

}
