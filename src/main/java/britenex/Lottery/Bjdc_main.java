/*
 * Shows the Beijing single-match (北单) games on sale for one of five play types and passes the
 * user's stake to a betting screen. onCreate builds the views and listeners, then InitData shows a
 * progress dialog and runs GetDataTask, which posts the play's code to the server. The task groups
 * the returned rows by match-number prefix, and onPostExecute binds an adapter that fits the play
 * type. The static PlayFlag is shared by every step: it picks the title, the request code, the
 * adapter and the limits sent on. Picking a different play from the dialog resets the totals and
 * reloads.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.Bjdc_otherListAdapter;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Model.jczq_expandlistparentobj;
import britenex.Parlay.jczq_dismountTicket;
import britenex.Server.JsonDataGetApi;
import britenex.UI.myExpandedListview;
import britenex.myClass.AutoUpdate;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.ydniu.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bjdc_main extends Activity{
	
	/**
	 * Sent as the "sign" field of every GetBeijingVictory request.
	 */
	private static String BD_SIGN="";
	
	private LinearLayout layout_main=null;
	/**
	 * Static, so the chosen play survives when the activity is recreated; it also indexes m_Items.
	 */
	private static int PlayFlag=0; //玩法标志,默认0为让球胜平负 1总进球 2比分 3半全场 4上下单双
	private TextView txt_play,txt_return;
	private TextView txt_money,txt_fs;    
	private TextView txt_confirm;
	
	private Dialog Mydialog;
	private LayoutInflater inflater;
	private View dialog_View;	
	private TextView txt_spf,txt_zjq,txt_bf,txt_bqc,txt_sxds;
	
	/**
	 * Replaced by the task's freshly built list after each successful load.
	 */
	public static List<jczq_expandlistparentobj> dataList=new ArrayList<jczq_expandlistparentobj>();
	/**
	 * Indexed by PlayFlag, so the order must match the flag values 0 to 4.
	 */
	private String[] m_Items={"让球胜平负","总进球","比分","半全场","上下单双"};
	Date Nowdate=null;
	
	public static int play_Cs=0;
	
    private ProgressDialog dialog = null;
	
	/**
	 * Written by the background task; parentobj is the group still being filled while the rows are
	 * walked.
	 */
	private jczq_expandlistchildobj cobj=null;
	private jczq_expandlistparentobj parentobj=null;
	/**
	 * matchNumber and matchDate grow together, one entry per group, so their last entries always
	 * describe the open group.
	 */
	private List<String> matchNumber=new ArrayList<String>(); //记录当前场次组id
	private List<String> matchDate=new ArrayList<String>();  //记录当前组比赛时间
	private myExpandedListview elv=null;
	
	private Bjdc_spfAdapter adapterSPF=null;
	private Bjdc_otherListAdapter adapterOther=null;
	/**
	 * Each parsed row overwrites it, so it holds the last row's issue when it is sent to the next
	 * screen.
	 */
	private String IssueID=""; //存放期号

	/**
	 * Data loads only when the network is available; otherwise a dialog is shown and nothing loads
	 * until onNewIntent asks for a reload.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bjdc_main);
		MyApplication.getInstance().addActivity(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//隐藏软键盘
		
		InitUI(); 
		InitLister();
		if(AutoUpdate.isNetworkAvailable(this)){
			InitData(0);
		}else{
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	 
	/**
	 * Must run before InitLister and InitData, which both use these views.
	 */
	private void InitUI(){
		layout_main=(LinearLayout)findViewById(R.id.bjdc_main_layout);
		txt_fs=(TextView)findViewById(R.id.bjdc_main_txt_fs);
		txt_play=(TextView)findViewById(R.id.bjdc_top_play);
		txt_money=(TextView)findViewById(R.id.bjdc_main_txt_CountMoney);
		elv=(myExpandedListview)findViewById(R.id.bjdc_main_expendlist_main);
		txt_confirm=(TextView)findViewById(R.id.bjdc_main_txt_mainConfirm);

		txt_return=(TextView)findViewById(R.id.bjdc_top_btn_return);
		
	}
	
	/**
	 * Called on every title tap, so each dialog gets a newly inflated view with only the current
	 * play highlighted.
	 */
	private void BindDialogUI(){
		inflater=LayoutInflater.from(this);
		dialog_View=inflater.inflate(R.layout.dialog_bjdcplay, null);
		txt_spf=(TextView)dialog_View.findViewById(R.id.dialog_bjdcplay_spf);
		txt_zjq=(TextView)dialog_View.findViewById(R.id.dialog_bjdcplay_zjq);
		txt_bf=(TextView)dialog_View.findViewById(R.id.dialog_bjdcplay_bf);
		txt_bqc=(TextView)dialog_View.findViewById(R.id.dialog_bjdcplay_bqc);
		txt_sxds=(TextView)dialog_View.findViewById(R.id.dialog_bjdcplay_sxds);
/*
 *  玩法标志,默认0为让球胜平负 1总进球 2比分 3半全场 4上下单双 
 */
		switch(PlayFlag){
		case 0:
			txt_spf.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_spf.setTextColor(Color.WHITE);
			break;
		case 1:
			txt_zjq.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_zjq.setTextColor(Color.WHITE);
			break;
		case 2:
			txt_bf.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_bf.setTextColor(Color.WHITE);
			break;
		case 3:
			txt_bqc.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_bqc.setTextColor(Color.WHITE);
			break;
		case 4:
			txt_sxds.setBackgroundResource(R.drawable.hm_fsbg1);
			txt_sxds.setTextColor(Color.WHITE);;
			break;
		}
		
		txt_zjq.setOnClickListener(new onclicklistener());
		txt_spf.setOnClickListener(new onclicklistener());
		txt_bqc.setOnClickListener(new onclicklistener());
		txt_bf.setOnClickListener(new onclicklistener());
		txt_sxds.setOnClickListener(new onclicklistener());
		
		txt_play.setText("北单"+m_Items[PlayFlag]);
	}
	
	/**
	 * One listener class serves every clickable view and dispatches on the view id.
	 */
	private void InitLister(){		
		txt_play.setOnClickListener(new onclicklistener());//切换玩法
		txt_confirm.setOnClickListener(new onclicklistener());
		layout_main.setOnClickListener(new onclicklistener());
		txt_return.setOnClickListener(new onclicklistener());
		elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
		        public void onGroupExpand(int groupPosition) {
		        	if(PlayFlag==0){
						for(int i=0;i<adapterSPF.getGroupCount();i++){
						}
					}else{
						for(int i=0;i<adapterOther.getGroupCount();i++){
						}					
					}
		        }
		    });
	}

	/**
	 * 初始化方法，同时要显示等待加载框
	 */
	private void InitData(int flag){
		txt_play.setText("北单"+m_Items[PlayFlag]);
		txt_money.setText("0");
		txt_fs.setText("0");
		jczq_dismountTicket.SelectTeam=0;
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载数据,请稍后......");
		dialog.show();
		new GetDataTask().execute();
	}
	
