/*
 * Shows the current user's chase-number records, paged from the "GetCacheAsDataTable" service,
 * where a full page holds CHECK_COUNT (15) rows. GetFristData starts the first load with flag 0,
 * and a tap on the list footer loads the next page with flag 1. MyTask fetches rows on a
 * background thread into its own buffer. onPostExecute merges them into the shared list, shows the
 * empty text or the list, builds or refreshes the adapter, and adds or removes the footer. Tapping
 * a row opens Member_ChaseNumberDetail with the row's ID and LotteryName.
 */
package britenex.MemberCenter;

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
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.Menu;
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

public class Member_ChaseNumber extends Activity
{

	/**
	 * Backs the adapter. Rows are appended only in onPostExecute on the UI thread.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	/**
	 * Reassigned for every row parsed in the background.
	 */
	private Map<String, Object> map = null;
	
	private TextView txt_NoBet;
	private LinearLayout layout_network;
	private ListView listview;
	private member_chasenumberAdapter adapter;
	/**
	 * Page size. A reply with exactly this many rows means more may follow, so the footer stays.
	 */
	private final static int CHECK_COUNT = 15;
	/**
	 * Row count of the last reply: -1 on an exception, 0 on no data, otherwise the number of rows.
	 */
	private int GetCount = 0;
	private int page = 1;
	/**
	 * Starts true because InitUI already added the footer. It is kept in step with addFooterView
	 * and removeFooterView.
	 */
	private Boolean FootIsShow = true;
	private LinearLayout foot_progress = null;
	private TextView foot_txt=null;
	private ProgressDialog dialog=null;
	private LinearLayout linearlayout=null;
	private LayoutInflater inflater=null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_chasenumber);
		
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"追号列表");
		Menu.InitMenu(this,"MemberCenter");
		MyApplication.getInstance().addActivity(this);
		
		// The views are set up before the network check so the retry banner exists when there is
		// no connection.
		InitUI();
		InitListener();
				
		if(AutoUpdate.isNetworkAvailable(this))
		{
			if (T_Users.get_id()>0)
			{
				layout_network.setVisibility(View.GONE);
				GetFristData();
			}
			else
			{
				login.BackActivity = new WeakReference<Class<?>>(Member_ChaseNumber.class);
				Intent i = new Intent(Member_ChaseNumber.this,login.class);
				finish();
				startActivity(i);
			}
		}
		else
		{
			// The banner stays visible, and tapping it repeats the same check and load.
			layout_network.setVisibility(View.VISIBLE);
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	
	private void InitUI()
	{
		txt_NoBet=(TextView)findViewById(R.id.member_memberchasenumber_txt_NoBet);
		layout_network = (LinearLayout)findViewById(R.id.member_chasenumber_layout_network);
		listview = (ListView)findViewById(R.id.member_chasenumber_listview);
		
		inflater=LayoutInflater.from(this);
		linearlayout=(LinearLayout)inflater.inflate(R.layout.listview_foot, null);
		foot_progress=(LinearLayout)linearlayout.findViewById(R.id.foot_layout);
		foot_txt=(TextView)linearlayout.findViewById(R.id.foot_txt);
		// The footer stays hidden until a reply with a full page makes it visible.
		linearlayout.setVisibility(View.GONE);
		
		listview.addFooterView(linearlayout);
	}
	
	private void InitListener()
	{
		listview.setOnItemClickListener(new listviewOnItemClick());
		linearlayout.setOnClickListener(new onlayoutClick());
		
		layout_network.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(AutoUpdate.isNetworkAvailable(Member_ChaseNumber.this))
				{
					if (T_Users.get_id()>0)
					{
						layout_network.setVisibility(View.GONE);
						GetFristData();
					}
					else
					{
						login.BackActivity = new WeakReference<Class<?>>(Member_ChaseNumber.class);
						Intent i = new Intent(Member_ChaseNumber.this,login.class);
						finish();
						startActivity(i);
					}
				}
				else
				{
					layout_network.setVisibility(View.VISIBLE);
					AutoUpdate.showNetWorkDialog(Member_ChaseNumber.this);
				}
			}
		});
	}
	
	private void GetFristData()
	{
		list.clear();
		dialog=new ProgressDialog(this);
		dialog.setMessage("正在加载数据,请稍后......");
		dialog.show();
		// Flag 0 tells onPostExecute to build a new adapter instead of refreshing the old one.
		new MyTask().execute(0);
	}
	
	@Override
	public void onRestart() 
	{
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"追号列表");
		MyApplication.getInstance().addActivity(this);
		super.onRestart();
	}

	class MyTask extends AsyncTask<Integer,Integer,Integer>
	{
		private Integer flag=0;
		/**
		 * Lets the background thread collect rows without touching the list bound to the adapter.
		 */
		private List<Map<String, Object>> rows = new ArrayList<Map<String,Object>>();
		@Override
		protected Integer doInBackground(Integer... params) 
		{
			flag=params[0];
			JsonDataGetApi jsonapi = new JsonDataGetApi();
			JSONObject post=new JSONObject();
			try 
			{
				post.put("UserID", T_Users.get_id());
				post.put("page",page);
				JSONObject newJSONObject = jsonapi.getPostObject("GetCacheAsDataTable",post);
				
				if(newJSONObject!=null && newJSONObject.length()>0)
				{
					JSONArray array = newJSONObject.getJSONArray("GetCacheAsDataTableResult");
					// Worked example: 15 rows move page forward by 15/15 = 1, while 7 rows give
					// 7/15 = 0 by integer division, so the same page is requested next time.
					GetCount = array.length();
					
					// move to the next page only when a full page was returned
					page = page + GetCount/CHECK_COUNT;
					
					for(int i=0;i<GetCount;i++)
					{
						newJSONObject=array.getJSONObject(i);
						map = new HashMap<String, Object>();
						map.put("ID", newJSONObject.getInt("ID"));
						map.put("LotteryName", newJSONObject.getString("LotteryName"));
						map.put("DateTime", newJSONObject.getString("DateTime"));
						map.put("SumIsuseNum",newJSONObject.getInt("SumIsuseNum"));
						map.put("SumMoney", newJSONObject.getInt("SumMoney"));
						map.put("QuashStatus", newJSONObject.getString("QuashStatus"));
						rows.add(map);
					}
				}
				else
				{
					GetCount=0;
				}
			} 
			catch (Exception e) 
			{
				// Rows parsed before the exception stay in rows and are still appended in
				// onPostExecute.
				GetCount=-1;
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_chaseNumber_mytask:"+e.getMessage());
			}
			
			return GetCount;
		}
		
		@Override
		protected void onPostExecute(Integer result)
		{
			dialog.cancel();
			list.addAll(rows);
			
			if(result==-1)
			{
				Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", 1000).show();
			}
			
			// The "no records" text appears only when this load added nothing and the list is
			// empty. An error on a later page keeps the existing rows visible.
			if(result<=0 && list.isEmpty())
			{
				txt_NoBet.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			}
			else
			{
				txt_NoBet.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
			
			// Flag 1 is a footer-triggered load: the footer goes back to its text state and the
			// existing adapter picks up the appended rows.
			if(flag==1)
			{
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
			else
			{
				adapter = new member_chasenumberAdapter(Member_ChaseNumber.this, list);
				listview.setAdapter(adapter);
			}
			
			// Any reply shorter than a full page, including 0 and -1, removes the footer. For
			// example, a first load of 15 keeps it, and a following load of 4 removes it.
			if(result<CHECK_COUNT)
			{
				if (FootIsShow)
				{
					listview.removeFooterView(linearlayout);
					FootIsShow = false;
				}
				// Applies only when the whole list holds between 1 and 14 rows, meaning everything
				// fit in a single short page.
				if(list.size()<CHECK_COUNT&&list.size()>0)
				{
					listview.setFooterDividersEnabled(true);
				}
			}
			else
			{
				// Re-adds the footer if an earlier short page had removed it.
				if (!FootIsShow)
				{
					listview.addFooterView(linearlayout);
					FootIsShow = true;
				}
				linearlayout.setVisibility(View.VISIBLE);
			}
		}
	}
	
	class listviewOnItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) 
		{
			Intent intent = new Intent(Member_ChaseNumber.this,Member_ChaseNumberDetail.class);
			// ID was stored as an Integer, so it is converted to text and parsed back for the
			// extra.
			intent.putExtra("ChaseTaskID", Integer.parseInt(list.get(position).get("ID").toString()));
			intent.putExtra("LotteryName", list.get(position).get("LotteryName").toString());
			startActivity(intent);
		}
	}
	
	class onlayoutClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// The footer shows its progress view while the next page loads, and onPostExecute
			// swaps the text back.
			foot_progress.setVisibility(View.VISIBLE);
			foot_txt.setVisibility(View.GONE);
			new MyTask().execute(1);
		}
	}
}
