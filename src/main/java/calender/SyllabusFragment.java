/*
 * Shows a coach's timetable as a one-week strip of seven day cells with the selected day's courses
 * listed below it. The week on screen is held in currentYear, currentMonth, currentWeek and
 * currentNum. Every change of week (a swipe, the today button or the date picker) moves these
 * fields, normalises them with getCurrent and builds a new DateAdapter. Picking a day calls
 * getHttpData, whose hasDate request fills taskInfo with the week's course marks and then chains
 * getCourse to fill dateCourse for the RecyclerView. A suspend mode, switched from tv_right, shows
 * a bottom popup where rows that can be suspended get checkboxes whose ids build appointmentIds
 * for httpStopClass. EventBus events, registered in onStart, re-check messages, reload the day or
 * close the popup.
 */
package calender;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.MaterialDialog;
import com.flyco.dialog.widget.NormalDialog;
import com.rallevo.coach.R;
import com.rallevo.coach.activity.CourseDetailActivity;
import com.rallevo.coach.activity.MyMessageActivity;
import com.rallevo.coach.adpter.DateAdapter;
import com.rallevo.coach.bean.DateCourse;
import com.rallevo.coach.bean.MsgBean;
import com.rallevo.coach.bean.MsgDataBean;
import com.rallevo.coach.bean.SaveCourseDate;
import com.rallevo.coach.bean.psLoginBean;
import com.rallevo.coach.content.EventMsg;
import com.rallevo.coach.content.MsgType;
import com.rallevo.coach.popupwindow.CommonPopupWindow;
import com.rallevo.coach.util.CommonUtil;
import com.rallevo.coach.util.DateUtil;
import com.rallevo.coach.util.OkhttpUtils;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.SpUtils;
import com.rallevo.coach.util.StringUtils;
import com.rallevo.coach.util.ToastUtils;
import com.rallevo.coach.widget.SpecialCalendar;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnGestureListener only so the fragment itself can be handed to the GestureDetector;
 * of the callbacks, only onFling changes anything.
 */
@SuppressLint("SetTextI18n")
public class SyllabusFragment extends Fragment implements GestureDetector.OnGestureListener {


