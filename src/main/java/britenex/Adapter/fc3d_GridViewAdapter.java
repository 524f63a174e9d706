/*
 * Supplies a grid of ten digit cells, "0" to "9". Each bind draws the cell grey with black text
 * and tag 0, so a redraw resets any colour or tag the cell held before.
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

public class fc3d_GridViewAdapter  extends BaseAdapter{
	/**
	 * The label array's length, 10, is the cell count.
	 */
	private String[] SelectNumber = new String[10];       
    private LayoutInflater inflater;
    


    public fc3d_GridViewAdapter(Context context) {
        initNumber();
        inflater = LayoutInflater.from(context);
        
    }

    //初始化号码 0-9
    public void initNumber() {
        for (int i =0; i < SelectNumber.length; i++) {
            // Position and digit coincide: position 4 shows "4", unlike the one-based ball grids.
            SelectNumber[i] = i+"";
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
        
        viewholder.text.setText(SelectNumber[position]);       //初始均为未选中的灰色背景
        
        viewholder.text.setBackgroundResource(R.drawable.hui);
        // Tag 0 goes with the grey background to mark the unselected state.
        viewholder.text.setTag(0);
        viewholder.text.setTextColor(Color.rgb(0, 0, 0));
        
        return convertView;
    }

    class ViewHolder {
    	public TextView text;
    	public TextView txt_yl;
    }
}
