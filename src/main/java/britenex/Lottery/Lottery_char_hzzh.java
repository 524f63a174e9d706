/*
 * Shows a trend chart of per-issue sums for the lottery id given in the intent, plus a countdown
 * to the current issue's deadline. onCreate wires a ListView with a footer of sixteen-column
 * statistics and starts two background tasks. MyTask fills shared lists with chart rows and footer
 * statistics, and its onPostExecute hands them to the adapter and footer. GetInfoIssueTask fetches
 * the current issue, and InitDate turns its end and client times into the Day/Hour/Minute/Second
 * fields. Each myCountDown covers a stretch of seconds and CheckDate then borrows the next minute;
 * when time runs out the issue is fetched again, or a dialog offers to fetch it.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.Adapter.Chart_hzAdapter;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.ChartInfo;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.trend.K3_hzChartHorizontal;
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
 * k3和值走势图
 */
public class Lottery_char_hzzh extends Activity
{
	/**
	 * Static, so the 50 or 100 picked in the settings dialog outlives this activity and applies to
	 * the next chart opened in the same process. MyTask uses it both to trim rows and to pick the
	 * footer statistics.
	 */
	private static int IssueCount = 50;
	private Button btn_finish;
	private TextView txt_issue, mSetting;
	/**
	 * Chart rows from the latest MyTask run; MyTask clears and refills it on a background thread,
	 * and onPostExecute passes it to the adapter.
	 */
	private List<ChartInfo> list = new ArrayList<ChartInfo>();
	/**
	 * Sum of the three drawn numbers for each row, in the same order as list.
	 */
	private List<Integer> list_hz = new ArrayList<Integer>();
	private Chart_hzAdapter adapter;
	private ListView listView;
	ChartInfo info;
	ChartInfo infoBottom;
	/**
	 * Horizontal scroll views that onScrollChanged moves together; onCreate seeds it with the
	 * header and footer scrollers.
	 */
	protected List<K3_hzChartHorizontal> mHScrollViews = new ArrayList<K3_hzChartHorizontal>();
	public HorizontalScrollView mTouchView;
	/**
	 * Lottery id from the launching intent; MyTask maps 84, 85, 86, 89 and 90 to chart feeds, and
	 * GetInfoIssueTask sends it as LotteryID.
	 */
	private int lotId = 0;
	/**
	 * The countdown in progress, or null; GetInfoIssueTask.onPreExecute, onPause and onFinish
	 * cancel and null it before a new one takes its place.
	 */
	private myCountDown mc = null;
	private Dialog Mydialog;
	private TextView txt_Timer;
	/**
	 * Current issue parsed by GetInfoIssueTask; InitDate reads its end and client times, and the
	 * issue label and the end dialog use its Name.
	 */
	private IsusesInfo isusesinfo = null;
	/**
	 * Time left until the issue ends, split into parts; InitDate sets them, CheckDate and onTick
	 * step them down and GetTimeString prints them. Minute and Second can be negative while a
	 * borrow is still pending.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	/**
	 * Set by onPause only when it cancelled a running timer, so onResume knows to fetch the issue
	 * again.
	 */
	private Boolean IsonPause = false;
	/**
	 * True when the fetched issue was already past its deadline; when the countdown runs out it
	 * makes onFinish refetch silently instead of showing the end-of-issue dialog.
	 */
	private boolean flag = false;
	/**
	 * Used by onTick; the value it formats is already a whole number of seconds, so the pattern
	 * only turns it into digits.
	 */
	DecimalFormat df = new DecimalFormat("#");
	LinearLayout linera_ebt;
	/**
	 * Holds at most one ChartInfo, with the footer statistics chosen for IssueCount.
	 */
	private List<ChartInfo> list_bottom = new ArrayList<ChartInfo>();
	private CheckedTextView issue50;
	private CheckedTextView issue100;
	HolderViewEbt holderebt;
	LayoutInflater inflater;

