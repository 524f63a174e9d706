/*
 * Shows one offer in detail, chosen by the integer "ID" extra, using a per-ID SQLite cache that is
 * kept for SpanMinute minutes. onCreate creates the table and binds the views before GetData runs,
 * because GetData reads the table and may fill the views at once. A fresh cached row is shown
 * through BindToDataBase. A stale or missing row leads to httpTask, which fetches the record off
 * the UI thread, shows it in onPostExecute and stores its JSON back under the same ID. Both
 * display paths render Content as HTML, and images are downloaded through an ImageGetter.
 */
package britenex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.SiteAffiches;
import britenex.Server.JsonDataGetApi;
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

public class zxyh_detail extends Activity {

	// ----------------变量信息-----------------
	private Cursor cursor;
	private SQLiteDatabase mSqliteDatabase;
	private dbHelper dbhelp;
	private ProgressDialog dialog;
	/**
	 * Read from the intent in GetData and reused by httpTask.onPostExecute as the cache key, so
	 * the stored row matches the ID that was requested.
	 */
	private int ID = 0;// 请求的ID
	private String NewType;// 请求的类型
	private TextView txt_title;
	private TextView txt_time;
	private TextView txt_content;
	/**
	 * Filled by httpTask.doInBackground and read in onPostExecute.
	 */
	SiteAffiches site = new SiteAffiches();

	/**
	 * Cache lifetime in minutes, passed to CheckTime.CheckSpanMinute together with the stored
	 * timestamp.
	 */
	private int SpanMinute = 30;// 隔多久更新
	private String TableName = "zxyh_detail";// 对应的表名称

	public Html.ImageGetter imageGetter;// 图片处理

