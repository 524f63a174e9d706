package britenex.myClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 时间检查：缓存是否过期、投注是否截止、倒计时借位
 */
public class CheckTime {

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss", or "yyyy/MM/dd HH:mm:ss" when the text has no "-".
	 */
	private static Date ParseTime(String time) throws ParseException {
		SimpleDateFormat df = new SimpleDateFormat(time.indexOf("-") >= 0 ? "yyyy-MM-dd HH:mm:ss"
				: "yyyy/MM/dd HH:mm:ss");
		return df.parse(time);
	}

	/**
	 * 缓存是否未过期：time（"yyyy-MM-dd HH:mm:ss"）距现在不到 minute 分钟时返回 true。
	 * A time that cannot be parsed counts as expired.
	 */
	public static boolean CheckSpanMinute(String time, int minute) {
		try {
			long span = new Date().getTime() - ParseTime(time).getTime();
			return span >= 0 && span < minute * 60 * 1000L;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 是否还未截止：现在加上 seconds 秒仍早于 stopSellTime 时返回 true。
	 * A time that cannot be parsed counts as past.
	 */
	public static boolean CheckSpanSeconds(String stopSellTime, int seconds) {
		try {
			return new Date().getTime() + seconds * 1000L < ParseTime(stopSellTime).getTime();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 取截止时间最早的赛事：返回 StopSellTime 最早的一项的下标（空列表或都无法解析时为 0）。
	 */
	public static int GetMinTime(List<Map<String, Object>> list) {
		int index = 0;
		long min = Long.MAX_VALUE;
		for (int i = 0; i < list.size(); i++) {
			try {
				long time = ParseTime(list.get(i).get("StopSellTime").toString()).getTime();
				if (time < min) {
					min = time;
					index = i;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return index;
	}

	/**
	 * 天数相减为负（截止日在下个月）时借一个月：返回 day 加上当月天数。
	 * month is 1..12 and year counts from 1900, as Date.getMonth()+1 and Date.getYear() give.
	 */
	public static int InitDay(int day, int month, int year) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year + 1900, month - 1, 1);
		return day + cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 小时相减为负时向天借位：还有天数时返回 hour+24，否则原样返回。
	 */
	public static int InitHour(int hour, int day) {
		if (day > 0)
			return hour + 24;
		return hour;
	}

	/**
	 * 奖期是否已截止：endTime 为空或现在已到 endTime 时返回 true。
	 */
	public boolean CheckLotterTime(String endTime) {
		return CheckLotterTime(endTime, 0);
	}

	/**
	 * 奖期是否已截止（提前 ahead 毫秒截止）：endTime 为空、无法解析或现在加 ahead 毫秒已到
	 * endTime 时返回 true。
	 */
	public boolean CheckLotterTime(String endTime, int ahead) {
		if (endTime == null)
			return true;
		try {
			return new Date().getTime() + ahead >= ParseTime(endTime).getTime();
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}
}
