/*
 * Shows five tabs of titled entries, each tab backed by a fixed list of ten entries built in
 * memory, and opens a detail screen for the entry the user taps. onCreate builds the nested data
 * list first, then finds the views and attaches an adapter for the current tab, wires the click
 * listeners and highlights the selected tab. Flag is the shared state: tab clicks change it,
 * BindPlay restyles the tabs from it, and both the adapter and the item-click handler read
 * list.get(Flag), so the shown rows and the tapped data stay aligned.
 */
package britenex.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import britenex.Adapter.cpmj_mainAdapter;
import britenex.UI.Menu;
import britenex.myClass.CheckLogin;
import britenex.myClass.MyApplication;
import britenex.ydniu.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class cpmj_main extends Activity {
	private int Flag = 0;//双色球=0 大乐透=1 福彩3d排三=2  11运5=3   竞彩=4
	private TextView txt_play1,txt_play2,txt_play3,txt_play4,txt_play5;
	private ListView listview;
	/**
	 * Scratch holder reused by InitData; each loop iteration assigns a fresh HashMap to it, so
	 * entries already added to a sublist are not changed by later iterations.
	 */
	Map<String, Object> mmap =null;
	/**
	 * The outer index matches Flag: InitData appends exactly five sublists in tab order, each
	 * holding ten maps with the keys title, url and content.
	 */
	private List<List<Map<String,Object>>> list=null;
   private cpmj_mainAdapter cpmjAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.cpmj_main);
        Menu.InitMenu(this,"android");
        MyApplication.getInstance().addActivity(this);
        CheckLogin.check(new WeakReference<Activity>(cpmj_main.this),new WeakReference<Class<?>>(login.class),"彩票秘籍");
        // The order matters: InitUI reads list.get(Flag), so list must be built first, and
        // InitListener and BindPlay use the text views that InitUI looks up, so calling either
        // earlier would dereference null fields.
        InitData();
        InitUI();
        InitListener();
        BindPlay(Flag);
	}
	private void InitUI(){
		 txt_play1=(TextView)findViewById(R.id.cpmj_txt_Play1);
		 txt_play2=(TextView)findViewById(R.id.cpmj_txt_Play2);
		 txt_play3=(TextView)findViewById(R.id.cpmj_txt_Play3); 
		 txt_play4=(TextView)findViewById(R.id.cpmj_txt_Play4); 
		 txt_play5=(TextView)findViewById(R.id.cpmj_txt_Play5);
		 listview=(ListView)findViewById(R.id.cpmj_list_main);
		 // The adapter gets the sublist for the current Flag, which is 0 at creation, so the first
		 // tab's entries show on start.
		 cpmjAdapter=new cpmj_mainAdapter(cpmj_main.this, list.get(Flag));
         listview.setAdapter(cpmjAdapter);
	}
	private void InitListener(){
	   txt_play1.setOnClickListener(new onclick());
       txt_play2.setOnClickListener(new onclick());
       txt_play3.setOnClickListener(new onclick());
       txt_play4.setOnClickListener(new onclick());
       txt_play5.setOnClickListener(new onclick());
       // position indexes the same sublist the adapter was built from, because both use
       // list.get(Flag) and Flag only changes together with setting a new adapter.
       listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent(cpmj_main.this, cpmj_detail.class);
				// The entry's content text is sent under the extra name "title"; string
				// concatenation turns each value into a String, and a missing key would become the
				// text "null".
				intent.putExtra("title", ""+list.get(Flag).get(position).get("content"));
				intent.putExtra("url", ""+list.get(Flag).get(position).get("url"));
				startActivity(intent);
			}});
	}

	
	private class onclick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// An id that matches none of the five cases leaves Flag as it was, so the click just
			// redraws the current tab.
			switch (v.getId()) {
			case R.id.cpmj_txt_Play1:
				Flag=0;
				break;
			case R.id.cpmj_txt_Play2:
				Flag=1;
				break;
			case R.id.cpmj_txt_Play3:
				Flag=2;
				break;	
			case R.id.cpmj_txt_Play4:
				Flag=3;
				break;
			case R.id.cpmj_txt_Play5:
				Flag=4;
				break;
			} 
			BindPlay(Flag);
			// A new adapter is created and set on every tab click instead of changing the data of
			// the old one.
			cpmjAdapter=new cpmj_mainAdapter(cpmj_main.this, list.get(Flag));
	        listview.setAdapter(cpmjAdapter);
		}
	}
	/**
	 * Resets every tab to the normal background and black text, then styles only the tab at index
	 * flag with the selected background and white text; a flag outside 0 to 4 leaves all five
	 * unselected.
	 */
	private void BindPlay(int flag){
	    txt_play1.setBackgroundResource(R.drawable.notice_jc_menubg); 
	    txt_play2.setBackgroundResource(R.drawable.notice_jc_menubg); 
	    txt_play3.setBackgroundResource(R.drawable.notice_jc_menubg); 
	    txt_play4.setBackgroundResource(R.drawable.notice_jc_menubg); 
	    txt_play5.setBackgroundResource(R.drawable.notice_jc_menubg); 
	    txt_play1.setTextColor(Color.BLACK); 
	    txt_play2.setTextColor(Color.BLACK); 
	    txt_play3.setTextColor(Color.BLACK); 
	    txt_play4.setTextColor(Color.BLACK); 
	    txt_play5.setTextColor(Color.BLACK); 
		switch (flag) {
		case 0: 
			txt_play1.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_play1.setTextColor(Color.WHITE);
			txt_play1.setBackgroundResource(R.drawable.notice_jc_menubg1); 
			break;
		case 1:
			txt_play2.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_play2.setTextColor(Color.WHITE);
			txt_play2.setBackgroundResource(R.drawable.notice_jc_menubg1);
			break;
		case 2:
			txt_play3.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_play3.setTextColor(Color.WHITE);
			txt_play3.setBackgroundResource(R.drawable.notice_jc_menubg1);
			break;
		case 3:
			txt_play4.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_play4.setTextColor(Color.WHITE);
			txt_play4.setBackgroundResource(R.drawable.notice_jc_menubg1);
			break;
		case 4:
			txt_play5.setBackgroundColor(Color.rgb(91, 37, 9));
			txt_play5.setTextColor(Color.WHITE);
			txt_play5.setBackgroundResource(R.drawable.notice_jc_menubg1);
			break;
		} 
	}
	/**
	 * Builds the five sublists in the order the Flag values number them; each loop makes ten
	 * entries whose url points to a local asset page named by a prefix and a one-based index.
	 */
	private void InitData(){
        list=new ArrayList<List<Map<String,Object>>>();
        List<Map<String,Object>> tmplist=null;
        //双色球
        tmplist=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < 10; i++) {
			mmap = new HashMap<String, Object>();
			mmap.put("title","[双色球]");
			// With i from 0 to 9 the page number is i+1, so i=0 gives ssq1.html and i=9 gives
			// ssq10.html; the other sublists follow the same pattern with their own prefixes.
			mmap.put("url","file:///android_asset/ssq"+(i+1)+".html"); 
			// The content text is picked by index through an if-else chain; every i from 0 to 9
			// has a branch, so each map gets a content value.
			if(i==0){
			    mmap.put("content", "加号减号测蓝法");
			}else if(i==1){
			    mmap.put("content", "精准估算和值合集");
			}else if(i==2){
			    mmap.put("content", "精准选定6加1");
			}else if(i==3){
			    mmap.put("content", "篮球选号指标");
			}else if(i==4){
			    mmap.put("content", "利用空区判断号码");
			}else if(i==5){
			    mmap.put("content", "利用热号投注法");
			}else if(i==6){
			    mmap.put("content", "灵活利用蓝球杀号");
			}else if(i==7){
			    mmap.put("content", "拍号组合有经验");
			}else if(i==8){
			    mmap.put("content", "选蓝码的小方法集合");
			}else if(i==9){
			    mmap.put("content", "组号技巧推荐");
			} 
			tmplist.add(mmap);
		} 
		list.add(tmplist);
		
		//大乐透
		tmplist=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < 10; i++) {
			mmap = new HashMap<String, Object>();
			mmap.put("title","[大乐透]");
			mmap.put("url","file:///android_asset/dlt"+(i+1)+".html"); 
			if(i==0){
			    mmap.put("content", "拣号法投注五步骤");
			}else if(i==1){
			    mmap.put("content", "前区码短跨度缩号");
			}else if(i==2){
			    mmap.put("content", "前区尾号缩号法");
			}else if(i==3){
			    mmap.put("content", "巧用和值分析法");
			}else if(i==4){
			    mmap.put("content", "三分前区看尾连");
			}else if(i==5){
			    mmap.put("content", "三种常用的守号法");
			}else if(i==6){
			    mmap.put("content", "生肖乐最有效方法");
			}else if(i==7){
			    mmap.put("content", "同尾号同奏凯歌");
			}else if(i==8){
			    mmap.put("content", "用竖三连方法断区");
			}else if(i==9){
			    mmap.put("content", "抓住后区热号");
			} 
			tmplist.add(mmap);
		} 
		list.add(tmplist); 
		//福彩3d排三
		tmplist=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < 10; i++) {
			mmap = new HashMap<String, Object>();
			mmap.put("title","[3D/排3]");
			mmap.put("url","file:///android_asset/fc3d"+(i+1)+".html"); 
			if(i==0){
			    mmap.put("content", "采用数字排序区中胆的方法");
			}else if(i==1){
			    mmap.put("content", "3D技巧-过滤缩水法");
			}else if(i==2){
			    mmap.put("content", "冷热码搭配选号法");
			}else if(i==3){
			    mmap.put("content", "巧妙运用冷态方法");
			}else if(i==4){
			    mmap.put("content", "四步缩号法投注");
			}else if(i==5){
			    mmap.put("content", "投注有方-玩赚3D");
			}else if(i==6){
			    mmap.put("content", "新方法玩组六-以小博大");
			}else if(i==7){
			    mmap.put("content", "用跨度杀号的新方法");
			}else if(i==8){
			    mmap.put("content", "用竖三连方法断区");
			}else if(i==9){
			    mmap.put("content", "六法解析");
			} 
			tmplist.add(mmap);
		} 
		list.add(tmplist); 
		//11运5
		tmplist=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < 10; i++) {
			mmap = new HashMap<String, Object>();
			// Indexes 0 to 8 get one title and only the last entry, i=9, gets the other.
			if(i<9){
			   mmap.put("title","[11选5]");
			}else{
				mmap.put("title","[11运夺金]");	
			}
			mmap.put("url","file:///android_asset/gp11x5"+(i+1)+".html"); 
			if(i==0){
			    mmap.put("content", "前二玩法中如何保持高中奖率");
			}else if(i==1){
			    mmap.put("content", "十兄弟谏言");
			}else if(i==2){
			    mmap.put("content", "提高中奖率之灵活运用胆拖");
			}else if(i==3){
			    mmap.put("content", "提高中奖率之逆向选号法");
			}else if(i==4){
			    mmap.put("content", "投注技巧-心态决定一切");
			}else if(i==5){
			    mmap.put("content", "玩法很丰富理性投资很重要");
			}else if(i==6){
			    mmap.put("content", "神级杀号技巧");
			}else if(i==7){
			    mmap.put("content", "追号大思考");
			}else if(i==8){
			    mmap.put("content", "三选号心得");
			}else if(i==9){
			    mmap.put("content", "六大选号法祝您中奖");
			} 
			tmplist.add(mmap);
		} 
		list.add(tmplist); 
		//竞彩
		tmplist=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < 10; i++) {
			mmap = new HashMap<String, Object>();
			// The first five entries, i=0 to 4, share one title and entries 5 to 9 share the
			// other.
			if(i<5){
			    mmap.put("title","[足球]");  
			}else{
				 mmap.put("title","[篮球]"); 
			}
			mmap.put("url","file:///android_asset/jc"+(i+1)+".html"); 
			if(i==0){
			    mmap.put("content", "大小球研究 大小球指数分析一");
			}else if(i==1){
			    mmap.put("content", "竞彩技巧的心理学之五字箴言");
			}else if(i==2){
			    mmap.put("content", "竞彩心理学之买彩十二大禁忌");
			}else if(i==3){
			    mmap.put("content", "足彩投注攻略");
			}else if(i==4){
			    mmap.put("content", "足球单场固定奖技巧-入门可分三步走");
			}else if(i==5){
			    mmap.put("content", "大小分计算方法-用加权平局值");
			}else if(i==6){
			    mmap.put("content", "分析方法-总分盘的判断与选择");
			}else if(i==7){
			    mmap.put("content", "篮球四种玩法-让分胜负主力军");
			}else if(i==8){
			    mmap.put("content", "胜分差玩法-更易缔造竞彩奇迹");
			}else if(i==9){
			    mmap.put("content", "篮球和欧冠比较");
			} 
			tmplist.add(mmap);
		} 
		list.add(tmplist); 
		 
		
	}
	@Override
	protected void onRestart() { 
		super.onRestart();  
		// Repeats the login check and activity registration from onCreate each time the activity
		// returns from being stopped; the list data and current tab are kept because onRestart
		// does not rebuild them.
		CheckLogin.check(new WeakReference<Activity>(cpmj_main.this),new WeakReference<Class<?>>(login.class),"彩票秘籍");
		MyApplication.getInstance().addActivity(this); 
	} 
}
