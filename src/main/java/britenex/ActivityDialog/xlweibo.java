/*
 * Posts the text in the screen's edit box as a Weibo status update through the Weibo Android SDK.
 * onCreate builds a full-screen layout, fills the box from the launching Intent's "Content" extra
 * and wires the send button. On a click, a stored token is read: if its session is valid the
 * status is sent at once, otherwise SSO authorization runs and AuthDialogListener sends the same
 * text and then stores the new token. Both paths show a progress dialog that the result callbacks
 * close, and confirming the success dialog finishes the activity.
 */
package britenex.ActivityDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import britenex.UI.CustomDialog;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;

public class xlweibo extends Activity {

	private Button btn;
	private EditText edt;
	private Weibo mWeibo;
	/**
	 * Application key and redirect address, passed together to Weibo.getInstance in onCreate and
	 * used by the SSO authorization.
	 */
	private static final String CONSUMER_KEY ="YOUR_WEIBO_APP_KEY";
	private static final String REDIRECT_URL = "http://www.sample-app.example";
	/**
	 * Static, so the token is shared by every instance of this activity; it is set from storage on
	 * each click or from the authorization result.
	 */
	public static Oauth2AccessToken accessToken;
	public StatusesAPI statusapi = null;
	/**
	 * Shared by both send paths; each result callback cancels whichever dialog was created last.
	 */
	ProgressDialog dialog;
	/**
	 * Created on a click only when no valid stored token exists.
	 */
	SsoHandler mSsoHandler;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(
				 WindowManager.LayoutParams.FLAG_FULLSCREEN,
				 WindowManager.LayoutParams.FLAG_FULLSCREEN);	
		this.setContentView(R.layout.xlweibo);
		MyApplication.getInstance().addActivity(this);
		mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);
		// InitUI must run first, because InitData and InitListener use edt and btn, which stay
		// null until it has looked them up.
		InitUI();
		InitData();
		InitListener();
	}

	private void InitUI() {
		edt=(EditText)findViewById(R.id.xlweibo_edt_contenxt);
		btn=(Button)findViewById(R.id.xlweibo_ben_Commit);
	}

	private void InitData() {
		Intent intent=getIntent();
		if(intent.getExtras()!=null){
			edt.setText(intent.getStringExtra("Content"));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean finsh = false;
		// Back finishes the activity and reports the key as handled; every other key gets the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			finsh = true;
		} else {
			finsh = super.onKeyDown(keyCode, event);
		}
		return finsh;

	}

	private void InitListener() {

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The token is read from storage on each click, so one saved by AuthDialogListener
				// is reused on later clicks without asking the user again.
				accessToken = AccessTokenKeeper.readAccessToken(xlweibo.this);
				if (accessToken.isSessionValid()) {
					dialog=new ProgressDialog(xlweibo.this);
					dialog.setMessage("正在发送，请稍后...");
					dialog.show();
					statusapi = new StatusesAPI(accessToken);
					statusapi.update(edt.getText().toString(), "", "",
							new RequestListener() {
								@Override
								public void onIOException(final IOException arg0) {
									if (dialog != null) {
										dialog.cancel();
									}
									// These callbacks arrive on the SDK's thread: the Toast and the
									// dialogs are shown on the UI thread, and the SDK's thread ends.
									runOnUiThread(new Runnable() { public void run() {
									Toast.makeText(getApplicationContext(),
											"分享失败", 1000).show();
									}});
								}

								@Override
								public void onError(final WeiboException arg0) {
									runOnUiThread(new Runnable() { public void run() {
									if (dialog != null) {
										dialog.cancel();
									}
									Toast.makeText(getApplicationContext(),
											"分享失败", 1000).show();
									}});
								}

								@Override
								public void onComplete(String arg0) {
									runOnUiThread(new Runnable() { public void run() {
									if (dialog != null) {
										dialog.cancel();
									}
									// Confirm closes the activity after a successful post; Cancel
									// does nothing, so the screen stays open.
									new CustomDialog().succesDialog("分享成功", xlweibo.this,new CustomDialog.BtnClick() {

										@Override
										public void Confirm() {
											
											finish();
										}

										@Override
										public void Cancel() {
											
										}
									});
									}});
								}
							});
				} else {
					// With no valid token nothing is sent here; the post is made from
					// AuthDialogListener.onComplete once authorization succeeds.
					mSsoHandler = new SsoHandler(xlweibo.this, mWeibo);
					mSsoHandler.authorize(new AuthDialogListener());
				}
			}
		});
	}
	
	/**
	 * Only onComplete acts; cancelling or failing the authorization shows nothing and sends
	 * nothing.
	 */
	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onCancel() {

		}

		@Override
		public void onComplete(Bundle values) {
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			accessToken = new Oauth2AccessToken(token, expires_in);
			// An invalid token means nothing is sent and nothing is stored, so the next click
			// starts authorization again.
			if (accessToken.isSessionValid()) {

				dialog=new ProgressDialog(xlweibo.this);
				dialog.setMessage("正在发送，请稍后...");
				dialog.show();
				statusapi = new StatusesAPI(accessToken);
				statusapi.update(edt.getText().toString(), "", "",
						new RequestListener() {
							@Override
							public void onIOException(final IOException arg0) {

								if (dialog != null) {
									dialog.cancel();
								}
								runOnUiThread(new Runnable() { public void run() {
								// Unlike the click path, which shows a short Toast, failures here
								// show an error dialog that includes the exception text.
								new CustomDialog().errorDialog("分享失败"+arg0.toString(), xlweibo.this);
								}});
							}

							@Override
							public void onError(final WeiboException arg0) {

								runOnUiThread(new Runnable() { public void run() {
								if (dialog != null) {
									dialog.cancel();
								}
								new CustomDialog().errorDialog("分享失败1"+arg0.toString(), xlweibo.this);
								}});
							}

							@Override
							public void onComplete(String arg0) {
								runOnUiThread(new Runnable() { public void run() {
								if (dialog != null) {
									dialog.cancel();
								}
								new CustomDialog().succesDialog("分享成功", xlweibo.this,new CustomDialog.BtnClick() {
									
									@Override
									public void Confirm() {
										
										finish();
									}
									
									@Override
									public void Cancel() {
										
									}
								});
								}});
							}
						});
				try {
					Class.forName("com.weibo.sdk.android.api.WeiboAPI");
				} catch (ClassNotFoundException e) {

				}
				// Saving the token lets the next click's readAccessToken find a valid session; it
				// runs right after the request is started, not after the request has finished.
				AccessTokenKeeper.keepAccessToken(xlweibo.this, accessToken);
			}
		}

		@Override
		public void onError(WeiboDialogError arg0) {

		}

		@Override
		public void onWeiboException(WeiboException arg0) {

		}

	}
}
