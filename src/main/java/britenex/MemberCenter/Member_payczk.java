/*
 * Lets a logged-in user top up the account with a mobile-carrier prepaid card. onCreate checks for
 * a login and, if there is one, binds the views and listeners. After that, the carrier buttons and
 * amount radio buttons write the shared fields payment and money and call CalculateMomey to
 * refresh the labels. The submit button runs CheckForm, whose length rules depend on payment;
 * Commit then shows a modal progress dialog and starts myTask, which posts the card data and
 * dismisses that dialog when the reply arrives. onRestart refreshes the cached user through
 * GetUseInfoTask and repeats the login check.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *     充值卡支付
 */
public class Member_payczk extends Activity
{
	/**
	 * Deducted from the face value to get the amount shown as actually paid; see CalculateMomey.
	 */
	private static final double FeeScale = 0.04;		// 返点4%
	
	/**
	 * Created by Commit and dismissed in myTask.onPostExecute, so Commit must assign it before the
	 * task reaches that point.
	 */
	private ProgressDialog dialog;
	
	private InputMethodManager mInputMethodManager;
	
	private	Button							btn_yd					= null;									// 移动
	private Button							btn_lt					= null;									// 联通
	private Button							btn_dx					= null;									// 电信
	private Button							btn_commit				= null;									// 提交
	/**
	 * Carrier code sent to the server as cardType: the carrier buttons set only 0, 1 or 3, never
	 * 2, and CalculateMomey maps 3 to index 2 of paymentValue.
	 */
	private int								payment					= 0;									// 支付
	/**
	 * Display names looked up by payment, with code 3 remapped to index 2.
	 */
	private String[]						paymentValue			= { "中国移动", "中国联通", "中国电信" };
	private RadioButton						rbtn_20					= null;									// 20元
	private RadioButton						rbtn_30					= null;									// 30元
	private RadioButton						rbtn_50					= null;									// 50元
	private RadioButton						rbtn_100				= null;									// 100元
	private RadioButton						rbtn_300				= null;									// 300元
	private TextView						txt_20					= null;									// 20元
	private TextView						txt_30					= null;									// 30元
	private TextView						txt_50					= null;									// 50元
	private TextView						txt_100					= null;									// 100元
	private TextView						txt_300					= null;									// 300元
	private TextView						txt_money				= null;									// 充值金额
	private TextView						txt_ReallyMoney			= null;									// 实付金额
	private TextView						txt_payment				= null;									// 充值卡支付方式
	/**
	 * Face value in whole yuan; after a radio click it is one of 20, 30, 50, 100 or 300, and it
	 * starts at 100.
	 */
	private int								money					= 100;									// 金额
	private TextView						txt_xulie				= null;									// 序列
	private TextView						txt_pwd					= null;									// 密码
	private EditText						edt_xulie				= null;									// 序列
	private EditText						edt_pwd					= null;									// 密码
	private Animation						anim					= null;									// 动画
	private LinearLayout					layout_main				= null;									// 主布局
	
