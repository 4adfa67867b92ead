/*
 * Drives the timetable tab of MainActivity under Robolectric against the stub server from
 * StubServerTest, and checks what the screens render rather than internal state. Each test opens
 * the tab with openTimetable, which signs in, finds the SyllabusFragment and waits for today's two
 * rows. It then acts through helpers that click, swipe or pick a date and then idle the main
 * looper, so posted work has run before the next assertion. Rows, the week strip and lesson-detail
 * students are flattened into strings, so whole fixtures such as TODAY or expectedWeek compare in
 * one assertEquals. Server-side results are read back by posting straight to the app's endpoints
 * with OkHttp. The helpers are static and package-visible, and TimetableRulesTest imports them.
 */
package com.rallevo.coach.calender;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.CouroseEvalaution;
import com.rallevo.coach.activity.CourseDetailActivity;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.activity.MyMessageActivity;
import com.rallevo.coach.activity.StudentDetailActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import calender.SyllabusFragment;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the timetable tab (MainActivity tab 0) against the seeded lessons (stub-seed.json, days
 * -5..+5 around today): week strip and day list, suspending, lesson detail with attendance and
 * evaluation, push click, unread badge.
 */
@Config(qualifiers = "w400dp-h1200dp")
public class TimetableTest extends StubServerTest {
    /** Rows as rows() shows them: subject, class, booked/max, time, then each student with status. */
    static final List<String> TODAY = Arrays.asList(
            "科目二 C1普通班 已约课2/4 09:00-11:00 李明:已预约 张丽:已预约",
            "科目三 C2自动挡班 已约课2/3 15:00-17:00 赵强:已预约 陈静:已预约");
    /**
     * Compared whole and in list order, so the order of lessons on screen matters as much as their
     * text; its status labels are those seeded before any attendance is confirmed in the detail.
     */
    static final List<String> YESTERDAY = Arrays.asList(
            "科目二 C1VIP班 已约课2/4 08:00-10:00 李明:已到 刘洋:等待确认",
            "科目三 C1普通班 已约课2/3 14:00-16:00 赵强:已签到 陈静:未签到");
    /**
     * TimetableRulesTest compares against this same list after an evaluation, so it also pins the
     * rule that rating students leaves their attendance labels unchanged.
     */
    static final List<String> TWO_DAYS_AGO = Arrays.asList(
            "科目二 C1普通班 已约课3/4 08:00-10:00 李明:已到 张丽:缺勤 刘洋:已到");
    /** Days (from today) with a lesson someone booked; suspended lessons and empty ones carry no mark. */
    static final List<Integer> MARKED = Arrays.asList(-5, -2, -1, 0, 1, 2, 5);

