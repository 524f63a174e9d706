/*
 * Binds each entry of the shared static list zcsf_main.mList to a row with a match title, a time,
 * two team names and three odds cells that act as toggles. Every bind reads the row's map by
 * position, and a click writes straight back into that same map, so the list and the on-screen
 * highlights share state. After each toggle the whole list goes to zcsf_dismountTicket, and the
 * resulting counts are written into three static text views on zcsf_main. zcsf_main must have
 * filled mList, with every key read here present, before the list is shown.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Lottery.zcsf_main;
import britenex.Parlay.zcsf_dismountTicket;
import britenex.myClass.VibrateHelp;
import britenex.ydniu.R;

import java.text.DecimalFormat;

public class zcsf_mainListViewAdapter extends BaseAdapter {
	public LayoutInflater inflater = null;

	/**
	 * Pattern "#.00" always prints two decimals and drops a lone zero before the point: 1.5
	 * becomes "1.50" and 0.85 becomes ".85".
	 */
	DecimalFormat df = new DecimalFormat("#.00");

	/**
	 * One holder field is reused by every getView call; it points only at the row currently being
	 * bound.
	 */
	private ViewHolder holder;

	private Context context;
	public zcsf_mainListViewAdapter(Context con) {
		inflater = LayoutInflater.from(con);
		context = con;
	}
	
	@Override
	public int getCount() {
		// Row count follows mList at each call; the adapter keeps no copy of its own.
		return zcsf_main.mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated once and its views are cached in the tag, so recycled rows skip
		// the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zcsf_mainlist, null);
			holder = new ViewHolder();
			holder.title=(TextView)convertView.findViewById(R.id.zcsf_mainlist_txt_title);
			holder.time=(TextView)convertView.findViewById(R.id.zcsf_mainlist_txt_time);
			holder.win=(TextView)convertView.findViewById(R.id.zcsf_mainlist_txt_win);
			holder.tie=(TextView)convertView.findViewById(R.id.zcsf_mainlist_txt_tie);
			holder.lose=(TextView)convertView.findViewById(R.id.zcsf_mainlist_txt_lose);
			holder.layout_win=(LinearLayout)convertView.findViewById(R.id.zcsf_mainlist_layout_win);
			holder.layout_tie=(LinearLayout)convertView.findViewById(R.id.zcsf_mainlist_layout_tie);
			holder.layout_lose=(LinearLayout)convertView.findViewById(R.id.zcsf_mainlist_layout_lose);
			holder.mainteam=(TextView)convertView.findViewById(R.id.zcsf_mainlist_txt_mainteam);
			holder.keteam=(TextView)convertView.findViewById(R.id.zcsf_mainlist_txt_keteam);
			holder.vsteam=(TextView)convertView.findViewById(R.id.zcsf_mainlist_txt_vs);
			holder.layout_title=(LinearLayout)convertView.findViewById(R.id.zcsf_mainlist_layout_titlebg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//初始化背景
		holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg);
		holder.layout_tie.setBackgroundResource(R.drawable.tcbtnbg);
		holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg);
		
		//设置隔色
		if(position%2!=0)
		{
			// Odd positions get one tint and even positions the other, which alternates the title
			// bands.
			holder.layout_title.setBackgroundColor(Color.rgb(244,238,219));
		}
		else
		{
		    holder.layout_title.setBackgroundColor(Color.rgb(246,246,246));
		}
		
		//是否已选择
		if(zcsf_main.mList.get(position).get("winFlag").equals("3")) holder.layout_win.setBackgroundResource(R.drawable.tcbtnbg1);
		// Each column counts as selected only while its flag holds its own marker: "3" for winFlag
		// (checked above), "1" for tieFlag and "0" for loseFlag. Any other value, such as "-1",
		// keeps the plain background set above, and that reset matters because a recycled row
		// still carries the previous row's highlight.
		if(zcsf_main.mList.get(position).get("tieFlag").equals("1")) holder.layout_tie.setBackgroundResource(R.drawable.tcbtnbg1);
		if(zcsf_main.mList.get(position).get("loseFlag").equals("0")) holder.layout_lose.setBackgroundResource(R.drawable.tcbtnbg1);
		
		holder.title.setText(zcsf_main.mList.get(position).get("Games").toString());
		holder.time.setText(InitTime(zcsf_main.mList.get(position).get("DateTime").toString()));
		holder.mainteam.setText(SplitString(zcsf_main.mList.get(position).get("HostTeam").toString(),6));
		holder.vsteam.setText("vs");
		holder.keteam.setText(SplitString(zcsf_main.mList.get(position).get("QuestTeam").toString(),6));
		// Win and Lost must parse as doubles or Double.parseDouble throws, while Draw is shown as
		// text cut to four characters.
		holder.win.setText(df.format(Double.parseDouble(zcsf_main.mList.get(position).get("Win").toString())));
		holder.tie.setText(SplitString(zcsf_main.mList.get(position).get("Draw").toString(),4));
		holder.lose.setText(df.format(Double.parseDouble(zcsf_main.mList.get(position).get("Lost").toString())));
		
		// New listeners are attached on every bind, so a recycled row acts on its current position
		// and cell rather than the ones it was first built for.
		holder.layout_win.setOnClickListener(new listener(position,holder.layout_win));
		holder.layout_tie.setOnClickListener(new listener(position,holder.layout_tie));
		holder.layout_lose.setOnClickListener(new listener(position,holder.layout_lose));
		
		
		return convertView;
	}

	/**
	 * 获取时间
	 */
	private String InitTime(String time) {
		// Keeps characters 5 through 15, eleven in all, of any string longer than 16; a string of
		// 16 characters or fewer yields an empty time.
		if(time.length()>16){ 
            return time.substring(5, 16);
		}else {
			return "";
		}
	}
	
	private String SplitString(String SourceString, int length) {
		// Truncates to the first length characters: with 6, "ABCDEFGH" becomes "ABCDEF", and
		// shorter strings pass through unchanged.
		if(SourceString.length()>length){ 
            return SourceString.substring(0, length);            
		}else {
			return SourceString;
		}
		       
	}
	
	/**
	 * 标签点击类
	 */
	class listener implements OnClickListener
	{
		private int position;
		private LinearLayout layout;
		public listener(int position,LinearLayout layout)
		{
			this.position=position;
			this.layout= layout;
		}

		@Override
		public void onClick(View v) {
			
	        VibrateHelp.Vibrate(context,0, 50L); //设置震动
	        
			// The clicked view's id picks the column. Each case flips that column's flag between
			// its selected marker and "-1" and repaints only this cell, without asking the adapter
			// to redraw.
			switch(v.getId())
			{
			case R.id.zcsf_mainlist_layout_win:
				if(zcsf_main.mList.get(position).get("winFlag").equals("3"))
				{
					zcsf_main.mList.get(position).put("winFlag", "-1");				
					layout.setBackgroundResource(R.drawable.tcbtnbg);
				}
				else if(!zcsf_main.mList.get(position).get("winFlag").equals("3"))
				{
					zcsf_main.mList.get(position).put("winFlag", "3");
					layout.setBackgroundResource(R.drawable.tcbtnbg1);
				}								
				
				break;
			
			case R.id.zcsf_mainlist_layout_tie:
				if(zcsf_main.mList.get(position).get("tieFlag").equals("1"))
				{
					zcsf_main.mList.get(position).put("tieFlag", "-1");				
					layout.setBackgroundResource(R.drawable.tcbtnbg);
				}
				else if(!zcsf_main.mList.get(position).get("tieFlag").equals("1"))
				{
					zcsf_main.mList.get(position).put("tieFlag", "1");
					layout.setBackgroundResource(R.drawable.tcbtnbg1);
				}								
				
				break;
				
			case R.id.zcsf_mainlist_layout_lose:
				if(zcsf_main.mList.get(position).get("loseFlag").equals("0"))
				{
					zcsf_main.mList.get(position).put("loseFlag", "-1");				
					layout.setBackgroundResource(R.drawable.tcbtnbg);
				}
				else if(!zcsf_main.mList.get(position).get("loseFlag").equals("0"))
				{
					zcsf_main.mList.get(position).put("loseFlag", "0");
					layout.setBackgroundResource(R.drawable.tcbtnbg1);
				}								
				
				break;
			}
			// Totals are recomputed after every toggle, deselecting included.
			GetSelect();
		}
		
	}
	
	/**
	 * 注数金额计算
	 */
	private void GetSelect()
	{
		// The whole list is passed in; the match count shown is getSelectNumber, the bet count is
		// GetInvstNumber, and the amount is that count times 2, so 6 gives 12.
		zcsf_dismountTicket dismount=new zcsf_dismountTicket(zcsf_main.mList);
		int tmp=dismount.GetInvstNumber();
		zcsf_main.txt_changshu.setText(dismount.getSelectNumber()+"");
		zcsf_main.txt_zhu.setText(tmp+"");
		zcsf_main.txt_money.setText((tmp*2)+"");		
	}
	
	class ViewHolder {
		public TextView title;
		public TextView time;
		public TextView win;
		public TextView tie;
		public TextView lose;
		public TextView mainteam;
		public TextView keteam;
		public TextView vsteam;
		public LinearLayout layout_win;
		public LinearLayout layout_tie;
		public LinearLayout layout_lose;
		public LinearLayout layout_title;
	}
}
