/*
 * Shows a paged list of news rows for one numeric game code (playFlag), fetched from the
 * "GetListNews" service and cached per code in a local SQLite table. onCreate creates the table
 * and builds the UI. The default tab then goes through initTitleUI and initPlayListener to
 * GetReturnData, which either parses a cached first page that is recent enough or starts MyTask. A
 * footer click runs MyTask with flag 1 to append the next page, and pull-to-refresh runs
 * RefreshMyTask to replace the rows. The tasks share page, list, JsonString, MyCount and
 * FootIsShow with the activity. Each task remembers the list object it was created with and drops
 * its results once GetReturnData has put a new list in its place.
 */
package britenex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.zjtj_maimListviewAdapter;
import britenex.Server.JsonDataGetApi;
import britenex.UI.Menu;
import britenex.UI.MyListView;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class zjtj_mainList extends Activity {
	private MyListView listview = null;
	private TextView mtv_jjc = null, mtv_gpc = null, mtv_szc = null;
	private LinearLayout mLayout_title;
	private LinearLayout mSjzx_jjc, mSjzx_gpc, mSjzx_szc;
	private TextView mtv_jczq, mtv_jclq,// 竞彩
			mtv_bjdc, mtv_sfc, mtv_jsk3, mtv_jlk3, mtv_ahk3,
			// 快三
			mtv_hbk3, mtv_tbk3, mtv_syydj, mtv_gd11x5, mtv_sh11x5, mtv_jx11x5,
			// 十一选五
			mtv_ssq, mtv_dlt, mtv_fc3d, mtv_pl3, mtv_qlc;// 彩票
	// 单页大小
	private static final int COUNT = 15;
	// 总数据量
	private static final int TOTAL = 60;
	/**
	 * Next 1-based page to request. It moves forward by whole pages received, so 15 rows on page 1
	 * give 2, while 14 rows leave it at 1.
	 */
	private int page = 1;
	/**
	 * Length of the most recently parsed JSON array. Both JsonToList and the background tasks
	 * write it, and the footer decision in onPostExecute reads it.
	 */
	private int MyCount = 0;
	/**
	 * First-page JSON text for the current playFlag, which insert writes to the table. Null means
	 * there is nothing to cache, so insert returns false.
	 */
	private String JsonString = "";
	/**
	 * Tracks whether the footer is attached to the list view. It starts true because InitUI
	 * attaches the footer before anything else runs.
	 */
	private Boolean FootIsShow = true;
	/**
	 * Rows the adapter shows. GetReturnData puts a fresh instance here on every game change, and
	 * the tasks compare object identity against it to tell whether their results are still wanted.
	 */
	public List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
	/**
	 * Scratch map reused for each row being built, by both JsonToList and the background tasks.
	 */
	private Map<String, Object> map = null;
	private zjtj_maimListviewAdapter adapter = null;
	private ProgressDialog dialog = null;
	private LinearLayout linearLayout = null;
	private LayoutInflater inflater = null;
	private LinearLayout foot_progress = null;
	private TextView foot_txt = null;
	private String TableName = "zjtj_mainList";
	private dbHelper dbhelp = null;
	/**
	 * Minutes passed, together with the stored time, to CheckTime.CheckSpanMinute to decide
	 * whether the cached row may be shown.
	 */
	private int SpanMinte = 10; // 间隔时间
	SimpleDateFormat df = null;
	Date Nowdate = null; // 当前时间
	private JSONArray array = null;
	private JSONObject jobj = null;
	/**
	 * Handle and cursor shared between select and the finally blocks of GetReturnData and
	 * Refreshdata, which close them after use.
	 */
	private SQLiteDatabase mSqliteDatabase;
	private Cursor cursor;
	/**
	 * Never changed in this file, so every request sends 0 for rowCount.
	 */
	private int rowCount = 0;
	/**
	 * Numeric code of the selected game, set in initPlayListener. It goes out as the request's
	 * lotId and is the userid key of the cache table.
	 */
	private int playFlag = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_notice_zx);
		Menu.InitMenu(this, "android");
		MyApplication.getInstance().addActivity(this);
		// Without a network only the dialog is shown, and dbhelp, the views and the listeners stay
		// unset.
		if (AutoUpdate.isNetworkAvailable(zjtj_mainList.this)) {
			df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 获取日期和时间
			Nowdate = new Date();
			dbhelp = new dbHelper(this);
			// The table must exist before InitUI, because InitUI ends by loading data through
			// GetReturnData, and that reads the table.
			CreateTable(TableName);
			InitUI();
			InitListener();
		} else {
			AutoUpdate.showNetWorkDialog(zjtj_mainList.this);
		}
	}

	private void InitUI() {
		listview = (MyListView) findViewById(R.id.help_noticezx_listview);
		inflater = LayoutInflater.from(this);
		// Footer inflated with no parent, hidden, then added before any adapter is set;
		// GetReturnData and the tasks set the adapter later.
		linearLayout = (LinearLayout) inflater.inflate(R.layout.listview_foot,
				null);
		foot_progress = (LinearLayout) linearLayout
				.findViewById(R.id.foot_layout);
		foot_txt = (TextView) linearLayout.findViewById(R.id.foot_txt);
		linearLayout.setVisibility(View.GONE);
		listview.addFooterView(linearLayout);
		listview.setDivider(null);
		// 登录校验
		CheckLogin
				.check(new WeakReference<Context>(this),
						new WeakReference<Class<?>>(login.class), "资讯大厅");
		mSjzx_jjc = (LinearLayout) findViewById(R.id.sjzx_jjc); // 竞技彩
		mSjzx_gpc = (LinearLayout) findViewById(R.id.sjzx_gpc); // 高频彩
		mSjzx_szc = (LinearLayout) findViewById(R.id.sjzx_szc); // 数字彩
		mtv_jjc = (TextView) findViewById(R.id.help_noticezx_jjc); // 竞技彩
		mtv_gpc = (TextView) findViewById(R.id.help_noticezx_gpc); // 高频彩
		mtv_szc = (TextView) findViewById(R.id.help_noticezx_szc); // 数字彩
		mLayout_title = (LinearLayout) findViewById(R.id.help_noticezx_title_layout);
		mtv_jczq = (TextView) findViewById(R.id.sjzx_jczq); // 竞彩足球
		mtv_jclq = (TextView) findViewById(R.id.sjzx_jclq); // 竞彩篮球
		mtv_bjdc = (TextView) findViewById(R.id.sjzx_bjdc); // 北单
		mtv_sfc = (TextView) findViewById(R.id.sjzx_zcsf); // 足彩胜负
		mtv_jsk3 = (TextView) findViewById(R.id.sjzx_jsk3); // 江苏快3
		mtv_jlk3 = (TextView) findViewById(R.id.sjzx_jlk3); // 吉林快3
		mtv_ahk3 = (TextView) findViewById(R.id.sjzx_ahk3); // 安徽快3
		mtv_hbk3 = (TextView) findViewById(R.id.sjzx_hbk3); // 湖北快3
		mtv_tbk3 = (TextView) findViewById(R.id.sjzx_tbk3);
		mtv_syydj = (TextView) findViewById(R.id.sjzx_syydj);
		mtv_gd11x5 = (TextView) findViewById(R.id.sjzx_gd11x5); // 广东11选5
		mtv_sh11x5 = (TextView) findViewById(R.id.sjzx_sh11x5); // 上海11选5
		mtv_jx11x5 = (TextView) findViewById(R.id.sjzx_jx11x5); // 江西11选5
		mtv_ssq = (TextView) findViewById(R.id.sjzx_ssq); // 双色球
		mtv_dlt = (TextView) findViewById(R.id.sjzx_dlt); // 大乐透
		mtv_fc3d = (TextView) findViewById(R.id.sjzx_fc3d); // 福彩3D
		mtv_pl3 = (TextView) findViewById(R.id.sjzx_pl3); // 排列三
		mtv_qlc = (TextView) findViewById(R.id.sjzx_qlc); // 七乐彩
		// Selecting the middle tab also selects its first game, and that starts the first data
		// load.
		initTitleUI(R.id.help_noticezx_gpc); // 默认显示中部彩
	}

	/**
	 * Each known tab id marks that tab selected and the other two unselected, shows only its game
	 * panel, switches the title background and selects the panel's first game, which reloads the
	 * data. Any other id changes nothing.
	 */
	private void initTitleUI(int flag) {
		switch (flag) {
		case R.id.help_noticezx_jjc:
			mtv_jjc.setSelected(true);
			mtv_szc.setSelected(false);
			mtv_gpc.setSelected(false);
			mSjzx_jjc.setVisibility(View.VISIBLE);
			mSjzx_gpc.setVisibility(View.GONE);
			mSjzx_szc.setVisibility(View.GONE);
			mLayout_title.setBackgroundResource(R.drawable.sjzx_left);
			initPlayListener(R.id.sjzx_jczq);
			break;
		case R.id.help_noticezx_gpc:
			mtv_gpc.setSelected(true);
			mtv_jjc.setSelected(false);
			mtv_szc.setSelected(false);
			mSjzx_jjc.setVisibility(View.GONE);
			mSjzx_gpc.setVisibility(View.VISIBLE);
			mSjzx_szc.setVisibility(View.GONE);
			mLayout_title.setBackgroundResource(R.drawable.zxdh_center);
			initPlayListener(R.id.sjzx_jsk3);
			break;
		case R.id.help_noticezx_szc:
			mtv_szc.setSelected(true);
			mtv_gpc.setSelected(false);
			mtv_jjc.setSelected(false);
			mSjzx_jjc.setVisibility(View.GONE);
			mSjzx_gpc.setVisibility(View.GONE);
			mSjzx_szc.setVisibility(View.VISIBLE);
			mLayout_title.setBackgroundResource(R.drawable.sjzx_right);
			initPlayListener(R.id.sjzx_ssq);
			break;

		default:
			break;
		}
	}

	private void InitListener() {
		linearLayout.setOnClickListener(new linearLayoutClick());
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The click position is shifted down by one to index list, so position 1 opens
				// list.get(0). ID and TypeId are parsed as ints from their string form and passed
				// to the detail activity.
				Intent intent = new Intent(zjtj_mainList.this,
						zjtj_mainListDetail.class);
				intent.putExtra("ID",
						Integer.parseInt(list.get(position - 1).get("ID")
								.toString()));
				intent.putExtra(
						"TypeId",
						Integer.parseInt(list.get(position - 1).get("TypeId")
								.toString()));
				zjtj_mainList.this.startActivity(intent);
			}
		});
		// 顶部菜单切换事件
		mtv_jjc.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initTitleUI(v.getId());
			}
		});
		mtv_gpc.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initTitleUI(v.getId());
			}
		});
		mtv_szc.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				initTitleUI(v.getId());
			}
		});
		// Pull-to-refresh goes through Refreshdata, which restarts at page 1.
		listview.setonRefreshListener(new MyListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				Refreshdata();
			}
		});
		// All 18 game views share the onclick class, which passes the clicked id to
		// initPlayListener.
		mtv_jczq.setOnClickListener(new onclick());
		mtv_jclq.setOnClickListener(new onclick());
		mtv_bjdc.setOnClickListener(new onclick());
		mtv_sfc.setOnClickListener(new onclick());
		mtv_ahk3.setOnClickListener(new onclick());
		mtv_jlk3.setOnClickListener(new onclick());
		mtv_jsk3.setOnClickListener(new onclick());
		mtv_hbk3.setOnClickListener(new onclick());
		mtv_tbk3.setOnClickListener(new onclick());
		mtv_syydj.setOnClickListener(new onclick());
		mtv_jx11x5.setOnClickListener(new onclick());
		mtv_gd11x5.setOnClickListener(new onclick());
		mtv_sh11x5.setOnClickListener(new onclick());
		mtv_ssq.setOnClickListener(new onclick());
		mtv_dlt.setOnClickListener(new onclick());
		mtv_fc3d.setOnClickListener(new onclick());
		mtv_pl3.setOnClickListener(new onclick());
		mtv_qlc.setOnClickListener(new onclick());
	}

	/**
	 * Each case changes selection only inside its own group of games and stores that game's
	 * numeric code in playFlag. An id with no case keeps the previous playFlag, and the reload at
	 * the end runs either way.
	 */
	private void initPlayListener(int id) {
		switch (id) {
		case R.id.sjzx_jsk3:
			mtv_ahk3.setSelected(false);
			mtv_jsk3.setSelected(true);
			mtv_jlk3.setSelected(false);
			mtv_hbk3.setSelected(false);
			mtv_tbk3.setSelected(false);
			mtv_gd11x5.setSelected(false);
			mtv_sh11x5.setSelected(false);
			mtv_jx11x5.setSelected(false);
			mtv_syydj.setSelected(false);
			// These codes are sent as lotId and used as the cache key, so changing one leaves any
			// rows cached under the old code unused.
			playFlag = 62;
			break;
		case R.id.sjzx_jlk3:
			mtv_ahk3.setSelected(false);
			mtv_jsk3.setSelected(false);
			mtv_jlk3.setSelected(true);
			mtv_hbk3.setSelected(false);
			mtv_tbk3.setSelected(false);
			mtv_gd11x5.setSelected(false);
			mtv_sh11x5.setSelected(false);
			mtv_jx11x5.setSelected(false);
			mtv_syydj.setSelected(false);
			playFlag = 64;
			break;
		case R.id.sjzx_ahk3:
			mtv_ahk3.setSelected(true);
			mtv_jsk3.setSelected(false);
			mtv_jlk3.setSelected(false);
			mtv_hbk3.setSelected(false);
			mtv_tbk3.setSelected(false);
			mtv_gd11x5.setSelected(false);
			mtv_sh11x5.setSelected(false);
			mtv_jx11x5.setSelected(false);
			mtv_syydj.setSelected(false);
			playFlag = 69;
			break;
		case R.id.sjzx_hbk3:
			mtv_ahk3.setSelected(false);
			mtv_jsk3.setSelected(false);
			mtv_jlk3.setSelected(false);
			mtv_hbk3.setSelected(true);
			mtv_tbk3.setSelected(false);
			mtv_gd11x5.setSelected(false);
			mtv_sh11x5.setSelected(false);
			mtv_jx11x5.setSelected(false);
			mtv_syydj.setSelected(false);
			playFlag = 63;
			break;
		case R.id.sjzx_tbk3:
			mtv_ahk3.setSelected(false);
			mtv_jsk3.setSelected(false);
			mtv_jlk3.setSelected(false);
			mtv_hbk3.setSelected(false);
			mtv_tbk3.setSelected(true);
			mtv_gd11x5.setSelected(false);
			mtv_sh11x5.setSelected(false);
			mtv_jx11x5.setSelected(false);
			mtv_syydj.setSelected(false);
			playFlag = 70;
			break;
		case R.id.sjzx_syydj:
			mtv_ahk3.setSelected(false);
			mtv_jsk3.setSelected(false);
			mtv_jlk3.setSelected(false);
			mtv_hbk3.setSelected(false);
			mtv_tbk3.setSelected(false);
			mtv_gd11x5.setSelected(false);
			mtv_sh11x5.setSelected(false);
			mtv_jx11x5.setSelected(false);
			mtv_syydj.setSelected(true);
			playFlag = 39;
			break;
		case R.id.sjzx_gd11x5:
			mtv_ahk3.setSelected(false);
			mtv_jsk3.setSelected(false);
			mtv_jlk3.setSelected(false);
			mtv_hbk3.setSelected(false);
			mtv_tbk3.setSelected(false);
			mtv_gd11x5.setSelected(true);
			mtv_sh11x5.setSelected(false);
			mtv_jx11x5.setSelected(false);
			mtv_syydj.setSelected(false);
			playFlag = 18;
			break;
		case R.id.sjzx_jx11x5:
			mtv_ahk3.setSelected(false);
			mtv_jsk3.setSelected(false);
			mtv_jlk3.setSelected(false);
			mtv_hbk3.setSelected(false);
			mtv_tbk3.setSelected(false);
			mtv_gd11x5.setSelected(false);
			mtv_sh11x5.setSelected(false);
			mtv_jx11x5.setSelected(true);
			mtv_syydj.setSelected(false);
			playFlag = 19;
			break;
		case R.id.sjzx_sh11x5:
			mtv_ahk3.setSelected(false);
			mtv_jsk3.setSelected(false);
			mtv_jlk3.setSelected(false);
			mtv_hbk3.setSelected(false);
			mtv_tbk3.setSelected(false);
			mtv_gd11x5.setSelected(false);
			mtv_sh11x5.setSelected(true);
			mtv_jx11x5.setSelected(false);
			mtv_syydj.setSelected(false);
			playFlag = 20;
			break;
		// In this group and the next, selection is set only on that group's own four or five
		// views.
		case R.id.sjzx_jczq:
			playFlag = 3;
			mtv_jczq.setSelected(true);
			mtv_jclq.setSelected(false);
			mtv_bjdc.setSelected(false);
			mtv_sfc.setSelected(false);
			break;
		case R.id.sjzx_bjdc:
			mtv_jczq.setSelected(false);
			mtv_jclq.setSelected(false);
			mtv_bjdc.setSelected(true);
			mtv_sfc.setSelected(false);
			playFlag = 23;
			break;
		case R.id.sjzx_jclq:
			playFlag = 29;
			mtv_jczq.setSelected(false);
			mtv_jclq.setSelected(true);
			mtv_bjdc.setSelected(false);
			mtv_sfc.setSelected(false);
			break;
		case R.id.sjzx_zcsf:
			playFlag = 35;
			mtv_jczq.setSelected(false);
			mtv_jclq.setSelected(false);
			mtv_bjdc.setSelected(false);
			mtv_sfc.setSelected(true);
			break;
		case R.id.sjzx_ssq:
			playFlag = 10;
			mtv_ssq.setSelected(true);
			mtv_dlt.setSelected(false);
			mtv_fc3d.setSelected(false);
			mtv_pl3.setSelected(false);
			mtv_qlc.setSelected(false);
			break;
		case R.id.sjzx_dlt:
			playFlag = 13;
			mtv_ssq.setSelected(false);
			mtv_dlt.setSelected(true);
			mtv_fc3d.setSelected(false);
			mtv_pl3.setSelected(false);
			mtv_qlc.setSelected(false);
			break;
		case R.id.sjzx_fc3d:
			playFlag = 11;
			mtv_ssq.setSelected(false);
			mtv_dlt.setSelected(false);
			mtv_fc3d.setSelected(true);
			mtv_pl3.setSelected(false);
			mtv_qlc.setSelected(false);
			break;
		case R.id.sjzx_pl3:
			playFlag = 15;
			mtv_ssq.setSelected(false);
			mtv_dlt.setSelected(false);
			mtv_fc3d.setSelected(false);
			mtv_pl3.setSelected(true);
			mtv_qlc.setSelected(false);
			break;
		case R.id.sjzx_qlc:
			playFlag = 12;
			mtv_ssq.setSelected(false);
			mtv_dlt.setSelected(false);
			mtv_fc3d.setSelected(false);
			mtv_pl3.setSelected(false);
			mtv_qlc.setSelected(true);
			break;
		}
		// The reload runs after every selection, including a second tap on the game already
		// selected, and it discards the rows currently shown.
		GetReturnData();
	}

	/**
	 * 下拉刷新重新更新数据集
	 */
	private void Refreshdata() {
		try {
			// Page and JsonString are reset first so that the RefreshMyTask built below asks for
			// page 1, and so that a failed response leaves nothing for insert to cache.
			page = 1; // 刷新数据page从1开始
			JsonString = null;
			// 更新数据
			new RefreshMyTask().execute(0);
		} catch (Exception e) {
			return;
		} finally {
			// Closes the cursor and the database opened by the most recent select call.
			cursor.close();// 关闭打开的游标
			mSqliteDatabase.close();
		}
	}

	/**
	 * 获取返回的赛事数据
	 */
	private void GetReturnData() {
		try {
			// Resetting page and JsonString here, and building a new list, means a MyTask created
			// below takes page 1 and this list. Tasks already running see a different list and
			// drop their rows.
			page = 1; // 刷新获取数据page从1开始
			JsonString = null; // 只缓存本彩种请求成功的首页
			list = new ArrayList<Map<String, Object>>();
			// select leaves an open cursor on at most one row for this code, and the finally block
			// below closes it.
			select(playFlag); // 查询数据库中是否     保存有上次的数据
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToPosition(0)) {
				if (CheckTime.CheckSpanMinute(
						cursor.getString(cursor.getColumnIndex("time")),
						SpanMinte)) {
					// Parsing the cached text also moves page forward; 15 cached rows set page to
					// 2, so the next footer click asks for page 2. JsonString stays null on this
					// path, so nothing is written back.
					JsonToList(cursor.getString(cursor
							.getColumnIndex("content")));
					// A full cached page of 15 rows, the same as COUNT, shows the footer so more
					// can be loaded; fewer rows hide it.
					if (list.size() >= 15) {
						if (!FootIsShow) {
							listview.addFooterView(linearLayout);
							FootIsShow = true;
						}
						linearLayout.setVisibility(View.VISIBLE);
					} else {
						linearLayout.setVisibility(View.GONE);
					}
					adapter = new zjtj_maimListviewAdapter(zjtj_mainList.this,
							list);
					listview.setAdapter(adapter);
				} else {
					// The stale row is removed before loading so that the insert after a
					// successful load leaves a single row for this code.
					delete(playFlag); // 有缓存数据但是超过了时间 则 删除数据并请求新数据
					dialog = new ProgressDialog(zjtj_mainList.this);
					dialog.setMessage("数据正在加载,请稍后......");
					dialog.show();
					new MyTask().execute(0);
				}
			} else {
				dialog = new ProgressDialog(zjtj_mainList.this);
				dialog.setMessage("数据正在加载,请稍后......");
				dialog.show();
				new MyTask().execute(0);
			}
		} catch (Exception e) {
			return;
		} finally {
			if (cursor != null) {
				cursor.close();// 关闭打开的游标
			}
			if (mSqliteDatabase != null) {
				mSqliteDatabase.close();
			}
		}
	}

	/**
	 * Parses a JSON array into row maps appended to list, and advances page by integer division.
	 * For example, 30 rows add 2 pages and 14 rows add none. On an exception the error is logged,
	 * and rows parsed before the failure stay in list.
	 */
	private void JsonToList(String JsonString) {
		try {
			// The cached text is parsed as stored.
			array = new JSONArray(JsonString);
			MyCount = array.length(); // 取得最新的数据总量
			page = page + (MyCount / COUNT); // 更新数据page
			for (int i = 0; i < MyCount; i++) {
				jobj = array.getJSONObject(i);
				map = new HashMap<String, Object>();
				// 根据自己的情况取出相应的数据
				map.put("Title", jobj.get("_titles"));
				map.put("TypeId", jobj.get("_lotId")); // 资讯类型
				// The raw "/Date(...)" text is turned into a readable time by formatDate, and a
				// bad value throws into the catch below.
				String tmpTime = jobj.get("_dateTime").toString();
				tmpTime = formatDate(tmpTime);
				map.put("DateTime", tmpTime);
				map.put("ID", jobj.get("_id"));
				map.put("author", jobj.get("_aother"));
				list.add(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
			new WrietSystemLog()
					.WriteLog("britenex.DrawNotice",
							"britenex.zjtj_mainList_JsonToList" + e.getMessage());
		}
	}

	/**
	 * flag is the execute argument. With 0 the task does a first load: it caches the first page
	 * and builds a new adapter. With 1 it does a footer load and notifies the existing adapter.
	 */
	class MyTask extends AsyncTask<Integer, Integer, Integer> {
		private Integer flag = 0;
		// The page asked for and the list it goes to are taken when the task is made. The rows and
		// the first page's text come back to the UI thread, where onPostExecute hands them on.
		private int pageIndex = page;
		private List<Map<String, Object>> target = list, rows = new ArrayList<Map<String, Object>>();
		private String firstPage = null;

		/**
		 * Posts lotId, pageSize COUNT, the captured pageIndex and rowCount, then reads the
		 * "GetListNewsResult" array into rows. When the response is null, rows stays empty and
		 * MyCount keeps its previous value.
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			flag = params[0];
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject obj = null;
			JSONObject param = new JSONObject();
			try {
				try {
					param.put("lotId", playFlag);
					param.put("pageSize", COUNT);
					param.put("pageIndex", pageIndex);
					param.put("rowCount", rowCount);
					param.put("sign", "");
					JSONObject objResult = api.getPostObject("GetListNews",
							param);
					if (objResult != null) {
						JSONArray array = objResult
								.getJSONArray("GetListNewsResult");
						MyCount = array.length(); // 获取最新数据总量

						// Only a page-1 response is kept as text, so the cache holds only the
						// first page.
						if (pageIndex == 1) {
							firstPage = array.toString();
						}
						for (int i = 0; i < MyCount; i++) {
							obj = array.getJSONObject(i);
							map = new HashMap<String, Object>();
							// 根据自己的情况取出相应的数据
							map.put("Title", obj.get("_titles"));
							String tmpTime = obj.get("_dateTime").toString();
							tmpTime = formatDate(tmpTime);
							map.put("DateTime", tmpTime);
							map.put("TypeId", obj.get("_lotId")); // 资讯类型
							map.put("ID", obj.get("_id"));
							map.put("author", obj.get("_aother"));
							rows.add(map);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.DrawNotice",
							"britenex.zjtj_mainList_mytask" + e.getMessage());
				}
			} catch (Throwable e) {
			}
			return MyCount;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (dialog != null) {
				dialog.cancel();
			}
			// Another game, or a new first load, has replaced the list: these rows are not its rows.
			if (target != list) {
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				return;
			}
			// JsonString stays unchanged for pages after the first and for failed loads.
			if (firstPage != null) {
				JsonString = firstPage;
			}
			// For example, pageIndex 2 with 15 rows gives page 3, but 9 rows leave page at 2, so
			// the next footer click asks for page 2 again.
			page = pageIndex + (rows.size() / COUNT); // 更新page
			list.addAll(rows);
			// 如果当前没有数据，隐藏listview
			if (list.size() == 0) {
				listview.setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.VISIBLE);
			}
			// 如果获取的数据多余15条则添加Listview底部加载事件；如果数量少于最小单页则删除底部加载事件；
			if ((MyCount >= COUNT) && (list.size() < TOTAL)) { // 如果获取的数据多余15条则添加Listview底部加载事件
				if (!FootIsShow) {
					listview.addFooterView(linearLayout);
					FootIsShow = true;
					linearLayout.setVisibility(View.VISIBLE);

				}
			} else {
				if (FootIsShow) {
					listview.removeFooterView(linearLayout);
					FootIsShow = false;
				}
				if ((list.size() < COUNT) && (list.size() > 0)) {
					listview.setFooterDividersEnabled(true);
				}
			}
			// 根据返回的数量进行刷新
			if (flag == 1) {
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged(); // 更新适配器数据集
			} else {
				Log.i("list", list.size() + "");
				linearLayout.setVisibility(View.VISIBLE);
				// insert writes JsonString, which holds the text only if this page-1 load returned
				// a response.
				insert();
				adapter = new zjtj_maimListviewAdapter(zjtj_mainList.this,
						list);
				listview.setAdapter(adapter);
			}
		}
	}

	/**
	 * Shows the footer spinner and loads the next page, starting from the current page and list.
	 */
	class linearLayoutClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			foot_progress.setVisibility(View.VISIBLE);
			foot_txt.setVisibility(View.GONE);
			new MyTask().execute(1);
		}
	}

	/**
	 * 
	 * 彩种点击事件
	 * 
	 */
	class onclick implements View.OnClickListener {

		/**
		 * Shared by every game view; the view id selects the game.
		 */
		@Override
		public void onClick(View v) {
			initPlayListener(v.getId());
		}
	}

	/**
	 * 
	 * 新建异步线程执行刷新数据操作
	 * 
	 */
	class RefreshMyTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Pull-to-refresh version of MyTask. It sends the same request, but onPostExecute replaces
		 * the contents of list instead of appending, and it updates the existing adapter.
		 */
		private Integer flag = 0;
		// As in MyTask; rows stays null until a response arrives.
		private int pageIndex = page;
		private List<Map<String, Object>> target = list, rows = null;
		private String firstPage = null;

		@Override
		protected Integer doInBackground(Integer... params) {
			flag = params[0];
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject obj = null;
			JSONObject param = new JSONObject();
			try {
				try {
					param.put("lotId", playFlag);
					param.put("pageSize", COUNT);
					param.put("pageIndex", pageIndex);
					param.put("rowCount", rowCount);
					param.put("sign", "");
					JSONObject objResult = api.getPostObject("GetListNews",
							param);
					if (objResult != null) {
						// rows is created only when a response object exists, so null later marks
						// a failed request, while an empty list marks an empty page.
						rows = new ArrayList<Map<String, Object>>();
						JSONArray array = objResult
								.getJSONArray("GetListNewsResult");
						MyCount = array.length(); // 获取最新数据总量

						if (pageIndex == 1) {
							firstPage = array.toString();
						}
						for (int i = 0; i < MyCount; i++) {
							obj = array.getJSONObject(i);
							map = new HashMap<String, Object>();
							// 根据自己的情况取出相应的数据
							map.put("Title", obj.get("_titles"));
							String tmpTime = obj.get("_dateTime").toString();
							tmpTime = formatDate(tmpTime);
							map.put("DateTime", tmpTime);
							map.put("TypeId", obj.get("_lotId"));
							map.put("ID", obj.get("_id"));
							map.put("author", obj.get("_aother"));
							rows.add(map);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.DrawNotice",
							"britenex.zjtj_mainList_mytask" + e.getMessage());
				}
			} catch (Throwable e) {
			}
			return MyCount;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The refresh indicator is stopped before the identity check so that it ends even when
			// the results are dropped.
			listview.onRefreshComplete();
			if (target != list) {
				return;
			}
			// After a failed request the rows on screen are kept, and JsonString remains null from
			// Refreshdata, so insert below skips writing.
			if (rows != null) {
				JsonString = firstPage;
				page = pageIndex + (rows.size() / COUNT); // 更新page
				// Clearing and refilling the same list object keeps tasks created earlier matching
				// target and keeps the adapter's list reference.
				list.clear();
				list.addAll(rows);
			}
			// 如果当前没有数据，隐藏listview
			if (list.size() == 0) {
				listview.setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.VISIBLE);
			}
			// 如果获取的数据多余15条则添加Listview底部加载事件；如果数量少于最小单页则删除底部加载事件；
			if ((MyCount >= COUNT) && (list.size() < TOTAL)) { // 如果获取的数据多余15条则添加Listview底部加载事件
				if (!FootIsShow) {
					listview.addFooterView(linearLayout);
					FootIsShow = true;
					linearLayout.setVisibility(View.VISIBLE);

				}
			} else {
				if (FootIsShow) {
					listview.removeFooterView(linearLayout);
					FootIsShow = false;
				}
				if ((list.size() < COUNT) && (list.size() > 0)) {
					listview.setFooterDividersEnabled(true);
				}
			}
			// 根据返回的数量进行刷新
			if (flag == 1) {
				foot_progress.setVisibility(View.GONE);
				foot_txt.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged(); // 更新适配器数据集
			} else {
				linearLayout.setVisibility(View.VISIBLE);
				// The delete runs even when insert then skips for lack of JsonString, so a failed
				// refresh still removes the cached row for this code.
				delete(playFlag); // 先删除再重新进行插入
				insert();
				adapter.reRefreshAdapter(list);
			}
		}
	}

	/**
	 * 转换时间格式
	 */
	private String formatDate(String date) {
		// Strips the "/Date(" prefix and the "+0800)/" suffix, parses what remains as epoch
		// milliseconds and formats it in the device's default time zone. For example,
		// "/Date(1000+0800)/" becomes 1000 ms after the epoch. Any other suffix leaves non-digits,
		// and Long.parseLong then throws NumberFormatException to the caller.
		String mDate = date.replace("/Date(", "");
		mDate = mDate.replace("+0800)/", "");
		Date d = new Date(Long.parseLong(mDate));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(d);
	}

	/**
	 * 插入数据
	 */
	private Boolean insert() {
		// Adds one row holding playFlag, the first-page JSON text and the current time. It returns
		// false when there is no text or when the write throws.
		if (JsonString == null) { // 请求失败，没有可缓存的首页
			return false;
		}
		try {
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mSqliteDatabase = dbhelp.getWritableDatabase();
			mSqliteDatabase
					.execSQL(
							"insert into "
									+ TableName
									+ "(userid,content,time) values(?,?,?)",
							new Object[] { playFlag, JsonString,
									df.format(date) });
			return true;
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice",
					"britenex.zjtj_mainList_insert" + e.getMessage());
		} finally {
			// The handle opened above is closed whether the write succeeded or not.
			mSqliteDatabase.close();
		}
		return false;
	}

	/**
	 * 删除数据
	 */
	private Boolean delete(int userid) {
		// Removes every cached row for the given code and returns false only when the statement
		// throws.
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			String sql = "delete from " + TableName + " where userid='"
					+ userid + "'";
			mSqliteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice",
					"britenex.zjtj_mainList_delete" + e.getMessage());
		} finally {
			mSqliteDatabase.close();
		}
		return false;
	}

	/**
	 * 查询数据
	 */
	private void select(int userid) {
		// Opens a readable handle and leaves both it and the cursor open for the caller to close.
		// The three column names are passed as one comma-joined string, and the limit "0,1"
		// returns at most the first matching row.
		mSqliteDatabase = dbhelp.getReadableDatabase();
		cursor = mSqliteDatabase.query(TableName, new String[] { "userid" +
				",content,time" }, "userid=?",
				new String[] { userid + "" }, null, null,
				null, "0,1");

	}

	/**
	 * 创建数据库表
	 */
	private Boolean CreateTable(String TableName) {
		// "if not exists" keeps rows from earlier runs, so a later onCreate can still reuse a
		// recent cached page.
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			String sql = "create table if not exists " + TableName
					+ "(id integer primary key autoincrement,"
					+ "userid integer,content text,time text)";
			mSqliteDatabase.execSQL(sql);
			mSqliteDatabase.close();
			return true;
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice",
					"britenex.zjtj_mainList_createtable" + e.getMessage());
			return false;
		}
	}

	/**
	 * Drops the cache table, then closes the helper and the last database handle.
	 */
	public void onDestory() {
		super.onDestroy();
		// 删除此表
		dbhelp.dropTable(dbhelp, TableName);
		dbhelp.close();
		mSqliteDatabase.close();
	};

	/**
	 * 再次点击消息内容刷新数据
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent, shows a short toast and reloads the current game, which
		// replaces the rows on screen.
		super.onNewIntent(intent);
		setIntent(intent);
		Toast.makeText(getApplicationContext(), "onNewIntent", 1000).show();
		GetReturnData();
	}

	/**
	 * 当从详情页面或者其他页面返回之后重新判断登录态，若用户退出则直接返回登录页面
	 */

	@Override
	public void onRestart() {
		// Repeats the login check on return from another screen and registers this activity again
		// with the application.
		super.onRestart();
		CheckLogin
				.check(new WeakReference<Context>(this),
						new WeakReference<Class<?>>(login.class), "资讯大厅");
		MyApplication.getInstance().addActivity(this);
		return;
	}
}
