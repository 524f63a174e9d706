/*
 * Drives an expandable list of matches whose groups and child rows are read live from the static
 * Bjdc_main.dataList, plus a pop-up dialog where the user picks bet options for one match. Tapping
 * a row's play-way text first runs SplieSP, which splits the match's comma-separated SP string
 * into one map per option holding its odds and a 0/1 Flag taken from the match's current
 * selections. BindDialogGridView then builds the dialog and grids over those maps. Grid taps
 * toggle Flag in the shared lists. Confirm stores the flagged options back on the match, refreshes
 * the money and count views through GetSelect, and updates the row text.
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

import britenex.Lottery.Bjdc_main;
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
 * Holds one dialog's state at a time: the option lists, grids, buttons and dialogView are rebuilt
 * on each play-way tap, so only the most recently opened match's selections are live in these
 * fields.
 */
public class Bjdc_otherListAdapter extends BaseExpandableListAdapter{
	
	/**
	 * Views owned by the caller; GetSelect writes the bet amount into txt_money and the
	 * selected-team count into txt_fs after every confirm.
	 */
	private TextView txt_money;
	private TextView txt_fs;
	private Context context = null;
	private Dialog dialog = null;
	/**
	 * Assigned only in getGroupView, yet getChildView and gridAdapter.getView inflate with it, so
	 * a group header must have been built before either runs.
	 */
	public LayoutInflater inflater = null;
	public LayoutInflater inflater1 = null;
	/**
	 * Holder fields are shared and reassigned on every bind, so their values only mean something
	 * inside the getView call that set them.
	 */
	ViewHolderParent holderParent;
	private ViewHolder holder;
	private ViewHolder1 holder1;
	private View dialogView = null;
	private GridView grid_red;
	private GridView grid_blue;
	private GridView grid_green;
	private gridAdapter adapter_Red = null;
	private gridAdapter adapter_Blue = null;
	private gridAdapter adapter_Green = null;
	private TextView txt_Team;
	private Button btn_confirm;
	private Button btn_Cancel;
	/**
	 * Bet type fixed at construction: 1 is total goals (jqTitle, list_zjq), 2 is score (three
	 * title arrays and lists), 3 is half/full time (bqTitle, list_bqc), 4 is up/down odd/even
	 * (sxdsTitle, list_sxds).
	 */
	private int Flag;
	private int PlayFlag = 0;
	/**
	 * Scratch map reused by SplieSP and gridclick; in gridclick it points at the very map stored
	 * in a list, so changing it changes that list entry.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private jczq_dismountTicket dismount;
	/**
	 * Title arrays list options in the same order as the values in the SP string, so a title's
	 * index is also the index of its odds.
	 */
	private String[] jqTitle = new String[]{"0","1","2","3","4","5","6","7+"};
	/**
	 * Together the three score arrays cover SP positions 0–9 (win), 10–14 (tie) and 15–24 (lose).
	 */
	private String[] bfwinTitle = new String[]{"胜其它","1:0","2:0","2:1","3:0","3:1","3:2",
			                                    "4:0","4:1","4:2"};
	private String[] bftieTitle = new String[]{"平其它","0:0","1:1","2:2","3:3"};
	private String[] bfloseTitle = new String[]{"负其它","0:1","0:2","1:2","0:3","1:3","2:3",
			                                     "0:4","1:4","2:4"};
	private String[] bqTitle = new String[]{"胜-胜","胜-平","胜-负","平-胜","平-平","平-负"
			                  ,"负-胜","负-平","负-负"};
	private String[] sxdsTitle = new String[]{"上+单","上+双","下+单","下+双"};
	/**
	 * Each list holds one map per option with "sp" (odds text) and "Flag" (1 selected, 0 not).
	 * Flag starts as an Integer from SplieSP and becomes the String "0" or "1" after a tap, which
	 * is why every check compares toString().
	 */
	private List<Map<String, Object>> list_win = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_tie = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_lose = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_zjq = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_bqc = new ArrayList<Map<String, Object>>();
	private List<Map<String, Object>> list_sxds = new ArrayList<Map<String, Object>>();
	DecimalFormat df = new DecimalFormat("#.00");
	/**
	 * Caches the child row's views on the row through setTag, so recycled rows skip findViewById.
	 */
	class ViewHolder  
    {  
        public TextView title,time,mainteam,keteam,vsteam,txt_PlayWay,no;
        public LinearLayout layout_title;
    }  
    class ViewHolder1  
    {  
       TextView txt_title,txt_value;
       LinearLayout layout_main;
    } 
    /**
     * Caches a group header's title and expand icon the same way.
     */
    class ViewHolderParent 
    {
        public TextView title;
        public ImageView img;
    }
	/**
	 * Only stores the caller's views and bet type; no inflater is created here, see getGroupView.
	 */
	public Bjdc_otherListAdapter(Context context,int Flag,TextView txt_money,TextView txt_fs,int PlayFlag)
	{
		this.Flag = Flag;
		this.context = context;
		this.txt_money = txt_money;
		this.txt_fs = txt_fs;
		this.PlayFlag = PlayFlag;
	}
	
