/*
 * Holds one scheme's details: lottery and issue, numbers, initiator, amounts, shares, progress and
 * status text. Each is exposed through a getter and setter without checks. The fields overlap
 * AccountBuy, but IsuseID and Schedule are String here, and StatusWin exists only in this class.
 */
package britenex.GsonModel;

public class SchemeDetail {
    private int LotteryID;
    private int BuyedShare;
    private String WinLotteryNumber;
    private String IsuseName;
    /**
     * Stored as String, so any issue ID text is kept as given, but numeric comparison or sorting
     * needs parsing first.
     */
    private String IsuseID;
    private String InitiateName;
    private String SchemeNumber;
    private String DateTime;
    private double Money;
    private int Multiple;
    private int Share;
    private String LotteryNumber;
    private double SchemeBonusScale;
    private String Schedule;
    private String QuashStatus;
    private String StatusWin;
    /**
     * As with Money and SchemeBonusScale, the untaxed win amount is a double and carries binary
     * rounding.
     */
    private double WinMoneyNoWithTax;

    public int getLotteryID() {
        return LotteryID;
    }

    public void setLotteryID(int lotteryID) {
        // The parameter names start in lowercase and so differ from the capitalized fields, which
        // lets the plain assignment reach the field without this.
        LotteryID = lotteryID;
    }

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

    public String getIsuseID() {
        return IsuseID;
    }

    public void setIsuseID(String isuseID) {
        IsuseID = isuseID;
    }
}
