/*
 * Counts the single bets a selection makes for each play, mostly as the binomial C(n, K - dan),
 * and expands a dan-plus-tuo selection into every single ticket. Each count method stores its
 * result in InvestNum, so GetTotalMoney prices whichever count ran last. GetDanLotteryNumber
 * clears chuanlist, picks the ticket size from playway, lets the recursive combine fill chuanlist
 * through the index array tmparr, then formats each list with InitNum.
 */
package britenex.Parlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//江西11选5 拆票

public class jx11x5_dismountTicket {

	/**
	 * Result of the most recent count call; GetTotalMoney reads it, so the count must be called
	 * first.
	 */
	private long InvestNum = 1;
	/**
	 * Each entry is one sorted ticket built by combine; cleared at the start of
	 * GetDanLotteryNumber.
	 */
	private List<List<Integer>> chuanlist = new ArrayList<List<Integer>>();
	/**
	 * Holds the tuoarr index chosen at each recursion depth of combine; replaced per playway.
	 */
	private int[] tmparr = null;

	// 任选一注数 : number_rx 号码总数
	public long GetLotteryInvestNum_rx1(int number_rx) {
		InvestNum = number_rx;
		return InvestNum;
	}

	// 任选二注数 : number_rx2 号码总数 , number_dan 是胆码数量
	public long GetLotteryInvestNum_rx2(int number_rx2, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		// Zero bets when the numbers cannot fill two slots or number_rx2 is below 1.
		if (number_rx2 + number_dan < 2 || number_rx2 < 1) {
			InvestNum = 0;
			return InvestNum;
		} else {
			int i;
			// Multiplies n·(n-1)… over the 2 - dan free slots and divides by (2 - dan)!, giving
			// C(n, 2 - dan); with dan of 2 or more both loops are skipped and the result is 1.
			for (i = 0; i < 2 - number_dan; i++) {
				InvestNum = InvestNum * (number_rx2 - i);
			}
			for (i = 0; i < 2 - number_dan; i++) {
				tmpdan = tmpdan * (2 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	// 任选三注数
	public long GetLotteryInvestNum_rx3(int number_rx3, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		if (number_rx3 + number_dan < 3 || number_rx3 < 1) {
			InvestNum = 0;
			return InvestNum;
		} else {
			int i;
			// Example: 5 numbers and 1 dan give 5·4 / (2·1) = 10 bets.
			for (i = 0; i < 3 - number_dan; i++) {
				InvestNum = InvestNum * (number_rx3 - i);
			}
			for (i = 0; i < 3 - number_dan; i++) {
				tmpdan = tmpdan * (3 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	// 任选四注数
	public long GetLotteryInvestNum_rx4(int number_rx4, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		if (number_rx4 + number_dan < 4 || number_rx4 < 1) {
			InvestNum = 0;
			return InvestNum;
		} else {
			int i;
			for (i = 0; i < 4 - number_dan; i++) {
				InvestNum = InvestNum * (number_rx4 - i);
			}
			for (i = 0; i < 4 - number_dan; i++) {
				tmpdan = tmpdan * (4 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	// 任选五注数
	public long GetLotteryInvestNum_rx5(int number_rx5, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		if (number_rx5 + number_dan < 5 || number_rx5 < 1) {
			InvestNum = 0;
			return InvestNum;
		} else {
			int i;
			// Example: 6 numbers and no dan give 6·5·4·3·2 / 120 = 6 bets.
			for (i = 0; i < 5 - number_dan; i++) {
				InvestNum = InvestNum * (number_rx5 - i);
			}
			for (i = 0; i < 5 - number_dan; i++) {
				tmpdan = tmpdan * (5 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	// 任选六注数
	public long GetLotteryInvestNum_rx6(int number_rx6, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		if (number_rx6 + number_dan < 6 || number_rx6 < 1) {
			InvestNum = 0;
			return InvestNum;
		} else {
			int i;
			for (i = 0; i < 6 - number_dan; i++) {
				InvestNum = InvestNum * (number_rx6 - i);
			}
			for (i = 0; i < 6 - number_dan; i++) {
				tmpdan = tmpdan * (6 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	// 任选七注数
	public long GetLotteryInvestNum_rx7(int number_rx7, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		if (number_rx7 + number_dan < 7 || number_rx7 < 1) {
			InvestNum = 0;
			return InvestNum;
		}
		else{
			int i;
			for (i = 0; i < 7 - number_dan; i++) {
				InvestNum = InvestNum * (number_rx7 - i);
			}
			for (i = 0; i < 7 - number_dan; i++) {
				tmpdan = tmpdan * (7 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	//任选八注数
	public long GetLotteryInvestNum_rx8(int number_rx8, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		if (number_rx8 + number_dan < 8 || number_rx8 < 1) {
			InvestNum = 0;
			return InvestNum;
		} else {
			int i;
			for (i = 0; i < 8 - number_dan; i++) {
				InvestNum = InvestNum * (number_rx8 - i);
			}
			for (i = 0; i < 8 - number_dan; i++) {
				tmpdan = tmpdan * (8 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	//前二组选注数
	public long GetLotteryInvestNum_q2(int number_q2, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		if (number_q2 + number_dan < 2 || number_q2 < 1) {
			InvestNum = 0;
			return InvestNum;
		} else {
			int i;
			// Same formula as GetLotteryInvestNum_rx2.
			for (i = 0; i < 2 - number_dan; i++) {
				InvestNum = InvestNum * (number_q2 - i);
			}
			for (i = 0; i < 2 - number_dan; i++) {
				tmpdan = tmpdan * (2 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	//前二直选注数
	public long GetLotteryInvestNum_q2zhix(List<String> list1,
			List<String> list2) {
		InvestNum = 0;
		// Counts ordered pairs, one number from each list, that differ as strings; e.g. {01,02}
		// and {02,03} give 3, since 02-02 is skipped.
		for (int i = 0; i < list1.size(); i++) {
			for (int j = 0; j < list2.size(); j++) {
				if (!list1.get(i).equals(list2.get(j))) {
					InvestNum += 1;		
				}
			}
		}
		return InvestNum;
	}
	
	//前三直选注数
	public long GetLotteryInvestNum_q3zhix(List<String> list1,
			List<String> list2, List<String> list3) {
		InvestNum = 0;
		for (int i = 0; i < list1.size(); i++) {
			for (int j = 0; j < list2.size(); j++) {
				// A third number is counted only when it differs from both earlier picks, so every
				// counted triple has three distinct numbers.
				if (!list1.get(i).equals(list2.get(j))) {
					for (int k = 0; k < list3.size(); k++) {
						if (!list1.get(i).equals(list3.get(k))
								&& !list2.get(j).equals(list3.get(k))) {
							InvestNum += 1;		
						}			
					}			
				}
			}
		}
		return InvestNum;
	}

	//前三组选注数
	public long GetLotteryInvestNum_q3(int number_q3, int number_dan) {
		long tmpdan = 1;
		InvestNum = 1;
		if (number_q3 + number_dan < 3 || number_q3 < 1) {
			InvestNum = 0;
			return InvestNum;
		} else {
			int i;
			for (i = 0; i < 3 - number_dan; i++) {
				InvestNum = InvestNum * (number_q3 - i);
			}
			for (i = 0; i < 3 - number_dan; i++) {
				tmpdan = tmpdan * (3 - number_dan - i);
			}
			InvestNum = InvestNum / tmpdan;
			return InvestNum;
		}
	}

	// 购买金额为2倍注数
	public long GetTotalMoney() {
		// Two per bet, using the count from the last count method called.
		return InvestNum * 2;
	}

	// 拆票传递 拖 , 胆 , 任选玩法Index
	public StringBuilder GetDanLotteryNumber(List<Integer> tuoarr,
			List<Integer> danarr, int playway) {
		chuanlist.clear();
		StringBuilder tmp = new StringBuilder();

		// 当前胆的数量
		int danCount = danarr.size();
		
		// Playways 1 to 6 build tickets of 2 to 7 numbers, 9 and 11 build 2 and 3; the tuo part of
		// each ticket is that size minus the dan count.
		switch (playway) {
		case 1:
			tmparr = new int[1];
			combine(tuoarr, tuoarr.size(), 2 - danCount, 2 - danCount, danarr);
			break;
		case 2:
			tmparr = new int[2];
			combine(tuoarr, tuoarr.size(), 3 - danCount, 3 - danCount, danarr);
			break;
		case 3:
			tmparr = new int[3];
			combine(tuoarr, tuoarr.size(), 4 - danCount, 4 - danCount, danarr);
			break;
		case 4:
			tmparr = new int[4];
			combine(tuoarr, tuoarr.size(), 5 - danCount, 5 - danCount, danarr);
			break;
		case 5:
			tmparr = new int[5];
			combine(tuoarr, tuoarr.size(), 6 - danCount, 6 - danCount, danarr);
			break;
		case 6:
			tmparr = new int[6];
			combine(tuoarr, tuoarr.size(), 7 - danCount, 7 - danCount, danarr);
			break;
		case 9:
			tmparr = new int[1];
			combine(tuoarr, tuoarr.size(), 2 - danCount, 2 - danCount, danarr);
			break;
		case 11:
			tmparr = new int[2];
			combine(tuoarr, tuoarr.size(), 3 - danCount, 3 - danCount, danarr);
			break;
		// Other playways add no ticket, so an empty builder is returned.
		default:
			break;
		}

		// Each ticket becomes its numbers joined by spaces plus a trailing &, e.g. [1,5,10] gives
		// "01 05 10&".
		for (List<Integer> list : chuanlist) {
			StringBuilder sb = new StringBuilder();
			int i = 0;
			for (i = 0; i < list.size() - 1; i++) {
				sb.append(InitNum(list.get(i)) + " ");
			}
			sb.append(InitNum(list.get(i)));
			sb.append("&");
			tmp.append(sb.toString());
		}
		return tmp;
	}

	/**
	 * Pads one-digit numbers with a leading zero: 7 gives "07", 10 stays "10".
	 */
	public String InitNum(int ball) {
		if (ball >= 10) {
			return ball + "";
		} else {
			return "0" + ball;
		}
	}

	// 拆票算法
	public void combine(List<Integer> tuoarr, int n, int m, int M,
			List<Integer> danarr) {
		// Picks m of the first n tuoarr indices, largest first, storing each pick at tmparr[m - 1]
		// and recursing on the smaller indices until one pick remains. Example with tuoarr [1,2,3]
		// and M = 2: i = 3 fixes index 2, then the inner call adds index 1 and then 0, giving
		// {3,2} and {3,1}; i = 2 fixes index 1 and gives {2,1}.
		for (int i = n; i >= m; i--) {
			tmparr[m - 1] = i - 1;
			if (m <= 1) {
				List<Integer> list = new ArrayList<Integer>();

				for (int j = M - 1; j >= 0; j--) {
					list.add(tuoarr.get(tmparr[j]));
				}

				for (int k : danarr) {
					list.add(k);
				}

				// Sorts the ticket ascending by numeric value before storing it.
				Collections.sort(list, new Comparator<Object>() {
					public int compare(Object lhs, Object rhs) {
						return Integer.parseInt(lhs.toString()) >
								Integer.parseInt(rhs.toString()) ? 1 : -1;
					}
				});

				chuanlist.add(list);
			} else {
				combine(tuoarr, i - 1, m - 1, M, danarr);
			}
		}
	}

}
