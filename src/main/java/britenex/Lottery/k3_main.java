/*
 * Drives the number-picking screen for a three-dice lottery with sixteen play types, chosen by the
 * static index play, which points into the parallel arrays of play names and explanations. Grid
 * taps go through Init_GridItem or Init_GridItem_yl, which toggle numbers in resultList,
 * resultList_2 or resultList_yl through alterResult; the bet count and money are then recomputed,
 * and the confirm button hands the lists to the list screen. GetInfoIssueTask fetches the current
 * issue, and InitDate turns its end and client times into Day/Hour/Minute/Second. myCountDown then
 * counts down, using CheckDate to step from minute to minute, and at the deadline either
 * re-fetches or asks the user. A pull-down on the scroll view reveals a chart of recent results
 * filled by GetChartTask, and an optional shake listener makes a random pick.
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
import android.view.GestureDetector;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in instance fields shared by the listeners, tasks and timer below; only the
 * doInBackground bodies run off the UI thread, and they write isusesinfo, info and ChartSign. The
 * index play is static, so the chosen play survives a new instance of this activity in the same
 * process. playmethods_Items and explain_Items are both read with play, so they must keep the same
 * length and order. setPlay and PlayListener hard-code the same 0..15 order.
 */
public class k3_main extends Activity{
	
	//选中玩法
	private static int play=4;
	/**三同号通选**/
	private CheckedTextView check_3thtx;
	/**三同号单选**/
    private CheckedTextView check_3thdx;
    /**二同号复选**/
    private CheckedTextView check_2thfx;
    /**二同号单选**/
    private CheckedTextView check_2thdx;
    /**三不同号**/
    private CheckedTextView check_3bth;
    /**二不同号**/
    private CheckedTextView check_2bth;
    /**三连号通选**/
    private CheckedTextView check_3lhtx;
    /**和值**/
    private CheckedTextView check_hz;
    /**二不同号胆拖**/
    private CheckedTextView check_dt_2bt;
    /**三不同号胆拖**/
    private CheckedTextView check_dt_3bt;
    /**二同号和值**/
    private CheckedTextView check_2thhz;
    /**二同号宽度**/
    private CheckedTextView check_2thkd;
    /**二同号选托**/
    private CheckedTextView check_2thxt;
    /**三不同号和值**/
    private CheckedTextView check_3bthz;
    /**三不同号宽度**/
    private CheckedTextView check_3btkd;
    /**三不同号选托**/
    private CheckedTextView check_3btxt;
    // 玩法对话框
 	private Dialog MyDialog;
 	
 	GestureDetector detector;
 	
    // 顶部布局控件
 	private TextView txt_Timer, txt_issue, txt_changePlay, txt_confirm,
 			txt_paly,txt_TotalMoney,txt_InvestNum,txt_explain,txt_flag_1,txt_flag_2,txt_upissue,txt_lotteryResult;
 	
 	/**
 	 * rx_Gridview is the first pick zone and rx_Gridview2 the second zone, used only by two-zone
 	 * plays. rx_Gridview_yl is the miss zone. Each has its own listener and result list:
 	 * resultList, resultList_2 and resultList_yl.
 	 */
 	private NoScrollowGridView rx_Gridview,rx_Gridview2,rx_Gridview_yl;

 	/**
 	 * For two-zone plays this ends up holding the second zone's adapter, because InitGrid attaches
 	 * the first zone's adapter and then overwrites the field.
 	 */
 	public k3_GridViewAdapter_singlenumber grid_Adapter;
 	
 	/**
 	 * Stays null until InitGrid runs for a play with a miss zone; InitMiss checks for null before
 	 * touching it.
 	 */
 	public k3_gridview_yl grid_Adapter_yl;
 	//开奖号码
 	private TextView txt_CheckResult;
 	// 重力感应帮助类
     private SensorHelp gy;
     //遗漏说明
     private TextView txt_yl_explain,txt_yl_explain_tishi;
    
 	/**
 	 * Label shown before the timer text; onPostExecute switches its wording between time-to-close
 	 * and time-to-next-issue according to flag.
 	 */
 	private TextView textView_time;//截止时间：
     
    // 注数
 	private long InvestNum=0;
 	/**
 	 * InvestNum counts bets from the main zones and ylInvestNum bets from the miss zone; the shown
 	 * count is their sum, and both feed the money total.
 	 */
 	private long ylInvestNum=0;

 	
 	/**
 	 * Used by onTick to turn whole seconds into text; millisUntilFinished / 1000 is already
 	 * integer division, so 12,400 ms yields 12.
 	 */
 	DecimalFormat df = new DecimalFormat("#");// 格式化倒计时，转换成int类型

    /**注数计算**/
    private k3_dismountTicket k3_Ticket;
    private ScrollView mscroll;
    // 玩法列表
 	private final int[] playmethods_Items=new int[]{
 			R.string.k3_hz,//和值
 			R.string.k3_3thtx,//三同号通选
 			R.string.k3_3thdx,//三同号单选
 			R.string.k3_2thfx,//二同号复选
 			R.string.k3_2thdx,//二同号单选
 			R.string.k3_3bth,//三不同号
 			R.string.k3_2bth,//二不同号复选
 			R.string.k3_3lhtx,//三连号通选
 			R.string.k3_dt_2bth, //二不同胆拖
 			R.string.k3_dt_3bth, //三不同胆拖
 			R.string.k3_2thhz,//二同号和值
 			R.string.k3_2thkd,//二同号宽度
 			R.string.k3_2thxt,//二同号选托
 			R.string.k3_3bthz,//三不同号和值
   			R.string.k3_3btkd,//三不同号宽度
   			R.string.k3_3btxt//三不同号选托
 			};
 	// 玩法说明，与玩法列表一一对应
 	private final int[] explain_Items=new int[]{
 			R.string.explain_hz,
 			R.string.explain_3thtx,
 			R.string.explain_3thdx,
 			R.string.explain_2thfx,
 			R.string.explain_2thdx,
 			R.string.explain_3bth,
 			R.string.explain_2bth,
 			R.string.explain_3lhtx,
 			R.string.explain_2bth,
 			R.string.explain_3bth,
 			R.string.explain_hz2,
 			R.string.explain_kd,
 			R.string.explain_xt,
 			R.string.explain_hz2,
 			R.string.explain_kd,
 			R.string.explain_xt
 			};
 	//结果集存放
 	private ArrayList<String> resultList,resultList_2,resultList_yl; 
 	// 倒计时定义变量
 	public int Day=0;
 	/**
 	 * Day, Hour, Minute and Second hold the time left to the issue deadline. InitDate fills them,
 	 * CheckDate borrows a minute when the seconds run out, and onTick overwrites Second from the
 	 * running timer. GetTimeString never shows Day.
 	 */
 	public int Hour=0;
 	public int Minute=0;
 	public int Second=0;
 	/**
 	 * Set by GetInfoIssueTask.doInBackground. InitDate and the end-of-issue dialog read it only on
 	 * paths that follow a successful fetch.
 	 */
 	private IsusesInfo isusesinfo=null;
 	/**
 	 * The running countdown, or null when none runs. onPause, onResume, onDestroy, onPreExecute
 	 * and onFinish test or clear it, so a new timer is only created after the previous one was
 	 * cancelled or has finished.
 	 */
 	private myCountDown mc=null;
 	/**
 	 * Set by onPause only when a timer was actually running; onResume reads and clears it to
 	 * decide whether to fetch the issue info and chart again.
 	 */
 	private Boolean IsonPause=false;
 	// 程序执行控制标志1
     private boolean flag=false;
	
	/**
	 * mShowAction slides the chart down from one full height above its place, and mHiddenAction
	 * slides it back up; initAnimation builds both.
	 */
	TranslateAnimation mShowAction,mHiddenAction;
	
