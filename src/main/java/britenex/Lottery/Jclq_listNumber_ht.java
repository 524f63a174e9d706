/*
 * Shows the basketball matches the user picked on the jclq_main screen, works out bet count, money
 * and expected bonus, and then either submits the bet or hands it to the hm_fqhm group-buy screen.
 * initData copies every child item with a selection from jclq_main.dataList into mList, one map
 * per match. InitListview, InitSpn and InitMoney then derive the totals from mList, the pass ways
 * in play_checked_list and the multiple in Edt_multiple. Deleting rows, changing the multiple or
 * changing pass ways reruns those steps. InitTotalMoney reads the bet count back from txt_zhu, so
 * txt_zhu must be filled first. Confirm runs CommitTask, which encodes mList with
 * GetOtherCommitString and posts it.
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
import android.text.Html;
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

import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.Model.jclq_expandlistchildobj;
import britenex.Model.jclq_expandlistparentobj;
import britenex.Parlay.jclq_dismountTicket;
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
 * Screen state is kept in fields shared by the click listeners, the list adapters, the broadcast
 * receiver and CommitTask. In the code, an odd PlayFlag means single-match play (单关) and an even
 * PlayFlag means parlay play (过关).
 */
public class Jclq_listNumber_ht extends Activity{

	private LinearLayout layout_multiple;
	
	private TextView txt_jxselect;
	private TextView txt_expectBoundle;
	private TextView txt_Emultiple;
	
	
	private ListView listview;
	private TextView txt_GamesNumber;
	private TextView txt_zhu;
	private TextView txt_money;
	private Button btnplay;
	private TextView Txt_multipleLeft;
	private EditText Edt_multiple;
	private TextView Txt_multipleRight;
	private TextView txt_hemai;
	private TextView txt_Confirm;
	private TextView txt_deadlineTime;
	public ProgressDialog dialog;
	/**
	 * Formats expected bonuses with exactly two decimals. For example, 12.5 becomes "12.50" and
	 * 0.5 becomes ".50", because the "#" digit drops a leading zero.
	 */
	DecimalFormat df = new DecimalFormat("#.00");
	/**
	 * Holds the row position that CheckTime.GetMinTime returns for mList; that row's StopSellTime
	 * is the one shown as the deadline and checked on submit.
	 */
	private int index=0;
	/**
	 * Read from the "playWay" extra; parity chooses the single-match or parlay path throughout, 4
	 * and 5 enable the index remapping in GetSelectValue, and 6 and 7 change the win/lose labels
	 * in jclq_listNumber_listAdapter.
	 */
	private int PlayFlag=0;
	private int GameNumber=0;//投注场数
	private int IvnNumber=0;//注数
	/**
	 * One map per selected match, built in BindSFCResult. Delete buttons remove rows here, and
	 * GameNumber is decremented alongside so the two counts stay in step.
	 */
	private List<Map<String,Object>> mList = new ArrayList<Map<String,Object>>();
	
	private String PlayName;
	/**
	 * Holds each match's ItemCount in mList order; InitListGame refreshes it for parlay modes, and
	 * GetHhtzCombinationZhu uses it to count bets.
	 */
	private ArrayList<Integer> list_Games = new ArrayList<Integer>();
	
	private parlay_chuan chuan = new parlay_chuan();
	
	
	/**
	 * Scratch reference reused by BindSFCResult; each match still gets its own new HashMap before
	 * it is added to mList.
	 */
	public  Map<String,Object> mMap=null;
	private  int SechemID=0;
	private String IsuseName="";
	
	jclq_listNumber_listAdapter  OthermAdapter = null;
	 /**
	  * Created by InitListview(0) and attached to listview; CommitTask.onPostExecute refreshes it
	  * after emptying mList.
	  */
	 jclq_listNumber_listsfcAdapter sfcAdapter = null;
	 /**
	  * Non-null only while registered: registerBroadcastReceiver creates at most one receiver, and
	  * unregisterBroadcastReceiver releases it and sets the field back to null.
	  */
	 private DataReceiver receiver =null;
	 
	
	 /**
	  * Pass-way labels chosen by InitSpn from PlayWays.hh_ways according to the number of matches;
	  * checkedItems is a parallel array of the same length that backs the multi-choice dialog.
	  */
	 private String[] play_str;
	 private boolean[] checkedItems;
	 /**
	  * Labels currently selected. InitSpn and DilaogClick both fall back to the last play_str
	  * entry, so the list does not stay empty.
	  */
	 private List<String> play_checked_list = new ArrayList<String>();
	 /**
	  * sf_str through sfc_str are per-match buffers: getMatchString clears them and
	  * GetPlayTypeString fills them, so they only ever hold the match currently being encoded.
	  */
	 private List<String> sf_str = new ArrayList<String>();
	 private List<String> rfsf_str = new ArrayList<String>();
	 private List<String> dxf_str = new ArrayList<String>();
	 private List<String> sfc_str = new ArrayList<String>();
	
