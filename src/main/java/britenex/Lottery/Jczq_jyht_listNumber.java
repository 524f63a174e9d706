/*
 * Shows and submits the bet slip for mixed football betting, where plain win/draw/lose picks and
 * handicap picks on the chosen matches are combined. initData copies each match whose outcome
 * flags sum above zero from jczq_main.dataList into mList. The list adapter, the per-match counts,
 * the odds extremes and the commit string all read that list. The pass types on offer come from
 * PlayWays.hh_ways, picked by match count and shortened by the number of banker matches. Each
 * change of pass type, multiple or match list reruns InitMoney, which refreshes the bet count,
 * cost and payout range through parlay_chuan. Confirm posts the scheme from a CommitTask, and the
 * syndicate button passes the same string to hm_fqhm.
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
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.Const;
import britenex.Model.T_Users;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Model.jczq_expandlistparentobj;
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
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 竞彩足球-更多玩法-混合投注玩法
 */
public class Jczq_jyht_listNumber extends Activity
{

	private LinearLayout layout_multiple;
	private ListView listview;
	/**
	 * WinFlag through Rq_LoseFlag are map keys under which each mList row stores its six outcome
	 * flags as ints.
	 */
	private static String WinFlag = "WinFlag";
	private static String TieFlag = "TieFlag";
	private static String LoseFlag = "LoseFlag";
	private static String Rq_WinFlag = "Rq_WinFlag";
	private static String Rq_TieFlag = "Rq_TieFlag";
	private static String Rq_LoseFlag = "Rq_LoseFlag";
	private EditText Edt_multiple;
	private TextView Txt_multipleLeft, Txt_multipleRight;
	private TextView txt_GamesNumber;
	private TextView txt_zhu;
	private TextView txt_money, txt_jxselect;
	private TextView txt_deadlineTime;
	private TextView txt_Confirm, txt_hemai, txt_expectBoundle;
	public ProgressDialog dialog;

	private String PlayName;
	private Button btnplay;
	/**
	 * Position in mList of the match with the earliest stop-sell time, as returned by
	 * CheckTime.GetMinTime; it is refreshed before each use.
	 */
	private int index = 0;
	/**
	 * Taken from the "playWay" extra and handed back to jczq_main whenever this screen returns
	 * there.
	 */
	private int PlayFlag = 0;
	/**
	 * Match count from the "GamesNumber" extra, lowered by one per deletion. It picks the row of
	 * PlayWays.hh_ways and stops deletion at 2.
	 */
	private int GameNumber = 0;
	/**
	 * WinSp through Rq_tieSp are map keys for each match's odds, stored as they come from the
	 * child object and parsed as doubles when used.
	 */
	private String WinSp = "WinSp";
	private String TieSp = "TieSp";
	private String LoseSp = "LoseSp";
	private String Rq_winSp = "Rq_winSp";
	private String Rq_loseSp = "Rq_loseSp";
	private String Rq_tieSp = "Rq_tieSp";
	/**
	 * Number of banker ("Dt" equal to "1") matches; it trims the front of the pass-type list in
	 * InitSpn.
	 */
	private int DTNuMber = 0;
	/**
	 * One map per match shown; the adapter also writes "SelectShow" and "SelectValue" back into
	 * these maps.
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	DecimalFormat df = new DecimalFormat("#.00");
	/**
	 * Per-match count of picked outcomes for non-banker matches; list_Games_Dt holds the same for
	 * banker matches, both rebuilt by InitListGame.
	 */
	private ArrayList<Integer> list_Games = new ArrayList<Integer>();
	private ArrayList<Integer> list_Games_Dt = new ArrayList<Integer>();
	/**
	 * Computes the bet count and the payout bounds from the per-match counts, odds lists and
	 * chosen pass types.
	 */
	private parlay_chuan chuan = new parlay_chuan();
	public Map<String, Object> mMap = null;
	/**
	 * Sent to hm_fqhm as "IsuseID" together with IsuseName.
	 */
	private int SechemID = 0;
	private String IsuseName = "";
	// ListItem
	jczq_listNumber_listOtherAdapter motherAdapter = null;
	// 不让球胜平负
	private List<String> spf_str = new ArrayList<String>();
	// 让球胜平负
	private List<String> rqspf_str = new ArrayList<String>();
	/**
	 * Pass types the user may choose from; checkedItems runs parallel to it by index.
	 */
	private String[] play_str;

	// 广播接收者
	private DataReceiver receiver = null;

	// 按钮选择选项值
	private boolean[] checkedItems;

	/**
	 * Chosen pass types; InitSpn and DilaogClick each leave at least one entry in it.
	 */
	private List<String> play_checked_list = new ArrayList<String>();

	/**
	 * Highest and lowest picked odds per match, split into banker (Dt_) and non-banker lists,
	 * refilled by GetMatchMaxValue and GetMatchMinValue.
	 */
	private List<Double> Dt_maxSp = new ArrayList<Double>();
	private List<Double> maxSp = new ArrayList<Double>();
	private List<Double> minSp = new ArrayList<Double>();
	private List<Double> Dt_minSp = new ArrayList<Double>();

