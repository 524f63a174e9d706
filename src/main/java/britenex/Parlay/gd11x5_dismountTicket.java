/*
 * Counts bets for an 11-number draw and expands banker/drag picks into explicit tickets. The rxN,
 * q2 and q3 counters choose the N-dan missing numbers from the drag count, giving 0 when fewer
 * than N numbers are picked in total or no drag number is given; the zhix counters count ordered
 * picks with distinct numbers per position. Each counter stores its result in InvestNum for
 * GetTotalMoney. GetDanLotteryNumber clears the shared chuanlist, sizes tmparr, lets combine fill
 * chuanlist recursively, then joins each ticket as two-digit numbers ending with "&".
 */
package britenex.Parlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * @File:gd11x5_dismountTicket.java
 * @Description: 广东11选5--投注拆票
 * @ProjectName:britenex
 */
public class gd11x5_dismountTicket {
	/**
	 * Starts at 1, so GetTotalMoney before any count returns 2.
	 */
	private long InvestNum=1;
	public long GetLotteryInvestNum_rx1( int number_rx)
	{
		// Pick one: each chosen number is one bet.
		InvestNum=number_rx;
		return InvestNum;
	}
	/**
	 * C(number_rx2, 2-number_dan) as a falling product over a factorial; with number_dan 2 or more
	 * both loops are skipped and the result is 1.
	 */
	public long GetLotteryInvestNum_rx2( int number_rx2, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_rx2+number_dan<2||number_rx2<1)
		{
			InvestNum=0;
			return  InvestNum;
		}else
		{
			for(int i=0;i<2-number_dan;i++)
			{
				InvestNum=InvestNum*(number_rx2-i);
			}
			for(int i=0;i<2-number_dan;i++)
			{
				tmpdan=tmpdan*(2-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;
			return  InvestNum;
		}
	}
	/**
	 * Same pattern for three: 5 drag numbers and 1 banker give 5*4 = 20 / 2*1 = 10.
	 */
	public long GetLotteryInvestNum_rx3( int number_rx3, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_rx3+number_dan<3||number_rx3<1)
		{
			InvestNum=0;
			
		}else
		{
			for(int i=0;i<3-number_dan;i++)
			{
				InvestNum=InvestNum*(number_rx3-i);
			}
			for(int i=0;i<3-number_dan;i++)
			{
				tmpdan=tmpdan*(3-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;
			return  InvestNum;
			
		}
		
		return  InvestNum;
	}
	public long GetLotteryInvestNum_rx4( int number_rx4, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_rx4+number_dan<4||number_rx4<1)
		{
			InvestNum=0;
			
		}else{
			for(int i=0;i<4-number_dan;i++)
			{
				InvestNum=InvestNum*(number_rx4-i);
			}
			for(int i=0;i<4-number_dan;i++)
			{
				tmpdan=tmpdan*(4-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;	
			return  InvestNum;
			
		}
		return  InvestNum;
	}
	public long GetLotteryInvestNum_rx5( int number_rx5, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_rx5+number_dan<5||number_rx5<1)
		{
			InvestNum=0;
			
		}else{
			for(int i=0;i<5-number_dan;i++)
			{
				InvestNum=InvestNum*(number_rx5-i);
			}
			for(int i=0;i<5-number_dan;i++)
			{
				tmpdan=tmpdan*(5-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;
			return  InvestNum;
			
		}
		return  InvestNum;
	}
	public long GetLotteryInvestNum_rx6( int number_rx6, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_rx6+number_dan<6||number_rx6<1)
		{
			InvestNum=0;
			
		}else{
			for(int i=0;i<6-number_dan;i++)
			{
				InvestNum=InvestNum*(number_rx6-i);
			}
			for(int i=0;i<6-number_dan;i++)
			{
				tmpdan=tmpdan*(6-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;
			return  InvestNum;
			
		}
		return  InvestNum;
	}
	public long GetLotteryInvestNum_rx7( int number_rx7, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_rx7+number_dan<7||number_rx7<1)
		{
			InvestNum=0;
			
		}else{
			for(int i=0;i<7-number_dan;i++)
			{
				InvestNum=InvestNum*(number_rx7-i);
			}
			for(int i=0;i<7-number_dan;i++)
			{
				tmpdan=tmpdan*(7-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;
			return  InvestNum;
			
		}
		return  InvestNum;
	}
	public long GetLotteryInvestNum_rx8( int number_rx8, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_rx8+number_dan<8||number_rx8<1)
		{
			InvestNum=0;
			
		}else{
			for(int i=0;i<8-number_dan;i++)
			{
				InvestNum=InvestNum*(number_rx8-i);
			}
			for(int i=0;i<8-number_dan;i++)
			{
				tmpdan=tmpdan*(8-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;
			return  InvestNum;
			
		}
		return  InvestNum;
	}
	/**
	 * Counts ordered pairs whose numbers differ, comparing text: {01,02} and {01,03} give 01-03,
	 * 02-01, 02-03 = 3.
	 */
	public long GetLotteryInvestNum_q2zhix( List<String>list1 ,List<String>list2)
	{
		InvestNum=0;
		for(int i=0;i<list1.size();i++)
		{
			for(int j=0;j<list2.size();j++)
			{
				if(!list1.get(i).equals(list2.get(j)))
				{
					InvestNum++;
				}				
			}
		}
		return InvestNum;
	}
	public long GetLotteryInvestNum_q2(int number_q2, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_q2+number_dan<2||number_q2<1)
		{
			InvestNum=0;
			
		}else{
			for(int i=0;i<2-number_dan;i++)
			{
				InvestNum=InvestNum*(number_q2-i);
			}
			for(int i=0;i<2-number_dan;i++)
			{
				tmpdan=tmpdan*(2-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;
			return  InvestNum;
			
		}
		return  InvestNum;
	}
	public long GetLotteryInvestNum_q3zhix( List<String>list1,List<String>list2 ,List<String>list3)
	{
		InvestNum=0;
		for(int i=0;i<list1.size();i++)
		{
			for(int j=0;j<list2.size();j++)
			{
				if(!list1.get(i).equals(list2.get(j)))
				{
					for(int k=0;k<list3.size();k++)
					{
						// Skips a third number equal to either of the first two, so only triples
						// of three distinct numbers are counted.
						if(list1.get(i).equals(list3.get(k))||list2.get(j).equals(list3.get(k)))
						{
							continue;
						}else
						{
							InvestNum++;
						}
					}
					
				}
				
				
			}
		}
		return InvestNum;
	}
	public long GetLotteryInvestNum_q3( int number_q3, int number_dan)
	{
		InvestNum=1;
		long tmpdan=1;
		if(number_q3+number_dan<3||number_q3<1)
		{
			InvestNum=0;
			
		}else{
			for(int i=0;i<3-number_dan;i++)
			{
				InvestNum=InvestNum*(number_q3-i);
			}
			for(int i=0;i<3-number_dan;i++)
			{
				tmpdan=tmpdan*(3-number_dan-i);
			}
			InvestNum=InvestNum/tmpdan;
			return  InvestNum;
			
		}
		return  InvestNum;
	}
	/**
	 * Two per bet, based on whichever counter ran last.
	 */
	public long GetTotalMoney()
	{
		
		return InvestNum*2;
	}	
	private List<List<Integer>> chuanlist = new ArrayList<List<Integer>>();//存放拆票结果
	/**
	 * Holds the drag indices of the combination being built, one slot per recursion depth of
	 * combine.
	 */
	private int tmparr[] = null;
	public StringBuilder GetDanLotteryNumber(List<Integer> tuoarr,List<Integer> danarr,int playway){
		/*********************************************广东11选5高频拆票********************************************/
		chuanlist.clear();
		StringBuilder tmp = new StringBuilder();
		int danCount=danarr.size();
		// Playways 1 to 6 are pick two to seven, 9 and 11 front-two and front-three group; any
		// other value leaves chuanlist empty and returns an empty builder. tmparr gets N-1 slots,
		// which covers the N-dan slots combine writes when danarr holds at least one number.
		switch (playway) {
		/*****************************胆码***********************************/
		case 1:
			//任选二
			tmparr = new int[1];
			combine(tuoarr,tuoarr.size(),2-danCount,2-danCount,danarr);
			break;
		case 2:
			//任选三
			tmparr = new int[2];
			combine(tuoarr,tuoarr.size(),3-danCount,3-danCount,danarr);
			break;
		case 3:
			//任选四
			tmparr = new int[3];
			combine(tuoarr,tuoarr.size(),4-danCount,4-danCount,danarr);
			break;
		case 4:
			//任选五
			tmparr = new int[4];
			combine(tuoarr,tuoarr.size(),5-danCount,5-danCount,danarr);
			break;
		case 5:
			//任选六
			tmparr = new int[5];
			combine(tuoarr,tuoarr.size(),6-danCount,6-danCount,danarr);
			break;
		case 6:
			//任选七
			tmparr = new int[6];
			combine(tuoarr,tuoarr.size(),7-danCount,7-danCount,danarr);
			break;
		case 9:
			//前二组选
			tmparr = new int[1];
			combine(tuoarr,tuoarr.size(),2-danCount,2-danCount,danarr);
			break;
		case 11:
			//前三组选
			tmparr = new int[2];
			combine(tuoarr,tuoarr.size(),3-danCount,3-danCount,danarr);
			break;
		default:
			break;
		}
		for(List<Integer> list:chuanlist){
			StringBuilder sb = new StringBuilder();
			int i=0;
			// i stops at the last index so the final number gets "&" instead of a space; drag
			// [3,5,7], banker [1], playway 1 yields "01 07&01 05&01 03&".
			for(i=0;i<list.size()-1;i++){
				sb.append(InitNum(list.get(i))+" ");
			}
			sb.append(InitNum(list.get(i)));
			sb.append("&");
			tmp.append(sb.toString());
		}
		return tmp;
	}
	/**
	 * Pads to two digits: 5 gives "05", 11 stays "11".
	 */
	public String InitNum(int ball){
		return ball>=10?ball+"":("0"+ball);
	}
	/*********************************************广东11选5高频拆票********************************************/
	/**
	 * 获取组合数
	 * @param a 用来获取组合数的数组
	 * @param n 数组长度
	 * @param m 选出组合中的元素个数
	 * @param M 存放选号结果的数组长度
	 * @param danarr 胆码
	 */
	public void combine(List<Integer> a,int n, int m, int M, List<Integer> danarr) {
		// Walks i from n down to m so the remaining m-1 slots still fit below it, storing index
		// i-1 in slot m-1 and recursing until m is 1; m must be at least 1.
		for (int i=n; i>=m; i--) {
			tmparr[m-1] = i - 1;
			if (m > 1)
			{
				combine(a,i - 1, m - 1, M,danarr);
			}
			else
			{
				List<Integer> list = new ArrayList<Integer>();
				// Slot M-1 holds the highest index, so this lists drag numbers from highest index
				// down before the bankers are appended.
				for (int j = (M - 1); j >= 0; j--)
				{
					list.add(a.get(tmparr[j]));
				}
				for(int k:danarr){
					list.add(k);
				}
				// Sorts by parsed numeric value so bankers and drag numbers come out ascending.
				Collections.sort(list,new Comparator() {

					@Override
					public int compare(Object lhs, Object rhs) {
						return Integer.parseInt(lhs.toString())>Integer.parseInt(rhs.toString())?1:-1;
					}
				});
				// Each finished set is added to the shared chuanlist, which only
				// GetDanLotteryNumber clears.
				chuanlist.add(list);
			}
		}
	}
}
