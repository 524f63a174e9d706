/*
 * Binds a list of Match_ScoresObj score rows into the scores_listitem layout for a ListView, one
 * recycled row view per match. setList swaps the backing list and triggers a redraw. getView
 * cleans up the team names, then picks one of three display modes from the result state: not
 * started, finished, or anything else treated as in play. In the finished and in-play modes the
 * shared static LiveScore.Scores_play chooses between the QC score pair and the BF score, so a
 * change to that flag only shows after the next redraw.
 */
package britenex.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import britenex.Model.Match_ScoresObj;
import britenex.scores.LiveScore;
import britenex.ydniu.R;

import java.util.ArrayList;
import java.util.List;

public class Match_allAdapter extends BaseAdapter {

	private List<Match_ScoresObj> list =new ArrayList<Match_ScoresObj>();
	private LayoutInflater inflater;
	/**
	 * Stores the caller's list reference without copying and asks the attached view to rebind; a
	 * null list shows as empty because getCount checks for null.
	 */
	public void setList(List<Match_ScoresObj> mlist) {
		this.list = mlist;
		notifyDataSetChanged();
	}

	private Context mContext;

	/**
	 * The inflater is built from the same context that later resolves colour resources, so that
	 * context must stay valid for as long as the adapter is used.
	 */
	public Match_allAdapter(Context mContext,
			List<Match_ScoresObj> list) {
		super();
		inflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		// A fresh row is inflated and its eight TextViews are looked up once and cached in the
		// tag. Recycled rows reuse that holder, so each branch below must set every text it shows
		// or old values remain.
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
			holder.tv_bc = (TextView) convertView.findViewById(R.id.tv_scores_bc);
			holder.tv_bf = (TextView) convertView.findViewById(R.id.tv_scores_bf);
			holder.tv_result_state = (TextView) convertView
					.findViewById(R.id.tv_scores_result_state);
			convertView.setTag(holder);
		} else {
			holder = (HolderView) convertView.getTag();
		}
		// strip bracketed parts and extra markers from the team names
		String arrMian=mso.getMainTeam().replaceAll("\\(.*\\)", "").replaceAll("\\[.*\\]", "").replaceAll("\\(.*", "");
		// Same cleanup as the main team. The greedy "\\(.*\\)" removes everything from the first
		// "(" to the last ")", then square-bracket parts go, then any unclosed "(" with the rest;
		// "X (a) [b]" becomes "X  " with the spaces kept.
		String arrGuest=mso.getGuestTeam().replaceAll("\\(.*\\)", "").replaceAll("\\[.*\\]", "").replaceAll("\\(.*", "");
		// A main name with both separators loses its first six characters and one with either
		// loses three. For example, a nine-character name with only ";" keeps characters 3 to 8.
		// Shorter names make substring throw.
		if (arrMian.contains(";")&&arrMian.contains(":")) {
			arrMian=arrMian.substring(6,arrMian.length());
		}else{
			if (arrMian.contains(";")||arrMian.contains(":")) {
				arrMian=arrMian.substring(3,arrMian.length());
			}
		}
		// Each of ":" and ";" trims three characters from the end, so a guest name with both loses
		// six and must be at least that long.
		if (arrGuest.contains(":")) {
			arrGuest=arrGuest.substring(0,arrGuest.length()-3);
		}
		if (arrGuest.contains(";")) {
			arrGuest=arrGuest.substring(0,arrGuest.length()-3);
		}
		// Concatenating with "" turns a null getter result into the text "null" instead of
		// failing.
		holder.tv_games.setText(mso.getGames()+"");
		holder.tv_guestTeam.setText(arrGuest+"");
		holder.tv_mainTeam.setText(arrMian+"");
		holder.tv_matchDate.setText(mso.getDateTime()+"");
		holder.tv_matchNumber.setText(mso.getMatchNumber()+"");
		// Either not-started code shows a grey "VS" and clears the half-time field.
		if (mso.getResultState().equals("未开")||mso.getResultState().equals("未")) {
			holder.tv_bf.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			holder.tv_bf.setText("VS");
			holder.tv_result_state.setText("未开赛");
			holder.tv_result_state.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			holder.tv_bc.setText("");
		}else if(mso.getResultState().equals("完")) {
			Log.i("Scores_play", "@="+LiveScore.Scores_play);
			// Scores_play==1 switches to the full-time score built from the QC fields, and tv_bc
			// is cleared.
			if (LiveScore.Scores_play==1) {
				holder.tv_bf.setText(mso.getResultMainQc()+" : "+mso.getResult_guestQC());  //显示全场比分
				holder.tv_bf.setTextColor(Color.RED);
				holder.tv_result_state.setText("已结束");
				holder.tv_result_state.setTextColor(Color.RED);
				holder.tv_bc.setText("");
			}else {
				// Otherwise the BF score goes in the main field in red, with BC in grey beside it.
				holder.tv_bf.setText(mso.getResultBF());
				holder.tv_bf.setTextColor(Color.RED);
				holder.tv_result_state.setText("已结束");
				holder.tv_result_state.setTextColor(Color.RED);
				holder.tv_bc.setText(mso.getResultBC());
				holder.tv_bc.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			}
		}else {
			// Any other state counts as in play; the score is red and chosen by the same
			// Scores_play switch as finished matches.
			holder.tv_bf.setTextColor(Color.RED);
			if (LiveScore.Scores_play==1) {
				holder.tv_bf.setText(mso.getResultMainQc()+" : "+mso.getResult_guestQC());  //显示全场比分
			}else {
				holder.tv_bf.setText(mso.getResultBF());
			}
			// Appends a minute mark, so "67" becomes "67'". States containing "+" or "半场" are left
			// out and shown as they are.
			if (!mso.getResultState().contains("+")&&!mso.getResultState().contains("半场")) {
				holder.tv_result_state.setText(mso.getResultState() + "'");
			}else {
				holder.tv_result_state.setText(mso.getResultState());
			}
			holder.tv_result_state.setTextColor(mContext.getResources().getColor(R.color.lightgray));
			// tv_bc is filled and then blanked, so rows in play never show the BC value.
			holder.tv_bc.setText(mso.getResultBC());
			holder.tv_bc.setText("");
		}
		return convertView;
	}

	/**
	 * Caches a row's views so findViewById runs only when the row is first inflated.
	 */
	class HolderView {
		TextView tv_games, tv_matchNumber, tv_matchDate, tv_mainTeam,
				tv_guestTeam, tv_bf, tv_bc, tv_result_state;

	}

}
