/*
 * Recharges the account through the UmpayQuickPay library. The commit button checks the amount and
 * the user's real-name details, then myTask asks the server for a trade number with
 * GetUmpPayNumber. A non-empty number is kept in MytradeNo, and only then does umpPay start the
 * library's payment with the user's name, id number and user id. The library answers in
 * onActivityResult, where result code 0000 shows a success dialog leading to the account details
 * and any other code shows the returned message.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class UmpPay extends Activity {
	/**
	 * Matched in onActivityResult to recognise the library's reply.
	 */
	private static final int REQUESTCODE = 10000;
	public  String merCustId;
	private String isEaditbale = "0";
	private String cardName;
	private String identityCode;
	private EditText edit_money;
	private Button commit;
	private TextView tv_userName;
	private TextView tv_money;
	private TextView tv_return;
	/**
	 * Written by myTask in the background and read by umpPay, which runs from onPostExecute, so it
	 * is set before use.
	 */
	private String MytradeNo ="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_umpay);
		MyApplication.getInstance().addActivity(this);
		// The soft keyboard stays hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		init();
	}
	private void init() {
		tv_return=(TextView)findViewById(R.id.umppay_return);
		edit_money=(EditText) findViewById(R.id.umppay_et_money);
		commit=(Button) findViewById(R.id.umppay_btn_commit);
		tv_userName=(TextView)findViewById(R.id.umppay_txt_name);
		tv_money=(TextView)findViewById(R.id.umppay_txt_balance);
		//充值
		commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 未输入金额时按金额不足提示
				if (edit_money.getText().toString().equals("")) {
					new CustomDialog().errorDialog("充值金额不能小于1元",
							UmpPay.this);
					return;
				}
				double money;
				try {
					// Non-numeric text gets the same message as empty input.
					money = Double.parseDouble(edit_money.getText().toString());
				} catch (NumberFormatException e) {
					new CustomDialog().errorDialog("充值金额不能小于1元",
							UmpPay.this);
					return;
				}
				// The accepted range is 1 to 50000 inclusive: 0.5 and 50000.01 are refused, while
				// 1 and 50000 pass.
				if (money>= 1) {
					if (money>50000) {
						new CustomDialog().errorDialog("充值金额不能大于50000元",
								UmpPay.this);
					}else{
						if (Verify()) {
							new myTask().execute();
						}
					}
					
				} else {
					new CustomDialog().errorDialog("充值金额不能小于1元",
							UmpPay.this);
				}
			}
		});
		//返回
		tv_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(2);
		tv_money.setText(formatter.format(T_Users.getBalance()));
		tv_userName.setText(T_Users.getName());
	}
	private boolean Verify() {
		// Both the real name and the id number must be non-empty; & evaluates both getters even
		// when the first test fails.
		if ((T_Users.getRealityName().length() > 0)
				& (T_Users.getIdCardNumber().length() > 0)) {
			return true;
		} else {
			new CustomDialog().WarmDialog("您还没有进行实名认证!", "去认证", "取消", this,
					new CustomDialog.BtnClick() {
						@Override
						public void Confirm() {
							// Confirming only opens the binding screen; the user must press commit
							// again afterwards.
							Intent intent = new Intent(UmpPay.this, Member_Bindstatus.class);
							startActivity(intent);
						}

						@Override
						public void Cancel() {
						}
					});
			return false;
		}
	}
	private void umpPay() {
		
		cardName = T_Users.getRealityName();
		identityCode = T_Users.getIdCardNumber();
		// The user id, as a string, serves as the merchant customer number.
		merCustId = T_Users.get_id()+ "";
		UmpPayInfoBean mHistoryPayinfo = new UmpPayInfoBean();
		mHistoryPayinfo.setCardHolder(cardName);
		mHistoryPayinfo.setEditFlag(isEaditbale);
		mHistoryPayinfo.setIdentityCode(identityCode);
		UmpayQuickPay.requestPayWithBind(this,//调用方的Activity对象
				MytradeNo,//商户订单号
				"",
				"",
				merCustId,//商户客户号（该商户系统用户的唯一标识）
				mHistoryPayinfo, //支付时的个人信息
				REQUESTCODE);//requestCode,用于onActivityResult识别
	}
	//接口返回的数据在onActivityResult中获得
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//处理充值结果相关
		if (requestCode == REQUESTCODE && data != null) {//返回requestCode与请求的requestCode对应
			// Comparing with the literal first makes a missing result code fall into the error
			// branch.
			if ("0000".equals(data.getStringExtra("umpResultCode"))) {//支付成功
				new CustomDialog().succesDialog("充值成功", this, new CustomDialog.BtnClick() {
					@Override
					public void Confirm() {
						Intent intent = new Intent(UmpPay.this, Member_AccountDetail.class);
						finish();
						startActivity(intent);
					}

					@Override
					public void Cancel() {
					}
				});
			}else{
				new CustomDialog().errorDialog(data.getStringExtra("umpResultMessage"),
						UmpPay.this);
			}
			//记录支付结果
			Log.i("onActivityResult", "umpResultMessage: " + data.getStringExtra("umpResultMessage") +
					"\n umpResultCode: " + data.getStringExtra("umpResultCode") +
					"\n orderId: "+data.getStringExtra("orderId"));
			// super is called only for this request code with non-null data.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	class myTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			JSONObject param = new JSONObject();
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject jboj=null;
			String result="";
			try {
				param.put("id", T_Users.get_id());
				// The amount is sent as the raw text typed, not the parsed double, so 1.50 is sent
				// as the text 1.50.
				param.put("money", edit_money.getText().toString());
				jboj = api.getPostObject("GetUmpPayNumber", param);
				if (jboj != null){
					// A missing key throws JSONException, which leaves result empty, so no payment
					// starts.
					MytradeNo = jboj.getString("GetUmpPayNumberResult");
					result = jboj.getString("GetUmpPayNumberResult");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return result;
		}
		@Override
		protected void onPostExecute(String result) {
			// An empty result, from a null response or a JSON error, ends silently with no dialog.
			if (!result.equals("")) {
				umpPay();
			}
			super.onPostExecute(result);
		}
	}
}
