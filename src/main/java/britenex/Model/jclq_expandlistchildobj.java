/*
 * Holds one match record: the two team names, win and lose values with their flags, match number
 * and ID, stop-sell time, match date and other identifiers, all as strings. It also keeps a list
 * of selection maps and a display text for the current choice. Callers fill the record through the
 * setters and read it back; apart from the Win and Lose setters, nothing is converted or checked.
 */
package britenex.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class jclq_expandlistchildobj {

	private String loseFlag;
	private String Lose;  
	private String MainTeam;
	private String Win;
 
	private String winFlag;
	private String GuestTeam;
	private String MatchNumber;
	private String StopSellTime;
	private String MatchID;
	private String Game;
	private String IsuseName;
	private String SechemID;
	private String MatchDate;
	/**
	 * Starts as an empty list, so getSelectItem returns a usable list until setSelectItem replaces
	 * it. The getter hands out the list itself, so entries a caller adds change this object's
	 * state.
	 */
	private List<Map<String,Object>> SelectItem =new ArrayList<Map<String,Object>>(); 
	/**
	 * Starts with a fixed Chinese prompt asking for an option to be picked, and keeps it until
	 * setSelectShow replaces it.
	 */
	private String SelectShow="请选择投注选项";
	private String  SP;
	private String vs;
	
	public String getVs() {
		return vs;
	}

	public void setVs(String vs) {
		this.vs = vs;
	}

	public String getSP() {
		return SP;
	}

	public void setSP(String  sP) {
		SP = sP;
	}

	public List<Map<String, Object>> getSelectItem() {
		return SelectItem;
	}

	public void setSelectItem(List<Map<String, Object>> selectItem) {
		SelectItem = selectItem;
	}

	public String getSelectShow() {
		return SelectShow;
	}

	public void setSelectShow(String selectShow) {
		SelectShow = selectShow;
	}

	public String getMatchNumber() {
		return MatchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		MatchNumber = matchNumber;
	}

	public String getGame() {
		return Game;
	}

	public void setGame(String game) {
		Game = game;
	}

	public String getGuestTeam() {
		return GuestTeam;
	}

	public void setGuestTeam(String guestTeam) {
		GuestTeam = guestTeam;
	}

	public String getMatchID() {
		return MatchID;
	}

	public void setMatchID(String matchID) {
		MatchID = matchID;
	}
 
	public String getLose() {
		return Lose;
	}

	/**
	 * A null argument throws NullPointerException at the length call; any other string, including
	 * an empty one, is stored unchanged. setWin below follows the same rule.
	 */
	public void setLose(String lose) {
			if(lose.length()<0){
			Lose = "0";
		}else{
			Lose = lose;
		}
	}

	public String getMainTeam() {
		return MainTeam;
	}

	public void setMainTeam(String mainTeam) {
		MainTeam = mainTeam;
	}

	public String getMatchDate() {
		return MatchDate;
	}

	public void setMatchDate(String matchDate) {
		MatchDate = matchDate;
	}

	public String getStopSellTime() {
		return StopSellTime;
	}

	public void setStopSellTime(String stopSellTime) {
		StopSellTime = stopSellTime;
	}

	public String getWin() {
		return Win;
	}

	public void setWin(String win) {
			if(win.length()<0){
			Win = "0";
		}else{
			Win = win;
		}
	}

	public String getWinFlag() {
		return winFlag;
	}

	public void setWinFlag(String winFlag) {
		this.winFlag = winFlag;
	}

	public String getLoseFlag() {
		return loseFlag;
	}

	public void setLoseFlag(String loseFlag) {
		this.loseFlag = loseFlag;
	}

	public String getIsuseName() {
		return IsuseName;
	}

	public void setIsuseName(String isuseName) {
		IsuseName = isuseName;
	}

	public String getSechemID() {
		return SechemID;
	}

	public void setSechemID(String sechemID) {
		SechemID = sechemID;
	}
	
	
	
}
