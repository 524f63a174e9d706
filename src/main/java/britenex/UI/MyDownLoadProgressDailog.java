/*
 * Shows download progress in a dialog as a bar, a size pair such as 2.38M/4.77M, and a percentage.
 * setDMax picks the unit from the total and scales it; setDProgress scales the current amount by
 * that same unit and posts a message. The handler created in onCreate then redraws all three
 * views. Call setDMax before setDProgress, and call setDProgress only after the dialog is shown,
 * because the handler does not exist before that.
 */
package britenex.UI;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import britenex.ydniu.R;

import java.text.DecimalFormat;

public class MyDownLoadProgressDailog  extends AlertDialog{
	public static final int M = 1024 * 1024;
	public static final int k = 1024;
	private static final DecimalFormat df = new DecimalFormat("###.##");
	private double dMax;
	private double dProgress;
	private int middle = k; // Defaults to KB
	private int prev = 0;


	private ProgressBar mProgress;
	private TextView mProgressNum;
	private TextView mProgressPercent;
	private Handler mViewUpdateHandler;


	public MyDownLoadProgressDailog(Context context){
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LayoutInflater inflater=LayoutInflater.from(getContext());
			

		mViewUpdateHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Example: a 5,000,000-byte total exceeds one MiB, so both values are in MB. The
				// total becomes 4.77 and 2,500,000 bytes becomes 2.38, giving 0.5, a bar value of
				// 50 and "50%". Before any values are set this is 0/0, which casts to 0.
				double percent = dProgress / dMax;
				mProgress.setProgress((int) (percent * 100));
				mProgressNum.setText(df.format(dProgress) + 
									((middle==k) ? "k" : "M")+
									"/"+
									df.format(dMax) +
									((middle==k) ? "k" : "M"));
				prev = (int) (percent * 100);
				mProgressPercent.setText(prev+"%");
			}
		};
		
		View view = inflater.inflate(R.layout.download_progress_dialog_layout, null);
		mProgress = (ProgressBar) view.findViewById(R.id.download_progress);
		mProgressNum = (TextView)view.findViewById(R.id.download_progress_num);
		mProgressPercent = (TextView)view.findViewById(R.id.download_progress_precent);
	
		setView(view);
		
		// Draws the initial state once the views exist.
		onProgressChanged();
		
		super.onCreate(savedInstanceState);
	}

	
	private void onProgressChanged(){
		mViewUpdateHandler.sendEmptyMessage(0);
	}
	
	
	public double getDMax() {
		return dMax;
	}

	public void setDMax(double max) {
		if(max > M){
			middle = M;
		} else {
			middle = k;
		}
		this.dMax = max/middle;
	}

	public double getDProgress() {
		return dProgress;
	}

	public void setDProgress(double progress) {
		this.dProgress = progress / middle;
		onProgressChanged();
	}
	
}
