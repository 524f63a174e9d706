// Stand-in for the UMPay quick-pay Android SDK (com.umpay.quickpay), not the real SDK: no
// registry serves it. This screen belongs to the stand-in only. It takes no payment: it answers
// unpaid and closes. The manifest declares it:
// <activity android:name="com.umpay.quickpay.UmpayQuickPayActivity"
//     android:theme="@android:style/Theme.NoDisplay" android:exported="false" />
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Sets the result RESULT_CANCELED with umpResultCode "1001", umpResultMessage "未支付" and the
 * request's orderId, then finishes without showing anything.
 */
public class UmpayQuickPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("umpResultCode", "1001");
		data.putExtra("umpResultMessage", "未支付");
		data.putExtra("orderId", getIntent().getStringExtra("orderId"));
		setResult(RESULT_CANCELED, data);
		finish();
	}
}
