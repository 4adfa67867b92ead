/*
 * Robolectric tests that drive MainActivity's pending-affairs tab against the stub server of the
 * base class. They check the upcoming-lesson list, pull-to-refresh, the seven-day attendance strip
 * and the attendance confirm dialog. openPendingTab builds the signed-in activity, selects the tab
 * and stores the MyTransaction fragment in a field, which the tests then use for the tab bar and
 * the title. Row helpers force a layout and flatten RecyclerView rows into strings, so assertions
 * compare plain text lists. post() changes or reads server data on a separate client, so tests can
 * alter state behind the app and verify what it sent.
 */
package com.rallevo.coach.fragment;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.util.OkhttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 1 "我的事务": upcoming lessons, attendance to confirm by date. */
public class PendingTabTest extends StubServerTest {

    /**
     * Set only by openPendingTab and null until then, so tests read it after that call.
     */
    private MyTransaction tab;

    /** Signs in, clicks the tab's radio and returns the tab's page of the given class. */
    private <T extends Fragment> T openPendingTab(Class<T> page) {
        // setup() runs the create, start and resume steps, so the tab radio exists before it is
        // clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        main.findViewById(R.id.my_news).performClick();
        // Idling the main looper runs the fragment transaction posted by the click; without it the
        // manager would not yet hold the tab.
        shadowOf(Looper.getMainLooper()).idle();
        // If more than one MyTransaction is attached, the last one found is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTransaction) {
                tab = (MyTransaction) f;
            }
        }
        // The pages sit in the tab's child fragment manager, not the activity's, so they are
        // searched there.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        // A missing page fails the test here instead of surfacing later as a null.
        throw new AssertionError("no " + page);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<View> rows(RecyclerView rv) {
        // Measuring and laying out in a 1080 by 20000 pixel box makes the RecyclerView bind rows
        // as children; getChildCount only counts laid-out rows, so rows below that height would be
        // left out.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    private static List<String> lessons(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View r : rows(rv)) {
            // Joins course, time range, class and booking count with single spaces, the form the
            // expected strings in the tests use.
            out.add(text(r, R.id.course_name) + " " + text(r, R.id.end_and_start_time) + " "
                    + text(r, R.id.tv_class) + " " + text(r, R.id.people_num));
        }
        return out;
    }

    /** Headers as "#time", students as "name class state". */
    private static List<String> handled(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View r : rows(rv)) {
            // A header row is the title TextView itself, recognized by its id, and becomes "#"
            // plus its text, for example "#14:00-16:00"; any other row is read as a student.
            out.add(r.getId() == R.id.tv_head_title ? "#" + ((TextView) r).getText()
                    : text(r, R.id.tv_name) + " " + text(r, R.id.tv_class) + " " + text(r, R.id.tv_state));
        }
        return out;
    }

    private static View student(RecyclerView rv, String name) {
        for (View r : rows(rv)) {
            // Headers are skipped because they have no name view; the first student row with the
            // name is returned.
            if (r.getId() != R.id.tv_head_title && name.equals(text(r, R.id.tv_name))) {
                return r;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Waits until no request of the app runs and every reply has been shown. */
    private static void settle() {
        // Holds until the app's own OkHttp client has no running or queued calls and the main
        // looper is idle, so each reply's callback has already updated the views.
        waitUntil(() -> OkhttpUtils.getClient().dispatcher().runningCallsCount() == 0
                && OkhttpUtils.getClient().dispatcher().queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The dialog's shown views holding the text. */
    private static ArrayList<View> inDialog(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, so a
        // count also includes views with longer text that contain it.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    /** A plain POST to the API server through the proxy, as another client would make it. */
    static JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // kv alternates keys and values; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // A fresh OkHttpClient keeps these calls out of the app client's dispatcher counts that
        // settle() waits on.
        Request req = new Request.Builder().url("http://203.0.113.10:9001/app/lexiang/" + path).post(form.build()).build();
        // try-with-resources closes the response after the body is read and parsed with fastjson.
        try (Response r = new OkHttpClient().newCall(req).execute()) {
            return JSONObject.parseObject(r.body().string());
        }
    }

    private static int status(String appointmentId, String name) throws Exception {
        // Reads the server's per-student records for the appointment and returns the status of the
        // first record with that student name.
        JSONArray list = post("course/findMyCouseDetailList", "appointmentId", appointmentId).getJSONObject("data").getJSONArray("list");
        for (int i = 0; i < list.size(); i++) {
            if (name.equals(list.getJSONObject(i).getString("studentName"))) {
                return list.getJSONObject(i).getIntValue("status");
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void upcomingLessonsAreListedAndPullToRefreshReloads() throws Exception {
        WaitCourseFragment page = openPendingTab(WaitCourseFragment.class);
        TabLayout tabs = tab.getView().findViewById(R.id.tab_shiwu);
        assertEquals("待上课信息", tabs.getTabAt(0).getText().toString());
        assertEquals("我的事务", text(tab.getView(), R.id.tv_center_title));
        final RecyclerView rv = page.getView().findViewById(R.id.rl_wait_class);
        // The expected count comes from the server itself, so only the last four rows are pinned
        // and earlier lessons may vary.
        final int coming = post("course/findMyAffairsToClassList", "certNo", CERT_NO).getJSONObject("data").getJSONArray("list").size();
        waitUntil(() -> rv.getAdapter().getItemCount() == coming);
        List<String> shown = lessons(rv);
        // tomorrow's, in two days, the empty one in three days and the one in five (the one in four is suspended)
        assertEquals(Arrays.asList(
                "科目二 08:00-10:00 C1普通班 已约课2/4", "科目三 14:00-16:00 C1普通班 已约课1/3",
                "科目二 10:00-12:00 C1VIP班 已约课0/4", "科目二 14:00-16:00 C1普通班 已约课1/4"), shown.subList(coming - 4, coming));

        // the lesson in two days is suspended elsewhere; pulling the list down shows it gone
        assertEquals(1, post("course/coachChangeCourseStatus", "appointmentIds", "3007", "status", "1").getIntValue("flg"));
        ((SmartRefreshLayout) page.getView().findViewById(R.id.smart_refresh)).autoRefresh();
        // Advancing looper time by two seconds lets the refresh animation's delayed steps run and
        // start the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // One row fewer once the suspended lesson is dropped by the reload.
        waitUntil(() -> rv.getAdapter().getItemCount() == coming - 1);
        assertFalse(lessons(rv).contains("科目三 14:00-16:00 C1普通班 已约课1/3"));
    }

    @Test
    public void attendanceIsConfirmedByDateAndTheStudentLeavesTheList() throws Exception {
        WaitCourse2Fragment page = openPendingTab(WaitCourse2Fragment.class);
        TabLayout tabs = tab.getView().findViewById(R.id.tab_shiwu);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getTabAt(1).isSelected());
        assertEquals("待处理课程", tabs.getTabAt(1).getText().toString());
        View v = page.getView();
        final LinearLayout strip = v.findViewById(R.id.LL_Date);
        final RecyclerView rv = v.findViewById(R.id.rl_wait_class);
        // The date strip is filled in after the view exists, so the test waits for its seven day
        // cells.
        waitUntil(() -> strip.getChildCount() == 7);
        // Lets any outstanding requests and their callbacks finish before marks and backgrounds
        // are checked.
        settle();
        // the last seven days; today is selected and has nothing to confirm; yesterday is marked
        String today = LocalDate.now().toString();
        assertEquals(today, text(v, R.id.year_month));
        // The selected day is recognized by a background on its day label; cell 6 is today.
        assertNotNull(strip.getChildAt(6).findViewById(R.id.day).getBackground());
        for (int i = 0; i < 7; i++) {
            View d = strip.getChildAt(i);
            // Cell i is today minus (6 - i) days; substring(8) of the ISO date keeps the two-digit
            // day of month.
            assertEquals(LocalDate.now().minusDays(6 - i).toString().substring(8), text(d, R.id.day));
            assertEquals(i == 5 ? View.VISIBLE : View.GONE, d.findViewById(R.id.img_mark).getVisibility());
        }
        assertEquals(0, rv.getAdapter().getItemCount());

        // Yesterday's records load as one time header plus two students, three items in all.
        strip.getChildAt(5).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(LocalDate.now().minusDays(1).toString(), text(v, R.id.year_month));
        assertEquals(Arrays.asList("#14:00-16:00", "赵强 C1普通班 已签到", "陈静 C1普通班 未签到"), handled(rv));

        // "已到" on a student who signed in: only the left button is offered; it sends 2
        student(rv, "赵强").findViewById(R.id.tv_yidao).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(1, inDialog(d, "学员已签到，请您确认考勤？").size());
        assertEquals(0, inDialog(d, "缺勤").size());
        inDialog(d, "已到").get(0).performClick();
        // Pressing a dialog button closes the dialog before the request's reply arrives.
        assertFalse(d.isShowing());
        waitUntil(() -> "考勤确认成功".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        // The reload drops the confirmed student.
        assertFalse(handled(rv).contains("赵强 C1普通班 已签到"));
        // the chosen day stays chosen
        assertEquals(LocalDate.now().minusDays(1).toString(), text(v, R.id.year_month));
        assertEquals(Arrays.asList("#14:00-16:00", "陈静 C1普通班 未签到"), handled(rv));
        // The server's own record shows status 2 for the "已到" confirmation.
        assertEquals(2, status("3002", "赵强"));

        // "缺勤" on the other one: only the right button is offered; it sends 3
        strip.getChildAt(5).performClick();
        // Clicking the same day again reloads it; the wait ends once only the remaining student is
        // listed.
        waitUntil(() -> handled(rv).equals(Arrays.asList("#14:00-16:00", "陈静 C1普通班 未签到")));
        student(rv, "陈静").findViewById(R.id.tv_queqing).performClick();
        d = ShadowDialog.getLatestDialog();
        assertEquals(1, inDialog(d, "学员未点签到，请您确认考勤？").size());
        assertEquals(0, inDialog(d, "已到").size());
        inDialog(d, "缺勤").get(0).performClick();
        // Waits on the server's record rather than a toast, since this step checks what was sent.
        waitUntil(() -> status("3002", "陈静") == 3);
        settle();
        // nothing is left to confirm yesterday: its mark is gone
        assertEquals(View.GONE, strip.getChildAt(5).findViewById(R.id.img_mark).getVisibility());
    }

    @Test
    public void aRefusedConfirmationShowsTheServersMessageAndKeepsTheList() throws Exception {
        WaitCourse2Fragment page = openPendingTab(WaitCourse2Fragment.class);
        View v = page.getView();
        final LinearLayout strip = v.findViewById(R.id.LL_Date);
        final RecyclerView rv = v.findViewById(R.id.rl_wait_class);
        waitUntil(() -> strip.getChildCount() == 7);
        settle();
        strip.getChildAt(5).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        // meanwhile the student is confirmed from the timetable's lesson detail
        assertEquals(1, post("course/myCoachAttendanceStudent", "courseRecordId", "4004", "status", "3").getIntValue("flg"));
        student(rv, "赵强").findViewById(R.id.tv_yidao).performClick();
        inDialog(ShadowDialog.getLatestDialog(), "已到").get(0).performClick();
        // The toast carries the server's refusal message.
        waitUntil(() -> "该学员考勤无需确认".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(3, status("3002", "赵强"));
        assertEquals(LocalDate.now().minusDays(1).toString(), text(v, R.id.year_month));
        // The list still holds the header and both students after the refusal.
        assertEquals(3, rv.getAdapter().getItemCount());
        // with the server out of reach the confirmation says so
        serverUnreachable();
        student(rv, "陈静").findViewById(R.id.tv_queqing).performClick();
        inDialog(ShadowDialog.getLatestDialog(), "缺勤").get(0).performClick();
        handleReplies();
        // An unreachable server yields the generic failure toast instead of a server message.
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        serverBack();
    }
}
