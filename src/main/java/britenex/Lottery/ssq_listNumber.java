/*
 * Lists the lottery number picks gathered for one bet, keeps a running bet count and price, and
 * either submits them as a single-issue or chase bet or passes them to the joint-purchase screen.
 * Each pick is a map in mList, which the ListView adapter, InitTotalMoney and both result-string
 * builders read; each change to mList is followed by InitListview, which rebuilds the adapter and
 * recomputes the totals. Issue data (ID, name, end time, chase limit) comes from the launching
 * Intent or from the GetInfoIssueTask server call and is held in isueseinfo, id and ChasesCount.
 * Confirm writes the bet string into the shared sb field through GetResultString before myTask
 * reads it on a background thread.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import britenex.GsonModel.IsusesInfo;
import britenex.Model.T_Users;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.hemai.hm_fqhm;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.RandomNumber;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Single activity that owns the pick list, the multiple and chase inputs, and the two background
 * tasks; it listens for its own button clicks through onClick.
 */
public class ssq_listNumber extends Activity implements View.OnClickListener {

	private ListView mlistview;
	/**
	 * Map keys read by the SimpleAdapter; each key's value is shown in the view with the same
	 * index in mTo, so the two arrays must stay the same length and order.
	 */
	private String[] mFrom = new String[] { "red_ball", "blue_ball", "InvestNum","Money" };
	private int[] mTo = new int[] { R.id.ssq_listnumberitem_txt_red,
			R.id.ssq_listnumberitem_txt_blue, R.id.ssq_listnumberitem_txt_InvestNum,
			R.id.ssq_listnumberitem_txt_Money };

	/**
	 * Shared pick list: the adapter displays it, the row delete button and the clear, back and
	 * submit-success paths remove from it, and totals and bet strings are built from it.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
    /**
     * Holds only the map most recently built by addmMap; each call replaces it with a fresh
     * HashMap, so maps already in mList are not reused.
     */
    private Map<String, Object> mMap = null;
    
    private ImageView img_refresh; //刷新图片  
	private TextView Txt_treaty;//协议
	private CheckBox chk_treaty;//同意代购协议
	private TextView Txt_Continue;//继续选号
	private TextView Txt_Random;//机选1注
	private TextView Txt_Clear;//清空
	private TextView Txt_InvestNumCount;//总注数
	private TextView Txt_SumMoney;//总金额
	private TextView Txt_Confirm;//确认
	private TextView Txt_Timer;//投注倒计时
	private TextView Txt_issue;//当前期号
	private TextView Txt_multipleLeft;//减倍
	private TextView Txt_multipleRight;//加倍
	private TextView Txt_FollowLeft;//减追号
	private TextView Txt_FollowRight;//加追号
	private TextView Txt_hemai;     //合买
	private EditText Edt_multiple;
	private EditText Edt_Follow;//追号
	private CheckBox chk_follow;//追号中奖停止
	private TextView txt_follow;//追号中奖停止
	private LinearLayout layout_menu;
	private InputMethodManager  mInputMethodManager;
	/**
	 * Rotation animation started on the refresh image; GetInfoIssueTask.onPostExecute clears it
	 * and re-enables the image.
	 */
	private Animation anim=null;
	private Boolean Hide=true;
	private AlphaAnimation alpha=null;
	private int screenHeight=0;
	/**
	 * Upper bound for the chase-count field; it stays 1 until ChasesCount from the issue data
	 * parses, so the follow "+" button cannot go past 1 before then.
	 */
	private int ChasesCount=1;
	private ProgressDialog dialog;
	/**
	 * Makes InitTotalMoney tick the stop-on-win box only on its first complete run, so a later
	 * user choice is not overwritten by each recalculation.
	 */
	private boolean followDefaultSet=false;
	/**
	 * Issue ID sent with bets; -1 or 0 means no issue is known yet, and the joint-purchase and
	 * confirm paths refuse to proceed while id <= 0.
	 */
	private long id=-1;
	/**
	 * Written by GetResultString and GetHMResultString and read by myTask.doInBackground, so
	 * GetResultString must run before myTask is executed.
	 */
	private StringBuilder sb;
	/**
	 * Current issue data; GetInfoIssueTask replaces the whole object, and a null result from Gson
	 * leaves it null.
	 */
	private IsusesInfo isueseinfo=null;
	private CheckTime checkLottery=new CheckTime();
	
