/*
 * Shows a two-page trend chart for an 11-pick-5 style lottery's "q2" data, with a countdown to the
 * current issue's close. onCreate wires the views and starts two independent background tasks.
 * GetXtChartTask fills the shared list and list_bottom and hands them to the pager adapter.
 * GetInfoIssueTask loads isusesinfo, after which InitDate fills Day, Hour, Minute and Second and a
 * myCountDown timer counts them down one minute per run, using CheckDate to borrow the next minute
 * or refetching the issue when time is up. The mc field holds the live timer; onPause cancels it
 * and onResume refetches if one was cancelled.
 */
package britenex.trend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import britenex.GsonModel.IsusesInfo;
import britenex.Model.Syx5ChartInfo;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.viewpager.Chart_11x5_zux2PagerAdapter;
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

public class Syx5_zux2Chart extends Activity {

	/**
	 * Progress dialog shown in onCreate and dismissed after each chart load finishes.
	 */
	public ProgressDialog dialog;

	private ViewPager myViewPager;
	private List<View> mListViews;
	private LayoutInflater inflater;
	private TextView txt_issue;
	private TextView txt_Timer;
	private TextView tv_return;
	TextView tv_fb;
	TextView tv_kd;
	/**
	 * Chart rows, one per issue; the adapter gets this same list reference at construction and is
	 * refilled on the background thread before setdata is called.
	 */
	private List<Syx5ChartInfo> list = new ArrayList<Syx5ChartInfo>();
	/**
	 * Holds a single summary entry (open times, max miss, max series) after each successful load.
	 */
	private List<Syx5ChartInfo> list_bottom = new ArrayList<Syx5ChartInfo>();
	Syx5ChartInfo info;
	Syx5ChartInfo infoBottom;
	/**
	 * Read from the intent extras in Init; it picks the chart feed (70, 87, 78 or 62) and is sent
	 * as LotteryID when fetching issue info.
	 */
	private int lotId = 0;
	private Chart_11x5_zux2PagerAdapter xpa;

	/**
	 * The one running timer, or null when none runs; onResume relies on null to know no countdown
	 * is active.
	 */
	private myCountDown mc = null;
	private IsusesInfo isusesinfo = null;
	/**
	 * Remaining time to the issue's end, split into units; onTick overwrites Second with the
	 * seconds left in the current one-minute run.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	/**
	 * Set only when onPause actually cancelled a live timer, so onResume refetches just in that
	 * case.
	 */
	private Boolean IsonPause = false;

	/**
	 * True when the last fetch found the end time already past, so onFinish refetches quietly
	 * instead of showing the end dialog.
	 */
	private boolean flag = false;
	/**
	 * Static, so the 50/100 choice lasts across instances in the same process; it sets how many
	 * trailing rows are shown and which summary row is used.
	 */
	public static int IssueCount = 50;
	private Dialog Mydialog;
	private CheckedTextView issue50;
	private CheckedTextView issue100;

