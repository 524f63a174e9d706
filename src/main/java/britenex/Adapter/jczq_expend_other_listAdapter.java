/*
 * Drives an expandable list over the static jczq_main.dataList: groups are its entries, and each
 * child row shows one match with a tappable play-way text. Tapping that text runs SplieSP, which
 * splits the match's comma-separated odds into per-option maps flagged 1 when the option title is
 * already selected. BindDialogGridView then builds grids over those lists, gridclick toggles the
 * flags, and confirm writes the flagged options back to the match. GetSelect then refreshes the
 * amount and match-count TextViews. Flag picks the option set everywhere, and the option lists,
 * the scratch map and the dialog widgets are instance state rebuilt on each opening.
 */
package britenex.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextPaint;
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

import britenex.Lottery.jczq_main;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Parlay.jczq_dismountTicket;
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads dataList directly on every call and keeps no copy of it, so changes made to the list
 * elsewhere appear whenever rows are next bound.
 */
public class jczq_expend_other_listAdapter extends BaseExpandableListAdapter {

	private Context context = null;
	private Dialog dialog = null;

	/**
	 * Assigned only in getGroupView but used by getChildView and gridAdapter.getView, so a group
	 * view must be built before any child row or grid cell is inflated.
	 */
	public LayoutInflater inflater = null;
	/**
	 * Used only to inflate the selection dialog layout in BindDialogGridView.
	 */
	public LayoutInflater inflater1 = null;

	private View dialogView = null;
	private GridView grid_red, grid_green, grid_blue;
	private TextView txt_Team;
	private Button btn_confirm, btn_Cancel;
	private TextView txt_money, txt_fs;

	private gridAdapter adapter_Red = null;
	private gridAdapter adapter_Blue = null;
	private gridAdapter adapter_Green = null;

	/**
	 * Flag 4 or 5 uses the three score grids, 6 or 7 the goals grid, and 8 or 9 the half/full
	 * grid; any other value builds no options. An odd PlayFlag counts bets with OtherGetInvestNum
	 * and an even one with OtherGetInvestNum1.
	 */
	private int Flag, PlayFlag = 0;
	/**
	 * Shared field overwritten on every getChildView call; it only holds the views of the row
	 * currently being bound.
	 */
	private ViewHolder holder;
	private ViewHolder1 holder1;
	/**
	 * Scratch map reassigned by SplieSP for each option entry and by gridclick for the tapped
	 * entry.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();

	private jczq_dismountTicket dismount;

	/**
	 * Each title array is parallel to its slice of the odds string: 13 win, 5 tie and 13 lose
	 * scores give the 31 values SplieSP expects, jqTitle has 8 entries and bqTitle has 9.
	 */
	private String[] jqTitle = { "0", "1", "2", "3", "4", "5", "6", "7+" };
	private String[] bfwinTitle = { "胜其它", "1:0", "2:0", "2:1", "3:0", "3:1",
			"3:2", "4:0", "4:1", "4:2", "5:0", "5:1", "5:2" };
	private String[] bftieTitle = { "平其它", "0:0", "1:1", "2:2", "3:3" };
	private String[] bfloseTitle = { "负其它", "0:1", "0:2", "1:2", "0:3", "1:3",
			"2:3", "0:4", "1:4", "2:4", "0:5", "1:5", "2:5" };
	private String[] bqTitle = { "胜-胜", "胜-平", "胜-负", "平-胜", "平-平", "平-负",
			"负-胜", "负-平", "负-负" };

	// 存储投注号码
	private List<Map<String, Object>> list_win = new ArrayList<Map<String, Object>>(),
			list_tie = new ArrayList<Map<String, Object>>(),
			list_lose = new ArrayList<Map<String, Object>>(),
			list_zjq = new ArrayList<Map<String, Object>>(),
			list_bqc = new ArrayList<Map<String, Object>>();

	DecimalFormat df = new DecimalFormat("#.00");

