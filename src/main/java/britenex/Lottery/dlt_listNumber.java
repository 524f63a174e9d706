/*
 * Keeps the list of ticket rows chosen for this draw, works out stake totals, and submits them
 * either as a direct bet or a chase, or hands them to the hm_fqhm screen. Rows come in through
 * intent extras (GetData and addmMap) or the random button, and live in mList, which backs the
 * ListView. Every change to the rows, multiple or follow count runs InitTotalMoney to refresh the
 * totals. Issue data comes from the intent or from GetInfoIssueTask and is kept in isueseinfo and
 * id. For a submit, GetReturnString must run before myTask, because myTask posts whatever the
 * shared sb field holds.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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

public class dlt_listNumber extends Activity implements View.OnClickListener
{
	private ListView mlistview;
	/**
	 * Adapter keys in mFrom pair by index with the view ids in mTo, so the two arrays must stay
	 * the same length and order.
	 */
	private String[] mFrom = new String[]
	{ "red_ball", "blue_ball", "InvestNum", "Money" };
	private int[] mTo = new int[]
	{ R.id.dlt_listnumberitem_txt_red, R.id.dlt_listnumberitem_txt_blue, R.id.dlt_listnumberitem_txt_InvestNum, R.id.dlt_listnumberitem_txt_Money };
	/**
	 * Each map holds the display strings plus RedCount, BlueCount and DanCount. GetReturnString
	 * and GetHMResultString use those counts to pick a play code.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	private Map<String, Object> mMap = null;
	private TextView Txt_Continue, Txt_Random, Txt_Clear, Txt_InvestNumCount, Txt_SumMoney, Txt_Confirm, Txt_Timer, Txt_issue, Txt_multipleLeft, Txt_multipleRight,
			Txt_FollowLeft, Txt_FollowRight, Txt_treaty;
	private TextView txt_hemai;
	private EditText Edt_multiple, Edt_Follow;
	private ImageView img_refresh;
	private Animation anim = null;
	private CheckBox chk_follow;
	/**
	 * Upper bound for the follow count. It defaults to 50 until issue data supplies ChasesCount.
	 */
	private int ChasesCount = 50;
	/**
	 * Issue id, -1 until issue data is loaded. The submit paths refuse to run while it is 0 or
	 * below.
	 */
	private long id = -1;
	private IsusesInfo isueseinfo = null;
	private CheckTime checkLottery = new CheckTime();
	/**
	 * Shared by GetReturnString, GetHMResultString and myTask. The last builder written is the one
	 * myTask posts.
	 */
	private StringBuilder sb;
	private ProgressDialog dialog;
	/**
	 * Makes InitTotalMoney tick the stop-on-win checkbox only on its first successful pass, so a
	 * later unchecking by the user is not undone.
	 */
	private boolean followDefaultSet = false;

	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dlt_listnumber);
		MyApplication.getInstance().addActivity(this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		mlistview = (ListView) findViewById(R.id.dlt_list_listnumber);
		// Views must be bound before InitListview, since it calls InitTotalMoney, which reads the
		// edit fields and buttons.
		InitUI();
		InitListener();
		InitListview();
		CheckLogin.check(new WeakReference<Activity>(dlt_listNumber.this), new WeakReference<Class>(login.class), "大乐透");
		Menu.InitMenu(this, "Lottery"); // 声明底部菜单
		// Runs after the list is set up, because a row passed in the intent is appended through
		// addmMap, which rebuilds the adapter.
		GetData();
		AutoUpdate.isNetworkAvailable(dlt_listNumber.this);
	}
	
	public void InitUI()
	{
		img_refresh = (ImageView) findViewById(R.id.dlt_listnumber_img_refresh);
		Txt_Continue = (TextView) findViewById(R.id.dlt_listnumber_txt_continue);
		Txt_Random = (TextView) findViewById(R.id.dlt_listnumber_txt_random);
		Txt_Clear = (TextView) findViewById(R.id.dlt_listnumber_txt_clear);
		Txt_InvestNumCount = (TextView) findViewById(R.id.dlt_ListNumber_Txt_InvestNum);
		Txt_SumMoney = (TextView) findViewById(R.id.dlt_ListNumber_Txt_CountMoney);
		Txt_Confirm = (TextView) findViewById(R.id.dlt_listnumber_Txt_Confirm);
		Txt_Timer = (TextView) findViewById(R.id.dlt_listnumber_Txt_Timer);
		Txt_issue = (TextView) findViewById(R.id.dlt_ListNumber_txt_issue);
		Txt_multipleLeft = (TextView) findViewById(R.id.dlt_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) findViewById(R.id.dlt_listnumber_Txt_multipleRight);
		Txt_FollowLeft = (TextView) findViewById(R.id.dlt_listnumber_Txt_FollowLeft);
		Txt_FollowRight = (TextView) findViewById(R.id.dlt_listnumber_Txt_FollowRight);
		Edt_multiple = (EditText) findViewById(R.id.dlt_listnumber_Edt_multiple);
		Edt_Follow = (EditText) findViewById(R.id.dlt_listnumber_Edt_Follow);
		Txt_treaty = (TextView) findViewById(R.id.dlt_listnumber_txt_treaty);
		txt_hemai = (TextView) findViewById(R.id.dlt_listnumber_Txt_hemai);
		chk_follow = (CheckBox) findViewById(R.id.dlt_listnumber_chk_znFollow);
	}
	
	public void InitListener()
	{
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
		Edt_multiple.addTextChangedListener(new textWatch());
		Edt_Follow.addTextChangedListener(new textWatch1());
		txt_hemai.setOnClickListener(this);
		chk_follow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
			}
		});
	}
	
	/**
	 * Starts with a fresh isueseinfo, then fills it from the intent's extras. A "result" extra
	 * such as "A+B" is split on the literal plus sign into the red part "A" and the blue part "B".
	 * Each part gets its label and is appended as a new row. Calling this again from onNewIntent
	 * therefore adds another row rather than replacing the list.
	 */
	private void GetData()
	{
		isueseinfo = new IsusesInfo();
		Intent intent = getIntent();
		if (intent.getExtras() != null)
		{
			Bundle bundle = intent.getExtras();
			if (bundle.getString("result") != null)
			{
				String[] tmpArr = bundle.getString("result").split("\\+");
				addmMap("前区：" + tmpArr[0], "后区：" + tmpArr[1], bundle.getString("InvestNum"), bundle.getString("TotalMoney"), bundle.getInt("RedCount"),
						bundle.getInt("BlueCount"), bundle.getInt("DanCount"));
			}
			// Issue fields are copied only when a non-empty ChasesCount extra is present;
			// otherwise isueseinfo keeps its empty defaults.
			if (bundle.getString("ChasesCount") != null && bundle.getString("ChasesCount").length() > 0)
			{
				isueseinfo.ChasesCount = bundle.getString("ChasesCount");
				isueseinfo.EndTime = bundle.getString("EndTime");
				isueseinfo.ID = bundle.getInt("ID", -1);
				isueseinfo.LastIsuseName = bundle.getString("LastIsuseName");
				isueseinfo.Name = bundle.getString("Name");
				isueseinfo.StartTime = bundle.getString("StartTime");
				isueseinfo.WinLotteryNumber = bundle.getString("WinLotteryNumber");
			}
		}
		if (AutoUpdate.isNetworkAvailable(dlt_listNumber.this))
			CheckLotteryTime();
		InitTotalMoney();
	}
	
	/**
	 * Chooses between reusing the issue data carried in the intent and fetching it again. When
	 * CheckLotterTime returns true for the intent's EndTime, a dialog is shown (only if an EndTime
	 * exists) and GetInfoIssueTask reloads the issue for lottery 39. Otherwise the extras fill the
	 * labels, isueseinfo, ChasesCount and id.
	 */
	private void CheckLotteryTime()
	{
		Intent intent = getIntent();
		String endtime = intent.getStringExtra("EndTime");
		if (checkLottery.CheckLotterTime(endtime))
		{
			if (endtime != null)
			{
				new CustomDialog().issueEndDialog(dlt_listNumber.this, intent.getStringExtra("LastIsuseName"));
			}
			new GetInfoIssueTask().execute(39);
		} else
		{
			Txt_issue.setText(intent.getStringExtra("Name"));
			// Shows EndTime without its first five characters, the same trimming used in
			// GetInfoIssueTask.
			Txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
			isueseinfo.ChasesCount = intent.getStringExtra("ChasesCount");
			isueseinfo.EndTime = intent.getStringExtra("EndTime");
			isueseinfo.ID = intent.getIntExtra("ID", -1);
			isueseinfo.LastIsuseName = intent.getStringExtra("LastIsuseName");
			isueseinfo.Name = intent.getStringExtra("Name");
			isueseinfo.StartTime = intent.getStringExtra("StartTime");
			isueseinfo.WinLotteryNumber = intent.getStringExtra("WinLotteryNumber");
			
			try
			{
				if (isueseinfo != null)
				{
					// A non-numeric ChasesCount or ID is logged and leaves the earlier ChasesCount
					// and id in place.
					ChasesCount = Integer.parseInt(isueseinfo.ChasesCount);
				}
				id = Long.parseLong(isueseinfo.ID + "");
			} catch (Exception ex)
			{
				new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_listnumber_checkLottery:" + ex.getMessage());
			}
			
		}
		
	}
	
	/**
	 * Builds a new SimpleAdapter over mList each time it is called, then refreshes the totals, so
	 * any list change is shown by calling this again.
	 */
	public void InitListview()
	{
		SimpleAdapter mAdapter = new SimpleAdapter(this, mList, R.layout.dlt_listnumberitem, mFrom, mTo)
		{
			@Override
			public View getView(final int position, View convertView, ViewGroup parent)
			{
				View view = super.getView(position, convertView, parent);
				TextView txt_BtnDel = (TextView) view.findViewById(R.id.dlt_listnumberitem_txt_Del);
				txt_BtnDel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The position comes from the getView call that bound this row. Rebuilding
						// the adapter right after removal keeps the later rows' positions in step
						// with mList.
						mList.remove(position);
						InitListview();
						return;
					}
				});
				return view;
			}
			
		};
		mlistview.setAdapter(mAdapter);
		InitTotalMoney();
	}
	
	/**
	 * Appends one row; the three counts are stored as Integer objects for later classification.
	 * Money and InvestNum stay strings and are parsed wherever they are summed.
	 */
	public void addmMap(String red_ball, String blue_ball, String InvestNum, String Money, int RedCount, int BlueCount, int DanCount)
	{
		mMap = new HashMap<String, Object>();
		mMap.put("red_ball", red_ball);
		mMap.put("blue_ball", blue_ball);
		mMap.put("InvestNum", InvestNum);
		mMap.put("Money", Money);
		mMap.put("RedCount", RedCount);
		mMap.put("BlueCount", BlueCount);
		mMap.put("DanCount", DanCount);
		
		mList.add(mMap);
		InitListview();
	}
	
	/**
	 * Reads the multiple and follow values, using each field's hint when the text is empty. It
	 * then sums InvestNum and Money across all rows. Total money is multiple × follow × summed
	 * money; for rows with money 2 and 10, multiple 3 and follow 2, that gives 3 × 2 × 12 = 72.
	 * The hm_fqhm button is enabled only when follow is 1 or less. Any parse failure is caught and
	 * printed, leaving the previous totals on screen.
	 */
	public void InitTotalMoney()
	{
		try
		{
			int multiple = 0, Follow = 0;
			if (!Edt_multiple.getText().toString().equals(""))
			{
				multiple = Integer.parseInt(Edt_multiple.getText() + "");
			} else
			{
				multiple = Integer.parseInt(Edt_multiple.getHint() + "");
			}
			if (!Edt_Follow.getText().toString().equals(""))
			{
				Follow = Integer.parseInt(Edt_Follow.getText() + "");
			} else
			{
				Follow = Integer.parseInt(Edt_Follow.getHint() + "");
			}
			if (Follow > 1)
			{
				txt_hemai.setBackgroundResource(R.drawable.lottery_btn_forbidconfirm);
				txt_hemai.setEnabled(false);
			} else
			{
				txt_hemai.setBackgroundResource(R.drawable.lottery_btn_confirm);
				txt_hemai.setEnabled(true);
			}
			
			Map<String, Object> map;
			int Summoney = 0;
			int InvestNumCount = 0;
			for (int j = 0; j < mList.size(); j++)
			{
				map = mList.get(j);
				InvestNumCount += Integer.parseInt(map.get("InvestNum") + "");
				Summoney += Integer.parseInt(map.get("Money") + "");
			}
			// A zero multiple or follow shows a bet count of 0, while the money line works out to
			// 0 through the same product.
			if (multiple == 0 || Follow == 0)
			{
				Txt_InvestNumCount.setText("0");
			} else
			{
				Txt_InvestNumCount.setText(InvestNumCount + "");
			}
			Txt_SumMoney.setText((multiple * Follow * Summoney) + "");
			if (!followDefaultSet)
			{
				chk_follow.setChecked(true);
				followDefaultSet = true;
			}
		} catch (Exception spEx)
		{
			spEx.printStackTrace();
		}
		
	}
	
	/**
	 * Encodes every row as playCode$numbers$betCount$multiple$money×multiple$0$1$1 and joins the
	 * rows with "@", removing the final separator. For a 5+2 row with no DanCount, bet count 1,
	 * money 2 and multiple 3, this gives "3901$<red> + <blue>$1$3$6$0$1$1". The result also stays
	 * in sb for myTask.
	 */
	public String GetReturnString()
	{
		sb = new StringBuilder();
		int[] playId = new int[] { 3901, 3902, 3907 };
		String[] Number = new String[] { "", "", "" };
		Integer[] InvestNum = new Integer[] { 0, 0, 0 };
		Integer[] Money = new Integer[] { 0, 0, 0 };
		int id = 0;
		for (int i = 0; i < mList.size(); i++)
		{
			String lot_num = "", lot_InvestNum = "", lot_Money = "";
			Map<String, Object> map = mList.get(i);
			// Row classes: no DanCount with exactly 5 red and 2 blue gives index 0; no DanCount
			// with more red or blue gives index 1; any DanCount gives index 2. A row matching none
			// of these keeps the index from the previous row, starting at 0.
			if (Integer.parseInt(map.get("DanCount").toString()) == 0 && Integer.parseInt(map.get("RedCount").toString()) == 5
					&& Integer.parseInt(map.get("BlueCount").toString()) == 2)
			{
				id = 0;
			} else if (Integer.parseInt(map.get("DanCount").toString()) == 0
					&& (Integer.parseInt(map.get("RedCount").toString()) > 5 || Integer.parseInt(map.get("BlueCount").toString()) > 2))
			{
				id = 1;
			} else if (Integer.parseInt(map.get("DanCount").toString()) > 0)
			{
				id = 2;
			}
			// The labels added by GetData and the random button are stripped, so only the numbers
			// reach the posted string.
			Number[id] += map.get("red_ball").toString().replace("前区：", "").trim();
			Number[id] += " + ";
			Number[id] += map.get("blue_ball").toString().replace("后区：", "").trim();
			Number[id] += "&";
			
			InvestNum[id] = InvestNum[id] + Integer.parseInt(map.get("InvestNum").toString());
			Money[id] = Money[id] + Integer.parseInt(map.get("Money").toString());
			lot_num += map.get("red_ball").toString().replace("前区：", "").trim();
			lot_num += " + ";
			lot_num += map.get("blue_ball").toString().replace("后区：", "").trim();
			lot_InvestNum += Integer.parseInt(map.get("InvestNum").toString()) + "";
			lot_Money += Integer.parseInt(map.get("Money").toString()) + "";
			
			String _multiple = "";
			if ("".equals(Edt_multiple.getText().toString()))
			{
				_multiple = Edt_multiple.getHint().toString();
			} else
			{
				_multiple = Edt_multiple.getText().toString();
			}
			// Money per row is multiplied by the multiple here. Follow is not applied, because the
			// chase count is sent separately as Count in myTask.
			sb.append(playId[id] + "$" + lot_num + "$" + lot_InvestNum + "$" + _multiple + "$" + (Integer.parseInt(lot_Money) * (Integer.parseInt(_multiple)))
					+ "$0$1$1");
			sb.append("@");
		}
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}
	
	/**
	 * Encodes the rows for hm_fqhm as numbers|playCode|betCount, ending each row with "&",
	 * including the last. It classifies rows by the same rules as GetReturnString and overwrites
	 * sb.
	 */
	public String GetHMResultString()
	{
		sb = new StringBuilder();
		int[] playId = new int[] { 3901, 3902, 3907 };
		int id = 0;
		for (int i = 0; i < mList.size(); i++)
		{
			Map<String, Object> map = mList.get(i);
			if (Integer.parseInt(map.get("DanCount").toString()) == 0 && Integer.parseInt(map.get("RedCount").toString()) == 5
					&& Integer.parseInt(map.get("BlueCount").toString()) == 2)
			{
				id = 0;
			} else if (Integer.parseInt(map.get("DanCount").toString()) == 0
					&& (Integer.parseInt(map.get("RedCount").toString()) > 5 || Integer.parseInt(map.get("BlueCount").toString()) > 2))
			{
				id = 1;
			} else if (Integer.parseInt(map.get("DanCount").toString()) > 0)
			{
				id = 2;
			}
			sb.append(map.get("red_ball").toString().replace("前区：", "").trim());
			sb.append(" + ");
			sb.append(map.get("blue_ball").toString().replace("后区：", "").trim());
			sb.append("|");
			sb.append(playId[id] + "");
			sb.append("|");
			sb.append(map.get("InvestNum").toString());
			sb.append("&");
		}
		return sb.toString();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// Disables the button and blanks the labels while GetInfoIssueTask runs. Its
			// onPostExecute stops the animation and enables the button again.
			case R.id.dlt_listnumber_img_refresh:
			{
				anim = AnimationUtils.loadAnimation(dlt_listNumber.this, R.anim.refresh_rotate);
				img_refresh.startAnimation(anim);
				img_refresh.setEnabled(false);
				Txt_issue.setText("----");
				Txt_Timer.setText("----");
				new GetInfoIssueTask().execute(39);
				break;
			}
			case R.id.dlt_listnumber_txt_continue:
			{
				// Returns to dlt_main with the current issue data. SelectFlag tells it whether
				// rows are already chosen.
				Intent intent = new Intent(dlt_listNumber.this, dlt_main.class);
				if (isueseinfo != null)
				{
					Bundle bundle = new Bundle();
					bundle.putString("ChasesCount", isueseinfo.ChasesCount);
					bundle.putString("EndTime", isueseinfo.EndTime);
					bundle.putInt("ID", isueseinfo.ID);
					bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
					bundle.putString("Name", isueseinfo.Name);
					bundle.putString("StartTime", isueseinfo.StartTime);
					bundle.putString("WinLotteryNumber", isueseinfo.WinLotteryNumber);
					if (mList.size() > 0)
					{
						bundle.putBoolean("SelectFlag", true);
					} else
					{
						bundle.putBoolean("SelectFlag", false);
					}
					intent.putExtras(bundle);
				}
				startActivity(intent);
				break;
			}
			case R.id.dlt_listnumber_txt_random:
			{
				String RedNumber = "前区：";
				String BlueNumber = "后区：";
				// Random rows are always recorded as 5 red and 2 blue with no DanCount, bet count
				// "1" and money "2", so they fall into play index 0.
				RedNumber += RandomNumber.GetRandomNumber(35, 5);
				BlueNumber += RandomNumber.GetRandomNumber(12, 2);
				addmMap(RedNumber, BlueNumber, "1", "2", 5, 2, 0);
				break;
			}
			case R.id.dlt_listnumber_txt_clear:
			{
				// Removing the list from itself empties it. The adapter is then rebuilt and the
				// totals redrawn.
				mList.removeAll(mList);
				InitListview();
				InitTotalMoney();
				break;
			}
			case R.id.dlt_listnumber_Txt_multipleLeft:
			{
				// An empty field is first set to "1", which also makes the text watcher run. The
				// decrement then stops at 1.
				if ("".equals(Edt_multiple.getText() + ""))
				{
					Edt_multiple.setText("1");
				}
				int i = Integer.parseInt(Edt_multiple.getText() + "");
				if (i > 1)
				{
					--i;
					Edt_multiple.setText(i + "");
					InitTotalMoney();
				}
				break;
			}
			case R.id.dlt_listnumber_Txt_multipleRight:
			{
				if ("".equals(Edt_multiple.getText() + ""))
				{
					Edt_multiple.setText("1");
				}
				int i = Integer.parseInt(Edt_multiple.getText() + "");
				// Increments stop at 99, matching the clamp in textWatch.
				if (i < 99)
				{
					++i;
					Edt_multiple.setText(i + "");
					InitTotalMoney();
				} else
				{
					Toast.makeText(dlt_listNumber.this, "最高不能高于99倍", 1000).show();
				}
				break;
			}
			case R.id.dlt_listnumber_Txt_FollowLeft:
			{
				if ("".equals(Edt_Follow.getText() + ""))
				{
					Edt_Follow.setText("1");
				}
				int i = Integer.parseInt(Edt_Follow.getText() + "");
				if (i > 1)
				{
					--i;
					Edt_Follow.setText(i + "");
					InitTotalMoney();
				}
				break;
			}
			case R.id.dlt_listnumber_Txt_FollowRight:
			{
				if ("".equals(Edt_Follow.getText() + ""))
				{
					Edt_Follow.setText("1");
				}
				int i = Integer.parseInt(Edt_Follow.getText() + "");
				// Increments stop at ChasesCount, the same bound textWatch1 enforces on typed
				// input.
				if (i < ChasesCount)
				{
					++i;
					Edt_Follow.setText(i + "");
					InitTotalMoney();
				} else
				{
					Toast.makeText(dlt_listNumber.this, "最多追号" + ChasesCount + "期", 1000).show();
				}
				break;
			}
			case R.id.dlt_listnumber_txt_treaty:
			{
				Intent intent_treaty = new Intent(dlt_listNumber.this, Lottery_Treaty.class);
				startActivity(intent_treaty);
				break;
			}
			case R.id.dlt_listnumber_Txt_hemai:
			{
				// Requires a loaded issue and a network connection before leaving for hm_fqhm.
				if (id <= 0)
				{
					Toast.makeText(dlt_listNumber.this, "期号获取失败", 1000).show();
					return;
				}
				boolean isNetConnected = AutoUpdate.isNetworkAvailable(dlt_listNumber.this);
				if (!isNetConnected)
				{
					AutoUpdate.showNetWorkDialog(dlt_listNumber.this);
					return;
				}
				String _Follow = "";
				if ("".equals(Edt_Follow.getText().toString()))
				{
					_Follow = Edt_Follow.getHint().toString();
				} else
				{
					_Follow = Edt_Follow.getText().toString();
				}
				
				// The total is divided by the follow count to get one draw's stake; this button is
				// only enabled when follow is at most 1. A stake over 20000 is rejected before
				// anything is sent.
				int count = Integer.parseInt(Txt_SumMoney.getText().toString()) / Integer.parseInt(_Follow);
				if (count > 20000)
				{
					new CustomDialog().errorDialog("投注金额不能超过20000元", dlt_listNumber.this);
					return;
				}
				
				if (id <= 0)
				{
					Toast.makeText(dlt_listNumber.this, "期号获取失败", 0).show();
					return;
				}
				if (mList.size() <= 0)
				{
					Toast.makeText(getApplicationContext(), "请选择注数", 0).show();
					return;
				}
				// hm_fqhm gets these static references before it starts, so it can return to
				// dlt_main and reach this activity.
				hm_fqhm.BackActivity = new WeakReference<Class<?>>(dlt_main.class);
				hm_fqhm.activity = new WeakReference<Activity>(dlt_listNumber.this);
				Intent intent_hemai = new Intent(dlt_listNumber.this, hm_fqhm.class);
				Bundle bundle = new Bundle();
				bundle.putLong("IsuseID", id);
				bundle.putString("IsuseName", Txt_issue.getText().toString());
				bundle.putInt("LotteryID", 39);
				bundle.putString("zhushu", Txt_InvestNumCount.getText().toString());
				int money = Integer.parseInt(Txt_SumMoney.getText().toString()) / Integer.parseInt(_Follow);
				bundle.putString("money", money + "");
				// Passes the raw text of the multiple field. Unlike the totals, this does not fall
				// back to the hint when the field is empty.
				bundle.putString("multiple", Edt_multiple.getText().toString());
				bundle.putString("LotteryNumber", GetHMResultString());
				intent_hemai.putExtras(bundle);
				startActivity(intent_hemai);
				
				break;
			}
			// Checks run in order: rows present, network, issue past its end time (only when
			// EndTime and SystemEndAheadMinute are set), total money at most 20000, issue id
			// loaded. Only then is the payload built. Users without an id above 0 are sent to
			// login instead of submitting.
			case R.id.dlt_listnumber_Txt_Confirm:
			{
				if (mList.size() >= 1)
				{
					boolean isNetConnected = AutoUpdate.isNetworkAvailable(dlt_listNumber.this);
					if (!isNetConnected)
					{
						AutoUpdate.showNetWorkDialog(dlt_listNumber.this);
						return;
					}
					if (isueseinfo.EndTime != null && isueseinfo.SystemEndAheadMinute != 0
							&& checkLottery.CheckLotterTime(isueseinfo.EndTime, isueseinfo.SystemEndAheadMinute))
					{
						new CustomDialog().WarnDialog("当前期已过截止时间,请获取下期。", dlt_listNumber.this);
						return;
					}
					if (Integer.parseInt(Txt_SumMoney.getText().toString()) > 20000)
					{
						new CustomDialog().errorDialog("投注金额不能超过20000元", dlt_listNumber.this);
						return;
					}
					
					if (id <= 0)
					{
						Toast.makeText(dlt_listNumber.this, "正在获取期号,请稍等..", 1000).show();
						return;
					}
					
					if (mList.size() <= 0)
					{
						Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
						return;
					}
					// Must precede myTask, which posts sb as built here.
					GetReturnString();
					if (T_Users.get_id() > 0)
					{
						dialog = new ProgressDialog(dlt_listNumber.this);
						dialog.setMessage("正在提交，请稍后......");
						dialog.setCanceledOnTouchOutside(false);
						dialog.show();
						new myTask().execute("");
					} else
					{
						Intent intent1 = new Intent(dlt_listNumber.this, login.class);
						startActivity(intent1);
					}
				} else
				{
					Toast.makeText(dlt_listNumber.this, "请选择投注号码", 1000).show();
				}
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Posts the encoded rows in the background. The request is sent as InitiateScheme when follow
	 * is 1, or as InitiateChaseTask when follow is above 1. The server's numeric result becomes
	 * flag, and ReturnDescription goes into object. Any exception sets flag to -1.
	 */
	class myTask extends AsyncTask<String, Integer, Integer>
	{
		private String object = null;
		private Integer flag = 0;
		
		@Override
		protected Integer doInBackground(String... params)
		{
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject objb = new JSONObject();
			try
			{
				String _Follow;
				if ("".equals(Edt_Follow.getText().toString()))
				{
					_Follow = Edt_Follow.getHint().toString();
				} else
				{
					_Follow = Edt_Follow.getText().toString();
				}
				if (Integer.parseInt(_Follow) == 1)
				{
					param.put("ID", T_Users.get_id());
					param.put("IsuseID", id);
					param.put("LotteryID", 39);
					param.put("Title", "");
					param.put("Description", "");
					param.put("LotteryNumber", sb.toString());
					param.put("OpenUsers", "");
					param.put("SecrecyLevel", 1);
					param.put("SchemeBonusScale", 0);
					param.put("ReturnDescription", "");
					
					objb = api.getPostObject("InitiateScheme", param);
					if (objb != null && objb.get("InitiateSchemeResult") != null)
					{
						flag = Integer.parseInt(objb.get("InitiateSchemeResult").toString());
						object = objb.getString("ReturnDescription");
					}
				} else if (Integer.parseInt(_Follow) > 1)
				{
					param.put("ID", T_Users.get_id());
					// The stop-on-win checkbox is sent as 1 or 0 and only matters for chase
					// submissions.
					if (chk_follow.isChecked())// 是否追中即停
					{
						param.put("StopWhenWinMoney", 1);
					} else
					{
						param.put("StopWhenWinMoney", 0);
					}
					param.put("Count", Integer.parseInt(_Follow));
					param.put("LotteryID", 39);
					param.put("LotteryNumber", sb.toString());
					param.put("SchemeBonusScale", 0.04);
					param.put("ReturnDescription", "");
					objb = api.getPostObject("InitiateChaseTask", param);
					if (objb != null && objb.get("InitiateChaseTaskResult") != null)
					{
						flag = Integer.parseInt(objb.get("InitiateChaseTaskResult").toString());
						object = objb.getString("ReturnDescription");
					}
				}
			} catch (Exception e)
			{
				e.printStackTrace();
				flag = -1;
				new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_listnumber_mytask:" + e.getMessage());
			}
			return flag;
		}
		
		/**
		 * A result above 1 counts as success: ReturnDescription is parsed as the new balance, the
		 * login check reruns, and the rows are cleared. A result of 0 or less shows
		 * ReturnDescription or a default error. A result of exactly 1 matches neither branch, so
		 * only the progress dialog closes.
		 */
		@Override
		protected void onPostExecute(Integer result)
		{
			dialog.cancel();
			if (result > 1)
			{
				T_Users.setBalance(Double.parseDouble(object.toString()));
				CheckLogin.check(new WeakReference<Activity>(dlt_listNumber.this), new WeakReference<Class>(login.class), "大乐透");
				mList.removeAll(mList);
				InitListview();
				new CustomDialog().LotteryDialog2("投注成功！", "确  定", dlt_listNumber.this, new CustomDialog.BtnClick()
				{
					@Override
					public void Confirm()
					{
						
					}
					
					@Override
					public void Cancel()
					{
						// Only the dialog's Cancel callback leaves for dlt_main and closes this
						// screen; Confirm leaves the user here with an empty list.
						Intent intent = new Intent(dlt_listNumber.this, dlt_main.class);
						startActivity(intent);
						finish();
					}
				});
			} else if (result <= 0)
			{
				if (object != null)
				{
					new CustomDialog().errorDialog(object.toString(), dlt_listNumber.this);
				} else
				{
					new CustomDialog().errorDialog("投注失败，请稍后重试", dlt_listNumber.this);
				}
			}
		}
	}
	
	/**
	 * Guards the multiple field. onTextChanged replaces values above 99 with "99" and a zero with
	 * "1". Replacing the text fires the watcher again, and afterTextChanged recalculates the
	 * totals and moves the cursor to the end. Non-numeric text is ignored.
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
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{
				if (!Edt_multiple.getText().toString().equals(""))
				{
					if (Integer.parseInt(Edt_multiple.getText() + "") > 99)
					{
						Edt_multiple.setText("99");
						Toast.makeText(dlt_listNumber.this, "最高为99倍", 0).show();
						return;
					} else if (Integer.parseInt(Edt_multiple.getText() + "") == 0)
					{
						Edt_multiple.setText("1");
						Toast.makeText(dlt_listNumber.this, "倍数不能少于1倍", 0).show();
						return;
					}
				}
			} catch (Exception ex)
			{
				
			}
		}
	}
	
	/**
	 * Guards the follow field the same way: values above ChasesCount become ChasesCount, and the
	 * exact text "0" becomes "1". After every change the totals are recalculated, which also
	 * toggles the hm_fqhm button's enabled state.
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
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			try
			{
				if (!Edt_Follow.getText().toString().equals(""))
				{
					if (Integer.parseInt(Edt_Follow.getText() + "") > ChasesCount)
					{
						Edt_Follow.setText(ChasesCount + "");
						Toast.makeText(dlt_listNumber.this, "最多追号" + ChasesCount + "期", 1000).show();
						return;
					} else if (Edt_Follow.getText() + "" != "")
					{
						if (Edt_Follow.getText().toString().equals("0"))
						{
							Edt_Follow.setText("1");
							Toast.makeText(dlt_listNumber.this, "追号不能少于1期", 1000).show();
							return;
						}
					}
				}
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Back is always consumed. With rows present it first asks for confirmation, because leaving
	 * drops the rows; either way it finishes this screen and opens mainActivity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mList.size() > 0)
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
						mList.removeAll(mList);
						Intent intent = new Intent(dlt_listNumber.this, mainActivity.class);
						dlt_listNumber.this.finish();
						startActivity(intent);
					}
				});
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.create().show();
			} else
			{
				Intent intent = new Intent(dlt_listNumber.this, mainActivity.class);
				finish();
				startActivity(intent);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Posts the given lottery id to GetIsusesInfo. The GetIsusesInfoResult object is mapped
	 * through Gson straight into isueseinfo, and success means a non-null result. onPostExecute
	 * runs on the UI thread and restores the refresh button. On success it updates the labels,
	 * ChasesCount and id; failures are logged and shown as a toast.
	 */
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			Boolean b = false;
			try
			{
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject jboj;
				param.put("LotteryID", params[0]);
				jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null)
				{
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					isueseinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
					b = isueseinfo != null ? true : false;
				}
			} catch (Exception e)
			{
				new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_listnumber_GetInfoIssueTask:" + e.getMessage());
			}
			return b;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			if (result)
			{
				Txt_issue.setText(isueseinfo.Name);
				// As in CheckLotteryTime, the first five characters of EndTime are dropped for
				// display.
				Txt_Timer.setText(isueseinfo.EndTime.substring(5));
				try
				{
					if (isueseinfo != null)
					{
						ChasesCount = Integer.parseInt(isueseinfo.ChasesCount);
						id = isueseinfo.ID;
					}
				} catch (Exception ex)
				{
					new WrietSystemLog().WriteLog("britenex.Lottery", "dlt_listnumber_GetInfoIssueTask_OnpostExecute:" + ex.getMessage());
				}
			} else
			{
				Toast.makeText(getApplicationContext(), "获取期号失败", 1000).show();
			}
		}
	}
	
	/**
	 * Runs after onCreate as well, so on first start CheckLotteryTime runs both here and from
	 * GetData. Returning from another screen repeats the login and issue checks.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		CheckLogin.check(new WeakReference<Activity>(dlt_listNumber.this), new WeakReference<Class>(login.class), "大乐透");
		MyApplication.getInstance().addActivity(this);
		
		if (AutoUpdate.isNetworkAvailable(dlt_listNumber.this))
		{
			CheckLotteryTime();
		}
	}
	
	/**
	 * Replaces the stored intent first, so GetData and CheckLotteryTime read the new extras rather
	 * than the ones that started the activity.
	 */
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		GetData();
		
	}
	
}
