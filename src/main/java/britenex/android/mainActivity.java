/*
 * Runs the home screen: a three-page ViewPager with three tab labels kept in step, plus a chain of
 * startup checks. onCreate checks the login state and the network, passing callbackHandler to the
 * network check. Any message that reaches callbackHandler starts CheckVersionTask, whose
 * onPostExecute shows the update or network dialogs and then calls isTodayFristOpen. That method
 * starts getActivities at most once per calendar day, based on a yyyyMMdd date stored in the
 * "firstOpen" preferences. The back key asks for confirmation before deleting the database and
 * exiting the app through MyApplication.
 */
package britenex.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.mainViewPageAdapter;
import britenex.UI.Menu;
import britenex.UI.PublicNoticeView;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 
 * @ClassName: mainActivity
 * @Description: (首页面)
 * 
 */
public class mainActivity extends Activity {

	private LayoutInflater inflater;

	/** ViewPage中展示的View集合 */
	private List<View> mListViews;

	private ViewPager myViewPager;
	private mainViewPageAdapter viewPageadapter;

	private TextView txt_jjc;
	private TextView txt_gpc;
	private TextView txt_szc;

	private PublicNoticeView view_notice;
	private LinearLayout layout_notice;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.getInstance().addActivity(this);

		setContentView(R.layout.main);

		Menu.InitMenu(this, "android");
		
