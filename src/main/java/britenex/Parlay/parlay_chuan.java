/*
 * Computes bet counts and payout totals for combination tickets. A play name or a list of play
 * labels is first turned into a list of subset sizes, then each size is expanded over the selected
 * entries and the results are summed. Counts come from subselect, which adds the product of
 * per-entry option counts over every subset of that size. Payouts come from combine, which fills
 * chuanlist with index subsets whose "max" values or doubles are multiplied and summed. The DT
 * variants put one list into every subset, which shrinks the size by that list's length and
 * multiplies the result by its product. sum, tmparr and chuanlist are instance fields overwritten
 * by each call, so calls on one instance must not overlap.
 */
package britenex.Parlay;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class parlay_chuan {
	private int selectCount;
	private int poolSize;
	/**
	 * Running total written by subselect; it is reset at the start of each count so earlier
	 * results do not carry over.
	 */
	private int sum = 0;
	private int zhNum = 0;
	/**
	 * Index subsets produced by combine; each bound method clears it before combine appends to it.
	 */
	private List<List<Integer>> chuanlist = new ArrayList<List<Integer>>();
	/**
	 * Working slots for combine, one per subset position; it must be allocated with length m
	 * before combine runs.
	 */
	private int[] tmparr = null;

	/**
	 * Returns the sum, over every k-element subset of arr by position, of the product of its
	 * values. Example: arr=[2,3,1] and k=2 give 2*3+2*1+3*1=11. The result is 0 when k exceeds
	 * arr.size().
	 */
	public int selectInvstNumber(int k, ArrayList<Integer> arr) {
		sum = 0;
		int[] result = new int[k];
		subselect(0, 1, result, arr, k);
		return sum;
	}

	/**
	 * Every value of arr2 is in each subset, so only k - arr2.size() picks come from arr, and the
	 * subset sum is multiplied by the product of arr2. Example: k=3, arr2=[2] and arr=[1,3,2] give
	 * 3+2+6=11 from the pairs, times 2 is 22.
	 */
	private int selectDtInvstNumber(int k, ArrayList<Integer> arr, ArrayList<Integer> arr2) {

		int dtSum = 1;
		sum = 0;
		int play;
		play = k - arr2.size();
		int[] result = new int[play];
		subselect(0, 1, result, arr, (play));

		if (arr2.size() > 0) {
			for (int i = 0; i < arr2.size(); i++) {
				dtSum *= arr2.get(i);
			}
		}
		return sum * dtSum;
	}

	private void subselect(int head, int index, int[] tmp, ArrayList<Integer> arr, int k) {
		// The upper bound leaves enough later positions to fill the remaining slots, so no subset
		// is started that cannot be completed. If k exceeds arr.size() the loop never runs.
		for (int i = head; i < arr.size() + index - k; i++) {
			if (index < k) {
				tmp[index - 1] = arr.get(i);
				subselect(i + 1, index + 1, tmp, arr, k);
			} else if (index == k) {
				tmp[index - 1] = arr.get(i);
				sum += SMultiply(tmp);
				subselect(i + 1, index + 1, tmp, arr, k);
			} else
				return;
		}
	}

	private int SMultiply(int[] arr) {
		int tmp = 1;
		for (int a : arr) {
			tmp *= a;
		}
		return tmp;
	}

	private void subselectBunch(int head, int index, ArrayList<Integer> arr, int k) {
		for (int i = head; i < arr.size() + index - k; i++) {
			if (index < k) {
				subselectBunch(i + 1, index + 1, arr, k);
			} else if (index == k) {
				zhNum++;
				subselectBunch(i + 1, index + 1, arr, k);
			} else
				return;
		}
	}

	/**
	 * Example: name "3串4" with arr=[1,1,1] gives sizes 3 and 2, so 1+3=4. An unlisted name yields
	 * no sizes and 0.
	 */
	public int GetCombinationZhu(String name, ArrayList<Integer> arr) {
		int result = 0;
		ArrayList<Integer> tmpIndex = new ArrayList<Integer>();
		tmpIndex = GetCombination(name);
		for (int i = 0; i < tmpIndex.size(); i++) {
			result += selectInvstNumber(tmpIndex.get(i), arr);
		}
		return result;
	}

	/**
	 * Each recognised label adds one subset size; repeated labels are counted again and unknown
	 * ones add nothing.
	 */
	public int GetHhtzCombinationZhu(List<String> play_checked, ArrayList<Integer> arr) {
		int result = 0;
		ArrayList<Integer> tmpIndex = new ArrayList<Integer>();
		tmpIndex = GethhtzCombination(play_checked);

		for (int i = 0; i < tmpIndex.size(); i++) {
			result += selectInvstNumber(tmpIndex.get(i), arr);

		}
		return result;
	}

	/**
	 * Same as GetHhtzCombinationZhu, but arr2 entries are forced into every subset, so arr2.size()
	 * is taken off each size before subsets of arr are formed.
	 */
	public int GetDTHhtzCombinationZhu(List<String> play_checked, ArrayList<Integer> arr, ArrayList<Integer> arr2) {
		int result = 0;

		ArrayList<Integer> tmpIndex = new ArrayList<Integer>();
		tmpIndex = GethhtzCombination(play_checked);

		for (int i = 0; i < tmpIndex.size(); i++) {

			result += selectDtInvstNumber(tmpIndex.get(i), arr, arr2);

		}

		return result;
	}

	/**
	 * For each size of the named play, sums the products of "max" over every subset of that size
	 * drawn from all entries of list.
	 */
	public double GetExpectTotalBound(List<Map<String, Object>> list, String name) {
		double TotalBoundle = 0;
		List<Integer> listInteger = GetCombination(name);
		for (int m : listInteger) {
			TotalBoundle += GetExpectBound(m, list.size(), list);
		}
		return TotalBoundle;
	}

	/**
	 * Overload for a list of play labels: sizes come from GethhtzCombination, and each subset is
	 * evaluated by the logging variant.
	 */
	public double GetExpectTotalBound(List<Map<String, Object>> list, List<String> name) {
		double TotalBoundle = 0;
		List<Integer> listInteger = GethhtzCombination(name);
		for (int m : listInteger) {
			TotalBoundle += GetHhtzExpectBound(m, list.size(), list);
		}
		return TotalBoundle;
	}

	/**
	 * Each size is reduced by list1.size() before subsets of list2 are formed, and the total is
	 * multiplied by the product of list1, since every list1 value is in each subset. Example:
	 * list1=[2.0], list2=[1.5,3.0] and one size 2 give single subsets summing to 4.5, times 2 is
	 * 9.0.
	 */
	public double GetDTExpectTotalBound(List<Double> list1, List<Double> list2, List<String> name) {
		double TotalBoundle = 0;
		double TotalDtBoundle = 1;
		List<Integer> listInteger = GethhtzCombination(name);
		for (int m : listInteger) {
			TotalBoundle += GetDTHhtzExpectBound(m - list1.size(), list2.size(), list2);
		}

		if (list1.size() > 0)
		{
			for (int i = 0; i < list1.size(); i++) {
				TotalDtBoundle *= list1.get(i);
			}
		}

		return TotalBoundle * TotalDtBoundle;


	}
	/**
	 * Only the first size from GethhtzCombination is used, so the order of the labels decides
	 * which size applies, and the labels must yield at least one size. The first number entries of
	 * list2, in list order, form the one subset whose product is then multiplied by the product of
	 * list1.
	 */
	public double GetDTExpectMinBound(List<Double> list1, List<Double> list2, List<String> name) {
		double TotalBoundle = 0;
		double TotalDtBoundle = 1;
		List<Double> minSp=new ArrayList<Double>();
		List<Integer> listInteger = GethhtzCombination(name);
		int number=listInteger.get(0)-list1.size();
		if(number>0){
			for(int i=0;i<number;i++){
				minSp.add(list2.get(i));
			}
		}

			// With m equal to n, combine yields exactly one subset, the whole of minSp. number
			// must be at least 1, because combine writes slot m-1.
			TotalBoundle += GetDTHhtzExpectBound(listInteger.get(0) - list1.size(), minSp.size(), minSp);



		if (list1.size() > 0)
		{
			for (int i = 0; i < list1.size(); i++) {
				TotalDtBoundle *= list1.get(i);
			}
		}

		return TotalBoundle * TotalDtBoundle;


	}

	/**
	 * Sizes come from GetBjdcCombination. list1 only shortens each size; its values are not
	 * multiplied into the result.
	 */
	public double GetDTBjdcExpectBound(List<Double> list1, List<Double> list2, List<String> name) {
		double TotalBoundle = 0;
		List<Integer> listInteger = GetBjdcCombination(name);

		for (int m : listInteger) {
			TotalBoundle += GetDTHhtzExpectBound(m - list1.size(), list2.size(), list2);
		}

		return TotalBoundle;

	}

	/**
	 * Builds indices 0..n-1, lets combine collect every m-subset of them, and sums the product of
	 * list2 values over each subset. Example: list2=[2,3,4] and m=2 give 6+8+12=26. If m exceeds
	 * n, no subset is made and the result is 0.
	 */
	private double GetDTHhtzExpectBound(int m, int n, List<Double> list2) {
		double BoundMoney = 0;
		tmparr = new int[m];
		int[] items = new int[n];
		for (int i = 0; i < n; i++) {
			items[i] = i;
		}
		chuanlist.clear();
		combine(items, n, m, m);
		for (List<Integer> tmp : chuanlist) {
			double tmpMoney = 1;
			for (int position : tmp) {
				tmpMoney *= list2.get(position);
			}
			BoundMoney += tmpMoney;
		}
		return BoundMoney;
	}

	/**
	 * Adds up the "max" values of all entries rather than multiplying them. Each value is parsed
	 * from its toString form, so every map needs a numeric "max".
	 */
	public double GetDGExpectBound(List<Map<String, Object>> list) {
		double tmpMoney = 0;
		for (Map<String, Object> map : list) {
			tmpMoney += Double.parseDouble(map.get("max").toString());
		}
		return tmpMoney;
	}

	/**
	 * Turns each non-empty label into a subset size: "单关" gives 1 and "N串1" gives N for N from 2
	 * to 15. Other labels are ignored, and repeated ones add their size again.
	 */
	private ArrayList<Integer> GethhtzCombination(List<String> play_checked) {
		ArrayList<Integer> tmp = new ArrayList<Integer>();
		for (int i = 0; i < play_checked.size(); i++) {
			if (play_checked.get(i) != null && !"".equals(play_checked.get(i))) {
				if (play_checked.get(i).equals("单关")) {
					tmp.add(1);
				}
				if (play_checked.get(i).equals("2串1")) {
					tmp.add(2);
				} else if (play_checked.get(i).equals("3串1")) {
					tmp.add(3);
				} else if (play_checked.get(i).equals("4串1")) {
					tmp.add(4);
				} else if (play_checked.get(i).equals("5串1")) {
					tmp.add(5);
				} else if (play_checked.get(i).equals("6串1")) {
					tmp.add(6);
				} else if (play_checked.get(i).equals("7串1")) {
					tmp.add(7);
				} else if (play_checked.get(i).equals("8串1")) {
					tmp.add(8);
				} else if (play_checked.get(i).equals("9串1")) {
					tmp.add(9);
				} else if (play_checked.get(i).equals("10串1")) {
					tmp.add(10);
				} else if (play_checked.get(i).equals("11串1")) {
					tmp.add(11);
				} else if (play_checked.get(i).equals("12串1")) {
					tmp.add(12);
				} else if (play_checked.get(i).equals("13串1")) {
					tmp.add(13);
				} else if (play_checked.get(i).equals("14串1")) {
					tmp.add(14);
				} else if (play_checked.get(i).equals("15串1")) {
					tmp.add(15);
				}
			}
		}
		return tmp;
	}

	/**
	 * Uses the same label-to-size mapping as GethhtzCombination.
	 */
	private ArrayList<Integer> GetBjdcCombination(List<String> play_checked) {
		ArrayList<Integer> tmp = new ArrayList<Integer>();
		for (int i = 0; i < play_checked.size(); i++) {
			if (play_checked.get(i) != null && !"".equals(play_checked.get(i))) {
				if (play_checked.get(i).equals("单关")) {
					tmp.add(1);
				}
				if (play_checked.get(i).equals("2串1")) {
					tmp.add(2);
				} else if (play_checked.get(i).equals("3串1")) {
					tmp.add(3);
				} else if (play_checked.get(i).equals("4串1")) {
					tmp.add(4);
				} else if (play_checked.get(i).equals("5串1")) {
					tmp.add(5);
				} else if (play_checked.get(i).equals("6串1")) {
					tmp.add(6);
				} else if (play_checked.get(i).equals("7串1")) {
					tmp.add(7);
				} else if (play_checked.get(i).equals("8串1")) {
					tmp.add(8);
				} else if (play_checked.get(i).equals("9串1")) {
					tmp.add(9);
				} else if (play_checked.get(i).equals("10串1")) {
					tmp.add(10);
				} else if (play_checked.get(i).equals("11串1")) {
					tmp.add(11);
				} else if (play_checked.get(i).equals("12串1")) {
					tmp.add(12);
				} else if (play_checked.get(i).equals("13串1")) {
					tmp.add(13);
				} else if (play_checked.get(i).equals("14串1")) {
					tmp.add(14);
				} else if (play_checked.get(i).equals("15串1")) {
					tmp.add(15);
				}
			}
		}
		return tmp;
	}

	/**
	 * Maps one "N串M" name to the subset sizes it covers. For every listed name, the binomial
	 * counts C(N, size) add up to M; for example "4串11" gives 4, 3 and 2, and 1+4+6=11. A name not
	 * listed returns an empty list.
	 */
	private ArrayList<Integer> GetCombination(String name) {
		ArrayList<Integer> tmp = new ArrayList<Integer>();
		if (name.equals("2串1")) {
			tmp.add(2);
		} else if (name.equals("3串1")) {
			tmp.add(3);
		} else if (name.equals("3串3")) {
			tmp.add(2);
		} else if (name.equals("3串4")) {
			tmp.add(3);
			tmp.add(2);
		} else if (name.equals("4串1")) {
			tmp.add(4);
		} else if (name.equals("4串4")) {
			tmp.add(3);
		} else if (name.equals("4串5")) {
			tmp.add(4);
			tmp.add(3);
		} else if (name.equals("4串6")) {
			tmp.add(2);
		} else if (name.equals("4串11")) {
			tmp.add(4);
			tmp.add(3);
			tmp.add(2);
		} else if (name.equals("5串1")) {
			tmp.add(5);
		} else if (name.equals("5串5")) {
			tmp.add(4);
		} else if (name.equals("5串6")) {
			tmp.add(5);
			tmp.add(4);
		} else if (name.equals("5串10")) {
			tmp.add(2);
		} else if (name.equals("5串16")) {
			tmp.add(5);
			tmp.add(4);
			tmp.add(3);
		} else if (name.equals("5串20")) {
			tmp.add(2);
			tmp.add(3);
		} else if (name.equals("5串26")) {
			tmp.add(5);
			tmp.add(4);
			tmp.add(3);
			tmp.add(2);
		} else if (name.equals("6串1")) {
			tmp.add(6);
		} else if (name.equals("6串6")) {
			tmp.add(5);
		} else if (name.equals("6串7")) {
			tmp.add(6);
			tmp.add(5);
		} else if (name.equals("6串15")) {
			tmp.add(2);
		} else if (name.equals("6串20")) {
			tmp.add(3);
		} else if (name.equals("6串22")) {
			tmp.add(6);
			tmp.add(5);
			tmp.add(4);
		} else if (name.equals("6串35")) {
			tmp.add(2);
			tmp.add(3);
		} else if (name.equals("6串42")) {
			tmp.add(6);
			tmp.add(5);
			tmp.add(4);
			tmp.add(3);
		} else if (name.equals("6串50")) {
			tmp.add(2);
			tmp.add(3);
			tmp.add(4);
		} else if (name.equals("6串57")) {
			tmp.add(6);
			tmp.add(5);
			tmp.add(4);
			tmp.add(3);
			tmp.add(2);
		} else if (name.equals("7串1")) {
			tmp.add(7);
		} else if (name.equals("7串7")) {
			tmp.add(6);
		} else if (name.equals("7串8")) {
			tmp.add(6);
			tmp.add(7);
		} else if (name.equals("7串21")) {
			tmp.add(5);
		} else if (name.equals("7串35")) {
			tmp.add(4);
		} else if (name.equals("7串120")) {
			tmp.add(2);
			tmp.add(3);
			tmp.add(4);
			tmp.add(5);
			tmp.add(6);
			tmp.add(7);
		} else if (name.equals("8串1")) {
			tmp.add(8);
		} else if (name.equals("8串8")) {
			tmp.add(7);
		} else if (name.equals("8串9")) {
			tmp.add(7);
			tmp.add(8);
		} else if (name.equals("8串28")) {
			tmp.add(6);
		} else if (name.equals("8串56")) {
			tmp.add(5);
		} else if (name.equals("8串70")) {
			tmp.add(4);
		} else if (name.equals("8串247")) {
			tmp.add(2);
			tmp.add(3);
			tmp.add(4);
			tmp.add(5);
			tmp.add(6);
			tmp.add(7);
			tmp.add(8);
		}
		return tmp;
	}

	/**
	 * Same enumeration as GetDTHhtzExpectBound, but each factor is the "max" value of the map at
	 * that position.
	 */
	private double GetExpectBound(int m, int n,
			List<Map<String, Object>> list) {
		double BoundMoney = 0;
		tmparr = new int[m];
		int[] items = new int[n];
		for (int i = 0; i < n; i++) {
			items[i] = i;
		}
		chuanlist.clear();
		combine(items, n, m, m);

		for (List<Integer> tmp : chuanlist) {
			double tmpMoney = 1;
			for (int position : tmp) {
				tmpMoney *= Double.parseDouble(list.get(position)
						.get("max").toString());
			}
			BoundMoney += tmpMoney;
		}
		return BoundMoney;
	}

	private double GetHhtzExpectBound(int m, int n,
			List<Map<String, Object>> list) {
		double BoundMoney = 0;
		tmparr = new int[m];
		int[] items = new int[n];
		for (int i = 0; i < n; i++) {
			items[i] = i;
		}
		chuanlist.clear();
		combine(items, n, m, m);

		// Logs the index subsets and each running product; the arithmetic matches GetExpectBound.
		Log.i("GetHhtzExpectBound", chuanlist.toString());
		for (List<Integer> tmp : chuanlist) {
			double tmpMoney = 1;
			for (int position : tmp) {
				tmpMoney *= Double.parseDouble(list.get(position)
						.get("max").toString());
				Log.i("tmpMoney", tmpMoney + "");
			}

			BoundMoney += tmpMoney;
		}
		return BoundMoney;
	}

	// Collects every m-element combination of the first n items into chuanlist
	public void combine(int[] items, int n, int m, int M) {
		// Puts the largest remaining index i-1 in slot m-1, then recurses on the indices below it.
		// When m reaches 1, a full subset is copied from tmparr, highest slot first. Example: n=3
		// and m=2 add [2,1], [2,0] and [1,0]. M must equal the starting m so the copy reads every
		// filled slot, and m must be at least 1.
		for (int i = n; i >= m; i--) {
			tmparr[m - 1] = i - 1;
			if (m > 1) {
				combine(items, i - 1, m - 1, M);
			} else {
				List<Integer> list = new ArrayList<Integer>();
				for (int j = M - 1; j >= 0; j--) {
					list.add(items[tmparr[j]]);
				}
				// Appends without clearing, so callers clear chuanlist first.
				chuanlist.add(list);
			}
		}
	}

}
