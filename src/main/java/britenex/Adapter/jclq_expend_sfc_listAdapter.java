/*
 * Binds the static match list in jclq_main.dataList to an expandable list, with one header per
 * group and one row per match, and lets the user pick from twelve labelled options for a match in
 * a pop-up dialog. Tapping a row's selection text runs SplieSP to split the match's
 * comma-separated odds into two six-entry option lists, then builds the dialog grids over those
 * lists and shows it. Grid taps toggle a Flag in the lists. Confirming writes the flagged options
 * back into the match, recomputes the stake and match count through jclq_dismountTicket, and
 * refreshes the row text. The inflater field is assigned only in getGroupView, and child rows and
 * grid cells reuse it.
 */
package britenex.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Lottery.jclq_main;
import britenex.Model.jclq_expandlistchildobj;
import britenex.Parlay.jclq_dismountTicket;
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class jclq_expend_sfc_listAdapter extends BaseExpandableListAdapter {

	class ViewHolderParent {
		public TextView title;
		public ImageView img;
	}

	/**
	 * Holder for the group header being bound; it is reassigned on every getGroupView call rather
	 * than kept per row.
	 */
	ViewHolderParent holderParent;

	private Context context = null;
	private Dialog dialog = null;

	/**
	 * Assigned only in getGroupView, but getChildView and gridAdapter.getView also inflate with
	 * it, so a group header must be bound before any child row or grid cell.
	 */
	public LayoutInflater inflater = null;
	public LayoutInflater inflater1 = null;

	/**
	 * Rebuilt by BindDialogGridView on every tap, so each dialog gets fresh grids and buttons; the
	 * grid, button and adapter fields below are overwritten the same way.
	 */
	private View dialogView = null;

	private GridView grid_main, grid_guest;
	private gridAdapter adapter_main = null;
	private gridAdapter adapter_guest = null;
	private Button btn_confirm, btn_Cancel;
	private TextView txt_money, txt_fs, txt_Team;
	/**
	 * Only its parity matters: GetSelect uses sfcGetInvestNum for odd values and sfcGetInvestNum1
	 * for even ones.
	 */
	private int PlayFlag = 0;
	/**
	 * Scratch map shared by SplieSP and gridclick; it is reassigned before each use, so every list
	 * entry is a separate map.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private jclq_dismountTicket dismount;

	/**
	 * Indices 0-5 feed list_ke and the flag-0 grid, and indices 6-11 feed list_main and the flag-1
	 * grid. After dropping 分 and turning 以上 into +, each label becomes the stored title (客胜26分以上
	 * becomes 客胜26+), and SplieSP matches saved picks against that form.
	 */
	private String[] sfcTitle = { "客胜1-5分", "客胜6-10分", "客胜11-15分", "客胜16-20分",
			"客胜21-25分", "客胜26分以上", "主胜1-5分", "主胜6-10分", "主胜11-15分",
			"主胜16-20分", "主胜21-25分", "主胜26分以上" };

	/**
	 * One map per option with keys sp (odds text) and Flag (selected when its text is "1"); both
	 * lists are refilled by SplieSP each time a dialog opens.
	 */
	private List<Map<String, Object>> list_main = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_ke = new ArrayList<Map<String, Object>>();
	DecimalFormat df = new DecimalFormat("#.00");

	/**
	 * 构造函数
	 * */
	public jclq_expend_sfc_listAdapter(Context c, TextView txt_money,
			TextView txt_fs, int PlayFlag) {
		context = c;
		this.txt_money = txt_money;
		this.txt_fs = txt_fs;
		this.PlayFlag = PlayFlag;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return jclq_main.dataList.get(groupPosition).getChildobj(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The match is read from the static list on every bind, so rows always reflect its current
		// state.
		jclq_expandlistchildobj cobj = jclq_main.dataList.get(groupPosition)
				.getChildobj(childPosition);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.jclq_main_sfc_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.jclq_mainotherlist_sfc_txt_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.jclq_mainotherlist_sfc_txt_time);
			holder.mainteam = (TextView) convertView
					.findViewById(R.id.jclq_mainotherlist_sfc_txt_mainteam);
			holder.keteam = (TextView) convertView
					.findViewById(R.id.jclq_mainotherlist_sfc_txt_keteam);
			holder.vsteam = (TextView) convertView
					.findViewById(R.id.jclq_mainotherlist_sfc_txt_vs);
			holder.layout_title = (LinearLayout) convertView
					.findViewById(R.id.jclq_mainotherlist_sfc_layout_titlebg);
			holder.txt_PlayWay = (TextView) convertView
					.findViewById(R.id.jclq_mainotherlist_sfc_txt_playWay);
			holder.no = (TextView) convertView
					.findViewById(R.id.jclq_mainotherlist_sfc_txt_no);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置条目背景色
		if (childPosition % 2 != 0) {
			holder.layout_title.setBackgroundColor(Color.rgb(244, 238, 219));
		} else {
			holder.layout_title.setBackgroundColor(Color.rgb(246, 246, 246));
		}
		// Drops the first two characters of the match number, so it needs at least two.
		holder.no.setText(cobj.getMatchNumber().substring(2));
		holder.title.setText(cobj.getGame());
		holder.time.setText(InitTime(cobj.getStopSellTime()));
		holder.mainteam.setText(SplitString(cobj.getMainTeam().toString(), 6));
		holder.vsteam.setText("vs");
		holder.vsteam.setTextColor(Color.BLACK);
		// Shows at most the first 17 characters of the saved summary, without the "..." that the
		// confirm handler adds when it cuts at 13.
		holder.txt_PlayWay
				.setText(jclq_main.dataList.get(groupPosition)
						.getChildobj(childPosition).getSelectShow().length() > 17 ? jclq_main.dataList
						.get(groupPosition).getChildobj(childPosition)
						.getSelectShow().substring(0, 17) : jclq_main.dataList
						.get(groupPosition).getChildobj(childPosition)
						.getSelectShow());
		holder.keteam.setText(SplitString(cobj.getGuestTeam().toString(), 6));

		// A new listener is made on each bind and captures the match at this position, so a
		// recycled row acts on its current data.
		holder.txt_PlayWay.setOnClickListener(new listener(groupPosition,
				childPosition, holder.txt_PlayWay));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return jclq_main.dataList.get(groupPosition).getChildCount();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return jclq_main.dataList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return jclq_main.dataList.size();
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
			// Sets the shared inflater that child rows and grid cells depend on.
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.jclq_explandlistview_groupitem, null);
			holderParent.title = (TextView) convertView
					.findViewById(R.id.jclq_content_001);
			holderParent.img = (ImageView) convertView
					.findViewById(R.id.tubiao);
			convertView.setTag(holderParent);
		} else {
			holderParent = (ViewHolderParent) convertView.getTag();
		}
		holderParent.title.setText(jclq_main.dataList.get(groupPosition)
				.getContext());

		if (isExpanded) {
			holderParent.img.setImageResource(R.drawable.expandedicon);
			holderParent.title.setTextColor(Color.RED);
		} else {
			holderParent.img.setImageResource(R.drawable.collageicon);
			holderParent.title.setTextColor(Color.BLUE);
		}
		// Only one group can be hidden at a time; the default of -1 matches no position.
		if (mHideGroupPos == groupPosition) {
			convertView.setVisibility(View.GONE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	private int mHideGroupPos = -1;

	/**
	 * Only stores the position; it takes effect the next time the list binds group views.
	 */
	public void HideGroup(int groupPos) {
		this.mHideGroupPos = groupPos;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class listener implements View.OnClickListener {
		private jclq_expandlistchildobj cobj = null;
		int groupPosition = 0;
		int childPosition = 0;
		TextView txt_playWay;

		public listener(int groupPosition, int childPosition,
				TextView txt_playWay) {
			this.cobj = jclq_main.dataList.get(groupPosition).getChildobj(
					childPosition);
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.txt_playWay = txt_playWay;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The dialog opens when the match already has picks, or when it has none and fewer
			// than 15 matches are selected overall. So the cap stops only adding a new match.
			// Example: with SelectTeam at 15, an empty match shows the toast, while a match with
			// two picks still opens.
			case R.id.jclq_mainotherlist_sfc_txt_playWay:
				// 投注选择框
				if (cobj.getSelectItem().size() == 0
						&& jclq_dismountTicket.SelectTeam < 15
						|| cobj.getSelectItem().size() > 0) {
					// SplieSP must run first, because the grid adapters and the confirm handler
					// read list_ke and list_main, which it refills from this match's odds and
					// saved picks.
					SplieSP(cobj.getSP(), cobj);
					BindDialogGridView(groupPosition, childPosition,
							txt_playWay);
					dialog = new Dialog(context, R.style.MyDialog);
					dialog.setContentView(dialogView);
					// Runs after setContentView and before show, so the width applies to the
					// window as first shown.
					setDialogWindow(dialog);
					dialog.show();
				} else if (cobj.getSelectItem().size() == 0
						&& jclq_dismountTicket.SelectTeam >= 15) {
					Toast.makeText(context, "比分最多只能选择15场", 1000).show();
				}

				break;

			default:
				break;
			}
		}

	}

	private void BindDialogGridView(final int groupPosition,
			final int childPosition, final TextView txt_playWay) {

		inflater1 = LayoutInflater.from(context);
		dialogView = inflater1.inflate(R.layout.dialog_jclq_selectview, null);
		grid_main = (GridView) dialogView
				.findViewById(R.id.dialog_jclq_selectview_gridview_main);
		grid_guest = (GridView) dialogView
				.findViewById(R.id.dialog_jclq_selectview_gridview_guest);
		btn_confirm = (Button) dialogView
				.findViewById(R.id.dialog_jclq_selectview_btn_confirm);
		btn_Cancel = (Button) dialogView
				.findViewById(R.id.dialog_jclq_selectview_btn_cancel);
		txt_Team = (TextView) dialogView
				.findViewById(R.id.dialog_jclq_selectview_txt_team);

		txt_Team.setText(jclq_main.dataList.get(groupPosition)
				.getChildobj(childPosition).getGuestTeam()
				+ " vs "
				+ jclq_main.dataList.get(groupPosition)
						.getChildobj(childPosition).getMainTeam());

		// sfcTitle.length / 2 gives six cells per grid; flag 0 reads list_ke and flag 1 reads
		// list_main, and the gridclick flags below use the same numbering.
		adapter_guest = new gridAdapter(sfcTitle.length / 2, 0);
		adapter_main = new gridAdapter(sfcTitle.length / 2, 1);

		grid_main.setAdapter(adapter_main);
		grid_guest.setAdapter(adapter_guest);
		grid_main.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grid_guest.setSelector(new ColorDrawable(Color.TRANSPARENT));

		grid_guest.setOnItemClickListener(new gridclick(0));
		grid_main.setOnItemClickListener(new gridclick(1));

		// 监听关闭按钮事件
		btn_Cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != dialog) {
					dialog.dismiss();
				}
			}
		});

		// 监听确定按钮事件
		btn_confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Walks all twelve options in index order, so picks are stored and shown in label
				// order whatever the tap order. For i below 6 it reads list_ke[i], otherwise
				// list_main[i - 6]; for example, flags on options 1 and 7 give two entries with
				// index 1 and index 7.
				Map<String, Object> map = new HashMap<String, Object>();
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < sfcTitle.length; i++) {
					if (i < 6) {
						// Flag may be the Integer written by SplieSP or the String written by
						// gridclick; comparing toString() with "1" treats both alike.
						if (list_ke.get(i).get("Flag").toString().equals("1")) {
							map = new HashMap<String, Object>();
							map.put("index", i);
							map.put("title", sfcTitle[i].replace("分", "")
									.replace("以上", "+"));
							map.put("sp", list_ke.get(i).get("sp"));
							list.add(map);
						}
					} else {
						if (list_main.get(i - 6).get("Flag").toString()
								.equals("1")) {
							map = new HashMap<String, Object>();
							map.put("index", i);
							map.put("title", sfcTitle[i].replace("分", "")
									.replace("以上", "+"));
							map.put("sp", list_main.get(i - 6).get("sp"));
							list.add(map);
						}
					}
				}

				// Replaces the match's picks wholesale, with an empty list when nothing is
				// flagged. GetSelect runs after this, so the totals include the new picks.
				jclq_main.dataList.get(groupPosition)
						.getChildobj(childPosition).setSelectItem(list);
				GetSelect();

				// The full comma-joined string is saved, while the row shows 13 characters plus
				// "..." when it is longer; a 20-character summary shows its first 13 and the
				// ellipsis.
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						sb.append(list.get(i).get("title").toString());
						if (i != list.size() - 1) {
							sb.append(",");
						}
					}

					jclq_main.dataList.get(groupPosition)
							.getChildobj(childPosition).setSelectShow(sb.toString());
					if (sb.toString().length() > 13)
						txt_playWay.setText(sb.toString().substring(0, 13)
								+ "...");
					else
						txt_playWay.setText(sb.toString());
				} else {
					// With no picks, the row gets the prompt text and the saved summary is
					// cleared.
					txt_playWay.setText("请选择投注选项");
					jclq_main.dataList.get(groupPosition)
							.getChildobj(childPosition).setSelectShow("");
				}

				dialog.dismiss();
			}
		});
	}

	// 截取字符串的前length个字符
	private String SplitString(String SourceString, int length) {
		String Value = "";
		if (SourceString.length() > length) {
			Value = SourceString.substring(0, length);
		} else {
			Value = SourceString;
		}
		return Value;
	}

	/**
	 * Splits the odds on commas and assigns entry i to option i: entries 0-5 go to list_ke and the
	 * rest to list_main. An option gets Flag 1 when a saved pick's title equals its converted
	 * label, so reopening a dialog restores earlier picks. The confirm handler reads six entries
	 * from each list, so the odds need one entry per label.
	 */
	private void SplieSP(String sp, jclq_expandlistchildobj cobj) {
		String tmpArr[] = sp.split("\\,");
		list_main.clear();
		list_ke.clear();
		for (int i = 0; i < tmpArr.length; i++) {
			map = new HashMap<String, Object>();
			map.put("sp", tmpArr[i]);
			int tmp = 0;
			for (int k = 0; k < cobj.getSelectItem().size(); k++) {
				if (cobj.getSelectItem().get(k).get("title")
						.toString()
						.equals(sfcTitle[i].replace("分", "").replace("以上", "+"))) {
					tmp = 1;
					break;
				}
			}
			map.put("Flag", tmp);
			if (i < 6)
				list_ke.add(map);
			else
				list_main.add(map);
		}
	}

	/**
	 * Serves itemCount cells from sfcTitle and one of the two option lists; getItem returns the
	 * position itself.
	 */
	class gridAdapter extends BaseAdapter {
		/**
		 * @param itemCount
		 *            数量
		 * @param flag
		 *            0代表客队，1代表主队
		 * */
		public gridAdapter(int itemCount, int flag) {
			this.itemCount = itemCount;
			this.flag = flag;
		}

		private int itemCount = 0;
		private int flag = 0; // 0代表客队，1代表主队

		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int Item) {
			return Item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater
						.inflate(
								R.layout.dialog_jclq_selectview_grid_item,
								null);
				holder1 = new ViewHolder1();
				holder1.txt_title = (TextView) convertView
						.findViewById(R.id.dialog_jclq_selectview_grid_txt_title);
				holder1.txt_value = (TextView) convertView
						.findViewById(R.id.dialog_jclq_selectview_grid_txt_value);
				holder1.layout_main = (LinearLayout) convertView
						.findViewById(R.id.dialog_jclq_selectview_grid_layout_main);
				convertView.setTag(holder1);
			} else {
				holder1 = (ViewHolder1) convertView.getTag();
			}
			// Any exception while filling a cell is swallowed, leaving the cell's views as they
			// were inflated or recycled.
			try {

				// Flag 0 shows labels 0-5 in green and flag 1 shows labels position + 6 in blue; a
				// flagged option gets the checked background instead of its side's colour.
				if (flag == 0) {
					holder1.txt_title.setText(sfcTitle[position]);
					holder1.txt_title.setTextColor(Color.rgb(7, 145, 33));

					holder1.txt_value.setText(list_ke.get(position).get("sp")
							.toString());

					if (list_ke.get(position).get("Flag").toString()
							.equals("1")) {
						holder1.layout_main
								.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					} else {
						holder1.layout_main
								.setBackgroundResource(R.drawable.dialog_jc_grid_green);
					}

				} else {
					holder1.txt_title.setText(sfcTitle[position + 6]);
					holder1.txt_title.setTextColor(Color.rgb(7, 73, 154));
					holder1.txt_value.setText(list_main.get(position).get("sp")
							.toString());
					if (list_main.get(position).get("Flag").toString()
							.equals("1")) {
						holder1.layout_main
								.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					} else {
						holder1.layout_main
								.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					}

				}

			} catch (Exception e) {
			}
			return convertView;

		}
	}

	/** 控制总金额和投注方式* */
	private void GetSelect() {
		// Builds a fresh jclq_dismountTicket on each call and counts over the whole static match
		// list, not only this match. The stake shown is twice the returned count, so 3 shows 6,
		// and SelectTeam is read after the count call.
		dismount = new jclq_dismountTicket(0, 0);
		if (PlayFlag % 2 != 0) {
			txt_money.setText(dismount.sfcGetInvestNum(jclq_main.dataList) * 2
					+ "");
		} else if (PlayFlag % 2 == 0) {
			txt_money.setText(dismount.sfcGetInvestNum1(jclq_main.dataList) * 2
					+ "");
		}
		txt_fs.setText(jclq_dismountTicket.SelectTeam + "");
	}

	// 设置dialog宽度为屏幕宽度的0.96
	private void setDialogWindow(Dialog dialog) {
		Window dialogWindow = dialog.getWindow();
		// The cast requires the adapter's context to be an Activity.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		// Truncates to int: a 1080-pixel-wide screen gives 1036.
		p.width = (int) (d.getWidth() * 0.96); // 宽度设置为屏幕的0.96
		dialogWindow.setAttributes(p);
	}

	// 初始化时间
	private String InitTime(String time) {
		String tmp = "";
		// Keeps characters 5 to 15 (11 of them), but only for strings of 16 or more. A string of
		// fewer than 16 characters gives an empty result.
		if (time.length() >= 16) {
			tmp = time.substring(5, 16);
		}

		return tmp;
	}

	class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView mainteam;
		public TextView keteam;
		public TextView vsteam;
		public TextView txt_PlayWay;
		public TextView no;
		public LinearLayout layout_title;
	}

	/**
	 * Single holders, reassigned on each bind, so they point at whichever row or cell was bound
	 * last.
	 */
	private ViewHolder holder;
	private ViewHolder1 holder1;

	class ViewHolder1 {
		TextView txt_title, txt_value;
		LinearLayout layout_main;
	}

	// 选择监听事件
	class gridclick implements AdapterView.OnItemClickListener {
		/**
		 * 0 toggles options in list_ke; any other value toggles list_main.
		 */
		private int tmpflag = 0;

		public gridclick(int tmpflag) {
			this.tmpflag = tmpflag;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			VibrateHelp.Vibrate(context, 0, 50L);
			// Finds the tapped cell through the grid's child at the same position and repaints it
			// directly, without notifying the adapter.
			LinearLayout layout_main = (LinearLayout) parent.getChildAt(
					position).findViewById(
					R.id.dialog_jclq_selectview_grid_layout_main);

			if (tmpflag == 0) {
				map = list_ke.get(position);
				// Writes Flag as the String "0" or "1". Deselecting restores the side's own
				// colour: green here, blue for the other grid.
				if (map.get("Flag").toString().equals("1")) {
					map.put("Flag", "0");
					layout_main
							.setBackgroundResource(R.drawable.dialog_jc_grid_green);
				} else {
					map.put("Flag", "1");
					layout_main
							.setBackgroundResource(R.drawable.dialog_jc_grid_checked);

				}
				list_ke.set(position, map);
			} else {
				map = list_main.get(position);
				if (map.get("Flag").toString().equals("1")) {
					map.put("Flag", "0");
					layout_main
							.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
				} else {
					map.put("Flag", "1");
					layout_main
							.setBackgroundResource(R.drawable.dialog_jc_grid_checked);

				}
				list_main.set(position, map);
			}
		}

	}

}
