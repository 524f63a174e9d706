/*
 * Runs the ball-picking screen for a lottery drawn from 11 numbers with twelve plays. The user
 * picks balls on one main grid, or on two or three positional grids, by tapping or at random when
 * the phone is shaken. Each change rebuilds the result string and the bet count and money, and
 * confirming hands them to gd11x5_listNumber. Background tasks fetch the current issue, which
 * drives a myCountDown timer and the hot/miss figures. They also fetch per-play miss tables cached
 * in the static ylMap, and a ten-row trend chart opened by pulling down at the top of the scroll
 * view. The static play index chooses the layout, the counting method and the chart screen.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.Chart_11x5_rxAdapter;
import britenex.Adapter.gd11x5_GridViewAdapter;
import britenex.Adapter.gp_ylAdapter;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.Syx5ChartInfo;
import britenex.Parlay.gd11x5_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.PopupWindowOpenNumber;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.myClass.RandomNumber;
import britenex.myClass.SensorHelp;
import britenex.myClass.UtilityListView;
import britenex.myClass.VibrateHelp;
import britenex.myClass.WrietSystemLog;
import britenex.trend.Layout_11x5_rxListView;
import britenex.trend.Syx5_q1chart;
import britenex.trend.Syx5_rxChart;
import britenex.trend.Syx5_zux2Chart;
import britenex.trend.Syx5_zux3Chart;
import britenex.trend.Syx5q2_zhixChart;
import britenex.trend.Syx5q3_zhixChart;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class gd11x5_main extends Activity 
{
	private Dialog MyDialog;
	
	/**
	 * Uses the pattern "#" so onTick can turn the whole-second quotient of millisUntilFinished
	 * into plain digits for Second.
	 */
	DecimalFormat df=new DecimalFormat("#");
	/**
	 * Index into m_Items, explain and playIds: 0 to 7 are 任选一 to 任选八, 8 is 前二直选, 9 前二组选, 10 前三直选
	 * and 11 前三组选. Being static, it keeps the last chosen play when the screen is created again in
	 * the same process, and the default is 4.
	 */
	private static int play = 4;
	private TextView txt_issue;
	private TextView txt_InvestNum;
	private TextView txt_TotalMoney;
	private TextView txt_paly;
	private TextView txt_explain;
	private TextView txt_confirm;
	private TextView txt_changePlay;
	private TextView txt_CheckResult;
	private TextView txt_Timer;
	private TextView txt_lotteryResult;
    private TextView txt_upissue;
	private TextView txt_yl_txt1;
	private TextView textview;
	private ListView listview_yl;
	private LinearLayout ll_dt_tips;
	private LinearLayout layout_menu;
	private LinearLayout layout_main;
	private LinearLayout layout_yltj;
	private GridView rx_Gridview;
	private GridView rx_GridView_one;
	private GridView rx_GridView_two;
	private GridView rx_GridView_three;
	private LinearLayout mlayout_chart;
	private LinearLayout linearLayout_progressbar;
	Layout_11x5_rxListView listview;
	
	
	/**
	 * Read from the launching intent; when true, leaving by the back key opens gd11x5_listNumber
	 * instead of finishing this screen.
	 */
	private boolean SelectFlag = false;
	/**
	 * Count of main-grid balls tagged 1 (selected); number_dan below counts balls tagged 2 (dan).
	 * Both are passed to the gd11x5_Ticket counting methods, and both are reset to zero by
	 * InitData and Init_RandomGridItem.
	 */
	private int number_rx = 0;
	private int number_dan = 0;
	public gd11x5_GridViewAdapter grid_Adapter;
	private gd11x5_dismountTicket gd11x5_Ticket;
	/**
	 * Miss tables keyed by the play name from m_Items. Row 0 of each list is the header row built
	 * in GetSyx5MissByPlayIdTask. The map is static, so tables survive recreation of the screen
	 * until a back-key exit clears it.
	 */
	private static  Map<String, ArrayList<Map<String, Object>>> ylMap = new HashMap<String, ArrayList<Map<String,Object>>>();

	/**
	 * Selected numbers as sent on confirm. Main-grid plays give two-digit numbers separated by
	 * spaces, such as "03 10". With dans it is "dans|others", such as "05|03 10". Positional plays
	 * separate positions by commas, such as "03,02 11".
	 */
	private String result = "";	
	private gp_ylAdapter ylAdapter;
	private final String[] m_Items = {"任选一","任选二","任选三","任选四","任选五","任选六","任选七","任选八",
			"前二直选","前二组选","前三直选","前三组选"};
	/**
	 * Parallel to m_Items and sent as playId for the miss table. Indexes 9 and 10 are not in
	 * ascending numeric order, so keep each pair aligned with its name when editing either array.
	 */
	private int[] playIds = {7801,7802,7803,7804,7805,7806,7807,7808,7809,7811,7810,7812};
	private String[] explain = {"至少选择1个号码投注，选号与开奖号码第1位一致即中奖13元 ","至少选择2个号码投注，选号与开奖号码任意2位一致即中奖6元" ,
			"至少选择3个号码投注，选号与开奖号码任意3位一致即中奖19元 ","至少选择4个号码投注，选号与开奖号码任意4位一致即中奖78元","至少选择5个号码投注，选号与开奖号码全部一致即中奖540元"
			,"至少选择6个号码投注，选号与开奖号码任意5位一致即中奖90元","至少选择7个号码投注，选号与开奖号码任意5位一致即中奖26元","至少选择8个号码投注，选号与开奖号码任意5位一致即中奖9元",
			"每位各选1个或多个号码投注，选号与开奖号码前2位号码(顺序一致),即中奖130元","至少选择2个号码投注，选号与开奖号码前2位号码(顺序不限),即中奖65元 ","每位各选1个或多个号码投注，选号与开奖号码前3位号码(顺序一致),即中奖1170元","至少选择3个号码投注，选号与开奖号码前3位号码(顺序不限),即中奖195元"};
	/**
	 * Holds at most one map with "Hots" and "Miss" lists. It is passed to each new grid_Adapter,
	 * and InitHotAndMiss refills it in place before calling notifyDataSetChanged.
	 */
	List<Map<String, List<String>>> list_ylAndrh = new ArrayList<Map<String, List<String>>>();
	/**
	 * Numbers picked on the first, second and third positional grids (plays 8 and 10), kept as
	 * unpadded strings "1" to "11". addGriddata and rmoveGriddata pick the list by grid index 0, 1
	 * or 2.
	 */
	private List<String> list1 = new ArrayList<String>();
	private List<String> list2 = new ArrayList<String>();
	private List<String> list3 = new ArrayList<String>();
	/**
	 * Becomes false once a touch near the bottom edge shows the menu. While it is false, any touch
	 * away from that edge hides the menu again.
	 */
	private Boolean Hide = true;
	private AlphaAnimation alpha = null;
	private LinearLayout position_main;
	private ScrollView scrollview;
	private int screenHeight = 0;
	private ScrollView mscroll;
	private LinearLayout position_three;
	private LinearLayout grid_layout;
	private LinearLayout layout;
	TranslateAnimation mShowAction; 
	TranslateAnimation mHiddenAction; 
	SensorEventListener lsn = null;
	/**
	 * Non-null only while the shake listener is registered. registerzlgy and unregisterzlgy test
	 * it so the listener is added once and removed once.
	 */
	private SensorHelp gy ;
	/**
	 * Time left until the issue closes. InitDate sets the values, onTick rewrites Second each
	 * second, and CheckDate borrows from Minute, Hour and Day when a minute runs out.
	 */
	public int Day = 0,
			Hour = 0,
			Minute = 0,
			Second = 0;
	private IsusesInfo isusesinfo = null; 
	/**
	 * The running countdown, or null when none runs. Every place that starts one first cancels and
	 * clears the old one, so two timers do not update txt_Timer at once.
	 */
	private myCountDown mc = null;
	/**
	 * Set when onPause cancels a running countdown, so that onResume knows to fetch the issue
	 * again.
	 */
	private Boolean IsonPause = false;
	/**
	 * True after an issue fetch found no time left, so the short timer is waiting for the next
	 * issue. When a countdown ends, true means fetch again at once, and false means show the
	 * issue-end dialog first.
	 */
	private boolean flag = false;
	Syx5ChartInfo info;
	Chart_11x5_rxAdapter rxAdapter;
	/**
	 * 0 while the trend chart is hidden and 1 while it is shown. The scroll view's touch listener
	 * opens the chart only from 0 and closes it only from 1.
	 */
	private int state=0;
	/**
	 * Chart rows shown through rxAdapter. GetXtChartTask replaces its content on the UI thread.
	 */
	private List<Syx5ChartInfo> list = new ArrayList<Syx5ChartInfo>();
	/**
	 * Value returned by the chart service with each answer and sent back with the next chart
	 * request.
	 */
	private String sign = "";
	/**
	 * Counts strong shake readings; a random pick happens on every second one.
	 */
	private int zlFlag = 0;
	
	/**
	 * Views are looked up in InitUI before InitLayout writes labels into them and before
	 * InitLister attaches listeners, so the order of these calls matters. Without a network
	 * connection no task runs and the issue fields show dashes.
	 */
	@SuppressWarnings("static-access")
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gd11x5_main);
        MyApplication.getInstance().addActivity(this);
        gd11x5_Ticket = new gd11x5_dismountTicket();
    	GetScreen();
		GetReturnData();
		InitUI();
		InitLayout();
		InitLister();
		initAnimation();
		if(AutoUpdate.isNetworkAvailable(this))
		{
			if(mc == null)
    			new GetInfoIssueTask().execute(78);
			new GetXtChartTask().execute();
		}
		else
			InitIssueAndTime();
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<login>>(login.class),"广东11选5");
		Menu.InitMenu(this, "Lottery");
		
		registerzlgy();
    }
    
	/**
	 * The show animation slides the chart down from one own-height above its place (y from -1 to
	 * 0), and the hide animation slides it back up; each takes 500 ms.
	 */
	private void initAnimation()
	{
		mShowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
		mShowAction.setFillEnabled(true);
		mShowAction.setDuration(500);
		mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setFillEnabled(true);
		mHiddenAction.setDuration(500);
	}

	private void GetReturnData()
    {
    	Intent intent = this.getIntent();
    	if(intent != null)
    	{
    		SelectFlag = intent.getBooleanExtra("SelectFlag", false);
    	}
    }
	
    /**
     * Finds every view, keeps the chart hidden with state 0, and wires the chart and scroll
     * gestures. Tapping the chart opens the full trend screen for the current play: play 0 opens
     * Syx5_q1chart, plays 1 to 7 open Syx5_rxChart, and 8 to 11 open their own chart screens. Each
     * screen gets lotId 78.
     */
    @SuppressWarnings({ "deprecation"})
	private void InitUI()
    {
    	mlayout_chart = (LinearLayout) findViewById(R.id.chart_11x5gd_main_layout);
    	mlayout_chart.setVisibility(View.GONE);
    	linearLayout_progressbar=(LinearLayout) findViewById(R.id.chart_11x5gd_layout_progressbar);
    	
        state=0;
		listview=(Layout_11x5_rxListView) findViewById(R.id.gd11x5_fbchart);
		rxAdapter=new Chart_11x5_rxAdapter(this, list,0);
    	mlayout_chart.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View arg0) 
			{
				if (play == 0)
				{// syx5
					Intent intent = new Intent(gd11x5_main.this, Syx5_q1chart.class);
					intent.putExtra("lotId", 78);
					startActivity(intent);
				} else if (play >= 1 && play <= 7)
				{//syx5之任选二至任选八
					Intent intent = new Intent(gd11x5_main.this, Syx5_rxChart.class);
					intent.putExtra("lotId", 78);
					startActivity(intent);
				} else if (play == 8)
				{//syx5前二直选
					Intent intent = new Intent(gd11x5_main.this, Syx5q2_zhixChart.class);
					intent.putExtra("lotId", 78);
					startActivity(intent);
				} else if (play == 9)
				{//syx5之前二组选
					Intent intent = new Intent(gd11x5_main.this, Syx5_zux2Chart.class);
					intent.putExtra("lotId", 78);
					startActivity(intent);
				} else if (play == 10)
				{//syx5之前三直选
					Intent intent = new Intent(gd11x5_main.this, Syx5q3_zhixChart.class);
					intent.putExtra("lotId", 78);
					startActivity(intent);
				}else if (play == 11)
				{//syx5之前三组选
					Intent intent = new Intent(gd11x5_main.this, Syx5_zux3Chart.class);
					intent.putExtra("lotId", 78);
					startActivity(intent);
				}
			}
     	});
    	txt_lotteryResult = (TextView) findViewById(R.id.gd11x5_txt_lotteryResult);
    	txt_upissue = (TextView) findViewById(R.id.gd11x5_txt_upIssue);
        layout_main = (LinearLayout) findViewById(R.id.gd11x5_layout_main);
        layout_menu = (LinearLayout) findViewById(R.id.gd11x5_main_menu);
        txt_Timer = (TextView) findViewById(R.id.gd11x5_main_Txt_Timer);
        txt_issue = (TextView) findViewById(R.id.gd11x5_main_txt_issue);
        txt_InvestNum = (TextView) findViewById(R.id.gd11x5_main_InvestNum);
        txt_TotalMoney = (TextView) findViewById(R.id.gd11x5_main_CountMoney);
        txt_changePlay = (TextView) findViewById(R.id.gd11x5_main_txt_ChangePlay);
        txt_paly = (TextView) findViewById(R.id.gd11x5_main_txt_play);
        txt_explain = (TextView) findViewById(R.id.gd11x5_main_txt_explain);
        txt_confirm = (TextView) findViewById(R.id.gd11x5_main_txt_mainConfirm);
        txt_CheckResult = (TextView) findViewById(R.id.gd11x5_main_txt_CheckResult);
        txt_yl_txt1 = (TextView) findViewById(R.id.gd11x5_main_yl_txt1);
        textview = (TextView) findViewById(R.id.gd11x5_mian_time);
        listview_yl = (ListView) findViewById(R.id.gd11x5_main_yl_list);
        layout_yltj = (LinearLayout) findViewById(R.id.layout_yltj);
        ll_dt_tips = (LinearLayout) findViewById(R.id.gd_dt_tips);//胆拖类玩法显示，非胆拖类隐藏
        rx_Gridview = (GridView) findViewById(R.id.gd11x5_main_GridView_rx);
        grid_layout = (LinearLayout) findViewById(R.id.gd11x5_gridview_layout);
        rx_GridView_one = (GridView)findViewById(R.id.main_11x5_GridView_zhix_one);
        rx_GridView_two = (GridView)findViewById(R.id.main_11x5_GridView_zhix_two);
        rx_GridView_three = (GridView)findViewById(R.id.main_11x5_GridView_zhix_three);
        position_main = (LinearLayout)findViewById(R.id.main_11x5_layout);//前二直选布局
        position_three=(LinearLayout)findViewById(R.id.main_11x5_ll_position_three);//单独控制前三直选第三位显示隐藏
        scrollview  = (ScrollView)findViewById(R.id.gd11x5_scrollview);
        position_main.setVisibility(View.GONE);
        rx_Gridview.setSelector(new ColorDrawable(0x00000000)); 
        rx_GridView_one.setSelector(new ColorDrawable(0x00000000)); 
        rx_GridView_two.setSelector(new ColorDrawable(0x00000000)); 
        rx_GridView_three.setSelector(new ColorDrawable(0x00000000)); 
        layout=(LinearLayout) findViewById(R.id.layout_gd11x5_paly);
        mscroll=(ScrollView) findViewById(R.id.gd11x5_scrollview);
        // Detects vertical drags between successive MOVE events, since startY is moved to CurrY
        // after each one. Example: DOWN at y=300 and MOVE at y=330 give a=30. That is over 25, so
        // with the scroll at the top and state 0 the chart opens. A move of 40 px or more upward
        // with the scroll away from the top and state 1 closes the chart.
        mscroll.setOnTouchListener(new View.OnTouchListener() 
        {
			int startY=0;
			int CurrY=0;
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View arg0, MotionEvent event) 
			{
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
						startY=(int) event.getY();
						break;
						
					case MotionEvent.ACTION_UP:
						startY=0;
						break;
						
					case MotionEvent.ACTION_MOVE:
						// startY is 0 after an UP or before any DOWN. The first MOVE then starts
						// from its own y, giving a=0 and no action.
						if(startY==0)
						{
							startY=(int) event.getY();
						}
						CurrY=(int) event.getY();
						
						int a=CurrY-startY;
						if(a>25)
						{
							//已经在顶部了，并且图表没有打开才能响应事件
							if(gd11x5_main.this.scrollview.getScrollY()==0)
							{
							  if(state==0)
							  {
								//防止图表重复绘图
								state=1;
								new GetXtChartTask().execute();
								 mlayout_chart.setVisibility(View.VISIBLE);
								// The progress bar shows only when no rows were loaded yet;
								// otherwise the old rows stay visible while the new task runs.
								if(list.size()>0)
								{
									linearLayout_progressbar.setVisibility(View.GONE);
								}
								else
								{
									linearLayout_progressbar.setVisibility(View.VISIBLE);
								}
								mlayout_chart.startAnimation(mShowAction);
							  }
							}
						}
						else if(a<-40)
						{
						 if(state==1)
						 {
							//图表显示了才能关闭图表
							if(gd11x5_main.this.scrollview.getScrollY()!=0)
							{
							     mlayout_chart.clearAnimation();
					             mlayout_chart.setVisibility(View.GONE);
					             state=0;
					             // After closing, the scroll is put back at the top so the next
					             // downward pull can open the chart again.
					             gd11x5_main.this.scrollview.scrollTo(0, 0);
							}
						 }
						}
						startY=CurrY;
						break;
					default:
						break;
				}
				// Returning false lets the ScrollView still handle the touch and scroll normally.
				return false;
			}
		});
        // Setting a click listener makes the play area clickable, so it takes taps itself; the
        // listener body is empty.
        layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) 
			{

			}
		});
    }
    
	
    /**
     * InitData runs first, so counters, labels and positional lists are reset before the grid
     * adapter is rebuilt for the current play.
     */
    private void InitLayout()
    {
    	InitData(); 
    	InitGrid();
    }

    private void InitIssueAndTime()
    {
    	txt_Timer.setText("----");
    	txt_issue.setText("----");
    }
    
    /**
     * Resets the selection state for the current play and shows its name and rule text. ll_dt_tips
     * is shown for plays 1 to 6, 9 and 11, which are the plays where Init_GridItem lets a ball
     * become a dan.
     */
    private void InitData()
    {
    	clearData();
    	number_rx = 0;
    	number_dan = 0;
    	txt_InvestNum.setText("0");
    	txt_TotalMoney.setText("0");
    	txt_paly.setText(m_Items[play]+"");
    	txt_explain.setText(explain[play]+"");
    	result = "";
    	if((play > 0 && play < 7) || play == 9 || play == 11)
    		ll_dt_tips.setVisibility(View.VISIBLE);
    	else
    		ll_dt_tips.setVisibility(View.GONE);
    }
    
    /**
     * Creates a fresh adapter each time so the grid matches the current play. For plays 8 and 10
     * the same adapter backs each positional grid, and the third position shows only for play 10.
     * For other plays visibility is left to the caller, as in ChangePlayListener.
     */
    private void InitGrid()
    {
    	grid_Adapter = new gd11x5_GridViewAdapter(this,list_ylAndrh,play);
    	rx_Gridview.setAdapter(grid_Adapter);
    	if(play == 8)
    	{
    		position_main.setVisibility(View.VISIBLE);
    		position_three.setVisibility(View.GONE);
    		grid_layout.setVisibility(View.GONE);
    		rx_GridView_one.setAdapter(grid_Adapter);
    		rx_GridView_two.setAdapter(grid_Adapter);
    		scrollview.smoothScrollTo(0, 0);

    	}else if(play == 10)
    	{
    		position_main.setVisibility(View.VISIBLE);
    		position_three.setVisibility(View.VISIBLE);
    		grid_layout.setVisibility(View.GONE);
    		rx_GridView_one.setAdapter(grid_Adapter);
    		rx_GridView_two.setAdapter(grid_Adapter);
    		rx_GridView_three.setAdapter(grid_Adapter);
    		scrollview.smoothScrollTo(0, 0);
    	}
    	
    }

    private void InitLister()
    {
    	rx_Gridview.setOnItemClickListener(new GridLister());
    	rx_GridView_one.setOnItemClickListener(new GridZhixLister());
    	rx_GridView_two.setOnItemClickListener(new GridZhixLister_two());
    	rx_GridView_three.setOnItemClickListener(new GridZhixLister_three());
    	txt_changePlay.setOnClickListener(new ChangePlayListener());
    	txt_paly.setOnClickListener(new ChangePlayListener());
    	txt_confirm.setOnClickListener(new gd11x5_ConfirmClick());
    	// Opens a two-button popup: the first button opens draw notices for lottery 78, and the
    	// second opens gd11x5_listNumber.
    	txt_CheckResult.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				 	
				PopupWindowOpenNumber pw = new PopupWindowOpenNumber(gd11x5_main.this);
				pw.InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick() 
				{
					@Override
					public void SecondBtnClick() 
					{
						Intent intent = new Intent(gd11x5_main.this, gd11x5_listNumber.class);
						gd11x5_main.this.startActivity(intent);
					}
					
					@Override
					public void FirstBtnClick() 
					{
						//开奖信息
						Intent intent = new Intent(gd11x5_main.this, Notice_classify.class);
						Bundle bn = new Bundle();
						bn.putInt("LotteryID", 78);
						intent.putExtras(bn);
						gd11x5_main.this.startActivity(intent);
					}
				}, txt_CheckResult);
			}
		});
    	listview_yl.setOnItemClickListener(new ylListViewClick());
    	layout_main.setOnTouchListener(new View.OnTouchListener() 
    	{
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
			    // A touch within 60 px of the screen bottom shows the menu with a one-second fade
			    // from half to full opacity. Example: screenHeight 1920 and rawY 1870 differ by
			    // 50, so the menu shows; anywhere else hides it if it is showing.
			    if(screenHeight - event.getRawY() <= 60)
			    {
			    	alpha = new AlphaAnimation(0.5f, 1);
			    	alpha.setDuration(1000);
			    	layout_menu.startAnimation(alpha);
			    	Hide = false;
			    	layout_menu.setVisibility(View.VISIBLE);
			    }
			    else 
			    {
			    	if(!Hide)
			    		layout_menu.setVisibility(View.GONE);
			    }
				// Returning false leaves the touch free for the views below.
				return false;
			}
		});
    }
    
    
    //获取当前屏幕的高
    private void GetScreen()
    {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenHeight = display.getHeight();
    }
    
    
    /**
     * Turns a tap on a miss-table row into a one-bet ticket of money 2. The commas of LotNumber
     * are replaced by spaces to match the result format, and this screen finishes before
     * gd11x5_listNumber starts.
     */
    class ylListViewClick implements AdapterView.OnItemClickListener
    {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
		{
			ArrayList<Map<String, Object>> rows = ylMap.get(m_Items[play]);
			// Position 0 is the header row added by GetSyx5MissByPlayIdTask, so it is skipped; the
			// bounds check guards against an uncached table.
			if(position>0 && rows != null && position < rows.size())
			{
				Intent intent = new Intent(gd11x5_main.this, gd11x5_listNumber.class);
		    	Bundle bundle = new Bundle();
		    	bundle.putString("play",play+"");
				bundle.putString("InvestNum","1");
				bundle.putString("TotalMoney","2");
		    	bundle.putString("result",rows.get(position).get("LotNumber").toString().replace(",", " "));
		    	intent.putExtras(bundle);
		    	txt_TotalMoney.setTag("2");
				finish();
				gd11x5_main.this.startActivity(intent);
			}
		}
    }
    
    /**
     * Shows a single-choice dialog of all plays with the current one checked. Choosing a play
     * rebuilds the layout and switches between the main grid and the positional grids. It then
     * shows the cached miss table, or fetches one if none is cached.
     */
    class ChangePlayListener implements View.OnClickListener
    {
		@Override
		public void onClick(View v) 
		{
        	AlertDialog.Builder dialog = new AlertDialog.Builder(gd11x5_main.this);
        	// The positional lists are emptied as soon as the dialog opens, even if the user then
        	// cancels it.
        	list1.clear();
        	list2.clear();
        	list3.clear();
			dialog.setTitle("玩法切换");
			dialog.setSingleChoiceItems(m_Items, play, new DialogInterface.OnClickListener() 
			{

				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					play = which;
					InitLayout();
					if(play == 8)
					{
						position_main.setVisibility(View.VISIBLE);
						position_three.setVisibility(View.GONE);
						grid_layout.setVisibility(View.GONE);
					}else if(play==10)
					{
						position_main.setVisibility(View.VISIBLE);
						position_three.setVisibility(View.VISIBLE);
						grid_layout.setVisibility(View.GONE);
					}else
					{
						position_main.setVisibility(View.GONE);
						grid_layout.setVisibility(View.VISIBLE);
					}
					dialog.dismiss();
					
					if(ylMap.get(m_Items[play]) != null && ylMap.get(m_Items[play]).size()>0)
					{
						ylAdapter = new gp_ylAdapter(gd11x5_main.this, ylMap.get(m_Items[play]));
						listview_yl.setAdapter(ylAdapter);
						// For play 7 the row count passed is twice the table size; other plays let
						// the helper measure the children.
						if(play!=7)
							UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
						else
						    UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size()*2);
						layout_yltj.setVisibility(View.VISIBLE);
						// The number shown is the table size minus one, leaving out the header
						// row.
						txt_yl_txt1.setText("下表为当前遗漏号码前"+(ylMap.get(m_Items[play]).size()-1)+"名");
					}
					else
						new GetSyx5MissByPlayIdTask().execute("");
					
				}
				
			});
			MyDialog = dialog.create();
	    	MyDialog.show();
	    	MyDialog.setCancelable(true); 
	    	MyDialog.setCanceledOnTouchOutside(true);
		}
    }
    

    
    /**
     * Rebuilds result from the tag of every child of the main grid, writing ball i+1 with two
     * digits. Example: tags 1 at indexes 2 and 9 and tag 2 at index 4 give "03 10 " and "05 ",
     * which become "05|03 10". Plays 0 and 7 read only tag 1.
     */
    private void InitSelectNumber(AdapterView<?> parent)
    {
    	String tmpNumberDan = "";
    	result = "";
    	for(int i=0; i<parent.getCount(); i++)
    	{
    	  TextView textview = (TextView)parent.getChildAt(i).findViewById(R.id.Init_ball);
    	  if(play == 0 || play == 7)
    	  {
    		  if(Integer.parseInt(textview.getTag().toString()) == 1)
    			  result = result + ((i+1)>=10?(i+1):("0"+(i+1))) + " ";
    	  }
    	  else
    	  {
    		  if(Integer.parseInt(textview.getTag().toString()) == 1){
    			  result = result + ((i+1)>=10?(i+1):("0"+(i+1))) + " ";
    		  }else if(Integer.parseInt(textview.getTag().toString()) == 2){
    			  tmpNumberDan = tmpNumberDan + ((i+1)>=10?(i+1):("0"+(i+1))) + " ";
    		  }
    	  }
    	} 
    	// Trimming happens only when dans exist; without them the trailing space stays on result.
    	if(number_dan > 0){
    		result = result.trim();
    		result = tmpNumberDan.trim() + "|" + result;
    	}
    }
    /**
     * Appends the sorted positional picks to result, so callers clear result first. Example: list1
     * ["3"] and list2 ["11","2"] sort to ["2","11"] and give "03", then "03,", then "03,02 11"
     * after trimming. A comma is added before a position only when that position has picks.
     */
    private void initGridViewselectNumber(){
    	Collections.sort(list1,myCompartor );
    	Collections.sort(list2,myCompartor );
    	Collections.sort(list3,myCompartor );
    	for(int i = 0;i<list1.size();i++){
    		result = result + (Integer.parseInt(list1.get(i)) > 9?(list1.get(i)+" "):("0"+list1.get(i)+" "));
    	}
    	result = result.trim();
    	if(list2.size()>0)
    	{
    		result = result + ",";
    	}
    	for(int i = 0;i<list2.size();i++){
    		result = result + (Integer.parseInt(list2.get(i)) > 9?(list2.get(i)+" "):("0"+list2.get(i)+" "));
    	}
    	result = result.trim();
    	if(list3.size()>0)
    	{
    		result = result + ",";
    	}
    	for(int i = 0;i<list3.size();i++){
    		result = result + (Integer.parseInt(list3.get(i)) > 9?(list3.get(i)+" "):("0"+list3.get(i)+" "));
    	}
    }
    
	
	/**
	 * Compares as numbers, so "2" sorts before "10", which plain string order would reverse.
	 */
	Comparator<String> myCompartor = new Comparator<String>(){

		@Override
		public int compare(String object1, String object2) {
			return new Double(object1).compareTo(new Double(object2));
		}
	};
	
    /**
     * Same encoding as InitSelectNumber, but it follows Init_RandomGridItem, which tags balls only
     * 0 or 1 and sets number_dan to 0, so no "|" part is produced on that path.
     */
    private void InitRandomSelectNumber(GridView parent)
    {
    	String tmpNumberDan = "";
    	result = "";
    	for(int i=0; i<parent.getCount(); i++)
    	{
    	  TextView textview = (TextView)parent.getChildAt(i).findViewById(R.id.Init_ball);
    	  if(play == 0)
    	  {
    		  if(Integer.parseInt(textview.getTag().toString()) == 1)
    			  result = result + ((i+1)>=10?(i+1):("0"+(i+1))) + " ";
    	  }
    	  else
    	  {
    	      if(Integer.parseInt(textview.getTag().toString()) == 1){
      			  result = result + ((i+1)>=10?(i+1):("0"+(i+1))) + " ";
      		  }else if(Integer.parseInt(textview.getTag().toString()) == 2){
      			  tmpNumberDan = tmpNumberDan + ((i+1)>=10?(i+1):("0"+(i+1))) + " ";
      		  }
    	  }
    	} 
    	if(number_dan > 0){
    		result = result.trim();
    		result = result + "|" + tmpNumberDan.trim();
    	}
    }
    
    
    /**
     * Number holds zero-based positions, so ball i is picked when some Number[j] equals i.
     * Counters are reset first and number_rx ends equal to the count of picked positions; each
     * ball also triggers a short vibration. The two branches of the play == 0 test do the same
     * work.
     */
    private void Init_RandomGridItem(GridView parent, int[] Number)
    {
    	number_rx = 0;
    	number_dan = 0;
    	for(int i=0; i<parent.getCount(); i++)
    	{
    	    int flag = 0;
    		TextView textview = (TextView)parent.getChildAt(i).findViewById(R.id.Init_ball);
    		textview.setText((i+1)+"");
	    	VibrateHelp.Vibrate(this, 0, 50);
		    if(play == 0)
		    {
	    		for(int j=0; j<Number.length; j++)
			    {
		    		if(Number[j]==i){
			    		flag = 1;
			    		break;
			    	}
			    }
			    
			    if(flag == 1){
		    		textview.setTag(1);
		    		textview.setTextColor(Color.rgb(255, 255, 255));
			        textview.setBackgroundResource(R.drawable.red);
			        number_rx++;
		    	}
		    	else{
		    		textview.setTag(0);
	    			textview.setBackgroundResource(R.drawable.hui);
	    			textview.setTextColor(Color.rgb(0, 0, 0));
		    	}
		    }
	    	else{
	    		for(int j=0; j<Number.length; j++){
			    	if(Number[j]==i){
			    		flag = 1;
			    		break;
			    	}
			    }
			    
			    if(flag == 1){
		    		textview.setTag(1);
		    		textview.setTextColor(Color.rgb(255, 255, 255));
			        textview.setBackgroundResource(R.drawable.red);
			        number_rx++;
		    	}
		    	else{
		    		textview.setTag(0);
	    			textview.setBackgroundResource(R.drawable.hui);
	    			textview.setTextColor(Color.rgb(0, 0, 0));
		    	}
	    	}
    	}
    }
    
    /**
     * Marks the picked positions on one positional grid and rebuilds the given list from scratch
     * with one-based strings, so position 4 is stored as "5".
     */
    private void Init_RandomGridItem2(GridView parent, int[] Number,List<String> list){
    	list.clear();
    	for(int i=0; i<parent.getCount(); i++)
    	{
    	    int flag = 0;
    		TextView textview = (TextView)parent.getChildAt(i).findViewById(R.id.Init_ball);
	    	VibrateHelp.Vibrate(this, 0, 50);
	    	for(int j=0; j<Number.length; j++)
		    {
		    	if(Number[j]==i){
		    		flag = 1;
		    		break;
		    	}
		    }
		    
		    if(flag == 1){
	    		textview.setTag(1);
	    		textview.setTextColor(Color.rgb(255, 255, 255));
		        textview.setBackgroundResource(R.drawable.red);
		        list.add((i+1)+"");
	    	}
	    	else{
	    		textview.setTag(0);
    			textview.setBackgroundResource(R.drawable.hui);
    			textview.setTextColor(Color.rgb(0, 0, 0));
	    	}
    	}	
    }
    
    /**
     * Chooses the counting method of gd11x5_Ticket by play. Main-grid plays pass the selected and
     * dan counts, and positional plays pass their lists. The total is read with the argument-free
     * GetTotalMoney after the count is set.
     */
    private void GetInvestNumAndMoney()
    {
    	switch (play) 
    	{
    		case 0://任选一
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_rx1(number_rx)+"");
    			break;
    			
    		case 1://任选二
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_rx2(number_rx, number_dan)+"");
    			break;
    			
    		case 2://任选三
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_rx3(number_rx, number_dan)+"");
    			break;
    			
    		case 3://任选四
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_rx4(number_rx, number_dan)+"");
    			break;
    			
    		case 4://任选五
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_rx5(number_rx, number_dan)+"");
    			break;
    			
    		case 5://任选六
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_rx6(number_rx, number_dan)+"");
    			break;
    			
    		case 6://任选七
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_rx7(number_rx, number_dan)+"");
    			break;
    			
    		case 7://任选八
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_rx8(number_rx, number_dan)+"");
    			break;  
    			
    		case 8://前二直选
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_q2zhix(list1,list2)+"");
    			break;
    			
    		case 9://前二组选
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_q2(number_rx, number_dan)+"");
    			break;
    			
    		case 10://前三直选 
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_q3zhix(list1,list2,list3)+"");
    			break;
    			
    		case 11://前三组选 
    			txt_InvestNum.setText(gd11x5_Ticket.GetLotteryInvestNum_q3(number_rx, number_dan)+"");
    			break;
		}
    	txt_TotalMoney.setText(gd11x5_Ticket.GetTotalMoney()+"");
    }
    
    /**
     * Toggles one main-grid ball and keeps number_rx and number_dan in step with its tag.
     */
    private void Init_GridItem(View v,int position)
    {
    	TextView textview = (TextView)v.findViewById(R.id.Init_ball);
    	VibrateHelp.Vibrate(this, 0, 50);
    	// Tag values on a ball: 0 or null is unselected, 1 is selected (red), 2 is dan (blue,
    	// labelled "胆"). Plays 0 and 7 only toggle between 0 and 1. number_rx counts tag 1 balls
    	// and number_dan counts tag 2 balls, so turning a ball into a dan moves one unit from
    	// number_rx to number_dan.
    	if(play==0||play==7)
    	{
    		textview.setBackgroundResource(R.drawable.red);
		    if(textview.getTag() == null || Integer.parseInt(textview.getTag()+"") == 0){
		    	textview.setTag(1);
		    	textview.setText((position+1)+"");
		    	textview.setTextColor(Color.rgb(255, 255, 255));
		        number_rx++;
		        
		    }else{
		    	if(Integer.parseInt(textview.getTag()+"") == 1){
			    		textview.setTag(0);
			    		textview.setText((position+1)+"");
			    		textview.setBackgroundResource(R.drawable.hui);
			    		textview.setTextColor(Color.rgb(0, 0, 0));
			    		number_rx--;
		    	}
		    }
    	}
    	else
    	{
    		if(textview.getTag() == null || Integer.parseInt(textview.getTag()+"") == 0){
		    	textview.setTag(1);
		    	textview.setText((position+1)+"");
		    	textview.setTextColor(Color.rgb(255, 255, 255));
		    	textview.setBackgroundResource(R.drawable.red);
		        number_rx++;
		        
		    }else{
		    	if(Integer.parseInt(textview.getTag()+"") == 2){
		    		textview.setTag(0);
		    		textview.setText((position+1)+"");
		    		textview.setBackgroundResource(R.drawable.hui);
		    		textview.setTextColor(Color.rgb(0, 0, 0));
		    		number_dan--;
		    	}else if(Integer.parseInt(textview.getTag()+"") == 1){
		    		// Dan limits per play: 任选二 allows 1 dan, 任选三 2, and so on up to 6 for 任选七
		    		// (play 6); 前二组选 allows 1 and 前三组选 2. Example for play 2: the first tap
		    		// selects, the second makes a dan while number_dan is below 2, and the third
		    		// clears the ball.
		    		if((number_dan <1 && play == 1) || (number_dan < 2 && play == 2) || 
		    				(number_dan < 3 && play == 3) || (number_dan < 4 && play == 4) || 
		    				(number_dan < 5 && play == 5) || (number_dan < 6 && play == 6) || 
		    				(number_dan < 1 && play == 9) || (number_dan < 2 && play == 11))
		    		{ 
			    		textview.setTag(2);
			    		textview.setBackgroundResource(R.drawable.blue);
			    		textview.setText("胆");
			    		textview.setTextColor(Color.rgb(255, 255, 255));
			    		number_dan++;
			    		number_rx--;
		    		}
		    		else if(play == 1)
		    		{
		    			if(Integer.parseInt(textview.getTag()+"") == 1){
				    		textview.setTag(0);
				    		textview.setText((position+1)+"");
				    		textview.setBackgroundResource(R.drawable.hui);
				    		textview.setTextColor(Color.rgb(0, 0, 0));
				    		number_rx--;
			    		}
		    		}
		    		else if(play == 2)
		    		{
		    			if(Integer.parseInt(textview.getTag()+"") == 1){
				    		textview.setTag(0);
				    		textview.setText((position+1)+"");
				    		textview.setBackgroundResource(R.drawable.hui);
				    		textview.setTextColor(Color.rgb(0, 0, 0));
				    		number_rx--;
			    		}
		    		}
		    		else if(play == 3)
		    		{
		    			if(Integer.parseInt(textview.getTag()+"") == 1){
				    		textview.setTag(0);
				    		textview.setText((position+1)+"");
				    		textview.setBackgroundResource(R.drawable.hui);
				    		textview.setTextColor(Color.rgb(0, 0, 0));
				    		number_rx--;
			    		}
		    		}
		    		else if(play == 4)
		    		{
		    			if(Integer.parseInt(textview.getTag()+"") == 1){
				    		textview.setTag(0);
				    		textview.setText((position+1)+"");
				    		textview.setBackgroundResource(R.drawable.hui);
				    		textview.setTextColor(Color.rgb(0, 0, 0));
				    		number_rx--;
			    		}
		    		}
		    		else if(play == 5)
		    		{
		    			if(Integer.parseInt(textview.getTag()+"") == 1){
				    		textview.setTag(0);
				    		textview.setText((position+1)+"");
				    		textview.setBackgroundResource(R.drawable.hui);
				    		textview.setTextColor(Color.rgb(0, 0, 0));
				    		number_rx--;
			    		}
		    		}
		    		else if(play == 6)
		    		{
		    			if(Integer.parseInt(textview.getTag()+"") == 1){
				    		textview.setTag(0);
				    		textview.setText((position+1)+"");
				    		textview.setBackgroundResource(R.drawable.hui);
				    		textview.setTextColor(Color.rgb(0, 0, 0));
				    		number_rx--;
			    		}
		    		}
		    		else if(play == 9)
		    		{
		    			if(Integer.parseInt(textview.getTag()+"") == 1){
				    		textview.setTag(0);
				    		textview.setText((position+1)+"");
				    		textview.setBackgroundResource(R.drawable.hui);
				    		textview.setTextColor(Color.rgb(0, 0, 0));
				    		number_rx--;
			    		}
		    		}
		    		else if(play == 11)
		    		{
		    			if(Integer.parseInt(textview.getTag()+"") == 1){
				    		textview.setTag(0);
				    		textview.setText((position+1)+"");
				    		textview.setBackgroundResource(R.drawable.hui);
				    		textview.setTextColor(Color.rgb(0, 0, 0));
				    		number_rx--;
			    		}
		    		}
		    	}
		    }
    	}
    }    
    
    /**
     * Toggles one ball on positional grid k (0, 1 or 2) between tags 0 and 1, adding or removing
     * its one-based number in the matching list; positional grids have no dans.
     */
    private void Init_GridItemList(View v,int position,int k){
    	TextView textview = (TextView)v.findViewById(R.id.Init_ball);
    	VibrateHelp.Vibrate(this, 0, 50);
		textview.setBackgroundResource(R.drawable.red);
	    if(textview.getTag() == null || Integer.parseInt(textview.getTag()+"") == 0){
	    	textview.setTag(1);
	    	textview.setText((position+1)+"");
	    	textview.setTextColor(Color.rgb(255, 255, 255));
	        addGriddata((position+1)+"",k);
	    }else{
	    	if(Integer.parseInt(textview.getTag()+"") == 1){
		    		textview.setTag(0);
		    		textview.setText((position+1)+"");
		    		textview.setBackgroundResource(R.drawable.hui);
		    		textview.setTextColor(Color.rgb(0, 0, 0));
		    		rmoveGriddata((position+1)+"",k);
	    	}
	    }
	    
    }
    private void clearData(){
    	list1.clear();
    	list2.clear();
    	list3.clear();
    }
    private void addGriddata(String str,int k){
    	switch(k){
    	case 0:
    		list1.add(str);
    		break;
    	case 1:
    		list2.add(str);
    		break;
    	case 2:
    		list3.add(str);
    		break;
    	}
    }
    private void rmoveGriddata(String str,int k){
    	switch(k){
    	case 0:
    		list1.remove(str);
    		break;
    	case 1:
    		list2.remove(str);
    		break;
    	case 2:
    		list3.remove(str);
    		break;
    	}
    }
    
    /**
     * Parses hot and miss figures for the grid. The first element of each JSON array is taken, its
     * brackets are stripped, and it is split on commas. Example: Hots "[[1,2,3]]" gives element
     * "[1,2,3]", then "1,2,3", then ["1","2","3"]. If either string is empty the shared list is
     * left empty.
     */
    private void InitHotAndMiss(String Hots, String Miss)
    {
    	list_ylAndrh.clear();
    	if(Hots.length() > 0 && Miss.length() > 0)
    	{
		 List<String> HotList = new ArrayList<String>();
		 List<String> MissList = new ArrayList<String>();
		 Map<String, List<String>> map = new HashMap<String, List<String>>();
		 try 
		 {		
			String[] tmpArr = new JSONArray(Hots).get(0).toString().replace("[", "").replace("]", "").split("\\,");
			for(String tmp : tmpArr){
				HotList.add(tmp); 
			}
			map.put("Hots", HotList);
			
			tmpArr = new JSONArray(Miss).get(0).toString().replace("[", "").replace("]", "").split("\\,");
			for(String tmp : tmpArr){
				MissList.add(tmp); 
			}
			map.put("Miss", MissList);
			list_ylAndrh.add(map);
			
			
			
			grid_Adapter.notifyDataSetChanged();
			// InitData runs after each refresh, so counters, labels, result and positional lists
			// are reset whenever new hot and miss data arrive.
			InitData();
		 } catch (JSONException e) {
			e.printStackTrace();
		 }
		}
    }

    /**
     * 后退键的响应函数
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
    	// Asks for confirmation before dropping any picked balls. Leaving clears the static miss
    	// cache unless SelectFlag sends the user to gd11x5_listNumber instead; BackFlag 1 is
    	// passed only from the confirm dialog.
    	if(keyCode==KeyEvent.KEYCODE_BACK) 
    	{
    		if(number_rx > 0 || number_dan > 0 || list1.size() > 0 || list2.size() > 0 || list3.size() > 0)
    	    {
    		   AlertDialog.Builder builder = new AlertDialog.Builder(this);  
  	           builder.setMessage("退出选球数据将不做保留，确定退出？");  
  	           builder.setTitle("提示");  
  	           builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {  
  	               @Override
  	               public void onClick(DialogInterface dialog, int which)
  	               {   
  	                   dialog.dismiss();
  	                   if(SelectFlag)
  	                   {
  	                   	  Intent intent = new Intent(gd11x5_main.this, gd11x5_listNumber.class);
  						  intent.putExtra("BackFlag", 1);
  					      startActivity(intent);
  	                   }
  	                   else
  	                   {
  	                	   finish();
  	                	   ylMap.clear();
  	                   }
  	               }  
  	           });  
  	           builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {  
  	               @Override
  	               public void onClick(DialogInterface dialog, int which) 
  	               {  
  	                   dialog.dismiss();
  	               }  
  	           });  
  	           builder.create().show();  
  	        }
    		else if(SelectFlag)
                {
               	  Intent intent = new Intent(gd11x5_main.this, gd11x5_listNumber.class);
				      startActivity(intent);
                }
    		else
    		{
    			ylMap.clear();
    			finish();
	        }
    		// Every back-key path returns false without calling super, so the default back
    		// handling does not run.
    		return false;
    	}
    	else 
    	{
    	      	return super.onKeyDown(keyCode, event);
    	 }   	
    }
    
    /**
     * Picks the least number of balls each play needs: n for 任选n, 2 for 前二组选, 3 for 前三组选, and one
     * per position for plays 8 and 10. The counts and the bet total are then recomputed.
     * GetRandomNumber1(11, k) values are matched against grid positions 0 to 10.
     */
    private void InitRadomSelectNmber()
    {
    	InitData();
    	int[] randomNumber = null;
    	if(play == 0){
		    randomNumber = RandomNumber.GetRandomNumber1(11, 1);
		}else if(play == 1){
			randomNumber = RandomNumber.GetRandomNumber1(11, 2);
		}else if(play == 2){
			randomNumber = RandomNumber.GetRandomNumber1(11, 3);
		}else if(play == 3){
			randomNumber = RandomNumber.GetRandomNumber1(11, 4);
		}else if(play == 4){
			randomNumber = RandomNumber.GetRandomNumber1(11, 5);
		}else if(play == 5){
			randomNumber = RandomNumber.GetRandomNumber1(11, 6);
		}else if(play == 6){
			randomNumber = RandomNumber.GetRandomNumber1(11, 7);
		}else if(play == 7){
			randomNumber = RandomNumber.GetRandomNumber1(11, 8);
		}else if(play == 8){
			randomNumber = RandomNumber.GetRandomNumber1(11, 1);
			int []randomNumber1 = RandomNumber.GetRandomNumber1(11, 1);
			Init_RandomGridItem2(rx_GridView_one, randomNumber,list1);
			Init_RandomGridItem2(rx_GridView_two, randomNumber1,list2);
			initGridViewselectNumber();
		}else if(play == 9){
			randomNumber = RandomNumber.GetRandomNumber1(11, 2);
		}else if(play == 10){
			randomNumber = RandomNumber.GetRandomNumber1(11, 1);
			int []randomNumber1 = RandomNumber.GetRandomNumber1(11, 1);
			int[] randomNumber2 = RandomNumber.GetRandomNumber1(11, 1);
			Init_RandomGridItem2(rx_GridView_one, randomNumber,list1);
			Init_RandomGridItem2(rx_GridView_two, randomNumber1,list2);
			Init_RandomGridItem2(rx_GridView_three , randomNumber2,list3);
			initGridViewselectNumber();
		}else if(play == 11){
			randomNumber = RandomNumber.GetRandomNumber1(11, 3);
		}
    	// Plays 8 and 10 already built result from their positional lists above; only the other
    	// plays use the main grid.
    	if(play!=8&&play!=10)
    	{
    		Init_RandomGridItem(rx_Gridview, randomNumber);
        	InitRandomSelectNumber(rx_Gridview);
    	}
    	GetInvestNumAndMoney();
    }
    
    
    
    /**
	 * 摇动手机时机选号码
	 */
	private void zlgy()
	{
		// Listens to the sensor from SensorHelp at game rate and reads values[0] cut to an int.
		// Each reading of 11 or more vibrates for 200 ms, and every second such reading makes a
		// random pick. Example: readings 12 then 13 set zlFlag to 1 and then pick and reset it to
		// 0.
		gy = new SensorHelp(this);
	    lsn = new SensorEventListener()
	    {
	        int x;
			@Override
			public void onSensorChanged(SensorEvent event) 
			{
				x = (int)event.values[0];
				if(x >= 11)
				{
					if(zlFlag == 1)
					{
						InitRadomSelectNmber();
						zlFlag = 0;
					}
					else
					    zlFlag ++;
					VibrateHelp.Vibrate(gd11x5_main.this, 1, 200);
				}
			}
			
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) 
			{
				
			}
	    };
	    gy.sensorMgr.registerListener(lsn, gy.sensor, SensorManager.SENSOR_DELAY_GAME);  
	}
	
	
	/**
	 * Registers the shake listener only when the Set/VibrateSelect preference is 1 and none is
	 * registered yet.
	 */
	private void registerzlgy()
	{
		if(gy == null && MySharedPreference.getInstance().GetPreferenceInt("Set", "VibrateSelect", 0, this)==1)
		    zlgy();
	}
	
	private void unregisterzlgy()
	{
		if(gy != null)
		{
			gy.sensorMgr.unregisterListener(lsn);
			gy = null;
		}
	}
	
    /**
     * Stops shake picking and the countdown while the screen is hidden. IsonPause is set only when
     * a timer was actually cancelled.
     */
    @Override
    protected void onPause()
    {
       super.onPause();
       unregisterzlgy();
       if(mc != null)
       {
    	  mc.cancel();
    	  mc = null;
    	  IsonPause = true;
       }
    }
    
	/**
	 * The chart is hidden and state reset, so the next pull-down loads it again. The issue is
	 * fetched again only when onPause cancelled a timer, and only with network.
	 */
	@Override
    protected void onResume()
    {
		mlayout_chart.setVisibility(View.GONE);
		state=0;
        registerzlgy();
        if(AutoUpdate.isNetworkAvailable(gd11x5_main.this))
        
        {
        	// mc == null 一般都是从网络异常返回或者app切换出去之后，等返回之后需要重新获取奖期信息，如果不为null证明倒计时
        	//中，什么都不做
        	if(mc == null && IsonPause)
        	{
        		new GetInfoIssueTask().execute(78);
        		IsonPause = false;
        	}
        }
        super.onResume();
    }
	
	/**
	 * Repeats the login check and registers the activity again when the screen comes back from
	 * being stopped.
	 */
	@Override
    protected void onRestart()
    {
       super.onRestart();
       CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<login>>(login.class),"广东11选5");
       MyApplication.getInstance().addActivity(this);
    }
	

    protected void onDestory()
    {
       super.onStop();
       if(mc != null)
       {
    	  mc.cancel();
    	  mc = null;
       }
    }
    
    
    /**
     * Turns the issue's EndTime and ClientTime into Day, Hour, Minute and Second differences,
     * parsing either dash or slash dates. Example: end 10:05:20 and now 09:58:30 on one day give
     * Day 0 and Hour 1. Minute is -53, so an hour is borrowed to give Hour 0 and Minute 7. Second
     * is -10 and is left negative.
     */
    public void InitDate()
	{
	     SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
	     SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	     
	     try 
	     {
		    Date Enddate;
		    if(isusesinfo.EndTime.indexOf("-")>=0)
		        Enddate = df.parse(isusesinfo.EndTime);
		    else
		    	Enddate = df2.parse(isusesinfo.EndTime);
		    
		    Date NowDate ;
		    if(isusesinfo.ClientTime.indexOf("-")>=0)
		    	NowDate = df.parse(isusesinfo.ClientTime);
		    else
		    	NowDate = df2.parse(isusesinfo.ClientTime);
		    
		    // getDate is the day of the month, so a later month gives a negative difference, which
		    // is passed with the current month (1-based) and getYear's value to CheckTime.InitDay.
		    Day = Enddate.getDate() - NowDate.getDate();
		    
		    if(Day<0)
		       Day =CheckTime.InitDay(Day, NowDate.getMonth()+1, NowDate.getYear());
		    
		    Hour = Enddate.getHours() - NowDate.getHours();
		    if(Hour<0)
			   Hour =CheckTime.InitHour(Hour,Day);
		    
		    Minute = Enddate.getMinutes() - NowDate.getMinutes();
		    if(Minute<0)
			{
			    if(Hour>0)
			    {
			    	Hour--;
			        Minute += 60;
			    }
			    else if (Hour <=0 && Day >0)
			    {
			    	Day--;
			    	Hour = 23;
			    	Minute += 60;
			    }
			}
		    Second = Enddate.getSeconds() - NowDate.getSeconds();    
		    } 
	     catch (ParseException e) 
	     {
			e.printStackTrace();
			// A parse failure keeps the previous Day, Hour, Minute and Second values and writes
			// the message to the system log.
			new WrietSystemLog().WriteLog("britenex.service", "gd11x5_timeservice_initDate"+e.getMessage());
	     }   
	}
	
	/**
	 * Called when a countdown ends: Second is decremented and shown, 59 is added to it, and a
	 * minute is borrowed from Minute, Hour or Day. Example: Hour 0, Minute 3, Second 0 end as
	 * Second 58, Minute 2, and it returns true. With Day, Hour and Minute all 0 it returns false.
	 */
	public boolean CheckDate()
	{
        boolean flag = true;		
		Second--;
		txt_Timer.setText(GetTimeString()+"");
		Second+=59;
		
		if(Minute<=0)
		{
			if(Hour>0)
			{
				Hour--;
				Minute += 59;
			}
			else if (Hour <=0 && Day >0)
			{
				Day--;
				Hour = 23;
				Minute = 59;
			}
			else
				flag = false;
		}
		else
			Minute--;
		return flag;
	}
	
	/**
	 * Formats Hour, Minute and Second as two-digit fields, so Hour 1, Minute 5, Second 9 give
	 * "01:05:09"; Day is not shown.
	 */
	public synchronized String GetTimeString()
	{
		String tmp =  (Hour>=10?Hour+"":("0"+Hour)) + ":" + (Minute>=10?Minute+"":("0"+Minute)) + ":" + 
				(Second>=10?Second+"":("0"+Second));
		return tmp;
	}
	
    /**
     * Each timer covers at most the seconds in Second plus one. onTick writes the seconds left
     * into Second. onFinish either borrows the next minute through CheckDate and starts a new
     * timer, or, when no time is left, fetches the next issue or shows the issue-end dialog
     * depending on flag.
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
				// The finished timer is cleared first, so a new timer or a fresh issue fetch
				// starts from a null mc.
				if(mc != null)
				  {
					mc.cancel();
					mc = null;
				  }
				if(CheckDate())
				{
					txt_Timer.setText(GetTimeString()+"");
				    // The new timer runs (Second+1)*1000 ms with a one-second tick, so the tick
				    // count covers the seconds just borrowed.
				    mc = new myCountDown((Second+1)*1000, 1000);
				    mc.start();
				}
				else
				{
					try
					{
						// flag true means the last fetch found the issue already over, so this was
						// the 5-second wait and the next issue is fetched at once.
						if(flag)
							//开线程去取下期信息
							new GetInfoIssueTask().execute(78);
						else
						  new CustomDialog().issueBtnEndDialog(gd11x5_main.this, 
								  isusesinfo.Name, new CustomDialog.BtnClick()
						  {
							@Override
							public void Confirm() 
							{
								new GetInfoIssueTask().execute(78);
							}

							@Override
							public void Cancel() {}
							 
						  });
				    }catch(Exception ex)
				    {
				    	ex.printStackTrace();
				    	 // If the dialog fails, the issue is fetched directly so the countdown can
				    	 // start again.
				    	 if(mc == null)
							 new GetInfoIssueTask().execute(78);
				    }	 
				}
			}
		
		@Override
			public void onTick(long millisUntilFinished) 
			{
		     	    // Dividing by 1000 drops the part of a second, so 58700 ms left show as 58
		     	    // seconds.
		     	    Second=Integer.parseInt(df.format(millisUntilFinished/1000));
					 txt_Timer.setText(GetTimeString()+"");
			 }
		}
		
		/**
		 * Refuses to go on when the shown bet count is 0. Otherwise it passes play, count, money
		 * and result to gd11x5_listNumber and finishes this screen first.
		 */
		class gd11x5_ConfirmClick implements View.OnClickListener
		{
	
			@Override
			public void onClick(View v) 
			{
				if(Integer.parseInt(txt_InvestNum.getText()+"") == 0)
				{
					Toast.makeText(gd11x5_main.this, "注数不能为0", 2000).show();
				}
				else
				{
					Intent intent = new Intent(gd11x5_main.this, gd11x5_listNumber.class);
					Bundle bundle = new Bundle();
					bundle.putString("play",play+"");
					bundle.putString("InvestNum",txt_InvestNum.getText()+"");
					bundle.putString("TotalMoney",txt_TotalMoney.getText()+"");
					bundle.putString("result", result);
					intent.putExtras(bundle);
					txt_TotalMoney.setTag(txt_TotalMoney.getText());
					finish();
					gd11x5_main.this.startActivity(intent);
				}
			}
			
		}
		
		    
		/**
		 * Loads the current issue for the lottery id given to execute, which is 78 at every call
		 * here. The old countdown is cancelled and the fields are blanked before the request. On
		 * success it sets the remaining time and starts the countdown, then refreshes the grid
		 * figures and the miss table.
		 */
		class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
		{
			@Override
			protected void onPreExecute()
			{
				super.onPreExecute();
				if(mc != null)
				{
					mc.cancel();
					mc = null;
				}
				txt_issue.setText("----");
				txt_Timer.setText("----");
				txt_lotteryResult.setText("-----");
				txt_upissue.setText("----");
			}
			
			
			@Override
			protected Boolean doInBackground(Integer... params)
			{
				Boolean b ;
				try 
				{
					JSONObject param = new JSONObject();
					JsonDataGetApi api =  new JsonDataGetApi();
						param.put("LotteryID", params[0]);
						// Posts GetIsusesInfo with the LotteryID parameter and maps
						// GetIsusesInfoResult to IsusesInfo with Gson. isusesinfo is written here
						// on the background thread and read in onPostExecute.
						JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
							if(jboj != null)
							{	
								jboj = jboj.getJSONObject("GetIsusesInfoResult");
								Gson gson = GsonApi.GetGSon();
								isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
								if(isusesinfo != null)
									b = true;
								else
									b = false;
							}
							else
								b = false;
				} 
				catch (Exception e) 
				{
					// Any failure, including a JSON or network error, is logged and reported as
					// false, so onPostExecute leaves the dashes in place.
					new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_main_GetInfoIssueTask:"+e.getMessage());
					b = false;
				}
				return b;
			}
			
			@Override
			protected void onPostExecute(Boolean result)
			{
				if(result)
				{
					InitDate();
					// Any of Day, Hour or Minute being nonzero, or Second not negative, means the
					// issue is still open; only all zero with a negative Second falls to the short
					// wait below.
					if(Day != 0 || Hour != 0 ||  Minute != 0 || Second >= 0)
					{
						flag = false;
						textview.setText("离截止还有:");
						InitHotAndMiss(isusesinfo.Hots, isusesinfo.Miss);
						//如果秒大于0说明不用计算小时天,所有差值不会小于0
						if(Second>0)
						{
						   mc = new myCountDown((Second+1)*1000, 1000);
		 				   mc.start();
						}
						else if(CheckDate())
						{
		 				   // Reached when Second is 0 or below: CheckDate borrows a minute first,
		 				   // and if nothing can be borrowed no timer starts.
		 				   mc = new myCountDown((Second+1)*1000, 1000);
		 				   mc.start();
						}
					    txt_Timer.setText(GetTimeString()+"");
					    //遗漏数据为空或期号变化时重新获取
					    if(ylMap.get(m_Items[play]) == null || ylMap.get(m_Items[play]).size()<=0 || (!isusesinfo.Name.equals(txt_issue.getText().toString())))
					    	new GetSyx5MissByPlayIdTask().execute("");
					    else
					    {
					    	ylAdapter = new gp_ylAdapter(gd11x5_main.this, ylMap.get(m_Items[play]));
							listview_yl.setAdapter(ylAdapter);
							if(play!=7)
								UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
							else
								UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size()*2-1);
					    }
						txt_issue.setText(isusesinfo.Name);
						//上期期号
						txt_upissue.setText(isusesinfo.LastIsuseName);
						txt_lotteryResult.setText(isusesinfo.WinLotteryNumber);
				    }
					else
					{
						// With no time left, a 5-second timer runs. Its onFinish finds Day, Hour
						// and Minute all 0, so CheckDate returns false, and with flag true the
						// issue is fetched again.
						flag = true;
						textview.setText("离下期投注还有:");
						mc = new myCountDown(5000, 1000);
					    mc.start();
					}
				}
			}
		}
		
		/**
		 * Fetches the miss table for the current play and caches it in ylMap under that play's
		 * name. A header row of column titles goes first, and only when the service returns at
		 * least one entry. An empty answer stores an empty list, which onPostExecute does not
		 * show.
		 */
		class GetSyx5MissByPlayIdTask extends AsyncTask<String, Integer, Boolean>
		{
			@Override
			protected Boolean doInBackground(String... params)
			{
				JSONObject param = new JSONObject();
				JsonDataGetApi api =  new JsonDataGetApi();
				try 
				{
					// playIds[play] is read on the background thread, so the id sent is the one
					// for the play current when the task runs.
					param.put("playId", playIds[play]);
					JSONObject jboj = api.getPostObject("GetSyx5MissByPlayId", param);
					if(jboj != null)
					{	
						JSONArray array = jboj.getJSONArray("GetSyx5MissByPlayIdResult");
						ArrayList<Map<String, Object>> tmpList = new ArrayList<Map<String,Object>>();
						if(array.length()>0)
						{
							 //表头
							 Map<String, Object> tmpMap = new HashMap<String, Object>();
							 tmpMap.put("LotNumber", "遗漏号码");
							 tmpMap.put("Miss", "当前遗漏");
							 tmpMap.put("MaxMiss", "最大遗漏");
							 tmpMap.put("Cost", "投资价值");	
							 tmpList.add(tmpMap);
						}
						for(int i=0;i<array.length();i++)
						{
							JSONObject  jboj1 = array.getJSONObject(i);
							Map<String, Object> tmpMap = new HashMap<String, Object>();
							tmpMap.put("LotNumber", jboj1.get("LotNumber").toString());
							tmpMap.put("Miss", jboj1.get("Miss").toString());
							tmpMap.put("MaxMiss", jboj1.get("MaxMiss").toString());
							tmpMap.put("Cost", jboj1.get("Cost").toString());
							tmpList.add(tmpMap);
							}
						// The table is stored only when the response object is not null; a null
						// response leaves the cache unchanged but still returns true.
						ylMap.put(m_Items[play], tmpList);
					}
				} 
				catch (Exception e) 
				{ 
					e.printStackTrace();
					return false;
				}	
				return true;
			}
			
			@Override
			protected void onPostExecute(Boolean result)
			{
				if(result)
				{
					// For play 7 the row count passed is twice the table size; the label below
					// counts rows without the header.
					if(ylMap.get(m_Items[play]) != null && ylMap.get(m_Items[play]).size()>0)
						{
						ylAdapter = new gp_ylAdapter(gd11x5_main.this, ylMap.get(m_Items[play]));
						listview_yl.setAdapter(ylAdapter);
						if(play!=7)
							UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
						else
							UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size()*2);
						txt_yl_txt1.setText("下表为当前遗漏号码前"+(ylMap.get(m_Items[play]).size()-1)+"名");
						layout_yltj.setVisibility(View.VISIBLE);
						}
				}
			}
		}
			
		
		/**
		 * Handles a tap on the main grid: the ball is toggled, result is rebuilt from all ball
		 * tags, and the bet count and money are recomputed, in that order, since each step reads
		 * what the one before wrote.
		 */
		class GridLister implements AdapterView.OnItemClickListener{

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				result = "";
		    	View itemview = (View)parent.getChildAt(position);
		    	Init_GridItem(itemview,position);
		    	InitSelectNumber(parent); 
		    	GetInvestNumAndMoney();
			}
			
		}
		/**
		 * The three positional listeners differ only in grid index 0, 1 or 2, which selects list1,
		 * list2 or list3 for the toggled number.
		 */
		class GridZhixLister implements AdapterView.OnItemClickListener{

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				result = "";
		    	View itemview = (View)parent.getChildAt(position);
		    	Init_GridItemList(itemview,position,0);
		    	initGridViewselectNumber();
		    	GetInvestNumAndMoney();
			}
			
		}
		class GridZhixLister_two implements AdapterView.OnItemClickListener{

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				result = "";
		    	View itemview = (View)parent.getChildAt(position);
		    	Init_GridItemList(itemview,position,1);
		    	initGridViewselectNumber();
		    	GetInvestNumAndMoney();
			}
			
		}
		class GridZhixLister_three implements AdapterView.OnItemClickListener{

			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				result = "";
		    	View itemview = (View)parent.getChildAt(position);
		    	Init_GridItemList(itemview,position,2);
		    	initGridViewselectNumber();
		    	GetInvestNumAndMoney();
			}
			
		}
		//syx5趋势跑表
		class GetXtChartTask extends
			AsyncTask<String, String, String> {
		/**
		 * Holds the rows parsed on the background thread; list is only changed in onPostExecute on
		 * the UI thread.
		 */
		private final List<Syx5ChartInfo> rows = new ArrayList<Syx5ChartInfo>();
		@Override
		protected String doInBackground(String... arg0) {
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
				JSONObject jobj;
				JSONArray array = new JSONArray();
				JSONArray array2 = new JSONArray();
				try 
				{
					// Requests the "syx5gd" "rx" chart, sending the saved sign; the new sign is
					// kept only when datas is not empty.
					jobj = api.getChartObject("syx5gd","rx", sign, param);
					if(jobj != null&&!jobj.getString("datas").equals(""))
					{
						array = jobj.getJSONArray("datas");
						sign = jobj.getString("sign");
						// list is the same object given to rxAdapter, so it is cleared and
						// refilled in place from rows in onPostExecute.
						rows.clear();
						//只取最近10期
						for(int i=array.length()-10;i<array.length();i++){
						// Each row is an array: element 0 goes to setIssue, 2 to setFbChart, 3 to
						// setJoChar, 4 to setDxChar and 5 to setKuChart. The bracketed lists are
						// stripped and split on commas.
						info = new Syx5ChartInfo();
						array2=array.getJSONArray(i);
						info.setIssue(array2.get(0).toString());
						info.setKuChart(array2.get(5).toString().replace("[", "")
								.replace("]", "").split(","));
						info.setJoChar(array2.get(3).toString().replace("[", "")
								.replace("]", "").split(","));
						info.setDxChar(array2.get(4).toString().replace("[", "")
								.replace("]", "").split(","));
						info.setFbChart(array2.get(2).toString().replace("[", "")
								.replace("]", "").split(","));
						rows.add(info);	
						}
						return "0";
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			
			// A null answer, empty datas or a JSON error returns null, and onPostExecute then
			// leaves the chart and progress bar as they are.
			return null;
		}
		/**
		 * Only the "0" result replaces the shown rows and hides the progress bar; the adapter is
		 * set again so the list view redraws with the new content.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("0".equals(result)) {
				linearLayout_progressbar.setVisibility(View.GONE);
				list.clear();
				list.addAll(rows);
				rxAdapter.setdata(list);
				listview.setAdapter(rxAdapter);
			}
		}
	}
}
