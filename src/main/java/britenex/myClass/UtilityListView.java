/*
 * Sets a ListView's layout height so all its rows fit, by measuring row views taken from the
 * adapter and adding divider heights between them.
 */
package britenex.myClass;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class UtilityListView {
	//按全部子项动态设置ListView的高度
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null) {
			int totalHeight = 0;
			Log.i("listAdapter.getCount()", listAdapter.getCount() + "");
			int len = listAdapter.getCount();

			for (int i = 0; i < len; i++) {
				View listItem = listAdapter.getView(i, null, listView);
				// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
				listItem.measure(0, 0);
				Log.i("listItem.getMeasuredHeight()", listItem.getMeasuredHeight() + "");
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 4 =
			// 154.
			int temp = totalHeight + listView.getDividerHeight()	* (listAdapter.getCount() - 1);
			params.height = temp;
			listView.setLayoutParams(params);
			return;
		}}
	//按首项高度乘以ItemCount动态设置ListView的高度
	public static void setListViewHeightBasedOnChildren(ListView listView, int ItemCount) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter != null && listAdapter.getCount() > 0) {
		int totalHeight =0;
		
		View listItem = listAdapter.getView(0, null, listView);
		listItem.measure(0, 0);
		// Uses the first row's height for every row, but the divider term below counts all adapter
		// rows, not ItemCount: height 50, ItemCount 4, 10 rows and divider 1 give 200 + 9 = 209.
		totalHeight+= listItem.getMeasuredHeight()*ItemCount;
		
		//重新定义List的大小
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight+ listView.getDividerHeight()*(listAdapter.getCount()-1);
		listView.setLayoutParams(params);
	}}}
