/*
 * Holds one purchase record in private fields with a getter and setter each: issue, drawn and
 * chosen numbers, money amounts, shares, status text and scheme details. There is no other logic.
 * Nothing checks or converts values, so whatever a caller sets, including null strings, is
 * returned unchanged. SchemeDetail holds an overlapping set of fields, but there IsuseID and
 * Schedule have different types.
 */
package britenex.GsonModel;

public class AccountBuy {
    /**
     * Unset fields read back as 0 for int and double and as null for String, so a getter cannot
     * tell a missing value from a real zero.
     */
    private int IsuseID;
    private String IsuseName;
    private String WinLotteryNumber;
    private int BuyedShare;
    /**
     * Money amounts and ratios are double, so binary rounding applies: a value such as 0.1 is
     * stored only approximately, and sums of such values can differ from exact decimal results.
     */
    private double AssureMoney;
    private String DateTime;
    private double DetailMoney;
    private int DetailShare;
    private String InitiateName;
    /**
     * Status-like values such as IsOpened, QuashStatus and SecrecyLevel are kept as String, not
     * boolean or enum, so the text is stored exactly as given.
     */
    private String IsOpened;
    private int LotteryID;
    private String LotteryNumber;
    private double Money;
    private int Multiple;
    private String PlayTypeName;
    private String QuashStatus;
    /**
     * Schedule is a double here but a String in SchemeDetail, so copying it between the two
     * classes needs a conversion.
     */
    private double Schedule;
    private double SchemeBonusScale;
    private int SchemeID;
    private String SchemeNumber;
    private double SchemeWinMoney;
    private String SecrecyLevel;
    private int Share;
    private double WinMoneyNoWithTax;

    public String getIsuseName() {
        return IsuseName;
    }

    public void setIsuseName(String _IsuseName) {
        IsuseName = _IsuseName;
    }

    public int getIsuseID() {
        return IsuseID;
    }

    public void setIsuseID(int _IsuseID) {
        IsuseID = _IsuseID;
    }

    public String getWinLotteryNumber() {
        return WinLotteryNumber;
    }

    public void setWinLotteryNumber(String _WinLotteryNumber) {
        WinLotteryNumber = _WinLotteryNumber;
    }

    /**
     * setBuyedShare and set_BuyedShare both write the same field; either works, and the last call
     * wins.
     */
    public void setBuyedShare(int _BuyedShare) {
        this.BuyedShare = _BuyedShare;
    }

    public double getAssureMoney() {
        return AssureMoney;
    }

    public void setAssureMoney(double _AssureMoney) {
        this.AssureMoney = _AssureMoney;
    }

    public int getBuyedShare() {
        return this.BuyedShare;
    }

    public void set_BuyedShare(int _BuyedShare) {
        this.BuyedShare = _BuyedShare;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String _DateTime) {
        this.DateTime = _DateTime;
    }

    public double getDetailMoney() {
        return DetailMoney;
    }

    public void setDetailMoney(double _DetailMoney) {
        this.DetailMoney = _DetailMoney;
    }

    public int getDetailShare() {
        return DetailShare;
    }

    public void setDetailShare(int _DetailShare) {
        this.DetailShare = _DetailShare;
    }

    public String getInitiateName() {
        return InitiateName;
    }

    public void setInitiateName(String _InitiateName) {
        this.InitiateName = _InitiateName;
    }

    public String getIsOpened() {
        return IsOpened;
    }

    public void setIsOpened(String _IsOpened) {
        this.IsOpened = _IsOpened;
    }

    public int getLotteryID() {
        return LotteryID;
    }

    public void setLotteryID(int _LotteryID) {
        this.LotteryID = _LotteryID;
    }

    public String getLotteryNumber() {
        return LotteryNumber;
    }

    /**
     * The parameter has the same name as the field, so the this. prefix is what makes the
     * assignment reach the field. Without it, the parameter would be assigned to itself and the
     * field would stay unchanged.
     */
    public void setLotteryNumber(String LotteryNumber) {
        this.LotteryNumber = LotteryNumber;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double _Money) {
        this.Money = _Money;
    }

    public int getMultiple() {
        return Multiple;
    }

    public void setMultiple(int _Multiple) {
        this.Multiple = _Multiple;
    }

    public String getPlayTypeName() {
        return PlayTypeName;
    }

    public void setPlayTypeName(String _PalyTypeName) {
        this.PlayTypeName = _PalyTypeName;
    }

    public String getQuashStatus() {
        return QuashStatus;
    }

    public void setQuashStatus(String _QuashStatus) {
        this.QuashStatus = _QuashStatus;
    }

    public double getSchedule() {
        return Schedule;
    }

    public void setSchedule(double _Schedule) {
        this.Schedule = _Schedule;
    }

    public double getSchemeBonusScale() {
        return SchemeBonusScale;
    }

    public void setSchemeBonusScale(double _SchemeBonusScale) {
        this.SchemeBonusScale = _SchemeBonusScale;
    }

    public int getSchemeID() {
        return SchemeID;
    }

    public void setSchemeID(int _SchemeID) {
        this.SchemeID = _SchemeID;
    }

    public String getSchemeNumber() {
        return SchemeNumber;
    }

    public void setSchemeNumber(String _SchemeNumber) {
        this.SchemeNumber = _SchemeNumber;
    }

    public double getSchemeWinMoney() {
        return SchemeWinMoney;
    }

    public void setSchemeWinMoney(double _SchemeWinMoney) {
        this.SchemeWinMoney = _SchemeWinMoney;
    }

    public String getSecrecyLevel() {
        return SecrecyLevel;
    }

    public void setSecrecyLevel(String _SecrecyLevel) {
        this.SecrecyLevel = _SecrecyLevel;
    }

    public int getShare() {
        return Share;
    }

    public void setShare(int _Share) {
        this.Share = _Share;
    }

    public double getWinMoneyNoWithTax() {
        return WinMoneyNoWithTax;
    }

    public void setWinMoneyNoWithTax(double _WinMoneyNoWithTax) {
        this.WinMoneyNoWithTax = _WinMoneyNoWithTax;
    }
}