	//结果图表
	ChartInfo info;
	List<String> char_list=new ArrayList<String>();
	private int state=0;//弹出隐藏切换状态量;0为隐藏状态;1位显示状态
	private Layou_fbListview mlistChart;//历史走势
	private List<ChartInfo> list=new ArrayList<ChartInfo>();// 创建结果集
	private Chart_basicAdapter fbchar_Adapter;
	private LinearLayout linearLayout_chart,linearLayout_progressbar;//历史走势图表布局
	/**
	 * Signature returned with the last chart response and sent back with the next chart request;
	 * it starts empty.
	 */
	private String ChartSign="";//走势图表签名
	//遗漏map
	HashMap<String, String[]> map_yl=new HashMap<String, String[]>();
	/**
	 * Order matters here. InitUI must find the views before InitLayout writes to them, and
	 * initChart must set linearLayout_chart before InitLister and onResume use it. Lottery ID 84
	 * is passed to every fetch and chart screen in this class.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k3_main);
		
		MyApplication.getInstance().addActivity(this);
		k3_Ticket=new k3_dismountTicket();
		// 初始化控件
		InitUI();
		// 初始化布局
		InitLayout();
		
		//初始化图表
		initChart();
		
		initAnimation();
		//网络可用执行
		if(AutoUpdate.isNetworkAvailable(this)){
			if(mc==null){
				// The task shows dashes in the header, fetches the issue info in the background
				// and starts the countdown if the fetch succeeds.
				new GetInfoIssueTask().execute(84);//执行读取期次、时间任务
			}
		}else{
			//网络不可用,讲倒计时界面书设置为----
			InitIssueAndTime();
		}
		//初始化监听器
		InitLister();


		// Login is checked here and again in onRestart; both the activity and the login class are
		// passed through weak references.
		CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"吉林快3");//检查是否登录

		//初始化menu方法
		Menu.InitMenu(this,"Lottery");
	}
	/**
	 * 初始化动画效果
	 */
	private void initAnimation() {
		// Both animations move only vertically, by multiples of the view's own height. -1.0 to 0
		// slides the view down into place and 0 to -1.0 slides it up out of view, each over 500 ms
		// with fill enabled.
		mShowAction=new TranslateAnimation(
		    		Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF, 0.0f,
			    	Animation.RELATIVE_TO_SELF,-1.0f, Animation.RELATIVE_TO_SELF, 0.0f
			    	);
				mShowAction.setFillEnabled(true);
				mShowAction.setDuration(500);
				mHiddenAction=new TranslateAnimation(
						Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,0.0f,
						Animation.RELATIVE_TO_SELF,0.0f,Animation.RELATIVE_TO_SELF,-1.0f);
				mHiddenAction.setFillEnabled(true);
				mHiddenAction.setDuration(500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The sensor and the timer are stopped while paused. IsonPause is raised only if a timer
		// was really cancelled, and that is what lets onResume fetch again.
		unregisterzlgy();
		if(mc!=null){
			mc.cancel();
			mc=null;
			IsonPause=true;
		}
		
	}
    /**
     * 注册重力感应器
     */
	private void registerzlgy() {
		// 如果重力感应器为空,并且系统选择自动选择设置为-->1(默认值随机选择),注册
		if((gy==null)&&((MySharedPreference.getInstance().GetPreferenceInt("Set", "VibrateSelect",0,this))==1)){
			// Registration happens only when no helper exists yet and the stored preference
			// Set/VibrateSelect equals 1, so repeated onResume calls do not stack listeners.
			zlgy();
		}
	}
	
	/**
	 * 摇一摇随机选号：连续两次检测到较大加速度时随机选号
	 */
	private void zlgy() {
		// Each registration creates a new helper and a new listener. unregisterzlgy drops the
		// helper, so the next onResume builds a fresh pair.
		gy = new SensorHelp(this);
		lsn = new SensorEventListener() {
			int x;

			@Override
			public void onSensorChanged(SensorEvent event) {
				x = (int) event.values[0];
				// Only the first axis value is read, truncated to int. Every second reading at or
				// above 11 triggers a random pick: the first such reading moves zlFlag from 0 to
				// 1, and the next finds 1, runs the pick and resets it to 0. Every qualifying
				// reading also calls VibrateHelp.
				if (x >= 11) {
					if (zlFlag == 1) {
						InitRadomSelectNmber();
						zlFlag = 0;
					} else {
						zlFlag++;
					}
					VibrateHelp.Vibrate(k3_main.this, 1, 200);
				}
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// The listener stays registered until unregisterzlgy runs in onPause.
		gy.sensorMgr.registerListener(lsn, gy.sensor, SensorManager.SENSOR_DELAY_GAME);
	}
	
	// 振感加速度感应的重力的监听器
		SensorEventListener lsn=null;
		@Override
		protected void onResume() {	
			// Resuming re-registers the sensor and collapses the chart, resetting state to hidden
			// so that the next pull-down shows it again.
			registerzlgy();
			
			//初始化历史图标
			linearLayout_chart.setVisibility(View.GONE);
			state=0;
			//网络可用执行
			if(AutoUpdate.isNetworkAvailable(this)){
				// A fetch happens only when the network is up, no timer runs and onPause had
				// cancelled one; a pause with no running timer leaves the header as it was.
				if((mc==null)&&IsonPause){
					new GetInfoIssueTask().execute(84);//执行读取期次、时间任务
					//查询走势图表
					new GetChartTask().execute();
					IsonPause=false;
				}
			}
			super.onResume();
		
		}
		

		/**重写onRestart**/
		@Override
		protected void onRestart() {
			super.onRestart();
			// addActivity is called again on every restart as well as in onCreate.
			CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"吉林快3");//检查是否登录
			MyApplication.getInstance().addActivity(this);
		}

		
		// 停止倒计时
	    @Override
	    protected void onDestroy() {
	     super.onDestroy();
			// Cancelling stops the timer from reaching onFinish, which would otherwise start tasks
			// or dialogs for a destroyed activity.
			if(mc!=null){
				mc.cancel();
				mc=null;
			}
		
	    }
	    /**
	     * 注销重力感应器
	     */
		private void unregisterzlgy() {
			// 如果重力感应器不为空解除绑定
			if(gy!=null){
				// Removes the same listener object lsn that zlgy registered. gy is nulled so that
				// registerzlgy's null check allows a later registration.
				gy.sensorMgr.unregisterListener(lsn);
				gy = null;
			}
		}
		/**
		 * 初始化
		 */
		private void InitLister() {
			//走势图表监听事件
			linearLayout_chart.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				// The chart screen depends on the play index: 0 opens Lottery_char_hzzh; 1, 2 and
				// 4 open K3_form_char; 3, 6 and 8 open K3_Combination_chart; every other index
				// opens K3basic_char. Each receives lotId 84.
				if(play==0){
					Intent intent=new Intent(k3_main.this,Lottery_char_hzzh.class);
					intent.putExtra("lotId", 84);
					startActivity(intent);
				}else if(play==1||play==4||play==2){
					Intent intent= new Intent(k3_main.this,K3_form_char.class);
					intent.putExtra("lotId", 84);
					startActivity(intent);
				}else if(play==3||play==6||play==8){
					Intent intent=new Intent(k3_main.this, K3_Combination_chart.class);
					intent.putExtra("lotId", 84);
					startActivity(intent);
				}else{
					Intent intent=new Intent(k3_main.this, K3basic_char.class);
					intent.putExtra("lotId", 84);
					startActivity(intent);
				}
					
					
				}
			});
			
			
			//自动隐藏，弹出历史走势图表
			mscroll.setOnTouchListener(new View.OnTouchListener() {
				// startY and CurrY persist across touch events in this listener; a startY of 0
				// means no gesture is in progress.
				int startY=0;
				int CurrY=0;
				@Override
				public boolean onTouch(View arg0, MotionEvent event) {
                   switch (event.getAction()) {
                   
					// ACTION_DOWN has no break, so it falls into the MOVE branch. There CurrY
					// equals the startY just set, the delta is 0, and neither toggle fires.
					case MotionEvent.ACTION_DOWN:
						startY=(int) event.getY();
						
					case MotionEvent.ACTION_MOVE:
						if(startY==0){
							startY=(int) event.getY();
						}
						CurrY=(int) event.getY();
						Log.i("ACTION_MOVE", "dy="+(CurrY-startY));
						// The delta is taken from the previous event, because startY is reset to
						// CurrY below. To show the chart, the finger must move more than 25 px
						// down between two events while the scroll view is at the top. Hiding
						// needs more than 40 px upward between events, with the chart shown and
						// the view scrolled away from the top.
						if((CurrY-startY)>25&&mscroll.getScrollY()==0){
							//向下拉动
							if(state==0){//隐藏状态
								state=1;//将状态修改为显示
								new GetChartTask().execute();
								linearLayout_chart.setVisibility(View.VISIBLE);
								// The spinner shows only when no chart rows have been loaded yet;
								// otherwise the old rows stay visible while GetChartTask refreshes
								// them.
								if(list.size()>0){
									linearLayout_progressbar.setVisibility(View.GONE);
									}else{
										linearLayout_progressbar.setVisibility(View.VISIBLE);
									}
	
								linearLayout_chart.startAnimation(mShowAction);
							}
						}else if((CurrY-startY)<-40&&state==1&&mscroll.getScrollY()!=0){
							//隐藏基本布局
							linearLayout_chart.clearAnimation();
	    					linearLayout_chart.setVisibility(View.GONE);
							state=0;//将状态修改为隐藏
						}
						startY=CurrY;
						break;
						//手指抬起
					case MotionEvent.ACTION_UP:
						 startY=0;
						break;

					default:
						
						break;
					}
				
					// Returning false leaves the event to the ScrollView, so normal scrolling goes
					// on alongside this detection.
					return false;
				}
			});
			 
