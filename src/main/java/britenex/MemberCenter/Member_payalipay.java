/*
 * Lets a signed-in user top up by entering an amount. The amount is checked to lie between 1 and
 * 50000, then OrderTask fetches an order number from the server on a background thread. When the
 * task ends, the number is stored in MytradeNo and passed to Pay, whose result picks the success
 * or error dialog. The sign-in check runs in onCreate and again in onRestart. mProgress is created
 * just before the task starts and cancelled when it finishes.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

import org.json.JSONObject;

/**
 * 支付宝充值: amount 1–50000 元; 确认充值 asks the server for an order number (GetNewPayNumber),
 * then hands the order to the payment. This build has no payment SDK, so the payment is never
 * made and the screen says so; the balance does not change.
 */
public class Member_payalipay extends Activity {
	private EditText edit_payMoney;
	private Button btn_commit;
	private TextView txt_Money;
	private TextView txt_name;
	private ProgressDialog mProgress = null;
	/**
	 * Order number from the latest successful server reply; 0 until one arrives.
	 */
	private long MytradeNo = 0;
	private Animation anim = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_payalipay);
		// CheckLogin receives weak references to this activity and to the login class, with the
		// screen's title.
		CheckLogin.check(new WeakReference<Activity>(Member_payalipay.this), new WeakReference<Class>(
				login.class), "支付宝充值");
		MyApplication.getInstance().addActivity(this);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InitUI();
		InitListener();
	}

	private void InitUI() {
		txt_name = (TextView) findViewById(R.id.member_payalipay_txt_name);
		txt_Money = (TextView) findViewById(R.id.member_payalipay_txt_balance);
		edit_payMoney = (EditText) findViewById(R.id.member_payalipay_edit_paymoney);
		btn_commit = (Button) findViewById(R.id.member_payalipay_btn_commit);
		BindUser();
	}

	private void BindUser() {
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(2);
		txt_name.setText(T_Users.getName());
		// The balance is shown with at most two decimals in the device locale; for example,
		// 1234.567 shows as 1,234.57 in an English locale.
		txt_Money.setText(formatter.format(T_Users.getBalance()));
	}

	private void InitListener() {
		btn_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				anim = AnimationUtils.loadAnimation(Member_payalipay.this, R.anim.edit_shake);
				String money = edit_payMoney.getText().toString().trim();
				// The empty check runs first so parseDouble never sees "". An entry of 0.5 gets
				// the minimum-amount toast, while exactly 1 and exactly 50000 both pass.
				if (money.equals("") || Double.parseDouble(money) < 1) {
					edit_payMoney.startAnimation(anim);
					Toast.makeText(Member_payalipay.this, "充值金额不能小于1元", Toast.LENGTH_SHORT).show();
				} else if (Double.parseDouble(money) > 50000) {
					edit_payMoney.startAnimation(anim);
					Toast.makeText(Member_payalipay.this, "充值金额不能大于50000元", Toast.LENGTH_SHORT).show();
				} else {
					mProgress = new ProgressDialog(Member_payalipay.this);
					mProgress.setMessage("正在提交订单，请稍后...");
					mProgress.show();
					new OrderTask().execute(money);
				}
			}
		});
	}

	/**
	 * 获取充值订单号
	 */
	class OrderTask extends AsyncTask<String, Integer, Long> {
		/**
		 * Parsed in doInBackground and read in onPostExecute, so Pay gets the same amount that was
		 * sent to the server.
		 */
		private double money;

		@Override
		protected Long doInBackground(String... params) {
			// Stays -1 when the call throws, returns null or lacks NewPayNumber; onPostExecute
			// treats any result <= 0 as failure.
			long orderId = -1;
			try {
				money = Double.parseDouble(params[0]);
				JSONObject param = new JSONObject();
				param.put("ID", T_Users.get_id());
				param.put("PayType", "支付宝");
				param.put("Money", money);
				// Sends -1 in NewPayNumber; the order number itself comes back in the reply.
				param.put("NewPayNumber", orderId);
				param.put("ReturnDescription", "");
				JSONObject obj = new JsonDataGetApi().getPostObject("GetNewPayNumber", param);
				if (obj != null && obj.has("NewPayNumber")) {
					orderId = obj.getLong("NewPayNumber");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return orderId;
		}

		@Override
		protected void onPostExecute(Long result) {
			// Safe to cancel here because the click handler always creates mProgress before
			// starting the task.
			mProgress.cancel();
			if (result <= 0) {
				new CustomDialog().errorDialog("提交订单失败，请重试", Member_payalipay.this);
			} else {
				MytradeNo = result;
				// Pay's result picks the dialog; on false, the error message includes the order
				// number so the user can quote it.
				if (Pay(MytradeNo, money)) {
					new CustomDialog().succesDialog("充值成功", Member_payalipay.this);
				} else {
					new CustomDialog().errorDialog("订单" + MytradeNo + "未支付，充值未到账", Member_payalipay.this);
				}
			}
		}
	}

	/**
	 * 调用支付: no payment SDK is built in, so the order is never paid and this answers false.
	 */
	private boolean Pay(long tradeNo, double money) {
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Repeats the sign-in check and addActivity each time the screen comes back to the front.
		CheckLogin.check(new WeakReference<Activity>(Member_payalipay.this), new WeakReference<Class>(
				login.class), "支付宝充值");
		MyApplication.getInstance().addActivity(this);
	}
}
