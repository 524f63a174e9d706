/*
 * Shows the signed-in user's bet records for one lottery as a paged list, and opens a detail or
 * cancel screen for a tapped row. onCreate reads the lottery id and play name from the intent,
 * then either starts the first load or sends the user to login. MyTask posts the page number to
 * the GetAccountBuy service off the UI thread and maps each returned AccountBuy into a row map.
 * Back on the UI thread it appends those rows to mlist and decides whether the footer "more" view
 * stays attached. page, GetCount, FootIsShow and loadingMore are shared between the task, the
 * footer click and onRestart.
 */
package britenex.Lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.Adapter.lotteryResult_listAdapter;
import britenex.GsonModel.AccountBuy;
import britenex.MemberCenter.Member_BetRecrodDetail;
import britenex.MemberCenter.Member_hm_Cancel;
import britenex.Model.Const;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 投注结果界面
 */

@SuppressLint("HandlerLeak")
public class LotteryResult extends Activity {
	/**
	 * Page size threshold: a batch of exactly this many rows means more may follow, so the footer
	 * stays; a shorter batch ends paging.
	 */
	private static final int CHECK_COUNT = 15;

	private lotteryResult_listAdapter adapter;

	private int LotteryId = 0;

	/**
	 * Screen to reopen on Back; when set, onKeyDown starts it with the lottery id and play name
	 * instead of only finishing.
	 */
	public static WeakReference<Class<?>> backActivity = null;

	private String playName = "";
	/**
	 * 列表数据
	 */
	private List<Map<String, Object>> mlist = null;
	/**
	 * 进行赋值操作的map
	 */
	private Map<String, Object> map = null;
	/**
	 * 每次程序数据加载的数量
	 */
	private int GetCount = 0;

	private ListView listview;
	/**
	 * 当前加载数据的页码
	 */
	private int page = 1;

	/**
	 * 底部加载更多视图是否显示
	 */
	private Boolean FootIsShow = true;
	/**
	 * 加载更多请求是否正在进行
	 */
	private boolean loadingMore = false;
	/**
	 * Children of the footer: the progress row is shown while a load-more request runs, and the
	 * text row otherwise.
	 */
	private LinearLayout foot_progress = null;
	private TextView foot_txt = null;

