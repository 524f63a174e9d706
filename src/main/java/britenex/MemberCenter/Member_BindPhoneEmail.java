/*
 * Lets a logged-in member bind a mobile number or email address to their account in two steps: a
 * code is generated on the device and sent by SMS or email, then the member types it back before
 * the binding is posted to the server. The radio group sets ClassFlag (0 mobile, 1 email), and
 * Check redraws the screen through CheckMobile or CheckEmail and then InitLayout, which switches
 * between a read-only bound view and the entry form. The last code is kept in authMember and the
 * address it went to in the static sentNumber, and commit compares both with the current inputs.
 * Sending and binding run in AsyncTasks that share one progress dialog field, and a successful
 * bind updates T_Users before the screen is redrawn.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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

/*
 * 手机邮箱绑定
 */
public class Member_BindPhoneEmail extends Activity{
	private InputMethodManager mInputMethodManager;// 管理输入法
	private TextView txt_title,txt_explan,txt_warn,txt_line;
	private Button btn_alert,btn_auth,btn_commit;
	private EditText edit_IsBindphono,edit_phono,edit_auth;
	private RadioGroup radiogroup;
	private LinearLayout layout_content,layout_IsBind,layout_Alert,layout_auth;
	/**
	 * Shared by every task: each sender assigns a new dialog here and the task's onPostExecute
	 * cancels whatever this field holds at that moment.
	 */
	private ProgressDialog dialog;
	/**
	 * True when the selected channel already has a value in T_Users; InitLayout shows the bound
	 * view when true and the form when false. btn_alert sets it false to reopen the form without
	 * touching T_Users.
	 */
	private Boolean flag=false;
	/**
	 * Address the last code was sent to. Being static it outlives this instance, so onResume can
	 * refill the input after the screen is recreated, and commit requires the input to still equal
	 * it. An empty string means nothing has been sent yet.
	 */
	private static String sentNumber = "";
	private int ClassFlag=0;		//标志位，手机信息 0 和邮箱信息 1
	/**
	 * Code produced by GetValidNumber for the latest send, compared as text with edit_auth on
	 * commit; each new send overwrites it, so only the most recent code is accepted.
	 */
	private String authMember = "";
	/**
	 * Countdown for the send button, started only after a mobile send; null until the first one.
	 */
	private TimeCount timecount = null;	//验证码发送计时

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_bindphonoemail);
	    MyApplication.getInstance().addActivity(this);
	    // 判断是否登陆
	    CheckLogin.check(new WeakReference(this), new WeakReference(login.class), "手机邮箱绑定");
	    //加载菜单
		Menu.InitMenu(this,"MemberCenter");
		//设置软键盘的弹出类型
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	
		// InitUI must run before InitLinstener and Check, because both use the views it looks up.
		InitUI();
		InitLinstener();
		if (AutoUpdate.isNetworkAvailable(this)) {
			// Besides CheckLogin, a user id of zero or less sends the member to login;
			// BackActivity tells login to come back here, and finish drops this screen from the
			// back stack.
			if (T_Users.get_id() > 0) {
				Check();
			} else {
				login.BackActivity = new WeakReference(Member_BindPhoneEmail.class);
				Intent intent = new Intent(this, login.class);
				finish();
				startActivity(intent);
			}
		} else {//不满足联网条件,提示网络连接
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	/**
	 * 初始化数据
	 */
	private void InitUI(){
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//输入法控制器
		
		txt_title=(TextView)findViewById(R.id.member_bindPhoneEmail_txt_title);
		txt_explan=(TextView)findViewById(R.id.member_bindPhoneEmail_txt_explan);
		txt_warn=(TextView)findViewById(R.id.member_bindPhoneEmail_txt_warn);
		txt_line=(TextView)findViewById(R.id.member_bindPhoneEmail_txt_line);
		edit_IsBindphono=(EditText)findViewById(R.id.member_bindPhoneEmail_edit_IsBindphono);
		edit_phono=(EditText)findViewById(R.id.member_bindPhoneEmail_edit_phono);
		edit_auth=(EditText)findViewById(R.id.member_bindPhoneEmail_edit_auth);
		btn_alert=(Button)findViewById(R.id.member_bindPhoneEmail_btn_Alert);
		btn_auth=(Button)findViewById(R.id.member_bindPhoneEmail_btn_auth);
		btn_commit=(Button)findViewById(R.id.member_bindPhoneEmail_btn_commit);
		layout_content=(LinearLayout)findViewById(R.id.member_bindPhoneEmail_layout_content);
		layout_IsBind=(LinearLayout)findViewById(R.id.member_bindPhoneEmail_layout_IsBind);
		layout_Alert=(LinearLayout)findViewById(R.id.member_bindPhoneEmail_layout_alert);
		layout_auth=(LinearLayout)findViewById(R.id.member_bindPhoneEmail_layout_auth);
		radiogroup=(RadioGroup)findViewById(R.id.member_bindPhonoEmail_radioGroup);
		
	}
	
	/**
	 * 页面监听
	 */
	private void InitLinstener(){
		
		layout_content.setOnClickListener(new onclick());
		btn_commit.setOnClickListener(new onclick());
		
		// Switching channel also stops any countdown and clears both inputs, because it goes
		// through Check.
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(group.getCheckedRadioButtonId()==R.id.member_bindPhonoEmail_radio_phono)
		        {
					ClassFlag=0;
		        } else {
		        	ClassFlag=1;
		        }
				Check();
			}
		});
		
	}
	
	/**
	 * 数据解析
	 */
	private void Check(){
		// A running countdown belongs to the previous send, so it is stopped and the button label
		// reset before the layout is redrawn.
		if(timecount!= null){
			timecount.cancel();
		}
		btn_auth.setText("获取验证码");
		if(ClassFlag==0){
			CheckMobile();
		}else{
			CheckEmail();
		}
	}
	/**
	 * 数据解析_Mobile信息
	 */
	private void CheckMobile(){
		// Both inputs are cleared on every redraw so a value typed for one channel is not carried
		// into the other.
		edit_phono.setText("");
		edit_auth.setText("");
		// An empty mobile string in T_Users means the channel is unbound; that decides flag, which
		// InitLayout reads next.
		if(T_Users.getMobile().length()>0){
			flag=true;
		}else{
		    flag=false;
		}	
		InitLayout();
	}
	/**
	 * 数据解析_Email信息
	 */
	private void CheckEmail(){
		edit_phono.setText("");
		edit_auth.setText("");
		if(T_Users.getEmail().length()>0){
			flag=true;
		}else{
		    flag=false;
		}
		InitLayout();
	}
	/**
	 * 布局判断
	 */
	private void InitLayout(){
		//未绑定
		if(ClassFlag==0){
			if(T_Users.getMobile().length()>0){
				txt_title.setText("您已绑定手机");
			}else{
				txt_title.setText(R.string.member_bindPhoneEmail_string_notBind);
			}
			txt_explan.setText(R.string.member_bindPhoneEmail_string_explan);
			txt_warn.setVisibility(View.VISIBLE);
			txt_line.setVisibility(View.VISIBLE);
			edit_phono.setHint(R.string.member_bindPhoneEmail_string_getphono);
			
		}else{
			if(T_Users.getEmail().length()>0){
				txt_title.setText("您已绑定邮箱");
			}else{
				txt_title.setText(R.string.member_bindemail_string_notBind);
			}
			txt_explan.setText(R.string.member_bindemail_string_explan);
			txt_warn.setVisibility(View.GONE);
			txt_line.setVisibility(View.GONE);
			edit_phono.setHint(R.string.member_bindemail_string_getemail);
		}
		//已绑定
		if(flag){
			if(ClassFlag==0){
				txt_title.setText(R.string.member_bindPhoneEmail_string_isBind);
				// Masks the middle of the stored number: characters 0 to 2, then " ****", then
				// everything from index 7, so 13812345678 shows as "138 ****5678". The stored
				// number needs at least 7 characters.
				edit_IsBindphono.setText(T_Users.getMobile().toString().substring(0,3)+" ****"+T_Users.getMobile().toString().substring(7,T_Users.getMobile().toString().length()));
				edit_IsBindphono.setTextColor(Color.rgb(216, 216, 216));
			}else if(ClassFlag==1){
				txt_title.setText(R.string.member_bindemail_string_isBind);
				edit_IsBindphono.setText(T_Users.getEmail().toString());
				edit_IsBindphono.setTextColor(Color.rgb(216, 216, 216));
			}
			// The bound view is read-only: the form and commit button are hidden, and btn_alert
			// gets its listener here so it can reopen the form.
			edit_IsBindphono.setFocusable(false);
			layout_Alert.setVisibility(View.GONE);
			layout_auth.setVisibility(View.GONE);
			layout_IsBind.setVisibility(View.VISIBLE);
			btn_commit.setVisibility(View.GONE);
			btn_alert.setOnClickListener(new onclick());
		}else{
			layout_Alert.setVisibility(View.VISIBLE);
			layout_auth.setVisibility(View.VISIBLE);
			layout_IsBind.setVisibility(View.GONE);
			btn_commit.setVisibility(View.VISIBLE);
			// The send-code button receives its listener only in the form state.
			btn_auth.setOnClickListener(new onclick());
		}
	}
	/**
	 * 发送短信
	 */
	private void SendSMS() {
		try {
			
		    // The code is generated and stored in authMember before the task starts, so the later
		    // comparison does not depend on whether the send succeeds.
		    String strMessage = "尊敬的"+T_Users.getName()+",您的投注手机校验码是:"+GetValidNumber(10,6)+"[示例彩站客服中心]";
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在发送，请稍后...");
			dialog.show();
			new SendSmsTask().execute(strMessage);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.MemberCenter","member_bindPhoneEmail_SendSMS:"+ex.getMessage());
		}
	}
	/**
	 * 发送邮箱
	 */
	private void SendEmail() {
		try {
			
		    String strMessage = "尊敬的"+T_Users.getName()+",您的校验码是:"+GetValidNumber(10,6)+"[示例彩站客服中心]";
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在发送，请稍后...");
			dialog.show();
			new SendEmailTask().execute(strMessage);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.MemberCenter","member_bindemail_SendSMS:"+ex.getMessage());
		}
	}
	
	/**
	 * Builds the code by concatenating each int from RandomNumber.GetRandomNumber1(Max, colum) in
	 * order, e.g. {4,0,7,1,9,2} becomes "407192", and also stores it in authMember.
	 */
	private String GetValidNumber(int Max,int colum){
		int[] tmp= RandomNumber.GetRandomNumber1(Max,colum);
		authMember = "";
		for(int i = 0; i < tmp.length; i++){
			authMember+=tmp[i];
		}
		return authMember;
	}
	@Override
	protected void onResume() {
		Log.i("String","str="+sentNumber);
		// onRestart runs before this and clears the field through CheckMobile or CheckEmail, so
		// this refill is what keeps the input equal to sentNumber when the member returns.
		if(sentNumber != ""){
			edit_phono.setText(sentNumber);
		}
		super.onResume();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	    // 判断是否登陆
	    CheckLogin.check(new WeakReference(this), new WeakReference(login.class), "手机邮箱绑定");
	    MyApplication.getInstance().addActivity(this);
		if (AutoUpdate.isNetworkAvailable(this)) {
			if (T_Users.get_id() > 0) {
				// Calls the channel method directly instead of Check, so a countdown that is still
				// running is not cancelled.
				if(ClassFlag==0){
					CheckMobile();
				}else{
					CheckEmail();
				}
			} else {
				login.BackActivity = new WeakReference(Member_BindPhoneEmail.class);
				Intent intent = new Intent(this, login.class);
				finish();
				startActivity(intent);
			}
		} else {//不满足联网条件,提示网络连接
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	//自定义手机短信发送异步类
	class SendSmsTask extends AsyncTask<String, Integer, Integer>{
		@Override
		protected Integer doInBackground(String... params)     
		{
			// The recipient is whatever edit_phono holds when the task runs; the message text
			// comes in as the only parameter.
			return myHelper.SendSMS(edit_phono.getText().toString(), params[0]);

		}
		@Override
		protected void onPostExecute(Integer result)     
		{
			dialog.cancel();
			// A return value of 0 or more is treated as sent.
			if(result >= 0){
				Toast.makeText(Member_BindPhoneEmail.this, "发送成功", 1000).show();
			}else{
				Toast.makeText(Member_BindPhoneEmail.this, "发送失败", 1000).show();
			}
		}
		
	}
	//自定义邮箱发送异步类
	class SendEmailTask extends AsyncTask<String, Integer, Boolean>{
		@Override
		protected Boolean doInBackground(String... params)     
		{
			// Sends to the typed address with a fixed subject; the helper's boolean decides the
			// toast.
			return myHelper.SendEmail(edit_phono.getText().toString(), "邮箱绑定", params[0]);

		}
		@Override
		protected void onPostExecute(Boolean result)     
		{
			dialog.cancel();
			if(result){
				Toast.makeText(Member_BindPhoneEmail.this, "发送成功", 1000).show();
			}else{
				Toast.makeText(Member_BindPhoneEmail.this, "发送失败", 1000).show();
			}
		}
		
	}
	/**
	 * *******************************************************************
	 * ************************ 定义对象
	 * ********************************************************************
	 */
	//自定义时间控件显示
	class TimeCount extends CountDownTimer {
		/**
		 * Takes the total time and the tick length in milliseconds; the send button uses 60000 and
		 * 1000.
		 */
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onFinish() {
			// Unlocks the send button when time runs out.
			btn_auth.setClickable(true);
			btn_auth.setText("获取验证码");
		}
		@Override
		public void onTick(long millisUntilFinished) {
			btn_auth.setClickable(false);
			// Shows whole seconds left, e.g. 42500 ms remaining shows "42秒", and keeps the button
			// locked on every tick.
			btn_auth.setText(millisUntilFinished / 1000+"秒");
		}
	}
	// 自定义控件获得焦点监听对象
	private class editFocus implements View.OnFocusChangeListener {	
		@Override
		public void onFocusChange(View v, boolean hasFocus){
			// When a field gains focus while still showing the current channel's hint text, it is
			// cleared and turned black; when it loses focus while empty, the grey hint text is put
			// back.
			double id = Double.parseDouble(v.getId()+"");
			if (hasFocus) { 
				if(ClassFlag==0){
					if (id == R.id.member_bindPhoneEmail_edit_phono) {
						if((edit_phono.getText()+"").equals(getResources().getString(R.string.member_bindPhoneEmail_string_getphono))){
							edit_phono.setTextColor(Color.BLACK);
							edit_phono.setText("");
						}
					}else if (id == R.id.member_bindPhoneEmail_edit_auth) {
						if((edit_auth.getText()+"").equals(getResources().getString(R.string.member_bindPhoneEmail_string_writeauth))){
							edit_auth.setTextColor(Color.BLACK);
							edit_auth.setText("");
						}
					}
				}else if(ClassFlag==1){
					if (id == R.id.member_bindPhoneEmail_edit_phono) {
						if((edit_phono.getText()+"").equals(getResources().getString(R.string.member_bindemail_string_getemail))){
							edit_phono.setTextColor(Color.BLACK);
							edit_phono.setText("");
						}
					}else if (id == R.id.member_bindPhoneEmail_edit_auth) {
						if((edit_auth.getText()+"").equals(getResources().getString(R.string.member_bindemail_string_writeauth))){
							edit_auth.setTextColor(Color.BLACK);
							edit_auth.setText("");
						}
					}
				}
			 }else{
				 if(ClassFlag==0){
					 if (id == R.id.member_bindPhoneEmail_edit_phono) {
							if (edit_phono.getText() + "" == "") {
								edit_phono.setTextColor(Color.rgb(204, 204, 204));
								edit_phono.setText(R.string.member_bindPhoneEmail_string_getphono);
							}
					}else if (id == R.id.member_bindPhoneEmail_edit_auth) {
							if (edit_auth.getText() + "" == "") {
								edit_auth.setTextColor(Color.rgb(204, 204, 204));
								edit_auth.setText(R.string.member_bindPhoneEmail_string_writeauth);
							}
					}
				 }else if(ClassFlag==1){
					if (edit_phono.getText() + "" == "") {
						edit_phono.setTextColor(Color.rgb(204, 204, 204));
						edit_phono.setText(R.string.member_bindemail_string_getemail);
					}else if (id == R.id.member_bindPhoneEmail_edit_auth) {
						if (edit_auth.getText() + "" == "") {
							edit_auth.setTextColor(Color.rgb(204, 204, 204));
							edit_auth.setText(R.string.member_bindemail_string_writeauth);
						}
					}
				 }
			 }
		}
	}
	/**
	 * *******************************************************************
	 * ************************ 监听接口
	 * ********************************************************************
	 */
	private class onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.member_bindPhoneEmail_layout_content://点击布局外的区域隐藏输入控件
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			case R.id.member_bindPhoneEmail_btn_Alert:
				// Reopens the entry form for the current channel; the value stored in T_Users
				// stays until a new bind succeeds.
				flag=false;
				InitLayout();
				break;
			case R.id.member_bindPhoneEmail_btn_auth:
				if(ClassFlag==0){
				    // Accepts an optional leading 0, then 13x, 15x or 18x, then 8 digits, so
				    // 13812345678 (11 digits) passes and 12812345678 fails.
				    if(!Regexp.isHardRegexpValidate(edit_phono.getText()+"", "^0{0,1}(13[0-9]|15[0-9]|18[0-9])[0-9]{8}$")){
				    	Animation anim = AnimationUtils.loadAnimation(Member_BindPhoneEmail.this, R.anim.edit_shake);  
				    	edit_phono.startAnimation(anim);
						Toast.makeText(getApplicationContext(), "手机号码输入有误", 1000).show();
					}else{
					 //获取手机号
						sentNumber= edit_phono.getText().toString();
						//发送短信
						SendSMS();
						// Only the SMS path starts the countdown; the email path can be sent again
						// at once.
						timecount = new TimeCount(60000, 1000);
						timecount.start();
					}
				}else if(ClassFlag==1){
					// Email form: word characters with optional parts joined by -, + or ., an @,
					// then a domain containing at least one dot.
					if(!Regexp.isHardRegexpValidate(edit_phono.getText()+"", "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")){
				    	Animation anim = AnimationUtils.loadAnimation(Member_BindPhoneEmail.this, R.anim.edit_shake);  
				    	edit_phono.startAnimation(anim);
						Toast.makeText(getApplicationContext(), "邮箱输入有误", 1000).show();
					}else{
					 //获取邮箱
						sentNumber= edit_phono.getText().toString();
						//发送邮件
						SendEmail();
					}
				}
			    break;
			case R.id.member_bindPhoneEmail_btn_commit:
				if(AutoUpdate.isNetworkAvailable(Member_BindPhoneEmail.this)){
					if (T_Users.get_id() > 0) {
						if(ClassFlag==0){
							// Mobile commit needs a code to have been sent, the input unchanged
							// since then, a valid number, and a non-empty typed code equal to
							// authMember; each failure has its own message.
							if(sentNumber !="" && edit_phono.getText().toString().equals(sentNumber)){
								if(Regexp.isHardRegexpValidate(edit_phono.getText()+"", "^0{0,1}(13[0-9]|15[0-9]|18[0-9])[0-9]{8}$")){
								   if(authMember.length()>0 && edit_auth.getText().toString().length()>0 && edit_auth.getText().toString().equals(authMember)){
										dialog = new ProgressDialog(Member_BindPhoneEmail.this);
										dialog.setMessage("正在提交，请稍后...");
										dialog.show();
										new myphonoTask().execute("");
									}else{
										Toast.makeText(Member_BindPhoneEmail.this, "请填写正确的验证码.", 1000).show();
									}
								 }else{
									 Animation anim = AnimationUtils.loadAnimation(Member_BindPhoneEmail.this, R.anim.edit_shake);  
									 edit_phono.startAnimation(anim);
									 Toast.makeText(getApplicationContext(), "手机号码输入有误", 1000).show();
								 }
							}else{
								Toast.makeText(Member_BindPhoneEmail.this, "手机/邮箱与接受验证码手机/邮箱不一致!", Toast.LENGTH_LONG).show();
							}
						}else if(ClassFlag==1){
							if(Regexp.isHardRegexpValidate(edit_phono.getText()+"", "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")){
								// Email commit checks the format first, then needs the input to
								// match the send target and the code to match; both mismatches
								// share one message.
								if(edit_phono.getText().toString().equals(sentNumber) && authMember.length()>0 && edit_auth.getText().toString().length()>0 && edit_auth.getText().toString().equals(authMember)){
									dialog = new ProgressDialog(Member_BindPhoneEmail.this);
									dialog.setMessage("正在提交，请稍后...");
									dialog.show();
									new myemailTask().execute("");
								}else{
									Toast.makeText(Member_BindPhoneEmail.this, "验证码输入错误", 1000).show();
								}
							}else{
								Animation anim = AnimationUtils.loadAnimation(Member_BindPhoneEmail.this, R.anim.edit_shake);  
								edit_phono.startAnimation(anim);
								Toast.makeText(getApplicationContext(), "邮箱输入有误", 1000).show();
							}
						}else{
							Toast.makeText(Member_BindPhoneEmail.this, "手机/邮箱与接受验证码手机/邮箱不一致!", Toast.LENGTH_LONG).show();
						}
					} else {
						login.BackActivity = new WeakReference(Member_BindPhoneEmail.class);
						Intent intent = new Intent(Member_BindPhoneEmail.this, login.class);
						finish();
						startActivity(intent);
					}
				} else {//不满足联网条件,提示网络连接
					AutoUpdate.showNetWorkDialog(Member_BindPhoneEmail.this);
				}
				break;
				default:
					break;
			}
		}
	}
	/**
	 * 融合接口绑定手机号码
	 */
	class myphonoTask extends AsyncTask<String, Integer, String>{
		/**
		 * Stays -1 unless the server reply carries EditUserMobileResult; onPostExecute reads it
		 * after doInBackground has set it.
		 */
		private int tmpflag = -1;
		@Override
		protected String doInBackground(String... params)     
		{
			String resultString="";
			JsonDataGetApi myjsondata = new JsonDataGetApi();
			JSONObject postJo = new JSONObject();
			try {
				postJo.put("ID", T_Users.get_id());
				postJo.put("UserName", T_Users.getName());
				postJo.put("Mobile", edit_phono.getText().toString());
				// Posts ID, UserName and Mobile to EditUserMobile; a null reply or a JSON error
				// leaves resultString empty.
				JSONObject jo = myjsondata.getPostObject("EditUserMobile", postJo);
				if (jo != null) {
					tmpflag = jo.getInt("EditUserMobileResult");
					resultString = jo.getString("ReturnDescription");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter","member_bindPhoneEmail_mytask:"+e.getMessage());
			}
			return resultString;
		}
		@Override
		protected void onPostExecute(String result)
		{
			dialog.cancel();
			// An empty description counts as failure whatever tmpflag holds, so success needs both
			// a non-empty ReturnDescription and a result of 0 or more; otherwise the server's
			// description is shown in an error dialog.
			if (result.equals("")) {
				Toast.makeText(Member_BindPhoneEmail.this.getApplicationContext(), "绑定失败，请稍后重试", 1000).show();
			} else if (tmpflag >= 0) {
				// Updating T_Users first makes CheckMobile set flag true and redraw the bound view
				// with the new number.
				T_Users.setMobile(edit_phono.getText().toString());
				CheckMobile();
				new CustomDialog().succesDialog("绑定成功", Member_BindPhoneEmail.this); 
			} else {
				new CustomDialog().errorDialog(result, Member_BindPhoneEmail.this); 
			}
		}
	}
	/**
	 * 融合接口 绑定邮箱
	 */
	class myemailTask extends AsyncTask<String, Integer, String>{
		/**
		 * Stays -1 unless the reply carries EditUserEmailResult.
		 */
		private int tmpflag = -1;
		@Override
		protected String doInBackground(String... params)     
		{
			String resultString="";
			JsonDataGetApi myjsondata = new JsonDataGetApi();
			JSONObject postJo = new JSONObject();
			try {
				postJo.put("ID", T_Users.get_id());
				postJo.put("UserName", T_Users.getName());
				postJo.put("Email", edit_phono.getText().toString());
				postJo.put("ReturnDescription","");
				// Posts ID, UserName, Email and an empty ReturnDescription to EditUserEmail; a
				// null reply leaves resultString empty.
				JSONObject jo = myjsondata.getPostObject("EditUserEmail", postJo);
				if (jo != null) {
					tmpflag = jo.getInt("EditUserEmailResult");
					resultString = jo.getString("ReturnDescription");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter","member_bindemail_mytask:"+e.getMessage());
			}
			return resultString;
		}
		@Override
		protected void onPostExecute(String result)
		{
			dialog.cancel();
			// Same rule as the mobile task: the bind succeeds only with a non-empty description
			// and a result of 0 or more.
			if (result.equals("")) {
				Toast.makeText(Member_BindPhoneEmail.this.getApplicationContext(), "绑定失败，请稍后重试", 1000).show();
			} else if (tmpflag >= 0) {
				// Stores the new address before CheckEmail so the redraw shows it as bound.
				T_Users.setEmail(edit_phono.getText().toString());
				CheckEmail();
				new CustomDialog().succesDialog("绑定成功", Member_BindPhoneEmail.this); 
			} else {
				new CustomDialog().errorDialog(result, Member_BindPhoneEmail.this); 
			}
		}
	}

}
