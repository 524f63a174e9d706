/*
 * Shows four checkboxes for email, SMS, vibration and shake-random options, and keeps each one in
 * the "Set" preference store as an integer: 1 for checked and 0 for unchecked. onCreate finds the
 * boxes, attaches a CheckedChanged listener to each box, then sets each box from its stored value.
 * Every later toggle writes the matching key through the shared editor and commits at once, so the
 * screen holds no state of its own beyond the editor and the preference helper.
 */
package britenex.helpCenter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.MySharedPreference;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

public class help_Set extends Activity {

    private CheckBox chk_Email, chk_SMS, chk_Vibrete,
            chk_ShakeRandom;
    /**
     * Editor for the "Set" store; CheckedChanged writes through it, so it must be assigned before
     * any box can be toggled.
     */
    private SharedPreferences.Editor editor;
    private MySharedPreference shardprefess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_set);
        britenex.myClass.MyApplication.getInstance().addActivity(help_Set.this);// 将Activity推送到MyApplication存放Activity的List中
        CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "系统设置");
        shardprefess = MySharedPreference.getInstance();
        editor = shardprefess.GetPreferenceEditor("Set", 0, this);
        InitUI();
        InitListener();
        // The listeners are attached before the boxes are set. A box whose stored value is 1
        // therefore fires CheckedChanged when it is checked here, which writes 1 back to the same
        // key and commits. A box left unchecked fires nothing.
        InitCheck();

    }

    private void InitUI() {
        chk_Email = (CheckBox) findViewById(R.id.helpcenter_set_chk_SendEmail);
        chk_SMS = (CheckBox) findViewById(R.id.helpcenter_set_chk_SendSMS);
        chk_Vibrete = (CheckBox) findViewById(R.id.helpcenter_set_chk_VibreteSelect);
        chk_ShakeRandom = (CheckBox) findViewById(R.id.helpcenter_set_chk_ShakeRandom);

    }

    private void InitListener() {
        chk_Email.setOnCheckedChangeListener(new CheckedChanged());
        chk_SMS.setOnCheckedChangeListener(new CheckedChanged());
        chk_Vibrete.setOnCheckedChangeListener(new CheckedChanged());
        chk_ShakeRandom.setOnCheckedChangeListener(new CheckedChanged());
    }

    /**
     * Reads each key with a default of 0, so a missing key or any value other than 1 shows the box
     * unchecked; for example, a stored 2 for SendSMS leaves chk_SMS clear.
     */
    public void InitCheck() {
        if (shardprefess.GetPreferenceInt("Set", "SendEmail", 0, this) == 1) {
            chk_Email.setChecked(true);
        } else {
            chk_Email.setChecked(false);
        }
        if (shardprefess.GetPreferenceInt("Set", "SendSMS", 0, this) == 1) {
            chk_SMS.setChecked(true);
        } else {
            chk_SMS.setChecked(false);
        }
        if (shardprefess.GetPreferenceInt("Set", "VibrateSelect", 0, this) == 1) {
            chk_Vibrete.setChecked(true);
        } else {
            chk_Vibrete.setChecked(false);
        }

        if (shardprefess.GetPreferenceInt("Set", "ShakeRandom", 0, this) == 1) {
            chk_ShakeRandom.setChecked(true);
        } else {
            chk_ShakeRandom.setChecked(false);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        britenex.myClass.MyApplication.getInstance().addActivity(help_Set.this);// 将Activity推送到MyApplication存放Activity的List中
        CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "系统设置");
    }

    class CheckedChanged implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Picks the key by the view id of the toggled box. The keys match the ones InitCheck
            // reads, so renaming one side alone breaks the round trip. An unknown id writes
            // nothing but still reaches the commit below.
            switch (buttonView.getId()) {
                case R.id.helpcenter_set_chk_SendEmail:
                    if (isChecked == true) {
                        editor.putInt("SendEmail", 1);
                    } else {
                        editor.putInt("SendEmail", 0);
                    }
                    break;
                case R.id.helpcenter_set_chk_SendSMS:
                    if (isChecked == true) {
                        editor.putInt("SendSMS", 1);
                    } else {
                        editor.putInt("SendSMS", 0);
                    }
                    break;
                case R.id.helpcenter_set_chk_VibreteSelect:
                    Log.i("VibrateSelect", "VibrateSelect," + isChecked);
                    if (isChecked == true) {
                        editor.putInt("VibrateSelect", 1);
                    } else {
                        editor.putInt("VibrateSelect", 0);
                    }
                    break;
                case R.id.helpcenter_set_chk_ShakeRandom:
                    Log.i("ShakeRandom", "ShakeRandom," + isChecked);
                    if (isChecked == true) {
                        editor.putInt("ShakeRandom", 1);
                    } else {
                        editor.putInt("ShakeRandom", 0);
                    }
                    break;
                default:
                    break;
            }
            // Committing on every toggle saves the change immediately, before the user leaves the
            // screen.
            editor.commit();
        }
    }

}
