/*
 * Lets a logged-in user change their password. onCreate checks the network and the login state,
 * then wires the views. A commit tap runs CheckData, which validates the fields locally and
 * compares an MD5 hash of the old password with the hash cached in T_Users. If that passes,
 * CommitData shows the progress dialog and starts MyTask, which posts the old and new hashes to
 * the "EditUersPwd" service. On success the cached hash is replaced and a success dialog closes
 * the activity. The dialog field and the task's resultFlag carry state from the click to
 * onPostExecute.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MD5;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Member_ChangePwd extends Activity {

	private EditText edit_old;
	private EditText edit_new;
	private EditText edit_confirm;
	private LinearLayout layout;
	private Button btn_commit;
	private InputMethodManager mInputMethodManager;
	/**
	 * Created fresh for each submission in CommitData and cancelled in MyTask.onPostExecute, so it
	 * must be assigned before the task starts.
	 */
	private ProgressDialog dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_changepwd);
		
		MyApplication.getInstance().addActivity(this);
		
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"修改密码");
		Menu.InitMenu(this,"MemberCenter");
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		if(AutoUpdate.isNetworkAvailable(this))
		{
			// An id above zero is treated as logged in. Otherwise login.BackActivity records this
			// class so the login screen can come back here, and this activity finishes before
			// login starts.
			if(T_Users.get_id()>0)
			{
				// InitUI must run first because InitListener attaches listeners to the views it
				// looks up.
				InitUI();
				InitListener();
			}
			else
			{
				login.BackActivity=new WeakReference<Class<?>>(Member_ChangePwd.class);
				Intent i_login=new Intent(Member_ChangePwd.this,login.class);
				finish();
				startActivity(i_login);
			}
		}
		else
		{
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	
	private void InitUI()
	{
		mInputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		layout=(LinearLayout)findViewById(R.id.member_changepwd_layout_main);
		edit_old=(EditText)findViewById(R.id.member_changepwd_edit_old);
		edit_new=(EditText)findViewById(R.id.member_changepwd_edit_new);
		edit_confirm=(EditText)findViewById(R.id.member_changepwd_edit_confirmnew);
		btn_commit=(Button)findViewById(R.id.member_changepwd_btn_commit);
	}
	
	private void InitListener()
	{
		layout.setOnClickListener(new onclick());
		btn_commit.setOnClickListener(new onclick());
	}
	
	/**
	 * Rules are checked in order and only the first failure is reported. For example, a filled old
	 * password with the new one "12345" (length 5) fails the 6 to 12 inclusive length rule, and
	 * the confirm field is never compared.
	 */
	private Boolean CheckData()
	{
		Boolean CheckFlag=true;
		Animation amin=AnimationUtils.loadAnimation(this, R.anim.edit_shake);
		if (edit_old.getText().toString().equals("")) {
			edit_old.startAnimation(amin);
			Toast.makeText(getApplicationContext(), "请填写原始密码", 1000).show();
			CheckFlag=false;
		}
		else if (edit_new.getText().length()<6||edit_new.getText().length()>12) {
			edit_new.startAnimation(amin);
			Toast.makeText(getApplicationContext(), "密码长度必须在6-12个之间", 1000).show();
			CheckFlag=false;
		}
		else if (!edit_new.getText().toString().equals(edit_confirm.getText().toString())) {
			edit_new.startAnimation(amin);
			Toast.makeText(getApplicationContext(), "两次输入密码不一致", 1000).show();
			CheckFlag=false;
		}
		else {
			// compare the hashed input with the stored password hash
			String InPwd=MD5.LoginMD5Encrypt(edit_old.getText().toString().trim()).toUpperCase(),Pwd=T_Users.get_Password().trim().toUpperCase();
			// Both sides are trimmed and uppercased, so a hex hash stored in lower case still
			// matches.
			if(!InPwd.equals(Pwd))
			{
				Toast.makeText(getApplicationContext(), "原始密码不正确", 1000).show();
				CheckFlag=false;
			}
		}
		return CheckFlag;
	}
	
	private void CommitData()
	{
		if(CheckData())
		{
			dialog=new ProgressDialog(this);
			dialog.setMessage("正在提交,请稍后...");
			dialog.show();
			// The string argument is ignored by doInBackground.
			new MyTask().execute("");
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"修改密码");
		MyApplication.getInstance().addActivity(this);
		
		if(AutoUpdate.isNetworkAvailable(this))
		{
			if(T_Users.get_id()<=0)
			{
				login.BackActivity=new WeakReference<Class<?>>(Member_ChangePwd.class);
				Intent i_login=new Intent(Member_ChangePwd.this,login.class);
				finish();
				startActivity(i_login);
			}
		}
		else
		{
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	
	class MyTask extends AsyncTask<String, Integer, String>
	{
		/**
		 * Stays -1, meaning failure, unless the service replies with a result code.
		 */
		private int resultFlag=-1;
		@Override
		protected String doInBackground(String... params) {
			JsonDataGetApi apiPost=new JsonDataGetApi();
			JSONObject post=new JSONObject();
			// Stays empty when there is no response or an exception is thrown, and onPostExecute
			// treats empty as a failed call.
			String ReturnStr="";
			try {
				post.put("ID", T_Users.get_id());
				post.put("UserName", T_Users.getName());
				post.put("Pwd", MD5.LoginMD5Encrypt(edit_old.getText().toString()));
				post.put("NewPwd", MD5.LoginMD5Encrypt(edit_new.getText().toString()));
				// Sent with an empty value. The response's field of the same name is read back as
				// the message shown to the user.
				post.put("ReturnDescription", "");
				
				JSONObject newJSONObject=apiPost.getPostObject("EditUersPwd", post);
				if(newJSONObject!=null)
				{
					resultFlag=newJSONObject.getInt("EditUersPwdResult");
					ReturnStr=newJSONObject.getString("ReturnDescription");
				}
			} catch (Exception e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_changepwd_mytask:"+e.getMessage());
			}
			
			return ReturnStr;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			// An empty description is handled as an error even if resultFlag was set, so a
			// successful reply without text still shows the retry toast.
			if(result.equals(""))
			{
				Toast.makeText(getApplicationContext(), "操作异常，请稍后重试", 1000).show();
			}
			else
			{
				// A non-negative code means success. Otherwise the server's description is shown
				// in an error dialog.
				if(resultFlag>=0)
				{
					// Stores the new hash in the same uppercase form CheckData compares against,
					// so a second change in this session checks the new password.
					T_Users.set_Password(MD5.LoginMD5Encrypt(edit_new.getText().toString().trim()).toUpperCase());
					new CustomDialog().succesDialog("修改成功", Member_ChangePwd.this, new CustomDialog.BtnClick() {
						
						@Override
						public void Confirm() {
							finish();
						}
						
						@Override
						public void Cancel() {
							
						}
					});
				}
				else
				{
					new CustomDialog().errorDialog(result, Member_ChangePwd.this);
				}
			}
		}
	}
	
	/**
	 * One listener serves both the background layout and the commit button. Tapping the layout
	 * only hides the soft keyboard.
	 */
	private class onclick implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.member_changepwd_layout_main:
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			case R.id.member_changepwd_btn_commit:
				if(AutoUpdate.isNetworkAvailable(Member_ChangePwd.this))
				{
					if(T_Users.get_id()>0)
					{
						CommitData();
					}
					else
					{
						// Unlike onCreate, this activity is not finished here, so after logging in
						// the user lands back on this form.
						login.BackActivity=new WeakReference<Class<?>>(Member_ChangePwd.class);
						Intent i_login=new Intent(Member_ChangePwd.this,login.class);
						startActivity(i_login);
					}
				}
				else
				{
					AutoUpdate.showNetWorkDialog(Member_ChangePwd.this);
				}
				break;
			}
		}
	}
}
