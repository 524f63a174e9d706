/*
 * Shows live match scores for one of four plays (football, basketball, Beijing single,
 * win-draw-lose), split into five bottom tabs. onCreate sets the tab from Const.SCORES_INDEX,
 * binds views and listeners, builds the adapter and starts a first GetDataTask, then a one-minute
 * timer. GetDataTask posts a play-specific request with a sign and a date or issue, fills the
 * static mlist_issue and, on success, replaces the static Scores_list. Its onPostExecute then
 * picks a tab, and getList filters Scores_list into mlist for the adapter. The focus tab uses
 * GetUserDataTask and User_list instead, and onDestroy clears Scores_list and SCORES_SIGN so the
 * next instance starts fresh.
 */
package britenex.scores;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.Match_allAdapter;
import britenex.Model.Const;
import britenex.Model.Match_ScoresObj;
import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.MyListView;
import britenex.android.mainActivity;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.utils.UtilsMd5;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static fields outlive any one instance, so the play, date choice and issue list carry over
 * when the activity is opened again.
 */
public class LiveScore extends Activity {

	private TextView textViewPlay, textView_return, tv_loading, tv_date_01,
			tv_date_today, tv_date_Tomorrow, tv_date_Yesterday;
	private PopupWindow popupWindow;
	private Match_allAdapter mAdapter;
	private LinearLayout mLinrarLayout, match_all, match_in, match_un_start,
			match_finish, match_focus, scores_date_layout;
	private ProgressBar progressBar;
	private MyListView mPullRefreshListView;
	/**
	 * Ticks counted by the timer handler; the value is only logged.
	 */
	int count = 0;
	/**
	 * Scratch reference reused by both tasks' parse loops; each row gets a new object before it is
	 * added.
	 */
	private Match_ScoresObj mso;
	/**
	 * The filtered rows for tabs 0 to 3; getList clears and refills this same list in place and
	 * hands it to the adapter again.
	 */
	private List<Match_ScoresObj> mlist = new ArrayList<Match_ScoresObj>();
	/**
	 * Followed matches for the focus tab; it is replaced by new lists rather than cleared.
	 */
	private List<Match_ScoresObj> User_list = new ArrayList<Match_ScoresObj>();

	private Timer timer;
	private TimerTask task;
	/**
	 * Last successful fetch for the current play; onPostExecute swaps in a whole new list, never a
	 * partial one.
	 */
	static List<Match_ScoresObj> Scores_list = new ArrayList<Match_ScoresObj>();
	/**
	 * For plays 0 and 1 it holds tomorrow, today and yesterday at indices 0 to 2; for plays 2 and
	 * 3 it holds the issue names from the reply, and play 3 reads indices 2 to 4.
	 */
	static List<String> mlist_issue = new ArrayList<String>();
	/**
	 * Sign from the last reply, sent back on refresh and date picks; an empty sign makes
	 * doInBackground reset Scores_dateOrIssue.
	 */
	static String SCORES_SIGN = "";
	/**
	 * Sent as the sign of every focus request.
	 */
	static String USER_SCORES_SIGN = "";

	// 竞彩足球、竞彩蓝球、北京单场、胜负彩
	public static int Scores_play = 0;
	// 日期标志
	public static int Scores_dateOrIssue = 1;
	/**
	 * Selected bottom tab: 0 all, 1 not started, 2 in progress, 3 finished, 4 focus. A new instance
	 * starts from Const.SCORES_INDEX, which the home tile resets.
	 */
	static int index = 0;
	static final int MENU_MANUAL_REFRESH = 0;
	static final int MENU_DISABLE_SCROLL = 1;
	static final int MENU_SET_MODE = 2;
	static final int MENU_DEMO = 3;

	/**
	 * Titles indexed by Scores_play, 0 to 3.
	 */
	private String[] play = { "竞彩足球", "竞彩蓝球", "北京单场", "胜负彩" };
	private CheckedTextView tv_jczq, tv_jclq, tv_bjdc, tv_sfc;
	private Dialog Mydialog;