@Override
	protected void onRestart() {
		super.onRestart();
		MyApplication.getInstance().addActivity(this);
	}
	
	/**
	 * A missing Flag reads as -1, so only a positive Flag reloads, and it reloads the play already
	 * selected.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		if(intent.getIntExtra("Flag",-1)>0){ //Flag大于0时重新加载数据
			InitData(0);
		}
	}


	class onclicklistener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			 case R.id.bjdc_top_btn_return:
				finish();//退出页面
				 break;
			case R.id.bjdc_top_play:
				//切换玩法
				BindDialogUI();
				Mydialog=new Dialog(Bjdc_main.this,R.style.MyDialog);
				Mydialog.setContentView(dialog_View);
				Mydialog.show();
				Mydialog.setCancelable(true);
				Mydialog.setCanceledOnTouchOutside(true);
				break;
			case R.id.bjdc_main_txt_mainConfirm:

				// "0" means nothing is picked; otherwise the amount must be a whole number no
				// greater than 20000.
				if(txt_money.getText().toString().equals("0")){
					Toast.makeText(getApplicationContext(), "请选择比赛球队", Toast.LENGTH_SHORT).show();
				}else if(Integer.parseInt(txt_money.getText().toString())>20000){
					Toast.makeText(getApplicationContext(), "投注金额不能超过20000元", Toast.LENGTH_SHORT).show();
				}else{
					Bundle bundle=new Bundle();
					bundle.putInt("playWay", PlayFlag);
					// Play 0 gets 15, play 2 gets 3, and the others get 6; for example, half/full
					// time (3) sends 6.
					int maxNumber=0;
					if(PlayFlag==0){ //让球胜平负玩法
						maxNumber=15;
					}else if(PlayFlag==2){ //比分玩法
						maxNumber=3;
					}else{
						maxNumber=6;
					}
					bundle.putString("IssueID", IssueID);
					bundle.putInt("maxNumber", maxNumber);
					bundle.putString("GamesNumber", txt_fs.getText().toString());
					bundle.putString("Money", txt_money.getText().toString());
					bundle.putString("playName", m_Items[PlayFlag]);
					Intent intent_listnumber=new Intent(Bjdc_main.this,Bjdc_listNumber.class);
					intent_listnumber.putExtras(bundle);
					startActivity(intent_listnumber);
				}
				break;
			case R.id.dialog_bjdcplay_spf:
				//玩法没有变化时，不需要重新加载数据
				if(PlayFlag!=0){
					txt_play.setText("北单"+m_Items[PlayFlag]);
					PlayFlag=0;
					InitData(0);
				}
				if(Mydialog!=null)
				Mydialog.dismiss();
				break;
			case R.id.dialog_bjdcplay_zjq:
				//玩法没有变化时，不需要重新加载数据
				if(PlayFlag!=1){
					txt_play.setText("北单"+m_Items[PlayFlag]);
					PlayFlag=1;
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_bjdcplay_bf:
				//玩法没有变化时，不需要重新加载数据
				if(PlayFlag!=2){
					txt_play.setText("北单"+m_Items[PlayFlag]);
					PlayFlag=2;
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_bjdcplay_bqc:
				//玩法没有变化时，不需要重新加载数据
				if(PlayFlag!=3){
					txt_play.setText("北单"+m_Items[PlayFlag]);
					PlayFlag=3;
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_bjdcplay_sxds:
				//玩法没有变化时，不需要重新加载数据
				if(PlayFlag!=4){
					txt_play.setText("北单"+m_Items[PlayFlag]);
					PlayFlag=4;
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
				}
			
		}
	}
	
	
	/**
	 * doInBackground returns -1 for a null result or a JSON error, 0 for an empty array, and
	 * otherwise the row count, which onPostExecute uses to choose what to show.
	 */
	class GetDataTask extends AsyncTask<Integer, Integer, Integer>{
		
		int tmp=0;
		private List<jczq_expandlistparentobj> loadedList=new ArrayList<jczq_expandlistparentobj>();
		@Override
		protected Integer doInBackground(Integer... params) {
						
			JsonDataGetApi api=new JsonDataGetApi();
			JSONObject param=new JSONObject();
			try {
				String PlayTypeTemp="";
				// The request codes do not follow flag order: play 2 sends 4504 and play 4 sends
				// 4503.
				if(PlayFlag==0){ //让球胜平负
					PlayTypeTemp="4501";
				}else if(PlayFlag==1){ //总进球
					PlayTypeTemp="4502";
				}else if(PlayFlag==2){ //比分
					PlayTypeTemp="4504";
				}else if(PlayFlag==3){ //半全场
					PlayTypeTemp="4505";
				}else if(PlayFlag==4){ //上下单双
					PlayTypeTemp="4503";
				}
				param.put("playType", PlayTypeTemp);
				param.put("sign", BD_SIGN);
				
				JSONObject objResult = api.getPostObject("GetBeijingVictory",param);
				
		   	    // A null response skips the parse and falls through to return -1.
		   	    if(objResult!=null){
			   		JSONArray array=objResult.getJSONArray("GetBeijingVictoryResult");
			   		if(array.length()==0){
			   			return 0;
			   		}
				// These are fields of the activity, so they are cleared before each load so that
				// groups from an earlier play do not leak in.
				matchNumber.clear();
				matchDate.clear();
				loadedList.clear();
									
				// Rows are grouped by the first three characters of their match number, which come
				// from the time part of GroupDate. tmp counts rows in the open group. That group
				// is closed and added to loadedList when a row with an unseen prefix arrives, and
				// the last group is closed after the final row.
				for(int i=0;i<array.length();i++){
					JSONObject obj=array.getJSONObject(i);
					cobj=new jczq_expandlistchildobj();
					// League names are cut to at most six characters; an eight-character name
					// keeps its first six.
					cobj.setGame(obj.get("LeagueTypeName").toString().substring(0, obj.get("LeagueTypeName").toString().length()>=6?6:obj.get("LeagueTypeName").toString().length()));
					cobj.setSechemID(obj.getString("IssueID"));
					IssueID=obj.getString("IssueID");  //存放期号
					cobj.setGuestTeam(obj.get("QuestTeam").toString());
					cobj.setMainTeam(obj.get("HostTeam").toString());
					cobj.setStopSellTime(formatDate(obj.get("LastSaleTime").toString()));
					cobj.setSP(obj.get("SP").toString());
					cobj.setMainLoseball(Integer.parseInt(obj.get("Rangqiushu").toString())); //让球数
					
					// GroupDate is split on its space; the second part is put before MatchNumber,
					// and the first part loses its first five characters, so a "yyyy-MM-dd" value
					// becomes "MM-dd".
					String[] arr=obj.get("GroupDate").toString().split(" ");
					cobj.setMatchNumber(arr[1]+obj.get("MatchNumber").toString());
					cobj.setMatchDate(arr[0].substring(5, arr[0].length()));
					cobj.setWinFlag("0");
					cobj.setTieFlag("0");
					cobj.setLoseFlag("0");
					
					//判断id是否包含在集合中
					if(matchNumber.contains(cobj.getMatchNumber().toString().substring(0, 3))){
						//如果包含了指定的比赛场次
						parentobj.addChild(cobj);
					}else{//不存在，说明是新的比赛时间
						// There is no earlier group at row 0. The header uses the last list
						// entries before the new prefix is added, so it still names the group
						// being closed.
						if(i>0&&parentobj.getChildCount()>0){		
							
							parentobj.setContext(matchDate.get(matchDate.size()-1)+" "+matchNumber.get(matchNumber.size()-1).toString().substring(0, 3)+"(10:00-次日10:00)" +"共"+tmp+"场");
							tmp=0;;
							loadedList.add(parentobj);
						}
						matchNumber.add(cobj.getMatchNumber().toString().substring(0, 3));
						matchDate.add(cobj.getMatchDate());
						parentobj=new jczq_expandlistparentobj();
						parentobj.addChild(cobj);
					}
					// tmp is reset only when a group closes and is raised after the new row, so it
					// restarts at 1. For prefixes A, A, B, group A closes with 共2场 and the
					// last-row step closes B with 共1场.
					tmp++;
					//最后一行数据，添加到数组中 
					if(i==array.length()-1&&parentobj.getChildCount()>0){
						parentobj.setContext(cobj.getMatchDate()+" "+cobj.getMatchNumber().toString().substring(0, 3)+"(10:00-次日10:00)" +"共"+tmp+"场");
						loadedList.add(parentobj);
					}
				}
				
				// This is the number of rows, not groups; any positive value makes the list
				// visible.
				return array.length();
		   	}
			} catch (JSONException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.Bjdc_main_MyTask"+e.getMessage());
			}
			return -1;
		}

		/**
		 * Runs on the UI thread. For counts of 0 or less the list is hidden and a toast tells an
		 * empty list apart from a failure.
		 */
		@Override
		protected void onPostExecute(Integer result) {
			if(result<=0){
				elv.setVisibility(View.GONE);
				if(result==0){
					Toast.makeText(getApplicationContext(), "没有可投注比赛", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
		       	
			}else if(result>0){
				elv.setVisibility(View.VISIBLE);
				dataList=loadedList;
				// The spread adapter gets the grouped list and every group is expanded. The other
				// adapter gets no list argument and only group 0 is expanded.
				if(PlayFlag==0){ //让球胜平负玩法
					adapterSPF=new Bjdc_spfAdapter(Bjdc_main.this,dataList,txt_money,txt_fs,PlayFlag);	       	
			       	elv.setGroupIndicator(null);
			       	elv.setAdapter(adapterSPF);
			       	for(int i=0;i<adapterSPF.getGroupCount();i++){
			    		elv.expandGroup(i);
					}
				}else { //其它玩法
					adapterOther=new Bjdc_otherListAdapter(Bjdc_main.this,PlayFlag,txt_money,txt_fs,PlayFlag);	       	
			       	elv.setGroupIndicator(null);
			       	elv.setAdapter(adapterOther);
			       	elv.expandGroup(0);
				}
			}
			// The progress dialog is dismissed for every result.
			if(dialog!=null)
				dialog.cancel();
		}
	
	}
	
	/**
	 * Takes a "/Date(millis+0800)/" string, removes the wrapper to leave the millisecond count,
	 * and formats it in the device's default time zone; "/Date(1000+0800)/" parses as 1000 ms.
	 */
	private String formatDate(String date){
		String mDate= date.replace("/Date(", "").replace("+0800)/", "");
		Date d=new Date(Long.parseLong(mDate));
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(d);
	}
	
}
