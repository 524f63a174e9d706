/*
 * Validates bank card numbers using the Luhn check-digit rule.
 */
package britenex.myClass;

/**
 * 银行卡号校验
 */
public class CheckBankNumber {
	/**
	 * Luhn 校验：卡号全为数字且校验位正确时返回 true。
	 */
	public static boolean checkBankCard(String cardId) {
		if (cardId == null || !cardId.matches("\\d+"))
			return false;
		int sum = 0;
		// 从最后一位（校验位）起，偶数位乘2，大于9时减9
		for (int i = cardId.length() - 1, j = 0; i >= 0; i--, j++) {
			int k = cardId.charAt(i) - '0';
			// j counts from the right and is 0 at the check digit. For example, "18" gives 8 + 1*2
			// = 10, so it passes.
			if (j % 2 == 1) {
				k *= 2;
				if (k > 9)
					k -= 9;
			}
			sum += k;
		}
		return sum % 10 == 0;
	}
}
