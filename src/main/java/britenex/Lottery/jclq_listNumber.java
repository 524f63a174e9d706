/*
 * Shows the basketball bet slip built from the selections in jclq_main.dataList, lets the user set
 * a multiple and parlay ways, and either submits the slip as an "InitiateScheme" request or hands
 * it to hm_fqhm for a group buy. initData copies each selected match into mList, the list of maps
 * that both list adapters, the money routines and the two commit-string builders read and edit.
 * PlayFlag picks the path: 4 or 5 uses score-difference maps and their adapter, other values use
 * win/lose maps, and an odd value means single-match betting while an even one means parlay ways
 * taken from play_checked_list. Every edit to matches, options or the multiple re-runs the count,
 * money and expected-bonus routines, which read the multiple from Edt_multiple.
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
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Model.jclq_expandlistchildobj;
import britenex.Model.jclq_expandlistparentobj;
import britenex.Parlay.jclq_dismountTicket;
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
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞彩篮球-列表投注
 */
public class jclq_listNumber extends Activity {

    private LinearLayout layout_multiple;// 倍数选择控件
    private TextView txt_jxselect;// 继续选择
    private TextView txt_expectBoundle;// 预计奖金
    private TextView txt_Emultiple;
    private ListView listview;// 列表
    private TextView txt_GamesNumber;// 场次数
    private TextView txt_zhu;// 注数
    private TextView txt_money;// 总金额
    private Button btnplay;// 玩法选择按钮
    private TextView Txt_multipleLeft;// 倍数控件--倍数减号
    private TextView Txt_multipleRight;// 倍数控件--倍数加号
    private EditText Edt_multiple;// 倍数控件--倍数输入框
    private TextView txt_deadlineTime;// 剩余投注时间
    private TextView txt_Confirm;// 确认投注
    private TextView txt_hemai;// 参与合买

    /**
     * With "#.00", values below 1 print with no leading zero, so 0.5 shows as ".50" in the bonus
     * text.
     */
    DecimalFormat df = new DecimalFormat("#.00");
    private int index = 0; // 场次下标
    /**
     * 4 or 5 selects the score-difference path; 0/1, 2/3 and 6/7 select the codes 7301, 7302 and
     * 7304 in GetOtherCommitString; an odd value means single-match betting and an even one means
     * parlay.
     */
    private int PlayFlag = 0;// 玩法
    /**
     * Starts from the "GamesNumber" extra and drops by one on each match removal; the
     * minimum-match rules and the parlay way table both read it.
     */
    private int GameNumber = 0;// 场次数
    /**
     * Only the single-match InitMoney sets this, by dividing the money back down by 2 and the
     * multiple.
     */
    private int IvnNumber = 0;// 注数
    /**
     * Each map holds MatchID, team names, StopSellTime and MatchNumber, plus either
     * winFlag/loseFlag/win/lose/max (and vs for handicap) or ItemCount/SelectShow/SelectValue/max
     * for score difference.
     */
    private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>(); // 存放投注的数据集合
    /**
     * Parallel to mList: entry i is how many options match i has selected; InitListGame rebuilds
     * it and GetHhtzCombinationZhu reads it to count parlay bets.
     */
    private ArrayList<Integer> list_Games = new ArrayList<Integer>(); // 存放每场赛事选择的项数

    private parlay_chuan chuan = new parlay_chuan();// 计算注数.金额.理论奖金
    /**
     * Scratch map reused by both Bind methods; each kept match gets a fresh instance before it is
     * added to mList.
     */
    public Map<String, Object> mMap = null;

    /**
     * Sent as IsuseID both in the commit request and in the group-buy bundle.
     */
    private int SechemID = 0;// 期数
    private String IsuseName = "";// 期数名称
    /**
     * Only one of the two adapters is created, chosen by PlayFlag in InitListview.
     */
    jclq_listNumber_listAdapter OthermAdapter = null;
    jclq_listNumber_listsfcAdapter sfcAdapter = null;
    /**
     * Non-null exactly while the receiver is registered, so register and unregister can be called
     * repeatedly.
     */
    private DataReceiver receiver = null; // 广播接收者

    private String PlayName;// 彩种名称

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // InitUI has to run before InitLister and initData, because both dereference the view
        // fields it assigns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jclq_listnumber);

