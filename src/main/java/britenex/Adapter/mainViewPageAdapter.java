/*
 * Feeds a ViewPager with a caller-supplied list of prebuilt page views. The constructor also fills
 * the grid on each of the first three pages with titles and icons through mainGridViewAdapter. It
 * attaches a click handler to each grid that opens one activity per cell position. The pager
 * callbacks only attach and detach those same views, never create new ones. The list must
 * therefore hold at least three views, containing maingridview, maingridview1 and maingridview2 in
 * that order, before construction.
 */
package britenex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import britenex.Lottery.Bjdc_main;
import britenex.Lottery.K3JS_main;
import britenex.Lottery.Sh11x5_main;
import britenex.Lottery.dlt_main;
import britenex.Lottery.fc3d_main;
import britenex.Lottery.gd11x5_main;
import britenex.Lottery.jclq_main;
import britenex.Lottery.jczq_main;
import britenex.Lottery.jx11x5_main;
import britenex.Lottery.k3AH_main;
import britenex.Lottery.k3_main;
import britenex.Lottery.pl3_main;
import britenex.Lottery.qlc_main;
import britenex.Lottery.rx9c_main;
import britenex.Lottery.ssq_main;
import britenex.Lottery.syydj_main;
import britenex.Lottery.zcsf_main;
import britenex.Model.Const;
import britenex.android.cpmj_main;
import britenex.android.zjtj_mainList;
import britenex.android.zxyh_main;
import britenex.scores.LiveScore;
import britenex.ydniu.R;

import java.util.List;

/**
 * 功能:主界面中的ViewpagerAdapter
 */
public class mainViewPageAdapter extends PagerAdapter {

