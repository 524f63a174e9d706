/*
 * Plain record of public fields for one row of a multi-issue calculation: skip count, income
 * figures, rate, and per-issue and total input, with no methods.
 */
package britenex.Model;

public class btjsqItem {
	public int skip;
	public double profitIncome;
	public double incomeRate;
	public double CurIssueIncome;
	public int CurIssueInput;// 本期应投注倍数

	public double totalInput;// 总投入
	public int multiple;// 投注倍数
	public int issueNumber;// 投注期数
}
