/*
 * Shows a text field and a button for leaving a suggestion, plus a tappable background layout. The
 * button and the layout each get their own onclick instance, which tells them apart by view id. An
 * empty field is shaken with the edit_shake animation, and a tap on the layout hides the soft
 * keyboard. InitUI must run before InitListener, because the listeners are attached to the views
 * it looks up.
 */
package britenex.helpCenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

/**
 * 帮助中心_意见建议
 */
public class help_leaveMessage extends Activity {

    private EditText edit;
    private Button btn;
    /**
     * Fetched once in InitUI and used only to hide the keyboard when the background layout is
     * tapped.
     */
    private InputMethodManager mInputMethodManager;
    private LinearLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_leavemessage);
        britenex.myClass.MyApplication.getInstance().addActivity(help_leaveMessage.this);//将Activity推送到MyApplication存放Activity的List中
        CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"意见建议");
        Menu.InitMenu(help_leaveMessage.this, "helpCenter");
        InitUI();
        InitListener();
    }

    private void InitUI() {
        mInputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        edit = (EditText) findViewById(R.id.help_leavemessage_edit);
        btn = (Button) findViewById(R.id.help_leavemessage_btn);
        layout = (LinearLayout)findViewById(R.id.help_leaveMessage_layout);
    }

    private void InitListener() {
        btn.setOnClickListener(new onclick());
        layout.setOnClickListener(new onclick());
    }

    @Override
    public void onRestart() {
        super.onRestart();
        CheckLogin.check(new WeakReference<>(this),new WeakReference<>(login.class),"意见建议");
        britenex.myClass.MyApplication.getInstance().addActivity(help_leaveMessage.this);//将Activity推送到MyApplication存放Activity的List中
    }

    class onclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.help_leavemessage_btn) {
                // Prefixing "" turns the Editable into a String, so an empty field compares equal
                // to "" and triggers the shake. For example, typing one space gives the string " "
                // and no shake runs.
                if (("" + edit.getText()).equals("") || "" + edit.getText() == "") {
                    // 创建Animation对象
                    Animation anim = AnimationUtils.loadAnimation(help_leaveMessage.this, R.anim.edit_shake);
                    // 加载动画
                    edit.startAnimation(anim);
                }
            } else if (v.getId() == R.id.help_leaveMessage_layout) {
                // The token comes from the tapped view, which lives in this activity's window, so
                // the keyboard opened for the text field is closed.
                mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }

    }

}
