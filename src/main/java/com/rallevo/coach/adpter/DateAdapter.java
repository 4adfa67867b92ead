package com.rallevo.coach.adpter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.bean.SaveCourseDate;
import com.rallevo.coach.util.DateUtils;
import com.rallevo.coach.widget.SpecialCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One week (Sunday to Saturday) of the timetable's week strip, shown in a 7-column GridView.
 * Week 1 of a month is the week holding its 1st, so a week may start in the month before or end
 * in the month after. Days found in taskInfo with has==1 get the lesson mark; the selected column
 * gets the round background.
 */
public class DateAdapter extends BaseAdapter {
    private Context context;
    private Resources res;
    private SpecialCalendar sc = new SpecialCalendar();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    /** The fragment's own list: it is refilled there and then notifyDataSetChanged is called. */
    private List<SaveCourseDate.DataBean.ListBean> taskInfo;
    private String[] dayNumbers = new String[7];
    private int[] years = new int[7];
    private int[] months = new int[7];
    private String[] dates = new String[7];
    private int clickTemp;
    private Date selectTime;

    public DateAdapter(Context context, Resources res, int year, int month, int weekOfMonth, int weeksOfMonth,
                       int selectPos, boolean isStart, List<SaveCourseDate.DataBean.ListBean> taskInfo) {
        this.context = context;
        this.res = res;
        this.taskInfo = taskInfo;

        // Weekday of the 1st, 0 = Sunday (7 also means Sunday).
        int firstWeekday = sc.getWeekdayOfMonth(year, month) % 7;
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        calendar.add(Calendar.DAY_OF_MONTH, (weekOfMonth - 1) * 7 - firstWeekday);
        for (int i = 0; i < 7; i++) {
            years[i] = calendar.get(Calendar.YEAR);
            months[i] = calendar.get(Calendar.MONTH) + 1;
            dayNumbers[i] = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            dates[i] = sdf.format(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        // Today is selected when this week holds it; otherwise the given column.
        int today = indexOf(new Date());
        clickTemp = today >= 0 ? today : selectPos;
    }

    private int indexOf(Date date) {
        String day = sdf.format(date);
        for (int i = 0; i < dates.length; i++) {
            if (dates[i].equals(day)) {
                return i;
            }
        }
        return -1;
    }

    private boolean hasCourse(String date) {
        if (taskInfo == null) {
            return false;
        }
        for (SaveCourseDate.DataBean.ListBean bean : taskInfo) {
            if (date.equals(bean.getDate()) && bean.getHas() == 1) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return dayNumbers.length;
    }

    @Override
    public Object getItem(int position) {
        return dates[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_date, parent, false);
        }
        TextView week = convertView.findViewById(R.id.week);
        TextView day = convertView.findViewById(R.id.day);
        TextView img_mark = convertView.findViewById(R.id.img_mark);

        week.setText(DateUtils.GetWeek(dates[position]));
        day.setText(dayNumbers[position]);

        if (hasCourse(dates[position])) {
            day.setTextColor(Color.parseColor("#73c054"));
            img_mark.setVisibility(View.VISIBLE);
        } else {
            day.setTextColor(Color.parseColor("#000000"));
            img_mark.setVisibility(View.GONE);
        }

        if (position == clickTemp) {
            day.setBackground(res.getDrawable(R.drawable.blue_shape_round));
        } else {
            day.setBackground(null);
        }
        return convertView;
    }

    public void setSeclection(int position) {
        clickTemp = position;
        notifyDataSetChanged();
    }

    /**
     * Column of the date given to passSelectTime, or of today; the selected column when this week
     * holds neither.
     */
    public int getTodayPosition() {
        int position = indexOf(selectTime != null ? selectTime : new Date());
        return position >= 0 ? position : clickTemp;
    }

    public void passSelectTime(Date date) {
        selectTime = date;
    }

    public String[] getDayNumbers() {
        return dayNumbers;
    }

    public int getCurrentYear(int position) {
        return years[position];
    }

    public int getCurrentMonth(int position) {
        return months[position];
    }
}
