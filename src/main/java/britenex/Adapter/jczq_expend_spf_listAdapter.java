/*
 * Drives an expandable list of football matches grouped under headers, where each match row offers
 * three tappable outcome cells (win, tie, lose) showing their odds. A tap toggles the outcome's
 * flag on the shared child model, updates the adapter-wide win/tie/lose counters, and then
 * recomputes the bet amount and selection count through jczq_dismountTicket into the two TextViews
 * passed in by the caller. The flags live on the model objects, so each rebind of a recycled row
 * repaints the selection from the model rather than from the view. Group views must be built
 * before child views, because only getGroupView assigns the inflater that getChildView uses.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.jczq_expandlistchildobj;
import britenex.Model.jczq_expandlistparentobj;
import britenex.Parlay.jczq_dismountTicket;
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.List;

public class jczq_expend_spf_listAdapter extends BaseExpandableListAdapter {
	private Context context = null;
	public LayoutInflater inflater = null;
	private List<jczq_expandlistparentobj> dataList = null;//父元素列表
	private ViewHolder holder;
	/**
	 * Number of win outcomes currently selected across all matches; changed only by the click
	 * listener and passed to jczq_dismountTicket together with tie and lose.
	 */
	private int win = 0;
	TextView txt_money;//显示投注金额
	TextView txt_fs;//显示已选场次
	private int tie = 0;
	private int lose = 0;
	DecimalFormat df = new DecimalFormat("#.00");
	/**
	 * Play mode chosen by the caller: 0 and 2 make GetSelect use spfGetInvestNum1, 1 and 3 use
	 * spfGetInvestNum, and any other value leaves the money text unchanged.
	 */
	private int PlayFlag = 0;
	ViewHolderParent holderParent;

	private jczq_dismountTicket dismount;
	
	/**
	 * Position of the single group whose header is rendered GONE; -1 matches no position, so every
	 * header shows.
	 */
	private int mHideGroupPos = -1;
	
	public jczq_expend_spf_listAdapter(Context context,List<jczq_expandlistparentobj> dataList,TextView txt_money,TextView txt_fs,int PlayFlag )
	{
		this.dataList = dataList;
		this.context = context;
		this.txt_money = txt_money;
		this.txt_fs = txt_fs;
		this.PlayFlag = PlayFlag;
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
		
		jczq_expandlistchildobj cobj = dataList.get(groupPosition).getChildobj(childPosition);
		
		if (convertView == null ) {
			 // Uses the inflater assigned in getGroupView, so this relies on a group view having
			 // been built first.
			 convertView = inflater.inflate(R.layout.jczq_main_spf_list, null);
				holder = new ViewHolder();
				holder.title = (TextView)
				convertView.findViewById(R.id.jczq_mainlist_txt_title);
				holder.time = (TextView)
				convertView.findViewById(R.id.jczq_mainlist_txt_time);
				holder.win = (TextView)
				convertView.findViewById(R.id.jczq_mainlist_txt_win);
				holder.tie = (TextView)
				convertView.findViewById(R.id.jczq_mainlist_txt_tie);
				holder.lose = (TextView)
				convertView.findViewById(R.id.jczq_mainlist_txt_lose);
				holder.layout_win=(LinearLayout)convertView.findViewById(R.id.jczq_mainlist_layout_win);
				holder.layout_tie=(LinearLayout)convertView.findViewById(R.id.jczq_mainlist_layout_tie);
				holder.layout_lose=(LinearLayout)convertView.findViewById(R.id.jczq_mainlist_layout_lose);
				holder.mainteam = (TextView)convertView.findViewById(R.id.jczq_mainlist_txt_mainteam);
				holder.keteam = (TextView)convertView.findViewById(R.id.jczq_mainlist_txt_keteam);
				holder.vsteam = (TextView)convertView.findViewById(R.id.jczq_mainlist_txt_vs);
				holder.layout_title = (LinearLayout)convertView.findViewById(R.id.jczq_mainlist_layout_titlebg);
				holder.no= (TextView)convertView.findViewById(R.id.jczq_mainlist_txt_no);
				convertView.setTag(holder);
				} else {
				holder = (ViewHolder) convertView.getTag();
		}
		
		// Selected outcomes are marked by flag values "1" (win), "2" (tie) and "3" (lose), with
		// "0" meaning not selected.
		if(cobj.getWinFlag().equals("1"))
		{holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg1);}
	    if(cobj.getTieFlag().equals("2"))
	    {holder.layout_tie.setBackgroundResource(R.drawable.tcbtnbg1);}
	    if(cobj.getLoseFlag().equals("3"))
	    {holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg1);}
	    
	    // Alternates stripe colours by child index: odd rows are light tan and even rows are light
	    // grey.
	    if((childPosition%2)!= 0)
		{
			holder.layout_title.setBackgroundColor(Color.rgb(244, 238, 219));
		}
		else
		{
			holder.layout_title.setBackgroundColor(Color.rgb(246, 246, 246));
		}
		holder.title.setText(cobj.getGame());
		holder.time.setText(InitTime(cobj.getStopSellTime()));
		holder.mainteam.setText(SplitString(cobj.getMainTeam().toString(), 6));
		// Drops the first two characters of the match number, so the value must be at least two
		// characters long.
		holder.no.setText(cobj.getMatchNumber().substring(2));
		int tmp = dataList.get(groupPosition).getChildobj(childPosition).getMainLoseball();
		TextPaint tp = holder.vsteam.getPaint();
		// Handicap display: -1 shows "-1" in green, 2 shows "+2" in red, and 0 shows "平" in black.
		// Bold is turned off in the zero case because the paint belongs to a recycled view and may
		// still be bold from an earlier row.
		if(tmp != 0) {
			if(tmp < 0)
			{
				holder.vsteam.setText(tmp +"");
				holder.vsteam.setTextColor(Color.rgb(13, 179, 17));
			}
			else
			{
				holder.vsteam.setText("+"+tmp);
				holder.vsteam.setTextColor(Color.rgb(255,0,0));
			}
			tp.setFakeBoldText(true);
		}
		else
		{
			holder.vsteam.setText("平");
			holder.vsteam.setTextColor(Color.rgb(0,0,0));
			tp.setFakeBoldText(false);
		}
		holder.keteam.setText(SplitString(cobj.getGuestTeam().toString(), 6));
		
		// The SP string holds comma-separated odds in win, tie, lose order and is written back
		// into the model. With fewer than three parts, the previously stored values are kept.
		String[] tmpArr = cobj.getSP().split("\\,");
		if(tmpArr.length > 2) 
		{	
			cobj.setWin(tmpArr[0]);
			cobj.setTie(tmpArr[1]);
			cobj.setLose(tmpArr[2]);
		}
		// Positive odds are formatted with "#.00", so 1.5 becomes "1.50" and 0.5 becomes ".50".
		// Zero or negative odds fall back to Double's own text, such as "0.0". A non-numeric value
		// makes parseDouble throw.
		if(Double.parseDouble(cobj.getWin())>0)
		{
			holder.win.setText(df.format(Double.parseDouble(cobj.getWin())));
		}else
		{
			holder.win.setText(Double.parseDouble(cobj.getWin())+"");
		}
		// The tie odds are first cut to four characters, so "3.456" is parsed as 3.45 and shown as
		// "3.45".
		if(Double.parseDouble(SplitString(cobj.getTie().toString(), 4))>0)
		{
			holder.tie.setText(df.format(Double.parseDouble(SplitString(cobj.getTie().toString(), 4))));
		}else
		{
			holder.tie.setText(Double.parseDouble(SplitString(cobj.getTie().toString(), 4))+"");
		}
		if(Double.parseDouble(cobj.getLose())>0)
		{
			holder.lose.setText(df.format(Double.parseDouble(cobj.getLose())));
		}else
		{
			holder.lose.setText(Double.parseDouble(cobj.getLose())+"");
		}
	    // A recycled row may still show another match's highlighted cells, so all three are reset
	    // to the plain background before the flags are applied again.
	    holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg);
	    holder.layout_tie.setBackgroundResource(R.drawable.tcbtnbg);
	    holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg);

	    if(cobj.getWinFlag().equals("1"))
		{holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg1);}
	    if(cobj.getTieFlag().equals("2"))
	    {holder.layout_tie.setBackgroundResource(R.drawable.tcbtnbg1);}
	    if(cobj.getLoseFlag().equals("3"))
	    {holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg1);}

	    // Each bind creates new listeners bound to this row's current match, so a recycled view
	    // never acts on the match it showed before.
	    holder.layout_win.setOnClickListener(new listener(holder.layout_win,groupPosition,childPosition));
	    holder.layout_tie.setOnClickListener(new listener(holder.layout_tie,groupPosition,childPosition));
	    holder.layout_lose.setOnClickListener(new listener(holder.layout_lose,groupPosition,childPosition));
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

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		
		if(convertView == null) {
			 holderParent = new ViewHolderParent();
			 inflater =LayoutInflater.from(context);
			 convertView = inflater.inflate(R.layout.jczq_explandlistview_groupitem,null);
			 holderParent.title = (TextView) convertView.findViewById(R.id.jczq_content_001);
			 holderParent.img = (ImageView) convertView.findViewById(R.id.tubiao);
			 convertView.setTag(holderParent); 
			 } else {
			 holderParent = (ViewHolderParent)
			convertView.getTag(); 
			 }
			 // The header's text comes from the group model. Expanded groups get the expanded icon
			 // and a red title; collapsed groups get the other icon and a blue title.
			 holderParent.title.setText(dataList.get(groupPosition).getContext());
			 if(isExpanded) {
			 holderParent.img.setImageResource(R.drawable.expandedicon);
			 holderParent.title.setTextColor(Color.RED);
			 } else {
			 holderParent.img.setImageResource(R.drawable.collageicon);
			 holderParent.title.setTextColor(Color.BLUE);
			 }
			 
			// Visibility is set in both branches because a recycled header may have been hidden
			// for another position.
			if(mHideGroupPos == groupPosition) {
				convertView.setVisibility(View.GONE);
			} else {
				convertView.setVisibility(View.VISIBLE);
			}
			 
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay stable only while dataList is not reordered.
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		return true;
	}
	
	  /**
	   * Keeps at most the first length characters, so "Manchester" with 6 gives "Manche"; shorter
	   * strings are returned as they are.
	   */
	  private String SplitString(String SourceString, int length)
		{
			if (SourceString.length() > length)
			{
				return SourceString.substring(0, length);
			}
			else
			{
				return SourceString;
			}
		}
	  
	  /**
	   * Takes characters 5 to 15, so "yyyy-MM-dd HH:mm:ss" becomes "MM-dd HH:mm". Input of fewer
	   * than 16 characters gives "".
	   */
	  private String InitTime(String time)
		 {
			 return time.length()>=16?time.substring(5, 16):"";
		 }
	  
	  /**
	   * Recomputes the totals after every click. The money text is the bet count times 2, so a
	   * count of 3 shows "6". The selection text is jczq_dismountTicket's static SelectTeam value.
	   */
	  private void GetSelect()
	  {
		  dismount = new jczq_dismountTicket(win, tie, lose);
		  if(PlayFlag == 0 || PlayFlag == 2)//投注选择
		  {
			  txt_money.setText(dismount.spfGetInvestNum1(dataList)*2+"");
		  }
		  else if(PlayFlag == 1 || PlayFlag == 3)
		  {
			  txt_money.setText(dismount.spfGetInvestNum(dataList)*2+"");
		  }
		  txt_fs.setText(jczq_dismountTicket.SelectTeam+"");

	  }
	  
		class ViewHolder{
	  		public TextView title,time,win,keteam,mainteam,vsteam,tie,lose,no;
	  		public LinearLayout layout_title,layout_win,layout_tie,layout_lose;
	  	}
  
	  	class ViewHolderParent {
			 public TextView title;
			 ImageView img;
			}
	  	/**
	  	 * Only one group can be hidden at a time; the call takes effect when the header is next
	  	 * rendered.
	  	 */
	  	public void HideGroup(int groupPos) {
			mHideGroupPos = groupPos;
		}
		
	  	/**
	  	 * Toggles one outcome of one match. The match model is captured once, when the listener is
	  	 * built, and the cell to repaint is the layout passed in.
	  	 */
	  	class listener implements View.OnClickListener
	  	{
	  		private jczq_expandlistchildobj cobj = null;
	  		private LinearLayout layout;
	  		public listener(LinearLayout layout,int groupPosition,int childPosition)
	  		{
	  			this.layout = layout;
	  			cobj = dataList.get(groupPosition).getChildobj(childPosition);
	  		}
	  		
			@Override
			public void onClick(View v) {
				// Calls VibrateHelp.Vibrate on every click, before the case is chosen.
				VibrateHelp.Vibrate(context, 0, 50);
				switch (v.getId()) 
	  			{
	  				case R.id.jczq_mainlist_layout_win:
	  				{
	  					if(cobj.getWinFlag().equals("1"))
	  					{
	  						win-=1;
	  						cobj.setWinFlag("0");
	  						this.layout.setBackgroundResource(R.drawable.tcbtnbg);
	  					}
	  					else if(!cobj.getWinFlag().equals("1"))
	  					{
	  						// A new match cannot be started once SelectTeam is at least 15. The
	  						// limit applies only when the match has no other outcome selected, so
	  						// adding a second outcome to an already chosen match is still allowed.
	  						if(cobj.getTieFlag().equals("0") && cobj.getLoseFlag().equals("0") && jczq_dismountTicket.SelectTeam >= 15 && (PlayFlag == 0 || PlayFlag == 2))
	  						{
	  							Toast.makeText(context, "最多只能选择15场", 1000).show();
	  							// This break leaves the switch, not the method, so GetSelect still
	  							// runs and refreshes the totals without any change.
	  							break;
	  						}
	  						else if(cobj.getTieFlag().equals("0") && cobj.getLoseFlag().equals("0") && jczq_dismountTicket.SelectTeam >= 15 && (PlayFlag == 1 || PlayFlag == 3))
	  						{
	  							Toast.makeText(context, "最多只能选择15场", 1000).show();
	  							break;
	  						}
		  					win +=1;
		  					cobj.setWinFlag("1");
	  						this.layout.setBackgroundResource(R.drawable.tcbtnbg1);
	  					}
	  				}
	  				break;
	  				case R.id.jczq_mainlist_layout_tie:
	  				{
	  					if(cobj.getTieFlag().equals("2"))
	  					{
	  						tie-=1;
	  						cobj.setTieFlag("0");
	  						this.layout.setBackgroundResource(R.drawable.tcbtnbg);
	  					}
	  					else if(!cobj.getTieFlag().equals("1"))
	  					{
	  						if(cobj.getWinFlag().equals("0") && cobj.getLoseFlag().equals("0") && jczq_dismountTicket.SelectTeam >= 15 && (PlayFlag == 0 || PlayFlag == 2))
	  						{
	  							Toast.makeText(context, "最多只能选择15场", 1000).show();
	  							break;
	  						}
	  						else if(cobj.getWinFlag().equals("0") && cobj.getLoseFlag().equals("0") && jczq_dismountTicket.SelectTeam >= 15 && (PlayFlag == 1 || PlayFlag == 3))
	  						{
	  							Toast.makeText(context, "最多只能选择15场", 1000).show();
	  							break;
	  						}
		  					tie +=1;
		  					cobj.setTieFlag("2");
	  						this.layout.setBackgroundResource(R.drawable.tcbtnbg1);
	  					}
	  					
	  				}
	  				break;
	  				case R.id.jczq_mainlist_layout_lose:
	  				{
	  					if(cobj.getLoseFlag().equals("3"))
	  					{
	  						lose-=1;
	  						cobj.setLoseFlag("0");
	  						this.layout.setBackgroundResource(R.drawable.tcbtnbg);
	  					}
	  					else if(!cobj.getLoseFlag().equals("1"))
	  					{
	  						if(cobj.getTieFlag().equals("0") && cobj.getWinFlag().equals("0") && jczq_dismountTicket.SelectTeam >= 15 && (PlayFlag == 0 || PlayFlag == 2))
	  						{
	  							Toast.makeText(context, "最多只能选择15场", 1000).show();
	  							break;
	  						}
	  						else if(cobj.getTieFlag().equals("0") && cobj.getWinFlag().equals("0") && jczq_dismountTicket.SelectTeam >= 15 && (PlayFlag == 1 || PlayFlag == 3))
	  						{
	  							Toast.makeText(context, "最多只能选择15场", 1000).show();
	  							break;
	  						}
		  					lose +=1;
		  					cobj.setLoseFlag("3");
	  						this.layout.setBackgroundResource(R.drawable.tcbtnbg1);
	  					}
	  				}
	  				break;
	  			}
				// Runs after every branch, including a refused selection, so the money and count
				// views always match the current counters.
				GetSelect();
			}
	  		
	  	}
}
