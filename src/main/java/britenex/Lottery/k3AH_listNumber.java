/*
 * Shows the bets chosen on an earlier screen for lottery 85, lets the user set a multiple and a
 * follow count, and submits the bets to the server. GetData and getResult turn intent extras into
 * rows of mList, and every add or delete rebuilds the list view and reruns InitTotalMoney.
 * GetInfoIssueTask loads the current issue into isusesinfo and id, and InitDate, CheckDate and
 * myCountDown share Day, Hour, Minute and Second to count down to its end time. On submit,
 * GetResultString or BtStr encodes mList into a "$"-field string, and myTask posts it. myTask
 * fetches the issue first when id is unknown, then reruns itself.
 */
package britenex.Lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import britenex.ActivityDialog.gpBtjsq;
import britenex.Adapter.btAdapter;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.T_Users;
import britenex.Model.btjsqItem;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.myScrollViewlistView;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.UtilityListView;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnClickListener so that one onClick switch handles every button and text view
 * registered in InitListener.
 */
public class k3AH_listNumber extends Activity implements View.OnClickListener
{
	private
	TextView
			Txt_treaty,Txt_Continue,Txt_Clear,Txt_InvestNumCount,Txt_SumMoney,
			Txt_Confirm,Txt_multipleLeft,Txt_multipleRight,Txt_FollowLeft,Txt_FollowRight,
			Txt_Timer,Txt_issue;
	private EditText Edt_multiple;
	private EditText Edt_Follow;
	private myScrollViewlistView mlistview;
	/**
	 * Keys of each mList row. SimpleAdapter binds them by position to mTo, so play, ball,
	 * InvestNum and Money fill the four item TextViews in that order.
	 */
	private String[] mFrom= {"play","ball","InvestNum","Money"};
	/**
	 * Index order matters. getListBounsBall treats index 0 as the sum play and reads
	 * oneBounsMoney[j-1] for indices 1 to 9. GetResultString and BtStr map indices 0 to 9 to play
	 * IDs. Reordering this array changes both.
	 */
	private final int[] playmethods_Items= {R.string.k3_hz, R.string.k3_3thtx, R.string.k3_3thdx, R.string.k3_2thfx, R.string.k3_2thdx, R.string.k3_3bth, R.string.k3_2bth, R.string.k3_3lhtx,R.string.k3_dt_2bth,R.string.k3_dt_3bth };
	private int[] oneBounsMoney = {40,240,15,80,40,8,10,8,40};
	/**
	 * Indexed by sum minus 3, so the 16 entries cover sums 3 to 18. For example, sum 10 reads
	 * index 7, which gives 9.
	 */
	private int[] oneBounsMoneyHz = {240,80,40,25,16,12,10,9,9,10,12,16,25,40,80,240};
	private 	int[] mTo =new int[]{R.id.k3ah_listnumberitem_txt_play,
			R.id.k3ah_listnumberitem_txt_ball,R.id.k3ah_listnumberitem_txt_InvestNum,R.id.k3ah_listnumberitem_txt_Money};
	/**
	 * Each row holds String values under play, ball, InvestNum and Money. It is the single source
	 * for the list view, the totals and both submit strings.
	 */
	private List<Map<String, Object>> mList=new ArrayList<Map<String,Object>>();
	private Map<String,Object> mMap=null ;
	/**
	 * Becomes false once the bottom menu is shown. After that, touches away from the bottom edge
	 * hide the menu again.
	 */
	private Boolean Hide=true;
	private LinearLayout layout_main,layout_menu;
	private ArrayList<String> resultList,resultList_2,resultList_yl;
	private AlphaAnimation alpha = null;
	private int screenHeight=0;
	private ProgressDialog dialog;
	/**
	 * Upper bound for the follow count. It is 99 before an issue loads, 0 when offline, and the
	 * issue's ChasesCount after a successful fetch.
	 */
	private Integer ChasesCount = 99;
	/**
	 * Current issue ID. A value of -1 or 0 makes myTask fetch the issue before submitting when
	 * isDone is true.
	 */
	private long id = -1;
	Intent IntentService = null;
	/**
	 * Scratch value written inside the GetResultString and BtStr loops. A row whose play matches
	 * no item reuses the previous row's ID.
	 */
	int playID=3;
	/**
	 * Stays 0 in this class, so BtStr always replaces spaces in the number with "&".
	 */
	int playFlag=0;
	HashMap<String, String> map = new HashMap<String, String>();
	/**
	 * Day, Hour, Minute and Second hold the time left to the issue end. InitDate sets them,
	 * CheckDate rolls them down one minute at a time, onTick updates Second, and GetTimeString
	 * formats them.
	 */
	public int Day = 0;
	public int Hour = 0;
	public int Minute = 0;
	public int Second = 0;
	private TextView textView_time;
	/**
	 * Written by both GetInfoIssueTask and myTask on background threads. The last fetch wins.
	 */
	private IsusesInfo isusesinfo = null;
	/**
	 * At most one countdown runs at a time. Null means none, and onCreate and onResume only start
	 * a fetch when it is null.
	 */
	private myCountDown mc = null;
	/**
	 * The "#" pattern prints a whole number with no decimals. onTick uses it.
	 */
	DecimalFormat df=new DecimalFormat("#");
	/**
	 * Holds the single-issue string from GetResultString. myTask reads it only for commitFlag 0.
	 */
	private StringBuilder sb;
	private StringBuilder sb2;
	private LinearLayout ll_layout;
	private LinearLayout ll_layout_mi;
	private Button btn_btjsq,btn_btcxjs,btn_btbuy;
	private LinearLayout layout_btContent;
	private btAdapter Btadapter;
	private ListView list_bt;
	/**
	 * Number of plan items with nonzero CurIssueInput. BtStr sets it, and myTask sends it as
	 * Count.
	 */
	private int btCount;
	private Button btn_clear;



	/**
	 * Call order matters. InitUI must bind the views before InitListener and GetData use them, and
	 * GetData's InitTotalMoney reads both edit texts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.k3ah_listnumber);
		MyApplication.getInstance().addActivity(this);
		// Keeps the soft keyboard closed when the screen opens, even though it has edit fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mlistview=(myScrollViewlistView)findViewById(R.id.k3ah_list_listnumber);
		InitUI();
		GetScreen();
		InitListener();
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"安徽快3AH");
		Menu.InitMenu(this,"Lottery");
		GetData();
		// With a network connection, the issue is fetched unless a countdown already runs.
		// Offline, the placeholders are shown and ChasesCount is set to 0.
		if (AutoUpdate.isNetworkAvailable(this))
		{
			if (mc == null)
			{
				// 85 is sent as LotteryID in the GetIsusesInfo request.
				new GetInfoIssueTask().execute(85);
			}
		}
		else
		{
			InitIssueAndTime();
		}


	}

	/**
	 * True while the countdown is the 5-second wait between issues. myCountDown.onFinish then
	 * refetches instead of showing the issue-ended dialog.
	 */
	private boolean flag = false;
	/**
	 * While true, myTask fetches the issue when id is unknown. Confirm sets it to true before each
	 * submit, and myTask clears it before its retry so the retry goes straight to submission.
	 */
	private boolean isDone = true;
	/**
	 * Stores the display height in pixels. The touch listener uses it to detect touches within 60
	 * px of the bottom.
	 */
	private void GetScreen()
	{
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight=display.getHeight();
	}

