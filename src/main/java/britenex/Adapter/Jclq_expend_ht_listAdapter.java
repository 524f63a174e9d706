/*
 * Drives an expandable list of basketball matches whose groups and children come straight from the
 * static jclq_main.dataList, and lets the user pick bet options per match in a popup. Tapping a
 * row's play-way text runs SplieSP, which splits the match's SP string into four odds arrays and
 * seeds list_ht with the match's saved picks. BindDialogGridView then builds the popup: InitUI
 * marks the saved picks and wires eighteen toggle cells, and InitData fills in the odds. Confirm
 * writes list_ht back to the match and refreshes the external money and count views through
 * GetSelect; cancel drops it. The dialog, its views, the odds arrays and list_ht are instance
 * fields that are overwritten each time a popup opens.
 */
package britenex.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Lottery.jclq_main;
import britenex.Model.jclq_expandlistchildobj;
import britenex.Parlay.jclq_dismountTicket;
import britenex.ydniu.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * jclq混合投注列表adapter
 */
public class Jclq_expend_ht_listAdapter extends BaseExpandableListAdapter {

    private Context context = null;
    private Dialog dialog = null;
    /**
     * Created only in getGroupView, yet getChildView inflates with it, so child rows depend on a
     * group header having been built first.
     */
    public LayoutInflater inflater = null;
    public LayoutInflater inflater1 = null;
    private View dialogView = null;
    private int PlayFlag = 0;

    private Button btn_confirm;
    private Button btn_Cancel;
    /**
     * Replaced with a new instance on every GetSelect call.
     */
    private jclq_dismountTicket dismount;

    /**
     * Filled by SplieSP from the '|'-separated SP string: arr_sf from field 0, arr_rfsf from field
     * 1, arr_sfc from field 2 and arr_dxf from field 3, with fields 2 and 3 in that crossed order.
     * InitData and clickLister index into these arrays, so they need at least 2, 3, 3 and 12
     * entries respectively, or an ArrayIndexOutOfBoundsException is thrown.
     */
    private String[] arr_sf;
    //让分胜负
    private String[] arr_rfsf;
    //大小分
    private String[] arr_dxf;
    //胜分差

    private String[] arr_sfc;
    /**
     * Dialog header, set to "guest vs main" in BindDialogGridView.
     */
    private TextView txt_Team;
    /**
     * Working selection for the open dialog; each entry is a map with keys "index" (0 to 17),
     * "title" and "sp". SplieSP seeds it from the match's saved picks, clickLister toggles
     * entries, and cancel or confirm clear it. Membership uses Map.equals, so a tap matches a
     * stored entry only when index, title and sp are all equal.
     */
    private List<Map<String, Object>> list_ht = new ArrayList<Map<String, Object>>();
    /**
     * Scratch map that clickLister replaces with a fresh HashMap on every tap before adding it to
     * list_ht.
     */
    private Map<String, Object> map = new HashMap<String, Object>();

    DecimalFormat df = new DecimalFormat("#.00");
    ViewHolderParent holderParent;
    private ViewHolder holder;
    /**
     * Views of the currently open dialog, rebuilt by InitUI each time a popup opens; clickLister
     * and getPress write to whichever dialog was built last.
     */
    private ViewHolder1 holder1;
    /**
     * Position of a group whose header is rendered GONE; -1 hides none, because positions start at
     * 0.
     */
    private int mHideGroupPos = -1;
    /**
     * txt_money and txt_fs live outside the list and are rewritten by GetSelect after each
     * confirm.
     */
    private TextView txt_money;

    private TextView txt_fs;

    /**
     * Group header views, cached in the convertView tag so a recycled header skips findViewById.
     */
    class ViewHolderParent {
        public TextView title;
        public ImageView img;
    }

    /**
     * Child row views, cached in the convertView tag in the same way.
     */
    class ViewHolder {
        public TextView title;
        public TextView time;
        public LinearLayout layout_title;
        public TextView no;
        public TextView mainteam;
        public TextView vsteam;
        public TextView keteam;
        public TextView txt_PlayWay;
    }

