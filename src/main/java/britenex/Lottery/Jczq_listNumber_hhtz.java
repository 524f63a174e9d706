/*
 * Shows the football matches picked for a mixed bet, lets the user choose pass ways and a
 * multiple, works out the bet count, cost and expected bonus range, and then submits the order or
 * hands it to a group-buy screen. onCreate sets up the views and listeners, then initData copies
 * every match with at least one selected option out of jczq_main.dataList into mList, fills the
 * list, and lets InitSpn pick a default pass way and price it through InitMoney. mList,
 * play_checked_list, list_Games and the multiple text in Edt_multiple are the shared state:
 * deleting a row, confirming the pass-way dialog and changing the multiple each rerun InitSpn,
 * InitMoney or InitTotalMoney on that state. Submitting turns the same state into an upload string
 * with GetOtherCommitString and sends it from CommitTask.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Model.jczq_expandlistparentobj;
import britenex.Parlay.parlay_chuan;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.WheelViewActivity;
import britenex.android.login;
import britenex.hemai.hm_fqhm;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.PlayWays;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/****
 * 竞彩足球订单混合投注页面
 */
public class Jczq_listNumber_hhtz extends Activity {
    /**
     * Set by CheckTime.GetMinTime over mList; it drives both the deadline label and the stop-sell
     * check made before confirming.
     */
    private int index = 0; //最短时间下标

    private TextView txt_jxselect, txt_hemai, txt_Confirm, txt_deadlineTime; //继续选号，合买，确定，截至时间
    private ListView listview; //选场列表
    /**
     * Odd values are handled as single bets and even values as pass bets: a pass bet must keep at
     * least two matches, and only even values rebuild list_Games.
     */
    private int PlayFlag = 0; //判断是单关还是过关
    private Button btnplay; //过关方法
    /**
     * Read from the intent and lowered by one on each row deletion; it chooses the row of
     * PlayWays.hh_ways in InitSpn.
     */
    private int GameNumber = 0; //选场场数
    /**
     * Row of PlayWays.hh_ways for the current match count, shown as the pass-way dialog items; its
     * last entry is the default choice.
     */
    private String[] play_str; //玩法
    private TextView txt_GamesNumber, txt_zhu, txt_money, txt_expectBoundle, Txt_multipleLeft, Txt_multipleRight; //选场场数，注数，总金额,预计获奖,左边倍数，右边倍数

    /**
     * One map per selected match, with team names, handicap, stop-sell time, match number,
     * selection count, shown options, 1-based indices and odds. Its order drives the adapter,
     * list_Games and the upload string.
     */
    private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
    private EditText Edt_multiple; //倍数文本，
    /**
     * Keeps two decimals but drops a leading zero, e.g. 12.5 becomes "12.50" and 0.5 becomes
     * ".50".
     */
    DecimalFormat df = new DecimalFormat("#.00");//保留两位小数
    /**
     * Selection count per match in mList order, passed to GetHhtzCombinationZhu; refilled only
     * through InitListGame.
     */
    private ArrayList<Integer> list_Games = new ArrayList<Integer>();
    private parlay_chuan chuan = new parlay_chuan();
    public Map<String, Object> mMap = null;//记录赛事
    /**
     * Sent to the group-buy screen as IsuseID, together with IsuseName below.
     */
    private int SechemID = 0;//查询的ID
    private String IsuseName = ""; //查询的名称
    jczq_listNumber_listOtherAdapter motherAdapter = null;

    /**
     * These five buckets hold "order^odds" entries for one match at a time; getMatchString clears
     * them, GetPlayTypeString fills them, and getMatchString then joins them.
     */
    private List<String> spf_str = new ArrayList<String>();
    private List<String> rqspf_str = new ArrayList<String>();
    private List<String> bqc_str = new ArrayList<String>();
    private List<String> bf_str = new ArrayList<String>();
    private List<String> zjq_str = new ArrayList<String>();
    /**
     * Smallest selected odds of each match, refilled and sorted ascending by getMinSp before each
     * bonus calculation.
     */
    private List<Double> minSp = new ArrayList<Double>();
    private List<Double> Dt_minSp = new ArrayList<Double>();
    private String PlayName;

    private LinearLayout layout_multiple;
    private DataReceiver receiver = null;
    /**
     * Parallel to play_str; the dialog writes the user's ticks into it and DilaogClick reads them
     * back.
     */
    private boolean[] checkedItems; //记录复选框状态
    /**
     * Names of the chosen pass ways; InitSpn and DilaogClick each leave at least one entry in it.
     */
    private List<String> play_checked_list = new ArrayList<String>();
    /**
     * Shown while CommitTask runs and cancelled in its onPostExecute.
     */
    public ProgressDialog dialog;

