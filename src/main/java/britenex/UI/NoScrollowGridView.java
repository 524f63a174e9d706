/*
 * A grid that always measures to its full content height and works with two item layouts: a plain
 * number cell ("rx_Gridview") and a cell with extra statistics ("rx_Gridview_yl"). Each cell's
 * selection is a tag of 1 or 0 on its number TextView. OnClick toggles that tag and restyles the
 * cell, ResetGridView clears every cell but one, getTagByPosition reads the tag, and
 * getPositionByNumber finds a cell by its text. All of these treat child index as item position.
 */
package britenex.UI;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;

public class NoScrollowGridView extends GridView {
	public NoScrollowGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public NoScrollowGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollowGridView(Context context) {
		super(context);
	}
	


	/**
	 * Returns the index of the first cell whose number text equals the given string, or -1. The
	 * type must be one of the two grid names; otherwise no TextView is found and the text access
	 * throws.
	 */
	public int getPositionByNumber(String number,String type){
		int count = getCount();// 得到子项总个数
		int grid_type = -1;
		if(type.equals("rx_Gridview"))
			grid_type = 0;
		else if(type.equals("rx_Gridview_yl"))
			grid_type = 1;
		for (int i = 0; i < count; i++)// 遍历所有子项
		{
			View view = this.getChildAt(i);
			// 获取每一项的各个控件
			TextView txt_number = null;
			if(grid_type == 0)
				txt_number = (TextView) view.findViewById(R.id.k3_single_number);
			else if(grid_type == 1)
				txt_number = (TextView) view.findViewById(R.id.k3_gridview_yl_number);
			if (txt_number.getText().equals(number)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * Clears the tag and restores the unselected colours on every cell except the one at position,
	 * so -1 clears them all. It uses only the plain-cell IDs.
	 */
	public void ResetGridView(int position){
		 for (int i = 0;i<this.getCount();i++){
			 View view = this.getChildAt(i);
			 ImageView imageview = (ImageView) view.findViewById(R.id.k3_single_background);
			 TextView number = (TextView) view.findViewById(R.id.k3_single_number);
			 TextView bonus = (TextView) view.findViewById(R.id.k3_single_bonus);
			 if(position != i){
				 number.setTag(0);
				 imageview.setBackgroundResource(R.drawable.k3_single);
				 number.setTextColor(Color.rgb(237, 28, 36));
				 bonus.setTextColor(Color.rgb(92, 92, 92));
		 }
	}
	}
	
	public Integer getTagByPosition(int position){
		View view = this.getChildAt(position);
		 TextView number = (TextView) view.findViewById(R.id.k3_single_number);
		 // Callers must ask only about cells already tagged by OnClick or ResetGridView. An
		 // untagged cell has a null tag, which parseInt cannot parse.
		 return Integer.parseInt(""+number.getTag());
	}
	
	public String OnClick(int  position,String gridviewtype){
		View view = this.getChildAt(position);
		String zhuma = null;
		if(view != null){
			TextView number;
			if(gridviewtype.equals("rx_Gridview")){
			 ImageView imageview = (ImageView) view.findViewById(R.id.k3_single_background);
			 number = (TextView) view.findViewById(R.id.k3_single_number);
			 TextView bonus = (TextView) view.findViewById(R.id.k3_single_bonus);
			 // A null tag counts as unselected, so the first click on a cell selects it.
			 if((number.getTag() == null) || (Integer.parseInt(""+number.getTag()) == 0)){
				 number.setTag(1);
				 imageview.setBackgroundResource(R.drawable.k3_single_1);	
				 number.setTextColor(Color.rgb(255, 255, 255));
				 bonus.setTextColor(Color.rgb(255, 255, 255));
			 }else if(Integer.parseInt(""+number.getTag()) == 1){
				 number.setTag(0);
				 imageview.setBackgroundResource(R.drawable.k3_single);	
				 number.setTextColor(Color.rgb(237, 28, 36));
				 bonus.setTextColor(Color.rgb(92, 92, 92));
			 }				
			}else{
				 ImageView imageview = (ImageView) view.findViewById(R.id.k3_gridview_yl_background);
				 number = (TextView) view.findViewById(R.id.k3_gridview_yl_number);
			
				 TextView max = (TextView)view.findViewById(R.id.k3_gridview_yl_max);
				 TextView current = (TextView)view.findViewById(R.id.k3_gridview_yl_current);
				 TextView values = (TextView)view.findViewById(R.id.k3_gridview_yl_values);
				 if((number.getTag() == null) || (Integer.parseInt(""+number.getTag()) == 0)){
					 number.setTag(1);
					 imageview.setBackgroundResource(R.drawable.k3_single_1);	
					 number.setTextColor(Color.rgb(255, 255, 255));
					 max.setTextColor(Color.rgb(255, 255, 255));
					 current.setTextColor(Color.rgb(255, 255, 255));
					 values.setTextColor(Color.rgb(255, 255, 255));
				 }else if(Integer.parseInt(""+number.getTag()) == 1){
					 number.setTag(0);
					 imageview.setBackgroundResource(R.drawable.k3_single);	
					 number.setTextColor(Color.rgb(255,118,0));
					 max.setTextColor(Color.rgb(66, 66, 66));
					 current.setTextColor(Color.rgb(66, 66, 66));
					 values.setTextColor(Color.rgb(66, 66, 66));
				 }				
			}
			
			// Returns the cell's number text whichever way it was toggled, or null when there is
			// no child at that position.
			zhuma=number.getText().toString();
			
			
		}		
		return zhuma;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE>>2 is the largest value that fits in a MeasureSpec's size bits. With
		// AT_MOST, the grid takes its full content height instead of scrolling.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}	
}
