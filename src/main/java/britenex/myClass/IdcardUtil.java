/*
 * Checks Chinese ID numbers of 15 or 18 characters by their digit pattern, a real birth date, and,
 * for 18 characters, the weighted check code.
 */
package britenex.myClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 身份证号码验证（15位和18位）
 */
public class IdcardUtil {
	private static final int[] WEIGHT = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/**
	 * 15位：全为数字，第7-12位是有效的出生日期（19yyMMdd）。
	 * 18位：前17位为数字，第7-14位是有效且不晚于今天的出生日期，第18位是校验码（X 不分大小写）。
	 */
	public static boolean isIdcard(String idcard) {
		if (idcard == null)
			return false;
		if (idcard.length() == 15) {
			// Characters 7 to 12 hold yyMMdd, and the "19" prefix makes a full yyyyMMdd.
			return idcard.matches("\\d{15}") && isBirthday("19" + idcard.substring(6, 12));
		}
		if (idcard.length() == 18) {
			if (!idcard.matches("\\d{17}[0-9xX]") || !isBirthday(idcard.substring(6, 14)))
				return false;
			int sum = 0;
			for (int i = 0; i < 17; i++) {
				sum += (idcard.charAt(i) - '0') * WEIGHT[i];
			}
			// The weighted sum mod 11 indexes CHECK_CODE. For example, a remainder of 2 requires
			// 'X' or 'x'.
			return Character.toUpperCase(idcard.charAt(17)) == CHECK_CODE[sum % 11];
		}
		return false;
	}

	/** yyyyMMdd 是真实存在且不晚于今天的日期 */
	private static boolean isBirthday(String date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
		// With lenient parsing off, impossible dates such as 19990230 fail instead of rolling into
		// March.
		df.setLenient(false);
		try {
			Date d = df.parse(date);
			return !d.after(new Date()) && Integer.parseInt(date.substring(0, 4)) >= 1900;
		} catch (ParseException e) {
			return false;
		}
	}
}
