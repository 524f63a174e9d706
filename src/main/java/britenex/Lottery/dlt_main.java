/*
 * Number-picking screen for the lottery with ID 39: the user marks red and blue balls on two
 * grids, and the screen shows a bet count and total money from dlt_dismountTicket. Each ball
 * view's Integer tag holds its state: 0 is unmarked, 1 is a chosen red, 2 is a red marked 胆, and 3
 * is a chosen blue. Every tap, random pick or shake rebuilds the RedNumber/BlueNumber strings and
 * counters and refreshes the totals. Issue data comes from the launching intent, or from
 * GetInfoIssueTask when the time check says so. Confirm sends everything to dlt_listNumber. The
 * shake listener is registered in onResume and removed in onPause.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.dlt_BlueGridViewAdapter;
import britenex.Adapter.dlt_RedGridViewAdapter;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Parlay.dlt_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.PopupWindowOpenNumber;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.myClass.RandomNumber;
import britenex.myClass.SensorHelp;
import britenex.myClass.VibrateHelp;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class dlt_main extends Activity {
    private TextView Txt_Confirm;
    private TextView Txt_BlueRandom;
    private TextView Txt_RedRandom;
    private TextView Txt_BlueCount;
    private TextView Txt_RedCount;
    private TextView Txt_issue;
    private TextView Txt_Timer;
    private TextView txt_lotteryResult;
    private TextView txt_upissue;
    private dlt_RedGridViewAdapter RedAdapter;
    private dlt_BlueGridViewAdapter BlueAdapter;
    private GridView redGrid;
    private GridView blueGrid;
    private ImageView img_refresh;
    private Animation anim = null;
    /**
     * RedSumCount counts every marked red (tag 1 or 2), DanCount counts those with tag 2, and
     * RedCount is RedSumCount minus DanCount. For example, 7 marked reds with 2 of them 胆 give
     * RedCount 5.
     */
    private int RedCount = 0;
    private int BlueCount = 0;
    private int DanCount = 0;
    private int RedSumCount = 0;
    private Dialog Reddialog;
    private Dialog Bluedialog;
    private TextView txt_CheckResult;
    private TextView txt_InvestNum;
    private TextView txt_TotalMoney;
    private LinearLayout layout_main;
    private LinearLayout layout_menu;
    /**
     * Read from the intent; when true, leaving with Back goes to dlt_listNumber with the issue
     * data instead of to mainActivity.
     */
    private boolean SelectFlag = false;
    /**
     * Replaced as a whole by GetInfoIssueTask, and set to whatever Gson returns, so later readers
     * check it for null.
     */
    private IsusesInfo isueseinfo = new IsusesInfo();
    private CheckTime checkLottery = new CheckTime();
    private dlt_dismountTicket DismountTicket = new dlt_dismountTicket();
    /**
     * Starts true and is only ever set to false, so touches away from the bottom edge hide the
     * menu only after it has been shown once.
     */
    private Boolean Hide = true;;
    private AlphaAnimation alpha = null;;
    /**
     * Display height in pixels, filled by GetScreen and compared with raw touch Y in the
     * bottom-menu touch listener.
     */
    private int screenHeight = 0;
    /**
     * Comma-terminated entries of the form "NN|T," where NN is the zero-padded ball number and T
     * its tag. For example, red 3 chosen and red 12 marked 胆 give "03|1,12|2,".
     */
    private String RedNumber = "";
    private String BlueNumber = "";
    private String result = "";


    private SensorHelp sensorHelper = null;  //晃动监听类
    SensorEventListener shakeListener = null;  //摇一摇的监听事件
    /**
     * Counts qualifying shake readings; every second one triggers a random pick and resets it to
     * 0.
     */
    private int zlFlag = 0; //震动计数
    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views must be found in InitUI before InitLister attaches listeners and before
        // CheckLotteryTime writes issue text. registerzlgy also runs from onResume, but its null
        // check stops a second registration.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dlt_main);
        MyApplication.getInstance().addActivity(this);
        CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"大乐透");
        Menu.InitMenu(this, "Lottery");
        InitUI();
        GetScreen();
        InitLister();
        // Without a network, no issue data is loaded and the issue views keep their layout text.
        if(AutoUpdate.isNetworkAvailable(this)){
            CheckLotteryTime();
        }
        registerzlgy();
    }

    private void InitUI()
    {
        img_refresh = (ImageView) findViewById(R.id.dlt_main_img_refresh);
        txt_lotteryResult = (TextView) findViewById(R.id.dlt_txt_lotteryResult);
        txt_upissue = (TextView) findViewById(R.id.dlt_txt_upIssue);
        redGrid = (GridView) findViewById(R.id.dlt_Gridview_red);
        blueGrid = (GridView) findViewById(R.id.dlt_main_GridView_blue);
        Txt_Timer =(TextView) findViewById(R.id.dlt_main_Txt_Timer);
        Txt_issue =(TextView) findViewById(R.id.dlt_main_txt_issue);
        Txt_RedCount = (TextView) findViewById(R.id.dlt_main_txt_selectRedNumberCount);
        Txt_BlueCount = (TextView) findViewById(R.id.dlt_main_txt_selectBlueNumberCount);
        txt_InvestNum = (TextView) findViewById(R.id.dlt_main_InvestNum);
        txt_TotalMoney = (TextView) findViewById(R.id.dlt_main_CountMoney);
        Txt_RedRandom = (TextView) findViewById(R.id.dlt_main_btn_redrandom);
        Txt_BlueRandom = (TextView) findViewById(R.id.dlt_main_btn_bluerandom);
        Txt_Confirm = (TextView) findViewById(R.id.dlt_main_txt_mainConfirm);
        layout_main = (LinearLayout) findViewById(R.id.dlt_main_layout);
        layout_menu = (LinearLayout) findViewById(R.id.dlt_main_menu);
        txt_CheckResult = (TextView) findViewById(R.id.dlt_main_txt_CheckResult);
        InitGridView();

    }

    private void InitGridView()
    {
        RedAdapter = new dlt_RedGridViewAdapter(this);
        BlueAdapter = new dlt_BlueGridViewAdapter(this);
        redGrid.setAdapter(RedAdapter);
        blueGrid.setAdapter(BlueAdapter);
        redGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        blueGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

    }

    /**
     * When CheckLotterTime returns true for the intent's end time, it shows the issue-end dialog
     * (only if an end time was passed) and fetches fresh issue data for lottery 39. Otherwise it
     * copies every issue extra into the views and into isueseinfo so Confirm and Back can pass
     * them on. Both branches read SelectFlag.
     */
    private void CheckLotteryTime()
    {
        Intent intent = getIntent();
        String endtime = intent.getStringExtra("EndTime");
        if (checkLottery.CheckLotterTime(endtime))
        {
            if (endtime != null)
            {
                new CustomDialog().issueEndDialog(this, intent.getStringExtra("LastIsuseName"));
            }
            new GetInfoIssueTask().execute(39);
            SelectFlag = intent.getBooleanExtra("SelectFlag", false);
        }
        else
        {
            Txt_issue.setText(intent.getStringExtra("Name"));
            // substring(5) drops the first five characters of the end time, so the extra must be
            // at least five characters long.
            Txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
            txt_upissue.setText(intent.getStringExtra("LastIsuseName"));
            txt_lotteryResult.setText(intent.getStringExtra("WinLotteryNumber"));
            isueseinfo.ChasesCount = intent.getStringExtra("ChasesCount");
            isueseinfo.EndTime = intent.getStringExtra("EndTime");
            isueseinfo.ID = intent.getIntExtra("ID", -1);
            isueseinfo.LastIsuseName = intent.getStringExtra("LastIsuseName");
            isueseinfo.Name = intent.getStringExtra("Name");
            isueseinfo.StartTime = intent.getStringExtra("StartTime");
            isueseinfo.WinLotteryNumber = intent.getStringExtra("WinLotteryNumber");
            SelectFlag = intent.getBooleanExtra("SelectFlag", false);
        }
    }


    private void InitLister()
    {
        // The refresh icon spins and is disabled while the fetch runs, which blocks overlapping
        // tasks. The fields show placeholders until onPostExecute, which re-enables the icon on
        // both success and failure.
        img_refresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                anim = AnimationUtils.loadAnimation(dlt_main.this, R.anim.refresh_rotate);
                img_refresh.startAnimation(anim);
                img_refresh.setEnabled(false);
                Txt_issue.setText("----");
                txt_lotteryResult.setText("00 00 00 00 00 + 00 00");
                Txt_Timer.setText("----");
                txt_upissue.setText("----");
                new GetInfoIssueTask().execute(39);
            }
        });

        redGrid.setOnItemClickListener(new dlt_RedSelectItemClick());
        blueGrid.setOnItemClickListener(new dlt_BlueSelectItemClick());
        Txt_RedRandom.setOnClickListener(new dlt_RandomItemClick());
        Txt_BlueRandom.setOnClickListener(new dlt_RandomItemClick());
        Txt_Confirm.setOnClickListener(new dlt_ConfirmClick());
        // A touch within 60 px of the screen bottom fades the menu in. For example, with
        // screenHeight 800 a touch at rawY 750 gives 50, which is at most 60, so the menu shows.
        // Returning false lets the touch continue to other handlers.
        layout_main.setOnTouchListener( new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if( (screenHeight - event.getRawY()) <= 60 )
                {
                    //自定义一个动画
                    alpha = new AlphaAnimation(0.5f,1.0f);
                    alpha.setDuration(1000);
                    layout_menu.startAnimation(alpha);
                    Hide = false;
                    layout_menu.setVisibility(View.VISIBLE);
                }
                else
                {
                    if(!Hide)
                    {
                        layout_menu.setVisibility(View.GONE);
                    }
                }
                return false;
            }
        });

        txt_CheckResult.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The second button opens dlt_listNumber with request code 0. The first opens the
                // notice screen with LotteryID 39.
                new PopupWindowOpenNumber(dlt_main.this).InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick() {

                    @Override
                    public void SecondBtnClick() {
                        Intent intent = new Intent(dlt_main.this,dlt_listNumber.class);

                        startActivityForResult(intent,0);

                    }

                    @Override
                    public void FirstBtnClick() {
                        Intent intent = new Intent(dlt_main.this,Notice_classify.class);
                        Bundle bn = new Bundle();
                        bn.putInt("LotteryID", 39);
                        intent.putExtras(bn);
                        startActivity(intent);

                    }
                }, txt_CheckResult);
            }
        });
    }

    /**
     * Reads the default display height once, so the 60 px bottom zone is measured against the
     * height at creation time.
     */
    private void GetScreen()
    {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        screenHeight = display.getHeight();
    }

    /**
     * Rebuilds RedNumber from scratch by reading every cell's tag, where position i is ball i+1,
     * zero-padded below 10. getChildAt only returns laid-out children, so every cell must be on
     * screen and carry an Integer tag for this loop to work.
     */
    private void InitRedSelectNumber(AdapterView<?> parent)
    {
        RedNumber = "";
        for(int i = 0; i < parent.getCount(); i++)
        {
            TextView textview = (TextView)parent.getChildAt(i).findViewById(R.id.Init_ball);
            int j = i + 1;
            if((Integer)textview.getTag() == 1)
            {
                RedNumber = RedNumber + (j >= 10 ? j : ("0" + j)) + "|1,";
            }
            else
            {
                if((Integer)textview.getTag() == 2)
                {
                    RedNumber = RedNumber + (j >= 10 ? j : ("0" + j)) + "|2,";
                }
            }
        }
    }

    /**
     * Same rebuild for blue. Only tag 3 counts, and each selected ball is written with "|3".
     */
    private void InitBlueSelectNumber(AdapterView<?> parent)
    {
        BlueNumber = "";
        for(int i = 0; i < parent.getCount();i++)
        {
            TextView textview = (TextView)parent.getChildAt(i).findViewById(R.id.Init_ball);
            int j = i + 1;
            if ((Integer)textview.getTag() == 3)
            {
                BlueNumber = BlueNumber + (j >= 10 ? j : ("0" + j)) + "|3,";
            }
        }
    }

    /**
     * Offers red counts 05 to 21, which is 17 items. BindRedRandomListener maps item position p to
     * count p+5, so position 0 picks 5 reds.
     */
    public SimpleAdapter Red_Random_SimpleAdapter()
    {
        ArrayList<HashMap<String,Object>> lstImageItem = new	ArrayList<HashMap<String,Object>>();
        for(int i = 5; i < 22; i++)
        {
            HashMap<String, Object> map	= new HashMap<String,Object>();
            map.put("ItemText", (i >= 10 ? i + "" : "0" + i));
            lstImageItem.add(map);
        }
        SimpleAdapter saImageItems	= new SimpleAdapter(this, lstImageItem, R.layout.dlt_redrandomitem,new String[]
                { "ItemText" }, new int[]{R.id.dlt_redrandomitem_txt_Redrandomitem});
        return saImageItems;
    }

    /**
     * Offers blue counts 02 to 12, which is 11 items. Position p maps to count p+2.
     */
    public SimpleAdapter Blue_Random_SimpleAdapter()
    {
        ArrayList<HashMap<String,Object>> lstItem = new ArrayList<HashMap<String,Object>>();
        for(int i = 2; i <= 12; i++)
        {
            HashMap<String, Object> map = new HashMap<String,Object>();
            map.put("ItemText", (i >= 10 ? i + "" : "0" + i));
            lstItem.add(map);
        }
        SimpleAdapter Items = new SimpleAdapter(this, lstItem,R.layout.dlt_bluerandomitem,new String[]{"ItemText"},new int[]{R.id.dlt_bluerandomitem_txt_Bluerandomitem});
        return Items;
    }

    /**
     * Takes count values from RandomNumber.GetRandomNumber1(35, count) and treats each as a
     * zero-based index, so 0 becomes ball "01" and 9 becomes "10". Every random red is written
     * with tag 1, so DanCount is reset to 0 and RedSumCount equals count. Setting the adapter
     * again makes the grid rebuild its cells from RedAdapter.RandomNumber. BlueCount is untouched,
     * so totals combine the new reds with the current blues.
     */
    private void Red_RandomSelectNumber(int count)
    {
        RedNumber = "";
        this.RedAdapter.RandomNumber = new int[count];
        this.RedAdapter.RandomNumber = RandomNumber.GetRandomNumber1(35,count);
        for(int i = 0; i < count; i++)
        {
            int tmp = this.RedAdapter.RandomNumber[i] + 1;
            RedNumber = RedNumber + (tmp >= 10 ? tmp : ("0" + tmp)) + "|1,";
        }
        this.RedCount = count;
        this.DanCount = 0;
        this.RedSumCount = count;
        redGrid.setAdapter(RedAdapter);
        Txt_RedCount.setText(RedSumCount+"");
        txt_InvestNum.setText(DismountTicket.GetLotteryInvestNum(RedCount, BlueCount, DanCount)+"");
        txt_TotalMoney.setText(DismountTicket.GetTotalMoney() + "");
    }

    /**
     * Blue counterpart using a range of 12. It changes only BlueCount and BlueNumber, so red
     * counts and 胆 marks keep their values in the totals.
     */
    private void Blue_RandomSelectNumber(int count)
    {
        BlueNumber ="";
        this.BlueAdapter.RandomNumber = new int[count];
        this.BlueAdapter.RandomNumber = RandomNumber.GetRandomNumber1(12,count);
        for(int i = 0; i < count; i++)
        {
            int tmp = this.BlueAdapter.RandomNumber[i] + 1;
            BlueNumber = BlueNumber + (tmp >= 10 ? tmp : ("0" + tmp) ) + "|3,";
        }
        this.BlueCount = count;
        blueGrid.setAdapter(BlueAdapter);
        Txt_BlueCount.setText(BlueCount + "");
        txt_InvestNum.setText(DismountTicket.GetLotteryInvestNum(RedCount, BlueCount, DanCount) + "");
        txt_TotalMoney.setText(DismountTicket.GetTotalMoney() + "");
    }

    /**
     * A fresh dialog and grid are built on every tap. Reddialog is assigned before show, so the
     * item click can dismiss it after choosing count position+5.
     */
    private void BindRedRandomListener()
    {
        View redView = this.getLayoutInflater().inflate(R.layout.dlt_redrandom, null);
        final GridView gridView = (GridView)redView.findViewById(R.id.dlt_redRandom_GridView_RedRandom);
        SimpleAdapter adapter = Red_Random_SimpleAdapter();
        gridView.setAdapter(adapter);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Red_RandomSelectNumber(position + 5);
                Reddialog.dismiss();
            }
        });
        this.Reddialog = new Dialog(this,R.style.MyDialog);
        Reddialog.setContentView(redView);
        Reddialog.show();
        Reddialog.setCancelable(true);
        Reddialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Same as the red picker with count position+2. Dismissal goes through the Bluedialog field
     * set just below.
     */
    private void BindBlueRandomListener()
    {
        View blueView = this.getLayoutInflater().inflate(R.layout.dlt_bluerandom, null);
        GridView gridview = (GridView)blueView.findViewById(R.id.dlt_bluerandom_GridView_BlueRandom);
        SimpleAdapter adapter = Blue_Random_SimpleAdapter();
        gridview.setAdapter(adapter);
        gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Blue_RandomSelectNumber(position + 2);
                Bluedialog.dismiss();
            }
        });

        this.Bluedialog = new Dialog(this,R.style.MyDialog);
        Bluedialog.setContentView(blueView);
        Bluedialog.show();
        Bluedialog.setCancelable(true);
        Bluedialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds the ticket string from the red and blue entries plus the three counts, and bundles it
     * with the totals, counts and current issue data for dlt_listNumber.
     */
    class dlt_ConfirmClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            result = DismountTicket.FormatSelectNumber(RedNumber + BlueNumber, RedCount, BlueCount,DanCount);
            if (result != "") {
                Intent intent = new Intent(dlt_main.this, dlt_listNumber.class);
                Bundle bundle = new Bundle();
                bundle.putString("InvestNum", txt_InvestNum.getText() + "");
                bundle.putString("TotalMoney", txt_TotalMoney.getText() + "");
                bundle.putString("result", result);
                bundle.putInt("RedCount", RedCount);
                bundle.putInt("BlueCount", BlueCount);
                bundle.putInt("DanCount", DanCount);
                if (isueseinfo != null) {
                    bundle.putString("ChasesCount", isueseinfo.ChasesCount);
                    bundle.putString("EndTime", isueseinfo.EndTime);
                    bundle.putInt("ID", isueseinfo.ID);
                    bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
                    bundle.putString("Name", isueseinfo.Name);
                    bundle.putString("StartTime", isueseinfo.StartTime);
                    bundle.putString("WinLotteryNumber", isueseinfo.WinLotteryNumber);
                    intent.putExtras(bundle);
                }
                intent.putExtras(bundle);
                txt_TotalMoney.setTag(txt_TotalMoney.getText());
                // The total text must parse as an integer. At 20000 or more the user stays here
                // with a toast. Below that this screen finishes and the list screen starts.
                if (Integer.parseInt(txt_TotalMoney.getText() + "") >= 20000) {
                    Toast.makeText(dlt_main.this, "投注金额不能超过2万", 1000).show();
                } else {
                    finish();
                    startActivity(intent);
                }
            }
            else if(RedCount < 5)
            {
                Toast.makeText(dlt_main.this, "红球至少选择5个", 1000).show();
            }
            else if(BlueCount < 2)
            {
                Toast.makeText(dlt_main.this, "蓝球至少选择2个", 1000).show();
            }
        }
    }

    /**
     * One listener serves both random buttons and tells them apart by view id. Any other id is
     * ignored.
     */
    class dlt_RandomItemClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            int id = v.getId();
            if(id == R.id.dlt_main_btn_redrandom)
            {
                BindRedRandomListener();
            }
            else
            {
                if(id == R.id.dlt_main_btn_bluerandom)
                {
                    BindBlueRandomListener();
                }
            }
        }
    }

    /**
     * Each tap moves a red through 0 → 1 → 2 → 0. Marking is refused at 21 marked reds, and a 胆
     * mark is refused at 4. Tapping a tag-1 ball never clears it directly: it becomes 胆 or stays 1
     * with a toast. Clearing from tag 2 restores the zero-padded number text and lowers both
     * counters.
     */
    class dlt_RedSelectItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v,int position, long id)
        {
            TextView textview = (TextView)parent.getChildAt(position).findViewById(R.id.Init_ball);
            VibrateHelp.Vibrate(dlt_main.this,0,50);
            if((Integer)textview.getTag() == 0)
            {
                if(RedSumCount < 21)
                {
                    textview.setBackgroundResource(R.drawable.red);
                    textview.setTag(1);
                    textview.setTextColor(Color.rgb(255, 255, 255));
                    RedSumCount++;
                }
                else
                {
                    Toast.makeText(dlt_main.this, "红球不能超过21个", 1000).show();
                }
            }
            else
            {
                if((Integer)textview.getTag() == 1)
                {
                    if (DanCount < 4)
                    {
                        textview.setBackgroundResource(R.drawable.red);
                        textview.setTag(2);
                        textview.setText("胆");
                        DanCount++;
                    }
                    else
                    {
                        Toast.makeText(dlt_main.this, "胆球不能超过4个",1000).show();
                    }
                }
                else
                {
                    if ((Integer)textview.getTag() == 2)
                    {
                        textview.setBackgroundResource(R.drawable.hui);
                        textview.setText(((position + 1) >= 10 ? (position + 1) + "" : "0" + (position + 1)));
                        textview.setTag(0);
                        textview.setTextColor(Color.rgb(0, 0, 0));
                        DanCount--;
                        RedSumCount--;
                    }
                }
            }
            // Recomputes RedCount. For example, 6 marked reds with 1 胆 give 5. It then rebuilds
            // RedNumber from the grid and refreshes the totals.
            if (RedSumCount <= 21)
            {
                RedCount = RedSumCount - DanCount;
                Txt_RedCount.setText(RedSumCount + "");
                InitRedSelectNumber(parent);
                txt_InvestNum.setText(DismountTicket.GetLotteryInvestNum(RedCount,BlueCount,DanCount)+"");
                txt_TotalMoney.setText(DismountTicket.GetTotalMoney() + "");
            }
        }
    }

    /**
     * Blue balls have no upper limit. A null or 0 tag becomes 3, and a 3 goes back to 0. The blue
     * background is set first and replaced with the grey one only when clearing.
     */
    class dlt_BlueSelectItemClick implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,	long id)
        {
            TextView textview = (TextView)parent.getChildAt(position).findViewById(R.id.Init_ball);
            VibrateHelp.Vibrate(dlt_main.this,0,50);
            textview.setBackgroundResource(R.drawable.blue);
            if((textview.getTag() == null || (Integer)textview.getTag() == 0))
            {
                textview.setTag(3);
                textview.setTextColor(Color.rgb(255, 255, 255));
                BlueCount++;
            }
            else
            {
                if((Integer)textview.getTag() == 3)
                {
                    textview.setTag(0);
                    textview.setBackgroundResource(R.drawable.hui);
                    textview.setTextColor(Color.rgb(0, 0, 0));
                    BlueCount--;
                }
            }
            Txt_BlueCount.setText(BlueCount+"");
            InitBlueSelectNumber(parent);
            txt_InvestNum.setText(DismountTicket.GetLotteryInvestNum(RedCount,BlueCount,DanCount)+"");
            txt_TotalMoney.setText(DismountTicket.GetTotalMoney()+"");
        }
    }
    /**
     * Posts LotteryID to GetIsusesInfo, unwraps GetIsusesInfoResult and parses it with Gson into a
     * new isueseinfo. It returns true only for a non-null object. Any exception is logged and
     * gives false.
     */
    class GetInfoIssueTask extends AsyncTask<Integer, Integer,Boolean>
    {
        @Override
        protected Boolean doInBackground(Integer... params) {
            Boolean b = false;
            try
            {
                JSONObject param = new JSONObject();
                JsonDataGetApi api = new JsonDataGetApi();
                param.put("LotteryID",params[0]);
                JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
                if(jboj != null)
                {
                    jboj = jboj.getJSONObject("GetIsusesInfoResult");
                    Gson gson = GsonApi.GetGSon();
                    isueseinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
                    b = isueseinfo != null ? true : false;
                }
            }
            catch(Exception e)
            {
                new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_main_GetInfoIssueTask:" + e.getMessage());
            }
            return b;
        }
        /**
         * Runs on the UI thread. It always restores the refresh icon, fills the issue views on
         * success and shows a failure toast otherwise. EndTime again needs at least five
         * characters.
         */
        @Override
        protected void onPostExecute(Boolean result)
        {
            img_refresh.clearAnimation();
            img_refresh.setEnabled(true);
            if (result)
            {
                Txt_issue.setText(isueseinfo.Name);
                Txt_Timer.setText(isueseinfo.EndTime.substring(5));
                txt_upissue.setText(isueseinfo.LastIsuseName);
                txt_lotteryResult.setText(isueseinfo.WinLotteryNumber);
            }
            else
            {
                Toast.makeText(getApplicationContext(), "获取期号失败", 1000).show();
            }
        }
    }

    /**
     * Back is always consumed here. With any ball marked, a dialog asks before leaving. Either way
     * the destination depends on SelectFlag, and this activity finishes after starting the next
     * one. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean Handler = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) // 返回键
        {
            if(RedSumCount > 0 || BlueCount > 0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出选球数据将不做保留，确定退出？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                        if (SelectFlag)
                        {
                            // The issue fields are copied so the list screen keeps the same issue.
                            Intent intent = new Intent(dlt_main.this, dlt_listNumber.class);
                            if (isueseinfo != null)
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("ChasesCount", isueseinfo.ChasesCount);
                                bundle.putString("EndTime", isueseinfo.EndTime);
                                bundle.putInt("ID", isueseinfo.ID);
                                bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
                                bundle.putString("Name", isueseinfo.Name);
                                bundle.putString("StartTime", isueseinfo.StartTime);
                                bundle.putString("WinLotteryNumber", isueseinfo.WinLotteryNumber);
                                intent.putExtras(bundle);
                            }
                            startActivity(intent);
                            dlt_main.this.finish();
                        }
                        else
                        {
                            Intent intent = new Intent(dlt_main.this, mainActivity.class);
                            startActivity(intent);
                            dlt_main.this.finish();
                        }

                    }

                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            else
            {
                if (SelectFlag)
                {
                    Intent intent = new Intent(dlt_main.this, dlt_listNumber.class);
                    if (isueseinfo != null)
                    {
                        Bundle bundle = new Bundle();
                        bundle.putString("ChasesCount", isueseinfo.ChasesCount);
                        bundle.putString("EndTime", isueseinfo.EndTime);
                        bundle.putInt("ID", isueseinfo.ID);
                        bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
                        bundle.putString("Name", isueseinfo.Name);
                        bundle.putString("StartTime", isueseinfo.StartTime);
                        bundle.putString("WinLotteryNumber", isueseinfo.WinLotteryNumber);
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                    dlt_main.this.finish();
                }
                else
                {
                    Intent intent = new Intent(dlt_main.this, mainActivity.class);
                    startActivity(intent);
                    dlt_main.this.finish();
                }
            }
        }
        else
        {
            Handler = super.onKeyDown(keyCode, event);
        }
        return Handler;
    }

    /**
     * Only readings whose first value is at least 11 count. The first such reading only raises
     * zlFlag to 1, and the second picks 5 random reds and 2 random blues and resets it. Every
     * qualifying reading vibrates, with 200 passed to VibrateHelp.
     */
    private void startShakeListener()
    {
        sensorHelper = new SensorHelp(this);

        shakeListener = new SensorEventListener()
        {
            int x;
            @Override
            public void onSensorChanged(SensorEvent event) {
                x = (int) event.values[0];
                if(x >= 11){
                    if(zlFlag == 1){
                        Red_RandomSelectNumber(5);
                        Blue_RandomSelectNumber(2);
                        zlFlag = 0;
                    }else{
                        zlFlag++;
                    }
                    VibrateHelp.Vibrate(dlt_main.this, 1, 200);
                }
            }

            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {
            }
        };
        //注册监听器
        sensorHelper.sensorMgr.registerListener(shakeListener, sensorHelper.sensor,
                SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Registers only when no helper exists and the "Set"/"VibrateSelect" preference is 1. The
     * default is 0, so shaking is off unless the preference was saved as 1.
     */
    private void registerzlgy()
    {
        if(sensorHelper == null)
        {
            int value = MySharedPreference.getInstance().GetPreferenceInt("Set", "VibrateSelect", 0, this);
            if(value == 1)
            {
                startShakeListener();
            }
        }
    }

    /**
     * Clearing sensorHelper after unregistering lets the next onResume register again through
     * registerzlgy.
     */
    private void unregisterzlgy()
    {
        if(sensorHelper != null)
        {
            sensorHelper.sensorMgr.unregisterListener(shakeListener);
            sensorHelper = null;
        }
    }

    /**
     * Repeats the login check and re-adds the activity. Issue data is reloaded when nothing is
     * loaded, when EndTime is missing, or when the time check returns true for the stored end
     * time.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"大乐透");
        MyApplication.getInstance().addActivity(this);
        if(AutoUpdate.isNetworkAvailable(this)
                && (isueseinfo == null || isueseinfo.EndTime == null || checkLottery.CheckLotterTime(isueseinfo.EndTime))){
            CheckLotteryTime();
        }
    }

    @Override
    protected void onResume()
    {
        // Pairs with unregisterzlgy in onPause, so the sensor listener only runs while this screen
        // is in the foreground.
        registerzlgy();
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        unregisterzlgy();
        super.onPause();
    }
}
