/*
 * Counts three-digit bets in direct, group-3 and group-6 modes, each storing its result in
 * InvestNum for GetTotalMoney; FormatSelectNumber ignores its input and returns an empty string.
 */
package britenex.Parlay;

/**
 * @File:fc3d_dismountTicket.java
 * @Description: 福彩3D--投注拆票
 * @ProjectName:britenex
 */
public class fc3d_dismountTicket {
	private int number_hundred=0;
	private int number_decade=0;
	private int number_unit=0;
	private long InvestNum=1;
	public String FormatSelectNumber(String SelectNumber)
	{
		
		return "";
	}
	public long GetLotteryInvestNum_zhi(int hundred,int decade,int unit)
	{
		number_hundred=hundred;
		number_decade=decade;
		number_unit=unit;
		InvestNum=number_hundred*number_decade*number_unit;
		return InvestNum;
	}
	
	/**
	 * Computes 2 x C(n,2): n 4 gives 3*4 = 12, /2 = 6, x 2 = 12; fewer than two digits give 0.
	 */
	public long GetLotteryInvestNum_zu3(int number_zu3)
	{
		InvestNum=1;
		if(number_zu3<2)
		{
			InvestNum=0;
		}else if(number_zu3 == 2){
			InvestNum=2;
		}else {			
			for(int i =3 ;i<=number_zu3;i++)
			{
				InvestNum=InvestNum*i;
			}			
			for(int i =2 ;i<=number_zu3-2;i++)
			{
				InvestNum=InvestNum/i;
			}
			InvestNum = InvestNum*2;
		}
		return InvestNum;
	}
	
	/**
	 * Computes C(n,3): n 5 gives 4*5 = 20, /2 = 10; fewer than three digits give 0.
	 */
	public long GetLotteryInvestNum_zu6(int number_zu6)
	{
		InvestNum=1;
		if(number_zu6<3)
		{
			InvestNum=0;
		}else if(number_zu6 == 3){
			InvestNum=1;
		}else {			
			for(int i =4 ;i<=number_zu6;i++)
			{
				InvestNum=InvestNum*i;
			}			
			for(int i =2 ;i<=number_zu6-3;i++)
			{
				InvestNum=InvestNum/i;
			}
		}

		return InvestNum;
	}
	public long GetTotalMoney()
	{
		
		return InvestNum*2;
	}

}
