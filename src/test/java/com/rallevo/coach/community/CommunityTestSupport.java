package com.rallevo.coach.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the community tests share: reaching the tab, rows of lists, taps, asking the server. */
public abstract class CommunityTestSupport extends StubServerTest {
    private static Intent lastStarted;

    /** Signs the seeded coach in and opens Main's community tab (it opens on "推荐"). */
    protected static MainActivity openCommunity() {
        return community(signIn());
    }

    /** The same from the launcher: splash screen, login, Main's community tab. */
    protected static MainActivity launchToCommunity() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] next = new Intent[1];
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
        waitASecond(); // Utils.isNotFastClick's gate is static: a guarded tap of the test before could hold it
        return main;
    }

    protected static RecyclerView list(FragmentActivity a, Class<? extends Fragment> cls, int id) {
        return fragment(a, cls).getView().findViewById(id);
    }

    protected static Fragment fragment(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            for (Fragment g : f.getChildFragmentManager().getFragments()) {
                f = cls.isInstance(g) ? g : f;
            }
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Waits for that many rows (header and footer rows included). */
    protected static void waitRows(RecyclerView rv, int count) {
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == count);
    }

    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idle();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, h);
        return h.itemView;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** A tap, then the looper runs (ButterKnife drops a second tap until it has). */
    protected static void tap(View v) {
        v.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the next guarded tap through (Utils.isNotFastClick passes one tap a second). */
    protected static void waitASecond() {
        long until = System.currentTimeMillis() + 1100;
        waitUntil(() -> System.currentTimeMillis() > until);
    }

    /** Pulls the fragment's list down and lets the reload (sent after 2 s) start. */
    protected static void pullToRefresh(View fragmentView) {
        ((SmartRefreshLayout) fragmentView.findViewById(R.id.smart_refresh)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Flings the list to its last row, once the page it waits for is in, until it has that many rows. */
    protected static void scrollToEnd(RecyclerView rv, int rows) {
        waitUntil(() -> {
            handleReplies(); // a page that comes after the scroll has stopped is not shown by it
            rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return rv.getAdapter().getItemCount() == rows;
        });
    }

    /** The screen the given one started next (intents to no app screen skipped), built and set up. */
    protected static <T extends Activity> T next(Activity from, Class<T> cls) {
        do {
            lastStarted = shadowOf(from).getNextStartedActivity();
        } while (lastStarted != null && lastStarted.getComponent() == null);
        if (!cls.getName().equals(lastStarted.getComponent().getClassName())) {
            throw new AssertionError("started " + lastStarted.getComponent().getClassName());
        }
        return Robolectric.buildActivity(cls, lastStarted).setup().get();
    }

    /** Hands the result of the finished activity (the one next() built last) back to its starter. */
    protected static void result(Activity starter, Activity finished) {
        shadowOf(starter).receiveResult(lastStarted, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    protected static ListView sheet() {
        return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
    }

    protected static <T extends View> T find(View v, Class<T> cls, String text) {
        if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return cls.cast(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), cls, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Asks the stub server through the proxy as the app does (POST, query parameters). */
    protected static JSONObject api(String endpoint, String query) {
        return JSON.parseObject(new String(get("app/lexiang/community/" + endpoint + "?" + query, true), StandardCharsets.UTF_8));
    }

    /** A post as the seeded coach (userId 101) sees it. */
    protected static JSONObject post(String dynamicId) {
        return api("veiwDynamic", "id=" + dynamicId + "&userId=101&page=1&rows=50").getJSONObject("data");
    }

    protected static byte[] get(String path, boolean post) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:9001/" + path).openConnection(
                    new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())));
            if (post) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.getOutputStream().close();
            }
            return c.getInputStream().readAllBytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
