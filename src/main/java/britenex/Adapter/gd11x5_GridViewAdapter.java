/*
 * Supplies a grid of eleven numbered cells, "1" to "11", each with two extra labels filled from
 * miss and hot figures given by the caller. The constructor takes the data list and a PlayFlag.
 * For PlayFlag 8 or 10 the extra labels are hidden. Otherwise they show the first map's "Miss" and
 * "Hots" entries at the cell's position. Every bind also resets the ball to grey with tag 0.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class gd11x5_GridViewAdapter  extends BaseAdapter{
    private String[] SelectNumber = new String[11];       
    private LayoutInflater inflater;
    /**
     * Replaced by the constructor argument; only the first map of the list is ever read.
     */
    private List<Map<String, List<String>>> MissAndHot=new ArrayList<Map<String,List<String>>>();
    private int PlayFlag=0;


    /**
     * The list is kept by reference, so later changes to it appear on the next redraw.
     */
    public gd11x5_GridViewAdapter(Context context,List<Map<String, List<String>>> MissAndHot,int PlayFlag) {
        this.MissAndHot=MissAndHot;
    	initNumber();
        inflater = LayoutInflater.from(context);
        this.PlayFlag=PlayFlag;
    }

    //初始化号码 1-11
    public void initNumber() {
        for (int i =0; i < SelectNumber.length; i++) {
            // Position 0 shows "1" and position 10 shows "11", with no zero padding.
            SelectNumber[i] = (i+1)+"";
        }
    }

    @Override
    public int getCount() {
        return SelectNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewholder = null;
        if (convertView == null) {
			convertView = inflater.inflate(R.layout.ball_grid_item,null);
			viewholder = new ViewHolder();
			viewholder.text = (TextView)convertView.findViewById(R.id.Init_ball);
			viewholder.txt_yl = (TextView)convertView.findViewById(R.id.ball_grid_item_yl);
            viewholder.txt_rh = (TextView)convertView.findViewById(R.id.ball_grid_item_rh);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
       
        viewholder.text.setText(SelectNumber[position]);       //初始均为未选中的灰色背景
        
        viewholder.text.setBackgroundResource(R.drawable.hui);
        viewholder.text.setTag(0);
        viewholder.text.setTextColor(Color.rgb(0, 0, 0));
        //显示遗漏和热号
        if(PlayFlag!=8 && PlayFlag!=10){
            // With an empty list the labels keep whatever text they already had, yet they are
            // still made visible below.
            if(MissAndHot.size()>0){
                // Both lists are indexed by grid position, so each needs at least eleven entries;
                // a missing "Miss" or "Hots" key makes this throw NullPointerException.
                viewholder.txt_yl.setText(MissAndHot.get(0).get("Miss").get(position).toString());
                viewholder.txt_rh.setText(MissAndHot.get(0).get("Hots").get(position).toString());
            }
            viewholder.txt_yl.setVisibility(View.VISIBLE);
            viewholder.txt_rh.setVisibility(View.VISIBLE);
        }else
        {
            // GONE rather than INVISIBLE, so the hidden labels take no space in the cell.
            viewholder.txt_yl.setVisibility(View.GONE);
            viewholder.txt_rh.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView text;
    	public TextView txt_yl;
        public TextView txt_rh;
    }
}
