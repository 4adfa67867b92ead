package com.rallevo.coach;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.rallevo.coach.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one stub server for the JVM, its state seeded afresh before each test,
 * and the HTTP proxy setting pointing every request of the app at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StubServerTest {
    /** The seeded coach of stubs/server/data/stub-seed.json. */
    public static final String CERT_NO = "320100001";
    public static final String PASSWORD = "abc12345";
    private static final Logger OKHTTP_LOG = Logger.getLogger("okhttp3.OkHttpClient");
    /** RxJava tasks scheduled and not yet run: the community's requests and the replies they post. */
    private static final AtomicInteger rxTasks = new AtomicInteger();

    protected static StubServer server;

    @Before
    public void startServer() throws Exception {
        OKHTTP_LOG.setLevel(Level.WARNING);
        // FileProvider caches its roots statically, and each test has other app folders.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Glide too is one per JVM: its disk cache sits in the first test's folder, and a load it
        // finishes after its test ends posts to a main looper that is then reset.
        java.lang.reflect.Field glide = com.bumptech.glide.Glide.class.getDeclaredField("glide");
        glide.setAccessible(true);
        glide.set(null, null);
        // The app's tap guards are static: a tap of the previous test must not swallow this one's.
        java.lang.reflect.Field lastClick = com.rallevo.coach.util.Utils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        if (server == null) {
            server = StubServer.start(0);
        } else {
            server.reset();
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        rxTasks.set(0);
        RxJavaPlugins.setScheduleHandler(task -> {
            rxTasks.incrementAndGet();
            return () -> {
                try {
                    task.run();
                } finally {
                    rxTasks.decrementAndGet();
                }
            };
        });
    }

    @After
    public void handleRepliesAndClearProxy() {
        // The test's own replies are handled in it, not in the next test after the server's reset.
        handleReplies();
        RxJavaPlugins.reset();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /** Waits for every call of the app's shared OkHttp client and every RxJava request, and runs the callbacks they posted. */
    public static void handleReplies() {
        okhttp3.Dispatcher calls = com.rallevo.coach.util.OkhttpUtils.getClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() == 0 && rxTasks.get() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Points the proxy setting at a closed port: the app's requests fail to connect until serverBack(). */
    public static void serverUnreachable() throws IOException {
        handleReplies(); // no connection still in use goes back to the pool afterwards
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        com.rallevo.coach.util.OkhttpUtils.getClient().connectionPool().evictAll();
    }

    public static void serverBack() {
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    /** Runs the community's requests on the calling thread, so a prefetched page is cached once the main looper idles. */
    public static void requestsInline() {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
    }

    /** Turns the network off as NetWorkUtil reads it: the app then sends no request. */
    public static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Flings the list to its last row once more and lets it settle. */
    public static void reachEndAgain(RecyclerView rv) {
        rv.smoothScrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /**
     * Signs the seeded coach in through the app's own login screen, as a person would, and returns
     * the intent it starts (MainActivity) once the whole login chain has run.
     */
    public static Intent signIn() {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.ps_name)).setText(CERT_NO);
        ((EditText) a.findViewById(R.id.ps_wd)).setText(PASSWORD);
        a.findViewById(R.id.login).performClick();
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
