/*
 * Shows draw results for the lottery ID passed in the launching intent, for one chosen date, as a
 * paged list with four play tabs. At start it makes sure a SQLite cache table exists, reads the
 * lottery ID and today's date, and then GetReturnData looks for a cached JSON array stored for
 * that ID and date. On a hit the cached text is parsed straight into mlist. On a miss GetDataTask
 * posts the date and page to the server, fills the same mlist, and stores the first page's raw
 * array as the cache row. A list footer asks for the next page while the last batch held COUNT
 * rows, and tab clicks only rebuild the adapter over the rows already loaded.
 */
package britenex.DrawNotice;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.Adapter.notice_jc_listviewAdapter;
import britenex.Server.JsonDataGetApi;
import britenex.myClass.AutoUpdate;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

//竟彩开奖公告
public class Notice_jcClassify extends Activity {
	/**
	 * Index 0 to 3 of the highlighted play tab. InitData and a date change reset it to 0.
	 */
	public static int Flag = 0;
	private TextView textView_return;
	/**
	 * Next page number sent to the server. GetReturnData resets it to 1, and each parsed batch
	 * adds MyCount / COUNT: a full batch of 15 adds 1, while 9 rows add 0, so the same page would
	 * be requested again.
	 */
	private int page = 1;// 当前是第几页
	/**
	 * Row count of the last parsed batch, from cache or server, compared with COUNT to decide
	 * whether the footer stays attached.
	 */
	private int MyCount = 0;

	// 玩法切换
	private TextView txt_playway1;
	private TextView txt_playway2;
	private TextView txt_playway3;
	private TextView txt_playway4;
	private TextView txt_time;
	private TextView txt_title;
	/**
	 * Unpadded year-month-day text. It seeds the date picker when split on "-", is sent as the
	 * request's Date and is stored in the cache's time column.
	 */
	private String date = "";

	private ListView listview;
	private LinearLayout layout_NoData;

	/**
	 * Whether foot_linearLayout is currently attached to listview, so the footer is removed or
	 * added at most once per state change. It starts true because InitUI attaches the footer.
	 */
	private Boolean FootIsShow = true;
	private static final int COUNT = 15;// 每页显示条数
	private int LotteryID = 0;

	/**
	 * Rows shown by the adapter, each a map from JSON field name to value. Cache parsing, the
	 * background task and every adapter built here share this one list.
	 */
	public List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map = null;
	private ProgressDialog dialog = null;
	private LinearLayout foot_linearLayout = null;
	private LayoutInflater inflater = null;
	private LinearLayout foot_progress = null;
	private TextView foot_txt = null;

	private notice_jc_listviewAdapter adapter;

