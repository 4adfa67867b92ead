package com.rallevo.coach.util;

public class Utils {
   public final static long time=1000;
   private static long lastClickTime;


   /**
    * Returns true when version1 has exactly two parts. Otherwise both need three numeric parts:
    * "1.2.3" vs "1.2.4" gives true, and "1.3.0" vs "1.2.9" gives false.
    */
   public static boolean compareVersion(String version1,String version2){
	     String version[] = version1.split("\\.");
	     String version3[]= version2.split("\\.");
	     if(2==version.length) return true;
	     if (Integer.parseInt(version[0])<Integer.parseInt(version3[0])) return true;
	     if(Integer.parseInt(version[0])==Integer.parseInt(version3[0])){
	    	if( Integer.parseInt(version[1]) > Integer.parseInt(version3[1])) return false;
	  	     if(Integer.parseInt(version[1])==Integer.parseInt(version3[1])){
	  	    	 return Integer.parseInt(version[2]) < Integer.parseInt(version3[2]);
	  	     }else return true;
	     }else return false;
	    }
   /**
    * A shared static timestamp means true at most once per 1000 ms across all callers. The first
    * call is always true.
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
