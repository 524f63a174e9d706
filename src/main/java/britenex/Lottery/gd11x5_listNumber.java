/*
 * Shows the ticket entries picked on the selection screen for lottery 78, lets the user set a
 * multiple and a number of chase issues, and submits the order to the server. Entries arrive as
 * intent extras through GetData and addmMap into mList, which the SimpleAdapter built by
 * InitListview displays, and InitTotalMoney recomputes the bet count and total after every change.
 * GetInfoIssueTask fetches the current issue. InitDate turns its end time into the Day, Hour,
 * Minute and Second fields, which myCountDown and CheckDate then count down one minute at a time.
 * On submit, GetResultString (through the shared sb field) or BtStr (from the per-issue plan in
 * gpBtjsq.list) encodes mList, and myTask posts it. The fields id, isusesinfo, playFlag and sb are
 * shared state across these steps, so they must be set before the step that reads them.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.view.inputmethod.InputMethodManager;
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
import britenex.Parlay.gd11x5_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.hemai.hm_fqhm;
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

public class gd11x5_listNumber extends Activity implements View.OnClickListener{
	private TextView Txt_treaty;
	private TextView Txt_Continue;
	private TextView Txt_Clear;
	private TextView Txt_InvestNumCount;
	private TextView Txt_SumMoney;
	private TextView Txt_Confirm,Txt_Timer,Txt_issue;
	private TextView Txt_multipleLeft,Txt_multipleRight,Txt_FollowLeft,Txt_FollowRight;
	private EditText Edt_multiple,Edt_Follow;
	private ListView mlistview;
	/**
	 * Keys of each mList map, bound in order to the item views in mTo by the SimpleAdapter.
	 */
	private String[] mFrom = new String[] { "play", "ball", "InvestNum" ,"Money"};
	private int[] mTo = new int[] {R.id.gd11x5_listnumberitem_txt_play,
			 R.id.gd11x5_listnumberitem_txt_ball, R.id.gd11x5_listnumberitem_txt_InvestNum
			,R.id.gd11x5_listnumberitem_txt_Money};
	private LinearLayout layout_main;
	private ProgressDialog dialog;
	/**
	 * Holds one value per play, in the same order as plays. getListBounsBall picks from it by play
	 * index, and the smallest value picked is passed to gpBtjsq as oneBounsMoney.
	 */
	private int[] oneBounsMoney=new int[]{13,6,19,78,540,90,26,9,130,65,1170,195};
	/**
	 * The index of an entry's play name in this array selects its PlayId code in GetResultString
	 * and BtStr, and its slot in oneBounsMoney.
	 */
	private String[] plays=new String[]{"任选一","任选二","任选三","任选四","任选五","任选六","任选七","任选八","前二直选","前二组选","前三直选","前三组选"};
	private LinearLayout layout_menu,ll_layout,ll_layout_mi,layout_btContent;
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;
	private InputMethodManager mInputMethodManager;
	/**
	 * Becomes false once a touch near the bottom of the screen has shown the menu, so that later
	 * touches elsewhere hide it again.
	 */
	private Boolean Hide=true;
	private TextView textView;
	private AlphaAnimation alpha=null;
	private int screenHeight=0;
	private gd11x5_dismountTicket dismountTicket=new gd11x5_dismountTicket();
	/**
	 * Upper bound for the chase-issue count in Edt_Follow. It is 99 until the server's ChasesCount
	 * is loaded, and 0 when offline, which blocks any increase.
	 */
	private Integer ChasesCount=99;
	/**
	 * Current issue ID from the server. A value of 0 or less means no issue is known: joint
	 * purchase is refused, and myTask fetches the issue before it submits.
	 */
	private long id = -1;
	private CheckTime checkLottery=new CheckTime();
	Intent IntentService=null;
	/**
	 * Written per entry by GetResultString and BtStr and read by splitqianer, so it must be
	 * assigned before splitqianer is called. If no play name matches, it keeps its previous value.
	 */
	int playFlag = 4;
	/**
	 * Set to 1 while a valid issue is counting down, 0 after a reset or a failed fetch, and -1
	 * once the issue has closed.
	 */
	private int Service_Flag=0;
	/**
	 * Time left until the issue closes. InitDate fills these fields, and myCountDown and CheckDate
	 * decrease them.
	 */
	public int Day=0,Hour=0,Minute=0,Second=0;
	private IsusesInfo isusesinfo=null;
	private myCountDown mc=null;
	DecimalFormat df=new DecimalFormat("#");
	private Boolean IsonPause=false;
	/**
	 * True while the countdown is the short wait for the next issue, not the time left before the
	 * current issue closes.
	 */
	private boolean flag=false;
	private String endtime;
	//追号
	private ListView list_bt;
	private Button btn_btjsq,btn_btcxjs,btn_btbuy,btn_clear;
	private btAdapter Btadapter;
	/**
	 * btCount is the number of issues written by the last BtStr call. Follow keeps the last
	 * non-empty chase count that InitTotalMoney read.
	 */
	private int btCount=0,InvestNumCount=0,Follow=0;
	
	/**
	 * While true, a myTask run with no issue ID first fetches the issue. It is set to false for
	 * the retry so that the retry submits directly.
	 */
	private boolean isDone=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gd11x5_listnumber);
		MyApplication.getInstance().addActivity(this);
		// Hides the keyboard at start; the input manager is also used to close it on any touch of
		// the main layout.
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);   
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN); 
		mlistview=(ListView)findViewById(R.id.gd11x5_list_listnumber);
		// Views must be looked up before GetScreen, InitListener and InitListview use them.
		InitUI();
		GetScreen();
		InitListener();
		InitListview();
		CheckLogin.check(new WeakReference<Context>(this), new WeakReference<Class>(login.class), "广东11选5");
		Menu.InitMenu(this, "Lottery");
		GetData();
		// With a network, the issue and its countdown are loaded in the background. Without one,
		// placeholders are shown and the chase limit is set to 0.
		if(AutoUpdate.isNetworkAvailable(this))
		{
			if(mc==null)
			{
				new GetInfoIssueTask().execute(78);
			} 
		}
		else
		{
			InitIssueAndTime();
		}
	}
	
  public void InitUI()
  {
	  Txt_treaty=(TextView)findViewById(R.id.gd11x5_listnumber_txt_treaty);
	  Txt_Continue=(TextView)findViewById(R.id.gd11x5_listnumber_txt_continue);
	  Txt_Clear=(TextView)findViewById(R.id.gd11x5_listnumber_txt_clear);
	  Txt_InvestNumCount=(TextView)findViewById(R.id.gd11x5_ListNumber_Txt_InvestNum);
	  Txt_SumMoney=(TextView)findViewById(R.id.gd11x5_ListNumber_Txt_CountMoney);
	  Txt_Confirm=(TextView)findViewById(R.id.gd11x5_listnumber_Txt_Confirm);
	  Txt_Timer=(TextView)findViewById(R.id.gd11x5_listnumber_Txt_Timer);
	  Txt_issue=(TextView)findViewById(R.id.gd11x5_ListNumber_txt_issue);
	  Txt_multipleLeft=(TextView)findViewById(R.id.gd11x5_listnumber_Txt_multipleLeft);
	  Txt_multipleRight=(TextView)findViewById(R.id.gd11x5_listnumber_Txt_multipleRight);
	  Txt_FollowLeft=(TextView)findViewById(R.id.gd11x5_listnumber_Txt_FollowLeft);
	  Txt_FollowRight=(TextView)findViewById(R.id.gd11x5_listnumber_Txt_FollowRight);
	  Edt_multiple=(EditText)findViewById(R.id.gd11x5_listnumber_Edt_multiple);
	  Edt_Follow=(EditText)findViewById(R.id.gd11x5_listnumber_Edt_Follow);
	  layout_main=(LinearLayout)findViewById(R.id.gd11x5_listnumber_layout);
	  layout_menu=(LinearLayout)findViewById(R.id.gd11x5_listnumber_menu);
	  txt_hemai=(TextView)findViewById(R.id.gd11x5_listnumber_Txt_hemai);
	  textView=(TextView)findViewById(R.id.gd11x5_ln_txt_qh);

	  //追号
	  ll_layout=(LinearLayout)findViewById(R.id.ll_gd_11x5);
	  ll_layout_mi=(LinearLayout)findViewById(R.id.layout_11x5mi_gd);
	  btn_btjsq=(Button)findViewById(R.id.btn_btjsq);
	  layout_btContent=(LinearLayout)findViewById(R.id.layout_btContent);
	  list_bt=(ListView)findViewById(R.id.list_bt);
	  btn_btcxjs=(Button)findViewById(R.id.btn_btcxjs);
	  btn_btbuy=(Button)findViewById(R.id.btn_btbuy);
	  btn_clear=(Button)findViewById(R.id.btn_btclear);  
  }
  private TextView txt_hemai;  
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
		Edt_multiple.addTextChangedListener(new textWatch());//倍数文本框监听
		Edt_Follow.addTextChangedListener(new textWatch1());
		txt_hemai.setOnClickListener(this);
		// Hides the keyboard on every touch and toggles the bottom menu by how far the touch is
		// from the screen bottom.
		layout_main.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				// rawY is measured from the top of the screen, so this is true within 60 px of the
				// bottom. For example, on an 800 px display, any touch at y ≥ 740 shows the menu
				// with a one-second fade-in.
				if(screenHeight-event.getRawY()<=60)
				{
					alpha=new AlphaAnimation(0.5f,1.0f);//初始化 AlphaAnimation 对象 参数分别是初始透明度，结束透明度
				    alpha.setDuration(1000);//设置动画时长
					layout_menu.startAnimation(alpha);//layout_menu 是要进行动画切换的LinearLayout
					Hide=false;
					layout_menu.setVisibility(View.VISIBLE);
				}
				else if(!Hide)
				{
					layout_menu.setVisibility(View.GONE);
				}
				// Returning false lets the touch continue to the child views.
				return false;
			}
		});
	}
  /**
   * 无网络时重置期号和倒计时显示
   */
  private void InitIssueAndTime()
  {
	  Txt_Timer.setText("----");
	  Txt_issue.setText("----");
	  // With ChasesCount at 0, the follow-plus button can never increase the count, and textWatch1
	  // clamps any typed value down to 0.
	  ChasesCount=0;
	  id=-1;
   }
  /**
   * 获取设备高
   */
  private void GetScreen()
  {
	  WindowManager windowManager = getWindowManager();  
	  Display display = windowManager.getDefaultDisplay(); 
	  // Stored for the touch listener's distance-from-bottom check.
	  screenHeight=display.getHeight();
  }
  /**
   * 从上一界面获取所选数据
   */
  private void GetData()
  {
	  Intent intent = getIntent();  
	  // A new entry is added only when the activity is started with extras; otherwise only the
	  // totals are refreshed.
	  if(intent.getExtras()!=null)
	  {
		  Bundle bundle = intent.getExtras(); 
		  // "play" must be a numeric index into plays, and "result" is the number text. A
		  // non-numeric or out-of-range play makes addmMap throw.
		  addmMap(bundle.getString("play"), bundle.getString("result"), bundle.getString("InvestNum"),bundle.getString("TotalMoney"));
		  btn_btjsq.setVisibility(View.VISIBLE);
		  layout_btContent.setVisibility(View.GONE);
		  ll_layout.setVisibility(View.VISIBLE);
		  ll_layout_mi.setVisibility(View.VISIBLE);
		  // Adding an entry discards any per-issue chase plan, because that plan was calculated
		  // for the previous entries. The UI returns to the plain multiple and follow inputs.
		  layout_btContent.setTag(0);
		  gpBtjsq.list.clear();
	  } 
	  InitTotalMoney();
  }
  /**
   * 初始化ListView
   */
  public void InitListview()
	{
		// The adapter is rebuilt on every change, so the positions captured in each row's delete
		// handler match the current mList.
		SimpleAdapter mAdapter = new SimpleAdapter(this, mList, R.layout.gd11x5_listnumberitem, mFrom, mTo) {
			@Override
			public View getView(final int position, final View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel=(TextView)view.findViewById(R.id.gd11x5_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new android.view.View.OnClickListener() {
		       		@Override
		       		public void onClick(View v) {
		       			// Removes the row's entry, then rebuilds the adapter, which also
		       			// recomputes the totals.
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
   * Adds one display row: the play index becomes its name, and the ball text is trimmed.
   */
  public void addmMap(String play,String ball,String InvestNum,String Money)
  {
	  mMap=new HashMap<String, Object>();
	  mMap.put("play", plays[Integer.parseInt(play)]);
	  mMap.put("ball", ball.trim());
	  mMap.put("InvestNum", InvestNum);
	  mMap.put("Money", Money);
	  mList.add(mMap);
	  InitListview();
  }
  private StringBuilder sb;
  /**
   * Encodes every mList entry as PlayId$numbers$bets$multiple$money$0$1$1, joins the entries with
   * '@', and stores the result in the sb field, which myTask sends.
   */
  public String GetResultString()
  {
	   // Indexed by playFlag, so the order must stay parallel to plays.
	   int[] PlayId=new int[]{7801,7802,7803,7804,7805,7806,7807,7808,7809,7811,7810,7812};
	   sb=new StringBuilder();
	   for (int i = 0; i < mList.size(); i++) {
		  Map<String, Object> map=mList.get(i);
		  if(map.get("play").equals(plays[0]))
		  {
			  playFlag=0;
		  }
		  else if(map.get("play").equals(plays[1]))
		  {
			  playFlag=1;
		  }
		  else if(map.get("play").equals(plays[2]))
		  {
			  playFlag=2;
		  }
		  else if(map.get("play").equals(plays[3]))
		  {
			  playFlag=3;
		  }
		  else if(map.get("play").equals(plays[4]))
		  {
			  playFlag=4;
		  }
		  else if(map.get("play").equals(plays[5])) 
		  {
			  playFlag=5;
		  }
		  else if(map.get("play").equals(plays[6]))
		  {
			  playFlag=6;
		  }
		  else if(map.get("play").equals(plays[7]))
		  {
			  playFlag=7;
		  }
		  else if(map.get("play").equals(plays[8]))
		  {
			  playFlag=8;
		  }
		  else if(map.get("play").equals(plays[9]))
		  {
			  playFlag=9;
		  }
		  else if(map.get("play").equals(plays[10]))
		  {
			  playFlag=10;
		  }
		  else if(map.get("play").equals(plays[11]))
		  {
			  playFlag=11;
		  }
		  String lotNum=null;
		  // Picks the number format per play. Play 0 turns spaces into '&' so that each number
		  // becomes a separate ticket. Plays 8 and 10 turn commas into '|'. Any other play goes
		  // through splitqianer.
		  if(playFlag==0)
		  {
			  lotNum=map.get("ball").toString().trim().replace(" ", "&");
		  }
		  else
		  {
			  if(playFlag==8||playFlag==10)
			  {
				  lotNum=map.get("ball").toString().replaceAll(",","|");
			  }
			  else
			  {
				  lotNum=splitqianer(map.get("ball").toString().trim());
			  }
		  }
		  int InvestNum=0;
		  Integer Money=0;
		  // Numbers joined by '&' are split into one ticket each, with the bets and money shared
		  // equally between them.
		  if(lotNum.contains("&"))
		  {
			  InvestNum=Integer.parseInt(map.get("InvestNum").toString());
			  Money=Integer.parseInt(map.get("Money").toString());
			  String[] array=lotNum.split("&");
			  for (int m = 0; m < array.length; m++) {
				  // For example, ball "01 05" with 2 bets, money 4 and multiple 3 gives two
				  // tickets, each with 1 bet and money (4/2)*3 = 6. Integer division drops any
				  // remainder.
				  String arr=PlayId[playFlag]+"$"+array[m]+"$"+InvestNum/array.length+"$"+Edt_multiple.getText()+"$"+(Money/array.length)*Integer.parseInt(Edt_multiple.getText().toString())+"$0$1$1";
				  sb.append(arr+"@");
			  }
		  }
		  else
		  {
			  InvestNum=Integer.parseInt(map.get("InvestNum").toString());
			  Money=Integer.parseInt(map.get("Money").toString());
			  // Money is the entry's stored amount times the multiple; for example, 4 with
			  // multiple 3 gives 12.
			  String PlayResult=PlayId[playFlag]+"$"+lotNum+"$"+InvestNum+"$"+Edt_multiple.getText()+"$"+(Money*Integer.parseInt(Edt_multiple.getText().toString()))+"$0$1$1";
			  sb.append(PlayResult+"@");
		  }
	  }

	  // Drops the trailing '@' after the last entry.
	  sb.replace(sb.length()-1,sb.length(), "");
	  return sb.toString();
  }
  /**
   * 获取追号字符串
   * */
  private String BtStr() {
	// Reset so that Count in myTask matches only the issues written by this call.
	btCount=0;
	StringBuilder tmpSb = new StringBuilder();
	int[] PlayId=new int[]{7801,7802,7803,7804,7805,7806,7807,7808,7809,7811,7810,7812};
	if(mList.size()>0)
	{
		for (int i = 0; i < gpBtjsq.list.size(); i++) {
			//循环追号数量
			btjsqItem item=gpBtjsq.list.get(i);
			// Issues with CurIssueInput of 0 are skipped, so they are neither encoded nor counted.
			if(item.CurIssueInput!=0)
			{
				btCount++;
				for (int j = 0; j < mList.size(); j++) {
					Map<String, Object> map=mList.get(j);
					if(map.get("play").equals(plays[0]))
					{
						playFlag=0;
					}
					else if(map.get("play").equals(plays[1]))
					{
						playFlag=1;
					}
					else if(map.get("play").equals(plays[2]))
					{
						playFlag=2;
					}
					else if(map.get("play").equals(plays[3]))
					{
						playFlag=3;
					}
					else if(map.get("play").equals(plays[4]))
					{
						playFlag=4;
					}
					else if(map.get("play").equals(plays[5])) 
					{
						playFlag=5;
					}
					else if(map.get("play").equals(plays[6]))
					{
						playFlag=6;
					}
					else if(map.get("play").equals(plays[7]))
					{
						playFlag=7;
					}
					else if(map.get("play").equals(plays[8]))
					{
						playFlag=8;
					}
					else if(map.get("play").equals(plays[9]))
					{
						playFlag=9;
					}
					else if(map.get("play").equals(plays[10]))
					{
						playFlag=10;
					}
					else if(map.get("play").equals(plays[11]))
					{
						playFlag=11;
					}
					tmpSb.append(PlayId[playFlag]+"$");
					String lotNum=null;
					if(playFlag==0)
					{
						 lotNum=map.get("ball").toString().trim().replace(" ", "&");
					}
					else
					{
						  if(playFlag==8||playFlag==10)
						  {
							  lotNum=map.get("ball").toString().trim().replaceAll(",","|");
							}
							else
							{
							  lotNum=splitqianer(map.get("ball").toString().trim());
							}
					}
					if(lotNum.contains("&"))
					{
						String[] array=lotNum.split("&");
						for (int m = 0; m < array.length; m++) {	 
							int InvestNum=Integer.parseInt(map.get("InvestNum").toString())/array.length;
							tmpSb.append(array[m]);
							tmpSb.append("$");//选号
							tmpSb.append(InvestNum+"");//投注注数
							tmpSb.append("$");
							tmpSb.append(item.multiple+"$");//倍数
							// Money here is recomputed as multiple × bets × 2, not taken from the
							// stored Money. For example, multiple 3 with 2 bets gives 12.
							tmpSb.append((item.multiple*InvestNum*2)+"$");//投注总金额
							tmpSb.append("0$1$1");
							// Split tickets from one entry are joined with '&', and each following
							// ticket gets its own PlayId prefix.
							if(m!=array.length-1)
							{
								tmpSb.append("&");
								tmpSb.append(PlayId[playFlag]+"$");
							}
						}
						
						// After the last entry of this issue, '@' closes the group; between
						// entries, '&' joins them.
						if(j==mList.size()-1)
						{
							tmpSb.append("@");
						}
						if (mList.size() > 1&&j!=mList.size()-1) 
						{
							tmpSb.append("&");
						}
					}
					else
					{
						tmpSb.append(lotNum);
						tmpSb.append("$");//选号
						tmpSb.append(Integer.parseInt(map.get("InvestNum").toString())+"");//投注注数
						tmpSb.append("$");
						tmpSb.append(item.multiple+"$");//倍数
						tmpSb.append((Integer.parseInt(map.get("InvestNum").toString())*item.multiple*2)+"$");//投注总金额
						if(j==mList.size()-1)
						{
							tmpSb.append("0$1$1@");
						}
						else
						{
							tmpSb.append("0$1$1");
						}
						if (mList.size() > 1&&j!=mList.size()-1) 
						{
							tmpSb.append("&");
						}
					}
				}
				// The skip value is written only when the last plan item is itself encoded, as
				// "=skip@" after its group.
				if (i == gpBtjsq.list.size() - 1&&item.skip>0) 
				{
					tmpSb.append("=");
					tmpSb.append(String.valueOf(item.skip) +"@");
				}
			}	
		}
		// Removes the final character, which is the closing '@' of the last group.
		tmpSb.replace(tmpSb.length() - 1,tmpSb.length(),"");
		return tmpSb.toString();
	}
	else
	{
		// With no entries, the user is told to pick bets and an empty string is returned.
		Toast.makeText(this, "请选择投注内容",1000).show();
		return "";
	}
}
  private List<Integer> mlist_play,mlist_bouns;
  /**
   * Fills mlist_play with each entry's play index and mlist_bouns with its value from
   * oneBounsMoney, for use by the chase-plan screen.
   */
  private void getListBounsBall(List<Map<String, Object>> list)
  {
	  
	  mlist_play=new ArrayList<Integer>();
	  mlist_bouns=new ArrayList<Integer>();
	  for (int i = 0; i < list.size(); i++) {
		  Map<String, Object> map=list.get(i);
		  String[] ball = map.get("ball").toString().split(" ");
		
		  for (int j = 0; j < plays.length; j++) {
			if(map.get("play").equals(plays[j]))
			{
				// Play index 6 uses fixed values when its space-separated ball count is 8 or 9.
				// Any other count falls back to the table.
				if(plays[j]==plays[6] && ball.length==8)
				{
					mlist_play.add(j);
					mlist_bouns.add(78);
				}else if(map.get("play").equals(plays[6]) && ball.length==9)
				{
					mlist_play.add(j);
					mlist_bouns.add(156);	
				}
				else
				{
					mlist_play.add(j);
					mlist_bouns.add(oneBounsMoney[j]);	
				}
				
			}			  
		}
	  }
  }
  /**
   * Sums the bets and money over mList and shows the total as follow × multiple × money. Parse
   * errors from the text fields are caught and printed.
   */
  public void InitTotalMoney()
  {
	  try {
		    int multiple=0;
		  // An empty multiple field counts as 0, which makes the total 0. An empty follow field
		  // leaves Follow at its previous value.
		  if(!Edt_multiple.getText().toString().equals(""))
		  {
			   multiple = Integer.parseInt(Edt_multiple.getText() + "");
		  }
		  if(!Edt_Follow.getText().toString().equals(""))
			{
				Follow = Integer.parseInt(Edt_Follow.getText() + "");
			}
			int Summoney=0;
			InvestNumCount=0;
			for (int j = 0; j < mList.size(); j++) {
				 Map<String, Object> map=mList.get(j);
				 InvestNumCount+=Integer.parseInt(map.get("InvestNum") + "");
				Summoney+=Integer.parseInt(map.get("Money")+"");
			}
			// The bet count is shown only when both the multiple and the follow count are nonzero.
			if (multiple != 0 && Follow != 0)
			{
				Txt_InvestNumCount.setText(InvestNumCount + "");
			} else {
				Txt_InvestNumCount.setText("0");
			}
			// For example, entries with money 4 and 6, multiple 2 and follow 3 give 3 × 2 × 10 =
			// 60.
			Txt_SumMoney.setText(Follow*multiple*Summoney+"");
			
			
	} catch (Exception e) {
		e.printStackTrace();
	}
  }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.gd11x5_listnumber_txt_treaty:
		{
			//跳转到投注协议界面	
			Intent intent_treaty=new Intent(this,Lottery_Treaty.class);
			startActivity(intent_treaty);
		}
			break;
		case R.id.gd11x5_listnumber_txt_continue: {
			// Returns to the selection screen. SelectFlag tells it whether entries exist, and the
			// per-issue plan is discarded first.
			Intent intent = new Intent(this, gd11x5_main.class);
			Bundle bundle = new Bundle();
			if (mList.size() > 0) {
				bundle.putBoolean("SelectFlag", true);
			} else {
				bundle.putBoolean("SelectFlag", false);
			}
			gpBtjsq.BtFlag=0;
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);
			layout_btContent.setTag(0);
			gpBtjsq.list.clear();
			startActivity(intent);
			break;
		}
		case R.id.gd11x5_listnumber_txt_clear: {
			// Empties the entries; the rebuild also resets the totals.
			mList.removeAll(mList);
			InitListview();
			InitTotalMoney();
			//至空
			break;
		}
		case R.id.gd11x5_listnumber_Txt_multipleLeft:
			//倍数减
		{
			// An empty field is treated as 1, and the value only goes down while it is above 1, so
			// 1 is the minimum.
			if("".equals(""+Edt_multiple.getText()))
			{
				Edt_multiple.setText("1");
			}
			int i=Integer.parseInt(""+Edt_multiple.getText());
			if(i>1)
			{
				i-=1;
				Edt_multiple.setText(i+"");
				InitTotalMoney();
			}
		}
			break;
		case R.id.gd11x5_listnumber_Txt_multipleRight:
			//倍数加
		{
			// An empty field is set to "0", so the increment below makes it 1. Each setText also
			// fires textWatch, which recomputes the totals.
			if("".equals(""+Edt_multiple.getText()))
			{
				Edt_multiple.setText("0");
			}
			int i=Integer.parseInt(""+Edt_multiple.getText());
			if(i<2000)
			{
				i+=1;
				Edt_multiple.setText(i+"");
				InitTotalMoney();
			}
			else
			{
				Toast.makeText(this,"最高不能高于2000倍", 1000).show();
			}
		}
			break;
		case R.id.gd11x5_listnumber_Txt_FollowLeft://追号减
			{
				if("".equals(""+Edt_Follow.getText()))
				{
					Edt_Follow.setText("1");
				}
				int i=Integer.parseInt(""+Edt_Follow.getText());
				if(i>1)
				{
					i-=1;
					Edt_Follow.setText(i+"");
					InitTotalMoney();
				}
			}
			break;
		case R.id.gd11x5_listnumber_Txt_FollowRight://追号加
			{
				if("".equals(""+Edt_Follow.getText()))
				{
					Edt_Follow.setText("0");
				}
				int i=Integer.parseInt(""+Edt_Follow.getText());
				// The count can rise only up to ChasesCount, the server's limit for this issue.
				if(i<ChasesCount)
				{
					i+=1;
					Edt_Follow.setText(i+"");
					InitTotalMoney();	
				}
				else
				{
					Toast.makeText(this, "最多追号"+ChasesCount+"期",1000).show();
				}	
			}
			break;
		case R.id.btn_btclear:
		{
			// Drops the per-issue plan and shows the plain multiple and follow inputs again.
			ll_layout.setVisibility(View.VISIBLE);
			ll_layout_mi.setVisibility(View.VISIBLE);
			btn_btjsq.setVisibility(View.VISIBLE);
			layout_btContent.setVisibility(View.GONE);
			layout_btContent.setTag(0);
			gpBtjsq.list.clear();
			Btadapter.notifyDataSetChanged(); 
		}
			break;
		case R.id.btn_btcxjs://重算
		// Opens the chase-plan calculator with the entries' play indexes, values and the current
		// multiple.
		case R.id.btn_btjsq:
		{
			if(mList.size()==0)
			{
				Toast.makeText(getApplicationContext(), "请选择投注内容", 1000).show();
				break;
			}
			Intent intentbt=new Intent(this, gpBtjsq.class);
			getListBounsBall(mList);
			intentbt.putExtra("multiple", Edt_multiple.getText().toString());
			if (isusesinfo != null && isusesinfo.ID > 0) {
				intentbt.putExtra("issueName", isusesinfo.Name);
			} else {
				intentbt.putExtra("issueName", "----");
			}
			// Follow must be at least 1, because the per-issue amount below divides by it.
			if(Follow<1)
			{
				Toast.makeText(getApplicationContext(), "追号不能少于1期", 1000).show();
				break;
			}
			// Total divided by issues gives the amount per issue; for example, 60 over 3 issues
			// gives 20.
			int tzMoney = Integer.parseInt(Txt_SumMoney.getText().toString()) / Follow;
			// A single entry sends its own play index; several entries send 22 instead.
			if (mList.size() == 1) {
				intentbt.putExtra("playFlag",  mlist_play.get(0));
			} else {
				intentbt.putExtra("playFlag", 22);
			}
			intentbt.putExtra("oneBounsMoney", (Serializable) Collections.min(mlist_bouns));
			intentbt.putExtra("playMoney",tzMoney);
			
			startActivity(intentbt);
		}
		break;		
		case R.id.btn_btbuy://投注
		{
			// 购买
			if (mList.size() > 0) {
				// Without a logged-in user, the login screen opens instead of submitting.
				if (T_Users.get_id()<=0) {
					Intent intent_login = new Intent(this, login.class);
					startActivityForResult(intent_login, 0);
				} else {
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					// commitFlag 1 makes myTask send BtStr's per-issue plan.
					new myTask().execute(1);				
				}
			} else {
				Toast.makeText(this, "请选择投注号码", 1000).show();
			}
		}
			break;
		case R.id.gd11x5_listnumber_Txt_hemai://合买
		{
			// A joint purchase needs a known issue, at least one entry and at least one follow
			// issue.
			if(id<=0)
			{
				Toast.makeText(this, "期号获取失败", 1000).show();
			}
			else if(mList.size()==0)
			{
				Toast.makeText(this, "请选择投注号码", 1000).show();
			}
			else if("".equals(Edt_Follow.getText().toString())||Integer.parseInt(Edt_Follow.getText().toString())<1)
			{
				Toast.makeText(this, "追号不能少于1期", 1000).show();
			}
			else
			{
				Intent intent_hemai=new Intent(this, hm_fqhm.class);
				Bundle bundle = new Bundle(); 
				bundle.putString("IsuseName", Txt_issue.getText().toString());
				bundle.putLong("IsuseID", id);
				bundle.putInt("LotteryID", 78);
				bundle.putString("zhushu", Txt_InvestNumCount.getText().toString());
				// Money per issue is the total divided by the follow count.
				bundle.putString("money", ""+Integer.parseInt(Txt_SumMoney.getText().toString())/Integer.parseInt(Edt_Follow.getText().toString()));
				bundle.putString("multiple", Edt_multiple.getText().toString());
				String tmpstring=GetResultString();
				// Removes the last six characters, which are the final entry's "$0$1$1" suffix.
				bundle.putString("LotteryNumber", tmpstring.substring(0,tmpstring.length()-6));
				intent_hemai.putExtras(bundle);
				startActivity(intent_hemai);
			}
		}
			break;
		case R.id.gd11x5_listnumber_Txt_Confirm: {// 确认提交订单
			if (mList.size() > 0) {
				// Checks run in order: multiple, follow count, network, the 20000 cap on the
				// total, and then login.
				if(Edt_multiple.getText().toString().equals(""))
				{
					Toast.makeText(this, "请填写倍数", 1000).show();
					return;
				}else
				{
					if(Integer.parseInt(Edt_multiple.getText().toString())<1)
					{
						Toast.makeText(this, "倍数不能少于1倍", 1000).show();
						return;
					}
				}
				if(Edt_Follow.getText().toString().equals(""))
				{
					Toast.makeText(this, "请填写追号期数", 1000).show();
					return;
				}
				else
				{
					if(Integer.parseInt(Edt_Follow.getText().toString())<1)
					{
						Toast.makeText(this, "追号不能少于1期", 1000).show();
						return;
					}
				}
				if (!AutoUpdate.isNetworkAvailable(this)) {
					AutoUpdate.showNetWorkDialog(gd11x5_listNumber.this);
					return;
				}
				if(Integer.parseInt(Txt_SumMoney.getText().toString())>20000)
				{
					 new CustomDialog().errorDialog("投注金额不能超过20000元", this);
					return;
				}
				if(mList.size()<=0)
				{				
					Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
					return;
				}
				if (T_Users.get_id()<=0) {
					Intent intent_login = new Intent(this, login.class);
					startActivityForResult(intent_login, 0);
				} else {
					isDone=true;
					// Builds the sb field that myTask sends, so it must run before the task
					// starts. isDone allows the task to fetch the issue first if none is known.
					GetResultString();
					dialog = new ProgressDialog(this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					Log.i("test", sb.toString());
					new myTask().execute(0);
				}
			} else {
				Toast.makeText(this, "请选择投注号码", 1000).show();
			}
		}
		break;
	
		default:
			break;
		}
	}

	
	
	/**
	 * On back with entries present, asks before discarding them and going to the selection screen.
	 * In every case the back key is consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag=false;
        //当按下返回键的时候
            if (keyCode == KeyEvent.KEYCODE_BACK)
            {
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
        							// Clears the chase-return flag so that a later onResume does
        							// not open the plan view.
        							gpBtjsq.BtFlag=0;
        							Intent intent = new Intent(gd11x5_listNumber.this, gd11x5_main.class);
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
        			Intent intent = new Intent(gd11x5_listNumber.this, gd11x5_main.class);
        			finish();
        			startActivity(intent);
        		}
            	 flag = true;
            }
            else
            {
            	 flag = super.onKeyDown(keyCode, event);
            }
        return flag;
	}
	/*
	 * 把胆拖格式（胆码|拖码）的号码转换为投注号码串，无胆码时原样返回
	 */
	protected String splitqianer(String ball) {
		StringBuilder sb = new StringBuilder();
		String[] tmp = ball.split("\\|");
		String[] tmp1;
		String[] tmp2;
		if (tmp.length > 1) {
			tmp1 = tmp[1].split(" ");
			tmp2 = tmp[0].split(" ");
			List<Integer> tmplist = new ArrayList<Integer>();
			List<Integer> tmpdanarr = new ArrayList<Integer>();
			for (String t : tmp1) {
				tmplist.add(Integer.parseInt(t));
			}
			for (String t : tmp2) {
				tmpdanarr.add(Integer.parseInt(t));
			}
			sb.append(dismountTicket.GetDanLotteryNumber(tmplist, tmpdanarr,
					playFlag).toString());
			ball = sb.toString().substring(0, sb.toString().length() - 1);
			return ball;
		} else {
			return ball;
		}

	}
	
	public String InitNum(int ball)
	{
		// Pads to two digits; for example, 7 gives "07" and 11 gives "11".
		return ball >= 10 ? ball+"" : "0" + ball;
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		GetData();
		new GetInfoIssueTask().execute(78);
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<Context>(this), new WeakReference<Class>(login.class), "广东11选5");
		MyApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onPause() {
		// Stops the countdown and marks the pause, so that onResume reloads the issue and the time
		// does not drift while hidden.
		super.onPause();
		if(mc!=null)
		{
			mc.cancel();
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			mc=null;
		}
		IsonPause=true;
	}
	@Override
	protected void onResume() {
		super.onResume();
		if(AutoUpdate.isNetworkAvailable(this))
		{
			// The issue is reloaded only after a real pause with no timer running. This avoids a
			// second fetch on top of the one started in onCreate.
			if(mc==null&&IsonPause)
			{
				new GetInfoIssueTask().execute(78);
				IsonPause=false;
			} 
		}
		else
		{
			InitIssueAndTime();
		}
		//追号返回
		if(gpBtjsq.BtFlag==1)
		{
			gpBtjsq.BtFlag=0;
			ll_layout.setVisibility(View.GONE);
			btn_btjsq.setVisibility(View.GONE);
			ll_layout_mi.setVisibility(View.GONE);
			layout_btContent.setVisibility(View.VISIBLE);		
			layout_btContent.setTag(1);
			btn_btcxjs.setVisibility(View.VISIBLE);
			btn_btbuy.setVisibility(View.VISIBLE);
			Btadapter= new btAdapter(this);
    		list_bt.setAdapter(Btadapter);
    		UtilityListView.setListViewHeightBasedOnChildren(list_bt);
			
		}
	}
	/**
	 * Fetches the issue for the lottery ID passed in and starts the matching countdown.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Cancels any running timer and clears the issue state, so that nothing is used while
			// the fetch is in progress.
			if(mc!=null)
			{
				mc.cancel();
				mc=null;
			}
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			Service_Flag=0;		
			id=-1;
			ChasesCount=99;
			
		}
		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b=null;
			try {
				JSONObject param=new JSONObject();
				JsonDataGetApi api=new JsonDataGetApi();
				param.put("LotteryID", params[0]);	
				// The response is read from GetIsusesInfoResult into isusesinfo; an exception or a
				// null response gives false.
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if(jboj!=null)
				{
					jboj=jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson=GsonApi.GetGSon();
					isusesinfo=gson.fromJson(jboj.toString(), IsusesInfo.class);
					b = isusesinfo!=null?true:false;	
				}
				else
				{
					b=false;
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_main_GetInfoIssueTask:"+e.getMessage());
				b=false;
			}
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(result)
			{
				InitDate();
				// A zero-day, zero-hour, negative remainder means the issue has already closed, so
				// a 5-second wait runs before fetching again.
				if(Day==0&&Hour==0&&(Minute<0||(Minute==0&&Second<0)))
				{
					flag=true;
					textView.setText("离下期投注还有:");
					mc=new myCountDown(5*1000, 1*1000);
					mc.start();
				}
				else
				{
					textView.setText("离截止还有:");
					flag=false;
					Service_Flag=1;
					id=isusesinfo.ID;
					Txt_issue.setText(isusesinfo.Name);
					ChasesCount=Integer.parseInt(isusesinfo.ChasesCount);
					endtime=isusesinfo.EndTime;
					// The timer runs only for the seconds left in the current minute;
					// myCountDown.onFinish then borrows the next minute through CheckDate.
					if(Second>0)
					{
						mc=new myCountDown((Second+1)*1000,1*1000);
						mc.start();	
					}
					else
					{
						// When Second is 0 or negative, CheckDate first borrows a minute. For
						// example, Minute 2 and Second -30 become Minute 1 and Second 28, which
						// gives a 29-second timer.
						if(CheckDate())
						{
							mc=new myCountDown((Second+1)*1000,1*1000);
							mc.start();	
						}
					}
					Txt_Timer.setText(GetTimeString());
				}
			}
			else
			{
				Service_Flag=0;
				id=-1;
			}
		}
	}
	/**
	 * Counts down within one minute and updates Txt_Timer every second. When it ends, it either
	 * continues into the next minute or handles the end of the issue.
	 */
	public class myCountDown extends CountDownTimer
	{
		public myCountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if(mc!=null)
			{
				mc.cancel();
				mc=null;
			}
			// If a minute, hour or day remains, a new timer covers the next minute.
			if(CheckDate())
			{
				Txt_Timer.setText(GetTimeString()+"");
				mc=new myCountDown((Second+1)*1000, 1*1000);
				mc.start();				
			}
			else
			{
				try {
					// At the end of the next-issue wait, the issue is reloaded. At the end of a
					// real issue, the issue is cleared and a dialog offers to reload it.
					if(flag)
					{
						new GetInfoIssueTask().execute(78);
					}
					else
					{
						Service_Flag=-1;
						id=-1;
						new CustomDialog().issueBtnEndDialog(gd11x5_listNumber.this, isusesinfo.Name, new CustomDialog.BtnClick() {
							
							@Override
							public void Confirm() {
								
								new GetInfoIssueTask().execute(78);
							}
							
							@Override
							public void Cancel() {
								
								
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
					if(mc==null)
					{
						new GetInfoIssueTask().execute(78);
					}
				}			
			}
		}
		

		@Override
		public void onTick(long millisUntilFinished) {
			// Whole seconds remaining, shown through GetTimeString.
			Second=Integer.parseInt(df.format(millisUntilFinished/1000));
			Txt_Timer.setText(GetTimeString()+"");
		}
		
	}
	/**
	 * Submits the order in the background and shows the result. It may fetch the issue first and
	 * then rerun itself.
	 */
	class myTask extends AsyncTask<Integer, Integer, Integer>
	{
		/**
		 * flag=-1表示出现异常，-2表示获取期号失败，-10表示已重新获取期号，大于1表示投注成功
		 */
		private Integer flag = 0,commitFlag=0;
		/**
		 * 接收服务器返回的信息
		 */
		private Object object = null;
		/**
		 * 后台处理提交
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject objb = new JSONObject();
			/**
			 * 1表示追号提交
			 */
			commitFlag = params[0];
			try {
			try {
				// With no issue ID on the first run, only the issue is fetched: -10 is returned on
				// success and -2 on failure, and onPostExecute retries.
				if(id<=0&&isDone)
				{
					JSONObject paramID=new JSONObject();
					JsonDataGetApi apiID=new JsonDataGetApi();
					paramID.put("LotteryID", 78);
					JSONObject jbojID = apiID.getPostObject("GetIsusesInfo" , paramID);
					if(jbojID!=null)
					{
						jbojID = jbojID.getJSONObject("GetIsusesInfoResult");
						Gson gson=GsonApi.GetGSon();
						isusesinfo = gson.fromJson(jbojID.toString(), IsusesInfo.class);
						if(isusesinfo!=null)
						flag=-10;
						else
							flag=-2;
					}
					else
					{
						flag=-2;
					}
				}
				else
				{
					if (commitFlag==0) {
						// A follow count of 1 sends a single scheme for the current issue. More
						// than 1 sends a chase task with Count issues. A count below 1 sends
						// nothing and leaves flag at 0.
						if (Integer.parseInt(Edt_Follow.getText().toString()) == 1) {
							param.put("ID",T_Users.get_id());
							param.put("IsuseID", id);
							param.put("LotteryID", 78);
							param.put("Title", "");
							param.put("Description", "");
							param.put("LotteryNumber", sb.toString());
							param.put("OpenUsers", "");
							param.put("SecrecyLevel", 1);
							param.put("SchemeBonusScale", 0);
							param.put("ReturnDescription", "");
							objb = api.getPostObject("InitiateScheme",param);
							if(objb!=null&&objb.get("InitiateSchemeResult")!=null)
							{
								flag = Integer.parseInt(objb.get("InitiateSchemeResult").toString());
								object = objb.getString("ReturnDescription");
							}
				        } else if (Integer.parseInt(Edt_Follow.getText().toString()) > 1) {
				        	param.put("ID",T_Users.get_id());
				        	param.put("StopWhenWinMoney",1);
				        	param.put("Count",Integer.parseInt(Edt_Follow.getText().toString()));
				        	param.put("LotteryID", 78);
				        	param.put("LotteryNumber", sb.toString());
				        	param.put("SchemeBonusScale", 0d);
				        	param.put("ReturnDescription","");
				        	objb=api.getPostObject("InitiateChaseTask", param);
							if(objb!=null&&objb.get("InitiateChaseTaskResult")!=null)
							{
								flag = Integer.parseInt(objb.get("InitiateChaseTaskResult").toString());				    		           
								object = objb.getString("ReturnDescription");
							}
				        }				  		        
					} 
					else 
					{
						//追号提交
						param.put("ID",T_Users.get_id());
						param.put("StopWhenWinMoney",1);
						param.put("LotteryID", 78);
						// BtStr runs here, before Count is read, so that btCount holds the issue
						// count just encoded.
						param.put("LotteryNumber", BtStr());
						param.put("Count",btCount);//追号期数
						param.put("SchemeBonusScale", 0d);
						param.put("ReturnDescription","");
						objb=api.getPostObject("InitiateChaseIsusesTask", param);
						if(objb!=null&&objb.get("InitiateChaseIsusesTaskResult")!=null)
						{
							flag = Integer.parseInt(objb.get("InitiateChaseIsusesTaskResult").toString());				    		           
							object = objb.getString("ReturnDescription");
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag = -1;
				new WrietSystemLog().WriteLog("britenex.Lottery","gd11x5_listnumber_myTask:"+e.getMessage());
			}
			} catch (Throwable e) {
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			// On success, ReturnDescription is parsed as the new balance. The entries are cleared
			// only for the plain submit, so a per-issue plan keeps them.
			if (result > 1) {
				gpBtjsq.BtFlag=0;
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<Context>(gd11x5_listNumber.this), new WeakReference<Class>(login.class), "广东11选5");
				if (commitFlag==0) {
					mList.removeAll(mList);
				}
				new CustomDialog().LotteryDialog2("投注成功！","确  定",gd11x5_listNumber.this,new  CustomDialog.BtnClick() {				
					@Override
					public void Confirm() {
						
					}
					
					@Override
					public void Cancel() {
						Intent intent = new Intent(gd11x5_listNumber.this, gd11x5_main.class);
						startActivity(intent);
						finish();
					}
				});
			}else if (result <= 0) {
				if (object != null){
					new CustomDialog().errorDialog(object.toString(), gd11x5_listNumber.this);
				} 
				else {
					// After an issue refetch, the new ID is stored and isDone is cleared, so the
					// rerun submits instead of fetching again.
					if(result==-10)
					{
						//更新期号提交
						id=isusesinfo.ID;
						isDone=false;
						new myTask().execute(commitFlag);
					}
					else if(result==-2)
					{
						Toast.makeText(gd11x5_listNumber.this,"网络不给力,请稍后重试",Toast.LENGTH_LONG).show();
					}
					else
					{
						new CustomDialog().errorDialog("投注失败，请稍后重试", gd11x5_listNumber.this);
					}
				}
			} else 
			{
				new CustomDialog().errorDialog("投注异常，请稍后重试", gd11x5_listNumber.this);
			}
		}
	}
	/**
	 * Formats the Hour, Minute and Second fields as HH:mm:ss, each padded to two digits; for
	 * example, 1, 5 and 9 give "01:05:09". Day is not shown.
	 */
	public synchronized String GetTimeString() {
		String tmp = null;
		tmp = (Hour >= 10 ? Hour + "" : "0" + Hour) + ":" + (Minute >= 10 ? Minute + "" : "0" + Minute) + ":"
				+ (Second >= 10 ? Second + "" : "0" + Second);
		return tmp;
	}
	/**
	 * Borrows one minute into Second. It shows the time with Second one lower, then adds 59, so a
	 * net +58. It takes the minute from Minute, then from Hour, then from Day, and returns false
	 * when nothing is left. For example, Hour 0, Minute 0 and Day 0 return false.
	 */
	public boolean CheckDate() {
		boolean flag = true;
		Second-=1;
		Txt_Timer.setText(GetTimeString()+"");
		Second+=59;
		if (Minute <= 0) {
			if (Hour > 0) {
				Hour--;
				Minute += 59;
			} else {
				if (Hour <= 0&&Day>0) {
					Day--;
					Hour = 23;
					Minute = 59;
				} else {
					flag = false;
				}
			}
		} else {
			Minute--;
		}
		return flag;
	}
	/**
	 * Subtracts the client time from the end time field by field, giving a day, hour, minute and
	 * second difference. Each time accepts either a dash or a slash date format.
	 */
	public void InitDate() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat df2=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		try {
			Date Enddate;
			if(isusesinfo.EndTime.indexOf("-")>=0)
			{
				Enddate= df.parse(isusesinfo.EndTime);
			}
			else
			{
				Enddate= df2.parse(isusesinfo.EndTime);
			}
			Date NowDate;
			if(isusesinfo.ClientTime.indexOf("-")>=0)
			{
				 NowDate = df.parse(isusesinfo.ClientTime);
			}
			else
			{
				 NowDate = df2.parse(isusesinfo.ClientTime);
			}
			// Negative day and hour differences are corrected by CheckTime. A negative minute
			// difference borrows an hour, or a day when no hour is left.
			Day = Enddate.getDate() - NowDate.getDate();
			if (Day < 0) {
				// 减去的天数小于零，证明过了一个月份
				Day = CheckTime.InitDay(Day, NowDate.getMonth() + 1, NowDate.getYear());
			} 
			Hour = Enddate.getHours() - NowDate.getHours();
			if (Hour < 0) {
				Hour = CheckTime.InitHour(Hour, Day);
			}
			Minute = Enddate.getMinutes() - NowDate.getMinutes();
			if (Minute < 0) {
				//时间减到分，为负数时，要改变时，在改变天数
				if (Hour > 0) {
					Hour--;
					Minute += 60;
				}else
				{
					if (Hour <= 0&&Day>0) {
						Day--;
						Hour = 23;
						Minute += 60;
					} 
				}
			}
			// Second can be negative here. For example, an end at 10:05:20 and a client time of
			// 10:03:50 give Minute 2 and Second -30; onPostExecute then resolves this through
			// CheckDate.
			Second=Enddate.getSeconds()-NowDate.getSeconds();
		} catch (ParseException e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.service", "gd11x5_timeservice_initDate"+e.getMessage());
		}
	}
	class textWatch implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable arg0) {
			
			  // Recomputes the totals after every edit, including the clamped values set below.
			  InitTotalMoney();
			
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			try {
				if(!Edt_multiple.getText().toString().equals(""))
				{
				      // Values above 2000 are reset to 2000, and values of 0 or less to 1. Each
				      // setText fires this watcher again with the clamped value.
				      if(Integer.parseInt(""+Edt_multiple.getText())>2000)
				      {
				    	  Edt_multiple.setText("2000");
				    	  Toast.makeText(gd11x5_listNumber.this, "最高为2000倍", 1000).show();
				      }
				      else if(""+Edt_multiple.getText()==""||Integer.parseInt(""+Edt_multiple.getText())<=0)
						{
							Edt_multiple.setText("1");
							Toast.makeText(gd11x5_listNumber.this, "倍数不能少于1倍", 1000).show();
						}
				}
			} catch (Exception e) {
			}
		
		}
		
	}
	//追号期数监听
	class textWatch1 implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable arg0) {
			InitTotalMoney();
		
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try {
				if(!Edt_Follow.getText().toString().equals(""))
				{
				      // Values above ChasesCount are clamped to it.
				      if(Integer.parseInt(""+Edt_Follow.getText())>ChasesCount)
				      {
				    	  Edt_Follow.setText(""+String.valueOf(ChasesCount));

				    	  Toast.makeText(gd11x5_listNumber.this, "最多追号"+String.valueOf(ChasesCount)+"期", 1000).show();
				      }
				      else if(""+Edt_Follow.getText()=="")
						{
							Edt_Follow.setText("1");
							Toast.makeText(gd11x5_listNumber.this, "追号不能少于1期", 1000).show();
						}
				}
				// The button label follows the branch myTask takes: "简易追号" for more than one
				// issue, otherwise "代购". An empty field throws here, and the catch leaves the
				// label unchanged.
				if(Integer.parseInt(""+Edt_Follow.getText())>1)
				{
				    Txt_Confirm.setText("简易追号");
				}
				else
				{
					Txt_Confirm.setText("代购");
				}
			}	  catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		
	}
	
}