    /**
     * Covers the whole strip round trip: today on open, a swipe to next week, back with the today
     * button, a picked date, the phone calls of the day's list and a tapped cell of the strip.
     */
    @Test
    public void weekStripDaysLessonsAndCalls() {
        SyllabusFragment f = openTimetable();
        View v = f.getView();
        LocalDate today = LocalDate.now();
        assertEquals("我的课表", text(v, R.id.tv_center_title));
        assertEquals(month(today), text(v, R.id.tvDate));
        // Rows and day marks arrive from asynchronous replies, so the strip is polled until
        // today's cell is bracketed and each seeded day carries its mark.
        waitUntil(() -> week(f).equals(expectedWeek(today)));
        assertEquals(TODAY, rows(f));

        // The selected day moves a week ahead, past the seeded days, so the list must come back
        // empty and the today button must appear, since the strip no longer shows the current
        // week.
        swipe(f, true);
        LocalDate next = today.plusWeeks(1);
        waitUntil(() -> rows(f).isEmpty() && week(f).equals(expectedWeek(next)));
        assertEquals(month(next), text(v, R.id.tvDate));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_today).getVisibility());

        click(v.findViewById(R.id.tv_today));
        waitUntil(() -> rows(f).equals(TODAY) && week(f).equals(expectedWeek(today)));
        // INVISIBLE rather than GONE: the button keeps its place in the title bar while the
        // current week is shown.
        assertEquals(View.INVISIBLE, v.findViewById(R.id.tv_today).getVisibility());

        LocalDate yesterday = today.minusDays(1);
        // The strip is rebuilt around the picked day, so if today is a Sunday this already shows
        // the previous week.
        pickDate(f, yesterday);
        waitUntil(() -> rows(f).equals(YESTERDAY) && week(f).equals(expectedWeek(yesterday)));
        assertEquals(month(yesterday), text(v, R.id.tvDate));

        // A student with a number gets a confirmation dialog showing it; confirming starts
        // ACTION_DIAL with a tel: URI, which only opens the dialler.
        click(phoneOf(f, "赵强"));
        assertTrue(inDialog("13900000003") != null);
        click(inDialog("呼叫"));
        Intent dial = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000003", dial.getDataString());
        // A student without a bound number gets a toast instead of a dialog.
        click(phoneOf(f, "陈静"));
        assertEquals("该学员暂未绑定手机号", ShadowToast.getTextOfLatestToast());

        // a tapped day of the strip: the day before yesterday, or today when yesterday is a Sunday
        boolean sunday = yesterday.getDayOfWeek() == DayOfWeek.SUNDAY;
        // If yesterday is a Sunday it sits in column 0, and the day before it is not on this
        // strip, so today, in column 1 of the same week, is tapped instead. For example, when
        // today is a Monday the tap lands on column 1.
        LocalDate tapped = sunday ? today : yesterday.minusDays(1);
        GridView strip = strip(f);
        // DayOfWeek values run Monday 1 to Sunday 7; taking them modulo 7 turns Sunday into 0,
        // which matches the Sunday-first columns.
        int col = tapped.getDayOfWeek().getValue() % 7;
        // A fresh cell from the adapter is passed as the clicked view, with position and id both
        // set to the column.
        strip.performItemClick(strip.getAdapter().getView(col, null, strip), col, col);
        shadowOf(Looper.getMainLooper()).idle();
        // Which fixture to expect depends on the branch taken above: today's rows when today was
        // tapped, otherwise the three-student lesson two days back.
        waitUntil(() -> rows(f).equals(sunday ? TODAY : TWO_DAYS_AGO) && week(f).equals(expectedWeek(tapped)));
    }

    /**
     * The title's right button toggles a selection mode. In it, rows show their checkbox area, a
     * popup counts the ticked lessons, and its stop button suspends them after a confirmation.
     */
    @Test
    public void suspendSelectedLessons() {
        SyllabusFragment f = openTimetable();
        TextView right = f.getView().findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("停课", right.getText().toString());
        click(right);
        assertEquals("取消", right.getText().toString());
        // The popup is not in the fragment's view tree, so it is taken as the latest popup window
        // that the application shadow has recorded.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("共0节课", text(pop, R.id.tv_all_select));
        for (View row : rowViews(f)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.rl_class).getVisibility());
        }
        click(pop.findViewById(R.id.btn_stop));
        // Stopping with nothing ticked only toasts; no dialog is shown and nothing is sent.
        assertEquals("请先勾选要停的课程", ShadowToast.getTextOfLatestToast());

        click(pop.findViewById(R.id.cbx_quanx_check));
        rowViews(f);
        // Select-all ticks both of today's lessons; tapping the first row in selection mode
        // unticks it, so the count drops to 1 and only the second lesson is suspended.
        assertEquals("共2节课", text(pop, R.id.tv_all_select));
        click(rowViews(f).get(0));
        assertEquals("共1节课", text(pop, R.id.tv_all_select));
        click(pop.findViewById(R.id.btn_stop));
        assertTrue(inDialog("确定停用所选课程") != null);
        click(inDialog("确认"));
        // Only the first of today's lessons is left, and the button reads its normal label again,
        // showing that the selection mode has ended.
        waitUntil(() -> rows(f).equals(TODAY.subList(0, 1)));
        assertEquals("停课成功", ShadowToast.getTextOfLatestToast());
        assertEquals("停课", right.getText().toString());

        // back in the normal mode a row opens its lesson
        click(rowViews(f).get(0));
        // The remaining row now starts the lesson detail and passes the lesson's appointment id as
        // a long extra.
        assertEquals(3004L, shadowOf(f.getActivity()).getNextStartedActivity().getLongExtra("appointmentId", 0));
    }

    /**
     * Opens yesterday's second lesson. In the detail, each student's attendance must be confirmed
     * before the evaluation button becomes clickable. It then rates both students and reads the
     * ratings back from the server.
     */
    @Test
    public void lessonDetailAttendanceAndEvaluation() throws Exception {
        SyllabusFragment f = openTimetable();
        pickDate(f, LocalDate.now().minusDays(1));
        waitUntil(() -> rows(f).equals(YESTERDAY));
        click(rowViews(f).get(1));
        Intent open = shadowOf(f.getActivity()).getNextStartedActivity();
        CourseDetailActivity d = Robolectric.buildActivity(CourseDetailActivity.class, open).setup().get();
        waitUntil(() -> students(d).equals(Arrays.asList("赵强 已签到 确认考勤", "陈静 未签到 确认考勤")));
        assertEquals("课程详情 科目三 C1普通班 14:00-16:00 已约课2/3 已取消0", texts(d.getWindow().getDecorView(),
                R.id.tv_center_title, R.id.subject_name, R.id.tv_class, R.id.time, R.id.tv_all, R.id.tv_quxiao));
        assertFalse(d.findViewById(R.id.login).isClickable());
        // with the server out of reach the confirmation says so
        serverUnreachable();
        // The confirmation is attempted with the server cut off; handleReplies lets the failed
        // call finish so that the failure toast is the latest one.
        click(detailRow(d, 0).findViewById(R.id.tv_sign));
        click(inDialog("已到"));
        handleReplies();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        serverBack();

        click(detailRow(d, 0).findViewById(R.id.tv_sign));
        // The dialog wording depends on whether the student signed in: a signed-in student and one
        // who did not get different prompts.
        assertTrue(inDialog("学员已签到，请您确认考勤？") != null);
        click(inDialog("已到"));
        // Once confirmed, a student's badge and button are hidden, so students() reduces that row
        // to the name alone.
        waitUntil(() -> students(d).equals(Arrays.asList("赵强", "陈静 未签到 确认考勤")));
        assertEquals("考勤确认成功", ShadowToast.getTextOfLatestToast());
        click(detailRow(d, 1).findViewById(R.id.tv_sign));
        assertTrue(inDialog("学员未点签到，请您确认考勤？") != null);
        click(inDialog("缺勤"));
        // The evaluation button only turns clickable after the last student is confirmed, so both
        // conditions are polled together.
        waitUntil(() -> students(d).equals(Arrays.asList("赵强", "陈静")) && d.findViewById(R.id.login).isClickable());

        // Tapping a student's row opens the student screen with the student id as a long extra.
        click(detailRow(d, 0).findViewById(R.id.ll_detail));
        Intent student = shadowOf(d).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), student.getComponent().getClassName());
        assertEquals(2003L, student.getLongExtra("studentId", 0));
        StudentDetailActivity s = Robolectric.buildActivity(StudentDetailActivity.class, student).setup().get();
        assertEquals("赵强", text(s.getWindow().getDecorView(), R.id.tv_student_name));

        click(d.findViewById(R.id.login));
        // The evaluation screen takes one student at a time, in the detail's order; each confirm
        // moves on to the next name, and after the last one it finishes.
        CouroseEvalaution e = Robolectric.buildActivity(CouroseEvalaution.class, shadowOf(d).getNextStartedActivity()).setup().get();
        View ev = e.getWindow().getDecorView();
        assertEquals("赵强", text(ev, R.id.cades_name));
        ((RatingBar) e.findViewById(R.id.rb_normal)).setRating(4.5f);
        click(e.findViewById(R.id.login));
        assertEquals("陈静", text(ev, R.id.cades_name));
        ((RatingBar) e.findViewById(R.id.rb_normal)).setRating(1f);
        ((EditText) e.findViewById(R.id.text_view_content)).setText("未到场");
        click(e.findViewById(R.id.login));
        waitUntil(e::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // the detail reloads and shows the lesson evaluated; the server holds each rating with its comment
        waitUntil(() -> !d.findViewById(R.id.login).isClickable());
        // Stars go to the server doubled, half stars kept: 4.5 becomes 9 and 1 becomes 2, and the
        // first student, sent without text, has an empty comment.
        assertEquals("9|", evaluation("4004"));
        assertEquals("2|未到场", evaluation("4005"));
    }

    /**
     * Signing in registers for push, which the app reports back as a feedback broadcast. Clicks on
     * notifications are then simulated by sending the same kind of broadcast.
     */
    @Test
    public void pushRegistrationAndNotificationClick() {
        signIn();
        shadowOf(Looper.getMainLooper()).idle();
        Intent registered = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // Only the registration feedback counts; if more than one was sent, the loop keeps the
            // last.
            if (i.getIntExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, 0) == XGPushBaseReceiver.FEEDBACK_REGISTER) {
                registered = i;
            }
        }
        assertEquals(0, registered.getIntExtra(XGPushBaseReceiver.EXTRA_ERROR_CODE, -1));
        assertFalse(registered.getStringExtra(XGPushBaseReceiver.EXTRA_TOKEN).isEmpty());

        // a notification without custom content opens nothing; one for a lesson since deleted opens an empty detail
        assertNull(notificationClick(""));
        // A msgid with no lesson behind it still opens the detail screen, but the screen loads no
        // students.
        CourseDetailActivity gone = Robolectric.buildActivity(CourseDetailActivity.class, notificationClick("{\"msgid\":9999}")).setup().get();
        handleReplies();
        assertEquals(0, students(gone).size());

        // Here the msgid is given as a JSON string, not a number, and the lesson is still found.
        Intent open = notificationClick("{\"msgid\":\"3005\"}");
        assertEquals(CourseDetailActivity.class.getName(), open.getComponent().getClassName());
        CourseDetailActivity d = Robolectric.buildActivity(CourseDetailActivity.class, open).setup().get();
        waitUntil(() -> students(d).equals(Arrays.asList("赵强", "陈静")));
        assertEquals("科目三 C2自动挡班 15:00-17:00", texts(d.getWindow().getDecorView(), R.id.subject_name, R.id.tv_class, R.id.time));
    }

    /**
     * The title's dot shows while there are unread messages. After each one is fetched on the
     * server and the message screen is closed, the tab must hide it, so the badge is taken from
     * the server again.
     */
    @Test
    public void unreadBadgeAndMessages() throws Exception {
        SyllabusFragment f = openTimetable();
        View dot = f.getView().findViewById(R.id.iv_msg_right);
        waitUntil(() -> dot.getVisibility() == View.VISIBLE);
        click(f.getView().findViewById(R.id.iv_right));
        Intent msgs = shadowOf(f.getActivity()).getNextStartedActivity();
        assertEquals(MyMessageActivity.class.getName(), msgs.getComponent().getClassName());
        ActivityController<MyMessageActivity> c = Robolectric.buildActivity(MyMessageActivity.class, msgs).setup();
        // Each of the messages 5001 to 5005 is fetched directly with the coach's certificate
        // number while the message screen is open.
        for (int id = 5001; id <= 5005; id++) {
            post("message/findSingleCoachMsg", "certNo", CERT_NO, "msgId", String.valueOf(id));
        }
        c.pause().stop().destroy();
        waitUntil(() -> dot.getVisibility() == View.GONE);
    }

    // ---- the app as the user sees it

    /** Taps a push notification with this custom content; returns the screen it opens, or null. */
    static Intent notificationClick(String custom) {
        // The broadcast is limited to the app's own package so that its push receiver handles it;
        // idling the looper lets the receiver run before the started activity is read.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(XGPushBaseReceiver.ACTION_FEEDBACK)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(XGPushBaseReceiver.EXTRA_FEEDBACK_TYPE, XGPushBaseReceiver.FEEDBACK_NOTIFICATION_CLICKED)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, custom));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Signs in and waits until tab 0 shows today's two lessons. */
    static SyllabusFragment openTimetable() {
        // MainActivity is built from the intent that signIn returns; if more than one
        // SyllabusFragment is attached, the loop keeps the last one found.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        SyllabusFragment found = null;
        for (Fragment x : main.getSupportFragmentManager().getFragments()) {
            if (x instanceof SyllabusFragment) {
                found = (SyllabusFragment) x;
            }
        }
        // A lambda may only capture an effectively final local, so the result of the loop is
        // copied before waitUntil.
        SyllabusFragment f = found;
        waitUntil(() -> rows(f).size() == 2);
        handleReplies(); // the update offer, when it comes, is a dialog shown over the tab
        return f;
    }

    /**
     * Idling after the click means that handlers, dialogs and toasts the click posts are already
     * in place when the caller asserts.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String texts(View root, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            s.append(s.length() == 0 ? "" : " ").append(text(root, id));
        }
        return s.toString();
    }

    /**
     * The month is not zero-padded: month 3 gives "3月", after the year and "年".
     */
    static String month(LocalDate d) {
        return d.getYear() + "年" + d.getMonthValue() + "月";
    }

    /**
     * A depth-first, pre-order search: the root is tested first and returned if it matches;
     * otherwise children are searched in order and the first match found is returned, or null when
     * no view in the subtree matches.
     */
    static View find(View root, Predicate<View> p) {
        for (int i = 0; !p.test(root) && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), p);
            if (found != null) {
                return found;
            }
        }
        return p.test(root) ? root : null;
    }

    /**
     * Matches only a TextView (Button included, as a subclass) whose whole text equals the string;
     * a partial match does not count.
     */
    static Predicate<View> showing(String s) {
        return v -> v instanceof TextView && s.equals(((TextView) v).getText().toString());
    }

    /** The view of the latest dialog showing exactly this text. */
    static View inDialog(String s) {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), showing(s));
    }

    /**
     * A RecyclerView only attaches rows that fit its bounds, so it is measured and laid out 1080
     * wide and 20000 tall to attach every row of these short lists. The children come back in
     * layout order, footer included.
     */
    static List<View> laidOut(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    /** The day's lesson rows (the footer left out). */
    static List<View> rowViews(SyllabusFragment f) {
        List<View> out = new ArrayList<>();
        for (View row : laidOut(f.getView().findViewById(R.id.list))) {
            if (row.findViewById(R.id.course_name) != null) {
                out.add(row);
            }
        }
        return out;
    }

    static List<String> rows(SyllabusFragment f) {
        List<String> out = new ArrayList<>();
        for (View row : rowViews(f)) {
            // Joins subject, class, booked count and time with spaces; then each student child
            // adds " name:status".
            StringBuilder s = new StringBuilder(texts(row, R.id.course_name, R.id.tv_class, R.id.people_num, R.id.end_and_start_time));
            LinearLayout students = row.findViewById(R.id.ll_student);
            for (int i = 0; i < students.getChildCount(); i++) {
                s.append(" ").append(text(students.getChildAt(i), R.id.tv_name)).append(":")
                        .append(text(students.getChildAt(i), R.id.tv_status));
            }
            out.add(s.toString());
        }
        return out;
    }

    /** The phone button beside a student of the day's list. */
    static View phoneOf(SyllabusFragment f, String name) {
        // Finds the TextView with the student's name, then takes the first Button among its
        // parent's descendants, which is the phone button beside that name.
        View n = find(f.getView().findViewById(R.id.list), showing(name));
        return find((View) n.getParent(), Button.class::isInstance);
    }

    static GridView strip(SyllabusFragment f) {
        // the flipper holds one week at rest (the old one is removed after each swipe)
        return (GridView) ((ViewFlipper) f.getView().findViewById(R.id.viewFlipper)).getChildAt(0);
    }

    /** The week strip: day numbers, "*" on a marked day, the selected day in brackets. */
    static String week(SyllabusFragment f) {
        GridView g = strip(f);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            View cell = g.getAdapter().getView(i, null, g);
            TextView day = cell.findViewById(R.id.day);
            // A cell counts as marked when its img_mark view is VISIBLE, and as selected when its
            // day text has a background; so a selected marked day reads like "[12*]".
            String d = day.getText() + (cell.findViewById(R.id.img_mark).getVisibility() == View.VISIBLE ? "*" : "");
            s.append(i == 0 ? "" : " ").append(day.getBackground() != null ? "[" + d + "]" : d);
        }
        return s.toString();
    }

    static String expectedWeek(LocalDate selected) {
        LocalDate today = LocalDate.now();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            // Steps back to the week's Sunday by getValue()%7 days: a Wednesday (3) goes back 3
            // days, and a Sunday (7, so 0) stays put; then it adds i days for the seven columns.
            LocalDate d = selected.minusDays(selected.getDayOfWeek().getValue() % 7).plusDays(i);
            // The offset from today is taken as a difference of epoch days, so yesterday becomes
            // -1 and matches an entry of MARKED, even across a month or year.
            String t = d.getDayOfMonth() + (MARKED.contains((int) (d.toEpochDay() - today.toEpochDay())) ? "*" : "");
            s.append(i == 0 ? "" : " ").append(d.equals(selected) ? "[" + t + "]" : t);
        }
        return s.toString();
    }

    /** A fling across the strip: to the next week (right to left) or the previous one. */
    static void swipe(SyllabusFragment f, boolean toNextWeek) {
        GridView g = strip(f);
        float from = toNextWeek ? 600 : 100;
        float to = toNextWeek ? 100 : 600;
        long t = SystemClock.uptimeMillis();
        g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 20, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 20, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 20, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the date picker from the month title, sets the date and confirms. */
    static void pickDate(SyllabusFragment f, LocalDate date) {
        // Tapping the month title opens an AlertDialog that holds a DatePicker.
        click(f.getView().findViewById(R.id.tvDate));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) find(d.getWindow().getDecorView(), DatePicker.class::isInstance)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        click(d.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * The row index follows layout order, which is the adapter order for this fully laid-out list.
     */
    static View detailRow(CourseDetailActivity d, int i) {
        return laidOut(d.findViewById(R.id.recycleview)).get(i);
    }

    /** Each student of the lesson detail: name, then the status badge and the attendance button if shown. */
    static List<String> students(CourseDetailActivity d) {
        List<String> out = new ArrayList<>();
        for (View row : laidOut(d.findViewById(R.id.recycleview))) {
            String s = text(row, R.id.name);
            for (int id : new int[]{R.id.statuetwo, R.id.tv_sign}) {
                // Only visible views add text, so a student whose attendance is confirmed shows
                // the name alone.
                s += row.findViewById(id).getVisibility() == View.VISIBLE ? " " + text(row, id) : "";
            }
            out.add(s);
        }
        return out;
    }

    /** A plain POST through the proxy to an endpoint the app calls. */
    static JSONObject post(String path, String... kv) throws Exception {
        // Arguments are read as name, value pairs; an odd count would make kv[i + 1] throw
        // ArrayIndexOutOfBoundsException.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request req = new Request.Builder().url("http://203.0.113.10:9001/app/lexiang/" + path).post(form.build()).build();
        // try-with-resources closes the response after its body has been read and parsed as a JSON
        // object.
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return JSONObject.parseObject(r.body().string());
        }
    }

    /** "score|comment" of a student record as the server holds it. */
    static String evaluation(String courseRecordId) throws Exception {
        // Joins the data's score and comment with "|"; a score of 9 with an empty comment reads
        // "9|".
        JSONObject d = post("course/findCoachEvaluationStudent", "courseRecordId", courseRecordId).getJSONObject("data");
        return d.getString("studentScore") + "|" + d.getString("studentEvaluationContent");
    }
}
