/*
 * Runs the new-user sign-up screen and sends the form to the server in the background. Grey hint
 * text sits inside each input until the field gains focus. A captcha row is shown when CpsID is
 * zero or more, and the commit button checks the form locally before a RegisterTask posts a
 * UserAdd request off the UI thread. The server's result text, kept in RegisterResult, picks the
 * outcome dialog; on success the login return target becomes mainActivity and confirming opens
 * Member_main. The login check and MyApplication registration run in onCreate and again in
 * onRestart.
 */
package britenex.android;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.MemberCenter.Member_main;
import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MD5;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.myClass.Regexp;
import britenex.myClass.VerificationCode;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.myHelper;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class register extends Activity{
	private EditText edit_name;
	private EditText edit_pwd;
	private EditText edit_confirmPwd;
	private LinearLayout layout_main;
	private CheckBox chb_enoughAge;
	private Button btn_commit;
	private TextView txt_treaty;
	private EditText edit_photo;
	private InputMethodManager mInputMethodManager;
	private Animation anim = null;
	/**
	 * Created on each accepted submit and cancelled in RegisterTask.onPostExecute; it stays null
	 * until the first submit passes the checks.
	 */
	private ProgressDialog dialog = null; 
	/**
	 * Holds the server's ReturnDescription from the last UserAdd call and is reset to empty at the
	 * start of each Register. onPostExecute reads this text rather than the task's Boolean, so an
	 * empty value means no description came back.
	 */
	private String RegisterResult = "";
	/**验证码相关设置*/
	private EditText edit_VerificationCode;
	private ImageView img_VerificationCode;
	/**
	 * Copied from Const.CPS_ID. A value of zero or more turns on the captcha row and captcha
	 * check, while a negative value hides the row and enables the optional phone-number check
	 * instead.
	 */
	private int CpsID = Const.CPS_ID;
	private LinearLayout layout_VerificationCode;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Keeps the keyboard closed on entry, so the grey hint text stays visible until a field is
		// tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class), "新用户注册");
		InitUI();
		InitListener();
	}
	
	private void InitUI(){
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		edit_name = (EditText)findViewById(R.id.register_edit_name);
		edit_pwd = (EditText)findViewById(R.id.register_edit_pwd);
		edit_confirmPwd = (EditText)findViewById(R.id.register_edit_confirmpwd);
		layout_main = (LinearLayout)findViewById(R.id.register_layout_main);
		chb_enoughAge =(CheckBox) findViewById(R.id.register_chk_enoughAge);
		btn_commit =(Button) findViewById(R.id.register_btn_commit);
		txt_treaty = (TextView)findViewById(R.id.register_txt_treaty);
		edit_photo = (EditText)findViewById(R.id.register_edit_photo);
		//验证码
		layout_VerificationCode = (LinearLayout) findViewById(R.id.register_layout_VerificationCode);
		edit_VerificationCode = (EditText)findViewById(R.id.register_edit_VerificationCode);
		img_VerificationCode = (ImageView) findViewById(R.id.register_img_VerificationCode);
		// The VerificationCode singleton draws the bitmap and also holds the code that
		// Commit_checkform later compares against.
		if (CpsID>=0) {//验证码
			layout_VerificationCode.setVisibility(View.VISIBLE);
			Bitmap mBmp = VerificationCode.getInstance().createBitmap();
			img_VerificationCode.setImageBitmap(mBmp);
		}else {
			layout_VerificationCode.setVisibility(View.GONE);
		}
	}
	
	private void InitListener(){
		edit_name.setOnFocusChangeListener(new editfocus());
		edit_pwd.setOnFocusChangeListener(new editfocus());
		edit_confirmPwd.setOnFocusChangeListener(new editfocus());
		edit_photo.setOnFocusChangeListener(new editfocus());
		// A new listener instance is made for each view and onClick switches on the view id, so
		// any new clickable view needs its id added to that switch.
		layout_main.setOnClickListener(new click());
		btn_commit.setOnClickListener(new click());
		txt_treaty.setOnClickListener(new click());
		img_VerificationCode.setOnClickListener(new click());
	}
	
	class click implements OnClickListener{

		@Override
		public void onClick(View v) {
			Intent intent_treaty;
			switch(v.getId()){
			case R.id.register_layout_main:
				// Tapping empty space in the main layout closes the soft keyboard.
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
	                    0);//隐藏软盘
				break;
			case R.id.register_btn_commit:
				// Checks run only when a network connection is available; otherwise the network
				// dialog is shown and nothing is sent.
				if(AutoUpdate.isNetworkAvailable(register.this)){
					Boolean ChkSubmit = Commit_checkform();
					if(ChkSubmit){
						dialog = new ProgressDialog(register.this); 
						dialog.setMessage("正在提交,请稍后......");
						dialog.show();
						// The button stays disabled until onPostExecute enables it again, so a
						// second UserAdd request cannot start while one is running.
						btn_commit.setEnabled(false);
						RegisterTask task = new RegisterTask();
				        // The single empty string argument is ignored by doInBackground.
				        task.execute(new String[]{""});
					}
				}else{
					AutoUpdate.showNetWorkDialog(register.this);
				}
				break;
			case R.id.register_txt_treaty:
				intent_treaty= new Intent(register.this,RegisterTreaty.class);
				startActivity(intent_treaty);
				break;
			case R.id.register_img_VerificationCode:
				// Tapping the image draws a new captcha, which also replaces the code the form is
				// checked against.
				Bitmap mBmp = VerificationCode.getInstance().createBitmap();
				img_VerificationCode.setImageBitmap(mBmp);
				break;
			}
		}
	}
	
	class editfocus implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch(v.getId()){
			case R.id.register_edit_name:
				// The last argument marks password fields, whose input type is switched so that
				// hints show as readable text while real input is masked.
				CheckEditFocus(R.id.register_edit_name,R.string.register_string_nameexplan, hasFocus, false);			 
				break;
			case R.id.register_edit_pwd:
				CheckEditFocus(R.id.register_edit_pwd,R.string.register_string_pwdexplan, hasFocus, true);
				break;
			case R.id.register_edit_confirmpwd:
				CheckEditFocus(R.id.register_edit_confirmpwd,R.string.register_string_confirmpwdexplan, hasFocus, true);
				break;
			case R.id.register_edit_photo:
				CheckEditFocus(R.id.register_edit_photo,R.string.register_string_photoexplan, hasFocus, false);
				break;
			}
			
		}
		
	}
	/**
	 * 设置焦点
	 */
	private void CheckEditFocus(int id,int AdsString,Boolean hasFocus,Boolean IsPwd){
		EditText edit = (EditText)findViewById(id);
		if(hasFocus){
			// Hints are stored as the field's real text. A field still showing its hint is cleared
			// on focus, so typing starts from an empty field in black.
			if(edit.getText().toString().equals(getResources().getString(AdsString))){
				edit.setTextColor(android.graphics.Color.BLACK);
				edit.setText("");
				if(IsPwd){
					// Masking is turned on only after the hint has been removed, so the typed
					// password shows as dots.
					edit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
				}
			}
		}else{
			// When an empty field loses focus, the hint comes back in grey (204,204,204). Password
			// fields switch to the visible-password type so the hint is not drawn as dots.
			if(edit.getText().toString().equals("")){
				if(IsPwd){
					edit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				}
				edit.setText(AdsString);
				edit.setTextColor(Color.rgb(204, 204, 204));
			}
		}
	}	
	
	/**
	 * 检查输入内容是否为模板内容
	 */
	private Boolean CheckEdit(String str,int StringId){
		// Returns true when the text is empty or still equals the hint resource, so a field
		// showing only its hint counts as unfilled.
		if(str.equals("") || str.equals(getResources().getString(StringId))){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 验证用户输入并提示
	 */
	private Boolean Commit_checkform(){
		// Checks run in order and stop at the first failure, which shakes the field concerned and
		// shows a toast. Only the two inner true branches return true; every other path falls
		// through to return false.
		anim = AnimationUtils.loadAnimation(this,R.anim.edit_shake);
		if(CheckEdit(edit_name.getText().toString(),R.string.register_string_nameexplan)){
			edit_name.startAnimation(anim);
			Toast.makeText(getApplicationContext(), "请填写姓名", 1000).show();
		}else if(edit_name.getText().toString().length()<4){
			edit_name.startAnimation(anim);
			Toast.makeText(getApplicationContext(), "用户名最少4个字符", 1000).show();
		}else if(!CheckEdit(edit_pwd.getText().toString(),R.string.register_string_pwdexplan)&&(edit_pwd.getText().toString().length()>=6&&edit_pwd.getText().toString().length()<=15)){
			if(!edit_pwd.getText().toString().equals(edit_confirmPwd.getText().toString())){
				edit_pwd.startAnimation(anim);
				Toast.makeText(getApplicationContext(), "密码不一致", 1000).show();
			}else if(!chb_enoughAge.isChecked()){
				// The age checkbox must be ticked before anything else is checked.
				Toast.makeText(getApplicationContext(), "注册未符合相关规定", 1000).show();
			}else if(CpsID<0 &&edit_photo.getText().toString().length()>0&&!edit_photo.getText().toString().equals(getResources().getString(R.string.register_string_photoexplan))&&!Regexp.isHardRegexpValidate(edit_photo.getText().toString(), "^0{0,1}(13[0-9]|15[0-9]|18[0-9])[0-9]{8}$")){
				edit_photo.startAnimation(anim);
				Toast.makeText(getApplicationContext(), "手机号码错误", 1000).show();
				return false;
			}else if(CpsID>=0){
				if (edit_VerificationCode.getText().toString().length()<1) {
					edit_VerificationCode.startAnimation(anim);
					Toast.makeText(getApplicationContext(), "请输入验证码", 1000).show();
					return false;
				}else if (!edit_VerificationCode.getText().toString().equals(VerificationCode.getInstance().getCode())) {
					Bitmap mBmp = VerificationCode.getInstance().createBitmap();
					img_VerificationCode.setImageBitmap(mBmp);
					edit_VerificationCode.startAnimation(anim);
					Toast.makeText(getApplicationContext(), "验证码输入错误", 1000).show();
					return false;
				}else {
					return true;
				}
			}else{
				return true;
			}
		}else{
			edit_pwd.startAnimation(anim);
			Toast.makeText(getApplicationContext(), "密码6-15个数字或英文", 1000).show();
		}
		// Reached by a failed name or password check, mismatched passwords or an unticked age box.
		return false;
	}
	
	/**
	 * 服务器注册
	 */
	private Boolean Register(){
		// Runs on the RegisterTask background thread. It builds the UserAdd parameters with empty
		// Code, Email, Mobile and RealityName, the trimmed name, and the trimmed password passed
		// through MD5.LoginMD5Encrypt.
		JsonDataGetApi api = new JsonDataGetApi();
		JSONObject param = new JSONObject();
		try{
			RegisterResult = "";
			param.put("CpsID", CpsID);
			param.put("Code", "");
			param.put("Name", edit_name.getText().toString().trim());
			param.put("Password", MD5.LoginMD5Encrypt(edit_pwd.getText().toString().trim()));
			param.put("Email", "");
			param.put("Mobile", "");
			param.put("RealityName", "");
			param.put("ReturnDescription", RegisterResult); 
			
			JSONObject obj = api.getPostObject("UserAdd", param);
				if(obj!=null){
					// ReturnDescription is read before UserAddResult, so the server message is
					// kept for onPostExecute even when getJSONObject then throws.
					RegisterResult = obj.getString("ReturnDescription");
					obj = obj.getJSONObject("UserAddResult");
					if(obj!=null){
						// An SMS follows only when the SendSMS value in the "Set" preferences
						// equals 1 and the phone field matches the mobile pattern.
						T_Users.InitUser(obj);
						if(MySharedPreference.getInstance().GetPreferenceInt("Set", "SendSMS", 0, this)==1 && Regexp.isHardRegexpValidate(edit_photo.getText().toString(), "^0{0,1}(13[0-9]|15[0-9]|18[0-9])[0-9]{8}$")){//发送短信
							myHelper.SendSMS(edit_photo.getText().toString(), "尊敬的"+edit_name.getText().toString()+"用户，您已成功通过智能手机注册成为彩虹会员。详情请登陆http://www.lottery.example进行查询。谢谢！彩虹彩票网客服中心 ");
						}
						return true;
					}else{
						return false;
					}
				}else{
					// A null response returns true with RegisterResult still empty, which
					// onPostExecute shows as the generic failure toast.
					return true;
				}
		}catch(JSONException e){
			WrietSystemLog mSystemLog = new WrietSystemLog();
			// A JSON error is logged and yields false; RegisterResult keeps whatever was read
			// before the error.
			mSystemLog.WriteLog("britenex.android", "register_register"+e.getMessage());
			return false;
		}
	}
	
	/**
	 * SIM卡唯一标识+手机时间
	 */
	private String GetOnlyMark() {
		// Builds a mark from the first 16 characters of MD5.MD5Encrypt applied to the SIM
		// subscriber ID, followed by the current epoch milliseconds. It returns null when no
		// subscriber ID is available.
		TelephonyManager tm =  (TelephonyManager) getBaseContext().getSystemService(Context.TELEPHONY_SERVICE); 
		String imis = tm.getSubscriberId();
		String pid = null;
		if (imis != null) { 
			pid=MD5.MD5Encrypt(imis).substring(0, 16);
			Date date = new Date();
			String time = date.getTime()+"";
	        pid = pid  + time;
	    } 
		return pid;
	}
	
	
	/**
	 * 用户注册任务类
	 */
	class RegisterTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			return Register();
		}
		@Override
		protected void onPostExecute(Boolean Result){
			// The dialog is cancelled and the button enabled again for every outcome, before the
			// result text is examined.
			dialog.cancel();
			btn_commit.setEnabled(true);
			// Success is decided by the success phrase appearing in the server text, not by the
			// Boolean from Register. Any other non-empty text is shown in an error dialog.
			if(RegisterResult.indexOf("注册成功")>=0){
				// Sets mainActivity as the screen the login activity returns to after later
				// logins.
				login.BackActivity = new WeakReference<Class<?>>(mainActivity.class);
				new CustomDialog().succesDialog(RegisterResult+",请立即到\"安全中心\"进行身份证实名制", register.this, new CustomDialog.BtnClick(){
					@Override
					public void Confirm() {
						Intent intent_member = new Intent(register.this,Member_main.class);
						// Because finish runs before startActivity, going back from the member
						// centre does not return to this form.
						finish();
						startActivity(intent_member);
					}

					@Override
					public void Cancel() {
						
					}
				});
			}else if(!RegisterResult.equals("")){
				new CustomDialog().errorDialog( RegisterResult, register.this);
			}else{
				Toast.makeText(getApplicationContext(), "注册失败", 1000).show();
			}
			
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the onCreate login check and MyApplication registration each time the activity
		// comes back from the stopped state.
		CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<Class<?>>(login.class), "新用户注册");
		MyApplication.getInstance().addActivity(this);
	}
	
}
