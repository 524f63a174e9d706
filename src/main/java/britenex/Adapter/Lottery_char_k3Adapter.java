/*
 * Supplies rows of the listitem_k3_fbchar layout to an AdapterView, with the row count set by the
 * constructor's Flag rather than by the list's size. getView inflates or reuses a row and caches
 * its nine TextViews in a holder, but sets no text, so each row shows the layout's own content.
 */
package britenex.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Lottery_char_k3Adapter extends BaseAdapter {
    /**
     * Row count returned by getCount; getItem needs the list to hold at least this many entries.
     */
    private int Flag;
    private List<String> list = new ArrayList<String>();
    /**
     * 转化View
     */
    LayoutInflater inflater;

    public Lottery_char_k3Adapter(Context c, int Flag, List<String> mlist) {
        inflater = LayoutInflater.from(c);
        // Replaces the empty default list with the caller's reference.
        this.list = mlist;
        this.Flag = Flag;
    }

    @Override
    public int getCount() {
        return Flag;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        HolderView holder;
        if (view == null) {
            // New rows are inflated once and their views cached in the tag; recycled rows fetch
            // that holder back instead.
            view = inflater.inflate(R.layout.listitem_k3_fbchar, null);
            holder = new HolderView();
            holder.txt_issue = (TextView) view.findViewById(R.id.k3_chart_txt_issue);
            holder.txt_hz = (TextView) view.findViewById(R.id.k3_chart_txt_hz);
            holder.txt_winNum = (TextView) view.findViewById(R.id.k3_chart_txt_winnum);
            holder.txt_Num1 = (TextView) view.findViewById(R.id.k3_chart_txt_01);
            holder.txt_Num2 = (TextView) view.findViewById(R.id.k3_chart_txt_02);
            holder.txt_Num3 = (TextView) view.findViewById(R.id.k3_chart_txt_03);
            holder.txt_Num4 = (TextView) view.findViewById(R.id.k3_chart_txt_04);
            holder.txt_Num5 = (TextView) view.findViewById(R.id.k3_chart_txt_05);
            holder.txt_Num6 = (TextView) view.findViewById(R.id.k3_chart_txt_06);
            view.setTag(holder);
        } else {
            holder = (HolderView) view.getTag();
        }
        return view;
    }

    class HolderView {
        TextView txt_issue, txt_hz, txt_winNum, txt_Num1, txt_Num2, txt_Num3, txt_Num4, txt_Num5, txt_Num6;
    }


}
