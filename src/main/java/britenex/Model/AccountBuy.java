/*
 * Holds one purchase record as plain mutable state. Each field has a matching getter and setter
 * that reads or overwrites it directly, with no validation, conversion or dependence between
 * fields, so calls may come in any order.
 */
package britenex.Model;

public class AccountBuy {
	/**
	 * Kept as text, so no date parsing or format check happens here; it stays null until set.
	 */
	private String DateTime;
	private double DetailMoney;
	private String InitiateName;
	/**
	 * Stored as a string rather than a boolean, so callers compare text; null until set.
	 */
	private String IsOpened;
	private String LotteryName;
	private double Money;
	private String QuashStatus;
	private int SchemeID;
	private double WinMoneyNoWithTax;

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public double getDetailMoney() {
		return DetailMoney;
	}

	public void setDetailMoney(double detailMoney) {
		DetailMoney = detailMoney;
	}

	public String getInitiateName() {
		return InitiateName;
	}

	public void setInitiateName(String initiateName) {
		InitiateName = initiateName;
	}

	public String getIsOpened() {
		return IsOpened;
	}

	public void setIsOpened(String isOpened) {
		IsOpened = isOpened;
	}

	public String getLotteryName() {
		return LotteryName;
	}

	public void setLotteryName(String lotteryName) {
		LotteryName = lotteryName;
	}

	public double getMoney() {
		return Money;
	}

	public void setMoney(double money) {
		Money = money;
	}

	public String getQuashStatus() {
		return QuashStatus;
	}

	public void setQuashStatus(String quashStatus) {
		QuashStatus = quashStatus;
	}

	public int getSchemeID() {
		return SchemeID;
	}

	public void setSchemeID(int schemeID) {
		SchemeID = schemeID;
	}

	public double getWinMoneyNoWithTax() {
		return WinMoneyNoWithTax;
	}

	public void setWinMoneyNoWithTax(double winMoneyNoWithTax) {
		WinMoneyNoWithTax = winMoneyNoWithTax;
	}

}