	private TextView mSetting;
	/**
	 * Pattern "#" formats a number as a whole value with no decimal part.
	 */
	DecimalFormat df = new DecimalFormat("#");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_11x5_zuxchart);
		MyApplication.getInstance().addActivity(this);
		mSetting = (TextView) findViewById(R.id.chart_11x5zu2_setting);
		mSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initDailog();

			}
		});
		Init();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new GetXtChartTask().execute();

		// Runs alongside the chart task; either may finish first since they share no state.
		new GetInfoIssueTask().execute(lotId);
	}

	private void initDailog() {
		View dialog_View = getLayoutInflater().inflate(R.layout.chart_issue_setting, null, false);
		issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
		issue100 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);
		Mydialog = new Dialog(Syx5_zux2Chart.this, R.style.MyDialog);
		Mydialog.setContentView(dialog_View);
		Mydialog.show();
		// 设置点击周围可关闭对话框
		Mydialog.setCancelable(true);
		Mydialog.setCanceledOnTouchOutside(true);

		// Must run after issue50 and issue100 are assigned just above, since setting() writes to
		// both.
		setting(IssueCount);// 复选框设置
		issue50.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IssueCount = 50;
				setting(IssueCount);
				// Reloads the whole chart with the new count; the task clears and refills list
				// before passing it to the adapter.
				new GetXtChartTask().execute();
				Mydialog.dismiss();

			}
		});
		issue100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IssueCount = 100;
				setting(IssueCount);
				new GetXtChartTask().execute();
				Mydialog.dismiss();

			}
		});
	}

	/**
	 * Any count other than 50 checks the 100 box.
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

	private void Init() {
		// lotId has to be set here, before onCreate starts the tasks that read it.
		lotId = this.getIntent().getExtras().getInt("lotId");
		txt_issue = (TextView) findViewById(R.id.syx5chart_zux2_issue);
		txt_Timer = (TextView) findViewById(R.id.syx5chart_zux2_time);
		tv_fb = (TextView) findViewById(R.id.syx5_tv_zux_fbchart);
		tv_kd = (TextView) findViewById(R.id.syx5_tv_zux_kdchart);
		myViewPager = (ViewPager) findViewById(R.id.viewpager_11x5_zuxchart);
		tv_return = (TextView) findViewById(R.id.syx5_zuxchart_return);

		inflater = LayoutInflater.from(this);
		mListViews = new ArrayList<View>();
		mListViews.add(inflater.inflate(R.layout.layout_11x5_zux2fbchart, null));
		mListViews.add(inflater.inflate(R.layout.layout_11x5_zux2kd, null));

		xpa = new Chart_11x5_zux2PagerAdapter(mListViews, this, list);
		myViewPager.setAdapter(xpa);
		myViewPager.setCurrentItem(0);
		setPageTietle(0);
		// Keeps the tab highlight in step with swipes; the tab click handlers below do the same
		// for taps.
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrollStateChanged(int arg0) {
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageSelected(int arg0) {
				setPageTietle(arg0);
			}
		});
		tv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tv_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myViewPager.setCurrentItem(0);
				setPageTietle(0);
			}
		});
		tv_kd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				myViewPager.setCurrentItem(1);
				setPageTietle(1);
			}
		});

	}

	/**
	 * 页卡头标
	 * 
	 * @Title: setPageTietle
	 * @param: @param currIndex
	 * @return: void
	 */
	void setPageTietle(int currIndex) {
		// Highlights the chosen tab with the pressed colour and underline background and resets
		// the other; indexes other than 0 and 1 change nothing.
		switch (currIndex) {
		case 0:
			tv_fb.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_kd.setTextColor(getResources().getColor(R.color.text_main_color));

			tv_fb.setBackgroundResource(R.drawable.mian_line_bg);
			tv_kd.setBackgroundDrawable(null);
			break;
		case 1:
			tv_kd.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_fb.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_kd.setBackgroundResource(R.drawable.mian_line_bg);
			tv_fb.setBackgroundDrawable(null);
			break;
		default:
			break;
		}
	}

	class GetXtChartTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject jobj = null;
			JSONArray array = new JSONArray();

			JSONArray array_MaxMiss = new JSONArray();
			JSONArray array_OpenTime = new JSONArray();
			JSONArray array_maxSeries = new JSONArray();

			try {
				// Any other lotId leaves jobj null, so the lists keep their old contents and the
				// adapter receives them unchanged.
				if (lotId == 70) {
					jobj = api.getChartObject("syx5jx", "q2", "1", param);
				} else if (lotId == 87) {
					jobj = api.getChartObject("syx5sh", "q2", "1", param);
				} else if (lotId == 78) {
					jobj = api.getChartObject("syx5gd", "q2", "1", param);
				} else if (lotId == 62) {
					jobj = api.getChartObject("syx5sd", "q2", "1", param);
				}

				if (jobj != null) {

					list.clear();// 清空数据
					list_bottom.clear();

					array = jobj.getJSONArray("datas");
					array_MaxMiss = jobj.getJSONArray("maxMiss");
					array_OpenTime = jobj.getJSONArray("openTimes");
					array_maxSeries = jobj.getJSONArray("maxSeries");

					// Takes the last IssueCount rows: with 120 rows and IssueCount 50 this reads
					// indexes 70 to 119. In each row index 0 is the issue, 2 and 3 are the two
					// chart arrays.
					for (int i = array.length() - IssueCount; i < array.length(); i++) {

						info = new Syx5ChartInfo();
						JSONArray childArray = array.getJSONArray(i);
						info.setIssue(childArray.get(0).toString());

						// The nested array's text has its brackets removed and is split on commas,
						// so "[1,2,3]" becomes {"1","2","3"}.
						info.setFbChart(childArray.get(2).toString().replace("[", "").replace("]", "").split(","));
						info.setKuChart(childArray.get(3).toString().replace("[", "").replace("]", "").split(","));

						list.add(info);
					}

					infoBottom = new Syx5ChartInfo();

					// Each summary array holds one row per count setting: row 0 for 50, row 1 for
					// any other count.
					if (IssueCount == 50) {
						infoBottom.setOpenTime((array_OpenTime.getJSONArray(0).toString().replace("[", "").replace("]", "").split(",")));
						infoBottom.setMaxMiss((array_MaxMiss.getJSONArray(0).toString().replace("[", "").replace("]", "").split(",")));
						infoBottom.setMaxSeries((array_maxSeries.getJSONArray(0).toString().replace("[", "").replace("]", "").split(",")));
					} else {
						infoBottom.setOpenTime((array_OpenTime.getJSONArray(1).toString().replace("[", "").replace("]", "").split(",")));
						infoBottom.setMaxMiss((array_MaxMiss.getJSONArray(1).toString().replace("[", "").replace("]", "").split(",")));
						infoBottom.setMaxSeries((array_maxSeries.getJSONArray(1).toString().replace("[", "").replace("]", "").split(",")));
					}

					list_bottom.add(infoBottom);
				}

			} catch (JSONException e) {
				// A JSONException partway leaves list partly filled, and onPostExecute still
				// passes it on.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);

			// Runs on the UI thread, so the adapter is updated and the dialog dismissed there.
			xpa.setdata(list, list_bottom);
			dialog.dismiss();
		}
	}

	/**
	 * Zero-pads each unit and shows hours only when Hour > 0; Day is never shown. Minute 5, Second
	 * 7 gives "05:07"; with Hour 1 it gives "01:05:07".
	 */
	public synchronized String GetTimeString()// 获取时间化文本
	{
		String tmp = "";
		if (Hour > 0) {
			tmp = (Hour >= 10 ? Hour + "" : "0" + Hour) + ":" + (Minute >= 10 ? Minute + "" : "0" + Minute) + ":"
					+ (Second >= 10 ? Second + "" : "0" + Second);
		} else {
			tmp = (Minute >= 10 ? Minute + "" : "0" + Minute) + ":" + (Second >= 10 ? Second + "" : "0" + Second);
		}
		return tmp;
	}

	/**
	 * 时间处理
	 * 
	 * @Title: CheckDate
	 * @param: @return
	 * @return: boolean
	 */
	public boolean CheckDate() {
		// Called when a minute's seconds run out: it shows the time, resets Second and takes one
		// minute, borrowing from Hour or Day. Second 0 and Minute 3 become Second 58 and Minute 2;
		// Minute 0 with Hour 2 gives Hour 1, Minute 59; everything zero returns false.
		boolean z = true;
		Second--;
		txt_Timer.setText(GetTimeString() + "");
		Second += 59;
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour--;
				Minute += 59;
			} else if (Hour <= 0 && Day > 0) {
				Day--;
				Hour = 23;
				Minute = 59;
			} else {
				z = false;
			}
		} else {
			Minute--;
		}
		return z;
	}

	/**
	 * Subtracts the client time from the end time field by field, borrowing through the CheckTime
	 * helpers when a unit goes negative. Both strings may use '-' or '/' date separators. getMonth
	 * is zero-based, hence the +1.
	 */
	public void InitDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date Enddate;
			if (isusesinfo.EndTime.indexOf("-") >= 0) {
				Enddate = df.parse(isusesinfo.EndTime);
			} else {
				Enddate = df2.parse(isusesinfo.EndTime);
			}
			Date NowDate;
			if (isusesinfo.ClientTime.indexOf("-") >= 0) {
				NowDate = df.parse(isusesinfo.ClientTime);
			} else {
				NowDate = df2.parse(isusesinfo.ClientTime);
			}
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0) {
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1, NowDate.getYear());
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
				} else if (Hour <= 0 && Day > 0) {
					Day--;
					Hour = 23;
					Minute += 60;
				}

			}
			// Second may end up negative; onPostExecute checks for that to detect a passed end
			// time.
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e) {
			// On a parse failure the fields keep their previous values.
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "_initDate" + e.getMessage());
		}
	}

	/**
	 * Each instance lasts (Second + 1) seconds and ticks once per second.
	 */
	public class myCountDown extends CountDownTimer {

		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Clears the finished timer before a replacement is made, so mc never points at a
			// stopped one.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}

			if (CheckDate()) {

				txt_Timer.setText(GetTimeString() + "");
				// 换成倒计时处理
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();
			} else {

				try {
					if (flag == true) {
						new GetInfoIssueTask().execute(lotId);
					} else {
						// Shows the end-of-issue dialog with the issue name; confirming fetches
						// the next issue, cancelling leaves no timer.
						new CustomDialog().issueBtnEndDialog(Syx5_zux2Chart.this, isusesinfo.Name, new CustomDialog.BtnClick() {

							@Override
							public void Confirm() {
								new GetInfoIssueTask().execute(lotId);
							}

							@Override
							public void Cancel() {
							}
						});
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds left in this run, e.g. 58300 ms gives 58.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			txt_Timer.setText(GetTimeString() + "");
		}
	}

	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		protected void onPreExecute() {
			super.onPreExecute();
			// Cancels any running timer so only the one started after the fetch ticks.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}
			txt_issue.setText("距离--期截止:");
			txt_Timer.setText("--:--");
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b = false;
			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);// 取得期信息.
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					// isusesinfo is replaced whenever parsing succeeds; the task reports success
					// only for a non-null result.
					isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);

					b = false;
					if (isusesinfo != null) {
						b = true;
					}
				} else {
					b = false;
				}

			} catch (Exception ex) {
				b = false;
				new WrietSystemLog().WriteLog("britenex.Lottery", "GetInfoIssueTask:" + ex.getMessage());
			}
			return b;
		}

		protected void onPostExecute(Boolean result) {

			if (result) {
				InitDate();
				// Day and Hour zero with a negative Minute, or Minute zero and a negative Second, mean the end time has passed. A
				// 5-second timer runs before the issue is fetched again.
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
					flag = true;
					mc = new myCountDown(5 * 1000, 1000);
					mc.start();
				} else {
					flag = false;
					// Uses the last two characters of the issue name as the short issue number in
					// the label.
					txt_issue.setText("距离" + isusesinfo.Name.substring(isusesinfo.Name.length() - 2) + "期截止:");
					// With seconds left a timer covers them; otherwise CheckDate borrows a minute
					// first, and if it returns false no timer starts.
					if (Second > 0) {
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();
					} else if (CheckDate()) {
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();
					}
					txt_Timer.setText(GetTimeString() + "");
				}

			}
		}
	}

	/**
	 * onResume
	 * 
	 * @Title: onResume
	 * @return: void
	 */
	protected void onResume() {
		super.onResume();
		// Without a network nothing is fetched and IsonPause stays true, so a later resume tries
		// again.
		boolean f=AutoUpdate.isNetworkAvailable(this);
		if (f) {
			if (mc == null && IsonPause) {
				// 获取期号
				new GetInfoIssueTask().execute(lotId);
				IsonPause = false;
			}
		}
	}

	/**
	 * 
	 * 名称：OnPause 描述：如果界面控件启动了定时器消 息的，当主界面退出时，销毁此定时器
	 **/
	protected void onPause() {
		super.onPause();
		// Only a live timer is cancelled and flagged, so pausing with no countdown does not
		// trigger a refetch on resume.
		if (mc != null) {
			mc.cancel();
			mc = null;
			IsonPause = true;
		}
	}
}
