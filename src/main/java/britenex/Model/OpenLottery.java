/*
 * Pairs a numeric lottery identifier with a name and winning-number text; each setter overwrites
 * one field, and no combination is validated.
 */
package britenex.Model;

/**
 * @ClassName: OpenLottery
 * @Description: 开奖类
 */
public class OpenLottery {
	private int LotteryID;
	private String Name;
	/**
	 * Kept as one string, not split into separate numbers.
	 */
	private String WinLotteryNumber;

	public int getLotteryID() {
		return LotteryID;
	}

	public void setLotteryID(int lotteryID) {
		LotteryID = lotteryID;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getWinLotteryNumber() {
		return WinLotteryNumber;
	}

	public void setWinLotteryNumber(String winLotteryNumber) {
		WinLotteryNumber = winLotteryNumber;
	}

}
