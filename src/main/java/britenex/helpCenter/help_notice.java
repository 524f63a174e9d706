/*
 * Shows a list of site notices, filled either from one cached JSON row in a local SQLite table or
 * from the GetSiteAffiches request, and opens help_noticeDetail for a tapped row. onCreate creates
 * the table and binds an adapter over the shared list, then InitData reads the cached row. If
 * CheckTime.CheckSpanMinute accepts that row's stored time with SpanMinute, jsonToList parses it.
 * Otherwise the table is emptied and myTask fetches from the server, shows the rows and writes the
 * raw array back through insert. The fields array, map, list and mSqliteDatabase are shared by
 * these methods and the task.
 */
package britenex.helpCenter;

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
import britenex.android.login;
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

@SuppressLint("HandlerLeak")
public class help_notice extends Activity {

	private ListView listview;
	/**
	 * Backing rows for the adapter: each map holds ID, Title, NewType and DateTime, and the click
	 * listener reads ID and NewType from it by position.
	 */
	private List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
	public help_noticeListviewAdapter adapter;
	private Map<String,Object> map = null;
	private ProgressDialog dialog = null;
	SimpleDateFormat df = null;
	Date Nowdate = null;
	/**
	 * Passed with the cached row's time to CheckTime.CheckSpanMinute to choose between the cache
	 * and a new request.
	 */
	private int SpanMinute = 30;
	private String TableName = "help_notice";
	private Cursor cursor;
	private dbHelper dbhelp;	
	private SQLiteDatabase mSqliteDatabase;	
	
