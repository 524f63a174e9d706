/*
 * Lists the logged-in user's bet records, fetched page by page from the "GetAccountBuy" server
 * call and filtered by a lottery spinner and a time spinner. onCreate checks network and login,
 * then GetReturnData starts myTask. The task posts userId, lotteryId, month and page, and turns
 * each returned AccountBuy into a field-name map. onPostExecute moves those rows into mlist and
 * either rebinds or refreshes the list adapter. A footer under the list loads the next page when
 * tapped and stays attached only while the last response held 15 or more rows. Tapping a row opens
 * a cancel screen or a detail screen, with the row's fields as extras.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import britenex.Adapter.member_betrecrod_listAdapter;
import britenex.GsonModel.AccountBuy;
import britenex.Model.T_Users;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 真实用户投注记录查询
 */
public class Member_BetRecrod extends Activity{
	/**
	 * Rows in a full page. page advances by GetCount / CHECK_COUNT, so 15 rows move it one page
	 * and 14 rows leave it unchanged.
	 */
	private static final int CHECK_COUNT = 15;
	private Spinner spn_lottery, spn_time;// 彩种 投注时间 下拉列表
	/**
	 * spn_time适配器
	 */
	private ArrayAdapter<String> adapter_spntime;
	/**
	 * spn_lottery 适配器
	 */
	private ArrayAdapter<CharSequence> adapter_spnlottery;
	private ListView listview;
	private LinearLayout layout_network;
	private TextView txt_NoBet;
	/**
	 * Stays false until the first new-query result is shown. This keeps the selection events fired
	 * by setSelection during setup from starting a second load beside the one onCreate starts.
	 */
	private Boolean FlagFirst = false;
	/**
	 * Rows behind the list adapter, one map per AccountBuy keyed by field name; the item click
	 * handler reads them by list position.
	 */
	private List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
	/**
	 * Shared by the background task, which builds each row in it, and by the item click handler,
	 * which points it at the tapped row.
	 */
	private Map<String, Object> map = null;

	AccountBuy account = null;
	/**
	 * Row count of the last response, or -1 after a failed request; onRestart uses it to decide
	 * whether the footer returns.
	 */
	private int GetCount = 0;
	/**
	 * Next page to request; set back to 1 for every new query.
	 */
	private int page = 1;

	private member_betrecrod_listAdapter adapter;

	/**
	 * Tracks whether the footer is attached; every addFooterView and removeFooterView is guarded
	 * by it, so the footer is never added twice or removed while absent.
	 */
	private Boolean FootIsShow = true;
	private LinearLayout foot_progress = null;
	private TextView foot_txt = null;
	private LinearLayout linearlayout = null;
	private LayoutInflater inflater = null;

	private ProgressDialog dialog = null;

	/**
	 * Turns a lottery spinner position into the id sent to the server. The request reads
	 * lotteryid[position - 1], so position 2 sends 72 and position 6 sends 15.
	 */
	private int[] lotteryid =new int[24];
	{lotteryid[1]=72;lotteryid[2]=73;lotteryid[3]=74;
	lotteryid[4]=75;lotteryid[5]=15;lotteryid[6]=2;lotteryid[7]=5;
	lotteryid[8]=6;lotteryid[9]=13;lotteryid[10]=70;lotteryid[11]=62;lotteryid[12]=78;
	lotteryid[13]=28;lotteryid[14]=39;lotteryid[15]=3;lotteryid[16]=63;lotteryid[17]=64;
	lotteryid[18]=84;lotteryid[19]=85;lotteryid[20]=86;lotteryid[21]=89;lotteryid[22]=90;
	lotteryid[23]=87;  
	
    }

