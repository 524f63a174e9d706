/*
 * Feeds an AdapterView with one row per ChartInfo, drawing one of two grid layouts picked once by
 * the constructor flag. With 2 a row has fifteen cells labelled by the pairs 12 through 56, filled
 * from getEbtChart; with 1 it has six cells labelled 11 through 66, filled from getEthChart.
 * Callers hand over rows through setData, which triggers a redraw. getView then reads each
 * ChartInfo and shows the last two characters of its issue and its first three lot numbers. Each
 * cell shows its chart value, or, where that value is "0", its own label in white on a colour
 * chosen from the lot numbers.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Model.ChartInfo;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class K3_combinAdapter extends BaseAdapter {
    private Context mContext;
    private List<ChartInfo> mlist;
    /**
     * 转化View
     */
    LayoutInflater inflater;
    /**
     * Chooses the row layout: 2 gives the fifteen-cell grid, 1 the six-cell grid, and any other
     * value makes getView return the passed-in view unchanged. It is set only in the constructor,
     * so every row of one adapter uses the same layout, and a recycled view's tag always holds the
     * matching holder type for the cast in getView.
     */
    private int Play = 1;

    /**
     * Flag is stored as Play; the inflater is fetched once here and reused for every new row.
     */
    public K3_combinAdapter(Context c, int Flag) {
        mContext = c;
        // Starts empty so that getCount returns 0 and nothing is drawn before setData is called.
        mlist = new ArrayList<ChartInfo>();
        Play = Flag;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the caller's list reference itself rather than a copy, so later changes to that list
     * show up on the next redraw; the list must not be null, because getCount calls size on it.
     */
    public void setData(List<ChartInfo> list) {
        mlist = list;
        // Makes the attached view query getCount and getView again for the new rows.
        notifyDataSetChanged();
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
        // The row position doubles as the id, so an id names a position rather than a particular
        // ChartInfo once setData swaps the list.
        return position;
    }

    /**
     * Kept as fields, but each getView call reassigns them before use, so no value carries over
     * from one call to the next.
     */
    HolderViewEbt holder;
    HolderViewKd holderKd;

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Read before the layout check, so an out-of-range position throws even when Play matches
        // neither layout.
        ChartInfo info = mlist.get(position);
        if (Play == 2) {
            // A fresh holder is built on every call; when a recycled view is passed in, the tag's
            // holder replaces it on the else branch.
            holder = new HolderViewEbt();
            if (view == null) {
                // Only a new row pays for inflation and the findViewById lookups; the holder saved
                // as the tag lets recycled rows skip both.
                view = inflater.inflate(R.layout.listitem_cbebt, null);
                holder.ll_bg = (LinearLayout) view.findViewById(R.id.layout_ebt);
                holder.tv_issue = (TextView) view.findViewById(R.id.listitem_ebt_issue);
                holder.tv_winNum = (TextView) view.findViewById(R.id.listitem_ebt_lotnum);
                holder.tv_12 = (TextView) view.findViewById(R.id.listitem_ebt_12);
                holder.tv_13 = (TextView) view.findViewById(R.id.listitem_ebt_13);
                holder.tv_14 = (TextView) view.findViewById(R.id.listitem_ebt_14);
                holder.tv_15 = (TextView) view.findViewById(R.id.listitem_ebt_15);
                holder.tv_16 = (TextView) view.findViewById(R.id.listitem_ebt_16);

                holder.tv_23 = (TextView) view.findViewById(R.id.listitem_ebt_23);
                holder.tv_24 = (TextView) view.findViewById(R.id.listitem_ebt_24);
                holder.tv_25 = (TextView) view.findViewById(R.id.listitem_ebt_25);
                holder.tv_26 = (TextView) view.findViewById(R.id.listitem_ebt_26);
                holder.tv_34 = (TextView) view.findViewById(R.id.listitem_ebt_34);

                holder.tv_35 = (TextView) view.findViewById(R.id.listitem_ebt_35);
                holder.tv_36 = (TextView) view.findViewById(R.id.listitem_ebt_36);
                holder.tv_45 = (TextView) view.findViewById(R.id.listitem_ebt_45);
                holder.tv_46 = (TextView) view.findViewById(R.id.listitem_ebt_46);
                holder.tv_56 = (TextView) view.findViewById(R.id.listitem_ebt_56);
                view.setTag(holder);
            } else {
                holder = (HolderViewEbt) view.getTag();
            }
            // Alternates row stripes by parity: row 0 gets chart_listbg, row 1
            // chart_list_bg_white, row 2 chart_listbg again.
            if (position % 2 == 0) {
                holder.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
            } else {
                holder.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
            }
            // Clears every cell's background and sets gray text before binding, because a recycled
            // view still carries the highlights of the row it showed before. Without this reset, a
            // cell coloured in an earlier row would stay white on colour even when its new value
            // is not "0".
            holder.tv_12.setBackgroundDrawable(null);
            holder.tv_13.setBackgroundDrawable(null);
            holder.tv_14.setBackgroundDrawable(null);
            holder.tv_15.setBackgroundDrawable(null);
            holder.tv_16.setBackgroundDrawable(null);

            holder.tv_23.setBackgroundDrawable(null);
            holder.tv_24.setBackgroundDrawable(null);
            holder.tv_25.setBackgroundDrawable(null);
            holder.tv_26.setBackgroundDrawable(null);
            holder.tv_34.setBackgroundDrawable(null);

            holder.tv_35.setBackgroundDrawable(null);
            holder.tv_36.setBackgroundDrawable(null);
            holder.tv_45.setBackgroundDrawable(null);
            holder.tv_46.setBackgroundDrawable(null);
            holder.tv_56.setBackgroundDrawable(null);


            holder.tv_12.setTextColor(Color.GRAY);
            holder.tv_13.setTextColor(Color.GRAY);
            holder.tv_14.setTextColor(Color.GRAY);
            holder.tv_15.setTextColor(Color.GRAY);
            holder.tv_16.setTextColor(Color.GRAY);

            holder.tv_23.setTextColor(Color.GRAY);
            holder.tv_24.setTextColor(Color.GRAY);
            holder.tv_25.setTextColor(Color.GRAY);
            holder.tv_26.setTextColor(Color.GRAY);
            holder.tv_34.setTextColor(Color.GRAY);

            holder.tv_35.setTextColor(Color.GRAY);
            holder.tv_36.setTextColor(Color.GRAY);
            holder.tv_45.setTextColor(Color.GRAY);
            holder.tv_46.setTextColor(Color.GRAY);
            holder.tv_56.setTextColor(Color.GRAY);
            // Shows only the last two characters of the issue, e.g. "1234567" gives "67"; an issue
            // shorter than two characters makes the start index negative and subSequence throws.
            holder.tv_issue.setText(info.getIssue().subSequence((info.getIssue().length() - 2), info.getIssue().length()));
            // Joins the first three lot numbers with no separator, e.g. "1", "3", "5" becomes
            // "135"; the array needs at least three entries.
            holder.tv_winNum.setText(info.getLotNum()[0] + "" + info.getLotNum()[1] + "" + info.getLotNum()[2]);
            // getEbtChart is read as fifteen entries, indices 0 to 14 mapping in order onto cells
            // 12, 13, 14, 15, 16, 23, 24, 25, 26, 34, 35, 36, 45, 46, 56. An entry equal to "0"
            // shows the cell's own label in white with a coloured background; any other entry is
            // shown as it is in the gray set above. Writing the test as "0".equals keeps a null
            // entry from throwing at this comparison.
            if ("0".equals(info.getEbtChart()[0])) {
                holder.tv_12.setText("12");
                holder.tv_12.setTextColor(Color.WHITE);
                // The colour test compares only neighbouring lot numbers: entry 0 differs from
                // entry 1 and entry 1 differs from entry 2 gives chart_sbtbg, otherwise
                // chart_ethbg. So "1","2","3" and also "1","2","1" get chart_sbtbg, while
                // "1","1","2" and "2","3","3" get chart_ethbg. The same test repeats for every
                // cell, so all highlighted cells of one row share one colour.
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_12.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_12.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_12.setText(info.getEbtChart()[0]);
            }
            if ("0".equals(info.getEbtChart()[1])) {
                holder.tv_13.setText("13");
                holder.tv_13.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_13.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_13.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_13.setText(info.getEbtChart()[1]);
            }
            if ("0".equals(info.getEbtChart()[2])) {
                holder.tv_14.setText("14");
                holder.tv_14.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_14.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_14.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_14.setText(info.getEbtChart()[2]);
            }
            if ("0".equals(info.getEbtChart()[3])) {
                holder.tv_15.setText("15");
                holder.tv_15.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_15.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_15.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_15.setText(info.getEbtChart()[3]);
            }
            if ("0".equals(info.getEbtChart()[4])) {
                holder.tv_16.setText("16");
                holder.tv_16.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_16.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_16.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_16.setText(info.getEbtChart()[4]);
            }
            // Index 5 starts the cells whose first digit is 2; the label text and the lot-number
            // test follow the same pattern as above.
            if ("0".equals(info.getEbtChart()[5])) {
                holder.tv_23.setText("23");
                holder.tv_23.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_23.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_23.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_23.setText(info.getEbtChart()[5]);
            }
            if ("0".equals(info.getEbtChart()[6])) {
                holder.tv_24.setText("24");
                holder.tv_24.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_24.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_24.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_24.setText(info.getEbtChart()[6]);
            }
            if ("0".equals(info.getEbtChart()[7])) {
                holder.tv_25.setText("25");
                holder.tv_25.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_25.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_25.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_25.setText(info.getEbtChart()[7]);
            }
            if ("0".equals(info.getEbtChart()[8])) {
                holder.tv_26.setText("26");
                holder.tv_26.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_26.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_26.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_26.setText(info.getEbtChart()[8]);
            }
            if ("0".equals(info.getEbtChart()[9])) {
                holder.tv_34.setText("34");
                holder.tv_34.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_34.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_34.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_34.setText(info.getEbtChart()[9]);
            }
            if ("0".equals(info.getEbtChart()[10])) {
                holder.tv_35.setText("35");
                holder.tv_35.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_35.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_35.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_35.setText(info.getEbtChart()[10]);
            }
            if ("0".equals(info.getEbtChart()[11])) {
                holder.tv_36.setText("36");
                holder.tv_36.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_36.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_36.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_36.setText(info.getEbtChart()[11]);
            }
            if ("0".equals(info.getEbtChart()[12])) {
                holder.tv_45.setText("45");
                holder.tv_45.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_45.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_45.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_45.setText(info.getEbtChart()[12]);
            }
            if ("0".equals(info.getEbtChart()[13])) {
                holder.tv_46.setText("46");
                holder.tv_46.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_46.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_46.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_46.setText(info.getEbtChart()[13]);
            }
            // Last entry, index 14, drives cell 56; a chart array with fewer than fifteen entries
            // throws at the first missing index before reaching here.
            if ("0".equals(info.getEbtChart()[14])) {
                holder.tv_56.setText("56");
                holder.tv_56.setTextColor(Color.WHITE);
                if (!info.getLotNum()[0].equals(info.getLotNum()[1]) && !info.getLotNum()[1].equals(info.getLotNum()[2])) {
                    holder.tv_56.setBackgroundColor(mContext.getResources().getColor(R.color.chart_sbtbg));
                } else {
                    holder.tv_56.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                }
            } else {
                holder.tv_56.setText(info.getEbtChart()[14]);
            }
        } else {
            // Only 1 reaches the six-cell layout; for any other value besides 2 no branch runs and
            // the view passed in is returned as it came.
            if (Play == 1) {
                // As in the other layout, this fresh holder is discarded when a recycled view
                // supplies one through its tag.
                holderKd = new HolderViewKd();
                if (view == null) {
                    // Inflates the six-cell row once and caches its views in the tag, the same way
                    // as the fifteen-cell layout.
                    view = inflater.inflate(R.layout.listitem_k3_kdchar, null);
                    holderKd.ll_bg = (LinearLayout) view.findViewById(R.id.listitem_kdchart);
                    holderKd.tv_issue = (TextView) view.findViewById(R.id.k3_kdchart_txt_issue);
                    holderKd.tv_winNum = (TextView) view.findViewById(R.id.k3_kdchart_txt_winnum);
                    holderKd.tv_00 = (TextView) view.findViewById(R.id.k3_kdchart_txt_00);
                    holderKd.tv_01 = (TextView) view.findViewById(R.id.k3_kdchart_txt_01);
                    holderKd.tv_02 = (TextView) view.findViewById(R.id.k3_kdchart_txt_02);
                    holderKd.tv_03 = (TextView) view.findViewById(R.id.k3_kdchart_txt_03);
                    holderKd.tv_04 = (TextView) view.findViewById(R.id.k3_kdchart_txt_04);
                    holderKd.tv_05 = (TextView) view.findViewById(R.id.k3_kdchart_txt_05);
                    view.setTag(holderKd);
                } else {
                    holderKd = (HolderViewKd) view.getTag();
                }
                // Same reset as the other layout, for the six cells, so highlights from a recycled
                // row do not leak into this one.
                holderKd.tv_00.setBackgroundDrawable(null);
                holderKd.tv_01.setBackgroundDrawable(null);
                holderKd.tv_02.setBackgroundDrawable(null);
                holderKd.tv_03.setBackgroundDrawable(null);
                holderKd.tv_04.setBackgroundDrawable(null);
                holderKd.tv_05.setBackgroundDrawable(null);

                // Same even/odd striping as the fifteen-cell layout.
                if (position % 2 == 0) {
                    holderKd.ll_bg.setBackgroundResource(R.drawable.chart_listbg);
                } else {
                    holderKd.ll_bg.setBackgroundResource(R.drawable.chart_list_bg_white);
                }
                holderKd.tv_00.setTextColor(Color.GRAY);
                holderKd.tv_01.setTextColor(Color.GRAY);
                holderKd.tv_02.setTextColor(Color.GRAY);
                holderKd.tv_03.setTextColor(Color.GRAY);
                holderKd.tv_04.setTextColor(Color.GRAY);
                holderKd.tv_05.setTextColor(Color.GRAY);
                // Same issue suffix and joined lot numbers as above, with the same need for at
                // least two issue characters and three lot numbers.
                holderKd.tv_issue.setText(info.getIssue().subSequence((info.getIssue().length() - 2), info.getIssue().length()));
                holderKd.tv_winNum.setText(info.getLotNum()[0] + "" + info.getLotNum()[1] + "" + info.getLotNum()[2]);
                // getEthChart supplies six entries, indices 0 to 5 for cells labelled 11, 22, 33,
                // 44, 55, 66. Here equals is called on the entry itself, so a null entry throws,
                // unlike the "0".equals form in the other layout.
                if (info.getEthChart()[0].equals("0")) {
                    holderKd.tv_00.setText("11");
                    holderKd.tv_00.setTextColor(Color.WHITE);
                    // The reverse of the other layout's test: all three lot numbers equal, e.g.
                    // "4","4","4", gives chart_kdsth; anything else, such as "4","4","5", gives
                    // chart_ethbg.
                    if (info.getLotNum()[0].equals(info.getLotNum()[1]) && info.getLotNum()[1].equals(info.getLotNum()[2])) {
                        holderKd.tv_00.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                    } else {
                        holderKd.tv_00.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                    }
                } else {
                    holderKd.tv_00.setText(info.getEthChart()[0]);
                }
                if (info.getEthChart()[1].equals("0")) {
                    holderKd.tv_01.setText("22");
                    holderKd.tv_01.setTextColor(Color.WHITE);
                    if (info.getLotNum()[0].equals(info.getLotNum()[1]) && info.getLotNum()[1].equals(info.getLotNum()[2])) {
                        holderKd.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                    } else {
                        holderKd.tv_01.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                    }
                } else {
                    holderKd.tv_01.setText(info.getEthChart()[1]);
                }
                if (info.getEthChart()[2].equals("0")) {
                    holderKd.tv_02.setText("33");
                    holderKd.tv_02.setTextColor(Color.WHITE);
                    if (info.getLotNum()[0].equals(info.getLotNum()[1]) && info.getLotNum()[1].equals(info.getLotNum()[2])) {
                        holderKd.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                    } else {
                        holderKd.tv_02.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                    }
                } else {
                    holderKd.tv_02.setText(info.getEthChart()[2]);
                }
                if (info.getEthChart()[3].equals("0")) {
                    holderKd.tv_03.setText("44");
                    holderKd.tv_03.setTextColor(Color.WHITE);
                    if (info.getLotNum()[0].equals(info.getLotNum()[1]) && info.getLotNum()[1].equals(info.getLotNum()[2])) {
                        holderKd.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                    } else {
                        holderKd.tv_03.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                    }
                } else {
                    holderKd.tv_03.setText(info.getEthChart()[3]);
                }
                if (info.getEthChart()[4].equals("0")) {
                    holderKd.tv_04.setText("55");
                    holderKd.tv_04.setTextColor(Color.WHITE);
                    if (info.getLotNum()[0].equals(info.getLotNum()[1]) && info.getLotNum()[1].equals(info.getLotNum()[2])) {
                        holderKd.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                    } else {
                        holderKd.tv_04.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                    }
                } else {
                    holderKd.tv_04.setText(info.getEthChart()[4]);
                }
                // Last entry, index 5, drives cell 66; fewer than six entries throws at the first
                // missing index.
                if (info.getEthChart()[5].equals("0")) {
                    holderKd.tv_05.setText("66");
                    holderKd.tv_05.setTextColor(Color.WHITE);
                    if (info.getLotNum()[0].equals(info.getLotNum()[1]) && info.getLotNum()[1].equals(info.getLotNum()[2])) {
                        holderKd.tv_05.setBackgroundColor(mContext.getResources().getColor(R.color.chart_kdsth));
                    } else {
                        holderKd.tv_05.setBackgroundColor(mContext.getResources().getColor(R.color.chart_ethbg));
                    }
                } else {
                    holderKd.tv_05.setText(info.getEthChart()[5]);
                }
            }
        }
        // Returns the bound row, or for a Play value other than 1 or 2 the input view as it was
        // passed.
        return view;
    }

    /**
     * Holder for the fifteen-cell layout; each tv_ name matches the label its cell shows when
     * highlighted.
     */
    class HolderViewEbt {
        LinearLayout ll_bg;
        TextView tv_issue, tv_winNum;

        TextView tv_12, tv_13, tv_14, tv_15, tv_16, tv_23, tv_24, tv_25, tv_26, tv_34, tv_35, tv_36, tv_45, tv_46, tv_56;

    }

    /**
     * Holder for the six-cell layout; tv_00 to tv_05 carry the labels 11 to 66 in that order.
     */
    class HolderViewKd {
        LinearLayout ll_bg;
        TextView tv_issue, tv_winNum, tv_00, tv_01, tv_02, tv_03, tv_04, tv_05;
    }


}
