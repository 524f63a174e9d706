/*
 * Shows the matches passed in through the launching Intent as a list in which each row's win, draw
 * and loss picks can be switched on and off. It keeps a running bet count and an amount equal to
 * bets × multiple × 2. initData parses the extras into mList, a list of maps that the adapter
 * draws and the cell click handlers edit in place. After every toggle, rx9c_dismountTicket
 * recomputes the bet count over that same list. The multiple lives in Edt_multiple and changes
 * through the minus and plus buttons, typing, or a broadcast from WheelViewActivity; every change
 * re-derives txt_money. The confirm button posts the string built by GetLotteryNumber through a
 * CommitTask, and the hemai button hands the same data to hm_fqhm.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Parlay.rx9c_dismountTicket;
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
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split between mList, which holds the per-match picks, and the texts of txt_zhu,
 * Edt_multiple and txt_money. GetLotteryNumber and both submit paths read those texts back and
 * parse them as integers.
 */
public class rx9c_listNumber extends Activity
{
	private TextView txt_Emultiple;
	private TextView txt_jxselect;
	private ListView listview;
	private LinearLayout layout_menu;
	/**
	 * Position in mList chosen by CheckTime.GetMinTime when the data loads; that row's
	 * StopSellTime is shown and checked before either submit path goes ahead.
	 */
	private int index = 0;
	private int screenHeight=0;
	private Boolean Hide = true;
	private AlphaAnimation alpha = null;
	private TextView txt_zhu;
	private TextView txt_money;
	private TextView Txt_multipleLeft;
	private TextView Txt_multipleRight;
	private EditText Edt_multiple;
	private TextView txt_deadlineTime;	
	private TextView txt_issuis;
	private TextView txt_Confirm;
	private InputMethodManager mInputMethodManager;
	/**
	 * Each map holds No, IsuseID, HostTeam, QuestTeam, StopSellTime, winFlag, tieFlag and
	 * loseFlag. A flag equals "3", "1" or "0" while that outcome is picked, and "-1" once it is
	 * cleared.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;	
	/**
	 * Filled from the SechemID extra and sent as IsuseID by both the hemai and confirm paths.
	 */
	private int SechemID=0;
	private String IsuseName="";
	/**
	 * Starts from the PlayWay extra, but GetLotteryNumber overwrites it on every call, so only the
	 * derived value reaches the order.
	 */
	private int PlayFlag=0;
	/**
	 * Indexed by PlayFlag to give the play code that prefixes the number string.
	 */
	private int[] playNumber={7501,7502};
	private ProgressDialog dialog;
	private TextView txt_hemai;
	
	
	 @Override
	public void onCreate(Bundle savedInstanceState)
	 {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.rx9c_listnumber);
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "任选9场"); // 检查登录
		Menu.InitMenu(this, "Lottery");
		MyApplication.getInstance().addActivity(this);
		mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);			
		// InitUI must run before InitLister and initData, because both dereference the view fields
		// it assigns.
		GetScreen();
		InitUI();		
		InitLister();
		initData();
		
	}
	 
	 // 接收初始化数据
	 private void initData()
	 {
		 Intent intent_data = this.getIntent();
		 Bundle bundle = new Bundle();
		 if (intent_data.getExtras() != null) {
			  bundle = intent_data.getExtras();
			  // The result string holds records separated by '|', each with eight comma-separated
			  // fields: No, IsuseID, host, guest, stop time, then the win, draw and loss flags.
			  String tmpresult=bundle.getString("result");
			  // An empty result leaves mList empty and still shows issue name and bet count from
			  // the bundle.
			  if(!tmpresult.equals("") && tmpresult.length()>0){
				  String[] tmparray1 = tmpresult.split("\\|");
				  for (String item : tmparray1) {
					  String[] tmparray = item.split("\\,");
					  mMap = new HashMap<String, Object>();
					  mMap.put("No", tmparray[0]);
					  mMap.put("IsuseID",tmparray[1]);
					  // The host and guest suffixes are added here, so the adapter can print the
					  // names unchanged.
					  mMap.put("HostTeam", tmparray[2]+"（主）");
					  mMap.put("QuestTeam", tmparray[3]+"（客）");
					  mMap.put("StopSellTime", tmparray[4]);
					  mMap.put("winFlag",tmparray[5]);
					  mMap.put("tieFlag",tmparray[6]);
					  mMap.put("loseFlag",tmparray[7]);
					  mList.add(mMap);
				  }
			  }	 
			  txt_issuis.setText(bundle.get("IsuseName").toString());
			  txt_zhu.setText(bundle.get("Invstnumber").toString());	
			  SechemID=bundle.getInt("SechemID");
			  PlayFlag=bundle.getInt("PlayWay");
			  IsuseName=bundle.getString("IsuseName");
		 }
		 InitListview();
		 // Amount is bets × multiple × 2; for example, 4 bets at multiple 3 give 24.
		 txt_money.setText((Integer.parseInt(txt_zhu.getText().toString()) * (Integer.parseInt(Edt_multiple.getText().toString()) *2)) + "");
		 index=CheckTime.GetMinTime(mList);
		 txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
	 }
	 
	// 分割时间
	 private static String InitTime(String time) {
		 String strtime="";
		 // Keeps characters 5 to 15 of the stop time, dropping the first five and everything after
		 // the sixteenth; strings of 16 characters or fewer give an empty label.
		 if(time.length()>16){
			 strtime=time.substring(5, 16);
		 }
		 return strtime;
	}
	
	// 初始化界面
	private void InitUI(){
		txt_jxselect = (TextView) findViewById(R.id.rx9c_listnumber_txt_jcselect);
		txt_Emultiple = (TextView) findViewById(R.id.rx9c_listnumber_txt_multiple);
		listview = (ListView) this.findViewById(R.id.rx9c_listnumber_list);	
		layout_menu = (LinearLayout) this	.findViewById(R.id.rx9c_listnumber_menu);		
		txt_zhu = (TextView) this.findViewById(R.id.rx9c_ListNumber_Txt_InvestNum);
		txt_money = (TextView) this.findViewById(R.id.rx9c_ListNumber_Txt_CountMoney);
		Txt_multipleLeft = (TextView) this.findViewById(R.id.rx9c_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) this.findViewById(R.id.rx9c_listnumber_Txt_multipleRight);
		Edt_multiple = (EditText) this.findViewById(R.id.rx9c_listnumber_Edt_multiple);
		txt_deadlineTime = (TextView) this.findViewById(R.id.rx9c_listnumber_Txt_Timer);
		txt_issuis = (TextView) this.findViewById(R.id.rx9c_listnumber_txt_issue);
		txt_Confirm = (TextView) this.findViewById(R.id.rx9c_listnumber_Txt_Confirm);
		txt_hemai=(TextView)findViewById(R.id.rx9c_listnumber_Txt_hemai);
		
	}	
	
	// 初始化监听
	private void InitLister(){
		// One listener instance serves all six views and dispatches on the clicked view's id.
		View.OnClickListener click =new onclick();
		txt_Emultiple.setOnClickListener(click);
		txt_Confirm.setOnClickListener(click);
		Txt_multipleLeft.setOnClickListener(click);
		Txt_multipleRight.setOnClickListener(click);
		txt_hemai.setOnClickListener(click);
		txt_jxselect.setOnClickListener(click);
		// The watcher clamps the typed multiple and refreshes the amount on each edit.
		Edt_multiple.addTextChangedListener(new textWatch());
	}
	
	// 获取投注号码
	private String GetLotteryNumber()
	{
		// sb collects the 14 pick groups; sb1 wraps them with play code, bets, multiple and
		// amount.
		StringBuilder sb = new StringBuilder();
		StringBuilder sb1 = new StringBuilder();
		int tmp=0;
		PlayFlag=0;
		// Positions are fixed at 1 to 14 and matched against each row's No as a string, so the
		// output always has 14 groups whatever order mList is in.
		for(int i=1;i <=14; i++)
		{		
			for (Map<String, Object> map : mList)
			{	
				tmp=0;
				if (map.get("No").toString().equals(i+""))
				{	
					// A win pick opens a parenthesis only when a draw or loss is also picked, so a
					// lone win is written as plain "3".
					if (map.get("winFlag").equals("3")){
						tmp++;
						if(!map.get("tieFlag").equals("1") && !map.get("loseFlag").equals("0")){
							sb.append("3");
						}else{
							sb.append("(");
							sb.append("3");
						}
					}
					// tmp tells whether a parenthesis is already open. Win plus draw gives "(31)",
					// draw plus loss gives "(10)", and a lone draw gives "1".
					if (map.get("tieFlag").equals("1")){
						tmp++;
						if (!map.get("loseFlag").equals("0") && tmp>1){
							sb.append("1");
							sb.append(")");
						}else if (map.get("loseFlag").equals("0") &&tmp>1){
							sb.append("1");
						}else if (map.get("loseFlag").equals("0") &&tmp==1){
							sb.append("(");
							sb.append("1");
						}
						else
							sb.append("1");
					}
					// Loss is always written last and closes the group when it is not the only
					// pick, so all three picks give "(310)" and win plus loss gives "(30)".
					if (map.get("loseFlag").equals("0")){
						tmp++;
						sb.append("0");
						if (tmp>1)
							sb.append(")");						
					}	
					// Any match with more than one pick switches to playNumber[1]. PlayFlag is
					// reset to 0 at the start of each call.
					if(tmp>1){
						PlayFlag=1;
					}										
					// Only the first row with this No is used; later rows with the same No are
					// ignored.
					break;
				}
			}
			// tmp is 0 only when no row carries this No, and that position is written as "-". For
			// example, picks "3" on match 1 and draw plus loss on match 3 start "3-(10)-".
			if (tmp==0)
				sb.append("-");
		}
		// Layout is code$picks&$bets$multiple$amount$0$1$1; the hemai path relies on the fixed
		// six-character tail.
		sb1.append(playNumber[PlayFlag]+"$"+sb.toString());
		sb1.append("&");
		sb1.append("$");
		sb1.append(txt_zhu.getText().toString());
		sb1.append("$");
		sb1.append(Edt_multiple.getText().toString());
		sb1.append("$");
		sb1.append(txt_money.getText().toString());
		sb1.append("$0$1$1");
		
		return sb1.toString();
		
		
	}
	
	//初始化列表
	public void InitListview(){
		// A fresh adapter is bound each call; it reads mList live, so later edits show after
		// notifyDataSetChanged.
		rx9c_listNumber_listAdapter mAdapter = new rx9c_listNumber_listAdapter();		
		listview.setAdapter(mAdapter);
	}
	
	/**
	 * An empty multiple counts as 0, giving an amount of 0. A parse failure is only logged, so the
	 * previous amount stays on screen.
	 */
	public void InitTotalMoney(){
		try{
			int multiple=0;
			if(!Edt_multiple.getText().toString().equals("")){
				multiple=Integer.parseInt((Edt_multiple.getText())+"");
			}
			txt_money.setText((Integer.parseInt(txt_zhu.getText().toString()) * multiple*2)+"");
		}catch (Exception ex){
			ex.printStackTrace();
		}		
	}
	
	// 获取屏幕高度
	private void GetScreen()
	{
		WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		this.screenHeight = display.getHeight();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs again on every return to the activity, so a logout elsewhere is caught before the
		// user can submit.
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "任选9场");
	}
	
	// 用于接收倍数选择结果的广播
		private DataReceiver receiver = null;
		
		/**
		 * The null check keeps repeated taps on the multiple picker from registering a second
		 * receiver.
		 */
		private void registerBroadcastReceiver() {  
		    if (receiver == null) {
		    	receiver = new DataReceiver();
		        IntentFilter filter = new IntentFilter(
		        		WheelViewActivity.BroastString);  
		        registerReceiver(receiver, filter);  
		    }  
		}  

		private void unregisterBroadcastReceiver() {  
		    // Resetting receiver to null lets the next picker tap register again after onStop.
		    if (receiver != null) {  
		        unregisterReceiver(receiver);  
		        receiver = null;  
		    }  
		}
		
		@Override
		protected void onStop() {
			super.onStop();		
			this.unregisterBroadcastReceiver();
		}

		private class DataReceiver extends BroadcastReceiver {  
		    @Override  
		    public void onReceive(Context context, Intent intent) {  
		        if (intent != null) 
		        {  
		        	// Setting the text fires textWatch, which clamps the value to 1–99 and
		        	// recomputes the amount.
		        	Edt_multiple.setText(intent.getStringExtra("ResultNumber"));
		        }  
		    }  
		}  	
	

	// List子类
	class rx9c_listNumber_listAdapter extends BaseAdapter {

		public rx9c_listNumber_listAdapter() {
			super();
		}
		public LayoutInflater inflater = LayoutInflater.from(rx9c_listNumber.this);
		@Override
		public int getCount() {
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
		
		/**
		 * A single holder field is reused across calls and is valid only during the current
		 * getView.
		 */
		ViewHolder holder;
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{		
			// Row views are recycled, so the child views are looked up once and cached in the tag.
			if (convertView == null) {			
				convertView = inflater.inflate(R.layout.rx9c_listnumberitem, null);
				holder = new ViewHolder();
				holder.txt_mainteam = (TextView) convertView.findViewById(R.id.rx9c_listnumberitem_mainteam);
				holder.txt_keteam = (TextView) convertView.findViewById(R.id.rx9c_listnumberitem_keteam);
				holder.txt_win=(TextView)convertView.findViewById(R.id.rx9c_listnumberitem_txt_win);
				holder.txt_tie=(TextView)convertView.findViewById(R.id.rx9c_listnumberitem_txt_tie);
				holder.txt_lose=(TextView)convertView.findViewById(R.id.rx9c_listnumberitem_txt_lose);
				holder.txt_no=(TextView)convertView.findViewById(R.id.rx9c_listnumberitem_txt_no);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt_mainteam.setText(mList.get(position).get("HostTeam").toString());
			holder.txt_keteam.setText(mList.get(position).get("QuestTeam").toString());
			// All three cells are reset to the unselected background first, because a recycled row
			// still shows the previous row's picks.
			holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg1);
			holder.txt_tie.setBackgroundResource(R.drawable.tcnumberbg1);
			holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg1);
			holder.txt_no.setText(mList.get(position).get("No").toString());
			if(mList.get(position).get("winFlag").equals("3"))
			{
				holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg);
			}
			if(mList.get(position).get("tieFlag").equals("1"))
			{
				holder.txt_tie.setBackgroundResource(R.drawable.tcnumberbg);
			}
			if(mList.get(position).get("loseFlag").equals("0"))
			{
				holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg);
			}			
			// Listeners are rebuilt on every bind so they point at the current position. The name
			// onclick here resolves to the adapter's nested class, not the activity's.
			holder.txt_win.setOnClickListener(new onclick(position,1,holder.txt_win));			
			holder.txt_tie.setOnClickListener(new onclick(position,2,holder.txt_tie));			
			holder.txt_lose.setOnClickListener(new onclick(position,3,holder.txt_lose));			
			return convertView;
		}

		class ViewHolder {
			public TextView txt_mainteam;
			public TextView txt_keteam;
			public TextView txt_win;
			public TextView txt_tie;
			public TextView txt_lose;	
			public TextView txt_no;
		}
		
		/**
		 * flag 1, 2 and 3 select the win, draw and loss cell, matching the value each cell writes:
		 * "3", "1" or "0".
		 */
		class onclick implements android.view.View.OnClickListener{
			Map<String, Object> map=null;
			int position=0;
			int flag=0;
			TextView textview=null;

			public onclick(int position,int flag,TextView txt) {
				this.position = position;
				this.flag=flag;
				this.textview=txt;
			}
			
			@Override
			public void onClick(View v) {
				// map is the same object stored in mList, so put edits the row in place, and the
				// set call below stores that same reference again.
				map = mList.get(position);
				VibrateHelp.Vibrate(rx9c_listNumber.this, 0, 50L);
				switch(flag){
				case 1:
					// A pick can be cleared only while another outcome in the row stays picked;
					// otherwise the toast refuses, so every row keeps at least one pick.
					if (mList.get(position).get("winFlag").equals("3")){
						if(mList.get(position).get("tieFlag").equals("1")||mList.get(position).get("loseFlag").equals("0")){
							map.put("winFlag", "-1");
							textview.setBackgroundResource(R.drawable.tcnumberbg1);
						}		
						else{
							Toast.makeText(getApplicationContext(), "每场必须选择1项", 1000).show();
						}
					}
					else{
						map.put("winFlag", "3");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
					}
					break;
					
				case 2:
					if (mList.get(position).get("tieFlag").equals("1")){
						if(mList.get(position).get("winFlag").equals("3")||mList.get(position).get("loseFlag").equals("0")){
							map.put("tieFlag", "-1");
							textview.setBackgroundResource(R.drawable.tcnumberbg1);
						}		
						else{
							Toast.makeText(getApplicationContext(), "每场必须选择1项", 1000).show();
						}
					}
					else{
						map.put("tieFlag", "1");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
					}
					break;
					
				case 3:
					if (mList.get(position).get("loseFlag").equals("0")){
						if(mList.get(position).get("tieFlag").equals("1")||mList.get(position).get("winFlag").equals("3")){
							map.put("loseFlag", "-1");
							textview.setBackgroundResource(R.drawable.tcnumberbg1);
						}		
						else{
							Toast.makeText(getApplicationContext(), "每场必须选择1项", 1000).show();
						}
					}
					else{
						map.put("loseFlag", "0");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
					}
					break;
				}
				mList.set(position, map);
				
				// The bet count is rebuilt from the whole list after each toggle. For example, if
				// rx9c_dismountTicket returns 6 at multiple 2, the amount becomes 24.
				rx9c_dismountTicket dispmountTicket=new rx9c_dismountTicket(mList);
				int invsettmp=dispmountTicket.GetInvstNumber();	
				txt_zhu.setText(invsettmp+"");
				txt_money.setText((invsettmp*2*Integer.parseInt(Edt_multiple.getText().toString()))+"");
			}
		}
	}
	
	 				// 【监听事件】 //	 				
	class onclick implements android.view.View.OnClickListener{
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					// Goes back to the match picker with Flag 0 and closes this screen, dropping
					// the current picks.
					case R.id.rx9c_listnumber_txt_jcselect:
						Intent intent=new Intent(rx9c_listNumber.this,rx9c_main.class);
						intent.putExtra("Flag", 0);
						startActivity(intent);
						finish();
						break;
						
					case R.id.rx9c_listnumber_Txt_multipleLeft:
						// An empty field is treated as 1, and the decrement is skipped at 1, so
						// the minus button never goes below 1.
						if((Edt_multiple.getText()+"").equals("")){
							Edt_multiple.setText("1");
						}
						int i=Integer.parseInt((Edt_multiple.getText())+"");
						if(i>1){
							i=i-1;
							Edt_multiple.setText(i+"");
							InitTotalMoney();
						}
						break;
						
					case R.id.rx9c_listnumber_Txt_multipleRight:
						// An empty field is treated as 0, so one tap gives 1. The 99999 limit is
						// checked here, but the textWatch fired by setText still caps the value at
						// 99.
						if((Edt_multiple.getText()+"").equals("")){
							Edt_multiple.setText("0");
						}
						int j=Integer.parseInt((Edt_multiple.getText())+"");
						if(j<99999){
							j=j+1;
							Edt_multiple.setText(j+"");
							InitTotalMoney();
						}
						else{
							Toast.makeText(rx9c_listNumber.this,"最高不能高于99999倍", 1000).show();
						}
						break;
						
					case R.id.rx9c_listnumber_txt_multiple:
						// The receiver is registered before the picker starts, so its result
						// broadcast can reach DataReceiver.
						registerBroadcastReceiver();
						Intent intent_multiple= new Intent(rx9c_listNumber.this, WheelViewActivity.class);
						intent_multiple.putExtra("MuilteNumber", 99);
						intent_multiple.putExtra("Lotteryid", 75);
						startActivity(intent_multiple);
						break;
					
					
					case R.id.rx9c_listnumber_Txt_hemai:
						// Checks run in order: the deadline of the row at index, network access,
						// an amount over 100000, then an empty list. Only the first failing check
						// is reported.
						if(mList.size()>0 && !CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0)){
							new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对",rx9c_listNumber.this);
						}
						else if(!AutoUpdate.isNetworkAvailable(rx9c_listNumber.this))
						{	
							AutoUpdate.showNetWorkDialog(rx9c_listNumber.this);
						}
						else if (Integer.parseInt(txt_money.getText().toString())> 100000){
							Toast.makeText(getApplicationContext(), "投注金额不能超过100000元", 1000).show();
						}
						else if(mList.size()<=0){
							Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
						}
						else{
							Intent intent_hemai = new Intent(rx9c_listNumber.this, hm_fqhm.class);
							// hm_fqhm receives where to go back to and this activity through
							// static weak references, alongside the bundle.
							hm_fqhm.BackActivity= new WeakReference<>(rx9c_main.class);
							hm_fqhm.activity=new WeakReference<>(rx9c_listNumber.this);
							Bundle bundle= new Bundle();
							bundle.putLong("IsuseID", Long.parseLong(SechemID+""));
							bundle.putString("IsuseName", IsuseName);
							bundle.putInt("LotteryID", 75);
							bundle.putString("zhushu", txt_zhu.getText().toString());
							bundle.putString("money", txt_money.getText().toString());
							bundle.putString("multiple", Edt_multiple.getText().toString());
							String tmpstring=GetLotteryNumber();
							// Removes the six-character "$0$1$1" tail that GetLotteryNumber always
							// appends.
							bundle.putString("LotteryNumber", tmpstring.substring(0, tmpstring.length()-6) );
							intent_hemai.putExtras(bundle);
							startActivity(intent_hemai);
						}
						break;
					case R.id.rx9c_listnumber_Txt_Confirm:
						if(mList.size()>0 && !CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0)){
							new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对",rx9c_listNumber.this);
						}
						else if(!AutoUpdate.isNetworkAvailable(rx9c_listNumber.this))
						{	
							AutoUpdate.showNetWorkDialog(rx9c_listNumber.this);
						}
						else if (Integer.parseInt(txt_money.getText().toString())> 100000)
							Toast.makeText(getApplicationContext(), "投注金额不能超过100000元", 1000).show();
						else if(mList.size()<=0){
							Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
						}
						else if(T_Users.get_id() > 0)
						{														
							dialog = new ProgressDialog(rx9c_listNumber.this);
							dialog.setMessage("正在提交，请稍后...");
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
							new CommitTask().execute("");
						}
						else
						{
							Intent intent1 = new Intent(rx9c_listNumber.this, login.class);
							startActivity(intent1);
						}
						break;
					}
				
			}
		}
	
	// 提交订单内部类
	class CommitTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * flag stays -1 unless a result is parsed, so a missing response or a JSON error is
		 * reported as a failure.
		 */
		private Integer flag = -1;
		private Object object = null;

		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			try {
				param.put("ID", T_Users.get_id());
				param.put("IsuseID",Long.parseLong(SechemID + ""));
				param.put("LotteryID", 75);
				param.put("Title", "");
				param.put("Description", "");
				// The number string is built inside doInBackground, reading Edt_multiple, txt_zhu
				// and txt_money at that moment.
				param.put("LotteryNumber", GetLotteryNumber());
				param.put("OpenUsers", "");
				param.put("SecrecyLevel", 1);
				param.put("SchemeBonusScale", 0);
				param.put("ReturnDescription", "");
				JSONObject obj = api.getPostObject("InitiateScheme",param);
				// JSONObject.get throws JSONException for a missing key, which the catch below
				// absorbs, leaving flag at -1.
				if (obj != null && obj.get("InitiateSchemeResult") != null) {
					object = obj.getString("ReturnDescription");
					flag = Integer.parseInt(obj.get("InitiateSchemeResult").toString());

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			if (result >= 0)
			{
				// On success, ReturnDescription is parsed as the user's new balance.
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<>(rx9c_listNumber.this),
						new WeakReference<>(login.class), "任选9场"); // 检查登录
				// The list is cleared and the adapter refreshed, so the rows disappear once the
				// order is placed.
				mList.removeAll(mList);
				((BaseAdapter) listview.getAdapter()).notifyDataSetChanged();
				// Confirm does nothing; Cancel opens rx9c_main with Flag 1 and closes this screen.
				new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ", rx9c_listNumber.this,
						new CustomDialog.BtnClick() {
							@Override
							public void Confirm() {

							}
							@Override
							public void Cancel() {
								Intent intent = new Intent(rx9c_listNumber.this,rx9c_main.class);
								intent.putExtra("Flag", 1);
								startActivity(intent);
								finish();
								
							}
						});
			} 
			else if (result < 0)
			{
				// The server's description is shown when one arrived, otherwise a fixed failure
				// message.
				new CustomDialog().errorDialog(object != null ? object.toString() : "投注失败，请稍后重试", rx9c_listNumber.this);

			} 
		}
	}
	
	// 监听选择投注数的文本
	class  textWatch implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after onTextChanged's clamping, so the amount uses the corrected multiple.
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
			try{
				// Values above 99 become "99", and empty or non-positive values become "1". Each
				// setText re-enters this watcher, which then finds the value in range and stops; a
				// parse failure is only logged.
				if (!Edt_multiple.getText().toString().equals("")&& Integer.parseInt((Edt_multiple.getText()) + "") > 99) {
					Edt_multiple.setText("99");
					Toast.makeText(rx9c_listNumber.this, "最高为99倍",1000).show();
				} else if ((Edt_multiple.getText() + "").equals("")|| Integer.parseInt((Edt_multiple.getText()) + "") <= 0) {
					Edt_multiple.setText("1");
					Toast.makeText(rx9c_listNumber.this, "倍数不能少于1倍",1000).show();
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}					
		}	
	}	
}
