/*
 * Compares dotted version strings and throttles clicks through a shared static timestamp.
 */
package com.rallevo.coach.util;

public class Utils {
   public final static long time=1000;
   private static long lastClickTime;


   /**
    * Returns true when version1 has exactly two parts, and otherwise when it is lower than
    * version2 by major, minor, then patch. "1.2.3" against "1.3.0" gives true, and equal versions
    * give false. Non-numeric parts throw NumberFormatException.
    */
   public static boolean compareVersion(String version1,String version2){
	     String parts1[] = version1.split("\\.");
	     String parts2[]= version2.split("\\.");
	     if(2==parts1.length) return true;
	     if (Integer.parseInt(parts1[0])<Integer.parseInt(parts2[0])) return true;
	     if(Integer.parseInt(parts1[0])==Integer.parseInt(parts2[0])){
	    	if( Integer.parseInt(parts1[1]) > Integer.parseInt(parts2[1])) return false;
	  	     if(Integer.parseInt(parts1[1])==Integer.parseInt(parts2[1])){
	  	    	 return Integer.parseInt(parts1[2]) < Integer.parseInt(parts2[2]);
	  	     }else return true;
	     }else return false;
	    }
   /**
    * Returns true only when more than 1000 ms have passed since the last accepted click; rejected
    * clicks leave the timestamp unchanged.
    */
   public static boolean isNotFastClick() {
       long currentTime = System.currentTimeMillis();
       if ((currentTime - lastClickTime) > time) {
           lastClickTime = currentTime;
           return true;
       }
       return false;
   }
}