    /**
     * Dialog views. InitUI assigns txt_sp_00 to txt_sp_19 and the eighteen layout_* cells. Cells
     * 03 and 06 display arr_rfsf[0] and arr_dxf[0] but have no matching layout, so those two
     * values are shown and cannot be tapped.
     */
    class ViewHolder1 {
        TextView txt_sp_00;
        TextView txt_sp_01;
        TextView txt_sp_02;
        TextView txt_sp_03;
        TextView txt_sp_04;
        TextView txt_sp_05;
        TextView txt_sp_06;
        TextView txt_sp_07;
        TextView txt_sp_08;
        TextView txt_sp_09;
        TextView txt_sp_10;
        TextView txt_sp_11;

        TextView txt_sp_12;
        TextView txt_sp_13;
        TextView txt_sp_14;
        TextView txt_sp_15;
        TextView txt_sp_16;
        TextView txt_sp_17;
        TextView txt_sp_18;
        TextView txt_sp_19;
        TextView txt_sp_20;
        TextView txt_sp_21;
        TextView txt_sp_22;

        LinearLayout layout_main;

        LinearLayout layout_sf_zs;
        LinearLayout layout_sf_ks;
        LinearLayout layout_rfsf_zs;
        LinearLayout layout_rfsf_ks;
        LinearLayout layout_dxf_d;
        LinearLayout layout_dxf_x;
        LinearLayout layout_sfc_00;
        LinearLayout layout_sfc_01;
        LinearLayout layout_sfc_02;
        LinearLayout layout_sfc_03;
        LinearLayout layout_sfc_04;
        LinearLayout layout_sfc_05;
        LinearLayout layout_sfc_06;
        LinearLayout layout_sfc_07;
        LinearLayout layout_sfc_08;
        LinearLayout layout_sfc_09;
        LinearLayout layout_sfc_10;
        LinearLayout layout_sfc_11;
    }


    /**
     * Opens the option dialog for one match. The match object is looked up when the row is bound,
     * so the dialog uses the SP string and picks of the object present at bind time.
     */
    class listener implements android.view.View.OnClickListener {
        int groupPosition, childPosition;
        TextView txt_playWay;
        private jclq_expandlistchildobj cobj = null;

