/*
 * Runs the last password-recovery step: it reads the flag, UserName and AuthNumber extras,
 * compares the typed code with AuthNumber on the device, and only on a match posts UserName and
 * flag to the server's "ResetUserPassword" call. When the result is non-negative, it sets
 * login.BackActivity and, for Flag 1 or 2, shows a success dialog whose confirm button finishes
 * this screen and opens login. The code field shows a grey hint when it is empty and clears that
 * hint when it gains focus. InitData runs only if the network is available in onCreate; otherwise
 * every field keeps its default.
 */
package britenex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPwdThree extends Activity {
	private LinearLayout layout_main;
	private EditText edit_AuthNumber;
	private Button btn_commit;
	private ProgressDialog dialog;
	private InputMethodManager mInputMethodManager;
	/**
	 * Flag stays 0 when InitData is skipped; it is then sent as PostType "0" and matches neither
	 * success-dialog branch.
	 */
	private int Flag = 0;
	private String UserName = "", AuthNumber = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpwd_three);
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "找回密码");
		MyApplication.getInstance().addActivity(this);
		// 初始化UI
		InitUI();
		//初始化监听器
		InitListener();
		if (AutoUpdate.isNetworkAvailable(ForgotPwdThree.this)) {
			// 初始化数据
			InitData();
		} else {
            AutoUpdate.showNetWorkDialog(ForgotPwdThree.this);
        }
	}

	private void InitData() {
		//获取intent中的数据
		Intent intent = getIntent();
		// The keys read here must match the extras the sender set; "flag" is read as an int and
		// the other two as strings.
		if(intent!=null){
			Bundle bundle = intent.getExtras();
			Flag = bundle.getInt("flag");
			UserName = bundle.getString("UserName");
			AuthNumber = bundle.getString("AuthNumber");
		}
	}

	private void InitUI() {
		layout_main = (LinearLayout) findViewById(R.id.forgotpws_three_layout_content);
		edit_AuthNumber = (EditText) findViewById(R.id.forgotpwd_three_edit_AuthNumber);
		btn_commit = (Button) findViewById(R.id.forgotpwd_three_btn_commit);
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private void InitListener() {
		layout_main.setOnClickListener(new click());
		btn_commit.setOnClickListener(new click());
		edit_AuthNumber.setOnFocusChangeListener(new editfouse());
	}
	/**
	 * 检查输入框的焦点事件
	 * 
	 * @param id
	 *            需要检测的控件的ID
	 * @param AdsString
	 *            提示语的ID
	 * @param hasFocus
	 *            获取/失去焦点标志
	 */
	private void CheckEditFocus(int id, int AdsString, Boolean hasFocus) {
		// On gaining focus, the field is cleared and turned black only if it still shows the hint.
		// On losing focus, an empty field gets the hint back in grey rgb(204,204,204). For
		// example, a user who focuses, types nothing and leaves sees the hint text again in grey.
		EditText edit = (EditText) findViewById(id);
		if (hasFocus) {
			if (edit.getText().toString()
					.equals(getResources().getString(AdsString))) {
				edit.setTextColor(Color.BLACK);
				edit.setText("");
			}
		} else {
			if (edit.getText().toString().equals("")) {
				// This is the setText(int) overload, so the string resource is loaded rather than
				// the number shown.
				edit.setText(AdsString);
				edit.setTextColor(Color.rgb(204, 204, 204));
			}
		}
	}
	protected Boolean CheckAuthNumber(){
		// Exact and case-sensitive, with no trimming: "1234 " does not match "1234", and hint text
		// left in the field is compared as it stands.
		if(edit_AuthNumber.getText().toString().equals(AuthNumber)){
			return true;
		}
		return false;
	}
	class editfouse implements View.OnFocusChangeListener {

		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.forgotpwd_three_edit_AuthNumber:
				CheckEditFocus(R.id.forgotpwd_three_edit_AuthNumber,
						R.string.forgotpwd_three_string_AuthNumberexplan,
						hasFocus);
				break;
			}

		}
	}
	class click implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.forgotpwd_three_btn_commit:
                if(AutoUpdate.isNetworkAvailable(ForgotPwdThree.this)){
				if(CheckAuthNumber()){
					// The dialog is created before execute because onPostExecute cancels it.
					dialog = new ProgressDialog(ForgotPwdThree.this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.show();
					new ResetUserPasswordTask().execute("");
				}else{
					Toast.makeText(getApplicationContext(), "验证码错误", 1000).show();
				}} else {
                    AutoUpdate.showNetWorkDialog(ForgotPwdThree.this);
                }
				break;
			case R.id.forgotpws_three_layout_content:
				// 隐藏软件盘
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						0);
				break;
			}
		}
	}
	//重置密码 异步线程
	class ResetUserPasswordTask extends AsyncTask<String, Integer, Integer>{
		/**
		 * Both a null reply and a JSONException set -1 with a retry message, so either one ends in
		 * the "操作失败" toast.
		 */
		int tmpFlag = -1;
		String ReturnDescription = "";
		 @Override
			protected Integer doInBackground(String... params) {
             if(AutoUpdate.isNetworkAvailable(ForgotPwdThree.this)){
				try{
					//封装请求参数
					JSONObject param = new JSONObject();
					JsonDataGetApi api = new JsonDataGetApi();
					param.put("UserName", UserName);
					// Flag is sent as its decimal string, for example 2 becomes "2".
					param.put("PostType", Flag+"");
					param.put("ReturnDescription", ReturnDescription);
					JSONObject obj = api.getPostObject("ResetUserPassword", param);
					if(obj != null){
						tmpFlag = obj.getInt("ResetUserPasswordResult");
						ReturnDescription = obj.getString("ReturnDescription");
					}else{
						tmpFlag = -1;
						ReturnDescription ="连接失败,请稍后重试";
					}
				}catch(JSONException e){
					tmpFlag = -1;
					ReturnDescription ="操作失败,请稍后重试";
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.android", "forgotpwdthree_resetuerpasswordTask"+e.getMessage());
				}} else { AutoUpdate.showNetWorkDialog(ForgotPwdThree.this);}
				// Always returns null; the outcome travels through tmpFlag and ReturnDescription.
				return null;
			}
		 protected void onPostExecute(Integer result) {
		        dialog.cancel();
		        // Any non-negative server result counts as success, 0 included.
		        if(tmpFlag >= 0){
		        	// Set here for every success, even when Flag is neither 1 nor 2 and no dialog
		        	// is shown; the confirm handlers set it again before leaving.
		        	login.BackActivity = new WeakReference<Class<?>>(mainActivity.class);
		        	if(Flag == 1){//邮件找回
		        		new CustomDialog().succesDialog("操作成功，请注意查收箱", ForgotPwdThree.this, new CustomDialog.BtnClick() {
							@Override
							public void Cancel() {}
							@Override
							public void Confirm() {
								login.BackActivity = new WeakReference<Class<?>>(mainActivity.class);
								Intent intent = new Intent(ForgotPwdThree.this,login.class);
								// Confirm closes this activity before opening login, while Cancel
								// does nothing and leaves the user on this screen.
								ForgotPwdThree.this.finish();
								ForgotPwdThree.this.startActivity(intent);
							}
						});
		        	}else if(Flag == 2){//短信找回
		        		new CustomDialog().succesDialog("操作成功，请注意查短信", ForgotPwdThree.this, new CustomDialog.BtnClick() {
							@Override
							public void Cancel() {}
							@Override
							public void Confirm() {
								login.BackActivity = new WeakReference<Class<?>>(mainActivity.class);
								Intent intent = new Intent(ForgotPwdThree.this,login.class);
								ForgotPwdThree.this.finish();
								ForgotPwdThree.this.startActivity(intent);
							}
						});
			        }
		          
		        }else{
		        	Toast.makeText(getApplicationContext(), "操作失败", 1000).show();
		        }
		     }
		}
	@Override
	public void onRestart() {
		// Repeats the login check and registration from onCreate but does not re-read the intent
		// data.
		super.onRestart();
		CheckLogin.check(new WeakReference<Activity>(this),
				new WeakReference<Class<?>>(login.class), "找回密码");
		MyApplication.getInstance().addActivity(this);
	}
}
