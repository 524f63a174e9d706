/*
 * Lists the user's winning bets for a time range picked in a spinner. Choosing an entry starts
 * myTask, which pages through the server's bet records on a background thread, keeps only won bets
 * and builds one map per row. onPostExecute then swaps those rows into mlist, the list that
 * PrizeRecrodAdapter shows. It also chooses whether the list, the empty text or the network-error
 * layout is visible.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import britenex.Adapter.PrizeRecrodAdapter;
import britenex.GsonModel.AccountBuy;
import britenex.Model.T_Users;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Member_prizeRecrod extends Activity {
	//TODO 界面变量
	private Spinner spn_time;
	private ListView mlistView;
	private LinearLayout layout_network;
	private TextView txt_NoBet;
	//TODO 数据集合
	private ArrayList<String> Month = new ArrayList<String>();//下拉框数据源
	/**
	 * The same instance is given to PrizeRecrodAdapter, so it is changed in place and the adapter
	 * notified; it is never reassigned.
	 */
	private List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();//中奖记录
	//TODO 其他变量
	private PrizeRecrodAdapter pra;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_member_prizerecrod);
		CheckLogin.check(new WeakReference<Activity>(Member_prizeRecrod.this), new WeakReference<Class>(login.class),
				"中奖明细");
		MyApplication.getInstance().addActivity(this);
		initUI();
		initListener();
	}

	private void initUI() {
		txt_NoBet=(TextView)findViewById(R.id.member_prizerecrod_txt_NoBet);
		spn_time=(Spinner)findViewById(R.id.member_prizerecrod_spn_time);
		mlistView=(ListView)findViewById(R.id.member_prizerecrod_list_main);
		layout_network=(LinearLayout)findViewById(R.id.member_prizerecrod_layout_network);
		pra=new PrizeRecrodAdapter(this,mlist);
		mlistView.setAdapter(pra);
		InitSpn();
	}
	
	private ArrayAdapter<String> adapter_spntime;

	private void InitSpn() {
		InitMonth();
		adapter_spntime = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Month);
		adapter_spntime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_time.setAdapter(adapter_spntime);// 默认选中项
		spn_time.setSelection(0);
	}

	//获取最近三个月份
	private void InitMonth() {
		// The order of these entries sets the position myTask receives: 0, 1 and 2 for these three
		// entries.
		Month.add("最近一月");
		Month.add("最近二月");
		Month.add("最近三月");
	}

	private void initListener() {
		spn_time.setOnItemSelectedListener(new spinnerSelectListener());
	}

	class spinnerSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
			new myTask().execute(String.valueOf(position));
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	/**
	 * 中奖记录: the won bets (IsOpened 中奖啦) among the user's bet records (GetAccountBuy, all
	 * lotteries); the spinner's months are sent as month 3, 4, 5 (the last 1, 2, 3 months).
	 */
	class myTask extends AsyncTask<String, String, Integer> {
		/**
		 * Each task fills its own list on the background thread; mlist is touched only in
		 * onPostExecute on the UI thread.
		 */
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();

		@Override
		protected Integer doInBackground(String... params) {
			try {
				Gson gson = GsonApi.GetGSon();
				int page = 1, count = 15;
				// count starts at 15 so the loop is entered, and paging goes on while a page is
				// full: pages of 15, 15 and 7 make three requests, and exactly 30 records make a
				// fourth request that returns 0.
				while (count == 15) {
					JSONObject param = new JSONObject();
					param.put("userId", T_Users.get_id());
					param.put("lotteryId", "0");
					// Position 1 (last two months) is sent as month 4.
					param.put("month", Integer.parseInt(params[0]) + 3);
					param.put("page", page++);
					param.put("share", 1);
					// A null response makes this throw, which is caught below and reported as -1.
					JSONArray array = new JsonDataGetApi().getPostObject("GetAccountBuy", param).getJSONArray("GetAccountBuyResult");
					count = array.length();
					for (int i = 0; i < count; i++) {
						AccountBuy account = gson.fromJson(array.get(i).toString(), AccountBuy.class);
						// count is taken from the whole page before filtering, so skipped rows do
						// not end the paging early.
						if (!"中奖啦".equals(account.getIsOpened()))
							continue;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("IsOpened", account.getIsOpened());
						map.put("LotteryName", new LotteryNameAndId().GetNameById(account.getLotteryID()));
						map.put("IsuseName", account.getIsuseName());
						map.put("PlayTypeName", account.getPlayTypeName());
						map.put("Money", account.getMoney());
						map.put("DetailMoney", account.getDetailMoney());
						map.put("WinMoneyNoWithTax", account.getWinMoneyNoWithTax());
						// Profit is rounded to two decimals: 25.5 won on 8.333 staked gives
						// 17.167, which times 100 rounds to 1717 and is shown as 17.17.
						map.put("Profit", Math.round((account.getWinMoneyNoWithTax() - account.getDetailMoney()) * 100) / 100.0);
						rows.add(map);
					}
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_prizeRecrod_myTask:" + e.getMessage());
				// -1 means failure; rows gathered before the error are still copied into mlist,
				// but the list view is hidden.
				return -1;
			}
			return rows.size();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			mlist.clear();
			mlist.addAll(rows);
			pra.notifyDataSetChanged();
			// A result of -1 shows only the network layout, 0 shows only the no-bet text, and a
			// positive count shows only the list.
			layout_network.setVisibility(result < 0 ? View.VISIBLE : View.GONE);
			if (result <= 0) {
				txt_NoBet.setVisibility(result < 0 ? View.GONE : View.VISIBLE);
				mlistView.setVisibility(View.GONE);
			} else {
				txt_NoBet.setVisibility(View.GONE);
				mlistView.setVisibility(View.VISIBLE);
			}
		}
	}
}
