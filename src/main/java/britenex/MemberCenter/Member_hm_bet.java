/*
 * Shows the details of one scheme, passed in as Intent extras, in three collapsible sections, and
 * appends a participant row to the third section. onCreate runs InitUI first because initData,
 * InitListener and AddUserTextView all use the views it looks up. A shared click listener maps
 * each section header to its body and arrow image. The participant row is sized from the display
 * width that GetScreen stores in screenweight.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.myClass.MyApplication;
import britenex.ydniu.R;

public class Member_hm_bet extends Activity {
	/**
	 * Display width in pixels, 0 until GetScreen runs; each column of the participant row is a
	 * third of it, e.g. 1080 gives 360 per column.
	 */
	int screenweight=0;
	
	String LotteryNumber="";
	
	/**
	 * Detail fields filled by initData, each from one extra of the launching Intent.
	 */
	private TextView txt_InitiateName,txt_SchemesID,txt_Money,txt_Share,txt_SurplusShare,txt_AssureProgress;
	private TextView txt_everyShareMoney,txt_SchemeBonusScale,txt_Schedule,txt_DateTime,txt_EndTime,txt_Multiple,txt_Playway;
	
	
	/**
	 * layout_top1..3 are tappable headers whose bodies are layout_fadetail, layout_tzdetail and
	 * layout_yhcydetail, each with the matching arrow in img_top1..3.
	 */
	LinearLayout layout_top1,layout_top2,layout_top3,layout_fadetail,layout_tzdetail,layout_yhcydetail,layout_bottom;
	ImageView img_top1,img_top2,img_top3;
	Button btn_comfirm;
	private LinearLayout layout_menu;
	private LinearLayout layout_main;
	LinearLayout.LayoutParams paramsUser = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT);
	private Boolean Hide=true;
	private AlphaAnimation alpha = null;
	private int screenHeight = 0;
	EditText edt_money;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_bet);
		// Adds this activity to the list kept by the MyApplication singleton.
		MyApplication.getInstance().addActivity(Member_hm_bet.this);
	
		// Must come first: the three calls below dereference the fields InitUI sets and would hit
		// null references if run before it.
		InitUI();
		initData();
		InitListener();
		AddUserTextView();
    	
	}
	 
	private void InitUI() {
		layout_top1=(LinearLayout) findViewById(R.id.hm_bet_layout_schemeDetailtop);
		layout_top2=(LinearLayout) findViewById(R.id.hm_bet_layout_betcontenttop);
		layout_top3=(LinearLayout) findViewById(R.id.hm_bet_layout_UserParticipationtop);
		layout_fadetail=(LinearLayout) findViewById(R.id.hm_bet_layout_casedetail);
		layout_tzdetail=(LinearLayout) findViewById(R.id.hm_bet_layout_betContent);
		layout_yhcydetail=(LinearLayout) findViewById(R.id.hm_bet_layout_userContent);
		layout_bottom=(LinearLayout) findViewById(R.id.hm_bet_layout_bottom);
		layout_main=(LinearLayout) findViewById(R.id.hm_bet_layout_main);
		img_top1=(ImageView) findViewById(R.id.hm_bet_img_top1);
		img_top2=(ImageView) findViewById(R.id.hm_bet_img_top2);
		img_top3=(ImageView) findViewById(R.id.hm_bet_img_top3);
		edt_money=(EditText) findViewById(R.id.hm_bet_edt_fen);
		btn_comfirm=(Button) findViewById(R.id.hm_bet_bet_comfirm);
		
		txt_InitiateName=(TextView) findViewById(R.id.hm_bet_txt_InitiateName);
		txt_SchemesID=(TextView) findViewById(R.id.hm_bet_txt_SchemesID);
		txt_Money=(TextView) findViewById(R.id.hm_bet_txt_Money);
		txt_Multiple=(TextView) findViewById(R.id.hm_bet_txt_Multiple);
		txt_Share=(TextView) findViewById(R.id.hm_bet_txt_Share);
		txt_SurplusShare=(TextView) findViewById(R.id.hm_bet_txt_SurplusShare);
		txt_AssureProgress=(TextView) findViewById(R.id.hm_bet_txt_AssureProgress);
		txt_everyShareMoney=(TextView) findViewById(R.id.hm_bet_txt_everyShareMoney);
		txt_SchemeBonusScale=(TextView) findViewById(R.id.hm_bet_txt_SchemeBonusScale);
		txt_Schedule=(TextView) findViewById(R.id.hm_bet_txt_Schedule);
		txt_DateTime=(TextView) findViewById(R.id.hm_bet_txt_DateTime);
		txt_EndTime=(TextView) findViewById(R.id.hm_bet_txt_EndTime);
		txt_Playway=(TextView) findViewById(R.id.hm_bet_txt_Playway);
		
	}

	private void initData() {
		
		Intent intent=getIntent();
		// getExtras() is null when the Intent carries no extras; the TextViews then keep the text
		// from the layout.
		if(intent.getExtras()!=null){
			Bundle bundle=intent.getExtras();
			// Each key is read on its own, so a missing key affects only its own field.
			txt_InitiateName.setText(bundle.getString("InitiateName")); 		
			txt_SchemesID.setText(bundle.getString("SchemesID")); 		
			txt_Money.setText(bundle.getString("Money")); 		
			txt_Share.setText(bundle.getString("Share")); 		
			txt_SurplusShare.setText(bundle.getString("SurplusShare")); 		
			txt_AssureProgress.setText(bundle.getString("AssureProgress")); 		
			txt_everyShareMoney.setText(bundle.getString("everyShareMoney")); 		
			txt_SchemeBonusScale.setText(bundle.getString("SchemeBonusScale")); 		
			txt_Schedule.setText(bundle.getString("Schedule")); 		
			txt_DateTime.setText(bundle.getString("DateTime")); 		
			txt_EndTime.setText(bundle.getString("EndTime")); 		
			txt_Multiple.setText(bundle.getString("Multiple")); 		
			// The play-type field reads the key "PlayTypeName", not a key named after the field.
			txt_Playway.setText(bundle.getString("PlayTypeName")); 		
		}
	}

	private void InitListener() {
		// Each view gets its own listener instance; onclick keeps no state, so the instances
		// behave the same.
		layout_top1.setOnClickListener(new onclick());
		layout_top2.setOnClickListener(new onclick());
		layout_top3.setOnClickListener(new onclick());
		btn_comfirm.setOnClickListener(new onclick());
		
	}
	/**
	 * Dispatches on the clicked view's id; each header toggles its body between GONE and VISIBLE
	 * and swaps its arrow image to match.
	 */
	class onclick implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hm_bet_layout_schemeDetailtop:
				// Only GONE counts as collapsed, so a body in any other state is hidden on the
				// tap.
				if(layout_fadetail.getVisibility()==View.GONE){
					layout_fadetail.setVisibility(View.VISIBLE);
					img_top1.setImageResource(R.drawable.expandedicon);
				}else{
					layout_fadetail.setVisibility(View.GONE);
					img_top1.setImageResource(R.drawable.expandedicon1);
				}
				
				break;
			case R.id.hm_bet_layout_betcontenttop:
				if(layout_tzdetail.getVisibility()==View.GONE){
					layout_tzdetail.setVisibility(View.VISIBLE);
					img_top2.setImageResource(R.drawable.expandedicon);
				}else{
					layout_tzdetail.setVisibility(View.GONE);
					img_top2.setImageResource(R.drawable.expandedicon1);
				}
				
				break;
			case R.id.hm_bet_layout_UserParticipationtop:
				if(layout_yhcydetail.getVisibility()==View.GONE){
					layout_yhcydetail.setVisibility(View.VISIBLE);
					img_top3.setImageResource(R.drawable.expandedicon);
				}else{
					layout_yhcydetail.setVisibility(View.GONE);
					img_top3.setImageResource(R.drawable.expandedicon1);
				}
				break;
			default:
				break;
			}
		}
		
	}
	/**
	 * Builds one horizontal row of name, time and amount columns, each a third of the screen wide,
	 * and appends it after any existing children of the participation section; each call adds one
	 * more row.
	 */
	private void AddUserTextView() {
		// Must run before the widths below are set; otherwise screenweight is 0 and every column
		// gets width 0.
		GetScreen();
		LinearLayout layout=new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		TextView txt_name=new TextView(this);
		txt_name.setText("sample_user");
		txt_name.setTextColor(Color.BLACK);
		txt_name.setTextSize(12);
		txt_name.setGravity(Gravity.CENTER);
		txt_name.setWidth(screenweight/3);
		TextView txt_time=new TextView(this);
		txt_time.setText("11-14 20:21:55");
		txt_time.setTextColor(Color.BLACK);
		txt_time.setTextSize(12);
		txt_time.setWidth(screenweight/3);
		txt_time.setGravity(Gravity.CENTER);
		TextView txt_money=new TextView(this);
		txt_money.setText("￥12");
		txt_money.setTextColor(Color.BLACK);
		txt_money.setTextSize(12);
		// The right padding, in pixels, keeps the right-aligned amount off the row's edge.
		txt_money.setPadding(0, 0, 10, 0);
		txt_money.setWidth(screenweight/3);
		txt_money.setGravity(Gravity.RIGHT);
		layout.addView(txt_name);
		layout.addView(txt_time);
		layout.addView(txt_money);
		layout_yhcydetail.addView(layout);
	}
	/**
	 * Stores the default display's width in pixels for the current orientation, so the column
	 * widths follow rotation only if this runs again.
	 */
	private void GetScreen() {
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		screenweight = display.getWidth();
	}
	
}
