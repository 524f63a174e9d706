/*
 * Supplies the cells of a grid of K3 number choices, where the play-type value passed in decides
 * both which labels initNumber builds and how getView dresses each cell. The constructor stores a
 * LayoutInflater and the play type, and optionally the isSingle switch, then calls initNumber,
 * which fills SelectNumber once. getCount and getView then read that array by position. Each cell
 * is inflated from k3_gridview_single and has a number TextView plus a second TextView that, for
 * most play types, shows a string resource chosen by the play type or, for k3_hz, by position from
 * the bonus table.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import britenex.Model.Const;
import britenex.ydniu.R;

public class k3_GridViewAdapter_singlenumber extends BaseAdapter {
	private LayoutInflater inflater;
	/**
	 * Labels for the cells, one per position; after construction it is never null, because every
	 * branch of initNumber, including the default, assigns it.
	 */
	private String[] SelectNumber = null;
	/**
	 * Play type given as a string resource id; it is set only by the constructors, so every
	 * getView call on one instance takes the same branch.
	 */
	private int PlayFlag = 0;
	/**
	 * Read only by initNumber, in the k3_2thdx, k3_2thxt and k3_3btxt branches; the two-argument
	 * constructor leaves it false.
	 */
	Boolean isSingle=false;

	/**
	 * Same as the three-argument form with isSingle left false.
	 */
	public k3_GridViewAdapter_singlenumber(Context context, Integer PlayFlag) {

		this.inflater = LayoutInflater.from(context);
		this.PlayFlag = PlayFlag;
		this.initNumber();
	}
	public k3_GridViewAdapter_singlenumber(Context context, Integer PlayFlag,Boolean isSingle) {

		this.inflater = LayoutInflater.from(context);
		this.PlayFlag = PlayFlag;
		// Must be assigned before initNumber runs, because initNumber reads it to choose between
		// the paired and the single label sets.
		this.isSingle=isSingle;
		this.initNumber();
	}

	/**
	 * 初始化
	 */

	public void initNumber(){
		// Each loop writes label i into slot i minus its start value, so the first label lands at
		// index 0; for k3_hz, i runs 3 to 18 and slot 0 holds "3". Play types without a case here,
		// including k3_2bth, k3_3bth and the k3_dt ones, fall to the default labels "1" to "6".
		switch(this.PlayFlag){
			case R.string.k3_3thtx:
				// A single cell holding one fixed label.
				SelectNumber=new String[1];
				SelectNumber[0]="三同号通选";
				break;

			case R.string.k3_3thdx:
				// Triple labels "111" through "666".
				SelectNumber=new String[6];
				for(int i=1;i<SelectNumber.length+1;i++){
					SelectNumber[i-1]=i+""+i+""+i+"";
				}
				break;
			case R.string.k3_2thfx:
				// Labels "11*" through "66*".
				SelectNumber=new String[6];
				for(int i=1;i<SelectNumber.length+1;i++){
					SelectNumber[i-1]=i+""+i+"*";
				}
				break;
			case R.string.k3_2thdx:
				SelectNumber=new String[6];
				// isSingle gives plain digits "1" to "6" instead of the pairs "11" to "66".
				if (!isSingle) {
					for (int i = 1; i < SelectNumber.length + 1; i++) {
						SelectNumber[i - 1] = i + "" + i + "";
					}
				}else{
					for (int i = 1; i < SelectNumber.length + 1; i++) {
						SelectNumber[i - 1] = i + "";
					}
				}
				break;
			case R.string.k3_3lhtx:
				SelectNumber=new String[1];
				SelectNumber[0]="三连号通选";
				break;
			case R.string.k3_2thhz:
				// Fourteen labels, "4" through "17".
				SelectNumber=new String[14];
				for(int i=4;i<SelectNumber.length+4;i++){
					SelectNumber[i-4]=i+"";
				}
				break;
			case R.string.k3_2thkd:
				// Labels "1" through "5".
				SelectNumber=new String[5];
				for(int i=1;i<SelectNumber.length+1;i++){
					SelectNumber[i-1]=i+"";
				}
				break;
			case R.string.k3_2thxt:
				SelectNumber=new String[4];
				// Takes Const.K3_XT entries 0 to 3, or entries 4 to 7 when isSingle is set, so
				// K3_XT needs at least eight entries for the single form.
				if (!isSingle) {
					for (int i = 0; i < SelectNumber.length; i++) {
						SelectNumber[i] = Const.K3_XT[i];
					}
				}else{
					for (int i = 0; i < SelectNumber.length; i++) {
						SelectNumber[i] = Const.K3_XT[i + 4];
					}
				}
				break;
			case R.string.k3_3btxt:
				// Same label source and the same split on isSingle as k3_2thxt.
				SelectNumber=new String[4];
				if (!isSingle) {
					for (int i = 0; i < SelectNumber.length; i++) {
						SelectNumber[i] = Const.K3_XT[i];
					}
				}else{
					for (int i = 0; i < SelectNumber.length; i++) {
						SelectNumber[i] = Const.K3_XT[i + 4];
					}
				}
				break;
			case R.string.k3_3btkd:
				// Labels "2" through "5".
				SelectNumber=new String[4];
				for (int i = 2; i < SelectNumber.length + 2; i++) {
					SelectNumber[i - 2] = i + "";
				}
				break;
			case R.string.k3_3bthz:
				// Ten labels, "6" through "15".
				SelectNumber=new String[10];
				for(int i=6;i<SelectNumber.length+6;i++){
					SelectNumber[i-6]=i+"";
				}
				break;
			case R.string.k3_hz:
				// Sixteen labels, "3" through "18"; the length must equal that of bonus, because
				// getView reads both arrays with the same position.
				SelectNumber=new String[16];
				for(int i=3;i<SelectNumber.length+3;i++){
					SelectNumber[i-3]=i+"";
				}
				break;
			default:
				// Six labels, "1" through "6".
				SelectNumber=new String[6];
				for(int i=1;i<SelectNumber.length+1;i++){
					SelectNumber[i-1]=i+"";
				}
				break;

		}


	}
	@Override
	public int getCount() {

		// Follows the label set, for example 16 for k3_hz and 1 for k3_3thtx.
		return SelectNumber.length;
	}  

	@Override
	public Object getItem(int position) {

		// Returns the boxed position, not the label string.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		 ViewHolder viewholder;
		// New params on each call; branches that apply them centre the number view through
		// gravity, which a LinearLayout parent honours.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each case inflates k3_gridview_single on first use and stores a ViewHolder in the view's
		// tag, so a recycled view skips findViewById. Cases that hide text2 do it only at
		// inflation. That is enough because PlayFlag never changes, so a recycled view always
		// returns through the same case.
		switch (PlayFlag) {
		case R.string.k3_2bth:
			if (view == null) {

				// Inflating with a null parent drops the root layout params written in the XML.
				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			lp.gravity=Gravity.CENTER;
			viewholder.text.setLayoutParams(lp);
			// position is below getCount, so it always indexes inside SelectNumber.
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			// The second line shows one fixed string resource shared by every cell of this play
			// type.
			viewholder.text2.setText(R.string.jj8);
			viewholder.text2.setVisibility(View.VISIBLE);
			// Resets the number view's tag to 0 on every bind, so a reused view does not keep a
			// tag value from its previous position.
			viewholder.text.setTag(0);
			break;
		case R.string.k3_3bth:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			lp.gravity=Gravity.CENTER;
			viewholder.text.setLayoutParams(lp);
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			viewholder.text2.setText(R.string.jj40);
			viewholder.text2.setVisibility(View.VISIBLE);
			viewholder.text.setTag(0);
			break;
			// Shown exactly like k3_2bth, with the same resource on the second line.
			case R.string.k3_dt_2bth:
				if (view == null) {

					view = inflater.inflate(R.layout.k3_gridview_single, null);
					viewholder = new ViewHolder();
					viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
					viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
					view.setTag(viewholder);
				} else {
					viewholder = (ViewHolder) view.getTag();
				}
				lp.gravity=Gravity.CENTER;
				viewholder.text.setLayoutParams(lp);
				viewholder.text.setText(SelectNumber[position]);
				viewholder.text.setTextColor(Color.rgb(237, 28, 36));
				viewholder.text2.setText(R.string.jj8);
				viewholder.text2.setVisibility(View.VISIBLE);
				viewholder.text.setTag(0);
				break;
			// Shown exactly like k3_3bth, with the same resource on the second line.
			case R.string.k3_dt_3bth:
				if (view == null) {

					view = inflater.inflate(R.layout.k3_gridview_single, null);
					viewholder = new ViewHolder();
					viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
					viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
					view.setTag(viewholder);
				} else {
					viewholder = (ViewHolder) view.getTag();
				}
				lp.gravity=Gravity.CENTER;
				viewholder.text.setLayoutParams(lp);
				viewholder.text.setText(SelectNumber[position]);
				viewholder.text.setTextColor(Color.rgb(237, 28, 36));
				viewholder.text2.setText(R.string.jj40);
				viewholder.text2.setVisibility(View.VISIBLE);
				viewholder.text.setTag(0);
				break;
		case R.string.k3_3thtx:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			lp.gravity=Gravity.CENTER;
			viewholder.text.setLayoutParams(lp);
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			viewholder.text2.setText(R.string.jj40);
			viewholder.text2.setVisibility(View.VISIBLE);
			viewholder.text.setTag(0);
			break;
		// The second line varies by cell and is taken from bonus at the same index. Cell 0 (label
		// "3") shows jj240 and cell 7 (label "10") shows jj9. No layout params are applied here,
		// so the number keeps the placement the layout gives it.
		case R.string.k3_hz:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			viewholder.text.setTag(0);
			viewholder.text2.setText(bonus[position]);
			viewholder.text2.setVisibility(View.VISIBLE);
			break;
		case R.string.k3_3thdx:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			lp.gravity=Gravity.CENTER;
			viewholder.text.setLayoutParams(lp);
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			viewholder.text2.setText(R.string.jj240);
			viewholder.text2.setVisibility(View.VISIBLE);
			viewholder.text.setTag(0);
			break;
		case R.string.k3_2thfx:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			lp.gravity=Gravity.CENTER;
			viewholder.text.setLayoutParams(lp);
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			viewholder.text.setTag(0);
			viewholder.text2.setText(R.string.jj15);
			viewholder.text2.setVisibility(View.VISIBLE);
			break;
		case R.string.k3_2thdx:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			lp.gravity=Gravity.CENTER;
			viewholder.text.setLayoutParams(lp);
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			viewholder.text.setTag(0);
			viewholder.text2.setText(R.string.jj80);
			viewholder.text2.setVisibility(View.VISIBLE);
			break;
		case R.string.k3_3btxt:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				// text2 is hidden once at inflation, and no colour is set, so the number keeps the
				// colour the layout defines.
				viewholder.text2.setVisibility(View.GONE);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTag(0);
			break;
		case R.string.k3_3btkd:
			if (view == null) {
				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				// Hidden second line and layout colour, as in k3_3btxt.
				viewholder.text2.setVisibility(View.GONE);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}

			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTag(0);
			break;
		case R.string.k3_3bthz:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				// Hidden second line, but unlike k3_3btkd the number is coloured red.
				viewholder.text2.setVisibility(View.GONE);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			viewholder.text.setTag(0);
			break;
		case R.string.k3_3lhtx:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			lp.gravity=Gravity.CENTER;
			// Centred with a second line, but no colour is set, so the number keeps the layout's
			// colour.
			viewholder.text.setLayoutParams(lp);
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text2.setText(R.string.jj10);
			viewholder.text2.setVisibility(View.VISIBLE);
			viewholder.text.setTag(0);
			break;
			case R.string.k3_2thkd:
				if (view == null) {

					view = inflater.inflate(R.layout.k3_gridview_single, null);
					viewholder = new ViewHolder();
					viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
					viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
					// Hidden second line with a red number.
					viewholder.text2.setVisibility(View.GONE);
					view.setTag(viewholder);
				} else {
					viewholder = (ViewHolder) view.getTag();
				}

				viewholder.text.setText(SelectNumber[position]);
				viewholder.text.setTextColor(Color.rgb(237, 28, 36));
				viewholder.text.setTag(0);
				break;
			case R.string.k3_2thhz:
				if (view == null) {

					view = inflater.inflate(R.layout.k3_gridview_single, null);
					viewholder = new ViewHolder();
					viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
					viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
					// Sixteen cells are not needed here; the fourteen k3_2thhz labels get a hidden
					// second line and a red number.
					viewholder.text2.setVisibility(View.GONE);
					view.setTag(viewholder);
				} else {
					viewholder = (ViewHolder) view.getTag();
				}
				viewholder.text.setText(SelectNumber[position]);
				viewholder.text.setTextColor(Color.rgb(237, 28, 36));
				viewholder.text.setTag(0);
				break;

			case R.string.k3_2thxt:
				if (view == null) {

					view = inflater.inflate(R.layout.k3_gridview_single, null);
					viewholder = new ViewHolder();
					viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
					viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
					viewholder.text2.setVisibility(View.GONE);
					view.setTag(viewholder);
				} else {
					viewholder = (ViewHolder) view.getTag();
				}
				// Centred, with text2 hidden and no colour set.
				lp.gravity=Gravity.CENTER;
					viewholder.text.setLayoutParams(lp);
				viewholder.text.setText(SelectNumber[position]);
				viewholder.text.setTag(0);
				break;
		// Covers any play type without its own case and shows the number centred in red. The inner
		// switch picks text2 by play type; with no match, text2 keeps the text and visibility the
		// layout defines.
		default:
			if (view == null) {

				view = inflater.inflate(R.layout.k3_gridview_single, null);
				viewholder = new ViewHolder();
				viewholder.text = (TextView) view.findViewById(R.id.k3_single_number);
				viewholder.text2 = (TextView) view.findViewById(R.id.k3_single_bonus);
				view.setTag(viewholder);
			} else {
				viewholder = (ViewHolder) view.getTag();
			}
			lp.gravity=Gravity.CENTER;
			viewholder.text.setLayoutParams(lp);
			viewholder.text.setText(SelectNumber[position]);
			viewholder.text.setTextColor(Color.rgb(237, 28, 36));
			viewholder.text.setTag(0);
			switch (PlayFlag) {
			case R.string.k3_3thtx:
				viewholder.text2.setText(R.string.jj40);
				viewholder.text2.setVisibility(View.VISIBLE);
				break;
			case R.string.k3_3thdx:
				viewholder.text2.setText(R.string.jj240);
				viewholder.text2.setVisibility(View.VISIBLE);
				break;
			case R.string.k3_2thfx:
				viewholder.text2.setText(R.string.jj15);
				viewholder.text2.setVisibility(View.VISIBLE);
				break;
			case R.string.k3_2thdx:
				viewholder.text2.setText(R.string.jj80);
				viewholder.text2.setVisibility(View.VISIBLE);
				break;
			case R.string.k3_3bth:
				viewholder.text2.setText(R.string.jj40);
				viewholder.text2.setVisibility(View.VISIBLE);
				break;
			case R.string.k3_2bth:
				viewholder.text2.setText(R.string.jj8);
				viewholder.text2.setVisibility(View.VISIBLE);
				break;
				case R.string.k3_2thkd:
					viewholder.text2.setVisibility(View.GONE);
					break;
					case R.string.k3_3btkd:
						viewholder.text2.setVisibility(View.GONE);
						break;
						case R.string.k3_dt_2bth:
							viewholder.text2.setText(R.string.jj8);
							viewholder.text2.setVisibility(View.VISIBLE);
							break;
							case R.string.k3_dt_3bth:
								viewholder.text2.setText(R.string.jj40);
								viewholder.text2.setVisibility(View.VISIBLE);
								break;
			default:
				break;
			}
			break;
		}	
		return view;
	}
	
	/**
	 * Holds the two TextViews found at inflation so that later binds reuse them; it is stored as
	 * the cell view's tag.
	 */
	class ViewHolder {
		public TextView text;
		public TextView text2;
	}


	/**
	 * Second-line resources for the k3_hz cells, indexed by position, so entry i goes with label
	 * i+3. The table reads the same from both ends: sums 3 and 18 share jj240, and sums 10 and 11
	 * share jj9. It must keep 16 entries to match the k3_hz label set.
	 */
	int [] bonus={
			R.string.jj240,
			R.string.jj80,R.string.jj40,R.string.jj25,R.string.jj16,R.string.jj12,R.string.jj10,
			R.string.jj9,R.string.jj9,
			R.string.jj10,R.string.jj12,R.string.jj16,
			R.string.jj25,R.string.jj40,R.string.jj80,R.string.jj240};


}
