/*
 * An Android screen for picking numbers 1 to 11 under twelve play types and handing the chosen
 * numbers to syydj_listNumber. The static play index selects the label, explanation, server
 * playId, grid layout and bet-count rule. Taps on the ball grids update the ball tags, the
 * counters and the lists. From those, result and the bet count and money are rebuilt through
 * syydj_Ticket after each tap. GetInfoIssueTask loads the current issue, fills the hot and miss
 * data and starts myCountDown, which counts down the Day, Hour, Minute and Second fields shared
 * with InitDate and CheckDate. Miss rankings are cached per play in the static ylMap, and pulling
 * down at the top of the scroll view shows a ten-issue trend chart.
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
import britenex.Adapter.syydj_GridViewAdapter;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.Syx5ChartInfo;
import britenex.Parlay.syydj_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.CustomDialog.BtnClick;
import britenex.UI.Menu;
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

public class syydj_main extends Activity{
	
	/**
	 * Index 0 to 11 into m_Items, explain and playIds; being static it keeps the last chosen play
	 * for the next instance of this screen, starting at 4 (任选五).
	 */
	private static int play=4; 
	public syydj_GridViewAdapter grid_Adapter;
	private syydj_dismountTicket syydj_Ticket;
	/**
	 * Formats whole seconds in onTick; InitDate declares its own local df for dates.
	 */
	DecimalFormat df = new DecimalFormat("#");
	private Dialog MyDialog;
	/**
	 * Read from the launching intent; when true, the back key goes to syydj_listNumber instead of
	 * finishing.
	 */
	private boolean SelectFlag=false; 
	/**
	 * Miss-ranking rows per play name from m_Items, with a header row first; shared by all
	 * instances and cleared when the back key finishes the screen.
	 */
	private static Map<String, ArrayList<Map<String,Object>>> ylMap= new HashMap<String, ArrayList<Map<String, Object>>>();
	/**
	 * number_rx counts balls tagged 1 and number_dan counts balls tagged 2 (dan) on the single
	 * grid; a ball moves between them, so it is never counted twice.
	 */
	private int number_rx=0,number_dan=0; 
	/**
	 * Bet text passed to syydj_listNumber; its format depends on the play, see InitSelectNumber
	 * and initGridViewselectNumber.
	 */
	private String result="";
	private final String[] m_Items = {"任选一","任选二","任选三","任选四","任选五","任选六","任选七","任选八","前二直选","前二组选","前三直选","前三组选"};
	/**
	 * Parallel to m_Items by index; note that index 9 sends 6211 and index 10 sends 6210.
	 */
	private int[] playIds={6201,6202,6203,6204,6205,6206,6207,6208,6209,6211,6210,6212};
	/**
	 * Parallel to m_Items; InitData shows the entry for the current play.
	 */
	private String[] explain={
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
			"至少选择3个号码投注，选号与开奖号码前3位号码(顺序不限),即中奖195元"
			};
	private GridView rx_Gridview;
	private GridView rx_GridView_one,rx_GridView_two,rx_GridView_three;
	
	private LinearLayout grid_layout,linearLayout_progressbar;
	private TextView txt_InvestNum,txt_TotalMoney,txt_changePlay,txt_explain,
		txt_paly,txt_confirm,txt_Timer,txt_upissue,txt_issue,txt_CheckResult,txt_lotteryResult,txt_yl_txt1,txtview_time;
	private LinearLayout layout_menu,layout_main,layout_yltj,ll_dt_tips,mlayout_chart;
 	private gp_ylAdapter ylAdapter;
	private ListView listview_yl;	
	
	/**
	 * Numbers picked in the first, second and third position grids for plays 8 and 10, kept
	 * unpadded, such as "3" or "10".
	 */
	private List<String> list1=new ArrayList<String>();
	private List<String> list2=new ArrayList<String>();
	private List<String> list3=new ArrayList<String>();
	/**
	 * 0 while the trend chart is hidden, 1 while it is shown; reset in onResume.
	 */
	private int state=0;
	
	TranslateAnimation mShowAction;
    TranslateAnimation mHiddenAction;
	
	private LinearLayout position_main,position_three;
	private ScrollView scrollview;
	/**
	 * GetScreen must run before the bottom-edge touch test uses screenHeight, and InitUI must bind
	 * the views before InitLayout writes to them and InitLister attaches listeners.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.syydj_main);		
	    MyApplication.getInstance().addActivity(this);
	    
	    
		syydj_Ticket=new syydj_dismountTicket();
		GetScreen();
		initAnimation();
		GetReturnData();
		InitUI();
		InitLayout();
		InitLister();
		// The issue is fetched only when online and no countdown is running; offline the issue and
		// timer show dashes.
		if (AutoUpdate.isNetworkAvailable(this)) {
			if(mc==null)
				new GetInfoIssueTask().execute(62);
		} else {
			InitIssueAndTime();
		}
		// The same login check runs again in onRestart.
		CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"11选5(老)");
		Menu.InitMenu(this, "Lottery");
		registerzlgy();
	}
	
	/**
	 * mShowAction slides the chart down from one own height above its place; mHiddenAction slides
	 * it up by the same amount, each over 500 ms.
	 */
	private void initAnimation(){
		mShowAction=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
		mShowAction.setFillEnabled(true);
		mShowAction.setDuration(500);
		
		mHiddenAction=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
		mHiddenAction.setFillEnabled(true);
		mHiddenAction.setDuration(500);
	}
	
	/**
	 * A missing extra leaves SelectFlag false.
	 */
	private void GetReturnData(){
		Intent intent=getIntent();
		if(intent!=null){
		SelectFlag=intent.getBooleanExtra("SelectFlag", false);
		}
	}
	/**
	 * Binds every view and hides the chart and position grids; a tap on the chart opens the full
	 * trend screen that matches the play, always for lottery 62.
	 */
	private void InitUI() {
		mlayout_chart=(LinearLayout)findViewById(R.id.chart_11x5sd_main_layout);
		mlayout_chart.setVisibility(View.GONE);
		linearLayout_progressbar=(LinearLayout)findViewById(R.id.chart_11x5sd_layout_progressbar);
		state=0;
		listview=(Layout_11x5_rxListView) findViewById(R.id.sd11x5_fbchart);
		rxAdapter=new Chart_11x5_rxAdapter(this,list,0);
		mlayout_chart.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// Play 0 opens the front-one chart, plays 1 to 7 share the any-pick chart, and 8
				// to 11 each have their own.
				if(play==0){
					Intent intent = new Intent(syydj_main.this,Syx5_q1chart.class);
					intent.putExtra("lotId", 62);
					startActivity(intent);
				}else if(play>=1&&play<=7){
					Intent intent = new Intent(syydj_main.this,Syx5_rxChart.class);
					intent.putExtra("lotId", 62);
					startActivity(intent);
				}else if(play==8){
					Intent intent = new Intent(syydj_main.this,Syx5q2_zhixChart.class);
					intent.putExtra("lotId", 62);
					startActivity(intent);
				}else if(play==9){
					Intent intent = new Intent(syydj_main.this,Syx5_zux2Chart.class);
					intent.putExtra("lotId", 62);
					startActivity(intent);
				}else if(play==10){
					Intent intent = new Intent(syydj_main.this,Syx5q3_zhixChart.class);
					intent.putExtra("lotId", 62);
					startActivity(intent);
				}else if(play==11){
					Intent intent = new Intent(syydj_main.this,Syx5_zux3Chart.class);
					intent.putExtra("lotId", 62);
					startActivity(intent);
				}
			}
		});
		
		txt_lotteryResult=(TextView)findViewById(R.id.syydj_txt_lotteryResult);
		txt_upissue=(TextView)findViewById(R.id.syydj_txt_upIssue);
		layout_main=(LinearLayout)findViewById(R.id.syydj_layout_main);
		layout_menu=(LinearLayout)findViewById(R.id.syydj_main_menu);
		txt_Timer=(TextView)findViewById(R.id.syydj_main_Txt_Timer);
		txt_issue=(TextView)findViewById(R.id.syydj_main_txt_issue);
		txt_InvestNum=(TextView)findViewById(R.id.syydj_main_InvestNum); 
		txt_TotalMoney=(TextView)findViewById(R.id.syydj_main_CountMoney); 
		txt_changePlay=(TextView)findViewById(R.id.syydj_main_txt_ChangePlay); 
		txt_paly=(TextView)findViewById(R.id.syydj_main_txt_play); 
		txt_explain=(TextView)findViewById(R.id.syydj_main_txt_explain);
		txt_confirm=(TextView)findViewById(R.id.syydj_main_txt_mainConfirm);
		txt_CheckResult=(TextView)findViewById(R.id.syydj_main_txt_CheckResult);
		txt_yl_txt1=(TextView)findViewById(R.id.syydj_main_yl_txt1);
		txtview_time=(TextView)findViewById(R.id.syydj_main_time);
		ll_dt_tips=(LinearLayout)findViewById(R.id.syydj_dt_tips);
		listview_yl=(ListView)findViewById(R.id.syydj_main_yl_list);
		layout_yltj=(LinearLayout)findViewById(R.id.layout_yltj);
		rx_Gridview=(GridView)findViewById(R.id.syydj_main_GridView_rx);
		grid_layout=(LinearLayout)findViewById(R.id.syydj_main_layout);
		rx_GridView_one=(GridView)findViewById(R.id.main_11x5_GridView_zhix_one);
		rx_GridView_two=(GridView)findViewById(R.id.main_11x5_GridView_zhix_two);
		rx_GridView_three=(GridView)findViewById(R.id.main_11x5_GridView_zhix_three);
		position_main=(LinearLayout)findViewById(R.id.main_11x5_layout);
		position_three=(LinearLayout)findViewById(R.id.main_11x5_ll_position_three);
		scrollview=(ScrollView)findViewById(R.id.scrollView_syydj);
		position_main.setVisibility(View.GONE);
		rx_Gridview.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));//设置点击后背景为透明
		rx_GridView_one.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		rx_GridView_two.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		rx_GridView_three.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		// Pull-down gesture: dragging down at the top of the scroll view opens the trend chart,
		// dragging up while scrolled closes it.
		scrollview.setOnTouchListener(new OnTouchListener() {
			int startY = 0;
			int CurrY = 0;
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					startY = (int) event.getY();
					// 按下后继续按移动处理
				case MotionEvent.ACTION_MOVE:
					// startY is 0 after ACTION_UP, so the first move event becomes the baseline
					// when no down event was seen.
					if (startY == 0) {
						startY = (int) event.getY();
					}
					CurrY = (int) event.getY();
					// Because startY is moved to CurrY after each event, the thresholds compare
					// successive events, not the whole drag; for example startY 100 and CurrY 130
					// gives 30, more than 25, and the chart opens only if the view is already
					// scrolled to the top.
					if (CurrY - startY > 25
							&& scrollview.getScrollY() == 0) {
							if(state==0){//隐藏
								state = 1;
								// A new fetch runs each time the chart opens; the progress bar
								// shows only when no rows from an earlier fetch are held in list.
								new GetXtChartTask().execute();
								mlayout_chart.setVisibility(View.VISIBLE);
								if(list.size()>0){
									linearLayout_progressbar.setVisibility(View.GONE);
								}else{
									linearLayout_progressbar.setVisibility(View.VISIBLE);
								}
								mlayout_chart.startAnimation(mShowAction);
							}
						} else if (CurrY - startY < -40 && state == 1&&scrollview.getScrollY() != 0) {
							mlayout_chart.clearAnimation();
							mlayout_chart.setVisibility(View.GONE);
							state=0;
							scrollview.scrollTo(0, 0);
						}
						startY = CurrY;
						break;
					case MotionEvent.ACTION_UP:
						startY = 0;
						break;
				}
				// Returning false lets the scroll view keep handling the touch as a normal scroll.
				return false;
			}
		});
	}

	private void InitLayout(){
		InitData();
		InitGrid();
	}
	
	private void InitIssueAndTime(){
		txt_Timer.setText("----");
		txt_issue.setText("----");		
	}
	
	/**
	 * Clears every selection count, list and result, and shows the current play's name and
	 * explanation; the dan tip shows for plays 1 to 6, 9 and 11, the same plays that Init_GridItem
	 * lets set dan balls.
	 */
	private void InitData(){
		list1.clear();
		list2.clear();
		list3.clear();
		number_rx=0;
		number_dan=0;
		txt_InvestNum.setText("0");
		txt_TotalMoney.setText("0");
		txt_paly.setText(""+m_Items[play]);
		txt_explain.setText(""+explain[play]);
		result="";
		if((play>0&&play<7)||play==9||play==11)ll_dt_tips.setVisibility(View.VISIBLE);
			else ll_dt_tips.setVisibility(View.GONE);
	}

	/**
	 * Creates a new grid adapter over list_ylAndrh for the current play; for plays 8 and 10 the
	 * same adapter also feeds two or three position grids and the single grid is hidden. Other
	 * plays get their visibility from InitUI or ChangePlayListener.
	 */
	private void InitGrid(){
		grid_Adapter=new syydj_GridViewAdapter(this,list_ylAndrh,play);
		rx_Gridview.setAdapter(grid_Adapter);
		if(play==8){
			position_main.setVisibility(View.VISIBLE);
			position_three.setVisibility(View.GONE);
			grid_layout.setVisibility(View.GONE);
			rx_GridView_one.setAdapter(grid_Adapter);
			rx_GridView_two.setAdapter(grid_Adapter);
			scrollview.smoothScrollTo(0, 0);
		}else if(play==10){
			position_main.setVisibility(View.VISIBLE);
			position_three.setVisibility(View.VISIBLE);
			grid_layout.setVisibility(View.GONE);
			rx_GridView_one.setAdapter(grid_Adapter);
			rx_GridView_two.setAdapter(grid_Adapter);
			rx_GridView_three.setAdapter(grid_Adapter);
			scrollview.smoothScrollTo(0, 0);
		}
	}

	private void InitLister() {
		rx_Gridview.setOnItemClickListener(new GridLister());
		rx_GridView_one.setOnItemClickListener(new GridZhixLister());
		rx_GridView_two.setOnItemClickListener(new GridZhixLister_two());
		rx_GridView_three.setOnItemClickListener(new GridZhixLister_three());
		txt_changePlay.setOnClickListener(new ChangePlayListener());
		txt_paly.setOnClickListener(new ChangePlayListener());
		txt_confirm.setOnClickListener(new syydj_ConfirmClick());
		// The result popup's first button opens the draw notices for lottery 62 and the second
		// opens syydj_listNumber.
		txt_CheckResult.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				new PopupWindowOpenNumber(syydj_main.this).InitPopupWindow(new PopupWindowBtnClick(){
					public void SecondBtnClick() {
						Intent intent =new Intent(syydj_main.this,syydj_listNumber.class);
						startActivity(intent);
						
					}

					public void FirstBtnClick() {
						Intent intent = new Intent(syydj_main.this,Notice_classify.class);						
						Bundle bn=new Bundle();												
						bn.putInt("LotteryID", 62);
						intent.putExtras(bn);
						startActivity(intent);
						
					}
		        	
		        },txt_CheckResult);
				
			}
			
		});
		listview_yl.setOnItemClickListener(new ylListViewClick());
		
		// A touch within 60 px of the bottom of the screen fades in the menu; once it has been
		// shown, Hide stays false, so any touch elsewhere hides it again.
		layout_main.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if((screenHeight-event.getRawY())<=60){
					alpha= new AlphaAnimation(0.5f,1.0f);
					alpha.setDuration(1000);
					layout_menu.startAnimation(alpha);
					Hide = false;
					layout_menu.setVisibility(View.VISIBLE);
				}
				else{
					if(!Hide)
						layout_menu.setVisibility(View.GONE);	
				}
				
				return false;
			}

		});
	}
	
	private int screenHeight = 0;
	private void GetScreen(){
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Height in pixels of the default display, compared with raw touch Y.
		screenHeight = display.getHeight();
	}
	
	/**
	 * Rebuilds result from the tags of every child ball: tag 1 balls go into the main part and tag
	 * 2 balls into a dan part, zero-padded to two digits. For example dan ball 3 and balls 5 and 7
	 * give "03|05 07"; with no dan it is "05 07 " with a trailing space. Plays 0 and 7 read only
	 * tag 1.
	 */
	private void InitSelectNumber(AdapterView<?> parent){		
		String tmpNumberDan="";
		result="";
		for (int i = 0; i < parent.getCount(); i++) {
			TextView textview = (TextView) parent.getChildAt(i)
					.findViewById(R.id.Init_ball);			
			if(play==0||play==7){
				if ((Integer) (textview.getTag()) == 1) {
					result+=((i + 1) >= 10 ? (i + 1) : "0" + (i + 1)) + " ";					
				}
			}else{
				if ((Integer) (textview.getTag()) == 1) {
					result+=((i + 1) >= 10 ? (i + 1) : "0" + (i + 1)) + " ";
				}else if ((Integer) (textview.getTag()) == 2) {	
					tmpNumberDan+=((i + 1) >= 10 ? (i + 1) : "0" + (i + 1)) + " ";
				}	
			}
		}
		if(number_dan>0){
			result=result.trim();
			result=tmpNumberDan.trim()+"|"+result;
		}
	}
	
	/**
	 * Same walk for a random pick. Init_RandomGridItem has just reset number_dan to 0 and uses
	 * only tags 0 and 1, so on that path result is only the spaced numbers.
	 */
	private void InitRandomSelectNumber(GridView grid) {
		String tmpNumberDan="";
		result="";
		for (int i = 0; i < grid.getCount(); i++) {
			TextView textview = (TextView) grid.getChildAt(i).findViewById(R.id.Init_ball);						
			if(play==0){//任选一不需加胆拖
				if ((Integer) (textview.getTag()) == 1) {
					result+=((i + 1) >= 10 ? (i + 1) : "0" + (i + 1)) + " ";					
				}
			}else{
				if ((Integer) (textview.getTag()) == 1) {
					result+=((i + 1) >= 10 ? (i + 1) : "0" + (i + 1)) + " ";
				}else if ((Integer) (textview.getTag()) == 2) {	
					tmpNumberDan+=((i + 1) >= 10 ? (i + 1) : "0" + (i + 1)) + " ";
				}
			}
		}		
		if(number_dan>0){
			result=result.trim();
			result=result+"|"+tmpNumberDan.trim();
		}
			
	}
	/**
	 * Number holds zero-based ball indexes: with Number {0,4}, balls 1 and 5 are tagged 1 and
	 * shown red and number_rx ends at 2, while every other ball is tagged 0 and shown grey. The
	 * ball text is reset, which also removes any dan label.
	 */
	private void Init_RandomGridItem(GridView grid,int[] Number){
		number_rx=0;
		number_dan=0;
		boolean flag = false;
		for (int i = 0; i < grid.getCount(); i++) {
			flag=false;
			TextView textview = (TextView) grid.getChildAt(i).findViewById(
					R.id.Init_ball);			
			textview.setText(String.valueOf(i+1));
			VibrateHelp.Vibrate(this, 0, 50);
			if(play==0){
				for (int j = 0; j < Number.length; j++) {
					if ((Number[j])==(i)) {
						flag=true;
						break;
					}
				}
				if (flag) {
					textview.setTag(1);
					textview.setTextColor(Color.rgb(255, 255, 255));
					textview.setBackgroundResource(R.drawable.red);					
					number_rx ++;
				} else {
					textview.setTag(0);
					textview.setBackgroundResource(R.drawable.hui);
					textview.setTextColor(Color.rgb(0, 0, 0));
				}	
				
			}else{
				for (int j = 0; j < Number.length; j++) {
					if ((Number[j])==(i)) {
						flag=true;
						break;
					}
				}
				if (flag) {
					textview.setTag(1);
					textview.setTextColor(Color.rgb(255, 255, 255));
					textview.setBackgroundResource(R.drawable.red);					
					number_rx ++;
				} else {
					textview.setTag(0);
					textview.setBackgroundResource(R.drawable.hui);
					textview.setTextColor(Color.rgb(0, 0, 0));
				}
			}
		}
	}
	
	/**
	 * Position-grid balls only toggle between tag 0 (grey) and tag 1 (red), and add or remove the
	 * ball's number in the list chosen by k.
	 */
	private void Init_GridItemList(View v,int position,int k){		
		TextView textview = (TextView) v.findViewById(R.id.Init_ball);
		VibrateHelp.Vibrate(this, 0, 50);
		// Set red before the check, so the tag 1 branch below overwrites it with grey.
		textview.setBackgroundResource(R.drawable.red);
		if (textview.getTag() == null || Integer.parseInt(textview.getTag() + "") == 0) {
			textview.setTag(1);
			textview.setText(String.valueOf(position+1));
			textview.setTextColor(Color.rgb(255, 255, 255));
			addGriddata(String.valueOf(position+1),k);
		} else if (Integer.parseInt(textview.getTag() + "") == 1) {
			textview.setTag(0);
			textview.setText(String.valueOf(position+1));
			textview.setBackgroundResource(R.drawable.hui);
			textview.setTextColor(Color.rgb(0,0, 0));
			rmoveGriddata(String.valueOf(position+1),k);
		}
	}

	/**
	 * k 0, 1 and 2 pick list1, list2 and list3; any other k changes nothing.
	 */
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
		}				
	}
	
	/**
	 * Removes the first entry equal to the ball text.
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
		}		
	}
	
	/**
	 * Appends to result, so callers clear it first. Each list is sorted and zero-padded, numbers
	 * within a position are space-separated and positions are comma-separated: list1 {"3","1"} and
	 * list2 {"10"} give "01 03,10". An empty list2 or list3 adds no comma.
	 */
	private void initGridViewselectNumber(){				
		sortList(list1);
		sortList(list2);
		sortList(list3);
		
		for(int i=0;i<list1.size();i++){
			result+=Integer.parseInt(list1.get(i))>9?list1.get(i)+" ":"0"+list1.get(i)+" ";
		}
		result=result.trim();
		if(list2.size()>0)result+=",";
		for(int i=0;i<list2.size();i++){
			result+=Integer.parseInt(list2.get(i))>9?list2.get(i)+" ":"0"+list2.get(i)+" ";
		}
		result=result.trim();
		if(list3.size()>0)result+=",";
		for(int i=0;i<list3.size();i++){
			result+=Integer.parseInt(list3.get(i))>9?list3.get(i)+" ":"0"+list3.get(i)+" ";
		}

	}
	
	/**
	 * Compares the strings as numbers, so "10" sorts after "9"; a plain string sort would put "10"
	 * before "2".
	 */
	private void sortList(List<String > list){
		Collections.sort(list, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				return Double.valueOf((String) o1)
						.compareTo(Double.valueOf((String) o2));

			}
		});
	}
	
	/**
	 * Shows the bet count for the current play from syydj_Ticket: the single-grid plays pass the
	 * ball and dan counts, and plays 8 and 10 pass the position lists. GetTotalMoney takes no
	 * arguments and is read after the count call.
	 */
	private void GetInvestNumAndMoney() {
		switch (play) {
		case 0:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_rx1(number_rx)));
			break;
		case 1:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_rx2(number_rx, number_dan)));
			break;
		case 2:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_rx3(number_rx, number_dan)));
			break;
		case 3:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_rx4(number_rx, number_dan)));
			break;
		case 4:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_rx5(number_rx, number_dan)));
			break;
		case 5:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_rx6(number_rx, number_dan)));
			break;
		case 6:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_rx7(number_rx, number_dan)));
			break;
		case 7:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_rx8(number_rx, number_dan)));
			break;
		case 8:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_q2zhix(list1,list2)));
			break;
		case 9:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_q2(number_rx,number_dan)));
			break;
		case 10:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_q3zhix(list1,list2,list3)));
			break;
		case 11:
			txt_InvestNum.setText(String.valueOf(syydj_Ticket.GetLotteryInvestNum_q3(number_rx, number_dan)));
			break;		
		}
		//设置投注金额
		txt_TotalMoney.setText(String.valueOf(syydj_Ticket.GetTotalMoney()));
	}
	
	/**
	 * Single-grid tap. Plays 0 and 7 toggle between tag 0 and 1. Other plays cycle 0 to 1 to 2
	 * (dan) to 0, with a dan allowed only while number_dan is below one less than the numbers the
	 * play needs: play 2 needs 3, so at most 2 dan. For example, tapping ball 5 three times in
	 * play 2 gives rx 1; then rx 0 and dan 1; then dan 0.
	 */
	private void Init_GridItem(View v,int position){ 
		TextView textview = (TextView) v.findViewById(R.id.Init_ball);
		VibrateHelp.Vibrate(this, 0, 50);
		if(play==0||play==7){//任选一、任选八
			textview.setBackgroundResource(R.drawable.red);
			if (textview.getTag() == null || Integer.parseInt(textview.getTag() + "") == 0) {
				textview.setTag(1);
				textview.setText(String.valueOf(position+1));
				textview.setTextColor(Color.rgb(255, 255, 255)) ;
				number_rx ++;
			} else if (Integer.parseInt(textview.getTag() + "") == 1) {
				textview.setTag(0);
				textview.setText(String.valueOf(position+1));
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));
				number_rx--;
			}
		}else{//可设胆的玩法
			if (textview.getTag() == null || Integer.parseInt(textview.getTag() + "") == 0) {//未选状态
				textview.setTag(1);
				textview.setText(String.valueOf(position+1));
				textview.setTextColor(Color.rgb(255, 255, 255));
				textview.setBackgroundResource(R.drawable.red);
				number_rx ++;
			} else if (Integer.parseInt(textview.getTag() + "") == 1) {//选中状态
				if ((number_dan<1&&play==1)||(number_dan<2&&play==2)||(number_dan<3&&play==3) 
						||(number_dan<4&&play==4)||(number_dan<5&&play==5)||(number_dan<6&&play==6)||(number_dan<1&&play==9)||(number_dan<2&&play==11)) {
					textview.setTag(2);
					textview.setBackgroundResource(R.drawable.blue);
					textview.setText("胆");
					textview.setTextColor(Color.rgb(255, 255, 255));
					number_dan ++;
					number_rx --;
				}else if(play==1){
					if ((Integer.parseInt(textview.getTag() + "")) == 1) {
						textview.setTag(0);
						textview.setText(String.valueOf(position+1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx --;
					}	
				}
				else if(play==2){
					if ((Integer.parseInt(textview.getTag() + "")) == 1) {
						textview.setTag(0);
						textview.setText(String.valueOf(position+1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx --;
					}	
				}else if(play==3){
					if ((Integer.parseInt(textview.getTag() + "")) == 1) {
						textview.setTag(0);
						textview.setText(String.valueOf(position+1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx --;
					}	
				}else if(play==4){
					
					if ((Integer.parseInt(textview.getTag() + "")) == 1) {
						textview.setTag(0);
						textview.setText(String.valueOf(position+1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx --;
					}	
				}else if(play==5){
					
					if ((Integer.parseInt(textview.getTag() + "")) == 1) {
						textview.setTag(0);
						textview.setText(String.valueOf(position+1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx --;
					}	
				}else if(play==6){
					
					if ((Integer.parseInt(textview.getTag() + "")) == 1) {
						textview.setTag(0);
						textview.setText(String.valueOf(position+1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx --;
					}	
				}else if(play==9){					
					if ((Integer.parseInt(textview.getTag() + "")) == 1) {
						textview.setTag(0);
						textview.setText(String.valueOf(position+1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx --;
					}	
				}else if(play==11){				
					if ((Integer.parseInt(textview.getTag() + "")) == 1) {
						textview.setTag(0);
						textview.setText(String.valueOf(position+1));
						textview.setBackgroundResource(R.drawable.hui);
						textview.setTextColor(Color.rgb(0, 0, 0));
						number_rx --;
					}	
				}
			}else if(Integer.parseInt(textview.getTag() + "")==2){
				textview.setTag(0);
				textview.setText(String.valueOf(position+1));
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));
				number_dan --;
			}		
		}
	}
	
	/**
	 * Clears list, then marks the balls whose zero-based index is in Number as tag 1 and stores
	 * their one-based numbers; number_rx is not touched because the position plays count from the
	 * lists.
	 */
	private void Init_RandomGridItem2(GridView grid,int[] Number,List<String> list) {
		boolean flag = false;
		list.clear();
		for (int i = 0; i < grid.getCount(); i++) {
			flag = false;
			TextView textview = (TextView) grid.getChildAt(i)
					.findViewById(R.id.Init_ball);
			VibrateHelp.Vibrate(this, 0, 50);
			for (int j = 0; j < Number.length; j++) {
				if ((Number[j]) == (i)) {
					flag = true;
					break;
				}
			}
			if (flag) {
				textview.setTag(1);
				textview.setTextColor(Color.rgb(255, 255, 255));
				textview.setBackgroundResource(R.drawable.red);				
				list.add(String.valueOf(i+1));
			} else {
				textview.setTag(0);
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));
			}
		}
	}

	/**
	 * 投注
	 *
	 */
	class syydj_ConfirmClick implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The count text is always a number here, because it is only ever set from
			// String.valueOf or "0".
			if(Integer.parseInt(""+txt_InvestNum.getText())==0){
				Toast.makeText(syydj_main.this,"注数不能为0", 2000).show();
			}else{
			// Passes the play and the shown count, money and result as strings, and finishes this
			// screen before opening syydj_listNumber.
			Intent intent = new Intent(syydj_main.this, syydj_listNumber.class);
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
	 * 玩法
	 *
	 */
	class ChangePlayListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// Single-choice dialog with the current play checked. Picking an item resets the
			// selection, rebuilds the grids, sets which grid layout is visible, then shows the
			// cached miss rows for the new play or fetches them.
			AlertDialog.Builder dialog = new AlertDialog.Builder(syydj_main.this);
			dialog.setTitle("玩法切换");
			dialog.setSingleChoiceItems(m_Items, play, 
				new DialogInterface.OnClickListener() {
				
			    public void onClick(DialogInterface dialog, int which) {
			    	play=which;
			    	list1.clear();
			    	list2.clear();
			    	list3.clear();
			    	InitLayout();
			    	if(play==8){
						position_main.setVisibility(View.VISIBLE);
						position_three.setVisibility(View.GONE);
						grid_layout.setVisibility(View.GONE);			
					}else if(play==10){
						position_main.setVisibility(View.VISIBLE);
						position_three.setVisibility(View.VISIBLE);
						grid_layout.setVisibility(View.GONE);			
					}else{
						position_main.setVisibility(View.GONE);
						grid_layout.setVisibility(View.VISIBLE);
					}
			    	dialog.dismiss();
			    	if(ylMap.get(m_Items[play])==null||ylMap.get(m_Items[play]).size()<=0){	
			    		new GetSyx5MissByPlayIdTask().execute("");
					} else{
						ylAdapter=new gp_ylAdapter(syydj_main.this,ylMap.get(m_Items[play]));
						listview_yl.setAdapter(ylAdapter);
						// Play 7 sizes the list from twice the row count; other plays size it from
						// the children.
						if(play!=7) UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
						else UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size()*2);
						layout_yltj.setVisibility(View.VISIBLE);
						// The header row is not counted: 11 cached rows show "前10名".
						txt_yl_txt1.setText("下表为当前遗漏号码前"+(ylMap.get(m_Items[play]).size()-1)+"名");
					}
				}
		    });
		    MyDialog=dialog.create();
		    MyDialog.show();
		    // The dialog closes on back or on a tap outside without changing the play.
		    MyDialog.setCancelable(true);
		    MyDialog.setCanceledOnTouchOutside(true);
		}
		
	}
	/**
	 * Trend rows shown by rxAdapter; filled only on the main thread in
	 * GetXtChartTask.onPostExecute, and its size decides whether the pull-down shows the progress
	 * bar.
	 */
	private List<Syx5ChartInfo> list=new ArrayList<Syx5ChartInfo>();
	Syx5ChartInfo info;
	Layout_11x5_rxListView listview;
	Chart_11x5_rxAdapter rxAdapter;
	/**
	 * Value returned with each chart response and passed back on the next request.
	 */
	private String sign="";	
	/**
	 * 取最近10期走势数据
	 * */
	class GetXtChartTask extends AsyncTask<String, String, String>{
	    private List<Syx5ChartInfo> rows=new ArrayList<Syx5ChartInfo>();
	    @Override
	    protected String doInBackground(String... params) {
	        JSONObject param = new JSONObject();
	        JsonDataGetApi api = new JsonDataGetApi();
	        JSONArray array = new JSONArray();
	        JSONArray array2 = new JSONArray();
	        try {
	            JSONObject jobj = api.getChartObject("syx5sd","rx", sign, param);
	            if (jobj != null && !jobj.getString("datas").equals("")) {
	                array = jobj.getJSONArray("datas");
	                sign = jobj.getString("sign");
	                rows.clear();
	                // With fewer than ten rows the first index is negative; the read throws
	                // JSONException, which is caught, so the task returns null and the chart is
	                // left as it was.
	                for(int i= array.length()-10 ;i < array.length() ;i++){
	                	info=new Syx5ChartInfo();
	                    array2 = array.getJSONArray(i);
	                    info.setIssue(array2.get(0).toString());	                    
	                    info.setKuChart(array2.get(5).toString().replace("[","").replace("]","").split(","));
	                    info.setJoChar(array2.get(3).toString().replace("[","").replace("]","").split(","));
	                    info.setDxChar(array2.get(4).toString().replace("[","").replace("]","").split(","));
	                    info.setFbChart(array2.get(2).toString().replace("[","").replace("]","").split(","));      
	                    rows.add(info);
	                }

	                // "0" marks success for onPostExecute; rows are copied into list only there,
	                // on the main thread.
	                return "0";
	            }
	            return null;

	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return null;
	    }

	    @Override
	    protected void onPostExecute(String ret) {
	        super.onPostExecute(ret);
	        if ("0".equals(ret)) {
	            linearLayout_progressbar.setVisibility(View.GONE);
	            list.clear();
	            list.addAll(rows);
	            rxAdapter.setdata(list);
	            listview.setAdapter(rxAdapter);
	        }
	    }
	}
	
	/**
	 * 遗漏
	 *
	 */
	class ylListViewClick implements OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			ArrayList<Map<String, Object>> rows = ylMap.get(m_Items[play]);
			if(position>0 && rows != null && position < rows.size()){
			Intent intent = new Intent(syydj_main.this, syydj_listNumber.class);
			Bundle bundle = new Bundle();
			bundle.putString("play", play+"");
			bundle.putString("InvestNum", "1");
			bundle.putString("TotalMoney", "2");
			bundle.putString("result", rows.get(position).get("LotNumber").toString().replace(",", " "));
			intent.putExtras(bundle);
			txt_TotalMoney.setTag("2");
			finish();
			startActivity(intent);						
			}
		}
		
	}
	
	/**
	 * Single-grid tap: updates the tapped ball's state, rebuilds result from all balls, then
	 * recounts bets and money.
	 */
	class GridLister implements OnItemClickListener{
		@Override		
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {	
			result="";
			View itemview=parent.getChildAt(position);
			Init_GridItem(itemview,position);
			InitSelectNumber(parent);
			GetInvestNumAndMoney();
		}
	}	
	
	
	/**
	 * First-position grid, writing to list1; the two grids below use list3 (k 2) and list2 (k 1).
	 */
	class GridZhixLister implements OnItemClickListener{
		@Override		
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			result="";
			View itemview=parent.getChildAt(position);	
			Init_GridItemList(itemview,position,0);		
			initGridViewselectNumber();
			GetInvestNumAndMoney();
			
		}
	}
	class GridZhixLister_three implements OnItemClickListener{
		@Override		
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {
			result="";
			View itemview=parent.getChildAt(position);			
			Init_GridItemList(itemview,position,2);
			initGridViewselectNumber();
			GetInvestNumAndMoney();			
		}		
	}

	class GridZhixLister_two implements OnItemClickListener{
		@Override		
		public void onItemClick(AdapterView<?> parent, View v,
				int position, long id) {			
			result="";
			View itemview=parent.getChildAt(position);	
			Init_GridItemList(itemview,position,1);
			initGridViewselectNumber();	
			GetInvestNumAndMoney();
		}		
	}
	
	/**
	 * Shared with every grid adapter built in InitGrid, which receives this same list object; it
	 * holds at most one map with "Hots" and "Miss" lists.
	 */
	List<Map<String, List<String>>> list_ylAndrh=new ArrayList<Map<String, List<String>>>(); 
	/**
	 * Each string is a JSON array whose first element is itself an array: Hots "[[1,2,3]]" yields
	 * {"1","2","3"}. If either string is empty, the list stays cleared. On success the adapter is
	 * refreshed and InitData resets the counts and labels.
	 */
	private void InitHotAndMiss(String Hots,String Miss){
		
		list_ylAndrh.clear();
		if(Hots.length()>0&&Miss.length()>0){
			List<String> HotList=new ArrayList<String>();
			List<String> MissList=new ArrayList<String>();
			Map<String, List<String>> map=new HashMap<String, List<String>>();
			String[] tmpArr;
			try {
				tmpArr = new JSONArray(Hots).get(0).toString().replace("[","").replace("]", "").split("\\,");
				for (String tmp : tmpArr) {
					HotList.add(tmp);
				}
				map.put("Hots", HotList);

				tmpArr = new JSONArray(Miss).get(0).toString().replace("[","").replace("]", "").split("\\,");
				for (String tmp : tmpArr) {
					MissList.add(tmp);
				}
				map.put("Miss", MissList);	
				list_ylAndrh.add(map);
				grid_Adapter.notifyDataSetChanged();
				InitData();
			} catch (JSONException e) {
				e.printStackTrace();
			}	
					
		}
	}
	
	/**
	 * Loads the current issue of the lottery passed to execute, which is always 62 here.
	 * onPreExecute stops any running countdown and shows dashes. doInBackground maps
	 * GetIsusesInfoResult into isusesinfo through Gson, and onPostExecute starts the timer and
	 * shows the issue.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(mc!=null){
				mc.cancel();
				mc=null;
			}
			txt_issue.setText("----");
			txt_Timer.setText("----");
			txt_lotteryResult.setText("-----");
			txt_upissue.setText("----");
			
		}
		
		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b=false;
			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj == null) {
					b=false;	
				}
				else{
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson =  GsonApi.GetGSon();
					isusesinfo=gson.fromJson(jboj.toString(), IsusesInfo.class);
					// Any exception is logged and reported as false, which shows the failure
					// toast.
					b = (isusesinfo != null) ? true : false;
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_main_GetInfoIssueTask:"+ e.getMessage());	
				
				b=false;
			}
			
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(result){
				//对日期时间进行格式化	
				InitDate();	
				InitHotAndMiss(isusesinfo.Hots,isusesinfo.Miss);			
				// All parts zero with a negative Second, or a negative Minute with Day and Hour
				// zero, means the end time has passed. The screen
				// then shows time to the next issue and runs a 5 s timer with flag set, whose
				// finish refetches the issue instead of asking.
				if(Day==0&&Hour==0&&(Minute<0||(Minute==0&&Second<0))){
					txtview_time.setText("离下期投注还有:");
					flag=true;
					mc = new myCountDown(5000, 1000);
					mc.start();		
				}
				else{
					flag=false;
					txtview_time.setText("离截止还有:");
					// The timer runs one second more than Second: Second 7 gives 8000 ms, so the
					// first tick shows 7.
					if(Second>0){
						mc = new myCountDown((Second+1)*1000, 1000);
						mc.start();
					}
					else{
						// When Second is zero or negative, CheckDate borrows a minute first. If
						// nothing is left to borrow, a 5 s timer with flag set refetches the issue.
						if(CheckDate()){
							mc = new myCountDown((Second+1)*1000, 1000);
							mc.start();
						}else{
							Second=0;
							flag=true;
							mc = new myCountDown(5000, 1000);
							mc.start();
						}
					}
					
					txt_Timer.setText(GetTimeString());
					// The miss table is fetched when no rows are cached for the play or when the
					// issue name differs from the text in txt_issue, which is updated only
					// afterwards.
					if(ylMap.get(m_Items[play])==null||ylMap.get(m_Items[play]).size()<=0||!isusesinfo.Name.equals(txt_issue.getText().toString())){								
							new GetSyx5MissByPlayIdTask().execute("");					
					}else{
						ylAdapter=new gp_ylAdapter(syydj_main.this,ylMap.get(m_Items[play]));
						listview_yl.setAdapter(ylAdapter);
						// Play 4 sizes the list from twice the row count minus one.
						if(play!=4) UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
						else UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size()*2-1);
					}
					txt_issue.setText(isusesinfo.Name);						
					txt_upissue.setText(isusesinfo.LastIsuseName);
					txt_lotteryResult.setText(isusesinfo.WinLotteryNumber);								
				}
			}else{
					Toast.makeText(getApplicationContext(), "获取期号失败",1000).show();
			}
		}
	}	
	
	/**
	 * Loads the miss ranking for one play. taskPlay is fixed when the task object is created, so a
	 * play change while it runs still caches the rows under the right name and leaves the shown
	 * table alone.
	 */
	class GetSyx5MissByPlayIdTask extends AsyncTask<String, Integer, Boolean>{
		private final int taskPlay=play;
		private ArrayList<Map<String,Object>> rows=null;

		@Override
		protected Boolean doInBackground(String... params) {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
			try {
				param.put("playId",playIds[taskPlay]);
				JSONObject jboj = api.getPostObject("GetSyx5MissByPlayId", param);
				if (jboj != null) {	
					JSONArray array = jboj.getJSONArray("GetSyx5MissByPlayIdResult");
					ArrayList<Map<String,Object>> tmpList=new ArrayList<Map<String,Object>>();
					// The header row is added only when the server returns rows, so an empty
					// answer caches an empty list, which a later check treats as missing.
					if(array.length()>0) {
						Map<String,Object> tmpMap=new HashMap<String,Object>();
						tmpMap.put("LotNumber", "遗漏号码");
						tmpMap.put("Miss", "当前遗漏");
						tmpMap.put("MaxMiss", "最大遗漏");
						tmpMap.put("Cost", "投资价值");
						tmpList.add(tmpMap);
					}
					for(int i=0;i<array.length();i++)
					{	
						JSONObject jboj1 = array.getJSONObject(i);
						Map<String,Object> tmpMap=new HashMap<String,Object>();
						tmpMap.put("LotNumber", jboj1.get("LotNumber").toString());
						tmpMap.put("Miss", jboj1.get("Miss").toString());
						tmpMap.put("MaxMiss", jboj1.get("MaxMiss").toString());
						tmpMap.put("Cost", jboj1.get("Cost").toString());
						tmpList.add(tmpMap);
					}
					// Rows are cached in onPostExecute under the name of the play the task started for.
					rows=tmpList;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}		

		@Override
		protected void onPostExecute(Boolean result) {
			// A null server answer leaves rows null, so nothing is cached even though the task
			// reports true.
			if(result&&rows!=null) ylMap.put(m_Items[taskPlay], rows);
			if(result&&taskPlay==play&&ylMap.get(m_Items[play])!=null&&ylMap.get(m_Items[play]).size()>0){
				ylAdapter=new gp_ylAdapter(syydj_main.this,ylMap.get(m_Items[play]));						
				listview_yl.setAdapter(ylAdapter);
				if(play!=4) UtilityListView.setListViewHeightBasedOnChildren(listview_yl);
				else UtilityListView.setListViewHeightBasedOnChildren(listview_yl,ylMap.get(m_Items[play]).size()*2);
				txt_yl_txt1.setText("下表为当前遗漏号码前"+(ylMap.get(m_Items[play]).size()-1)+"名");
				layout_yltj.setVisibility(View.VISIBLE);
			}
		}	
	}
	
	/**
	 * 当前期号信息及截止倒计时
	 */
	private IsusesInfo isusesinfo=null;
	/**
	 * Time left until the issue closes, written by InitDate, CheckDate and onTick, and read by
	 * GetTimeString and the timer setup.
	 */
	public int Day =0;
	public int Hour =0;
	public int Minute =0;
	public int Second =0;

	
	/**
	 * Parses the end and client times with a dash or slash pattern and takes field-by-field
	 * differences, borrowing where a field goes negative. For example, end 10:05 and now 09:50
	 * give Hour 1 and Minute -45, then Hour 0 and Minute 15. Second is left as the raw difference
	 * and may be negative. On a parse error the fields keep their earlier values.
	 */
	public void InitDate(){		
		Date NowDate, Enddate;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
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
				// getYear counts from 1900 and getMonth from 0, hence the +1.
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1, NowDate
						.getYear());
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
		} catch (ParseException ex) {
			ex.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service","syydj_timeservice_initDate"+ ex.getMessage());
		}

	}

	/**
	 * 用于给小时分钟和秒钟赋值 如果秒钟为0 则控制，然后小时和分钟减一 如果秒-1时钟和分钟也为0，赋值day-1，小时赋23，分钟赋59
	 */
	public boolean CheckDate() {
		// Worked case from onFinish: Second 0 and Minute 3 become Second 58 and Minute 2, and the
		// next timer runs 59 s. With Minute 0 it borrows an hour (Minute 59), or a day (Hour 23,
		// Minute 59). It returns false only when Minute, Hour and Day are all used up, and Second
		// is changed even then.
		boolean hasTime = true;
		Second--;
		txt_Timer.setText(GetTimeString());

		Second += 59;
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour--;
				Minute += 59;
			} else if (Hour <= 0 && Day > 0) {
				Day--;
				Hour = 23;
				Minute = 59;
			}else{
				hasTime=false;
			}
		} else {
			Minute--;
		}
		return hasTime;
	}

	/**
	 * 获取期号有效时间
	 */
	public synchronized String GetTimeString() {
		String tmp = ((Hour >= 10) ? "" + Hour : "0" + Hour) + ":"
				+ ((Minute >= 10) ? "" + Minute : "0" + Minute) + ":"
				+ ((Second >= 10) ? "" + Second : "0" + Second);
		return tmp;
	}
	


	/**
	 * The only running countdown; each path cancels it and sets it to null before making a new
	 * one, and onResume uses null to decide whether to refetch.
	 */
	private myCountDown mc =null;
	/**
	 * True when the running timer is the 5 s wait after the issue has closed, so its finish
	 * refetches the issue instead of showing the closed-issue dialog.
	 */
	private boolean flag=false;
	/**
	 * 截止倒计时
	 * 
	 */
	public class myCountDown extends CountDownTimer {

		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Each timer covers at most the seconds of one minute; onFinish borrows the next
			// minute through CheckDate and starts a new timer. When no time is left it refetches
			// the issue if flag is set, or otherwise asks through a dialog whose confirm
			// refetches. If showing the dialog throws, the catch refetches when no timer is
			// running.
			if(mc!=null){
				mc.cancel();
				mc=null;
			}
			if(CheckDate()){
				txt_Timer.setText("" + GetTimeString());
				mc = new myCountDown((Second+1)*1000, 1000);
				mc.start();
				
			}else{
				try {
					if(flag){
						new GetInfoIssueTask().execute(62);						
					}else{
						new CustomDialog().issueBtnEndDialog(syydj_main.this, isusesinfo.Name,new BtnClick() {							
							@Override
							public void Confirm() {
								new GetInfoIssueTask().execute(62);
							}
							@Override
							public void Cancel() {
								
							}
						});
					}
					
				} catch (Exception e) {	
					e.printStackTrace();									
					if(mc==null)
						new GetInfoIssueTask().execute(62);
				}
			}		
		}
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division keeps whole seconds: 7400 ms gives 7.
			Second=Integer.parseInt(df.format(millisUntilFinished/1000));
			txt_Timer.setText(GetTimeString());
		}
		

	}
	
	/**
	 * Hide starts true so the menu is not hidden before it has first been shown; alpha is replaced
	 * on each bottom-edge touch.
	 */
	private Boolean Hide = true;private AlphaAnimation alpha = null;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// Any selected ball or position number asks for confirmation first. When confirmed
			// with SelectFlag set, syydj_listNumber is opened with BackFlag 1 and this screen is
			// not finished. Without SelectFlag the screen finishes and the miss cache is cleared.
			if(number_rx>0||number_dan>0||list1.size()>0||list2.size()>0||list3.size()>0){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if(SelectFlag){
							Intent intent=new Intent(syydj_main.this, syydj_listNumber.class);
							intent.putExtra("BackFlag", 1);
							startActivity(intent);
						}else{
							finish();
							ylMap.clear();
						}
					}
				});
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			else{
				if(SelectFlag){
					Intent intent=new Intent(syydj_main.this, syydj_listNumber.class);
					startActivity(intent);
				}else{
					ylMap.clear();
					finish();
				}
			}
        	// Returns for the back key without calling super, after one of the exits above.
        	return false;
		}
		return super.onKeyDown(keyCode, event);
        
	}
	
	SensorEventListener lsn = null;
	private SensorHelp gy;
	/**
	 * Registers a listener on the sensor from SensorHelp. Each event whose first value is at least
	 * 11 vibrates, and every second such event makes a random pick, because zlFlag alternates
	 * between 0 and 1.
	 */
	private void zlgy(){
		gy = new SensorHelp(this);
		
	    lsn = new SensorEventListener() {
		int x;		
		@Override
		public void onSensorChanged(SensorEvent event) {
				x = (int) event.values[0];			
			 if(x >= 11) {
				 if(zlFlag==1){
					 InitRadomSelectNmber();
					 zlFlag=0;
				 }
				 else{
					 zlFlag+=1;
				 }
				VibrateHelp.Vibrate(syydj_main.this, 1, 200);
			}
		}
		
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}; 
	
	gy.sensorMgr.registerListener(lsn,
			gy.sensor, SensorManager.SENSOR_DELAY_GAME);
	} 
	
	private int zlFlag=0;
	
	/**
	 * Random pick for the current play. Plays 0 to 7 draw play+1 numbers, 9 draws 2 and 11 draws
	 * 3, marked as zero-based indexes on the single grid. Plays 8 and 10 draw one number per
	 * position grid. InitData runs first because it clears result, which initGridViewselectNumber
	 * appends to.
	 */
	private void InitRadomSelectNmber(){

		InitData();
		int[] randomNumber = null;	
		if(play==0) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 1);
		}
		else if(play==1) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 2);
		}
		else if(play==2) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 3);
		}
		else if(play==3) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 4);
		}
		else if(play==4) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 5);
		}
		else if(play==5) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 6);
		}
		else if(play==6) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 7);
		}
		else if(play==7) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 8);
		}
		else if(play==8) {
			
			randomNumber=RandomNumber.GetRandomNumber1(11, 1);
			int[] randomNumber2=RandomNumber.GetRandomNumber1(11, 1);
			
			Init_RandomGridItem2(rx_GridView_one,randomNumber,list1);
			Init_RandomGridItem2(rx_GridView_two,randomNumber2,list2);
			
			initGridViewselectNumber();
		}else if (play==9) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 2);
		}
		else if(play==10) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 1);
			int[] randomNumber2=RandomNumber.GetRandomNumber1(11, 1);
			int[] randomNumber3=RandomNumber.GetRandomNumber1(11, 1);
			Init_RandomGridItem2(rx_GridView_one,randomNumber,list1);
			Init_RandomGridItem2(rx_GridView_two,randomNumber2,list2);
			Init_RandomGridItem2(rx_GridView_three,randomNumber3,list3);			
			initGridViewselectNumber();
		}else if (play==11) {
			randomNumber=RandomNumber.GetRandomNumber1(11, 3);
		}
		// Plays 8 and 10 have already built result from the position lists above.
		if(play!=8&&play!=10) {
			Init_RandomGridItem(rx_Gridview,randomNumber);
			InitRandomSelectNumber(rx_Gridview);		
		}	
		GetInvestNumAndMoney();
	}
	
	
	/**
	 * Registers only when not already registered and the "VibrateSelect" setting is 1. The null
	 * check keeps the onCreate and onResume calls from registering twice.
	 */
	private void registerzlgy()
	{
		if(gy == null&&MySharedPreference.getInstance().GetPreferenceInt("Set", "VibrateSelect", 0, this)==1){
        	zlgy();
        }
	}
	
	private void unregisterzlgy()
	{
        // Setting gy to null lets the next registerzlgy call register again.
        if(gy != null) {
        	gy.sensorMgr.unregisterListener(lsn);
        	gy=null;
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		unregisterzlgy();
		// IsonPause is set only when a countdown was cut short, so onResume refetches the issue
		// only then.
		if(mc!=null){
			mc.cancel();
			mc=null;
			IsonPause=true;
		}
		
	}
	
	private Boolean IsonPause=false;
	@Override
	protected void onResume(){
		// The chart always comes back hidden, matching state 0.
		mlayout_chart.setVisibility(View.GONE);
		state=0;
		registerzlgy();
		if (AutoUpdate.isNetworkAvailable(this)) {
			// Refetching restarts the countdown from fresh server times instead of resuming the
			// cancelled timer.
			if(mc==null&&IsonPause){
				new GetInfoIssueTask().execute(62);
				IsonPause=false;
			}
		}
		super.onResume();
	}
	@Override
	protected void onRestart()
	{	
		super.onRestart();
		// Re-registers with MyApplication and re-checks login each time the screen comes back from
		// being stopped.
		CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"11选5(老)");
		MyApplication.getInstance().addActivity(this);
	}


	
	protected void onDestory() {
		super.onStop();
		if(mc!=null){
			mc.cancel();
			mc=null;
		}		
	} 

}
