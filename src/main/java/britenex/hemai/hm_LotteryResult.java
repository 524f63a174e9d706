/*
 * Shows the signed-in user's joint-purchase records, fetched page by page from the GetAccountBuy
 * service, and opens a cancel or detail screen for a tapped row. onCreate checks login and
 * network, then GetReturnData resets the page to 1, shows a progress dialog and starts MyTask with
 * flag 0. Tapping the list footer starts MyTask with flag 1 to append the next page. MyTask builds
 * row maps off the UI thread, and onPostExecute adds them to mlist, cancels the dialog and uses
 * the row count to decide whether the footer stays attached. page, FootIsShow and the footer views
 * are shared by all these paths, and only an attached footer lets more rows be loaded.
 */
package britenex.hemai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import britenex.Adapter.hm_lotteryResult_listAdapter;
import britenex.GsonModel.AccountBuy;
import britenex.MemberCenter.Member_BetRecrodDetail;
import britenex.MemberCenter.Member_hm_Cancel;
import britenex.Model.T_Users;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the list, its adapter and the paging state. The UI thread uses all of them, and MyTask's
 * background step also writes page, GetCount and map.
 */
@SuppressLint("HandlerLeak")
public class hm_LotteryResult extends Activity {
    /**
     * Sent as lotteryId in every request; read from the LotteryId extra, with 0 when the extra is
     * absent.
     */
    private int LotteryId = 0; // 查询彩种
    /**
     * Only carried back to hm_listnumber when Back is pressed; -1 when the extra is absent.
     */
    private int SelectlotteryId = -1;
    /**
     * Size of a full page: a response with fewer rows is taken as the last page, and only whole
     * multiples of it move page forward.
     */
    private static final int CHECK_COUNT = 15; // 默认15条

    private ListView listview = null;
    private List<Map<String, Object>> mlist = null;
    private Map<String, Object> map = null;
    /**
     * Row count of the latest response, or -1 after a failure; this is the value MyTask returns to
     * onPostExecute.
     */
    private int GetCount = 0; // 得到的list数量

