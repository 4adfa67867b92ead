package com.rallevo.coach.community;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.LoginActivity;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.activity.SplashActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the community tests share: reaching the tab, rows of lists, taps, and asking the server. */
public abstract class CommunityTestSupport extends StubServerTest {

    /** Signs the seeded coach in and opens Main's community tab (it opens on "推荐"). */
    protected static MainActivity openCommunity() {
        return community(signIn());
    }

    /** The same from the launcher: splash screen, then login, then Main's community tab. */
    protected static MainActivity launchToCommunity() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        ((EditText) login.findViewById(R.id.ps_name)).setText(CERT_NO);
        ((EditText) login.findViewById(R.id.ps_wd)).setText(PASSWORD);
        tap(login.findViewById(R.id.login));
        waitUntil(() -> (next[0] = shadowOf(login).getNextStartedActivity()) != null);
        return community(next[0]);
    }

    private static MainActivity community(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        tap(main.findViewById(R.id.rb_shequ));
        return main;
    }

    /** The view of the fragment of that class shown in the activity (or one of its children). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (cls.isInstance(child)) {
                    return (T) child;
                }
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static RecyclerView list(FragmentActivity a, Class<? extends Fragment> cls, int id) {
        return fragment(a, cls).getView().findViewById(id);
    }

    /** Waits until the list holds that many rows (header and footer rows included). */
    protected static void waitRows(RecyclerView rv, int count) {
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
    }

    /** The row at the adapter position, scrolled into view. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        if (h == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            h = rv.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** A person's tap, with the looper run after it (ButterKnife drops a second tap until then). */
    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    /** Taps the view showing exactly this text inside root. */
    protected static void tapText(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view shows " + text, v);
        tap(v);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull(d);
        return d.getWindow().getDecorView();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a second guarded tap through (Utils.isNotFastClick lets one tap a second pass). */
    protected static void waitASecond() {
        final long until = System.currentTimeMillis() + 1100;
        waitUntil(() -> System.currentTimeMillis() > until);
    }

    private static Intent lastStarted;

    /** The activity the given one started last, built and set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        lastStarted = intent;
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Hands the result of the finished activity (the one next() built last) back to its starter. */
    protected static void result(Activity starter, Activity finished) {
        shadowOf(starter).receiveResult(lastStarted, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Pulls the list in the fragment's SmartRefreshLayout down and lets the reload start. */
    protected static void pullToRefresh(View fragmentView) {
        ((SmartRefreshLayout) fragmentView.findViewById(R.id.smart_refresh)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Scrolls the list to its last row as a fling does, so it settles there. */
    protected static void scrollToEnd(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Asks the stub server, through the proxy, as the app would (POST with query parameters). */
    protected static JSONObject api(String endpoint, String query) {
        try {
            URL url = new URL("http://203.0.113.10:9001/app/lexiang/community/" + endpoint + "?" + query);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())));
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            return JSON.parseObject(new String(read(c.getInputStream()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A post as the seeded coach (userId 101) sees it. */
    protected static JSONObject post(String dynamicId) {
        return api("veiwDynamic", "id=" + dynamicId + "&userId=101&page=1&rows=50").getJSONObject("data");
    }

    protected static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
