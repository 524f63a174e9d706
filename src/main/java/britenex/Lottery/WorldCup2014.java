/*
 * Shows a grid of teams for the World Cup page and lets the user continue once at least one team
 * is chosen. onCreate empties the shared static game_List and starts Task, which posts to the
 * GetWorldCup service off the UI thread and builds a WordCupInfo for each returned entry. On the
 * UI thread, Task replaces game_List and hands it to Word_cupAdapter. The adapter receives the
 * count and money text views. The commit button reads that count text to decide whether to open
 * WorldCupListNumber.
 */
package britenex.Lottery;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import britenex.Adapter.Word_cupAdapter;
import britenex.Model.WordCupInfo;
import britenex.Server.JsonDataGetApi;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 世界杯主页面
 */
public class WorldCup2014 extends Activity{
	private GridView gridView;
	private Word_cupAdapter wca;
	private TextView tv_commit;
	private TextView tv_number;
	private TextView tv_money;
	private TextView tv_return;
	/**
	 * Public and static, so the loaded list outlives this instance and other classes can read it;
	 * onCreate clears it before each load.
	 */
	public static List<WordCupInfo> game_List = new ArrayList<WordCupInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.word_cup2014);
		MyApplication.getInstance().addActivity(this);
		
		init();
		initListener();
		
		game_List.clear();
		Task task = new Task();
		task.execute();
	}
	
	private void init(){
		tv_commit = (TextView)findViewById(R.id.world_cup_commit);
		tv_number = (TextView)findViewById(R.id.world_cup_number);
		tv_money = (TextView)findViewById(R.id.world_cup_money);
		tv_return = (TextView)findViewById(R.id.worldcup_return);
		
		
		gridView = (GridView)findViewById(R.id.world_cup_gridview);
		wca = new Word_cupAdapter(this,tv_number,tv_money);
		gridView.setAdapter(wca);
	}
	
	private void initListener(){
		tv_commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Compares text, not a number: only an exact "0" blocks the step, so the count
				// view must show a plain integer.
				if("0".equals(tv_number.getText().toString())){
					Toast.makeText(WorldCup2014.this, "至少选择一支球队！", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent(WorldCup2014.this,WorldCupListNumber.class);
					startActivity(intent);
				}
			}
		});
		
		tv_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				WorldCup2014.this.finish();
			}
		});
	}
	
	class Task extends AsyncTask<String, String, String>{
		/**
		 * Teams built in the background are held here and copied into game_List only in
		 * onPostExecute, on the UI thread.
		 */
		private List<WordCupInfo> fetched = new ArrayList<WordCupInfo>();

		@Override
		protected String doInBackground(String... arg0) {
			JSONObject jobj = new JSONObject();
			JsonDataGetApi api;
			JSONObject param = new JSONObject();
			try {
				 api = new JsonDataGetApi();
				 param.put("sign", 0);
				 jobj = api.getPostObject("GetWorldCup", param);
				if (jobj != null) {
					JSONArray array;
					array = jobj.getJSONArray("GetWorldCupResult");
					if (array.length() > 0) {
						for (int i = 0; i < array.length(); i++) {
							WordCupInfo info = new WordCupInfo();
							JSONObject obj = array.getJSONObject(i);
							info.setTeamName(obj.get("_name").toString());
							info.setWinSp(obj.get("_sP").toString());
							info.setID(obj.get("_code").toString());
							// Every team starts with choice "0" when the adapter receives it.
							info.setChoice("0");
							fetched.add(info);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The result is unused; onPostExecute works from fetched. After a JSONException, any
			// entries parsed before it stay in fetched and are still shown.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			game_List.clear();
			game_List.addAll(fetched);
			wca.setdata(game_List);
		}
	}
}
