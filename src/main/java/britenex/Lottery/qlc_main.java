/*
 * Runs the number-picking screen for lottery 13. The user taps balls on a grid, or shakes the
 * device to get 7 random balls, and the screen keeps a running ball count and a space-separated
 * string of the picked numbers. It asks qlc_dismountTicket for the bet count and total money. On
 * confirm, it forwards the picks and the current issue info to qlc_listNumber. Issue info and
 * hot/miss data come either from the launching intent or from a background GetIsusesInfo request,
 * and they feed the grid adapter through a shared list. The shake listener is registered in
 * onResume and removed in onPause.
 */
package britenex.Lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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

import britenex.Adapter.qlc_GridViewAdapter;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Parlay.qlc_dismountTicket;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class qlc_main extends Activity
{
	/**
	 * RandomSelectNumber writes this adapter's RandomNumber array directly, then re-attaches the
	 * adapter so the grid redraws with the random picks.
	 */
	public qlc_GridViewAdapter grid_Adapter;// 适配器
	private TextView txt_upissue;// 上一期期号
	private TextView txt_Timer;// 投注结束时间
	private TextView txt_lotteryResult;// 开奖结果
	private TextView txt_issue;// 当前期号
	private ImageView img_refresh;// 刷新按钮
	private Animation anim = null;// 旋转动画效果
	private TextView txt_InvestNum;// 注数
	private TextView txt_TotalMoney;// 金额
	private TextView txt_SelectNumber;// 选中的号码个数
	private TextView txt_confirm;// 确认按钮
	private qlc_dismountTicket qlc_Ticket;// qlc拆票方法
	/**
	 * Number of balls currently tagged 1 (selected). GridLister caps it at 15, and it is the only
	 * input passed to GetLotteryInvestNum.
	 */
	private int numberCount = 0;// 选球个数
	private GridView qlc_Gridview;// 选号网格
	private LinearLayout layout_main;// 主体布局
	private LinearLayout layout_menu;// 下方按钮布局
	/**
	 * Picked numbers as two-digit tokens with a trailing space each, e.g. "03 12 ". It is reset
	 * and rebuilt on every tap or random pick.
	 */
	private String result = "";// 选中数值
	private TextView txt_CheckResult;// 查看开奖
	/**
	 * Read from the intent extra "SelectFlag". When true, the back key returns to qlc_listNumber
	 * instead of mainActivity.
	 */
	private boolean SelectFlag = false;// 判断是否是机选投注页面
	private Boolean Hide = true;// 隐藏标题栏按钮
	private AlphaAnimation alpha = null;// 透明度动画
	private int screenHeight = 0;
	/**
	 * Replaced wholesale by GetInfoIssueTask, so any fields copied in from the intent are lost
	 * after a refresh.
	 */
	private IsusesInfo isueseinfo = new IsusesInfo();
	private CheckTime checkLottery = new CheckTime();
	/**
	 * The adapter holds this same list reference, so it must be mutated in place. It holds at most
	 * one map, with keys "Hots" and "Miss".
	 */
	List<Map<String, List<String>>> list_ylAndrh = new ArrayList<Map<String, List<String>>>();
	/**
	 * Non-null only while the shake listener is registered. registerzlgy and unregisterzlgy use it
	 * as the guard against double registration.
	 */
	private SensorHelp gy;
	/**
	 * Counts strong sensor readings. The second reading at or above the threshold triggers a
	 * random pick and resets this to 0.
	 */
	private int zlFlag = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before InitUI, because every findViewById there depends on it.
		setContentView(R.layout.qlc_main);
		MyApplication.getInstance().addActivity(this);
		qlc_Ticket = new qlc_dismountTicket();
		InitUI();// 初始化控件
		GetScreen();// 获取屏幕信息
		// Runs after InitUI because it writes to text views that InitUI looks up.
		InitData();// 初始化数据
		InitLister();// 事件监听
		// Without a network connection, the issue fields keep their layout defaults and no
		// hot/miss data is loaded.
		if(AutoUpdate.isNetworkAvailable(this))
			CheckLotteryTime();// 获取期号信息
		registerzlgy();
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class),"七乐彩");
		Menu.InitMenu(this, "Lottery");
	}
	
	
	
	private void InitUI()
	{
		img_refresh = (ImageView) findViewById(R.id.qlc_main_img_refresh);
		txt_lotteryResult = (TextView) findViewById(R.id.qlc_txt_lotteryResult);
		txt_upissue = (TextView) findViewById(R.id.qlc_txt_upIssue);
		txt_Timer = (TextView) findViewById(R.id.qlc_main_Txt_Timer);
		txt_issue = (TextView) findViewById(R.id.qlc_main_txt_issue);
		txt_InvestNum = (TextView) findViewById(R.id.qlc_main_InvestNum);
		txt_TotalMoney = (TextView) findViewById(R.id.qlc_main_CountMoney);
		txt_SelectNumber = (TextView) findViewById(R.id.qlc_main_txt_selectNumberCount);
		txt_confirm = (TextView) findViewById(R.id.qlc_main_txt_mainConfirm);
		qlc_Gridview = (GridView) findViewById(R.id.qlc_main_GridView_qlc);
		layout_main = (LinearLayout) findViewById(R.id.qlc_main_layout);
		layout_menu = (LinearLayout) findViewById(R.id.qlc_main_menu);
		txt_CheckResult = (TextView)findViewById(R.id.qlc_main_txt_CheckResult);
		// Called last because it needs qlc_Gridview, which is assigned just above.
		InitGridview();
	}
	
	private void InitData()
	{
		numberCount = 0;
		txt_InvestNum.setText("0");
		txt_TotalMoney.setText("0");
	}
	
	/**
	 * 初始化 Gridview 
	 */
	private void InitGridview()
	{
		// The adapter keeps a reference to list_ylAndrh, so later changes show only after
		// notifyDataSetChanged.
		grid_Adapter = new qlc_GridViewAdapter(this,list_ylAndrh);
		qlc_Gridview.setAdapter(grid_Adapter);
		// A fully transparent drawable, so tapping a cell shows no selector highlight.
		qlc_Gridview.setSelector(new ColorDrawable(0));// 取消选中点击的颜色
	}
	
	private void InitLister()
	{
		// 刷新按钮
		img_refresh.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				// 旋转动画
				anim = AnimationUtils.loadAnimation(qlc_main.this, R.anim.refresh_rotate);
				img_refresh.startAnimation(anim);
				// Stays disabled until GetInfoIssueTask.onPostExecute re-enables it, which stops
				// overlapping refresh requests.
				img_refresh.setEnabled(false);
				
				// Placeholders stay visible if the request fails, because onPostExecute only
				// overwrites them on success.
				txt_issue.setText("----");
				txt_lotteryResult.setText("00 00 00 00 00 00 00 + 00");
				txt_Timer.setText("----");
				txt_upissue.setText("----");
				// 13 is the LotteryID sent as the request parameter.
				new GetInfoIssueTask().execute(13);
			}
		});
		// 选球事件监听
		qlc_Gridview.setOnItemClickListener(new GridLister());
		// 确认按钮事件监听 
		txt_confirm.setOnClickListener(new qlc_ConfirmClick());
		
		txt_CheckResult.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				PopupWindowOpenNumber popup_OpenNumber = new PopupWindowOpenNumber(qlc_main.this);
				popup_OpenNumber.InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick() {
					
					@Override
					public void SecondBtnClick() {
						Intent intent =	new Intent(qlc_main.this, qlc_listNumber.class);
						startActivityForResult(intent, 0);
					}
					
					@Override
					public void FirstBtnClick() {
						Intent intent =	new Intent(qlc_main.this, Notice_classify.class);
						Bundle bn = new Bundle();
						bn.putInt("LotteryID", 13);
						intent.putExtras(bn);
						startActivity(intent);
					}
				}, txt_CheckResult);
			}
		});
	}
	
	/**
	 * 绑定热冷
	 * @param Hots
	 * @param Miss
	 */
	private void InitHotAndMiss(String Hots,String Miss)
	{
		// Cleared first, so empty input or a JSON parse failure leaves no hot/miss data.
		list_ylAndrh.clear();
		if(Hots.length()>0&&Miss.length()>0)
		{
			List<String> HotList = new ArrayList<String>();
			List<String> MissList = new ArrayList<String>();
			Map<String, List<String>> map = new HashMap<String, List<String>>();  
			try 
			{
				JSONArray hotArray = new JSONArray(Hots);
				//转为String字符串，然后用逗号截取
				String[] tmpArr = hotArray.toString().replace("[", "").replace("]", "").split("\\,");
				for (String tmp : tmpArr) 
					HotList.add(tmp);
				map.put("Hots", HotList);
				
				JSONArray missArray = new JSONArray(Miss);
				//转为String字符串，然后用逗号截取
				tmpArr = missArray.toString().replace("[", "").replace("]", "").split("\\,");
				for (String tmp : tmpArr) 
					MissList.add(tmp);
				map.put("Miss", MissList);
				
				// The map is added only after both arrays parse, so a bad Miss string also drops
				// the already-built Hots list.
				list_ylAndrh.add(map);
				grid_Adapter.notifyDataSetChanged();
			} catch (JSONException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取期号
	 */
	@SuppressWarnings("unused")
	private void CheckLotteryTime()
	{
		// CheckLotterTime returning true is taken to mean the betting period in the extras is
		// over, so fresh issue data is fetched. Otherwise, the extras are used as they are.
		Intent intent = getIntent();
		String endtime = intent.getStringExtra("EndTime");
		//判断投注是否结束
		if(checkLottery.CheckLotterTime(endtime))
		{
			//判断期号是否结束
			if(endtime!=null)
			{
				final CustomDialog cus = new CustomDialog();
				cus.issueEndDialog(this, intent.getStringExtra("LastIsuseName"));
			}

			//获取最新期号
			new GetInfoIssueTask().execute(13);
			SelectFlag = intent.getBooleanExtra("SelectFlag", false);
			
		}else
		{
			//未结束直接获取
			txt_issue.setText(intent.getStringExtra("Name"));
			// Shows the end time without its first five characters; a string shorter than five
			// characters would throw here.
			txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
			txt_upissue.setText(intent.getStringExtra("LastIsuseName"));
			txt_lotteryResult.setText(intent.getStringExtra("WinLotteryNumber"));
			// Copied into isueseinfo so that confirm and back navigation can forward the same
			// issue fields.
			isueseinfo.ChasesCount = intent.getStringExtra("ChasesCount");
			isueseinfo.EndTime = intent.getStringExtra("EndTime");
			isueseinfo.ID = intent.getIntExtra("ID", -1);
			isueseinfo.LastIsuseName = intent.getStringExtra("LastIsuseName");
			isueseinfo.Name = intent.getStringExtra("Name");
			isueseinfo.StartTime = intent.getStringExtra("StartTime");
			isueseinfo.WinLotteryNumber = intent.getStringExtra("WinLotteryNumber");
			isueseinfo.Hots =intent.getStringExtra("Hots");
			isueseinfo.Miss =intent.getStringExtra("Miss");
			SelectFlag = intent.getBooleanExtra("SelectFlag", false);
			InitHotAndMiss(isueseinfo.Hots,isueseinfo.Miss);
		}
		
	}
	
	/**
	 * 获取屏幕高度
	 */
	private void GetScreen()
	{
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight = display.getHeight();
	}
	
	/**
	 * 初始化已选号码
	 */
	private void InitSelectNumber(AdapterView<?> g)
	{
		// Position i maps to ball i+1, zero-padded. For example, tagged positions 2 and 11 append
		// "03 12 " to result, which the caller has already reset.
		for(int i=0;i<g.getCount();i++)
		{
			View vv = g.getChildAt(i);
			TextView textview = (TextView) vv.findViewById(R.id.Init_ball);
			if((Integer) textview.getTag() == 1)
				result += ((i + 1) >= 10 ? (i + 1) + "" : "0" + (i + 1)) + " ";
		}
	}
	
	/**
	 * 获取注数和金额
	 */
	private void GetInvestNumAndMoney()
	{
		// GetTotalMoney takes no argument, so it is read after GetLotteryInvestNum, in the same
		// order as in RandomSelectNumber.
		txt_InvestNum.setText("" + qlc_Ticket.GetLotteryInvestNum(numberCount));
		txt_TotalMoney.setText("" + qlc_Ticket.GetTotalMoney());
		txt_SelectNumber.setText(numberCount + "");
	}
	
	private void RandomSelectNumber(int count) 
	{
		result = "";
		grid_Adapter.RandomNumber = new int[count];
		// Draws count values and adds 1 to each below, so index 4 becomes ball "05".
		grid_Adapter.RandomNumber = RandomNumber.GetRandomNumber1(30, count);//随机数据
		int tmp = 0;
		for (int i = 0; i < count; i++) 
		{
			tmp = grid_Adapter.RandomNumber[i] + 1;
			// Values below 10 get a leading zero, e.g. 7 becomes "07" and 23 stays "23".
			result += tmp >= 10 ? tmp : ("0" + tmp);
			result += " ";
		}
		numberCount = count;
		// Re-attaching the adapter forces every cell to redraw from the new RandomNumber array.
		qlc_Gridview.setAdapter(grid_Adapter);
		txt_SelectNumber.setText(numberCount + "");
		txt_InvestNum.setText("" + qlc_Ticket.GetLotteryInvestNum(numberCount));
		txt_TotalMoney.setText("" + qlc_Ticket.GetTotalMoney());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Asks for confirmation only when balls are picked, since leaving discards the
			// selection.
			if(numberCount>0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						// Returns to the list page with the issue fields, but without Hots and
						// Miss.
						if(SelectFlag)
						{						
							Intent intent = new Intent(qlc_main.this,qlc_listNumber.class);
							if(isueseinfo!=null)
							{
								Bundle bundle = new Bundle();
								bundle.putString("ChasesCount",isueseinfo.ChasesCount);
								bundle.putString("EndTime",isueseinfo.EndTime);
								bundle.putInt("ID", isueseinfo.ID);
								bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
								bundle.putString("Name", isueseinfo.Name);
								bundle.putString("StartTime",isueseinfo.StartTime);
								bundle.putString("WinLotteryNumber",isueseinfo.WinLotteryNumber);
								intent.putExtras(bundle);
							}
							
							startActivity(intent);	
							finish();
						}else
						{
							Intent intent = new Intent(qlc_main.this,mainActivity.class);	
							startActivity(intent);				
							finish();
						}
					}
				});
				
				builder.setNegativeButton("取消",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});
				
				builder.create().show();
			}else
			{
				if(SelectFlag)
				{						
					Intent intent = new Intent(qlc_main.this,qlc_listNumber.class);
					if(isueseinfo!=null)
					{
						Bundle bundle = new Bundle();
						bundle.putString("ChasesCount",isueseinfo.ChasesCount);
						bundle.putString("EndTime",isueseinfo.EndTime);
						bundle.putInt("ID", isueseinfo.ID);
						bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
						bundle.putString("Name", isueseinfo.Name);
						bundle.putString("StartTime",isueseinfo.StartTime);
						bundle.putString("WinLotteryNumber",isueseinfo.WinLotteryNumber);
						intent.putExtras(bundle);
					}
					
					startActivity(intent);	
					finish();
				}else
				{
					Intent intent = new Intent(qlc_main.this,mainActivity.class);	
					startActivity(intent);				
					finish();
				}
			}
			// The back key is always consumed here, so the default finish never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	//选球格子点击事件
	class GridLister implements AdapterView.OnItemClickListener
	{
		@SuppressLint("ShowToast")
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,long id)
		{
			TextView txt_number;
			result="";
			txt_number = (TextView) parent.getChildAt(position).findViewById(R.id.Init_ball);
			VibrateHelp.Vibrate(qlc_main.this, 0, 50);
			// A missing tag or tag 0 means the ball is unselected; tag 1 means selected.
			if(txt_number.getTag()==null||Integer.parseInt(""+txt_number.getTag())==0)
			{
				// The 16th selection is refused with a toast, and the ball stays unselected.
				if(numberCount<15)
				{	
					numberCount++;
					txt_number.setTag(1);
					txt_number.setBackgroundResource(R.drawable.red);
					txt_number.setTextColor(Color.rgb(255, 255, 255));
				}else
				{
					Toast.makeText(qlc_main.this, "金额不能超过2万", 2000).show();
				}
				
			}else if(Integer.parseInt(""+txt_number.getTag())==1)
			{
				txt_number.setTag(0);
				txt_number.setBackgroundResource(R.drawable.hui);
				txt_number.setTextColor(Color.rgb(0, 0, 0));
				numberCount--;
			}
			
			// result was emptied at the start of the tap and is rebuilt from all tagged cells.
			InitSelectNumber(parent);//初始化选中的号码
			GetInvestNumAndMoney();	
		}
	}
	
	class qlc_ConfirmClick implements View.OnClickListener
	{
		@SuppressLint("ShowToast")
		@Override
		public void onClick(View v)
		{
			// Reads the bet count from the label, so it reflects the last GetInvestNumAndMoney
			// call.
			if (Integer.parseInt("" + txt_InvestNum.getText()) == 0)
				Toast.makeText(qlc_main.this, "注数不能为0", 2000).show();
			else
			{
				Intent intent = new Intent(qlc_main.this,qlc_listNumber.class);
				Bundle bundle = new Bundle();
				bundle.putString("InvestNum", "" + txt_InvestNum.getText());
				bundle.putString("TotalMoney", "" + txt_TotalMoney.getText());
				bundle.putString("result", result);
				bundle.putInt("numberCount", numberCount);
				if(isueseinfo!=null)
				{
					bundle.putString("ChasesCount",isueseinfo.ChasesCount);
					bundle.putString("EndTime",isueseinfo.EndTime);
					bundle.putInt("ID", isueseinfo.ID);
					bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
					bundle.putString("Name", isueseinfo.Name);
					bundle.putString("StartTime",isueseinfo.StartTime);
					bundle.putString("WinLotteryNumber",isueseinfo.WinLotteryNumber);
					bundle.putString("Hots",isueseinfo.Hots);
					bundle.putString("Miss",isueseinfo.Miss);
					intent.putExtras(bundle);
				}
				intent.putExtras(bundle);
 				// The money text is stored as the label's tag before the limit check.
 				txt_TotalMoney.setTag(txt_TotalMoney.getText());
				// Totals of 20000 or more block navigation; anything lower finishes this screen
				// and opens qlc_listNumber.
				if (Integer.parseInt("" + txt_TotalMoney.getText()) >= 20000)
					Toast.makeText(qlc_main.this, "投注金额不能超过2万", 2000).show();
				else
				{
					finish();
					startActivity(intent);
				}
			}
		}
	}
	
	/**
	 * 获取下期期号信息
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Integer... params) 
		{
			boolean b;
			try
			{		
				// Sends {"LotteryID": params[0]} to GetIsusesInfo, unwraps GetIsusesInfoResult,
				// and maps it with Gson straight into the field isueseinfo.
				JSONObject param = new JSONObject();	
				JsonDataGetApi api = new JsonDataGetApi();	
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo",param);
				
				if(jboj!=null)
				{
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
						Gson gson = GsonApi.GetGSon();
						isueseinfo = gson.fromJson(jboj.toString(),IsusesInfo.class);
						b = isueseinfo!=null? true : false;		
				}else {b = false;}
			}catch(Exception e)
			{
				// Any failure, including a missing result key, is logged and reported as false
				// instead of being thrown.
				new WrietSystemLog().WriteLog("britenex.Lottery", "qlc_main_GetInfoIssueTask:"+e.getMessage());
				b = false;
			}
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			// Runs on both outcomes, so the refresh button is always usable again after a request.
			img_refresh.clearAnimation();// 停止旋转
			img_refresh.setEnabled(true);
			
			if(result)
			{
				// On success, the new issue data replaces the placeholders and reloads the
				// hot/miss lists.
				txt_issue.setText(isueseinfo.Name);
				txt_Timer.setText(isueseinfo.EndTime.substring(5));
				txt_upissue.setText(isueseinfo.LastIsuseName);
				txt_lotteryResult.setText(isueseinfo.WinLotteryNumber);
				list_ylAndrh.clear();
				InitHotAndMiss(isueseinfo.Hots,isueseinfo.Miss);
			}else
				Toast.makeText(getApplicationContext(), "获取期号失败", 1000).show();
		}
	}
	
	
	/**
	 * 机选功能
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void zlgy()
	{
		gy = new SensorHelp(this);
		lsn = new SensorEventListener()
		{
			
			int x;
			
			@Override
			public void onSensorChanged(SensorEvent event) {
				// Uses event.values[0] as x. For example, readings 12 and then 13 first set zlFlag
				// to 1, then pick 7 balls and reset it. Every reading at 11 or above vibrates.
				x = (int) event.values[0];
				if(x>=11)
				{
					if(zlFlag == 1)
					{
						RandomSelectNumber(7);
						zlFlag = 0;
					}else
						zlFlag++;
					VibrateHelp.Vibrate(qlc_main.this,1,200);
				}
			}
			
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}
		};
		// Registered at game rate, so readings arrive often enough for two quick strong shakes to
		// count.
		gy.sensorMgr.registerListener(lsn, gy.sensor,SensorManager.SENSOR_DELAY_GAME);
		
	}
	
	SensorEventListener lsn ;
	
	private void registerzlgy()
	{
		// Registers only when nothing is registered yet and the "VibrateSelect" preference under
		// "Set" is 1.
		if(gy==null&&MySharedPreference.getInstance().GetPreferenceInt("Set", "VibrateSelect", 0, this)==1)
			zlgy();
	}
	
	private void unregisterzlgy()
	{
		if(gy!=null)
		{
			// Unregisters and clears gy so that the next onResume can register a fresh listener.
			gy.sensorMgr.unregisterListener(lsn);
			gy = null;
		}
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		
		// After returning to this screen, issue info is refetched only when it is missing or its
		// end time has passed.
		if(AutoUpdate.isNetworkAvailable(this)
				&& (isueseinfo == null || isueseinfo.EndTime == null || checkLottery.CheckLotterTime(isueseinfo.EndTime)))
			CheckLotteryTime();// 获取期号信息
		
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class),"七乐彩");
		MyApplication.getInstance().addActivity(this);
	}
	
	@Override
	protected void onPause() {
		// Stops shake picks while the screen is not in the foreground.
		unregisterzlgy();
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// Re-registers the listener, picking up any change to the shake preference made elsewhere.
		registerzlgy();
		super.onResume();
	}
}
