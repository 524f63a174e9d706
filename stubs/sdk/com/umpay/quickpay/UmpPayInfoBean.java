// Stand-in for the UMPay quick-pay Android SDK (com.umpay.quickpay), not the real SDK: no
// registry serves it. It holds only what britenex.MemberCenter.UmpPay calls.
package com.umpay.quickpay;

/**
 * The payer's details shown on the payment screen.
 */
public class UmpPayInfoBean {

	private String cardHolder;
	private String editFlag;
	private String identityCode;

	public void setCardHolder(String cardHolder) {
		this.cardHolder = cardHolder;
	}

	/** "0": the payer may not edit the details. */
	public void setEditFlag(String editFlag) {
		this.editFlag = editFlag;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}
}
