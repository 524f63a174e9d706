/*
 * Shows the signed-in user's account history, either recharge records or withdrawal records,
 * filtered by a time-range spinner and loaded page by page from a remote JSON API. onCreate checks
 * login and network, then GetReturnData starts a SearchTask: its background thread builds one map
 * per row, and its onPostExecute appends them to mlist, builds or refreshes the matching adapter
 * and shows or hides the "load more" footer. Spinner changes reload the list once the first load
 * has set FlagFirst. A reload requested while a task runs sets ReloadPending, so the finished task
 * discards its rows and reloads. In withdrawal mode a broadcast receiver handles cancel requests
 * through CancelApplayTask, which merges the server's updated record into the tapped row.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.member_accountdetail1_listAdapter;
import britenex.Adapter.member_accountdetail_listAdapter;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.JsonParseException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员中心 账单详情
 *
 */
public class Member_AccountDetail extends Activity {
	/**
	 * The receiver for this action is registered only in withdrawal mode; the intent carries a
	 * long "ID" extra for the withdrawal and an int "position" extra for its row in mlist.
	 */
	public static final String Borast_CACEL = "member_AcountDetail_Borast"; // 撤销提款申请的广播
	/**
	 * Page-size threshold: a batch of at least 15 rows means more may follow, so the footer stays.
	 * It also drives paging: 15 rows advance page by 1, while 7 rows leave it unchanged.
	 */
	private final static int CHECK_COUNT = 15; // 检测最后一条记录控制
	private ListView listview; // 主要显示的listView
	private TextView txt_NoBet; // 显示没有投注订单的textview
	private List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>(); // 储存订单信息的   listmap类
	/**
	 * Shared by the tasks: SearchTask builds each row in it, and CancelApplayTask sets it to null
	 * and then fills it with the returned record for its onPostExecute to merge.
	 */
	private Map<String, Object> map = null; // 存放每条订单的map类
	private Spinner spn_time; // 选择第几个月订单的
	private Spinner spn_Classify; // 分类：充值明细还是提款明细
	private ArrayList<String> Spinnertime = new ArrayList<String>(); // 存放显示月份订单的list
	
	private ArrayList<String> SpinnerClassify = new ArrayList<String>(); 
	private member_accountdetail_listAdapter adapterPay ; 
	private member_accountdetail1_listAdapter adaperDraw; 
	private ArrayAdapter<String> adapter_spnClass ; 
	private ArrayAdapter<String> adapter_spntime ; 
	/**
	 * position is the mlist index of the withdrawal being cancelled, taken from the broadcast;
	 * ClassFlag 0 means recharge records and 1 means withdrawal records, following spn_Classify.
	 */
	private int position = -1, ClassFlag = 0;
	/**
	 * GetCount holds the row count of the last batch, or -1 after a failure; page is the next page
	 * number sent to the server.
	 */
	private int GetCount = 0,page = 1; // page是分页查询获取数据纪录的用的
	/**
	 * Tracks whether the footer is attached, so it is never added or removed twice.
	 */
	private Boolean FootIsShow = true;
	private LinearLayout foot_progress = null; // 显示foot列表刷新的progress
	private TextView foot_txt = null; // foot 列表 加载取消的那个textview  控件
	/**
	 * Stays false until the first fresh load finishes, so the selection callbacks fired while the
	 * spinners are set up do not start a second load.
	 */
	private Boolean FlagFirst = false; // 标识下拉框的第一次加载
	private DataReceiver dataReceiver = null;
	private ProgressDialog  dialog = null;

