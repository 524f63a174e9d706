/*
 * Wires the five bottom-tab buttons of an activity's layout so that each click starts the screen
 * for its section, and gives the button of the current section the selected background. InitMenu
 * is the public entry point and hands off to InitUI. InitUI finds the buttons, attaches a separate
 * listener to each, and picks the one to highlight from the section key. The listeners keep only a
 * soft reference to the context they launch from.
 */
package britenex.UI;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import britenex.DrawNotice.Notice_main;
import britenex.MemberCenter.Member_main;
import britenex.android.mainActivity;
import britenex.helpCenter.help_main;
import britenex.hemai.hm_listnumber;
import britenex.ydniu.R;

import java.lang.ref.SoftReference;

public class Menu {
	public static void InitMenu(Context context,String IndexString){
		InitUI(context, IndexString);
	}
	private  static void InitUI(Context context,String IndexString){
		// The context is cast to Activity, so callers must pass the activity whose content view
		// holds all five button IDs. A missing ID yields null, and the setOnClickListener call
		// below then throws.
		LinearLayout btn_home = (LinearLayout)((Activity)context).findViewById(R.id.radio_btn_home);
		LinearLayout btn_hemai = (LinearLayout)((Activity)context).findViewById(R.id.radio_btn_hemai);
		LinearLayout btn_OpenData = (LinearLayout)((Activity)context).findViewById(R.id.radio_btn_OpenData);
		LinearLayout btn_MemberCenter = (LinearLayout)((Activity)context).findViewById(R.id.radio_btn_MemberCenter);
		LinearLayout btn_more = (LinearLayout)((Activity)context).findViewById(R.id.radio_btn_more);
		
		btn_home.setOnClickListener(new onclick(context));
		btn_hemai.setOnClickListener(new onclick(context));
		btn_OpenData.setOnClickListener(new onclick(context));
		btn_MemberCenter.setOnClickListener(new onclick(context));
		btn_more.setOnClickListener(new onclick(context));
		
		// Both "android" and "Lottery" highlight home. An unrecognised key leaves every button on
		// its default background, and a null key throws here.
		if(IndexString.equals("android") || IndexString.equals("Lottery"))
			btn_home.setBackgroundResource(R.drawable.home_btn_bg_s);
		else if(IndexString.equals("DrawNotice"))
			btn_OpenData.setBackgroundResource(R.drawable.home_btn_bg_s);
		else if(IndexString.equals("MemberCenter"))
			btn_MemberCenter.setBackgroundResource(R.drawable.home_btn_bg_s);
		else if(IndexString.equals("helpCenter"))
			btn_more.setBackgroundResource(R.drawable.home_btn_bg_s);
        else if(IndexString.equals("hemai"))
            btn_hemai.setBackgroundResource(R.drawable.home_btn_bg_s);
	}
	
	private static class onclick implements View.OnClickListener{
		SoftReference<Context>  context;
		public onclick(Context context){
			this.context = new SoftReference<Context>(context);
		}
		@Override
		public void onClick(View v) {
			Intent intent;
			
			// Dispatch is by view ID, so one listener class serves all five buttons. Each case
			// starts its screen with an explicit intent from the softly referenced context.
			switch(v.getId())
			{
			case R.id.radio_btn_home:
			   intent = new Intent(context.get(),mainActivity.class);
			   context.get().startActivity(intent);	
				break;
			case R.id.radio_btn_hemai:
				Intent intent_hemai = new Intent(context.get(),hm_listnumber.class);
				context.get().startActivity(intent_hemai);
				break;
			case R.id.radio_btn_OpenData:
				Intent intent2 = new Intent(context.get(),Notice_main.class);
				context.get().startActivity(intent2);
				break;
			case R.id.radio_btn_MemberCenter:
				Intent intent_member = new Intent(context.get(),Member_main.class);
				context.get().startActivity(intent_member);
				break;
			case R.id.radio_btn_more:
				Intent intent4 = new Intent(context.get(),help_main.class);
				context.get().startActivity(intent4);	
				break;
			}
		}
		
	}
	
}
