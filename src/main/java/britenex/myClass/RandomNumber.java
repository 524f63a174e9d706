/*
 * Draws distinct random integers by rejection, sorts them ascending with a bubble sort, and
 * returns them either as a formatted string or as an array.
 */
package britenex.myClass;

public class RandomNumber {
     /**
      * Values lie in 1..scope; count must be at least 1 and no larger than scope, otherwise no
      * unused value is left and the loop keeps redrawing. For scope 33 and count 3 a result might
      * be "03 15 28 ", with a trailing space.
      */
     public static String GetRandomNumber(int scope,int count){
    	 String Number="";
    	 int[] tmp=new int[count];
    	 int j = 0;
    	 tmp[0]=(int) (Math.random() * scope + 1);    	 
         while (j < tmp.length) {   		 
        	 tmp[j]=(int) (Math.random() * scope + 1);
  			boolean b = true;
  			for (int k = 0; k < j; k++) {
  				if (tmp[j] == tmp[k]) {
  					b = false;
  					break;
  				} else {
  					b = true;
  				}
  			}
  			// 仅在不重复时前进，否则重新抽取
  			if (b) {
  				j++;
  			}
  		}
         tmp=RandomNumber.Sort(tmp);
         for(int i=0;i<tmp.length;i++){
        	 Number=Number +(tmp[i]>=10?tmp[i]+"":"0"+tmp[i])+" ";
         }
		return Number;  	 
     }
     /**
      * 不需要格式化
      */
     public static int[] GetRandomNumber1(int scope,int count){   	 
    	 // Same draw, but values lie in 0..scope-1 and the sorted array is returned unformatted.
    	 int[] tmp=new int[count];
    	 int j = 0;
    	 tmp[0]=(int) (Math.random() * scope);    	 
           while (j < tmp.length) {   		 
        	 tmp[j]=(int) (Math.random() * scope);
    			boolean b = true;
    			for (int k = 0; k < j; k++) {
    				if (tmp[j] == tmp[k]) {
    					b = false;
    					break;
    				} else {
    					b = true;
    				}
    			}
    			if (b) {
    				j++;
    			}
    		}
           return RandomNumber.Sort(tmp); 	 
       }
     /**
      * Sorts the given array in place and returns that same array.
      */
     private static int[] Sort(int[] number){
    	 for (int i = 0; i < number.length - 1; i++) {
 			for (int j = 0; j < (number.length - i - 1); j++) {
 				if (number[j] > number[j + 1]) {
 					int k = number[j];
 					number[j] = number[j + 1];
 					number[j + 1] = k;
 				}
 			}
    	  }
		return number;
     }
}