	/**
	 * txt_money and txt_fs are written by GetSelect after each confirm; Flag and PlayFlag stay
	 * fixed for the adapter's lifetime.
	 */
	public jczq_expend_other_listAdapter(Context context, int Flag,
			TextView txt_money, TextView txt_fs, int PlayFlag) {
		this.Flag = Flag;
		this.context = context;
		this.txt_money = txt_money;
		this.txt_fs = txt_fs;
		this.PlayFlag = PlayFlag;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Children come from the group's own child objects, addressed by position.
		return jczq_main.dataList.get(groupPosition).getChildobj(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// The same child object is fetched again further down through dataList; both reads return
		// the entry at these positions.
		final jczq_expandlistchildobj cobj = jczq_main.dataList
				.get(groupPosition).getChildobj(childPosition);
		// View holder reuse: a recycled row keeps its holder in the tag, so findViewById runs only
		// when a row is first inflated.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.jczq_main_other_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.jczq_mainotherlist_txt_title);
			holder.time = (TextView) convertView
					.findViewById(R.id.jczq_mainotherlist_txt_time);
			holder.mainteam = (TextView) convertView
					.findViewById(R.id.jczq_mainotherlist_txt_mainteam);
			holder.keteam = (TextView) convertView
					.findViewById(R.id.jczq_mainotherlist_txt_keteam);
			holder.vsteam = (TextView) convertView
					.findViewById(R.id.jczq_mainotherlist_txt_vs);
			holder.layout_title = (LinearLayout) convertView
					.findViewById(R.id.jczq_mainotherlist_layout_titlebg);
			holder.txt_PlayWay = (TextView) convertView
					.findViewById(R.id.jczq_mainotherlist_txt_playWay);
			holder.no = (TextView) convertView
					.findViewById(R.id.jczq_mainotherlist_txt_no);
			convertView.setTag(holder);
		}
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// 背景色
		if (childPosition % 2 != 0) 
		{
			// Odd child positions get one tint and even ones another, striping the rows within
			// each group.
			holder.layout_title.setBackgroundColor(Color.rgb(244, 238, 219));
		}
		else 
		{
			holder.layout_title.setBackgroundColor(Color.rgb(246, 246, 246));
		}
		
		// 赋数值
		// 编号
		holder.no.setText(cobj.getMatchNumber().substring(2));
		// 赛事
		holder.title.setText(cobj.getGame());
		// 截止时间
		holder.time.setText(InitTime(cobj.getStopSellTime()));
		// 主队
		holder.mainteam.setText(SplitString(
				cobj.getMainTeam().toString(), 6));
		// vs
		int tmp = jczq_main.dataList.get(groupPosition).getChildobj(childPosition)
				.getMainLoseball();
		// The paint is changed in both branches because a recycled row keeps the bold setting of
		// the match it showed before.
		TextPaint tp = holder.vsteam.getPaint();
		
		// A nonzero handicap shows signed and bold, e.g. -1 as green "-1" and 1 as red "+1"; zero
		// shows a plain black "vs".
		if (tmp != 0) 
		{
			// vs
			if (tmp < 0)
			{
				holder.vsteam.setText(new StringBuilder().append(tmp).toString());
				holder.vsteam.setTextColor(Color.rgb(13, 179, 17));
			} 
			else
			{
				holder.vsteam.setText("+" + tmp);
				holder.vsteam.setTextColor(Color.rgb(255, 0, 0));
			}
			tp.setFakeBoldText(true);
		} 
		else 
		{
			holder.vsteam.setText("vs");
			holder.vsteam.setTextColor(Color.BLACK);
			tp.setFakeBoldText(false);
		}
		
		String tmpPalyWayShow = jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getSelectShow();
		// The stored show string is cut to its first 17 characters here, e.g. a 20-character
		// string loses its last 3.
		holder.txt_PlayWay.setText((tmpPalyWayShow.length() > 17 ? jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getSelectShow().substring(0,17):jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getSelectShow()));
		// 客队
		holder.keteam.setText(SplitString(
				cobj.getGuestTeam().toString(), 6));
		
		// A new listener is attached on every bind so that a recycled row opens the dialog for the
		// match it now shows.
		holder.txt_PlayWay.setOnClickListener(new listener(groupPosition,
				childPosition, holder.txt_PlayWay));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Child count is delegated to the group entry rather than computed here.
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

	ViewHolderParent holderParent;
    /**
     * -1 matches no position, so no group is hidden until HideGroup is called.
     */
    private int mHideGroupPos = -1;
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) 
	{
		if (convertView == null) 
		{
			holderParent = new ViewHolderParent();
			// The only place inflater is created; child rows and grid cells depend on it.
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.jczq_explandlistview_groupitem,
							null);
			holderParent.title = (TextView) convertView.findViewById(R.id.jczq_content_001);
			holderParent.img = (ImageView) convertView.findViewById(R.id.tubiao);
			convertView.setTag(holderParent);
		}
		else 
		{
			holderParent = (ViewHolderParent) convertView.getTag();
		}
		// The group title is the entry's getContext() value cast to CharSequence.
		holderParent.title.setText((CharSequence) jczq_main.dataList.get(groupPosition).getContext());
		// Expanded groups get the expanded icon and a red title, collapsed ones the other icon and
		// a blue title.
		if (isExpanded)
		{
			holderParent.img.setImageResource(R.drawable.expandedicon);
			holderParent.title.setTextColor(Color.RED);
		} 
		else
		{
			holderParent.img.setImageResource(R.drawable.collageicon);
			holderParent.title.setTextColor(Color.BLUE);
		}
		
