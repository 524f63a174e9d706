/*
 * Lists schemes sold in shares for one lottery category, fetched from the server, and passes a
 * chosen scheme to hm_bet. The index Position picks both the label in title and the server id in
 * lotteryidarr. Together with initName, SeachFlag and OrderFlag it forms the request that myTask
 * sends. InitUI must run before InitListener, which wires the views InitUI creates. Each refetch
 * (category popup, sort buttons, name search, onNewIntent) starts a new myTask, whose
 * onPostExecute rebuilds the shown list and its adapter.
 */
package britenex.hemai;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.hm_listnumberAdapter;
import britenex.Adapter.hm_listnumber_popupGridviewAdapter;
import britenex.Server.JsonDataGetApi;
import britenex.UI.CustomDialog;
import britenex.UI.Menu;
import britenex.myClass.AutoUpdate;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class hm_listnumber extends Activity {
	private LinearLayout dialoglayout ,layout_norecord;
	private ListView listview;
	private 	TextView txt_order,txt_Search,txt_Sschedule,txt_STotalMoney;
	LayoutInflater dialoginflater;
	private hm_listnumberAdapter adapter;
	Button dialog_btn_commit,dialog_btn_cancel,btn_pop;
	 Dialog dialog ;
	 EditText dialog_edit_name;
	private List<Map<String, Object>> list;  
	private Map<String, Object> map;
	private int SeachFlag=0;//1 搜索进度 2 搜索方案金额
	/**
	 * Sent as the request's Desc value. Only the txt_order click toggles it, and the change
	 * applies at the next fetch rather than at once.
	 */
	private String OrderFlag="asc";
	private int Position=0;
	/**
	 * Parallel to title: entry i is the LotteryID sent for label title[i], and index 0 sends 0.
	 * Both arrays hold 13 entries, so Position must stay within 0..12.
	 */
	final int[] lotteryidarr = new int[]{0,72,73,5,39,63,64,6,74,75,45,15,13};
	String title[]=new String[]{"全部","竞彩足球","竞彩篮球","双色球","大乐透","排列3","排列5","福彩3D",
			"足彩胜负","任选九场","北京单场","普通足球","七乐彩"};
	private ProgressDialog progressdialog=null;
	/**
	 * Name filter sent as InitiateName. Only the search dialog's commit sets it, and it is kept
	 * for every later fetch, so switching category still filters by the last committed name.
	 * Committing an empty box resets it to empty.
	 */
	private String initName="";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_listnumber);
		MyApplication.getInstance().addActivity(this);
		Menu.InitMenu(this,"hemai");
		InitUI();
		InitListener();
		// Without a network no fetch starts, so the list stays empty until a later action launches
		// myTask.
		if (AutoUpdate.isNetworkAvailable(this)) {
			InitData();
		} else {
			AutoUpdate.isNetworkAvailable(this);
		}
	}

	private void InitUI() {
		list = new ArrayList<Map<String, Object>>();
		dialog = new Dialog(this,R.style.MyDialog);
		dialoginflater = LayoutInflater.from(this);
		dialoglayout = (LinearLayout) dialoginflater.inflate(R.layout.hm_search_dialogview, null);
		dialog_edit_name=(EditText)dialoglayout.findViewById(R.id.hm_dialog_edit_name);
		dialog_btn_commit=(Button)dialoglayout.findViewById(R.id.hm_dialog_btn_commit);
		dialog_btn_cancel=(Button)dialoglayout.findViewById(R.id.hm_dialog_btn_cancel);
		listview=(ListView)findViewById(R.id.hm_listnumber_list);
		txt_order=(TextView)findViewById(R.id.hm_listnumber_txt_Sorder);
		txt_Search=(TextView)findViewById(R.id.hm_listnumber_txt_Search);
		txt_Sschedule=(TextView)findViewById(R.id.hm_listnumber_txt_Sschedule);
		txt_STotalMoney=(TextView)findViewById(R.id.hm_listnumber_txt_STotalmoney);
		btn_pop=(Button)findViewById(R.id.hm_listnumber_btn_popbtn);
		layout_norecord=(LinearLayout)findViewById(R.id.hm_listnumber_norecord);
		// Matches the order icon to the starting OrderFlag, which is "asc" by default.
		if(OrderFlag.equals("asc")){
			txt_order.setBackgroundResource(R.drawable.order_asc);
		}else if(OrderFlag.equals("desc")){
			txt_order.setBackgroundResource(R.drawable.order_desc);
		}
		
	}

	private void InitData() {
		btn_pop.setText("合买-"+title[Position]);
		new myTask().execute(Position);
	}

	private void InitListener() {
		listview.setOnItemClickListener(new  AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int id,
					long position) {
				Intent intent=new Intent(hm_listnumber.this,hm_bet.class);
				startActivity(intent);
			}
		});
		txt_Search.setOnClickListener(new onclick());
		dialog_btn_cancel.setOnClickListener(new onclick());
		dialog_btn_commit.setOnClickListener(new onclick());
		btn_pop.setOnClickListener(new onclick());
		txt_order.setOnClickListener(new onclick());
		txt_Sschedule.setOnClickListener(new onclick());
		txt_STotalMoney.setOnClickListener(new onclick());
		// Rows with Schedule below 100 open hm_bet. The row fields go as strings, LotteryID as an
		// int, and the current Position as SelectlotteryId, the same extra that onNewIntent reads.
		// Full rows only show a toast.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				map=list.get(position);
				// Schedule holds the string myTask formatted, such as "45.7" or "0.4", and both
				// forms parse back as floats.
				if(Float.parseFloat(map.get("Schedule").toString())<100){
				Intent intent=new Intent(hm_listnumber.this,hm_bet.class);
				Bundle bundle=new Bundle();
				bundle.putString("InitiateName", map.get("InitiateName").toString()); 
				bundle.putString("SchemesID", map.get("SchemesID").toString()); 
				bundle.putString("Multiple", map.get("Multiple").toString()); 
				bundle.putString("Money", map.get("Money").toString()); 
				bundle.putString("Share", map.get("Share").toString()); 
				bundle.putString("SurplusShare", map.get("SurplusShare").toString()); 
				bundle.putString("AssureProgress", map.get("AssureProgress").toString()); 
				// The per-share price uses integer division, so fractions are dropped: Money 100
				// over Share 30 gives 33.
				bundle.putString("everyShareMoney", Integer.parseInt(map.get("Money").toString())/Integer.parseInt(map.get("Share").toString())+""); 
				bundle.putString("SchemeBonusScale", map.get("SchemeBonusScale").toString());
				bundle.putString("Schedule", map.get("Schedule").toString());
				bundle.putString("DateTime", map.get("DateTime").toString());
				bundle.putString("EndTime", map.get("EndTime").toString());
				bundle.putString("IsuseName", map.get("IsuseName").toString());
				bundle.putString("PlayTypeName", map.get("PlayTypeName").toString());
				bundle.putString("LotteryNumber", map.get("LotteryNumber").toString());
				bundle.putString("IsuseID", map.get("IsuseID").toString());
				bundle.putString("SecrecyLevel", map.get("SecrecyLevel").toString());
				bundle.putString("SchemeNumber", map.get("SchemeNumber").toString());
				bundle.putInt("LotteryID", Integer.parseInt(map.get("LotteryID").toString()));
				bundle.putInt("SelectlotteryId",Position);
				intent.putExtras(bundle);
				startActivity(intent);
				}else{
					Toast.makeText(hm_listnumber.this, "此方案已满员", 1000).show();
				}
			}
		});
	}
	private class onclick implements View.OnClickListener{

		@Override
		public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hm_listnumber_btn_popbtn:
			initPopupWindow(Position);
			break;
		// Only flips the direction and icon; no fetch starts here.
		case R.id.hm_listnumber_txt_Sorder:
			if(OrderFlag.equals("desc")){
				OrderFlag="asc";
				txt_order.setBackgroundResource(R.drawable.order_asc);
				}else{
					OrderFlag="desc";
					txt_order.setBackgroundResource(R.drawable.order_desc);
				}
			break;
		// Each sort button sets the order key and fetches at once with the current category, name
		// filter and direction.
		case R.id.hm_listnumber_txt_Sschedule:
			SeachFlag=1;
			new myTask().execute(Position);
			break;
		case R.id.hm_listnumber_txt_STotalmoney:
			SeachFlag=2;
			new myTask().execute(Position);
			break;
		case R.id.hm_listnumber_txt_Search:
			dialog.setContentView(dialoglayout);
			dialog.show();
			break;
		// Stores the typed name and clears the box before fetching, so the dialog opens empty next
		// time.
		case R.id.hm_dialog_btn_commit:
			dialog.dismiss();
			initName=dialog_edit_name.getText().toString();
			dialog_edit_name.setText("");
			new myTask().execute(Position);
			break;
		case R.id.hm_dialog_btn_cancel:
			dialog_edit_name.setText("");
			dialog.dismiss();
			break;

		default:
			break;
		}
			
		}
		
	}

	/**
	 * Rows are fetched into a separate list in the background and copied into the shown list on the
	 * UI thread. The result is the row count, or -1 when the fetch or parsing fails.
	 */
	private class myTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * Each task gets a fresh list, so rows from an earlier fetch never mix in.
		 */
		private List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		@Override  
        protected void onPreExecute() {  
        	// Kept in the outer field so onPostExecute can cancel it.
        	progressdialog = new ProgressDialog(hm_listnumber.this);
    		progressdialog.setMessage("数据正在加载，请稍后...");
    		progressdialog.show();
        }
		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				JsonDataGetApi api = new JsonDataGetApi();
				JSONObject param = new JSONObject();
				// params[0] is the category index, turned into the server id through lotteryidarr.
				param.put("LotteryID",lotteryidarr[params[0]]);
				param.put("InitiateName", initName);
				param.put("order", SeachFlag);
				param.put("Desc", OrderFlag);
				JSONObject objResult = api.getPostObject("GetJoinSchemeList",param);
				// A response without the result array counts as a failure (-1), not as zero rows.
				if(objResult.optJSONArray("GetJoinSchemeListResult")==null){
				  return -1;
				}
				JSONArray array = objResult.getJSONArray("GetJoinSchemeListResult");
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					map = new HashMap<String, Object>();
					map.put("SchemesID", obj.get("SchemesID").toString());
					map.put("InitiateName", obj.get("InitiateName").toString());
					map.put("Money", obj.get("Money").toString());
					map.put("PlayTypeName", obj.get("PlayTypeName").toString());
					map.put("IsuseID", obj.get("IsuseID").toString());
					map.put("IsuseName", obj.get("IsuseName").toString());
					map.put("SchemeNumber", obj.get("SchemeNumber").toString());
					map.put("Multiple", obj.get("Multiple").toString());
					map.put("Share", obj.get("Share").toString());
					map.put("BuyedShare", obj.get("BuyedShare").toString());
					map.put("LotteryNumber", obj.get("LotteryNumber").toString());
					// Remaining shares are Share minus BuyedShare; for example, 10 and 4 give "6".
					map.put("SurplusShare", Integer.parseInt(map.get("Share").toString())-Integer.parseInt(map.get("BuyedShare").toString())+"");
					DecimalFormat   df   =new   DecimalFormat("#.0");
					double   f   =Double.parseDouble(obj.get("Schedule").toString());
					// At 1 or more the value is rounded to one decimal ("#.0"): 45.678 becomes
					// "45.7" and 100 becomes "100.0". Below 1 the raw text is cut to 3 characters:
					// "0.456" becomes "0.4", while "0.5" stays unchanged.
					if(f>=1){				
					map.put("Schedule", df.format(f));
					}else{
						if(obj.get("Schedule").toString().length()>3){
							map.put("Schedule", obj.get("Schedule").toString().substring(0, 3));
						}else{
							map.put("Schedule", obj.get("Schedule").toString());
						}
					}
					
					// Guarantee as a percentage of Money, computed in float. For example,
					// AssureMoney 20 over Money 60 gives about 33.333332, which prints with many
					// decimals.
					double num=(Float.parseFloat(obj.get("AssureMoney").toString())/Float.parseFloat(obj.get("Money").toString()))*100;
					String   AssureProgress =num+"";
					// Above 1 with more than one decimal digit, the value is rounded to one
					// decimal: the 33.33… example becomes "33.3". "50.0" has one decimal digit and
					// stays as it is.
					if(num>1&&AssureProgress.split("\\.")[1].length()>1){
						AssureProgress =df.format(num);
					}else if(num>0&&num<1){
						String temp=AssureProgress.split("\\.")[1];
						if(temp.length()>2){
							AssureProgress =AssureProgress.substring(0, AssureProgress.indexOf(".")+3);
						}
					}
					
					map.put("AssureProgress", AssureProgress +"%");
					map.put("SecrecyLevel", obj.get("SecrecyLevel").toString());
					map.put("DateTime", obj.get("DateTime").toString());
					map.put("EndTime", obj.get("EndTime").toString());
					map.put("LotteryNumber", obj.get("LotteryNumber").toString());
					map.put("SchemeBonusScale", obj.get("SchemeBonusScale").toString());
					// LotteryID keeps the raw JSON value, not a string; the item click calls
					// toString before parsing it.
					map.put("LotteryID", obj.get("LotteryID"));
					rows.add(map);
				}
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
			return rows.size();
		}
		protected void onPostExecute(Integer result) {
			// The "no record" layout is hidden first, and only the zero-row branch shows it again.
			progressdialog.cancel();
			layout_norecord.setVisibility(View.GONE);
			// On a count of 0 the list is emptied and the "no record" layout is shown; on -1 the
			// rows already shown stay.
			if(result>0){
			list.clear();
			list.addAll(rows);
			adapter=new hm_listnumberAdapter(hm_listnumber.this, list);
			listview.setAdapter(adapter);
		}else if(result==-1){
			new  CustomDialog().errorDialog("获取失败，请稍后重试", hm_listnumber.this);
		}else{
			list.clear();
			adapter=new hm_listnumberAdapter(hm_listnumber.this, list);
			listview.setAdapter(adapter);
			layout_norecord.setVisibility(View.VISIBLE);
		}
		}
		}
	
	/**
	 * Opens a category picker under btn_pop. The grid adapter receives the current Position, and a
	 * tap reloads the list for the tapped index.
	 */
	private void initPopupWindow(int position) {  
		WindowManager windowManager = getWindowManager();    
		Display display = windowManager.getDefaultDisplay();    
		int screenwidth = display.getWidth();    
	    hm_listnumber_popupGridviewAdapter adapter=new hm_listnumber_popupGridviewAdapter(hm_listnumber.this,position);    
	    View contentView = LayoutInflater.from(this).inflate(    
	            R.layout.hm_listnumber_popup, null);    
	    contentView.setBackgroundResource(R.drawable.popup_bg);    
	    // Width is three fifths of the screen in integer math: 1080 / 5 * 3 = 648. Height comes
	    // from a dimension resource.
	    final	PopupWindow  popupwindow=new PopupWindow(findViewById(R.id.hm_listnumber_item_txt_lotteryName),screenwidth/5*3,(int)getResources().getDimension(R.dimen.hm_listnumber_dialog_height)); 
	    GridView popupGridView =(GridView)contentView.findViewById(R.id.hm_listnumber_popup_gridview);
	    popupGridView.setAdapter(adapter);
	    // A transparent selector, so a tapped cell shows no highlight.
	    popupGridView.setSelector(new ColorDrawable(0));
	    popupGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The grid position is used directly as the index into title and lotteryidarr.
				Position=position;
				btn_pop.setText("合买-"+title[Position]);
				popupwindow.dismiss();
				new myTask().execute(Position);
			}
	    	
		});
	    popupwindow.setContentView(contentView);  
	    popupwindow.setFocusable(true);
	    // A background drawable combined with setOutsideTouchable lets a touch outside the popup
	    // dismiss it.
	    popupwindow.setBackgroundDrawable(new BitmapDrawable());
	    popupwindow.setOutsideTouchable(true);  
	    popupwindow.showAsDropDown(btn_pop);
	    }
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		setIntent(intent);
		// Reloads only when the new intent carries SelectlotteryId; the default of -1 leaves the
		// current category and list unchanged.
		int tmp=getIntent().getIntExtra("SelectlotteryId", -1);
		if (tmp>=0){
			Position = tmp;
			InitData();
		}
	} 
	@Override
	protected void  onRestart(){
		super.onRestart();
		// Registers with MyApplication again on each return to this screen.
		MyApplication.getInstance().addActivity(this);
	}
}
