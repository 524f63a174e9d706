/*
 * Shows followed matches in the same scores_listitem row layout, binding one Match_ScoresObj per
 * row. Team names are shortened by splitting on spaces rather than by regex. The result state
 * picks one of three modes: not started, finished with BF and BC scores, or in play with the raw
 * state text. setList replaces the list and triggers a redraw, and there is no score switch here.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.Model.Match_ScoresObj;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class MyFocusAdapter extends BaseAdapter {

	private List<Match_ScoresObj> list = new ArrayList<Match_ScoresObj>();
	private LayoutInflater inflater;

	/**
	 * Keeps the caller's list itself, so later changes to that list show only after another
	 * notifyDataSetChanged.
	 */
	public void setList(List<Match_ScoresObj> mlist) {
		this.list = mlist;
		notifyDataSetChanged();
	}

	private Context mContext;

	public MyFocusAdapter(Context mContext, List<Match_ScoresObj> list) {
		super();
		this.list = list;
		inflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// Needs a non-null list, since both the constructor and setList store whatever they are
		// given.
		return list.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		Match_ScoresObj mso = list.get(position);
		HolderView holder;
		// The holder is built once per inflated row and then recovered from the tag, so each
		// branch below must reset the texts it uses.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.scores_listitem, null);
			holder = new HolderView();
			holder.tv_games = (TextView) convertView
					.findViewById(R.id.tv_scores_games);
			holder.tv_guestTeam = (TextView) convertView
					.findViewById(R.id.tv_scores_guest_team);
			holder.tv_mainTeam = (TextView) convertView
					.findViewById(R.id.tv_scores_main_team);
			holder.tv_matchDate = (TextView) convertView
					.findViewById(R.id.tv_scores_match_date);
			holder.tv_matchNumber = (TextView) convertView
					.findViewById(R.id.tv_scores_match_number);
			holder.tv_bc = (TextView) convertView
					.findViewById(R.id.tv_scores_bc);
			holder.tv_bf = (TextView) convertView.findViewById(R.id.tv_scores_bf);
			holder.tv_result_state = (TextView) convertView
					.findViewById(R.id.tv_scores_result_state);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// Splitting on single spaces keeps empty tokens where spaces repeat, and a name with no
		// space gives a one-element array.
		String[] arrMian = mso.getMainTeam().split(" ");
		String[] arrGuest = mso.getGuestTeam().split(" ");
		String MainTeam;
		// With "(中)" the last two tokens are joined without a space. Example: "A B (中)" gives
		// "B(中)". This needs at least two tokens, otherwise the last token is used alone.
		if (mso.getMainTeam().contains("(中)") && arrMian.length > 1) {
			MainTeam = arrMian[arrMian.length - 2]+ arrMian[arrMian.length - 1];
		}else{
			MainTeam = arrMian[arrMian.length - 1];
		}
		holder.tv_games.setText(mso.getGames()+"");
		// The guest team is cut to its first token, so "A B" shows "A".
		holder.tv_guestTeam.setText(arrGuest[0]+"");
		holder.tv_mainTeam.setText(MainTeam+"");
		holder.tv_matchDate.setText(mso.getDateTime()+"");
		holder.tv_matchNumber.setText(mso.getMatchNumber()+"");
		if (mso.getResultState().equals("未开")||mso.getResultState().equals("未")) {
			holder.tv_bf.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			holder.tv_result_state.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			holder.tv_bf.setText("VS");
			holder.tv_result_state.setText("未开赛");
			holder.tv_bc.setText("");
		}else if(mso.getResultState().equals("完")) {
			holder.tv_bf.setTextColor(Color.RED);
			holder.tv_bf.setText(mso.getResultBF());
			holder.tv_bc.setTextColor(Color.RED);
			holder.tv_result_state.setText("已结束");
			holder.tv_bc.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			holder.tv_bc.setText(mso.getResultBC());
		}else {
			// For in-play states the state text is shown unchanged with the score in grey, and
			// tv_bc is blanked right after being set.
			holder.tv_bf.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			holder.tv_result_state.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			holder.tv_bf.setText(mso.getResultBF());
			holder.tv_result_state.setText(mso.getResultState());
			holder.tv_bc.setText(mso.getResultBC());
			holder.tv_bc.setText("");
		}
		return convertView;
	}

	class HolderView {
		TextView tv_games, tv_matchNumber, tv_matchDate, tv_mainTeam,
				tv_guestTeam, tv_bf, tv_bc, tv_result_state;

	}

}
