/*
 * Runs a number-picking screen with twelve play types, indexed 0 to 11 by the static field play.
 * Ball taps update per-ball tags, the counters or the per-position lists, then rebuild the result
 * string and ask jx11x5_dismountTicket for the bet count and money. A background fetch loads the
 * current issue; InitDate turns its end time into Day/Hour/Minute/Second, and myCountDown with
 * CheckDate counts those fields down and refetches when time runs out. A second fetch fills the
 * static ylMap miss table for the current play. Pulling the scroll view down loads and reveals a
 * trend chart. Confirm passes play, count, money and result to jx11x5_listNumber.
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
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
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

/**
 * Each ball view in the grids carries an Integer tag that holds its state: null or 0 is
 * unselected, 1 is selected and shown red, and 2 is the dan mark shown blue. Only plays 1 to 6, 9
 * and 11 ever set tag 2.
 */
public class jx11x5_main extends Activity {

	private TextView txt_issue;

	private LinearLayout layout_main;
	
	private LinearLayout layout_menu;

	private TextView txt_Timer;

	private TextView txt_lotteryResult;

	private TextView txt_upissue;

	private LinearLayout linearLayout_progressbar;
	
	private LinearLayout jx_dt_tips;

	public jx11x5_GridViewAdapter grid_Adapter;

	private Dialog MyDialog;

	/**
	 * Has no fraction digits. onTick uses it to turn a whole-second count into text before parsing
	 * it back to an int.
	 */
	DecimalFormat df = new DecimalFormat("#");

	/**
	 * Read from the launching intent. On back, true sends the user to jx11x5_listNumber instead of
	 * finishing.
	 */
	private boolean SelectFlag = false;

	/**
	 * Number of balls with tag 1 in rx_Gridview. Init_GridItem and Init_RandomGridItem keep it in
	 * step with the tags.
	 */
	private int number_rx = 0;

	/**
	 * Number of balls with tag 2 in rx_Gridview. A value above zero makes the result string carry
	 * a "|" section.
	 */
	private int number_dan = 0;

	/**
	 * Ticket text passed on confirm. Plays on the shared grid give zero-padded numbers joined by
	 * spaces, with dan numbers before a "|" when any exist. Plays 8 and 10 give one group per
	 * position, separated by commas.
	 */
	private String result = "";

	/**
	 * Static, so the chosen play carries over to later instances of this screen; it starts at 4.
	 * The same value indexes m_Items, explain and playIds, so those three arrays must stay
	 * aligned.
	 */
	private static int play = 4;

	/**
	 * Play names shown in the switch dialog. They also serve as the keys of ylMap.
	 */
	private final String[] m_Items = { "任选一", "任选二", "任选三", "任选四", "任选五",
			"任选六", "任选七", "任选八", "前二直选", "前二组选", "前三直选", "前三组选" };

	private TextView txt_InvestNum;

	private TextView txt_TotalMoney;

	private TextView txt_changePlay;

	private TextView txt_paly;

	private TextView txt_explain;

	private TextView txt_confirm;

	private TextView txt_CheckResult;

	private ListView listview_yl;

	private TextView txt_yl_txt1;

	private LinearLayout layout_yltj;

	private ScrollView scrollview;

	/**
	 * Static cache of miss-table rows keyed by play name. Row 0 of each list is a header, which is
	 * why the label shows size - 1 and clicks on position 0 are ignored. It is emptied only when
	 * the screen is left through the back key.
	 */
	private static Map<String, ArrayList<Map<String, Object>>> ylMap = new HashMap<String, ArrayList<Map<String, Object>>>();

	private gp_ylAdapter ylAdapter;
	
	private LinearLayout mlayout_chart;
	
	private TextView  textView;

	/**
	 * Sent as playId by GetSyx5MissByPlayIdTask. Index 9 holds 7011 and index 10 holds 7010, so
	 * the order must be kept as written to match each play.
	 */
	private int[] playIds = { 7001, 7002, 7003, 7004, 7005, 7006, 7007, 7008,
			7009, 7011, 7010, 7012 };

	/**
	 * Rule text for each play, indexed by play and shown by InitData.
	 */
	private String[] explain = {
			"至少选择1个号码投注，选号与开奖号码第1位一致即中奖13元 ",
			"至少选择2个号码投注，选号与开奖号码任意2位一致即中奖6元",
			"至少选择3个号码投注，选号与开奖号码任意3位一致即中奖19元 ",
			"至少选择4个号码投注，选号与开奖号码任意4位一致即中奖78元",
			"至少选择5个号码投注，选号与开奖号码全部一致即中奖540元",
			"至少选择6个号码投注，选号与开奖号码任意5位一致即中奖90元",
			"至少选择7个号码投注，选号与开奖号码任意5位一致即中奖26元",
			"至少选择8个号码投注，选号与开奖号码任意5位一致即中奖9元",
			"每位各选1个或多个号码投注，选号与开奖号码前2位号码(顺序一致),即中奖130元",
			"至少选择2个号码投注，选号与开奖号码前2位号码(顺序不限),即中奖65元 ",
			"每位各选1个或多个号码投注，选号与开奖号码前3位号码(顺序一致),即中奖1170元",
			"至少选择3个号码投注，选号与开奖号码前3位号码(顺序不限),即中奖195元" };

	/**
	 * Backs grid_Adapter. InitHotAndMiss refills it in place, so the adapter must keep this same
	 * list instance.
	 */
	List<Map<String, List<String>>> list_ylAndrh = new ArrayList<Map<String, List<String>>>();

	private GridView rx_Gridview;

	private GridView rx_GridView_one;

	private GridView rx_GridView_two;

	private GridView rx_GridView_three;

	private LinearLayout position_main;
	
	private LinearLayout position_three;
	
	private LinearLayout grid_layout;

	/**
	 * list1, list2 and list3 hold the numbers picked for positions one, two and three in plays 8
	 * and 10, as unpadded strings such as "7".
	 */
	private List<String> list1 = new ArrayList<String>();

	private List<String> list2 = new ArrayList<String>();

	private List<String> list3 = new ArrayList<String>();

	/**
	 * Starts true and is set to false the first time the bottom menu is revealed. It is never set
	 * back, so after that any touch away from the bottom edge hides the menu.
	 */
	private Boolean Hide = true;

	private AlphaAnimation alpha = null;

	private int screenHeight = 0;

	private SensorHelp sensorHelper;

	SensorEventListener sensorListener = null;

	/**
	 * Time left until the issue closes, split into fields. InitDate sets these fields, CheckDate
	 * rolls them down one minute at a time, and onTick rewrites Second.
	 */
	public int Day = 0;

	public int Hour = 0;

	public int Minute = 0;

	public int Second = 0;

	private IsusesInfo isusesinfo = null;

	private myCountDown countDownTimer = null;

	/**
	 * Set only when onPause cancels a running timer. onResume fetches the issue again only in that
	 * case.
	 */
	private Boolean IsonPause = false;

	/**
	 * True while the fetched issue is already closed. onFinish then refetches at once instead of
	 * showing the end dialog.
	 */
	private boolean flag = false;
	
	/**
	 * 0 while the chart panel is hidden and 1 while it is shown. This keeps a pull gesture from
	 * starting a second chart load.
	 */
	private int state = 0;
	
