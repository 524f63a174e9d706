/*
 * Shows the logged-in user's chase records for one lottery as a paged list. onCreate checks login
 * and network, then GetFristData clears the list, shows a progress dialog and runs MyTask with
 * flag 0; tapping the list footer runs MyTask with flag 1 to fetch more. MyTask posts UserID,
 * LotteryID and page to "GetCurrentCacheAsDataTable" and parses the rows off the UI thread.
 * onPostExecute then appends them to the shared list, toggles the empty message and the footer,
 * and either rebinds or refreshes the adapter. Tapping a row opens Member_ChaseNumberDetail for
 * that record.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.member_chasenumberAdapter;
import britenex.MemberCenter.Member_ChaseNumberDetail;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 追号列表Activity
 */
public class LotteryChaseResult extends Activity {

	private ListView listview=null;
	private member_chasenumberAdapter adapter =null;
	private TextView txt_NoBet;
	//网络设置
	private LinearLayout layout_network=null;
	private List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
	private Map<String, Object> map =null;
	/**
	 * Row count of the last fetch: 0 when the response is empty, and -1 when the request or
	 * parsing threw.
	 */
	private int  GetCount=0;
	private int Lotteryid;
	private int page=1;                  //当前读取页数
	private static final int CHECK_COUNT=15;    //每次读取条数
	//尾部控制
	private Boolean FootIsShow=true;
	private LinearLayout foot_progress=null;
	private TextView foot_txt=null;
	private ProgressDialog dialog=null;
	private LinearLayout linearlayout =null;
	private LayoutInflater inflater = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotterychaseresult);
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<>(login.class),"追号列表");
		MyApplication.getInstance().addActivity(this);	
		InitUI(); 
		InitListener();	
		if (AutoUpdate.isNetworkAvailable(this)) {
			// Without a logged-in user (id 0 or less), the login screen opens with this class
			// recorded in login.BackActivity, and this activity finishes.
			if (T_Users.get_id()>0) {
				layout_network.setVisibility(View.GONE);
				GetFristData();	
			}else{
				login.BackActivity=new WeakReference<>(LotteryChaseResult.class);
				Intent intent=new Intent(LotteryChaseResult.this,login.class);
				finish();
				startActivity(intent);
			}	
		}else{	
			layout_network.setVisibility(View.VISIBLE);
			AutoUpdate.showNetWorkDialog(this);
		}	
	}
	
	/*
	 * 初始化界面
	 */
	private void InitUI(){
		txt_NoBet=(TextView)findViewById(R.id.member_memberchasenumber_txt_NoBet);
		layout_network=(LinearLayout)findViewById(R.id.member_chasenumber_layout_network);
		listview=(ListView)findViewById(R.id.member_chasenumber_listview);
		inflater = LayoutInflater.from(this);
		linearlayout =(LinearLayout) inflater.inflate(R.layout.listview_foot, null);	
		foot_progress=(LinearLayout)linearlayout.findViewById(R.id.foot_layout);
		foot_txt=(TextView)linearlayout.findViewById(R.id.foot_txt);
		// The footer is attached but hidden until a fetch returns a full page.
		linearlayout.setVisibility(View.GONE);
		listview.addFooterView(linearlayout);
		adapter = new member_chasenumberAdapter(this, list);
		listview.setAdapter(adapter);
		Intent intent =getIntent();
		if (intent!=null) {
			// Lotteryid stays 0 when the extra is absent and is sent as it is to both the server
			// and the detail screen.
			Lotteryid=intent.getIntExtra("LotteryId", 0);
		}
	}
	
	/*
	 * 初始化监听事件
	 */
	private void InitListener(){
		listview.setOnItemClickListener(new listviewOnItemClick());
		linearlayout.setOnClickListener(new onlayoutClick());
		// Tapping the network banner repeats the same checks as onCreate, so the user can retry
		// once the connection is back.
		layout_network.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AutoUpdate.isNetworkAvailable(LotteryChaseResult.this)) {
					if (T_Users.get_id()>0) {
						layout_network.setVisibility(View.GONE);
						GetFristData();
					}else{
						login.BackActivity=new WeakReference<>(LotteryChaseResult.class);
						Intent intent=new Intent(LotteryChaseResult.this,login.class);
						finish();
						startActivity(intent);
					}
				}else{
					layout_network.setVisibility(View.VISIBLE);
					AutoUpdate.showNetWorkDialog(LotteryChaseResult.this);
				}
			}
		});
	}
	
	/*
	 * 绑定基础数据
	 */
	private void GetFristData(){
		//清空部分数据
		list.clear();
		//创建进度条
		dialog=new ProgressDialog(this);
		dialog.setMessage("正在加载数据,请稍后......");
		dialog.show();
		MyTask mytask =new MyTask();
		mytask.execute(0);
	}
	
	class onlayoutClick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			foot_progress.setVisibility(View.VISIBLE);
			foot_txt.setVisibility(View.GONE);
			MyTask mytask =new MyTask();
			mytask.execute(1);
		}
	}
	
	/*
	 * 数据处理
	 */
	class MyTask extends AsyncTask<Integer, Integer, Integer>{
		private Integer flag=0;
		/**
		 * Rows are collected in the task's own list and merged into list only in onPostExecute, so
		 * the adapter's data changes on the UI thread alone.
		 */
		private List<Map<String, Object>> rows=new ArrayList<Map<String,Object>>();
		@Override
		protected Integer doInBackground(Integer... params) {	
			flag=params[0];
			JsonDataGetApi api =new JsonDataGetApi();
			JSONArray tran =null;
			JSONObject  obj = new JSONObject();			 
			try {
				try {
					obj.put("UserID", T_Users.get_id());
					obj.put("LotteryID", Lotteryid);
					obj.put("page", page);
					obj = api.getPostObject("GetCurrentCacheAsDataTable", obj);
					if (obj!=null && obj.length()>0) {
						tran =obj.getJSONArray("GetCurrentCacheAsDataTableResult");					}else{
						GetCount=0;
						return GetCount;
					}				
					GetCount=tran.length();
					// page advances only by whole pages: 15 rows move it by one, 30 rows by two,
					// and 14 rows leave it unchanged, so the next footer tap asks for the same
					// page.
					page=page+GetCount/CHECK_COUNT;
					for (int i = 0; i < GetCount; i++) {
						obj= tran.getJSONObject(i);
						map = new HashMap<String, Object>();
						map.put("ID", obj.getInt("ID"));
						map.put("LotteryName", obj.getString("LotteryName"));
						map.put("DateTime", obj.getString("DateTime"));
						map.put("SumIsuseNum", obj.getInt("SumIsuseNum"));
						map.put("SumMoney", obj.getInt("SumMoney"));
						map.put("QuashStatus", obj.getString("QuashStatus"));
						rows.add(map);
					}
				} catch (Exception e) {
					// The value -1 makes onPostExecute show the failure toast; rows parsed before
					// the error are still appended.
					GetCount=-1;
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.Lottery","lotterychaseresult_myTask:"+e.getMessage());
				}
			} catch (Throwable e) {
			}	
			return GetCount;
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			list.addAll(rows);
			if (result == -1) {
				Toast.makeText(LotteryChaseResult.this.getApplicationContext(), "获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			if (list.size()<=0) {
				txt_NoBet.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}else{
				txt_NoBet.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
			// A short page means there is nothing more to load, so the footer is removed; a full
			// page of 15 keeps or re-adds the footer and makes it visible.
			if (result<CHECK_COUNT) {
               if (FootIsShow) {
           		listview.removeFooterView(linearlayout);
           		FootIsShow=false;
			  }
               if (list.size()<CHECK_COUNT && list.size()>0) {
            	   listview.setFooterDividersEnabled(true); 
               }
			}else {
				if (!FootIsShow) {
					listview.addFooterView(linearlayout);
					FootIsShow=true;
				}
				//点击刷新使其可见
				linearlayout.setVisibility(View.VISIBLE);
			}
			// A footer load keeps the existing adapter and refreshes it, while a first load
			// creates a new adapter over the same list.
			if (flag==1) {
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}else{
				adapter=new member_chasenumberAdapter(LotteryChaseResult.this, list);
				listview.setAdapter(adapter);
			}
		}
	}
	
	/*
	 * 列表监听
	 */
	class listviewOnItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent=new Intent(LotteryChaseResult.this, Member_ChaseNumberDetail.class);
			Bundle bundle=new Bundle();
			// The ID, stored as an Integer, is turned back into an int through its string form.
			intent.putExtra("ChaseTaskID", Integer.parseInt(list.get(position).get("ID").toString()));
			intent.putExtra("Lotteryid", Lotteryid);
			intent.putExtra("LotteryName", list.get(position).get("LotteryName").toString());
			startActivity(intent);
		}
	}
	
	@Override
	public void onRestart(){
		// Login is checked again whenever the user returns to this screen, and the activity is
		// registered with MyApplication again.
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<>(login.class),"追号列表");
		MyApplication.getInstance().addActivity(this);
		super.onRestart();
	}
}