	/**
	 * Offline state. With ChasesCount 0 the follow "+" button always refuses, and id -1 forces an
	 * issue fetch on submit.
	 */
	private void InitIssueAndTime()
	{
		Txt_Timer.setText("----");
		Txt_issue.setText("----");
		ChasesCount = 0;
		id = -1;
	}

	/**
	 * The result lists stay empty when there are no extras. InvestNum must parse as a long, and
	 * TotalMoney is passed on through the shared map into getResult.
	 */
	public void GetData()
	{
		resultList= new ArrayList<String>();
		resultList_2=new ArrayList<String>();
		resultList_yl=new ArrayList<String>();
		Intent intent = this.getIntent();
		if(intent.getExtras()!=null)
		{
			Bundle bundle = intent.getExtras();
			resultList=(ArrayList<String>)bundle.get("resultList");
			resultList_2=(ArrayList<String>)bundle.get("resultList_2");
			resultList_yl=(ArrayList<String>)bundle.get("resultList_yl");
			// getResult subtracts one from this count for each resultList_yl entry it splits off
			// in the sum and 二同号单选 branches.
			ylInvestNum=bundle.getLong("ylInvestNum");
			InvestNumCount=Long.parseLong(bundle.getString("InvestNum"));
			map.put("InvestNum",InvestNumCount+"");
			map.put("TotalMoney",bundle.getString("TotalMoney"));
			getResult(bundle.getString("play"),map);
		}
		// Runs even without extras. With an empty mList both totals show 0.
		InitTotalMoney();
	}

	/**
	 * Splits the selection into mList rows. Num and Money start as the whole totals, and each
	 * single row split off (1 bet, 2 money) reduces them, so the last combined row gets the
	 * remainder. Most branches add rows through addmMap, which rebuilds the list each time.
	 */
	public void getResult(String play,HashMap<String, String> map)
	{

		String InvestNum=map.get("InvestNum");
		String TotalMoney=map.get("TotalMoney");//金额
		int Num=Integer.parseInt(InvestNum);
		int Money=Integer.parseInt(TotalMoney);
		String number;
		StringBuffer result = new StringBuffer();


		// Builds "胆 a,b 拖 c,d", trimming the trailing comma after each list. For example,
		// resultList [1,2] and resultList_2 [3,4] give "胆 1,2 拖 3,4", which GetResultString and
		// BtStr later turn into "1,2#3,4".
		if(play.equals("胆拖二不同号")||play.equals("胆拖三不同号")){
			result.append("胆 ");
			String douhao=",";
			for (int i = 0, length = resultList.size(); i < length; i++) {
				String s = resultList.get(i);
				result.append(s.trim()).append(douhao);
			}
			if (result.length() > 0) {
				result = result.replace(result.length() - 1, result.length(), "");
			}
			result.append(" 拖 ");
			for (int i = 0, length = resultList_2.size(); i < length; i++) {
				String s = resultList_2.get(i);
				result.append(s.trim()).append(douhao);
			}
			if (result.length() > 0) {
				result = result.replace(result.length() - 1, result.length(), "");
			}
			map.put("result", result.toString());
			number=map.get("result");
			if(number!="")
			{addmMap(play,number,Num+"",Money+"");	}return;

		}
		// Sums 3 and 18 each become a separate 三同号单选 row ("111" or "666"), and the other sums are
		// joined into one row. For example, Num 5, ylInvestNum 2, resultList_yl ["3","5"] and
		// resultList ["7","8","9"] give row 111 (1 bet), row "5" (1 bet) and row "7,8,9" (4−1 = 3
		// bets), which adds back up to 5.
		if (play.equals("和值"))
		{
			String douhao=",";
			if(resultList_yl.size()>0){
				for (String s : resultList_yl) {
					if (s.equals("3")) {
						addmMap("三同号单选", "111", 1 + "", 2 + "");
						Num = Num - 1;
						ylInvestNum = ylInvestNum - 1;
						Money = Money - 2;
					}
					else if (s.equals("18")) {
						addmMap("三同号单选", "666", 1 + "", 2 + "");
						Num = Num - 1;
						ylInvestNum = ylInvestNum - 1;
						Money = Money - 2;
					}
					else {
						result.append(s.trim()).append(douhao);
					}

				}
				if (result.length() > 0) {
					result = result.replace(result.length() - 1, result.length(), "");
				}
				map.put("result", result.toString());
				number=map.get("result");
				if(!number.equals(""))
				{addmMap(play,number,ylInvestNum+"",ylInvestNum*2+"");
				}
			}
			if(resultList.size()>0){
				result=new StringBuffer();
				for (int i=0,length=resultList.size() ; i <length; i++)
				{
					String s=resultList.get(i);
					if (s.equals("3")) {
						addmMap("三同号单选", "111", 1 + "", 2 + "");
						Num = Num - 1;
						Money = Money - 2;
					}
					else if (s.equals("18")) {
						addmMap("三同号单选", "666", 1 + "", 2 + "");
						Num = Num - 1;
						Money = Money - 2;
					}
					else {
						result.append(s.trim()).append(douhao);
					}
				}
				if (result.length() > 0) {
					result = result.replace(result.length() - 1, result.length(), "");
				}
				map.put("result", result.toString());
				number=map.get("result");
				if(!number.equals(""))
				{addmMap(play,number,(Num-ylInvestNum)+"",(Num-ylInvestNum)*2+"");
				}return;

			}
		}
		else if(play.equals("三同号通选"))
		{
			String douhao=",";
			// This play always covers the same six triples, so the row ignores the result lists
			// and takes the passed totals.
			result.append("111").append(douhao).append("222").append(douhao).append("333").append(douhao).append("444").append(douhao).append("555").append(douhao).append("666");
			map.put("result",result.toString());
			number=map.get("result");
			if(number!="")
			{addmMap(play,number,Num+"",Money+"");
			}
		}
		else if(play.equals("二同号单选"))
		{

			// Each resultList_yl entry needs at least three characters. If the first two are
			// equal, "112" becomes "11#2". Otherwise the pair comes from the last two, so "122"
			// becomes "22#1".
			String douhao=",";
			if(resultList_yl.size()>0){
				for(String s:resultList_yl){
					char[] c = s.toCharArray();
					if(c[0]==c[1]) {

						addmMap("二同号单选",c[0]+""+c[1]+"#"+c[2],"1","2");
						// Num and ylInvestNum both drop by one per entry, so Num - ylInvestNum at
						// the end equals its value before this loop.
						Num=Num-1;
						ylInvestNum=ylInvestNum-1;
						Money=Money-2;

					}
					else {
						addmMap("二同号单选",c[1]+""+c[2]+"#"+c[0],"1","2");
						Num=Num-1;
						ylInvestNum=ylInvestNum-1;
						Money=Money-2;
					}
				}


			}
			if(resultList.size()>0){
				for (int i=0,length=resultList.size() ; i <length; i++)
				{
					String s=resultList.get(i);
					result.append(s.trim()).append(douhao);
				}
				if (result.length() > 0) {
					result = result.replace(result.length() - 1, result.length(), "");
				}
				// The combined row has the form pairs#singles, for example "11,22#3,4".
				result.append("#");
				for (int i=0,length=resultList_2.size() ; i <length; i++)
				{
					String s=resultList_2.get(i);
					result.append(s.trim()).append(douhao);
				}
				if (result.length() > 0) {
					result = result.replace(result.length() - 1, result.length(), "");
				}
				addmMap("二同号单选",result.toString(),(Num-ylInvestNum)+"",(Num-ylInvestNum)*2+"");
				return;
			}
		}
		else if(play.equals("三连号通选")){
			String douhao=",";
			result.append("123").append(douhao).append("234").append(douhao).append("345").append(douhao).append("456");
			map.put("result",result.toString());
			number=map.get("result");
			if(number!="")
			{addmMap(play,number,Num+"",Money+"");
			}
		}
		else if (play.equals("二同号和值")||play.equals("二同号跨度")||play.equals("二同号形态")){
			if(resultList.size()>0) {
				for (int i = 0; i < resultList.size() ; i++) {
					addmMap("二同号单选", resultList.get(i), (1) + "", 2 + "");
				}
			}
		}else if (play.equals("三不同和值")||play.equals("三不同跨度")||play.equals("三不同形态")){
			if(resultList.size()>0) {
				for (int i = 0; i < resultList.size() ; i++) {
					addmMap("三不同号", resultList.get(i), 1 + "", 2 + "");
				}
			}
		}else if(play.equals("三不同号"))
		{
			String douhao=",";
			if(resultList_yl.size()>0){
				for(String s:resultList_yl){
					char[] c = s.toCharArray();
					// Each entry is split into single characters, so "123" becomes "1,2,3".
					// Entries must be at least three characters long.
					addmMap("三不同号",c[0]+","+c[1]+","+c[2],"1","2");
					Num=Num-1;
					Money=Money-2;
				}


			}
			if(resultList.size()>0){
				for (int i=0,length=resultList.size() ; i <length; i++)
				{
					String s=resultList.get(i);
					result.append(s.trim()).append(douhao);
				}
			}
			if (result.length() > 0) {
				result = result.replace(result.length() - 1, result.length(), "");
			}


			map.put("result", result.toString());
			number=map.get("result");
			if(number!="")
			{addmMap(play,number,Num+"",Money+"");	}

		}
		else
		{
			// Generic play. Each resultList_yl entry becomes its own 1-bet row, and the rest of
			// resultList is joined into one row carrying the reduced Num and Money.
			if(resultList_yl.size()>0){
				for(String s:resultList_yl){
					Log.i("resultList_yl",s+"");
					addmMap(play,s,"1","2");
					Num=Num-1;
					Money=Money-2;
				}
			}
			String douhao=",";
			for (int i=0,length=resultList.size() ; i <length; i++)
			{
				String s=resultList.get(i);
				result.append(s.trim()).append(douhao);}
			if (result.length() > 0) {
				result = result.replace(result.length() - 1, result.length(), "");
			}

			map.put("result", result.toString());
			number=map.get("result");
			if(number!="")
			{addmMap(play,number,Num+"",Money+"");
			}
		}

	}