        public listener(int groupPosition, int childPosition, TextView txt_playWay) {
            this.cobj = jclq_main.dataList.get(groupPosition).getChildobj(childPosition);
            this.groupPosition = groupPosition;
            this.childPosition = childPosition;
            this.txt_playWay = txt_playWay;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The listener is only attached to the play-way text, so this is the only id it
                // handles.
                case R.id.jclq_mainotherlist_sfc_txt_playWay:

                    // A new Dialog is made on every tap and stored in the shared field, and the
                    // confirm and cancel handlers dismiss whichever dialog that field holds.
                    dialog = new Dialog(context, R.style.MyDialog);

                    // Must run before BindDialogGridView, because InitUI reads list_ht to re-press
                    // saved picks and InitData reads the odds arrays.
                    SplieSP(cobj.getSP(), cobj);
                    BindDialogGridView(groupPosition, childPosition, txt_playWay);
                    dialog.setContentView((dialogView));
                    dialog.show();
                    break;
            }

        }

    }

    public Jclq_expend_ht_listAdapter(Context context, TextView txt_money, TextView txt_fs, int PlayFlag) {
        this.context = context;
        this.txt_money = txt_money;
        this.txt_fs = txt_fs;
        this.PlayFlag = PlayFlag;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the live object from the static list, not a copy.
        return jclq_main.dataList.get(groupPosition).getChildobj(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is just the position inside the group, so ids 0, 1, 2… repeat in every group.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        final jclq_expandlistchildobj cobj = jclq_main.dataList.get(groupPosition)
                .getChildobj(childPosition);
        // Only a fresh row is inflated and its views looked up; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.jclq_main_sfc_list, null);
            holder = new ViewHolder();
            holder.title =  convertView.findViewById(R.id.jclq_mainotherlist_sfc_txt_title) ;
            holder.time =  convertView.findViewById(R.id.jclq_mainotherlist_sfc_txt_time) ;
            holder.mainteam =  convertView.findViewById(R.id.jclq_mainotherlist_sfc_txt_mainteam) ;
            holder.keteam =  convertView.findViewById(R.id.jclq_mainotherlist_sfc_txt_keteam) ;
            holder.vsteam =  convertView.findViewById(R.id.jclq_mainotherlist_sfc_txt_vs) ;
            holder.layout_title =  convertView.findViewById(R.id.jclq_mainotherlist_sfc_layout_titlebg) ;
            holder.txt_PlayWay =  convertView.findViewById(R.id.jclq_mainotherlist_sfc_txt_playWay) ;
            holder.no =  convertView.findViewById(R.id.jclq_mainotherlist_sfc_txt_no) ;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Alternates the row background by position: child 0 gets rgb(246,246,246), child 1 gets
        // rgb(244,238,219), and so on.
        if (childPosition % 2 != 0) {
            holder.layout_title.setBackgroundColor(Color.rgb(244, 238, 219));
        } else {
            holder.layout_title.setBackgroundColor(Color.rgb(246, 246, 246));
        }

        // Drops the first two characters of the match number, so a 5-character value shows its
        // last 3. A value shorter than 2 characters throws.
        holder.no.setText(cobj.getMatchNumber().substring(2));
        holder.title.setText(cobj.getGame());
        holder.time.setText(InitTime(cobj.getStopSellTime()));
        // Team names are cut to 6 characters by SplitString; the guest name below is cut the same
        // way.
        holder.mainteam.setText(SplitString(cobj.getMainTeam().toString(),6));
        holder.vsteam.setText("vs");
        holder.vsteam.setTextColor(Color.BLACK);
        // Shows at most the first 17 characters of the saved selection text. Unlike the confirm
        // handler, no "..." is appended, so a rebound row shows the bare 17 characters.
        holder.txt_PlayWay
                .setText(jclq_main.dataList.get(groupPosition).getChildobj(childPosition)
                        .getSelectShow().length() > 17 ? jclq_main.dataList.get(groupPosition)
                        .getChildobj(childPosition).getSelectShow().substring(0, 17)
                        : jclq_main.dataList.get(groupPosition).getChildobj(childPosition)
                        .getSelectShow());

        holder.keteam.setText(SplitString(cobj.getGuestTeam().toString(),6));
        // A new listener is attached on every bind. A recycled row therefore opens the dialog for
        // its current position, not for the one it first showed.
        holder.txt_PlayWay.setOnClickListener(new listener(groupPosition, childPosition,
                holder.txt_PlayWay));


        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Both counts come straight from the static list, so it must not change between
        // notifyDataSetChanged and the redraw that follows.
        return jclq_main.dataList.get(groupPosition).getChildCount();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return jclq_main.dataList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return jclq_main.dataList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            holderParent = new ViewHolderParent();
            // The inflater is assigned here and shared with getChildView.
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(
                    R.layout.jclq_explandlistview_groupitem, null);
            holderParent.title = (TextView) convertView
                    .findViewById(R.id.jclq_content_001);
            holderParent.img = (ImageView) convertView
                    .findViewById(R.id.tubiao);
            convertView.setTag(holderParent);
        } else {
            holderParent = (ViewHolderParent) convertView.getTag();
        }
        holderParent.title.setText(jclq_main.dataList.get(groupPosition)
                .getContext());
        // Expanded headers get the expanded icon and red title; collapsed ones get the other icon
        // and blue title.
        if (isExpanded) {
            holderParent.img.setImageResource(R.drawable.expandedicon);
            holderParent.title.setTextColor(Color.RED);
        } else {
            holderParent.img.setImageResource(R.drawable.collageicon);
            holderParent.title.setTextColor(Color.BLUE);
        }
        // Visibility is reset on both branches because header views are recycled. Without the
        // else, a reused view could stay GONE for another group.
        if (mHideGroupPos == groupPosition) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Only stores the position; nothing is redrawn until the list next calls getGroupView.
     */
    public void HideGroup(int groupPos) {
        mHideGroupPos = groupPos;
    }

    @Override
    public boolean hasStableIds() {
        // Paired with position-based ids from getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Returns the first length characters, or the whole string if it is not longer; for example,
     * "ABCDEFGH" with length 6 gives "ABCDEF". A null source throws.
     */
    private String SplitString(String SourceString, int length) {
        return ((SourceString.length() > length) ? SourceString.substring(0, length)
                : SourceString);
    }

    /**
     * Splits sp on the literal '|' (escaped because split takes a regex) and needs at least four
     * fields: for "w|x|y|z", arr_sf comes from w, arr_rfsf from x, arr_sfc from y and arr_dxf from
     * z. Each field is split on commas, and String.split drops trailing empty strings, so "1,2,"
     * yields two entries. list_ht then receives references to the match's saved pick maps in a
     * separate list. Later toggles therefore change only list_ht, which is what lets cancel
     * discard them.
     */
    private void SplieSP(String sp, jclq_expandlistchildobj cobj) {
        list_ht.clear();
        String[] tmpArr = sp.split("\\|");
        Log.i("jclq_SplieSP", sp + "=" + Arrays.toString(tmpArr));
        arr_sf = tmpArr[0].split("\\,");
        arr_rfsf = tmpArr[1].split("\\,");
        arr_dxf = tmpArr[3].split("\\,");
        arr_sfc = tmpArr[2].split("\\,");
        list_ht.addAll(cobj.getSelectItem());

    }

    /**
     * For values of 16 characters or more, returns characters 5 through 15, 11 in all; for
     * example, a 19-character value keeps positions 5 to 15. Values of fewer than 16 characters
     * give "". A null value throws.
     */
    private String InitTime(String time) {
        return ((time.length() >= 16) ? time.substring(5, 16) : "");
    }

    /**
     * Recounts over the whole dataList, not only this match, and shows that count times 2 in
     * txt_money; a count of 3 shows "6". txt_fs shows the static jclq_dismountTicket.SelectTeam,
     * read after HhtzGetInvestNum_lq has run.
     */
    private void GetSelect() {
        dismount = new jclq_dismountTicket(0, 0);
        txt_money.setText(new StringBuilder().append(dismount.HhtzGetInvestNum_lq(jclq_main.dataList)*2).toString());
        txt_fs.setText(new StringBuilder().append(jclq_dismountTicket.SelectTeam).toString());
    }

    private void BindDialogGridView(final int groupPosition, final int childPosition, final TextView txt_playWay) {
        // A fresh dialog layout is inflated each time, so no press state carries over from an
        // earlier dialog; InitUI restores it from list_ht.
        inflater1 = LayoutInflater.from(context);
        dialogView = inflater1.inflate(R.layout.dialog_jclq_hhtz, null);
        txt_Team = (TextView) dialogView.findViewById(R.id.jclq_ht_dialog_team);
        btn_confirm = (Button) dialogView.findViewById(R.id.dialog_jclq_hhtz_btn_confirm);
        btn_Cancel = (Button) dialogView.findViewById(R.id.dialog_jclq_hhtz_btn_cancel);
        // The header puts the guest team first, e.g. "Guest vs Home", with full names rather than
        // the 6-character row versions.
        txt_Team.setText(new StringBuilder().append(jclq_main.dataList.get(groupPosition)
                .getChildobj(childPosition).getGuestTeam()).append(" vs ")
                .append(jclq_main.dataList.get(groupPosition).getChildobj(childPosition).getMainTeam()).toString());

        // InitUI must come first, because InitData writes into the views InitUI finds and stores
        // in holder1.
        InitUI(dialogView);
        InitData();


        // Cancel clears list_ht without writing it back. The match keeps the separate pick list it
        // held before the dialog opened.
        btn_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    list_ht.clear();
                    dialog.dismiss();
                }
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies list_ht because list_ht is cleared after the dialog closes; storing
                // list_ht itself would empty the match's saved picks.
                List<Map<String, Object>> list_ht_confirm = new ArrayList<Map<String, Object>>();
                list_ht_confirm.addAll(list_ht);
                jclq_main.dataList.get(groupPosition)
                        .getChildobj(childPosition).setSelectItem(list_ht_confirm);
                Map<String, Object> setMap = new HashMap<String, Object>();

                // Joins the pick titles with commas in list order, with restored picks first and
                // new taps after; picking 主胜 then 大 gives "主胜,大".
                StringBuilder sb = new StringBuilder();
                if (list_ht.size() > 0) {
                    for (int i = 0; i < list_ht.size(); i++) {
                        sb.append(list_ht.get(i).get("title").toString());
                        if (i != list_ht.size() - 1) {
                            sb.append(",");
                        }
                    }
                    // Totals are recomputed after every confirm, including an empty one.
                    GetSelect();
                    jclq_main.dataList.get(groupPosition)
                            .getChildobj(childPosition)
                            .setSelectShow(sb.toString());
                    // Long summaries keep 17 characters plus "..."; "胜1-5分,胜6-10分,胜11-15分" is 20
                    // characters and displays as its first 17 followed by "...".
                    if (sb.length() > 17) {
                        txt_playWay.setText(new StringBuilder().append(sb.toString().substring(0, 17)).append("...").toString());
                    } else {
                        txt_playWay.setText(sb.toString());
                    }
                } else {
                    // With no picks, the row shows the prompt text and the saved summary is
                    // emptied, so a later rebind shows an empty play-way text.
                    txt_playWay.setText("请选择投注选项");
                    jclq_main.dataList.get(groupPosition)
                            .getChildobj(childPosition).setSelectShow("");
                    GetSelect();
                }
                // The dialog closes before list_ht is cleared; the saved picks are safe because
                // they were copied above.
                dialog.dismiss();
                list_ht.clear();

            }
        });
    }

    /**
     * Looks up every cell in the newly inflated dialog, marks the saved picks as pressed, and then
     * gives each of the eighteen cells its own clickLister.
     */
    private void InitUI(View dialogView) {
        holder1 = new ViewHolder1();
        holder1.txt_sp_00 =  dialogView.findViewById(R.id.txt_jclq_ht_sf_zs);
        holder1.txt_sp_01 =  dialogView.findViewById(R.id.txt_jclq_ht_sf_ks);
        holder1.txt_sp_02 =  dialogView.findViewById(R.id.txt_jclq_ht_rfsf_zs);
        holder1.txt_sp_03 =  dialogView.findViewById(R.id.txt_jclq_ht_rfsf_rf);
        holder1.txt_sp_04 =  dialogView.findViewById(R.id.txt_jclq_ht_rfsf_ks);
        holder1.txt_sp_05 =  dialogView.findViewById(R.id.txt_jclq_ht_dxf_d);
        holder1.txt_sp_06 =  dialogView.findViewById(R.id.txt_jclq_ht_dxf_zf);
        holder1.txt_sp_07 =  dialogView.findViewById(R.id.txt_jclq_ht_dxf_x);
        holder1.txt_sp_08 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_00);
        holder1.txt_sp_09 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_01);
        holder1.txt_sp_10 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_02);
        holder1.txt_sp_11 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_03);
        holder1.txt_sp_12 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_04);
        holder1.txt_sp_13 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_05);
        holder1.txt_sp_14 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_06);
        holder1.txt_sp_15 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_07);
        holder1.txt_sp_16 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_08);
        holder1.txt_sp_17 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_09);
        holder1.txt_sp_18 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_10);
        holder1.txt_sp_19 =  dialogView.findViewById(R.id.txt_jclq_ht_sfc_11);

        holder1.layout_sf_zs =  dialogView.findViewById(R.id.ll_jclq_ht_sf_zs);
        holder1.layout_sf_ks =  dialogView.findViewById(R.id.ll_jclq_ht_sf_ks);
        holder1.layout_rfsf_ks =  dialogView.findViewById(R.id.ll_jclq_ht_rfsf_ks);
        holder1.layout_rfsf_zs =  dialogView.findViewById(R.id.ll_jclq_ht_rfsf_zs);
        holder1.layout_dxf_d =  dialogView.findViewById(R.id.ll_jclq_ht_dxf_d);
        holder1.layout_dxf_x =  dialogView.findViewById(R.id.ll_jclq_ht_dxf_x);
        holder1.layout_sfc_00 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_00);
        holder1.layout_sfc_01 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_01);
        holder1.layout_sfc_02 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_02);
        holder1.layout_sfc_03 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_03);
        holder1.layout_sfc_04 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_04);
        holder1.layout_sfc_05 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_05);
        holder1.layout_sfc_06 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_06);
        holder1.layout_sfc_07 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_07);
        holder1.layout_sfc_08 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_08);
        holder1.layout_sfc_09 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_09);
        holder1.layout_sfc_10 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_10);
        holder1.layout_sfc_11 =  dialogView.findViewById(R.id.ll_jclq_ht_sfc_11);

        if (list_ht.size() > 0) {
            for (int i = 0; i < list_ht.size(); i++) {
                // Parses "index" through toString, so the stored value may be an Integer or a
                // numeric String; any other text throws NumberFormatException.
                getPress(Integer.parseInt(list_ht.get(i).get("index").toString()));
            }
        }
        holder1.layout_sf_zs.setOnClickListener(new clickLister());
        holder1.layout_sf_ks.setOnClickListener(new clickLister());
        holder1.layout_rfsf_zs.setOnClickListener(new clickLister());
        holder1.layout_rfsf_ks.setOnClickListener(new clickLister());
        holder1.layout_dxf_d.setOnClickListener(new clickLister());
        holder1.layout_dxf_x.setOnClickListener(new clickLister());
        holder1.layout_sfc_00.setOnClickListener(new clickLister());
        holder1.layout_sfc_01.setOnClickListener(new clickLister());
        holder1.layout_sfc_02.setOnClickListener(new clickLister());
        holder1.layout_sfc_03.setOnClickListener(new clickLister());
        holder1.layout_sfc_04.setOnClickListener(new clickLister());
        holder1.layout_sfc_05.setOnClickListener(new clickLister());
        holder1.layout_sfc_06.setOnClickListener(new clickLister());
        holder1.layout_sfc_07.setOnClickListener(new clickLister());
        holder1.layout_sfc_08.setOnClickListener(new clickLister());
        holder1.layout_sfc_09.setOnClickListener(new clickLister());
        holder1.layout_sfc_10.setOnClickListener(new clickLister());
        holder1.layout_sfc_11.setOnClickListener(new clickLister());
    }


    /**
     * Maps odds to cells. Home win shows arr_sf[1] and away win arr_sf[0]. The handicap row shows
     * arr_rfsf[2], [0] and [1]. The totals row shows arr_dxf[1], [0] and [2]. The margin cells
     * show arr_sfc[0] to [11] in order. These are the same indices clickLister stores as "sp".
     */
    private void InitData() {
        holder1.txt_sp_00.setText(arr_sf[1]);
        holder1.txt_sp_01.setText(arr_sf[0]);
        holder1.txt_sp_02.setText(arr_rfsf[2]);
        holder1.txt_sp_03.setText(arr_rfsf[0]);
        holder1.txt_sp_04.setText(arr_rfsf[1]);
        holder1.txt_sp_05.setText(arr_dxf[1]);
        holder1.txt_sp_06.setText(arr_dxf[0]);
        holder1.txt_sp_07.setText(arr_dxf[2]);
        holder1.txt_sp_08.setText(arr_sfc[0]);
        holder1.txt_sp_09.setText(arr_sfc[1]);
        holder1.txt_sp_10.setText(arr_sfc[2]);
        holder1.txt_sp_11.setText(arr_sfc[3]);
        holder1.txt_sp_12.setText(arr_sfc[4]);
        holder1.txt_sp_13.setText(arr_sfc[5]);
        holder1.txt_sp_14.setText(arr_sfc[6]);
        holder1.txt_sp_15.setText(arr_sfc[7]);
        holder1.txt_sp_16.setText(arr_sfc[8]);
        holder1.txt_sp_17.setText(arr_sfc[9]);
        holder1.txt_sp_18.setText(arr_sfc[10]);
        holder1.txt_sp_19.setText(arr_sfc[11]);
    }

    /**
     * Toggles one option per tapped cell. Each case builds a map of index (sf 0–1, rfsf 2–3, dxf
     * 4–5, sfc 6–17), title and the odds shown in that cell. If an equal map is already in
     * list_ht, it is removed and the cell reverts to its normal drawable; otherwise the map is
     * added and the cell gets its pressed drawable. Tapping 主胜 twice first adds {0, 主胜, arr_sf[1]}
     * and then removes it.
     */
    class clickLister implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_jclq_ht_sf_zs:
                    // A fresh map each tap keeps list_ht entries as separate objects, so later
                    // taps do not change maps already stored.
                    map = new HashMap<String, Object>();
                    map.put("index", 0);
                    map.put("title", "主胜");
                    map.put("sp", arr_sf[1]);
                    // contains and remove compare with Map.equals, so a fresh map with equal
                    // values finds the stored entry.
                    if(list_ht.contains(map)){
                        holder1.layout_sf_zs.setBackgroundResource(R.drawable.spf_01);
                        list_ht.remove(map);
                    }else{
                        list_ht.add(map);
                        holder1.layout_sf_zs.setBackgroundResource(R.drawable.spf_01_press);
                    }
                    break;

                case R.id.ll_jclq_ht_sf_ks:
                    map = new HashMap<String, Object>();
                    map.put("index", 1);
                    map.put("title", "客胜");
                    map.put("sp", arr_sf[0]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sf_ks.setBackgroundResource(R.drawable.spf_end_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sf_ks.setBackgroundResource(R.drawable.spf_end_press);
                    }

                    break;

                case R.id.ll_jclq_ht_rfsf_zs:
                    map = new HashMap<String, Object>();
                    map.put("index", 2);
                    map.put("title", "让分主胜");
                    map.put("sp", arr_rfsf[2]);
                    if (list_ht.contains(map)) {
                        holder1.layout_rfsf_zs.setBackgroundResource(R.drawable.spf_01);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_rfsf_zs.setBackgroundResource(R.drawable.spf_01_press);
                    }

                    break;

                case R.id.ll_jclq_ht_rfsf_ks:
                    map = new HashMap<String, Object>();
                    map.put("index", 3);
                    map.put("title", "让分客胜");
                    map.put("sp", arr_rfsf[1]);
                    if (list_ht.contains(map)) {
                        holder1.layout_rfsf_ks.setBackgroundResource(R.drawable.spf_end_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_rfsf_ks.setBackgroundResource(R.drawable.spf_end_press);
                    }

                    break;

                case R.id.ll_jclq_ht_dxf_d:
                    map = new HashMap<String, Object>();
                    map.put("index", 4);
                    map.put("title", "大");
                    map.put("sp", arr_dxf[1]);
                    if (list_ht.contains(map)) {
                        holder1.layout_dxf_d.setBackgroundResource(R.drawable.spf_01);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_dxf_d.setBackgroundResource(R.drawable.spf_01_press);
                    }

                    break;

                case R.id.ll_jclq_ht_dxf_x:
                    map = new HashMap<String, Object>();
                    map.put("index", 5);
                    map.put("title", "小");
                    map.put("sp", arr_dxf[2]);
                    if (list_ht.contains(map)) {
                        holder1.layout_dxf_x.setBackgroundResource(R.drawable.spf_end_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_dxf_x.setBackgroundResource(R.drawable.spf_end_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_00:
                    map = new HashMap<String, Object>();
                    map.put("index", 6);
                    map.put("title", "胜1-5分");
                    map.put("sp", arr_sfc[0]);
                    if (list_ht.contains(map)) {
                        // sfc_00 and sfc_01 revert to ht_bqc_normal, sfc_02 uses the up pair,
                        // sfc_03 to sfc_10 revert to ht_bqc_d_normal, and sfc_11 uses the down
                        // pair. getPress must use the same pressed drawables, or restored picks
                        // will look different from tapped ones.
                        holder1.layout_sfc_00.setBackgroundResource(R.drawable.ht_bqc_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_00.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_01:
                    map = new HashMap<String, Object>();
                    map.put("index", 7);
                    map.put("title", "胜6-10分");
                    map.put("sp", arr_sfc[1]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_01.setBackgroundResource(R.drawable.ht_bqc_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_01.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_02:
                    map = new HashMap<String, Object>();
                    map.put("index", 8);
                    map.put("title", "胜11-15分");
                    map.put("sp", arr_sfc[2]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_02.setBackgroundResource(R.drawable.ht_bqc_up_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_02.setBackgroundResource(R.drawable.ht_bqc_up_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_03:
                    map = new HashMap<String, Object>();
                    map.put("index", 9);
                    map.put("title", "胜16-20分");
                    map.put("sp", arr_sfc[3]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_03.setBackgroundResource(R.drawable.ht_bqc_d_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_03.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_04:
                    map = new HashMap<String, Object>();
                    map.put("index", 10);
                    map.put("title", "胜21-25分");
                    map.put("sp", arr_sfc[4]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_04.setBackgroundResource(R.drawable.ht_bqc_d_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_04.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_05:
                    map = new HashMap<String, Object>();
                    map.put("index", 11);
                    map.put("title", "胜26分以上");
                    map.put("sp", arr_sfc[5]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_05.setBackgroundResource(R.drawable.ht_bqc_d_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_05.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_06:
                    map = new HashMap<String, Object>();
                    map.put("index", 12);
                    map.put("title", "负1-5分");
                    map.put("sp", arr_sfc[6]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_06.setBackgroundResource(R.drawable.ht_bqc_d_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_06.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_07:
                    map = new HashMap<String, Object>();
                    map.put("index", 13);
                    map.put("title", "负6-10分");
                    map.put("sp", arr_sfc[7]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_07.setBackgroundResource(R.drawable.ht_bqc_d_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_07.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_08:
                    map = new HashMap<String, Object>();
                    map.put("index", 14);
                    map.put("title", "负11-15分");
                    map.put("sp", arr_sfc[8]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_08.setBackgroundResource(R.drawable.ht_bqc_d_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_08.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_09:
                    map = new HashMap<String, Object>();
                    map.put("index", 15);
                    map.put("title", "负16-20分");
                    map.put("sp", arr_sfc[9]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_09.setBackgroundResource(R.drawable.ht_bqc_d_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_09.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_10:
                    map = new HashMap<String, Object>();
                    map.put("index", 16);
                    map.put("title", "负21-25分");
                    map.put("sp", arr_sfc[10]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_10.setBackgroundResource(R.drawable.ht_bqc_d_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_10.setBackgroundResource(R.drawable.ht_bqc_press);
                    }

                    break;

                case R.id.ll_jclq_ht_sfc_11:
                    map = new HashMap<String, Object>();
                    map.put("index", 17);
                    map.put("title", "负26分以上");
                    map.put("sp", arr_sfc[11]);
                    if (list_ht.contains(map)) {
                        holder1.layout_sfc_11.setBackgroundResource(R.drawable.ht_bqc_down_normal);
                        list_ht.remove(map);
                    } else {
                        list_ht.add(map);
                        holder1.layout_sfc_11.setBackgroundResource(R.drawable.ht_bqc_down_press);
                    }

                    break;
            }

        }

    }

    /**
     * Marks one saved pick as pressed, using the index numbering from clickLister. It only sets
     * pressed drawables, so it relies on a freshly inflated dialog for the unpressed state;
     * indices outside 0–17 are ignored.
     */
    private void getPress(int index) {
        switch (index) {
            case 0:
                holder1.layout_sf_zs.setBackgroundResource(R.drawable.spf_01_press);
                break;
            case 1:
                holder1.layout_sf_ks.setBackgroundResource(R.drawable.spf_end_press);
                break;
            case 2:
                holder1.layout_rfsf_zs.setBackgroundResource(R.drawable.spf_01_press);
                break;
            case 3:
                holder1.layout_rfsf_ks.setBackgroundResource(R.drawable.spf_end_press);
                break;
            case 4:
                holder1.layout_dxf_d.setBackgroundResource(R.drawable.spf_01_press);
                break;
            case 5:
                holder1.layout_dxf_x.setBackgroundResource(R.drawable.spf_end_press);
                break;
            case 6:
                holder1.layout_sfc_00.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 7:
                holder1.layout_sfc_01.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 8:
                holder1.layout_sfc_02.setBackgroundResource(R.drawable.ht_bqc_up_press);
                break;
            case 9:
                holder1.layout_sfc_03.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 10:
                holder1.layout_sfc_04.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 11:
                holder1.layout_sfc_05.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 12:
                holder1.layout_sfc_06.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 13:
                holder1.layout_sfc_07.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 14:
                holder1.layout_sfc_08.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 15:
                holder1.layout_sfc_09.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 16:
                holder1.layout_sfc_10.setBackgroundResource(R.drawable.ht_bqc_press);
                break;
            case 17:
                holder1.layout_sfc_11.setBackgroundResource(R.drawable.ht_bqc_down_press);
                break;
        }

    }

}
