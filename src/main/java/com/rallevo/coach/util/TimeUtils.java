/*
 * Static helpers that format, parse and shift dates with SimpleDateFormat and Calendar, plus
 * readable summaries of durations, weekdays and sign names chosen by day of year. Each call builds
 * its own SimpleDateFormat, so no formatter state is shared between calls. Several methods catch
 * parse or format errors, print or log them and return null, while daysBetween and both dayForWeek
 * overloads pass exceptions to the caller. changeFormat chains getCalendar into getCalDateString
 * to re-render text from one pattern in another.
 */
package com.rallevo.coach.util;

import android.util.Log;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 时间 相关操作
 */
public class TimeUtils {

    /**
     * Throwing here also blocks instantiation through reflection, so the class stays a static
     * holder.
     */
    private TimeUtils(){
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String TIME_FORMATE_M_S = "mm:ss";

    /**
     * Lower-case hh is the 12-hour clock (01 to 12), and this pattern has no AM/PM marker, unlike
     * the 24-hour HH used below.
     */
    public static String TIME_FORMATE_H_M_S = "hh:mm:ss";

    public static String TIME_FORMATE_H_M = "HH:mm";

    public static String DATE_FORMAT = "yyyy-MM-dd HH:mm";

    public static String DATA = "yyyy-MM-dd";

    public static String DATA_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * MMM and aaa render the month name and AM/PM marker in the formatter's locale, so the text
     * varies with that locale.
     */
    public static String FOMATER_DATE = "MMM dd,yyyy hh:mm:ss aaa";

    public static String FORMAT_DATE_HOUR = "HH" ;


    /**
     * An invalid pattern makes the SimpleDateFormat constructor throw IllegalArgumentException,
     * which is caught here, so the result is null.
     */
    public static String getDateTimeString(String format) {
        String message = null;
        Calendar ca = Calendar.getInstance();
        try{

            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);

            if (ca == null) {
                ca = Calendar.getInstance();
            }
            message = sdf.format(ca.getTime());
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return message;
    }


    /**
     * Uses the default locale; a null date or an invalid pattern throws to the caller.
     */
    public static String StringPatterns(Date date, String pat) {

        SimpleDateFormat format = new SimpleDateFormat(pat);

        return format.format(date);

    }



    /**
     * Returns null when the text does not match the pattern, so callers must check the result
     * before using it.
     */
    public static Date DatePatterns(String dateStr, String pat) {

        SimpleDateFormat format = new SimpleDateFormat(pat);
        Date date = null;
        try {
            date = format.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    /**
     * Parses both strings with the same pattern and divides the millisecond gap by 86,400,000,
     * truncating toward zero: moments 36 hours apart give 1, and an earlier bdate gives a negative
     * count. The long-to-String-to-int step throws NumberFormatException if the count leaves int
     * range.
     */
    public static int daysBetween(String smdate, String bdate, String format) throws ParseException

    {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Shifts the current date and time by day days, moving back for negative values; Calendar
     * carries across month and year ends, so adding 1 on a month's last day gives the next month's
     * first day.
     */
    public static String getChangeDay(int day, String format) {
        Date d = new Date();
        Calendar now = new GregorianCalendar();
        now.setTime(d);
        now.add(Calendar.DATE, day);
        return  new SimpleDateFormat(format).format(now.getTime());
    }

    /**
     * date类型 转换
     * @param date
     * @param day
     * @param format
     * @return
     */
    public static String getChangeDay(Date date, int day, String format) {
        // Same shift as the overload above, but it starts from the given date, which is copied
        // into the Calendar and left unchanged.
        Calendar now = new GregorianCalendar();
        now.setTime(date);
        now.add(Calendar.DATE, day);
        return  new SimpleDateFormat(format).format(now.getTime());
    }

    /**
     * When the target month is shorter, Calendar pins the day to its last day, so the 31st plus
     * one month into a 30-day month gives the 30th.
     */
    public static String getDateMonth(int month, String format) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, month);
        return  new SimpleDateFormat(format).format(cal.getTime());
    }


    /**
     * 获得每天的开始时间
     */
    public static Date getStartTime() {
        // Clearing the four time fields in the default time zone gives today's midnight, the lower
        // bound that pairs with getEndTime.
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        todayStart.set(Calendar.MILLISECOND, 0);
        return todayStart.getTime();
    }

    /**
     * 获得每天结束时间
     */
    public static Date getEndTime() {
        // The last millisecond of today, so start <= t <= end covers the whole day inclusively.
        Calendar todayEnd = Calendar.getInstance();
        todayEnd.set(Calendar.HOUR_OF_DAY, 23);
        todayEnd.set(Calendar.MINUTE, 59);
        todayEnd.set(Calendar.SECOND, 59);
        todayEnd.set(Calendar.MILLISECOND, 999);
        return todayEnd.getTime();
    }

    public static String daysAfterOneDateString(String dateString, int afterDays,String format){
        SimpleDateFormat dft=new SimpleDateFormat(format);
        Date beginDate = null;
        // An unparsable string leaves beginDate null, and the arithmetic below then throws
        // NullPointerException.
        try {
            beginDate = dft.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 按整天截断后再加一天和 afterDays 天
        long date = beginDate.getTime()/(60*60*24*1000)+1;
        // With afterDays 2 and a moment 1.5 days past the epoch, date is 2 and the new time is 4 ×
        // 86,400,000 ms, a UTC midnight that is then formatted in the default time zone.
        beginDate.setTime((date+afterDays)*(60*60*24*1000));
        return dft.format(beginDate);
    }

    /**
     * @functionName:changeFormat
     * @param dateStr1 源数据
     * @param format1 源format
     * @param format2 格式化format
     * @return String 新格式的日期
     */
    public static String changeFormat(String dateStr1, String format1, String format2) {
        // If the source is empty or unparsable, getCalendar returns null and getCalDateString
        // formats the current time instead, so bad input yields now in format2 rather than an
        // error.
        Calendar calendarNow = getCalendar(dateStr1, format1);
        return getCalDateString(calendarNow, format2);
    }


    /**
     * Returns null when StringUtils.isEmpty reports the source empty or when parsing fails, and
     * otherwise a Calendar set to the parsed instant.
     */
    public static Calendar getCalendar(String sourceStr, String format) {
        Date date;
        Calendar calendar = null;
        //是否是空字符串
        if (!StringUtils.isEmpty(sourceStr)) {
            SimpleDateFormat myFmt = new SimpleDateFormat(format, Locale.CHINA);
            try {
                date = myFmt.parse(sourceStr);
                calendar = Calendar.getInstance();
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    /**
     * A null calendar is replaced by now; a formatting error is logged and null is returned.
     */
    public static String getCalDateString(Calendar cal, String format) {
        String message = null;
        try{
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
            if (cal == null) {
                cal = Calendar.getInstance();
            }
            message = sdf.format(cal.getTime());
        }catch(Exception ex){
            Log.e("tag", ex.toString());
        }
        return message;
    }

    /**
     * Treats timemillis as milliseconds since the epoch and renders it in the default time zone
     * and locale.
     */
    public static  String convertDate(long timemillis,String expression) {
        SimpleDateFormat format = new SimpleDateFormat(expression);
        return format.format(new Date(timemillis));
    }


    /**
     * Hours come from whole 3600-second blocks only when time exceeds 3600, and minutes then come
     * from the remainder m only when m exceeds 60. For example, 3725 gives m 125, h 1 and min 2,
     * so "1小时2分钟", while 125 takes the else branch and gives "0小时2分钟".
     */
    public static String changeTotime(int time) {
       int m=time%3600;
        int h=0;
        int min = 0;
        int s=0;
       if(time>3600){
           h=time/3600;
           if(m!=0&&m>60){
              min=m/60;
              s=m%60;
           }
       }else{

           min=time/60;
          s=time%60;

       }

        return h+"小时"+min+"分钟";

    }

    /**
     * Returns 1 when start is later, 2 when it is earlier and 3 when both are equal, logging each
     * case; both arguments must be non-null.
     */
    public static int comparisonDateStart(Date startTime, Date endTime) {


        if (startTime.getTime() > endTime.getTime()) {
            Log.d("izxy", "开始时间 大于 结束时间");
            return 1;
        } else if (startTime.getTime() < endTime.getTime()) {
            Log.d("izxy", "开始时间 小于 结束时间");
            return 2;
        } else if (startTime.getTime() == endTime.getTime()) {
            Log.d("izxy", "开始时间和结束时间相等");
            return 3;
        }
        Log.d("izxy", "错误");
        return 4;

    }

    /**
     * 将相差的毫秒数转换为几天几时几分形式
     *             <p/>
     *             * @param ms 毫秒数
     */
    public static  String periodToString(Long ms) {
        // Splits ms into whole days, then the hours and minutes of the remainder, and skips zero
        // parts: 90,000,000 ms gives "1天前1小时", and anything under a minute gives an empty string.
        // A null ms throws NullPointerException on unboxing.
        String str = "";

        Long day = ms / (1000 * 24 * 60 * 60);

        Long hour = ms % (1000 * 24 * 60 * 60) / (1000 * 60 * 60);

        Long minute = ms % (1000 * 24 * 60 * 60) % (1000 * 60 * 60) / (1000 * 60);

        if (day > 0) {
            str += day + "天前";
        }
        if (hour > 0) {
            str += hour + "小时";
        }

        if (minute > 0) {
            str += minute + "分钟";
        }
        return str;
    }

    /**
     * 返回当前的年月日 星期
     * @return
     */
    public static String getDate() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String[] weekday = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六", };
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // Sunday-first array; MONTH is zero-based, hence the +1 below.
        int dayForWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (dayForWeek < 0) dayForWeek = 0;
        return calendar.get(Calendar.YEAR) + "年"
                + (calendar.get(Calendar.MONTH) + 1) + "月"
                + calendar.get(Calendar.DAY_OF_MONTH) + "日  "
                + weekday[dayForWeek];
    }

    /**
     * 计算返回一个日期的星期数 返回1~7
     * @param datetime
     * @return
     * @throws Exception
     */
    public static int dayForWeek(String datetime) throws Exception {
        // Converts Calendar's Sunday-first numbering to Monday-first: Sunday (1) becomes 7 and
        // every other day drops by one, so Monday returns 1. The input must match yyyy-MM-dd, or
        // ParseException reaches the caller.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        c.setTime(format.parse(datetime));
        int num;
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            num = 7;
        } else {
            num = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return num;
    }

    /**
     * 传入一个Time类型的日期计算 返回星期一 到———》星期日
     * @param time
     * @return
     * @throws Exception
     */
    public static String dayForWeek(Time time) throws Exception {
        // Uses the same Monday-first numbering as the String overload, then maps 1 through 7 to
        // the matching single weekday character, with 7 for Sunday.
        Calendar c = Calendar.getInstance();
        c.setTime(time);
        int num;
        String weekDay="";
        if (c.get(Calendar.DAY_OF_WEEK) == 1) {
            num = 7;
        } else {
            num = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
        if(num==1){
            weekDay="一";
        }else if(num==2){
            weekDay="二";
        }else if(num==3){
            weekDay="三";
        }else if(num==4){
            weekDay="四";
        }else if(num==5){
            weekDay="五";
        }else if(num==6){
            weekDay="六";
        }else if(num==7){
            weekDay="日";
        }
        return weekDay;
    }


    /**
     * 得到默认的日期 获取当前月的最后一天
     * @return
     */
    public static String getDefaultDay(String dateTimeForMat){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeForMat);//设置日期格式
        Calendar ca = Calendar.getInstance();//获得当前时间
        ca.set(Calendar.DAY_OF_MONTH, 1);//当前时间设置为1号
        ca.add(ca.MONTH, 1);//月份加一
        ca.add(ca.DATE, -1);//日期减一，得到本月的最后一天
        // Only the date moves; the time of day stays as it is now.
        return simpleDateFormat.format(ca.getTime());//以指定的格式返回String类型日期
    }


    /**
     * 得到本月的第一天
     * @param dateTimeForMat
     * @return
     */
    public static String getFirstDayOfMonth(String dateTimeForMat) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateTimeForMat);//设置日期格式
        Calendar ca = Calendar.getInstance(); //获取当前日期
        // Moving back DAY_OF_MONTH - 1 days lands on the 1st, so the 17th moves back 16 days; the
        // milliseconds are not cleared.
        ca.add(Calendar.DAY_OF_MONTH, -(ca.get(Calendar.DAY_OF_MONTH) - 1)); //设置为1号,当前日期既为本月第一天
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        return simpleDateFormat.format(ca.getTime());
    }

    // 星座
    public static String xingzuo(Date date) {
        // Picks the text from DAY_OF_YEAR. In leap years (divisible by 4 but not by 100, or by
        // 400), each range end from 48 through 355 sits one day later, so the second range ends at
        // 49 instead of 48.
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        String xingzuo = "超脱三界外,不在五行中...";
        int yearday = ca.get(Calendar.DAY_OF_YEAR);
        if ((ca.get(Calendar.YEAR) % 4 == 0 && ca.get(Calendar.YEAR) % 100 != 0)
                || ca.get(Calendar.YEAR) % 400 == 0) {
            if ((yearday >= 1 && yearday <= 19) || (yearday >= 357 && yearday <= 366))
                xingzuo = "魔蝎座";
            else if (yearday >= 20 && yearday <= 49)
                xingzuo = "水瓶座";
            else if (yearday >= 50 && yearday <= 80)
                xingzuo = "双鱼座";
            else if (yearday >= 81 && yearday <= 110)
                xingzuo = "白羊座";
            else if (yearday >= 111 && yearday <= 141)
                xingzuo = "金牛座";
            else if (yearday >= 142 && yearday <= 173)
                xingzuo = "双子座";
            else if (yearday >= 174 && yearday <= 203)
                xingzuo = "巨蟹座";
            else if (yearday >= 204 && yearday <= 235)
                xingzuo = "狮子座";
            else if (yearday >= 236 && yearday <= 266)
                xingzuo = "处女座";
            else if (yearday >= 267 && yearday <= 296)
                xingzuo = "天秤座";
            else if (yearday >= 297 && yearday <= 326)
                xingzuo = "天蝎座";
            else if (yearday >= 327 && yearday <= 356)
                xingzuo = "射手座";

        } else {
            if ((yearday >= 1 && yearday <= 19)
                    || (yearday >= 357 && yearday <= 366))
                xingzuo = "魔蝎座";
            else if (yearday >= 20 && yearday <= 48)
                xingzuo = "水瓶座";
            else if (yearday >= 49 && yearday <= 79)
                xingzuo = "双鱼座";
            else if (yearday >= 80 && yearday <= 109)
                xingzuo = "白羊座";
            else if (yearday >= 110 && yearday <= 140)
                xingzuo = "金牛座";
            else if (yearday >= 141 && yearday <= 172)
                xingzuo = "双子座";
            else if (yearday >= 173 && yearday <= 202)
                xingzuo = "巨蟹座";
            else if (yearday >= 203 && yearday <= 234)
                xingzuo = "狮子座";
            else if (yearday >= 235 && yearday <= 265)
                xingzuo = "处女座";
            else if (yearday >= 266 && yearday <= 295)
                xingzuo = "天秤座";
            else if (yearday >= 296 && yearday <= 325)
                xingzuo = "天蝎座";
            else if (yearday >= 326 && yearday <= 355)
                xingzuo = "射手座";
        }
        return xingzuo;
    }
    /**
     * 获取当前的时间
     * @return
     */
    public static String getCurrentTime(){
        // Same pattern as DATA_TIME, in the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        return simpleDateFormat.format(new Date());
    }
}
