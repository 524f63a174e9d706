/*
 * Shows the sign-in screen: a form with user name, password and two "remember" checkboxes, plus a
 * help list that leads to registration, password recovery and a hotline dialer. Tapping login
 * checks the network and fields, shows a progress dialog and runs r on a new thread. r calls
 * Login, which posts the MD5-hashed password to the UserLogin service and records the outcome in
 * Networkflag, then passes that flag to hand on the main thread. On success hand saves or clears
 * the name and password in the "userinfo" preferences and opens BackActivity, and IsSave reads the
 * same keys back when the screen is created.
 */
package britenex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.myClass.AutoUpdate;
import britenex.myClass.MD5;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @ClassName: login
 * @Description: (登录页面)
 */
public class login extends Activity {

	/**
	 * Target class opened by the back label and after a successful login; it must hold a class
	 * before either happens, because get() is used directly as the Intent target.
	 */
	public static WeakReference<Class<?>> BackActivity;
	/**
	 * Set to this activity in onCreate and read again in onDestroy.
	 */
	public static WeakReference<Activity> activityNotify;

	private Button btn_login;
	private TextView txt_back;
	private Button btn_register;
	private EditText edit_username;
	private EditText edit_pwd;

	private ListView listview;
	private LinearLayout mainLinerLayout;
	private InputMethodManager mInputMethodManager;
	private CheckBox chk_saveName;
	private CheckBox chk_savePwd;
	private ProgressDialog dialog;

	private LayoutInflater inflater;
	/**
	 * Outcome code shared between the worker thread and hand: 0 means the server answered without
	 * a UserLoginResult, 1 means success, 2 means no response or an exception.
	 */
	private int Networkflag = 0;
	/**
	 * Sent to the server as ReturnDescription and then overwritten with the server's own
	 * description, which hand shows as a toast when Networkflag is 0.
	 */
	private String LoginResult = "";
	/**
	 * Rows of the help list, each a map with id, title, an HTML title1 and an arrow drawable;
	 * Helpadapter reads title and title1 by position.
	 */
	List<Map<String, Object>> mlist = new ArrayList<Map<String, Object>>();
	private Helpadapter adapter;