	private List<View> mListViews;
	/**
	 * Index i of each title array pairs with index i of the matching image array and with case i
	 * of that grid's click switch, so reordering one means reordering all three.
	 */
	private String[] jjc_title={"最新优惠","竞彩足球","竞彩篮球",
			"彩票秘籍","足彩胜负","任选九场",
			"资讯大厅","北京单场","比分直播"};
	private String[] gpc_title={"吉林快三","江苏快三","安徽快三",
			"湖北快三","淘宝快三","11选5(新)","11选5(老)","11选5(广)",
			"11选5(申)"};
	private String[] szc_title={"最新优惠","2元500万","3元1000万","彩票秘籍"
			,"福彩3D","排列3","七乐彩"};
	private int[] jjc_images={R.drawable.logo_hdyh,R.drawable.logo_jczq,
			R.drawable.logo_jclq,R.drawable.logo_cpbd,R.drawable.logo_zcsf,
			R.drawable.logo_rx9c,R.drawable.logo_sjzx,R.drawable.logo_bjdc,
			R.drawable.logo_bfzb};
	/**
	 * Several cells share the same icon, so only their titles tell them apart.
	 */
	private int[] gpc_images={R.drawable.logo_k3,R.drawable.logo_k3,R.drawable.logo_k3,
			R.drawable.logo_k3,R.drawable.logo_k3,R.drawable.logo_11x5
			,R.drawable.logo_11ydj,R.drawable.logo_11x5,R.drawable.logo_sh11x5};
	private int[] szc_images={R.drawable.logo_hdyh,R.drawable.logo_ssq,R.drawable.logo_dlt,
			R.drawable.logo_cpbd,R.drawable.logo_3d,R.drawable.logo_pl3,R.drawable.logo_qlc};
	/**
	 * Reassigned for each grid, so after construction it refers only to the third grid's adapter;
	 * the first two stay reachable through their GridViews.
	 */
	private mainGridViewAdapter gridAdapter = null;
	public mainViewPageAdapter(List<View> mlistView,Context context){
		mListViews=mlistView;
		// Must be set first because each mainGridViewAdapter is built with this.context, and the
		// listeners read this field on every tap.
		this.context=context;
		
		//竞技彩的GridView
		GridView grid=(GridView) mlistView.get(0).findViewById(R.id.maingridview);
		gridAdapter=new mainGridViewAdapter(jjc_title, jjc_images, this.context);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switch (position) {
				case 0:
					Intent intent_zxyh=new Intent(context,zxyh_main.class);//优惠
				    context.startActivity(intent_zxyh);
					break;
				case 1:
					Intent intent_jczq=new Intent(context,jczq_main.class);//竞彩足球
				    context.startActivity(intent_jczq);
					break;
				case 2:
					Intent intent_jclq=new Intent(context,jclq_main.class);//竞彩篮球
				    context.startActivity(intent_jclq);
				    break;
				case 3:
					Intent intent_cpmj=new Intent(context,cpmj_main.class);//彩票秘籍
				    context.startActivity(intent_cpmj);
				    break;
				case 4:
					Intent intent_zcsf=new Intent(context,zcsf_main.class);//足彩胜负
				    context.startActivity(intent_zcsf);
				    break;
				case 5:
					Intent intent_rx9c=new Intent(context,rx9c_main.class);//任选九场
				    context.startActivity(intent_rx9c);
				    break;
				case 6:
					Intent intent_zjtj=new Intent(context,zjtj_mainList.class);//资讯大厅
				    context.startActivity(intent_zjtj);
				    break;
				case 7:
					Intent intent_bd=new Intent(context,Bjdc_main.class);//单场
				    context.startActivity(intent_bd);
				    break;
				case 8:
					// Resets the shared static Const.SCORES_INDEX to 0 before LiveScore starts, so
					// a value left from an earlier visit is not carried over.
					Const.SCORES_INDEX=0;
					//比分直播
					Intent intent_scores=new Intent(context,LiveScore.class);
					context.startActivity(intent_scores);
					break;
				}			
			}
		});
		
		//高频彩的GridView
		GridView grid1=(GridView) mlistView.get(1).findViewById(R.id.maingridview1);
		gridAdapter=new mainGridViewAdapter(gpc_title, gpc_images, this.context);
		grid1.setAdapter(gridAdapter);
		grid1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				switch (position) {
				case 0:
					//快三
					Intent intent_k3=new Intent(context,k3_main.class);
				    context.startActivity(intent_k3);
					break;
				// Positions 1, 3 and 4 all open K3JS_main and differ only in the LottryId extra
				// (86, 90 or 89) and the PlayName extra.
				case 1:
					//江苏快三
					Intent intent_k3js=new Intent(context,K3JS_main.class);
					intent_k3js.putExtra(Const.LottryId,86);
					intent_k3js.putExtra(Const.PlayName,Const.JS_K3);
					context.startActivity(intent_k3js);
					break;
				case 2:
					//安徽快三
					Intent intent_ah=new Intent(context,k3AH_main.class);
					context.startActivity(intent_ah);
					break;
				case 3:
					//湖北快三
					Intent intent_k3hb=new Intent(context,K3JS_main.class);
					intent_k3hb.putExtra(Const.LottryId,90);
					intent_k3hb.putExtra(Const.PlayName,Const.HB_K3);
				    context.startActivity(intent_k3hb);
					break;
				case 4:
					//淘宝快三
					Intent intent_k3tb=new Intent(context,K3JS_main.class);
					intent_k3tb.putExtra(Const.LottryId,89);
					intent_k3tb.putExtra(Const.PlayName,Const.TB_K3);
				    context.startActivity(intent_k3tb);
					break;
				case 5:
					//新11选5
					Intent intent_jx11x5=new Intent(context,jx11x5_main.class);
				    context.startActivity(intent_jx11x5);
					break;
				case 6:
					//11运夺金
					Intent intent_11ydj=new Intent(context,syydj_main.class);
				    context.startActivity(intent_11ydj);
					break;
				case 7:
					//广东11选5
					Intent intent_gd11x5=new Intent(context,gd11x5_main.class);
				    context.startActivity(intent_gd11x5);
					break;
				case 8:
					//上海11选5
					Intent intent_sh11x5=new Intent(context,Sh11x5_main.class);
				    context.startActivity(intent_sh11x5);
					break;

				}			
			}
		});
		
		//数字彩的GridView
		GridView grid2=(GridView) mlistView.get(2).findViewById(R.id.maingridview2);
		gridAdapter=new mainGridViewAdapter(szc_title, szc_images, this.context);
		grid2.setAdapter(gridAdapter);
		grid2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long id) {
				// Positions 0 and 3 open the same activities as positions 0 and 3 of the first
				// grid.
				switch (position) {
				case 0:
					Intent intent_zxyh=new Intent(context,zxyh_main.class);//优惠
				    context.startActivity(intent_zxyh);
					break;
				case 1:
					Intent intent_ssq=new Intent(context,ssq_main.class);//双色球
				    context.startActivity(intent_ssq);
					break;
				case 2:
					Intent intent_dlt=new Intent(context,dlt_main.class);//大乐透
				    context.startActivity(intent_dlt);
				    break;
				case 3:
					Intent intent_cpmj=new Intent(context,cpmj_main.class);//彩票秘籍
				    context.startActivity(intent_cpmj);
				    break;
				case 4:
					Intent intent_fc3d=new Intent(context,fc3d_main.class);//福彩3d
				    context.startActivity(intent_fc3d);
				    break;
				case 5:
					Intent intent_pl3=new Intent(context,pl3_main.class);//排列3
				    context.startActivity(intent_pl3);
				    break;
				case 6:
					Intent intent_qlc=new Intent(context,qlc_main.class);//七乐彩
				    context.startActivity(intent_qlc);
				    break;
				}			
			}
		});
	}
	/**
	 * Public and non-final, so outside code can replace it, and the listeners above pick up the
	 * new value on their next tap.
	 */
	public Context context;
	
	
	@Override
	public int getCount() {
		// The count follows the list size, but only the first three pages get grid wiring.
		return mListViews.size();
	}

	/**
	 * Removes the same prebuilt view that instantiateItem added, so a page keeps its grid and
	 * listeners when it is shown again.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mListViews.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		 ((ViewPager) container).addView(mListViews.get(position), 0);
	     return mListViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

}
