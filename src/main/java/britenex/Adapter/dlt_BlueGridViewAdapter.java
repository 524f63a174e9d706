/*
 * Supplies a grid of twelve numbered balls, "01" to "12", and highlights those whose zero-based
 * positions appear in the public RandomNumber array. The labels are built once in the constructor.
 * Callers assign RandomNumber, and getView then paints each cell blue or grey and records that
 * choice in the TextView's tag.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.ydniu.R;

public class dlt_BlueGridViewAdapter extends BaseAdapter {
    private String[] SelectNumber = new String[12];       //蓝球的个数
    private LayoutInflater inflater;
    public int[] RandomNumber; //用于标记是被选中的蓝球
    private int flag=0;


    public dlt_BlueGridViewAdapter(Context context) {
        initNumber();
        inflater = LayoutInflater.from(context);

    }

    //初始化蓝球的号码
    public void initNumber() {
        for (int i = 1; i <= SelectNumber.length; i++) {
            // Numbers below ten get a leading zero: i = 3 gives "03" and i = 12 gives "12", and
            // slot i - 1 holds number i.
            SelectNumber[i - 1] = i >= 10 ? i + "" : "0" + i;
        }
    }

    @Override
    public int getCount() {
        return SelectNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells reuse the holder from their tag, so the lookup runs only when a cell is
        // first inflated.
        ViewHolder viewholder = null;
        if (convertView == null) {
			convertView = inflater.inflate(R.layout.ball_grid_item,null);
			viewholder = new ViewHolder();
			viewholder.text = (TextView)convertView.findViewById(R.id.Init_ball);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}

        viewholder.text.setText(SelectNumber[position]);       //如果是被选中的蓝色背景否则灰色
        if(RandomNumber!=null){
            flag=0;
            for(int r=0;r<RandomNumber.length;r++){
                // RandomNumber holds positions, not ball numbers: an entry of 0 highlights "01"
                // and an entry of 11 highlights "12".
                if(position==RandomNumber[r]){
                        flag=1;
                        break;
                }
            }
        }
        if(flag==1){
            viewholder.text.setBackgroundResource(R.drawable.blue);
            // Tag 3 marks a blue highlighted ball, against 0 for a grey one; the red grid uses 1
            // instead.
            viewholder.text.setTag(3);
            viewholder.text.setTextColor(Color.rgb(255, 255, 255));
        }
        else{
            viewholder.text.setBackgroundResource(R.drawable.hui);
            viewholder.text.setTag(0);
            viewholder.text.setTextColor(Color.rgb(0, 0, 0));
        }

        return convertView;
    }

    class ViewHolder {
        public TextView text;
    }

}
