/*
 * Shows one news article fetched by id, with links to the previous and next article and a button
 * that opens the betting screen of the lottery given by the launching intent's TypeId. Each
 * article's JSON is cached in a local SQLite table keyed by article id. GetData and nextId first
 * try that cache and use the row when CheckTime.CheckSpanMinute accepts its stored time against a
 * 30-minute span. Otherwise they drop the row and start httpTask, whose onPostExecute displays the
 * result and writes it back to the cache. Both the cache path and the network path refresh ID_ON
 * and ID_NEXT, which drive the navigation buttons.
 */
package britenex.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Lottery.Bjdc_main;
import britenex.Lottery.K3JS_main;
import britenex.Lottery.Sh11x5_main;
import britenex.Lottery.dlt_main;
import britenex.Lottery.fc3d_main;
import britenex.Lottery.gd11x5_main;
import britenex.Lottery.jclq_main;
import britenex.Lottery.jczq_main;
import britenex.Lottery.jx11x5_main;
import britenex.Lottery.k3AH_main;
import britenex.Lottery.k3_main;
import britenex.Lottery.pl3_main;
import britenex.Lottery.qlc_main;
import britenex.Lottery.ssq_main;
import britenex.Lottery.syydj_main;
import britenex.Lottery.zcsf_main;
import britenex.Model.Const;
import britenex.Model.SiteAffiches;
import britenex.Server.JsonDataGetApi;
import britenex.UI.PatchedTextView;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.myClass.HtmlHelp;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class zjtj_mainListDetail extends Activity {
	private TextView txt_title, txt_time, txt_on, txt_next,txt_lotname;
	private PatchedTextView txt_content;
	/**
	 * ID is the article on screen; ID_ON and ID_NEXT are its neighbours, where zero or less means
	 * there is none; TypeId picks the lottery label and target screen.
	 */
	private int ID = 0, ID_ON = 0, ID_NEXT = 0,TypeId=0;
	/**
	 * Filled by httpTask on the background thread and read back in onPostExecute on the UI thread.
	 */
	SiteAffiches site = new SiteAffiches();
	private dbHelper dbhelp;
	private SQLiteDatabase mSqliteDatabase;
	/**
	 * Holds the result of the latest select() so the caller can read the cached row right after.
	 */
	private Cursor cursor;
	private ProgressDialog dialog;
	public Html.ImageGetter imageGetter;
	/**
	 * SpanMinute is the cache age limit handed to CheckSpanMinute; TableName is both the SQLite
	 * table and the cache scope.
	 */
	private int SpanMinute = 30;private String TableName = "zjtj_mainListDetail";

	@SuppressWarnings("rawtypes")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_noticedetailzx);
		// 将本Activity存入MyApplication集合中
		MyApplication.getInstance().addActivity(this);
		//判断登录状态和身份
		CheckLogin.check(new WeakReference(this),new WeakReference(login.class),"资讯详情");
		// The helper and table must exist before GetData, because GetData queries the cache at
		// once.
		dbhelp = new dbHelper(this);
		this.CreateTable(TableName);
		// Views must be bound before GetData, which writes the lottery label into txt_lotname.
		InitUI();
		GetData();

		txt_lotname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				initentLot(TypeId);
			}
		});
		txt_on.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A neighbour id of zero means the current article is the first, so only a toast
				// is shown.
				if (ID_ON > 0) {
					ID = ID_ON;
					nextId();
				} else {
					Toast.makeText(zjtj_mainListDetail.this, "已是第一篇！",Toast.LENGTH_SHORT).show();
				}
			}
		});
		txt_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (ID_NEXT > 0) {
					ID = ID_NEXT;
					nextId();
				} else {
					Toast.makeText(zjtj_mainListDetail.this, "已是最后一篇！",Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private void InitUI() {
		txt_title = (TextView) findViewById(R.id.help_noticeDetail_zxtxt_title);
		txt_time = (TextView) findViewById(R.id.help_noticeDetail_zxtxt_time);
		txt_content = (PatchedTextView) findViewById(R.id.help_noticeDetail_zxtxt_content);
		txt_on = (TextView) findViewById(R.id.help_noticeDetail_zxtxt_on);
		txt_next = (TextView) findViewById(R.id.help_noticeDetail_zxtxt_next);
		txt_lotname = (TextView) findViewById(R.id.help_noticeDetail_zxtxt_lotname);
	}

	/**
	 * Reloads the article now in ID, using the same cache-or-network path as GetData.
	 */
	private void nextId() {
		this.txt_lotname.setText(getLotName(this.TypeId)+"投注");
		select(ID);
		// moveToNext from the initial position lands on the first and only row, since select
		// limits to one.
		if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
			if (CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")), SpanMinute)) {
				BindToDataBase(cursor.getString(cursor.getColumnIndex("content")));
			} else {
				// A stale row is removed first, so onPostExecute's insert leaves a single cached
				// row for this id.
				delete(ID);
				dialog = new ProgressDialog(this);
				dialog.setMessage("正在获取，请稍后...");
				dialog.show();
				new httpTask().execute(new Integer[] { this.ID });
			}
		} else {
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在获取，请稍后...");
			dialog.show();
			new httpTask().execute(new Integer[] { this.ID });
		}
	}

	@SuppressWarnings("rawtypes")
	private void GetData() {
		Intent intent = getIntent();
		// TypeId is read even when ID is missing, so the label and jump button still work.
		this.TypeId = intent.getIntExtra("TypeId", 0);
		this.txt_lotname.setText(getLotName(this.TypeId)+"投注");
		if (intent != null) {
			ID = intent.getIntExtra("ID", 0);
			// With no positive ID, nothing is loaded and the screen keeps its layout text.
			if (ID > 0) {
				select(ID);
				if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
					if (CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")), SpanMinute)) {
						BindToDataBase(cursor.getString(cursor.getColumnIndex("content")));
					} else {
						delete(ID);
						dialog = new ProgressDialog(this);
						dialog.setMessage("正在获取，请稍后...");
						dialog.show();
						new httpTask().execute(new Integer[] { this.ID });
					}
				} else {
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在获取，请稍后...");
					dialog.show();
					new httpTask().execute(new Integer[] { this.ID });
				}
			}
		}
	}

	/**
	 * 显示数据
	 * 
	 * @param JsonString
	 */
	private void BindToDataBase(String JsonString) {
		try {
			// The cached string is the inner GetNewsResult object, so its keys match those read in
			// httpTask.
			JSONObject obj = new JSONObject(JsonString);
			txt_title.setText(obj.getString("_titles"));
			txt_time.setText(formatDate(obj.getString("_dateTime"))+ "  作者: " + obj.getString("_aother") + "  已浏览："+ obj.getString("_readCount") + "次");
			// Overwrites the neighbour ids, so the navigation buttons follow the article just
			// shown.
			ID_ON = obj.getInt("_onId");
			ID_NEXT = obj.getInt("_nextId");
			 Html.ImageGetter imageGetter = new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						URL url;
						try {
							// Sources lacking the site host are treated as relative and prefixed
							// with it; absolute ones are used as given.
							if (source.indexOf("http://www.news-host.example") < 0) {
								 url = new URL("http://www.news-host.example/" + source);
							} else {
								 url = new URL(source);
							}
							// If the download or decode fails, the exception is caught and null is
							// returned, leaving that image out.
							drawable = Drawable.createFromStream(url.openStream(), "");
							 drawable.setBounds(0, 0,
									 drawable.getIntrinsicWidth(),
									 drawable.getIntrinsicHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
					 return drawable;
					}
				};
			HtmlHelp.setHtml(txt_content, obj.getString("_contents").toString(), imageGetter);
		} catch (JSONException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.helpCenter", "help_noticedetailzx_BindToDataBase:" + e.getMessage());
		}
	}

	/**
	 * 创建表
	 */
	private void CreateTable(String TableName) {
		// Tid holds the article id; time holds the insert timestamp that the age check reads.
		String sql = "create table if not exists " + TableName + " (id integer primary key autoincrement,Tid integer,content text,time text)";
		dbhelp.CreateTable(sql, dbhelp);
	}

	/**
	 * 插入一行数据
	 * 
	 * @param id
	 * @param content
	 */
	@SuppressLint("SimpleDateFormat")
	private void insert(int id, String content) {
		try {
			Date date = new Date();
			// This text form is what later goes to CheckSpanMinute as the row's time.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			mSqliteDatabase = dbhelp.getWritableDatabase();
			mSqliteDatabase.execSQL("insert into "+ TableName+ " (Tid,content,time) values(?,?,?)",
					new Object[] { id, content, df.format(date) });
		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		} finally {
			// Closed on both paths; select, by contrast, leaves its database open while the cursor
			// is read.
			mSqliteDatabase.close();
		}
	}

	private void delete(int id) {
		try {
			mSqliteDatabase = dbhelp.getWritableDatabase();
			// The id is an int, so the concatenated value holds only digits.
			String sql = "delete from " + TableName + " where Tid='" + id + "'";
			mSqliteDatabase.execSQL(sql);
		} catch (Exception ex) {
		} finally {
			mSqliteDatabase.close();
		}
	}

	/**
	 * 查询数据
	 */
	private void select(int id) {
		mSqliteDatabase = dbhelp.getReadableDatabase();
		// The limit "0,1" means offset 0, one row, so even duplicates yield one result.
		cursor = mSqliteDatabase.query(TableName, new String[] { "Tid,content,time" }, 
				"Tid=?", new String[] { id+"" }, null, null,null, "0,1");
	}

	private String formatDate(String date) {
		// The JSON date arrives as "/Date(millis+0800)/"; stripping both ends leaves the millis,
		// e.g. "/Date(0+0800)/" becomes 0. The offset text is dropped, not applied, so the time
		// shows in the device's default zone. Any other suffix leaves non-digits and parseLong
		// throws NumberFormatException.
		String mDate = date.replace("/Date(", "").replace("+0800)/", "");
		Date d = new Date(Long.parseLong(mDate));
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String ca = sdf.format(d);
		return ca;
	}
	
	private String getLotName(int typeId){
		String lotName = "";
		// Unknown ids fall through to the empty name, so the button reads just "投注".
		switch (typeId) {
		case 3:
			lotName = "竞彩足球";
			break;
		case 23:
			lotName = "北京单场";
			break;
		case 10:
			lotName = "双色球";
			break;
		case 13:
			lotName = "大乐透";
			break;
		case 12:
			lotName = "七乐彩";
			break;
		case 11:
			lotName = "福彩3D";
			break;
		case 15:
			lotName = "排列3";
			break;
		case 29:
			lotName = "竞彩篮球";
			break;
		case 20:
			lotName = "上海11选5";
			break;
		case 18:
			lotName = "广东11选5";
			break;
		case 19:
			lotName = "江西11选5";
			break;
		case 62:
			lotName = "江苏快三";
			break;
		case 63:
			lotName = "湖北快三";
			break;
		case 70:
			lotName = "淘宝快三";
			break;
		case 69:
			lotName = "安徽快三";
			break;
		case 64:
			lotName = "吉林快三";
			break;
		case 35:
			lotName = "足彩胜负";
			break;
		case 39:
			lotName = "十一运夺金";
			break;
		default:
			break;
		}
		
		return lotName;
	}
	
	/**
	 * 跳转事件
	 */
	@SuppressWarnings("rawtypes")
	private void initentLot(int typeId) {
		// Uses the same TypeId values as getLotName; an unlisted id starts no screen.
		switch (typeId) {
		case 3: {
			Intent intent_jczq = new Intent(this, jczq_main.class);
			this.startActivity(intent_jczq);
			break;
		}
		case 23: {
			Intent intent_bd = new Intent(this, Bjdc_main.class);
			this.startActivity(intent_bd);
			break;
		}
		case 10: {
			Intent intent_ssq = new Intent(this, ssq_main.class);
			this.startActivity(intent_ssq);
			break;
		}
		case 13: {
			Intent intent_dlt = new Intent(this, dlt_main.class);
			this.startActivity(intent_dlt);
			break;
		}
		case 12: {
			Intent intent_qlc = new Intent(this, qlc_main.class);
			this.startActivity(intent_qlc);
			break;
		}
		case 11: {
			Intent intent_fc3d = new Intent(this, fc3d_main.class);
			this.startActivity(intent_fc3d);
			break;
		}
		case 15: {
			Intent intent_pl3 = new Intent(this, pl3_main.class);
			this.startActivity(intent_pl3);
			break;
		}
		case 29: {
			Intent intent_jclq = new Intent(this, jclq_main.class);
			startActivity(intent_jclq);
			break;
		}
		case 20: {
			Intent intent_sh11x5 = new Intent(this, Sh11x5_main.class);
			startActivity(intent_sh11x5);
			break;
		}
		case 18: {
			Intent intent_gd11x5 = new Intent(this, gd11x5_main.class);
			startActivity(intent_gd11x5);
			break;
		}
		case 19: {
			Intent intent_jx11x5 = new Intent(this, jx11x5_main.class);
			startActivity(intent_jx11x5);
			break;
		}
		case 62: {
			Intent intent_k3js = new Intent(this, K3JS_main.class);
			// Cases 62, 63 and 70 share K3JS_main and differ only in the lottery id and play name
			// extras.
			intent_k3js.putExtra(Const.LottryId, 86);
			intent_k3js.putExtra(Const.PlayName, Const.JS_K3);
			startActivity(intent_k3js);
			break;
		}
		case 63: {
			Intent intent_k3hb = new Intent(this, K3JS_main.class);
			intent_k3hb.putExtra(Const.LottryId, 90);
			intent_k3hb.putExtra(Const.PlayName, Const.HB_K3);
			startActivity(intent_k3hb);
			break;
		}
		case 70: {
			Intent intent_k3tb = new Intent(this, K3JS_main.class);
			intent_k3tb.putExtra(Const.LottryId, 89);
			intent_k3tb.putExtra(Const.PlayName, Const.TB_K3);
			startActivity(intent_k3tb);
			break;
		}
		case 69: {
			Intent intent_ah = new Intent(this, k3AH_main.class);
			startActivity(intent_ah);
			break;
		}
		case 64: {
			Intent intent_k3 = new Intent(this, k3_main.class);
			startActivity(intent_k3);
			break;
		}
		case 39: {
			Intent intent_11ydj = new Intent(this, syydj_main.class);
			startActivity(intent_11ydj);
			break;
		}
		case 35: {
			Intent intent_zcsf = new Intent(this, zcsf_main.class);
			startActivity(intent_zcsf);
			break;
		}
		}
	}


	/**
	 * Posts the article id to the "GetNews" service off the UI thread and returns the lottery id,
	 * or -1 on failure.
	 */
	class httpTask extends AsyncTask<Integer, Integer, Integer> {
		JsonDataGetApi api = new JsonDataGetApi();
		JSONObject param = new JSONObject();
		JSONObject obj = null;

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				// Only the first parameter is used; callers always pass the current ID.
				param.put("id", params[0]);
				param.put("sign", "");
				obj = api.getPostObject("GetNews", param);
				// A missing GetNewsResult key makes getJSONObject throw JSONException, which the
				// catch turns into -1.
				if (obj != null && obj.getJSONObject("GetNewsResult") != null) {
					// obj is replaced by the inner object, so the later insert caches exactly what
					// BindToDataBase parses.
					obj = obj.getJSONObject("GetNewsResult");
					site.setTitle(obj.getString("_titles"));
					site.setContent(obj.getString("_contents"));
					site.setDateTime(formatDate(obj.getString("_dateTime"))+ "  作者: " + obj.getString("_aother") + "  已浏览："+ obj.getString("_readCount") + "次");
					site.setID(obj.getInt("_lotId"));
					// These fields are written here on the worker thread and read by the click
					// listeners on the UI thread.
					ID_ON = obj.getInt("_onId");
					ID_NEXT = obj.getInt("_nextId");
					// The lottery id doubles as the success flag: onPostExecute treats 0 or less
					// as failure.
					return obj.getInt("_lotId");
				} else {
					return -1;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The dialog was shown by the same call that started this task, so it is non-null
			// here.
			dialog.cancel();
			if (result > 0) {
				@SuppressWarnings("rawtypes")
				final Html.ImageGetter imageGetter = new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						URL url;
						try {
							if (source.indexOf("http://www.news-host.example") < 0) {
								url = new URL("http://www.news-host.example/" + source);
							} else {
								url = new URL(source);
							}
							drawable = Drawable.createFromStream(url.openStream(), "");
							drawable.setBounds(0, 0,drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
						return drawable;
					}
				};
				
				txt_title.setText(site.getTitle());
				txt_time.setText(site.getDateTime());
				// Renders the fetched HTML; the following insert stores the row under the current
				// ID with a fresh timestamp, which starts its 30-minute span.
				HtmlHelp.setHtml(txt_content, site.getContent(), imageGetter);
				// 备份到数据库中
				insert(ID, obj.toString());
			} else {
				Toast.makeText(getApplicationContext(), "获取失败，请稍后重试",Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * 重启时判断 本地用户信息是否存在
	 */
	@SuppressWarnings({ "rawtypes" })
	@Override
	public void onRestart() {
		// Coming back to this screen repeats the login check and re-registers the activity, as
		// onCreate did.
		super.onRestart();
		
		//判断登录状态和身份
		CheckLogin.check(new WeakReference(this),new WeakReference(login.class),"资讯详情");
		// 将本Activity存入MyApplication集合中
		MyApplication.getInstance().addActivity(this);
	}
}
