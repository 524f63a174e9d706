/*
 * Lets a logged-in user bind a national ID number to their account, or view the masked number once
 * it is bound. On create and on restart, a logged-in user with network access goes through
 * CheckIdCardNumber. It sets flag from the ID number stored in T_Users, and InitLayout then shows
 * either the read-only bound panel or the entry form. A user who is not logged in is sent to
 * login, with this class stored in login.BackActivity. The commit button checks the input, then
 * MyTask posts EditIDCardNumber in the background; on success it updates T_Users and runs
 * CheckIdCardNumber again, so the page switches to the bound view.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.IdcardUtil;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class Member_Bindstatus extends Activity {
	/**
	 * edit_name and edit_status belong to the entry form; edit_Isname and edit_IsStatus show
	 * masked values in the bound panel.
	 */
	private EditText edit_name, edit_status, edit_Isname, edit_IsStatus;
	private InputMethodManager mInputMethodManager;
	private LinearLayout layout, layout_IsBind, layout_NotBind;
	private Button btn_commit;
	private TextView txt_title;
	/**
	 * True when T_Users holds a non-empty ID number; only CheckIdCardNumber writes it and only
	 * InitLayout reads it.
	 */
	private Boolean flag = false;
	/**
	 * Created on each valid commit and cancelled in MyTask.onPostExecute.
	 */
	private ProgressDialog dialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_bindstatus);
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class), "绑定身份证");
		Menu.InitMenu(Member_Bindstatus.this, "MemberCenter");

		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InitUI();
		InitListener();
		// A user id above zero means logged in; otherwise this class is recorded in
		// login.BackActivity, and this instance is finished before login starts.
		if (AutoUpdate.isNetworkAvailable(Member_Bindstatus.this)) {
			if (T_Users.get_id() > 0) {
				CheckIdCardNumber();

			} else {

				login.BackActivity=new WeakReference<>(Member_Bindstatus.class);
				Intent intent = new Intent(Member_Bindstatus.this, login.class);
				this.finish();
				startActivity(intent);
			}
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}

	private void InitUI() {
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		txt_title = (TextView) findViewById(R.id.member_bindstatus_txt_title);
		edit_name = (EditText) findViewById(R.id.member_bindstatus_edit_name);
		edit_Isname = (EditText) findViewById(R.id.member_bindstatus_edit_Isname);
		edit_IsStatus = (EditText) findViewById(R.id.member_bindstatus_edit_Isstatus);
		edit_status = (EditText) findViewById(R.id.member_bindstatus_edit_status);
		btn_commit = (Button) findViewById(R.id.member_bindstatus_btn_commit);
		layout = (LinearLayout) findViewById(R.id.member_bindstatus_layout_content);
		layout_IsBind = (LinearLayout) findViewById(R.id.member_bindstatus_layout_IsBind);
		layout_NotBind = (LinearLayout) findViewById(R.id.member_bindstatus_layout_NotBind);
		// When a real name is already stored, only its last character is shown, e.g. "Alice"
		// becomes "**e". The field is locked because MyTask sends the stored name instead of the
		// typed one.
		if (T_Users.getRealityName().trim().length() > 0) {
			edit_name.setText("**"
					+ T_Users.getRealityName().substring(
							T_Users.getRealityName().length() - 1,
							T_Users.getRealityName().length()));
			edit_name.setEnabled(false);
			edit_name.setFocusable(false);
		}
	}

	private void InitListener() {
		layout.setOnClickListener(new onclick());
		btn_commit.setOnClickListener(new onclick());
		edit_status.setOnFocusChangeListener(new editFocus());
	}

	/**
	 * Must run after InitUI, because InitLayout writes to the views that InitUI looks up.
	 */
	private void CheckIdCardNumber() {
		if (T_Users.getIdCardNumber().length() > 0) {
			flag = true;
		} else {
			flag = false;
		}
		InitLayout();

	}

	private void InitLayout() {
		// The bound branch hides the form and the commit button and fills the read-only fields;
		// the unbound branch shows the form and the button.
		if (flag) {
			txt_title.setText(R.string.member_bindstatus_string_isBind);
			layout_IsBind.setVisibility(View.VISIBLE);
			layout_NotBind.setVisibility(View.GONE);
			edit_Isname.setFocusable(false);
			edit_IsStatus.setFocusable(false);
			if (T_Users.getRealityName().trim().length() > 0) {
				edit_Isname.setText("**"
						+ T_Users.getRealityName().substring(
								T_Users.getRealityName().length() - 1,
								T_Users.getRealityName().length()));
			}
			// Keeps the first 6 and last 4 characters around eight stars, e.g.
			// "123456789012345678" becomes "123456********5678".
			edit_IsStatus.setText(T_Users.getIdCardNumber().substring(0, 6)
					+ "********"
					+ T_Users.getIdCardNumber().substring(
							T_Users.getIdCardNumber().length() - 4,
							T_Users.getIdCardNumber().length()));
			btn_commit.setVisibility(View.GONE);
		} else {
			layout_IsBind.setVisibility(View.GONE);
			layout_NotBind.setVisibility(View.VISIBLE);
			btn_commit.setVisibility(View.VISIBLE);

		}

	}

	private class onclick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Tapping the content background hides the soft keyboard.
			case R.id.member_bindstatus_layout_content:
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(),
						0);
				break;
			case R.id.member_bindstatus_btn_commit:
				// Checks run in order: network, login, a non-empty name, then an ID that
				// IdcardUtil.isIdcard accepts. A failed input check shakes the field and shows a
				// toast.
				if (AutoUpdate.isNetworkAvailable(Member_Bindstatus.this)) {

					if (T_Users.get_id() > 0) {
						if (edit_name.getText().toString().length() > 0) {
							if (IdcardUtil.isIdcard(edit_status.getText()
									.toString())) {
								// The dialog is shown before the task starts so it is already
								// visible when onPostExecute cancels it.
								dialog = new ProgressDialog(
										Member_Bindstatus.this);
								dialog.setMessage("正在提交，请稍后...");
								dialog.show();

								MyTask mTask = new MyTask();
								mTask.execute("");

							} else {
								Animation anim = AnimationUtils.loadAnimation(
										Member_Bindstatus.this,
										R.anim.edit_shake);
								edit_status.startAnimation(anim);
								Toast.makeText(
										Member_Bindstatus.this
												.getApplicationContext(),
										"身份证输入错误", 1000).show();
							}
						} else {
							Animation anim = AnimationUtils.loadAnimation(
									Member_Bindstatus.this, R.anim.edit_shake);
							edit_name.startAnimation(anim);
							Toast.makeText(
									Member_Bindstatus.this
											.getApplicationContext(), "请填写真实姓名",
									1000).show();
						}
					} else {
						login.BackActivity=new WeakReference<>(Member_Bindstatus.class);
						Intent intent = new Intent(Member_Bindstatus.this,
								login.class);
						Member_Bindstatus.this.finish();
						startActivity(intent);
					}
				} else {
					AutoUpdate.showNetWorkDialog(Member_Bindstatus.this);
				}
				break;
			}
		}

	}

	class MyTask extends AsyncTask<String, Integer, String> {
		/**
		 * Server result code. It stays -1 unless a response is parsed, and onPostExecute treats
		 * any value of 0 or above as success.
		 */
		private int tmpflag = -1;

		@Override
		protected String doInBackground(String... params) {

			JsonDataGetApi jsonDataGet = new JsonDataGetApi();
			JSONObject jobj = new JSONObject();
			try {
				String strENcode = "";
				jobj.put("ID", T_Users.get_id());

				// A stored real name takes precedence over the typed one; the ID number always
				// comes from edit_status.
				if (T_Users.getRealityName().length() > 0) {
					jobj.put("UserName", T_Users.getRealityName());
				} else {
					jobj.put("UserName", edit_name.getText().toString());

				}
				jobj.put("IDCardNumber", edit_status.getText().toString());

				JSONObject tmpobj = jsonDataGet.getPostObject(
						"EditIDCardNumber", jobj);
				// A null response returns "", which onPostExecute reports as a generic failure.
				if (tmpobj != null) {
					tmpflag = tmpobj.getInt("EditIDCardNumberResult");
					strENcode = tmpobj.getString("ReturnDescription");
					// Returns the server description text; whether it counts as success is decided
					// by tmpflag, not by this text.
					return strENcode;
				} else {
					return "";

				}

			} catch (Exception e) {
				// Any exception, including a missing key in the response, is logged and becomes
				// "", the same as no response.
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter",
						"member_bindstatus_mytask:" + e.getMessage());
				return "";
			}

		}

		@Override
		protected void onPostExecute(String result) {
			dialog.cancel();
			// An empty result means no response or an exception. A non-empty result with tmpflag
			// below 0 shows the server's own description in an error dialog.
			if (result.equals("")) {
				Toast.makeText(
						Member_Bindstatus.this.getApplicationContext(),
						"绑定失败，请稍后重试", 1000).show();
			} else {
				if (tmpflag >= 0) {
					// The typed values are saved locally first, so that CheckIdCardNumber finds a
					// non-empty ID, sets flag to true and redraws the bound panel with the new
					// number masked.
					T_Users.setIdCardNumber(edit_status.getText().toString());
					if (T_Users.getRealityName().length() <= 0) {
						T_Users.setRealityName(edit_name.getText().toString());
					}
					CheckIdCardNumber();
					CustomDialog customDialog = new CustomDialog();
					customDialog.succesDialog("绑定成功", Member_Bindstatus.this);
				} else {
					CustomDialog customDialog = new CustomDialog();
					customDialog.errorDialog(result, Member_Bindstatus.this);
				}
			}

		}
	}

	private class editFocus implements View.OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The int view id is widened to a double, so the comparisons against the R.id
			// constants below still match exactly.
			double id = Double.parseDouble(v.getId() + "");

			// On gaining focus, text equal to the placeholder string is cleared and turned black.
			// On losing focus, an empty field gets the grey (204,204,204) placeholder back.
			if (hasFocus) {
				if (id == R.id.member_bindstatus_edit_status) {
					if (("" + edit_status.getText())
							.equals(Member_Bindstatus.this.getResources()
									.getString(
											R.string.member_bindstatus_string_getstatus))) {
						edit_status.setTextColor(Color.BLACK);
						edit_status.setText("");
					}
				} else if (id == R.id.member_bindstatus_edit_name) {
					if (("" + edit_name.getText())
							.equals(Member_Bindstatus.this.getResources()
									.getString(
											R.string.member_bindstatus_string_getname))) {
						edit_name.setTextColor(Color.BLACK);
						edit_name.setText("");
					}
				}
			} else {
				if (id == R.id.member_bindstatus_edit_status) {
					if (edit_status.getText().toString().equals("")) {
						edit_status.setTextColor(Color.rgb(204, 204, 204));
						edit_status
								.setText(R.string.member_bindstatus_string_getstatus);
					}
				} else if (id == R.id.member_bindstatus_edit_name) {
					if (edit_name.getText().toString().equals("")) {
						edit_name.setTextColor(Color.rgb(204, 204, 204));
						edit_name.setText(R.string.member_bindstatus_string_getname);
					}
				}

			}

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class), "绑定身份证");
		MyApplication.getInstance().addActivity(this);
		if (AutoUpdate.isNetworkAvailable(Member_Bindstatus.this)) {
			if (T_Users.get_id() > 0) {
				CheckIdCardNumber();

			} else {

				login.BackActivity=new WeakReference<>(Member_Bindstatus.class);
				Intent intent = new Intent(Member_Bindstatus.this, login.class);
				this.finish();
				startActivity(intent);
			}
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}
}