	private ArrayList<String> Month = new ArrayList<String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_betrecrod);
		britenex.myClass.CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class),"投注记录");
		MyApplication.getInstance().addActivity(Member_BetRecrod.this);
		InitUI();
		InitListener();
		if (AutoUpdate.isNetworkAvailable(this)) {
			// A positive user id counts as logged in. Otherwise this class is stored in
			// login.BackActivity, this activity finishes and the login screen opens.
			if (T_Users.get_id() > 0) {
				layout_network.setVisibility(View.GONE);
				// Flag -1 marks a new query: the task starts from page 1 and onPostExecute builds
				// a fresh adapter.
				GetReturnData(-1);
			} else {
				login.BackActivity = new WeakReference<Class<?>>(Member_BetRecrod.class);
				Intent intent = new Intent(Member_BetRecrod.this, login.class);
				Member_BetRecrod.this.finish();
				startActivity(intent);
			}
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}

	private void InitUI() {
		layout_network = (LinearLayout) findViewById(R.id.member_betrecrod_layout_network);
		spn_lottery = (Spinner) findViewById(R.id.member_betrecrod_spn_lottery);
		spn_time = (Spinner) findViewById(R.id.member_betrecrod_spn_time);
		listview = (ListView) findViewById(R.id.member_betrecrod_list_main);
		txt_NoBet = (TextView) findViewById(R.id.member_betrecrod_txt_NoBet);
		inflater = LayoutInflater.from(Member_BetRecrod.this);
		// The footer is inflated once and reused; it starts hidden and becomes visible only after
		// a response with 15 or more rows.
		linearlayout = (LinearLayout) inflater.inflate(R.layout.listview_foot,null);
		foot_progress = (LinearLayout) linearlayout.findViewById(R.id.foot_layout);
		foot_txt = (TextView) linearlayout.findViewById(R.id.foot_txt);
		linearlayout.setVisibility(View.GONE);
		
		// Attached here, before onPostExecute first calls setAdapter.
		listview.addFooterView(linearlayout);
		InitSpn();

	}

	private void InitListener() {
		spn_lottery.setOnItemSelectedListener(new spinnerSelectListener());
		spn_time.setOnItemSelectedListener(new spinnerSelectListener());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				map = mlist.get(position);
				// Schemes with more than one share whose initiator name equals the logged-in
				// user's name open the cancel screen; every other row opens the detail screen.
				if (Integer.parseInt(mlist.get(position).get("Share")
						.toString()) > 1
						&& T_Users.getName().equals(
								mlist.get(position).get("InitiateName")
										.toString())) {
					// Detached before leaving; onRestart reattaches it if the last response had 15
					// or more rows.
					listview.removeFooterView(linearlayout);
					FootIsShow = false;
					Intent intent = new Intent(Member_BetRecrod.this,
							Member_hm_Cancel.class);
					Bundle bundle = new Bundle();

					bundle.putString("InitiateName", map.get("InitiateName")
							.toString());// 方案发起人
					String SchemesID = map.get("SchemeID").toString();
					bundle.putString("SchemesID", SchemesID);
					String Multiple = map.get("Multiple").toString();
					bundle.putString("Multiple", Multiple);
					String Money = map.get("Money").toString();
					bundle.putString("Money", Money);
					String Share = map.get("Share").toString();
					bundle.putString("Share", Share);
					// Remaining shares are Share minus BuyedShare: 10 shares with 4 bought gives
					// "6".
					String SurplusShare = new StringBuilder(String.valueOf(Integer.parseInt(map.get("Share").toString())
							- Integer.parseInt(map.get("BuyedShare").toString()))).toString();
					bundle.putString("SurplusShare", SurplusShare);
					bundle.putString("AssureProgress", map.get("AssureMoney")
							.toString());// 保底进度
					// Amount per share as a double: Money 100 over 10 shares gives "10.0". This
					// branch needs Share above 1, so the divisor is never zero.
					double TempMoney = Double.parseDouble(map.get("Money")
							.toString())
							/ Integer.parseInt(map.get("Share").toString());
					String everyShareMoney = new StringBuilder(String.valueOf(TempMoney)).toString();
					bundle.putString("everyShareMoney", everyShareMoney);// 每份金额

					bundle.putString("SchemeBonusScale",
							map.get("SchemeBonusScale").toString());
					bundle.putString("Schedule", map.get("Schedule").toString());// 方案进度
					bundle.putString("DateTime", map.get("DateTime").toString());
					bundle.putString("EndTime", "");
					bundle.putString("PlayTypeName", map.get("PlayTypeName").toString());
					bundle.putString("LotteryNumber",map.get("LotteryNumber").toString());
					bundle.putString("IsuseID", map.get("IsuseID").toString());
					bundle.putString("SecrecyLevel", map.get("SecrecyLevel").toString());
					bundle.putString("SchemeNumber", map.get("SchemeNumber").toString());
					// LotteryID goes out as an int, so the stored value must parse as a whole
					// number or parseInt throws here.
					bundle.putInt("LotteryID", Integer.parseInt(map.get("LotteryID").toString()));
					bundle.putString("IsuseName", map.get("IsuseName").toString());
					bundle.putString("IsOpened", map.get("IsOpened").toString());// 是否开奖
					bundle.putString("QuashStatus", map.get("QuashStatus").toString());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(Member_BetRecrod.this,
							Member_BetRecrodDetail.class);
					Bundle bundle = new Bundle();
					intent.putExtra("SchemeID", map.get("SchemeID").toString());
					intent.putExtra("LotteryID", Integer.parseInt(mlist.get(position)
							.get("LotteryID").toString()));// 彩种
					intent.putExtra("SecrecyLevel",
							map.get("SecrecyLevel").toString());
					intent.putExtra("SchemeNumber",
							map.get("SchemeNumber").toString());
					intent.putExtra("SchemeID", map.get("SchemeID").toString());
					intent.putExtra("InitiateName",
							map.get("InitiateName").toString());
					intent.putExtra("Money", map.get("Money").toString());
					intent.putExtra("Multiple", map.get("Multiple").toString());
					intent.putExtra("Share", map.get("Share").toString());
					intent.putExtra("DetailShare", map.get("DetailShare").toString());
					intent.putExtra("DetailMoney", map.get("DetailMoney").toString());
					intent.putExtra("Schedule", map.get("Schedule").toString());
					intent.putExtra("SchemeBonusScale", mlist.get(position).get("SchemeBonusScale").toString());
					intent.putExtra("QuashStatus", map.get("QuashStatus").toString());
					intent.putExtra("DateTime", map.get("DateTime").toString());
					intent.putExtra("IsOpened", map.get("IsOpened").toString());// 是否开奖										
					intent.putExtra("LotteryNumber", map.get("LotteryNumber").toString());// 开奖号码
					intent.putExtra("WinMoneyNoWithTax", mlist.get(position).get("WinMoneyNoWithTax").toString());// 返奖金额
					intent.putExtra("SecrecyLevel", map.get("SecrecyLevel").toString());//保密级别	
					intent.putExtra("WinLotteryNumber", mlist.get(position).get("WinLotteryNumber").toString());// 中奖号码					
					// IsuseID is passed as an int in this branch but as a string in the cancel
					// branch.
					intent.putExtra("IsuseID", Integer.parseInt(map.get("IsuseID").toString()));
					intent.putExtra("IsuseName", map.get("IsuseName").toString());
					intent.putExtra("PlayTypeName", map.get("PlayTypeName").toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// Swaps the footer text for its progress view and runs the task with flag 1, which appends
		// the next page to mlist instead of replacing it.
		linearlayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				foot_progress.setVisibility(View.VISIBLE);
				foot_txt.setVisibility(View.GONE);
				(new myTask()).execute(1);// 执行任务1：加载更多
			}
		});
		
		layout_network.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Repeats the onCreate network and login checks, so tapping the no-network view
				// retries the load.
				if (AutoUpdate.isNetworkAvailable(Member_BetRecrod.this)) {
					if (T_Users.get_id() > 0) {
						layout_network.setVisibility(View.GONE);
						GetReturnData(-1);
					} else {
						login.BackActivity = new WeakReference<Class<?>>(Member_BetRecrod.class);
						Intent intent = new Intent(Member_BetRecrod.this, login.class);
						Member_BetRecrod.this.finish();
						startActivity(intent);
					}
				} else {
					layout_network.setVisibility(View.VISIBLE);
					AutoUpdate.showNetWorkDialog(Member_BetRecrod.this);
				}
			}
		});

	}

	/**
	 * 初始化 彩种 时间下拉列表
	 */
	private void InitSpn() {
		adapter_spnlottery = ArrayAdapter.createFromResource(Member_BetRecrod.this,
				R.array.lottery, android.R.layout.simple_spinner_item);
		adapter_spnlottery
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_lottery.setPrompt("请选择彩种");
		spn_lottery.setAdapter(adapter_spnlottery);

		InitMonth();
		adapter_spntime = new ArrayAdapter<String>(Member_BetRecrod.this,
				android.R.layout.simple_spinner_item, Month);
		adapter_spntime
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_time.setAdapter(adapter_spntime);
		// Default selections are lottery position 1 and time position 2, so the first load sends
		// lotteryid[0] and month 1.
		spn_lottery.setSelection(1);
		spn_time.setSelection(2);
	}

	/**
	 * 时间下拉值初始化
	 */
	private void InitMonth() {

		Date date = new Date();
		// Position 0 is a prompt. The request sends position minus one as month, so positions 1 to
		// 3 send 0 to 2.
		Month.add("请选择时间");
		Month.add("当天");

		Month.add("当前一周");
		Month.add("当前二周");

	}

	/**
	 * 用于通过spn第一个参来区分 1 是加载更多
	 *
	 **/
	private void GetReturnData(int flag) {
		// Clearing mlist keeps a new query from mixing with old rows. Any earlier progress dialog
		// is cancelled first, so dialog holds only the latest one, which onPostExecute cancels.
		if (AutoUpdate.isNetworkAvailable(Member_BetRecrod.this)) {
			mlist.clear();
			if (dialog != null) dialog.cancel();
			dialog = new ProgressDialog(Member_BetRecrod.this);
			dialog.setMessage("正在加载数据,请稍后......");
			dialog.show();
			page = 1;
			(new myTask()).execute(flag);
		} else {
			AutoUpdate.showNetWorkDialog(Member_BetRecrod.this);
		}
	}

	/**
	 * 主线程获取声明intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Reloads only when the delivered intent carries a positive Flag extra; otherwise the
		// current list stays.
		if (getIntent().getIntExtra("Flag", -1) > 0) {
			if (AutoUpdate.isNetworkAvailable(Member_BetRecrod.this)) {
				if (T_Users.get_id() > 0) {
					layout_network.setVisibility(View.GONE);
					GetReturnData(-1);
				} else {
					login.BackActivity = new WeakReference<Class<?>>(Member_BetRecrod.class);
					Intent i = new Intent(Member_BetRecrod.this, login.class);
					this.finish();
					startActivity(i);
				}
			} else {
				layout_network.setVisibility(View.VISIBLE);
				AutoUpdate.showNetWorkDialog(Member_BetRecrod.this);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reapplies the footer rule from onPostExecute using the last GetCount, because the
		// cancel-screen click detaches the footer before leaving.
		if (GetCount < 15) {
			if (FootIsShow) {
				listview.removeFooterView(linearlayout);
				FootIsShow = false;
			}
			if (mlist.size() < 15 && mlist.size() > 0) {
				listview.setFooterDividersEnabled(true);
			}
			linearlayout.setVisibility(View.GONE);
		} else {
			if (!FootIsShow) {
				listview.addFooterView(linearlayout);
				FootIsShow = true;
			}
			linearlayout.setVisibility(View.VISIBLE);
		}
		CheckLogin.check(new WeakReference<Activity>(this), 
 				new WeakReference<Class<?>>(login.class),"投注记录");
		MyApplication.getInstance().addActivity(Member_BetRecrod.this);
	}

	class spinnerSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {// 用于动态加载数据，数据查询条件改变，执行初始化
			// ArrayAdapter item ids equal positions, so this ignores the prompt at position 0 of
			// either spinner.
			if (spn_lottery.getSelectedItemId() >= 1
					&& spn_time.getSelectedItemId() >= 1) {
				if (FlagFirst) {
					
					// Flag 0 is a new query, handled like -1.
					GetReturnData(0);
				}
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	class myTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * 1 appends the next page; 0 or -1 start a new query from page 1.
		 */
		private Integer flag = 0;
		// 后台取得的数据在onPostExecute中加入mlist，列表的数据只在UI线程中改变；新的查询先清空列表，
		// 所以两个重叠的查询只留下后一个的数据
		private List<Map<String, Object>> fetched = new ArrayList<Map<String, Object>>();

		@Override
		/**
		 * 用于加载下一页数据
		 */
		protected Integer doInBackground(Integer... params) {

			flag = params[0];
			// 新的查询从第1页开始：两个重叠的查询中，后一个不接着前一个的页数
			if (flag <= 0) page = 1;
			JsonDataGetApi JGA = new JsonDataGetApi();
			JSONObject Json = new JSONObject();
			try {
				Json.put("userId",Integer.parseInt(new StringBuilder(String.valueOf(T_Users.get_id())).toString()));
				// Both spinner ids pass through String and back only to produce numbers; lotteryId
				// is sent as a string and month as an int.
				Json.put("lotteryId",new StringBuilder(String.valueOf(lotteryid[Integer.parseInt(new StringBuilder(String.valueOf(spn_lottery.getSelectedItemId())).toString())-1])).toString());
				Json.put("month",Integer.parseInt(new StringBuilder(String.valueOf(spn_time.getSelectedItemId()-1)).toString()));
				Json.put("page", page);
				Json.put("share", 1);

				// Reset before the request, so a null response leaves 0 and onPostExecute shows
				// the no-bet text when the list is empty.
				GetCount = 0;
				JSONObject obj = JGA.getPostObject("GetAccountBuy", Json);
				if (obj != null && obj.getJSONArray("GetAccountBuyResult") != null) {
					JSONArray jsonObj = obj.getJSONArray("GetAccountBuyResult");
					GetCount = jsonObj.length();
					// 15 rows add one page and 30 rows add two; a short page leaves page
					// unchanged, so a later load-more requests the same page again.
					page += GetCount / CHECK_COUNT;
					Gson gson = GsonApi.GetGSon();
					for (int i = 0; i < GetCount; i++) {
						account = gson.fromJson(jsonObj.get(i).toString(),AccountBuy.class);
						map = new HashMap<String, Object>();
						map.put("AssureMoney", account.getAssureMoney());
						map.put("BuyedShare", account.getBuyedShare());
						map.put("DateTime", account.getDateTime());
						map.put("DetailMoney", account.getDetailMoney());
						map.put("DetailShare", account.getDetailShare());
						map.put("InitiateName", account.getInitiateName());
						map.put("LotteryID", account.getLotteryID());
						map.put("LotteryNumber", account.getLotteryNumber());// 开奖号码
						map.put("Money", account.getMoney());
						map.put("Multiple", account.getMultiple());
						map.put("PlayTypeName", account.getPlayTypeName());
						// The lottery name comes from LotteryNameAndId, looked up by the row's
						// lottery id, not from the response.
						map.put("LotteryName", new LotteryNameAndId().GetNameById(account.getLotteryID()));
						map.put("QuashStatus", account.getQuashStatus());
						map.put("Schedule", account.getSchedule());
						map.put("SchemeBonusScale",account.getSchemeBonusScale());
						map.put("SchemeID", account.getSchemeID());
						map.put("SchemeNumber", account.getSchemeNumber());
						map.put("SchemeWinMoney", account.getSchemeWinMoney());
						map.put("SecrecyLevel", account.getSecrecyLevel());//保密级别
						map.put("IsOpened", account.getIsOpened());//是否开奖	
						map.put("Share", account.getShare());
						map.put("WinMoneyNoWithTax", account.getWinMoneyNoWithTax());//返奖金额
						map.put("WinLotteryNumber", account.getWinLotteryNumber());// 中奖号码
						map.put("QuashStatus", account.getQuashStatus());
						map.put("IsuseID",account.getIsuseID());
						map.put("IsuseName",account.getIsuseName());
						fetched.add(map);
					}
				}
			} catch (Exception ex) {
				// -1 marks a failed request. onPostExecute shows a toast for it and, as for zero
				// rows, shows the no-bet text when the list is empty.
				GetCount = -1;
				ex.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter",
						"member_BetRecrod_myTask:" + ex.getMessage());
			}
			return GetCount;
		}

		/**
		 * 执行结束后进行数据ui初始化
		 *
		 * **/
		@Override
		protected void onPostExecute(Integer result) {
			// A new query replaces the list and a load-more appends to it; both happen here on the
			// UI thread.
			if (flag <= 0) mlist.clear();
			mlist.addAll(fetched);
			// Cancels the dialog that GetReturnData last created; a load-more from the footer
			// creates no dialog of its own.
			dialog.cancel();

			if (result == -1) {
				Toast.makeText(Member_BetRecrod.this.getApplicationContext(),
						"加载失败，请稍后重试", 1000).show();
			}
			// Zero rows or a failure with nothing already listed shows the no-bet text instead of
			// the list. A failed load-more keeps existing rows visible.
			if (result <= 0 && mlist.isEmpty()) {
				txt_NoBet.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
			} else {
				txt_NoBet.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
			}
			// A load-more keeps the current adapter and notifies it. A new query binds a new
			// adapter to mlist and sets FlagFirst, which from then on lets spinner changes reload.
			if (flag == 1) {
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else if (flag <= 0) {
				FlagFirst = true;
				adapter = new member_betrecrod_listAdapter(Member_BetRecrod.this, mlist);
				listview.setAdapter(adapter);
			}
			// Fewer than 15 rows means no further page, so the footer is detached; a failure (-1)
			// also lands here.
			if (result < 15) {
				
				if (FootIsShow) {
					Log.i("listview", "listview="+String.valueOf(listview)+
							"linearlayout"+String.valueOf(linearlayout)+"result"+result);
					listview.removeFooterView(linearlayout);
					FootIsShow = false;
				}
				
				// Footer dividers are enabled only when the list holds between 1 and 14 rows.
				if(mlist.size() < 15 && mlist.size() > 0){
					listview.setFooterDividersEnabled(true);
				}
				linearlayout.setVisibility(View.GONE);
				
			} else {
				// A full page keeps the footer attached and visible so the next page can be
				// requested.
				if (!FootIsShow) {
					listview.addFooterView(linearlayout);
					FootIsShow = true;
				}
				linearlayout.setVisibility(View.VISIBLE);
			}
		}

	}

}
