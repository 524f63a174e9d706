package britenex.myClass;

import java.util.regex.Pattern;

/**
 * 正则验证
 */
public class Regexp {
	/**
	 * 整串匹配：src 整体符合 regex 时返回 true。
	 */
	public static boolean isHardRegexpValidate(String src, String regex) {
		return Pattern.compile(regex).matcher(src).matches();
	}
}
