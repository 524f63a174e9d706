/*
 * Shows matches grouped under expandable headers, with each child row offering two selectable odds
 * buttons for one match object. PlayFlag decides how a child's comma-separated SP string is split
 * into handicap and odds, and which labels are shown. Tapping a button toggles a flag on the child
 * object and adjusts the shared win and lose counters. GetSelect then builds a jclq_dismountTicket
 * from those counters and writes the amount and the match count into the two TextViews passed to
 * the constructor. The inflater is created in getGroupView and used by getChildView, so a group
 * view must be built before any child view.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.jclq_expandlistchildobj;
import britenex.Model.jclq_expandlistparentobj;
import britenex.Parlay.jclq_dismountTicket;
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.List;

public class jclq_expend_other_listAdapter extends BaseExpandableListAdapter {
	private Context context = null;
	/**
	 * Stays null until the first getGroupView call assigns it.
	 */
	public LayoutInflater inflater = null;
	private List<jclq_expandlistparentobj> dataList = null;
	private ViewHolder holder;
	ViewHolderParent holderParent;
	private jclq_dismountTicket dismount;
	/**
	 * Counts of currently selected first and second buttons across all children; they only change
	 * in listener.onClick and are passed to jclq_dismountTicket in GetSelect.
	 */
	private int win = 0;
	DecimalFormat df = new DecimalFormat("#.00");
	private int lose = 0;
	private TextView txt_money;
	private TextView txt_fs;
	/**
	 * Play mode: 0 and 1 hide the explanation labels and read SP as two odds; 2, 3, 6 and 7 add a
	 * handicap value; the parity also picks the money formula in GetSelect.
	 */
	int PlayFlag = 0;

	public jclq_expend_other_listAdapter(Context context,
			List<jclq_expandlistparentobj> dataList, int flag, TextView txt1,
			TextView txt2) {
		this.dataList = dataList;
		this.context = context;
		PlayFlag = flag;
		txt_money = txt1;
		txt_fs = txt2;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return dataList.get(groupPosition).getChildobj(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		jclq_expandlistchildobj cobj = dataList.get(groupPosition)
				.getChildobj(childPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jclq_main_other_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_time);
			holder.kewin = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_win);
			holder.zhuwin = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_zhuwin);
			holder.layout_win = (LinearLayout) convertView
					.findViewById(R.id.jclq_mainlist_layout_win);
			holder.layout_lose = (LinearLayout) convertView
					.findViewById(R.id.jclq_mainlist_layout_zhuwin);
			holder.mainteam = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_zhuteam);
			holder.keteam = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_keteam);
			holder.layout_title = (LinearLayout) convertView
					.findViewById(R.id.jclq_mainlist_layout_titlebg);
			holder.vs = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_vs);
			holder.vsExplan = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_vselplan);
			holder.winExplan = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_winexplan);
			holder.zhuwinExplan = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_zhuwinexplan);
			holder.no = (TextView) convertView
					.findViewById(R.id.jclq_mainlist_txt_no);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only flags 0 and 1 hide the win and lose explanation labels.
		if (PlayFlag == 1 || PlayFlag == 0) {
			holder.winExplan.setVisibility(View.GONE);
			holder.zhuwinExplan.setVisibility(View.GONE);
		} else {
			holder.winExplan.setVisibility(View.VISIBLE);
			holder.zhuwinExplan.setVisibility(View.VISIBLE);
		}
		if (PlayFlag == 2 || PlayFlag == 3) {
			holder.vsExplan.setVisibility(View.VISIBLE);
		} else {
			holder.vsExplan.setVisibility(View.GONE);
		}
		// Flags 6 and 7 label the two buttons (大)/(小); every other flag uses (客)/(主).
		if (PlayFlag == 6 || PlayFlag == 7) {
			holder.winExplan.setText("(大)");
			holder.zhuwinExplan.setText("(小)");
		} else {
			holder.winExplan.setText("(客)");
			holder.zhuwinExplan.setText("(主)");
		}
		if (cobj.getWinFlag().equals("1")) {
			holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg1);
		}
		if (cobj.getLoseFlag().equals("2")) {
			holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg1);
		}
		// Alternates header colours: odd child positions get the beige tone, even ones light grey.
		if (childPosition % 2 != 0) {
			holder.layout_title.setBackgroundColor(Color.rgb(244, 238, 219));
		} else {
			holder.layout_title.setBackgroundColor(Color.rgb(246, 246, 246));
		}
		holder.title.setText(cobj.getGame());
		holder.time.setText(InitTime(cobj.getStopSellTime()));
		holder.mainteam.setText(SplitString(cobj.getMainTeam().toString(), 6));
		// Drops the first two characters of the match number; a value shorter than two characters
		// throws.
		holder.no.setText(cobj.getMatchNumber().substring(2));
		holder.keteam.setText(SplitString(cobj.getGuestTeam().toString(), 6));
		// With fewer than two comma-separated values, win and lose keep whatever the child object
		// already held.
		String[] tmpArr = cobj.getSP().split("\\,");
		if (tmpArr.length >= 2) {
			// Flags 0 and 1 read SP as "win,lose"; flags 2, 3, 6 and 7 read it as "vs,win,lose"
			// and show vs as the first value, or as "win,lose" when it holds only two values.
			if (PlayFlag == 0 || PlayFlag == 1 || tmpArr.length < 3) {
				cobj.setWin(tmpArr[0]);
				cobj.setLose(tmpArr[1]);
				holder.vs.setText("客:主");
				holder.vs.setTextColor(Color.BLACK);
			} else if (PlayFlag == 2 || PlayFlag == 3 || PlayFlag == 6
					|| PlayFlag == 7) {
				cobj.setVs(tmpArr[0]);
				cobj.setWin(tmpArr[1]);
				cobj.setLose(tmpArr[2]);
				holder.vs.setText(cobj.getVs());
				// A non-negative handicap is shown in red and a negative one, such as "-3.5", in
				// green; a non-numeric value throws NumberFormatException.
				if (Double.parseDouble(cobj.getVs()) >= 0) {
					holder.vs.setTextColor(Color.RED);
				} else if (Double.parseDouble(cobj.getVs()) < 0) {
					holder.vs.setTextColor(Color.rgb(13, 179, 17));
				}
			}
		}
		// Positive odds use the "#.00" pattern, so 1.5 shows as "1.50" and 0.5 as ".50"; zero or
		// negative values use Double's own text, such as "0.0".
		if (Double.parseDouble(cobj.getWin()) > 0) {
			holder.kewin.setText(df.format(Double.parseDouble(cobj.getWin())));
		} else {
			holder.kewin.setText(Double.parseDouble(cobj.getWin()) + "");
		}
		if (Double.parseDouble(cobj.getLose()) > 0) {
			holder.zhuwin
					.setText(df.format(Double.parseDouble(cobj.getLose())));
		} else {
			holder.zhuwin.setText(Double.parseDouble(cobj.getLose()) + "");
		}
		// Reset to the plain background and then re-apply the selected one, so a recycled row
		// never keeps the previous child's highlight.
		holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg);
		holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg);
		if (cobj.getWinFlag().equals("1")) {
			holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg1);
		}
		if (cobj.getLoseFlag().equals("2")) {
			holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg1);
		}
		// A new listener is bound on every call so that clicks act on the child shown in this row,
		// not the one the view was first built for.
		holder.layout_win.setOnClickListener(new listener(holder.layout_win,
				groupPosition, childPosition));
		holder.layout_lose.setOnClickListener(new listener(holder.layout_lose,
				groupPosition, childPosition));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return dataList.get(groupPosition).getChildCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return dataList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return dataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Position of the single group whose header is hidden; -1 hides none.
	 */
	private int mHideGroupPos = -1;

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			holderParent = new ViewHolderParent();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.jclq_explandlistview_groupitem,
					null);
			holderParent.title = (TextView) convertView
					.findViewById(R.id.jclq_content_001);
			holderParent.img = (ImageView) convertView
					.findViewById(R.id.tubiao);
			convertView.setTag(holderParent);

		} else {
			holderParent = (ViewHolderParent) convertView.getTag();
		}
		holderParent.title.setText(dataList.get(groupPosition).getContext());
		if (isExpanded) {
			holderParent.img.setImageResource(R.drawable.expandedicon);
			holderParent.title.setTextColor(Color.RED);
		} else {
			holderParent.img.setImageResource(R.drawable.collageicon);
			holderParent.title.setTextColor(Color.BLUE);
		}
		// Visibility is set on both paths because headers are recycled, and a recycled view could
		// otherwise stay hidden.
		if (mHideGroupPos == groupPosition) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	/**
	 * Replaces any earlier choice, so at most one group is hidden at a time; the list only
	 * reflects it once group views are rebuilt.
	 */
	public void HideGroup(int groupPos) {
		mHideGroupPos = groupPos;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are the positions themselves, as returned by getGroupId and getChildId.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Caches the child layout's views in the row's tag so that findViewById runs only when a row
	 * is first inflated.
	 */
	class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView kewin;
		public TextView zhuwin;
		public LinearLayout layout_win;
		public LinearLayout layout_lose;
		public LinearLayout layout_title;
		public TextView mainteam;
		public TextView keteam;
		public TextView vs;
		public TextView no;
		public TextView vsteam;
		public TextView vsExplan;
		public TextView winExplan;
		public TextView zhuwinExplan;
	}

	class ViewHolderParent {
		public TextView title;
		public ImageView img;
	}

	/**
	 * Captures the child object when it is built, and toggles that object's flags when either of
	 * its row's two buttons is tapped.
	 */
	class listener implements View.OnClickListener {
		private LinearLayout layout;
		private jclq_expandlistchildobj cobj = null;

		public listener(LinearLayout layout, int groupPosition, int childPos) {
			this.layout = layout;
			cobj = dataList.get(groupPosition).getChildobj(childPos);
		}

		@Override
		public void onClick(View v) {
			VibrateHelp.Vibrate(context, 0, 50);
			switch (v.getId()) {
			case R.id.jclq_mainlist_layout_win:
				// For the first button, "1" means selected; a second tap clears it to "0" and
				// decrements win.
				if (cobj.getWinFlag().equals("1")) {
					win = win - 1;
					cobj.setWinFlag("0");
					layout.setBackgroundResource(R.drawable.tcbtnbg);
				} else {
					if (!cobj.getWinFlag().equals("1")) {
						// A match with neither button selected cannot be added once SelectTeam
						// exceeds 15; a toast is shown and nothing changes. If the other button is
						// already selected, the limit is skipped.
						if (cobj.getLoseFlag().equals("0")
								&& jclq_dismountTicket.SelectTeam > 15) {
							Toast.makeText(context, "最多只能选择15场", 1000)
									.show();
						} else {
							win = win + 1;
							cobj.setWinFlag("1");
							layout.setBackgroundResource(R.drawable.tcbtnbg1);
						}
					}
				}

				break;
			case R.id.jclq_mainlist_layout_zhuwin:

				// For the second button, "2" means selected; a second tap clears it to "0" and
				// decrements lose.
				if (cobj.getLoseFlag().equals("2")) {
					lose = lose - 1;
					cobj.setLoseFlag("0");
					layout.setBackgroundResource(R.drawable.tcbtnbg);
				} else {

					if (!cobj.getLoseFlag().equals("1")) {
						if (cobj.getWinFlag().equals("0")
								&& jclq_dismountTicket.SelectTeam > 15) {
							Toast.makeText(context, "最多只能选择15场", 1000)
									.show();
						} else {
							lose = lose + 1;
							cobj.setLoseFlag("2");
							layout.setBackgroundResource(R.drawable.tcbtnbg1);
						}
					}
				}
				break;

			}
			// Runs after either branch, even when the toast refused the change, so the totals are
			// always redrawn.
			GetSelect();
		}

	}

	/**
	 * Truncates to at most length characters; team names are cut to 6. A null source throws.
	 */
	private String SplitString(String SourceString, int length) {
		String endString;
		if (SourceString.length() > length) {
			endString = SourceString.substring(0, length);
		} else {
			endString = SourceString;
		}
		return endString;
	}

	/**
	 * Returns characters 5 to 15, so "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm"; any time of fewer
	 * than 16 characters gives an empty string.
	 */
	private String InitTime(String time) {
		// Characters 5 to 15 are taken only when the string is at least 16 long, so substring
		// cannot go out of range.
		String returntime = "";
		if (time.length() >= 16) {
			returntime = time.substring(5, 16);
		}

		return returntime;
	}

	/**
	 * Builds a fresh ticket from the current counters on every call; odd PlayFlag values use
	 * GetMoney, even ones use GetMoney1, both over the whole data list.
	 */
	private void GetSelect() {
		dismount = new jclq_dismountTicket(win, lose);
		if (PlayFlag % 2 != 0) {
			txt_money.setText(dismount.GetMoney(dataList) + "");
		} else if (PlayFlag % 2 == 0) {
			txt_money.setText(dismount.GetMoney1(dataList) + "");
		}
		// Shows the static SelectTeam value, read after the ticket has been constructed.
		txt_fs.setText(jclq_dismountTicket.SelectTeam + "");
	}
}
