/*
 * Lists current offers from one cached JSON array. onCreate sets up the table, list and click
 * handler only when the network is available. InitData shows the cached array if its timestamp is
 * still fresh. Otherwise it clears the table and starts myTask, which downloads the array, builds
 * the rows and, in onPostExecute, shows them and caches the raw array with a new timestamp.
 * jsonToList and myTask build identical row maps with ID, Title, TypeName and DateTime keys. The
 * list field holds these rows and backs the adapter. Tapping a row opens zxyh_detail with that
 * row's ID.
 */
package britenex.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import britenex.Adapter.help_noticeListviewAdapter;
import britenex.Server.JsonDataGetApi;
import britenex.UI.Menu;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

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

@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public class zxyh_main extends Activity {

	private Cursor cursor;
	private SQLiteDatabase mSqliteDatabase;
	private dbHelper dbhelp;
	private ListView listview;
	// Bound to the list field, and replaced by a new adapter each time the list is refilled.
	public help_noticeListviewAdapter adapter;

	// Shared by the adapter and the click listener, so a row's position maps straight to its ID
	// here.
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map = null;
	private ProgressDialog dialog = null;
	SimpleDateFormat df = null;
	Date Nowdate = null;

	private int SpanMinute = 30;// 隔多久更新
	private String TableName = "zxyh_main";// 对应的表名称
	// Set by jsonToList or by myTask, and stored by myTask.onPostExecute through insert, so the
	// cache holds the array exactly as the server returned it.
	private JSONArray array = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_notice);
		MyApplication.getInstance().addActivity(this);// 加入到activity管理器
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "最新优惠");
		Menu.InitMenu(this, "android");

		// Without a network, dbhelp stays null and the list is never set up, and only the network
		// dialog is shown.
		if (AutoUpdate.isNetworkAvailable(this)) {
			dbhelp = new dbHelper(this);
			CreateTable(TableName);

			InitUI();
			InitData();
			InitListener();

		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}

	public void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "最新优惠");
		MyApplication.getInstance().addActivity(this);// 加入到activity管理器
	}

	private void InitUI() {
		listview = (ListView) findViewById(R.id.help_notice_listview);
		adapter = new help_noticeListviewAdapter(this, list);
		listview.setAdapter(adapter);
	}

	private void InitData() {
		try {
			select();
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToPosition(0)) {
				if (CheckTime.CheckSpanMinute(
						cursor.getString(cursor.getColumnIndex("time")),
						SpanMinute)) {
					jsonToList(cursor.getString(cursor
							.getColumnIndex("content")));
					adapter = new help_noticeListviewAdapter(this, list);
					listview.setAdapter(adapter);
				} else {
					// A stale cache is cleared before the fetch so that the insert after it leaves
					// a single row.
					delete();

					dialog = new ProgressDialog(this);
					dialog.setMessage("数据正在加载,请稍后......");
					dialog.setCancelable(false);
					dialog.show();
					new myTask().execute("");
				}
			} else {
				dialog = new ProgressDialog(this);
				dialog.setMessage("数据正在加载,请稍后......");
				dialog.setCancelable(false);
				dialog.show();
				new myTask().execute("");

			}
		} catch (Exception e) {
		} finally {
			// The cursor and database opened by select are closed here on every branch, including
			// after the fetch has started.
			cursor.close();
			mSqliteDatabase.close();
		}

	}

	private void InitListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(zxyh_main.this, zxyh_detail.class);
				// Passes the ID as an int under "ID", the extra that zxyh_detail reads in GetData.
				intent.putExtra("ID", Integer.parseInt(list.get(position)
						.get("ID").toString()));
				startActivity(intent);
			}
		});
	}

	private void jsonToList(String jsonString) {
		// The cached text is parsed as stored.
		String s = jsonString;
		try {
			array = new JSONArray(s);
			String tmpTitle = "";
			String tmpTime = "";
			for (int i = 0; i < array.length(); i++) {
				JSONObject tmpObj = array.getJSONObject(i);
				map = new HashMap<String, Object>();
				map.put("ID", tmpObj.get("ID"));

				// Titles longer than 15 characters are cut to 15 and marked with "...". A
				// 20-character title shows its first 15 characters followed by "...".
				if (tmpObj.get("Title").toString().length() <= 15) {
					tmpTitle = tmpObj.get("Title").toString();
				} else {
					tmpTitle = tmpObj.get("Title").toString().substring(0, 15)
							+ "...";
				}

				map.put("Title", tmpTitle);
				map.put("TypeName", tmpObj.get("TypeName").toString());

				// Only the last 8 characters of longer values are kept. For example, text ending in
				// "12:34:56" shows just that time.
				tmpTime = tmpObj.get("DateTime").toString();
				if (tmpTime.length() > 8) {
					map.put(
							"DateTime",
							tmpTime.substring(tmpTime.length() - 8,
									tmpTime.length()));
				} else {
					map.put("DateTime", tmpTime);
				}
				list.add(map);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.helpCenter",
					"help_notice_jsonToList:" + e.getMessage());
		}
	}

	// Every call adds a new row with the current time. delete keeps the table down to one row
	// before each fetch.
	private void insert(String content) {

		try {
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			mSqliteDatabase = this.dbhelp.getWritableDatabase();
			mSqliteDatabase.execSQL("insert into " + TableName
					+ " (content,time) values(?,?)", new Object[] { content,
					df.format(date) });
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.helpCenter",
					"help_notice_insert:" + e.getMessage());
		} finally {
			mSqliteDatabase.close();
		}
	}

	private void delete() {
		try {
			mSqliteDatabase = this.dbhelp.getWritableDatabase();
			// Has no where clause, so the whole cache is cleared.
			String sql = "delete from " + TableName;
			mSqliteDatabase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.helpCenter",
					"help_notice_delete:" + e.getMessage());
		} finally {
			mSqliteDatabase.close();
		}
	}

	private void select() {
		try {

			mSqliteDatabase = this.dbhelp.getReadableDatabase();
			// The column text " content,time" is passed through to SQLite as a single entry that
			// names two columns. The "0,1" limit returns the first row.
			cursor = mSqliteDatabase.query(TableName,
					new String[] { " content,time" }, null, null, null, null,
					null, "0,1");
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.helpCenter",
					"help_notice_select:" + e.getMessage());
		}
	}

	// 创建表
	private void CreateTable(String TableName) {
		// Unlike the detail table, this table has no Tid column, because only one list is cached.
		String sql = "create table if not exists "
				+ TableName
				+ " (id integer primary key autoincrement,content text,time text)";
		this.dbhelp.CreateTable(sql, this.dbhelp);
	}

	// Builds the rows and array in the background. The list and adapter are only changed in
	// onPostExecute, on the UI thread.
	class myTask extends AsyncTask<String, Integer, Integer> {
		private List<Map<String, Object>> fetched = new ArrayList<Map<String, Object>>();

		protected Integer doInBackground(String... params) {
			try {
				String tmpTitle = "";
				JSONObject obj = null;
				obj = new JsonDataGetApi()
						.getPostObject("GetPreferential", null);
				if (obj != null) {
					// Stored in the shared field so that onPostExecute can cache the raw array
					// later.
					array = obj.getJSONArray("GetPreferentialResult");

					for (int i = 0; i < array.length(); i++) {
						JSONObject obj1 = array.getJSONObject(i);

						map = new HashMap<String, Object>();
						map.put("ID", obj1.get("ID"));

						// Uses the same 15-character title rule and 8-character DateTime rule as
						// jsonToList, so cached rows and fetched rows look the same.
						if (obj1.get("Title").toString().length() <= 15) {
							tmpTitle = obj1.get("Title").toString();
						} else {
							tmpTitle = obj1.get("Title").toString()
									.substring(0, 15)
									+ "...";
						}
						map.put("Title", tmpTitle);
						map.put("TypeName", obj1.get("TypeName").toString());

						String tmpTime = obj1.get("DateTime").toString();
						if (tmpTime.length() > 8) {
							map.put("DateTime", tmpTime.substring(
									tmpTime.length() - 8, tmpTime.length()));
						} else {
							map.put("DateTime", tmpTime);
						}

						fetched.add(map);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.helpCenter",
						"help_notice_myTask:" + e.getMessage());
			}
			// The return value is always 0, and onPostExecute checks the list size instead.
			return 0;
		}

		protected void onPostExecute(Integer result) {

			dialog.cancel();
			list.addAll(fetched);
			// An empty result shows a toast and caches nothing, so the next start fetches again.
			if (list.size() > 0) {

				adapter = new help_noticeListviewAdapter(zxyh_main.this, list);
				listview.setAdapter(adapter);
				insert(array.toString());
			} else {
				Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", 1000)
						.show();
			}
		}
	}
}
