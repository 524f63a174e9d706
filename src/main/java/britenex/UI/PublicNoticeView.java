/*
 * Shows the site notices as single-line titles in a ViewFlipper that rolls each one upward. The
 * constructor inflates the layout and starts NoticeTask at once, so every instance makes its own
 * request. The task fetches GetSiteAffiches off the UI thread and hands the array to
 * onPostExecute, which adds one TextView per notice. Tapping a title opens help_noticeDetail with
 * that notice's ID and NewType.
 */
package britenex.UI;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import britenex.Server.JsonDataGetApi;
import britenex.helpCenter.help_noticeDetail;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统公告栏: layout main_notice with the site notices (GetSiteAffiches) rolling up one title at
 * a time. A tap on a title opens help_noticeDetail for that notice.
 */
public class PublicNoticeView extends LinearLayout {

	private Context mContext;
	private ViewFlipper viewFlipper;

	public PublicNoticeView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public PublicNoticeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.main_notice, this);
		viewFlipper = (ViewFlipper) view.findViewById(R.id.main_notice_viewflipper);
		viewFlipper.setInAnimation(mContext, R.anim.push_up_in);
		viewFlipper.setOutAnimation(mContext, R.anim.push_up_out);
		// The flipper must already exist here, because onPostExecute adds the notice views to it.
		new NoticeTask().execute();
	}

	/**
	 * 获取系统公告
	 */
	class NoticeTask extends AsyncTask<String, Integer, JSONArray> {

		@Override
		protected JSONArray doInBackground(String... params) {
			try {
				JSONObject obj = new JsonDataGetApi().getPostObject("GetSiteAffiches", null);
				if (obj != null) {
					return obj.getJSONArray("GetSiteAffichesResult");
				}
			} catch (Exception e) {
				new WrietSystemLog().WriteLog("britenex.UI", "PublicNoticeView_NoticeTask:" + e.getMessage());
			}
			// Both a failed request and a null response end here, and onPostExecute then leaves
			// the flipper empty.
			return null;
		}

		@Override
		protected void onPostExecute(JSONArray array) {
			if (array == null) {
				return;
			}
			try {
				for (int i = 0; i < array.length(); i++) {
					// The notice object is final so that each click listener keeps the fields of
					// its own notice, not the loop's last one.
					final JSONObject obj = array.getJSONObject(i);
					TextView txt = new TextView(mContext);
					txt.setText(obj.get("Title").toString());
					txt.setSingleLine(true);
					txt.setTextColor(0xff333333);
					txt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, help_noticeDetail.class);
							try {
								intent.putExtra("ID", Integer.parseInt(obj.get("ID").toString()));
								intent.putExtra("NewType", obj.get("NewType").toString());
							} catch (Exception e) {
								// If ID is missing or is not an integer, the tap does nothing
								// instead of opening an empty detail page.
								return;
							}
							mContext.startActivity(intent);
						}
					});
					viewFlipper.addView(txt);
				}
				// A single notice stays still, since flipping needs at least two children.
				if (array.length() > 1) {
					viewFlipper.startFlipping();
				}
			} catch (Exception e) {
				// Any views added before the failure stay in the flipper.
				new WrietSystemLog().WriteLog("britenex.UI", "PublicNoticeView_onPostExecute:" + e.getMessage());
			}
		}
	}
}
