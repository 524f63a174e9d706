/*
 * Shows the detail rows of one chase task, whose ChaseTaskID arrives in the launching intent.
 * MyTask loads the rows from the server page by page into the shared list that the adapter
 * displays. Cancelling a single row arrives as a broadcast on CHASE_BORAST carrying the row ID and
 * its list position; DataReceiver then runs QuashChaseTask, which swaps that list entry for the
 * row the server returns. Cancelling all rows runs QuashAllChaseTask, which on success resets
 * paging and reloads. The receiver is registered on create, resume and restart and unregistered on
 * pause, and the single dialog field is shown by whichever action starts and closed when its task
 * finishes.
 */
package britenex.MemberCenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.member_chasenumberDetailAdapter;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.myHelper;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Member_ChaseNumberDetail extends Activity
{
	private TextView tv_cancleall;

	private LinearLayout layout_network;

	private ListView listview;
	private member_chasenumberDetailAdapter adapter;
	/**
	 * Rows shared with the adapter, each a map with keys ID, IsuseName, Multiple, Money (kept as a
	 * string), QuashStatus and SchemeID; MyTask appends or clears it, and QuashChaseTask replaces
	 * one entry by index.
	 */
	private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	private Map<String, Object> map = null;
	/**
	 * Row count of the last page received, or -1 after a failed load; onPostExecute reads it to
	 * choose the footer state and whether to show the error toast.
	 */
	private int GetCount = 0;
	/**
	 * Next page number sent to the server; it starts at 1 and moves forward only when a full page
	 * of CHECK_COUNT rows comes back.
	 */
	private int page = 1;
	/**
	 * Tracks whether the footer is attached, so it is added or removed only once per change.
	 */
	private Boolean FootIsShow = true;
	private LinearLayout foot_progress = null;
	private TextView foot_txt = null;

	/**
	 * Stays -1 when the launching intent has no ChaseTaskID extra.
	 */
	public int ChaseTaskID = 0;
	/**
	 * Broadcast action for single-row cancellation; senders must put a long ChaseTaskID above 0
	 * and an int position.
	 */
	public static final String CHASE_BORAST = "Member_ChaseNumberDetail_Borast";
	public DataReceiver dataReceiver = null;
	private ProgressDialog dialog = null;
	private LinearLayout linearlayout = null;
	private LayoutInflater inflater = null;

	private String LotteryName = "";
	/**
	 * Index in list of the row being cancelled; the receiver sets it before starting
	 * QuashChaseTask, and that task's onPostExecute reads it.
	 */
	int position = 0;
	/**
	 * Page size: a page with this many rows means more rows may follow.
	 */
	private final static int CHECK_COUNT = 15;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_chasenumberdetail);
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<>(login.class), "追号详情");
		MyApplication.getInstance().addActivity(this);
		InitUI();
		InitListener();
		registerBroadcastReceiver();
		// Data loads only with a network connection and a logged-in user (id above 0); otherwise
		// the user is sent to login with Member_ChaseNumber recorded as login's BackActivity.
		if (AutoUpdate.isNetworkAvailable(this))
		{
			if (T_Users.get_id() > 0L)
			{
				layout_network.setVisibility(View.GONE);
				InitData();
			}
			else
			{
				login.BackActivity = new WeakReference<Class<?>>(Member_ChaseNumber.class);
				Intent intent = new Intent(this, login.class);
				finish();
				startActivity(intent);
			}
		}
		else
		{
			// With no network, the retry panel is shown; tapping it repeats these checks (see
			// InitListener).
			layout_network.setVisibility(View.VISIBLE);
			AutoUpdate.showNetWorkDialog(this);

		}

	}

	/**
	 * 初始化UI
	 */
	private void InitUI()
	{
		tv_cancleall = (TextView) findViewById(R.id.member_chasenumberdetail_canceall);
		layout_network = (LinearLayout) findViewById(R.id.member_chasenumberdetail_layout_network);
		listview = (ListView) findViewById(R.id.member_chasenumberdetail_listview);
		inflater = LayoutInflater.from(this);
		// The footer is inflated without a parent and kept hidden until a full page arrives; it is
		// added before setAdapter because older ListView versions only accept footers added before
		// the adapter.
		linearlayout = (LinearLayout) inflater.inflate(R.layout.listview_foot, null);
		foot_progress = (LinearLayout) linearlayout.findViewById(R.id.foot_layout);
		foot_txt = (TextView) linearlayout.findViewById(R.id.foot_txt);
		linearlayout.setVisibility(View.GONE);
		listview.addFooterView(linearlayout);
		adapter = new member_chasenumberDetailAdapter(this, list);
		listview.setAdapter(adapter);
		Intent intent = getIntent();

		if (intent != null)
		{
			ChaseTaskID = intent.getIntExtra("ChaseTaskID", -1);
			LotteryName = intent.getStringExtra("LotteryName").toString();
			CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<>(login.class),LotteryName + "追号详情" );
		}

	}

	/**
	 * 初始化事件
	 */
	private void InitListener()
	{
		tv_cancleall.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				QuashAllChaseTask();
			}
		});
		linearlayout.setOnClickListener(new layoutOnclick());
		// Retry panel: repeats the network and login checks from onCreate and loads data once both
		// pass.
		layout_network.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (AutoUpdate.isNetworkAvailable(Member_ChaseNumberDetail.this))
				{
					if (T_Users.get_id() > 0L)
					{
						layout_network.setVisibility(View.GONE);
						InitData();
					}
					else
					{
						login.BackActivity = new WeakReference<Class<?>>(Member_ChaseNumber.class);
						Intent intent = new Intent(Member_ChaseNumberDetail.this, login.class);
						finish();
						startActivity(intent);
					}
				}
				else
				{
					layout_network.setVisibility(View.VISIBLE);
					AutoUpdate.showNetWorkDialog(Member_ChaseNumberDetail.this);

				}

			}
		});
	}

	/**
	 * 加载数据
	 */
	private void InitData()
	{
		// Kept in the field so the task's onPostExecute can close it.
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据,请稍后......");
		dialog.show();
		// Flag 0 tells MyTask to replace the list rather than append.
		new MyTask().execute(0);
	}

	/**
	 * 全部撤销
	 */
	private void QuashAllChaseTask()
	{
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在撤销，请稍后...");
		dialog.show();
		new QuashAllChaseTask().execute();
	}

	/**
	 * 注册广播接收者
	 */
	private void registerBroadcastReceiver()
	{
		// 如果为空，新建广播接收者
		if (dataReceiver == null)
		{
			dataReceiver = new DataReceiver();
			IntentFilter filter = new IntentFilter(CHASE_BORAST);
			// 注册
			registerReceiver(dataReceiver, filter);
		}
	}

	/**
	 * 卸载广播接收者
	 */
	public void unregisterBroadcaseReceiver()
	{
		if (dataReceiver != null)
		{
			unregisterReceiver(dataReceiver);
			// Cleared so the next onResume registers a fresh receiver.
			dataReceiver = null;
		}
	}

	@SuppressLint("ShowToast")
	@Override
	protected void onRestart()
	{
		registerBroadcastReceiver();
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<>(login.class), "追号详情");
		MyApplication.getInstance().addActivity(this);
		super.onRestart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// The receiver is active only while the screen is resumed, so broadcasts sent while paused
		// are not handled.
		unregisterBroadcaseReceiver();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		registerBroadcastReceiver();
	}

	// 自定义广播接收类来处理广播
	private class DataReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// The ID is read as a long; a broadcast that puts it as an int yields the default -1
			// and is ignored.
			if (intent.getLongExtra("ChaseTaskID", -1) > 0)
			{
				long tmpTaskID = intent.getLongExtra("ChaseTaskID", -1);
				position = intent.getIntExtra("position", -1);
				dialog = new ProgressDialog(Member_ChaseNumberDetail.this);
				dialog.setMessage("正在撤销，请稍后...");
				dialog.show();
				new QuashChaseTask().execute(tmpTaskID);
			}
		}

		class QuashChaseTask extends AsyncTask<Long, Integer, Boolean>
		{
			private String IsuseName = "";
			private Map<String, Object> map = null;

			@Override
			protected Boolean doInBackground(Long... params)
			{
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject param = new JSONObject();
				Boolean b = false;
				map = null;
				try
				{
					// Cancels one detail row, identified by the ID taken from the broadcast.
					param.put("ChaseTaskDetailID", params[0]);
					param.put("isSystemQuashed", false);
					param.put("ReturnDescription", "");
					JSONObject obj = api.getPostObject("QuashChaseTaskDetail", param);
					// If the response is null, b stays false and map stays null; a missing result
					// key makes getJSONObject throw, which is handled by the catch below.
					if (obj != null)
						if (obj.getJSONObject("QuashChaseTaskDetailResult") != null)
						{
							obj = obj.getJSONObject("QuashChaseTaskDetailResult");
							map = new HashMap<String, Object>();

							map.put("ID", obj.getString("ID"));
							map.put("IsuseName", obj.getString("IsuseName"));
							map.put("Multiple", obj.getInt("Multiple"));
							map.put("Money", String.valueOf(obj.getDouble("Money")));
							map.put("QuashStatus", obj.getString("QuashStatus"));
							map.put("SchemeID", obj.getString("SchemeID"));
							IsuseName = obj.getString("IsuseName");
							// The server signals success with a non-negative ID: 0 counts as
							// success, -1 as failure.
							if (obj.getInt("ID") >= 0)
							{
								b = true;
							}
							else
								b = false;
						}
				} catch (JSONException e)
				{
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_chaseNumberdetail_quashchasetask:" + e.getMessage());
					return false;
				}
				return b;
			}

			@Override
			protected void onPostExecute(Boolean result)
			{
				dialog.cancel();
				if (result && map != null)
				{
					// Replaces the row in place with the server's version, so its new QuashStatus
					// appears without a reload.
					list.set(position, map);
					adapter.notifyDataSetChanged();
					// The email is sent only if the user has an address and the Set/SendEmail
					// preference is 1; its default of 0 means it is off. The SMS below follows the
					// same rule with SendSMS and the mobile number.
					if (T_Users.getEmail().length() > 0 && MySharedPreference.getInstance().GetPreferenceInt("Set", "SendEmail", 0, Member_ChaseNumberDetail.this) == 1)
						myHelper.SendEmail(T_Users.getEmail(), getResources().getString(R.string.member_chaseNumberDetail_string_emailTitle),
								"尊敬的" + T_Users.getName() + "用户，您已成功通过智能手机撤销了对" + LotteryName + ":" + IsuseName + "期的追号。详情请登陆http://www.lottery.example进行查询。谢谢！示例客服中心 ");
					if (T_Users.getMobile().length() > 0 && MySharedPreference.getInstance().GetPreferenceInt("Set", "SendSMS", 0, Member_ChaseNumberDetail.this) == 1)
						myHelper.SendSMS(T_Users.getMobile(), "尊敬的" + T_Users.getName() + "用户，您已成功通过智能手机撤销了对" + LotteryName + ":" + IsuseName + "期的追号。详情请登陆http://www.lottery.example进行查询。谢谢！示例客服中心 ");
					new CustomDialog().succesDialog("撤销成功", Member_ChaseNumberDetail.this);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", 1000).show();
				}
			}
		}
	}

	/**
	 * Loads one page of rows. Parameter 0 means first load or reload, which clears the list; 1
	 * means the next page, requested from the footer.
	 */
	class MyTask extends AsyncTask<Integer, Integer, Integer>
	{
		private Integer flag = 0;
		JsonDataGetApi api = new JsonDataGetApi();
		JSONArray array = null;
		JSONObject obj = null;
		JSONObject param = new JSONObject();

		@Override
		protected Integer doInBackground(Integer... params)
		{
			flag = params[0];
			try
			{
				param.put("ChaseTaskID", ChaseTaskID);
				param.put("page", page);
				// Only the network request runs in the background; parsing happens in
				// onPostExecute on the UI thread because it changes the list the adapter shows.
				obj = api.getPostObject("GetCacheAsDataTableDetails", param);
			} catch (JSONException e)
			{
				GetCount = -1;
				obj = null;
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_chaseNumberdetail_mytask:" + e.getMessage());
			} catch (Throwable e)
			{
				// 其他异常同样视为获取失败
				GetCount = -1;
				obj = null;
			}
			// After a successful request this still holds the previous page's count; onPostExecute
			// ignores the returned value and recomputes GetCount.
			return GetCount;
		}

		@Override
		protected void onPostExecute(Integer result)
		{

			dialog.cancel();
			try
			{
				if (obj != null && obj.length() > 0)
				{
					// The list is cleared only when a non-empty response arrives, so a failed
					// reload keeps the old rows.
					if (flag == 0)
						list.clear();
					array = obj.getJSONArray("GetCacheAsDataTableDetailsResult");
					GetCount = array.length();
					// Integer division: 15 rows advance page by 1, while 14 rows leave it
					// unchanged (that page is the last).
					page += GetCount / CHECK_COUNT;
					for (int i = 0; i < GetCount; i++)
					{
						obj = array.getJSONObject(i);
						map = new HashMap<String, Object>();
						map.put("ID", obj.getInt("ID"));
						map.put("IsuseName", obj.getString("IsuseName"));
						map.put("Multiple", obj.getInt("Multiple"));
						map.put("Money", String.valueOf(obj.getDouble("Money")));
						map.put("QuashStatus", obj.getString("QuashStatus"));
						map.put("SchemeID", obj.getString("SchemeID"));
						list.add(map);
					}
				}
			} catch (JSONException e)
			{
				GetCount = -1;
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_chaseNumberdetail_mytask:" + e.getMessage());
			}
			if (GetCount == -1)
			{
				Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", 1000).show();
			}
			if (list.size() <= 0)
			{
				listview.setVisibility(View.GONE);
			}
			else
			{
				listview.setVisibility(View.VISIBLE);
			}
			// A short page, or -1 after a failure, means there are no more rows, so the footer is
			// removed once.
			if (GetCount < CHECK_COUNT)
			{
				if (FootIsShow)
				{
					listview.removeFooterView(linearlayout);
					FootIsShow = false;
				}
				if (list.size() < CHECK_COUNT && list.size() > 0)
					listview.setFooterDividersEnabled(true);
			}
			else
			{
				// A full page means more rows may exist, so the footer is reattached if needed and
				// made visible.
				if (!FootIsShow)
				{
					listview.addFooterView(linearlayout);
					FootIsShow = true;
				}
				linearlayout.setVisibility(View.VISIBLE);
			}
			// Flag 1 returns the footer from progress to text and refreshes the adapter; flag 0
			// builds a new adapter over the same list.
			if (flag == 1)
			{
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}
			else
			{
				adapter = new member_chasenumberDetailAdapter(Member_ChaseNumberDetail.this, list);
				listview.setAdapter(adapter);
			}
		}
	}

	/**
	 * Cancels the whole chase task by ChaseTaskID; the server's integer result, or -1 on a JSON
	 * error or null response, decides the outcome.
	 */
	class QuashAllChaseTask extends AsyncTask<Integer, Integer, Integer>
	{

		@Override
		protected Integer doInBackground(Integer... arg0)
		{
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			int flag = -1;
			try
			{
				param.put("ChaseTaskID", ChaseTaskID);
				param.put("isSystemQuashed", false);
				param.put("ReturnDescription", "");
				JSONObject obj = api.getPostObject("QuashChaseTask", param);
				if (obj != null)
					flag = Integer.parseInt(obj.get("QuashChaseTaskResult").toString());
			} catch (JSONException e)
			{
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_chaseNumberdetail_quashchasetask:" + e.getMessage());
				return -1;
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			super.onPostExecute(result);

			dialog.dismiss();
			// A non-negative result counts as success; page is reset to 1 so the reload with flag
			// 0 starts from the first page.
			if (result.intValue() >= 0)
			{
				page = 1;
				new MyTask().execute(0);
				new CustomDialog().succesDialog("撤销成功", Member_ChaseNumberDetail.this);
			}
			else
			{
				Toast.makeText(Member_ChaseNumberDetail.this, "撤单失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Footer click: shows the progress view and requests the next page with flag 1; MyTask's
	 * onPostExecute switches back to the text view.
	 */
	class layoutOnclick implements OnClickListener
	{

		@Override
		public void onClick(View v)
		{
			foot_progress.setVisibility(View.VISIBLE);
			foot_txt.setVisibility(View.GONE);
			new MyTask().execute(1);
		}
	}

}