	// ----------------主入口-----------------
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_noticedetail);// 设置页面
		MyApplication.getInstance().addActivity(this);

		// Runs before any data is loaded, so the login check comes first on every create.
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "最新优惠详情");

		dbhelp = new dbHelper(this);
		// The table has to exist before GetData calls select.
		CreateTable(TableName);

		InitUI();
		GetData();
	}

	// ----------------初始化控件-----------------
	private void InitUI() {
		txt_title = (TextView) findViewById(R.id.help_noticeDetail_txt_title);
		txt_time = (TextView) findViewById(R.id.help_noticeDetail_txt_time);
		txt_content = (TextView) findViewById(R.id.help_noticeDetail_txt_content);

	}

	// ----------------初始化数据-----------------
	private void GetData() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}

		// A missing extra gives 0, and only a positive ID triggers a lookup, so an ID of 0 leaves
		// the screen empty.
		ID = intent.getIntExtra("ID", 0);
		if (ID > 0) {
			select(ID);
			if (cursor != null && cursor.getCount() > 0
					&& cursor.moveToNext()) {
				// A cached row is used only when its time passes this check. Otherwise the row is
				// deleted, so the insert after the fetch leaves one row for the ID.
				if (CheckTime.CheckSpanMinute(
						cursor.getString(cursor.getColumnIndex("time")),
						SpanMinute)) {
					BindToDataBase(cursor.getString(cursor
							.getColumnIndex("content")));
				} else {
					delete(ID);
					dialog = new ProgressDialog(zxyh_detail.this);
					dialog.setMessage("正在获取，请稍后...");
					dialog.setCancelable(false);
					// The dialog cannot be cancelled, and it stays up until httpTask.onPostExecute
					// cancels it.
					dialog.show();
					new httpTask().execute(ID);
				}
			} else {
				dialog = new ProgressDialog(zxyh_detail.this);
				dialog.setMessage("正在获取，请稍后...");
				dialog.setCancelable(false);
				dialog.show();
				new httpTask().execute(ID);
			}
		}

	}

	// ----------------绑定数据-----------------
	private void BindToDataBase(String JsonString) {
		try {
			// Expects the same object shape that httpTask stores, with Title, DateTime and Content
			// keys. A missing key goes to the JSONException log below.
			JSONObject obj = new JSONObject(JsonString);
			txt_title.setText(obj.getString("Title"));
			txt_time.setText(obj.getString("DateTime"));
			// 设置图片的相对路径
			Html.ImageGetter imageGetter = new Html.ImageGetter() {
				@Override
				public Drawable getDrawable(String source) {
					Drawable drawable = null;
					URL url;

					try {
						// A source that does not contain the site prefix is treated as relative,
						// so "img/a.png" becomes prefix + "/img/a.png". Full URLs are used as
						// given.
						if (source.indexOf("http://www.site.example") < 0) {
							url = new URL("http://www.site.example/" + source);
						} else {
							url = new URL(source);
						}

						// Downloads the image synchronously while the HTML is being rendered. Any
						// failure is caught, and null is returned for that image.
						drawable = Drawable.createFromStream(url.openStream(),
								"");
						drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight());

					} catch (Exception e) {
						e.printStackTrace();

					}
					return drawable;
				}
			};
			HtmlHelp.setHtml(txt_content, obj.getString("Content")
					.toString(), imageGetter);

		} catch (JSONException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.helpCenter",
					"help_noticedetail_BindToDataBase:" + e.getMessage());
		}
	}

	// 创建表
	private void CreateTable(String TableName) {
		String sql = "create table if not exists "
				+ TableName
				+ " (id integer primary key autoincrement,Tid integer,content text,time text)";
		this.dbhelp.CreateTable(sql, this.dbhelp);
	}

	/**
	 * Records the current time as "yyyy-MM-dd HH:mm:ss", the text that GetData later passes to
	 * CheckSpanMinute.
	 */
	private void insert(int id, String content) {
		try {
			Date date = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			mSqliteDatabase = this.dbhelp.getWritableDatabase();

			mSqliteDatabase.execSQL("insert into " + TableName
					+ " (Tid,content,time) values(?,?,?)", new Object[] { id,
					content, df.format(date) });
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			mSqliteDatabase.close();
		}
	}

	private void delete(int id) {
		try {
			mSqliteDatabase = this.dbhelp.getWritableDatabase();
			// Removes every cached row for this ID. Errors are ignored.
			String sql = "delete from " + TableName + " where Tid='" + id + "'";
			mSqliteDatabase.execSQL(sql);
		} catch (Exception e) {
		} finally {
			mSqliteDatabase.close();
		}
	}

	private void select(int id) {
		mSqliteDatabase = this.dbhelp.getReadableDatabase();
		// The "0,1" limit returns at most one row. The cursor stays open in the field for GetData
		// to read.
		cursor = mSqliteDatabase.query(TableName,
				new String[] { "Tid,content,time" }, "Tid=?",
				new String[] { id + "" }, null, null, null, "0,1");

	}

	class httpTask extends AsyncTask<Integer, Integer, Integer> {
		JsonDataGetApi api = new JsonDataGetApi();
		JSONObject param = new JSONObject();
		JSONObject obj = null;

		@Override
		protected Integer doInBackground(Integer... params) {
			// Stays -1 unless a result object with an ID is parsed, so onPostExecute treats any
			// failure as a non-positive result.
			Integer flag = -1;
			try {
				param.put("id", params[0]);
				// The request always asks for type "1". The NewType field is not used.
				param.put("NewType", "1");

				obj = api.getPostObject("GetSiteAfficheDetail", param);
				if (obj != null) {
					if (obj.getJSONObject("GetSiteAfficheDetailResult") != null) {
						// obj is replaced by the inner result object, and onPostExecute caches
						// that object, whose keys are the ones BindToDataBase reads.
						obj = obj.getJSONObject("GetSiteAfficheDetailResult");
						site.setTitle(obj.getString("Title"));
						site.setContent(obj.getString("Content"));
						site.setDateTime(obj.getString("DateTime"));
						site.setID(obj.getInt("ID"));

						flag = obj.getInt("ID");
					}
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			// A failed fetch shows a toast and caches nothing, so the next open tries the network
			// again.
			if (result <= 0) {
				Toast.makeText(getApplicationContext(), "获取失败，请稍后重试",
						1000).show();
			} else {

				Html.ImageGetter imageGetter = new Html.ImageGetter() {
					@Override
					public Drawable getDrawable(String source) {
						Drawable drawable = null;
						URL url;

						try {
							if (source.indexOf("http://www.site.example") < 0) {
								url = new URL("http://www.site.example/" + source);
							} else {
								url = new URL(source);
							}
							drawable = Drawable.createFromStream(
									url.openStream(), "");
							drawable.setBounds(0, 0,
									drawable.getIntrinsicWidth(),
									drawable.getIntrinsicHeight());
						} catch (Exception e) {
							e.printStackTrace();
						}
						return drawable;
					}
				};
				txt_title.setText(site.getTitle());
				txt_time.setText(site.getDateTime());
				HtmlHelp.setHtml(txt_content, site.getContent(),
						imageGetter);
				// Stored under the requested ID rather than the ID the server returned.
				insert(ID, obj.toString());
			}

		}
	}

	public void onRestart() {
		super.onRestart();
		// Repeats the create-time login check and registration when the activity comes back to the
		// foreground.
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "最新优惠详情");
		MyApplication.getInstance().addActivity(this);
	}
}
