/*
 * Vibrates the device; the first overload does so only when the matching setting in the "Set"
 * preferences file equals 1.
 */
package britenex.myClass;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {
	private static MySharedPreference shardprefess = MySharedPreference.getInstance();
	
	public static void Vibrate(Context context,int Flag,long milliseconds){
		// Flag 0 checks ShakeRandom and Flag 1 checks VibrateSelect; a missing key reads -1, so
		// nothing vibrates.
		if((shardprefess.GetPreferenceInt("Set","ShakeRandom",0, context)==1&&Flag==0)||(shardprefess.GetPreferenceInt("Set","VibrateSelect",0, context)==1&&Flag==1)){
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(milliseconds);
		}
	}
	public static void Vibrate(Context context,long[] pattern,boolean isRepeat){
		Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);       
        // Repeat index 1 loops from the pattern's second element; -1 plays it once.
        vib.vibrate(pattern ,isRepeat? 1:-1);
	}
	
}