	/**
	 * Setup order matters: views are looked up before listeners are attached and before GetData,
	 * because GetData and InitTotalMoney read the text fields, and the list adapter exists before
	 * any pick from the Intent is added.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ssq_listnumber); 
		MyApplication.getInstance().addActivity(this);
		 mInputMethodManager = (InputMethodManager)
				  this.getSystemService(this.INPUT_METHOD_SERVICE);
		// Keeps the keyboard closed when the screen opens even though it contains two EditTexts.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		mlistview=(ListView)findViewById(R.id.ssq_list_listnumber);
		InitUI();
		GetScreen();
		InitListener();
		InitListview();
		GetData();
		// Runs the same login check again in onResume, so the check repeats each time the screen
		// returns to the foreground.
		CheckLogin.check(new WeakReference(this),
	                new WeakReference(login.class),"双色球");
		Menu.InitMenu(this,"Lottery");
	}
	
	/**
	 * Must run before any other setup, since every later method uses these view fields without
	 * null checks.
	 */
	public void InitUI()
	{
		//初始化控件
		img_refresh=(ImageView)findViewById(R.id.ssq_listnumber_img_refresh);
		Txt_treaty=(TextView)findViewById(R.id.ssq_listnumber_txt_treaty);
		chk_treaty=(CheckBox)findViewById(R.id.ssq_listnumber_chk_agree);
		Txt_Continue=(TextView)findViewById(R.id.ssq_listnumber_txt_continue);
		Txt_Random=(TextView)findViewById(R.id.ssq_listnumber_txt_random);
		Txt_Clear=(TextView)findViewById(R.id.ssq_listnumber_txt_clear);
		Txt_InvestNumCount=(TextView)findViewById(R.id.ssq_ListNumber_Txt_InvestNum);
		Txt_SumMoney=(TextView)findViewById(R.id.ssq_ListNumber_Txt_CountMoney);
		Txt_Confirm=(TextView)findViewById(R.id.ssq_listnumber_Txt_Confirm);
		Txt_Timer=(TextView)findViewById(R.id.ssq_listnumber_Txt_Timer);
		Txt_issue=(TextView)findViewById(R.id.ssq_ListNumber_txt_issue);
		Txt_multipleLeft=(TextView)findViewById(R.id.ssq_listnumber_Txt_multipleLeft);
		Txt_multipleRight=(TextView)findViewById(R.id.ssq_listnumber_Txt_multipleRight);
		Txt_FollowLeft=(TextView)findViewById(R.id.ssq_listnumber_Txt_FollowLeft);
		Txt_FollowRight=(TextView)findViewById(R.id.ssq_listnumber_Txt_FollowRight);
		Edt_multiple=(EditText)findViewById(R.id.ssq_listnumber_Edt_multiple);
		Edt_Follow=(EditText)findViewById(R.id.ssq_listnumber_Edt_Follow);
		layout_menu=(LinearLayout)findViewById(R.id.ssq_listnumber_menu);
		Txt_hemai=(TextView)findViewById(R.id.ssq_listnumber_Txt_hemai);
		chk_follow=(CheckBox)findViewById(R.id.ssq_listnumber_chk_znFollow);
		txt_follow=(TextView)findViewById(R.id.ssq_listnumber_txt_follow);
	}
	/**
	 * All listed views share onClick, which dispatches on the view ID; the two text watchers clamp
	 * the multiple and chase fields and then recompute totals.
	 */
	public void InitListener()
	{
		//添加点击事件
		img_refresh.setOnClickListener(this);
		Txt_treaty.setOnClickListener(this);
		Txt_Continue.setOnClickListener(this);
		Txt_Random.setOnClickListener(this);
		Txt_Clear.setOnClickListener(this);
		Txt_Confirm.setOnClickListener(this);
		Txt_multipleLeft.setOnClickListener(this);
		Txt_multipleRight.setOnClickListener(this);
		Txt_FollowLeft.setOnClickListener(this);
		Txt_FollowRight.setOnClickListener(this);
		Txt_hemai.setOnClickListener(this);
		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
		// The listener body is empty; the box's state is only read later in myTask, where checked
		// sends StopWhenWinMoney as 1.
		chk_follow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});
	}
	/**
	 * Stores the default display height in screenHeight; getHeight is the older Display API that
	 * returns pixels.
	 */
	private void GetScreen()
	{
		WindowManager mWindowManager = getWindowManager(); 
		Display display = mWindowManager.getDefaultDisplay(); 
		screenHeight= display.getHeight();
	}
	/**
	 * Builds a fresh isueseinfo, adds a pick from the Intent if one is present, copies issue
	 * fields from the extras, then checks the issue time only when the network is up; also runs
	 * from onNewIntent, so each new Intent appends another pick to the existing list.
	 */
	private void GetData()
	{
		isueseinfo=new IsusesInfo();
		Intent intent=getIntent();
		if(intent.getExtras()!=null)
		{
			Bundle bundle=intent.getExtras();
			if(bundle.getString("result")!=null)
			{
				// The "+" is escaped because split takes a regular expression; for "01 02 03 04 05
				// 06+07" the array is ["01 02 03 04 05 06", "07"], used as the red and blue parts.
				String[] tmpArr=bundle.getString("result").split("\\+");
				// The prefixes added here are stripped again by GetResultString and
				// GetHMResultString, so the two sides must use the same prefix text.
				addmMap("红："+tmpArr[0],"蓝："+tmpArr[1],bundle.getString("InvestNum")
						,bundle.getString("TotalMoney"),bundle.getInt("RedCount"),
						bundle.getInt("BlueCount"),bundle.getInt("DanCount"));
			}
			// Issue fields are copied only when a non-empty chase count is present, treating that
			// extra as the sign that issue data was passed.
			if(bundle.getString("ChasesCount")!=null&&bundle.getString("ChasesCount").length()>0)
			{
				isueseinfo.ChasesCount=bundle.getString("ChasesCount");
				isueseinfo.EndTime=bundle.getString("EndTime");
				isueseinfo.ID=bundle.getInt("ID",-1);
				isueseinfo.LastIsuseName=bundle.getString("LastIsuseName");
				isueseinfo.Name=bundle.getString("Name");
				isueseinfo.StartTime=bundle.getString("StartTime");
				isueseinfo.WinLotteryNumber=bundle.getString("WinLotteryNumber");
			}
		}
		if(AutoUpdate.isNetworkAvailable(ssq_listNumber.this))
		CheckLotteryTime();
		// Runs last so the displayed totals include the pick just added from the Intent.
		InitTotalMoney();
	}
	/**
	 * Reads EndTime straight from the Intent rather than from isueseinfo; when CheckLotterTime
	 * returns true it shows the issue-end dialog only if an end time existed, then fetches the
	 * next issue in the background.
	 */
	private void CheckLotteryTime()
	{
		Intent intent=getIntent();
		String endtime=intent.getStringExtra("EndTime");
		//判断当前期是否过期或者追停
		if(checkLottery.CheckLotterTime(endtime))
		{
			if(endtime!=null)
				new CustomDialog().issueEndDialog(ssq_listNumber.this,intent.getStringExtra("LastIsuseName"));
			//获取最新期号(下期)
			new GetInfoIssueTask().execute(5); 
		}
		else
		{
			Txt_issue.setText(intent.getStringExtra("Name"));
			// Displays EndTime without its first five characters; a non-null EndTime with fewer
			// than five characters throws here.
			Txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
			isueseinfo.ChasesCount=intent.getStringExtra("ChasesCount");
			isueseinfo.EndTime=intent.getStringExtra("EndTime");
			isueseinfo.ID=intent.getIntExtra("ID", -1);
			isueseinfo.LastIsuseName=intent.getStringExtra("LastIsuseName");
			isueseinfo.Name=intent.getStringExtra("Name");
			isueseinfo.StartTime=intent.getStringExtra("StartTime");
			isueseinfo.WinLotteryNumber=intent.getStringExtra("WinLotteryNumber");
			// If ChasesCount does not parse, the exception skips the id assignment too, so id
			// keeps its old value (for example -1) and betting stays blocked.
			try
			{
				if(isueseinfo!=null)
				{
					ChasesCount=Integer.parseInt(isueseinfo.ChasesCount);
				}
				id=isueseinfo.ID;
			}catch(Exception e)
			{
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"ssq_listnumber_CheckLotteryTime:"+e.getMessage());
			}
			
		}
	}
	/**
	 * Creates a new adapter over mList on each call instead of notifying the old one, then
	 * recomputes totals; addmMap, the row delete button, clear and submit success all rely on this
	 * to refresh.
	 */
	public void InitListview()
	{
		SimpleAdapter mAdapter = new SimpleAdapter(this,mList, R.layout.ssq_listnumberitem, 
				mFrom, mTo){
       @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
              // The parent getView binds the four mapped fields; only the delete button is wired
              // here.
              final View view = super.getView(position, convertView, parent);   
              TextView txt_BtnDel = (TextView)view.findViewById(R.id.ssq_listnumberitem_txt_Del);
              txt_BtnDel.setOnClickListener(new View.OnClickListener()//事件监听
              {
                     public void onClick(View v) {
                    	 // position is the index captured when this row view was last bound; the
                    	 // list is rebuilt right after removal so every row gets fresh indices.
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
	/**
	 * InvestNum and Money are kept as strings and parsed again wherever they are summed; RedCount,
	 * BlueCount and DanCount decide the play type in the result builders.
	 */
	public void addmMap(String red_ball,String blue_ball,String InvestNum
			,String Money,int RedCount,int BlueCount,int DanCount)
	{
		 mMap = new HashMap<String, Object>();
		 mMap.put("red_ball", red_ball);
		 mMap.put("blue_ball",blue_ball);
		 mMap.put("InvestNum", InvestNum);
		 mMap.put("Money",Money);
		 mMap.put("RedCount", RedCount);
		 mMap.put("BlueCount",BlueCount);
		 mMap.put("DanCount",DanCount);
		 mList.add(mMap);
		 InitListview();
		
	}
	/**
	 * Total price = multiple × chase count × sum of pick prices. Example: picks priced 2 and 4,
	 * multiple 3, chase 2 gives 3 × 2 × 6 = 36. An empty field counts as 0, so the price shows 0
	 * and the bet count shows "0" until both fields are filled.
	 */
	public void InitTotalMoney()
	{
		try
		{
		int multiple=0;
		int Follow=0;
		if(!Edt_multiple.getText().toString().equals(""))
		multiple=Integer.parseInt(""+Edt_multiple.getText());
		if(!Edt_Follow.getText().toString().equals(""))
		Follow=Integer.parseInt(""+Edt_Follow.getText());
		 // Joint purchase is allowed only for a single issue, so its button is disabled whenever
		 // more than one chase issue is set.
		 if(Follow>1)
		 {
			 Txt_hemai.setBackgroundResource(R.drawable.lottery_btn_forbidconfirm);
			 Txt_hemai.setEnabled(false);
		 }
		 else
		 {
			 Txt_hemai.setBackgroundResource(R.drawable.lottery_btn_confirm);
			 Txt_hemai.setEnabled(true);
		 }
		int Summoney=0;
		int InvestNumCount=0;
		for(int j=0;j<mList.size();j++)
		{
		     Map<String, Object> map = mList.get(j);
		     InvestNumCount+=Integer.parseInt(""+map.get("InvestNum"));
		     Summoney+=Integer.parseInt(""+map.get("Money"));
		}
		if(multiple!=0&&Follow!=0)
			Txt_InvestNumCount.setText(InvestNumCount+"");
		else
			Txt_InvestNumCount.setText("0");
		Txt_SumMoney.setText((multiple*Follow*Summoney)+"");
		 if(!followDefaultSet)
		 {
			 chk_follow.setChecked(true);
			 followDefaultSet=true;
		 }
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Dispatches every button on the screen by view ID; several branches re-parse the displayed
	 * total price, so they rely on InitTotalMoney having written a plain integer to Txt_SumMoney.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ssq_listnumber_img_refresh:
			anim=AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
			img_refresh.startAnimation(anim);   
			//刷新后不可点
			img_refresh.setEnabled(false);
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			//获取最新期号
			new GetInfoIssueTask().execute(5);
			break;
		case R.id.ssq_listnumber_txt_treaty:
			Intent intent_treaty=new Intent();
			intent_treaty.setClass(ssq_listNumber.this, Lottery_Treaty.class);
			startActivity(intent_treaty);
			break;
		case R.id.ssq_listnumber_txt_continue:
			Intent intent=new Intent(this,ssq_main.class);
			// Passes the current issue back to the picking screen so it need not fetch it again;
			// SelectFlag tells it whether picks already exist here.
			if(isueseinfo!=null){
				Bundle bundle=new Bundle();
				bundle.putString("ChasesCount",isueseinfo.ChasesCount);
				bundle.putString("EndTime",isueseinfo.EndTime);
				bundle.putInt("ID",isueseinfo.ID);
				bundle.putString("LastIsuseName",isueseinfo.LastIsuseName);
				bundle.putString("Name",isueseinfo.Name);
				bundle.putString("StartTime",isueseinfo.StartTime);
				bundle.putString("WinLotteryNumber",isueseinfo.WinLotteryNumber);
				if(mList.size()>0)
					bundle.putBoolean("SelectFlag", true);
				else
					bundle.putBoolean("SelectFlag", false);
				intent.putExtras(bundle);
			}
			startActivity(intent);
			break;
		case	 R.id.ssq_listnumber_txt_random:
			String RedNumber="红：";
			String BlueNumber="蓝：";
			//获取6个红球
			RedNumber+=RandomNumber.GetRandomNumber(33, 6);
			//获取1个蓝球
			BlueNumber+=RandomNumber.GetRandomNumber(16, 1);
			// A random pick is one bet of 6 red and 1 blue with no fixed numbers, priced at 2 per
			// bet, so GetResultString classes it as play 501.
			addmMap(RedNumber, BlueNumber, "1", "2",6,1,0);
			break;
		case R.id.ssq_listnumber_txt_clear:
			mList.removeAll(mList);
			InitListview();
			InitTotalMoney();
			break;
		// An empty field is first set to 1, and the value never goes below 1.
		case R.id.ssq_listnumber_Txt_multipleLeft:
			if((""+Edt_multiple.getText()).equals("")) 
				Edt_multiple.setText("1");
			int i=Integer.parseInt(""+Edt_multiple.getText());
			if(i>1)
			{
				 i--;
				 Edt_multiple.setText(""+i);
				 InitTotalMoney();
			}
			break;
		case R.id.ssq_listnumber_Txt_multipleRight:
			// An empty field is treated as 0, so one press yields 1; 99 is the upper limit,
			// matching textWatch.
			if((""+Edt_multiple.getText()).equals("")) 
				Edt_multiple.setText("0");
			int a=Integer.parseInt(""+Edt_multiple.getText());
			if(a<99)
			{
				 a++;
				 Edt_multiple.setText(""+a);
				 InitTotalMoney();
			}
			else
			{
				 Toast.makeText(this, "最高不能高于99倍", 1000).show();
			}
			break;
		case R.id.ssq_listnumber_Txt_FollowLeft:
			if((""+Edt_Follow.getText()).equals("")) 
				Edt_Follow.setText("1");
			int b=Integer.parseInt(""+Edt_Follow.getText());
			if(b>1)
			{
				 b--;
				 Edt_Follow.setText(""+b);
				 InitTotalMoney();
			}
			break;
		case R.id.ssq_listnumber_Txt_FollowRight:
			if((""+Edt_Follow.getText()).equals("")) 
				Edt_Follow.setText("0");
			int c=Integer.parseInt(""+Edt_Follow.getText());
			// Chase count cannot exceed ChasesCount from the issue data.
			if(c<ChasesCount)
			{
				 c++;
				 Edt_Follow.setText(""+c);
				 InitTotalMoney();
			}
			else
			{
				 Toast.makeText(this, "最多追号"+ChasesCount+"期", 1000).show();
			}
			break;
		case R.id.ssq_listnumber_Txt_hemai://合买
			// Checks id before the multiple, then again after the network and price checks.
			if(id<=0)
			{
				Toast.makeText(this, "期号获取失败", 1000).show();
				break;
			}
			if(Edt_multiple.getText().toString().equals(""))
			{
				 //提示请填写倍数
				 Toast.makeText(this, "请填写倍数", 1000).show();
				 break;
			}
			if(Integer.parseInt(Edt_multiple.getText().toString())<1)
			{
				 //提示请填写倍数
				 Toast.makeText(this, "倍数不能少于1倍", 1000).show();
				 break;
			}
			else if(!AutoUpdate.isNetworkAvailable(ssq_listNumber.this))
			{
				//没有网络，弹出提示信息
				AutoUpdate.showNetWorkDialog(ssq_listNumber.this);
			}
			else{	
				// The 20000 limit is checked against the displayed total, which already includes
				// the multiple and chase count.
				int Summoney = Integer.parseInt(Txt_SumMoney.getText().toString());
				if(Summoney>20000)
				{
					 new CustomDialog().errorDialog("投注金额不能超过20000元", ssq_listNumber.this);
					 return;
				}
				if(id<=0)
				{
					Toast.makeText(ssq_listNumber.this, "期号获取失败", 1000).show();
				}
				else if(mList.size()<=0)
				{
						Toast.makeText(getApplicationContext(), "请选择注数", 
							1000).show();
				}
				else if(Edt_Follow.getText().toString().equals("") || Integer.parseInt(Edt_Follow.getText().toString())<1)
				{
					Toast.makeText(ssq_listNumber.this, "追号不能少于1期", 1000).show();
				}
	            else
	            {
            	Intent intent_hemai=new Intent(ssq_listNumber.this,hm_fqhm.class);
            	// Sets static fields on hm_fqhm before starting it: the screen to go back to and
            	// this activity, both as weak references.
            	hm_fqhm.BackActivity= new WeakReference(ssq_main.class);
            	hm_fqhm.activity=new WeakReference(ssq_listNumber.this);
            	Bundle bundle =new Bundle();
            	bundle.putString("IsuseName", Txt_issue.getText().toString());
            	bundle.putLong("IsuseID", id);
            	bundle.putInt("LotteryID", 5);
            	bundle.putString("zhushu", Txt_InvestNumCount.getText().toString());
            	// Sends the price of one issue: total divided by chase count. Because this button
            	// is disabled when the chase count is above 1, this normally equals the total,
            	// e.g. 36 / 1 = 36.
            	bundle.putString("money", Integer.parseInt(Txt_SumMoney.getText().toString())/Integer.parseInt(Edt_Follow.getText().toString())+"");
            	bundle.putString("multiple", Edt_multiple.getText().toString());
            	//获取所有选号情况
        		bundle.putString("LotteryNumber", GetHMResultString());
            	intent_hemai.putExtras(bundle);
	            startActivity(intent_hemai);
	             }
			}
			
			break;
		case R.id.ssq_listnumber_Txt_Confirm:
			if(mList.size()<1)
			 {
				 Toast.makeText(this, "请选择投注号码", 1000).show();;
			 }else if(Edt_multiple.getText().toString().equals(""))
			 {
				 //提示请填写倍数
				 Toast.makeText(ssq_listNumber.this, "请填写倍数", 1000).show();
				 break;
			 }
			 else if(Integer.parseInt(Edt_multiple.getText().toString())<1)
			 {
				 //提示请填写倍数
				 Toast.makeText(ssq_listNumber.this, "倍数不能少于1倍", 1000).show();
				 break;
			 }
			 else if(Edt_Follow.getText().toString().equals(""))
			 {
				//提示请填写追号期数
				 Toast.makeText(ssq_listNumber.this, "请填写追号期数", 1000).show();
				 break;
			 }
			 else if(Integer.parseInt(Edt_Follow.getText().toString())<1)
			 {
				//提示追号不能小于1期
				 Toast.makeText(ssq_listNumber.this, "追号不能少于1期", 1000).show();
				 break;
			 }
			 else if(!AutoUpdate.isNetworkAvailable(ssq_listNumber.this))
			 {
				//没有网络，弹出提示信息
				AutoUpdate.showNetWorkDialog(ssq_listNumber.this);
			 }else if(isueseinfo.EndTime!=null&&isueseinfo.SystemEndAheadMinute!=0&&checkLottery.CheckLotterTime(isueseinfo.EndTime,isueseinfo.SystemEndAheadMinute))
	         {
				new CustomDialog().WarnDialog("当前期已过截止时间,请获取下期。", ssq_listNumber.this);
				break;
	         }
			 else
			 {
				 int Summoney = Integer.parseInt(Txt_SumMoney.getText().toString());
				 if(Summoney>20000)
				 {
					 new CustomDialog().errorDialog("投注金额不能超过20000元", ssq_listNumber.this);
					 return;
				 }
				if(id<=0)
				{
					Toast.makeText(ssq_listNumber.this, "正在获取期号,请稍等..", 1000).show();
				}
				else if(mList.size()<=0)
				{
					Toast.makeText(getApplicationContext(), "请选择注数", 
							1000).show();
				}
				else 
				{
					//检查用户是否登录
		            GetResultString();
		            // A positive user ID counts as logged in; otherwise the login screen opens and
		            // the picks stay in the list.
		            if(T_Users.get_id()>0)
	            	{
		            	// The progress dialog is stored in a field because myTask.onPostExecute
		            	// cancels it.
		            	dialog=new ProgressDialog(this);
	        	        dialog.setMessage("正在提交，请稍候......");
	        	        dialog.setCanceledOnTouchOutside(false);
	        	        dialog.show(); 
			            new myTask().execute("");
	            	}
		            else
		            {
		            	Intent intent1=new Intent(this,login.class);
		            	startActivity(intent1);
		            }
				}

            }
			break;
		default:
			break;
		}
	}
	
	/**
	 * Builds one record per pick joined by "@":
	 * playID$numbers$betCount$multiple$price×multiple$0$1$1. Example: red "01 02 03 04 05 06",
	 * blue "07", 1 bet priced 2, multiple 3 gives "501$01 02 03 04 05 06 + 07$1$3$6$0$1$1". The
	 * confirm path calls it only after checking the list is non-empty, so the trailing "@" always
	 * exists to be removed.
	 */
	public String GetResultString()
	{
		sb = new StringBuilder();
		int[] PlayID={501,502,503};
		String[] RedText={"","",""};
		Integer[] RedCount={0,0,0};
		Integer[] BlueCount={0,0,0};
		// This local id hides the issue-ID field; it indexes PlayID and is not reset per pick, so
		// a pick matching none of the three tests reuses the previous pick's play type (501 for
		// the first).
		int id=0;
		 for(int i=0;i<mList.size();i++)
		 {
			 String lot_Number="";
			 String lot_InvestNum="";
			 String lot_Money="";
		     Map<String,Object> map = mList.get(i);
		     //单式
		     if(Integer.parseInt(map.get("DanCount").toString())==0&&Integer.parseInt(map.get("RedCount").toString())==6&&Integer.parseInt(map.get("BlueCount").toString())==1)
		     {
		    	 id=0;
		     }//复式
		     else if(Integer.parseInt(map.get("DanCount").toString())==0&&(Integer.parseInt(map.get("RedCount").toString())>6||Integer.parseInt(map.get("BlueCount").toString())>1))
		     {
		    	 id=1;
		     }//胆拖
		     else if(Integer.parseInt(map.get("DanCount").toString())>0)
		     {
	    		 id=2;
		     }
		    lot_Number+=map.get("red_ball").toString().replace("红：", "").trim();
		    lot_Number+=" + "+map.get("blue_ball").toString().replace("蓝：", "").trim();
		    lot_InvestNum+=Integer.parseInt(map.get("InvestNum").toString());
		    lot_Money+=Integer.parseInt(map.get("Money").toString());
		    // The multiple is read from the text field for every pick, so all records share one
		    // multiple, and each record's price is the pick price times that multiple.
		    sb.append(PlayID[id]+"$"+lot_Number+"$"+lot_InvestNum+"$"+Edt_multiple.getText()+"$"+(Integer.parseInt(lot_Money)*Integer.parseInt(Edt_multiple.getText().toString()))+"$"+"0$"+"1$1");
		    sb.append("@");
		 }
		 sb.replace(sb.length()-1, sb.length(),"");
		return sb.toString();
	}
	/**
	 * Joint-purchase format: "red + blue|playID|betCount&" for each pick, using the same play-type
	 * rules as GetResultString; the trailing "&" is kept, and with an empty list the result is
	 * empty.
	 */
	public String GetHMResultString()
	{
		sb = new StringBuilder();
		int[] PlayID={501,502,503};
		int id=0;
		 for(int i=0;i<mList.size();i++)
		 {
		     Map<String,Object> map = mList.get(i);
		     //单式
		     if(Integer.parseInt(map.get("DanCount").toString())==0&&Integer.parseInt(map.get("RedCount").toString())==6&&Integer.parseInt(map.get("BlueCount").toString())==1)
		     {
		    	 id=0;
		     }//复式
		     else if(Integer.parseInt(map.get("DanCount").toString())==0&&(Integer.parseInt(map.get("RedCount").toString())>6||Integer.parseInt(map.get("BlueCount").toString())>1))
		     {
		    	 id=1;
		     }//胆拖
		     else if(Integer.parseInt(map.get("DanCount").toString())>0)
		     {
	    		 id=2;
		     }
		    sb.append(map.get("red_ball").toString().replace("红：", "").trim());
			sb.append(" + ");
			sb.append(map.get("blue_ball").toString().replace("蓝：", "").trim());
			sb.append("|");
			sb.append(PlayID[id]+"");
			sb.append("|");
			sb.append(map.get("InvestNum").toString());
			sb.append("&");
		 }
		return sb.toString();
	}
	
	/**
	 * Back always returns to mainActivity and finishes this screen; if picks exist the user must
	 * confirm first, since the list is not kept.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean executed = false;
		 switch (keyCode)
		 {
		  case KeyEvent.KEYCODE_BACK:
		   if(mList.size()>0)
			   {
			   AlertDialog.Builder builder = new AlertDialog.Builder(this);
			   builder.setMessage("退出选球数据将不做保留，确定退出？");
			   builder.setTitle("提示");
			   builder.setPositiveButton("确认",
			     new android.content.DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int which) {
			      dialog.dismiss();
			      mList.removeAll(mList);
			      Intent intent=new Intent(ssq_listNumber.this,mainActivity.class);
			    	// finish is called before startActivity; both take effect after this handler
			    	// returns.
			    	finish();
			    	startActivity(intent);
			      }
			     });
			   builder.setNegativeButton("取消",
			     new android.content.DialogInterface.OnClickListener() {
			      public void onClick(DialogInterface dialog,
			        int which) {
			      dialog.dismiss();
			     }
			     });
			   builder.create().show();
			   }
		   else
		   {
		    Intent intent=new Intent(this,mainActivity.class);
		    finish();
		    startActivity(intent);
		   }
		   executed = true;
		    break;
		  default:
		   // Every key other than Back gets the default handling.
		   executed =super.onKeyDown(keyCode, event);
		 }
		 return executed;
	}
	/**
	 * On return to this screen the issue time is checked again, which can show the issue-end
	 * dialog and fetch the next issue.
	 */
	@Override
	protected void onRestart() {
	   super.onRestart();
	   if(AutoUpdate.isNetworkAvailable(ssq_listNumber.this))
	   {
		   CheckLotteryTime();
	   }
	}
	@Override
	protected void onResume() {
		super.onResume();
		CheckLogin.check(new WeakReference(this),
                new WeakReference(login.class),"双色球");
		MyApplication.getInstance().addActivity(this);
	}
	/**
	 * Replacing the stored Intent is needed because GetData and CheckLotteryTime read getIntent;
	 * otherwise they would still see the Intent that first created the activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 重新赋值给Intent对象
		setIntent(intent);
		GetData();
	}
	/**
	 * Fetches the current issue for the lottery ID given as the first parameter; the background
	 * step overwrites the shared isueseinfo and the UI step shows it and updates ChasesCount and
	 * id.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Integer... params) {
			JsonDataGetApi ServerApi = null;
			Boolean flag=true;
			 try{
			//构造提交的数据
			 JSONObject param = new JSONObject();
			 JSONObject jboj=null;
			//构造通讯辅助类实体
			 ServerApi = new JsonDataGetApi();
	         param.put("LotteryID", params[0]);
	         // A null reply, a missing result object or a parse error all make the task return
	         // false, which shows the failure toast.
	         jboj=ServerApi.getPostObject("GetIsusesInfo", param);
	         if(jboj!=null)
	         {
	        	        jboj=jboj.getJSONObject("GetIsusesInfoResult");
	        	        Gson gson=GsonApi.GetGSon();
						isueseinfo=gson.fromJson(jboj.toString(), IsusesInfo.class);
						if(isueseinfo!=null)
							flag=true;
						else
							flag=false;
	         }
	         else
	        	 flag=false;
			 }catch(Exception e)
			 { 
				flag=false;
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"ssq_listnumber_GetInfoIssueTask:"+e.getMessage());
			 }
			 return flag;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			if(result)
			{
				Txt_issue.setText(isueseinfo.Name);
				// Same display rule as CheckLotteryTime: the end time without its first five
				// characters.
				Txt_Timer.setText(isueseinfo.EndTime.substring(5));
				   try
				   {
					// ChasesCount is parsed before id is set, so a bad chase count leaves id
					// unchanged.
					if(isueseinfo!=null)
					{
						ChasesCount=Integer.parseInt(isueseinfo.ChasesCount);
						id=isueseinfo.ID;
					}
				   }catch(Exception e)
				   {
					new WrietSystemLog().WriteLog("britenex.Lottery",
							"ssq_listnumber_GetInfoIssueTask_onpostExecute:"+e.getMessage());
				   }
			}
			else
			{
				Toast.makeText(ssq_listNumber.this.getApplicationContext(), "获取期号失败", 
						1000).show();
			}
		}
	}
	
	/**
	 * Submits the bet built in sb: a chase count of 1 starts a single-issue scheme for the current
	 * id, a larger count starts a chase task with the count and stop-on-win flag. flag above 1
	 * means success; 0 or below shows an error; 1 shows nothing after the dialog closes.
	 */
	class myTask extends  AsyncTask<String, Integer, Integer>
	{
		private Integer flag=0;
		private Object object=null;
		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi ServerApi = new JsonDataGetApi();
			 JSONObject param = new JSONObject();
			 JSONObject jboj=new JSONObject();
			 try{
				 // Reads the chase field from the background thread; a value below 1 matches
				 // neither branch, so flag stays 0 and the error dialog is shown.
				 if(Integer.parseInt(Edt_Follow.getText().toString())==1)
					{
					//构造提交的数据 普通单期投注
					 param.put("ID", T_Users.get_id());
					 param.put("IsuseID", Long.parseLong(id+""));
					 param.put("LotteryID", 5);
					 param.put("Title", "");
					 param.put("Description", "");
					 param.put("LotteryNumber", sb.toString());
					 param.put("OpenUsers", "");
					 param.put("SecrecyLevel", 1);
					 param.put("SchemeBonusScale", 0);
			         param.put("ReturnDescription", "");
			         jboj=ServerApi.getPostObject("InitiateScheme", param);
			         if(jboj!=null)
			         {
			        	 if(jboj.get("InitiateSchemeResult")!=null){
			
			         	flag=Integer.parseInt(jboj.get("InitiateSchemeResult").toString());
			         	// On the server reply, ReturnDescription holds a message on failure and,
			         	// on success, the value parsed as the new balance in onPostExecute.
			         	object=jboj.getString("ReturnDescription");
			        	 }
			         }
					}
					else if(Integer.parseInt(Edt_Follow.getText().toString())>1)//普通追号投注
					{
						//构造提交的数据 普通追号投注
						 param.put("ID", T_Users.get_id());
						 if(chk_follow.isChecked())//追中即停
							 param.put("StopWhenWinMoney",1);
						 else
							 param.put("StopWhenWinMoney",0);
						 param.put("Count",Integer.parseInt(Edt_Follow.getText().toString()));
						 param.put("LotteryID", 5);
						 param.put("LotteryNumber", sb.toString());
						 // The chase request sends 0.04 where the single-issue request sends 0.
						 param.put("SchemeBonusScale", 0.04);
				         param.put("ReturnDescription", "");
				         jboj=ServerApi.getPostObject("InitiateChaseTask", param);
				         if(jboj!=null)
				         {
				        	 if(jboj.get("InitiateChaseTaskResult")!=null){
				
				         	flag=Integer.parseInt(jboj.get("InitiateChaseTaskResult").toString());
				 
				         	object=jboj.getString("ReturnDescription");
				        	 }
				         }
					}
			
			 }catch(Exception e)
			 {
				 e.printStackTrace();
				 // -1 marks a local failure; object stays null unless the reply was already read,
				 // so the default error text is shown.
				 flag=-1;
				 new WrietSystemLog().WriteLog("britenex.Lottery",
						 "ssq_listnumber_mytask:"+e.getMessage());
			 }finally{
				 // Returning from finally means the method always yields flag, even if the catch
				 // block throws.
				 return flag;
			 }
				 
		}
		@Override
		protected void onPostExecute(final Integer result) {
			dialog.cancel();
			if(result>1)//提交成功
			{
				// On success the description is parsed as a number; a non-numeric value throws
				// here on the UI thread.
				T_Users.setBalance(Double.parseDouble(object.toString()));
				// Re-running the login check refreshes the displayed user state after the balance
				// change.
				CheckLogin.check(new WeakReference(ssq_listNumber.this),
		                new WeakReference(login.class),"双色球");
				 //提交成功后删除当前已投注号码
				mList.removeAll(mList);
				InitListview();
				// Confirm only closes the dialog and stays on this now-empty list; the second
				// button returns to the picking screen and finishes this one.
				new CustomDialog().LotteryDialog2("投注成功！", " 确  定  ", ssq_listNumber.this,
						      new CustomDialog.BtnClick(){
 				     public void Confirm(){
 				     }
 				     public void Cancel(){
 				    	 Intent intent=new Intent(ssq_listNumber.this,ssq_main.class);
 					     startActivity(intent);
					     finish();
 				     }
 			    });
			}
			else if(result<=0)
			{
				//提示信息
				if(object!=null)
					new CustomDialog().errorDialog(object.toString(), ssq_listNumber.this);
				else
					new CustomDialog().errorDialog("投注失败，请稍后重试", ssq_listNumber.this);
			}
		}

	}
	/**
	 * Keeps the multiple between 1 and 99; setText inside onTextChanged fires this watcher again
	 * with the corrected value, and afterTextChanged recomputes totals on every edit.
	 */
	class  textWatch  implements TextWatcher{  
	   
	   @Override  
	   public void onTextChanged(CharSequence s, int start, int before, int count) {  
		    // The outer check skips empty text, so clearing the field is allowed and the total
		    // simply shows 0 until a number is typed.
		    try
		    {
		   if(!Edt_multiple.getText().toString().equals(""))
		   if(Integer.parseInt(""+Edt_multiple.getText())>99)
		    {
		    	 Edt_multiple.setText("99");
		    	 Toast.makeText(ssq_listNumber.this, "最高为99倍", 1000).show();
		    }
		    else if(""+Edt_multiple.getText()=="") 
		    {
		    	Edt_multiple.setText("1");
		    	Toast.makeText(ssq_listNumber.this, "倍数不能少于1倍", 1000).show();
		    }
		    else if(Integer.parseInt(""+Edt_multiple.getText())<=0)
		    {
		    	Edt_multiple.setText("1");
		    	Toast.makeText(ssq_listNumber.this, "倍数不能少于1倍", 1000).show();
		    }
		     }catch(Exception e)
		    {
		    	
		    }
	   }  
	   
	   @Override  
	   public void beforeTextChanged(CharSequence s, int start, int count,  
	     int after) {  
	   }  
	   
	   @Override  
	   public void afterTextChanged(Editable s) {  
	  
		   // Runs after every edit, including the corrections made by onTextChanged.
		   InitTotalMoney();
	   
	   }  
	} 
	/**
	 * Caps the chase count at ChasesCount; unlike textWatch there is no lower clamp, so 0 is kept
	 * and is rejected only when submitting.
	 */
	class  textWatch1  implements TextWatcher{  
		   
		   @Override  
		   public void onTextChanged(CharSequence s, int start, int before, int count) {       //输入中  
			   try
			   {
					   if(!Edt_Follow.getText().toString().equals(""))
					    if(Integer.parseInt(""+Edt_Follow.getText())>ChasesCount)
					    {
					    	 Edt_Follow.setText(""+ChasesCount);
					    	 Toast.makeText(ssq_listNumber.this, "最多追号"+ChasesCount+"期", 1000).show();
					    }
					    else if(""+Edt_Follow.getText()=="")
					    {
					    	Edt_Follow.setText("1");
					    	Toast.makeText(ssq_listNumber.this, "追号不能少于1期", 1000).show();
					    }
				}catch(Exception e)
				{
					e.printStackTrace();
				}
		   }  
		   
		   @Override  
		   public void beforeTextChanged(CharSequence s, int start, int count,  
		     int after) {  
		   }  
		   
		   @Override  
		   public void afterTextChanged(Editable s) { 
			   	// Recomputing here also toggles the joint-purchase button as the chase count
			   	// crosses 1.
			   	InitTotalMoney();
		   
		   }  
		} 
	
}
