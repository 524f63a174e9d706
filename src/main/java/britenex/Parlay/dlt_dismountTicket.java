/*
 * Formats a red/banker/blue pick string and counts how many single bets a pick expands to. The
 * count is kept in InvestNum, which GetTotalMoney doubles, so the money reflects the last
 * GetLotteryInvestNum call; FormatSelectNumber stores the counts but leaves InvestNum alone.
 */
package britenex.Parlay;

/**
 * @File:dlt_dismountTicket.java
 * @Description: 大乐透--投注拆票
 * @ProjectName:britenex
 */
public class dlt_dismountTicket {
	private String RedBall = "";
	private String dantuo = "";
	private String BlueBall = "";
	int RedCount = 0;
	int danCount = 0;
	int BlueCount = 0;
	/**
	 * Starts at 1, so GetTotalMoney before any count returns 2.
	 */
	long InvestNum = 1;

	/**
	 * Items are "number|type", type 1 red, 2 banker, 3 blue; "01|1,02|1,03|1,04|1,05|1,06|3,07|3"
	 * with counts 5, 2, 0 gives "01 02 03 04 05 +06 07 ".
	 */
	public String FormatSelectNumber(String SelectNumber, int RedCount,
			int BlueCount, int danCount) {
		RedBall = "";

		dantuo = "";
		BlueBall = "";
		this.RedCount = RedCount;
		this.BlueCount = BlueCount;
		this.danCount = danCount;
		if (RedCount < 5 && (danCount + RedCount) < 6) {
			return "";
		}
		if (BlueCount < 2) {
			return "";
		}
		String[] tmp = SelectNumber.split("\\,");
		for (int i = 0; i < tmp.length; i++) {
			String[] tmp_ = tmp[i].split("\\|");
			if (tmp_[1].contains("1")) {// 红球为普通
				RedBall = RedBall + tmp_[0] + " ";
			} else if (tmp_[1].contains("2")) {
				dantuo = dantuo + tmp_[0] + " ";
			} else if (tmp_[1].contains("3"))// 蓝球为普通
			{
				BlueBall = BlueBall + tmp_[0] + " ";
			}

		}

		return danCount == 0 ? (RedBall.toString() + "+" + BlueBall
				.toString()) : (dantuo.toString() + ", " + RedBall.toString()
				+ "+" + BlueBall.toString());

	}

	public long GetLotteryInvestNum(int RedCount, int BlueCount, int danCount) {
		this.RedCount = RedCount;
		this.BlueCount = BlueCount;
		this.danCount = danCount;
		InvestNum = 1;
		// No bankers: C(RedCount,5) x C(BlueCount,2), each a product of top factors over a
		// factorial; RedCount 7, BlueCount 3 gives 6*7 = 42 / 2 = 21, times 3 = 63.
		if (this.danCount == 0 && (RedCount >= 5) && (BlueCount >= 2)) {
			long RedInvestNum = 1;
			long BlueInvestNum = 1;
			if (RedCount >= 5) {
				for (int i = 6; i <= RedCount; i++) {
					RedInvestNum = RedInvestNum * i;
				}
				for (int i = 2; i <= RedCount - 5; i++) {
					RedInvestNum = RedInvestNum / i;
				}
			}
			if (BlueCount > 2) {
				for (int i = 3; i <= BlueCount; i++) {
					BlueInvestNum = BlueInvestNum * i;
				}
				for (int i = 2; i <= BlueCount - 2; i++) {
					BlueInvestNum = BlueInvestNum / i;
				}

			}
			InvestNum = RedInvestNum * BlueInvestNum;
		} else if ((danCount > 0) && (danCount + RedCount) >= 5
				&& (BlueCount >= 2)) {

			// With bankers, the remaining 5-danCount reds are chosen from RedCount: danCount 2,
			// RedCount 4 gives 4*3*2 = 24 / 3! = 4.
			long tempNum = 1;
			long BlueInvestNum = 1;
			for (int i = 0; i < (5 - danCount); i++) {
				InvestNum = InvestNum * (RedCount - i);
			}
			for (int i = 1; i < (6 - danCount); i++) {
				tempNum = tempNum * i;
			}
			for (int i = 3; i <= BlueCount; i++) {
				BlueInvestNum = BlueInvestNum * i;
			}
			for (int i = 2; i <= BlueCount - 2; i++) {
				BlueInvestNum = Math.round(BlueInvestNum / i);
			}
			// Dividing before the blue factor is exact, since k consecutive integers multiply to a
			// multiple of k!.
			InvestNum = InvestNum / tempNum * BlueInvestNum;
		} else {
			InvestNum = 0;
		}
		return InvestNum;
	}

	public long GetTotalMoney() {

		return InvestNum * 2;
	}
}
