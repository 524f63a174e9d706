package britenex.myClass;

/**
 * Html 文本帮助
 */
public class HtmlHelp {
	/**
	 * 给文字加颜色，供 Html.fromHtml 显示。Example: ("3","red") gives
	 * "<font color=\"red\">3</font>".
	 */
	public static String setStrColor(String txt, String color) {
		return "<font color=\"" + color + "\">" + txt + "</font>";
	}
}
