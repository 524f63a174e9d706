/*
 * Counts the ways to take seven of numberCount numbers, C(n,7): 8 gives 8, and 9 gives 72/2=36.
 * GetTotalMoney doubles the last count.
 */
package britenex.Parlay;

public class qlc_dismountTicket {
    private long InvestNum = 1;

	public long GetLotteryInvestNum(int numberCount)
	{
		InvestNum = 1;
		if(numberCount<7)
		{
			InvestNum = 0;
			return InvestNum;
		}
		if(numberCount==7)
		{
			InvestNum = 1;
			return InvestNum;
		}
		for(int i=8;i<=numberCount;i++)
		{
			InvestNum *= i;
		}
		for(int j=2;j<=numberCount-7;j++)
		{
			InvestNum /=j;
		}
	
		return InvestNum;
	}
	
	public long GetTotalMoney() {
		return InvestNum*2;
	}
	
}
