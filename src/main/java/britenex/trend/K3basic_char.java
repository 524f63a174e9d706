/*
 * Shows trend charts for the lottery whose id arrives in the launching intent, along with a
 * countdown to the close of the current issue. onCreate starts two background tasks. GetChartTask
 * loads the last IssueCount draws into the shared list and list_bottom and hands them to the
 * three-page ViewPager adapter. GetInfoIssueTask fetches the issue name, end time and client time,
 * which InitDate turns into the Day, Hour, Minute and Second fields. A chain of myCountDown timers
 * counts those down, each covering the seconds left in the current minute, with CheckDate rolling
 * each finished minute over; at zero the issue info is fetched again, and onPause stops the timer
 * while onResume refetches.
 */
package britenex.trend;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import britenex.Adapter.Chart_BaiscPagerAdapter;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.ChartInfo;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning for the SimpleDateFormat instances built without a Locale in
 * InitDate.
 */
@SuppressLint("SimpleDateFormat")
public class K3basic_char extends Activity{

	private ViewPager myViewPager;
	private LayoutInflater inflater;
	/**
	 * Pages in the order fb, jo, dx; setpage and the tab clicks use indices 0, 1 and 2 in that
	 * same order.
	 */
	private List<View> mListViews;
	private TextView tv_fb,tv_dx,tv_jo,tv_return,mSetting;
	private Chart_BaiscPagerAdapter bpa;	//VIEWPAGE适配器
	
	private List<ChartInfo> list = new ArrayList<ChartInfo>();
	ChartInfo info;//单期历史数据
	ChartInfo infoBottom;//底部数据
	/**
	 * Holds at most one ChartInfo after each successful load: the bottom summary for the chosen
	 * issue count.
	 */
	private List<ChartInfo> list_bottom = new ArrayList<ChartInfo>();
	private int lotId = 0;// 初始化彩种
	//取系统时间
	private TextView txt_Timer,txt_issue;
	private myCountDown mc = null; // 倒计时
	/**
	 * Last issue info fetched by GetInfoIssueTask; null until the first fetch succeeds, and read
	 * by InitDate and the end-of-issue dialog.
	 */
	private IsusesInfo isusesinfo = null;
	