	private SQLiteDatabase mSqliteDatabase;
	private dbHelper dbhelp;
	private Cursor cursor;
	/**
	 * Raw first-page array text from the server, written by insert as the cached content.
	 */
	private String JsonString = "";// 接口返回字段
	private String TableName = "notice_jcclassify";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_jcclassify);
		MyApplication.getInstance().addActivity(this);
		if (AutoUpdate.isNetworkAvailable(this)) {
			dbhelp = new dbHelper(this);
			CreateTable(TableName);
			InitData();
			InitUI();
			BindPlayWay(Flag);
			GetReturnData();
			InitListener();
		} else {
			AutoUpdate.showNetWorkDialog(Notice_jcClassify.this);
		}
	}

	/**
	 * The date text opens a picker seeded from date. Each tab sets Flag, restyles the tabs and
	 * sets a new adapter over the same mlist without fetching again.
	 */
	private class onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.notice_jcclassify_txt_time:
				// The picker takes a zero-based month, so 1 is subtracted from the month part
				// parsed out of date.
				DateDialog = new DatePickerDialog(Notice_jcClassify.this,
						dateListener, Integer.parseInt(date.split("\\-")[0]),
						Integer.parseInt(date.split("\\-")[1]) - 1, Integer
								.parseInt(date.split("\\-")[2]));
				DateDialog.show();
				break;
			case R.id.notice_jcclassify_txt_playway_1:
				Flag = 0;
				BindPlayWay(Flag);
				adapter = new notice_jc_listviewAdapter(Notice_jcClassify.this,
						mlist, LotteryID);
				listview.setAdapter(adapter);
				break;
			case R.id.notice_jcclassify_txt_playway_2:
				Flag = 1;
				BindPlayWay(Flag);
				adapter = new notice_jc_listviewAdapter(Notice_jcClassify.this,
						mlist, LotteryID);
				listview.setAdapter(adapter);
				break;
			case R.id.notice_jcclassify_txt_playway_3:
				Flag = 2;
				BindPlayWay(Flag);
				adapter = new notice_jc_listviewAdapter(Notice_jcClassify.this,
						mlist, LotteryID);
				listview.setAdapter(adapter);
				break;
			case R.id.notice_jcclassify_txt_playway_4:
				Flag = 3;
				BindPlayWay(Flag);
				adapter = new notice_jc_listviewAdapter(Notice_jcClassify.this,
						mlist, LotteryID);
				listview.setAdapter(adapter);
				break;
			}

		}
	}

	/**
	 * Listeners can be attached only after InitUI has found or inflated these views.
	 */
	private void InitListener() {
		txt_time.setOnClickListener(new onclick());
		txt_playway1.setOnClickListener(new onclick());
		txt_playway2.setOnClickListener(new onclick());
		txt_playway3.setOnClickListener(new onclick());
		txt_playway4.setOnClickListener(new onclick());

		foot_linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A footer click swaps the footer text for the spinner and starts the task in mode
				// 1, which appends the next page to mlist.
				foot_progress.setVisibility(View.VISIBLE);
				foot_txt.setVisibility(View.GONE);
				new GetDataTask().execute(1);
			}
		});

		textView_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void InitUI() {
		textView_return = (TextView) this
				.findViewById(R.id.notice_jcclassify_txt_return);

		txt_playway1 = (TextView) this
				.findViewById(R.id.notice_jcclassify_txt_playway_1);
		txt_playway2 = (TextView) this
				.findViewById(R.id.notice_jcclassify_txt_playway_2);
		txt_playway3 = (TextView) this
				.findViewById(R.id.notice_jcclassify_txt_playway_3);
		txt_playway4 = (TextView) this
				.findViewById(R.id.notice_jcclassify_txt_playway_4);
		// Labels are replaced only for IDs 73 and 72, and any other ID keeps the layout's text.
		if (LotteryID == 73) {
			txt_playway1.setText("胜负");
			txt_playway2.setText("让分胜负");
			txt_playway3.setText("胜负差");
			txt_playway4.setText("大小分");
		} else if (LotteryID == 72) {
			txt_playway1.setText("胜平负");
			txt_playway2.setText("总进球");
			txt_playway3.setText("比分");
			txt_playway4.setText("半全场");
		}
		txt_title = (TextView) this
				.findViewById(R.id.notice_jcclassify_txt_title);
		txt_time = (TextView) this.findViewById(R.id.notice_jcclassify_txt_time);

		listview = (ListView) this.findViewById(R.id.notice_jcclassify_list_main);
		layout_NoData = (LinearLayout) this.findViewById(R.id.notice_jcclassify_layout_netData);
		inflater = LayoutInflater.from(this);
		// The footer is inflated with no parent and hidden, then added to the list so it exists
		// before any data arrives.
		foot_linearLayout = (LinearLayout) inflater.inflate(R.layout.listview_foot, null);
		foot_progress = (LinearLayout)foot_linearLayout.findViewById(R.id.foot_layout);
		foot_txt = (TextView)foot_linearLayout.findViewById(R.id.foot_txt);
		foot_linearLayout.setVisibility(View.GONE);
		listview.addFooterView(foot_linearLayout);
		txt_time.setText(date);
	}

	/**
	 * LotteryID comes from the "LotteryID" extra, defaulting to 0, and date from myNowdate.
	 */
	private void InitData() {
		// 获取传递过来的彩种ID
		Intent IntentLotteryid = getIntent();
		if (IntentLotteryid != null) {
			LotteryID = IntentLotteryid.getIntExtra("LotteryID", 0);
		}
		Flag = 0;
		// Calendar.MONTH is zero-based, hence the +1.
		date = myNowdate.get(Calendar.YEAR) + "-"
				+ (myNowdate.get(Calendar.MONTH) + 1) + "-"
				+ myNowdate.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Field initializers run when the activity object is built, before onCreate, so InitData can
	 * read this even though it is declared below it.
	 */
	Calendar myNowdate = Calendar.getInstance();

	DatePickerDialog DateDialog = null;
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Picking a date resets the tab to 0, stores the picked date with the month shifted back to
	 * one-based, and reloads through GetReturnData, which clears the list and page.
	 */
	DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker datepicker, int year, int month,
				int day) {
			Flag = 0;
			BindPlayWay(Flag);
			date = year + "-" + (month + 1) + "-" + day;
			txt_time.setText(date);
			GetReturnData();
		}
	};

	/**
	 * Resets paging, clears mlist, re-reads the lottery ID, then takes either the cache path or
	 * the network path. The finally block closes the cursor and the database that select left
	 * open, including on the network path; the task does not use them.
	 */
	private void GetReturnData() {
		Intent IntentGetBack = getIntent();
		page = 1;
		mlist.clear();
		if (IntentGetBack != null) {
			try {
				LotteryID = IntentGetBack.getExtras().getInt("LotteryID");
				txt_title.setText(new LotteryNameAndId().GetNameById(LotteryID)
						+ "开奖数据");
				select(LotteryID, date);
				// Only the first matching row is read, even if insert has stored more than one row
				// for this ID and date.
				if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
					try {
						JsonToList(cursor.getString(cursor.getColumnIndex("content")));
						// Fewer than COUNT rows means there are no more pages, so the footer is
						// detached and either the list or the no-data layout is shown. Exactly
						// COUNT rows, for example 15, re-attaches the footer so another page can
						// be requested.
						if(MyCount < COUNT){
							if(FootIsShow){
								listview.removeFooterView(foot_linearLayout);
								FootIsShow = false;
							}
							if (mlist.size() > 0) {
								listview.setFooterDividersEnabled(true);
								listview.setVisibility(View.VISIBLE);
								layout_NoData.setVisibility(View.GONE);
							} else {
								layout_NoData.setVisibility(View.VISIBLE);
								listview.setVisibility(View.GONE);
							}
						}else if(MyCount == COUNT){
							if(!FootIsShow){
								listview.addFooterView(foot_linearLayout);
								FootIsShow = true;
								foot_linearLayout.setVisibility(View.VISIBLE);
							}
							layout_NoData.setVisibility(View.GONE);
							listview.setVisibility(View.VISIBLE);
							foot_linearLayout.setVisibility(View.VISIBLE);
						}
						adapter = new notice_jc_listviewAdapter(
								this, mlist, LotteryID);
						listview.setAdapter(adapter);
					} catch (Exception e) {
						e.printStackTrace();
						new WrietSystemLog().WriteLog("britenex.DrawNotice","britenex.notice_jcclassify_GetReturnData"
								+ e.getMessage());
					}
				} else {
					// The progress dialog stays up until onPostExecute cancels it.
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在加载数据,请稍后......");
					dialog.show();
					new GetDataTask().execute(0);
				}
			} catch (Exception e) {
				
			}finally{
				cursor.close();
				mSqliteDatabase.close();
			}
		}
	}

	/**
	 * Every tab is first reset to the normal drawable and black text, then the tab at index flag
	 * gets white text and the alternate drawable. A flag outside 0 to 3 leaves no tab highlighted.
	 */
	private void BindPlayWay(int flag) {
		txt_playway1.setBackgroundResource(R.drawable.notice_jc_menubg);
		txt_playway2.setBackgroundResource(R.drawable.notice_jc_menubg);
		txt_playway3.setBackgroundResource(R.drawable.notice_jc_menubg);
		txt_playway4.setBackgroundResource(R.drawable.notice_jc_menubg);

		txt_playway1.setTextColor(Color.BLACK);
		txt_playway2.setTextColor(Color.BLACK);
		txt_playway3.setTextColor(Color.BLACK);
		txt_playway4.setTextColor(Color.BLACK);
		switch (flag) {
		case 0:
			txt_playway1.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_playway1.setTextColor(Color.WHITE);
			txt_playway1.setBackgroundResource(R.drawable.notice_jc_menubg1);
			break;
		case 1:
			txt_playway2.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_playway2.setTextColor(Color.WHITE);
			txt_playway2.setBackgroundResource(R.drawable.notice_jc_menubg1);
			break;
		case 2:
			txt_playway3.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_playway3.setTextColor(Color.WHITE);
			txt_playway3.setBackgroundResource(R.drawable.notice_jc_menubg1);
			break;
		case 3:
			txt_playway4.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_playway4.setTextColor(Color.WHITE);
			txt_playway4.setBackgroundResource(R.drawable.notice_jc_menubg1);
			break;
		}
	}

	private JSONArray array = null;
	private JSONObject jobj = null;

	/**
	 * Appends one map per array element, using the key set for ID 73 or ID 72. For any other ID
	 * each map stays empty but is still added. A parse or missing-key error is logged, and the
	 * rows added before the error are kept.
	 */
	private void JsonToList(String JsonString) {
		try {
			// The cached text is parsed as stored.
			array = new JSONArray(JsonString);
			MyCount = array.length();
			// Example: 15 cached rows move page from 1 to 2, so a footer click fetches page 2.
			page = page + MyCount / COUNT;
			for (int i = 0; i < MyCount; i++) {
				jobj = array.getJSONObject(i);
				map = new HashMap<String, Object>();
				if (LotteryID == 73) {
					map.put("ID", jobj.get("ID"));
					map.put("MatchNumber", jobj.get("MatchNumber"));
					map.put("MainTeam", jobj.get("MainTeam"));
					map.put("GuestTeam", jobj.get("GuestTeam"));
					map.put("MainLoseBall", jobj.get("MainLoseBall"));
					map.put("DXResult", jobj.get("DXResult"));
					map.put("DXBonus", jobj.get("DXBonus"));
					map.put("RFSFResult", jobj.get("RFSFResult"));
					map.put("RFSFBonus", jobj.get("RFSFBonus"));
					map.put("SFResult", jobj.get("SFResult"));
					map.put("SFBonus", jobj.get("SFBonus"));
					map.put("SFCResult", jobj.get("SFCResult"));
					map.put("SFCBonus", jobj.get("SFCBonus"));
					map.put("Result", jobj.get("Result"));
				} else if (LotteryID == 72) {
					map.put("ID", jobj.get("ID"));
					map.put("MatchNumber", jobj.get("MatchNumber"));
					map.put("MainTeam", jobj.get("MainTeam"));
					map.put("GuestTeam", jobj.get("GuestTeam"));
					map.put("MainLoseBall", jobj.get("MainLoseBall"));
					// 胜平负
					map.put("SPFResult", jobj.get("SPFResult"));
					map.put("SPFBonus", jobj.get("SPFBonus"));
					// 半全场
					map.put("BQCResult", jobj.get("BQCResult"));
					map.put("BQCBonus", jobj.get("BQCBonus"));
					// 总进球数
					map.put("ZJQSResult", jobj.get("ZJQSResult"));
					map.put("ZJQSBonus", jobj.get("ZJQSBonus"));
					// 比分
					map.put("ZQBFResult", jobj.get("ZQBFResult"));
					map.put("ZQBFBonus", jobj.get("ZQBFBonus"));
					// 赛果
					map.put("Result", jobj.get("Result"));
				}
				mlist.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.DrawNotice","britenex.notice_classify_JsonToList" + e.getMessage());
		}
	}

	/**
	 * Adds a new cache row holding LotteryID, the first-page JsonString and date, passing the
	 * values as bound arguments. Existing rows are left in place, so select may find more than
	 * one. It returns false and logs if the write throws.
	 */
	private Boolean insert() {
		Boolean res = false;
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			mSqliteDatabase.execSQL(
					"insert into " + TableName + "(lotteryid,content,time) values(?,?,?)", new Object[] {
							LotteryID, JsonString, date });
			mSqliteDatabase.close();
			res = true;
		} catch (Exception ex) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice","britenex.notice_jcclassify_insert" + ex.getMessage());
		}
		return res;
	}

	/**
	 * Removes the cache rows for the given lottery ID and the current date.
	 */
	private Boolean delete(int lotteryid) {
		Boolean flag = false;
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			String sql = "delete from " + TableName + " where lotteryid='"
					+ lotteryid + "' and time='" + date + "'";
			mSqliteDatabase.execSQL(sql);
			mSqliteDatabase.close();
			flag = true;
		} catch (Exception ex) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice","britenex.notice_jcclassify_delete" + ex.getMessage());
		}
		return flag;
	}

	/**
	 * Opens a readable database into mSqliteDatabase and leaves both it and cursor open, so the
	 * caller must close them, as GetReturnData does in its finally block.
	 */
	private void select(int classifyId, String date) {
		mSqliteDatabase = dbhelp.getReadableDatabase();
		cursor = mSqliteDatabase.query(TableName, new String[] { "lotteryid,content,time" },
				"lotteryid=? and time=?",
				new String[] { new StringBuilder(String.valueOf(classifyId))
						.toString(), date }, null, null, null, null);
	}

	/**
	 * "if not exists" means repeated launches keep the existing table and its cached rows.
	 */
	private Boolean CreateTable(String TableName) {
		Boolean res = false;
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			String sql = "create table if not exists "
					+ TableName
					+ "(id integer primary key autoincrement,lotteryid integer,content text,time text)";
			mSqliteDatabase.execSQL(sql);
			mSqliteDatabase.close();
			res = true;
		} catch (Exception ex) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice","britenex.notice_jcclassify_createtable" + ex.getMessage());
		}
		return res;
	}

	/**
	 * Parameter 0 is the first load, which builds a new adapter and caches the result. Parameter 1
	 * loads the next page and refreshes the existing adapter.
	 */
	private class GetDataTask extends AsyncTask<Integer, Integer, Integer> {
		private int flag = 0;

		@Override
		protected Integer doInBackground(Integer... params) {
			flag = params[0];
			JsonDataGetApi json = new JsonDataGetApi();
			JSONObject param = new JSONObject();

			try {
				try {
					// The request body carries only the date and the current page. The ID decides
					// which service method is called.
					param.put("Date", date);
					param.put("page", page);
					JSONObject obj;
					if (LotteryID == 72) {
						JSONObject objResult = json.getPostObject(
								"GetJCOpenCode", param);
						if (objResult != null) {
							JSONArray array = objResult.getJSONArray("GetJCOpenCodeResult");
							MyCount = array.length();
							// Only the first page's text is kept, so later pages never overwrite
							// what gets cached.
							if (page == 1) {
								JsonString = array.toString();
							}
							page = page + MyCount / COUNT;
							for (int i = 0; i < MyCount; i++) {
								obj = array.getJSONObject(i);
								map = new HashMap<String, Object>();
								map.put("ID", obj.get("ID"));
								map.put("MatchNumber", obj.get("MatchNumber"));
								map.put("MainTeam", obj.get("MainTeam"));
								map.put("GuestTeam", obj.get("GuestTeam"));
								map.put("MainLoseBall", obj.get("MainLoseBall"));
								// 胜平负
								map.put("SPFResult", obj.get("SPFResult"));
								map.put("SPFBonus", obj.get("SPFBonus"));
								// 半全场
								map.put("BQCResult", obj.get("BQCResult"));
								map.put("BQCBonus", obj.get("BQCBonus"));
								// 总进球数
								map.put("ZJQSResult", obj.get("ZJQSResult"));
								map.put("ZJQSBonus", obj.get("ZJQSBonus"));
								// 比分
								map.put("ZQBFResult", obj.get("ZQBFResult"));
								map.put("ZQBFBonus", obj.get("ZQBFBonus"));
								// 赛果
								map.put("Result", obj.get("Result"));
								mlist.add(map);
							}
						}
					} else if (LotteryID == 73) {
						JSONObject objResult = json.getPostObject(
								"GetLQOpenCode", param);
						if (objResult != null) {
							JSONArray array = objResult.getJSONArray("GetLQOpenCodeResult");
							MyCount = array.length();
							if (page == 1) {
								JsonString = array.toString();
							}
							page = page + MyCount / COUNT;
							for (int i = 0; i < MyCount; i++) {

								map = new HashMap<String, Object>();
								obj = array.getJSONObject(i);
								map.put("ID", obj.get("ID"));
								map.put("MatchNumber", obj.get("MatchNumber"));
								map.put("MainTeam", obj.get("MainTeam"));
								map.put("GuestTeam", obj.get("GuestTeam"));
								map.put("MainLoseBall", obj.get("MainLoseBall"));
								map.put("DXResult", obj.get("DXResult"));
								map.put("DXBonus", obj.get("DXBonus"));
								map.put("RFSFResult", obj.get("RFSFResult"));
								map.put("RFSFBonus", obj.get("RFSFBonus"));
								map.put("SFResult", obj.get("SFResult"));
								map.put("SFBonus", obj.get("SFBonus"));
								map.put("SFCResult", obj.get("SFCResult"));
								map.put("SFCBonus", obj.get("SFCBonus"));
								map.put("Result", obj.get("Result"));
								mlist.add(map);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.DrawNotice","britenex.notice_jcClassify_mytask" + e.getMessage());
				}
			} catch (Throwable e) {

			}
			// If the request fails or returns null, MyCount keeps its previous value and no rows
			// are added.
			return MyCount;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The dialog exists only after a cache miss. On a footer load it may be a dialog that
			// was already cancelled.
			if (dialog != null) {
				dialog.cancel();
			}
			// result is MyCount from doInBackground. An empty list shows the no-data layout instead
			// of the list.
			if(mlist.size() == 0){
				listview.setVisibility(View.GONE);
				layout_NoData.setVisibility(View.VISIBLE);
			}else{
				listview.setVisibility(View.VISIBLE);
				layout_NoData.setVisibility(View.GONE);
			}
			// Mode 1 relies on an adapter set by an earlier load. It restores the footer text and
			// hands the grown list to that adapter.
			if (flag == 1) {
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				Log.i("updatanotify", "notice_jcClassify");
				adapter.updatanotify(mlist, LotteryID);
				Log.i("updatanotify", "notice_jcClassify2");
			} else {
				foot_linearLayout.setVisibility(View.VISIBLE);
				if (mlist.size() > 0) {
					// The cache is written only from the first load and only when rows came back,
					// so an empty result is not cached and the next visit asks the server again.
					insert();
				}
				adapter = new notice_jc_listviewAdapter(Notice_jcClassify.this,
						mlist, LotteryID);
				listview.setAdapter(adapter);
			}
			// Same footer rule as the cache path: fewer than COUNT rows detaches the footer,
			// otherwise it is re-attached if it was removed.
			if(MyCount < COUNT){
				if(FootIsShow){
					listview.removeFooterView(foot_linearLayout);
					FootIsShow = false;
				}
				if(mlist.size() > 0){
					listview.setFooterDividersEnabled(true);
					layout_NoData.setVisibility(View.GONE);
				}else{
					layout_NoData.setVisibility(View.VISIBLE);
				}
			}else if (!FootIsShow) {
				listview.addFooterView(foot_linearLayout);
				FootIsShow = true;
				foot_linearLayout.setVisibility(View.VISIBLE);	
			}
		}
	}

	/**
	 * Drops the cache table and closes the helper and the last opened database, so cached results
	 * do not outlive this call.
	 */
	public void onDestory() {
		super.onDestroy();
		dbhelp.dropTable(dbhelp, TableName);
		dbhelp.close();
		mSqliteDatabase.close();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		MyApplication.getInstance().addActivity(this);
	}
}
