/*
 * Binds a list of ChartInfo draws to rows of a three-digit trend chart, and the play mode fixed at
 * construction picks one of three row layouts. Each row shows the last two characters of the
 * issue, the three digits joined, the third digit minus the first, and their sum. It then
 * highlights a set of cells from the draw. In mode 0, getView points the holder field at the
 * current row before calling setBg, which writes through that field, so setBg only works during a
 * getView call. GetScreen and dip2px recompute the mode-0 row height from the screen width on
 * every row request.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Model.ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Chart_basicAdapter extends BaseAdapter {
	private Context mContext;

	/**
	 * Holder for the mode-0 row being bound. getView rewrites it on each call and setBg writes
	 * through it, so it only refers to the right row during one getView call.
	 */
	private HolderView holder;
	private HolderJoView holderJo;
	HolderDxView holderDx;
	/**
	 * Row mode: 0, 1 or 2. It is set only in the constructor, so a recycled view always carries
	 * the holder type that the running branch casts its tag to.
	 */
	private int Play=0;
	/**
	 * Starts as an empty list, so getCount returns 0 until setData supplies data.
	 */
	private List<ChartInfo> mlist = new ArrayList<ChartInfo>();
	private LayoutInflater inflater;
	/**
	 * Mode-0 row height in pixels. GetScreen recomputes it on every getView call.
	 */
	private int width;

	/**
	 * Only the play mode, the inflater and the context are stored here, so rows appear only after
	 * setData supplies a list.
	 */
	public Chart_basicAdapter(List<ChartInfo> list, Context context, int count,int play) {
		Play=play;
		inflater = LayoutInflater.from(context);
		mContext = context;
	}

	/**
	 * 为listview 填充数据源方法
	 *
	 * @param list
	 */
	public void setData(List<ChartInfo> list, int count) {

		// Keeps the caller's list reference, so each redraw reads that list's current contents.
		// notifyDataSetChanged makes the list view request its rows again.
		mlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	// 获得某一位置的数据
	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	// 获得唯一标识
	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id follows the row index, not the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChartInfo info = mlist.get(position);
		// A fresh holder is made on each call, but for a recycled view it is replaced by the
		// tagged one. Either way the field points at this row's views before setBg runs.
		holder = new HolderView();
		// Recomputes width. For example, a 1080 px screen at density 3 gives (1080 - 432) / 6 =
		// 108 px.
		GetScreen();
//		区分快三的玩法
		if(Play==0){
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_k3_fbchar, null);
				holder.ll_bg=(LinearLayout) convertView.findViewById(R.id.listitem_fbchart);
				holder.tv_issue = (TextView) convertView.findViewById(R.id.k3_chart_txt_issue);
				holder.tv_winNum = (TextView) convertView.findViewById(R.id.k3_chart_txt_winnum);
				holder.tv_kd=(TextView) convertView.findViewById(R.id.k3_chart_txt_kd);
				holder.tv_hz=(TextView) convertView.findViewById(R.id.k3_chart_txt_hz);
				holder.tv_01=(TextView) convertView.findViewById(R.id.k3_chart_txt_01);
				holder.tv_02=(TextView) convertView.findViewById(R.id.k3_chart_txt_02);
				holder.tv_03=(TextView) convertView.findViewById(R.id.k3_chart_txt_03);
				holder.tv_04=(TextView) convertView.findViewById(R.id.k3_chart_txt_04);
				holder.tv_05=(TextView) convertView.findViewById(R.id.k3_chart_txt_05);
				holder.tv_06=(TextView) convertView.findViewById(R.id.k3_chart_txt_06);
				// The row height is applied only when the view is first inflated, so a later
				// change in width reaches newly inflated rows only.
				AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, width);
				convertView.setLayoutParams(lp);
				convertView.setTag(holder);
			} else {
				holder = (HolderView) convertView.getTag();
			}
			// Recycled rows still carry the previous draw's highlighted balls, so all six cells go
			// back to no background and gray text before setBg marks this draw.
			holder.tv_01.setBackgroundDrawable(null);
			holder.tv_02.setBackgroundDrawable(null);
			holder.tv_03.setBackgroundDrawable(null);
			holder.tv_04.setBackgroundDrawable(null);
			holder.tv_05.setBackgroundDrawable(null);
			holder.tv_06.setBackgroundDrawable(null);
			holder.tv_06.setTextColor(Color.GRAY);
			holder.tv_05.setTextColor(Color.GRAY);
			holder.tv_04.setTextColor(Color.GRAY);
			holder.tv_03.setTextColor(Color.GRAY);
			holder.tv_02.setTextColor(Color.GRAY);
			holder.tv_01.setTextColor(Color.GRAY);
			// Even positions get chart_listbg and odd ones get chart_list_bg_white, giving
			// alternating stripes.
			if(position%2==0){
				holder.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
			}else{
				holder.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
			}
			// Shows the last two characters of the issue, e.g. "123456" shows "56". An issue
			// shorter than two characters makes subSequence throw.
			holder.tv_issue.setText(info.getIssue().subSequence(info.getIssue().length()-2, info.getIssue().length()));
			// Joins the three digit strings, e.g. "1", "2", "4" shows "124".
			holder.tv_winNum.setText(info.getLotNum()[0]+""+info.getLotNum()[1] + ""+info.getLotNum()[2]);
			// Third digit minus first, e.g. 1,2,4 gives 3. Each digit must parse as an integer, or
			// parseInt throws NumberFormatException.
			int ks=Integer.parseInt(info.getLotNum()[2])-Integer.parseInt(info.getLotNum()[0]);
			holder.tv_kd.setText(ks+"");
			// Sum of the three digits, e.g. 1+2+4 = 7.
			int hz=Integer.parseInt(info.getLotNum()[2])+Integer.parseInt(info.getLotNum()[0])+Integer.parseInt(info.getLotNum()[1]);
			holder.tv_hz.setText(hz+"");
			// The six cells first show their LotChar values in gray. setBg then overwrites the
			// cells of the faces drawn with the face number in white.
			holder.tv_01.setText(info.getLotChar()[0]+"");
			holder.tv_02.setText(info.getLotChar()[1]+"");
			holder.tv_03.setText(info.getLotChar()[2]+"");
			holder.tv_04.setText(info.getLotChar()[3]+"");
			holder.tv_05.setText(info.getLotChar()[4]+"");
			holder.tv_06.setText(info.getLotChar()[5]+"");
			// All three digits are equal, so one face gets style 3; e.g. 5,5,5 marks cell 5 with
			// fb_ball03_.
			if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[1].equals(info.getLotNum()[2])){
				setBg(Integer.parseInt(info.getLotNum()[0]),3);
			}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
				setBg(Integer.parseInt(info.getLotNum()[0]),1);
				setBg(Integer.parseInt(info.getLotNum()[1]),1);
				setBg(Integer.parseInt(info.getLotNum()[2]),1);
			}else{
				// Exactly one adjacent pair matches here. If it is the first pair, e.g. 2,2,5,
				// face 2 gets style 2 and face 5 style 1. Otherwise the last pair matches, e.g.
				// 1,4,4, so face 4 gets style 2 and face 1 style 1.
				if(info.getLotNum()[0].equals(info.getLotNum()[1])){
					setBg(Integer.parseInt(info.getLotNum()[0]),2);
					setBg(Integer.parseInt(info.getLotNum()[2]),1);
				}else{
					setBg(Integer.parseInt(info.getLotNum()[1]),2);
					setBg(Integer.parseInt(info.getLotNum()[0]),1);
				}
			}
		}else if(Play==1){
			// Mode 1 uses a four-cell layout whose cells are driven by getJoChar.
			holderJo = new HolderJoView();
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_k3_jochar, null);
				holderJo.ll_bg=(LinearLayout) convertView.findViewById(R.id.listitem_jochart);
				holderJo.tv_issue = (TextView) convertView.findViewById(R.id.k3_jochart_txt_issue);
				holderJo.tv_winNum = (TextView) convertView.findViewById(R.id.k3_jochart_txt_winnum);
				holderJo.tv_kd=(TextView) convertView.findViewById(R.id.k3_jochart_txt_kd);
				holderJo.tv_hz=(TextView) convertView.findViewById(R.id.k3_jochart_txt_hz);
				holderJo.tv_01=(TextView) convertView.findViewById(R.id.k3_jochart_txt_01);
				holderJo.tv_02=(TextView) convertView.findViewById(R.id.k3_jochart_txt_02);
				holderJo.tv_03=(TextView) convertView.findViewById(R.id.k3_jochart_txt_03);
				holderJo.tv_04=(TextView) convertView.findViewById(R.id.k3_jochart_txt_04);

				convertView.setTag(holderJo);
			} else {
				holderJo = (HolderJoView) convertView.getTag();
			}
			if(position%2==0){
				holderJo.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
			}else{
				holderJo.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
			}
			holderJo.tv_issue.setText(info.getIssue().subSequence(info.getIssue().length()-2, info.getIssue().length()));
			holderJo.tv_winNum.setText(info.getLotNum()[0]+""+info.getLotNum()[1] + ""+info.getLotNum()[2]);
			int ks=Integer.parseInt(info.getLotNum()[2])-Integer.parseInt(info.getLotNum()[0]);
			holderJo.tv_kd.setText(ks+"");
			int hz=Integer.parseInt(info.getLotNum()[2])+Integer.parseInt(info.getLotNum()[0])+Integer.parseInt(info.getLotNum()[1]);
			holderJo.tv_hz.setText(hz+"");
			// Backgrounds are cleared so a recycled row drops its old colour. Text and text colour
			// are set on both branches below, so they need no reset.
			holderJo.tv_01.setBackgroundDrawable(null);
			holderJo.tv_02.setBackgroundDrawable(null);
			holderJo.tv_03.setBackgroundDrawable(null);
			holderJo.tv_04.setBackgroundDrawable(null);

			// A "0" entry marks a hit. The cell shows its own index (0 to 3 across the four cells)
			// in white, on a colour chosen by the draw's shape: chart_jostbg when all three digits
			// are equal, chart_josbtbg when no adjacent digits match, and chart_joetbg otherwise.
			// Any other entry is shown as it is, in gray.
			if(info.getJoChar()[0].equals("0")){
				holderJo.tv_01.setTextColor(Color.WHITE);
				holderJo.tv_01.setText("0");
				if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[0].equals(info.getLotNum()[2])){
					holderJo.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_jostbg));
				}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
					if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
						holderJo.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
					}
				}else{
					holderJo.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_joetbg));
				}
			}else{
				holderJo.tv_01.setTextColor(Color.GRAY);
				holderJo.tv_01.setText(info.getJoChar()[0]);
			}
			// Same rule for the second cell, whose hit label is "1".
			if(info.getJoChar()[1].equals("0")){
				holderJo.tv_02.setText("1");
				holderJo.tv_02.setTextColor(Color.WHITE);
				if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[0].equals(info.getLotNum()[2])){
					holderJo.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_jostbg));
				}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
					if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
						holderJo.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
					}
				}else{
					holderJo.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_joetbg));
				}
			}else{
				holderJo.tv_02.setTextColor(Color.GRAY);
				holderJo.tv_02.setText(info.getJoChar()[1]);
			}
			// Same rule for the third cell, labelled "2" on a hit.
			if(info.getJoChar()[2].equals("0")){
				holderJo.tv_03.setText("2");
				holderJo.tv_03.setTextColor(Color.WHITE);
				if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[0].equals(info.getLotNum()[2])){
					holderJo.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_jostbg));
				}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
					if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
						holderJo.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
					}
				}else{
					holderJo.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_joetbg));
				}
			}else{
				holderJo.tv_03.setTextColor(Color.GRAY);
				holderJo.tv_03.setText(info.getJoChar()[2]);
			}
			// Same rule for the fourth cell, labelled "3" on a hit.
			if(info.getJoChar()[3].equals("0")){
				holderJo.tv_04.setText("3");
				holderJo.tv_04.setTextColor(Color.WHITE);
				if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[0].equals(info.getLotNum()[2])){
					holderJo.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_jostbg));
				}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
					if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
						holderJo.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
					}
				}else{
					holderJo.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_joetbg));
				}
			}else{
				holderJo.tv_04.setTextColor(Color.GRAY);
				holderJo.tv_04.setText(info.getJoChar()[3]);
			}
		}else if(Play==2){
			// Mode 2 repeats mode 1's four-cell rules, reading getDxChar and inflating the dxchar
			// layout with the same three shape colours.
			holderDx = new HolderDxView();
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.listitem_k3_dxchar, null);
				holderDx.ll_bg=(LinearLayout) convertView.findViewById(R.id.listitem_dxchart);
				holderDx.tv_issue = (TextView) convertView.findViewById(R.id.k3_dxchart_txt_issue);
				holderDx.tv_winNum = (TextView) convertView.findViewById(R.id.k3_dxchart_txt_winnum);
				holderDx.tv_kd=(TextView) convertView.findViewById(R.id.k3_dxchart_txt_kd);
				holderDx.tv_hz=(TextView) convertView.findViewById(R.id.k3_dxchart_txt_hz);
				holderDx.tv_01=(TextView) convertView.findViewById(R.id.k3_dxchart_txt_01);
				holderDx.tv_02=(TextView) convertView.findViewById(R.id.k3_dxchart_txt_02);
				holderDx.tv_03=(TextView) convertView.findViewById(R.id.k3_dxchart_txt_03);
				holderDx.tv_04=(TextView) convertView.findViewById(R.id.k3_dxchart_txt_04);

				convertView.setTag(holderDx);
			} else {
				holderDx = (HolderDxView) convertView.getTag();
			}
			holderDx.tv_01.setBackgroundDrawable(null);
			holderDx.tv_02.setBackgroundDrawable(null);
			holderDx.tv_03.setBackgroundDrawable(null);
			holderDx.tv_04.setBackgroundDrawable(null);

			if(position%2==0){
				holderDx.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
			}else{
				holderDx.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
			}
			holderDx.tv_issue.setText(info.getIssue().subSequence(info.getIssue().length()-2, info.getIssue().length()));
			holderDx.tv_winNum.setText(info.getLotNum()[0]+""+info.getLotNum()[1] + ""+info.getLotNum()[2]);
			int ks=Integer.parseInt(info.getLotNum()[2])-Integer.parseInt(info.getLotNum()[0]);
			holderDx.tv_kd.setText(ks+"");
			int hz=Integer.parseInt(info.getLotNum()[2])+Integer.parseInt(info.getLotNum()[0])+Integer.parseInt(info.getLotNum()[1]);
			holderDx.tv_hz.setText(hz+"");
			// As in mode 1, a "0" entry shows the cell index in white on the shape colour; e.g.
			// draw 3,3,6 with a "0" first entry shows "0" on chart_joetbg.
			if(info.getDxChar()[0].equals("0")){
				holderDx.tv_01.setTextColor(Color.WHITE);
				holderDx.tv_01.setText("0");
				if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[0].equals(info.getLotNum()[2])){
					holderDx.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_jostbg));
				}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
					if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
						holderDx.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
					}
				}else{
					holderDx.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_joetbg));
				}
			}else{
				holderDx.tv_01.setTextColor(Color.GRAY);
				holderDx.tv_01.setText(info.getDxChar()[0]);
			}
			if(info.getDxChar()[1].equals("0")){
				holderDx.tv_02.setText("1");
				holderDx.tv_02.setTextColor(Color.WHITE);
				if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[0].equals(info.getLotNum()[2])){
					holderDx.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_jostbg));
				}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
					if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
						holderDx.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
					}
				}else{
					holderDx.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_joetbg));
				}
			}else{
				holderDx.tv_02.setTextColor(Color.GRAY);
				holderDx.tv_02.setText(info.getDxChar()[1]);
			}
			if(info.getDxChar()[2].equals("0")){
				holderDx.tv_03.setText("2");
				holderDx.tv_03.setTextColor(Color.WHITE);
				if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[0].equals(info.getLotNum()[2])){
					holderDx.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_jostbg));
				}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
					if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
						holderDx.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
					}
				}else{
					holderDx.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_joetbg));
				}
			}else{
				holderDx.tv_03.setTextColor(Color.GRAY);
				holderDx.tv_03.setText(info.getDxChar()[2]);
			}
			if(info.getDxChar()[3].equals("0")){
				holderDx.tv_04.setText("3");
				holderDx.tv_04.setTextColor(Color.WHITE);
				if(info.getLotNum()[0].equals(info.getLotNum()[1])&&info.getLotNum()[0].equals(info.getLotNum()[2])){
					holderDx.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_jostbg));
				}else if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
					if(!info.getLotNum()[0].equals(info.getLotNum()[1])&&!info.getLotNum()[1].equals(info.getLotNum()[2])){
						holderDx.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
					}
				}else{
					holderDx.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_joetbg));
				}
			}else{
				holderDx.tv_04.setTextColor(Color.GRAY);
				holderDx.tv_04.setText(info.getDxChar()[3]);
			}
		}

		// For a Play value other than 0, 1 or 2, no branch runs and convertView is returned
		// exactly as passed in.
		return convertView;
	}
	/**
	 * Marks face ball (1 to 6) in the mode-0 row that the holder field refers to. It writes the
	 * face number in white and picks the background from number: 2 gives fb_ball_02, 3 gives
	 * fb_ball03_, and any other value gives fb_ball_01. Balls outside 1 to 6 change nothing. It
	 * relies on getView having set holder and cleared the six cells first.
	 */
	void setBg(int ball,int number){
		switch (ball) {
		case 1:
			holder.tv_01.setText("1");
			holder.tv_01.setTextColor(Color.WHITE);
			if(number==2){
				holder.tv_01.setBackgroundResource(R.drawable.fb_ball_02);
			}else if(number==3){
				holder.tv_01.setBackgroundResource(R.drawable.fb_ball03_);
			}else{
				holder.tv_01.setBackgroundResource(R.drawable.fb_ball_01);
			}
			break;
		case 2:
			holder.tv_02.setText("2");
			holder.tv_02.setTextColor(Color.WHITE);
			if(number==2){
				holder.tv_02.setBackgroundResource(R.drawable.fb_ball_02);
			}else if(number==3){
				holder.tv_02.setBackgroundResource(R.drawable.fb_ball03_);
			}else{
				holder.tv_02.setBackgroundResource(R.drawable.fb_ball_01);
			}
			break;
		case 3:
			holder.tv_03.setText("3");
			holder.tv_03.setTextColor(Color.WHITE);
			if(number==2){
				holder.tv_03.setBackgroundResource(R.drawable.fb_ball_02);
			}else if(number==3){
				holder.tv_03.setBackgroundResource(R.drawable.fb_ball03_);
			}else{
				holder.tv_03.setBackgroundResource(R.drawable.fb_ball_01);
			}
			break;
		case 4:
			holder.tv_04.setText("4");
			holder.tv_04.setTextColor(Color.WHITE);
			if(number==2){
				holder.tv_04.setBackgroundResource(R.drawable.fb_ball_02);
			}else if(number==3){
				holder.tv_04.setBackgroundResource(R.drawable.fb_ball03_);
			}else{
				holder.tv_04.setBackgroundResource(R.drawable.fb_ball_01);
			}
			break;
		case 5:
			holder.tv_05.setTextColor(Color.WHITE);
			holder.tv_05.setText("5");
			if(number==2){
				holder.tv_05.setBackgroundResource(R.drawable.fb_ball_02);
			}else if(number==3){
				holder.tv_05.setBackgroundResource(R.drawable.fb_ball03_);
			}else{
				holder.tv_05.setBackgroundResource(R.drawable.fb_ball_01);
			}
			break;
		case 6:
			holder.tv_06.setTextColor(Color.WHITE);
			holder.tv_06.setText("6");
			if(number==2){
				holder.tv_06.setBackgroundResource(R.drawable.fb_ball_02);
			}else if(number==3){
				holder.tv_06.setBackgroundResource(R.drawable.fb_ball03_);
			}else{
				holder.tv_06.setBackgroundResource(R.drawable.fb_ball_01);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Cached views of a mode-0 row, stored as the row's tag so findViewById runs only at
	 * inflation.
	 */
	class HolderView {
		LinearLayout ll_bg;
		TextView tv_issue;
		TextView tv_winNum;
		TextView tv_kd;
		TextView tv_hz;
		TextView tv_01;
		TextView tv_02;
		TextView tv_03;
		TextView tv_04;
		TextView tv_05;
		TextView tv_06;
	}

	/**
	 * Views of a mode-1 row. Only the first four cells are looked up from the layout and used.
	 */
	class HolderJoView {
		LinearLayout ll_bg;
		TextView tv_issue;
		TextView tv_winNum;
		TextView tv_kd;
		TextView tv_hz;
		TextView tv_01;
		TextView tv_02;
		TextView tv_03;
		TextView tv_04;
		TextView tv_05;
		TextView tv_06;
	}
	/**
	 * Views of a mode-2 row, filled and used the same way as HolderJoView.
	 */
	class HolderDxView {
		LinearLayout ll_bg;
		TextView tv_issue;
		TextView tv_winNum;
		TextView tv_kd;
		TextView tv_hz;
		TextView tv_01;
		TextView tv_02;
		TextView tv_03;
		TextView tv_04;
		TextView tv_05;
		TextView tv_06;
	}

	/**
	 * 获取屏幕数据
	 */
	private void GetScreen() {
		// Takes the default display's width in pixels, read through the older Display.getWidth
		// API.
		WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		// Converts 144 dp (48 dp × 3) to pixels and subtracts it before splitting the remaining
		// width into six.
		int realWidth = (int) dip2px(mContext, 48 * 3);
		width=(screenWidth-realWidth)/6;
	}
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static float dip2px(Context context, float dpValue) {
		// Pixels are dp times density, e.g. 48 dp at density 2 is 96 px. The result is not
		// rounded; GetScreen casts it to int.
		final float scale = context.getResources().getDisplayMetrics().density;
		return dpValue * scale;
	}
}
