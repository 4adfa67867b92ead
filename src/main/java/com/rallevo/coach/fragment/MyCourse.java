/*
 * Lazily loaded fragment that shows a month calendar above a to-do list. When loadData runs, it
 * finds the views, sets the calendar's height and the list adapter, sets currentDate and builds
 * the calendar in order: first the date listener, then the adapter that takes it, then the marks
 * and the month pager. After that, currentDate changes to a tapped day or to the seed date of a
 * newly selected month page. onResume scrolls the list and switches the adapter to week view, and
 * it depends on loadData having already built calendarAdapter and monthPager.
 */
package com.rallevo.coach.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import calender.CustomDayView;
import calender.ExampleAdapter;

import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.rallevo.coach.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("SetTextI18n")
public class MyCourse extends BaseLazyFragment {


    TextView tvMonth;
    TextView tvYear;
    TextView lastMonthBtn;
    TextView nextMonthBtn;
    TextView backToday;
    CoordinatorLayout content;
    MonthPager monthPager;
    RecyclerView rvToDoList;
    private CalendarViewAdapter calendarAdapter;
    private OnSelectDateListener onSelectDateListener;
    private Context context;
    private CalendarDate currentDate;
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    /**
     * Starts at the pager's today index and is overwritten on each page selection.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;
    private boolean initiated = false;
    private View view;
    TextView scrollSwitch, themeSwitch;

    @Override
    public View makeView() {
        // The inflated root is kept in the view field, which loadData searches for every child
        // view, so makeView must have run before loadData.
        view = View.inflate(getActivity(), R.layout.activity_syllabus, null);
        return view;
    }

    @Override
    public void loadData() {
        context = getContext();
        content = (CoordinatorLayout) view.findViewById(R.id.content);
        monthPager = (MonthPager) view.findViewById(R.id.calendar_view);
        // Fixes the month pager's height at 270 dp, converted to pixels for the screen's density.
        monthPager.setViewHeight(Utils.dpi2px(context, 270));
        rvToDoList = (RecyclerView) view.findViewById(R.id.list);
        rvToDoList.setHasFixedSize(true);
        rvToDoList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvToDoList.setAdapter(new ExampleAdapter(getContext()));
        initCurrentDate();
        initCalendarView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Scrolls the list within the coordinator layout by one calendar cell height, then
        // switches the adapter to the week of the pager's current row.
        Utils.scrollTo(content, rvToDoList, monthPager.getCellHeight(), 200);
        monthPager.getRowIndex();
        calendarAdapter.switchToWeek(monthPager.getRowIndex());
    }


    private void intiView() {
        context = getContext();

        content = (CoordinatorLayout) view.findViewById(R.id.content);
        monthPager = (MonthPager) view.findViewById(R.id.calendar_view);
        rvToDoList = (RecyclerView) view.findViewById(R.id.list);
        monthPager.setViewHeight(Utils.dpi2px(getContext(), 270));
        rvToDoList.setHasFixedSize(true);
        rvToDoList.setLayoutManager(new LinearLayoutManager(context));
        rvToDoList.setAdapter(new com.rallevo.coach.adpter.ExampleAdapter(context));
        initCurrentDate();
        initCalendarView();
    }

    /**
     * 初始化控件类
     */
    private void initCalendarView() {
        // Must come first: the adapter below is constructed with onSelectDateListener, which would
        // otherwise still be null.
        initListener();

        //自定义日历展示界面
        CustomDayView customDayView = new CustomDayView(context, R.layout.custom_day);
        calendarAdapter = new CalendarViewAdapter(
                context,
                onSelectDateListener,
                CalendarAttr.WeekArrayType.Monday,
                customDayView);
        calendarAdapter.setOnCalendarTypeChangedListener(new CalendarViewAdapter.OnCalendarTypeChanged() {
            @Override
            public void onCalendarTypeChanged(CalendarAttr.CalendarType type) {

                // Whenever the calendar type changes, the list returns to its first item.
                rvToDoList.scrollToPosition(0);
            }
        });
        initMarkData();
        initMonthPager();
    }

    /**
     * 初始化月视图ViewPager
     */
    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        // Fades each page by its distance from the centre: position 0 gives alpha 1, position 0.75
        // gives sqrt(0.25) = 0.5, and ±1 gives 0.
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                //do transformation here
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));

            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // The adapter reuses a small list of calendar pages, so the pager position is
                // reduced modulo that list's size; with three pages, position 1000 maps to page 1.
                // A null page leaves currentDate unchanged.
                if (currentCalendars.get(position % currentCalendars.size()) != null) {
                    CalendarDate date = currentCalendars.get(position % currentCalendars.size()).getSeedDate();
                    currentDate = date;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 标记日期, 可以选择性传入一个mark用于特殊标记特殊的日期
     */
    private void initMarkData() {
        HashMap<String, String> markData = new HashMap<>();
        // Keys are unpadded year-month-day strings, and the values are the marks the adapter
        // attaches to those days.
        markData.put("2018-9-4", "1");
        markData.put("2017-7-9", "0");
        markData.put("2017-6-9", "1");
        markData.put("2017-6-10", "0");
        calendarAdapter.setMarkData(markData);
    }

    /**
     * 初始化监听器
     */
    private void initListener() {


        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {

                // A tapped day becomes currentDate.
                refreshClickDate(date);
                Log.e("onSelectDateListener", "onSelectDateListenerday" + date.getDay() + "   month" + date.getMonth() + " year" + date.getYear());

            }

            @Override
            public void onSelectOtherMonth(int offset) {

                //偏移量 -1表示刷新成上一个月数据 ， 1表示刷新成下一个月数据
                monthPager.selectOtherMonth(offset);
            }
        };
    }

    /**
     * 单击某天后记录为当前日期
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
    }

    /**
     * 初始化当前日期
     */
    private void initCurrentDate() {
        // Starts from a new CalendarDate until a tapped day or a selected month page replaces it.
        currentDate = new CalendarDate();

    }

    /**
     * 刷新月视图的数据
     */
    private void refreshMonthPager() {
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged(today);
    }

}