	public ProgressDialog dialog;
	/**
	 * Static, so the chosen 50 or 100 carries over when this screen is opened again in the same
	 * process; any value other than 50 checks the 100 option and selects the second bottom-data
	 * set.
	 */
	public static int IssueCount = 50;
	private CheckedTextView issue50, issue100;
	private Dialog Mydialog;
	/**
	 * getData must run before both tasks start, since each reads lotId, and the progress dialog
	 * must exist before GetChartTask finishes, as its onPostExecute dismisses it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_k3_basicchar);
		MyApplication.getInstance().addActivity(this);
		getData();
		Init();
		// 提示加载
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new GetChartTask().execute();
		new GetInfoIssueTask().execute(lotId);// 获取服务器时间与发行期数
		
	}
	/**
	 * Throws if the intent carries no extras; a missing lotId key reads as 0, which matches none
	 * of the chart codes in GetChartTask.
	 */
	private void getData() {
		lotId = this.getIntent().getExtras().getInt("lotId");
	}
	private void Init() {
		//初始化数据时间
		txt_Timer = (TextView)findViewById(R.id.chart_k3basic_time);
		txt_issue = (TextView)findViewById(R.id.chart_k3basic_issue);
		mSetting = (TextView) findViewById(R.id.chart_k3basic_setting);
		tv_fb = (TextView) findViewById(R.id.basic_fbchart);
		tv_dx = (TextView) findViewById(R.id.basic_dxchart);
		tv_jo = (TextView) findViewById(R.id.basic_jochart);
		myViewPager = (ViewPager) findViewById(R.id.viewpager_char_basic);
		tv_return = (TextView) findViewById(R.id.jb_chart_return);
		// 实例化ViewPager适配器
		inflater = LayoutInflater.from(this);
		mListViews = new ArrayList<View>();
		mListViews.add(inflater.inflate(R.layout.layout_k3_fbchart, null));
		mListViews.add(inflater.inflate(R.layout.layout_k3_jochar, null));
		mListViews.add(inflater.inflate(R.layout.layout_k3_dxchar, null));
		// The adapter starts with the still-empty list; rows reach it later through setdata once
		// GetChartTask succeeds.
		bpa = new Chart_BaiscPagerAdapter(mListViews, this,list);
		myViewPager.setAdapter(bpa);
		myViewPager.setCurrentItem(0);
		setpage(0);
		// 注册页面改变监听器
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			// Keeps the tab highlight in step when the user swipes between pages.
			@Override
			public void onPageSelected(int page) {// 当新的页面被选中时调用
				setpage(page);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// 当前页面被滑动时调用

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		tv_return.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				K3basic_char.this.finish();
			}
		});
		// Each tab label moves the pager and also restyles the tabs directly.
		tv_fb.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(0);
				setpage(0);
			}
		});
		tv_jo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(1);
				setpage(1);
			}
		});
		tv_dx.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(2);
				setpage(2);
			}
		});
		mSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				initDailog();

			}
		});
	}
	
	/**
	 * Builds a fresh dialog on every tap, so issue50 and issue100 refer to the latest dialog's
	 * views and setting must not run before they are assigned. Either option stores its count and
	 * reloads the chart with a new GetChartTask, even when the count is unchanged.
	 */
	private void initDailog() {
		
		View dialog_View = getLayoutInflater().inflate(R.layout.chart_issue_setting, null, false);
		issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
		issue100 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);
		
		Mydialog = new Dialog(K3basic_char.this, R.style.MyDialog);
		
		Mydialog.setContentView(dialog_View);
		Mydialog.show();
		Mydialog.setCancelable(true);
		Mydialog.setCanceledOnTouchOutside(true);
		
		// Marks the current count as checked before either option is tapped.
		setting(IssueCount);
		
		issue50.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IssueCount = 50;
				setting(IssueCount);
				new GetChartTask().execute();
				
				Mydialog.dismiss();
			}
		});
		
		issue100.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IssueCount = 100;
				setting(IssueCount);
				new GetChartTask().execute();
				
				Mydialog.dismiss();
			}
		});
	}
	
	/**
	 * Only 50 checks the first option; 100 or any other count checks the second.
	 */
	private void setting(int count) {
		
		if (count == 50) {
			
			issue50.setChecked(true);
			issue100.setChecked(false);
		} else {
			issue50.setChecked(false);
			issue100.setChecked(true);
		}
	}
	
	/**
	 * Gives the label of the given page the pressed colour and underline drawable and resets the
	 * other two; an index outside 0 to 2 changes nothing.
	 */
	private void setpage(int page) {
		switch (page) {
		case 0:

			tv_fb.setTextColor(this.getResources().getColor(R.color.bg_color_text_press));
			tv_jo.setTextColor(this.getResources().getColor(
					R.color.text_main_color));
			tv_dx.setTextColor(this.getResources().getColor(
					R.color.text_main_color));
			tv_fb.setBackgroundResource(R.drawable.mian_line_bg);
			 tv_jo.setBackgroundDrawable(null);
			tv_dx.setBackgroundDrawable(null);
			break;
		case 1:

			tv_jo.setTextColor(this.getResources().getColor(R.color.bg_color_text_press));
			tv_fb.setTextColor(this.getResources().getColor(
					R.color.text_main_color));
			tv_dx.setTextColor(this.getResources().getColor(
					R.color.text_main_color));
			tv_jo.setBackgroundResource(R.drawable.mian_line_bg);
			tv_dx.setBackgroundDrawable(null);
			tv_fb.setBackgroundDrawable(null);
			break;
		case 2:

			tv_dx.setTextColor(this.getResources().getColor(
					R.color.bg_color_text_press));
			tv_fb.setTextColor(this.getResources().getColor(
					R.color.text_main_color));
			tv_jo.setTextColor(this.getResources().getColor(
					R.color.text_main_color));
			tv_dx.setBackgroundResource(R.drawable.mian_line_bg);
			tv_fb.setBackgroundDrawable(null);
			tv_jo.setBackgroundDrawable(null);
			break;
		}
	}
	// 初始化开奖时间
	public void InitDate() {
		// Splits EndTime minus ClientTime into Day, Hour, Minute and Second by subtracting each
		// field separately and borrowing. For example, end 20:10:05 and client 19:58:30 on the
		// same day give Hour 1 and Minute -48. The borrow below makes that Hour 0 and Minute 12,
		// while Second stays -25 for onPostExecute to settle.
		Date Enddate;// 结束时间
		Date NowDate;// 客户端时间
		// 开奖日期处理
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");;// 注意对应yyyy-对应yyyy/
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			// Each string picks its own pattern: any dash means the dash pattern, otherwise the
			// slash one. A string matching neither throws ParseException before any field is
			// written, so Day to Second keep their earlier values.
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
			// getDate is the day of the month, so a difference across a month boundary comes out
			// negative and goes to CheckTime.InitDay with the client's 1-based month and getYear's
			// years-since-1900 value.
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0) {
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1,
						NowDate.getYear());
			}
			// A negative hour difference goes to CheckTime.InitHour together with the already
			// settled Day.
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
			}
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			// A negative minute borrows from Hour, or else from Day with Hour reset to 23. With
			// nothing to borrow it stays negative.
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
			// Seconds are not borrowed here; a negative value is left for
			// GetInfoIssueTask.onPostExecute.
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
			britenex.myClass.WrietSystemLog wsLog = new britenex.myClass.WrietSystemLog();
			wsLog.WriteLog("britenex.service", "_initDate" + e.getMessage());
		}
	}
	// 时间延时
	public int Day = 0;
	/**
	 * Together with Day, these hold the time left: InitDate sets them, onTick rewrites Second each
	 * second, and CheckDate rolls minutes, hours and days over.
	 */
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;

	// 获取计时字符串
	DecimalFormat df = new DecimalFormat("#");

	/**
	 * Day is not shown, and hours appear only while Hour > 0; each part below 10 gets a leading
	 * zero. So Hour 1, Minute 5, Second 9 gives 01:05:09, and Hour 0, Minute 12, Second 35 gives
	 * 12:35.
	 */
	public synchronized String GetTimeString() {
		String tmp = "";
		if (Hour > 0) {// 判断是否能够显示小时
			tmp += (Hour >= 10 ? Hour + "" : "0" + Hour) + ":"
					+ (Minute >= 10 ? Minute + "" : "0" + Minute) + ":"
					+ (Second >= 10 ? Second + "" : "0" + Second);
		} else {// 判断是否能够显示分钟
			tmp += (Minute >= 10 ? Minute + "" : "0"
					+ Minute)
					+ ":" + (Second >= 10 ? Second + "" : "0" + Second);
		}
		return tmp;

	}

	// SECOND为秒,MIN为分钟,HOUR为小时,DAY为天,判断时间及是否到了计划时间
	public boolean CheckDate() {
		// Runs when a timer has used up the current minute and moves the count into the next one.
		// It returns false only when Minute, Hour and Day leave nothing to borrow, meaning the
		// count has reached zero.
		boolean checkResult = false;
		Second--;
		txt_Timer.setText(GetTimeString() + "");
		Second += 59;
		// For example, Hour 1 and Minute 0 become Hour 0 and Minute 59; Day 1 with Hour 0 and
		// Minute 0 becomes Day 0, Hour 23 and Minute 59.
		if (Minute <= 0) {// 检查分钟
			if (Hour > 0) {
				Hour--;
				Minute += 59;
				checkResult = true;
			} else if (Hour <= 0 && Day > 0) {
				Day--;
				Hour = 23;
				Minute = 59;
				checkResult = true;
			}
		} else {
			Minute--;
			checkResult = true;
		}
		return checkResult;
	}
	private Boolean IsonPause = false;
	/**
	 * True between onPause and onResume; GetInfoIssueTask checks it so that no timer starts on a
	 * hidden screen.
	 */
	private boolean IsPaused = false;
	@Override
	protected void onResume() {
		super.onResume();
		IsPaused = false;
		MyApplication.getInstance().addActivity(this);
		// Refetch only when onPause cancelled a running timer, or a load finished while paused,
		// and none has been started since.
		if (AutoUpdate.isNetworkAvailable(this) && mc == null&& IsonPause) {
			new GetInfoIssueTask().execute(lotId);
			IsonPause = false;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		IsPaused = true;
		// Stopping the timer freezes Day to Second, which is why onResume refetches instead of
		// resuming the count.
		if (mc != null) {
			mc.cancel();
			mc = null;
			IsonPause = true;
		}
	}
	//定义一个类来继承CountDownTimer
		 public class myCountDown extends CountDownTimer{

			    /**
			     * Each instance runs for the seconds left in the current minute plus one, ticking
			     * every second; a new one is created for each minute.
			     */
			    public myCountDown(long millisInFuture, long countDownInterval) {
			        super(millisInFuture, countDownInterval);
			    }
			    //计时完毕时触发
			    @Override
			    public void onFinish() {
			    	// mc is cleared first, so the new timer or fetch below starts with no timer
			    	// running.
			    	if (mc != null) {
		    			mc.cancel();
		    			mc = null;
		    		}
			    	// False means the issue has closed. After an already-expired fetch (flag) the
			    	// info is fetched again at once; otherwise a dialog offers the refetch, and
			    	// Cancel leaves the timer stopped.
			    	boolean IsTimeTrue = CheckDate(); 
		    		if (IsTimeTrue) {
		    			txt_Timer.setText(GetTimeString() + "");
		    			// CheckDate has just refilled Second, so this timer covers the new minute.
		    			mc = new myCountDown((Second + 1) * 1000, 1000);
		    			mc.start();
		    		}else {
		    			try {
		    				if (flag) {
		    					new GetInfoIssueTask().execute(lotId);
							} else {
								new CustomDialog().issueBtnEndDialog(K3basic_char.this, isusesinfo.Name,
										new CustomDialog.BtnClick() {
											
											@Override
											public void Confirm() {
												new GetInfoIssueTask().execute(lotId);
											}
											
											@Override
											public void Cancel() {
												
											}
										});
							}
							
						} catch (Exception ex) {
							ex.printStackTrace();
						}
		    		}
			        
			    }
			    //计时过程显示
			    @Override
			    public void onTick(long millisUntilFinished) {
			      // millisUntilFinished / 1000 is long division, so 35999 ms gives 35, and the
			      // DecimalFormat round trip yields that whole number as text.
			      Second = Integer.parseInt((df.format(millisUntilFinished /1000)));
					  txt_Timer.setText(GetTimeString() + "");
			    }   
		}
		 /**
		  * Takes the lottery id as its only parameter; the parsed reply is written into isusesinfo
		  * on the background thread and read in onPostExecute.
		  */
		 class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();
					// Stops any running countdown and shows placeholders, so the old count halts
					// while new times load.
					if (mc != null) {
		    			mc.cancel();
		    			mc = null;
		    		}
					txt_issue.setText("距离--"+"期截止:");
					txt_Timer.setText("--:--");

				}

				@Override
				protected Boolean doInBackground(Integer... params) {
					boolean result;
					try {
						JSONObject param = new JSONObject();
						JsonDataGetApi api = new JsonDataGetApi();
						param.put("LotteryID", params[0]);
						JSONObject jboj = api.getPostObject("GetIsusesInfo",
								param);
						// A null reply, a missing GetIsusesInfoResult key or any exception yields
						// false, and onPostExecute then does nothing.
						if (jboj != null) {

							jboj = jboj.getJSONObject("GetIsusesInfoResult");
							Gson gson = GsonApi.GetGSon();
							isusesinfo = gson.fromJson(jboj.toString(),
									IsusesInfo.class);
							if (isusesinfo != null) {
								result = true;
							} else {
								result = false;
							}

						} else {
							result = false;
						}
					} catch (Exception e) {
						britenex.myClass.WrietSystemLog wsLog = new britenex.myClass.WrietSystemLog();
						wsLog.WriteLog("britenex.Lottery",
								"GetInfoIssueTask:" + e.getMessage());
						result = false;
					}
					return result;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (result && IsPaused) {
						// The screen is hidden, so no timer is started; onResume fetches again.
						IsonPause = true;
					} else if (result) {
						InitDate();
						// No time left (a negative Minute, or a zero Minute with a negative Second)
						// means the end time has passed. The
						// 5-second timer then finds nothing to borrow, and flag makes onFinish
						// refetch, so this repeats every 5 seconds until a later end time arrives.
						if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
							flag = true;
							mc = new myCountDown(5000,1000);
			    			mc.start();
							
						}else {
							flag = false;
							// Shows the last two characters of the issue name.
							txt_issue.setText("距离"
									+ isusesinfo.Name.substring(isusesinfo.Name.length() - 2)
									+ "期截止:");
							if (Second > 0) {
								mc = new myCountDown((Second + 1) * 1000,1000);
				    			mc.start();
							}else {
								// With Second at or below zero, a minute is borrowed first; if
								// CheckDate finds nothing to borrow, no timer is started.
								// CheckDate also counts off a second and refills by 59, so two
								// are added first to make a full 60-second borrow.
								Second += 2;
								boolean IsTimeTrue = CheckDate(); 
					    		if (IsTimeTrue) {
					    			mc = new myCountDown((Second + 1) * 1000, 1000);
					    			mc.start();
					    		}
							}
							// Replaces whatever CheckDate displayed with the settled time.
							txt_Timer.setText(GetTimeString() + "");
						}
					}
				}
			}
		 /**
		  * True when the last fetched issue had already closed; it makes onFinish refetch without
		  * asking.
		  */
		 private boolean flag = false;
		 /**
		  * Fetches the distribution chart for lotId, keeps the last IssueCount rows and the bottom
		  * summary for that count, and reports success as the string 0000 or failure as null.
		  */
		 class GetChartTask extends AsyncTask<String, String, String> {
			 
				/**启动一个线程**/
				@Override
				protected String doInBackground(String... params) {
					String LogInResult = null;
					JSONObject jobj = null;
					JSONObject param = new JSONObject();
					JsonDataGetApi api = new JsonDataGetApi();
					//高频区
					JSONArray array = new JSONArray();//大底纹数据
					JSONArray array_lhh = new JSONArray();//中底纹数据
					JSONArray array_MaxMiss = new JSONArray();
					JSONArray array_OpenTime = new JSONArray();
					JSONArray array_maxSeries = new JSONArray();
							try {
								// Only lottery ids 84, 85, 86, 89 and 90 map to a chart code; any
								// other id leaves jobj null, so the task fails and no rows are
								// shown.
								if (lotId == 84) {
									jobj = api.getChartObject("k3jl", "fbzs","1", param);
								}else if (lotId == 85) {
									jobj = api.getChartObject("k3ah", "fbzs","1", param);
								}else if (lotId == 86) {
									jobj = api.getChartObject("k3js", "fbzs","1", param);
								}else if (lotId == 89) {
									jobj = api.getChartObject("k3gx", "fbzs","1", param);
								}else if (lotId == 90) {
									jobj = api.getChartObject("k3hb", "fbzs","1", param);
								}
								if (jobj != null) {
									// The lists are cleared only after a reply arrives, so a
									// request that returns nothing keeps the previous rows.
									list.clear();
									list_bottom.clear();
									
									array = jobj.getJSONArray("datas");//大底纹数据
									array_MaxMiss = jobj.getJSONArray("maxMiss");
									array_OpenTime = jobj.getJSONArray("openTimes");
									array_maxSeries = jobj.getJSONArray("maxSeries");
									
									
									// Takes the last IssueCount rows, so 120 rows with IssueCount
									// 50 gives indices 70..119. With fewer rows it takes them all.
									for (int i = Math.max(0, array.length()-IssueCount); i < array.length(); i++) {
										// Each row is an array with the issue at 0, numbers at 1,
										// LotChar at 2, JoChar at 3 and DxChar at 5; index 4 is
										// not read. Nested arrays are turned into text, stripped
										// of brackets and split on commas, so [1,2,3] becomes 1, 2
										// and 3.
										info = new ChartInfo();
										JSONArray array2 = array.getJSONArray(i);
										info.setIssue(array2.get(0).toString());
										info.setLotChar(array2.get(2).toString().replace("[", "").replace("]", "").split(","));
										info.setLotNum(array2.get(1).toString().replace("[", "").replace("]", "").split(","));
										info.setJoChar(array2.get(3).toString().replace("[", "").replace("]", "").split(","));
										info.setDxChar(array2.get(5).toString().replace("[", "").replace("]", "").split(","));
										list.add(info);
									}
									
									// The summary arrays are read at index 0 for 50 rows and at
									// index 1 otherwise; both cases use the _fifty setters.
									infoBottom = new ChartInfo();
									//底部数据赋值
									if (IssueCount == 50) {
										infoBottom.setOpenTime_fifty(array_OpenTime.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
										infoBottom.setMaxMiss_fifty(array_MaxMiss.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
										infoBottom.setMaxSeries_fifty(array_maxSeries.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
									}else {
										infoBottom.setOpenTime_fifty(array_OpenTime.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
										infoBottom.setMaxMiss_fifty(array_MaxMiss.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
										infoBottom.setMaxSeries_fifty(array_maxSeries.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
									}
									list_bottom.add(infoBottom);
									
									// 0000 is the only value onPostExecute treats as success.
									LogInResult = "0000";
								
								} else {
									LogInResult = null;
								}
							} catch (JSONException e) {
								e.printStackTrace();
								LogInResult = null;
							}
					return LogInResult;
				}

				/**根据异步加载任务返回值来显示内容**/
				@Override
				protected void onPostExecute(String result) {
					// setdata runs here on the main thread, after the lists were filled in the
					// background.
					if ("0000".equals(result)) {
						//高频
						 bpa.setdata(list,list_bottom);
					}
					// The progress dialog is dismissed after success or failure; for reloads
					// started from the picker it has already closed.
					dialog.dismiss();
					super.onPostExecute(result);
				}
		 
		 }
	
	}
