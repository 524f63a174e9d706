/*
 * Runs the screen for picking numbers in the three-digit lottery identified as 63 in its server
 * requests. It supports three plays: direct pick, group-three and group-six. Ball taps, or a
 * device shake, update per-position selection counts and space-separated number strings, and
 * CalculateMoney turns the counts into a bet count and total shown on screen. Issue details come
 * from the launching intent or from GetInfoIssueTask, which replaces the shared isueseinfo field.
 * Confirm and back forward that issue data to the number-list screen. A sensor listener for
 * shake-to-pick is registered in onResume and onCreate and removed in onPause.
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.pl3_GridViewAdapter;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Parlay.pl3_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.PopupWindowOpenNumber;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.myClass.RandomNumber;
import britenex.myClass.SensorHelp;
import britenex.myClass.VibrateHelp;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 排列3主页
 */
public class pl3_main extends Activity {
	private TextView txt_changePlay,txt_paly,txt_confirm;
	private TextView txt_Timer,txt_upissue,txt_lotteryResult,txt_issue;
	private TextView txt_TotalMoney,txt_InvestNum,txt_CheckResult;
	private GridView grid_hundred,grid_decade,grid_unit,grid_z3,grid_z6;
	private ImageView img_refresh;
	private LinearLayout layout_main,layout_zhi,layout_z3,layout_z6,layout_menu;
	/**
	 * Static, so the chosen play survives when this activity is finished and restarted in the same
	 * process; InitLayout and the grid, money and confirm code all branch on it.
	 */
	private static int play = 0;//0:直选 1:组3 2:组6

	private pl3_dismountTicket pl3_Ticket;//数据逻辑类
	public pl3_GridViewAdapter grid_Adapter;//数据适配类
	private SensorHelp gy;//传感器监听类

	private Dialog mydialog;
	private Animation anim = null;

	/**
	 * Each count goes up or down by one per toggle in GridLister, or is set from
	 * Init_RandomGridItem. InitData zeroes them all. The back key asks for confirmation while any
	 * of them is above zero.
	 */
	private int number_hundred=0,number_decade=0,
			    number_unit=0,number_zu3=0,number_zu6=0;//各个位数选中的球个数
	/**
	 * Read from the intent's "SelectFlag" extra; when true, back returns to pl3_listNumber with
	 * the issue info instead of going to mainActivity.
	 */
	private boolean SelectFlag = false;//是否选过号码
	/**
	 * Position code 0 to 4 (hundred, decade, unit, group-three, group-six) passed from GridLister
	 * to InitSelectNumber.
	 */
	int tmpid=-1;
	private String SelectNumber_hundred="",SelectNumber_decade="",SelectNumber_unit="",
			       SelectNumber_zu3="",SelectNumber_zu6="";//各个位数选号结果
	private String result="";
	/**
	 * Becomes false once the bottom menu has been shown by a touch near the screen bottom; after
	 * that, any touch higher up hides the menu.
	 */
	private Boolean Hide=true;
	private AlphaAnimation alpha = null;

	private int screenHeight = 0;//屏幕高度

	private IsusesInfo isueseinfo = new IsusesInfo();
	private CheckTime checkLottery = new CheckTime();

