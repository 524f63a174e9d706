/*
 * Shows four trend-chart pages for one lottery (chosen by the "lotId" extra) and a countdown to
 * the close of its current issue. onCreate shows a progress dialog and starts two background
 * tasks. GetXtChartTask fetches the last IssueCount chart rows into list and list_bottom, hands
 * them to the pager adapter and dismisses the dialog. GetInfoIssueTask loads issue info into
 * isusesinfo, and InitDate turns it into the Day/Hour/Minute/Second fields. myCountDown then
 * counts down one minute per timer, borrowing from Minute, Hour and Day through CheckDate. Only
 * one timer is kept in mc, and it is cancelled on pause and before each issue reload.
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

import britenex.Adapter.Chart_rxPagerAdapter;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.Syx5ChartInfo;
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

public class Syx5_rxChart extends Activity{
	
	private TextView tv_return;
	private TextView mSetting;
	private ViewPager myViewPager;
	private List<View> mListViews;
	private List<Syx5ChartInfo> list = new ArrayList<Syx5ChartInfo>();
	private List<Syx5ChartInfo> list_bottom= new ArrayList<Syx5ChartInfo>();
	private LayoutInflater inflater;
	private Chart_rxPagerAdapter xpa;
	public ProgressDialog dialog;
	private CheckedTextView issue50;
	private CheckedTextView issue100;
	TextView tv_dxjo,tv_dx,tv_kd,tv_fb;
	private TextView txt_issue,txt_Timer;
	Syx5ChartInfo info,infoBottom;
	private int lotId = 0;
	/**
	 * Holds the countdown that is currently running, or null; every path that starts a timer first
	 * cancels and clears this one.
	 */
	private myCountDown mc=null;//倒计时对象
	private IsusesInfo isusesinfo = null;
	/**
	 * Day, Hour, Minute and Second hold the remaining time; only Second is driven by the timer
	 * ticks, and the other three change when CheckDate borrows a minute.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	private Dialog Mydialog;
	/**
	 * Set in onPause so that onResume reloads the issue only after a real pause, not on the first
	 * resume that follows onCreate.
	 */
	private Boolean IsonPause = false;//是否暂停
	/**
	 * True when the issue had already closed at load time; then the short 5 s timer ends in a
	 * silent reload instead of the end-of-issue dialog.
	 */
	private boolean flag=false;//是否最后一期开奖5s时执行
	/**
	 * The "#" pattern drops any fraction, so onTick can parse the formatted seconds as an int.
	 */
	DecimalFormat    df   = new DecimalFormat("#");//转成整型
	//查询50期还是100期。
	public static int IssueCount=50;
	private String sign = "";

	  @Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_11x5_rxchart);
			MyApplication.getInstance().addActivity(this);
			Init();
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在加载，请稍后...");
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			// The chart and issue tasks run independently, and only the chart task dismisses the
			// progress dialog.
			new GetXtChartTask().execute();
			new GetInfoIssueTask().execute(lotId);
		}
		private void Init() {
			lotId = this.getIntent().getExtras().getInt("lotId");
			txt_issue = (TextView) findViewById(R.id.syx5chart_rx_issue);
			txt_Timer=(TextView) findViewById(R.id.syx5chart_rx_time);
			mSetting = (TextView) findViewById(R.id.chart_11x5rx_setting);
			myViewPager = (ViewPager) findViewById(R.id.viewpager_11x5_rxchart);
			tv_return = (TextView) findViewById(R.id.syx5_rxchart_return);
			inflater = LayoutInflater.from(this);
			mListViews = new ArrayList<View>();
			tv_fb = (TextView) findViewById(R.id.syx5_rx_fbchart);
			tv_dxjo = (TextView) findViewById(R.id.syx5_rx_jochart);
			tv_dx = (TextView) findViewById(R.id.syx5_rx_dxchart);
			tv_kd = (TextView) findViewById(R.id.syx5_rx_kdchart);
			// The page order here (fb, jo, dx, kd) is the index order used by setPageTietle and
			// the tab click handlers.
			mListViews.add(inflater.inflate(R.layout.layout_11x5_fbchart, null));
			mListViews.add(inflater.inflate(R.layout.layout_11x5_rxjochart, null));
			mListViews.add(inflater.inflate(R.layout.layout_11x5_rxdx, null));
			mListViews.add(inflater.inflate(R.layout.layout_11x5_kdchart, null));
			xpa = new Chart_rxPagerAdapter(mListViews, Syx5_rxChart.this, list);
			myViewPager.setAdapter(xpa);
			myViewPager.setCurrentItem(0);
			setPageTietle(0);
			myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            public void onPageSelected(int position) {
	            	setPageTietle(position);
	            }
	            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	            }
	            public void onPageScrollStateChanged(int state) {
	            }
	        });
			//返回上一界面
			tv_return.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Syx5_rxChart.this.finish();
				}
			});
			tv_fb.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myViewPager.setCurrentItem(0);
		        	setPageTietle(0);
				}
			});
			tv_dx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myViewPager.setCurrentItem(2);
		        	setPageTietle(2);
				}
			});
			tv_dxjo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myViewPager.setCurrentItem(1);
		        	setPageTietle(1);
				}
			});
			tv_kd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myViewPager.setCurrentItem(3);
		        	setPageTietle(3);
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
		 * Builds a new dialog on every click and pre-checks the current IssueCount; picking either
		 * option stores it, reloads the chart without the progress dialog and closes.
		 */
		private void initDailog() { 
			View dialog_View = getLayoutInflater().inflate(R.layout.chart_issue_setting, null, false);
			issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
			issue100 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);
			Mydialog = new Dialog(this, R.style.MyDialog);
			Mydialog.setContentView(dialog_View);
			Mydialog.show();
			Mydialog.setCancelable(true);
			Mydialog.setCanceledOnTouchOutside(true);
			setting(IssueCount);
			issue50.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IssueCount=50;
					setting(IssueCount);
					new GetXtChartTask().execute();
					Mydialog.dismiss();
				}
			});
			issue100.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					IssueCount=100;
					setting(IssueCount);
					new GetXtChartTask().execute();
					Mydialog.dismiss();
				}
			});
		}
		/**
		 * Any value other than 50 checks the 100 option.
		 */
		private void setting(int data){
			if(data==50){
				issue50.setChecked(true);
				issue100.setChecked(false);
			}else{
				issue50.setChecked(false);
				issue100.setChecked(true);
			}	
		}
        /**
         * Highlights the tab for the given page index (0 fb, 1 jo, 2 dx, 3 kd) and resets the text
         * colour and background of the other three; other indexes change nothing.
         */
        void setPageTietle(int currIndex) {
        	switch (currIndex) {
			case 0:
				tv_fb.setTextColor(getResources().getColor(R.color.bg_color_text_press));
				tv_kd.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dxjo.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_fb.setBackgroundResource(R.drawable.mian_line_bg);
				tv_dx.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dx.setBackgroundDrawable(null);
				tv_kd.setBackgroundDrawable(null);
				tv_dxjo.setBackgroundDrawable(null);
				break;
			case 1:
				tv_dxjo.setBackgroundResource(R.drawable.mian_line_bg);
				tv_dxjo.setTextColor(getResources().getColor(R.color.bg_color_text_press));
				tv_fb.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_kd.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dx.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dx.setBackgroundDrawable(null);
				tv_kd.setBackgroundDrawable(null);
				tv_fb.setBackgroundDrawable(null);
				break;
			case 2:
				tv_dx.setTextColor(getResources().getColor(R.color.bg_color_text_press));
				tv_kd.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dxjo.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dx.setBackgroundResource(R.drawable.mian_line_bg);
				tv_fb.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_fb.setBackgroundDrawable(null);
				tv_kd.setBackgroundDrawable(null);
				tv_dxjo.setBackgroundDrawable(null);
				break;
			case 3:
				tv_kd.setTextColor(getResources().getColor(R.color.bg_color_text_press));
				tv_fb.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dxjo.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dx.setTextColor(getResources().getColor(R.color.text_main_color));
				tv_dx.setBackgroundDrawable(null);
				tv_kd.setBackgroundResource(R.drawable.mian_line_bg);
				tv_fb.setBackgroundDrawable(null);
				tv_dxjo.setBackgroundDrawable(null);
				break;
			default:
				break;
			}
        }

		@Override
		protected void onResume() {
			super.onResume();
			// Restarts the countdown only when no timer exists, the screen was paused and the
			// network is up.
			if(AutoUpdate.isNetworkAvailable(this) && mc==null   && IsonPause){
				new GetInfoIssueTask().execute(lotId);
				IsonPause=false;
			}
		}

		@Override
		protected void onPause() {
			super.onPause();
			// Stops the timer so it cannot tick or reload while the screen is hidden; onResume
			// refetches the issue to get a fresh time.
			if(mc!=null){
				mc.cancel();
				mc=null;
			}
			IsonPause=true;
		}
		/**
		 * Pads each part to two digits and shows hours only when Hour > 0, e.g. 0h 5m 7s gives
		 * "05:07" and 1h 5m 7s gives "01:05:07"; Day is never shown.
		 */
		public synchronized String GetTimeString() {
			String tmp;
			if (Hour > 0)
			{
				tmp = new StringBuilder().append(Hour>=10?Hour:("0"+Hour)).append(":").append(Minute>=10?Minute:("0"+Minute)).append(":").append(Second>=10?Second:("0"+Second)).toString();
			}
			else
			{
				tmp = new StringBuilder().append(Minute>=10?Minute:("0"+Minute)).append(":").append(Second>=10?Second:("0"+Second)).toString();
			}
			return tmp;
		}
		
		
		// 验证时间
		public boolean CheckDate()
		{
			// Called when a one-minute timer ends: it refills Second and takes one minute from
			// Minute, Hour or Day, and returns false when nothing is left.
			boolean canGo = true;
			Second--;
			txt_Timer.setText(""+ GetTimeString());
			//相加
			Second += 59;

			// Borrows across units, e.g. Minute 0 and Hour 2 gives Hour 1 and Minute 59; with Hour
			// 0 and Day 1 it gives Day 0, Hour 23 and Minute 59.
			if (Minute <= 0)
			{
				if (Hour > 0)
				{
					--Hour;
					Minute += 59;
				}
				else if (Hour <= 0 && Day > 0)
				{
					--Day;
					Hour = 23;
					Minute = 59;
				}
				else
				{
					// Day, Hour and Minute are all used up, so the issue has closed.
					canGo = false;
				}
			}
			else
			{
				Minute--;
			}
			return canGo;
		}

		/**
		 * 初始化时间
		 */
		public void InitDate()
		{
			// EndTime and ClientTime are each parsed with the dashed or the slashed pattern,
			// chosen by whether the string contains "-".
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			try
			{
				Date Enddate;
		            //判断客户端返回的时间格式，取不同的日期解析类。
		            if (isusesinfo.EndTime.indexOf("-")>=0)
		            {
		            	Enddate = df.parse(isusesinfo.EndTime);
		            }
		            else
		            {
		                Enddate = df2.parse(isusesinfo.EndTime);
		            }

		            Date NowDate;
		            if (isusesinfo.ClientTime.indexOf("-")>=0)
		            {
		            	NowDate =df.parse(isusesinfo.ClientTime);
		            }
		            else
		            {
		                NowDate = df2.parse(isusesinfo.ClientTime);
		            }

					// Each unit is a plain difference of the calendar fields, so later units can
					// go negative and are fixed by borrowing; Second is left as it is, e.g. end
					// 10:05:20 and now 10:03:50 give Minute 2 and Second -30.
					Day = Enddate.getDate()-NowDate.getDate();
					if (Day < 0)
					{
						Day = CheckTime.InitDay(Day,NowDate.getMonth()+1,NowDate.getYear());
					}
					Hour = Enddate.getHours()-NowDate.getHours();
					if (Hour < 0)
					{
						Hour = CheckTime.InitHour(Hour,Day);
					}
					Minute = Enddate.getMinutes()-NowDate.getMinutes();
					if (Minute < 0)
					{
						if (Hour > 0)
						{
							--Hour;
							Minute += 60;
						}
						else if (Hour <= 0 && Day > 0)
						{
							--Day;
							Hour = 23;
							Minute += 60;
						}
					}
					Second = Enddate.getSeconds()-NowDate.getSeconds();
			}
			catch (ParseException e)
			{
				// On a parse failure the fields keep their previous values and the error is only
				// logged.
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.service", "_initDate"+ e.getMessage());
			}
		}
		 //倒计时类，
		public class myCountDown extends CountDownTimer {
			/**
			 * Each instance is created for at most about one minute plus a second; onFinish chains
			 * the next one.
			 */
			public myCountDown(long millisInFuture, long countDownInterval) {
				super(millisInFuture, countDownInterval);
			}

			@Override
			public void onFinish() {
				// Releases the finished timer before CheckDate decides whether a new one is
				// needed.
				if(mc!=null){
					mc.cancel();
					mc=null;
				}
				if(CheckDate()){
					txt_Timer.setText(GetTimeString()+"");
					mc = new myCountDown((Second + 1) * 1000, 1000);
					mc.start();
				}
				else {
					try {
						// An issue already closed at load time triggers a silent reload after 5 s;
						// otherwise the user is asked and the reload happens only on Confirm.
						if (flag) {
							new GetInfoIssueTask().execute(lotId);
						}else {
							new CustomDialog().issueBtnEndDialog(Syx5_rxChart.this, isusesinfo.Name,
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
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onTick(long millisUntilFinished) {
				// Integer division drops the remainder, e.g. 28500 ms left shows 28 s.
				Second=Integer.parseInt(df.format(millisUntilFinished/1000));//毫秒转换成秒
				txt_Timer.setText(GetTimeString()+"");
			}
		}
	 //获取彩种信息
    class GetInfoIssueTask extends AsyncTask<Integer,Integer,Boolean> {  
        @Override  
        protected void onPreExecute() {
            super.onPreExecute();
            // Cancels the running timer so a reload never leaves two countdowns updating the same
            // fields.
            if(mc!=null){
            	mc.cancel();
            	mc=null;
            }
            txt_issue.setText("距离--期截止:");
			txt_Timer.setText("--:--");
        }
        
        @Override  
        protected Boolean doInBackground(Integer... params) {
        	Boolean b;
        	try {

        		JSONObject param = new JSONObject();
        		JsonDataGetApi api = new JsonDataGetApi();
        		// LotteryID  彩种ID
        		param.put("LotteryID", params[0]);
        		JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
        		if(jboj!=null){
        			jboj = jboj.getJSONObject("GetIsusesInfoResult");
   					Gson gson = GsonApi.GetGSon();
   					isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
        			if (isusesinfo != null)
        			{
        				b = true;
        			}
        			else
        			{
        				b = false;
        			}
        		}
        		else
        		{
        			b = false;
        		}
         	}
        	catch (Exception e) {
         		b = false;

				new WrietSystemLog().WriteLog("britenex.Lottery", "GetInfoIssueTask:"+e.getMessage());

        	}
        	return b;
        }

        @Override 
        protected void onPostExecute(Boolean result) { 
        	if(result){
        		InitDate();
				// A negative remaining time with no days or hours left means the issue closed
				// before the load; tracing the earlier example (Minute 2, Second -30) instead
				// takes the else branch.
				if (Day==0 && Hour==0 && (Minute<0 || (Minute==0 && Second<0))) {
					flag=true;
					mc = new Syx5_rxChart.myCountDown(5000,1000);
					mc.start();
				}else {
					flag=false;
					// Shows only the last two characters of the issue name, e.g. a name ending in
					// "42" shows "42".
					txt_issue.setText("距离"+isusesinfo.Name.substring(isusesinfo.Name.length()-2)+"期截止:");
					if(Second>0){
						mc = new Syx5_rxChart.myCountDown((Second+1)*1000,1000);
						mc.start();
					}else{
						// A non-positive Second is normalised first: the -30 example becomes
						// Second 28 and Minute 1, and the timer runs for 29 s.
						if(CheckDate()){
							mc = new Syx5_rxChart.myCountDown((Second+1)*1000,1000);
							mc.start();
						}	
					}
					txt_Timer.setText(GetTimeString());
				}
        	}
        } 
    }
 // 获取XT走势图
	class GetXtChartTask extends AsyncTask <String, String, String>{

		
		protected String doInBackground(String... params) {
			JSONObject jobj = null;
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray JarrayDatas=new JSONArray();
			JSONArray array = new JSONArray();;
			JSONArray array_MaxMiss = new JSONArray();;
			JSONArray array_maxSeries = new JSONArray();;
			JSONArray array_OpenTime = new JSONArray();;
			
			try {
				// Only lottery ids 70, 87, 78 and 62 map to a chart key; any other id leaves jobj
				// null, so the lists are not touched and the adapter gets their previous contents.
				if(lotId==70){			//jx	
					jobj = api.getChartObject("syx5jx","rx", sign,param);
				}else if(lotId==87){     //sh
					jobj = api.getChartObject("syx5sh","rx", sign,param);
				}else if(lotId==78){     //gd
					jobj = api.getChartObject("syx5gd","rx", sign,param);
				}else if(lotId==62){     //山东 sd
					jobj = api.getChartObject("syx5sd","rx", sign,param);
				}	
				if (jobj!=null) {
					list.clear();
					list_bottom.clear();
					JarrayDatas = jobj.getJSONArray("datas");
					array_MaxMiss = jobj.getJSONArray("maxMiss");
					array_OpenTime = jobj.getJSONArray("openTimes");
					array_maxSeries = jobj.getJSONArray("maxSeries");
					 // Takes the last IssueCount rows, e.g. 120 rows with IssueCount 50 read
					 // indexes 70 to 119.
					 for (int i=JarrayDatas.length()-IssueCount;i<JarrayDatas.length();i++) {
						  info=new Syx5ChartInfo();
						  array = JarrayDatas.getJSONArray(i);
						  info.setIssue(array.get(0).toString());
						  // Each column holds a bracketed list; the brackets are removed and the
						  // rest is split on commas, e.g. "[1,2,3]" gives {"1","2","3"}, and
						  // columns 0, 2, 3, 4 and 5 are read.
						  info.setKuChart(array.get(5).toString().replace("[", "").replace("]", "").split(","));
						  info.setJoChar(array.get(3).toString().replace("[", "").replace("]", "").split(","));
						  info.setDxChar(array.get(4).toString().replace("[", "").replace("]", "").split(","));
						  info.setFbChart(array.get(2).toString().replace("[", "").replace("]", "").split(","));
						  list.add(info);
					 }
					 //底部的操作
					 infoBottom=new Syx5ChartInfo();
					 // The bottom rows keep separate statistics per range: entry 0 is used for 50
					 // issues and entry 1 for any other count.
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
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override 
        protected void onPostExecute(String result) { 
        	super.onPostExecute(result);
        	// Runs on the UI thread after the fetch and passes the refreshed lists to the adapter
        	// even if the fetch failed, then closes the loading dialog.
        	xpa.setdata(1, list,list_bottom);
        	dialog.dismiss();
        	
		}
	}
}
