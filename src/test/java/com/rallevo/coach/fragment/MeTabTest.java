/*
 * Tests the coach's "me" tab and the screens it opens, against the server behind StubServerTest.
 * openMe signs in and waits for the header. click spaces taps past a 1 s guard and then runs the
 * main looper, and next takes the started intent for one class from the queue; follow puts the two
 * together to build that activity. row lays a list out so that view holders exist, list finds a
 * pager page by its "position" argument, and post and get call the API host directly with OkHttp
 * to read server state. Tests cover the update download and install, editing the intro, paged
 * lesson records, re-enabling a suspended lesson, the read state of messages, version comparison
 * and clearing the image cache.
 */
package com.rallevo.coach.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.AboutMeActivity;
import com.rallevo.coach.activity.CancleCourseActivity;
import com.rallevo.coach.activity.CourseDetailActivity;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.activity.MsgDetail;
import com.rallevo.coach.activity.MyMessageActivity;
import com.rallevo.coach.activity.OrderRecordActivty;
import com.rallevo.coach.activity.PersonalProfileAc;
import com.rallevo.coach.service.UpdateService;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.time.LocalDate;
import java.util.zip.ZipFile;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the "me" tab (MainActivity tab 4): header and update, profile, records, messages, about. */
public class MeTabTest extends StubServerTest {

    /** Signs in, opens tab 4 and waits until the header shows the coach from getCoachInfo. */
    public static MainActivity openMe() {
        // setup() runs the MainActivity through to resumed with the sign-in intent, so the tab
        // views exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        click(main.findViewById(R.id.my_content));
        waitUntil(() -> "王建国".equals(text(main, R.id.my_content_name)));
        return main;
    }

    public static String text(Activity a, int id) {
        // Searching from the window's decor view finds ids anywhere in the activity's layout.
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * Static, so the spacing holds across every click in the test JVM; it starts at 0, so the
     * first click does not wait.
     */
    private static long lastClick;

    /** Clicks as a person would: past the app's 1 s fast-click guard (Utils.isNotFastClick, real time). */
    public static void click(View v) {
        // Uses wall-clock time, so a second click within a second waits: a click at t=0 lets the
        // next one through only once more than 1000 ms have passed.
        waitUntil(() -> System.currentTimeMillis() - lastClick > 1000);
        v.performClick();
        lastClick = System.currentTimeMillis();
        // Running the main looper's queued work makes the click's effects, such as toasts, dialogs
        // and started activities, visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next started activity's intent for the class, passing over others (the permission request). */
    public static Intent next(Class<?> cls) {
        // A one-element array lets the lambda hand the match back.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i;
            // Intents for other classes are taken off the application's queue and dropped, so a
            // later next cannot find them.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component are passed over.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            // false lets waitUntil try again after more main-looper work.
            return false;
        });
        return found[0];
    }

    /** Clicks a view and opens the activity of the class that it starts. */
    public static <T extends Activity> T follow(View clicked, Class<T> cls) {
        click(clicked);
        // Building with the found intent passes its extras on to the new activity.
        return Robolectric.buildActivity(cls, next(cls)).setup().get();
    }

