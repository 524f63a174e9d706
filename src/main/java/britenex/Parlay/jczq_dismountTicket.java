/*
 * Counts bets (注数) for football selections in several play modes. These are win/tie/lose flags,
 * handicap flags with banker (胆) matches, selected-item lists, mixed betting grouped by size, and
 * a mode with per-play parlay limits. Each method first fills the shared pick counts (list,
 * BraveryList or list_bd) and the static SelectTeam from the match children. It then multiplies
 * the non-zero counts for a full parlay, or sums products over groups from combinations when more
 * matches are chosen than a group may hold. Mixed betting writes its group size to
 * jczq_main.play_Cs.
 */
package britenex.Parlay;

import android.util.Log;

import britenex.Lottery.jczq_main;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Model.jczq_expandlistparentobj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class jczq_dismountTicket {
    /**
     * Static and public, so other code reads whatever the last counting call on any instance left
     * here.
     */
    public static int SelectTeam = 0;
    private int InvestNum, combineSize;
    private int[] hhtz;
    /**
     * Leaves win, tie and lose at 0, so spfGetInvestNum and GetMoneyListnumber then return 0.
     */
    public jczq_dismountTicket() {

    }

    private int win, tie, lose;
    private List<int[]> hhtz_list = new ArrayList<>();

    //构造函数，传入胜、平、负的选择数
    public jczq_dismountTicket(int win, int tie, int lose) {
        this.win = win;
        this.tie = tie;
        this.lose = lose;
    }

    /**
     * Pick counts per match; GetSPFSelectTeam and GetSelectTeamListNumber append to it without
     * clearing, so callers that need a fresh total clear it first.
     */
    private List<Integer> list = new ArrayList<>();

    //胜平负 单关注数
    public int spfGetInvestNum(List<jczq_expandlistparentobj> dataList) {
        InvestNum = 0;
        // Returns win+tie+lose without the factor of 2; GetSPFSelectTeam only refreshes SelectTeam
        // and list.
        InvestNum += win + tie + lose;
        GetSPFSelectTeam(dataList);
        return InvestNum;
    }


    //胜平负 混合过关注数 混合过关
    public int JyhtGetInvestNum1(List<jczq_expandlistparentobj> dataList) {
        InvestNum = 0;
        GetJyhtSelectTeam(dataList);
        // SelectTeam counts bankers as well, so one banker plus one other match already qualifies
        // as a parlay.
        if (SelectTeam >= 2) {
            InvestNum = 1;
            if (BraveryList.size() != 0) {
                // A group holds at most eight matches, bankers included, and Number also counts
                // bankers with zero picks. Beyond eight, each banker is in every group and the
                // other matches fill the remaining 8 - bankers places. E.g. bankers with 2 and 1
                // picks plus seven single-pick matches: banker product 2 times C(7,6)=7 groups of
                // 1 gives 14.
                int Number = BraveryList.size() + list.size();
                if (Number > 8) {
                    for (int i = 0; i < BraveryList.size(); i++) {
                        if (BraveryList.get(i) >= 1) {
                            InvestNum = InvestNum * BraveryList.get(i);
                        }
                    }
                    int InvestNum2 = 0;
                    hhtz = new int[list.size()];
                    for (int i = 0; i < list.size(); i++)
                        hhtz[i] = list.get(i);
                    hhtz_list = combinations(hhtz, 8 - BraveryList.size());
                    for (int n = 0; n < hhtz_list.size(); n++) {
                        int Num = 1;
                        for (int k = 0; k < hhtz_list.get(n).length; k++) {
                            Num = Num * hhtz_list.get(n)[k];
                        }
                        InvestNum2 += Num;
                    }
                    InvestNum = InvestNum * InvestNum2;
                } else {
                    // Eight or fewer matches make one full parlay, so every non-zero banker and
                    // non-banker count is multiplied in.
                    for (int i = 0; i < BraveryList.size(); i++) {
                        if (BraveryList.get(i) >= 1) {
                            InvestNum = InvestNum * BraveryList.get(i);
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) >= 1) {
                            InvestNum = InvestNum * list.get(i);
                        }
                    }
                }

            } else if (list.size() > 8) {
                // Without bankers and with more than eight matches, the count sums the products
                // over every 8-match group; nine single-pick matches give C(9,8)=9.
                InvestNum = 0;
                hhtz = new int[list.size()];
                for (int i = 0; i < list.size(); i++)
                    hhtz[i] = list.get(i);
                hhtz_list = combinations(hhtz, 8);
                for (int n = 0; n < hhtz_list.size(); n++) {
                    int Num = 1;
                    for (int k = 0; k < hhtz_list.get(n).length; k++) {
                        Num = Num * hhtz_list.get(n)[k];
                    }
                    InvestNum += Num;
                }
            } else {
                // Eight or fewer matches without bankers: one product over all picks.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) >= 1) {
                        InvestNum = InvestNum * list.get(i);
                    }
                }
            }

        }
        return InvestNum;
    }

    //标准玩法
    //根据每个子节点选取的赔率个数，计算注数
    public int spfGetInvestNum1(List<jczq_expandlistparentobj> dataList) {
        InvestNum = 0;
        // Cleared here because GetSPFSelectTeam appends to list; two matches with 2 and 3 picks
        // give 6, and a single match gives 0.
        list.clear();

        GetSPFSelectTeam(dataList);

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

    //其它玩法 单关注数：所有选项个数之和
    public int OtherGetInvestNum(List<jczq_expandlistparentobj> dataList) {
        // A local InvestNum shadows the field and only SelectTeam changes; the result is the sum
        // of all selected item counts, e.g. 2, 0 and 3 give 5.
        int InvestNum = 0;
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

    //根据列表中的ItemCount统计注数
    public int Other_listnumber_GetInvestNum(List<Map<String, Object>> mlist) {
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

    //混合投注
    public int HhtzGetInvestNum1(List<jczq_expandlistparentobj> dataList) {
        //初始化
        boolean flag_a = false, flag_b = false;
        InvestNum = 0;
        SelectTeam = 0;
        list.clear();
        hhtz_list.clear();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                jczq_expandlistchildobj cobj = dataList.get(i).getChildobj(j);
                for (int k = 0; k < cobj.getSelectItem().size(); k++) {
                    // The "index" falls into three ranges: 6–14 or above 22 sets flag_a and stops
                    // scanning this match, 15–22 sets flag_b, 5 or below sets no flag. The flags
                    // live outside the loops, so after each match combineSize is 4 if a flag_a
                    // item was ever seen, else 6 if a flag_b item was, else 8.
                    int index = (Integer) ((Map) cobj.getSelectItem().get(k)).get("index");
                    if ((index > 5 && index <= 14) || index > 22) {
                        flag_a = true;
                        break;
                    } else if (index >= 15 && index <= 22) {
                        flag_b = true;
                    } else
                        combineSize = 8;
                }
                int tmp = cobj.getSelectItem().size();
                if (tmp >= 1) {
                    SelectTeam++;
                    // Only matches with picks are added, so hhtz below has exactly SelectTeam
                    // entries.
                    list.add(tmp);
                }
                if (flag_a) {
                    combineSize = 4;
                } else if (flag_b) {
                    combineSize = 6;
                } else
                    combineSize = 8;
            }
        }

        if (SelectTeam >= 2) {
            jczq_main.play_Cs = combineSize;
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
                for (int i = 0; i < list.size(); i++)
                    hhtz[i] = list.get(i);
                // With more than four matches, each group of combineSize matches is a bet line and
                // the count sums each group's product. Size 8 with at most eight matches, or size
                // 6 with exactly five, uses all matches as one group. E.g. counts [2,1,1,1,1,1]
                // with size 4: 10 of the C(6,4)=15 groups contain the 2 and 5 do not, giving 25.
                if (combineSize == 8) {
                    if (hhtz.length <= 8) {
                        hhtz_list = combinations(hhtz, hhtz.length);
                    } else {
                        hhtz_list = combinations(hhtz, 8);
                    }
                } else if (combineSize == 6) {
                    if (hhtz.length < 6) {
                        hhtz_list = combinations(hhtz, hhtz.length);
                    } else {
                        hhtz_list = combinations(hhtz, combineSize);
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
                // The caller's array itself is returned as the group, not copied.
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

    //根据每个子节点选取的赔率个数，计算注数
    public int OtherGetInvestNum1(List<jczq_expandlistparentobj> dataList) {
        SelectTeam = 0;
        InvestNum = 0;
        list.clear();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                jczq_expandlistchildobj cobj = dataList.get(i).getChildobj(j);
                int tmp = cobj.getSelectItem().size();
                // Zero counts are added too and the product below skips them, e.g. [2,0,3] gives
                // 6.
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

    //根据列表数据计算金额
    public int GetMoneyListnumber(List<Map<String, Object>> mlist) {
        InvestNum = 0;
        // Returns (win+tie+lose)*2 from the constructor values; GetSelectTeamListNumber only
        // refreshes SelectTeam and list.
        InvestNum += win + tie + lose;
        GetSelectTeamListNumber(mlist);
        return InvestNum * 2;
    }

    public int GetInvestNum(List<jczq_expandlistparentobj> dataList) {
        // Product of picks when at least two matches are chosen, like spfGetInvestNum1 but without
        // clearing list before GetSPFSelectTeam appends to it.
        InvestNum = 0;
        GetSPFSelectTeam(dataList);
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

    //设胆场次的选项数
    private List<Integer> BraveryList = new ArrayList<>();

    public void GetJyhtSelectTeam(List<jczq_expandlistparentobj> dataList) {
        // Counts six flags per match, each set when equal to "1": win, tie and lose plus the three
        // handicap results. A banker, whose getDt() is "1", puts its count in BraveryList even
        // when zero. Other matches enter list only with at least one pick. SelectTeam counts every
        // match with a pick, bankers included.
        SelectTeam = 0;
        BraveryList.clear();
        list.clear();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                jczq_expandlistchildobj cobj = dataList.get(i).getChildobj(j);
                int tmp = 0;
                if (cobj.getWinFlag().equals("1")) {
                    tmp++;
                }
                if (cobj.getTieFlag().equals("1")) {
                    tmp++;
                }
                if (cobj.getLoseFlag().equals("1")) {
                    tmp++;
                }
                if (cobj.getRq_lose().equals("1")) {
                    tmp++;
                }
                if (cobj.getRq_win().equals("1")) {
                    tmp++;
                }
                if (cobj.getRq_tie().equals("1")) {
                    tmp++;
                }
                // The constant is on the left, so a null getDt() simply means the match is not a
                // banker.
                if ("1".equals(cobj.getDt())) {
                    BraveryList.add(tmp);
                } else {
                    if (tmp >= 1) {
                        list.add(tmp);
                    }
                }


                if (tmp >= 1) {
                    SelectTeam++;
                }
            }
        }
    }

    //胜平负 统计选中的场次数
    public void GetSPFSelectTeam(List<jczq_expandlistparentobj> dataList) {
        // Win, tie and lose are recognised by the values "1", "2" and "3", so tmp is 0 to 3; every
        // match is appended, zeros included, and list is not cleared here.
        SelectTeam = 0;
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                jczq_expandlistchildobj cobj = dataList.get(i).getChildobj(j);
                int tmp = 0;
                if (cobj.getWinFlag().equals("1")) {
                    tmp++;
                }
                if (cobj.getTieFlag().equals("2")) {
                    tmp++;
                }
                if (cobj.getLoseFlag().equals("3")) {
                    tmp++;
                }
                list.add(tmp);
                if (tmp >= 1) {
                    SelectTeam++;
                }
            }
        }
    }

    //根据列表数据统计选中的场次数
    public void GetSelectTeamListNumber(List<Map<String, Object>> mList) {
        // Same flag values as GetSPFSelectTeam, read from the map keys winFlag, tieFlag and
        // loseFlag; it appends to list without clearing it.
        SelectTeam = 0;
        for (int i = 0; i < mList.size(); i++) {
            int tmp = 0;
            if (mList.get(i).get("winFlag").equals("1")) {
                tmp++;
            }
            if (mList.get(i).get("tieFlag").equals("2")) {
                tmp++;
            }
            if (mList.get(i).get("loseFlag").equals("3")) {
                tmp++;
            }
            list.add(tmp);
            if (tmp >= 1) {
                SelectTeam++;
            }
        }
    }

    /**
     * Pick counts used only by BjdcOtherGetInvestNum, cleared at the start of each call.
     */
    private ArrayList<Integer> list_bd = new ArrayList<>();

    //胜平负注数，选中一场即可计算
    public int BdspfGetInvestNum1(List<jczq_expandlistparentobj> dataList) {
        SelectTeam = 0;
        InvestNum = 0;
        list.clear();
        GetSPFSelectTeam(dataList);
        // Unlike spfGetInvestNum1, a single match is enough: one match with 2 picks returns 2.
        if (SelectTeam >= 1) {
            InvestNum = 1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) >= 1) {
                    InvestNum = InvestNum * list.get(i);
                }
            }
        }
        return InvestNum;
    }

    //按玩法限制的串关场数计算注数
    public int BjdcOtherGetInvestNum(List<jczq_expandlistparentobj> dataList, int playFlag) {
        SelectTeam = 0;
        InvestNum = 0;
        hhtz_list.clear();
        list_bd.clear();
        parlay_chuan chuan = new parlay_chuan();
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).getChildCount(); j++) {
                jczq_expandlistchildobj cobj = dataList.get(i).getChildobj(j);
                int tmp = cobj.getSelectItem().size();
                // list_bd keeps one entry per match, zeros included, and is handed whole to
                // parlay_chuan.selectInvstNumber.
                list_bd.add(tmp);
                if (tmp >= 1) {
                    SelectTeam++;
                }
            }
        }
        if (SelectTeam > 1) {
            InvestNum = 1;
            // playFlag 2 allows parlays of at most 3 matches, any other value at most 6. Within
            // the limit the count is the product of picks; beyond it,
            // parlay_chuan.selectInvstNumber is given that limit and the counts.
            if (playFlag == 2) {
                if (SelectTeam <= 3) {
                    for (int i = 0; i < list_bd.size(); i++) {
                        if (list_bd.get(i) >= 1) {
                            InvestNum = InvestNum * list_bd.get(i);
                        }
                    }
                } else {
                    InvestNum = chuan.selectInvstNumber(3, list_bd);
                }
            } else {
                if (SelectTeam <= 6) {
                    for (int i = 0; i < list_bd.size(); i++) {
                        if (list_bd.get(i) >= 1) {
                            InvestNum = InvestNum * list_bd.get(i);
                        }
                    }
                } else {
                    InvestNum = chuan.selectInvstNumber(6, list_bd);
                }
            }
        } else if (SelectTeam == 1) {
            // With one match the count is that match's pick count, e.g. [0,3,0] gives 3.
            for (int i = 0; i < list_bd.size(); i++) {
                if (list_bd.get(i) > 0)
                    InvestNum = list_bd.get(i);
            }
            Log.i("InvestNum", list_bd.toString());
        }
        return InvestNum;
    }
}
