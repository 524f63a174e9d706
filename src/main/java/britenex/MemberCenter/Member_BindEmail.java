/*
 * Android screen that lets a logged-in user bind an email address, or replace the one already
 * bound, after proving they received a code sent to it. On creation or restart it checks the
 * network and login, then CheckEmail sets flag from the stored email and InitLayout shows either
 * the read-only bound address or the entry form. Requesting a code validates the address, stores a
 * fresh code in authMember and the target in authEmail, and mails it with SendEmailTask. Commit
 * compares the typed code and address with those fields before myTask posts the change; on success
 * the local email is updated and the layout re-derived.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.RandomNumber;
import britenex.myClass.Regexp;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.myHelper;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 绑定或修改邮箱界面
 * @remark 这里一定要判断用户是否已经登录
 *
 */
public class Member_BindEmail extends Activity {
	/**
	 * Views found in InitUI; every later method assumes InitUI has run, so it must precede
	 * InitLinstener and InitLayout.
	 */
	private EditText edit_IsBindemail,edit_email,edit_auth;
	private Button btn_alert,btn_auth,btn_commit;
	private LinearLayout layout_content,layout_IsBind,layout_Alert,layout_auth;
	private TextView txt_title;
	private InputMethodManager mInputMethodManager;
	/**
	 * True when the user already has a non-empty stored email; InitLayout reads it to choose the
	 * bound view or the entry form, and the modify button clears it to force the form.
	 */
	private Boolean flag=false;
	/**
	 * Code most recently generated by GetValidNumber; empty until a code is requested, and commit
	 * refuses while it is empty.
	 */
	private String authMember="";
	private String authEmail="";//验证码发送到的邮箱
	private ProgressDialog dialog;
	/**
	 * Order matters: the views are bound before listeners are attached, and the layout is chosen
	 * only when the network is up and T_Users reports a positive id.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.member_bindemail);
		 MyApplication.getInstance().addActivity(this);//加入队列，以便管理
		 CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"邮箱绑定");//验证是否已经登录，否则先跳到登录画面
		 Menu.InitMenu(this,"MemberCenter");//自定义菜单响应
		 this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//设置输入法隐藏
		 InitUI();
		 InitLinstener();
		 if(!AutoUpdate.isNetworkAvailable(this))
		 {
			 AutoUpdate.showNetWorkDialog(this);
		 }
		 else
		 {
			 if(T_Users.get_id()>0)//判断用户是否已经登录
			 {
				 CheckEmail();
			 }
			 else
			 {
				 // Records this class in login.BackActivity, then finishes this screen and opens
				 // the login screen.
				 login.BackActivity=new WeakReference(Member_BindEmail.class);
				 	final Intent intent = new Intent(this, login.class);
					finish();
					startActivity(intent);
			 }
		 }
	}
	/**
	 * 初始画面
	 */
	private void InitUI()
	{
		mInputMethodManager = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);//输入法手动隐藏
		txt_title=(TextView)findViewById(R.id.member_bindemail_txt_title);
		edit_IsBindemail=(EditText)findViewById(R.id.member_bindemail_edit_IsBindemail);
		edit_email=(EditText)findViewById(R.id.member_bindemail_edit_email);
		edit_auth=(EditText)findViewById(R.id.member_bindemail_edit_auth);
		btn_alert=(Button)findViewById(R.id.member_bindemail_btn_Alert);
		btn_auth=(Button)findViewById(R.id.member_bindemail_btn_auth);
		btn_commit=(Button)findViewById(R.id.member_bindemail_btn_commit);
		layout_content=(LinearLayout)findViewById(R.id.member_bindemail_layout_content);
		layout_IsBind=(LinearLayout)findViewById(R.id.member_bindemail_layout_IsBind);
		layout_Alert=(LinearLayout)findViewById(R.id.member_bindemail_layout_alert);
		layout_auth=(LinearLayout)findViewById(R.id.member_bindemail_layout_auth);
	}
	/**
	 * 给控件添加监听事件
	 */
	private void InitLinstener()
	{
		// The content area gets a click listener so that tapping outside the fields hides the soft
		// keyboard.
		layout_content.setOnClickListener(new onclick());
		btn_commit.setOnClickListener(new onclick());
	}
	/**
	 * 判断邮箱是否存在
	 */
	private void CheckEmail()
	{
		// An empty stored email counts as unbound; for example "" gives flag=false and the entry
		// form.
		if(T_Users.getEmail().length()>0){flag=true;} else flag=false;
		InitLayout();
	}
	/**
	 * 初始化显示画面
	 */
	private void InitLayout()
	{
		// Bound view: the old address is shown non-focusable and the code and commit controls are
		// hidden, leaving only the modify button active.
		if(flag)//已经绑定，则显示原来的邮箱
		{
			txt_title.setText(R.string.member_bindemail_string_isBind);
			edit_IsBindemail.setText(T_Users.getEmail().toString());
			edit_IsBindemail.setFocusable(false);
			layout_Alert.setVisibility(LinearLayout.GONE);
			layout_auth.setVisibility(LinearLayout.GONE);
			layout_IsBind.setVisibility(LinearLayout.VISIBLE);
			btn_commit.setVisibility(Button.GONE);
			btn_alert.setOnClickListener(new onclick());//点击修改按钮以后，就可以修改邮箱了
		}
		else//没有绑定，则显示绑定画面
		{
			// Unbound view: the entry and code rows are shown and the placeholder focus handlers
			// and code button are wired here, so they exist only once this branch has run.
			layout_Alert.setVisibility(LinearLayout.VISIBLE);
			layout_auth.setVisibility(LinearLayout.VISIBLE);
			layout_IsBind.setVisibility(LinearLayout.GONE);
			btn_commit.setVisibility(Button.VISIBLE);
			edit_email.setOnFocusChangeListener(new editFocus());
			edit_auth.setOnFocusChangeListener(new editFocus());
			btn_auth.setOnClickListener(new onclick());	

		}
	}

	/**
	 * 点击事件
	 */
	private class onclick implements View.OnClickListener {
		/**
		 * One listener class serves every clickable view, dispatching on the view id.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.member_bindemail_layout_content:
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			// Switching to the form just clears flag and redraws; the stored email is unchanged
			// until a commit succeeds.
			case R.id.member_bindemail_btn_Alert:
				flag=false;
				InitLayout();//初始化显示画面
				break;

			case R.id.member_bindemail_btn_auth:
				// The address must match the pattern before a code is sent; on failure the field
				// shakes and a toast is shown, and no code is generated.
				if(!Regexp.isHardRegexpValidate(edit_email.getText().toString(), "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
				{
					Animation anim = AnimationUtils.loadAnimation(Member_BindEmail.this, R.anim.edit_shake);
					edit_email.startAnimation(anim);
					Toast.makeText(getApplicationContext(), "邮箱输入有误", 1000).show();
				}
				else
				{
					SendEmail();
				}

				break;
				
			case R.id.member_bindemail_btn_commit:
				//提交前验证邮箱格式
				if(!AutoUpdate.isNetworkAvailable(Member_BindEmail.this))
				{
					AutoUpdate.showNetWorkDialog(Member_BindEmail.this);
				}
				else
				{
					 // Network and login are re-checked at commit time because the session may
					 // have ended since the screen opened.
					 if(T_Users.get_id()>0)//判断用户是否已经登录
					 {
						 if(!Regexp.isHardRegexpValidate(edit_email.getText().toString(), "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*"))
							{
								Animation anim = AnimationUtils.loadAnimation(Member_BindEmail.this, R.anim.edit_shake);
								edit_email.startAnimation(anim);
								Toast.makeText(getApplicationContext(), "邮箱输入有误", 1000).show();
							}
							else
							{
								// All four must hold: a code was generated, one was typed, they
								// are equal, and the address is still the one the code was mailed
								// to, so editing the address after sending forces a new code.
								if(authMember.length()>0 && edit_auth.getText().toString().length()>0 && edit_auth.getText().toString().equals(authMember) && edit_email.getText().toString().equals(authEmail))
								{
									dialog = new ProgressDialog(Member_BindEmail.this);
									dialog.setMessage("正在提交，请稍后...");
									dialog.show();//显示对话框
									// The task reads the address when it is constructed, so later
									// edits to the field do not affect this submission.
									new Member_BindEmail.myTask().execute("");
								}
								else
								{
									Toast.makeText(Member_BindEmail.this,"验证码输入错误",1000).show();
								}
								
							}		 
					 }
					 else
					 {
						 login.BackActivity=new WeakReference(Member_BindEmail.class);
						 	final Intent intent = new Intent(Member_BindEmail.this, login.class);
							finish();
							startActivity(intent);
					 }	
				}

				break;
			default:
				break;
			}	
		}

	}
	/**
	 * 光标监听事件
	 */
	private class editFocus implements View.OnFocusChangeListener {
		/**
		 * Gives each field placeholder behaviour: on focus a field still showing its hint string
		 * is cleared and turned black; on blur an empty field is refilled with the hint in grey.
		 */
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The view id is compared numerically against each field's id to decide which field
			// changed focus.
			double id=Double.parseDouble(""+v.getId());
			if(hasFocus)
			{

					if(id==edit_email.getId())
					{
						if((""+edit_email.getText()).equals(getResources().getString(R.string.member_bindemail_string_getemail)))
						{
							edit_email.setTextColor(Color.BLACK);
							edit_email.setText("");
						}
						
					}
					else if(id==edit_auth.getId())
					{
						if((""+edit_auth.getText()).equals(getResources().getString(R.string.member_bindemail_string_writeauth)))
						{
							edit_auth.setTextColor(Color.BLACK);
							edit_auth.setText("");
						}
					}

			}
			else
			{
				if(id==edit_email.getId())
				{
					if((""+edit_email.getText()).equals(""))
					{
						edit_email.setTextColor(Color.rgb(204, 204, 204));
						edit_email.setText(R.string.member_bindemail_string_getemail);
					}
				}
				else if(id==edit_auth.getId())
				{
					if((""+edit_auth.getText()).equals(""))
					{
						edit_auth.setTextColor(Color.rgb(204, 204, 204));
						edit_auth.setText(R.string.member_bindemail_string_writeauth);
					}
				}
			}
			
		}

	}
	/**
	 * 计时器，用来设置获取验证码倒计时
	 */
	class TimeCount extends CountDownTimer {
		/**
		 * Counts down for millisInFuture in steps of countDownInterval, disabling the code button
		 * and showing the remaining seconds.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
		}
		@Override
		public void onFinish() {//计时完毕时触发
			btn_auth.setClickable(true);
			btn_auth.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished){//计时过程显示
			btn_auth.setClickable(false);
			// Integer division gives whole seconds, for example 59500 ms shows "59秒".
			btn_auth.setText(millisUntilFinished /1000+"秒");
		}
	}
	/**
	 * 发送邮件
	 */
	private void SendEmail()
	{
		try
		{
			// The address is remembered before sending so that commit can reject a different
			// address.
			authEmail=edit_email.getText().toString();
			// GetValidNumber(10, 6) also stores the code in authMember as a side effect, so the
			// message and the later comparison use the same value.
			String strMessage ="尊敬的"+T_Users.getName()+",您的校验码是:"+GetValidNumber(10, 6)+"[示例平台客服中心]";
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在发送，请稍后...");
			dialog.show();//显示对话框
			new SendEmailTask().execute(strMessage, authEmail);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.MemberCenter","member_bindemail_SendSMS:"+ex.getMessage());
		}
	}
	/***
	 * 发送邮箱
	 * @remark 后台运行发送
	 *
	 */
	class SendEmailTask extends AsyncTask<String, Integer, Boolean> {
		public SendEmailTask() {
		}
		@Override
		protected Boolean doInBackground(String... params) {
			// params[0] is the message body and params[1] the recipient, matching the order passed
			// in SendEmail.
			return myHelper.SendEmail(params[1], "邮箱绑定", params[0]);
		}
		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread and dismisses whichever progress dialog the shared field
			// currently holds.
			dialog.cancel();//取消对话框
			if(result)
			{
				Toast.makeText(Member_BindEmail.this, "发送成功", 1000).show();
			}
			else
			{
				Toast.makeText(Member_BindEmail.this,"发送失败",1000).show();
			}
		}	
	}
	/**
	 * 生成验证码
	 * @param count 验证码长度
	 * @param separate 验证码范围
	 * @return 验证码
	 */
	private String GetValidNumber(int separate,int count)
	{
		// Each returned int is appended in decimal; for example {3,0,7,1,9,4} yields "307194".
		int[] tmp=RandomNumber.GetRandomNumber1(separate,count);
		    // Resetting first ensures a new request replaces the previous code instead of
		    // extending it.
		    authMember="";
		    for(int i=0;i<tmp.length;i++)
		    {
		    	authMember+=tmp[i];
		    }
		return authMember;
	}
	/***
	 * 修改邮箱
	 * @remark 后台运行修改
	 *
	 */
	class myTask extends AsyncTask<String, Integer, String> {
		 /**
		  * Stays -1 if the request returns null or parsing fails, which the UI treats as failure.
		  */
		 private int tmpflag=-1;
		 /**
		  * Field initialiser runs on the UI thread at construction, capturing the address before
		  * the background work starts.
		  */
		 private final String email=edit_email.getText().toString();
		@Override
		protected String doInBackground(String... params) {
			String result="";
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject obj1;
			JSONObject param1 = new JSONObject();
			try {
				param1.put("ID", T_Users.get_id());
				param1.put("UserName", T_Users.getName());
				param1.put("Email", email);
				param1.put("ReturnDescription", "");
				// The server reports the outcome in EditUserEmailResult and a message in
				// ReturnDescription.
				obj1=api.getPostObject("EditUserEmail", param1);//提交邮箱，并返回执行结果
				if(obj1!=null)
				{
					tmpflag=obj1.getInt("EditUserEmailResult");
					result=obj1.getString("ReturnDescription");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter","member_bindemail_mytask:"+e.getMessage());
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
				dialog.cancel();//取消对话框
			// An empty description covers a null response, a JSON error or a blank server message,
			// all shown as a generic failure.
			if(result.equals(""))
			{
				Toast.makeText(getApplicationContext(), "绑定失败，请稍后重试", 1000).show();
			}
			else
			{
				// Non-negative result means success; negative shows the server's description in an
				// error dialog.
				if(tmpflag>=0)
				{
					T_Users.setEmail(email);//更新本地邮箱变量
					// Re-running CheckEmail after updating T_Users switches the screen to the
					// bound view with the new address.
					CheckEmail();
					CustomDialog tmpdialog=new CustomDialog();
					tmpdialog.succesDialog("绑定成功", Member_BindEmail.this);//自定义成功提示框
				}
				else
				{
					CustomDialog tmpdialog=new CustomDialog();
					tmpdialog.errorDialog(result, Member_BindEmail.this);
				}
			}
		}
	}
	/***
	 * 当窗体重绘时候也需要判断下用户是否已经登录
	 */
	protected void onRestart() {
		// Repeats the onCreate checks so that returning to this screen redraws it from the current
		// login and email state.
		super.onRestart();
		CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"邮箱绑定");//验证是否已经登录，否则先跳到登录画面
		MyApplication.getInstance().addActivity(this);//加入队列，以便管理
		if(!AutoUpdate.isNetworkAvailable(this))
		 {
			 AutoUpdate.showNetWorkDialog(this);
		 }
		 else
		 {
			 if(T_Users.get_id()>0)//判断用户是否已经登录
			 {
				 CheckEmail();
			 }
			 else
			 {
				 login.BackActivity=new WeakReference(Member_BindEmail.class);
				 	final Intent intent = new Intent(this, login.class);
					finish();
					startActivity(intent);
			 }
		 }
	}
}
