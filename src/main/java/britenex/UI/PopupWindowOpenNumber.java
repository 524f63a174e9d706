/*
 * Shows a small drop-down menu with two text options under a given view and reports taps through
 * the PopupWindowBtnClick callback. The constructor casts the context to Activity, so it must be
 * one. Each InitPopupWindow call inflates and shows a fresh popup.
 */
package britenex.UI;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import britenex.ydniu.R;

public class PopupWindowOpenNumber {
    private LayoutInflater inflater;
    private Context mcontext;
	private View PopupView;
	private Activity activity; 
	public PopupWindowOpenNumber(Context context){
		mcontext = context;
		activity = (Activity)context;
	}
	
	public void InitPopupWindow(final PopupWindowBtnClick btn,TextView btnShow){
		inflater = LayoutInflater.from(mcontext);
		PopupView = inflater.inflate(R.layout.popupwindow_opennumber, null);
        
	    WindowManager windowManager = activity.getWindowManager();     
	    windowManager.getDefaultDisplay();  
        PopupView.setBackgroundResource(R.drawable.pop_memu_bg);
        final PopupWindow popupwindow = new PopupWindow(PopupView.findViewById(R.id.popupwindow_opennumber_layout_main),  
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txt_jqkj = (TextView)PopupView.findViewById(R.id.popupwindow_opennumber_txt_jqkj);
        TextView txt_MyLottery = (TextView)PopupView.findViewById(R.id.popupwindow_opennumber_txt_wdtz);           
        // The popup is built around an inner layout but then given the whole inflated view, so the
        // background set above is part of what is shown.
        popupwindow.setContentView(PopupView);
        popupwindow.setFocusable(true);  
        // With focus, a background drawable and outside touches enabled, tapping outside the popup
        // or pressing back dismisses it.
        popupwindow.setBackgroundDrawable(new BitmapDrawable());  
        popupwindow.setOutsideTouchable(true);  
        popupwindow.showAsDropDown(btnShow);  
        
        txt_jqkj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first option runs its callback before dismissing, while the second dismisses
				// first, so the callback sees the popup still open or already closed accordingly.
				btn.FirstBtnClick();
				popupwindow.dismiss();
			}
		});
        
        txt_MyLottery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupwindow.dismiss();
				btn.SecondBtnClick();
			}
		});
	}
    
    public interface PopupWindowBtnClick{
    	void FirstBtnClick();
    	void SecondBtnClick();
    }
}
