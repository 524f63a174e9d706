/*
 * Shows a contact screen: the return text closes it, and the button opens the phone dialer
 * prefilled with a fixed number through ACTION_DIAL. ACTION_DIAL only fills in the dialer, so no
 * call is placed without the user.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import britenex.myClass.MyApplication;
import britenex.ydniu.R;

public class Member_kf extends Activity {
	private Button button;//联系客服

	private TextView tv_return;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ydniu_kf);
		MyApplication.getInstance().addActivity(Member_kf.this);
		button = (Button) findViewById(R.id.member_kf_btn_callphone);
		tv_return = (TextView) findViewById(R.id.member_kf_return);
		tv_return.setOnClickListener(new View.OnClickListener() {//返回
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		button.setOnClickListener(new View.OnClickListener() {//打电话客服
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:1234567890"));
                // Starts the dialer in its own task, separate from this app's activity stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);				
			}
		});		
	}
}
