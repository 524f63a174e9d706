/*
 * Shows a football win/draw/loss betting screen for lottery 74, loading its match list from a
 * local SQLite cache or from the server. On creation it checks login, binds views and listeners,
 * and, if the network is up, creates the cache table and calls CheckCache. A fresh cached row is
 * parsed straight into the shared static mList. Otherwise GetIssueIdTask fetches the current
 * issue, then GetDataTask fetches the matches, fills mList, writes a new cache row and rebinds the
 * list adapter. The confirm button packs the selections from mList into a string and opens
 * zcsf_listNumber.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.zcsf_mainListViewAdapter;
import britenex.GsonModel.IsusesInfo;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zcsf_main extends Activity{
	private LinearLayout layout_main = null;
	/**
	 * These are public static, so they can be reached without an instance of this activity; InitUI
	 * reassigns them each time an instance is created.
	 */
	public static  TextView txt_zhu,txt_changshu,txt_money ;
	private TextView txt_NowTime,txt_issue;
	public TextView txt_confirm;
	public static int money = 0;
	private ListView listview;
	/**
	 * Holds one map per match, with winFlag, tieFlag and loseFlag starting at "-1". JsonToList and
	 * GetDataTask clear and refill it, and the refresh click clears it.
	 */
	public static List<Map<String,Object>> mList = new ArrayList<Map<String,Object>>();
	public Map<String,Object> mMap = null;
	private InputMethodManager mInputMethodManager;
	private LinearLayout layout_menu;
	/**
	 * Starts true, so touches away from the bottom edge hide the menu only after the menu has been
	 * revealed once.
	 */
	private Boolean Hide = true;
	private ImageView img_refresh;
	private AlphaAnimation alpha = null;
	private int screenHeight = 0;
	private IsusesInfo isusesinfo = null;
	private String result = "";
	private Animation anim = null;
	private dbHelper dbhelp;
	private SQLiteDatabase mSqliteDatabase;
	private Cursor cursor;
	private String TableName = "zcsf_main";
	private zcsf_mainListViewAdapter listadapter;
	/**
	 * Cache freshness window in minutes, passed to CheckTime.CheckSpanMinute.
	 */
	private int SpanMinte  = 10;
	SimpleDateFormat df = null;
	Date Nowdate = null;
	private ProgressDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zcsf_main);
		MyApplication.getInstance().addActivity(this);
		mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class), "足彩胜负");
		Menu.InitMenu(zcsf_main.this,"Lottery");
		GetScreen();
		InitUI();
		InitLister();
		// dbhelp is only assigned in this branch, and CheckCache, insert and delete all need it.
		if(AutoUpdate.isNetworkAvailable(this)){
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Nowdate = new Date();
			dbhelp = new dbHelper(this);
			CreateTable(TableName);
			InitData();
		}else{
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	
	private void InitUI() {
		txt_zhu = (TextView) findViewById(R.id.zcsf_main_txt_fs);
		layout_main = (LinearLayout) findViewById(R.id.zcsf_main_layout);
		txt_NowTime = (TextView) findViewById(R.id.zcsf_main_Txt_Timer);
		txt_money = (TextView) findViewById(R.id.zcsf_main_txt_CountMoney);
		listview =  (ListView) findViewById(R.id.zcsf_main_list_main);
		layout_menu = (LinearLayout) findViewById(R.id.zcsf_main_menu);
		txt_issue = (TextView) findViewById(R.id.zcsf_main_txt_issue);
		txt_changshu = (TextView) findViewById(R.id.zcsf_main_txt_changshu);
		txt_confirm = (TextView) findViewById(R.id.zcsf_main_txt_mainConfirm);
		img_refresh = (ImageView) findViewById(R.id.zcsf_main_img_refresh);
	}

	private void InitLister() {
		img_refresh.setOnClickListener(new onclick());
		txt_confirm.setOnClickListener(new onclick());
		layout_main.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw Y is measured from the top of the screen, so this matches touches within 60
				// pixels of the bottom. For example, with screenHeight 1280, a touch at 1230 gives
				// 50 and reveals the menu with a one-second fade from half opacity.
				if(screenHeight - event.getRawY()<=60){
					alpha = new AlphaAnimation(0.5f, 1.0f);
					alpha.setDuration(1000);
					layout_menu.startAnimation(alpha);
					Hide = false;
					layout_menu.setVisibility(View.VISIBLE);
				}else{
					if (!Hide) {
						layout_menu.setVisibility(View.GONE);
					}
				}
				// Returning false leaves the touch event unconsumed, so other handlers still
				// receive it.
				return false;
			}
		});
	}

	private void GetScreen() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Screen height in pixels, used only by the bottom-edge test in the touch listener.
		screenHeight = display.getHeight();
	}
	
	private void InitData() {
		// CheckCache runs first so a fresh cached list is already in mList when this adapter is
		// built; on that path CheckCache also sets an adapter of its own.
		CheckCache(0);
		listadapter = new zcsf_mainListViewAdapter(this);
		listview.setAdapter(listadapter);
	}

	/**
	 * Joins seven fields per match with commas and ends each match with "|". For two matches, both
	 * with no picks, this gives "id,host,guest,time,-1,-1,-1|id,host,guest,time,-1,-1,-1|".
	 */
	private String GetResult() {
		StringBuilder sb = new StringBuilder();
		for (Map<String, Object> map : mList) {
			sb.append(map.get("IsuseID")+",");
			sb.append(map.get("HostTeam")+",");
			sb.append(map.get("QuestTeam")+",");
			sb.append(map.get("DateTime")+",");
			sb.append(map.get("winFlag")+",");
			sb.append(map.get("tieFlag")+",");
			sb.append(map.get("loseFlag")+"|");
		}
		return sb.toString();
	}

	/**
	 * 检测缓存
	 */
	public void CheckCache(int refresh) {
		try {
			// select leaves the cursor and database open; the finally block below closes both.
			select(74);
			if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
				// The cache is used only when its timestamp is within SpanMinte minutes and
				// refresh is 0. For example, a row written 5 minutes ago is used on first load,
				// while a refresh (1) always refetches.
				if (CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")), SpanMinte) &&refresh == 0) {
					JsonToList(cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("SechemID")));
					txt_issue.setText(cursor.getString(cursor.getColumnIndex("currentIssuse")));
					GetNowTime();
					listadapter = new zcsf_mainListViewAdapter(this);
					listview.setAdapter(listadapter);
				} else {
					// The stale row is removed before refetching, and GetDataTask inserts the
					// replacement on success.
					delete(74);
					mList.clear();
					// The progress dialog appears only on the initial load; a refresh shows the
					// rotating icon instead.
					if (refresh == 0) {
						dialog = new ProgressDialog(this);
						dialog.setMessage("正在加载数据,请稍后......");
						dialog.show();
					}
					new GetIssueIdTask().execute(refresh);
				}
			} else {
				mList.clear();
				if (refresh == 0) {
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在加载数据,请稍后......");
					dialog.show();
				}
				new GetIssueIdTask().execute(refresh);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Failures such as a database error are only logged, leaving mList as it was.
			new WrietSystemLog().WriteLog("britenex.zcsf_main", "britenex.zcsf_main_checkCache" + e.getMessage());
		}finally{
			if (cursor != null) {
				cursor.close();
			}
			if (mSqliteDatabase != null) {
				mSqliteDatabase.close();
			}
		}
	}
	
	private void GetNowTime(){
		Date now = new Date();
		SimpleDateFormat df =  new SimpleDateFormat("MM-dd");
		String weekday= "";
		// Date.getDay numbers Sunday 0 through Saturday 6, and the label shows month-day followed
		// by the English weekday name.
		switch (now.getDay()) {
		case 0:
			weekday = "Sunday";
			break;
		case 1:
			weekday = "Monday";
			break;
		case 2:
			weekday = "Tuesday";
			break;
		case 3:
			weekday = "Wednesday";
			break;
		case 4:
			weekday = "Thursday";
			break;
		case 5:
			weekday = "Friday";
			break;
		case 6:
			weekday = "Saturday";
			break;
		default:
			break;
		}
		txt_NowTime.setText(df.format(now)+" "+weekday);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class), "足彩胜负");
		MyApplication.getInstance().addActivity(this);
	}

	private JSONArray array = null;
	private JSONObject jobj = null;
	/**
	 * Holds the raw JSON array text from the last successful GetDataTask; insert writes it as the
	 * cache content.
	 */
	private String JsonString = "";
	/**
	 * The JsonString parameter shadows the field of the same name. Only isusesinfo.ID is restored
	 * from the cache, so the issue name shown on this path comes from the currentIssuse column.
	 */
	private void JsonToList(String JsonString,Integer SechemID) {
		try {
			isusesinfo=new IsusesInfo();
			array = new JSONArray(JsonString);
			mList.clear();
			for (int i = 0; i < array.length(); i++) {
				jobj = array.getJSONObject(i);
				mMap = new HashMap<String, Object>();
				mMap.put("Draw", jobj.get("Draw"));
				// Truncates Games to at most six characters; an eight-character value keeps its
				// first six.
				mMap.put("Games", jobj.get("Games").toString().substring(0,jobj.get("Games").toString().length() >= 6 ? 6 : jobj.get("Games").toString().length()));
				mMap.put("HostTeam", jobj.get("HostTeam"));
				mMap.put("QuestTeam", jobj.get("QuestTeam"));
				mMap.put("IsuseID", jobj.get("IsuseID"));
				mMap.put("DateTime", jobj.get("DateTime"));
				mMap.put("Win", jobj.get("Win"));
				mMap.put("Lost", jobj.get("Lost"));
				mMap.put("winFlag", "-1");
				mMap.put("tieFlag", "-1");
				mMap.put("loseFlag", "-1");
				// Stored here as an Integer, while GetDataTask stores a String; the confirm
				// handler reads either through toString.
				mMap.put("SechemID", SechemID);
				mList.add(mMap);
			}
			isusesinfo.ID = SechemID;
		} catch (Exception e) {   
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.zcsf_main_JsonToList" + e.getMessage());
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A Flag extra above zero resets the counters and reloads; when the extra is absent, the
		// default -1 leaves the screen unchanged.
		if(intent.getIntExtra("Flag",-1)>0){
			txt_zhu.setText("0");
			txt_money.setText("0");
			txt_changshu.setText("0");
			InitData();
		}
	};
	/**
	 * 插入缓存
	 */
	private Boolean insert() {
		try {
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mSqliteDatabase  = dbhelp.getWritableDatabase();
			// Saves the fetched match JSON together with the issue name, issue ID and current
			// time, which CheckCache later compares against SpanMinte.
			mSqliteDatabase.execSQL("insert into " + TableName + "(LotteryID,content,currentIssuse,SechemID,time) values(?,?,?,?,?)", new Object[] { 74, JsonString, isusesinfo.Name,isusesinfo.ID,df.format(date) });
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.zcsf_main_insert" + e.getMessage());
			return false;
		} finally {
			mSqliteDatabase.close();
		}
		return true;
	}

	/**
	 * 删除缓存
	 */
	private Boolean delete(int LotteryID) {
		try {
			mSqliteDatabase  = dbhelp.getWritableDatabase();
			// Removes every cached row for the given LotteryID, not just the newest one.
			String sql = "delete from " + TableName + " where LotteryID='" + LotteryID + "'";
			mSqliteDatabase.execSQL(sql);
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.zcsf_main_delete" + e.getMessage());
			return false;
		} finally {
			mSqliteDatabase.close();
		}
		return true;
	}
	
	/**
	 * 查询缓存
	 */
	private void select(int LotteryID) {
		mSqliteDatabase = dbhelp.getReadableDatabase();
		
		// The limit "0,1" means offset 0 and count 1, so at most one cached row is read.
		cursor = mSqliteDatabase.query(TableName, new String[] { "LotteryID,content,currentIssuse,SechemID,time" }, "LotteryID=?", new String[] { LotteryID + "" }, null, null,null, "0,1");
	}
	
	/**
	 * 创建表
	 */
	private Boolean CreateTable(String TableName) {
		try {
			mSqliteDatabase  = dbhelp.getWritableDatabase();
			// "if not exists" makes this safe to run on every onCreate without touching existing
			// rows.
			String sql = "create table if not exists "+ TableName + "(id integer primary key autoincrement,LotteryID integer,content text,currentIssuse text,SechemID integer,time text)";
			mSqliteDatabase.execSQL(sql);
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.zcsf_main_createtable" + e.getMessage());
			return false;
		} finally {
			mSqliteDatabase.close();
		}
		return true;
	}
	
	/**
	 * 获取赛事异步请求类
	 */
	class GetDataTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Rows are built on the background thread and copied into mList only in onPostExecute on
		 * the UI thread.
		 */
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		@Override
		protected Integer doInBackground(Integer... param) {
			JSONObject drawparam = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			try {
				drawparam.put("LotteryID", 74);
				// isusesinfo.ID comes from the GetIssueIdTask that runs before this task.
				drawparam.put("IsuseID", isusesinfo.ID+"");
				JSONObject object = api.getPostObject("GetMatchFootball", drawparam);
				// getJSONArray throws when the key is missing; the catch below then returns 0,
				// just as a null response does.
				if (object != null && object.getJSONArray("GetMatchFootballResult") != null) {
					JSONArray array = object.getJSONArray("GetMatchFootballResult");
					JsonString = array.toString();
					rows.clear();
					for (int i = 0; i < array.length(); i++) {
						object = array.getJSONObject(i);
						mMap = new HashMap<String, Object>();
						mMap.put("Draw", object.get("Draw"));
						mMap.put("Games", object.get("Games"));
						mMap.put("HostTeam", object.get("HostTeam"));
						mMap.put("QuestTeam", object.get("QuestTeam"));
						mMap.put("IsuseID", object.get("IsuseID"));
						mMap.put("IsuseName", isusesinfo.Name);
						mMap.put("SechemID", isusesinfo.ID + "");
						mMap.put("DateTime", object.get("DateTime"));
						mMap.put("Win", object.get("Win"));
						mMap.put("Lost", object.get("Lost"));
						mMap.put("winFlag", "-1");
						mMap.put("tieFlag", "-1");
						mMap.put("loseFlag", "-1");
						rows.add(mMap);
					}
					return 1;
				} else
					return 0;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The refresh icon is restored whether the fetch succeeded or failed.
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			if(dialog!=null){
				dialog.cancel();
			}
			if(result>0){
				mList.clear();
				mList.addAll(rows);
				// The cache is written only after a successful fetch, using the JsonString set in
				// doInBackground.
				insert();
				txt_issue.setText(isusesinfo.Name);
				GetNowTime();
				listview.setVisibility(View.VISIBLE);
				listadapter = new zcsf_mainListViewAdapter(zcsf_main.this);
				listview.setAdapter(listadapter);
			}else{
				// On failure the list is hidden and an error dialog is shown instead.
				listview.setVisibility(View.GONE);
				new CustomDialog().errorDialog("获取赛事失败，请稍后重试",zcsf_main.this);
			}
		}
	}
	
	/**
	 * 获取期号异步请求类
	 */
	class GetIssueIdTask extends AsyncTask<Integer, Integer, Integer> {
		@Override
		protected Integer doInBackground(Integer... param) {
			// isusesinfo is replaced before the request, so a failed request leaves an empty
			// IsusesInfo rather than the previous one.
			isusesinfo = new IsusesInfo();
			try {
				JSONObject drawparam = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				drawparam.put("LotteryID", 74);
				JSONObject object = api.getPostObject("GetIsusesInfo", drawparam);
				if(object == null)return 0;
				object =  object.getJSONObject("GetIsusesInfoResult");
				Gson gson = GsonApi.GetGSon();
				// Gson maps the GetIsusesInfoResult object onto IsusesInfo, including the Name and
				// ID fields used later.
				isusesinfo=gson.fromJson(object.toString(), IsusesInfo.class);
				return isusesinfo!=null?1:0;
			} catch (Exception e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.service", "zcsf_main_GetIssueIdTask"+e.getMessage());
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if(result>0){
				// The progress dialog stays open here and is closed by GetDataTask when it
				// finishes.
				new GetDataTask().execute(0);
			}else{
				if(dialog!=null){
					dialog.cancel();
				}
				img_refresh.clearAnimation();
				img_refresh.setEnabled(true);
				Toast.makeText(getApplicationContext(), "获取期号失败，请稍后重试", 1000).show();
			}
		}
	}
	
	/**
	 * 控件点击类
	 */
	class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.zcsf_main_layout:
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),0);
				break;
			case R.id.zcsf_main_img_refresh:
				// A refresh is allowed only once isusesinfo has been set, either by GetIssueIdTask
				// or by JsonToList.
				if(isusesinfo!=null){
					if(AutoUpdate.isNetworkAvailable(zcsf_main.this)){
						anim = AnimationUtils.loadAnimation(zcsf_main.this, R.anim.refresh_rotate);
						img_refresh.startAnimation(anim);
						img_refresh.setEnabled(false);
						mList.clear();
						CheckCache(1);
					}else{
						AutoUpdate.showNetWorkDialog(zcsf_main.this);
					}
				}
				break;
			case R.id.zcsf_main_txt_mainConfirm:
				Bundle b;
				// The amount is read back from the text view as text, so parseInt requires it to
				// hold digits only.
				if(txt_money.getText().toString().equals("0")){
					Toast.makeText(getApplicationContext(), "投注金额不能为0", 1000).show();
				}else if(Integer.parseInt(txt_money.getText().toString())>500000){
					Toast.makeText(getApplicationContext(), "投注金额不能超过500000元", 1000).show();
				}else if(!mList.isEmpty()){
					result = GetResult();
					b = new Bundle();
					b.putString("IsuseName", txt_issue.getText().toString());
					b.putString("result", result);
					b.putString("Invstnumber", txt_zhu.getText().toString());
					b.putString("Money", txt_money.getText().toString());
					// Every match carries the same SechemID, so the first match supplies the
					// value.
					b.putInt("SechemID", Integer.parseInt(mList.get(0).get("SechemID").toString()));
					Intent intent_listnumber = new Intent(zcsf_main.this,zcsf_listNumber.class);
					intent_listnumber.putExtras(b);
					startActivity(intent_listnumber);
				}
				break;
			default:
				break;
			}
		}
	}
	
}
