/*
 * Shows the football matches on sale for one of twelve play types and starts a bet from the ones
 * picked. The static PlayFlag, an index into m_Items, selects the play. InitData resets the
 * totals, then CheckCache either rebuilds the list from a recent SQLite row or deletes that row
 * and runs GetIssueIdTask, which on success starts GetDataTask. JsonToList and GetDataTask both
 * group the match JSON into the static dataList, and an adapter chosen by PlayFlag shows it. The
 * adapters are handed txt_money and txt_fs, whose text the confirm button checks before opening
 * the next screen with the play, totals and issue.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.Jczq_expend_hhgg_listAdapter;
import britenex.Adapter.Jczq_jyht_adapter;
import britenex.Adapter.jczq_expend_other_listAdapter;
import britenex.Adapter.jczq_expend_spf_listAdapter;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.Const;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Model.jczq_expandlistparentobj;
import britenex.Parlay.jczq_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.myExpandedListview;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jczq_main extends Activity {
	private LinearLayout layout_main = null;
	private TextView txt_play, txt_money, txt_fs, txt_confirm, txt_retrun;
	// 界面声明
	private View dialog_View;
	private LayoutInflater inflater;
	private TextView txt_rqspfdg, txt_rqspfgg, txt_spfdg, txt_spfgg, txt_bfdg, txt_bfgg, txt_jqsdg;
	private TextView txt_jqsgg, txt_bqcdg, txt_bqcgg, txt_hhgg, txt_jyht;
	private ImageView img_refresh;
	private InputMethodManager mInputMethodManager;
	/**
	 * Static, so the chosen play stays the same across instances of this screen; it starts at 11,
	 * the last entry of m_Items. Values 0 to 9 come in pairs where the even one is a pass play and
	 * the odd one a single play, and 10 and 11 are the two mixed plays.
	 */
	private static int PlayFlag = 11;
	private Dialog Mydialog;
	/**
	 * Display names indexed by PlayFlag; the order must match the case numbers in BindDialogUI,
	 * the option cases in onClick and the PlayType mapping in GetDataTask.
	 */
	private String[] m_Items = { "让球胜平负过关", "让球胜平负单关", "胜平负过关", "胜平负单关", "比分过关", "比分单关", "进球数过关",
			"进球数单关", "半全场过关", "半全场单关", "混合过关", "简易混投", };

	private Animation anim = null;
	private SQLiteDatabase mSqliteDatabase;
	private dbHelper dbhelp;
	private Cursor cursor;
	/**
	 * Cache table name, created in onCreate and used by insert, delete and select.
	 */
	private String TableName = "jczq_main";
	/**
	 * Span in minutes handed to CheckTime.CheckSpanMinute with the row's save time; when that
	 * check fails, CheckCache deletes the row and fetches again.
	 */
	private int SpanMinte = 10;
	Date Nowdate = null;
	/**
	 * Issue name and id for the list on screen, set by GetIssueIdTask from the server or by
	 * JsonToList from the cache row, and written with each cache insert; while it is null, the
	 * refresh button does a full load instead of a data-only refresh.
	 */
	private IsusesInfo isusesinfo = null;
	private ProgressDialog dialog = null;
	public static int play_Cs = 0;
	// 投注项的参数
	public static List<jczq_expandlistparentobj> dataList = new ArrayList<jczq_expandlistparentobj>();
	private jczq_expandlistchildobj cobj = null;
	/**
	 * Working objects shared by JsonToList and GetDataTask; parentobj holds the open group from
	 * one loop step to the next and is only replaced when a new day key appears.
	 */
	private jczq_expandlistparentobj parentobj = null;
	/**
	 * Day keys (the first two characters of MatchNumber) of the groups opened so far, with
	 * matchDate holding, at the same index, the MatchDate of each group's first match; both are
	 * cleared at the start of every parse and are read when a group is closed to build its header.
	 */
	private List<String> matchNumber = new ArrayList<String>();
	private List<String> matchDate = new ArrayList<String>();
	private myExpandedListview elv = null;
	private jczq_expend_spf_listAdapter adapterSPF = null;
	private jczq_expend_other_listAdapter adapterOther = null;
	private Jczq_expend_hhgg_listAdapter adapterHhgg = null;
	private Jczq_jyht_adapter jyhtAadpter = null;
	// JSON
	private JSONArray array = null;
	private JSONObject jobj = null;
	/**
	 * Raw match array text from the last successful fetch; insert writes this string to the cache,
	 * and JsonToList parses the same text back.
	 */
	private String JsonString = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jczq_main);
		MyApplication.getInstance().addActivity(this);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Views are bound before listeners are attached, and the helper and table must exist
		// before InitData, because CheckCache queries the table. With no network only the network
		// dialog is shown and nothing loads until refresh or a play change.
		InitUI();
		InitLister();
		Nowdate = new Date();
		dbhelp = new dbHelper(this);
		CreateTable(TableName);
		if (AutoUpdate.isNetworkAvailable(this)) {
			InitData(0);
		} else
			AutoUpdate.showNetWorkDialog(this);
	}

	/**
	 * 初始化主界面的UI控件
	 */
	private void InitUI() {
		layout_main = (LinearLayout) findViewById(R.id.jczq_main_layout);
		txt_fs = (TextView) findViewById(R.id.jczq_main_txt_fs);
		txt_play = (TextView) findViewById(R.id.jczq_top_play);
		txt_money = (TextView) findViewById(R.id.jczq_main_txt_CountMoney);
		elv = (myExpandedListview) findViewById(R.id.jczq_main_expendlist_main);
		txt_confirm = (TextView) findViewById(R.id.jczq_main_txt_mainConfirm);
		img_refresh = (ImageView) findViewById(R.id.jczq_main_img_refresh);
		txt_retrun = (TextView) findViewById(R.id.jczq_top_btn_return);
	}

	/**
	 * 初始化Diolog的UI控件
	 */
	private void BindDialogUI() {
		// A new view is inflated on every call, so the highlight below starts from the layout's
		// defaults and only the option for the current PlayFlag is marked.
		inflater = LayoutInflater.from(this);
		dialog_View = inflater.inflate(R.layout.dialog_jczqplay, null);
		txt_rqspfdg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_rqspfdg);
		txt_rqspfgg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_rqspfgg);
		txt_spfdg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_spfdg);
		txt_spfgg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_spfgg);
		txt_bfdg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_bfdg);
		txt_bfgg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_bfgg);
		txt_jqsdg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_jqsdg);
		txt_jqsgg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_jqsgg);
		txt_bqcdg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_bqcdg);
		txt_bqcgg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_bqcgg);
		txt_hhgg = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_hhgg);
		txt_jyht = (TextView) dialog_View.findViewById(R.id.dialog_jczqplay_jyht);
		switch (PlayFlag) {
		case 0:
			txt_rqspfgg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_rqspfgg.setTextColor(Color.WHITE);
			break;
		case 1:
			txt_rqspfdg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_rqspfdg.setTextColor(Color.WHITE);
			break;
		case 2:
			txt_spfgg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_spfgg.setTextColor(Color.WHITE);
			break;
		case 3:
			txt_spfdg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_spfdg.setTextColor(Color.WHITE);
			break;
		case 4:
			txt_bfgg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_bfgg.setTextColor(Color.WHITE);
			break;
		case 5:
			txt_bfdg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_bfdg.setTextColor(Color.WHITE);
			break;
		case 6:
			txt_jqsgg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_jqsgg.setTextColor(Color.WHITE);
			break;
		case 7:
			txt_jqsdg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_jqsdg.setTextColor(Color.WHITE);
			break;
		case 8:
			txt_bqcgg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_bqcgg.setTextColor(Color.WHITE);
			break;
		case 9:
			txt_bqcdg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_bqcdg.setTextColor(Color.WHITE);
			break;
		case 10:
			txt_hhgg.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_hhgg.setTextColor(Color.WHITE);
			break;
		case 11:
			txt_jyht.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_jyht.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}
		// Each option gets its own onclicklistener; the shared onClick tells them apart by view
		// id.
		txt_rqspfdg.setOnClickListener(new onclicklistener());
		txt_rqspfgg.setOnClickListener(new onclicklistener());
		txt_spfdg.setOnClickListener(new onclicklistener());
		txt_spfgg.setOnClickListener(new onclicklistener());
		txt_bfdg.setOnClickListener(new onclicklistener());
		txt_bfgg.setOnClickListener(new onclicklistener());
		txt_jqsdg.setOnClickListener(new onclicklistener());
		txt_jqsgg.setOnClickListener(new onclicklistener());
		txt_bqcdg.setOnClickListener(new onclicklistener());
		txt_bqcgg.setOnClickListener(new onclicklistener());
		txt_hhgg.setOnClickListener(new onclicklistener());
		txt_jyht.setOnClickListener(new onclicklistener());
		txt_play.setText(m_Items[PlayFlag]);
	}

	/**
	 * 主界面的事件监听
	 */
	private void InitLister() {
		// The play label opens the chooser, confirm moves on to the ticket screen, tapping the
		// layout hides the keyboard and the image refreshes; onclicklistener dispatches all of
		// them by view id.
		txt_play.setOnClickListener(new onclicklistener());
		txt_confirm.setOnClickListener(new onclicklistener());
		layout_main.setOnClickListener(new onclicklistener());
		img_refresh.setOnClickListener(new onclicklistener());
		txt_retrun.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 关闭其他已展开的group
		elv.setOnGroupExpandListener(new OnGroupExpandListener() {

			// Every branch below does the same thing, collapsing all other groups, so at most one
			// day is open whatever the play.
			@Override
			public void onGroupExpand(int groupPosition) {
				// Groups are counted on the adapter the list shows, which may still be the last
				// play's when the new play's load failed.
				if (PlayFlag <= 3) {
					for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
						if (groupPosition != i) {// 关闭其他分组
							elv.collapseGroup(i);
						}
					}
				} else {
					if (PlayFlag == 10) {
						for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
							if (groupPosition != i) {// 关闭其他分组
								elv.collapseGroup(i);
							}
						}
					} else {
						if (PlayFlag == 11) {
							for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
								if (groupPosition != i) {// 关闭其他分组
									elv.collapseGroup(i);
								}
							}
						} else {
							for (int i = 0; i < elv.getExpandableListAdapter().getGroupCount(); i++) {
								if (groupPosition != i) {// 关闭其他分组
									elv.collapseGroup(i);
								}
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化数据
	 */
	private void InitData(int flag) {
		// Sets the label to the current play, resets money and count to zero and clears
		// jczq_dismountTicket.SelectTeam so no pick from the previous list carries over. Flag 0
		// (first entry, play change, new intent) goes through the cache; flag 1 (refresh) skips it
		// because the caller starts GetDataTask itself.
		txt_play.setText(m_Items[PlayFlag] + "");
		txt_money.setText("0");
		txt_fs.setText("0");
		jczq_dismountTicket.SelectTeam = 0;
		if (flag == 0) {// 当为进来时，才会检查缓存，如果为刷新时，则不操作
			CheckCache();
		}
	}

	/**
	 * 检查缓存
	 */
	public void CheckCache() {
		try {
			// Leaves at most one row in cursor (limit 0,1), for lottery id 72 and the current
			// play.
			select(72, PlayFlag);
			if (cursor.getCount() > 0 && cursor.moveToPosition(0)) {
				// The columns read here are the ones insert wrote: content is the match array
				// text, currentIssuse and SechemID are the issue name and id, and time is the save
				// time.
				if (CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")), SpanMinte)) {
					elv.setVisibility(View.VISIBLE);
					JsonToList(cursor.getString(cursor.getColumnIndex("content")),
							cursor.getString(cursor.getColumnIndex("currentIssuse")),
							cursor.getInt(cursor.getColumnIndex("SechemID")));
					// Plays 0 to 3 use the spf adapter, the only one handed dataList directly; 10
					// and 11 have their own adapters, and 4 to 9 share the other adapter.
					// Expanding group 0 opens the first day.
					if (PlayFlag <= 3) {
						Log.i("jczq_mian", "PlayFlag<=3");
						adapterSPF = new jczq_expend_spf_listAdapter(this, dataList, txt_money, txt_fs, PlayFlag);
						elv.setGroupIndicator(null);
						elv.setAdapter(adapterSPF);
						elv.expandGroup(0);
					} else {
						if (PlayFlag == 10) {
							Log.i("jczq_mian", "PlayFlag==10");
							adapterHhgg = new Jczq_expend_hhgg_listAdapter(this, PlayFlag, txt_money, txt_fs,
									PlayFlag);
							elv.setGroupIndicator(null);
							elv.setAdapter(adapterHhgg);
							elv.expandGroup(0);
						} else {
							if (PlayFlag == 11) {
								jyhtAadpter = new Jczq_jyht_adapter(this, PlayFlag, txt_money, txt_fs, PlayFlag);
								elv.setGroupIndicator(null);
								elv.setAdapter(jyhtAadpter);
								elv.expandGroup(0);
							} else {
								adapterOther = new jczq_expend_other_listAdapter(this, PlayFlag, txt_money, txt_fs,
										PlayFlag);
								elv.setGroupIndicator(null);
								elv.setAdapter(adapterOther);
								elv.expandGroup(0);
							}
						}
					}
				} else {// 超过指定时间，清除该条缓存
					// The stale row is deleted before fetching, so the insert after a successful
					// GetDataTask(0) leaves a single row for this play.
					delete(72, PlayFlag);
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在加载数据,请稍后......");
					dialog.show();
					new GetIssueIdTask().execute(0);
				}
			} else {
				dialog = new ProgressDialog(this);
				dialog.setMessage("正在加载数据,请稍后......");
				dialog.show();
				new GetIssueIdTask().execute(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WrietSystemLog wr = new WrietSystemLog();
			wr.WriteLog("britenex.jczq_main", "britenex.jczq_main_CheckCache" + e.getMessage());
		} finally {
			// The cursor and database opened by select are closed here, before the tasks started
			// above have run; those tasks open the database again for their own delete and insert.
			cursor.close();
			mSqliteDatabase.close();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Registers this activity with MyApplication again each time it comes back to the front.
		MyApplication.getInstance().addActivity(this);
	}

	/**
	 * 接收返回的结果
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A Flag extra above zero reloads through InitData(0), which uses the cache while it is
		// fresh; a missing extra reads as -1 and leaves the list as it is. setIntent makes later
		// getIntent calls see this intent.
		int tmp = intent.getIntExtra("Flag", -1);
		if (tmp > 0) {
			InitData(0);
		}
	}

	/**
	 * JSON转LIST类型,初始化赛事
	 */
	private void JsonToList(String JsonString, String currentIssuse, Integer SechemID) {
		int tmp = 0;
		try {
			// Name and ID are assigned only after the loop, so if parsing throws, isusesinfo stays
			// a fresh instance without the row's values.
			isusesinfo = new IsusesInfo();
			// The content is the text GetDataTask saved from array.toString(), parsed as it is. If
			// any row fails to parse, the exception is caught and dataList is left holding only the
			// groups built so far.
			array = new JSONArray(JsonString);
			matchNumber.clear();
			matchDate.clear();
			dataList.clear();
			for (int i = 0; i < array.length(); i++) {
				jobj = array.getJSONObject(i);
				cobj = new jczq_expandlistchildobj();
				// Game is cut to its first six characters; a shorter name is kept whole, so a
				// 4-character name stays 4 and a 9-character one becomes 6.
				cobj.setGame(jobj.get("Game").toString()
						.substring(0, jobj.get("Game").toString().length() >= 6 ? 6 : jobj.get("Game").toString().length()));
				cobj.setGuestTeam(jobj.get("GuestTeam").toString());
				cobj.setMatchID(jobj.get("MatchID").toString());
				cobj.setMainTeam(jobj.get("MainTeam").toString());
				cobj.setMatchDate(jobj.get("MatchDate").toString());
				cobj.setStopSellTime(jobj.get("StopSellTime").toString());
				cobj.setSP(jobj.get("SP").toString());
				// MainLoseball must be integer text; otherwise parseInt throws and the catch below
				// ends the parse.
				cobj.setMainLoseball(Integer.parseInt(jobj.get("MainLoseball").toString()));
				// Every win, tie, lose and handicap flag starts at "0" and Dt at Const.UnClik, so
				// nothing is preselected after a reload.
				cobj.setWinFlag("0");
				cobj.setTieFlag("0");
				cobj.setLoseFlag("0");
				cobj.setRq_win("0");// 让球胜的按钮点击记录,1为点亮,0为灭
				cobj.setRq_tie("0");// 让球平的按钮点击记录,1为点亮,0为灭
				cobj.setRq_lose("0");// 让球负的按钮点击记录,1为点亮,0为灭
				cobj.setDt(Const.UnClik);
				cobj.setIsuseName(currentIssuse);
				cobj.setSechemID(SechemID + "");
				cobj.setMatchNumber(jobj.get("MatchNumber").toString());

				// A new day key closes the open group and starts another. For MatchNumbers 周一001,
				// 周一002, 周二001, the first two rows fill one group (tmp 2); the third row closes it
				// with the header "<date> 星期一   共2场" and opens a group with tmp 1. A key seen
				// earlier but not adjacent is added to whichever group is open.
				if (!matchNumber.contains(cobj.getMatchNumber().toString().substring(0, 2))) {
					// i > 0 keeps the first row from closing parentobj, which there is still null
					// or a group left from an earlier parse.
					if (i > 0 && parentobj.getChildCount() > 0) {
						// Header parts: the first match's date, the key with 周 replaced by 星期 (周二
						// becomes 星期二), and the match count tmp.
						parentobj.setContext(matchDate.get(matchNumber.size() - 1).toString() + " "
								+ matchNumber.get(matchNumber.size() - 1).toString().substring(0, 2).replace("周", "星期") + "   "
								+ "共" + tmp + "场");
						tmp = 0;
						dataList.add(parentobj);
					}
					matchNumber.add(cobj.getMatchNumber().toString().substring(0, 2));
					matchDate.add(cobj.getMatchDate());
					parentobj = new jczq_expandlistparentobj();
					parentobj.addChild(cobj);
					Log.i("MatchDate", matchDate.toString() + "");
				} else {
					parentobj.addChild(cobj);
				}
				tmp++;
				// The last row closes the open group, since no later key change will do it.
				if (i == array.length() - 1 && parentobj.getChildCount() > 0) {
					parentobj.setContext(cobj.getMatchDate() + " "
							+ cobj.getMatchNumber().toString().substring(0, 2).replace("周", "星期") + "   " + "共" + tmp + "场");
					tmp = 0;
					dataList.add(parentobj);
				}
			}
			isusesinfo.Name = currentIssuse;
			isusesinfo.ID = SechemID;
		} catch (Exception e) {
			e.printStackTrace();
			WrietSystemLog wr = new WrietSystemLog();
			wr.WriteLog("britenex.DrawNotice", "britenex.jczq_main_JsonToList" + e.getMessage());
		}
	}

	/**
	 * 写入数据库
	 */
	private Boolean insert() {
		// Writes one cache row: lottery id 72, JsonString, the issue name and id, the current play
		// and the save time as yyyy-MM-dd HH:mm:ss, the string CheckCache later passes to
		// CheckTime.CheckSpanMinute. It always adds a row, so callers delete the old one first;
		// any exception is logged and returns false.
		try {
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			mSqliteDatabase = dbhelp.getWritableDatabase();
			mSqliteDatabase.execSQL("insert into " + TableName
					+ "(LotteryID,content,currentIssuse,SechemID,PlayID,time) values(?,?,?,?,?,?)", new Object[] {
					72, JsonString, isusesinfo.Name, isusesinfo.ID, PlayFlag, df.format(date) });
			return true;
		} catch (Exception e) {
			WrietSystemLog wr = new WrietSystemLog();
			wr.WriteLog("britenex.DrawNotice", "britenex.zcsf_main_insert" + e.getMessage());
			return false;
		} finally {
			mSqliteDatabase.close();
		}
	}

	/**
	 * 删除数据
	 */
	private Boolean delete(int LotteryID, int PlayFlag) {
		// Removes every row for the given play and lottery id, clearing the way for the next
		// insert.
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			String sql = "delete from " + TableName + " where PlayID='" + PlayFlag + "' and LotteryID='" + LotteryID + "'";
			mSqliteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			WrietSystemLog wr = new WrietSystemLog();
			wr.WriteLog("britenex.DrawNotice", "britenex.zcsf_main_delete" + e.getMessage());
			return false;
		} finally {
			mSqliteDatabase.close();
		}
	}

	/**
	 * 查询数据
	 */
	private void select(int LotteryID, int PlayFlag) {
		// Leaves the open cursor and database in fields, which the caller must close. The six
		// columns are passed as one comma-joined string, which still selects them all; limit "0,1"
		// keeps only the first row.
		mSqliteDatabase = dbhelp.getReadableDatabase();
		cursor = mSqliteDatabase.query(TableName, new String[] { "LotteryID,content,currentIssuse,SechemID,PlayID,time" },
				"LotteryID=? and PlayID=?",
				new String[] { LotteryID + "", PlayFlag + "" }, null, null, null, "0,1");
	}

	/**
	 * 创建表
	 */
	private Boolean CreateTable(String TableName) {
		// Because of "if not exists" this does nothing after the first run; the columns must stay
		// in step with those insert and select use.
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			String sql = "create table if not exists "
					+ TableName
					+ "(id integer primary key autoincrement,LotteryID integer,content text,currentIssuse text,SechemID integer,PlayID integer,time text)";
			mSqliteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			WrietSystemLog wr = new WrietSystemLog();
			wr.WriteLog("britenex.DrawNotice", "britenex.zcsf_main_createtable" + e.getMessage());
			return false;
		} finally {
			mSqliteDatabase.close();
		}
	}

	/**
	 * 获取期号
	 */
	class GetIssueIdTask extends AsyncTask<Integer, Integer, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// isusesinfo is replaced before the request, so after this task runs the refresh
			// button takes the data-only path unless Gson produced null.
			isusesinfo = new IsusesInfo();
			JSONObject param = null;
			JsonDataGetApi api = null;
			JSONObject jboj = null;
			Gson gson = null;
			try {
				param = new JSONObject();
				api = new JsonDataGetApi();
				// Posts lottery id 72 to GetIsusesInfo and maps the GetIsusesInfoResult object
				// onto IsusesInfo. It returns 1 only when Gson yields an object; a null reply, a
				// missing key or any exception returns 0.
				param.put("LotteryID", 72);
				jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj == null) {
					return 0;
				}
				jboj = jboj.getJSONObject("GetIsusesInfoResult");
				gson = GsonApi.GetGSon();
				isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
				if (isusesinfo != null) {
					return 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
				WrietSystemLog wr = new WrietSystemLog();
				wr.WriteLog("britenex.service", "zcsf_main_GetIssueIdTask" + e.getMessage());
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result > 0) {
				// Chains the data fetch with flag 0, so no delete runs before its insert;
				// CheckCache has already removed any stale row. The progress dialog stays up until
				// GetDataTask finishes.
				new GetDataTask().execute(0);
			} else {
				if (dialog != null)
					dialog.cancel();
				Toast.makeText(jczq_main.this, "获取期号失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * 获取数据
	 */
	class GetDataTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * tmpflag is 1 for a refresh and decides whether the old row is deleted; tmpPlayFlag is
		 * captured when the task is built on the main thread; newList holds the parsed groups
		 * until onPostExecute.
		 */
		int tmpflag = 0;
		int tmp = 0;
		int tmpPlayFlag = PlayFlag;
		List<jczq_expandlistparentobj> newList = new ArrayList<jczq_expandlistparentobj>();

		@Override
		protected Integer doInBackground(Integer... params) {
			tmpflag = params[0];
			JsonDataGetApi api = new JsonDataGetApi();
			JSONArray array = null;
			JSONObject objResult = null;
			JSONObject param = new JSONObject();
			try {
				String PlayTypeTemp = "";
				// Each pass/single pair shares one PlayType code and plays 10 and 11 share "7205";
				// for example, PlayFlag 5 sends "7202".
				if (PlayFlag == 0 || PlayFlag == 1) {
					PlayTypeTemp = "7201";
				} else {
					if (PlayFlag == 2 || PlayFlag == 3) {
						PlayTypeTemp = "7206";
					} else {
						if (PlayFlag == 4 || PlayFlag == 5) {
							PlayTypeTemp = "7202";
						} else {
							if (PlayFlag == 6 || PlayFlag == 7) {
								PlayTypeTemp = "7203";
							} else {
								if (PlayFlag == 8 || PlayFlag == 9) {
									PlayTypeTemp = "7204";
								} else {
									if (PlayFlag == 10) {
										PlayTypeTemp = "7205";
									} else {
										if (PlayFlag == 11) {
											PlayTypeTemp = "7205";
										}
									}
								}
							}
						}
					}
				}
				param.put("PlayType", PlayTypeTemp);
				// Even flags and 11 call GetMatchPassRate, the other odd flags call
				// GetMatchsingleRate, and the result key below follows the same rule; PlayFlag 7,
				// for example, reads GetMatchsingleRateResult.
				if (PlayFlag % 2 == 0 || PlayFlag == 11) {
					objResult = api.getPostObject("GetMatchPassRate", param);
				} else {
					if (PlayFlag % 2 != 0) {
						objResult = api.getPostObject("GetMatchsingleRate", param);
					}
				}
				if (objResult != null) {
					if (PlayFlag % 2 == 0 || PlayFlag == 11){
						array = objResult.getJSONArray("GetMatchPassRateResult");
						}else {
						if(PlayFlag % 2 != 0){
						array = objResult.getJSONArray("GetMatchsingleRateResult");}
						}
					// Stored before parsing so insert caches the raw array text.
					JsonString = array.toString();
					matchNumber.clear();
					matchDate.clear();
					newList.clear();
					for (int i = 0; i < array.length(); i++) {
						JSONObject obj = array.getJSONObject(i);
						cobj = new jczq_expandlistchildobj();
						cobj.setGame(obj.get("Game").toString().substring(0,
								obj.get("Game").toString().length() >= 6 ? 6 : obj.get("Game").toString().length()));
						cobj.setGuestTeam(obj.get("GuestTeam").toString());
						cobj.setMatchID(obj.get("MatchID").toString());
						cobj.setMainTeam(obj.get("MainTeam").toString());
						cobj.setMatchDate(obj.get("MatchDate").toString());
						cobj.setStopSellTime(obj.get("StopSellTime").toString());
						cobj.setSP(obj.get("SP").toString());
						cobj.setMainLoseball(Integer.parseInt(obj.get("MainLoseball").toString()));
						cobj.setWinFlag("0");
						cobj.setTieFlag("0");
						cobj.setLoseFlag("0");
						cobj.setRq_win("0");// 让球胜的按钮点击记录,1为点亮,0为灭
						cobj.setRq_tie("0");// 让球平的按钮点击记录,1为点亮,0为灭
						cobj.setRq_lose("0");// 让球负的按钮点击记录,1为点亮,0为灭
						cobj.setDt(Const.UnClik);
						// Every match is stamped with the same issue name and id, which the
						// confirm button later reads from the first match.
						cobj.setIsuseName(isusesinfo.Name);
						cobj.setSechemID(isusesinfo.ID + "");
						cobj.setMatchNumber(obj.get("MatchNumber").toString());

						// Same day grouping as in JsonToList, filling newList instead of dataList.
						if (!matchNumber.contains(cobj.getMatchNumber().toString().substring(0, 2))) {
							if (i > 0 && parentobj.getChildCount() > 0) {
								parentobj.setContext(matchDate.get(matchDate.size() - 1).toString() + " "
										+ matchNumber.get(matchNumber.size() - 1).toString().substring(0, 2).replace("周", "星期")
										+ "   " + "共" + tmp + "场");
								tmp = 0;
								newList.add(parentobj);
							}
							matchNumber.add(cobj.getMatchNumber().toString().substring(0, 2));
							matchDate.add(cobj.getMatchDate());
							parentobj = new jczq_expandlistparentobj();
							parentobj.addChild(cobj);
						} else {
							parentobj.addChild(cobj);
						}
						tmp++;
						if (i == array.length() - 1 && parentobj.getChildCount() > 0) {
							parentobj.setContext(cobj.getMatchDate() + " "
									+ cobj.getMatchNumber().toString().substring(0, 2).replace("周", "星期") + "   " + "共" + tmp
									+ "场");
							newList.add(parentobj);
						}
					}
					// Returns the match count, so an empty array gives 0 and is shown as a
					// failure.
					return array.length();
				}
			} catch (JSONException e) {
				e.printStackTrace();
				WrietSystemLog wr = new WrietSystemLog();
				wr.WriteLog("britenex.DrawNotice", "britenex.jczq_main_MyTask" + e.getMessage());
			}
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The spinner stops and the button is re-enabled even when the result is dropped
			// below.
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			// If the play changed while the task ran, this result belongs to the old play;
			// returning here keeps it out of the list and out of the new play's cache row.
			if (tmpPlayFlag != PlayFlag)
				return;
			if (dialog != null)
				dialog.cancel();
			if (result <= 0) {
				elv.setVisibility(View.GONE);
				Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			} else {
				if (result > 0) {
					// A refresh removes the old row first, so insert leaves a single row for this
					// play.
					if (tmpflag == 1) {
						delete(72, PlayFlag);
					}
					insert();
					// dataList is only swapped here, on the main thread, so the list on screen
					// changes in one step.
					dataList.clear();
					dataList.addAll(newList);
					elv.setVisibility(View.VISIBLE);
					if (PlayFlag <= 3) {
						adapterSPF = new jczq_expend_spf_listAdapter(jczq_main.this, dataList, txt_money, txt_fs, PlayFlag);
						elv.setGroupIndicator(null);
						elv.setAdapter(adapterSPF);
						elv.expandGroup(0);
					} else {
						if (PlayFlag == 10) {
							adapterHhgg = new Jczq_expend_hhgg_listAdapter(jczq_main.this, PlayFlag, txt_money, txt_fs,
									PlayFlag);
							elv.setGroupIndicator(null);
							elv.setAdapter(adapterHhgg);
							elv.expandGroup(0);
						} else {
							if (PlayFlag == 11) {
								jyhtAadpter = new Jczq_jyht_adapter(jczq_main.this, PlayFlag, txt_money, txt_fs, PlayFlag);
								elv.setGroupIndicator(null);
								elv.setAdapter(jyhtAadpter);
								elv.expandGroup(0);
							} else {
								adapterOther = new jczq_expend_other_listAdapter(jczq_main.this, PlayFlag, txt_money, txt_fs,
										PlayFlag);
								elv.setGroupIndicator(null);
								elv.setAdapter(adapterOther);
								elv.expandGroup(0);
							}
						}
					}
				}
			}

		}

	}

	class onclicklistener implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jczq_main_img_refresh:
				if (AutoUpdate.isNetworkAvailable(jczq_main.this)) {
					// Without issue info there is nothing to stamp on the matches, so the full
					// load through InitData(0) runs instead.
					if (isusesinfo == null) {
						InitData(0);
						break;
					}
					// The spin and the disabled button last until GetDataTask's onPostExecute
					// clears them, which blocks repeat refreshes.
					anim = AnimationUtils.loadAnimation(jczq_main.this, R.anim.refresh_rotate);
					img_refresh.startAnimation(anim);
					img_refresh.setEnabled(false);
					InitData(1);
					new GetDataTask().execute(1);
				} else
					AutoUpdate.showNetWorkDialog(jczq_main.this);
				break;
			case R.id.jczq_top_play:
				// The chooser view is rebuilt on every open, so the highlighted option follows the
				// current PlayFlag.
				BindDialogUI();
				Mydialog = new Dialog(jczq_main.this, R.style.MyDialog);
				Mydialog.setContentView(dialog_View);
				Mydialog.show();
				Mydialog.setCancelable(true);
				Mydialog.setCanceledOnTouchOutside(true);
				break;
			case R.id.dialog_jczqplay_rqspfgg:
				// Picking the current play only closes the chooser. Otherwise PlayFlag changes and
				// InitData(0) reloads from the cache or the network and sets the label to the new
				// play; each option case below follows the same pattern.
				if (PlayFlag != 0) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 0;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_rqspfdg:
				if (PlayFlag != 1) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 1;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_spfgg:
				if (PlayFlag != 2) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 2;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_spfdg:
				if (PlayFlag != 3) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 3;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_bfgg:
				if (PlayFlag != 4) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 4;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_bfdg:
				if (PlayFlag != 5) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 5;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_jqsgg:
				if (PlayFlag != 6) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 6;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_jqsdg:
				if (PlayFlag != 7) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 7;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_bqcgg:
				if (PlayFlag != 8) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 8;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_bqcdg:
				if (PlayFlag != 9) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 9;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.jczq_main_layout:
				// Tapping the background hides the soft keyboard.
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			case R.id.dialog_jczqplay_hhgg:
				if (PlayFlag != 10) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 10;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jczqplay_jyht:
				if (PlayFlag != 11) {
					txt_play.setText(m_Items[PlayFlag]);
					PlayFlag = 11;
					InitData(0);
				}
				if (Mydialog != null)
					Mydialog.dismiss();
				break;
			case R.id.jczq_main_txt_mainConfirm:
				// Money "0" means nothing is picked. Otherwise the text is parsed as an integer,
				// and a total above 20000 is refused: 20000 passes and 20002 does not.
				if (txt_money.getText().toString().equals("0")) {
					Toast.makeText(getApplicationContext(), "请选择比赛球队", Toast.LENGTH_SHORT).show();
				} else {
					if (Integer.parseInt(txt_money.getText().toString()) > 20000) {
						Toast.makeText(getApplicationContext(), "投注金额不能超过20000元", Toast.LENGTH_SHORT).show();
					} else {
						Bundle bundle = null;
						Intent intent_listnumber = null;
						// Plays 10 and 11 open their own list screens; every other play opens
						// jczq_listNumber together with a maxNumber.
						if (PlayFlag == 10) {
							bundle = new Bundle();
							bundle.putInt("playWay", PlayFlag);
							Log.i("GamesNumber", txt_fs.getText().toString() + "");
							bundle.putString("GamesNumber", txt_fs.getText().toString());
							bundle.putString("Money", txt_money.getText().toString());
							bundle.putString("playName", m_Items[PlayFlag]);
							// SechemID and IsuseName come from the first match of the first group,
							// which carries the same issue as every other match in the parse.
							bundle.putInt("SechemID", Integer.parseInt(dataList.get(0).getChildobj(0).getSechemID().toString()));
							bundle.putString("IsuseName", dataList.get(0).getChildobj(0).getIsuseName().toString());
							intent_listnumber = new Intent(jczq_main.this, Jczq_listNumber_hhtz.class);
							intent_listnumber.putExtras(bundle);
							startActivity(intent_listnumber);

						} else {
							if (PlayFlag == 11) {
								bundle = new Bundle();
								bundle.putInt("playWay", PlayFlag);
								bundle.putString("Money", txt_money.getText().toString());
								bundle.putString("playName", m_Items[PlayFlag]);
								bundle.putString("GamesNumber", txt_fs.getText().toString());
								bundle.putInt("SechemID", Integer.parseInt(dataList.get(0).getChildobj(0).getSechemID().toString()));
								bundle.putString("IsuseName", dataList.get(0).getChildobj(0).getIsuseName().toString());
								intent_listnumber = new Intent(jczq_main.this, Jczq_jyht_listNumber.class);
								intent_listnumber.putExtras(bundle);
								startActivity(intent_listnumber);

							} else {
								bundle = new Bundle();
								bundle.putInt("playWay", PlayFlag);
								// maxNumber is 8 for plays 0 and 2, 4 for plays 4 and 8, and 6 for
								// plays 1, 3, 5, 6, 7 and 9.
								if (PlayFlag == 0 || PlayFlag == 2) {
									bundle.putInt("maxNumber", 8);
								} else {
									if (PlayFlag == 4 || PlayFlag == 8) {
										bundle.putInt("maxNumber", 4);
									} else {
										bundle.putInt("maxNumber", 6);
									}
								}
								bundle.putString("GamesNumber", txt_fs.getText().toString());
								bundle.putString("Money", txt_money.getText().toString());
								bundle.putString("playName", m_Items[PlayFlag]);
								bundle.putInt("SechemID", Integer.parseInt(dataList.get(0).getChildobj(0).getSechemID().toString()));
								bundle.putString("IsuseName", dataList.get(0).getChildobj(0).getIsuseName().toString());
								intent_listnumber = new Intent(jczq_main.this, jczq_listNumber.class);
								intent_listnumber.putExtras(bundle);
								startActivity(intent_listnumber);
							}
						}
					}

				}
				break;
			default:
				break;
			}
		}
	}

}
