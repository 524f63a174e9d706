/*
 * Shows a list of lottery draw results. On create it runs a login check, binds five parallel lists
 * to a list adapter and, when the network is up, shows a progress dialog and starts MyTask, which
 * posts "GetOpenLottery" off the UI thread. MyTask's onPostExecute closes the dialog and hands the
 * returned array to InitAdapterData, which appends the two fixed rows and one row per known server
 * lottery ID; it then refreshes the adapter. A tap on a row opens a detail screen for that row's
 * ID, and a tap on the network banner retries the load after an offline start.
 */
package britenex.DrawNotice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import britenex.Adapter.notice_mainListViewAdapter;
import britenex.Server.JsonDataGetApi;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notice_main extends Activity {
    /**
     * The five lists are parallel: index i in each holds one row's numbers, name, ID, title and
     * logo. Every append must touch all five, or rows shift against each other. The adapter is
     * given these lists in InitUI and again in onPostExecute.
     */
    private List<String> number = new ArrayList<String>();
    private List<String> Name = new ArrayList<String>();
    private List<Integer> Lotteryid = new ArrayList<Integer>();
    private List<String> title = new ArrayList<String>();
    private List<Integer> logo = new ArrayList<Integer>();
    private notice_mainListViewAdapter listAdapter;
    /**
     * Created anew in each InitData call and cancelled in onPostExecute.
     */
    private ProgressDialog dialog = null;
    private ListView list;
    private LinearLayout layout_network;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before InitUI, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.notice_main);
        // The same check is repeated in onRestart, so it runs each time the screen comes back, not
        // only at creation.
        CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<>(login.class), "开奖公告");
        MyApplication.getInstance().addActivity(this);

        Menu.InitMenu(this, "DrawNotice");
        // InitUI has to run before InitListener, which attaches handlers to list and
        // layout_network.
        InitUI();
        InitListener();
        // When offline, no task starts and the lists stay empty; the banner stays visible so a tap
        // can retry.
        if (AutoUpdate.isNetworkAvailable(this)) {// 判断网络是否可用
            InitData();
            layout_network.setVisibility(View.GONE);
        } else {
            layout_network.setVisibility(View.VISIBLE);
            AutoUpdate.showNetWorkDialog(this);
        }
    }

    private void InitUI() {
        layout_network = (LinearLayout) findViewById(R.id.notice_main_layout_network);
        listAdapter = new notice_mainListViewAdapter(this, number, Name, title, logo, Lotteryid);
        list = (ListView) this.findViewById(R.id.notice_main_list_mian);
        list.setAdapter(listAdapter);
    }

    private void InitListener() {
        // The clicked position indexes Lotteryid directly, so the order of appends in
        // InitAdapterData decides which ID each row sends; after a load, indexes 0 and 1 hold 72
        // and 73.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 竞彩足球(72)和竞彩篮球(73)使用单独的页面
                if (Lotteryid.get(position) == 73 || Lotteryid.get(position) == 72) {
                    Log.i("itemClick", Lotteryid.get(position) + "");
                    Intent mainintent4 = new Intent(Notice_main.this, Notice_jcClassify.class);
                    Bundle mainBundle4 = new Bundle();
                    mainBundle4.putInt("LotteryID", Lotteryid.get(position));
                    mainintent4.putExtras(mainBundle4);
                    startActivity(mainintent4);
                } else {
                    Log.i("itemClick", Lotteryid.get(position) + "");
                    // Every other ID goes to Notice_classify with the same "LotteryID" int extra.
                    Intent intent = new Intent(Notice_main.this, Notice_classify.class);// 跳转
                    Bundle bundle = new Bundle();
                    bundle.putInt("LotteryID", Lotteryid.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }

        });
        // The banner is the retry control: once the network is back it loads and hides itself, and
        // a view that is GONE receives no clicks, so it cannot start a second load.
        layout_network.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AutoUpdate.isNetworkAvailable(Notice_main.this)) {// 判断网络是否可用
                    InitData();
                    layout_network.setVisibility(View.GONE);
                } else {
                    layout_network.setVisibility(View.VISIBLE);
                    AutoUpdate.showNetWorkDialog(Notice_main.this);
                }
            }
        });
    }

    /**
     * The dialog is shown before the task starts and is closed only in onPostExecute, so it covers
     * the whole request.
     */
    private void InitData() {
        dialog = new ProgressDialog(Notice_main.this);
        dialog.setMessage("正在加載，请稍后......");
        dialog.show();
        // The "" argument reaches doInBackground as params, but the task does not read it.
        new MyTask().execute("");
    }

    /**
     * Runs on the UI thread from MyTask's onPostExecute. It always appends the two fixed entries first (IDs 72
     * and 73, the ones the click handler sends to Notice_jcClassify), then one row per server
     * item. Nothing here clears the lists, so each call appends after the rows already there.
     */
    private void InitAdapterData(JSONArray jsonobj) {
        Lotteryid.add(72);
        title.add("竞彩足球");
        logo.add(R.drawable.logo_jczq);
        Name.add("竞彩足球");
        number.add("竞彩足球");
        Lotteryid.add(73);
        title.add("竞彩篮球");
        logo.add(R.drawable.logo_jclq);
        Name.add("竞彩篮球");
        number.add("竞彩篮球");

        for (int i = 0; i < jsonobj.length(); i++) {
            try {
                // All three values are read before any list is touched, so a missing key or a
                // non-numeric ID throws here and the item is dropped without leaving a partial
                // row.
                JSONObject aobj = jsonobj.getJSONObject(i);
                String num = InitNumber(aobj.getString("WinLotteryNumber"));
                String name = aobj.getString("Name");
                int lid = aobj.getInt("LotteryID");
                // Initarray appends a title and logo only for IDs its switch knows. The size
                // comparison detects that, and only then are number, name and ID appended, which
                // keeps the five lists the same length. Example: an item with LotteryID 5 adds a
                // row, while an ID with no case, such as 1, adds nothing and the item is skipped.
                int before = title.size();
                Initarray(lid, i);
                if (title.size() > before) {
                    number.add(num);
                    Name.add(name);
                    Lotteryid.add(lid);
                }
            } catch (JSONException e) {
                // A bad item is logged and the loop moves on to the next index instead of
                // abandoning the whole array.
                e.printStackTrace();
                new WrietSystemLog().WriteLog(
                        "britenex.DrawNotice",
                        "notice_main_InitAdapterData" + e.getMessage());
            }
        }
    }

    // 号码中没有空格时，在每个字符之间插入空格
    private String InitNumber(String Number) {
        StringBuilder builder = new StringBuilder();

        // The test uses the trimmed text, but the spacing is applied to the original. "12345"
        // becomes "1 2 3 4 5", with the final trim dropping the trailing space the loop leaves.
        // "01 02 03" already contains a space and is returned unchanged.
        if (!Number.trim().contains(" ")) {
            for (int i = 0; i < Number.length(); i++)
                builder.append(Number.charAt(i) + " ");
            Number = builder.toString().trim();
        }
        return Number;
    }

    private void Initarray(int Lotteryid, int position) {
        // Each case appends exactly one title and one logo, which InitAdapterData relies on; an ID
        // with no case appends nothing. Several IDs share a logo resource, so only their titles
        // differ.
        switch (Lotteryid) {
            case 84:
                title.add("吉林快3");
                logo.add(R.drawable.logo_k3);
                break;
            case 85:
                title.add("安徽快3");
                logo.add(R.drawable.logo_k3);
                break;
            case 86:
                title.add("江苏快3");
                logo.add(R.drawable.logo_k3);
                break;
            case 89:
                title.add("淘宝快3");
                logo.add(R.drawable.logo_k3);
                break;
            case 90:
                title.add("湖北快3");
                logo.add(R.drawable.logo_k3);
                break;
            case 63:
                title.add("排列3");
                logo.add(R.drawable.logo_pl3);
                break;
            case 64:
                title.add("排列5");
                logo.add(R.drawable.logo_pl5);
                break;
            case 28:
                title.add("重庆时时彩");
                logo.add(R.drawable.logo_ssc);
                break;
            case 61:
                title.add("江西时时彩");
                logo.add(R.drawable.logo_ssc);
                break;
            case 6:
                title.add("福彩3D");
                logo.add(R.drawable.logo_3d);
                break;
            case 3:
                title.add("七星彩");
                logo.add(R.drawable.logo_qxc);
                break;
            case 70:
                title.add("11选5(新)");
                logo.add(R.drawable.logo_11x5);
                break;
            case 62:
                title.add("11选5(老)");
                logo.add(R.drawable.logo_11ydj);
                break;
            case 78:
                title.add("广东11选5");
                logo.add(R.drawable.logo_11ydj);
                break;
            case 87:
                title.add("上海11选5");
                logo.add(R.drawable.logo_sh11x5);
                break;
            case 2:
                title.add("4场进球");
                logo.add(R.drawable.logo_4cjq);
                break;
            case 15:
                title.add("6场半全");
                logo.add(R.drawable.logo_6cbq);
                break;
            case 9:
                title.add("22选5");
                logo.add(R.drawable.logo_22x5);
                break;
            case 5:
                title.add("双色球");
                logo.add(R.drawable.logo_ssq);
                break;
            case 13:
                title.add("七乐彩");
                logo.add(R.drawable.logo_qlc);
                break;
            case 39:
                title.add("超级大乐透");
                logo.add(R.drawable.logo_dlt);
                break;
            case 74:
                title.add("足彩胜负");
                logo.add(R.drawable.logo_zcsf);
                break;
            case 75:
                title.add("任选九场");
                logo.add(R.drawable.logo_rx9c);
                break;
        }
    }

    @Override
    public void onRestart() {
        // Unlike onCreate, this only warns when offline and does not reload the list.
        super.onRestart();
        CheckLogin.check(new WeakReference<Activity>(this), new WeakReference<>(login.class), "开奖公告");
        MyApplication.getInstance().addActivity(this);
        if (!AutoUpdate.isNetworkAvailable(this)) {// 判断网络是否可用
            AutoUpdate.showNetWorkDialog(this);
        }
    }

    class MyTask extends AsyncTask<String, Integer, Integer> {

        /**
         * flag ends as 1 when the result had content, 0 when it was null or empty, and -1 when any
         * exception was thrown.
         */
        private Integer flag = 0;
        /**
         * Set only on success; onPostExecute checks whether it is non-null to decide whether to
         * fill the lists.
         */
        private JSONArray data = null;

        @Override
        protected Integer doInBackground(String... params) {
            try {
                JSONObject result = null;
                result = (new JsonDataGetApi()).getPostObject("GetOpenLottery",
                        null);
                Log.i("test2", "obj:" + result);
                // A non-empty object without a "GetOpenLotteryResult" array makes getJSONArray
                // throw JSONException, which lands in the catch and gives -1.
                if (result != null && result.length() > 0) {
                    JSONArray jsonobj = result
                            .getJSONArray("GetOpenLotteryResult");
                    data = jsonobj;
                    flag = 1;
                } else {
                    flag = 0;
                }
            } catch (Exception e) {
                flag = -1;
                e.printStackTrace();
                new WrietSystemLog().WriteLog("britenex.DrawNotice",
                        "notice_main_mytask" + e.getMessage());
            } finally {
                // Returning from finally makes flag the result on every path, and it also discards
                // any throwable that escaped the catch.
                return flag;
            }
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Runs on the UI thread, so the dialog, the lists and the adapter can be touched here.
            dialog.cancel();
            if (data != null) {
                InitAdapterData(data);
            }
            // With 0 or -1, data stays null, so InitAdapterData is skipped and not even the two
            // fixed rows are added; the user sees only this toast.
            if (result <= 0) {
                Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", 1000)
                        .show();
            }
            // The refresh runs on every outcome and passes the same list objects the adapter was
            // built with.
            listAdapter.ListDataSetChanged(number, Name, title, logo, Lotteryid);

        }
    }

}
