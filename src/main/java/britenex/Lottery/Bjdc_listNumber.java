/*
 * Shows the matches picked on the Bjdc_main screen as a bet list, lets the user change picks,
 * multiplier and pass types, and then submits the bet or hands it to the hm_fqhm screen. initData
 * copies the chosen entries of the static Bjdc_main.dataList into mList. InitListview and
 * InitListGame turn mList into per-match option counts and top SP values, split by the "Dt" flag.
 * InitSpn then builds the pass-type options and calls InitMoney for the bet count, cost and
 * expected bonus. Row edits in the adapters rerun InitListview and InitSpn, while multiplier and
 * pass-type changes rerun only InitMoney; the multiplier picker answers by broadcast, and
 * submission runs in CommitTask off the UI thread.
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
import android.view.View.OnClickListener;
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
import britenex.Parlay.parlay_chuan;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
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
 * 北单列表投注页面
 */
public class Bjdc_listNumber extends Activity {

	private ListView listview;
	private TextView txt_Confirm, txt_GamesNumber, txt_zhu, txt_money,
			Txt_multipleLeft, Txt_multipleRight, txt_deadlineTime, txt_hemai,
			txt_jxselect, txt_expectBoundle;
	/**
	 * Multiplier text. InitMoney and both submit paths parse it as an int, so it must hold digits
	 * whenever they run.
	 */
	private EditText Edt_multiple;
	private Button btnplay;
	private LinearLayout layout_multiple;
	/**
	 * index is the mList position returned by CheckTime.GetMinTime and is used to read the
	 * StopSellTime that is shown and submitted. PlayFlag picks the play: 0 uses the win/tie/lose
	 * adapter and commit format, and every other value shares the generic path. GameNumber is the
	 * match count shown, and maxNumber caps which row of PlayWays.BJDC_Ways is used.
	 */
	private int index = 0, PlayFlag = 0, GameNumber = 0, maxNumber = 0;
	/**
	 * One map per selected match, built by BindSPFResult or BindOtherResult; the keys depend on
	 * PlayFlag. Flags are kept as strings: "1", "2", "3" or "0" for the outcomes, and "1" or "0"
	 * for "Dt".
	 */
	private List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
	/**
	 * Formats the expected bonus with two decimals, e.g. 7.8 becomes "7.80".
	 */
	DecimalFormat df = new DecimalFormat("#.00");
	/**
	 * Per-match selected-option counts, split into matches not marked Dt (list_Games) and matches
	 * marked Dt (list_DtGames). InitListGame rebuilds them, and they are passed to chuan for the
	 * bet count.
	 */
	private ArrayList<Integer> list_Games = new ArrayList<Integer>();
	private ArrayList<Integer> list_DtGames = new ArrayList<Integer>();
	/**
	 * Combination helper whose bet-count and expected-bonus results drive InitMoney.
	 */
	private parlay_chuan chuan = new parlay_chuan();
	/**
	 * Scratch reference reused while binding; each bound match gets a fresh map instance.
	 */
	public Map<String, Object> mMap = null;
	private String PlayName;

	Bjdc_listNumber_listspfAdapter mspfAdapter = null;
	Bjdc_listNumber_listOtherAdapter motherAdapter = null;
	/**
	 * Issue id taken from the intent. The hemai path parses it with Long.parseLong, so it must be
	 * numeric there.
	 */
	private String IssueID = "";
	public ProgressDialog dialog;
	/**
	 * Receiver for the multiplier picker's broadcast; it is non-null only while registered.
	 */
	private DataReceiver receiver = null;
	/**页面选中的过关方式**/
	private List<String> play_checked_list = new ArrayList<String>();
	/**选择的玩法类别的显示**/
	private String[] play_str;
	/**列表项是否选择状态**/
	private boolean[] checkedItems;
	/** 胆的场数 */
	private int Dt_number = 0;
	/** 胆的最大起步sp值 */
	private List<Double> Dt_maxSp = new ArrayList<Double>();
	/** 拖的最大起步sp值 */
	private List<Double> maxSp = new ArrayList<Double>();

	/**
	 * Order matters: InitUI binds the views that InitLister attaches to and that initData writes.
	 * initData ends in InitMoney, which reads Edt_multiple.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jczq_listnumber);
		MyApplication.getInstance().addActivity(this);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		InitUI();
		InitLister();
		initData();
	}

	private void InitUI() {
		layout_multiple = (LinearLayout) findViewById(R.id.jczq_listnumber_layout_multiple);
		txt_jxselect = (TextView) findViewById(R.id.jczq_listnumber_txt_jcselect);
		listview = (ListView) findViewById(R.id.jczq_listnumber_list);
		txt_GamesNumber = (TextView) findViewById(R.id.jczq_listNumber_txt_GameNumber);
		txt_zhu = (TextView) findViewById(R.id.jczq_ListNumber_Txt_InvestNum);
		txt_money = (TextView) findViewById(R.id.jczq_ListNumber_Txt_CountMoney);
		btnplay = (Button) findViewById(R.id.jczq_listnumber_playway);
		Txt_multipleLeft = (TextView) findViewById(R.id.jczq_listnumber_Txt_multipleLeft);
		Txt_multipleRight = (TextView) findViewById(R.id.jczq_listnumber_Txt_multipleRight);
		Edt_multiple = (EditText) findViewById(R.id.jczq_listnumber_Edt_multiple);
		// TYPE_NULL keeps the keyboard from editing the multiplier. The value changes through the
		// step buttons, the picker broadcast and the watcher resets.
		this.Edt_multiple.setInputType(InputType.TYPE_NULL);
		txt_deadlineTime = (TextView) findViewById(R.id.jczq_listnumber_Txt_Timer);
		txt_Confirm = (TextView) findViewById(R.id.jczq_listnumber_Txt_Confirm);
		txt_hemai = (TextView) findViewById(R.id.jczq_listnumber_Txt_hemai);
		txt_expectBoundle = (TextView) findViewById(R.id.jczq_listnumber_txt_expectBoundle);
	}

	private void InitLister() {
		// Each view gets its own onclick instance, and the shared handler switches on the view id.
		layout_multiple.setOnClickListener(new onclick());
		txt_Confirm.setOnClickListener(new onclick());
		Txt_multipleLeft.setOnClickListener(new onclick());
		Txt_multipleRight.setOnClickListener(new onclick());
		txt_hemai.setOnClickListener(new onclick());
		txt_jxselect.setOnClickListener(new onclick());
		Edt_multiple.setOnClickListener(new onclick());
		btnplay.setOnClickListener(new onclick());
		// mTextWatcher recomputes totals whenever the multiplier text changes, including changes
		// made by setText.
		Edt_multiple.addTextChangedListener(mTextWatcher);

	}

	/**
	 * InitSpn indexes PlayWays.BJDC_Ways with min(GameNumber, maxNumber) - 1, so the intent extras
	 * must give both values at least 1. Binding must also run before InitListview, because both
	 * adapters read mList.
	 */
	private void initData() {
		Intent intent_data = getIntent();
		Bundle bundle = new Bundle();
		if (intent_data.getExtras() != null) {
			bundle = intent_data.getExtras();
			PlayFlag = bundle.getInt("playWay");
			// 0 binds the win/tie/lose flags; any other value binds the generic selection list.
			if (PlayFlag == 0) {
				BindSPFResult();
			} else {
				BindOtherResult();
			}
			PlayName=bundle.getString("playName");
			CheckLogin.check(new WeakReference<Activity>(Bjdc_listNumber.this),
					new WeakReference<Class<?>>(login.class),"北单"+PlayName);
			// GamesNumber arrives as a string and is parsed, while maxNumber arrives as an int.
			GameNumber = Integer.parseInt(bundle.getString("GamesNumber"));
			maxNumber = bundle.getInt("maxNumber");
			txt_GamesNumber.setText(GameNumber + "");
			IssueID = bundle.getString("IssueID");
		}
		// Flag 0 creates a fresh adapter and fills the per-match lists. InitSpn(0) then resets the
		// pass type to the last option and computes the totals.
		InitListview(0);
		InitSpn(0);
		// The returned position selects the match whose StopSellTime is shown here and later sent
		// as the sale deadline.
		index = CheckTime.GetMinTime(mList);
		txt_deadlineTime.setText(InitTime(mList.get(index).get("StopSellTime").toString()));
	}

