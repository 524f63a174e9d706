/*
 * Holds one match's score record as private text fields with paired getters and setters that store
 * values unchanged. Fields are declared between methods, but declaration order has no effect on
 * behavior.
 */
package britenex.Model;

public class Match_ScoresObj {

	private String games;
	private String dateTime;
	/**
	 * The accessor spellings differ from each other, so bean-style property names derived from
	 * them are resultMainQc and result_guestQC.
	 */
	public String getResultMainQc() {
		return resultMainQc;
	}

	public void setResultMainQc(String resultmainQC) {
		this.resultMainQc = resultmainQC;
	}

	public String getResult_guestQC() {
		return result_guestQC;
	}

	public void setResult_guestQC(String result_guestQC) {
		this.result_guestQC = result_guestQC;
	}
	private String mainTeam;
	private String guestTeam;
	private String matchNumber;
	private String resultMainQc;
	private String result_guestQC;
	/**
	 * Every result field is a String, so results arrive and leave as unparsed text; none is
	 * computed from the team or number fields.
	 */
	private String resultBF;

	public String getDateTime() {
		return dateTime;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	private String resultState;
	private String resultBC;

	public String getGames() {
		return games;
	}

	public void setGames(String games) {
		this.games = games;
	}

	public String getGuestTeam() {
		return guestTeam;
	}

	public void setGuestTeam(String guestTeam) {
		this.guestTeam = guestTeam;
	}

	public String getMainTeam() {
		return mainTeam;
	}

	public void setMainTeam(String mainTeam) {
		this.mainTeam = mainTeam;
	}

	public String getMatchNumber() {
		return matchNumber;
	}

	public void setMatchNumber(String matchNumber) {
		this.matchNumber = matchNumber;
	}

	public String getResultBC() {
		return resultBC;
	}

	public void setResultBC(String resultBC) {
		this.resultBC = resultBC;
	}

	public String getResultBF() {
		return resultBF;
	}

	public void setResultBF(String resultBF) {
		this.resultBF = resultBF;
	}

	public String getResultState() {
		return resultState;
	}

	public void setResultState(String resultState) {
		this.resultState = resultState;
	}

}
