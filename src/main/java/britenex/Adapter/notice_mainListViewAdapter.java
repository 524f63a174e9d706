/*
 * Builds a list of draw notices from five parallel lists that share one index: list holds the
 * number string, name the issue, and title and logo the row's label and image. Lotteryid decides
 * each row's shape. For ids 72 and 73, getView hides the number strip and the issue. For other
 * ids, it goes through GetBall to InitBall, which rebuilds the strip of number views from the
 * string. ListDataSetChanged swaps all five lists at once before refreshing.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.List;

public class notice_mainListViewAdapter extends BaseAdapter {
	private ViewHolder holder;
	private  List<String> list=null;
	private  List<String> name=null;
	private  List<Integer> Lotteryid=null;
	private Context context; 
	private LayoutInflater inflater=null;
	private  List<String> title=null;
	private  List<Integer> logo=null;
	class ViewHolder{
		public ImageView image;
	    public TextView title;
	    public TextView issue;
	    public LinearLayout layout; 
	}
	public notice_mainListViewAdapter(Context context,List<String> list,List<String> name,List<String> title,List<Integer>logo,List<Integer> Lotteryid){
		this.context=context;
		this.list=list;
		this.name=name;
		this.title=title;
		this.logo=logo;
		this.Lotteryid=Lotteryid;
		inflater = LayoutInflater.from(context);
	}
	public int getCount() {
		// The row count comes from list alone. Title, logo and Lotteryid must be at least as long,
		// and name too for rows that show an issue, or getView throws IndexOutOfBoundsException.
		return list.size();
	}

	public Object getItem(int item) {
		return item;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.notice_mainlist, null);
			holder=new ViewHolder();
			holder.image=(ImageView)convertView.findViewById(R.id.notice_mainlist_img);
			holder.title=(TextView)convertView.findViewById(R.id.notice_mainlist_txt_title);
			holder.issue=(TextView)convertView.findViewById(R.id.notice_mainlist_txt_issue);
			holder.layout=(LinearLayout)convertView.findViewById(R.id.notice_mainlist_layout_ball);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}
		
		// Lotteryid.get returns an Integer, and == against an int literal unboxes it, so this
		// compares values.
		if(Lotteryid.get(position)==72 || Lotteryid.get(position)==73){
			//竞彩无开奖号码和期号
			holder.layout.setVisibility(View.GONE);
			holder.issue.setVisibility(View.GONE);
		}else{
			// Visibility is set back here because a recycled row may have been hidden by the
			// branch above.
			holder.layout.setVisibility(View.VISIBLE); 
			holder.issue.setVisibility(View.VISIBLE);
			GetBall(holder,convertView, position);
			// The issue text is name followed by 期, for example "105期".
			holder.issue.setText(name.get(position)+"期");
		}
		holder.title.setText(title.get(position)+"");
		holder.image.setImageResource(logo.get(position));
		return convertView;
	}
 
	public void GetBall(ViewHolder holder,View v,int position){
		 
		// A negative position is ignored, leaving the strip as it was.
		if(position>=0){ 
			InitBall(holder,v,position);
		} 
	}
 
    public void  ListDataSetChanged(List<String> list,List<String> name,List<String> title,List<Integer>logo,List<Integer> Lotteryid){
        this.list=list;
        this.name=name;
        this.title=title;
        this.logo=logo;
        this.Lotteryid=Lotteryid;
        this.notifyDataSetChanged();
    }
    private void InitBall(ViewHolder holder,View v,int position){
        // The strip is cleared first because the layout may come from a recycled row and addView
        // only appends.
        holder.layout.removeAllViews();
        // For ids 74, 75, 15 and 2, the whole string is shown as one plain red text instead of
        // separate ball views.
        if(Lotteryid.get(position)==74 || Lotteryid.get(position)==75 || Lotteryid.get(position)==15 || Lotteryid.get(position)==2){
            TextView number=new TextView(context);
            number.setText(list.get(position));
            number.setTextColor(Color.RED);
            holder.layout.addView(number);
        }else{
            String[] TmpRed;
            // A '+' splits the string into a red group and a blue group, each trimmed and split on
            // single spaces. For example, "01 02 03+04" gives red 01, 02, 03 and blue 04.
            if(list.get(position).contains("+")){
                String Red= list.get(position).split("\\+")[0].trim();
                 TmpRed=  Red.split(" ");
                String[] TmpBlue = list.get(position).split("\\+")[1].trim().split(" ");
                for(int i=0;i<TmpRed.length;i++){
                    TextView redball = new TextView(context);
                    redball.setText(TmpRed[i]);
                    redball.setTextColor(Color.rgb(255,255,255));
                    redball.setTextSize(14);
                    redball.setGravity(Gravity.CENTER);
                    redball.setBackgroundResource(R.drawable.notice_red);
                    holder.layout.addView(redball);
                }
                for(int j=0;j<TmpBlue.length;j++){
                    // Styled with the blue background despite its name.
                    TextView redball = new TextView(context);
                    redball.setText(TmpBlue[j]);
                    redball.setTextColor(Color.rgb(255,255,255));
                    redball.setTextSize(14);
                    redball.setGravity(Gravity.CENTER);

                    redball.setBackgroundResource(R.drawable.notice_blue);
                    holder.layout.addView(redball);
                }
            }else{
            // An empty string adds no views; without this check, split would return [""] and
            // produce one blank ball.
            if(list.get(position).length()>0){
                TmpRed=list.get(position).split(" ");
                for(int i=0;i<TmpRed.length;i++){
                    TextView redball = new TextView(context);
                    redball.setText(TmpRed[i]);
                    redball.setTextColor(Color.rgb(255,255,255));
                    redball.setTextSize(14);
                    redball.setGravity(Gravity.CENTER);
                    redball.setBackgroundResource(R.drawable.notice_red);
                    holder.layout.addView(redball);
                }
            }
            }
        }
    }
}