	SensorEventListener lsn = null;
	final String[] m_Items = {"直选", "组三","组六"};//玩法选择数据源
	/**
	 * Counts qualifying shake readings; a random pick fires on every second one, after which it
	 * goes back to 0.
	 */
	private int zlFlag = 0;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl3_main);
		MyApplication.getInstance().addActivity(this);
		pl3_Ticket = new pl3_dismountTicket();
		// InitUI must run first because every later step uses the views it looks up. GetScreen
		// fills screenHeight before the touch listener reads it.
		InitUI();
		GetScreen();
		InitLayout();
		InitData();
		InitLister();
		// Issue details are only checked when a network is available; otherwise the issue fields
		// keep their layout defaults.
		if (AutoUpdate.isNetworkAvailable(this)) {
			CheckLotteryTime();
		}
		// The login check is given a weak reference to this activity and the login class.
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(britenex.android.login.class),"排列3");
		Menu.InitMenu(this,"Lottery");
		registerzlgy();
	}

	private void InitUI() {
		txt_lotteryResult=(TextView)findViewById(R.id.pl3_txt_lotteryResult);
		txt_upissue = (TextView) findViewById(R.id.pl3_txt_upIssue);
		img_refresh = (ImageView) findViewById(R.id.pl3_main_img_refresh);
		layout_zhi = (LinearLayout) findViewById(R.id.pl3_main_Layout_zhixuan);
		layout_z3 = (LinearLayout) findViewById(R.id.pl3_main_Layout_z3);
		layout_z6 = (LinearLayout) findViewById(R.id.pl3_main_Layout_z6);
		grid_hundred = (GridView) findViewById(R.id.pl3_main_GridView_hundred);
		grid_decade = (GridView) findViewById(R.id.pl3_main_GridView_decade);
		grid_unit = (GridView) findViewById(R.id.pl3_main_GridView_unit);
		grid_z3 = (GridView) findViewById(R.id.pl3_main_GridView_z3);
		grid_z6 = (GridView) findViewById(R.id.pl3_main_GridView_z6);
		txt_Timer = (TextView) findViewById(R.id.pl3_main_Txt_Timer);
		txt_issue = (TextView) findViewById(R.id.pl3_main_txt_issue);
		txt_InvestNum = (TextView) findViewById(R.id.pl3_main_InvestNum);
		txt_TotalMoney = (TextView) findViewById(R.id.pl3_main_CountMoney);
		txt_changePlay = (TextView) findViewById(R.id.pl3_main_txt_ChangePlay);
		txt_paly = (TextView) findViewById(R.id.pl3_main_txt_play);
		txt_confirm = (TextView) findViewById(R.id.pl3_main_txt_mainConfirm);
		txt_CheckResult = (TextView) findViewById(R.id.pl3_main_txt_CheckResult);
		//取消按钮按下时背景的变化色
		grid_hundred.setSelector(new ColorDrawable(0));
		grid_decade.setSelector(new ColorDrawable(0));
		grid_unit.setSelector(new ColorDrawable(0));
		grid_z3.setSelector(new ColorDrawable(0));
		grid_z6.setSelector(new ColorDrawable(0));
		layout_main=(LinearLayout)findViewById(R.id.pl3_main_layout);
		layout_menu=(LinearLayout)findViewById(R.id.pl3_main_menu);
	}

	private void InitLayout() {
		// Shows only the layout for the current play and labels it with the same text as m_Items.
		// Any other value leaves visibility unchanged.
		switch (play) {
		case 0:
			layout_zhi.setVisibility(View.VISIBLE);
			layout_z3.setVisibility(View.GONE);
			layout_z6.setVisibility(View.GONE);
			txt_paly.setText("直选");
            break;
		case 1:
			layout_zhi.setVisibility(View.GONE);
			layout_z3.setVisibility(View.VISIBLE);
			layout_z6.setVisibility(View.GONE);
			txt_paly.setText("组三");
            break;
		case 2:
			layout_zhi.setVisibility(View.GONE);
			layout_z3.setVisibility(View.GONE);
			layout_z6.setVisibility(View.VISIBLE);
			txt_paly.setText("组六");
            break;
		default:
            break;
		}
		// Rebuilding the grid adapter and then clearing the counts and strings keeps the bet
		// figures in step with a freshly set up grid after a play switch.
		InitGrid();
		InitData();
	}

	private void CheckLotteryTime() {
		Intent intent = getIntent();
		String endtime = intent.getStringExtra("EndTime");
		// When CheckLotterTime accepts the intent's end time, the current issue is fetched from
		// the server for lottery 63. Otherwise every issue field is copied from the intent extras.
		if (checkLottery.CheckLotterTime(endtime)) {
			if(endtime!=null){
				// The notice dialog is only shown when an end time was actually passed in, using
				// the last issue name from the intent.
				new CustomDialog().issueEndDialog(this, intent.getStringExtra("LastIsuseName"));
			}
			new GetInfoIssueTask().execute(63);
			SelectFlag = intent.getBooleanExtra("SelectFlag", false);
		} else {
			txt_issue.setText(intent.getStringExtra("Name"));
			// substring(5) drops the first five characters of the end time before showing it, so
			// "abcdefgh" would display as "fgh".
			txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
			txt_upissue.setText(intent.getStringExtra("LastIsuseName"));
			txt_lotteryResult.setText(intent.getStringExtra("WinLotteryNumber"));
			isueseinfo.ChasesCount = intent.getStringExtra("ChasesCount");
			isueseinfo.EndTime = intent.getStringExtra("EndTime");
			isueseinfo.ID = intent.getIntExtra("ID", -1);
			isueseinfo.LastIsuseName = intent.getStringExtra("LastIsuseName");
			isueseinfo.Name = intent.getStringExtra("Name");
			isueseinfo.StartTime = intent.getStringExtra("StartTime");
			isueseinfo.WinLotteryNumber = intent.getStringExtra("WinLotteryNumber");
			SelectFlag = intent.getBooleanExtra("SelectFlag", false);
		}
	}

	private void InitData() {
		SelectNumber_hundred="";SelectNumber_decade="";SelectNumber_unit="";
		SelectNumber_zu3="";SelectNumber_zu6="";
		number_hundred=0;number_decade=0;number_unit=0;number_zu3=0;number_zu6=0;
		txt_InvestNum.setText("0");
		txt_TotalMoney.setText("0");
	}

	private void InitGrid() {
		// A new adapter is created on each call. In direct play the same adapter instance backs
		// all three position grids, while only the grid for the active group play gets one.
		grid_Adapter = new pl3_GridViewAdapter(this);
		if (play == 0) {
			grid_hundred.setAdapter(grid_Adapter);
			grid_decade.setAdapter(grid_Adapter);
			grid_unit.setAdapter(grid_Adapter);
			}else if(play==1){
			grid_z3.setAdapter(grid_Adapter);
			}else if(play==2){
			grid_z6.setAdapter(grid_Adapter);
			}
		}

	private void InitLister() {
		img_refresh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The refresh button spins and is disabled until GetInfoIssueTask's onPostExecute
				// clears the animation and re-enables it, so only one request runs from this
				// button at a time.
				anim=AnimationUtils.loadAnimation(pl3_main.this, R.anim.refresh_rotate);
				img_refresh.startAnimation(anim);
				img_refresh.setEnabled(false);
				txt_issue.setText("----");
				txt_lotteryResult.setText("0 0 0");
				txt_Timer.setText("----");
				txt_upissue.setText("----");
				new GetInfoIssueTask().execute(63);
			}
		});

		// Each grid's listener is given its own view id, which GridLister maps to a position code.
		grid_hundred.setOnItemClickListener(new GridLister(R.id.pl3_main_GridView_hundred));
		grid_decade.setOnItemClickListener(new GridLister(R.id.pl3_main_GridView_decade));
		grid_unit.setOnItemClickListener(new GridLister(R.id.pl3_main_GridView_unit));
		grid_z3.setOnItemClickListener(new GridLister(R.id.pl3_main_GridView_z3));
		grid_z6.setOnItemClickListener(new GridLister(R.id.pl3_main_GridView_z6));
		//切换按钮玩法点击监听
		txt_changePlay.setOnClickListener(new ChangePlayListener());
		txt_paly.setOnClickListener(new ChangePlayListener());
        //确认点击监听事件
		txt_confirm.setOnClickListener(new pl3_ConfirmClick());
		//查看开奖结果
         txt_CheckResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup's first button opens the draw notice list for lottery 63, and the
				// second opens pl3_listNumber for a result.
				new PopupWindowOpenNumber(pl3_main.this).InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick(){

					@Override
					public void SecondBtnClick() {
						Intent intent = new Intent(pl3_main.this,pl3_listNumber.class);
						startActivityForResult(intent, 0);
					}

					@Override
					public void FirstBtnClick() {
						Intent intent = new Intent(pl3_main.this,Notice_classify.class);
						Bundle bn=new Bundle();
						bn.putInt("LotteryID", 63);
						intent.putExtras(bn);
						pl3_main.this.startActivity(intent);
					}

				},txt_CheckResult);
			}
		});
         //主布局的触摸监听切换底部菜单显示和隐藏
         layout_main.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// getRawY is in screen coordinates, so with screenHeight 800 a touch at 750 is 50
				// pixels from the bottom, which is within 60, so the menu fades in from half to
				// full opacity over one second.
				if ((screenHeight - event.getRawY())<=60) {
					alpha = new AlphaAnimation(0.5f,1.0f);
					alpha.setDuration(1000);
					layout_menu.startAnimation(alpha);
					Hide=false;
					layout_menu.setVisibility(View.VISIBLE);
				}else
				if (!Hide) {
					layout_menu.setVisibility(View.GONE);
				}
				// Returning false leaves the touch unconsumed, so child views still receive it.
				return false;
			}
		});
	}
   //获取屏幕参数
	private void GetScreen() {
		WindowManager windowManager = getWindowManager();
	    Display display = windowManager.getDefaultDisplay();
	    // The display height is read once here; the touch listener compares raw touch positions
	    // against it.
	    screenHeight=display.getHeight();
	}