		// Hands this activity and the login class to CheckLogin under weak references; onRestart
		// repeats the same check each time the screen comes back.
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class), "一定牛彩票");
		
		if (!AutoUpdate.isNetworkAvailable(this, callbackHandler)) {
			AutoUpdate.showNetWorkDialog(this);
			Toast.makeText(this, "当前网络不可用!", Toast.LENGTH_LONG).show();
		}

		initGridView();

	}

	/**
	 * 加载GridView
	 */
	private void initGridView() {
		myViewPager = (ViewPager) findViewById(R.id.viewpagerLayout);
		txt_jjc = (TextView) findViewById(R.id.main_txt_jjc);
		txt_gpc = (TextView) findViewById(R.id.main_txt_gpc);
		txt_szc = (TextView) findViewById(R.id.main_txt_szc);
		inflater = LayoutInflater.from(this);

		mListViews = new ArrayList<View>();
		mListViews.add(inflater.inflate(R.layout.maingridview, null));
		mListViews.add(inflater.inflate(R.layout.maingridview1, null));
		mListViews.add(inflater.inflate(R.layout.maingridview2, null));
		viewPageadapter = new mainViewPageAdapter(mListViews, this);
		myViewPager.setAdapter(viewPageadapter);
		// Opens on the middle page. setPageTitle is called directly because the page-change
		// listener is attached only after this call, so it does not fire for the first page.
		myViewPager.setCurrentItem(1);
		setPageTitle(1);
		myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				setPageTitle(index);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// The label indexes 0, 1 and 2 match the order in which the page layouts were added to
		// mListViews.
		txt_jjc.setOnClickListener(new MyOnClickListener(0));
		txt_gpc.setOnClickListener(new MyOnClickListener(1));
		txt_szc.setOnClickListener(new MyOnClickListener(2));

	}

	/**
	 * 设置页标题板样式
	 * 
	 * @param index
	 */
	private void setPageTitle(int index) {
		// The selected label gets the pressed text colour and the mian_line_bg background, and the
		// other two get the normal colour and main_vpt_bg. Any index other than 0, 1 or 2 leaves
		// all three unchanged.
		switch (index) {
		case 0:
			txt_jjc.setTextColor(getResources().getColor(
					R.color.bg_color_text_press));// 改变字的颜色

			txt_gpc.setTextColor(getResources().getColor(
					R.color.text_main_color));

			txt_szc.setTextColor(getResources().getColor(
					R.color.text_main_color));

			txt_jjc.setBackgroundResource(R.drawable.mian_line_bg);// 改变背景
			txt_gpc.setBackgroundResource(R.drawable.main_vpt_bg);

			txt_szc.setBackgroundResource(R.drawable.main_vpt_bg);

			break;
		case 1:
			txt_jjc.setTextColor(getResources().getColor(
					R.color.text_main_color)); // 改变字的颜色

			txt_gpc.setTextColor(getResources().getColor(
					R.color.bg_color_text_press));// 改变字的颜色

			txt_szc.setTextColor(getResources().getColor(
					R.color.text_main_color));

			txt_jjc.setBackgroundResource(R.drawable.main_vpt_bg);// 改变背景
			txt_gpc.setBackgroundResource(R.drawable.mian_line_bg);

			txt_szc.setBackgroundResource(R.drawable.main_vpt_bg);
			break;
		case 2:

			txt_jjc.setTextColor(getResources().getColor(
					R.color.text_main_color)); // 改变字的颜色

			txt_gpc.setTextColor(getResources().getColor(
					R.color.text_main_color));

			txt_szc.setTextColor(getResources().getColor(
					R.color.bg_color_text_press));// 改变字的颜色

			txt_jjc.setBackgroundResource(R.drawable.main_vpt_bg);// 改变背景
			txt_gpc.setBackgroundResource(R.drawable.main_vpt_bg);

			txt_szc.setBackgroundResource(R.drawable.mian_line_bg);
			break;

		default:
			break;
		}
	}

	/**
	 * viewPager文字图片单击事件监听
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		public void onClick(View v) {
			myViewPager.setCurrentItem(index);
			setPageTitle(index);
		}

	}

	/**
	 * 处理信息
	 */
	private Handler callbackHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			// Ignores the message content, so any message sent here starts a new version check.
			InitPage();

		}

	};

	private void InitPage() {

		new CheckVersionTask().execute();
	}

	/**
	 * 判断程序是否为当天第一次打开
	 */
	private void isTodayFristOpen() {
		// 判断这个应用是不是当天第一次打开
		SharedPreferences IsFirstOpen = getSharedPreferences("firstOpen", 0);
		// A missing date counts as the first open. Otherwise yyyyMMdd strings, parsed as numbers,
		// keep calendar order, so any later day gives a larger value and triggers the notice,
		// while the same day or an earlier one does nothing. In both triggering cases the current
		// day is stored right away.
		if (IsFirstOpen != null) {
			// 先判断是否有记录是打开的日期
			String date = IsFirstOpen.getString("opendate", null);
			if (date == null) {
				// 显示系统公告
				new getActivities().execute();
				IsFirstOpen.edit().putString("opendate", GetNowDate()).commit();
			} else if (Double.parseDouble(GetNowDate()) > Double
					.parseDouble(date)) {
				new getActivities().execute();
				// 显示系统公告
				IsFirstOpen.edit().putString("opendate", GetNowDate()).commit();
			}
		}
	}

	/**
	 * 获取当前日期
	 * 
	 * @return yyyyMMdd格式的日期
	 */
	private String GetNowDate() {
		Date dt = new Date();
		// The fixed yyyyMMdd pattern with a fixed locale keeps the digits ASCII, so
		// Double.parseDouble in isTodayFristOpen can read them.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		String nowdate = sdf.format(dt);
		return nowdate;

	}

	private void BindNotice() {
		// Adds a PublicNoticeView to the notice layout only when a network is present; otherwise
		// only the network dialog is shown.
		if (AutoUpdate.isNetworkAvailable(this)) {
			layout_notice = (LinearLayout) mainActivity.this
					.findViewById(R.id.main_layout_notice);
			view_notice = new PublicNoticeView(mainActivity.this);
			layout_notice.addView(view_notice);
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}

	}

	/**
	 * 检查版本更新
	 * */
	class CheckVersionTask extends AsyncTask<String, Integer, Integer> {
		private AutoUpdate update = new AutoUpdate(mainActivity.this);

		@Override
		protected Integer doInBackground(String... params) {
			// -2 stands for "no network" and is also the result whenever the check is skipped; any
			// other value comes from CheckVersion.
			int isHave = -2;
			if (AutoUpdate.isNetworkAvailable(mainActivity.this)) {
				isHave = update.CheckVersion();
			} else {
				// 如果未检测到网络
				isHave = -2;
			}
			return isHave;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// 1 shows the update dialog, -1 shows the alternate update dialog, -2 shows the
			// network dialog, and any other value shows nothing. The daily notice check runs in
			// every case.
			if (result == 1) {
				update.showUpdateDialog();
			} else if (result == -1) {
				update.showUpdateDialog1();
			} else if (result == -2) {
				AutoUpdate.showNetWorkDialog(mainActivity.this);
			}
			// 判断程序是否是今天第一次打开
			isTodayFristOpen();
		}

	}

	/**
	 * 获取系统通知或者活动信息
	 * */
	class getActivities extends AsyncTask<String, String, String> {

		private AutoUpdate update = new AutoUpdate(mainActivity.this);

		@Override
		protected String doInBackground(String... params) {
			String result = "";
			String Msg = update.getActivities();
			// Collapses the reply to two codes, and only "0000" leads to the activities dialog in
			// onPostExecute.
			if (Msg.equals("0000")) {
				result = "0000";
			} else {

				result = "1000";
			}

			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Putting the literal first keeps the comparison valid even if result were null.
			if ("0000" .equals(result)) {
				update.showActivitiesDailog();
			}
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i("TAG_mainActivity", "onRestart");
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class), "一定牛彩票");
		MyApplication.getInstance().addActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Returning true consumes the back key, so the activity is not finished directly; exiting
		// happens only through the dialog's confirm button, which deletes the local database
		// first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					mainActivity.this);
			builder.setMessage("您确定要退出一定牛彩票？");
			builder.setTitle("提示");
			builder.setPositiveButton("确认",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dbHelper dbhelp = new dbHelper(mainActivity.this);
							dbhelp.deleteDatabase();
							MyApplication.getInstance().exit();
						}
					});
			builder.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

}
