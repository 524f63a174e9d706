package britenex.MemberCenter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import britenex.Adapter.PrizeRecrodAdapter;
import britenex.android.login;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class Member_prizeRecrod extends Activity {
	//TODO 界面变量
	private Spinner spn_time;
	private ListView mlistView;
	private LinearLayout layout_network;
	private TextView txt_NoBet;
	//TODO 数据集合
	private ArrayList<String> Month = new ArrayList<String>();//下拉框数据源
	//TODO 其他变量
	private PrizeRecrodAdapter pra;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_member_prizerecrod);
		CheckLogin.check(new WeakReference<Activity>(Member_prizeRecrod.this), new WeakReference<Class>(login.class),
				"中奖明细");
		MyApplication.getInstance().addActivity(this);
		initUI();
		initListener();
	}

	private void initUI() {
		txt_NoBet=(TextView)findViewById(R.id.member_prizerecrod_txt_NoBet);
		spn_time=(Spinner)findViewById(R.id.member_prizerecrod_spn_time);
		mlistView=(ListView)findViewById(R.id.member_prizerecrod_list_main);
		layout_network=(LinearLayout)findViewById(R.id.member_prizerecrod_layout_network);
		pra=new PrizeRecrodAdapter(this);
		mlistView.setAdapter(pra);
		InitSpn();
	}
	
	private ArrayAdapter<String> adapter_spntime;

	private void InitSpn() {
		InitMonth();
		adapter_spntime = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, Month);
		adapter_spntime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spn_time.setAdapter(adapter_spntime);// 默认选中项
		spn_time.setSelection(0);
	}

	//获取最近三个月份
	private void InitMonth() {
		Month.add("最近一月");
		Month.add("最近二月");
		Month.add("最近三月");
	}

	private void initListener() {
		spn_time.setOnItemSelectedListener(new spinnerSelectListener());
	}

	class spinnerSelectListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> adapter, View view, int position, long id) {
		
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
			
		}
	}
	
	class myTask extends AsyncTask<String, String, Integer> {
		@Override
		protected Integer doInBackground(String... params) {
			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (result <= 0) {
				txt_NoBet.setVisibility(View.VISIBLE);
				mlistView.setVisibility(View.GONE);
			} else {
				txt_NoBet.setVisibility(View.GONE);
				mlistView.setVisibility(View.VISIBLE);
			}
		}
	}
}
