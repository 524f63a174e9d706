/*
 * Exchanges a user's points for account balance. onCreate checks login, then the network, then
 * that the user id is positive, and otherwise sends the user to the login screen. GetDataTask
 * loads the point total and the exchange unit and shows the largest whole multiple of the unit as
 * exchangeable. The button then runs CommitTask, which sends that amount and updates the totals
 * and the stored balance. Both tasks share the dialog field, and Canjifen is written on a
 * background thread and read later on the UI thread.
 */
package britenex.MemberCenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Model.T_Users;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.android.login;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class Member_jfdh extends Activity{
	private TextView txt_Reallyjifen=null,txt_canjifen=null;
	private Button btn_commit=null;
	private ProgressDialog dialog=null;
	/**
	 * Exchange unit as text from the server's ReturnDescription; empty until GetDataTask succeeds.
	 */
	private String Canjifen="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_jfdh);
		CheckLogin.check(new WeakReference<Activity>(Member_jfdh.this), 
	    		new WeakReference<Class<?>>(login.class), "积分兑换");
		MyApplication.getInstance().addActivity(Member_jfdh.this);
		// Without a network no view is looked up, so the fields stay null and only the network
		// dialog shows.
		if(AutoUpdate.isNetworkAvailable(Member_jfdh.this)){
			if(T_Users.get_id()>0){
				InitUI();
				InitListener();
				InitData();
			}else{
				// BackActivity records this screen as the return target for login; finish() before
				// startActivity keeps this screen off the back stack.
				login.BackActivity=new WeakReference<Class<?>>(Member_jfdh.class);
				Intent intent = new Intent(Member_jfdh.this, login.class);
				finish();
				startActivity(intent);
			}
		}
		else{
			AutoUpdate.showNetWorkDialog(Member_jfdh.this);
		}
	}
	
	private void InitData() {
		// Kept disabled until GetDataTask succeeds, because the click handler parses Canjifen,
		// which is empty before then.
		btn_commit.setEnabled(false);
		dialog=new ProgressDialog(Member_jfdh.this);
		dialog.setMessage("正在加载，请稍后。。。");
		dialog.show();
		new GetDataTask().execute("");
	}

	private void InitUI() {
		txt_canjifen=(TextView) findViewById(R.id.member_jfdh_txt_canjifeng);
		txt_Reallyjifen=(TextView) findViewById(R.id.member_jfdh_txt_Reallyjifeng);
		btn_commit=(Button) findViewById(R.id.member_jfdh_btn_commit);
	}
	private void InitListener() {
		btn_commit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Submits only when the exchangeable amount minus the unit is positive, e.g. 200.0
				// with unit 100 gives 100 and submits; after a successful exchange the field is
				// 0.0, so the error dialog shows.
				if(Double.parseDouble(""+txt_canjifen.getText())-Double.parseDouble(Canjifen)>0){
					// Disabled while the request runs to block a second submit; CommitTask
					// re-enables it only when the exchange fails.
					btn_commit.setEnabled(false);
					dialog=new ProgressDialog(Member_jfdh.this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.show();
					new CommitTask().execute("");
				}else
					new CustomDialog().errorDialog("暂无可兑积分", Member_jfdh.this);
			}
		});
	}
	/**
	 * Repeats the login check and registration whenever the user comes back to this screen.
	 */
	@Override
	protected void onRestart() {
	    super.onRestart();
	    CheckLogin.check(new WeakReference<Activity>(Member_jfdh.this), 
	    		new WeakReference<Class<?>>(login.class), "积分兑换");
	    MyApplication.getInstance().addActivity(Member_jfdh.this);
	}
	private class GetDataTask extends AsyncTask<String, Integer, Boolean> {
		
		double Reallyjifen;
		@Override
		protected Boolean doInBackground(String... params) {
			Boolean Result=false;
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject obj = new JSONObject();
			try {
				obj.put("UserID", T_Users.get_id());
				obj.put("ReturnDescription", "");
				// A null reply leaves Result false, and a missing key throws JSONException, which
				// also yields false.
				obj = api.getPostObject("GetUserScoringExchangeRate", obj);
				if (obj != null) {
					Result = true;
					 Reallyjifen=obj.getDouble("GetUserScoringExchangeRateResult");
					 // Set on the worker thread; onPostExecute reads it on the UI thread after
					 // doInBackground returns.
					 Canjifen=obj.getString("ReturnDescription");
				}
			} catch (JSONException e) {
				Result = false;
				e.printStackTrace();
			}
			return Result;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			dialog.cancel();
			if(result){
				btn_commit.setEnabled(true);
				txt_Reallyjifen.setText(""+Reallyjifen);
				// Rounds the total down to a whole multiple of the unit: 1234.0 with unit 100
				// gives 1234.0 - 34.0 = 1200.0.
				txt_canjifen.setText(""+(Reallyjifen-Reallyjifen%Integer.parseInt(Canjifen)));
			}else{
				Toast.makeText(Member_jfdh.this.getApplicationContext(), "获取失败，请稍后重试",
						1000).show();
			}
		}
	}
	private class CommitTask extends AsyncTask<String, Integer, Integer> {
		private int Result=-1;
		private String Blance;
		@Override
		protected Integer doInBackground(String... params) {
			// Stays -1 on a null reply or JSON error, which onPostExecute treats as failure.
			Result=-1;
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject obj = new JSONObject();
			try {
				obj.put("ID", T_Users.get_id());
				obj.put("Scoring", Double.parseDouble(""+ txt_canjifen.getText()));
				obj.put("ReturnDescription", "");
				obj = api.getPostObject("ScoringExchange", obj);
				if (obj != null) {
					Result = obj.getInt("ScoringExchangeResult");
					Blance=obj.getString("ReturnDescription");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return Result;
		}
		@Override
		protected void onPostExecute(Integer result) {
			dialog.cancel();
			if(result.intValue()>=0){
				// New total is the shown total minus the amount sent, e.g. 1234.0 - 1200.0 = 34.0.
				txt_Reallyjifen.setText(((Double.parseDouble(""+txt_Reallyjifen.getText())-Double.parseDouble(""+txt_canjifen.getText())))+"");
				txt_canjifen.setText("0.0");
				// The ReturnDescription of a successful exchange is parsed as the new balance
				// before the login check runs again.
				T_Users.setBalance(Double.parseDouble(Blance));
				CheckLogin.check(new WeakReference<Activity>(Member_jfdh.this), 
			    		new WeakReference<Class<?>>(login.class), "积分兑换");
				new CustomDialog().succesDialog("兑换成功", Member_jfdh.this);
			}else{
				btn_commit.setEnabled(true);
				new CustomDialog().errorDialog("兑换失败，请稍后重试", Member_jfdh.this);
			}
		}
	}
}
