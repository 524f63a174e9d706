/*
 * Drives the pick-and-bet screen for an 11-choose-5 lottery with lottery id 87. The user chooses
 * one of twelve plays, then taps or shakes to pick balls, and the screen shows the bet count and
 * cost before passing a selection string to Sh11x5_listNumber. A tap goes through a grid listener
 * into a method that cycles the ball's tag, then a method that rebuilds the selection string, then
 * GetInvestNumAndMoney, which asks jx11x5_dismountTicket for the count. GetInfoIssueTask fetches
 * the current issue; InitDate and CheckDate turn its times into Day/Hour/Minute/Second fields,
 * which a chain of myCountDown timers counts down, refetching when an issue closes. Miss tables
 * are cached per play in a static map, and pulling the scroll view down loads the last ten trend
 * rows into a sliding panel.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.Chart_11x5_rxAdapter;
import britenex.Adapter.gp_ylAdapter;
import britenex.Adapter.jx11x5_GridViewAdapter;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.Syx5ChartInfo;
import britenex.Parlay.jx11x5_dismountTicket;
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

public class Sh11x5_main extends Activity {
	
	/**
	 * Index of the current play into m_Items, explain and playIds: 0–7 are the pick-any plays, 8
	 * and 10 the ordered front-two and front-three, 9 and 11 the unordered ones. It is static, so
	 * a choice carries into the next instance of this screen; the default 4 is 任选五.
	 */
	private static  int play=4;
	private gp_ylAdapter ylAdapter;
	private ListView listview_yl;
	private LinearLayout layout_yltj;
	/**
	 * Whole-number formatter used by onTick to turn remaining seconds into the Second field.
	 */
	DecimalFormat df=new DecimalFormat("#");
	
	
	private GridView rx_Gridview;
	public  jx11x5_GridViewAdapter grid_Adapter;
	
	private TextView txt_changePlay;
	private TextView txt_explain;
	private TextView txt_paly;
	private TextView txt_confirm;
	private TextView txt_CheckResult;
	private TextView txt_yl_txt1;
	/**
	 * Read from the launching intent; when true, leaving by back goes to Sh11x5_listNumber instead
	 * of finishing.
	 */
	private boolean SelectFlag=false;
	private LinearLayout layout_main;
	private LinearLayout layout_menu;
	
	private SensorHelp sensorHelp;
	SensorEventListener sensorListener = null;
	
	private LinearLayout grid_layout;
	private GridView rx_GridView_one;
	private GridView rx_GridView_two;
	private GridView rx_GridView_three;
	
	private LinearLayout position_main;
	private LinearLayout position_three;
	
	private ScrollView scrollview;
	private LinearLayout mlayout_chart;
	private LinearLayout linearLayout_progressbar;
	TranslateAnimation mShowAction;
	TranslateAnimation mHiddenAction;
	/**
	 * Reassigned for each row GetXtChartTask parses; each new object is added to that task's own
	 * list.
	 */
	Syx5ChartInfo info ;
	Layout_11x5_rxListView listview;
	Chart_11x5_rxAdapter rxAdapter ;
	private TextView txt_upissue ;
	private TextView txt_lotteryResult ;
	private LinearLayout sh_dt_tips;//单双胆提示
	
	/**
	 * Counts qualifying shake events; the second one triggers a random pick and sets it back to 0.
	 */
	private int zlFlag =0;
	//球数据
	private int number_rx=0;
	/**
	 * Counts blue banker balls on rx_Gridview, next to number_rx for the plain red ones; a ball
	 * made a banker moves from one count to the other, so it is never counted twice.
	 */
	private int number_dan=0;
	
	/**
	 * Selection string handed to Sh11x5_listNumber: space-separated two-digit numbers, split as
	 * bankers, a bar, then plain numbers when bankers exist, and with commas between positions for
	 * plays 8 and 10. The builders append to it, so callers empty it first.
	 */
	private String result="";
	
	/**
	 * Miss-table rows per play, keyed by the play's name in m_Items, with row 0 a header. It is
	 * static and synchronized because GetSyx5MissByPlayIdTask writes it from a background thread
	 * and it outlives one activity; only leaving through back without SelectFlag clears it.
	 */
	private  static Map<String, ArrayList<Map<String, Object>>> ylMap =Collections.synchronizedMap(new HashMap<String, ArrayList<Map<String,Object>>>());
	//玩法名
	private final String[] m_Items = { "任选一", "任选二", "任选三", "任选四", "任选五", "任选六",
							"任选七", "任选八", "前二直选", "前二组选", "前三直选", 
							"前三组选", };
	/**
	 * Server play ids matched by index to m_Items and sent as playId; index 9 holds 8711 and index
	 * 10 holds 8710, so the order is not simply ascending.
	 */
	private int[] playIds={8701,8702,8703,8704,8705,8706,8707,8708,8709,8711,8710,8712};
	private Dialog MyDialog;
	/**
	 * Help text per play, indexed like m_Items and shown under the play name.
	 */
	private String[] explain = { "至少选择1个号码投注，选号与开奖号码第1位一致即中奖13元 ", "至少选择2个号码投注，选号与开奖号码任意2位一致即中奖6元",
			"至少选择3个号码投注，选号与开奖号码任意3位一致即中奖19元 ", "至少选择4个号码投注，选号与开奖号码任意4位一致即中奖78元",
			"至少选择5个号码投注，选号与开奖号码全部一致即中奖540元", "至少选择6个号码投注，选号与开奖号码任意5位一致即中奖90元",
			"至少选择7个号码投注，选号与开奖号码任意5位一致即中奖26元", "至少选择8个号码投注，选号与开奖号码任意5位一致即中奖9元",

			"每位各选1个或多个号码投注，选号与开奖号码前2位号码(顺序一致),即中奖130元", "至少选择2个号码投注，选号与开奖号码前2位号码(顺序不限),即中奖65元( ",
			"每位各选1个或多个号码投注，选号与开奖号码前3位号码(顺序一致),即中奖1170元", "至少选择3个号码投注，选号与开奖号码前3位号码(顺序不限),即中奖195元", };
	
	/**
	 * Hot and miss lists handed to grid_Adapter by reference; InitHotAndMiss refills this same
	 * list object and notifies the adapter rather than replacing it.
	 */
	List<Map<String, List<String>>> list_ylAndrh=new ArrayList<Map<String,List<String>>>();
	
	/**
	 * One-based ball numbers, as strings, picked in the first, second and third position grids of
	 * plays 8 and 10.
	 */
	private List<String> list1 =new ArrayList<String>();
	private List<String> list2 =new ArrayList<String>();
	private List<String> list3 =new ArrayList<String>();
	
	/**
	 * Starts true and is set false once the bottom menu has been shown; from then on a touch away
	 * from the bottom edge hides the menu.
	 */
	private Boolean Hide =true;
	private AlphaAnimation alpha=null;
	/**
	 * Display height in pixels, used to find touches in the bottom 60 pixels.
	 */
	private int screenHeight=0;
	
	//倒计时主界面
	private TextView txt_Timer;
	private TextView txt_issue;
	private TextView textView;//离投注结束还有文字
	/**
	 * Time left until the issue closes. InitDate fills these fields, and CheckDate and the
	 * myCountDown ticks count them down; Day is not part of the timer text.
	 */
	public int Day=0;
	public int Hour=0;
	public int Minute=0;
	public int Second=0;
	/**
	 * Written on GetInfoIssueTask's background thread and read on the UI thread in onPostExecute
	 * and in myCountDown.onFinish.
	 */
	private IsusesInfo isusesinfo=null;
	private myCountDown countDownTimer=null;
	/**
	 * Set when onPause cancels a running timer, so onResume knows to refetch the issue and restart
	 * the countdown.
	 */
	private Boolean IsonPause=false;
	
	private TextView txt_InvestNum;
	private TextView txt_TotalMoney;
	 /**
	  * True while the fetched issue is in its drawing phase; myCountDown.onFinish then refetches
	  * directly instead of showing the issue-ended dialog.
	  */
	 private boolean flag =false;
	 
	 /**
	  * 0 while the trend panel is hidden and 1 while it is shown; it keeps one drag from starting
	  * several chart fetches.
	  */
	 private int state=0;
	 /**
	  * Rows shown by rxAdapter; GetXtChartTask replaces its contents on the UI thread.
	  */
	 private List<Syx5ChartInfo> list =new ArrayList<Syx5ChartInfo>();
	 /**
	  * Token returned by the chart service and sent back with the next chart request.
	  */
	 private String sign="";
	 private jx11x5_dismountTicket jx11x5_Ticket ;
	/**
	 * Setup order matters here. The screen height and animations are set before the listeners that
	 * use them, and InitUI must run before InitLayout because InitData writes into the text views
	 * InitUI looks up. With a network the current issue is fetched, otherwise the timer and issue
	 * show dashes. The login check and menu come next, then shake-to-pick if it is enabled in
	 * preferences.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx11x5_main);
		MyApplication.getInstance().addActivity(this);
		jx11x5_Ticket =new jx11x5_dismountTicket();
		GetScreen();
		initAnimation() ;//初始化动画
		GetReturnData();//获取传递参数
		InitUI();
		InitLayout();//初始化图层
		InitLister();
		if (AutoUpdate.isNetworkAvailable(this)) {
			if(countDownTimer==null)
			{
				// Only this fetch starts the countdown; the hot/miss grid data and the miss table
				// are both loaded from its result.
				new GetInfoIssueTask().execute( new Integer[] { 87 });
			}
		}
		else
		{
			InitIssueAndTime();//初始化期号
		}
		
		// CheckLogin receives weak references, so it holds neither this activity nor the login
		// class strongly.
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class) ,"11选5(申)");
		Menu.InitMenu(this,"Lottery");
		registerzlgy();
		
 	}
	
	/**
	 * The show animation slides the chart panel from one full own height above its place down into
	 * place over 500 ms; the hide animation runs the reverse.
	 */
	private void initAnimation() {
		mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		
		mShowAction.setFillEnabled(true);//保持动画播放后的状态
		mShowAction.setDuration(500);

		mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		
		mHiddenAction.setFillEnabled(true);//保持动画播放后的状态
		mHiddenAction.setDuration(500);
	}
	
	/**
	 * 获取传递参数
	 */
	private void GetReturnData()
	{
		Intent intent=getIntent();
		if(intent!=null)
		{
			SelectFlag=intent.getBooleanExtra("SelectFlag", false);
		}
	}
	
	
	/**
	 * 获取屏幕
	 */
	private  void  GetScreen()
	{
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
	}
	
	/**
	 * 初始化UI
	 */
	private void InitUI()
	{
		// The trend panel starts hidden; the pull-down gesture set up below reveals it.
		mlayout_chart = (LinearLayout) findViewById(R.id.chart_11x5jx_main_layout);
		mlayout_chart.setVisibility(View.GONE);
		linearLayout_progressbar = (LinearLayout) findViewById(R.id.chart_11x5jx_layout_progressbar);
		state=0;
		listview=(Layout_11x5_rxListView) findViewById(R.id.jx11x5_fbchart);

		// rxAdapter holds the same list object that GetXtChartTask later refills.
		rxAdapter= new Chart_11x5_rxAdapter(this, list, 0);
		// Tapping the trend panel opens the full trend chart for the current play, always with
		// lotId 87: play 0 has its own chart, plays 1–7 share the pick-any chart, and plays 8 to
		// 11 have one chart each.
		mlayout_chart.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				
				if(play==0)
				{
					Intent intent=new Intent(Sh11x5_main.this,Syx5_q1chart.class);  
					intent.putExtra("lotId", 87);
					startActivity(intent);
				}
				else if(play>=1&&play<=7)//任选
				{
					Intent intent=new Intent(Sh11x5_main.this,Syx5_rxChart.class); 
					intent.putExtra("lotId",  87);
					startActivity(intent);
					
				}
				else if(play==8)//两位直选
				{
					Intent intent=new Intent(Sh11x5_main.this,Syx5q2_zhixChart.class); 
					intent.putExtra("lotId",  87);
					startActivity(intent);
				}
				else if(play==9)
				{
					Intent intent=new Intent(Sh11x5_main.this,Syx5_zux2Chart.class); 
					intent.putExtra("lotId",  87);
					startActivity(intent);
				}
				else if(play==10)
				{
					Intent intent=new Intent(Sh11x5_main.this,Syx5q3_zhixChart.class);  
					intent.putExtra("lotId", 87);
					startActivity(intent);
				}
				else if(play==11)
				{
					Intent intent=new Intent(Sh11x5_main.this,Syx5_zux3Chart.class); 
					intent.putExtra("lotId",  87);
					startActivity(intent);
				}
				
			}
		});
		
		txt_lotteryResult=(TextView) findViewById(R.id.jx11x5_txt_lotteryResult);
		
		txt_upissue=(TextView) findViewById(R.id.jx11x5_txt_upIssue);
		layout_main=(LinearLayout) findViewById(R.id.jx11x5_layout_main);
		layout_menu=(LinearLayout) findViewById(R.id.jx11x5_main_menu);
		
		//倒计时
		
		txt_Timer=(TextView) findViewById(R.id.jx11x5_main_Txt_Timer);
		txt_issue=(TextView) findViewById(R.id.jx11x5_main_txt_issue);
		
		//投注概要
		txt_InvestNum=(TextView) findViewById(R.id.jx11x5_main_InvestNum);
		txt_TotalMoney=(TextView) findViewById(R.id.jx11x5_main_CountMoney);
		
		//玩法
		txt_changePlay=(TextView) findViewById(R.id.jx11x5_main_txt_ChangePlay);
		txt_paly=(TextView) findViewById(R.id.jx11x5_main_txt_play);
		txt_explain=(TextView) findViewById(R.id.jx11x5_main_txt_explain);
		txt_confirm=(TextView) findViewById(R.id.jx11x5_main_txt_mainConfirm);
		txt_CheckResult=(TextView) findViewById(R.id.jx11x5_main_txt_CheckResult);
		txt_yl_txt1 = (TextView) findViewById(R.id.jx11x5_main_yl_txt1);
		textView=(TextView) findViewById(R.id.jx11x5_main_time);
		listview_yl=(ListView) findViewById(R.id.jx11x5_main_yl_list);
		layout_yltj = (LinearLayout) findViewById(R.id.layout_yltj);
		//球
		rx_Gridview=(GridView) findViewById(R.id.jx11x5_main_GridView_rx);
		sh_dt_tips = (LinearLayout) findViewById(R.id.jx_dt_tips);
		//初始化组选 直选
		grid_layout=(LinearLayout) findViewById(R.id.jx11x5_main_grid_layout);//组选
		rx_GridView_one=(GridView) findViewById(R.id.main_11x5_GridView_zhix_one);
		rx_GridView_two=(GridView) findViewById(R.id.main_11x5_GridView_zhix_two);
		rx_GridView_three=(GridView) findViewById(R.id.main_11x5_GridView_zhix_three);
		
		position_main=(LinearLayout) findViewById(R.id.main_11x5_layout);//直选
		position_three=(LinearLayout) findViewById(R.id.main_11x5_ll_position_three);
		scrollview =(ScrollView) findViewById(R.id.scrollView_jx11x5);
		position_main.setVisibility(View.GONE);
		
		
		//消除当条目被选中时其将会改变加载它的ListView的背景颜色
		rx_Gridview.setSelector(new ColorDrawable(0));
		rx_GridView_one.setSelector(new ColorDrawable(0));
		rx_GridView_two.setSelector(new ColorDrawable(0));
		rx_GridView_three.setSelector(new ColorDrawable(0));
		
		// Pull-to-reveal for the trend panel. A downward move of more than 25 pixels while the
		// scroll view is at its top shows the panel, starts a chart fetch and plays the slide-in.
		// An upward move of more than 40 pixels while scrolled away from the top hides it and
		// scrolls back to the top.
		scrollview.setOnTouchListener(new OnTouchListener() {
			int startY=0;
			int CurrY=0;
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				  // ACTION_DOWN has no break, so the press is also handled as a move; a startY of
				  // 0 means no press has been recorded yet.
				  switch (event.getAction()) {
				  	case MotionEvent.ACTION_DOWN:
				  		startY=(int)event.getY();
				  	case MotionEvent.ACTION_MOVE:
				  		if(startY==0)
				  			startY=(int)event.getY();
				  		
				  		CurrY=(int)event.getY();
				  		// Example: startY 100 and a move to 130 is a 30-pixel pull, which opens
				  		// the panel if scrollY is 0; the state check stops later moves from
				  		// starting more fetches.
				  		if(CurrY-startY>25&&scrollview.getScrollY()==0) {
				  			if(state==0){
				  				state=1;
				  				new GetXtChartTask().execute();
				  				mlayout_chart.setVisibility(View.VISIBLE);
				  				
				  				// If an earlier fetch already returned rows, the panel shows them
				  				// at once; otherwise the progress bar stays up until
				  				// GetXtChartTask finishes.
				  				if(list.size()>0){
				  					linearLayout_progressbar.setVisibility(View.GONE);
				  				}
				  				else{
				  					linearLayout_progressbar.setVisibility(View.VISIBLE);
				  				}
				  				
				  				 mlayout_chart.startAnimation(mShowAction);
				  			}
				  		}
				  		else if(CurrY-startY<-40&&state==1&&scrollview.getScrollY()!=0)
				  		{
				  			mlayout_chart.clearAnimation();
				  			mlayout_chart.setVisibility(View.GONE);
				  			
				  			state=0;
				  			scrollview.scrollTo(0, 0);
				  			
				  			
				  		}
				  		// Distances are measured between successive events, not from the press
				  		// point, so a slow drag may never cross either threshold.
				  		startY=CurrY;
				  		break;
				  	case MotionEvent.ACTION_UP:
				  		startY=0;
				  	default:
				  		break;
				  
				  }
				// Returning false leaves the touch to the ScrollView, which still scrolls
				// normally.
				return false;
			}
		});
		
	}
	
	/**
	 * 初始化界面布局
	 */
	private void InitLayout()
	{
		// Resets the selection and builds a fresh grid adapter for the current play;
		// ChangePlayListener calls it again on every play change.
		InitData();
		InitGrid();
	}
	
	/**
	 * 初始化期号
	 */
	private void InitIssueAndTime()
	{
		txt_Timer.setText("----");
		txt_issue.setText("----");
	}
	
	/**
	 * 初始化数据
	 */
	private void InitData()
	{
		// Clears the position lists, counters, totals and result, and shows the play's name and
		// help text; the ball views' tags are not touched here.
		list1.clear();
		list2.clear();
		list3.clear();
		
		number_rx=0;
		number_dan=0;
		txt_InvestNum.setText("0");
		txt_TotalMoney.setText("0");
		txt_paly.setText(m_Items[play]+"");
		txt_explain.setText(explain[play]+"");
		result="";
		// Banker help is shown for plays 1–6, 9 and 11, the plays in which Init_GridItem lets a
		// ball become a banker.
		if((play>0&&play<7)||play==9||play==11)//任选2胆设，1胆拖设
		{
			sh_dt_tips.setVisibility(View.VISIBLE);
		}
		else
		{
			sh_dt_tips.setVisibility(View.GONE);
		}
		
		
	}
	
	/**
	 * 初始化Grid
	 */
	private void InitGrid()
	{
		
		// A new adapter over the shared hot/miss list drops every ball state left from the
		// previous play. Plays 8 and 10 show the position grids, all backed by this same adapter,
		// and scroll to the top; for the other plays ChangePlayListener sets which layout is
		// visible.
		grid_Adapter=new jx11x5_GridViewAdapter(this,list_ylAndrh,play);
		rx_Gridview.setAdapter(grid_Adapter);

		if(play==8)
		{
			position_main.setVisibility(View.VISIBLE);
			position_three.setVisibility(View.GONE);
			grid_layout.setVisibility(View.GONE);
			rx_GridView_one.setAdapter(grid_Adapter);
			rx_GridView_two.setAdapter(grid_Adapter);
			scrollview.smoothScrollTo(0, 0);
		}
		else if(play==10)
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
	/**
	 * 初始化监听
	 */
	private void InitLister()
	{
		
		rx_Gridview.setOnItemClickListener(new GridLister());
		rx_GridView_one.setOnItemClickListener(new GridZhixLister());
		rx_GridView_two.setOnItemClickListener(new GridZhixLister_two());
		rx_GridView_three.setOnItemClickListener(new GridZhixLister_three());
		
		txt_changePlay.setOnClickListener(new ChangePlayListener());
		txt_paly.setOnClickListener(new ChangePlayListener());
		
		
		txt_confirm.setOnClickListener(new jx11x5_ConfirmClick());//投注
		txt_CheckResult.setOnClickListener(new OnClickListener() 	{
			
			@Override
			public void onClick(View v) {
				//显示
				PopupWindowOpenNumber popup=new PopupWindowOpenNumber(Sh11x5_main.this);
				popup.InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick() {
					
					@Override
					public void SecondBtnClick() 
					{
						Intent intent=new Intent(Sh11x5_main.this,Sh11x5_listNumber.class);
						startActivity(intent);
					}
					
					@Override
					public void FirstBtnClick() {
						Intent intent=new Intent(Sh11x5_main.this,Notice_classify.class);
						Bundle bn=new Bundle();	
						bn.putInt("LotteryID", 87);
						intent.putExtras(bn);
						startActivity(intent);
					}
				},txt_CheckResult);
			}
		});
		listview_yl.setOnItemClickListener(new ylListViewClick());
		
		layout_main.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// getRawY is measured on the screen, so on a 1920-pixel display a touch at y 1870
				// is within 60 pixels of the bottom; the menu then fades from half to full opacity
				// over one second.
				if(screenHeight -event.getRawY()<=60)
				{
					alpha =new AlphaAnimation(0.5f, 1);
					alpha.setDuration(1000);//设置动画播放时间
					layout_menu.startAnimation(alpha);
					Hide=false;
					layout_menu.setVisibility(View.VISIBLE);
				}
				else if(!Hide)
				{
					layout_menu.setVisibility(View.GONE);
				}
				// Returning false lets the touch carry on to the child views.
				return false;
			}
			
		});
		
	}
	/**
	 * 获取选中号码
	 */
	private void InitSelectNumber(AdapterView<?> parent)
	{
		
		// Rebuilds result from every cell's tag. Tag 1 adds the number to the plain part; tag 2
		// adds it to the banker part, except in plays 0 and 7, which have no bankers. Numbers are
		// one-based and padded to two digits, so banker cell 2 with plain cells 0 and 4 gives
		// "03|01 05".
		String tmpNumberDan="";
		result="";
		for(int i=0;i<parent.getCount();i++)
		{
			View tempView=parent.getChildAt(i);
			TextView textview=(TextView) tempView.findViewById(R.id.Init_ball);
			if(play==0||play==7)
			{
				if(((Integer) textview.getTag())==1)
				{
					result+=((i+1)>=10?(i+1):("0"+(i+1)))+" ";
				}
			}
			else
			{
				if(((Integer) textview.getTag())==1)
				{
					result+=((i+1)>=10?(i+1):("0"+(i+1)))+" ";
				}
				else if(((Integer) textview.getTag())==2)
				{
					tmpNumberDan+=((i+1)>=10?(i+1):("0"+(i+1)))+" ";
				}
			}
			
		}
		if(number_dan>0)
		{
			result=result.trim();
			result=tmpNumberDan.trim()+"|"+result;
		}
			
			
	}
	
	/**
	 * 直选、组选列表选择
	 */
	private void initGridViewselectNumber(){
		
		// The position lists are sorted numerically, then written as two-digit numbers with commas
		// between positions: list1 ["3"] and list2 ["10","1"] give "03,01 10". The method appends
		// to result, so callers empty it first.
		sortList(list1);//list1列表排序
		sortList(list2);//list2列表排序
		sortList(list3);//list3列表排序
		
		for(int i=0;i<list1.size();i++){
			result += Integer.parseInt(list1.get(i))>9?list1.get(i)+" ":"0"+list1.get(i)+" ";
		}
		result=result.trim();
		if(list2.size()>0){result+=",";}
		for(int i=0;i<list2.size();i++){
			result += Integer.parseInt(list2.get(i))>9?list2.get(i)+" ":"0"+list2.get(i)+" ";
		}
		result=result.trim();
		if(list3.size()>0){result+=",";}
		for(int i=0;i<list3.size();i++){
			result += Integer.parseInt(list3.get(i))>9?list3.get(i)+" ":"0"+list3.get(i)+" ";
		}

	}
	/**
	 * 列表排序
	 */
	private void sortList(List<String> list){
		// Compares the strings as numbers, so "9" sorts before "10", whereas string order would
		// put "10" first.
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
		          return new Double(((String) o1))
		                  .compareTo(new Double(((String) o2)));
			
			}
		});
		
	}
	
	
	
	private void  InitRandomSelectNumber(GridView parent)
	{
		// Same tag scan as InitSelectNumber, used after a random pick; the random fill sets only
		// tag 1 and resets number_dan to 0, so the result here holds plain numbers only.
		String tmpNumberDan="";
		result="";
		for(int i=0;i<parent.getCount();i++)
		{
			View tempView=parent.getChildAt(i);
			TextView textview=(TextView) tempView.findViewById(R.id.Init_ball);
			if (play == 0) {
				if (((Integer) textview.getTag()) == 1) {
					result += ((i + 1) >= 10 ? (i + 1) : ("0" + (i + 1))) + " ";
				}
			}
			else 
			{
				if(((Integer) textview.getTag())==1)
				{
					result+=((i+1)>=10?(i+1):("0"+(i+1)))+" ";
				}
				else if (((Integer) textview.getTag()) == 2) {
					tmpNumberDan += ((i + 1) >= 10 ? (i + 1) : ("0" + (i + 1)))+ " ";
				}
			}
		}
		if(number_dan>0)
		{
			result=result.trim();
			result+="|"+tmpNumberDan.trim();
		}
	}
	
	/**
	 * Selects exactly the cells whose zero-based index appears in Number and clears all the
	 * others. Each cell gets its digit text back, replacing any banker label, and number_rx is
	 * recounted from zero. Example: Number {0,4} selects balls 01 and 05 and leaves number_rx at
	 * 2. Every cell triggers a short vibration.
	 */
	private void Init_RandomGridItem(GridView parent, int[] Number) {
		
		number_rx = 0;
		number_dan=0;
		for (int i = 0; i < parent.getCount(); i++) {
			View tempView = parent.getChildAt(i);
			int flag = 0;
			TextView textview = (TextView) tempView.findViewById(R.id.Init_ball);
			textview.setText((i+1)+"");
			VibrateHelp.Vibrate(this, 0, 50);
			if(play==0)
			{
				for (int j = 0; j < Number.length; j++) {
					if (Number[j] == i ) {flag = 1;break;}
				}
				if (flag == 1)
				{
					textview.setTag(1);
					textview.setTextColor(Color.rgb(255, 255, 255));
					textview.setBackgroundResource(R.drawable.red);
					number_rx++;
					
				}
				else
				{
					textview.setTag(0);
					textview.setBackgroundResource(R.drawable.hui);
					textview.setTextColor(Color.rgb(0, 0, 0));
				}
			}
			else
			{
				for (int j = 0; j < Number.length; j++) {
					if (Number[j] == i ) {flag = 1;break;}
				}
				if (flag == 1)
				{
					textview.setTag(1);
					textview.setTextColor(Color.rgb(255, 255, 255));
					textview.setBackgroundResource(R.drawable.red);
					number_rx++;
					
				}
				else
				{
					textview.setTag(0);
					textview.setBackgroundResource(R.drawable.hui);
					textview.setTextColor(Color.rgb(0, 0, 0));
				}
			}
		}
	
	}
	
	/**
	 * Position-grid version: it retags one grid from zero-based indices and rebuilds that
	 * position's list with one-based strings, so index 4 adds "5".
	 */
	private void Init_RandomGridItem2(GridView parent, int[] Number,List<String> list) {
		
		list.clear();
		for (int i = 0; i < parent.getCount(); i++) {
			View tempView = parent.getChildAt(i);
			int flag = 0;
			TextView textview = (TextView) tempView.findViewById(R.id.Init_ball);
			VibrateHelp.Vibrate(this, 0, 50);
			for (int j = 0; j < Number.length; j++) {
				if (Number[j] == i ) {flag = 1;break;}
			}
			if (flag == 1)
			{
				textview.setTag(1);
				textview.setTextColor(Color.rgb(255, 255, 255));
				textview.setBackgroundResource(R.drawable.red);
				list.add((i+1)+"");
			}
			else
			{
				textview.setTag(0);
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));
			}
		}
	}
	
	/**
	 * 计算投注金额和注数
	 */
	private void GetInvestNumAndMoney()
	{
		// jx11x5_dismountTicket supplies the bet count: plays on rx_Gridview pass the plain and
		// banker counts, and plays 8 and 10 pass the position lists. The total is read from the
		// same ticket object after the count call; any other play value leaves the count text as
		// it was.
		switch (play) {
		case 0://任选一
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_rx1(number_rx)+"");
			break;
		case 1://任选二
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_rx2(number_rx, number_dan)+"");
			break;
		case 2://任选三
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_rx3(number_rx, number_dan)+"");
			break;
		case 3://任选四
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_rx4(number_rx, number_dan)+"");
			break;
		case 4://任选五
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_rx5(number_rx, number_dan)+"");
			break;
		case 5://任选六
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_rx6(number_rx, number_dan)+"");
			break;
		case 6://任选七
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_rx7(number_rx, number_dan)+"");
			break;
		case 7://任选八
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_rx8(number_rx, number_dan)+"");
			break;	
		case 8://前二直选
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_q2zhix(list1, list2)+"");
			break;
		case 9://前二组选
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_q2(number_rx, number_dan)+"");
			break;
		case 10://前三直选
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_q3zhix(list1, list2, list3)+"");
			break;
		case 11://前三组选
			txt_InvestNum.setText(jx11x5_Ticket.GetLotteryInvestNum_q3(number_rx, number_dan)+"");
			break;
		default:
			break;
		}
		txt_TotalMoney.setText(jx11x5_Ticket.GetTotalMoney()+"");
	}
	
	
	
	
	
	
	
	/**
	 * Moves the tapped ball to its next state and keeps number_rx and number_dan in step. In plays
	 * 0 and 7 a ball switches between grey and red. In the other plays it goes from grey to red,
	 * then to a blue banker, then back to grey. A red ball becomes a banker only while the banker
	 * count is under the play's limit: 1 for plays 1 and 9, 2 for plays 2 and 11, and 3 to 6 for
	 * plays 3 to 6. At the limit it goes straight back to grey.
	 */
	private void Init_GridItem(View v, int position) {
		
		TextView textview = (TextView) v.findViewById(R.id.Init_ball);
		VibrateHelp.Vibrate(this, 0, 50);
		
		if(play==0||play==7)//任选一
		{
			textview.setBackgroundResource(R.drawable.red);
			// A null tag, as on a ball never tapped, counts as unselected.
			if(textview.getTag()==null||Integer.parseInt(textview.getTag()+"")==0) {
				textview.setTag(1);
				textview.setText((position+1)+"");
				textview.setTextColor(Color.rgb(255, 255, 255));
				number_rx++;
			}
			else if(Integer.parseInt(textview.getTag()+"")==1) {
				textview.setTag(0);
				textview.setText((position+1)+"");
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));
				number_rx--;
			}
		}
		else
		{
			if(textview.getTag()!=null&&Integer.parseInt(textview.getTag()+"")!=0)
			{
				
				if(Integer.parseInt(textview.getTag()+"")==1) 
				{	
					//设胆
					if((number_dan<1&&play==1)||(number_dan<2&&play==2)||(number_dan<3&&play==3)||(number_dan<4&&play==4)||(number_dan<5&&play==5)||(number_dan<6&&play==6)||(number_dan<1&&play==9)||(number_dan<2&&play==11))
					{
						textview.setTag(2);
						textview.setBackgroundResource(R.drawable.blue);
						textview.setText("胆");
						textview.setTextColor(Color.rgb(255, 255, 255));
						number_dan++;
						number_rx--;
					}
					else if(play==1)
					{
						if(Integer.parseInt(textview.getTag()+"")==1) 
						{	
							//变成普通
							textview.setTag(0);
							textview.setText((position+1)+"");
							textview.setBackgroundResource(R.drawable.hui);
							textview.setTextColor(Color.rgb(0, 0, 0));
							number_rx--;
						}
					}
					//设胆
					else if(play==2)
					{
						if(Integer.parseInt(textview.getTag()+"")==1) 
						{	
							//变成普通
							textview.setTag(0);
							textview.setText((position+1)+"");
							textview.setBackgroundResource(R.drawable.hui);
							textview.setTextColor(Color.rgb(0, 0, 0));
							number_rx--;
						}
					}
					//设胆
					else if(play==3)
					{
						if(Integer.parseInt(textview.getTag()+"")==1) 
						{	
							//变成普通
							textview.setTag(0);
							textview.setText((position+1)+"");
							textview.setBackgroundResource(R.drawable.hui);
							textview.setTextColor(Color.rgb(0, 0, 0));
							number_rx--;
						}
					}
					//设胆
					else if(play==4)
					{
						if(Integer.parseInt(textview.getTag()+"")==1) 
						{	
							//变成普通
							textview.setTag(0);
							textview.setText((position+1)+"");
							textview.setBackgroundResource(R.drawable.hui);
							textview.setTextColor(Color.rgb(0, 0, 0));
							number_rx--;
						}
					}
					//设胆
					else if(play==5)
					{
						if(Integer.parseInt(textview.getTag()+"")==1) 
						{	
							//变成普通
							textview.setTag(0);
							textview.setText((position+1)+"");
							textview.setBackgroundResource(R.drawable.hui);
							textview.setTextColor(Color.rgb(0, 0, 0));
							number_rx--;
						}
					}
					//设胆
					else if(play==6)
					{
						if(Integer.parseInt(textview.getTag()+"")==1) 
						{	
							//变成普通
							textview.setTag(0);
							textview.setText((position+1)+"");
							textview.setBackgroundResource(R.drawable.hui);
							textview.setTextColor(Color.rgb(0, 0, 0));
							number_rx--;
						}
					}
					else if(play==9)
					{
						if(Integer.parseInt(textview.getTag()+"")==1) 
						{	
							//变成普通
							textview.setTag(0);
							textview.setText((position+1)+"");
							textview.setBackgroundResource(R.drawable.hui);
							textview.setTextColor(Color.rgb(0, 0, 0));
							number_rx--;
						}
					}
					else if(play==11)
					{
						if(Integer.parseInt(textview.getTag()+"")==1) 
						{	
							//变成普通
							textview.setTag(0);
							textview.setText((position+1)+"");
							textview.setBackgroundResource(R.drawable.hui);
							textview.setTextColor(Color.rgb(0, 0, 0));
							number_rx--;
						}
					}

				}
				else if(Integer.parseInt(textview.getTag()+"")==2) 
				{	
					//变成普通
					textview.setTag(0);
					textview.setText((position+1)+"");
					textview.setBackgroundResource(R.drawable.hui);
					textview.setTextColor(Color.rgb(0, 0, 0));
					number_dan--;
				}
			}
			else
			{
				// A grey or untagged ball becomes a plain red pick.
				textview.setTag(1);
				textview.setText((position+1)+"");
				textview.setTextColor(Color.rgb(255, 255, 255));
				textview.setBackgroundResource(R.drawable.red);
				number_rx++;
				
			}
		}
	}
	
	/**
	 * Toggle for a position grid. k selects the position list (0, 1 or 2), and the ball's
	 * one-based number is added on select and removed on deselect, so the list always mirrors that
	 * grid's red balls.
	 */
	private void Init_GridItemList(View v, int position,int k) {
		TextView textview = (TextView) v.findViewById(R.id.Init_ball);
		VibrateHelp.Vibrate(this, 0, 50);
	
		textview.setBackgroundResource(R.drawable.red);
		if(textview.getTag()==null||Integer.parseInt(textview.getTag()+"")==0) 
		{
			textview.setTag(1);
			textview.setText((position+1)+"");
			textview.setTextColor(Color.rgb(255, 255, 255));
			addGriddata((position+1)+"", k);
		}
		else if(Integer.parseInt(textview.getTag()+"")==1) 
		{
			textview.setTag(0);
			textview.setText((position+1)+"");
			textview.setBackgroundResource(R.drawable.hui);
			textview.setTextColor(Color.rgb(0, 0, 0));
			rmoveGriddata((position+1)+"", k);
		}
		
	}
	
	private void addGriddata(String ball,int k){
		switch (k) {
		case 0:
			list1.add(ball);
			break;
		case 1:
			list2.add(ball);
			break;
		case 2:
			list3.add(ball);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The argument is a String, so List.remove(Object) removes by value, not by index: removing
	 * "3" deletes the entry "3" wherever it sits.
	 */
	private void rmoveGriddata(String ball,int k){
		switch (k) {
		case 0:
			list1.remove(ball);
			break;
		case 1:
			list2.remove(ball);
			break;
		case 2:
			list3.remove(ball);
			break;
		default:
			break;
		}
	}
	
	
	
	
	
	/**
	 * 初始化热温冷遗漏
	 */
	private void InitHotAndMiss(String Hots,String Miss)
	{
		// Each input is a JSON array whose first element is itself an array. That element's text
		// has its brackets stripped and is split on commas, so "[[1,2,3]]" yields the list 1, 2,
		// 3. If either input is empty, the shared list stays cleared and the adapter is not
		// notified.
		list_ylAndrh.clear();
		if(Hots.length()>0&&Miss.length()>0)
		{
			List<String> HotList =new ArrayList<String>();
			List<String> MissList =new ArrayList<String>();
			Map<String, List<String>> map =new HashMap<String, List<String>>();
			try {
				String []tmpArr=new JSONArray(Hots).get(0).toString().replace("[", "").replace("]", "").split("\\,");
				for (String tmp:tmpArr) {
					HotList.add(tmp);
				}
				map.put("Hots", HotList);
				tmpArr=new JSONArray(Miss).get(0).toString().replace("[", "").replace("]", "").split("\\,");
				for (String tmp:tmpArr) {
					MissList.add(tmp);	
				}
				map.put("Miss", MissList);
				
				// Adds to the list the adapter already holds, notifies it, and then resets the
				// current selection with InitData.
				list_ylAndrh.add(map);
				grid_Adapter.notifyDataSetChanged();//刷新
				InitData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 机选号码
	 */
	private void InitRadomSelectNmber()
	{
		// Random pick for the current play. Plays 0–7 draw play+1 balls out of 11, play 9 draws 2
		// and play 11 draws 3, all on the main grid; plays 8 and 10 draw one ball per position
		// grid and build result from the lists. InitData runs first so that lists, counts and
		// result start empty.
		InitData();
		int []randomNumber=null;
		if(play==0)
		{
			// The drawn values are matched against zero-based cell indices by the retagging
			// methods.
			randomNumber=RandomNumber.GetRandomNumber1(11, 1);
			
		}
		else if(play==1)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 2);
			
		}
		else if(play==2)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 3);
			
		}
		else if(play==3)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 4);
			
		}
		else if(play==4)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 5);
			
		}
		else if(play==5)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 6);
			
		}
		else if(play==6)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 7);
			
		}
		else if(play==7)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 8);
			
		}		
		else if(play==8)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 1);
			int[] randomNumber2=RandomNumber.GetRandomNumber1(11, 1);
			//初始化
			Init_RandomGridItem2(rx_GridView_one, randomNumber,list1);
			Init_RandomGridItem2(rx_GridView_two, randomNumber2,list2);
			initGridViewselectNumber();
		}
		else if(play==9)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 2);	
		}
		else if(play==10)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 1);
			int[] randomNumber2=RandomNumber.GetRandomNumber1(11, 1);
			int[] randomNumber3=RandomNumber.GetRandomNumber1(11, 1);
			//初始化
			Init_RandomGridItem2(rx_GridView_one, randomNumber,list1);
			Init_RandomGridItem2(rx_GridView_two, randomNumber2,list2);
			Init_RandomGridItem2(rx_GridView_three, randomNumber3,list3);
			initGridViewselectNumber();	
		}
		else if(play==11)
		{
			randomNumber=RandomNumber.GetRandomNumber1(11, 3);
			
		}
		// The position plays have already built result above; the others retag the main grid and
		// rebuild result from it.
		if(play != 8 && play != 10){
			Init_RandomGridItem(rx_Gridview, randomNumber);
			InitRandomSelectNumber(rx_Gridview);
		}
		
		// Recomputed after every random pick so that the count and money match the new balls.
		GetInvestNumAndMoney();
	}
	
	
	/**
	 * With any ball picked, back asks for confirmation; with none it leaves at once. Leaving goes
	 * to Sh11x5_listNumber when SelectFlag is set, passing BackFlag 1 after a confirmation;
	 * otherwise the screen finishes and the static miss cache is cleared. Returning false consumes
	 * the back key, and other keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		boolean flag=true;
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			//这里是处理返回键代码
			if(number_rx>0||number_dan>0||list1.size()>0||list2.size()>0||list3.size()>0)
			{
				AlertDialog.Builder builder =new AlertDialog.Builder(Sh11x5_main.this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(SelectFlag)
						{
							Intent intent=new Intent(Sh11x5_main.this,Sh11x5_listNumber.class);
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
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			else
			{
				if(SelectFlag)
				{
					Intent intent=new Intent(Sh11x5_main.this,Sh11x5_listNumber.class);
					startActivity(intent);
				}
				else
				{
					ylMap.clear();
					finish();
				}
			}
			flag= false;
		}
		else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}
	

	/**
	 * 启动摇一摇
	 */
	private void startShakeSensor()
	{
		// Registers a listener at game rate on the sensor SensorHelp provides. Each event whose
		// first value truncates to 11 or more counts as a shake and vibrates, and every second
		// shake runs a random pick.
		sensorHelp=new SensorHelp(this);
			sensorListener = new SensorEventListener() {
					int x =0;
			        @Override  
			        public void onSensorChanged(SensorEvent event) 
			        {  
					
			            x = (int) event.values[SensorManager.DATA_X];
			            if (x >=11 ) 
			            {
			            	// zlFlag goes from 0 to 1 on the first shake; the second shake runs
			            	// the pick and sets it back to 0.
			            	if(zlFlag==1)
			            	{
			            		
			    				 InitRadomSelectNmber();
			    				 zlFlag=0;
			    			}
			    			else
			    			{
			    				zlFlag++;
			    			}	
			            	VibrateHelp.Vibrate(Sh11x5_main.this, 1, 200);
						}
		            	 
			        }
			         @Override  
			         public void onAccuracyChanged(Sensor sensor, int accuracy) 
			         {  
			         }  
		       };  
		        sensorHelp.sensorMgr.registerListener(sensorListener,
		        		sensorHelp.sensor,
		                    SensorManager.SENSOR_DELAY_GAME);  
		    }
		
			
			
			/**
			 * Registers only when no listener is active and the preference Set/VibrateSelect is 1,
			 * so calls from both onCreate and onResume do not register twice.
			 */
			private void registerzlgy()
			{
			    //注册Listener      
				if(sensorHelp==null)
				{
					if(MySharedPreference.getInstance().GetPreferenceInt("Set", "VibrateSelect", 0, this)==1)
				    {
						startShakeSensor();
				    }
				}
		    }
			
			/**
			 * Setting sensorHelp to null is what allows registerzlgy to register again on the next
			 * resume.
			 */
			private void unregisterzlgy()
			{
				if(sensorHelp!=null)
				{
					sensorHelp.sensorMgr.unregisterListener(sensorListener);    //取消监听
					sensorHelp=null;
				}
			}
			
			/**
			 * Stops shake detection and the countdown; IsonPause is set only when a timer was
			 * running, so onResume refetches only in that case.
			 */
			@Override
			protected void onPause() {
				super.onPause();
				//取消摇一摇
				unregisterzlgy();
				if(countDownTimer!=null)
				{
					countDownTimer.cancel();
					countDownTimer=null;
					IsonPause=true;
				}
			}
			/**
			 * Hides the trend panel and resets its state so the next pull starts fresh, then
			 * re-registers shake and, if online after a paused countdown, refetches the issue.
			 */
			@Override
			protected void onResume() {
				mlayout_chart.setVisibility(View.GONE);
				state=0;
				registerzlgy();
				if (AutoUpdate.isNetworkAvailable(this)&&countDownTimer==null&&IsonPause) {
					new GetInfoIssueTask().execute( new Integer[] { 87 });
					IsonPause=false;
				}
				super.onResume();
			}
			/**
			 * On returning from another screen, repeats the login check and passes the activity to
			 * MyApplication.addActivity again.
			 */
			@Override
			protected void onRestart() {
				super.onRestart();
				CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class) ,"11选5(申)");
				MyApplication.getInstance().addActivity(this);
			}
			protected void onDestory() {
				super.onStop();
				if(countDownTimer!=null)
				{
					countDownTimer.cancel();
					countDownTimer=null;
				}
			}
			/**
			 * Turns the issue's EndTime and ClientTime, in either dash or slash date form, into
			 * field-by-field differences for Day, Hour, Minute and Second. Negative day and hour
			 * differences go to CheckTime.InitDay and InitHour. A negative minute borrows 60 from
			 * Hour, or from Day with Hour set to 23. Second can stay negative. Example: an end of
			 * 10:05:30 and a client time of 10:03:45 on the same day give Minute 2 and Second -15.
			 * On a parse error the fields keep their earlier values and the error is logged.
			 */
			public void InitDate()
			{
				Date Enddate;
				Date NowDate;
				
				SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				SimpleDateFormat df2=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				try {
					// A dash selects the yyyy-MM-dd pattern; anything else uses the slash pattern.
					if(isusesinfo.EndTime.indexOf("-")>=0)
					{
						Enddate=df.parse(isusesinfo.EndTime);
					}
					else
					{
						Enddate=df2.parse(isusesinfo.EndTime);
					}
					if(isusesinfo.ClientTime.indexOf("-")>=0)
					{
						NowDate=df.parse(isusesinfo.ClientTime);
					}
					else
					{
						NowDate=df2.parse(isusesinfo.ClientTime);
					}
					
					//取得天数，时，分的差值
					Day=Enddate.getDate()-NowDate.getDate();
					if(Day<0)
					{
						Day=CheckTime.InitDay(Day, NowDate.getMonth()+1, NowDate.getYear());
					}
					Hour=Enddate.getHours()-NowDate.getHours();
					if(Hour<0)
					{
						Hour=CheckTime.InitHour(Hour, Day);
					}
					Minute=Enddate.getMinutes()-NowDate.getMinutes();
					if(Minute<0)
					{
						if(Hour>0)
						{
							Hour-=1;
							Minute=Minute+60;
						}
						else if(Hour<=0&&Day>0)
						{
							Day-=1;
							Hour=23;
							Minute=Minute+60;
						}
					}
					Second=Enddate.getSeconds()-NowDate.getSeconds();
				} catch (ParseException e) {
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.service", "sh11x5_timeservice_initDate"+e.getMessage());
				}
			}		
			/**
			 * 检查日期
			 */

			public boolean CheckDate()
			{	
				// Runs when a countdown ends. It shows the current time, adds 59 to Second for the
				// next run, and takes one from Minute, borrowing from Hour and then Day when
				// Minute is zero or less. It returns false only when Minute, Hour and Day are all
				// used up, which onFinish treats as the issue's end. Continuing the InitDate
				// example, Minute 2 and Second -15 become Minute 1 and Second 43.
				boolean flag=true;
				Second-=1;
				txt_Timer.setText(GetTimeString()+"");
				Second+=59;
				if(Minute<=0)
				{
					if(Hour>0)
					{
						Hour-=1;
						Minute=Minute+59;
					}
					else if(Hour<=0&&Day>0)
					{
						Day-=1;
						Hour=23;
						Minute=59;
					}
					else
					{
						flag = false;
					}
				}
				else
				{
					Minute-=1;
				}
				return flag;
			}
			/**
			 * Two-digit hours, minutes and seconds, without days: Hour 1, Minute 5 and Second 9
			 * give "01:05:09".
			 */
			public synchronized String GetTimeString()
			{
				String tmp = "";
				tmp += (Hour >= 10 ? "" + Hour : "0" + Hour) + ":";
				tmp += (Minute >= 10 ? "" + Minute : "0" + Minute) + ":";
				tmp += (Second >= 10 ? "" + Second : "0" + Second) + "";
				return tmp;
			}
	
	
	 /**
	  * One countdown run lasts Second+1 seconds and ticks each second; onFinish decides whether to
	  * chain another run or refetch the issue. The running instance is referenced only through the
	  * countDownTimer field.
	  */
	 public class myCountDown extends CountDownTimer
	{
			
			public myCountDown(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}
			public void onFinish()
			{
				if(countDownTimer!=null)
				{
					countDownTimer.cancel();
					countDownTimer=null;
				}
				// While time remains, a new run starts for the seconds CheckDate set; Second 43
				// gives a 44-second run.
				if(CheckDate())
				{
					txt_Timer.setText(GetTimeString()+"");
					countDownTimer=new myCountDown((Second+1)*1000,1000);
					countDownTimer.start();
				}
				else
				{
					try {
						
						// A set flag means the issue was in its drawing phase, so the next issue
						// is fetched at once; otherwise the issue-ended dialog names the issue and
						// fetches on confirm.
						if(flag)
						{
							new GetInfoIssueTask().execute( new Integer[] { 87 });
						}
						else
						{
							CustomDialog Dialog=new CustomDialog();
							Dialog.issueBtnEndDialog(
							Sh11x5_main.this,isusesinfo.Name,new CustomDialog.BtnClick() {						
								@Override
								public void Confirm() {
									new GetInfoIssueTask().execute( new Integer[] { 87 });
								}
								@Override
								public void Cancel() {
								}
							});
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						// If showing the dialog throws, the issue is refetched so that the
						// countdown does not stop.
						if(countDownTimer==null)
						{
							new GetInfoIssueTask().execute( new Integer[] { 87 });
						}
					}
				}
				
			}
			
			public void onTick(long millisUntilFinished)
			{
				// millisUntilFinished/1000 is whole seconds, so 12800 becomes 12.
				Second=Integer.parseInt(df.format(millisUntilFinished/1000));
				txt_Timer.setText(GetTimeString()+"");
			}
	}
	
	
	/**
	 * 获取不同的遗漏值
	 */
	class GetSyx5MissByPlayIdTask extends AsyncTask<String, Integer, Boolean>
	{
		/**
		 * Posts the current play's id to GetSyx5MissByPlayId and stores the rows under the play's
		 * name in ylMap. A label row (number, current miss, max miss, value) goes first only when
		 * the server returns rows, so an empty reply stores an empty list and the table stays
		 * hidden. Any exception makes the result false and leaves the cache unchanged.
		 */
		@Override
		protected Boolean doInBackground(String... params) {
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			try {
				param.put("playId", playIds[play]);
				JSONObject jboj = api.getPostObject("GetSyx5MissByPlayId", param);
				if (jboj != null) {
					JSONArray array = jboj.getJSONArray("GetSyx5MissByPlayIdResult");
					ArrayList<Map<String, Object>> tmpList = new ArrayList<Map<String, Object>>();
					
					if(array.length()>0)
					{
						Map<String, Object> tmpMap = new HashMap<String, Object>();
						tmpMap.put("LotNumber", "遗漏号码");
						tmpMap.put("Miss", "当前遗漏");
						tmpMap.put("MaxMiss", "最大遗漏");
						tmpMap.put("Cost", "投资价值");
						tmpList.add(tmpMap);
					}
					
					for (int i = 0; i < array.length(); i++) {
						JSONObject jboj1 = array.getJSONObject(i);
						Map<String, Object> tmpMap = new HashMap<String, Object>();
						tmpMap.put("LotNumber", jboj1.get("LotNumber").toString());
						tmpMap.put("Miss", jboj1.get("Miss").toString());
						tmpMap.put("MaxMiss", jboj1.get("MaxMiss").toString());
						tmpMap.put("Cost", jboj1.get("Cost").toString());
						tmpList.add(tmpMap);
					}				
					// The key is m_Items[play], the same key that ChangePlayListener and
					// GetInfoIssueTask read.
					ylMap.put(m_Items[play], tmpList);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The count in the label is size minus one, leaving out the header row; for play 4,
			// twice the row count is passed to the height helper.
			if (result) {
				if(ylMap.get(m_Items[play]) !=null)
				{
					if(ylMap.get(m_Items[play]).size()>0)
					{
						ylAdapter = new gp_ylAdapter(Sh11x5_main.this,ylMap.get(m_Items[play]));
						listview_yl.setAdapter(ylAdapter);
						if (play != 4) {
							UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
						} else {
							UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size() * 2);
						}	
						txt_yl_txt1.setText("下表为当前遗漏号码前"+(ylMap.get(m_Items[play]).size()-1)+"名");
						layout_yltj.setVisibility(View.VISIBLE);
					}
				}
			}
		};	

	}
	
	/**
	 * 获取走势
	 *
	 */
	class GetXtChartTask extends AsyncTask<String, String, String> {
		/**
		 * Filled on the background thread and copied into list only in onPostExecute, so the
		 * adapter's list changes only on the UI thread.
		 */
		private final List<Syx5ChartInfo> tmpList =new ArrayList<Syx5ChartInfo>();

		@Override
		protected String doInBackground(String... arg0) {
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array=new JSONArray();
			JSONArray array2=new JSONArray();
			try {

				// The sign from the last reply is sent back, and a successful reply replaces it.
				JSONObject jobj = api.getChartObject("syx5sh", "rx", sign, param);
				if (jobj != null) {
					if (!jobj.getString("datas").equals("")) {
						array=jobj.getJSONArray("datas");
						sign=jobj.getString("sign");
						tmpList.clear();
						// Keeps only the last ten rows. Element 0 of each row is the issue, and
						// elements 2, 3, 4 and 5 are bracketed comma lists, stripped and split
						// into string arrays for the four chart fields.
						for (int i = array.length()-10; i < array.length(); i++) {
							info=new Syx5ChartInfo();
							array2=array.getJSONArray(i);
							info.setIssue(array2.get(0).toString());
							info.setKuChart(array2.get(5).toString().replace("[", "").replace("]", "").split(","));
							info.setJoChar(array2.get(3).toString().replace("[", "").replace("]", "").split(","));
							info.setDxChar(array2.get(4).toString().replace("[", "").replace("]", "").split(","));
							info.setFbChart(array2.get(2).toString().replace("[", "").replace("]", "").split(","));
							
							tmpList.add(info);
						}
						// "0" marks success. An empty datas value or a JSON error returns null and
						// leaves the panel unchanged, with the progress bar still up if it was
						// showing.
						return "0";
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if ("0".equals(result)) {
				linearLayout_progressbar.setVisibility(View.GONE);
				list.clear();
				list.addAll(tmpList);
				// The data is set and the adapter reattached each time so the list view shows the
				// refreshed rows.
				rxAdapter.setdata(list);
				listview.setAdapter(rxAdapter);
			}
		}
	}
	/**
	 * Main-grid tap: clears result, moves the tapped ball to its next state, rebuilds result from
	 * every cell and recomputes count and money. This order is needed because each step reads what
	 * the one before it wrote.
	 */
	class GridLister implements OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			result="";
			View itemview=parent.getChildAt(position);
			Init_GridItem(itemview, position);
			InitSelectNumber(parent);
			GetInvestNumAndMoney();
		}
		
	}
	/**
	 * Taps on the first position grid; the two sibling listeners differ only in the list index
	 * they pass.
	 */
	class GridZhixLister implements OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			result="";	
			View itemview=parent.getChildAt(position);
			Init_GridItemList(itemview, position,0);
			initGridViewselectNumber();
			GetInvestNumAndMoney();
		}
		
	}
	
	/**
	 * Index 2 sends the tap to list3.
	 */
	class GridZhixLister_three implements OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			result="";
		
			View itemview=parent.getChildAt(position);
			Init_GridItemList(itemview, position,2);
			initGridViewselectNumber();
			GetInvestNumAndMoney();
		}
		
	}
	/**
	 * Index 1 sends the tap to list2.
	 */
	class GridZhixLister_two implements OnItemClickListener
	{

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			result="";	
			View itemview=parent.getChildAt(position);
			Init_GridItemList(itemview, position,1);
			initGridViewselectNumber();
			GetInvestNumAndMoney();
		}
		
	}
		
	/**
	 * 确认投注
	 */
	class jx11x5_ConfirmClick implements OnClickListener
	{
		/**
		 * A bet count of zero is stopped with a toast. Otherwise play, count, money and result go
		 * as strings to Sh11x5_listNumber and this screen finishes; the money text is also stored
		 * as txt_TotalMoney's tag.
		 */
		@Override
		public void onClick(View v) {
			
			if(Integer.parseInt(txt_InvestNum.getText()+"")==0)
			{
				Toast.makeText(Sh11x5_main.this, "注数不能为0",2000).show();
			}
			else
			{
				Intent intent = new Intent(Sh11x5_main.this,
						Sh11x5_listNumber.class);//运行另外一个类的活动		
				Bundle bundle = new Bundle();		
				bundle.putString("play", play+"");			
				bundle.putString("InvestNum", txt_InvestNum.getText()+"");
				bundle.putString("TotalMoney", txt_TotalMoney.getText()+"");	
				bundle.putString("result", result);
				intent.putExtras(bundle);
				txt_TotalMoney.setTag(txt_TotalMoney.getText());
				finish();
				startActivity(intent);
			}
			
		}
		
	}
	
	
	/**
	 * 选择玩法
	 */
	class ChangePlayListener implements OnClickListener 
	{
		/**
		 * Opens a single-choice list of the twelve plays with the current one checked. Picking one
		 * sets the static play and rebuilds the layout, which drops every current pick. It then
		 * switches between the position grids and the main grid and shows the cached miss table,
		 * or fetches it.
		 */
		@Override
		public void onClick(View v) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					Sh11x5_main.this);
			dialog.setTitle("玩法切换");

			dialog.setSingleChoiceItems(m_Items, play, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							play = which;
							InitLayout();
							if(play==8)
							{
								position_main.setVisibility(View.VISIBLE);
								position_three.setVisibility(View.GONE);
								grid_layout.setVisibility(View.GONE);
							}
							else if(play==10)
							{
								position_main.setVisibility(View.VISIBLE);
								position_three.setVisibility(View.VISIBLE);
								grid_layout.setVisibility(View.GONE);
							}
							else	
							{
								position_main.setVisibility(View.GONE);
								grid_layout.setVisibility(View.VISIBLE);
							}
							dialog.dismiss();
							if(ylMap.get(m_Items[play]) !=null&&ylMap.get(m_Items[play]).size()>0)
							{
								ylAdapter = new gp_ylAdapter(Sh11x5_main.this,ylMap.get(m_Items[play]));
								listview_yl.setAdapter(ylAdapter);
								if (play != 7)
								{
									UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
								} else {
									UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size() * 2);
								}	
								layout_yltj.setVisibility(View.VISIBLE);
								txt_yl_txt1.setText("下表为当前遗漏号码前"+(ylMap.get(m_Items[play]).size()-1)+"名");
							}
							else
							{
								new GetSyx5MissByPlayIdTask().execute("");
							}
							
						}
					});
			// Tapping outside or pressing back closes the list without changing play.
			MyDialog = dialog.create();
			MyDialog.show();
			MyDialog.setCancelable(true);
			MyDialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * 遗漏选择
	 */
	class ylListViewClick implements OnItemClickListener
	{

		/**
		 * Tapping a miss row bets that row's numbers directly, as one bet costing 2. Row 0 is the
		 * header and is ignored, and commas in the row's LotNumber become spaces, so "01,05" is
		 * sent as "01 05".
		 */
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ArrayList<Map<String, Object>> rows = ylMap.get(m_Items[play]);
			if(position>0 && rows != null && position < rows.size())
			{
				Intent intent = new Intent(Sh11x5_main.this,
						Sh11x5_listNumber.class);//运行另外一个类的活动		
				Bundle bundle = new Bundle();		
				bundle.putString("play", play+"");			
				bundle.putString("InvestNum", "1");
				bundle.putString("TotalMoney", "2");	
				bundle.putString("result", rows.get(position).get("LotNumber").toString().replace(",", " ")+"");
				intent.putExtras(bundle);
				txt_TotalMoney.setTag("2");
				finish();
				startActivity(intent);
			}
		}
		
	}
	
	
	/**
	 * 获取期号
	 * 
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		/**
		 * Before fetching, the running countdown is cancelled and the issue, timer, last issue and
		 * last result show placeholders, so no old timer keeps writing into them.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(countDownTimer!=null)
			{
				countDownTimer.cancel();
				countDownTimer=null;
			}
			txt_issue.setText("----");
			txt_Timer.setText("----");
			txt_lotteryResult.setText("-----");
			txt_upissue.setText("----");
		}
		
		/**
		 * Posts LotteryID to GetIsusesInfo and maps GetIsusesInfoResult to isusesinfo with Gson;
		 * any exception is logged and reported as false.
		 */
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
					b = isusesinfo != null ? true : false;
				}
			}
			
			catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"dlt_main_GetInfoIssueTask:" + e.getMessage());
			}
			return b;
		}

		/**
		 * The times are converted first because every branch below reads Day, Hour, Minute and
		 * Second.
		 */
		protected void onPostExecute(Boolean result) {
			if (result) {
				InitDate();
				// Day and Hour 0 with a negative Minute, or Minute 0 and a negative Second, mean the end time
				// passed within this minute. This is treated as drawing in progress: flag is set
				// and after a 5-second timer onFinish refetches the issue.
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {	
					// 开奖中
					textView.setText("离下期投注还有:");
					flag =true;
					countDownTimer=new myCountDown(5000,1000);
					countDownTimer.start();
				} 
				else 
				{	
					// For an open issue, the hot and miss data refresh the grid and a timer starts
					// for the remaining seconds. When Second is zero or negative, the timer starts
					// only after CheckDate borrows a minute. Cached miss rows are reused only when
					// rows exist and isusesinfo.Name equals the issue text shown at that moment;
					// otherwise they are fetched.
					flag=false;
					textView.setText("离截止还有:");
					InitHotAndMiss(isusesinfo.Hots, isusesinfo.Miss);
					if(Second>0)
					{
						countDownTimer=new myCountDown((Second+1)*1000,1000);
						countDownTimer.start();
					}
					else if(CheckDate())
					{
						countDownTimer=new myCountDown((Second+1)*1000,1000);
						countDownTimer.start();
					}
					txt_Timer.setText(GetTimeString()+"");
					
					if(ylMap.get(m_Items[play]) !=null)
					{
						if(ylMap.get(m_Items[play]).size()>0&&isusesinfo.Name.equals(txt_issue.getText().toString()))
						{
							ylAdapter = new gp_ylAdapter(Sh11x5_main.this,ylMap.get(m_Items[play]));
							listview_yl.setAdapter(ylAdapter);
							if (play != 4)
							{
								UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
							} else {
								UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size() * 2-1);
							}	
							
						}
						else{
							new GetSyx5MissByPlayIdTask().execute("");
						}
					}
					else{
						new GetSyx5MissByPlayIdTask().execute("");
					}
					txt_issue.setText(isusesinfo.Name);
					txt_upissue.setText(isusesinfo.LastIsuseName);
					txt_lotteryResult.setText(isusesinfo.WinLotteryNumber);
				}
			}
			else {
				// On failure the placeholders stay and no timer is running, since onPreExecute
				// already cancelled it.
				Toast.makeText(Sh11x5_main.this.getApplicationContext(),"获取期号失败", 1000).show();
			}
		}
	}

	
}
