/*
 * Shows the number lines picked for lottery 13, lets the user set a multiple and a number of
 * consecutive issues, keeps the bet count and total amount in step, and submits the bet. Each line
 * is a map in mList bound to the ListView through a SimpleAdapter, and adding, deleting or
 * clearing lines rebuilds the adapter and recomputes the totals in InitTotalMoney. The current
 * issue comes from the launching intent or, when the end-time check returns true, from
 * GetInfoIssueTask, which fills isueseinfo, ChasesCount and id. Confirm builds the bet string into
 * sb with GetResultString and then runs myTask, which reads sb, id and both inputs. The
 * joint-purchase button instead hands the lines to hm_fqhm.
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

public class qlc_listNumber extends Activity implements View.OnClickListener {

	private TextView Txt_Continue; // 继续选球
	private TextView Txt_Clear; // 清空
	private TextView Txt_InvestNumCount; // 投注数
	private TextView Txt_SumMoney; // 金额总数
	private TextView Txt_Confirm; // 确认
	private TextView Txt_Timer; // 计时器
	private ImageView img_refresh;// 刷新控件
	private TextView Txt_issue; // 显示期号
	private TextView Txt_multipleLeft; // 倍数-
	private TextView Txt_multipleRight;// 倍数+
	private TextView Txt_RamdomSelect; // 随机选号
	private EditText Edt_multiple; // 倍数输入框
	private EditText Edt_Follow; // 追号输入框
	private ListView mlistview;
	private InputMethodManager mInputMethodManager;
    private TextView Txt_FollowLeft;
	private TextView Txt_FollowRight;
	private CheckBox chk_treaty;
	// 列表函数
	private String[] mFrom = new String[] { "result", "InvestNum", "Money" };
	private int[] mTo = new int[] { R.id.qlc_listnumberitem_txt_ball,
			R.id.qlc_listnumberitem_txt_InvestNum,
			R.id.qlc_listnumberitem_txt_Money };
	/**
	 * Each entry holds "result", "InvestNum" and "Money" as strings and "numberCount" as an
	 * Integer. InitTotalMoney, GetResultString and GetHMResultString parse these values back into
	 * numbers.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;
	private ProgressDialog dialog;
	/**
	 * Lets InitTotalMoney tick the stop-on-win box only on its first successful pass, so later
	 * recalculations keep whatever the user chose.
	 */
	private boolean followDefaultSet = false;
	private Animation anim = null;
	/**
	 * Filled by GetResultString and read by myTask on its background thread, so it must be rebuilt
	 * before each submission starts.
	 */
	private StringBuilder sb;
	/**
	 * Upper bound for the issue-count input. It stays 1 until issue data with a parsable
	 * ChasesCount arrives.
	 */
	private int ChasesCount = 1;
	/**
	 * Issue ID used for submission. The initial -1 means it is not yet known, and both purchase
	 * paths refuse while it is 0 or below.
	 */
	private long id = -1;
	private TextView Txt_treaty;
	/**
	 * Replaced by a new object in GetData and by a Gson-parsed one in GetInfoIssueTask, so other
	 * fields must not keep references to an older instance.
	 */
	private IsusesInfo isueseinfo = null;
	private CheckTime checkLottery = new CheckTime();
	private Boolean Hide = true;
	private AlphaAnimation alpha = null;
	private int screenHeight = 0;
	private LinearLayout layout_menu;
	private TextView Txt_hemai;
	private CheckBox chk_follow;
	private TextView txt_follow;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qlc_listnumber);
		MyApplication.getInstance().addActivity(this);
		mInputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard hidden when the screen opens, even though the layout has two
		// numeric inputs.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// The views must be found before listeners are attached and before GetData, because
		// addmMap and InitTotalMoney write to them straight away.
		InitUI();
		GetScreen();
		InitListener();
		InitListview();
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class), "七乐彩");
		Menu.InitMenu(this, "Lottery");
		// Reads the extras that launched this screen, which may append a line and may start a
		// network fetch of the issue.
		GetData();
		AutoUpdate.isNetworkAvailable(this);
	}

	public void InitUI() {
		img_refresh = (ImageView) findViewById(R.id.qlc_listnumber_img_refresh);
		Txt_treaty = (TextView) findViewById(R.id.qlc_listnumber_txt_treaty);
		chk_treaty = (CheckBox)findViewById(R.id.qlc_listnumber_chk_agree);
		mlistview = (ListView) findViewById(R.id.qlc_list_listnumber);
		Txt_Continue = (TextView) findViewById(R.id.qlc_listnumber_txt_continue);
		Txt_Clear = (TextView) findViewById(R.id.qlc_listnumber_txt_clear);
		Txt_InvestNumCount = (TextView) findViewById(R.id.qlc_ListNumber_Txt_InvestNum);
		Txt_SumMoney = (TextView) findViewById(R.id.qlc_ListNumber_Txt_CountMoney);
		Txt_Confirm = (TextView) findViewById(R.id.qlc_listnumber_Txt_Confirm);
		Txt_Timer = (TextView) findViewById(R.id.qlc_listnumber_Txt_Timer);
		Txt_issue = (TextView) findViewById(R.id.qlc_ListNumber_txt_issue);
		Txt_multipleLeft = (TextView) findViewById(R.id.qlc_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) findViewById(R.id.qlc_listnumber_Txt_multipleRight);
		Txt_FollowLeft = (TextView) findViewById(R.id.qlc_listnumber_Txt_FollowLeft);
		Txt_FollowRight = (TextView) findViewById(R.id.qlc_listnumber_Txt_FollowRight);
		Txt_RamdomSelect = (TextView) findViewById(R.id.qlc_listnumber_txt_random);
		Edt_multiple = (EditText) findViewById(R.id.qlc_listnumber_Edt_multiple);
		Edt_Follow = (EditText) findViewById(R.id.qlc_listnumber_Edt_Follow);
		layout_menu = (LinearLayout) findViewById(R.id.qlc_listnumber_menu);
		Txt_hemai = (TextView) findViewById(R.id.qlc_listnumber_Txt_hemai);
		chk_follow = (CheckBox) findViewById(R.id.qlc_listnumber_chk_znFollow);
		txt_follow = (TextView) findViewById(R.id.qlc_listnumber_txt_follow);
	}

	public void InitListener() {
		img_refresh.setOnClickListener(this);
		Txt_treaty.setOnClickListener(this);
		Txt_RamdomSelect.setOnClickListener(this);
		Txt_Continue.setOnClickListener(this);
		Txt_Clear.setOnClickListener(this);
		Txt_Confirm.setOnClickListener(this);
		Txt_multipleLeft.setOnClickListener(this);
		Txt_multipleRight.setOnClickListener(this);
		Txt_FollowLeft.setOnClickListener(this);
		Txt_FollowRight.setOnClickListener(this);
		Txt_hemai.setOnClickListener(this);
		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
		// The box's state is read only when a multi-issue bet is submitted, where it becomes the
		// StopWhenWinMoney flag.
		chk_follow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			}
		});
	}
	
	private void GetScreen() {  //获取屏幕高度
		WindowManager wm = this.getWindowManager();
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay();
		screenHeight = display.getHeight();
	}

	/**
	 * A fresh IsusesInfo is made on every call, so issue fields from an earlier intent are dropped
	 * unless the new extras supply them again.
	 */
	private void GetData() {
		isueseinfo = new IsusesInfo();
		Intent intent = getIntent();
		if (intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			// Each arrival carrying a "result" extra appends exactly one line, so lines build up
			// across repeated visits from the picking screen.
			if (bundle.getString("result") != null) {
				addmMap(bundle.getString("result"),
						bundle.getString("InvestNum"),
						bundle.getString("TotalMoney"),
						bundle.getInt("numberCount"));
			}
			// The issue fields are copied only when ChasesCount is present and non-empty;
			// otherwise isueseinfo keeps its null fields.
			if (bundle.getString("ChasesCount") != null
					&& bundle.getString("ChasesCount").length() > 0) {
				isueseinfo.ChasesCount = bundle.getString("ChasesCount");
				isueseinfo.EndTime = bundle.getString("EndTime");
				isueseinfo.ID = bundle.getInt("ID", -1);
				isueseinfo.LastIsuseName = bundle.getString("LastIsuseName");
				isueseinfo.Name = bundle.getString("Name");
				isueseinfo.StartTime = bundle.getString("StartTime");
				isueseinfo.WinLotteryNumber = bundle
						.getString("WinLotteryNumber");
				isueseinfo.Hots = bundle.getString("Hots");
				isueseinfo.Miss = bundle.getString("Miss");
			}
		}
		// Without a network connection the issue is not checked, so the issue and timer labels,
		// ChasesCount and id keep their current values.
		if (AutoUpdate.isNetworkAvailable(this)) {
			CheckLotteryTime();
		}
		InitTotalMoney();
	}

	/**
	 * Reads the end time from the intent rather than from isueseinfo. When the check returns true
	 * it may show the end-of-issue dialog and then fetches fresh issue data; otherwise it takes
	 * the issue straight from the extras.
	 */
	private void CheckLotteryTime() {
		Intent intent = this.getIntent();
		String endtime = intent.getStringExtra("EndTime");
		if (checkLottery.CheckLotterTime(endtime)) {
			// The dialog appears only when the intent actually carried an end time, but the fetch
			// runs in both cases.
			if (endtime != null) {
				new CustomDialog().issueEndDialog(this, intent
						.getStringExtra("LastIsuseName"));
			}
			new GetInfoIssueTask().execute(13);
		} else {
			Txt_issue.setText(intent.getStringExtra("Name"));
			// Drops the first five characters of the end time before showing it in the timer
			// label.
			Txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
			isueseinfo.ChasesCount = intent.getStringExtra("ChasesCount");
			isueseinfo.EndTime = intent.getStringExtra("EndTime");
			isueseinfo.ID = intent.getIntExtra("ID", -1);
			isueseinfo.LastIsuseName = intent.getStringExtra("LastIsuseName");
			isueseinfo.Name = intent.getStringExtra("Name");
			isueseinfo.StartTime = intent.getStringExtra("StartTime");
			isueseinfo.WinLotteryNumber = intent
					.getStringExtra("WinLotteryNumber");
			// If ChasesCount fails to parse, the exception also skips the id assignment, so id
			// keeps its previous value (initially -1) and both purchase buttons refuse.
			try {
				if (isueseinfo != null) {
					ChasesCount = Integer.parseInt(isueseinfo.ChasesCount);
				}
				id = isueseinfo.ID;
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"qlc_listnumber_CheckLotteryTime:" + e.getMessage());
			}
		}
	}

	/**
	 * Builds a new adapter over the same mList on every call, which is how each change to the list
	 * reaches the screen. The totals are recomputed at the end.
	 */
	public void InitListview() {
		// 选号列表适配器
		SimpleAdapter mAdapter = new SimpleAdapter(this, mList,
				R.layout.qlc_listnumberitem, mFrom, mTo) {
			@Override
			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel = (TextView) view
						.findViewById(R.id.qlc_listnumberitem_txt_Del);
				// The click handler captures the row's position at bind time.
				txt_BtnDel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removing by position and then rebuilding the adapter rebinds every row,
						// so the captured positions stay valid for the next delete.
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
	 * Stores numberCount as an Integer, which GetResultString later reads back through toString.
	 * Adding a line immediately rebuilds the list and the totals.
	 */
	public void addmMap(String result, String InvestNum, String Money,
			int numberCount) {
		mMap = new HashMap<String, Object>();
		mMap.put("result", result);
		mMap.put("InvestNum", InvestNum);
		mMap.put("Money", Money);
		mMap.put("numberCount", numberCount);
		mList.add(mMap);
		InitListview();
	}

	/**
	 * Computes the total as multiple × issues × sum of the line amounts. For example, lines with
	 * Money "2" and "14", a multiple of 3 and 2 issues give 3 × 2 × 16 = 96. The bet count shows 0
	 * when either input is 0 or empty.
	 */
	public void InitTotalMoney() {
		try {
			int multiple = 0;// 倍数
			int Follow = 0;// 追号
			if (!Edt_multiple.getText().toString().equals("")) {
				multiple = Integer.parseInt(""+Edt_multiple.getText()); // 倍数
			}
			if (!Edt_Follow.getText().toString().equals("")) {
				Follow = Integer.parseInt("" + Edt_Follow.getText());// 期数
			}
            // Joint purchase is disabled for multi-issue bets and enabled again when the issue
            // count is 1 or less.
            if(Follow > 1){
            	Txt_hemai.setBackgroundResource(R.drawable.lottery_btn_forbidconfirm);
            	Txt_hemai.setEnabled(false);
            }else{
            	Txt_hemai.setBackgroundResource(R.drawable.lottery_btn_confirm);
            	Txt_hemai.setEnabled(true);
            }
			int Summoney = 0;
			int InvestNumCount = 0;
			for (int j = 0; j < mList.size(); j++) {

				Map<String, Object> map = mList.get(j);
				InvestNumCount += Integer.parseInt("" + map.get("InvestNum")); // 投注数
				Summoney += Integer.parseInt("" + map.get("Money")); // 单期金额
			}

			if (multiple == 0 || Follow == 0) {
				Txt_InvestNumCount.setText("0");
			} else {
				Txt_InvestNumCount.setText("" + InvestNumCount);
			}
			Txt_SumMoney.setText(""+(multiple * Follow * Summoney));
			// The default is applied only after the parsing above has succeeded, because an
			// exception jumps straight to the catch.
			if(!followDefaultSet){
				chk_follow.setChecked(true);
				followDefaultSet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Groups the lines by numberCount, using play 1301 for exactly 7 and 1302 for more than 7.
	 * Each non-empty group becomes playId$lines$bets$multiple$money×multiple$0$1$1, with groups
	 * joined by "@". For one line R with numberCount 7, InvestNum 1 and Money 2, at a multiple of
	 * 3, the result is "1301$R&$1$3$6$0$1$1".
	 */
	public String GetResultString() {
		sb = new StringBuilder();
		int[] playId = { 1301, 1302 };
		String[] Number = { "", "" };
		Integer[] InvestNum = { 0, 0 };
		Integer[] Money = { 0, 0 };
		// This local id shadows the issue-ID field. A line with a numberCount below 7 matches
		// neither branch and goes to the group of the line before it.
		int id = 0;
		for (int i = 0; i < mList.size(); i++) {

			Map<String, Object> map = mList.get(i);
			if (Integer.parseInt(map.get("numberCount").toString()) == 7) {
				id = 0;
			} else if (Integer.parseInt(map.get("numberCount").toString()) > 7) {
				id = 1;
			}

			Number[id] += map.get("result").toString().trim();
			Number[id] += "&";
			InvestNum[id] += Integer
					.parseInt(map.get("InvestNum").toString());
			Money[id] += Integer.parseInt(map.get("Money").toString());
		}
		for (int i = 0; i < playId.length; i++) {
			// A group that received no line is still the empty string, so this test leaves it out
			// of the output.
			if (Number[i].length() > 7) {
				sb.append(playId[i]).append("$").append(Number[i]).append("$")
						.append(InvestNum[i]).append("$")
						.append(Edt_multiple.getText()).append("$")
						.append(Money[i] * Integer.parseInt(Edt_multiple.getText().toString())).append("$")
						.append("0$1$1");
				sb.append("@");
			}
		}
		// Removes the final "@" left after the last group.
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}
	/**
	 * Produces one entry per line in the form result|playId|InvestNum&, keeping the trailing "&".
	 * It uses the same 7 / more-than-7 play grouping but no multiple or amount.
	 */
	public String GetHMResultString() {
		sb = new StringBuilder();
		int[] playId = { 1301, 1302 };
		int id = 0;
		for (int i = 0; i < mList.size(); i++) {

			Map<String, Object> map = mList.get(i);
			if (Integer.parseInt(map.get("numberCount").toString()) == 7) {
				id = 0;
			} else if (Integer.parseInt(map.get("numberCount").toString()) > 7) {
				id = 1;
			}
			sb.append(map.get("result").toString().trim());
			sb.append("|");
			sb.append(""+playId[id]);
			sb.append("|");
			sb.append(map.get("InvestNum").toString());
			sb.append("&");
			
		}
		
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qlc_listnumber_img_refresh: // 刷新
			// The refresh icon stays disabled and spinning until GetInfoIssueTask's onPostExecute
			// clears the animation, which prevents overlapping fetches.
			anim = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
			img_refresh.startAnimation(anim);
			img_refresh.setEnabled(false);
			Txt_issue.setText("----");
			Txt_Timer.setText("----");
			new GetInfoIssueTask().execute(13);
			break;
		case R.id.qlc_listnumber_txt_continue: // 继续选号
			// Passes the current issue back to the picking screen, and SelectFlag tells it whether
			// lines already exist here.
			Intent intent = new Intent(this, qlc_main.class);
			if (isueseinfo != null) {
				Bundle bundle = new Bundle();
				bundle.putString("ChasesCount", isueseinfo.ChasesCount);
				bundle.putString("EndTime", isueseinfo.EndTime);
				bundle.putInt("ID", isueseinfo.ID);
				bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
				bundle.putString("Name", isueseinfo.Name);
				bundle.putString("StartTime", isueseinfo.StartTime);
				bundle.putString("WinLotteryNumber",
						isueseinfo.WinLotteryNumber);
				bundle.putString("Hots", isueseinfo.Hots);
				bundle.putString("Miss", isueseinfo.Miss);
				if (mList.size() > 0) {
					bundle.putBoolean("SelectFlag", true);
				} else {
					bundle.putBoolean("SelectFlag", false);
				}
				intent.putExtras(bundle);
			}
			startActivity(intent);
			break;
		case R.id.qlc_listnumber_txt_random: // 随机选号
			String Number = "";
			Number += RandomNumber.GetRandomNumber(30, 7);
			// The random line is added as a single bet worth "2" with numberCount 7, so it falls
			// into play 1301.
			addmMap(Number, "1", "2", 7);
			break;
		case R.id.qlc_listnumber_txt_clear: // 清空
			mList.removeAll(mList);
			InitListview();
			InitTotalMoney();
			break;
		case R.id.qlc_listnumber_Txt_multipleLeft: // 倍数-
			// An empty field is set to "1" first so the parse succeeds. The value never drops
			// below 1 through this button.
			if (("" + Edt_multiple.getText()).equals("")) {
				Edt_multiple.setText("1");
			}
			int i = Integer.parseInt(""+Edt_multiple.getText());
			if (i > 1) {
				i--;
				Edt_multiple.setText("" + i);
				InitTotalMoney();
			}
			break;
		case R.id.qlc_listnumber_Txt_multipleRight: // 倍数+
			// An empty field becomes "0" and is then incremented, so the first press yields 1.
			// Pressing at 99 only shows the limit toast.
			if (("" + Edt_multiple.getText()).equals("")) {
				Edt_multiple.setText("0");
			}
			i = Integer.parseInt(""+Edt_multiple.getText());
			if (i < 99) {
				i++;
				Edt_multiple.setText("" + i);
				InitTotalMoney();
			}else{
				Toast.makeText(this, "最高不能高于99倍", 1000).show();
			}
			break;
		case R.id.qlc_listnumber_Txt_FollowLeft:// 追号-
			if (("" + Edt_Follow.getText()).equals("")) {
				Edt_Follow.setText("1");
			}
			i = Integer.parseInt(""+Edt_Follow.getText());
			if (i > 1) {
				i--;
				Edt_Follow.setText("" + i);
				InitTotalMoney();
			}
			break;
		case R.id.qlc_listnumber_Txt_FollowRight:// 追号+
			// As with the multiple, an empty field starts at 0. Increments stop at ChasesCount,
			// the issue's own limit.
			if (("" + Edt_Follow.getText()).equals("")) {
				Edt_Follow.setText("0");
			}
			i = Integer.parseInt(""+Edt_Follow.getText());
			if (i < ChasesCount) {
				i++;
				Edt_Follow.setText("" + i);
				InitTotalMoney();
			}else{
				Toast.makeText(this, "最多追号" + ChasesCount + "期", 1000).show();
			}
			break;
		case R.id.qlc_listnumber_txt_treaty: // 查看购彩协议
			Intent intent_treaty = new Intent(this, Lottery_Treaty.class);
			startActivity(intent_treaty);
			break;
		case R.id.qlc_listnumber_Txt_hemai: // 合买
			// The checks run in order and the first failing one decides the message. The amount
			// limit applies per issue, so a total of 96 over 2 issues is checked as 48 against
			// 20000.
			if (id <= 0) {
				Toast.makeText(this, "期号获取失败", 1000).show();
			} else if (Edt_multiple.getText().toString().equals("")) {
				Toast.makeText(this, "请填写倍数", 1000).show();
			} else if (Integer.parseInt(Edt_multiple.getText().toString()) < 1) {
				Toast.makeText(this, "倍数不能少于1倍", 1000).show();
			} else if (!AutoUpdate.isNetworkAvailable(this)) {
				AutoUpdate.showNetWorkDialog(this);
			} else if (Edt_Follow.getText().toString().equals("")) {
				Toast.makeText(this, "请填写追号期数", 1000).show();
			} else if (Integer.parseInt(Edt_Follow.getText().toString()) < 1) {
				Toast.makeText(this, "追号不能少于1期", 1000).show();
			}
			else if(Integer.parseInt(Txt_SumMoney.getText().toString())/Integer.parseInt(Edt_Follow.getText().toString())>20000)
        	 		{
        	 			new CustomDialog().errorDialog("投注金额不能超过20000元", this);
        	 			break;
        	 		}
			else if(id <= 0){
				Toast.makeText(this, "期号获取失败", 1000).show();
			}
			
			else if (mList.size() <= 0) {
				Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
			} else {
				Intent intent_hemai = new Intent(this, hm_fqhm.class);
				// Static weak references tell hm_fqhm which screen to return to and which activity
				// started it.
				hm_fqhm.BackActivity = new WeakReference<>(qlc_main.class);
				hm_fqhm.activity = new WeakReference<>(qlc_listNumber.this);
				Bundle bundle = new Bundle();
				bundle.putString("IsuseName", Txt_issue.getText().toString());
				bundle.putLong("IsuseID", id);
				bundle.putInt("LotteryID", 13);
				bundle.putString("zhushu", Txt_InvestNumCount.getText()
						.toString());
				// The per-issue amount is the displayed total divided by the issue count.
				bundle.putString(
						"money",""+(Integer.parseInt(Txt_SumMoney.getText().toString())
								/Integer.parseInt(Edt_Follow.getText().toString())));
				bundle.putString("multiple", Edt_multiple.getText().toString());
				this.GetResultString();
				bundle.putString("LotteryNumber", GetHMResultString());
				intent_hemai.putExtras(bundle);
				startActivity(intent_hemai);
			}
			break;
		case R.id.qlc_listnumber_Txt_Confirm: // 确认
			// Validation order is inputs, then network, then issue time, then the amount limit,
			// then login. Each failure shows its message and stops there.
			if (mList.size() >= 1) { // 大于一注时操作
				if (Edt_multiple.getText().toString().equals("")) {
					Toast.makeText(this, "请填写倍数", 1000).show();
				} else if (Integer.parseInt(Edt_multiple.getText().toString()) < 1) {
					Toast.makeText(this, "倍数不能少于1倍", 1000).show();
				} else if (Edt_Follow.getText().toString().equals("")) {
					Toast.makeText(this, "请填写追号期数", 1000).show();
				} else if (Integer.parseInt(Edt_Follow.getText().toString()) < 1) {
					Toast.makeText(this, "追号不能少于1期", 1000).show();
				} else if (!AutoUpdate.isNetworkAvailable(this)) {
					AutoUpdate.showNetWorkDialog(this);
				}
				else {
					// Multi-issue bets pass a 60 × 1000 ms margin to the time check, matching the
					// message that chase bets close one minute early. Single-issue bets use the
					// plain end-time check.
					if(Integer.parseInt(Edt_Follow.getText().toString()) > 1){
						if(checkLottery.CheckLotterTime(isueseinfo.EndTime, 60*1000)){
			      	 		 	new CustomDialog().WarnDialog("投注失败,追号投注提前1分钟截止。",this);
			      	 		 	break;
			      	 	 }
					}
					else if (checkLottery.CheckLotterTime(isueseinfo.EndTime)) {
						new CustomDialog().WarnDialog("当前期已过截止时间,请获取下期。", this);
						break;
					}
					// Here the limit applies to the whole displayed total, which includes every
					// issue, unlike the per-issue check on the joint-purchase path.
					if(Integer.parseInt(Txt_SumMoney.getText().toString())>20000)
        	 		{
        	 			new CustomDialog().errorDialog("投注金额不能超过20000元", this);
        	 			break;
        	 		}
					else if(id <= 0){
						Toast.makeText(this, "期号获取失败", 1000).show();
					}
					
					
					else if (mList.size() <= 0) {
						Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
					} else {
					// A user ID above 0 counts as logged in. Otherwise the login screen opens and
					// nothing is submitted.
					if (T_Users.get_id() > 0) {
						// sb must be filled before myTask starts, because doInBackground reads it
						// to build LotteryNumber.
						this.GetResultString();
						// The progress dialog is stored in a field so myTask's onPostExecute can
						// cancel it.
						dialog = new ProgressDialog(this);
						dialog.setMessage("正在提交，请稍后......");
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						new myTask().execute("");
					} else {
						Intent intent1 = new Intent(this, login.class);
						startActivity(intent1);
					}
					}
				}
			} else {
				Toast.makeText(this, "请选择投注号码", 1000).show();
			}
			break;
		}
	}

	/**
	 * 退出提示
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With lines in the list, Back first asks for confirmation. Both confirmed paths finish
		// this screen and open mainActivity, and other keys fall through to the default handling.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mList.size() > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								mList.removeAll(mList);
								Intent intent = new Intent(qlc_listNumber.this, mainActivity.class);
								finish();
								startActivity(intent);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
				Intent intent = new Intent(qlc_listNumber.this,
						mainActivity.class);
				finish();
				startActivity(intent);
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	/**
	 * Keeps the multiple between 1 and 99. The setText calls re-enter this watcher, but the nested
	 * pass sees an in-range value, so the loop stops after one round.
	 */
	class textWatch implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			// Runs after onTextChanged, so the totals use the clamped value.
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
				if (!Edt_multiple.getText().toString().equals("") && Integer.parseInt(""+Edt_multiple.getText()) > 99) {
		    		Edt_multiple.setText("99");
					Toast.makeText(qlc_listNumber.this,  "最高为99倍", 1000).show();
				}else if(("" + Edt_multiple.getText()).equals("") || Integer.parseInt(""+Edt_multiple.getText()) <= 0){
					Edt_multiple.setText("1");
				    Toast.makeText(qlc_listNumber.this,  "倍数不能少于1倍", 1000).show();
				}
			} catch (Exception e) {
			}
		}

	}
	/**
	 * Caps the issue count at ChasesCount and replaces an empty field with 1. A typed 0 is left as
	 * is, so InitTotalMoney shows 0 and both submit paths reject it.
	 */
	class textWatch1 implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			try {
		    	if (!Edt_Follow.getText().toString().equals("") && Integer.parseInt(""+Edt_Follow.getText()) > ChasesCount) {
		    		 Edt_Follow.setText(""+ChasesCount);
		    		 Toast.makeText(qlc_listNumber.this, "最多追号"+ChasesCount+"期", 1000).show();
		    	}
				else if(("" + Edt_Follow.getText()).equals("")) {
					 Edt_Follow.setText("1");
		    		 Toast.makeText(qlc_listNumber.this, "追号不能少于1期", 1000).show();
				}
			} catch (Exception e) { 
				e.printStackTrace();
				}
		}

	}
	/**
	 * Coming back to this screen rechecks the issue time, so an issue that ended meanwhile is
	 * fetched again.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (AutoUpdate.isNetworkAvailable(this)) {
			CheckLotteryTime();
		} else {
			AutoUpdate.showNetWorkDialog(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The login check is repeated on every resume, not only on creation.
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class), "七乐彩");
		MyApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come before GetData, because GetData and CheckLotteryTime read
		// getIntent(). The new line is appended to the lines already listed.
		this.setIntent(intent);
		GetData();
	}
	/**
	 * Fetches the current issue of the given lottery ID. The background thread replaces
	 * isueseinfo, and the UI thread then applies it to the labels, ChasesCount and id.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {
		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean b;
			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					// The service wraps the issue data under GetIsusesInfoResult, and Gson maps
					// that inner object onto IsusesInfo.
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isueseinfo = gson
							.fromJson(jboj.toString(), IsusesInfo.class);
					b = isueseinfo != null ? true : false;
				} else {
					b = false;
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"qlc_listnumber_GetInfoIssueTask:" + e.getMessage());
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Re-enables refresh on success and on failure alike, ending the spin started by the
			// refresh click.
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			if (result) {
				Txt_issue.setText(isueseinfo.Name);
				// Shows the end time without its first five characters, as CheckLotteryTime does.
				Txt_Timer.setText(isueseinfo.EndTime.substring(5));
				try {
					if (isueseinfo != null) {
						ChasesCount = Integer.parseInt(isueseinfo.ChasesCount);
						id = isueseinfo.ID;
					}
				} catch (Exception e) {
					new WrietSystemLog()
							.WriteLog(
									"britenex.Lottery",
									"qlc_listnumber_GetInfoIssueTask_onpostexecute:"
											+ e.getMessage());
				}
			} else {
				Toast.makeText(getApplicationContext(), "获取期号失败", 1000).show();
			}
		}
	}


	/**
	 * Submits the bet. An issue count of 1 calls InitiateScheme with the issue ID, while a count
	 * above 1 calls InitiateChaseTask with Count and StopWhenWinMoney. flag holds the service
	 * result, stays 0 when no result comes back, and becomes -1 on an exception.
	 */
	class myTask extends AsyncTask<String, Integer, Integer> {
		private Integer flag = 0;
		private Object object = null;

		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject objb = new JSONObject();
			try {
				// Reads the input from the background thread, so the value used is whatever the
				// field holds when the task runs.
				if (Integer.parseInt(Edt_Follow.getText().toString()) == 1) {
					param.put("ID", T_Users.get_id());
					param.put("IsuseID", Long.parseLong(id + ""));
					param.put("LotteryID", 13);
					param.put("Title", "");
					param.put("Description", "");
					param.put("LotteryNumber", sb.toString());
					param.put("OpenUsers", "");
					param.put("SecrecyLevel", 1);
					param.put("SchemeBonusScale", 0);
					param.put("ReturnDescription", "");
					objb = api.getPostObject("InitiateScheme", param);
					if (objb != null && objb.get("InitiateSchemeResult") != null) {
						flag = Integer.parseInt(objb.get("InitiateSchemeResult")
								.toString());
						// On success ReturnDescription carries the new balance, and on failure it
						// carries the error text shown to the user.
						object = objb.getString("ReturnDescription");
					}
				} else if (Integer.parseInt(Edt_Follow.getText().toString()) > 1) {
					if(chk_follow.isChecked()){
						param.put("StopWhenWinMoney", 1);
					}else{
						param.put("StopWhenWinMoney", 0);
					}
					param.put("ID", T_Users.get_id());
					param.put("Count", Integer.parseInt(Edt_Follow.getText()
							.toString()));
					param.put("LotteryID", 13);
					param.put("LotteryNumber", sb.toString());
					param.put("SchemeBonusScale", 0.04);
					param.put("ReturnDescription", "");
					objb = api.getPostObject("InitiateChaseTask", param);
					if (objb != null && objb.get("InitiateChaseTaskResult") != null) {
						flag = Integer.parseInt(objb.get("InitiateChaseTaskResult")
								.toString());
						object = objb.getString("ReturnDescription");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				flag = -1;
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"qlc_listnumber_mytask:" + e.getMessage());
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			// Only a result above 1 counts as success. A result of exactly 1 matches neither
			// branch, so only the progress dialog closes.
			if (result > 1) {
				// Parses the returned description as the new balance and then refreshes the login
				// state.
				T_Users.setBalance(Double.parseDouble(object.toString()));//修改用户金额
				CheckLogin.check(new WeakReference<>(
						qlc_listNumber.this), new WeakReference<>(
						login.class), "七乐彩");
				// The list is emptied only after a successful bet, so on failure the user keeps
				// the lines for a retry.
				mList.removeAll(mList);
				InitListview();
				new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ",
						qlc_listNumber.this, new CustomDialog.BtnClick() { // 投注时用的函数
							@Override
							public void Confirm() {
							}

							@Override
							public void Cancel() {
								// The dialog's Cancel callback leaves for the picking screen,
								// while Confirm keeps the user here with the now empty list.
								Intent intent = new Intent(
										qlc_listNumber.this, qlc_main.class);
								startActivity(intent);
								finish();
							}
						});
			} else if (result <= 0) {
				// Prefers the server's own message and falls back to a generic retry text when
				// there is none, for example after an exception.
				if (object != null) {
					new CustomDialog().errorDialog(object.toString(),
							qlc_listNumber.this);
				} else {
					new CustomDialog().errorDialog("投注失败，请稍后重试",
							qlc_listNumber.this);
				}
			}
		}
	}
}
