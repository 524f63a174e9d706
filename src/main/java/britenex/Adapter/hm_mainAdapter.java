/*
 * Feeds the group-buy home list, where each row shows a logo drawable and a title taken from two
 * parallel arrays. getCount uses the title array's length, and getView reads both arrays at the
 * same position. The arrays must therefore keep the same length and order; both currently hold 19
 * entries.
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

/**
 * 主页
 */
public class hm_mainAdapter extends BaseAdapter {
	/**
	 * Entry i must be the logo for title i; logo_11x5 appears three times, covering the 11选5（新）
	 * row and both 时时彩 rows.
	 */
	private int [] logo={R.drawable.logo_jczq,R.drawable.logo_jclq,R.drawable.logo_bjdc,R.drawable.logo_zcsf,
			R.drawable.logo_rx9c,R.drawable.logo_6cbq,R.drawable.logo_4cjq,
			R.drawable.logo_ssq,R.drawable.logo_dlt,R.drawable.logo_3d,R.drawable.logo_qlc,R.drawable.logo_qxc,R.drawable.logo_pl3,R.drawable.logo_pl5,
			R.drawable.logo_22x5,R.drawable.logo_11x5,R.drawable.logo_11ydj,
			R.drawable.logo_11x5,
			R.drawable.logo_11x5};
	private String[] title={
			"竞彩足球合买","竞彩篮球合买","北京单场合买","足彩胜负合买","任选九场合买",
            "六场半全合买","四场进球合买","双色球合买","大乐透合买",
         	"福彩3D合买","七乐彩合买",
            "七星彩合买","排列三合买","排列五合买","22选5合买",
         	"11选5（新）合买","11选5（老）合买",
         	"时时彩（新）合买","时时彩（老）合买"
	    	};
	
	private LayoutInflater inflater;
	private ViewHolder holder;
	
	public hm_mainAdapter(Context context){
		this.inflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int item) {
		// Returns the position, not the logo or title at that position.
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.hm_main_list_item, null);
			holder=new ViewHolder();
			holder.img_logo=(ImageView) convertView.findViewById(R.id.hm_main_list_img);
			holder.txt_title=(TextView) convertView.findViewById(R.id.hm_main_list_title);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		// Indexing logo by the title-based position throws if logo ever becomes shorter than
		// title.
		holder.img_logo.setImageResource(logo[position]);
		holder.txt_title.setText(title[position]);
		return convertView;
	}
	class ViewHolder{
		private ImageView img_logo;
		private TextView txt_title;
	}

}