    private View mView;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_center_title)
    TextView tv_title;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Comma-joined appointment ids of the checked rows in suspend mode, or null when none are
     * checked; it is sent as-is by httpStopClass.
     */
    private String appointmentIds;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tv_today)
    TextView tv_today;
    List lisr = new ArrayList<>();
    /**
     * The same list instance is handed to NewHomeContestAdapter, so it is only ever cleared and
     * refilled in place; replacing it would detach the RecyclerView from the data.
     */
    private List<DateCourse.DataBean.ListBean> dateCourse = new ArrayList<>();
    @BindView(R.id.viewFlipper)
    ViewFlipper flipper1;
    private GridView gridView = null;
    //GestureDetector 用户手势动作
    private GestureDetector gestureDetector = null;
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;
    private int week_c = 0;
    private int week_num = 0;
    private String currentDate = "";
    private String currentTime = "";
    private String topTime = "";
    private int daysOfMonth = 0;      //某月的 天数
    private int dayOfWeek = 0;        //具体某一天是星期几
    private int weeksOfMonth = 0;
    //跳到 上一个 月
    private static int jumpWeek = 0;
    private static int jumpMonth = 0;
    private static int jumpYear = 0;
    private SpecialCalendar sc = null;
    private boolean isLeapyear = false;
    //选中位置
    private int selectPostion = 0;
    /**
     * Day numbers of the seven cells of the week on screen, as returned by the current
     * DateAdapter; each must parse as an int for the today check.
     */
    private String[] dayNumbers = new String[7];
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private DateAdapter dateAdapter;
    private String firstDate = null;
    private String selectTime = null;
    /**
     * Week index within currentMonth counted from 1 with Sunday-first weeks; currentNum is that
     * month's week count, and getCurrent keeps currentWeek within 1..currentNum.
     */
    private int currentWeek;
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private  int currentNum;
    /**
     * Passed by reference into every DateAdapter, so refilling it in hasDate and calling
     * notifyDataSetChanged updates the marks of the grid on screen.
     */
    private List<SaveCourseDate.DataBean.ListBean> taskInfo = new ArrayList<>();
    private NewHomeContestAdapter newHomeContestAdapter;
    private CommonPopupWindow popupWindow;
    private BaseAnimatorSet mBasIn;
    private BaseAnimatorSet mBasOut;
    /**
     * The selected day as "year-month-day" with unpadded month and day; reused to reload the same
     * day after a suspension or an update event.
     */
    private String nowTime;
    private DateCourse datecourse;
    /**
     * True in normal mode, where tapping a course opens its details; false while the suspend popup
     * is up, where a tap toggles the row's checkbox instead.
     */
    private boolean isClickToDetail = true;
    CheckBox checkBoxAll;
    /**
     * Set to 1 by the popup's select-all box; while it is 1, convert checks every row whose isStop
     * is 1 as it binds.
     */
    private int selectAll = 0;
    /**
     * Number of currently checked rows, kept in step by the row checkbox listeners and shown in
     * the popup's tv_count.
     */
    private int courseCount = 0;
    @BindView(R.id.list)
    RecyclerView matchparent;
    TextView tv_count;
    @BindView(R.id.iv_msg_right)
    TextView tv_msg_tip;
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * 获取当前的日期
     */
    public void initCurrentTime(){
        //获取当前日期, 使用SimpleDateFormat将系统时间格式设置为yyyy-MM-dd形式
        Date date=new Date();
        // currentDate and currentTime get the same yyyy-MM-dd text; currentTime keeps today's date
        // for later comparisons, while year_c, month_c and day_c are taken from currentDate.
        currentDate=sdf.format(date);
        //当前日期字符串
        currentTime=sdf.format(date);
        year_c=Integer.parseInt(currentDate.split("-")[0]);
        month_c=Integer.parseInt(currentDate.split("-")[1]);
        day_c=Integer.parseInt(currentDate.split("-")[2]);

        // Seeds the displayed-week cursor with today's year and month before the week index is
        // worked out below.
        currentYear = year_c;
        currentMonth = month_c;
        currentDay = day_c;
        topTime=year_c+"-"+month_c+"-"+day_c;
        sc = new SpecialCalendar();
        //传入今天的时间
        getCalendar(year_c, month_c);
        //当月的总周数
        week_num = getWeeksOfMonth();
        // currentNum must be set before getCurrent runs, since that method compares currentWeek
        // against it.
        currentNum = week_num;

        // Finds which Sunday-first week of the month today falls in, using dayOfWeek from
        // getCalendar, where 7 marks a month starting on Sunday. The first week holds days 1 to 7
        // - dayOfWeek; for example, with dayOfWeek 3, days 1 to 4 are week 1.
        if(dayOfWeek==7){
            week_c = day_c / 7 + 1;
        }else if(day_c <= 7 - dayOfWeek){
            week_c = 1;
        }else{
            // Continuing that example, day 10 gives 10 - 4 = 6, and 6 % 7 is not 0, so a = 2 and
            // week = 6 / 7 + 2 = 2. Day 11 gives 7, so a = 1 and week = 7 / 7 + 1 = 2, and day 12
            // gives 8, which yields week 3.
            int a = (day_c - (7 - dayOfWeek)) % 7 == 0 ? 1 : 2;
            week_c = (day_c - (7 - dayOfWeek)) / 7 + a;
        }
        currentWeek = week_c;

        // Normalises the cursor, for instance moving today's week into the next month when it is
        // the partial last week of this one.
        getCurrent();
    }

    /**
     * 计算 月有多少周  跳转的下个月算第一周
     * @param year
     * @param month
     * @return
     */
    public int getWeeksOfMonth(int year, int month){
        // Counts the week rows that month needs from the first day's offset and its length,
        // without touching the getCalendar fields, so getCurrent can size a neighbouring month.
        int preMonthRelax = getWhichDayOfWeek(year, month);//偏移量
        int mDaysOfMonth = sc.getDaysOfMonth(sc.isLeapYear(year), month);
        //首日为星期日，偏移量为0
        if(preMonthRelax==7){
            preMonthRelax=0;
        }
        // Ceiling of (days + offset) / 7; for example, 31 days with offset 3 give 34, and 34 % 7 =
        // 6, so 34 / 7 + 1 = 5 weeks, while 28 days with offset 0 give exactly 4.
        int weekOfMonth = (mDaysOfMonth + preMonthRelax) % 7 == 0 ? (mDaysOfMonth + preMonthRelax) / 7: (mDaysOfMonth + preMonthRelax) / 7 + 1;
        // Also stores the result in weeksOfMonth, so that field always holds the most recent count
        // from either overload.
        weeksOfMonth=weekOfMonth;
        return weeksOfMonth;
    }

    /**
     * 得到某年的某月的 第一天是星期几
     * @param year
     * @param month
     * @return
     */
    public int getWhichDayOfWeek(int year,int month){
        return sc.getWeekdayOfMonth(year, month);
    }

    /**
     * 得到某年的某月的 最后一天是星期几
     * @param year
     * @param month
     * @return
     */
    public int getLastDayOfWeek(int year, int month){
        // 闰年按所给年份判断（isLeapyear 只属于最近一次 getCalendar 的年份）
        return sc.getWeekDayOfLastMonth(year, month, sc.getDaysOfMonth(sc.isLeapYear(year), month));
    }

    /**
     * 获取日历(判断是不是闰年、该年该月的天数、该月的第一天是星期几)
     * @param year
     * @param month
     */
    public void getCalendar(int year, int month) {
        // Overwrites isLeapyear, daysOfMonth and dayOfWeek; getWeeksOfMonth() without arguments
        // reads these, so getCalendar must run first for the month wanted.
        isLeapyear = sc.isLeapYear(year); //是否为闰年
        daysOfMonth = sc.getDaysOfMonth(isLeapyear, month);  //某月的总天数
        dayOfWeek = sc.getWeekdayOfMonth(year, month);  //某月第一天为星期几
    }

    /**
     * 获取当月的总周数
     * @return
     */
    public int getWeeksOfMonth(){
        // A dayOfWeek of 7 means the month starts on Sunday, which is offset 0 in a Sunday-first
        // week; other values are used as the count of leading days from the previous month.
        int i = dayOfWeek==7?0:dayOfWeek;
        int mDaysOfMonth = daysOfMonth;

        int weekOfMonth = (mDaysOfMonth + i) % 7 == 0 ? (mDaysOfMonth + i) / 7: (mDaysOfMonth + i) / 7 + 1;

        weeksOfMonth=weekOfMonth;
        return weeksOfMonth;
    }

    /**
     * 显示GridView 存放 按星期 展示的当月一号的详细信息 每周7天
     */
    private void addGridView() {

        // A fresh GridView is built for every week so the ViewFlipper can animate from the old
        // grid to the new one; callers must set its adapter and add it to the flipper afterwards.
        gridView =null;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        gridView = new GridView(getActivity());
        gridView.setNumColumns(7);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);

        //将手势动作赋予该gridview
        gridView.setOnTouchListener(new View.OnTouchListener() {
            // Forwards touches to the gesture detector so flings over the grid switch weeks; when
            // it returns false, the GridView still handles the event, which keeps item clicks
            // working.
            public boolean onTouch(View v, MotionEvent event) {
                //将该view的手势动作交给GestureDetector的onTouchEvent()方法处理（我们在该类中重写了手势大全的相关函数）
                return gestureDetector.onTouchEvent(event);
            }
        });
        //每一个gridview 都添加这个点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The position is stored first because getHttpData uses selectPostion to place the
            // seven-day query range around the chosen day.
            public void onItemClick(AdapterView<?> parent, View view,int position, long id){

                // 点击任何一个item，得到这个item的日期

                selectPostion = position;
                // Moves the highlight in the adapter; notifyDataSetChanged redraws the cells so
                // the previous highlight clears.
                dateAdapter.setSeclection(position);
                dateAdapter.notifyDataSetChanged();

                tvDate.setText(dateAdapter.getCurrentYear(selectPostion)+"年"+dateAdapter.getCurrentMonth(selectPostion)+"月");
                nowTime = dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion];
                // The year and month come from the adapter for this column, so a cell belonging to
                // a neighbouring month is queried with that month's values.
                getHttpData(dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion]);

            }

        });

        gridView.setLayoutParams(params);


    }

    @Override
