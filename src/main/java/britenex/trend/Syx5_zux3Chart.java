/*
 * Shows a two-page trend chart and a countdown to the current issue's end time. onCreate sets up
 * the views and the pager, then starts two background tasks. GetXtChartTask fetches chart rows for
 * the "lotId" extra and passes them to the pager adapter. GetInfoIssueTask fetches issue info;
 * InitDate turns its times into the Day/Hour/Minute/Second fields, which onTick and CheckDate then
 * count down while a myCountDown runs. The running timer lives in mc, and each path that replaces
 * it cancels and clears the old one first; onPause cancels it and onResume refetches issue info.
 */
package britenex.trend;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import britenex.GsonModel.IsusesInfo;
import britenex.Model.Syx5ChartInfo;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.viewpager.Chart_11x5_zux3PagerAdapter;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Syx5_zux3Chart extends Activity {
    private List<View> mListViews;
    private LayoutInflater inflater;
    private Chart_11x5_zux3PagerAdapter xpa;
    /**
     * This is the same list object passed to the adapter in Init; GetXtChartTask clears and
     * refills it on a background thread before onPostExecute calls setdata.
     */
    private List<Syx5ChartInfo> list = new ArrayList<Syx5ChartInfo>();
    /**
     * Holds one summary entry (open times, max miss, max series) for the selected issue count, or
     * none before the first successful fetch.
     */
    private List<Syx5ChartInfo> list_bottom = new ArrayList<Syx5ChartInfo>();
    private ViewPager myViewPager;
    Syx5ChartInfo info;
    Syx5ChartInfo infoBottom;
    private TextView mSetting;

    private Dialog Mydialog;
    private CheckedTextView issue50;
    private CheckedTextView issue100;
    /**
     * Static, so every instance shares it and a reopened chart keeps the last choice of 50 or 100
     * rows.
     */
    public static int IssueCount = 50;
    public ProgressDialog dialog;
    /**
     * Read from the intent in Init; it picks the chart key in GetXtChartTask and is sent as
     * LotteryID in GetInfoIssueTask.
     */
    private int lotId = 0;

    /**
     * Null when no countdown is running.
     */
    private myCountDown mc = null;
    private IsusesInfo isusesinfo = null;
    /**
     * Time left until the issue's end, set by InitDate and then counted down by onTick and
     * CheckDate; Minute and Second can be negative right after InitDate.
     */
    public int Day = 0;
    public int Hour = 0;
    public int Minute = 0;
    public int Second = 0;
    /**
     * Set only when onPause actually cancelled a running timer, so onResume knows the countdown
     * must be rebuilt.
     */
    private Boolean IsonPause = false;
    /**
     * True when the last fetched end time had already passed; onFinish then refetches quietly
     * instead of showing the issue-ended dialog.
     */
    private boolean flag = false;

    private TextView txt_issue;
    private TextView txt_Timer;
    /**
     * The "#" pattern prints no fraction digits, so onTick can feed its output to
     * Integer.parseInt.
     */
    DecimalFormat df = new DecimalFormat("#");

    TextView tv_fb;
    TextView tv_kd;
    private TextView tv_return;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_11x5_zuxchart);
        MyApplication.getInstance().addActivity(this);
        mSetting = (TextView) findViewById(R.id.chart_11x5zu2_setting);
        mSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                initDailog();
            }
        });
        // Init must run before the tasks start: it reads lotId and creates xpa, and both tasks use
        // them.
        Init();
        // Only GetXtChartTask.onPostExecute dismisses this dialog.
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载，请稍后...");
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        new GetXtChartTask().execute();
        new GetInfoIssueTask().execute(lotId);
    }

    /**
     * A new dialog is built on each tap, so issue50 and issue100 always point at the views of the
     * latest dialog.
     */
    private void initDailog() {
        View dialog_View = getLayoutInflater().inflate(R.layout.chart_issue_setting, null, false);
        issue50 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting50);
        issue100 = (CheckedTextView) dialog_View.findViewById(R.id.chart_setting100);

        Mydialog = new Dialog(this, R.style.MyDialog);
        Mydialog.setContentView(dialog_View);
        Mydialog.show();
        Mydialog.setCancelable(true);
        Mydialog.setCanceledOnTouchOutside(true);
        // Runs after the fields are assigned, so the check marks match the current IssueCount.
        setting(IssueCount);
        issue50.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                IssueCount = 50;
                setting(IssueCount);
                // Reloads the whole chart with the new count; onPostExecute dismisses the loading
                // dialog again even though it is not reshown here.
                new GetXtChartTask().execute();
                Mydialog.dismiss();
            }
        });
        issue100.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                IssueCount = 100;
                setting(IssueCount);
                new GetXtChartTask().execute();
                Mydialog.dismiss();
            }
        });
    }

    /**
     * Any count other than 50 checks the 100 option.
     */
    private void setting(int count) {
        if (count == 50) {
            issue50.setChecked(true);
            issue100.setChecked(false);
        } else {
            issue50.setChecked(false);
            issue100.setChecked(true);
        }
    }

    private void Init() {
        // Bundle.getInt returns 0 when the key is absent; no chart key matches 0, so the chart
        // fetch then leaves the lists empty.
        lotId = this.getIntent().getExtras().getInt("lotId");
        txt_issue = (TextView) findViewById(R.id.syx5chart_zux2_issue);
        txt_Timer = (TextView) findViewById(R.id.syx5chart_zux2_time);
        tv_fb = (TextView) findViewById(R.id.syx5_tv_zux_fbchart);
        tv_kd = (TextView) findViewById(R.id.syx5_tv_zux_kdchart);
        myViewPager = (ViewPager) findViewById(R.id.viewpager_11x5_zuxchart);
        tv_return = (TextView) findViewById(R.id.syx5_zuxchart_return);
        inflater = LayoutInflater.from(this);
        mListViews = new ArrayList<View>();
        // Page 0 is the layout behind tv_fb and page 1 the one behind tv_kd; setPageTietle and the
        // tab listeners rely on this order.
        mListViews.add(inflater.inflate(R.layout.layout_11x5_zux3fbchart, null));
        mListViews.add(inflater.inflate(R.layout.layout_11x5_zux3_kdchart, null));

        // The adapter gets the list instance that GetXtChartTask later refills.
        xpa = new Chart_11x5_zux3PagerAdapter(mListViews, this, list);
        myViewPager.setAdapter(xpa);
        myViewPager.setCurrentItem(0);
        setPageTietle(0);
        myViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                setPageTietle(arg0);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        tv_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Syx5_zux3Chart.this.finish();
            }
        });
        tv_fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myViewPager.setCurrentItem(0);
                setPageTietle(0);
            }
        });
        tv_kd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myViewPager.setCurrentItem(1);
                setPageTietle(1);
            }
        });
    }

    /**
     * Gives the chosen tab the pressed color and underline and clears the other one; indexes other
     * than 0 and 1 change nothing.
     */
    void setPageTietle(int currIndex) {
        switch (currIndex) {
            case 0:
                tv_fb.setTextColor(getResources().getColor(R.color.bg_color_text_press));
                tv_kd.setTextColor(getResources().getColor(R.color.text_main_color));
                tv_fb.setBackgroundResource(R.drawable.mian_line_bg);
                tv_kd.setBackgroundDrawable(null);
                break;
            case 1:
                tv_kd.setTextColor(getResources().getColor(R.color.bg_color_text_press));
                tv_fb.setTextColor(getResources().getColor(R.color.text_main_color));
                tv_kd.setBackgroundResource(R.drawable.mian_line_bg);
                tv_fb.setBackgroundDrawable(null);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate IsonPause is still false, so this does not repeat the
        // fetch onCreate already started.
        if (AutoUpdate.isNetworkAvailable(this) && mc == null && IsonPause) {
            new GetInfoIssueTask().execute(lotId);
            IsonPause = false;
        }
    }

    class GetXtChartTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... arg0) {
            JSONObject jobj = null;
            JSONObject param = new JSONObject();
            JsonDataGetApi api = new JsonDataGetApi();
            JSONArray array = new JSONArray();
            JSONArray array_OpenTime = new JSONArray();
            JSONArray array_MaxMiss = new JSONArray();
            JSONArray array_maxSeries = new JSONArray();
            try {
                // Maps lotId to a server chart name; for any other id jobj stays null, the lists
                // keep their old contents and the adapter gets them unchanged.
                if (lotId == 70) {
                    jobj = api.getChartObject("syx5jx", "q3", "1", param);
                } else if (lotId == 87) {
                    jobj = api.getChartObject("syx5sh", "q3", "1", param);
                } else if (lotId == 78) {
                    jobj = api.getChartObject("syx5gd", "q3", "1", param);
                } else if (lotId == 62) {
                    jobj = api.getChartObject("syx5sd", "q3", "1", param);
                }
                if (jobj != null) {
                    // The lists are cleared only once a response has arrived.
                    list.clear();
                    list_bottom.clear();
                    array = jobj.getJSONArray("datas");
                    array_MaxMiss = jobj.getJSONArray("maxMiss");
                    array_OpenTime = jobj.getJSONArray("openTimes");
                    array_maxSeries = jobj.getJSONArray("maxSeries");
                    // 取最近 IssueCount 期数据
                    for (int i = array.length() - IssueCount; i < array.length(); i++) {
                        info = new Syx5ChartInfo();
                        // Each row holds the issue at index 0 and nested arrays at 2 and 3; index
                        // 1 is not read here.
                        JSONArray array2 = array.getJSONArray(i);

                        info.setIssue(array2.get(0).toString());// 期号
                        // 分布 出现次数
                        info.setFbChart(array2.get(2).toString().replace("[", "").replace("]", "").split(","));
                        info.setKuChart(array2.get(3).toString().replace("[", "").replace("]", "").split(","));
                        list.add(info);
                    }
                    infoBottom = new Syx5ChartInfo();
                    // Each summary array holds one row per count option: index 0 for 50, index 1
                    // for any other count.
                    if (IssueCount == 50) {
                        infoBottom.setOpenTime(array_OpenTime.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
                        infoBottom.setMaxMiss(array_MaxMiss.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
                        infoBottom.setMaxSeries(array_maxSeries.getJSONArray(0).toString().replace("[", "").replace("]", "").split(","));
                    } else {
                        infoBottom.setOpenTime(array_OpenTime.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
                        infoBottom.setMaxMiss(array_MaxMiss.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
                        infoBottom.setMaxSeries(array_maxSeries.getJSONArray(1).toString().replace("[", "").replace("]", "").split(","));
                    }
                    list_bottom.add(infoBottom);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread after every fetch, so the loading dialog closes even when
            // nothing was loaded.
            xpa.setdata(list, list_bottom);
            dialog.dismiss();
        }
    }

    class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mc != null) {
                mc.cancel();
                mc = null;
            }
            txt_issue.setText("距离--期截止:");// 初始化
            txt_Timer.setText("--:--");
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean bl = false;
            try {
                JSONObject param = new JSONObject();
                JsonDataGetApi api = new JsonDataGetApi();
                param.put("LotteryID", params[0]);
                JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
                if (jboj != null) {
                    jboj = jboj.getJSONObject("GetIsusesInfoResult");
                    Gson gson = GsonApi.GetGSon();
                    // Stored in a field because InitDate, the issue label and the end dialog in
                    // onFinish all read it later.
                    isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
                    bl = isusesinfo != null ? true : false;
                }
            } catch (Exception e) {
                new WrietSystemLog().WriteLog("britenex.Lottery", "GetInfoIssueTask:" + e.getMessage());
                bl = false;
            }
            return bl;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                InitDate();// 初始化倒计时进程
                // Day and Hour zero with a negative minute, or minute zero and a negative second, mean the end time has passed. A
                // 5 s countdown then ends in onFinish with CheckDate false and flag true, so the
                // issue info is fetched again about every 5 s until a later end time arrives.
                if (Day == 0 && Hour == 0 && (Minute < 0 || (Minute == 0 && Second < 0))) {
                    flag = true;
                    mc = new myCountDown(5000, 1000);
                    mc.start();
                } else {
                    flag = false;
                    // Shows the last two characters of the issue name, e.g. Name "1234567" gives
                    // "距离67期截止:".
                    txt_issue.setText("距离" + isusesinfo.Name.substring(isusesinfo.Name.length() - 2) + "期截止:");
                    // Second 20 gives a 21000 ms timer. With Second 0 and Minute 5, CheckDate
                    // leaves Second 58 and Minute 4, and the timer runs 59000 ms; if CheckDate
                    // finds nothing left to borrow, no timer starts.
                    if (Second > 0) {
                        mc = new myCountDown((Second + 1) * 1000, 1000);
                        mc.start();
                    } else if (CheckDate()) {
                        mc = new myCountDown((Second + 1) * 1000, 1000);
                        mc.start();
                    }
                    // Set after CheckDate so the label shows the adjusted values.
                    txt_Timer.setText(GetTimeString());
                }
            }
        }
    }

    /**
     * Pads each part to two digits and shows hours only when Hour is positive: Hour 0, Minute 5,
     * Second 7 give "05:07"; Hour 1, Minute 2, Second 30 give "01:02:30". Day is never shown.
     */
    public synchronized String GetTimeString() {
        String tmp = "";

        if (Hour > 0) {
            tmp = (Hour >= 10 ? (new StringBuilder(String.valueOf(Hour))).toString() : (new StringBuilder("0")).append(Hour).toString()) + ":"
                    + (Minute >= 10 ? (new StringBuilder(String.valueOf(Minute))).toString() : (new StringBuilder("0")).append(Minute).toString()) + ":"
                    + (Second >= 10 ? (new StringBuilder(String.valueOf(Second))).toString() : (new StringBuilder("0")).append(Second).toString());
        } else {
            tmp = (Minute >= 10 ? (new StringBuilder(String.valueOf(Minute))).toString() : (new StringBuilder("0")).append(Minute).toString()) + ":"
                    + (Second >= 10 ? (new StringBuilder(String.valueOf(Second))).toString() : (new StringBuilder("0")).append(Second).toString());
        }

        return tmp;
    }

    /**
     * Borrows the next minute when the seconds run out. Second 0 and Minute 3 give Second 58,
     * Minute 2 and true; Minute 0 and Hour 2 give Hour 1, Minute 59; Minute 0, Hour 0 and Day 1
     * give Day 0, Hour 23, Minute 59; with no minute, hour or day left it returns false.
     */
    public boolean CheckDate() {
        boolean b = true;
        Second = Second - 1;
        txt_Timer.setText((new StringBuilder(String.valueOf(GetTimeString()))).toString());
        // Together with the decrement above, this is a net gain of 58 seconds.
        Second += 59;

        if (Minute <= 0) {
            if (Hour > 0) {
                Hour -= 1;
                Minute += 59;
            } else if (Hour <= 0 && Day > 0) {
                Day -= 1;
                Hour = 23;
                Minute = 59;
            } else {
                b = false;
            }
        } else {
            Minute -= 1;
        }
        return b;
    }

    /**
     * Each timer only covers the seconds left in the current minute; onFinish calls CheckDate to
     * borrow the next minute and starts a new timer for it.
     */
    public class myCountDown extends CountDownTimer {
        public myCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears mc before a new timer is made, so the old one is not left in the field.
            if (mc != null) {
                mc.cancel();
                mc = null;
            }
            if (CheckDate()) {
                txt_Timer.setText((new StringBuilder(String.valueOf(GetTimeString()))).toString());
                // After CheckDate sets Second to 58, this timer runs 59000 ms and onTick counts
                // Second down from 58.
                mc = new myCountDown((Second + 1) * 1000, 1000);
                mc.start();
            } else {
                try {
                    // When flag is false the countdown reached zero normally: the dialog shows the
                    // issue name, Confirm refetches and starts a new countdown, and Cancel leaves
                    // no timer running.
                    if (flag) {
                        new GetInfoIssueTask().execute(lotId);
                    } else {
                        new CustomDialog().issueBtnEndDialog(Syx5_zux3Chart.this, isusesinfo.Name, new CustomDialog.BtnClick() {

                            @Override
                            public void Confirm() {
                                new GetInfoIssueTask().execute(lotId);
                            }

                            @Override
                            public void Cancel() {
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 58999 ms shows as 58 seconds.
            Second = Integer.parseInt(df.format(millisUntilFinished / 1000));
            txt_Timer.setText((new StringBuilder(String.valueOf(GetTimeString()))).toString());
        }
    }

    /**
     * Parses EndTime and ClientTime with the dash pattern when the string contains "-" and the
     * slash pattern otherwise. It then subtracts them field by field in local time: the day of
     * month, then hours, then minutes, then seconds. A negative day or hour is passed to CheckTime
     * to be corrected.
     */
    public void InitDate() {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        try {
            Date Enddate = null;
            Date NowDate = null;
            if (isusesinfo.EndTime.indexOf("-") >= 0)
                Enddate = df.parse(isusesinfo.EndTime);
            else
                Enddate = df2.parse(isusesinfo.EndTime);
            if (isusesinfo.ClientTime.indexOf("-") >= 0)
                NowDate = df.parse(isusesinfo.ClientTime);
            else
                NowDate = df2.parse(isusesinfo.ClientTime);

            Day = Enddate.getDate() - NowDate.getDate();
            if (Day < 0)
                Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1, NowDate.getYear());
            Hour = Enddate.getHours() - NowDate.getHours();
            if (Hour < 0)
                Hour = CheckTime.InitHour(Hour, Day);

            Minute = Enddate.getMinutes() - NowDate.getMinutes();
            // Example: end 10:05 and now 09:50 give Hour 1, Minute -45, which becomes Hour 0,
            // Minute 15. With Hour and Day both 0 the minute stays negative, and onPostExecute
            // treats that as already ended.
            if (Minute < 0) {
                if (Hour > 0) {
                    Hour -= 1;
                    Minute += 60;
                } else if (Hour <= 0 && Day > 0) {
                    Day -= 1;
                    Hour = 23;
                    Minute += 60;
                }
            }

            // Left unadjusted and possibly negative; onPostExecute either treats it as ended or
            // has CheckDate borrow a minute.
            Second = Enddate.getSeconds() - NowDate.getSeconds();

        } catch (ParseException e) {
            // On a parse failure the fields keep their earlier values, and onPostExecute still
            // uses them.
            e.printStackTrace();
            new WrietSystemLog().WriteLog("britenex.service", "_initDate" + e.getMessage());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // IsonPause is set only when a timer was running, so onResume refetches only if a
        // countdown was actually interrupted.
        if (mc != null) {
            mc.cancel();
            mc = null;
            IsonPause = true;
        }
    }
}
