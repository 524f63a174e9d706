package britenex.myClass;

/**
 * 投注号码显示格式化
 */
public class InitLotteryNumber {
	/**
	 * 把保存的投注号码转成显示用的文字，每注一行。
	 * The detailed form "number|PlayId|InvestNum&number|PlayId|InvestNum&" keeps each number
	 * before its first "|", e.g. "1,2,3|601|1&4,5,6|601|1&" gives "1,2,3\n4,5,6". Any other text
	 * is shown as stored, less a trailing newline. null gives "".
	 */
	public String GetLotteryNumber(String lotteryNumber) {
		if (lotteryNumber == null)
			return "";
		if (lotteryNumber.indexOf("|") < 0)
			return lotteryNumber.endsWith("\n") ? lotteryNumber.substring(0, lotteryNumber.length() - 1) : lotteryNumber;
		StringBuilder sb = new StringBuilder();
		for (String item : lotteryNumber.split("\\&")) {
			if (item.trim().length() == 0)
				continue;
			if (sb.length() > 0)
				sb.append("\n");
			sb.append(item.split("\\|")[0]);
		}
		return sb.toString();
	}
}
