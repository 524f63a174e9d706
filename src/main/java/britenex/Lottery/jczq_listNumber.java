/*
 * Lists the football matches already picked in jczq_main.dataList, lets the user change picks, the
 * multiple and the pass ways, keeps bet count, cost and expected prize current, and submits the
 * bet or hands it to the group-buy screen. Intent extras set PlayFlag, GameNumber and maxNumber.
 * BindSPFResult or BindOtherResult then fills mList with one map per match, which the two adapters
 * render and edit in place. Each edit reruns InitMoney, InitSpn or InitTotalMoney, which write
 * their results into txt_zhu, txt_money and txt_expectBoundle. The commit-string builders later
 * read those same text fields back, together with Edt_multiple. Odd PlayFlag values take the
 * single-match branches (单关) and even values take the pass branches (过关), which use
 * play_checked_list.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Model.jczq_expandlistparentobj;
import britenex.Parlay.jczq_dismountTicket;
import britenex.Parlay.parlay_chuan;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.WheelViewActivity;
import britenex.android.login;
import britenex.hemai.hm_fqhm;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.PlayWays;
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  竞彩足球列表   
 */
public class jczq_listNumber extends Activity{
	
	private ListView        listview;
	private LinearLayout    layout_multiple;
	private EditText        Edt_multiple;
	private TextView        Txt_multipleLeft;
	private TextView        Txt_multipleRight;
	private Button          btnplay;  //玩法
	private TextView        txt_Confirm; //确定
	private TextView        txt_hemai; //合买
	private TextView        txt_money;//金额 
	private TextView        txt_zhu;//注数
	private TextView        txt_GamesNumber; //场次
	private TextView        txt_deadlineTime; //截止时间
	private TextView        txt_jxselect; //继续选择
	private TextView        txt_expectBoundle;//预计奖金
	public  ProgressDialog  dialog;
	/**
	 * Position in mList of the match that stops selling first, from CheckTime.GetMinTime; it is
	 * recomputed on confirm because removals shift positions.
	 */
	private int             index = 0;  //最早截止场次的索引 
	/**
	 * Values 0 to 3 use win/tie/lose maps and the spf adapter, and higher values use selected-item
	 * maps. Parity chooses single-match (odd) or pass (even) handling throughout.
	 */
	private int             PlayFlag = 0;//玩法
	/**
	 * Shown in txt_GamesNumber and decremented on each removal. It gates deletion so at least 1
	 * match stays in single mode and 2 in pass mode.
	 */
	private int             GameNumber = 0;//场次数
	/**
	 * Caps which row of PlayWays.hh_ways InitSpn may use.
	 */
	private int             maxNumber = 0; //最大串关场次
	/**
	 * Bet count recovered as money / 2 / multiple in InitMoney().
	 */
	private int             IvnNumber = 0; //注数
	/**
	 * One map per match. SPF maps carry winFlag/tieFlag/loseFlag and odds; other modes carry
	 * ItemCount, SelectShow and SelectValue. Both kinds carry "max", "MainLoseball" and
	 * "StopSellTime".
	 */
	private List<Map<String,Object>> mList = new ArrayList<Map<String,Object>>();
	/**
	 * Formats the expected prize with two decimals, e.g. 12.5 becomes "12.50"; this pattern prints
	 * no leading zero, so 0.5 becomes ".50".
	 */
	DecimalFormat df=new DecimalFormat("#.00");
	
	//添加混合投注中的串关组合
	private ArrayList<Integer>  list_Games = new ArrayList<Integer>();
	/**
	 * Computes pass-combination bet counts and expected prizes from mList, play_checked_list and
	 * list_Games.
	 */
	private parlay_chuan        chuan      = new parlay_chuan();
	/**
	 * Scratch reference reassigned for each map built in the Bind methods.
	 */
	public  Map<String, Object> mMap       = null;	
	
	//混合投注串法数据
	private String[]             play_str;
	/**
	 * Tick state kept index-aligned with play_str for the multi-choice ways dialog.
	 */
	private boolean[] 			 checkedItems;
	
	/**
	 * Sent to the server and to the group-buy screen as IsuseID.
	 */
	private int                  SechemID   = 0;
	private String               IsuseName  = "";
	
	jczq_listNumber_listspfAdapter    mspfAdapter = null;/** 胜平负显示方法  */
	jczq_listNumber_listOtherAdapter  motherAdapter = null;/** 其他投注 */
	
	/**
	 * Appended to "足球" as the label passed to CheckLogin.check.
	 */
	private String               PlayName   ;//标题
	
	/**
	 * Null whenever the receiver is not registered, which lets register and unregister run more
	 * than once without double-registering.
	 */
	private DataReceiver         receiver = null; /** 动态注册广播接收器   */
	/**
	 * Pass ways chosen for even PlayFlag. InitSpn and DilaogClick both leave it with at least one
	 * entry, so the bet count and the ways field always have a way to use.
	 */
	private List<String>        play_checked_list = new ArrayList<String>();/** 混合投注选择串法  */
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// InitUI must run before InitLister and initData, because both of them dereference the
		// view fields it fills.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jczq_listnumber);
		Menu.InitMenu(this, "Lottery");
		MyApplication.getInstance().addActivity(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InitUI();
		InitLister(); //添加事件监听
		initData();
		
	}
	/**
	 *    初始化数据
	 */
	private void initData() {
		// Without extras PlayFlag stays 0 and mList is not rebuilt. mList must still be non-empty
		// for the deadline lookup at the end.
		Intent intent_data  = getIntent();
		Bundle mbundle_Game = new Bundle();
		if (intent_data.getExtras() != null) 
		{
			Bundle bundle = intent_data.getExtras();
			PlayFlag      = bundle.getInt("playWay");
			
			if(PlayFlag==0||PlayFlag==1||PlayFlag==2||PlayFlag==3)
			{
				BindSPFResult();
			}
			else
			{
				BindOtherResult(); 
			}
			
			PlayName=bundle.getString("playName");
			CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"足球"+PlayName);
			
			// GamesNumber arrives as a string and must parse as an int, or parseInt throws.
			GameNumber    = Integer.parseInt(bundle.getString("GamesNumber"));
			maxNumber     = bundle.getInt("maxNumber");
			txt_GamesNumber.setText(GameNumber+"");
			SechemID      = bundle.getInt("SechemID");
			IsuseName     = bundle.getString("IsuseName");
		}
		
		// The adapter is built first, and for pass modes InitListview also fills list_Games.
		// InitSpn's bet count depends on list_Games.
		InitListview(0);
		InitSpn();
		