        Menu.InitMenu(this, "Lottery");
        MyApplication.getInstance().addActivity(this);
        // Together with setInputType(0) on Edt_multiple, this keeps the keyboard away, so the
        // multiple only changes through the picker, the +/- buttons and the broadcast.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        InitUI();// 初始化页面控件
        InitLister();// 初始化监听
        initData();// 初始化数据
    }

    /**
     * @Title: initData
     * @Description: 初始化数据
     */
    private void initData() {
        Intent intent_data = getIntent();
        // With no extras, PlayFlag stays 0 and mList is never filled, so the slip shows no
        // matches.
        Bundle bundle = new Bundle();
        if (intent_data.getExtras() != null) {
            bundle = intent_data.getExtras();
            PlayFlag = bundle.getInt("playWay");
            // mList has to be filled before InitListview, because both adapters size themselves
            // from it.
            if (PlayFlag == 4 || PlayFlag == 5) {
                BindSFCResult();
            } else {
                BindOtherResult();
            }
            // maxNum has to be read before InitSpn, which uses it to index PlayWays.hh_ways.
            maxNum = bundle.getInt("maxNumber");
            PlayName = bundle.getString("playName");
            CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "篮球" + PlayName);

            // The match count arrives as a string and must parse as an integer here.
            GameNumber = Integer.parseInt(bundle.getString("GamesNumber"));
            txt_GamesNumber.setText(GameNumber + "");
            SechemID = bundle.getInt("SechemID");
            IsuseName = bundle.getString("IsuseName");
        }

        // For parlay play this also fills list_Games, which the bet count inside InitSpn needs, so
        // it must run before InitSpn.
        InitListview(0);// 初始化列表
        InitSpn();// 初始化玩法下拉框
        // Single-match money is computed here; for parlay, InitSpn computes it through
        // InitMoney(List).
        if (PlayFlag % 2 != 0)// 单关金额处理
            InitMoney();

        /** 初始化剩余投注时间(比较每个赛事的截止时间，取最小的) */
        index = CheckTime.GetMinTime(mList);
        // InitTime reduces the earliest stop-sell time to its "MM-dd HH:mm" part for display.
        txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
    }

    /**
     * @Title: BindOtherResult
     * @Description: 绑定（胜负/让分胜负/大小分）
     */
    private void BindOtherResult() {
        mList.clear();

        for (jclq_expandlistparentobj parent : jclq_main.dataList) {
            for (jclq_expandlistchildobj child : parent.getChildItems()) {
                // A match stays on the slip when either flag is non-zero. A selected win is stored
                // as "1" and a selected lose as "2", and later code compares against exactly these
                // strings.
                int win = Integer.parseInt(child.getWinFlag());
                int lose = Integer.parseInt(child.getLoseFlag());
                if (win + lose > 0) {
                    mMap = new HashMap<String, Object>();
                    mMap.put("MatchID", child.getMatchID());
                    mMap.put("MainTeam", child.getMainTeam() + "（主）");
                    mMap.put("GuestTeam", child.getGuestTeam() + "（客）");
                    mMap.put("StopSellTime", child.getStopSellTime());
                    mMap.put("MatchNumber", child.getMatchNumber());
                    mMap.put("winFlag", child.getWinFlag());
                    mMap.put("loseFlag", child.getLoseFlag());
                    mMap.put("win", child.getWin());
                    mMap.put("lose", child.getLose());
                    // The max is the larger odds among the selected sides; e.g. win 1.85 selected
                    // and lose 2.10 unselected gives 1.85.
                    mMap.put("max", GetOtherMaxValue(Integer.parseInt(child.getWinFlag()),
                            Integer.parseInt(child.getLoseFlag()), Double.parseDouble(child.getWin()),
                            Double.parseDouble(child.getLose())));
                    // Only handicap play stores vs, and the adapter reads it only for PlayFlag 2
                    // or 3.
                    if (PlayFlag == 2 || PlayFlag == 3)
                        mMap.put("vs", child.getVs());// 让分来用

                    mList.add(mMap);
                }
            }
        }
    }

    /**
     * 绑定胜分差结果
     */
    private void BindSFCResult() {
        mList.clear();
        // 对data进行赋值
        for (jclq_expandlistparentobj parent : jclq_main.dataList) {
            for (jclq_expandlistchildobj child : parent.getChildItems()) {
                // Only matches with at least one chosen score-difference item are kept, which
                // guarantees GetSelectValue a non-empty list.
                if (child.getSelectItem().size() > 0) {
                    mMap = new HashMap<String, Object>();
                    mMap.put("MatchID", child.getMatchID());
                    mMap.put("MainTeam", child.getMainTeam() + "（主）");
                    mMap.put("GuestTeam", child.getGuestTeam() + "（客）");
                    mMap.put("StopSellTime", child.getStopSellTime());
                    mMap.put("MatchNumber", child.getMatchNumber());
                    // ItemCount later becomes this match's entry in list_Games.
                    mMap.put("ItemCount", child.getSelectItem().size());
                    mMap.put("SelectShow", child.getSelectShow());
                    mMap.put("SelectValue", GetSelectValue(child.getSelectItem()));
                    mMap.put("max", GetSFCMaxValue(child.getSelectItem()));
                    mList.add(mMap);
                }
            }
        }
    }

    // 获取投注的选项
    private String GetSelectValue(List<Map<String, Object>> selectValue) {
        StringBuilder sb = new StringBuilder();
        int tmpindex = 0;
        for (Map map : selectValue) {
            // For score-difference play, list index i maps to an odd code for 0–5 and an even code
            // for 6 and up: 0→1, 5→11, 6→2, 11→12. Indices [0, 6] therefore give "1,2".
            tmpindex = Integer.parseInt(map.get("index").toString());
            if (PlayFlag == 4 || PlayFlag == 5) {
                if (tmpindex <= 5)
                    tmpindex = (tmpindex + 1) * 2 - 1;
                else
                    tmpindex = (tmpindex - 5) * 2;
            }
            sb.append(tmpindex + "");
            sb.append(",");
        }
        // Drops the trailing comma; the list must be non-empty, as BindSFCResult ensures.
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * @Title: GetOtherMaxValue
     * @Description: 获得（胜，负）预测奖金最大值
     */
    private double GetOtherMaxValue(int winflag, int loseflag, double win, double lose) {
        // An unselected side counts as 0, so it can never be the maximum; with both sides
        // unselected the result is 0.
        if (winflag == 0)
            win = 0;
        if (loseflag == 0)
            lose = 0;

        return win > lose ? win : lose;
    }

    /**
     * @Title: GetSFCMaxValue
     * @Description: 【根据SP最大值，算出中奖最大值】
     */
    private double GetSFCMaxValue(List<Map<String, Object>> tmplist) {
        // Returns the largest "sp" in the list, e.g. 3.2, 5.5 and 4.0 give 5.5; an empty list
        // returns 1.0.
        double tmp = 1.0;
        for (int i = 0; i < tmplist.size(); i++) {
            if (i == 0)
                tmp = Double.parseDouble(tmplist.get(i).get("sp").toString());
            // 取大
            if (Double.parseDouble(tmplist.get(i).get("sp").toString()) > tmp)
                tmp = Double.parseDouble(tmplist.get(i).get("sp").toString());
        }
        return tmp;
    }

    /**
     * @Title: InitTime
     * @Description: 处理时间格式
     */
    private static String InitTime(String time) {
        // For a "yyyy-MM-dd HH:mm:ss" string this keeps "MM-dd HH:mm". Strings of fewer than 16
        // characters show as empty.
        return time.length() >= 16 ? time.substring(5, 16) : "";
    }

    /**
     * @Title: InitUI
     * @Description: 初始化控件
     */
    private void InitUI() {
        layout_multiple = (LinearLayout) findViewById(R.id.jclq_listnumber_layout_multiple);
        txt_jxselect = (TextView) findViewById(R.id.jclq_listnumber_txt_jcselect);
        txt_expectBoundle = (TextView) findViewById(R.id.jclq_listnumber_txt_expectBoundle);
        txt_Emultiple = (TextView) findViewById(R.id.jclq_listnumber_txt_multiple);
        listview = (ListView) findViewById(R.id.jclq_listnumber_list);
        txt_GamesNumber = (TextView) findViewById(R.id.jclq_listNumber_txt_GameNumber);
        txt_zhu = (TextView) findViewById(R.id.jclq_ListNumber_Txt_InvestNum);
        txt_money = (TextView) findViewById(R.id.jclq_ListNumber_Txt_CountMoney);
        btnplay = (Button) findViewById(R.id.jclq_listnumber_playway);
        Txt_multipleLeft = (TextView) findViewById(R.id.jclq_listnumber_Txt_multipleLeft);
        Txt_multipleRight = (TextView) findViewById(R.id.jclq_listnumber_Txt_multipleRight);
        Edt_multiple = (EditText) findViewById(R.id.jclq_listnumber_Edt_multiple);
        // Input type 0 keeps taps on the field from opening a keyboard; the click listener opens
        // the wheel picker instead.
        Edt_multiple.setInputType(0);// 设置不弹出输入软键盘
        txt_deadlineTime = (TextView) findViewById(R.id.jclq_listnumber_Txt_Timer);
        txt_Confirm = (TextView) findViewById(R.id.jclq_listnumber_Txt_Confirm);
        txt_hemai = (TextView) findViewById(R.id.jclq_listnumber_Txt_hemai);
    }

    /**
     * @Title: InitLister
     * @Description: 初始化监听
     */
    private void InitLister() {
        // Every view gets its own onclick instance, which dispatches on the view id.
        layout_multiple.setOnClickListener(new onclick());
        txt_Emultiple.setOnClickListener(new onclick());
        txt_Confirm.setOnClickListener(new onclick());
        Txt_multipleLeft.setOnClickListener(new onclick());
        Txt_multipleRight.setOnClickListener(new onclick());
        Edt_multiple.setOnClickListener(new onclick());
        txt_jxselect.setOnClickListener(new onclick());
        txt_hemai.setOnClickListener(new onclick());
        btnplay.setOnClickListener(new onclick());
        // The watcher clamps the multiple to 1–9999 and recomputes totals on every text change.
        Edt_multiple.addTextChangedListener(new textWatch());
    }

    /**
     * @Title: InitListview
     * @Description: 初始化列表
     */

    public void InitListview(int flag) {
        // Flag 0 installs a new adapter; any other flag only refreshes the existing one.
        if (flag == 0) {
            if (PlayFlag == 4 || PlayFlag == 5) {
                sfcAdapter = new jclq_listNumber_listsfcAdapter();
                listview.setAdapter(sfcAdapter);
            } else {
                OthermAdapter = new jclq_listNumber_listAdapter();
                listview.setAdapter(OthermAdapter);
            }
        } else {
            // The refresh depends on OthermAdapter, which exists only outside score-difference
            // play, so the score-difference delete handler passes 0 and gets a fresh adapter
            // instead.
            if (OthermAdapter != null) {
                if (PlayFlag == 4 || PlayFlag == 5) {
                    sfcAdapter.notifyDataSetChanged();
                } else
                    OthermAdapter.notifyDataSetChanged();
            }
        }
        // In parlay play list_Games is rebuilt after each list change, so the next InitSpn counts
        // bets from the current options.
        if (PlayFlag % 2 == 0)
            InitListGame();
    }

    /**
     * @Title: InitMoney
     * @Description: 单关金额处理
     */
    private void InitMoney() {
        // Money is the single-match bet count × 2 × the multiple, and the count is then recovered
        // from it; e.g. 3 bets at multiple 4 give 24, and 24 / 2 / 4 = 3.
        if (PlayFlag == 4 || PlayFlag == 5) {
            txt_money.setText(new jclq_dismountTicket(0, 0).Sfc_listnumber_GetInvestNum(mList) * 2
                    * Integer.parseInt(Edt_multiple.getText().toString()) + "");
            // Dividing by the multiple needs Edt_multiple to hold a non-zero integer; the text
            // watcher resets empty or non-positive entries to 1.
            IvnNumber = Integer.parseInt(txt_money.getText().toString()) / 2
                    / Integer.parseInt(Edt_multiple.getText().toString());
            txt_zhu.setText(IvnNumber + "");
        } else {
            // Counts how many matches have a win and how many have a lose selected;
            // jclq_dismountTicket takes both totals along with mList.
            int win = 0;
            int lose = 0;
            for (int position = 0; position < mList.size(); position++) {
                if (mList.get(position).get("winFlag").equals("1"))
                    win++;
                if (mList.get(position).get("loseFlag").equals("2"))
                    lose++;
            }
            txt_money.setText(new jclq_dismountTicket(win, lose).GetMoneyListnumber(mList)
                    * Integer.parseInt(Edt_multiple.getText().toString()) + "");
            IvnNumber = Integer.parseInt(txt_money.getText().toString()) / 2
                    / Integer.parseInt(Edt_multiple.getText().toString());
            txt_zhu.setText(IvnNumber + "");
        }
        // The 单关 expected bonus is 2 x SP, times the multiple.
        txt_expectBoundle.setText("￥"
                + df.format(chuan.GetDGExpectBound(mList) * 2.0 * Integer.parseInt(Edt_multiple.getText().toString())));
    }

    // 多串金额处理
    private void InitMoney(List<String> index) {
        // Parlay bets come from the chosen ways and the per-match option counts; money is bets × 2
        // × the multiple, e.g. 6 bets at multiple 3 cost 36.
        int tmp = chuan.GetHhtzCombinationZhu(index, list_Games);
        txt_zhu.setText(tmp + "");// 注数
        // 金额
        txt_money.setText(Integer.parseInt(txt_zhu.getText().toString().trim()) * 2
                * Integer.parseInt(Edt_multiple.getText().toString()) + "");
        // 预计奖金
        txt_expectBoundle.setText("￥"
                + df.format(chuan.GetExpectTotalBound(mList, play_checked_list)
                * Integer.parseInt(Edt_multiple.getText().toString()) * 2.0));
    }

    /**
     * @Title: InitListGame
     * @Description: 每场赛事选择的项数
     */
    private void InitListGame() {
        // Each match contributes 1 or 2 options in win/lose play (e.g. win "1" and lose "2" both
        // set gives 2), or its ItemCount in score-difference play.
        list_Games.clear();
        if (PlayFlag == 4 || PlayFlag == 5) {
            for (int i = 0; i < mList.size(); i++) {
                list_Games.add(Integer.parseInt(mList.get(i).get("ItemCount").toString()));
            }
        } else {
            int tmp = 0;
            for (int i = 0; i < mList.size(); i++) {
                tmp = 0;
                if (mList.get(i).get("winFlag").equals("1"))
                    tmp++;
                if (mList.get(i).get("loseFlag").equals("2"))
                    tmp++;
                list_Games.add(tmp);
            }
        }
    }

    /**
     * Upper limit on matches per way, from the "maxNumber" extra; it caps the row picked from
     * PlayWays.hh_ways.
     */
    private int maxNum = 0;// 最大过关场数

    /**
     * @Title: InitSpn
     * @Description: 初始化玩法下拉框
     */
    private void InitSpn() {
        // Single play, or parlay with fewer than two matches, has no way choice, so the button is
        // hidden and no parlay money is computed.
        if (PlayFlag % 2 != 0 || GameNumber < 2) {
            btnplay.setVisibility(View.GONE);// 隐藏多选按钮
            return;
        }

        if (PlayFlag % 2 == 0) {
            btnplay.setVisibility(View.VISIBLE);// 显示多选按钮
            if (GameNumber >= 2) {
                // The row is hh_ways[min(GameNumber, maxNum) - 2]; e.g. 5 matches with maxNum 4
                // use hh_ways[2], and 3 matches use hh_ways[1].
                if (GameNumber > maxNum)
                    play_str = PlayWays.hh_ways[maxNum - 2];
                else
                    play_str = PlayWays.hh_ways[GameNumber - 2];
                // Each call resets the choice to the row's last way alone. Because every slip edit
                // calls InitSpn, a combination picked earlier in the dialog is replaced by this
                // default.
                checkedItems = new boolean[play_str.length];
                play_checked_list.clear();
                play_checked_list.add(play_str[play_str.length - 1]);
                checkedItems[play_str.length - 1] = true;
                if (play_checked_list.size() > 1)
                    btnplay.setText("组合玩法");
                else
                    btnplay.setText(play_checked_list.get(0).toString());
                InitMoney(play_checked_list);
            }
        }
    }

    // 初始化选中item
    private void InitSelectItem() {
        // The dialog writes toggles straight into checkedItems even when it is cancelled, so the
        // array is rebuilt from play_checked_list before each showing.
        for (int j = 0; j < play_str.length; j++) {
            if (play_checked_list.contains(play_str[j]))
                checkedItems[j] = true;
            else
                checkedItems[j] = false;
        }
    }

    /**
     * @Title: InitTotalMoney
     * @Description:处理总金额 和 预计奖金
     */
    public void InitTotalMoney() {
        // An empty multiple counts as 0 for money. The bet count is read from txt_zhu, so it must
        // already be current; e.g. 3 bets at multiple 5 give 30.
        int multiple = 0;
        if (!Edt_multiple.getText().toString().equals("")) {
            multiple = Integer.parseInt(Edt_multiple.getText() + "");
        }
        txt_money.setText(Integer.parseInt(txt_zhu.getText().toString()) * multiple * 2 + "");
        // Parlay bonus uses the chosen ways; single-match bonus uses the per-match single
        // estimate.
        if (PlayFlag % 2 == 0)
            txt_expectBoundle.setText("￥"
                    + df.format(chuan.GetExpectTotalBound(mList, play_checked_list)
                    * Integer.parseInt(Edt_multiple.getText().toString()) * 2.0));
        else
            txt_expectBoundle.setText("￥"
                    + df.format(chuan.GetDGExpectBound(mList) * 2.0 * Integer.parseInt(Edt_multiple.getText().toString())));
    }

    /**
     * Builds "code;[matches];[ways];bets;multiple;money;0;1;1". E.g. PlayFlag 1, match 101 with
     * both sides and 102 with win only, multiple 2, 3 bets, money 12 gives
     * "7301;[101(1,2)|102(1)];[A02];3;2;12;0;1;1".
     */
    private String GetOtherCommitString() {
        StringBuilder sb = new StringBuilder();
        if (PlayFlag == 0 || PlayFlag == 1)// 竞彩篮球-胜负
            sb.append("7301;[");
        else if (PlayFlag == 2 || PlayFlag == 3)// 竞彩篮球-让分胜负
            sb.append("7302;[");
        else if (PlayFlag == 6 || PlayFlag == 7)// 竞彩篮球-大小分
            sb.append("7304;[");
        for (int i = 0; i < mList.size(); i++) {
            sb.append(mList.get(i).get("MatchID"));
            sb.append("(");
            // A selected win is written as 1 and a selected lose as 2, with a comma only when both
            // are present.
            if (mList.get(i).get("winFlag").equals("1")) {
                sb.append("1");
                if (mList.get(i).get("loseFlag").equals("2"))
                    sb.append(",");
            }
            if (mList.get(i).get("loseFlag").equals("2"))
                sb.append("2");
            sb.append(")");
            if (i != mList.size() - 1)
                sb.append("|");
        }
        sb.append("]");
        sb.append(";");
        // Single play writes "A0" followed by the multiple; parlay writes each chosen way's code
        // followed by the multiple, separated by commas.
        if (PlayFlag % 2 != 0) {
            sb.append("[A0");
            sb.append(Edt_multiple.getText().toString());
        } else if (PlayFlag % 2 == 0) {
            sb.append("[");
            String ways = "";
            for (int i = 0; i < play_checked_list.size(); i++) {
                if (i + 1 != play_checked_list.size())
                    ways = PlayWays.GetWaysCode(play_checked_list.get(i)) + Edt_multiple.getText().toString() + ",";
                else
                    ways = PlayWays.GetWaysCode(play_checked_list.get(i)) + Edt_multiple.getText().toString();
                sb.append(ways);
            }
        }
        sb.append("]");
        sb.append(";");
        // The tail ";0;1;1" is exactly six characters, which the group-buy handler strips with
        // length() - 6; both builders must keep it that length.
        sb.append(txt_zhu.getText().toString());
        sb.append(";");
        sb.append(Edt_multiple.getText().toString());
        sb.append(";");
        sb.append(txt_money.getText().toString());
        sb.append(";");
        sb.append("0");
        sb.append(";");
        sb.append("1");
        sb.append(";");
        sb.append("1");
        return sb.toString();
    }

    // 胜分差单独处理
    private String GetSFCCommitString() {
        // Same layout as GetOtherCommitString with code 7303, and each match's options are the
        // SelectValue codes from GetSelectValue, e.g. "101(1,2)".
        StringBuilder sb = new StringBuilder();
        sb.append("7303;[");
        for (int i = 0; i < mList.size(); i++) {
            sb.append(mList.get(i).get("MatchID"));
            sb.append("(");
            sb.append(mList.get(i).get("SelectValue"));
            sb.append(")");
            if (i != mList.size() - 1)
                sb.append("|");
        }
        sb.append("]");
        sb.append(";");
        if (PlayFlag % 2 != 0) {
            sb.append("[A0");
            sb.append(Edt_multiple.getText().toString());
        } else if (PlayFlag % 2 == 0) {
            sb.append("[");
            String ways = "";
            for (int i = 0; i < play_checked_list.size(); i++) {
                if (i + 1 != play_checked_list.size())
                    ways = PlayWays.GetWaysCode(play_checked_list.get(i)) + Edt_multiple.getText().toString() + ",";
                else
                    ways = PlayWays.GetWaysCode(play_checked_list.get(i)) + Edt_multiple.getText().toString();
                sb.append(ways);
            }
        }
        sb.append("]");
        sb.append(";");
        sb.append(txt_zhu.getText().toString());
        sb.append(";");
        sb.append(Edt_multiple.getText().toString());
        sb.append(";");
        sb.append(txt_money.getText().toString());
        sb.append(";");
        sb.append("0");
        sb.append(";");
        sb.append("1");
        sb.append(";");
        sb.append("1");
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the login check repeats after another activity
        // such as the picker or the login screen closes.
        MyApplication.getInstance().addActivity(this);
        CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "篮球" + PlayName);
    }

    /**
     * @function 注册广播
     */
    private void registerBroadcastReceiver() {
        // The null check keeps repeated taps on the multiple controls from registering a second
        // receiver.
        if (receiver == null) {
            receiver = new DataReceiver();
            IntentFilter filter = new IntentFilter(WheelViewActivity.BroastString); // 只有持有相同的action的接受者才能接收此广播
            registerReceiver(receiver, filter);
        }
    }

    /**
     * @function 取消注册广播
     */
    private void unregisterBroadcastReceiver() {
        if (receiver != null) {
            // Clearing the field lets the next picker tap register again.
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * @function 广播接收器
     */
    private class DataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A picker result of "0" becomes multiple 1. setText also fires textWatch, which
                // recomputes totals, so the explicit call below repeats that work.
                if (intent.getStringExtra("ResultNumber").toString().equals("0"))
                    Edt_multiple.setText("1");
                else
                    Edt_multiple.setText(intent.getStringExtra("ResultNumber") + "");
                InitTotalMoney();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The receiver lives only from a picker tap until the activity stops.
        unregisterBroadcastReceiver(); // 注销广播接收器
    }

    protected void onDestory() {
        super.onDestroy();
    }

    /**
     * 投注按钮监听
     */
    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The multiple layout and the multiple field behave the same: both register the
            // receiver and open the picker with a limit of 9999.
            switch (v.getId()) {
                case R.id.jclq_listnumber_layout_multiple:
                    registerBroadcastReceiver();// 注册广播
                    Intent intent_multiple = new Intent(jclq_listNumber.this, WheelViewActivity.class);
                    intent_multiple.putExtra("MuilteNumber", 9999);
                    intent_multiple.putExtra("Lotteryid", 72);
                    startActivity(intent_multiple);
                    break;
                case R.id.jclq_listnumber_Edt_multiple:
                    registerBroadcastReceiver();// 注册广播
                    Intent intent_edt_multiple = new Intent(jclq_listNumber.this, WheelViewActivity.class);
                    intent_edt_multiple.putExtra("MuilteNumber", 9999);
                    intent_edt_multiple.putExtra("Lotteryid", 72);
                    startActivity(intent_edt_multiple);
                    break;
                case R.id.jclq_listnumber_Txt_multipleLeft:// 倍数减号
                    // An empty field becomes 1 here, and the decrement happens only above 1, so
                    // the multiple never goes under 1 through this button.
                    if ("".equals("" + Edt_multiple.getText())) {
                        Edt_multiple.setText("1");
                    }
                    int i = Integer.parseInt("" + Edt_multiple.getText());
                    if (i > 1) {
                        i--;
                        Edt_multiple.setText("" + i);
                        InitTotalMoney();
                    }
                    break;
                case R.id.jclq_listnumber_Txt_multipleRight:// 倍数加号
                    // An empty field becomes 0 so the increment below yields 1; the value is
                    // capped at 9999.
                    if ("".equals("" + Edt_multiple.getText())) {
                        Edt_multiple.setText("0");
                    }
                    int i_ = Integer.parseInt("" + Edt_multiple.getText());
                    if (i_ < 9999) {
                        i_++;
                        Edt_multiple.setText("" + i_);
                        InitTotalMoney();
                    } else
                        Toast.makeText(jclq_listNumber.this, "最高不能高于9999倍", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.jclq_listnumber_playway:// 多串玩法
                    // Checkboxes are synced to the current ways before the dialog shows; play_str
                    // is set only when InitSpn shows this button.
                    InitSelectItem();
                    new AlertDialog.Builder(jclq_listNumber.this).setTitle("过关玩法(可多选)")
                            .setMultiChoiceItems(play_str, checkedItems, multiClick)
                            .setPositiveButton("确定", new DilaogClick())
                            .setNegativeButton("取消", new DilaogEnSureClick()).show();
                    break;
                case R.id.jclq_listnumber_txt_jcselect:// 继续选择返回列表投注
                    // Flag 0 tells jclq_main the user is back to choosing, and the current slip
                    // screen is closed.
                    Intent intent = new Intent(jclq_listNumber.this, jclq_main.class);
                    intent.putExtra("Flag", 0);
                    intent.putExtra("PlayFlag", PlayFlag);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.jclq_listnumber_Txt_Confirm:// 确认投注
                    // Only the match with the earliest stop-sell time is checked, because it
                    // closes before all the others.
                    index = CheckTime.GetMinTime(mList);
                    if (mList.size() > 0 && !CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0)) {
                        new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对", jclq_listNumber.this);
                        return;
                    }
                    // Checks run in order: deadline, network, a 20000 cap on money, a non-empty
                    // slip, then login; the first one that fails stops the submit.
                    if (!AutoUpdate.isNetworkAvailable(jclq_listNumber.this)) {
                        AutoUpdate.showNetWorkDialog(jclq_listNumber.this);
                        return;
                    }
                    if (Integer.parseInt(txt_money.getText().toString()) > 20000) {
                        Toast.makeText(getApplicationContext(), "投注金额不能超过20000元", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (mList.size() > 0) {
                        // A positive user id counts as logged in; otherwise the login screen opens
                        // and nothing is sent.
                        if (T_Users.get_id() > 0) {
                            dialog = new ProgressDialog(jclq_listNumber.this);
                            dialog.setMessage("正在提交，请稍后...");
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                            new CommitTask().execute("");
                        } else {
                            Intent intent1 = new Intent(jclq_listNumber.this, login.class);
                            startActivity(intent1);
                        }
                    } else
                        Toast.makeText(getApplicationContext(), "请选择注数", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.jclq_listnumber_Txt_hemai:// 参与合买
                    Intent intent_hemai = new Intent(jclq_listNumber.this, hm_fqhm.class);
                    // hm_fqhm receives its return target and this activity through static weak
                    // references set just before the start.
                    hm_fqhm.BackActivity = new WeakReference<>(jclq_main.class);
                    hm_fqhm.activity = new WeakReference<>(jclq_listNumber.this);
                    Bundle bundle = new Bundle();
                    bundle.putLong("IsuseID", Long.parseLong(SechemID + ""));
                    bundle.putString("IsuseName", IsuseName);
                    bundle.putInt("LotteryID", 73);// 竞彩篮球所有玩法均为 73
                    bundle.putString("zhushu", txt_zhu.getText().toString());
                    bundle.putString("money", txt_money.getText().toString());
                    bundle.putString("multiple", Edt_multiple.getText().toString());
                    String tmpstring = "";
                    if (PlayFlag == 4 || PlayFlag == 5) {
                        tmpstring = GetSFCCommitString();
                    } else {
                        tmpstring = GetOtherCommitString();
                    }
                    // Removes the six-character ";0;1;1" tail that both builders append.
                    bundle.putString("LotteryNumber", tmpstring.substring(0, tmpstring.length() - 6));
                    intent_hemai.putExtras(bundle);
                    startActivity(intent_hemai);
                    break;
            }
        }
    }

    /**
     * The dialog itself records each toggle in checkedItems, which DilaogClick reads, so this
     * listener needs no body.
     */
    DialogInterface.OnMultiChoiceClickListener multiClick = new DialogInterface.OnMultiChoiceClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        }
    };

    /**
     * The way labels shown in the dialog, set by InitSpn from PlayWays.hh_ways.
     */
    private String[] play_str;
    /**
     * Same length as play_str; entry i tells whether way i is ticked in the dialog.
     */
    private boolean[] checkedItems;
    /**
     * The ways actually applied to bet count, bonus and the commit string; InitSpn and DilaogClick
     * keep at least one entry in it.
     */
    private List<String> play_checked_list = new ArrayList<>();

    // 设置对话框按钮
    class DilaogClick implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Rebuilt from the dialog's ticks when the user confirms.
            play_checked_list.clear();
            for (int i = 0; i < checkedItems.length; i++) {
                if (checkedItems[i]) {
                    play_checked_list.add(play_str[i]);
                }
            }
            // Confirming with nothing ticked falls back to the last way, so the list never ends up
            // empty.
            if (play_checked_list.size() == 0)
                play_checked_list.add(play_str[play_str.length - 1]);

            InitMoney(play_checked_list);

            if (play_checked_list.size() > 1)
                btnplay.setText("组合玩法");
            else
                btnplay.setText(play_checked_list.get(0).toString());
        }
    }

    class DilaogEnSureClick implements DialogInterface.OnClickListener { // 设置对话框按钮

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancel leaves play_checked_list unchanged, so the earlier ways stay in force;
            // InitSelectItem restores the ticks next time.
            Log.i("DilaogEnSureClick", Arrays.toString(checkedItems));

        }

    }


    /**
     * Shown by the confirm click and cancelled in onPostExecute.
     */
    public ProgressDialog dialog;

    /**
     * 竞彩篮球提交异步
     */
    class CommitTask extends AsyncTask<String, Integer, Integer> {
        /**
         * flag stays -1 when the response lacks InitiateSchemeResult or JSON parsing fails.
         */
        private Integer flag = -1;
        private Object object = null;

        @Override
        protected Integer doInBackground(String... params) {
            // The request carries the user id, issue id, lottery id 73 and the slip string built
            // for the current PlayFlag; the other fields are sent empty or as fixed values.
            JsonDataGetApi api = new JsonDataGetApi();

            // 设置要传递的参数
            JSONObject param = new JSONObject();
            try {
                param.put("ID", T_Users.get_id());
                param.put("IsuseID", Long.parseLong(SechemID + ""));
                param.put("LotteryID", 73);
                param.put("Title", "");
                param.put("Description", "");
                if (PlayFlag == 4 || PlayFlag == 5) {
                    param.put("LotteryNumber", GetSFCCommitString());
                } else {
                    param.put("LotteryNumber", GetOtherCommitString());
                }
                param.put("OpenUsers", "");
                param.put("SecrecyLevel", 1);
                param.put("SchemeBonusScale", 0);
                param.put("ReturnDescription", "");

                JSONObject obj = api.getPostObject("InitiateScheme", param);

                // On success the server's ReturnDescription is kept, and the result code, parsed
                // as an integer, becomes the task result.
                if (obj != null && obj.get("InitiateSchemeResult") != null) {
                    object = obj.getString("ReturnDescription");
                    flag = Integer.parseInt(obj.get("InitiateSchemeResult").toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return flag;
        }

        @Override
        protected void onPostExecute(Integer result) {
            dialog.cancel();
            // Any result of 0 or more counts as success; ReturnDescription is then parsed as the
            // user's new balance, so it must be numeric.
            if (result >= 0) {

                T_Users.setBalance(Double.parseDouble(object.toString()));

                CheckLogin.check(new WeakReference<>(jclq_listNumber.this), new WeakReference<>(login.class),
                        "篮球" + PlayName);

                // Empties the slip and zeroes the shown totals so the same selections cannot be
                // submitted twice.
                mList.removeAll(mList);
                ((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
                txt_money.setText("0");
                txt_zhu.setText("0");
                txt_GamesNumber.setText("0");
                txt_expectBoundle.setText("￥0");

                // The dialog's Cancel callback returns to jclq_main with Flag 1, marking a return
                // after a placed bet.
                new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ", jclq_listNumber.this, new CustomDialog.BtnClick() {
                    @Override
                    public void Confirm() {
                    }

                    @Override
                    public void Cancel() {
                        Intent intent = new Intent(jclq_listNumber.this, jclq_main.class);
                        intent.putExtra("Flag", 1);// 0：选择 1：投注后
                        intent.putExtra("PlayFlag", PlayFlag);
                        startActivity(intent);
                        finish();
                    }
                });
            } else if (result < 0) {
                // ReturnDescription is shown as the error when present; otherwise a generic retry
                // message appears.
                new CustomDialog().errorDialog(object != null ? object.toString() : "投注失败，请稍后重试", jclq_listNumber.this);
            }
        }
    }

    /**
     * 自定义投注列表Adapter
     */
    class jclq_listNumber_listAdapter extends BaseAdapter {
        /**
         * Rows for win/lose, handicap and total-points play, all read straight from mList by
         * position.
         */
        public LayoutInflater inflater = LayoutInflater.from(jclq_listNumber.this);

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

        ViewHolder holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Views are recycled, so every field, including both backgrounds, is reset before this
            // row's data is applied.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.jclq_listnumber_other_item, null);
                holder = new ViewHolder();
                holder.txt_mainteam = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_mainteam);
                holder.txt_keteam = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_keteam);
                holder.txt_MatchNumber = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_txt_matchnumber);
                holder.txt_win = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_txt_win);
                holder.txt_lose = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_txt_lose);
                holder.txt_del = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_txt_Del);
                holder.txt_vs = (TextView) convertView.findViewById(R.id.jclq_listnumber_vs);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
            holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
            holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString());
            holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg1);
            holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg1);

            // The win/lose buttons read as away/home win, except total-points play (6 or 7), where
            // they read as high/low.
            if (PlayFlag != 6 && PlayFlag != 7) {
                holder.txt_win.setText("客胜");
                holder.txt_lose.setText("主胜");
            } else {
                holder.txt_win.setText("大分");
                holder.txt_lose.setText("小分");
            }
            // A handicap of 0 or more is shown in red and a negative one in green; an empty vs
            // leaves the text as it is.
            if (PlayFlag == 2 || PlayFlag == 3) {// 让分
                if (mList.get(position).get("vs").toString().length() > 0) {
                    if (Double.parseDouble(mList.get(position).get("vs").toString()) >= 0)
                        holder.txt_vs.setText(Html.fromHtml("主让:<font color=\"#ff0000\">"
                                + mList.get(position).get("vs").toString() + "</font>"));
                    else if (Double.parseDouble(mList.get(position).get("vs").toString()) < 0)
                        holder.txt_vs.setText(Html.fromHtml("主让:<font color=\"#0db311\">"
                                + mList.get(position).get("vs").toString() + "</font>"));
                }
            }

            if (mList.get(position).get("winFlag").equals("1"))
                holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg);
            if (mList.get(position).get("loseFlag").equals("2"))
                holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg);
            // Listeners are re-created for each bind so they carry this row's current position.
            holder.txt_win.setOnClickListener(new onclick(position, 1, holder.txt_win));
            holder.txt_lose.setOnClickListener(new onclick(position, 2, holder.txt_lose));
            // 删除某场赛事
            holder.txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal is allowed only while more matches remain than the minimum (one for
                    // single, two for parlay); afterwards money, list and ways are recomputed.
                    if ((PlayFlag % 2 != 0 && GameNumber > 1) || (PlayFlag % 2 == 0 && GameNumber > 2)) {
                        mList.remove(position);
                        GameNumber--;
                        txt_GamesNumber.setText(GameNumber + "");

                        if (PlayFlag % 2 != 0)
                            InitMoney();

                        InitListview(1);
                        InitSpn();

                    } else {
                        if (PlayFlag % 2 != 0) {
                            Toast.makeText(getApplicationContext(), "单关至少选择1场比赛", Toast.LENGTH_SHORT).show();
                        } else if (PlayFlag % 2 == 0) {
                            Toast.makeText(getApplicationContext(), "过关至少选择2场比赛", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            return convertView;
        }

        /**
         * Toggles one side of a match; flag 1 is the win side and flag 2 the lose side.
         */
        class onclick implements View.OnClickListener {

            Map<String, Object> map = null;
            int position;
            int flag;
            TextView textview;

            public onclick(int position, int flag, TextView txt) {
                this.position = position;
                this.flag = flag;
                textview = txt;
            }

            @Override
            public void onClick(View v) {
                map = mList.get(position);
                VibrateHelp.Vibrate(jclq_listNumber.this, 0, 50L);
                switch (flag) {
                    case 1:// 胜
                        // A selected side can be cleared when the match count is above the minimum
                        // or the other side stays selected. E.g. parlay with 2 matches and only
                        // the win side chosen: the tap is refused with a toast.
                        if (mList.get(position).get("winFlag").equals("1")) {// 已选
                            if ((PlayFlag % 2 != 0 && GameNumber > 1) || (PlayFlag % 2 == 0 && GameNumber > 2)
                                    || mList.get(position).get("loseFlag").equals("2")) {
                                textview.setBackgroundResource(R.drawable.tcnumberbg1);
                                map.put("winFlag", "0");
                            } else {
                                if (PlayFlag % 2 != 0)
                                    Toast.makeText(getApplicationContext(), "单关至少选择1场比赛", Toast.LENGTH_SHORT).show();
                                else if (PlayFlag % 2 == 0)
                                    Toast.makeText(getApplicationContext(), "过关至少选择2场比赛", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            map.put("winFlag", "1");
                            textview.setBackgroundResource(R.drawable.tcnumberbg);
                        }
                        break;
                    case 2:// 负
                        if (mList.get(position).get("loseFlag").equals("2")) {// 已选
                            if ((PlayFlag % 2 != 0 && GameNumber > 1) || (PlayFlag % 2 == 0 && GameNumber > 2)
                                    || mList.get(position).get("winFlag").equals("1")) {
                                textview.setBackgroundResource(R.drawable.tcnumberbg1);
                                map.put("loseFlag", "0");
                            } else {
                                if (PlayFlag % 2 != 0)
                                    Toast.makeText(getApplicationContext(), "单关至少选择1场比赛", Toast.LENGTH_SHORT).show();
                                else if (PlayFlag % 2 == 0)
                                    Toast.makeText(getApplicationContext(), "过关至少选择2场比赛", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            map.put("loseFlag", "2");
                            textview.setBackgroundResource(R.drawable.tcnumberbg);
                        }
                        break;
                }

                // Clearing the last selected side removes the whole match and lowers GameNumber.
                mList.set(position, map);
                if (map.get("winFlag").equals("0") && map.get("loseFlag").equals("0")) {
                    mList.remove(position);
                    GameNumber--;
                    txt_GamesNumber.setText(GameNumber + "");
                }

                if (PlayFlag % 2 != 0)
                    InitMoney();// 改变注数和金额

                // Redraws the list, and for parlay rebuilds list_Games, before InitSpn recounts
                // bets with the default way.
                InitListview(1);
                InitSpn();
            }
        }

        class ViewHolder {
            public TextView txt_mainteam;// 主队
            public TextView txt_keteam;// 客队
            public TextView txt_MatchNumber;// 赛事编号
            public TextView txt_win;// 胜
            public TextView txt_lose;// 负
            public TextView txt_del;// 删除
            public TextView txt_vs;
        }
    }

    /**
     * 胜分差适配器
     */
    class jclq_listNumber_listsfcAdapter extends BaseAdapter {
        /**
         * Rows for score-difference play; the chosen items are shown as text only and can be
         * changed only by removing the match.
         */
        public LayoutInflater inflater = LayoutInflater.from(jclq_listNumber.this);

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

        ViewHolder1 holder;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.jclq_listnumber_sfc_item, null);
                holder = new ViewHolder1();
                holder.txt_mainteam = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_sfc_mainteam);
                holder.txt_keteam = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_sfc_keteam);
                holder.txt_SelectItem = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_sfc_txt_selectItem);
                holder.txt_del = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_sfc_txt_Del);
                holder.txt_MainLoseball = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_sfc_vs);
                holder.txt_MatchNumber = (TextView) convertView.findViewById(R.id.jclq_listnumberitem_sfc_txt_matchnumber);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder1) convertView.getTag();
            }
            holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
            holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
            holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString());
            holder.txt_SelectItem.setText(mList.get(position).get("SelectShow").toString());
            // A fixed black "vs" replaces the handicap display used in the other adapter.
            holder.txt_MainLoseball.setText("vs");
            holder.txt_MainLoseball.setTextColor(Color.rgb(0, 0, 0));
            // 删除某场赛事
            holder.txt_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same minimum-match rule as the other adapter's delete.
                    if ((PlayFlag % 2 != 0 && GameNumber > 1) || (PlayFlag % 2 == 0 && GameNumber > 2)) {
                        mList.remove(position);
                        GameNumber--;
                        txt_GamesNumber.setText(GameNumber + "");

                        if (PlayFlag % 2 != 0)
                            InitMoney();

                        // Flag 0 sets a new adapter, because a refresh with flag 1 depends on
                        // OthermAdapter, which is null in this mode.
                        InitListview(0);
                        InitSpn();
                    } else {
                        if (PlayFlag % 2 != 0) {
                            Toast.makeText(getApplicationContext(), "单关至少选择1场比赛", Toast.LENGTH_SHORT).show();
                        } else if (PlayFlag % 2 == 0) {
                            Toast.makeText(getApplicationContext(), "过关至少选择2场比赛", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            return convertView;
        }

        class ViewHolder1 {
            public TextView txt_mainteam;// 主队
            public TextView txt_keteam;// 客队
            public TextView txt_MatchNumber;// 赛事编码
            public TextView txt_SelectItem;// 胜分差名称
            public TextView txt_del;// 删除
            public TextView txt_MainLoseball;// 对阵
        }
    }

    /**
     * @Description: 自定义输入控件
     */
    class textWatch implements TextWatcher {
        /**
         * Runs after the clamping in onTextChanged, so totals are computed from the corrected
         * value.
         */
        @Override
        public void afterTextChanged(Editable arg0) {
            InitTotalMoney();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Values above 9999 become 9999. The setText inside the watcher fires it again, and
            // that pass finds the value in range and stops.
            if (!Edt_multiple.getText().toString().equals("")
                    && Integer.parseInt("" + Edt_multiple.getText()) > 9999) {
                Edt_multiple.setText("9999");
                Toast.makeText(jclq_listNumber.this, "最高为9999倍", Toast.LENGTH_SHORT).show();
            } else if ("".equals("" + Edt_multiple.getText()) || Integer.parseInt("" + Edt_multiple.getText()) <= 0) {
                Edt_multiple.setText("1");
                Toast.makeText(jclq_listNumber.this, "倍数不能少于1倍", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
