/*
 * Lets a logged-in user with a bound bank card ask to withdraw money from their balance. onCreate
 * shows the balance, the masked real name and the masked card number, then waits for the commit
 * button. A press is checked by Commit_checkform, after which a confirm dialog opens.
 * GetDrawingCount loads the user's withdrawal count in the background and then fills that dialog
 * with the fee. The fee depends on the shared count field. Confirming runs CommitTask, which posts
 * the request and, on success, refreshes the user data through GetUseInfoTask.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.text.NumberFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class Member_drawing extends Activity {

	//标签
	private TextView txt_ShowMomey,txt_name,txt_bank,txt_bankNumber;
	//输入框
	private EditText edit_money,edit_reallyName;
	//提交按钮
	private Button btn_commit,btn_dialog_commit,btn_dialog_cancel;
	//动画
	private Animation anim;
	/**
	 * Root layout; a tap on it hides the soft keyboard.
	 */
	private LinearLayout layout_main = null;
	//软件盘管理
	private InputMethodManager mInputMethodManager;
	//确认对话框相关
	private TextView txt_dialog_ReallyName,txt_dialog_applyMoney,txt_dialog_bankNumber,txt_dialog_Fees,txt_dialog_ReallyMoney;
	/**
	 * Confirm dialog opened after the form passes its checks; the dialog buttons close it.
	 */
	private Dialog Bluedialog;
	private LayoutInflater inflater;
	private AlertDialog showDialog;
	private View view_dialog;
	/**
	 * Progress dialog shown while CommitTask runs; CommitTask's onPostExecute closes it.
	 */
	private ProgressDialog WaitDialog;

	/**
	 * Withdrawal count from the server. It is written on a background thread by GetDrawingCount
	 * and read by the fee calculation. It stays 0 until that call answers, and any count below 9
	 * means no fee.
	 */
	private int count=0;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_drawing);
		// Checks the login state before the user checks below.
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"金额提款");
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//始终隐藏键盘
        // With no bound card, the UI is not set up, so btn_commit stays null; onRestart relies on
        // this to set it up after the user returns from binding a card.
        if(T_Users.get_id()>0){
			if(T_Users.getBankCardNumber().length()>0)
        	{
        		MyApplication.getInstance().addActivity(this);
        		InitUI();
        		InitListener();
        		InitData();
        	}
        	else{
				new CustomDialog().WarmDialog("银行卡还未进行绑定，是否绑定银行卡", "绑定", "取消",Member_drawing.this,new CustomDialog.BtnClick(){

					@Override
					public void Confirm() {
						Intent intent=new Intent(Member_drawing.this,Member_BindBank.class);
						startActivity(intent);
					}
					@Override
					public void Cancel() {
					}
				});
        	}
        }
        else{
			// Tells login which activity to return to. This one is finished first, so the back
			// stack does not keep an unauthenticated copy.
			login.BackActivity = new WeakReference<Class<?>>(Member_drawing.class);
			Intent intent=new Intent(Member_drawing.this,login.class);
			finish();
			startActivity(intent);
        }
        
    }


	private void InitUI(){
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		layout_main = (LinearLayout)findViewById(R.id.member_drawing_layout_main);
    	txt_ShowMomey =(TextView)findViewById(R.id.member_drawing_txt_ShowMomey);
    	txt_name =(TextView)findViewById(R.id.member_drawing_txt_name);
    	txt_bank=(TextView)findViewById(R.id.member_drawing_txt_bank);
    	txt_bankNumber=(TextView)findViewById(R.id.member_drawing_txt_bankNumber);
    	edit_money=(EditText)findViewById(R.id.member_drawing_edit_drawmoney);
    	edit_reallyName=(EditText)findViewById(R.id.member_drawing_edit_reallyName);
    	btn_commit=(Button)findViewById(R.id.member_drawing_btn_commit);
	}
	/**
	 * Inflates a new dialog view each time it is called, so each commit press gets fresh views
	 * that InitDialogListener must wire again.
	 */
	private void InitDialogUI(){
		inflater=LayoutInflater.from(this);
		view_dialog=inflater.inflate(R.layout.member_drawing_dialoglayout, null);
		txt_dialog_ReallyName=(TextView)view_dialog.findViewById(R.id.member_drawing_dialog_txt_reallyName);
		txt_dialog_applyMoney=(TextView)view_dialog.findViewById(R.id.member_drawing_dialog_txt_applyMoney);
		txt_dialog_bankNumber=(TextView)view_dialog.findViewById(R.id.member_drawing_dialog_txt_banknumber);
		txt_dialog_Fees=(TextView)view_dialog.findViewById(R.id.member_drawing_dialog_txt_fees);
		txt_dialog_ReallyMoney=(TextView)view_dialog.findViewById(R.id.member_drawing_dialog_txt_reallyMoney);
		btn_dialog_commit=(Button)view_dialog.findViewById(R.id.member_drawing_dialog_commit);
		btn_dialog_cancel=(Button)view_dialog.findViewById(R.id.member_drawing_dialog_cancel);

	}
	
	private void InitListener(){
		btn_commit.setOnClickListener(new onclick());
		layout_main.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		});
		edit_money.setOnFocusChangeListener(new editfocus());
		edit_reallyName.setOnFocusChangeListener(new editfocus());
	}
	/**
	 * The dialog buttons share the onclick handler with the form button, which tells them apart by
	 * view id.
	 */
	private void InitDialogListener(){
		btn_dialog_commit.setOnClickListener(new onclick());
		btn_dialog_cancel.setOnClickListener(new onclick());
	}
	
	/**
	 * Fills the form from the static T_Users data, so it must run after that data has been loaded.
	 */
	private void InitData(){
		NumberFormat formatter=NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(2);
		// At most two fraction digits with grouping from the device locale; for example, 1234.567
		// shows as 1,234.57 in an English locale.
		txt_ShowMomey.setText(String.valueOf(formatter.format(T_Users.getBalance())));
		// Keeps the first character of the trimmed name and adds one star for each remaining
		// character, so a three-character name shows as its first character plus "**".
		String tmpName=String.valueOf(T_Users.getRealityName().trim().toString().charAt(0));
		for(int i=0;i<T_Users.getRealityName().trim().length()-1;i++)
		{
			tmpName+="*";
		}
		txt_name.setText(tmpName);
		txt_bank.setText(String.valueOf(T_Users.getBankName()));
		String tmpBankNumber="";
		for(int i=0;i<T_Users.getBankCardNumber().length();i++)
		{
			// Masks indices 12 to 16 and shows all the others; a 19-digit card shows digits 1-12,
			// five stars, then the last two digits.
			if(i>16||i<12)
			tmpBankNumber+=T_Users.getBankCardNumber().toString().charAt(i);
			else{
				tmpBankNumber+="*";
			}
		}
		txt_bankNumber.setText(tmpBankNumber);
	}

	/**
	 * Runs from GetDrawingCount.onPostExecute, so the fee uses the count just fetched. The amount
	 * was already checked to be numeric by Commit_checkform.
	 */
	private void InitDialogData(){
		NumberFormat formatter=NumberFormat.getNumberInstance();
		formatter.setMaximumFractionDigits(12);
		double applyMoney=Double.parseDouble(edit_money.getText().toString());
		
		double fees=CalculateDistillFormalitiesFees(applyMoney);
		
		double reallyMoney=applyMoney;
		
		txt_dialog_ReallyName.setText(edit_reallyName.getText());
		txt_dialog_bankNumber.setText(txt_bankNumber.getText());
		txt_dialog_applyMoney.setText(String.valueOf(formatter.format(applyMoney)));
		txt_dialog_Fees.setText(String.valueOf(formatter.format(fees)));
		// Shows the amount received after the fee; for example, 100 with a count of 10 gives a fee
		// of 2 and shows 98.
		txt_dialog_ReallyMoney.setText(String.valueOf(formatter.format(reallyMoney-fees)));
	}