	static boolean needRefreshData = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scores_match_all);
		MyApplication.getInstance().addActivity(this);
		// Set before initListView, whose first fetch renders getList(index) for plays other than 0
		// and whose refresh listener reads index.
		index = Const.SCORES_INDEX;
		initUI();
		initListener();
		initListView();
		initTimer();
	}

	private void initUI() {

		textViewPlay = (TextView) findViewById(R.id.scores_top_title);
		textView_return = (TextView) findViewById(R.id.scores_top_return);
		tv_loading = (TextView) findViewById(R.id.scores_loading);
		progressBar = (ProgressBar) findViewById(R.id.scores_processBar);
		mLinrarLayout = (LinearLayout) findViewById(R.id.scores_layout);
		tv_date_01 = (TextView) findViewById(R.id.scores_date_01);
		// Hidden until setVorG shows it after the first list render.
		tv_date_01.setVisibility(View.GONE);

		mPullRefreshListView = (MyListView) findViewById(R.id.pull_refresh_list);

		match_all = (LinearLayout) findViewById(R.id.livscores_match_all);
		match_in = (LinearLayout) findViewById(R.id.livscores_in);
		match_un_start = (LinearLayout) findViewById(R.id.livscores_un_start);
		match_finish = (LinearLayout) findViewById(R.id.livscores_finish);
		match_focus = (LinearLayout) findViewById(R.id.livscores_focus);
		scores_date_layout = (LinearLayout) findViewById(R.id.scores_date_layout);

		// Scores_play is static, so the title matches the play chosen in an earlier visit.
		textViewPlay.setText(play[Scores_play]);
	}

	private void initListener() {

		match_all.setOnClickListener(new click());
		match_in.setOnClickListener(new click());
		match_un_start.setOnClickListener(new click());
		match_finish.setOnClickListener(new click());
		match_focus.setOnClickListener(new click());

		tv_date_01.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The popup needs tomorrow, today and yesterday in mlist_issue.
				if (mlist_issue.size() < (Scores_play == 3 ? 5 : 3)) {
					return;
				}
				initDatePOPWindow();
				// Anchored under the date label, shifted up by 5 pixels.
				popupWindow.showAsDropDown(arg0, 0, -5);
			}
		});
		textViewPlay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				initPOPWindow();
			}
		});
		textView_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens the main screen without finishing this activity.
				Intent intent = new Intent(LiveScore.this, mainActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 设置日期栏背景，关注栏隐藏日期
	 * 
	 * @param currindex
	 */
	private void setVorG(int currindex) {
		// The followed matches (tab 4) have no date; the other tabs show the date strip.
		scores_date_layout.setBackgroundResource(R.drawable.scores_head);
		tv_date_01.setVisibility(currindex == 4 ? View.GONE : View.VISIBLE);
	}

	/**
	 * index为底部5个按钮中选中的那个，设置其背景色
	 * 
	 * @param index
	 */
	private void setBackGround(int index) {
		// Highlights the chosen tab and clears the other four; a value outside 0 to 4 changes
		// nothing.
		switch (index) {
		case 0:
			match_all.setBackgroundResource(R.drawable.home_btn_bg_s);
			match_in.setBackgroundDrawable(null);
			match_finish.setBackgroundDrawable(null);
			match_focus.setBackgroundDrawable(null);
			match_un_start.setBackgroundDrawable(null);
			break;
		case 1:
			match_un_start.setBackgroundResource(R.drawable.home_btn_bg_s);
			match_in.setBackgroundDrawable(null);
			match_finish.setBackgroundDrawable(null);
			match_focus.setBackgroundDrawable(null);
			match_all.setBackgroundDrawable(null);
			break;
		case 2:
			match_in.setBackgroundResource(R.drawable.home_btn_bg_s);
			match_all.setBackgroundDrawable(null);
			match_finish.setBackgroundDrawable(null);
			match_focus.setBackgroundDrawable(null);
			match_un_start.setBackgroundDrawable(null);
			break;
		case 3:
			match_finish.setBackgroundResource(R.drawable.home_btn_bg_s);
			match_in.setBackgroundDrawable(null);
			match_all.setBackgroundDrawable(null);
			match_focus.setBackgroundDrawable(null);
			match_un_start.setBackgroundDrawable(null);
			break;
		case 4:
			match_focus.setBackgroundResource(R.drawable.home_btn_bg_s);
			match_in.setBackgroundDrawable(null);
			match_finish.setBackgroundDrawable(null);
			match_all.setBackgroundDrawable(null);
			match_un_start.setBackgroundDrawable(null);
			break;
		}
	}

	/**
	 * Currindex 0全部 1未开 2进行中 3完场 4关注
	 * 
	 * @param Currindex
	 */
	private void getList(int Currindex) {
		// Date strip visibility is set first, so tab 4 hides it before its list is shown.
		setVorG(Currindex);
		switch (Currindex) {
		case 0:
			mlist.clear();
			mlist.addAll(Scores_list);
			mAdapter.setList(mlist);
			break;
		case 1:
			mlist.clear();
			for (int i = 0; i < Scores_list.size(); i++) {
				// Not started means the state text is "未开" or "未".
				if (Scores_list.get(i).getResultState().equals("未开")
						|| Scores_list.get(i).getResultState().equals("未")) {
					mlist.add(Scores_list.get(i));
				}
			}
			mAdapter.setList(mlist);
			break;
		case 2:
			mlist.clear();
			for (int i = 0; i < Scores_list.size(); i++) {
				// Tab 2 takes every row that is neither not started nor "完", so any other state
				// text lands here.
				if (!Scores_list.get(i).getResultState().equals("未开")
						&& !Scores_list.get(i).getResultState().equals("未")
						&& !Scores_list.get(i).getResultState().equals("完")) {
					mlist.add(Scores_list.get(i));
				}
			}
			mAdapter.setList(mlist);
			break;
		case 3:
			mlist.clear();
			for (int i = 0; i < Scores_list.size(); i++) {
				if (Scores_list.get(i).getResultState().equals("完")) {
					mlist.add(Scores_list.get(i));
				}
			}
			mAdapter.setList(mlist);
			break;

		// 请求关注网络请求
		case 4:
			// The adapter gets User_list itself; the network is hit only when it is empty, so a
			// later refresh of this tab goes through the pull-down.
			mAdapter.setList(User_list);
			// 判断关注比赛是否为空，为空请求，
			if (User_list.size() == 0) {
				new GetUserDataTask().execute("", "");
			}
			break;
		}
	}

	/**
	 * 显示当前选中的日期或期号
	 * 
	 */
	private void initDateORIssue() {

		// For play 3 the list must hold index Scores_dateOrIssue + 2 (with Scores_dateOrIssue 1
		// that needs at least 4 entries and shows entry 3); for other plays it needs more than 2
		// entries.
		if (mlist_issue.size() > (Scores_play == 3 ? Scores_dateOrIssue + 2 : 2)) {
			if (Scores_play == 2) {
				tv_date_01.setText(mlist_issue.get(Scores_dateOrIssue));
			} else if (Scores_play == 3) {
				tv_date_01.setText(mlist_issue.get(Scores_dateOrIssue + 2));
			} else {
				tv_date_01.setText(mlist_issue.get(Scores_dateOrIssue));
			}
		} else {
			// Without enough entries the label falls back to a computed date: Scores_dateOrIssue 1
			// gives getScoresTime(0).
			tv_date_01.setText(UtilsMd5.getScoresTime(Scores_dateOrIssue - 1));
		}
		// Re-highlights the current tab after a fetch.
		setBackGround(index);
	}

	private void initListView() {
		mAdapter = new Match_allAdapter(this, mlist);
		if (mlist.size() > 0) {
			mLinrarLayout.setVisibility(View.GONE);
			mPullRefreshListView.setVisibility(View.VISIBLE);
			mAdapter.setList(mlist);
		} else {
			// Plays 2 and 3 send an empty date, plays 0 and 1 send today's date; both send an
			// empty sign, which resets the date choice in doInBackground.
			if (Scores_play == 2 || Scores_play == 3) {
				new GetDataTask().execute("", "");
			} else {
				new GetDataTask().execute("", UtilsMd5.getScoresTime(0));
			}
		}
		mPullRefreshListView.setAdapter(mAdapter);
		mPullRefreshListView.setDivider(null);
		mPullRefreshListView
				.setonRefreshListener(new MyListView.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// The static index decides which task a pull-down starts.
						if (index == 4) {
							new GetUserDataTask().execute("", "");
						} else {
							// Refresh reuses the saved sign and whatever date or issue the label
							// shows.
							new GetDataTask().execute(SCORES_SIGN,
									tv_date_01.getText().toString());
						}

					}
				});
	}

	public void initTimer() {
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				// The TimerTask runs on the timer's thread, so it posts a message to reach the
				// handler instead of touching the activity directly.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		};
		// First tick after 60 seconds, then every 60 seconds.
		timer.schedule(task, 1000 * 60, 1000 * 60);
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			count++;
			Log.i("TimerTask", count + "");
			super.handleMessage(msg);
		}
	};

	/**
	 * One listener class for all five tabs; the view id chooses the tab, which is stored in index
	 * before filtering.
	 */
	private class click implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.livscores_match_all:
				index = 0;
				getList(index);
				setBackGround(0);
				break;
			case R.id.livscores_un_start:
				index = 1;
				getList(index);
				setBackGround(1);
				break;
			case R.id.livscores_in:
				index = 2;
				getList(index);
				setBackGround(2);
				break;
			case R.id.livscores_finish:
				index = 3;
				getList(index);
				setBackGround(3);
				break;
			case R.id.livscores_focus:
				index = 4;
				getList(index);
				setBackGround(4);
				break;
			}
		}
	}

	/**
	 * 日期弹出框，初始化今天，明天，昨天
	 */
	private void initDatePOPWindow() {
		View popupWindow_date = getLayoutInflater().inflate(
				R.layout.pop_scores_date, null, false);
		// A new popup is built on every tap of the date label.
		popupWindow = new PopupWindow(popupWindow_date, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		tv_date_today = (TextView) popupWindow_date
				.findViewById(R.id.pop_scores_today);
		tv_date_Tomorrow = (TextView) popupWindow_date
				.findViewById(R.id.pop_scores_tomorow);
		tv_date_Yesterday = (TextView) popupWindow_date
				.findViewById(R.id.pop_scores_yesterday);
		// Labels are filled only when the issue list has more than two entries; play 3 reads
		// indices 2 to 4, which the label's click guard covers by requiring five.
		if (mlist_issue.size() > 2) {
			if (Scores_play != 3) {
				tv_date_today.setText(mlist_issue.get(1));
				tv_date_Tomorrow.setText(mlist_issue.get(0));
				tv_date_Yesterday.setText(mlist_issue.get(2));
			} else {
				tv_date_Tomorrow.setText(mlist_issue.get(2));
				tv_date_today.setText(mlist_issue.get(3));
				tv_date_Yesterday.setText(mlist_issue.get(4));
			}
			// Marks the label matching the current Scores_dateOrIssue.
			setDate(Scores_dateOrIssue);
		}

		tv_date_today.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Today is 1, tomorrow 0 and yesterday 2, matching setDate.
				Scores_dateOrIssue = 1;
				setDate(Scores_dateOrIssue);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					// Nulled so the outside-touch and other listeners skip it and the next tap
					// builds a fresh popup.
					popupWindow = null;
				}
				if (Scores_play == 3) {
					// A non-empty SCORES_SIGN keeps the date choice made here; with an empty sign
					// doInBackground would reset it.
					new GetDataTask().execute(SCORES_SIGN, mlist_issue.get(3));
				} else {
					new GetDataTask().execute(SCORES_SIGN, mlist_issue.get(1));
				}
			}
		});
		tv_date_Tomorrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Scores_dateOrIssue = 0;
				setDate(Scores_dateOrIssue);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				if (Scores_play == 3) {
					new GetDataTask().execute(SCORES_SIGN, mlist_issue.get(2));
				} else {
					new GetDataTask().execute(SCORES_SIGN, mlist_issue.get(0));
				}
			}
		});
		tv_date_Yesterday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Scores_dateOrIssue = 2;
				setDate(Scores_dateOrIssue);
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				if (Scores_play == 3) {
					new GetDataTask().execute(SCORES_SIGN, mlist_issue.get(4));
				} else {
					new GetDataTask().execute(SCORES_SIGN, mlist_issue.get(2));
				}
			}
		});
		popupWindow_date.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				// Returning false lets the touch carry on to the popup's own views.
				return false;
			}
		});
	}

	/**
	 * 设置选中状态
	 * 
	 * @param flag
	 *            0、明天 1、今天 2、昨天
	 */
	private void setDate(int flag) {

		// The flag is the list index for plays 0 to 2 and the flag plus 2 for play 3, so yesterday
		// on play 3 reads entry 4.
		switch (flag) {
		case 0:
			tv_date_Yesterday.setSelected(false);
			tv_date_today.setSelected(false);
			tv_date_Tomorrow.setSelected(true);
			if (Scores_play == 3) {
				tv_date_01.setText(mlist_issue.get(2));
			} else {
				tv_date_01.setText(mlist_issue.get(0));
			}
			break;
		case 1:
			tv_date_Yesterday.setSelected(false);
			tv_date_today.setSelected(true);
			tv_date_Tomorrow.setSelected(false);
			if (Scores_play == 3) {
				tv_date_01.setText(mlist_issue.get(3));
			} else {
				tv_date_01.setText(mlist_issue.get(1));
			}
			break;
		case 2:
			tv_date_Yesterday.setSelected(true);
			tv_date_today.setSelected(false);
			tv_date_Tomorrow.setSelected(false);
			if (Scores_play == 3) {
				tv_date_01.setText(mlist_issue.get(4));
			} else {
				tv_date_01.setText(mlist_issue.get(2));
			}
			break;
		}
	}

	private void initPOPWindow() {
		View dialog_View = getLayoutInflater().inflate(
				R.layout.livescore_game_select, null, false);
		tv_jczq = (CheckedTextView) dialog_View
				.findViewById(R.id.livescore_ctv_jq);
		tv_jclq = (CheckedTextView) dialog_View
				.findViewById(R.id.livescore_ctv_lq);
		tv_bjdc = (CheckedTextView) dialog_View
				.findViewById(R.id.livescore_ctv_bd);
		tv_sfc = (CheckedTextView) dialog_View
				.findViewById(R.id.livescore_ctv_sf);

		// A new dialog is created on every tap of the title.
		Mydialog = new Dialog(this, R.style.MyDialog);
		Mydialog.setContentView(dialog_View);
		Mydialog.show();
		Mydialog.setCancelable(true);
		Mydialog.setCanceledOnTouchOutside(true);
		// Marks the play already in use before the user picks.
		setPop(Scores_play);

		// Each play choice resets the tab to 0 and fetches with an empty sign, so GetDataTask also
		// resets the date selection; a new empty User_list (the adapter may still show the old one) makes
		// 关注 fetch the chosen play's matches.
		tv_jczq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Scores_play = 0;
				User_list = new ArrayList<Match_ScoresObj>();
				textViewPlay.setText("竞彩足球");
				index = 0;
				setPop(Scores_play);
				new GetDataTask().execute("", UtilsMd5.getScoresTime(0));
				Mydialog.dismiss();
			}
		});
		tv_jclq.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Scores_play = 1;
				User_list = new ArrayList<Match_ScoresObj>();
				textViewPlay.setText("竞彩蓝球");
				setPop(Scores_play);
				index = 0;
				new GetDataTask().execute("", UtilsMd5.getScoresTime(0));
				
				Mydialog.dismiss();
			}
		});
		tv_bjdc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Scores_play = 2;
				User_list = new ArrayList<Match_ScoresObj>();
				textViewPlay.setText("北京单场");
				setPop(Scores_play);
				index = 0;
				new GetDataTask().execute("","");
				
				Mydialog.dismiss();
			}
		});
		tv_sfc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Scores_play = 3;
				User_list = new ArrayList<Match_ScoresObj>();
				textViewPlay.setText("胜负彩");
				setPop(Scores_play);
				index = 0;
				new GetDataTask().execute("","");
				Mydialog.dismiss();
			}
		});
	}

	private void setPop(int play) {
		// The checked play gets white text and the other three black.
		switch (play) {
		case 0:
			tv_jczq.setTextColor(Color.WHITE);
			tv_jclq.setTextColor(Color.BLACK);
			tv_bjdc.setTextColor(Color.BLACK);
			tv_sfc.setTextColor(Color.BLACK);
			tv_jczq.setChecked(true);
			tv_jclq.setChecked(false);
			tv_bjdc.setChecked(false);
			tv_sfc.setChecked(false);
			break;
		case 1:
			tv_jclq.setTextColor(Color.WHITE);
			tv_jczq.setTextColor(Color.BLACK);
			tv_bjdc.setTextColor(Color.BLACK);
			tv_sfc.setTextColor(Color.BLACK);
			tv_jclq.setTextColor(Color.WHITE);
			tv_jczq.setChecked(false);
			tv_jclq.setChecked(true);
			tv_bjdc.setChecked(false);
			tv_sfc.setChecked(false);
			break;
		case 2:
			tv_bjdc.setTextColor(Color.WHITE);
			tv_jclq.setTextColor(Color.BLACK);
			tv_jczq.setTextColor(Color.BLACK);
			tv_sfc.setTextColor(Color.BLACK);
			tv_bjdc.setTextColor(Color.WHITE);
			tv_jczq.setChecked(false);
			tv_jclq.setChecked(false);
			tv_bjdc.setChecked(true);
			tv_sfc.setChecked(false);
			break;
		case 3:
			tv_sfc.setTextColor(Color.WHITE);
			tv_jclq.setTextColor(Color.BLACK);
			tv_bjdc.setTextColor(Color.BLACK);
			tv_jczq.setTextColor(Color.BLACK);
			tv_jczq.setChecked(false);
			tv_jclq.setChecked(false);
			tv_bjdc.setChecked(false);
			tv_sfc.setChecked(true);
			break;
		}
	}

	/**
	 * Takes the sign as params[0] and the date or issue as params[1]; results are "1" parsed, "0"
	 * nothing new, "-1" failed.
	 */
	private class GetDataTask extends AsyncTask<String, String, String> {
		// Matches parsed in the background; published to Scores_list on the UI thread.
		private List<Match_ScoresObj> parsed;

		@Override
		protected String doInBackground(String... params) {
			try {
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject obj = new JSONObject();
				obj.put("sign", params[0]);
				obj.put("mDate", params[1]);
				String Send = "";
				String result = "";
				// An empty sign means a fresh load, so the date choice resets to 0 for play 2 and
				// to 1 for the others.
				if (params[0].equals("")) {
					if (Scores_play == 2) {
						Scores_dateOrIssue = 0;
					} else {
						Scores_dateOrIssue = 1;
					}
				}
				// Endpoint and reply key follow the play; any other play value falls back to
				// football.
				if (Scores_play == 0) {
					Send = "GetMatchLive";
					result = "GetMatchLiveResult";
				} else if (Scores_play == 1) {
					Send = "GetMatchBasketLive";
					result = "GetMatchBasketLiveResult";
				} else if (Scores_play == 2) {
					Send = "GetMatchForZcdcLive";
					result = "GetMatchForZcdcLiveResult";
				} else if (Scores_play == 3) {
					Send = "GetMatchSfcLive";
					result = "GetMatchSfcLiveResult";
				} else {
					Send = "GetMatchLive";
					result = "GetMatchLiveResult";
				}
				JSONObject result_obj = api.getPostObject(Send, obj);
				if (result_obj != null) {
					// An empty or "[]" reply returns "0", which leaves Scores_list and SCORES_SIGN
					// as they were.
					if (result_obj.getString(result).equals("")
							|| result_obj.getString(result).equals("[]")) {
						return "0";
					}
					if (Scores_play == 2 || Scores_play == 3) {
						String mName = result_obj.getString("mName");
						if (mName != null) {
							// mName arrives as a JSON-like array string: brackets are stripped,
							// the rest is split on commas and quotes removed, so ["a","b","c"]
							// gives a, b, c; a single entry leaves the old list in place.
							String[] Issue = mName.replace("[", "")
									.replace("]", "").split(",");
							if (Issue.length > 1) {
								mlist_issue.clear();
								for (int i = 0; i < Issue.length; i++) {
									mlist_issue.add(Issue[i].replaceAll(
											"\"", ""));
								}
							}
						}
					} else {
						// Plays 0 and 1 rebuild tomorrow, today and yesterday locally instead of
						// reading them from the reply.
						mlist_issue.clear();
						mlist_issue.add(UtilsMd5.getScoresTime(1));
						mlist_issue.add(UtilsMd5.getScoresTime(0));
						mlist_issue.add(UtilsMd5.getScoresTime(-1));
					}
					// Saved before parsing, so a parse failure after this still leaves the new
					// sign.
					SCORES_SIGN = result_obj.getString("sign");
					parsed = new ArrayList<Match_ScoresObj>();
					JSONArray arr = result_obj.getJSONArray(result);

					for (int i = 0; i < arr.length(); i++) {
						JSONObject temp = arr.getJSONObject(i);
						mso = new Match_ScoresObj();
						mso.setDateTime(temp.get("_dateTime").toString());
						mso.setGames(temp.get("_games").toString());
						mso.setGuestTeam(temp.get("_guestTeam").toString());
						mso.setMainTeam(temp.get("_mainTeam").toString());
						mso.setMatchNumber(temp.get("_matchNumber").toString());
						// Basketball rows carry _guestQC and _mainQC in place of _resultBC and
						// _resultBF.
						if (Scores_play != 1) {
							mso.setResultBC(temp.get("_resultBC").toString());
							mso.setResultBF(temp.get("_resultBF").toString());
						} else {
							mso.setResult_guestQC(temp.get("_guestQC")
									.toString());
							mso.setResultMainQc(temp.get("_mainQC").toString());
						}
						mso.setResultState(temp.get("_resultState").toString());
						parsed.add(mso);
					}
				}
			} catch (Exception e) {
				// Any failure, such as a missing key, returns "-1"; a partly filled parsed list is
				// then never published.
				e.printStackTrace();
				return "-1";
			}

			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs first so the label reflects the issue list and date choice just written in the
			// background.
			initDateORIssue();
			// A null reply returns "1" with parsed still null, so the null check keeps the old
			// list.
			if (result.equals("1") && parsed != null) {
				Scores_list = parsed;
			}
			// 判断数据，如果请求到此刷新成功的数据，序号为1，如果是最新数据，序号为0，上述两种情况都刷新完成
			if (result.equals("1")) {
				mLinrarLayout.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.VISIBLE);
				// Football picks its own default tab: any match in progress selects tab 2;
				// otherwise 14:00 or later selects not started and earlier selects finished, so at
				// 13:59 with nothing in progress tab 3 is shown.
				if (Scores_play == 0) {
					boolean flag = false;
					for (int i = 0; i < Scores_list.size(); i++) {
						if (!Scores_list.get(i).getResultState().equals("未开")
								&& !Scores_list.get(i).getResultState().equals(
										"未")
								&& !Scores_list.get(i).getResultState().equals(
										"完")) {
							flag = true;
							break;
						}
					}
					Calendar calendar = Calendar.getInstance();
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					// 判断当前有没有进行中的比赛，如果有，默认进行中，
					if (flag) {
						index = 2;
						getList(2);
						setBackGround(2);
					} else {
						// 判断当前是否是下午14点以后，如果是，默认未开，不是，默认完场
						if (hour >= 14) {
							index = 1;
							getList(1);
							setBackGround(1);
						} else {
							index = 3;
							getList(3);
							setBackGround(3);
						}
					}
				} else {
					// Other plays keep the current tab, which a play change has set to 0.
					getList(index);
				}
			} else if (result.equals("0")) {
				// The toast shows only when old data is still on screen.
				if (Scores_list.size() > 0) {
					Toast.makeText(LiveScore.this, "已是最新数据！", Toast.LENGTH_SHORT)
							.show();
				}
			}
			// The pull-down ends whatever the result code.
			mPullRefreshListView.onRefreshComplete();
			// Whatever the result code, an empty Scores_list swaps the list for the no-data
			// message.
			if (Scores_list.size() == 0) {
				mLinrarLayout.setVisibility(View.VISIBLE);
				tv_loading.setText(" 暂无数据 ");
				progressBar.setVisibility(View.GONE);
				mPullRefreshListView.setVisibility(View.GONE);
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Loads the followed matches for the current play into a fresh User_list and hands it to the
	 * adapter.
	 */
	private class GetUserDataTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... arg0) {
			String Result = "";
			String Send = "";
			try {
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject obj = new JSONObject();
				obj.put("sign", USER_SCORES_SIGN);
				// The request is keyed by the user id from T_Users.
				obj.put("userId", T_Users.get_id());
				if (Scores_play == 0) {
					Send = "GetUserMatchLive";
					Result = "GetUserMatchLiveResult";
				} else if (Scores_play == 1) {
					Send = "GeUsertMatchBasketLive";
					Result = "GetUSerMatchBasketLiveResult";
				} else if (Scores_play == 2) {
					Send = "GetUserMatchForZcdcLive";
					Result = "GetUserMatchForZcdcLiveResult";
				} else if (Scores_play == 3) {
					Send = "GetUserMatchSfcLive";
					Result = "GetUserMatchSfcLiveResult";
				} else {
					Send = "GetUserMatchLive";
					Result = "GetUserMatchLiveResult";
				}
				JSONObject result_obj = api.getPostObject(Send, obj);
				if (result_obj != null) {
					// User_list is replaced by a new list before the emptiness check, so an empty reply
					// empties the focus tab; a "[]" reply parses to zero matches and returns "1". The
					// adapter keeps the old list until onPostExecute hands it the new one.
					User_list = new ArrayList<Match_ScoresObj>();
					if (result_obj.getString(Result).equals("")) {
						return "0";
					}
					JSONArray arr = result_obj.getJSONArray(Result);
					for (int i = 0; i < arr.length(); i++) {
						JSONObject temp = arr.getJSONObject(i);
						mso = new Match_ScoresObj();
						mso.setDateTime(temp.get("_dateTime").toString());
						mso.setGames(temp.get("_games").toString());
						mso.setGuestTeam(temp.get("_guestTeam").toString());
						mso.setMainTeam(temp.get("_mainTeam").toString());
						mso.setMatchNumber(temp.get("_matchNumber").toString());
						if (Scores_play != 1) {
							mso.setResultBC(temp.get("_resultBC").toString());
							mso.setResultBF(temp.get("_resultBF").toString());
						} else {
							mso.setResult_guestQC(temp.get("_guestQC")
									.toString());
							mso.setResultMainQc(temp.get("_mainQC").toString());
						}
						mso.setResultState(temp.get("_resultState").toString());
						User_list.add(mso);
					}
				}

			} catch (Exception e) {
				// Failures are written to the system log with a focus-games tag and return "-1".
				new WrietSystemLog().WriteLog("britenex.bfzb", "MYFOCUS_GAMES:"
						+ e.getMessage());
				return "-1";
			}
			return "1";
		}

		@Override
		protected void onPostExecute(String result) {
			mPullRefreshListView.onRefreshComplete();
			// The adapter gets User_list whatever the result code and whichever tab is selected by
			// then.
			mAdapter.setList(User_list);
			super.onPostExecute(result);
		}

	}

	@Override
	protected void onDestroy() {
		// Clearing the static list and sign makes the next instance start with a full fetch and a
		// reset date choice; the play, date choice and issue list are kept.
		Scores_list.clear();
		SCORES_SIGN = "";
		// Stops the minute ticks so no more messages reach the handler.
		timer.cancel();
		super.onDestroy();
	}

}
