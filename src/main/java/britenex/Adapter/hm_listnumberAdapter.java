/*
 * Binds a list of group-buy scheme records, each a map of string keys to values, to rows built
 * from the hm_listnumber_item layout. getView inflates a row only when no recycled view is passed
 * in, and caches its child views in a HolderView stored as the view's tag. It then fills every
 * field from the map at that position. Each map must hold Schedule, InitiateName, Money,
 * SurplusShare, AssureProgress, SecrecyLevel and LotteryID. A missing key fails with a
 * NullPointerException on toString. Schedule must parse as a float and LotteryID as an int.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.UI.CircleProgress;
import britenex.myClass.LotteryNameAndId;
import britenex.myClass.myHelper;
import britenex.ydniu.R;

import java.util.List;
import java.util.Map;

/**
 * 合买列表
 */
public class hm_listnumberAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<Map<String,Object> > list;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private HolderView holder;
	
	public hm_listnumberAdapter(Context context,List<Map<String, Object>> list){
		this.inflater=LayoutInflater.from(context);
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int item) {
		// Returns the position itself, not the map stored at that position.
		return  item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and the findViewById lookups happen once per row view; recycled views reuse
		// the holder kept in their tag.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.hm_listnumber_item, null);
			holder=new HolderView();
			holder.progress=(CircleProgress) convertView.findViewById(R.id.hm_listnumber_item_circprogress);
			holder.txt_pro = (TextView) convertView.findViewById(R.id.hm_listnumber_item_txt_pro);
			holder.txt_sponsor=(TextView) convertView.findViewById(R.id.hm_listnumber_item_txt_sponsor);
			holder.txt_TotalMoney=(TextView) convertView.findViewById(R.id.hm_listnumber_txt_TotalMoney);
			holder.txt_surplus=(TextView) convertView.findViewById(R.id.hm_listnumber_txt_surplus);
			holder.txt_AssureProgress=(TextView) convertView.findViewById(R.id.hm_listnumber_txt_AssureProgress);
			holder.txt_secrecy=(TextView) convertView.findViewById(R.id.hm_listnumber_txt_secrecy);
			holder.txt_LotteryName=(TextView) convertView.findViewById(R.id.hm_listnumber_item_txt_lotteryName);
			convertView.setTag(holder);
			
		}else{
			holder=(HolderView) convertView.getTag();
		}
		Map<String,Object> map= list.get(position);
		// Schedule is read twice: parsed as a float for the circle and shown as text with a
		// percent sign, so "45.5" gives progress 45.5 and the text "45.5%".
		holder.progress.setMainProgress(Float.parseFloat(map.get("Schedule").toString()));
		holder.txt_pro.setText(map.get("Schedule").toString()+"%");
		holder.txt_sponsor.setText(new myHelper().SubStringAndReplace(map.get("InitiateName").toString(), 5));
		holder.txt_TotalMoney.setText("￥"+map.get("Money").toString());
		holder.txt_surplus.setText(map.get("SurplusShare").toString()+"份");
		holder.txt_AssureProgress.setText(map.get("AssureProgress").toString());
		holder.txt_secrecy.setText(map.get("SecrecyLevel").toString());
		// The numeric LotteryID is turned into a display name through LotteryNameAndId.
		holder.txt_LotteryName.setText(new LotteryNameAndId().GetNameById(Integer.parseInt((map.get("LotteryID").toString()))));
		return convertView;
	}
	
	class HolderView{
		CircleProgress progress;
		TextView txt_sponsor;
		TextView	txt_pro;//方案进度
		TextView	txt_TotalMoney;//方案总金额
		TextView	txt_surplus;//剩余份数
		TextView	txt_AssureProgress;//保底进度
		TextView	txt_secrecy;//保密等级
		TextView	txt_LotteryName;//彩种
	}
	
	
	

}
