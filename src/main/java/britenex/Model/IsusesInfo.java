/*
 * Public fields hold one issue's data directly, with no accessors or checks.
 */
package britenex.Model;

public class IsusesInfo {
	public int ID;
	public String Name;
	public String WinLotteryNumber;
	public String StartTime;
	public String ClientTime;
	public String ChasesCount;
	public String EndTime;
	public int SystemEndAheadMinute=0;

}
