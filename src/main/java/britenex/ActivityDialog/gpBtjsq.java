/*
 * Works out a multiplied-betting plan for a chase of lottery issues, choosing for each issue the
 * smallest multiple that meets a profit rule the user picks. onCreate reads the play, stake, bonus
 * and starting multiple from the launching Intent and fills the form, and the radio buttons set
 * conditionFlag and switch which inputs are editable. On commit, CheckFrom copies the form into
 * fields, then calList runs on a worker thread and fills the static list. MyHandler then closes
 * the progress dialog on the main thread, and when rows exist it sets BtFlag to 1 and finishes,
 * leaving the plan in the static fields.
 */
package britenex.ActivityDialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.btjsqItem;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Function: 倍投计算器
 */
public class gpBtjsq extends Activity {
    /**
     * Set to 1 by MyHandler only when calList produced at least one row; being static, it and list
     * stay readable after this activity finishes.
     */
    public static int BtFlag = 0;
    /**
     * **** 记录结构队列 ******
     */
    public static ArrayList<btjsqItem> list = new ArrayList<btjsqItem>();
    private ProgressDialog dialog;
    /***** 标识玩法 *****/
    private int playMoney = 1;
    /**
     * Index into plays for the title; it must lie within 0..22 or initData throws.
     */
    public int PlayFlag = 0;// 标识传入进来是哪个玩法
    public String mPlayName = "";
    /**** 界面 *****/
    TextView txt_playWay;
    TextView txt_CurIssue;
    EditText edt_ChaseNumber;// 追期数
    /**
     * Issue budget for calList; CheckFrom overwrites it with the chase count plus skipped issues,
     * or 121 when the chase field is empty.
     */
    public int buyAppendIssueCount = 120; // 当前彩种可以累计的期数
    EditText edt_initMutil;// 起始倍数
    /**
     * Floor multiple for Check: with 3, calList raises cBei from 1 to 3 before any issue can be
     * accepted; 0 means no floor.
     */
    private int initMulite = 0;
    EditText edt_maxMutil;// 最大倍数限制
    /**
     * Replaced by CheckFrom before each run; 0 there means calList applies no multiple limit.
     */
    private int maxMulite = 1500;
    EditText edt_yetInput;// 已投注金额
    EditText edt_minsyMoney;// 保底最低收益
    EditText edt_syl;// 全程最低收益率
    EditText edt_issueCount;
    EditText edt_qsyl;
    EditText edt_hsyl;
    Button btn_commit;
    EditText txt_jianjin;// 一注奖金
    /**
     * Per-unit bonus from the Intent, shown in txt_jianjin; calList reads the edited field text,
     * not this field.
     */
    private int oneBounsMoney = 0;
    EditText edt_skip;
    RadioButton radio_btn1;
    RadioButton radio_btn2;
    RadioButton radio_btn3;
    // 玩法集合
    private String[]plays = new String[]{"任选一","任选二","任选三","任选四","任选五","任选六","任选七","任选八","前二直选","前二组选","前三直选","前三组选","和值","三同号通选","三同号单选","二同号复选","二同号单选","三不同号","二不同号","三连号通选","胆拖二不同号","胆拖三不同号","混合玩法"};
    /**** 记录计算用的参数 *********/
    private double tMoney;
    private double tWinMoeny;
    private double alreadyBuyMoney = 0;// 已投注金额(计算时加入到第1期投注金额中)
    private double minWinMoney = 0;// 每期最低保底收益
    private double winRate = 0;// 全程收益率
    private int preIssueCount = 0;// 前多少期
    private double preWinRate = 0;// 前多少期收益率
    private double backWinRate = 0;// 后多少期收益率
    /**
     * 1 = minimum profit amount, 2 = whole-chase rate, 3 = separate rates before and after
     * preIssueCount; starts at 2 to match the inputs initUI enables.
     */
    private int conditionFlag = 2;// 界面选项编号
    /**
     * Rounds rates to at most two decimals before they are stored, e.g. 66.666 becomes 66.67.
     */
    DecimalFormat df = new DecimalFormat(".##");
    String issueName = "";
    private String multiple = "";// 默认起始倍数

