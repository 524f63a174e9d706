/*
 * Binds bet records, one map per row, into member_betrecrod_listitem rows and wires three share
 * labels on each row. A tap rebuilds the shared ShareContent text from that row's opening state.
 * The text then goes to the xlweibo or txweibo activity under the "Content" extra, or into an SMS
 * composer as the body. When the text includes bet numbers, LotteryNumber decides whether they may
 * be shown and BindLotterynumber formats them from the stored LotteryNumber string.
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

public class member_betrecrod_listAdapter extends BaseAdapter {
	private List<Map<String, Object>> list = null;
	/**
	 * Share text shared by all rows; InitShareContent replaces it on each click and it is read
	 * immediately afterwards, so it holds the text of the last tapped row.
	 */
	private StringBuilder ShareContent = null;
	private LayoutInflater inflater = null;
	private ViewHolder holder = null;
	/**
	 * Used both for inflating rows and for starting the share activities.
	 */
	private Context mcontext = null;

	public member_betrecrod_listAdapter(Context context, List<Map<String, Object>> list) {
		this.mcontext = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int item) {
		// Returns the position rather than the row map.
		return item;
	}

	@Override
	public long getItemId(int id) {

		return id;
	}

	public View getView(int position, View convertView, ViewGroup convertview) {

		// Views are inflated once and cached in a ViewHolder tag; recycled views skip the lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.member_betrecrod_listitem, null);
			holder = new ViewHolder();

			holder.Play = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_play);
			holder.Time = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_time);
			holder.Money = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_money);
			holder.winMoney = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_winTotalMoney);

			holder.State = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_state);
			holder.TotalMoney = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_TotalMoney);
			holder.xlShare = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_xlshare);
			holder.txShare = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_txshare);
			holder.dxShare = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_dxshare);
			holder.IsOpened = (TextView) convertView.findViewById(R.id.member_betrecrod_listitem_txt_Isopened);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each key read with toString must be present and non-null, or binding throws.
		holder.Play.setText(list.get(position).get("LotteryName").toString());
		holder.Time.setText(list.get(position).get("DateTime").toString());
		holder.Money.setText("￥" + list.get(position).get("DetailMoney").toString());
		holder.State.setText(list.get(position).get("QuashStatus").toString());
		holder.winMoney.setText("￥" + list.get(position).get("SchemeWinMoney").toString());
		holder.TotalMoney.setText("￥" + list.get(position).get("Money").toString());
		holder.IsOpened.setText(list.get(position).get("IsOpened").toString());

		// A new listener is attached on every bind, so a recycled row's labels report the position
		// they now show rather than an earlier one.
		holder.xlShare.setOnClickListener(new onclick(position));
		holder.txShare.setOnClickListener(new onclick(position));
		holder.dxShare.setOnClickListener(new onclick(position));
		return convertView;

	}

	class ViewHolder {
		TextView Money;
		TextView Time;
		TextView Play;
		TextView State;
		TextView winMoney;
		TextView TotalMoney;
		TextView xlShare;
		TextView txShare;
		TextView dxShare;
		TextView IsOpened;
	}

	/**
	 * One listener class serves all three share labels; it remembers its row position and picks
	 * the share target from the clicked view's id.
	 */
	class onclick implements View.OnClickListener {
		private int position = 0;

		public onclick(int positon) {
			this.position = positon;
		}

		@Override
		public void onClick(View v) {
			// Built before the switch because every share branch reads ShareContent.
			InitShareContent();
			switch (v.getId()) {
			case R.id.member_betrecrod_listitem_txt_xlshare:
					Intent intent = new Intent(mcontext, xlweibo.class);
					intent.putExtra("Content", ShareContent.toString());
					mcontext.startActivity(intent);

				break;
			case R.id.member_betrecrod_listitem_txt_txshare:
					Intent intent1 = new Intent(mcontext, txweibo.class);
					intent1.putExtra("Content", ShareContent.toString());
					mcontext.startActivity(intent1);
				break;
			case R.id.member_betrecrod_listitem_txt_dxshare:
				// An smsto: URI with no recipient opens a message composer with only the body
				// filled in.
				Uri smsToUri = Uri.parse("smsto:");
				Intent intent_dx = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
				intent_dx.putExtra("sms_body", ShareContent.toString());
				mcontext.startActivity(intent_dx);
				break;
			default:
				break;
			}
		}

		/**
		 * Only the IsOpened values "未开奖", "未中奖" and "中奖啦" produce text; any other value leaves
		 * ShareContent empty, so an empty message is shared.
		 */
		private void InitShareContent() {
			ShareContent = new StringBuilder();
			if (list.get(position).get("IsOpened").toString().equals("未开奖")) {
				ShareContent.append("我下手了,一定牛彩票手机软件还是很方便的. 看看吧,给我祝福啊!");
				ShareContent.append("\n");
				ShareContent.append("彩种:");
				// LotteryID must parse as an integer; the result of GetNameById is appended after
				// the 彩种 label.
				ShareContent.append(new LotteryNameAndId().GetNameById(Integer.parseInt(list.get(position).get("LotteryID").toString())));
				ShareContent.append("\n");
				ShareContent.append("玩法：");
				ShareContent.append(list.get(position).get("PlayTypeName").toString());
				ShareContent.append("\n");
				ShareContent.append("认购金额:");
				ShareContent.append(list.get(position).get("Money").toString());
				ShareContent.append("元");
				// For LotteryID 72, 73 or 45 the bet-numbers line is left out; other IDs add it,
				// subject to the secrecy rules in LotteryNumber.
				if (Integer.parseInt(list.get(position).get("LotteryID").toString()) != 72 && Integer.parseInt(list.get(position).get("LotteryID").toString()) != 73
						&& Integer.parseInt(list.get(position).get("LotteryID").toString()) != 45) {
					ShareContent.append("\n");
					ShareContent.append("投注号码：");
					ShareContent.append(LotteryNumber(position, list.get(position).get("SecrecyLevel").toString()));
				}
			} else if (list.get(position).get("IsOpened").toString().equals("未中奖")) {
				// A losing bet shares only a fixed sentence with no bet details.
				ShareContent.append("买彩票就是为了开心,不中也是为社会做贡献.不过,一定牛手机彩票软件确实方便,好用.");
			} else if (list.get(position).get("IsOpened").toString().equals("中奖啦")) {
				ShareContent.append("呵呵,我在一定牛中奖啦,晒单,晒单呵. 一定牛手机彩票,还是很方便很好用,运气更好");
				ShareContent.append("\n");
				ShareContent.append("彩种:");
				ShareContent.append(new LotteryNameAndId().GetNameById(Integer.parseInt(list.get(position).get("LotteryID").toString())));
				ShareContent.append("\n");
				ShareContent.append("玩法：");
				ShareContent.append(list.get(position).get("PlayTypeName").toString());
				ShareContent.append("\n");
				ShareContent.append("认购金额:");
				ShareContent.append(list.get(position).get("Money").toString());
				ShareContent.append("元");
				// Same ID test as above, but here the win amount is inside it too, so for IDs 72,
				// 73 and 45 neither numbers nor win amount are shared.
				if (Integer.parseInt(list.get(position).get("LotteryID").toString()) != 72 && Integer.parseInt(list.get(position).get("LotteryID").toString()) != 73
						&& Integer.parseInt(list.get(position).get("LotteryID").toString()) != 45) {
					ShareContent.append("\n");
					ShareContent.append("投注号码：");
					ShareContent.append(LotteryNumber(position, list.get(position).get("SecrecyLevel").toString()));
					ShareContent.append("\n");
					ShareContent.append("中奖金额:");
					// Appended as an Object, so a missing WinMoneyNoWithTax shows as "null" rather
					// than throwing.
					ShareContent.append(list.get(position).get("WinMoneyNoWithTax"));
				}
			}
		}

	}

	/**
	 * The initiator, whose InitiateName matches T_Users.getName(), always sees the numbers. Others
	 * follow SecrecyLevel: "不保密" shows them, "保密到截止" shows them once QuashStatus is "已成功", and
	 * "保密到开奖" shows them once IsOpened is not "未开奖". Otherwise the level text is shown, and an unknown
	 * level yields "".
	 */
	private String LotteryNumber(int position,String SecrecyLevel) {
		String lotterynumber = "";
		// Only the stored InitiateName is trimmed before it is compared with T_Users.getName().
		if (list.get(position).get("InitiateName").toString().trim().equals(T_Users.getName()))// 判断是不是发起人
			lotterynumber = BindLotterynumber(position);
		else {
			if (SecrecyLevel.trim().equals("不保密")) {// 判断是不是不保密，如果是不保密则显示详细的投注号码
				lotterynumber = BindLotterynumber(position);
			} else if (SecrecyLevel.trim().equals("保密到截止"))// 如果是保密到截止
			{
				if (list.get(position).get("QuashStatus").toString().trim().equals("已成功"))// 如果方案状态等于已成功，则显示详细的投注号码
				{
					lotterynumber = BindLotterynumber(position);
				} else {
					lotterynumber = "保密到截止";
				}
			} else if (SecrecyLevel.trim().equals("保密到开奖")) {// 如果是保密到开奖
				if (!list.get(position).get("IsOpened").toString().trim().equals("未开奖")) {// 如果方案开奖状态不是未开奖，则显示详细的投注注码
					lotterynumber = BindLotterynumber(position);
				} else {
					lotterynumber = "保密到开奖";
				}

			} else if (SecrecyLevel.trim().equals("永久保密"))
				lotterynumber = "永久保密";
		}
		return lotterynumber;
	}

	/**
	 * Handles two storage formats: when Money and DetailMoney differ, LotteryNumber holds
	 * '&'-separated entries whose part before '|' is kept; otherwise it holds lines that are
	 * joined with commas.
	 */
	private String BindLotterynumber(int position) {
		StringBuilder lotterynumber = new StringBuilder();
		// The amounts are compared as strings, so "10" and "10.00" count as different.
		if (!list.get(position).get("Money").toString().equals(list.get(position).get("DetailMoney").toString()))// 方案金额与明细金额不同时，只取每注“|”前的号码，否则直接使用投注号码
		{
			// Example: "01 02|03&04 05|06" splits into two entries and yields "01 02,04 05".
			String[] tmparr = list.get(position).get("LotteryNumber").toString().split("\\&");
			for (int i = 0; i < tmparr.length; i++) {
				lotterynumber.append(tmparr[i].split("\\|")[0]);
				if (i < (tmparr.length - 1))
					lotterynumber.append(",");
			}
		} else {
			StringBuilder tmplotterynumber = new StringBuilder();
			tmplotterynumber.append(list.get(position).get("LotteryNumber").toString().replace("\n", ","));
			// Example: "1,2\n3,4\n" becomes "1,2,3,4," and the trailing comma is dropped to give
			// "1,2,3,4". An empty LotteryNumber makes substring throw here.
			if (tmplotterynumber.toString().substring(tmplotterynumber.length() - 1, tmplotterynumber.toString().length()).equals(","))
				lotterynumber.append(tmplotterynumber.toString().substring(0, tmplotterynumber.toString().length() - 1));
			else
				lotterynumber.append(tmplotterynumber.toString().substring(0, tmplotterynumber.toString().length()));
		}
		return lotterynumber.toString();
	}
}
