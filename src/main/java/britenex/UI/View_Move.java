/*
 * A touch listener that lets a view be dragged upward only. It records the Y position on press,
 * shifts the view up by the drag distance on each move, and consumes every event.
 */
package britenex.UI;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class View_Move implements View.OnTouchListener {

	private View view;
	private int startX, startY, currX, currY,ScreenWidth,ScreenHight;
	private float lastX, lastY;
	private Context mContext;
	private int left,right,top,bottom;
	public View_Move(View v,Context context){
		this.view = v;
		mContext = context;
		// The bounds are captured once here, so every move is offset from the original position,
		// not the last one. If this is built before layout, all four bounds are zero.
		left = view.getLeft();
		right = view.getRight();
		top = view.getTop();
		bottom = view.getBottom();
	}
	  @Override
	  public boolean onTouch(View v, MotionEvent event) {
	        switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN:
	                startY = (int)event.getY();
	                break;
	            case MotionEvent.ACTION_MOVE:
	                currY = (int)event.getY();
	               
	                // 只处理向上拖动
	                if(currY - startY < -5){
	                	view.layout(left, top + currY - startY, right, bottom +currY - startY);
	                }
	                 	break;
	            case MotionEvent.ACTION_UP:
	                break;
	        }
	        return true;
	    }
}
