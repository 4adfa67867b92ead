/*
 * Robolectric tests for MainActivity's students tab: the paged list and its subject filter,
 * calling a student, the search screens with their kept keywords, and the student detail screen's
 * lesson history. openStudentsTab stores the activity, the tab's root view and its RecyclerView in
 * fields that the helpers and tests share, and waits for the first page of eight rows. Row helpers
 * force a layout and read TextViews into strings. Robolectric records started activities instead
 * of launching them, so detail() and next() take the recorded intent and build the target activity
 * from it by hand.
 */
package com.rallevo.coach.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.activity.SearchResultActivity;
import com.rallevo.coach.activity.SearchStudentActivity;
import com.rallevo.coach.activity.StudentDetailActivity;
import com.rallevo.coach.util.OkhttpUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 3 "我的学员": the student list, student search and the student's detail. */
public class StudentsTabTest extends StubServerTest {

    /**
     * These three fields are set by openStudentsTab and are null before it runs.
     */
    private MainActivity main;
    private View tab;
    private RecyclerView list;

    private void openStudentsTab() {
        main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        main.findViewById(R.id.my_cades).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyCades) {
                tab = f.getView();
            }
        }
        list = tab.findViewById(R.id.my_cades_recycleview);
        // Eight rows is the first page; later checks for nine show one more row arriving with the
        // second page.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Reads through the window's decor view so the same lookup works on any activity.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static List<View> rows(RecyclerView rv) {
        rv.measure(0, 0);
        // A tall layout box makes every bound row a child, so getChildCount sees the whole list.
        rv.layout(0, 0, 1080, 20000);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            out.add(rv.getChildAt(i));
        }
        return out;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (View r : rows(rv)) {
            out.add(text(r, R.id.course_name));
        }
        return out;
    }

    /**
     * Name with subject, hours done over total, phone and class, for example "…完成学时2/24
     * 13900000001 C1普通班".
     */
    private static String student(View r) {
        return text(r, R.id.course_name) + " " + text(r, R.id.end_and_start_time) + " "
                + text(r, R.id.tv_phone) + " " + text(r, R.id.tv_class);
    }

    /**
     * index is the RadioGroup child; the wait ends only when names match the expected list
     * exactly, order included.
     */
    private void chooseTab(int index, List<String> expected) {
        ((RadioGroup) tab.findViewById(R.id.rg_stu)).getChildAt(index).performClick();
        waitUntil(() -> names(list).equals(expected));
    }

    private void loadMore(SmartRefreshLayout refresh) {
        // Two seconds of looper time lets the load-more animation's delayed steps run and send the
        // page request.
        refresh.autoLoadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The detail screen started by a click on the row, once its lesson history is shown. */
    private static StudentDetailActivity detail(Activity from, View row) {
        row.performClick();
        // getNextStartedActivity removes the intent it returns, so each row click's intent is read
        // once.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(StudentDetailActivity.class.getName(), i.getComponent().getClassName());
        // Building the activity from the recorded intent hands it the extras the row click set.
        StudentDetailActivity d = Robolectric.buildActivity(StudentDetailActivity.class, i).setup().get();
        final RecyclerView h = d.findViewById(R.id.rl_student);
        // Returns only after the history holds at least one item.
        waitUntil(() -> h.getAdapter().getItemCount() > 0);
        return d;
    }

    /** The history rows as "date time subject label". */
    private static List<String> history(StudentDetailActivity d) {
        List<String> out = new ArrayList<>();
        for (View r : rows((RecyclerView) d.findViewById(R.id.rl_student))) {
            // The time view holds the date, two spaces and the time range, as the expected strings
            // show.
            out.add(text(r, R.id.time) + " " + text(r, R.id.tv_subject) + " " + text(r, R.id.tv_yuyue));
        }
        return out;
    }

    private static ArrayList<View> inDialog(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    private static String day(int offset) {
        // Offset in days from today as an ISO date; negative offsets are past days.
        return LocalDate.now().plusDays(offset).toString();
    }

    private static List<String> chips(SearchStudentActivity s) {
        List<String> out = new ArrayList<>();
        for (View r : rows((RecyclerView) s.findViewById(R.id.rl_search))) {
            out.add(text(r, R.id.activity_search_tv));
        }
        return out;
    }

    private static void search(SearchStudentActivity s, String keyword) {
        EditText input = s.findViewById(R.id.search_et_input);
        input.setText(keyword);
        // Firing IME_ACTION_SEARCH follows the same path as the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static Intent next(Activity a) {
        // The one-slot array lets the lambda keep the intent it polled, since that poll also
        // removes it from the queue.
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void studentsByTabEightAPagePhoneAndDetail() throws Exception {
        openStudentsTab();
        assertEquals("我的学员", text(tab, R.id.tv_center_title));
        assertEquals("李明·科目二 完成学时2/24 13900000001 C1普通班", student(rows(list).get(0)));
        // a page that fails to come says so and is asked for again
        serverUnreachable();
        loadMore((SmartRefreshLayout) tab.findViewById(R.id.smart_refresh));
        handleReplies();
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        serverBack();
        loadMore((SmartRefreshLayout) tab.findViewById(R.id.smart_refresh));
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        assertEquals("郑爽·科目三 完成学时0/16 13900000009 C2自动挡班", student(rows(list).get(8)));

        // Tabs 1 to 3 filter the list by subject, as the expected names show.
        chooseTab(1, Arrays.asList("李明·科目二", "张丽·科目二", "刘洋·科目二", "周婷·科目二"));
        chooseTab(3, Arrays.asList("孙悦·科目一", "吴昊·科目四"));
        chooseTab(2, Arrays.asList("赵强·科目三", "陈静·科目三", "郑爽·科目三"));

        // no number: the code's toast; a number: the call dialog, whose "呼叫" dials it
        int dialogs = ShadowDialog.getShownDialogs().size();
        rows(list).get(1).findViewById(R.id.my_cades_phone).performClick();
        assertEquals("学员未绑定号码", ShadowToast.getTextOfLatestToast());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        // Row 0 here is the first row of the tab-2 filtered list.
        rows(list).get(0).findViewById(R.id.my_cades_phone).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(1, inDialog(call, "13900000003").size());
        // The dial button starts ACTION_DIAL with a tel: URI built from the shown number.
        inDialog(call, "呼叫").get(0).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000003", dial.getData().toString());

        StudentDetailActivity d = detail(main, rows(list).get(0));
        Intent extras = d.getIntent();
        assertEquals(2003L, extras.getLongExtra("studentId", 0));
        // The row click passes the student's fields as separate extras, joined here with "|" for
        // one comparison.
        assertEquals("赵强|男|13900000003|upload/photo/student_2003.png|0|16|C1普通班|科目三",
                String.join("|", extras.getStringExtra("name"), extras.getStringExtra("sex"), extras.getStringExtra("mobile"),
                        extras.getStringExtra("studentPhoto"), extras.getStringExtra("finish"), extras.getStringExtra("all"),
                        extras.getStringExtra("className"), extras.getStringExtra("subjectName")));
        assertEquals("学员详情", text(d, R.id.tv_center_title));
        assertEquals("赵强 13900000003", text(d, R.id.tv_student_name) + " " + text(d, R.id.tv_phone));
        // History is ordered from the latest date to the earliest.
        assertEquals(Arrays.asList(day(2) + "  14:00-16:00 科目三 已预约", day(0) + "  15:00-17:00 科目三 已预约",
                day(-1) + "  14:00-16:00 科目三 签到"), history(d));
    }

    @Test
    public void searchKeepsHistoryFindsStudentsAndOpensTheirDetail() {
        openStudentsTab();
        tab.findViewById(R.id.iv_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is kept so the search screen can be rebuilt from it later.
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<SearchStudentActivity> c = Robolectric.buildActivity(SearchStudentActivity.class, open).setup();
        SearchStudentActivity s = c.get();
        assertEquals("最近没有搜索哦", text(s, R.id.tv_delete));

        search(s, "王五");
        waitUntil(() -> "查询不到结果".equals(ShadowToast.getTextOfLatestToast()));
        // Each intent started after the miss is drained, and none may name a component, so no
        // result screen was opened.
        for (Intent i; (i = shadowOf(s).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
        // The keyword's spaces do not stop the single match from being found.
        search(s, " 李 ");
        SearchResultActivity r = Robolectric.buildActivity(SearchResultActivity.class, next(s)).setup().get();
        assertEquals("搜索结果", text(r, R.id.tv_center_title));
        RecyclerView found = r.findViewById(R.id.my_cades_recycleview);
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("李明·科目二 完成学时2/24 13900000001 C1普通班", student(rows(found).get(0)));

        StudentDetailActivity d = detail(r, rows(found).get(0));
        assertEquals(2001L, d.getIntent().getLongExtra("studentId", 0));
        assertEquals("完成学时2/24", text(d, R.id.tv_class));
        List<String> lessons = Arrays.asList(day(5) + "  14:00-16:00 科目二 已预约", day(0) + "  09:00-11:00 科目二 已预约",
                day(-1) + "  08:00-10:00 科目二 已完成", day(-2) + "  08:00-10:00 科目二 已完成");
        assertEquals(lessons, history(d));
        // the history pages: the next page is empty and the rows stay as they are
        loadMore((SmartRefreshLayout) d.findViewById(R.id.smart_refresh));
        waitUntil(() -> history(d).equals(lessons));

        // the keywords are kept (spaces taken out), newest first, and a kept one searches again
        s.findViewById(R.id.tv_search_cancel).performClick();
        assertTrue(s.isFinishing());
        // Tearing down and rebuilding from the same intent shows the kept keywords outlive the
        // activity instance.
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(SearchStudentActivity.class, open).setup();
        s = c.get();
        // Newest keyword first; " 李 " is kept as "李".
        assertEquals(Arrays.asList("李", "王五"), chips(s));
        assertEquals("清除记录", text(s, R.id.tv_delete));
        rows((RecyclerView) s.findViewById(R.id.rl_search)).get(0).performClick();
        Intent again = next(s);
        assertEquals(SearchResultActivity.class.getName(), again.getComponent().getClassName());

        // Clearing empties the chips and restores the empty hint; a rebuilt screen is still empty,
        // so the clearing persists.
        s.findViewById(R.id.tv_delete).performClick();
        assertEquals(0, chips(s).size());
        assertEquals("最近没有搜索哦", text(s, R.id.tv_delete));
        c.pause().stop().destroy();
        s = Robolectric.buildActivity(SearchStudentActivity.class, open).setup().get();
        assertEquals(0, chips(s).size());
    }

    @Test
    public void pagingStartsAgainOnRefreshAndOnAnotherTab() {
        openStudentsTab();
        SmartRefreshLayout refresh = tab.findViewById(R.id.smart_refresh);
        loadMore(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        // past the end nothing is added twice
        loadMore(refresh);
        // Waits until the app client is idle and callbacks have run, so a late page would already
        // be counted.
        waitUntil(() -> OkhttpUtils.getClient().dispatcher().runningCallsCount() == 0
                && OkhttpUtils.getClient().dispatcher().queuedCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
        // A load past the end adds nothing, so the count stays at nine.
        assertEquals(9, list.getAdapter().getItemCount());
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Refresh starts paging again from the first page of eight.
        waitUntil(() -> list.getAdapter().getItemCount() == 8);
        assertEquals("李明·科目二", names(list).get(0));
        loadMore(refresh);
        waitUntil(() -> list.getAdapter().getItemCount() == 9);
        chooseTab(1, Arrays.asList("李明·科目二", "张丽·科目二", "刘洋·科目二", "周婷·科目二"));
        // Returning to tab 0 shows the first page of eight in server order, so switching tabs also
        // resets paging.
        chooseTab(0, Arrays.asList("李明·科目二", "张丽·科目二", "赵强·科目三", "陈静·科目三",
                "刘洋·科目二", "孙悦·科目一", "周婷·科目二", "吴昊·科目四"));
    }

    @Test
    public void lessonHistoryShowsEachAttendanceStatus() {
        openStudentsTab();
        // 张丽: booked, cancelled, absent; 刘洋: booked, waiting, done; 陈静: booked, not signed in
        StudentDetailActivity d = detail(main, rows(list).get(1));
        assertEquals(Arrays.asList(day(1) + "  08:00-10:00 科目二 已预约", day(0) + "  09:00-11:00 科目二 已预约",
                day(-1) + "  08:00-10:00 科目二 取消预约", day(-2) + "  08:00-10:00 科目二 缺勤"), history(d));
        TextView absent = rows((RecyclerView) d.findViewById(R.id.rl_student)).get(3).findViewById(R.id.tv_yuyue);
        // The absent label is drawn in #ff4545.
        assertEquals(Color.parseColor("#ff4545"), absent.getCurrentTextColor());
        assertEquals(Arrays.asList(day(1) + "  08:00-10:00 科目二 已预约", day(-1) + "  08:00-10:00 科目二 等待确认",
                day(-2) + "  08:00-10:00 科目二 已完成"), history(detail(main, rows(list).get(4))));
        StudentDetailActivity chen = detail(main, rows(list).get(3));
        assertEquals(Arrays.asList(day(0) + "  15:00-17:00 科目三 已预约", day(-1) + "  14:00-16:00 科目三 未签到"), history(chen));
        // no hours done yet: the hours line is hidden
        assertEquals(View.GONE, chen.findViewById(R.id.tv_class).getVisibility());
    }
}
