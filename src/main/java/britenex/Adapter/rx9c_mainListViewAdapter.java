/*
 * Fills a list of matches from the shared rx9c_main.mList, where each row is a map of strings, and
 * lets the user toggle win, draw and lose picks for each match. Picks are stored back into the row
 * maps as flag strings (winFlag "3", tieFlag "1", loseFlag "0", cleared to "-1"), so getView
 * redraws them from the data rather than from view state. The listener keeps changNumber, the
 * count of matches with at least one pick, and caps it at 9. After each click GetSelect writes
 * that count to rx9c_main's text views, and only at exactly 9 matches does it also write the bet
 * count and amount.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Lottery.rx9c_main;
import britenex.Parlay.rx9c_dismountTicket;
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.text.DecimalFormat;

/**
 * 功能：加载布局listview
 * 
 */
public class rx9c_mainListViewAdapter extends BaseAdapter {

	public LayoutInflater inflater = null;
	/**
	 * Holder of the row currently being bound; it is overwritten on each getView call, so the
	 * click listeners capture the layout views themselves instead of reading this field later.
	 */
	private ViewHolder holder; // 声明界面容器;

	// 已选择的场次数
	private int changNumber = 0;

	// 构造方法
	public rx9c_mainListViewAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Used by the click listener for the vibration call and the limit toast.
	 */
	private Context context;

