/*
 * Counts how many bets (注数) a basketball selection produces and, in the money methods, doubles
 * that count. Each method walks the children of the match list, or a list of maps, and records
 * per-match pick counts in the shared list. It also sets the static SelectTeam to the number of
 * matches with at least one pick. It then sums those counts, multiplies them for a full parlay, or
 * sums products over fixed-size groups from combinations. Mixed betting also writes its group size
 * to jclq_main.play_Cs.
 */
package britenex.Parlay;

import android.util.Log;

import britenex.Lottery.jclq_main;
import britenex.Model.jclq_expandlistchildobj;
import britenex.Model.jclq_expandlistparentobj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class jclq_dismountTicket {
    /**
     * Static and public, so every instance shares it and readers see the value left by the most
     * recent counting call on any instance.
     */
    public static int SelectTeam = 0;
    private int InvestNum, combineSize;
    private int[] hhtz;
    private int win = 0, lose;
    /**
     * Groups built in mixed betting; each int[] holds the pick counts of one group of matches, and
     * the product of a group is that group's bet count.
     */
    private List<int[]> hhtz_list = new ArrayList<>();
    private List<jclq_expandlistparentobj> dataList = null;
    List<Map<String, Object>> mList = null;
    /**
     * Per-match pick counts filled by GetSelectTeam, sfcGetInvestNum1 and HhtzGetInvestNum_lq;
     * every product over it skips zero entries.
     */
    private List<Integer> list = new ArrayList<>();

    //构造函数，传入胜、负的选择数
    public jclq_dismountTicket(int win, int lose) {
        this.win = win;
        this.lose = lose;
    }

    //计算金额（注数×2）
    public int GetMoney(List<jclq_expandlistparentobj> dataList) {
        this.dataList = dataList;
        InvestNum = 0;
        // The result is (win+lose)*2 whatever dataList holds; GetSelectTeam runs only to refresh
        // SelectTeam and list, e.g. win=1, lose=1 returns 4.
        InvestNum += win + lose;
        GetSelectTeam();
        return InvestNum * 2;
    }

    //根据列表数据计算金额
    public int GetMoneyListnumber(List<Map<String, Object>> mlist) {
        mList = mlist;
        InvestNum = 0;
        InvestNum += win + lose;
        GetSelectTeamListNumber();
        return InvestNum * 2;
    }

    //计算过关注数对应的金额
    public int GetMoney1(List<jclq_expandlistparentobj> dataList) {
        this.dataList = dataList;
        InvestNum = 0;
        GetSelectTeam();
        // A parlay needs at least two matches: counts [2,1,0] multiply to 2 and the method returns
        // 4, while fewer than two matches returns 0.
        if (SelectTeam >= 2) {
            InvestNum = 1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) >= 1) {
                    InvestNum = InvestNum * list.get(i);
                }
            }
        }
        return InvestNum * 2;
    }

    //单关注数：所有选项个数之和
    public int sfcGetInvestNum(List<jclq_expandlistparentobj> dataList) {
        int InvestNum = 0;
        // A local InvestNum shadows the field, so only the static SelectTeam changes; children
        // with 2, 0 and 3 picks give 5 and SelectTeam 2.
        SelectTeam = 0;
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                int InvestNumtmp = dataList.get(i).getChildobj(j).getSelectItem().size();
                InvestNum += InvestNumtmp;
                if (InvestNumtmp > 0) {
                    SelectTeam++;
                }
            }
        }
        return InvestNum;
    }

    //混合投注
    public int HhtzGetInvestNum_lq(List<jclq_expandlistparentobj> dataList) {
        //初始化
        boolean flag_b = false;
        InvestNum = 0;
        SelectTeam = 0;
        list.clear();
        hhtz_list.clear();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                jclq_expandlistchildobj cobj = dataList.get(i).getChildobj(j);
                // Each selected item is a Map whose "index" value must be an Integer. flag_b is
                // declared outside the loops, so once any index of 6 or more is seen, combineSize
                // set after each later match is 4; otherwise it is 8.
                for (int k = 0; k < cobj.getSelectItem().size(); k++) {
                    if (((Integer) ((Map) cobj.getSelectItem().get(k)).get("index")) >= 6)
                        flag_b = true;
                    else
                        combineSize = 8;
                }
                int tmp = cobj.getSelectItem().size();
                if (tmp >= 1) {
                    SelectTeam++;
                    // Only matches with picks enter list here, so hhtz below has exactly
                    // SelectTeam entries.
                    list.add(tmp);
                }
                if (flag_b)
                    combineSize = 4;
                else
                    combineSize = 8;
            }
        }

        if (SelectTeam >= 2) {
            Log.i("SelectTeam+list", SelectTeam + "-" + list.toString() + "-cs=" + combineSize);
            jclq_main.play_Cs = combineSize;
            InvestNum = 0;
            // Up to four matches form one full parlay, so the count is the product of picks.
            if (SelectTeam <= 4) {
                InvestNum = 1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) >= 1) {
                        InvestNum = InvestNum * list.get(i);
                    }
                }
            } else {
                hhtz = new int[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    hhtz[i] = list.get(i);
                }
                // Beyond four matches every group of combineSize matches is a bet line, and the
                // count sums each group's product; with size 8 and at most eight matches, all
                // matches form one group. E.g. five single-pick matches with size 4 give C(5,4)=5
                // groups of product 1, so 5.
                if (combineSize == 8) {
                    if (hhtz.length <= 8) {
                        hhtz_list = combinations(hhtz, hhtz.length);
                    } else {
                        hhtz_list = combinations(hhtz, 8);
                    }
                } else {
                    hhtz_list = combinations(hhtz, 4);
                }
                for (int n = 0; n < hhtz_list.size(); n++) {
                    int Num = 1;
                    for (int k = 0; k < hhtz_list.get(n).length; k++) {
                        Num = Num * hhtz_list.get(n)[k];
                    }
                    InvestNum += Num;
                }
            }

        }
        return InvestNum;
    }

    // 该功能是用于从source中抽出n个数的组合
    private ArrayList<int[]> combinations(int[] source, int n) {
        ArrayList<int[]> result = new ArrayList<int[]>();
        int[] rs;
        int[] psource;
        int i;
        // Recursively lists all C(source.length, n) groups in source order and needs 1 <= n <=
        // source.length. Groups without the last element come first, then the (n-1)-groups of the
        // rest with the last element appended; e.g. [2,1,3], n=2 gives [2,1], [2,3], [1,3].
        if (n == 1) {
            for (i = 0; i < source.length; i++) {
                result.add(new int[]{source[i]});
            }
            return result;
        } else {
            if (source.length == n) {
                // The caller's array itself is returned as the single group, not copied.
                result.add(source);
                return result;
            } else {
                psource = new int[source.length - 1];
                for (i = 0; i < psource.length; i++) {
                    psource[i] = source[i];
                }
                result = combinations(psource, n);
                ArrayList<int[]> tmp = combinations(psource, n - 1);
                int j;
                for (i = 0; i < tmp.size(); i++) {
                    rs = new int[n];
                    for (j = 0; j < n - 1; j++) {
                        rs[j] = tmp.get(i)[j];
                    }
                    rs[n - 1] = source[source.length - 1];
                    result.add(rs);
                }
                return result;
            }
        }
    }

    //标准玩法
    //根据每个子节点选取的赔率个数，计算注数
    public int sfcGetInvestNum1(List<jclq_expandlistparentobj> dataList) {
        SelectTeam = 0;
        InvestNum = 0;
        list.clear();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                jclq_expandlistchildobj cobj = dataList.get(i).getChildobj(j);
                int tmp = cobj.getSelectItem().size();
                // Zero counts are added too, unlike HhtzGetInvestNum_lq; the >= 1 check below
                // keeps them out of the product.
                list.add(tmp);
                if (tmp >= 1) {
                    SelectTeam++;
                }
            }
        }

        if (SelectTeam >= 2) {
            InvestNum = 1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) >= 1) {
                    InvestNum = InvestNum * list.get(i);
                }
            }
        }
        return InvestNum;
    }

    //根据列表中的ItemCount统计注数
    public int Sfc_listnumber_GetInvestNum(List<Map<String, Object>> mlist) {
        int InvestNum = 0;
        SelectTeam = 0;
        for (int i = 0; i < mlist.size(); i++) {
            // ItemCount is parsed from its string form, so a non-numeric value throws
            // NumberFormatException.
            int InvestNumtmp = Integer.parseInt(mlist.get(i).get("ItemCount").toString());
            InvestNum += InvestNumtmp;
            if (InvestNumtmp > 0) {
                SelectTeam++;
            }
        }
        return InvestNum;
    }

    //计算过关注数
    public int GetInvestNum(List<jclq_expandlistparentobj> dataList) {
        // Same as GetMoney1 without the factor of 2; the field must be set first because
        // GetSelectTeam reads it.
        this.dataList = dataList;
        InvestNum = 0;
        GetSelectTeam();
        if (SelectTeam >= 2) {
            InvestNum = 1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) >= 1) {
                    InvestNum = InvestNum * list.get(i);
                }
            }
        }
        return InvestNum;
    }

    //统计选中的场次数
    public void GetSelectTeam() {
        SelectTeam = 0;
        list.clear();
        // Reads the dataList field, which stays null until GetMoney, GetMoney1 or GetInvestNum
        // sets it. A win counts when the win flag is "1" and a loss when the lose flag is "2", so
        // tmp is 0 to 2.
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                jclq_expandlistchildobj cobj = dataList.get(i).getChildobj(j);
                int tmp = 0;
                if (cobj.getWinFlag().equals("1")) {
                    tmp++;
                }
                if (cobj.getLoseFlag().equals("2")) {
                    tmp++;
                }
                // Appends one entry per child, zeros included, after list is cleared above.
                list.add(tmp);
                if (tmp >= 1) {
                    SelectTeam++;
                }
            }
        }
    }

    //根据列表数据统计选中的场次数
    public void GetSelectTeamListNumber() {
        SelectTeam = 0;
        // Reads mList set by GetMoneyListnumber, with the same "1"/"2" values read from the map
        // keys winFlag and loseFlag; unlike GetSelectTeam it appends to list without clearing it.
        for (int i = 0; i < mList.size(); i++) {
            int tmp = 0;
            if (mList.get(i).get("winFlag").equals("1")) {
                tmp++;
            }
            if (mList.get(i).get("loseFlag").equals("2")) {
                tmp++;
            }
            list.add(tmp);
            if (tmp >= 1) {
                SelectTeam++;
            }
        }
    }
}