/**
 * 功能：计算提款手续费
 * */
	
	protected double CalculateDistillFormalitiesFees(double DistillMoney) {
		// If the count is 9 or more, every amount falls into one of the tiers below, so this
		// starting value is replaced there.
		double formalitiesFees=2.5;
		// The first nine withdrawals (count 0-8) are free. From then on the fee is 2 below 20000,
		// 5 up to 50000, 10 up to 100000 and 30 above that; for example, 30000 gives 5.
		if(count<9)
		{
			formalitiesFees=0;
		}else{
			if(DistillMoney<20000)
			{
				formalitiesFees=2;
			}else if(DistillMoney>=20000&&DistillMoney<50000)
			{
				formalitiesFees=5;
			}else if(DistillMoney>=50000&&DistillMoney<100000)
			{
				formalitiesFees=10;
			}else if(DistillMoney>=100000)
			{
				formalitiesFees=30;
			}
		}
		return formalitiesFees;
	}
	
	/**
	 * Uses the hint text as the field's real text. On focus, a field holding only the hint is
	 * cleared and set to black. On blur, an empty field gets the hint back in grey (204,204,204).
	 */
	private void CheckEditFocus(int id,int AdsString,Boolean hasFocus){
		EditText edit=(EditText)findViewById(id);
		if(hasFocus){
			if(edit.getText().toString().equals(getResources().getString(AdsString)))
			{
				edit.setTextColor(Color.BLACK);
				edit.setText("");
			}
		}else{
			if(edit.getText().toString().equals(""))
			{
				edit.setText(AdsString);
				edit.setTextColor(Color.rgb(204,204,204));
			}
		}
	}
	
	/**
	 * Treats the grey hint text as empty, because CheckEditFocus puts it into the field as real
	 * text.
	 */
	private Boolean CheckEdit(String str,int StringId){
		if(str.equals("")||str.equals(getResources().getString(StringId)))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * The checks run in order and stop at the first failure: a missing amount, an amount below 10,
	 * an amount above the balance, and a name that does not exactly match the stored real name.
	 * Only the amount and name checks shake their field.
	 */
	private Boolean Commit_checkform(){
		anim= AnimationUtils.loadAnimation(this, R.anim.edit_shake);
		if(CheckEdit(edit_money.getText().toString(),R.string.member_drawing_string_drawMoneyexplan))
		{
			edit_money.startAnimation(anim);
			Toast.makeText(getApplicationContext(), "请输入提款金额", 1000).show();
			return false;
		}else if(Double.parseDouble(edit_money.getText().toString())<10)
		{
			Toast.makeText(getApplicationContext(), "每笔提款金额不得少于10元", 1000).show();
			return false;
		}
		else if(Double.parseDouble(edit_money.getText().toString())>T_Users.getBalance()){
			Toast.makeText(getApplicationContext(), "金额不足本次提款", 1000).show();
			return false;
		}
		else if(!edit_reallyName.getText().toString().equals(T_Users.getRealityName().toString())){
			edit_reallyName.startAnimation(anim);
			Toast.makeText(getApplicationContext(), "真实姓名不正确", 1000).show();
			return false;
		}
		
		return true;
	}
	
	
	class onclick implements OnClickListener{

		@Override
		public void onClick(View v) {
			switch(v.getId())
			{
				case R.id.member_drawing_btn_commit:
						if(Commit_checkform())
						{
							// The dialog view must exist before the count task ends, because its
							// onPostExecute writes into these TextViews.
							InitDialogUI();
							new GetDrawingCount().execute(0);
							InitDialogListener();
							AlertDialog.Builder builder = new AlertDialog.Builder(Member_drawing.this);
							builder.setView(view_dialog);
							Bluedialog = builder.show();
							Bluedialog.setCancelable(true);
						}
					break;
				case R.id.member_drawing_dialog_commit :
					// Checks the card binding again before sending, since the user data may have
					// changed since the form was opened.
					if(T_Users.getBankCardNumber().length()>0)
					{
						Bluedialog.dismiss();
                    	WaitDialog = new ProgressDialog(Member_drawing.this);
    					WaitDialog.setMessage("正在提交，请稍后...");
    					WaitDialog.show();
	                	new CommitTask().execute("");
					}
                    else{
                        new CustomDialog().WarmDialog("银行卡还未进行绑定，是否绑定银行卡", "绑定", "取消",Member_drawing.this,new CustomDialog.BtnClick(){

							@Override
							public void Confirm() {
								Intent intent=new Intent(Member_drawing.this,Member_BindBank.class);
							    startActivity(intent);
							}
							@Override
							public void Cancel() {
							}
						});
                    }
					break;
				case R.id.member_drawing_dialog_cancel:
					Bluedialog.dismiss();
					break;
			}	
		}		
	}

	/**
	 * Returns the server's DistillResult, or -8 when the request fails locally. Any value 0 or
	 * above counts as success.
	 */
	class CommitTask extends AsyncTask<String,Integer,Integer>{
//-8 失败
		@Override
		protected Integer doInBackground(String... params) {
			int result;
			final JsonDataGetApi api=new JsonDataGetApi();
			JSONObject paramObject=new JSONObject();
			try {
				paramObject.put("ID", T_Users.get_id());
				paramObject.put("Money", Double.parseDouble(edit_money.getText().toString()));
				// The fee is worked out again here from the current count, so it matches what the
				// confirm dialog showed.
				paramObject.put("FormalitiesFees", CalculateDistillFormalitiesFees(Double.parseDouble(edit_money.getText().toString())));
				paramObject.put("BankUserName", T_Users.getRealityName());
				paramObject.put("_BankName",  T_Users.getBankName());
				paramObject.put("_BankCardNumber", T_Users.getBankCardNumber());
				JSONObject obj=api.getPostObject("Distill", paramObject);
				if(obj!=null)
				{
					// org.json's get throws on a missing key instead of returning null, so a
					// missing result goes to the catch below and also gives -8.
					if(obj.get("DistillResult")!=null)
					{
						result=obj.getInt("DistillResult");
					}else{
						result=-8;
					}
				}else{
					result=-8;
				}
			} catch (Exception e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.MemberCenter", "member_drawing_committask:" + e.getMessage());
				result=-8;
			}
			return result;
		}
		protected void onPostExecute(Integer result){
			// Closes the progress dialog shown by the dialog-commit click before any result is
			// handled.
			WaitDialog.cancel();
			if(result>=0){
				// Clears both fields; on blur, CheckEditFocus puts their grey hint text back.
				edit_money.setText("");
				edit_reallyName.setText("");
				//更新个人信息
				new GetUseInfoTask().execute();
                new CustomDialog().succesDialog("申请成功", Member_drawing.this,new CustomDialog.BtnClick(){

					@Override
					public void Confirm() {
                        // Confirming the success dialog moves to Member_main and closes this
                        // screen.
                        Intent intent=new Intent(Member_drawing.this, Member_main.class);
                        startActivity(intent);
                        Member_drawing.this.finish();
					}
					@Override
					public void Cancel() {
					}
				});
			}else{
				// No code has its own message, so every negative result shows the same failure
				// toast.
				switch(result){

					default:Toast.makeText(getApplicationContext(), "申请失败", 1000).show();
							break;
				}
			}
		}
	}
	//获取用户信息
	class GetUseInfoTask extends AsyncTask<String,String,String>{
		
		JSONObject  obj=null;
		@Override
		protected String doInBackground(String... arg0) {
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject param=new JSONObject();
			try {
				param.put("ID", T_Users.get_id());
				JSONObject res=api.getPostObject("GetUserInformationByID", param);
				// Only a non-null result object replaces the static user data; on a failed call
				// the old data stays.
				obj=res!=null?res.getJSONObject("GetUserInformationByIDResult"):null;
				if(obj!=null){
					T_Users.InitUser(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		protected void onPostExecute(String result){
			super.onPostExecute(result);
			// Runs the login check again on the UI thread with the reloaded user data.
			CheckLogin.check(new WeakReference<Activity>(Member_drawing.this),new WeakReference<Class<?>>(login.class),"金额提款");
		}
	}
	
	/**
	 * Sends focus changes from both inputs to CheckEditFocus with the hint string that belongs to
	 * each.
	 */
	class editfocus implements OnFocusChangeListener{

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch(v.getId()){
				case R.id.member_drawing_edit_drawmoney:
					CheckEditFocus(R.id.member_drawing_edit_drawmoney,R.string.member_drawing_string_drawMoneyexplan,hasFocus);
					break;
				case R.id.member_drawing_edit_reallyName:
					CheckEditFocus(R.id.member_drawing_edit_reallyName,R.string.member_drawing_string_reallyNameexplan,hasFocus);
					break;
			}
		}
		
	}
	
	class GetDrawingCount extends AsyncTask<Integer, Integer, String>{

		@Override
		protected String doInBackground(Integer... params) {
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject param=new JSONObject();
			try {
				param.put("id", T_Users.get_id());
				JSONObject res=api.getPostObject("DistillCount", param);
				// On a null response the count keeps its last value; it starts at 0.
				if(res!=null)
					count=res.getInt("DistillCountResult");
				
				Log.i("提款次数",String.valueOf(count));
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Fills the dialog only after the count has been set, so the fee shown matches the
			// count.
			InitDialogData();
			super.onPostExecute(result);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		CheckLogin.check(new WeakReference<Activity>(Member_drawing.this),new WeakReference<Class<?>>(login.class),"金额提款");
        MyApplication.getInstance().addActivity(this);
    	// Checks the card binding again each time the screen comes back, for example after the
    	// user leaves the card-binding screen.
    	if(T_Users.getBankCardNumber().length()<=0){
    		new CustomDialog().WarmDialog("银行卡还未进行绑定，是否绑定银行卡", "绑定", "取消",Member_drawing.this,new CustomDialog.BtnClick(){

				@Override
				public void Confirm() {
					Intent intent=new Intent(Member_drawing.this,Member_BindBank.class);
					startActivity(intent);
				}
				@Override
				public void Cancel() {
				}
			});
    	}
    	else if(btn_commit==null){
    		InitUI();
    		InitListener();
    		InitData();
    	}
	}
}