		// VISIBLE is set explicitly because a recycled view may come from the hidden group.
		if (mHideGroupPos == groupPosition)
            convertView.setVisibility(View.GONE);
        else
            convertView.setVisibility(View.VISIBLE);
		
		return convertView;
	}
	
    /**
     * Records one group to hide, replacing any earlier one; it takes effect when that group's view
     * is next built.
     */
    public void HideGroup(int groupPos){  
        mHideGroupPos = groupPos;  
    } 

    @Override
    public boolean hasStableIds() {
        // Ids are the positions themselves, for both groups and children.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
	
	// 设置dialog尺寸
	private void setDialogWindow(Dialog dialog) 
	{

		Window dialogWindow = dialog.getWindow();
		// The cast requires the adapter's context to be an Activity.
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		// Only the width changes, to 95% of the display width, e.g. 1080 px gives 1026; the height
		// stays as the dialog style sets it.
		p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
		dialogWindow.setAttributes(p);
	}

	// 截取字符串显示
	private String SplitString(String SourceString, int length) 
	{
		// Cuts to at most length characters, e.g. an 8-character team name with length 6 keeps its
		// first 6.
		return SourceString.length() > length ? SourceString
				.substring(0, length) : SourceString;
	}

	/**
	 * Rebuilds the option lists for the tapped match from its odds string and its current
	 * selection; BindDialogGridView and the grids read these lists, so this must run first.
	 */
	@SuppressWarnings("unchecked")
	private void SplieSP(String sp, jczq_expandlistchildobj cobj) 
	{
		// "\\," matches a plain comma, so "1.5,2.0" yields two odds values.
		String[] tmpArr = sp.split("\\,");
		// All five lists are cleared so options from a previously opened match do not carry over.
		list_win.clear();
		list_tie.clear();
		list_lose.clear();
		list_bqc.clear();
		list_zjq.clear();
		if (Flag == 4 || Flag == 5)
		{
			// Values 0-12 go to win, 13-17 to tie and 18-30 to lose; with fewer than 31 values
			// every list stays empty, and the dialog then offers nothing to confirm.
			if (tmpArr.length >= 31)
			{
				// 胜
				for (int i = 0; i < 13; i++) 
				{
					// A fresh map per option keeps each list entry independent of the shared
					// field's later reassignments.
					map = new HashMap<String, Object>();
					int tmp = 0;
					// Linear scan of the match's selected items; the option is marked 1 when any
					// selected title equals this option's title.
					for (int k = 0; k < cobj.getSelectItem().size(); k++) 
					{
						if (cobj.getSelectItem().get(k).get("title").toString()
								.equals(bfwinTitle[i])) 
						{
							tmp = 1;
							break;
						}
					}
					// The flag is stored here as an Integer, while gridclick stores the Strings
					// "0" and "1"; every reader compares toString() with "1", so both forms work.
					map.put("Flag", tmp);
					map.put("sp", tmpArr[i]);
					list_win.add(map);
				}
				// 平
				for (int i = 13; i <= 17; i++) 
				{
					map = new HashMap<String, Object>();
					int tmp = 0;
					for (int k = 0; k < cobj.getSelectItem().size(); k++) 
					{
						if (cobj.getSelectItem().get(k).get("title").toString()
								.equals(bftieTitle[i - 13])) 
						{
							tmp = 1;
							break;
						}
					}
					map.put("Flag", tmp);
					map.put("sp", tmpArr[i]);
					list_tie.add(map);
				}
				// 负
				for (int i = 18; i < 31; i++)
				{
					map = new HashMap<String, Object>();
					int tmp = 0;
					for (int k = 0; k < cobj.getSelectItem().size(); k++) 
					{
						if (cobj.getSelectItem().get(k).get("title").toString()
								.equals(bfloseTitle[i - 18])) 
						{
							tmp = 1;
							break;
						}
					}
					map.put("Flag", tmp);
					map.put("sp", tmpArr[i]);
					list_lose.add(map);
				}
			}
		}
		else if (Flag == 6 || Flag == 7)
		{
			list_zjq.clear();
			// One entry per odds value, pairing value i with jqTitle[i].
			for (int i = 0; i < tmpArr.length; i++) 
			{
				map = new HashMap<String, Object>();
				int tmp = 0;
				for (int k = 0; k < cobj.getSelectItem().size(); k++) 
				{
					if (cobj.getSelectItem().get(k).get("title").toString()
							.equals(jqTitle[i])) 
					{
						tmp = 1;
						break;
					}
				}
				map.put("Flag", tmp);
				map.put("sp", tmpArr[i]);
				list_zjq.add(map);
			}
		}
		else if (Flag == 8 || Flag == 9)
		{
			list_bqc.clear();
			// One entry per odds value, pairing value i with bqTitle[i].
			for (int i = 0; i < tmpArr.length; i++)
			{
				map = new HashMap<String, Object>();
				int tmp = 0;
				for (int k = 0; k < cobj.getSelectItem().size(); k++)
				{
					if (cobj.getSelectItem().get(k).get("title").toString()
							.equals(bqTitle[i]))
					{
						tmp = 1;
						break;
					}
				}
				map.put("Flag", tmp);
				map.put("sp", tmpArr[i]);
				list_bqc.add(map);
			}
		}
	}


	// 格式化截止期时间
	private String InitTime(String time) {
		// Keeps characters 5 to 15 of the stop-sell time. A string of fewer than 16 characters
		// shows as empty.
		return time.length() >= 16 ? time.substring(5, 16) : "";
	}

	// 计算投注金额与场数
	private void GetSelect()
	{
		// Amount is the bet count times 2, e.g. a count of 3 shows "6"; the parity of PlayFlag
		// selects which counting method gives that count.
		dismount = new jczq_dismountTicket(0, 0, 0);
		if (PlayFlag % 2 != 0)
		{
			txt_money.setText(new StringBuilder().append(
					dismount.OtherGetInvestNum(jczq_main.dataList) * 2)
					.toString());
		} 
		else if(PlayFlag % 2 == 0) 
		{
			// The even-PlayFlag branch; with the odd test above, exactly one branch runs.
			txt_money.setText(new StringBuilder().append(
					dismount.OtherGetInvestNum1(jczq_main.dataList) * 2)
					.toString());
		}
		// SelectTeam is read after the count call; the click listener compares the same value
		// against 15 to cap the number of matches.
		txt_fs.setText(new StringBuilder().append(jczq_dismountTicket.SelectTeam)
				.toString());
	}

	// 绑定dialog控件
	private void BindDialogGridView(final int groupPosition,
			final int childPosition,final TextView txt_playWay) 
	{
		// A fresh dialog view and fresh grid adapters are built on each opening; the adapters read
		// the lists SplieSP just filled.
		inflater1 = LayoutInflater.from(context);
		dialogView = inflater1.inflate(R.layout.dialog_jczq_selectview, null);

		grid_red = (GridView) dialogView
				.findViewById(R.id.dialog_jczq_selectview_gridview_red);
		grid_green = (GridView) dialogView
				.findViewById(R.id.dialog_jczq_selectview_gridview_green);
		grid_blue = (GridView) dialogView
				.findViewById(R.id.dialog_jczq_selectview_gridview_blue);
		btn_confirm = (Button) dialogView
				.findViewById(R.id.dialog_jczq_selectview_btn_confirm);
		btn_Cancel = (Button) dialogView
				.findViewById(R.id.dialog_jczq_selectview_btn_cancel);
		txt_Team = (TextView) dialogView
				.findViewById(R.id.dialog_jczq_selectview_txt_team);

		// 主客队信息
		int tmpLostBall = jczq_main.dataList.get(groupPosition)
				.getChildobj(childPosition).getMainLoseball();
		// With a handicap the label is rendered as HTML, e.g. 1 gives "Home( +1 )VSGuest" with the
		// handicap part coloured; a negative value uses a green font, and zero gives plain "Home
		// vs Guest".
		if (tmpLostBall > 0) {
			txt_Team.setText(Html.fromHtml(new StringBuilder()
					.append(jczq_main.dataList.get(groupPosition).getChildobj(
							childPosition).getMainTeam())
					.append("(<font color=\"#f3200a\">").append(" +")
					.append(tmpLostBall).append(" ").append("</font>)")
					.append("VS")
					.append(jczq_main.dataList.get(groupPosition)
							.getChildobj(childPosition).getGuestTeam())
					.toString()));
		} else if (tmpLostBall < 0)
		{

			txt_Team.setText(Html.fromHtml(new StringBuilder()
					.append(jczq_main.dataList.get(groupPosition).getChildobj(
							childPosition).getMainTeam())
					.append("(<font color=\"#09db30\" >").append(" ")
					.append(tmpLostBall).append(" ").append("</font>)")
					.append("VS")
					.append(jczq_main.dataList.get(groupPosition)
							.getChildobj(childPosition).getGuestTeam())
					.toString()));
		} else {
			txt_Team.setText(new StringBuilder().append(
					jczq_main.dataList.get(groupPosition).getChildobj(
							childPosition).getMainTeam()).append(" vs ")
					.append(
							jczq_main.dataList.get(groupPosition).getChildobj(
									childPosition).getGuestTeam()).toString());
		}

		if (Flag == 4 || Flag == 5)
		{ // 比分

			// The third argument picks which list a grid reads and toggles: 0 win, 1 tie, 2 lose.
			adapter_Red = new gridAdapter(bfwinTitle.length, 0);
			adapter_Green = new gridAdapter(bftieTitle.length, 1);
			adapter_Blue = new gridAdapter(bfloseTitle.length, 2);

			grid_red.setAdapter(adapter_Red);
			grid_green.setAdapter(adapter_Green);
			grid_blue.setAdapter(adapter_Blue);

			grid_green.setVisibility(View.VISIBLE);
			grid_red.setVisibility(View.VISIBLE);

			// A transparent selector hides the default press highlight, so the cell background
			// drawable alone shows the selection.
			grid_red.setSelector(new ColorDrawable(0));
			grid_green.setSelector(new ColorDrawable(0));
			grid_blue.setSelector(new ColorDrawable(0));
		}
		else if (Flag == 6 || Flag == 7)
		{ // 总进球
			// Only the blue grid is used; bfFlag 0 is passed, but the adapter and click handler
			// ignore it outside the score branch.
			adapter_Blue = new gridAdapter(jqTitle.length, 0);
			grid_blue.setAdapter(adapter_Blue);

			// The other two grids are hidden because this option set fills a single grid.
			grid_green.setVisibility(View.GONE);
			grid_red.setVisibility(View.GONE);

			grid_blue.setSelector(new ColorDrawable(0));
		}
		else if (Flag == 8 || Flag == 9)
		{ // 半全场
			adapter_Blue = new gridAdapter(bqTitle.length, 0);
			grid_blue.setAdapter(adapter_Blue);

			grid_green.setVisibility(View.GONE);
			grid_red.setVisibility(View.GONE);

			grid_blue.setSelector(new ColorDrawable(0));
		}

		// 事件
		grid_red.setOnItemClickListener(new gridclick(0));
		grid_green.setOnItemClickListener(new gridclick(1));
		grid_blue.setOnItemClickListener(new gridclick(2));

		btn_Cancel.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// dialog is the field set by the listener just before show, so Cancel dismisses
				// the dialog currently on screen.
				if (dialog != null) 
				{
					dialog.dismiss();
				}
			}
		});

		btn_confirm.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				// Collects every option flagged "1" into new maps holding title, index and odds,
				// in grid order.
				Map<String, Object> obj = new HashMap<String, Object>();
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				StringBuilder sb = new StringBuilder();
				if (Flag == 4 || Flag == 5) // 比分
				{
					// 胜
					for (int i = 0; i < bfwinTitle.length && i < list_win.size(); i++)
					{
						if (list_win.get(i).get("Flag").toString().equals("1")) 
						{
							obj = new HashMap<String, Object>();
							obj.put("title", bfwinTitle[i]);
							// index is the option's position in the 31-value odds string: win i,
							// tie 13+i, lose 18+i.
							obj.put("index", i);
							obj.put("sp", list_win.get(i).get("sp"));
							list.add(obj);
						}
					}
					// 平
					for (int i = 0; i < bftieTitle.length && i < list_tie.size(); i++) 
					{
						if (list_tie.get(i).get("Flag").toString().equals("1"))
						{
							obj = new HashMap<String, Object>();
							// Tie entries are offset by the 13 win options, e.g. "1:1" at i=2 gets
							// index 15.
							obj.put("index", bfwinTitle.length + i);
							obj.put("title", bftieTitle[i]);
							obj.put("sp", list_tie.get(i).get("sp"));
							list.add(obj);
						}
					}
					// 负
					for (int i = 0; i < bfloseTitle.length && i < list_lose.size(); i++) 
					{
						if (list_lose.get(i).get("Flag").toString().equals("1")) 
						{
							obj = new HashMap<String, Object>();
							// Lose entries are offset by 13+5, e.g. "0:2" at i=2 gets index 20.
							obj.put("index", bfwinTitle.length + i
									+ bftieTitle.length);
							obj.put("title", bfloseTitle[i]);
							obj.put("sp", list_lose.get(i).get("sp"));
							list.add(obj);
						}
					}
				}
				else if (Flag == 6 || Flag == 7)
				{
					for (int i = 0; i < jqTitle.length && i < list_zjq.size(); i++) 
					{
						if (list_zjq.get(i).get("Flag").toString().equals("1")) 
						{
							obj = new HashMap<String, Object>();
							obj.put("index", i);
							obj.put("title", jqTitle[i]);
							obj.put("sp", list_zjq.get(i).get("sp"));
							list.add(obj);
						}
					}
				}
				else if (Flag == 8 || Flag == 9)
				{
					for (int i = 0; i < bqTitle.length && i < list_bqc.size(); i++)
					{
						if (list_bqc.get(i).get("Flag").toString().equals("1")) 
						{
							obj = new HashMap<String, Object>();
							obj.put("index", i);
							obj.put("title", bqTitle[i]);
							obj.put("sp", list_bqc.get(i).get("sp"));
							list.add(obj);
						}
					}
				}

				// The match's selection is replaced wholesale before GetSelect runs, so the totals
				// include this change.
				jczq_main.dataList.get(groupPosition)
						.getChildobj(childPosition).setSelectItem(list);
				
				// Recomputes money and match count from the whole dataList, not only this match.
				GetSelect(); // 投注总金额
				
				if (list.size() > 0)
				{
					for(int i = 0;i<list.size();i++)
					{
						// Titles are joined with commas and no trailing comma, e.g. "1:0,2:1".
						sb.append(list.get(i).get("title").toString());
						if(i!=list.size()-1)
						{
							sb.append(",");
						}
					}
					jczq_main.dataList.get(groupPosition)
					.getChildobj(childPosition).setSelectShow(sb.toString());
					// Over 17 characters the row shows the first 17 plus "..."; the full joined
					// string is what is stored.
					if (sb.toString().length() > 17 ) 
					{
						txt_playWay.setText(new StringBuilder().append(sb.toString().substring(0, 17)).append("...").toString());
					}
					else 
					{
						txt_playWay.setText(sb.toString());
					}
				} 
				else 
				{
					// An empty selection restores the prompt text and clears the stored show
					// string.
					txt_playWay.setText("请选择投注选项");
					jczq_main.dataList.get(groupPosition)
					.getChildobj(childPosition).setSelectShow("");
				}
				dialog.dismiss();
			}
		});
	}

	// 子节点
	class listener implements View.OnClickListener 
	{
		/**
		 * Captured when the row is bound; the checks in onClick use this object's selection size.
		 */
		private jczq_expandlistchildobj cobj = null;
		int groupPosition, childPosition;
		TextView txt_playWay;

		public listener(int groupPosition, int childPosition,TextView txt_playWay) 
		{
			cobj = jczq_main.dataList.get(groupPosition).getChildobj(
					childPosition);
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
			this.txt_playWay = txt_playWay;
		}

		@Override
		public void onClick(View v) 
		{
			// Only the play-way text id is acted on; any other id reaches default and does
			// nothing.
			switch (v.getId()) 
			{
			case R.id.jczq_mainotherlist_txt_playWay:
				// Outside the score branch, PlayFlag 4, 5, 8 or 9 selects MyDialog2 and other
				// values MyDialog; the score branch always uses MyDialog2.
				if (Flag != 4 && Flag != 5)
				{
					if (PlayFlag == 8 || PlayFlag == 9 || PlayFlag == 4 || PlayFlag == 5)
					{ // 半全场,比分
						// Opening is allowed when this match already has selections, or when it
						// has none and fewer than 15 matches are selected; e.g. SelectTeam 15 with
						// no selection shows the toast.
						if ((cobj.getSelectItem().size() == 0 && jczq_dismountTicket.SelectTeam < 15)
								|| cobj.getSelectItem().size() > 0) 
						{
							// Order matters: lists are filled, then the view and grids are built
							// from them, then a new dialog gets that view, is resized and shown.
							SplieSP(cobj.getSP(), cobj);
							BindDialogGridView(groupPosition, childPosition,txt_playWay);
							dialog = new Dialog(context, R.style.MyDialog2);
							dialog.setContentView(dialogView);
							setDialogWindow(dialog);
							dialog.show();
						} 
						else 
						{
							Toast.makeText(context, "最多只能选择15场", 1000).show();
						}
					} 
					else 
					{
						if ((cobj.getSelectItem().size() == 0 && jczq_dismountTicket.SelectTeam < 15)
								|| cobj.getSelectItem().size() > 0) 
						{
							SplieSP(cobj.getSP(), cobj);
							BindDialogGridView(groupPosition, childPosition,txt_playWay);
							dialog = new Dialog(context, R.style.MyDialog);
							dialog.setContentView(dialogView);
							setDialogWindow(dialog);
							dialog.show();
						} 
						else 
						{
							Toast.makeText(context, "最多只能选择15场", 1000).show();
						}
					}
				}
				else 
				{ // 比分
					// The same 15-match rule as the other branches, with a score-specific message.
					if ((cobj.getSelectItem().size() == 0 && jczq_dismountTicket.SelectTeam < 15)
							|| cobj.getSelectItem().size() > 0) 
					{
						SplieSP(cobj.getSP(), cobj);
						BindDialogGridView(groupPosition, childPosition,txt_playWay);
						dialog = new Dialog(context, R.style.MyDialog2);
						dialog.setContentView(dialogView);
						setDialogWindow(dialog);
						dialog.show();
					}
					else 
					{
						Toast.makeText(context, "比分最多只能选择15场", 1000).show();
					}
				}
			default:
				break;
			}
		}
	}

	/**
	 * Toggles the flag of the tapped option in the list chosen by Flag and bfFlag, and repaints
	 * only that cell rather than rebinding the grid.
	 */
	class gridclick implements AdapterView.OnItemClickListener
	{
		int bfFlag = 0;

		public gridclick(int bfFlag) 
		{
			this.bfFlag = bfFlag;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// 震动
			VibrateHelp.Vibrate(context, 0, 50L);
			// Looks up the tapped cell's layout so its background can be changed in place.
			LinearLayout layout_main = (LinearLayout) parent.getChildAt(
					position).findViewById(
					R.id.dialog_jczq_selectview_grid_layout_main);
			if (Flag == 4 || Flag == 5)
			{ // 比分
				if (bfFlag == 0)
				{
					// "1" becomes "0" and the cell gets its category colour again; otherwise the
					// flag becomes "1" and the cell gets the checked drawable.
					map = list_win.get(position);
					if(map.get("Flag").toString().equals("1"))
					{
						map.put("Flag", "0");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_red);
					}
					else
					{
						map.put("Flag", "1");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					}
					// The map was modified in place, so this set() writes back the same object the
					// list already holds.
					list_win.set(position, map);
				}
				else if (bfFlag == 1)
				{
					map = list_tie.get(position);
					if (map.get("Flag").toString().equals("1"))
					{
						map.put("Flag", "0");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_green);
					}
					else 
					{
						map.put("Flag", "1");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					}
					list_tie.set(position, map);
				}
				else if (bfFlag == 2)
				{
					map = list_lose.get(position);
					if (map.get("Flag").toString().equals("1"))
					{
						map.put("Flag", "0");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					} 
					else
					{
						map.put("Flag", "1");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					}
					list_lose.set(position, map);
				}
			}
			else if (Flag == 6 || Flag == 7)
			{ // 总进球
				// The goals options toggle the same way, with blue as the unchecked colour.
				map = list_zjq.get(position);
				if (map.get("Flag").toString().equals("1")) 
				{
					map.put("Flag", "0");
					list_zjq.set(position, map);
					layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
				} 
				else 
				{
					map.put("Flag", "1");
					list_zjq.set(position, map);
					layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
				}
			}
			else if (Flag == 8 || Flag == 9) 
			{ // 半全场
				// The half/full options toggle the same way, with blue as the unchecked colour.
				map = list_bqc.get(position);
				if (map.get("Flag").toString().equals("1"))
				{
					map.put("Flag", "0");
					layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
				} 
				else 
				{
					map.put("Flag", "1");
					layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
				}
				list_bqc.set(position, map);
			}
		}

	}

	/**
	 * Binds one grid's cells: itemCount is the title array's length, and each cell takes its
	 * title, odds and background from the list chosen by Flag and bfFlag.
	 */
	class gridAdapter extends BaseAdapter {
		private int itemCount = 0;
		private int bfFlag = 0; // 比分玩法标识，0胜，1平，2负

		public gridAdapter(int itemCount, int bfFlag) {
			this.itemCount = itemCount;
			this.bfFlag = bfFlag;
		}

		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int Item) {
			// Returns the position itself; cell data is read from the outer lists, not through
			// this method.
			return Item;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Uses the outer adapter's inflater, which exists only after a group view has been
				// built.
				convertView = inflater.inflate(
						R.layout.dialog_jczq_selectview_grid_item, null);
				holder1 = new ViewHolder1();
				holder1.txt_title = (TextView) convertView
						.findViewById(R.id.dialog_jczq_selectview_grid_txt_title);
				holder1.txt_value = (TextView) convertView
						.findViewById(R.id.dialog_jczq_selectview_grid_txt_value);
				holder1.layout_main = (LinearLayout) convertView
						.findViewById(R.id.dialog_jczq_selectview_grid_layout_main);
				convertView.setTag(holder1);
			}
			else
			{
				holder1 = (ViewHolder1) convertView.getTag();
			}

			// Any exception while binding, such as an empty score list when fewer than 31 odds
			// arrived, is caught and ignored, leaving the cell as inflated or as last bound.
			try 
			{
				if (Flag == 4 || Flag == 5)
				{
					// 比分
					if (bfFlag == 0) 
					{ // 胜
						holder1.txt_title.setText(bfwinTitle[position]);
						holder1.txt_title.setTextColor(Color.RED);
						holder1.txt_value.setText(list_win.get(position)
								.get("sp").toString());
						// Uses the same drawables as gridclick, so a rebound cell matches the
						// state its last tap left.
						if (list_win.get(position).get("Flag").toString()
								.equals("1")) 
						{
							holder1.layout_main
									.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						} 
						else 
						{
							holder1.layout_main
									.setBackgroundResource(R.drawable.dialog_jc_grid_red);
						}
					}
					else if (bfFlag == 1)
					{ // 平
						holder1.txt_title.setText(bftieTitle[position]);
						holder1.txt_title.setTextColor(Color.rgb(7, 145, 33));
						holder1.txt_value.setText(list_tie.get(position)
								.get("sp").toString());
						if (list_tie.get(position).get("Flag").toString()
								.equals("1")) 
						{
							holder1.layout_main
									.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						} 
						else 
						{
							holder1.layout_main
									.setBackgroundResource(R.drawable.dialog_jc_grid_green);
						}
					}
					else if (bfFlag == 2)
					{ // 负
						holder1.txt_title.setText(bfloseTitle[position]);
						holder1.txt_title.setTextColor(Color.rgb(7, 73, 154));
						holder1.txt_value.setText(list_lose.get(position).get(
								"sp").toString());
						if (list_lose.get(position).get("Flag").toString()
								.equals("1"))
						{
							holder1.layout_main
									.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						} 
						else 
						{
							holder1.layout_main
									.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
						}
					}
				}
				else if (Flag == 6 || Flag == 7)
				{ // 总进球
					// The goals cell draws its title from jqTitle and its odds and flag from
					// list_zjq.
					holder1.txt_title.setText(jqTitle[position]);
					holder1.txt_title.setTextColor(Color.rgb(7, 73, 154));
					holder1.txt_value.setText(list_zjq.get(position).get("sp")
							.toString());
					if (list_zjq.get(position).get("Flag").toString()
							.equals("1")) 
					{
						holder1.layout_main
								.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					} 
					else
					{
						holder1.layout_main
								.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					}
				}
				else if (Flag == 8 || Flag == 9)
				{ // 半全场
					// The half/full cell draws its title from bqTitle and its odds and flag from
					// list_bqc.
					holder1.txt_title.setText(bqTitle[position]);
					holder1.txt_title.setTextColor(Color.rgb(7, 73, 154));
					holder1.txt_value
							.setText(list_bqc.get(position).get("sp").toString());
					if (list_bqc.get(position).get("Flag").toString()
							.equals("1")) 
					{
						holder1.layout_main
								.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					} 
					else 
					{
						holder1.layout_main
								.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					}
				}
			} catch (Exception e) 
			{

			}
			return convertView;
		}
	}
	
	/**
	 * Holds a group row's title and expand icon, kept in the view's tag.
	 */
	class ViewHolderParent
	{
		public TextView title; // 赛事
		public ImageView img;
	}
	
	/**
	 * Holds a child row's widgets, kept in the view's tag so recycled rows skip findViewById.
	 */
	class ViewHolder {
		public LinearLayout layout_title;
		public TextView title; // 赛事
		public TextView mainteam; // 主队
		public TextView keteam; // 客队
		public TextView time;// 截止日期
		public TextView vsteam;
		public TextView no;

		public TextView txt_PlayWay; // 玩法和投注项
	}

	/**
	 * Holds a grid cell's title, odds text and background layout.
	 */
	class ViewHolder1 {
		TextView txt_title, txt_value;
		LinearLayout layout_main;
	}

}
