/*
 * Describes one scheme as flat mutable state: nine strings, three doubles and three ints, each
 * with a getter and setter that pass the value through untouched. Nothing here computes one field
 * from another, so values such as money, multiple and shares must be kept consistent by whoever
 * fills the object.
 */
package britenex.Model;

/**
 * @ClassName: SchemeDetail
 * @Description: 方案详情类
 */
public class SchemeDetail {
	// 方案详情的字段
	private String SchemeNumber, DateTime, InitiateName, IsuseName, LotteryNumber,
			QuashStatus, Schedule, StatusWin, WinLotteryNumber;
	/**
	 * Monetary values and the bonus scale are doubles; numeric fields start at zero until set,
	 * while the strings start null.
	 */
	private double Money, SchemeBonusScale, WinMoneyNoWithTax;
	private int Multiple, Share;
	/**
	 * Declared apart from Share; no setter compares the two, so each is stored as given.
	 */
	private int BuyedShare;

	public int getBuyedShare() {
		return BuyedShare;
	}

	public void setBuyedShare(int buyedShare) {
		BuyedShare = buyedShare;
	}

	public String getWinLotteryNumber() {
		return WinLotteryNumber;
	}

	public void setWinLotteryNumber(String winLotteryNumber) {
		WinLotteryNumber = winLotteryNumber;
	}

	public String getIsuseName() {
		return IsuseName;
	}

	public void setIsuseName(String isuseName) {
		IsuseName = isuseName;
	}

	public String getInitiateName() {
		return InitiateName;
	}

	public void setInitiateName(String initiateName) {
		InitiateName = initiateName;
	}

	public String getSchemeNumber() {
		return SchemeNumber;
	}

	public void setSchemeNumber(String schemeNumber) {
		SchemeNumber = schemeNumber;
	}

	public String getDateTime() {
		return DateTime;
	}

	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}

	public double getMoney() {
		return Money;
	}

	public void setMoney(double money) {
		Money = money;
	}

	public int getMultiple() {
		return Multiple;
	}

	public void setMultiple(int multiple) {
		Multiple = multiple;
	}

	public int getShare() {
		return Share;
	}

	public void setShare(int share) {
		Share = share;
	}

	public String getLotteryNumber() {
		return LotteryNumber;
	}

	public void setLotteryNumber(String lotteryNumber) {
		LotteryNumber = lotteryNumber;
	}

	public double getSchemeBonusScale() {
		return SchemeBonusScale;
	}

	public void setSchemeBonusScale(double schemeBonusScale) {
		SchemeBonusScale = schemeBonusScale;
	}

	/**
	 * Schedule is kept as text; nothing here parses it into a number.
	 */
	public String getSchedule() {
		return Schedule;
	}

	public void setSchedule(String schedule) {
		Schedule = schedule;
	}

	public String getQuashStatus() {
		return QuashStatus;
	}

	public void setQuashStatus(String quashStatus) {
		QuashStatus = quashStatus;
	}

	/**
	 * StatusWin and QuashStatus are free text, so callers must match whatever strings the source
	 * supplies.
	 */
	public String getStatusWin() {
		return StatusWin;
	}

	public void setStatusWin(String statusWin) {
		StatusWin = statusWin;
	}

	public double getWinMoneyNoWithTax() {
		return WinMoneyNoWithTax;
	}

	public void setWinMoneyNoWithTax(double winMoneyNoWithTax) {
		WinMoneyNoWithTax = winMoneyNoWithTax;
	}

}
