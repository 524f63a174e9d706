/*
 * Turns Gson string values of the form /Date(n)/ into java.util.Date, reading n as milliseconds
 * since the epoch.
 */
package britenex.Server;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gson 日期解析："/Date(毫秒)/" 或 "/Date(毫秒+0800)/"，偏移量不参与计算（与 T_Users 相同）
 */
public class DateDeserializer implements JsonDeserializer<Date> {
	/**
	 * Group 1 captures the signed millisecond count; for example, "/Date(-1000+0800)/" yields one
	 * second before the epoch.
	 */
	private static final Pattern JSON_DATE = Pattern.compile("\\/Date\\((-?\\d+)([+-]\\d+)?\\)\\/");

	@Override
	public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
			throws JsonParseException {
		String value = json.getAsString();
		Matcher m = JSON_DATE.matcher(value);
		// matches() requires the whole string to fit the pattern, so any text around it is
		// rejected with JsonParseException.
		if (!m.matches())
			throw new JsonParseException("Unparseable date: " + value);
		return new Date(Long.parseLong(m.group(1)));
	}
}
