package com.rallevo.coach.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.SpUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch screen signs in with the saved credentials or sends the user to Login. */
public class SplashActivityTest extends StubServerTest {

    private static Intent next(Activity a) {
        final Intent[] n = new Intent[1];
        waitUntil(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    private static Intent launch() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    @Test
    public void withoutSavedCredentialsSplashOpensLoginAfterThreeSeconds() {
        SharedPreferencesUtil.getInstance().putString("Cookie", "");
        SplashActivity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long start = System.currentTimeMillis();
        assertNull(shadowOf(a).getNextStartedActivity());
        Intent next = next(a);
        assertTrue(System.currentTimeMillis() - start > 2000);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        waitUntil(a::isFinishing);
        // opened by a notification click, with no saved account: Login too
        Intent click = new Intent().putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"msgid\":\"1\"}");
        assertEquals(LoginActivity.class.getName(), next(Robolectric.buildActivity(SplashActivity.class, click).setup().get())
                .getComponent().getClassName());
    }

    @Test
    public void savedCredentialsSignInAndOpenMainOrLoginWhenRefused() {
        signIn();
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        SpUtils.setString(app, "saveCourseDate", "saveCourseDate", "");
        // the saved credentials and session: Splash signs in and opens Main
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        assertTrue(SpUtils.getString(app, "saveCourseDate", "saveCourseDate").contains("\"date\""));
        // the push account is the coach's certNo: the binding succeeded and was broadcast
        waitUntil(() -> {
            for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
                if (XGPushBaseReceiver.ACTION_FEEDBACK.equals(i.getAction())) {
                    return true;
                }
            }
            return false;
        });

        // a saved password the server refuses: Login
        SpUtils.setString(app, "psd", "psd", "wrong999");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());

        // no session cookie: the saved credentials are cleared and Login follows after 3 s
        SpUtils.setString(app, "psd", "psd", PASSWORD);
        SharedPreferencesUtil.getInstance().putString("Cookie", "");
        assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
        assertEquals("", SpUtils.getString(app, "usernmae", "username"));
        assertEquals("", SpUtils.getString(app, "psd", "psd"));
    }
}
