package britenex.GsonModel;

public class IsusesInfo {

    public String Name;//本期期号
    public int ID;//期号ID
    public String LastIsuseName;//上期期号
    public String ChasesCount;
    public String ClientTime;
    public String WinLotteryNumber;//开奖号码
    public String StartTime;//投注开始时间
    public int SystemEndAheadMinute = 0;//截止前几分钟
    public String EndTime;//投注结束时间

    /**
     * These start as empty strings, not null, unlike the other string fields.
     */
    public String Hots = "";//胆码
    public String Miss = "";//漏码
    public String MissTop5 = "";//TOP5漏码
}
