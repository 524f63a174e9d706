/*
 * Shows match groups and their match rows in an expandable list, and opens a dialog where one
 * row's options can be picked across five sections. Groups, children and counts are all read from
 * the static jczq_main.dataList each time they are needed. Tapping a row's play-way text goes
 * through Listener, which creates a Dialog. SplieSP then splits the row's SP string into the arr_
 * arrays and seeds list_ht from the row's saved selection. Next, bindGridView and initView build
 * and wire the dialog, and each ClickListen tap toggles an option map in list_ht. Confirm copies
 * list_ht back into the row, rewrites the row's summary text and refreshes the totals through
 * GetSelect; cancel drops it. The dialog, its views, the arrays and the working list are adapter
 * fields, so they always describe the dialog opened most recently.
 */
package britenex.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextPaint;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Lottery.jczq_main;
import britenex.Model.jczq_expandlistchildobj;
import britenex.Parlay.jczq_dismountTicket;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps no copy of the match data. getGroupCount, getChildrenCount, getGroup, getChild and both
 * view methods all index into jczq_main.dataList when called, so the shape of that list at call
 * time decides what the widget sees. Group and child positions passed in must still exist in that
 * list, or the get calls throw.
 */
public class Jczq_expend_hhgg_listAdapter extends BaseExpandableListAdapter {

	/**
	 * Both holders are overwritten by every getGroupView or getChildView call. They point at the
	 * row bound most recently and carry nothing from one call to the next; the real per-row holder
	 * lives in each view's tag.
	 */
	private ViewHolderParent holderParent;
	private ViewHolder holder;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Replaced by a new Dialog on each tap of a row's play-way text. The confirm and cancel
	 * handlers dismiss whatever this field holds when they run, which is the dialog Listener
	 * created last.
	 */
	private Dialog dialog = null;
	/**
	 * Inflated anew by bindGridView on every opening and then passed to setContentView by
	 * Listener. The ll_ container fields are looked up from it, so they also refer to the latest
	 * inflation.
	 */
	private View dialogView = null;
	/**
	 * txt_fs and txt_money come from the constructor and are rewritten by GetSelect after every
	 * confirm. txt_money gets twice the count from HhtzGetInvestNum1, and txt_fs gets
	 * jczq_dismountTicket.SelectTeam.
	 */
	private TextView txt_fs;
	private TextView txt_money;
	public LayoutInflater inflater1 = null;
	private TextView txt_Team;
	private Button btn_ok;
	private Button btn_cancel;
	/**
	 * Working selection of the open dialog, holding one map per picked option with the keys index,
	 * title and sp. SplieSP clears it and seeds it from the row's saved selection, and ClickListen
	 * adds or removes maps. Confirm stores a copy in the row and then clears it; cancel only
	 * clears it.
	 */
	private List<Map<String, Object>> list_ht = new ArrayList<Map<String, Object>>();
	/**
	 * Set to a fresh map on every option tap before it is compared with list_ht. An entry already
	 * in list_ht is never modified through this field.
	 */
	private Map<String, Object> map = new HashMap<String, Object>();
	private jczq_dismountTicket dismount;

	/**
	 * 胜平负：ll_spf_win、ll_spf_tie、ll_spf_lose
	 */
	private LinearLayout ll_spf_win;
	private LinearLayout ll_spf_tie;
	private LinearLayout ll_spf_lose;
	/**
	 * Show arr_spf[0] to arr_spf[2]. The matching containers above carry list indexes 0, 1 and 2
	 * in ClickListen and getPress.
	 */
	private TextView spf_win;
	private TextView spf_tie;
	private TextView spf_lose;

	/**
	 * 让球胜平负 ：ll_rqspf_rqwin、ll_rqspf_rqtie、ll_rqspf_rqlose
	 */
	private LinearLayout ll_rqspf_rqwin;
	private LinearLayout ll_rqspf_rqtie;
	private LinearLayout ll_rqspf_rqlose;
	/**
	 * Show arr_rqspf[0] to arr_rqspf[2]. The matching containers above carry list indexes 3, 4 and
	 * 5.
	 */
	private TextView rqspf_rqwin;
	private TextView rqspf_rqtie;
	private TextView rqspf_rqlose;

	/**
	 * 半场全场：ll_bqc_ss、ll_bqc_sp、ll_bqc_sf
	 * 		 ll_bqc_ps、ll_bqc_pp、ll_bqc_pf
	 * 		 ll_bqc_fs、ll_bqc_fp、ll_bqc_ff
	 */
	private LinearLayout ll_bqc_ss;
	private LinearLayout ll_bqc_sp;
	private LinearLayout ll_bqc_sf;
	private LinearLayout ll_bqc_ps;
	private LinearLayout ll_bqc_pp;
	private LinearLayout ll_bqc_pf;
	private LinearLayout ll_bqc_fs;
	private LinearLayout ll_bqc_fp;
	private LinearLayout ll_bqc_ff;
	
	/**
	 * 总进球:ll_zjq_00、ll_zjq_01、ll_zjq_02、ll_zjq_03、ll_zjq_04、ll_zjq_05、ll_zjq_06、ll_zjq_07
	 */
	private LinearLayout ll_zjq_00;
	private LinearLayout ll_zjq_01;
	private LinearLayout ll_zjq_02;
	private LinearLayout ll_zjq_03;
	private LinearLayout ll_zjq_04;
	private LinearLayout ll_zjq_05;
	private LinearLayout ll_zjq_06;
	private LinearLayout ll_zjq_07;

	/**
	 * 比分：ll_bf_01、ll_bf_02、ll_bf_03、ll_bf_04、ll_bf_05、ll_bf_06、ll_bf_07
	 * 		ll_bf_08、ll_bf_09、ll_bf_10、ll_bf_11、ll_bf_12、ll_bf_13、ll_bf_14
	 * 		ll_bf_15、ll_bf_16、ll_bf_17、ll_bf_18、ll_bf_19、ll_bf_20、ll_bf_21
	 * 		ll_bf_22、ll_bf_23、ll_bf_24、ll_bf_25、ll_bf_26、ll_bf_27、ll_bf_28
	 * 		ll_bf_29、ll_bf_30、ll_bf_31
	 */
	
	private LinearLayout ll_bf_01;
	private LinearLayout ll_bf_02;
	private LinearLayout ll_bf_03;
	private LinearLayout ll_bf_04;
	private LinearLayout ll_bf_05;
	private LinearLayout ll_bf_06;
	private LinearLayout ll_bf_07;
	private LinearLayout ll_bf_08;
	private LinearLayout ll_bf_09;
	private LinearLayout ll_bf_10;
	private LinearLayout ll_bf_11;
	private LinearLayout ll_bf_12;
	private LinearLayout ll_bf_13;
	private LinearLayout ll_bf_14;
	private LinearLayout ll_bf_15;
	private LinearLayout ll_bf_16;
	private LinearLayout ll_bf_17;
	private LinearLayout ll_bf_18;
	private LinearLayout ll_bf_19;
	private LinearLayout ll_bf_20;
	private LinearLayout ll_bf_21;
	private LinearLayout ll_bf_22;
	private LinearLayout ll_bf_23;
	private LinearLayout ll_bf_24;
	private LinearLayout ll_bf_25;
	private LinearLayout ll_bf_26;
	private LinearLayout ll_bf_27;
	private LinearLayout ll_bf_28;
	private LinearLayout ll_bf_29;
	private LinearLayout ll_bf_30;
	private LinearLayout ll_bf_31;

	/**
	 * -1 never equals a real group position, so no group is hidden until HideGroup is called. Only
	 * one position is stored, so hiding a second group makes the first one visible again on its
	 * next bind.
	 */
	private int mHideGroupPos = -1;  //group 隐藏指定group

	/**
	 * 胜平负、让球胜平负
	 */
	private String[] arr_spf;
	/**
	 * Both arrays are filled by SplieSP from the first and second '|' sections of the row's SP
	 * string, split on commas. initView reads three entries from each, so a section with fewer
	 * values makes it throw.
	 */
	private String[] arr_rqspf;

