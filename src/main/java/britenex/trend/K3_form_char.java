/*
 * Shows three chart pages in a ViewPager for one lottery id, and counts down to the end of that
 * lottery's current issue. onCreate reads lotId and starts two AsyncTasks. GetXtChartTask fetches
 * chart rows, keeps the last IssueCount of them (50 or 100, chosen in a settings dialog) and hands
 * them to the pager adapter. GetInfoIssueTask fetches the issue info, InitDate turns its end and
 * client times into Day, Hour, Minute and Second, and chained myCountDown timers tick these down
 * one minute at a time, with CheckDate rolling each minute over. The time fields, the mc timer and
 * the pause flags are shared between the tasks, the timers and the lifecycle callbacks.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import britenex.Adapter.Chart_xtPagerAdapter;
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class K3_form_char extends Activity{
	private TextView mSetting ;

	private Dialog Mydialog;

	/**
	 * Static, so the chosen count outlives this screen and applies to later instances in the same
	 * process. GetXtChartTask uses it for how many rows to keep and for which summary index to
	 * read.
	 */
	public static int IssueCount = 50;
	
	/**
	 * The pager adapter gets this same list in Init, and GetXtChartTask refills it in place.
	 */
	private List<ChartInfo> list = new ArrayList<ChartInfo>();
	private List<ChartInfo> list_bottom = new ArrayList<ChartInfo>();
	ChartInfo info;
	ChartInfo infoBottom;
	private ViewPager myViewPager;
	private List<View> mListViews;
	private Chart_xtPagerAdapter xpa;
	private LayoutInflater inflater;
	private Button tv_return;
	
	public ProgressDialog dialog;
	
	private TextView txt_issue ;
	private TextView txt_Timer ;
	/**
	 * Read from the intent in getData. It picks the issue query, and for 84, 85, 86, 89 or 90 also
	 * the chart source.
	 */
	private int lotId = 0;
	private CheckedTextView issue50,issue100;
	/**
	 * The one running countdown, where null means none; onPause, onResume and onPreExecute rely on
	 * that to cancel it or restart.
	 */
	private myCountDown mc = null;
	
	private IsusesInfo isusesinfo = null;
	
	/**
	 * Remaining time until the issue ends. InitDate sets it, CheckDate and onTick step it and
	 * GetTimeString reads it; Second may be negative until CheckDate borrows a minute.
	 */
	public int Day = 0, Hour =0, Minute = 0,Second = 0;
	/**
	 * Set when a timer was stopped, or a load finished, while hidden; it tells onResume to fetch
	 * the issue again.
	 */
	private Boolean IsonPause = false;
	/**
	 * True between onPause and onResume; GetInfoIssueTask checks it so no timer starts on a hidden
	 * screen.
	 */
	private boolean IsPaused = false;
	private TextView tv_fb,tv_xt,tv_kd;
	/**
	 * Used only by onTick; InitDate declares its own local df.
	 */
	DecimalFormat df = new DecimalFormat("#");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_k3_formchar);
		MyApplication.getInstance().addActivity(this);
		Init();
		// Must run before the tasks start, since both read lotId.
		getData();
		
		// Created before the chart task starts, because that task's onPostExecute dismisses it on
		// every outcome.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载，请稍后...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		
		new GetXtChartTask().execute();
		new GetInfoIssueTask().execute(lotId);
	}
	
	private void getData() {
		// Expects extras holding lotId. A missing key yields 0, which matches no chart source, and
		// null extras throw here.
		Bundle rxtra = this.getIntent().getExtras();
		lotId = rxtra.getInt("lotId");
		
	}
	
	private void Init() {
		txt_issue = (TextView) findViewById(R.id.chart_k3from_issue);
		txt_Timer = (TextView)findViewById(R.id.chart_k3from_time);
		
		tv_fb = (TextView)findViewById(R.id.txt_formchart_fb);
		tv_xt = (TextView)findViewById(R.id.txt_formchart_xt);
		tv_kd = (TextView)findViewById(R.id.txt_formchart_kd);
		
		
		mSetting = (TextView) findViewById(R.id.chart_k3from_setting);
		mSetting.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				initDailog() ;
			}
		});
		myViewPager = (ViewPager) findViewById(R.id.viewpager_char_xt);
		tv_return = (Button) findViewById(R.id.xt_chart_return);
		
		//初使化PagerAdapter的数据源
		inflater = LayoutInflater.from(this);
		// The page order fixes the tab mapping (0 tv_fb, 1 tv_xt, 2 tv_kd), which setpage and the
		// click handlers below depend on.
		mListViews = new ArrayList<View>();
		mListViews.add(inflater.inflate(R.layout.layout_chart_k3_formfb, null));
		mListViews.add(inflater.inflate(R.layout.layout_k3_xtchar, null));
		mListViews.add(inflater.inflate(R.layout.layout_k3_kdchar, null));
		//将PagerAdapter和ViewPager结合
		xpa = new Chart_xtPagerAdapter(mListViews,K3_form_char.this,list);
		myViewPager.setAdapter(xpa); 
		myViewPager.setCurrentItem(0);
		// The page listener is attached only afterwards, so the first highlight is set by hand.
		setpage(0);
		myViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int arg0) {
				setpage(arg0);
			}
		});

		tv_return.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				K3_form_char.this.finish();
			}
		});
		
		tv_fb.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myViewPager.setCurrentItem(0);
				setpage(0);
			}
		});

		tv_xt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myViewPager.setCurrentItem(1);
				setpage(1);
			}
		});
		
		tv_kd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				myViewPager.setCurrentItem(2);
				setpage(2);
			}
		});
	}
	
	private void initDailog(){
		View dialog_View =getLayoutInflater().inflate(R.layout.chart_issue_setting,null, false);

		issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
		issue100 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);

		 Mydialog = new Dialog(K3_form_char.this , R.style.MyDialog);  
		 Mydialog.setContentView(dialog_View);  
		 Mydialog.show();  
		 Mydialog.setCancelable(true);  
		 Mydialog.setCanceledOnTouchOutside(true);  
		
		 // Marks the current count, so reopening the dialog shows the last choice.
		 setting(IssueCount);
		 
		 issue50.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IssueCount = 50;
				setting(IssueCount);
				// Reloads only the chart with the new count; the issue countdown keeps running.
				new K3_form_char.GetXtChartTask().execute();
				Mydialog.dismiss();
			}
		 });
		 
		 issue100.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					IssueCount = 100;
					setting(IssueCount);
					new K3_form_char.GetXtChartTask().execute();
					Mydialog.dismiss();
				}
			 });
	}
	
	/**
	 * Any count other than 50 checks the 100 option.
	 */
	private void setting(int count){
		if (count == 50) {
			issue50.setChecked(true);
			issue100.setChecked(false);
		}else{
			issue50.setChecked(false);
			issue100.setChecked(true);
		}
	}
	
	
	/**
	 * Highlights one tab and clears the other two; a page outside 0 to 2 changes nothing.
	 */
	private void setpage(int page){
		switch (page) {
		case 0:
			tv_fb.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_kd.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_xt.setTextColor(getResources().getColor(R.color.text_main_color));
			
			tv_fb.setBackgroundResource(R.drawable.mian_line_bg);
			tv_kd.setBackgroundDrawable(null);
			tv_xt.setBackgroundDrawable(null);
			break;
		case 1:
			tv_xt.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_fb.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_kd.setTextColor(getResources().getColor(R.color.text_main_color));
			
			tv_xt.setBackgroundResource(R.drawable.mian_line_bg);
			tv_kd.setBackgroundDrawable(null);
			tv_fb.setBackgroundDrawable(null);
			break;
		case 2:
			tv_kd.setTextColor(getResources().getColor(R.color.bg_color_text_press));
			tv_fb.setTextColor(getResources().getColor(R.color.text_main_color));
			tv_xt.setTextColor(getResources().getColor(R.color.text_main_color));
			
			tv_kd.setBackgroundResource(R.drawable.mian_line_bg);
			tv_fb.setBackgroundDrawable(null);
			tv_xt.setBackgroundDrawable(null);
			break;
		}
		
	}
	
	public void InitDate(){
		// Either time may use dashes or slashes. Each field is subtracted on its own and then
		// borrowed; Second is left unborrowed here.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.getDefault());
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",Locale.getDefault());
		try {
			Date Enddate,NowDate;
			if(isusesinfo.EndTime.indexOf("-") >= 0)
				Enddate = df.parse(isusesinfo.EndTime) ;
			else
				Enddate = df2.parse(isusesinfo.EndTime) ;
			
			if(isusesinfo.ClientTime.indexOf("-") >= 0)
				NowDate = df.parse(isusesinfo.ClientTime) ;
			else
				NowDate = df2.parse(isusesinfo.ClientTime) ;
			Log.i("time", "isusesinfo.EndTime:"+isusesinfo.EndTime);
			Log.i("time", "isusesinfo.EndTime:"+isusesinfo.ClientTime);	
			// Only day-of-month is compared, so an end on the 1st against now on the 30th gives
			// -29. That value goes to CheckTime.InitDay with the current month and year.
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0)
				Day = CheckTime.InitDay(Day, NowDate.getMonth()+1, NowDate.getYear());
				
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0)
				Hour = CheckTime.InitHour(Hour,Day);
				 
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0)
			{
				// Borrows an hour for a negative minute. For example, 10:05 against 09:58 gives
				// Hour 1 and Minute -53, which becomes Hour 0 and Minute 7.
				if (Hour > 0)
				{
					Hour = Hour-1;
					Minute = Minute+60;
				}	
				else if (Hour <= 0 && Day > 0)
				{
					Day = Day-1;
					Hour = 23 ;
					Minute = Minute+60;
				}
			}
			// May be negative: end 10:05:10 against now 10:03:40 gives Minute 2 and Second -30,
			// which onPostExecute passes to CheckDate.
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.service", "_initDate"+e.getMessage()) ;
		}
	}
	
	//时分秒显示秒倒数格式
	public synchronized String GetTimeString()
	{
		// Gives HH:MM:SS while Hour is positive and MM:SS otherwise, padding values under 10 with
		// a zero; Hour 0, Minute 7, Second 5 gives "07:05". Day is never shown.
		String tmp = "";
		if (Hour >0)
			tmp = (Hour>=10?(Hour)+"":("0"+Hour))+":"+(Minute>=10?(Minute)+"":("0"+Minute))+":"+(Second>=10?(Second)+"":("0"+Second));
		else
			tmp = (Minute>=10?(Minute)+"":("0"+Minute))+":"+(Second>=10?(Second)+"":("0"+Second));
		return tmp;
	}
	
	//秒数减一后显示，再把时间退到上一分钟
	public boolean CheckDate()
	{
		// Shows one second less, then moves to a late second of the previous minute, borrowing
		// from Hour or Day when Minute is spent. Minute 2, Second 1 shows "02:00" and leaves
		// Minute 1, Second 59; Minute 2, Second -30 leaves Minute 1, Second 28. Returns false only
		// when Minute, Hour and Day are all spent.
		boolean t = true;
		--Second;
		txt_Timer.setText(GetTimeString() + "");
		Second += 59;
		if (Minute > 0)
		{
			--Minute;
		}
		else if (Minute <= 0)
		{
			if (Hour > 0)
			{
				--Hour;
				// From Minute 0 this gives 59.
				Minute += 59;
			}
			else if (Hour <= 0 && Day > 0)
			{
				--Day;
				Hour = 23 ;
				Minute = 59;
			}
			else 
				t = false;
		}
		return t;
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		IsPaused = false;
		// Refetches only if a timer was stopped in onPause, or a load finished while paused, and
		// the network is up.
		if(AutoUpdate.isNetworkAvailable(this) && mc == null && IsonPause)
		{
			new GetInfoIssueTask().execute(lotId);
			IsonPause = false;
		}
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		IsPaused = true;
		// A cancelled timer loses its remaining time, so onResume fetches the issue again and the
		// count restarts from the server's times.
		if(mc != null)
		{
			mc.cancel() ;
			mc = null;
			IsonPause = true;
		}
	}
	
	//服务器期号
	private boolean flag = false;
	class GetInfoIssueTask extends AsyncTask<Integer,Integer,Boolean>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			// Stops any running timer so that two countdowns never write the same fields. The
			// labels show placeholders until a result arrives, and keep them if the fetch fails.
			if (mc != null)
			{
				mc.cancel() ;
				mc = null;
			}
			txt_issue.setText("距离--期截止:");
			txt_Timer.setText("--:--");
		}
		@Override
		protected Boolean doInBackground(Integer... params) 
		{
			try
			{
				Boolean b = false;
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				// The id is sent as LotteryID; a null reply leaves b false.
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo",param);// 获取数据
				if(jboj != null)
				{
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					// Written on the background thread, then read on the UI thread by
					// onPostExecute and the timers.
					isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
					if(isusesinfo != null)
						b = true;
				}
				return b;
			}catch(Exception e)
			{
				// Any failure, including a missing GetIsusesInfoResult key, is logged and reported
				// as false.
				new WrietSystemLog().WriteLog("britenex.Lottery", "GetInfoIssueTask:"+e.getMessage()) ;
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) 
		{
			if(result && IsPaused)
			{
				// The screen is hidden, so no timer is started; onResume fetches again.
				IsonPause = true;
			}
			else if(result)
			{
				InitDate();
				// The minutes, or with zero minutes the seconds, are already negative, so the issue is past its end.
				// A 5 s timer runs, and with flag set its onFinish fetches the issue again instead
				// of showing the end dialog.
				if(Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0)))
				{
					flag = true;
					mc = new myCountDown(5000, 1000);
					mc.start();
				}
				else
				{
					flag = false;
					// Uses the last two characters of Name, so a name ending in 07 puts 07 into
					// the label; Name needs at least two characters.
					txt_issue.setText("距离"+isusesinfo.Name.substring(isusesinfo.Name.length()-2)+"期截止:");
					if(Second > 0)
					{
						// Counts down the seconds left in the current minute; Second 20 gives a
						// 21000 ms timer, and its onFinish moves on to the next minute.
						mc = new myCountDown((Second+1)*1000, 1000);
						mc.start();
					}
					else
					{
						// A zero or negative Second is first borrowed from a minute. If nothing is
						// left to borrow, no timer starts and only the text below is set.
						if(CheckDate())
						{
							mc = new myCountDown((Second+1)*1000, 1000);
							mc.start();
						}
					}
					txt_Timer.setText(GetTimeString() + "");
				}
			}
		}
	}
	
	 class GetXtChartTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... urls) {
			JSONObject jobj = null;
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array = new JSONArray();
			JSONArray array_MaxMiss = new JSONArray();
			JSONArray array_maxSeries = new JSONArray();
			JSONArray array_OpenTime = new JSONArray();
			try{
				// Any other id leaves jobj null, so the task returns null and the pages keep their
				// data.
				if (lotId == 84) {
					jobj = api.getChartObject("k3jl", "xtzs", "1", param);
				} else if(lotId == 85){
					jobj = api.getChartObject("k3ah", "xtzs", "1", param);
				}else if(lotId == 86){
					jobj = api.getChartObject("k3js", "xtzs", "1", param);
				}else if(lotId == 89){
					jobj = api.getChartObject("k3gx", "xtzs", "1", param);
				}else if(lotId == 90){
					jobj = api.getChartObject("k3hb", "xtzs", "1", param);
				}
				if (jobj != null) {
					List<ChartInfo> rows = new ArrayList<ChartInfo>();
					array = jobj.getJSONArray("datas");
					array_MaxMiss = jobj.getJSONArray("maxMiss");
					array_OpenTime = jobj.getJSONArray("openTimes");
					array_maxSeries = jobj.getJSONArray("maxSeries");
					
					// Takes the last IssueCount rows, or every row when fewer are returned.
					for (int i = Math.max(0, array.length()-IssueCount); i < array.length(); i++) {
						// With 120 rows and IssueCount 50, i runs from 70 to 119.
						info  = new ChartInfo();
						JSONArray array2 = array.getJSONArray(i);
						
						// Row fields are 0 issue, 1 numbers, 2 chars, 3 xt and 4 ku chart. Each
						// nested array is turned into strings by dropping the brackets and
						// splitting on commas, so [1,2,3] becomes "1", "2", "3".
						info.setIssue(array2.get(0).toString());
						info.setLotChar(array2.get(2).toString().replace("[", "").replace("]", "").split(","));
						info.setLotNum(array2.get(1).toString().replace("[", "").replace("]", "").split(","));
						info.setLotXt(array2.get(3).toString().
								replace("[", "").replace("]", "").split(","));
						info.setKuChart(array2.get(4).toString().
								replace("[", "").replace("]", "").split(","));
						rows.add(info);
					}
					
					infoBottom = new ChartInfo();
					
					// Index 0 of each summary array goes with 50 issues and index 1 with any other
					// count; both go into the _fifty setters.
					if(IssueCount == 50){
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
					
					// The shared lists are replaced only after every row has parsed.
					list.clear();
					list.addAll(rows);
					list_bottom.clear();
					list_bottom.add(infoBottom);
					
					// The success marker that onPostExecute checks; null means there was no source
					// or a JSON error.
					return "0000";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if("0000".equals(result)){
				// On failure the adapter keeps its previous rows.
				xpa.setdata(list,list_bottom);
			}
			dialog.dismiss();
		}
	}
	 
	//期号倒数计时
	 public class myCountDown extends CountDownTimer
		{
			/**
			 * One leg of the issue countdown: onTick mirrors the remaining seconds into Second,
			 * and onFinish either chains the next minute's timer or handles the end of the issue.
			 */
			public myCountDown(long millisInFuture, long countDownInterval)
			{
				super(millisInFuture, countDownInterval);
			}
			@Override
			public void onFinish()
			{
				// mc still points at this finished timer; clearing it stops onPause from treating
				// it as running.
				if(mc != null)
				{
					mc.cancel() ;
					mc = null;
				}
				
				// On true, CheckDate has rolled over to the next minute, and a new timer of Second
				// + 1 seconds covers it; false means the time has run out.
				if(CheckDate())
				{
					txt_Timer.setText(GetTimeString()+"");
					mc = new myCountDown((Second+1)*1000, 1000);
					mc.start();
				}
				else
				{
					try {
						
						// flag means the issue had already ended when it was loaded, so the next
						// issue is fetched without asking. Otherwise a dialog asks: Confirm
						// fetches the issue and Cancel leaves no timer running.
						if(flag)
						{
							new GetInfoIssueTask().execute(lotId);
						}
						else
						{
						new CustomDialog().issueBtnEndDialog(K3_form_char.this, isusesinfo.Name, new CustomDialog.BtnClick() {
									
									@Override
									public void Confirm() {
										new GetInfoIssueTask().execute(lotId);
										
									}
									@Override
									public void Cancel() {
									}
								});
						}
					} catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onTick(long millisUntilFinished)
			{
				// Integer division makes 42600 ms into 42; the DecimalFormat only turns that into
				// text for parseInt.
				Second = Integer.parseInt(df.format(millisUntilFinished/1000));
				txt_Timer.setText(GetTimeString()+"");
			}
		}
}
