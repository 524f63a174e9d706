/*
 * Runs the first password-recovery step: it takes a user name, checks it is filled in, then asks
 * the server's "CheckUserName" call about it on a background task. The integer the server returns
 * picks one of three outcomes: an error toast, a toast saying no phone or email is bound, or
 * ForgotPwdTwo opened with that integer and the user name as extras. Taps on the outer layout hide
 * the soft keyboard. The progress dialog is created in the click handler just before the task
 * starts, and the task's onPostExecute cancels it, so the task depends on that click path running
 * first.
 */
package britenex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import britenex.Server.JsonDataGetApi;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ForgotPwdFirst extends Activity {
	private LinearLayout layout_main;
	private EditText edit_name;
	private Button btn_commit;
	private InputMethodManager mInputMethodManager;
	private Animation anim = null;
	private ProgressDialog dialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpwd_first);
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "找回密码");
		MyApplication.getInstance().addActivity(this);
		// 初始化UI
		InitUI();
		// 初始化事件监听器
		InitListener();
        if(!AutoUpdate.isNetworkAvailable(this)){AutoUpdate.showNetWorkDialog(this);}
	}

	private void InitUI() {
		layout_main = (LinearLayout) findViewById(R.id.forgotpws_first_layout_content);
		edit_name = (EditText) findViewById(R.id.forgotpws_first_edit_name);
		btn_commit = (Button) findViewById(R.id.forgotpws_first_btn_commit);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void InitListener() {
		anim = AnimationUtils.loadAnimation(this, R.anim.edit_shake);
		btn_commit.setOnClickListener(new onclick());
		layout_main.setOnClickListener(new onclick());
	}

	/**
	 * Treats the field as unfilled when it is empty or still holds the
	 * forgotpwd_first_string_nameexplan hint text, so a field showing only the hint fails the
	 * check just like an empty one.
	 */
	private Boolean CheckData() {
		if (edit_name.getText().toString().equals("")
				|| edit_name.getText()
						.toString()
						.equals(getResources().getString(
								R.string.forgotpwd_first_string_nameexplan))) {
			return false;
		}
		return true;
	}

	/**
	 * One listener class serves both the layout and the commit button and branches on the clicked
	 * view's id.
	 */
	class onclick implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.forgotpws_first_layout_content:
				// 隐藏软件盘
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						0);
				break;
			case R.id.forgotpws_first_btn_commit:
                if(AutoUpdate.isNetworkAvailable(ForgotPwdFirst.this)){
				if (CheckData()) {
					// The dialog field must be set before execute, because onPostExecute cancels
					// it without a null check.
					dialog = new ProgressDialog(ForgotPwdFirst.this);
					dialog.setMessage("正在检测，请稍后...");
					dialog.show();
					new CheckUserTask().execute("");

				} else {
					edit_name.startAnimation(anim);
					Toast.makeText(getApplicationContext(), "请填写用户名", 1000).show();
				}} else {
                    AutoUpdate.showNetWorkDialog(ForgotPwdFirst.this);
                }
				break;
			default:
				break;
			}
		}
	}

	class CheckUserTask extends AsyncTask<String, Integer, String> {
		/**
		 * Stays -1 unless a non-null server reply supplies CheckUserNameResult, and onPostExecute
		 * reads -1 as failure.
		 */
		int flag = -1;
		String returndescription = "";

		@Override
		protected String doInBackground(String... params) {
            if(AutoUpdate.isNetworkAvailable(ForgotPwdFirst.this)){
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject jboj = null;
			JSONObject paramObject = new JSONObject();
			try {
				paramObject.put("UserName", edit_name.getText().toString());
				// Sent as an empty string, because the field is only filled in from the reply.
				paramObject.put("ReturnDescription", returndescription);
				jboj = api.getPostObject("CheckUserName", paramObject);
				if (jboj != null) {
					// If getInt succeeds and getString then throws, flag keeps the server value
					// while returndescription stays empty.
					flag = jboj.getInt("CheckUserNameResult");
					returndescription = jboj.getString("ReturnDescription");
				}
			} catch (Exception e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.android",
						"forgotpwdfirst_CheckUserTask" + e.getMessage());
			}} else {AutoUpdate.showNetWorkDialog(ForgotPwdFirst.this);}

			// onPostExecute ignores this value and reads the flag field instead.
			return returndescription;
		}

		protected void onPostExecute(String result) {
			dialog.cancel();
			// 4 is the only server value singled out; any other value besides -1, such as 1 or 2,
			// goes to ForgotPwdTwo unchanged as the "flag" extra.
			if (flag == -1) {
				Toast.makeText(getApplicationContext(), "验证失败，请稍后重试", 0).show();
			} else if (flag == 4) {
				Toast.makeText(getApplicationContext(), "您还未绑定手机或邮箱，无法使用此功能",
						0).show();
			} else {
				Intent intent = new Intent(ForgotPwdFirst.this,
						ForgotPwdTwo.class);
				intent.putExtra("flag", flag);
				intent.putExtra("UserName", edit_name.getText().toString());
				startActivity(intent);
			}
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Repeats the login check and activity registration from onCreate each time the activity
		// comes back from the stopped state.
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "找回密码");
		MyApplication.getInstance().addActivity(this);
	}

}
