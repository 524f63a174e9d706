package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.ydniu.R;

public class Member_payyl extends Activity{
	private EditText edit_payMoney;
	private Button btn_commit;
	private TextView txt_Money;
	private TextView txt_name;
	private InputMethodManager mInputMethodManager;
	private int countCommit = 0;
	private LinearLayout layout_main;
	private ProgressDialog mProgress = null;
	private String tradeNo = "";
	private long MytradeNo = 0;
	private Animation anim = null;
	static String TAG = "britenex.alipay";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_payylian);
	}
	

}