	private LinearLayout linearlayout = null; // ListView底部布局,做为loading加载更多数据时
	private LayoutInflater inflater = null; // 底部loading的加载用的
	private boolean IsRunning = false; // 判断加载数据线程是否运行
	private boolean ReloadPending = false; // 加载线程运行中筛选条件改变时，结束后重新加载

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_accountdetail);
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"账单详请");
		MyApplication.getInstance().addActivity(this);
		InitUI();
		InitListener();
		if (AutoUpdate.isNetworkAvailable(this)) { // 判断网络连接
			// A fresh load uses flag -1, which onPostExecute handles like 0 by building a new
			// adapter; the user info refresh runs in parallel.
			if(T_Users.get_id()>0){
				GetReturnData(-1);
				new GetUseInfoTask().execute();
			}else{
				// Records where login should return, then closes this screen before opening login.
				login.BackActivity = new WeakReference<Class<?>>(Member_AccountDetail.class);
				Intent login = new Intent(Member_AccountDetail.this,britenex.android.login.class);
				finish();
				startActivity(login);
			}
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}

	private void InitUI() {
		spn_time = (Spinner) findViewById(R.id.member_accountdetail_spn_time);
		spn_Classify = (Spinner) findViewById(R.id.member_accountdetail_spn_Classify);
		listview = (ListView) findViewById(R.id.member_accountdetail_list_main);
		txt_NoBet = (TextView) findViewById(R.id.member_accountdetail_txt_NoBet);
		inflater = LayoutInflater.from(this); // UI底部刷新用
		linearlayout = (LinearLayout) inflater.inflate(R.layout.listview_foot,
				null);
		foot_progress = (LinearLayout) linearlayout
				.findViewById(R.id.foot_layout);
		foot_txt = (TextView) linearlayout.findViewById(R.id.foot_txt);
		// The footer stays hidden until a batch of at least CHECK_COUNT rows arrives.
		linearlayout.setVisibility(View.GONE); // 将最底部节点项布局加入ListView
		listview.addFooterView(linearlayout);
		InitSpn();
	}

	private void InitListener() {
		spn_time.setOnItemSelectedListener(new spinnerTimeSelectListener());
		// One listener serves both spinners, because it reads the category directly from
		// spn_Classify and the time range is read later in the task.
		spn_Classify.setOnItemSelectedListener(new spinnerTimeSelectListener());
		linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				foot_progress.setVisibility(View.VISIBLE);
				foot_txt.setVisibility(View.GONE);
				// Flag 1 is "load more": the task keeps mlist, requests the current page and
				// appends to the existing adapter.
				new SearchTask().execute(1);
			}
		});
	}

	private void InitSpn() {
		InitSpndata();
	    adapter_spntime = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, Spinnertime);
		adapter_spntime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_time.setAdapter(adapter_spntime);
        
		adapter_spnClass = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, SpinnerClassify);
		adapter_spnClass.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_Classify.setAdapter(adapter_spnClass);
		
		spn_Classify.setSelection(0);
		// Starts in recharge mode, since position 0 is "充值明细".
		ClassFlag = (int)spn_Classify.getSelectedItemPosition();
		spn_time.setSelection(0);
	}

	// 获取Listview 数据的调用
	private void GetReturnData(int flag) {
		if (AutoUpdate.isNetworkAvailable(this)) {
			// Only withdrawal rows can be cancelled, so the cancel receiver is needed only in that
			// mode.
			if(ClassFlag == 1){
				registerCroadcastReceiver();
			}
			linearlayout.setVisibility(View.GONE);
			// The list is cleared even while a task runs; in that case the running task drops its
			// rows and the pending reload refills the list.
			mlist.clear();
			if(!IsRunning){
				dialog = new ProgressDialog(this);
				dialog.setMessage("正在加载数据,请稍后......");
	            dialog.show();
	            // Paging restarts only for a fresh load; load-more keeps the page advanced by the
	            // previous batch.
	            page = 1;
				new SearchTask().execute(flag);
			} else {
				ReloadPending = true;
			}
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}

	// 初始化 主要的spinner的数据
	private void InitSpndata() {
		Spinnertime.add("当前周");
		Spinnertime.add("当前月");
		Spinnertime.add("上一个月");
		Spinnertime.add("上两个月");
		Spinnertime.add("全部");
		
		SpinnerClassify.add("充值明细");
		SpinnerClassify.add("提款明细");
	}

	// 选择不同spinner,转换成相应字符的转换，以便JSON请求
	private int ChangeSpnTime() {
		// Maps spinner position to the server's time code: 0 (current week) gives 4, 1 to 3 give
		// themselves, and 4 ("全部") gives 0; any other position gives -1.
		int tmp = -1;
		switch (spn_time.getSelectedItemPosition()) {
		case 0:
			tmp = 4;
			break;
		case 1:
			tmp = 1;
			break;
		case 2:
			tmp = 2;
			break;
		case 3:
			tmp = 3;
			break;
		case 4:
			tmp = 0;
			break;
		}
		return tmp;
	}

	/**
	 * The regex keeps only group 2, the millisecond count inside "/Date(...)/", and drops an
	 * optional +/- offset. For example, "/Date(1000+0800)/" becomes "1000", one second after the
	 * epoch, which is then formatted as yyyy-MM-dd HH:mm:ss in the device's local time.
	 */
	private String InitJsonDate(String jsonDate) throws JsonParseException {
		StringBuilder sb = new StringBuilder();
		String JSONDateToMilliseconds = "\\/(Date\\((.+?)([+-].*)?\\))\\/";
		Pattern pattern = Pattern.compile(JSONDateToMilliseconds);
		// If the text does not match, replaceAll returns it unchanged and new Long throws
		// NumberFormatException; inside SearchTask the outer Throwable catch handles that.
		String result = pattern.matcher(jsonDate).replaceAll("$2");
		Date date = new Date(new Long(result));
		sb.append((date.getYear() + 1900) + "-");
		// Each field below 10 gets a leading zero, so month 3 prints as "03".
		sb.append(((date.getMonth() + 1) >= 10 ? (date.getMonth() + 1)
				: "0" + (date.getMonth() + 1))
				+ "-");
		sb.append((date.getDate() >= 10 ? date.getDate() : "0" + date.getDate())
				+ " ");
		sb.append((date.getHours() >= 10 ? date.getHours() : "0"
				+ date.getHours())
				+ ":");
		sb.append((date.getMinutes() >= 10 ? date.getMinutes() : "0"
				+ date.getMinutes())
				+ ":");
		sb.append(date.getSeconds() >= 10 ? date.getSeconds() : "0"
				+ date.getSeconds());
		return sb.toString();
	}


	class spinnerTimeSelectListener implements AdapterView.OnItemSelectedListener {
		public void onItemSelected(AdapterView<?> adapter, View view,
				int position, long id) {
			// 得到当前被选择列表项的ID.
			ClassFlag = (int) spn_Classify.getSelectedItemId();
			// Ignores selections until the first load has completed.
			if (FlagFirst) {
				Log.i("spinnerTimeSelectListener", "GetReturnData(0)");
				GetReturnData(0);
			}

		}

		public void onNothingSelected(AdapterView<?> adapterview) {
		}

	}

	// 获取相应的订单数据
	class SearchTask extends AsyncTask<Integer, Integer, Integer> {

		/**
		 * flag -1 or 0 means a fresh load that replaces the adapter; 1 means load-more that
		 * appends and notifies.
		 */
		private Integer flag = 0;
		// 后台取得的数据在onPostExecute中加入mlist，列表的数据只在UI线程中改变
		private List<Map<String, Object>> fetched = new ArrayList<Map<String, Object>>();

		@Override
		protected Integer doInBackground(Integer... params) {
			// Set on the worker thread and cleared in onPostExecute, either normally or through
			// the reload path.
			IsRunning = true;
			flag = params[0];
			Log.i("doInBackground", "" + params[0]);
			JsonDataGetApi api = null;
			JSONObject GetJsonByAPI = null;
			JSONArray GetJsonArrayByAPI = null;
			try {
				try {
					api = new JsonDataGetApi();
					JSONObject param = new JSONObject();
					param.put("UserID", T_Users.get_id());
					param.put("time", ChangeSpnTime());
					param.put("page", page);
					if(ClassFlag == 0){
						GetJsonByAPI = api.getPostObject("GetUserPayDetails", param); 
						if (GetJsonByAPI != null
								&& GetJsonByAPI.getJSONArray("GetUserPayDetailsResult") != null) {
							GetJsonArrayByAPI = GetJsonByAPI
									.getJSONArray("GetUserPayDetailsResult");
						}	
					}
					else if(ClassFlag == 1){
						GetJsonByAPI = api.getPostObject("GetBankDistills", param);
						if (GetJsonByAPI != null
								&& GetJsonByAPI.getJSONArray("GetBankDistillsResult") != null) {
							GetJsonArrayByAPI = GetJsonByAPI
									.getJSONArray("GetBankDistillsResult");
						}
					}
					if (GetJsonArrayByAPI != null) {
						GetCount = GetJsonArrayByAPI.length();
						// Integer division: 15 rows give page + 1, 14 rows give page + 0, so a
						// short final page is requested again on the next load-more.
						page +=(GetCount/CHECK_COUNT);
						for (int i = 0; i < GetCount; i++) {// 赋值增加数据
							GetJsonByAPI = GetJsonArrayByAPI
									.getJSONObject(i);
							// The adapters read these keys: every row has ID, DateTime and Money;
							// withdrawals add Memo, FormalitiesFees and Result, while recharges
							// add PayType.
							map = new HashMap<String, Object>();
							map.put("ID", GetJsonByAPI.getLong("ID"));
							map.put("DateTime",
									InitJsonDate(GetJsonByAPI
											.getString("DateTime")));
							map.put("Money", GetJsonByAPI.getString("Money"));
							if (ClassFlag == 1) {// 提款明细
								map.put("Memo", GetJsonByAPI.getString("Memo"));
								map.put("FormalitiesFees",
										GetJsonByAPI
												.getString("FormalitiesFees"));
								map.put("Result",
										GetJsonByAPI
												.getString("Result"));
							} else {// 充值明细
								map.put("PayType",
										GetJsonByAPI.getString("PayType"));
							}
							fetched.add(map);
						}
					}
				} catch (JSONException e) {
					// -1 makes onPostExecute show the failure toast and remove the footer.
					GetCount = -1;
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.MemberCenter",
							"member_accountDetail_SearchTask:"
									+ e.getMessage());
				}
			} catch (Throwable e) {
				GetCount = -1;
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter",
						"member_accountDetail_SearchTask:" + e.getMessage());
			}
			return GetCount;
		}

		protected void onPostExecute(Integer result) {
			if( dialog  != null ) {
				   dialog.dismiss();	
			}
			// The filters changed while this task ran, so its rows are discarded, the footer
			// spinner is reset for a load-more, and a fresh load starts.
			if (ReloadPending) { // 筛选条件已改变，丢弃本次结果并重新查询
				ReloadPending = false;
				IsRunning = false;
				if (flag == 1) {
					foot_progress.setVisibility(View.GONE);
					foot_txt.setVisibility(View.VISIBLE);
				}
				GetReturnData(0);
				return;
			}
			mlist.addAll(fetched);
			Log.i("onPostExecute", "" + result);
			if(result == -1){
				Toast.makeText(getApplicationContext(), "获取失败", 1000)
				.show();
			}
			// The empty message appears only for fresh loads; a load-more that returns nothing
			// keeps the rows already shown.
			if (result <= 0 && flag != 1) {
				txt_NoBet.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else {
				txt_NoBet.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
			if (flag == 1) {
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				if(ClassFlag == 0){
					adapterPay.notifyDataSetChanged(); 	
				}
				else if(ClassFlag == 1){
					adaperDraw.notifyDataSetChanged(); 	
				}
			} else if (flag <= 0) {
				// From here on, spinner changes trigger reloads.
				FlagFirst = true;
				if(ClassFlag == 0){
					adapterPay = new member_accountdetail_listAdapter(
							Member_AccountDetail.this, mlist); 
					listview.setAdapter(adapterPay);
				}else if(ClassFlag == 1){
					adaperDraw = new member_accountdetail1_listAdapter(
							Member_AccountDetail.this, mlist);
					listview.setAdapter(adaperDraw);
				}
			}
			// Fewer than 15 rows, or -1 on failure, means there is nothing more to load, so the
			// footer is detached; exactly 15 rows keep it attached and visible.
			if (result < CHECK_COUNT) { // 取消加载更多项
				if (FootIsShow ) {// remove
					listview.removeFooterView(linearlayout);
					FootIsShow = false;
				}
				// A divider after the last row is wanted only when rows exist, but fewer than a
				// full page.
				if (mlist.size() < CHECK_COUNT && mlist.size()>0) {
					listview.setFooterDividersEnabled(true);	// 设置footer分割线可用
				}

			} else {
				Log.i("FootIsShow", "" + String.valueOf(FootIsShow));
				if (!FootIsShow) {// add
					Log.i("FootIsShow", "" + String.valueOf(FootIsShow));
					listview.addFooterView(linearlayout);
					FootIsShow = true;
				}
				linearlayout.setVisibility(View.VISIBLE);
			}
			IsRunning = false;
		}
	}
	// 获得最新数据余额
		class GetUseInfoTask extends android.os.AsyncTask<String, String, String> {
			JSONObject obj = null; 		
			@Override
			protected String doInBackground(String... arg0) {
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject param = new JSONObject();
				try {
					param.put("ID", T_Users.get_id());
					// Refreshes the static T_Users data from the server, for example the balance,
					// so onPostExecute can re-run the login check on current data.
					obj = api.getPostObject("GetUserInformationByID", param);
					if (obj != null) {
						obj = obj.getJSONObject("GetUserInformationByIDResult");
					}
					if (obj != null) {
						T_Users.InitUser(obj);
					} 
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return null;
			}
			 protected void onPostExecute(String  result) {
				 super.onPostExecute(result);
				  CheckLogin.check(new WeakReference<Activity>(Member_AccountDetail.this),new WeakReference<Class<?>>(login.class),"账单详请");
			 }
		}
		private void registerCroadcastReceiver() {
			// The null check prevents a second registration when GetReturnData or onRestart call
			// this again.
			if (dataReceiver == null
					&& ClassFlag == 1) {
				dataReceiver = new DataReceiver();
				IntentFilter filter = new IntentFilter(Borast_CACEL);
				registerReceiver(dataReceiver, filter);
			}
		}

		private void unregisterCroadcaseReceiver() {
			if (dataReceiver != null) {
				unregisterReceiver(dataReceiver);
				dataReceiver = null;
			}
		}
		private class DataReceiver extends BroadcastReceiver {
			@Override
			public void onReceive(Context context, Intent intent) {
				if (AutoUpdate.isNetworkAvailable(Member_AccountDetail.this)) {
					// Only positive IDs start a cancel; the progress dialog reused here is the one
					// created by GetReturnData.
					if(intent.getLongExtra("ID",-1)>0){
						long ID = intent.getLongExtra("ID",-1);
						position = intent.getIntExtra("position",-1);
						dialog.setMessage("正在提交,请稍后...");
						dialog.show();
						new CancelApplayTask().execute(ID);
					}
				} else {
					AutoUpdate.showNetWorkDialog(Member_AccountDetail.this);
				}	
			}
		}
		class CancelApplayTask extends AsyncTask<Long, Integer, Boolean> {
			@Override
			protected Boolean doInBackground(Long... params) {
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject param = new JSONObject();
				JSONObject returnjson = null;
				Boolean flag = false;
				// Cleared first so that onPostExecute sees null when the request fails.
				map = null;
				try {
					param.put("ID", T_Users.get_id());
					param.put("DistillID", params[0]);
					param.put("ReturnDescription", "");
					returnjson = api.getPostObject("DistillQuash", param);
					if(returnjson!= null && returnjson.getJSONObject("DistillQuashResult")!=null){
						returnjson = returnjson.getJSONObject("DistillQuashResult");
						map = new HashMap<String, Object>();
						// These fields match the withdrawal row keys, so putAll below overwrites
						// the row's state with the server's updated values.
						map.put("ID", returnjson.getInt("ID"));
						map.put("DateTime",InitJsonDate(returnjson.getString("DateTime")));
						map.put("Money", returnjson.getString("Money"));
						map.put("FormalitiesFees", returnjson.getString("FormalitiesFees"));
						map.put("Result",returnjson.getString("Result"));
						flag = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					 new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_accountDetail_CancelApplayTask:"+e.getMessage());
				}
			return flag;
			}
			@Override
			protected void onPostExecute(Boolean result) {
				dialog.cancel();
				if(result && map != null){
					// The merged row stays at the same index, so the withdrawal adapter only needs
					// notifying.
					mlist.get(position).putAll(map);
					new CustomDialog().succesDialog("撤销成功", Member_AccountDetail.this);
					adaperDraw.notifyDataSetChanged(); 	
				}
				else{
					Toast.makeText(getApplicationContext(), "撤销失败，请稍后重试", 1000).show();
				}
			}
		}
		@Override
		protected void onStop() {
			super.onStop();
			// Unregistered whenever the screen stops; onRestart registers it again if withdrawal
			// mode is still selected.
			unregisterCroadcaseReceiver();
		}
		@Override
		protected void onRestart() {
			super.onRestart();
			 // The login check runs again on return, because the session may have ended while the
			 // screen was in the background.
			 CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"账单详情");
			 MyApplication.getInstance().addActivity(this);
			 if(ClassFlag == 1){
					registerCroadcastReceiver();
			 }
		}
}
