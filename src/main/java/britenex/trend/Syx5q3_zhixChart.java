/*
 * Shows a three-page trend chart for a lottery's first, second and third positions, plus a
 * countdown to the current issue's close. onCreate reads lotId, builds the pager and starts two
 * AsyncTasks: GetXtChartTask fills list and list_bottom and hands them to the pager adapter, while
 * GetInfoIssueTask fetches issue info, which InitDate turns into the Day, Hour, Minute and Second
 * fields. A chain of myCountDown timers then counts those fields down through onTick and
 * CheckDate. When time runs out the issue info is fetched again, directly or after the user
 * confirms a dialog, and onPause and onResume stop and restart this chain.
 */
package britenex.trend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.TextView;

import britenex.GsonModel.IsusesInfo;
import britenex.Model.Syx5ChartInfo;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.CustomDialog.BtnClick;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.viewpager.Chart_11x5_q3PagerAdapter;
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

public class Syx5q3_zhixChart extends Activity {
	/**
	 * Number of most recent issues drawn; this code sets only 50 or 100, and being static it
	 * carries over to the next opening of this screen in the same process.
	 */
	public static int IssueCount = 50;
	private List<View> mListViews;
	private ViewPager myViewPager;
	private Chart_11x5_q3PagerAdapter mPagerAdapter;
	private LayoutInflater inflater;
	private TextView tv_return,mSetting, tv_q1, tv_q2, tv_q3,txt_issue, txt_Timer;
	/**
	 * Chart rows, rebuilt on the background thread by GetXtChartTask; this same list object is
	 * passed to the pager adapter in init.
	 */
	private List<Syx5ChartInfo> list = new ArrayList<Syx5ChartInfo>();
	/**
	 * Holds at most one entry: the open-time, max-miss and max-series rows for the chosen issue
	 * count.
	 */
	private List<Syx5ChartInfo> list_bottom = new ArrayList<Syx5ChartInfo>();
	Syx5ChartInfo info, infoBottom;
	private CheckedTextView issue50,issue100;
	private int lotId = 0; // 彩种id
	public ProgressDialog dialog;
	/**
	 * Currently running countdown, or null when none runs; onResume checks this together with
	 * IsonPause before refetching.
	 */
	private myCountDown mc = null;
	private IsusesInfo isusesinfo = null;
	/**
	 * Time left until the issue closes, set by InitDate and then counted down by onTick and
	 * CheckDate; Second may be negative right after InitDate.
	 */
	public int Day = 0, Hour = 0, Minute = 0, Second = 0;
	private Boolean IsonPause = false;
	/**
	 * True when the issue had already closed at fetch time, so onFinish refetches without asking
	 * the user.
	 */
	private boolean flag = false;
	private Dialog Mydialog;
	/**
	 * Used in onTick to turn whole seconds into text that is parsed back to an int.
	 */
	DecimalFormat df = new DecimalFormat("#");
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run first so lotId is set before it is passed to GetInfoIssueTask, and the
		// progress dialog must exist before GetXtChartTask starts because its onPostExecute
		// dismisses it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_11x5_q3zhixchart);
		MyApplication.getInstance().addActivity(this);
		init();
		mSetting=(TextView) findViewById(R.id.chart_11x5q3_setting);
		mSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initDailog();
			}
		});
		// 加载框
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new GetXtChartTask().execute();
		new GetInfoIssueTask().execute(lotId);
	}
	/**
	 * 此对话框主要是用来设定走势显示期数
	 */
	private void initDailog(){
		// Each call inflates a new dialog view, so issue50 and issue100 point at the latest
		// dialog's views, which setting() relies on.
		View dialog_View = getLayoutInflater().inflate(R.layout.chart_issue_setting,null, false);
		issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
		issue100= (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);
		Mydialog = new Dialog(this, R.style.MyDialog);		
		Mydialog.setContentView(dialog_View);
		Mydialog.show();
		Mydialog.setCancelable(true);
		Mydialog.setCanceledOnTouchOutside(true);
		setting(IssueCount);
		issue50.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IssueCount=50;
				setting(IssueCount);
				// Refetches the chart so the row slice and the bottom statistics match the new
				// count.
				new GetXtChartTask().execute();
				Mydialog.dismiss();
			}
		});
		issue100.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IssueCount=100;
				setting(IssueCount);
				new GetXtChartTask().execute();
				Mydialog.dismiss();
			}
		});
	}
	/**
	 * Only 50 checks the first box; every other count checks the 100 box. Both views must already
	 * have been assigned by initDailog.
	 */
	private void setting(int count){
		if(count==50){
			issue50.setChecked(true);
			issue100.setChecked(false);
		}else{
			issue50.setChecked(false);
			issue100.setChecked(true);
		}
	}
	private void init() {
		// getExtras() must not be null, so this screen has to be started with extras; a missing
		// lotId key gives 0, which GetXtChartTask maps to no chart.
		lotId = getIntent().getExtras().getInt("lotId");
		txt_issue = (TextView) findViewById(R.id.syx5_q3zhixchart_issue);
		txt_Timer = (TextView) findViewById(R.id.syx5_q3zhixchart_time);
		tv_return = (TextView) findViewById(R.id.syx5_q3zhixchart_return);
		tv_q1 = (TextView) findViewById(R.id.syx5_q3zhix_first);
		tv_q2 = (TextView) findViewById(R.id.syx5_q3zhix_second);
		tv_q3 = (TextView) findViewById(R.id.syx5_q3zhix_threa);
		myViewPager = (ViewPager) findViewById(R.id.viewpager_11x5_q3zhix);
		inflater = LayoutInflater.from(this);
		mListViews = new ArrayList<View>();

		// The three pages, for the first, second and third positions, are all inflated from one
		// layout.
		mListViews.add(inflater.inflate(R.layout.layout_11x5_q3_fisrtchart, null));
		mListViews.add(inflater.inflate(R.layout.layout_11x5_q3_fisrtchart, null));
		mListViews.add(inflater.inflate(R.layout.layout_11x5_q3_fisrtchart, null));
		mPagerAdapter = new Chart_11x5_q3PagerAdapter(mListViews, this, list);
		myViewPager.setAdapter(mPagerAdapter);
		myViewPager.setCurrentItem(0);
		// Highlights the first tab to match the pager's starting page.
		setPageTietle(0);
		myViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Keeps the tab highlight in step with swipes; the tab click handlers below do the
				// same for taps.
				setPageTietle(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		tv_q1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(0);
				setPageTietle(0);
			}
		});
		tv_q3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(2);
				setPageTietle(2);
			}
		});
		tv_q2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(1);
				setPageTietle(1);
			}
		});
		tv_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Gives the tab at currIndex the pressed colour and underline background and resets the other
	 * two; an index outside 0 to 2 changes nothing.
	 */
	void setPageTietle(int currIndex) {
		switch (currIndex) {
		case 0:
			tv_q1.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_q2.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_q3.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_q1.setBackgroundResource(R.drawable.mian_line_bg);
			tv_q2.setBackgroundDrawable(null);
			tv_q3.setBackgroundDrawable(null);
			break;
		case 1:
			tv_q2.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_q1.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_q3.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_q2.setBackgroundResource(R.drawable.mian_line_bg);
			tv_q1.setBackgroundDrawable(null);
			tv_q3.setBackgroundDrawable(null);
			break;
		case 2:
			tv_q3.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_q2.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_q1.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_q3.setBackgroundResource(R.drawable.mian_line_bg);
			tv_q2.setBackgroundDrawable(null);
			tv_q1.setBackgroundDrawable(null);
			break;
		}
	}


	/**
	 * 获得走势图表
	 */
	class GetXtChartTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {

			JSONObject jobj = null;
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array = new JSONArray();
			JSONArray array_MaxMiss = new JSONArray();
			JSONArray array_OpenTime = new JSONArray();
			JSONArray array_maxSeries = new JSONArray();
			// 首先判断获取那个彩种的走势图

			try {
				
				// Each of the four lottery ids selects its own chart code; any other id leaves
				// jobj null and the method returns without touching the lists.
				if (lotId == 70) {
					jobj = api.getChartObject("syx5jx", "q3zx", "1", param);
				} else if (lotId == 87) {
					jobj = api.getChartObject("syx5sh", "q3zx", "1", param);
				}
				// 广东
				else if (lotId == 78) {
					jobj = api.getChartObject("syx5gd", "q3zx", "1", param);
				}
				// 山东
				else if (lotId == 62) {
					jobj = api.getChartObject("syx5sd", "q3zx", "1", param);
				}
				if (jobj == null) {
					return null;
				} else {
					// 获得上限期数号码
					list.clear();
					list_bottom.clear();
					array = jobj.getJSONArray("datas");
					array_MaxMiss = jobj.getJSONArray("maxMiss");
					array_OpenTime = jobj.getJSONArray("openTimes");
					array_maxSeries = jobj.getJSONArray("maxSeries");
					// Takes only the last IssueCount rows: with 80 rows and IssueCount 50, the
					// loop reads indexes 30 to 79.
					for (int i = array.length()-IssueCount; i < array.length(); i++) {
						info = new Syx5ChartInfo();
						JSONArray array2 = array.getJSONArray(i);
						// Column 0 is the issue number and columns 2 to 4 hold the three position
						// rows; a row such as [1,0,3] becomes the strings 1, 0 and 3 once the
						// brackets are stripped and it is split on commas.
						info.setIssue(array2.get(0).toString());
						info.setQ1Chart(array2.get(2).toString().replace("[", "").replace("]", "").split(","));
						info.setQ2Chart(array2.get(3).toString().replace("[", "").replace("]", "").split(","));
						info.setQ3Chart(array2.get(4).toString().replace("[", "").replace("]", "").split(","));
						list.add(info);
					}
					infoBottom = new Syx5ChartInfo();
					// Index 0 of each statistics array belongs to the 50-issue view, and index 1
					// to the 100-issue view.
					if(IssueCount==50){
						infoBottom.setOpenTime(array_OpenTime.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxMiss(array_MaxMiss.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxSeries(array_maxSeries.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
					}else{
						infoBottom.setOpenTime(array_OpenTime.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxMiss(array_MaxMiss.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxSeries(array_maxSeries.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
					}
					list_bottom.add(infoBottom);
					return null;
				}
			} catch (JSONException e) {
				// A JSON error leaves the lists filled only as far as parsing got, and
				// onPostExecute still runs.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the adapter and the progress dialog are touched only here.
			mPagerAdapter.setdata(list, list_bottom);
			dialog.dismiss();
		}
	}

	/**
	 * 获得倒数时间 类 每秒钟倒数一次
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			// Stops any running countdown so the old timer no longer changes the time fields, and
			// shows placeholders until the new info arrives.
			super.onPreExecute();
			 
			if(mc != null)
			{
				mc.cancel();
				mc = null;
			}

			txt_issue.setText("距离--期截止:");
			txt_Timer.setText("--:--");
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			// Ends true only when the server answered and GetIsusesInfoResult parsed into an
			// IsusesInfo; any exception is logged and gives false, so onPostExecute does nothing
			// and no timer starts.
			Boolean b = false;
			try {
				JSONObject jboj = null;
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				// 存入彩种id
				param.put("LotteryID", params[0]);
				jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");

					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);

					if (isusesinfo != null)
						b = true;
					else
						b = false;
				}
			} catch (Exception e) {
		          new  WrietSystemLog().WriteLog("britenex.Lottery","GetInfoIssueTask:"+e.getMessage());
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {

			if (result) {
				// InitDate fills Day through Second from the end time and client time in
				// isusesinfo.
				InitDate();
				// 表示期号已经截止，5秒后重新获取期号信息
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second <= 0))) {
					flag = true;
					// With Day and Hour 0 and Minute at most 0, CheckDate returns false when this 5-second
					// timer finishes, which triggers the refetch.
					mc = new myCountDown(5000, 1000);
					mc.start();
				} else {
					flag = false;
					// Shows the last two characters of the issue name, so the name needs at least
					// two characters.
					txt_issue.setText("距离"+ isusesinfo.Name.substring(isusesinfo.Name.length()-2) + "期截止:");

					// With Second 20, the timer is set for 21 seconds.
					if (Second > 0) {
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();
					} else if (CheckDate()) {
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();
					}
					txt_Timer.setText(GetTimeString());
				}
			}
		}
	}
	/**
	 * One leg of the countdown: onTick rewrites Second on every tick, and onFinish either starts
	 * the next leg after CheckDate borrows a minute, or, once the time is used up, refetches the
	 * issue info.
	 */
	public class myCountDown extends CountDownTimer {

		public myCountDown(long millisInFuture, long countDownInterval) {
			// 参数millisInFuture表示以毫秒为单位 倒计时的总数
			// 例如 millisInFuture=1000 表示1秒
			// countDownInterval 表示 间隔 毫秒
			// 例如countDownInterval =1000; 表示每1000毫秒调用一次onTick()
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			 
			// Clears mc before any new timer is assigned, so if none follows, onResume sees null.
			if(mc != null)
			{
				mc.cancel();
				mc = null;
			}
			
			if (CheckDate()) {
				txt_Timer.setText(GetTimeString());
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();
			} else {
				try {
					// If flag is set, the issue had already closed when it was fetched, so the
					// refetch runs without a prompt. Otherwise the user confirms a dialog naming
					// the issue, and Cancel leaves no timer running.
					if (flag) {
						new GetInfoIssueTask().execute(lotId);
					} else {
						new CustomDialog().issueBtnEndDialog(Syx5q3_zhixChart.this, isusesinfo.Name,new BtnClick() {
							@Override
							public void Confirm() {
								new GetInfoIssueTask().execute(lotId);
							}
							@Override
							public void Cancel() {}
						});
						
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			
			// millisUntilFinished is divided as a long, so 58990 gives 58; Day, Hour and Minute
			// change only in CheckDate.
			Second=Integer.parseInt(df.format(millisUntilFinished/ 1000));
			txt_Timer.setText(GetTimeString());
		}

	}
	@Override
	protected void onResume() {
		// Refetches only when the network is up and onPause cancelled a running timer; otherwise
		// IsonPause stays set, so a later resume tries again.
		super.onResume();
		if (AutoUpdate.isNetworkAvailable(this)) {
			if(mc == null && IsonPause)
			{
				new GetInfoIssueTask().execute(lotId);
				IsonPause = false;
			}
		}
	}

	public synchronized String GetTimeString() {
		// Joins two-digit fields with colons and adds hours only when Hour is above 0; days are
		// never shown. Hour 1, Minute 5, Second 9 gives 01:05:09, and with Hour 0 it gives 05:09.
		String tmp = (Hour > 0) ? ((Hour >= 10) ? Hour + "" : "0" + Hour)+ ":"
				+ ((Minute >= 10) ? Minute + "" : "0" + Minute) + ":"
				+ ((Second >= 10) ? Second + "" : "0" + Second) : ((Minute >= 10) ? Minute + ""
				: "0" + Minute)+ ":" + ((Second >= 10) ? Second + "" : "0" + Second);
		return tmp;
	}

	/**
	 * Shows the timer with Second lowered by one, then adds 59 to Second and takes a minute, or
	 * else an hour (Minute +59) or a day (Hour 23, Minute 59). Returns false only when nothing is
	 * left to take, though Second is changed even then.
	 */
	public boolean CheckDate() {
		boolean b = false;
		Second--;
		txt_Timer.setText( GetTimeString()+"");
		Second += 59;
		if (Minute <= 0) {
			if (Hour > 0) {
				b = true;
				Hour--;
				Minute += 59;
			} else if (Hour <= 0 && Day > 0) {
				b = true;
				Day--;
				Hour = 23;
				Minute = 59;
			} else
				b = false;
		} else {
			b = true;
			Minute--;
		}
		return b;
	}

	/**
	 * Subtracts ClientTime from EndTime field by field, accepting a dash or a slash date for each.
	 * End 10:15:30 and client 10:12:45 on the same day give Day 0, Hour 0, Minute 3, Second -15. A
	 * parse error is logged and keeps the previous values.
	 */
	public void InitDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date Enddate, NowDate;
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
			// getDate is the day of the month, so a span across a month end gives a negative
			// difference; CheckTime.InitDay then gets the month (getMonth counts from zero, hence
			// +1) and getYear, which counts from 1900.
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0) {
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1,+ NowDate.getYear());
			}
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
			}
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			// A negative minute difference borrows 60 from Hour, or from Day by setting Hour to
			// 23; if neither has any left, Minute stays negative, which onPostExecute treats as
			// closed.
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
			Second = (Enddate.getSeconds() - NowDate.getSeconds());

		} catch (ParseException e) {
			e.printStackTrace();
			//记录日志
	    	new  WrietSystemLog().WriteLog("britenex.service","_initDate"+e.getMessage());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only a running timer sets IsonPause, so pausing while no timer runs leads to no refetch
		// on resume.
		if(mc != null)
		{
			mc.cancel();
			mc = null;
			IsonPause = true;
		}
	}

}
