package britenex.UI;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import britenex.myClass.MyApplication;
import britenex.ydniu.R;

/**
 * 倍数选择: one digit wheel each for 万, 千, 百, 十 and 个; only as many wheels show as the
 * extra MuilteNumber (the highest multiple) has digits. 确定 broadcasts the chosen number as the
 * String extra ResultNumber with the action BroastString, then closes. The caller's receiver is
 * registered while the caller is only paused, so this screen must have a dialog theme.
 */
public class WheelViewActivity extends Activity {
	public static String BroastString = "britenex.UI.WheelViewActivity.ResultNumber";
	private NumberPicker[] wheels;
	private int maxNumber = 9999;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheelview);
		MyApplication.getInstance().addActivity(this);
		maxNumber = getIntent().getIntExtra("MuilteNumber", 9999);
		InitUI();
		InitListener();
	}

	private void InitUI() {
		((TextView) findViewById(R.id.wheelview_txt_title)).setText("选择倍数(最高" + maxNumber + "倍)");
		wheels = new NumberPicker[] { (NumberPicker) findViewById(R.id.wan),
				(NumberPicker) findViewById(R.id.qian), (NumberPicker) findViewById(R.id.bai),
				(NumberPicker) findViewById(R.id.shi), (NumberPicker) findViewById(R.id.ge) };
		// 只显示最高倍数位数的转轮，如99倍只显示十位和个位
		int digits = String.valueOf(maxNumber).length();
		for (int i = 0; i < wheels.length; i++) {
			wheels[i].setMinValue(0);
			wheels[i].setMaxValue(9);
			wheels[i].setValue(0);
			wheels[i].setVisibility(i < wheels.length - digits ? View.GONE : View.VISIBLE);
		}
		wheels[wheels.length - 1].setValue(1);
	}

	private void InitListener() {
		findViewById(R.id.wheelview_btn_conmit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int number = 0;
				for (int i = 0; i < wheels.length; i++) {
					if (wheels[i].getVisibility() == View.VISIBLE) {
						number = number * 10 + wheels[i].getValue();
					}
				}
				if (number > maxNumber) {
					Toast.makeText(WheelViewActivity.this, "最高不能高于" + maxNumber + "倍", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent(BroastString);
				intent.setPackage(getPackageName());
				intent.putExtra("ResultNumber", number + "");
				sendBroadcast(intent);
				finish();
			}
		});
		findViewById(R.id.wheelview_btn_cancel).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