	Syx5ChartInfo info ;
	TranslateAnimation mShowAction;
	TranslateAnimation mHiddenAction;
	Chart_11x5_rxAdapter rxAdapter;
	Layout_11x5_rxListView listview;
	/**
	 * Chart rows shown by rxAdapter. They are replaced only on the UI thread in
	 * GetXtChartTask.onPostExecute.
	 */
	private List<Syx5ChartInfo> list = new ArrayList<Syx5ChartInfo>();
	
	/**
	 * Token returned by the chart service and sent back on the next chart request.
	 */
	private String sign ="";
	
	/**
	 * Counts strong sensor readings. Every second reading over the threshold triggers a random
	 * pick.
	 */
	private int zlFlag=0;
	private jx11x5_dismountTicket jx11x5_Ticket;
	
	/**
	 * The setup order matters: the ticket must exist before any count is computed, GetScreen must
	 * run before the menu listener reads screenHeight, and InitUI must find the views before
	 * InitLayout and InitLister use them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jx11x5_main);
		MyApplication.getInstance().addActivity(this);
		jx11x5_Ticket = new jx11x5_dismountTicket();
		initAnimation();
		this.GetScreen();
		this.GetReturnData();
		this.InitUI();
		this.InitLayout();
		this.InitLister();
		// With a network, the issue is fetched with lottery id 70; the same id is used for the
		// notice and chart screens. Without one, the timer and issue fields show dashes.
		if (AutoUpdate.isNetworkAvailable(this)){
			if (countDownTimer == null) {
				new GetInfoIssueTask().execute(70);
			}
		}else{
			InitIssueAndTime();
		}
		
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "11选5(新)");
		Menu.InitMenu(this,"Lottery");
		this.registerzlgy();
	}

	/**
	 * Builds the slide animations for the chart panel. mShowAction moves it from one full
	 * own-height above down into place, mHiddenAction moves it back up, and each takes 500 ms.
	 */
	private void initAnimation(){
		//动画初始化
		mShowAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF,0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f);        
		mShowAction.setFillEnabled(true); 
		mShowAction.setDuration(500);
		
