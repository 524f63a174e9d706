/*
 * Drives a grid of team cells in which a tap toggles that team's pick and keeps a running count
 * shown in two outside TextViews. getView reads the team record from the static
 * WorldCup2014.game_List and picks background and colours from its choice flag, where "0" means
 * unselected. Two lookup chains map the team name to a group label and a flag drawable. The click
 * listener flips the choice on that same static record and updates count, which setNandM shows as
 * the number of picks and as twice that amount.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Lottery.WorldCup2014;
import britenex.Model.WordCupInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Word_cupAdapter extends BaseAdapter{
	private List<WordCupInfo> game_List = new ArrayList<WordCupInfo>();
	private Context mContext;
	private LayoutInflater inflater;
	private HolderView holder;
	private TextView tv_number, tv_money;
	/**
	 * Running number of picks made by taps on this adapter. It starts at zero whatever choice
	 * flags the data already holds and is shared by all cells.
	 */
	private int count;
	
	/**
	 * tv_Number and tv_money belong to the hosting screen and are rewritten on each toggle.
	 */
	public Word_cupAdapter(Context context,  TextView tv_Number, TextView tv_money) {
		super();
		this.mContext = context;
		this.tv_number = tv_Number;
		this.tv_money = tv_money;
		game_List = new ArrayList<WordCupInfo>();
		inflater = LayoutInflater.from(mContext);
	}

	
	@Override
	public int getCount() {
		return game_List.size();
	}

	@Override
	public Object getItem(int arg0) {
		return game_List.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	/**
	 * Replaces the list that getCount and getItem use, then asks the grid to rebind.
	 */
	public void setdata(List<WordCupInfo> list){
		game_List=list;
		notifyDataSetChanged();
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		final int index = position;

		// Row data comes from WorldCup2014.game_List, so position must be valid there as well as
		// in the list given to setdata.
		final WordCupInfo info = WorldCup2014.game_List.get(index);

		holder = new HolderView();
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.griditem_wordcup, null);
			holder.tv_image = (ImageView) convertView.findViewById(R.id.grid_item_team_image);
			holder.tv_teamName = (TextView) convertView.findViewById(R.id.grid_item_team_name);
			holder.tv_groupName = (TextView) convertView.findViewById(R.id.griditem_wc_group);
			holder.tv_winsp = (TextView) convertView.findViewById(R.id.griditem_wc_sp);
			holder.ll_layout = (LinearLayout) convertView.findViewById(R.id.grid_item_worldcup);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		
		// Choice "0" gets the unselected look; any other value, including "1", gets the selected
		// background and white text.
		if ("0".equals(info.getChoice())) {
			holder.ll_layout.setBackgroundResource(R.drawable.tcbtnbg);
			holder.tv_teamName.setTextColor(mContext.getResources().getColor(R.color.worldcup_teamcolor));
		}else{
			holder.ll_layout.setBackgroundResource(R.drawable.tcbtnbg1);
			holder.tv_teamName.setTextColor(Color.WHITE);
		}
		// Unknown names get group A and the default drawable, since both lookups start from those
		// values.
		String name = getGroup(info.getTeamName());
		holder.tv_groupName.setText("("+name+")");
		holder.tv_image.setBackgroundResource((this.getImge((info.getTeamName()))));
		holder.tv_teamName.setText(info.getTeamName());
		holder.tv_winsp.setText(info.getWinSp());
		
		// A new listener replaces the old one on every bind and captures this row's index, so a
		// recycled view toggles the team it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The views are found from the clicked cell rather than from the holder field,
				// which each getView call overwrites.
				LinearLayout ll = (LinearLayout) arg0.findViewById(R.id.grid_item_worldcup);
				TextView team = (TextView) arg0.findViewById(R.id.grid_item_team_name);
				
				// Toggles between "0" and "1" on the shared record in place, so the next bind
				// draws the same state.
				if (WorldCup2014.game_List.get(index).getChoice().equals("0") ) {
					WorldCup2014.game_List.get(index).setChoice("1");
					team.setTextColor(Color.WHITE);
					ll.setBackgroundResource(R.drawable.tcbtnbg1);
					count ++ ;
				}else{
					team.setTextColor(mContext.getResources().getColor(R.color.worldcup_teamcolor));
					WorldCup2014.game_List.get(index).setChoice("0");
					ll.setBackgroundResource(R.drawable.tcbtnbg);
					count --;
				}
				setNandM(count);
			}
		});
		return convertView;
	}

	/**
	 * Money is two per pick, so three picks show "3" and "6".
	 */
	private void setNandM(int count){
		tv_money.setText(count*2+"");
		tv_number.setText(count+"");
	}
	/**
	 * Maps a team name to its flag drawable; any name not in the chain, and a null name, falls
	 * back to the wordcup_kldy drawable.
	 */
	private int getImge(String str){
		int i = R.drawable.wordcup_kldy;
		if ("巴西".equals(str)) {
			i = R.drawable.worldcup_bx;
		} else if ("西班牙".equals(str)) {
			i = R.drawable.worldcup_xby;
		} else if ("哥伦比亚".equals(str)) {
			i = R.drawable.worldcup_glby;
		} else if ("意大利".equals(str)){
			i = R.drawable.worldcup_ydl;
		} else if ("墨西哥".equals(str)){
			i = R.drawable.worldcup_mxg;
		} else if ("荷兰".equals(str)){
			i = R.drawable.worldcup_hl;
		} else if ("科特迪瓦".equals(str)){
			i = R.drawable.worldcup_ktdw;
		} else if ("英格兰".equals(str)){
			i = R.drawable.worldcup_ygl;
		} else if ("克罗地亚".equals(str)){
			i = R.drawable.wordcup_kldy;
		} else if ("智利".equals(str)){
			i = R.drawable.worldcup_zl;
		} else if ("日本".equals(str)){
			i = R.drawable.worldcup_rb;
		} else if ("乌拉圭".equals(str)){
			i = R.drawable.worldcup_wlg;
		} else if ("喀麦隆".equals(str)){
			i = R.drawable.worldcup_mkl;
		} else if ("澳大利亚".equals(str)){
			i = R.drawable.worldcup_odly;
		} else if ("希腊".equals(str)){
			i = R.drawable.worldcup_xl;
		} else if ("哥斯达黎加".equals(str)){
			i = R.drawable.worldcup_gsdlj;
		} else if ("法国".equals(str)){
			i = R.drawable.worldcup_fg;
		} else if ("阿根廷".equals(str)){
			i = R.drawable.worldcup_agt;
		} else if ("德国".equals(str)){
			i = R.drawable.worldcup_dg;
		} else if ("比利时".equals(str)){
			i = R.drawable.worldcup_bls;
		} else if ("瑞士".equals(str)){
			i = R.drawable.worldcup_rs;
		} else if ("波黑".equals(str)){
			i = R.drawable.worldcup_bh;
		} else if ("葡萄牙".equals(str)){
			i = R.drawable.worldcup_pty;
		} else if ("俄罗斯".equals(str)){
			i = R.drawable.worldcup_els;
		} else if ("厄瓜多尔".equals(str)){
			i = R.drawable.worldcup_egde;
		} else if ("尼日利亚".equals(str)){
			i = R.drawable.worldcup_nrly;
		} else if ("美国".equals(str)){
			i = R.drawable.worldcup_mg;
		} else if ("韩国".equals(str)){
			i = R.drawable.worldcup_hg;
		} else if ("洪都拉斯".equals(str)){
			i = R.drawable.worldcup_hdls;
		} else if ("伊朗".equals(str)){
			i = R.drawable.worldcup_yl;
		} else if ("加纳".equals(str)){
			i = R.drawable.worldcup_jn;
		} else if ("阿尔及利亚".equals(str)){
			i = R.drawable.worldcup_aejly;
		}
		return i;
	}
	
	/**
	 * Maps a team name to its group label, with four teams in each of the eight groups A to H.
	 */
	private String getGroup(String str){
		String s = "A组";
		 if ("巴西".equals(str)) {
			s = "A组";
		} else if ("墨西哥".equals(str)){
			s = "A组";
		} else if ("克罗地亚".equals(str)){
			s = "A组";
		}else if ("喀麦隆".equals(str)){
			s = "A组";
		} else if ("西班牙".equals(str)){
			s = "B组";
		}else if ("荷兰".equals(str)){
			s = "B组";
		}else if ("智利".equals(str)){
			s = "B组";
		} else if ("澳大利亚".equals(str)){
			s = "B组";
		} else if ("哥伦比亚".equals(str)){
			s = "C组";
		} else if ("日本".equals(str)){
			s = "C组";
		} else if ("科特迪瓦".equals(str)){
			s = "C组";
		} else if ("希腊".equals(str)){
			s = "C组";
		} else if ("英格兰".equals(str)){
			s = "D组";
		} else if ("意大利".equals(str)){
			s = "D组";
		} else if ("乌拉圭".equals(str)){
			s = "D组";
		} else if ("哥斯达黎加".equals(str)){
			s = "D组";
		}else if ("法国".equals(str)){
			s = "E组";
		}else if ("瑞士".equals(str)){
			s = "E组";
		}else if ("厄瓜多尔".equals(str)){
			s = "E组";
		}else if ("洪都拉斯".equals(str)){
			s = "E组";
		}else if ("阿根廷".equals(str)){
			s = "F组";
		}else if ("波黑".equals(str)){
			s = "F组";
		}else if ("尼日利亚".equals(str)){
			s = "F组";
		}else if ("伊朗".equals(str)){
			s = "F组";
		}else if ("德国".equals(str)){
			s = "G组";
		}else if ("葡萄牙".equals(str)){
			s = "G组";
		}else if ("美国".equals(str)){
			s = "G组";
		}else if ("加纳".equals(str)){
			s = "G组";
		}else if ("比利时".equals(str)){
			s = "H组";
		} else if ("俄罗斯".equals(str)){
			s = "H组";
		} else if ("韩国".equals(str)){
			s = "H组";
		} else if ("阿尔及利亚".equals(str)){
			s = "H组";
		}
		return s;
	}
	
	/**
	 * Cached cell views; the image view shows the flag as its background.
	 */
	class HolderView {
		ImageView tv_image;
		TextView tv_teamName, tv_groupName, tv_winsp;
		LinearLayout ll_layout;
	}

}