	/**
	 * Single holder field that getView reassigns for each row, so it only ever refers to the row
	 * being bound at that moment.
	 */
	private Holder holder = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		activityNotify = new WeakReference<Activity>(this);
		MyApplication.getInstance().addActivity(this);
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		InitUI();
		InitListView();
		IsSave();

	}

	private void InitUI() {
		txt_back = (TextView) findViewById(R.id.login_txt_back);
		btn_login = (Button) findViewById(R.id.tvBg_login);
		btn_login.setOnClickListener(new LoginClickListener());
		btn_register = (Button) findViewById(R.id.tvBg_register);
		btn_register.setOnClickListener(new LoginClickListener());
		mainLinerLayout = (LinearLayout) findViewById(R.id.main);
		// The root layout consumes touches so that a tap on empty space hides the soft keyboard.
		mainLinerLayout.setOnTouchListener(new MyListener());
		edit_username = (EditText) findViewById(R.id.edit_UserName);
		edit_pwd = (EditText) findViewById(R.id.edit_pwd);
		chk_savePwd = (CheckBox) findViewById(R.id.login_chk_savePwd);
		chk_saveName = (CheckBox) findViewById(R.id.login_chk_saveName);
		// Only the name checkbox gets a listener, so that unchecking it also unchecks the password
		// checkbox.
		chk_saveName.setOnCheckedChangeListener(new CheckBoxSelect());

	}

	/**
	 * 
	 * @Title: InitListView
	 * @Description: (初始化ListView显示)
	 */
	public void InitListView() {
		listview = (ListView) findViewById(R.id.loginlist);
		inflater = LayoutInflater.from(this);
		Map<String, Object> mMap = new HashMap<String, Object>();
		mMap.put("id", "1");
		mMap.put("title", "用户注册");
		// title1 is passed through Html.fromHtml, so the font tag here shows the text in grey
		// instead of the raw markup.
		mMap.put("title1", "<font color=\"#998989\">(享受更多的免费服务)</font>");
		mMap.put("PicAddress", R.drawable.common_list_item_arrow);
		mlist.add(mMap);

		Map<String, Object> mMap1 = new HashMap<String, Object>();
		mMap1.put("id", "2");
		mMap1.put("title", "找回账户密码");
		mMap1.put("title1", " ");
		mMap1.put("PicAddress", R.drawable.common_list_item_arrow);
		mlist.add(mMap1);

		Map<String, Object> mMap2 = new HashMap<String, Object>();
		mMap2.put("id", "3");
		mMap2.put("title", "客服服务热线");
		mMap2.put("title1", "<font color=\"#e93605\">400-000-0000</font>");
		mMap2.put("PicAddress", R.drawable.common_list_item_arrow);
		mlist.add(mMap2);

		adapter = new Helpadapter();
		listview.setAdapter(adapter);

		// 为ListView添加子项单击事件处理器
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent_register;
				Intent intent;
				// Positions match the insertion order of mlist: 0 registration, 1 password
				// recovery, 2 hotline.
				switch (position) {
				case 0:
					intent_register = new Intent(login.this, register.class);
					startActivity(intent_register);
					break;
				case 1:
					intent_register = new Intent(login.this,
							ForgotPwdFirst.class);
					startActivity(intent_register);
					break;
				case 2:
					intent = new Intent();
					// ACTION_DIAL opens the dialer with the number filled in and does not place
					// the call itself.
					intent.setAction("android.intent.action.DIAL");
					intent.setData(Uri.parse("tel:4000000000"));
					// 使用activity打开拨号界面
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					break;
				default:
					break;
				}

			}
		});
		txt_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent_back = new Intent(login.this,
						BackActivity.get());
				startActivity(intent_back);
				login.this.finish();
			}
		});
	}

	/**
	 * 
	 * @Title: Login
	 * @Description: 执行登陆交互操作
	 */
	public JSONObject Login(String UserName, String pwd) {
		// Returns the UserLoginResult object only on success and null otherwise, and callers read
		// Networkflag to tell the failure cases apart. When no network is found, only the dialog
		// is shown and Networkflag keeps the value it had before.
		JSONObject object = null;
		JSONObject jboj = null;
		// 判断是否有网络
		if (AutoUpdate.isNetworkAvailable(this)) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject paramObject = new JSONObject();
			try {
				paramObject.put("Name", UserName);
				paramObject.put("PassWord", MD5.LoginMD5Encrypt(pwd));
				paramObject.put("ReturnDescription", LoginResult);
				jboj = api.getPostObject("UserLogin", paramObject);
				if (jboj != null) {
					LoginResult = jboj.getString("ReturnDescription");
					// org.json stores a JSON null as JSONObject.NULL, which equals(null) matches,
					// so a present but null result is treated as code 0.
					if (jboj.get("UserLoginResult").equals(null)) {
						Networkflag = 0;// 表示说返回的信息是获取不到的
					} else {
						jboj = jboj.getJSONObject("UserLoginResult");
						Networkflag = 1;
						object = jboj;
					}
				} else
					Networkflag = 2;
			} catch (Exception e) {
				e.printStackTrace();
				Networkflag = 2;
				WrietSystemLog writLog = new WrietSystemLog();
				writLog.WriteLog("britenex.android", "login_login"
						+ e.getMessage());
			}
		} else {
			AutoUpdate.showNetWorkDialog(this);

		}
		return object;
	}

	/**
	 * 
	 * 处理登陆后的消息
	 * */
	private Handler hand = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The progress dialog was created in LoginClickListener before the thread started, so
			// it exists when this message arrives.
			dialog.cancel();
			switch (msg.what) {
			case 0:
				Toast.makeText(getApplicationContext(), LoginResult, 1000)
						.show();
				break;
			case 1:
				// A null value removes the key, so IsSave later finds null and leaves the matching
				// checkbox unchecked.
				SharedPreferences userInfo = getSharedPreferences("userinfo",
						0);
				if (chk_saveName.isChecked()) {
					userInfo.edit()
							.putString("name",
									edit_username.getText().toString())
							.commit();
				} else {
					userInfo.edit().putString("name", null).commit();
				}
				if (chk_savePwd.isChecked()) {
					userInfo.edit()
							.putString("password",
									edit_pwd.getText().toString()).commit();
				} else {
					userInfo.edit().putString("password", null).commit();
				}

				// 获取Class实例
				Intent intent = new Intent(login.this, BackActivity.get());
				// The login screen finishes before the target activity starts, so it is not left
				// on the back stack.
				login.this.finish();
				startActivity(intent);
				break;
			case 2:
				Toast.makeText(getApplicationContext(), "登录失败，请稍后重试", 1000)
						.show();
				break;
			}
		}
	};

	/**
	 * 判断是否已经保存了账号密码
	 * */
	private void IsSave() {
		SharedPreferences userInfo = getSharedPreferences("userinfo", 0);
		// Restores any name and password saved by hand and checks the boxes for the ones found, so
		// a key that was cleared leaves its box unchecked.
		if (userInfo != null) {
			String name = userInfo.getString("name", null);
			String pwd = userInfo.getString("password", null);
			if (name != null) {
				chk_saveName.setChecked(true);
				edit_username.setText(name);
			}
			if (pwd != null) {
				chk_savePwd.setChecked(true);
				edit_pwd.setText(pwd);
			}
		}
	}

	class LoginClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent intent_register;
			Animation anim;
			// Login is only attempted when the network is up and both fields are non-empty; each
			// empty field is shaken and reported with a toast, with the user name checked first.
			switch (v.getId()) {
			case R.id.tvBg_login:
				if (AutoUpdate.isNetworkAvailable(login.this)) {
					if (!edit_username.getText().toString().equals("")) {
						if (!edit_pwd.getText().toString().equals("")) {
							// 隐藏软键盘
							mInputMethodManager.hideSoftInputFromWindow(
									v.getWindowToken(), 0);
							dialog = new ProgressDialog(login.this);
							dialog.setMessage("正在登陆，请稍后...");
							// The dialog can be dismissed by the user, but the worker thread keeps
							// running and hand calls cancel on it again later.
							dialog.setCancelable(true);
							dialog.show();
							new Thread(r).start();
						} else {
							anim = AnimationUtils.loadAnimation(login.this,
									R.anim.edit_shake);
							edit_pwd.startAnimation(anim);
							Toast.makeText(login.this, "密码不能为空",
									Toast.LENGTH_LONG).show();
						}

					} else {
						anim = AnimationUtils.loadAnimation(login.this,
								R.anim.edit_shake);
						edit_username.startAnimation(anim);
						Toast.makeText(login.this, "用户名不能为空",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					AutoUpdate.showNetWorkDialog(login.this);
				}
				break;
			case R.id.tvBg_register:
				intent_register = new Intent(login.this, register.class);
				startActivity(intent_register);
				break;
			}
		}

	}

	/**
	 * 执行登陆操作
	 * */
	private Runnable r = new Runnable() {
		public void run() {
			// Runs on the thread started from the login button. The flag Login sets becomes
			// msg.what, so hand chooses its case from it after the global user has been
			// initialised on success.
			Message msg = hand.obtainMessage();
			JSONObject jboj = login.this.Login(edit_username.getText()
					.toString(), edit_pwd.getText().toString());
			if (jboj != null) {
				// 解析用户数据，并且初始化全局变量User,
				T_Users.InitUser(jboj);
			}
			msg.what = Networkflag;
			msg.sendToTarget();
		}
	};

	/**
	 * 
	 * 点击空白隐藏软键盘
	 * 
	 */
	class MyListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mInputMethodManager.hideSoftInputFromWindow(
						v.getWindowToken(), 0);
			}
			// Returning true consumes the touch, so the root layout receives the rest of the
			// gesture.
			return true;
		}

	}

	class CheckBoxSelect implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (!isChecked) {
				chk_savePwd.setChecked(false);
			}
		}

	}

	private class Helpadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int Item) {
			// Returns the position itself rather than the map in mlist.
			return Item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// New rows are inflated from loginlistitem and keep their Holder in the view tag,
				// so recycled rows skip the findViewById lookups.
				convertView = inflater.inflate(R.layout.loginlistitem, null);
				holder = new Holder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.title1 = (TextView) convertView.findViewById(R.id.title1);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.title.setText(mlist.get(position).get("title").toString());
			holder.title1.setText(Html.fromHtml(mlist.get(position)
					.get("title1").toString()));
			return convertView;
		}

	}

	class Holder {
		TextView title;

		TextView title1;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.getInstance().addActivity(activityNotify.get());

	}
}
