/*
 * Counts bets for the pick-N play types and expands dan/tuo selections into explicit bets. The
 * "any N" and group methods compute C(tuo, N-dan); the direct-pick methods count position tuples
 * of distinct numbers. Every count method stores its result in InvestNum, which GetTotalMoney
 * reads. GetDanLotteryNumber sizes tmparr and clears chuanlist, then calls combine, which fills
 * tmparr with tuo indices recursively and appends each finished bet to chuanlist. The joined
 * string is built from chuanlist. Both fields are instance state reused by every call.
 */
package britenex.Parlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/*11x5拆票*/
public class syydj_dismountTicket {

    /**
     * Result of the last count method; GetTotalMoney doubles it.
     */
    private long InvestNum = 1;
    // 用于保存拖码组合
    private List<List<Integer>> chuanlist = new ArrayList<List<Integer>>();

    /**
     * Indices into tuoarr for the combination being built, filled from the top slot down by
     * combine.
     */
    private int[] tmparr = null;

    /**
     * 任一注数
     */
    public long GetLotteryInvestNum_rx1(int number_rx) {
        // Each picked number is one bet.
        InvestNum = number_rx;
        return InvestNum;
    }

    /**
     * 任二复式注数
     */
    public long GetLotteryInvestNum_rx2(int number_rx2, int number_dan) {
        InvestNum = 1;
        long tmpdan = 1;
        // Too few numbers in total, or no tuo number at all, means zero bets.
        if (number_rx2 + number_dan < 2 || number_rx2<1) {
            InvestNum = 0;
        } else {
            // Numerator n*(n-1)... over 2-dan terms, divided by (2-dan)!: n=5, dan=0 gives
            // 20/2=10; dan=1 gives n. With dan of 2 or more neither loop runs and the count stays
            // 1.
            for (int i = 0; i < 2 - number_dan; i++) {
                InvestNum = InvestNum * (number_rx2 - i);
            }
            for (int i = 0; i < (2 - number_dan); i++) {
                tmpdan = tmpdan * (2 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }

    /**
     * 任三复式注数
     */
    public long GetLotteryInvestNum_rx3(int number_rx3, int number_dan) {
        InvestNum = 1;
        long tmpdan = 1;
        if (number_rx3 + number_dan < 3 || number_rx3<1) {
            InvestNum = 0;
        } else {
            // Same formula for three: n=6, dan=1 gives 6*5=30, /2=15.
            for (int i = 0; i < 3 - number_dan; i++) {
                InvestNum = InvestNum * (number_rx3 - i);
            }
            for (int i = 0; i < (3 - number_dan); i++) {
                tmpdan = tmpdan * (3 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }

    /**
     * 任四复式注数
     */
    public long GetLotteryInvestNum_rx4(int number_rx4, int number_dan) {
        InvestNum = 1;
        long tmpdan = 1;
        if (number_rx4 + number_dan < 4 || number_rx4<1) {
            InvestNum = 0;
        } else {
            // C(n, 4-dan): n=6, dan=0 gives 360/24=15.
            for (int i = 0; i < 4 - number_dan; i++) {
                InvestNum = InvestNum * (number_rx4 - i);
            }
            for (int i = 0; i < (4 - number_dan); i++) {
                tmpdan = tmpdan * (4 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }

    /**
     * 任五复式注数
     */
    public long GetLotteryInvestNum_rx5(int number_rx5, int number_dan) {
        InvestNum = 1;
        long tmpdan = 1;
        if (number_rx5 + number_dan < 5 || number_rx5<1) {
            InvestNum = 0;
        } else {
            // C(n, 5-dan): n=7, dan=0 gives 2520/120=21.
            for (int i = 0; i < 5 - number_dan; i++) {
                InvestNum = InvestNum * (number_rx5 - i);
            }
            for (int i = 0; i < (5 - number_dan); i++) {
                tmpdan = tmpdan * (5 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }

    /**
     * 任六复式注数
     */
    public long GetLotteryInvestNum_rx6(int number_rx6, int number_dan) {
        InvestNum = 1;
        long tmpdan = 1;
        if (number_rx6 + number_dan < 6 || number_rx6<1) {
            InvestNum = 0;
        } else {
            // C(n, 6-dan): n=7, dan=0 gives 5040/720=7.
            for (int i = 0; i < 6 - number_dan; i++) {
                InvestNum = InvestNum * (number_rx6 - i);
            }
            for (int i = 0; i < (6 - number_dan); i++) {
                tmpdan = tmpdan * (6 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }

    /**
     * 任七复式注数
     */
    public long GetLotteryInvestNum_rx7(int number_rx7, int number_dan) {
        InvestNum = 1;
        long tmpdan = 1;
        if (number_rx7 + number_dan < 7 || number_rx7<1) {
            InvestNum = 0;
        } else {
            // C(n, 7-dan): n=8, dan=1 gives 8*7*6*5*4*3=20160, /720=28.
            for (int i = 0; i < 7 - number_dan; i++) {
                InvestNum = InvestNum * (number_rx7 - i);
            }
            for (int i = 0; i < (7 - number_dan); i++) {
                tmpdan = tmpdan * (7 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }

    /**
     * 任八复式注数
     */
    public long GetLotteryInvestNum_rx8(int number_rx8, int number_dan) {
        InvestNum = 1;
        long tmpdan = 1;
        if (number_rx8 + number_dan < 8 || number_rx8<1) {
            InvestNum = 0;
        } else {
            // C(n, 8-dan): n=9, dan=0 gives 362880/40320=9.
            for (int i = 0; i < 8 - number_dan; i++) {
                InvestNum = InvestNum * (number_rx8 - i);
            }
            for (int i = 0; i < (8 - number_dan); i++) {
                tmpdan = tmpdan * (8 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }

    /**
     * 前二直选
     */
    public long GetLotteryInvestNum_q2zhix(List<String> list1, List<String> list2) {
        // Counts ordered (first, second) pairs whose strings differ. For {01,02} and {02,03} that
        // is 01-02, 01-03 and 02-03, so 3; 02-02 is skipped. Matching uses String.equals, so "1"
        // and "01" count as different.
        InvestNum = 0;
        for (int i = 0; i < list1.size(); i++) {
            for (int j = 0; j < list2.size(); j++) {
                if (!(list1.get(i).equals(list2.get(j))))
                    InvestNum++;
            }
        }
        return InvestNum;
    }

    /**
     * 前二组选
     */
    public long GetLotteryInvestNum_q2(int number_q2, int number_dan) {
        // Same combination count as the "any two" play: C(n, 2-dan).
        InvestNum = 1;
        long tmpdan = 1;
        if (number_q2 + number_dan < 2 || number_q2<1) {
            InvestNum = 0;
        } else {
            for (int i = 0; i < (2 - number_dan); i++) {
                InvestNum = InvestNum * (number_q2 - i);
            }
            for (int i = 0; i < (2 - number_dan); i++) {
                tmpdan = tmpdan * (2 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }

    /**
     * 前三直选
     */
    public long GetLotteryInvestNum_q3zhix(List<String> list1, List<String> list2, List<String> list3) {
        // A triple is counted only when all three strings differ pairwise; the third list is
        // scanned only for pairs that already differ.
        InvestNum = 0;
        for (int i = 0; i < list1.size(); i++) {
            for (int j = 0; j < list2.size(); j++) {
                if (!(list1.get(i).equals(list2.get(j)))) {
                    for (int k = 0; k < list3.size(); k++) {
                        if (!(list1.get(i).equals(list3.get(k))) && !(list2.get(j).equals(list3.get(k)))) {
                            InvestNum++;
                        }
                    }
                }
            }
        }
        return InvestNum;
    }

    /**
     * 前三组选
     */
    public long GetLotteryInvestNum_q3(int number_q3, int number_dan) {
        // Same combination count as the "any three" play: C(n, 3-dan).
        InvestNum = 1;
        long tmpdan = 1;
        if (number_q3 + number_dan < 3 || number_q3<1) {
            InvestNum = 0;
        } else {
            for (int i = 0; i < (3 - number_dan); i++) {
                InvestNum = InvestNum * (number_q3 - i);
            }
            for (int i = 0; i < (3 - number_dan); i++) {
                tmpdan = tmpdan * (3 - number_dan - i);
            }
            InvestNum /= tmpdan;
        }
        return InvestNum;
    }


    /*计算投注金额*/
    public long GetTotalMoney() {
        // Two per bet, using whichever count method ran last.
        return InvestNum * 2;
    }




    /**
     * 计算胆拖出当前的注码
     */
    public StringBuilder GetDanLotteryNumber(List<Integer> tuoarr, List<Integer> danarr, int playway) {
        // combine appends to chuanlist, so results from an earlier call are dropped first.
        chuanlist.clear();
        StringBuilder tmp = new StringBuilder();
        int danCount = danarr.size();
        // Playway fixes the bet size: 1 to 6 mean 2 to 7 numbers, 9 means 2 and 11 means 3. tmparr
        // gets bet size minus one slots, which holds the tuo picks only when at least one dan is
        // given. Other values skip combine and return an empty builder.
        switch (playway) {
            case 1:
                tmparr = new int[1];
                combine(tuoarr, tuoarr.size(), 2 - danCount, 2 - danCount, danarr);
                break;
            case 2:
                tmparr = new int[2];
                combine(tuoarr, tuoarr.size(), 3 - danCount, 3 - danCount, danarr);
                break;
            case 3:
                tmparr = new int[3];
                combine(tuoarr, tuoarr.size(), 4 - danCount, 4 - danCount, danarr);
                break;
            case 4:
                tmparr = new int[4];
                combine(tuoarr, tuoarr.size(), 5 - danCount, 5 - danCount, danarr);
                break;
            case 5:
                tmparr = new int[5];
                combine(tuoarr, tuoarr.size(), 6 - danCount, 6 - danCount, danarr);
                break;
            case 6:
                tmparr = new int[6];
                combine(tuoarr, tuoarr.size(), 7 - danCount, 7 - danCount, danarr);
                break;
            case 9://前二胆拖组选
                tmparr = new int[1];
                combine(tuoarr, tuoarr.size(), 2 - danCount, 2 - danCount, danarr);
                break;
            case 11://前三胆拖组选
                tmparr = new int[2];
                combine(tuoarr, tuoarr.size(), 3 - danCount, 3 - danCount, danarr);
                break;
            default:
                break;
        }
        // Each bet is written as zero-padded numbers separated by spaces, then "&". Dan [3] with
        // tuo [5,8] at playway 2 yields "03 05 08&".
        for (List<Integer> list : chuanlist) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (; i < list.size() - 1; i++) {
                sb.append(InitNum(list.get(i)) + " ");
            }
            sb.append(InitNum(list.get(i)));
            sb.append("&");
            tmp.append(sb.toString());
        }
        return tmp;
    }

    /**
     * 处理号码，不足两位补0
     */
    public String InitNum(int ball) {
        // Pads one-digit values: 7 becomes "07", 10 stays "10".
        return ball >= 10 ? ball + "" : "0" + ball;
    }

    /**
     * 计算出拖码的组合
     *
     * @param tuoarr    拖的号码
     * @param total     可选的拖码个数
     * @param remaining 还需挑选的拖码数
     * @param pickCount 一注中拖码的总个数
     * @param danarr    胆的号码
     */
    public void combine(List<Integer> tuoarr, int total, int remaining, int pickCount, List<Integer> danarr) {        //组合数关键代码
        // i runs from total down to remaining so that enough lower indices remain for the later
        // picks. Recursing with total i-1 keeps the indices strictly decreasing, so no number
        // repeats. If remaining exceeds total, the loop does not run and nothing is added. Four
        // tuo numbers picking two give index pairs (3,2),(3,1),(3,0),(2,1),(2,0),(1,0), six in
        // all.
        for (int i = total; i >= remaining; i--) {
            tmparr[remaining - 1] = i - 1;
            if (remaining > 1) {
                combine(tuoarr, i - 1, remaining - 1, pickCount, danarr);
            } else {
                List<Integer> list = new ArrayList<Integer>();
                // Reading tmparr from the top slot down lists tuo values in ascending index order
                // before the dan numbers are added.
                for (int j = pickCount - 1; j >= 0; j--) {
                    list.add(tuoarr.get(tmparr[j]));
                }
                for (int k : danarr) {
                    list.add(k);
                }
                // Sorts the merged bet by numeric value so dan and tuo numbers interleave, e.g.
                // [8,5,3] becomes [3,5,8].
                Collections.sort(list, new Comparator<Object>() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return Integer.parseInt(lhs.toString()) > Integer.parseInt(rhs.toString()) ? 1 : -1;
                    }
                });
                chuanlist.add(list);
            }
        }
    }
}
