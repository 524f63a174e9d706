/*
 * Shows a user's group-buy purchase records and lets each row be shared three ways. getView fills
 * the row text from the map, masks the initiator name, and gives each share button its own onclick
 * that holds the row position. A click first rebuilds the shared ShareContent text from that row's
 * IsOpened state. It then sends that text to the xlweibo or txweibo activity as the "Content"
 * extra, or opens an SMS compose screen with it as "sms_body". Bet numbers enter the text only
 * through LotteryNumber, which applies the row's secrecy level before BindLotterynumber formats
 * them.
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

public class hm_lotteryResult_listAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ViewHolder holder;
	private List<Map<String,Object> >list;
	private Context mcontext;
	/**
	 * Shared by all click listeners and null until the first click; InitShareContent replaces it
	 * at the start of every click before it is read.
	 */
	private StringBuilder ShareContent=null;
	public hm_lotteryResult_listAdapter(Context context,List<Map<String,Object>> list){
		this.mcontext=context;
		this.list=list;
		inflater=LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return list.size();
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
		if(convertView==null){
			convertView=inflater.inflate(R.layout.hm_lotteryresult_listitem,null);
			holder=new ViewHolder();
			holder.InitiateName=(TextView) convertView.findViewById(R.id.hm_lotteryResult_listitem_txt_Name);
			holder.LotteryName=(TextView) convertView.findViewById(R.id.hm_lotteryResult_listitem_txt_LotteryName);
			holder.BuyShare=(TextView) convertView.findViewById(R.id.hm_lotteryResult_listitem_txt_BuyedShare);
			holder.BuyMoney=(TextView) convertView.findViewById(R.id.hm_lotteryResult_listitem_txt_BuyMoney);
			holder.TotalShare=(TextView) convertView.findViewById(R.id.hm_lotteryResult_listitem_txt_TotalShare);
			holder.QueueStatus=(TextView) convertView.findViewById(R.id.hm_lotteryResult_listitem_txt_QuashStatus);
			holder.xlShare=(TextView) convertView.findViewById(R.id.hm_lotteryresult_txt_xlshare);
			holder.txShare=(TextView) convertView.findViewById(R.id.hm_lotteryresult_txt_txshare);
			holder.dxShare=(TextView) convertView.findViewById(R.id.hm_lotteryresult_txt_dxshare);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.InitiateName.setText(initname(list.get(position).get("InitiateName").toString()));
		holder.LotteryName.setText(new LotteryNameAndId().GetNameById(Integer.parseInt(list.get(position).get("LotteryID").toString())));
		holder.BuyShare.setText(list.get(position).get("DetailShare").toString());
		holder.BuyMoney.setText("￥"+list.get(position).get("DetailMoney").toString());
		holder.TotalShare.setText(list.get(position).get("Share").toString());
		holder.QueueStatus.setText(list.get(position).get("QuashStatus").toString());
		
		// A new listener is attached on every bind, so a recycled row's buttons drop the old
		// position and use the current one.
		holder.xlShare.setOnClickListener(new onclick(position));
		holder.txShare.setOnClickListener(new onclick(position));
		holder.dxShare.setOnClickListener(new onclick(position));
		
		return convertView;
	}
	/**
	 * 保密名称
	 * @param name
	 * @return
	 */
	private String initname(String name) {
		// Keeps the first two characters and replaces each later one with "*", preserving the
		// length: "张三丰" becomes "张三*", while names of two or fewer characters and the empty string
		// come back unchanged.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			if (i < 2) {
				sb.append(name.charAt(i));
			} else {
				sb.append("*");
			}
		}
		return sb.toString();
	}
	/**
	 * 处理保密问题
	 * @param position
	 * @return
	 */
	private String LotteryNumber(int position,String SecrecyLevel){
		// Checks in order. If the initiator matches T_Users.getName(), numbers are shown whatever
		// the level. Otherwise "不保密" shows them, "保密到截止" shows them only once QuashStatus is
		// "已成功", and "保密到开奖" shows them once IsOpened is not "未开奖". In the hidden cases and for
		// "永久保密", the level text is returned. Any other level yields an empty string.
		String lotterynumber="";
		if(list.get(position).get("InitiateName").toString().trim().equals(T_Users.getName()))
			lotterynumber=BindLotterynumber(position);
		else if(SecrecyLevel.trim().equals("不保密"))
			lotterynumber=BindLotterynumber(position);
		else if(SecrecyLevel.trim().equals("保密到截止"))
		{
			if(list.get(position).get("QuashStatus").toString().trim().equals("已成功"))
				lotterynumber=BindLotterynumber(position);
			else
				lotterynumber="保密到截止";
		}
		else if(SecrecyLevel.trim().equals("保密到开奖"))
		{
			if(!list.get(position).get("IsOpened").toString().trim().equals("未开奖"))
				lotterynumber=BindLotterynumber(position);
			else
				lotterynumber="保密到开奖";
		}
		else if(SecrecyLevel.trim().equals("永久保密"))
			lotterynumber="永久保密";
		return lotterynumber;
	}
	/**
	 * 绑定投注号码
	 * @param position
	 * @return
	 */
	private String BindLotterynumber(int position)
	{
		StringBuilder lotterynumber=new StringBuilder() ;
		// Money and DetailMoney are compared as strings, so "10" and "10.00" count as different
		// and take this branch.
		if(!list.get(position).get("Money").toString().equals(list.get(position).get("DetailMoney").toString()))
		{
			// Each "&"-separated entry keeps only the part before its first "|", and the parts are
			// joined with commas: "01 02|1&03 04|2" gives "01 02,03 04".
			String[] tmparr=list.get(position).get("LotteryNumber").toString().split("\\&");
			for(int i=0;i<tmparr.length;i++)
			{
				lotterynumber.append(tmparr[i].split("\\|")[0]);
				if(i<tmparr.length-1)
					lotterynumber.append(",");
			}
		}
		else
		{
			// Newlines become commas and one trailing comma is dropped: "a\nb\n" becomes "a,b,"
			// and then "a,b".
			String tmplotterynumber=list.get(position).get("LotteryNumber").toString().replace("\n", ",");
			if(tmplotterynumber.endsWith(","))
				lotterynumber.append(tmplotterynumber.toString().substring(0, tmplotterynumber.toString().length()-1));
			else
				lotterynumber.append(tmplotterynumber.toString().substring(0, tmplotterynumber.toString().length()));
		}
		return lotterynumber.toString();
	}
     class ViewHolder{	
    	 TextView InitiateName;
    	 TextView LotteryName;
    	 TextView BuyShare;
    	 TextView BuyMoney;
    	 TextView TotalShare;
    	 TextView QueueStatus;
    	 
    	 TextView xlShare;
    	 TextView txShare;
    	 TextView dxShare;
     }
     
     /**
      * Captures the row position at bind time, so the share text is built from the row the button
      * belonged to when it was last bound.
      */
     class onclick implements View.OnClickListener{
    	 private int position;
    	 
    	 public onclick(int position){
    		 this.position=position;
    	 }
		@Override
		public void onClick(View v) {
			// The text is rebuilt before the switch so that all three targets get text from this
			// listener's row, not one left by an earlier click.
			InitShareContent();
			switch(v.getId()){
			case R.id.hm_lotteryresult_txt_xlshare:
				Intent intent=new Intent(mcontext,xlweibo.class);
				intent.putExtra("Content", ShareContent.toString());
				mcontext.startActivity(intent);//分享到新浪微博
				break;
			case R.id.hm_lotteryresult_txt_txshare:
				Intent intent1=new Intent(mcontext,txweibo.class);
		    	intent1.putExtra("Content", ShareContent.toString());
		    	mcontext.startActivity(intent1);//分享到腾讯微博
				break;
			case R.id.hm_lotteryresult_txt_dxshare:
				//短信分享
		        Uri smsToUri = Uri.parse("smsto:");
		        Intent intent_dx = new Intent( Intent.ACTION_SENDTO, smsToUri );
		        intent_dx.putExtra( "sms_body", ShareContent.toString());
		        mcontext.startActivity( intent_dx );
				break;
			}
		}
		
		/**
		 * 启动分享内容
		 */
		private void InitShareContent() {
			ShareContent = new StringBuilder();
			// Only "未开奖", "未中奖" and "中奖啦" produce text; any other IsOpened value leaves
			// ShareContent empty, and an empty string is shared.
			if (list.get(position).get("IsOpened").toString().equals("未开奖")) {
				ShareContent.append("我下手了,一定牛彩票手机软件还是很方便的. 看看吧,给我祝福啊!");
				ShareContent.append("\n");
				ShareContent.append("彩种:");
				ShareContent.append(new LotteryNameAndId()
						.GetNameById(Integer.parseInt(list.get(position).get("LotteryID").toString())));
				ShareContent.append("\n");
				ShareContent.append("玩法：");
				ShareContent.append(list.get(position).get("PlayTypeName").toString());
				ShareContent.append("\n");
				ShareContent.append("认购金额:");
				ShareContent.append(list.get(position).get("Money").toString());
				ShareContent.append("元");
				// For LotteryID 72, 73 or 45 the bet-number line is left out.
				if (!(Integer.parseInt(list.get(position).get("LotteryID").toString()) == 72||
						Integer.parseInt(list.get(position).get("LotteryID").toString()) == 73||
						Integer.parseInt(list.get(position).get("LotteryID").toString()) == 45)) {
					ShareContent.append("\n");
					ShareContent.append("投注号码：");
					ShareContent.append(LotteryNumber(position, list.get(position).get("SecrecyLevel").toString()));
				}
			} else if (list.get(position).get("IsOpened").toString().equals("未中奖")) {
				ShareContent.append("买彩票就是为了开心,不中也是为社会做贡献.不过,一定牛手机彩票软件确实方便,好用.");
			} else if (list.get(position).get("IsOpened").toString().equals("中奖啦")) {
				ShareContent.append("呵呵,我在一定牛中奖啦,晒单,晒单呵. 一定牛手机彩票,还是很方便很好用,运气更好");
				ShareContent.append("\n");
				ShareContent.append("彩种:");
				ShareContent.append(new LotteryNameAndId()
						.GetNameById(Integer.parseInt(list.get(position).get("LotteryID").toString())));
				ShareContent.append("\n");
				ShareContent.append("玩法：");
				ShareContent.append(list.get(position).get("PlayTypeName").toString());
				ShareContent.append("\n");
				ShareContent.append("认购金额:");
				ShareContent.append(list.get(position).get("Money").toString());
				ShareContent.append("元");
				// In the winning branch the prize-amount line sits inside the same LotteryID
				// check, so those three IDs share neither numbers nor winnings.
				if (!(Integer.parseInt(list.get(position).get("LotteryID").toString()) == 72||
						Integer.parseInt(list.get(position).get("LotteryID").toString()) == 73||
						Integer.parseInt(list.get(position).get("LotteryID").toString()) == 45)) {
					ShareContent.append("\n");
					ShareContent.append("投注号码：");
					ShareContent.append(LotteryNumber(position, list.get(position).get("SecrecyLevel").toString()));
					ShareContent.append("\n");
					ShareContent.append("中奖金额:");
					// Appended as an Object rather than through toString, so a missing value shows
					// as the text "null" instead of throwing.
					ShareContent.append(list.get(position).get("WinMoneyNoWithTax"));
				}
			}
		}
     }
     
    

}
