/*
 * Full-screen splash that opens mainActivity after about one second while it sets up defaults and
 * may log in through an agent. On create it reads a channel number from the app's metadata into
 * Const.CPS_ID, sets missing settings to 1, and stores agentName and an encrypted JSON string when
 * the launching intent carries them. A sleeping thread posts to welcomePage, which starts
 * mainActivity; separately, any message to callbackHander starts agentLoginTask on a new thread.
 * That task fetches a sign key, decrypts argJson with it, logs in with the decoded credentials and
 * records the outcome in the static FALG.
 */
package britenex.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.des3.md3des;
import britenex.myClass.AutoUpdate;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends Activity {
	/**
	 * Set true only after a successful agent login and false on the failure paths; being static,
	 * it outlives this activity instance.
	 */
	public static boolean FALG = false;
	private MySharedPreference shardprefess;
	public int versionCode = 0; // 当前程序的版本号
	public String versionName = ""; // 当前版本名字
	public static JSONObject agentUserInfo = null; // 记录用户代理登陆信息
	public static String agentName = ""; // 代理的商家名称
	public static String argJson = ""; // 记录用户登陆信息的json字符串

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome);
		MyApplication.getInstance().addActivity(this);
		initCpsId();
		InitShardPreference();
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Only json is null-checked; agentName is read first, so if it is missing the toString
		// throws, neither static is updated and FALG becomes false.
		if (bundle != null && bundle.get("json") != null) {
			try {
				agentName = bundle.get("agentName").toString();
				argJson = bundle.get("json").toString();
			} catch (Exception e) {
				FALG = false;
				e.printStackTrace();
			}
		}
		// The background thread sleeps 1000 ms, then posts to welcomePage, whose handler runs on
		// the main thread and starts mainActivity.
		Runnable run = new Runnable() {
			public void run() {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				welcomePage.sendEmptyMessage(0);
			}
		};

		Thread t = new Thread(run);
		t.start();

		// The return value is unused here; the work continues through callbackHander.
		AutoUpdate.isNetworkAvailable(this, callbackHander);
	}

	private void initCpsId() {
		try {
			ApplicationInfo appInfo = this.getPackageManager()
					.getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
			// The metadata value loses its Const.CPS_STR prefix and the rest is parsed, e.g.
			// CPS_STR followed by "12" gives 12; missing metadata or a non-numeric rest ends in
			// the catch with -1.
			String msg = appInfo.metaData.getString("UMENG_CHANNEL");// 渠道号
			msg = msg.replace(Const.CPS_STR, "");
			Const.CPS_ID = Integer.parseInt(msg);
		} catch (Exception e) {
			e.printStackTrace();
			Const.CPS_ID = -1;
			Log.i("", "\tConst.CPS_ID = -1;");
		}

	}

	private Handler welcomePage = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setWelcomeTime();
		}
	};

	/*
	 * 欢迎页结束后进入主界面
	 */
	private void setWelcomeTime() {
		Intent intent2 = new Intent(this, mainActivity.class);
		startActivity(intent2);
	}

	/**
	 * 代理登录
	 * */
	public JSONObject AgentUserLogin(String agentName, String agentPassword,
			String agentUserName) {
		// Returns the AgentUserLoginResult object, or null when there is no reply, that field is
		// JSON null, or anything throws.
		JSONObject jboj = null;
		JsonDataGetApi api = new JsonDataGetApi();
		JSONObject paramObject = new JSONObject();
		try {
			String LoginResult = "";
			paramObject.put("agentName", agentName);
			paramObject.put("agentPassword", agentPassword);
			paramObject.put("agentUserName", agentUserName);
			paramObject.put("msg", LoginResult);

			jboj = api.getPostObject("AgentUserLogin", paramObject);
			if (jboj != null) {
				LoginResult = jboj.getString("msg");
				// org.json's NULL sentinel equals null, so this detects an explicit JSON null
				// result; a missing key throws instead and ends in the catch.
				if (jboj.get("AgentUserLoginResult").equals(null)) {
					jboj = null;
				} else {
					jboj = jboj.getJSONObject("AgentUserLoginResult");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			jboj = null;
			new WrietSystemLog().WriteLog("britenex.android", "agentUserLogin "
					+ e.getMessage());
		}
		return jboj;
	}

	private Runnable agentLoginTask = new Runnable() {

		@Override
		public void run() {
			JSONObject j = null;
			try {
				// Skipped entirely when the intent supplied no agentName.
				if (!agentName.equals("")) {
					JsonDataGetApi api = new JsonDataGetApi();
					JSONObject paramObject = new JSONObject();
					paramObject.put("agentName", agentName);
					j = api.getPostObject("GetAngetSignKey", paramObject);
					// 响应中包含签名密钥，日志只记录是否取到
					Log.i("Runnable", "jboj=" + (j != null));
					if (j != null) {
						String agentSignKey = j
								.getString("GetAngetSignKeyResult");
						// The server's sign key is the key md3des.de3des uses to turn argJson into
						// JSON, and argJson is overwritten with the decrypted text.
						argJson = md3des.de3des(argJson, agentSignKey);
						agentUserInfo = new JSONObject(argJson);
						if (agentUserInfo != null) {
							try {
								String agentName = agentUserInfo
										.getString("agentName");
								String agentPassword = agentUserInfo
										.getString("agentPassword");
								// The decoded memberId is what is passed as agentUserName.
								String agentUserName = agentUserInfo
										.getString("memberId");
								j = AgentUserLogin(agentName, agentPassword,
										agentUserName);
								if (j == null) {
									FALG = false;
								} else {
									T_Users.InitUser(j);
									FALG = true;
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (JSONException e) {
				FALG = false;
				e.printStackTrace();
			}
			// A what=0 message is posted to handle at the end whether or not a login ran; handle
			// only calls super.
			Message msg = handle.obtainMessage();
			msg.what = 0;
			msg.sendToTarget();

		}
	};
	private Handler handle = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	/**
	 * Any message here starts agentLoginTask on a fresh thread, so its network calls stay off the
	 * main thread.
	 */
	private Handler callbackHander = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			new Thread(agentLoginTask).start();
		}
	};

	protected void onRestart() {
		super.onRestart();
		// On restart the same check runs with the same callback, so agent login can run again;
		// without network a dialog is shown instead.
		if (!AutoUpdate.isNetworkAvailable(this, callbackHander)) {
			AutoUpdate.showNetWorkDialog1(this);
		}
	}

	// 点击返回键退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back exits the whole app through MyApplication.exit and consumes the event; other keys
		// get default handling.
		boolean bRet = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MyApplication.getInstance().exit();
			break;
		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}
		return bRet;
	}

	private void InitShardPreference() {
		shardprefess = MySharedPreference.getInstance();
		SharedPreferences.Editor edit = shardprefess.GetPreferenceEditor("Set",
				Activity.MODE_PRIVATE, this);
		// Each of the four settings is set to 1 when its stored value is below 0, and all changes
		// are written by the single commit at the end.
		if (shardprefess.GetPreferenceInt("Set", "SendEmail",
				Activity.MODE_PRIVATE, this) < 0) {
			edit.putInt("SendEmail", 1);
		}
		// 是否接收手机短信
		if (shardprefess.GetPreferenceInt("Set", "SendSMS",
				Activity.MODE_PRIVATE, this) < 0) {
			edit.putInt("SendSMS", 1);
		}
		// 是否震动
		if (shardprefess.GetPreferenceInt("Set", "VibrateSelect",
				Activity.MODE_PRIVATE, this) < 0) {
			edit.putInt("VibrateSelect", 1);
		}
		// 是否摇一摇快选
		if (shardprefess.GetPreferenceInt("Set", "ShakeRandom",
				Activity.MODE_PRIVATE, this) < 0) {
			edit.putInt("ShakeRandom", 1);
		}
		edit.commit();
	}
}
