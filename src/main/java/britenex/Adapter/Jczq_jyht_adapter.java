/*
 * Binds a two-level list of football matches to an expandable list, reading both groups and rows
 * from the static jczq_main.dataList, whose child objects also hold the selection state. Each row
 * shows two sets of win, tie and lose choices with their odds: plain (spf) and handicap (rqspf).
 * Each row also has a banker (dt) toggle. A click flips string flags on the row's child object and
 * records the chosen odds. After each accepted click, GetSelect recounts the whole list through
 * jczq_dismountTicket and writes the stake and the static SelectTeam count into the two TextViews
 * passed in.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Lottery.jczq_main;
import britenex.Model.Const;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Parlay.jczq_dismountTicket;
import britenex.ydniu.R;

public class Jczq_jyht_adapter extends BaseExpandableListAdapter {
	public LayoutInflater inflater = null;// 布局装载器对象
	private ViewHolder holder = null;// 自定义视图

	private ViewHolderParent holderParent;

	/**
	 * Flag values kept on child objects: "1" means selected and "0" means not selected; the banker
	 * flag has a third state, Const.UnClik, for a banker that can't be used.
	 */
	private static String Click="1";
	private static String UClick="0";
	private jczq_dismountTicket dismount;
	/**
	 * Count of rows this adapter has set to banker "1". It starts at 0 and is changed only by
	 * clicks handled here, never rebuilt from dataList.
	 */
	private int dt_Num=0;
	/**
	 * Drops the first 5 chars and keeps up to index 16; "yyyy-MM-dd HH:mm:ss" becomes "MM-dd
	 * HH:mm". Inputs of fewer than 16 chars give "".
	 */
	private String InitTime(String time) {
		if (time.length() >= 16) {
			time = time.substring(5, 16);
			return time;
		} else {
			return "";
		}

	}


	private Context mContext;
	private String[] arr_spf;
	private String[] arr_rqspf;
	private TextView txt_money;
	private TextView txt_fs;

	/**
	 * A value of -1 hides no group; see HideGroup.
	 */
	private int mHideGroupPos = -1; // 要隐藏的指定分组

	/**
	 * Caches a row's views in the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public CheckedTextView win;
		public CheckedTextView tie;
		public CheckedTextView lose;
		public CheckedTextView rq_win;
		public CheckedTextView rq_tie;
		public CheckedTextView rq_lose;
		public CheckedTextView txt_dt;

		public TextView match_msg;
		public TextView match_no;
		public TextView match_time;
		public TextView team;
		public TextView rq;
	}

	class ViewHolderParent {

		public TextView title;
		public ImageView img;

	}



	/**
	 * txt_money and txt_fs are written by GetSelect after each accepted selection change.
	 */
	public Jczq_jyht_adapter(Context context, int Flag, TextView txt_money,
			TextView txt_fs, int PlayFlag) {
		this.inflater = LayoutInflater.from(context);
		this.txt_money = txt_money;
		this.txt_fs = txt_fs;
		this.mContext = context;
	}

	/**
	 * The stake is the investment count for the whole dataList times 2, e.g. 3 combinations show
	 * "6". txt_fs shows the static SelectTeam count read right after that call.
	 */
	private void GetSelect() {
		dismount = new jczq_dismountTicket();
		txt_money.setText((dismount.JyhtGetInvestNum1(jczq_main.dataList) * 2)
				+ "");
		txt_fs.setText(jczq_dismountTicket.SelectTeam + "");
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return jczq_main.dataList.get(groupPosition).getChildobj(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// A new Listener is built on every bind, so a recycled row's listeners point at the child
		// object of its current position. checkTextView is the cell that was clicked; Dt_CheckView
		// is the same row's banker cell.
		class Listener implements android.view.View.OnClickListener {
			private jczq_expandlistchildobj cobj = null;
			private CheckedTextView checkTextView;
			private CheckedTextView Dt_CheckView;

			public Listener(CheckedTextView ctv, int groupPosition,
					int childPosition, CheckedTextView Dt) {
				checkTextView = ctv;
				Dt_CheckView = Dt;
				cobj = jczq_main.dataList.get(groupPosition).getChildobj(
						childPosition);
			}

			@Override
			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.jyht_spf_s:

					// Each choice toggles. Clearing it sets its odds to "". Setting it stores the
					// odds taken from the cell text: "胜  1.85" gives "1.85", since replace removes
					// the prefix and one space and trim drops the other space.
					if (cobj.getWinFlag().equals(Click)) {
						checkTextView.setChecked(false);
						cobj.setWinFlag(UClick);
						cobj.setWin_sp("");
					} else {
						checkTextView.setChecked(true);
						cobj.setWinFlag(Click);							
						cobj.setWin_sp(checkTextView.getText().toString().replace("胜 ", "").trim());
					}
					break;
				case R.id.jyht_spf_p:
					if (cobj.getTieFlag().equals(Click)) {
						checkTextView.setChecked(false);
						cobj.setTieFlag(UClick);
						cobj.setTie_sp("");
					} else {
						cobj.setTie_sp(checkTextView.getText().toString().replace("平 ", "").trim());
						checkTextView.setChecked(true);
						cobj.setTieFlag(Click);
					}
					break;
				case R.id.jyht_spf_f:
					if (cobj.getLoseFlag().equals(Click)) {
						checkTextView.setChecked(false);
						cobj.setLoseFlag(UClick);
						cobj.setLose_sp("");
					} else {
						checkTextView.setChecked(true);
						cobj.setLose_sp(checkTextView.getText().toString().replace("负 ", "").trim());
						cobj.setLoseFlag(Click);
					}
					break;
				case R.id.jyht_rqspf_s:
					if (cobj.getRq_win().equals(Click)) {
						checkTextView.setChecked(false);
						cobj.setRq_win_sp("");
						cobj.setRq_win(UClick);
					} else {
						checkTextView.setChecked(true);
						cobj.setRq_win_sp(checkTextView.getText().toString().replace("胜 ", "").trim());
						cobj.setRq_win(Click);
					}
					break;
				case R.id.jyht_rqspf_p:
					if (cobj.getRq_tie().equals(Click)) {
						checkTextView.setChecked(false);
						cobj.setRq_tie_sp("");
						cobj.setRq_tie(UClick);
					} else {
						checkTextView.setChecked(true);
						cobj.setRq_tie_sp(checkTextView.getText().toString().replace("平 ", "").trim());
						cobj.setRq_tie(Click);
					}
					break;
				case R.id.jyht_rqspf_f:
					if (cobj.getRq_lose().equals(Click)) {
						checkTextView.setChecked(false);
						cobj.setRq_lose_sp("");
						cobj.setRq_lose(UClick);
					} else {
						checkTextView.setChecked(true);
						cobj.setRq_lose_sp(checkTextView.getText().toString().replace("负 ", "").trim());
						cobj.setRq_lose(Click);
					}
					break;
				
				case R.id.jyht_dt:
					// The cap of 7 bankers applies only when adding one. Returning here skips the
					// enable check and GetSelect, so the totals stay as they were.
					if(dt_Num>=7 && !Click.equals(cobj.getDt())){
						Toast.makeText(mContext, "最多设胆7场", Toast.LENGTH_LONG).show();
						return;
					}
					if (Click.equals(cobj.getDt())) {
						checkTextView.setChecked(false);
						dt_Num--;
						cobj.setDt(UClick);
					} else {
						// A banker in the UnClik state ignores the click; only "0" can become "1".
						if (!Const.UnClik.equals(cobj.getDt())) {
							dt_Num++;
							// Bankers must stay fewer than the selected teams. With SelectTeam 3
							// and two bankers, a third raises dt_Num to 3, which is rolled back
							// and refused.
							if(dt_Num>=jczq_dismountTicket.SelectTeam){
								dt_Num--;
								Toast.makeText(mContext, "不能全部为胆！", Toast.LENGTH_LONG).show();
								return;
							}
							checkTextView.setChecked(true);
							cobj.setDt(Click);
						}
					}
					break;
				default:
					break;
				}
				// 判断是否将拖处于可用状态
				if ((!cobj.getWinFlag().equals(Click)
						&& !cobj.getTieFlag().equals(Click) && !cobj
						.getLoseFlag().equals(Click))
						&& (!cobj.getRq_win().equals(Click)
								&& !cobj.getRq_tie().equals(Click) && !cobj
								.getRq_lose().equals(Click))) {
					// Reached when no choice in either set is selected: the banker is forced off
					// and disabled, and the counter drops if it was "1".
					Dt_CheckView.setChecked(false);
					Dt_CheckView.setEnabled(false);
					if (Click.equals(cobj.getDt())) {
						dt_Num--;
					}
					cobj.setDt(Const.UnClik);
				} else {
					// At least one choice is selected: a disabled banker becomes usable again as
					// "0", while an existing "1" or "0" is kept.
					if (Const.UnClik.equals(cobj.getDt())) {
						Dt_CheckView.setEnabled(true);
						cobj.setDt(UClick);
					}
				}
				// Runs after every click that did not return early, so the totals include the
				// change just made.
				GetSelect();

			}
		}

		jczq_expandlistchildobj cobj = jczq_main.dataList.get(groupPosition)
				.getChildobj(childPosition);

		// Views are inflated and cached only for a new row; a recycled row reuses the holder from
		// its tag and is fully rebound below.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.jczq_jyht_listitem,
					null);

			holder = new ViewHolder();
			// spf
			holder.win = (CheckedTextView) convertView
					.findViewById(R.id.jyht_spf_s);
			holder.tie = (CheckedTextView) convertView
					.findViewById(R.id.jyht_spf_p);
			holder.lose = (CheckedTextView) convertView
					.findViewById(R.id.jyht_spf_f);
			// rqspf
			holder.rq_win = (CheckedTextView) convertView
					.findViewById(R.id.jyht_rqspf_s);
			holder.rq_tie = (CheckedTextView) convertView
					.findViewById(R.id.jyht_rqspf_p);
			holder.rq_lose = (CheckedTextView) convertView
					.findViewById(R.id.jyht_rqspf_f);
			holder.txt_dt = (CheckedTextView) convertView
					.findViewById(R.id.jyht_dt);

			// match
			holder.match_msg = (TextView) convertView
					.findViewById(R.id.jczq_jyht_txt_title);
			holder.match_no = (TextView) convertView
					.findViewById(R.id.jczq_jyht_txt_no);
			holder.match_time = (TextView) convertView
					.findViewById(R.id.jczq_jyht_txt_time);
			holder.team = (TextView) convertView
					.findViewById(R.id.jyht_match_team);
			holder.rq = (TextView) convertView.findViewById(R.id.jyht_rq);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.match_msg.setText(cobj.getGame());
		holder.match_no.setText(cobj.getMatchNumber());
		holder.match_time.setText(InitTime(cobj.getStopSellTime()));

		// Handicap goals: a negative value is shown as is in green, and a positive one gets a
		// leading "+" in red, e.g. 1 shows "+1". Both are drawn bold; 0 shows "0".
		int tmp = jczq_main.dataList.get(groupPosition).getChildobj(
				childPosition).getMainLoseball();
		TextPaint tp = holder.rq.getPaint();
		if (tmp!=0) {
			if (tmp < 0) {
				holder.rq.setText(tmp+"");
				holder.rq.setTextColor(Color.rgb(13, 179, 17));				
				holder.team.setText(cobj.getMainTeam() + " VS "
						+ cobj.getGuestTeam());
			} else {
				holder.rq.setText("+" + tmp);				
				holder.team.setText(cobj.getMainTeam() + " VS "
						+ cobj.getGuestTeam());
				holder.rq.setTextColor(Color.rgb(255, 0, 0));
			}
			tp.setFakeBoldText(true);
		} else {
			holder.rq.setText(tmp+"");
			holder.team.setText(cobj.getMainTeam() + " VS "
					+ cobj.getGuestTeam());
		}

		// SP holds plain and handicap odds as "a,b,c|d,e,f". Both parts need three comma-separated
		// values, or the index reads below throw.
		String tmpArr[] = cobj.getSP().split("\\|");
		arr_spf = tmpArr[0].split(",");
		arr_rqspf = tmpArr[1].split(",");
		holder.win.setText("胜  " + arr_spf[0]);
		holder.tie.setText("平  " + arr_spf[1]);
		holder.lose.setText("负  " + arr_spf[2]);
		holder.rq_win.setText("胜  " + arr_rqspf[0]);
		holder.rq_tie.setText("平  " + arr_rqspf[1]);
		holder.rq_lose.setText("负  " + arr_rqspf[2]);

		// The banker cell maps three flag states: "1" is checked and enabled, "0" is unchecked and
		// enabled, and anything else, such as UnClik, is unchecked and disabled.
		if (Click.equals(cobj.getDt())) {
			holder.txt_dt.setChecked(true);
			holder.txt_dt.setEnabled(true);
		} else if (UClick.equals(cobj.getDt())) {
			holder.txt_dt.setChecked(false);
			holder.txt_dt.setEnabled(true);
		} else {
			holder.txt_dt.setChecked(false);
			holder.txt_dt.setEnabled(false);
		}
		// Checked state is set in both directions for every cell, so a recycled row doesn't keep
		// an earlier row's marks.
		if (cobj.getWinFlag().equals(Click)) {
			holder.win.setChecked(true);
		} else {
			holder.win.setChecked(false);
		}
		if (cobj.getTieFlag().equals(Click)) {
			holder.tie.setChecked(true);
		} else {
			holder.tie.setChecked(false);
		}
		if (cobj.getLoseFlag().equals(Click)) {
			holder.lose.setChecked(true);
		} else {
			holder.lose.setChecked(false);
		}
		if (cobj.getRq_win().equals(Click)) {
			holder.rq_win.setChecked(true);
		} else {
			holder.rq_win.setChecked(false);
		}
		if (cobj.getRq_tie().equals(Click)) {
			holder.rq_tie.setChecked(true);
		} else {
			holder.rq_tie.setChecked(false);
		}
		if (cobj.getRq_lose().equals(Click)) {
			holder.rq_lose.setChecked(true);
		} else {
			holder.rq_lose.setChecked(false);
		}

		holder.win.setOnClickListener(new Listener(holder.win, groupPosition,
				childPosition, holder.txt_dt));
		holder.tie.setOnClickListener(new Listener(holder.tie, groupPosition,
				childPosition, holder.txt_dt));
		holder.lose.setOnClickListener(new Listener(holder.lose, groupPosition,
				childPosition, holder.txt_dt));
		holder.rq_win.setOnClickListener(new Listener(holder.rq_win,
				groupPosition, childPosition, holder.txt_dt));
		holder.rq_tie.setOnClickListener(new Listener(holder.rq_tie,
				groupPosition, childPosition, holder.txt_dt));
		holder.rq_lose.setOnClickListener(new Listener(holder.rq_lose,
				groupPosition, childPosition, holder.txt_dt));

		holder.txt_dt.setOnClickListener(new Listener(holder.txt_dt,
				groupPosition, childPosition, holder.txt_dt));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return jczq_main.dataList.get(groupPosition).getChildCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return jczq_main.dataList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return jczq_main.dataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		if (convertView == null) {
			holderParent = new ViewHolderParent();
			convertView = inflater.inflate(
					R.layout.jczq_explandlistview_groupitem, null);
			holderParent.title = (TextView) convertView
					.findViewById(R.id.jczq_content_001);
			holderParent.img = (ImageView) convertView
					.findViewById(R.id.tubiao);
			convertView.setTag(holderParent);
		} else {
			holderParent = (ViewHolderParent) convertView.getTag();
		}

		holderParent.title.setText(jczq_main.dataList.get(groupPosition)
				.getContext());

		// Expanded groups get the expanded icon and a red title; collapsed ones get the other icon
		// and a blue title.
		if (isExpanded) {
			holderParent.img.setImageResource(R.drawable.expandedicon);
			holderParent.title.setTextColor(Color.RED);
		} else {
			holderParent.img.setImageResource(R.drawable.collageicon);
			holderParent.title.setTextColor(Color.BLUE);

		}

		// Only the group at mHideGroupPos is rendered GONE; it still counts in getGroupCount.
		if (mHideGroupPos == groupPosition)
			convertView.setVisibility(View.GONE);
		else
			convertView.setVisibility(View.VISIBLE);

		return convertView;
	}

	/**
	 * Takes effect the next time group views are rebound. Pass -1, or any position outside the
	 * list, to hide none.
	 */
	public void HideGroup(int groupPos) {
		mHideGroupPos = groupPos;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
