/*
 * Holds the data for one match row in an expandable list: match identity and deadline, team names,
 * handicap, odds strings and the user's current pick. Each field is read and written through a
 * plain getter and setter with no checks. Object fields left unset stay null, except the selection
 * list, which starts empty, the display prompt, the six *_sp odds, which start as empty strings,
 * and dt, which starts at "-1".
 */
package britenex.Model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @File:jczq_expandlistchildobj.java
 * @Description: 竞彩足球--展开ListView子项对象
 * @ProjectName:britenex
 */
public  class jczq_expandlistchildobj{

    private boolean Bravery;//是否胆码

    /**
     * The three flags are plain strings; nothing in this class reads or compares them.
     */
    private String winFlag;
    private String tieFlag;
    private String loseFlag;
	private String MatchID;//场次ID
	private String StopSellTime;//投注截止时间
	private String Game;//赛事名称
	private String MainTeam;//主队名称
	private String GuestTeam;//客队名称
	private String SP;
	private String IsuseName;//当前期号
	private String SechemID;
	/**
	 * Unlike the odds fields this is an int, so an unset handicap reads as 0 rather than null.
	 */
	private int MainLoseball;//让球数
	private String Win;//胜投注赔率
	private String Tie;//平投注赔率
	private String Lose;//负投注赔率
	private String rq_win;//让胜赔率
	private String rq_tie;//让平赔率
	private String rq_lose;//让负赔率
    /**
     * Each entry is a map whose keys are set by callers; the list starts empty so a new row has no
     * pick.
     */
    private List<Map<String, Object>> SelectItem= new ArrayList<Map<String, Object>>();//选项 ：保存状态
	/**
	 * Nothing in this class keeps this text in step with SelectItem, so changing one leaves the
	 * other as it was.
	 */
	private String SelectShow= "请选择投注选项";//选项 ：用于显示
	private String MatchNumber;//周几
	private  String MatchDate;//日期

	/**
	 * These start as empty strings, so reading one before it is set gives "" where Win, Tie and
	 * Lose would give null.
	 */
	private  String win_sp="";//胜投注赔率
	private  String lose_sp="";//负投注赔率
	private  String tie_sp="";//平投注赔率
	private  String rq_win_sp="";//让胜赔率
	private  String rq_tie_sp="";//让平赔率
	private  String rq_lose_sp="";//让负赔率
	/**
	 * Held as a string, so checks against the default compare text, not numbers.
	 */
	private  String dt="-1";//默认为-1




	/**
	 * False until setBravery(true) is called.
	 */
	public boolean isBravery() {
		return Bravery;
	}

	public void setBravery(boolean bravery) {
		Bravery = bravery;
	}

	public String getWin_sp() {
		return win_sp;
	}

	public void setWin_sp(String win_sp) {
		this.win_sp = win_sp;
	}

	public String getLose_sp() {
		return lose_sp;
	}

	public void setLose_sp(String lose_sp) {
		this.lose_sp = lose_sp;
	}

	public String getTie_sp() {
		return tie_sp;
	}

	public void setTie_sp(String tie_sp) {
		this.tie_sp = tie_sp;
	}

	public String getRq_win_sp() {
		return rq_win_sp;
	}

	public void setRq_win_sp(String rq_win_sp) {
		this.rq_win_sp = rq_win_sp;
	}

	public String getRq_tie_sp() {
		return rq_tie_sp;
	}

	public void setRq_tie_sp(String rq_tie_sp) {
		this.rq_tie_sp = rq_tie_sp;
	}

	public String getRq_lose_sp() {
		return rq_lose_sp;
	}

	public void setRq_lose_sp(String rq_lose_sp) {
		this.rq_lose_sp = rq_lose_sp;
	}

	public String getDt() {
		return dt;
	}

	/**
	 * Any string is accepted, and nothing here resets dt to "-1" afterwards.
	 */
	public void setDt(String dt) {
		this.dt = dt;
	}

	public String getRq_win() {
		return rq_win;
	}
    
    public void setRq_win(String rq_win) {
		this.rq_win = rq_win;
	}

	public String getRq_tie() {
		return rq_tie;
	}

	public void setRq_tie(String rq_tie) {
		this.rq_tie = rq_tie;
	}

	public String getRq_lose() {
		return rq_lose;
	}

	public void setRq_lose(String rq_lose) {
		this.rq_lose = rq_lose;
	}
	/**
	 * Returns the stored list itself, so adding to or clearing the result changes this row's
	 * selection.
	 */
	public List<Map<String, Object>> getSelectItem() {
		return SelectItem;
	}

	/**
	 * Replaces the list outright; passing null leaves getSelectItem returning null.
	 */
	public void setSelectItem(List<Map<String, Object>> selectItem) {
		SelectItem = selectItem;
	}

	public String getSelectShow() {
		return SelectShow;
	}

	public void setSelectShow(String selectShow) {
		SelectShow = selectShow;
	}

	public String getSP() {
		return SP;
	}

	public void setSP(String sP) {
		SP = sP;
	}
	
	public int getMainLoseball() {
		return MainLoseball;
	}

	public void setMainLoseball(int mainLoseball) {
		MainLoseball = mainLoseball;
	}

	public String getTie() {
		return Tie;
	}

	public void setTie(String tie) {
		Tie = tie;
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

	public void setLose(String lose) {
		Lose = lose;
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
		Win = win;
	}
	public String getWinFlag() {
		return winFlag;
	}

	public void setWinFlag(String winFlag) {
		this.winFlag = winFlag;
	}

	public String getTieFlag() {
		return tieFlag;
	}

	public void setTieFlag(String tieFlag) {
		this.tieFlag = tieFlag;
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
