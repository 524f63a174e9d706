/*
 * Runs the cart screen for numbers picked for lottery ID 6. Rows arriving in the launching intent
 * are listed, and the multiple and chase-count editors drive the totals computed by
 * InitTotalMoney. Issue data (name, end time, chase limit, ID) comes from the intent extras, or
 * from GetInfoIssueTask when the deadline check reports expiry or the user presses refresh; both
 * paths set the shared isueseinfo, ChasesCount and id fields. Confirm validates the inputs, builds
 * the ticket string into the shared sb through GetResultString and only then starts myTask, which
 * posts either a single-issue scheme or a multi-issue chase task. The group-buy button instead
 * packs GetHMResultString into extras for hm_fqhm.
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
import android.util.Log;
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
 * Every clickable control registers this activity itself as its listener, so onClick dispatches on
 * the view ID.
 */
public class fc3d_listNumber extends Activity implements View.OnClickListener
{
	// 按键控件
	private TextView Txt_Continue, Txt_Confirm, Txt_Clear,Txt_multipleLeft,Txt_multipleRight;;
	// 总注数，总金额,奖期,计时器
	private TextView Txt_InvestNumCount, Txt_SumMoney,Txt_issue,Txt_Timer;
	// 刷新 按钮
	private ImageView img_refresh;
	// listview
	private ListView mlistview;
	// listview字段
	private String[] mFrom = { "play", "result", "InvestNum" ,"Money"};
	// listview字段对应的控件
	private int[] mTo = { R.id.fc3d_listnumberitem_txt_play,
			              R.id.fc3d_listnumberitem_txt_ball,
			              R.id.fc3d_listnumberitem_txt_InvestNum,
			              R.id.fc3d_listnumberitem_txt_Money};
	// 玩法
	private String[] plays = new String[] { "直选", "组三", "组六" };
	// 数据集合
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	// 数据集合的下属
	private Map<String, Object> mMap = null;
	// 界面下方的布局
	private LinearLayout layout_menu;
	/**
	 * Rotation started on each refresh press; onPostExecute of GetInfoIssueTask clears it.
	 */
	private Animation anim = null;
	private Boolean Hide = true;
	private AlphaAnimation alpha = null;
	/**
	 * Pixel height of the default display, stored by GetScreen.
	 */
	private int screenHeight = 0;
	// 输入法管理器
	private InputMethodManager mInputMethodManager;
	// 倍数控件，追号期数控件
	private EditText Edt_multiple, Edt_Follow;
	// 减号，加号
	private TextView Txt_FollowLeft, Txt_FollowRight;
	// 协议按钮
	private TextView Txt_treaty,txt_hemai,txt_follow;
	private CheckBox chk_treaty,chk_follow;
	// 最多可追号期数
	private int ChasesCount=1;
	// 提交对话框
	private ProgressDialog dialog;
	/**
	 * Set after the first InitTotalMoney call ticks chk_follow, so later recalculations leave the
	 * user's choice alone.
	 */
	private boolean followDefaultSet = false;
	// 存放tickets
	private StringBuilder sb;
	//追号期号
	private long id = -1;
	//用于获取最新时间
	private IsusesInfo isueseinfo=null;
	//检查截止时间
	private CheckTime checkLottery=new CheckTime();
	
