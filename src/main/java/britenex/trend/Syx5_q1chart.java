/*
 * Shows a lottery's trend chart data in a two-page ViewPager and counts down to the close of the
 * current issue. onCreate reads lotId, builds the pages, then starts GetQ1ChartTask, which loads
 * the last IssueCount draws plus a summary row into the pager adapter, and GetInfoIssueTask, which
 * loads the issue's end and client times. InitDate turns those times into Day, Hour, Minute and
 * Second, and each myCountDown timer counts down the seconds of one minute, with CheckDate
 * borrowing the next minute between timers. When no time is left the issue info is refetched,
 * either directly or through an end dialog; onPause stops the timer and onResume refetches.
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
import britenex.viewpager.Chart_11x5_q1PagerAdapter;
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

public class Syx5_q1chart extends Activity {
	private List<View> mListViews;
	private ViewPager myViewPager;
	private Chart_11x5_q1PagerAdapter xpa;
	private LayoutInflater inflater;
	private TextView tv_return,txt_Timer,mSetting;
	private TextView txt_issue;
	TextView tv_fb, tv_sztz;
	private Dialog Mydialog;
	private CheckedTextView issue50, issue100;
	/**
	 * Static, so the 50/100 choice is shared by every instance of this screen and outlives it;
	 * this class only assigns 50 or 100.
	 */
	public static int IssueCount = 50;// 查询期数
	public ProgressDialog dialog;
	/**
	 * The same list object is handed to the pager adapter in init and is cleared and refilled by
	 * GetQ1ChartTask, one entry per issue.
	 */
	private List<Syx5ChartInfo> list = new ArrayList<Syx5ChartInfo>();
	/**
	 * Holds the single summary entry (open times, max miss, max series) that each chart load
	 * builds.
	 */
	private List<Syx5ChartInfo> list_bottom = new ArrayList<Syx5ChartInfo>();
	Syx5ChartInfo info,infoBottom;
	private int lotId = 0;
	/**
	 * The running countdown; null means none is running, which onResume checks before refetching.
	 */
	private myCountDown mc = null;
	private IsusesInfo isusesinfo = null;
	/**
	 * Remaining time to the issue's end: InitDate sets these fields, CheckDate borrows across
	 * them, onTick rewrites Second and GetTimeString prints them.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	private Boolean IsonPause = false;
	/**
	 * Decides what myCountDown.onFinish does when no minute is left: refetch when true, end dialog
	 * when false.
	 */
	private boolean flag = false;

	/**
	 * Pattern "#" prints a whole number with no grouping, which onTick parses back into an int.
	 */
	DecimalFormat df = new DecimalFormat("#");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chart_11x5_q1_mian);
		MyApplication.getInstance().addActivity(this);
		// init must run first, because it reads lotId and creates the views and the pager adapter
		// that both tasks use.
		init();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		// Only GetQ1ChartTask.onPostExecute dismisses this, and it does so whether or not data
		// came back.
		dialog.show();
		new GetQ1ChartTask().execute();
		new GetInfoIssueTask().execute(lotId);
	}

	/**
	 * Builds a new dialog on each tap of the setting label; picking 50 or 100 stores it in
	 * IssueCount and reloads the chart with that many issues.
	 */
	private void initDailog() {
		View dialog_View = getLayoutInflater().inflate(R.layout.chart_issue_setting,
				null, false);
		issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
		issue100 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);
		// 创建dialog
		Mydialog = new Dialog(this, R.style.MyDialog);
		Mydialog.setContentView(dialog_View);

		// 显示dialog
		Mydialog.show();

		Mydialog.setCancelable(true);
		Mydialog.setCanceledOnTouchOutside(true);

		// The check marks start from the current count, so reopening the dialog shows the earlier
		// choice.
		setting(IssueCount);
		issue50.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IssueCount = 50;
				setting(IssueCount);
				new GetQ1ChartTask().execute();
				Mydialog.dismiss();

			}
		});

		issue100.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IssueCount = 100;
				setting(IssueCount);
				new GetQ1ChartTask().execute();
				Mydialog.dismiss();

			}
		});
	}
	/**
	 * Any count other than 50 checks the 100 option.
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

	private void init() {
		mSetting=(TextView) findViewById(R.id.chart_11x5q1_setting);
		mSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initDailog();
			}
		});
		

		// The intent must carry extras; a missing lotId reads as 0, which matches none of the
		// chart requests in GetQ1ChartTask.
		lotId = getIntent().getExtras().getInt("lotId");
		txt_issue = (TextView) findViewById(R.id.syx5_q1_issue);
		txt_Timer = (TextView) findViewById(R.id.syx5_q1_time);
		tv_fb = (TextView) findViewById(R.id.q1_fbchart_title);
		tv_sztz = (TextView) findViewById(R.id.q1_sztzchart_title);
		myViewPager = (ViewPager) findViewById(R.id.viewpager_q1char);
		tv_return = (TextView) findViewById(R.id.q1_chart_return);

		inflater = LayoutInflater.from(this);
		// Page 0 is the fb chart and page 1 the sztz chart; setPageTietle and the title clicks use
		// these same indices.
		mListViews = new ArrayList<View>();
		mListViews.add(inflater.inflate(R.layout.chart_11x5_q1fb, null));
		mListViews.add(inflater.inflate(R.layout.chart_11x5_q1sztz, null));

		// The adapter keeps this list object, which GetQ1ChartTask refills before calling setdata.
		xpa = new Chart_11x5_q1PagerAdapter(mListViews, this, list);
		myViewPager.setAdapter(xpa);

		myViewPager.setCurrentItem(0);
		setPageTietle(0);
		// Keeps the title highlight in step with swipes, not just with title taps.
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setPageTietle(arg0);

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		tv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		tv_fb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(0);
				setPageTietle(0);

			}
		});
		tv_sztz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				myViewPager.setCurrentItem(1);
				setPageTietle(1);

			}
		});
	}

	/**
	 * Highlights the given page's title and clears the other's background; an index other than 0
	 * or 1 changes nothing.
	 */
	void setPageTietle(int currIndex) {
		switch (currIndex) {
		case 0:
			tv_fb.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_sztz.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_fb.setBackgroundResource(R.drawable.mian_line_bg);
			tv_sztz.setBackgroundDrawable(null);
			break;
		case 1:
			tv_sztz.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_fb.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_sztz.setBackgroundResource(R.drawable.mian_line_bg);
			tv_fb.setBackgroundDrawable(null);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPause leaves mc null and IsonPause true only when it stopped a timer, so this
		// refetches fresh times once, when the network is up.
		if (AutoUpdate.isNetworkAvailable(this) && mc == null && IsonPause) {
			new GetInfoIssueTask().execute(lotId);
			IsonPause = false;
		}
	}

	/**
	 * Fetches the current issue's name, end time and client time for the lottery id passed to
	 * execute, then starts the countdown from them.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stops the old timer so it no longer writes the labels; the labels show dashes until
			// the new data arrives.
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
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				// A null reply leaves b false.
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");

					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					if (isusesinfo == null)
						b = false;
					else
						b = true;
				}
			} catch (Exception e) {
				// Any failure, such as a missing GetIsusesInfoResult key, is logged and reported
				// as false, so onPostExecute does nothing.
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"GetInfoIssueTask:" + e.getMessage());
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On false the labels keep the dashes from onPreExecute and no timer runs.
			if (result) {
				InitDate();
				// Day and Hour zero with Minute negative, or Minute zero and Second negative, means the
				// end time has already passed. flag
				// makes the 5-second timer's onFinish refetch instead of showing the end dialog.
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
					flag = true;
					mc = new myCountDown(5000, 1000);
					mc.start();
				} else {
					flag = false;
					// Only the last two characters of the issue name are shown.
					txt_issue.setText("距离"
							+ isusesinfo.Name.substring(isusesinfo.Name
									.length() - 2) + "期截止:");
					// A positive Second starts a timer for the rest of the current minute plus one
					// second; for example, Second 30 gives a 31000 ms timer.
					if (Second > 0) {
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();
					} else
					{
						// With Second at zero or below, CheckDate borrows a minute first; for
						// example, Minute 3 and Second -20 become Minute 2 and Second 38, which
						// gives a 39000 ms timer. If nothing can be borrowed, no timer starts.
						if (CheckDate()) {
							mc = new myCountDown((Second + 1) * 1000, 1000);
							mc.start();
						} 
					}
					txt_Timer.setText((GetTimeString()));
				}
			}
		}
	}

	/**
	 * 获取走势图信息
	 *
	 */
	class GetQ1ChartTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... arg0) {

			JSONObject jobj = null;
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array = new JSONArray();
			JSONArray array2 = new JSONArray();
			JSONArray array_OpenTime=new JSONArray();
			JSONArray array_MaxMiss = new JSONArray();
			JSONArray array_maxSeries = new JSONArray();
			try {
				// Only lotIds 70, 87, 78 and 62 select a chart request; for any other id jobj
				// stays null and the lists keep their previous contents.
				if (lotId == 70) {
					jobj = api.getChartObject("syx5jx", "rxdw1", "1", param);
				} else if (lotId == 87) {
					jobj = api.getChartObject("syx5sh", "rxdw1", "1", param);
				} else if (lotId == 78) {
					jobj = api.getChartObject("syx5gd", "rxdw1", "1", param);
				} else if (lotId == 62) {
					jobj = api.getChartObject("syx5sd", "rxdw1", "1", param);
				}
				if (jobj != null) {
					list.clear();
					list_bottom.clear();
					array = jobj.getJSONArray("datas");
					array_MaxMiss = jobj.getJSONArray("maxMiss");
					array_OpenTime=jobj.getJSONArray("openTimes");
					array_maxSeries=jobj.getJSONArray("maxSeries");

					// Takes the last IssueCount rows, oldest first; for example, 120 rows with
					// IssueCount 50 reads indices 70 to 119.
					for (int i = array.length() - IssueCount; i < array
							.length(); i++) {
						info = new Syx5ChartInfo();
						// Each row is an array: item 0 is the issue, and items 2 and 3 are inner
						// arrays whose text, with brackets stripped, is split on commas, so
						// [3,0,12] becomes 3, 0 and 12.
						array2 = array.getJSONArray(i);
						info.setIssue(array2.get(0).toString());// 期号
						info.setFbChart(array2.get(2).toString().replace("[", "")
								.replace("]", "").split(","));
						info.setJoChar(array2.get(3).toString().replace("[", "")
								.replace("]", "").split(","));
						list.add(info);
					}
					infoBottom = new Syx5ChartInfo();
					// Row 0 of each summary array is used for 50 issues and row 1 for any other
					// count.
					if (IssueCount == 50) {
						infoBottom.setOpenTime(array_OpenTime.getJSONArray(0).toString()
								.replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxMiss(array_MaxMiss.getJSONArray(0).toString()
								.replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxSeries(array_maxSeries.getJSONArray(0).toString()
								.replace("[", "").replace("]", "").split(","));
					}
					else {
						infoBottom.setOpenTime(array_OpenTime.getJSONArray(1).toString()
								.replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxMiss(array_MaxMiss.getJSONArray(1).toString()
								.replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxSeries(array_maxSeries.getJSONArray(1).toString()
								.replace("[", "").replace("]", "").split(","));
					}
					list_bottom.add(infoBottom);

				}
			} catch (JSONException e) {
				// A JSON error is only printed, so the lists reach onPostExecute cleared or partly
				// filled.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs after every load, even a failed one, pushing the current lists to the pager and
			// closing the progress dialog.
			xpa.setdata(list, list_bottom);
			dialog.dismiss();
		}
	}

	/**
	 * Pads each part to two digits and shows hours only when Hour is positive; Day is never shown.
	 * For example, Hour 1, Minute 5, Second 9 gives 01:05:09, and Hour 0 gives 05:09.
	 */
	public synchronized String GetTimeString() {
		String tmp = "";
		if (Hour > 0) {
			tmp = (Hour >= 10 ? "" + Hour : "0" + Hour) + ":"
					+ (Minute >= 10 ? "" + Minute : "0" + Minute) + ":"
					+ (Second >= 10 ? "" + Second : "0" + Second);
		} else {
			tmp = (Minute >= 10 ? "" + Minute : "0" + Minute) + ":"
					+ (Second >= 10 ? "" + Second : "0" + Second);
		}

		return tmp;
	}

	/**
	 * Borrows one minute so the next timer can run. Second drops by one and then gains 59, and the
	 * minute is taken from Minute, else from Hour (Minute gains 59), else from Day (Hour 23,
	 * Minute 59). Returns false once all of these are used up.
	 */
	public boolean CheckDate() {
		boolean tmp = true;

		Second--;
		// The label is set between the two Second steps, so it shows the decremented value.
		txt_Timer.setText((GetTimeString()));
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
				tmp = false;
			}
		} else {
			Minute--;
		}
		return tmp;
	}

	/**
	 * Computes remaining time field by field from EndTime and ClientTime, choosing the dash or
	 * slash pattern by whether the text contains "-". Day comes from the day-of-month difference,
	 * and CheckTime corrects it or Hour when negative. A negative Minute borrows from Hour or Day,
	 * while Second is left as a plain difference that callers settle through CheckDate.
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

			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0) {
				// getMonth is zero-based, hence the +1; getYear counts from 1900.
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1,
						NowDate.getYear());
			}

			Hour = Enddate.getHours() - NowDate.getHours();

			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
			}

			Minute = Enddate.getMinutes() - NowDate.getMinutes();

			// For example, an end of 10:05:10 and a now of 09:58:40 give Hour 1 and Minute -53,
			// then Hour 0 and Minute 7, with Second -30.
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

			Second = Enddate.getSeconds() - NowDate.getSeconds();

		} catch (ParseException e) {
			// Only parse errors are caught; the time fields then keep their earlier values.
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "_initDate"
					+ e.getMessage());
		}
	}

	/**
	 * Counts down the seconds of one minute; onTick refreshes the label and onFinish either chains
	 * the next minute or ends the countdown.
	 */
	public class myCountDown extends CountDownTimer {

		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		// 计时完毕时触发
		@Override
		public void onFinish() {

			// Clears mc so a replacement timer can be stored in it.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}
			// When CheckDate can borrow a minute, a new timer covers it; otherwise the end has
			// been reached.
			if (CheckDate()) {
				txt_Timer.setText((GetTimeString()));
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();
			} else {
					try {
						// With flag set, the end had already passed at fetch time, so the info is
						// refetched at once; otherwise the end dialog refetches only on Confirm.
						if (flag) {
							new GetInfoIssueTask().execute(lotId);
						} else {
							CustomDialog cd = new CustomDialog();
							cd.issueBtnEndDialog(Syx5_q1chart.this,
									isusesinfo.Name, new CustomDialog.BtnClick() {

										@Override
										public void Confirm() {
											new GetInfoIssueTask()
													.execute(lotId);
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

		// 计时过程显示
		@Override
		public void onTick(long millisUntilFinished) {
			// Second becomes the whole seconds left in this timer; for example, 30999 ms gives 30.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			txt_Timer.setText((GetTimeString()));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A stopped timer cannot be resumed, so the countdown is rebuilt from fresh server times
		// in onResume.
		if (mc != null) {
			mc.cancel();
			mc = null;
			IsonPause = true;
		}
	}
}
