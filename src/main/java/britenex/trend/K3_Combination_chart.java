/*
 * Shows a two-page combination chart for the lottery given by the lotId extra, together with a
 * countdown to the current issue's close. onCreate reads lotId, builds the pager and tab labels,
 * shows a progress dialog and starts two background tasks. GetXtChartTask fills list and
 * list_bottom and hands them to the pager adapter. GetInfoIssueTask fetches the issue, computes
 * the remaining time with InitDate and starts a myCountDown, which ticks seconds and on each
 * finish borrows a minute through CheckDate until time runs out. onPause cancels the timer and
 * onResume fetches the issue again.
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
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import britenex.GsonModel.IsusesInfo;
import britenex.Model.ChartInfo;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.viewpager.Chart_k3_combinationPagerAdapter;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class K3_Combination_chart extends Activity {
	/**
	 * Number of latest issues charted, 50 or 100; because it is static, the choice carries over to
	 * later instances of this activity, and it also selects row 0 or 1 of the bottom statistics.
	 */
	public static int IssueCount = 50;
	/* 图表数据 */
	private List<ChartInfo> list = new ArrayList<ChartInfo>();
	/**
	 * Holds a single ChartInfo with the bottom statistics for the selected issue count.
	 */
	private List<ChartInfo> list_bottom = new ArrayList<ChartInfo>();
	ChartInfo info;
	ChartInfo infoBottom;
	private List<View> mListViews;// Tab页面列表
	/* 彩种ID */
	private int lotId = 0;
	/* 刷新倒计时 */
	private myCountDown mc = null;
	/* 奖期、倒计时及标签控件 */
	private TextView txt_issue, txt_Timer, tv_eth, tv_ebt,mSetting;
	/* 当前奖期信息 */
	private IsusesInfo isusesinfo = null;
	/* 剩余天数 */
	public int Day = 0;
	/* 剩余小时 */
	public int Hour = 0;
	/* 剩余分 */
	public int Minute = 0;
	/* 剩余秒 */
	public int Second = 0;
	/* 标记是否暂停过 */
	private Boolean IsonPause = false;
	/**
	 * True between onPause and onResume; IsonPause instead records that the issue must be fetched
	 * again on resume.
	 */
	private boolean IsPaused = false;
	/* 加载等待对话框 */
	public ProgressDialog dialog;
	// 回退
	private Button tv_return;
	private LayoutInflater inflater;
	private ViewPager myViewPager;
	private Chart_k3_combinationPagerAdapter xpa;
	/**
	 * When true, the timer's onFinish fetches the issue again instead of showing the end dialog.
	 */
	private boolean flag = false;
	/**
	 * Used only by onTick to format the whole seconds left.
	 */
	DecimalFormat df = new DecimalFormat("#");
	private Dialog Mydialog;
	private CheckedTextView issue50,issue100;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_combination);
		MyApplication.getInstance().addActivity(this);
		Init();
		// getData must run before the tasks start, since both use lotId.
		getData();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		new GetXtChartTask().execute();
		new GetInfoIssueTask().execute(lotId);
	}

	private void getData() {
		// Throws if the intent has no extras; a missing lotId key yields 0, which matches none of
		// the chart branches.
		lotId = this.getIntent().getExtras().getInt("lotId");
	}

	private void Init() {
		txt_issue=(TextView) findViewById(R.id.chart_k3combin_issue);
		txt_Timer=(TextView) findViewById(R.id.chart_k3combin_time);
		tv_eth = (TextView) findViewById(R.id.txt_combinchart_eth);
		tv_ebt= (TextView) findViewById(R.id.txt_combinchart_ebt);
		mSetting= (TextView) findViewById(R.id.chart_k3combin_setting);
		mSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initDailog();
			}
		});
		myViewPager = (ViewPager) findViewById(R.id.viewpager_char_combination);
		tv_return = (Button) findViewById(R.id.combin_chart_return);
		inflater = LayoutInflater.from(this);
		mListViews = new ArrayList<View>();
		mListViews.add(inflater.inflate(R.layout.layout_k3_ethchart, null));
		mListViews.add(inflater.inflate(R.layout.layout_k3_ebtchart, null));
		// The adapter receives the same list instance that GetXtChartTask later fills; setdata is
		// then called with the refreshed lists.
		xpa = new Chart_k3_combinationPagerAdapter(mListViews, this, list);
		myViewPager.setAdapter(xpa);
		myViewPager.setCurrentItem(0);
		// Highlights the first tab label up front, because onPageSelected does not fire for the
		// initial item.
		setpage(0);
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int arg0) {
				setpage(arg0);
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
		tv_eth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(0);
				setpage(0);
			}
		});
		tv_ebt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				myViewPager.setCurrentItem(1);
				setpage(1);
			}
		});
	}
	private void initDailog() {
		View dialog_View = getLayoutInflater().inflate(
				R.layout.chart_issue_setting, null, false);
		issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
		issue100 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);
		Mydialog = new Dialog(this, R.style.MyDialog);
		Mydialog.setContentView(dialog_View);
		Mydialog.show();
		Mydialog.setCancelable(true);
		Mydialog.setCanceledOnTouchOutside(true);
		// Reflects the current IssueCount in the dialog; setting touches the views created just
		// above, so it must not run before them.
		setting(IssueCount);
		issue50.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IssueCount = 50;
				setting(IssueCount);
				// Reloads the whole chart; the new IssueCount decides how many trailing rows are
				// kept and which statistics row is used.
				new GetXtChartTask().execute();
				Mydialog.dismiss();
			}
		});
		
		issue100.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				IssueCount = 100;
				setting(IssueCount);
				new GetXtChartTask().execute();
				Mydialog.dismiss();
			}
		});
		
	}

	private void setting(int i) {
		// Any value other than 50 checks the 100 option.
		if (i == 50) {
			issue50.setChecked(true);
			issue100.setChecked(false);
		} else {
			issue50.setChecked(false);
			issue100.setChecked(true);
		}
	}
	private void setpage(int p) {
		// Page 0 belongs to tv_eth and page 1 to tv_ebt; other indices leave the labels unchanged.
		switch (p) {
		case 0:
			tv_eth.setTextColor(getResources().getColor(
					R.color.bg_color_text_press));
			tv_ebt.setTextColor(getResources().getColor(
					R.color.text_main_color));
			tv_eth.setBackgroundResource(R.drawable.mian_line_bg);
			tv_ebt.setBackgroundDrawable(null);
			break;
		case 1:
			tv_ebt.setTextColor(getResources().getColor(
					R.color.bg_color_text_press));
			tv_eth.setTextColor(getResources().getColor(
					R.color.text_main_color));
			tv_ebt.setBackgroundResource(R.drawable.mian_line_bg);
			tv_eth.setBackgroundDrawable(null);
			break;
		default:
			break;
		}
	}

	/* 奖期时间计算 */
	public void InitDate() {
		// EndTime and ClientTime may use either '-' or '/' as the date separator, and the
		// separator picks the parser. Remaining time is built field by field with borrows, e.g.
		// end 10:05:20 and now 09:50:30 give Hour 1 and Minute -45, then Hour 0, Minute 15, Second
		// -10.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.getDefault());
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
				Locale.getDefault());
		Date Enddate;
		Date NowDate;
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
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1,
						NowDate.getYear());
			}
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
			}
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0) {
				if (Hour > 0) {
					Hour -= 1;
					Minute = Minute + 60;
				} else if (Hour <= 0 && Day > 0) {
					Day -= 1;
					Hour = 23;
					Minute += 60;
				}
			}
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "_initDate"
					+ e.getMessage());
		}
	}

	/* 格式化剩余时间显示 */
	public synchronized String GetTimeString() {
		String tmp;
		// Hours appear only when positive and days never appear, so Day 1, Hour 0, Minute 5,
		// Second 7 displays 05:07.
		if (Hour > 0) {
			tmp = (Hour >= 10 ? Hour + "" : "0" + Hour) + ":"
					+ (Minute >= 10 ? Minute + "" : "0" + Minute) + ":"
					+ (Second >= 10 ? Second + "" : "0" + Second);
		} else {
			tmp = (Minute >= 10 ? Minute + "" : "0" + Minute) + ":"
					+ (Second >= 10 ? Second + "" : "0" + Second);
		}

		return tmp;

	}

	public boolean CheckDate() {
		boolean isHaveTime = true;
		// Called when the current minute's seconds are spent: Second is lowered before display and
		// then raised by 59, so from 0 it becomes 58 for the next timer, and one minute is
		// borrowed below.
		Second--;
		txt_Timer.setText("" + GetTimeString());
		Second += 59;
		// Borrowing goes minute, then hour, then day: with Minute at or below zero, an hour gives
		// 59 minutes, or with no hours left a day becomes 23 hours and 59 minutes; false is
		// returned only when none remain.
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour -= 1;
				Minute = Minute + 59;
			} else if (Hour <= 0 && Day > 0) {
				Day -= 1;
				Hour = 23;
				Minute = 59;
			} else {
				isHaveTime = false;
			}

		} else {
			Minute -= 1;
		}
		return isHaveTime;
	}

	@Override
	protected void onResume() {

		super.onResume();
		IsPaused = false;
		if (AutoUpdate.isNetworkAvailable(this)) {
			// Refetches only if onPause cancelled a running timer, or a load finished while paused.
			if (mc == null && IsonPause) {
				new GetInfoIssueTask().execute(lotId);
				IsonPause = false;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		IsPaused = true;
		// Stops the timer while the screen is hidden; IsonPause makes onResume fetch fresh issue
		// info, since the remaining time is then stale.
		if (mc != null) {
			mc.cancel();
			mc = null;
			IsonPause = true;
		}
	}

	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancels any running timer so that at most one myCountDown runs while the fetch is in
			// progress.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}
			txt_issue.setText("距离--期截止:");
			txt_Timer.setText("--:--");
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			// A null reply, a missing GetIsusesInfoResult or any exception leaves b false, and
			// onPostExecute then does nothing.
			Boolean b = false;
			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				JSONObject jboj;
				jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					if (isusesinfo != null) {
						b = true;
					}
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"GetInfoIssueTask:" + e.getMessage());
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result && IsPaused) {
				// The screen is hidden, so no timer is started; onResume fetches again.
				IsonPause = true;
			} else if (result) {
				InitDate();
				// Zero days and hours with negative minutes, or zero minutes and negative seconds, means the issue closed before the fetch. flag
				// makes the 5-second timer's onFinish refetch instead of showing the end dialog.
				if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
					flag = true;
					mc = new myCountDown(5 * 1000, 1000);
					mc.start();
				} else {
					flag = false;
					txt_issue.setText("距离"
							+ isusesinfo.Name.substring(isusesinfo.Name
									.length() - 2) + "期截止:");
					// 启动倒记时
					if (Second > 0) {
						mc = new myCountDown((Second + 1) * 1000, 1000);
						mc.start();
					} else {
						if (CheckDate()) {
							mc = new myCountDown((Second + 1) * 1000, 1000);
							mc.start();
						}
					}
					txt_Timer.setText(GetTimeString());
				}
			}
		}
	}

	public class myCountDown extends CountDownTimer {

		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// The finished timer is mc itself; clearing it before CheckDate lets a new timer take
			// its place.
			if (mc != null) {
				mc.cancel();
				mc = null;
			}
			if (CheckDate()) {
				txt_Timer.setText("" + GetTimeString());
				mc = new myCountDown((Second + 1) * 1000, 1000);
				mc.start();
			} else {
				// Once time is up, flag chooses between fetching again at once, when the issue had
				// already closed at fetch time, and the end dialog, whose Confirm fetches again.
				try {
					if (flag) {
						new GetInfoIssueTask().execute(lotId);
					} else {
						CustomDialog cd = new CustomDialog();
						cd.issueBtnEndDialog(K3_Combination_chart.this,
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

		@Override
		public void onTick(long millisUntilFinished) {
			// Second mirrors the timer's whole seconds left, e.g. 20500 ms left sets 20; minutes
			// and hours change only in onFinish through CheckDate.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			txt_Timer.setText("" + GetTimeString());
		}

	}

	class GetXtChartTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String ok = null;
			JSONObject jobj = null;
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array;
			JSONArray array_MaxMiss;
			JSONArray array_OpenTime;
			JSONArray array_maxSeries;
			try {
				// Each supported lotId maps to its own chart source; any other lotId leaves jobj
				// null, so nothing is loaded and ok stays null.
				if (lotId == 84) {
					jobj = api.getChartObject("k3jl", "zhzs", "1", param);
				} else if (lotId == 85) {
					jobj = api.getChartObject("k3ah", "zhzs", "1", param);
				} else if (lotId == 86) {
					jobj = api.getChartObject("k3js", "zhzs", "1", param);
				} else if (lotId == 89) {
					jobj = api.getChartObject("k3gx", "zhzs", "1", param);
				} else if (lotId == 90) {
					jobj = api.getChartObject("k3hb", "zhzs", "1", param);
				}
				if (jobj != null) {
					// The lists are cleared only after a reply arrives, so a failed reload keeps
					// the previous rows; they are filled on the background thread and passed to
					// the adapter in onPostExecute.
					list.clear();
					list_bottom.clear();
					array = jobj.getJSONArray("datas");
					array_MaxMiss = jobj.getJSONArray("maxMiss");
					array_OpenTime = jobj.getJSONArray("openTimes");
					array_maxSeries =jobj.getJSONArray("maxSeries");
					// Keeps only the last IssueCount rows, so 120 rows with IssueCount 50 start at
					// index 70, and fewer rows than IssueCount start at 0; row fields 0, 1, 3 and
					// 4 fill the issue, the drawn numbers and the two chart pages.
					for (int i = Math.max(0, array.length() - IssueCount); i < array
							.length(); i++) {
						info = new ChartInfo();
						JSONArray array2 = array.getJSONArray(i);
						info.setIssue(array2.get(0).toString());
						// Nested arrays are flattened by stripping brackets and splitting on
						// commas into string arrays.
						info.setEthChart(array2.get(3).toString()
								.replace("[", "").replace("]", "").split(","));
						info.setLotNum(array2.get(1).toString()
								.replace("[", "").replace("]", "").split(","));
						info.setEbtChart(array2.get(4).toString()
								.replace("[", "").replace("]", "").split(","));
						list.add(info);
					}
					infoBottom = new ChartInfo();
					// Each statistics array holds one row per issue count, index 0 for 50 and
					// index 1 otherwise; both rows are stored through the _fifty setters.
					if(IssueCount==50){
						infoBottom.setOpenTime_fifty(array_OpenTime.getJSONArray(0).toString()
								.replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxMiss_fifty(array_MaxMiss.getJSONArray(0).toString()
								.replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxSeries_fifty(array_maxSeries.getJSONArray(0).toString()
								.replace("[", "").replace("]", "").split(","));
					}else{
						infoBottom.setOpenTime_fifty(array_OpenTime.getJSONArray(1).toString()
								.replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxMiss_fifty(array_MaxMiss.getJSONArray(1).toString()
								.replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxSeries_fifty(array_maxSeries.getJSONArray(1).toString()
								.replace("[", "").replace("]", "").split(","));
					}
					list_bottom.add(infoBottom);
					ok = "0000";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return ok;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only the success marker updates the adapter; the progress dialog is dismissed
			// whether or not data arrived.
			if ("0000".equals(result)) {
				xpa.setdata(list, list_bottom);
			}
			dialog.dismiss();
		}

	}

}
