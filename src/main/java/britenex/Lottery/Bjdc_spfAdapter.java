/*
 * Binds match groups and their matches to an expandable list in which each match row offers three
 * tappable options. A choice is stored as a flag string on the match object: win "1", tie "2",
 * lose "3", and "0" when not chosen. getGroupView inflates the group headers and also assigns
 * inflater, which getChildView then uses, so a group view must be built before any child view.
 * Each tap goes through listener, which flips the flag, adjusts the shared win/tie/lose counters
 * and calls GetSelect to refresh the two labels passed in by the caller. HideGroup marks one group
 * position to be drawn as GONE.
 */
package britenex.Lottery;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Model.jczq_expandlistchildobj;
import britenex.Model.jczq_expandlistparentobj;
import britenex.Parlay.jczq_dismountTicket;
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.List;

public class Bjdc_spfAdapter extends BaseExpandableListAdapter {
	private Context context = null;
	public LayoutInflater inflater = null;
	private List<jczq_expandlistparentobj> dataList = null;
	private ViewHolder holder;
	private ViewHolderParent holderParent;
	/**
	 * Running totals of the chosen win, tie and lose options across every match; listener changes
	 * them by one per tap, and GetSelect hands them to jczq_dismountTicket.
	 */
	private int win=0,tie=0,lose=0;
	private jczq_dismountTicket dismount;
	private TextView txt_money,txt_fs;
	/**
	 * Pattern "#.00" always prints two decimals and drops a leading zero: 1.8 becomes "1.80", and
	 * 0.5 becomes ".50".
	 */
	DecimalFormat df = new DecimalFormat("#.00");
	private int PlayFlag=0;
	/**
	 * Group position that getGroupView draws as GONE; -1 matches no position, so nothing is hidden
	 * until HideGroup is called.
	 */
	private int mHideGroupPos=-1;
	