	/**
	 * 解析选中的胜平负数据
	 */
	private void BindSPFResult() {
		// Rebuilt from Bjdc_main.dataList. A match is kept when its three parsed flags sum above
		// zero, e.g. flags 1, 0, 0 keep it and 0, 0, 0 skip it.
		mList.clear();
		for (jczq_expandlistparentobj parent : Bjdc_main.dataList) {
			for (jczq_expandlistchildobj child : parent.getChildItems()) {
				int win = Integer.parseInt(child.getWinFlag());
				int tie = Integer.parseInt(child.getTieFlag());
				int lose = Integer.parseInt(child.getLoseFlag());
				if (win + tie + lose > 0) {
					mMap = new HashMap<String, Object>();
					// MatchID drops the first three characters of the match number, and the commit
					// strings use this shortened form.
					mMap.put("MatchID",child.getMatchNumber().substring(3));
					mMap.put("MainTeam", child.getMainTeam() + "（主）");
					mMap.put("MainLoseball", child.getMainLoseball());
					mMap.put("GuestTeam", child.getGuestTeam() + "（客）");
					mMap.put("StopSellTime", child.getStopSellTime());
					mMap.put("MatchNumber", child.getMatchNumber());
					mMap.put("winFlag", child.getWinFlag());
					mMap.put("tieFlag", child.getTieFlag());
					mMap.put("loseFlag", child.getLoseFlag());
					mMap.put("win", child.getWin());
					mMap.put("tie", child.getTie());
					mMap.put("lose", child.getLose());
					// max is the highest odds among the chosen outcomes, computed by
					// GetSpfMaxValue.
					mMap.put(
							"max",
							GetSpfMaxValue(Integer.parseInt(child.getWinFlag()),
									Integer.parseInt(child.getTieFlag()),
									Integer.parseInt(child.getLoseFlag()),
									Double.parseDouble(child.getWin()),
									Double.parseDouble(child.getTie()),
									Double.parseDouble(child.getLose())));
					// Stored as a string, so later checks compare it with "1".
					mMap.put("Dt", child.getDt() + "");
					mList.add(mMap);
				}
			}
		}
	}

	/**
	 * 解析选中的非胜平负数据
	 */
	private void BindOtherResult() {
		// Keeps only matches with at least one selected item, so GetSelectValue never gets an
		// empty list here. ItemCount feeds the bet count, SelectShow is shown and submitted, and
		// max is the top sp among the items.
		mList.clear();
		for (jczq_expandlistparentobj parent : Bjdc_main.dataList) {
			for (jczq_expandlistchildobj child : parent.getChildItems()) {
				if (child.getSelectItem().size() > 0) {
					mMap = new HashMap<String, Object>();
					mMap.put("MatchID", child.getMatchNumber().substring(3));
					mMap.put("MainTeam", child.getMainTeam() + "（主）");
					mMap.put("MainLoseball", child.getMainLoseball());
					mMap.put("GuestTeam", child.getGuestTeam() + "（客）");
					mMap.put("StopSellTime", child.getStopSellTime());
					mMap.put("MatchNumber", child.getMatchNumber());
					mMap.put("ItemCount", child.getSelectItem().size());
					mMap.put("SelectShow", child.getSelectShow());
					mMap.put("SelectValue",
							GetSelectValue(child.getSelectItem()));
					mMap.put("max", GetOtherMaxValue(child.getSelectItem()));
					mMap.put("Dt", child.getDt() + "");
					mList.add(mMap);
				}
			}
		}
	}

	/**
	 * 获取提交时的items值
	 * 
	 * @param selectValue
	 * @return
	 */
	private String GetSelectValue(List<Map<String, Object>> selectValue) {
		// Turns each item's "index" into a code and joins the codes with commas. With PlayFlag 2,
		// the values 0, 13 and 18 map to 13, 18 and 31, and other values pass unchanged. Every
		// other play adds one, e.g. indices 0 and 4 give "1,5". The else-if chain applies one
		// remap per item, so 0 becomes 13, not 18.
		StringBuilder sb = new StringBuilder();
		for (Map<String, Object> map : selectValue) {
			int tmpindex = Integer.parseInt(map.get("index").toString());
			if (PlayFlag == 2) {
				if (tmpindex == 0) {
					tmpindex = 13;
				} else if (tmpindex == 13) {
					tmpindex = 18;
				} else if (tmpindex == 18) {
					tmpindex = 31;
				}
			} else {
				tmpindex++;
			}
			sb.append(tmpindex);
			sb.append(",");
		}
		// Drops the trailing comma. An empty list would make this substring(0, -1) and throw,
		// which BindOtherResult avoids by binding only non-empty selections.
		return sb.toString().substring(0, sb.toString().length() - 1);
	}

	/**
	 * Keeps characters 5 to 15 of the stop-sell time, an 11-character slice. Any string shorter
	 * than 16 characters shows as empty.
	 */
	private static String InitTime(String time) {
		return time.length() >= 16 ? time.substring(5, 16) : "";
	}