//	当看不到时
    public void onPause() {
        super.onPause();
        jumpWeek = 0;
    }



    // 计算每月 三种特例情况 的总周数和上个月和天数是星期几

    public void getCurrent() {

        // Three cases: past the last week rolls to week 1 of the next month; on the last week, a
        // month not ending on Saturday also rolls forward, because its partial week is shown as
        // week 1 of the next month; below week 1 steps back a month.
        if (currentWeek > currentNum) {

            // December rolls over to January of the next year; the mirror case below turns January
            // back into December of the previous year.
            if (currentMonth + 1 <= 12) {
                currentMonth++;
            } else {
                currentMonth = 1;
                currentYear++;
            }
            // 每月 的第1周
            currentWeek = 1;
            // 该月 总 周数
            currentNum = getWeeksOfMonth(currentYear, currentMonth);

        } else if (currentWeek == currentNum) {

            // 该月最后一天不为星期六时，最后一周算作下个月的第一周

            if (getLastDayOfWeek(currentYear, currentMonth) != 6) {

                // Leaves currentWeek unchanged when the month ends on Saturday, since that last
                // week is complete and belongs only to this month.
                if (currentMonth + 1 <= 12) {
                    currentMonth++;
                } else {
                    currentMonth = 1;
                    currentYear++;
                }

                currentWeek = 1;
                // 该月 总 周数
                currentNum = getWeeksOfMonth(currentYear, currentMonth);
            }

        } else if (currentWeek < 1) {

            // Reached when a right swipe takes currentWeek to 0 from week 1.
            if (currentMonth - 1 >= 1) {
                currentMonth--;
            } else {
                currentMonth = 12;
                currentYear--;
            }

            // For example, if the previous month has 5 weeks and does not end on Saturday, its 5th
            // week is this month's week 1, so the cursor lands on week 4; if it ends on Saturday,
            // it lands on week 5.
            currentNum = getWeeksOfMonth(currentYear, currentMonth);
            // 上月最后一天是星期六时，其最后一周不与本月第一周重合，退到该周而不是再前一周
            currentWeek = getLastDayOfWeek(currentYear, currentMonth) == 6 ? currentNum : currentNum - 1;

        }

    }


    @Override
    public boolean onDown(MotionEvent e) {
        // Returning false here does not stop the detector from tracking the gesture, since onTouch
        // feeds it every event.
        return false;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {

        return false;
    }

    // 滑动一下，若e1.getX() - e2.getX() > 80，即横向的距离变化大于80，认为是左滑，
    // 即手指向左边滑动，切换到下一周；小于-80则为右滑，切换到上一周
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // A horizontal travel of more than 80 pixels from finger-down to lift counts as a swipe;
        // anything shorter, or mostly vertical, returns false.
        if (e1.getX() - e2.getX() > 80) {
            addGridView(); // 添加一个gridView
            currentWeek++;

            getCurrent();


            // The adapter keeps the same column selected across weeks, so a swipe from a Wednesday
            // lands on the next week's Wednesday; the flag tells it whether this is week 1 of the
            // month.
            dateAdapter = new DateAdapter(getActivity(), this.getResources(),
                    currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1,taskInfo);
            dayNumbers = dateAdapter.getDayNumbers();

            // 设置本类中gridView的Item
            gridView.setAdapter(dateAdapter);
            tvDate.setText(dateAdapter.getCurrentYear(selectPostion) + "年" + dateAdapter.getCurrentMonth(selectPostion) + "月");

            // The new grid is inserted after the one showing, so showNext animates toward it.
            flipper1.addView(gridView, 1);
            dateAdapter.setSeclection(selectPostion);


            flipper1.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
            flipper1.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out));

            // After the old grid slides out it is removed at index 0, leaving the flipper with
            // just the new week and keeping it at one child between swipes.
            flipper1.showNext();
            // Without this removal, every swipe would leave one more GridView in the flipper.
            flipper1.removeViewAt(0);

            // Hides the today button only when the week's year and month match today's and one of
            // the seven day numbers equals today's day; otherwise it stays visible.
            int today_year = Integer.parseInt(currentTime.split("-")[0]);
            int today_month = Integer.parseInt(currentTime.split("-")[1]);
            int today_day = Integer.parseInt(currentTime.split("-")[2]);
            for(int i=0; i<dayNumbers.length; i++){
                if(currentYear==today_year && currentMonth==today_month && Integer.parseInt(dayNumbers[i])==today_day){
                    tv_today.setVisibility(View.INVISIBLE);
                    break;
                }else{
                    tv_today.setVisibility(View.VISIBLE);
                }
            }
            // Reloads course marks and the course list for the same column in the new week.
            nowTime = dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion];
            getHttpData(dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion]);

            return true;
        } else if (e1.getX() - e2.getX() < -80) {
            addGridView(); // 添加一个gridView
            currentWeek--;

            getCurrent();


            dateAdapter = new DateAdapter(getActivity(), this.getResources(),
                    currentYear, currentMonth, currentWeek, currentNum, selectPostion, currentWeek == 1,taskInfo);
            dayNumbers = dateAdapter.getDayNumbers();

            // 设置本类中gridView的Item
            gridView.setAdapter(dateAdapter);
            tvDate.setText(dateAdapter.getCurrentYear(selectPostion) + "年" + dateAdapter.getCurrentMonth(selectPostion) + "月");

            flipper1.addView(gridView, 1);
            dateAdapter.setSeclection(selectPostion);

            flipper1.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in));
            flipper1.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out));

            // With two children showing index 0, showPrevious wraps around to index 1, the new
            // grid, while playing the right-slide animation.
            flipper1.showPrevious();
            flipper1.removeViewAt(0);

            int today_year = Integer.parseInt(currentTime.split("-")[0]);
            int today_month = Integer.parseInt(currentTime.split("-")[1]);
            int today_day = Integer.parseInt(currentTime.split("-")[2]);
            for(int i=0; i<dayNumbers.length; i++){
                if(currentYear==today_year && currentMonth==today_month && Integer.parseInt(dayNumbers[i])==today_day){
                    tv_today.setVisibility(View.INVISIBLE);
                    break;
                }else{
                    tv_today.setVisibility(View.VISIBLE);
                }
            }
            nowTime = dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion];
            getHttpData(dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion]);

            return true;
        }
        // Returning false for short swipes lets the event fall through to the grid's normal
        // handling.
        return false;
    }


    @Override
    public void onLongPress(MotionEvent e) {

    }

    // 滑动时调用的方法，e1表示开始点的MotionEvent,e2表示移动后的MotionEvent,distanceX距离上次
    // 出现的横向距离,可以理解为上次的X坐标 - 现在的X坐标，传递进来的一个是旧的x周标减去现在的x轴坐标的值，注意是旧的-新的
    // 所以则>0则是向左滑动,<0则是向右滑动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {

        return false;
    }

    // 如果手指 停放在 屏幕某处不动时调用，无论多久都不会 松开就不会调用
    @Override
    public void onShowPress(MotionEvent e) {

    }

    //今天按钮
    @OnClick(R.id.tv_today)
    public void toDay(){
        //获得当前时间
        initCurrentTime();
        // Rebuilds the current grid in place, without a flipper animation, after initCurrentTime
        // resets the cursor to today's week.
        dateAdapter = new DateAdapter(getActivity(), this.getResources(),
                currentYear, currentMonth, currentWeek, currentNum, 0, currentWeek == 1,taskInfo);
        tvDate.setText(dateAdapter.getCurrentYear(selectPostion)+"年"+dateAdapter.getCurrentMonth(selectPostion)+"月");
        gridView.setAdapter(dateAdapter);
        // The highlight and the day loaded both follow the adapter's reported position instead of
        // the column used before.
        selectPostion = dateAdapter.getTodayPosition();
        dateAdapter.setSeclection(selectPostion);
        tv_today.setVisibility(View.INVISIBLE);
        nowTime = dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion];
        getHttpData(dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion]);
    }

    //日历选择按钮
    @OnClick(R.id.ll_data)
    public void selectDate(){
        setDialog(tvDate);
    }

    private void setDialog(final TextView textView) {

        // Any exception while building or showing the picker is caught here, so a failure simply
        // shows no dialog.
        try {
            // Opens the picker on the currently selected day, formatted as year-month-day from the
            // adapter.
            final DateUtil dateTime = new DateUtil(getActivity(), dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion], textView,2);
            dateTime.show();
            dateTime.setClickListenet(new DateUtil.ClickListenerInterface() {

                @Override
                public void doConfirm(long milliseconds) {

                    // A confirmed value whose formatted date equals the literal below is ignored;
                    // the dialog is still dismissed.
                    String time = sdf.format(new Date(milliseconds));
                    // sdf 输出为 yyyy-MM-dd，故与补零后的格式比较
                    if(!"1970-01-01".equals(time)){
                        initSelectTime(new Date(milliseconds));
                    }
                    dateTime.dismiss();

                }

                @Override
                public void doCancel() {
                    dateTime.dismiss();
                }


            });
        } catch (Exception e) {
        }
    }

    /**
     * 展示所选日期所在的那一周
     * @param date
     */
    public void initSelectTime(Date date){

        // Parses the chosen date back into year, month and day and then repeats the week-index
        // arithmetic of initCurrentTime for it.
        year_c=Integer.parseInt(sdf.format(date).split("-")[0]);
        month_c=Integer.parseInt(sdf.format(date).split("-")[1]);
        day_c=Integer.parseInt(sdf.format(date).split("-")[2]);

        currentYear = year_c;
        currentMonth = month_c;
        currentDay = day_c;
        topTime=year_c+"-"+month_c+"-"+day_c;
        sc = new SpecialCalendar();
        getCalendar(year_c, month_c);
        week_num = getWeeksOfMonth();
        currentNum = week_num;

        if(dayOfWeek==7){
            week_c = day_c / 7 + 1;
        }else if(day_c <= 7 - dayOfWeek){
            week_c = 1;
        }else{
            int a = (day_c - (7 - dayOfWeek)) % 7 == 0 ? 1 : 2;
            week_c = (day_c - (7 - dayOfWeek)) / 7 + a;
        }
        currentWeek = week_c;

        getCurrent();

        // Selection 0 is passed first; the real column is read only after the chosen date has been
        // handed over with passSelectTime.
        dateAdapter = new DateAdapter(getActivity(), this.getResources(),
                currentYear, currentMonth, currentWeek, currentNum, 0, currentWeek == 1,taskInfo);
        String[] newdayNumbers = dateAdapter.getDayNumbers();
        gridView.setAdapter(dateAdapter);
        dateAdapter.passSelectTime(date);
        selectPostion = dateAdapter.getTodayPosition();
        dateAdapter.setSeclection(selectPostion);

        // Same today check as after a swipe, so the today button appears whenever the picked week
        // is not today's.
        int today_year = Integer.parseInt(currentTime.split("-")[0]);
        int today_month = Integer.parseInt(currentTime.split("-")[1]);
        int today_day = Integer.parseInt(currentTime.split("-")[2]);
        for(int i=0; i<newdayNumbers.length; i++){
            if(currentYear==today_year && currentMonth==today_month && Integer.parseInt(newdayNumbers[i])==today_day){
                tv_today.setVisibility(View.INVISIBLE);
                break;
            }else{
                tv_today.setVisibility(View.VISIBLE);
            }
        }
        // Loads the picked day and its week range with the newly set selectPostion.
        nowTime = dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion];
        getHttpData(dateAdapter.getCurrentYear(selectPostion)+"-"+dateAdapter.getCurrentMonth(selectPostion)+"-"+dateAdapter.getDayNumbers()[selectPostion]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: views are bound before intiView and initRecycleVIew use them, and
        // intiView's first load needs the RecyclerView adapter that initRecycleVIew creates to
        // exist by the time responses arrive.
        mView =View.inflate(getActivity(),R.layout.activity_syllabus,null);
        ButterKnife.bind(this,mView);
        intiView();
        initRecycleVIew();
        checkMsg();
        return mView;
    }

    private void checkMsg() {
        // Asks the server whether the coach has unread messages, using the certNo saved in
        // preferences.
        String certNo = SharedPreferencesUtil.getInstance().getString("certNo");
        Map<String, String> map = new HashMap<>();
        map.put("certNo",certNo);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/message/findCoachNewMsg", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The body is read on the callback thread, while all view changes are posted
                    // to the UI thread below.
                    final String body = response.body().string();
                    // Stops if the fragment has been detached or its activity is closing, since
                    // getActivity would be null or its views gone.
                    if(getActivity()==null||getActivity().isFinishing()){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgDataBean msgDataBean = JSONObject.parseObject(body, MsgDataBean.class);
                            // The red tip shows only for a successful reply flagging new messages;
                            // any other parsed reply hides it.
                            if(msgDataBean!=null && msgDataBean.getFlg()==1){
                                if(msgDataBean.getData().getIsNewMsg()==1){
                                    tv_msg_tip.setVisibility(View.VISIBLE);
                                }else{
                                    tv_msg_tip.setVisibility(View.GONE);
                                }
                            }else{
                                tv_msg_tip.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initRecycleVIew() {

        // A vertical list with fixed size, since the list's size does not depend on its contents.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        matchparent.setLayoutManager(layoutManager);
        matchparent.setHasFixedSize(true);

        // The adapter wraps dateCourse itself, so later in-place edits of that list plus
        // notifyDataSetChanged are enough to refresh it.
        newHomeContestAdapter = new NewHomeContestAdapter(dateCourse);
        matchparent.setAdapter(newHomeContestAdapter);
        setAdapterFootView();

        newHomeContestAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In normal mode the row opens its course detail, passing the appointment id as a
                // long extra named appointmentId.
                if(isClickToDetail){
                    long appointmentid = dateCourse.get(position).getAppointmentId();
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra("appointmentId",appointmentid);
                    startActivity(intent);
                }else{
                    // In suspend mode only rows whose isStop is 1 have a visible checkbox;
                    // toggling it fires the row's listener, which updates the count and id list.
                    int isStop = dateCourse.get(position).getIsStop();
                    if(isStop==1){
                        CheckBox checkBox = view.findViewById(R.id.cbx_class);
                        if(checkBox.isChecked()){
                            checkBox.setChecked(false);
                        }else{
                            checkBox.setChecked(true);
                        }
                    }
                }
            }
        });


    }

    private void setAdapterFootView() {
        // The footer is inflated against the window's decor view only to get layout params;
        // attachToRoot is false, so the adapter becomes its parent.
        ViewGroup root = (ViewGroup) getActivity().getWindow().getDecorView();
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.foot_home_recycle, root, false);
        newHomeContestAdapter.addFooterView(inflate);
    }


    private void intiView() {

        // The suspend button is hidden when the saved coachAuthSwitch is 0, which is also the
        // default when it was never saved.
        if(SharedPreferencesUtil.getInstance().getInt("coachAuthSwitch",0)==0){
            tv_right.setVisibility(View.INVISIBLE);
        }else{
            tv_right.setVisibility(View.VISIBLE);
        }
        tv_right.setText("停课");

        //获得当前时间
        initCurrentTime();
        tvDate.setText(year_c + "年" + month_c + "月");

        // The fragment is passed as the listener, so onFling below handles swipes forwarded from
        // each grid.
        gestureDetector = new GestureDetector(this);
        // Built from the fields that initCurrentTime just set; it must exist before addGridView so
        // the grid's click handler has an adapter to read.
        dateAdapter = new DateAdapter(getActivity(), this.getResources(),
                currentYear, currentMonth, currentWeek, currentNum,selectPostion,currentWeek==1,taskInfo);
        // Creates the grid that receives the adapter on the next lines; it replaces the gridView
        // field.
        addGridView();
        dayNumbers = dateAdapter.getDayNumbers();
        gridView.setAdapter(dateAdapter);
        // selectPostion must hold today's column before getHttpData, because the week range is
        // measured from it.
        selectPostion = dateAdapter.getTodayPosition();
        gridView.setSelection(selectPostion);
        // The first grid goes in at index 0; each swipe later adds at 1 and removes 0.
        flipper1.addView(gridView, 0);

        tv_today.setVisibility(View.INVISIBLE);
        ll_back.setVisibility(View.INVISIBLE);
        iv_right.setVisibility(View.VISIBLE);
        v_line.setVisibility(View.VISIBLE);
        tv_title.setText("我的课表");

        nowTime = currentTime;
        Log.i("hahaha","currentTime:"+currentTime);
        // Loads today's marks and courses; currentTime is already in yyyy-MM-dd form.
        getHttpData(currentTime);

        mBasIn = new BounceTopEnter();
        mBasOut = new SlideBottomExit();
    }

    private void getHttpData(String time) {
        String date = "";
        try {
            // Normalises the date to yyyy-MM-dd; if parsing fails, date stays empty and firstDate
            // and selectTime keep their previous values.
            date = sdf.format(sdf.parse(time));
            // The query spans the seven columns of the week: with selectPostion 2, it starts two
            // days before the chosen day and ends four days after it. Products of at most 6 *
            // 86400000 stay within int range.
            firstDate = sdf.format(sdf.parse(time).getTime()-selectPostion*86400000);
            selectTime = sdf.format(sdf.parse(time).getTime()+(6-selectPostion)*86400000);
        } catch (Exception e) {
            Log.i("hahaha",e.toString());
        }

        // The stored login JSON supplies certNo; it is parsed again on every call, so a changed
        // login is picked up.
        String psLoginBeans = SpUtils.getString(getActivity(), "psLoginBean", "psLoginBean");
        psLoginBean psLoginBean = JSONObject.parseObject(psLoginBeans,psLoginBean.class);
        Log.i("hahaha","psLoginBean:"+psLoginBeans);
        String certNo = psLoginBean.getData().getCertNo();
        Log.i("hahaha","certNo1:"+certNo);
        // Passes the normalised day along so the course list can be fetched once the week's marks
        // are in.
        hasDate(certNo,firstDate,selectTime,date);
    }

    private void hasDate(final String certNo,String firstDate, String selectTime, final String date) {

        Log.i("hahaha","certNo2:"+certNo);
        // Asks for the days between startDate and endDate that have courses, so the grid can mark
        // them.
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        map.put("startDate",firstDate);
        map.put("endDate",selectTime);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/course/findMyCouseDateListByDuringDate", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // As elsewhere, the response is read off the UI thread, and the update is
                    // posted to the UI thread only while the fragment is attached.
                    final String body = response.body().string();
                    if(getActivity()==null||getActivity().isFinishing()){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("hahaha","observable"+body);
                            SaveCourseDate saveCourseDate = JSONObject.parseObject(body, SaveCourseDate.class);
                            // On a successful reply, taskInfo is replaced with the new list or
                            // emptied, and the grid is redrawn either way; on any other reply, the
                            // old marks stay.
                            if(saveCourseDate!=null && saveCourseDate.getFlg()==1){
                                if(saveCourseDate.getData().getList()!=null && saveCourseDate.getData().getList().size()>0){
                                    taskInfo.clear();
                                    taskInfo.addAll(saveCourseDate.getData().getList());
                                    dateAdapter.notifyDataSetChanged();
                                }else{
                                    taskInfo.clear();
                                    dateAdapter.notifyDataSetChanged();
                                }

                            }
                            // The day's course list is fetched only after this reply is handled,
                            // so both updates land in order; if this request fails, no course list
                            // is loaded.
                            getCourse(certNo, date);
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getCourse(final String certNo, String date) {
        // Fetches the courses on one day; the reply refills dateCourse for the RecyclerView.
        Map<String, String> map = new HashMap<>();
        map.put("certNo", certNo);
        map.put("date",date);
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/course/findMyCouseListByDate", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();
                    if(getActivity()==null||getActivity().isFinishing()){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("hahaha","sssss"+body);
                            datecourse = JSONObject.parseObject(body, DateCourse.class);
                            // An unparsable reply or one without a list leaves the current list
                            // and suspend state untouched.
                            if (datecourse == null || datecourse.getData() == null || datecourse.getData().getList() == null) {
                                return;
                            }
                            // A new day's list invalidates any earlier selection, so the id list
                            // and select-all flag are cleared before the rows change.
                            appointmentIds = null;
                            selectAll = 0;
                            List<DateCourse.DataBean.ListBean> list = datecourse.getData().getList();
                            // Refilled in place because the RecyclerView adapter holds this same
                            // list.
                            dateCourse.clear();
                            dateCourse.addAll(list);
                            // Every row starts with its checkbox hidden; stopClass copies
                            // isSuspend into isStop when suspend mode opens.
                            for (DateCourse.DataBean.ListBean listBean:dateCourse) {
                                listBean.setIsStop(0);
                            }
                            newHomeContestAdapter.notifyDataSetChanged();
                            // If the suspend popup was open, such as after a successful
                            // suspension, it is closed and the button label reset along with the
                            // list.
                            if(popupWindow!=null && popupWindow.isShowing()){
                                tv_right.setText("停课");
                                popupWindow.dismiss();
                                // 停课弹窗已关，课程行恢复为点击进入详情
                                isClickToDetail = true;
                            }
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //消息按钮
    @OnClick(R.id.ll_msg)
    public void viewClicked() {
        startActivity(new Intent(getActivity(), MyMessageActivity.class));
    }

    //停课按钮
    @OnClick(R.id.tv_right)
    public void stopClass() {
        // Each toggle starts with zero selected rows, whether the popup is opening or closing.
        courseCount = 0;
        selectAll = 0;
        appointmentIds = null;
        // When the popup is open, this press cancels suspend mode: rows lose their checkboxes, the
        // popup closes and taps open details again.
        if (popupWindow != null && popupWindow.isShowing()) {
            for (DateCourse.DataBean.ListBean listBean:dateCourse) {
                listBean.setIsStop(0);
            }
            tv_right.setText("停课");
            tv_count.setText("共"+courseCount+"节课");
            popupWindow.dismiss();
            newHomeContestAdapter.notifyDataSetChanged();
            isClickToDetail = true;
        } else {
            tv_right.setText("取消");
            // The popup is built once and reused; onDestroyView sets it back to null, so a new
            // view builds a new popup.
            if (popupWindow == null) {
                showPopWindow();
            } else {
                popupWindow.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, CommonUtil.dip2px(getActivity(),49));
            }
            tv_count.setText("共"+courseCount+"节课");
            // Row taps now toggle checkboxes instead of opening details.
            isClickToDetail = false;
            if(dateCourse.size()>0){
                for (DateCourse.DataBean.ListBean listBean:dateCourse) {
                    // Copies each course's isSuspend into isStop, so only courses the server marks
                    // with 1 show a checkbox.
                    listBean.setIsStop(listBean.getIsSuspend());
                }
                newHomeContestAdapter.notifyDataSetChanged();
            }
        }
    }


    //停课的PopwinodW
    private void showPopWindow() {
        // Builds the bottom bar that shows the selected count, a select-all box and the suspend
        // button, and places it above the bottom edge, raised by 49dp.
        popupWindow = new CommonPopupWindow.Builder(getActivity())
                .setView(R.layout.bottom_widget)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimationStyle(R.style.anim_menu_pop)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view, int layoutResId) {
                        // tv_count and checkBoxAll are assigned here from the popup's view;
                        // stopClass and the row listeners write to tv_count.
                        tv_count = view.findViewById(R.id.tv_all_select);
                        checkBoxAll = view.findViewById(R.id.cbx_quanx_check);
                        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                // The isShowing guard makes the uncheck done in onDismiss a no-op,
                                // so closing the popup does not rewrite isStop on the rows.
                                if (popupWindow.isShowing()) {
                                    if (b) {
                                        selectAll = 1;
                                        for (DateCourse.DataBean.ListBean listBean : dateCourse) {
                                            listBean.setIsStop(listBean.getIsSuspend());
                                        }
                                    } else {
                                        selectAll = 0;
                                        for (DateCourse.DataBean.ListBean listBean : dateCourse) {
                                            listBean.setIsStop(0);
                                        }
                                    }
                                    newHomeContestAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                        Button btnStop = view.findViewById(R.id.btn_stop);
                        btnStop.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The confirm dialog appears only when at least one row is
                                // checked; otherwise a toast asks the coach to choose courses
                                // first.
                                if (!TextUtils.isEmpty(appointmentIds)) {
                                    final NormalDialog normalDialog = new NormalDialog(getActivity());
                                    normalDialog.content("确定停用所选课程")
                                            .isTitleShow(false)
                                            .contentGravity(Gravity.CENTER)
                                            .btnText("确认", "取消")
                                            .show();
                                    normalDialog.setOnBtnClickL(new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            httpStopClass();
                                            normalDialog.dismiss();
                                        }
                                    }, new OnBtnClickL() {
                                        @Override
                                        public void onBtnClick() {
                                            normalDialog.dismiss();
                                        }
                                    });


                                } else {
                                    ToastUtils.showShort(getActivity(), "请先勾选要停的课程");
                                }
                            }
                        });
                    }
                })
                .setOutsideTouchable(false)
                .create();

        // Resets the select-all box whenever the popup closes, so it opens unchecked the next
        // time.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                checkBoxAll.setChecked(false);
            }
        });
        popupWindow.showAtLocation(getActivity().findViewById(android.R.id.content), Gravity.BOTTOM, 0, CommonUtil.dip2px(getActivity(), 49));
    }


    //请求网络 课程状态 更改
    private void httpStopClass() {
        // Sends the checked appointment ids with status 1 to change those courses' status.
        Map<String, String> map = new HashMap<>();
        map.put("appointmentIds", appointmentIds);
        map.put("status", "1");
        try {
            OkhttpUtils.post("http://203.0.113.10:9001/app/lexiang/course/coachChangeCourseStatus", map, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String body = response.body().string();
                    if(getActivity()==null||getActivity().isFinishing()){
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MsgBean msgBean = JSONObject.parseObject(body, MsgBean.class);
                            // On success, reloads the selected day; getCourse then clears the
                            // selection and closes the popup. The server's message is shown in
                            // both cases.
                            if (msgBean.getFlg() == 1) {
                                getHttpData(nowTime);
                            }
                            ToastUtils.showShort(getActivity(), msgBean.getMsg());
                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addStudentInfo(LinearLayout linearLayout ,List<DateCourse.DataBean.ListBean.StudentListBean> list) {

        // Inflates one row per student into the course card's container and wires a call button
        // for each; an empty list adds nothing.
        View[] views = new View[list.size()];

        for(int i =0;i<views.length;i++){
            views[i] = View.inflate(getActivity(), R.layout.item_student_info,null);
            ImageView iv_img = views[i].findViewById(R.id.iv_img);
            TextView tv_name = views[i].findViewById(R.id.tv_name);
            TextView tv_status = views[i].findViewById(R.id.tv_status);
            Button btn_phone = views[i].findViewById(R.id.btn_phone);

            // The photo path from the server is appended to the base address and loaded into the
            // row by Glide.
            String img = "http://203.0.113.10:9001/"+list.get(i).getStudentPhoto();
            Glide.with(getActivity()).load(img).into(iv_img);
            tv_name.setText(list.get(i).getStudentName());
            int status = list.get(i).getStatus();
            final String phone = list.get(i).getMobile();
            tv_status.setText(formatStatus(status));
            linearLayout.addView(views[i]);

            // Each call button gets its index in the list as its view id.
            btn_phone.setId(i);
            btn_phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The phone number is captured for this row's listener; when it is empty, a
                    // toast explains that the student has no bound number.
                    if(!TextUtils.isEmpty(phone)){
                        showCallDialog(phone);
                    }else{
                        ToastUtils.showShort(getActivity(),"该学员暂未绑定手机号");
                    }
                }
            });

        }

    }

    /**
     * Replaces the enter animation that showCallDialog uses; intiView sets the default.
     */
    public void setBasIn(BaseAnimatorSet mBasIn) {
        this.mBasIn = mBasIn;
    }

    public void setBasOut(BaseAnimatorSet mBasOut) {
        this.mBasOut = mBasOut;
    }

    private void showCallDialog(final String phone){
        // Shows the number with two buttons: the first, cancel, only dismisses and the second,
        // call, dismisses and opens the dialer.
        final MaterialDialog dialog = new MaterialDialog(getActivity());
        dialog.content(phone)
                .btnText("取消", "呼叫")
                .showAnim(mBasIn)
                .isTitleShow(false)
                .widthScale(0.55f)
                .contentTextSize(20)
                .dismissAnim(mBasOut)
                .show();

        // The listeners are given in button order, matching the button texts set above.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        diallPhone(phone);
                    }
                }
        );
    }

    public void diallPhone(String number){
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }


    private void setPhoto(ImageView imageView,String contestCode) {
        // Picks the course icon from the subject name; subjects four and three share one icon, and
        // any other name, null included, gets the default image.
        if ("科目一".equals(contestCode)) {
            imageView.setBackgroundResource(R.mipmap.ic_1);
        } else if("科目二".equals(contestCode)){
            imageView.setBackgroundResource(R.mipmap.ic_2);
        }else if("科目三".equals(contestCode)){
            imageView.setBackgroundResource(R.mipmap.ic_3);
        }else if("科目四".equals(contestCode)){
            imageView.setBackgroundResource(R.mipmap.ic_3);
        }else {
            imageView.setBackgroundResource(R.mipmap.default_school);
        }
    }

    /**
     * Binds one course card per entry in dateCourse; its checkbox listeners share courseCount,
     * appointmentIds and tv_count with the fragment.
     */
    private class NewHomeContestAdapter extends BaseQuickAdapter<DateCourse.DataBean.ListBean,BaseViewHolder> {

        public NewHomeContestAdapter(List<DateCourse.DataBean.ListBean> list) {
            super(R.layout.itemdatecourse,list);
        }

        @Override
        protected void convert(BaseViewHolder holder, DateCourse.DataBean.ListBean listBean) {
            ImageView imageView = holder.getView(R.id.iv_cover_home_contest);
            TextView course_name = holder.getView(R.id.course_name);
            TextView tv_class = holder.getView(R.id.tv_class);
            TextView people_num = holder.getView(R.id.people_num);
            TextView end_and_start_time = holder.getView(R.id.end_and_start_time);
            LinearLayout ll_student = holder.getView(R.id.ll_student);
            RelativeLayout rl_class = holder.getView(R.id.rl_class);
            CheckBox cbx_class = holder.getView(R.id.cbx_class);
            // The checkbox area shows only for rows flagged for suspend mode through isStop.
            if(listBean.getIsStop()==1){
                rl_class.setVisibility(View.VISIBLE);
            }else{
                rl_class.setVisibility(View.GONE);
            }
            cbx_class.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Ignores checkbox changes outside suspend mode, such as the setChecked calls
                    // while binding with no popup shown.
                    if (popupWindow == null || !popupWindow.isShowing()) {
                        return;
                    }
                    if (b) {
                        courseCount += 1;
                    } else {
                        courseCount -= 1;
                    }
                    tv_count.setText("共" + courseCount + "节课");
                    String id = listBean.getAppointmentId() + "";
                    if (b) {
                        // For example, checking ids 12 and then 15 gives "12,15"; unchecking 12
                        // leaves "15", and unchecking 15 then gives null again.
                        appointmentIds = appointmentIds == null ? id : appointmentIds + "," + id;
                    } else if (appointmentIds != null) {
                        // 取消勾选时从已选列表中移除该课程
                        List<String> ids = new ArrayList<>(Arrays.asList(appointmentIds.split(",")));
                        // Removes only the first matching id string, and an empty remainder turns
                        // back into null so the suspend button sees nothing selected.
                        ids.remove(id);
                        appointmentIds = ids.isEmpty() ? null : TextUtils.join(",", ids);
                    }
                }
            });
            // Checked once this row's own listener is set, so a recycled row's old lesson is not counted.
            if(selectAll==1 && listBean.getIsStop()==1){
                cbx_class.setChecked(true);
            }else{
                cbx_class.setChecked(false);
            }

            course_name.setText(listBean.getSubjectName() );
            people_num.setText("已约课"+ StringUtils.isEmptying(listBean.getAppointmentNum())+"/"+ listBean.getMaxNum());
            if(!TextUtils.isEmpty(listBean.getPeriodTime())){
                // Shows the part of periodTime after its first space.
                end_and_start_time.setText(listBean.getPeriodTime().split(" ")[1]);
            }
            tv_class.setText(listBean.getClassName());
            setPhoto(imageView,listBean.getSubjectName());
            // Student rows from an earlier binding of this recycled holder are removed before new
            // ones are added.
            ll_student.removeAllViews();
            if(listBean.getStudentList()!=null && listBean.getStudentList().size()>0){
                ll_student.setVisibility(View.VISIBLE);
                addStudentInfo(ll_student,listBean.getStudentList());
            }else{
                ll_student.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the numeric student status to its label; codes 2 and 6 share one label, as do 3 and 7,
     * and any unlisted code gets the no-status text.
     */
    private String formatStatus(int status) {
        if(status==0){
            return "已预约";
        }else if(status==1){
            return "已签到";
        }else if(status==4){
            return "未签到";
        }else if(status==2 || status==6){
            return "已到";
        }else if(status==3 || status==7){
            return "缺勤";
        }else if(status==5){
            return "等待确认";
        }else{
            return "无状态";
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters with the view, pairing with the registration in onStart; the check avoids an
        // error when the fragment was never registered.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Drops the popup tied to the old views so the next stopClass builds one for the new view.
        popupWindow = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop, so the check prevents a second registration of the
        // same subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMsg msg){
        // MSG_TIP re-checks unread messages, UPDATE_HOME_COURSE reloads the selected day, and
        // HIDE_DIALOG closes the suspend popup if it is up.
        if(msg.getTYPE()==MsgType.MSG_TIP){
            checkMsg();
        }else if(msg.getTYPE()==MsgType.UPDATE_HOME_COURSE){
            getHttpData(nowTime);
        }else if(msg.getTYPE()==MsgType.HIDE_DIALOG){
            // Closing here also fires onDismiss, which unchecks the select-all box; the count and
            // select-all flag are reset by hand.
            if(popupWindow!=null && popupWindow.isShowing()){
                popupWindow.dismiss();
                tv_right.setText("停课");
                courseCount=0;
                selectAll = 0;
            }
        }
    }
}
