/*
 * Formats a ball selection string into a display string and counts the bets a red/blue selection
 * covers, with or without fixed ("dan") reds. Each public method first stores its counts in the
 * fields. GetLotteryInvestNum also stores its result in InvestNum, which GetTotalMoney reads, so
 * GetLotteryInvestNum must run before GetTotalMoney is meaningful.
 */
package britenex.Parlay;

/* 双色球拆票*/
public class ssq_dismountTicket {

    /**
     * 红球
     */
    private String RedBall = "";
    /**
     * 胆拖
     */
    private String dantuo = "";
    /**
     * 蓝球
     */
    private String BlueBall = "";

    /**
     * Last counts passed to either public method; each call overwrites them.
     */
    int RedCount = 0;
    int danCount = 0;
    int BlueCount = 0;

    //注数
    long InvestNum = 1;

    /**
     * 格式化选号 02 04 06 09 11 13 14 05 06+02
     */
    public String FormatSelectNumber(String SelectNumber, int RedCount, int BlueCount, int danCount) {
        RedBall = "";
        dantuo = "";
        BlueBall = "";
        this.RedCount = RedCount;
        this.BlueCount = BlueCount;
        this.danCount = danCount;
        String[] tmp;
        // Needs six reds, or reds plus dan totalling at least seven, and at least one blue;
        // otherwise the empty string is returned.
        if ((RedCount >= 6 || (danCount + RedCount >= 7)) && BlueCount >= 1) {
            // Input is comma-separated "number|tag" entries. An entry without '|' throws
            // ArrayIndexOutOfBoundsException at tmp2[1].
            tmp = SelectNumber.split("\\,");
            for (int i = 0; i < tmp.length; i++) {
                String[] tmp2 = tmp[i].split("\\|");
                // Tags are tested with contains in the order 1, 2, 3, so a tag holding several
                // digits is filed by the first match.
                if(tmp2[1].contains("1")) {
                    RedBall += tmp2[0] + " ";
                }else if(tmp2[1].contains("2")) {
                    dantuo += tmp2[0] + " ";
                }else if(tmp2[1].contains("3")) {
                    BlueBall += tmp2[0] + " ";
                }
            }

            // Each number keeps its trailing space, e.g. "02 04 06 09 11 13 +02 ", or with dan "05
            // 06 , 02 04 06 09 11 +02 ".
            return danCount==0?new StringBuilder().append(RedBall.toString()).append(
                    "+").append(BlueBall.toString()).toString():new StringBuilder().append(dantuo.toString()).append(", ").append(RedBall.toString()).append(
                    "+").append(BlueBall.toString()).toString();
        } else {
            return "";
        }
    }

    /**
     * 获取注数
     *
     * @param RedCount  红球（拖码）个数
     * @param BlueCount 蓝球个数
     * @param danCount  胆球个数
     */
    public long GetLotteryInvestNum(int RedCount, int BlueCount, int danCount) {
        this.RedCount = RedCount;
        this.BlueCount = BlueCount;
        this.danCount = danCount;
        InvestNum = 1;
        int i = 1;
        int tempNum = 1;
        // Without dan this is C(RedCount,6)*BlueCount: multiply 7..RedCount, then divide by
        // 2..RedCount-6; RedCount=8 gives 7*8=56, /2=28.
        if (this.danCount == 0 && RedCount > 6 && BlueCount >= 1) {
            for (i = 7; i <= RedCount; i++) {
                InvestNum *= i;
            }

            for (i = 2; i <= RedCount - 6; i++) {
                InvestNum /= i;
            }

            InvestNum *= BlueCount;
        }
        else if (this.danCount == 0 && RedCount == 6 && BlueCount >= 1) {
            InvestNum = BlueCount;
        }
        else if (this.danCount >= 1 && this.danCount <= 5 && (RedCount + danCount >= 6) && BlueCount >= 1) {

            // With dan it is C(RedCount, 6-danCount)*BlueCount; dan=2, RedCount=5: 5*4*3*2=120,
            // tempNum=24, giving 5 per blue.
            for (i = 0; i < 6 - danCount; i++) {
                InvestNum *= RedCount - i;
            }

            for (i = 1; i < 7 - danCount; i++) {
                tempNum *= i;
            }

            InvestNum = InvestNum / tempNum;

            InvestNum = InvestNum * BlueCount;
        } else {
            // Any other mix, e.g. fewer than six reds without dan or more than five dan, counts as
            // zero bets.
            InvestNum = 0;
        }
        return InvestNum;
    }


    // 获得总的投注金额
    public long GetTotalMoney() {
        // Two per bet, from the last GetLotteryInvestNum result; before any call InvestNum is 1.
        return InvestNum * 2;
    }
}
