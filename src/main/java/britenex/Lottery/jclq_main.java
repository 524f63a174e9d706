/*
 * Loads the match list for the play selected by the static PlayFlag and shows it in an expandable
 * list with running totals. onCreate builds the views, creates the cache table and calls InitData.
 * InitData then runs CheckCache, which reuses a cached row for LotteryID 73 and the current
 * PlayFlag when CheckTime accepts its age. Otherwise GetIssueIdTask fetches the issue into
 * isusesinfo and chains GetDataTask, which downloads the matches, groups them by match-number
 * prefix and caches the result. Both paths refill the shared static dataList before an adapter is
 * picked by PlayFlag, and onclicklistener routes play switching, refresh and confirm.
 */
package britenex.Lottery;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.Jclq_expend_ht_listAdapter;
import britenex.Adapter.jclq_expend_other_listAdapter;
import britenex.Adapter.jclq_expend_sfc_listAdapter;
import britenex.GsonModel.IsusesInfo;
import britenex.Model.jclq_expandlistchildobj;
import britenex.Model.jclq_expandlistparentobj;
import britenex.Parlay.jclq_dismountTicket;
import britenex.Server.GsonApi;
import britenex.Server.JsonDataGetApi;
import britenex.UI.Menu;
import britenex.UI.myExpandedListview;
import britenex.myClass.AutoUpdate;
import britenex.myClass.CheckTime;
import britenex.myClass.MyApplication;
import britenex.myClass.WrietSystemLog;
import britenex.myClass.dbHelper;
import britenex.ydniu.R;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class jclq_main extends Activity{
	
	private LinearLayout layout_main=null;
	
	private TextView txt_play=null;
	private TextView txt_return=null;
	private TextView txt_money=null;
	private TextView txt_fs=null;
	private myExpandedListview elv=null;
	
	private LinearLayout layout_menu=null; 
	
	private TextView txt_confirm=null;
	
	/**
	 * Titles indexed by PlayFlag, 0 to 8; the same index picks the request, the cache PlayID and
	 * the adapter, so entries must stay in this order.
	 */
	private String[] m_Items=new String[]
	{
	    	"胜负过关",
	    	"胜负单关",
	    	"让分过关",
	    	"让分单关",
	    	"胜分差过关",
	    	"胜分差单关",
	    	"大小分过关",
	    	"大小分单关",
	    	"混合过关"
	};

	/**
	 * Opened by select and read, then closed, by CheckCache.
	 */
	private Cursor cursor;
	private dbHelper dbhelp;
	private SQLiteDatabase mSqliteDatabase;
	/**
	 * Static, so the chosen play survives a new instance of this activity. Even values use the
	 * pass-rate request and odd values the single-rate one.
	 */
	private static int PlayFlag=0;
	/**
	 * Starts true and is cleared once the bottom menu has been shown by a touch; nothing shown
	 * here sets it back.
	 */
	private Boolean Hide=true;
	private AlphaAnimation alpha=null;
	/**
	 * Raw pixel height of the default display, filled by GetScreen and compared with touch
	 * positions to detect taps near the bottom edge.
	 */
	private int screenHeight=0;
	private LayoutInflater inflater;
	private View dialog_View;
	private Dialog Mydialog;
	private Animation anim=null;
	private ImageView img_refresh=null;
	private InputMethodManager mInputMethodManager;
	public static int play_Cs=0;
	private String TableName="jclq_main";
	/**
	 * Cache age limit handed to CheckTime.CheckSpanMinute together with the stored time.
	 */
	private int SpanMinte=10;
	Date Nowdate=null;
	/**
	 * Issue name and ID stamped on every match and written to the cache row; refresh treats null
	 * as "no issue loaded yet" and takes the full load path.
	 */
	private IsusesInfo isusesinfo=null;
	/**
	 * Progress dialog shown before GetIssueIdTask and cancelled by whichever task finishes the
	 * load.
	 */
	private ProgressDialog dialog=null;
	/**
	 * Both fields are shared by the grouping loops in JsonToList and GetDataTask; parentobj
	 * carries the currently open group from one iteration to the next.
	 */
	private jclq_expandlistchildobj cobj=null;
	private jclq_expandlistparentobj parentobj=null;
	/**
	 * Prefixes already seen by JsonToList; GetDataTask keeps its own local list instead.
	 */
	private List<String> matchNumber=new ArrayList<String>();
	private TextView txt_sfdg=null,txt_sfgg=null;
	private TextView txt_rfdg=null,txt_rfgg=null;
	private TextView txt_sfcdg=null,txt_sfcgg=null;
	private TextView txt_dxfdg=null,txt_dxfgg=null;
	private TextView txt_hhgg=null;
	private jclq_expend_other_listAdapter adapter=null;
	private Jclq_expend_ht_listAdapter ht_adapter=null;
	private jclq_expend_sfc_listAdapter sfcAdapter=null;
	private JSONArray array=null;
	private JSONObject jobj=null;
	/**
	 * Public static list of groups; the confirm button reads the issue fields from its first
	 * group's first child.
	 */
	public static List<jclq_expandlistparentobj> dataList = new ArrayList<jclq_expandlistparentobj>();
	/**
	 * Raw match array text set in GetDataTask's background thread and stored by insert after a
	 * successful load.
	 */
	private String JsonString="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jclq_main);
		Menu.InitMenu(this,"Lottery");
		MyApplication.getInstance().addActivity(this);
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		GetScreen();//得到屏幕的高度
		InitUI();
		InitLister();
		Nowdate=new Date();
		dbhelp=new dbHelper(this);
		// Must run before InitData, because CheckCache queries this table straight away.
		CreateTable(TableName);
		
		if(AutoUpdate.isNetworkAvailable(this))
		{			
			// The argument 0 makes InitData go through the cache check; without a network only the
			// dialog is shown and the list stays empty.
			InitData(0);
		}
		else
		{
			AutoUpdate.showNetWorkDialog(this);
		}
	}
	
	private void InitUI(){
		
		layout_main=(LinearLayout)findViewById(R.id.jclq_main_layout);

		txt_fs=(TextView)findViewById(R.id.jclq_main_txt_fs);
		
		txt_play=(TextView)findViewById(R.id.jclq_top_play);
		
		txt_return=(TextView)findViewById(R.id.jclq_top_btn_return);
				
		txt_money=(TextView)findViewById(R.id.jclq_main_txt_CountMoney);
		
		elv=(myExpandedListview)findViewById(R.id.jclq_main_expendlist_main);
		
		layout_menu=(LinearLayout)findViewById(R.id.jclq_main_menu);
		
		txt_confirm=(TextView)findViewById(R.id.jclq_main_txt_mainConfirm);
		
		img_refresh=(ImageView)findViewById(R.id.jclq_main_img_refresh);
	}
	/**
	 * Inflates a fresh copy of the play dialog each time it is opened and highlights the option
	 * matching PlayFlag, e.g. PlayFlag 4 marks txt_sfcgg. Every option gets a listener that routes
	 * to onclicklistener.
	 */
	private void BindDialogUI()
	{
		inflater=LayoutInflater.from(jclq_main.this);
		dialog_View=inflater.inflate(R.layout.dialog_jclqplay, null);
		
		txt_sfdg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_sfdg);
		txt_sfgg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_sfgg);
		txt_rfdg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_rfdg);
		txt_rfgg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_rfgg);
		txt_sfcdg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_sfcdg);
		txt_sfcgg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_sfcgg);
		
		txt_dxfdg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_dxfdg);
		txt_dxfgg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_dxfgg);
		txt_hhgg=(TextView)dialog_View.findViewById(R.id.dialog_jclqplay_hhgg);
		
		
		switch(PlayFlag)
		{
			case 0:
				txt_sfgg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_sfgg.setTextColor(Color.WHITE);
				break;
			case 1:
				txt_sfdg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_sfdg.setTextColor(Color.WHITE);
				break;
			case 2:
				txt_rfgg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_rfgg.setTextColor(Color.WHITE);
				break;
			case 3:
				txt_rfdg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_rfdg.setTextColor(Color.WHITE);
				break;
			case 4:
				txt_sfcgg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_sfcgg.setTextColor(Color.WHITE);
				break;
			case 5:
				txt_sfcdg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_sfcdg.setTextColor(Color.WHITE);
				break;
			case 6:
				txt_dxfgg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_dxfgg.setTextColor(Color.WHITE);
				break;
			case 7:
				txt_dxfdg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_dxfdg.setTextColor(Color.WHITE);
				break;
			case 8:
				txt_hhgg.setBackgroundResource(R.drawable.hm_fsbg1);
				txt_hhgg.setTextColor(Color.WHITE);
				break;
		}
		 	txt_sfdg.setOnClickListener(new onclicklistener());
			txt_sfgg.setOnClickListener(new onclicklistener());
			txt_rfdg.setOnClickListener(new onclicklistener());
			txt_rfgg.setOnClickListener(new onclicklistener());
			txt_sfcdg.setOnClickListener(new onclicklistener());
			txt_sfcgg.setOnClickListener(new onclicklistener());
			txt_dxfdg.setOnClickListener(new onclicklistener());
			txt_dxfgg.setOnClickListener(new onclicklistener());
			txt_hhgg.setOnClickListener(new onclicklistener());
	}
	private void InitLister(){
		txt_return.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0) {
				finish();
			}		
		});
		
		// The play title, confirm button, main layout and refresh icon all share onclicklistener,
		// which switches on the view ID.
		txt_play.setOnClickListener(new onclicklistener());
		
		txt_confirm.setOnClickListener(new onclicklistener());
		
		layout_main.setOnClickListener(new onclicklistener());
		
		// A touch whose raw Y lies within 60 px of the bottom fades the menu in. For example,
		// screenHeight 800 and rawY 750 give 50, which is at most 60. Any other touch after that
		// hides the menu. Returning false lets layout_main's click listener still run and hide the
		// keyboard.
		layout_main.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				if((screenHeight-event.getRawY())<=60)
				{
					alpha=new AlphaAnimation(0.5f, 1.0f);
					alpha.setDuration(1000);
					layout_menu.startAnimation(alpha);
					Hide=false;
					layout_menu.setVisibility(View.VISIBLE);
				}
				else if(Hide==false){
					layout_menu.setVisibility(View.GONE);
				}
				
				return false;
			}
		});
		
		img_refresh.setOnClickListener(new onclicklistener());
		
		// PlayFlag is read when a group expands, not when the listener is registered.
		elv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {  
            @Override  
            public void onGroupExpand(int groupPosition) { 
            	// Keeps only one group expanded at a time. It counts groups on the adapter the
            	// list shows, which may still be the last play's when the new play's load failed.
            	if(PlayFlag==8)
            	{
            		for(int i=0;i<elv.getExpandableListAdapter().getGroupCount();i++){  
                        if(groupPosition!=i){  
                        	elv.collapseGroup(i);
                        }
                	}
            	}
            	else if(PlayFlag==4||PlayFlag==5||PlayFlag==8)
            	{
                    for(int i=0;i<elv.getExpandableListAdapter().getGroupCount();i++){  
                        if(groupPosition!=i){  
                        	elv.collapseGroup(i);
                        }  
                    }
            	}
            	else
            	{
            		for(int i=0;i<elv.getExpandableListAdapter().getGroupCount();i++){  
                        if(groupPosition!=i){  
                        	elv.collapseGroup(i);
                        }  
                    }
            	}
            }  
        });
	}
	
	/**
	 * Uses the default display's full height, which matches the screen-based coordinates from
	 * MotionEvent.getRawY.
	 */
	private void GetScreen(){
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		
		screenHeight = display.getHeight(); 
	}
	
	/**
	 * Clears the title, money and count, and resets jclq_dismountTicket.SelectTeam. Only flag 0
	 * checks the cache. With flag 1 the refresh handler starts GetDataTask itself.
	 */
	private void InitData(int flag){
		
		txt_play.setText(m_Items[PlayFlag]+"");
		txt_money.setText("0");
		txt_fs.setText("0");
		jclq_dismountTicket.SelectTeam=0;
		if(flag==0)
		{
			CheckCache();
		}
		
	}
	
	/**
	 * select(73) opens a cursor on rows for LotteryID 73 and the current PlayFlag, and only the
	 * first row is used. An accepted row is parsed into dataList without a network call. A stale
	 * row is deleted before fetching. With no row, the issue is fetched first. The cursor is
	 * closed on every branch.
	 */
	public void CheckCache(){
		select(73);
		if(cursor.getCount()>0&&cursor.moveToPosition(0))
		{
			if(CheckTime.CheckSpanMinute(cursor.getString(cursor.getColumnIndex("time")), SpanMinte))
			{
				try {
					elv.setVisibility(View.VISIBLE);
					
					// Column values are passed in the order JsonToList expects: array text, issue
					// name, issue ID.
					JsonToList(cursor.getString(cursor.getColumnIndex("content")),cursor.getString(cursor.getColumnIndex("currentIssuse")),cursor.getInt(cursor.getColumnIndex("SechemID")));
					
					if(PlayFlag==8){
						ht_adapter=new Jclq_expend_ht_listAdapter(this,txt_money,txt_fs,PlayFlag);
						elv.setGroupIndicator(null);
						elv.setAdapter(ht_adapter);
						elv.expandGroup(0);
					}
					else if(PlayFlag==4||PlayFlag==5||PlayFlag==8)
					{
						sfcAdapter=new jclq_expend_sfc_listAdapter(this,txt_money,txt_fs,PlayFlag);
						elv.setGroupIndicator(null);
						elv.setAdapter(sfcAdapter);
						elv.expandGroup(0);
					}
					else
					{
						adapter=new jclq_expend_other_listAdapter(this,dataList,PlayFlag,txt_money,txt_fs);
						elv.setGroupIndicator(null);
						elv.setAdapter(adapter);
						elv.expandGroup(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					new WrietSystemLog().WriteLog("britenex.jclq_main", "britenex.jclq_main_CheckCache"+e.getMessage());
				}
			}
			else
			{
				// Deletes every row for this play so that the insert after GetDataTask leaves only
				// the fresh one.
				delete(73);
				dialog=new ProgressDialog(this);
				dialog.setMessage("正在加载数据,请稍后......");
				dialog.show();
				new GetIssueIdTask().execute(0);
			}
		}
		else
		{
			dialog=new ProgressDialog(this);
			dialog.setMessage("正在加载数据,请稍后......");
			dialog.show();
			new GetIssueIdTask().execute(0);
		}
		cursor.close();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		MyApplication.getInstance().addActivity(this);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		int Flag=intent.getIntExtra("Flag", -1);
		if(Flag>0)
		{
			PlayFlag=intent.getIntExtra("PlayFlag", 0);
			InitData(0);
		}
	}
	
	/**
	 * Downloads the matches for the current play. The argument is 0 for a first load and 1 for a
	 * refresh, which deletes old cache rows before inserting. The result is the match count, or -1
	 * when the response is null or JSON parsing fails. tmpPlayFlag is captured when the task is
	 * built, so a result arriving after the user switched play is dropped.
	 */
	class GetDataTask extends AsyncTask<Integer, Integer, Integer>{
		
		int tmpflag=0;
		int tmp=0;
		int tmpPlayFlag=PlayFlag;
		List<jclq_expandlistparentobj> newList=null;
		@Override
		protected Integer doInBackground(Integer... params) {
			tmpflag=params[0];
			JsonDataGetApi api=new JsonDataGetApi();
			JSONArray array=null;
			JSONObject objResult=null;
			JSONObject param=new JSONObject();
			try {
				String PlayTypeTemp="";
				// Flag pairs 0/1, 2/3, 4/5 and 6/7 share one PlayType code each, and 8 has its
				// own.
				if(PlayFlag==0||PlayFlag==1)
				{
					PlayTypeTemp="7301";
				}
				else if(PlayFlag==2||PlayFlag==3)
				{
					PlayTypeTemp="7302";
				}
				else if(PlayFlag==4||PlayFlag==5)
				{
					PlayTypeTemp="7303";
				}
				else if(PlayFlag==6||PlayFlag==7)
				{
					PlayTypeTemp="7304";
				}
				else if(PlayFlag==8)
				{
					PlayTypeTemp="7305";
				}
				param.put("PlayType", PlayTypeTemp);
				// The response key is the request name plus "Result", so the two branches below
				// must keep the same parity test.
				if(PlayFlag%2==0)
				{
					objResult=api.getPostObject("GetMatchPassRateBasket", param);
				}
				else if(PlayFlag%2!=0)
				{
					objResult=api.getPostObject("GetMatchSingleRateBasket", param);
				}
				if(objResult!=null)
				{
					if(PlayFlag%2!=0)
					{
						array=objResult.getJSONArray("GetMatchSingleRateBasketResult");
					}
					else if(PlayFlag%2==0)
					{
						array=objResult.getJSONArray("GetMatchPassRateBasketResult");
					}
					
					JsonString=array.toString();
					
					List<String> matchNumber=new ArrayList<String>();
					newList=new ArrayList<jclq_expandlistparentobj>();
					for(int i=0;i<array.length();i++){
						
						JSONObject obj=array.getJSONObject(i);
						cobj=new jclq_expandlistchildobj();
						// Game is cut to at most six characters: an eight-character name keeps its
						// first six, a four-character name is kept whole.
						cobj.setGame(obj.get("Game").toString().substring(0, obj.get("Game").toString().length()>=6?6:obj.get("Game").toString().length()));
						cobj.setGuestTeam(obj.get("GuestTeam").toString());
						cobj.setMatchID(obj.get("MatchID").toString());
						cobj.setSP(obj.get("SP").toString());
						cobj.setMainTeam(obj.get("MainTeam").toString());
						cobj.setMatchDate(obj.get("MatchDate").toString());
						cobj.setStopSellTime(obj.get("StopSellTime").toString());
						cobj.setWinFlag("0");
						cobj.setLoseFlag("0");
						// isusesinfo comes from GetIssueIdTask or JsonToList, so one of them must
						// have run before this task.
						cobj.setIsuseName(isusesinfo.Name);
						cobj.setSechemID(isusesinfo.ID+"");
						cobj.setMatchNumber(obj.get("MatchNumber").toString());
						// Matches are grouped by the first two characters of their match number
						if(!matchNumber.contains(cobj.getMatchNumber().toString().substring(0,2)))
						{
							// A new prefix closes the open group, labelling it with the previous
							// prefix and its count. For example, "0101", "0102", "0201" gives "01"
							// with 2 matches, then the last item closes "02" with 1. A prefix that
							// reappears after a different one joins whichever group is open.
							if(i>0&&parentobj.getChildCount()>0)
							{
								parentobj.setContext(matchNumber.get(matchNumber.size()-1).toString().substring(0, 2)+"   "+"共"+tmp+"场");
								tmp=0;
								newList.add(parentobj);
							}
							matchNumber.add(cobj.getMatchNumber().toString().substring(0,2));
							parentobj=new jclq_expandlistparentobj();
							parentobj.addChild(cobj);
						}
						else
						{
							parentobj.addChild(cobj);
						}
						tmp++;
						// The last item closes the group still open. An empty array never enters
						// the loop, so newList stays empty and 0 is returned.
						if(i==array.length()-1&&parentobj.getChildCount()>0)
						{
							parentobj.setContext(cobj.getMatchNumber().toString().substring(0,2)+"   "+"共"+tmp+"场");
							newList.add(parentobj);
						}
					}	
					return array.length();
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
				new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.jclq_main_MyTask"+e.getMessage());
			}
			return -1;
		}
		@Override
		protected void onPostExecute(Integer result) {
			img_refresh.clearAnimation();
			img_refresh.setEnabled(true);
			if(tmpPlayFlag!=PlayFlag)
			{
				return;
			}
			if(result>=0)
			{
				dataList.clear();
				dataList.addAll(newList);
			}
			if(dialog!=null)
			{
				dialog.cancel();
			}
			if(result<=0)
			{
				elv.setVisibility(View.GONE);
				
				if(result==0)
					Toast.makeText(getApplicationContext(), "暂无比赛场次!", Toast.LENGTH_SHORT).show();
				else 
					Toast.makeText(getApplicationContext(), "获取失败，请稍后重试", Toast.LENGTH_SHORT).show();
			}
			else if(result>0)
			{
				// A first load has already deleted stale rows in CheckCache or had none, so only a
				// refresh deletes here.
				if(tmpflag==1){
					delete(73);
				}
				insert();
				
				elv.setVisibility(View.VISIBLE);
				if(PlayFlag==8)
				{
					ht_adapter=new Jclq_expend_ht_listAdapter(jclq_main.this,txt_money,txt_fs,PlayFlag);
					elv.setGroupIndicator(null);
					elv.setAdapter(ht_adapter);
					elv.expandGroup(0);
				}
				else if(PlayFlag==4||PlayFlag==5||PlayFlag==8){
					sfcAdapter=new jclq_expend_sfc_listAdapter(jclq_main.this,txt_money,txt_fs,PlayFlag);
					elv.setGroupIndicator(null);
					elv.setAdapter(sfcAdapter);
					elv.expandGroup(0);
				}
				else
				{
					adapter=new jclq_expend_other_listAdapter(jclq_main.this,dataList,PlayFlag,txt_money,txt_fs);
					elv.setGroupIndicator(null);
					elv.setAdapter(adapter);
					elv.expandGroup(0);
				}
			}
		}
		
		
	}
	
	/**
	 * Rebuilds dataList from cached array text using the same prefix grouping as GetDataTask. It
	 * stamps the issue name and ID passed in, then rebuilds isusesinfo from them so that refresh
	 * and insert see the cached issue. Errors are logged and can leave dataList partly filled.
	 */
	private void JsonToList(String JsonString,String currentIssuse,Integer SechemID)
	{
		try {
			int tmp=0;
			
			isusesinfo=new IsusesInfo();
			
			array=new JSONArray(JsonString);
			
			matchNumber.clear();
			dataList.clear();
			
			for(int i=0;i<array.length();i++){
				jobj=array.getJSONObject(i);
				cobj=new jclq_expandlistchildobj();
				cobj.setGame(jobj.get("Game").toString().substring(0, jobj.get("Game").toString().length()>=6?6:jobj.get("Game").toString().length()));
				cobj.setGuestTeam(jobj.get("GuestTeam").toString());
				cobj.setMatchID(jobj.get("MatchID").toString());
				cobj.setSP(jobj.get("SP").toString());
				cobj.setMainTeam(jobj.get("MainTeam").toString());
				cobj.setMatchDate(jobj.get("MatchDate").toString());
				cobj.setStopSellTime(jobj.get("StopSellTime").toString());
				cobj.setWinFlag("0");
				cobj.setLoseFlag("0");
				cobj.setIsuseName(currentIssuse);
				cobj.setSechemID(SechemID+"");
				cobj.setMatchNumber(jobj.get("MatchNumber").toString());
				if(!matchNumber.contains(cobj.getMatchNumber().toString().substring(0,2)))
				{
					if(i>0&&parentobj.getChildCount()>0)
					{
						parentobj.setContext(matchNumber.get(matchNumber.size()-1).toString().substring(0, 2)+"   "+"共"+tmp+"场");
						tmp=0;
						dataList.add(parentobj);
					}
					matchNumber.add(cobj.getMatchNumber().toString().substring(0,2));
					parentobj=new jclq_expandlistparentobj();
					parentobj.addChild(cobj);
				}
				else
				{
					parentobj.addChild(cobj);
				}			
					tmp++;
				if(i==array.length()-1&&parentobj.getChildCount()>0)
				{
					parentobj.setContext(cobj.getMatchNumber().toString().substring(0,2)+"   "+"共"+tmp+"场");
					// Resetting tmp here has no effect on the labels, since the loop ends after
					// this item.
					tmp=0;
					dataList.add(parentobj);
				}
			}
			isusesinfo.Name=currentIssuse;
			isusesinfo.ID=SechemID;
			
		} catch (Exception e) {
			e.printStackTrace();
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.jclq_main_JsonToList"+e.getMessage());
		}
	}
	
	/**
	 * Stores one row: LotteryID 73, the raw array text, the issue name and ID, PlayFlag as PlayID,
	 * and the current time as "yyyy-MM-dd HH:mm:ss" for CheckCache's age test. Returns false on
	 * error, and the database is closed either way.
	 */
	private Boolean insert(){
		try {
			Date date=new Date(); 
			SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); 
			mSqliteDatabase=dbhelp.getWritableDatabase();
			mSqliteDatabase.execSQL("insert into "+TableName+"(LotteryID,content,currentIssuse,SechemID,PlayID,time) values(?,?,?,?,?,?)",
					new Object[]{73,JsonString,isusesinfo.Name,isusesinfo.ID,PlayFlag,df.format(date)});
			return true;
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.zcsf_main_insert"+e.getMessage());
			return false;
		}
		finally{
			mSqliteDatabase.close();
		}
	}
	
	/**
	 * Removes the rows for the given LotteryID and the current PlayFlag, so switching play first
	 * leaves other plays' caches untouched.
	 */
	private Boolean delete(int LotteryID)
	{
		try {
			mSqliteDatabase=dbhelp.getWritableDatabase();
			String sql="delete from "+TableName+" where PlayID='"+PlayFlag+"' and LotteryID='"+LotteryID+"'";
			mSqliteDatabase.execSQL(sql);
			return true;
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.zcsf_main_delete"+e.getMessage());
			return false;
		}
		finally{
			mSqliteDatabase.close();
		}
	}
	/**
	 * Leaves the database open and hands the cursor to the caller, which must close it. The single
	 * comma-joined column string becomes the whole select list.
	 */
	private void select(int LotteryID)
	{
		mSqliteDatabase=dbhelp.getReadableDatabase();
		cursor=mSqliteDatabase.query(TableName,new String[]{"LotteryID,content,currentIssuse,SechemID,PlayID,time"}, "LotteryID=? and PlayID=?", new String[]{LotteryID+"",PlayFlag+""}, null, null, null,null);
	}
	/**
	 * "if not exists" lets every onCreate run this safely. The id column is autoincrement, and
	 * rows are otherwise found by LotteryID and PlayID.
	 */
	private Boolean CreateTable(String TableName)
	{
		try {
			mSqliteDatabase=dbhelp.getWritableDatabase();
			String sql="create table if not exists "+TableName+"(id integer primary key autoincrement,LotteryID integer,content text,currentIssuse text,SechemID integer,PlayID integer,time text)";
			mSqliteDatabase.execSQL(sql);
			mSqliteDatabase.close();
			return true;
		} catch (Exception e) {
			new WrietSystemLog().WriteLog("britenex.DrawNotice", "britenex.zcsf_main_createtable"+e.getMessage());
			return false;
		}
	}
	

	/**
	 * Each dialog option reloads only when it differs from the current play and dismisses the
	 * dialog in both cases.
	 */
	class onclicklistener implements View.OnClickListener{
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.dialog_jclqplay_sfgg:
				if(PlayFlag!=0)
				{
					PlayFlag=0;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jclqplay_sfdg:
				if(PlayFlag!=1)
				{
					PlayFlag=1;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jclqplay_rfgg:
				if(PlayFlag!=2)
				{
					PlayFlag=2;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jclqplay_rfdg:
				if(PlayFlag!=3)
				{
					PlayFlag=3;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jclqplay_sfcgg:
				if(PlayFlag!=4)
				{
					PlayFlag=4;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jclqplay_sfcdg:
				if(PlayFlag!=5)
				{
					PlayFlag=5;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jclqplay_dxfgg:
				if(PlayFlag!=6)
				{
					PlayFlag=6;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jclqplay_dxfdg:
				if(PlayFlag!=7)
				{
					PlayFlag=7;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			case R.id.dialog_jclqplay_hhgg:
				if(PlayFlag!=8)
				{
					PlayFlag=8;
					txt_play.setText(m_Items[PlayFlag]+"");
					InitData(0);
				}
				if(Mydialog!=null)
					Mydialog.dismiss();
				break;
			// Rebuilds the dialog view on each open so the highlight reflects the current
			// PlayFlag.
			case R.id.jclq_top_play:
				BindDialogUI();
				Mydialog=new Dialog(jclq_main.this,R.style.MyDialog);
				Mydialog.setContentView(dialog_View);
				Mydialog.show();
				Mydialog.setCancelable(true);
				Mydialog.setCanceledOnTouchOutside(true);
				break;
			// Without an issue loaded, this runs the full InitData(0) path. Otherwise the icon
			// spins and stays disabled until GetDataTask's onPostExecute, totals are reset, and
			// the matches are refetched with the existing issue.
			case R.id.jclq_main_img_refresh:
				if(AutoUpdate.isNetworkAvailable(jclq_main.this))
				{
					if(isusesinfo==null)
					{
						InitData(0);
						break;
					}
					anim=AnimationUtils.loadAnimation(jclq_main.this, R.anim.refresh_rotate);
					img_refresh.startAnimation(anim);
					img_refresh.setEnabled(false);
					InitData(1);
					new GetDataTask().execute(1);
				}
				else
				{
					AutoUpdate.showNetWorkDialog(jclq_main.this);
				}
				break;
			// A money text of "0" means nothing is selected. Amounts above 20000 are refused, so
			// "20000" passes and "20001" does not.
			case R.id.jclq_main_txt_mainConfirm:
				if(txt_money.getText().toString().equals("0"))
				{
					Toast.makeText(getApplicationContext(), "请选择比赛球队", 1000).show();
				}
				else if(Integer.parseInt(txt_money.getText().toString())>20000)
				{
					Toast.makeText(getApplicationContext(), "投注金额不能超过20000元", 1000).show();
				}
				else
				{
					// Play 8 opens Jclq_listNumber_ht. Other plays open jclq_listNumber with
					// maxNumber 4 for play 4 and 8 otherwise, including play 5. Both read SechemID
					// and IsuseName from the first match, since every match carries the same
					// issue.
					if(PlayFlag==8)
					{
						Bundle bundle=new Bundle();
						
						bundle.putInt("playWay", PlayFlag);
						bundle.putString("GamesNumber", txt_fs.getText().toString());
						bundle.putString("Money", txt_money.getText().toString());
						bundle.putString("playName", m_Items[PlayFlag]);
						bundle.putInt("SechemID", Integer.parseInt(dataList.get(0).getChildobj(0).getSechemID().toString()));
						bundle.putString("IsuseName", dataList.get(0).getChildobj(0).getIsuseName().toString());
						
						Intent intent_listnumber_ht=new Intent(jclq_main.this,Jclq_listNumber_ht.class);
						intent_listnumber_ht.putExtras(bundle);
						startActivity(intent_listnumber_ht);
					}
					else
					{
						Bundle bundle=new Bundle();
						bundle.putInt("playWay", PlayFlag);
						int maxNumber=0;
						if(PlayFlag==4)
							maxNumber=4;
						else
							maxNumber=8;
						bundle.putInt("maxNumber", maxNumber);
						
						bundle.putString("GamesNumber", txt_fs.getText().toString());
						bundle.putString("Money", txt_money.getText().toString());
						bundle.putString("playName", m_Items[PlayFlag]);
						bundle.putInt("SechemID", Integer.parseInt(dataList.get(0).getChildobj(0).getSechemID().toString()));
						bundle.putString("IsuseName", dataList.get(0).getChildobj(0).getIsuseName().toString());
						
						Intent intent_listnumber=new Intent(jclq_main.this,jclq_listNumber.class);
						intent_listnumber.putExtras(bundle);
						startActivity(intent_listnumber);
					}
				}
				break;
			// Tapping the background hides the soft keyboard.
			case R.id.jclq_main_layout:
				mInputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
				break;
			}
		}
		
	}
	/**
	 * Fetches issue info for LotteryID 73 and parses the "GetIsusesInfoResult" object with Gson
	 * into isusesinfo. It returns 1 when parsing gives an object, which starts GetDataTask(0). It
	 * returns 0 on a null response, an exception or a null parse, which cancels the dialog and
	 * shows a toast.
	 */
	class GetIssueIdTask extends AsyncTask<Integer, Integer, Integer> {
   		 
   		@Override
   		protected Integer doInBackground(Integer... params) {
   			
   			// Assigned before the request, so the refresh handler's null check finds an object
   			// even when this fetch then fails with an exception.
   			isusesinfo=new IsusesInfo();
   			try {
   				JSONObject param=new JSONObject();
   				JsonDataGetApi api=new JsonDataGetApi();
   				param.put("LotteryID", 73);
   				
   				JSONObject jboj=api.getPostObject("GetIsusesInfo", param);
   				if(jboj==null){return 0;}
   				jboj=jboj.getJSONObject("GetIsusesInfoResult");
   				
   				Gson gson = GsonApi.GetGSon();
   				
   				isusesinfo = gson.fromJson(jboj.toString(), IsusesInfo.class);
   				if(isusesinfo!=null)
   					return 1;
   				return 0;
   			} catch (Exception e) {
   				e.printStackTrace();
   				new WrietSystemLog().WriteLog("britenex.service", "zcsf_main_GetIssueIdTask"+e.getMessage());
   				return 0;
   			}		
   			
   		}
   		@Override
   		protected void onPostExecute(Integer result) {
   			if(result>0){
   				new GetDataTask().execute(0);
   			}
   			else 
   			{
   				if(dialog!=null)
   				dialog.cancel();
   				Toast.makeText(jclq_main.this, "获取期号失败，请稍后重试", Toast.LENGTH_SHORT).show();
   			}
   		}
   	 }
}
