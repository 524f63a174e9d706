/*
 * Shows the betting slip for one lottery draw, where the user sets a multiple and a number of
 * follow-on issues and then submits the bet. Number selections arrive as intent extras and are
 * added to mList by addmMap; the list feeds the ListView. InitTotalMoney recalculates the totals
 * after every edit, button tap or row change. Issue data (id, end time, maximum chase count) comes
 * either from the intent or from GetInfoIssueTask. On confirm, GetResultString fills the shared
 * sb, and myTask then posts sb as a single scheme or as a chase task. The other submit path,
 * txt_hemai, builds a different format with GetHMResultString and hands it to hm_fqhm.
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
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class pl3_listNumber extends Activity  implements View.OnClickListener{
    private ProgressDialog dialog;
    /**
     * Makes InitTotalMoney tick chk_follow only on its first run, so a later untick by the user is
     * not undone by recalculation.
     */
    private boolean followDefaultSet=false;
	private TextView Txt_Clear,Txt_InvestNumCount,Txt_SumMoney,Txt_Confirm,Txt_Continue,Txt_treaty,txt_hemai;
	private TextView Txt_Timer,Txt_issue,Txt_multipleLeft,Txt_multipleRight,Txt_FollowLeft,Txt_FollowRight,txt_follow;
	private CheckBox chk_treaty,chk_follow; 
	private EditText Edt_multiple,Edt_Follow;
	private ListView mlistview;
	/**
	 * Holds the output of the most recent GetResultString or GetHMResultString call; myTask sends
	 * whatever it holds when it runs, so it must be built just before myTask is started.
	 */
	private StringBuilder sb;
	/**
	 * Map keys in mFrom are bound by position to the row views in mTo, e.g. "result" is shown in
	 * pl3_listnumberitem_txt_ball.
	 */
	private String[] mFrom=new String[]{"play","result","InvestNum","Money"};
	private int[] mTo = new int[]{R.id.pl3_listnumberitem_txt_play,R.id.pl3_listnumberitem_txt_ball,R.id.pl3_listnumberitem_txt_InvestNum,R.id.pl3_listnumberitem_txt_Money};
	/**
	 * The "play" extra is a numeric index into this array, and both result builders compare each
	 * row's label against these entries to choose a play code.
	 */
	private String[] plays={"直选","组三","组六"};
	/**
	 * Each entry holds one selection with the keys play, result, InvestNum and Money; InvestNum
	 * and Money are stored as strings and parsed every time totals are calculated.
	 */
	private List<Map<String, Object>> mList=new ArrayList<Map<String,Object>>();
	private Map<String, Object> mMap=null;
	private LinearLayout layout_menu;
	private Animation anim=null;
	private ImageView img_refresh;
	private InputMethodManager mInputMethodManager;
	private Boolean Hide=true;
	private AlphaAnimation alpha=null;
	private int screenHeight = 0;
	/**
	 * Upper bound for the follow field; it stays 1 until issue info with a parsable ChasesCount
	 * has been loaded.
	 */
	private int ChasesCount=1;
	/**
	 * Issue id used for submission; while it is -1 or any value not above 0, both submit paths
	 * refuse with a toast.
	 */
	private long id=-1;
	private IsusesInfo isueseinfo=null;
	private CheckTime checkLottery=new CheckTime();
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// InitUI must run before the listener, list and total methods, because they all use the
		// views it finds; GetData runs last because it may add a row and then read the edit
		// fields.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pl3_listnumber);
		MyApplication.getInstance().addActivity(this);
		InitUI();
		GetScreen();
		InitListener();
		InitListview();
		mInputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Repeated in onResume, so the login check also runs each time the screen comes back to
		// the foreground.
		CheckLogin.check(new WeakReference<Context>(this),new WeakReference<Class<?>>(login.class),"排列3");
		Menu.InitMenu(this, "Lottery");
		GetData();
	}

	public void InitUI(){
		img_refresh=(ImageView) findViewById(R.id.pl3_listnumber_img_refresh);
		Txt_treaty=(TextView)findViewById(R.id.pl3_listnumber_txt_treaty);
		chk_treaty=(CheckBox)findViewById(R.id.pl3_listnumber_chk_agree);
		Txt_Continue=(TextView)findViewById(R.id.pl3_listnumber_txt_continue);
		Txt_Clear=(TextView)findViewById(R.id.pl3_listnumber_txt_clear);
		Txt_InvestNumCount=(TextView)findViewById(R.id.pl3_ListNumber_Txt_InvestNum);
		Txt_SumMoney=(TextView)findViewById(R.id.pl3_ListNumber_Txt_CountMoney);
		Txt_Confirm=(TextView)findViewById(R.id.pl3_listnumber_Txt_Confirm);
		Txt_Timer=(TextView)findViewById(R.id.pl3_listnumber_Txt_Timer);
		Txt_issue=(TextView)findViewById(R.id.pl3_txt_ListNumber_issue);
		Txt_multipleLeft=(TextView)findViewById(R.id.pl3_listnumber_Txt_multipleLeft);
		Txt_multipleRight=(TextView)findViewById(R.id.pl3_listnumber_Txt_multipleRight);
		Txt_FollowLeft=(TextView)findViewById(R.id.pl3_listnumber_Txt_FollowLeft);
		Txt_FollowRight=(TextView)findViewById(R.id.pl3_listnumber_Txt_FollowRight);
		Edt_multiple=(EditText)findViewById(R.id.pl3_listnumber_Edt_multiple);
		Edt_Follow=(EditText)findViewById(R.id.pl3_listnumber_Edt_Follow);
		layout_menu=(LinearLayout)findViewById(R.id.pl3_listnumber_menu);
		mlistview=(ListView)findViewById(R.id.pl3_list_listnumber);
		txt_hemai=(TextView)findViewById(R.id.pl3_listnumber_Txt_hemai);
		chk_follow=(CheckBox)findViewById(R.id.pl3_listnumber_chk_znFollow);
		txt_follow=(TextView)findViewById(R.id.pl3_listnumber_txt_follow);
	}
	
	public void InitListener(){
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
		// Each watcher clamps its field while the user types and then recalculates the totals.
		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
		chk_follow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

			}
		});
	}
	
	@SuppressWarnings("deprecation")
	private void GetScreen(){
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenHeight=display.getHeight();
	}

	
	/**
	 * A new IsusesInfo is created on every call, so issue data from an earlier intent is
	 * discarded. A "play" extra adds one row, and issue fields are copied only when a non-empty
	 * ChasesCount extra is present.
	 */
	private void GetData(){
		isueseinfo=new IsusesInfo();
		Intent intent=getIntent();
		if(intent.getExtras()!=null){
			Bundle bundle=intent.getExtras();
			if(intent.getStringExtra("play")!=null){
			  addmMap(bundle.getString("play"), bundle.getString("result"), bundle.getString("InvestNum"), bundle.getString("TotalMoney"));			
			}
			if(bundle.getString("ChasesCount")!=null && bundle.getString("ChasesCount").length()>0){
				isueseinfo.ChasesCount=bundle.getString("ChasesCount");
				isueseinfo.EndTime=bundle.getString("EndTime");
				isueseinfo.ID=bundle.getInt("ID",-1);
				isueseinfo.LastIsuseName=bundle.getString("LastIsuseName");
				isueseinfo.Name=bundle.getString("Name");
				isueseinfo.StartTime=bundle.getString("StartTime");
				isueseinfo.WinLotteryNumber=bundle.getString("WinLotteryNumber");
				
			}
		}
		// Without a network the issue time is not checked and id stays as it was, which is -1 on
		// first start.
		if(AutoUpdate.isNetworkAvailable(this)){
			CheckLotteryTime();
		}
		InitTotalMoney();
	}
	
	/**
	 * When CheckLotterTime reports true for the intent's end time, the end dialog is shown (only
	 * if an end time exists) and issue info is fetched again for lottery 63. Otherwise the
	 * intent's issue fields are displayed and stored.
	 */
	private void CheckLotteryTime(){
		Intent intent=getIntent();
		String endtime=intent.getStringExtra("EndTime");
		if(checkLottery.CheckLotterTime(endtime)){
			if(endtime!=null){
				CustomDialog cd=new CustomDialog();
				cd.issueEndDialog(this,intent.getStringExtra("LastIsuseName"));
			}
			new GetInfoIssueTask().execute(63);
		}else{
			Txt_issue.setText(intent.getStringExtra("Name"));
			// substring(5) removes the first five characters of the end time before display.
			Txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
	
			isueseinfo.ChasesCount=intent.getStringExtra("ChasesCount");
			isueseinfo.EndTime=intent.getStringExtra("EndTime");
			isueseinfo.ID=intent.getIntExtra("ID",-1);
			isueseinfo.LastIsuseName=intent.getStringExtra("LastIsuseName");
			isueseinfo.Name=intent.getStringExtra("Name");
			isueseinfo.StartTime=intent.getStringExtra("StartTime");
			isueseinfo.WinLotteryNumber=intent.getStringExtra("WinLotteryNumber");
			try {
				if(isueseinfo!=null){
					// If ChasesCount cannot be parsed, the catch block also skips the id
					// assignment, so both ChasesCount and id keep their previous values.
					ChasesCount=Integer.parseInt(isueseinfo.ChasesCount);
				}
				// ID defaults to -1 when missing, which leaves both submit paths blocked.
				id=Long.parseLong(""+isueseinfo.ID);
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery", "pl3_listnumber_CheckLotteryTime:" + e.getMessage());
			}
		}
	}
	
	
	/**
	 * Builds a new adapter over the same mList on every call, so any change to the list needs this
	 * call to show up on screen; the call to InitTotalMoney at the end keeps the totals matching
	 * the rows.
	 */
	public void InitListview(){
		//实例化SimpleAdapter
		SimpleAdapter mAdapter=new SimpleAdapter(this, mList, R.layout.pl3_listnumberitem, mFrom, mTo){
			@Override
			public View getView(final int position, View convertView,ViewGroup parent) {
				View view=super.getView(position, convertView, parent);
				TextView txt_BtnDel=(TextView) view.findViewById(R.id.pl3_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					    // position is the index the row had when it was drawn; the rebuild that
					    // follows redraws every row, so later rows get their new indices.
					    mList.remove(position);
					    InitListview();
					}
				});
				return view; 
			}
		};
		//设置ListView视图
		mlistview.setAdapter(mAdapter);
		InitTotalMoney();//初始化投注金额
	}
	
	/**
	 * play must be "0", "1" or "2" because it indexes plays; for example "1" stores the second
	 * label. The row is added and the list is rebuilt at once.
	 */
	public void addmMap(String play,String result,String InvestNum,String Money){
		mMap=new HashMap<String, Object>();
	    mMap.put("play", plays[Integer.parseInt(play)]);
		mMap.put("result", result);
	    mMap.put("InvestNum", InvestNum);
		mMap.put("Money", Money);
	    mList.add(mMap);
	    InitListview();
	}
	
	/**
	 * An empty field counts as 0. The total money is multiple × follow × the sum of row Money; for
	 * example rows of 2 and 4, multiple 3 and follow 2 give 3×2×6 = 36. Any parse error is caught
	 * and leaves the displayed values as they were.
	 */
	public void InitTotalMoney(){
		try {
			int multiple=0;
			int Follow=0;
			if(!Edt_multiple.getText().toString().equals("")){
			    multiple=Integer.parseInt(""+Edt_multiple.getText());
			}
			if(!Edt_Follow.getText().toString().equals("")){
			  Follow=Integer.parseInt(""+Edt_Follow.getText());
			}
			// With more than one follow issue the txt_hemai path is disabled, so that path only
			// ever submits a single issue.
			if(Follow>1){
				txt_hemai.setBackgroundResource(R.drawable.lottery_btn_forbidconfirm);
				txt_hemai.setEnabled(false);
			}else{
				txt_hemai.setBackgroundResource(R.drawable.lottery_btn_confirm);	
				txt_hemai.setEnabled(true);
			}
			int Summoney=0;
			int InvestNumCount=0;
			for (int j=0;j<mList.size();j++) {
				Map<String, Object> map=mList.get(j);
				InvestNumCount=InvestNumCount+Integer.parseInt(""+map.get("InvestNum"));
				Summoney=Summoney+Integer.parseInt(""+map.get("Money"));
			}
			// When either factor is 0 the bet count shows 0, which matches the money total of 0.
			if(multiple==0 || Follow==0){
				Txt_InvestNumCount.setText("0");
			}else{
				Txt_InvestNumCount.setText(""+InvestNumCount);	
			}
			Txt_SumMoney.setText(""+multiple*Follow*Summoney);
			if(!followDefaultSet){
				chk_follow.setChecked(true);
				followDefaultSet=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The animation is cleared and the icon re-enabled in GetInfoIssueTask.onPostExecute, so
		// refresh cannot be started again while a request is running.
		case R.id.pl3_listnumber_img_refresh:
			anim =AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
            img_refresh.startAnimation(anim);
            img_refresh.setEnabled(false);
            Txt_issue.setText("----");
            Txt_Timer.setText("----");
            new GetInfoIssueTask().execute(63);           
			break;
		case R.id.pl3_listnumber_txt_continue://继续投注
			Intent intent=new Intent(this,pl3_main.class);
			// Sends the current issue data back to pl3_main, so that screen can skip its own
			// fetch; SelectFlag reports whether rows are already on the slip.
			if(isueseinfo!=null){
				Bundle bundle=new Bundle();
				bundle.putString("ChasesCount", isueseinfo.ChasesCount);
				bundle.putString("EndTime", isueseinfo.EndTime);
				bundle.putInt("ID",isueseinfo.ID);
				bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
				bundle.putString("Name", isueseinfo.Name);
				bundle.putString("StartTime", isueseinfo.StartTime);
				bundle.putString("WinLotteryNumber", isueseinfo.WinLotteryNumber);
				if(mList.size()>0){
					bundle.putBoolean("SelectFlag", true);
				}else{
					bundle.putBoolean("SelectFlag", false);
				}
				intent.putExtras(bundle);
			}
			startActivity(intent);
			break;
		case R.id.pl3_listnumber_txt_clear://清空选号列表
			mList.removeAll(mList);
			InitListview();
		    InitTotalMoney();
			break;
		case R.id.pl3_listnumber_Txt_multipleLeft://倍数减一
			// An empty field is treated as 1, so the minus button never takes the multiple below
			// 1.
			if((""+Edt_multiple.getText()).equals("")){
				Edt_multiple.setText("1");
			}
			// i is declared once here and reused by the later cases of the same switch.
			int i=Integer.parseInt(""+Edt_multiple.getText());
			if(i>1){
				 i=i-1;
				Edt_multiple.setText(""+i);
				InitTotalMoney();
			}
			break;
		case R.id.pl3_listnumber_Txt_multipleRight://倍数加一
			// An empty field is treated as 0, so the first tap gives 1; the value stops at 99.
			if((""+Edt_multiple.getText()).equals("")){
				Edt_multiple.setText("0");
			}
			i=Integer.parseInt(""+Edt_multiple.getText());
			if(i<99){
				i=i+1;
				Edt_multiple.setText(""+i);
				InitTotalMoney();
			}else{
				Toast.makeText(this, "最高不能高于99倍", 1000).show();
			}
			break;
		case R.id.pl3_listnumber_Txt_FollowLeft://追号减1
			if((""+Edt_Follow.getText()).equals("")){
				Edt_Follow.setText("1");
			}
			i=Integer.parseInt(""+Edt_Follow.getText());
			if(i>1){
				i=i-1;
				Edt_Follow.setText(""+i);
				InitTotalMoney();
			}
			break;
		case R.id.pl3_listnumber_Txt_FollowRight://追号加一
			if((""+Edt_Follow.getText()).equals("")){
				Edt_Follow.setText("0");
			}
			i=Integer.parseInt(""+Edt_Follow.getText());
			// The follow count cannot go above the maximum given by the loaded issue.
			if(i<ChasesCount){
				i=i+1;
				Edt_Follow.setText(""+i);
				InitTotalMoney();
			}else{
				Toast.makeText(this, "最多追号"+ChasesCount+"期", 1000).show();
			}
			break;
		case R.id.pl3_listnumber_txt_treaty://查看投注协议
			Intent intent_treaty=new Intent(this,Lottery_Treaty.class);
			startActivity(intent_treaty);
			break;
		case R.id.pl3_listnumber_Txt_hemai:
			if(id<=0){
				Toast.makeText(this, "期号获取失败", 1000).show();
			}else if(Edt_multiple.getText().toString().equals("")){
				Toast.makeText(this, "请填写倍数", 1000).show();
			}else if(Integer.parseInt(Edt_multiple.getText().toString())<1){
				Toast.makeText(this, "倍数不能少于1倍", 1000).show();
			}else if(!AutoUpdate.isNetworkAvailable(this)){
				AutoUpdate.showNetWorkDialog(this);
			}else if(Edt_Follow.getText().toString().equals("")){
				Toast.makeText(this, "请填写追号期数", 1000).show();
			}else if(Integer.parseInt(Edt_Follow.getText().toString())<1){
				Toast.makeText(this, "追号不能少于1期", 1000).show();
			}else if(Integer.parseInt(Txt_SumMoney.getText().toString())/Integer.parseInt(Edt_Follow.getText().toString())>20000){
				CustomDialog cd=new CustomDialog();
				cd.errorDialog("投注金额不能超过20000元", this);
			}else{
				if(id<=0){
					Toast.makeText(this, "期号获取失败", 1000).show();
				}else if(mList.size()<=0){
					Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
				}else{
					Intent intent_hemai=new Intent(this,hm_fqhm.class);
					// hm_fqhm reads these static references to know which activity to return to
					// and which activity started it, so they are set before the start call.
					hm_fqhm.BackActivity=new WeakReference<Class<?>>(pl3_main.class);
					hm_fqhm.activity=new WeakReference<Activity>(this);
					Bundle bundle=new Bundle();
					bundle.putString("IsuseName",Txt_issue.getText().toString());
					bundle.putLong("IsuseID", id);
					bundle.putInt("LotteryID", 63);
					bundle.putString("zhushu", Txt_InvestNumCount.getText().toString());
					// Sends the amount for one issue, not the total across all follow issues.
					bundle.putString("money", ""+Integer.parseInt(Txt_SumMoney.getText().toString())/Integer.parseInt(Edt_Follow.getText().toString()));
					bundle.putString("multiple", Edt_multiple.getText().toString());
					String lotteryNumber=GetHMResultString();
					// An empty string means a direct-play row was malformed; a toast has already
					// been shown, so the screen just stays open.
					if(lotteryNumber.equals("")){
						break;
					}
					bundle.putString("LotteryNumber", lotteryNumber);
					intent_hemai.putExtras(bundle);
					startActivity(intent_hemai);
				}
			}
			break;
		case R.id.pl3_listnumber_Txt_Confirm://提交投注
			if(mList.size()>0){
				if(Edt_multiple.getText().toString().equals("")){
					Toast.makeText(this, "请填写倍数", 1000).show();
				}else if(Integer.parseInt(Edt_multiple.getText().toString())<1){
					Toast.makeText(this, "倍数不能少于1倍", 1000).show();
				}else if(Edt_Follow.getText().toString().equals("")){
					Toast.makeText(this, "请填写追号期数", 1000).show();
				}else if(Integer.parseInt(Edt_Follow.getText().toString())<1){
					Toast.makeText(this, "追号不能少于1期", 1000).show();
				}else if(!AutoUpdate.isNetworkAvailable(this)){
					AutoUpdate.showNetWorkDialog(this);
				}else{
					// Chase bets use the CheckLotterTime overload with 60000 as an extra argument;
					// the message says that submission closes one minute early.
					if(Integer.parseInt(Edt_Follow.getText().toString()) > 1){
						if(isueseinfo.EndTime!= null  && checkLottery.CheckLotterTime(isueseinfo.EndTime,60000)){
							CustomDialog cd=new CustomDialog();
							cd.WarnDialog("投注失败,追号投注提前1分钟截止。", this);
							return;
						}
					}else{
					    if(isueseinfo.EndTime!= null && checkLottery.CheckLotterTime(isueseinfo.EndTime)){
						  CustomDialog cd=new CustomDialog();
						  cd.WarnDialog("当前期已过截止时间,请获取下期。", this);
						  return;
					    }
					}
					// On this path the limit is checked against the full total, including follow
					// issues.
					if(Integer.parseInt(Txt_SumMoney.getText().toString())>20000){
						CustomDialog cd=new CustomDialog();
						cd.errorDialog("投注金额不能超过20000元", this);
					}else if(id<=0){
						Toast.makeText(this, "正在获取期号,请稍等...", 1000).show();
					}else if(mList.size()<=0){
						Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
					}else{
						// This call must come before myTask, because myTask posts sb as filled
						// here; an empty result means a row was rejected and a toast was shown.
						if(GetResultString().equals("")){
							return;
						}
						if(T_Users.get_id()<=0)
						{// 用户若没有登录，进入登录页。
							// 跳转到"登录"Activity
							Intent intent1= new Intent(this,login.class);
							startActivityForResult(intent1,0);
						}else
						{
							dialog = new ProgressDialog(this);
							dialog.setMessage("正在提交，请稍后...");
							dialog.setCanceledOnTouchOutside(false);
							dialog.show();
							new myTask().execute("");
						}
					}
				}		
			}else{
				Toast.makeText(this, "请选择投注号码", 1000).show();
			}
			break;
		}	
	}
	
	/**
	 * Turns every row into "PlayId$number$bets$multiple$money×multiple$0$1$1" and joins the rows
	 * with '@'. The first label selects PlayId[0], the second PlayId[2], and the third PlayId[3]
	 * when the result has three or fewer characters once spaces are removed, otherwise PlayId[4].
	 */
	public  String GetResultString(){
		sb=new StringBuilder();
		int[] PlayId={6301,6302,6305,6303,6304};
		int Pid=0;
		for (int i=0;i<mList.size();i++) {
			String number="";
			Integer InvestNum=0;
			Integer Money=0;
			Map<String, Object> map=mList.get(i);
			if(map.get("play").equals(plays[0])){
				Pid=0;
			}else if(map.get("play").equals(plays[1])){
				Pid=2;
			}else if(map.get("play").equals(plays[2])){
				// 组六：单式三个号码，超过三个为复式
				if(map.get("result").toString().replace(" ", "").length()<=3){
					Pid=3;
				}else{
					Pid=4;
				}
			}
			if(Pid==0){
				String tmpString="";
				// A direct-play result must have exactly three comma-separated positions, and any
				// position with more than one digit is wrapped in parentheses. For example "1, 23,
				// 4" becomes "1(23)4", and with 2 bets, money 4 and multiple 3 the row becomes
				// "6301$1(23)4$2$3$12$0$1$1".
				String[] tmp=map.get("result").toString().replace(" ", "").split(",");
				if(tmp.length!=3){
					Toast.makeText(this, "选号错误，请重新选号", 1000).show();
					return "";
				}
				
				for(int j=0;j<tmp.length;j++){
					if(tmp[j].length()>1){
						tmpString=tmpString+"("+tmp[j]+")";
					}else{
						tmpString=tmpString+tmp[j];	
					}
				}
				number=number+tmpString;
				InvestNum=Integer.parseInt(map.get("InvestNum").toString());
				Money=Integer.parseInt(map.get("Money").toString());
			}else{
				number=number+map.get("result").toString().replace(" ", "");
				InvestNum=Integer.parseInt(map.get("InvestNum").toString());
				Money=Integer.parseInt(map.get("Money").toString());
			}
			sb.append(PlayId[Pid]+"$"+number+"$"+InvestNum+"$"+Edt_multiple.getText()+"$"+Money*Integer.parseInt(Edt_multiple.getText().toString())+"$0$1$1");
			sb.append("@");
		}
		// Removes the trailing '@'. This needs at least one row; both callers check that mList is
		// not empty first.
		sb.replace(sb.length()-1,sb.length(), "");
		return sb.toString();
	}
	
	/**
	 * Turns every row into "number|PlayId|bets&" and keeps the trailing '&'. The multiple and the
	 * money are not included here; they are sent to hm_fqhm as separate extras.
	 */
	public  String GetHMResultString(){
		sb=new StringBuilder();
		int[] PlayId={6301,6302,6305,6303,6304};
		int Pid=0;
		for (int i=0;i<mList.size();i++) {
			Map<String, Object> map=mList.get(i);
			if(map.get("play").equals(plays[0])){
				Pid=0;
			}else if(map.get("play").equals(plays[1])){
				Pid=2;
			}else if(map.get("play").equals(plays[2])){
				if(map.get("result").toString().replace(" ", "").length()<=3){
					Pid=3;
				}else{
					Pid=4;
				}
			}

			if(Pid==0){
				// 任一位多选时按复式玩法提交
				int tmpflag=0;
				String tmpString="";
				String[] tmp=map.get("result").toString().replace(" ", "").split(",");
				if(tmp.length!=3){
					Toast.makeText(this, "选号错误，请重新选号", 1000).show();
					return "";
				}
				for(int j=0;j<tmp.length;j++){
					if(tmp[j].length()>1){
						tmpflag=1;
						tmpString=tmpString+"("+tmp[j]+")";
					}else{
						tmpString=tmpString+tmp[j];	
					}
				}
				sb.append(tmpString);
				sb.append("|");
				sb.append(""+PlayId[tmpflag]);
				sb.append("|");
				sb.append(map.get("InvestNum").toString());
				sb.append("&");
			}else{
				sb.append(map.get("result").toString().replace(" ", ""));
				sb.append("|");
				sb.append(""+PlayId[Pid]);
				sb.append("|");
				sb.append(map.get("InvestNum").toString());
				sb.append("&");
			}
		}
		return sb.toString();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed. With rows on the slip the user must confirm, and then
		// the rows are cleared and mainActivity opens; with no rows pl3_main opens.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 捕获返回键按下的事件
			if(mList.size()>0){//有选号数据时确认退出
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						mList.removeAll(mList);
						Intent intent=new Intent(pl3_listNumber.this, mainActivity.class);
						finish();
						startActivity(intent);
						
					}
				});
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}else{
				Intent intent=new Intent(this,pl3_main.class);
				finish();
				startActivity(intent);
			}
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Checks the issue end time again when returning to this screen, so an issue that closed
		// while the user was away is caught.
		if(AutoUpdate.isNetworkAvailable(this)){
			CheckLotteryTime();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Context>(this),new WeakReference<Class<?>>(login.class),"排列3");
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
	    super.onNewIntent(intent);
	    // setIntent is needed because GetData and CheckLotteryTime read getIntent(). The new
	    // selection is added to the existing rows, while the issue data is replaced.
	    setIntent(intent);
	    GetData();
	}
	
	
	
	/**
	 * Posts GetIsusesInfo with the given LotteryID, takes GetIsusesInfoResult from the reply and
	 * parses it with Gson into isueseinfo. A null reply, or any exception that is logged, gives
	 * false.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{

		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b;
			try{
				JSONObject param=new JSONObject();
				JsonDataGetApi api=new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if(jboj==null){
					b= false;
				}else{
					jboj=jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
				    isueseinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
				    b= isueseinfo!=null?true:false;
				}
			}catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery", "pl3_listnumber_getinfoIssueTask:"+e.getMessage());
				b=false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			if(result)
			{	
				Txt_issue.setText(isueseinfo.Name);
				Txt_Timer.setText(isueseinfo.EndTime.substring(5));
				try {
					if(isueseinfo!=null){
						// ChasesCount is parsed before id is set, so if that parse fails id keeps
						// its previous value and submission stays blocked while it is not above 0.
						ChasesCount=Integer.parseInt(isueseinfo.ChasesCount);
						id=isueseinfo.ID;
					}
				} catch (Exception e) {
					new WrietSystemLog().WriteLog("britenex.Lottery", "pl3_listnumber_getinfoIssueTask_onpostexecute:"+e.getMessage());
				}
			}else
			{
				Toast.makeText(getApplicationContext(), "获取期号失败", 1000).show();
			}

		}

	}
	
	/**
	 * flag starts at 0 and object holds the server's ReturnDescription; onPostExecute uses both.
	 */
	class myTask extends AsyncTask<String,Integer,Integer>
	{
		private Integer flag=0;
		private Object object=null;

		@Override
		protected Integer doInBackground(String... params) {
			//实例化DataApi
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject param=new JSONObject();
			JSONObject objb=new JSONObject();
			try {
				// A follow count of 1 posts InitiateScheme for the current issue id. Larger counts
				// post InitiateChaseTask with the count, and StopWhenWinMoney is set from
				// chk_follow.
				if(Integer.parseInt(Edt_Follow.getText().toString())==1){
					param.put("ID", T_Users.get_id());
					param.put("IsuseID", Long.parseLong(""+id));
					param.put("LotteryID", 63);
					param.put("Title", "");
					param.put("Description", "");
					param.put("LotteryNumber", sb.toString());
					param.put("OpenUsers", "");
					param.put("SecrecyLevel", 1);
					param.put("SchemeBonusScale", 0);
					param.put("ReturnDescription", "");
					objb=api.getPostObject("InitiateScheme", param);
					if(objb!=null && objb.get("InitiateSchemeResult")!=null){
						flag=Integer.parseInt(objb.get("InitiateSchemeResult").toString());
						object=objb.getString("ReturnDescription");
					}
				}else if(Integer.parseInt(Edt_Follow.getText().toString())>1){
					param.put("ID", T_Users.get_id());
					if(chk_follow.isChecked()){
						param.put("StopWhenWinMoney",1);
					}else{
						param.put("StopWhenWinMoney",0);
					}
					param.put("Count",Integer.parseInt(Edt_Follow.getText().toString()));
					param.put("LotteryID", 63);
					param.put("LotteryNumber", sb.toString());
					param.put("SchemeBonusScale", 0.04);
					param.put("ReturnDescription", "");
					objb=api.getPostObject("InitiateChaseTask", param);
					if(objb!=null && objb.get("InitiateChaseTaskResult")!=null){
					flag=Integer.parseInt(objb.get("InitiateChaseTaskResult").toString());
					object=objb.getString("ReturnDescription");
					}
				}
			} catch (Exception e) {
				  e.printStackTrace();
				  // Any failure, including a follow field that cannot be parsed, gives -1, which
				  // the failure branch below handles.
				  flag=-1;
				  new WrietSystemLog().WriteLog("britenex.Lottery", "pl3_listnumber_mytask:"+e.getMessage());
			}
			  return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			// Only results above 1 count as success; ReturnDescription is then parsed as the
			// user's new balance before the slip is cleared.
			if(result>1){
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<Context>(pl3_listNumber.this),new WeakReference<Class<?>>(login.class),"排列3");
				mList.removeAll(mList);//投注成功，清空选号数据
				InitListview();
				CustomDialog cd=new CustomDialog();
				cd.LotteryDialog2("投注成功！", " 确  定 ", pl3_listNumber.this, new CustomDialog.BtnClick() {
					@Override
					public void Confirm() {
						Intent intent=new Intent(pl3_listNumber.this,pl3_main.class);
						startActivity(intent);
						finish();
					}
					@Override
					public void Cancel() {
						// LotteryResult reads this static reference to know where to return.
						LotteryResult.backActivity=new WeakReference<Class<?>>(pl3_main.class);
						Intent intent_jump=new Intent(pl3_listNumber.this, LotteryResult.class);
						intent_jump.putExtra("LotteryId", 63);
						startActivity(intent_jump);
					}
				});
			}else if(result<=0){
				// A server description is shown when one was received; otherwise a generic failure
				// message is shown.
				if(object!=null){
					CustomDialog cd=new CustomDialog();
					cd.errorDialog(object.toString(), pl3_listNumber.this);
				}else{
					CustomDialog cd=new CustomDialog();
					cd.errorDialog("投注失败，请稍后重试", pl3_listNumber.this);
				}
					
			}
		}
	}
	/**
	 * Keeps the multiple between 1 and 99. Calling setText inside onTextChanged fires the watcher
	 * again with the clamped value, and afterTextChanged then recalculates the totals.
	 */
	class textWatch implements TextWatcher{
		@Override
		public void afterTextChanged(Editable editable) {
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				// Input too large for an int makes parseInt throw; the empty catch block then
				// leaves the text unchanged and no clamp is applied.
				if(!Edt_multiple.getText().toString().equals("") && Integer.parseInt(""+Edt_multiple.getText())>99){
					Edt_multiple.setText("99");
					Toast.makeText(pl3_listNumber.this, "最高为99倍", 1000).show();
				}else if((""+Edt_multiple.getText()).equals("") || Integer.parseInt(""+Edt_multiple.getText())<=0){
					Edt_multiple.setText("1");
					Toast.makeText(pl3_listNumber.this, "倍数不能少于1倍", 1000).show();

				}
			} catch (Exception e) {
				
			}

		}	
	}
	
	/**
	 * Applies the same pattern to the follow field, with ChasesCount as the upper limit.
	 */
	class textWatch1 implements TextWatcher{
		@Override
		public void afterTextChanged(Editable editable) {
			// Recalculates after every edit, including the edits made by onTextChanged itself.
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
				// The follow count is capped at ChasesCount and an empty field is reset to 1. The
				// lower bound of 1 is otherwise enforced by the minus button and the submit checks.
				if(!Edt_Follow.getText().toString().equals("") && Integer.parseInt(""+Edt_Follow.getText())>ChasesCount){
					Edt_Follow.setText(""+ChasesCount);
					Toast.makeText(pl3_listNumber.this, "最多追号"+ChasesCount+"期", 1000).show();
				}else if((""+Edt_Follow.getText()).equals("")){
					Edt_Follow.setText("1");
					Toast.makeText(pl3_listNumber.this, "追号不能少于1期", 1000).show();
			    }
			} catch (Exception e) {
		     e.printStackTrace();
			}
		}
	}
}