			// 选择玩法
			txt_changePlay.setOnClickListener(new ChangePlayListener());
			// The change-play button and the play name open the same dialog, and each click builds
			// a new one.
			txt_paly.setOnClickListener(new ChangePlayListener());
			//确认事件
			txt_confirm.setOnClickListener(new k3_ConfirmClick());
			//号码选择监听
			rx_Gridview.setOnItemClickListener(new GridLister(R.id.k3_main_GridView_rx));
			// Each main grid gets its own GridLister holding its view id, which Init_GridItem uses
			// to tell the two zones apart.
			rx_Gridview2.setOnItemClickListener(new GridLister(R.id.k3_main_GridView_rx2));
			rx_Gridview_yl.setOnItemClickListener(new GridLister_yl());
			//查询开奖号码
			txt_CheckResult.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					//从底部弹出选择PopupWindow
					new PopupWindowOpenNumber(k3_main.this).InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick() {
						
						@Override
						public void SecondBtnClick() {
							Intent intent=new Intent(k3_main.this, k3_listNumber.class);
							startActivity(intent);
						}
						
						@Override
						public void FirstBtnClick() {
							Intent intent=new Intent(k3_main.this, Notice_classify.class);
							Bundle bn=new Bundle(); 
							bn.putInt("LotteryID", 84);
							intent.putExtras(bn);
							startActivity(intent); 
						}
					}, txt_CheckResult);
				}
			});
			
		}
	    /**
	     * 初始化图表
	     */
		private void initChart() {
			// The chart starts hidden with state 0. Its adapter is built over the list field,
			// which GetChartTask refills on the UI thread.
			linearLayout_chart=(LinearLayout) findViewById(R.id.chart_k3_main_layout);
			linearLayout_chart.setVisibility(View.GONE);
			linearLayout_progressbar=(LinearLayout) findViewById(R.id.chart_k3jl_layout_progressbar);
			//初始化状态标志位
			state=0;
			//走势图表
		     mlistChart=(Layou_fbListview) findViewById(R.id.k3_main_lv_fbchart);
		     fbchar_Adapter=new Chart_basicAdapter(list, this,0,0);
			
		}


		/**
	     * 初始化布局
	     */
	    private void InitLayout() {
	    	//初始化数据
	    	InitData();
	    	//初始化号码
	    	InitGrid();
	    	
	    }
	    
		/**
	     * 初始化GridView
	     */
	    private void InitGrid() {
	    	// Builds the grids for the current play. Column width, the number of zones and whether
	    	// the miss zone appears all depend on playmethods_Items[play]; InitLayout calls
	    	// InitData first so that the result lists are fresh.
	    	Log.i("test", "InitGrid playmethods_Items[play]"+playmethods_Items[play]);
	    	//初始化单选区
	
	    	if((playmethods_Items[play]==R.string.k3_3thtx)||(playmethods_Items[play]==R.string.k3_3lhtx)){
	    		// Widths are 150 for 3thtx and 3lhtx, 120 for 3btxt and 2thxt, and 70 for every
	    		// other play; the second zone repeats the 120/70 rule below.
	    		rx_Gridview.setColumnWidth(150);
	    	}else if((playmethods_Items[play]==R.string.k3_3btxt)||(playmethods_Items[play]==R.string.k3_2thxt)){
	    		rx_Gridview.setColumnWidth(120);
	    	}else{
	    		rx_Gridview.setColumnWidth(70);
			}
	    	// 创建gridViewadapter
	    	if((playmethods_Items[play]==R.string.k3_2thdx)||(playmethods_Items[play]==R.string.k3_dt_2bth)
	    			||(playmethods_Items[play]==R.string.k3_dt_3bth)||(playmethods_Items[play]==R.string.k3_3btxt)||(playmethods_Items[play]==R.string.k3_2thxt)){
	    		//初始化第一区
	    		grid_Adapter=new k3_GridViewAdapter_singlenumber(this,playmethods_Items[play]);
	    		Log.i("test2", getString(playmethods_Items[play]));
	    		rx_Gridview.setAdapter(grid_Adapter);
	    		//初始化第二区
	    		grid_Adapter=new k3_GridViewAdapter_singlenumber(this,playmethods_Items[play],true);
	    		// Five plays use two zones: 2thdx, dt_2bth, dt_3bth, 3btxt and 2thxt. The second
	    		// zone's adapter is built with the extra true argument and a transparent selector.
	    		rx_Gridview2.setAdapter(grid_Adapter);
	    		rx_Gridview2. setSelector(new ColorDrawable(Color.TRANSPARENT));   //选中时透明
	    		if((playmethods_Items[play]==R.string.k3_3btxt)||(playmethods_Items[play]==R.string.k3_2thxt)){
	        		rx_Gridview2.setColumnWidth(120);
	        	}else{
	        		rx_Gridview2.setColumnWidth(70);
				}//显示第二区
	    		rx_Gridview2.setVisibility(View.VISIBLE);
	    	}else{
	    		grid_Adapter=new k3_GridViewAdapter_singlenumber(this ,playmethods_Items[play]);
	    		rx_Gridview.setAdapter(grid_Adapter);
	    		//隐藏第二区
	    		rx_Gridview2.setVisibility(View.GONE);
	    	}
	    	
	    	// 初始化遗漏区
			if((playmethods_Items[play]==R.string.k3_2thdx)||(playmethods_Items[play]==R.string.k3_3bth)
					||(playmethods_Items[play]==R.string.k3_hz)||(playmethods_Items[play]==R.string.k3_3thdx)
					||(playmethods_Items[play]==R.string.k3_2thfx)||(playmethods_Items[play]==R.string.k3_2bth)){
				// Six plays show a miss zone: 2thdx, 3bth, hz, 3thdx, 2thfx and 2bth. Its adapter
				// receives map_yl, which InitMiss refills. Other plays hide the zone and both
				// explanation labels.
				grid_Adapter_yl=new k3_gridview_yl(this, playmethods_Items[play], map_yl);
				rx_Gridview_yl.setSelector(new ColorDrawable(Color.TRANSPARENT));   //选中时透明
				rx_Gridview_yl.setAdapter(grid_Adapter_yl);
		    	rx_Gridview_yl.setVisibility(View.VISIBLE);
		    	txt_yl_explain.setVisibility(View.VISIBLE);
		    	txt_yl_explain_tishi.setVisibility(View.VISIBLE);
			}else {
		    	txt_yl_explain.setVisibility(View.GONE);
		    	txt_yl_explain_tishi.setVisibility(View.GONE);
				rx_Gridview_yl.setVisibility(View.GONE);
			}

		}

		/**
	     * 初始化数据
	     */	
		private void InitData() {
			// Fresh list objects replace the old ones, and ylInvestNum, the shown count and the
			// money are reset to 0. The play name and explanation are set from the same index.
			resultList = new ArrayList<String>();
			resultList_2 = new ArrayList<String>();
			resultList_yl= new ArrayList<String>();
			ylInvestNum=0;
			//投注额、注数初始化
	    	txt_InvestNum.setText("0");
	    	txt_TotalMoney.setText("0");
	    	//隐藏胆拖
	    	if((playmethods_Items[play]!=R.string.k3_dt_2bth)&&(playmethods_Items[play]!=R.string.k3_dt_3bth)){
	    		// Only the two banker/drag plays show both zone labels, with danma and tuoma text
	    		// and a smaller play font. For 2thdx, the block below reuses the labels for its
	    		// k3_th and k3_bth zones.
	    		txt_flag_1.setVisibility(View.GONE);
	    		txt_flag_2.setVisibility(View.GONE);
	    		txt_paly.setTextSize(13);
	    	}else {
	    		txt_paly.setTextSize(10);
	    		txt_flag_1.setBackgroundResource(R.drawable.k3_flag);
				txt_flag_1.setText(R.string.danma);
				txt_flag_1.setVisibility(View.VISIBLE);
				txt_flag_2.setBackgroundResource(R.drawable.k3_flag);
	    		txt_flag_2.setVisibility(View.VISIBLE);
	    		txt_flag_2.setText(R.string.tuoma);
			}
	    	if(playmethods_Items[play]==R.string.k3_2thdx){
				txt_flag_1.setText(R.string.k3_th);
				txt_flag_2.setText(R.string.k3_bth);
				txt_flag_1.setVisibility(View.VISIBLE);
				txt_flag_2.setVisibility(View.VISIBLE);
				txt_flag_1.setBackgroundResource(R.drawable.k3_flag);
				txt_flag_2.setBackgroundResource(R.drawable.k3_flag);
			}
	    	//修改玩法为当前玩法
	    	txt_paly.setText(playmethods_Items[play]);
	    	//修改玩法说明为当前玩法说明
	    	txt_explain.setText(explain_Items[play]);
		}
		/**
		 * 网络不可用	将倒计时和气次界面设置为----
		 */
		private void InitIssueAndTime(){
			// Dashes mark the issue and time as unknown when there is no network; no timer starts
			// in that case.
			txt_Timer.setText("----");
			txt_issue.setText("----");
		}
		// 本部区域初始化
		private void InitUI() {
			// Looks up every header, grid and label view; it runs before any method that writes to
			// them.
			txt_lotteryResult = (TextView) findViewById(R.id.k3_txt_lotteryResult);
			txt_upissue = (TextView) findViewById(R.id.k3_txt_upIssue);
			txt_paly = (TextView) findViewById(R.id.k3_main_txt_play);
			txt_Timer = (TextView) findViewById(R.id.k3_main_txt_Timer);
			txt_issue = (TextView) findViewById(R.id.k3_main_txt_issue);
			rx_Gridview = (NoScrollowGridView) findViewById(R.id.k3_main_GridView_rx);
			txt_InvestNum = (TextView) findViewById(R.id.k3_main_InvestNum);
			txt_TotalMoney = (TextView) findViewById(R.id.k3_main_CountMoney);
			txt_changePlay = (TextView) findViewById(R.id.k3_main_txt_ChangePlay);
			txt_confirm = (TextView) findViewById(R.id.k3_main_txt_mainConfirm);
			txt_explain = (TextView) findViewById(R.id.k3_main_txt_explain);
			txt_flag_1 = (TextView) findViewById(R.id.k3_main_txt_Flag_1);
			txt_flag_2 = (TextView) findViewById(R.id.k3_main_txt_Flag_2);
			rx_Gridview2 = (NoScrollowGridView) findViewById(R.id.k3_main_GridView_rx2);
			rx_Gridview_yl = (NoScrollowGridView) findViewById(R.id.k3_main_GridView_rx3);
			txt_yl_explain = (TextView) findViewById(R.id.k3_main_yl_explain);
			txt_yl_explain_tishi = (TextView) findViewById(R.id.k3_main_yl_explain_tishi);
			textView_time = (TextView) findViewById(R.id.k3_main_time);
			rx_Gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));   //选中时透明
			//开奖号码
			txt_CheckResult = (TextView) findViewById(R.id.k3_main_txt_CheckResult);
			mscroll = (ScrollView) findViewById(R.id.scroll_mian_jl);
		}
		
		/** 
    	 * 选号区遗漏点击
    	 * */
		private void Init_GridItem_yl(View v, int position) {
			// 像手机发出震动
			VibrateHelp.Vibrate(this, 0, 50);
			// 获得点击的号码
			String click_number=rx_Gridview_yl.OnClick(position, "rx_Gridview_yl");
			//将选择的号码放入结果集中
			alterResult(click_number, resultList_yl);
			
		}
		
		/** 
    	 * 选号区点击
    	 * */
		private void Init_GridItem(View v, int position, int id) {
			// 像手机发出震动
			VibrateHelp.Vibrate(this, 0, 50);
			// 获得点击的号码
			String click_number;
			// 另一区中同位置号码被取消时的号码
			String click_number2;
			// Each play decides how a tap changes the lists. Two-zone plays keep a number out of
			// both zones: a tap in one zone deselects the same position in the other zone if that
			// cell's tag is 1. The banker plays also cap zone one, dt_3bth at 2 and dt_2bth at 1.
			// Sum, width and pick-tail plays expand one tap into several entries from Const
			// tables, and the default branch just toggles the tapped number.
			switch (playmethods_Items[play]) {
			case R.string.k3_dt_3bth:		
				// 判断点击的是第一区还是第二区
				if (id == R.id.k3_main_GridView_rx) {
					// 第一区
					// 根据选中的结果给result对象赋值
					click_number = rx_Gridview.OnClick(position, "rx_Gridview");
					// 将选择的号码放入结果集中
					alterResult(click_number, resultList);
					// The number is added first and undone if the list has reached 3. The second
					// OnClick restores the cell and alterResult removes the same value, so a third
					// banker tap leaves two bankers and shows the toast.
					if (resultList.size() >= 3) {
						rx_Gridview.OnClick(position, "rx_Gridview");
						alterResult(click_number, resultList);
						Toast.makeText(this, "胆球不能超过2个", Toast.LENGTH_SHORT)
								.show();
					}else{
						// Reached only when the cap holds. A number just made a banker is
						// deselected from the drag zone, so it cannot sit in both.
						if (rx_Gridview2.getTagByPosition(position) == 1) {
							click_number2 = rx_Gridview2.OnClick(position,
									"rx_Gridview");
							alterResult(click_number2, resultList_2);
						}
					}

				} else if (id == R.id.k3_main_GridView_rx2) {
					// 第二区
					click_number = rx_Gridview2.OnClick(position,
							"rx_Gridview");
					// The zone-one copy is cleared before zone two records the tap, which keeps
					// the two zones disjoint.
					if (rx_Gridview.getTagByPosition(position) == 1) {
						Log.i("test", "rx_Gridview2.getTag()!=rx_Gridview.getTag()");
						click_number2 = rx_Gridview.OnClick(position,
								"rx_Gridview");
						alterResult(click_number2, resultList);
					}
					alterResult(click_number, resultList_2);
				}
				break;
			case R.string.k3_2thdx://二同号单选
				// 判断点击的是第一区还是第二区
				if (id == R.id.k3_main_GridView_rx) {
					// 第一区
					Log.i("test", "id:k3_main_GridView_rx");
					// 根据选中的结果给result对象赋值
					click_number = rx_Gridview.OnClick(position, "rx_Gridview");
					// Same exclusion as the branch above, without a cap: a position chosen in zone
					// one is deselected from zone two.
					if (rx_Gridview2.getTagByPosition(position) == 1) {
						Log.i("test", "rx_Gridview2.getTag()!=rx_Gridview.getTag()");
						click_number2 = rx_Gridview2.OnClick(position,
								"rx_Gridview");
						alterResult(click_number2, resultList_2);
					}
					// 将选择的号码放入结果集中
					alterResult(click_number, resultList);
				} else if (id == R.id.k3_main_GridView_rx2) {
					// 第二区
					// 根据选中的结果给result对象赋值
					click_number = rx_Gridview2.OnClick(position,
							"rx_Gridview");
					if (rx_Gridview.getTagByPosition(position) == 1) {
						// 将选择的号码放入结果集中
						click_number2 = rx_Gridview.OnClick(position,
								"rx_Gridview");
						alterResult(click_number2, resultList);
					}
					// 将选择的号码放入结果集中
					alterResult(click_number, resultList_2);
				}
				break;
			case R.string.k3_dt_2bth://二不同号胆拖
				// 判断点击的是第一区还是第二区
				if (id == R.id.k3_main_GridView_rx) {
					// 第一区
					// 根据选中的结果给result对象赋值
					click_number = rx_Gridview.OnClick(position, "rx_Gridview");
					// 将选择的号码放入结果集中
					alterResult(click_number, resultList);
					// For dt_2bth the cap is one banker, so a second entry (size 2) is undone the
					// same way.
					if (resultList.size() >= 2) {
						rx_Gridview.OnClick(position, "rx_Gridview");
						alterResult(click_number, resultList);
						Toast.makeText(this, "胆球不能超过1个", Toast.LENGTH_SHORT)
								.show();
					}else{
						if (rx_Gridview2.getTagByPosition(position) == 1) {
							click_number2 = rx_Gridview2.OnClick(position,
									"rx_Gridview");
							alterResult(click_number2, resultList_2);
						}
					}

				} else if (id == R.id.k3_main_GridView_rx2) {
					Log.i("test", "k3_main_GridView_rx2");
					// 第二区
					// 根据选中的结果给result对象赋值
					click_number = rx_Gridview2.OnClick(position,
							"rx_Gridview");
					if (rx_Gridview.getTagByPosition(position) == 1) {
						Log.i("test", "rx_Gridview2.getTag()!=rx_Gridview.getTag()");
						// 将选择的号码放入结果集中
						click_number2 = rx_Gridview.OnClick(position,
								"rx_Gridview");
						alterResult(click_number2, resultList);
					}
					// 将选择的号码放入结果集中
					alterResult(click_number, resultList_2);
				}
				break;
			case R.string.k3_2thhz:
				//二同号和值
				// 根据选中的结果给result对象赋值
				click_number = rx_Gridview.OnClick(position, "rx_Gridview");
				// The cell expands to the comma-separated entries of Const.K3_ETHHZ at its
				// position. Each entry is toggled through alterResult, so tapping the same cell
				// again removes them.
				String[] ethhz_number = Const.K3_ETHHZ[position].split(",");
				for (int i = 0; i < ethhz_number.length; i++) {
					// 将选择的号码放入结果集中
					alterResult(ethhz_number[i], resultList);
				}
				break;
			case R.string.k3_2thkd:
				//二同号宽度
				// 根据选中的结果给result对象赋值
				click_number = rx_Gridview.OnClick(position, "rx_Gridview");
				// Same expansion, using Const.K3_ETHKD.
				String[] ethkd_number = Const.K3_ETHKD[position].split(",");
				for (int i = 0; i < ethkd_number.length; i++) {
					// 将选择的号码放入结果集中
					alterResult(ethkd_number[i], resultList);
				}
				break;
			case R.string.k3_2thxt:
				//二同号选托
				// 判断点击的是第一区还是第二区
				if (id == R.id.k3_main_GridView_rx) {
					//第一区
					rx_Gridview.ResetGridView(position);
					// 根据选中的结果给result对象赋值
					click_number = rx_Gridview.OnClick(position, "rx_Gridview");
					// ResetGridView runs before the toggle. The tag read afterwards decides
					// whether this zone now contributes its Const.K3_ETHXT entries or nothing.
					// Zone two reads index position+4, so its table rows come after the first
					// zone's.
					if(rx_Gridview.getTagByPosition(position)==1){
						ethxt_number=Const.K3_ETHXT[position].split(",");
					}else {
						ethxt_number=null;
					}
				}else if (id == R.id.k3_main_GridView_rx2) {
					//第二区
					rx_Gridview2.ResetGridView(position);
					// 根据选中的结果给result对象赋值
					click_number = rx_Gridview2.OnClick(position, "rx_Gridview");
					if(rx_Gridview2.getTagByPosition(position)==1){
						ethxt_number2=Const.K3_ETHXT[position+4].split(",");
					}else {
						ethxt_number2=null;
					}
				}
				//清空
				resultList.clear();
				// resultList is rebuilt on every tap. If one zone has a choice, its entries are
				// used; if both do, only the entries found in both; if neither, the list stays
				// empty. For example, {a,b,c} and {b,c,d} give {b,c}. ethxt_number and
				// ethxt_number2 are fields, so the other zone's last choice still counts.
				if((ethxt_number!=null&&ethxt_number.length>0)&&(ethxt_number2==null||ethxt_number2.length==0)){
					//第一区请求，执行，第二区不请求，执行
					for (int i = 0; i < ethxt_number.length; i++) {
						// 将选择的号码放入结果集中
						alterResult(ethxt_number[i], resultList);
					}
				}
				if((ethxt_number2!=null&&ethxt_number2.length>0)&&(ethxt_number==null||ethxt_number.length==0)){
					//第二区请求，执行，第一区不请求，执行
					for (int i = 0; i < ethxt_number2.length; i++) {
						// 将选择的号码放入结果集中
						alterResult(ethxt_number2[i], resultList);
					}
				}
				if((ethxt_number!=null&&ethxt_number.length>0)&&(ethxt_number2!=null&&ethxt_number2.length>0)){
					//两区都请求，执行把相同号码放入结果集中
					for (int i = 0; i < ethxt_number.length; i++) {
						String num1 = ethxt_number[i];
						for (int j = 0; j < ethxt_number2.length; j++) {
							if (num1.equals(ethxt_number2[j])) {
								alterResult(ethxt_number2[j], resultList);
							}
						}
					}
				}
				break;	
			case R.string.k3_3btxt:
				//三不同号选托
				// 判断点击的是第一区还是第二区
				if (id == R.id.k3_main_GridView_rx) {
					//第一区
					rx_Gridview.ResetGridView(position);
					click_number = rx_Gridview.OnClick(position, "rx_Gridview");
					if(rx_Gridview.getTagByPosition(position)==1){
						 // split takes a regex, so the pipe is escaped; the three-distinct tables
						 // are pipe-separated, while the two-same tables are comma-separated.
						 xt_number=Const.K3_SBTXT[position].split("\\|");
					}else {
						 xt_number=null;
					}
				}else if (id == R.id.k3_main_GridView_rx2) {
					//第二区
					rx_Gridview2.ResetGridView(position);
					click_number = rx_Gridview2.OnClick(position, "rx_Gridview");		
					if(rx_Gridview2.getTagByPosition(position)==1){
						xt_number2=Const.K3_SBTXT[position+4].split("\\|");
					}else {
						xt_number2=null;
					}
				}
				//清空
				resultList.clear();
				// Same one-zone, both-zones intersection and neither-zone rule as the 2thxt
				// branch, using xt_number and xt_number2.
				if((xt_number!=null&&xt_number.length>0)&&(xt_number2==null||xt_number2.length==0)){
					//第一区请求，执行，第二区不请求，执行
					for (int i = 0; i < xt_number.length; i++) {
						// 将选择的号码放入结果集中
						alterResult(xt_number[i], resultList);
					}
				}
				if((xt_number2!=null&&xt_number2.length>0)&&(xt_number==null||xt_number.length==0)){
					//第二区请求，执行，第一区不请求，执行
					for (int i = 0; i < xt_number2.length; i++) {
						// 将选择的号码放入结果集中
						alterResult(xt_number2[i], resultList);
					}
				}
				if((xt_number!=null&&xt_number.length>0)&&(xt_number2!=null&&xt_number2.length>0)){
					//两区都请求，执行把相同号码放入结果集中
					for (int i = 0; i < xt_number.length; i++) {
						String num1 = xt_number[i];
						for (int j = 0; j < xt_number2.length; j++) {
							if (num1.equals(xt_number2[j])) {
								alterResult(xt_number2[j], resultList);
							}
						}
					}
				}
				break;	
			case R.string.k3_3btkd:
				//三不同号宽度
				// 根据选中的结果给result对象赋值
				click_number = rx_Gridview.OnClick(position, "rx_Gridview");
				// The three-distinct width and sum cells expand from the pipe-separated tables
				// K3_SBTKD and K3_SBTHZ in the same way.
				String[] kd_number = Const.K3_SBTKD[position].split("\\|");
				for (int i = 0; i < kd_number.length; i++) {
					// 将选择的号码放入结果集中
					alterResult(kd_number[i], resultList);
				}
				break;	
			case R.string.k3_3bthz:
				//三不同号和值
				// 根据选中的结果给result对象赋值
				click_number = rx_Gridview.OnClick(position, "rx_Gridview");
				String[] hz_number = Const.K3_SBTHZ[position].split("\\|");
				for (int i = 0; i < hz_number.length; i++) {
					// 将选择的号码放入结果集中
					alterResult(hz_number[i], resultList);
				}
				break;	
			default:
				// 根据选中的结果给result对象赋值
				click_number = rx_Gridview.OnClick(position, "rx_Gridview");
				// 将选择的号码放入结果集中
				alterResult(click_number, resultList);
				break;
			}
		}
		/**
		 * 将选择的号码放入结果集
		 * 点中变色
		 * 再次点击还原
		 * @param s
		 * @param resultList
		 * @return 1为加入，-1为移除，0为未处理
		 */
		public static int alterResult(String s, ArrayList<String> resultList) {

		// Toggle rule: "0" is ignored and returns 0; a value already present is removed and
		// returns -1; anything else is appended and returns 1. The loop returns right after the
		// remove, so iteration never continues over a changed list. Example: with ["1","3"], s "3"
		// leaves ["1"] and returns -1, while s "5" gives ["1","3","5"] and returns 1. A null s
		// throws.
		if (!s.equals("0")) {
			for (String str : resultList) {
				if (str.equals(s)) {
					resultList.remove(str);
					Log.i("test", "remove:"+s);
					return -1;
				}
			}
			resultList.add(s);
			return 1;
		} else {
			return 0;
		}
		}
		/**
	     * 计算投注数和金额
	     */
		private void GetInvestNumAndMoney() {
			// The main-zone count comes from k3_Ticket using list sizes only. 2thdx and the two
			// banker plays pass both zone sizes, 3bth and 2bth have their own formulas, and every
			// other play uses the default one. The shown count adds ylInvestNum.
			switch (playmethods_Items[play]) {
			case R.string.k3_2thdx://二同号单选
				InvestNum=k3_Ticket.GetLotteryInvestNum_2thdx(resultList.size(),resultList_2.size());
				txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
				break;
			case R.string.k3_3bth://三不同号
				
				InvestNum=k3_Ticket.GetLotteryInvestNum_3bth(resultList.size());
				txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
				break;
			case R.string.k3_2bth://二不同号复选
				
				InvestNum=k3_Ticket.GetLotteryInvestNum_2bth(resultList.size());
				txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
				break;
			case R.string.k3_dt_2bth://二不同号胆拖
				
				InvestNum=k3_Ticket.GetLotteryInvestNum_dt_2bth(resultList.size(), resultList_2.size());
				txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
				break;
			case R.string.k3_dt_3bth://三不同号胆拖
				
				InvestNum=k3_Ticket.GetLotteryInvestNum_dt_3bth(resultList.size(), resultList_2.size());
				txt_InvestNum.setText((InvestNum+ylInvestNum)+"");
				break;
			default://default状态的	
				InvestNum = k3_Ticket.GetLotteryInvestNum_default(resultList.size());
				txt_InvestNum.setText((InvestNum+ylInvestNum) + "");
				break;
				
			}
			  // Each bet costs 2, so 3 main bets plus 2 miss bets shows a count of 5 and money of
			  // 10.
			  txt_TotalMoney.setText((InvestNum + ylInvestNum) * 2 + "");
			  }
		/**
		 * 遗漏选区变化，设置投注额
		 */
		private  void GetInvestNumAndMoney_yl() {
			  
			  // The miss count comes from the size of resultList_yl. Money here is InvestNum × 2
			  // plus k3_Ticket.GetTotalMoney(), not ylInvestNum × 2, so the miss part of the total
			  // depends on that helper.
			  ylInvestNum = k3_Ticket.GetLotteryInvestNum_yl(resultList_yl.size());
			  txt_InvestNum.setText((ylInvestNum + InvestNum) + "");
			  txt_TotalMoney.setText((InvestNum * 2 + k3_Ticket.GetTotalMoney()) + "");
		}
		/**
	     * 
	     * 选择玩法标注
	     * */
		private void setPlay(int play) {
			// Marks the current play in the freshly inflated dialog. Indices follow
			// playmethods_Items, and an index outside 0..15 marks nothing.
			switch (play) {
			case 0:// 和值
				check_hz.setTextColor(Color.WHITE);
				check_hz.setChecked(true);
				break;
			case 1:// 三同号通选
				check_3thtx.setTextColor(Color.WHITE);
				check_3thtx.setChecked(true);
				break;
			case 2:// 三同号单选
				check_3thdx.setTextColor(Color.WHITE);
				check_3thdx.setChecked(true);
				break;
			case 3:// 二同号复选
				check_2thfx.setTextColor(Color.WHITE);
				check_2thfx.setChecked(true);
				break;
			case 4:// 二同号单选
				check_2thdx.setTextColor(Color.WHITE);
				check_2thdx.setChecked(true);
				break;
			case 5:// 三不同号
				check_3bth.setTextColor(Color.WHITE);
				check_3bth.setChecked(true);
				break;
			case 6:// 二不同号复选
				check_2bth.setTextColor(Color.WHITE);
				check_2bth.setChecked(true);
				break;
			case 7:// 三连号通选
				check_3lhtx.setTextColor(Color.WHITE);
				check_3lhtx.setChecked(true);
				break;
			case 8:// 二不同胆拖
				check_dt_2bt.setTextColor(Color.WHITE);
				check_dt_2bt.setChecked(true);
				break;
			case 9:// 三不同胆拖
				check_dt_3bt.setTextColor(Color.WHITE);
				check_dt_3bt.setChecked(true);
				break;
			case 10:// 二同号和值
				check_2thhz.setTextColor(Color.WHITE);
				check_2thhz.setChecked(true);
				break;
			case 11:// 二同号宽度
				check_2thkd.setTextColor(Color.WHITE);
				check_2thkd.setChecked(true);
				break;	
			case 12:// 二同号选托
				check_2thxt.setTextColor(Color.WHITE);
				check_2thxt.setChecked(true);
				break;
			case 13:// 三不同号和值
				check_3bthz.setTextColor(Color.WHITE);
				check_3bthz.setChecked(true);
				break;
			case 14:// 三不同号宽度
				check_3btkd.setTextColor(Color.WHITE);
				check_3btkd.setChecked(true);
				break;
			case 15:// 三不同号选托
				check_3btxt.setTextColor(Color.WHITE);
				check_3btxt.setChecked(true);
				break;
			}
		}
		 /**
	     * 初始化玩法选择界面点击事件
	     * 
	     * */
		private void InitPlayListent() {
			// Each of the 16 options gets its own PlayListener, which switches on the view id.
			// This must run after ChangePlayListener has rebound the fields to the new dialog's
			// views.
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
		/**
		 * 倒计时向前推进一分钟
		 * @return 时间未耗尽返回true
		 */
		public boolean CheckDate() {
					// Called when the seconds have run out. It decrements Second, shows the time,
					// adds 59 and then borrows one minute, taking it from an hour or a day if
					// needed. It returns false only when Day, Hour and Minute are all used up.
					// Example: Hour 0, Minute 3, Second 0 briefly shows Second -1, ends with
					// Minute 2, Second 58 and returns true. With Day, Hour and Minute all 0 it
					// returns false.
					Second--;
					txt_Timer.setText(GetTimeString()+"");
					Second += 59;
					if (Minute > 0) {
						Minute--;
					} else {
						if (Hour > 0) {
							Hour--;
							Minute += 59;
						} else {
							// Borrowing a day sets Hour to 23 and Minute to 59, since one minute
							// is being used up.
							if ((Hour <= 0 ) && Day > 0) {
								Day--;
								Hour = 23;
								Minute = 59;
							} else {
								return false;
							}
						}
					}
					return true;
		}
		/**
		 * 显示时间差至Timer
		 */
		 public void InitDate(){
				   // The format is chosen by whether a dash appears, so both "yyyy-MM-dd HH:mm:ss"
				   // and "yyyy/MM/dd HH:mm:ss" strings parse. Both times come from the response,
				   // so the device clock plays no part in the difference.
				   SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				   SimpleDateFormat df2=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				   try {
					Date Enddate;
					if(isusesinfo.EndTime.indexOf("-")>=0){
						Enddate=df.parse(isusesinfo.EndTime);
					}else{
						Enddate=df2.parse(isusesinfo.EndTime);
						   }
					Date NowDate;
					if(isusesinfo.ClientTime.indexOf("-")>=0){
						NowDate=df.parse(isusesinfo.ClientTime);
					
					}else{
						NowDate=df2.parse(isusesinfo.ClientTime);
					
					}	   
					Log.i("time","isusesinfo.EndTime:"+isusesinfo.EndTime);
					Log.i("time","isusesinfo.EndTime:"+isusesinfo.ClientTime);
					// Days are the difference of the day-of-month values. When that is negative,
					// CheckTime.InitDay adjusts it, given the month made 1-based (getMonth is
					// 0-based) and getYear, which counts from 1900.
					Day = Enddate.getDate()-NowDate.getDate();
					if(Day<0){
						Day=CheckTime.InitDay(Day,NowDate.getMonth()+1,NowDate.getYear());
					}
					Hour  =Enddate.getHours()-NowDate.getHours();
					if(Hour<0){
						// A negative hour is handed to CheckTime.InitHour together with Day, and
						// one day is taken off to pay for it.
						Hour = CheckTime.InitHour(Hour,Day);
						Day--;
					}
					// Minute <= 0 borrows from the hour even at exactly 0, adding 60. Example: End
					// 11:02, Now 10:07 gives Hour 1, Minute -5, then Hour 0, Minute 55.
					Minute = Enddate.getMinutes()-NowDate.getMinutes();
					if (Minute <= 0) {
						if (Hour > 0) {
							Hour--;
							Minute += 60;
						} else {
							if ((Hour <= 0 ) && Day > 0) {
								Day--;
								Hour = 23;
								Minute += 60;
							
							}
						}
					}
					// Seconds stay a raw difference and may be negative; onPostExecute calls
					// CheckDate first whenever Second ≤ 0. On a ParseException the fields keep
					// their previous values.
					Second  = Enddate.getSeconds()-NowDate.getSeconds();
					Log.i("time", "Day:" + Day + " Hour:" + Hour + " Minute:"
								+ Minute + " Second" + Second);
				} catch (ParseException e) {
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.service", "k3_main_timeservice_initDate"+e.getMessage());
				}   
	      }

		
		// 玩法切换
		class ChangePlayListener implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				// 重置玩法选择
				View dialog_View=getLayoutInflater().inflate(R.layout.dialog_k3plays, null, false);
					//玩法控件实例化
				 	check_hz=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_hz);
		        	check_3thtx=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_3thtx);
		        	check_3thdx=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_3thdx);
		        	check_2thfx=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_2thfx);
		        	check_2thdx=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_2thdx);
		        	check_3bth=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_3bth);
		        	check_2bth=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_2bth);
		        	check_3lhtx=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_3lhtx);
		        	check_dt_2bt=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_dt_2bth);
		        	check_dt_3bt=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_dt_3bth);
		        	check_2thhz=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_2thhz);
		        	check_2thxt=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_2thxt);
		        	check_2thkd=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_2thkd);
		        	
		        	check_3bthz=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_3bthz);
		        	check_3btkd=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_3btkd);
		        	check_3btxt=(CheckedTextView) dialog_View.findViewById(R.id.k3_plays_3btxt);
		        	
					// The fields now point to the new dialog's views, so the listeners and the
					// check mark attach to it. MyDialog is replaced, so PlayListener dismisses the
					// dialog that was just shown.
					InitPlayListent();
					setPlay(play);
					// The dialog can be cancelled, including by a touch outside it, and that
					// leaves play unchanged.
					MyDialog = new Dialog(k3_main.this, R.style.MyDialog);
					MyDialog.setContentView(dialog_View);
					MyDialog.show();
					MyDialog.setCancelable(true);
					MyDialog.setCanceledOnTouchOutside(true);
						}

				}
				class PlayListener implements View.OnClickListener{

					@Override
					public void onClick(View v) {
						// Each option stores the new index and calls InitLayout, which replaces
						// all three result lists and rebuilds the grids, so changing play discards
						// the current picks.
						switch (v.getId()) {
						case R.id.k3_plays_hz:// 
							play = 0;
							setPlay(play);
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_3thtx:// 
							play = 1;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_3thdx:// 
							play = 2;	
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_2thfx://
							play = 3;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_2thdx://
							play = 4;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_3bth:// 
							play = 5;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_2bth://
							play = 6;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_3lhtx:// 
							play = 7;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_dt_2bth://
							play = 8;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_dt_3bth://
							play = 9;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_2thhz:// 
							play = 10;	
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_2thkd://
							play = 11;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_2thxt://
							play = 12;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_3bthz:// 
							play = 13;	
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_3btkd://
							play = 14;
							InitLayout();
							MyDialog.dismiss();
							break;
						case R.id.k3_plays_3btxt://
							play = 15;
							InitLayout();
							MyDialog.dismiss();
							break;
						}

					
				
			}
		}
		// 获取现在时间
		public synchronized String GetTimeString() {
			// Pads each part to two digits, so Hour 1, Minute 5, Second 9 gives "01:05:09".
			String tmp=((Hour >= 10) ? Hour + "" : "0" + Hour) +":"
					+((Minute >= 10) ? Minute + "" : "0" + Minute) + ":"
					+((Second >= 10) ? Second + "" : "0" + Second);

			return tmp;
		}
	    /**
	     * Counts qualifying shake readings; zlgy resets it after every second one.
	     */
	    private int zlFlag=0;
		//随机数
		private void InitRadomSelectNmber(){
			// Draws random numbers for the current play with RandomNumber.GetRandomNumber1 and
			// passes them to Init_RandomGridItem. 3lhtx and 3thtx pass null, because their
			// branches never read the array. For the six plays not listed (2thhz, 2thkd, 2thxt,
			// 3bthz, 3btkd, 3btxt) nothing is picked, but the count is still recomputed at the
			// end.
			int[] randomNumber = null;
			if (playmethods_Items[play] == R.string.k3_hz) // 和值
			{
				// The sum play draws one value from 16, and Init_RandomGridItem adds 3, so a draw
				// of 7 selects the cell "10".
				randomNumber=RandomNumber.GetRandomNumber1(16, 1);
				Init_RandomGridItem(randomNumber);
				Log.i("random", "k3_hz"+randomNumber[0]);
				
			} else if (playmethods_Items[play] == R.string.k3_2bth) // 二不同号复选
			{
				randomNumber=RandomNumber.GetRandomNumber1(6, 2);
				Init_RandomGridItem(randomNumber);
				Log.i("random", "k3_2bth"+randomNumber[0]+randomNumber[1]);
			} else if (playmethods_Items[play] == R.string.k3_2thdx) // 二同号单选
			{
				randomNumber=RandomNumber.GetRandomNumber1(6, 2);
				Init_RandomGridItem(randomNumber);
				Log.i("random", "k3_2thdx"+randomNumber.toString());

			} else if (playmethods_Items[play] == R.string.k3_2thfx) // 二同号复选
			{
				randomNumber=RandomNumber.GetRandomNumber1(6, 2);
				Init_RandomGridItem(randomNumber);
				Log.i("random", "k3_2thfx"+randomNumber.toString());

			} else if (playmethods_Items[play] == R.string.k3_3bth) // 三不同号
			{
				  randomNumber = RandomNumber.GetRandomNumber1(6,3);
				
				Init_RandomGridItem(randomNumber);
				Log.i("random", "k3_3bth"+randomNumber.toString());

			} else if (playmethods_Items[play] == R.string.k3_3lhtx) // 三连号通选
			{
				Init_RandomGridItem(randomNumber);
			} else if (playmethods_Items[play] == R.string.k3_3thdx) // 三同号单选
			{
				 randomNumber=RandomNumber.GetRandomNumber1(6, 1);
				Init_RandomGridItem(randomNumber);
				Log.i("random", "k3_3thdx"+randomNumber.toString());
			}else if (playmethods_Items[play] == R.string.k3_dt_2bth) // 二不同胆拖
			{
				 randomNumber=RandomNumber.GetRandomNumber1(6, 2);
				 Init_RandomGridItem(randomNumber);
				Log.i("random", "k3_dt_2bth"+randomNumber.toString());
			}else if (playmethods_Items[play] == R.string.k3_dt_3bth) // 三不同胆拖
			{
				  randomNumber = RandomNumber.GetRandomNumber1(6,3);
				Init_RandomGridItem(randomNumber);
				Log.i("random", "k3_dt_3bth"+randomNumber.toString());
			}else if (playmethods_Items[play] == R.string.k3_3thtx) // 三同号通选
			{
				Init_RandomGridItem(randomNumber);
			}
			GetInvestNumAndMoney();
		}
		/**  
		 * 根据玩法显示对应的随机号码
		 * 避免1，2区号码重复出现
		 * */
		private void Init_RandomGridItem(int[] Number) {
			//选号前清除原来的选号。避免重复
			switch (playmethods_Items[play]) {
			// Each branch first deselects the current picks by replaying clicks over a copy of the
			// list, because OnClickAndAlter removes from the list being walked; it then clicks the
			// new numbers. Drawn values are offset by 1 to give die faces, so a draw of 4 selects
			// "5".
			case R.string.k3_3lhtx: {
				Log.i("randomgriditem", "k3_3lhtx:");
				// Single-choice plays are clicked only when nothing is picked yet, so a repeated
				// shake does not toggle them off.
				if (resultList.size() == 0) {
					OnClickAndAlter(rx_Gridview, "三连号通选", resultList);
				}
				break;
			}
			case R.string.k3_3thdx://三同号单选
				   if(resultList.size() >0){
					   ArrayList<String> resultListtemp=new ArrayList<String>(resultList);
					   for(String string:resultListtemp){
						   Log.i("random", string);
						   OnClickAndAlter(rx_Gridview, string, resultList);
					   }
				   }
				   StringBuffer k3_3thdx_num=new StringBuffer();
				   // Three copies of the same face form one cell, so a draw of 4 gives "555".
				   k3_3thdx_num.append(Number[0]+1).append(Number[0]+1).append(Number[0]+1);//"111";
				   OnClickAndAlter(rx_Gridview, k3_3thdx_num.toString(), resultList);
				   break;
				   
			case R.string.k3_3thtx: {// 三同号通选
				Log.i("randomgriditem", "k3_3thtx:");
				if (resultList.size() == 0) {
					OnClickAndAlter(rx_Gridview, "三同号通选", resultList);
				}
				break;
			}
			case R.string.k3_hz: {// 和值，三个骰子点数之和为随机数+3
				Log.i("randomgriditem", "k3_hz:" + String.valueOf(Number[0] + 3));
				if(resultList.size() >0){
					ArrayList<String> resultListtemp=new ArrayList<String>(resultList);
					for(String string:resultListtemp){
						OnClickAndAlter(rx_Gridview, string, resultList);
					}
				}
				OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 3), resultList);
				break;
			}
 
				
			case R.string.k3_2bth: {// 二不同号复选，选2个
				if(resultList.size() >0){
					ArrayList<String> resultListtemp=new ArrayList<String>(resultList);
					for(String string:resultListtemp){
						Log.i("random", string);
						OnClickAndAlter(rx_Gridview, string, resultList);
					}
				}
				Log.i("randomgriditem", "k3_2bth:" + String.valueOf(Number[0] + 1));
				OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1), resultList);
				Log.i("randomgriditem", "k3_2bth:" + String.valueOf(Number[1] + 1));
				OnClickAndAlter(rx_Gridview, String.valueOf(Number[1] + 1), resultList);
				
				break;
			}
			
				case R.string.k3_2thfx: {
					if(resultList.size() >0){
						ArrayList<String> resultListtemp=new ArrayList<String>(resultList);
						for(String string:resultListtemp){
							Log.i("random", string);
							OnClickAndAlter(rx_Gridview, string, resultList);
						}
					}
					StringBuffer k3_2thfx_num=new StringBuffer();
					// Same pattern with a star in third place, so a draw of 2 gives "33*".
					k3_2thfx_num.append(Number[0]+1).append(Number[0]+1).append("*");//"11*";
					   OnClickAndAlter(rx_Gridview, k3_2thfx_num.toString(), resultList);
					break;
				}
			
			case R.string.k3_2thdx: {// 二同号单选，同号和不同号依次存入各自区
				if(resultList.size() >0){
					ArrayList<String> resultListtemp=new ArrayList<String>(resultList);
					for(String string:resultListtemp){
						Log.i("random", string);
						OnClickAndAlter(rx_Gridview, string, resultList);
					}
				}
					if(resultList_2.size() >0){
						ArrayList<String> resultListtemp_2=new ArrayList<String>(resultList_2);
						for(String string:resultListtemp_2){
							Log.i("random", string);
							OnClickAndAlter(rx_Gridview2, string, resultList_2);
						}
					}
					// A doubled face goes to zone one and a single face to zone two, so draws 0
					// and 5 give "11" and "6". These clicks bypass the zone exclusion in
					// Init_GridItem.
					OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1)+String.valueOf(Number[0] + 1), resultList);
					
					OnClickAndAlter(rx_Gridview2, String.valueOf(Number[1] + 1), resultList_2);
					break;
			        }
			   case R.string.k3_3bth: {// 三不同号选号，选3个
				if(resultList.size() >0){
					ArrayList<String> resultListtemp=new ArrayList<String>(resultList);
					for(String string:resultListtemp){
						Log.i("random", string);
						OnClickAndAlter(rx_Gridview, string, resultList);
					}
				}
				
				OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1), resultList);
				OnClickAndAlter(rx_Gridview, String.valueOf(Number[1] + 1), resultList);
				OnClickAndAlter(rx_Gridview, String.valueOf(Number[2] + 1), resultList);
				break;
			}
			
			case R.string.k3_dt_2bth: {// 二不同胆拖，一个胆码一个拖码
				if(resultList.size() >0){
					ArrayList<String> resultListtemp=new ArrayList<String>(resultList);
					for(String string:resultListtemp){
						Log.i("random", string);
						OnClickAndAlter(rx_Gridview, string, resultList);
					}
				}
					if(resultList_2.size() >0){
						ArrayList<String> resultListtemp_2=new ArrayList<String>(resultList_2);
						for(String string:resultListtemp_2){
							Log.i("random", string);
							OnClickAndAlter(rx_Gridview2, string, resultList_2);
						}
					}
					
					OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1), resultList);
					
					OnClickAndAlter(rx_Gridview2, String.valueOf(Number[1] + 1), resultList_2);
					break;
			}
			
			case R.string.k3_dt_3bth: {// 三不同胆拖，一个胆码两个拖码
				if(resultList.size() >0){
					ArrayList<String> resultListtemp=new ArrayList<String>(resultList);
					for(String string:resultListtemp){
						Log.i("random", string);
						OnClickAndAlter(rx_Gridview, string, resultList);
					}
				}
					if(resultList_2.size() >0){
						ArrayList<String> resultListtemp_2=new ArrayList<String>(resultList_2);
						for(String string:resultListtemp_2){
							Log.i("random", string);
							OnClickAndAlter(rx_Gridview2, string, resultList_2);
						}
					}
					
					// One banker is clicked in zone one and two drag numbers in zone two; the
					// banker cap in Init_GridItem does not apply to these clicks.
					OnClickAndAlter(rx_Gridview, String.valueOf(Number[0] + 1), resultList);
					
					OnClickAndAlter(rx_Gridview2, String.valueOf(Number[1] + 1), resultList_2);
					OnClickAndAlter(rx_Gridview2, String.valueOf(Number[2] + 1), resultList_2);
					break;
			}
			}

			}
		
		//执行点击,更改数值
		private void OnClickAndAlter(NoScrollowGridView gridview,String number,ArrayList<String> resultList){
			Log.i("random", "onclick"+number);
			// Finds the cell for a number, simulates its click and toggles the number in the given
			// list. It applies none of the caps or zone exclusions of Init_GridItem.
			int  position=gridview.getPositionByNumber(number, "rx_Gridview");
			String click_number = gridview.OnClick(position, "rx_Gridview");
			alterResult(click_number, resultList);
		}
		/**
		 * Confirm checks, in order: the shown count must be non-zero, a non-empty main list needs
		 * a non-zero InvestNum, and a non-empty miss list needs a non-zero ylInvestNum. Only then
		 * does it hand the lists and totals on and close this screen.
		 */
		class k3_ConfirmClick implements View.OnClickListener{

			@Override
			public void onClick(View v) {
				// 判断注数是否为0
				if (Integer.parseInt("" + txt_InvestNum.getText()) == 0) {
					Toast.makeText(k3_main.this, "注数不能为0",
							Toast.LENGTH_SHORT).show();
				} else if (resultList.size() > 0 && (InvestNum == 0)) {
					Toast.makeText(k3_main.this,
							"非遗漏选区若发生选号，则注数不能为0", Toast.LENGTH_SHORT)
							.show();
				} else if (resultList_yl.size() > 0 && (ylInvestNum == 0)) {
					Toast.makeText(k3_main.this,
							"遗漏选区若发生选号，则注数不能为0", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Lists are sorted as strings before sending, so ["3","1","2"] becomes
					// ["1","2","3"]; sum picks keep their tap order.
					if(playmethods_Items[play]!=R.string.k3_hz){
						Collections.sort(resultList);
					}
					Collections.sort(resultList_2);
					Intent intent = new Intent(k3_main.this,
							k3_listNumber.class);
					Bundle bundle = new Bundle();
					// The play is sent as its display string, not its index, along with the count
					// and money text and the three lists.
					bundle.putString("play", getString(playmethods_Items[play])+"");
					bundle.putLong("ylInvestNum", ylInvestNum);
					bundle.putString("InvestNum", txt_InvestNum.getText()
							+ "");
					bundle.putString("TotalMoney",
							txt_TotalMoney.getText() + "");
					bundle.putStringArrayList("resultList", resultList);
					bundle.putStringArrayList("resultList_2", resultList_2);
					bundle.putStringArrayList("resultList_yl", resultList_yl);
					intent.putExtras(bundle);
					txt_TotalMoney.setTag(txt_TotalMoney.getText());
					// finish runs before startActivity, so this screen does not stay in the back
					// stack once the list screen opens.
					finish();
					startActivity(intent);
				}
			}
		}
		/**
		 * Pick-tail choices persist between taps, so a tap in one zone can combine with the other
		 * zone's last choice; Init_GridItem sets them to null when a cell is deselected.
		 */
		String[] xt_number=null;//三不同号选托数组
		String[] xt_number2=null;//三不同号选托数组
		String[] ethxt_number2=null;//二同号选托单选结果
		String[] ethxt_number=null;//二同号选托复选结果
		 /*选号区点击监听*/
		class GridLister implements AdapterView.OnItemClickListener{
			/**
			 * Holds the view id of the grid this listener serves.
			 */
			int id_grid=-1;
			public GridLister(int id) {
				id_grid=id;
			}
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Log.i("test", "GridLister:OnItemClickListener");
				Log.i("test", "id:k3_main_GridView_rx"+id_grid);
				// Init_GridItem does not use this view; it works from position and id_grid, and
				// the count is recomputed after every tap.
				View itemview = parent.getChildAt(position);
				Init_GridItem(itemview, position, id_grid);
				// 计算投注注数,并显示
				GetInvestNumAndMoney();
			}	
		}
		class GridLister_yl implements AdapterView.OnItemClickListener{
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				View itemview = parent.getChildAt(position);
				Init_GridItem_yl(itemview, position);
				// 计算投注注数,并显示
				GetInvestNumAndMoney_yl();
			}	
		}
		/**
		 * 获取走势图表数据（取最近10期）
		 */
		class GetChartTask extends AsyncTask<String, String, String>{
			/**
			 * Rows gathered by this task alone; the shared list is changed only in onPostExecute,
			 * on the UI thread.
			 */
			private final List<ChartInfo> rows=new ArrayList<ChartInfo>();
			@Override
			protected String doInBackground(String... arg0) {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				try {
					// ChartSign is sent with the request and updated from the sign field of each
					// response.
					JSONObject jobj = api.getChartObject("k3jl", "fbzs", ChartSign, param);
					if (jobj != null) {
						JSONArray array = jobj.getJSONArray("datas");
						// Only the last ten rows are kept: with 25 rows i runs from 15 to 24, and
						// with 6 rows from 0 to 5.
						for (int i = Math.max(0, array.length() - 10); i < array.length(); i++) {
							info = new ChartInfo();
							JSONArray array2 = array.getJSONArray(i);
							info.setIssue(array2.get(0).toString());
							// Element 0 of a row is the issue and element 1 the numbers; elements
							// 2, 3 and 5 feed the other chart columns. Bracketed text such as
							// "[1,2,3]" is stripped and split into ["1","2","3"].
							info.setLotChar(array2.get(2).toString().replace("[", "").replace("]", "").split(","));
							info.setLotNum(array2.get(1).toString().replace("[", "").replace("]", "").split(","));
							info.setJoChar(array2.get(3).toString().replace("[", "").replace("]", "").split(","));
							info.setDxChar(array2.get(5).toString().replace("[", "").replace("]", "").split(","));
							ChartSign = jobj.getString("sign");
							rows.add(info);
						}
						// A response with no rows still returns "1"; onPostExecute then finds no
						// rows and keeps the old chart.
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
				// A failure or zero rows keeps the previous list and spinner state; otherwise the
				// list is replaced and the adapter attached again.
				if (result != null && rows.size() > 0) {
					list.clear();
					list.addAll(rows);
					linearLayout_progressbar.setVisibility(View.GONE);
					fbchar_Adapter.setData(list, 100);
					mlistChart.setAdapter(fbchar_Adapter);
				}
			}
		}
	     /** 
	     * 获取最新期号和结束时间
	     *      
	     * */                                                                                                            
		class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>{
			/**
			 * Any running countdown is stopped and the header shows dashes until new data arrives;
			 * on failure the dashes stay.
			 */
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
			protected Boolean doInBackground(Integer... params) {//后台执行耗时操作（获取最新期号和结束时间）
				boolean b;
				try {
					JSONObject param = new JSONObject();//请求参数：彩种ID
					JsonDataGetApi api = new JsonDataGetApi();

					// params[0] is the lottery ID (84 from every caller here), posted to
					// GetIsusesInfo. The reply is unwrapped from GetIsusesInfoResult and mapped
					// with Gson.
					param.put("LotteryID", params[0]);
					JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
					if (jboj != null) {
						jboj = jboj.getJSONObject("GetIsusesInfoResult");
						Gson gson=GsonApi.GetGSon();
						isusesinfo= gson.fromJson(jboj.toString(),IsusesInfo.class);
						if(isusesinfo!=null){
							b=true;
						}else{
							b=false;
						}
						
					} else {
						b = false;
					}

				} catch (Exception e) {
					// Any exception is logged and yields false, which leaves the dashes in place.
					new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_main_GetInfoIssueTask:"+e.getMessage());
					b = false;
				}
				return b;
			}
			/*
			 * 任务完成后刷新期次信息并启动倒计时
			 */
			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {//后台执行成功
					InitDate();
					// No days or hours left with negative minutes, or zero minutes with negative
					// seconds, means the deadline has already
					// passed, e.g. End 10:00:00 and client time 10:00:03 give Second -3. flag
					// marks this waiting state: a 5-second timer runs, and its onFinish asks the
					// server for the next issue instead of showing the closed dialog.
					if(Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))){
						  flag=true;
						  textView_time.setText("离下期投注还有:");
						  mc=new myCountDown(5000,1000);
						  mc.start();
					  }else{
						  textView_time.setText("离截止还有:");
						  flag=false;
						txt_issue.setText(isusesinfo.Name);
						txt_upissue.setText(isusesinfo.LastIsuseName);
						txt_lotteryResult.setText(isusesinfo.WinLotteryNumber);
						//遗漏
						if(!(isusesinfo.MissTop5.equals(""))){
							// Miss data is parsed only when the response carries a non-empty
							// MissTop5.
							InitMiss(isusesinfo.MissTop5);
						}
						// With seconds left, the timer covers them plus one second. Otherwise
						// CheckDate borrows a minute first: Minute 4, Second 0 becomes Minute 3,
						// Second 58 and a 59-second timer. If CheckDate finds no time left, no
						// timer starts.
						if(Second > 0){
							mc=new myCountDown((Second + 1) * 1000,1000);
							mc.start();
						}else{
							if(CheckDate()){
								mc=new myCountDown((Second + 1) * 1000,1000);
								mc.start();
							}

					 }
					txt_Timer.setText(GetTimeString());
				    Log.i("GetTimeString()-", GetTimeString()+"");
				  }
				} 
			}
		}
		/**
		 * 对遗漏数据进行初始化
		 */
		private void InitMiss(String Miss){
			// Rebuilds map_yl from MissTop5 text. Entries are separated by ";\r\n" and each is
			// split at "=". The left side must match exactly, trailing space included, as in
			// "top5['Bt2'] ". The right side loses its brackets and quotes and is split on commas,
			// so ["3","5"] becomes {"3","5"} under key Bt2. Unmatched entries are skipped.
			Log.i("miss","miss:"+Miss);
			map_yl.clear();
		    if(Miss.length() > 0 ){
			    String[] tmpArr=Miss.split(";\r\n");
			    for(String tmp:tmpArr){
			    	String[] tmpArr2=tmp.split("=");
			    	if(tmpArr2[0].equals("top5['JbM3Hz'] ")){
			    		 String[] list=tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
			    		 Log.i("miss2","top5['JbM3Hz']"+tmpArr2[1]);
			    		 map_yl.put("JbM3Hz", list);
			    	}else if(tmpArr2[0].equals("top5['T2Dx'] ")){
			    		 String[] list=tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
			    		 Log.i("miss2","top5['T2Dx']"+tmpArr2[1]);
			    		 map_yl.put("T2Dx", list);
			    	}else if(tmpArr2[0].equals("top5['Bt3Dx'] ")){
			    		 String[] list=tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
			    		 Log.i("miss2","top5['Bt3Dx']"+tmpArr2[1]);
			    		 map_yl.put("Bt3Dx", list);
			    	}else if(tmpArr2[0].equals("top5['JbM3Tdx'] ")){
			    		 String[] list=tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
			    		 Log.i("miss2","top5['JbM3Tdx']"+tmpArr2[1]);
			    		 map_yl.put("JbM3Tdx", list);
			    	}else if(tmpArr2[0].equals("top5['T2Fx'] ")){
			    		 String[] list=tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
			    		 Log.i("miss2","top5['T2Fx']"+tmpArr2[1]);
			    		 map_yl.put("T2Fx", list);
			    	}else if(tmpArr2[0].equals("top5['Bt2'] ")){
			    		 String[] list=tmpArr2[1].trim().replaceAll("[\\[\\]\"\"]", "").split(",");
			    		 Log.i("miss2","top5['Bt2']"+tmpArr2[1]);
			    		 map_yl.put("Bt2", list);
			    	}
			    }
			    // After new miss data arrives, any picked miss numbers are clicked off through a
			    // copy of resultList_yl and the count is recomputed. map_yl was refilled in place,
			    // and the adapter is then told to redraw.
			    if(grid_Adapter_yl!=null){
			    	if(resultList_yl.size()>0){
			  			ArrayList<String> resultList_temp=new ArrayList<String>(resultList_yl);
			  			for(String s:resultList_temp){
			  				int  position=rx_Gridview_yl.getPositionByNumber(s, "rx_Gridview_yl");
			  				String click_number = rx_Gridview_yl.OnClick(position, "rx_Gridview_yl");
			  				alterResult(click_number, resultList_yl);
			  			}
			  			GetInvestNumAndMoney_yl();
			  		}
				    grid_Adapter_yl.notifyDataSetChanged();
			    }
		    }  	  
	    }
		/**
		 * @Description: 设置一个内部类Listener继承CountDownTimer 
		 * CountDownTimer是一个抽象类，实现其子类是为了倒计时完成做自定义处理。
		 * 
		 */
		public class myCountDown extends CountDownTimer {

		    /**
		     * 
		     * @param millisInFuture
		     *            从调用start到结束的时间间隔（ms）
		     *            countTime
		     * @param countDownInterval
		     *            TextView 刷新显示的时间 这里是1000ms
		     *            textview
		     */
		    public myCountDown(long millisInFuture, long countDownInterval) {
		        // Ticks every countDownInterval until millisInFuture has passed; every start site
		        // here uses a 1000 ms interval.
		        super(millisInFuture, countDownInterval);

		    }

		    @Override
		    public void onFinish() {
				// Clears mc first so that later checks see no running timer.
				if(mc!=null){
					mc.cancel();
					mc=null;
				}
				// While time remains, CheckDate has refilled Second, and the next timer runs
				// Second + 1 seconds, chaining minute by minute toward the deadline.
				if(CheckDate()){
					 txt_Timer.setText(GetTimeString()+"");
					 mc=new myCountDown((Second + 1) * 1000,1000);
					 mc.start();
			    }else{
			    	
						try {
							// flag marks the 5-second wait after a closed issue. Day and Hour are
							// 0 and Minute ≤ 0 there, so CheckDate returned false and the next
							// issue is fetched. Without flag the deadline has just passed and the
							// user is asked: Confirm fetches the next issue, and Cancel leaves the
							// timer stopped.
							if(flag){
								new GetInfoIssueTask().execute(84);//执行读取期次、时间任务
							}
							else{
							// 本期截止，提示用户
							new CustomDialog().issueBtnEndDialog(k3_main.this, isusesinfo.Name, new CustomDialog.BtnClick() {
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
							// If showing the dialog throws, the next issue is fetched anyway, as
							// long as no timer has been started meanwhile.
							if(mc==null){
								new GetInfoIssueTask().execute(84);//执行读取期次、时间任务
							}
						}

			    }

		    }

		    @Override
		    public void onTick(long millisUntilFinished) {
		        // Second follows the remaining whole seconds, so 12,400 ms left gives 12. Hour and
		        // Minute stay as set until onFinish calls CheckDate.
		        Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
		        txt_Timer.setText(GetTimeString()+"");// 实时显示真实时间

		    }
		}
  
}
