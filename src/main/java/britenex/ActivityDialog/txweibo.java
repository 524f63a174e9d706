/*
 * Sends the text in the edit box as a Tencent Weibo post. A click reads the saved token; if none
 * is stored, it authorises and saves a new one. It then shows a progress dialog and posts on a
 * background thread through SendTask, which reports the outcome in a dialog. oAuth and dialog are
 * fields shared between the click handler and SendTask, so both must be set before the task
 * starts.
 */
package britenex.ActivityDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import britenex.UI.CustomDialog;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import com.tencent.weibo.AccessTokenKeeper.TxAccessTokenKeeper;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2StandIn;

import org.json.JSONObject;

/**
 * Screen that posts the text in its edit box to Tencent Weibo. It reuses the access token kept by
 * TxAccessTokenKeeper, and otherwise signs in first and keeps the new token.
 */
public class txweibo extends Activity {

	private Button btn;
	private EditText edt;
	private static final String CLIENT_ID = "YOUR_TXWEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://www.sample-app.example";
	/**
	 * Reloaded from the saved token on every click, then read by SendTask's background thread.
	 */
	private OAuthV2 oAuth;
	/**
	 * Created for each send and cancelled in SendTask.onPostExecute.
	 */
	ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				 WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.txweibo);
		MyApplication.getInstance().addActivity(this);
		InitUI();
		InitData();
		InitListener();
	}

	private void InitUI() {
		edt = (EditText) findViewById(R.id.txweibo_edt_contenxt);
		btn = (Button) findViewById(R.id.txweibo_btn_Commit);
	}

	private void InitData() {
		Intent intent = getIntent();
		// The optional "Content" extra pre-fills the text to share.
		if (intent.getExtras() != null) {
			edt.setText(intent.getStringExtra("Content"));
		}
	}

	private void InitListener() {
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				oAuth = TxAccessTokenKeeper.readAccessToken(txweibo.this);
				// Both a null and an empty token count as not signed in.
				if (oAuth.getAccessToken() == null || oAuth.getAccessToken().length() == 0) {
					// 未授权: 先授权并保存 access token
					oAuth.setClientId(CLIENT_ID);
					oAuth.setRedirectUri(REDIRECT_URL);
					OAuthV2StandIn.authorize(oAuth);
					// A non-zero status after authorize counts as failure: no token is saved and
					// nothing is posted.
					if (oAuth.getStatus() != 0) {
						new CustomDialog().errorDialog("授权失败", txweibo.this);
						return;
					}
					TxAccessTokenKeeper.keepAccessToken(txweibo.this, oAuth);
				}
				dialog = new ProgressDialog(txweibo.this);
				dialog.setMessage("正在发送，请稍后...");
				dialog.show();
				new SendTask().execute(edt.getText().toString());
			}
		});
	}

	/**
	 * 发表微博; a reply with ret 0 means posted.
	 */
	class SendTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				String result = OAuthV2StandIn.add(oAuth, params[0]);
				// A network error, a malformed reply or a reply without an int "ret" lands in the
				// catch and is reported as a failed share.
				return new JSONObject(result).getInt("ret") == 0;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (dialog != null) {
				dialog.cancel();
			}
			if (result) {
				new CustomDialog().succesDialog("分享成功", txweibo.this, new CustomDialog.BtnClick() {

					@Override
					public void Confirm() {
						// The screen closes only after the user confirms the success dialog;
						// Cancel leaves it open.
						finish();
					}

					@Override
					public void Cancel() {
					}
				});
			} else {
				new CustomDialog().errorDialog("分享失败", txweibo.this);
			}
		}
	}
}
