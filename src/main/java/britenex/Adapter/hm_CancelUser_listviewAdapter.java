/*
 * Lists the users who bought into a shared purchase, one row per map in the list given to the
 * constructor, showing time, name, amount and bought share. Values are read by the keys
 * "DateTime", "Name", "BuyedMoney" and "BuyedShare". The name is shown only after it has passed
 * through myHelper.SubStringAndReplace with the argument 2.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.myClass.myHelper;
import britenex.ydniu.R;

import java.util.List;
import java.util.Map;

public class hm_CancelUser_listviewAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	/**
	 * Kept by reference and read live by getCount and getView, so a null list makes getCount
	 * throw.
	 */
	private List<Map<String, Object>> listUser=null;

	public hm_CancelUser_listviewAdapter(Context context,List<Map<String, Object>> listUser){
		inflater=LayoutInflater.from(context);
		this.listUser=listUser;
	}
	@Override
	public int getCount() {
		return listUser.size();
	}

	@Override
	public Object getItem(int item) {
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holder=new HolderView();
		if(convertView==null){
			convertView=inflater.inflate(R.layout.hm_partyuserlist_item, null);
			holder.txt_time=(TextView)convertView.findViewById(R.id.hm_partyuserlist_txt_time);
			holder.txt_name=(TextView)convertView.findViewById(R.id.hm_partyuserlist_txt_name);
			holder.txt_money=(TextView)convertView.findViewById(R.id.hm_partyuserlist_txt_money);
			holder.txt_BuyedShare=(TextView)convertView.findViewById(R.id.hm_partyuserlist_txt_buyedshard);

			convertView.setTag(holder);
		}else{
			// On reuse the holder stored in the tag replaces the one just created, so the four
			// views come from the recycled row.
			holder=(HolderView)convertView.getTag();
		}
		// Each key must be present: a missing one yields null, and toString then throws
		// NullPointerException.
		holder.txt_time.setText(listUser.get(position).get("DateTime").toString());
		holder.txt_name.setText(new myHelper().SubStringAndReplace(listUser.get(position).get("Name").toString(), 2));
		// The amount is prefixed with a fullwidth yen sign, e.g. 50 shows as "￥50".
		holder.txt_money.setText("￥"+listUser.get(position).get("BuyedMoney").toString());
		holder.txt_BuyedShare.setText(listUser.get(position).get("BuyedShare").toString());
		return convertView;
	}
	
	class HolderView{
		TextView txt_time;
		TextView txt_name;
		TextView txt_money;
		TextView txt_BuyedShare;
	}
}