		//动画隐藏
		mHiddenAction = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF,0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, 0.0f, 
				TranslateAnimation.RELATIVE_TO_SELF, -1.0f);        
		mHiddenAction.setFillEnabled(true);
		mHiddenAction.setDuration(500);
	}
	

	/**
	 * Only SelectFlag is read from the intent. A missing extra leaves it false.
	 */
	private void GetReturnData() {
		Intent intent = this.getIntent();
		if (intent != null) {
			SelectFlag = intent.getBooleanExtra("SelectFlag", false);
		}
	}

	/**
	 * Finds the views, keeps the chart panel hidden (8 is View.GONE) and wires the chart click and
	 * the pull-to-show gesture.
	 */
	private void InitUI() {
		
		 mlayout_chart = (LinearLayout)findViewById(R.id.chart_11x5jx_main_layout);
		 mlayout_chart.setVisibility(8);
		 linearLayout_progressbar = (LinearLayout) findViewById(R.id.chart_11x5jx_layout_progressbar);
		 state=0;
		 listview=(Layout_11x5_rxListView)findViewById(R.id.jx11x5_fbchart);
		 rxAdapter=new Chart_11x5_rxAdapter(this,list,0);
		 // Opens the trend screen that matches the current play: 0 gets a first-position chart, 1
		 // to 7 share one chart, and 8 to 11 each have their own.
		 mlayout_chart.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					if (play==0) {
						Intent intent=new Intent(jx11x5_main.this,Syx5_q1chart.class);
						intent.putExtra("lotId", 70);
						startActivity(intent);
					}else if (play>=1&&play<=7) {
						Intent intent=new Intent(jx11x5_main.this,Syx5_rxChart.class);
						intent.putExtra("lotId", 70);
						startActivity(intent);
					}else if(play==8){
						Intent intent=new Intent(jx11x5_main.this,Syx5q2_zhixChart.class);
						intent.putExtra("lotId", 70);
						startActivity(intent);
					}else if(play==9){
						Intent intent=new Intent(jx11x5_main.this,Syx5_zux2Chart.class);
						intent.putExtra("lotId", 70);
						startActivity(intent);
					}else if(play==10){
						Intent intent=new Intent(jx11x5_main.this,Syx5q3_zhixChart.class);
						intent.putExtra("lotId", 70);
						startActivity(intent);
					}else if(play==11){
						Intent intent=new Intent(jx11x5_main.this,Syx5_zux3Chart.class);
						intent.putExtra("lotId", 70);
						startActivity(intent);
					}

					
				}
			});
		 txt_lotteryResult = (TextView) findViewById(R.id.jx11x5_txt_lotteryResult);
		 txt_upissue = (TextView) findViewById(R.id.jx11x5_txt_upIssue);
		 layout_main = (LinearLayout) findViewById(R.id.jx11x5_layout_main);
		 layout_menu = (LinearLayout) findViewById(R.id.jx11x5_main_menu);
		 txt_Timer = (TextView) findViewById(R.id.jx11x5_main_Txt_Timer);
		 txt_issue = (TextView) findViewById(R.id.jx11x5_main_txt_issue);
		 txt_InvestNum = (TextView)findViewById(R.id.jx11x5_main_InvestNum);
		 txt_TotalMoney = (TextView)findViewById(R.id.jx11x5_main_CountMoney);
		 txt_changePlay = (TextView)findViewById(R.id.jx11x5_main_txt_ChangePlay);
		 txt_paly = (TextView)findViewById(R.id.jx11x5_main_txt_play);
		 txt_explain = (TextView)findViewById(R.id.jx11x5_main_txt_explain);
		 txt_confirm = (TextView)findViewById(R.id.jx11x5_main_txt_mainConfirm);
		 txt_CheckResult = (TextView)findViewById(R.id.jx11x5_main_txt_CheckResult);
		 txt_yl_txt1 = (TextView)findViewById(R.id.jx11x5_main_yl_txt1);
		 textView =(TextView)findViewById(R.id.jx11x5_main_time);
		 listview_yl = (ListView)findViewById(R.id.jx11x5_main_yl_list);
		 layout_yltj = (LinearLayout) findViewById(R.id.layout_yltj);
		 rx_Gridview = (GridView)findViewById(R.id.jx11x5_main_GridView_rx);
		 jx_dt_tips=(LinearLayout) findViewById(R.id.jx_dt_tips);
		 grid_layout=(LinearLayout) findViewById(R.id.jx11x5_main_grid_layout);
		 rx_GridView_one = (GridView)findViewById(R.id.main_11x5_GridView_zhix_one);
		 
		 rx_GridView_two = (GridView)findViewById(R.id.main_11x5_GridView_zhix_two);
		
		 rx_GridView_three = (GridView)findViewById(R.id.main_11x5_GridView_zhix_three);
		 
		 position_main = (LinearLayout) findViewById(R.id.main_11x5_layout);
		 
		 position_three =(LinearLayout) findViewById(R.id.main_11x5_ll_position_three);
		 
		 scrollview = (ScrollView)findViewById(R.id.scrollView_jx11x5);
		 position_main.setVisibility(View.GONE);
		 rx_Gridview.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		 
		 rx_GridView_one.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		 
		 rx_GridView_two.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		 
		 rx_GridView_three.setSelector(new ColorDrawable(Color.TRANSPARENT));
			 

		 // Watches drags on the scroll view to show or hide the chart panel. Returning false
		 // leaves normal scrolling untouched.
		 scrollview.setOnTouchListener(new View.OnTouchListener() {
			 int startY=0;
			 int CurrY=0;
			 @Override
			 public boolean onTouch(View arg0, MotionEvent event) {
				 switch (event.getAction()) {
				 // ACTION_DOWN has no break, so it falls into the move handling. The delta is zero
				 // on that first event.
				 case MotionEvent.ACTION_DOWN:
					 startY = (int)event.getY();
				 case MotionEvent.ACTION_MOVE:
					 if(startY==0){
						 startY = (int)event.getY();
					 }
					 CurrY = (int)event.getY();
					 // A downward step of more than 25 px while the list is at the top shows the
					 // chart once, since state goes to 1. The progress bar appears only if no
					 // chart rows have loaded yet.
					 if((CurrY - startY > 25)  && (scrollview.getScrollY() == 0)){
						 if(state==0){
							 state = 1;
							 new GetXtChartTask().execute();
							 mlayout_chart.setVisibility(View.VISIBLE);
							 if(list.size()>0){
								 linearLayout_progressbar.setVisibility(View.GONE);
							 }
							 else{
								 linearLayout_progressbar.setVisibility(View.VISIBLE);

							 }
							 mlayout_chart.startAnimation(mShowAction);
						 }
					 }else if((CurrY - startY < -40) && (state==1)){
						 // An upward step of more than 40 px hides the panel only when the view
						 // has already scrolled away from the top. It then resets state and
						 // scrolls back to 0.
						 if(scrollview.getScrollY()!=0){
							 mlayout_chart.clearAnimation();
							 mlayout_chart.setVisibility(View.GONE);
							 state=0;
							 scrollview.scrollTo(0, 0);
						 }
					 } 

					 // startY moves to each new position, so both thresholds apply to the step
					 // between two touch events, not to the whole drag.
					 startY = CurrY;
					 break;
				 case MotionEvent.ACTION_UP:
					 startY=0;
					 break;
				 default:
					 break;
				 }
				 return false;
			 }
		 });
		
	}

	/**
	 * Play switches call this too. The selection resets before the grid adapter is rebuilt for the
	 * new play.
	 */
	private void InitLayout() {
		this.InitData();
		this.InitGrid();
	}

	private void InitIssueAndTime() {
		txt_Timer.setText("----");
		txt_issue.setText("----");
	}

	/**
	 * Clears all picks and counters and shows the name and rule text for the current play.
	 */
	private void InitData() {
		list1.clear();
		list2.clear();
		list3.clear();
		number_rx = 0;
		number_dan = 0;
		txt_InvestNum.setText("0");
		txt_TotalMoney.setText("0");
		txt_paly.setText("" + m_Items[play]);
		txt_explain.setText("" + explain[play]);
		result = "";
		// The dan tips appear for exactly the plays in which Init_GridItem allows tag 2.
		if((play>0 && play<7) || play==9 ||play==11){
			jx_dt_tips.setVisibility(View.VISIBLE);
		}else{
			jx_dt_tips.setVisibility(View.GONE);
		}
		
	}

	/**
	 * Creates a new adapter for each call. For plays 8 and 10 that one adapter backs every
	 * position grid and the shared grid is hidden. For other plays, visibility is left to
	 * ChangePlayListener.
	 */
	private void InitGrid() {
		grid_Adapter = new jx11x5_GridViewAdapter(this, list_ylAndrh, play);
		rx_Gridview.setAdapter(grid_Adapter);
		
		if(play == 8) {

			position_main.setVisibility(View.VISIBLE);
			position_three.setVisibility(View.GONE);
			grid_layout.setVisibility(View.GONE);
			rx_GridView_one.setAdapter(grid_Adapter);

			rx_GridView_two.setAdapter(grid_Adapter);
			scrollview.smoothScrollTo(0, 0);
		}else if(play == 10) {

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
	 * Position grids one, two and three write to list1, list2 and list3 through the list indexes
	 * 0, 1 and 2.
	 */
	private void InitLister() {

		rx_Gridview.setOnItemClickListener(new GridLister());
		
		rx_GridView_one.setOnItemClickListener(new GridZhixLister());
		
		rx_GridView_two.setOnItemClickListener(new GridZhixLister_two());
		
		rx_GridView_three.setOnItemClickListener(new GridZhixLister_three());

		txt_changePlay.setOnClickListener(new ChangePlayListener());

		txt_paly.setOnClickListener(new ChangePlayListener());

		txt_confirm.setOnClickListener(new jx11x5_ConfirmClick());
		
		// The popup's first button opens the draw-notice screen for lottery 70, and the second
		// opens jx11x5_listNumber.
		txt_CheckResult.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new PopupWindowOpenNumber(jx11x5_main.this).InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick() {
					
					@Override
					public void SecondBtnClick() {
						Intent intent = new Intent(jx11x5_main.this, jx11x5_listNumber.class);
						startActivity(intent);
					}
					
					@Override
					public void FirstBtnClick() {
						Intent intent = new Intent(jx11x5_main.this,Notice_classify.class);
						Bundle bn = new Bundle();
						bn.putInt("LotteryID", 70);
						intent.putExtras(bn);
						startActivity(intent);	
						
					} 
				}, txt_CheckResult);
				
			}
		});

		listview_yl.setOnItemClickListener(new ylListViewClick());

		// A touch within 60 px of the screen's bottom edge, measured in raw screen pixels, fades
		// the menu in from half opacity over one second. Any other touch hides it once it has been
		// shown.
		layout_main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if ((screenHeight - event.getRawY()) <= 60) {

					alpha = new AlphaAnimation(0.5f, 1f);
					alpha.setDuration(1000);
					layout_menu.startAnimation(alpha);
					Hide = false;
					layout_menu.setVisibility(View.VISIBLE);
				} else {
					if (!Hide) {
						layout_menu.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});

	}

	/**
	 * Stores the display height in pixels for the bottom-edge test in the menu listener.
	 */
	private void GetScreen() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
	}

	/**
	 * Rebuilds result from the tags of every child view, in the order the children sit, so child i
	 * is ball i + 1. Example: ball 3 selected and ball 7 marked dan with number_dan 1 gives
	 * "07|03".
	 */
	private void InitSelectNumber(AdapterView<?> parent) {
		String tmpNumberDan = "";
		result = "";
		for (int i = 0; i < parent.getCount(); i++) {
			View v = parent.getChildAt(i);
			TextView textview = (TextView) v.findViewById(R.id.Init_ball);
			// Plays 0 and 7 never use tag 2, so only selected balls are read.
			if (play == 0 || play == 7) {
				if ((Integer) textview.getTag() == 1) {
					result += ((i + 1) >= 10 ? (i + 1) : ("0" + (i + 1))) + " ";
				}
			} else {
				if ((Integer) textview.getTag() == 1) {
					result += ((i + 1) >= 10 ? (i + 1) : ("0" + (i + 1))) + " ";
				} else if ((Integer) textview.getTag() == 2) {
					tmpNumberDan += ((i + 1) >= 10 ? (i + 1) : ("0" + (i + 1)))
							+ " ";
				}
			}
		}
		Log.i("result", result);
		// The trim drops the trailing space before the dan section is put in front.
		if (number_dan > 0) {
			result = result.trim();
			result = tmpNumberDan.trim() + "|" + result;
		}
	}

	// 按位拼接三组号码

	private void initGridViewselectNumber() {   
		// Appends to result without clearing it, so callers empty result first. Example: list1
		// {"10", "3"} and list2 {"1"} give "03 10,01 ". The last group keeps its trailing space.
		sortList(list1);
		sortList(list2);
		sortList(list3);
		for (int i = 0; i < list1.size(); i++) {
			result += Integer.parseInt(list1.get(i)) > 9 ? list1.get(i)+" " :("0" + list1.get(i)+" ");
		}
		result = result.trim();
		if (list2.size()>0) {
			result += ",";
		}
		for (int i = 0; i < list2.size(); i++) {
			result += Integer.parseInt(list2.get(i)) > 9 ? list2.get(i)+" " :("0" + list2.get(i)+" ");
		}
		
		result = result.trim();
		if (list3.size()>0) {
			result += ",";
		}
		for (int i = 0; i < list3.size(); i++) {
			result += Integer.parseInt(list3.get(i)) > 9 ? list3.get(i)+" " :("0" + list3.get(i)+" ");
		}
	}

	
	/**
	 * Sorts numerically through Double, so "9" comes before "10". A non-numeric entry throws
	 * NumberFormatException.
	 */
	private void sortList(List<String> list) {
		Collections.sort(list, new Comparator() {
		    public int compare(Object o1, Object o2) {
		    	Double temp1 = new Double((String) o1);
		        Double temp2 = new Double((String) o2);
		        return temp1.compareTo(temp2);
		    }
		});

	}
	
	
	// 机选之后拼接选号
	private void InitRandomSelectNumber(GridView parent) {
		// Same scan as InitSelectNumber, but here the dan numbers are placed after the "|" instead
		// of before it.
		String tmpNumberDan = "";
		result = "";
		for (int i = 0; i < parent.getCount(); i++) {
			View v = parent.getChildAt(i);
			TextView textview = (TextView) v.findViewById(R.id.Init_ball);
			if (play == 0) {
				if ((Integer) textview.getTag() == 1) {
					result += ((i + 1) >= 10 ? (i + 1) : ("0" + (i + 1))) + " ";
				}
			} else {
				if ((Integer) textview.getTag() == 1) {
					result += ((i + 1) >= 10 ? (i + 1) : ("0" + (i + 1))) + " ";
				} else if ((Integer) textview.getTag() == 2) {
					tmpNumberDan += ((i + 1) >= 10 ? (i + 1) : ("0" + (i + 1)))
							+ " ";
				}
			}
		}
		if (number_dan > 0) {
			result = result.trim();
			result += "|" + tmpNumberDan.trim();
		}
	}

	/**
	 * Number holds zero-based positions, so the value 0 selects ball 1. Both counters are reset
	 * and number_rx is recounted from the picks. Every ball's text is reset to its number, which
	 * also clears any dan label, and the device vibrates once per ball.
	 */
	private void Init_RandomGridItem(GridView parent, int[] Number) {
		number_rx = 0;
		number_dan = 0;
		for (int i = 0; i < parent.getCount(); i++) {
			int flag = 0;
			View v = parent.getChildAt(i);
			TextView textview = (TextView) v.findViewById(R.id.Init_ball);
			textview.setText("" + (i + 1));
			VibrateHelp.Vibrate(this, 0, 50);
			if (play == 0) {
				for (int j = 0; j < Number.length; j++) {
					if (Number[j] == i) {
						flag = 1;
						break;
					}
				}
				if (flag == 1) {
					textview.setTag(1);
					textview.setTextColor(Color.rgb(255, 255, 255));// 获取和设置文字的颜色
					textview.setBackgroundResource(R.drawable.red);
					number_rx++;
				} else {
					textview.setTag(0);
					textview.setBackgroundResource(R.drawable.hui);
					textview.setTextColor(Color.rgb(0, 0, 0));// 获取和设置文字的颜色
				}
			} else {
				for (int j = 0; j < Number.length; j++) {
					if (Number[j] == i) {
						flag = 1;
						break;
					}
				}
				if (flag == 1) {
					textview.setTag(1);
					textview.setTextColor(Color.rgb(255, 255, 255));// 获取和设置文字的颜色
					textview.setBackgroundResource(R.drawable.red);
					number_rx++;
				} else {
					textview.setTag(0);
					textview.setBackgroundResource(R.drawable.hui);
					textview.setTextColor(Color.rgb(0, 0, 0));// 获取和设置文字的颜色
				}
			}
		}
	}
	
	
	
	/**
	 * Clears the given position list, then marks the picked balls on one position grid and adds
	 * their one-based numbers to the list as strings.
	 */
	private void Init_RandomGridItem2(GridView parent, int[] Number,List<String> list) {
		list.clear();

		for (int i = 0; i < parent.getCount(); i++) {
			int flag = 0;
			View v = parent.getChildAt(i);
			TextView textview = (TextView) v.findViewById(R.id.Init_ball);
			VibrateHelp.Vibrate(this, 0, 50);

			for (int j = 0; j < Number.length; j++) {
				if (Number[j] == i) {
					flag = 1;
					break;
				}

			}
			if (flag == 1) {
				textview.setTag(1);
				textview.setTextColor(Color.rgb(255, 255, 255));// 获取和设置文字的颜色
				textview.setBackgroundResource(R.drawable.red);
				list.add((i + 1) + "");

			} else {
				textview.setTag(0);
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));// 获取和设置文字的颜色
			}

		}
	}

	/**
	 * Counts bets for the current play. Plays 8 and 10 count from the position lists, and all
	 * other plays count from number_rx and number_dan.
	 */
	private void GetInvestNumAndMoney() {
		switch (play) {
		// 任选一

		case 0:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket.GetLotteryInvestNum_rx1(
							number_rx));
			break;

		//二
		case 1:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket.GetLotteryInvestNum_rx2(
							 number_rx, number_dan));
			break;
		// 三

		case 2:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket.GetLotteryInvestNum_rx3(
							number_rx, number_dan));
			break;
			// 四

		case 3:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket.GetLotteryInvestNum_rx4(
							number_rx, number_dan));
			break;
			// 五

		case 4:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket
							.GetLotteryInvestNum_rx5(number_rx, number_dan));
			break;
			// 六
		case 5:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket
							.GetLotteryInvestNum_rx6(number_rx, number_dan));
			break;
			// 七
		case 6:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket
							.GetLotteryInvestNum_rx7(number_rx, number_dan));
			break;
			// 八
		case 7:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket
							.GetLotteryInvestNum_rx8(number_rx, number_dan));
			break;