	/**
	 * 比分、总进球
	 */
	private String[] arr_bf;
	/**
	 * arr_bf comes from the third section and needs at least 31 entries, since initView and
	 * ClickListen read arr_bf[0] through arr_bf[30]. arr_zjq comes from the fourth section and
	 * needs eight.
	 */
	private String[] arr_zjq;

	/**
	 * 半全场
	 */
	private String[] arr_bqc;

	/**
	 * Keeps the context and the two total views that GetSelect rewrites. The context has to be an
	 * Activity, because setDialogWindow casts it to one to reach the window manager.
	 */
	public Jczq_expend_hhgg_listAdapter(Context context, int Flag,
			TextView txt_money, TextView txt_fs, int PlayFlag) {
		this.context = context;
		
		this.txt_fs = txt_fs;
		this.txt_money = txt_money;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Passes both positions straight into dataList, so it returns the same object that
		// getChildView binds at those positions.
		return jczq_main.dataList.get(groupPosition).getChildobj(childPosition);
	}

	/**
	 * Child ids are plain child positions and group ids plain group positions, so the same id can
	 * appear in several groups. An id names a slot, not a particular match.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@SuppressWarnings({ "deprecation" })
	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View contentView, ViewGroup parent) {
		// The later lines in this method fetch the child again through dataList with the same
		// positions, so they all reach this same object.
		jczq_expandlistchildobj cobj = jczq_main.dataList.get(groupPosition).getChildobj(childPosition);
		// A holder is inflated and built only when no recycled view is offered; a recycled row
		// brings its holder in its tag. Because of that, every field below is set on each bind,
		// overwriting whatever the previous match left in the row.
		if(contentView==null){
			inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(R.layout.jczq_main_other_list, null);
			holder = new ViewHolder();
			holder.title = (TextView) contentView.findViewById(R.id.jczq_mainotherlist_txt_title);
			holder.time = (TextView) contentView.findViewById(R.id.jczq_mainotherlist_txt_time);
			holder.mainteam = (TextView) contentView.findViewById(R.id.jczq_mainotherlist_txt_mainteam);
			holder.keteam = (TextView) contentView.findViewById(R.id.jczq_mainotherlist_txt_keteam);
			holder.vsteam = (TextView) contentView.findViewById(R.id.jczq_mainotherlist_txt_vs);
			holder.layout_title = (LinearLayout) contentView.findViewById(R.id.jczq_mainotherlist_layout_titlebg);
			holder.txt_PlayWay = (TextView) contentView.findViewById(R.id.jczq_mainotherlist_txt_playWay);
			holder.no = (TextView) contentView.findViewById(R.id.jczq_mainotherlist_txt_no);
			contentView.setTag(holder);
		}else{
			holder = (ViewHolder) contentView.getTag();
		}

		// 设置数据
		if (childPosition % 2 != 0) {
			// Odd child positions get one background colour and even positions the other, so rows
			// 0, 2 and 4 share a colour and rows 1, 3 and 5 share the other.
			holder.layout_title.setBackgroundColor(Color.rgb(244, 238, 219));
		} else {
			holder.layout_title.setBackgroundColor(Color.rgb(246, 246, 246));
		}
		
		// Drops the first two characters of the match number; a number shorter than two characters
		// makes substring throw. InitTime then trims the stop-sell time, and SplitString cuts each
		// team name to at most six characters.
		holder.no.setText(cobj.getMatchNumber().substring(2));
		holder.title.setText(cobj.getGame());
		holder.time.setText(InitTime(cobj.getStopSellTime()));
		holder.mainteam.setText(SplitString(cobj.getMainTeam().toString(),6));
		holder.keteam.setText(SplitString(cobj.getGuestTeam().toString(),6));
		
		// A nonzero handicap replaces the vs text. A negative value prints as it is, for example
		// -1, and a positive one gets a leading plus, so 1 becomes +1. Each sign has its own
		// colour, and both use fake bold.
		int tmp = jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getMainLoseball();
		TextPaint tp = holder.vsteam.getPaint();
		if(tmp != 0){
			if (tmp < 0) {
				holder.vsteam.setText(tmp+"");
				holder.vsteam.setTextColor(Color.rgb(13, 179, 17));
			}else{
				holder.vsteam.setText("+"+tmp);
				holder.vsteam.setTextColor(Color.rgb(255, 0, 0));
			}
			tp.setFakeBoldText(true);//中文加粗
		}else{
			// For zero the colour and bold flag are reset explicitly. The row's paint and colour
			// would otherwise keep the handicap style of whatever match the recycled view showed
			// before.
			holder.vsteam.setText("vs");
			holder.vsteam.setTextColor(Color.BLACK);
			tp.setFakeBoldText(false);//取消加粗
		}
		/*
		 * 设置长度
		 */
		holder.txt_PlayWay.setText(jczq_main.dataList.get(groupPosition)
				.getChildobj(childPosition).getSelectShow().length() > 17 ? jczq_main.dataList
				.get(groupPosition).getChildobj(childPosition).getSelectShow()
				.substring(0, 17) : jczq_main.dataList.get(groupPosition)
				.getChildobj(childPosition).getSelectShow());

		// The play-way text above shows at most the first 17 characters of selectShow, with no
		// ellipsis; only confirm adds '...'. A new Listener is attached on each bind, so a tap
		// opens the dialog for this row's current positions and not for the match the recycled
		// view held before.
		holder.txt_PlayWay.setOnClickListener(new Listener(groupPosition,
				childPosition, holder.txt_PlayWay));

