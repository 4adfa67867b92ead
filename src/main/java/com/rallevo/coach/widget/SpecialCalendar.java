package com.rallevo.coach.widget;

import java.util.Calendar;

/**
 * Month arithmetic of the timetable's week strip. Weekdays are numbered 0 (Sunday) to 6
 * (Saturday); weeks run Sunday to Saturday.
 */
public class SpecialCalendar {

    public boolean isLeapYear(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    /**
     * Number of days of month (1-12).
     */
    public int getDaysOfMonth(boolean isLeapYear, int month) {
        switch (month) {
            case 2:
                return isLeapYear ? 29 : 28;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            default:
                return 31;
        }
    }

    /**
     * Weekday of the 1st of the month (month 1-12), 0 = Sunday.
     */
    public int getWeekdayOfMonth(int year, int month) {
        return getWeekday(year, month, 1);
    }

    /**
     * Weekday of the given day of the month, 0 = Sunday … 6 = Saturday; called with the month's
     * last day.
     */
    public int getWeekDayOfLastMonth(int year, int month, int day) {
        return getWeekday(year, month, day);
    }

    private int getWeekday(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
