/*
 * Runs a lottery number-picking screen in which the static play index selects one of sixteen play
 * modes, and that mode drives the labels, the grid layout and the grid adapters. Every tap on a
 * grid toggles entries in resultList, resultList2 or resultList_yl through alterResult, and the
 * bet count and total money are then recomputed. GetInfoIssueTask fetches the current issue from
 * the server, InitDate turns its end and client times into the shared Day/Hour/Minute/Second
 * fields, and the myCountDown and getIsuseCountDown timers tick those fields down and fetch the
 * issue again when they run out. A pull-down gesture loads recent trend-chart rows through
 * GetChartTask, and a shake listener, when enabled in preferences, makes random picks. Confirming,
 * or using the second popup button, bundles the three lists and the totals, finishes this activity
 * and starts K3JS_listNumber.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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
import britenex.UI.Menu;
import britenex.UI.NoScrollowGridView;
import britenex.UI.PopupWindowOpenNumber;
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

public class K3JS_main extends Activity {
	/**
	 * Index into playmethods_Items and explain_Items, from 0 to 15. Because it is static it keeps
	 * its value across instances of this activity. The default of 4 selects k3_2thdx. The chart
	 * click handler compares the raw index, so it must stay in step with the array order.
	 */
	private static  int play = 4;
	/**
	 * Static; getData sets it from the launching intent, and it is sent with every issue request,
	 * chart request and forwarded bundle.
	 */
	private static int K3_LotteryID = 0;
	private static String PlayString = "";
	/**
	 * Each ChangePlayListener click creates a new dialog here, and PlayListener dismisses it after
	 * a play is chosen.
	 */
	private Dialog MyDialog;
	/**
	 * Bound only when ChangePlayListener inflates the play dialog, so setPlay and InitPlayListent
	 * can only be used after that, and they always refer to the most recently inflated dialog.
	 */
	private CheckedTextView  check_hz,check_3thtx,check_2bth,check_2thdx,check_2thfx,check_3bth,check_3lhtx,check_3thdx,
	                         check_dt_2bt,check_dt_3bt,check_2thhz,check_2thkd,check_2thxt,check_3bthz,check_3btkd,check_3btxt;
	private TextView txt_Play,txt_ChangePlay,txt_confirm,txt_issue,txt_explain,
			txt_flag_1,txt_flag_2,txt_InvestNum,txt_TotalMoney,txt_Timer,
			txt_yl_explain,txt_yl_explain_tishi,textView_time,
			txt_CheckResult,txt_lotteryResult,txt_upissue;
	private LinearLayout linearLayout_chart,linearLayout_progressbar;
	private Layou_fbListview mlistChart;
	private Chart_basicAdapter fbchar_Adapter;
	private  NoScrollowGridView rx_GridView,rx_GridView2,rx_GridView_yl;
	public k3_GridViewAdapter_singlenumber grid_adapter;
	public k3_gridview_yl grid_adapter_yl;
	/**
	 * Non-null only while the per-minute closing countdown is running. onCreate fetches the issue
	 * only when it is null, and onPause cancels it.
	 */
	private myCountDown countDown = null;
	/**
	 * Six-second timer started when the fetched issue has just closed; when it finishes, the issue
	 * is fetched again.
	 */
	private getIsuseCountDown isuseCountDown = null;
	/**
	 * Remaining time to the issue end. InitDate writes these fields, checkDate and both timers
	 * update them, and getTimeString formats them.
	 */
	public int Day = 0,Hour = 0,Minute = 0,Second = 0;
	private ScrollView mScroll;
	private IsusesInfo isusesinfo  = null;
	/**
	 * Formats the whole-second count with no fraction or grouping, so Integer.parseInt can read
	 * the result back, for example 42 gives "42".
	 */
	DecimalFormat df = new DecimalFormat("#");
	/**
	 * Bets from the main grids; the displayed bet count is always InvestNum plus ylInvestNum.
	 */
	private long InvestNum = 0;
	private long ylInvestNum = 0;
	private SensorHelp  sensorHelp ;
	/**
	 * getData reads the intent only while this is false; onResume sets it to true.
	 */
	private boolean ResumeFlag = false;
	private k3_dismountTicket k3js_ticket;
	private ArrayList<String> resultList,resultList2,resultList_yl;
	/**
	 * One string resource per play mode, in play-index order. initData, initGrid and the switch
	 * statements compare playmethods_Items[play] against these IDs instead of comparing the raw
	 * index.
	 */
	private final int[] playmethods_Items = {
	R.string.k3_hz,R.string.k3_3thtx,R.string.k3_3thdx,R.string.k3_2thfx,R.string.k3_2thdx,R.string.k3_3bth,R.string.k3_2bth,R.string.k3_3lhtx,
	R.string.k3_dt_2bth,R.string.k3_dt_3bth,R.string.k3_2thhz,R.string.k3_2thkd,R.string.k3_2thxt,R.string.k3_3bthz,R.string.k3_3btkd,R.string.k3_3btxt};
	/**
	 * Parallel to playmethods_Items with the same sixteen positions; several modes share an
	 * explanation text.
	 */
	private final int[] explain_Items = {
	R.string.explain_hz,R.string.explain_3thtx,R.string.explain_3thdx,R.string.explain_2thfx,R.string.explain_2thdx,R.string.explain_3bth
	,R.string.explain_2bth,R.string.explain_3lhtx,R.string.explain_2bth,R.string.explain_3bth,R.string.explain_hz2,R.string.explain_kd,R.string.explain_xt,
	R.string.explain_hz2,R.string.explain_kd,R.string.explain_xt};
	/**
	 * initGrid passes this map to k3_gridview_yl. InitMiss clears and refills this same instance
	 * in place, then notifies the adapter, instead of replacing the reference.
	 */
	private HashMap<String, String[]> map_yl = new HashMap<String,String[]>();
	SensorEventListener sensorListener = null;
	/**
	 * Set to true only when onPause cancelled a running countdown, so that onResume fetches the
	 * issue again only in that case.
	 */
	private Boolean IsonPause = false;
	/**
	 * 0 while the chart panel is hidden and 1 while it is shown; this stops repeated pull-downs
	 * from starting more GetChartTask runs.
	 */
	private int state = 0;
	/**
	 * Chart rows shared with fbchar_Adapter. GetChartTask replaces the contents of this list
	 * rather than assigning a new list.
	 */
	private List<ChartInfo> list = new ArrayList<ChartInfo>();
	/**
	 * Sent with each chart request and overwritten by the "sign" value of each response.
	 */
	private String ChartSign = "";
	ChartInfo info;
	/**
	 * Current selections of the first and second grid for k3_3btxt (xt_*) and k3_2thxt (ethxt_*).
	 * Init_GridItem intersects them when both are set.
	 */
	String[] xt_number = null;
	String[] xt_number2 = null;
	String[] ethxt_number2 = null;
	String[] ethxt_number = null;
	/**
	 * Counts strong shake readings; a random pick happens on every second one.
	 */
	private int zlFlag = 0;
	TranslateAnimation mShowAction;
	TranslateAnimation mHiddenAction;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The order matters. getData sets play and the lottery ID, InitUi binds the views that
		// initData writes to, and initChart binds linearLayout_chart before InitLister attaches
		// its click listener.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k3js_main);
		MyApplication.getInstance().addActivity(this);
		getData();
		k3js_ticket  = new k3_dismountTicket();
		InitUi();
		initChart();
		initAnimation();
		initLayout();
		// With a network connection, the issue fetch starts the countdown; without one, the timer
		// and issue only show dashes.
		if(AutoUpdate.isNetworkAvailable(K3JS_main.this))
		{
			if (countDown == null) {
				//加载期次状态
				new GetInfoIssueTask().execute(K3_LotteryID);
			}
		}
		else
		{
			InitIssueAndTime();
		}
		InitLister();
		CheckLogin.check(new WeakReference<Context> (K3JS_main.this),new WeakReference<Class> (login.class),PlayString);
		Menu.InitMenu(K3JS_main.this, "Lottery");
	}

	/**
	 * 加载走势图布局
	 */
	private void initChart()
	{
		// The chart starts hidden with state 0. The adapter wraps the shared list, but it is only
		// attached to mlistChart once GetChartTask has loaded rows.
		linearLayout_chart = (LinearLayout)findViewById(R.id.chart_k3js_main_layout);
		linearLayout_chart.setVisibility(View.GONE);
		linearLayout_progressbar = (LinearLayout)findViewById(R.id.chart_k3js_layout_progressbar);
		state = 0;

		mlistChart = (Layou_fbListview)findViewById(R.id.k3js_main_lv_fbchart);

		fbchar_Adapter = new Chart_basicAdapter(list, K3JS_main.this ,0, 0);

	}

	/**
	 * 加载动画
	 */
	private void initAnimation()
	{
		// Slides the panel down from one full height above its place (-1 relative to itself) to
		// its place over 500 ms; mHiddenAction reverses this.
		mShowAction =new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0.0f
        );
		mShowAction.setFillEnabled(true);
		mShowAction.setDuration(500);

		mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1
        );
		mHiddenAction.setFillEnabled(true);
		mHiddenAction.setDuration(500);
	}

	private void getData()
	{
		if(!ResumeFlag)
		{

			Intent intent = this.getIntent(); //获取已有的intent对象
			if(intent!=null)
			{
				// getExtras() is used without a null check, so the launching intent must carry the
				// lottery ID and play name extras.
				K3_LotteryID = intent.getExtras().getInt(Const.LottryId);
				PlayString = intent.getExtras().getString(Const.PlayName);
			}
		}
	}
	private void InitUi()
	{
		txt_lotteryResult = (TextView)findViewById(R.id.k3js_txt_lotteryResult);
		txt_upissue= (TextView)findViewById(R.id.k3js_txt_upIssue);
		txt_Play = (TextView)findViewById(R.id.k3js_main_txt_play);
		txt_issue = (TextView)findViewById(R.id.k3js_main_txt_issue);
		txt_Timer = (TextView)findViewById(R.id.k3js_main_txt_Timer);
		rx_GridView = (NoScrollowGridView)findViewById(R.id.k3js_main_GridView_rx);
		txt_InvestNum = (TextView)findViewById(R.id.k3js_main_InvestNum);
		txt_TotalMoney = (TextView)findViewById(R.id.k3js_main_CountMoney);
		txt_ChangePlay = (TextView)findViewById(R.id.k3js_main_txt_ChangePlay);
		txt_confirm = (TextView)findViewById(R.id.k3js_main_txt_mainConfirm);
		txt_explain = (TextView)findViewById(R.id.k3js_main_txt_explain);
		txt_flag_1 = (TextView)findViewById(R.id.k3js_main_txt_Flag_1);
		txt_flag_2 = (TextView)findViewById(R.id.k3js_main_txt_Flag_2);
		rx_GridView2 = (NoScrollowGridView)findViewById(R.id.k3js_main_GridView_rx2);
		rx_GridView_yl = (NoScrollowGridView)findViewById(R.id.k3js_main_GridView_rx3);
		txt_yl_explain = (TextView)findViewById(R.id.k3js_main_yl_explain);
		txt_yl_explain_tishi = (TextView)findViewById(R.id.k3js_main_yl_explain_tishi);
		rx_GridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		txt_CheckResult = (TextView)findViewById(R.id.k3js_main_txt_CheckResult);
		textView_time = (TextView)findViewById(R.id.k3js_main_time);
		mScroll = (ScrollView)findViewById(R.id.scroll_main_js);
		// Detects pull-down and pull-up gestures to show or hide the trend chart, without
		// consuming the events.
		mScroll.setOnTouchListener(new View.OnTouchListener() {
			int startY = 0;
			int CurrY = 0;
			public boolean onTouch(View arg0, MotionEvent event) {
				switch(event.getAction())
				{
					 // Has no break, so a press also runs the move logic with CurrY equal to
					 // startY, which gives a difference of 0 and changes nothing.
					 case MotionEvent.ACTION_DOWN:
                         startY =  (int)  event.getY();//获取按下坐标
                     case MotionEvent.ACTION_MOVE:
                         // Covers move events that arrive without a preceding down event after
                         // ACTION_UP reset startY to 0.
                         if(startY == 0)
                         {
                        	 startY =  (int)  event.getY();
                         }
                         CurrY = (int)  event.getY();
                         // startY is moved to CurrY after each event, so the 25 px must occur
                         // between two consecutive move events and not over the whole gesture. For
                         // example, startY 100 and CurrY 130 give 30 > 25, which opens the chart
                         // while the scroll view is at its top.
                         if(CurrY - startY > 25 && mScroll.getScrollY() == 0)//下拉判断，滚动位置为0
                         {
                        	 // The state guard makes sure only one chart request and one show
                        	 // animation start per opening.
                        	 if(state == 0)
                        	 {
                        		 state = 1;
                        		//加载走势图
                        		new GetChartTask().execute();
                        		linearLayout_chart.setVisibility(View.VISIBLE);
                        		 // Rows from an earlier load are shown at once; otherwise the
                        		 // progress bar stays visible until GetChartTask fills the list.
                        		 if (list.size() > 0) {
 									linearLayout_progressbar.setVisibility(View .GONE);
 								} else {
 									linearLayout_progressbar.setVisibility(View .VISIBLE);
 								}
                        		linearLayout_chart.startAnimation(mShowAction);
                        	 }
                         }else if(CurrY - startY < -40 && state == 1 && mScroll.getScrollY() != 0)//上拉判断，scrollView滚动位置不为0
                         {
                        	 linearLayout_chart.clearAnimation();
             				 linearLayout_chart.setVisibility(View.GONE);
             				 state = 0;
                         }
                         startY = CurrY;
                     break;
                 case MotionEvent.ACTION_UP:
                	 // Resets for the next gesture so that the first move does not compare against
                	 // a stale position.
                	 startY = 0;
                     break;
				}
				// Returning false lets the ScrollView still handle the event and scroll normally.
				return false;
			}
		});

	}
	/**
	 * Called on every play change, so the picks and totals of the previous mode are discarded and
	 * the grids are rebuilt for the new mode.
	 */
	private void initLayout() {
		initData();
		initGrid();
	}
	private void initData()
	{
		// Fresh list objects are created, so any list handed out earlier is no longer written to
		// by this screen.
		resultList = new ArrayList<String>();
		resultList2 = new ArrayList<String>();
		resultList_yl = new ArrayList<String>();
		InvestNum = 0;
		ylInvestNum = 0;
		ethxt_number = null;
		ethxt_number2 = null;
		xt_number = null;
		xt_number2 = null;
		txt_InvestNum.setText("0");
		txt_TotalMoney.setText("0");
		// The two dan/tuo modes label their two grids with flag texts and use a smaller play
		// title.
		if(playmethods_Items[play]==R.string.k3_dt_2bth || playmethods_Items[play]==R.string.k3_dt_3bth)
		{
			txt_Play.setTextSize(10);
		    txt_flag_1.setBackgroundResource(R.drawable.k3_flag);
		    txt_flag_1.setText(R.string.danma);//显示胆码
		    txt_flag_1.setVisibility(View.VISIBLE);

		    txt_flag_2.setText(R.string.tuoma);//显示拖码
		    txt_flag_2.setVisibility(View.VISIBLE);
		    txt_flag_2.setBackgroundResource(R.drawable.k3_flag);
		}else{
			txt_flag_2.setVisibility(View.GONE);
			txt_flag_1.setVisibility(View.GONE);
			txt_Play.setTextSize(13);
		}
		// Runs after the branch above, so for k3_2thdx it shows both flags again with its own two
		// labels after the else branch hid them.
		if(playmethods_Items[play]==R.string.k3_2thdx)
		{
			txt_flag_1.setText(R.string.k3_th);
			txt_flag_2.setText(R.string.k3_bth);
			txt_flag_1.setVisibility(View.VISIBLE);
			txt_flag_2.setVisibility(View.VISIBLE);
			txt_flag_1.setBackgroundResource(R.drawable.k3_flag);
			txt_flag_2.setBackgroundResource(R.drawable.k3_flag);
		}


		txt_Play.setText(playmethods_Items[play]);
		txt_explain.setText(explain_Items[play]);
	}
	private void initGrid()
	{
		// Column width depends on the mode: 150 for the two whole-option modes, 120 for the two xt
		// modes, and 70 for the rest.
		if(playmethods_Items[play]==R.string.k3_3thtx || playmethods_Items[play]==R.string.k3_3lhtx)
		{
			rx_GridView.setColumnWidth(150);
		}else if(playmethods_Items[play]==R.string.k3_3btxt ||playmethods_Items[play]==R.string.k3_2thxt)
		{
			rx_GridView.setColumnWidth(120);
		}else
		{
			rx_GridView.setColumnWidth(70);
		}


		// These five modes use a second grid. grid_adapter is reassigned, so afterwards the field
		// holds the second grid's adapter.
		if(playmethods_Items[play]==R.string.k3_2thdx || playmethods_Items[play]==R.string.k3_dt_2bth ||
		playmethods_Items[play]==R.string.k3_dt_3bth || playmethods_Items[play]==R.string.k3_3btxt ||
		playmethods_Items[play]==R.string.k3_2thxt)
		{
			grid_adapter = new k3_GridViewAdapter_singlenumber(this,playmethods_Items[play]);
			rx_GridView.setAdapter(grid_adapter);


			// The second grid gets its own adapter built with the extra true argument; its column
			// width follows the same 120/70 rule as the first grid.
			grid_adapter = new k3_GridViewAdapter_singlenumber(this,playmethods_Items[play],true);
			rx_GridView2.setAdapter(grid_adapter);
			rx_GridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));

			if(playmethods_Items[play]==R.string.k3_3btxt || playmethods_Items[play]==R.string.k3_2thxt)
			{
				rx_GridView2.setColumnWidth(120);
			}else
			{
				rx_GridView2.setColumnWidth(70);
			}
			rx_GridView2.setVisibility(View.VISIBLE);
		}else
		{
			grid_adapter = new k3_GridViewAdapter_singlenumber(this,playmethods_Items[play]);
			rx_GridView.setAdapter(grid_adapter);
			rx_GridView2.setVisibility(View.GONE);
		}


		// Only these six modes show the miss grid and its explanation texts; the adapter is built
		// over the shared map_yl.
		if (playmethods_Items[play] == R.string.k3_2thdx ||playmethods_Items[play] == R.string.k3_3bth
				||playmethods_Items[play] == R.string.k3_hz ||playmethods_Items[play] == R.string.k3_3thdx
				||playmethods_Items[play] == R.string.k3_2thfx ||playmethods_Items[play] == R.string.k3_2bth)
		{
			grid_adapter_yl = new k3_gridview_yl(this,playmethods_Items[play],map_yl);
			rx_GridView_yl.setSelector(new ColorDrawable(Color.TRANSPARENT));
			rx_GridView_yl.setAdapter(grid_adapter_yl);
			rx_GridView_yl.setVisibility(View.VISIBLE);
			txt_yl_explain.setVisibility(View.VISIBLE);
			txt_yl_explain_tishi.setVisibility(View.VISIBLE);
		}else
		{
			rx_GridView_yl.setVisibility(View.GONE);
			txt_yl_explain.setVisibility(View.GONE);
			txt_yl_explain_tishi.setVisibility(View.GONE);
		}

	}

	/**
	 * Rolls the countdown over by one minute when a per-minute timer finishes. It returns false
	 * only when minutes, hours and days are all used up.
	 */
	public boolean checkDate() {
		// Second is shown one lower and then raised by 59, so its net change is +58. For example,
		// 1 is shown as "00" and then becomes 59 for the next minute.
		Second = Second-1;
		txt_Timer.setText(getTimeString() + "");
		Second = Second+59;
		boolean timeruning = true;
		// Borrows from hours, then from days. For example, Hour 1 and Minute 0 become Hour 0 and
		// Minute 59, and Day 1, Hour 0, Minute 0 become Day 0, Hour 23, Minute 59.
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour = Hour-1;
				Minute = Minute+59;
			} else if ((Hour <= 0) && (Day > 0)) {
				Day= Day-1;
				Hour = 23;
				Minute = 59;
			} else {
				timeruning = false;
			}
		} else {
			Minute=Minute-1;
		}

		return timeruning;
	}


	/**
	 * Pads hours, minutes and seconds to two digits, so Hour 5, Minute 7 and Second 30 give
	 * "05:07:30"; Day is not shown.
	 */
	public synchronized String getTimeString() {
		 String tmp =(Hour >= 10 ?"" + Hour:"0" +""+ Hour  )
					+ ":"
					+ (Minute >= 10 ?Minute+"": "0" +""+ Minute)
					+ ":"
					+ (Second >= 10 ? Second+"":"0" + Second );
		 return tmp;
	}

	/**
	 * Parses the miss text into map_yl and resets the picks in the miss grid so they match the new
	 * data.
	 */
	private void InitMiss(String Miss)
	{
		 Log.i("miss", "miss:"+Miss);
		 map_yl.clear();
         // With empty input, map_yl stays cleared and the adapter is not notified.
         if (Miss.length() >0) {
             // Entries are separated by ";\r\n", and each entry has the form key = value. The keys
             // below include the space before '=', so they only match that exact spacing.
             String[] temArr = Miss.split(";\r\n");

             for (String s : temArr)
             {
                 String[] tmpArr2 = s.split("=");

                 if (tmpArr2[0].equals("top5['JbM3Hz'] "))
                 {
                     // Trims the value, removes square brackets and double quotes, and splits on
                     // commas, so ["12","5"] becomes {"12","5"}. Keys not listed below are
                     // ignored.
                     String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
                     Log.i("miss2", "top5['JbM3Hz']"+tmpArr2[1]);
                     map_yl.put("JbM3Hz", list);
                 }
                 else if (tmpArr2[0].equals("top5['T2Dx'] "))
                 {
                     String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
                     Log.i("miss2", "top5['T2Dx']"+tmpArr2[1]);
                     map_yl.put("T2Dx",list);
                 }
                 else if (tmpArr2[0].equals("top5['Bt3Dx'] "))
                 {
                     String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
                     Log.i("miss2", "top5['Bt3Dx']"+tmpArr2[1]);
                     map_yl.put("Bt3Dx", list);
                 }
                 else if (tmpArr2[0].equals("top5['JbM3Tdx'] "))
                 {
                     String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
                     Log.i("miss2", "top5['JbM3Tdx']"+tmpArr2[1]);
                     map_yl.put("JbM3Tdx", list);
                 }
                 else if (tmpArr2[0].equals("top5['T2Fx'] "))
                 {
                     String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
                     Log.i("miss2", "top5['T2Fx']"+tmpArr2[1]);
                     map_yl.put("T2Fx", list);
                 }
                 else if (tmpArr2[0].equals("top5['Bt2'] "))
                 {
                     String[] list = tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
                     Log.i("miss2", "top5['Bt2']"+tmpArr2[1]);
                     map_yl.put("Bt2", list);
                 }
             }
              if(grid_adapter_yl != null)
             {
            	 if(resultList_yl.size()>0)
            	 {
	            	// 重置遗漏选区的已选号码
      				ArrayList<String> list = new ArrayList<String>(resultList_yl);
         			for (String s : list) {
         				// 查询被点击项目的索引
         				int position = rx_GridView_yl.getPositionByNumber(s,"rx_Gridview_yl");
         				// 执行点击动作获得现在的选号字符串
         				String click_number = rx_GridView_yl.OnClick(position,"rx_Gridview_yl");
         			   // 在已选区对应的项目取消选择
         				alterResult(click_number, resultList_yl);
         			}
         			// Recomputes the totals after the miss picks have been cleared.
         			GetInvestNumAndMoney_yl();
            	 }
            	 grid_adapter_yl.notifyDataSetChanged();
             }
         }
	}


	/**
	 * Toggles s in the list: it returns -1 after removing an existing copy, 1 after adding it, and
	 * 0 without changes when s is "0". For example, with list ["3"], s = "3" removes the entry and
	 * s = "4" adds it.
	 */
	public static int alterResult(String s, ArrayList<String> resultList) {
		if (!s.equals("0")) {
			Iterator<String> iterator = resultList.iterator();
			while (iterator.hasNext()) {
				String str = iterator.next();
				if (str.equals(s)) {
					// Only the first match is removed. The method returns at once, so the iterator
					// is not advanced after the list has changed.
					resultList.remove(str);
					return -1;
				}
			}
			resultList.add(s);
			Log.i("test", "add:"+s);
			return 1;
		}
		return 0;
	}


	 /**
	  * Computes the time left from the issue end time and the server-sent client time, field by
	  * field, with the Date getters.
	  */
	 public void InitDate()
	    {
	    	try
	    	{
	    	    SimpleDateFormat  df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            SimpleDateFormat  df2= new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	    		Date endDate = null;
	    		Date nowDate = null;
	    		// A '-' in the text chooses the dashed pattern; any other text is parsed with the
	    		// slash pattern.
	    		if(isusesinfo.EndTime.indexOf("-") >= 0)
	    		{
	    			endDate = df.parse(isusesinfo.EndTime);
	    		}else
	    		{
	    			endDate = df2.parse(isusesinfo.EndTime);
	    		}


	    		if(isusesinfo.ClientTime.indexOf("-") >= 0)
	    		{
	    			nowDate = df.parse(isusesinfo.ClientTime);
	    		}else
	    		{
	    			nowDate = df2.parse(isusesinfo.ClientTime);
	    		}

	    		Log.i("time", "isusesinfo.EndTime:"+isusesinfo.EndTime);
	    		Log.i("time", "isusesinfo.EndTime:"+isusesinfo.ClientTime);

	    	    // Day is the difference of the day-of-month values. When the end falls in the next
	    	    // month this is negative, and CheckTime.InitDay corrects it using the current
	    	    // month (getMonth is 0-based, hence +1) and getYear (years since 1900).
	    	    Day = endDate.getDate()-nowDate.getDate();

	    	    if(Day < 0)
				{
					Day = CheckTime.InitDay(Day, nowDate.getMonth()+1, nowDate.getYear());
				}
	    	    Hour = endDate.getHours()-nowDate.getHours();

	    	    // A negative hour is corrected by CheckTime.InitHour, and a day is borrowed for
	    	    // it.
	    	    if(Hour < 0)
				{
					Hour = CheckTime.InitHour(Hour, Day);
					Day = Day-1;
				}

	    	    Minute = endDate.getMinutes()-nowDate.getMinutes();

	    	    // Borrows an hour or a day for a negative minute. With no hour and no day left,
	    	    // Minute stays negative, and onPostExecute reads that as an issue that has just
	    	    // ended.
	    	    if(Minute < 0)
	    	    {
	    	    	if (Hour > 0) {
						Hour = Hour-1;
						Minute = Minute+60;
					} else if ((Hour <= 0) && (Day > 0)) {
						Day = Day-1;
						Hour = 23;
						Minute = Minute+60;
					}
	    	    }
	    	    // Second is not normalised. For example, end 10:05:20 and now 09:58:40 on the same
	    	    // day give Hour 0, Minute 7 and Second -20.
	    	    Second = endDate.getSeconds()-nowDate.getSeconds();
	    	    Log.i("time", "Day:" + Day+" Hour:"+Hour+" Minute:"+Minute+" Second"+Second);
	    	}catch(Exception e)
	    	{
	    		e.printStackTrace();
	    		new WrietSystemLog().WriteLog("britenex.service", "jsk3_timeservice_initDate"+e.getMessage());
	    	}

	    }


	private void InitIssueAndTime()
	{
		txt_Timer.setText("----");
		txt_issue.setText("----");
	}

	private void InitLister()
	{
		// Both the play title and the change-play label open the same play dialog.
		txt_ChangePlay.setOnClickListener(new ChangePlayListener());
		txt_Play.setOnClickListener(new ChangePlayListener());
		txt_confirm.setOnClickListener(new k3js_ConfirmClick());
		// Each listener carries its grid's view ID so that Init_GridItem knows which list the tap
		// belongs to.
		rx_GridView.setOnItemClickListener(new GridViewListener(R.id.k3js_main_GridView_rx));
		rx_GridView2.setOnItemClickListener(new GridViewListener(R.id.k3js_main_GridView_rx2));
		rx_GridView_yl.setOnItemClickListener(new GridViewListener_yl());
		txt_CheckResult.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// The second button hands off the current picks with the same bundle keys as the
				// confirm path and finishes this screen. The first button opens Notice_classify
				// for this lottery ID.
				new PopupWindowOpenNumber(K3JS_main.this).InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick(){
					@Override
		            public void SecondBtnClick() {
		            	Intent intent = new Intent(K3JS_main.this,K3JS_listNumber.class);
						Bundle bundle = new Bundle();
						bundle.putString("play",getString(playmethods_Items[play])+"");
						bundle.putInt(Const.LottryId, K3_LotteryID);
						bundle.putString(Const.PlayName, PlayString);
						bundle.putLong("ylInvestNum", ylInvestNum);
						bundle.putString("InvestNum",txt_InvestNum.getText()+"");
						bundle.putString("TotalMoney", txt_TotalMoney.getText()+"");
						bundle.putStringArrayList("resultList", resultList);
						bundle.putStringArrayList("resultList_2", resultList2);
						bundle.putStringArrayList("resultList_yl", resultList_yl);
						intent.putExtras(bundle);
						K3JS_main.this.finish();
    					K3JS_main.this.startActivity(intent);

		            }
				    @Override
				    public void FirstBtnClick() {
	            	Intent intent = new Intent(K3JS_main.this,Notice_classify.class);
					Bundle bn = new Bundle();
					bn.putInt("LotteryID", K3_LotteryID);
					intent.putExtras(bn);
					K3JS_main.this.startActivity(intent);
				    }
				},txt_CheckResult);
			}
		});

		linearLayout_chart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Chooses the chart screen from the raw play index: 0 goes to the hzzh chart, 1, 2
				// and 4 to the form chart, 3, 6 and 8 to the combination chart, and every other
				// index to the basic chart.
				if(play == 0)
				{
					Intent intent = new Intent(K3JS_main.this,Lottery_char_hzzh.class);
					intent.putExtra("lotId", K3_LotteryID);
					startActivity(intent);
				}else if (play == 1 || play == 2 || play == 4)
				{
					Intent intent = new Intent(K3JS_main.this,K3_form_char.class);
					intent.putExtra("lotId", K3_LotteryID);
					startActivity(intent);
				}else if (play == 3 || play == 6 || play == 8)
				{
					Intent intent = new Intent(K3JS_main.this,K3_Combination_chart.class);
					intent.putExtra("lotId", K3_LotteryID);
					startActivity(intent);
				}else
				{
					Intent intent = new Intent(K3JS_main.this,K3basic_char.class);
					intent.putExtra("lotId", K3_LotteryID);
					startActivity(intent);
				}

			}
		});
	}

	/**
	 * Each option in the play dialog sets play to its position in playmethods_Items, rebuilds the
	 * layout and closes the dialog.
	 */
	class PlayListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
			case R.id.k3_plays_hz:
				// This case also calls setPlay before the dialog closes.
				play = 0;
				setPlay(play);
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3thtx:
				play = 1;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3thdx:
				play = 2;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thfx:
				play = 3;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thdx:
				play = 4;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3bth:
				play = 5;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2bth:
				play = 6;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3lhtx:
				play = 7;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_dt_2bth:
				play = 8;
				initLayout();
                MyDialog.dismiss();break;
			case R.id.k3_plays_dt_3bth:
				play = 9;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thhz:
				play = 10;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thkd:
				play = 11;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_2thxt:
				play = 12;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3bthz:
				play = 13;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3btkd:
				play = 14;
				initLayout();
				MyDialog.dismiss();
				break;
			case R.id.k3_plays_3btxt:
				play = 15;
				initLayout();
				MyDialog.dismiss();
				break;
			}
		}
	}
	/**
	 * Applies one tap to the pick lists according to the current mode. The string returned by a
	 * grid's OnClick is passed to alterResult, which ignores "0".
	 */
	private void Init_GridItem(View v,int position,int id) {
		String click_number ;
		String[] _number = null;
		String[] _numberkd = null;
		String[] kd_number = null;
		String[] hz_number = null;
		// 让手机震动50毫秒
		VibrateHelp.Vibrate(this,0,50);
		switch (playmethods_Items[play]) {
		case R.string.k3_2thdx:
			// In this mode one position cannot be picked in both grids. When the other grid has
			// the same position tagged 1, that grid is clicked again to deselect it, and its list
			// is updated as well.
			if(id == R.id.k3js_main_GridView_rx)
			{
				click_number = rx_GridView.OnClick(position,"rx_Gridview");
				if(rx_GridView2.getTagByPosition(position)==1)
				{
					String click_number2 = rx_GridView2.OnClick(position,"rx_Gridview");
					alterResult(click_number2, resultList2);
				}
				alterResult(click_number, resultList);
			}else if (id == R.id.k3js_main_GridView_rx2) {
				click_number = rx_GridView2.OnClick(position,"rx_Gridview");
				if(rx_GridView.getTagByPosition(position)==1) {
					String click_number2 = rx_GridView.OnClick(position,"rx_Gridview");
					alterResult(click_number2, resultList);
				}
				alterResult(click_number, resultList2);
			}
			break;
		case R.string.k3_dt_2bth:
			//胆码
			if(id == R.id.k3js_main_GridView_rx)
			{
				click_number = rx_GridView.OnClick(position,"rx_Gridview");
				alterResult(click_number, resultList);
				// At most one dan pick is allowed. After the toggle, two entries mean the tap
				// added one too many, so the click and the list change are reversed and a toast is
				// shown. For example, ["1"] plus a tap on 3 gives ["1","3"], which is reverted to
				// ["1"].
				if(resultList.size() < 2)
				{
					if(rx_GridView2.getTagByPosition(position)==1) {
						String click_number2 = rx_GridView2.OnClick(position,"rx_Gridview");
						alterResult(click_number2, resultList2);
					}
				}else {
					rx_GridView.OnClick(position,"rx_Gridview");
					alterResult(click_number, resultList);
					Toast.makeText(this, "胆球不能超过1个", 2000).show();
					break;
				}
			} else if (id == R.id.k3js_main_GridView_rx2) {
				click_number = rx_GridView2.OnClick(position,"rx_Gridview");
				if (rx_GridView.getTagByPosition(position) == 1) {
					String click_number2 = rx_GridView.OnClick(position,"rx_Gridview");
					alterResult(click_number2, resultList);
				}
				alterResult(click_number, resultList2);
			}
			break;
		case R.string.k3_dt_3bth:
			//胆码
			if(id == R.id.k3js_main_GridView_rx)
			{
				click_number = rx_GridView.OnClick(position,"rx_Gridview");
				alterResult(click_number, resultList);
				// The same check as above, with a limit of two dan picks, so three entries trigger
				// the reversal.
				if(resultList.size() < 3)
				{
					if(rx_GridView2.getTagByPosition(position)==1) {
						String click_number2 = rx_GridView2.OnClick(position,"rx_Gridview");
						alterResult(click_number2, resultList2);
					}
				}else {
					rx_GridView.OnClick(position,"rx_Gridview");
					alterResult(click_number, resultList);
					Toast.makeText(this, "胆球不能超过2个", 2000).show();
					break;
				}
			} else if (id == R.id.k3js_main_GridView_rx2) {
				click_number = rx_GridView2.OnClick(position,"rx_Gridview");
				if (rx_GridView.getTagByPosition(position) == 1) {
					String click_number2 = rx_GridView.OnClick(position,"rx_Gridview");
					alterResult(click_number2, resultList);
				}
				alterResult(click_number, resultList2);
			}
			break;
		case R.string.k3_2thhz:
			rx_GridView.OnClick(position,"rx_Gridview");
			// Each position stands for a comma-separated group in Const.K3_ETHHZ. Every number in
			// the group is toggled, so tapping the position again removes the same group.
			_number = Const.K3_ETHHZ[position].split(",");
			for (int i = 0; i < _number.length; i++)
			  {
				 alterResult(_number[i], resultList);
		       }
			break;
		case R.string.k3_2thkd:
			rx_GridView.OnClick(position,"rx_Gridview");
			_numberkd = Const.K3_ETHKD[position].split(",");
			for (int i = 0; i < _numberkd.length; i++)
			  {
				 alterResult(_numberkd[i], resultList);
		       }
			break;
		case R.string.k3_2thxt:
			if(id == R.id.k3js_main_GridView_rx)
			{
				// ResetGridView followed by OnClick keeps one choice per grid. Tag 1 afterwards
				// means the position is selected, and any other value clears that grid's choice.
				rx_GridView.ResetGridView(position);
				rx_GridView.OnClick(position, "rx_Gridview");
				if(rx_GridView.getTagByPosition(position)==1)
				{
					ethxt_number = Const.K3_ETHXT[position].split(",");
				}else
				{
					ethxt_number = null;
				}
			}else if(id == R.id.k3js_main_GridView_rx2)
			{
				rx_GridView2.ResetGridView(position);
				rx_GridView2.OnClick(position, "rx_Gridview");
				if(rx_GridView2.getTagByPosition(position)==1)
				{
					// The second grid reads K3_ETHXT from index position+4, so the first four
					// entries belong to the first grid.
					ethxt_number2 = Const.K3_ETHXT[position+4].split(",");
				}else
				{
					ethxt_number2 = null;
				}
			}
			// The list is rebuilt on every tap. With one grid chosen, its numbers are added; with
			// both chosen, only numbers present in both are added. For example, {a,b,c} and
			// {b,c,d} give {b,c}.
			resultList.clear();
			if(ethxt_number != null && ethxt_number.length > 0 && (ethxt_number2 == null || ethxt_number2.length == 0) )
			{
				for (int i = 0; i < ethxt_number.length; i++)
				{
				  alterResult(ethxt_number[i], resultList);
				}
			}
			if(ethxt_number2 != null && ethxt_number2.length > 0 &&  (ethxt_number == null || ethxt_number.length == 0))
			{
				for (int i = 0; i < ethxt_number2.length; i++)
				{
					alterResult(ethxt_number2[i], resultList);
				}
			}

			if(ethxt_number != null && ethxt_number.length > 0 && ethxt_number2 != null && ethxt_number2.length > 0)
			{
				for (int i = 0; i < ethxt_number.length; i++)
		        {
					String num = ethxt_number[i];
					for (int j = 0; j < ethxt_number2.length; j++){
						if(num.equals(ethxt_number2[j]))
						{
							alterResult(ethxt_number2[j], resultList);
						}
				    }
				}
			}

			break;

		case R.string.k3_3btxt:
			if(id == R.id.k3js_main_GridView_rx)
			{
				rx_GridView.ResetGridView(position);
				rx_GridView.OnClick(position, "rx_Gridview");
				if(rx_GridView.getTagByPosition(position)==1)
				{
					// The same single-choice scheme as k3_2thxt, using K3_SBTXT entries separated
					// by '|' and the same +4 offset for the second grid.
					xt_number = Const.K3_SBTXT[position].split("\\|");
				}else
				{
					xt_number = null;
				}
			}else if(id == R.id.k3js_main_GridView_rx2)
			{
				rx_GridView2.ResetGridView(position);
				rx_GridView2.OnClick(position, "rx_Gridview");
				if(rx_GridView2.getTagByPosition(position)==1)
				{
					xt_number2 = Const.K3_SBTXT[position+4].split("\\|");
				}else
				{
					xt_number2 = null;
				}
			}
			resultList.clear();
			if(xt_number != null && xt_number.length > 0 && (xt_number2 == null || xt_number2.length == 0) )
			{
				for (int i = 0; i < xt_number.length; i++)
				{
				  alterResult(xt_number[i], resultList);
				}
			}
			if(xt_number2 != null && xt_number2.length > 0 &&  (xt_number == null || xt_number.length == 0))
			{
				for (int i = 0; i < xt_number2.length; i++)
				{
					alterResult(xt_number2[i], resultList);
				}
			}

			if(xt_number != null && xt_number.length > 0 && xt_number2 != null && xt_number2.length > 0)
			{
				for (int i = 0; i < xt_number.length; i++)
		        {
					String num = xt_number[i];
					for (int j = 0; j < xt_number2.length; j++){
						if(num.equals(xt_number2[j]))
						{
							alterResult(xt_number2[j], resultList);
						}
				    }
				}
			}

			break;
		case R.string.k3_3btkd:
			rx_GridView.OnClick(position, "rx_Gridview");
			// Like the sum and span modes above, every '|'-separated number from the table entry
			// at this position is toggled.
			kd_number = Const.K3_SBTKD[position].split("\\|");
			for (int i = 0; i < kd_number.length; i++)
			  {
				 alterResult(kd_number[i], resultList);
		       }
			break;
		case R.string.k3_3bthz:
			    rx_GridView.OnClick(position, "rx_Gridview");
				hz_number = Const.K3_SBTHZ[position].split("\\|");
				for(int i=0;i<hz_number.length;i++)
				{
					alterResult(hz_number[i], resultList);
				}
			break;
		default:
			// Every other mode is a plain single toggle in the first grid.
			click_number = rx_GridView.OnClick(position,"rx_Gridview");
			alterResult(click_number, resultList);
			break;
		}
	}

	/**
	 * The miss grid always uses a simple single toggle into resultList_yl, whatever the mode.
	 */
	private void Init_GridItem_yl(View v,int position) {
		// 让手机震动50毫秒
		VibrateHelp.Vibrate(this,0,50);
		String click_number = rx_GridView_yl.OnClick(position,"rx_Gridview_yl");
		// 在已选区对应的项目取消选择
		alterResult(click_number, resultList_yl);
	}

	private void GetInvestNumAndMoney()
	{
		// The bet count comes from the k3_dismountTicket method for this mode, based on the sizes
		// of the lists. The two-grid modes pass both sizes.
		switch (playmethods_Items[play]) {
		case R.string.k3_2thdx:
			InvestNum  = k3js_ticket.GetLotteryInvestNum_2thdx(resultList.size(), resultList2.size());
			txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
			break;
		case R.string.k3_3bth:
			InvestNum = k3js_ticket.GetLotteryInvestNum_3bth(resultList.size());
			txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
			break;
		case R.string.k3_2bth:
			InvestNum = k3js_ticket.GetLotteryInvestNum_2bth(resultList.size());
			txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
			break;
		case R.string.k3_dt_2bth:
			InvestNum = k3js_ticket.GetLotteryInvestNum_dt_2bth(resultList.size(), resultList2.size());
			txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
			break;
		case R.string.k3_dt_3bth:
			InvestNum = k3js_ticket.GetLotteryInvestNum_dt_3bth(resultList.size(), resultList2.size());
			txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
			break;
		default:
			InvestNum = k3js_ticket.GetLotteryInvestNum_default(resultList.size());
			txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
			break;
		}

		// Each bet costs 2, so InvestNum 3 and ylInvestNum 2 show a count of "5" and a total of
		// "10".
		txt_TotalMoney.setText((2*(InvestNum+ylInvestNum))+"");
	}

	private void GetInvestNumAndMoney_yl()
	{
		ylInvestNum = k3js_ticket.GetLotteryInvestNum_yl(resultList_yl.size());
		txt_InvestNum.setText((InvestNum + ylInvestNum)+"");
		// The miss-grid part of the total is taken from k3js_ticket.GetTotalMoney() and added to 2
		// per main-grid bet.
		txt_TotalMoney.setText((2*InvestNum+k3js_ticket.GetTotalMoney())+"");
	}

	private void registerzlgy()
	{
		// Registers only when the "VibrateSelect" preference equals 1 and no listener is active;
		// the null check prevents double registration on repeated resumes.
		if(sensorHelp ==null && MySharedPreference.getInstance().GetPreferenceInt("Set", "VibrateSelect" ,0 ,this) == 1)
		{
			startShakeListener();
		}
    }

    private void startShakeListener()
	 {
    	 sensorHelp = new SensorHelp(this);
    	 sensorListener = new SensorEventListener()
    	 {
			int x;
			@Override
			public void onAccuracyChanged(Sensor arg0, int arg1) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				// Reads only the first axis value, truncated to an int. Each reading of 11 or more
				// vibrates for 200 ms, and every second such reading triggers a random pick:
				// zlFlag goes from 0 to 1, then the pick runs and it returns to 0.
				x = (int)event.values[0];
               if(x>=11)
               {
            	   if(zlFlag == 1)
                   {
                	   InitRadomSelectNmber();
                	   zlFlag  = 0;
                   }else
                   {
                	   zlFlag++;
                   }
            	   VibrateHelp.Vibrate(K3JS_main.this,1,200);
               }
			}
          };
          // SENSOR_DELAY_GAME gives frequent updates, so a single shake can produce several strong
          // readings.
          sensorHelp.sensorMgr.registerListener(sensorListener,
          		sensorHelp.sensor,SensorManager.SENSOR_DELAY_GAME);
	 }

    /**
     * Draws random values and turns them into picks for the current mode, then recomputes the
     * totals.
     */
    private void InitRadomSelectNmber()
    {
    	int[] randomNumber = null;
    	if(playmethods_Items[play] == R.string.k3_hz)
    	{
    		 // Draws one value from a range of 16; Init_RandomGridItem adds 3 to it. The
    		 // six-option modes below add 1 to each drawn value.
    		 randomNumber = RandomNumber.GetRandomNumber1(16, 1);
    		 Init_RandomGridItem(randomNumber);
    		Log.i("random", "k3js_hz"+randomNumber[0]);
    	}else if(playmethods_Items[play] == R.string.k3_2bth){
    		randomNumber = RandomNumber.GetRandomNumber1(6, 2);
    		Init_RandomGridItem(randomNumber);
    		Log.i("random", "k3js_2bth" + randomNumber[0]+randomNumber[1]);
    	}else if(playmethods_Items[play] == R.string.k3_2thdx){
    		randomNumber = RandomNumber.GetRandomNumber1(6, 2);
    		Init_RandomGridItem(randomNumber);
    		Log.i("random", "k3js_2thdx" + randomNumber.toString());
    	}else if(playmethods_Items[play] == R.string.k3_2thfx){
    		randomNumber = RandomNumber.GetRandomNumber1(6, 2);
    		Init_RandomGridItem(randomNumber);
    		Log.i("random", "k3js_2thfx" + randomNumber.toString());
    	}else if(playmethods_Items[play] == R.string.k3_3bth){
    		randomNumber = RandomNumber.GetRandomNumber1(6, 3);
    		Init_RandomGridItem(randomNumber);
    		Log.i("random", "k3js_3bth" + randomNumber.toString());
    	}else if(playmethods_Items[play] == R.string.k3_3lhtx){
    		// The two whole-option modes pass null because Init_RandomGridItem does not read the
    		// array for them.
    		Init_RandomGridItem(randomNumber);
    	}else if(playmethods_Items[play] == R.string.k3_3thdx){
    		randomNumber = RandomNumber.GetRandomNumber1(6, 1);
    		Init_RandomGridItem(randomNumber);
    		Log.i("random", "k3js_3thdx" + randomNumber.toString());
    	}else if(playmethods_Items[play] == R.string.k3_dt_2bth){
    		randomNumber = RandomNumber.GetRandomNumber1(6, 2);
    		Init_RandomGridItem(randomNumber);
    		Log.i("random", "k3js_dt_2bth" + randomNumber.toString());
    	}else if(playmethods_Items[play] == R.string.k3_dt_3bth){
    		randomNumber = RandomNumber.GetRandomNumber1(6, 3);
    		Init_RandomGridItem(randomNumber);
    		Log.i("random", "k3js_dt_3bth" + randomNumber.toString());
    	}else if(playmethods_Items[play] == R.string.k3_3thtx){
    		Init_RandomGridItem(randomNumber);
    	}
    	// Runs for every mode. Modes with no branch above make no pick but still get their totals
    	// refreshed.
    	GetInvestNumAndMoney();
    }

    /**
     * Clears the existing picks by clicking each picked number again, working on a copy of the
     * list, and then clicks the new numbers by their text.
     */
    private void Init_RandomGridItem(int[] Number)
    {
    	switch (playmethods_Items[play]) {
    	case R.string.k3_hz:
    		Log.i("randomgriditem", "k3js_hz:"+String.valueOf(Number[0]+3));
    		if(resultList.size() > 0)
    		{
    			ArrayList<String> list = new ArrayList<String>(resultList);
    			for (String s : list) {
    				OnClickAndAlter(rx_GridView, s,resultList);
    			}
    		}
    		// Value 0 becomes "3" and value 15 becomes "18".
    		OnClickAndAlter(rx_GridView, String.valueOf(Number[0]+3),resultList);
    		break;
		case R.string.k3_3thtx:
			Log.i("randomgriditem", "k3js_3thtx:");
			// Only selects when nothing is picked, because clicking the single option again would
			// toggle it off.
			if(resultList.size() == 0)
			{
				OnClickAndAlter(rx_GridView, "三同号通选",resultList);
			}
			break;
		case R.string.k3_3thdx:
			if(resultList.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView, s,resultList);
     			}
			}
			// The drawn value plus 1 is repeated three times, so 4 gives "555".
			StringBuffer k3js_3thdx_num  = new StringBuffer();
			k3js_3thdx_num.append(Number[0]+1);
			k3js_3thdx_num.append(Number[0]+1);
			k3js_3thdx_num.append(Number[0]+1);
			OnClickAndAlter(rx_GridView, k3js_3thdx_num.toString(),resultList);
			break;
		case R.string.k3_2thfx:
			if(resultList.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView, s,resultList);
     			}
			}
			// The drawn value plus 1 is repeated twice and followed by "*", so 1 gives "22*".
			StringBuffer k3js_2thfx_num  = new StringBuffer();
			k3js_2thfx_num.append(Number[0]+1);
			k3js_2thfx_num.append(Number[0]+1);
			k3js_2thfx_num.append("*");
			OnClickAndAlter(rx_GridView, k3js_2thfx_num.toString(),resultList);
			break;
		case R.string.k3_2thdx:
			if(resultList.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView, s,resultList);
     			}
			}

			if(resultList2.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList2);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView2, s,resultList2);
     			}
			}
			// The first value, doubled, goes into the first grid and the second value into the
			// second grid, for example 2 and 4 give "33" and "5".
			OnClickAndAlter(rx_GridView, String.valueOf(Number[0]+1)+String.valueOf(Number[0]+1),resultList);
			OnClickAndAlter(rx_GridView2, String.valueOf(Number[1]+1),resultList2);
			break;
		case R.string.k3_3bth:
			if(resultList.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView, s,resultList);
     			}
			}
			OnClickAndAlter(rx_GridView, String.valueOf(Number[0]+1),resultList);
			OnClickAndAlter(rx_GridView, String.valueOf(Number[1]+1),resultList);
			OnClickAndAlter(rx_GridView, String.valueOf(Number[2]+1),resultList);
			break;
		case R.string.k3_2bth:
			if(resultList.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView, s,resultList);
     			}
			}
			Log.i("randomgriditem", "k3js_2bth:"+String.valueOf(Number[0]+1));
			OnClickAndAlter(rx_GridView, String.valueOf(Number[0]+1),resultList);
			Log.i("randomgriditem", "k3js_2bth:"+String.valueOf(Number[1]+1));
			OnClickAndAlter(rx_GridView, String.valueOf(Number[1]+1),resultList);
			break;
		case R.string.k3_dt_2bth:
			if(resultList.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView, s,resultList);
     			}
			}
			if(resultList2.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList2);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView2, s,resultList2);
     			}
			}
			OnClickAndAlter(rx_GridView, String.valueOf(Number[0]+1),resultList);
			OnClickAndAlter(rx_GridView2, String.valueOf(Number[1]+1),resultList2);
			break;
		case R.string.k3_dt_3bth:
			if(resultList.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView, s,resultList);
     			}
			}
			if(resultList2.size() > 0)
			{
        		ArrayList<String> list = new ArrayList<String>(resultList2);
     			for (String s : list) {
     				// 取消已选号码
     				Log.i("random", s);
     				OnClickAndAlter(rx_GridView2, s,resultList2);
     			}
			}
			// One dan number goes into the first grid and two tuo numbers into the second, so the
			// first-grid limit in Init_GridItem is never reached.
			OnClickAndAlter(rx_GridView, String.valueOf(Number[0]+1),resultList);
			OnClickAndAlter(rx_GridView2, String.valueOf(Number[1]+1),resultList2);
			OnClickAndAlter(rx_GridView2, String.valueOf(Number[2]+1),resultList2);
			break;
		case R.string.k3_3lhtx:
			Log.i("randomgriditem", "k3js_3lhtx:");
			if(resultList.size() == 0)
			{
				OnClickAndAlter(rx_GridView, "三连号通选",resultList);
			}
			break;
    	}
    }

    /**
     * Finds the grid position for a number text, clicks it, and toggles the returned value in the
     * given list.
     */
    private void OnClickAndAlter(final NoScrollowGridView gridview,String number,ArrayList<String> resultList)
    {
		Log.i("random", "onclick"+number);
    	int position = gridview.getPositionByNumber(number,"rx_Gridview");
		String click_number = gridview.OnClick(position,"rx_Gridview");
    	alterResult(click_number,resultList);
    }


    private void unregisterzlgy()
	 {
		 if(sensorHelp != null)
		 {
			// Resetting sensorHelp to null lets registerzlgy register again on the next resume.
			sensorHelp.sensorMgr.unregisterListener(sensorListener);
			sensorHelp =null;
		 }
	 }

	@Override
	protected void onPause() {
		super.onPause();
		unregisterzlgy();
		// IsonPause is set only when a countdown was actually cancelled, so onResume restarts a
		// timer only when one was running.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
			IsonPause = true;
		}
	}

	@Override
	protected void onResume() {
		// The chart panel is closed on each resume and state returns to 0, so the next pull-down
		// reloads it.
		linearLayout_chart.setVisibility(View.GONE);
		state = 0;
		registerzlgy();
		ResumeFlag = true;
		if(AutoUpdate.isNetworkAvailable(K3JS_main.this))
		{
			// Fetches the issue again only when onPause cancelled a countdown; the first resume
			// after onCreate does not repeat the fetch.
			if (countDown == null && IsonPause) {
				//加载期次状态
				new GetInfoIssueTask().execute(K3_LotteryID);
				IsonPause = false;
			}
		}
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the login check on every return to this screen and registers the activity again.
		CheckLogin.check(new WeakReference<Context> (K3JS_main.this),new WeakReference<Class> (login.class),PlayString);
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both timers so that neither keeps firing against the destroyed views.
		if(countDown!=null)
        {
        	countDown.cancel();
        	countDown = null;
        }

		if(isuseCountDown!=null)
        {
        	isuseCountDown.cancel();
        	isuseCountDown = null;
        }

	}

	/**
	 * Counts down the seconds of the current minute. onTick keeps Second in step with the timer,
	 * and onFinish uses checkDate to move to the next minute.
	 */
	public class myCountDown extends CountDownTimer {

		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if(countDown!=null)
			{
				countDown.cancel();
				countDown = null;
			}

			if(checkDate())
			{
				txt_Timer.setText(getTimeString()+"");
				// The next timer runs Second+1 seconds, for example 60 s after Second has become
				// 59.
				countDown = new myCountDown((Second+1)*1000,1000);
				countDown.start();
			}else
			{
				try
				{
					// When the time has run out, the dialog shows the issue name, and confirming
					// fetches the next issue. Any exception while showing it ends onFinish without
					// further action.
					new CustomDialog().issueBtnEndDialog(K3JS_main.this,isusesinfo.Name, new CustomDialog.BtnClick() {
						@Override
						public void Confirm() {
							new GetInfoIssueTask().execute(K3_LotteryID);
						}

						@Override
						public void Cancel() {
						}
					});
				}catch(Exception e)
				{
					return;
				}

			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division of the remaining milliseconds gives whole seconds, for example
			// 42999 ms gives 42.
			Second = Integer.parseInt(df.format(millisUntilFinished/1000));
			txt_Timer.setText(getTimeString()+"");
		}
	}

	// 奖期数据获取线程
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			// 重置倒计时、期次、开奖号码、上期期次等信息
			if(countDown != null)
			{
				// A running countdown is stopped first, so two timers never update the same
				// fields.
				countDown.cancel();
				countDown = null;
			}
			txt_issue.setText("----");
			txt_Timer.setText("----");
			txt_lotteryResult.setText("----");
			txt_upissue.setText("----");
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Integer... param) {
			Boolean b;
			try
			{
				JSONObject jsobject;
				JSONObject p = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				// Posts the lottery ID to "GetIsusesInfo" and maps the inner "GetIsusesInfoResult"
				// object onto IsusesInfo with Gson. The isusesinfo field is written here on the
				// background thread and read in onPostExecute.
				p.put("LotteryID", param[0]);
				jsobject = api.getPostObject("GetIsusesInfo", p);

				if(jsobject!=null)
				{
					jsobject = jsobject.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jsobject.toString(), IsusesInfo.class);
					if (isusesinfo != null) {
						b = true;
					} else {
						b = false;
					}
				}else
				{
					b = false;
				}
			}
			catch(Exception e)
			{
				// Any failure, including a missing result key, is logged and reported as false,
				// which leaves the dashes from onPreExecute in place.
				new WrietSystemLog().WriteLog("britenex.Lottery", "k3_main_GetInfoIssueTask:"+e.getMessage());
				b = false;
			}

			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				//初始化期次界面
				InitDate();
				// Only when day and hour are zero and the minutes are negative, or the minutes are
				// zero and the seconds difference is negative, meaning the end time has just passed, a 6-second wait starts before
				// the issue is fetched again.
				if ((Day == 0) && (Hour == 0) && ((Minute < 0) || ((Minute == 0) && (Second < 0)))) {
					// The label before the six-second wait for the next issue.
					textView_time .setText("离下期投注还有:" );
					//封盘时间计算
					isuseCountDown = new getIsuseCountDown(6000, 1000);
					isuseCountDown.start();
				}
				else {
					// The label for the time left until the current issue closes.
					textView_time.setText("离截止还有:" );

					//更新期次、上期期次、开奖号码等信息
					txt_issue.setText(isusesinfo.Name);
					txt_upissue.setText(isusesinfo.LastIsuseName);
					txt_lotteryResult.setText(isusesinfo.WinLotteryNumber);
					// Skips miss parsing for an empty string, which keeps the previous miss data
					// and picks.
					if(!isusesinfo.MissTop5.equals(""))
					{
						InitMiss(isusesinfo.MissTop5);
					}
					//开启封盘倒计时
				    	if(Second > 0)
				    	{
				    		countDown = new myCountDown((Second+1)*1000,1000);
				    	   	countDown.start();
				       	}else if(checkDate())
			       		{
			    	  		countDown = new myCountDown((Second+1)*1000,1000);
			       	   		countDown.start();
			            }
					txt_Timer.setText(getTimeString()+"");
				}
			}
		}
	}

	class k3js_ConfirmClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// The checks run in order: the displayed total must be non-zero, main-grid picks must
			// form at least one bet, and miss-grid picks must form at least one bet.
			if(Integer.parseInt(txt_InvestNum.getText()+"") == 0)
			{
				Toast.makeText(K3JS_main.this, "注数不能为0", 2000).show();
			}else if(resultList.size() > 0 && InvestNum == 0)
			{
				Toast.makeText(K3JS_main.this, "非遗漏选区若发生选号，则注数不能为0", 2000).show();
			}

			else if(resultList_yl.size()>0 && ylInvestNum==0)
			{
				Toast.makeText(K3JS_main.this, "遗漏选区若发生选号，则注数不能为0", 2000).show();
			}

			else
			{
				// The k3_hz picks keep the order they were added in; all other first lists are
				// sorted as strings, and the second list is always sorted.
				if(playmethods_Items[play]!= R.string.k3_hz)
					Collections.sort(resultList);
		        Collections.sort(resultList2);
				Intent intent = new Intent(K3JS_main.this,K3JS_listNumber.class);
				Bundle bundle = new Bundle();
				bundle.putString("play",getString(playmethods_Items[play])+"");
				bundle.putInt(Const.LottryId, K3_LotteryID);
				bundle.putString(Const.PlayName, PlayString);
				bundle.putLong("ylInvestNum", ylInvestNum);
				bundle.putString("InvestNum",txt_InvestNum.getText()+"");
				bundle.putString("TotalMoney", txt_TotalMoney.getText()+"");
				bundle.putStringArrayList("resultList", resultList);
				bundle.putStringArrayList("resultList_2", resultList2);
				bundle.putStringArrayList("resultList_yl", resultList_yl);
			    intent.putExtras(bundle);
			    // The displayed total is stored as the view's tag before this activity finishes.
			    txt_TotalMoney.setTag(txt_TotalMoney.getText());
				// The activity finishes before the list screen starts, so going back does not
				// return to these picks.
				K3JS_main.this.finish();
				K3JS_main.this.startActivity(intent);
			}
		}
	}

	class GridViewListener implements AdapterView.OnItemClickListener
	{

		/**
		 * Identifies the grid that owns this listener, so that one class can serve both grids.
		 */
		int id_grid = -1;
		public GridViewListener(int id)
		{
			id_grid = id;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
		     // getChildAt counts only the visible children. Init_GridItem works from the position
		     // and the grid ID, not from this view.
		     View itemView = parent.getChildAt(position);
		     Init_GridItem(itemView,position,id_grid);
		     GetInvestNumAndMoney();

		}
	}

	/**
	 * Highlights the option in the play dialog for the given index, which follows the same
	 * numbering as PlayListener.
	 */
	private void setPlay(int play)
	{
		switch (play)
		{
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

	/**
	 * Gives every option its own PlayListener; they all share the same switch on the clicked
	 * view's ID.
	 */
	private void InitPlayListent()
	{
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
	class ChangePlayListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// A new dialog view is inflated on each click and the check fields are rebound to it
			// before setPlay marks the current mode.
			View dialog_View = K3JS_main.this.getLayoutInflater().inflate(R.layout.dialog_k3plays, null,
					false);
			check_hz = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_hz);
			check_3thtx = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_3thtx);
			check_3thdx = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_3thdx);
			check_2thfx = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_2thfx);
			check_2thdx = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_2thdx);
			check_3bth = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_3bth);
			check_2bth = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_2bth);
			check_3lhtx = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_3lhtx);
			check_dt_2bt = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_dt_2bth);
			check_dt_3bt = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_dt_3bth);
			check_2thhz = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_2thhz);
			check_2thxt = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_2thxt);
			check_2thkd = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_2thkd);
			check_3bthz = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_3bthz);
			check_3btkd = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_3btkd);
			check_3btxt = (CheckedTextView)dialog_View.findViewById(R.id.k3_plays_3btxt);
		    InitPlayListent();
		    setPlay(play);
			MyDialog = new Dialog(K3JS_main.this, R.style.MyDialog);
			MyDialog.setContentView(dialog_View);
			MyDialog.show();
			MyDialog.setCancelable(true);
			MyDialog.setCanceledOnTouchOutside(true);
		}
	}

	class GridViewListener_yl implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
		     // Miss-grid taps only ever change resultList_yl and then recompute the miss totals.
		     View itemView = parent.getChildAt(position);
		     Init_GridItem_yl(itemView,position);
		     GetInvestNumAndMoney_yl();
		}
	}

	/**
	 * Waits six seconds after an issue has ended. onTick shows the remaining seconds in the timer,
	 * and onFinish fetches the issue again.
	 */
	public class getIsuseCountDown extends CountDownTimer {

		public getIsuseCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if(isuseCountDown!=null)
			{
				isuseCountDown.cancel();
				isuseCountDown = null;
			}
			//重新获取期次
			new GetInfoIssueTask().execute(K3_LotteryID);

		}

		@Override
		public void onTick(long millisUntilFinished) {
			Second = Integer.parseInt(df.format(millisUntilFinished/1000));
			txt_Timer.setText(getTimeString()+"");
		}
	}

	class GetChartTask extends AsyncTask<String, String, String> {

		/**
		 * Rows parsed on the background thread; they are copied into the shared list only in
		 * onPostExecute.
		 */
		private List<ChartInfo> rows = new ArrayList<ChartInfo>();

		@Override
		protected String doInBackground(String... arg0) {
			JSONObject jsobject = null;
			JSONObject jsobject2 = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			String Controller = "";
			JSONArray jo = new JSONArray();
			JSONArray ja = new JSONArray();
			String Type = "fbzs";
			try {
				// Only three lottery IDs have a chart controller. For any other ID, jsobject stays
				// null and the task returns null.
				if (K3_LotteryID == 86) {
					Controller = "k3js";
					jsobject = api.getChartObject(Controller, Type, ChartSign, jsobject2);
				}else if (K3_LotteryID == 89) {
					Controller = "k3gx";
					jsobject = api.getChartObject(Controller, Type, ChartSign, jsobject2);
				}else if (K3_LotteryID == 90) {
					Controller = "k3hb";
					jsobject = api.getChartObject(Controller, Type, ChartSign, jsobject2);
				}

				if (jsobject != null) {
					ja = jsobject.getJSONArray("datas");
					// Keeps at most the last ten rows, so 25 rows give indices 15 to 24, and fewer
					// than ten rows are all kept.
					for (int i = Math.max(0, ja.length() - 10); i < ja.length(); i++) {
						info = new ChartInfo();
						jo = ja.getJSONArray(i);
						// Column 0 is the issue, 1 the numbers, 2 the LotChar values, 3 the JoChar
						// values and 5 the DxChar values; column 4 is not read. Brackets are
						// stripped before splitting on commas.
						info.setIssue(jo.get(0) + "");
						info.setLotChar(jo.get(2) .toString().replace("[", "").replace("]", "").split(","));
						info.setLotNum(jo.get(1).toString().replace("[", "").replace("]", "").split(","));
						info.setJoChar(jo.get(3).toString().replace("[", "").replace("]","").split(","));
						info.setDxChar(jo.get(5).toString().replace("[", "").replace("]","").split(","));
						// The sign is read on every row, so after the loop it holds the response
						// value for the next request.
						ChartSign = jsobject.getString("sign");
						rows.add(info);
					}
					return "1";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null result or zero rows leaves the progress bar showing and keeps the earlier
			// list contents.
			if (result!=null) {
				if (rows.size() > 0) {
					// The shared list is refilled in place, so fbchar_Adapter still refers to the
					// list it was built with.
					list.clear();
					list.addAll(rows);
					linearLayout_progressbar.setVisibility(View.GONE);
					fbchar_Adapter.setData(list, 100);
					mlistChart.setAdapter(fbchar_Adapter );
				}
			}
		}

	}
}