	public Bjdc_spfAdapter(Context context,List<jczq_expandlistparentobj> dataList,TextView txt_money,TextView txt_fs,int PlayFlag){
		this.dataList = dataList;
		this.context =context;
		this.txt_money=txt_money;
		this.txt_fs=txt_fs;
		this.PlayFlag=PlayFlag;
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
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		jczq_expandlistchildobj cobj= dataList.get(groupPosition).getChildobj(childPosition);
		if (convertView==null) {
			// inflater is still null here until getGroupView has run at least once.
			convertView=inflater.inflate(R.layout.bjdc_main_spf_list, null);
			holder=new ViewHolder();
			holder.title=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_title);
			holder.time=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_time);
			holder.win=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_win);
			holder.tie=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_tie);
			holder.lose=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_lose);
			holder.layout_win=(LinearLayout)convertView.findViewById(R.id.bjdc_mainlist_layout_win);
			holder.layout_tie=(LinearLayout)convertView.findViewById(R.id.bjdc_mainlist_layout_tie);
			holder.layout_lose=(LinearLayout)convertView.findViewById(R.id.bjdc_mainlist_layout_lose);
			holder.mainteam=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_mainteam);
			holder.keteam=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_keteam);
			holder.vsteam=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_vs);
			holder.layout_title=(LinearLayout)convertView.findViewById(R.id.bjdc_mainlist_layout_titlebg);
			holder.no=(TextView)convertView.findViewById(R.id.bjdc_mainlist_txt_no);
			
		
			convertView.setTag(holder);	
			}else{
				holder=(ViewHolder)convertView.getTag();
			}
		
		
		if(cobj.getWinFlag().equals("1")){
			holder.layout_win.setBackgroundResource(R.drawable.jyht_spf_click);	
		} 
		if(cobj.getTieFlag().equals("2")){
			holder.layout_tie.setBackgroundResource(R.drawable.jyht_spf_click);
		}
		if(cobj.getLoseFlag().equals("3")){
			holder.layout_lose.setBackgroundResource(R.drawable.jyht_spf_click);
		}
	
		
		// Odd rows get a pale yellow title bar and even rows light grey, so positions 0, 1, 2
		// alternate white, yellow, white.
		if (childPosition%2!=0) {
			holder.layout_title.setBackgroundColor(Color.rgb(244, 238, 219));//黄
		}else{
			holder.layout_title.setBackgroundColor(Color.rgb(246, 246, 246));//白
		}
		holder.title.setText(cobj.getGame());
		holder.time.setText(InitTime(cobj.getStopSellTime()));	
		holder.no.setText(cobj.getMatchNumber().substring(3));	//去除前三字符编号		
		
		
		//正负让球
		int tmp =dataList.get(groupPosition).getChildobj(childPosition).getMainLoseball();
		//让球不等于0
		TextPaint tp= holder.vsteam.getPaint();
		// A non-zero handicap is appended to the home team name, which is cut to 5 characters to
		// make room: -1 shows in green as "( -1 )", and 1 shows in red as "( +1 )". Without a
		// handicap, the name keeps up to 6 characters.
		if (tmp!=0) {
			if (tmp<0) {
				holder.mainteam.setText(Html.fromHtml(SplitString(cobj.getMainTeam().toString(),5)+"("+"<font color=\"#09db30\" >"+" "+tmp+" "+"</font>"+")"));	
			}else {
				holder.mainteam.setText(Html.fromHtml(SplitString(cobj.getMainTeam().toString(),5)+"("+"<font color=\"#f3200a\">"+" +"+tmp+" "+"</font>"+")"));
			}
			tp.setFakeBoldText(true); //超级高粗体
			
		} else {
			//无让球 显示正常背景色
			holder.mainteam.setText(SplitString(cobj.getMainTeam().toString(),6));
		
		}	//让球不等于0		
		holder.vsteam.setText("VS");
		holder.vsteam.setTextColor(Color.BLACK);
		// A recycled row may arrive with bold already switched on, so the flag is set both ways
		// here rather than only when there is a handicap.
		tp.setFakeBoldText(tmp!=0); //让球时加粗，否则不加粗		
		holder.keteam.setText(SplitString(cobj.getGuestTeam().toString(),6));	
			
		// SP holds the three odds separated by commas, so "1.85,3.20,4.10" sets win, tie and lose
		// in that order; with fewer than three parts, the values stored earlier stay.
		String tmpArr[] = cobj.getSP().split("\\,");
		if(tmpArr.length>2){
			cobj.setWin(tmpArr[0]); 
			cobj.setTie(tmpArr[1]);
			cobj.setLose(tmpArr[2]);
		}
		// Positive odds go through df, while zero or negative odds print in Double's own form,
		// such as "0.0"; a non-numeric string throws NumberFormatException.
		if(Double.parseDouble(cobj.getWin())>0){
			holder.win.setText(df.format(Double.parseDouble(cobj.getWin())));	
		}else{
			holder.win.setText(String.valueOf(Double.parseDouble(cobj.getWin())));
		}
		
		
		// The tie odds are cut to their first 4 characters before parsing, so "3.205" shows as
		// "3.20".
		if(Double.parseDouble(SplitString(cobj.getTie().toString(), 4))>0){
			holder.tie.setText(df.format(Double.parseDouble(SplitString(cobj.getTie().toString(), 4))));	
		}else{
			holder.tie.setText(String.valueOf(Double.parseDouble(SplitString(cobj.getTie().toString(),4))));
		}
		
		
		if(Double.parseDouble(cobj.getLose())>0){
			holder.lose.setText(df.format(Double.parseDouble(cobj.getLose())));	
		}else{
			holder.lose.setText(String.valueOf(Double.parseDouble(cobj.getLose())));
		}
		
		// All three cells are reset first because a recycled view may still show another match's
		// highlight; the checks below then re-highlight only this match's choices.
		holder.layout_win.setBackgroundResource(R.drawable.jyht_spf_default);
		holder.layout_tie.setBackgroundResource(R.drawable.jyht_spf_default);
		holder.layout_lose.setBackgroundResource(R.drawable.jyht_spf_default);
		
		if(cobj.getWinFlag().equals("1")){
			holder.layout_win.setBackgroundResource(R.drawable.jyht_spf_click);	
		} 
		if(cobj.getTieFlag().equals("2")){
			holder.layout_tie.setBackgroundResource(R.drawable.jyht_spf_click);
		}
		if(cobj.getLoseFlag().equals("3")){
			holder.layout_lose.setBackgroundResource(R.drawable.jyht_spf_click);
		}
		
		//绑定事件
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
		if (convertView==null) {
			holderParent=new ViewHolderParent();
			inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.jczq_explandlistview_groupitem, null);
			holderParent.title=(TextView)convertView.findViewById(R.id.jczq_content_001);
			holderParent.img=(ImageView)convertView.findViewById(R.id.tubiao);
			convertView.setTag(holderParent);
		}else{
				holderParent=(ViewHolderParent)convertView.getTag();
			}
		holderParent.title.setText(dataList.get(groupPosition).getContext());
		if(isExpanded){
			holderParent.img.setImageResource(R.drawable.expandedicon);
			holderParent.title.setTextColor(Color.RED);
		}else{
			holderParent.img.setImageResource(R.drawable.collageicon);
			holderParent.title.setTextColor(Color.BLUE);
		}
		// Only one group can be hidden at a time, and HideGroup does not refresh the list, so the
		// change appears when the group view is next bound.
		if (mHideGroupPos==groupPosition) {
			convertView.setVisibility(View.GONE);
		}else{
			convertView.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	
	public void HideGroup(int groupPos){
		mHideGroupPos=groupPos;
	}


	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	//私有缓存类
	class ViewHolder{
		//标题
		public TextView title;
		//开赛时间
		public TextView time;
		//场次编号
		public TextView no;
		public TextView win,tie,lose;
		public TextView vsteam;
		public TextView mainteam;
		public TextView keteam;
		public LinearLayout layout_title,layout_win,layout_tie,layout_lose;
	}
	
	class ViewHolderParent{
		public TextView title;
		public ImageView img;
	}
	 
	//绑定点击事件
	class listener implements View.OnClickListener{
		private jczq_expandlistchildobj cobj =null;
		private LinearLayout layout;
		public listener(LinearLayout layout,int groupPosition,int childPosition){
			this.layout=layout;
			cobj=dataList.get(groupPosition).getChildobj(childPosition);
		}
	
		@Override
		public void onClick(View v) {	
			VibrateHelp.Vibrate(context, 0, 50L);
			switch (v.getId()) {
			case R.id.bjdc_mainlist_layout_win:
				// Only the exact flags toggle: "1" goes to "0" and lowers win by one, "0" goes to
				// "1" and raises it, and any other value leaves both flag and counter untouched.
				// Tie and lose follow the same scheme with "2" and "3".
				if(cobj.getWinFlag().equals("1")){
					win--;
					cobj.setWinFlag("0");
					layout.setBackgroundResource(R.drawable.jyht_spf_default);	
				}else if(cobj.getWinFlag().equals("0")){
					win++;
					cobj.setWinFlag("1");
					layout.setBackgroundResource(R.drawable.jyht_spf_click);
				}
				break;
			case R.id.bjdc_mainlist_layout_tie:
				if(cobj.getTieFlag().equals("2")){
					tie=tie-1;
					cobj.setTieFlag("0");
					layout.setBackgroundResource(R.drawable.jyht_spf_default);
				}else if(cobj.getTieFlag().equals("0")){
					tie=tie+1;
					cobj.setTieFlag("2");
					layout.setBackgroundResource(R.drawable.jyht_spf_click);	
				} 
				break;
			case R.id.bjdc_mainlist_layout_lose:
				if(cobj.getLoseFlag().equals("3")){
					lose=lose-1;
					cobj.setLoseFlag("0");
					layout.setBackgroundResource(R.drawable.jyht_spf_default);
				}else if(cobj.getLoseFlag().equals("0")){
					lose=lose+1;
					cobj.setLoseFlag("3");
					layout.setBackgroundResource(R.drawable.jyht_spf_click);
				}
				break;
		}
			// The totals are recomputed after every tap, including taps that changed nothing.
			GetSelect();
		}
	}
	
	
	//字符串截取方法
	private String SplitString(String SourceString,int length){
		String strTarget="";
		// Truncates to at most length characters, so a 7-character name with length 5 keeps its
		// first 5; shorter strings are returned unchanged.
		if (SourceString.length()>length) {
			strTarget=SourceString.substring(0,length);
		}else{
			strTarget=SourceString;
		}
		return strTarget;		
	}
	
	//日期函数
	private String InitTime(String time){
		String resultTime="";
		// For a "yyyy-MM-dd HH:mm:ss" string, characters 10 to 15 give " HH:mm" with its leading
		// space; anything shorter than 16 characters yields an empty string.
		if (time.length()>=16) {
			resultTime=time.substring(10,16);	
		}
		return resultTime;
	}
	
	/*
	 * 计算注数和金额并显示
	 */
	private void GetSelect(){
		dismount = new jczq_dismountTicket(win,tie,lose);
		// A new ticket is built from the current counters on each call. The money label shows the
		// count that BdspfGetInvestNum1 returns for the whole data list, multiplied by 2, and the
		// second label shows the static SelectTeam value of jczq_dismountTicket.
		txt_money.setText(dismount.BdspfGetInvestNum1(dataList)*2+"");
		txt_fs.setText(jczq_dismountTicket.SelectTeam+"");
	}

	
}
