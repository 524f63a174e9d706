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
 * Rows come from a list of maps and are inflated from listitem_prizerecrod.
 */
public class PrizeRecrodAdapter extends BaseAdapter{

	private List<Map<String, Object>> list=new ArrayList<Map<String,Object>>();
	private Context mcontext;
	private LayoutInflater  inflater;
	public PrizeRecrodAdapter (Context context){
		mcontext=context;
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
		 // The holder is a field that gets overwritten on every call. It describes only the most
		 // recently bound row.
		 holder = new ViewHolder();
		if(converView == null){
			converView = inflater.inflate(
					R.layout.listitem_prizerecrod, null);
			holder.Issue=(TextView)converView.findViewById(R.id.member_prizerecrod_listitem_txt_play);
			
			converView.setTag(holder);
		}
		else{
			holder=(ViewHolder) converView.getTag();
		}
		
		return converView;
	}
	class  ViewHolder{
		TextView IsOpened,Issue,Play,lotMoney,winMoney,Money,Profit;
	}
	private ViewHolder holder; 
}
