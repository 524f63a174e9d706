/*
 * Binds rows of a match-result list, where each row is a map read by key name. getView picks the
 * keys to show from two inputs: the Lotteryid passed in, and the static Notice_jcClassify.Flag,
 * which it reads on every bind. With Lotteryid 72 the home side fills the left columns and the
 * score is split on ':'. With 73 the sides swap, the guest goes left and the score is split on
 * '-'. Flag 0 to 3 then selects one Result/Bonus key pair, and updatanotify replaces the list and
 * the id together before refreshing.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.DrawNotice.Notice_jcClassify;
import britenex.ydniu.R;

import java.util.List;
import java.util.Map;

public class notice_jc_listviewAdapter extends BaseAdapter  {
	private LayoutInflater inflater ;
	private List<Map<String, Object>> list;
	/**
	 * Shared by all getView calls; each call reassigns it to the holder of the row being bound, so
	 * it carries nothing from one row to the next.
	 */
	ViewHolder holder;
	private int Lotteryid=0;
	public notice_jc_listviewAdapter(Context context,List<Map<String, Object>> list,int Lotteryid){
		inflater = LayoutInflater.from(context);
		this.list=list;
		this.Lotteryid=Lotteryid;
	}
	/**
	 * Both values are replaced before notifyDataSetChanged, so the next binds never pair a new
	 * list with an old id.
	 */
	public void updatanotify(List<Map<String, Object>> list,int Lotteryid){
		this.list=list; 
		this.Lotteryid=Lotteryid;
		this.notifyDataSetChanged();
	}
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself rather than the row map, so callers needing the row must index
	 * the list.
	 */
	public Object getItem(int Item) {
		return Item;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflation and the eight lookups run only for a fresh row, and recycled rows reuse the
		// holder kept in the tag. Because of this, each bind must overwrite every field it shows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.notice_jc_listitem,null);
			holder.txt_MatchNumber = (TextView) convertView.findViewById(R.id.notice_jc_txt_MatchNumber);
			holder.txt_MainTeam = (TextView) convertView.findViewById(R.id.notice_jc_txt_MainTeam);
			holder.txt_MainLoseBall = (TextView) convertView.findViewById(R.id.notice_jc_txt_MainLoseBall);
			holder.txt_MainResult = (TextView) convertView.findViewById(R.id.notice_jc_txt_MainResult);
			holder.txt_Result = (TextView) convertView.findViewById(R.id.notice_jc_txt_Result);
			holder.txt_GuestTeam = (TextView) convertView.findViewById(R.id.notice_jc_txt_GuestTeam);
			holder.txt_GuestResult = (TextView) convertView.findViewById(R.id.notice_jc_txt_GuestResult);
			holder.txt_Bonus = (TextView) convertView.findViewById(R.id.notice_jc_txt_Bonus);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder)convertView.getTag();
		}	
		 
		Map<String, Object> map = list.get(position);
		 
		// Each key read below must be present, because calling toString on a missing value throws
		// NullPointerException.
		holder.txt_MatchNumber.setText(map.get("MatchNumber").toString());
		if(Lotteryid==72){
			 
			holder.txt_MainTeam.setText("主:"+map.get("MainTeam").toString());
			 
			// The '+' is stripped only for parsing, so "+1" gives 1 and "-1" gives -1, while the
			// shown text keeps its sign. A non-integer value makes parseInt throw.
			int MainLoseBall=Integer.parseInt(map.get("MainLoseBall").toString().replace("+", ""));
			// Negative and positive handicaps get parentheses and two different colours, for
			// example "-1" shows as "(-1)", while zero shows an empty cell.
			if(MainLoseBall<0){
				holder.txt_MainLoseBall.setText("("+map.get("MainLoseBall").toString()+")");
				holder.txt_MainLoseBall.setTextColor(Color.rgb(43, 211, 16));
			}else if(MainLoseBall==0){
				holder.txt_MainLoseBall.setText("");
			}else if(MainLoseBall>0){
				holder.txt_MainLoseBall.setText("("+map.get("MainLoseBall").toString()+")");
				holder.txt_MainLoseBall.setTextColor(Color.rgb(189, 46, 2));
			}
			// A score of "2:1" gives ["2","1"]. With no colon, for example an empty result, split
			// returns one element and the guest cell falls back to "".
			String[] TmpArr=map.get("Result").toString().split("\\:");
			holder.txt_MainResult.setText(TmpArr[0]);
			
			holder.txt_GuestTeam.setText("客:"+map.get("GuestTeam").toString());
			holder.txt_GuestResult.setText(TmpArr.length>=2?TmpArr[1]:"");
			
			// Flag is read on each bind, so changing it and refreshing swaps the result and bonus
			// columns of every row. Values outside 0 to 3 leave those two cells as they were.
			if(Notice_jcClassify.Flag==0){
				holder.txt_Result.setText(map.get("SPFResult").toString());
				holder.txt_Bonus.setText(map.get("SPFBonus").toString());
			}else if(Notice_jcClassify.Flag==1){
				holder.txt_Result.setText(map.get("ZJQSResult").toString());
				holder.txt_Bonus.setText(map.get("ZJQSBonus").toString());
			}else if(Notice_jcClassify.Flag==2){
				holder.txt_Result.setText(map.get("ZQBFResult").toString());
				holder.txt_Bonus.setText(map.get("ZQBFBonus").toString());
			}else if(Notice_jcClassify.Flag==3){
				holder.txt_Result.setText(map.get("BQCResult").toString());
				holder.txt_Bonus.setText(map.get("BQCBonus").toString());
			}
			
		}else if(Lotteryid==73){ 
			holder.txt_MainTeam.setText("客:"+map.get("GuestTeam").toString());
			// Parsed as a double here, so a fractional handicap such as "+5.5" becomes 5.5.
			double MainLoseBall=Double.parseDouble(map.get("MainLoseBall").toString().replace("+", ""));
			if(MainLoseBall<0.0){
				holder.txt_MainLoseBall.setText("("+map.get("MainLoseBall").toString()+")");
				holder.txt_MainLoseBall.setTextColor(Color.rgb(43, 211, 16));
			}else if(MainLoseBall==0){
				holder.txt_MainLoseBall.setText("");
			}else if(MainLoseBall>0.0){
				holder.txt_MainLoseBall.setText("("+map.get("MainLoseBall").toString()+")");
				holder.txt_MainLoseBall.setTextColor(Color.rgb(189, 46, 2));
			}
			// The first part of the score goes to the guest column and the second to the home
			// column, so "98-102" shows 98 for the guest and 102 for the home side.
			String[] TmpArr=map.get("Result").toString().split("\\-");
			
			holder.txt_GuestResult.setText(TmpArr[0]);
			
			holder.txt_GuestTeam.setText("主:"+map.get("MainTeam").toString()); 
			holder.txt_MainResult.setText(TmpArr.length>=2?TmpArr[1]:"");
			
			if(Notice_jcClassify.Flag==0){
				holder.txt_Result.setText(map.get("SFResult").toString());
				holder.txt_Bonus.setText(map.get("SFBonus").toString());
			}else if(Notice_jcClassify.Flag==1){
				holder.txt_Result.setText(map.get("RFSFResult").toString());
				holder.txt_Bonus.setText(map.get("RFSFBonus").toString());
			}else if(Notice_jcClassify.Flag==2){
				holder.txt_Result.setText(map.get("SFCResult").toString());
				holder.txt_Bonus.setText(map.get("SFCBonus").toString());
			}else if(Notice_jcClassify.Flag==3){
				holder.txt_Result.setText(map.get("DXResult").toString());
				holder.txt_Bonus.setText(map.get("DXBonus").toString());
			}
			
		}
		return convertView;
	}
 class ViewHolder {
	 TextView txt_MatchNumber;
	 TextView txt_MainTeam;
	 TextView txt_MainLoseBall;
	 TextView txt_MainResult;
	 TextView txt_Result;
	 TextView txt_GuestTeam;
	 TextView txt_GuestResult;
	 TextView txt_Bonus;
 }
}