	/**
	 * 初始化ListView
	 */
	public void InitListview(int flag) {
		// Flag 0 builds a new adapter for the current PlayFlag; any other flag only notifies the
		// existing adapter. Either way, InitListGame runs last so the count lists match mList.
		if (flag == 0) {
			if (PlayFlag == 0) {
				mspfAdapter = new Bjdc_listNumber_listspfAdapter();
				listview.setAdapter(mspfAdapter);
			} else {
				motherAdapter = new Bjdc_listNumber_listOtherAdapter();
				listview.setAdapter(motherAdapter);
			}
		} else {
			if (mspfAdapter != null) {
				if (PlayFlag == 0) {
					mspfAdapter.notifyDataSetChanged();
				} else {
					motherAdapter.notifyDataSetChanged();
				}
			}

		}
		InitListGame();
	}

	/**
	 * 设置每一场比赛的注数
	 */
	private void InitListGame() {
		// All four lists are cleared first, so repeated calls rebuild them instead of appending.
		// The lists stay parallel in mList order: list_DtGames with Dt_maxSp, and list_Games with
		// maxSp.
		list_Games.clear();
		list_DtGames.clear();
		Dt_maxSp.clear();
		maxSp.clear();
		if (PlayFlag == 0) {
			for (int i = 0; i < mList.size(); i++) {
				// Counts the chosen outcomes, e.g. flags "1", "0", "3" give 2.
				int tmp = 0;
				if (mList.get(i).get("winFlag").equals("1"))
					tmp++;
				if (mList.get(i).get("tieFlag").equals("2"))
					tmp++;
				if (mList.get(i).get("loseFlag").equals("3"))
					tmp++;
				if (mList.get(i).get("Dt").equals("1")) {
					list_DtGames.add(tmp);
					Dt_maxSp.add(Double.parseDouble(mList.get(i).get("max")
							.toString()));
				} else {
					maxSp.add(Double.parseDouble(mList.get(i).get("max")
							.toString()));
					list_Games.add(tmp);
				}
			}
		} else {
			// Other plays use the stored ItemCount directly.
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i).get("Dt").equals("1")) {
					list_DtGames.add(Integer.parseInt(mList.get(i)
							.get("ItemCount").toString()));
					Dt_maxSp.add(Double.parseDouble(mList.get(i).get("max")
							.toString()));
				} else {
					list_Games.add(Integer.parseInt(mList.get(i)
							.get("ItemCount").toString()));
					maxSp.add(Double.parseDouble(mList.get(i).get("max")
							.toString()));
				}
			}
		}
	}

	/*** 初始化过关方式的弹出框 */
	private void InitSpn(int flag) {
		// Options come from the BJDC_Ways row for min(GameNumber, maxNumber) matches, e.g. 6
		// matches with maxNumber 4 use row 3. With Dt_number marked matches, the first Dt_number
		// entries of that row are dropped: a 5-entry row with Dt_number 2 keeps entries 2 to 4.
		// Dt_number must stay below the row length, since the default picks below read play_str.
		if (GameNumber > maxNumber) {
			String[] DtStr = PlayWays.BJDC_Ways[maxNumber - 1];
			if (Dt_number >= 1) {
				play_str = new String[DtStr.length - Dt_number];
				for (int i = Dt_number; i < DtStr.length; i++) {
					play_str[i - Dt_number] = DtStr[i];
				}
			} else {
				play_str = PlayWays.BJDC_Ways[maxNumber - 1];
			}
		} else {
			String[] DtStr = PlayWays.BJDC_Ways[GameNumber - 1];
			if (Dt_number >= 1) {
				play_str = new String[DtStr.length - Dt_number];
				for (int i = Dt_number; i < DtStr.length; i++) {
					play_str[i - Dt_number] = DtStr[i];
				}
			} else {
				play_str = PlayWays.BJDC_Ways[GameNumber - 1];
			}
		}
		// Recreated to match the new play_str, so ticks are restored from play_checked_list below.
		checkedItems = new boolean[play_str.length];
		// 初始化场次只改变用于选中的值
		if (flag == 0) {
			play_checked_list.clear();
			play_checked_list.add(play_str[play_str.length - 1]);
			checkedItems[play_str.length - 1] = true;
		}
		// 重复选择场次后,之前选中的项还选中(这一步在第一次默认选择过关方式时没用,之后有用)
		else if (flag == 1) {
			// The old selection is copied first because play_checked_list is cleared and then
			// refilled with only the options still offered.
			List<String> checked_listed = new ArrayList<String>();
			checked_listed.addAll(play_checked_list);
			this.play_checked_list.clear();
			for (int i = 0; i < play_str.length; i++) {
				if (checked_listed.contains(play_str[i])) {
					Log.i("checked_listed", checked_listed.toString() + "***"
							+ play_str[i]);
					checkedItems[i] = true;
					this.play_checked_list.add(play_str[i]);
				} else {
					checkedItems[i] = false;
				}
			}
			// 如果删除了场次那被删除的过滤的那项就不选中了,就会出现没有选中的项的现象，所以这时候就把 未删除的场次另一个默认选中项给选中
			if (play_checked_list.size() == 0) {
				play_checked_list.add(play_str[0]);
				checkedItems[0] = true;
			}
		}
		// 设置选着
		if (play_checked_list.size() > 1) {
			btnplay.setText("组合玩法");
		} else {
			btnplay.setText(play_checked_list.get(0).toString());
		}
		InitMoney(play_checked_list);
	}

	/** 初始化选中的项 */
	private void InitSelectItem() {
		// Resyncs checkedItems with the confirmed selection before the dialog opens. AlertDialog's
		// multi-choice list updates the array it is given, so ticks from a cancelled dialog would
		// otherwise carry over.
		for (int j = 0; j < play_str.length; j++) {
			if (play_checked_list.contains(play_str[j]))
				checkedItems[j] = true;
			else
				checkedItems[j] = false;
		}
	}

	/** 计算注数和金额 */
	private void InitMoney(List<String> index) {
		// The bet count comes from chuan for the chosen pass types and both count lists. Cost is
		// bets × 2 × multiplier, e.g. 3 bets at multiplier 5 cost 30. The expected bonus is the
		// helper's total for the top SP lists × multiplier × 2 × 0.65, so a total of 3.0 at
		// multiplier 2 shows "￥7.80".
		int tmp = chuan.GetDTHhtzCombinationZhu(index, list_Games,
				list_DtGames);
		txt_zhu.setText("" + tmp);
		txt_money.setText(""
				+ Integer.parseInt(txt_zhu.getText().toString().trim())
				* 2
				* Integer.parseInt(Edt_multiple.getText().toString()));
		// 最大预计奖金重新取值
		txt_expectBoundle.setText("￥"
				+ df.format(chuan.GetDTExpectTotalBound(Dt_maxSp, maxSp,
						play_checked_list)
						* Integer.parseInt(Edt_multiple.getText().toString())
						* 2 * 0.65));
	}

	/*** 获取胜平负投注字段 */
	private String GetSpfCommitString() {
		// Builds "id:[outcomes]" groups joined by "/", with Dt-marked matches first, then "&",
		// then the rest. A Dt match A with win and lose and an ordinary match B with tie give
		// "A:[胜,负]&B:[平]". A comma is written only when a later outcome follows, so all three
		// outcomes give "胜,平,负".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < mList.size(); i++) {
			if (mList.get(i).get("Dt").equals("1")) {
				sb.append(mList.get(i).get("MatchID"));
				sb.append(":");
				sb.append("[");
				if (mList.get(i).get("winFlag").equals("1")) {
					sb.append("胜");
					if (mList.get(i).get("tieFlag").equals("2")
							|| mList.get(i).get("loseFlag").equals("3"))
						sb.append(",");
				}
				if (mList.get(i).get("tieFlag").equals("2")) {
					sb.append("平");
					if (mList.get(i).get("loseFlag").equals("3"))
						sb.append(",");
				}
				if (mList.get(i).get("loseFlag").equals("3")) {
					sb.append("负");
				}
				sb.append("]");
				sb.append("/");
			}
		}
		// Swaps the last "/" of the Dt group for "&"; with no Dt matches nothing is added.
		if (sb.length() > 0) {
			sb.replace(sb.length() - 1, sb.length(), "");
			sb.append("&");
		}
		for (int j = 0; j < mList.size(); j++) {
			if (!mList.get(j).get("Dt").equals("1")) {
				sb.append(mList.get(j).get("MatchID"));
				sb.append(":");
				sb.append("[");
				if (mList.get(j).get("winFlag").equals("1")) {
					sb.append("胜");
					if (mList.get(j).get("tieFlag").equals("2")
							|| mList.get(j).get("loseFlag").equals("3"))
						sb.append(",");
				}
				if (mList.get(j).get("tieFlag").equals("2")) {
					sb.append("平");
					if (mList.get(j).get("loseFlag").equals("3"))
						sb.append(",");
				}
				if (mList.get(j).get("loseFlag").equals("3")) {
					sb.append("负");
				}
				sb.append("]");
				sb.append("/");
			}
		}
		// Removes the final "/". If there are no ordinary matches, this removes the "&" instead,
		// leaving only the Dt group.
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	/**
	 * 获取非胜平负玩法投注字段
	 */
	private String GetOtherCommitString() {
		// Same layout as GetSpfCommitString, but each group holds SelectShow. For PlayFlag 4 every
		// "+" is removed, and for PlayFlag 3 every "-" is removed, e.g. "a+b" becomes "ab"; other
		// plays send SelectShow unchanged.
		StringBuilder sb = new StringBuilder();
		int i = 0;
		for (i = 0; i < mList.size(); i++) {
			if (mList.get(i).get("Dt").equals("1")) {
				sb.append(mList.get(i).get("MatchID"));
				sb.append(":");
				sb.append("[");
				String DtselectShow = "";
				if (PlayFlag == 4
						&& mList.get(i).get("SelectShow").toString()
								.contains("+")) {
					// The plus sign is escaped because replaceAll takes a regular expression.
					DtselectShow = mList.get(i).get("SelectShow").toString()
							.replaceAll("\\+", "");
				} else if (PlayFlag == 3
						&& mList.get(i).get("SelectShow").toString()
								.contains("-")) {
					DtselectShow = mList.get(i).get("SelectShow").toString()
							.replaceAll("\\-", "");
				} else {
					DtselectShow = mList.get(i).get("SelectShow").toString();
				}
				sb.append(DtselectShow);
				sb.append("]");
				sb.append("/");
			}
		}
		// Same split as the win/tie/lose string: Dt groups, then "&", then the ordinary groups.
		if (sb.length() > 0) {
			sb.replace(sb.length() - 1, sb.length(), "");
			sb.append("&");
		}
		for (i = 0; i < mList.size(); i++) {
			if (!mList.get(i).get("Dt").equals("1")) {
				sb.append(mList.get(i).get("MatchID"));
				sb.append(":");
				sb.append("[");
				String selectShow = "";
				if (PlayFlag == 4
						&& mList.get(i).get("SelectShow").toString()
								.contains("+")) {
					selectShow = mList.get(i).get("SelectShow").toString()
							.replaceAll("\\+", "");
				} else if (PlayFlag == 3
						&& mList.get(i).get("SelectShow").toString()
								.contains("-")) {
					selectShow = mList.get(i).get("SelectShow").toString()
							.replaceAll("\\-", "");
				} else {
					selectShow = mList.get(i).get("SelectShow").toString();
				}
				sb.append(selectShow);
				sb.append("]");
				sb.append("/");
			}
		}
		sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	/**
	 * 获取玩法字段
	 * 
	 * @param play_checked_list
	 * @return
	 */
	private String getPlayStr(List<String> play_checked_list) {
		// Converts labels to the submitted form and joins them with "/". "单关" becomes "1x1", and
		// every other label has "串" replaced by "x", so "2串1" and "3串1" give "2x1/3x1". An empty
		// list gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < play_checked_list.size(); i++) {
			String ways = "";
			if (play_checked_list.get(i).equals("单关")) {
				ways = "1x1";
				sb.append(ways);
				sb.append("/");
			} else {
				ways = play_checked_list.get(i).replaceAll("串", "x");
				sb.append(ways);
				sb.append("/");
			}
		}
		if (sb.length() > 0)
			sb.replace(sb.length() - 1, sb.length(), "");
		return sb.toString();
	}

	/**
	 * Zeroes the odds of every outcome whose flag is 0 and returns the largest remaining value.
	 * Flags 1, 0, 3 with odds 1.5, 3.2, 4.0 give 4.0, and all flags 0 give 0.
	 */
	private double GetSpfMaxValue(int winflag, int tieflag, int loseflag,
			double win, double tie, double lose) {
		double tmp = 0;
		if (winflag == 0)
			win = 0;
		if (tieflag == 0)
			tie = 0;
		if (loseflag == 0)
			lose = 0;
		tmp = win > tie ? win : tie;
		tmp = tmp > lose ? tmp : lose;
		return tmp;
	}

	/**
	 * Returns the largest "sp" among the items, starting from the first item's value so values
	 * below 1 are kept, e.g. 2.1, 5.4, 3.0 give 5.4. An empty list returns 1.
	 */
	private double GetOtherMaxValue(List<Map<String, Object>> tmplist) {
		double tmp = 1;
		for (int i = 0; i < tmplist.size(); i++) {
			if (i == 0)
				tmp = Double.parseDouble(tmplist.get(i).get("sp").toString());
			if (Double.parseDouble(tmplist.get(i).get("sp").toString()) > tmp) {
				tmp = Double.parseDouble(tmplist.get(i).get("sp").toString());
			}
		}
		return tmp;
	}

	/**
	 * Shared click handler for the page controls, chosen by view id.
	 */
	class onclick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.jczq_listnumber_layout_multiple:
			case R.id.jczq_listnumber_Edt_multiple:
				// 当点击投注倍数时，弹框; 传入序列号
				registerBroadcastReceiver();
				// The receiver is registered just before the picker starts so its result broadcast
				// can reach this page. A second tap does not register twice.
				Intent intent_multiple = new Intent(Bjdc_listNumber.this,
						WheelViewActivity.class);
				// Caps the picker at 9999, the same limit the step-up button uses.
				intent_multiple.putExtra("MuilteNumber", 9999);
				intent_multiple.putExtra("Lotteryid", 45);// 北单的彩种号为 45
				startActivity(intent_multiple);
				break;
			case R.id.jczq_listnumber_playway:
				// 当点击玩法，弹框;
				InitSelectItem();
				new AlertDialog.Builder(Bjdc_listNumber.this)
						.setTitle("过关玩法(可多选)")
						.setMultiChoiceItems(play_str, checkedItems, multiClick)
						.setPositiveButton("确定", new DilaogClick())
						.setNegativeButton("取消", new DilaogEnSureClick()).show();
				break;
			case R.id.jczq_listnumber_Txt_multipleLeft:
				// 点击递减倍数;
				if (("" + Edt_multiple.getText()).equals(""))
					Edt_multiple.setText("1");
				// Empty text counts as 1. Values at 1 or below are left unchanged, so the
				// multiplier never drops under 1 here.
				int i = Integer.parseInt("" + Edt_multiple.getText());
				if (i > 1) {
					i--;
					Edt_multiple.setText("" + i);
					InitMoney(play_checked_list);
				}
		
				break;
			case R.id.jczq_listnumber_txt_jcselect:
				// 返回上一页
				Intent intent = new Intent(Bjdc_listNumber.this,
						Bjdc_main.class);
				// Returns to Bjdc_main with Flag 0 and the current PlayFlag, and finishes this
				// page instead of keeping it on the back stack.
				intent.putExtra("Flag", 0);
				intent.putExtra("PlayFlag", PlayFlag);
				startActivity(intent);
				finish();
				break;
			case R.id.jczq_listnumber_Txt_multipleRight:
				// 点击递增倍数;
				if (("" + Edt_multiple.getText()).equals(""))
					Edt_multiple.setText("0");
				// Empty text counts as 0, so the first tap shows 1. At 9999 the value stays and a
				// toast shows instead.
				int j = Integer.parseInt("" + Edt_multiple.getText());
				if (j < 9999) {
					j++;
					Edt_multiple.setText("" + j);
					InitMoney(play_checked_list);
				} else {
					Toast.makeText(Bjdc_listNumber.this, "最高不能高于9999倍", 1)
							.show();
				}
				break;
			case R.id.jczq_listnumber_Txt_hemai:
				// 当点击合买时;
				if (Edt_multiple.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请选择倍数", 1).show();
					break;
				}
				Intent intent_hemai = new Intent(Bjdc_listNumber.this,
						hm_fqhm.class);
				hm_fqhm.BackActivity = new WeakReference<>(
						Bjdc_main.class);
				hm_fqhm.activity = new WeakReference<Activity>(
						Bjdc_listNumber.this);
				// IssueID is sent both as a number, which needs it to be all digits, and as the
				// issue name.
				Bundle bundle = new Bundle();
				// 当前期数
				bundle.putLong("IsuseID",
						Long.parseLong(String.valueOf(IssueID)));
				bundle.putString("IsuseName", IssueID);
				bundle.putInt("LotteryID", 45);
				// Same PlayFlag-to-playtype mapping as CommitTask: 0, 1, 2, 3, 4 give 4501, 4502,
				// 4504, 4505, 4503, and any other flag sends 0.
				int playtype = 0;
				if (PlayFlag == 0) {
					playtype = 4501;
				} else if (PlayFlag == 1) {
					playtype = 4502;
				} else if (PlayFlag == 2) {
					playtype = 4504;
				} else if (PlayFlag == 3) {
					playtype = 4505;
				} else if (PlayFlag == 4) {
					playtype = 4503;
				}
				bundle.putInt("playtype", playtype);
				bundle.putString("zhushu", txt_zhu.getText().toString());
				bundle.putString("money", txt_money.getText().toString());
				bundle.putString("multiple", Edt_multiple.getText().toString());
				String tmpstring = "";
				if (PlayFlag == 0) {
					tmpstring = GetSpfCommitString();
				} else {
					tmpstring = GetOtherCommitString();
				}
				bundle.putString("LotteryNumber", tmpstring);
				String StopTime = "";
				// The stop time is cut to its first 16 characters when longer; shorter values pass
				// unchanged.
				if (mList.get(index).get("StopSellTime").toString().length() > 16) {
					StopTime = mList.get(index).get("StopSellTime").toString()
							.substring(0, 16);
				} else {
					StopTime = mList.get(index).get("StopSellTime").toString();
				}
				bundle.putString("StopSellTime", StopTime);
				bundle.putString("ggtypes", getPlayStr(play_checked_list));
				//胆的场数
				bundle.putString("dtNumber", Dt_number+"");
				intent_hemai.putExtras(bundle);
				startActivity(intent_hemai);
				break;
			case R.id.jczq_listnumber_Txt_Confirm:
				//判断有没有已截止的比赛
				if(mList.size() > 0 && CheckTime.CheckSpanSeconds(mList.get(index).get("StopSellTime").toString(), 0)==false){
					CustomDialog dialog=new CustomDialog();
					dialog.errorDialog("您选择的场数中，已有截止投注的场数，请核对", Bjdc_listNumber.this);
					return;
				}
				if (!AutoUpdate.isNetworkAvailable(Bjdc_listNumber.this)) {
					AutoUpdate.showNetWorkDialog(Bjdc_listNumber.this);
					break;
				}
				if (Edt_multiple.getText().toString().equals("")) {
					Toast.makeText(getApplicationContext(), "请选择倍数", 1).show();
					break;
				}
				if (mList.size() <= 0) {
					Toast.makeText(getApplicationContext(), "请选择注数", 1).show();
					break;
				}
				// A positive user id counts as logged in. The progress dialog is stored in the
				// field so CommitTask can close it when done.
				if (T_Users.get_id() > 0) {
					dialog = new ProgressDialog(Bjdc_listNumber.this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
					CommitTask ctask = new CommitTask();
					ctask.execute("");
				} else {
					Intent intent1 = new Intent(Bjdc_listNumber.this,
							login.class);
					startActivity(intent1);
				}
				break;
			}
		}
	}

	/** 选择点击事件 */
	class DilaogClick implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Copies the confirmed ticks into play_checked_list. If none are ticked, the last
			// option is chosen, matching InitSpn's default, so the label and totals always have a
			// selection.
			play_checked_list.clear();
			for (int i = 0; i < checkedItems.length; i++) {
				if (checkedItems[i])
					play_checked_list.add(play_str[i]);
			}
			if (play_checked_list.size() == 0)
				play_checked_list.add(play_str[play_str.length - 1]);
			InitMoney(play_checked_list);
			if (play_checked_list.size() > 1) {
				btnplay.setText("组合玩法");
			} else {
				btnplay.setText(play_checked_list.get(0).toString());
			}
		}
	}

	/** 取消点击事件 */
	class DilaogEnSureClick implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			Log.i("DilaogEnSureClick", Arrays.toString(checkedItems));
		}
	}

	/** 多选点击监听 */
	DialogInterface.OnMultiChoiceClickListener multiClick = new DialogInterface.OnMultiChoiceClickListener() {
		// Left empty: the dialog keeps checkedItems updated itself, and DilaogClick reads the
		// array on confirm.
		public void onClick(DialogInterface dialog, int which,
				boolean isChecked) {

		}
	};

	/** 提交接口 */
	class CommitTask extends AsyncTask<String, Integer, Integer> {
		/**
		 * flag stays 0 unless the server returns a result, so a missing response or a JSON error
		 * ends in the error dialog.
		 */
		private Integer flag = 0;
		private String returnDescription="";

		@Override
		protected Integer doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			try {
				// The bet count, cost and multiplier are read from the screen as the submitted
				// values, so they must be current when the task starts.
				param.put("zhushu", txt_zhu.getText().toString());
				param.put("totalmoney", txt_money.getText().toString());
				param.put("title", "");
				param.put("share", 1);
				param.put("secrecyLevel", 1);
				if (PlayFlag == 0) {
					param.put("playtype", 4501);
				} else if (PlayFlag == 1) {
					param.put("playtype", 4502);
				} else if (PlayFlag == 2) {
					param.put("playtype", 4504);
				} else if (PlayFlag == 3) {
					param.put("playtype", 4505);
				} else if (PlayFlag == 4) {
					param.put("playtype", 4503);
				}
				param.put("multiple", Edt_multiple.getText().toString());
				if (PlayFlag == 0) {
					param.put("matches", GetSpfCommitString());// "周四001:[胜]/周四002:[胜,平,负]/周三003:[平]"
				} else {
					param.put("matches", GetOtherCommitString());
				}
				String StopTime = "";
				if (mList.get(index).get("StopSellTime").toString().length() > 16) {
					StopTime = mList.get(index).get("StopSellTime").toString()
							.substring(0, 16);
				} else {
					StopTime = mList.get(index).get("StopSellTime").toString();
				}
				param.put("lastsaletime", StopTime);
				param.put("issueId",IssueID);//期次
				param.put("ishm", 0);
				param.put("ggtypes", getPlayStr(play_checked_list));
				param.put("danCount",Dt_number);//胆码场数
				param.put("buyshare", 1);
				param.put("bonusscale", 0);//提成
				param.put("assureshare", 0);
				param.put("content", "");
				param.put("ReturnDescription", "");
				param.put("ID", T_Users.get_id());
				// A null response leaves flag at 0. If the result key is absent, JSONObject.get
				// throws and the catch also leaves flag at 0, with returnDescription empty.
				JSONObject obj = api.getPostObject("InitiateBjdcScheme", param);
				if (obj!=null&&obj.get("InitiateBjdcSchemeResult") != null) {
					flag = Integer.parseInt(obj.get("InitiateBjdcSchemeResult")
							.toString());
					returnDescription=obj.getString("ReturnDescription");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A result above 0 counts as success. On success, user info is refreshed, mList and
			// the totals are cleared, and the dialog's cancel button returns to Bjdc_main with
			// Flag 1. Any other result shows the server's description.
			dialog.cancel();
			if (result > 0) {
				new GetUseInfoTask().execute();
				mList.removeAll(mList);
				txt_money.setText("0");
				txt_zhu.setText("0");
				txt_GamesNumber.setText("0");
				txt_expectBoundle.setText("￥0");
				CustomDialog customdialog = new CustomDialog();
				customdialog.LotteryDialog2("投注成功！", " 确  定 ",
						Bjdc_listNumber.this, new CustomDialog.BtnClick() {

							@Override
							public void Confirm() {

							}

							@Override
							public void Cancel() {
								// 回到北单 选择比赛页面
								Intent intent = new Intent(
										Bjdc_listNumber.this, Bjdc_main.class);
								intent.putExtra(
										"Flag",
										1);
								intent.putExtra(
										"PlayFlag",
										PlayFlag);
								startActivity(intent);
								finish();
							}
						});

			} else if (result <= 0) {
				CustomDialog customdialog = new CustomDialog();
				customdialog.errorDialog(returnDescription+"", Bjdc_listNumber.this);
			}
		}
	}

	/**
	 * 获取用户信息
	 * 
	 */
	class GetUseInfoTask extends AsyncTask<String, String, String> {
		/**
		 * Holds the user object from the response; T_Users is refreshed only when it is present.
		 */
		JSONObject obj = null;

		@Override
		protected String doInBackground(String... arg0) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			try {
				// 设置参数
				param.put("ID", T_Users.get_id());
				// 获取返回的JSON对象
				JSONObject result = api.getPostObject("GetUserInformationByID", param);
				obj = result != null ? result.getJSONObject("GetUserInformationByIDResult") : null;
				if (obj != null)
					T_Users.InitUser(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Login is re-checked after the refresh, on the UI thread.
			CheckLogin.check(
					new WeakReference<Activity>(Bjdc_listNumber.this),
					new WeakReference<Class<?>>(login.class),"北单"+PlayName);
		}
	}

	/** 倍数变化监听 */
	TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {

		}

		@Override
		public void afterTextChanged(Editable arg0) {
			// Empty text is ignored, so clearing the field never reaches Integer.parseInt. A 0 is
			// replaced by 1, which fires this watcher again before the totals are recomputed.
			if(!arg0.toString().equals("")){
				if(Integer.parseInt(arg0.toString())==0)
					Edt_multiple.setText("1");
				InitMoney(play_checked_list);
			}
		}
	};

	/** 倍数输入监听 */
	class textWatch implements TextWatcher {
		/**
		 * Caps the multiplier at 99999 and raises empty or non-positive values to 1, showing a
		 * toast for each case; afterTextChanged then recomputes the totals.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			/**当multiple不为空的时候，判断大于99999的时候，将它和99999去比较*/
			if (!Edt_multiple.getText().toString().equals("")
					&& Integer.parseInt("" + Edt_multiple.getText()) > 99999) {
				Edt_multiple.setText("99999");
				Toast.makeText(Bjdc_listNumber.this, "最高为99999倍", 0).show();
			} else
				/** 为空或不大于0的时候，重置为1倍 */
				if (("" + Edt_multiple.getText()).equals("")
						|| Integer.parseInt("" + Edt_multiple.getText()) <= 0) {
					Edt_multiple.setText("1");
					Toast.makeText(Bjdc_listNumber.this, "倍数不能少于1倍", 0).show();
				}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			InitMoney(play_checked_list);
		}

	}

	/**
	 * Rows for the win/tie/lose play, read straight from mList.
	 */
	class Bjdc_listNumber_listspfAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		ViewHolder holder;

		public Bjdc_listNumber_listspfAdapter() {
			inflater = LayoutInflater.from(Bjdc_listNumber.this);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the row map.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The holder field is reassigned on every call and used only within that call, while
			// each click listener captures its own position and TextView.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bjdc_listnumber_spf_item, null);
				holder = new ViewHolder();

				holder.txt_mainteam = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_mainteam);
				holder.txt_keteam = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_keteam);
				holder.txt_win = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_txt_win);
				holder.txt_tie = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_txt_tie);
				holder.txt_lose = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_txt_lose);
				holder.txt_del = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_txt_Del);
				holder.txt_MainLoseball = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_vs);
				holder.txt_MatchNumber = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_txt_matchnumber);
				holder.txt_Dt = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_txt_dt);
				// The Dt toggle is hidden in this row layout.
				holder.txt_Dt.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
			holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
			holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString().substring(3));
			// Backgrounds are reset before the flags are applied, because recycled rows keep the
			// previous match's state.
			holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg1);
			holder.txt_tie.setBackgroundResource(R.drawable.tcnumberbg1);
			holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg1);
			if (mList.get(position).get("winFlag").equals("1")) {
				holder.txt_win.setBackgroundResource(R.drawable.tcnumberbg);
			}
			if (mList.get(position).get("tieFlag").equals("2")) {
				holder.txt_tie.setBackgroundResource(R.drawable.tcnumberbg);
			}
			if (mList.get(position).get("loseFlag").equals("3")) {
				holder.txt_lose.setBackgroundResource(R.drawable.tcnumberbg);
			}
			// MainLoseball must parse as an integer. Negatives show as-is in green, positives get
			// a "+" in red, and zero shows "vs" in black.
			int tmp = Integer.parseInt(mList.get(position).get("MainLoseball").toString());
			if (tmp != 0) {
				if (tmp < 0) {
					holder.txt_MainLoseball.setText(mList.get(position).get("MainLoseball").toString());
					holder.txt_MainLoseball.setTextColor(Color.rgb(13, 179, 17));
				} else {
					holder.txt_MainLoseball.setText("+" + tmp);
					holder.txt_MainLoseball.setTextColor(Color.rgb(255, 0, 0));
				}
			} else {
				holder.txt_MainLoseball.setText("vs");
				holder.txt_MainLoseball.setTextColor(Color.rgb(0, 0, 0));
			}
			holder.txt_win.setOnClickListener(new onclick(position, 1, holder.txt_win));
			holder.txt_tie.setOnClickListener(new onclick(position, 2, holder.txt_tie));
			holder.txt_lose.setOnClickListener(new onclick(position, 3, holder.txt_lose));
			holder.txt_Dt.setOnClickListener(new onclick(position, 4, holder.txt_Dt));
			holder.txt_del.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Deleting is allowed only in the win/tie/lose play and only while more than
					// one match remains. The adapter is then rebuilt, and InitSpn(0) resets the
					// pass type to its default.
					if (PlayFlag == 0 && GameNumber > 1) {
						mList.remove(position);
						index = CheckTime.GetMinTime(mList);
						GameNumber = GameNumber - 1;
						txt_GamesNumber.setText(GameNumber + "");
						InitListview(0);
						InitSpn(0);
					} else {
						Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
					}
				}
			});
			return convertView;
		}

		/** 点击事件处理 */
		class onclick implements View.OnClickListener {
			/**
			 * Toggles one outcome (flag 1, 2 or 3) or the Dt mark (flag 4) for the match at
			 * position, then updates that match's top odds and refreshes the totals.
			 */
			Map<String, Object> map = null;
			int position;
			int flag;
			TextView textview;

			public onclick(int position, int flag, TextView txt) {
				this.position = position;
				this.flag = flag;
				this.textview = txt;
			}

			@Override
			public void onClick(View v) {
				VibrateHelp.Vibrate(Bjdc_listNumber.this, 0, 50);
				map = mList.get(position);
				switch (flag) {
				case 1:
					if (mList.get(position).get("winFlag").equals("1")) {
						// With one match left, its last chosen outcome cannot be cleared. The
						// toast shows and break leaves the switch, but max and the totals below
						// are still recomputed.
						if (GameNumber <= 1) {
							if (mList.get(position).get("tieFlag").equals("2")
									|| mList.get(position).get("loseFlag").equals("3")) {
								;
							} else {
								Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
								break;
							}
						}
						textview.setBackgroundResource(R.drawable.tcnumberbg1);
						map.put("winFlag", "0");

					} else {
						map.put("winFlag", "1");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
					}
					break;
				case 2:
					if (mList.get(position).get("tieFlag").equals("2")) {
						if (GameNumber <= 1) {
							if (mList.get(position).get("winFlag").equals("1")
									|| mList.get(position).get("loseFlag").equals("3")) {
								;
							} else {
								Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
								break;
							}
						}
						textview.setBackgroundResource(R.drawable.tcnumberbg1);
						map.put("tieFlag", "0");
					} else {
						map.put("tieFlag", "2");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
					}
					break;
				case 3:
					if (mList.get(position).get("loseFlag").equals("3")) {
						if (GameNumber <= 1) {
							if (mList.get(position).get("tieFlag").equals("2")
									|| mList.get(position).get("winFlag").equals("1")) {
								;
							} else {
								Toast.makeText(getApplicationContext(),"至少选择1场比赛", Toast.LENGTH_SHORT).show();
								break;
							}
						}
						textview.setBackgroundResource(R.drawable.tcnumberbg1);
						map.put("loseFlag", "0");
					} else {
						map.put("loseFlag", "3");
						textview.setBackgroundResource(R.drawable.tcnumberbg);
					}
					break;
				case 4:
					if (mList.get(position).get("Dt").equals("1")) {
						Dt_number--;
						textview.setBackgroundResource(R.drawable.tcnumberbg1);
						map.put("Dt", "0");
					} else {
						// Count is min(maxNumber, match count), and a new mark is refused when it
						// would reach Count. With maxNumber 3 and 5 matches, at most 2 matches can
						// be marked.
						int Count;
						if (maxNumber > mList.size())
							Count = mList.size();
						else
							Count = maxNumber;
						if (Dt_number + 1 >= Count) {
							Toast.makeText(Bjdc_listNumber.this, "不能全部为胆码", 0)
									.show();
						} else {
							Dt_number++;
							textview.setBackgroundResource(R.drawable.tcnumberbg);
							map.put("Dt", "1");
						}
					}
					break;
				}
				// max is recomputed from the updated flags so the bonus estimate follows the
				// change.
				map.put(
						"max",
						GetSpfMaxValue(Integer
								.parseInt(map.get("winFlag").toString()), Integer
								.parseInt(map.get("tieFlag").toString()), Integer
								.parseInt(map.get("loseFlag").toString()), Double
								.parseDouble(map.get("win").toString()), Double
								.parseDouble(map.get("tie").toString()), Double
								.parseDouble(map.get("lose").toString())));
				mList.set(position, map);
				// Clearing a match's last outcome removes it from the list, e.g. a match with only
				// win chosen drops out when win is tapped, and GameNumber falls by one.
				if(map.get("winFlag").equals("0") && map.get("tieFlag").equals("0") && map.get("loseFlag").equals("0")){
					mList.remove(position);
					index = CheckTime.GetMinTime(mList);
					GameNumber = GameNumber - 1;
					txt_GamesNumber.setText(GameNumber + "");
				}
				// Flag 1 keeps the adapter and only refreshes it; InitSpn(0) then resets the pass
				// type to its default.
				InitListview(1);
				InitSpn(0);
			}

		}

		class ViewHolder {
			public TextView txt_del;
			public TextView txt_MatchNumber;
			public TextView txt_mainteam;
			public TextView txt_keteam;
			public TextView txt_MainLoseball;
			public TextView txt_win;
			public TextView txt_tie;
			public TextView txt_lose;
			public TextView txt_Dt;
		}

	}

	/**
	 * 北单非胜平负的适配器
	 * 
	 */
	class Bjdc_listNumber_listOtherAdapter extends BaseAdapter {
		/**
		 * Rows for the other plays, showing the SelectShow text; only the Dt mark and delete act
		 * on a row here.
		 */
		public LayoutInflater inflater;
		ViewHolder1 holder;

		public Bjdc_listNumber_listOtherAdapter() {
			inflater = LayoutInflater.from(Bjdc_listNumber.this);
		}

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

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.bjdc_listnumber_other_item, null);
				holder = new ViewHolder1();

				holder.txt_mainteam = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_other_mainteam);
				holder.txt_keteam = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_other_keteam);
				holder.txt_SelectItem = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_other_txt_selectItem);
				holder.txt_del = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_other_txt_Del);
				holder.txt_MainLoseball = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_other_vs);
				holder.txt_MatchNumber = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_other_txt_matchnumber);
				holder.txt_Dt = (TextView) convertView.findViewById(R.id.bjdc_listnumberitem_other_txt_dt);
				holder.txt_Dt.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder1) convertView.getTag();
			}
			holder.txt_mainteam.setText(mList.get(position).get("MainTeam").toString());
			holder.txt_keteam.setText(mList.get(position).get("GuestTeam").toString());
			holder.txt_MatchNumber.setText(mList.get(position).get("MatchNumber").toString().substring(3));
			holder.txt_SelectItem.setText(mList.get(position).get("SelectShow").toString());

			int tmp = Integer.parseInt(
					mList.get(position).get("MainLoseball").toString());
			if (tmp != 0) {
				if (tmp < 0) {
					holder.txt_MainLoseball.setText(mList.get(position).get("MainLoseball").toString());
					holder.txt_MainLoseball.setTextColor(Color.rgb(13, 179, 17));
				} else {
					holder.txt_MainLoseball.setText("+" + tmp);
					holder.txt_MainLoseball.setTextColor(Color.rgb(255, 0, 0));
				}
			} else {
				holder.txt_MainLoseball.setText("vs");
				holder.txt_MainLoseball.setTextColor(Color.rgb(0, 0, 0));
			}

			holder.txt_Dt.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Same Dt rule as the win/tie/lose adapter: marks stay at least one below
					// min(maxNumber, match count).
					if (mList.get(position).get("Dt").equals("1")) {
						Dt_number--;
						v.setBackgroundResource(R.drawable.tcnumberbg1);
						mList.get(position).put("Dt", "0");
					}
					// 否则选择为胆码
					else {
						int Count;
						if (maxNumber > mList.size())
							Count = mList.size();
						else
							Count = maxNumber;
						if (Dt_number + 1 >= Count) {
							Toast.makeText(Bjdc_listNumber.this, "不能全部为胆码", 0)
									.show();
						} else {
							Dt_number++;
							v.setBackgroundResource(R.drawable.tcnumberbg);
							mList.get(position).put("Dt", "1");
						}

					}
					InitListview(1);
					InitSpn(0);
				}
			});

			holder.txt_del.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Same delete rule as the win/tie/lose adapter: at least one match must
					// remain.
					if (GameNumber > 1) {
						mList.remove(position);
						index = CheckTime.GetMinTime(mList);
						GameNumber = GameNumber - 1;
						txt_GamesNumber.setText(GameNumber + "");
						InitListview(0);
						InitSpn(0);
					} else {
						Toast.makeText(getApplicationContext(), "至少选择1场比赛", Toast.LENGTH_SHORT).show();
					}
				}
			});
			return convertView;
		}

		class ViewHolder1 {
			public TextView txt_del;
			public TextView txt_MatchNumber;
			public TextView txt_SelectItem;
			public TextView txt_mainteam;
			public TextView txt_keteam;
			public TextView txt_MainLoseball;
			public TextView txt_Dt;
		}

	}

	/**
	 * 注册广播接收者
	 */
	private void registerBroadcastReceiver() {
		// Registers at most one receiver for WheelViewActivity.BroastString; the null check stops
		// a second tap from registering twice.
		if (receiver == null) {
			receiver = new DataReceiver();
			IntentFilter filter = new IntentFilter(WheelViewActivity.BroastString);
			registerReceiver(receiver, filter);
		}
	}

	/**
	 * 注销广播接收者
	 */
	private void unregisterBroadcastReceiver() {
		// Safe to call when nothing is registered. Clearing the field lets the next picker tap
		// register again.
		if (receiver != null) {
			unregisterReceiver(receiver);
			receiver = null;
		}
	}

	/*
	 * 广播接收者
	 */
	private class DataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// A ResultNumber of "0" is shown as 1, and any other value is copied as-is. The
				// text watcher and the explicit InitMoney call both recompute the totals.
				if (intent.getStringExtra("ResultNumber").toString()
						.equals("0")) {
					Edt_multiple.setText("1");
				} else {
					Edt_multiple.setText(intent.getStringExtra("ResultNumber")
							.toString() + "");
				}
				// 对界面的注数和金额进行处理
				InitMoney(play_checked_list);
			}
		}
	}

	@Override
	protected void onResume() {
		// Re-checks login every time the page returns to the front, not only on creation.
		MyApplication.getInstance().addActivity(this);
		CheckLogin.check(new WeakReference<Activity>(Bjdc_listNumber.this),
				new WeakReference<Class<?>>(login.class),"北单"+PlayName);
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		unregisterBroadcastReceiver();
	}
}