	public Object getChild(int groupPosition, int childPosition) {
		// Returns the match object itself from the shared list, the same object getChildView and
		// the dialog read and write.
		return Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition);
	}

	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Binds one match row: reuses or inflates the layout, fills number, game, cut-off time,
	 * truncated team names, handicap and selection text, then attaches a listener tied to this
	 * group and child position.
	 */
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		jczq_expandlistchildobj cobj = Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition);
		if(convertView == null)
		{
			convertView = inflater.inflate(R.layout.bjdc_main_other_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.bjdc_mainotherlist_txt_title);
			holder.time = (TextView) convertView.findViewById(R.id.bjdc_mainotherlist_txt_time);
			holder.mainteam = (TextView) convertView.findViewById(R.id.bjdc_mainotherlist_txt_mainteam);
			holder.keteam = (TextView) convertView.findViewById(R.id.bjdc_mainotherlist_txt_keteam);
			holder.vsteam = (TextView) convertView.findViewById(R.id.bjdc_mainotherlist_txt_vs);
			holder.layout_title = (LinearLayout) convertView.findViewById(R.id.bjdc_mainotherlist_layout_titlebg);
			holder.txt_PlayWay = (TextView) convertView.findViewById(R.id.bjdc_mainotherlist_txt_playWay);
			holder.no = (TextView) convertView.findViewById(R.id.bjdc_mainotherlist_txt_no);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Odd child positions get one background colour and even ones the other; both branches set
		// a colour because rows are recycled.
		if(childPosition%2!=0)
		{
			holder.layout_title.setBackgroundColor(Color.rgb(0xf4, 0xee, 0xdb));
		}else {
			holder.layout_title.setBackgroundColor(Color.rgb(0xf6, 0xf6, 0xf6));
		}		
		// Drops the first three characters of the match number, so the number needs at least three
		// characters.
		holder.no.setText(cobj.getMatchNumber().substring(3));
		holder.title.setText(cobj.getGame());
		holder.time.setText(InitTime(cobj.getStopSellTime()));
		holder.mainteam.setText(SplitString(cobj.getMainTeam().toString(), 6));
		// Handicap display: -1 shows "-1" in green, 2 shows "+2" in red, 0 shows a black "vs".
		// Fake bold is switched off in the zero branch because the paint belongs to a recycled
		// view.
		int tmp = Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getMainLoseball();
		TextPaint tp = holder.vsteam.getPaint(); 
		if(tmp != 0)
		{
			if(tmp < 0)
			{
				holder.vsteam.setText(new StringBuilder(String.valueOf(tmp)).toString());
				holder.vsteam.setTextColor(Color.rgb(0x0d, 0xb3, 0x11));
			}else {
				holder.vsteam.setText("+"+tmp);
				holder.vsteam.setTextColor(Color.rgb(255, 0, 0));
			}
			
			tp.setFakeBoldText(true);
		}else {
			holder.vsteam.setText("vs");
			holder.vsteam.setTextColor(Color.rgb(0, 0, 0));
			tp.setFakeBoldText(false);
		}
		
		
		//设置玩法
		holder.txt_PlayWay.setText(Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getSelectShow().length()>17?Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getSelectShow().substring(0, 17):Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getSelectShow());
		holder.keteam.setText(SplitString(cobj.getGuestTeam().toString(), 6));
		// A new listener is set on every bind so a recycled row opens the dialog for its current
		// match. The text set above is cut to 17 characters with no ellipsis, unlike the text the
		// confirm handler writes.
		holder.txt_PlayWay.setOnClickListener( new listener(groupPosition, childPosition, holder.txt_PlayWay));
		return convertView;
	}

	public int getChildrenCount(int groupPosition) {
		return Bjdc_main.dataList.get(groupPosition).getChildCount();
	}

	public Object getGroup(int groupPosition) {
		return Bjdc_main.dataList.get(groupPosition);
	}

	public int getGroupCount() {
		// Read from the static list on each call, so the group count always follows
		// Bjdc_main.dataList.
		return Bjdc_main.dataList.size();
	}

	public long getGroupId(int groupPosition) {
		// Ids are plain positions even though hasStableIds reports true, so an id follows the
		// position rather than the item.
		return groupPosition;
	}
	/**
	 * Position of the single group whose header is hidden; -1 hides none, and setting another
	 * position unhides the previous one.
	 */
	private int mHideGroupPos = -1;
	/**
	 * Also creates the shared inflater on the first inflation. Expanded headers get the expanded
	 * icon with red text and collapsed ones the other icon with blue text.
	 */
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if(convertView == null)
		{
			holderParent = new ViewHolderParent();
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.jczq_explandlistview_groupitem, null);
			holderParent.title = (TextView) convertView.findViewById(R.id.jczq_content_001);
			holderParent.img = (ImageView) convertView.findViewById(R.id.tubiao);
			convertView.setTag(holderParent);
		}
		else 
		{
			holderParent = (ViewHolderParent) convertView.getTag();
		}
		holderParent.title.setText(Bjdc_main.dataList.get(groupPosition).getContext());
		if(isExpanded)
		{
			holderParent.img.setImageResource(R.drawable.expandedicon);
			holderParent.title.setTextColor(Color.RED);
		}
		else 
		{
			holderParent.img.setImageResource(R.drawable.collageicon);
			holderParent.title.setTextColor(Color.BLUE);
		}
		// Visibility is set in both branches because header views are recycled between positions.
		if(mHideGroupPos == groupPosition)
		{
			convertView.setVisibility(View.GONE);
		}else
		{
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * 隐藏分组条目
	 * @param groupPos
	 */
	public void HideGroup(int groupPos)
	{
		// Takes effect the next time that group's header is bound.
		mHideGroupPos = groupPos;
	}
	public boolean hasStableIds() {
		return true;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	/**
	 * Widens the dialog to 95% of the display width, e.g. 1080 px gives (int)(1026.0) = 1026;
	 * context must be an Activity for the cast to work.
	 */
	private void setDialogWindow(Dialog dialog){
	    Window dialogWindow = dialog.getWindow();
	    WindowManager m = ((Activity) context).getWindowManager();
	    Display d = m.getDefaultDisplay();
	    WindowManager.LayoutParams p = dialogWindow.getAttributes();
	    p.width = (int) (d.getWidth()*0.95);
	    dialogWindow.setAttributes(p);
	}
	/**
	 * Toggles one option's Flag in its list and swaps the cell background between the checked
	 * drawable and the grid's base colour. bfFlag picks the win, tie or lose list only when Flag
	 * is 2; for other bet types that type's single list is used whatever bfFlag is.
	 */
	class gridclick implements AdapterView.OnItemClickListener
	{
		int bfFlag = 0;
		public gridclick(int bfFlag2) {
				bfFlag = bfFlag2;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			VibrateHelp.Vibrate(context,0,50L);
				// The cell is taken from the grid's child views so its background changes at once
				// without rebinding the adapter.
				LinearLayout layout_main = (LinearLayout) parent.getChildAt(position).findViewById(R.id.dialog_jczq_selectview_grid_layout_main);
				if(Flag == 2)
				{
					if(bfFlag == 0)
					{
						map = list_win.get(position);
						// A selected option becomes unselected and goes back to the red win
						// background; an unselected one becomes checked.
						if(map.get("Flag").toString().equals("1"))
						{
							map.put("Flag", "0");
							layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_red);
						}else {
							map.put("Flag", "1");
							layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						}
						// The map was already changed in place; set stores the same object back.
						list_win.set(position, map);
					}
					else if(bfFlag == 1)
					{
						map = list_tie.get(position);
						if(map.get("Flag").toString().equals("1"))
						{
							map.put("Flag", "0");
							layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_green);
						}else {
							map.put("Flag", "1");
							layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						}
						list_tie.set(position, map);
					}
					else if(bfFlag == 2)
					{
						map = list_lose.get(position);
						if(map.get("Flag").toString().equals("1"))
						{
							map.put("Flag", "0");
							layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
						}else {
							map.put("Flag", "1");
							layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						}
						list_lose.set(position, map);
					}
				}else if(Flag == 1)
				{
						map = list_zjq.get(position);
						if(map.get("Flag").toString().equals("1"))
						{
							map.put("Flag", "0");
							layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
						}else {
							map.put("Flag", "1");
							layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						}
						list_zjq.set(position, map);
				}else if(Flag == 3)
				{
					map = list_bqc.get(position);
					if(map.get("Flag").toString().equals("1"))
					{
						map.put("Flag", "0");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					}else {
						map.put("Flag", "1");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					}
					list_bqc.set(position, map);
				}else if(Flag == 4)
				{
					map = list_sxds.get(position);
					if(map.get("Flag").toString().equals("1"))
					{
						map.put("Flag", "0");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					}else {
						map.put("Flag", "1");
						layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					}
					list_sxds.set(position, map);
				}
		}
	}
	/**
	 * Captures the match object when the row is bound. On a tap of the play-way view it rebuilds
	 * the option lists, builds the dialog view and shows a new dialog at 95% width.
	 */
	class listener implements View.OnClickListener
	{
		private jczq_expandlistchildobj cobj = null;
		int groupPosition;
		int childPosition;
		TextView txt_playWay;
		public listener(int groupPosition2, int childPosition2,
				TextView txt_PlayWay) {
			cobj = Bjdc_main.dataList.get(groupPosition2).getChildobj(childPosition2);
			groupPosition = groupPosition2;
			childPosition = childPosition2;
			txt_playWay = txt_PlayWay;
		}
		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.bjdc_mainotherlist_txt_playWay://玩法选择				
					// SplieSP must run before BindDialogGridView so the grid adapters find the
					// lists already filled for this match.
					SplieSP(cobj.getSP(), cobj);
					BindDialogGridView(groupPosition, childPosition, txt_playWay);
					// A new Dialog is created on each tap and kept in the dialog field, which the
					// cancel and confirm buttons dismiss.
					dialog = new Dialog(context, R.style.MyDialog2);
					dialog.setContentView(dialogView);
					setDialogWindow(dialog);
					dialog.show();
					
					break;
			}
		}
		
	}
	/**
	 * Splits sp on commas and rebuilds the option lists for the current bet type. An option's Flag
	 * is 1 when the match's selectItem list has an entry whose "title" equals that option's title;
	 * e.g. with selected titles "1:0" and "1:1", win index 1 and tie index 2 get Flag 1.
	 */
	private  void SplieSP(String sp,jczq_expandlistchildobj cobj)
	{
		String[] tmpArr = sp.split("\\,");		
		// Clearing first keeps a previous match's options out of the lists; list_sxds is cleared
		// inside its own branch instead.
		list_win.clear();
		list_tie.clear();
		list_lose.clear();
		list_bqc.clear();
		list_zjq.clear();
		if(Flag == 2)//比分
		{
			// Score needs at least 25 values. With fewer, all three lists stay empty and the grids
			// show titles with no odds.
			if(tmpArr.length>=25)
			{
				for(int i=0;i<10;i++)
				{
					map = new HashMap<String, Object>();
					int tmp = 0;
					
					for(int k=0;k<cobj.getSelectItem().size();k++)
					{
						if(cobj.getSelectItem().get(k).get("title").toString().equals(bfwinTitle[i]))
						{
								tmp = 1; break;		
						}
					}
					map.put("Flag", tmp);
					map.put("sp", tmpArr[i]);
					list_win.add(map);
				}
				for(int i=10;i<=14;i++)
				{
					map = new HashMap<String, Object>();
					int tmp = 0;
					for(int k=0;k<cobj.getSelectItem().size();k++)
					{
						if(cobj.getSelectItem().get(k).get("title").toString().equals(bftieTitle[i-10]))
						{
								tmp = 1; break;		
						}
					}
					map.put("Flag", tmp);
					map.put("sp", tmpArr[i]);
					list_tie.add(map);
				}
				for(int i=15;i<25;i++)
				{
					map = new HashMap<String, Object>();
					int tmp = 0;
					for(int k=0;k<cobj.getSelectItem().size();k++)
					{
						if(cobj.getSelectItem().get(k).get("title").toString().equals(bfloseTitle[i-15]))
						{
								tmp = 1; break;		
						}
					}
					map.put("Flag", tmp);
					map.put("sp", tmpArr[i]);
					list_lose.add(map);
				}
			}				
		}else if(Flag == 1)//总进球
		{
				// Builds one entry per SP value, matched to jqTitle by position, so the SP string
				// is expected to hold no more values than there are titles.
				for(int i=0;i<tmpArr.length;i++)
				{
					map = new HashMap<String, Object>();
					map.put("sp", tmpArr[i]);
					int tmp = 0;
					for(int k=0;k<cobj.getSelectItem().size();k++)
					{
						if(cobj.getSelectItem().get(k).get("title").toString().equals(jqTitle[i]))
						{
								tmp = 1; break;		
						}
					}
					map.put("Flag", tmp);
					list_zjq.add(map);
				}
			
		}else if(Flag == 3)//半全场
		{
			// Same pattern for half/full time, matched to bqTitle by position.
			for(int i=0;i<tmpArr.length;i++)
					{
						map = new HashMap<String, Object>();
						map.put("sp", tmpArr[i]);
						int tmp = 0;
						for(int k=0;k<cobj.getSelectItem().size();k++)
						{
							if(cobj.getSelectItem().get(k).get("title").toString().equals(bqTitle[i]))
							{
									tmp = 1; break;		
							}
						}
						map.put("Flag", tmp);
						list_bqc.add(map);
					}
		}else if(Flag == 4)
		{
			list_sxds.clear();
			// Same pattern for up/down odd/even, matched to sxdsTitle by position.
			for(int i=0;i<tmpArr.length;i++)
			{
				map = new HashMap<String, Object>();
				map.put("sp", tmpArr[i]);
				
				int tmp = 0;
				for(int k=0;k<cobj.getSelectItem().size();k++)
				{
					if(cobj.getSelectItem().get(k).get("title").toString().equals(sxdsTitle[i]))
					{
							tmp = 1; break;		
					}
				}
				map.put("Flag", tmp);
				list_sxds.add(map);
			}
		}
	}
	/**
	 * 时间格式化
	 * @param time
	 * @return
	 */
	private String InitTime(String time)
	{
		// Returns the six characters at indexes 10 to 15, or an empty string when the text is
		// shorter than 16 characters.
		return time.length()>=16?time.substring(10,16):"";
	}
	private  String SplitString(String SourceString, int length) {
		// Keeps at most length characters; e.g. a 9-character name with length 6 keeps its first
		// 6, and shorter names are returned unchanged.
		return SourceString.length() > length ? SourceString.substring(0, length) : SourceString;
	}
	/**
	 * Recomputes totals over the whole data list. The amount is BjdcOtherGetInvestNum times 2,
	 * e.g. 3 bets show 6; the count label reads the static SelectTeam after that call.
	 */
	private void GetSelect()
	{
		dismount = new jczq_dismountTicket(0, 0, 0);
		txt_money.setText(new StringBuilder(String.valueOf(dismount.BjdcOtherGetInvestNum(Bjdc_main.dataList,Flag)*2)).toString());
		txt_fs.setText(new StringBuilder(String.valueOf(jczq_dismountTicket.SelectTeam)).toString());
	}
	/**
	 * Serves one dialog grid of itemCount cells. Each cell's title comes from the title array, and
	 * its odds and selection state come from the list chosen by Flag and bfFlag; getItem and
	 * getItemId just return the position.
	 */
	class gridAdapter extends BaseAdapter
	{
		/**
		 * Set to the length of the title array the grid shows, so each position has a title.
		 */
		private int itemCount = 0;
		private int bfFlag = 0;
		/**
		 * bfFlag 0, 1 and 2 mean the win, tie and lose grids in score mode; other bet types ignore
		 * it.
		 */
		public gridAdapter(int itemCount2,int bfFlag2) {
			itemCount = itemCount2;
			bfFlag = bfFlag2;
		}
		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int Item) {
			return Item;
		}

		@Override
		public long getItemId(int ItemId) {
			return ItemId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null)
			{
				convertView = inflater.inflate(R.layout.dialog_jczq_selectview_grid_item, null);
				holder1 = new ViewHolder1();
				holder1.txt_title = (TextView) convertView.findViewById(R.id.dialog_jczq_selectview_grid_txt_title);
				holder1.txt_value = (TextView) convertView.findViewById(R.id.dialog_jczq_selectview_grid_txt_value);
				holder1.layout_main = (LinearLayout) convertView.findViewById(R.id.dialog_jczq_selectview_grid_layout_main);
				convertView.setTag(holder1);
			}else {
				holder1 = (ViewHolder1) convertView.getTag();
			}
			// If a list is shorter than its titles, the exception is swallowed and the cell shows
			// its title with no odds and no highlight.
			try
			{
				// Unselected cells use their grid's base drawable: red for win, green for tie and
				// blue for everything else.
				if(Flag == 2)//比分
				{
					if(bfFlag == 0)
					{
						holder1.txt_title.setText(bfwinTitle[position]);
						holder1.txt_title.setTextColor(Color.RED);
						holder1.txt_value.setText(list_win.get(position).get("sp").toString());
						if(list_win.get(position).get("Flag").toString().equals("1"))
						{
							holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						}else {
							holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_red);
						}
					}
					else if(bfFlag == 1)
					{
						holder1.txt_title.setText(bftieTitle[position]);
						holder1.txt_title.setTextColor(Color.rgb(0x7, 0x91, 0x21));
						holder1.txt_value.setText(list_tie.get(position).get("sp").toString());
						if(list_tie.get(position).get("Flag").toString().equals("1"))
						{
							holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						}else {
							holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_green);
						}
					}
					else if(bfFlag == 2)
					{
						holder1.txt_title.setText(bfloseTitle[position]);
						holder1.txt_title.setTextColor(Color.rgb(0x7, 0x49, 0x9a));
						holder1.txt_value.setText(list_lose.get(position).get("sp").toString());
						if(list_lose.get(position).get("Flag").toString().equals("1"))
						{
							holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
						}else {
							holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
						}
					}
				}else if(Flag == 1)
				{
					holder1.txt_title.setText(jqTitle[position]);
					holder1.txt_title.setTextColor(Color.rgb(0x7, 0x49, 0x9a));
					holder1.txt_value.setText(list_zjq.get(position).get("sp").toString());
					if(list_zjq.get(position).get("Flag").toString().equals("1"))
					{
						holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					}else {
						holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					}
				}
				else if(Flag == 3)
				{
					holder1.txt_title.setText(bqTitle[position]);
					holder1.txt_title.setTextColor(Color.rgb(0x7, 0x49, 0x9a));
					holder1.txt_value.setText(list_bqc.get(position).get("sp").toString());
					if(list_bqc.get(position).get("Flag").toString().equals("1"))
					{
						holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					}else {
						holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					}
				}else if(Flag == 4)
				{
					holder1.txt_title.setText(sxdsTitle[position]);
					holder1.txt_title.setTextColor(Color.rgb(0x7, 0x49, 0x9a));
					holder1.txt_value.setText(list_sxds.get(position).get("sp").toString());
					if(list_sxds.get(position).get("Flag").toString().equals("1"))
					{
						holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_checked);
					}else {
						holder1.layout_main.setBackgroundResource(R.drawable.dialog_jc_grid_blue);
					}
				}
			}catch(Exception e){
				holder1.txt_value.setText("");
				// Chooses the same base drawable the try block uses for an unselected cell of this
				// grid, so recycled cells do not keep a checked look.
				holder1.layout_main.setBackgroundResource(Flag == 2 && bfFlag == 0 ? R.drawable.dialog_jc_grid_red
						: Flag == 2 && bfFlag == 1 ? R.drawable.dialog_jc_grid_green : R.drawable.dialog_jc_grid_blue);
			}			
			return convertView;
		}
		
	}
	/**
	 * Inflates a fresh dialog view, fills the team header, attaches adapters for the bet type and
	 * wires grid taps and both buttons. The confirm handler captures groupPosition, childPosition
	 * and txt_playWay, so it writes back to the row that opened the dialog.
	 */
	private void BindDialogGridView(final int groupPosition, final int childPosition,final TextView txt_playWay)
	{
			inflater1 = LayoutInflater.from(context);
			dialogView = inflater1.inflate(R.layout.dialog_jczq_selectview, null);
			  grid_red = (GridView)dialogView.findViewById(R.id.dialog_jczq_selectview_gridview_red);
			  grid_green = (GridView)dialogView.findViewById(R.id.dialog_jczq_selectview_gridview_green);
			  grid_blue = (GridView)dialogView.findViewById(R.id.dialog_jczq_selectview_gridview_blue);	
			  btn_confirm = (Button)dialogView.findViewById(R.id.dialog_jczq_selectview_btn_confirm);
			  btn_Cancel = (Button)dialogView.findViewById(R.id.dialog_jczq_selectview_btn_cancel);
			  txt_Team = (TextView)dialogView.findViewById(R.id.dialog_jczq_selectview_txt_team);
			  // Header shows the home team, the handicap in brackets (red with "+" when positive,
			  // green when negative) and the guest team; with no handicap it is plain "home vs
			  // guest".
			  int tmpLostBall = Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getMainLoseball();
				if(tmpLostBall >0)
				{
					txt_Team.setText(Html.fromHtml(new StringBuilder(String.valueOf(Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getMainTeam())).append("(<font color=\"#f3200a\">")
							.append("+").append(tmpLostBall).append("</font>)").append("VS").append(Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getGuestTeam()).toString()));
				  }else if(tmpLostBall <0)
				 {
					 txt_Team.setText(Html.fromHtml(new StringBuilder(String.valueOf(Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getMainTeam())).append("(<font color=\"#09db30\" >")
								.append(tmpLostBall).append("</font>)").append("VS").append(Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getGuestTeam()).toString()));
				 }else
				 {
					 txt_Team.setText(new StringBuilder(String.valueOf(Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getMainTeam())).append(" vs ").append(Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).getGuestTeam()).toString());
				 }
			  // Score uses all three grids. The other types fill only the blue grid and hide red
			  // and green.
			  if(Flag == 2)//比分
			  {
				  adapter_Red = new gridAdapter(bfwinTitle.length,0);
				  adapter_Green = new gridAdapter(bftieTitle.length,1);
				  adapter_Blue = new gridAdapter(bfloseTitle.length,2);
				  grid_red.setAdapter(adapter_Red);
				  grid_green.setAdapter(adapter_Green);
				  grid_blue.setAdapter(adapter_Blue);
				  grid_green.setVisibility(View.VISIBLE);
				  grid_red.setVisibility(View.VISIBLE);
				  // Transparent selectors leave the cell background as the only sign of selection.
				  grid_red.setSelector(new ColorDrawable(Color.TRANSPARENT));
				  grid_green.setSelector(new ColorDrawable(Color.TRANSPARENT));
				  grid_blue.setSelector(new ColorDrawable(Color.TRANSPARENT));
			  }else if(Flag == 1)//总进球
			  {
				  adapter_Blue = new gridAdapter(jqTitle.length,0);
				  grid_blue.setAdapter(adapter_Blue);	
				  grid_green.setVisibility(View.GONE);
				  grid_red.setVisibility(View.GONE);
				  grid_blue.setSelector(new ColorDrawable(Color.TRANSPARENT));
			  }
			  else if(Flag == 4)//上下单双
			  {
				  adapter_Blue = new gridAdapter(sxdsTitle.length,0);
				  grid_blue.setAdapter(adapter_Blue);	
				  grid_green.setVisibility(View.GONE);
				  grid_red.setVisibility(View.GONE);
				  grid_blue.setSelector(new ColorDrawable(Color.TRANSPARENT));
			  }
			  else if(Flag == 3)//半全场
			  {
				  adapter_Blue = new gridAdapter(bqTitle.length,0);
				  grid_blue.setAdapter(adapter_Blue);	
				  grid_green.setVisibility(View.GONE);
				  grid_red.setVisibility(View.GONE);
				  grid_blue.setSelector(new ColorDrawable(Color.TRANSPARENT));
			  }
			  // Listeners go on all three grids even when two are hidden; the blue grid's bfFlag 2
			  // is only read in score mode.
			  grid_red.setOnItemClickListener(new gridclick(0));
			  grid_green.setOnItemClickListener(new gridclick(1));
			  grid_blue.setOnItemClickListener(new gridclick(2));
			  
			  btn_Cancel.setOnClickListener(new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					// Cancel keeps the lists and the match's stored selections unchanged; only
					// confirm writes back.
					if(dialog != null)
						dialog.dismiss();					
				}
			});
			  // Collects flagged options in title order into maps of title, index and sp, where
			  // index is the option's position in the SP string.
			  btn_confirm.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {//选中的选项加入StringBuilder
					Map<String, Object> map_sb = new HashMap<String, Object>();
					List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
					StringBuilder sb = new StringBuilder();
					if(Flag == 2)
					{
						// Bounding by both the title count and the list size keeps an empty or
						// short list from being read past its end.
						for(int i=0;i<bfwinTitle.length && i<list_win.size();i++)
						{
							if(list_win.get(i).get("Flag").toString().equals("1"))
							{
								map_sb = new HashMap<String, Object>();
								map_sb.put("title", bfwinTitle[i]);
								map_sb.put("index", i);
								map_sb.put("sp", list_win.get(i).get("sp"));								
								list.add(map_sb);
							}
						}
						for(int i=0;i<bftieTitle.length && i<list_tie.size();i++)
						{
							if(list_tie.get(i).get("Flag").toString().equals("1"))
							{
								map_sb = new HashMap<String, Object>();
								// Tie index continues after the win titles as i + 10, e.g. "1:1"
								// (i = 2) gives 12.
								map_sb.put("index", bfwinTitle.length+i);
								map_sb.put("title", bftieTitle[i]);
								map_sb.put("sp", list_tie.get(i).get("sp"));
								list.add(map_sb);
							}
						}
						for(int i=0;i<bfloseTitle.length && i<list_lose.size();i++)
						{
							if(list_lose.get(i).get("Flag").toString().equals("1"))
							{
								map_sb = new HashMap<String, Object>();
								// Lose index is i + 15, e.g. "0:2" (i = 2) gives 17.
								map_sb.put("index", bfwinTitle.length+i+bftieTitle.length);
								map_sb.put("title", bfloseTitle[i]);
								map_sb.put("sp", list_lose.get(i).get("sp"));
								list.add(map_sb);
							}
						}
					}else if(Flag == 1)
					{
						for(int i=0;i<jqTitle.length && i<list_zjq.size();i++)
						{
							if(list_zjq.get(i).get("Flag").toString().equals("1"))
							{
								map_sb = new HashMap<String, Object>();
								map_sb.put("index", i);
								map_sb.put("title", jqTitle[i]);
								map_sb.put("sp", list_zjq.get(i).get("sp"));
								list.add(map_sb);
							}
						}
					}else if(Flag == 3)
					{
						for(int i=0;i<bqTitle.length && i<list_bqc.size();i++)
						{
							if(list_bqc.get(i).get("Flag").toString().equals("1"))
							{
								map_sb = new HashMap<String, Object>();
								map_sb.put("index", i);
								map_sb.put("title", bqTitle[i]);
								map_sb.put("sp", list_bqc.get(i).get("sp"));
								list.add(map_sb);
							}
						}
					}
					else if(Flag == 4)
					{
						for(int i=0;i<sxdsTitle.length && i<list_sxds.size();i++)
						{
							if(list_sxds.get(i).get("Flag").toString().equals("1"))
							{
								map_sb = new HashMap<String, Object>();
								map_sb.put("index", i);
								map_sb.put("title", sxdsTitle[i]);
								map_sb.put("sp", list_sxds.get(i).get("sp"));
								list.add(map_sb);
							}
						}
					}
					// The selection is stored before GetSelect so the recomputed totals include
					// it.
					Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).setSelectItem(list);
					GetSelect();
					if(list.size()>0)
					{
						// Titles are joined with commas. Text longer than 17 characters is shown
						// as its first 17 plus "...", while selectShow keeps the full text.
						for(int i=0;i<list.size();i++)
						 {
							sb.append(list.get(i).get("title").toString());
							if(i != list.size()-1)
							{
								sb.append(",");
							}							
						}
						Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).setSelectShow(sb.toString());
						if(sb.toString().length()>17)
						{
							txt_playWay.setText(new StringBuilder(String.valueOf(sb.toString().substring(0,17))).append("...").toString());
						}else {
							txt_playWay.setText(sb.toString());
						}						
					}
					else
					{
						// With nothing selected the row shows the prompt text and selectShow is
						// cleared.
						txt_playWay.setText("请选择投注选项");
						Bjdc_main.dataList.get(groupPosition).getChildobj(childPosition).setSelectShow("");
					}
					dialog.dismiss();
				}
			});
	}
}
