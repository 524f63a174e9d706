/*
 * Lets a logged-in member bind a real name and ID card number, bind a mobile number through a
 * locally generated SMS code, and then claim an activity award. Click handlers check the input,
 * show the shared progress dialog and start one of several AsyncTasks, each of which posts a JSON
 * object to a named server API. On success the task's onPostExecute closes the dialog, writes the
 * new value into the static T_Users fields and calls initdata, which switches each pair of panels
 * between its bound and unbound form. Phone binding only proceeds when the typed number equals
 * lastPhone and the typed code equals authMember, so a code must be requested first. A successful
 * award claim is followed by a reload of the user record.
 */
package britenex.huodong;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.MemberCenter.Member_Bindstatus;
import britenex.MemberCenter.Member_paylist;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.android.login;
import britenex.myClass.IdcardUtil;
import britenex.myClass.MyApplication;
import britenex.myClass.RandomNumber;
import britenex.myClass.Regexp;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.myHelper;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class Lqcj extends Activity{
	/**
	 * One dialog field is shared by every submit path; each click replaces it, and the task that
	 * click starts dismisses whatever dialog the field holds when that task finishes.
	 */
	private ProgressDialog dialog;
	private EditText medit_RealName,medit_cardNo, medit_phoneNo,
	medit_Verification;
	/**
	 * Holds the six-digit code from the latest GetValidNumber call; it stays empty until a code is
	 * generated, so the phone-bind check cannot pass before then.
	 */
	private	String authMember = "";
	private TextView tv_return,tv_RealName,tv_cardNo,tv_phoneNo;
	private LinearLayout mLayout_bindPhone, mLayout_nobindPhone,mLayout_nobindName,mlayout_bindName;
	private TextView mtxt_card_bind, mtxt_phone_bind;
	private Button mbtn_cz,mbtn_Verif,mbtn_lqcj;
	/**
	 * Static, so the number the last code was sent to is kept across new instances of this screen
	 * in the same process; it is set only after the number passes the pattern check.
	 */
	private static String lastPhone="";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_lqcj);
		
		MyApplication.getInstance().addActivity(this);
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		// Order matters: the listeners and initdata both use the views that initUi looks up.
		initUi();
		initListenter();
		initdata();
	}
	@Override
	protected void onDestroy() {
		// Cancelling the countdown stops its onTick from changing the code button after the screen
		// is gone.
		if (timecount != null) {
			timecount.cancel();
		}
		super.onDestroy();
	}
	private void initUi() {
		 medit_RealName=(EditText) findViewById(R.id.lqcj_realName);
		 medit_cardNo=(EditText) findViewById(R.id.lqcj_cardNo);
		 medit_phoneNo=(EditText) findViewById(R.id.lqcj_phoneno);
		 medit_Verification=(EditText) findViewById(R.id.lqcj_verification);
		 tv_return=(TextView) findViewById(R.id.lqcj_btn_return);
	
		 tv_RealName=(TextView) findViewById(R.id.lqcj_bindrealName);
		 tv_cardNo=(TextView) findViewById(R.id.lqcj_bindcardNo);
		 tv_phoneNo=(TextView) findViewById(R.id.lqcj_bindphoneno);
		 mLayout_nobindName=(LinearLayout) findViewById(R.id.layout_lqcj_nbindno1);
		 mlayout_bindName=(LinearLayout) findViewById(R.id.layout_lqcj_bindno1);
		 mLayout_bindPhone=(LinearLayout) findViewById(R.id.layout_lqcj_bindno2);
		 mLayout_nobindPhone=(LinearLayout) findViewById(R.id.layout_lqcj_nobindno2);
		 mtxt_card_bind=(TextView) findViewById(R.id.layout_lqcj_bindcard_commit);
		 mtxt_phone_bind=(TextView) findViewById(R.id.layout_lqcj_bindphone_commit);
		 mbtn_Verif=(Button) findViewById(R.id.layout_lqcj_getVerif);
		 mbtn_lqcj=(Button) findViewById(R.id.layout_lqcj);
		 mbtn_cz=(Button) findViewById(R.id.layout_lqcj_cz);
	}
	private void initListenter() {
		tv_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mbtn_cz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(Lqcj.this,Member_paylist.class);
				startActivity(intent);
			}
		});
		mtxt_card_bind.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// An id of zero or less is treated as not logged in, and the user is sent to the
				// login screen instead.
				if(T_Users.get_id()>0)
				{
					// An empty name shakes the name field and shows a toast without touching the
					// server.
					if(medit_RealName.getText().toString().length()<=0)
					{
						Animation shake =	AnimationUtils.loadAnimation( Lqcj.this,R.anim.edit_shake);
						medit_RealName.startAnimation(shake);
						Toast.makeText(getApplicationContext(), "请填写真实姓名", Toast.LENGTH_SHORT).show();
					
					}else if(IdcardUtil.isIdcard(medit_cardNo.getText().toString()))
					{
						dialog = new ProgressDialog(Lqcj.this);
						dialog.setMessage("正在提交，请稍后...");
						dialog.show();
						new MyTask().execute("");
					}else {
						Animation shake =	AnimationUtils.loadAnimation( Lqcj.this,R.anim.edit_shake);
						medit_cardNo.startAnimation(shake);
						
						Toast.makeText(getApplicationContext(), "身份证输入错误", Toast.LENGTH_SHORT).show();
					}
					
				}else {
					// Records this screen as the place login should return to, then closes this
					// screen before opening login.
					login.BackActivity=new WeakReference<Class<?>>(Lqcj.class);
					Intent intent_login = new Intent(Lqcj.this,login.class);  
					finish();
					startActivity(intent_login); 
				}
			}
		});
		mtxt_phone_bind.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// only the number the code was sent to may be bound
				if( lastPhone!=""&&medit_phoneNo.getText().toString().equals(lastPhone))
				{
					// The pattern accepts an optional leading 0, then 13, 15 or 18, one more digit
					// and eight further digits, for example 13812345678.
					if(Regexp.isHardRegexpValidate(medit_phoneNo.getText()+"", "^0{0,1}(13[0-9]|15[0-9]|18[0-9])[0-9]{8}$"))
					{
						// The code must be non-empty and exactly equal to authMember; when no code
						// has been generated, authMember is empty and the bind is refused.
						if ((authMember.length()>0)&&medit_Verification.getText().toString().length()>0 && medit_Verification.getText().toString().equals( authMember)) {
							dialog = new ProgressDialog(Lqcj.this);
							dialog.setMessage("正在提交，请稍后...");
							dialog.show();
							new myphonoTask().execute("");
						}else {
							Toast.makeText(Lqcj.this, "请填写正确的验证码.", Toast.LENGTH_SHORT).show();
						}
					}else {
						Animation shake =	AnimationUtils.loadAnimation( Lqcj.this,R.anim.edit_shake);
						medit_phoneNo.startAnimation(shake);
						Toast.makeText(getApplicationContext(), "手机号码输入有误", Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		mbtn_Verif.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(Regexp.isHardRegexpValidate(medit_phoneNo.getText()+"", "^0{0,1}(13[0-9]|15[0-9]|18[0-9])[0-9]{8}$"))
				{
					// The number is saved before the message is sent, so a later bind must use
					// this same number.
					lastPhone=medit_phoneNo.getText().toString();
					SendSMS();
					// 60000 ms with 1000 ms ticks keeps the code button unclickable and counting
					// down for about one minute.
					timecount=new TimeCount(60000, 1000);
					timecount.start();
					
				}else {
					Animation shake =	AnimationUtils.loadAnimation( Lqcj.this,R.anim.edit_shake);
					medit_phoneNo.startAnimation(shake);
					Toast.makeText(getApplicationContext(), "手机号码输入有误", Toast.LENGTH_SHORT).show();
				}
				
				
			}
		});
		mbtn_lqcj.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Claiming needs a stored real name and ID card number, then a stored mobile; each
				// missing step shows its own toast instead of a request.
				if(!T_Users.getRealityName().equals("")&&!T_Users.getIdCardNumber().equals(""))
				{
					if(T_Users.getMobile().equals("")){
						Toast.makeText(Lqcj.this, "请先绑定手机", Toast.LENGTH_SHORT).show();
					}else {
						dialog = new ProgressDialog(Lqcj.this);
						dialog.setMessage("正在提交，请稍后...");
						dialog.show();
						new getcj().execute("");
					}
					
				}else {
					Toast.makeText(Lqcj.this, "请先实名认证", Toast.LENGTH_SHORT).show();
				}
			
			}
		});
			}
	/**
	 * Picks which panel of each pair is visible from the values in T_Users; it runs at start and
	 * again after each successful bind so the screen shows the new data.
	 */
	private void initdata() {
		if(!"".equals(T_Users.getRealityName())&&!"".equals(T_Users.getIdCardNumber())
				&&T_Users.getRealityName()!=null&&T_Users.getIdCardNumber()!=null)
		{
			mlayout_bindName.setVisibility(View.VISIBLE);
			mLayout_nobindName.setVisibility(View.GONE);
			tv_RealName.setText(T_Users.getRealityName()+"");
			tv_cardNo.setText(T_Users.getIdCardNumber());
			
		}else {
			mLayout_nobindName.setVisibility(View.VISIBLE);
			mlayout_bindName.setVisibility(View.GONE);
		}
		// The phone panel shows the bound number when the stored mobile is non-null and non-empty,
		// otherwise the entry form.
		if (T_Users.getMobile() != null && !"".equals(T_Users.getMobile())) {
			mLayout_bindPhone.setVisibility(View.VISIBLE);
			mLayout_nobindPhone.setVisibility(View.GONE);
			tv_phoneNo.setText(T_Users.getMobile());
		} else {
			mLayout_bindPhone.setVisibility(View.GONE);
			mLayout_nobindPhone.setVisibility(View.VISIBLE);
		}
	}
	private void SendSMS()
	{
    	try
    	{
    		// GetValidNumber runs while the message is built, so authMember already holds the new
    		// code before the send begins.
    		String strMessage="尊敬的"+ T_Users.getName()+",您的投注手机校验码是:"+GetValidNumber(10,6)+"[示例网客服中心]";
    		
    		dialog = new ProgressDialog(Lqcj.this);
    		dialog.setMessage("正在发送，请稍后...");
    		dialog.show();
    		
    		new SendSmsTask().execute(strMessage);
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
   		 	// A failure here is only logged; no toast is shown.
   		 	new WrietSystemLog().WriteLog("britenex.MemberCenter", "Lqcj_SendSMS:" + e.getMessage());
   		 	
    	}
	}
	/**
	 * Appends each value from the array that RandomNumber.GetRandomNumber1 returns to authMember;
	 * for example, the values 4, 0, 7, 1, 9, 3 give "407193", which is both stored and returned.
	 */
	private String GetValidNumber(int iRange,int iNumber)
	{
		int[] iNumbers = RandomNumber.GetRandomNumber1(iRange, iNumber);
		// Cleared first so a new request replaces the old code rather than extending it.
		authMember = "";
		for(int i=0;i<iNumbers.length;i++) 
		{
			authMember +=iNumbers[i];
		}
		return authMember;
	}
	
	class MyTask extends AsyncTask<String, Integer, String> {
		/**
		 * Stays -1 when the reply is null or parsing throws, which onPostExecute treats as not
		 * successful.
		 */
		private int tmpflag = -1;

		@Override
		protected String doInBackground(String... arg0) {
			String returnDescription = "";
			JsonDataGetApi jsonDataGetApi = new JsonDataGetApi();
			String apiName = "EditIDCardNumber";
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.put("ID", T_Users.get_id());
				// An already stored real name is sent in preference to the typed one.
				if(T_Users.getRealityName().length()>0)
				{
					jsonobj.put("UserName", T_Users.getRealityName());
				}else {
					jsonobj.put("UserName", medit_RealName.getText().toString());
				}
				
				jsonobj.put("IDCardNumber", medit_cardNo.getText().toString());
				jsonobj = jsonDataGetApi.getPostObject(apiName, jsonobj);

				if (jsonobj != null) {
					tmpflag = jsonobj.getInt("EditIDCardNumberResult");
					returnDescription = jsonobj
							.getString("ReturnDescription");
				}
			} catch (Exception e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter",
						"member_bindstatus_mytask:" + e.getMessage());

			}

			// An empty description tells onPostExecute that no usable reply arrived.
			return returnDescription;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			// Three outcomes: empty result gives a generic failure toast; a flag of 0 or more
			// stores the card locally, refreshes the panels and shows a success dialog; a negative
			// flag shows the server's description in an error dialog.
			if (result.equals("")) {
				Toast.makeText(getApplicationContext(), "绑定失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			} else if (tmpflag >= 0) {
					T_Users.setIdCardNumber(medit_cardNo.getText().toString());
					// Only fills in the real name when none was stored, matching what was sent to
					// the server.
					if(T_Users.getRealityName().length()<=0)
					{
						T_Users.setRealityName(medit_RealName.getText().toString());
					}
				    initdata();
					new CustomDialog().succesDialog("绑定成功", Lqcj.this);
			} else{
				new CustomDialog().errorDialog(result, Lqcj.this);
			}

		}
	}
	class SendSmsTask extends AsyncTask<String, Integer, Integer> 
		{
			@Override
			protected Integer doInBackground(String... strings) {  	   	
				 // Sends to whatever number is in the phone field when the task runs;
				 // myHelper.SendSMS returns an integer where 0 or more counts as sent.
				 return myHelper.SendSMS(medit_phoneNo.getText().toString(), strings[0]);
			}

			@Override
			protected void onPostExecute(Integer bResult) {
				dialog.cancel();
				if(bResult>=0)
				{
					Toast.makeText(Lqcj.this, "发送成功",Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(Lqcj.this, "发送失败",Toast.LENGTH_SHORT).show();
				}
			}
	}	
	TimeCount timecount=null;
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发

			// When the minute ends the button can be pressed again for a new code.
			mbtn_Verif.setClickable(true);
			mbtn_Verif.setText("验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			mbtn_Verif.setClickable(false);
			// Integer division drops the remainder, so 59999 ms left shows 59.
			mbtn_Verif.setText(millisUntilFinished / 1000 + "秒");
		}
	}
	/**
	 * Claims the award by posting ActivitiesToSendAward with the user id as a string and an empty
	 * description.
	 */
	class getcj extends AsyncTask<String, Integer, String> {
		/**
		 * Holds the server's result code as text; only "0" is treated as success.
		 */
		private String flag = "";

		@Override
		protected String doInBackground(String... arg0) {
			String returnDescription = "";
			JsonDataGetApi jsonDataGetApi = new JsonDataGetApi();
			String apiName = "ActivitiesToSendAward";
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.put("userId", T_Users.get_id()+"");
				jsonobj.put("returnDescription", "");
				jsonobj = jsonDataGetApi.getPostObject(apiName, jsonobj);

				if (jsonobj != null) {
					flag = jsonobj.getString("ActivitiesToSendAwardResult");
					returnDescription = jsonobj
							.getString("returnDescription");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter",
						"member_bindPhoneEmail_mytask:" + e.getMessage());

			}

			return returnDescription;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.dismiss();
			// An empty description shows nothing; otherwise the server's text is shown, and a "0"
			// result also reloads the user record.
			if (!"".equals(result)) {
				Toast.makeText(Lqcj.this, result, Toast.LENGTH_SHORT).show();
				if("0".equals(flag))
				{
					new GetUseInfoTask().execute();
				}
			
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Fetches the user record by id and passes the inner result object to T_Users.InitUser; it
	 * returns "0" when a record was loaded and null otherwise, and onPostExecute adds nothing, so
	 * the screen is not redrawn here.
	 */
	class GetUseInfoTask extends AsyncTask<String, String, String> {

		JSONObject obj = null;

		@Override
		protected String doInBackground(String... arg0) {
			JsonDataGetApi jsonDataGetApi = new JsonDataGetApi();
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.put("ID", T_Users.get_id());
				jsonobj = jsonDataGetApi.getPostObject(
						"GetUserInformationByID", jsonobj);
				// A null reply leaves obj null, so nothing is written to T_Users.
				obj = jsonobj != null ? jsonobj.getJSONObject("GetUserInformationByIDResult") : null;
				if (obj != null) {
					T_Users.InitUser(obj);
					return "0";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			super.onPostExecute(result);
		}
	}

	/**
	 * Binds the mobile by posting EditUserMobile with the id, account name and typed number.
	 */
	class myphonoTask extends AsyncTask<String, Integer, String> {
		private int tmpflag = -1;

		@Override
		protected String doInBackground(String... arg0) {
			String returnDescription = "";
			JsonDataGetApi jsonDataGetApi = new JsonDataGetApi();
			String apiName = "EditUserMobile";
			JSONObject jsonobj = new JSONObject();
			try {
				jsonobj.put("ID", T_Users.get_id());
				jsonobj.put("UserName", T_Users.getName());

				jsonobj.put("Mobile", medit_phoneNo.getText().toString());
				jsonobj = jsonDataGetApi.getPostObject(apiName, jsonobj);

				if (jsonobj != null) {
					tmpflag = jsonobj.getInt("EditUserMobileResult");
					returnDescription = jsonobj
							.getString("ReturnDescription");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter",
						"member_bindPhoneEmail_mytask:" + e.getMessage());

			}

			return returnDescription;
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			// Same three outcomes as MyTask: empty result, non-negative flag, or a negative flag
			// showing the server's description.
			if (result.equals("")) {
				Toast.makeText(getApplicationContext(), "绑定失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			} else if (tmpflag >= 0) {
				// Stores the number currently in the field, which is the one matched against
				// lastPhone at click time unless it was edited during the request.
				T_Users.setMobile(medit_phoneNo.getText().toString());
				initdata();
				new CustomDialog().succesDialog("绑定成功", Lqcj.this);
			} else
				new CustomDialog().errorDialog(result, Lqcj.this);

		}
	}

}