    private hm_lotteryResult_listAdapter adapter = null;
    /**
     * Next page to request, starting at 1; GetReturnData resets it and doInBackground advances it.
     */
    private int page = 1; // 页数
    /**
     * Tracks whether the footer is attached, so addFooterView and removeFooterView are each called
     * only when the state actually changes.
     */
    private Boolean FootIsShow = true; // 判断foot是否已经显示--false 表示没有显示
    private LinearLayout foot_progress = null;
    private TextView foot_txt = null;
    private ProgressDialog dialog = null; // 定义dialog
    private LinearLayout linearlayout = null;
    private LayoutInflater inflater = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hm_lotteryresult);
        CheckLogin.check(new WeakReference<>(this),
                new WeakReference<Class<?>>(login.class),
                "合买查询");

        MyApplication.getInstance().addActivity(this);

        // The views and listeners must exist before any load, because MyTask and the click
        // handlers use mlist, adapter and the footer.
        InitUI();
        InitListener();
        boolean networkState = AutoUpdate.isNetworkAvailable(this);
        if (networkState) {
            // With no user id the screen finishes and opens login, recording this class in
            // login.BackActivity; without network only the AutoUpdate dialog is shown and nothing
            // is fetched.
            if (T_Users.get_id() > 0) {
                GetReturnData();
            } else {
                login.BackActivity = new WeakReference<Class<?>>(
                        hm_LotteryResult.class);
                Intent intent = new Intent(this, login.class);
                finish();
                startActivity(intent);
            }
        } else {
            AutoUpdate.showNetWorkDialog(this);
        }
    }

    /**
     * 初始化UI
     */
    private void InitUI() {
        mlist = new ArrayList<>();
        listview = (ListView) findViewById(R.id.hm_lotteryResult_list_main);
        // 底部脚标的添加
        inflater = LayoutInflater.from(this);
        // The footer is inflated without a parent and starts GONE, so it is attached but invisible
        // until onPostExecute sees a full page or a failure.
        linearlayout = (LinearLayout) inflater.inflate(
                R.layout.listview_foot, null);
        foot_progress = (LinearLayout) linearlayout
                .findViewById(R.id.foot_layout);
        foot_txt = (TextView) linearlayout.findViewById(R.id.foot_txt);
        linearlayout.setVisibility(View.GONE);
        listview.addFooterView(linearlayout);

        // The adapter wraps mlist itself, so later changes to mlist appear after
        // notifyDataSetChanged.
        adapter = new hm_lotteryResult_listAdapter(this, mlist);
        listview.setAdapter(adapter);

        Intent result = getIntent();
        if (result != null) {
            LotteryId = result.getIntExtra("LotteryId", 0);
            SelectlotteryId = result.getIntExtra("SelectlotteryId", -1);
        }
    }

    /**
     * 初始化监听器
     */
    private void InitListener() {
        // 页脚监听器
        linearlayout.setOnClickListener(new layoutClick());
        // listview选项监听
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The clicked row is kept in the shared map field and read by both branches below.
                map = mlist.get(position);
                // Rows with more than one share that were started by the current user open the
                // cancel screen; any other row opens the bet detail screen.
                if (Integer.parseInt(mlist.get(position).get("Share").toString()) > 1
                        && T_Users.getName().equals(
                        mlist.get(position).get("InitiateName").toString())) {
                    // Detaching the footer sets FootIsShow false, which makes onRestart reload the
                    // whole list when the user returns.
                    listview.removeFooterView(linearlayout);
                    FootIsShow = false;
                    // 满足条件跳转
                    Intent intent = new Intent(hm_LotteryResult.this,
                            Member_hm_Cancel.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("InitiateName", map.get("InitiateName")
                            .toString());
                    bundle.putString("SchemesID", map.get("SchemeID").toString());
                    bundle.putString("Multiple", map.get("Multiple").toString());
                    bundle.putString("Money", map.get("Money").toString());
                    bundle.putString("Share", map.get("Share").toString());
                    // Remaining shares are Share minus BuyedShare: Share 10 and BuyedShare 3 give
                    // "7".
                    bundle.putString("SurplusShare",
                            (Integer.parseInt(map.get("Share").toString())
                                    - Integer.parseInt(map.get("BuyedShare")
                                    .toString()) + "").toString());
                    bundle.putString("AssureProgress",
                            map.get("AssureMoney").toString());
                    // Price of one share as a double: Money 100 over Share 4 gives "25.0". Share
                    // is at least 2 on this path, so it is never zero here.
                    bundle.putString("everyShareMoney",
                            (Double.parseDouble(map.get("Money").toString()) / Integer
                                    .parseInt(map.get("Share").toString()))
                                    + "");
                    bundle.putString("SchemeBonusScale", map
                            .get("SchemeBonusScale").toString());
                    bundle.putString("Schedule", map.get("Schedule").toString());
                    bundle.putString("DateTime", map.get("DateTime").toString());
                    // No end time is available in the row map, so an empty value is sent.
                    bundle.putString("EndTime", "");
                    bundle.putString("PlayTypeName", map.get("PlayTypeName")
                            .toString());
                    bundle.putString("LotteryNumber", map.get("LotteryNumber")
                            .toString());
                    bundle.putString("IsuseID", map.get("IsuseID").toString());
                    bundle.putString("SecrecyLevel", map.get("SecrecyLevel")
                            .toString());
                    bundle.putString("SchemeNumber", map.get("SchemeNumber")
                            .toString());
                    bundle.putInt("LotteryID",
                            Integer.parseInt(map.get("LotteryID").toString()));
                    bundle.putString("IsuseName", map.get("IsuseName")
                            .toString());
                    bundle.putString("IsOpened", map.get("IsOpened").toString());
                    bundle.putString("QuashStatus", map.get("QuashStatus")
                            .toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(hm_LotteryResult.this,
                            Member_BetRecrodDetail.class);
                    Bundle bundle = new Bundle();
                    // The detail screen gets its values as intent extras. LotteryID and IsuseID go
                    // as ints and the rest as strings, and the bundle added at the end is empty.
                    intent.putExtra("SchemeID", map.get("SchemeID").toString());
                    intent.putExtra("LotteryID",
                            Integer.parseInt(mlist.get(position).get("LotteryID")
                                    .toString()));
                    intent.putExtra("SchemeNumber", map.get("SchemeNumber")
                            .toString());
                    intent.putExtra("SchemeID", map.get("SchemeID").toString());
                    intent.putExtra("InitiateName", map.get("InitiateName")
                            .toString());
                    intent.putExtra("Money", map.get("Money").toString());
                    intent.putExtra("Multiple", map.get("Multiple").toString());
                    intent.putExtra("Share", map.get("Share").toString());
                    intent.putExtra("DetailShare", map.get("DetailShare")
                            .toString());
                    intent.putExtra("DetailMoney", map.get("DetailMoney")
                            .toString());
                    intent.putExtra("Schedule", map.get("Schedule").toString());
                    intent.putExtra("SchemeBonusScale", mlist.get(position)
                            .get("SchemeBonusScale").toString());
                    intent.putExtra("QuashStatus", map.get("QuashStatus")
                            .toString());
                    intent.putExtra("DateTime", map.get("DateTime").toString());
                    intent.putExtra("IsOpened", map.get("IsOpened").toString());
                    intent.putExtra("LotteryNumber", map.get("LotteryNumber")
                            .toString());
                    intent.putExtra("SecrecyLevel", map.get("SecrecyLevel")
                            .toString());
                    intent.putExtra("WinMoneyNoWithTax",
                            mlist.get(position).get("WinMoneyNoWithTax").toString());
                    intent.putExtra("WinLotteryNumber",
                            mlist.get(position).get("WinLotteryNumber").toString());
                    intent.putExtra("IsuseID", Integer.parseInt(map.get(
                            "IsuseID").toString()));
                    intent.putExtra("IsuseName", map.get("IsuseName")
                            .toString());
                    intent.putExtra("PlayTypeName", map.get("PlayTypeName")
                            .toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    class layoutClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Swaps the footer text for its progress view; onPostExecute swaps them back when flag
            // is 1.
            foot_progress.setVisibility(View.VISIBLE);
            foot_txt.setVisibility(View.GONE);
            new MyTask().execute(1);
        }

    }

    // 异步通信
    class MyTask extends AsyncTask<Integer, Integer, Integer> {
        /**
         * 0 means a fresh load that installs a new adapter; 1 means a footer load that appends
         * rows and refreshes the existing adapter.
         */
        private Integer flag = 0;
        // 后台取得的数据在onPostExecute中加入mlist，列表的数据只在UI线程中改变
        private List<Map<String, Object>> fetched = new ArrayList<Map<String, Object>>();

        @Override
        protected Integer doInBackground(Integer... values) {
            // 根据values0判断是否更新foot的状态
            flag = values[0];
            // Saved so that a failed request leaves page where it was.
            int startPage = page;
            JsonDataGetApi obj = new JsonDataGetApi();
            JSONObject obj_param = new JSONObject();
            try {
                // The month value is fixed at 6, and page is the current next page.
                obj_param.put("userId",
                        Integer.parseInt(T_Users.get_id() + ""));
                obj_param.put("lotteryId", LotteryId);
                obj_param.put("month", 6);
                obj_param.put("page", page);
                JSONObject return_obj = obj.getPostObject("GetAccountBuy",
                        obj_param);
                if (return_obj != null) {
                    if (return_obj.getJSONArray("GetAccountBuyResult") != null) {
                        JSONArray json_array = return_obj.getJSONArray("GetAccountBuyResult");
                        // 获取合买的List数量
                        GetCount = json_array.length();
                        // Integer division: 15 rows move page on by 1, 30 rows by 2, and 14 or
                        // fewer leave it unchanged.
                        page += GetCount / CHECK_COUNT;
                        Gson gson = GsonApi.GetGSon();
                        for (int i = 0; i < GetCount; i++) {
                            AccountBuy account = gson.fromJson(json_array.get(i)
                                    .toString(), AccountBuy.class);
                            // Each record becomes a map keyed by field name, which the adapter and
                            // the click handlers read. LotteryName is looked up from the lottery
                            // id.
                            map = new HashMap<String, Object>();
                            map.put("AssureMoney", account.getAssureMoney());
                            map.put("BuyedShare", account.getBuyedShare());
                            map.put("DateTime", account.getDateTime());
                            map.put("DetailMoney", account.getDetailMoney());
                            map.put("DetailShare", account.getDetailShare());
                            map.put("InitiateName", account.getInitiateName());
                            map.put("LotteryID", account.getLotteryID());
                            map.put("LotteryNumber", account.getLotteryNumber());
                            map.put("Money", account.getMoney());
                            map.put("Multiple", account.getMultiple());
                            map.put("PlayTypeName", account.getPlayTypeName());
                            map.put(
                                    "LotteryName",
                                    new LotteryNameAndId()
                                            .GetNameById(account.getLotteryID()));
                            map.put("QuashStatus", account.getQuashStatus());
                            map.put("Schedule", account.getSchedule());
                            map.put("SchemeBonusScale", account.getSchemeBonusScale());
                            map.put("SchemeID", account.getSchemeID());
                            map.put("SchemeNumber", account.getSchemeNumber());
                            map.put("SchemeWinMoney", account.getSchemeWinMoney());
                            map.put("SecrecyLevel", account.getSecrecyLevel());
                            map.put("IsOpened", account.getIsOpened());
                            map.put("Share", account.getShare());
                            map.put("WinMoneyNoWithTax",
                                    account.getWinMoneyNoWithTax());
                            map.put("WinLotteryNumber",
                                    account.getWinLotteryNumber());
                            map.put("IsuseID", account.getIsuseID());
                            map.put("IsuseName", account.getIsuseName());
                            fetched.add(map);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including a missing "GetAccountBuyResult" key, makes getJSONArray
                // throw. It is reported as -1, the page is restored and partial rows are dropped,
                // so the footer stays available to request the same page again.
                GetCount = -1;
                page = startPage;
                fetched.clear();
                e.printStackTrace();
                new WrietSystemLog().WriteLog("britenex.Lottery",
                        "lotteryresult_myTask:" + e.getMessage());
            }
            return GetCount;
        }

        @Override
        protected void onPostExecute(Integer result) // 后台计算发挥给的值
        {
            // After GetReturnData cleared mlist, this fills it with the first page. After a footer
            // tap, it appends the next page behind the rows already shown.
            mlist.addAll(fetched);
            // This is the dialog created by GetReturnData; on a footer load it has already been
            // cancelled once.
            dialog.cancel();
            // The list is hidden only when a successful response had no rows and nothing is
            // loaded. A failure (-1) keeps it visible so the footer can be tapped to retry.
            if (result == 0 && mlist.isEmpty()) {
                listview.setVisibility(View.GONE);
            } else
                listview.setVisibility(View.VISIBLE);
            // 0 to 14 rows marks the last page, so the footer is detached. For example, 7 rows
            // after a full page of 15 remove it and set FootIsShow false.
            if (result >= 0 && result < CHECK_COUNT) {
                if (FootIsShow) {
                    listview.removeFooterView(linearlayout);
                    FootIsShow = false;
                }
                if (mlist.size() < CHECK_COUNT && mlist.size() > 0) {
                    listview.setFooterDividersEnabled(true);
                }
            } else {
                // A full page or a failure keeps the footer attached and visible, for loading the
                // next page or retrying the same one.
                if (!FootIsShow) {
                    listview.addFooterView(linearlayout);
                    FootIsShow = true;
                }
                linearlayout.setVisibility(View.VISIBLE);
            }

            // Footer loads restore the footer text and refresh the current adapter. A fresh load
            // replaces the adapter with a new one over mlist.
            if (flag == 1) {
                foot_progress.setVisibility(View.GONE);
                foot_txt.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                adapter = new hm_lotteryResult_listAdapter(
                        hm_LotteryResult.this, mlist);
                listview.setAdapter(adapter);
            }
        }
    }

    private void GetReturnData() {
        // 清空集合
        mlist.clear();

        // 加载对话框
        dialog = new ProgressDialog(this);
        // The dialog is shown before the task starts, so onPostExecute always has one to cancel.
        dialog.setMessage("正在加载数据,请稍后......");
        dialog.show();

        this.page = 1;
        new MyTask().execute(0);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns to hm_listnumber with the selected lottery id, finishes this screen and
        // reports the key as handled. Other keys get the default handling.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, hm_listnumber.class);
            intent.putExtra("SelectlotteryId", SelectlotteryId);
            finish();
            startActivity(intent);
        } else
            flag = super.onKeyDown(keyCode, event);
        return flag;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Login is checked again on each return to this screen, as in onCreate.
        CheckLogin.check(new WeakReference<>(this),
                new WeakReference<Class<?>>(login.class),
                "合买查询");

        MyApplication.getInstance().addActivity(this);
        // Without the footer no further page can be requested, so the list is loaded again.
        if (!FootIsShow && T_Users.get_id() > 0) {
            GetReturnData();
            // Refreshes at once with the cleared list; the new rows appear when MyTask finishes.
            adapter.notifyDataSetChanged();
        }
    }

}