	/**
	 * Scrolls each registered horizontal view to the same offset, so the header, the footer and
	 * any view added through addHViews stay aligned.
	 */
	public void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		for (K3_hzChartHorizontal scrollView : mHScrollViews)
		{
			scrollView.smoothScrollTo(l, t);
		}
	}

	/*
	 * 添加需要联动的HsView
	 */
	public void addHViews(final K3_hzChartHorizontal hScrollView)
	{
		if (!mHScrollViews.isEmpty())
		{
			int size = mHScrollViews.size();
			K3_hzChartHorizontal scrollView = mHScrollViews.get(size - 1);
			final int scrollX = scrollView.getScrollX();
			// 新加入的视图滚动到与已有视图相同的横向位置
			if (scrollX != 0)
			{
				// The scroll is posted to the list's message queue, so it runs later on the UI
				// thread instead of during this call.
				listView.post(new Runnable()
				{
					@Override
					public void run()
					{
						hScrollView.scrollTo(scrollX, 0);
					}
				});
			}
		}
		// Added only after the check, so the scrollX read above comes from the previous last view,
		// never from this new one.
		mHScrollViews.add(hScrollView);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_k3_hzchar);
		MyApplication.getInstance().addActivity(this);

		btn_finish = (Button) findViewById(R.id.k3_hzchart_finish);
		inflater = LayoutInflater.from(this);
		// Must run after inflater is set and before the footer's scroll view is looked up below,
		// since both depend on linera_ebt.
		initfootview();

		K3_hzChartHorizontal headerScroll = (K3_hzChartHorizontal) findViewById(R.id.item_scroll_title);
		K3_hzChartHorizontal bottomscroll = (K3_hzChartHorizontal)linera_ebt.findViewById(R.id.item_scroll_bottom);

		// Header and footer scrollers are registered directly; other scrollers join later through
		// addHViews.
		mHScrollViews.add(headerScroll);
		mHScrollViews.add(bottomscroll);

		txt_issue = (TextView) findViewById(R.id.chart_k3hz_issue);
		txt_Timer = (TextView) findViewById(R.id.chart_k3hz_time);

		// The launching intent has to carry extras; getInt returns 0 when lotId is missing, and 0
		// matches no chart feed in MyTask.
		lotId = getIntent().getExtras().getInt("lotId");

		listView = (ListView) findViewById(R.id.k3_main_char_listh);

		adapter = new Chart_hzAdapter(this);
		// Added before setAdapter, so the list already knows of the footer when the adapter is
		// set.
		listView.addFooterView(linera_ebt);
		mSetting=(TextView)findViewById(R.id.chart_k3_hz_setting);
		listView.setAdapter(adapter);
		listView.setDivider(null);
		// list is always empty at this point, so the footer starts hidden until MyTask has rows
		// and statistics.
		if (list.size() < 1)
		{
			linera_ebt.setVisibility(View.GONE);
		}
		// The two tasks are independent: chart rows and the current issue are fetched separately,
		// and each task updates its own views.
		new MyTask().execute("");
		new GetInfoIssueTask().execute(lotId);
		btn_finish.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Lottery_char_hzzh.this.finish();
			}
		});
		mSetting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				initDailog();
				
			}
		});
	}
	
	/**
	 * 初始化弹出框
	 */
	private void initDailog(){
		View dialog_View = null;
		// A new dialog view is inflated on each tap, so issue50 and issue100 point at the views of
		// the latest dialog.
		dialog_View = this.getLayoutInflater().inflate(R.layout.chart_issue_setting, null, false);
		issue50=(CheckedTextView)dialog_View.findViewById(R.id.chart_setting50);
		issue100=(CheckedTextView)dialog_View.findViewById(R.id.chart_setting100);
		Mydialog = new Dialog(this, R.style.MyDialog);
		Mydialog.setContentView(dialog_View);
		Mydialog.show();
		Mydialog.setCancelable(true);
		Mydialog.setCanceledOnTouchOutside(true);
		// Marks the option matching the current IssueCount before the user picks one.
		setting(IssueCount);
		issue50.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Picking an option reloads the chart even when it is already selected; MyTask
				// then trims rows and picks footer statistics for the new count.
				IssueCount=50;
				setting(IssueCount);
				
				new MyTask().execute("");
				Mydialog.dismiss();
				
			}
		});
		issue100.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				IssueCount=100;
				setting(IssueCount);
				new MyTask().execute("");
				Mydialog.dismiss();
				
			}
		});
	}
	
	/**
	 * 选中指定的期数
	 * @param count
	 */
	private void setting(int count){
		// Any count other than 50 marks the 100 option.
		if (count == 50)
		{
			issue50.setChecked(true);
			issue100.setChecked(false);
		} 
		else
		{
			issue50.setChecked(false);
			issue100.setChecked(true);
		}
	}

	/**
	 * 设置footView 的各项数值
	 */
	private void setfootView(List<ChartInfo> listBottom){
		// Reads only the first ChartInfo in listBottom; each of its three arrays needs at least
		// sixteen entries, one per footer column, or an index exception is thrown. MyTask stores
		// the 50- or 100-issue statistics in these _fifty arrays, whichever count is chosen.
		holderebt.OPenTime_num1.setText(listBottom.get(0).getOpenTime_fifty()[0]);
		holderebt.OPenTime_num2.setText(listBottom.get(0).getOpenTime_fifty()[1]);
		holderebt.OPenTime_num3.setText(listBottom.get(0).getOpenTime_fifty()[2]);
		holderebt.OPenTime_num4.setText(listBottom.get(0).getOpenTime_fifty()[3]);

		holderebt.OPenTime_num5.setText(listBottom.get(0).getOpenTime_fifty()[4]);
		holderebt.OPenTime_num6.setText(listBottom.get(0).getOpenTime_fifty()[5]);
		holderebt.OPenTime_num7.setText(listBottom.get(0).getOpenTime_fifty()[6]);
		holderebt.OPenTime_num8.setText(listBottom.get(0).getOpenTime_fifty()[7]);
		holderebt.OPenTime_num9.setText(listBottom.get(0).getOpenTime_fifty()[8]);
		holderebt.OPenTime_num10.setText(listBottom.get(0).getOpenTime_fifty()[9]);
		holderebt.OPenTime_num11.setText(listBottom.get(0).getOpenTime_fifty()[10]);
		holderebt.OPenTime_num12.setText(listBottom.get(0).getOpenTime_fifty()[11]);
		holderebt.OPenTime_num13.setText(listBottom.get(0).getOpenTime_fifty()[12]);
		holderebt.OPenTime_num14.setText(listBottom.get(0).getOpenTime_fifty()[13]);
		holderebt.OPenTime_num15.setText(listBottom.get(0).getOpenTime_fifty()[14]);
		holderebt.OPenTime_num16.setText(listBottom.get(0).getOpenTime_fifty()[15]);
		holderebt.maxMiss_num1.setText(listBottom.get(0).getMaxMiss_fifty()[0]);
		holderebt.maxMiss_num2.setText(listBottom.get(0).getMaxMiss_fifty()[1]);
		holderebt.maxMiss_num3.setText(listBottom.get(0).getMaxMiss_fifty()[2]);
		holderebt.maxMiss_num4.setText(listBottom.get(0).getMaxMiss_fifty()[3]);
		holderebt.maxMiss_num5.setText(listBottom.get(0).getMaxMiss_fifty()[4]);
		holderebt.maxMiss_num6.setText(listBottom.get(0).getMaxMiss_fifty()[5]);
		holderebt.maxMiss_num7.setText(listBottom.get(0).getMaxMiss_fifty()[6]);
		holderebt.maxMiss_num8.setText(listBottom.get(0).getMaxMiss_fifty()[7]);
		holderebt.maxMiss_num9.setText(listBottom.get(0).getMaxMiss_fifty()[8]);
		holderebt.maxMiss_num10.setText(listBottom.get(0).getMaxMiss_fifty()[9]);
		holderebt.maxMiss_num11.setText(listBottom.get(0).getMaxMiss_fifty()[10]);
		holderebt.maxMiss_num12.setText(listBottom.get(0).getMaxMiss_fifty()[11]);
		holderebt.maxMiss_num13.setText(listBottom.get(0).getMaxMiss_fifty()[12]);
		holderebt.maxMiss_num14.setText(listBottom.get(0).getMaxMiss_fifty()[13]);
		holderebt.maxMiss_num15.setText(listBottom.get(0).getMaxMiss_fifty()[14]);
		holderebt.maxMiss_num16.setText(listBottom.get(0).getMaxMiss_fifty()[15]);
		holderebt.maxSeries_num1.setText(listBottom.get(0).getMaxSeries_fifty()[0]);
		holderebt.maxSeries_num2.setText(listBottom.get(0).getMaxSeries_fifty()[1]);
		holderebt.maxSeries_num3.setText(listBottom.get(0).getMaxSeries_fifty()[2]);
		holderebt.maxSeries_num4.setText(listBottom.get(0).getMaxSeries_fifty()[3]);
		holderebt.maxSeries_num5.setText(listBottom.get(0).getMaxSeries_fifty()[4]);
		holderebt.maxSeries_num6.setText(listBottom.get(0).getMaxSeries_fifty()[5]);
		holderebt.maxSeries_num7.setText(listBottom.get(0).getMaxSeries_fifty()[6]);
		holderebt.maxSeries_num8.setText(listBottom.get(0).getMaxSeries_fifty()[7]);
		holderebt.maxSeries_num9.setText(listBottom.get(0).getMaxSeries_fifty()[8]);
		holderebt.maxSeries_num10.setText(listBottom.get(0).getMaxSeries_fifty()[9]);
		holderebt.maxSeries_num11.setText(listBottom.get(0).getMaxSeries_fifty()[10]);
		holderebt.maxSeries_num12.setText(listBottom.get(0).getMaxSeries_fifty()[11]);
		holderebt.maxSeries_num13.setText(listBottom.get(0).getMaxSeries_fifty()[12]);
		holderebt.maxSeries_num14.setText(listBottom.get(0).getMaxSeries_fifty()[13]);
		holderebt.maxSeries_num15.setText(listBottom.get(0).getMaxSeries_fifty()[14]);
		holderebt.maxSeries_num16.setText(listBottom.get(0).getMaxSeries_fifty()[15]);
	
	
	}
	/**
	 * Inflates the footer once and binds its 48 text views, three rows of sixteen, which
	 * setfootView later fills from the openTimes, maxMiss and maxSeries arrays of the chart
	 * response.
	 */
	private void initfootview(){
		
		holderebt=new HolderViewEbt();
		
		linera_ebt = (LinearLayout) inflater.inflate(R.layout.footview_k3hz, null);
		
		holderebt.OPenTime_num1=(TextView)linera_ebt.findViewById(R.id.ff_open_text_01);
		holderebt.OPenTime_num2=(TextView)linera_ebt.findViewById(R.id.ff_open_text_02);
		holderebt.OPenTime_num3=(TextView)linera_ebt.findViewById(R.id.ff_open_text_03);
		holderebt.OPenTime_num4 =(TextView)linera_ebt.findViewById(R.id.ff_open_text_04);
		holderebt.OPenTime_num5 =(TextView)linera_ebt.findViewById(R.id.ff_open_text_05);
		holderebt.OPenTime_num6 =(TextView)linera_ebt.findViewById(R.id.ff_open_text_06);
		holderebt.OPenTime_num7 =(TextView)linera_ebt.findViewById(R.id.ff_open_text_07);
		holderebt.OPenTime_num8 =(TextView)linera_ebt.findViewById(R.id.ff_open_text_08);
		holderebt.OPenTime_num9 =(TextView)linera_ebt.findViewById(R.id.ff_open_text_09);
		holderebt.OPenTime_num10=(TextView)linera_ebt.findViewById(R.id.ff_open_text_10);
		holderebt.OPenTime_num11=(TextView)linera_ebt.findViewById(R.id.ff_open_text_11);
		holderebt.OPenTime_num12=(TextView)linera_ebt.findViewById(R.id.ff_open_text_12);
		holderebt.OPenTime_num13=(TextView)linera_ebt.findViewById(R.id.ff_open_text_13);
		holderebt.OPenTime_num14=(TextView)linera_ebt.findViewById(R.id.ff_open_text_14);
		holderebt.OPenTime_num15=(TextView)linera_ebt.findViewById(R.id.ff_open_text_15);
		holderebt.OPenTime_num16=(TextView)linera_ebt.findViewById(R.id.ff_open_text_16);
		holderebt.maxMiss_num1=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_01);
		holderebt.maxMiss_num2=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_02);
		holderebt.maxMiss_num3=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_03);
		holderebt.maxMiss_num4=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_04);
		holderebt.maxMiss_num5=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_05);
		holderebt.maxMiss_num6=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_06);
		holderebt.maxMiss_num7=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_07);
		holderebt.maxMiss_num8=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_08);
		holderebt.maxMiss_num9=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_09);
		holderebt.maxMiss_num10=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_10);
		holderebt.maxMiss_num11=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_11);
		holderebt.maxMiss_num12=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_12);
		holderebt.maxMiss_num13=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_13);
		holderebt.maxMiss_num14=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_14);
		holderebt.maxMiss_num15=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_15);
		holderebt.maxMiss_num16=(TextView)linera_ebt.findViewById(R.id.ff_maxmiss_text_16);
		holderebt.maxSeries_num1=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text01);
		holderebt.maxSeries_num2=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text02);
		holderebt.maxSeries_num3=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text03);
		holderebt.maxSeries_num4=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text04);
		holderebt.maxSeries_num5=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text05);
		holderebt.maxSeries_num6=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text06);
		holderebt.maxSeries_num7=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text07);
		holderebt.maxSeries_num8=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text08);
		holderebt.maxSeries_num9=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text09);
		holderebt.maxSeries_num10=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text10);
		holderebt.maxSeries_num11=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text11);
		holderebt.maxSeries_num12=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text12);
		holderebt.maxSeries_num13=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text13);
		holderebt.maxSeries_num14=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text14);
		holderebt.maxSeries_num15=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text15);
		holderebt.maxSeries_num16=(TextView)linera_ebt.findViewById(R.id.ff_maxseries_text16);
	}
	/**
	 * Plain holder for the footer's text views, so setfootView can reach them without repeated
	 * lookups.
	 */
	class HolderViewEbt{
		
	private TextView OPenTime_num1;
	private TextView OPenTime_num2;
	private TextView OPenTime_num3;
	private TextView OPenTime_num4;
	private TextView OPenTime_num5;
	private TextView OPenTime_num6;
	private TextView OPenTime_num7;
	private TextView OPenTime_num8;
	private TextView OPenTime_num9;
	private TextView OPenTime_num10;
	private TextView OPenTime_num11;
	private TextView OPenTime_num12;
	private TextView OPenTime_num13;
	private TextView OPenTime_num14;
	private TextView OPenTime_num15;
	private TextView OPenTime_num16;
	private TextView maxMiss_num1;
	private TextView maxMiss_num2;
	private TextView maxMiss_num3;
	private TextView maxMiss_num4;
	private TextView maxMiss_num5;
	private TextView maxMiss_num6;
	private TextView maxMiss_num7;
	private TextView maxMiss_num8;
	private TextView maxMiss_num9;
	private TextView maxMiss_num10;
	private TextView maxMiss_num11;
	private TextView maxMiss_num12;
	private TextView maxMiss_num13;
	private TextView maxMiss_num14;
	private TextView maxMiss_num15;
	private TextView maxMiss_num16;
	private TextView maxSeries_num1;
	private TextView maxSeries_num2;
	private TextView maxSeries_num3;
	private TextView maxSeries_num4;
	private TextView maxSeries_num5;
	private TextView maxSeries_num6;
	private TextView maxSeries_num7;
	private TextView maxSeries_num8;
	private TextView maxSeries_num9;
	private TextView maxSeries_num10;
	private TextView maxSeries_num11;
	private TextView maxSeries_num12;
	private TextView maxSeries_num13;
	private TextView maxSeries_num14;
	private TextView maxSeries_num15;
	private TextView maxSeries_num16;
	
	
	
		
	}

	/**
	 * Downloads the chart for lotId and rebuilds list, list_hz and list_bottom in the background;
	 * onPostExecute then refreshes the list and the footer on the UI thread.
	 */
	class MyTask extends AsyncTask<String, String, String>
	{
		
	
		@Override
		protected String doInBackground(String... arg0)
		{
			JSONObject jobj = null;
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array = new JSONArray();
			JSONArray array_MaxMiss = new JSONArray();
			JSONArray array_OpenTime = new JSONArray();
			JSONArray array_maxSeries = new JSONArray();
			try
			{
				// Only these five ids select a feed; any other id leaves jobj null, so the lists
				// keep their earlier contents and onPostExecute shows them again.
				if (lotId == 84)
				{
					jobj = api.getChartObject("k3jl", "hzzs", "1", param);
				} else if (lotId == 85)
				{
					jobj = api.getChartObject("k3ah", "hzzs", "1", param);
				} else if (lotId == 86)
				{
					jobj = api.getChartObject("k3js", "hzzs", "1", param);
				} else if (lotId == 89)
				{
					jobj = api.getChartObject("k3gx", "hzzs", "1", param);
				} else if (lotId == 90)
				{
					jobj = api.getChartObject("k3hb", "hzzs", "1", param);
				}

				if (jobj != null)
				{
					String[] str;
					// The lists are cleared before parsing, so a JSONException partway through
					// leaves only the rows parsed so far.
					list.clear();
					list_hz.clear();
					list_bottom.clear();
					array = jobj.getJSONArray("datas");
					array_MaxMiss = jobj.getJSONArray("maxMiss");
					array_OpenTime = jobj.getJSONArray("openTimes");
					array_maxSeries = jobj.getJSONArray("maxSeries");
					// 不够的，有多少显示多少
					for (int i = Math.max(0, array.length() -IssueCount) ; i < array.length(); i++)
					{
						// With 120 rows and IssueCount 50 the loop reads indexes 70 to 119, the
						// last 50; with 30 rows it starts at 0.
						info = new ChartInfo();
						// Each row is an array: index 0 the issue, 1 the drawn numbers, 2 the
						// per-column chart values. Nested arrays are flattened by stripping
						// brackets and splitting on commas.
						JSONArray array2 = array.getJSONArray(i);
						info.setIssue(array2.get(0).toString());
						info.setHzChar(array2.get(2).toString().replace("[", "").replace("]", "").split(","));
						info.setLotNum(array2.get(1).toString().replace("[", "").replace("]", "").split(","));

						// Example: numbers [2,3,5] become 2,3,5, then the strings 2, 3 and 5, and
						// ball is 10.
						str = array2.get(1).toString().replace("[", "").replace("]", "").split(",");
						int ball = Integer.parseInt(str[0]) + Integer.parseInt(str[1]) + Integer.parseInt(str[2]);
						list_hz.add(ball);
						list.add(info);
					}
					infoBottom = new ChartInfo();
					// Each statistics array holds one entry per count: index 0 when 50 issues are
					// shown, index 1 otherwise. Both cases fill the same _fifty setters.
					if (IssueCount == 50)
					{
						infoBottom.setOpenTime_fifty(array_OpenTime.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxMiss_fifty(array_MaxMiss.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxSeries_fifty(array_maxSeries.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
					} else
					{
						infoBottom.setOpenTime_fifty(array_OpenTime.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxMiss_fifty(array_MaxMiss.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
						infoBottom.setMaxSeries_fifty(array_maxSeries.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
					}
					list_bottom.add(infoBottom);
				}
			} catch (JSONException e)
			{
				// On a JSON error the task still ends normally, so onPostExecute runs with
				// whatever the lists hold.
				e.printStackTrace();
				return null;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result)
		{
			adapter.setData(list, 10);
			// Position list.size() is the footer, just after the last row, so the view jumps to
			// the bottom.
			listView.setSelection(list.size());
			// The footer appears only with at least two rows and a statistics entry; a later load
			// never hides it again.
			if (list.size() > 1&&list_bottom.size()>0)
			{
				linera_ebt.setVisibility(View.VISIBLE);
				setfootView(list_bottom);
				
			}
			
			super.onPostExecute(result);
		}
	}

	/**
	 * 取得期号
	 *
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			// Any running countdown is stopped first, so only one timer updates txt_Timer; the
			// placeholder texts stay until onPostExecute has new times.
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
			Boolean b;
			try
			{
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				// Posts the lottery id to GetIsusesInfo and reads the nested GetIsusesInfoResult
				// object into isusesinfo with the app's Gson.
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null)
				{
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
					if(isusesinfo != null)
						b=true;
					else
						b=false;
				} else
				{
					b = false;
				}
			} catch (Exception e)
			{
				// Any failure, in the network or in parsing, is logged and reported as false, so
				// onPostExecute starts no timer.
				new WrietSystemLog().WriteLog("britenex.Lottery", "GetInfoIssueTask:" + e.getMessage());
				b= false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// A screen closed before the issue came starts no timer that nothing would cancel.
			if(result && !isFinishing())
			{
				InitDate();
				// Day and Hour are zero and Minute is negative, or Minute is zero and Second is
				// negative, so the deadline has already passed.
				// A 5 s timer runs and then its onFinish fetches the next issue, because flag is
				// true.
				if(Day==0&&Hour==0&&(Minute<0||(Minute==0&&Second<0))){
					flag=true;
					mc=new myCountDown(5000, 1000);
					mc.start();
				}else{
					flag=false;
					// Only the last two characters of Name go into the label, so Name must have at
					// least two characters.
					txt_issue.setText("距离"+isusesinfo.Name.substring(isusesinfo.Name.length()-2)+"期截止:");
					// With seconds left in the current minute, the first timer covers just those;
					// otherwise CheckDate borrows a minute first. Example: end 10:05:20 and client
					// 10:03:50 give Minute 2, Second -30; CheckDate makes it Minute 1, Second 28,
					// and the timer runs 29 s.
					if(Second>0)
					{
						mc = new myCountDown((Second+1) * 1000, 1000);
						mc.start();
					}else{
						// If CheckDate has nothing left to borrow, no timer starts for this issue.
						if(CheckDate())
						{
							mc = new myCountDown((Second+1) * 1000, 1000);
							mc.start();
						}
					}
					// Shows the starting time at once, before the timer's first tick.
					txt_Timer.setText(GetTimeString());					
				}
			}
		}
	}

	/**
	 * 检查日期
	 */
	public boolean CheckDate()
	{
		// Steps the clock into the next minute once the seconds run out. Second drops by one, is
		// shown, then gains 59, a net +58, so a Second of 1 becomes 59. A minute is then taken
		// from Minute, or borrowed from Hour or Day. It returns false only when Minute is at most
		// 0 and neither Hour nor Day is above 0.
		boolean b=true;
		Second--;
		txt_Timer.setText(GetTimeString() + "");
		Second = Second + 59;
		if (Minute <= 0)
		{
			if(Hour>0)
			{
				Hour--;
				// Taking an hour leaves 59 more minutes: Hour 1, Minute 0 becomes Hour 0, Minute
				// 59.
				Minute += 59;
			} else if(Hour<=0&&Day>0)
			{
				Day--;
				Hour = 23;
				Minute = 59;
			}
			else
			{
				b=false;
			}
		}else{
			Minute--;
		}
		return b;
	}

	/**
	 * 初始化时间
	 */
	public void InitDate()
	{
		// Times come as yyyy-MM-dd or yyyy/MM/dd with a 24-hour clock; a dash anywhere in the
		// string selects the first pattern.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try
		{
			Date Enddate = null;
			Date NowDate = null;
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
			
			Log.i("time", "isusesinfo.EndTime:"+isusesinfo.EndTime);
			Log.i("time", "isusesinfo.EndTime:"+isusesinfo.ClientTime);
			
			// The gap is taken field by field from the Date getters, not from the millisecond
			// difference. Negative day and hour gaps are corrected by CheckTime, which receives a
			// 1-based month and the year minus 1900 as getYear returns it.
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0)
			{
				Day=CheckTime.InitDay(Day, NowDate.getMonth() + 1, NowDate.getYear());
			}
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0)
			{
				Hour=CheckTime.InitHour(Hour, Day);
			}
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			// A negative minute gap borrows an hour, or a day when no hour is left. With Day and
			// Hour both 0 it stays negative, which onPostExecute treats as a passed deadline; for
			// example, end 10:05 and client 10:06 give Minute -1.
			if (Minute < 0)
			{
				if(Hour>0)
				{
					Hour--;
					Minute += 60;
				} else if(Hour<=0&&Day>0)
				{
					Day--;
					Hour = 23;
					Minute += 60;
				}
			} 
			// Seconds are never borrowed here and may be negative; onPostExecute handles that
			// through CheckDate.
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e)
		{
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "_initDate" + e.getMessage());
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the countdown while the screen is in the background; IsonPause is set only if a
		// countdown was running.
		if (mc != null)
		{
			mc.cancel();
			mc = null;
			IsonPause = true;
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// A timer that onPause cancelled starts again from a fresh issue fetch.
		if (mc == null && IsonPause)
		{
			new GetInfoIssueTask().execute(lotId);
			IsonPause = false;
		}
	}

	public synchronized String GetTimeString()
	{
		String tmp = "";
		// Hours appear only when Hour is above 0, and Day is never shown. Each part is padded to
		// two digits, so Hour 1, Minute 5, Second 9 gives 01:05:09, and with Hour 0 it gives
		// 05:09.
		if (Hour > 0)
		{
			tmp = (Hour >= 10 ? Hour + "" : "0" + Hour) + ":" + (Minute >= 10 ? Minute + "" : "0" + Minute) + ":"
					+ (Second >= 10 ? Second + "" : "0" + Second);
		} else
		{
			tmp = (Minute >= 10 ? Minute + "" : "0" + Minute) + ":" + (Second >= 10 ? Second + "" : "0" + Second);
		}
		return tmp;
	}

	//计时器
	public class myCountDown extends CountDownTimer
	{
		/**
		 * Each instance covers one stretch of seconds, ticking every countDownInterval ms;
		 * onFinish starts the next one after CheckDate has stepped the clock.
		 */
		public myCountDown(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish()
		{
			// Drops the finished timer, so mc never points at a stopped one while the next is set
			// up.
			if (mc != null)
			{
				mc.cancel();
				mc = null;
			}
			// CheckDate both steps into the next minute and tells whether any time is left.
			if(CheckDate())
			{
				txt_Timer.setText(GetTimeString() + "");
				mc = new myCountDown((Second+1) * 1000, 1000);
				mc.start();
			}
			else
			{
				try
				{
					if(flag)
					{
						// The 5 s wait started by onPostExecute always ends here: with Day and
						// Hour 0 and Minute at most 0, CheckDate returns false.
						new GetInfoIssueTask().execute(lotId);
						
					}else{
						// Confirm fetches the next issue, which restarts the countdown; Cancel
						// leaves no timer running.
						CustomDialog customdialog = new CustomDialog();
						customdialog.issueBtnEndDialog(Lottery_char_hzzh.this,isusesinfo.Name, new CustomDialog.BtnClick()
						{
							@Override
							public void Confirm()
							{
								new GetInfoIssueTask().execute(lotId);
							}
							@Override
							public void Cancel()
							{
								return;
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
			// Example: with 58999 ms left, integer division gives 58, so the display shows whole
			// seconds counting down.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
			txt_Timer.setText(GetTimeString()+"");
		}
	}

}
