/*
 * Shows the football matches passed in from the previous screen, lets the user toggle win, tie and
 * lose picks for each match, and submits the selection as a direct bet or as a group-buy. Match
 * data lives in mList as maps of strings. The list adapter draws and edits those maps, each edit
 * recomputes the bet count and price, and GetLotteryNumber turns them into the bet string. The
 * multiple sits in an EditText that a TextWatcher clamps and that a broadcast from the wheel
 * picker can overwrite. Wherever the price is computed, it is bets × multiple × 2. Confirm posts
 * the bet in a background task and updates the balance on success.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Parlay.zcsf_dismountTicket;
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

public class zcsf_listNumber extends Activity {
	private ProgressDialog dialog = null;
	private TextView txt_Confirm, txt_Emultiple,txt_money,txt_zhu,Txt_multipleLeft,
					Txt_multipleRight,txt_hemai,txt_deadlineTime,txt_issuis,txt_jxselect;
	private EditText Edt_multiple;
	private ListView listview;
	/**
	 * Position in mList of the match picked by CheckTime.GetMinTime in initData, whose
	 * StopSellTime is shown as the deadline; both submit paths check this match's time to reject
	 * an expired selection.
	 */
	private int index = 0;
	/**
	 * One map per match with string values: IsuseID, team names, StopSellTime and the three pick
	 * flags. A flag counts as selected only when it equals its own code (winFlag "3", tieFlag "1",
	 * loseFlag "0"); deselecting writes "-1".
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;		//用于保存listview间临时对象
	private String LotteryString="";				//存储当前选号
	/**
	 * Sent as IsuseID in both submit paths, widened to long through its decimal string.
	 */
	private int SechemID = 0;						//期号  
	private String IsuseName = "";					//期名
	/**
	 * Set by GetLotteryNumber to 1 when any match has more than one pick, otherwise 0; used as the
	 * index into playNumber.
	 */
	private int PlayFlag = 0;
	/**
	 * Element 0 is used when every match has a single pick, element 1 when some match has several.
	 */
	private int[] playNumber={7401,7402};				//玩法
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zcsf_listnumber);
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"足彩胜负");
		Menu.InitMenu(this,"Lottery");
		//将本activity存放在堆栈中以备后用
		MyApplication.getInstance().addActivity(this);
		//软键盘不弹出
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Order matters: views must be found before listeners attach and before initData writes
		// text into them.
		InitUI();
		InitLister();
		initData();
	}
	private void initData() {
		
		//从上一个界面传递参数过来展示界面
		Intent intent_data=getIntent();
		Bundle bundle_data=new Bundle();
		// The "result" extra is a '|'-separated list of matches, each a ','-separated record of
		// ID, host, guest, stop time and the three flags in that order.
		if(null != intent_data.getExtras()){
			bundle_data=intent_data.getExtras();
			String tmpresult=bundle_data.getString("result");
			if(!tmpresult.equals("")&&tmpresult.length()>0){
				String[] tmparray1=tmpresult.split("\\|");
				for(String items:tmparray1){
					String[] tmparray=items.split("\\,");
					mMap = new HashMap<String, Object>();
					mMap.put("IsuseID", tmparray[0]);														
					mMap.put("HostTeam", tmparray[1]+"（主）");
					mMap.put("QuestTeam", tmparray[2]+"（客）");
					mMap.put("StopSellTime", tmparray[3]);
					mMap.put("winFlag",tmparray[4]);
					mMap.put("tieFlag",tmparray[5]);
					mMap.put("loseFlag",tmparray[6]);
					mList.add(mMap);
				}
			}
			txt_issuis.setText(bundle_data.get("IsuseName").toString());
			txt_zhu.setText(bundle_data.get("Invstnumber").toString());
			SechemID = bundle_data.getInt("SechemID");
			IsuseName = bundle_data.getString("IsuseName");				
		}
		InitListview();
		// This first price reads the multiple field without an empty check; e.g. 4 bets at
		// multiple 3 shows 4 × 3 × 2 = 24.
		txt_money.setText(new StringBuilder()		//初始化应投金额
						.append(Integer
								.parseInt(txt_zhu.getText().toString())
								* (Integer.parseInt(Edt_multiple.getText()
										.toString()) * 2)).toString());
		index = CheckTime.GetMinTime(mList);
		txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));//显示最近一次的截止时间
	}
	/**
	 * Keeps characters 5 to 15, so a "yyyy-MM-dd HH:mm:ss" string becomes "MM-dd HH:mm"; a string
	 * of 16 characters or fewer shows nothing.
	 */
	private static String InitTime(String time){
		return time.length()>16?time.substring(5, 16):"";
	}
	private void InitUI() {
		txt_jxselect=(TextView)findViewById(R.id.zcsf_listnumber_txt_jcselect);
		txt_Emultiple=(TextView)findViewById(R.id.zcsf_listnumber_txt_multiple);
		listview = (ListView) findViewById(R.id.zcsf_listnumber_list);
		txt_zhu = (TextView) findViewById(R.id.zcsf_ListNumber_Txt_InvestNum);
		txt_money = (TextView) findViewById(R.id.zcsf_ListNumber_Txt_CountMoney);
		Txt_multipleLeft=(TextView)findViewById(R.id.zcsf_listnumber_Txt_multipleLeft);
		Txt_multipleRight=(TextView)findViewById(R.id.zcsf_listnumber_Txt_multipleRight);
		Edt_multiple=(EditText)findViewById(R.id.zcsf_listnumber_Edt_multiple);
		txt_hemai=(TextView)findViewById(R.id.zcsf_listnumber_Txt_hemai);
		txt_deadlineTime=(TextView)findViewById(R.id.zcsf_listnumber_Txt_Timer);
		txt_issuis=(TextView)findViewById(R.id.zcsf_listnumber_txt_issue);
		txt_Confirm=(TextView)findViewById(R.id.zcsf_listnumber_Txt_Confirm);
	}

	private void InitLister() {
		txt_Emultiple.setOnClickListener(new onclick());
		txt_Confirm.setOnClickListener(new onclick());
		Txt_multipleLeft.setOnClickListener(new onclick());
		Txt_multipleRight.setOnClickListener(new onclick());
		txt_hemai.setOnClickListener(new onclick());
		txt_jxselect.setOnClickListener(new onclick());
		Edt_multiple.addTextChangedListener(new textWatch());
	}

	/**
	 * Builds a new adapter each call; it reads mList directly rather than a copy.
	 */
	public void InitListview() {
		zcsf_listNumber_listAdapter mAdapter = new zcsf_listNumber_listAdapter();
		listview.setAdapter(mAdapter);
	}

	/**
	 * Unlike the first calculation in initData, an empty multiple counts as 0 here, so the price
	 * shows 0 instead of failing the parse.
	 */
	public void InitTotalMoney() {
		int multiple=0;
		if(!Edt_multiple.getText().toString().equals(""))
					multiple=Integer.parseInt(""+Edt_multiple.getText());
		txt_money.setText(new StringBuilder().append(
				Integer.parseInt(txt_zhu.getText().toString())
						* multiple * 2).toString());
	}

	/**
	 * Writes one token per match with no separator: a single pick is its digit, several picks are
	 * wrapped in parentheses. Win only gives "3", tie and lose give "(10)", all three give
	 * "(310)".
	 */
	private String GetLotteryNumber() {
		StringBuilder sb=new StringBuilder();
		StringBuilder sb1=new StringBuilder();		//完整投注字符串
		PlayFlag=0;
		for (Map<String, Object> map : mList) {
			int tmp=0;
			// ++tmp counts this match's picks; because && short-circuits, it only runs when the
			// flag is selected.
			if(map.get("winFlag").equals("3")&&++tmp>0){
				// Opens a group only when another pick will follow the win digit.
				if(map.get("tieFlag").equals("1")||map.get("loseFlag").equals("0"))
					sb.append("(");
				sb.append("3");
			}				
			// With a win already counted (tmp>1) the tie digit sits inside the group; as the first
			// pick it opens a group only if lose follows; with win and no lose it closes the
			// group.
			if(map.get("tieFlag").equals("1")&&++tmp>0){
				if(map.get("loseFlag").equals("0")&&tmp>1)
					sb.append("1");
				else if(map.get("loseFlag").equals("0")&&tmp==1){
					sb.append("(");
					sb.append("1");
				}
				else if(tmp>1){
					sb.append("1");
					sb.append(")");
				}
				else
					sb.append("1");
			}
			// Lose is always the last digit, so it closes any group opened earlier.
			if(map.get("loseFlag").equals("0")&&++tmp>0){
				sb.append("0");
				if(tmp>1)
					sb.append(")");			
			}
			if(tmp>1)
				PlayFlag=1;
		}
		// Layout is code$picks&$bets$multiple$money$0$1$1. Example: first match win only, second
		// tie and lose, 2 bets at multiple 3 gives "7402$3(10)&$2$3$12$0$1$1".
		sb1.append(new StringBuilder().append(playNumber[PlayFlag]).append("$").append(sb.toString()).toString());		//玩法
		sb1.append("&");
		sb1.append("$");
		sb1.append(txt_zhu.getText().toString());
		sb1.append("$");
		sb1.append(Edt_multiple.getText().toString());
		sb1.append("$");
		sb1.append(txt_money.getText().toString());
		sb1.append("$");
		sb1.append("0");
		sb1.append("$");
		sb1.append("1");
		sb1.append("$1");
		return sb1.toString();
	}
	
	// 拆票适配器
	class zcsf_listNumber_listAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		/**
		 * One holder field is shared by all rows and reassigned on every getView.
		 */
		ViewHolder holder;

		public zcsf_listNumber_listAdapter() {
			this.inflater = LayoutInflater.from(zcsf_listNumber.this);
		}

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Recycled rows keep their old backgrounds, so all three cells are reset before the
		 * selected ones are highlighted; listeners are replaced on every bind so they carry the
		 * current position.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zcsf_listnumberitem,
						null);
				holder = new ViewHolder();
				holder.txt_mainteam = (TextView) convertView.findViewById(R.id.zcsf_listnumberitem_mainteam);
				holder.txt_keteam = (TextView) convertView.findViewById(R.id.zcsf_listnumberitem_keteam);
				holder.txt_win=(TextView)convertView.findViewById(R.id.zcsf_listnumberitem_txt_win);
				holder.txt_tie=(TextView)convertView.findViewById(R.id.zcsf_listnumberitem_txt_tie);
				holder.txt_lose=(TextView)convertView.findViewById(R.id.zcsf_listnumberitem_txt_lose);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt_mainteam.setText(mList.get(position).get("HostTeam").toString());
			holder.txt_keteam.setText(mList.get(position).get("QuestTeam").toString());
			holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg1);
			holder.txt_tie.setBackgroundResource(R.drawable.tcnumberbg1);
			holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg1);
			if(mList.get(position).get("winFlag").equals("3"))
				holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg);
			if(mList.get(position).get("tieFlag").equals("1"))
				holder.txt_tie.setBackgroundResource(R.drawable.tcnumberbg);
			if(mList.get(position).get("loseFlag").equals("0"))
				holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg);
			// 设置单个子元素监听器
			holder.txt_win.setOnClickListener(new onclick(position,1,holder.txt_win));
			holder.txt_tie.setOnClickListener(new onclick(position,2,holder.txt_tie));
			holder.txt_lose.setOnClickListener(new onclick(position,3,holder.txt_lose));
			return convertView;
		}

		// 存放控件
		class ViewHolder {
			public TextView txt_mainteam, txt_keteam,txt_win,txt_tie,txt_lose;
		}
		
		//单个子元素监听器
		class onclick implements View.OnClickListener {
			Map<String, Object> map =null;
			int position,flag;
			TextView textview;
			public onclick(int _position, int _flag, TextView txt) {
				position=_position;
				flag=_flag;
				textview=txt;
			}
	
			@Override
			public void onClick(View v) {
				map=mList.get(position);
				VibrateHelp.Vibrate(zcsf_listNumber.this,0,50L);		//震动函数
				// Selecting an outcome always succeeds; deselecting is allowed only while another
				// outcome of the same match stays selected, so clicking can never leave a match
				// without a pick.
				switch (flag) {
					case 1:{
						if(mList.get(position).get("winFlag").equals("3")){
							if(mList.get(position).get("tieFlag").equals("1")||mList.get(position).get("loseFlag").equals("0")){
								map.put("winFlag", "-1");
								textview.setBackgroundResource(R.drawable.tcnumberbg1);
							}
							else
								Toast.makeText(getApplicationContext(), "每场必须选择1项", Toast.LENGTH_SHORT).show();						
						}
						else{
							map.put("winFlag", "3");
							textview.setBackgroundResource(R.drawable.tcnumberbg);
						}
					}break;
					case 2:{
						if(mList.get(position).get("tieFlag").equals("1")){
							if(mList.get(position).get("winFlag").equals("3")||mList.get(position).get("loseFlag").equals("0")){
								map.put("tieFlag", "-1");
								textview.setBackgroundResource(R.drawable.tcnumberbg1);
							}
							else
								Toast.makeText(getApplicationContext(), "每场必须选择1项", Toast.LENGTH_SHORT).show();
						}
						else{
							map.put("tieFlag", "1");				
							textview.setBackgroundResource(R.drawable.tcnumberbg);
						}
					}break;
					case 3:{
						if(mList.get(position).get("loseFlag").equals("0")){
							if(mList.get(position).get("tieFlag").equals("1")||mList.get(position).get("winFlag").equals("3")){
								map.put("loseFlag", "-1");
								textview.setBackgroundResource(R.drawable.tcnumberbg1);
							}
							else
								Toast.makeText(getApplicationContext(), "每场必须选择1项", Toast.LENGTH_SHORT).show();
						}
						else{
							map.put("loseFlag", "0");						
							textview.setBackgroundResource(R.drawable.tcnumberbg);
						}
					}break;
					default:
						break;
				}
				// map is the same object already in the list, so set just re-stores it; the bet
				// count is then recomputed from the whole list by zcsf_dismountTicket and priced
				// as count × 2 × multiple.
				mList.set(position, map);
				zcsf_dismountTicket dispmountTicket=new zcsf_dismountTicket(mList);
				int invsettmp=dispmountTicket.GetInvstNumber();
				txt_zhu.setText(new StringBuilder().append(invsettmp).toString());
				txt_money.setText(new StringBuilder()
						.append(invsettmp * 2 * Integer.parseInt(Edt_multiple.getText().toString())).toString());
			}
		}
	}

	// 按钮点击事件
	class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			// Returns to the selection screen with Flag 0 and closes this one.
			case R.id.zcsf_listnumber_txt_jcselect:
				intent = new Intent(zcsf_listNumber.this,zcsf_main.class);
				intent.putExtra("Flag", 0);
				startActivity(intent);
				finish();
				break;
			case R.id.zcsf_listnumber_Txt_multipleLeft:
				// An empty field is first set to "1", and the value never goes below 1.
				if ((""+Edt_multiple.getText()).equals("")) {
					Edt_multiple.setText("1");
				}
				int i = Integer.parseInt(""+ Edt_multiple.getText());
				if (i > 1) {
					i--;
					Edt_multiple.setText(""+ i);
					InitTotalMoney();
				}
				break;
			case R.id.zcsf_listnumber_Txt_multipleRight:
				// Empty counts as 0 so one click gives 1; values stop at 9999 with a message.
				if ((""+Edt_multiple.getText()).equals("")) {
					Edt_multiple.setText("0");
				}
				int j = Integer.parseInt(""+ Edt_multiple.getText());
				if (j < 9999) {
					j++;
					Edt_multiple.setText(""+ j);
					InitTotalMoney();
				} else {
					Toast.makeText(zcsf_listNumber.this,
							"最高不能高于9999倍", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.zcsf_listnumber_txt_multiple:
				// The receiver is registered before the wheel opens so its ResultNumber broadcast
				// can reach Edt_multiple; 99 and 74 go to the picker as MuilteNumber and
				// Lotteryid.
				registerBroadcastReceiver();
				Intent intent_multiple = new Intent(zcsf_listNumber.this,WheelViewActivity.class);
				intent_multiple.putExtra("MuilteNumber", 99);
				intent_multiple.putExtra("Lotteryid", 74);
				startActivity(intent_multiple);
				break;
			case R.id.zcsf_listnumber_Txt_hemai:
				// Checks run in order: expired earliest match, network, price over 20000, empty
				// list; the first that fails shows its message and nothing is submitted.
				if (mList.size() > 0 && !CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0)) {
					new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对",zcsf_listNumber.this);
				} else if (!AutoUpdate.isNetworkAvailable(zcsf_listNumber.this)) {
					AutoUpdate.showNetWorkDialog(zcsf_listNumber.this);
				} else if (Integer.parseInt(txt_money.getText().toString())>20000) {
					Toast.makeText(getApplicationContext(), "投注金额不能超过20000元",Toast.LENGTH_SHORT).show();
				} else if (mList.size() <=0) {
					Toast.makeText(getApplicationContext(), "请选择注数",
							Toast.LENGTH_SHORT).show();
				} else {
					Intent intent_hemai = new Intent(zcsf_listNumber.this,hm_fqhm.class);
					// These static fields are assigned before startActivity so they are already
					// set when hm_fqhm starts.
					hm_fqhm.BackActivity=new WeakReference<Class<?>>(zcsf_main.class);
					hm_fqhm.activity = new WeakReference<Activity>(zcsf_listNumber.this);
					Bundle bundle=new Bundle();
					bundle.putLong("IsuseID", Long.parseLong(new StringBuilder().append(SechemID).toString()));
					bundle.putString("IsuseName", IsuseName);
					bundle.putInt("LotteryID", 74);
					bundle.putString("zhushu", txt_zhu.getText().toString());
					bundle.putString("money", txt_money.getText().toString());
					bundle.putString("multiple", Edt_multiple.getText().toString());
					String tmpstring=GetLotteryNumber();
					// Drops the last 6 characters, the fixed "$0$1$1" tail, so the group-buy
					// string ends at the money; "...&$2$3$12$0$1$1" becomes "...&$2$3$12".
					bundle.putString("LotteryNumber",tmpstring.substring(0,tmpstring.length()-6));
					intent_hemai.putExtras(bundle);
					startActivity(intent_hemai);
				}
				break;
			case R.id.zcsf_listnumber_Txt_Confirm:
				// Built before the checks so CommitTask reads the selection as it is at this
				// click.
				LotteryString=GetLotteryNumber();
				if (mList.size() > 0 && !CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0)) {
					new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对",zcsf_listNumber.this);
				} else if (!AutoUpdate.isNetworkAvailable(zcsf_listNumber.this)) {
					AutoUpdate.showNetWorkDialog(zcsf_listNumber.this);
				} else if (Integer.parseInt(txt_money.getText().toString())>20000) {
					Toast.makeText(getApplicationContext(), "投注金额不能超过20000元",Toast.LENGTH_SHORT).show();
				} else if (mList.size() <=0) {
					Toast.makeText(getApplicationContext(), "请选择注数",Toast.LENGTH_SHORT).show();
				} else {
					long userID = T_Users.get_id();
					// A user ID of 0 or less is treated as logged out and opens the login screen
					// instead.
					if (userID > 0) {
						dialog = new ProgressDialog(zcsf_listNumber.this);
						dialog.setMessage("正在提交，请稍后");
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						new CommitTask().execute("");
					} else {
						intent = new Intent(zcsf_listNumber.this,login.class);
						startActivity(intent);				
					}
				}
				break;
			}
		}
	}
	
	//实时计算投注金额
	class textWatch implements TextWatcher {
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
			// Resetting the text re-enters this watcher, but the new value passes both checks, so
			// it settles after one round. Values above 9999 are replaced with "99"; empty or
			// non-positive values with "1".
			if(!Edt_multiple.getText().toString().equals("")&&Integer.parseInt(""+Edt_multiple.getText())>9999){
				Edt_multiple.setText("99");
				Toast.makeText(zcsf_listNumber.this, "最高为 9999倍",Toast.LENGTH_SHORT).show();
			}
			else if((""+Edt_multiple.getText()).equals("")||Integer.parseInt(""+Edt_multiple.getText())<=0){
				Edt_multiple.setText("1");
				Toast.makeText(zcsf_listNumber.this, "倍数不能少于1倍",Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Created by registerBroadcastReceiver and cleared in onStop; non-null means a receiver is
	 * currently registered.
	 */
	private DataReceiver receiver=null;
	private class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Setting the text fires textWatch, which clamps the value and recomputes the
				// price.
				Edt_multiple.setText(new StringBuilder().append(intent.getStringExtra("ResultNumber")).toString());
			}
		}		
	}
	@Override
	protected void onResume() {
		super.onResume();
		//将本activity存放在堆栈中以备后用
		MyApplication.getInstance().addActivity(this);
		// Repeats the login check each time the screen returns to the front.
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class>(login.class),"足彩胜负");
	}
	
	private void registerBroadcastReceiver() {
		  // The null check keeps repeated wheel openings from registering a second receiver.
		  if (receiver==null){
		   receiver = new DataReceiver();
		            IntentFilter filter = new IntentFilter();
		            filter.addAction(WheelViewActivity.BroastString);
		            registerReceiver(receiver, filter);
		  }	         
	}
	
	private void unregisterBroadcastReceiver() {
		 if(receiver!=null){
		   unregisterReceiver(receiver);
		   receiver=null;
		 }
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters on every stop, so the next wheel opening registers again.
		unregisterBroadcastReceiver();
	}

	/**
	 * Posts the bet off the UI thread; the ProgressDialog shown by the confirm button is closed in
	 * onPostExecute.
	 */
	class CommitTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * Stays 0 unless the server returns InitiateSchemeResult, and 0 counts as success in
		 * onPostExecute when ReturnDescription came with it.
		 */
		private Integer flag = 0;		//用于接收返回的数据
		private Object object=null;
		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			// Besides user, issue and bet string, the fields are fixed: lottery 74, empty title,
			// description and open users, secrecy level 1, bonus scale 0.
			JSONObject param = new JSONObject();
			try {		
				  //传参
				param.put("ID", T_Users.get_id());
				param.put("IsuseID", Long.parseLong(new StringBuilder().append(SechemID).toString()));
				param.put("LotteryID", 74);
				param.put("Title", "");
				param.put("Description", "");
				param.put("LotteryNumber",LotteryString);
				param.put("OpenUsers", "");
				param.put("SecrecyLevel", 1);
				param.put("SchemeBonusScale", 0);
				param.put("ReturnDescription","");
				
				JSONObject obj = api.getPostObject("InitiateScheme", param);
				// org.json's get throws JSONException for a missing key, so a response without
				// InitiateSchemeResult or ReturnDescription ends in the catch with object null,
				// which onPostExecute reports as a failure.
				if(obj!=null&&obj.get("InitiateSchemeResult")!=null){
					flag=Integer.parseInt(obj.get("InitiateSchemeResult").toString());
					object=obj.getString("ReturnDescription");		//这是余额
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return flag;

		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			// A non-negative result with a description is parsed as the balance and clears the
			// selection. Otherwise the server message is shown, or a failure text without one.
			if (result.intValue()>= 0 && object != null) {
				// ReturnDescription must parse as a number here to become the new balance.
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<Activity>(zcsf_listNumber.this),
						new WeakReference<Class>(login.class),"足彩胜负");
				// removeAll with the list itself clears every element.
				mList.removeAll(mList);
				new CustomDialog().LotteryDialog2("投注成功！", " 确   定 ", zcsf_listNumber.this,
						new CustomDialog.BtnClick() {
							@Override
							public void Confirm() {
							}

							// Only Cancel navigates: it opens the selection screen with Flag 1 and
							// closes this one, while Confirm does nothing.
							@Override
							public void Cancel() {
								Intent intent = new Intent(zcsf_listNumber.this,
										zcsf_main.class);
								intent.putExtra("Flag", 1);
								startActivity(intent);
								finish();		//关闭选号界面
							}
						});
			} else {
				new CustomDialog().errorDialog(object != null ? object.toString() : "投注失败，请稍后重试",zcsf_listNumber.this);
			}
		}
	}
}
