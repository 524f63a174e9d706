/*
 * Shows the details of one bet scheme. It reads SchemeID and Lotteryid from the intent extras and
 * first looks for a JSON copy of the scheme in a local SQLite table. A copy younger than
 * SpanMinute is parsed into SchemeDetail and bound to the views at once. Otherwise a progress
 * dialog opens and DataTask posts GetSchemeDetail to the server, writes the reply to the table and
 * binds it. The fields Schemedatail, flag, SchemeID, cursor and mSqliteDatabase carry state
 * between onCreate, GetData, the task and the SQL helpers. Lottery ids 72 and 73 get a different
 * layout, with a detail button in place of the number list and issue row.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ActivityDialog.tcshow;
import britenex.ActivityDialog.txweibo;
import britenex.ActivityDialog.xlweibo;
import britenex.GsonModel.SchemeDetail;
import britenex.Model.T_Users;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.InitLotteryNumber;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Member_BetRecrodDetail1 extends Activity {

	private TextView txt_SchemeNumber,txt_InitiateName,txt_Money,txt_Multiple,txt_Share,txt_BuyShare,txt_Schedule,txt_SchemeBonusScale,txt_QuashStatus,
	txt_StatusWin,txt_DateTime,txt_LotteryNumber,txt_WinMoneyNoWithTax,txt_WinLotteryNumber,txt_IsuseName,txt_lotteryName;
	
	private TextView txt_xlShare,txt_txShare,txt_dxShare;
	
	/**
	 * Filled either from the cache in GetData or by DataTask on its worker thread, and null until
	 * one of them succeeds; the detail button does nothing while it is null.
	 */
	private SchemeDetail Schemedatail=null;
	
	private Button btn_dzDetail;
	
	private ProgressDialog dialog;
	
	private dbHelper dbhelp;
	private Cursor cursor;
	private SQLiteDatabase mSqliteDatabase;
	private String SchemeID="";
	private int LotteryId=0;
	private String TableName = "Member_BetRecrodDetail";
	/**
	 * Age limit in minutes passed to CheckTime.CheckSpanMinute together with a cached row's stored
	 * time, to decide whether that row is reused or fetched again.
	 */
	private int SpanMinute=5;
	LinearLayout layout_IsuseName;
	/**
	 * GetData sets this true when a cached row is found and back to false in its stale branch;
	 * onPostExecute deletes the old rows for SchemeID before inserting only while it is true.
	 */
	private Boolean flag=false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				setContentView(R.layout.member_betrecrod_detail1);
				
				CheckLogin.check( new WeakReference<Activity>(Member_BetRecrodDetail1.this),new WeakReference<Class>(login.class),"投注记录详情");
				
				MyApplication.getInstance().addActivity(Member_BetRecrodDetail1.this);
				// A positive user id means a logged-in user; otherwise the user is sent to login,
				// with BackActivity pointing at Member_BetRecrodDetail rather than this screen.
				if(T_Users.get_id()>0){
			     InitUI();
				 InitListener();
				 // Order matters: dbhelp must exist before CreateTable, and the table must exist
				 // before GetData queries it.
				 dbhelp = new dbHelper(this);
				 CreateTable(TableName);
				 GetData();
				}
				else{
					login.BackActivity=new WeakReference<Class<?>>(Member_BetRecrodDetail.class);
					Intent intent = new Intent(Member_BetRecrodDetail1.this,login.class);	
					finish();
					startActivity(intent);
				}
	}
	private void InitUI(){
		layout_IsuseName=(LinearLayout)this.findViewById(R.id.member_betrecrod1_layout_IsuseName);
		txt_SchemeNumber=(TextView)this.findViewById(R.id.member_betrecrod1_txt_SchemeNumber);
		txt_InitiateName=(TextView)this.findViewById(R.id.member_berrecrod1_txt_InitiateName);
		txt_Money=(TextView)this.findViewById(R.id.member_betrecrod1_txt_Money);
		txt_Multiple=(TextView)this.findViewById(R.id.member_betrecrod1_txt_Multiple);
		txt_Share=(TextView)this.findViewById(R.id.member_betrecrod1_txt_Share);
		txt_BuyShare=(TextView)this.findViewById(R.id.member_betrecrod1_txt_DetailShare);
		txt_Schedule=(TextView)this.findViewById(R.id.member_betrecrod1_txt_Schedule);
		txt_SchemeBonusScale=(TextView)this.findViewById(R.id.member_betrecrod1_txt_SchemeBonusScale);
		txt_QuashStatus=(TextView)this.findViewById(R.id.member_betrecrod1_txt_QuashStatus);
		txt_StatusWin=(TextView)this.findViewById(R.id.member_betrecrod1_txt_StatusWin);
		txt_DateTime=(TextView)this.findViewById(R.id.member_betrecrod1_txt_DateTime);
		txt_LotteryNumber=(TextView)this.findViewById(R.id.member_betrecrod1_txt_LotteryNumber);
		txt_WinMoneyNoWithTax=(TextView)this.findViewById(R.id.member_betrecrod1_txt_WinMoneyNoWithTax);
		txt_WinLotteryNumber=(TextView)this.findViewById(R.id.member_betrecrod1_txt_WinLotteryNumber);
		txt_IsuseName=(TextView)this.findViewById(R.id.member_betrecrod1_txt_IsuseName);
		txt_xlShare=(TextView)this.findViewById(R.id.member_betrecrod_detail1_txt_xlshare);
		txt_txShare=(TextView)this.findViewById(R.id.member_betrecrod_detail1_txt_txshare);
		txt_dxShare=(TextView)this.findViewById(R.id.member_betrecrod_detail1_txt_dxshare);
		btn_dzDetail=(Button)this.findViewById(R.id.member_betrecrod1_btn_dzDetail);
		txt_lotteryName=(TextView)this.findViewById(R.id.member_betrecrod1_txt_lotteryName);
		Intent intent = getIntent(); 
		// LotteryId is read here as well so the layout can be switched before any data arrives;
		// GetData reads it again from the same extras.
		if(intent.getExtras()!=null){
			LotteryId=intent.getExtras().getInt("Lotteryid");
			if(LotteryId==73||LotteryId==72){
				btn_dzDetail.setVisibility(View.VISIBLE);
				txt_LotteryNumber.setVisibility(View.GONE);
				layout_IsuseName.setVisibility(View.GONE);
			}else{
				layout_IsuseName.setVisibility(View.VISIBLE);
				btn_dzDetail.setVisibility(View.GONE);
				txt_LotteryNumber.setVisibility(View.VISIBLE);
			}
			
		}
	}
	private void InitListener(){
		txt_xlShare.setOnClickListener(new onclick());
		txt_txShare.setOnClickListener(new onclick());
		txt_dxShare.setOnClickListener(new onclick());
		btn_dzDetail.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
					// Ignores taps until scheme data has been bound, since the intent needs the
					// IsuseID from Schemedatail.
					if(Schemedatail==null){
						return;
					}
					Intent intent=new Intent(Member_BetRecrodDetail1.this,tcshow.class);
					intent.putExtra("Lotteryid", LotteryId);
					intent.putExtra("IsuseID", Schemedatail.getIsuseID());
					// Strips the unit suffixes BindData appended, so a label of "10倍" is passed as
					// "10" and "20元" as "20".
					intent.putExtra("mutile", txt_Multiple.getText().toString().replace("倍",""));
					intent.putExtra("Money",txt_Money.getText().toString().replace("元",""));
					intent.putExtra("LotteryNumber", txt_LotteryNumber.getText().toString());
					intent.putExtra("WinLotteryNumber", txt_WinLotteryNumber.getText().toString());
					startActivity(intent);
			}
		});
	}
	private void GetData(){
		try {
			Intent intent = getIntent(); 
			if(intent.getExtras()!=null){
				Bundle bundle=intent.getExtras();
				SchemeID=bundle.getString("SchemeID");
				LotteryId=bundle.getInt("Lotteryid");
				select(SchemeID);
				// select limits the query to one row, so only the first match for SchemeID is
				// examined.
				if(cursor!=null && cursor.getCount()>0 && cursor.moveToPosition(0)){
					flag=true;
					// When CheckSpanMinute returns true for the stored time, the cached JSON
					// content is parsed and shown without a network call.
					if(CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")), SpanMinute))
					{
						Gson gson=new Gson();
						Schemedatail=gson.fromJson(cursor.getString(cursor.getColumnIndex("content")), SchemeDetail.class);
						BindData();
					}
					else{
						flag=false;
						dialog = new ProgressDialog(this);
			    	 	dialog.setMessage("数据正在加载中，请稍后...");
			    	 	dialog.show();
			    	 	DataTask task = new DataTask();
			    	 	task.execute(SchemeID);
					}
				}
				else{
					dialog = new ProgressDialog(this);
		    	 	dialog.setMessage("数据正在加载中，请稍后...");
		    	 	dialog.show();
		    	 	DataTask task = new DataTask();
		    	 	task.execute(SchemeID);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
    		mSqliteDatabase.close();
		}
	}
	
	private void BindData(){
		txt_SchemeNumber.setText(Schemedatail.getSchemeNumber());
		txt_InitiateName.setText(Schemedatail.getInitiateName());
		txt_IsuseName.setText(Schemedatail.getIsuseName()+"期");
		txt_Money.setText(Schemedatail.getMoney()+"元");
		txt_Multiple.setText(Schemedatail.getMultiple()+"倍");
		txt_Share.setText(Schemedatail.getShare()+"份");
		txt_BuyShare.setText(Schemedatail.getBuyedShare()+"份");
		txt_Schedule.setText(Schemedatail.getSchedule()+"%");
		// The ratio is multiplied by 100 and shown as a bare number, with no percent sign added.
		txt_SchemeBonusScale.setText((Schemedatail.getSchemeBonusScale()*100)+"");
		txt_QuashStatus.setText(Schemedatail.getQuashStatus());
		txt_StatusWin.setText(Schemedatail.getStatusWin());
		txt_DateTime.setText(Schemedatail.getDateTime());
		
		Log.i("LotteryId",LotteryId+"");
		// The name is looked up from the scheme's own lottery id, not from the LotteryId taken
		// from the intent.
		txt_lotteryName.setText(""+new LotteryNameAndId().GetNameById(Schemedatail.getLotteryID()));
		// Ids 72 and 73 show the raw number string, which is also passed on to tcshow; every other
		// lottery's numbers are reformatted by InitLotteryNumber.
		if(LotteryId==73||LotteryId==72){
			txt_LotteryNumber.setText(Schemedatail.getLotteryNumber());
		}
		else{
			txt_LotteryNumber.setText(new InitLotteryNumber().GetLotteryNumber(Schemedatail.getLotteryNumber()));
		}
		txt_WinMoneyNoWithTax.setText(Schemedatail.getWinMoneyNoWithTax()+"");
		txt_WinLotteryNumber.setText(Schemedatail.getWinLotteryNumber()+"");
		
	}
	
	/**
	 * Shared click handler for the three share labels, which dispatches on the view id; the first
	 * two cases pass the same Content text, and none of them includes scheme data.
	 */
	class onclick implements View.OnClickListener {

		public void onClick(View v) {
			switch (v.getId()) {
			
			 case R.id.member_betrecrod_detail1_txt_xlshare:
				
				 Intent intent = new Intent(Member_BetRecrodDetail1.this,xlweibo.class);
				 intent.putExtra("Content", "合买投注内容分享到新浪微博");
				 startActivity(intent);
				break;
			 case R.id.member_betrecrod_detail1_txt_txshare:
					
				 Intent intent1 = new Intent(Member_BetRecrodDetail1.this,txweibo.class);
				 intent1.putExtra("Content", "合买投注内容分享到新浪微博");
				 startActivity(intent1);
				break;
			 case R.id.member_betrecrod_detail1_txt_dxshare:
					
				 // An smsto: URI with no recipient opens the SMS composer with only the body
				 // filled in.
				 Uri smsToUri = Uri.parse("smsto:");     
			     Intent intent_dx = new Intent(Intent.ACTION_SENDTO, smsToUri);
			     intent_dx.putExtra("sms_body", "合买短信分享给好友");
			     startActivity(intent_dx);          
			        
				break;
				
			default:
				
				break;
			}
		}
	}
	/**
	 * Runs the server fetch off the UI thread. Besides returning the JSON string for caching,
	 * doInBackground assigns Schemedatail directly.
	 */
	class DataTask  extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... Param) {
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject jboj;
			JSONObject Param1 = new JSONObject();
			try {
				// Param[0] is the SchemeID that GetData passed to execute.
				Param1.put("SchemeID", Param[0]);
		    	jboj=api.getPostObject("GetSchemeDetail", Param1);
		    	if(jboj!=null){
		    		// org.json's getJSONObject throws JSONException when the key is missing, so a
		    		// reply without GetSchemeDetailResult ends in the catch block.
		    		if(jboj.getJSONObject("GetSchemeDetailResult")!=null){
		    			jboj = jboj.getJSONObject("GetSchemeDetailResult");
		    			Gson gson = GsonApi.GetGSon();
		    			Schemedatail=gson.fromJson(jboj.toString(), SchemeDetail.class);
					}
		    	}
		     	} catch (JSONException e) {
		     		// The toast is posted to the UI thread because doInBackground runs on a worker
		     		// thread.
		     		runOnUiThread(new Runnable() {
		     			public void run() {
		     				Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", 1000).show();
		     			}
		     		});
					new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_BetRecrodDetail_DataTask:"+e.getMessage());
					return null;
				}
			// The returned string is the inner GetSchemeDetailResult object, the same shape that
			// GetData later parses from the cache into SchemeDetail; null when no reply came.
			return jboj != null ? jboj.toString() : null;
		}
		/**
		 * Runs on the UI thread; result is null when no reply came or the JSON handling failed, and
		 * then nothing is written to the cache, and only a cached detail is shown.
		 */
		protected void onPostExecute(String result) {
			// GetData always creates and shows the dialog before execute, so it exists here.
			dialog.cancel();
			if(result!=null){
				if(flag){
					delete(SchemeID);
				}
				// The new row is stamped with the current time, so later visits reuse it until
				// SpanMinute minutes have passed.
				insert(result);
			}
			if(Schemedatail!=null){
				BindData();
			}
		}
	}
	//SchemeID是方案id，time是时间，content是JSON字符串
		private Boolean insert(String content){
		// Stores the current SchemeID field, not a parameter, and formats the time as yyyy-MM-dd
		// HH:mm:ss for later comparison by CheckTime; on failure it logs the error and returns
		// false.
		try{
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mSqliteDatabase = dbhelp.getWritableDatabase();
			mSqliteDatabase.execSQL("insert into "+TableName+"(SchemeID,content,time) values(?,?,?)",
					new Object[]{SchemeID,content,df.format(date)
						});
			return true;
	    }catch(Exception ex){
	    	new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_accountDetail_insert:"+ex.getMessage());
	    	return false;
	    }finally{
	    	mSqliteDatabase.close();
	    }
	   }
		private Boolean delete(String schemeid){
			try {
				mSqliteDatabase = dbhelp.getWritableDatabase();
				// Removes every row for the scheme, using a bound parameter for the id.
				String sql = "delete from "+TableName +" where SchemeID=?";
				mSqliteDatabase.execSQL(sql, new Object[]{schemeid});
				return true;
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_accountDetail_delete:"+e.getMessage());
				return false;
			}finally{
				mSqliteDatabase.close();
			}
		} 
		private void select(String schemeid){
			try {
				
				mSqliteDatabase = dbhelp.getReadableDatabase();
				// The single column string expands to three columns in the generated SQL, and the
				// limit "0,1" means offset 0 and count 1. The cursor stays in a field and the
				// database stays open until GetData's finally block; on an exception the error is
				// only logged and cursor keeps its earlier value.
				cursor = mSqliteDatabase.query( TableName, new String[] {"SchemeID,content,time"}, "SchemeID=?",new String[]{schemeid}, null, null, null, "0,1");	
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_accountDetail_select:"+e.getMessage());
			}	
		}	
		private Boolean CreateTable(String TableName){
			try{
					mSqliteDatabase = dbhelp.getWritableDatabase();
					// "if not exists" turns every call after the first into a no-op. Rows carry an
					// autoincrement id plus the text columns SchemeID, content and time.
					String sql="create table if not exists "+TableName+"(id integer primary key autoincrement,SchemeID text,content text,time text)";
					mSqliteDatabase.execSQL(sql);
					mSqliteDatabase.close();
					 return true;
				}catch (Exception e) {
					new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_accountDetail_createtable:"+e.getMessage());
					return false;
				}
			}
}
