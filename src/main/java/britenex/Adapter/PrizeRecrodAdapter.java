/*
 * Feeds a ListView from a list of maps, one prize record per row, and writes amounts with fixed
 * labels and a currency suffix. getView inflates or recycles a row, fetches the map at that
 * position and fills seven text fields from it.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rows come from a list of maps (one won bet each: IsOpened, LotteryName, IsuseName, PlayTypeName,
 * Money, DetailMoney, WinMoneyNoWithTax, Profit) and are inflated from listitem_prizerecrod.
 */
public class PrizeRecrodAdapter extends BaseAdapter{

	private List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
	private Context mcontext;
	private LayoutInflater  inflater;
	/**
	 * Keeps the caller's list reference and has no setter, so new rows must be added to that same
	 * list and followed by notifyDataSetChanged.
	 */
	public PrizeRecrodAdapter (Context context,List<Map<String, Object>> list){
		mcontext=context;
		this.list=list;
		inflater = LayoutInflater.from(mcontext);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup arg2) {
		 // A new holder is made on every call but replaced by the tagged one when the view is
		 // recycled. The field is shared across calls and only meaningful during the current
		 // getView.
		 holder = new ViewHolder();
		if(converView == null){
			converView = inflater.inflate(
					R.layout.listitem_prizerecrod, null);
			holder.Play=(TextView)converView.findViewById(R.id.member_prizerecrod_listitem_txt_play);
			holder.IsOpened=(TextView)converView.findViewById(R.id.member_prizerecrod_listitem_txt_isopened);
			holder.Issue=(TextView)converView.findViewById(R.id.member_prizerecrod_listitem_txt_issue);
			holder.lotMoney=(TextView)converView.findViewById(R.id.member_prizerecrod_listitem_txt_lotmoney);
			holder.Money=(TextView)converView.findViewById(R.id.member_prizerecrod_listitem_txt_money);
			holder.winMoney=(TextView)converView.findViewById(R.id.member_prizerecrod_listitem_txt_winmoney);
			holder.Profit=(TextView)converView.findViewById(R.id.member_prizerecrod_listitem_txt_profit);
			
			converView.setTag(holder);
		}
		else{
			holder=(ViewHolder) converView.getTag();
		}
		Map<String, Object> map=list.get(position);
		// IsOpened and PlayTypeName go through toString, so these keys must be present and
		// non-null; the other values are concatenated, and a missing one shows as "null".
		holder.IsOpened.setText(map.get("IsOpened").toString());
		// Joins lottery name and issue name with a space and adds the issue marker after them.
		holder.Issue.setText(map.get("LotteryName")+" "+map.get("IsuseName")+"期");
		holder.Play.setText(map.get("PlayTypeName").toString());
		holder.lotMoney.setText("方案金额:"+map.get("Money")+"元");
		holder.Money.setText("认购金额:"+map.get("DetailMoney")+"元");
		holder.winMoney.setText("奖金:"+map.get("WinMoneyNoWithTax")+"元");
		holder.Profit.setText("盈利:"+map.get("Profit")+"元");
		return converView;
	}
	class  ViewHolder{
		TextView IsOpened,Issue,Play,lotMoney,winMoney,Money,Profit;
	}
	private ViewHolder holder; 
}
