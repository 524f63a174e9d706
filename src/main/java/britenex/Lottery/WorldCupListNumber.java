/*
 * Shows the world-cup teams the user picked elsewhere, lets them set a bet multiple, and submits
 * the bet to the server. The picked teams are copied from the static game_List into mlist. The
 * adapter, the delete buttons, the multiple controls and the text watcher all rewrite mlist or the
 * multiple, then call InitTotalMoney to refresh the bet count, the cost and the payout range.
 * Confirm starts MyTask. On success, MyTask starts GetUseInfoTask to reload the user and re-run
 * the login check.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.MemberCenter.Member_BetRecrod;
import britenex.Model.T_Users;
import britenex.Model.WordCupInfo;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WorldCupListNumber extends Activity{

	private  EditText Edt_multiple;
	private TextView Txt_multipleLeft,Txt_multipleRight,expectBound;
	TextView commit;
	private ListView listview;
	/**
	 * Shows the number of bets, which is always mlist.size().
	 */
	private TextView txt_zhu;// 注数
	private TextView txt_money;// 总金额
	LayoutInflater inflater  ;
	private ProgressDialog dialog;
	/**
	 * Holds the teams still selected on this screen; the delete button keeps at least one.
	 */
	private List<WordCupInfo> mlist = new ArrayList<WordCupInfo>();
	/**
	 * Shared by every getView call and overwritten on each bind, so it only refers to the row
	 * being bound at that moment.
	 */
	HolderView holder ;
	/**
	 * The order matters: views are looked up before listeners attach to them, and initData runs
	 * last because InitTotalMoney writes into those views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_cup_listnumber);
		CheckLogin.check(new WeakReference<Activity>(this),new WeakReference<Class<?>>(login.class),"世界杯冠军");
		MyApplication.getInstance().addActivity(this);
		initUI();
		InitListener();
		initData();
	}
	private void initUI() {
		Txt_multipleLeft=(TextView)findViewById(R.id.world_cup_listnumber_Txt_multipleLeft);
		Txt_multipleRight=(TextView)findViewById(R.id.world_cup_listnumber_Txt_multipleRight);
		Edt_multiple = (EditText)findViewById(R.id.world_cup_listnumber_Edt_multiple);
		listview = (ListView)findViewById(R.id.world_cup_listnumber_list);
		txt_zhu = (TextView)findViewById(R.id.world_cup_ListNumber_Txt_InvestNum);
		expectBound = (TextView)findViewById(R.id.world_cup_listnumber_txt_expectBoundle);
		txt_money = (TextView)findViewById(R.id.world_cup_ListNumber_Txt_CountMoney);
		commit=(TextView)findViewById(R.id.world_cup_listnumber_Txt_Confirm);
	}
	private void InitListener() {
		Txt_multipleLeft.setOnClickListener(new onclick());
		Txt_multipleRight.setOnClickListener(new onclick());
		Edt_multiple.addTextChangedListener(new textWatch());
		commit.setOnClickListener(new onclick());
	}
	/**
	 * Keeps only the game_List entries whose choice is "1", in list order.
	 */
	private void initData() {
		for(int i = 0;i<WorldCup2014.game_List.size();i++){
			if(WorldCup2014.game_List.get(i).getChoice().equals("1")){
				mlist.add(WorldCup2014.game_List.get(i));
			}
		}
		initListView();
	}
	/**
	 * Rebuilding the adapter is also how a deleted row disappears; totals are recomputed each
	 * time.
	 */
	private void initListView() {
		WorldCupAdapter wca = new  WorldCupAdapter();
		listview.setAdapter(wca);
		InitTotalMoney();
	}
	class WorldCupAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return mlist.size();
		}

		@Override
		public Object getItem(int position) {
			return mlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View conVertView, ViewGroup parent) {
			holder = new HolderView();
			final WordCupInfo info = mlist.get(position);
			if(conVertView==null){
				inflater = LayoutInflater.from(WorldCupListNumber.this);
				conVertView = inflater.inflate(R.layout.listitem_world_cup, null);
				holder.tv_del = (TextView) conVertView.findViewById(R.id.listitem_worldcup_txt_Del);
				holder.tv_img = (TextView)conVertView.findViewById(R.id.listitem_worldcup_txt_national);
				holder.tv_name = (TextView)conVertView.findViewById(R.id.listitem_worldcup_txt_name);
				conVertView.setTag(holder);
			}else{
				holder = (HolderView) conVertView.getTag();
			}
				holder.tv_name.setText(""+info.getTeamName());
				holder.tv_img.setBackgroundResource(getImge(info.getTeamName()));
			holder.tv_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A team is removed only while two or more remain. This keeps mlist non-empty
					// for getMinbound and getMaxbound, which read index 0.
					if(mlist.size()>1) {
						mlist.remove(info);
						initListView();
					}else {
						Toast.makeText(WorldCupListNumber.this,"至少选择一个球队", Toast.LENGTH_SHORT).show();
					}
				}
			});


			return conVertView;
		}

	}
	/**
	 * Parses each team's win SP as a double and returns the largest. Unparseable text makes
	 * Double.parseDouble throw.
	 */
	private double getMaxbound(){
		double bounds = Double.parseDouble(mlist.get(0).getWinSp());
		for(int i = 0;i<mlist.size();i++){
			if(Double.parseDouble(mlist.get(i).getWinSp())>bounds){bounds = Double.parseDouble(mlist.get(i).getWinSp());}
		}
		return bounds;
	}
	/**
	 * Same scan as getMaxbound, keeping the smallest SP instead.
	 */
	private double getMinbound(){
		double bounds = Double.parseDouble(mlist.get(0).getWinSp());
		for(int i = 0;i<mlist.size();i++){
			if(Double.parseDouble(mlist.get(i).getWinSp())<bounds){bounds = Double.parseDouble(mlist.get(i).getWinSp());}
		}
		return bounds;
	}
	class HolderView {
		TextView tv_name,tv_img,tv_del;
	}
	class onclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The minus and plus buttons first turn an empty field into "1". That setText also
			// fires the text watcher. The value then moves by one within 1..9999, and totals are
			// refreshed only when it actually changed.
			switch (v.getId()) {
			case R.id.world_cup_listnumber_Txt_multipleLeft:
				if("".equals(""+Edt_multiple.getText())){Edt_multiple.setText("1");}
					int i = Integer.parseInt(""+Edt_multiple.getText());
					if(i > 1){
						--i;
						Edt_multiple.setText(""+i);
						InitTotalMoney();
					}
				break;
			case R.id.world_cup_listnumber_Txt_multipleRight:
				if("".equals(""+Edt_multiple.getText())){Edt_multiple.setText("1");}
				int k = Integer.parseInt(""+Edt_multiple.getText());
				if(k < 9999){
					++k;
					Edt_multiple.setText(""+k);
					InitTotalMoney();
				}else{
					Toast.makeText(WorldCupListNumber.this, "最高不能高于9999倍", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.world_cup_listnumber_Txt_Confirm:

				// A positive user id counts as logged in; otherwise the login screen opens for a
				// result.
				if(T_Users.get_id()>0)
				{
					MyTask task = new MyTask();
					task.execute("");
					// The dialog is created after execute, but it still exists before MyTask
					// dismisses it, because onPostExecute runs later on this same main thread.
					dialog = new ProgressDialog(WorldCupListNumber.this);
					dialog.setMessage("正在提交，请稍后...");
					dialog.setCanceledOnTouchOutside(false);
					dialog.show();
				}
				else
				{
					Intent intent = new Intent(WorldCupListNumber.this, login.class);
					startActivityForResult(intent, 0);
				}
				break;
			default:
				break;
			}
		}
	}
	class textWatch implements TextWatcher {
		@Override
		public void afterTextChanged(Editable arg0) {
			Edt_multiple.setSelection(Edt_multiple.getText().length());
			InitTotalMoney();
		}

		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
				int arg3) {
		}

		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			// Clamps typed values: anything above 9999 becomes 9999, and 0 becomes 1. Each setText
			// here fires the watcher again with the clamped text.
			if(!Edt_multiple.getText().toString().equals("")&&Integer.parseInt(""+Edt_multiple.getText())>9999){
				Edt_multiple.setText("9999");
				Toast.makeText(WorldCupListNumber.this, "最高为 9999倍",Toast.LENGTH_SHORT).show();
			}else if(!"".equals(Edt_multiple.getText().toString())&&Integer.parseInt(""+Edt_multiple.getText())==0){
				Edt_multiple.setText("1");
				Toast.makeText(WorldCupListNumber.this, "倍数不能为0", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Maps a team name to its flag drawable. Names not in the chain fall back to the default set
	 * on the first line, which is also the drawable used for 克罗地亚.
	 */
	private int getImge(String teamName) {
		int imgId = R.drawable.wordcup_kldy;
		if("巴西".equals(teamName)){
			imgId = R.drawable.worldcup_bx;
		}else if("西班牙".equals(teamName)){
			imgId = R.drawable.worldcup_xby;
		}else if("哥伦比亚".equals(teamName)){
			imgId = R.drawable.worldcup_glby;
		}else if("意大利".equals(teamName)){
			imgId = R.drawable.worldcup_ydl;
		}else if("墨西哥".equals(teamName)){
			imgId = R.drawable.worldcup_mxg;
		}else if("荷兰".equals(teamName)){
			imgId = R.drawable.worldcup_hl;
		}else if("科特迪瓦".equals(teamName)){
			imgId = R.drawable.worldcup_ktdw;
		}else if("英格兰".equals(teamName)){
			imgId = R.drawable.worldcup_ygl;
		}else if("克罗地亚".equals(teamName)){
			imgId = R.drawable.wordcup_kldy;
		}else if("智利".equals(teamName)){
			imgId = R.drawable.worldcup_zl;
		}else if("日本".equals(teamName)){
			imgId = R.drawable.worldcup_rb;
		}else if("乌拉圭".equals(teamName)){
			imgId = R.drawable.worldcup_wlg;
		}else if("喀麦隆".equals(teamName)){
			imgId = R.drawable.worldcup_mkl;
		}else if("澳大利亚".equals(teamName)){
			imgId = R.drawable.worldcup_odly;
		}else if("希腊".equals(teamName)){
			imgId = R.drawable.worldcup_xl;
		}else if("哥斯达黎加".equals(teamName)){
			imgId = R.drawable.worldcup_gsdlj;
		}else if("法国".equals(teamName)){
			imgId = R.drawable.worldcup_fg;
		}else if("阿根廷".equals(teamName)){
			imgId = R.drawable.worldcup_agt;
		}else if("德国".equals(teamName)){
			imgId = R.drawable.worldcup_dg;
		}else if("比利时".equals(teamName)){
			imgId = R.drawable.worldcup_bls;
		}else if("瑞士".equals(teamName)){
			imgId = R.drawable.worldcup_rs;
		}else if("波黑".equals(teamName)){
			imgId = R.drawable.worldcup_bh;
		}else if("葡萄牙".equals(teamName)){
			imgId = R.drawable.worldcup_pty;
		}else if("俄罗斯".equals(teamName)){
			imgId = R.drawable.worldcup_els;
		}else if("厄瓜多尔".equals(teamName)){
			imgId = R.drawable.worldcup_egde;
		}else if("尼日利亚".equals(teamName)){
			imgId = R.drawable.worldcup_nrly;
		}else if("美国".equals(teamName)){
			imgId = R.drawable.worldcup_mg;
		}else if("韩国".equals(teamName)){
			imgId = R.drawable.worldcup_hg;
		}else if("洪都拉斯".equals(teamName)){
			imgId = R.drawable.worldcup_hdls;
		}else if("伊朗".equals(teamName)){
			imgId = R.drawable.worldcup_yl;
		}else if("加纳".equals(teamName)){
			imgId = R.drawable.worldcup_jn;
		}else if("阿尔及利亚".equals(teamName)){
			imgId = R.drawable.worldcup_aejly;
		}
		return imgId;
	}
	/**
	 * Reloads the logged-in user's record by ID into T_Users. If the response is null or lacks the
	 * result object, T_Users is left unchanged; after that the login check runs again on the main
	 * thread.
	 */
	class GetUseInfoTask extends AsyncTask<String,String,String>{
		JSONObject obj = null;
		@Override
		protected String doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			try {
				param.put("ID", T_Users.get_id());
				JSONObject res = api.getPostObject("GetUserInformationByID", param);
				obj = res != null ? res.getJSONObject("GetUserInformationByIDResult") : null;
				if(obj!=null){
					T_Users.InitUser(obj);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			CheckLogin.check(new WeakReference<Activity>(WorldCupListNumber.this),new WeakReference<Class<?>>(login.class),"世界杯冠军");
		}
	}
	/**
	 * Sends the bet and returns the server's BuyWorldCupResult string. If the response is null or
	 * a JSONException is thrown, the result stays "".
	 */
	class MyTask extends AsyncTask<String,String,String>{
		@Override
		protected String doInBackground(String... params) {
			JsonDataGetApi api = new JsonDataGetApi();
			JSONObject param = new JSONObject();
			JSONObject jobj = new JSONObject();
			String result = "";
			String _multiple;
			try {
				// An empty field falls back to the hint, the same rule InitTotalMoney and
				// getLotNum use, so the sent multiple matches the displayed money.
				if("".equals(Edt_multiple.getText().toString())){
					_multiple = Edt_multiple.getHint().toString();
				}else{
					_multiple = Edt_multiple.getText().toString();
				}
				param.put("id", T_Users.get_id());
				param.put("lotNumber", getLotNum());
				param.put("multiple", _multiple);
				// The money sent is the text InitTotalMoney last wrote, not a fresh calculation.
				param.put("money", txt_money.getText().toString());
				jobj = api.getPostObject("BuyWorldCup", param);
				if(jobj!=null){
					result = jobj.getString("BuyWorldCupResult").toString();
				}
			} catch (JSONException e) {e.printStackTrace();}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// An empty result shows nothing, "1" means success, and any other string is shown as
			// the error message.
			if(!result.equals("")){
				if(result.equals("1")){
					GetUseInfoTask task = new GetUseInfoTask();
					task.execute();
					// The dialog's Confirm callback is empty; only Cancel opens the bet record
					// screen and closes this one.
					new CustomDialog().LotteryDialog2("投注成功！", " 确  定 ", WorldCupListNumber.this,
							new CustomDialog.BtnClick ()
							{
								@Override
								public void Confirm() {
								}
								@Override
								public void Cancel() {
									Intent intent = new Intent(WorldCupListNumber.this,Member_BetRecrod.class);
									startActivity(intent);
									finish();
								}
							}
					);
				}else{
					new CustomDialog().errorDialog(result, WorldCupListNumber.this);
				}
			}
		}

	}

	/**
	 * 计算下注金额
	 */
	private void InitTotalMoney(){
		txt_zhu.setText(mlist.size()+"");
		int money = 0;
		if(!Edt_multiple.getText().toString().equals("")){
			money = Integer.parseInt(""+Edt_multiple.getText());
		}else{
			// The hint must parse as an integer, since it stands in for an empty field.
			money = Integer.parseInt(""+Edt_multiple.getHint());
		}
		txt_money.setText(""+(Integer.parseInt(txt_zhu.getText().toString())*money*2));
		expectBound.setText(""+(money*getMinbound()*2.0)+"~"+(money*getMaxbound()*2.0));
	}
	/**
	 * Builds the lot string: each team becomes "ID|1", joined by commas, and the multiple is
	 * appended after a colon on the last one. IDs 7 and 9 at multiple 3 give "7|1,9|1:3".
	 */
	private String getLotNum() {
		String lotNum = "";
		String _multiple;
		if("".equals(Edt_multiple.getText().toString())){
			_multiple = Edt_multiple.getHint().toString();
		}else{
			_multiple = Edt_multiple.getText().toString();
		}
		for(int i = 0;i<mlist.size();i++){
			if(i<mlist.size()-1){
				lotNum += mlist.get(i).getID()+"|"+1+",";

			}else{
				lotNum += mlist.get(i).getID()+"|"+"1"+":"+_multiple;
			}
		}
		return lotNum;
	}
	/**
	 * Returning to this screen runs the login check again and registers the activity with
	 * MyApplication again.
	 */
	protected void onRestart() {
		CheckLogin.check(new WeakReference<Activity>(WorldCupListNumber.this),new WeakReference<Class<?>>(login.class),"世界杯冠军");
		MyApplication.getInstance().addActivity(this);
		super.onRestart();
	}
}
