/*
 * Redeems a recharge card number for the logged-in user and shows their name and balance. onCreate
 * runs the login check; a logged-in user sees T_Users data via InitData, and anyone else is sent
 * to login with this class in login.BackActivity. The commit button requires a card number longer
 * than 18 characters, then runs Task to post CardPasswordAdd. On a positive result, GetUsetAccount
 * reloads the user from GetUserInformationByID, and its onPostExecute calls InitData again so the
 * balance shown is refreshed.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.alipay.BaseHelper;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Member_Card_recharge extends Activity {
	private ProgressDialog mProgress = null;
	private EditText et_card;
	private TextView tv_name, tv_balance;
	private Button btn_commit, btn_call;
	private Animation anim = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.card_pwd_recharge);
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class), "购彩券充值");
		MyApplication.getInstance().addActivity(this);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		IntiUI();
		InitLister();
		if (T_Users.get_id() > 0) {
			InitData();
		} else {

			login.BackActivity=new WeakReference<>(Member_Card_recharge.class);
			Intent intent = new Intent(Member_Card_recharge.this, login.class);
			this.finish();
			startActivity(intent);
		}

	}

	/**
	 * Shows a message with one OK button. Only the exact success text "充值成功" also opens
	 * Member_AccountDetail when OK is pressed; any other message just closes the dialog.
	 */
	protected void dialog(String str) {
		AlertDialog.Builder builder = new AlertDialog.Builder(Member_Card_recharge.this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton(R.string.Ensure,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (str.equals("充值成功")) {
							Intent intent = new Intent(Member_Card_recharge.this,
									Member_AccountDetail.class);
							Member_Card_recharge.this.startActivity(intent);
						}
					}
				});
		builder.create().show();
	}

	private void IntiUI() {
		tv_name = (TextView) findViewById(R.id.cpr_txt_name);
		tv_balance = (TextView) findViewById(R.id.cpr_txt_balance);
		et_card = (EditText) findViewById(R.id.cpr_edit_card);
		btn_commit = (Button) findViewById(R.id.cpr_btn_commit);
		btn_call = (Button) findViewById(R.id.cpr_btn_callphone);
	}

	private void InitData() {
		// Shows at most two fraction digits with the default locale's grouping, e.g. 1234.567
		// becomes "1,234.57" where the comma is the grouping mark.
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(2);
		tv_name.setText(T_Users.getName());
		tv_balance.setText(formatter.format(T_Users.getBalance()));
	}

	private void InitLister() {
		btn_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only input of 19 or more characters is submitted. An empty field and a field
				// that is too short get different messages, and only the too-short case shakes the
				// field.
				if (et_card.getText().length() > 18) {
					mProgress = BaseHelper.showProgress(Member_Card_recharge.this,
							null, "正在支付", false, false);
					Task myTask = new Task();
					myTask.execute("");
				} else {
					if (et_card.getText().length() == 0) {
						dialog("卡号不能为空");
					} else {
						anim = AnimationUtils.loadAnimation(
								Member_Card_recharge.this, R.anim.edit_shake);
						et_card.startAnimation(anim);
						dialog("卡号位数不对,请仔细核对");
					}

				}

			}
		});

		btn_call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				intent.setAction(Intent.ACTION_DIAL);

				Uri data = Uri.parse("tel:" + "4000123456");
				intent.setData(data);

				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool = false;
		// Back finishes this activity and reports the key as handled; any other key returns false
		// and is not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			BaseHelper.log("basehelp", "onKeyDown back");
			this.finish();
			bool = true;

		}
		return bool;
	}

	class Task extends AsyncTask<String, Integer, Integer> {
		/**
		 * Server returnDescription, shown by onPostExecute when the recharge fails.
		 */
		private Object object = null;

		@Override
		protected Integer doInBackground(String... params) {
			// Stays -1 when there is no response, becomes -2 on a JSON error, and otherwise holds
			// CardPasswordAddResult; only values above 0 count as success.
			int flag = -1;
			JsonDataGetApi inDataApi = new JsonDataGetApi();

			JSONObject paramObject = new JSONObject();
			JSONObject jobject;
			try {

				paramObject.put("userid", T_Users.get_id());
				paramObject.put("cardPassword", et_card.getText().toString());
				paramObject.put("returnDescription", "");

				jobject = inDataApi.getPostObject("CardPasswordAdd", paramObject);
				if (jobject != null) {
					object = jobject.getString("returnDescription");
					flag = jobject.getInt("CardPasswordAddResult");
				}

			} catch (JSONException e) {
				e.printStackTrace();
				if (mProgress != null) {
					mProgress.dismiss();
				}
				flag = -2;
				return flag;
			}

			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (mProgress != null) {
				mProgress.dismiss();

			}
			// On success the dialog opens first and the account refresh runs alongside it. On
			// failure the server text is preferred over the generic message.
			if (result > 0) {
				dialog("充值成功");
				GetUsetAccount account = new GetUsetAccount();
				account.execute(0);

			} else {
				if (object != null) {
					dialog(object.toString());
				} else {
					dialog("充值失败");
				}
			}

		}

	}

	class GetUsetAccount extends AsyncTask<Integer, Integer, String> {
		/**
		 * Stays null unless the response holds GetUserInformationByIDResult; only then is T_Users
		 * reloaded from it.
		 */
		JSONObject obj = null;

		@Override
		protected String doInBackground(Integer... params) {
			JsonDataGetApi jsonDataGet = new JsonDataGetApi();
			JSONObject jobj = new JSONObject();
			try {
				jobj.put("ID", T_Users.get_id());
				jobj = jsonDataGet.getPostObject("GetUserInformationByID", jobj);
				// the request returns null when it fails
				if (jobj != null) {
					obj = jobj.getJSONObject("GetUserInformationByIDResult");
				}
				if (obj != null) {
					T_Users.InitUser(obj);
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread whether or not the reload succeeded, so the display shows
			// whatever T_Users now holds.
			InitData();
		}

	}

}
