/*
 * Second step of password recovery: the screen takes the account name and a flag from the previous
 * step, shows only the verification channels that flag allows, and asks for a real name and an ID
 * card number. On submit it checks both fields, generates a six-digit code on the device, and
 * posts it with the user's details and chosen channel to the server's UserPostMessage call on a
 * background task. When the server answers 0, ForgotPwdThree is started with the channel, account
 * name and the same code; any other answer shows the server's description. Flag (what the account
 * allows) and VFlag (what is chosen) are shared by the radio listener, the task and the next
 * screen.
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
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Toast;

import britenex.Server.JsonDataGetApi;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.IdcardUtil;
import britenex.myClass.MyApplication;
import britenex.myClass.RandomNumber;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class ForgotPwdTwo extends Activity {
	private LinearLayout layout_main;
	private EditText edit_reallyname,edit_status;
	private RadioGroup radiogroup_main;
	private RadioButton radio_email,radio_phono;
	private Button btn_commit;
	private InputMethodManager mInputMethodManager;
	/**
	 * Values read from the intent are 1 for email only, 2 for phone only and 3 for both; it stays
	 * 0 until InitData runs and becomes -1 if the extra is absent.
	 */
	private int  Flag = 0;
	private String UserName = "";
	/**
	 * Channel actually posted as PostType and passed forward, 1 for email and 2 for phone; the
	 * default 2 stays in effect for Flag 3 until the user picks email.
	 */
	private int VFlag = 2;
	private ProgressDialog dialog = null;
	private Animation anim = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgotpwd_two);
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"找回密码" );
		MyApplication.getInstance().addActivity(this);
		InitUI();
		InitListener();
		// InitData runs only with a network, so without one Flag stays 0 and the radio buttons
		// keep their layout state.
		if(AutoUpdate.isNetworkAvailable(ForgotPwdTwo.this)){
			InitData();
		}
		else{
			AutoUpdate.showNetWorkDialog(ForgotPwdTwo.this);
		}
	}
	/**
	 * 获取上级传过来的 Flag : 1 ,只能是 邮箱验证, 2 ,只能是 手机验证: 3 ,两者都能。
	 * */
	private void InitData(){
		Intent intent = this.getIntent();
		if(intent != null){
			Flag = intent.getIntExtra("flag", -1);
			UserName = intent.getStringExtra("UserName");
			// Second call to InitRadioButton; the one in InitUI ran while Flag was still 0, which
			// matches no case, so this is the call that applies the flag.
			InitRadioButton();
		}
	}
	/**
	 * 初始化组件
	 * */
	private void InitUI(){
		layout_main = (LinearLayout)this.findViewById(R.id.forgotpws_two_layout_content);
		edit_reallyname = (EditText)this.findViewById(R.id.forgotpwd_two_edit_reallyname);
		edit_status = (EditText)this.findViewById(R.id.forgotpwd_two_edit_status);
		radiogroup_main = (RadioGroup)this.findViewById(R.id.forgotpwd_two_radiogroup_main);
		radio_phono = (RadioButton)this.findViewById(R.id.forgotpwd_two_radiobtn_phono);
		radio_email= (RadioButton)this.findViewById(R.id.forgotpwd_two_radionbtn_email);
		btn_commit = (Button)this.findViewById(R.id.forgotpwd_two_btn_commit);
		mInputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
		InitRadioButton();
	}
	/**
	 * 根据 Flag 显示对应的验证方式按钮
	 * */
	private void InitRadioButton(){
		// Case 3 and any unlisted value change nothing, leaving both buttons visible and VFlag at
		// whatever it was.
		switch (Flag) {
		case 1:
			VFlag = 1;
			radio_email.setVisibility(View.VISIBLE);
			radio_phono.setVisibility(View.GONE);
			radio_email.setSelected(true);
			radio_phono.setSelected(false);
			break;
		case 2:
			VFlag = 2;
			radio_email.setVisibility(View.GONE);
			radio_phono.setVisibility(View.VISIBLE);
			radio_email.setSelected(false);
			radio_phono.setSelected(true);
			break;
		case 3:
			break;
		}
	}
	/**
	 * 初始化事件
	 * */
	private void InitListener(){
		layout_main.setOnClickListener(new click());
		btn_commit.setOnClickListener(new click());
		radiogroup_main.setOnCheckedChangeListener(new onCheckedChange());
		edit_reallyname.setOnFocusChangeListener(new editfouse());
		edit_status.setOnFocusChangeListener(new editfouse());
	}
	/**
	 * 检测EDiTTExT 信息是否 合理
	 * */
	private Boolean CheckEdit(String text ,int StringId){
		// True means the field is not filled in: either empty or still holding the hint text that
		// CheckEditFocus writes into it, e.g. "" gives true.
		return (text.equals("") || text.equals(this.getResources().getString(StringId)))?true:false;
	}
	/**
	 * 用于检测EDITTEXT 获取和失去焦点
	 * */
	private void CheckEditFocus(int id ,int AdsString , Boolean hasFocus){
		 // The hint is kept as real text: on focus, text equal to the hint string is cleared and
		 // turned black; on blur, empty text gets the hint back in grey 204,204,204, so typed text
		 // equal to the hint counts as empty.
		 EditText edit = (EditText)this.findViewById(id);
		if(hasFocus){
			if(edit.getText().toString().equals(this.getResources().getString(AdsString))){
				edit.setTextColor(Color.BLACK);
				edit.setText("");
			}
		}else{
			if(edit.getText().toString().equals("")){
				edit.setText(AdsString);
				edit.setTextColor(Color.rgb(204,204,204));
			}
		}
	}
	/**
	 * 验证提交信息
	 * */
	private Boolean Commit_checkform(){
		// The name is checked before the ID number, so each submit shakes and reports at most one
		// field.
		anim = AnimationUtils.loadAnimation(this, R.anim.edit_shake);
		if(CheckEdit(edit_reallyname.getText().toString(), R.string.forgotpwd_two_string_reallynameexplan)){
			edit_reallyname.startAnimation(anim);
			Toast.makeText(ForgotPwdTwo.this.getApplicationContext(),"请填写真实姓名", 1000).show();
			return false;
		}
		else if(CheckEdit(edit_status.getText().toString(), R.string.forgotpwd_two_string_statusexplan) || 
				IdcardUtil.isIdcard(edit_status.getText().toString()) == false){
			edit_status.startAnimation(anim);
			Toast.makeText(ForgotPwdTwo.this.getApplicationContext(),"身份证错误", 1000).show();
			return false;
		}
		return true;
	}
	/**
	 * 生成由随机数字组成的验证码
	 * */
	private String  GetValidNumber(int scope, int count){
		// Joins the digits returned by RandomNumber.GetRandomNumber1 in order, e.g. {3,0,7,1,9,4}
		// gives "307194"; as a string, leading zeros are kept.
		int[] RandomString = RandomNumber.GetRandomNumber1(scope, count);
		String tmpauthMember = "";
		for(int i = 0 ; i< RandomString.length; i++){
			tmpauthMember = tmpauthMember + RandomString[i];
		}
		return tmpauthMember;
	}
	/**
	 * Repeats the login check and the registration with the application's activity list, as
	 * onCreate does.
	 */
	public void onRestart(){
		super.onRestart();
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"找回密码" );
		MyApplication.getInstance().addActivity(this);
	}
	/**
	 * 用于向服务器发送验证码
	 * */
	class UserPostMessageTask extends AsyncTask<String, Integer, Integer>{
		String returnDescription = "";
		/**
		 * Starts at -1 so every path without a usable server reply (no network, null response,
		 * exception) reports failure.
		 */
		int tmpFlag = -1;
		String authMember = "";
		@Override
		protected Integer doInBackground(String... arg0) {
			if(AutoUpdate.isNetworkAvailable(ForgotPwdTwo.this)){
				// The code is made here on the device, sent inside PostMessage, and the same value
				// is later passed to ForgotPwdThree as AuthNumber.
				authMember = GetValidNumber(10, 6);
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject paramObject= new JSONObject();
				try {
					paramObject.put("UserName", UserName);
					paramObject.put("RealityName", edit_reallyname.getText().toString());
					paramObject.put("IDCardNumber", edit_status.getText().toString());
					paramObject.put("PostType", VFlag + "");
					paramObject.put("PostMessage", "尊敬的会员"+UserName + "：您的验证码为"+authMember+",详情请登陆Http://www.sample-shop.example " +
							"[星河客服中心] ");
					paramObject.put("ReturnDescription", "");
					// Both ReturnDescription and UserPostMessageResult must be in the reply; a
					// missing key throws JSONException, which the catch turns into -1 and the
					// generic retry message.
					JSONObject jboj = api.getPostObject("UserPostMessage", paramObject);
					if(jboj != null){
						returnDescription = jboj.getString("ReturnDescription");
						tmpFlag = jboj.getInt("UserPostMessageResult");
					}
					else{
						tmpFlag = -1;
					}
				} catch (Exception e) {
					e.printStackTrace();
					tmpFlag = -1;
					returnDescription = "请求失败，请稍后重试";
					new WrietSystemLog().WriteLog("britenex.android","forgotpwdtwo_UserPostMessageTask" +e.getMessage());
				}
			}
			else{
				AutoUpdate.showNetWorkDialog(ForgotPwdTwo.this);
			}
			// Without network the result is -1 with returnDescription still empty.
			return tmpFlag;
		}
		@Override
		protected void onPostExecute(Integer result) {
			// dialog is created by the click handler just before execute, so it exists by the time
			// this runs.
			dialog.cancel();
			// 0 is the only success value; anything else shows returnDescription.
			if(result == 0){
				Intent intent = new Intent(ForgotPwdTwo.this,ForgotPwdThree.class);
				Bundle bundle = new Bundle();
				bundle.putInt("flag", VFlag);
				bundle.putString("UserName", UserName);
				bundle.putString("AuthNumber", authMember);
				intent.putExtras(bundle);
				ForgotPwdTwo.this.startActivity(intent);
			}
			else{
				Toast.makeText(ForgotPwdTwo.this.getApplicationContext(),returnDescription, 1000).show();
			}
		}

	}
	/**
	 * One listener class serves both the submit button and the content layout, told apart by view
	 * id.
	 */
	class click implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.forgotpwd_two_btn_commit:
				// The network is checked first, then the form; only after both pass is the
				// progress dialog shown and a new task started for that tap.
				if(AutoUpdate.isNetworkAvailable(ForgotPwdTwo.this)){
					if(Commit_checkform()){
						dialog = new ProgressDialog(ForgotPwdTwo.this);
						dialog.setMessage("正在发送，请稍后...");
						dialog.show();
						new UserPostMessageTask().execute("");
					}
				}
				else{
					AutoUpdate.showNetWorkDialog(ForgotPwdTwo.this);
				}
				break;
			case R.id.forgotpws_two_layout_content:
				// Tapping the layout background hides the soft keyboard.
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			}
		}
	}
	/**
	 * 两个按钮的转换事件
	 * */
	class onCheckedChange implements OnCheckedChangeListener{
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Reads the group's current checked id; if the chosen channel is not allowed,
			// InitRadioButton reapplies the flag, e.g. Flag 1 and phone chosen sets VFlag back to
			// 1 and reports that no phone is bound.
			switch (group.getCheckedRadioButtonId()) {
			case R.id.forgotpwd_two_radiobtn_phono:
				if(Flag != 2 && Flag != 3){
					InitRadioButton();
					Toast.makeText(ForgotPwdTwo.this.getApplicationContext(),"您还未绑定手机", 1000).show();
				}
				else
					VFlag = 2;
				break;
			case R.id.forgotpwd_two_radionbtn_email:
				if(Flag != 1 && Flag != 3){
					InitRadioButton();
					Toast.makeText(ForgotPwdTwo.this.getApplicationContext(),"您还未绑定邮箱", 1000).show();
				}
				else VFlag = 1;
				break;
			}
		}
	}
	/***
	 *
	 * 这个类用于真实姓名和身份证两个EDITTEXT 获取和失去焦点的时候的事件
	 * */
	class editfouse implements OnFocusChangeListener{
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Both fields share one listener; the view id selects which hint string CheckEditFocus
			// restores.
			switch (v.getId()) {
				case R.id.forgotpwd_two_edit_reallyname:
					CheckEditFocus(R.id.forgotpwd_two_edit_reallyname,R.string.forgotpwd_two_string_reallynameexplan,hasFocus);
					break;
				case R.id.forgotpwd_two_edit_status:
					CheckEditFocus(R.id.forgotpwd_two_edit_status,R.string.forgotpwd_two_string_statusexplan,hasFocus);
					break;
			}
		}
	}
}
