/*
 * Lets the user pick digits for a three-digit lottery in one of three play modes (直选, 组三, 组六),
 * shows the current and previous issue, and hands the picks to fc3d_listNumber. onCreate finds the
 * views and builds the grids for the mode held in the static play field. It then fills issue data
 * either from the launching intent's extras or, when that issue has ended, from GetInfoIssueTask.
 * Each ball tap toggles an integer tag on the ball's TextView, updates a per-grid counter and a
 * space-separated digit string, and CalculateMoney asks fc3d_Ticket for the bet count and total.
 * An optional shake listener makes random picks; it is registered in onResume and removed in
 * onPause.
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
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.fc3d_GridViewAdapter;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Parlay.fc3d_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.PopupWindowOpenNumber;
import britenex.UI.PopupWindowOpenNumber.PopupWindowBtnClick;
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

import org.json.JSONObject;

public class fc3d_main extends Activity{

    /**
     * View references filled once by InitUI; every other method assumes InitUI has already run.
     */
    private TextView txt_lotteryResult,txt_upissue,txt_Timer,txt_issue,txt_InvestNum,txt_TotalMoney,txt_CheckResult;
    private ImageView img_refresh;
    private LinearLayout layout_zhi,layout_z3,layout_z6,layout_menu,layout_main;
    private TextView txt_changePlay,txt_paly,txt_confirm;

    private GridView grid_hundred,grid_decade,grid_unit,grid_z3,grid_z6;
    private Animation anim = null;

    /**
     * Static, so the chosen mode outlives this activity instance and is reused the next time the
     * screen opens in the same process; 0, 1 and 2 index m_Items and pick which grids InitLayout
     * shows.
     */
    private static int play = 0;  //玩法 默认为直选
    /**
     * Count of currently selected balls per grid, kept in step with the ball tags by GridLister
     * and Init_RandomGridItem, and fed to fc3d_Ticket by CalculateMoney.
     */
    private int number_hundred = 0,number_decade = 0,number_unit = 0,number_zu3 = 0,number_zu6 = 0;
    /**
     * Grid index 0 to 4 (hundred, decade, unit, z3, z6) that GridLister passes to InitSelectNumber
     * to choose which string to rebuild.
     */
    int tmpid = -1;
    /**
     * Selected digits per grid as grid positions, each followed by a space; for example balls 2
     * and 7 selected give "2 7 ".
     */
    private String SelectNumber_hundred = "",SelectNumber_decade = "",SelectNumber_unit = "",
            SelectNumber_zu3 = "",SelectNumber_zu6 = "";
    private String result = "";
    /**
     * Taken from the intent extra "SelectFlag"; when true, Back goes to fc3d_listNumber with the
     * issue fields instead of to mainActivity.
     */
    private boolean SelectFlag = false;    //判断是否选球，如果已经在选球页面了，就需要个判断，让其后退回去
    /**
     * False once the bottom menu has been shown by a touch near the screen bottom; the touch
     * listener hides the menu only while this is false.
     */
    private Boolean Hide = true;
    private AlphaAnimation alpha = null;
    private int screenHeight = 0;
    /**
     * Current issue data, copied from intent extras or replaced by the object GetInfoIssueTask
     * parses; its fields are forwarded in extras by Confirm and Back.
     */
    private IsusesInfo isueseinfo = new IsusesInfo();
    private CheckTime checkLottery = new CheckTime();
    SensorEventListener lsn=null;
    private Dialog mydialog;

    /**
     * Order must match the play values 0, 1 and 2, because the mode dialog uses play as the
     * checked index and stores the clicked index back into play.
     */
    final String[] m_Items = { "直选","组三","组六" };
    private fc3d_dismountTicket fc3d_Ticket;

    /**
     * Views must be found before the layout, data and listeners are set up, and GetScreen must set
     * screenHeight before the bottom-menu touch test can work.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fc3d_main);

        MyApplication.getInstance().addActivity(this);//将当前activity存入
        fc3d_Ticket = new fc3d_dismountTicket();

        InitUI();
        GetScreen();
        InitLayout();
        InitData();
        InitLister();

        // Issue data is only loaded when a network is available; otherwise the issue fields stay
        // as the layout sets them.
        if(AutoUpdate.isNetworkAvailable(this))
        {
            CheckLotteryTime();
        }

        // Login is checked on every create and again in onRestart, with this activity and the
        // login class passed as weak references.
        CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "福彩3D");
        Menu.InitMenu(this, "Lottery");

        registerzlgy();
    }

    /*初始化控件*/
    private void InitUI() {

        txt_lotteryResult = (TextView) findViewById(R.id.fc3d_txt_lotteryResult);
        txt_upissue = (TextView) findViewById(R.id.fc3d_txt_upIssue);

        img_refresh = (ImageView) findViewById(R.id.fc3d_main_img_refresh);
        layout_zhi = (LinearLayout) findViewById(R.id.fc3d_main_Layout_zhixuan);
        layout_z3 = (LinearLayout) findViewById(R.id.fc3d_main_Layout_z3);
        layout_z6 = (LinearLayout) findViewById(R.id.fc3d_main_Layout_z6);

        grid_hundred = (GridView) findViewById(R.id.fc3d_main_GridView_hundred);
        grid_decade = (GridView) findViewById(R.id.fc3d_main_GridView_decade);
        grid_unit = (GridView) findViewById(R.id.fc3d_main_GridView_unit);
        grid_z3 = (GridView) findViewById(R.id.fc3d_main_GridView_z3);
        grid_z6 = (GridView) findViewById(R.id.fc3d_main_GridView_z6);

        txt_Timer = (TextView) findViewById(R.id.fc3d_main_Txt_Timer);
        txt_issue = (TextView) findViewById(R.id.fc3d_main_txt_issue);
        txt_InvestNum = (TextView) findViewById(R.id.fc3d_main_InvestNum);
        txt_TotalMoney = (TextView) findViewById(R.id.fc3d_main_CountMoney);
        txt_changePlay = (TextView) findViewById(R.id.fc3d_main_txt_ChangePlay);
        txt_paly = (TextView) findViewById(R.id.fc3d_main_txt_play);
        txt_confirm = (TextView) findViewById(R.id.fc3d_main_txt_mainConfirm);
        txt_CheckResult = (TextView) findViewById(R.id.fc3d_main_txt_CheckResult);
        // A transparent selector hides the default grid highlight, so the red or grey ball
        // background set from the tag is the only selection cue.
        grid_hundred.setSelector(new ColorDrawable(0));
        grid_decade.setSelector(new ColorDrawable(0));
        grid_unit.setSelector(new ColorDrawable(0));
        grid_z3.setSelector(new ColorDrawable(0));
        grid_z6.setSelector(new ColorDrawable(0));

        layout_main = (LinearLayout) findViewById(R.id.fc3d_main_layout);
        layout_menu = (LinearLayout) findViewById(R.id.fc3d_main_menu);
    }

    /*解析XML文件控件布局*/
    private void InitLayout()
    {
        // Shows only the layout for the current play mode and labels it; any value outside 0 to 2
        // leaves visibility and label unchanged.
        switch (play) {
            case 0:
                //直选布局
                layout_zhi.setVisibility(LinearLayout.VISIBLE);
                layout_z3.setVisibility(LinearLayout.GONE);
                layout_z6.setVisibility(LinearLayout.GONE);
                txt_paly.setText("直选");
                break;
            case 1:
                //组三布局
                layout_zhi.setVisibility(LinearLayout.GONE);
                layout_z3.setVisibility(LinearLayout.VISIBLE);
                layout_z6.setVisibility(LinearLayout.GONE);
                txt_paly.setText("组三");
                break;
            case 2:
                //组六布局
                layout_zhi.setVisibility(LinearLayout.GONE);
                layout_z3.setVisibility(LinearLayout.GONE);
                layout_z6.setVisibility(LinearLayout.VISIBLE);
                txt_paly.setText("组六");
                break;
            default:
                break;
        }
        // Switching mode rebuilds the grid adapter and clears all counters and digit strings, so
        // picks made in the previous mode are dropped.
        InitGrid();
        InitData();
    }

    /*检查上一期期号*/
    private void CheckLotteryTime()
    {
        // Reads the previous issue's end time from the launching intent; CheckLotterTime decides
        // from it whether that issue has ended.
        Intent intent = getIntent();
        //先进入，找到上一期的结束时间
        String endtime = intent.getStringExtra("EndTime");

        // When the issue counts as ended, fresh data is fetched for lottery ID 6 and a dialog
        // names the ended issue, but only if an end time was actually passed.
        if(checkLottery.CheckLotterTime(endtime))//判断期号是否过期
        {
            if(endtime!=null)
            {
                CustomDialog dig = new CustomDialog();
                dig.issueEndDialog(fc3d_main.this, intent.getStringExtra("LastIsuseName"));
            }
            new GetInfoIssueTask().execute(6);
            SelectFlag = intent.getBooleanExtra("SelectFlag", false);
        }
        else
        {
            // Otherwise the issue from the extras is still open, so it is shown as is and copied
            // into isueseinfo for later forwarding.
            txt_issue.setText(intent.getStringExtra("Name"));
            // substring(5) drops the first five characters of EndTime before showing it in the
            // timer field.
            txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));//到分钟
            txt_upissue.setText(intent.getStringExtra("LastIsuseName"));
            txt_lotteryResult.setText(intent.getStringExtra("WinLotteryNumber"));

            //填充对象
            isueseinfo.ChasesCount = intent.getStringExtra("ChasesCount");
            isueseinfo.EndTime = intent.getStringExtra("EndTime");
            isueseinfo.ID = intent.getIntExtra("ID",-1);
            isueseinfo.LastIsuseName = intent.getStringExtra("LastIsuseName");
            isueseinfo.Name = intent.getStringExtra("Name");
            isueseinfo.StartTime = intent.getStringExtra("StartTime");
            isueseinfo.WinLotteryNumber = intent.getStringExtra("WinLotteryNumber");
            SelectFlag = intent.getBooleanExtra("SelectFlag", false);
        }
    }

    /*初始化数据*/
    private void InitData()
    {
        // Clears every selection string and counter, and shows 0 bets and 0 money; the ball tags
        // themselves are not touched here.
        SelectNumber_hundred = ""; SelectNumber_decade = ""; SelectNumber_unit = "";
        SelectNumber_zu3 = ""; SelectNumber_zu6 = "";
        number_hundred = 0; number_decade = 0; number_unit = 0;
        number_zu3 = 0; number_zu6 = 0;

        txt_InvestNum.setText("0");
        txt_TotalMoney.setText("0");
    }

    /*初始化grid控件*/
    private void InitGrid()
    {
        // A fresh adapter is created on each mode change; in 直选 mode the same instance backs all
        // three position grids.
        grid_Adapter = new fc3d_GridViewAdapter(this);

        if(play == 0)
        {
            grid_hundred.setAdapter(grid_Adapter);
            grid_decade.setAdapter(grid_Adapter);
            grid_unit.setAdapter(grid_Adapter);
        }
        else if(play == 1)
        {
            grid_z3.setAdapter(grid_Adapter);
        }
        else if(play == 2)
        {
            grid_z6.setAdapter(grid_Adapter);
        }
    }

    /**
     * Shared adapter set by InitGrid; public, and replaced each time InitGrid runs.
     */
    public fc3d_GridViewAdapter grid_Adapter;

    private void InitLister()
    {
        img_refresh.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The rotating icon is disabled until GetInfoIssueTask's onPostExecute clears the
                // animation and re-enables it, so only one refresh runs at a time from this
                // button.
                anim = AnimationUtils.loadAnimation(fc3d_main.this, R.anim.refresh_rotate);
                img_refresh.startAnimation(anim);
                img_refresh.setEnabled(false);

                txt_issue.setText("----");
                txt_lotteryResult.setText("0 0 0");
                txt_Timer.setText("----");
                txt_upissue.setText("----");
                // Placeholder text is shown first, so stale issue data is not visible while the
                // request is pending.
                new GetInfoIssueTask().execute(6);
            }
        });

        // Each grid gets its own GridLister carrying the grid's resource ID, which the listener
        // maps to an index 0 to 4.
        grid_hundred.setOnItemClickListener(new GridLister(R.id.fc3d_main_GridView_hundred));

        grid_decade.setOnItemClickListener(new GridLister(R.id.fc3d_main_GridView_decade));

        grid_unit.setOnItemClickListener(new GridLister(R.id.fc3d_main_GridView_unit));

        grid_z3.setOnItemClickListener(new GridLister(R.id.fc3d_main_GridView_z3));

        grid_z6.setOnItemClickListener(new GridLister(R.id.fc3d_main_GridView_z6));

        txt_changePlay.setOnClickListener(new ChangePlayListener());
        txt_paly.setOnClickListener(new ChangePlayListener());

        txt_confirm.setOnClickListener(new fc3d_ConfirmClick());

        txt_CheckResult.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Popup with two actions: the first opens Notice_classify for lottery ID 6, the
                // second opens fc3d_listNumber for a result.
                PopupWindowOpenNumber pwin = new PopupWindowOpenNumber(fc3d_main.this);
                pwin.InitPopupWindow(new PopupWindowBtnClick()
                {
                    @Override
                    public void FirstBtnClick() {

                        Intent intent = new Intent(fc3d_main.this,Notice_classify.class);
                        Bundle bn = new Bundle();
                        bn.putInt("LotteryID", 6);
                        intent.putExtras(bn);
                        startActivity(intent);
                    }

                    @Override
                    public void SecondBtnClick() {

                        Intent intent = new Intent(fc3d_main.this,fc3d_listNumber.class);
                        startActivityForResult(intent, 0);
                    }
                },txt_CheckResult);

            }
        });

        //注册触摸事件，隐藏或出现界面底部菜单栏
		layout_main.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Shows the bottom menu when the touch is within 60 pixels of the screen bottom;
				// for example with screenHeight 800 a touch at rawY 750 gives 50, which is at most
				// 60, so the menu fades in from 0.5 to full alpha over 1000 ms.
				if((screenHeight-event.getRawY())<=60)//出现菜单栏
				{
                    alpha = new AlphaAnimation(0.5f, 1.0f);
                    alpha.setDuration(1000);//设置动画持续时间
                    layout_menu.startAnimation(alpha);
                    Hide = false;
                    layout_menu.setVisibility(LinearLayout.VISIBLE);

                }
				else if(Hide == false)
				{
                    layout_menu.setVisibility(LinearLayout.GONE);
                }

                // Returning false leaves the touch unconsumed, so the layout's children still
                // receive it.
                return false;
            }

        });
    }

    /**
     * Shows the three modes as a single-choice list with the current mode checked; choosing one
     * stores it in play and rebuilds the layout through InitLayout, which also clears all picks.
     */
    class ChangePlayListener implements OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            AlertDialog.Builder dialog = new AlertDialog.Builder(fc3d_main.this);

            dialog.setTitle("玩法切换");
            dialog.setSingleChoiceItems(m_Items, play, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    play = which;

                    InitLayout();
                    dialog.dismiss();
                }
            });
            mydialog = dialog.create();
            mydialog.show();
            mydialog.setCancelable(true);
            mydialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Handles a tap on one ball of one grid: toggles that ball, moves the grid's counter up or
     * down, rebuilds the grid's digit string from the ball tags, then recalculates the bet count
     * and money.
     */
    class GridLister implements OnItemClickListener
    {
        private int t_id = -1;
        public GridLister(int id)
        {
            t_id = id;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position,
                                long id) {

            // The child view at the tapped position is the ball whose tag and colours
            // Init_GridItem flips.
            View itemview = parent.getChildAt(position);

            tmpid = 0;

            if(R.id.fc3d_main_GridView_hundred == t_id)
            {
                tmpid = 0;
                // The grid's string is emptied first because InitSelectNumber appends every
                // selected position; without this, digits would repeat on each tap.
                SelectNumber_hundred = "";
                if(Init_GridItem(itemview))
                    number_hundred ++;
                else
                    number_hundred --;
            }
            else if(R.id.fc3d_main_GridView_decade == t_id)
            {
                tmpid = 1;
                SelectNumber_decade = "";

                if(Init_GridItem(itemview))
                    number_decade ++;
                else
                    number_decade --;
            }
            else if(R.id.fc3d_main_GridView_unit == t_id)
            {
                tmpid = 2;
                SelectNumber_unit = "";

                if(Init_GridItem(itemview))
                    number_unit ++;
                else
                    number_unit --;
            }
            else if(R.id.fc3d_main_GridView_z3 == t_id)
            {
                tmpid = 3;
                SelectNumber_zu3 = "";

                if(Init_GridItem(itemview))
                    number_zu3 ++;
                else
                    number_zu3 --;
            }
            else if(R.id.fc3d_main_GridView_z6 == t_id)
            {
                tmpid = 4;
                SelectNumber_zu6 = "";

                if(Init_GridItem(itemview))
                    number_zu6 ++;
                else
                    number_zu6 --;
            }

            // Rebuilt after the toggle, so the string already includes or excludes the tapped
            // ball.
            InitSelectNumber(parent,tmpid);
            CalculateMoney();  //计算金额
        }
    }

    /**
     * Gets the bet count for the current mode from fc3d_Ticket (three position counts for 直选, one
     * count for 组三 or 组六) and writes it and the total to the two text views; for any other play
     * value nothing changes.
     */
    private void CalculateMoney()
    {
        if(play == 0)
        {
            txt_InvestNum.setText(""+fc3d_Ticket.GetLotteryInvestNum_zhi(number_hundred, number_decade,number_unit));
            // In every branch the total is read right after the count call.
            txt_TotalMoney.setText(""+fc3d_Ticket.GetTotalMoney());
        }
        else if(play == 1)
        {
            txt_InvestNum.setText(""+fc3d_Ticket.GetLotteryInvestNum_zu3(number_zu3));
            txt_TotalMoney.setText(""+fc3d_Ticket.GetTotalMoney());
        }
        else if(play == 2)
        {
            txt_InvestNum.setText(""+fc3d_Ticket.GetLotteryInvestNum_zu6(number_zu6));
            txt_TotalMoney.setText(""+fc3d_Ticket.GetTotalMoney());
        }
    }

    /** 获取屏幕高度 */
    private void GetScreen()
    {
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Full display height in pixels, used only by the bottom-menu touch test.
        screenHeight = display.getHeight();
    }

    /*初始化gridview数据*/
    private boolean Init_GridItem(View v)
    {
        // Toggles one ball: a null or 0 tag becomes 1 with a red background and white text and
        // returns true; a tag of 1 becomes 0 with a grey background and black text and returns
        // false. Each tap also vibrates for 50 ms.
        boolean choiceFlag = false;
        TextView textview = (TextView)v.findViewById(R.id.Init_ball);

        //插入震动代码
        VibrateHelp.Vibrate(this, 0, 50);

        if(textview.getTag() == null || Integer.parseInt(textview.getTag()+"") == 0)
        {
            textview.setTag(1);
            textview.setBackgroundResource(R.drawable.red);
            textview.setTextColor(Color.rgb(255, 255, 255));
            choiceFlag = true;
        }
        else if(Integer.parseInt(textview.getTag()+"") == 1)
        {
            textview.setTag(0);
            textview.setBackgroundResource(R.drawable.hui);
            textview.setTextColor(Color.rgb(0, 0, 0));
            choiceFlag = false;
        }

        return choiceFlag;
    }

    /**
     * Marks the balls of one grid to match a set of positions: each child j is selected when j is
     * in tmp and cleared otherwise, and the count of selected balls is returned; for example tmp
     * {3} selects only ball 3 and returns 1. Every child is visited, and each visit vibrates.
     */
    private int Init_RandomGridItem(GridView grid,int[] tmp)
    {
        int tmpCount = 0;
        for(int j = 0; j < grid.getCount(); j++)//将某一个GridVie所以数据取出
        {
            int flag = 0;
            TextView textview = (TextView)grid.getChildAt(j).findViewById(R.id.Init_ball);

            //插入震动代码
            VibrateHelp.Vibrate(this, 0, 50);

            // Linear search of tmp; duplicates in tmp still select the ball only once and count it
            // once.
            for(int i = 0; i < tmp.length; i++)
            {
                if(tmp[i] == j)
                {
                    flag = 1;
                    break;
                }
            }

            if(flag == 1)   //选中其对应，否则为不选中
            {
                textview.setTag(1);
                textview.setBackgroundResource(R.drawable.red);
                textview.setTextColor(Color.rgb(255, 255, 255));
                tmpCount ++;
            }
            else
            {
                textview.setTag(0);
                textview.setBackgroundResource(R.drawable.hui);
                textview.setTextColor(Color.rgb(0, 0, 0));
            }
        }

        return tmpCount;
    }

    /**
     * Appends every position whose ball tag is 1 to the string chosen by id, in ascending order;
     * ids outside 0 to 4 append nothing.
     */
    private void InitSelectNumber(AdapterView<?> parent,int id)
    {
        for(int i=0;i<parent.getCount();i++)
        {
            TextView textview = (TextView)parent.getChildAt(i).findViewById(R.id.Init_ball);

            // The tag is read as an Integer because Init_GridItem and Init_RandomGridItem store it
            // with setTag of an int.
            if((Integer)textview.getTag() == 1)
            {
                switch (id) {
                    case 0:
                        SelectNumber_hundred+=i+" ";
                        break;
                    case 1:
                        SelectNumber_decade+=i+" ";
                        break;
                    case 2:
                        SelectNumber_unit+=i+" ";
                        break;
                    case 3:
                        SelectNumber_zu3+=i+" ";
                        break;
                    case 4:
                        SelectNumber_zu6+=i+" ";
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same scan as InitSelectNumber, taking a GridView so the random-pick path can pass the grid
     * fields directly.
     */
    private void InitRandomSelectNumber(GridView parent, int id)
    {
        for (int i = 0; i < parent.getCount(); i++) {
            TextView textview = (TextView) parent.getChildAt(i).findViewById(R.id.Init_ball);

            if ((Integer) textview.getTag() == 1) {
                switch (id) {
                    case 0:
                        SelectNumber_hundred += i + " ";
                        break;
                    case 1:
                        SelectNumber_decade += i + " ";
                        break;
                    case 2:
                        SelectNumber_unit += i + " ";
                        break;
                    case 3:
                        SelectNumber_zu3 += i + " ";
                        break;
                    case 4:
                        SelectNumber_zu6 += i + " ";
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Replaces the current picks with random ones for the active mode: one position per grid for
     * 直选, and two or three positions for 组三 or 组六, each requested from RandomNumber with bound 10,
     * then recalculates the money.
     */
    private void InitRadomSelectNmber() {

        // Strings and counters are cleared first, because InitRandomSelectNumber only appends and
        // each counter is overwritten by the marked count.
        InitData();
        if (play == 0)//直选
        {
            //unit
            int[] tmpNumbers1 = RandomNumber.GetRandomNumber1(10, 1);
            number_unit = Init_RandomGridItem(grid_unit, tmpNumbers1);
            InitRandomSelectNumber(grid_unit, 2);

            //decade
            tmpNumbers1 = RandomNumber.GetRandomNumber1(10, 1);
            number_decade = Init_RandomGridItem(grid_decade, tmpNumbers1);
            InitRandomSelectNumber(grid_decade, 1);

            //hundred
            tmpNumbers1 = RandomNumber.GetRandomNumber1(10, 1);
            number_hundred = Init_RandomGridItem(grid_hundred, tmpNumbers1);
            InitRandomSelectNumber(grid_hundred, 0);

        } else if (play == 1)//组三
        {
            //组三
            int[] tmpNumbers1 = RandomNumber.GetRandomNumber1(10, 2);
            number_zu3 = Init_RandomGridItem(grid_z3, tmpNumbers1);
            InitRandomSelectNumber(grid_z3, 3);

        } else if (play == 2)//组六
        {
            //组六
            int[] tmpNumbers1 = RandomNumber.GetRandomNumber1(10, 3);
            number_zu6 = Init_RandomGridItem(grid_z6, tmpNumbers1);
            InitRandomSelectNumber(grid_z6, 4);
        }

        CalculateMoney();  //计算金额
    }

    /**
     * Back is always consumed here; the activity finishes itself after opening either
     * fc3d_listNumber or mainActivity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            // Any selected ball in any grid triggers a confirmation dialog, because leaving
            // discards the picks.
            if( number_decade > 0 || number_hundred > 0 || number_unit > 0 ||
                    number_zu3 > 0|| number_zu6 > 0)
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("退出选球数据将不做保留，确定退出？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // When this screen was reached from the number list, Back returns there
                        // with the current issue fields, so the list can show the issue without
                        // fetching it again.
                        if(SelectFlag == true)
                        {
                            Intent intent = new Intent(fc3d_main.this,fc3d_listNumber.class);
                            if(isueseinfo!=null)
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
                            finish();
                        }
                        else
                        {
                            Intent intent = new Intent(fc3d_main.this,mainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
            else {
                // With no balls selected, the same two destinations are used without asking.
                if(SelectFlag == true)
                {
                    Intent intent = new Intent(fc3d_main.this,fc3d_listNumber.class);
                    if(isueseinfo!=null)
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
                    finish();
                }
                else
                {
                    Intent intent = new Intent(fc3d_main.this,mainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }

            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Validates the bet count shown on screen, builds the result string for the current mode and
     * passes it with the mode, count, money and issue fields to fc3d_listNumber.
     */
    class fc3d_ConfirmClick implements OnClickListener
    {
        @Override
        public void onClick(View v) {
            // For 直选 the result joins the three position strings with ", "; for example hundred "1
            // ", decade "2 3 " and unit "4 " give "1 , 2 3 , 4 ". 组三 and 组六 pass their single
            // string.
            result = "";

            // The count is parsed from the text that CalculateMoney wrote, so it always reflects
            // the last recalculation.
            if(Integer.parseInt(txt_InvestNum.getText()+"") == 0)
                Toast.makeText(fc3d_main.this, "注数不能为0", 2000).show();
            else{
                if(play == 2 && Integer.parseInt(txt_InvestNum.getText()+"")<1)
                    Toast.makeText(fc3d_main.this, "组六最少选择3个球", 2000).show();
                else{

                    //返回结果分离
                    if(play == 0)
                        result = SelectNumber_hundred+", "+SelectNumber_decade+", "+SelectNumber_unit;
                    else if(play == 1)
                        result = SelectNumber_zu3;
                    else if(play == 2)
                        result = SelectNumber_zu6;

                    // Every value is passed as a string extra except ID, which is an int, matching
                    // the keys CheckLotteryTime reads back.
                    Intent intent = new Intent(fc3d_main.this,fc3d_listNumber.class);
                    Bundle bundle = new Bundle();

                    bundle.putString("play", play+"");
                    bundle.putString("InvestNum", txt_InvestNum.getText()+"");
                    bundle.putString("TotalMoney", txt_TotalMoney.getText()+"");
                    bundle.putString("result", result);//输入参数

                    if(isueseinfo!=null)
                    {
                        bundle.putString("ChasesCount", isueseinfo.ChasesCount);
                        bundle.putString("EndTime", isueseinfo.EndTime);
                        bundle.putInt("ID", isueseinfo.ID);
                        bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
                        bundle.putString("Name", isueseinfo.Name);
                        bundle.putString("StartTime", isueseinfo.StartTime);
                        bundle.putString("WinLotteryNumber", isueseinfo.WinLotteryNumber);
                    }

                    intent.putExtras(bundle);

                    txt_TotalMoney.setTag(txt_TotalMoney.getText());
                    // This screen finishes before fc3d_listNumber starts, so Back from the list
                    // does not return to it directly.
                    finish();
                    startActivity(intent);
                }
            }
        }
    }

    /*摇动手机随机选号*/
    private void zlgy()
    {
        // Registers an accelerometer-style listener through SensorHelp; each value with the first
        // axis at 11 or more counts as a shake.
        gy = new SensorHelp(this);
        lsn = new SensorEventListener() {
            int x;

            public void onAccuracyChanged(Sensor sensor, int accuracy){}
            public void onSensorChanged(SensorEvent event) {
                // Only the first axis value is read, truncated to an int.
                x = (int)event.values[0];
                if( x >= 11)
                {
                    // Random picks happen on every second qualifying reading: zlFlag goes 0 to 1
                    // on the first, and the second picks and resets it to 0. For example, readings
                    // 12 then 13 give one random pick.
                    if(zlFlag==1)
                    {
                        InitRadomSelectNmber();
                        zlFlag = 0;
                    }
                    else
                        zlFlag++;

                    // Vibrates for 200 ms on every qualifying reading, including the ones that
                    // only advance zlFlag.
                    VibrateHelp.Vibrate(fc3d_main.this, 1, 200);
                }
            }
        };
        // SENSOR_DELAY_GAME delivers events fast enough that one shake can produce several
        // qualifying readings.
        gy.sensorMgr.registerListener(lsn, gy.sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    /**
     * Non-null only while the shake listener is registered; registerzlgy and unregisterzlgy use it
     * as the registration flag.
     */
    private SensorHelp gy =null;
    /**
     * Counts qualifying shake readings since the last random pick, cycling between 0 and 1.
     */
    private int zlFlag = 0;
    private void registerzlgy()
    {
        // Registers only if not already registered and the "VibrateSelect" preference in "Set" is
        // 1. Because onCreate and onResume both call this, the null check keeps the listener from
        // being added twice.
        if(gy==null && MySharedPreference.getInstance().GetPreferenceInt("Set", "VibrateSelect", 0, this)==1)
            zlgy();
    }

    private void unregisterzlgy()
    {
        if(gy!=null)
        {
            gy.sensorMgr.unregisterListener(lsn);
            // Clearing gy lets the next onResume register again.
            gy=null;
        }
    }

    /**
     * Fetches the current issue for the lottery ID passed to execute, and on success shows it in
     * the issue, timer, previous-issue and result views.
     */
    class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Integer... params) {
            Boolean b = false;

            try { //获取当前期号信息
                JSONObject param = new JSONObject();
                JsonDataGetApi api = new JsonDataGetApi();

                // The server expects the lottery ID under "LotteryID"; this screen always passes
                // 6.
                param.put("LotteryID", params[0]);

                // A null reply leaves isueseinfo unchanged and returns false.
                JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
                if(jboj!=null)
                {
                    // The issue object sits under "GetIsusesInfoResult" in the reply and is mapped
                    // by Gson onto IsusesInfo.
                    jboj = jboj.getJSONObject("GetIsusesInfoResult");

                    Gson gson = GsonApi.GetGSon();
                    // Replaces the shared isueseinfo field from the background thread;
                    // onPostExecute reads it only after this method returns.
                    isueseinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);

                    if(isueseinfo!=null)
                        b = true;
                }

            } catch (Exception e) {
                // Any failure (network, JSON or parsing) is logged and reported as false instead
                // of being thrown.
                new WrietSystemLog().WriteLog("britenex.Lottery", "pl3_main_GetInfoIssueTask:"+e.getMessage());
            }
            // True only when a reply arrived and parsed to a non-null IsusesInfo.
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the UI thread in every case, so the refresh icon always stops spinning and
            // becomes clickable again.
            img_refresh.clearAnimation();
            img_refresh.setEnabled(true);

            // On failure the previous text, or the placeholders set by the refresh click, stays on
            // screen and a short toast is shown.
            if(result)
            {
                txt_issue.setText(isueseinfo.Name);
                txt_Timer.setText(isueseinfo.EndTime.substring(5));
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
     * When returning to this screen, issue data is reloaded only if a network is available and the
     * stored issue is missing, has no end time, or has ended.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "福彩3D");
        MyApplication.getInstance().addActivity(this);//将当前activity存入
        if(AutoUpdate.isNetworkAvailable(this)
                && (isueseinfo == null || isueseinfo.EndTime == null || checkLottery.CheckLotterTime(isueseinfo.EndTime)))
        {
            CheckLotteryTime();
        }
    }

    /**
     * Unregistering here stops shake picks while the screen is not in front; onResume registers
     * again if the preference still allows it.
     */
    @Override
    protected void onPause() {
        unregisterzlgy();
        super.onPause();
    }

    @Override
    protected void onResume() {
        registerzlgy();
        super.onResume();
    }
}