//计算注数和投注金额
	private void CalculateMoney() {
		if(play==0){
			// The bet count comes from the ticket logic using the three per-position counts, and
			// the total is read from the same ticket object right after it. The two group plays
			// pass only their single count.
			txt_InvestNum.setText(""+pl3_Ticket.GetLotteryInvestNum_zhi(number_hundred,number_decade,number_unit));
	        txt_TotalMoney.setText(""+pl3_Ticket.GetTotalMoney());
		}else if(play==1){
			txt_InvestNum.setText(""+pl3_Ticket.GetLotteryInvestNum_zu3(number_zu3));
	        txt_TotalMoney.setText(""+pl3_Ticket.GetTotalMoney());
		}else if(play==2){
			txt_InvestNum.setText(""+pl3_Ticket.GetLotteryInvestNum_zu6(number_zu6));
	        txt_TotalMoney.setText(""+pl3_Ticket.GetTotalMoney());
		}
	}
//切换单个球的选中状态，返回是否变为选中
	private boolean Init_GridItem(View v) {
		boolean flag=false;
		TextView textview = (TextView) v.findViewById(R.id.Init_ball);
		VibrateHelp.Vibrate(this, 0, 50);
		// A ball with no tag yet counts as unselected. The tag is parsed through a string, so it
		// must hold 0 or 1 as set here.
		if (textview.getTag()==null||Integer.parseInt(""+textview.getTag())==0) {
			textview.setTag(1);
			flag=true;
			textview.setBackgroundResource(R.drawable.red);
			textview.setTextColor(Color.rgb(255,255, 255));
		} else
		if(Integer.parseInt(""+textview.getTag())==1){
			textview.setTag(0);
			textview.setBackgroundResource(R.drawable.hui);
			textview.setTextColor(Color.rgb(0,0,0));
		}
		return flag;
	}

	private int Init_RandomGridItem(GridView grid,int[] tmp) {
		int count=0;//记录选中的球个数
		// Marks ball i selected when i occurs anywhere in tmp and unselects every other ball.
		// Because the inner loop breaks on the first match, a repeated value in tmp is counted
		// once.
		for (int i = 0; i < grid.getCount(); i++) {
			boolean flag=false;
			// getChildAt indexes the grid's child views, so ball i is taken to be child i.
			TextView textview=(TextView)grid.getChildAt(i).findViewById(R.id.Init_ball);
			VibrateHelp.Vibrate(this, 0, 50);
			for (int j = 0; j < tmp.length; j++) {
				if(tmp[j]==i){
					flag = true;
					break;
				}
			}
			if(flag){
				textview.setTag(1);
				textview.setBackgroundResource(R.drawable.red);
				textview.setTextColor(Color.rgb(255,255, 255));
				count++;
			}else{
				textview.setTag(0);
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0,0,0));
			}
		}
		return count;
	}

	//根据选中状态拼接该位的选号结果
	private void InitSelectNumber(AdapterView<?> parent,int id){
		// Appends each selected ball index plus a space to the string for position code id. For
		// example, with balls 1 and 7 selected the result is "1 7 ". Callers must clear that
		// string first, because this method only appends.
		for (int j = 0; j < parent.getCount(); j++) {
			TextView mView = (TextView)parent.getChildAt(j).findViewById(R.id.Init_ball);
			if(((Integer)mView.getTag()==1)){
				switch (id) {
				case 0:
					SelectNumber_hundred+=j+" ";
					break;
				case 1:
					SelectNumber_decade+=j+" ";
					break;
				case 2:
					SelectNumber_unit+=j+" ";
					break;
				case 3:
					SelectNumber_zu3+=j+" ";
					break;
				case 4:
					SelectNumber_zu6+=j+" ";
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * Does the same work as InitSelectNumber for a GridView after a random pick; the position
	 * codes 0 to 4 have the same meaning.
	 */
	private void InitRandomSelectNumber(GridView parent,int id) {
		for (int j = 0; j < parent.getCount(); j++) {
			TextView mView = (TextView) parent.getChildAt(j).findViewById(R.id.Init_ball);
			if (((Integer) mView.getTag()) == 1) {
				switch (id) {
				case 0:
					SelectNumber_hundred += j + " ";
					break;
				case 1:
					SelectNumber_decade += j + " ";
					break;
				case 2:
					SelectNumber_unit += j + " ";
					break;
				case 3:
					SelectNumber_zu3 += j + " ";
					break;
				case 4:
					SelectNumber_zu6 += j + " ";
					break;
				default:
					break;
				}
			}
		}
	}
	
	private void InitRadomSelectNmber(){
		    // InitData runs first so the append-only number strings and the counts start empty
		    // before the random picks fill them.
		    InitData();
			if(play==0){
			// Each direct-play position gets its own array of ball indexes from RandomNumber,
			// applied in the order unit, decade, then hundred.
			int[] tmp = RandomNumber.GetRandomNumber1(10,1);
			number_unit=Init_RandomGridItem(grid_unit,tmp);
			InitRandomSelectNumber(grid_unit,2);
			tmp = RandomNumber.GetRandomNumber1(10,1);
			number_decade=Init_RandomGridItem(grid_decade,tmp);
			InitRandomSelectNumber(grid_decade,1);
			tmp = RandomNumber.GetRandomNumber1(10,1);
			number_hundred=Init_RandomGridItem(grid_hundred,tmp);
			InitRandomSelectNumber(grid_hundred,0);
			
			}else if(play==1){
				// Group-three asks for a two-ball pick, and group-six below asks for three.
				int[] tmp = RandomNumber.GetRandomNumber1(10,2);
				number_zu3=Init_RandomGridItem(grid_z3,tmp);
     	        InitRandomSelectNumber(grid_z3,3);
			}else if(play==2){
				int[] tmp = RandomNumber.GetRandomNumber1(10,3);
				number_zu6=Init_RandomGridItem(grid_z6,tmp);
     	        InitRandomSelectNumber(grid_z6,4);
			}
			// Bet count and money are recomputed from the counts just set by the random pick.
			CalculateMoney();
	}
	
	//按键事件处理
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean FuncReturn = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The confirmation dialog only appears while any position has a selected ball, because
			// leaving discards the picks.
			if ((number_decade > 0) ||(number_hundred>0) ||(number_unit > 0)||(number_zu3>0)||(number_zu6>0)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// SelectFlag is read from the intent. When set, back returns to the
								// list page with the current issue info; otherwise it goes to the
								// main screen.
								if (SelectFlag) {
									Intent intent = new Intent(pl3_main.this,
											pl3_listNumber.class);
									if (isueseinfo != null) {
										Bundle bundle = new Bundle();
										bundle.putString("ChasesCount",
												isueseinfo.ChasesCount);
										bundle.putString("EndTime",
												isueseinfo.EndTime);
										bundle.putInt("ID",
												isueseinfo.ID);
										bundle.putString("LastIsuseName",
												isueseinfo.LastIsuseName);
										bundle.putString("Name", isueseinfo.Name);
										bundle.putString("StartTime",
												isueseinfo.StartTime);
										bundle.putString("WinLotteryNumber",
												isueseinfo.WinLotteryNumber);
										intent.putExtras(bundle);
									}
									
									startActivity(intent);
									pl3_main.this.finish();
								} else {
									Intent intent = new Intent(pl3_main.this,
											mainActivity.class);
									startActivity(intent);
									pl3_main.this.finish();
								}
							}
						});
				builder.setNegativeButton("取消",
						new android.content.DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {

				// With nothing selected, the screen navigates right away, using the same
				// destinations and issue bundle as the confirmed path.
				if (SelectFlag) {
					Intent intent = new Intent(this, pl3_listNumber.class);
					if (isueseinfo != null) {
						Bundle bundle = new Bundle();
						bundle.putString("ChasesCount", isueseinfo.ChasesCount);
						bundle.putString("EndTime", isueseinfo.EndTime);
						bundle.putInt("ID", isueseinfo.ID);
						bundle.putString("LastIsuseName",
								isueseinfo.LastIsuseName);
						bundle.putString("Name", isueseinfo.Name);
						bundle.putString("StartTime", isueseinfo.StartTime);
						bundle.putString("WinLotteryNumber",
								isueseinfo.WinLotteryNumber);
						intent.putExtras(bundle);
					}
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this, mainActivity.class);
					startActivity(intent);
					finish();
				}
			}
			// The back key is always consumed here; any other key falls through to the default
			// handling below.
			FuncReturn = true;
			break;
		}

		if (!FuncReturn)
			FuncReturn = super.onKeyDown(keyCode, event);

		return FuncReturn;
	}