	DialogInterface.OnMultiChoiceClickListener multiClick = new DialogInterface.OnMultiChoiceClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which, boolean isChecked)
		{

		}
	};

	/**
	 * InitUI must run before InitLister and initData, since both use the views it looks up.
	 */
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.jczq_listnumber_hhtz);
		Menu.InitMenu(this, "Lottery");
		MyApplication.getInstance().addActivity(this);
		InitUI();
		InitLister();
		initData();

	}

	private void initData()
	{

		Intent intent_data = this.getIntent();
		Bundle bundle = new Bundle();

		bundle = intent_data.getExtras();
		if (intent_data.getExtras() != null)
		{
			// Reads the int extra "playWay"; going through a string and back leaves the value
			// unchanged.
			PlayFlag = Integer.parseInt(bundle.getInt("playWay") + "");
			// Fills mList before anything else reads it; the later list, pass-type and money steps
			// all depend on it.
			BindOtherResult();
			PlayName = bundle.getString("playName");
			CheckLogin.check(new WeakReference<>(this), new WeakReference<>(
					login.class), "足球"+PlayName);

			// "GamesNumber" arrives as a string, so a non-numeric value throws
			// NumberFormatException here.
			GameNumber = Integer.parseInt(bundle.getString("GamesNumber"));

			txt_GamesNumber.setText(GameNumber + "");
			SechemID = bundle.getInt("SechemID");
			IsuseName = bundle.getString("IsuseName");
		}
		// Order matters: InitListview fills list_Games and list_Games_Dt, which InitSpn and
		// InitMoney pass to parlay_chuan.
		InitListview(0);
		InitSpn();// 初始化生成串数目
		InitMoney(play_checked_list);
		index = CheckTime.GetMinTime(mList);
		// index comes from CheckTime.GetMinTime, as in the Confirm check. mList must be non-empty
		// here or get(index) throws.
		txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
	}

	/**
	 * Walks every child match of jczq_main.dataList and keeps those with at least one outcome flag
	 * set, copying names, times, odds and flags into a fresh map per match.
	 */
	private void BindOtherResult()
	{
		mList.clear();
		for (jczq_expandlistparentobj cur:jczq_main.dataList)
		{
			for (jczq_expandlistchildobj cur1:cur.getChildItems())
			{
				// 胜平负 和 让球胜平负
				int win = Integer.parseInt(cur1.getWinFlag());
				int tie = Integer.parseInt(cur1.getTieFlag());
				int lose = Integer.parseInt(cur1.getLoseFlag());
				int rq_win = Integer.parseInt(cur1.getRq_win());
				int rq_tie = Integer.parseInt(cur1.getRq_tie());
				int rq_lose = Integer.parseInt(cur1.getRq_lose());
				String dt = cur1.getDt();
				// The banker count is taken before the selection test below.
				if ("1".equals(dt))
				{
					DTNuMber++;
				}
				// A match is kept when any of its six flags is above zero, e.g. only the
				// handicap-draw flag 1 gives a sum of 1.
				int flag = win + tie + lose + rq_win + rq_tie + rq_lose;
				if (flag > 0)// 说明这场选择了赔率
				{
					// 加入此列表
					mMap = new HashMap<String, Object>();
					mMap.put("MatchID", cur1.getMatchID());
					// The team names get home/away suffixes for display only; the commit string
					// uses MatchNumber and MatchID instead.
					mMap.put("MainTeam", cur1.getMainTeam() + "（主）");

					mMap.put("MainLoseball", cur1.getMainLoseball());
					mMap.put("GuestTeam", cur1.getGuestTeam() + "（客）");
					mMap.put("StopSellTime", cur1.getStopSellTime());
					mMap.put("MatchNumber", cur1.getMatchNumber());
					mMap.put("SelectShow", cur1.getSelectShow());
					mMap.put(WinSp, cur1.getWin_sp());
					mMap.put(LoseSp, cur1.getLose_sp());
					mMap.put(TieSp, cur1.getTie_sp());
					mMap.put(Rq_winSp, cur1.getRq_win_sp());
					mMap.put(Rq_loseSp, cur1.getRq_lose_sp());
					mMap.put(Rq_tieSp, cur1.getRq_tie_sp());
					Log.i("rq_win_sp", cur1.getRq_win_sp() + "");
					mMap.put(WinFlag, win);
					mMap.put(TieFlag, tie);
					mMap.put(LoseFlag, lose);
					mMap.put(Rq_WinFlag, rq_win);
					mMap.put(Rq_TieFlag, rq_tie);
					mMap.put(Rq_LoseFlag, rq_lose);
					mMap.put("Dt", dt);
					// The handicap is stored under both "MainLoseball" and "mainLoseBall"; the
					// adapter reads "MainLoseball".
					mMap.put("mainLoseBall",cur1.getMainLoseball());

					mList.add(mMap);

				}
			}

		}
	}

	/**
	 * 下期截止时间
	 * 
	 * @param time
	 * @return
	 */
	private static String InitTime(String time)
	{
		// Keeps characters 5 to 15. A string of fewer than 16 characters gives "".
		return time.length() >= 16 ? time.substring(5, 16) : "";
	}

	private void InitUI()
	{
		layout_multiple = (LinearLayout) findViewById(R.id.jczq_listnumber_hhtz_layout_multiple);
		txt_jxselect = (TextView) findViewById(R.id.jczq_listnumber_hhtz_txt_jcselect);
		listview = (ListView) findViewById(R.id.jczq_listnumber_hhtz_list);

		btnplay = (Button) findViewById(R.id.jczq_listnumber_hhtz_spn_playway);

		txt_GamesNumber = (TextView) findViewById(R.id.jczq_listnumber_hhtz_txt_GameNumber);
		txt_zhu = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_InvestNum);
		txt_money = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_CountMoney);
		Txt_multipleLeft = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_multipleLeft);
		Txt_multipleRight = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_multipleRight);
		Edt_multiple = (EditText) findViewById(R.id.jczq_listnumber_hhtz_Edt_multiple);
		// With TYPE_NULL no keyboard opens, so the multiple changes only through the +/- buttons
		// and the wheel picker broadcast.
		Edt_multiple.setInputType(InputType.TYPE_NULL);
		txt_deadlineTime = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_Timer);

		txt_Confirm = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_Confirm);
		txt_hemai = (TextView) findViewById(R.id.jczq_listnumber_hhtz_Txt_hemai);
		txt_expectBoundle = (TextView) findViewById(R.id.jczq_listnumber_hhtz_txt_expectBoundle);

	}

	/**
	 * Every listener is a new onclick instance, which dispatches on the clicked view's id.
	 */
	private void InitLister()
	{
		layout_multiple.setOnClickListener(new onclick());
		txt_Confirm.setOnClickListener(new onclick());
		Txt_multipleLeft.setOnClickListener(new onclick());
		Txt_multipleRight.setOnClickListener(new onclick());
		txt_hemai.setOnClickListener(new onclick());
		txt_jxselect.setOnClickListener(new onclick());
		Edt_multiple.setOnClickListener(new onclick());
		btnplay.setOnClickListener(new onclick());
	}

	/**
	 * Flag 0 creates and attaches a new adapter; any other value only refreshes the current one.
	 * Both paths then recount the picks per match.
	 */
	public void InitListview(int flag)
	{
		if (flag == 0)
		{
			motherAdapter = new jczq_listNumber_listOtherAdapter();
			listview.setAdapter(motherAdapter);
		}
		motherAdapter.notifyDataSetChanged();
		InitListGame();
	}

	/**
	 * Refreshes the odds extremes and then the figures shown. The cost is bets × 2 × multiple, so
	 * 6 bets at multiple 3 shows 36. The range is parlay_chuan's minimum and maximum bound, each
	 * times the multiple times 2.0, formatted to two decimals. The multiple box must hold an
	 * integer or parseInt throws.
	 */
	private void InitMoney(List<String> index)
	{
		GetMatchMaxValue(mList);
		GetMatchMinValue(mList);
		int tmp = chuan.GetDTHhtzCombinationZhu(index, list_Games, list_Games_Dt);
		txt_zhu.setText(tmp + "");
		txt_money.setText(Integer.parseInt(txt_zhu.getText().toString().trim()) * 2
				* Integer.parseInt(Edt_multiple.getText().toString()) + "");
		txt_expectBoundle.setText("￥"
				+ df.format(chuan.GetDTExpectMinBound(Dt_minSp,minSp,play_checked_list)
						* Integer.parseInt(Edt_multiple.getText().toString()) * 2.0)
				+ "-"
				+ df.format(chuan.GetDTExpectTotalBound(Dt_maxSp,maxSp,play_checked_list)
						* Integer.parseInt(Edt_multiple.getText().toString()) * 2.0));
	}

	/**
	 * Counts the "1" flags of each match and files the count by banker status. For example, a
	 * non-banker match with win and handicap-lose picked adds 2 to list_Games.
	 */
	private void InitListGame()
	{
		list_Games.clear();
		list_Games_Dt.clear();
		int temp = 0;
		for (int i = 0; i < mList.size(); i++)
		{
			temp = 0;
			if (mList.get(i).get(WinFlag).toString().equals("1"))
			{
				temp = temp + 1;
			}
			if (mList.get(i).get(TieFlag).toString().equals("1"))
			{
				temp = temp + 1;
			}
			if (mList.get(i).get(LoseFlag).toString().equals("1"))
			{
				temp = temp + 1;
			}
			if (mList.get(i).get(Rq_WinFlag).toString().equals("1"))
			{
				temp = temp + 1;
			}
			if (mList.get(i).get(Rq_TieFlag).toString().equals("1"))
			{
				temp = temp + 1;
			}
			if (mList.get(i).get(Rq_LoseFlag).toString().equals("1"))
			{
				temp = temp + 1;
			}
			if ("1".equals(mList.get(i).get("Dt")))
			{
				list_Games_Dt.add(temp);
			}
			else
			{
				list_Games.add(temp);
			}
		}
	}

	/**
	 * Chooses the pass-type row by match count: hh_ways[GameNumber - 2] for up to 8 matches (2
	 * matches use row 0) and row 6 beyond that. With d banker matches, the first d - 1 entries are
	 * dropped. If row 2 held 3 entries and d were 2, play_str would be entries 1 and 2. With no
	 * bankers the row is used whole.
	 */
	private void InitSpn()
	{
		String[] DtStr = null;
		if (GameNumber > 8)
		{
			DtStr = PlayWays.hh_ways[6];
			if (DTNuMber - 1 >= 0)
			{
				play_str = new String[DtStr.length + 1 - DTNuMber];
				for (int i = DTNuMber - 1; i < DtStr.length; i++)
				{
					play_str[i + 1 - DTNuMber] = DtStr[i];
				}
			}
			else
			{
				play_str = PlayWays.hh_ways[6];
			}
		}
		else
		{
			DtStr = PlayWays.hh_ways[GameNumber - 2];
			if (DTNuMber - 1 >= 0)
			{
				play_str = new String[DtStr.length + 1 - DTNuMber];
				for (int i = DTNuMber - 1; i < DtStr.length; i++)
				{
					play_str[i + 1 - DTNuMber] = DtStr[i];
				}
			}
			else
			{
				play_str = PlayWays.hh_ways[GameNumber - 2];
			}
		}

		// The selection resets to the last pass type only, discarding any earlier choice.
		checkedItems = new boolean[play_str.length];
		checkedItems[play_str.length - 1] = true;
		play_checked_list.clear();
		play_checked_list.add(play_str[play_str.length - 1]);
		// Only one entry was just added, so the button shows that pass type's own name here.
		if (play_checked_list.size() > 1)
		{
			btnplay.setText("组合玩法");
		}
		else
		{
			btnplay.setText(play_checked_list.get(0).toString());
		}
		InitMoney(play_checked_list);
	}

	/**
	 * Rebuilds checkedItems from play_str and play_checked_list, so the dialog opens showing the
	 * last confirmed choice.
	 */
	private void InitSelectItem()
	{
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
	 * Recalculates the bet count, cost and payout range for the current pass types.
	 */
	public void InitTotalMoney()
	{
		InitMoney(play_checked_list);
	}

	// 提交方案

	class CommitTask extends AsyncTask<String, Integer, Integer>
	{
		/**
		 * Stays 0 when the response is missing, and a result of 0 shows no dialog at all. A
		 * response that lacks the result key or does not parse sets -1.
		 */
		private Integer flag = 0;
		/**
		 * Holds the server's "returnDescription" or the local failure text; on success it is
		 * parsed as the new balance.
		 */
		private Object object = null;

		@Override
		protected Integer doInBackground(String ... str)
		{
			// Posts the slip to "InitiateJcScheme" with the multiple, cost and bet count read from
			// the on-screen text. The lot is fixed at 72 and the play type at 7205, the same code
			// that starts the commit string.
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();// 请求参数列表
			try
			{
				param.put("userId", T_Users.get_id());
				param.put("lotId", 72);
				param.put("playTypeId", 7205);
				param.put("multiple", Edt_multiple.getText().toString());
				param.put("share", 1);
				param.put("buyShare", 1);
				param.put("assureShare", 0);
				param.put("buyMoney", txt_money.getText().toString());
				param.put("title", "");
				param.put("secrecyLevel", 1);
				param.put("lotNumber", GetOtherCommitString());
				param.put("sumMoney", txt_money.getText().toString());
				param.put("assureMoney", 0);
				param.put("sumNum", txt_zhu.getText().toString());
				param.put("schemeBonusScale", 0);
				JSONObject obj = api.getPostObject("InitiateJcScheme", param);
				if (obj != null)
				{
					if (obj.get("InitiateJcSchemeResult") != null)
					{
						// The server result decides the outcome: above zero is success, below zero
						// shows returnDescription as an error.
						flag = Integer.parseInt(obj.get("InitiateJcSchemeResult").toString());
						this.object = obj.getString("returnDescription");

					}
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
				flag = -1;
				object = "投注提交失败，请查询投注记录后再试";
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			Log.i("onPostExecute", result + "=");

			if (dialog != null)
			{
				dialog.cancel();
			}

			if (result > 0)// 投注成功
			{
				// On success returnDescription must be a number, as it becomes the stored balance;
				// otherwise parseDouble throws.
				T_Users.setBalance(Double.parseDouble(object.toString()));
				// 检查登录
				CheckLogin.check(new WeakReference<>(Jczq_jyht_listNumber.this),
						new WeakReference<>(login.class), "足球"+PlayName);
				// Clears the slip and zeroes the shown figures, so a second Confirm finds mList
				// empty and only shows the pick-more message.
				mList.removeAll(mList);
				motherAdapter.notifyDataSetChanged();
				txt_money.setText("0");
				txt_zhu.setText("0");
				txt_GamesNumber.setText("0");
				txt_expectBoundle.setText("￥0");
				new CustomDialog().LotteryDialog2("投注成功！", " 确  定",
						Jczq_jyht_listNumber.this, new CustomDialog.BtnClick()
						{
							@Override
							public void Confirm()
							{

							}
							@Override
							public void Cancel()
							{
								// The dialog's cancel action returns to jczq_main with Flag 1 and
								// the current PlayFlag, then closes this screen.
								Intent intent = new Intent(Jczq_jyht_listNumber.this,
										jczq_main.class);
								intent.putExtra("Flag", 1);
								intent.putExtra("PlayFlag", PlayFlag);
								startActivity(intent);
								finish();
							}
						});

			}
			else if (result < 0)
			{
				// Shows the server's returnDescription, or the local failure text set in the
				// catch.
				new CustomDialog().errorDialog(object.toString(), Jczq_jyht_listNumber.this);
			}

		}

	}
	
	/**
	 * 混合投注-串关提交字符串
	 * 
	 */
	private String GetOtherCommitString()
	{

		// Builds "7205;" plus banker matches joined by '|' and ended by '+', then the other
		// matches joined by '|', then ';' and the chosen pass types. Each match reads
		// "day-number,MatchID:picks", e.g. "2-002,124:7206=1^1.85". Each pass type is written as
		// its PlayWays code followed by the multiple, comma-separated. It reads "SelectValue",
		// which only the adapter's getView stores, so every row must have been drawn first.
		StringBuilder sb = new StringBuilder();

		sb.append("7205;");
		int count = 0;
		for (int m = 0; m < mList.size(); m++)
		{
			if ("1".equals(mList.get(m).get("Dt")))
			{
				sb.append(getHtMatchNumber(mList.get(m).get("MatchNumber").toString()));
				sb.append(",");
				sb.append(mList.get(m).get("MatchID"));
				sb.append(":");
				String sp = mList.get(m).get("SelectValue").toString();
				String match = getMatchString(mList.get(m).get("SelectShow").toString(), sp);

				sb.append(match);

				sb.append("|");
				count++;
			}
		}
		if (count > 0)
		{
			// Swaps the banker part's trailing '|' for the '+' that separates it from the other
			// matches.
			sb.replace(sb.length() - 1, sb.length(), "");
			sb.append("+");
		}

		for (int i = 0; i < mList.size(); i++)
		{

			if (!"1".equals(mList.get(i).get("Dt")))
			{
				sb.append(getHtMatchNumber(mList.get(i).get("MatchNumber").toString()));
				sb.append(",");
				sb.append(mList.get(i).get("MatchID"));
				sb.append(":");
				String sp = (String) mList.get(i).get("SelectValue");
				String match = getMatchString(mList.get(i).get("SelectShow").toString(), sp);
				sb.append(match);
				sb.append("|");
			}

		}
		// Drops the last character: the trailing '|' of the other matches, the '+' when every
		// match is a banker, or the ';' of "7205;" when mList is empty.
		sb.replace(sb.length() - 1, sb.length(), "");
		sb.append(";");
		for (int i = 0; i < play_checked_list.size(); i++)
		{
			String ways = "";
			if (i + 1 != play_checked_list.size())
			{
				ways = PlayWays.GetWaysCode(play_checked_list.get(i)) + Edt_multiple.getText().toString() + ",";
			}
			else
			{
				ways = PlayWays.GetWaysCode(play_checked_list.get(i)) + Edt_multiple.getText().toString();
			}
			sb.append(ways);
		}
		Log.i("sb", sb.toString());
		return sb.toString();
	}

	/**
	 * Turns a leading weekday prefix into its day number and a hyphen, e.g. "周三012" becomes
	 * "3-012". Any other prefix yields "".
	 */
	private String getHtMatchNumber(String str)
	{
		String str2 = "";
		if (str.startsWith("周一"))
		{
			str2 = str.replace("周一", "1-").trim();
		}
		else if (str.startsWith("周二"))
		{
			str2 = str.replace("周二", "2-").trim();
		}
		else if (str.startsWith("周三"))
		{
			str2 = str.replace("周三", "3-").trim();
		}
		else if (str.startsWith("周四"))
		{
			str2 = str.replace("周四", "4-").trim();
		}
		else if (str.startsWith("周五"))
		{
			str2 = str.replace("周五", "5-").trim();
		}
		else if (str.startsWith("周六"))
		{
			str2 = str.replace("周六", "6-").trim();
		}
		else if (str.startsWith("周日"))
		{
			str2 = str.replace("周日", "7-").trim();
		}
		return str2;
	}

	/**
	 * Pairs each shown pick with its odds by index; getView builds both strings in the same order,
	 * so they have equal length. Plain picks go under "7206=" and handicap picks under "7201=",
	 * each list ending in '&'. If "胜" matched Const.JCZQ_spf[0] and "让负" matched
	 * Const.JCZQ_rqspf[2], then "  胜,  让负" with "1.85,3.10" gives "7206=1^1.85&7201=3^3.10".
	 */
	private String getMatchString(String show, String sp)
	{
		spf_str.clear();
		rqspf_str.clear();
		String MatchStr = "";
		String spf = "";
		String rqspf = "";
		Log.i("show", show + "==" + sp);
		String[] Matchvalue = show.split(",");
		String[] MatchSp = sp.split(",");

		for (int i = 0; i < Matchvalue.length; i++)
		{
			GetPlayTypeString(Matchvalue[i], MatchSp[i]);
		}
		if (spf_str.size() > 0)
		{
			spf = "7206=";
			for (int i = 0; i < spf_str.size(); i++)
			{
				if (i + 1 != spf_str.size())
				{
					spf += spf_str.get(i) + ",";
				}
				else
				{
					spf += spf_str.get(i) + "&";
				}
			}
		}
		if (rqspf_str.size() > 0)
		{
			rqspf = "7201=";
			for (int i = 0; i < rqspf_str.size(); i++)
			{
				if (i + 1 != rqspf_str.size())
				{
					rqspf += rqspf_str.get(i) + ",";
				}
				else
				{
					rqspf += rqspf_str.get(i) + "&";
				}
			}
		}

		MatchStr = spf + rqspf;
		// Drops the last '&'; at least one pick must match a Const entry, or the empty string
		// makes substring throw.
		return MatchStr.substring(0, MatchStr.length() - 1);
	}

	/**
	 * Trims the shown label, so getView's padding such as "  平 " still matches. The prefix 1 to 3
	 * is the matching entry's index in Const.JCZQ_spf or Const.JCZQ_rqspf plus one, e.g. a match
	 * on JCZQ_rqspf[1] adds "2^" plus the odds to rqspf_str.
	 */
	private void GetPlayTypeString(String playValue, String sp)
	{
		String s = playValue.trim();
		if ((Const.JCZQ_spf[0]).equals(s))
		{
			spf_str.add("1^" + sp.trim());
		}
		else if ((Const.JCZQ_spf[1]).equals(s))
		{
			spf_str.add("2^" + sp.trim());
		}
		else if ((Const.JCZQ_spf[2]).equals(s))
		{
			spf_str.add("3^" + sp.trim());
		}
		else if ((Const.JCZQ_rqspf[0]).equals(s))
		{
			rqspf_str.add("1^" + sp.trim());
		}
		else if ((Const.JCZQ_rqspf[1]).equals(s))
		{
			rqspf_str.add("2^" + sp.trim());
		}
		else if ((Const.JCZQ_rqspf[2]).equals(s))
		{
			rqspf_str.add("3^" + sp.trim());
		}
	}

	/**
	 * 计算每场所选赔率中的最大值
	 */
	private void GetMatchMaxValue(List<Map<String, Object>> tmplist)
	{
		// For each match, collects the odds of every picked outcome and keeps the largest; e.g.
		// picks at 1.85 and 3.10 give 3.10. A match with no "1" flag contributes 0.
		Dt_maxSp.clear();
		maxSp.clear();
		double tmp1 = 0;
		List<Double> tmp_spf = new ArrayList<Double>();
		for (int i = 0; i < tmplist.size(); i++)
		{
			tmp1 = 0;
			tmp_spf.clear();
			if ("1".equals(tmplist.get(i).get(WinFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(WinSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(TieFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(TieSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(LoseFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(LoseSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(Rq_WinFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(Rq_winSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(Rq_LoseFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(Rq_loseSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(Rq_TieFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(Rq_tieSp).toString()));
			}
			if (tmp_spf.size() > 0)
			{
				for (int j = 0; j < tmp_spf.size(); j++)
				{
					if (j == 0)
					{
						tmp1 = tmp_spf.get(j);
					}
					if (Double.parseDouble(tmp_spf.get(j).toString()) > tmp1)
					{
						tmp1 = tmp_spf.get(j);
					}
				}
			}
			double num = tmp1;
			if ("1".equals(tmplist.get(i).get("Dt").toString()))
			{
				Dt_maxSp.add(num);
			}
			else
			{
				maxSp.add(num);
			}
		}
	}

	private void GetMatchMinValue(List<Map<String, Object>> tmplist)
	{
		// Same walk as GetMatchMaxValue but keeps the smallest picked odds, e.g. 1.85 for picks at
		// 1.85 and 3.10, or 0 when nothing is picked.
		Dt_minSp.clear();
		minSp.clear();
		double tmp1 = 0;
		List<Double> tmp_spf = new ArrayList<Double>();
		for (int i = 0; i < tmplist.size(); i++)
		{
			tmp1 = 0;
			tmp_spf.clear();
			if ("1".equals(tmplist.get(i).get(WinFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(WinSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(TieFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(TieSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(LoseFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(LoseSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(Rq_WinFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(Rq_winSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(Rq_LoseFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(Rq_loseSp).toString()));
			}
			if ("1".equals(tmplist.get(i).get(Rq_TieFlag).toString()))
			{
				tmp_spf.add(Double.parseDouble(tmplist.get(i).get(Rq_tieSp).toString()));
			}
			if (tmp_spf.size() > 0)
			{
				for (int j = 0; j < tmp_spf.size(); j++)
				{
					if (j == 0)
					{
						tmp1 = tmp_spf.get(j);
					}
					if (Double.parseDouble(tmp_spf.get(j).toString()) < tmp1)
					{
						tmp1 = tmp_spf.get(j);
					}
				}
			}
			double num = tmp1;
			if ("1".equals(tmplist.get(i).get("Dt").toString()))
			{
				Dt_minSp.add(num);
			}
			else
			{
				minSp.add(num);
			}
			// Sorting inside the loop leaves minSp in ascending order rather than match order;
			// Dt_minSp keeps match order.
			Collections.sort(minSp);
		}
	}

	// click
	class onclick implements View.OnClickListener
	{

		@Override
		public void onClick(View v)
		{

			switch (v.getId())
			{
			case R.id.jczq_listnumber_hhtz_spn_playway:
				// AlertDialog writes each tick straight into checkedItems, so it is reset from the
				// confirmed choice before the dialog opens.
				InitSelectItem();
				new AlertDialog.Builder(Jczq_jyht_listNumber.this).setTitle("过关玩法(可多选)")
						.setMultiChoiceItems(play_str, checkedItems, multiClick)
						.setPositiveButton("确定", new DilaogClick())
						.setNegativeButton("取消", new DilaogEnSureClick()).show();
				break;
			case R.id.jczq_listnumber_hhtz_txt_jcselect:
				// Returns to the match picker with Flag 0 and the current PlayFlag, closing this
				// screen.
				Intent intent = new Intent(Jczq_jyht_listNumber.this, jczq_main.class);
				intent.putExtra("Flag", 0);
				intent.putExtra("PlayFlag", PlayFlag);
				startActivity(intent);
				finish();
				break;
			case R.id.jczq_listnumber_hhtz_layout_multiple:
				// The receiver is registered before the picker starts so the multiple it
				// broadcasts back is caught; the null check stops double registration.
				registerBroadcastReceiver();
				Intent intent_multiple = new Intent(Jczq_jyht_listNumber.this,
						WheelViewActivity.class);
				intent_multiple.putExtra("MuilteNumber", 9999);
				intent_multiple.putExtra("Lotteryid", 72);
				startActivity(intent_multiple);
				break;
			case R.id.jczq_listnumber_hhtz_Edt_multiple:
				registerBroadcastReceiver();
				Intent intent_edt_multiple = new Intent(Jczq_jyht_listNumber.this,
						WheelViewActivity.class);
				intent_edt_multiple.putExtra("MuilteNumber", 9999);
				intent_edt_multiple.putExtra("Lotteryid", 72);
				startActivity(intent_edt_multiple);
				break;
			case R.id.jczq_listnumber_hhtz_Txt_multipleRight:
				if (Edt_multiple.getText() + "" == "")
				{
					Edt_multiple.setText("0");
				}
				// Raises the multiple by one up to 9999 and recalculates; at 9999 only a toast is
				// shown.
				int multiple = Integer.parseInt("" + Edt_multiple.getText());
				if (multiple < 9999)
				{
					multiple++;
					Edt_multiple.setText(multiple + "");
					InitTotalMoney();
				}
				else
				{
					Toast.makeText(Jczq_jyht_listNumber.this, "最高不能高于9999倍", 1000).show();
				}
				break;
			case R.id.jczq_listnumber_hhtz_Txt_multipleLeft:
				if (Edt_multiple.getText() + "" == "")
				{
					Edt_multiple.setText("1");
				}
				// Lowers the multiple by one but not below 1, recalculating only when it changes.
				int inttmp = Integer.parseInt(Edt_multiple.getText() + "");
				if (inttmp > 1)
				{
					inttmp--;
					Edt_multiple.setText(inttmp + "");
					InitTotalMoney();
				}

				break;
			case R.id.jczq_listnumber_hhtz_Txt_Confirm:
				// 检查这期是否有过期的截止时间的
				index = CheckTime.GetMinTime(mList);
				if (mList.size() > 0 && !CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0))
				{
					new CustomDialog().errorDialog("您选择的场数中，已有截止投注的场数，请核对",
							Jczq_jyht_listNumber.this);
				}
				else
				{
					if (AutoUpdate.isNetworkAvailable(Jczq_jyht_listNumber.this))
					{
						if (Integer.parseInt((txt_money.getText() + "").toString()) <= 20000)
						{
							if (mList.size() > 0)
							{
								if (T_Users.get_id() > 0)
								{
									dialog = new ProgressDialog(Jczq_jyht_listNumber.this);
									dialog.setMessage("正在提交，请稍后...");
									dialog.setCanceledOnTouchOutside(false);
									dialog.show();
									new CommitTask().execute("");
								}
								else
								{
									Intent intent1 = new Intent(Jczq_jyht_listNumber.this,
											login.class);
									startActivity(intent1);
								}
							}
							else
							{
								Toast.makeText(getApplicationContext(), "请选择注数", 1000).show();
							}
						}
						else
						{
							Toast.makeText(getApplicationContext(), "投注金额不能超过20000元",
									1000).show();
						}
					}
					else
					{
						AutoUpdate.showNetWorkDialog(Jczq_jyht_listNumber.this);
					}

				}

				break;
			case R.id.jczq_listnumber_hhtz_Txt_hemai:
				// 合买
				Intent intent_hemai = new Intent(Jczq_jyht_listNumber.this, hm_fqhm.class);
				// hm_fqhm receives this screen and jczq_main through static weak references before
				// it starts.
				hm_fqhm.BackActivity = new WeakReference<>(jczq_main.class);
				hm_fqhm.activity = new WeakReference<>(Jczq_jyht_listNumber.this);
				Bundle bundle = new Bundle();
				bundle.putLong("IsuseID", Long.parseLong(SechemID + ""));
				bundle.putString("IsuseName", IsuseName);
				bundle.putInt("LotteryID", 72);
				bundle.putString("zhushu", txt_zhu.getText().toString());
				bundle.putString("money", txt_money.getText().toString());
				bundle.putString("multiple", Edt_multiple.getText().toString());
				String tmpstring = GetOtherCommitString();
				bundle.putString("LotteryNumber", tmpstring);
				intent_hemai.putExtras(bundle);
				startActivity(intent_hemai);
				break;

			default:
				break;
			}

		}
	}

	// listviewAdapter

	class jczq_listNumber_listOtherAdapter extends BaseAdapter
	{

		ViewHolder1 holder;
		/**
		 * Renders each mList row and also writes the row's display and odds strings back into its
		 * map for later use by GetOtherCommitString.
		 */
		public LayoutInflater inflater = LayoutInflater.from(Jczq_jyht_listNumber.this);

		@Override
		public int getCount()
		{
			return mList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.jczq_listnumber_other_item, null);
				holder = new ViewHolder1();

				holder.txt_mainteam = (TextView) convertView
						.findViewById(R.id.jczq_listnumberitem_other_mainteam);
				holder.txt_keteam = (TextView) convertView
						.findViewById(R.id.jczq_listnumberitem_other_keteam);
				holder.txt_SelectItem = (TextView) convertView
						.findViewById(R.id.jczq_listnumberitem_other_txt_selectItem);
				holder.txt_del = (TextView) convertView
						.findViewById(R.id.jczq_listnumberitem_other_txt_Del);

				holder.txt_MainLoseball = (TextView) convertView
						.findViewById(R.id.jczq_listnumberitem_other_vs);

				holder.txt_MatchNumber = (TextView) convertView
						.findViewById(R.id.jczq_listnumberitem_other_txt_matchnumber);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder1) convertView.getTag();
			}

			holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
			holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
			holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString());
			String sp = "";
			String SelectShow = "";
			// Picks are appended in the order win, draw, lose, handicap win, handicap draw,
			// handicap lose, with labels and odds in step. Win at 1.85 plus handicap lose at 3.10
			// give "  胜,  让负" and "1.85,3.10".
			if (mList.get(position).get(WinFlag).toString().equals("1"))
			{
				SelectShow += "  胜,";
				sp += mList.get(position).get(WinSp) + ",";
			}
			if (mList.get(position).get(TieFlag).toString().equals("1"))
			{
				SelectShow += "  平 ,";
				sp += mList.get(position).get(TieSp) + ",";
			}
			if (mList.get(position).get(LoseFlag).toString().equals("1"))
			{
				SelectShow += "  负,";
				sp += mList.get(position).get(LoseSp) + ",";
			}
			if (mList.get(position).get(Rq_WinFlag).toString().equals("1"))
			{
				SelectShow += "  让胜,";
				sp += mList.get(position).get(Rq_winSp) + ",";
			}
			if (mList.get(position).get(Rq_TieFlag).toString().equals("1"))
			{
				SelectShow += "  让平,";
				sp += mList.get(position).get(Rq_tieSp) + ",";
			}
			if (mList.get(position).get(Rq_LoseFlag).toString().equals("1"))
			{
				SelectShow += "  让负,";
				sp += mList.get(position).get(Rq_loseSp) + ",";
			}
			// Trimming the trailing comma needs at least one "1" flag, or the empty string makes
			// substring throw.
			sp = sp.substring(0, sp.length() - 1);// 去除最后一个,
			SelectShow = SelectShow.substring(0, SelectShow.length() - 1);// 去除最后一个,
			mList.get(position).put("SelectShow", SelectShow);
			mList.get(position).put("SelectValue", sp);
			if ("1".equals(mList.get(position).get("Dt").toString()))
			{
				holder.txt_SelectItem.setText(SelectShow + "     (胆)");
			}
			else
			{
				holder.txt_SelectItem.setText(SelectShow);
			}
			// A negative handicap is shown as-is in green (0xFF0DB311), a positive one with a '+'
			// in red, and zero as "vs" in black.
			int tmp = Integer.parseInt(mList.get(position).get("MainLoseball").toString());
			if (tmp != 0)
			{
				if (tmp < 0)
				{
					holder.txt_MainLoseball.setText(mList.get(position).get("MainLoseball")
							+ "");
					// #0db311
					holder.txt_MainLoseball.setTextColor(0xFF << 24 | (13 << 16) | (179 << 8)
							| (17));
				}
				else
				{
					holder.txt_MainLoseball.setText("+" + tmp);
					holder.txt_MainLoseball.setTextColor(0xFF << 24 | (0xff << 16) | (0 << 8)
							| (0));
				}
			}
			else
			{
				holder.txt_MainLoseball.setText("vs");
				holder.txt_MainLoseball
						.setTextColor(0xFF << 24 | (0 << 16) | (0 << 8) | (0));
			}
			// 删除
			holder.txt_del.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Deletion keeps at least 2 matches. It adjusts the banker count, removes the
					// row and refreshes the deadline, count and list. InitSpn then resets the pass
					// types to the last option and recalculates the money.
					if (GameNumber > 2)
					{
						if ("1".equals(mList.get(position).get("Dt").toString()))
						{
							DTNuMber--;
						}
						mList.remove(position);
						index = CheckTime.GetMinTime(mList); // 重新取最早截止的场次
						txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
						GameNumber--;
						txt_GamesNumber.setText(GameNumber + "");
						InitListview(0);
						InitSpn();// 初始化生成串数目
					}
					else
					{
						Toast.makeText(getApplicationContext(), "过关至少选择2场比赛", 1000).show();
					}
				}
			});

			return convertView;
		}

		class ViewHolder1
		{
			public TextView txt_MatchNumber, txt_mainteam, txt_keteam, txt_SelectItem, txt_del,
					txt_MainLoseball;
		}
	}

	// 对话框点击事件监听
	class DilaogClick implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Rebuilds the chosen pass types from the ticked boxes; if none are ticked it falls
			// back to the last pass type, so the list is never left empty.
			play_checked_list.clear();

			for (int i = 0; i < checkedItems.length; i++)
			{
				if (checkedItems[i])
				{
					play_checked_list.add(play_str[i]);
				}
			}
			if (play_checked_list.size() == 0)
			{
				play_checked_list.add(play_str[play_str.length - 1]);
			}
			InitMoney(play_checked_list);
			if (play_checked_list.size() > 1)
			{
				btnplay.setText("组合玩法");
			}
			else
			{
				btnplay.setText(play_checked_list.get(0).toString());
			}
		}
	}

	class DilaogEnSureClick implements DialogInterface.OnClickListener
	{
		@Override
		public void onClick(DialogInterface dialog, int which)
		{
			// Cancel only logs; play_checked_list stays as it was, and InitSelectItem undoes any
			// ticks on the next open.
			Log.i("DilaogEnSureClick", Arrays.toString(checkedItems));
		}
	}

	class textWatch implements TextWatcher
	{
		@Override
		public void afterTextChanged(Editable arg0)
		{

			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			if (!Edt_multiple.getText().toString().equals("")
					&& Integer.parseInt("" + Edt_multiple.getText()) > 99999)
			{
				Edt_multiple.setText("99999");
				Toast.makeText(Jczq_jyht_listNumber.this, "最高为99999倍", 1000).show();
			}
			else if ("" + Edt_multiple.getText() == ""
					|| Integer.parseInt("" + Edt_multiple.getText()) <= 0)
			{
				Edt_multiple.setText("1");
				Toast.makeText(Jczq_jyht_listNumber.this, "倍数不能少于1倍", 1000).show();
			}
		}

	}

	/**
	 * 注册广播接收器
	 */
	private void registerBroadcastReceiver()
	{
		// Registers at most one receiver, filtered on WheelViewActivity.BroastString; onStop
		// unregisters it.
		if (receiver == null)
		{
			receiver = new DataReceiver();
			IntentFilter filter = new IntentFilter(WheelViewActivity.BroastString);
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * 取消注册广播接收器
	 */
	private void unregisterBroadcastReceiver()
	{
		if (receiver != null)
		{
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/**
	 * 广播接收者
	 * 
	 */
	private class DataReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{

			if (intent != null)
			{

				// A picker result of "0" is stored as 1; any other value becomes the multiple as
				// sent, and the money is recalculated.
				if (intent.getStringExtra("ResultNumber").toString().equals("0"))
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
	protected void onResume()
	{
		// Re-registers the activity and repeats the login check each time the screen returns to
		// the foreground.
		MyApplication.getInstance().addActivity(this);
		// 检查登录
		CheckLogin.check(new WeakReference<>(Jczq_jyht_listNumber.this), new WeakReference<>(
				login.class), "足球"+PlayName);
		super.onResume();
	}

	@Override
	protected void onStop()
	{
		super.onStop();

		// Dropping the receiver here means a multiple broadcast sent while the screen is stopped
		// is not received; the next picker click registers it again.
		unregisterBroadcastReceiver();// 取消注册广播接收器
	}
}
