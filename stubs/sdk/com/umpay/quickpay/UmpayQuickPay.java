// Stand-in for the UMPay quick-pay Android SDK (com.umpay.quickpay), not the real SDK: no
// registry serves it. It holds only what britenex.MemberCenter.UmpPay calls. It takes no
// payment: every request is answered unpaid.
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts a payment. The answer comes to the caller's onActivityResult(requestCode, ...) with the
 * extras "umpResultCode" ("0000" = paid), "umpResultMessage" and "orderId".
 */
public class UmpayQuickPay {

	public static void requestPayWithBind(Activity activity, String orderId, String arg2,
			String arg3, String merCustId, UmpPayInfoBean payInfo, int requestCode) {
		Intent intent = new Intent(activity, UmpayQuickPayActivity.class);
		intent.putExtra("orderId", orderId);
		activity.startActivityForResult(intent, requestCode);
	}
}
