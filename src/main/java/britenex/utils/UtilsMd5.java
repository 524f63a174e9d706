/*
 * Formats today shifted by a number of days as a date string. Calendar.add handles month and year
 * rollover, so day 1 on the last of a month gives the 1st of the next.
 */
package britenex.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UtilsMd5 {
	/**
	 * 比分直播日期："yyyy-MM-dd"，day 为相对今天的天数（1 明天，0 今天，-1 昨天）
	 */
	public static String getScoresTime(int day) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, day);
		return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
	}
}
