/*
 * Fills a list of chart rows, one per ChartInfo, for a host that must be a Lottery_char_hzzh.
 * setData swaps in a new list and asks for a redraw. getView then builds or recycles a row, hands
 * each newly inflated horizontal scroll view to the host, and paints an issue suffix, a
 * three-digit number and sixteen cells labelled 3 to 18. A cell whose hzChar entry is "0" shows
 * its label in white on a ball chosen by comparing the three lotNum entries; any other entry is
 * shown as grey text with no background. The holder field is shared state that every getView call
 * rewrites.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Lottery.Lottery_char_hzzh;
import britenex.Model.ChartInfo;
import britenex.trend.K3_hzChartHorizontal;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Chart_hzAdapter extends BaseAdapter{
	
	/**
	 * Created once from the constructor's context and reused for every row that has to be
	 * inflated.
	 */
	LayoutInflater inflater;
	private Context mContext;
	/**
	 * The host activity, obtained by casting the constructor's context; getView hands each newly
	 * inflated row's scroll view to it.
	 */
	Lottery_char_hzzh lch;
	/**
	 * Scratch holder for the row being bound right now; each getView call replaces it, so it only
	 * ever describes the latest row.
	 */
	HolderView holder;
	/**
	 * Starts as an empty list, so getCount returns 0 before setData is called; after setData it is
	 * the caller's own list object, read directly on every call.
	 */
	private  List<ChartInfo> mlist;
	
	/**
	 * The context must be a Lottery_char_hzzh; any other Context makes the cast below throw
	 * ClassCastException as soon as the adapter is built.
	 */
	public Chart_hzAdapter(Context context) {
		mContext = context;
		mlist = new ArrayList<ChartInfo>();
		inflater= LayoutInflater.from(context);
		lch = (Lottery_char_hzzh) mContext;
	}
	 
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the ChartInfo at that position as an Object; a position outside the list makes
		// List.get throw.
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are only positions, so the same id can point to a different ChartInfo after setData
		// replaces the list.
		return position;
	}
	/**
	 * Stores the list reference as given and tells attached views to redraw; passing null makes
	 * getCount throw on the next layout pass.
	 */
	public void setData(List<ChartInfo> list, int defPos)
	{
		mlist = list;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh holder is made on every call but is only filled when a new row is inflated; a
		// recycled row swaps it for the holder saved in its tag.
		holder = new HolderView();
		final ChartInfo ci = mlist.get(position);
		if (convertView == null)
		{
			// Only fresh rows are inflated and wired up here; recycled rows already carry their
			// looked-up views and their scroll registration.
			convertView = inflater.inflate(R.layout.listitem_k3_hzchar, null);
			K3_hzChartHorizontal scroll = (K3_hzChartHorizontal) convertView.findViewById(R.id.item_scroll);
			// Runs once per inflated row, so the host gets each K3_hzChartHorizontal once, even
			// though the row is rebound many times while scrolling.
			lch.addHViews(scroll);
			holder.ll_bg = (LinearLayout)convertView.findViewById(R.id.listitem_hzchart);
			holder.tv_issue=(TextView)convertView.findViewById(R.id.listitem_hz_issue);
			holder.tv_winNum=(TextView)convertView.findViewById(R.id.listitem_hz_lotnum);
			
			holder.tv_hz03=(TextView)convertView.findViewById(R.id.listitem_hz_no3);
			holder.tv_hz04=(TextView)convertView.findViewById(R.id.listitem_hz_no4);
			holder.tv_hz05=(TextView)convertView.findViewById(R.id.listitem_hz_no5);
			holder.tv_hz06=(TextView)convertView.findViewById(R.id.listitem_hz_no6);
			holder.tv_hz07=(TextView)convertView.findViewById(R.id.listitem_hz_no7);
			holder.tv_hz08=(TextView)convertView.findViewById(R.id.listitem_hz_no8);
			holder.tv_hz09=(TextView)convertView.findViewById(R.id.listitem_hz_no9);
			holder.tv_hz10=(TextView)convertView.findViewById(R.id.listitem_hz_no10);
			holder.tv_hz11=(TextView)convertView.findViewById(R.id.listitem_hz_no11);
			holder.tv_hz12=(TextView)convertView.findViewById(R.id.listitem_hz_no12);
			holder.tv_hz13=(TextView)convertView.findViewById(R.id.listitem_hz_no13);
			holder.tv_hz14=(TextView)convertView.findViewById(R.id.listitem_hz_no14);
			holder.tv_hz15=(TextView)convertView.findViewById(R.id.listitem_hz_no15);
			holder.tv_hz16=(TextView)convertView.findViewById(R.id.listitem_hz_no16);
			holder.tv_hz17=(TextView)convertView.findViewById(R.id.listitem_hz_no17);
			holder.tv_hz18=(TextView)convertView.findViewById(R.id.listitem_hz_no18);
			// The else branch reads this tag back, so every view the binding code below uses must
			// be stored in the holder before this line.
			convertView.setTag(holder);
		}
		else
		{
			holder = (HolderView)convertView.getTag();
		}
		// Alternating stripes: odd positions (1, 3, 5) get chart_listbg and even ones (0, 2, 4)
		// get chart_list_bg_white. Both branches set a background, so a recycled row never keeps
		// its previous stripe.
		if(position % 2 != 0){
			holder.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
		}else{
			holder.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
		}
		// Shows only the last two characters of the issue, e.g. "12345" becomes "45"; an issue
		// shorter than two characters makes subSequence throw.
		holder.tv_issue.setText(ci.getIssue().subSequence(ci.getIssue().length()-2,ci.getIssue().length()));
		// Joins the first three lotNum entries with no separator, e.g. "1", "2", "3" is shown as
		// "123".
		holder.tv_winNum.setText(ci.getLotNum()[0]+""+ci.getLotNum()[1]+""+ci.getLotNum()[2]);
		// Cell pattern: hzChar entry k drives the cell labelled k+3, so entries 0 to 15 fill
		// columns 3 to 18, and hzChar needs at least 16 entries. "0" marks a hit, drawn as the
		// white label on a ball; anything else is written as grey text. A hit in column 3 always
		// takes ball_zs.
		if (ci.getHzChar()[0].equals("0")) {
			holder.tv_hz03.setTextColor(0xffffffff);
			holder.tv_hz03.setText("3");
			holder.tv_hz03.setBackgroundResource(R.drawable.ball_zs);
		}else{
			holder.tv_hz03.setText(ci.getHzChar()[0]);
			holder.tv_hz03.setTextColor(0xff888888);
			// Clearing the background matters on recycled rows, where this cell may still carry a
			// ball from an earlier item.
			holder.tv_hz03.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[1].equals("0")) {
			holder.tv_hz04.setTextColor(0xffffffff);
			holder.tv_hz04.setText("4");
			// Ball choice for a hit in columns 4 to 16: when all three lotNum entries are equal,
			// e.g. 2,2,2, the cell gets ball_zs.
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz04.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz04.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz04.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz04.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz04.setText(ci.getHzChar()[1]);
			holder.tv_hz04.setTextColor(0xff888888);
			holder.tv_hz04.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[2].equals("0")) {
			// White text is set on every hit because a recycled cell may still carry the grey
			// colour left by a miss.
			holder.tv_hz05.setTextColor(0xffffffff);
			holder.tv_hz05.setText("5");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz05.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz05.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz05.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz05.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			// A miss shows hzChar entry 2 exactly as stored, in grey; the adapter does no
			// formatting on it.
			holder.tv_hz05.setText(ci.getHzChar()[2]);
			holder.tv_hz05.setTextColor(0xff888888);
			holder.tv_hz05.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[3].equals("0")) {
			holder.tv_hz06.setTextColor(0xffffffff);
			holder.tv_hz06.setText("6");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz06.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz06.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz06.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz06.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz06.setText(ci.getHzChar()[3]);
			holder.tv_hz06.setTextColor(0xff888888);
			holder.tv_hz06.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[4].equals("0")) {
			holder.tv_hz07.setTextColor(0xffffffff);
			holder.tv_hz07.setText("7");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz07.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz07.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz07.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz07.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz07.setText(ci.getHzChar()[4]);
			holder.tv_hz07.setTextColor(0xff888888);
			holder.tv_hz07.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[5].equals("0")) {
			holder.tv_hz08.setTextColor(0xffffffff);
			holder.tv_hz08.setText("8");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz08.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz08.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz08.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz08.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz08.setText(ci.getHzChar()[5]);
			holder.tv_hz08.setTextColor(0xff888888);
			holder.tv_hz08.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[6].equals("0")) {
			holder.tv_hz09.setTextColor(0xffffffff);
			holder.tv_hz09.setText("9");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz09.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz09.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz09.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz09.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz09.setText(ci.getHzChar()[6]);
			holder.tv_hz09.setTextColor(0xff888888);
			holder.tv_hz09.setBackgroundDrawable(null);
		}							
		if (ci.getHzChar()[7].equals("0")) {
			holder.tv_hz10.setTextColor(0xffffffff);
			// A hit displays the column number itself, not the hzChar entry, which is always "0"
			// on this path.
			holder.tv_hz10.setText("10");
			holder.tv_hz10.setBackgroundResource(R.drawable.fb_ball_01);
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz10.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz10.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz10.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz10.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz10.setText(ci.getHzChar()[7]);
			holder.tv_hz10.setTextColor(0xff888888);
			holder.tv_hz10.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[8].equals("0")) {
			holder.tv_hz11.setTextColor(0xffffffff);
			holder.tv_hz11.setText("11");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz11.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz11.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz11.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz11.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz11.setText(ci.getHzChar()[8]);
			holder.tv_hz11.setTextColor(0xff888888);
			holder.tv_hz11.setBackgroundDrawable(null);
		}
		// The ball depends only on lotNum, so within one row every hit among columns 4 to 16 gets
		// the same kind of ball.
		if (ci.getHzChar()[9].equals("0")) {
			holder.tv_hz12.setTextColor(0xffffffff);
			holder.tv_hz12.setText("12");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz12.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz12.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz12.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz12.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz12.setText(ci.getHzChar()[9]);
			holder.tv_hz12.setTextColor(0xff888888);
			holder.tv_hz12.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[10].equals("0")) {
			holder.tv_hz13.setTextColor(0xffffffff);
			holder.tv_hz13.setText("13");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz13.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz13.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz13.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz13.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz13.setText(ci.getHzChar()[10]);
			holder.tv_hz13.setTextColor(0xff888888);
			holder.tv_hz13.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[11].equals("0")) {
			holder.tv_hz14.setTextColor(0xffffffff);
			holder.tv_hz14.setText("14");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz14.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz14.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz14.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz14.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz14.setText(ci.getHzChar()[11]);
			holder.tv_hz14.setTextColor(0xff888888);
			holder.tv_hz14.setBackgroundDrawable(null);
		}

		if (ci.getHzChar()[12].equals("0")) {
			holder.tv_hz15.setTextColor(0xffffffff);
			holder.tv_hz15.setText("15");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz15.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz15.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz15.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz15.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz15.setText(ci.getHzChar()[12]);
			holder.tv_hz15.setTextColor(0xff888888);
			holder.tv_hz15.setBackgroundDrawable(null);
		}
	
		// Column 16 is the last one that uses the three-way ball choice; columns 17 and 18 set a
		// fixed ball.
		if (ci.getHzChar()[13].equals("0")) {
			holder.tv_hz16.setTextColor(0xffffffff);
			holder.tv_hz16.setText("16");
			if(ci.getLotNum()[0].equals(ci.getLotNum()[1])&&ci.getLotNum()[0].equals(ci.getLotNum()[2])){
				holder.tv_hz16.setBackgroundResource(R.drawable.ball_zs);
			}else if(!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])){
				holder.tv_hz16.setBackgroundResource(R.drawable.fb_ball_01);
			}else{
				if (!ci.getLotNum()[0].equals(ci.getLotNum()[1])&&!ci.getLotNum()[1].equals(ci.getLotNum()[2])) {
					holder.tv_hz16.setBackgroundResource(R.drawable.fb_ball_01);
				}else{
					holder.tv_hz16.setBackgroundResource(R.drawable.ball_yellow);
				}
					
			}
		}else{
			holder.tv_hz16.setText(ci.getHzChar()[13]);
			holder.tv_hz16.setTextColor(0xff888888);
			holder.tv_hz16.setBackgroundDrawable(null);
		}
		if (ci.getHzChar()[14].equals("0")) {
			holder.tv_hz17.setTextColor(0xffffffff);
			holder.tv_hz17.setText("17");
			// Column 17 always uses ball_yellow, since a sum of 17 is always a pair of sixes with a five.
			holder.tv_hz17.setBackgroundResource(R.drawable.ball_yellow);
		}else{
			holder.tv_hz17.setText(ci.getHzChar()[14]);
			holder.tv_hz17.setTextColor(0xff888888);
			holder.tv_hz17.setBackgroundDrawable(null);
		}
					
		if (ci.getHzChar()[15].equals("0")) {
			holder.tv_hz18.setTextColor(0xffffffff);
			holder.tv_hz18.setText("18");
			// A hit in column 18 always takes ball_zs, without looking at lotNum.
			holder.tv_hz18.setBackgroundResource(R.drawable.ball_zs);
		}else{
			holder.tv_hz18.setText(ci.getHzChar()[15]);
			holder.tv_hz18.setTextColor(0xff888888);
			holder.tv_hz18.setBackgroundDrawable(null);
		}
		// The returned view is either the new inflation or the recycled convertView, with every
		// cell, colour and background set again.
		return convertView;
	}
	/**
	 * Caches the views found once per inflated row and is kept as the row's tag, so rebinding a
	 * recycled row skips findViewById. Fields tv_hz03 to tv_hz18 map to hzChar entries 0 to 15.
	 */
	class HolderView{
		LinearLayout ll_bg;
		TextView tv_issue;
		TextView tv_winNum;
		TextView tv_hz03;
		TextView tv_hz04;
		TextView tv_hz05;
		TextView tv_hz06;
		TextView tv_hz07;
		TextView tv_hz08;
		TextView tv_hz09;
		TextView tv_hz10;
		TextView tv_hz11;
		TextView tv_hz12;
		TextView tv_hz13;
		TextView tv_hz14;
		TextView tv_hz15;
		TextView tv_hz16;
		TextView tv_hz17;
		TextView tv_hz18;
	}
	
}
