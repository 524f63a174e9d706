/*
 * Shows one notice's title, time and HTML content for the ID and NewType passed in the Intent,
 * using a per-notice SQLite cache keyed by Tid. GetData reads the cached row for that ID. When
 * CheckTime.CheckSpanMinute accepts the row's time, BindToDataBase binds the stored JSON;
 * otherwise the row is deleted and httpTask posts GetSiteAfficheDetail, fills site, binds the
 * views and caches the result object. Both paths render content through HtmlHelp.setHtml with an
 * image getter that loads pictures from the notice host.
 */
package britenex.helpCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.SiteAffiches;
import britenex.Server.JsonDataGetApi;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.myClass.HtmlHelp;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class help_noticeDetail extends Activity{

	private int ID = 0;
	private String NewType;
	/**
	 * Filled by httpTask in the background and read by onPostExecute to set the views.
	 */
	SiteAffiches site = new SiteAffiches();
	private TextView txt_title,txt_time,txt_content;
	public Html.ImageGetter imageGetter;
	private ProgressDialog dialog;
	private int SpanMinute = 30;
	private String TableName = "help_noticeDetail";
	private Cursor cursor;
	private dbHelper dbhelp;	
	private SQLiteDatabase mSqliteDatabase;	


	
	@Override
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.help_noticedetail);
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(this),  new WeakReference<Class<?>>(login.class), "活动公告详情");
		dbhelp = new dbHelper(this);				
		// The table is created before GetData queries it.
		CreateTable(TableName);		
		
		InitUI();
		GetData();	
			
	}
	
	private void InitUI()
	{
		txt_title = (TextView) findViewById(R.id.help_noticeDetail_txt_title);
		txt_time = (TextView) findViewById(R.id.help_noticeDetail_txt_time);
		txt_content = (TextView) findViewById(R.id.help_noticeDetail_txt_content);
	}
	
	private void GetData()
	{
		Intent intent = getIntent();
		if(intent !=null)
		{				
			// Assigns the extra to ID inside the test; a missing extra defaults to 0, leaving the
			// screen empty with no request.
			if((ID = intent.getIntExtra("ID",0))>0)
			{
				NewType = intent.getStringExtra("NewType");
				select(ID);
				
				// select limits the query, so at most one row comes back.
				if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) 
				{
					
					if(CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")),SpanMinute))			
					{
						BindToDataBase(cursor.getString(cursor.getColumnIndex("content")));
					}else
					{
						delete(ID);
						dialog = new ProgressDialog(help_noticeDetail.this);
						dialog.setMessage("正在获取，请稍后...");
						dialog.show();
						new httpTask().execute(ID);
					}
					
				}else
				{
					dialog = new ProgressDialog(help_noticeDetail.this);
					dialog.setMessage("正在获取，请稍后...");
					dialog.show();
					new httpTask().execute(ID);
				}
				
			}			
		}
	}
	
	class httpTask extends AsyncTask<Integer,Integer,Integer>{

		JsonDataGetApi api = new JsonDataGetApi();
		JSONObject param = new JSONObject();
		JSONObject obj = null;
		@Override
		protected Integer doInBackground(Integer... params) {
			int id = -1;
			try {
			// The requested id and the NewType from the Intent are sent as the POST parameters.
			param.put("id", params[0]);
			param.put("NewType", NewType);
			
			obj = api.getPostObject("GetSiteAfficheDetail", param);
			
			// getJSONObject throws rather than returning null when the key is missing, so a
			// missing result goes to the catch and id stays -1.
			if(obj !=null && obj.getJSONObject("GetSiteAfficheDetailResult")!=null)
			{
				obj = obj.getJSONObject("GetSiteAfficheDetailResult");				
				site.setTitle(obj.getString("Title"));
				site.setContent(obj.getString("Content"));
				site.setDateTime(obj.getString("DateTime"));
				site.setID(obj.getInt("ID"));
				id = obj.getInt("ID");				
			}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// -1 signals failure; otherwise this is the notice ID from the response, and a value
			// of 0 or below is also treated as failure in onPostExecute.
			return id;
		}
		
		@Override
		protected void onPostExecute(Integer result) 
		{
			dialog.cancel();
			if(result <=0)
			{				
				Toast.makeText(help_noticeDetail.this.getApplicationContext(), "获取失败，请稍后重试",1000).show();
			}else
			{
				Html.ImageGetter imageGetter = new Html.ImageGetter() {
		            @Override
		            public Drawable getDrawable(String source) {
		                Drawable drawable = null;
		                URL url;
		                try {
		                    // A source that does not contain the host prefix is treated as a
		                    // relative path and the host is put in front, so "img/a.png" becomes
		                    // the host followed by "/img/a.png".
		                    url = new URL(source.indexOf("http://www.notice-host.example")<0?"http://www.notice-host.example/"+source:source);
		                    drawable = Drawable.createFromStream(url.openStream(), "");
		                    // If the stream can't be opened or decoded, the exception is printed
		                    // and null is returned.
		                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		                } catch (Exception e) {
		                    e.printStackTrace();
		                }
		                return drawable;
		            }
		    };			
			txt_title.setText(site.getTitle());
			txt_time.setText(site.getDateTime());
			HtmlHelp.setHtml(txt_content, site.getContent(),imageGetter);		
			
			// obj now holds the inner result object, so the cache stores the same Title, DateTime
			// and Content keys that BindToDataBase reads.
			insert(ID,obj.toString());
			}
		}
		
	}
	
	/**
	 * Rebuilds the detail view from a cached JSON string; a missing key stops binding at that
	 * point and is logged.
	 */
	private void BindToDataBase(String JsonString)
	{
		JSONObject obj=null;
		try {
			obj = new JSONObject(JsonString);
			
			txt_title.setText(obj.getString("Title"));
			txt_time.setText(obj.getString("DateTime"));
			
			Html.ImageGetter imageGetter = new Html.ImageGetter() {
	            @Override
	            public Drawable getDrawable(String source) {
	                Drawable drawable = null;
	                URL url;
	                try {
	                    url = new URL(source.indexOf("http://www.notice-host.example")<0?"http://www.notice-host.example/"+source:source);
	                    drawable = Drawable.createFromStream(url.openStream(), "");
	                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	                } catch (Exception e) {
	                    e.printStackTrace();
	                }
	                return drawable;
	            }
	    };
			HtmlHelp.setHtml(txt_content, obj.getString("Content").toString(),imageGetter);	
				
			
		} catch (JSONException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.helpCenter", "help_noticedetail_BindToDataBase:" + e.getMessage());
		}
	}
	
	private void CreateTable(String TableName)
	{
		// Tid holds the notice ID, so each notice gets its own cached row.
		String sql = "create table if not exists "+TableName+" (id integer primary key autoincrement,Tid integer,content text,time text)";
		dbhelp.CreateTable(sql, dbhelp);
	}
	
	private void insert(int id,String content)
	{
		try {
			Date date = new Date();		 
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			
			mSqliteDatabase = dbhelp.getWritableDatabase();
			// The timestamp is stored as text in the format that CheckSpanMinute reads back on the
			// next visit.
			mSqliteDatabase.execSQL("insert into " + TableName + " (Tid,content,time) values(?,?,?)", new Object[] {id, content ,df.format(date) });				
		} catch (Exception e) {
			e.printStackTrace();
		}finally
		{
			mSqliteDatabase.close();
		}		
	}
	
	private void delete(int id)
	{
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();			
			// Removes only the cached rows for this notice's Tid.
			String sql = "delete from "+TableName+" where Tid='"+id+"'";
			mSqliteDatabase.execSQL(sql);
		} catch (Exception e) {
			
		}finally
		{
			mSqliteDatabase.close();
		}
	}
	private void select(int id) 
	{			
			
			mSqliteDatabase = dbhelp.getReadableDatabase();
			// Returns at most the first row for this Tid and leaves the cursor open for GetData to
			// read.
			cursor = mSqliteDatabase.query(TableName,new String[] {"Tid,content,time"},
					"Tid=?",new String[]{id+""},null, null, null, "0,1");						
	}
	
	/**
	 * Repeats the login check on return but does not fetch the notice again.
	 */
	@Override  
	public void onRestart() {  
	    super.onRestart();		 
	    CheckLogin.check(new WeakReference<Activity>(this),  new WeakReference<Class<?>>(login.class), "活动公告详情");
	    MyApplication.getInstance().addActivity(this);
	}
}
