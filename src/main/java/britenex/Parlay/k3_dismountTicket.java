/*
 * Computes bet counts for each play from how many numbers were picked, storing each in InvestNum
 * so GetTotalMoney returns twice the latest count.
 */
package britenex.Parlay;

//快三 拆票

public class k3_dismountTicket {

	private long InvestNum = 0;

	public Long GetLotteryInvestNum_default(int Num) {
		InvestNum = Num;
		return InvestNum;
	}

	// 易联
	public Long GetLotteryInvestNum_yl(int Num) {
		InvestNum = Num;
		return InvestNum;
	}
	
	//三不同
	public Long GetLotteryInvestNum_dt_3bth(int Num1, int Num2) {
		if(Num1 == 0 || Num2 ==0)
		{
			InvestNum = 0;
		}
		else if(Num1 == 1)
		{
			// One fixed number leaves pairs to choose: C(Num2, 2), e.g. 4 gives 6; Num1 values
			// other than 0, 1 and 2 leave InvestNum unchanged.
			InvestNum = (Num2-1)*Num2/2;
		}
		else if(Num1 ==2)
		{
			InvestNum = Num2;
		}
		
		return InvestNum;
	}
	
	//二不同
	public Long GetLotteryInvestNum_dt_2bth(int Num1, int Num2) {
		if(Num1==0 || Num2==0)
		{
			InvestNum = 0;
		}
		else
		{
			InvestNum = Num1*Num2;
		}
		return InvestNum;
	}
	
	//二不同
	public Long GetLotteryInvestNum_2bth(int Num) {
		if(Num <2)
		{
			InvestNum = 0;
		}
		else
		{
			InvestNum = (Num-1)*Num/2;
		}
		return InvestNum;
	}
	
	//三不同
	public Long GetLotteryInvestNum_3bth(int Num) {
		if(Num <3)
		{
			InvestNum = 0;
		}
		else
		{
			// C(Num, 3), e.g. 5 numbers give 4·5·3 / 6 = 10.
			InvestNum = (Num-1)*Num*(Num -2)/6;
		}
		return InvestNum;
	}
	
	public Long GetLotteryInvestNum_2thdx(int Num1, int Num2) {

		// 1 - 1 is 0, so both counts must be positive.
		if ((Num1 >1-1) && (Num2 >1-1))
			InvestNum = Num1 * Num2;
		else
			InvestNum = 0;
		return InvestNum;
	}

	// 购买金额为2倍注数
	public long GetTotalMoney()
	{
		return InvestNum * 2;
	}
}