	/**
	 * Last parsed notice array, set by myTask or jsonToList; onPostExecute serializes it into the
	 * cache, so the cache keeps the server's full array rather than the trimmed maps.
	 */
	private JSONArray array = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_notice);
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(this),  new WeakReference<Class<?>>(login.class), "活动公告");
		Menu.InitMenu(this,"helpCenter");
		// Without a network only the menu is set up, so the list, database helper and click
		// listener stay unset.
		if (AutoUpdate.isNetworkAvailable(this)) {
			dbhelp = new dbHelper(this);				
			// The table must exist before InitData queries it through select.
			CreateTable(TableName);				
			InitUI();	
			// InitUI runs first because InitData and the task assign adapters to listview.
			InitData();
			InitListener();
		}else
		{
			AutoUpdate.showNetWorkDialog(this);
		}
				
	}

	private void InitUI()
	{
		listview = (ListView) findViewById(R.id.help_notice_listview);
		
		adapter = new help_noticeListviewAdapter(this,list);
		listview.setAdapter(adapter);
	}
	
	private void InitData()
	{			
			try {
				select();	
				
				// select limits the query to one row, so only the first cached row is examined.
				if (cursor != null && cursor.getCount() > 0 && cursor.moveToPosition(0)) 
				{									
					if (CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")),SpanMinute))
					{						
						jsonToList(cursor.getString(cursor.getColumnIndex("content")));
						adapter = new help_noticeListviewAdapter(help_notice.this,list);
						listview.setAdapter(adapter);
					} else {
						// The old cache is cleared before fetching, so the later insert leaves a
						// single row.
						delete();
						dialog = new ProgressDialog(help_notice.this);
						dialog.setMessage("数据正在加载,请稍后......");
						dialog.show();
						new myTask().execute("");
					}
				} else {
					dialog = new ProgressDialog(help_notice.this);
					dialog.setMessage("数据正在加载,请稍后......");
					dialog.show();
					new myTask().execute("");
				}	
			 		
			} catch (Exception e) {
			}finally
			{
				// Releases the read handle opened in select; insert opens its own writable handle
				// when the task finishes.
				cursor.close();
				mSqliteDatabase.close();
			}															
				
	}
	
	class myTask extends AsyncTask<String, Integer, Integer>{

		/**
		 * Rows are gathered off the main thread and merged into list only in onPostExecute, which
		 * runs on the UI thread.
		 */
		private List<Map<String,Object>> rows = new ArrayList<Map<String,Object>>();

		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject obj = null;
			try
			{
					obj = api.getPostObject("GetSiteAffiches", null);			
					if(obj!=null)
					{				
						array = obj.getJSONArray("GetSiteAffichesResult");					
						
						for (int i = 0; i < array.length(); i++) {
							
							JSONObject obj1 = array.getJSONObject(i);
							
							map = new HashMap<String, Object>();
							map.put("ID", obj1.get("ID"));
							// Titles longer than 15 characters are cut to their first 15 plus
							// "...", so a 20-character title shows 15 characters and an ellipsis,
							// while a 15-character one stays whole.
							map.put("Title", obj1.get("Title").toString().length()<=15?obj1.get("Title").toString():obj1.get("Title").toString().substring(0,15)+"...");
							map.put("NewType", obj1.get("NewType").toString());
							String st= obj1.get("DateTime").toString();
							// Keeps only the last 8 characters of DateTime; a value shorter than 8
							// throws, and the catch logs it, leaving the rows gathered before that
							// point.
							map.put("DateTime", st.substring(st.length()-8,st.length()));
							rows.add(map);
						}
					}			
				
					
			}catch(Exception e)
			{
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.helpCenter", "help_notice_myTask:" + e.getMessage());
			}
			// The result is always 0; onPostExecute judges success by whether list gained rows.
			return 0;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			
			dialog.cancel();
			list.addAll(rows);
			
			// A non-empty list is cached as the whole JSON array with the current time; an empty
			// result shows a failure toast and writes nothing.
			if(list.size()>0)
			{
				adapter = new help_noticeListviewAdapter(help_notice.this, list);				
				listview.setAdapter(adapter);	
				insert(array.toString());
				
			}else
			{
			   Toast.makeText(help_notice.this.getApplicationContext(), "获取失败，请稍后重试",1000).show();
			}
		}
		
	}
	
	private void InitListener()
	{
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(help_notice.this,help_noticeDetail.class);
				// ID comes from JSON as an Object and is converted through its string form to the
				// int extra, which help_noticeDetail needs to be above 0.
				intent.putExtra("ID", Integer.parseInt(list.get(position).get("ID").toString()));		
				intent.putExtra("NewType", list.get(position).get("NewType").toString());
				startActivity(intent);
			}
			
		});
		
	}
	
	/**
	 * Same mapping as myTask, but from the cached string and appended straight to list; a parse
	 * error is logged and keeps the rows added before it.
	 */
	private void jsonToList(String JsonString)
	{
		try {
			array = new JSONArray(JsonString);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				map = new HashMap<String, Object>();
				map.put("ID", obj.get("ID"));
				map.put("Title", obj.get("Title").toString().length()<=15?obj.get("Title").toString():obj.get("Title").toString().substring(0,15)+"...");
				map.put("NewType", obj.get("NewType").toString());
				String st= obj.get("DateTime").toString();	
				map.put("DateTime", st.substring(st.length()-8,st.length()));
				list.add(map);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.helpCenter", "help_notice_jsonToList:" + e.getMessage());
		}
	}
	
	private void insert(String content)
	{
		try {
			Date date = new Date();
			 
			// Time is stored as text in this format so that CheckSpanMinute can read it on the
			// next visit.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			mSqliteDatabase = dbhelp.getWritableDatabase();				
			
			mSqliteDatabase.execSQL("insert into " + TableName + " (content,time) values(?,?)", new Object[] { content ,df.format(date) });				
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.helpCenter", "help_notice_insert:" + e.getMessage());
		}finally
		{
			mSqliteDatabase.close();
		}
		
	}
	
	private void delete()
	{
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			// Removes every cached row, not one by id.
			String sql = "delete from "+TableName;		
			mSqliteDatabase.execSQL(sql);
		} catch (Exception e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.helpCenter", "help_notice_delete:" + e.getMessage());
		}finally
		{
			mSqliteDatabase.close();
		}
		
	}
	
	private void select() 
	{			
		try {				
			mSqliteDatabase = dbhelp.getReadableDatabase();
			// The single string " content,time" goes into the SELECT list as written, and the
			// limit "0,1" returns at most the first row; on failure cursor keeps its previous
			// value.
			cursor = mSqliteDatabase.query(TableName,new String[] {" content,time"},
					null,null,null, null, null, "0,1");		
		} catch (Exception e) {
			
			new WrietSystemLog().WriteLog("britenex.helpCenter", "help_notice_select:" + e.getMessage());
		}
		
	}
	
	private void CreateTable(String TableName)
	{
		String sql = "create table if not exists "+TableName+" (id integer primary key autoincrement,content text,time text)";
		dbhelp.CreateTable(sql, dbhelp);
	}

	/**
	 * On return the login check runs again and the activity re-registers with MyApplication, but
	 * the list is not reloaded.
	 */
	@Override  
	public void onRestart() {  
	    super.onRestart();		 
	    CheckLogin.check(new WeakReference<Activity>(this),  new WeakReference<Class<?>>(login.class), "活动公告");
	    MyApplication.getInstance().addActivity(this);
	    
	}  

}
