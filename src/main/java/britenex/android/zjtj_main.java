/*
 * Shows the expert recommendation list and caches the server's expert JSON in a local SQLite table
 * named zjtj_main. When a network is available, onCreate makes sure the table exists and reads the
 * first cached row. If CheckTime accepts that row's time against a 10-minute span, the list is
 * rebuilt from the cached content; otherwise the table is cleared and MyTask fetches GetExperts. A
 * successful fetch appends the items, replaces the cached row with the new JSON and time, and
 * rebinds the adapter. Tapping a row opens zjtj_mainList for that expert.
 */
package britenex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import britenex.Adapter.zjtj_mainAdapter;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class zjtj_main extends Activity{
	private ListView listview;
	private zjtj_mainAdapter adapter;
	private dbHelper dbhelp;
	private SQLiteDatabase mSqliteDatabase;
	private Cursor cursor;
	@SuppressWarnings("unused")
	private int Flag = 0;
	Map<String, Object>  mmap = null;  
	/**
	 * Backing list for the adapter. Each entry is a map with UserName, Description, Level and
	 * UserID, and entries are only ever appended.
	 */
	private ArrayList<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Shared count of parsed entries, overwritten by both JsonToList and MyTask. MyTask returns it
	 * as the task result, so a null server response returns whatever value was left from before.
	 */
	private int MyCount = 0;
	/**
	 * Raw JSON array text from the last fetch that parsed; insert writes it into the cache table.
	 */
	private String JsonString ="";
	private Map<String, Object>  map = null;  
	private String TableName = "zjtj_main";//专家推荐信息
	private int SpanMinte = 10;//单位：分钟 离上次更新多久了
	SimpleDateFormat df = null;
	Date Nowdate=null;
	private JSONArray array = null;
	private JSONObject jobj = null;
	private ProgressDialog dialog = null; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zjtj_main);
		Menu.InitMenu(this, "android");
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class), "专家推荐");
		// Without a network none of the setup runs, so the list view, adapter and database helper
		// stay null.
		if (AutoUpdate.isNetworkAvailable(this)) {//网络连接检查
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Nowdate = new Date();//当前时间
			dbhelp = new dbHelper(this);
			CreateTable(TableName);
			InitUI();
			GetReturnData();
			InitListener();	
		} else {
			AutoUpdate.showNetWorkDialog(zjtj_main.this);
		}
	}
	
	private void InitUI(){
		listview = (ListView)findViewById(R.id.zjtj_list_main);
		adapter = new zjtj_mainAdapter(this,list);
		listview.setAdapter(adapter);
	}
	
	private void InitListener(){
		listview.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent_main= new Intent(zjtj_main.this,zjtj_mainList.class);
				// Passes the tapped expert's UserID and UserName as strings to zjtj_mainList.
				intent_main.putExtra("UserID",list.get(position).get("UserID").toString());
				intent_main.putExtra("UserName",list.get(position).get("UserName").toString());
				startActivity(intent_main);
			}
			
		});
	}
	
	private void GetReturnData(){
		try{
			select();
			// Only the first row is read because select limits the query to one row; an empty
			// table goes straight to the fetch.
			if(cursor.getCount()>0&&cursor.moveToPosition(0)){
					// When CheckSpanMinute returns true, the cached content is used as it is.
					// Otherwise the old row is deleted before the fetch starts.
					if(CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")), SpanMinte)){
						try{
							JsonToList(cursor.getString(cursor.getColumnIndex("content")));
							adapter = new zjtj_mainAdapter(this,list);
							listview.setAdapter(adapter);
						}catch(Exception e){
							e.printStackTrace();
							WrietSystemLog mSystemLog = new WrietSystemLog();
							mSystemLog.WriteLog("britenex.DrawNotice", "britenex.zjtj_mainGetReturnData"+e.getMessage());
						}
					}else{
						// delete opens and closes its own writable database, which replaces the
						// readable one that select stored in mSqliteDatabase.
						delete();//删除失效数据
						
						dialog = new ProgressDialog(zjtj_main.this); 
						dialog.setMessage("正在加载数据,请稍后......");
						dialog.show();
						// The fetch runs in the background, and its results arrive in
						// onPostExecute after this method has already closed the cursor.
						new MyTask().execute();
					}
			}else{
				dialog = new ProgressDialog(zjtj_main.this); 
				dialog.setMessage("正在加载数据,请稍后......");
				dialog.show();
				new MyTask().execute();
			}
		}catch(Exception e){
		}finally{//释放查询,关闭数据库
			// Closes the cursor and the current database whichever branch ran, including when a
			// fetch was started.
			cursor.close();
			mSqliteDatabase.close();
		}
	}
	
	/**
	 * The stored text is parsed as JSON without any change. Entries are
	 * appended to list and never cleared here.
	 */
	private  void  JsonToList(String JsonString){
		try{
			array = new JSONArray(JsonString);
			MyCount =array.length();
			for (int i = 0; i < MyCount; i++) {
				jobj = array.getJSONObject(i);
				map = new HashMap<String, Object>();
				map.put("UserName", jobj.getString("UserName"));//姓名
				map.put("Description", jobj.getString("Description"));
				map.put("Level", jobj.getString("Level"));
				map.put("UserID", jobj.getString("UserID"));//用户ID
				map.put("UserName", jobj.getString("UserName"));
				list.add(map);
			}
		}catch(Exception e){
			e.printStackTrace();
			WrietSystemLog mSystemLog = new WrietSystemLog();
			mSystemLog.WriteLog("britenex.DrawNotice", "britenex.zjtj_main_JsonToList"+e.getMessage());
		}
	}
	
	
	/**
	 * 插入服务器端的JSON数据
	 */
	private Boolean insert(){
		try{
			Date date=new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			this.mSqliteDatabase = dbhelp.getWritableDatabase();
			// Content and time are passed as bound arguments. The time uses the same yyyy-MM-dd
			// HH:mm:ss format that the freshness check reads back.
			this.mSqliteDatabase.execSQL("insert into "+TableName+"(content,time) values(?,?)", new Object[]{JsonString,df.format(date)});
			return true;
		}catch(Exception e){
			WrietSystemLog mSystemLog = new WrietSystemLog();
			mSystemLog.WriteLog("britenex.DrawNotice", "britenex.zjtj_main"+"insert"+e.getMessage());
			return false;
		}finally{
			this.mSqliteDatabase.close();
		}
	}
	
	/**
	 * 清空表数据
	 */
	private Boolean delete(){
		try{
			this.mSqliteDatabase = dbhelp.getWritableDatabase();
			// Removes every row, so the table holds at most the one row that insert adds after
			// each fetch.
			String sql="delete from "+TableName;
			mSqliteDatabase.execSQL(sql);
			return true;
		}catch(Exception e){
			WrietSystemLog mSystemLog = new WrietSystemLog();
			mSystemLog.WriteLog("britenex.DrawNotice", "britenex.zjtj_main"+"delete"+e.getMessage());
			return false;
		}finally{
			this.mSqliteDatabase.close();
		} 
	}
	
	/**
	 * 查询
	 */
	private void select(){
		// Stores a readable database in mSqliteDatabase and the cursor in cursor for
		// GetReturnData, which closes both. The limit "0,1" means offset 0 and one row. The single
		// column string "content,time" yields both columns, which are read later by name through
		// getColumnIndex.
		this.mSqliteDatabase = dbhelp.getReadableDatabase();
		/*
		* 参数:
		* table:表名 
		* columns:要查询出来的列名。 
		* selection:查询条件子句 
		* selectionArgs：对应于selection语句中占位符的值， 值在数组中的位置与占位符在语句中的位置必须一致，否则就会有异常。 
		* groupBy:分组 
		* having:分组条件 
		* orderBy:排序类 
		* limit:分页查询限制 
		*/
		this.cursor = this.mSqliteDatabase.query(TableName, new String[]{"content,time"}, null, null,null, null,null,"0,1");
	}
	
	/**
	 * 创建建插入表
	 */
	private Boolean CreateTable(String mTableName){
		try{
			this.mSqliteDatabase= dbhelp.getWritableDatabase();
			// With "if not exists", creating the table on every onCreate does nothing when it
			// already exists, so a cached row survives between visits.
			String sql = 	"create table if not exists "+ mTableName +"(" +
			"id integer primary key autoincrement," + 
			"content text," +
			"time text)";
			this.mSqliteDatabase.execSQL(sql);
		}catch(Exception e){
			WrietSystemLog mSystemLog = new WrietSystemLog();
			mSystemLog.WriteLog("britenex.DrawNotice", "britenex.zjtj_main"+"createtable"+e.getMessage());
			return false;
		}
		mSqliteDatabase.close();//关闭数据
		return true;
	}
	
	
	public void onDestory() {
		super.onDestroy();
		// Drops the cache table through dbHelper.dropTable, then closes the helper and the last
		// opened database.
		dbhelp.dropTable(dbhelp,TableName);
		dbhelp.close();
		mSqliteDatabase.close();
	}
	
	/**
	 * 加载专家推荐数据任务
	 */
	class MyTask extends AsyncTask<String, Integer, Integer>{
		/**
		 * Filled on the background thread and merged into list only in onPostExecute, so the
		 * adapter's list is changed on the UI thread.
		 */
		private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		JsonDataGetApi api;	
		@Override
		protected Integer doInBackground(String... params) {
			api = new JsonDataGetApi();
			JSONObject objResult = null;
			JSONArray arrayList = null;
			try{
				objResult = api.getPostObject("GetExperts", null);
				if(objResult!=null){
					arrayList = objResult.getJSONArray("GetExpertsResult");
					MyCount =arrayList.length();
					JsonString = arrayList.toString();//记录符合Json格式的字符串
					for (int i = 0; i < MyCount; i++) {
						JSONObject obj = arrayList.getJSONObject(i);
						map = new HashMap<String, Object>();
						map.put("UserName", obj.getString("UserName"));//姓名
						map.put("Description", obj.getString("Description"));
						map.put("Level", obj.getString("Level"));
						map.put("UserID", obj.getString("UserID"));//用户ID
						map.put("UserName", obj.getString("UserName"));
						items.add(map);	
					}
				}
			}catch(JSONException e){
				// A JSON error sets the result to -1, so onPostExecute skips the update.
				MyCount = -1;
				e.printStackTrace();
				WrietSystemLog mSystemLog = new WrietSystemLog();
				mSystemLog.WriteLog("britenex.DrawNotice", "britenex.zjtj_main"+"refreshTask"+e.getMessage());
			}finally{
				objResult = null;
				api = null;
			}
			return MyCount;
		}
	
		@Override
		protected void onPostExecute(Integer result) {
			dialog.dismiss();
			// Only a positive count updates anything; zero entries or -1 leave both the list and
			// the table as they are.
			if(result>0){//更新成功
				list.addAll(items);
				// Deleting before inserting keeps a single cached row. The adapter is then created
				// again rather than notified of the change.
				delete();//删除表数据
				insert();
				adapter = new zjtj_mainAdapter(zjtj_main.this,list);
				listview.setAdapter(adapter);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the onCreate login check and MyApplication registration each time the activity
		// comes back from the stopped state.
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class), "专家推荐");
		MyApplication.getInstance().addActivity(this);
	}

	
}
