/*
 * Binds chase-number records to list rows, each record a map read for SumIsuseNum, DateTime,
 * SumMoney, LotteryName and QuashStatus. getView inflates a row only when no recycled view is
 * given, caches its child views in a ViewHolder stored as the view's tag, fills the texts, and
 * then calls InitLogo. InitLogo reads the shared holder field that getView has just pointed at the
 * current row. The list is held by reference, not copied, so the adapter reads whatever the
 * caller's list holds at bind time.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.List;
import java.util.Map;

public class member_chasenumberAdapter extends BaseAdapter{   
	
	private LayoutInflater inflater;
	/**
	 * Each row reads its map by position, and all five keys must be present and non-null, or
	 * toString throws NullPointerException.
	 */
	private List<Map<String, Object>> list;
	
	public member_chasenumberAdapter(Context context, List<Map<String, Object>> list) {
		
		inflater = LayoutInflater.from(context);
		this.list = list;
	}
	
	@Override
	public int getCount() {   
		return list.size();
	}
	
	@Override
	public Object getItem(int item) {
		// Returns the position itself as a boxed Integer, not the row's map.
		return item;
	}
	
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * This field is shared across calls, and getView assigns it before calling InitLogo, so
	 * InitLogo must run only after that assignment for the same row.
	 */
	private ViewHolder holder;
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {	
		// findViewById runs only on a freshly inflated view; a recycled view gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView =inflater.inflate(R.layout.member_chasenumberitem, null);
			holder=new ViewHolder();
			
			 holder.txt_isuseNum=(TextView) convertView.findViewById(R.id.member_chasenumber_listitem_txt_issue);
			 holder.txt_time=(TextView) convertView.findViewById(R.id.member_chasenumber_listitem_txt_time);
			 holder.txt_money=(TextView) convertView.findViewById(R.id.member_chasenumber_listitem_txt_money);
			 holder.txt_play=(TextView) convertView.findViewById(R.id.member_chasenumber_listitem_txt_play);
			 holder.txt_state=(TextView) convertView.findViewById(R.id.member_chasenumber_listitem_txt_state);
			 holder.img_logo=(ImageView) convertView.findViewById(R.id.member_chasenumber_listitem_img_logo);
			 convertView.setTag(holder);
		} else {   
			holder =(ViewHolder) convertView.getTag();
		}  
		holder.txt_isuseNum.setText(list.get(position).get("SumIsuseNum").toString());
		holder.txt_time.setText(list.get(position).get("DateTime").toString());
		// Prefixes the yuan sign to the amount as received, with no number formatting; for
		// example, a SumMoney of 12.5 shows as ￥12.5.
		holder.txt_money.setText("￥"+list.get(position).get("SumMoney").toString());
		holder.txt_play.setText(list.get(position).get("LotteryName").toString());
		holder.txt_state.setText(list.get(position).get("QuashStatus").toString());
		//logo图标
		InitLogo(list.get(position).get("LotteryName").toString()); 
		return convertView;
	}

	/**
	 * Caches the six child views of one row, so the lookups run once per inflated row.
	 */
	class ViewHolder
	{
		TextView txt_isuseNum;
		TextView txt_time;
		TextView txt_money;
		TextView txt_play;
		TextView txt_state;
		ImageView img_logo;
	}
	
	/**
	 * 初始化Logo
	 */
	private void InitLogo(String LotteryName)
	{
		// Matches exact names only, and several names share one drawable; any name not listed,
		// including an unrecognised spelling, falls through to the last branch.
		if (LotteryName.equals("11选5(老)") || LotteryName.equals("广东11选5"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_11x5); // 11选5
		}
		else if (LotteryName.equals("3D"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_3d); // 3D
		}
		else if (LotteryName.equals("双色球"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_ssq); // 双色球
		}
		else if (LotteryName.equals("超级大乐透"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_dlt); // 超级大乐透
		}
		else if (LotteryName.equals("七乐彩"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_qlc); // 七乐彩
		}
		else if (LotteryName.equals("11选5(新)") || LotteryName.equals("十一运夺金"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_11ydj); // 11运夺金
		}
		else if (LotteryName.equals("重庆时时彩"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_ssc); // 重庆时时彩
		}
		else if (LotteryName.equals("江西时时彩"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_ssc); // 江西时时彩
		}
		else if (LotteryName.equals("排列3"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_pl3); // 排列3
		}
		else if (LotteryName.equals("排列5"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_pl5); // 排列5
		}
		else if (LotteryName.equals("22选5"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_22x5); // 22选5
		}
		else if (LotteryName.equals("时时乐"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_ssl);// 时时乐
		}
		else if (LotteryName.equals("吉林快三"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_k3); // 吉林快三
		}
		else if (LotteryName.equals("安徽快三"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_k3);// 安徽快三
		}
		else if (LotteryName.equals("湖北快三"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_k3); // 湖北快三
		}
		else if (LotteryName.equals("江苏快三"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_k3);// 江苏快三
		}
		else if (LotteryName.equals("广西快三"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_k3); // 广西快三
		}
		else if (LotteryName.equals("11选5(申)") || LotteryName.equals("上海11选5"))
		{
			holder.img_logo.setImageResource(R.drawable.logo_sh11x5); // 上海11选5
		}
		else
		{
			// The default reuses the drawable that is also used for the two 时时彩 entries.
			holder.img_logo.setImageResource(R.drawable.logo_ssc); // 默认图标
		}
	}
}