	 /**
	  * Left empty because the multi-choice dialog writes each tap straight into the checkedItems
	  * array it was given; the choice is read later in DilaogClick.
	  */
	 DialogInterface.OnMultiChoiceClickListener multiClick = new DialogInterface.OnMultiChoiceClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				
			}
		};
	 /**
	  * The cancel button only logs. Any taps made before cancelling stay in checkedItems, but
	  * InitSelectItem rebuilds the array from play_checked_list before the dialog is shown again.
	  */
	 class DilaogEnSureClick implements  DialogInterface.OnClickListener{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Log.i("DilaogEnSureClick", Arrays.toString(checkedItems));
				
				
			}
			
		}
	 
	 /**
	  * Confirm button of the pass-way dialog: rebuilds play_checked_list from the ticked boxes,
	  * recomputes bet count, money and bonus through InitMoney(List), and relabels btnplay.
	  */
	 class DilaogClick implements DialogInterface.OnClickListener{
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				play_checked_list.clear();
				for(int i=0;i<checkedItems.length;i++){
					if(checkedItems[i]==true){
						play_checked_list.add(play_str[i]);
					}
				}
				// Nothing ticked falls back to the last way in play_str, the same default InitSpn
				// uses.
				if(play_checked_list.size()==0)
				{
					play_checked_list.add(play_str[play_str.length-1]);
				}
				
				InitMoney(play_checked_list);
				
				
				// Several ways show the generic "组合玩法" label; a single way shows its own label.
				if(play_checked_list.size()>1)
				{
					btnplay.setText("组合玩法");
				}
				else
				{
					btnplay.setText(play_checked_list.get(0).toString());
				}
			}
			
		}
	 
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// InitUI must run before InitLister and initData, because both of them dereference the
		// view fields that InitUI assigns.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jclq_listnumber);
		Menu.InitMenu(this,"Lottery");
		MyApplication.getInstance().addActivity(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InitUI();
		InitLister();
		initData();
		
	}
	/**
	 * Reads the extras that jclq_main passes in. If there are no extras, mList keeps whatever it
	 * held, and the defaults of PlayFlag 0 and GameNumber 0 are used.
	 */
	private void initData()
	{
		Intent intent_data = getIntent();
		
		Bundle bundle=new Bundle();
		
		if(intent_data.getExtras()!=null){
			bundle=intent_data.getExtras();
			PlayFlag=bundle.getInt("playWay");
			// Runs after PlayFlag is set because GetSelectValue reads PlayFlag to decide whether
			// to remap indexes.
			BindSFCResult();//绑定值
			PlayName=bundle.getString("playName");
			CheckLogin.check(new WeakReference<Context>(this),new WeakReference<Class<?>>(login.class),"篮球"+PlayName);
			// GamesNumber arrives as a String extra and is parsed here, so it must contain digits.
			GameNumber = Integer.parseInt(bundle.getString("GamesNumber"));
			txt_GamesNumber.setText(GameNumber+"");
			SechemID=bundle.getInt("SechemID");
			IsuseName=bundle.getString("IsuseName");
		}
		// Fills list_Games for parlay modes, which InitSpn's InitMoney(List) call depends on, so
		// InitListview must come before InitSpn.
		InitListview(0);
		InitSpn();
		// Single-match totals are computed here; for parlay play, InitSpn has already set them.
		if(PlayFlag%2!=0)//单关玩法初始化投注金额
		{
			InitMoney();
		}
		
		// Expects mList to hold at least one match. The deadline shown is the StopSellTime of the
		// row GetMinTime picks, trimmed by InitTime.
		index=CheckTime.GetMinTime(mList);
		txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
		
	}
	/**
	 * Flattens the groups in jclq_main.dataList into mList, keeping only children whose
	 * getSelectItem() is non-empty. Team names get "（主）" or "（客）" appended for display.
	 */
	private void BindSFCResult()
	{
		mList.clear();
		for (jclq_expandlistparentobj obj : jclq_main.dataList) {
			
			for (jclq_expandlistchildobj cobj : obj.getChildItems()) {
				
				if(cobj.getSelectItem().size()>0)
				{
					mMap =new HashMap<String, Object>();
					mMap.put("MatchID", cobj.getMatchID());
					mMap.put("MainTeam", cobj.getMainTeam()+"（主）");
					mMap.put("GuestTeam", cobj.getGuestTeam()+"（客）");
					mMap.put("StopSellTime", cobj.getStopSellTime());
					mMap.put("MatchNumber", cobj.getMatchNumber());	
					mMap.put("ItemCount", cobj.getSelectItem().size());
					mMap.put("SelectShow", cobj.getSelectShow());
					mMap.put("SelectValue", GetSelectValue(cobj.getSelectItem()));
					mMap.put("max",GetMatchMaxValue(cobj.getSelectItem()));
					mMap.put("SelectSp", getMatchSp(cobj.getSelectItem()));
					mList.add(mMap);
					
				}
				
			}

		}
		
	
	}
	
	/**
	 * Collects the "sp" value of each selected item as a String, in selection order.
	 * getMatchString pairs the i-th comma-separated SelectShow entry with the i-th element of this
	 * list.
	 */
	private List<String> getMatchSp(List<Map<String,Object>> tmplist)
	{
		List<String> sp_list;
		sp_list=new ArrayList<String>();
		
		
		for(int i=0;i<tmplist.size();i++){
			sp_list.add(tmplist.get(i).get("sp").toString());
		}
		
		return sp_list;
	}
	
	/**
	 * Sorts the selected items into buckets by their "index" and takes the largest sp in each
	 * non-empty bucket, then returns the sum of those maxima. For example, index 0 with sp 1.8,
	 * index 1 with sp 2.1 and index 7 with sp 5.0 give 2.1 + 5.0 = 7.1.
	 */
	private double GetMatchMaxValue(List<Map<String,Object>> tmplist)
	{
		
		List<Double> tmp_list;
		List<Double> tmp_spf;
		List<Double> tmp_rqspf;
		List<Double> tmp_bqc;
		List<Double> tmp_zjq;
		List<Double> tmp_bf;
		double num=0;//总最大
		double tmp1=1,tmp2=1,tmp3=1,tmp4=1,tmp5=1;
		
		tmp_list=new ArrayList<Double>();
		tmp_spf=new ArrayList<Double>();
		tmp_rqspf=new ArrayList<Double>();
		tmp_bqc=new ArrayList<Double>();
		tmp_zjq=new ArrayList<Double>();
		tmp_bf=new ArrayList<Double>();
		
		
		for(int i=0;i<tmplist.size();i++)
		{
			
			int index=(Integer)tmplist.get(i).get("index");
			
			
			
			Log.i("GetMatchMaxValue", index+"");
			// Index 0–1 goes to tmp_spf, 3 to tmp_rqspf, 4 to tmp_bqc, and 6–17 to tmp_zjq. Every
			// other value, including 2, 5 and 18 upward, lands in tmp_bf.
			if(index>=0&&index<=1){
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
			}
			else if(index>2&&index<=3){
				tmp_rqspf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
				
			}
			else if(index>3&&index<=4){
				tmp_bqc.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
				
			}
			else if(index>5&&index<18){
				tmp_zjq.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
				
			}
			else {
				tmp_bf.add(Double.parseDouble(tmplist.get(i).get("sp").toString()));
				
			}
			
			
		}
		
		if(tmp_spf.size()>0)
		{
			for(int i=0;i<tmp_spf.size();i++)
			{
				// Seeding from the first element means the starting value of 1 is never compared,
				// so a bucket whose values are all below 1 still yields its true maximum.
				if(i==0)
				{
					tmp1=tmp_spf.get(i);
				}
				
				if(tmp_spf.get(i)>tmp1)
				{
					tmp1=tmp_spf.get(i);
				}
				
			}
			tmp_list.add(tmp1);
		}
		
		
		
		if(tmp_zjq.size()>0)
		{
			for(int i=0;i<tmp_zjq.size();i++)
			{
				if(i==0)
				{
					tmp2=tmp_zjq.get(i);
				}
				
				if(tmp_zjq.get(i)>tmp2)
				{
					tmp2=tmp_zjq.get(i);
				}
				
			}
			tmp_list.add(tmp2);
		}
		
		
		if(tmp_rqspf.size()>0)
		{
			for(int i=0;i<tmp_rqspf.size();i++)
			{
				if(i==0)
				{
					tmp3=tmp_rqspf.get(i);
				}
				
				if(Double.parseDouble(tmp_rqspf.get(i).toString())>tmp3)
				{
					tmp3=tmp_rqspf.get(i);
				}
				
			}
			tmp_list.add(tmp3);
		}
		
		
		if(tmp_bqc.size()>0)
		{
			for(int i=0;i<tmp_bqc.size();i++)
			{
				if(i==0)
				{
					tmp4=tmp_bqc.get(i);
				}
				
				if(tmp_bqc.get(i)>tmp4)
				{
					tmp4=tmp_bqc.get(i);
				}
				
			}
			tmp_list.add(tmp4);
		}
		
		
		if(tmp_bf.size()>0)
		{
			for(int i=0;i<tmp_bf.size();i++)
			{
				if(i==0)
				{
					tmp5=tmp_bf.get(i);
				}
				
				if(tmp_bf.get(i)>tmp5)
				{
					tmp5=tmp_bf.get(i);
				}
				
			}
			tmp_list.add(tmp5);
		}
		
		Log.i("tmp+list_max_sp", tmp_list.toString()+"");
		
		// An empty selection list leaves every bucket empty, and the result is 0.
		for(int i=0;i<tmp_list.size();i++)
		{
			num=num+tmp_list.get(i);
		}
		return num;
	}
	
	/**
	 * Joins the selected items' indexes with commas. For PlayFlag 4 and 5, indexes 0–5 map to odd
	 * numbers 1–11 and indexes 6 and above map to even numbers from 2, so "0,6" becomes "1,2".
	 */
	private String GetSelectValue(List<Map<String,Object>> selectValue)
	{
		StringBuilder sb = new StringBuilder();
		int tmpindex=0;
		
		for(Map<String, Object> map:selectValue)
		{
			tmpindex=Integer.parseInt(map.get("index").toString());
			
			if(PlayFlag==4||PlayFlag==5)
			{
				if(tmpindex<=5){
					tmpindex=(tmpindex+1)*2-1;
				}
				else{
					tmpindex=(tmpindex-5)*2;
				}
			}
			
			sb.append(tmpindex+"");
			sb.append(",");

		}
		
		
		// Removes the trailing comma. This relies on the list being non-empty, which BindSFCResult
		// ensures by only calling it when a selection exists.
		return sb.toString().substring(0, sb.toString().length()-1);
		
	}
	/**
	 * 设置截止日期
	 * @param time
	 * @return
	 */
	private static String InitTime(String time)
	{

		// Keeps characters 5 to 15. For a "yyyy-MM-dd HH:mm:ss" string that is "MM-dd HH:mm";
		// strings of fewer than 16 characters give "".
		if (time.length()>=16)
		{
			return time.substring(5, 16);
		}
		return "";
	}
	
	/**
	 * 实例化控件
	 */
	private void InitUI() {
		layout_multiple = (LinearLayout) this.findViewById(R.id.jclq_listnumber_layout_multiple);
		
		txt_jxselect = (TextView) this.findViewById(R.id.jclq_listnumber_txt_jcselect);
		txt_expectBoundle = (TextView) this.findViewById(R.id.jclq_listnumber_txt_expectBoundle);
		txt_Emultiple = (TextView) this.findViewById(R.id.jclq_listnumber_txt_multiple);
		
		
		listview = (ListView) this.findViewById(R.id.jclq_listnumber_list);
		txt_GamesNumber = (TextView)this.findViewById(R.id.jclq_listNumber_txt_GameNumber);
		txt_zhu = (TextView) this.findViewById(R.id.jclq_ListNumber_Txt_InvestNum);
		txt_money = (TextView) this.findViewById(R.id.jclq_ListNumber_Txt_CountMoney);
		btnplay = (Button) this.findViewById(R.id.jclq_listnumber_playway);
		Txt_multipleLeft = (TextView) this.findViewById(R.id.jclq_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) this.findViewById(R.id.jclq_listnumber_Txt_multipleRight);
		Edt_multiple = (EditText) this.findViewById(R.id.jclq_listnumber_Edt_multiple);
		// Input type 0 keeps the soft keyboard from editing the multiple; a tap opens the
		// WheelViewActivity picker instead.
		Edt_multiple.setInputType(0);
		txt_deadlineTime = (TextView) this.findViewById(R.id.jclq_listnumber_Txt_Timer);
		txt_Confirm = (TextView) this.findViewById(R.id.jclq_listnumber_Txt_Confirm);
		txt_hemai=(TextView)this.findViewById(R.id.jclq_listnumber_Txt_hemai);
		
	}
	
	/**
	 * 设置侦听器
	 */
	private void InitLister() {
		// One listener instance serves every control and dispatches on the clicked view's id.
		View.OnClickListener listener = new onclick();
		layout_multiple.setOnClickListener(listener);
		txt_Emultiple.setOnClickListener(listener);
		txt_Confirm.setOnClickListener(listener);
		Txt_multipleLeft.setOnClickListener(listener);
		Txt_multipleRight.setOnClickListener(listener);
		Edt_multiple.setOnClickListener(listener);
		txt_jxselect.setOnClickListener(listener);
		txt_hemai.setOnClickListener(listener);
		btnplay.setOnClickListener(listener);
		
		Edt_multiple.addTextChangedListener(new textWatch());

	}

	/**
	 * 点击侦听类
	 * 
	 */
	class onclick implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			
			// The field and its container both open the wheel picker. The receiver is registered
			// first so the picker's ResultNumber broadcast reaches DataReceiver; 9999 matches the
			// multiple cap used elsewhere.
			case R.id.jclq_listnumber_Edt_multiple:
			case R.id.jclq_listnumber_layout_multiple:
				registerBroadcastReceiver();
				Intent intent_multiple = new Intent(Jclq_listNumber_ht.this,
						WheelViewActivity.class);
				intent_multiple.putExtra("MuilteNumber", 9999);
				intent_multiple.putExtra("Lotteryid", 72);
				startActivity(intent_multiple);
				break;
		
			// Submit checks run in order: at least one match, earliest deadline still open,
			// network available, money at most 20000, then login.
			case R.id.jclq_listnumber_Txt_Confirm:
				if (mList.size() <= 0) {
					Toast.makeText(getApplicationContext(), "请选择注数",
							Toast.LENGTH_SHORT).show();
					return;
				}
				index=CheckTime.GetMinTime(mList);
				// A false result from CheckSpanSeconds for the earliest-closing match blocks the
				// whole submission with an error dialog.
				boolean checkresult =CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0);
				
				if(!checkresult)
				{
					new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对", Jclq_listNumber_ht.this);
					return;
				}
				
				if(!AutoUpdate.isNetworkAvailable(Jclq_listNumber_ht.this)){
					AutoUpdate.showNetWorkDialog(Jclq_listNumber_ht.this);
					return;
				}
				
				// txt_money only ever holds integer text set by this class, so parseInt succeeds;
				// 20000 is the money cap.
				if(Integer.parseInt(txt_money.getText().toString())>20000)
				{
					Toast.makeText(getApplicationContext(), "投注金额不能超过20000元", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// A user id above 0 is treated as logged in; otherwise the login screen opens and
				// nothing is submitted.
				if (T_Users.get_id() > 0) 
				{
					// Kept in a field so that CommitTask.onPostExecute can dismiss it when the
					// request finishes.
					dialog = new ProgressDialog(Jclq_listNumber_ht.this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					new CommitTask().execute("");
				}
				else {
					Intent intent = new Intent(Jclq_listNumber_ht.this,
							login.class);
					startActivity(intent);
				}
				
				break;
			case R.id.jclq_listnumber_Txt_multipleLeft:
			
				// An empty field is treated as 1, and the value is only decremented above 1, so
				// the multiple cannot drop below 1. setText also fires textWatch, which recomputes
				// the totals.
				if(("" + Edt_multiple.getText()).equals("")){
					Edt_multiple.setText("1");
				}
				
				int Multiple_number1 =Integer.parseInt(""+Edt_multiple.getText());
				if(Multiple_number1>1)
				{	
					Multiple_number1--;
					Edt_multiple.setText(""+ Multiple_number1);
					InitTotalMoney();					
				}
				break;
			case R.id.jclq_listnumber_Txt_multipleRight:
				
				// An empty field is treated as 0 so that the increment gives 1. At 9999 the value
				// is left alone and a toast is shown.
				if(("" + Edt_multiple.getText()).equals("")){
					Edt_multiple.setText("0");
				}
				
				int Multiple_number2 =Integer.parseInt(""+Edt_multiple.getText());
				if(Multiple_number2<9999)
				{	
					Multiple_number2++;
					Edt_multiple.setText(""+ Multiple_number2);
					InitTotalMoney();					
				}
				else
				{
					Toast.makeText(Jclq_listNumber_ht.this, "最高不能高于9999倍", Toast.LENGTH_SHORT).show();
				}
				
				break;
			case R.id.jclq_listnumber_playway:
				
				// Resyncs checkedItems with the current selection so that taps from a previously
				// cancelled dialog do not show up.
				InitSelectItem();
				
				
				AlertDialog.Builder builder = new AlertDialog.Builder(Jclq_listNumber_ht.this);
				builder.setTitle("过关玩法(可多选)").setMultiChoiceItems(play_str, checkedItems, multiClick)
				.setPositiveButton("确定", new DilaogClick())
				.setNegativeButton("取消", new DilaogEnSureClick()).show();
				
				
				break;
			case R.id.jclq_listnumber_txt_jcselect:
				// Returns to jclq_main with Flag 0 and the current PlayFlag, and closes this
				// screen.
				Intent intent = new Intent(Jclq_listNumber_ht.this, jclq_main.class);
				intent.putExtra("Flag", 0);
				intent.putExtra("PlayFlag", PlayFlag);
				startActivity(intent);
				finish();
				break;
			case R.id.jclq_listnumber_Txt_hemai:
				// Group-buy hand-off: the static WeakReference fields on hm_fqhm are set before
				// starting it. LotteryID 73 and the LotteryNumber string match what CommitTask
				// sends for a direct purchase.
				Intent intent_hemai=new Intent(Jclq_listNumber_ht.this,britenex.hemai.hm_fqhm.class);
				hm_fqhm.BackActivity=new WeakReference<Class<?>>(jclq_main.class);
				hm_fqhm.activity=new WeakReference<Activity>(Jclq_listNumber_ht.this);
				Bundle bundle=new Bundle();
				bundle.putLong("IsuseID", Long.parseLong(SechemID+""));
				bundle.putString("IsuseName", IsuseName);
				bundle.putInt("LotteryID", 73);
				bundle.putString("zhushu", txt_zhu.getText().toString());
				bundle.putString("money", txt_money.getText().toString());
				bundle.putString("multiple", Edt_multiple.getText().toString());
				String tmpstring=GetOtherCommitString();
				
				bundle.putString("LotteryNumber", tmpstring);
				
				intent_hemai.putExtras(bundle);
				startActivity(intent_hemai);
				break;
			default:
				break;
			}

		}

	}
	/**
	 * 倍数变换时时触发
	 * 
	 * 
	 */
		 class textWatch implements TextWatcher{
			
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every edit to the multiple, including those made by setText, recomputes money
				// and expected bonus.
				InitTotalMoney();

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clamps the typed value: above 9999 becomes "9999", and empty or at most 0
				// becomes "1". The setText re-enters this watcher once, sees an in-range value and
				// stops.
				if(!Edt_multiple.getText().toString().equals("")&&(Integer.parseInt(""+Edt_multiple.getText())>9999)){
					Edt_multiple.setText("9999");
					Toast.makeText(Jclq_listNumber_ht.this, "最高为9999倍", Toast.LENGTH_SHORT).show();
				}else if((""+Edt_multiple.getText()).equals("")||(Integer.parseInt(""+Edt_multiple.getText())<=0)){
					Edt_multiple.setText("1");
					Toast.makeText(Jclq_listNumber_ht.this, "倍数不能少于1倍", Toast.LENGTH_SHORT).show();
				}
				
			}
			
		}
	/**
	 * 初始化其他玩法ListView
	 */
	public void InitListview(int flag)
	{
		
		// Flag 0 builds and attaches a new adapter; any other flag reuses the existing one, so
		// InitListview(0) must have run first.
		if(flag==0)
		{
			
			sfcAdapter = new jclq_listNumber_listsfcAdapter();
			listview.setAdapter(sfcAdapter);
		}
		
		    
			sfcAdapter.notifyDataSetChanged();
		
		if(PlayFlag%2==0){
			// Parlay modes rebuild list_Games after every list change so that the bet count
			// matches the remaining matches.
			InitListGame();//初始化过关投注串过关场数
		}
	}
	
	/**
	 * Single-match totals. Money is bet count × 2 × multiple, and the bet count shown is recovered
	 * by dividing money by 2 and by the multiple; for example, 3 bets at multiple 5 give 30 and
	 * then 30/2/5 = 3.
	 */
	private void InitMoney(){
		
		
		if(PlayFlag==4||PlayFlag==5)
		{
			txt_money.setText(""+new jclq_dismountTicket(0, 0).Sfc_listnumber_GetInvestNum(mList)*2*Integer.parseInt(Edt_multiple.getText().toString()));
			IvnNumber=Integer.parseInt(txt_money.getText().toString())/2/Integer.parseInt(Edt_multiple.getText().toString());
			txt_zhu.setText(IvnNumber+"");
		}
		else
		{		
			// This branch counts rows whose winFlag is "1" and whose loseFlag is "2", then passes
			// those counts to jclq_dismountTicket to price the list.
			int win =0;
			int lose =0;
			for(int position=0;position<mList.size();position++){
				if(mList.get(position).get("winFlag").equals("1")){
					win++;
				}
				if(mList.get(position).get("loseFlag").equals("2")){
					lose++;
				}
			}
			
			txt_money.setText(""+new jclq_dismountTicket(win, lose).GetMoneyListnumber(mList)*Integer.parseInt(Edt_multiple.getText().toString()));
			IvnNumber=Integer.parseInt(txt_money.getText().toString())/2/Integer.parseInt(Edt_multiple.getText().toString());
			txt_zhu.setText(IvnNumber+"");
		}
		
		
		// Expected bonus is chuan.GetDGExpectBound(mList) times the multiple, with no extra factor
		// of 2, unlike the parlay formula.
		txt_expectBoundle.setText("￥"+df.format(chuan.GetDGExpectBound(mList)*Integer.parseInt(Edt_multiple.getText().toString())));
				
			
	}
	
	
	/**
	 * 更改投注金额
	 * @param index
	 */
	private void InitMoney(List<String> index)
	{
		// Parlay bet count comes from the chosen ways and each match's option count. Money is bet
		// count × 2 × multiple; for example, 4 bets at multiple 3 give 24.
		int tmp=chuan.GetHhtzCombinationZhu(index,list_Games);
		
		txt_zhu.setText(""+tmp);
		txt_money.setText(""+Integer.parseInt(txt_zhu.getText().toString().trim())*2*Integer.parseInt(Edt_multiple.getText().toString()));
		// Expected bonus is GetExpectTotalBound × multiple × 2, the same formula InitTotalMoney
		// uses for parlay play.
		txt_expectBoundle.setText("￥"+df.format(chuan.GetExpectTotalBound(mList, play_checked_list)*Integer.parseInt(Edt_multiple.getText().toString())*2));
	}
	
	
	
	/**
	 * 初始化串关对阵场数
	 */
	private void InitListGame(){
		list_Games.clear();
		for(int i=0;i<mList.size();i++){
			list_Games.add(Integer.parseInt(mList.get(i).get("ItemCount").toString()));
		}
	}
	
	/**
	 *初始化游戏过关方式,初始化过关方式 
	 */
	private void InitSpn()
	{
		
		// Only parlay modes use btnplay; single-match modes hide it.
		if(PlayFlag%2==0){//过关玩法才显示该玩法选择

			// With fewer than 2 matches there is no pass way, so the button is hidden and play_str
			// keeps its previous value.
			if(GameNumber<2)
			{
				btnplay.setVisibility(View.GONE);
			}
			else
			{
				if(PlayFlag%2==0){
					btnplay.setVisibility(View.VISIBLE);
					
					// hh_ways is indexed by match count minus 2. When jclq_main.play_Cs is 4, the
					// index is capped at 2, so 6 matches use hh_ways[2], while 3 matches use
					// hh_ways[1] in either case.
					if(jclq_main.play_Cs==4)
					{
						if(GameNumber<=4)
						{
							play_str=PlayWays.hh_ways[GameNumber-2];
						}
						else
						{
							play_str=PlayWays.hh_ways[2];
						}
					}
					else
					{
						play_str=PlayWays.hh_ways[GameNumber-2];
					}
					

					checkedItems = new boolean[play_str.length];
					// Recomputing the ways after any list change discards the user's earlier
					// choice and resets it to the last way in the new set.
					play_checked_list.clear();
					//添加M串N玩法
					play_checked_list.add(play_str[play_str.length-1]);

					checkedItems[play_str.length-1] = true;

					
					if(play_checked_list.size()>1)
					{
						btnplay.setText("组合玩法");
					}
					else
					{
						btnplay.setText(play_checked_list.get(0).toString());
					}
					
					
					InitMoney(play_checked_list);
			
				}
			}
		
		}
		else
		{
			btnplay.setVisibility(View.GONE);
		}
		
		
		
	}
	
	/**
	 * 初始化玩法对话框
	 */
	private void InitSelectItem()
	{
		// Ticks exactly the entries of play_str that appear in play_checked_list.
		for(int j=0;j<play_str.length;j++)
		{
			if(play_checked_list.contains(play_str[j]))
			{
				checkedItems[j]=true;
			}
			else 
			{
				checkedItems[j]=false;
			}
		}
	}
	
	/**
	 * 按倍数刷新投注金额和预计奖金
	 */
	public void InitTotalMoney()
	{
		// Uses the bet count already shown in txt_zhu. An empty multiple gives money 0; otherwise,
		// for example, 6 bets at multiple 10 give 120.
		int multiple=0;
		if(!Edt_multiple.getText().toString().equals("")){
			 multiple = Integer.parseInt(""+Edt_multiple.getText());
		}
		txt_money.setText(""+Integer.parseInt(txt_zhu.getText().toString())*multiple*2);
		
		// The expected-bonus formula follows parity: parlay play multiplies by the multiple and 2,
		// and single-match play multiplies by the multiple only.
		if(PlayFlag%2==0)
		{
			txt_expectBoundle.setText("￥"+df.format(chuan.GetExpectTotalBound(mList, play_checked_list)*Integer.parseInt(Edt_multiple.getText().toString())*2));
		}
		else
		{
			txt_expectBoundle.setText("￥"+df.format(chuan.GetDGExpectBound(mList)*Integer.parseInt(Edt_multiple.getText().toString())));
		}
	}
	
	/**
	 * 拼接投注号码字符串
	 */
	
	private String GetOtherCommitString() {
		
		StringBuilder sb=new StringBuilder();
		
		String ways = "";
		
		sb.append("7305;");

		//投注选项
		for (int i = 0; i < mList.size(); i++) {
			Log.i("GetOtherCommitString", mList.get(i).toString()+"");
			sb.append(getHtMatchNumber(mList.get(i).get("MatchNumber").toString()));
			
			sb.append(",");
			sb.append(mList.get(i).get("MatchID"));
			sb.append(":");
			
			mList.get(i).get("SelectShow");
			mList.get(i).get("SelectValue");
			List<String> sp=(List<String>) mList.get(i).get("SelectSp");
			
			
			String aaa=getMatchString(mList.get(i).get("SelectShow").toString(),sp);
			
			Log.i("getMatchString", aaa+"");
			
			
			sb.append(aaa);
			
			// An empty mList adds no match segment, so the string is "7305;" followed directly by
			// the ways.
			if (i + 1 != mList.size()) {
				sb.append("|");
			} else {
				sb.append(";");
			}
			
		}
		
	
		//玩法选择
		for (int i = 0; i < play_checked_list.size(); i++) {
			if(i+1!=play_checked_list.size())
			{
				ways+= PlayWays.GetWaysCode(play_checked_list.get(i))+Edt_multiple.getText().toString()+",";
			}
			else
			{
				ways+= PlayWays.GetWaysCode(play_checked_list.get(i))+Edt_multiple.getText().toString();
			}
			
			
		}
		
		sb.append(ways);
		
		Log.i("sb", sb.toString()+"");
		
		return sb.toString();
	}
	
	/**
	 * 获取投注选项
	 * @param show
	 * @param sp
	 * @return
	 */
	private String getMatchString(String show,List<String> sp)
	{
		String sf="",rfsf="",dxf="",sfc="";
		sf_str.clear();
		sfc_str.clear();
		rfsf_str.clear();
		dxf_str.clear();
		
		Log.i("getMatchString", "show="+show+"--"+sp+"");
		
		String[] Matchvalue=show.split(",");//显示
		
		// Each display label is paired with the sp at the same position, so SelectShow must not
		// have more entries than sp.
		for(int i=0;i<Matchvalue.length;i++)
		{
			GetPlayTypeString(Matchvalue[i],sp.get(i).toString());
		}
		
		
		if(sf_str.size()>0)
		{
			sf="7301=";
			for(int i=0;i<sf_str.size();i++)
			{
				if(i+1!=sf_str.size()){
					sf+=sf_str.get(i)+",";
				}
				else{
					sf+=sf_str.get(i)+"&";
				}
				
			}
		}
		
		if(rfsf_str.size()>0)
		{
			rfsf="7302=";
			for(int i=0;i<rfsf_str.size();i++)
			{
				if(i+1!=rfsf_str.size()){
					rfsf+=rfsf_str.get(i)+",";
				}
				else{
					rfsf+=rfsf_str.get(i)+"&";
				}
				
			}
		}
		
		if(dxf_str.size()>0)
		{
			dxf="7304=";
			for(int i=0;i<dxf_str.size();i++)
			{
				if(i+1!=dxf_str.size()){
					dxf+=dxf_str.get(i)+",";
				}
				else{
					dxf+=dxf_str.get(i)+"&";
				}
				
			}
		}
		
		if(sfc_str.size()>0)
		{
			sfc="7303=";
			for(int i=0;i<sfc_str.size();i++)
			{
				
				if(i+1!=sfc_str.size()){
					sfc+=sfc_str.get(i)+",";
				}
				else{
					sfc+=sfc_str.get(i)+"&";
				}
				
			}
		}
		
		
		String MatchStr=sf+rfsf+dxf+sfc;
		
		// Every group ends with "&", and the last "&" is cut off here so that groups are separated
		// but the string does not end with one.
		return MatchStr.substring(0, MatchStr.length()-1);
		
	}
	
	
	
	/**
	 * Matches a display label against the Const.JCLQ tables and appends "<position>^<sp>" to that
	 * type's buffer. The two-entry tables give 1 or 2, and JCLQ_sfc gives the 1-based index of the
	 * matching entry; labels that match nothing are dropped.
	 */
	private void GetPlayTypeString(String playValue,String sp)
	{
		
		int i=0;
		if(Const.JCLQ_sf[0].equals(playValue))
		{
			
				sf_str.add("1^"+sp);
		
		}
		else if(Const.JCLQ_sf[1].equals(playValue))
		{
			sf_str.add("2^"+sp);
		}
		else if(Const.JCLQ_rfsf[0].equals(playValue))
		{
			rfsf_str.add("1^"+sp);
		}
		else if(Const.JCLQ_rfsf[1].equals(playValue))
		{
			rfsf_str.add("2^"+sp);
		}
		else if(Const.JCLQ_dxf[0].equals(playValue))
		{
			dxf_str.add("1^"+sp);
		}
		else if(Const.JCLQ_dxf[1].equals(playValue))
		{
			dxf_str.add("2^"+sp);
		}
		else
		{
			for(i=0;i<Const.JCLQ_sfc.length;i++)
			{
				
				if(Const.JCLQ_sfc[i].equals(playValue))
				{
					
					sfc_str.add((i+1)+"^"+sp);
				}
						
			}
		}
	}
	
	/**
	 * Replaces a leading weekday word with its digit and a dash, so "周日301" becomes "7-301". A
	 * MatchNumber without such a prefix returns an empty string.
	 */
	private String getHtMatchNumber(String str){
		String str2 = "";
		if(str.startsWith("周一")){
			str2 = str.replace("周一", "1-").trim(); 
		}else if(str.startsWith("周二")){
			str2 = str.replace("周二", "2-").trim();
		}else if(str.startsWith("周三")){
			str2 = str.replace("周三", "3-").trim();
		}else if(str.startsWith("周四")){
			str2 = str.replace("周四", "4-").trim();
		}else if(str.startsWith("周五")){
			str2 = str.replace("周五", "5-").trim();
		}else if(str.startsWith("周六")){
			str2 = str.replace("周六", "6-").trim();
		}else if(str.startsWith("周日")){
			str2 = str.replace("周日", "7-").trim();
		}
		return str2;
	}
	
	@Override
	protected void onResume() {
		// Runs every time the screen returns, for example after the login screen, so that the
		// activity is registered again and login is checked again.
		super.onResume();
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Context>
		(this),new WeakReference<Class<?>>(login.class),"篮球"+PlayName);
	}
	
	
	/**
	 * Registers only when no receiver exists, so repeated taps on the multiple never register
	 * twice.
	 */
	private void registerBroadcastReceiver() {
		if (receiver == null) {
			receiver = new DataReceiver();
			IntentFilter filter = new IntentFilter(WheelViewActivity.BroastString);
			this.registerReceiver(receiver, filter);
		}
	}
	
	private void unregisterBroadcastReceiver() {
		if (receiver != null) {
			this.unregisterReceiver(receiver);
			receiver = null;
		}
	}
	
	private class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			if (intent != null) {
				// A picked value of "0" becomes 1. setText fires textWatch, and InitTotalMoney
				// then recomputes once more with the final text.
				if(intent.getStringExtra("ResultNumber").toString().equals("0"))
				{
					Edt_multiple.setText("1");
				}
				else
				{
					Edt_multiple.setText(intent.getStringExtra("ResultNumber") + "");
				}
				
				InitTotalMoney();
			}
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Unregisters on every stop; the next tap on the multiple registers a new receiver.
		unregisterBroadcastReceiver();
	}
	
	protected void onDestory() {
		super.onDestroy();
	}
	
	/**
	 * 其他玩法Adapter
	 */
	class jclq_listNumber_listAdapter extends BaseAdapter
	{
		public LayoutInflater inflater = LayoutInflater.from(Jclq_listNumber_ht.this);
		@Override
		public int getCount() {
			return  mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder {
			public TextView txt_mainteam;
			public TextView txt_keteam;
			public TextView txt_MatchNumber;
			public TextView txt_del;
			public TextView txt_win;
			public TextView txt_lose;
			public TextView txt_vs;
		}
		/**
		 * The holder is shared across getView calls, but each click listener keeps the TextView it
		 * was created for.
		 */
		ViewHolder holder;
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			if (view == null) {
				view = inflater.inflate(R.layout.jclq_listnumber_other_item, null);
				holder = new ViewHolder();
				holder.txt_mainteam = (TextView) view.findViewById(R.id.jclq_listnumberitem_mainteam);
				holder.txt_keteam = (TextView) view.findViewById(R.id.jclq_listnumberitem_keteam);
				holder.txt_MatchNumber = (TextView)view.findViewById(R.id.jclq_listnumberitem_txt_matchnumber);
				holder.txt_win = (TextView) view.findViewById(R.id.jclq_listnumberitem_txt_win);
				holder.txt_lose = (TextView) view.findViewById(R.id.jclq_listnumberitem_txt_lose);
				holder.txt_del = (TextView) view.findViewById(R.id.jclq_listnumberitem_txt_Del);
				holder.txt_vs = (TextView)view.findViewById(R.id.jclq_listnumber_vs);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
			
			holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
			holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
			holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString());
			holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg1);
			holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg1);
			
			if(PlayFlag==6 || PlayFlag==7){
				holder.txt_win.setText("大分");
				holder.txt_lose.setText("小分");
			}else{
				holder.txt_win.setText("客胜");
				holder.txt_lose.setText("主胜");
			}
			
			// The handicap is shown only for PlayFlag 2 or 3 with a non-empty "vs": red text for
			// values of zero or more, green text for negative values.
			if((PlayFlag==2 || PlayFlag==3) && mList.get(position).get("vs").toString().length()>0)
			{
				if(Double.parseDouble(mList.get(position).get("vs").toString())>= 0){
					holder.txt_vs.setText(Html.fromHtml("主让:<font color=\"#ff0000\">"+mList.get(position).get("vs").toString()+"</font>"));
				}else if(Double.parseDouble(mList.get(position).get("vs").toString())< 0){
					holder.txt_vs.setText(Html.fromHtml("主让:<font color=\"#0db311\">"+mList.get(position).get("vs").toString()+"</font>"));
				}
			}
		
			if(mList.get(position).get("winFlag").equals("1"))
			{
				holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg);
			}
			if(mList.get(position).get("loseFlag").equals("2"))
			{
				holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg);
			}

			
			holder.txt_win.setOnClickListener(new onclick(position,1,holder.txt_win));

			holder.txt_lose.setOnClickListener(new onclick(position,2,holder.txt_lose));
			
			holder.txt_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deletion is allowed only while more matches remain than the minimum; the
						// toast is shown for parlay play only.
						if((PlayFlag%2!=0 && GameNumber>1) || (PlayFlag%2==0 && GameNumber>2)){
							mList.remove(position);
							GameNumber=GameNumber-1;
							txt_GamesNumber.setText(GameNumber+"");
							
							if(PlayFlag%2!=0){//单关玩法重新计算投注金额
								InitMoney();
							}
							InitListview(1);
							InitSpn();
						}else{
							if(PlayFlag%2==0){
								Toast.makeText(getApplicationContext(), "过关至少选择2场比赛",
										Toast.LENGTH_SHORT).show();
							}
						}
					}
					});
			return view;
		}
		/**
		 * Toggles one side of a row. Clearing a side is allowed above the match minimum or when
		 * the other side is still selected. A row with both flags at "0" is removed, and totals
		 * and ways are rebuilt.
		 */
		class onclick implements View.OnClickListener {
			Map<String,Object> map = null;
			TextView textview;
			 int position,flag;
			 
			public onclick (int position,int flag,TextView txt){
				this.position = position;
				this.flag = flag;
				this.textview = txt;
			}
			@Override
			public void onClick(View view) {
				map =mList.get(position);
				VibrateHelp.Vibrate(Jclq_listNumber_ht.this, 0, 50);
				switch (flag) {
				case 1:

					if(mList.get(position).get("winFlag").equals("1")){
						if((PlayFlag%2!=0&& GameNumber>1) || (PlayFlag%2==0 && GameNumber>2) || mList.get(position).get("loseFlag").equals("2")){
							textview.setBackgroundResource(R.drawable.tcnumberbg1);
							map.put("winFlag", "0");
						}else{
							if(PlayFlag%2==0){
								Toast.makeText(getApplicationContext(), "过关至少选择2场比赛",
										Toast.LENGTH_SHORT).show();
							}
						}

					}else{
						map.put("winFlag", "1");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
					}
					
					break;

				case 2:
					if(mList.get(position).get("loseFlag").equals("2")){
						if((PlayFlag%2!=0 && GameNumber>1) || (PlayFlag%2==0 && GameNumber>2)  || mList.get(position).get("winFlag").equals("1")){
							textview.setBackgroundResource(R.drawable.tcnumberbg1);
							map.put("loseFlag", "0");
						}else{
							if(PlayFlag%2==0){
								Toast.makeText(getApplicationContext(), "过关至少选择2场比赛",
										Toast.LENGTH_SHORT).show();
							}
						}
							
					}else{
						map.put("loseFlag", "2");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
					}
					
					break;




				default:
					break;
				}
				
				mList.set(position, map);
				
				
				// Both sides cleared means the match has no pick left, so it leaves mList and
				// GameNumber drops by one.
				if(map.get("winFlag").equals("0")&&map.get("loseFlag").equals("0"))
				{
					mList.remove(position);
					GameNumber=GameNumber-1;
					txt_GamesNumber.setText(GameNumber+"");
				}
				
				if(PlayFlag%2!=0){//单关玩法重新计算投注金额
					InitMoney();
				}
				InitListview(1);
				InitSpn();

			}
			
			
		}
}
	
	
	
	/**
	 * 选号列表Adapter
	 */
	class jclq_listNumber_listsfcAdapter extends BaseAdapter
	{
		public LayoutInflater inflater = LayoutInflater.from(Jclq_listNumber_ht.this);
		@Override
		public int getCount() {
			return  mList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		class ViewHolder1 {
			public TextView txt_mainteam;
			public TextView txt_keteam;
			public TextView txt_SelectItem;
			public TextView txt_del;
			public TextView txt_MainLoseball;
			public TextView txt_MatchNumber;
		}
		ViewHolder1 holder;
		@Override
		public View getView(int position, View view, ViewGroup parent) {

			if (view == null) {
				view = inflater.inflate(R.layout.jclq_listnumber_sfc_item, null);
				holder = new ViewHolder1();
				holder.txt_mainteam = (TextView) view.findViewById(R.id.jclq_listnumberitem_sfc_mainteam);
				holder.txt_keteam = (TextView) view.findViewById(R.id.jclq_listnumberitem_sfc_keteam);
				holder.txt_SelectItem = (TextView) view.findViewById(R.id.jclq_listnumberitem_sfc_txt_selectItem);
				holder.txt_del = (TextView) view.findViewById(R.id.jclq_listnumberitem_sfc_txt_Del);
				holder.txt_MainLoseball =(TextView) view.findViewById(R.id.jclq_listnumberitem_sfc_vs);;
				holder.txt_MatchNumber = (TextView) view.findViewById(R.id.jclq_listnumberitem_sfc_txt_matchnumber);
				view.setTag(holder);
			}else{
				holder = (ViewHolder1) view.getTag();
			}
			
			holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
			holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
			holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString());
			holder.txt_SelectItem.setText(mList.get(position).get("SelectShow").toString());
			holder.txt_MainLoseball.setText("vs");
			
			holder.txt_MainLoseball.setTextColor(Color.rgb(0, 0, 0));
			
			
			holder.txt_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				
					// Minimum-count guard: single-match play keeps at least 1 match and parlay
					// play at least 2. A successful delete rebuilds the adapter through
					// InitListview(0) and resets the pass ways through InitSpn.
					if((PlayFlag%2!=0 && GameNumber>1) || (PlayFlag%2==0 && GameNumber>2)){
						mList.remove(position);
						
						GameNumber=GameNumber-1;
						txt_GamesNumber.setText(GameNumber+"");
						if(PlayFlag%2!=0){//单关玩法重新计算投注金额
							InitMoney();
						}
						InitListview(0);
						InitSpn();
					}else{
						if(PlayFlag%2!=0){
							Toast.makeText(getApplicationContext(), "单关至少选择1场比赛",
									Toast.LENGTH_SHORT).show();
						}else if(PlayFlag%2==0){
							Toast.makeText(getApplicationContext(), "过关至少选择2场比赛",
									Toast.LENGTH_SHORT).show();
						}
					
					}
				}
				});

		
			return view;
		}
}
	
	/**
	 * APP 数据提交
	 *
	 */
	class CommitTask extends AsyncTask<String, Integer, Integer> {
		private Integer flag=0;
		private Object  object=null;
		@SuppressWarnings("deprecation")
		@Override
		protected Integer doInBackground(final String... params) {
			
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			try {
				param.put("userId", T_Users.get_id());
				param.put("lotId", 73);
				param.put("playTypeId", 7305);
				
				param.put("multiple", Edt_multiple.getText().toString());// 倍数
				param.put("share", 1);
				param.put("buyShare", 1);
				param.put("assureShare", 0);
				param.put("buyMoney", txt_money.getText().toString());
				param.put("title", "");
				param.put("secrecyLevel", 1);
				String tmpstring=GetOtherCommitString();
				param.put("lotNumber", tmpstring);
				
				param.put("sumMoney",txt_money.getText().toString());
				param.put("assureMoney", 0);
				param.put("sumNum",txt_zhu.getText().toString());
				param.put("schemeBonusScale", 0);
		
				JSONObject obj = api.getPostObject("InitiateJcScheme",param);
				// A missing result key throws JSONException, which is caught. flag then stays 0
				// and object stays null unless it was already set.
				if(obj!=null &&obj.get("InitiateJcSchemeResult")!=null)
				{
					flag=Integer.parseInt(obj.get("InitiateJcSchemeResult").toString());
					object=obj.getString("returnDescription");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return flag;
		}
		@Override
		protected void onPostExecute(final Integer result) {
			dialog.cancel();
			// Success requires a non-negative result and a returnDescription, which is parsed as
			// the user's new balance. A non-numeric description would make parseDouble throw.
			if (result>=0 && object!=null)
			{
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<Context>
				(Jclq_listNumber_ht.this),new WeakReference<Class<?>>(login.class),"篮球"+PlayName);
				
				// Empties the list and zeroes the totals so that a second tap on Confirm stops at
				// the "请选择注数" check.
				mList.removeAll(mList);
				sfcAdapter.notifyDataSetChanged();
				txt_money.setText("0");
				txt_zhu.setText("0");
				txt_GamesNumber.setText("0");
				txt_expectBoundle.setText("￥0");
				
				new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ",Jclq_listNumber_ht.this, new CustomDialog.BtnClick(){
					@Override
					public void Confirm() {

					}

					@Override
					public void Cancel() {
						// Only the Cancel callback navigates, back to jclq_main with Flag 1;
						// Confirm leaves the user on this screen.
						Intent intent = new Intent(Jclq_listNumber_ht.this, jclq_main.class);
						intent.putExtra("Flag", 1);
						intent.putExtra("PlayFlag", PlayFlag);
						startActivity(intent);
						finish();
					}
					
				});
			}
			else {
				// Shows the server's description when one was returned; otherwise a generic
				// failure message is shown.
				new CustomDialog().errorDialog(object!=null?object.toString():"投注失败，请稍后重试", Jclq_listNumber_ht.this);
			}
			
		}
	}
}
