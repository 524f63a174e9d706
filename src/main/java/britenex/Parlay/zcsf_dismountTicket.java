/*
 * Counts bets for a list of match selections, where a map's winFlag "3", tieFlag "1" and loseFlag
 * "0" each mark one chosen outcome. The bet count is the product of the outcomes chosen per match.
 * SelectNumber counts matches with any outcome and is only refreshed by GetInvstNumber.
 */
package britenex.Parlay;

import java.util.List;
import java.util.Map;

/* 胜负彩拆票*/
public class zcsf_dismountTicket {

    // 选择号码
    private int SelectNumber = 0;

    /**
     * Used as passed to the constructor; each map needs all three flag keys or equals throws
     * NullPointerException.
     */
    List<Map<String,Object>> list;
    public zcsf_dismountTicket( List<Map<String,Object>> list){
        this.list = list;
    }
    /*
     * 获得注数
     */
    public int GetInvstNumber() {
        // Any match with no outcome chosen multiplies the total to 0; choosing 2 and 3 outcomes on
        // two matches gives 6.
        int tmp = 1;
        SelectNumber = 0;
        for (Map<String,Object> mMap : list) {
            int tmp1 = 0;
            // 判断选择了几项
            if (mMap.get("winFlag").equals("3")) {
                tmp1++;
            }
            if (mMap.get("tieFlag").equals("1")) {
                tmp1++;
            }
            if (mMap.get("loseFlag").equals("0")) {
                tmp1++;
            }
            if(tmp1>0)
                SelectNumber++;
            // 每一项相乘
            tmp = tmp * tmp1;

        }
        return tmp;
    }

    /**
     * Reflects the last GetInvstNumber call, or a value set through setSelectNumber.
     */
    public int getSelectNumber() {
        return SelectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        SelectNumber = selectNumber;
    }
}
