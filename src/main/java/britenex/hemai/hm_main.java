/*
 * Lobby screen: shows the hm_mainAdapter list and runs CheckLogin with the login screen both on
 * create and on each restart. Tapping any row opens hm_listnumber without extras, so that screen
 * starts on its default category index 0.
 */
package britenex.hemai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import britenex.Adapter.hm_mainAdapter;
import britenex.UI.Menu;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;

public class hm_main extends Activity {
	private ListView list_main;
	private int [] lotteryid={72,73,45,74,75,15,2,5,39,3,13,3,63,64,70,62,61,28};
	private hm_mainAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hm_main);
		// Passed through weak references, so the check does not hold this activity or the login
		// class strongly.
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "合买大厅");
		MyApplication.getInstance().addActivity(this);
		Menu.InitMenu(this,"hemai");
		InitUI();
		InitListener();
	}
	private void InitUI() {
		list_main=(ListView)findViewById(R.id.hm_main_list_main);
		adapter=new hm_mainAdapter(this);
		list_main.setAdapter(adapter);
	}
	private void InitListener() {
		list_main.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				// The tapped position is not forwarded, so every row opens the same starting list.
				Intent intent =new Intent(hm_main.this,hm_listnumber.class);
				startActivity(intent);
			}
		});
	}
	@Override
	protected void  onRestart(){
		super.onRestart();
		CheckLogin.check(new WeakReference<>(this), new WeakReference<>(login.class), "合买大厅");
		MyApplication.getInstance().addActivity(this);
	}
}