	@Override
	  public void onCreate(Bundle savedInstanceState)
	  {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_payczk);
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "充值卡充值");
		
		MyApplication.getInstance().addActivity(this);									// 加入Activity到程序中
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); //隐藏输入框
		// A positive id is taken as a logged-in user, and only this branch binds views and
		// listeners, so the click handlers, watchers and labels exist only when it runs.
		if (T_Users.get_id() > 0)
		{
			InitUI();																	// 初使化UI
			InitListener();																// 初使化监听器
			CalculateMomey();															// 计算费用
		}
		else
		{
			login.BackActivity = new WeakReference<>(Member_payczk.class);		// 设置Login回调
			Intent intent = new Intent(this, login.class);								// 创建新意图
			// The activity is finished before the login screen starts, so this form is not left on
			// the back stack behind it.
			finish();																	// 结束Activity
			startActivity(intent);														// 转向登录
		}
	}
	
	/**
	 * Looks up the keyboard manager and every view used later; it must run before InitListener and
	 * CalculateMomey, which dereference these fields.
	 */
	private void InitUI()
	{
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		btn_yd = (Button) findViewById(R.id.member_payczk_btn_yd);
		btn_lt = (Button) findViewById(R.id.member_payczk_btn_lt);
		btn_dx = (Button) findViewById(R.id.member_payczk_btn_dx);
		btn_commit = (Button) findViewById(R.id.member_payczk_btn_commit);
		rbtn_20 = (RadioButton) findViewById(R.id.member_payczk_rbtn_20);
		rbtn_30 = (RadioButton) findViewById(R.id.member_payczk_rbtn_30);
		rbtn_50 = (RadioButton) findViewById(R.id.member_payczk_rbtn_50);
		rbtn_100 = (RadioButton) findViewById(R.id.member_payczk_rbtn_100);
		rbtn_300 = (RadioButton) findViewById(R.id.member_payczk_rbtn_300);
		txt_20 = (TextView) findViewById(R.id.member_payczk_txt_20);
		txt_30 = (TextView) findViewById(R.id.member_payczk_txt_30);
		txt_50 = (TextView) findViewById(R.id.member_payczk_txt_50);
		txt_100 = (TextView) findViewById(R.id.member_payczk_txt_100);
		txt_300 = (TextView) findViewById(R.id.member_payczk_txt_300);
		txt_money = (TextView) findViewById(R.id.member_payczk_txt_money);
		txt_ReallyMoney = (TextView) findViewById(R.id.member_payczk_txt_ReallyMoney);
		txt_payment = (TextView) findViewById(R.id.member_payczk_txt_payment);
		txt_xulie = (TextView) findViewById(R.id.member_payczk_txt_xulie);
		txt_pwd = (TextView) findViewById(R.id.member_payczk_txt_pwd);
		edt_xulie = (EditText) findViewById(R.id.member_payczk_edt_xulie);
		edt_pwd = (EditText) findViewById(R.id.member_payczk_edt_pwd);
		layout_main = (LinearLayout)findViewById(R.id.member_payczk_layout_main);
	}
	
	/**
	 * Each clickable view gets its own onclick instance, which dispatches on the clicked view's
	 * id; each text watcher is told which field it serves through the id passed to it.
	 */
	private void InitListener()
	{
		btn_commit.setOnClickListener(new onclick());
		btn_yd.setOnClickListener(new onclick());
		btn_lt.setOnClickListener(new onclick());
		btn_dx.setOnClickListener(new onclick());
		rbtn_20.setOnClickListener(new onclick());
		rbtn_30.setOnClickListener(new onclick());
		rbtn_50.setOnClickListener(new onclick());
		rbtn_100.setOnClickListener(new onclick());
		rbtn_300.setOnClickListener(new onclick());
		edt_xulie.addTextChangedListener(new editwatcher(R.id.member_payczk_edt_xulie));
		edt_pwd.addTextChangedListener(new editwatcher(R.id.member_payczk_edt_pwd));
		layout_main.setOnClickListener(new onclick());
	}
	
	/**
	 * 	计算费用
	 */
	private void CalculateMomey()
	{
		// 电信的支付类型为3，对应名称下标为2
		if (payment == 3)
		{
			txt_payment.setText(paymentValue[payment - 1].toString());
		}
		else
		{
			txt_payment.setText(paymentValue[payment].toString());
		}
		txt_money.setText(money + "");
		// The real amount is money × (1 − 0.04), so 100 becomes 96.0. Passing the double through a
		// String into a float and back shortens long binary tails, so the label shows a short
		// decimal.
		txt_ReallyMoney.setText(String.valueOf(Float.parseFloat(String.valueOf(money * (1 - FeeScale)))));
	}
	
	/**
	 * 	验证表单
	 * @return	boolean
	 */
	private Boolean CheckForm()
	{
		// The shake animation is reloaded on each call and played only on the first field that
		// fails.
		anim = AnimationUtils.loadAnimation(this, R.anim.edit_shake);				// 加载 动画
		Boolean flag = true;														// 定义标志
		// Only the first failing field is reported, and the serial is checked before the password.
		// Lengths are counted after trimming whitespace. For example, payment 1 with a
		// 15-character card number and an 18-character password fails on the password and shows
		// the password-format toast.
		switch (payment)
		{
			case 0:																	// 移动
				if (edt_xulie.getText().toString().trim().length() != 17)
				{
					edt_xulie.startAnimation(anim);
					Toast.makeText(this, "充值卡格式有误", Toast.LENGTH_SHORT).show();
					flag = false;
				}
				else if (edt_pwd.getText().toString().trim().length() != 18)
				{
					edt_pwd.startAnimation(anim);
					Toast.makeText(this, "密码格式有误", Toast.LENGTH_SHORT).show();
					flag = false;
				}
				break;
			case 1:																	// 联通
				if (edt_xulie.getText().toString().trim().length() != 15)
				{
					edt_xulie.startAnimation(anim);
					Toast.makeText(this, "卡号格式有误", Toast.LENGTH_SHORT).show();
					flag = false;
				}
				else if (edt_pwd.getText().toString().trim().length() != 19)
				{
					edt_pwd.startAnimation(anim);
					Toast.makeText(this, "密码格式有误", Toast.LENGTH_SHORT).show();
					flag = false;
				}
				break;
			case 3:																	// 电信
			{
				if (edt_xulie.getText().toString().trim().length() != 19)
				{
					edt_xulie.startAnimation(anim);
					Toast.makeText(this, "卡号格式有误", Toast.LENGTH_SHORT).show();
					flag = false;
				}
				else if (edt_pwd.getText().toString().trim().length() != 18)
				{
					edt_pwd.startAnimation(anim);
					Toast.makeText(this, "密码格式有误", Toast.LENGTH_SHORT).show();
					flag = false;
				}
			}
				break;
			// Any other payment value passes with no checks.
			default:
				break;
		}
		return flag;
	}
	
	/**
	 *     提交
	 */
	private void Commit()
	{
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在提交，请稍后...");
		// Outside taps and the back key are blocked. The dialog stays up until onPostExecute dismisses it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		// The argument string is ignored; doInBackground reads payment, money and the two fields
		// directly.
		new myTask().execute("");
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
		MyApplication.getInstance().addActivity(this);		//加入Activity到程序中
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "充值卡充值");
		
		if(AutoUpdate.isNetworkAvailable(this))				//判断是否有网络存在
		{		
			// Reloads the user record by the cached id so that the login check in GetUseInfoTask
			// sees fresh data after the activity was in the background.
			new GetUseInfoTask().execute(T_Users.get_id());
		}
		else
		{
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	
	/**
	 * Runs the user lookup off the UI thread and keeps the reply in obj, so onPostExecute can tell
	 * whether the call returned anything.
	 */
	private class GetUseInfoTask extends AsyncTask<Long,Integer,Void>
	{
		JSONObject obj = null;
		@Override
		protected Void doInBackground(Long... params) 
		{
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			try {
				param.put("ID", params[0]);
				obj = api.getPostObject("GetUserInformationByID", param);	
				if(obj != null)
				{
					// Replaces the cached user fields with the nested result object. A missing key
					// throws JSONException, which is caught and printed, and obj stays non-null.
					T_Users.InitUser(obj.getJSONObject("GetUserInformationByIDResult"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}	
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			// Login is rechecked only when the server replied.
			if(obj != null)
			{
				CheckLogin.check(new WeakReference<>(Member_payczk.this), new WeakReference<>(login.class), "充值卡充值");
			}
		};
		
	}
	
	/**
	 * 	EditText监听器
	 */
	private class editwatcher implements TextWatcher
	{
		/**
		 * View id of the watched field, used to pick which counter label to update.
		 */
		private int id;																// id
		
		public editwatcher(int id)
		{
			this.id = id;
		}
		
		@Override
		public void afterTextChanged(Editable s)
		{
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			// Each counter shows its field's raw length, spaces included; typing 17 digits into
			// the serial field shows 17.
			switch (id)
			{
				case R.id.member_payczk_edt_xulie:
					txt_xulie.setText(edt_xulie.getText().length() + "");
					break;
				case R.id.member_payczk_edt_pwd:
					txt_pwd.setText(edt_pwd.getText().length() + "");
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * 		充值请求
	 */
	class myTask extends AsyncTask<String, String, String>
	{
		@Override
		protected String doInBackground(String... params)
		{
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			// Stays "" when the reply is null or an exception is thrown. The else branch below
			// then shows a failure message.
			String result = "";
			try
			{
				// Every value is sent as a string. cardType carries payment as 0, 1 or 3, and
				// cardMoney carries the face value, not the reduced amount.
				param.put("id", T_Users.get_id() + "");
				param.put("cardType", payment + "");
				param.put("cardMoney", money + "");
				param.put("cardId", edt_xulie.getText().toString());
				param.put("cardPass", edt_pwd.getText().toString() + "");
				JSONObject jobj = api.getPostObject("GetSzPayment", param);
				if (jobj != null)
				{
					// getString throws if the key is missing; the catch below then leaves result
					// empty.
					result = jobj.getString("GetSzPaymentResult");
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			dialog.dismiss();
			// Only the exact string "200" counts as success.
			if (result.equals("200"))								// 充值成功
			{
				// This local dialog shadows the progress-dialog field, which was already dismissed
				// above.
				CustomDialog dialog = new CustomDialog();
				dialog.succesDialog("充值成功", Member_payczk.this, new CustomDialog.BtnClick()
				{
					@Override
					public void Confirm()
					{
						// Confirm opens the account detail screen and finishes this one, so
						// pressing back does not return to the filled form; Cancel does nothing.
						Intent intent = new Intent(Member_payczk.this, Member_AccountDetail.class);
						Member_payczk.this.finish();
						startActivity(intent);
					}
					
					@Override
					public void Cancel()
					{
						
					}
				});
			}
			else
			{
				// Any other non-empty reply is shown to the user as it is.
				Toast.makeText(Member_payczk.this, result.length() == 0 ? "充值失败，请稍后重试" : "" + result, Toast.LENGTH_SHORT).show();	// 提示
			}
		}
	}
	
	/**
	 * 	初使化Button 
	 */
	private void InitBtn()
	{
		// Resets all three carrier buttons to the unselected style so the click handler can then
		// highlight exactly one.
		btn_yd.setTextColor(Color.BLACK);
		btn_yd.setBackgroundResource(R.drawable.czk_btn);
		btn_lt.setTextColor(Color.BLACK);
		btn_lt.setBackgroundResource(R.drawable.czk_btn);
		btn_dx.setTextColor(Color.BLACK);
		btn_dx.setBackgroundResource(R.drawable.czk_btn);
	}
	
	/**
	 * 	初使化RadioButton 
	 */
	private void InitRbtn()
	{
		// Clears every amount option and its label colour, so that only the option clicked
		// afterwards ends up checked and red.
		rbtn_20.setChecked(false);
		rbtn_30.setChecked(false);
		rbtn_50.setChecked(false);
		rbtn_100.setChecked(false);
		rbtn_300.setChecked(false);
		txt_20.setTextColor(Color.BLACK);
		txt_30.setTextColor(Color.BLACK);
		txt_50.setTextColor(Color.BLACK);
		txt_100.setTextColor(Color.BLACK);
		txt_300.setTextColor(Color.BLACK);
	}
	
	/**
	 * One listener serves all clickable views. Each carrier or amount branch resets its group,
	 * marks the choice, updates payment or money, then calls CalculateMomey so the labels match
	 * the new state.
	 */
	private class onclick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
				case R.id.member_payczk_layout_main:				// 主布局
					// Tapping the background hides the soft keyboard.
					mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
					break;
				case R.id.member_payczk_rbtn_20:					// 20元
					InitRbtn();
					rbtn_20.setChecked(true);
					txt_20.setTextColor(Color.RED);
					money = 20;
					CalculateMomey();
					break;
				case R.id.member_payczk_rbtn_30:					// 30元
					InitRbtn();
					rbtn_30.setChecked(true);
					txt_30.setTextColor(Color.RED);
					money = 30;
					CalculateMomey();
					break;
				case R.id.member_payczk_rbtn_50:					// 50元
					InitRbtn();
					rbtn_50.setChecked(true);
					txt_50.setTextColor(Color.RED);
					money = 50;
					CalculateMomey();
					break;
				case R.id.member_payczk_rbtn_100:					// 100元
					InitRbtn();
					rbtn_100.setChecked(true);
					txt_100.setTextColor(Color.RED);
					money = 100;
					CalculateMomey();
					break;
				case R.id.member_payczk_rbtn_300:					// 300元
					InitRbtn();
					rbtn_300.setChecked(true);
					txt_300.setTextColor(Color.RED);
					money = 300;
					CalculateMomey();
					break;
				case R.id.member_payczk_btn_yd:						// 移动
					InitBtn();
					btn_yd.setTextColor(Color.WHITE);
					btn_yd.setBackgroundResource(R.drawable.czk_btn1);
					payment = 0;
					CalculateMomey();
					break;
				case R.id.member_payczk_btn_lt:						// 联通
					InitBtn();
					btn_lt.setTextColor(Color.WHITE);
					btn_lt.setBackgroundResource(R.drawable.czk_btn1);
					payment = 1;
					CalculateMomey();
					break;
				case R.id.member_payczk_btn_dx:						// 电信
					InitBtn();
					btn_dx.setTextColor(Color.WHITE);
					btn_dx.setBackgroundResource(R.drawable.czk_btn1);
					// Telecom uses code 3 rather than 2; CheckForm and CalculateMomey both key on
					// 3.
					payment = 3;
					CalculateMomey();
					break;
				case R.id.member_payczk_btn_commit:					// 提交
					// Commit runs only when validation passes, so the progress dialog and request
					// start only for well-formed input.
					if (CheckForm())
					{
						Commit();
					}
					break;
				default:
					break;
			}
		}
	}
}