	// 获取数据条目，即ArrarList数据类对象的大小
	@Override
	public int getCount() {
		// The row count follows the static list in rx9c_main, so that list must be filled before
		// the list view asks for rows.
		return rx9c_main.mList.size();

	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row map; the rest of this class reads row
		// data from rx9c_main.mList directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 如果convertView为空
		if (convertView == null) {
			// 从布局文件中自动导入xml
			convertView = inflater.inflate(R.layout.rx9c_mainlist, null);
			holder = new ViewHolder();// 创建界面容器对象
			// 绑定界面对象
			holder.title = (TextView) convertView
					.findViewById(R.id.rx9c_mainlist_txt_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.rx9c_mainlist_txt_time);
			holder.win = (TextView) convertView
					.findViewById(R.id.rx9c_mainlist_txt_win);
			holder.tie = (TextView) convertView
					.findViewById(R.id.rx9c_mainlist_txt_tie);
			holder.lose = (TextView) convertView
					.findViewById(R.id.rx9c_mainlist_txt_lose);

			holder.layout_win = (LinearLayout) convertView
					.findViewById(R.id.rx9c_mainlist_layout_win);
			holder.layout_tie = (LinearLayout) convertView
					.findViewById(R.id.rx9c_mainlist_layout_tie);
			holder.layout_lose = (LinearLayout) convertView
					.findViewById(R.id.rx9c_mainlist_layout_lose);

			holder.layout_title = (LinearLayout) convertView
					.findViewById(R.id.rx9c_mainlist_layout_titlebg);

			holder.mainteam = (TextView) convertView
					.findViewById(R.id.rx9c_mainlist_txt_mainteam);
			holder.keteam = (TextView) convertView
					.findViewById(R.id.rx9c_mainlist_txt_keteam);
			holder.vsteam = (TextView) convertView
					.findViewById(R.id.rx9c_mainlist_txt_vs);
			// The holder is stored on the row view so that a recycled view skips the findViewById
			// lookups.
			convertView.setTag(holder);// 绑定ViewHolder对象
		} else {
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象

		}

		// All three buttons are reset to the unselected background first, because a recycled row
		// may still show another match's selected background; the flag checks below then reapply
		// only this row's picks.
		holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg);
		holder.layout_tie.setBackgroundResource(R.drawable.tcbtnbg);
		holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg);

		// 奇偶行使用不同的背景色

		if (position % 2 != 0) {
			// Odd positions get a warm tint and even positions light grey, giving alternating row
			// colours.
			holder.layout_title
					.setBackgroundColor(Color.rgb(244, 238, 219));
		} else {

			holder.layout_title
					.setBackgroundColor(Color.rgb(246, 246, 246));
		}

		// Each flag value marks its outcome as picked; any other value, such as the "-1" written
		// on deselect, leaves the button unselected.
		if (rx9c_main.mList.get(position).get("winFlag")
				.equals("3")) {

			holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg1);

		}
		if (rx9c_main.mList.get(position).get("tieFlag")
				.equals("1")) {
			holder.layout_tie.setBackgroundResource(R.drawable.tcbtnbg1);

		}
		if (rx9c_main.mList.get(position).get("loseFlag")
				.equals("0")) {
			holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg1);

		}
		// "#.00" always prints two decimals, e.g. "2.5" becomes "2.50", and a value below one has
		// no leading zero, so "0.5" becomes ".50".
		DecimalFormat df = new DecimalFormat("#.00");
		holder.title
				.setText((String) (rx9c_main.mList
						.get(position).get("Games").toString()));
		holder.time
				.setText(InitTime(rx9c_main.mList
						.get(position).get("DateTime").toString()));
		// Team names are cut to their first 6 characters.
		holder.mainteam
				.setText(SplitString((String) rx9c_main.mList
						.get(position).get("HostTeam").toString(), 6));
		holder.vsteam.setText("vs");
		holder.keteam
				.setText(SplitString((String) rx9c_main.mList
						.get(position).get("QuestTeam").toString(), 6));
		// Win and Lost must parse as numbers or parseDouble throws; Draw is only cut to 4
		// characters, so "3.205" shows as "3.20" while "3.2" stays "3.2".
		holder.win.setText(df.format(Double
				.parseDouble((String) rx9c_main.mList
						.get(position).get("Win").toString())));
		holder.tie.setText(SplitString((String) rx9c_main.mList
				.get(position).get("Draw").toString(), 4));
		holder.lose.setText(df.format(Double
				.parseDouble((String) rx9c_main.mList
						.get(position).get("Lost").toString())));

		// New listeners are set on every bind, so a recycled row's buttons act on the current
		// position rather than the one they were first created for.
		holder.layout_win.setOnClickListener(new listener(position,
				holder.layout_win));
		holder.layout_tie.setOnClickListener(new listener(position,
				holder.layout_tie));
		holder.layout_lose.setOnClickListener(new listener(position,
				holder.layout_lose));

		return convertView; // 返回填充数据后的条目
	}

	class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView win;
		public TextView tie;
		public TextView lose;

		public LinearLayout layout_win;
		public LinearLayout layout_tie;
		public LinearLayout layout_lose;

		public TextView mainteam;
		public TextView vsteam;
		public TextView keteam;

		public LinearLayout layout_title;
	}

	/**
	 * Handles a tap on one outcome button of one match, holding the row position and the button
	 * whose background it toggles.
	 */
	class listener implements View.OnClickListener {
		private int position;
		private LinearLayout layout;

		public listener(int position, LinearLayout layout) {
			this.position = position;
			this.layout = layout;
		}

		@Override
		public void onClick(View v) {
			// Gives vibration feedback on every tap, before the pick changes.
			VibrateHelp.Vibrate(context, 0, 50L);

			// v is the tapped layout, so its id tells which of the three outcomes was pressed.
			switch (v.getId()) {
			case R.id.rx9c_mainlist_layout_win:

				// Deselect: the match leaves the count only when neither of the other two outcomes
				// is still picked, e.g. with win and draw picked, removing win keeps changNumber
				// unchanged.
				if (rx9c_main.mList.get(this.position)
						.get("winFlag").equals("3")) {
					if (!rx9c_main.mList.get(this.position)
							.get("tieFlag").equals("1")
							&& !rx9c_main.mList.get(this.position)
									.get("loseFlag").equals("0")) {
						changNumber--;
					}
					rx9c_main.mList.get(this.position).put(
							"winFlag", "-1");
					this.layout
							.setBackgroundResource(R.drawable.tcbtnbg);
				}

				else {
					if (!rx9c_main.mList.get(this.position)
							.get("winFlag").equals("3")) {
						// Select is allowed when fewer than 9 matches are counted, or when this
						// match already has another pick and so is already counted. At changNumber
						// 9, adding win to a match with only draw picked succeeds and leaves the
						// count at 9, while a first pick on a new match shows the limit toast.
						if ((changNumber >= 9 && (rx9c_main.mList
								.get(position).get("tieFlag").equals("1") || rx9c_main.mList
								.get(position).get("loseFlag").equals("0")))
								|| changNumber < 9) {
							rx9c_main.mList.get(this.position)
									.put("winFlag", "3");
							this.layout
									.setBackgroundResource(R.drawable.tcbtnbg1);
							// Only a match's first pick raises the count.
							if (!rx9c_main.mList.get(this.position)
									.get("tieFlag").equals("1")
									&& !rx9c_main.mList.get(this.position)
											.get("loseFlag").equals("0")) {
								changNumber++;
							}
						} else {
							Toast.makeText(context, "最多只能选择9场", 1000).show();
						}
					}
				}

				break;
			case R.id.rx9c_mainlist_layout_tie:
				// The draw case follows the same rules as win, checking the win and lose flags
				// instead.
				if (rx9c_main.mList.get(this.position)
						.get("tieFlag").equals("1")) {
					if (!rx9c_main.mList.get(this.position)
							.get("winFlag").equals("3")
							&& !rx9c_main.mList.get(this.position)
									.get("loseFlag").equals("0")) {
						changNumber--;
					}

					rx9c_main.mList.get(this.position).put(
							"tieFlag", "-1");
					this.layout
							.setBackgroundResource(R.drawable.tcbtnbg);
				}

				else {
					if (!rx9c_main.mList.get(this.position)
							.get("tieFlag").equals("1")) {
						if ((changNumber >= 9 && (rx9c_main.mList
								.get(position).get("winFlag").equals("3") || rx9c_main.mList
								.get(position).get("loseFlag").equals("0")))
								|| changNumber < 9) {
							rx9c_main.mList.get(this.position)
									.put("tieFlag", "1");
							this.layout
									.setBackgroundResource(R.drawable.tcbtnbg1);
							if (!rx9c_main.mList.get(this.position)
									.get("winFlag").equals("3")
									&& !rx9c_main.mList.get(this.position)
											.get("loseFlag").equals("0")) {
								changNumber++;
							}

						} else {
							Toast.makeText(context, "最多只能选择9场", 1000).show();
						}
					}
				}
				break;
			case R.id.rx9c_mainlist_layout_lose:
				// The lose case follows the same rules, checking the win and draw flags.
				if (rx9c_main.mList.get(this.position)
						.get("loseFlag").equals("0")) {
					if (!rx9c_main.mList.get(this.position)
							.get("winFlag").equals("3")
							&& !rx9c_main.mList.get(this.position)
									.get("tieFlag").equals("1")) {
						changNumber--;
					}
					rx9c_main.mList.get(this.position).put(
							"loseFlag", "-1");
					this.layout
							.setBackgroundResource(R.drawable.tcbtnbg);
				}

				else {

					if (!rx9c_main.mList.get(this.position)
							.get("loseFlag").equals("0")) {
						if ((changNumber >= 9 && (rx9c_main.mList
								.get(position).get("winFlag").equals("3") || rx9c_main.mList
								.get(position).get("tieFlag").equals("1")))
								|| changNumber < 9) {
							rx9c_main.mList.get(this.position)
									.put("loseFlag", "0");
							this.layout
									.setBackgroundResource(R.drawable.tcbtnbg1);
							if (!rx9c_main.mList.get(this.position)
									.get("winFlag").equals("3")
									&& !rx9c_main.mList.get(this.position)
											.get("tieFlag").equals("1")) {
								changNumber++;
							}
						} else {
							Toast.makeText(context, "最多只能选择9场", 1000).show();
						}
					}
				}

				break;

			}
			// Totals are refreshed after every click, including a click refused at the limit.
			if (changNumber <= 9) {
				GetSelect();
			}

		}

	}

	// 分割网络日期字符串
	private String InitTime(String time) {
		// Text longer than 16 characters yields its characters 5 to 15, so a yyyy-MM-dd HH:mm:ss
		// value becomes MM-dd HH:mm; text of 16 characters or fewer shows empty.
		if (time.length() > 16) {
			return time.substring(5, 16);
		}
		return "";
	}

	// 截取字符串的前length个字符
	private String SplitString(String SourceString, int length) {
		// Keeps at most length characters and returns shorter strings as they are.
		if (SourceString.length() > length) {
			return SourceString.substring(0, length);
		}
		return SourceString;
	}
	
	
	/*
	 * 获取所选择的场次
	 */
	private void GetSelect() {

		if (changNumber <= 9) {
			rx9c_main.txt_changshu.setText(changNumber + "");
		}

		// The bet count and amount are computed only when exactly 9 matches are picked; for any
		// other count both show 0.
		if (changNumber == 9) {
			// rx9c_dismountTicket reads the whole list with its flags to count bets, and the
			// amount is 2 per bet, e.g. 12 bets shows 24.
			rx9c_dismountTicket dismount = new rx9c_dismountTicket(
					rx9c_main.mList);
			int tmp = dismount.GetInvstNumber();

			rx9c_main.txt_zhu.setText(tmp + "");
			rx9c_main.txt_money.setText((tmp * 2) + "");
		} else {
			rx9c_main.txt_zhu.setText("0");
			rx9c_main.txt_money.setText("0");

		}
	}

}