//GridView点击监听事件   注册控件id
class GridLister implements AdapterView.OnItemClickListener{
	/**
	 * Holds the resource id of the grid this listener was attached to.
	 */
	private int t_id;
		public GridLister(int id){
			this.t_id=id;
		}
        public void onItemClick(AdapterView<?> parent,
        		View v,int position,long id){
        	// The tapped ball is taken from the parent's child at the clicked position.
        	View itemview = parent.getChildAt(position);
        	tmpid = 0;
        	// Each branch toggles the ball, adjusts that position's count by one, and clears that
        	// position's string so InitSelectNumber can rebuild it from every ball's tag.
        	if (R.id.pl3_main_GridView_hundred == t_id) {
				tmpid = 0;SelectNumber_hundred="";
				if (Init_GridItem(itemview)) {
					number_hundred+=1;
				}else{
					number_hundred-=1;
				}
			} else if (R.id.pl3_main_GridView_decade == t_id) {
				tmpid = 1;SelectNumber_decade="";
				if (Init_GridItem(itemview)) {
					number_decade+=1;
				}else{
					number_decade-=1;
				}
			} else if (R.id.pl3_main_GridView_unit == t_id) {
				tmpid = 2;SelectNumber_unit="";
				if (Init_GridItem(itemview)) {
					number_unit+=1;
				}else{
					number_unit-=1;
				}
			} else if (R.id.pl3_main_GridView_z3 == t_id) {
				tmpid = 3;SelectNumber_zu3="";
				if (Init_GridItem(itemview)) {
					number_zu3+=1;
				}else{
					number_zu3-=1;
				}
			} else if (R.id.pl3_main_GridView_z6 == t_id) {
				tmpid = 4;SelectNumber_zu6="";
				if (Init_GridItem(itemview)) {
					number_zu6+=1;
				}else{
					number_zu6-=1;
				}
			}
			// Rebuilding the string and then recalculating keeps the number text and the bet
			// figures in step after each tap.
			InitSelectNumber(parent,tmpid);
        	CalculateMoney();
        }
	}



	//切换按钮点击监听
	class ChangePlayListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(pl3_main.this);
			dialog.setTitle("玩法切换");
			// The current play is pre-checked. Picking an item sets play, redraws the layouts and
			// resets all counts and strings through InitLayout.
			dialog.setSingleChoiceItems(m_Items, play,new DialogInterface.OnClickListener() {
	        	public void onClick(DialogInterface dialog, int which) {
	        		play = which;
	        		InitLayout();
	        		dialog.dismiss();
	                 
	        	}
	        });
			mydialog = dialog.create();
			mydialog.show();
			mydialog.setCancelable(true);
			mydialog.setCanceledOnTouchOutside(true);
		}	
	}
	
	  //确认点击监听事件
		class pl3_ConfirmClick implements View.OnClickListener{
			@Override
			public void onClick(View v) {
			result="";
			// The bet count is read back from the label that CalculateMoney set, so a count of 0
			// blocks confirmation.
			if (Integer.parseInt(txt_InvestNum.getText() + "") == 0) {
				Toast.makeText(pl3_main.this, "注数不能为0", 2000).show();
			}else
			if (play == 2 && Integer.parseInt(txt_InvestNum.getText() + "") < 1) {
				Toast.makeText(pl3_main.this, "组六最少选择3个球", 2000).show();
			} else {
					if (play == 0) {
						// Direct play joins the three position strings with ", ". For example,
						// hundred "1 ", decade "5 " and unit "3 " give "1 , 5 , 3 ".
						result = SelectNumber_hundred+ ", " +SelectNumber_decade
								+", "+ SelectNumber_unit;
					} else if(play==1){
						result = SelectNumber_zu3;
					}else if(play==2){
						result = SelectNumber_zu6;
					}
 
				Intent intent = new Intent(pl3_main.this, pl3_listNumber.class);
				Bundle bundle = new Bundle();
				bundle.putString("play", play + "");
				bundle.putString("InvestNum", txt_InvestNum.getText() + "");
				bundle.putString("TotalMoney", txt_TotalMoney.getText() + "");
				bundle.putString("result", result);
				if (isueseinfo != null) {
					bundle.putString("ChasesCount", isueseinfo.ChasesCount);
					bundle.putString("EndTime", isueseinfo.EndTime);
					bundle.putInt("ID", isueseinfo.ID);
					bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
					bundle.putString("Name", isueseinfo.Name);
					bundle.putString("StartTime", isueseinfo.StartTime);
					bundle.putString("WinLotteryNumber",
							isueseinfo.WinLotteryNumber);
				}
				intent.putExtras(bundle);
				// The shown total is stored as the label's tag before leaving.
				txt_TotalMoney.setTag(txt_TotalMoney.getText());// 作为标志位
				// This screen is finished before pl3_listNumber is started with the play, bet
				// count, total, number string and issue fields.
				pl3_main.this.finish();
				pl3_main.this.startActivity(intent);
			}
		}
		
	}

	//获取当前期号信息
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean flag;
			try {
				JSONObject jboj = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				// The request body has the single key LotteryID with the lottery id passed to
				// execute, which is 63 for every call shown.
				jboj.put("LotteryID", params[0]);
				// A null reply or a reply without "GetIsusesInfoResult" fails the task. A missing
				// key throws and is caught below.
				jboj = api.getPostObject("GetIsusesInfo", jboj);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					// The parsed object replaces the shared isueseinfo, which the back and confirm
					// handlers later copy into their bundles.
					isueseinfo = gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					if (isueseinfo == null) {
						flag = false;
					} else {
						flag = true;
					}
				} else {
					flag = false;
				}
			} catch (Exception e) {
				flag = false;
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"pl3_main_GetInfoIssueTask:" + e.getMessage());
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The refresh icon stops spinning and becomes clickable again whether or not the fetch
			// succeeded.
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			// On success the issue name, the end time without its first five characters, the
			// previous issue and its winning number are shown; on failure a short toast is shown.
			if (result) {
				txt_issue.setText(isueseinfo.Name);
				txt_Timer.setText(isueseinfo.EndTime.substring(5));
				txt_upissue.setText(isueseinfo.LastIsuseName);
				txt_lotteryResult.setText(isueseinfo.WinLotteryNumber);
			} else {
				Toast.makeText(getApplicationContext(), "获取期号失败", 1000).show();
			}
		}
	}

	/**
	 * 摇一摇
	 */
	private void zlgy() {
		gy = new SensorHelp(this);
		lsn = new SensorEventListener() {
			// x holds the sensor's first value truncated to an int; readings of 11 or more count
			// as a shake.
			int x;

			public void onSensorChanged(SensorEvent event) {
				x = (int) event.values[0];
				if (x >= 11) {
					// Two qualifying readings are needed per random pick. The first moves zlFlag
					// from 0 to 1, and the second picks and resets it to 0.
					if (zlFlag == 1) {
						InitRadomSelectNmber();
                        zlFlag = 0;
					} else {
						zlFlag += 1;
					}
					// The device vibrates on every qualifying reading, including the first one
					// that does not yet trigger a pick.
					VibrateHelp.Vibrate(pl3_main.this, 1, 200);
				}
			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// 注册listener，第三个参数是采样频率
		gy.sensorMgr.registerListener(lsn, gy.sensor,
				SensorManager.SENSOR_DELAY_GAME);
	}

	private void registerzlgy() {
		// Registers only when no listener is active and the "VibrateSelect" preference in "Set" is
		// 1, which defaults to 0. This is why calls from both onCreate and onResume do not add a
		// second listener.
		if (gy == null
				&& MySharedPreference.getInstance().GetPreferenceInt("Set",
						"VibrateSelect", 0, this) == 1)
			zlgy();
	}

	private void unregisterzlgy() {
		if (gy != null) {
			// Clearing gy after unregistering lets the next onResume register again.
			gy.sensorMgr.unregisterListener(lsn);
			gy = null;
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Returning to this screen repeats the login check and re-adds this activity to the
		// application's list.
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "排列3");
		MyApplication.getInstance().addActivity(this);
		// The issue is refreshed only with a network and when there is no end time, or
		// CheckLotterTime accepts the current one.
		if (AutoUpdate.isNetworkAvailable(this)
				&& (isueseinfo == null || isueseinfo.EndTime == null || checkLottery
						.CheckLotterTime(isueseinfo.EndTime))) {
			CheckLotteryTime();
		}
	}

	@Override
	protected void onPause() {
		// The shake listener is removed whenever the screen loses focus, so shakes never trigger
		// picks in the background.
		unregisterzlgy();
		super.onPause();
	}

    @Override
	protected void onResume() {
    	// The shake listener is re-registered on each resume, subject to the preference check in
    	// registerzlgy.
    	registerzlgy();
		super.onResume();
	}
}
