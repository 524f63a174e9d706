/*
 * Fills the help menu list with an icon and a title per row, choosing between two menus by the
 * static flag WelcomeActivity.FALG. getCount and getView both read the flag at call time. The
 * count and the arrays indexed in getView therefore come from the same menu only while the flag
 * stays unchanged between them.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.android.WelcomeActivity;
import britenex.ydniu.R;

public class help_mainListviewAdapter extends BaseAdapter {
	private LayoutInflater inflater=null;
	private ViewHolder viewhoder;
	/**
	 * Ten icons, paired by index with the ten entries of Title.
	 */
	private int[] img={R.drawable.help_2,R.drawable.help_palyexplan,R.drawable.help_4,R.drawable.help_login,
					R.drawable.help_register,R.drawable.help_set,R.drawable.help_5,
					R.drawable.help_7,R.drawable.help_share,R.drawable.help_8};
	
	private String[] Title={"关于一定牛","玩法介绍","使用帮助和代购声明","会员登录","新用户注册","设置",
							"软件版本检测和更新","活动公告","分享","退出软件"};

	/**
	 * Eight icons paired by index with Titles, in the same order as img but without its fourth and
	 * fifth entries.
	 */
	private int[] imgs={R.drawable.help_2,R.drawable.help_palyexplan,R.drawable.help_4,R.drawable.help_set,
		     R.drawable.help_5,R.drawable.help_7,R.drawable.help_share,R.drawable.help_8};

	/**
	 * Titles and imgs share indices, so editing one array without the other shifts icons against
	 * titles.
	 */
	private String[] Titles={"关于一定牛","玩法介绍","使用帮助和代购声明","设置","软件版本检测和更新","活动公告",
		     "分享","退出软件"};
	
	public help_mainListviewAdapter(Context context){
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Gives 8 when FALG is true and 10 otherwise; positions 8 and 9 exist only in the longer
		// menu.
		return ((WelcomeActivity.FALG)?Titles.length:Title.length);
	}

	@Override
	public Object getItem(int Item) {
		return Item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=inflater.inflate(R.layout.help_main_listitem, null);
			viewhoder=new ViewHolder();
			viewhoder.img=(ImageView)convertView.findViewById(R.id.help_mainlist_img);
			viewhoder.title=(TextView)convertView.findViewById(R.id.help_mainlist_txt_title);
			viewhoder.layout=(LinearLayout)convertView.findViewById(R.id.help_mainlist_layout);
			convertView.setTag(viewhoder);
		}else{
			viewhoder=(ViewHolder)convertView.getTag();
		}
		// FALG 为真时使用不含登录和注册的菜单
		if(WelcomeActivity.FALG)
		{
			viewhoder.title.setText(Titles[position]);
			viewhoder.img.setImageResource(imgs[position]);
		}
		else
		{
			viewhoder.title.setText(Title[position]);
			viewhoder.img.setImageResource(img[position]);
		}
		return convertView;
	}

	class ViewHolder{
		public ImageView img;
		public TextView title;
		public LinearLayout layout;
		
	}
}