	/**
	 * Sums InvestNum and Money over mList, using the hint when an edit text is empty. The money
	 * shown is multiple × Follow × sum, so rows worth 2, 4 and 6 with multiple 2 and follow 3 show
	 * 72. Any parse failure is caught, leaving both labels unchanged.
	 */
	public void InitTotalMoney()
	{
		try {
			int Summoney =0;
			int InvestNumCount =0;
			int multiple;
			int Follow;
			if(!	Edt_multiple.getText().toString().equals("")) {
				multiple = Integer.parseInt("" + Edt_multiple.getText());
			}
			else{
				multiple = Integer.parseInt(Edt_multiple.getHint().toString());
			}
			if(!	Edt_Follow.getText().toString().equals("")) {
				Follow = Integer.parseInt("" + Edt_Follow.getText());
			}
			else
			{
				Follow=Integer.parseInt(""+Edt_Follow.getHint());
			}
			for (int j = 0; j < mList.size(); j++)
			{
				Map<String,Object> map=mList.get(j);
				InvestNumCount+=Integer.parseInt(map.get("InvestNum")+"");
				Summoney+=Integer.parseInt(map.get("Money")+"");
			}
			// The bet count reads 0 when either factor is 0. The money line gives 0 anyway through
			// the multiplication.
			if(multiple==0||Follow==0)
			{
				Txt_InvestNumCount.setText("0");
			}
			else
			{  Txt_InvestNumCount.setText(InvestNumCount+"");
			}
			Txt_SumMoney.setText(multiple * Follow * Summoney + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Values are stored as Strings, and InitTotalMoney and the submit builders parse them back.
	 * Every call rebuilds the adapter and the totals.
	 */
	public void addmMap(String play, String ball, String InvestNum, String Money)
	{
		mMap = new HashMap<String, Object>();
		mMap.put("play", play);
		mMap.put("ball", ball);
		mMap.put("InvestNum", InvestNum);
		mMap.put("Money", Money);
		mList.add(mMap);
		InitListview();
	}



	/**
	 * A new adapter is built on every change. The delete listener captures the row position, and a
	 * full rebuild right after the removal keeps the positions of the remaining rows in step.
	 */
	private void InitListview()
	{
		SimpleAdapter mAdapter= new SimpleAdapter(this, mList, R.layout.k3ah_listnumberitem, mFrom, mTo)
		{
			@Override
			public View getView(final int position, View convertView,
								ViewGroup parent)
			{
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel = (TextView) view
						.findViewById(R.id.k3ah_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Removing by the captured position only works because the rebuild below
						// renumbers every row before the next click.
						mList.remove(position);
						InitListview();
					}
				});
				return view;
			}
		};
		mlistview.setAdapter(mAdapter);
		InitTotalMoney();
	}

	public void InitListener()
	{
		Txt_treaty.setOnClickListener(this);
		Txt_Continue.setOnClickListener(this);
		Txt_Clear.setOnClickListener(this);
		Txt_Confirm.setOnClickListener(this);
		Txt_multipleLeft.setOnClickListener(this);
		Txt_multipleRight.setOnClickListener(this);
		Txt_FollowLeft.setOnClickListener(this);
		Txt_FollowRight.setOnClickListener(this);
		btn_btjsq.setOnClickListener(this);
		btn_btcxjs.setOnClickListener(this);
		btn_btbuy.setOnClickListener(this);
		btn_clear.setOnClickListener(this);

		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
		// Touches within 60 px of the bottom fade the menu in over one second. Returning false
		// lets the touch reach other handlers.
		layout_main.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if ((screenHeight - event.getRawY()) <= 60)
				{
					alpha = new AlphaAnimation(0.5f, 1.0f);
					alpha.setDuration(1000);
					layout_menu.startAnimation(alpha);
					Hide = false;
					layout_menu.setVisibility(View.VISIBLE);
				}
				else
				{
					if (!Hide)
					{
						layout_menu.setVisibility(View.GONE);
					}
				}
				return false;
			}
		});
	}

	private void InitUI() {
		Txt_treaty = (TextView) findViewById(R.id.k3ah_listnumber_txt_treaty);
		Txt_Continue=(TextView)findViewById(R.id.k3ah_listnumber_txt_continue);
		Txt_Clear=(TextView)findViewById(R.id.k3ah_listnumber_txt_clear);
		Txt_InvestNumCount=(TextView)findViewById(R.id.k3ah_ListNumber_Txt_InvestNum);
		Txt_SumMoney=(TextView)findViewById(R.id.k3ah_ListNumber_Txt_CountMoney);
		Txt_Confirm=(TextView)findViewById(R.id.k3ah_listnumber_Txt_Confirm);
		Txt_Timer = (TextView) findViewById(R.id.k3ah_listnumber_Txt_Timer);
		Txt_issue = (TextView) findViewById(R.id.k3ah_ListNumber_txt_issue);
		Txt_multipleLeft = (TextView) findViewById(R.id.k3ah_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) findViewById(R.id.k3ah_listnumber_Txt_multipleRight);
		Txt_FollowLeft=(TextView) findViewById(R.id.k3ah_listnumber_Txt_FollowLeft);
		Txt_FollowRight=(TextView)findViewById(R.id.k3ah_listnumber_Txt_FollowRight);
		Edt_multiple = (EditText) findViewById(R.id.k3ah_listnumber_Edt_multiple);
		Edt_Follow=(EditText)findViewById(R.id.k3ah_listnumber_Edt_Follow);
		layout_main = (LinearLayout) findViewById(R.id.k3ah_listnumber_layout);
		layout_menu = (LinearLayout) findViewById(R.id.k3ah_listnumber_menu);
		textView_time = (TextView) findViewById(R.id.k3ah_ln_time);
		ll_layout = (LinearLayout) findViewById(R.id.ll_k3ah_layout);
		ll_layout_mi = (LinearLayout) findViewById(R.id.layout_k3mi_ah);

		btn_btjsq = (Button) findViewById(R.id.btn_btjsq);
		layout_btContent = (LinearLayout) findViewById(R.id.layout_btContent);
		list_bt= (ListView) findViewById(R.id.list_bt);
		btn_btcxjs = (Button) findViewById(R.id.btn_btcxjs);
		btn_btbuy = (Button) findViewById(R.id.btn_btbuy);
		btn_clear = (Button) findViewById(R.id.btn_btclear);
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
			// Restores the normal bet layout, hides the plan panel, marks its tag 0 and empties
			// the shared plan list.
			case R.id.btn_btclear:
				ll_layout.setVisibility(View.VISIBLE);
				ll_layout_mi.setVisibility(View.VISIBLE);
				btn_btjsq.setVisibility(View.VISIBLE);
				layout_btContent.setVisibility(View.GONE);
				layout_btContent.setTag(0);
				gpBtjsq.list.clear();
				Btadapter.notifyDataSetChanged();
				break;
			case R.id.btn_btcxjs:
			// Both buttons open the plan calculator, and both need at least one row.
			// getListBounsBall must run first because it fills mlist_bouns and mlist_play.
			case R.id.btn_btjsq:
				if (mList.size()<1)
					Toast.makeText(getApplicationContext(),"选球不能为空！",Toast.LENGTH_SHORT).show();
				else {
					Intent intentbt = new Intent(this, gpBtjsq.class);
					getListBounsBall(mList);
					String _multiple;
					if ("".equals(Edt_multiple.getText().toString())) {
						_multiple = Edt_multiple.getHint().toString();
					} else {
						_multiple = Edt_multiple.getText().toString();
					}
					// The total divided by the multiple leaves Follow × row money. For example, a
					// total of 12 with multiple 3 gives 4, and the next line compares that with
					// the lowest single prize.
					int tzMoney = Integer.parseInt(Txt_SumMoney.getText().toString()) / Integer.parseInt(_multiple);
					if (Collections.min(mlist_bouns) < tzMoney) {
						Toast.makeText(getApplicationContext(), "投注金额大于单注中奖金额", Toast.LENGTH_SHORT).show();
					} else {
						intentbt.putExtra("oneBounsMoney", (Serializable) Collections.min(mlist_bouns));
						intentbt.putExtra("multiple", _multiple);
						if (isusesinfo != null && isusesinfo.ID > 0) {
							intentbt.putExtra("issueName", isusesinfo.Name);
						} else {
							intentbt.putExtra("issueName", "----");
						}
						intentbt.putExtra("playMoney", Integer.parseInt(Txt_SumMoney.getText().toString()));
						// A single row sends its play code from getListBounsBall, and any mix of
						// rows sends 22.
						if (mList.size() == 1) {
							intentbt.putExtra("playFlag", mlist_play.get(0));
						} else {
							intentbt.putExtra("playFlag", 22);
						}
						startActivity(intentbt);
					}
				}
				break;
			// Requires rows and a logged-in user. It submits with commitFlag 1, so myTask sends
			// the plan built by BtStr.
			case R.id.btn_btbuy:
				if(mList.size() > 0)
				{
					if (T_Users.get_id() <= 0)
					{
						Intent intent2 = new Intent(k3AH_listNumber.this,
								login.class);
						// Login is started for a result, and the bet is not submitted here.
						startActivityForResult(intent2, 0);
					}
					else{
						// sb is still built here, though this path and its retry
						// send the BtStr plan.
						GetResultString();
						dialog = new ProgressDialog(k3AH_listNumber.this);
						dialog.setMessage("正在提交，请稍后...");
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						new myTask().execute(1);
					}
				}
				else
				{
					Toast.makeText(k3AH_listNumber.this, "请选择投注号码", Toast.LENGTH_SHORT).show();
				}
				break;
			// Resets the plan panel and clears the shared plan list before opening the main
			// selection screen. The rows in mList are kept.
			case R.id.k3ah_listnumber_txt_continue:
				Intent intent0 = new Intent(this, k3AH_main.class);
				Bundle bundle=new Bundle();
				if(mList.size()>0){
					bundle.putBoolean("SelectFlag",true);
				}else {
					bundle.putBoolean("SelectFlag",false);
				}
				btn_btjsq.setVisibility(View.VISIBLE);
				layout_btContent.setVisibility(View.GONE);
				ll_layout.setVisibility(View.VISIBLE);
				ll_layout_mi.setVisibility(View.VISIBLE);
				layout_btContent.setTag(0);
				gpBtjsq.list.clear();

				startActivity(intent0);
				break;
			case R.id.k3ah_listnumber_txt_clear:
			{
				// Empties mList in place, so the adapter's list reference stays the same.
				mList.removeAll(mList);
				InitListview();
				InitTotalMoney();
				break;
			}
			case R.id.k3ah_listnumber_Txt_multipleLeft:
			{
				// An empty field counts as 1, and the value never goes below 1.
				if (("" + Edt_multiple.getText()).equals(""))
				{
					Edt_multiple.setText("1");
				}
				int i = Integer.parseInt("" + Edt_multiple.getText());
				if (i > 1) {
					i = i - 1;
					Edt_multiple.setText("" + i);
					InitTotalMoney();
				}
				break;
			}
			case R.id.k3ah_listnumber_Txt_multipleRight:
			{
				if (("" + Edt_multiple.getText()).equals("")) {
					Edt_multiple.setText("1");
				}
				int i = Integer.parseInt("" + Edt_multiple.getText());
				// 2000 is the ceiling, matching the clamp in textWatch.
				if (i < 2000) {
					i = i + 1;
					Edt_multiple.setText("" + i);
					InitTotalMoney();
				} else {
					Toast.makeText(this, "最高不能高于2000倍", Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.k3ah_listnumber_Txt_FollowLeft:
			{
				if (("" + Edt_Follow.getText()).equals("")) {
					Edt_Follow.setText("1");
				}
				int i = Integer.parseInt("" + Edt_Follow.getText());
				// An empty field counts as 1, and the value never goes below 1.
				if (i > 1) {
					i = i - 1;
					Edt_Follow.setText(i + "");
					InitTotalMoney();
				}
				break;
			}
			case R.id.k3ah_listnumber_Txt_FollowRight:
			{
				if (("" + Edt_Follow.getText()).equals("")) {
					Edt_Follow.setText("1");
				}
				int i = Integer.parseInt("" + Edt_Follow.getText());
				// ChasesCount is the ceiling. When it is 0 (offline), this always shows the toast.
				if (i < ChasesCount) {
					i = i + 1;
					Edt_Follow.setText(i + "");
					InitTotalMoney();
				} else {
					Toast.makeText(this, "最多追号" + ChasesCount + "期",
							Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.k3ah_listnumber_Txt_Confirm:
				if (mList.size() > 0) {
					// 判断网络
					if (!AutoUpdate.isNetworkAvailable(k3AH_listNumber.this)) {
						AutoUpdate.showNetWorkDialog(k3AH_listNumber.this);
					} else {
						// The 20000 cap applies to the displayed total, which already includes
						// both the multiple and the follow count.
						if (Integer.parseInt(Txt_SumMoney.getText().toString()) > 20000)
						{
							new CustomDialog().errorDialog("投注金额不能超过20000元", k3AH_listNumber.this);
						}
						else {
							if (mList.size() <= 0) {
								Toast.makeText(getApplicationContext(), "请选择注数",
										Toast.LENGTH_SHORT).show();
							} else {
								if (T_Users.get_id() <= 0) {
					                            Intent intent2 = new Intent(
							k3AH_listNumber.this, login.class);
					                            startActivityForResult(intent2, 0);
				                          } else {
									// Setting this lets myTask fetch the issue first if id is
									// still unknown. The string has to be built before the task
									// starts because myTask reads sb.
									isDone = true;
									GetResultString();
									dialog = new ProgressDialog(
											k3AH_listNumber.this);
									dialog.setMessage("正在提交，请稍后...");
									dialog.setCanceledOnTouchOutside(false);
									dialog.show();
									new myTask().execute(0);
								}
							}
						}
					}
				} else {
					Toast.makeText(k3AH_listNumber.this, "请选择投注号码",
							Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}


	private List<Integer> mlist_play ;
	private List<Integer> mlist_bouns;
	/**
	 * Builds two parallel lists by matching each row's play text to playmethods_Items. Indices 1
	 * to 9 add code j+12 and the prize oneBounsMoney[j-1]. The sum play adds one entry per listed
	 * sum, so a 和值 row "4,17" adds two entries with code 12 and prizes 80 and 80. Rows that match
	 * no item add nothing.
	 */
	private void getListBounsBall(List<Map<String, Object>> list) {
		mlist_play = new ArrayList<Integer>();
		mlist_bouns = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			map.get("play");
			for (int j = 0; j < playmethods_Items.length; j++) {
				if (map.get("play").equals(getString(playmethods_Items[j]))) {
					if (j > 0) { // 非和值
						mlist_play.add(j + 12);
						mlist_bouns.add(oneBounsMoney[j - 1]);
					} else { // 和值
						String[] str = map.get("ball").toString().split(",");
						for (int k = 0; k < str.length; k++) {
							mlist_play.add(j + 12);
							mlist_bouns.add(oneBounsMoneyHz[Integer.parseInt(str[k]) - 3]);
						}
					}
				}
			}
		}
		// Collections.min throws NoSuchElementException when no row matched any item.
		Log.i("getListBounsBall", mlist_play.toString() + "-" + mlist_bouns.toString() + "-" + list.size() + "--" + Collections.min(mlist_bouns));

	}
	/**
	 * For each plan item with nonzero CurIssueInput, emits one group holding every row at that
	 * item's multiple. Row money is InvestNum × multiple × 2, rows are joined by "&" and each
	 * group ends with "@". For example, two items at multiples 1 and 2 over one 2-bet row give
	 * "8501$3,4$2$1$4$0$1$1@8501$3,4$2$2$8$0$1$1".
	 */
	private String BtStr() {
		btCount = 0;
		StringBuilder tmpSb = new StringBuilder();
		if (mList.size() > 0) {
			for (int j = 0; j < gpBtjsq.list.size(); j++) {
				btjsqItem item = gpBtjsq.list.get(j);

				// Items with zero input are skipped, so they add neither a group nor btCount.
				if (item.CurIssueInput != 0) {
					btCount++;
					sb2 = new StringBuilder();
					for (int i = 0, length = mList.size(); i < length; i++) {
						String number = new String();
						Map<String, Object> map = mList.get(i);
						if (map.get("play").equals(
								getString(playmethods_Items[0]))) {
							playID = 8501;

							number = (String) map.get("ball");
						} else if (map.get("play").
								equals(getString(playmethods_Items[1]))) {
							playID = 8502;

							number = (String) map.get("ball");
						} else if (map.get("play").
								equals(getString(playmethods_Items[2]))) {
							playID = 8503;

							number = (String) map.get("ball");
						} else if (map.get("play").
								equals(getString(playmethods_Items[3]))) {
							playID = 8504;

							number = (String) map.get("ball");
						} else if (map.get("play").
								equals(getString(playmethods_Items[4]))) {
							playID = 8505;

							number = (String) map.get("ball");
						} else if (map.get("play").
								equals(getString(playmethods_Items[5]))) {
							playID = 8506;

							number = (String) map.get("ball");
						} else if (map.get("play").
								equals(getString(playmethods_Items[6]))) {
							playID = 8507;

							number = (String) map.get("ball");
						} else if (map.get("play").
								equals(getString(playmethods_Items[7]))) {
							playID = 8508;

							number = (String) map.get("ball");
						}else if (map.get("play").
								equals(getString(playmethods_Items[8]))) {

							playID = 85071;

							// Strips the "胆 " marker and turns " 拖 " into "#", so "胆 1,2 拖 3,4"
							// becomes "1,2#3,4".
							number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
						} else if (map.get("play").
								equals(getString(playmethods_Items[9]))) {
							number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
							playID = 85061;

						}
						sb2.append(playID + "$");
						// Spaces left in a number are turned into "&", the same separator used
						// between rows.
						if (playFlag == 0) {
							sb2.append(number.trim().replace(" ", "&"));
						} else {
							sb2.append(number);
						}
						sb2.append("$");
						sb2.append(Integer.parseInt(map.get("InvestNum").toString()));
						sb2.append("$");
						sb2.append(item.multiple + "$");
						sb2.append(Integer.parseInt(map.get("InvestNum").toString()) * item.multiple * 2 + "$");


						// Only the last row ends with "@". The rows before it end with "0$1$1&",
						// so a group reads "row1&row2@".
						if (i == length - 1) {
							sb2.append("0$1$1@");
						} else {
							sb2.append("0$1$1");
						}
						if (length > 1&&i != length - 1) {
							sb2.append("&");
						}

					}
					tmpSb.append(sb2.toString());
					// The skip suffix "=n@" follows only when the last item in the plan list is
					// itself counted and has a positive skip.
					if (j == gpBtjsq.list.size() - 1&&item.skip > 0) {
						tmpSb.append("=");
						tmpSb.append(item.skip + "@");
					}
				}
			}
			// Drops the final "@". With no counted item the builder is empty, this call throws
			// StringIndexOutOfBoundsException, and myTask's catch turns that into -1.
			tmpSb.replace(tmpSb.length() - 1, tmpSb.length(), "");
			return tmpSb.toString();
		}
		else
			{
			Toast.makeText(k3AH_listNumber.this, "请选择投注内容", Toast.LENGTH_SHORT).show();
			return "";
		}
	}

	/**
	 * Each row becomes "playID$number$InvestNum$multiple$money$0$1$1" and rows are joined by "@".
	 * Money is the row's Money × multiple, and the follow count is sent separately by myTask. For
	 * example, play index 2 with ball 111, 1 bet, Money 2 and multiple 3 gives
	 * "8503$111$1$3$6$0$1$1".
	 */
	public String GetResultString()
	{

		sb = new StringBuilder();
		for (int i = 0, length = mList.size(); i < length; i++)
		{
			Map<String, Object> map = mList.get(i);
			String number=new String();
			if (map.get("play").equals(getString(playmethods_Items[0]))) {
				playID = 8501;

				number = (String) map.get("ball");
			} else if (map.get("play").equals(getString(playmethods_Items[1]))) {
				playID = 8502;

				number = (String) map.get("ball");
			} else if (map.get("play").equals(getString(playmethods_Items[2]))) {
				playID = 8503;

				number = (String) map.get("ball");
			} else if (map.get("play").equals(getString(playmethods_Items[3]))) {
				playID = 8504;

				number = (String) map.get("ball");
			} else if (map.get("play").equals(getString(playmethods_Items[4]))) {
				playID = 8505;

				number = (String) map.get("ball");
			} else if (map.get("play").equals(getString(playmethods_Items[5]))) {
				playID = 8506;

				number = (String) map.get("ball");
			} else if (map.get("play").equals(getString(playmethods_Items[6]))) {
				playID = 8507;

				number = (String) map.get("ball");
			} else if (map.get("play").equals(getString(playmethods_Items[7]))) {
				playID = 8508;

				number = (String) map.get("ball");
			}else if (map.get("play").equals(getString(playmethods_Items[8]))) {

				playID = 85071;

				number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
			} else if (map.get("play").equals(getString(playmethods_Items[9]))) {
				number = ((String) map.get("ball")).replace("胆 ", "").replace(" 拖 ", "#");
				playID = 85061;

			}
			String myf = "$";
			String InvestNum = (String) map.get("InvestNum");
			String _multiple;
			if(Edt_multiple.getText().toString().equals("")) {
				_multiple = Edt_multiple.getHint().toString();
			}
			else{_multiple=Edt_multiple.getText().toString();
			}
			// Unlike BtStr, spaces in the number are left as they are here.
			sb.append(playID).append(myf).append(number).append(myf).append(InvestNum).append(myf).append(_multiple).append(myf).append(Integer.parseInt(map.get("Money").toString()) * Integer.parseInt(_multiple)).append("$0$1$1");
			sb.append("@");

		}
		// Removes the last "@". It needs at least one row, which both callers check before
		// calling.
		sb = sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	/**
	 * Only a confirmed exit empties the rows, finishes this screen and reopens the main selection
	 * screen.
	 */
	public void Ah_return()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("退出选球数据将不做保留，确定退出？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
				mList.removeAll(mList);
				Intent intent = new Intent(k3AH_listNumber.this,
						k3AH_main.class);
				finish();
				startActivity(intent);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Back is always consumed. With rows present the confirmation dialog decides, and otherwise
	 * the main screen opens at once.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean mFlag = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mList.size() > 0)
			{
				Ah_return();
			}
			else
			{
				Intent intent = new Intent(this, k3AH_main.class);
				finish();
				startActivity(intent);
			}
			mFlag = true;
		} else
		{
			mFlag = super.onKeyDown(keyCode, event);
		}
		return mFlag;
	}




	/**
	 * params[0] is the commit mode: 0 sends sb as a single or follow bet, and anything else sends
	 * the BtStr plan. The result is above 1 on success, -10 when the issue was only fetched, -2
	 * when the issue or the network failed, -1 on an exception, and otherwise the server's code.
	 */
	class myTask extends AsyncTask<Integer, Integer, Integer>
	{
		/**
		 * Shadows the activity's boolean flag inside this task. It starts at 0 and keeps that
		 * value when the server returns no result key.
		 */
		private Integer flag=0;
		private Object object = null;
		private Integer commitFlag = 0;
		@Override
		protected Integer doInBackground(Integer... params)
		{
			commitFlag = params[0];
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject objb = new JSONObject();
			try
			{
				// Without an issue ID the first run only fetches the issue and returns -10.
				// onPostExecute then stores the ID, clears isDone and runs myTask again with the
				// same commitFlag, so the retry takes the same path as the first call.
				if (id <= 0&&isDone)
				{
					JSONObject paramID = new JSONObject();
					JsonDataGetApi apiID = new JsonDataGetApi();
					paramID.put("LotteryID", 85);
					JSONObject jbojID = apiID.getPostObject(
							"GetIsusesInfo", paramID);
					if (jbojID != null) {
						jbojID = jbojID.getJSONObject("GetIsusesInfoResult");
						Gson gson = GsonApi.GetGSon();
						isusesinfo = gson.fromJson(jbojID.toString(),
								IsusesInfo.class);
						if (isusesinfo != null) {
							flag = -10;
						} else {
							flag = -2;
						}
					}
					else
					{
						flag = -2;
					}
				}
				else
				{
					// A follow count of 1 posts InitiateScheme with the current IsuseID. A count
					// above 1 posts InitiateChaseTask with Count and no IsuseID.
					if (commitFlag == 0) {
						String _Edt_Follow;
						if ("".equals(Edt_Follow.getText().toString()))
							_Edt_Follow = Edt_Follow.getHint().toString();
						else _Edt_Follow = Edt_Follow.getText().toString();
						if (Integer.parseInt(_Edt_Follow) == 1)
						{
							param.put("ID", T_Users.get_id());
							param.put("IsuseID", id);
							param.put("LotteryID", 85);
							param.put("Title", "");
							param.put("Description", "");
							param.put("LotteryNumber", sb.toString());
							param.put("OpenUsers", "");
							param.put("SecrecyLevel", 1);
							param.put("SchemeBonusScale", 0);
							param.put("ReturnDescription", "");
							Log.i("test2", "--param:" + param.toString());
							objb = api.getPostObject("InitiateScheme", param);
							if (objb != null && objb.get("InitiateSchemeResult") != null)
							{
								Log.i("test", "objb != null");
								flag = Integer.parseInt(objb.get("InitiateSchemeResult").toString());
								// ReturnDescription is kept for onPostExecute. It holds the new
								// balance on success or the error text otherwise.
								object = objb.getString("ReturnDescription");

								Log.i("test", "flag:" + flag);
							}
						} else if (Integer.parseInt(_Edt_Follow) > 1) {
							param.put("ID", T_Users.get_id());
							param.put("StopWhenWinMoney", 1);
							param.put("Count", Integer.parseInt(_Edt_Follow));
							param.put("LotteryID", 85);
							param.put("LotteryNumber", sb.toString());
							param.put("SchemeBonusScale", 0.0);
							param.put("ReturnDescription", "");
							Log.i("test2", "--param:" + param.toString());
							objb = api.getPostObject("InitiateChaseTask", param);
							if (objb != null && objb.get("InitiateChaseTaskResult") != null)
							{
								flag = Integer.parseInt(objb.get("InitiateChaseTaskResult").toString());

								object = objb.getString("ReturnDescription");
							}
						}

					} else {

						param.put("ID", T_Users.get_id());
						param.put("StopWhenWinMoney", 1);
						// BtStr must run before Count is put, because it is the call that sets
						// btCount.
						param.put("LotteryNumber", BtStr());
						param.put("Count", btCount);
						param.put("LotteryID", 85);
						param.put("SchemeBonusScale", 0.0);
						param.put("ReturnDescription", "");
						objb = api.getPostObject("InitiateChaseIsusesTask", param);
						if (objb != null && objb.get("InitiateChaseIsusesTaskResult") != null)
						{
							flag = Integer.parseInt(objb.get("InitiateChaseIsusesTaskResult").toString());

							object = objb.getString("ReturnDescription");
						}

					}
				}
			}
			catch (Exception e)
			{
				Log.i("test", "catch (Exception e)");
				e.printStackTrace();
				// Any failure, including a parse error or BtStr's exception on an empty plan, ends
				// as -1 and is written to the system log.
				flag=-1;
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"k3ah_listnumber_myTask:" + e.getMessage());
			}
			finally
			{
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// On success, ReturnDescription must parse as a double balance. The rows are cleared
			// and the rebuild resets the totals. Only Cancel in the result dialog leaves for the
			// main screen.
			if (result > 1)
			{
				T_Users.setBalance(Double.parseDouble(object
						.toString()));
				// 刷新余额
				CheckLogin.check(new WeakReference<Activity>(k3AH_listNumber.this),new WeakReference<Class>(login.class),"安徽快3");
				gpBtjsq.BtFlag = 0;
				mList.removeAll(mList);
				InitListview();
				dialog.cancel();
				new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ", k3AH_listNumber.this,
						new CustomDialog.BtnClick() {

							@Override
							public void Confirm() {
							}

							@Override
							public void Cancel() {
								Intent intent = new Intent(k3AH_listNumber.this, k3AH_main.class);
								startActivity(intent);
								finish();
							}
						});
			} else
			{
				// A server message takes priority over the local texts. Without one, -10 retries,
				// -2 shows the network toast, and any other value shows the generic failure.
				if (result <= 0) {
					dialog.cancel();
					if (object != null) {
						Log.i("test", "new CustomDialog().errorDialog(object.toString()");
						new CustomDialog().errorDialog(object.toString(), k3AH_listNumber.this);
					} else {
						if (result == -10) {
							// Stores the fetched issue ID and turns off the fetch branch so the
							// rerun submits with the same commitFlag.
							id = isusesinfo.ID;
							isDone = false;
							new myTask().execute(commitFlag);
						} else {
							if (flag == -2) {
								Toast.makeText(k3AH_listNumber.this, "网络太不给力啦,请稍后重试！", Toast.LENGTH_LONG).show();
							} else {
								new CustomDialog().errorDialog("投注失败，请稍后重试", k3AH_listNumber.this);
							}
						}
					}
				} else {
					// Reached only for a result of exactly 1.
					dialog.cancel();
					new CustomDialog().errorDialog("投注异常，请稍后重试", k3AH_listNumber.this);
				}

			}
		}
	}

	/**
	 * Keeps the multiple within 1 to 2000. Each setText fires the watcher again, and
	 * afterTextChanged then recomputes the totals and moves the cursor to the end. Parse failures,
	 * such as an oversized number, are ignored.
	 */
	class textWatch implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable arg0)
		{
			InitTotalMoney();
			Edt_multiple.setSelection(Edt_multiple.getText().length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count)
		{
			try
			{
				if (!Edt_multiple.getText().toString().equals("")
						&& Integer.parseInt(Edt_multiple.getText() + "") > 2000)
				{
					Edt_multiple.setText("2000");
					Toast.makeText(k3AH_listNumber.this, "最高为2000倍",
							Toast.LENGTH_SHORT).show();
				}
				else if(!"".equals(Edt_multiple.getText().toString())
						&& Integer.parseInt(Edt_multiple.getText()+"")==0)
				{
					Edt_multiple.setText("1");
					Toast.makeText(k3AH_listNumber.this, "倍数不能少于1倍", Toast.LENGTH_SHORT).show();
				}
			}
			catch(Exception e)
			{

			}

		}
	}

	/**
	 * Keeps the follow count within 1 to ChasesCount and switches the confirm label to match the
	 * count.
	 */
	class textWatch1 implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable arg0)
		{
			InitTotalMoney();
			Edt_Follow.setSelection(Edt_Follow.getText().length());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after)
		{
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count)
		{
			try
			{
				// Math.max lets the value 1 through even when ChasesCount is 0. When offline, a
				// value above 1 is set to "0", and the second check on that change turns it into
				// "1".
				if (!Edt_Follow.getText().toString().equals("")
						&& Integer.parseInt(Edt_Follow.getText() + "") > Math.max(ChasesCount, 1))
				{
					Edt_Follow.setText("" + ChasesCount);
					Toast.makeText(k3AH_listNumber.this,
							"最多追号" +
									ChasesCount + "期",Toast.LENGTH_SHORT).show();
				}
				else if(!"".equals(Edt_Follow.getText().toString())
						&& Integer.parseInt(Edt_Follow.getText()+"")==0)
				{
					Edt_Follow.setText("1");
					Toast.makeText(k3AH_listNumber.this,
							"追号不能少于1期", Toast.LENGTH_SHORT).show();
				}
				// Empty text throws here and is caught, which leaves the label unchanged.
				if (Integer.parseInt(Edt_Follow.getText() + "") > 1) {
					Txt_Confirm.setText("简易追号");
				} else {
					Txt_Confirm.setText("代购");
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Login is checked again every time the screen returns from the background.
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"安徽快3AH");
		MyApplication.getInstance().addActivity(this);


	}

	/**
	 * Set in onPause so that onResume refetches the issue only after a real pause. The first
	 * resume after onCreate does not fetch again.
	 */
	private Boolean IsonPause=false;
	@Override
	protected void onPause()
	{
		super.onPause();
		// Stops the countdown and clears the display. The null mc lets onResume start a fresh
		// fetch.
		if (mc != null)
		{
			mc.cancel();
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			mc = null;
		}
		IsonPause=true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if(AutoUpdate.isNetworkAvailable(this))
		{
			if (mc == null) {
				if (IsonPause) {
					new GetInfoIssueTask().execute(85);
					IsonPause = false;
				}
			}
		}
		else{
			InitIssueAndTime();
		}
		// When BtFlag is 1, the shared plan list is shown in place of the normal layout. BtFlag is
		// reset at once so this runs only once per set.
		if (gpBtjsq.BtFlag == 1) {
			ll_layout.setVisibility(View.GONE);
			ll_layout_mi.setVisibility(View.GONE);
			gpBtjsq.BtFlag = 0;
			btn_btjsq.setVisibility(View.GONE);
			layout_btContent.setVisibility(View.VISIBLE);
			layout_btContent.setTag(1);
			btn_btcxjs.setVisibility(View.VISIBLE);
			btn_btbuy.setVisibility(View.VISIBLE);
			Btadapter = new btAdapter(this);
			list_bt.setAdapter(Btadapter);
			UtilityListView.setListViewHeightBasedOnChildren(list_bt);
		}
	}

	private String endtime;

	/**
	 * setIntent makes GetData read the new extras. Their rows are appended to the existing mList,
	 * which is not cleared. IsonPause is reset so the following onResume does not fetch a second
	 * time.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		GetData();
		new GetInfoIssueTask().execute(85);
		IsonPause = false;
	}

	/**
	 * Parses both times in either dash or slash form, then takes field differences in the local
	 * time zone. For example, end 10:05:20 and now 10:03:50 give Day 0, Hour 0, Minute 2 and
	 * Second -30. A negative minute difference borrows from the hour, or from the day with the
	 * hour set to 23. Second is left as the raw difference for the caller to handle.
	 */
	@SuppressLint("SimpleDateFormat")
	public void InitDate()
	{
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try
		{
			Date Enddate;
			if (isusesinfo.EndTime.indexOf("-") >= 0)
			{
				Enddate = df.parse(isusesinfo.EndTime);
			} else
			{
				Enddate = df2.parse(isusesinfo.EndTime);
			}
			Date NowDate;
			if (isusesinfo.ClientTime.indexOf("-") >= 0)
			{
				NowDate = df.parse(isusesinfo.ClientTime);
			} else
			{
				NowDate = df2.parse(isusesinfo.ClientTime);
			}
			Day = Enddate.getDate() - NowDate.getDate();
			// 判断是否跨月
			if (Day < 0)
			{
				// A negative day difference means the end falls in a later month.
				// CheckTime.InitDay gets the month (1 to 12) and the Date year to correct it.
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1,
						NowDate.getYear());
			}
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0)
			{
				Hour = CheckTime.InitHour(Hour, Day);
			}
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0)
			{
				if (Hour > 0)
				{
					Hour--;
					Minute = 60 + Minute;
				}
				else if ((Hour <= 0) && (Day > 0))
				{
					// 0时0分
					Day--;
					Hour = 23;
					Minute += 60;
				}
			}
			Second = Enddate.getSeconds() - NowDate.getSeconds();
		} catch (ParseException e)
		{
			e.printStackTrace();
			new WrietSystemLog()
					.WriteLog("britenex.service", "k3ah_timeservice_initDate" + e.getMessage());
		}
	}

	/**
	 * Rolls the countdown to the next minute. Hour 1 with Minute 0 becomes Hour 0 with Minute 59,
	 * and a zero hour borrows a day and becomes 23. It returns false once minutes, hours and days
	 * are all used up, and the caller then ends the countdown.
	 */
	public boolean CheckDate()
	{

		Second--;
		Txt_Timer.setText(GetTimeString() + "");
		Second += 59;
		if (Minute <= 0)
		{
			if (Hour > 0)
			{
				Hour--;
				Minute = 59 + Minute;
			}
			else if ((Hour <= 0) && (Day > 0))
			{
				// 0时0分
				Day--;
				Hour = 23;
				Minute = 59;
			} else
			{
				return false;
			}
		}
		else
		{
			Minute--;
		}
		return true;
	}

	/**
	 * Formats the time as HH:MM:SS with zero padding. Days are not shown.
	 */
	public synchronized String GetTimeString()
	{
		String tmp = ((Hour >= 10) ? Hour + "" : "0" + Hour) + ":"
				+ ((Minute >= 10) ? Minute + "" : "0" + Minute) + ":"
				+ ((Second >= 10) ? Second + "" : "0" + Second);
		return tmp;
	}

	/**
	 * onPreExecute stops any running countdown and resets id and ChasesCount, so a failed fetch
	 * leaves id at -1 and makes the next submit refetch.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if (mc != null)
			{
				mc.cancel();
				mc = null;
			}
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			id = -1;
			ChasesCount = 99;

		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			Boolean b = false;
			try
			{
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject jboj = null;
				param.put("LotteryID", params[0]);
				jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null)
				{
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isusesinfo = gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					if (isusesinfo != null)
					{
						b = true;
					}
				}
			} catch (Exception e)
			{
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"dlt_main_GetInfoIssueTask:" + e.getMessage());
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{

			if (result)
			{
				InitDate();
				// Zero days and hours with negative minutes, or zero minutes with negative seconds, means the current issue is closed. A 5 s
				// wait follows, and onFinish then fetches the issue again.
				if ((Day == 0) && (Hour == 0) && ((Minute < 0) || ((Minute == 0)
						&& (Second < 0))))
				{
					// For the 5-second wait, onTick keeps Second between 0 and 4, and Day, Hour
					// and Minute stay as they are. onFinish's CheckDate then returns false, and
					// the true flag triggers a refetch.
					flag = true;
					textView_time.setText("离下期投注还有:");
					mc = new myCountDown(5000, 1000);
					mc.start();
				} else
				{
					textView_time.setText("离截止还有:");
					flag = false;
					id = isusesinfo.ID;
					Txt_issue.setText(isusesinfo.Name);
					// The follow limit and the issue ID are only taken from an issue that is still
					// open.
					ChasesCount = Integer.parseInt(isusesinfo.ChasesCount);
					endtime = isusesinfo.EndTime;
					Log.i("endtime", "" + endtime);
					// A timer of Second + 1 seconds ticks each second to the end of the current
					// minute. For example, Second 30 starts a 31 000 ms timer.
					if (Second > 0) {
						mc = new myCountDown((1 + Second) * 1000, 1000);
						mc.start();
					} else {
						if (CheckDate()) {
							mc = new myCountDown((1 + Second) * 1000, 1000);
							mc.start();
						}
					}
					Txt_Timer.setText(GetTimeString());
				}
			} else
			{
				// A failed fetch leaves the placeholders from onPreExecute and forces myTask to
				// fetch again on submit.
				id = -1;
				Toast.makeText(getApplicationContext(), "获取期号失败", Toast.LENGTH_SHORT).show();
			}

		}
	}
	//时间计数器
	public class myCountDown extends CountDownTimer
	{

		public myCountDown(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			if (mc != null)
			{
				mc.cancel();
				mc = null;
			}
			if (CheckDate())
			{
				Txt_Timer.setText(GetTimeString() + "");
				mc = new myCountDown((1 + Second) * 1000, 1000);
				mc.start();
			}
			else{
				try {
					if(flag)
					{
						new GetInfoIssueTask().execute(85);
					}
					else
					{
						id = -1;
						new CustomDialog().issueBtnEndDialog(k3AH_listNumber.this,
								isusesinfo.Name, new CustomDialog.BtnClick() {
									@Override
									public void Confirm() {
										new GetInfoIssueTask().execute(85);
									}

									@Override
									public void Cancel() {
									}
								});
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

			}
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			// Integer division drops the partial second, so 30 500 ms shows 30.
			Second = Integer.parseInt(df.format(millisUntilFinished / 1000) + "");
			Txt_Timer.setText(GetTimeString() + "");

		}
	}

	/**
	 * Set from the extras in GetData. getResult reduces ylInvestNum and uses it to split bet
	 * counts, and InvestNumCount only feeds the map's InvestNum.
	 */
	private long ylInvestNum=0;
	private long InvestNumCount=0;

}