    /** The row at the position once the list holds it. */
    public static View row(RecyclerView rv, int pos) {
        // Waits until the list has more than pos items: pos 2 needs at least 3.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > pos);
        // A 1080×40000 px exact layout is tall enough for the rows these tests read;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    public static String text(View row, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The view of the dialog showing exactly this text. */
    static View byText(Dialog d, String s) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // Android matches views whose text contains s, ignoring case, so the first match is
        // returned, or null if there is none.
        d.getWindow().getDecorView().findViewsWithText(found, s, View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A plain POST through the proxy to the same endpoint the app calls (reading server state). */
    public static JSONObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // Reads kv as key, value pairs; an odd count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        // Prefixes the app's API path, decodes the reply as UTF-8 and parses it as one JSON
        // object.
        return JSONObject.parseObject(new String(get("app/lexiang/" + path, form.build()), "UTF-8"));
    }

    /** GET (or POST with a body) of a path on the API host. */
    public static byte[] get(String path, okhttp3.RequestBody... body) throws Exception {
        Request.Builder req = new Request.Builder().url("http://203.0.113.10:9001/" + path);
        // Only the first body is used and sends a POST; with no body the request is a GET. The
        // response is closed after its bytes are read.
        try (Response r = new OkHttpClient().newCall(body.length > 0 ? req.post(body[0]).build() : req.build()).execute()) {
            return r.body().bytes();
        }
    }

    static RecyclerView list(FragmentActivity a, int position) {
        // The first fragment whose "position" argument matches wins; fragments without arguments
        // are passed over.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("position") == position) {
                return (RecyclerView) f.getView().findViewById(R.id.matchparent);
            }
        }
        // Fails the test when no page has that position.
        throw new AssertionError("no page " + position);
    }

    @Test
    public void headerShowsCoachAndNewVersionIsDownloadedAndInstalled() throws Exception {
        MainActivity main = openMe();
        // The student count is compared with the server's own value rather than a fixed number.
        assertEquals("8年", text(main, R.id.my_content_driver_age));
        assertEquals(post("coachSetting/getCoachInfo", "certNo", CERT_NO).getJSONObject("data").getString("studentNum"),
                text(main, R.id.my_content_studeng_number));
        assertEquals("金陵驾校", text(main, R.id.my_content_driver_school));
        assertEquals("当前版本 3.5.7", text(main, R.id.tv_version));
        // The avatar loads asynchronously, so the test waits for its drawable.
        waitUntil(() -> ((ImageView) main.findViewById(R.id.userhead)).getDrawable() != null);

        click(main.findViewById(R.id.my_content_check_update));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        // Confirming starts UpdateService with the APK URL in the "apk_url" extra.
        click(d.findViewById(R.id.btn_confirm));
        assertEquals("正在下载中", ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        assertEquals("http://203.0.113.10:9001/apk/coach-3.6.0.apk", start.getStringExtra("apk_url"));

        // Running the service with that intent downloads the file and then starts a VIEW intent
        // with the APK MIME type.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1).get();
        Intent[] install = new Intent[1];
        waitUntil(() -> (install[0] = shadowOf(service).getNextStartedActivity()) != null
                && Intent.ACTION_VIEW.equals(install[0].getAction()));
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is read back from the service's external downloads directory, as a zip
        // whose manifest holds versionName 3.6.0.
        File apk = new File(service.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "coach-3.6.0.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            String manifest = new String(zip.getInputStream(zip.getEntry("AndroidManifest.xml")).readAllBytes(), "UTF-8");
            assertTrue(manifest.contains("versionName=\"3.6.0\""));
        }
    }

    @Test
    public void profileShowsCoachAndEditedIntroIsShownNextTime() {
        MainActivity main = openMe();
        // The intro item opens the profile screen.
        PersonalProfileAc p = follow(main.findViewById(R.id.my_content_intrduce), PersonalProfileAc.class);
        waitUntil(() -> "王建国".equals(text(p, R.id.jiaolianhao)));
        // The rating is compared within 0.001 because it is a float.
        assertEquals(4.5f, ((RatingBar) p.findViewById(R.id.ratbar)).getRating(), 0.001f);
        assertEquals(View.VISIBLE, p.findViewById(R.id.iv_jinpai).getVisibility());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.iv_shijia).getVisibility());
        // Concatenates the three tags, the car and the plate line so that one comparison checks
        // all five labels.
        assertEquals("耐心细致准时守信通过率高苏A1234学8年教龄", text(p, R.id.tv_1) + text(p, R.id.tv_2) + text(p, R.id.tv_3)
                + text(p, R.id.tv_car) + text(p, R.id.nameandchepai));
        // With only three tags, the fourth label is GONE.
        assertEquals(View.GONE, p.findViewById(R.id.tv_4).getVisibility());
        assertTrue(text(p, R.id.text_view_content).startsWith("从事驾驶培训八年"));

        ((EditText) p.findViewById(R.id.text_view_content)).setText("   ");
        // An intro of only spaces is refused with a toast, and the screen stays open.
        click(p.findViewById(R.id.send));
        assertEquals("请您填写简介", ShadowToast.getTextOfLatestToast());
        assertFalse(p.isFinishing());
        ((EditText) p.findViewById(R.id.text_view_content)).setText("新的简介：耐心教学。");
        click(p.findViewById(R.id.send));
        waitUntil(p::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Reopening the profile reloads the intro from the server and shows the new text.
        PersonalProfileAc again = follow(main.findViewById(R.id.my_content_intrduce), PersonalProfileAc.class);
        waitUntil(() -> "新的简介：耐心教学。".equals(text(again, R.id.text_view_content)));
    }

    @Test
    public void lessonRecordsArePagedAndASuspendedLessonIsEnabledAgain() throws Exception {
        MainActivity main = openMe();
        OrderRecordActivty rec = follow(main.findViewById(R.id.my_content_couse_recoder), OrderRecordActivty.class);
        // Page 0 of the pager holds finished lessons and page 1 holds open ones.
        RecyclerView done = list(rec, 0), open = list(rec, 1);
        // The first row is captured before loading more, so it keeps page 1's first date.
        View first = row(done, 0);
        waitUntil(() -> open.getAdapter().getItemCount() > 0);
        assertEquals(8, done.getAdapter().getItemCount());
        // The total comes from the server with 100 rows per page, and must exceed 8 for a second
        // page to exist.
        int total = post("course/findCoachCourseRecord", "certNo", CERT_NO, "page", "1", "rows", "100")
                .getJSONObject("data").getJSONArray("clist").size();
        assertTrue(total > 8);
        ((SmartRefreshLayout) ((View) done.getParent()).findViewById(R.id.smart_refresh)).autoLoadMore();
        // Advancing the main looper's clock by 2 s lets the load-more animation finish and the
        // request start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitUntil(() -> done.getAdapter().getItemCount() == total);
        // Dates read as yyyy-MM-dd sort as text in date order, so this checks that the newest
        // lesson comes first.
        assertTrue(text(first, R.id.tv_date).compareTo(text(row(done, total - 1), R.id.tv_date)) > 0);

        // The last open lesson is 5 days ahead with 1 of 4 places booked, by 李明.
        View last = row(open, open.getAdapter().getItemCount() - 1);
        assertEquals(LocalDate.now().plusDays(5).toString(), text(last, R.id.tv_date));
        assertEquals("(已约课1/4)", text(last, R.id.tv_yueke));
        assertEquals("李明", ((TextView) ((ViewGroup) last.findViewById(R.id.ll_student)).getChildAt(0)).getText().toString());
        click(last);
        // Tapping it opens the lesson detail for appointment 3012.
        assertEquals(3012L, next(CourseDetailActivity.class).getLongExtra("appointmentId", 0));

        // tv_right on the records screen opens the suspended lessons.
        CancleCourseActivity cancelled = follow(rec.findViewById(R.id.tv_right), CancleCourseActivity.class);
        RecyclerView rl = (RecyclerView) cancelled.findViewById(R.id.rl_cancle);
        View suspended = row(rl, 0);
        assertEquals(2, rl.getAdapter().getItemCount());
        // A future suspended lesson shows the bg_next_ok button.
        assertEquals(R.drawable.bg_next_ok, shadowOf(suspended.findViewById(R.id.btn_qiyong).getBackground()).getCreatedFromResId());
        String date = LocalDate.now().plusDays(4).toString();
        assertEquals(date + " 08:00-10:00", text(suspended, R.id.tv_yueke));
        // Lesson 3009 is missing from that day's list before it is re-enabled.
        assertFalse(post("course/findMyCouseListByDate", "certNo", CERT_NO, "date", date).toJSONString().contains("3009"));
        click(suspended.findViewById(R.id.btn_qiyong));
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing() && byText(d, "确定启用科目二 " + date + " 08:00-10:00") != null);
        click(byText(d, "确认"));
        // After the confirm, the toast shows and the enabled lesson leaves the list, leaving 1
        // row.
        waitUntil(() -> "启用成功".equals(ShadowToast.getTextOfLatestToast()) && rl.getAdapter().getItemCount() == 1);
        // Once re-enabled, 3009 shows in that day's list.
        assertTrue(post("course/findMyCouseListByDate", "certNo", CERT_NO, "date", date).toJSONString().contains("3009"));
        View past = row(rl, 0); // a past suspended lesson cannot be enabled: grey button, no dialog
        assertEquals(LocalDate.now().minusDays(4) + " 14:00-16:00", text(past, R.id.tv_yueke));
        assertEquals(R.drawable.bg_next_no, shadowOf(past.findViewById(R.id.btn_qiyong).getBackground()).getCreatedFromResId());
        click(past.findViewById(R.id.btn_qiyong));
        // No new dialog: the latest one is still the earlier confirm dialog.
        assertTrue(ShadowDialog.getLatestDialog() == d);
    }

    @Test
    public void messagesShowUnreadMarksAndOpenAsDetailOrLesson() throws Exception {
        // Signs in without openMe, so the test does not wait for the header.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        click(main.findViewById(R.id.my_news));
        MyMessageActivity msgs = follow(main.findViewById(R.id.iv_right), MyMessageActivity.class);
        RecyclerView school = list(msgs, 1);
        // row(school, 2) waits until all 3 messages are loaded.
        row(school, 2);
        assertEquals(3, school.getAdapter().getItemCount());
        View r1 = row(school, 1);
        assertEquals("本月教练例会定于周五下午三点在驾校会议室召开。", text(r1, R.id.course_name));
        // The unread mark shows on row 1 but not on row 2.
        assertEquals(View.VISIBLE, r1.findViewById(R.id.iv_msg_right).getVisibility());
        assertTrue(row(school, 2).findViewById(R.id.iv_msg_right).getVisibility() != View.VISIBLE);

        click(r1);
        ActivityController<MsgDetail> detail = Robolectric.buildActivity(MsgDetail.class, next(MsgDetail.class)).setup();
        assertEquals("本月教练例会定于周五下午三点在驾校会议室召开。", text(detail.get(), R.id.tv_msg_content));
        // Finishing the detail's lifecycle returns to the list, which must then show row 1 as
        // read.
        detail.pause().stop().destroy();
        waitUntil(() -> row(school, 1).findViewById(R.id.iv_msg_right).getVisibility() == View.GONE);
        View r0 = row(school, 0);
        assertTrue(text(r0, R.id.course_name).startsWith("学员李明预约了您今天"));
        // A lesson message opens the lesson detail for appointment 3004 instead of the message
        // detail.
        click(r0);
        assertEquals(3004L, next(CourseDetailActivity.class).getLongExtra("appointmentId", 0));

        // The server now holds the first type-2 message as read.
        assertEquals(1, post("message/findCoachMsg", "certNo", CERT_NO, "page", "1", "rows", "10", "type", "2")
                .getJSONArray("data").getJSONObject(0).getIntValue("isRead"));
        row(list(msgs, 0), 1);
        assertEquals(2, list(msgs, 0).getAdapter().getItemCount()); // "系统" tab: type 1
    }

    @Test
    public void updateIsOfferedOnlyForAnOlderInstalledVersion() {
        // The app's mutable PackageInfo lets the test change the installed versionName that the
        // app reads.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        installed.versionName = "3.6.0";
        MainActivity main = openMe();
        assertEquals("当前版本 3.6.0", text(main, R.id.tv_version));
        // Each of these versions equals or is newer than the offered 3.6.0 by numeric parts;
        // "3.10.0" would sort before it as text, so the comparison has to be numeric.
        for (String version : new String[]{"3.6.0", "3.10.0", "4.0.0"}) {
            installed.versionName = version;
            // Resetting the toasts makes the wait see only the toast from this click.
            ShadowToast.reset();
            click(main.findViewById(R.id.my_content_check_update));
            waitUntil(() -> "您当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        }
        // 3.5.10 is older than 3.6.0, so the update dialog is offered.
        installed.versionName = "3.5.10";
        click(main.findViewById(R.id.my_content_check_update));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle));
        // Cancelling starts no update service.
        assertNull(shadowOf(main).getNextStartedService());
    }

    @Test
    public void aboutPageAndClearCache() throws Exception {
        MainActivity main = openMe();
        AboutMeActivity about = follow(main.findViewById(R.id.my_content_aboutme), AboutMeActivity.class);
        assertEquals("关于我们", text(about, R.id.tv_center_title));
        // Creates a file inside image_manager_disk_cache in the cache directory.
        File cached = new File(main.getCacheDir(), "image_manager_disk_cache/0.0");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        click(main.findViewById(R.id.my_content_refresh_cache));
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        // Clearing the cache removes the whole directory, not just the file, and shows the success
        // toast.
        assertFalse(cached.getParentFile().exists());
    }
}