	/**
	 * 数据加载进度条
	 */
	private ProgressDialog dialog = null;
	/**
	 * 页面更多数据的按钮
	 */
	private LinearLayout linearlayout = null;
	private LayoutInflater inflater = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lotteryresult);
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class),
				"投注结果");
		MyApplication.getInstance().addActivity(this);
		InitUI();
		InitListener();
		// The first load starts only when a network is available and a user id above zero is
		// known.
		if (AutoUpdate.isNetworkAvailable(this)) {
			if (T_Users.get_id() > 0) {
				GetReturnData();
			} else {
				// With no user id, this screen registers itself as the screen login returns to,
				// then finishes and opens login.
				login.BackActivity = new WeakReference<Class<?>>(
						LotteryResult.class);
				Intent intent = new Intent(this, login.class);
				finish();
				startActivity(intent);
			}

		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}

	/**
	 * 初始页面控件
	 */
	private void InitUI() {
		mlist = new ArrayList<Map<String, Object>>();
		listview = (ListView) findViewById(R.id.lotteryResult_list_main);

		inflater = LayoutInflater.from(this);
		linearlayout = (LinearLayout) inflater.inflate(R.layout.listview_foot,
				null);
		foot_progress = (LinearLayout) linearlayout
				.findViewById(R.id.foot_layout);
		foot_txt = (TextView) linearlayout.findViewById(R.id.foot_txt);
		// The footer starts hidden and becomes visible only once a load returns a full page. It is
		// still attached here, so FootIsShow starts true and later code can remove or re-add it.
		linearlayout.setVisibility(View.GONE);

		listview.addFooterView(linearlayout);

		Intent result = getIntent();
		if (result != null) {
			// Without extras, LotteryId stays 0 and playName stays empty; LotteryId is sent to the
			// server and both are passed back on Back.
			LotteryId = result.getIntExtra("LotteryId", 0);
			playName = result.getStringExtra(Const.PlayName);
		}
	}

	private void InitListener() {

		// Tapping the footer starts a load-more request through layoutClick.
		linearlayout.setOnClickListener(new layoutClick());

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				map = mlist.get(position);
				// A row opens the cancel screen only when it has more than one share and the
				// current user started it; every other row opens the detail screen.
				if (Integer.parseInt(mlist.get(position).get("Share")
						.toString()) > 1
						&& T_Users.getName().equals(
								mlist.get(position).get("InitiateName")
										.toString())) {// 自己发起的合买
					// The footer is detached before leaving; onRestart re-attaches it only if the
					// last load returned a full page.
					listview.removeFooterView(linearlayout);
					FootIsShow = false;
					Intent intent = new Intent(LotteryResult.this,
							Member_hm_Cancel.class);
					Bundle bundle = new Bundle();
					bundle.putString("InitiateName", map.get("InitiateName")
							.toString());
					bundle.putString("SchemesID",
							map.get("SchemeID").toString());
					bundle.putString("Multiple", map.get("Multiple").toString());
					bundle.putString("Money", map.get("Money").toString());
					bundle.putString("Share", map.get("Share").toString());
					// Remaining shares are total minus bought, e.g. Share 10 and BuyedShare 4 give
					// "6".
					bundle.putString("SurplusShare", (Integer.parseInt(map.get(
							"Share").toString()) - Integer.parseInt(map.get(
							"BuyedShare").toString())) + "");
					bundle.putString("AssureProgress",
							map.get("AssureMoney").toString());
					// The per-share price is Money divided by Share as a double, e.g. Money 100
					// and Share 10 give "10.0".
					bundle.putString("everyShareMoney", (Double.parseDouble(map
							.get("Money").toString())
							/ Integer.parseInt(map.get("Share").toString()))
							+ "");
					bundle.putString("SchemeBonusScale",
							map.get("SchemeBonusScale").toString());
					bundle.putString("Schedule", map.get("Schedule")
							.toString());
					bundle.putString("DateTime", map.get("DateTime")
							.toString());
					bundle.putString("EndTime", "");
					bundle.putString("PlayTypeName",
							map.get("PlayTypeName").toString());
					bundle.putString("LotteryNumber",
							map.get("LotteryNumber").toString());
					bundle.putString("IsuseID",
							map.get("IsuseID").toString());
					bundle.putString("SecrecyLevel",
							map.get("SecrecyLevel").toString());
					bundle.putString("SchemeNumber",
							map.get("SchemeNumber").toString());
					bundle.putInt("LotteryID",
							Integer.parseInt(map.get("LotteryID")
									.toString()));
					bundle.putString("IsuseName",
							map.get("IsuseName").toString());
					bundle.putString("IsOpened",
							map.get("IsOpened").toString());
					bundle.putString("QuashStatus",
							map.get("QuashStatus").toString());
					intent.putExtras(bundle);
					startActivity(intent);
				} else {
					Intent intent = new Intent(LotteryResult.this,
							Member_BetRecrodDetail.class);
					Bundle bundle = new Bundle();
					intent.putExtra("SchemeID", map.get("SchemeID")
							.toString());
					intent.putExtra("LotteryID", Integer
							.parseInt(mlist.get(position).get("LotteryID")
									.toString()));
					intent.putExtra("SecrecyLevel",
							map.get("SecrecyLevel").toString());
					intent.putExtra("SchemeNumber",
							map.get("SchemeNumber").toString());
					intent.putExtra("SchemeID", map.get("SchemeID")
							.toString());
					intent.putExtra("InitiateName",
							map.get("InitiateName").toString());
					intent.putExtra("Money", map.get("Money")
							.toString());
					intent.putExtra("Multiple", map.get("Multiple")
							.toString());
					intent.putExtra("Share", map.get("Share")
							.toString());
					intent.putExtra("DetailShare",
							map.get("DetailShare").toString());
					intent.putExtra("DetailMoney",
							map.get("DetailMoney").toString());
					intent.putExtra("Schedule", map.get("Schedule")
							.toString());
					intent.putExtra("SchemeBonusScale",
							mlist.get(position)
									.get("SchemeBonusScale").toString());
					intent.putExtra("QuashStatus",
							map.get("QuashStatus").toString());
					intent.putExtra("DateTime", map.get("DateTime")
							.toString());
					intent.putExtra("IsOpened", map.get("IsOpened")
							.toString());
					intent.putExtra("LotteryNumber",
							map.get("LotteryNumber").toString());
					intent.putExtra("WinMoneyNoWithTax",
							mlist.get(position)
									.get("WinMoneyNoWithTax")
									.toString());
					intent.putExtra("SecrecyLevel",
							map.get("SecrecyLevel").toString());
					intent.putExtra("WinLotteryNumber",
							mlist.get(position)
									.get("WinLotteryNumber")
									.toString());
					intent.putExtra("IsuseID",
							Integer.parseInt(map.get("IsuseID")
									.toString()));
					intent.putExtra("IsuseName",
							map.get("IsuseName").toString());
					intent.putExtra("PlayTypeName",
							map.get("PlayTypeName").toString());
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});

	}

	/**
	 * 加载数据
	 * */
	private void GetReturnData() {
		mlist.clear();
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据,请稍后......");
		dialog.show();
		// A fresh load always restarts at page 1 with an empty list. Flag 0 tells onPostExecute to
		// build a new adapter rather than notify the old one.
		page = 1;
		new MyTask().execute(0);
	}

	/**
	 * 异步请求服务器更新数据，每次加载页面15条数据
	 * */
	class MyTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * 0 for the first load, 1 for a load-more click; taken from the execute argument.
		 */
		private Integer flag = 0;
		// 后台取得的数据在onPostExecute中加入mlist，列表的数据只在UI线程中改变
		private List<Map<String, Object>> fetched = new ArrayList<Map<String, Object>>();

		@Override
		protected Integer doInBackground(Integer... params) {
			flag = params[0];
			// Saved so that a failed request can undo the page advance below.
			int startPage = page;
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject object;
			JSONArray array;
			JSONObject param = new JSONObject();
			try {
				param.put("userId", Integer.parseInt(T_Users.get_id() + ""));
				param.put("lotteryId", LotteryId);// 彩种ID
				param.put("month", 6);
				param.put("page", page);
				object = api.getPostObject("GetAccountBuy", param);
				
				Log.i("resultnull", "obj" + object.toString());
				
				if (object != null
						&& object.getJSONArray("GetAccountBuyResult") != null) {
					array = object.getJSONArray("GetAccountBuyResult");

					GetCount = array.length();
					// The page advances only after a full batch: 15 rows move page 1 to 2, while 7
					// rows leave it at 1 and onPostExecute then removes the footer.
					page += GetCount / CHECK_COUNT;
					Gson gson = GsonApi.GetGSon();
					for (int j = 0; j < GetCount; j++) {
						AccountBuy model = gson.fromJson(array.get(j).toString(),
								AccountBuy.class);

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("AssureMoney", model.getAssureMoney());
						map.put("BuyedShare", model.getBuyedShare());
						map.put("DateTime", model.getDateTime());
						map.put("DetailMoney", model.getDetailMoney());
						map.put("DetailShare", model.getDetailShare());
						map.put("InitiateName", model.getInitiateName());
						map.put("LotteryID", model.getLotteryID());
						map.put("LotteryNumber", model.getLotteryNumber());
						map.put("Money", model.getMoney());
						map.put("Multiple", model.getMultiple());
						map.put("PlayTypeName", model.getPlayTypeName());
						// The name is looked up locally from the lottery id through
						// LotteryNameAndId, not read from the response.
						map.put("LotteryName", new LotteryNameAndId().GetNameById(model.getLotteryID()));
						map.put("QuashStatus", model.getQuashStatus());
						map.put("Schedule", model.getSchedule());
						map.put("SchemeBonusScale",
								model.getSchemeBonusScale());
						map.put("SchemeID", model.getSchemeID());
						map.put("SchemeNumber", model.getSchemeNumber());
						map.put("SchemeWinMoney", model.getSchemeWinMoney());
						map.put("SecrecyLevel", model.getSecrecyLevel());
						map.put("IsOpened", model.getIsOpened());
						map.put("Share", model.getShare());
						map.put("WinMoneyNoWithTax",
								model.getWinMoneyNoWithTax());
						map.put("WinLotteryNumber",
								model.getWinLotteryNumber());
						map.put("QuashStatus", model.getQuashStatus());
						map.put("IsuseID", model.getIsuseID());
						map.put("IsuseName", model.getIsuseName());

						fetched.add(map);

					}

				}
			} catch (Exception e) {
				// Any failure in the request or parsing is reported as -1, the page is restored and
				// partial rows are dropped, so the footer stays available to request it again.
				GetCount = -1;
				page = startPage;
				fetched.clear();
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"lotteryresult_myTask:" + e.getMessage());
			}

			// Returns the number of rows received, or -1 after a failure.
			return GetCount;
		}

		/**
		 * 此方法中的参数是接收doInBackground返回的值
		 * */
		@Override
		protected void onPostExecute(Integer result) {
			// Rows are merged here on the UI thread, only after the background work has finished.
			mlist.addAll(fetched);
			dialog.cancel();
			// When no rows have been loaded at all, the whole list is hidden.
			if (mlist.size() == 0) {
				listview.setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.VISIBLE);
			}

			// A load-more only refreshes the existing adapter and brings back the footer text. The
			// first load builds a new adapter over mlist.
			if (flag == 1) {// 更多
				loadingMore = false;
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				adapter = new lotteryResult_listAdapter(LotteryResult.this, mlist);
				listview.setAdapter(adapter);
			}

			// A count from 0 to 14 means the last page was reached, so the footer is removed. A
			// full page of 15, or a failure (-1), keeps or re-attaches the footer and makes it
			// visible, so the user can request the next page or retry.
			if (result >= 0 && result < CHECK_COUNT) {
				if (FootIsShow) {
					listview.removeFooterView(linearlayout);
					FootIsShow = false;
				}
				if (mlist.size() < CHECK_COUNT && mlist.size() > 0) {
					listview.setFooterDividersEnabled(true);
				}
			} else {
				if (!FootIsShow) {
					listview.addFooterView(linearlayout);
					FootIsShow = true;
				}
				linearlayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * 点击底部视图加载更多数据
	 * */
	class layoutClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Ignores clicks while a load-more task runs, so only one is in flight at a time;
			// onPostExecute clears the flag.
			if (loadingMore) {
				return;
			}
			loadingMore = true;
			foot_progress.setVisibility(View.VISIBLE);
			foot_txt.setVisibility(View.GONE);
			new MyTask().execute(1);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back reopens the recorded screen with the lottery id and play name when one was set;
			// otherwise it just closes this screen.
			if (backActivity != null) {
				/***
				 * 返回上一界面，须加上彩种ID
				 */
				Intent intent = new Intent(this, backActivity.get());
				intent.putExtra(Const.LottryId, LotteryId);
				intent.putExtra(Const.PlayName, playName);
				startActivity(intent);
				finish();
			} else {
				finish();
			}
			ret = true;
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class),
				"投注查询");
		MyApplication.getInstance().addActivity(this);
		// Re-attaches the footer removed before the cancel screen opened. This happens only when
		// the last batch was full, so a finished list does not gain a "more" button.
		if (!FootIsShow && GetCount >= CHECK_COUNT) {
			listview.addFooterView(linearlayout);
			FootIsShow = true;
		}

	}
}
