/*
 * Static tables of combination labels of the form N串M, plus a lookup that turns a label from the
 * ways table into a two-letter code. Row i of ways lists the labels beginning with i + 2, row i of
 * hh_ways lists 2串1 up to (i + 2)串1, and row i of BJDC_Ways lists 单关 then 2串1 up to (i + 1)串1.
 * Only labels found in ways have codes; BJDC_Ways adds 单关 and 9串1 to 15串1, which get none.
 */
package britenex.myClass;

public class PlayWays {
	/**
	 * Seven rows, for 2 to 8; the first label in each row is N串1, and the rows hold 1, 3, 5, 7,
	 * 10, 6 and 7 labels, 39 in all.
	 */
	public static String[][] ways = {
			// 二串
			{ "2串1" },
			// 三串
			{ "3串1", "3串3", "3串4" },
			// 四串
			{ "4串1", "4串4", "4串5", "4串6", "4串11" },
			// 五串
			{ "5串1", "5串5", "5串6", "5串10", "5串16", "5串20", "5串26" },
			// 六串
			{ "6串1", "6串6", "6串7", "6串15", "6串20", "6串22", "6串35",
					"6串42", "6串50", "6串57" },
			// 七串
			{ "7串1", "7串7", "7串8", "7串21", "7串35", "7串120" },
			// 八串
			{ "8串1", "8串8", "8串9", "8串28", "8串56", "8串70", "8串247" } };
	/**
	 * Row k ends with (k + 2)串1, so row 3 is {2串1, 3串1, 4串1, 5串1}; every label here also appears
	 * in ways and so has a code.
	 */
	public static String[][] hh_ways = {
			// 最多二串
			{ "2串1" },
			// 最多三串
			{ "2串1", "3串1" },
			// 最多四串
			{ "2串1", "3串1", "4串1" },
			// 最多五串
			{ "2串1", "3串1", "4串1", "5串1" },
			// 最多六串
			{ "2串1", "3串1", "4串1", "5串1", "6串1" },
			// 最多七串
			{ "2串1", "3串1", "4串1", "5串1", "6串1", "7串1" },
			// 最多八串
			{ "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1" }
	};

	/**
	 * Fifteen rows; row 0 holds only 单关, row 1 adds 2串1, and row 14 ends with 15串1.
	 */
	public static String[][] BJDC_Ways = {
			// 单关
			{ "单关" },
			// 最多二串
			{ "单关", "2串1" },
			// 最多三串
			{ "单关", "2串1", "3串1" },
			// 最多四串
			{ "单关", "2串1", "3串1", "4串1" },
			// 最多五串
			{ "单关", "2串1", "3串1", "4串1", "5串1" },
			// 最多六串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1" },
			// 最多七串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1" },
			// 最多八串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1" },
			// 最多九串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1",
					"9串1" },
			// 最多十串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1",
					"9串1", "10串1" },
			// 最多十一串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1",
					"9串1", "10串1", "11串1" },
			// 最多十二串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1",
					"9串1", "10串1", "11串1", "12串1" },
			// 最多十三串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1",
					"9串1", "10串1", "11串1", "12串1", "13串1" },
			// 最多十四串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1",
					"9串1", "10串1", "11串1", "12串1", "13串1", "14串1" },
			// 最多十五串
			{ "单关", "2串1", "3串1", "4串1", "5串1", "6串1", "7串1", "8串1",
					"9串1", "10串1", "11串1", "12串1", "13串1", "14串1", "15串1" } };

	/**
	 * Codes follow the order of the ways table exactly: AA to AZ cover the first 26 labels, ending
	 * at 6串57, and BA to BM the remaining 13, ending at 8串247. Adding a label to ways needs a
	 * matching branch here. A name not in ways, such as 单关 or 9串1, gives an empty string, and a
	 * null name throws NullPointerException.
	 */
	public static String GetWaysCode(String name) {
		String s = name.equals("2串1") ? "AA" : name.equals("3串1") ? "AB"
				: name.equals("3串3") ? "AC" : name.equals("3串4") ? "AD"
						: name.equals("4串1") ? "AE" : name.equals("4串4") ? "AF"
								: name.equals("4串5") ? "AG"
										: name.equals("4串6") ? "AH"
												: name.equals("4串11") ? "AI"
														: name.equals("5串1") ? "AJ"
																: name.equals("5串5") ? "AK"
																		: name.equals("5串6") ? "AL"
																				: name.equals("5串10") ? "AM"
																						: name.equals("5串16") ? "AN"
																								: name.equals("5串20") ? "AO"
																										: name.equals("5串26") ? "AP"
																												: name.equals("6串1") ? "AQ"
																														: name.equals("6串6") ? "AR"
																																: name.equals("6串7") ? "AS"
																																		: name.equals("6串15") ? "AT"
																																				: name.equals("6串20") ? "AU"
																																						: name.equals("6串22") ? "AV"
																																								: name.equals("6串35") ? "AW"
																																										: name.equals("6串42") ? "AX"
																																												: name.equals("6串50") ? "AY"
																																														: name.equals("6串57") ? "AZ"
																																																: name.equals("7串1") ? "BA"
																																																		: name.equals("7串7") ? "BB"
																																																				: name.equals("7串8") ? "BC"
																																																						: name.equals("7串21") ? "BD"
																																																								: name.equals("7串35") ? "BE"
																																																										: name.equals("7串120") ? "BF"
																																																												: name.equals("8串1") ? "BG"
																																																														: name.equals("8串8") ? "BH"
																																																																: name.equals("8串9") ? "BI"
																																																																		: name.equals("8串28") ? "BJ"
																																																																				: name.equals("8串56") ? "BK"
																																																																						: name.equals("8串70") ? "BL"
																																																																								: name.equals("8串247") ? "BM"
																																																																										: "";
		return s;
	}
}
