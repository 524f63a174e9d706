/*
 * Runs the double-colour-ball number picker: a 33-ball red grid and a 16-ball blue grid. Tapping a
 * ball or a machine pick, or shaking the device when that setting is on, changes the selection
 * counters. Each change rebuilds the encoded number strings and asks ssq_dismountTicket for the
 * bet count and amount shown at the bottom. Issue details come either from the launching intent or
 * from a background request, and Confirm forwards the selection plus those details to
 * ssq_listNumber. Back navigation returns to ssq_listNumber or mainActivity depending on
 * SelectFlag. The shake listener is registered in onCreate and onResume and removed in onPause.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.ssq_BlueGridViewAdapter;
import britenex.Adapter.ssq_RedGridViewAdapter;
import britenex.DrawNotice.Notice_classify;
import britenex.GsonModel.IsusesInfo;
import britenex.Parlay.ssq_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.UI.PopupWindowOpenNumber;
import britenex.android.login;
import britenex.android.mainActivity;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.myClass.RandomNumber;
import britenex.myClass.SensorHelp;
import britenex.myClass.VibrateHelp;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

//双色球侧面菜单版
public class ssq_main extends Activity {

	/**
	 * Rotates while the issue request is running and is disabled until onPostExecute re-enables
	 * it, so a second request cannot be started mid-refresh.
	 */
	private ImageView img_refresh;
	private TextView txt_lotteryResult;
	private TextView txt_upissue;
	private Animation anim = null;
	// 红色球选号区
	private GridView redGrid;
	private TextView Txt_Timer;// 倒计时
	private TextView Txt_issue;// 奖期
	private TextView Txt_RedRandom;// 机选一注
	private TextView Txt_RedCount;// 红色球选号注数
	private int RedCount = 0;// 红色选号注数（胆拖公式=胆+拖）
	private int BlueCount = 0;
	private int DanCount = 0;// 胆的个数
	private int RedSumCount = 0;// 红色选号总注数(用于和22个比较)

	// 蓝色球选号区
	private GridView blueGrid;
	private TextView Txt_BlueCount;// 显示蓝色选球的注数
	private TextView Txt_BlueRandom;// 机选一注

	private TextView Txt_InvestNum;// 投注总注数
	private TextView Txt_TotalMoney;// 投注总金额
	private TextView Txt_Confirm;// 确认选号

	/**
	 * Computes the bet count and total amount. In every caller GetTotalMoney is read right after
	 * GetLotteryInvestNum, so keep the two calls together and in that order.
	 */
	private ssq_dismountTicket DismountTicket = new ssq_dismountTicket();
	/**
	 * Encoded red selection, one "NN|k," entry per ball in grid order, where k is 1 for a plain
	 * pick and 2 for a dan; rebuilt from the grid tags after every red tap.
	 */
	private String RedNumber = "";// 记录红色球说选中的号码
	private String BlueNumber = "";// 记录篮球选中的号码
	private String result = "";
	/**
	 * Holds the current issue; it is filled from intent extras or replaced wholesale by
	 * GetInfoIssueTask, and copied into the bundles sent on Confirm and on Back.
	 */
	private IsusesInfo isueseinfo = new IsusesInfo();
	private CheckTime checkLottery = new CheckTime();

	// 从列表过来的标识
	private boolean SelectFlag;
	/**
	 * Both adapters expose a RandomNumber array that the machine-pick methods fill before
	 * re-binding the grid, so the adapters can draw those balls as selected.
	 */
	private ssq_RedGridViewAdapter RedAdapter;
	private ssq_BlueGridViewAdapter BlueAdapter;
	private Dialog Reddialog;
	private Dialog Bluedialog;
	private LinearLayout layout_main;
	private LinearLayout layout_menu;
	/**
	 * Starts true and is set to false the first time the bottom-edge touch opens the menu; the
	 * hide branch only acts once that has happened.
	 */
	private Boolean Hide = true;
	private AlphaAnimation alpha = null;
	private int screenHeight = 0;
	private TextView txt_CheckResult;// 开奖号码

	// 振动感应实例
	private SensorHelp gy;
	/**
	 * Kept in a field because unregisterzlgy must pass this same listener instance to
	 * unregisterListener.
	 */
	SensorEventListener lsn = null;
	/**
	 * Shared with the blue click handler, which stores the tapped cell here instead of in locals.
	 */
	TextView textview = null;
	View itemview = null;
	/**
	 * Counts qualifying shakes: 0 means none pending, and a second qualifying shake (when it is 1)
	 * fires the machine pick and resets it to 0.
	 */
	private int zlFlag = 0;// 振动次数

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ssq_main);
		MyApplication.getInstance().addActivity(this);
		// Must run first, because GetScreen, InitLister and CheckLotteryTime all use the views it
		// looks up.
		InitUI();
		GetScreen();
		InitLister();
		// 如果网络可用则检查期号信息
		if (AutoUpdate.isNetworkAvailable(this)) {
			// Without a network the issue labels keep whatever the layout defines and isueseinfo
			// stays empty until onRestart or a refresh tap.
			CheckLotteryTime();
		}
		// Also called from onResume; the null check on gy inside keeps that second call from
		// registering the listener twice.
		registerzlgy();
		// 登录检查
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class), "双色球");
		Menu.InitMenu(this, "Lottery"); // 侧面菜单
	}

	private void InitUI() {
		img_refresh = (ImageView) this.findViewById(R.id.ssq_main_img_refresh);
		txt_lotteryResult = (TextView) this
				.findViewById(R.id.ssq_txt_lotteryResult);
		txt_upissue = (TextView) this.findViewById(R.id.ssq_txt_upIssue);
		redGrid = (GridView) this.findViewById(R.id.ssq_Gridview_red);
		blueGrid = (GridView) this.findViewById(R.id.ssq_main_GridView_blue);
		Txt_Timer = (TextView) this.findViewById(R.id.ssq_main_Txt_Timer);
		Txt_issue = (TextView) this.findViewById(R.id.ssq_main_txt_issue);
		Txt_RedCount = (TextView) this
				.findViewById(R.id.ssq_main_txt_selectRedNumberCount);
		Txt_BlueCount = (TextView) this
				.findViewById(R.id.ssq_main_txt_selectBlueNumberCount);
		Txt_InvestNum = (TextView) this
				.findViewById(R.id.ssq_main_InvestNum);
		Txt_TotalMoney = (TextView) this
				.findViewById(R.id.ssq_main_CountMoney);
		Txt_RedRandom = (TextView) this
				.findViewById(R.id.ssq_main_btn_redrandom);
		Txt_BlueRandom = (TextView) this
				.findViewById(R.id.ssq_main_btn_bluerandom);
		Txt_Confirm = (TextView) this.findViewById(R.id.ssq_main_txt_mainConfirm);
		layout_main = (LinearLayout) this.findViewById(R.id.ssq_main_layout);
		layout_menu = (LinearLayout) this.findViewById(R.id.ssq_main_menu);
		txt_CheckResult = (TextView) this
				.findViewById(R.id.ssq_main_txt_CheckResult);
		InitGridView();
		InitData();
	}

	// 检查期号信息
	private void CheckLotteryTime() {
		// The extras read below are the ones the previous screen supplied: EndTime, Name,
		// LastIsuseName, WinLotteryNumber, ChasesCount, StartTime, ID and SelectFlag.
		Intent intent = getIntent();
		String endtime = intent.getStringExtra("EndTime");
		// 如果到截止时间
		if (checkLottery.CheckLotterTime(endtime)) {
			if (endtime != null) {
				CustomDialog dialog = new CustomDialog();
				dialog.issueEndDialog(this,
						intent.getStringExtra("LastIsuseName"));
			}
			// 重新获取期号
			GetInfoIssueTask getInfoIssueTask = new GetInfoIssueTask();
			// 5 is the LotteryID sent in the request; the same value is passed to Notice_classify.
			getInfoIssueTask.execute(5);
			SelectFlag = intent.getBooleanExtra("SelectFlag", false);
		}
		// 如果没到销售截止时间
		else {
			// 更新UI
			Txt_issue.setText(intent.getStringExtra("Name"));
			// Shows the end time from character index 5 onward; an EndTime shorter than five
			// characters, or a missing one, would throw here.
			Txt_Timer.setText(intent.getStringExtra("EndTime").substring(5));
			txt_upissue.setText(intent.getStringExtra("LastIsuseName"));
			txt_lotteryResult
					.setText(intent.getStringExtra("WinLotteryNumber"));
			isueseinfo.ChasesCount = intent.getStringExtra("ChasesCount");
			isueseinfo.EndTime = intent.getStringExtra("EndTime");
			isueseinfo.ID = intent.getIntExtra("ID", -1);
			isueseinfo.LastIsuseName = intent.getStringExtra("LastIsuseName");
			isueseinfo.Name = intent.getStringExtra("Name");
			isueseinfo.StartTime = intent.getStringExtra("StartTime");
			isueseinfo.WinLotteryNumber = intent
					.getStringExtra("WinLotteryNumber");
			SelectFlag = intent.getBooleanExtra("SelectFlag", false);
		}
	}

	/**
	 * Resets every counter and both encoded strings to the empty state so the labels start at zero
	 * before any tap.
	 */
	private void InitData() {
		RedCount = 0;
		BlueCount = 0;
		DanCount = 0;
		RedSumCount = 0;
		RedNumber = "";
		BlueNumber = "";
		result = "";
		Txt_RedCount.setText("0");
		Txt_BlueCount.setText("0");
		Txt_InvestNum.setText("0");
		Txt_TotalMoney.setText("0");
	}

	// 事件监听
	private void InitLister() {
		// 刷新按钮事件监听
		img_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				anim = AnimationUtils
						.loadAnimation(ssq_main.this, R.anim.refresh_rotate);
				img_refresh.startAnimation(anim);
				// Disabled until onPostExecute, so repeated taps cannot start overlapping tasks
				// that both overwrite isueseinfo.
				img_refresh.setEnabled(false);
				Txt_issue.setText("----");
				txt_lotteryResult.setText("00 00 00 00 00 00 + 00");
				Txt_Timer.setText("----");
				txt_upissue.setText("----");
				// 新建线程获取数据
				GetInfoIssueTask getInfoIssueTask = new GetInfoIssueTask();
				getInfoIssueTask.execute(5);
			}
		});
		// 设置红蓝球选号区的监听事件
		redGrid.setOnItemClickListener(new ssq_RedSelectItemClick());
		blueGrid.setOnItemClickListener(new ssq_BlueSelectItemClick());
		Txt_RedRandom.setOnClickListener(new ssq_RandomItemClick());
		Txt_BlueRandom.setOnClickListener(new ssq_RandomItemClick());
		Txt_Confirm.setOnClickListener(new ssq_ConfirmClick());
		// 控制菜单的打开关闭
		layout_main.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 菜单的弹出
				if (screenHeight - event.getRawY() <= 60) {
					alpha = new AlphaAnimation(0.5f, 1.0f);
					alpha.setDuration(1000);

					layout_menu.startAnimation(alpha);
					Hide = false;
					layout_menu.setVisibility(LinearLayout.VISIBLE);
				}
				// 菜单的隐藏
				else {
					if (!Hide) {
						layout_menu.setVisibility(LinearLayout.GONE);
					}
				}
				// Returns false so the touch still reaches the layout's children and the grids
				// keep receiving their clicks.
				return false;
			}
		});
		// 查看记录查询开奖结果事件监听
		txt_CheckResult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopupWindowOpenNumber popup = new PopupWindowOpenNumber(
						ssq_main.this);
				popup.InitPopupWindow(new PopupWindowOpenNumber.PopupWindowBtnClick() {

					@Override
					public void SecondBtnClick() {
						Intent intent = new Intent(ssq_main.this,
								ssq_listNumber.class);
						// Opens the list screen with startActivityForResult, although this
						// activity defines no onActivityResult.
						startActivityForResult(intent, 0);
					}

					@Override
					public void FirstBtnClick() {
						Intent intent = new Intent(ssq_main.this,
								Notice_classify.class);
						Bundle bn = new Bundle();
						// Tells the draw-notice screen which lottery to show; it matches the ID
						// used for the issue request.
						bn.putInt("LotteryID", 5);
						intent.putExtras(bn);
						startActivity(intent);
					}
				}, txt_CheckResult);
			}

		});
	}

	// 获取屏幕高度用于定位菜单打开位置
	private void GetScreen() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// Raw screen height in pixels, used only as the reference for the 60-pixel menu trigger
		// zone.
		screenHeight = display.getHeight();
	}

	// 给GridView 绑定数据适配器
	private void InitGridView() {
		// 初始化红色球区的显示
		RedAdapter = new ssq_RedGridViewAdapter(this);
		BlueAdapter = new ssq_BlueGridViewAdapter(this);
		redGrid.setAdapter(RedAdapter);
		blueGrid.setAdapter(BlueAdapter);
		// 去除选中列颜色改变
		redGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		blueGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	// 红色球选号区选择事件监听
	class ssq_RedSelectItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// Finds the cell through getChildAt(position), which assumes every ball cell is a
			// visible child at its adapter position.
			TextView textview = (TextView) parent.getChildAt(position)
					.findViewById(R.id.Init_ball);
			VibrateHelp.Vibrate(ssq_main.this, 0, 50);
			// Tag cycles 0 to 1 to 2 and back to 0: unselected, selected, dan. For example, three
			// taps on ball 7 select it, make it a dan, then clear it.
			if ((Integer) (textview.getTag()) == 0) {
				if (RedSumCount < 22) {
					textview.setBackgroundResource(R.drawable.red);
					textview.setTag(1);
					textview.setTextColor(Color.rgb(255, 255, 255));
					RedSumCount++;
				} else {
					Toast.makeText(ssq_main.this, "红球不能超过22个",
							1000).show();
				}
			}
			// 选胆球
			else if ((Integer) (textview.getTag()) == 1) {
				// Making a ball a dan does not change RedSumCount, since the ball was already
				// counted when it was first selected; only DanCount rises, capped at 5.
				if (DanCount < 5) {
					textview.setBackgroundResource(R.drawable.red);
					textview.setTag(2);
					textview.setText("胆");
					DanCount++;
					// 详细的解释：
					// 如果选择的是胆球的话，红球注数是要减1的，有它不参加组合，因为它固定会出在中奖号码中。
					// 然而所有的红色球数在计算总注数的时候是要计算进去的，因为他必须要在一种玩法里面占有一个位置，有它没它注数就不一样，所以中奖号码数要加一
					// 所以详细说来胆球好像只影响玩法和中奖号码数，红球剩余可选没有直接的影响。
				} else {
					Toast.makeText(ssq_main.this, "胆球不能超过5个",
							1000).show();
				}
			} else if ((Integer) (textview.getTag()) == 2) {
				// Restores the two-digit label that the "胆" text replaced, e.g. position 6 becomes
				// "07" and position 11 becomes "12".
				textview.setBackgroundResource(R.drawable.hui);
				textview.setText((position + 1 >= 10) ? "" + (position + 1) : "0"
						+ (position + 1));
				textview.setTag(0);
				textview.setTextColor(Color.rgb(0, 0, 0));
				DanCount--;
				RedSumCount--;
			}
			// Always true after the 22 cap above, so counts, encoding and amount are refreshed
			// after every red tap, including a refused one.
			if (RedSumCount <= 22) {
				// Non-dan reds are the total minus dans. For example, 8 selected with 2 dans gives
				// RedCount 6 and DanCount 2 for the bet calculation.
				RedCount = RedSumCount - DanCount;
				Txt_RedCount.setText(new StringBuilder(RedSumCount + ""));
				InitRedSelectNumber(parent);
				Txt_InvestNum.setText(DismountTicket.GetLotteryInvestNum(
						RedCount, BlueCount, DanCount) + "");
				Txt_TotalMoney.setText(DismountTicket.GetTotalMoney() + "");
			}

		}
	}

	// 蓝色球选号区选择事件监听
	class ssq_BlueSelectItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// View -->TextView
			itemview = parent.getChildAt(position);
			textview = (TextView) itemview.findViewById(R.id.Init_ball);
			VibrateHelp.Vibrate(ssq_main.this, 0, 50);
			textview.setBackgroundResource(R.drawable.blue);
			// Blue tags toggle between 0 (or an untagged cell) and 3. The blue drawable is set
			// first and is replaced by the grey one only when deselecting.
			if (textview.getTag() == null || (Integer) (textview.getTag()) == 0) {
				textview.setTag(3);
				textview.setTextColor(Color.rgb(255, 255, 255));
				BlueCount++;
			} else if ((Integer) (textview.getTag()) == 3) {
				textview.setTag(0);
				textview.setBackgroundResource(R.drawable.hui);
				textview.setTextColor(Color.rgb(0, 0, 0));
				BlueCount--;
			}
			// Unlike red, blue has no upper limit here, so all 16 can be selected.
			Txt_BlueCount.setText(new StringBuilder(BlueCount + ""));
			InitBlueSelectNumber(parent);
			Txt_InvestNum.setText(DismountTicket.GetLotteryInvestNum(RedCount,
					BlueCount,DanCount) + "");
			Txt_TotalMoney.setText(DismountTicket.GetTotalMoney() + "");
		}
	}

	// 点击确认按钮事件监听
	class ssq_ConfirmClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// FormatSelectNumber receives the red and blue encodings joined, e.g.
			// "03|1,07|2,12|3,", together with the three counts, and returns an empty string when
			// the selection is not a valid bet.
			result = DismountTicket.FormatSelectNumber(RedNumber + BlueNumber,
					RedCount, BlueCount,DanCount);
			// On a valid result the bundle carries the displayed bet count and amount, the encoded
			// result, the counts and the issue fields.
			if (result != "") {
				Intent intent = new Intent(ssq_main.this,
						ssq_listNumber.class);
				// 用Bundle携带数据
				Bundle bundle = new Bundle();
				// 投注注数
				bundle.putString("InvestNum", Txt_InvestNum.getText() + "");
				// 总金额
				bundle.putString("TotalMoney", Txt_TotalMoney.getText() + "");
				// 传递红球篮球选中的数据和注数
				bundle.putString("result", result);
				bundle.putInt("RedCount", RedCount);
				bundle.putInt("BlueCount", BlueCount);
				bundle.putInt("DanCount", DanCount);
				// 传递IssuesInfo
				if (isueseinfo != null) {
					bundle.putString("ChasesCount", isueseinfo.ChasesCount);
					bundle.putString("EndTime", isueseinfo.EndTime);
					bundle.putInt("ID", isueseinfo.ID);
					bundle.putString("LastIsuseName", isueseinfo.LastIsuseName);
					bundle.putString("Name", isueseinfo.Name);
					bundle.putString("StartTime", isueseinfo.StartTime);
					bundle.putString("WinLotteryNumber",
							isueseinfo.WinLotteryNumber);
					intent.putExtras(bundle);
				}
				// Attaches the bundle even when isueseinfo is null, so the selection always
				// reaches the list screen.
				intent.putExtras(bundle);
				// 投注金额存入TotalMoney的Tag
				Txt_TotalMoney.setTag(Txt_TotalMoney.getText());
				// Parses the displayed amount, so that label must hold a plain integer; 20000 or
				// more is refused and the user stays on this screen with the selection intact.
				if (Integer.parseInt(Txt_TotalMoney.getText() + "") >= 20000) {
					Toast.makeText(ssq_main.this, "投注金额不能超过2万",
							2000).show();
				} else {
					// This screen closes before the list screen opens, so the selection exists
					// only in the bundle from here on.
					finish();
					startActivity(intent);
				}
			} else {
				// Only explains a too-small red or blue count; if both counts are sufficient yet
				// the result is empty, no message is shown.
				if (RedCount < 6) {
					Toast.makeText(ssq_main.this, "红球至少选择6个",
							2000).show();
				} else if (BlueCount < 1) {
					Toast.makeText(ssq_main.this, "蓝球至少选择1个",
							2000).show();
				}
			}
		}
	}

	// 初始化选号区号码，每次选中记录起来
	private void InitRedSelectNumber(AdapterView<?> parent) {
		// Rebuilds the whole string from the grid tags on each tap rather than patching it, so it
		// always matches what is drawn. For example, ball 3 selected and ball 15 as a dan gives
		// "03|1,15|2,".
		RedNumber = "";
		for (int i = 0; i < parent.getCount(); ++i) {
			TextView textview = (TextView) parent.getChildAt(i).findViewById(
					R.id.Init_ball);
			int j = i + 1;
			// Reads every cell by index through getChildAt, so all 33 cells must exist as children
			// when this runs.
			if ((Integer) (textview.getTag()) == 1) {
				RedNumber += (j >= 10) ? j : ("0" + j);
				RedNumber += "|1,";
			} else if ((Integer) (textview.getTag()) == 2) {
				RedNumber += (j >= 10) ? j : ("0" + j);
				RedNumber += "|2,";
			}
		}
	}

	// 初始化选号区号码，每次选中记录起来
	private void InitBlueSelectNumber(AdapterView<?> parent) {
		BlueNumber = "";
		for (int i = 0; i < parent.getCount(); ++i) {
			TextView textview = (TextView) parent.getChildAt(i).findViewById(
					R.id.Init_ball);
			int j = i + 1;
			if ((Integer) (textview.getTag()) == 3) {
				BlueNumber += (j >= 10) ? j : ("0" + j);
				BlueNumber += "|3,";
			}
		}
	}

	// 绑定机选一注的红色球数据
	// 将数组list转换成为SimpleAdapter
	public SimpleAdapter Red_Random_SimpleAdapter() {
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		// Offers 17 counts, from 6 to 22 reds; position p in the picker therefore means p + 6
		// balls, matching the 22-ball manual limit.
		for (int i = 6; i < 23; ++i) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// 将数字i的文本赋给HashMap中的ItemText(这个ItemText在后面设置成了出现在每一项中的文本)
			map.put("ItemText", (i >= 10) ? (i + "") : ("0" + i));
			// 列表的每一项增加了一个文本显示
			lstImageItem.add(map);
		}
		// 生成SimpleAdapter，参数包括应用程序的上下文，数据源，Item布局文件，Item布局文件中的文本框控件ID
		SimpleAdapter saImageItems = new SimpleAdapter(this, lstImageItem,
				R.layout.ssq_redrandomitem, new String[] { "ItemText" },
				new int[] { R.id.ssq_redrandomitem_txt_Redrandomitem });
		return saImageItems;
	}

	// 绑定机选一注的蓝色球数据
	public SimpleAdapter Blue_Random_SimpleAdapter() {
		ArrayList<HashMap<String, Object>> lstItem = new ArrayList<HashMap<String, Object>>();
		// Offers 1 to 16 blues; position p means p + 1 balls.
		for (int i = 1; i <= 16; ++i) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", (i >= 10) ? (i + "") : ("0" + i));
			lstItem.add(map);
		}
		SimpleAdapter Items = new SimpleAdapter(this, lstItem,
				R.layout.ssq_bluerandomitem,
				new String[] { "ItemText" },
				new int[] { R.id.ssq_bluerandomitem_txt_Bluerandomitem });
		return Items;
	}

	class ssq_RandomItemClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Both machine-pick labels share one listener, and the clicked view's id decides which
			// picker dialog opens.
			int id = v.getId();
			if (id == R.id.ssq_main_btn_redrandom) {
				BindRedRandomListener();
			} else if (id == R.id.ssq_main_btn_bluerandom) {
				BindBlueRandomListener();
			}
		}
	}

	// 机选红色球事件处理,参数为需要机选的个数
	private void Red_RandomSelectNumber(int count) {
		RedNumber = "";
		// The empty array is replaced on the next line; the adapter keeps whatever
		// GetRandomNumber1 returns.
		RedAdapter.RandomNumber = new int[count];
		RedAdapter.RandomNumber = RandomNumber.GetRandomNumber1(33, count);
		int j = 0;
		for (int i = 0; i < count; ++i) {
			// Random values are treated as zero-based ball indices, so 0 becomes "01" and 32
			// becomes "33", each encoded as a plain pick "|1,".
			j = RedAdapter.RandomNumber[i] + 1;
			RedNumber += (j >= 10) ? j : ("0" + j);
			RedNumber += "|1,";
		}
		RedCount = count;
		DanCount = 0;
		RedSumCount = RedCount;
		// Re-setting the adapter makes the grid redraw from the new RandomNumber array. Any
		// earlier manual or dan selection is dropped, which is why DanCount is reset to 0.
		redGrid.setAdapter(RedAdapter);
		Txt_RedCount.setText(new StringBuilder(RedSumCount + ""));
		Txt_InvestNum.setText(DismountTicket.GetLotteryInvestNum(RedCount,
				BlueCount,DanCount)
				+ "");
		Txt_TotalMoney.setText(DismountTicket.GetTotalMoney() + "");
	}

	// 机选蓝色球事件处理,参数为需要机选的个数
	private void Blue_RandomSelectNumber(int count) {
		BlueNumber = "";
		BlueAdapter.RandomNumber = new int[count];
		// Same pattern as the red pick, with 16 as the range; each ball is encoded as "|3," and
		// BlueCount is replaced, not added to.
		BlueAdapter.RandomNumber = RandomNumber.GetRandomNumber1(16, count);
		int j = 0;
		for (int i = 0; i < count; ++i) {
			j = BlueAdapter.RandomNumber[i] + 1;
			BlueNumber += (j >= 10) ? j : ("0" + j);
			BlueNumber += "|3,";
		}
		BlueCount = count;
		// Re-binding redraws the blue grid with the random balls and discards any earlier manual
		// blue selection.
		blueGrid.setAdapter(BlueAdapter);
		Txt_BlueCount.setText(new StringBuilder(BlueCount + ""));
		Txt_InvestNum.setText(DismountTicket.GetLotteryInvestNum(RedCount,
				BlueCount,DanCount)
				+ "");
		Txt_TotalMoney.setText(DismountTicket.GetTotalMoney() + "");
	}

	// 显示选择机选一注样式，并绑定数据和数据监听
	private void BindRedRandomListener() {
		LayoutInflater inflater = getLayoutInflater();
		View menuView = inflater.inflate(R.layout.ssq_redrandom, null);
		GridView gridView = (GridView) menuView
				.findViewById(R.id.ssq_redRandom_GridView_RedRandom);
		// 绑定数据
		SimpleAdapter adapter = Red_Random_SimpleAdapter();
		gridView.setAdapter(adapter);
		// 去除GridView的点击拖动时产生的黑色背景颜色
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 绑定数据监听
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Runs the pick before dismissing, so the grid and amounts are already updated
				// when the dialog closes.
				Red_RandomSelectNumber(position + 6);
				Reddialog.dismiss();
			}
		});
		// The dialog is created after the click listener is set but before any click can happen,
		// so the listener always sees a non-null Reddialog.
		Reddialog = new Dialog(this, R.style.MyDialog);
		Reddialog.setContentView(menuView);
		Reddialog.show();
		Reddialog.setCancelable(true); // 是否可以按退回键取消
		Reddialog.setCanceledOnTouchOutside(true); // 点击空白处是否可以取消

	}

	// 显示选择机选一注样式，并绑定数据和数据监听
	private void BindBlueRandomListener() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View blueView = inflater.inflate(R.layout.ssq_bluerandom, null);
		GridView gridview = (GridView) blueView
				.findViewById(R.id.ssq_bluerandom_GridView_BlueRandom);
		// 绑定数据
		SimpleAdapter adapter = Blue_Random_SimpleAdapter();
		gridview.setAdapter(adapter);
		gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// 绑定数据监听
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Position 0 picks one blue ball, position 15 picks all sixteen.
				Blue_RandomSelectNumber(position + 1);
				Bluedialog.dismiss();
			}
		});
		Bluedialog = new Dialog(this, R.style.MyDialog);
		Bluedialog.setContentView(blueView);
		Bluedialog.show();
		Bluedialog.setCancelable(true); // 是否可以按退回键取消
		Bluedialog.setCanceledOnTouchOutside(true); // 点击空白处是否可以取消
	}

	// 监听在当前Acitivity中的按键事件
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Asks for confirmation only when something is selected; otherwise it leaves at once
			// by the same route as the confirm button.
			if (RedSumCount > 0 || BlueCount > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("退出选球数据将不做保留，确定退出？");
				builder.setTitle("提示");
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// When SelectFlag is set the user returns to ssq_listNumber with
								// the current issue; otherwise they go to mainActivity. The
								// selection is not sent either way.
								if (SelectFlag) {
									Intent intent = new Intent(ssq_main.this,
											ssq_listNumber.class);
									if (isueseinfo != null) {
										Bundle bundle = new Bundle();
										bundle.putString("ChasesCount",
												isueseinfo.ChasesCount);
										bundle.putString("EndTime",
												isueseinfo.EndTime);
										bundle.putInt("ID", isueseinfo.ID);
										bundle.putString("LastIsuseName",
												isueseinfo.LastIsuseName);
										bundle.putString("Name",
												isueseinfo.Name);
										bundle.putString("StartTime",
												isueseinfo.StartTime);
										bundle.putString("WinLotteryNumber",
												isueseinfo.WinLotteryNumber);
										intent.putExtras(bundle);
									}
									startActivity(intent);
									finish();
								} else {
									Intent intent = new Intent(ssq_main.this,
											mainActivity.class);
									startActivity(intent);
									finish();
								}
							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				builder.create().show();
			} else {
				// Same routing as the confirm branch above, used when nothing is selected.
				if (SelectFlag) {
					Intent intent = new Intent(this, ssq_listNumber.class);
					if (isueseinfo != null) {
						Bundle bundle = new Bundle();
						bundle.putString("ChasesCount", isueseinfo.ChasesCount);
						bundle.putString("EndTime", isueseinfo.EndTime);
						bundle.putInt("ID", isueseinfo.ID);
						bundle.putString("LastIsuseName",
								isueseinfo.LastIsuseName);
						bundle.putString("Name", isueseinfo.Name);
						bundle.putString("StartTime", isueseinfo.StartTime);
						bundle.putString("WinLotteryNumber",
								isueseinfo.WinLotteryNumber);
						intent.putExtras(bundle);
					}
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(this, mainActivity.class);
					startActivity(intent);
					finish();
				}
			}
			// Consuming Back stops the default finish, since navigation is handled by the explicit
			// intents above.
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}

	// 异步获取期号信息
	class GetInfoIssueTask extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean result = false;
			try {
				JSONObject param = new JSONObject();
				JsonDataGetApi api = new JsonDataGetApi();
				// params[0] is the lottery ID; only the first value passed to execute is used.
				param.put("LotteryID", params[0]);
				JSONObject jboj = api.getPostObject("GetIsusesInfo", param);
				if (jboj != null) {
					// The reply wraps the issue object under GetIsusesInfoResult, and Gson maps
					// that inner object onto IsusesInfo.
					jboj = jboj.getJSONObject("GetIsusesInfoResult");
					Gson gson = GsonApi.GetGSon();
					// Overwrites the activity's field from the background thread; if parsing fails
					// after the request, the previous issue stays in place and the method returns
					// false.
					isueseinfo = gson.fromJson(jboj.toString(),
							IsusesInfo.class);
					result = (isueseinfo != null) ? true : false;
				}
			} catch (Exception ex) {
				new WrietSystemLog().WriteLog("britenex.Lottery",
						"ssq_main_GetInfoIssueTask:" + ex.getMessage());
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread whether or not the request succeeded, so the refresh button is
			// always usable again afterwards.
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			if(result){
			Txt_issue.setText(isueseinfo.Name);
			// Takes the text from character index 5 onward, as CheckLotteryTime does; a null or
			// short EndTime in the reply would throw here.
			Txt_Timer.setText(isueseinfo.EndTime.substring(5));
			txt_upissue.setText(isueseinfo.LastIsuseName);
			txt_lotteryResult.setText(isueseinfo.WinLotteryNumber);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "获取期号失败", 1000)
				.show();
			}
		}
	}

	// 振动感应事件
	private void zlgy() {
		gy = new SensorHelp(ssq_main.this);
		lsn = new SensorEventListener() {
			int x;

			public void onAccuracyChanged(Sensor sensor, int accuracy) {
			}

			public void onSensorChanged(SensorEvent event) {
				// Only the first axis value is checked, truncated to int; readings of 11 or more
				// count as a shake and weaker ones are ignored.
				x = (int) event.values[0];
				if (x >= 11) {
					// 摇动两次后机选一注
					if (zlFlag == 1) {
						Red_RandomSelectNumber(6);
						Blue_RandomSelectNumber(1);
						zlFlag = 0;
					} else {
						zlFlag++;
					}
					// Vibrates on every qualifying reading, including the one that only arms the
					// counter.
					VibrateHelp.Vibrate(ssq_main.this, 1, 200);
				}
			}
		};
		// SENSOR_DELAY_GAME delivers readings frequently, so a single vigorous shake can produce
		// both qualifying readings.
		gy.sensorMgr.registerListener(lsn, gy.sensor, SensorManager.SENSOR_DELAY_GAME);
	}

	// 注册感应事件
	private void registerzlgy() {
		// Registers only when no helper exists and the VibrateSelect preference in Set equals 1;
		// the default of 0 leaves shake picking off.
		if (gy == null) {
			int flag = MySharedPreference.getInstance().GetPreferenceInt("Set",
					"VibrateSelect", 0, ssq_main.this);
			if (flag == 1) {
				// 触发感应事件
				zlgy();
			}
		}
	}

	// 取消感应事件
	private void unregisterzlgy() {
		if (gy != null) {
			// Clearing gy lets the next onResume register a fresh helper and listener.
			gy.sensorMgr.unregisterListener(lsn);
			gy = null;
		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<>(this),
				new WeakReference<>(login.class), "双色球");
		MyApplication.getInstance().addActivity(this);
		// 如果网络可用且当前期号已截止或未知，则检查期号信息
		if (AutoUpdate.isNetworkAvailable(this)
				&& (isueseinfo == null || isueseinfo.EndTime == null || checkLottery
						.CheckLotterTime(isueseinfo.EndTime))) {
			CheckLotteryTime();
		}
	}
	
	@Override
	protected void onPause() {
		// Removing the listener here stops shake picks while the screen is not in the foreground.
		unregisterzlgy();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Re-registers after onPause, and does so only if the preference is still on when the
		// screen returns.
		registerzlgy();
		super.onResume();
	}
}