	// 初始化页面
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fc3d_listnumber);

		// 将activity添加到application中
		MyApplication.getInstance().addActivity(this);
		// 初始化控件
		InitUI();
		// 获取手机分辨率
		GetScreen();
		// 给ui控件添加监听事件
		InitListener();
		// 给listview添加适配器
		InitListview();
		// 得到输入法管理器对象
		mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// 使输入法在listview使用时不主动弹出来
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<>(login.class),"福彩3D");
		Menu.InitMenu(this,"Lottery");
		// Runs last because it may add a row, which rebuilds the adapter on mlistview, and it
		// reads the multiple and chase editors; both need InitUI to have bound the views first.
		GetData();
	}

	// 初始化控件
	public void InitUI()
	{
		img_refresh = (ImageView) findViewById(R.id.fc3d_listnumber_img_refresh);
		Txt_treaty = (TextView) findViewById(R.id.fc3d_listnumber_txt_treaty);
		chk_treaty = (CheckBox) findViewById(R.id.fc3d_listnumber_chk_agree);
		Txt_Continue = (TextView) findViewById(R.id.fc3d_listnumber_txt_continue);
		Txt_Clear = (TextView) findViewById(R.id.fc3d_listnumber_txt_clear);
		Txt_InvestNumCount = (TextView) findViewById(R.id.fc3d_ListNumber_Txt_InvestNum);
		Txt_SumMoney = (TextView) findViewById(R.id.fc3d_ListNumber_Txt_CountMoney);
	    Txt_Confirm = (TextView) findViewById(R.id.fc3d_listnumber_Txt_Confirm);
	    Txt_Timer=(TextView) findViewById(R.id.fc3d_listnumber_Txt_Timer);
	    Txt_issue =(TextView) findViewById(R.id.fc3d_txt_ListNumber_issue);
	    Txt_multipleLeft=(TextView) findViewById(R.id.fc3d_listnumber_Txt_multipleLeft);
	    Txt_multipleRight=(TextView) findViewById(R.id.fc3d_listnumber_Txt_multipleRight);
	    Txt_FollowLeft=(TextView) findViewById(R.id.fc3d_listnumber_Txt_FollowLeft);
		Txt_FollowRight=(TextView) findViewById(R.id.fc3d_listnumber_Txt_FollowRight);
		Edt_multiple=(EditText) findViewById(R.id.fc3d_listnumber_Edt_multiple);
		Edt_Follow=(EditText) findViewById(R.id.fc3d_listnumber_Edt_Follow);
		layout_menu = (LinearLayout) findViewById(R.id.fc3d_listnumber_menu);
		mlistview = (ListView) findViewById(R.id.fc3d_list_listnumber);
		txt_hemai=(TextView) findViewById(R.id.fc3d_listnumber_Txt_hemai);
		chk_follow=(CheckBox) findViewById(R.id.fc3d_listnumber_chk_znFollow);
		txt_follow=(TextView) findViewById(R.id.fc3d_listnumber_txt_follow);
	}

	// 初始化监听事件
	public void InitListener()
	{
		img_refresh.setOnClickListener(this);
		Txt_treaty.setOnClickListener(this);
		Txt_Continue.setOnClickListener(this);
		Txt_Clear.setOnClickListener(this);
		Txt_Confirm.setOnClickListener(this); 
		Txt_multipleLeft.setOnClickListener(this);
		Txt_multipleRight.setOnClickListener(this);
		Txt_FollowLeft.setOnClickListener(this);
		Txt_FollowRight.setOnClickListener(this);
		txt_hemai.setOnClickListener(this);
		// Both watchers end in InitTotalMoney, so typing in either editor updates the totals.
		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
		
		chk_follow.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
			}
		});
	}

	// 获取手机分辨率
	private void GetScreen()
	{
		WindowManager wm = this.getWindowManager();

		Display display = wm.getDefaultDisplay();
		screenHeight = display.getHeight();
	}

	// 取得数据
	private void GetData()
	{
		// A fresh IsusesInfo is created on every call, including from onNewIntent, so no issue
		// data from an earlier intent carries over.
		isueseinfo=new IsusesInfo();
		Intent intent = getIntent();
		if(intent.getExtras() != null)
		{
			Bundle bundle = intent.getExtras();
			// The play extra is an index string into plays, so a row is added only when the caller
			// sends a picked selection; the other three extras go into the row as text.
			if(intent.getStringExtra("play") != null)
				addmMap(bundle.getString("play"),bundle.getString("result"),bundle.getString("InvestNum"),bundle.getString("TotalMoney"));
					
			// Issue fields are copied only when a non-empty ChasesCount extra comes with the
			// intent; without it isueseinfo stays empty until CheckLotteryTime or the issue task
			// fills it.
			if(bundle.getString("ChasesCount") != null && bundle.getString("ChasesCount").length() > 0){
				isueseinfo.ChasesCount=bundle.getString("ChasesCount");
				isueseinfo.EndTime=bundle.getString("EndTime");
				isueseinfo.ID=bundle.getInt("ID",-1);
				isueseinfo.LastIsuseName=bundle.getString("LastIsuseName");
				isueseinfo.Name=bundle.getString("Name");
				isueseinfo.StartTime=bundle.getString("StartTime");
				isueseinfo.WinLotteryNumber=bundle.getString("WinLotteryNumber");
		}
		}
		
		// Without a network the deadline check is skipped, so the labels are not filled and
		// ChasesCount and id keep their current values (initially 1 and -1).
		if(AutoUpdate.isNetworkAvailable(this))
			CheckLotteryTime();
		
		// Recomputes the totals after any row added above.
		InitTotalMoney();
	}
	
	//检查奖期截止时间
	private void CheckLotteryTime()
	{
		Intent intent = getIntent();
		// Reads the raw extra rather than isueseinfo, so an issue fetched by GetInfoIssueTask does
		// not change what this check sees.
		String endtime=intent.getStringExtra("EndTime");
		// A true result is handled as an expired issue, matching the dialog texts used on confirm:
		// the user is told only when the intent carried an end time, and a fresh issue is
		// requested for lottery 6.
		if(checkLottery.CheckLotterTime(endtime))
	     {
			if(endtime != null)
					new CustomDialog().issueEndDialog(this,intent.getStringExtra("LastIsuseName"));
			//获取新的奖期信息
			new GetInfoIssueTask().execute(6);		
	     }else{
	     	Txt_issue.setText(intent.getStringExtra("Name"));
			// The timer label shows the end time string without its first five characters.
			Txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
			
			isueseinfo.ChasesCount=intent.getStringExtra("ChasesCount");
			isueseinfo.EndTime=intent.getStringExtra("EndTime");
			isueseinfo.ID=intent.getIntExtra("ID",-1);
			isueseinfo.LastIsuseName=intent.getStringExtra("LastIsuseName");
			isueseinfo.Name=intent.getStringExtra("Name");
			isueseinfo.StartTime=intent.getStringExtra("StartTime");
			isueseinfo.WinLotteryNumber=intent.getStringExtra("WinLotteryNumber");
		
			// If ChasesCount does not parse, the exception skips the id assignment too, so both
			// keep their previous values and the failure is only written to the system log.
			try
			{
			   if(isueseinfo != null)
				    ChasesCount=Integer.parseInt(isueseinfo.ChasesCount); 
			    // ID is an int in IsusesInfo; an absent extra gives -1, which both submit paths
			    // reject as a failed issue lookup.
			    id=Long.parseLong(""+isueseinfo.ID);
			}
			catch(Exception e)
			{
				new WrietSystemLog().WriteLog("britenex.Lottery","pl3_listnumber_CheckLotteryTime:"+e.getMessage());
			}			
	      }
	}

	// 给listview添加适配器
	public void InitListview()
	{
		// A new adapter is built on every call; this is how additions and deletions refresh the
		// list, and the method recomputes the totals at the end.
		@SuppressWarnings("deprecation")
		SimpleAdapter mAdapter = new SimpleAdapter(this, mList,
				                               R.layout.fc3d_listnumberitem, mFrom, mTo)
				                               {
				                          	   @Override
				                          	   public View getView(final int position, View convertView, ViewGroup parent)
				                          	   {
				                          		   View view = super.getView(position, convertView, parent);
				                          		   TextView txt_BtnDel = (TextView) view.findViewById(R.id.fc3d_listnumberitem_txt_Del);
				                          		   txt_BtnDel.setOnClickListener(new View.OnClickListener()
				                          		   {
				                          			   @Override
				                          			   public void onClick(View v)
				                          			   {
				                          				   // Removes the row whose position was bound in this
				                          				   // getView call, then rebuilds the adapter so the
				                          				   // positions and totals match the shortened list.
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

	// 将数据添加到数据集合中,以便显示到listview上，并刷新listview
	public void addmMap(String play, String result, String InvestNum,String Money)
	{
		// A new map is created for each row; mMap only ever refers to the most recently added one.
		mMap = new HashMap<String, Object>();
		// play must be the text of 0, 1 or 2; the row stores the play name it selects, and the
		// ticket builders later compare against that name, not the index.
		mMap.put("play", plays[Integer.parseInt(play)]);
		mMap.put("result", result);
		mMap.put("InvestNum", InvestNum);
		// InvestNum and Money are kept as strings and parsed as integers by InitTotalMoney and the
		// ticket builders.
		mMap.put("Money", Money);
		mList.add(mMap);
		InitListview();
	}

	// 更新总注数，总金额
	public void InitTotalMoney()
	{
		try
		{
			// Empty editors count as zero, so a blank multiple or chase count yields a total of 0.
			int multiple=0;
			int  Follow=0;
			if(! Edt_multiple.getText().toString().equals(""))
			  multiple=Integer.parseInt(""+ Edt_multiple.getText());
			
			if(! Edt_Follow.getText().toString().equals(""))
				Follow=Integer.parseInt(""+ Edt_Follow.getText());
			
			//如果追号期数大于1期则合买不可用
			if(Follow > 1)
			{
				//设置不可用样式
				txt_hemai.setBackgroundResource(R.drawable.lottery_btn_forbidconfirm);
				txt_hemai.setEnabled(false);
			}
			else
			{
				//设置可用样式
				txt_hemai.setBackgroundResource(R.drawable.lottery_btn_confirm);
				txt_hemai.setEnabled(true);
			}
			int Summoney=0;int InvestNumCount=0;
			// Sums notes and single-issue money over all rows. Example: rows of 1 note/2 and 3
			// notes/6 with multiple 2 and chase count 3 give a count of 4 and a total of 2*3*8 =
			// 48.
			for (int j = 0; j < mList.size(); j++)
			{
				Map<String, Object> map = mList.get(j);
				InvestNumCount += Integer.parseInt("" + map.get("InvestNum"));
				// 总金额
				Summoney += Integer.parseInt("" + map.get("Money"));
				
			}
			
			// The note count is not scaled by the multiple or the chase count; it only drops to 0
			// when either editor is zero or blank.
			if(multiple == 0 || Follow == 0)
				Txt_InvestNumCount.setText("0");
			else
				Txt_InvestNumCount.setText(""+InvestNumCount);
			
			// The displayed total is the full cost across every chased issue; the group-buy path
			// divides it back by the chase count.
			Txt_SumMoney.setText(""+multiple*Follow*Summoney);
			Txt_SumMoney.setText(""+multiple*Follow*Summoney);
			
			
			if(!followDefaultSet)
			{
				chk_follow.setChecked(true);
				followDefaultSet = true;
			}
			
		} catch (Exception e){
			// A non-numeric value in an editor or a row lands here, leaving both labels at their
			// previous text.
			e.printStackTrace();
		}
	}

	// ui控件点击事件
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			//刷新奖期
			  case R.id.fc3d_listnumber_img_refresh:
			  {
				   // Disabling the icon blocks a second task until onPostExecute re-enables it;
				   // the dashes are shown until the new issue arrives.
				   anim = AnimationUtils.loadAnimation(this,R.anim.refresh_rotate);
				   img_refresh.startAnimation(anim);
				   img_refresh.setEnabled(false);
				   Txt_issue.setText("----");
				   Txt_Timer.setText("----");
				   new GetInfoIssueTask().execute(6);
			  }break;
			// 继续投注按钮
		case R.id.fc3d_listnumber_txt_continue:
		{
			Intent intent = new Intent(this, fc3d_main.class);
			// Hands the current issue back to the picking screen; SelectFlag records whether this
			// cart already holds rows.
			if(isueseinfo != null){
				Bundle bundle=new Bundle();
				bundle.putString("ChasesCount", isueseinfo.ChasesCount);
				bundle.putString("EndTime", isueseinfo.EndTime);
				bundle.putInt("ID", isueseinfo.ID);
				bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
				bundle.putString("Name",isueseinfo.Name);
				bundle.putString("StartTime", isueseinfo.StartTime);
				bundle.putString("WinLotteryNumber", isueseinfo.WinLotteryNumber);
				if (mList.size() > 0)
					bundle.putBoolean("SelectFlag", true);
				else
					bundle.putBoolean("SelectFlag", false);
				intent.putExtras(bundle);
			}
			startActivity(intent);
		}break;
		// 清空列表中的数据按钮
		case R.id.fc3d_listnumber_txt_clear:
		{	
			// Calling removeAll with the list itself empties it.
			mList.removeAll(mList);
			InitListview();
			InitTotalMoney();
		}break;
		
		//倍数减少
		  case R.id.fc3d_listnumber_Txt_multipleLeft:
		  {
			  // A blank multiple is treated as 1, so pressing minus on it leaves 1; the floor is
			  // 1.
			  if((""+Edt_multiple.getText()).equals(""))
				  Edt_multiple.setText("1");
			  int i=Integer.parseInt(""+Edt_multiple.getText());
			  if(i > 1)
			  {
				  i--;
				  Edt_multiple.setText(""+i);
				  InitTotalMoney();
			  }
		  }break;
		  //倍数增加
		  case R.id.fc3d_listnumber_Txt_multipleRight:
		  {
			  // A blank multiple is treated as 0, so the first plus press gives 1; 99 is the
			  // ceiling, the same limit the watcher enforces.
			  if((""+Edt_multiple.getText()).equals(""))
				  Edt_multiple.setText("0");
			  int i=Integer.parseInt(""+Edt_multiple.getText());
			  if(i < 99)
			  {
				  i++;
				  Edt_multiple.setText(""+i);
				  InitTotalMoney();
			  }
			  else
				  Toast.makeText(this, "最高不能高于99倍", 1000).show();
		  }break;
		  
		  case R.id.fc3d_listnumber_Txt_FollowLeft:
		  {
			  // A blank chase count is treated as 1, and minus never goes below 1.
			  if((""+Edt_Follow.getText()).equals(""))
				  Edt_Follow.setText("1");
			  int i=Integer.parseInt(""+Edt_Follow.getText());
			  if(i > 1)
			  {
				  i--;
				  Edt_Follow.setText(""+i);
				  InitTotalMoney();
			  }
		  }break;
		  
		  case R.id.fc3d_listnumber_Txt_FollowRight:
		  {
			  // The upper bound is ChasesCount from the latest issue data; with the default of 1,
			  // plus never goes past 1.
			  if((""+Edt_Follow.getText()).equals(""))
				  Edt_Follow.setText("0");
			  int i=Integer.parseInt(""+Edt_Follow.getText());
			  if(i < ChasesCount)
			  {
				  i++;
				  Edt_Follow.setText(""+i);
				  InitTotalMoney();
			  }
			  else
				  Toast.makeText(this, "最多追号"+ChasesCount+"期", 1000).show();
		  }break;
		  
		  case R.id.fc3d_listnumber_txt_treaty:
			  {
				  Intent intent_treaty=new Intent(this,Lottery_Treaty.class);
				  startActivity(intent_treaty);
			  }break;  
			  
			  case R.id.fc3d_listnumber_Txt_hemai:
			  {
				  // id stays -1 until an issue has been parsed from the intent or by
				  // GetInfoIssueTask.
				  if(id <= 0)
				  {
					  Toast.makeText(this, "期号获取失败", 1000).show();
					  return;
				  }
				  
				  if(Edt_multiple.getText().toString().equals(""))
				  {
					  Toast.makeText(this, "请填写倍数", 1000).show();
					  return;
				  }
				  
				  if(Integer.parseInt(Edt_multiple.getText().toString()) < 1)
				  {
					  Toast.makeText(this, "倍数不能少于1倍", 1000).show();
					  return;
				  }
				  
				  if(!AutoUpdate.isNetworkAvailable(this))
				  {
					  AutoUpdate.showNetWorkDialog(this);
					  return;
				  }
				  
				  if(Edt_Follow.getText().toString().equals("") || Integer.parseInt(Edt_Follow.getText().toString()) < 1)
				  {
					  Toast.makeText(this, "追号不能少于1期", 1000).show();
					  return;
				  }
				  
				  //判断投注金额小于20000元
				  if(Integer.parseInt( Txt_SumMoney.getText().toString()) /Integer.parseInt( Edt_Follow.getText().toString()) > 20000)
				  {
					  new CustomDialog().errorDialog("投注金额不能超过20000元",this);
					  return;
				  }
				  
				  if(id <= 0)
				  {
					  Toast.makeText(this, "期号获取失败", 1000).show();
					  return;
				  }
				  
				  if (mList.size() <= 0)
				  {
					  Toast.makeText(getApplicationContext(), "请选择注数", 1000)
							.show();
					  return;
				  }
				  Intent intent_hemai=new Intent(this,hm_fqhm.class);
				  // Static weak references tell hm_fqhm where to return and which activity started
				  // it, without keeping this activity reachable.
				  hm_fqhm.BackActivity=new WeakReference<>(fc3d_main.class);
				  hm_fqhm.activity=new WeakReference<>(this);
				  Bundle bundle=new Bundle();
				  bundle.putString("IsuseName", Txt_issue.getText().toString());
				  bundle.putLong("IsuseID",id);
				  bundle.putInt("LotteryID",6);
				  bundle.putString("zhushu", Txt_InvestNumCount.getText().toString());
				  // Same per-issue amount as the limit check above.
				  bundle.putString("money", ""+(Integer.parseInt(Txt_SumMoney.getText().toString()) /Integer.parseInt( Edt_Follow.getText().toString())));
				  bundle.putString("multiple", Edt_multiple.getText().toString());
				  // Built last because it returns an empty string, after a toast, when a
				  // direct-play row does not have exactly three positions; nothing is launched
				  // then.
				  String lotteryNumber=GetHMResultString();
				  if(lotteryNumber.equals(""))
				  {
					  return;
				  }
				  bundle.putString("LotteryNumber",lotteryNumber);
				  intent_hemai.putExtras(bundle);
				  startActivity(intent_hemai);
				  
			  }break;
		// 提交
		case R.id.fc3d_listnumber_Txt_Confirm:
			// Checks run in order: multiple, chase count, network, deadline, amount, issue ID,
			// then ticket building; the first failure shows a message and returns.
			if(mList.size() > 0)
			{	    
				if(Edt_multiple.getText().toString().equals(""))
				{
					Toast.makeText(this, "请填写倍数", 1000).show();
					return;
				}
				
				if(Integer.parseInt(Edt_multiple.getText().toString()) < 1)
				{
					Toast.makeText(this, "倍数不能少于1倍", 1000).show();
					return;
				}
				
				if(Edt_Follow.getText().toString().equals(""))
				{
					Toast.makeText(this, "请填写追号期数", 1000).show();
					return;
				}
				
				if(Integer.parseInt(Edt_Follow.getText().toString()) < 1)
				{
					Toast.makeText(this, "追号不能少于1期", 1000).show();
					return;
				}
				
				if(!AutoUpdate.isNetworkAvailable(this))
				{
					AutoUpdate.showNetWorkDialog(this);
					return;
				}
				//检查奖期截止时间，判断如果追号期数大于1期则检查时间为当前时间+1分钟
				 if(Integer.parseInt(Edt_Follow.getText().toString()) > 1) 
				 {
					  // Chasing more than one issue closes 60000 ms (one minute) before the end
					  // time, so the check is given that margin.
					  if(checkLottery.CheckLotterTime(isueseinfo.EndTime, 60000))
					  {
						  new CustomDialog().WarnDialog("投注失败,追号投注提前1分钟截止。",this);
						  return ;
					  }
				 }else{
						  if(checkLottery.CheckLotterTime(isueseinfo.EndTime))
						  {
							  new CustomDialog().WarnDialog("当前期已过截止时间,请获取下期。",this);
							  return ;
						  }
				    } 
				  
				  // Unlike the group-buy check, this compares the total across all chased issues
				  // with the limit.
				  if(  Integer.parseInt(Txt_SumMoney.getText().toString()) > 20000)
				  {	  
				  	   new CustomDialog().errorDialog("投注金额不能超过20000元",this);
				  	   return;
				   }
				  
				  if(id <= 0)
				  {
					  Toast.makeText(this, "期号获取失败", 1000).show();
					  return;
				  }
				  
				  if (mList.size() <= 0)
				  {
							Toast.makeText(getApplicationContext(), "请选择注数", 1000)
									.show();
							return;
				  }
				// Must run before myTask, which sends the sb filled here; an empty result means a
				// row failed validation.
				if(GetResultString().equals(""))
				{
					return;
				}
				// A user ID of 0 or less means no login; the login screen opens with request code
				// 0 and nothing is submitted on this press.
				if(T_Users.get_id()<=0)
				{
						Intent intent = new Intent(this,login.class);
						startActivityForResult(intent, 0);
				  }
				else
				{
					// The dialog is cancelled in myTask.onPostExecute.
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					new myTask().execute("");
				}
			}
			else
			{
				Toast.makeText(this, "请选择投注号码", 1000).show();
			}
			break;

		default:
			break;
		}
	}
	
	// 生成投注号码字符串
	  public String GetResultString()
	  {
		  // Each row becomes playID$number$notes$multiple$money*multiple$0$1$1, and rows are
		  // joined by @. Callers reach this only with at least one row, which the final trim of
		  // the trailing @ relies on.
		  sb=new StringBuilder();	  
		  // Index 1 (602) is never chosen here, so direct rows always use 601 in this builder.
		  int[] PlayId={601,602,605,603,604} ;
		  int Pid=0;
		   for (int i = 0; i < mList.size(); i++)
		   {
			    String number = "";
				Integer InvestNum=0;
				Integer Money=0;
				Map<String, Object> map = mList.get(i);
				// The play name maps to an index: plays[0] to 0, plays[1] to 2, and plays[2] to 3
				// when the result without spaces is at most three characters, otherwise 4.
				if(map.get("play").equals(plays[0]))
				{
					Pid=0;
				}
				else if(map.get("play").equals(plays[1]))
				{
					Pid=2;
				}
				else if(map.get("play").equals(plays[2]))
				{
					if(map.get("result").toString().replace(" ","").length()<=3)
						Pid=3;
					else
						Pid=4;
				}
				
				if(Pid == 0)
				{
					String tmpString="";
					// Example: result "1, 23, 4" becomes "1,23,4" and splits into three positions,
					// giving "1(23)4"; any position with more than one digit is bracketed.
					String[] tmp=map.get("result").toString().replace(" ","").split(",");
					if(tmp.length != 3)
			    	{
			    		Toast.makeText(this, "选号错误，请重新选号", 1000).show();
						return "";
			    	}
					for (int j = 0; j < tmp.length; j++) {
		    			if(tmp[j].length()>1)
		    			{
		    				tmpString+="("+tmp[j]+")";
		    			}
		    			else
		    			{
		    				tmpString+=tmp[j];
		    			}
		       }			
					number+=tmpString;
					InvestNum = Integer.parseInt(map.get("InvestNum").toString());
				    Money=Integer.parseInt(map.get("Money").toString());
				}
				else
				{
					number+=map.get("result").toString().replace(" ","");
					 InvestNum = Integer.parseInt(map.get("InvestNum").toString());
					 Money=Integer.parseInt(map.get("Money").toString());
				}
							
				// With 2 notes, money 4 and multiple 3, this row appends 601$1(23)4$2$3$12$0$1$1.
				sb.append(""+PlayId[Pid]+"$"+number+"$"+InvestNum+"$"+Edt_multiple.getText()+"$"+Money*Integer.parseInt(Edt_multiple.getText().toString())+"$0$1$1");			 
				sb.append("@");
		}
		   				
		   // Drops the trailing @ left by the last row.
		   sb.replace(sb.length() - 1, sb.length(), "");	
		   return sb.toString();
	  }
	  
	  // 生成合买用的号码字符串
	  public String GetHMResultString()
	  {
		  // Each row is number|playID|notes ending in &, with no trim at the end; the multiple and
		  // the money are sent as separate extras.
		  sb=new StringBuilder();	  
		  int[] PlayId={601,602,605,603,604} ;
		  int Pid=0;
		   for (int i = 0; i < mList.size(); i++)
		   {
				Map<String, Object> map = mList.get(i);
				if(map.get("play").equals(plays[0]))
				{
					Pid=0;
				}
				else if(map.get("play").equals(plays[1]))
				{
					Pid=2;
				}
				else if(map.get("play").equals(plays[2]))
				{
					if(map.get("result").toString().replace(" ","").length()<=3)
						Pid=3;
					else
						Pid=4;
				}
				
				if(Pid == 0)
				{
					// tmpflag becomes 1 when any position holds several digits, switching the
					// direct play ID from 601 to 602; for example, "1(23)4|602|2&".
					int tmpflag=0;
					String tmpString="";
					String[] tmp=map.get("result").toString().replace(" ","").split(",");
					if(tmp.length != 3)
			    	{
			    		Toast.makeText(this, "选号错误，请重新选号", 1000).show();
						return "";
			    	}
					for (int j = 0; j < tmp.length; j++) {
		    			if(tmp[j].length()>1)
		    			{
		    				tmpflag=1;
		    				tmpString+="("+tmp[j]+")";
		    			}
		    			else
		    			{
		    				tmpString+=tmp[j];
		    			}
		       }	
					sb.append(tmpString);
					sb.append("|");
					sb.append(PlayId[tmpflag]);
					sb.append("|");
					sb.append(map.get("InvestNum").toString());
					sb.append("&");
					
				}
				else
				{
					sb.append(map.get("result").toString().replace(" ",""));
					sb.append("|");
					sb.append(PlayId[Pid]);
					sb.append("|");
					sb.append(map.get("InvestNum").toString());
					sb.append("&");
				}
		}
		   				
		   // An empty list also yields an empty string, and the caller treats that as a reason to
		   // stop.
		   return sb.toString();
	  }

	// 物理键返回按钮事件
	@SuppressWarnings("deprecation")
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed either way: with rows, the user must confirm discarding them before
		// going to mainActivity; without rows, it goes straight to the picking screen.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mList.size() > 0 )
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
						Intent intent = new Intent(fc3d_listNumber.this, mainActivity.class);
						fc3d_listNumber.this.finish();
						fc3d_listNumber.this.startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog,int which)
					{
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			else
			{
				
				Intent intent = new Intent(this, fc3d_main.class);
				finish();
				startActivity(intent);
			}
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
    	// Returning to this screen re-runs the deadline check, which fetches a new issue when the
    	// shown one has expired.
    	if(AutoUpdate.isNetworkAvailable(this))
    		CheckLotteryTime();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// 将activity添加到application中
		MyApplication.getInstance().addActivity(this);	
		// Login state is checked again each time the screen returns to the foreground.
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<>(login.class),"福彩3D");
		
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// GetData and CheckLotteryTime read getIntent(), so the new intent must be stored first;
		// any row it carries is appended to the existing list.
		setIntent(intent);
		GetData();
	}
	
	/**
	 * Fetches the current issue for the lottery ID passed to execute, which is 6 at every call
	 * here.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer,Boolean>
	{
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			boolean ret=false;
			try
			{
				JSONObject jboj=null;
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				// Yields false when the response is null, lacks GetIsusesInfoResult or fails to
				// parse; errors go to the system log.
				jboj=api.getPostObject("GetIsusesInfo", param);
				if(jboj != null){
					jboj=jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson=GsonApi.GetGSon();
					// Replaces the shared isueseinfo, so later continue and confirm actions use
					// the fetched issue.
					isueseinfo=gson.fromJson(jboj.toString(), IsusesInfo.class);
					ret=isueseinfo != null ? true :false; 
				}
				
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery","pl3_listnumber_getinfoIssueTask:"+e.getMessage());
			}

			return ret;
		}
		@Override
		protected void onPostExecute(Boolean result)
		{
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			
			if(result)
			{
				Txt_issue.setText(isueseinfo.Name);
				Txt_Timer.setText(isueseinfo.EndTime.substring(5));
				
				try
				{
					if(isueseinfo != null){
					    // Same parsing as CheckLotteryTime; a bad ChasesCount leaves both
					    // ChasesCount and id unchanged.
					    ChasesCount=Integer.parseInt(isueseinfo.ChasesCount); 
					    id=isueseinfo.ID;
					}
					
				}
				catch(Exception e)
				{
					new WrietSystemLog().WriteLog("britenex.Lottery","pl3_listnumber_getinfoIssueTask_onpostexecute:"+e.getMessage());
				}			
			}
			else
			{
				Toast.makeText(getApplicationContext(),"获取期号失败", 1000).show();
			}
			
		}
	}
	/**
	 * Submits the ticket string in sb: a chase count of 1 goes to InitiateScheme with the issue
	 * ID, a larger count goes to InitiateChaseTask with that count.
	 */
	class myTask extends AsyncTask<String, Integer, Integer>
	{
		/**
		 * Server result code; it stays 0 if the reply lacks the result key and becomes -1 on any
		 * exception.
		 */
		private Integer flag = 0;
		/**
		 * ReturnDescription from the reply, read as the new balance on success and shown as the
		 * error text otherwise.
		 */
		private Object object=null;
		
		@Override
		protected Integer doInBackground(String... params)
		{
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject objb=new JSONObject();
			try
			{ 
				  if(Integer.parseInt(Edt_Follow.getText().toString()) == 1 ) 
				  {
							param.put("ID", T_Users.get_id());
							param.put("IsuseID", Long.parseLong(""+id));
							param.put("LotteryID", 6);
							param.put("Title", "");
							param.put("Description", "");
							param.put("LotteryNumber", sb.toString());
							Log.i("FC3D",sb.toString());
							param.put("OpenUsers", "");
							param.put("SecrecyLevel",1 );
							param.put("SchemeBonusScale", 0);
							param.put("ReturnDescription", "");
							objb=api.getPostObject("InitiateScheme", param);
							if(objb != null && objb.get("InitiateSchemeResult") != null)
							{
								flag=Integer.parseInt(objb.get("InitiateSchemeResult").toString());
								object=objb.getString("ReturnDescription");
							}
				  }
				  else if(Integer.parseInt(Edt_Follow.getText().toString()) > 1 ) 
				  {
					  param.put("ID", T_Users.get_id());
					  // chk_follow, ticked by default, asks the chase to stop after a win.
					  if(chk_follow.isChecked())
						    param.put("StopWhenWinMoney", 1);
					  else
							param.put("StopWhenWinMoney", 0);

							param.put("Count", Integer.parseInt(Edt_Follow.getText().toString()));
							
							param.put("LotteryID", 6);
							param.put("LotteryNumber", sb.toString());
							param.put("SchemeBonusScale", 0.04);
							param.put("ReturnDescription", "");
							objb=api.getPostObject("InitiateChaseTask", param);
							if(objb != null && objb.get("InitiateChaseTaskResult") != null){
								flag=Integer.parseInt(objb.get("InitiateChaseTaskResult").toString());
								object=objb.getString("ReturnDescription");
							}

				  }
				  
			} catch (Exception e) {
				e.printStackTrace();
				flag=-1;
				new WrietSystemLog().WriteLog("britenex.Lottery","pl3_listnumber_mytask:"+e.getMessage());
			}

			return flag;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			dialog.cancel();
			// Codes above 1 mean success: the description is parsed as the new balance, the cart
			// is cleared, and the dialog's cancel button returns to the picking screen. A code of
			// exactly 1 only closes the progress dialog.
			if(result > 1)
			{
				   T_Users.setBalance(Double.parseDouble(object.toString()));	
				   CheckLogin.check(new WeakReference<Activity>(fc3d_listNumber.this),new WeakReference<>(login.class),"福彩3D");
				   mList.removeAll(mList);
				   InitListview();
				   new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ", fc3d_listNumber.this, new CustomDialog.BtnClick() {	
				   @Override
					public void Confirm() {
						     }
    				 @Override
					 public void Cancel() {
					         Intent intent = new Intent(fc3d_listNumber.this, fc3d_main.class);
							 startActivity(intent);
							 finish();
							}
				     });
			}
			else if(result <= 0)
			{
				// With no description, for example after an exception, a generic retry message is
				// shown.
				if(object != null)
				{
					new CustomDialog().errorDialog(object.toString(), fc3d_listNumber.this);
				}else{
					new CustomDialog().errorDialog("投注失败，请稍后重试", fc3d_listNumber.this);
				}
			}
		}
	}
	/**
	 * Keeps the multiple between 1 and 99; setText inside onTextChanged fires the watcher again,
	 * which then finds a valid value and stops.
	 */
	class textWatch implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable arg0) {
				// Runs after the clamp in onTextChanged, so the totals use the corrected value.
				InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A parse failure is ignored here; InitTotalMoney then meets the same failure and
			// leaves the totals unchanged.
			try
			{
				if(! Edt_multiple.getText().toString().equals("") && Integer.parseInt(""+ Edt_multiple.getText()) > 99)
				{
					Edt_multiple.setText("99");
					Toast.makeText(fc3d_listNumber.this, "最高为99倍", 1000).show();
				}
				else
					if((""+ Edt_multiple.getText()).equals("") || Integer.parseInt(""+ Edt_multiple.getText()) <= 0)
					{
						Edt_multiple.setText("1");
						Toast.makeText(fc3d_listNumber.this, "倍数不能少于1倍", 1000).show();
					}
			}
			catch(Exception e)
			{
				
			}
						
		}
		
	}
	
	/**
	 * Caps the chase count at ChasesCount and replaces blank text with 1; a typed 0 is left as it
	 * is, which makes both totals show 0.
	 */
	class textWatch1 implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable arg0) {
			     // Recomputes the totals and the group-buy button state after any clamp below.
			     InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try
			{
				if(! Edt_Follow.getText().toString().equals("") && Integer.parseInt(""+Edt_Follow.getText()) > ChasesCount)
				{
					 Edt_Follow.setText(""+ChasesCount);
					Toast.makeText(fc3d_listNumber.this, "最多追号"+ChasesCount+"期", 1000).show();
				}
				else
				   	 if((""+Edt_Follow.getText()).equals(""))
					    {
					    	Edt_Follow.setText("1");
					    	Toast.makeText(fc3d_listNumber.this, "追号不能少于1期", 1000).show();
					    }
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
						
		}
		
	}
}
