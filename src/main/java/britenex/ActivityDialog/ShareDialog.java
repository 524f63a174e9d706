/*
 * Shows a full-screen, title-less share menu with three tappable layouts. Each tap builds an
 * Intent carrying fixed promotional text, starts it, then finishes this activity so the menu
 * closes after one choice. The SMS choice opens the messaging app through the sms_body extra,
 * while the other two start txweibo or xlweibo with the text in a "Content" extra.
 */
package britenex.ActivityDialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import britenex.myClass.MyApplication;
import britenex.ydniu.R;

public class ShareDialog extends Activity {

	private LinearLayout layout_dx,layout_tx,layout_xl;
	
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if content is
		// already set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.share);
		MyApplication.getInstance().addActivity(this);
		// InitUI must run first, because InitListener uses the three fields it fills, and they
		// stay null until then.
		InitUI();
		InitListener();
	}
	
	private void InitListener() {
		layout_xl.setOnClickListener(new onclick());
		layout_tx.setOnClickListener(new onclick());
		layout_dx.setOnClickListener(new onclick());
	}

	private void InitUI() {
		layout_dx=(LinearLayout) findViewById(R.id.share_layout_dx);
		layout_tx=(LinearLayout) findViewById(R.id.share_layout_tx);
		layout_xl=(LinearLayout) findViewById(R.id.share_layout_xl);
	}
	
	private class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.share_layout_dx:
				
				// An smsto: URI with no recipient leaves the user to choose the number in the
				// messaging app.
				Uri smsToUri = Uri.parse("smsto:");
				
                Intent intent_dx = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent_dx.putExtra("sms_body", "我现在用一定牛彩票手机软件,双色球,大乐透,11选5,足球,篮球,历史开奖数据.查号码选彩票很方便很好用.绿色环保无广告.下个\"一定牛彩票\"手机软件安装即可使用.");
                ShareDialog.this.startActivity(intent_dx);
                ShareDialog.this.finish();
				
				break;

			case R.id.share_layout_tx:
				
				Intent intent = new Intent(ShareDialog.this,txweibo.class);
				// Same text as the SMS body, plus a leading hashtag.
				intent.putExtra("Content",
								"#一定牛彩票#我现在用一定牛彩票手机软件,双色球,大乐透,11选5,足球,篮球,历史开奖数据.查号码选彩票很方便很好用.绿色环保无广告.下个\"一定牛彩票\"手机软件安装即可使用.");
				startActivity(intent);
				ShareDialog.this.finish();
				
				break;
			case R.id.share_layout_xl:
				
				Intent intent2 = new Intent(ShareDialog.this,xlweibo.class);
				intent2.putExtra("Content",
								"#一定牛彩票#我现在用一定牛彩票手机软件,双色球,大乐透,11选5,足球,篮球,历史开奖数据.查号码选彩票很方便很好用.绿色环保无广告.下个\"一定牛彩票\"手机软件安装即可使用.");
				startActivity(intent2);
				ShareDialog.this.finish();
				
				break;
			}
		}
	}
}
