/*
 * Holds one team entry as five strings (group, team name, ID, winSp and choice) behind getters and
 * setters, with no conversion or checks; every field stays null until set.
 */
package britenex.Model;

public class WordCupInfo {
	private String group;
	private String TeamName;
	private String ID;
	private String winSp;
	private String choice;

	public String getID() {
		return ID;
	}

	public void setID(String iD) {
		ID = iD;
	}

	public String getTeamName() {
		return TeamName;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public void setTeamName(String teamName) {
		TeamName = teamName;
	}

	public String getWinSp() {
		return winSp;
	}

	public void setWinSp(String winSp) {
		this.winSp = winSp;
	}

	public String getChoice() {
		return choice;
	}

	public void setChoice(String choice) {
		this.choice = choice;
	}

}
