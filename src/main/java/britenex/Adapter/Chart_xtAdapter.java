/*
 * Binds a list of ChartInfo draws into one of three chart row layouts, chosen once by the play
 * code given to the constructor. Code 0 shows the issue, the three digits, their span, their sum
 * and six ball cells; 1 shows four shape cells; 2 shows six span cells for 0 to 5. setData
 * replaces the list and redraws. getView reuses rows through a holder stored as the view tag,
 * clears highlights a reused row carried, then marks the cells matching the current draw, with
 * setBg painting mode-0 ball cells through the holder field getView has just set.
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

public class Chart_xtAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * Holder of the mode-0 row being bound right now; setBg reads this field rather than a
     * parameter, so it always points at the row most recently passed through getView.
     */
    HolderView holder;
    HolderViewXt holderXt;
    HolderViewKd holderKd;
    /**
     * Fixed at construction: 0, 1 or 2 picks the layout; any other value skips every branch, so
     * getView hands back convertView untouched, which is null for a new row.
     */
    private int Play = 0;
    /**
     * Mode-0 row height in pixels, rewritten by GetScreen on every getView call and 0 before the
     * first one.
     */
    private int width = 0;
    /**
     * Starts empty, so getCount is 0 until setData supplies a list.
     */
    private List<ChartInfo> mlist = new ArrayList<ChartInfo>();
    private Context mContext;

    /**
     * Keeps only the inflater, the context used later for colours and the window service, and the
     * play mode; rows come from setData.
     */
    public Chart_xtAdapter(List<ChartInfo> list, Context context, int play, int count) {
        this.inflater = LayoutInflater.from(context);
        this.mContext = context;
        Play = play;

    }

    public void setData(List<ChartInfo> list, int count) {
        // Stores the caller's list itself, not a copy, so changes made to it later appear on the
        // next redraw.
        mlist = list;
        this.notifyDataSetChanged();
    }

    /**
     * Cells of the mode-0 row; tv_01 to tv_06 line up with ball numbers 1 to 6, which is how setBg
     * finds a cell.
     */
    class HolderView {
        LinearLayout ll_bg;
        TextView tv_issue;             //期号
        TextView tv_winNum;            //中奖号码
        TextView tv_kd;                //跨度
        TextView tv_hz;                //和值
        TextView tv_01;                //6个球
        TextView tv_02;
        TextView tv_03;
        TextView tv_04;
        TextView tv_05;
        TextView tv_06;
    }

    /**
     * Cells of the mode-1 row: the issue, the digits and one cell per shape.
     */
    class HolderViewXt {
        LinearLayout ll_bg;
        TextView tv_issue;             //期号
        TextView tv_lotNum;            //中奖号码
        TextView tv_sth;               //三同号
        TextView tv_sbt;               //三不同
        TextView tv_eth;               //二同号
        TextView tv_ebt;               //二不同

    }

    /**
     * Cells of the mode-2 row: tv_00 to tv_05 line up with span values 0 to 5.
     */
    class HolderViewKd {
        LinearLayout ll_bg;
        TextView tv_issue;          //期号
        TextView tv_winNum;         //中奖号码
        TextView tv_00;             //0
        TextView tv_01;             //1
        TextView tv_02;             //2
        TextView tv_03;             //3
        TextView tv_04;             //4
        TextView tv_05;             //5
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when setData swaps the list.
        return position;
    }

    /**
     * Builds or reuses one row for the current mode; play never changes after construction, so a
     * reused view's tag always holds the holder type of the active branch.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ChartInfo info = mlist.get(position);
        // Recomputes the row height on every call, although only the mode-0 branch reads it.
        GetScreen();

        if (Play == 0) {
            // A fresh holder is made on each call but, for a reused row, is replaced at once by
            // the tagged one, whose views are what the code below and setBg update.
            holder = new HolderView();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_k3_fbchar, null);
                holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.listitem_fbchart);
                holder.tv_issue = (TextView) convertView.findViewById(R.id.k3_chart_txt_issue);
                holder.tv_winNum = (TextView) convertView.findViewById(R.id.k3_chart_txt_winnum);
                holder.tv_kd = (TextView) convertView.findViewById(R.id.k3_chart_txt_kd);
                holder.tv_hz = (TextView) convertView.findViewById(R.id.k3_chart_txt_hz);
                holder.tv_01 = (TextView) convertView.findViewById(R.id.k3_chart_txt_01);
                holder.tv_02 = (TextView) convertView.findViewById(R.id.k3_chart_txt_02);
                holder.tv_03 = (TextView) convertView.findViewById(R.id.k3_chart_txt_03);
                holder.tv_04 = (TextView) convertView.findViewById(R.id.k3_chart_txt_04);
                holder.tv_05 = (TextView) convertView.findViewById(R.id.k3_chart_txt_05);
                holder.tv_06 = (TextView) convertView.findViewById(R.id.k3_chart_txt_06);

                // Row height equals the width of one of six ball cells, so cells come out square;
                // it is set only on newly inflated rows, and reused rows keep the height they got
                // then.
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, width);

                convertView.setLayoutParams(lp);
                convertView.setTag(holder);
            } else {
                holder = (HolderView) convertView.getTag();
            }

            // Reused rows still carry the ball backgrounds and white text of an earlier draw;
            // clearing all six first lets setBg mark only the balls of this draw.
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

            // Alternating stripes: even positions use chart_listbg, odd ones chart_list_bg_white,
            // set on every bind because the row may have been used at the other parity.
            if (position % 2 == 0) {
                holder.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
            } else {
                holder.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
            }

            // Shows the last two characters of the issue, e.g. "12345" gives "45"; the issue needs
            // at least two characters or subSequence throws.
            holder.tv_issue.setText(info.getIssue().subSequence(info.getIssue().length() - 2, info.getIssue().length()));//期号

            // Joins the three digit strings, e.g. "1","3","5" gives "135".
            holder.tv_winNum.setText(info.getLotNum()[0] + "" + info.getLotNum()[1] + ""
                    + info.getLotNum()[2]);//中奖号码

            // Last digit minus first is the span only when the digits come in ascending order,
            // e.g. 1,3,5 gives 4.
            int kd = Integer.parseInt(info.getLotNum()[2]) - Integer.parseInt(info.getLotNum()[0]);    //跨度
            holder.tv_kd.setText(kd + "");

            // Sum of the three digits, e.g. 1+3+5 = 9; parseInt throws on any non-numeric digit
            // string.
            int hz = Integer.parseInt(info.getLotNum()[2]) + Integer.parseInt(info.getLotNum()[0]) + Integer.parseInt(info.getLotNum()[1]);  //和值
            holder.tv_hz.setText(hz + "");

            // One entry of getLotChar per ball cell; setBg then overwrites the text of each drawn
            // ball with its own number.
            holder.tv_01.setText(info.getLotChar()[0] + "");
            holder.tv_02.setText(info.getLotChar()[1] + "");
            holder.tv_03.setText(info.getLotChar()[2] + "");
            holder.tv_04.setText(info.getLotChar()[3] + "");
            holder.tv_05.setText(info.getLotChar()[4] + "");
            holder.tv_06.setText(info.getLotChar()[5] + "");

            // All three equal is the triple case: one ball is painted with the three-times
            // background, e.g. 4,4,4 marks ball 4 only.
            if (info.getLotNum()[0].equals(info.getLotNum()[1]) && info.getLotNum()[1].equals(info.getLotNum()[2])) {
                setBg(Integer.parseInt(info.getLotNum()[0]), 3);   //三同号
            } else {
                // With ascending digits, [0]≠[1] and [1]≠[2] means three different numbers, each
                // painted with the single background, e.g. 1,3,5 marks balls 1, 3 and 5.
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {//三不同
                    setBg(Integer.parseInt(info.getLotNum()[0]), 1);
                    setBg(Integer.parseInt(info.getLotNum()[1]), 1);
                    setBg(Integer.parseInt(info.getLotNum()[2]), 1);
                } else {
                    // Left is a pair: if the first two match, the pair is [0] and the single is
                    // [2] (2,2,5 marks 2 as double and 5 as single); otherwise the last two match,
                    // e.g. 3,5,5 marks 5 as double and 3 as single.
                    if (info.getLotNum()[0].equals(info.getLotNum()[1])) {
                        setBg(Integer.parseInt(info.getLotNum()[0]), 2);   //两同号
                        setBg(Integer.parseInt(info.getLotNum()[2]), 1);
                    } else {
                        setBg(Integer.parseInt(info.getLotNum()[1]), 2);   //两同号
                        setBg(Integer.parseInt(info.getLotNum()[0]), 1);
                    }
                }
            }
        } else if (Play == 1) {
            // Same holder reuse as mode 0, with the mode-1 holder kept in holderXt.
            holderXt = new HolderViewXt();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_k3_xtchar, null);
                holderXt.ll_bg = (LinearLayout) convertView.findViewById(R.id.listitem_xtchart);
                holderXt.tv_issue = (TextView) convertView.findViewById(R.id.listitem_xt_issue);
                holderXt.tv_lotNum = (TextView) convertView.findViewById(R.id.listitem_xt_lotnum);
                holderXt.tv_sth = (TextView) convertView.findViewById(R.id.listitem_xt_sth);
                holderXt.tv_sbt = (TextView) convertView.findViewById(R.id.listitem_xt_sbt);
                holderXt.tv_eth = (TextView) convertView.findViewById(R.id.listitem_xt_eth);
                holderXt.tv_ebt = (TextView) convertView.findViewById(R.id.listitem_xt_ebt);
                // Unlike mode 0, no row height is forced, so the row keeps the height from the
                // inflated layout.
                convertView.setTag(holderXt);

            } else {
                holderXt = (HolderViewXt) convertView.getTag();
            }

            if (position % 2 == 0) {
                holderXt.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
            } else {
                holderXt.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
            }

            holderXt.tv_issue.setText(info.getIssue().subSequence(info.getIssue().length() - 2, info.getIssue().length()));//期号
            holderXt.tv_lotNum.setText(info.getLotNum()[0] + "" + info.getLotNum()[1] + "" + info.getLotNum()[2]);//中奖号码

            // A value of "0" marks this shape as hit: the cell shows the shape name in white on
            // the shape colour; otherwise it shows the value in grey with no background. Each
            // branch sets text, colour and background together, so reused rows need no separate
            // reset.
            if (info.getLotXt()[0].equals("0")) {//三同号
                holderXt.tv_sth.setText("三同号");
                holderXt.tv_sth.setTextColor(Color.WHITE);
                holderXt.tv_sth.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sthbg));
            } else {
                holderXt.tv_sth.setText(info.getLotXt()[0]);
                holderXt.tv_sth.setTextColor(Color.GRAY);
                holderXt.tv_sth.setBackgroundDrawable(null);
            }

            if (info.getLotXt()[1].equals("0")) {//三不同
                holderXt.tv_sbt.setText("三不同");
                holderXt.tv_sbt.setTextColor(Color.WHITE);
                holderXt.tv_sbt.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));

            } else {
                holderXt.tv_sbt.setText(info.getLotXt()[1]);
                holderXt.tv_sbt.setTextColor(Color.GRAY);
                holderXt.tv_sbt.setBackgroundDrawable(null);
            }

            if (info.getLotXt()[2].equals("0")) {//二同号
                holderXt.tv_eth.setText("二同号");
                holderXt.tv_eth.setTextColor(Color.WHITE);
                holderXt.tv_eth.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));

            } else {
                holderXt.tv_eth.setText(info.getLotXt()[2]);
                holderXt.tv_eth.setTextColor(Color.GRAY);
                holderXt.tv_eth.setBackgroundDrawable(null);
            }

            // Fourth entry of getLotXt drives the fourth shape cell with the chart_ebtbg colour.
            if (info.getLotXt()[3].equals("0")) {
                holderXt.tv_ebt.setText("二不同");
                holderXt.tv_ebt.setTextColor(Color.WHITE);
                holderXt.tv_ebt.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ebtbg));

            } else {
                holderXt.tv_ebt.setText(info.getLotXt()[3]);
                holderXt.tv_ebt.setTextColor(Color.GRAY);
                holderXt.tv_ebt.setBackgroundDrawable(null);
            }

        } else if (Play == 2) {

            // Same holder reuse again, kept in holderKd.
            holderKd = new HolderViewKd();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_k3_kdchar, null);
                holderKd.ll_bg = (LinearLayout) convertView.findViewById(R.id.listitem_kdchart);
                holderKd.tv_issue = (TextView) convertView.findViewById(R.id.k3_kdchart_txt_issue);
                holderKd.tv_winNum = (TextView) convertView.findViewById(R.id.k3_kdchart_txt_winnum);
                holderKd.tv_00 = (TextView) convertView.findViewById(R.id.k3_kdchart_txt_00);
                holderKd.tv_01 = (TextView) convertView.findViewById(R.id.k3_kdchart_txt_01);
                holderKd.tv_02 = (TextView) convertView.findViewById(R.id.k3_kdchart_txt_02);
                holderKd.tv_03 = (TextView) convertView.findViewById(R.id.k3_kdchart_txt_03);
                holderKd.tv_04 = (TextView) convertView.findViewById(R.id.k3_kdchart_txt_04);
                holderKd.tv_05 = (TextView) convertView.findViewById(R.id.k3_kdchart_txt_05);
                convertView.setTag(holderKd);

            } else {
                holderKd = (HolderViewKd) convertView.getTag();
            }

            // Clears earlier highlights first, because the hit branches below set a background
            // only when a shape check matches and never clear one.
            holderKd.tv_00.setBackgroundDrawable(null);
            holderKd.tv_01.setBackgroundDrawable(null);
            holderKd.tv_02.setBackgroundDrawable(null);
            holderKd.tv_03.setBackgroundDrawable(null);
            holderKd.tv_04.setBackgroundDrawable(null);
            holderKd.tv_05.setBackgroundDrawable(null);

            if (position % 2 == 0) {
                holderKd.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
            } else {
                holderKd.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
            }
            // Grey is the default text colour; only a hit cell switches to white below.
            holderKd.tv_00.setTextColor(Color.GRAY);
            holderKd.tv_01.setTextColor(Color.GRAY);
            holderKd.tv_02.setTextColor(Color.GRAY);
            holderKd.tv_03.setTextColor(Color.GRAY);
            holderKd.tv_04.setTextColor(Color.GRAY);
            holderKd.tv_05.setTextColor(Color.GRAY);

            holderKd.tv_issue.setText(info.getIssue().subSequence(info.getIssue().length() - 2, info.getIssue().length()));//期号
            holderKd.tv_winNum.setText(info.getLotNum()[0] + "" + info.getLotNum()[1] + "" + info.getLotNum()[2]);//中奖号码

            // A getKuChart entry of "0" marks that span value as hit: the cell shows its own digit
            // in white; any other entry is shown as text in the grey set above.
            if (info.getKuChart()[0].equals("0")) {//0
                holderKd.tv_00.setText("0");
                holderKd.tv_00.setTextColor(Color.WHITE);

                // The background is picked from the first of getLotXt entries 0 (triple), 1 (three
                // different) and 2 (pair) that is "0"; entry 3 is not read here, and if none
                // matches the cell keeps the cleared background.
                if (info.getLotXt()[0].equals("0")) {//三同号
                    holderKd.tv_00.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));

                } else if (info.getLotXt()[1].equals("0")) {//三不同

                    holderKd.tv_00.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));

                } else if (info.getLotXt()[2].equals("0")) {//二同号

                    holderKd.tv_00.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));

                }
            } else {
                // Only the text changes; the grey colour and empty background come from the reset
                // above.
                holderKd.tv_00.setText(info.getKuChart()[0]); //遗漏
            }

            if (info.getKuChart()[1].equals("0")) {//1
                holderKd.tv_01.setText("1");
                holderKd.tv_01.setTextColor(Color.WHITE);

                if (info.getLotXt()[0].equals("0")) {//三同号
                    holderKd.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));

                } else if (info.getLotXt()[1].equals("0")) {//三不同

                    holderKd.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));

                } else if (info.getLotXt()[2].equals("0")) {//二同号

                    holderKd.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));

                }
            } else {
                holderKd.tv_01.setText(info.getKuChart()[1]); //遗漏
            }

            if (info.getKuChart()[2].equals("0")) {//2
                holderKd.tv_02.setText("2");
                holderKd.tv_02.setTextColor(Color.WHITE);

                if (info.getLotXt()[0].equals("0")) {//三同号
                    holderKd.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                } else if (info.getLotXt()[1].equals("0")) {//三不同
                    holderKd.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else if (info.getLotXt()[2].equals("0")) {//二同号
                    holderKd.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holderKd.tv_02.setText(info.getKuChart()[2]); //遗漏
            }

            if (info.getKuChart()[3].equals("0")) {//3
                holderKd.tv_03.setText("3");
                holderKd.tv_03.setTextColor(Color.WHITE);
                if (info.getLotXt()[0].equals("0")) {//三同号
                    holderKd.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                } else if (info.getLotXt()[1].equals("0")) {//三不同
                    // For span 3 the three-different case uses the chart_josbtbg colour, while
                    // spans 0, 1, 2, 4 and 5 use chart_sbtbg.
                    holderKd.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_josbtbg));
                } else if (info.getLotXt()[2].equals("0")) {//二同号
                    holderKd.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holderKd.tv_03.setText(info.getKuChart()[3]); //遗漏
            }

            if (info.getKuChart()[4].equals("0")) {//4
                holderKd.tv_04.setText("4");
                holderKd.tv_04.setTextColor(Color.WHITE);

                if (info.getLotXt()[0].equals("0")) {//三同号
                    holderKd.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));

                } else if (info.getLotXt()[1].equals("0")) {//三不同

                    holderKd.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));

                } else if (info.getLotXt()[2].equals("0")) {//二同号

                    holderKd.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));

                }
            } else {
                holderKd.tv_04.setText(info.getKuChart()[4]); //遗漏
            }

            if (info.getKuChart()[5].equals("0")) {//5
                holderKd.tv_05.setText("5");
                holderKd.tv_05.setTextColor(Color.WHITE);
                if (info.getLotXt()[0].equals("0")) {//三同号
                    holderKd.tv_05.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                } else if (info.getLotXt()[1].equals("0")) {//三不同
                    holderKd.tv_05.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else if (info.getLotXt()[2].equals("0")) {//二同号
                    holderKd.tv_05.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holderKd.tv_05.setText(info.getKuChart()[5]); //遗漏
            }
        }

        // Null only when play is outside 0 to 2 and no view was offered for reuse.
        return convertView;
    }

    /**
     * @param ball   号码 1-6, 决定设置哪个球
     * @param number 该号码出现的次数 1-3, 决定使用哪个背景
     */
    @SuppressWarnings("deprecation")
    void setBg(int ball, int number) {
        // Picks the cell by ball number, sets its digit in white and its background by count; a
        // ball outside 1 to 6 matches no case and changes nothing.
        switch (ball) {
            case 1:
                holder.tv_01.setText("1");
                holder.tv_01.setTextColor(Color.WHITE);
                // Count 2 uses fb_ball_02, 3 uses fb_ball03_, any other count, including 1, uses
                // fb_ball_01.
                if (number == 2) {
                    holder.tv_01.setBackgroundResource(R.drawable.fb_ball_02);
                } else if (number == 3) {
                    holder.tv_01.setBackgroundResource(R.drawable.fb_ball03_);
                } else {
                    holder.tv_01.setBackgroundResource(R.drawable.fb_ball_01);
                }
                break;
            case 2:
                holder.tv_02.setText("2");
                holder.tv_02.setTextColor(Color.WHITE);
                if (number == 2) {
                    holder.tv_02.setBackgroundResource(R.drawable.fb_ball_02);
                } else if (number == 3) {
                    holder.tv_02.setBackgroundResource(R.drawable.fb_ball03_);

                } else {
                    holder.tv_02.setBackgroundResource(R.drawable.fb_ball_01);
                }
                break;
            case 3:
                holder.tv_03.setText("3");
                holder.tv_03.setTextColor(Color.WHITE);
                if (number == 2) {
                    holder.tv_03.setBackgroundResource(R.drawable.fb_ball_02);

                } else if (number == 3) {
                    holder.tv_03.setBackgroundResource(R.drawable.fb_ball03_);

                } else {
                    holder.tv_03.setBackgroundResource(R.drawable.fb_ball_01);
                }
                break;
            case 4:
                holder.tv_04.setText("4");
                holder.tv_04.setTextColor(Color.WHITE);
                if (number == 2) {
                    holder.tv_04.setBackgroundResource(R.drawable.fb_ball_02);
                } else if (number == 3) {
                    holder.tv_04.setBackgroundResource(R.drawable.fb_ball03_);
                } else {
                    holder.tv_04.setBackgroundResource(R.drawable.fb_ball_01);
                }
                break;
            case 5:
                holder.tv_05.setTextColor(Color.WHITE);
                holder.tv_05.setText("5");
                if (number == 2) {
                    holder.tv_05.setBackgroundResource(R.drawable.fb_ball_02);
                } else if (number == 3) {
                    holder.tv_05.setBackgroundResource(R.drawable.fb_ball03_);
                } else {
                    holder.tv_05.setBackgroundResource(R.drawable.fb_ball_01);
                }
                break;
            case 6:
                holder.tv_06.setTextColor(Color.WHITE);
                holder.tv_06.setText("6");
                if (number == 2) {
                    holder.tv_06.setBackgroundResource(R.drawable.fb_ball_02);
                } else if (number == 3) {
                    holder.tv_06.setBackgroundResource(R.drawable.fb_ball03_);
                } else {
                    holder.tv_06.setBackgroundResource(R.drawable.fb_ball_01);
                }
                break;


        }

    }

    /**
     * Derives the mode-0 row height from the screen width, keeping 144 dp for the other columns
     * and splitting the rest into six ball cells.
     */
    private void GetScreen() {

        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        Display display = wm.getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        int nw = (int) dip2px(mContext, 144);
        // e.g. a 1080 px screen at density 3: 144 dp is 432 px, and (1080 − 432) / 6 = 108 px per
        // cell; the local width shadows the field, so this.width is needed here.
        this.width = (width - nw) / 6;

    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static float dip2px(Context context, float dpValue) {
        // Multiplies dp by the display density without rounding, e.g. 144 dp at density 2.0 gives
        // 288.0; GetScreen truncates the result when casting to int.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (dpValue * scale);

    }
}