		// Single modes compute their money here; pass modes got theirs from InitSpn via
		// InitMoney(play_checked_list).
		if(PlayFlag%2!=0)
		{
			InitMoney();
		}
		// Requires a non-empty mList, since get(index) is read directly.
		index = CheckTime.GetMinTime(mList);
		txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
	}
	/**
	 * 
	 * @Title: BindSPFResult 
	 * @Description: 绑定胜平负
	 * @return void    返回类型 
	 */
	private void BindSPFResult()
	{
		// A child is kept when its three flags sum above zero. Selected flags read "1", "2", "3"
		// and unselected read "0", so win plus lose gives 1+0+3=4 and the match is kept.
		mList.clear();
		for (jczq_expandlistparentobj  parent : jczq_main.dataList) 
		{
			for (jczq_expandlistchildobj child: parent.getChildItems()) 
			{
				int win  = Integer.parseInt(child.getWinFlag());
				int tie  = Integer.parseInt(child.getTieFlag());
				int lose = Integer.parseInt(child.getLoseFlag());
				
				if((win+tie+lose)>0)
				{
					mMap=new HashMap<String, Object>();
					mMap.put("MatchID",child.getMatchID() );
					mMap.put("MainTeam",child.getMainTeam()+"（主）" );
					mMap.put("MainLoseball",child.getMainLoseball() );
					mMap.put("GuestTeam",child.getGuestTeam()+"（客）" );
					mMap.put("StopSellTime",child.getStopSellTime() );
					mMap.put("MatchNumber",child.getMatchNumber() );
					mMap.put("winFlag",child.getWinFlag() );
					mMap.put("tieFlag",child.getTieFlag() );
					mMap.put("loseFlag",child.getLoseFlag() );
					mMap.put("win",child.getWin() );
					mMap.put("tie",child.getTie() );
					mMap.put("lose",child.getLose() );
					// "max" is the highest odds among the selected outcomes only, via
					// GetSpfMaxValue.
					mMap.put("max", GetSpfMaxValue(Integer.parseInt(child.getWinFlag()),Integer.parseInt(child.getTieFlag()), Integer.parseInt(child.getLoseFlag()), Double.parseDouble(child.getWin()), Double.parseDouble(child.getTie()), Double.parseDouble(child.getLose())));
					mList.add(mMap);
				}
			}
		}
	}
	
	/**
	 * 绑定上面已选择场次
	 **/
	private void BindOtherResult()
	{
		// Keeps only children with at least one selected item. ItemCount later feeds InitListGame
		// as the number of choices for that match.
		mList.clear();
		for (jczq_expandlistparentobj  parent : jczq_main.dataList) 
		{
			for (jczq_expandlistchildobj child: parent.getChildItems()) 
			{
				if(child.getSelectItem().size()>0)
				{
					mMap=new HashMap<String, Object>();
					mMap.put("MatchID",child.getMatchID() );
					mMap.put("MainTeam",child.getMainTeam()+"（主）" );
					mMap.put("MainLoseball",child.getMainLoseball() );
					mMap.put("GuestTeam",child.getGuestTeam()+"（客）" );
					mMap.put("StopSellTime",child.getStopSellTime() );
					mMap.put("MatchNumber",child.getMatchNumber() );
					mMap.put("ItemCount",child.getSelectItem().size() );
					mMap.put("SelectShow",child.getSelectShow());
					mMap.put("SelectValue",GetSelectValue(child.getSelectItem()));
					mMap.put("max",GetOtherMaxValue(child.getSelectItem()));
					mList.add(mMap);
				}
			}
		}
	}
	
	/**
	 * Turns each selected item's "index" into the code sent to the server and joins the codes with
	 * commas. In PlayFlag 6, indices 0 and 2 become "1,3".
	 */
	private String GetSelectValue(List<Map<String,Object>> selectValue)
	{
		StringBuilder sb=new StringBuilder();
		int tmpindex=0;
		for (Map map:selectValue)
		{
			tmpindex = Integer.parseInt(map.get("index").toString());
			// For PlayFlag 4 or 5 only three indices are remapped and every other index passes
			// through unchanged. Because the chain is else-if, each index changes at most once: 0
			// becomes 13, not 31.
			if (this.PlayFlag == 5||this.PlayFlag == 4) 
			{
				if(tmpindex==0)
				{
					tmpindex = 13;
				}
				else if(tmpindex==13)
				{
					tmpindex = 18;
				}
				else if(tmpindex==18)
				{
					tmpindex = 31;
				}
			}
			else
			{
				// All other modes shift the 0-based index to 1-based.
				tmpindex=tmpindex+1;
			}
			sb.append(tmpindex);
			sb.append(",");
		}
		// Drops the trailing comma. Callers pass a non-empty list; an empty one would make
		// substring(0,-1) throw.
		return sb.toString().substring(0,sb.toString().length()-1);
	}
	
	private static String InitTime(String time)
	{
		// This needs at least 16 characters. From a "yyyy-MM-dd HH:mm:ss" value it keeps "MM-dd
		// HH:mm"; shorter input gives an empty string.
		return time.length()>=16?time.substring(5,16):"";
	}
	/**
	 * 初始化当前控件
	 */
	private void InitUI()
	{
		layout_multiple     = (LinearLayout)findViewById(R.id.jczq_listnumber_layout_multiple);
		txt_jxselect        = (TextView)findViewById(R.id.jczq_listnumber_txt_jcselect);
		listview            = (ListView)findViewById(R.id.jczq_listnumber_list);
		txt_GamesNumber     = (TextView)findViewById(R.id.jczq_listNumber_txt_GameNumber);
		txt_zhu             = (TextView)findViewById(R.id.jczq_ListNumber_Txt_InvestNum);
		txt_money           = (TextView)findViewById(R.id.jczq_ListNumber_Txt_CountMoney);
		btnplay             = (Button)findViewById(R.id.jczq_listnumber_playway);
		Txt_multipleLeft    = (TextView)findViewById(R.id.jczq_listnumber_Txt_multipleLeft);
		Txt_multipleRight   = (TextView)findViewById(R.id.jczq_listnumber_Txt_multipleRight);
		Edt_multiple        = (EditText)findViewById(R.id.jczq_listnumber_Edt_multiple);
		// TYPE_NULL keeps the soft keyboard from opening, so the multiple changes only through the
		// +/- buttons and the wheel picker broadcast.
		Edt_multiple.setInputType(InputType.TYPE_NULL);
		txt_deadlineTime    = (TextView)findViewById(R.id.jczq_listnumber_Txt_Timer);
		txt_Confirm         = (TextView)findViewById(R.id.jczq_listnumber_Txt_Confirm);
		txt_hemai           = (TextView)findViewById(R.id.jczq_listnumber_Txt_hemai);
		txt_expectBoundle   = (TextView)findViewById(R.id.jczq_listnumber_txt_expectBoundle);
	}
	/**
	 * 添加事件
	 */
	private void InitLister()
	{
		// Every view shares the onclick class, which dispatches on the view id.
		layout_multiple.setOnClickListener(new onclick());
		txt_Confirm.setOnClickListener(new onclick());
		Txt_multipleLeft.setOnClickListener(new onclick());
		Txt_multipleRight.setOnClickListener(new onclick());
		txt_hemai.setOnClickListener(new onclick());
		txt_jxselect.setOnClickListener(new onclick());
		Edt_multiple.setOnClickListener(new onclick());
		btnplay.setOnClickListener(new onclick());
		// setText calls from the buttons and the receiver also fire this watcher, not just typing.
		Edt_multiple.addTextChangedListener(mTextWatcher);
	}
	
	/**
	 *   类用于接收选择的倍数广播
	 */
	private class DataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (intent != null) 
			{
				// A picked "0" is stored as "1" so later divisions and money products never use a
				// zero multiple.
				if(intent.getStringExtra("ResultNumber").toString().equals("0"))
				{
					Edt_multiple.setText("1");
				}
				else
				{
					Edt_multiple.setText(intent.getStringExtra("ResultNumber"));
				}
				
				// Setting the text already fires mTextWatcher; this call recomputes again with the
				// same value.
				InitTotalMoney();
			}
		}
	}
	
	/**
	 *       Listview 赛事list 控制刷新
	 */
	public void InitListview(int flag)
	{
		// flag 0 builds a fresh adapter, which removals use; any other flag only notifies the
		// existing adapter.
		if(flag==0)
		{
			if(PlayFlag<=3)
			{
				mspfAdapter = new jczq_listNumber_listspfAdapter();
				listview.setAdapter(mspfAdapter);
			}
			else
			{
				motherAdapter=new jczq_listNumber_listOtherAdapter();
				listview.setAdapter(motherAdapter);
			}
		}
		else
		{
			if(mspfAdapter!=null)
			{
				if(PlayFlag<=3)
				{
					mspfAdapter.notifyDataSetChanged();
				}
				else 
				{
					motherAdapter.notifyDataSetChanged();
				}
			}
		}
		
		// Pass modes rebuild list_Games so that its entries stay index-aligned with the current
		// mList.
		if(PlayFlag%2==0)
		{
			InitListGame();
		}
	}
	/**
	 * 
	 * @Title: InitMoney 
	 * @Description: 初始化投注的金额 
	 * @return void    返回类型 
	 */
	private void InitMoney()
	{
		// PlayFlags 1 and 3 count how many matches have each outcome selected and let
		// jczq_dismountTicket price the list. Edt_multiple must hold a positive integer: empty
		// text throws, and 0 would divide by zero on the bet-count step.
		if(PlayFlag==1||PlayFlag==3)
		{
			int winsum=0;
			int tiesum=0;
			int losesum=0;
			for(int i=0;i<mList.size();i++)
			{
				if(mList.get(i).get("winFlag").equals("1"))
				{
					winsum=winsum+1;
				}
				if(mList.get(i).get("tieFlag").equals("2"))
				{
					tiesum=tiesum+1;
				}
				if(mList.get(i).get("loseFlag").equals("3"))
				{
					losesum=losesum+1;
				}
			}
			jczq_dismountTicket ticket=new jczq_dismountTicket(winsum,tiesum,losesum);
			// Money is the ticket's base amount times the multiple. A base of 4 at multiple 3
			// gives 12, so the bet count is 12/2/3 = 2.
			txt_money.setText(ticket.GetMoneyListnumber(mList)*Integer.parseInt(Edt_multiple.getText().toString())+"");
			IvnNumber=Integer.parseInt(txt_money.getText().toString())/2/Integer.parseInt(Edt_multiple.getText().toString());
			txt_zhu.setText(IvnNumber+"");
		}
		else
		{
			// Other single modes take a bet count from Other_listnumber_GetInvestNum. Each bet
			// costs 2, so 3 bets at multiple 2 give 12 and the count recovered is 12/2/2 = 3.
			jczq_dismountTicket ticket=new jczq_dismountTicket(0,0,0);
			txt_money.setText(ticket.Other_listnumber_GetInvestNum(mList)*2*Integer.parseInt(Edt_multiple.getText().toString())+"");
			IvnNumber=Integer.parseInt(txt_money.getText().toString())/2/Integer.parseInt(Edt_multiple.getText().toString());
			txt_zhu.setText(IvnNumber+"");
		}
		
		// A bet of 2 yuan wins 2 x SP.
		txt_expectBoundle.setText("￥"+df.format(chuan.GetDGExpectBound(mList)*2.0*Integer.parseInt(Edt_multiple.getText().toString())));
	}
	
	/**
	 * 初始化选择的过关
	 */
	private void InitListGame()
	{
		// Each entry is the number of choices on the match at the same mList position. An SPF
		// match with win and lose picked contributes 2; other modes use ItemCount.
		list_Games.clear();
		if(PlayFlag==0||PlayFlag==2)
		{
			for(int i=0;i<mList.size();i++)
			{
				int sum=0;
				if(mList.get(i).get("winFlag").equals("1")){sum=sum+1;}
				if(mList.get(i).get("tieFlag").equals("2")){sum=sum+1;}
				if(mList.get(i).get("loseFlag").equals("3")){sum=sum+1;}
				list_Games.add(sum);
			}
		}
		else
		{
			for(int i=0;i<mList.size();i++)
			{
				list_Games.add(Integer.parseInt(mList.get(i).get("ItemCount").toString()));
			}
		
		}
	}
	
	/**
	 * 混合过关选择的下拉框的数据
	 * **/
	private void InitSpn()
	{
		// The ways button appears only in pass modes with at least two matches. The way table row
		// is min(GameNumber, maxNumber) − 2, so 5 matches with maxNumber 4 use hh_ways[2].
		if(PlayFlag%2==0 && GameNumber>=2)
		{
			if(PlayFlag%2==0)
			{
				btnplay.setVisibility(Button.VISIBLE);
				if(GameNumber>=2)
				{
					//获取最大串法 默认显示最大串法
					if(GameNumber>maxNumber)
					{
						//当前选择的大于 最大的比赛场次 以最大业务量显示
						play_str = PlayWays.hh_ways[maxNumber-2];
					}
					else
					{
						play_str = PlayWays.hh_ways[GameNumber-2];	
					}
					
					checkedItems = new boolean[play_str.length];
					
					// Each call resets the choice to the row's last way. Toggling a pick or
					// deleting a match therefore discards ways the user chose earlier.
					play_checked_list.clear();
					play_checked_list.add(play_str[play_str.length-1]);
					checkedItems[play_str.length-1]=true;
					
					if (play_checked_list.size() > 1)
					{
						btnplay.setText("组合玩法");
					} 
					else 
					{
						btnplay.setText(play_checked_list.get(0).toString()); 
					}
					
					// Recomputes bet count, money and prize for the reset way list.
					InitMoney(play_checked_list);
				}
			}
		}
		else
		{
			// play_str and checkedItems keep their previous contents while the button is hidden.
			btnplay.setVisibility(Button.GONE);
		}
	}
	
	/**
	 *    初始化混合投注串法弹框中的数据checkbox
	 **/
	private void InitSelectItem()
	{
		// The multi-choice dialog writes ticks straight into checkedItems, including ticks later
		// cancelled. Re-syncing from play_checked_list before each opening shows only the ways
		// actually applied.
		for (int j = 0; j < play_str.length; j++)
		{
			if (play_checked_list.contains(play_str[j]))
			{
				checkedItems[j] = true;
			} 
			else 
			{
				checkedItems[j] = false;
			}
		}
	}
	/**
	 * 动态混合投注
	 * @param index
	 */
	private void InitMoney(List<String> index)
	{
		// The bet count comes from chuan for the given ways over list_Games, and money is that
		// count × 2 × multiple, so 6 bets at multiple 3 cost 36.
		int sum=0;
		sum=chuan.GetHhtzCombinationZhu(index,list_Games);
		txt_zhu.setText(""+sum);
		txt_money.setText(""+Integer.parseInt(txt_zhu.getText().toString().trim())*2*Integer.parseInt(Edt_multiple.getText().toString()));
		// The prize reads the play_checked_list field rather than the parameter; both callers pass
		// that same list.
		txt_expectBoundle.setText("￥"+df.format((chuan.GetExpectTotalBound(mList, play_checked_list)*Integer.parseInt(Edt_multiple.getText().toString()))*2.0));
	}
	
	
	/**
	 * 投注 监听注册
	 */
	TextWatcher mTextWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			// Empty text is skipped so clearing the field does not throw. Setting "1" over a zero
			// re-enters this method with "1" before the outer call continues.
			if(!arg0.toString().equals(""))
			{
				if(Integer.parseInt(arg0.toString())==0)
				{
					Edt_multiple.setText("1");
				}
				InitTotalMoney();
			}
		}
	};
	
	
	/**
	 *  注数  倍数发生变化重新计算投注的金额  预计奖金
	 */
	public void InitTotalMoney()
	{
		 // An empty multiple leaves 0, giving zero money. The prize branches below still parse the
		 // field, so callers reach this with a non-empty field.
		 int multiple=0;
		 if(!Edt_multiple.getText().toString().equals(""))
		 {
	    	 multiple=Integer.parseInt(""+Edt_multiple.getText());
	     }
	     // Money = bets × multiple × 2, e.g. 4 bets at multiple 5 give 40.
	     txt_money.setText((Integer.parseInt(txt_zhu.getText().toString())*multiple*2)+"");
	     
	     // Pass modes price the chosen ways; single modes use the single-match prize estimate.
	     if(PlayFlag%2==0)
	     {
	    	 txt_expectBoundle.setText("￥"+df.format((chuan.GetExpectTotalBound(mList, play_checked_list)*Integer.parseInt(Edt_multiple.getText().toString()))*2.0));
	     }
	     else
	     {
	    	 txt_expectBoundle.setText("￥"+df.format(chuan.GetDGExpectBound(mList)*2.0*Integer.parseInt(Edt_multiple.getText().toString())));
	     }
	}
	
	/**
	 * 
	 * @Title: GetSpfCommitString 
	 * @Description: 拼接投注的彩票号码 
	 * @return String    返回类型 
	 */
	private String GetSpfCommitString()
	{
		// Builds "prefix;[match(picks)|...];[ways];bets;multiple;money;0;1;1". The picks keep the
		// order 1,2,3, with commas only between picks present, so win plus lose gives "(1,3)".
		StringBuilder sb=new StringBuilder();
			// The prefix code depends only on the PlayFlag pair, 0/1 or 2/3.
			if(PlayFlag==0||PlayFlag==1)
			{
				sb.append("7201;[");
			}
			else if(PlayFlag==2||PlayFlag==3)
			{
				sb.append("7206;[");
			}
			
			for(int i=0;i<mList.size();i++)
			{
				sb.append(mList.get(i).get("MatchID"));
				sb.append("(");
					if(mList.get(i).get("winFlag").equals("1"))
					{
						sb.append("1");
						if(mList.get(i).get("tieFlag").equals("2")||mList.get(i).get("loseFlag").equals("3"))
						{
							sb.append(",");
						}
					}
					if(mList.get(i).get("tieFlag").equals("2"))
					{
						sb.append("2");
						if(mList.get(i).get("loseFlag").equals("3"))
						{
							sb.append(",");
						}
					}
					if(mList.get(i).get("loseFlag").equals("3"))
					{
						sb.append("3");
					}
				sb.append(")");
				if(i!=mList.size()-1)
				{
					sb.append("|");
				}
			}
		sb.append("]");
		
		sb.append(";");
		// Each pass way is its PlayWays.GetWaysCode followed directly by the multiple, and the
		// ways are separated by commas.
		if(PlayFlag==0||PlayFlag==2)
		{
			sb.append("[");
			for(int i=0;i<play_checked_list.size();i++)
			{
				String ways="";
				if((i+1)!=play_checked_list.size())
				{
					ways=PlayWays.GetWaysCode(play_checked_list.get(i))+Edt_multiple.getText().toString()+",";
				}
				else
				{
					ways=PlayWays.GetWaysCode(play_checked_list.get(i))+Edt_multiple.getText().toString();
				}
				sb.append(ways);
			}
		}
		else if(PlayFlag==1||PlayFlag==3)
		{
			// Single modes send "A0" directly followed by the multiple in place of a ways list.
			sb.append("[A0");
			sb.append(Edt_multiple.getText().toString());
		}
		sb.append("]");
		
		sb.append(";");
		
		// Bets, multiple and money are copied from the on-screen text, so they must already be
		// recalculated.
		sb.append(txt_zhu.getText().toString());
		
		sb.append(";");
		sb.append(Edt_multiple.getText().toString());
		
		sb.append(";");
		sb.append(txt_money.getText().toString());
		// These three fixed trailing fields, ";0;1;1", are six characters; the group-buy handler
		// cuts exactly those off.
		sb.append(";");
		sb.append("0");
		sb.append(";");
		sb.append("1");
		sb.append(";");
		sb.append("1");
		return sb.toString();
	}
	
	/**
	 *  拼接其他玩法投注的彩票号码
	 **/
	private String GetOtherCommitString()
	{
	    // Same layout as GetSpfCommitString, with each match's picks taken from its precomputed
	    // SelectValue.
	    StringBuilder sb=new StringBuilder();
		// The prefix code depends on the PlayFlag pair 4/5, 6/7 or 8/9.
		if(PlayFlag==4||PlayFlag==5)
		{
			sb.append("7202;[");
		}
		else if(PlayFlag==6||PlayFlag==7)
		{
			sb.append("7203;[");
		}
		else if(PlayFlag==8||PlayFlag==9)
		{
			sb.append("7204;[");
		}
		
		for(int i=0;i<mList.size();i++)
		{
			sb.append(mList.get(i).get("MatchID"));
			sb.append("(");
				sb.append(mList.get(i).get("SelectValue"));
			sb.append(")");
			if(i!=mList.size()-1)
			{
				sb.append("|");
			}
		}
		sb.append("]");
		sb.append(";");
		
		// Odd modes write the single-match field; even modes write each chosen way's code plus the
		// multiple.
		if(PlayFlag%2!=0)
		{
			sb.append("[A0");
			sb.append(Edt_multiple.getText().toString());
		}
		else if(PlayFlag%2==0)
		{
			sb.append("[");
			for(int i=0;i<play_checked_list.size();i++)
			{
				String ways="";
				if((i+1)!=play_checked_list.size())
				{
					ways=PlayWays.GetWaysCode(play_checked_list.get(i))+Edt_multiple.getText().toString()+",";
				}
				else
				{
					ways=PlayWays.GetWaysCode(play_checked_list.get(i))+Edt_multiple.getText().toString();
				}
				sb.append(ways);
			}
		}
		
		sb.append("]");
		sb.append(";");
		
		sb.append(txt_zhu.getText().toString());
		
		sb.append(";");
		sb.append(Edt_multiple.getText().toString());
		
		sb.append(";");
		sb.append(txt_money.getText().toString());
		sb.append(";");
		sb.append("0");
		sb.append(";");
		sb.append("1");
		sb.append(";");
		sb.append("1");
		return sb.toString();

	}
	
	/**
	 * 提交表单
	 */
	class CommitTask extends AsyncTask<String, Integer, Integer> {

		/**
		 * -1 means failure until a reply arrives; object holds the message shown to the user,
		 * replaced by the server's ReturnDescription.
		 */
		private Integer flag = -1;
		private Object  object= "提交失败，请稍后重试";

		@Override
		protected Integer doInBackground(String... params) 
		{
			// Builds the scheme payload for the logged-in user and posts it synchronously on the
			// background thread.
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject post2 = new JSONObject();
			try {
				post2.put("ID", T_Users.get_id());
				post2.put("IsuseID", Long.parseLong(""+SechemID));
				post2.put("LotteryID", 72);
				post2.put("Title", "");
				post2.put("Description", "");
				// The serializer follows the same PlayFlag split as the adapters: 0 to 3 use the
				// SPF string, everything else the selected-item string.
				if(PlayFlag<=3)
				{
					post2.put("LotteryNumber", GetSpfCommitString());
				}
				else
				{
					post2.put("LotteryNumber", GetOtherCommitString());
				}
				post2.put("OpenUsers", "");
				post2.put("SecrecyLevel", 1);
				post2.put("SchemeBonusScale",0);
				post2.put("ReturnDescription", "");
				JSONObject obj = api.getPostObject("InitiateScheme", post2);
				
				// flag starts at -1, so a missing reply is reported as a failure; a result of 0 or
				// more is treated as success in onPostExecute.
				if (obj != null&&obj.get("InitiateSchemeResult")!=null) 
				{
					object = obj.getString("ReturnDescription");
					flag   = Integer.parseInt(obj.get("InitiateSchemeResult").toString());
				} 
			} catch (JSONException e) { 
				// A JSON error keeps whatever flag and message were set before it.
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The progress dialog is created in the confirm handler before this task starts.
			dialog.cancel();
			if (result >=0) 
			{
				T_Users.setBalance(Double.parseDouble(object.toString())); // 投注成功后更新账户余额
				CheckLogin.check(new WeakReference<Activity>(jczq_listNumber.this),new WeakReference<Class<?>>(login.class),"足球"+PlayName);
				
				
				// Empties the picks and rebuilds the adapter, then zeroes the totals, so the
				// screen shows no pending bet.
				mList.removeAll(mList);
				InitListview(0);
				txt_money.setText("0");
				txt_zhu.setText("0");
				txt_GamesNumber.setText("0");
				txt_expectBoundle.setText("￥0");
				new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ", jczq_listNumber.this,
						new CustomDialog.BtnClick() {
							public void Confirm() {

							}

							// The Cancel callback returns to jczq_main with Flag 1 and the current
							// PlayFlag, then closes this screen; Confirm does nothing.
							public void Cancel() {
								Intent intent = new Intent(jczq_listNumber.this,jczq_main.class);
								intent.putExtra("Flag",1 );
								intent.putExtra("PlayFlag",PlayFlag );
								startActivity(intent);
								finish();
							}
						});

			}  
			else if (result < 0) 
			{	
				// With no reply, this shows the default failure text.
				new CustomDialog().errorDialog(object.toString(),jczq_listNumber.this);
			} 
		}
	}
	
	/**
	 * 页面控件的单击事件
	 */
	class onclick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId()) 
			{
				// The receiver is registered before the picker opens so that its broadcast result
				// reaches DataReceiver. The picker is offered up to 9999.
				case R.id.jczq_listnumber_layout_multiple:
					registerBroadcastReceiver();  //注册广播
					Intent intent_multiple=new Intent(jczq_listNumber.this, WheelViewActivity.class);
					intent_multiple.putExtra("MuilteNumber", 9999);
					intent_multiple.putExtra("Lotteryid", 72);
					startActivity(intent_multiple);
					break;
				
				case R.id.jczq_listnumber_Edt_multiple:
					registerBroadcastReceiver();  //注册广播
					Intent intent_edt_multiple=new Intent(jczq_listNumber.this, WheelViewActivity.class);
					intent_edt_multiple.putExtra("MuilteNumber", 9999);
					intent_edt_multiple.putExtra("Lotteryid", 72);
					startActivity(intent_edt_multiple);
					break;
					
				// Empty text counts as 0 here, so the first tap gives 1. The plus button stops at
				// 9999, and a toast duration of 1 is Toast.LENGTH_LONG.
				case R.id.jczq_listnumber_Txt_multipleRight:
					
					if((""+Edt_multiple.getText()).equals(""))
					{
						Edt_multiple.setText("0");
					}
					
				    int temp=Integer.parseInt(""+Edt_multiple.getText());
				  
					if(temp<9999)
					{
						temp++;
						Edt_multiple.setText(""+temp);
						InitTotalMoney();
					}
					else
					{
						Toast.makeText(jczq_listNumber.this, "最高不能高于9999倍", 1).show();
					}

					break;
					
				// Empty text counts as 1 here, and the minus button never goes below 1.
				case R.id.jczq_listnumber_Txt_multipleLeft:
					
					if((""+Edt_multiple.getText()).equals(""))
					{
						Edt_multiple.setText("1");
					}
					
					int temp1=Integer.parseInt(""+Edt_multiple.getText());
					   
					if(temp1>1)
					{
						temp1--;
						Edt_multiple.setText(""+temp1);
						InitTotalMoney();
					}
					
					break;
					
				case R.id.jczq_listnumber_Txt_Confirm://确定
					// Checks run in order: an expired match, network, money above 20000, empty
					// multiple, no matches, then login. The expiry test is skipped for an empty
					// list so it cannot index into it.
					index = CheckTime.GetMinTime(mList);
					// 检查是否有已截止投注的场次
					if(mList.size()>0 && !CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(),0))
					{
						new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对",jczq_listNumber.this);  
					}
					else if(!AutoUpdate.isNetworkAvailable(jczq_listNumber.this))
					{
						AutoUpdate.showNetWorkDialog(jczq_listNumber.this);
					}
					else if(Integer.parseInt(txt_money.getText().toString())>20000)
					{
						Toast.makeText(getApplicationContext(),
								"投注金额不能超过20000元", 1).show();
					}
					else if (Edt_multiple.getText().toString().equals("")) 
					{
						Toast.makeText(getApplicationContext(),
								"请选择倍数", 1).show();
					}
					else if(mList.size()<=0)
					{
						Toast.makeText(getApplicationContext(),
								"请选择注数", 1).show();
					}
					else
					{
						// A user id above 0 counts as logged in; otherwise the login screen opens
						// and nothing is sent.
						if (T_Users.get_id() > 0) 
						{
							dialog = new ProgressDialog(jczq_listNumber.this);
							dialog.setMessage("正在提交，请稍后...");
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
							new CommitTask().execute("");
						} 
						else 
						{
							Intent intent = new Intent(jczq_listNumber.this,login.class);
							startActivity(intent);
						}
					}	
					break;
					
				case R.id.jczq_listnumber_Txt_hemai://合买
					
					  if(Edt_multiple.getText().toString().equals(""))
			          {
			        	  Toast.makeText(getApplicationContext(),"请选择倍数", 1).show();
			        	  break;
			          }
			        
			          Intent intent_hemai=new Intent(jczq_listNumber.this, hm_fqhm.class);
					  // hm_fqhm receives where to return and this activity through static weak
					  // references before it starts.
					  hm_fqhm.BackActivity=new WeakReference<Class<?>>(jczq_main.class);
					  hm_fqhm.activity=new WeakReference<Activity>(jczq_listNumber.this);
					  Bundle bundle =new Bundle(); 
					  bundle.putLong("IsuseID", Long.parseLong(""+SechemID));
					  bundle.putString("IsuseName", IsuseName);
					  bundle.putInt("LotteryID", 72);
					  bundle.putString("zhushu", txt_zhu.getText().toString()); 
					  bundle.putString("money", txt_money.getText().toString());
					  bundle.putString("multiple",Edt_multiple.getText().toString());
					  String tmpstring="";
					  if(PlayFlag==0||PlayFlag==1||PlayFlag==2||PlayFlag==3)
					  {
						  tmpstring=GetSpfCommitString();
					  }
					  else
					  {
						  tmpstring=GetOtherCommitString();
					  }
					  // Removing the last 6 characters strips the fixed ";0;1;1" tail from the
					  // commit string.
					  bundle.putString("LotteryNumber", tmpstring.substring(0, tmpstring.length()-6));//截取到最后三个分号开始
					  intent_hemai.putExtras(bundle);
					  startActivity(intent_hemai);
					break;
					
				case R.id.jczq_listnumber_txt_jcselect:
					// Returns to match selection with Flag 0 and closes this screen.
					Intent intent=new Intent(jczq_listNumber.this, jczq_main.class);
					intent.putExtra("Flag",0 );
					intent.putExtra("PlayFlag",PlayFlag );
					startActivity(intent);
					finish();
					break;
					
				case R.id.jczq_listnumber_playway:

					// Ticks are restored before the dialog shows so that earlier cancels do not
					// linger.
					InitSelectItem();
					new AlertDialog.Builder(jczq_listNumber.this).setTitle("过关玩法(可多选)")
							.setMultiChoiceItems(play_str, checkedItems,multiClick)
							.setPositiveButton("确定",
									new DilaogClick())
							.setNegativeButton("取消",
									new DilaogEnSureClick()).show();
					break;
					
				default:
					break;
			}
		}
	}
	
	/**
	 * 动态混合投注对话框弹出的单击Click
	 */
	DialogInterface.OnMultiChoiceClickListener multiClick = new DialogInterface.OnMultiChoiceClickListener() {
		// Left empty because the dialog itself records each tick in checkedItems.
		public void onClick(DialogInterface dialog, int which, boolean isChecked)
		{

		}
	};
	

	/**
	 * @Title: DilaogEnSureClick 
	 * @Description: 对话框的取消事件处理
	 * @return void    返回类型 
	 */
	class DilaogEnSureClick implements DialogInterface.OnClickListener {
		/**
		 * Cancelling only logs the ticks; they stay in checkedItems until InitSelectItem resets
		 * them.
		 */
		public void onClick(DialogInterface dialog, int which) {
			Log.i("DilaogEnSureClick", Arrays.toString(checkedItems));
		}
	}

	class DilaogClick implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which) 
		{
			// Rebuilds the ways from the ticks. If none are ticked, the row's last way is used, so
			// the list never ends up empty.
			play_checked_list.clear();  //首先清空数据
			for (int i = 0; i < checkedItems.length; i++)
				if (checkedItems[i] == true)
					play_checked_list.add(play_str[i]);
			if(play_checked_list.size()==0)
			{
				play_checked_list.add(play_str[play_str.length-1]);
			}
			InitMoney(play_checked_list);
			if (play_checked_list.size() > 1) {
				btnplay.setText("组合玩法");
			} 
			else 
			{
				btnplay.setText(play_checked_list.get(0).toString());
			}
		}
	}

	/**
	 *   注册广播接收器
	 */
	private void registerBroadcastReceiver() 
	{
		// The null check keeps repeated taps on the multiple from registering twice.
		if (receiver == null) 
		{
			receiver = new DataReceiver();
			IntentFilter filter = new IntentFilter(WheelViewActivity.BroastString);
			registerReceiver(receiver, filter);
		}
		
	}

	/**
	 * 移除注册
	 */
	private void unregisterBroadcastReceiver() 
	{
		if (receiver != null) 
		{
			// Clearing the field lets the next picker tap register again.
			unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	
	@Override
	protected void onResume() {
		
		// Runs on every return to the screen, so the login check repeats after the picker or
		// group-buy screens.
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"足球"+PlayName);
		super.onResume();
	}


	@Override
	protected void onStop() {
		
		// Pairs with registerBroadcastReceiver; the receiver is dropped whenever the activity
		// stops.
		super.onStop();
		/** 取消注册 */
		unregisterBroadcastReceiver();
	}
	
	/**
	 *    胜平负 过关 ListAdapter
	 */
	class jczq_listNumber_listspfAdapter extends BaseAdapter
	{
		/**
		 * Renders mList for PlayFlag 0 to 3 and edits the win/tie/lose flags of its maps in place.
		 */
		public LayoutInflater inflater = LayoutInflater.from(jczq_listNumber.this);
		ViewHolder holder;
		class ViewHolder {
			public TextView txt_mainteam;
			public TextView txt_keteam;
			public TextView txt_win;
			public TextView txt_tie;
			public TextView txt_lose;
			public TextView txt_del;
			public TextView txt_MainLoseball;
			public TextView txt_MatchNumber;
	 
		}
	 
		@Override
		public int getCount() 
		{
			return mList.size();
		}

		
		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the map.
			return position;
		}
	 
		
		@Override
		public long getItemId(int position) {
			return position;
		}
	 
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			 if (convertView == null) 
			 {
				 convertView=inflater.inflate(R.layout.jczq_listnumber_spf_item, null);
				 holder = new ViewHolder();
				 holder.txt_mainteam=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_mainteam);
				 holder.txt_keteam=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_keteam);
				 holder.txt_win=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_txt_win);
				 holder.txt_tie=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_txt_tie);
				 holder.txt_lose=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_txt_lose);
				 holder.txt_del=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_txt_Del);
				 holder.txt_MainLoseball=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_vs);
				 holder.txt_MatchNumber=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_txt_matchnumber);
				 convertView.setTag(holder);
			 } 
			 else 
			 {
				 holder = (ViewHolder) convertView.getTag();
			 }
	 
			 holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
			 holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
			 holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString());
			 // Rows are recycled, so all three cells are reset to unselected before the selected
			 // ones are highlighted.
			 holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg1);
			 holder.txt_tie.setBackgroundResource(R.drawable.tcnumberbg1);
			 holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg1);
			 if(mList.get(position).get("winFlag").equals("1"))
			 {
				 holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg);
			 }
			 if(mList.get(position).get("tieFlag").equals("2"))
			 {
				 holder.txt_tie.setBackgroundResource(R.drawable.tcnumberbg);
			 }
			 if(mList.get(position).get("loseFlag").equals("3"))
			 {
				 holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg);
			 }
			 
			// MainLoseball must parse as an int. A negative value shows as-is, a positive one gets
			// "+", so 1 shows "+1", and 0 shows "vs"; each case has its own color.
			int tmp =Integer.parseInt(mList.get(position).get("MainLoseball").toString());
			if(tmp!=0)
            {	
                if(tmp<0) 
                {
                		holder.txt_MainLoseball.setText(mList.get(position).get("MainLoseball").toString());
                		holder.txt_MainLoseball.setTextColor(Color.rgb(13, 179, 17));		  	                     
                }
                else
                {
                		holder.txt_MainLoseball.setText("+"+tmp);
                		holder.txt_MainLoseball.setTextColor(Color.rgb(255, 0, 0));  
                	 	
                }
            }
            else
            {
            		holder.txt_MainLoseball.setText("vs");
            		holder.txt_MainLoseball.setTextColor(Color.rgb(0, 0, 0));	
            	
            }

            
            // A new listener is bound on every getView, carrying this row's position and the
            // outcome code 1, 2 or 3.
            holder.txt_win.setOnClickListener(new onclick(position, 1,holder.txt_win));
            holder.txt_tie.setOnClickListener(new onclick(position, 2,holder.txt_tie));
            holder.txt_lose.setOnClickListener(new onclick(position, 3,holder.txt_lose));
            
			holder.txt_del.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) 
				{
					// Deletion keeps at least 1 match in single modes and 2 in pass modes;
					// otherwise a toast explains the minimum.
					if((PlayFlag==1||PlayFlag==3)&&GameNumber>1 || (PlayFlag==0||PlayFlag==2)&&GameNumber>2)
					{
						mList.remove(position);
						GameNumber--;
						txt_GamesNumber.setText(GameNumber+"");
						if(PlayFlag==1||PlayFlag==3)
						{
							InitMoney();
						}
						// A fresh adapter, list_Games and way list are built so that positions
						// captured by listeners match the shortened mList.
						InitListview(0);
						InitSpn();
					}
					else if(PlayFlag==1||PlayFlag==3)
					{
						Toast.makeText(getApplicationContext(),"单关至少选择1场比赛",0).show();
					}
					else if(PlayFlag==0||PlayFlag==2)
					{
						Toast.makeText(getApplicationContext(),"过关至少选择2场比赛",0).show();
					}				
				}
			});
			return convertView;
		}
		
		class onclick implements View.OnClickListener
		{
			/**
			 * map is the same object stored in mList, so each put changes the row directly.
			 */
			Map<String,Object> map=null;
			TextView textview = null;
			int flag = 0;
			int position = 0;
			
			public onclick(int position,int flag,TextView txt) 
			{
				this.position = position;
				this.flag = flag;
				textview = txt;
			}
			
			@Override
			public void onClick(View v) {
				
				VibrateHelp.Vibrate(jczq_listNumber.this, 0, 50L);
				
				map = mList.get(position);
				switch (flag) {
				case 1:
					// A selected outcome may be turned off only if the match count is above the
					// minimum or another outcome on the same match stays selected. With 2 matches
					// in pass mode and only win picked, the tap just shows the toast.
					if(mList.get(position).get("winFlag").equals("1"))
					{
						if((PlayFlag==1||PlayFlag==3)&&GameNumber>1 || (PlayFlag==0||PlayFlag==2)&&GameNumber>2 || mList.get(position).get("tieFlag").equals("2") || mList.get(position).get("loseFlag").equals("3"))
						{
							textview.setBackgroundResource(R.drawable.tcnumberbg1);
							map.put("winFlag", ""+"0");
						}
						else if(PlayFlag==1||PlayFlag==3)
						{
							Toast.makeText(getApplicationContext(),"单关至少选择1场比赛",0).show();
						}
						else if(PlayFlag==0||PlayFlag==2)
						{
							Toast.makeText(getApplicationContext(),"过关至少选择2场比赛",0).show();
						}
						
					}
					else
					{
						map.put("winFlag", ""+"1");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
						
					}
					break;
					
				case 2:
					if(mList.get(position).get("tieFlag").equals("2"))
					{
						if((PlayFlag==1||PlayFlag==3)&&GameNumber>1 || (PlayFlag==0||PlayFlag==2)&&GameNumber>2 || mList.get(position).get("loseFlag").equals("3") || mList.get(position).get("winFlag").equals("1"))
						{
							
							textview.setBackgroundResource(R.drawable.tcnumberbg1);
							map.put("tieFlag", ""+"0");
						}
						else if(PlayFlag==1||PlayFlag==3)
						{
							Toast.makeText(getApplicationContext(),"单关至少选择1场比赛",0).show();
						}
						else if(PlayFlag==0||PlayFlag==2)
						{
							Toast.makeText(getApplicationContext(),"过关至少选择2场比赛",0).show();
						}
					}
					else
					{
						
						map.put("tieFlag", ""+"2");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
						
					}
					break;

				case 3:
					if(mList.get(position).get("loseFlag").equals("3"))
					{
						if((PlayFlag==1||PlayFlag==3)&&GameNumber>1 || (PlayFlag==0||PlayFlag==2)&&GameNumber>2 || mList.get(position).get("tieFlag").equals("2") || mList.get(position).get("winFlag").equals("1"))
						{
							textview.setBackgroundResource(R.drawable.tcnumberbg1);
							map.put("loseFlag",""+"0");
						}
						else if(PlayFlag==1||PlayFlag==3)
						{
							Toast.makeText(getApplicationContext(),"单关至少选择1场比赛",0).show();
						}
						else if(PlayFlag==0||PlayFlag==2)
						{
							Toast.makeText(getApplicationContext(),"过关至少选择2场比赛",0).show();
						}
					}
					else
					{
						
						map.put("loseFlag", ""+"3");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
						
					}
					break;
				}
				
				// Recomputes the row's highest selected odds after the toggle.
				map.put("max", GetSpfMaxValue(Integer.parseInt(map.get("winFlag").toString()),Integer.parseInt(map.get("tieFlag").toString()), Integer.parseInt(map.get("loseFlag").toString()), Double.parseDouble(map.get("win").toString()), Double.parseDouble(map.get("tie").toString()), Double.parseDouble(map.get("lose").toString())));
				mList.set(position, map);
				
				// With all three flags off the match leaves the list and GameNumber drops, which
				// the guards above allow only when enough matches remain.
				if(map.get("winFlag").equals("0")&&map.get("tieFlag").equals("0")&&map.get("loseFlag").equals("0"))
				{
					mList.remove(position);
					GameNumber--;
					txt_GamesNumber.setText(GameNumber+"");
				}
				if(PlayFlag==1||PlayFlag==3)
				{
					InitMoney();
				}
				// flag 1 only notifies the adapter; InitSpn then resets the ways and recomputes
				// pass-mode totals.
				InitListview(1);
				InitSpn();
			}
			
		}
	}
	
	/**
	 *  其他玩法监听Adapter
	 */
	class jczq_listNumber_listOtherAdapter extends BaseAdapter
	{
		/**
		 * Renders mList for PlayFlag 4 and above. Rows only display the chosen items and can be
		 * deleted; picks are not edited here.
		 */
		public LayoutInflater inflater = LayoutInflater.from(jczq_listNumber.this);
		ViewHolder1 holder;
		class ViewHolder1 {
			public TextView txt_mainteam;
			public TextView txt_keteam;
			public TextView txt_SelectItem;
			public TextView txt_del;
			public TextView txt_MainLoseball;
			public TextView txt_MatchNumber;
	 
		}
	 
		@Override
		public int getCount() 
		{
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}
	 
		@Override
		public long getItemId(int position) {
			return position;
		}
	 
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			 if (convertView == null) 
			 {
				 convertView=inflater.inflate(R.layout.jczq_listnumber_other_item, null);
				 holder = new ViewHolder1();
				 holder.txt_mainteam=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_other_mainteam);
				 holder.txt_keteam=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_other_keteam);
				 holder.txt_SelectItem=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_other_txt_selectItem);
				 holder.txt_del=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_other_txt_Del);
				 holder.txt_MainLoseball=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_other_vs);
				 holder.txt_MatchNumber=(TextView)convertView.findViewById(R.id.jczq_listnumberitem_other_txt_matchnumber);
				 convertView.setTag(holder);
			 } 
			 else 
			 {
				 holder = (ViewHolder1) convertView.getTag();
			 }
	 
			 holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
			 holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
			 holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString());
			 holder.txt_SelectItem.setText(mList.get(position).get("SelectShow").toString());
			 
			int tmp = Integer.parseInt(mList.get(position).get("MainLoseball").toString());
			if(tmp!=0)
            {	
                if(tmp<0) 
                {
                		holder.txt_MainLoseball.setText(mList.get(position).get("MainLoseball").toString());
                		holder.txt_MainLoseball.setTextColor(Color.rgb(13, 179, 17));		  	                     
                }
                else
                {
                		holder.txt_MainLoseball.setText("+"+tmp);
                		holder.txt_MainLoseball.setTextColor(Color.rgb(255, 0, 0));  
                	 	
                }
            }
            else
            {
            		holder.txt_MainLoseball.setText("vs");
            		holder.txt_MainLoseball.setTextColor(Color.rgb(0, 0, 0));	
            }
            
			holder.txt_del.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) 
				{
					// Same minimums as the SPF adapter, decided by PlayFlag parity instead of
					// explicit values.
					if((PlayFlag%2!=0&&GameNumber>1)||(PlayFlag%2==0&&GameNumber>2))
					{
						mList.remove(position);
						GameNumber--;
						txt_GamesNumber.setText(GameNumber+"");
						if(PlayFlag%2!=0)
						{
							InitMoney();
						}
						InitListview(0);
						InitSpn();
					}
					else if(PlayFlag%2!=0)
					{
						Toast.makeText(getApplicationContext(),"单关至少选择1场比赛",0).show();
					}
					else if(PlayFlag%2==0)
					{
						Toast.makeText(getApplicationContext(),"过关至少选择2场比赛",0).show();
					}				
				}
			});
			return convertView;
		}

	}
	
	/**
	 * 倍数输入监听
	 */
	class textWatch implements TextWatcher
	{
		/**
		 * Recomputes totals after each edit; onTextChanged clamps the multiple to the range 1 to
		 * 99999.
		 */
		@Override
		public void afterTextChanged(Editable arg0) {
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Values above 99999 are replaced by 99999 with a toast.
			if(!Edt_multiple.getText().toString().equals("") && Integer.parseInt(""+Edt_multiple.getText())>99999)
			{
				Edt_multiple.setText("99999");
				Toast.makeText(jczq_listNumber.this, "最高为99999倍", 0).show();
			}
			else if((""+Edt_multiple.getText())=="" || Integer.parseInt(""+Edt_multiple.getText())<=0)
			{
				Edt_multiple.setText("1");
				Toast.makeText(jczq_listNumber.this, "倍数不能少于1倍", 0).show();
			}
		}
	}
	
	/**
	 * 计算胜平负中的最大赔率
	 * @param winflag
	 * @param tieflag
	 * @param loseflag
	 * @param win
	 * @param tie
	 * @param lose
	 * @return
	 */
    private double GetSpfMaxValue(int winflag,int tieflag,int loseflag,double win,double tie,double lose)
    {
    
    	// Unselected outcomes count as 0 odds, and the largest remaining value is returned. With
    	// win 1.8 and lose 4.1 selected and tie 3.2 unselected, the result is 4.1; with nothing
    	// selected it is 0.
    	double tmp=0;
    	
    	if(winflag==0)
    	{
    		win=0;
    	}
    	if(tieflag==0)
    	{
    		tie=0;
    	}
    	if(loseflag==0)
    	{
    		lose=0;
    	}
    	
    	tmp=win>tie?win:tie;
    	tmp=tmp>lose?tmp:lose;
    	return tmp;
    }
    
    /**
     * 其他玩法中的最大赔率
     * @param tmplist
     * @return
     */
    private double GetOtherMaxValue(List<Map<String,Object>> tmplist)
    {
    	// Returns the largest "sp" among the selected items, each of which must parse as a double;
    	// an empty list returns 1.
    	double tmp=1;
    	
    	for(int i=0;i<tmplist.size();i++)
    	{
    		if(i==0)
    		{
    			tmp=Double.parseDouble(tmplist.get(i).get("sp").toString());
    		}
    		if(Double.parseDouble(tmplist.get(i).get("sp").toString())>tmp)
    		{
    			tmp=Double.parseDouble(tmplist.get(i).get("sp").toString());
    		}
    	}
    	return tmp;
    }
}
