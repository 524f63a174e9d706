/*
 * Shows draw results for one lottery in a paged list, keeping one cached row per lottery in an
 * SQLite table. The lottery comes from the LotteryID extra of the launching intent. GetReturnData
 * reads the cached JSON through select and JsonToList while its time stamp passes the SpanMinte
 * check. Otherwise it deletes the row, and MyTask posts GetOpenLotteryDetail with LotteryID and
 * page; its onPostExecute stores the first page through insert. The footer view runs MyTask in
 * load-more mode, and the refresh icon runs refreshTask, which rebuilds the list from page 1 and
 * replaces the stored row. The fields page, MyCount, mlist, JsonString and FootIsShow are shared
 * by all these paths, and each path reads what the previous one left in them.
 */
package britenex.DrawNotice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.notice_classifyListViewAtapter;
import britenex.Server.JsonDataGetApi;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckTime;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开奖公告类别
 *
 */
public class Notice_classify extends Activity {
	private dbHelper dbhelp;
	/**
	 * Next server page to request. Each batch advances it by MyCount / COUNT: a batch of 15 rows
	 * moves it from 1 to 2, while 14 rows leave it at 1.
	 */
	private int page = 1;
	/**
	 * Row count of the last parsed batch. refreshTask sets it to -1 when parsing fails, and the
	 * footer checks compare it with COUNT.
	 */
	private int MyCount=0;
	/**
	 * JSON text of the first page as last fetched. insert writes this value to the cache, so pages
	 * after the first are not stored.
	 */
	private String JsonString = "";
	private ListView mlistview;
	private ImageView img_refresh;
	/**
	 * True while linearLayout is attached as the list footer. It starts true because InitUI adds
	 * the footer, and the paging checks use it so the footer is added or removed only once.
	 */
	private Boolean FootIsShow=true;
	private final static int COUNT = 15;  //每页显示数
	/**
	 * With COUNT at 15, paging stops once mlist holds 60 rows, which is four full pages.
	 */
	private final static int TOTAL = 60;  //总共显示数
	private int LotteryID=0;  //彩种ID
	private Animation anim = null;
	public List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map = null;
	private notice_classifyListViewAtapter adapter;
	private ProgressDialog dialog = null;
	private LinearLayout linearLayout = null;
    private LayoutInflater inflater = null;
	private LinearLayout foot_progress = null;
	private TextView foot_txt = null;
	private TextView txt_title=null;
	private TextView text_return=null;
	private String TableName="notice_classify";//数据表名
	private Cursor cursor=null;
	private SQLiteDatabase mSqliteDatabase;
	/**
	 * Passed with the stored time to CheckTime.CheckSpanMinute to decide whether the cached row is
	 * reused or fetched again.
	 */
	private int SpanMinte=5; //查询提醒时间间隔(分钟)
	SimpleDateFormat df=null;
	Date Nowdate=null;
	private JSONArray array=null;
	private JSONObject jobj=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_classify);
        MyApplication.getInstance().addActivity(this);  
		//判断网络
        if(AutoUpdate.isNetworkAvailable(Notice_classify.this)==true){
        	 df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        	 Nowdate=new Date();
    		 dbhelp= new dbHelper(this);
    		 // The table must exist before GetReturnData queries it. InitUI must run first because
    		 // GetReturnData writes the title and the footer visibility.
    		 CreateTable(TableName);
    		 //绑定UI
    		 InitUI();
    		 //绑定数据
    		 GetReturnData();
    		 //事件处理
    		 InitListener();
        }else
        {
        	// Without a network only this dialog is shown; no views, data or listeners are set up.
        	AutoUpdate.showNetWorkDialog(Notice_classify.this);
        }
	}

	/**
	 * 绑定UI
	 */
	private void InitUI() {
		txt_title=(TextView)findViewById(R.id.notice_classify_txt_title);
		img_refresh=(ImageView)findViewById(R.id.notice_classify_img_refresh);
		mlistview=(ListView)findViewById(R.id.notice_classify_list_main);
		text_return=(TextView)findViewById(R.id.notice_classify_txt_return);
		inflater =  LayoutInflater.from(this);
		// The footer is inflated without a parent and starts hidden. It also serves as the
		// load-more button that InitListener wires up.
		linearLayout = (LinearLayout) inflater.inflate(R.layout.listview_foot, null);
		foot_progress=(LinearLayout)linearLayout.findViewById(R.id.foot_layout);
		foot_txt=(TextView)linearLayout.findViewById(R.id.foot_txt);
		linearLayout.setVisibility(View.GONE);
		mlistview.addFooterView(linearLayout);
	}

	/**
	 * 事件处理
	 */
	private void InitListener() {
		linearLayout.setOnClickListener(new linearLayoutClick());
		img_refresh.setOnClickListener(new refreshClick());
		text_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 *绑定数据
	 */
	private void GetReturnData() {
		Log.i("GetReturnData", "start");
		Intent intent =getIntent();
		// Page and list restart from scratch, so onNewIntent can reload a different lottery on the
		// same screen.
		page = 1;
		//mList集合清空
		mlist.clear();	
		if (intent != null) {
			try
			{
				//获取传递的id
				LotteryID=intent.getExtras().getInt("LotteryID");
				//设置标题
				BindTitle(LotteryID);
				// select leaves cursor and mSqliteDatabase open; the finally block below closes
				// both.
				select(LotteryID);
				Log.i("GetReturnData", "--"+ cursor.getCount()+" --"+ cursor.moveToPosition(0));
				if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
						Log.i("GetReturnData", "moveToPosition");
						//判断缓存数据的同步时间是否仍在设定的分钟间隔内
						if (CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")),SpanMinte)) {
							try {
								// A cached first page of 15 or more rows advances page to 2 inside
								// JsonToList, so a later load-more asks for the second page.
								JsonToList(cursor.getString(cursor.getColumnIndex("content")));
								if (mlist.size() == 0) {
									//缓存内容为空时重新请求服务器
									delete(LotteryID);
									dialog = new ProgressDialog(Notice_classify.this);
									dialog.setMessage("正在加载数据,请稍后......");
									dialog.show();
									// Flag 0 marks a first load: onPostExecute builds a new
									// adapter and stores the fetched page in the cache.
									new MyTask().execute(0);
									return;
								}
								if (mlist.size() >= COUNT) {
									linearLayout.setVisibility(View.VISIBLE);
				        		   }else{
				        			   linearLayout.setVisibility(View.GONE);
				        		   }
								Log.i("GetReturnData", "setadapter");
								//绑定数据源
								adapter=new notice_classifyListViewAtapter(Notice_classify.this,mlist);
						    	mlistview.setAdapter(adapter);
						    }catch(Exception ex){
						    	ex.printStackTrace();
						    	//写错误日志类
								WrietSystemLog log=new WrietSystemLog();
								log.WriteLog("britenex.DrawNotice", "britenex.notice_classify_GetReturnData" + ex.getMessage());
						    }
						} else {
							//超过时间重新请求服务器	
							delete(LotteryID);
							//请求服务器 
							dialog = new ProgressDialog(Notice_classify.this);
						    dialog.setMessage("正在加载数据,请稍后......");
					        dialog.show();
					        new MyTask().execute(0);
					        	
						}
				} else {
					// No cached row exists for this lottery, so the first page is fetched from the
					// server.
					dialog = new ProgressDialog(Notice_classify.this);
				    dialog.setMessage("正在加载数据,请稍后......");
			        dialog.show();
			        new MyTask().execute(0);
				}
			}catch(Exception ex){ 
				// Any failure, such as an intent without extras, is logged, ends loading and leaves
				// the list empty.
				ex.printStackTrace();
				//写错误日志类
				WrietSystemLog log=new WrietSystemLog();
				log.WriteLog("britenex.DrawNotice", "britenex.notice_classify_GetReturnData" + ex.getMessage());
				return;
			}finally
			{
				if (cursor != null) {
					cursor.close();
				}
				if (mSqliteDatabase != null) {
					mSqliteDatabase.close();
				}
			}
	    }
	}
	/**
	 * 设置标题
	 * @param ID
	 */
	private void BindTitle(int ID) {
		// The lottery name is looked up from the ID, and a fixed suffix is added to it.
		txt_title.setText(new LotteryNameAndId().GetNameById(ID)+"开奖数据");
	}
	/**
	 * 解析json
	 * @param JsonString
	 */
	private void JsonToList(String JsonString) {
		try{
			 // The text is parsed as stored. A parse error is logged, and the rows added before it
			 // are removed from mlist.
			 array=new JSONArray(JsonString);
   		 	 MyCount=array.length();
   		 	 // Mirrors the server tasks, so a cached full page leaves page pointing at the next
   		 	 // page to fetch.
   		 	 page += (MyCount / COUNT);
   		 	 for (int i = 0; i < MyCount; i++) {
   		 		jobj=array.getJSONObject(i);
   		 		map = new HashMap<String, Object>();  
   		 		map.put("Name",jobj.getString("Name"));  
   	            map.put("EndTime", jobj.getString("EndTime")); 
   	            map.put("WinLotteryNumber", jobj.getString("WinLotteryNumber")); 
   	         	mlist.add(map);
   		 	}
		}catch(Exception ex){
			ex.printStackTrace();
			//写错误日志类
			WrietSystemLog log=new WrietSystemLog();
			log.WriteLog("britenex.DrawNotice", "britenex.notice_classify_JsonToList" + ex.getMessage());
			mlist.clear();
			page = 1;
		}
	}
	/**
	 * 插入数据
	 * @return
	 */
	private Boolean insert() {
		// Adds one row holding LotteryID, JsonString and the current time in the format
		// CheckSpanMinute later reads. Any failure is logged and gives false. The database is
		// closed in finally either way.
		try {  
			Date date = new Date(); 
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            mSqliteDatabase = dbhelp.getWritableDatabase();	
            mSqliteDatabase.execSQL("insert into "+ TableName+
            		"(lotteryid,content,time) values(?,?,?)",
            		new Object[] { LotteryID, JsonString,df.format(date)});
            	
           return true;
        	   
        } catch (Exception ex) {
          //写错误日志类
		  WrietSystemLog log=new WrietSystemLog();
		  log.WriteLog("britenex.DrawNotice", "britenex.notice_classify_insert" + ex.getMessage());
		  return false;
        } finally {
        	mSqliteDatabase.close();
        }
	}
	/**
	 * 根据彩种Id删除数据
	 * @param lotteryid
	 * @return
	 */
	private Boolean delete(int lotteryid) {
		try {  
			mSqliteDatabase = dbhelp.getWritableDatabase();	
            // lotteryid is an int, so the quoted literal holds only digits. Every cached row for
            // this lottery is removed.
            String sql="delete from "+ TableName+" where lotteryid='"+lotteryid+"'";
            mSqliteDatabase.execSQL(sql);
           	return true;
        } catch (Exception ex) {
          //写错误日志类
		  WrietSystemLog log=new WrietSystemLog();
		  log.WriteLog("britenex.DrawNotice", "britenex.notice_classify_delete" + ex.getMessage());
		  return false;
        } finally {
        	mSqliteDatabase.close();
        }
	}
	/**
	 * 根据ID查询数据
	 * @param lotteryid
	 */
	private void select(int lotteryid) {
		mSqliteDatabase = dbhelp.getReadableDatabase();	
		   String colums="lotteryid,content,time";
		   // The single string names all three columns. The limit "0,1" returns at most one row,
		   // in no set order.
		   cursor =mSqliteDatabase.query(TableName,
				   new String[]{colums},"lotteryid=?",
				   new String[]{lotteryid+""},null,null,null,"0,1");
	}
	/**
	 * 创建表
	 * @param TableName
	 * @return
	 */
	private Boolean CreateTable(String TableName) {
		try {  
		    mSqliteDatabase = dbhelp.getWritableDatabase();
			// Each row holds a lottery ID, the JSON text of the first page and the time it was
			// stored.
			String sql = "create table if not exists " + TableName
			   + "(id integer primary key autoincrement,lotteryid integer,content text,time text)";
			mSqliteDatabase.execSQL(sql);
			// The database is closed only on success; a failure returns false with the handle
			// still open.
			mSqliteDatabase.close();
	       return true;
	    } catch (Exception ex) {
	       //写错误日志类
		   WrietSystemLog log=new WrietSystemLog();
		   log.WriteLog("britenex.DrawNotice", "britenex.notice_classify_createtable" + ex.getMessage());
		   return false;
	    } 
	}
	 /**
     * 关闭Activity时销毁表
     * 
     */
    public void onDestory(){  
    	super.onDestroy();	
    	// Passes the helper and table name to dbHelper.dropTable, then closes the helper and the
    	// last handle kept in mSqliteDatabase.
    	dbhelp.dropTable(dbhelp, TableName);
    	dbhelp.close();
	    mSqliteDatabase.close();
    } 
	/**
	 * 处理异步
	 * 
	 *
	 */
	class MyTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * 0 for a first load and 1 for load more. It comes from the execute argument and is read
		 * in onPostExecute.
		 */
		private Integer flag= 0;
		@Override
		protected Integer doInBackground(Integer... params) {	
			flag = params[0];
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();	
			try {
		        param.put("LotteryID", LotteryID);
		        param.put("page", page);
		        // A null result leaves MyCount at its earlier value, so the paging check in
		        // onPostExecute acts on the previous batch.
		        JSONObject objResult = api.getPostObject("GetOpenLotteryDetail", param);
				if (objResult != null) {
	            	JSONArray array = objResult.getJSONArray("GetOpenLotteryDetailResult");
	            	MyCount = array.length(); 
	            	// Checked before page advances, so only the first page is kept for the cache.
	            	if (page == 1) {
						JsonString = array.toString();
					}
	            	page += (MyCount / COUNT);
	            	for (int i = 0; i < MyCount; i++) {
	            		JSONObject obj = array.getJSONObject(i);
	            		map = new HashMap<String, Object>();  
	            		map.put("Name", obj.get("Name"));  
	            	    map.put("EndTime", obj.get("EndTime")); 
	            	    map.put("WinLotteryNumber", obj.get("WinLotteryNumber")); 
	            	    mlist.add(map);
	            	}           	  
					}
			} catch (JSONException ex) {
					ex.printStackTrace();
					//写错误日志类
					WrietSystemLog log=new WrietSystemLog();
					log.WriteLog("britenex.DrawNotice", "britenex.notice_classify_mytask" + ex.getMessage());
			}
		   return MyCount;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			// Only first loads create the dialog; load more shows the footer spinner instead.
			if (dialog != null) {
				dialog.cancel();
			}
			// 更多取回0条时列表里仍有先前的数据，只有列表为空时才隐藏
			if (mlist.size() == 0) {
				mlistview.setVisibility(View.GONE);	
			}else{
				mlistview.setVisibility(View.VISIBLE);		
			}
			//更新方式
			if (flag == 1) {
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				Log.i("updatanotify-263", "notice_jcClassify");
				adapter.updataNotify(mlist);
				Log.i("updatanotify-265", "notice_jcClassify");
			} else {
				linearLayout.setVisibility(View.VISIBLE);
				//插入数据库中
				if (mlist.size() > 0) {
					insert();
				}
	    		Log.i("onPostExecute", "插入数据");	
				adapter=new notice_classifyListViewAtapter(Notice_classify.this,mlist);
		    	mlistview.setAdapter(adapter);
			}
			//判断是否是分页
			if (MyCount >= COUNT && mlist.size() < TOTAL) {
	    		if (FootIsShow==false) {
	    			mlistview.addFooterView(linearLayout);
	    			FootIsShow=true;
	    			linearLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (FootIsShow==true) {
					mlistview.removeFooterView(linearLayout);
					FootIsShow=false;
				}
				if (mlist.size() < COUNT && mlist.size() > 0) {
					mlistview.setFooterDividersEnabled(true);
				}
			}
		}

	}
	/**
	 * 	加载更多
	 * 
	 *
	 */
	class linearLayoutClick implements OnClickListener{
		
		@Override
		public void onClick(View v) {
			// The spinner replaces the footer text until MyTask's onPostExecute swaps them back.
			foot_progress.setVisibility(View.VISIBLE);
			foot_txt.setVisibility(View.GONE);
			new MyTask().execute(1);
		}
		
	}
	
	/**
	 * 刷新
	 * 
	 *
	 */
	class refreshClick implements OnClickListener{
		
		@Override
		public void onClick(View v) {
			//判断网络
	         if(AutoUpdate.isNetworkAvailable(Notice_classify.this)==true){
				 anim = AnimationUtils.loadAnimation(Notice_classify.this, R.anim.refresh_rotate);	
				 img_refresh.startAnimation(anim);
				 //mList集合清空
				 mlist.clear();
				 page = 1;
				 MyCount = 0;
				 new refreshTask().execute("");
	         }else
	         {
	        	 AutoUpdate.showNetWorkDialog(Notice_classify.this);
	         }
		}
		
	}
	/**
	 * 刷新
	 * 
	 *
	 */
	class refreshTask extends AsyncTask<String, Integer, Integer> {
		
		@Override
		protected Integer doInBackground(String... params) {	
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();	
			try {
		        param.put("LotteryID", LotteryID);
		        param.put("page", page);
		        JSONObject objResult = api.getPostObject("GetOpenLotteryDetail", param);
				if (objResult != null) {
	            	JSONArray array = objResult.getJSONArray("GetOpenLotteryDetailResult");
	            	MyCount = array.length(); 
	            	if (page == 1) {
						JsonString = array.toString();
					}
	            	page += (MyCount / COUNT);
	            	for (int i = 0; i < MyCount; i++) {
	            		JSONObject obj = array.getJSONObject(i);
	            		map = new HashMap<String, Object>();  
	            		map.put("Name", obj.get("Name"));  
	            	    map.put("EndTime", obj.get("EndTime")); 
	            	    map.put("WinLotteryNumber", obj.get("WinLotteryNumber")); 
	            	    mlist.add(map);
	            	}           	  
					}
			} catch (JSONException ex) {
						// -1 lets onPostExecute tell a parse failure apart from an empty answer.
						MyCount=-1;
						ex.printStackTrace();
						//写错误日志类
						WrietSystemLog log=new WrietSystemLog();
						log.WriteLog("britenex.DrawNotice", "britenex.notice_classify_refreshTask" + ex.getMessage());
			}finally{
				// Returning inside finally gives MyCount to onPostExecute on both the success and
				// the JSONException path.
				return MyCount;
			}
		  
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			Log.i("onPostExecute", "img_refresh");
			img_refresh.clearAnimation();
			// Only an empty answer hides the list; a failure (-1) keeps it visible even when mlist
			// is empty.
			if (result == 0) {
				mlistview.setVisibility(View.GONE);	
			}else{
				mlistview.setVisibility(View.VISIBLE);		
			}
			//判断是否是分页
			if (MyCount >= COUNT && mlist.size() < TOTAL) {
	    		if (FootIsShow==false) {
	    			mlistview.addFooterView(linearLayout);
	    			FootIsShow=true;
	    			linearLayout.setVisibility(View.VISIBLE);
				}
			} else {
				if (FootIsShow==true) {
					mlistview.removeFooterView(linearLayout);
					FootIsShow=false;
				}
				if (mlist.size() < COUNT && mlist.size() > 0) {
					mlistview.setFooterDividersEnabled(true);
				}
			}
			linearLayout.setVisibility(View.VISIBLE);
			//根据彩种ID删除原来的数据
			delete(LotteryID);
        	//插入数据库中
        	insert();
			adapter=new notice_classifyListViewAtapter(Notice_classify.this,mlist);
	    	mlistview.setAdapter(adapter);
		}
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent is needed because GetReturnData reads LotteryID through getIntent.
		setIntent(intent);
		Toast.makeText(getApplicationContext(), "onNewIntent", 1000).show();
		GetReturnData();
	}
}