    /**** 构造函数 *****/
    public gpBtjsq() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.gp_btjsq);
        MyApplication.getInstance().addActivity(gpBtjsq.this);
        Intent intent = getIntent();
        // playMoney arrives as the stake at the passed multiple and is divided back to a
        // single-multiple stake below.
        PlayFlag = intent.getIntExtra("playFlag", 0);
        oneBounsMoney = intent.getIntExtra("oneBounsMoney", 0);
        issueName = intent.getStringExtra("issueName");
        multiple = intent.getStringExtra("multiple");
        playMoney = intent.getIntExtra("playMoney", 1);
        Log.i("playMoney", playMoney + "");
        // Example: playMoney 20 with multiple "5" gives 4; integer division drops remainders, so 7
        // with multiple 2 gives 3.
        if (Integer.parseInt(multiple) > 1) {
            playMoney = playMoney / Integer.parseInt(multiple);
        }
        // initUI must run first because initListener and initData use the views it looks up.
        this.initUI();
        this.initListener();
        this.initData();
    }

    /**
     * All three radio buttons share the same listener logic; the commit button validates, then
     * hands calList to a background thread.
     */
    private void initListener() {
        radio_btn1.setOnCheckedChangeListener(new radioChange());
        radio_btn2.setOnCheckedChangeListener(new radioChange());
        radio_btn3.setOnCheckedChangeListener(new radioChange());
        btn_commit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (CheckFrom()) {
                    // 校验奖金输入
                    if ("".equals(txt_jianjin.getText().toString()) || (Integer.parseInt(txt_jianjin.getText().toString()) <= 0)) {
                        Toast.makeText(gpBtjsq.this, "奖金不能为空或小于0", 1000).show();
                    } else if (Integer.parseInt(txt_jianjin.getText().toString()) <= playMoney) {
                        Toast.makeText(gpBtjsq.this, "奖金不能小于投注金额", 1000).show();
                    } else {
                        // The dialog cannot be cancelled by the user, so the form cannot be
                        // resubmitted until MyHandler cancels it.
                        dialog = new ProgressDialog(gpBtjsq.this);
                        dialog.setMessage("正在计算，请稍候...");
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        // calList runs off the main thread; the message sent afterwards is
                        // delivered to handler on the main thread, where the dialog and views are
                        // touched.
                        new Thread(new Runnable() {
                            public void run() {
                                Message msg = handler.obtainMessage();
                                calList();
                                msg.sendToTarget();
                            }
                        }).start();
                    }
                }
            }
        });
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        txt_playWay = (TextView) findViewById(R.id.txt_playWay);
        txt_CurIssue = (TextView) findViewById(R.id.txt_CurIssue);
        edt_ChaseNumber = (EditText) findViewById(R.id.edt_ChaseNumber);
        edt_initMutil = (EditText) findViewById(R.id.edt_initMutil);
        edt_maxMutil = (EditText) findViewById(R.id.edt_maxMutil);
        edt_yetInput = (EditText) findViewById(R.id.edt_yetInput);
        edt_minsyMoney = (EditText) findViewById(R.id.edt_minsyMoney);
        edt_syl = (EditText) findViewById(R.id.edt_syl);
        edt_issueCount = (EditText) findViewById(R.id.edt_issueCount);
        edt_qsyl = (EditText) findViewById(R.id.edt_qsyl);
        edt_hsyl = (EditText) findViewById(R.id.edt_hsyl);
        edt_skip = (EditText) findViewById(R.id.edt_skip_issue);
        // Skip count defaults to 0; CheckFrom also restores 0 when the field is blank and a chase
        // count is given.
        edt_skip.setText("0");
        btn_commit = (Button) findViewById(R.id.btn_commit);
        txt_jianjin = (EditText) findViewById(R.id.edt_bouns);
        radio_btn1 = (RadioButton) findViewById(R.id.radio_btn1);
        radio_btn2 = (RadioButton) findViewById(R.id.radio_btn2);
        radio_btn3 = (RadioButton) findViewById(R.id.radio_btn3);
        // Initial enabled state matches conditionFlag 2: only the whole-chase rate field is
        // editable.
        edt_minsyMoney.setEnabled(false);
        edt_minsyMoney.setTextColor(Color.GRAY);
        edt_syl.setEnabled(true);
        edt_syl.setTextColor(Color.BLACK);
        edt_issueCount.setEnabled(false);
        edt_issueCount.setTextColor(Color.GRAY);
        edt_qsyl.setEnabled(false);
        edt_qsyl.setTextColor(Color.GRAY);
        edt_hsyl.setEnabled(false);
        edt_hsyl.setTextColor(Color.GRAY);
        radio_btn1.setChecked(false);
        radio_btn3.setChecked(false);

    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Shows issue, play name, bonus and starting multiple from the Intent; the user may edit
        // the bonus and multiple before committing.
        txt_CurIssue.setText("第" + issueName + "期");
        txt_playWay.setText(plays[PlayFlag]);
        txt_jianjin.setText(oneBounsMoney + "");
        edt_initMutil.setText(multiple);
    }

    /**
     * 计算列表
     */
    public void calList() {
        int cMoney, cBei, cIssue;// 当前投入金额、当前倍数、当前期数
        // Rebuilds list from scratch each run; tMoney and tWinMoeny hold the totals for this run.
        list.clear();
        double cBonus, cWinMinMoney, cWinMinRate;
        tMoney = 0;
        tWinMoeny = 0;
        // cBei starts at 1 and is never lowered: an accepted multiple carries over to the next
        // issue, so multiples only grow along the chase.
        cBei = 1;
        boolean bSwitch = true;
        boolean firstBuy = true;
        loop:
        for (cIssue = 1; cIssue <= buyAppendIssueCount && bSwitch; ) {
            while (true) {
                // The first N issues, N being the skip count, get all-zero rows and use up budget
                // without a stake; with skip 2 and budget 12, real stakes start at issue 3.
                if (!edt_skip.getText().toString().equals("")
                        && cIssue <= Integer.parseInt(edt_skip.getText()
                        .toString())) {
                    btjsqItem item = new btjsqItem();
                    item.issueNumber = cIssue;
                    item.multiple = 0;
                    item.CurIssueInput = 0;
                    item.totalInput = 0;
                    item.CurIssueIncome = 0;
                    item.profitIncome = 0;
                    item.incomeRate = (Double.parseDouble(df.format((long) 0)));
                    item.skip = Integer.parseInt(edt_skip.getText().toString());
                    list.add(item);
                    cIssue++;
                    continue loop;
                }
                // Example with playMoney 2, bonus 5, winRate 50 and nothing bought before: issue 1
                // at cBei 1 costs 2, profit 3, rate 150, accepted. Issue 2 at cBei 1 gives profit
                // 5 - 4 = 1, rate 25, rejected; at cBei 2 it costs 4, bonus 10, profit 10 - 6 = 4,
                // rate 66.67, accepted, tMoney becomes 6.
                cMoney = cBei * playMoney;
                cBonus = Integer.parseInt(txt_jianjin.getText().toString())
                        * cBei;
                // Profit if this issue wins: bonus at this multiple, minus everything staked so
                // far including this issue, minus alreadyBuyMoney until it has joined the
                // cumulative stake. Example: playMoney 2, bonus 20,
                // cBei 1, first issue, nothing bought yet: cMoney 2, cBonus 20, profit 20 - 2 - 0
                // = 18.
                cWinMinMoney = cBonus - (tMoney + cMoney) - (firstBuy ? alreadyBuyMoney : 0);
                // Rate is the percent of everything staked through this issue; on the first buy
                // tMoney is still 0, so only cMoney is the base.
                cWinMinRate = cWinMinMoney / (tMoney + cMoney) * 100;
                Log.i("cWinMinRate", cWinMinRate + "--" + cWinMinMoney + "--"
                        + tMoney + "--" + cMoney);
                if (this.Check(cWinMinMoney, cWinMinRate, cIssue, cBei)) {
                    btjsqItem item = new btjsqItem();
                    // alreadyBuyMoney joins tMoney once, at the first accepted issue, so later
                    // profits and rates account for it through tMoney.
                    if (firstBuy) {
                        firstBuy = false;
                        tMoney += cMoney + alreadyBuyMoney;
                    } else {
                        tMoney += cMoney;
                    }
                    // tWinMoeny sums each accepted issue's profit-if-won.
                    tWinMoeny += cWinMinMoney;
                    item.issueNumber = cIssue;
                    item.multiple = cBei;
                    item.CurIssueInput = cMoney;
                    item.totalInput = tMoney;
                    item.CurIssueIncome = cBonus;
                    item.profitIncome = cWinMinMoney;
                    // The rate is rounded through df before storing, and the skip count is copied
                    // into every row.
                    item.incomeRate = (Double.parseDouble(df
                            .format(cWinMinRate)));
                    item.skip = Integer.parseInt(edt_skip.getText().toString());
                    list.add(item);
                    cIssue++;
                    continue loop;// 如果满足条件，则cIssue++ 以当前倍数进行外重循环
                }
                // Rejected: try the next multiple for the same issue.
                cBei++;
                // tIssue here is the field saved by the previous run, not the current issue;
                // maxMulite 0 disables the multiple cap. Setting bSwitch false makes the for
                // condition fail, so the rows already added are kept.
                if ((tIssue > buyAppendIssueCount && buyAppendIssueCount > 1)
                        || (cBei > maxMulite && maxMulite > 0)) {
                    bSwitch = false;
                    continue loop;// 如果期数或倍数超过限制，则跳出循环结束计算
                }
                // Hard cap on multiples: return keeps the rows collected so far and skips the
                // tIssue update.
                if (cBei > 2000) {
                    return;
                }
            }
        }
        // Stores where the loop stopped, which the next run compares in its stop test.
        tIssue = cIssue;
    }

    /**
     * 判断当前倍数是否满足所选的收益条件
     */
    public boolean Check(double cWinMinMoney, double cWinMinRate, int tIssue,
                         int cBei) {
        // Accepts a multiple only if profit is at least alreadyBuyMoney and cBei has reached
        // initMulite, then applies the rule chosen by conditionFlag. Parameter tIssue is the
        // current issue number, skipped issues counted, and hides the field of that name.
        boolean m = false;
        Log.i("ddddd", conditionFlag + "," + cWinMinMoney + ","
                + minWinMoney);
        if (cWinMinMoney < alreadyBuyMoney || initMulite > cBei ) {
            return m;// 如果计算出的最低收益小于已投注金额或倍数小于起始倍数 则不成立
        }
        // Rule 1 needs profit strictly above minWinMoney; rule 2 needs the rate at or above
        // winRate.
        if (conditionFlag == 1) {
            if (cWinMinMoney > minWinMoney) {
                m = true;
            }
        } else if (conditionFlag == 2) {
            if (cWinMinRate >= winRate) {
                m = true;
            }
        } else if (conditionFlag == 3) {
            // Rule 3: issues up to preIssueCount must beat preWinRate, later ones backWinRate,
            // both strictly. With preIssueCount 10 and skip 3, only seven staked issues fall in
            // the first group, since numbering includes skipped issues.
            if (tIssue <= preIssueCount && cWinMinRate > preWinRate) {
                m = true;
            } else if (tIssue > preIssueCount && cWinMinRate > backWinRate) {
                m = true;
            }
        }
        return m;
    }

    /**
     * 输出 list
     */
    public void printList() {
        // Writes each row to standard output, one line per issue.
        for (int i = 0; i < list.size(); i++) {
            btjsqItem item = list.get(i);
            StringBuffer sb = new StringBuffer();
            sb.append("期数=" + item.issueNumber + ",");
            sb.append("倍数=" + item.multiple + ",");
            sb.append("本期投入=" + item.CurIssueInput + ",");
            sb.append("累计投入=" + item.totalInput + ",");
            sb.append("本期收益=" + item.CurIssueIncome + ",");
            sb.append("盈利收益=" + item.profitIncome + ",");
            sb.append("收益率=" + item.incomeRate);
            System.out.println(sb.toString());
        }
    }

    // 自定义选择框点击事件
    public class radioChange implements CompoundButton.OnCheckedChangeListener {

        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {
            Log.i("ddd", "ddd" + buttonView.getId());
            // Checking one button unchecks the other two; their listeners then fire with isChecked
            // false and, because of the isChecked tests, change nothing.
            switch (buttonView.getId()) {
                case R.id.radio_btn1:
                    Log.i("ddd", "KKK" + buttonView.getId());
                    if (radio_btn1.isChecked()) {
                        conditionFlag = 1;
                        edt_minsyMoney.setEnabled(true);
                        edt_minsyMoney.setTextColor(Color.BLACK);
                        edt_syl.setEnabled(false);
                        edt_syl.setTextColor(Color.GRAY);
                        edt_issueCount.setEnabled(false);
                        edt_issueCount.setTextColor(Color.GRAY);
                        edt_qsyl.setEnabled(false);
                        edt_qsyl.setTextColor(Color.GRAY);
                        edt_hsyl.setEnabled(false);
                        edt_hsyl.setTextColor(Color.GRAY);
                        radio_btn2.setChecked(false);
                        radio_btn3.setChecked(false);
                        Log.i("ddd", "HHHH" + buttonView.getId());
                    }
                    break;
                case R.id.radio_btn2:
                    if (radio_btn2.isChecked()) {
                        conditionFlag = 2;
                        edt_minsyMoney.setEnabled(false);
                        edt_minsyMoney.setTextColor(Color.GRAY);
                        edt_syl.setEnabled(true);
                        edt_syl.setTextColor(Color.BLACK);
                        edt_issueCount.setEnabled(false);
                        edt_issueCount.setTextColor(Color.GRAY);
                        edt_qsyl.setEnabled(false);
                        edt_qsyl.setTextColor(Color.GRAY);
                        edt_hsyl.setEnabled(false);
                        edt_hsyl.setTextColor(Color.GRAY);
                        radio_btn1.setChecked(false);
                        radio_btn3.setChecked(false);
                    }
                    break;
                case R.id.radio_btn3:
                    if (radio_btn3.isChecked()) {
                        conditionFlag = 3;
                        edt_minsyMoney.setEnabled(false);
                        edt_minsyMoney.setTextColor(Color.GRAY);
                        edt_syl.setEnabled(false);
                        edt_syl.setTextColor(Color.GRAY);
                        edt_issueCount.setEnabled(true);
                        edt_issueCount.setTextColor(Color.BLACK);
                        edt_qsyl.setEnabled(true);
                        edt_qsyl.setTextColor(Color.BLACK);
                        edt_hsyl.setEnabled(true);
                        edt_hsyl.setTextColor(Color.BLACK);
                        radio_btn2.setChecked(false);
                        radio_btn1.setChecked(false);
                    }
                    break;
            }
        }
    }

    /**
     * Returns false with a toast when a field needed by the chosen rule is empty or the budget is
     * too large; otherwise loads every form value into the fields calList and Check read.
     */
    public boolean CheckFrom() {
        boolean m = false;
        if (conditionFlag == 1 && edt_minsyMoney.getText().length() == 0) {
            Toast.makeText(gpBtjsq.this, "请填写最低收益", 1000).show();
            m = false;
        } else if (conditionFlag == 2 && edt_syl.getText().length() == 0) {
            Toast.makeText(gpBtjsq.this, "请填写全程收益率", 1000).show();
            m = false;
        } else if (conditionFlag == 3) {
            if (edt_issueCount.getText().length() == 0) {
                Toast.makeText(gpBtjsq.this, "请填写前多少期", 1000).show();
                m = false;
                return m;
            }
            if (edt_qsyl.getText().length() == 0) {
                Toast.makeText(gpBtjsq.this, "请填写前多少期收益率", 1000).show();
                m = false;
                return m;
            }
            if (edt_hsyl.getText().length() == 0) {
                Toast.makeText(gpBtjsq.this, "请填写后多少期收益率", 1000).show();
                m = false;
                return m;
            }
            m = true;
        } else {
            m = true;
        }
        if (m) {
            // Budget counts skipped issues too: chase 10 with skip 2 gives 12, and any total above
            // 121 is refused.
            if (edt_ChaseNumber.getText().length() > 0) {
                if (edt_skip.getText().toString().equals("")) {
                    edt_skip.setText("0");
                }
                buyAppendIssueCount = Integer.parseInt(edt_ChaseNumber
                        .getText().toString())
                        + Integer.parseInt(edt_skip.getText().toString());
            } else {
                buyAppendIssueCount = 121;
            }
            if (buyAppendIssueCount > 121) {
                Toast.makeText(gpBtjsq.this, "最多可追121期", 1000).show();
                return false;
            } else {
                m = true;
            }
            // Empty fields become 0: no starting-multiple floor, no multiple cap, no prior spend
            // and no profit or rate threshold.
            if (edt_initMutil.getText().length() > 0) {
                initMulite = Integer
                        .parseInt(edt_initMutil.getText().toString());
            } else {
                initMulite = 0;
            }
            if (edt_maxMutil.getText().length() > 0) {
                maxMulite = Integer
                        .parseInt(edt_maxMutil.getText().toString());
            } else {
                maxMulite = 0;
            }
            if (edt_yetInput.getText().length() > 0) {
                alreadyBuyMoney = Double.parseDouble(edt_yetInput.getText()
                        .toString());
            } else {
                alreadyBuyMoney = 0;
            }
            if (edt_minsyMoney.getText().length() > 0) {
                minWinMoney = Double.parseDouble(edt_minsyMoney.getText()
                        .toString());
            } else {
                minWinMoney = 0;
            }
            // Rate fields are parsed as whole numbers and stored as doubles.
            if (edt_syl.getText().length() > 0) {
                winRate = Integer.parseInt(edt_syl.getText().toString());
            } else {
                winRate = 0;
            }
            if (edt_issueCount.getText().length() > 0) {
                preIssueCount = Integer.parseInt(edt_issueCount.getText()
                        .toString());
            } else {
                preIssueCount = 0;
            }
            if (edt_qsyl.getText().length() > 0) {
                preWinRate = Integer.parseInt(edt_qsyl.getText().toString());
            } else {
                preWinRate = 0;
            }
            if (edt_hsyl.getText().length() > 0) {
                backWinRate = Integer.parseInt(edt_hsyl.getText().toString());
            } else {
                backWinRate = 0;
            }
            return m;
        } else {
            return m;
        }
    }

    /**
     * Runs on the main thread once calList finishes, closing the dialog before either finishing or
     * showing the toast.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message m) {
            // 关闭提示框
            dialog.cancel();
            // An empty list means no issue met the rule within the limits, so the user stays on
            // the form.
            if (gpBtjsq.list.size() > 0) {
                printList();
                gpBtjsq.BtFlag = 1;
                finish();
            } else {
                Toast.makeText(gpBtjsq.this, "倍投收益太高,没有可投期数", 0).show();
            }
        }
    }

    /**
     * Created while the activity is constructed, so it is bound to the main thread's looper and
     * messages sent from the worker thread are handled there.
     */
    private MyHandler handler = new MyHandler();
    /**
     * Written at the end of calList and read by its stop test in the following run.
     */
    private int tIssue = 0;// 统计计算倍投后的最大期数
}
