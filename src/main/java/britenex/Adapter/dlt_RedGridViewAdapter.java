/*
 * Supplies a grid of thirty-five numbered balls, "01" to "35", and paints red those whose
 * zero-based positions appear in the public RandomNumber array. The labels are built once in the
 * constructor. Each bind scans RandomNumber for the cell's position and sets background, text
 * colour and a tag that records the state.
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

public class dlt_RedGridViewAdapter  extends BaseAdapter{
	/**
	 * Labels "01" to "35"; the array length fixes getCount at 35.
	 */
	private String[] SelectNumber = new String[35];       
    private LayoutInflater inflater;
    /**
     * Zero-based positions to highlight; null until a caller assigns it.
     */
    public int[] RandomNumber=null;
    private int flag=0;
    


    public dlt_RedGridViewAdapter(Context context) {
        initNumber();
        inflater = LayoutInflater.from(context);
        
    }

    //初始化红球的号码
    public void initNumber() {
        for (int i = 1; i <= SelectNumber.length; i++) {
            // For example, i = 7 gives "07" and i = 35 gives "35".
            SelectNumber[i - 1] = i >= 10 ? i + "" : "0" + i;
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
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
        
        viewholder.text.setText(SelectNumber[position]);       //如果是被选中的红色背景否则灰色
        if(RandomNumber!=null){
            flag=0;
            for(int r=0;r<RandomNumber.length;r++){
                // Linear scan for each cell; an entry of 0 matches the first ball, "01", and 34
                // matches "35".
                if(position==RandomNumber[r]){
                        flag=1;
                        break;
                }
            }
        }
        if(flag==1){
            viewholder.text.setBackgroundResource(R.drawable.red);
            // Tag 1 records a red highlighted ball, while grey cells get 0.
            viewholder.text.setTag(1);
            viewholder.text.setTextColor(Color.rgb(255, 255, 255));
        }
        else{
            viewholder.text.setBackgroundResource(R.drawable.hui);
            viewholder.text.setTag(0);
            viewholder.text.setTextColor(Color.rgb(0, 0, 0));
        }
        return convertView;
    }

    class ViewHolder {
    	public TextView text;
    	public TextView txt_yl;
    }
}
