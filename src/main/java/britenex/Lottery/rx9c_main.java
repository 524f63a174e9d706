/*
 * Shows the current issue and its football match list for lottery ID 75, and hands the user's
 * picks to rx9c_listNumber. On create or on a new intent with a positive Flag, CheckCache reuses a
 * cached match list from a local SQLite table if it is recent enough. Otherwise it chains
 * GetIssueIdTask, which fetches the issue, into GetDataTask, which fetches the matches, fills
 * mList and writes a fresh cache row. mList and the total views are static and shared with the
 * list adapter's code. The confirm button serialises the rows that have any outcome flag set.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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

import britenex.Adapter.rx9c_mainListViewAdapter;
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

//任选9场
public class rx9c_main extends Activity {
     private LinearLayout layout_main=null;
     private rx9c_mainListViewAdapter listadapter;
     private ListView listview;
     private TextView txt_NowTime;
     /**
      * Public static, so these views can be reached without an instance. onNewIntent resets them
      * to "0", and the confirm handler reads txt_money.
      */
     public static TextView txt_zhu;
     public static TextView txt_money;
     public static int money=0;
     /**
      * One map per match, keyed by field name. In this class it is cleared and refilled by
      * JsonToList, by GetDataTask.onPostExecute and by the refresh path, all on the UI thread.
      */
     public static List<Map<String,Object>> mList=new ArrayList<Map<String,Object>>();//全局Map用于捆绑listview
     public Map<String, Object> mMap=null;//Map映射用来捆绑listview
     private LinearLayout layout_menu;
     /**
      * Starts true and becomes false on the first bottom-edge reveal; nothing here sets it back.
      * After that, any touch higher up hides the menu.
      */
     private Boolean Hide=true;    //判断菜单出现状态
     private AlphaAnimation alpha=null;
     private int screenHeight=0;
     private IsusesInfo isusesinfo=null;
     private String result="";//子选项
     private int PlayWay=0;//玩法
     private Animation anim=null;
     private String TableName="rx9c_main";//表名
     private SQLiteDatabase mSqliteDatabase;
     private dbHelper dbhelp;
     private Cursor cursor;
     /**
      * Minutes passed with the cached row's time to CheckTime.CheckSpanMinute, which decides
      * whether the cache may be reused.
      */
     private int SpanMinte=10;//10分钟
     SimpleDateFormat df = null;//时间格式化显示
     Date Nowdate=null;
     public  TextView txt_confirm;
     private ImageView img_refresh;
     private ProgressDialog dialog=null;
     private InputMethodManager mInputMethodManager;//键盘管理
     private JSONArray array=null;
     private JSONObject jobj=null;
     /**
      * Raw GetMatchFootballResult array text. It is set by GetDataTask, stored by insert in the
      * content column, and parsed again by JsonToList.
      */
     private String JsonString="";
     private TextView txt_issue;//期号
     public static TextView txt_changshu;//场数
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rx9c_main);
		 //Exit
		 MyApplication.getInstance().addActivity(this);
		 //键盘管理类
		 mInputMethodManager=(InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		 this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 //登陆
		 CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class),"任选9场");
		 //上方菜单
		 Menu.InitMenu(this, "Lottery");
		 //获取系统参数
		 GetScreen();
		 //UI
		 InitUI();
		 //事件
		 InitLister();
		 //数据
		 if(AutoUpdate.isNetworkAvailable(this)){
			//时间格式
			 df= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			 Nowdate=new Date();		
			 //辅助类
			 dbhelp=new dbHelper(this);
			 //新建表
			 CreateTable(TableName);
			 //数据
			 InitData();
		 }else{
			 // With no network, dbhelp stays null and no table or data is loaded; onNewIntent
			 // creates them later if it finds dbhelp null.
			 AutoUpdate.showNetWorkDialog(this);     
		 }
	}
	private void InitUI()
	{
		txt_zhu=(TextView)findViewById(R.id.rx9c_main_txt_fs);
		layout_main=(LinearLayout)findViewById(R.id.rx9c_main_layout);
		txt_NowTime=(TextView)findViewById(R.id.rx9c_main_Txt_Timer);
		txt_money=(TextView)findViewById(R.id.rx9c_main_txt_CountMoney);
		listview=(ListView)findViewById(R.id.rx9c_main_list_main);
		layout_menu=(LinearLayout)findViewById(R.id.rx9c_main_menu);
		txt_issue=(TextView)findViewById(R.id.rx9c_main_txt_issue);
		txt_changshu=(TextView)findViewById(R.id.rx9c_main_txt_changshu);
		txt_confirm=(TextView)findViewById(R.id.rx9c_main_txt_mainConfirm);
		img_refresh=(ImageView)findViewById(R.id.rx9c_main_img_refresh);
	}
	private void InitLister() {
		// Both views share one listener that dispatches on the view id.
		img_refresh.setOnClickListener(new onclick());
		txt_confirm.setOnClickListener(new onclick());
		layout_main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw Y is in screen pixels, so with screenHeight 1280 a touch at rawY 1230 gives
				// 50 and reveals the menu. Returning false leaves the event unconsumed.
				if(screenHeight-event.getRawY()<=60){
					//半透明效果
				    alpha=new AlphaAnimation(0.5f,1.0f);
				    alpha.setDuration(1000);
				    layout_menu.startAnimation(alpha);
				    //显示菜单
			    	Hide=false;
			    	layout_menu.setVisibility(View.VISIBLE);
				}else{
					if(!Hide)
					   layout_menu.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}
	class onclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			   case R.id.rx9c_main_img_refresh:
				    // Ignored until isusesinfo exists, which happens once GetIssueIdTask has
				    // started or JsonToList has run.
				    if(isusesinfo!=null){
				    	 if(AutoUpdate.isNetworkAvailable(rx9c_main.this)){
				    		 //启动Anim
				 			 anim = AnimationUtils.loadAnimation(rx9c_main.this, R.anim.refresh_rotate); 
				 			 img_refresh.startAnimation(anim);
				 			 // The button stays disabled while spinning; the failure branch of
				 			 // GetIssueIdTask or GetDataTask.onPostExecute stops the animation and
				 			 // re-enables it.
				 			 img_refresh.setEnabled(false);
				 			 //恢复数据
				 			 mList.clear();
				    		 // Reload 1 forces a network fetch even when the cache is fresh, and
				    		 // skips the progress dialog because the spinning icon serves instead.
				    		 CheckCache(1);
				     	 }else{
				     		AutoUpdate.showNetWorkDialog(rx9c_main.this);     
				    	 }
				    }
				   break;
				case R.id.rx9c_main_txt_mainConfirm://确定下注
					if(txt_money.getText().toString().equals("0")){//注数不能为零
						Toast.makeText(getApplicationContext(),"注数不能为0",1000).show();
						return;
					}
					// The amount text is parsed as an int: "100000" passes and "100001" is
					// rejected.
					if(Integer.parseInt(txt_money.getText().toString())>100000){//金额不能超过100000
						Toast.makeText(getApplicationContext(),"投注金额不能超过100000元",1000).show();
						return;
					}
					//获取投注号码
					if(mList.isEmpty()){
						return;
					}
					// Built only after both amount checks and the empty-list check have passed.
					result=GetResult();
					//转场
					Bundle bundle=new Bundle();
					bundle.putString("IsuseName",txt_issue.getText().toString());//期次
					bundle.putString("result",result);//结果
					bundle.putInt("PlayWay", PlayWay);//玩法
					bundle.putString("Invstnumber", txt_zhu.getText().toString());//注数
					bundle.putString("Money", txt_money.getText().toString());//投注金额	
					//期次ID
					bundle.putInt("SechemID", Integer.parseInt(mList.get(0).get("SechemID").toString()));
					Intent intent_listnumber=new Intent(rx9c_main.this,rx9c_listNumber.class);
					intent_listnumber.putExtras(bundle);
					startActivity(intent_listnumber);
					break;
			   case R.id.rx9c_main_layout://点击隐藏键盘
					mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
				   break;
			}
		}
	}
	private void GetScreen()
	{
	      WindowManager wm = this.getWindowManager();
	      Display display = wm.getDefaultDisplay();
	      // Pixel height used as the bottom reference in the menu touch test.
	      screenHeight=display.getHeight();  
	}
    /**
     * CheckCache either fills mList from the cache at once or starts the async chain. Each branch
     * binds its own adapter when data arrives, replacing the one set here.
     */
    private void InitData() {
    	//获取数据
    	CheckCache(0);
	    //捆绑数据
	    listadapter=new rx9c_mainListViewAdapter(this);
	    listview.setAdapter(listadapter);
	}
    //获取投注号码
    private String GetResult(){
    	// A row counts as picked when any flag holds its outcome code (win "3", tie "1", loss "0")
    	// instead of "-1". Each picked row becomes eight comma-joined fields ending in "|", e.g.
    	// No 5 picked for win and loss gives
    	// "5,<IsuseID>,<HostTeam>,<QuestTeam>,<DateTime>,3,-1,0|". An empty string means nothing
    	// was picked.
    	StringBuilder sb=new StringBuilder();
    	///////////////////////////////读取有投注的选项///////////////////////////////////////////////////////////
 		for(Map<String,Object> map:mList){
			if(   map.get("winFlag").equals("3")||
				  map.get("tieFlag").equals("1")||
				  map.get("loseFlag").equals("0")
			  ){
				sb.append(map.get("No")+",");//编号
				sb.append(map.get("IsuseID")+",");//期号
 				sb.append(map.get("HostTeam")+",");//主队
 				sb.append(map.get("QuestTeam")+",");//客队
 				sb.append(map.get("DateTime")+",");//时间
				sb.append(map.get("winFlag")+",");//胜
				sb.append(map.get("tieFlag")+",");//平
				sb.append(map.get("loseFlag")+"|");//负
			}
		 }
 		return sb.toString();
    }
    //检查本地缓存
    public void CheckCache(int Reload)
    {
    	//读取缓存
    	select(75);
    	// The cursor holds at most one row, because select limits the query to offset 0, count 1.
    	if(cursor.getCount()>0&&cursor.moveToPosition(0)){
    			// The cache is reused only when CheckSpanMinute accepts the stored time with the
    			// 10-minute span and this is not a manual reload; otherwise the cache is dropped
    			// and refetched.
    			if(CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")), SpanMinte)&&Reload==0){//未过期&&不是手动加载
    				try
    				{
    					//Json转Map
    					JsonToList(cursor.getString(cursor.getColumnIndex("content")), cursor.getInt(cursor.getColumnIndex("SechemID")));  
    					//显示期次
    					txt_issue.setText(cursor.getString(cursor.getColumnIndex("currentIssuse")));
    					//显示现在时间
    					GetNowTime();
    					//捆绑数据
    				    listadapter=new rx9c_mainListViewAdapter(this);
    				    listview.setAdapter(listadapter);
    				}catch(Exception e)
    				{
    					// A failure while reading the cached row is only logged; no network fetch
    					// is started in that case.
    					e.printStackTrace();
    					new WrietSystemLog().WriteLog("britenex.rx9c_main", "britenex.rx9c_main_checkCache"+e.getMessage());
    				}
    			}else{
    				 //删除缓存
    				 delete(75);
    				 //清空全局
    				 mList.clear();
    				 // The progress dialog appears only for automatic loads; a manual reload shows
    				 // the spinning refresh icon instead.
    				 if(Reload==0){
    					 dialog=new ProgressDialog(this);
   					     dialog.setMessage("正在加载数据,请稍后......");
    				     dialog.show();
    				 }
    				 // Starts the fetch chain: GetIssueIdTask, then GetDataTask on success.
    				 new GetIssueIdTask().execute(Reload);
    			   }
    	}else{
    		//清空全局
   		    mList.clear();
   		    if(Reload==0){
   		    	dialog=new ProgressDialog(this);
				dialog.setMessage("正在加载数据,请稍后......");
	            dialog.show();
   		    }
			new GetIssueIdTask().execute(Reload);
    	}  
    	// Safe to close here on every branch because the queued tasks never read the cursor.
    	cursor.close();
    }
    //显示现在时间
    private void GetNowTime(){
    	Date now=new Date();
    	SimpleDateFormat df=new SimpleDateFormat("MM-dd"); 
		String weekday="";
        // Date.getDay returns 0 for Sunday through 6 for Saturday; the label becomes "MM-dd"
        // followed by the English weekday name.
        switch(now.getDay())
		{
		  case 0:
			  weekday="Sunday";
			  break;
		  case 1:
			  weekday="Monday";
			  break;
		  case 2:
			  weekday="Tuesday";
			  break;
		  case 3:
			  weekday="Wednesday";
			  break;
		  case 4:
			  weekday="Thursday";
			  break;
		  case 5:
			  weekday="Friday";
			  break;
		  case 6:
			  weekday="Saturday";
			  break;
		}
        txt_NowTime.setText(df.format(now)+" "+weekday);
    }
    @Override
    protected void onRestart()
    {
    	// Login and registration are rechecked whenever the activity comes back to the foreground.
    	super.onRestart();
    	  //登陆
		 CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class),"任选9场");
		//Exit
		MyApplication.getInstance().addActivity(this);
    }
    //获取期次号AsyncTask
    class GetIssueIdTask extends AsyncTask<Integer,Integer,Integer> {//执行异步线程后的返回值类型 Integer
    	@Override
    	protected Integer doInBackground(Integer... params) {
    		// Assigned before the request, so the refresh button works even if this fetch fails.
    		isusesinfo=new IsusesInfo();
    		try{
    			   JSONObject param=new JSONObject();
    			   JsonDataGetApi api=new JsonDataGetApi();
    		   	   //彩种ID
    		   	   param.put("LotteryID", 75);
    		   
		           //获取期号
			       JSONObject JboJ=api.getPostObject("GetIsusesInfo", param);
			       if(JboJ!=null){
			    	  // A missing key makes getString throw JSONException; the catch below then
			    	  // returns 0.
			    	  if(JboJ.getString("GetIsusesInfoResult")!=null){
			    	      JboJ=JboJ.getJSONObject("GetIsusesInfoResult");
			    	      //Json转换
			    	      Gson gson = GsonApi.GetGSon();
			    	      isusesinfo=gson.fromJson(JboJ.toString(), IsusesInfo.class);
			    	      if(isusesinfo!=null){
			    	    	  return 1;
			    	      }
			    	  }
			       }
    		}catch(Exception e)
			{
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.service", "rx9c_main_GetIssueIdTask"+e.getMessage());
			}
    		return 0;
    	}
    	//获取赛事数据
    	@Override	
    	protected void onPostExecute(Integer result) {
    		// On success GetDataTask runs, and its onPostExecute closes the dialog and resets the
    		// refresh icon.
    		if(result>0){
    			 new GetDataTask().execute(0);
   			}else{
   				if(dialog!=null)
   					dialog.cancel();
   				img_refresh.clearAnimation();
   				img_refresh.setEnabled(true);
   				Toast.makeText(rx9c_main.this, "获取期号失败，请稍后重试", Toast.LENGTH_SHORT).show();
   			}
    	}
    }
    //获取赛事AsyncTask
    class GetDataTask extends AsyncTask<Integer,Integer,Integer>{
    	/**
    	 * Rows are collected on the worker thread; mList is replaced only in onPostExecute, on the
    	 * UI thread.
    	 */
    	private List<Map<String,Object>> rows=new ArrayList<Map<String,Object>>();
    	@Override
    	protected Integer doInBackground(Integer... params) {
    		JSONObject paramall=new JSONObject();
			JsonDataGetApi api=new JsonDataGetApi();
    		    try {
    		    	//参数
					paramall.put("LotteryID",75);//彩种
					// The issue ID comes from the IsusesInfo filled by GetIssueIdTask.
					paramall.put("IsuseID", isusesinfo.ID+"");//期号
    		    	
    		        //获取数据
					JSONObject JboJ=api.getPostObject("GetMatchFootball", paramall);
					// A missing array throws and returns 0, but an empty array still returns 1
					// with no rows.
					if(JboJ!=null&&JboJ.getJSONArray("GetMatchFootballResult")!=null){
					  JSONArray array=JboJ.getJSONArray("GetMatchFootballResult");
					  // Keeps the unparsed array so insert can cache it.
					  JsonString=array.toString();
					  rows.clear();
					  for(int i=0;i<array.length();i++){
					    	JboJ=array.getJSONObject(i);
					    	mMap=new HashMap<String, Object>();
					        mMap.put("Draw",JboJ.get("Draw"));
					        mMap.put("Games",JboJ.get("Games"));//联赛名
					        mMap.put("HostTeam",JboJ.get("HostTeam"));//主队
					        mMap.put("QuestTeam",JboJ.get("QuestTeam"));//客队
					        mMap.put("IsuseID",JboJ.get("IsuseID"));//期号ID
					        mMap.put("IsuseName", isusesinfo.Name);//期号
					        // Stored as a String here, whereas JsonToList stores an Integer.
					        mMap.put("SechemID", isusesinfo.ID+"");//SchemeID
					        mMap.put("DateTime",JboJ.get("DateTime"));//时间
					        mMap.put("No",JboJ.get("No"));//编号
					        mMap.put("Win",JboJ.get("Win"));//胜赔率
					        mMap.put("Lost",JboJ.get("Lost"));//负赔率
					        ////////////////////////////投注结果/////////////////////////
						    mMap.put("winFlag","-1");//0负,1平,3胜,-1未投注
					        mMap.put("tieFlag","-1");
					        mMap.put("loseFlag","-1");
					        //添加
					        rows.add(mMap);
				        }
					  return 1;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		return 0;
    	}
    	
    	@Override
    	protected void onPostExecute(Integer result) {
    		 //停止Anim
 			 img_refresh.clearAnimation();
 			 img_refresh.setEnabled(true);
 			 if(dialog!=null)
 			    dialog.cancel();
 			 //更新
			 if(result>0){
				 // The new rows replace the old list in one step.
				 mList.clear();
				 mList.addAll(rows);
				 //写入缓存
				 insert();
			     //显示期次
                 txt_issue.setText(isusesinfo.Name);
    			 //显示现在时间
    		     GetNowTime();
                 listview.setVisibility(View.VISIBLE);
    			 //捆绑数据
			     listadapter=new rx9c_mainListViewAdapter(rx9c_main.this);
			     listview.setAdapter(listadapter);
			 }else{
				 //失败
				 listview.setVisibility(View.GONE);
				 new CustomDialog().errorDialog("获取赛事失败，请稍后重试", rx9c_main.this);
			 }
    	}
    }
    //Json转Map
    private void JsonToList(String JsonString,Integer SechemID){
    	// Rebuilds rows from cached text. Unlike GetDataTask, it trims Games, omits IsuseName and
    	// stores SechemID as an Integer.
    	isusesinfo=new IsusesInfo();
    	try
		{
		  	  array=new JSONArray(JsonString);
		  	  //获取Map数据
		  	  mList.clear();
		  	  for(int i=0;i<array.length();i++){
		  		jobj=array.getJSONObject(i);
		  		mMap=new HashMap<String, Object>();
		        mMap.put("Draw",jobj.get("Draw"));
		        // Keeps at most the first 6 characters: "ABCDEFGH" becomes "ABCDEF", and "ABC"
		        // stays whole.
		        mMap.put("Games",jobj.get("Games").toString().substring(0,jobj.get("Games").toString().length()>=6?6:jobj.get("Games").toString().length()));//联赛名
		        mMap.put("HostTeam",jobj.get("HostTeam"));//主队
		        mMap.put("QuestTeam",jobj.get("QuestTeam"));//客队
		        mMap.put("IsuseID",jobj.get("IsuseID"));//期号
		        mMap.put("DateTime",jobj.get("DateTime"));//时间
		        mMap.put("Win",jobj.get("Win"));//胜赔率
		        mMap.put("Lost",jobj.get("Lost"));//负赔率
		        mMap.put("No",jobj.get("No"));//编号
		        ////////////////////////////投注结果/////////////////////////
		        mMap.put("winFlag","-1");//0负,1平,3胜,-1未投注
		        mMap.put("tieFlag","-1");
		        mMap.put("loseFlag","-1");
		        mMap.put("SechemID", SechemID);
		        //添加
		        mList.add(mMap);
		  	 }
		  	  // Only the ID is restored here; the issue label comes from the cache's currentIssuse
		  	  // column instead.
		  	  isusesinfo.ID=SechemID;
		}catch(Exception e)
		{
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.rx9c_main_JsonToList"+e.getMessage());
		}
    }
    //带Flag重新进入时刷新数据
    @Override
    protected void onNewIntent(Intent intent)
    {
    	 super.onNewIntent(intent);
    	 setIntent(intent);   	
   	     // A missing Flag extra reads as -1, so only a positive Flag resets the totals and
   	     // reloads.
   	     if(intent.getIntExtra("Flag", -1)>0){
   	    	    //恢复初始
   	    	    txt_zhu.setText("0");
   	    	    txt_money.setText("0");
   	    	    txt_changshu.setText("0");
   	    	    //初始化
   	    	    if(dbhelp==null){
   	    	    	dbhelp=new dbHelper(this);
   	    	    	CreateTable(TableName);
   	    	    }
   	 			InitData();
   	     }
    }
	private Boolean insert()
	{
		try
		{
			Date date=new Date();
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mSqliteDatabase = dbhelp.getWritableDatabase();
			// Values are bound as parameters; the time column gets "yyyy-MM-dd HH:mm:ss", which
			// CheckCache passes to CheckSpanMinute.
			String sql = "insert into " +TableName+ "(LotteryID,content,currentIssuse,SechemID,time)"+ " values(?,?,?,?,?)";
			mSqliteDatabase.execSQL(sql, new Object[]{75,JsonString,isusesinfo.Name,isusesinfo.ID,df.format(date)});
			return true;
		}catch(Exception e)
		{
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.rx9c_main_insert"+e.getMessage());
			return false;
		}finally
		{
			// The database is closed whether the insert succeeds or fails.
			mSqliteDatabase.close();
		}
	}
	private Boolean delete(int LotteryID)
	{
		try
		{
			mSqliteDatabase = dbhelp.getWritableDatabase();
			// Removes every cached row for the given lottery ID.
			String sql ="delete from " + TableName + " where LotteryID='" + LotteryID + "'";
			mSqliteDatabase.execSQL(sql);
			return true;
		}catch(Exception e)
		{
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.rx9c_main_delete"+e.getMessage());
			return false;
		}finally
		{
			mSqliteDatabase.close();
		}
	}
    private void select(int LotteryID)
    {
		mSqliteDatabase = dbhelp.getReadableDatabase();
		// The column list is one comma-joined string, which SQLite accepts in the select list. The
		// limit "0,1" means offset 0, one row. The database stays open for the cursor, which
		// CheckCache closes.
		cursor=mSqliteDatabase.query(TableName, new String[]{"LotteryID,content,currentIssuse,SechemID,time"}, "LotteryID=?", new String[]{LotteryID+""}, null, null, null,"0,1");
    }
    private Boolean CreateTable(String TableName)
    {
    	try
		{
			mSqliteDatabase = dbhelp.getWritableDatabase();
			// One row per cached match list. The columns match those used by insert and select,
			// and id autoincrements.
			String sql = "create table if not exists "+TableName+"(id integer primary key autoincrement,LotteryID integer,content text,currentIssuse text,SechemID integer,time text)";
			mSqliteDatabase.execSQL(sql);
			return true;
		}catch(Exception e)
		{
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.rx9c_main_createtable"+e.getMessage());
			return false;
		}finally
		{
			mSqliteDatabase.close();
		}
    }
}
