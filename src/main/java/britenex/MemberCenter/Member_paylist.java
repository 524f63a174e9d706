/*
 * Shows the member recharge screen in one of two forms, chosen by the static WelcomeActivity.FALG
 * when the screen is created. When the flag is false, four payment rows each open their own
 * recharge activity, or open the login screen if the user id is not positive. When it is true, a
 * single amount form shows the user's name and balance, and tapping the pay button runs payFengFu
 * on a new thread. That code asks the server for an order number, passes it to buildOrderFengFu,
 * and hands the result to an external payment app. Messages from that thread reach the screen
 * through showToast.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.android.WelcomeActivity;
import britenex.android.login;
import britenex.des3.md3des;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import org.json.JSONObject;

/**
 * 支付及充值
 */
public class Member_paylist extends Activity {
	//TODO 界面变量
	private LinearLayout layout_alipay;
	private LinearLayout layout_czk;
	private LinearLayout layout_alipay1;
	private LinearLayout layout_card;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the false branch binds the four row fields, so InitUI and InitListener must stay
		// inside it; the member_payff layout is handled entirely in the else branch.
		if (!WelcomeActivity.FALG) {
			setContentView(R.layout.member_paymain);
			CheckLogin.check(new WeakReference<Activity>(Member_paylist.this), new WeakReference<Class>(
					login.class), "充值");
			MyApplication.getInstance().addActivity(this);
			InitUI();
			InitListener();
		} else {
			setContentView(R.layout.member_payff);
			CheckLogin.check(new WeakReference<Activity>(Member_paylist.this), new WeakReference<Class>(
					login.class), "锋付充值");
			MyApplication.getInstance().addActivity(this);
			// The balance is shown with at most two fraction digits, grouped by the default
			// locale.
			NumberFormat formatter = NumberFormat.getNumberInstance();
			formatter.setMaximumFractionDigits(2);
			((TextView) findViewById(R.id.member_payalipay_txt_name)).setText(T_Users.getName());
			((TextView) findViewById(R.id.member_payalipay_txt_balance)).setText(formatter.format(T_Users
					.getBalance()));
			findViewById(R.id.btnGoPay).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The server call must not run on the UI thread, so each tap starts a fresh
					// thread running the shared payFengFu runnable.
					new Thread(payFengFu).start();
				}
			});
		}
	}
	
	
	//TODO 进入锋付支付页面
	private Runnable payFengFu = new Runnable() {
		public void run() {
			try {
				double minMoney=0.01;
				String inputMoney = ((EditText) findViewById(R.id.member_payalipay_edit_paymoney)).getText()
						.toString();
				// Empty input only shows a toast; text that is not a number makes parseDouble
				// throw, which lands in the catch below with no message to the user.
				if (inputMoney.equals("")) {
					showToast("请输入金额！");
				} else {
					double money = Double.parseDouble(inputMoney);
					if (money < minMoney) {
						showToast(String.format("充值金额最少%s元",
								minMoney));
					} else {
						// -1 means no order yet and is also sent as NewPayNumber; it stays -1 when
						// the server returns null, so the check below rejects it.
						long orderId = -1;
						JsonDataGetApi api = new JsonDataGetApi();
						JSONObject paramObject = new JSONObject();
						paramObject.put("ID", T_Users.get_id());
						paramObject.put("PayType", "锋付");
						paramObject.put("Money", money);
						paramObject.put("NewPayNumber", orderId);
						paramObject.put("ReturnDescription", "");

						JSONObject obj = api.getPostObject("GetNewPayNumber", paramObject);
						if (obj != null) {
							// With org.json, a missing NewPayNumber key makes get throw rather
							// than return null, which ends in the catch block.
							if (obj.get("NewPayNumber") != null) {
								orderId = obj.getLong("NewPayNumber");
							}
						}

						if (orderId <= 0) {
							showToast(String.format("提交订单失败，请重试"));
						} else {
							String json = buildOrderFengFu(orderId, money);
							// A null json means buildOrderFengFu failed; then nothing is started
							// and no message is shown.
							if (json != null) {
								// The target app is named by package and class; if it is absent,
								// startActivity throws into the catch block.
								Intent intent = new Intent();
								intent.setClassName("com.fengpay.mobile",
										"com.fengpay.mobile.ui_activity.ACT_Welcome");
								Bundle bundle = new Bundle();
								bundle.putString("json", json);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					}
				}

				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
	};

	// The pay thread has no Looper: its toasts are shown on the UI thread, and the thread ends.
	private void showToast(final String text) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(Member_paylist.this, text, 1000);
				toast.setGravity(Gravity.TOP + Gravity.CENTER_HORIZONTAL, 0, 200);
				toast.show();
			}
		});
	}
	
	//TODO 将锋付支付订单json数据打包
	public String buildOrderFengFu(long orderId, double price) {
		// Builds the order as JSON, taking the member id and token from
		// WelcomeActivity.agentUserInfo, then passes its text to md3des.en3des keyed by that
		// object's sign value. Any exception, such as agentUserInfo being null or lacking a key,
		// leaves the result null.
		String json = null;
		try {
			JSONObject user = WelcomeActivity.agentUserInfo;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(new Date());
			// The expiry is one calendar day after the order time; both use the yyyyMMddHHmmss
			// pattern.
			gc.add(GregorianCalendar.DAY_OF_MONTH, 1);
			String orderTime = sdf.format(new Date());
			String expireTime = sdf.format(gc.getTime());
			JSONObject shopInfo = new JSONObject();
			String goodsName="一定牛彩票充值";			
			JSONObject paramObject = new JSONObject();
			paramObject.put("goodsName", goodsName);
			paramObject.put("orderId", orderId);
			paramObject.put("orderTime", orderTime);
			// Rounding, not truncation, turns yuan into whole cents: 0.29 * 100 is
			// 28.999999999999996 as a double, which Math.round makes 29.
			paramObject.put("price", Math.round(price * 100));// 价格，以分为单位
			paramObject.put("expireTime", expireTime);
			paramObject.put("memberId", user.get("memberId").toString());// 锋付账号
			paramObject.put("token", user.get("token").toString());

			json = md3des.en3des(paramObject.toString(), user.get("sign").toString());// 秘钥

		} catch (Exception e) {
			e.printStackTrace();
		}

		return json;
	}
	private void InitUI() {
		layout_alipay = (LinearLayout) findViewById(R.id.member_paymain_layout_alipay);
		layout_czk = (LinearLayout) findViewById(R.id.member_paymain_layout_czkpay);
		layout_alipay1 = (LinearLayout) findViewById(R.id.member_paymain_layout_Upay);
		layout_card = (LinearLayout) findViewById(R.id.member_paymain_layout_card);
	}

	private void InitListener() {
		layout_alipay.setOnClickListener(new onclick());
		layout_czk.setOnClickListener(new onclick());
		layout_alipay1.setOnClickListener(new onclick());
		layout_card.setOnClickListener(new onclick());
	}
	@Override
	protected void onRestart() {
		// Each return to this screen repeats the login check and registers the activity again.
		super.onRestart();
		CheckLogin.check(new WeakReference<Activity>(Member_paylist.this), new WeakReference<Class>(
				login.class), "充值");
		MyApplication.getInstance().addActivity(this);
	}
	class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// A positive user id counts as logged in; otherwise any row leads to login, with
			// Member_payczk set as login.BackActivity.
			if (T_Users.get_id() > 0) {
				switch (v.getId()) {
				//联动支付充值
				case R.id.member_paymain_layout_Upay:
					Intent intent_alipay1 = new Intent(Member_paylist.this, UmpPay.class);
					startActivity(intent_alipay1);
					break;
				//支付宝充值
				case R.id.member_paymain_layout_alipay:
					
					Intent intent_alipay = new Intent(Member_paylist.this, 
							Member_payalipay.class);
					startActivity(intent_alipay);
					break;
				//充值卡充值	
				case R.id.member_paymain_layout_czkpay:
					Intent intent_payczk = new Intent(Member_paylist.this, Member_payczk.class);
					startActivity(intent_payczk);
					break;
				//卡充值
				case R.id.member_paymain_layout_card:
					Intent intent_card = new Intent(Member_paylist.this, Member_Card_recharge.class);
					startActivity(intent_card);
					break;
				default:
					break;
				}
			}else{
				login.BackActivity=new WeakReference<Class<?>>(Member_payczk.class);
				Intent intent = new Intent(Member_paylist.this, login.class);
				startActivity(intent);
			}
		}

	}
}
