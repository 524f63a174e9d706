/*
 * Shows one lottery result per row and gives each row three share buttons. getView binds a row map
 * into a recycled row view: LotteryName, DateTime, DetailMoney and IsOpened. A click on any share
 * button first rebuilds the shared ShareContent text from that row's map. The text then goes to
 * one of two activities as the "Content" extra, or to an SMS compose intent as "sms_body". Which
 * text is built depends on the row's IsOpened value. Two of the three variants add bet numbers,
 * which LotteryNumber shows or hides based on the initiator and SecrecyLevel, and
 * BindLotterynumber formats from the LotteryNumber field.
 */
package britenex.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ActivityDialog.txweibo;
import britenex.ActivityDialog.xlweibo;
import britenex.Model.T_Users;
import britenex.myClass.LotteryNameAndId;
import britenex.ydniu.R;

import java.util.List;
import java.util.Map;

public class lotteryResult_listAdapter extends BaseAdapter {
	private Context mcontext;
	/**
	 * Each map must hold every key read below, because toString on a missing key throws
	 * NullPointerException when that row is bound or shared.
	 */
	private List<Map<String,Object>> list;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	private ViewHolder holder;
	/**
	 * Stays null until the first share click; after that, each click replaces it with a new
	 * builder before onClick reads it.
	 */
	private StringBuilder ShareContent=null;
	public lotteryResult_listAdapter(Context context, List<Map<String,Object>> list){
		this.mcontext=context;
		this.list=list;
		this.inflater=LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int item) {
		// Returns the position index itself, not the row's map.
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent) {
		// A row is inflated only when no recycled view is offered; the ViewHolder kept in the tag
		// spares later binds the findViewById lookups.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.lotteryresult_listitem, null);
			holder=new ViewHolder();
			holder.Play =(TextView)convertView.findViewById(R.id.lotteryResult_listitem_txt_play);
			holder.Time =(TextView)convertView.findViewById(R.id.lotteryResult_listitem_txt_time);
			holder.Money =(TextView)convertView.findViewById(R.id.lotteryResult_listitem_txt_money);
			holder.State =(TextView)convertView.findViewById(R.id.lotteryResult_listitem_txt_state);
			holder.xlShare=(TextView)convertView.findViewById(R.id.lotteryResult_listitem_txt_xlshare);
			holder.txShare=(TextView)convertView.findViewById(R.id.lotteryResult_listitem_txt_txshare);
			holder.dxShare=(TextView)convertView.findViewById(R.id.lotteryResult_listitem_txt_dxshare);
			convertView.setTag(holder);
		}
		else{
			holder=(ViewHolder)convertView.getTag();
		}
		holder.Play.setText(list.get(position).get("LotteryName").toString());
		holder.Time.setText(list.get(position).get("DateTime").toString());
		holder.Money.setText("\uffe5"+list.get(position).get("DetailMoney").toString());
		holder.State.setText(list.get(position).get("IsOpened").toString());
		// Listeners are replaced on every bind because a recycled view may have shown another
		// position before; each one carries its own position so a click reads the right row.
		holder.xlShare.setOnClickListener(new onclick(position));
		holder.txShare.setOnClickListener(new onclick(position));
		holder.dxShare.setOnClickListener(new onclick(position));
		return convertView;
	}
	class ViewHolder{
		TextView Play;
		TextView Time;
		TextView Money;
		TextView State;
		TextView xlShare;
		TextView txShare;
		TextView dxShare;
	}
	/**
	 * One listener type serves all three buttons and branches on the id of the clicked view.
	 */
	class onclick implements View.OnClickListener{
		private int position;
		public onclick(int position){
			this.position=position;
		}
		@Override
		public void onClick(View v) {
			// Has to run before the switch because every branch reads ShareContent.
			InitShareContent();
			switch (v.getId()) {
			case R.id.lotteryResult_listitem_txt_xlshare:
				Intent intent=new Intent(mcontext, xlweibo.class);
				intent.putExtra("Content", ShareContent.toString());
				mcontext.startActivity(intent);
				break;
			case R.id.lotteryResult_listitem_txt_txshare:
				Intent intent1=new Intent(mcontext, txweibo.class);
				intent1.putExtra("Content", ShareContent.toString());
				mcontext.startActivity(intent1);
				break;
			case R.id.lotteryResult_listitem_txt_dxshare:
				// An "smsto:" URI without a number opens the messaging app with only the body
				// filled in.
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent_dx = new Intent(Intent.ACTION_SENDTO, smsToUri);
				intent_dx.putExtra("sms_body", ShareContent.toString());
				mcontext.startActivity(intent_dx);
				break;
			default:
				break;
			}
		}

		/**
		 * Picks one of three text layouts by comparing IsOpened with three fixed literals. Any
		 * other value leaves ShareContent empty, so an empty string is shared.
		 */
		private void InitShareContent(){
			ShareContent=new StringBuilder();
			if (list.get(position).get("IsOpened").toString().equals("\u672a\u5f00\u5956")) {
				ShareContent.append("\u6211\u4e0b\u624b\u4e86,\u4e00\u5b9a\u725b\u5f69\u7968\u624b\u673a\u8f6f\u4ef6\u8fd8\u662f\u5f88\u65b9\u4fbf\u7684. \u770b\u770b\u5427,\u7ed9\u6211\u795d\u798f\u554a!");
				ShareContent.append("\n");
				ShareContent.append("\u5f69\u79cd:");
				ShareContent.append(new LotteryNameAndId().GetNameById(Integer.parseInt(list.get(position).get("LotteryID").toString())));
				ShareContent.append("\n");
				ShareContent.append("\u73a9\u6cd5\uff1a");
				ShareContent.append(list.get(position).get("PlayTypeName").toString());
				ShareContent.append("\n");
				ShareContent.append("\u8ba4\u8d2d\u91d1\u989d:");
				ShareContent.append(list.get(position).get("Money").toString());
				ShareContent.append("\u5143");
				// Bet numbers are added only when LotteryID is none of 72, 73 and 45. Each
				// comparison parses the id again, so a non-numeric LotteryID throws
				// NumberFormatException.
				if (Integer.parseInt(list.get(position).get("LotteryID").toString())!=72
				&&Integer.parseInt(list.get(position).get("LotteryID").toString())!=73
				&&Integer.parseInt(list.get(position).get("LotteryID").toString())!=45) {
					ShareContent.append("\n");
					ShareContent.append("\u6295\u6ce8\u53f7\u7801\uff1a");
					ShareContent.append(LotteryNumber(position,list.get(position).get("SecrecyLevel").toString()));
				}
		    }
			else if (list.get(position).get("IsOpened").toString().equals("\u672a\u4e2d\u5956")) {
				// This branch adds only a fixed message, with no lottery details.
				ShareContent.append("\u4e70\u5f69\u7968\u5c31\u662f\u4e3a\u4e86\u5f00\u5fc3,\u4e0d\u4e2d\u4e5f\u662f\u4e3a\u793e\u4f1a\u505a\u8d21\u732e.\u4e0d\u8fc7,\u4e00\u5b9a\u725b\u624b\u673a\u5f69\u7968\u8f6f\u4ef6\u786e\u5b9e\u65b9\u4fbf,\u597d\u7528.");
			}
			else if (list.get(position).get("IsOpened").toString().equals("\u4e2d\u5956\u5566")) {
				ShareContent.append("\u5475\u5475,\u6211\u5728\u4e00\u5b9a\u725b\u4e2d\u5956\u5566,\u6652\u5355,\u6652\u5355\u5475. \u4e00\u5b9a\u725b\u624b\u673a\u5f69\u7968,\u8fd8\u662f\u5f88\u65b9\u4fbf\u5f88\u597d\u7528,\u8fd0\u6c14\u66f4\u597d");
				ShareContent.append("\n");
				ShareContent.append("\u5f69\u79cd:");
				ShareContent.append(new LotteryNameAndId().GetNameById(Integer.parseInt(list.get(position).get("LotteryID").toString())));
				ShareContent.append("\n");
				ShareContent.append("\u73a9\u6cd5\uff1a");
				ShareContent.append(list.get(position).get("PlayTypeName").toString());
				ShareContent.append("\n");
				ShareContent.append("\u8ba4\u8d2d\u91d1\u989d:");
				ShareContent.append(list.get(position).get("Money").toString());
				ShareContent.append("\u5143");
				if (Integer.parseInt(list.get(position).get("LotteryID").toString())!=72
				&&Integer.parseInt(list.get(position).get("LotteryID").toString())!=73
				&&Integer.parseInt(list.get(position).get("LotteryID").toString())!=45) {
					ShareContent.append("\n");
					ShareContent.append("\u6295\u6ce8\u53f7\u7801\uff1a");
					ShareContent.append(LotteryNumber(position,list.get(position).get("SecrecyLevel").toString()));
					ShareContent.append("\n");
					ShareContent.append("\u4e2d\u5956\u91d1\u989d:");
					// The winnings line is inside the LotteryID check, so rows with id 72, 73 or
					// 45 get neither numbers nor winnings.
					ShareContent.append(list.get(position).get("WinMoneyNoWithTax"));
				}
			}
		}
	}
	/**
	 * Returns the formatted numbers when the trimmed InitiateName equals T_Users.getName().
	 * Otherwise SecrecyLevel decides. One level shows the numbers unconditionally. Two levels show
	 * them only when QuashStatus or IsOpened matches a given literal, and otherwise return the
	 * level text itself. The fourth level returns its own text, and an unrecognised level gives an
	 * empty string.
	 */
	private String LotteryNumber(int position,String SecrecyLevel){
		String lotterynumber="";
		//根据发起人和保密级别决定是否显示投注号码
		if (list.get(position).get("InitiateName").toString().trim().equals(T_Users.getName())) {
			lotterynumber=BindLotterynumber(position);
		}
		else {
		    if(SecrecyLevel.trim().equals("\u4e0d\u4fdd\u5bc6")){
				lotterynumber=BindLotterynumber(position);
			}
			else if (SecrecyLevel.trim().equals("\u4fdd\u5bc6\u5230\u622a\u6b62")) {
				if (list.get(position).get("QuashStatus").toString().trim().equals("\u5df2\u6210\u529f")) {
					lotterynumber=BindLotterynumber(position);
				}
				else {
					lotterynumber="\u4fdd\u5bc6\u5230\u622a\u6b62";
				}
			}
			else if (SecrecyLevel.trim().equals("\u4fdd\u5bc6\u5230\u5f00\u5956")) {
				if (list.get(position).get("IsOpened").toString().trim().equals("\u5df2\u5f00\u5956")) {
					lotterynumber=BindLotterynumber(position);
				}
				else {
					lotterynumber="\u4fdd\u5bc6\u5230\u5f00\u5956";
				}
			}
			else if (SecrecyLevel.trim().equals("\u6c38\u4e45\u4fdd\u5bc6")) {
				lotterynumber="\u6c38\u4e45\u4fdd\u5bc6";
			}
		}
		return lotterynumber;
	}
	
	/**
	 * If Money differs from DetailMoney, LotteryNumber is split on '&', only the part before the
	 * first '|' of each piece is kept, and the parts are joined with commas: "1 2|x&3 4|y" becomes
	 * "1 2,3 4". Otherwise newlines become commas and one trailing comma is dropped: "01 02\n03
	 * 04\n" becomes "01 02,03 04". An empty field gives an empty result in both branches.
	 */
	private String BindLotterynumber(int position){
		StringBuilder lotterynumber=new StringBuilder();
		//金额与明细金额不同时逐注取号码,相同时直接使用号码字段
		if (!list.get(position).get("Money").toString().equals(list.get(position).get("DetailMoney").toString())) {
			String[] tmparr=list.get(position).get("LotteryNumber").toString().split("\\&");
			for (int i = 0; i < tmparr.length; i++) {
				lotterynumber.append(tmparr[i].split("\\|")[0]);
				if (i < tmparr.length-1) {
					lotterynumber.append(",");
				}
			}
		}
		else {
			String tmplotterynumber=list.get(position).get("LotteryNumber").toString().replace("\n", ",");
			if(tmplotterynumber.endsWith(",")){
				lotterynumber.append(tmplotterynumber.toString().substring(0, tmplotterynumber.toString().length()-1));
			}
			else{
				lotterynumber.append(tmplotterynumber.toString().substring(0, tmplotterynumber.toString().length()));
			}
		}
		return lotterynumber.toString();
	}
}
