/*
 * Shows a grid of the numbers 1 to 11 as balls, each reset to an unselected look whenever it is
 * bound. Under each ball it can show two figures taken from the "Miss" and "Hots" lists of the
 * first map in the caller's data. For PlayFlag 8 or 10 those two labels are hidden.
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

public class jx11x5_GridViewAdapter extends BaseAdapter{
	 private LayoutInflater inflater;
	 /**
	  * Text for the 11 balls; its length sets the grid size returned by getCount.
	  */
	 private String[] SelectNumber = new String[11];
	 private List<Map<String, List<String>>> MissAndHot = new ArrayList<Map<String,List<String>>>();
	 private int PlayFlag = 0;
	 public jx11x5_GridViewAdapter(Context context,List<Map<String, List<String>>> MissAndHot,int PlayFlag)
	 {
		 this.MissAndHot = MissAndHot;
		 initNumber();
		 this.inflater = LayoutInflater.from(context);
		 this.PlayFlag = PlayFlag;
	 }
	 
	 public void initNumber()
	    {
	        for (int i = 0; i <SelectNumber.length; i++)
	        {
	        	// Index 0 becomes "1" and index 10 becomes "11".
	        	SelectNumber[i] = (i+1)+""; 
	        }
	    }
	 
	@Override
	public int getCount() {
		return SelectNumber.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a data object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewholder;
		
		 if (convertView == null) {
             convertView = inflater.inflate(R.layout.ball_grid_item,
                     null);
             viewholder = new ViewHolder();
             
             viewholder.text = (TextView) convertView.findViewById(R.id.Init_ball);
             
             viewholder.txt_yl = (TextView) convertView.findViewById(R.id.ball_grid_item_yl);
             viewholder.txt_rh = (TextView) convertView.findViewById(R.id.ball_grid_item_rh);
             
             convertView.setTag(viewholder);
         } else {
        	 viewholder = (ViewHolder) convertView.getTag();
         }   		
		 viewholder.text.setText(SelectNumber[position]);
		 // Each bind resets the ball to the grey background, tag 0 and black text, so a recycled
		 // cell never keeps a previous highlight.
		 viewholder.text.setBackgroundResource(R.drawable.hui);
		 viewholder.text.setTag(0);
		 viewholder.text.setTextColor(Color.rgb(0, 0, 0));
		if (PlayFlag == 8||PlayFlag == 10) 
		{
			viewholder.txt_yl.setVisibility(View.GONE);
			viewholder.txt_rh.setVisibility(View.GONE);
		}
		else
		{
			// Only the first map is read, and its "Miss" and "Hots" lists need at least 11
			// entries. When the list is empty, the labels stay visible but keep any text left from
			// a recycled view.
			if (MissAndHot.size() > 0) 
			{
				viewholder.txt_yl.setText(MissAndHot.get(0).get("Miss").get(position).toString());
				viewholder.txt_rh.setText(MissAndHot.get(0).get("Hots").get(position).toString());
			}
			viewholder.txt_yl.setVisibility(View.VISIBLE);
			viewholder.txt_rh.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}

	  class ViewHolder{
		  	TextView text;
		  	TextView txt_yl;
		  	TextView txt_rh;
	  	}
	  
}