    /* 初始化复选框事件监听器 */
    DialogInterface.OnMultiChoiceClickListener multiClick = new DialogInterface.OnMultiChoiceClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        }
    };

    /**
     * InitUI must run before InitLister and initData, since both use the views it looks up, and
     * initData reads Edt_multiple while pricing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jczq_listnumber_hhtz);
        Menu.InitMenu(this, "Lottery");
        MyApplication.getInstance().addActivity(this); //Acitivity加入list
        InitUI(); //初始化控件
        InitLister();
        initData();
    }

    /**
     * Reads the launch extras, builds mList, sets up the list, pass ways and totals, and shows the
     * earliest deadline. The final lines index into mList, so at least one selected match is
     * expected here.
     */
    private void initData() {
        Intent intent_data = getIntent();
        Bundle bundle = new Bundle();
        if (intent_data.getExtras() != null) {
            bundle = intent_data.getExtras();
            // Read before InitListview below, which tests its parity to decide whether to fill
            // list_Games.
            PlayFlag = bundle.getInt("playWay");
            BindOtherResult();
            PlayName = bundle.getString("playName");
            CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "足球" + PlayName);
            // GamesNumber arrives as a string and must hold a decimal integer, or parseInt throws.
            GameNumber = Integer.parseInt(bundle.getString("GamesNumber"));
            txt_GamesNumber.setText(new StringBuilder(String.valueOf(GameNumber)).toString()); //显示
            SechemID = bundle.getInt("SechemID");
            IsuseName = bundle.getString("IsuseName");
        }
        // Creates the adapter and, for pass bets, list_Games, which the bet count computed inside
        // InitSpn depends on.
        InitListview(0);
        InitSpn();
        InitMoney(play_checked_list);
        // Picks the match that stops selling first, e.g. the one with the earliest StopSellTime
        // among three rows.
        index = CheckTime.GetMinTime(mList);
        txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
    }

    /**
     * 追加其他混合投注场次赔率数据
     *
     */
    @SuppressWarnings("static-access")
    private void BindOtherResult() {
        // Clearing first lets a rebuild replace the rows rather than append duplicates.
        mList.clear();
        // jczq_main.dataList is a static list of match groups; the static-access warning for it is
        // suppressed above.
        for (jczq_expandlistparentobj parent : jczq_main.dataList) {

            for (jczq_expandlistchildobj child : parent.getChildItems()) {
                // Matches with no selected option are skipped, so every row has an ItemCount of at
                // least 1.
                if (child.getSelectItem().size() > 0) {
                    mMap = new HashMap<String, Object>();
                    mMap.put("MatchID", child.getMatchID());
                    mMap.put("MainTeam", new StringBuilder(String.valueOf(child.getMainTeam())).append("（主）").toString());
                    mMap.put("MainLoseball", child.getMainLoseball());
                    mMap.put("GuestTeam", new StringBuilder(String.valueOf(child.getGuestTeam())).append("（客）").toString());
                    mMap.put("StopSellTime", child.getStopSellTime());
                    mMap.put("MatchNumber", child.getMatchNumber());
                    mMap.put("ItemCount", child.getSelectItem().size());
                    mMap.put("SelectShow", child.getSelectShow());
                    // 1-based indices, e.g. selections with index 0 and 2 become "1,3".
                    mMap.put("SelectValue", GetSelectValue(child.getSelectItem()));
                    mMap.put("SelectSp", getMatchSp(child.getSelectItem())); //记录赔率
                    // minSp and max hold the smallest and largest odds among this match's
                    // selections, used for the expected-bonus range.
                    mMap.put("minSp", GetMatchMinValue(child.getSelectItem()));
                    mMap.put("max", GetMatchMaxValue(child.getSelectItem()));
                    Log.i("BindOtherResult", "" + mMap.toString());
                    mList.add(mMap);
                }

            }
        }
    }

    /**
     * 获得选择的下标（从1开始，逗号分隔）
     *
     * @param selectValue
     * @return
     */
    private String GetSelectValue(List<Map<String, Object>> selectValue) {
        // Builds "i1,i2,...". The trailing comma is cut at the end, so an empty list would make
        // substring(0, -1) throw; BindOtherResult only calls this with at least one selection.
        StringBuilder sb = new StringBuilder();
        for (Map map : selectValue) {
            // The stored index is 0-based, so 1 is added; this method reads it via toString, while
            // the min and max helpers cast it to Integer.
            int tmpindex = Integer.parseInt(map.get("index").toString()) + 1;
            sb.append(tmpindex);
            sb.append(",");

        }
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * 初始化时间
     *
     * @param time
     * @return
     */
    private static String InitTime(String time) {
        // For a value laid out as yyyy-MM-dd HH:mm:ss this keeps MM-dd HH:mm. A string of fewer
        // than 16 characters gives an empty string.
        return time.length() >= 16 ? time.substring(5, 16) : ""; //分割，去年月日
    }

    /**
     * 初始化控件
     */
    private void InitUI() {
        layout_multiple = (LinearLayout) findViewById(R.id.jczq_listnumber_hhtz_layout_multiple);
        txt_jxselect = (TextView) findViewById(R.id.jczq_listnumber_hhtz_txt_jcselect);
        listview = (ListView) findViewById(R.id.jczq_listnumber_hhtz_list);
        btnplay = (Button) findViewById(R.id.jczq_listnumber_hhtz_spn_playway);
        txt_GamesNumber = (TextView) findViewById(R.id.jczq_listnumber_hhtz_txt_GameNumber);
        txt_zhu = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_InvestNum);
        txt_money = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_CountMoney);
        Txt_multipleLeft = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_multipleLeft);
        Txt_multipleRight = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_multipleRight);
        Edt_multiple = (EditText) findViewById(R.id.jczq_listnumber_hhtz_Edt_multiple);
        // With no input type the soft keyboard does not open; the multiple changes only through
        // the buttons and the wheel picker broadcast.
        Edt_multiple.setInputType(InputType.TYPE_NULL);
        txt_deadlineTime = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_Timer);
        txt_Confirm = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_Confirm);
        txt_hemai = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_hemai);
        txt_expectBoundle = (TextView) findViewById(R.id.jczq_listnumber_hhtz_txt_expectBoundle);
    }

    /**
     * 初始化事件监听器
     */
    private void InitLister() {
        // Each view gets its own onclick instance; onclick picks the action by view id.
        layout_multiple.setOnClickListener(new onclick());
        txt_Confirm.setOnClickListener(new onclick());
        Txt_multipleLeft.setOnClickListener(new onclick());
        Txt_multipleRight.setOnClickListener(new onclick());
        txt_hemai.setOnClickListener(new onclick());
        txt_jxselect.setOnClickListener(new onclick());
        Edt_multiple.setOnClickListener(new onclick());
        btnplay.setOnClickListener(new onclick());

    }

    /**
     * 初始化ListView
     *
     * @param flag
     */
    public void InitListview(int flag) {
        // A flag of 0 builds a new adapter; any other flag only refreshes the existing one, which
        // must then already exist.
        if (flag == 0) {
            motherAdapter = new jczq_listNumber_listOtherAdapter();
            listview.setAdapter(motherAdapter);
        }
        motherAdapter.notifyDataSetChanged();
        // Even PlayFlag means a pass bet, whose bet count needs per-match selection counts.
        if (PlayFlag % 2 == 0) {
            InitListGame();
        }
    }

    /**
     * 元素中投注数额
     *
     * @param index
     */
    private void InitMoney(List<String> index) {

        // minSp must be refreshed first, because the lower bonus bound reads it.
        getMinSp(mList);
        int tmp = chuan.GetHhtzCombinationZhu(index, list_Games);
        txt_zhu.setText("" + tmp);

        // Reads the bet count back from the label just set; Edt_multiple must hold integer text
        // here.
        txt_money.setText("" + Integer.parseInt(txt_zhu.getText().toString().trim()) * 2
                * Integer.parseInt(Edt_multiple.getText().toString()));
        txt_expectBoundle
                .setText("￥"
                        + df.format(chuan.GetDTExpectMinBound(Dt_minSp, minSp, play_checked_list)
                        * Integer.parseInt(Edt_multiple.getText().toString()) * 2.0)
                        + "-"
                        + df.format(chuan.GetExpectTotalBound(mList, play_checked_list)
                        * Integer.parseInt(Edt_multiple.getText().toString()) * 2.0)); //预测奖金

    }

    /**
     * 总金额额
     */
    public void InitTotalMoney() {
        // Reprices without recounting bets: it reuses the count already in txt_zhu and only
        // applies the new multiple. An empty multiple gives 0 money.
        int multiple = 0;
        if (!Edt_multiple.getText().toString().equals("")) {
            multiple = Integer.parseInt("" + Edt_multiple.getText());
        }
        getMinSp(mList);
        txt_money.setText(new StringBuilder(String.valueOf(Integer.parseInt(txt_zhu.getText()
                .toString())
                * multiple * 2)).toString());
        txt_expectBoundle
                .setText("￥"
                        + df.format(chuan.GetDTExpectMinBound(Dt_minSp, minSp, play_checked_list)
                        * Integer.parseInt(Edt_multiple.getText().toString()) * 2.0)
                        + "-"
                        + df.format(chuan.GetExpectTotalBound(mList, play_checked_list)
                        * Integer.parseInt(Edt_multiple.getText().toString()) * 2.0));

    }

    /**
     * 初始化每场所选项数列表
     */
    private void InitListGame() {
        // Example: three matches with 2, 1 and 3 selections give [2, 1, 3].
        list_Games.clear();
        for (int i = 0; i < mList.size(); i++) {
            list_Games.add(Integer.parseInt(mList.get(i).get("ItemCount").toString())); //负责添加进list
        }
        Log.i("initListGame", "" + list_Games.toString());
    }

    /**
     * 处理过关方法
     */
    private void InitSpn() {

        // The row is the match count minus 2, capped at jczq_main.play_Cs, e.g. 4 matches give
        // hh_ways[2], and 10 matches with play_Cs 8 give hh_ways[6]. Fewer than 2 matches would
        // give a negative index, so the delete handler calls this only when more than one match
        // remains.
        if (GameNumber > jczq_main.play_Cs) {
            play_str = PlayWays.hh_ways[jczq_main.play_Cs - 2];
        } else {
            play_str = PlayWays.hh_ways[GameNumber - 2];
        }
        // A fresh array drops earlier ticks, so after the match count changes only the last way is
        // selected.
        checkedItems = new boolean[play_str.length];
        checkedItems[play_str.length - 1] = true;
        play_checked_list.clear();
        play_checked_list.add(play_str[play_str.length - 1]);

        // After the clear and single add, the list holds one entry, so the button shows that way's
        // name.
        if (play_checked_list.size() > 1) {
            btnplay.setText("组合玩法");
        } else {
            btnplay.setText(play_checked_list.get(0).toString());

        }
        InitMoney(play_checked_list);
    }

    /**
     * 给弹出框进行赋值
     */
    private void InitSelectItem() {
        // Restores the ticks from the confirmed choices before the dialog opens, so ticks left by
        // a cancelled dialog do not carry over.
        for (int j = 0; j < play_str.length; j++) {
            if (play_checked_list.contains(play_str[j])) {
                checkedItems[j] = true;
            } else {
                checkedItems[j] = false;
            }
        }
    }

    /**
     * 获得混合投注上传串
     */
    private String GetOtherCommitString() {
        // Layout: "7205;" then per match "<number>,<MatchID>:<options>", joined by "|" and closed
        // by ";", then each chosen way code followed by the multiple, joined by ",". E.g.
        // "7205;1-001,A:7206=1^x|2-002,B:7201=3^y;<codeA>3,<codeB>3" for ways A and B at multiple
        // 3.
        StringBuilder sb = new StringBuilder();
        sb.append("7205;");

        for (int i = 0; i < mList.size(); i++) {
            Log.i("GetOtherCommitString", mList.get(i).toString());
            mList.get(i).get("MatchNumber");
            sb.append(getHtMatchNumber(mList.get(i).get("MatchNumber").toString()));
            sb.append(",");
            mList.get(i).get("MatchID");

            sb.append(mList.get(i).get("MatchID"));
            sb.append(":");
            mList.get(i).get("SelectShow");
            mList.get(i).get("SelectValue");
            // Odds stored by getMatchSp, in the same order as the SelectShow options that
            // getMatchString pairs them with.
            List<String> sp = (List<String>) mList.get(i).get("SelectSp");
            String aaa = getMatchString(mList.get(i).get("SelectShow").toString(), sp);
            Log.i("getMatchString", "" + aaa);
            sb.append(aaa); //选择的
            // The last match ends with ";" instead of "|", so with an empty mList neither the
            // match section nor the ";" is written.
            if (i + 1 != mList.size()) {
                sb.append("|");
            } else {
                sb.append(";");
            }
        }

        for (int i = 0; i < play_checked_list.size(); i++) {
            String ways = "";
            // Every way but the last is followed by a comma, so the string ends with the last
            // multiple.
            if (i + 1 != play_checked_list.size()) {
                ways = new StringBuilder(String.valueOf(PlayWays.GetWaysCode(play_checked_list.get(i))))
                        .append(Edt_multiple.getText().toString()).append(",")
                        .toString();
            } else {
                ways = new StringBuilder(String.valueOf(PlayWays.GetWaysCode(play_checked_list.get(i)))).append(
                        Edt_multiple.getText().toString()).toString();
            }
            sb.append(ways);
        }
        Log.i("sb", sb.toString());
        return sb.toString();
    }

    /**
     * 获取混投时赛事编号{@link Jczq_listNumber_hhtz#GetOtherCommitString()}
     *
     * @param str
     * @return 返回如：1-001
     */
    private String getHtMatchNumber(String str) {
        // Replaces the weekday prefix with its number and a dash, e.g. "周三001" becomes "3-001". A
        // string that starts with none of the seven names gives "".
        String str2 = "";
        if (str.startsWith("周一")) {
            str2 = str.replace("周一", "1-").trim();
        } else if (str.startsWith("周二")) {
            str2 = str.replace("周二", "2-").trim();
        } else if (str.startsWith("周三")) {
            str2 = str.replace("周三", "3-").trim();
        } else if (str.startsWith("周四")) {
            str2 = str.replace("周四", "4-").trim();
        } else if (str.startsWith("周五")) {
            str2 = str.replace("周五", "5-").trim();
        } else if (str.startsWith("周六")) {
            str2 = str.replace("周六", "6-").trim();
        } else if (str.startsWith("周日")) {
            str2 = str.replace("周日", "7-").trim();
        }

        return str2;
    }

    /**
     * 把所选项按玩法拼成上传串
     *
     * @param show
     * @param sp
     * @return 如：7206=1^赔率,2^赔率&7201=3^赔率
     */
    private String getMatchString(String show, List<String> sp) {
        // Clears the shared buckets so options from the previous match are not carried into this
        // one.
        spf_str.clear(); //清空
        bf_str.clear();
        bqc_str.clear();
        zjq_str.clear();
        rqspf_str.clear();

        String spf = "";
        String rqspf = "";
        String bqc = "";
        String zjq = "";
        String bf = "";

        // Options and odds are paired by position, so sp must have at least as many entries as
        // there are options.
        String[] Matchvalue = show.split(",");//分割选号，用“，”
        for (int i = 0; i < Matchvalue.length; i++) {
            GetPlayTypeString(Matchvalue[i], sp.get(i));
        }
        // Each bucket becomes "<code>=a,b,...&"; only non-empty buckets are written.
        if (spf_str.size() > 0) { //所有变成对应上传的
            spf = "7206="; //投注方式
            for (int i = 0; i < spf_str.size(); i++) {
                if (i + 1 != spf_str.size()) {
                    spf = new StringBuilder(String.valueOf(spf)).append(spf_str.get(i)).append(",").toString();
                } else {
                    spf = new StringBuilder(String.valueOf(spf)).append(spf_str.get(i)).append("&").toString();
                }
            }
        }
        if (rqspf_str.size() > 0) {
            rqspf = "7201=";
            for (int i = 0; i < rqspf_str.size(); i++) {
                if (i + 1 != rqspf_str.size()) {
                    rqspf = new StringBuilder(String.valueOf(rqspf)).append(rqspf_str.get(i)).append(",").toString();
                } else {
                    rqspf = new StringBuilder(String.valueOf(rqspf)).append(rqspf_str.get(i)).append("&").toString();
                }
            }
        }
        if (bqc_str.size() > 0) {
            bqc = "7204=";
            for (int i = 0; i < bqc_str.size(); i++) {
                if (i + 1 != bqc_str.size()) {
                    bqc = new StringBuilder(String.valueOf(bqc)).append(bqc_str.get(i)).append(",").toString();
                } else {
                    bqc = new StringBuilder(String.valueOf(bqc)).append(bqc_str.get(i)).append("&").toString();
                }
            }
        }
        if (zjq_str.size() > 0) {
            zjq = "7203=";
            for (int i = 0; i < zjq_str.size(); i++) {
                if (i + 1 != zjq_str.size()) {
                    zjq = new StringBuilder(String.valueOf(zjq)).append(zjq_str.get(i)).append(",").toString();
                } else {
                    zjq = new StringBuilder(String.valueOf(zjq)).append(zjq_str.get(i)).append("&").toString();
                }
            }
        }
        if (bf_str.size() > 0) {
            bf = "7202=";
            for (int i = 0; i < bf_str.size(); i++) {
                if (i + 1 != bf_str.size()) {
                    bf = new StringBuilder(String.valueOf(bf)).append(bf_str.get(i)).append(",").toString();
                } else {
                    bf = new StringBuilder(String.valueOf(bf)).append(bf_str.get(i)).append("&").toString();
                }
            }
        }

        // Groups are joined in the order 7206, 7201, 7203, 7204, 7202, e.g.
        // "7206=1^a,3^b&7202=5^c&"; the trailing "&" is then cut. If no option matched any
        // constant, the string is empty and substring(0, -1) throws.
        String MatchStr = new StringBuilder(String.valueOf(spf)).append(rqspf).append(zjq).append(bqc).append(bf)
                .toString();
        return MatchStr.substring(0, MatchStr.length() - 1);
    }

    /**
     * 按选项名称归入对应玩法，记录"序号^赔率"
     *
     * @param playValue
     * @param sp        该选项的赔率
     */
    private void GetPlayTypeString(String playValue, String sp) {
        // Tests are made in this order and the first match wins, so a label found in two constant
        // arrays goes to the earlier group. A label that matches nothing adds no entry.
        if (Const.JCZQ_spf[0].equals(playValue)) {
            spf_str.add("1^" + sp);
        } else if (Const.JCZQ_spf[1].equals(playValue)) {
            spf_str.add("2^" + sp);
        } else if (Const.JCZQ_spf[2].equals(playValue)) {
            spf_str.add("3^" + sp);
        } else if (Const.JCZQ_rqspf[0].equals(playValue)) {
            rqspf_str.add("1^" + sp);
        } else if (Const.JCZQ_rqspf[1].equals(playValue)) {
            rqspf_str.add("2^" + sp);
        } else if (Const.JCZQ_rqspf[2].equals(playValue)) {
            rqspf_str.add("3^" + sp);
        } else if (Const.JCZQ_bqc[0].equals(playValue)) {
            bqc_str.add("1^" + sp);
        } else if (Const.JCZQ_bqc[1].equals(playValue)) {
            bqc_str.add("2^" + sp);
        } else if (Const.JCZQ_bqc[2].equals(playValue)) {
            bqc_str.add("3^" + sp);
        } else if (Const.JCZQ_bqc[3].equals(playValue)) {
            bqc_str.add("4^" + sp);
        } else if (Const.JCZQ_bqc[4].equals(playValue)) {
            bqc_str.add("5^" + sp);
        } else if (Const.JCZQ_bqc[5].equals(playValue)) {
            bqc_str.add("6^" + sp);
        } else if (Const.JCZQ_bqc[6].equals(playValue)) {
            bqc_str.add("7^" + sp);
        } else if (Const.JCZQ_bqc[7].equals(playValue)) {
            bqc_str.add("8^" + sp);
        } else if (Const.JCZQ_bqc[8].equals(playValue)) {
            bqc_str.add("9^" + sp);
        } else if (Const.JCZQ_zjq[0].equals(playValue)) {
            zjq_str.add("1^" + sp);
        } else if (Const.JCZQ_zjq[1].equals(playValue)) {
            zjq_str.add("2^" + sp);
        } else if (Const.JCZQ_zjq[2].equals(playValue)) {
            zjq_str.add("3^" + sp);
        } else if (Const.JCZQ_zjq[3].equals(playValue)) {
            zjq_str.add("4^" + sp);
        } else if (Const.JCZQ_zjq[4].equals(playValue)) {
            zjq_str.add("5^" + sp);
        } else if (Const.JCZQ_zjq[5].equals(playValue)) {
            zjq_str.add("6^" + sp);
        } else if (Const.JCZQ_zjq[6].equals(playValue)) {
            zjq_str.add("7^" + sp);
        } else if (Const.JCZQ_zjq[7].equals(playValue)) {
            zjq_str.add("8^" + sp);
        } else {
            // Score options use their 1-based position in Const.JCZQ_bf, e.g. the third entry is
            // recorded as "3^<odds>".
            for (int i = 0; i < Const.JCZQ_bf.length; i++) {
                if (Const.JCZQ_bf[i].equals(playValue)) {
                    bf_str.add((i + 1) + "^" + sp); //比分序号
                    return;
                }
            }
        }
    }

    /**
     * 混投赔率
     *
     * @param tmplist
     * @return
     */
    private List<String> getMatchSp(List<Map<String, Object>> tmplist) {
        // Copies each selection's odds as text, keeping the selection order so that entry i pairs
        // with shown option i.
        List<String> sp_list = new ArrayList<String>();
        for (int i = 0; i < tmplist.size(); i++) {
            sp_list.add(tmplist.get(i).get("sp").toString());
        }
        return sp_list;
    }

    /**
     * 获取最大对应的值
     *
     * @param tmplist
     * @return
     */
    private double GetMatchMaxValue(List<Map<String, Object>> tmplist) {
        // Every index range adds the odds to the same list, so the result is simply the largest
        // odds selected, e.g. 1.8, 3.2 and 2.5 give 3.2. tmp_list holds at most one value, so the
        // sum is that maximum, and an empty input gives 0.
        double tmp1 = 1;
        List<Double> tmp_list = new ArrayList<Double>();
        List<Double> tmp_spf = new ArrayList<Double>();
        for (int i = 0; i < tmplist.size(); i++) {
            // The "index" value must be stored as an Integer, or this cast throws.
            int index = (Integer) tmplist.get(i).get("index");
            if (index >= 0 && index <= 2) {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            } else if (index > 2 && index <= 5) {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            } else if (index > 5 && index <= 14) {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            } else if (index > 14 && index < 22) {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            } else {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            }
        }
        if (tmp_spf.size() > 0) {
            for (int j = 0; j < tmp_spf.size(); j++) {

                if (j == 0) {
                    tmp1 = tmp_spf.get(j);
                }
                if (tmp_spf.get(j) > tmp1) {
                    tmp1 = tmp_spf.get(j);
                }
            }
            tmp_list.add(tmp1);
        }
        double num = 0;
        for (int i = 0; i < tmp_list.size(); i++) {
            num += tmp_list.get(i);
        }
        return num;

    }

    /**
     * 获取最小对应的值
     * @param tmplist
     * @return
     */
    private double GetMatchMinValue(List<Map<String, Object>> tmplist) {
        // Mirrors GetMatchMaxValue with the comparison reversed: 1.8, 3.2 and 2.5 give 1.8, and an
        // empty input gives 0.
        double tmp1 = 1;
        List<Double> tmp_spf = new ArrayList<Double>();
        List<Double> tmp_list = new ArrayList<Double>();
        for (int i = 0; i < tmplist.size(); i++) {
            int index = (Integer) tmplist.get(i).get("index");
            if (index >= 0 && index <= 2) {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            } else if (index > 2 && index <= 5) {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            } else if (index > 5 && index <= 14) {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            } else if (index > 14 && index < 22) {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            } else {
                tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
            }
        }
        if (tmp_spf.size() > 0) {
            for (int j = 0; j < tmp_spf.size(); j++) {
                if (j == 0) {
                    tmp1 = tmp_spf.get(j);
                }
                if (tmp_spf.get(j) < tmp1) {
                    tmp1 = tmp_spf.get(j);
                }
            }

            tmp_list.add(tmp1);
        }
        double num = 0;
        for (int i = 0; i < tmp_list.size(); i++) {
            num += tmp_list.get(i);
        }
        return num;

    }

    /**
     * Collects each match's smallest odds and sorts them, e.g. [2.1, 1.5, 3.0] becomes [1.5, 2.1,
     * 3.0]; after sorting, the order no longer follows mList.
     */
    private void getMinSp(List<Map<String, Object>> tmplist) {
        minSp.clear();
        for (int i = 0; i < tmplist.size(); i++) {
            minSp.add(Double.parseDouble(tmplist.get(i).get("minSp").toString()));
        }
        Log.i("minSp", minSp.toString());
        Collections.sort(minSp);
    }

    /**
     * Receives the multiple chosen in WheelViewActivity under "ResultNumber"; "0" is turned into 1
     * and the totals are repriced.
     */
    private class DataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getStringExtra("ResultNumber").toString().equals("0")) {
                    Edt_multiple.setText("1");
                } else {
                    Edt_multiple.setText(new StringBuilder(String.valueOf(intent.getStringExtra("ResultNumber"))).toString());
                }
                InitTotalMoney();
            }
        }
    }

    /**
     * The null check stops a second registration when the picker is opened again before the
     * receiver is released.
     */
    private void registerBroadcastReceiver() { //注册广播
        if (receiver == null) {
            receiver = new DataReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(WheelViewActivity.BroastString);
            registerReceiver(receiver, filter);
        }
    }

    /**
     * 取消注册广播接收器
     */
    private void unregisterBroadcastReceiver() {
        // Resetting to null lets registerBroadcastReceiver create and register a new receiver the
        // next time.
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }

    }

    /**
     * 混投玩法
     */
    class DilaogClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            play_checked_list.clear();
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i]) {
                    play_checked_list.add(play_str[i]); //如果选择添加 /胜负/
                }
            }
            if (play_checked_list.size() == 0) {
                play_checked_list.add(play_str[play_str.length - 1]);
            }
            InitMoney(play_checked_list);
            if (play_checked_list.size() > 1) {
                btnplay.setText("组合玩法");
            } else {
                btnplay.setText(play_checked_list.get(0).toString());

            }
        }
    }

    /**
     * 弹出框事件
     */
    class DilaogEnSureClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            Log.i("DilaogEnSureClick", Arrays.toString(checkedItems));
        }
    }


    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.jczq_listnumber_hhtz_Txt_multipleLeft: //单机左边按钮
                    // Left button lowers the multiple by one and stops at 1; at 1 nothing changes
                    // and nothing is repriced.
                    if ("" + Edt_multiple.getText() == "") {
                        Edt_multiple.setText("1");
                    }
                    int i = Integer.parseInt("" + Edt_multiple.getText());
                    if (i > 1) {
                        i--;
                        Edt_multiple.setText("" + i);
                        InitTotalMoney();
                    }
                    break;

                // Opens the wheel picker with a ceiling of 9999 and lottery id 72; the chosen
                // value comes back through DataReceiver, so the receiver is registered first.
                case R.id.jczq_listnumber_hhtz_layout_multiple: //点击倍数区域，选择倍数
                    registerBroadcastReceiver(); //注册广播
                    Intent intent_multiple = new Intent(Jczq_listNumber_hhtz.this, WheelViewActivity.class);
                    intent_multiple.putExtra("MuilteNumber", 9999);
                    intent_multiple.putExtra("Lotteryid", 72);
                    startActivity(intent_multiple);
                    break;

                case R.id.jczq_listnumber_hhtz_Edt_multiple: //点击中间文本框，输入数字
                    registerBroadcastReceiver(); //注册广播
                    Intent intent_edt_multiple = new Intent(Jczq_listNumber_hhtz.this, WheelViewActivity.class);
                    intent_edt_multiple.putExtra("MuilteNumber", 9999);
                    intent_edt_multiple.putExtra("Lotteryid", 72);
                    startActivity(intent_edt_multiple);
                    break;

                case R.id.jczq_listnumber_hhtz_Txt_multipleRight: //点击右边加号
                    // Right button raises the multiple up to 9999; at 9999 it only shows a toast.
                    if ("" + Edt_multiple.getText() == "") {
                        Edt_multiple.setText("0");
                    }
                    int j = Integer.parseInt("" + Edt_multiple.getText());
                    if (j < 9999) {
                        j++;
                        Edt_multiple.setText("" + j);
                        InitTotalMoney();
                    } else {
                        Toast.makeText(Jczq_listNumber_hhtz.this, "最高不能高于9999倍",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.jczq_listnumber_hhtz_spn_playway://点击监听器
                    // Syncs the ticks before building the dialog, which then edits checkedItems
                    // directly.
                    InitSelectItem();
                    new AlertDialog.Builder(Jczq_listNumber_hhtz.this).setTitle("过关玩法(可多选)")
                            .setMultiChoiceItems(play_str, checkedItems, multiClick)
                            .setPositiveButton("确定", new DilaogClick())
                            .setNegativeButton("取消", new DilaogEnSureClick()).show();
                    break;

                case R.id.jczq_listnumber_hhtz_txt_jcselect://选号
                    // Goes back to match selection with Flag 0 and the current PlayFlag, and
                    // finishes this screen.
                    Intent intent = new Intent(Jczq_listNumber_hhtz.this, jczq_main.class);
                    intent.putExtra("Flag", 0);
                    intent.putExtra("PlayFlag", PlayFlag);
                    startActivity(intent);
                    finish();
                    break;

                case R.id.jczq_listnumber_hhtz_Txt_hemai://合买
                    // The group-buy screen gets static weak references to its back target and to
                    // this activity, plus the bet count, money, multiple and upload string in the
                    // bundle.
                    Intent intent_hemai = new Intent(Jczq_listNumber_hhtz.this, hm_fqhm.class);
                    hm_fqhm.BackActivity = new WeakReference<>(jczq_main.class);
                    hm_fqhm.activity = new WeakReference<>(Jczq_listNumber_hhtz.this);
                    Bundle bundle = new Bundle();
                    bundle.putLong("IsuseID", Long.parseLong(new StringBuilder(String.valueOf(SechemID)).toString()));
                    bundle.putString("IsuseName", IsuseName);
                    bundle.putInt("LotteryID", 72);
                    bundle.putString("zhushu", txt_zhu.getText().toString());
                    bundle.putString("money", txt_money.getText().toString());
                    bundle.putString("multiple", Edt_multiple.getText().toString());

                    String tmpstring = GetOtherCommitString();
                    bundle.putString("LotteryNumber", tmpstring);
                    intent_hemai.putExtras(bundle);
                    startActivity(intent_hemai);

                    break;

                case R.id.jczq_listnumber_hhtz_Txt_Confirm://投注确认
                    // Checks run in order: the earliest match must not have passed its stop-sell
                    // time, a network must be available, and the money must not exceed 20000. E.g.
                    // 10 bets at multiple 1001 cost 20020 and are refused. A logged-in user (id
                    // above 0) is then required, or the login screen opens.
                    if (mList.size() > 0 && CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0) == false) {
                        new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对",
                                Jczq_listNumber_hhtz.this);
                        return;
                    }
                    if (!AutoUpdate.isNetworkAvailable(Jczq_listNumber_hhtz.this)) {
                        AutoUpdate.showNetWorkDialog(Jczq_listNumber_hhtz.this);// 没有网络
                        return;
                    }
                    if (Integer.parseInt(txt_money.getText().toString()) > 20000) {
                        Toast.makeText(Jczq_listNumber_hhtz.this.getApplicationContext(),
                                "投注金额不能超过20000元", 1000).show();
                        return;
                    }
                    if (mList.size() > 0) { //可以提交数据进行服务器判断
                        if (T_Users.get_id() > 0) {
                            dialog = new ProgressDialog(Jczq_listNumber_hhtz.this);
                            dialog.setMessage("正在提交，请稍后...");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            CommitTask commitTask = new CommitTask();
                            commitTask.execute("");
                        } else {
                            Intent intent1 = new Intent(Jczq_listNumber_hhtz.this, login.class);
                            startActivity(intent1);
                        }
                    } else {
                        Toast.makeText(Jczq_listNumber_hhtz.this.getApplicationContext(),
                                "请选择注数", 0).show();
                    }
                    break;
            }
        }
    }

    /**
     * 改变后事件监听
     */
    class textWatch implements TextWatcher {
        /**
         * Reprices after every change to the multiple text.
         */
        @Override
        public void afterTextChanged(Editable arg0) {
            InitTotalMoney();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {//输入监听事件
            // Clamps the multiple: above 99999 it is set to 99999, and zero or below to 1. Each
            // setText fires the watcher again with the clamped value.
            if (!Edt_multiple.getText().toString().equals("")
                    && Integer.parseInt("" + Edt_multiple.getText()) > 99999) {
                Edt_multiple.setText("99999");
                Toast.makeText(Jczq_listNumber_hhtz.this, "最高为99999倍", 1000).show();
            } else if (("" + Edt_multiple.getText() == "")
                    || (Integer.parseInt("" + Edt_multiple.getText()) <= 0)) {//如果没用字符或者小于0
                Edt_multiple.setText("1");
                Toast.makeText(Jczq_listNumber_hhtz.this, "倍数不能少于1倍", 1000).show();
            }
        }
    }

    /**
     * Adapter over mList; getItem returns the position rather than the row map.
     */
    class jczq_listNumber_listOtherAdapter extends BaseAdapter {
        public LayoutInflater inflater = LayoutInflater.from(Jczq_listNumber_hhtz.this);
        ViewHolder1 holder;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.jczq_listnumber_other_item, null);
                holder = new ViewHolder1();

                holder.txt_mainteam = (TextView) convertView.findViewById(R.id.jczq_listnumberitem_other_mainteam);
                holder.txt_keteam = (TextView) convertView.findViewById(R.id.jczq_listnumberitem_other_keteam);
                holder.txt_SelectItem = (TextView) convertView.findViewById(R.id.jczq_listnumberitem_other_txt_selectItem);
                holder.txt_del = (TextView) convertView.findViewById(R.id.jczq_listnumberitem_other_txt_Del);
                holder.txt_MainLoseball = (TextView) convertView.findViewById(R.id.jczq_listnumberitem_other_vs);
                holder.txt_MatchNumber = (TextView) convertView.findViewById(R.id.jczq_listnumberitem_other_txt_matchnumber);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }

            holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
            holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
            holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString());
            holder.txt_SelectItem.setText(mList.get(position).get("SelectShow").toString());
            // Handicap display: negative values as stored in green, positive with "+" in red (e.g.
            // 1 becomes "+1"), and zero as "vs" in black.
            int tmp = Integer.parseInt(mList.get(position).get("MainLoseball").toString());
            if (tmp != 0) {
                if (tmp < 0) {
                    holder.txt_MainLoseball.setText(mList.get(position).get("MainLoseball").toString());
                    holder.txt_MainLoseball.setTextColor(Color.rgb(13, 179, 17));
                } else {
                    holder.txt_MainLoseball.setText("+" + tmp);
                    holder.txt_MainLoseball.setTextColor(Color.rgb(255, 0, 0));
                }

            } else {
                holder.txt_MainLoseball.setText("vs");
                holder.txt_MainLoseball.setTextColor(Color.rgb(0, 0, 0));
            }
            // A new listener is set on every bind and captures this row's position at that time.
            holder.txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//删除事件
                    // A single bet may delete down to one match and a pass bet down to two. In
                    // single mode with one match left, a click does nothing.
                    if (((PlayFlag % 2 != 0) && GameNumber > 1) || (PlayFlag % 2 == 0 && GameNumber > 2)) {
                        mList.remove(position);//移除item
                        // The removed match may have been the earliest to stop selling, so the
                        // deadline is recomputed.
                        if (mList.size() > 0) { //重新取最早截止的场次
                            index = CheckTime.GetMinTime(mList);
                            txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
                        }
                        GameNumber--;
                        txt_GamesNumber.setText(new StringBuilder(String.valueOf(GameNumber)).toString());
                        // Rebuilding the adapter for pass bets also refills list_Games through
                        // InitListview.
                        if (PlayFlag % 2 != 1) { // 单关不刷新，
                            InitListview(0);
                        } else {
                            motherAdapter.notifyDataSetChanged();
                        }

                        // Recomputes pass ways, bet count and money for the new match count;
                        // with a single match left the current ways are kept.
                        if (GameNumber > 1) {
                            InitSpn();
                        } else {
                            InitMoney(play_checked_list);
                        }
                    } else if (PlayFlag % 2 == 0) {
                        Toast.makeText(Jczq_listNumber_hhtz.this.getApplicationContext(),
                                "过关至少选择2场比赛", 1000).show();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder1 {
            public TextView txt_mainteam;
            public TextView txt_keteam;
            public TextView txt_SelectItem;
            public TextView txt_del;
            public TextView txt_MainLoseball;
            public TextView txt_MatchNumber;
        }
    }


    /**
     * 提交数据
     */
    class CommitTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Stays 0 when the server returns null, which makes onPostExecute only close the progress
         * dialog.
         */
        private Integer flag = 0;
        private Object object = null;

        @Override
        protected Integer doInBackground(String... params) {
            // Sends the order as a self-bought scheme (share 1, buyShare 1) with the upload
            // string, money, bet count and multiple taken from the screen.
            JsonDataGetApi api = new JsonDataGetApi();
            JSONObject param = new JSONObject();
            try {
                param.put("userId", T_Users.get_id());
                param.put("lotId", 72);
                param.put("playTypeId", 7205); //投注方式
                param.put("multiple", Edt_multiple.getText().toString());
                param.put("share", 1);
                param.put("buyShare", 1);
                param.put("assureShare", 0);
                param.put("buyMoney", txt_money.getText().toString());
                param.put("title", "");
                param.put("secrecyLevel", 1);
                param.put("lotNumber", GetOtherCommitString());
                param.put("sumMoney", txt_money.getText().toString());
                param.put("assureMoney", 0);
                param.put("sumNum", txt_zhu.getText().toString());
                param.put("schemeBonusScale", 0);
                Log.i("jsonobj—resul", "----" + param.toString());
                JSONObject obj = api.getPostObject("InitiateJcScheme", param);
                if (obj != null) {
                    // JSONObject.get throws when the key is absent, so a reply without it ends in
                    // the catch block with -1 and the fallback message.
                    if (obj.get("InitiateJcSchemeResult") != null) {
                        flag = Integer.parseInt(obj.get("InitiateJcSchemeResult").toString());
                        object = obj.getString("returnDescription");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                flag = -1;
                object = "投注提交失败，请查询投注记录后再试";
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            dialog.cancel();
            // A positive result means success, and returnDescription is parsed as the new balance.
            // The list and totals are then cleared before the success dialog.
            if (result > 0) {
                T_Users.setBalance(Double.parseDouble(object.toString()));
                //刷新本地用户余额及信息
                CheckLogin.check(new WeakReference<>(Jczq_listNumber_hhtz.this), new WeakReference<>(
                        login.class), "足球" + PlayName);
                mList.removeAll(mList);
                motherAdapter.notifyDataSetChanged();
                txt_money.setText("0");
                txt_zhu.setText("0");
                txt_GamesNumber.setText("0");
                txt_expectBoundle.setText("￥0");
                new CustomDialog().LotteryDialog2("投注成功！", " 确  定", Jczq_listNumber_hhtz.this,
                        new CustomDialog.BtnClick() {

                            @Override
                            public void Confirm() {

                            }

                            @Override
                            public void Cancel() {//点击成功后进入的页面
                                // Closing the success dialog returns to match selection with Flag
                                // 1, keeping PlayFlag.
                                Intent intent = new Intent(Jczq_listNumber_hhtz.this,
                                        jczq_main.class);
                                intent.putExtra("Flag", 1);
                                intent.putExtra("PlayFlag", PlayFlag);
                                startActivity(intent);
                                finish();
                            }

                        });

            } else if (result < 0) {
                // A negative result shows either the server's description or the fallback message
                // set in the catch block.
                new CustomDialog().errorDialog(object.toString(), Jczq_listNumber_hhtz.this);
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs on each return to this screen, re-adding the activity and re-checking the login.
        MyApplication.getInstance().addActivity(this);
        CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "足球" + PlayName);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the multiple receiver when the screen stops; it is registered again the next
        // time the picker is opened.
        unregisterBroadcastReceiver();
    }

}