//     前二直选多少注
		case 8:
			txt_InvestNum.setText(""
					+ jx11x5_Ticket
							.GetLotteryInvestNum_q2zhix(list1, list2));
			break;
//			前二组选多少注
		case 9:
			txt_InvestNum
					.setText(""
							+ jx11x5_Ticket
									.GetLotteryInvestNum_q2(number_rx,
											number_dan));
			break;
//			前三直选  
		case 10:
			txt_InvestNum
					.setText(""

							+ jx11x5_Ticket.GetLotteryInvestNum_q3zhix(list1, list2, list3));

			break;
//			前三组选多少注
		case 11:
			txt_InvestNum
					.setText(""
							+ jx11x5_Ticket
									.GetLotteryInvestNum_q3(number_rx,
											number_dan));
			break;

		}
		// The money comes from the same ticket object, which onCreate creates once.
		txt_TotalMoney.setText("" + jx11x5_Ticket.GetTotalMoney());
	}

	/**
	 * Plays 0 and 7 only toggle between unselected and selected. The other plays cycle a ball
	 * through unselected, selected and dan, and skip the dan step once the play's dan limit is
	 * reached.
	 */
	private void Init_GridItem(View v, int position) {
		TextView textview = (TextView) v.findViewById(R.id.Init_ball);
		VibrateHelp.Vibrate(this, 0, 50);
		if (play == 0 || play == 7) {
			textview.setBackgroundResource(R.drawable.red);
			if ((textview.getTag() == null)
					|| Integer.parseInt("" + textview.getTag()) == 0) {
				textview.setTag(1);
				textview.setText("" + (position + 1));
				textview.setTextColor(Color.rgb(255, 255, 255));
				number_rx++;
			} else if (Integer.parseInt("" + textview.getTag()) == 1) {
				textview.setTag(0);
				textview.setText("" + (position + 1));
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));
				number_rx--;
			}
		} else {
			if ((textview.getTag() == null)
					|| Integer.parseInt("" + textview.getTag()) == 0) {
				textview.setTag(1);
				textview.setText("" + (position + 1));
				textview.setTextColor(Color.rgb(255, 255, 255));// 获取和设置文字的颜色
				textview.setBackgroundResource(R.drawable.red);
				number_rx++;
			} else if (Integer.parseInt("" + textview.getTag()) == 1) {
				// Dan limits per play: one for play 1, rising to six for play 6, one for play 9
				// and two for play 11. While a limit is not reached, a second tap turns a selected
				// ball into a dan and moves one count from number_rx to number_dan.
				if ((number_dan < 1 && play == 1) || (number_dan < 2 && play == 2)
						|| (number_dan < 3 && play == 3)
						|| (number_dan < 4 && play == 4)
						|| (number_dan < 5 && play == 5)
						|| (number_dan < 6 && play == 6)
						 || (number_dan < 1 && play == 9)
						 || (number_dan < 2 && play == 11)) {
					textview.setTag(2);
					textview.setBackgroundResource(R.drawable.blue);
					textview.setText("胆");
					textview.setTextColor(Color.rgb(255, 255, 255));
					number_dan++;
					number_rx--;
				} else if (play == 1) {
					if (Integer.parseInt("" + textview.getTag()) == 1) {
						textview.setTag(0);
						textview.setText("" + (position + 1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx--;
					}
				} else if (play == 2) {
					if (Integer.parseInt("" + textview.getTag()) == 1) {
						textview.setTag(0);
						textview.setText("" + (position + 1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx--;
					}
				} else if (play == 3) {
					if (Integer.parseInt("" + textview.getTag()) == 1) {
						textview.setTag(0);
						textview.setText("" + (position + 1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx--;
					}
				} else if (play == 4) {
					if (Integer.parseInt("" + textview.getTag()) == 1) {
						textview.setTag(0);
						textview.setText("" + (position + 1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx--;
					}
				} else if (play == 5) {
					if (Integer.parseInt("" + textview.getTag()) == 1) {
						textview.setTag(0);
						textview.setText("" + (position + 1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx--;
					}
				} else if (play == 6) {
					if (Integer.parseInt("" + textview.getTag()) == 1) {
						textview.setTag(0);
						textview.setText("" + (position + 1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx--;
					}
				} else if (play == 9) {
					if (Integer.parseInt("" + textview.getTag()) == 1) {
						textview.setTag(0);
						textview.setText("" + (position + 1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx--;
					}
				} else if (play == 11) {
					if (Integer.parseInt("" + textview.getTag()) == 1) {
						textview.setTag(0);
						textview.setText("" + (position + 1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx--;
					}

				}
			} else if (Integer.parseInt("" + textview.getTag()) == 2) {
				// A third tap on a dan clears it and frees one dan slot.
				textview.setTag(0);
				textview.setText("" + (position + 1));
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));
				number_dan--;

			}
		}
	}

	// 各个list赋值
	
	private void Init_GridItemList(View v, int position,int k) {
		// Toggles one ball on a position grid and keeps list k in step with it. A ball that is
		// already selected is removed from the list again.
		TextView textview = (TextView) v.findViewById(R.id.Init_ball);
		VibrateHelp.Vibrate(this, 0, 50);
		textview.setBackgroundResource(R.drawable.red);
		if ((textview.getTag() == null)
				|| Integer.parseInt("" + textview.getTag()) == 0) {
			textview.setTag(1);
			textview.setText("" + (position + 1));
			textview.setTextColor(Color.rgb(255, 255, 255));
			addGriddata((position + 1)	+ "",k);
		} else if (Integer.parseInt("" + textview.getTag()) == 1) {
			textview.setTag(0);
			textview.setText("" + (position + 1));
			textview.setBackgroundResource(R.drawable.hui);
			textview.setTextColor(Color.rgb(0, 0, 0));
			rmoveGriddata((position + 1) + "",k);
		}
	}

	/**
	 * k is the position index: 0, 1 or 2. Any other value changes nothing.
	 */
	private void addGriddata(String ball,int k) {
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
	 * Removes the first entry equal to ball, matched by string equality.
	 */
	private void rmoveGriddata(String ball,int k) {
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
	 * Each of Hots and Miss must be JSON text whose first element is itself an array. Example:
	 * "[[1,2,3]]" gives element "[1,2,3]", then the list "1", "2", "3". If either string is empty,
	 * the adapter data just stays cleared.
	 */
	private void InitHotAndMiss(String Hots, String Miss) {
		list_ylAndrh.clear();
		if (Hots.length() > 0 && Miss.length() > 0) {
			List<String> HotList = new ArrayList<String>();
			List<String> MissList = new ArrayList<String>();
			Map<String, List<String>> map = new HashMap<String, List<String>>();
			try {
				// The brackets are stripped and the text is split on commas, so the values stay as
				// strings. No numbers are parsed here.
				String[] tmpArr = new JSONArray(Hots).get(0).toString()
						.replace("[", "").replace("]", "").split("\\,");
				for (String tmp : tmpArr) {
					HotList.add(tmp);
				}
				map.put("Hots", HotList);

				tmpArr = new JSONArray(Miss).get(0).toString().replace("[", "")
						.replace("]", "").split("\\,");
				for (String tmp : tmpArr) {
					MissList.add(tmp);
				}
				map.put("Miss", MissList);
				list_ylAndrh.add(map);
				grid_Adapter.notifyDataSetChanged();
				// The selection is reset after new hot and miss data arrive, so earlier picks are
				// dropped.
				InitData();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * InitData first clears all picks, and then fresh random numbers are drawn from 11 balls.
	 * Plays 0 to 7 draw play + 1 balls, play 9 draws 2 and play 11 draws 3. Plays 8 and 10 draw
	 * one ball for each position grid.
	 */
	private void InitRadomSelectNmber() {
		this.InitData();
		int[] tmpNumber2 = null;
		int[] randomNumber = null;
		if (play == 0) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 1);
		} else if (play == 1) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 2);

		} else if (play == 2) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 3);

		} else if (play == 3) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 4);

		} else if (play == 4) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 5);

		} else if (play == 5) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 6);

		} else if (play == 6) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 7);

		} else if (play == 7) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 8);

		}else if (play==8) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 1);
			tmpNumber2 = RandomNumber.GetRandomNumber1(11, 1);
			Init_RandomGridItem2(rx_GridView_one, randomNumber,list1);
			Init_RandomGridItem2(rx_GridView_two, tmpNumber2,list2);
			initGridViewselectNumber();
		}else if (play==9) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 2);
			
			
		}else if (play==10) {
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 1);
			tmpNumber2 = RandomNumber.GetRandomNumber1(11, 1);
			int[] tmpNumber3 =RandomNumber.GetRandomNumber1(11, 1);
			Init_RandomGridItem2(rx_GridView_one, randomNumber,list1);
			Init_RandomGridItem2(rx_GridView_two, tmpNumber2,list2);
			Init_RandomGridItem2(rx_GridView_three, tmpNumber3,list3);
			initGridViewselectNumber();
		}else if (play == 11){  
			randomNumber = RandomNumber
					.GetRandomNumber1(11, 3);
		}
		// Plays 8 and 10 have already built result from the position lists. Every other play marks
		// the shared grid and builds result from it.
		if (play!= 8 && play!=10) {
			Init_RandomGridItem(rx_Gridview, randomNumber);
			InitRandomSelectNumber(rx_Gridview);
			
		}
		
		GetInvestNumAndMoney();
	}

	/**
	 * Shows the play names as a single-choice list and rebuilds the screen for the chosen play.
	 * The miss table is reused from ylMap when it holds rows for that play, and fetched otherwise.
	 */
	class ChangePlayListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(jx11x5_main.this);
			dialog.setTitle("玩法切换");
			dialog.setSingleChoiceItems(m_Items, play,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Setting the static play before InitLayout makes the new adapter, the
							// rule text and the dan tips all follow the new play.
							play = which;
							InitLayout();
							if(play==8){
								position_main.setVisibility(View.VISIBLE);
								position_three.setVisibility(View.GONE);
								grid_layout.setVisibility(View.GONE);
							}else if(play == 10){
								position_main.setVisibility(View.VISIBLE);
								position_three.setVisibility(View.VISIBLE);
								grid_layout.setVisibility(View.GONE);
							}else{
								position_main.setVisibility(View.GONE);
								grid_layout.setVisibility(View.VISIBLE);
							}
							dialog.dismiss();
							// For play 7 the list height is computed from twice the row count. The
							// label subtracts the header row.
							if (ylMap.get(m_Items[play]) != null
									&& ylMap.get(m_Items[play]).size() > 0) {
								ylAdapter = new gp_ylAdapter(jx11x5_main.this,
										ylMap.get(m_Items[play]));
								listview_yl.setAdapter(ylAdapter);
								if (play != 7){
									UtilityListView
									.setListViewHeightBasedOnChildren(listview_yl);
								}else{			
									UtilityListView
									.setListViewHeightBasedOnChildren(listview_yl,
											ylMap.get(m_Items[play]).size() * 2);
								}
								layout_yltj.setVisibility(View.VISIBLE);
								txt_yl_txt1.setText("下表为当前遗漏号码前"
										+ (ylMap.get(m_Items[play]).size() - 1) + "名");
							} else {
								new GetSyx5MissByPlayIdTask().execute("");
							}

						}
					});
			MyDialog = dialog.create();
			MyDialog.show();
			MyDialog.setCancelable(true); // 是否时候可以按“返回键消失”
			MyDialog.setCanceledOnTouchOutside(true);
		}
	}

	/**
	 * Handles taps on the shared grid. It reads the view at the tapped position from parent,
	 * updates that ball's tag, then rebuilds result and the count in that order.
	 */
	class GridLister implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			result = "";
			// getChildAt takes an index among the views that currently exist, and here the adapter
			// position is used as that index.
			View itemview = parent.getChildAt(position);
			Init_GridItem(itemview, position);
			InitSelectNumber(parent);
			GetInvestNumAndMoney();
		}
	}
	
	/**
	 * Handles position grid one (list index 0). Grids two and three below differ only in the index
	 * they pass.
	 */
	class GridZhixLister implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			result="";
			View itemview = parent.getChildAt(position);
			Init_GridItemList(itemview, position,0);
			initGridViewselectNumber();
			GetInvestNumAndMoney();
		}
	}
	
	class GridZhixLister_three implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			result="";
			View itemview = parent.getChildAt(position);
			Init_GridItemList(itemview, position,2);
			initGridViewselectNumber();
			GetInvestNumAndMoney();
		}
	}

	class GridZhixLister_two implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			result="";
			View itemview = parent.getChildAt(position);
			Init_GridItemList(itemview, position,1);
			initGridViewselectNumber();
			GetInvestNumAndMoney();
		}
	}

	/**
	 * Refuses a count of zero. Otherwise the current ticket is handed over and this screen is
	 * finished before the next one starts.
	 */
	class jx11x5_ConfirmClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The count is parsed from the text shown on screen, so that text must always be a
			// plain integer.
			if (Integer.parseInt("" + txt_InvestNum.getText()) == 0) {
				Toast.makeText(jx11x5_main.this, "注数不能为0", 2000).show();
			} else {
				Intent intent = new Intent(jx11x5_main.this,
						jx11x5_listNumber.class);
				Bundle bundle = new Bundle();
				bundle.putString("play", "" + play);
				bundle.putString("InvestNum", "" + txt_InvestNum.getText());
				bundle.putString("TotalMoney", "" + txt_TotalMoney.getText());
				bundle.putString("result", result);
				intent.putExtras(bundle);
				txt_TotalMoney.setTag(txt_TotalMoney.getText());
				// txt_TotalMoney's tag is set to the money text just above, before the screen
				// closes.
				finish();
				startActivity(intent);
			}
		}
	}

	/**
	 * Back with any pick pending asks for confirmation first. Leaving through back clears ylMap
	 * unless SelectFlag sends the user to jx11x5_listNumber. Returning false for back skips the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (number_rx > 0 || number_dan > 0 || list1.size() > 0 || list2.size() > 0 || list3.size() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// With SelectFlag set, this screen is not finished;
								// jx11x5_listNumber is started with BackFlag 1.
								if (SelectFlag) {
									Intent intent = new Intent(
											jx11x5_main.this,
											jx11x5_listNumber.class);
									intent.putExtra("BackFlag", 1);
									startActivity(intent);
								} else {
									finish();
									ylMap.clear();
								}
							}

						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
				if (SelectFlag) {
					Intent intent = new Intent(this, jx11x5_listNumber.class);
					startActivity(intent);
				} else {
					ylMap.clear();
					finish();
				}
			}
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registers a listener on the sensor from SensorHelp at game rate. Only the first value of
	 * each event is used, cast to int.
	 */
	private void startVibrateSensor() {
		sensorHelper = new SensorHelp(this);
		sensorListener = new SensorEventListener() {
			int x;

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			@Override
			public void onSensorChanged(SensorEvent event) {
				x = (int) event.values[0];
				// Each reading of 11 or more vibrates for 200 ms. zlFlag goes 0, then 1, then
				// triggers a random pick and returns to 0, so a pick happens on every second
				// strong reading.
				if (x >= 11) {
					if(zlFlag==1){
						InitRadomSelectNmber();
						zlFlag=0;
					}else{
						zlFlag++;
					}
					VibrateHelp.Vibrate(jx11x5_main.this, 1, 200);

				}
			}
		};
		sensorHelper.sensorMgr.registerListener(sensorListener,
				sensorHelper.sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	// 开启摇一摇选号时注册传感器
	private void registerzlgy() {
		// Registers only when no helper exists and the "VibrateSelect" setting under "Set" is 1.
		// onCreate and onResume both call this, so the null check stops a second registration.
		if (sensorHelper == null && MySharedPreference.getInstance().GetPreferenceInt("Set",
				"VibrateSelect", 0, this) == 1) {
			startVibrateSensor();
		}
	}

	private void unregisterzlgy() {
		if (sensorHelper != null) {
			sensorHelper.sensorMgr.unregisterListener(sensorListener);
			sensorHelper = null;
		}
	}

	/**
	 * Stops the sensor and the countdown while the screen is hidden.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		this.unregisterzlgy();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
			// Marks that a timer was cancelled, so onResume will fetch fresh issue data.
			IsonPause = true;
		}
	}

	/**
	 * Every resume hides the chart panel and resets state, so the next pull loads the chart again.
	 */
	@Override
	protected void onResume() {
		mlayout_chart.setVisibility(View.GONE);
		state=0;
		this.registerzlgy();
		// The fetch runs only if a timer was cancelled on pause. A screen paused with no timer
		// running keeps its old fields.
		if (AutoUpdate.isNetworkAvailable(this) && countDownTimer == null
				&& IsonPause) {
			new GetInfoIssueTask().execute(70);
			IsonPause = false;
		}
		super.onResume();
	}

	/**
	 * Runs the login check again and adds this activity back to the application's list when the
	 * screen returns from being stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "11选5(新)");
		MyApplication.getInstance().addActivity(this);
	}
	
	protected void onDestory(){
		super.onStop();
		if(countDownTimer != null){
			countDownTimer.cancel();
			countDownTimer = null;
		}
		
	}

	/**
	 * Counts one span of seconds. onTick rewrites Second each second, and onFinish rolls into the
	 * next minute through CheckDate or handles the end of the issue.
	 */
	public class myCountDown extends CountDownTimer {
		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * The finished timer is dropped first, so each new timer replaces it.
		 */
		@Override
		public void onFinish() {
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			
			
			// While time remains, a new timer runs a full minute of ticks. The extra second makes
			// its first tick show the whole Second value: 59 gives a 60000 ms timer whose first
			// tick reads 59.
			if (CheckDate()) {
				txt_Timer.setText("" + GetTimeString());
				countDownTimer = new myCountDown((Second + 1) * 1000, 1000);
				countDownTimer.start();
			} else {
				try {
					// In the closed state, reached through the 5 s wait, the issue is fetched
					// again at once. Otherwise a dialog names the ended issue and fetches the next
					// one on confirm.
					if (flag) {
						new GetInfoIssueTask().execute(70);
					} else {
						new CustomDialog().issueBtnEndDialog(jx11x5_main.this,
								isusesinfo.Name,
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
					// If showing the dialog throws, for example while isusesinfo is null, the
					// issue is fetched again as long as no timer is running.
					e.printStackTrace();
					if (countDownTimer == null) {
						new GetInfoIssueTask().execute(70);
					}
				}

			}
		}

		/**
		 * Whole seconds left, rounded down: 30999 ms gives 30.
		 */
		@Override
		public void onTick(long millisUntilFinished) {
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			txt_Timer.setText("" + GetTimeString());
		}

	}

	/**
	 * Tapping a miss-table row opens jx11x5_listNumber with that row's numbers as a single bet,
	 * with count 1 and money 2. Commas become spaces to match the result format.
	 */
	class ylListViewClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ArrayList<Map<String, Object>> rows = ylMap.get(m_Items[play]);
			// Position 0 is the header row and is skipped, as are positions outside the cached
			// rows.
			if (position > 0 && rows != null && position < rows.size()) {
				Intent intent = new Intent(jx11x5_main.this,
						jx11x5_listNumber.class);
				Bundle bundle = new Bundle();
				bundle.putString("play", "" + play);
				bundle.putString("InvestNum", "" + 1);
				bundle.putString("TotalMoney", "" + 2);
				bundle.putString(
						"result",
						rows.get(position)
								.get("LotNumber").toString()
								.replace(",", " "));
				intent.putExtras(bundle);
				txt_TotalMoney.setTag("" + 2);
				finish();
				startActivity(intent);
			}
		}

	}

	/**
	 * Fetches the current issue. It stops any running countdown first, then sets the timer, the
	 * hot and miss data, the miss table and the issue labels from the reply.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		/**
		 * Dashes show while the request runs. Cancelling here keeps an old timer from ticking over
		 * the new data.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
			}
			txt_issue.setText("----");
			txt_Timer.setText("----");
			txt_lotteryResult.setText("-----");
			txt_upissue.setText("----");
		}

		/**
		 * Posts LotteryID to GetIsusesInfo and maps the inner GetIsusesInfoResult object onto
		 * isusesinfo. A null reply or any exception gives false, and the exception is logged.
		 */
		@Override
		protected Boolean doInBackground(Integer... params) {
			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					return isusesinfo != null;

				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"dlt_main_GetInfoIssueTask:" + e.getMessage());
				return false;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// isusesinfo is known to be non-null here, so InitDate can read its end time and
				// client time.
				InitDate();
				// A negative Minute, or a negative Second with Minute 0, with zero Day and Hour means the issue has closed. The
				// 5 s timer ends in onFinish, where CheckDate finds no time left and, since flag
				// is true, fetches the issue again. This repeats every 5 s until the server
				// returns an issue with time remaining.
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
					textView.setText("离下期投注还有:");
					flag = true;
					countDownTimer = new myCountDown(5 * 1000, 1000);
					countDownTimer.start();
				} else {
					flag = false;
					textView.setText("离截止还有:");
					InitHotAndMiss(isusesinfo.Hots, isusesinfo.Miss);
					// A positive Second runs the timer to the end of the current minute. Otherwise
					// CheckDate first borrows a minute, and no timer starts if nothing is left.
					if (Second > 0) {
						countDownTimer = new myCountDown((Second + 1) * 1000,
								1000);
						countDownTimer.start();
					} else {
						if (CheckDate()) {
							countDownTimer = new myCountDown(
									(Second + 1) * 1000, 1000);
							countDownTimer.start();
						}
					}
					txt_Timer.setText("" + GetTimeString());

					// Cached rows are reused only when the issue name equals the text in txt_issue
					// at this point. txt_issue is updated only after this comparison. Play 4 sizes
					// the list to twice its rows minus one.
					if (ylMap.get(m_Items[play]) != null
							&& ylMap.get(m_Items[play]).size() > 0
							&& isusesinfo.Name.equals(txt_issue.getText()
									.toString())) {
						ylAdapter = new gp_ylAdapter(jx11x5_main.this,
								ylMap.get(m_Items[play]));
						listview_yl.setAdapter(ylAdapter);
						if (play != 4) {
							UtilityListView
									.setListViewHeightBasedOnChildren(listview_yl);
						} else {
							UtilityListView
									.setListViewHeightBasedOnChildren(
											listview_yl, ylMap
													.get(m_Items[play]).size() * 2 - 1);
						}
					} else {
						new GetSyx5MissByPlayIdTask().execute("");
					}
					// The issue name, last issue name and winning number are shown last, after the
					// timer and the tables.
					txt_issue.setText(isusesinfo.Name);
					txt_upissue.setText(isusesinfo.LastIsuseName);
					txt_lotteryResult.setText(isusesinfo.WinLotteryNumber);
				}
			} else {
				Toast.makeText(jx11x5_main.this.getApplicationContext(),
						"获取期号失败", 1000).show();
			}
		}

	}

	/**
	 * Parses EndTime and ClientTime from isusesinfo. A ParseException is logged and leaves the
	 * countdown fields with their earlier values.
	 */
	public void InitDate() {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date Enddate = null;
			// A string that contains "-" is parsed as year-month-day with dashes, and any other
			// string with slashes.
			if (isusesinfo.EndTime.indexOf("-") >= 0) {
				Enddate = df.parse(isusesinfo.EndTime);
			} else {
				Enddate = df2.parse(isusesinfo.EndTime);
			}
			Date NowDate = null;
			if (isusesinfo.ClientTime.indexOf("-") >= 0) {
				NowDate = df.parse(isusesinfo.ClientTime);
			} else {
				NowDate = df2.parse(isusesinfo.ClientTime);
			}
			// Differences are taken field by field. Negative days or hours are corrected by
			// CheckTime, and a negative minute borrows an hour as 60 minutes. Example: end
			// 10:05:30 and now 09:50:10 give Hour 1 and Minute -45, then Hour 0, Minute 15, Second
			// 20.
			this.Day = Enddate.getDate() - NowDate.getDate();
			if (this.Day < 0) {
				this.Day = CheckTime.InitDay(this.Day,
						NowDate.getMonth() + 1, NowDate.getYear());
			}
			this.Hour = Enddate.getHours() - NowDate.getHours();
			if (this.Hour < 0) {
				this.Hour = CheckTime.InitHour(this.Hour, this.Day);
			}
			this.Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (this.Minute < 0) {
				if (this.Hour > 0) {
					this.Hour--;
					this.Minute += 60;
				} else if (this.Hour <= 0 && this.Day > 0) {
					this.Day--;
					this.Hour = 23;
					this.Minute += 60;
				}
			}
			this.Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service",
					"jx11x5_timeservice_initDate" + e.getMessage());
		}

	}

	/**
	 * Moves the countdown back by one second and shows it, then rolls Second up into the next
	 * minute. Example: Hour 0, Minute 2, Second 1 shows 00:02:00, then leaves Second 59 and Minute
	 * 1 and returns true. It returns false once Minute, Hour and Day have nothing left to borrow.
	 */
	public boolean CheckDate() {
		boolean hasTime = true;

		this.Second--;

		this.txt_Timer.setText(""
				+ GetTimeString());
		// Adding 59 turns the end-of-minute Second into the start of the next minute, which the
		// new timer then counts down.
		this.Second += 59;
		if (this.Minute <= 0) {
			if (this.Hour > 0) {
				this.Hour--;
				this.Minute += 59;
			} else if (this.Hour <= 0 && this.Day > 0) {
				this.Day--;
				this.Hour = 23;
				this.Minute = 59;
			} else {
				hasTime = false;
			}
		} else {
			this.Minute--;
		}

		return hasTime;
	}

	/**
	 * Pads hour, minute and second to two digits each. Day is not shown.
	 */
	public synchronized String GetTimeString() {
		String tmp = ""
				+ (this.Hour >= 10 ? (this.Hour + "") : ("0" + this.Hour))
				+ ":"
				+ (this.Minute >= 10 ? this.Minute + "" : ("0" + this.Minute))
				+ ":"
				+ (this.Second >= 10 ? this.Second + "" : ("0" + this.Second));
		return tmp;
	}

	/**
	 * Loads the miss-table rows for one play into ylMap, then shows them if that play is still
	 * selected.
	 */
	class GetSyx5MissByPlayIdTask extends AsyncTask<String, Integer, Boolean> {

		/**
		 * Set when the task is created on the UI thread, so the reply is stored under the play it
		 * was requested for even if the user switches play meanwhile.
		 */
		private final int taskPlay = play;

		@Override
		protected Boolean doInBackground(String... params) {
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			try {
				param.put("playId", playIds[taskPlay]);
				JSONObject jboj = api.getPostObject("GetSyx5MissByPlayId",
						param);
				if (jboj != null) {
					JSONArray array = jboj
							.getJSONArray("GetSyx5MissByPlayIdResult");
					ArrayList<Map<String, Object>> tmpList = new ArrayList<Map<String, Object>>();
					// A header row goes first only when there is data. An empty reply stores an
					// empty list, which is never shown.
					if (array.length() > 0) {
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
						tmpMap.put("LotNumber",
								jboj1.get("LotNumber").toString());
						tmpMap.put("Miss", jboj1.get("Miss").toString());
						tmpMap.put("MaxMiss", jboj1.get("MaxMiss").toString());
						tmpMap.put("Cost", jboj1.get("Cost").toString());
						tmpList.add(tmpMap);
					}
					// A null reply skips this store but still returns true, and onPostExecute then
					// shows the cache only if it already holds rows.
					ylMap.put(m_Items[taskPlay], tmpList);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		/**
		 * Renders rows for whatever play is current now, which may differ from taskPlay. Play 4
		 * sizes the list to twice its row count.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				if (ylMap.get(m_Items[play]) != null
						&& ylMap.get(m_Items[play]).size() > 0) {
					ylAdapter = new gp_ylAdapter(jx11x5_main.this,
							ylMap.get(m_Items[play]));
					listview_yl.setAdapter(ylAdapter);
					if (play != 4) {
						UtilityListView
								.setListViewHeightBasedOnChildren(listview_yl);
					} else {
						UtilityListView
								.setListViewHeightBasedOnChildren(listview_yl,
										ylMap.get(m_Items[play]).size() * 2);
					}
					txt_yl_txt1.setText("下表为当前遗漏号码前"
							+ (ylMap.get(m_Items[play]).size() - 1) + "名");
					layout_yltj.setVisibility(View.VISIBLE);
				}
			}
		}

	}
	/**
	 * Loads the trend chart with the saved sign token and keeps the last ten rows. Rows are built
	 * in a task-owned list and handed to the shared list only on the UI thread.
	 */
	class GetXtChartTask extends AsyncTask<String, String, String>{

		/**
		 * Kept apart from the shared list so that the background thread never touches adapter
		 * data.
		 */
		private final List<Syx5ChartInfo> rows = new ArrayList<Syx5ChartInfo>();

		@Override
		protected String doInBackground(String... arg0) {
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array = new JSONArray();
			JSONArray array1 = new JSONArray();
			try {
				// An empty "datas" string or a null reply returns null, and the chart is left as
				// it was.
				JSONObject jobj = api.getChartObject("syx5jx", "rx", sign,param);
				
				if(jobj!=null&&!jobj.getString("datas").equals("")){
					array=jobj.getJSONArray("datas");
					sign = jobj.getString("sign");
					rows.clear();
					// Needs at least ten rows. With fewer, the start index is negative,
					// getJSONArray throws JSONException, the exception is caught below, and the
					// chart stays unchanged. Column 0 is the issue and columns 2 to 5 are
					// bracketed lists, split on commas.
					for (int i = array.length()-10; i < array.length(); i++) {
						info = new Syx5ChartInfo();
						 array1=array.getJSONArray(i );
						 info.setIssue(array1.get(0).toString());
						 info.setKuChart(array1.get(5).toString().replace("[", "").replace("]", "").split(","));
						 info.setJoChar(array1.get(3).toString().replace("[", "").replace("]", "").split(","));
						 info.setDxChar(array1.get(4).toString().replace("[", "").replace("]", "").split(","));
						 info.setFbChart(array1.get(2).toString().replace("[", "").replace("]", "").split(","));
						 rows.add(info);
					}
					
					return "0";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the "0" result replaces the chart rows, hides the progress bar and reattaches
			// the adapter.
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
