/*
 * Shows a two-page trend chart for the lottery given by the "lotId" intent extra, with a countdown
 * to the cutoff of the current issue. onCreate wires the views, shows a progress dialog and starts
 * two background tasks. GetXtChartTask fetches chart rows and bottom statistics, hands them to the
 * pager adapter and dismisses the dialog. GetInfoIssueTask fetches issue info; InitDate turns its
 * end and client times into the Day/Hour/Minute/Second fields, and myCountDown ticks them down,
 * with CheckDate borrowing a minute whenever seconds run out. Those int fields and the single
 * timer mc are shared state; onPause drops the timer so onResume can refetch.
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
import britenex.viewpager.Chart_11x5_q2PagerAdapter;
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

public class Syx5q2_zhixChart extends Activity
{

	private TextView tv_return;
	private TextView tv_q1;
	private TextView tv_q2;
	private List<View> mListViews;// 页卡内容
	/**
	 * One entry per issue row. This same list object is given to the adapter constructor, then
	 * cleared and refilled on the background thread and passed again through setdata.
	 */
	private List<Syx5ChartInfo> list = new ArrayList<Syx5ChartInfo>();// 存储走势数据
	/**
	 * Holds at most one entry: the open-times, max-miss and max-series arrays for the chosen issue
	 * count.
	 */
	private List<Syx5ChartInfo> list_bottom = new ArrayList<Syx5ChartInfo>();// 存储走势数据
	private ViewPager myViewPager;
	private Chart_11x5_q2PagerAdapter mPagerAdapter; // 定义适配器
	private LayoutInflater inflater;
	private Syx5ChartInfo info;
	Syx5ChartInfo infoBottom;
	private int lotId = 0;

	/**
	 * Number of newest rows taken from "datas", set to 50 or 100 by the settings dialog; it also
	 * picks index 0 (50) or index 1 (otherwise) of the bottom statistic arrays. Being static, it
	 * keeps its value across instances of this activity.
	 */
	public static int IssueCount = 50;
	private TextView txt_issue;
	private TextView txt_Timer;

	/**
	 * The single running countdown; paths that start a new one cancel and null the old one first.
	 */
	private myCountDown mc = null;
	private IsusesInfo isusesinfo = null;
	public ProgressDialog dialog;
	private TextView mSetting;
	private Dialog Mydialog;
	private CheckedTextView issue100, issue50;

	/**
	 * Remaining time until the issue cutoff, written by InitDate, borrowed down by CheckDate, with
	 * Second overwritten by each onTick.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	/**
	 * Set true only when onPause actually cancelled a running timer, which tells onResume that a
	 * refetch is needed.
	 */
	private Boolean IsonPause = false;
	/**
	 * True when the fetched issue had already closed, so onFinish refetches at once instead of
	 * asking the user.
	 */
	private boolean flag = false;

	/**
	 * Runs for Second+1 seconds at one-second ticks; on finish, CheckDate borrows a minute and a
	 * new timer covers that minute. For example, a last tick of Second 1 shows 00, CheckDate makes
	 * Second 59, and the next timer runs 60000 ms.
	 */
	public class myCountDown extends CountDownTimer
	{

		public myCountDown(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			if (mc != null)
			{
				mc.cancel();
				mc = null;
			}
			// CheckDate returns false only when minute, hour and day are all used up, meaning the
			// cutoff has been reached.
			if (CheckDate())
			{
				txt_Timer.setText(GetTimeString() + "");
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();
			} else
			{
				try
				{
					// After the cutoff, refetch directly if the issue was already closed when
					// fetched; otherwise show the issue-ended dialog with the issue name and
					// refetch only on Confirm.
					if (flag)
						new GetInfoIssueTask().execute(lotId);
					else
					{
						CustomDialog customDia = new CustomDialog();
						customDia.issueBtnEndDialog(Syx5q2_zhixChart.this, isusesinfo.Name, new CustomDialog.BtnClick()
						{

							@Override
							public void Confirm()
							{
								new GetInfoIssueTask().execute(lotId);
							}

							@Override
							public void Cancel()
							{

							}
						});
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Integer division drops the fraction, for example 29400 ms becomes 29; the "#" format
			// and parse give back that whole number.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			txt_Timer.setText(GetTimeString() + "");
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_11x5_q2zhixchart);
		MyApplication.getInstance().addActivity(this);
		mSetting = (TextView) findViewById(R.id.chart_11x5_q2_setting);
		mSetting.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				initDailog();
			}
		});
		init();

		// Shown before the chart task starts; GetXtChartTask.onPostExecute dismisses it.
		dialog = new ProgressDialog(Syx5q2_zhixChart.this);
		dialog.setMessage("正在加载，请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new GetXtChartTask().execute();

		// 往后台底部发送请求获取当前期号
		new GetInfoIssueTask().execute(this.lotId);
	}

	// 设置界面
	private void initDailog()
	{
		// Rebuilt on each click. Each option sets the static count, updates the check marks,
		// reruns the chart task and closes the dialog.
		LayoutInflater inflater = getLayoutInflater();
		View dialog_View = inflater.inflate(R.layout.chart_issue_setting, null, false);
		issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
		issue100 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);

		Mydialog = new Dialog(Syx5q2_zhixChart.this, R.style.MyDialog);
		Mydialog.setContentView(dialog_View);
		Mydialog.show();
		Mydialog.setCancelable(true);
		Mydialog.setCanceledOnTouchOutside(true);
		setting(IssueCount);

		issue50.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				IssueCount = 50;
				setting(IssueCount);
				new GetXtChartTask().execute();
				Mydialog.dismiss();
			}
		});
		issue100.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				IssueCount = 100;
				setting(IssueCount);
				new GetXtChartTask().execute();
				Mydialog.dismiss();
			}
		});
	}

	/**
	 * Any count other than 50 checks the 100 option.
	 */
	private void setting(int count)
	{
		if (count == 50)
		{
			issue50.setChecked(true);
			issue100.setChecked(false);
		} else
		{
			issue50.setChecked(false);
			issue100.setChecked(true);
		}
	}

	private void init()
	{
		// The launching intent must carry an int "lotId"; it selects both the chart source and the
		// issue query.
		lotId = this.getIntent().getExtras().getInt("lotId");

		txt_issue = (TextView) findViewById(R.id.syx5_q2_issue);
		txt_Timer = (TextView) findViewById(R.id.syx5_q2_time);

		tv_return = (TextView) findViewById(R.id.syx5_q2zhixchart_return);
		tv_q1 = (TextView) findViewById(R.id.syx5_q2zhix_first);
		tv_q2 = (TextView) findViewById(R.id.syx5_q2zhix_second);
		myViewPager = (ViewPager) findViewById(R.id.viewpager_11x5_q2zhix);
		// 设置两个Item的数据源
		inflater = LayoutInflater.from(this);
		mListViews = new ArrayList<View>();// 创建视图集合
		// Both pages use the same layout; indices 0 and 1 match the tabs tv_q1 and tv_q2.
		mListViews.add(inflater.inflate(R.layout.layout_11x5_q3_fisrtchart, null));// 加载并添加第一个视图
		mListViews.add(inflater.inflate(R.layout.layout_11x5_q3_fisrtchart, null));// 加载并添加第二个视图

		// 创建适配器并设置到ViewPager 上
		mPagerAdapter = new Chart_11x5_q2PagerAdapter(mListViews, this, list);
		myViewPager.setAdapter(mPagerAdapter);
		myViewPager.setCurrentItem(0);// 设置当前Item为第一个Item
		setPageIndex(0);
		// Keeps the tab highlight in step when the user swipes between pages.
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageSelected(int arg0)
			{
				setPageIndex(arg0);
			}
		});
		tv_q1.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				myViewPager.setCurrentItem(0);
				setPageIndex(0);
			}
		});
		tv_q2.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				myViewPager.setCurrentItem(1);
				setPageIndex(1);
			}
		});
		tv_return.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				finish();
			}
		});

	}

	/**
	 * Page 0 highlights the first tab; any other value highlights the second.
	 */
	void setPageIndex(int page)
	{
		if (page == 0)
		{
			tv_q1.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_q2.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_q1.setBackgroundResource(R.drawable.mian_line_bg);
			tv_q2.setBackgroundDrawable(null);

		} else
		{
			tv_q2.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_q1.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_q2.setBackgroundResource(R.drawable.mian_line_bg);
			tv_q1.setBackgroundDrawable(null);
		}

	}

	// 获取走势数据 异步
	class GetXtChartTask extends AsyncTask<String, String, String>
	{

		@Override
		protected String doInBackground(String... arg0)
		{
			JSONObject jobj = null;
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array = new JSONArray();
			JSONArray array_OpenTime = new JSONArray();
			JSONArray array_MaxMiss = new JSONArray();
			JSONArray array_maxSeries = new JSONArray();
			try
			{
				// Each supported lotId maps to a chart code. Any other id leaves jobj null, so the
				// lists keep their previous contents.
				if (lotId == 70)
				{// 11选5江西
					jobj = api.getChartObject("syx5jx", "q2zx", "1", param);
				} else if (lotId == 87)
				{
					jobj = api.getChartObject("syx5sh", "q2zx", "1", param);
				} else if (lotId == 78)
				{// 11选5广东
					jobj = api.getChartObject("syx5gd", "q2zx", "1", param);
				} else if (lotId == 62)
				{// 11选5山东
					jobj = api.getChartObject("syx5sd", "q2zx", "1", param);
				}
				if (jobj != null)
				{
					// Clearing happens only after a response arrives, so a failed request keeps
					// the old data.
					list.clear();
					list_bottom.clear();
					array = jobj.getJSONArray("datas");// 基本数据

					array_MaxMiss = jobj.getJSONArray("maxMiss");// 最大遗漏
					array_OpenTime = jobj.getJSONArray("openTimes");// 开出次数
					array_maxSeries = jobj.getJSONArray("maxSeries");// 连出最大值

					// Takes the last IssueCount rows; for example, with 120 rows and IssueCount
					// 50, indices 70 to 119.
					for (int i = array.length() - IssueCount; i < array.length(); i++)
					{
						info = new Syx5ChartInfo();
						JSONArray array2 = array.getJSONArray(i);
						// Element 0 is the issue; elements 2 and 3 are printed as text, stripped
						// of brackets and split on commas, for example "[0,3,1]" gives
						// {"0","3","1"}.
						info.setIssue(array2.get(0).toString());
						info.setQ1Chart(array2.get(2).toString().replace("[", "").replace("]", "").split(","));
						info.setQ2Chart(array2.get(3).toString().replace("[", "").replace("]", "").split(","));
						list.add(info);
					}

					infoBottom = new Syx5ChartInfo();
					// The statistic arrays carry one row per issue count: row 0 for 50 and row 1
					// for 100.
					if (IssueCount == 50)
					{
						infoBottom.setOpenTime(array_OpenTime.getJSONArray(0).toString().replace("[", "")
								.replace("]", "").split(","));
						infoBottom.setMaxMiss(array_MaxMiss.getJSONArray(0).toString().replace("[", "").replace("]", "")
								.split(","));
						infoBottom.setMaxSeries(array_maxSeries.getJSONArray(0).toString().replace("[", "")
								.replace("]", "").split(","));
					} else
					{
						infoBottom.setOpenTime(array_OpenTime.getJSONArray(1).toString().replace("[", "")
								.replace("]", "").split(","));
						infoBottom.setMaxMiss(array_MaxMiss.getJSONArray(1).toString().replace("[", "").replace("]", "")
								.split(","));
						infoBottom.setMaxSeries(array_maxSeries.getJSONArray(1).toString().replace("[", "")
								.replace("]", "").split(","));
					}

					list_bottom.add(infoBottom);

				}

			} catch (JSONException e)
			{
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// Runs on the UI thread after the fetch. It passes the lists even if the fetch failed,
			// and closes the loading dialog.
			mPagerAdapter.setdata(list, list_bottom);
			dialog.dismiss();
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Refetches only with network access and only when a pause stopped a timer; resetting
		// IsonPause stops later resumes from refetching again.
		if (AutoUpdate.isNetworkAvailable(this) && mc == null && IsonPause)
		{
			// 往后台底部发送请求获取当前期号
			new GetInfoIssueTask().execute(lotId);
			IsonPause = false;
		}
	}

	/**
	 * 获取当前期号相关信息
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Stops any running countdown and shows placeholders, so no stale time runs while the
			// request is in flight.
			if (mc != null)
			{
				mc.cancel();
				mc = null;
			}
			txt_issue.setText("距离--期截止:");
			txt_Timer.setText("--:--");
		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			boolean ok = false;
			JSONObject jboj = null;
			JSONObject param;
			try
			{
				param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				// Posts LotteryID to "GetIsusesInfo" and parses the nested "GetIsusesInfoResult"
				// with Gson; any exception is logged and reported as false.
				param.put("LotteryID", params[0]);
				jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null)
				{
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();

					isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
					if (isusesinfo != null)
					{
						ok = true;
					}
				}
			} catch (Exception e)
			{
				new WrietSystemLog().WriteLog("britenex.Lottery", "GetInfoIssueTask:" + e.getMessage());
				ok = false;
			}
			return ok;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{

			// On false, the placeholders stay and no timer starts.
			if (result)
			{
				InitDate();

				// The cutoff has already passed. The 5-second timer then finishes with CheckDate
				// false, and because flag is true, issue info is refetched.
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0)))
				{
					flag = true;
					mc = new myCountDown(5000, 1000);
					mc.start();
				} else
				{
					flag = false;
					// The label uses only the last two characters of the issue name.
					txt_issue.setText("距离"
							+ isusesinfo.Name.substring(isusesinfo.Name.length() - 2, isusesinfo.Name.length())
							+ "期截止:");
					// With no whole seconds left, a minute is borrowed first. For example, 2:00
					// gives Second 58 and Minute 1, and a 59-second timer; if nothing can be
					// borrowed, no timer starts.
					if (Second > 0)
					{
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();
					} else
					{
						if (CheckDate())
						{
							mc = new myCountDown((Second + 1) * 1000, 1000);
							mc.start();
						}
					}

					txt_Timer.setText(GetTimeString());
				}
			}
		}
	}

	/**
	 * Uses HH:MM:SS when Hour > 0 and MM:SS otherwise, zero-padding values below 10; for example,
	 * Minute 5 and Second 7 give "05:07". Day is never shown.
	 */
	public synchronized String GetTimeString()
	{
		String tmp = "";
		if (Hour > 0)
		{
			tmp = (Hour >= 10 ? "" + Hour : "0" + Hour) + ":" + (Minute >= 10 ? "" + Minute : "0" + Minute) + ":"
					+ (Second >= 10 ? "" + Second : "0" + Second);

		} else
		{
			tmp = (Minute >= 10 ? "" + Minute : "0" + Minute) + ":" + (Second >= 10 ? "" + Second : "0" + Second);
		}

		return tmp;

	}

	/**
	 * Shows Second-1, then adds 59 to Second and takes one minute, from Minute if positive, else
	 * from Hour (Minute += 59), else from Day (Hour 23, Minute 59). It returns false when nothing
	 * is left; the local flag hides the field.
	 */
	public boolean CheckDate()
	{
		boolean flag = true;
		Second--;
		txt_Timer.setText(GetTimeString() + "");
		Second += 59;
		if (Minute <= 0)
		{
			if (Hour > 0)
			{
				Hour--;
				Minute += 59;
				flag = true;
			} else
			{

				if (Hour <= 0)
				{

					if (Day > 0)
					{
						Day--;
						Hour = 23;
						Minute = 59;
						flag = true;
					} else
						flag = false;
				}
			}
		} else
		{
			Minute--;
			flag = true;
		}
		return flag;
	}

	public void InitDate()
	{
		// The server may send times with dashes or with slashes; the presence of "-" picks the
		// format.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date Enddate;
		Date NowDate;

		try
		{
			if (isusesinfo.EndTime.indexOf("-") >= 0)
			{
				Enddate = df.parse(isusesinfo.EndTime);
			} else
			{
				Enddate = df2.parse(isusesinfo.EndTime);
			}

			if (isusesinfo.ClientTime.indexOf("-") >= 0)
			{
				NowDate = df.parse(isusesinfo.ClientTime);
			} else
			{
				NowDate = df2.parse(isusesinfo.ClientTime);
			}
			// Uses day-of-month only; a negative difference goes to CheckTime.InitDay with the
			// 1-based month and getYear, which counts years since 1900.
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0)
			{
				Day = CheckTime.InitDay(Day, (NowDate.getMonth() + 1), NowDate.getYear());
			}

			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0)
			{
				Hour = CheckTime.InitHour(Hour, Day);
			}

			// A negative minute borrows an hour; for example, end 10:05 and now 9:50 give Hour 1
			// and Minute -45, which become Hour 0 and Minute 15.
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0)
			{
				if (Hour > 0)
				{
					Hour--;
					Minute += 60;
				} else if (Hour <= 0)
				{
					if (Day > 0)
					{
						Day--;
						Hour = 23;
						Minute += 60;
					}
				}
			}

			// Second may be negative here; the caller handles it through the Second > 0 check and
			// CheckDate.
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e)
		{
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "_initDate" + e.getMessage());
		}
	}

	/**
	 * Integer-only format used by onTick; the df inside InitDate is a separate local.
	 */
	DecimalFormat df = new DecimalFormat("#");

	@Override
	protected void onPause()
	{
		super.onPause();
		// Only a running timer sets IsonPause, so onResume refetches only then.
		if (mc != null)
		{
			mc.cancel();
			mc = null;
			IsonPause = true;
		}
	}
}
