/*
 * Counts tickets for three-position selections. The straight play is the product of the
 * per-position counts, and the two group plays are binomial counts. GetTotalMoney doubles
 * whichever count was computed last.
 */
package britenex.Parlay;

public class pl3_dismountTicket {
	private int number_hundred = 0;
	private int number_decade = 0;
	private int number_unit = 0;
	private long InvestNum = 1;

	public pl3_dismountTicket() {
	}

	public String FormatSelectNumber(String SelectNumber) {
		return "";
	}
	
	public long GetLotteryInvestNum_zhi(int hundred,int decade,int unit)
	{
		number_hundred = hundred;
		number_decade = decade;
		number_unit = unit;

		InvestNum = number_hundred*number_decade*number_unit;

		return InvestNum;
	}
	
	/**
	 * The product 3..n divided by (n-2)! is C(n,2), which is then doubled. Example: n=4 gives
	 * 12/2=6, times 2 is 12, which is n(n-1).
	 */
	public long GetLotteryInvestNum_zu3(int number_zu3)
	{
		
		InvestNum = 1;
		if(number_zu3<2)
		{
			InvestNum = 0;
			return InvestNum;
		}
		if(number_zu3==2)
		{
			InvestNum = 2;
			return InvestNum;
		}
		
		for(int i=3;i<=number_zu3;i++)
		{
			InvestNum *= i;
		}
		for(int j=2;j<=number_zu3-2;j++)
		{
			InvestNum /=j;
		}
		
		InvestNum*=2;
		
		return InvestNum;
	}
	
	/**
	 * The product 4..n divided by (n-3)! is C(n,3); for example n=5 gives 20/2=10.
	 */
	public long GetLotteryInvestNum_zu6(int number_zu6)
	{
		InvestNum = 1;
		if(number_zu6<3)
		{
			InvestNum = 0;
			return InvestNum;
		}
		if(number_zu6==3)
		{
			InvestNum = 1;
			return InvestNum;
		}

		for(int i=4;i<=number_zu6;i++)
		{
			InvestNum *= i;
		}
		for(int j=2;j<=number_zu6-3;j++)
		{
			InvestNum /=j;
		}

		return InvestNum;
	}


	
	public long GetTotalMoney() {
		return InvestNum*2;
	}
	
	
}