		return contentView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Reads the child count from the group object itself. It must agree with the number of
		// children getChildobj can return, because getChildView asks for every position below it.
		return jczq_main.dataList.get(groupPosition).getChildCount();
	}

	@Override
	public Object getGroup(int groupposition) {
		return jczq_main.dataList.get(groupposition);
	}

	@Override
	public int getGroupCount() {
		// The number of groups is the current size of dataList, read again on every call.
		return jczq_main.dataList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpend,
			View contentView, ViewGroup parent) {
		// Same reuse pattern as getChildView: inflate and tag a holder only for a new view,
		// otherwise take the holder from the tag. The title, icon, colour and visibility below are
		// all reset on every bind.
		if(contentView==null){

			holderParent = new ViewHolderParent();
			inflater = LayoutInflater.from(context);
			contentView = inflater.inflate(
					R.layout.jczq_explandlistview_groupitem, null);

			holderParent.title = (TextView) contentView.findViewById(R.id.jczq_content_001);

			holderParent.img =(ImageView) contentView.findViewById(R.id.tubiao);

			contentView.setTag(holderParent);

		}
		else
		{
			holderParent = (ViewHolderParent) contentView
					.getTag();
		}

		// The title text comes from the group's getContext(). An expanded group shows the expanded
		// icon and a red title; a collapsed one shows the other icon and a blue title.
		holderParent.title.setText(jczq_main.dataList.get(groupPosition).getContext());
		if (isExpend) {
			holderParent.img
			.setImageResource(R.drawable.expandedicon);
			holderParent.title.setTextColor(Color.RED);
		} else {
			holderParent.img
			.setImageResource(R.drawable.collageicon);
			holderParent.title.setTextColor(Color.BLUE);
		}

		// 隐藏
		if (mHideGroupPos == groupPosition) {
			// 隐藏列表行
			contentView.setVisibility(View.GONE);
		} else {
			// 这里一定要显式的显示出来， 否则因为单元格复用的原因会导致有的被隐藏的单元格无法显示出来
			contentView.setVisibility(View.VISIBLE);
		}

		return contentView;
	}

	/**
	 * Stores the single group position to hide. Nothing is refreshed here, so the change shows the
	 * next time getGroupView runs for that position. Passing -1, or any value that no group has,
	 * hides none.
	 */
	public void HideGroup(int groupPos) {
		mHideGroupPos = groupPos;
	}

	@Override
	public boolean hasStableIds() {
		// Ids come from getGroupId and getChildId, which return positions, so each reported id is
		// tied to the row's slot in dataList.
		return true;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		// Every child row reports itself selectable. Opening the dialog still depends only on the
		// Listener set on the play-way text, not on row selection.
		return true;
	}
	/**
	 * 设置dialog属性
	 * 
	 * @param dialog
	 */
	private void setDialogWindow(Dialog dialog) {

		// Sizes the dialog from the default display. A 1080 x 1920 screen gives a width of 1026
		// (1080 * 0.95) and a height of 1785, because 1920 * 0.93 = 1785.6 is truncated by the int
		// cast. Listener calls this after setContentView and before show.
		Window dialogWindow = dialog.getWindow();
		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.height = (int) (d.getHeight() * 0.93); // 高度设置为屏幕的0.93
		p.width = (int) (d.getWidth() * 0.95); // 宽度设置为屏幕的0.95
		dialogWindow.setAttributes(p);
	}

	/**
	 * 初始化时间
	 */
	private String InitTime(String time) {
		// Keeps characters 5 to 15 (11 characters). For a "yyyy-MM-dd HH:mm:ss" string this yields
		// "MM-dd HH:mm". Input of fewer than 16 characters gives "" rather than a partial value.
		return time.length() >= 16 ? time.substring(5, 16) : "";
	}
	/**
	 * 分割传过来的参数
	 * @param sp
	 */
	private void SplieSP(String sp,int groupPosition, int childPosition) {
		
		// Starts from an empty working list, so no options picked in an earlier dialog for another
		// row carry over into this one.
		list_ht.clear();
		/*
		 * 存储格式：胜平负|让球胜平负|比分|总进球|半全场，各项内以逗号分隔
		 */
		String[] tmpArr = sp.split("\\|");
		// The SP string needs at least five '|' sections, otherwise tmpArr[4] throws. The pipe is
		// escaped because split takes a regular expression, where a bare | means alternation; the
		// escaped comma matches a plain comma. For a first section of a,b,c, arr_spf becomes {a,
		// b, c}. String.split drops trailing empty pieces, so a section ending in commas yields a
		// shorter array than initView reads.
		arr_spf = tmpArr[0].split("\\,");

		arr_rqspf = tmpArr[1].split("\\,");
		arr_bf = tmpArr[2].split("\\,");
		arr_zjq = tmpArr[3].split("\\,");
		arr_bqc = tmpArr[4].split("\\,");
		// Seeds the working list with the row's saved selection, so initView can show those
		// options as pressed and ClickListen can toggle them off. list_ht is its own list, so
		// adding or removing entries here leaves the row's stored list untouched until confirm
		// replaces it.
		list_ht.addAll(jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getSelectItem());
	}
	/**
	 * 加载选择内容
	 * @param groupPosition
	 * @param childPosition
	 * @param playText
	 */
	private void bindGridView(final int groupPosition, final int childPosition,final TextView playText) {
		// Inflates a new dialog layout each time, so no pressed background or listener from an
		// earlier dialog carries over. Pressed states are rebuilt from list_ht inside initView.
		inflater1 = LayoutInflater.from(context);
		dialogView = inflater1.inflate(R.layout.dialog_jczq_hhtz, null);
		txt_Team = (TextView) dialogView.findViewById(R.id.jczq_hhtz_txt_team);
		btn_ok = (Button) dialogView .findViewById(R.id.dialog_jczq_hhtz_btn_confirm);
		btn_cancel = (Button) dialogView.findViewById(R.id.dialog_jczq_hhtz_btn_cancel);  

		// initView reads the arr_ arrays and list_ht, so SplieSP has to run first; Listener calls
		// the two in that order.
		initView(dialogView);
		int tmpLostBall = jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getMainLoseball();
		// A positive handicap is wrapped, with a leading plus, in a coloured font tag between the
		// home team and 'VS' plus the away team. For example, 1 puts ' +1 ' inside the tag. A
		// negative value keeps its own minus sign and uses a different colour.
		if (tmpLostBall>0) {
			txt_Team.setText(Html.fromHtml(jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getMainTeam()+"(<font color=\"#f3200a\">"+
								" +"+tmpLostBall+" " + "</font>)"+
						"VS"+jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getGuestTeam()));
		}else if(tmpLostBall<0){
			txt_Team.setText(Html.fromHtml(jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getMainTeam()+"(<font color=\"#09db30\" >"+
					" "+tmpLostBall+" " + "</font>)"+
			"VS"+jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getGuestTeam()));
		}else{
			// A zero handicap needs no colour, so the header is set as plain text in the form home
			// vs away, without HTML parsing.
			txt_Team.setText(jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getMainTeam()+" vs "+jczq_main.dataList.get(groupPosition).getChildobj(childPosition).getGuestTeam());
		}
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores a copy of the working list rather than list_ht itself. list_ht is cleared
				// once the dialog closes, and storing the field would empty the row's saved
				// selection with it.
				List<Map<String ,Object>> list_ht_confirm = new ArrayList<Map<String,Object>>();
				list_ht_confirm.addAll(list_ht);
				jczq_main.dataList.get(groupPosition).getChildobj(childPosition).setSelectItem(list_ht_confirm);
				Map<String,Object> objmap = new HashMap<String,Object>();
				StringBuilder sb=new StringBuilder();
				// Joins the titles in the order they were tapped, with commas between them and
				// none at the end. For example, tapping 1:0 and then 2:1 gives '1:0,2:1'.
				if(list_ht.size()>0){
					for(int i=0;i<list_ht.size();i++){
						//选择数据
						sb.append(list_ht.get(i).get("title").toString());
						if(i!=list_ht.size()-1){
							sb .append(",");
						}
					}
					//初始化金额
					GetSelect();
					
					// GetSelect has already run after setSelectItem, so the totals it computes
					// from dataList include this row's new choice. The row text is cut to 17
					// characters plus '...' when longer: a 20-character summary shows its first 17
					// characters and the ellipsis. selectShow keeps the full string.
					jczq_main.dataList.get(groupPosition).getChildobj(childPosition).setSelectShow(sb.toString());
					if(sb.length()>17){
						playText.setText(sb.toString().substring(0,17)+"...");
					}else{
						playText.setText(sb.toString());
					}
				}else{
					// With nothing picked, the row gets the prompt text, an empty selectShow and
					// the empty list stored above as its selection. The totals are then recomputed
					// from the updated dataList.
					playText.setText("请选择投注选项");
					jczq_main.dataList.get(groupPosition).getChildobj(childPosition).setSelectShow("");
					GetSelect();
				}
				// Dismisses the dialog in the shared field and then clears the working list. The
				// row keeps its own copy made at the start of this handler.
				dialog.dismiss();
				list_ht.clear();
				
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Drops the working list without writing anything to the row, so its saved
				// selection, summary and the totals stay as they were before the dialog opened.
				if (dialog != null) {
					list_ht.clear();
					dialog.dismiss();
				}
			}
		});		 
	}
		
	/**
	 * 根据当前投注的状态初始化页面数据
	 * @param dialogView
	 */
	private void initView(View dialogView) {
		// Looks up each option's text view and clickable container in the freshly inflated dialog.
		// The text views are locals because they are only filled once here. The containers are
		// fields because ClickListen and getPress change their backgrounds later.
		spf_win = (TextView) dialogView.findViewById(R.id.hhtz_spf_win);
		spf_tie = (TextView) dialogView.findViewById(R.id.hhtz_spf_tie);
		spf_lose = (TextView) dialogView.findViewById(R.id.hhtz_spf_lose);
		
		rqspf_rqwin = (TextView) dialogView.findViewById(R.id.hhtz_spf_rqwin);
		rqspf_rqtie = (TextView) dialogView.findViewById(R.id.hhtz_spf_rqtie);
		rqspf_rqlose = (TextView) dialogView.findViewById(R.id.hhtz_spf_rqlose);
		
		TextView bqc_ss = (TextView) dialogView.findViewById(R.id.hhtz_bqc_ss);		
		TextView bqc_sp = (TextView) dialogView.findViewById(R.id.hhtz_bqc_sp);	
		TextView bqc_sf = (TextView) dialogView.findViewById(R.id.hhtz_bqc_sf);	
		TextView bqc_ps = (TextView) dialogView.findViewById(R.id.hhtz_bqc_ps);	
		TextView bqc_pp = (TextView) dialogView.findViewById(R.id.hhtz_bqc_pp);	
		TextView bqc_pf = (TextView) dialogView.findViewById(R.id.hhtz_bqc_pf);	
		TextView bqc_fs = (TextView) dialogView.findViewById(R.id.hhtz_bqc_fs);	
		TextView bqc_fp = (TextView) dialogView.findViewById(R.id.hhtz_bqc_fp);	
		TextView bqc_ff = (TextView) dialogView.findViewById(R.id.hhtz_bqc_ff);
		
		TextView zjq_0 = (TextView) dialogView.findViewById(R.id.hhtz_zjq_0);
		TextView zjq_1 = (TextView) dialogView.findViewById(R.id.hhtz_zjq_1);
		TextView zjq_2 = (TextView) dialogView.findViewById(R.id.hhtz_zjq_2);
		TextView zjq_3 = (TextView) dialogView.findViewById(R.id.hhtz_zjq_3);
		TextView zjq_4 = (TextView) dialogView.findViewById(R.id.hhtz_zjq_4);
		TextView zjq_5 = (TextView) dialogView.findViewById(R.id.hhtz_zjq_5);
		TextView zjq_6 = (TextView) dialogView.findViewById(R.id.hhtz_zjq_6);
		TextView zjq_7 = (TextView) dialogView.findViewById(R.id.hhtz_zjq_7);
		
		TextView bf_01 = (TextView) dialogView.findViewById(R.id.hhtz_bf_01);
		TextView bf_02 = (TextView) dialogView.findViewById(R.id.hhtz_bf_02);
		TextView bf_03 = (TextView) dialogView.findViewById(R.id.hhtz_bf_03);
		TextView bf_04 = (TextView) dialogView.findViewById(R.id.hhtz_bf_04);
		TextView bf_05 = (TextView) dialogView.findViewById(R.id.hhtz_bf_05);
		TextView bf_06 = (TextView) dialogView.findViewById(R.id.hhtz_bf_06);
		TextView bf_07 = (TextView) dialogView.findViewById(R.id.hhtz_bf_07);
		TextView bf_08 = (TextView) dialogView.findViewById(R.id.hhtz_bf_08);
		TextView bf_09 = (TextView) dialogView.findViewById(R.id.hhtz_bf_09);
		TextView bf_10 = (TextView) dialogView.findViewById(R.id.hhtz_bf_10);
		TextView bf_11 = (TextView) dialogView.findViewById(R.id.hhtz_bf_11);
		TextView bf_12 = (TextView) dialogView.findViewById(R.id.hhtz_bf_12);
		TextView bf_13 = (TextView) dialogView.findViewById(R.id.hhtz_bf_13);
		TextView bf_14 = (TextView) dialogView.findViewById(R.id.hhtz_bf_14);
		TextView bf_15 = (TextView) dialogView.findViewById(R.id.hhtz_bf_15);
		TextView bf_16 = (TextView) dialogView.findViewById(R.id.hhtz_bf_16);
		TextView bf_17 = (TextView) dialogView.findViewById(R.id.hhtz_bf_17);
		TextView bf_18 = (TextView) dialogView.findViewById(R.id.hhtz_bf_18);
		TextView bf_19 = (TextView) dialogView.findViewById(R.id.hhtz_bf_19);
		TextView bf_20 = (TextView) dialogView.findViewById(R.id.hhtz_bf_20);
		TextView bf_21 = (TextView) dialogView.findViewById(R.id.hhtz_bf_21);
		TextView bf_22 = (TextView) dialogView.findViewById(R.id.hhtz_bf_22);
		TextView bf_23 = (TextView) dialogView.findViewById(R.id.hhtz_bf_23);
		TextView bf_24 = (TextView) dialogView.findViewById(R.id.hhtz_bf_24);
		TextView bf_25 = (TextView) dialogView.findViewById(R.id.hhtz_bf_25);
		TextView bf_26 = (TextView) dialogView.findViewById(R.id.hhtz_bf_26);
		TextView bf_27 = (TextView) dialogView.findViewById(R.id.hhtz_bf_27);
		TextView bf_28 = (TextView) dialogView.findViewById(R.id.hhtz_bf_28);
		TextView bf_29 = (TextView) dialogView.findViewById(R.id.hhtz_bf_29);
		TextView bf_30 = (TextView) dialogView.findViewById(R.id.hhtz_bf_30);
		TextView bf_31 = (TextView) dialogView.findViewById(R.id.hhtz_bf_31);
		
		
		// The container ids here must be the same ids ClickListen switches on. A container whose
		// id has no case in that switch would accept taps but change nothing.
		ll_spf_win = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_spf_win);		
		ll_spf_tie = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_spf_tie);
		ll_spf_lose = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_spf_lose);
		
		
		ll_rqspf_rqwin = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_spf_rqwin);
		ll_rqspf_rqtie = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_spf_rqtie);
		ll_rqspf_rqlose = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_spf_rqlose);
		
		ll_bqc_ss = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_ss);		
		ll_bqc_sp = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_sp);	
		ll_bqc_sf = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_sf);	
		ll_bqc_ps = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_ps);	
		ll_bqc_pp = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_pp);	
		ll_bqc_pf = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_pf);	
		ll_bqc_fs = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_fs);	
		ll_bqc_fp = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_fp);	
		ll_bqc_ff = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bqc_ff);
	
		ll_zjq_00 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_zjq_0);
		ll_zjq_01 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_zjq_1);
		ll_zjq_02 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_zjq_2);
		ll_zjq_03 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_zjq_3);
		ll_zjq_04 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_zjq_4);
		ll_zjq_05 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_zjq_5);
		ll_zjq_06 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_zjq_6);
		ll_zjq_07 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_zjq_7);
		
		ll_bf_01 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_01);
		ll_bf_02 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_02);
		ll_bf_03 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_03);
		ll_bf_04 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_04);
		ll_bf_05 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_05);
		ll_bf_06 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_06);
		ll_bf_07 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_07);
		ll_bf_08 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_08);
		ll_bf_09 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_09);
		ll_bf_10 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_10);
		ll_bf_11 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_11);
		ll_bf_12 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_12);
		ll_bf_13 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_13);
		ll_bf_14 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_14);
		ll_bf_15 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_15);
		ll_bf_16 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_16);
		ll_bf_17 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_17);
		ll_bf_18 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_18);
		ll_bf_19 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_19);
		ll_bf_20 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_20);
		ll_bf_21 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_21);
		ll_bf_22 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_22);
		ll_bf_23 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_23);
		ll_bf_24 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_24);
		ll_bf_25 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_25);
		ll_bf_26 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_26);
		ll_bf_27 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_27);
		ll_bf_28 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_28);
		ll_bf_29 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_29);
		ll_bf_30 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_30);
		ll_bf_31 = (LinearLayout) dialogView.findViewById(R.id.ll_hhtz_bf_31);
		

		//*************************************************给控件付数值*************************************************************
		spf_win.setText(arr_spf[0]+"");
		spf_tie.setText(arr_spf[1]+"");
		spf_lose.setText(arr_spf[2]+"");
		
		rqspf_rqwin.setText(arr_rqspf[0]+"");
		rqspf_rqtie.setText(arr_rqspf[1]+"");
		rqspf_rqlose.setText(arr_rqspf[2]+"");
		
		// Each of these sections shows its array in order: bqc entries 0 to 8 and zjq entries 0 to
		// 7, just as spf and rqspf show entries 0 to 2 above.
		bqc_ss.setText(arr_bqc[0]);
		bqc_sp.setText(arr_bqc[1]);
		bqc_sf.setText(arr_bqc[2]);
		bqc_ps.setText(arr_bqc[3]);
		bqc_pp.setText(arr_bqc[4]);
		bqc_pf.setText(arr_bqc[5]);
		bqc_fs.setText(arr_bqc[6]);
		bqc_fp.setText(arr_bqc[7]);
		bqc_ff.setText(arr_bqc[8]);
		
		zjq_0.setText(arr_zjq[0]);
		zjq_1.setText(arr_zjq[1]);
		zjq_2.setText(arr_zjq[2]);
		zjq_3.setText(arr_zjq[3]);
		zjq_4.setText(arr_zjq[4]);
		zjq_5.setText(arr_zjq[5]);
		zjq_6.setText(arr_zjq[6]);
		zjq_7.setText(arr_zjq[7]);
		
		// Most bf cells show the entry with their own number; bf_05, for example, shows arr_bf[5].
		// Three cells are moved: bf_13 shows arr_bf[0], bf_18 shows arr_bf[13] and bf_31 shows
		// arr_bf[18]. Each of arr_bf[0] to arr_bf[30] appears exactly once. The matching
		// ClickListen cases store the same entries as sp, so both places must change together.
		bf_01.setText(arr_bf[1]);
		bf_02.setText(arr_bf[2]);
		bf_03.setText(arr_bf[3]);
		bf_04.setText(arr_bf[4]);
		bf_05.setText(arr_bf[5]);
		bf_06.setText(arr_bf[6]);
		bf_07.setText(arr_bf[7]);
		bf_08.setText(arr_bf[8]);
		bf_09.setText(arr_bf[9]);
		bf_10.setText(arr_bf[10]);
		bf_11.setText(arr_bf[11]);
		bf_12.setText(arr_bf[12]);
		bf_13.setText(arr_bf[0]);  //  胜其他
		bf_14.setText(arr_bf[14]);
		bf_15.setText(arr_bf[15]);
		bf_16.setText(arr_bf[16]);
		bf_17.setText(arr_bf[17]);
		bf_18.setText(arr_bf[13]); // 平其他 
		bf_19.setText(arr_bf[19]);
		bf_20.setText(arr_bf[20]);
		bf_21.setText(arr_bf[21]);
		bf_22.setText(arr_bf[22]);
		bf_23.setText(arr_bf[23]);
		bf_24.setText(arr_bf[24]);
		bf_25.setText(arr_bf[25]);
		bf_26.setText(arr_bf[26]);
		bf_27.setText(arr_bf[27]);
		bf_28.setText(arr_bf[28]);
		bf_29.setText(arr_bf[29]);
		bf_30.setText(arr_bf[30]);
		bf_31.setText(arr_bf[18]);
		
	//********************************************************初始化已选号码*************************************************************************	
		Log.i("initdialog", list_ht.size()+"");
		// Marks each saved option as pressed by its stored index. The index is read through
		// toString and parseInt, so a stored number and numeric text both work, while non-numeric
		// text throws. This has to follow the container lookups above, because getPress sets those
		// fields' backgrounds.
		if(list_ht.size()>0)
		{
			for(int i = 0;i<list_ht.size();i++)
			{
                getPress(Integer.parseInt(list_ht.get(i).get("index").toString()));
			}
		}
		
		// ClickListen keeps no state of its own and dispatches on the tapped view's id, so each
		// container's listener behaves the same way whichever instance it holds.
		ll_spf_win.setOnClickListener(new ClickListen());
		ll_spf_tie.setOnClickListener(new ClickListen());
		ll_spf_lose.setOnClickListener(new ClickListen());
		
		ll_rqspf_rqwin.setOnClickListener(new ClickListen());
		ll_rqspf_rqtie.setOnClickListener(new ClickListen());
		ll_rqspf_rqlose.setOnClickListener(new ClickListen());
		
		ll_bqc_ss.setOnClickListener(new ClickListen());
		ll_bqc_sp.setOnClickListener(new ClickListen());
		ll_bqc_sf.setOnClickListener(new ClickListen());
		ll_bqc_ps.setOnClickListener(new ClickListen());
		ll_bqc_pp.setOnClickListener(new ClickListen());
		ll_bqc_pf.setOnClickListener(new ClickListen());
		ll_bqc_fs.setOnClickListener(new ClickListen());
		ll_bqc_fp.setOnClickListener(new ClickListen());
		ll_bqc_ff.setOnClickListener(new ClickListen());
		
		ll_zjq_00.setOnClickListener(new ClickListen());
		ll_zjq_01.setOnClickListener(new ClickListen());
		ll_zjq_02.setOnClickListener(new ClickListen());
		ll_zjq_03.setOnClickListener(new ClickListen());
		ll_zjq_04.setOnClickListener(new ClickListen());
		ll_zjq_05.setOnClickListener(new ClickListen());
		ll_zjq_06.setOnClickListener(new ClickListen());
		ll_zjq_07.setOnClickListener(new ClickListen());
		

		ll_bf_01.setOnClickListener(new ClickListen());
		ll_bf_02.setOnClickListener(new ClickListen());
		ll_bf_03.setOnClickListener(new ClickListen());
		ll_bf_04.setOnClickListener(new ClickListen());
		ll_bf_05.setOnClickListener(new ClickListen());
		ll_bf_06.setOnClickListener(new ClickListen());
		ll_bf_07.setOnClickListener(new ClickListen());
		ll_bf_08.setOnClickListener(new ClickListen());
		ll_bf_09.setOnClickListener(new ClickListen());
		ll_bf_10.setOnClickListener(new ClickListen());
		ll_bf_11.setOnClickListener(new ClickListen());
		ll_bf_12.setOnClickListener(new ClickListen());
		ll_bf_13.setOnClickListener(new ClickListen());
		ll_bf_14.setOnClickListener(new ClickListen());
		ll_bf_15.setOnClickListener(new ClickListen());
		ll_bf_16.setOnClickListener(new ClickListen());
		ll_bf_17.setOnClickListener(new ClickListen());
		ll_bf_18.setOnClickListener(new ClickListen());
		ll_bf_19.setOnClickListener(new ClickListen());
		ll_bf_20.setOnClickListener(new ClickListen());
		ll_bf_21.setOnClickListener(new ClickListen());
		ll_bf_22.setOnClickListener(new ClickListen());
		ll_bf_23.setOnClickListener(new ClickListen());
		ll_bf_24.setOnClickListener(new ClickListen());
		ll_bf_25.setOnClickListener(new ClickListen());
		ll_bf_26.setOnClickListener(new ClickListen());
		ll_bf_27.setOnClickListener(new ClickListen());
		ll_bf_28.setOnClickListener(new ClickListen());
		ll_bf_29.setOnClickListener(new ClickListen());
		ll_bf_30.setOnClickListener(new ClickListen());
		ll_bf_31.setOnClickListener(new ClickListen());
	}
		
	/**
	 * Toggles one option per tap. It builds a map of index, title and sp for the tapped container.
	 * If list_ht already holds an equal map, it removes it and restores the normal background;
	 * otherwise it adds the map and shows the pressed one. Indexes run 0 to 2 for spf, 3 to 5 for
	 * rqspf, 6 to 14 for bqc, 15 to 22 for zjq and 23 to 53 for bf, and must match the cases in
	 * getPress.
	 */
	@SuppressWarnings("deprecation")
	class ClickListen implements View.OnClickListener
	{

		public ClickListen() {
			
		}

		@Override
		public void onClick(View v) {
		// contains and remove use HashMap equality over all three entries. A saved entry from the
		// row therefore matches only while its index, title and sp text equal the ones built here
		// from the freshly parsed arrays.
		switch (v.getId())
		{
			// For example, tapping this cell once adds {index 23, title 1:0, sp arr_bf[1]} and
			// shows the pressed background. A second tap finds the equal map, removes it and
			// restores the normal background.
			case R.id.ll_hhtz_bf_01:
				map = new HashMap<String, Object>();
				map.put("index", 23);
				map.put("title", "1:0");
				map.put("sp", arr_bf[1]);
				if(list_ht.contains(map)){
					ll_bf_01.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_01.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_02:
				map = new HashMap<String, Object>();
				map.put("index", 24);
				map.put("title", "2:0");
				map.put("sp", arr_bf[2]);
				
				if(list_ht.contains(map)){
					ll_bf_02.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_02.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_03:
				map = new HashMap<String, Object>();
				map.put("index", 25);
				map.put("title", "2:1");
				map.put("sp", arr_bf[3]);
				
				if(list_ht.contains(map)){
					ll_bf_03.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_03.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_04:
				map = new HashMap<String, Object>();
				map.put("index", 26);
				map.put("title", "3:0");
				map.put("sp", arr_bf[4]);
			
				if(list_ht.contains(map)){
					ll_bf_04.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_04.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_05:
				map = new HashMap<String, Object>();
				map.put("index", 27);
				map.put("title", "3:1");
				map.put("sp", arr_bf[5]);
				
				if(list_ht.contains(map)){
					ll_bf_05.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_05.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_06:
				map = new HashMap<String, Object>();
				map.put("index", 28);
				map.put("title", "3:2");
				map.put("sp", arr_bf[6]);
				if(list_ht.contains(map)){
					ll_bf_06.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_06.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_07:
				map = new HashMap<String, Object>();
				map.put("index", 29);
				map.put("title", "4:0");
				map.put("sp", arr_bf[7]);
				
				if(list_ht.contains(map)){
					// This cell uses the up variants of the bqc drawables for both states, and
					// getPress case 29 uses the same up pressed drawable when the dialog reopens.
					ll_bf_07.setBackgroundResource(R.drawable.ht_bqc_up_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_07.setBackgroundResource(R.drawable.ht_bqc_up_press);
				}
				break;
			case R.id.ll_hhtz_bf_08:
				map = new HashMap<String, Object>();
				map.put("index", 30);
				map.put("title", "4:1");
				map.put("sp", arr_bf[8]);
				if(list_ht.contains(map)){
					ll_bf_08.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_08.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_09:
				map = new HashMap<String, Object>();
				map.put("index", 31);
				map.put("title", "4:2");
				map.put("sp", arr_bf[9]);
				if(list_ht.contains(map)){
					ll_bf_09.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_09.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_10:
				map = new HashMap<String, Object>();
				map.put("index", 32);
				map.put("title", "5:0");
				map.put("sp", arr_bf[10]);
				if(list_ht.contains(map)){
					ll_bf_10.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_10.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_11:
				map = new HashMap<String, Object>();
				map.put("index", 33);
				map.put("title", "5:1");
				map.put("sp", arr_bf[11]);
				
				if(list_ht.contains(map)){
					ll_bf_11.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_11.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_12:
				map = new HashMap<String, Object>();
				map.put("index", 34);
				map.put("title", "5:2");
				map.put("sp", arr_bf[12]);
				
				if(list_ht.contains(map)){
					ll_bf_12.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_12.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			// This cell's sp is arr_bf[0], the first entry of the bf section, not arr_bf[13]. It
			// matches the text set for bf_13 in initView.
			case R.id.ll_hhtz_bf_13:
				map = new HashMap<String, Object>();
				map.put("index", 35);
				map.put("title", "胜其他");
				map.put("sp", arr_bf[0]);
				
				if(list_ht.contains(map)){
					ll_bf_13.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_13.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_14:
				map = new HashMap<String, Object>();
				map.put("index", 36);
				map.put("title", "0:0");
				map.put("sp", arr_bf[14]);
				
				if(list_ht.contains(map)){
					ll_bf_14.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_14.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_15:
				map = new HashMap<String, Object>();
				map.put("index", 37);
				map.put("title", "1:1");
				map.put("sp", arr_bf[15]);
				
				if(list_ht.contains(map)){
					ll_bf_15.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_15.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_16:
				map = new HashMap<String, Object>();
				map.put("index", 38);
				map.put("title", "2:2");
				map.put("sp", arr_bf[16]);
				
				if(list_ht.contains(map)){
					ll_bf_16.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_16.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_17:
				map = new HashMap<String, Object>();
				map.put("index", 39);
				map.put("title", "3:3");
				map.put("sp", arr_bf[17]);
				
				if(list_ht.contains(map)){
					ll_bf_17.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_17.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			// This cell's sp is arr_bf[13], the entry whose own cell number is taken by the bf_13
			// case above.
			case R.id.ll_hhtz_bf_18:
				map = new HashMap<String, Object>();
				map.put("index", 40);
				map.put("title", "平其他");
				map.put("sp", arr_bf[13]);
				
				if(list_ht.contains(map)){
					ll_bf_18.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_18.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_19:
				map = new HashMap<String, Object>();
				map.put("index", 41);
				map.put("title", "0:1");
				map.put("sp", arr_bf[19]);
				
				if(list_ht.contains(map)){
					ll_bf_19.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_19.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_20:
				map = new HashMap<String, Object>();
				map.put("index", 42);
				map.put("title", "0:2");
				map.put("sp", arr_bf[20]);
				
				if(list_ht.contains(map)){
					ll_bf_20.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_20.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_21:
				map = new HashMap<String, Object>();
				map.put("index", 43);
				map.put("title", "1:2");
				map.put("sp", arr_bf[21]);
				
				if(list_ht.contains(map)){
					ll_bf_21.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_21.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_22:
				map = new HashMap<String, Object>();
				map.put("index", 44);
				map.put("title", "0:3");
				map.put("sp", arr_bf[22]);
				
				if(list_ht.contains(map)){
					ll_bf_22.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_22.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_23:
				map = new HashMap<String, Object>();
				map.put("index", 45);
				map.put("title", "1:3");
				map.put("sp", arr_bf[23]);
				
				if(list_ht.contains(map)){
					ll_bf_23.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_23.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_24:
				map = new HashMap<String, Object>();
				map.put("index", 46);
				map.put("title", "2:3");
				map.put("sp", arr_bf[24]);
			
				if(list_ht.contains(map)){
					ll_bf_24.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_24.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_25:
				map = new HashMap<String, Object>();
				map.put("index", 47);
				map.put("title", "0:4");
				map.put("sp", arr_bf[25]);
				
				if(list_ht.contains(map)){
					ll_bf_25.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_25.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_26:
				map = new HashMap<String, Object>();
				map.put("index", 48);
				map.put("title", "1:4");
				map.put("sp", arr_bf[26]);
				if(list_ht.contains(map)){
					ll_bf_26.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_26.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_27:
				map = new HashMap<String, Object>();
				map.put("index", 49);
				map.put("title", "2:4");
				map.put("sp", arr_bf[27]);
				if(list_ht.contains(map)){
					ll_bf_27.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_27.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_28:
				map = new HashMap<String, Object>();
				map.put("index", 50);
				map.put("title", "0:5");
				map.put("sp", arr_bf[28]);
				if(list_ht.contains(map)){
					ll_bf_28.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_28.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_29:
				map = new HashMap<String, Object>();
				map.put("index", 51);
				map.put("title", "1:5");
				map.put("sp", arr_bf[29]);
				if(list_ht.contains(map)){
					ll_bf_29.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_29.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bf_30:
				map = new HashMap<String, Object>();
				map.put("index", 52);
				map.put("title", "2:5");
				map.put("sp", arr_bf[30]);
				if(list_ht.contains(map)){
					ll_bf_30.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_30.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			// This cell's sp is arr_bf[18], and it uses the down drawables for both states;
			// getPress case 53 sets the same down pressed drawable.
			case R.id.ll_hhtz_bf_31:
				map = new HashMap<String, Object>();
				map.put("index", 53);
				map.put("title", "负其他");
				map.put("sp", arr_bf[18]);
				if(list_ht.contains(map)){
					ll_bf_31.setBackgroundResource(R.drawable.ht_bqc_down_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bf_31.setBackgroundResource(R.drawable.ht_bqc_down_press);
				}
				break;
			// zjq cells use indexes 15 to 22 with titles 0 to 7+. ll_zjq_03 and ll_zjq_07 use end
			// variants of the drawables, and getPress cases 18 and 22 use the matching pressed
			// ones.
			case R.id.ll_hhtz_zjq_0:
				map = new HashMap<String, Object>();
				map.put("index", 15);
				map.put("title", "0");
				map.put("sp", arr_zjq[0]);
				if(list_ht.contains(map)){
					ll_zjq_00.setBackgroundResource(R.drawable.ht_zjq01_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_zjq_00.setBackgroundResource(R.drawable.ht_zjq_press);
				}
				
				break;
			case R.id.ll_hhtz_zjq_1:
				map = new HashMap<String, Object>();
				map.put("index", 16);
				map.put("title", "1");
				map.put("sp", arr_zjq[1]);
				
				if(list_ht.contains(map)){
					ll_zjq_01.setBackgroundResource(R.drawable.ht_zjq01_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_zjq_01.setBackgroundResource(R.drawable.ht_zjq_press);
				}
				break;
			case R.id.ll_hhtz_zjq_2:
				map = new HashMap<String, Object>();
				map.put("index", 17);
				map.put("title", "2");
				map.put("sp", arr_zjq[2]);
				
				if(list_ht.contains(map)){
					ll_zjq_02.setBackgroundResource(R.drawable.ht_zjq01_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_zjq_02.setBackgroundResource(R.drawable.ht_zjq_press);
				}
				break;
			case R.id.ll_hhtz_zjq_3:
				map = new HashMap<String, Object>();
				map.put("index", 18);
				map.put("title", "3");
				map.put("sp", arr_zjq[3]);
				
				if(list_ht.contains(map)){
					ll_zjq_03.setBackgroundResource(R.drawable.ht_zjq01end_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_zjq_03.setBackgroundResource(R.drawable.ht_zjq01_end_press);
				}
				break;
			case R.id.ll_hhtz_zjq_4:
				map = new HashMap<String, Object>();
				map.put("index", 19);
				map.put("title", "4");
				map.put("sp", arr_zjq[4]);
				
				if(list_ht.contains(map)){
					ll_zjq_04.setBackgroundResource(R.drawable.ht_zjq_02normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_zjq_04.setBackgroundResource(R.drawable.ht_zjq_press);
				}
				break;
			case R.id.ll_hhtz_zjq_5:
				map = new HashMap<String, Object>();
				map.put("index", 20);
				map.put("title", "5");
				map.put("sp", arr_zjq[5]);
				
				if(list_ht.contains(map)){
					ll_zjq_05.setBackgroundResource(R.drawable.ht_zjq_02normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_zjq_05.setBackgroundResource(R.drawable.ht_zjq_press);
				}
				break;
			case R.id.ll_hhtz_zjq_6:
				map = new HashMap<String, Object>();
				map.put("index", 21);
				map.put("title", "6");
				map.put("sp", arr_zjq[6]);
				if(list_ht.contains(map)){
					ll_zjq_06.setBackgroundResource(R.drawable.ht_zjq_02normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_zjq_06.setBackgroundResource(R.drawable.ht_zjq_press);
				}
				break;
			case R.id.ll_hhtz_zjq_7:
				map = new HashMap<String, Object>();
				map.put("index", 22);
				map.put("title", "7+");
				map.put("sp", arr_zjq[7]);
				if(list_ht.contains(map)){
					ll_zjq_07.setBackgroundResource(R.drawable.ht_zjq02_end_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_zjq_07.setBackgroundResource(R.drawable.ht_zjq02_end_press);
				}
				break;
			// spf cells use indexes 0 to 2 with titles 胜, 平 and 负. The last one uses the end
			// drawables, as getPress case 2 does.
			case R.id.ll_hhtz_spf_win:

				map = new HashMap<String, Object>();
				map.put("index", 0);
				map.put("title", "胜");
				map.put("sp", arr_spf[0]);
				
				if(list_ht.contains(map)){
					ll_spf_win.setBackgroundResource(R.drawable.spf_01);
					list_ht.remove(map);
				}else{
				
					list_ht.add(map);
					ll_spf_win.setBackgroundResource(R.drawable.spf_01_press);
				}
				break;
			case R.id.ll_hhtz_spf_tie:
				map = new HashMap<String, Object>();
				map.put("index", 1);
				map.put("title", "平");
				map.put("sp", arr_spf[1]);
				
				if(list_ht.contains(map)){
					ll_spf_tie.setBackgroundResource(R.drawable.spf_01);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_spf_tie.setBackgroundResource(R.drawable.spf_01_press);
				}
				break;
			case R.id.ll_hhtz_spf_lose:
				map = new HashMap<String, Object>();
				map.put("index", 2);
				map.put("title", "负");
				map.put("sp", arr_spf[2]);
				
				if(list_ht.contains(map)){
					ll_spf_lose.setBackgroundResource(R.drawable.spf_end_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_spf_lose.setBackgroundResource(R.drawable.spf_end_press);
				}
				break;
			// rqspf cells use indexes 3 to 5 with the titles 让胜, 让平 and 让负. Their sp values come
			// from arr_rqspf[0] to arr_rqspf[2].
			case R.id.ll_hhtz_spf_rqwin:

				map = new HashMap<String, Object>();
				map.put("index", 3);
				map.put("title", "让胜");
				map.put("sp", arr_rqspf[0]);
				
				if(list_ht.contains(map)){
					ll_rqspf_rqwin.setBackgroundResource(R.drawable.spf_01);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_rqspf_rqwin.setBackgroundResource(R.drawable.spf_01_press);
				}
				break;
			case R.id.ll_hhtz_spf_rqtie:
				map = new HashMap<String, Object>();
				map.put("index", 4);
				map.put("title", "让平");
				map.put("sp", arr_rqspf[1]);
				
				if(list_ht.contains(map)){
					ll_rqspf_rqtie.setBackgroundResource(R.drawable.spf_01);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_rqspf_rqtie.setBackgroundResource(R.drawable.spf_01_press);
				}
				break;
			case R.id.ll_hhtz_spf_rqlose:
				map = new HashMap<String, Object>();
				map.put("index", 5);
				map.put("title", "让负");
				map.put("sp", arr_rqspf[2]);
				
				if(list_ht.contains(map)){
					ll_rqspf_rqlose.setBackgroundResource(R.drawable.spf_end_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_rqspf_rqlose.setBackgroundResource(R.drawable.spf_end_press);
				}
				break;
			// bqc cells use indexes 6 to 14, and their sp values come from arr_bqc[0] to
			// arr_bqc[8] in the same order as the text views.
			case R.id.ll_hhtz_bqc_ss:
				map = new HashMap<String, Object>();
				map.put("index", 6);
				map.put("title", "胜胜");
				map.put("sp", arr_bqc[0]);
				
				if(list_ht.contains(map)){
					ll_bqc_ss.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_ss.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bqc_sp:
				map = new HashMap<String, Object>();
				map.put("index", 7);
				map.put("title", "胜平");
				map.put("sp", arr_bqc[1]);
				
				if(list_ht.contains(map)){
					ll_bqc_sp.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_sp.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bqc_sf:
				map = new HashMap<String, Object>();
				map.put("index", 8);
				map.put("title", "胜负");
				map.put("sp", arr_bqc[2]);
				
				if(list_ht.contains(map)){
					ll_bqc_sf.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_sf.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bqc_ps:
				map = new HashMap<String, Object>();
				map.put("index", 9);
				map.put("title", "平胜");
				map.put("sp", arr_bqc[3]);
				
				if(list_ht.contains(map)){
					ll_bqc_ps.setBackgroundResource(R.drawable.ht_bqc_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_ps.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			// This cell uses the up drawables for both states, and getPress case 10 restores it
			// with the same up pressed drawable.
			case R.id.ll_hhtz_bqc_pp:
				map = new HashMap<String, Object>();
				map.put("index", 10);
				map.put("title", "平平");
				map.put("sp", arr_bqc[4]);
					if(list_ht.contains(map)){
					ll_bqc_pp.setBackgroundResource(R.drawable.ht_bqc_up_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_pp.setBackgroundResource(R.drawable.ht_bqc_up_press);
				}
				break;
			case R.id.ll_hhtz_bqc_pf:
				map = new HashMap<String, Object>();
				map.put("index", 11);
				map.put("title", "平负");
				map.put("sp", arr_bqc[5]);
				
				if(list_ht.contains(map)){
					ll_bqc_pf.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_pf.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bqc_fs:
				map = new HashMap<String, Object>();
				map.put("index", 12);
				map.put("title", "负胜");
				map.put("sp", arr_bqc[6]);
				
				if(list_ht.contains(map)){
					ll_bqc_fs.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_fs.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bqc_fp:
				map = new HashMap<String, Object>();
				map.put("index", 13);
				map.put("title", "负平");
				map.put("sp", arr_bqc[7]);
				
				if(list_ht.contains(map)){
					ll_bqc_fp.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_fp.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
			case R.id.ll_hhtz_bqc_ff:
				map = new HashMap<String, Object>();
				map.put("index", 14);
				map.put("title", "负负");
				map.put("sp", arr_bqc[8]);

				if(list_ht.contains(map)){
					ll_bqc_ff.setBackgroundResource(R.drawable.ht_bqc_d_normal);
					list_ht.remove(map);
				}else{
					list_ht.add(map);
					ll_bqc_ff.setBackgroundResource(R.drawable.ht_bqc_press);
				}
				break;
		}
	}

}
	
	/**
	 * 初始化已选择的内容
	 */
	private void getPress(int index) {
		// Only sets pressed backgrounds and never clears one. That is enough because initView
		// calls it on a freshly inflated layout, where every container starts in its layout's
		// default state. An index outside 0 to 53 reaches default and changes nothing.
		switch (index) {
		case 0:
			ll_spf_win.setBackgroundResource(R.drawable.spf_01_press);
			break;
		case 1:
			ll_spf_tie.setBackgroundResource(R.drawable.spf_01_press);
			break;
		case 2:
			ll_spf_lose.setBackgroundResource(R.drawable.spf_end_press);
			break;
		case 3:
			ll_rqspf_rqwin.setBackgroundResource(R.drawable.spf_01_press);
			break;
		case 4:
			ll_rqspf_rqtie.setBackgroundResource(R.drawable.spf_01_press);
			break;
		case 5:
			ll_rqspf_rqlose.setBackgroundResource(R.drawable.spf_end_press);
			break;
		case 6:
			ll_bqc_ss.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 7:
			ll_bqc_sp.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 8:
			ll_bqc_sf.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 9:
			ll_bqc_ps.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 10:
			ll_bqc_pp.setBackgroundResource(R.drawable.ht_bqc_up_press);
			break;
		case 11:
			ll_bqc_pf.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 12:
			ll_bqc_fs.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 13:
			ll_bqc_fp.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 14:
			ll_bqc_ff.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 15:
			ll_zjq_00.setBackgroundResource(R.drawable.ht_zjq_press);
			break;
		case 16:
			ll_zjq_01.setBackgroundResource(R.drawable.ht_zjq_press);
			break;
		case 17:
			ll_zjq_02.setBackgroundResource(R.drawable.ht_zjq_press);
			break;
		case 18:
			ll_zjq_03.setBackgroundResource(R.drawable.ht_zjq01_end_press);
			break;
		case 19:
			ll_zjq_04.setBackgroundResource(R.drawable.ht_zjq_press);
			break;
		case 20:
			ll_zjq_05.setBackgroundResource(R.drawable.ht_zjq_press);
			break;
		case 21:
			ll_zjq_06.setBackgroundResource(R.drawable.ht_zjq_press);
			break;
		case 22:
			ll_zjq_07.setBackgroundResource(R.drawable.ht_zjq02_end_press);
			break;
		case 23:
			ll_bf_01.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 24:
			ll_bf_02.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 25:
			ll_bf_03.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 26:
			ll_bf_04.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 27:
			ll_bf_05.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 28:
			ll_bf_06.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 29:
			ll_bf_07.setBackgroundResource(R.drawable.ht_bqc_up_press);
			break;
		case 30:
			ll_bf_08.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 31:
			ll_bf_09.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 32:
			ll_bf_10.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 33:
			ll_bf_11.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 34:
			ll_bf_12.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 35:
			ll_bf_13.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 36:
			ll_bf_14.setBackgroundResource(R.drawable.ht_bqc_press);
			break;	
		case 37:
			ll_bf_15.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 38:
			ll_bf_16.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 39:
			ll_bf_17.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 40:
			ll_bf_18.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 41:
			ll_bf_19.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 42:
			ll_bf_20.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 43:
			ll_bf_21.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 44:
			ll_bf_22.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 45:
			ll_bf_23.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 46:
			ll_bf_24.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 47:
			ll_bf_25.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 48:
			ll_bf_26.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 49:
			ll_bf_27.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 50:
			ll_bf_28.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 51:
			ll_bf_29.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 52:
			ll_bf_30.setBackgroundResource(R.drawable.ht_bqc_press);
			break;
		case 53:
			ll_bf_31.setBackgroundResource(R.drawable.ht_bqc_down_press);
			break;

		default:
			break;
		}
	}

	
	/**
	 * 选择的内容
	 */
	private void GetSelect() {
		// Recomputes the totals over all of jczq_main.dataList, not just the row just confirmed.
		// The count returned by HhtzGetInvestNum1 is doubled for the money text, so 5 gives 10.
		// The static SelectTeam is read after that call and shown in txt_fs.
		dismount = new jczq_dismountTicket(0,0,0);
		txt_money.setText((dismount.HhtzGetInvestNum1(jczq_main.dataList)*2)+"");
		txt_fs.setText(jczq_dismountTicket.SelectTeam+"");
	}
	
	/**
	 * 截取长度
	 */
	private String SplitString(String SourceString,int length){
		// Keeps at most the first length characters: with length 6, an eight-character name keeps
		// its first six, and a name of six or fewer is returned unchanged.
		return SourceString.length()>length?SourceString.substring(0, length):SourceString;
	}

	// ===================================
	// 辅助类
	// ===================================

	class Listener implements View.OnClickListener {

		/**
		 * cobj is fetched when the row is bound, and its SP string is used when the dialog opens.
		 * The saved selection and every write on confirm go through the stored positions instead.
		 */
		private TextView txt_playWay;
		private jczq_expandlistchildobj cobj = null;
		int childPosition;
		int groupPosition;
		public Listener(int groupPosition, int childPosition,
						TextView txt_PlayWay) {
			this.childPosition = childPosition;
			this.groupPosition = groupPosition;
			txt_playWay = txt_PlayWay;
			cobj = jczq_main.dataList.get(groupPosition).getChildobj(childPosition);
		}

		@Override
		public void onClick(View v) {
			// Reacts only to the play-way text view's id, and the order of steps matters. The new
			// Dialog goes into the shared field first, so confirm and cancel dismiss this one.
			// SplieSP fills the arrays and the working list that bindGridView and initView read.
			// setDialogWindow sizes the window after the content view is set and before show.
			switch (v.getId()) {
			case R.id.jczq_mainotherlist_txt_playWay:
				dialog = new Dialog(context, R.style.MyDialog2);
				SplieSP(cobj.getSP(),groupPosition,childPosition);
				bindGridView(groupPosition,childPosition, txt_playWay);
				dialog.setContentView(dialogView);
				setDialogWindow(dialog);
				dialog.show();
				break;

			default:
				break;
			}
		}

		
	}
	
	/**
	 * Caches one child row's views in that row's tag, so a recycled row skips the findViewById
	 * calls. All its views come from the jczq_main_other_list layout.
	 */
	class ViewHolder
	{
		/*
		 * 客队:
		 */
		public TextView keteam;
		// 标题背景
		public LinearLayout layout_title;
		/*
		 * 主队:
		 */
		public TextView mainteam;

		/*
		主客队差
		 */
		public TextView vsteam;

		/*
		 * 截止时间
		 */
		public TextView time;

		/*
		 * 赛事
		 */
		public TextView title;

		/**
		 * Opens the selection dialog when tapped, through the Listener getChildView attaches on
		 * each bind.
		 */
		public TextView txt_PlayWay;
		
		/**
		 * Shows the match number without its first two characters.
		 */
		public TextView no ;
		
	}

	/**
	 * Cached views of one group row: the title that is recoloured on expand and collapse, and the
	 * expand icon.
	 */
	class ViewHolderParent{
		public TextView title;
		public ImageView img;

	}

}
