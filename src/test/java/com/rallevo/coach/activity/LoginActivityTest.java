/*
 * Exercises LoginActivity against the stub server. A seeded coach signs in, lands on MainActivity,
 * and the session and account values end up in shared preferences. Empty fields and a wrong
 * password are refused with toasts. login types both fields, clicks and drains the main looper;
 * replies that arrive later are awaited with waitUntil.
 */
package com.rallevo.coach.activity;

import android.os.Looper;
import android.widget.EditText;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.util.SharedPreferencesUtil;
import com.rallevo.coach.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password login through the whole chain, and the inputs and replies it refuses. */
public class LoginActivityTest extends StubServerTest {

    private static void login(LoginActivity a, String name, String psd) {
        ((EditText) a.findViewById(R.id.ps_name)).setText(name);
        ((EditText) a.findViewById(R.id.ps_wd)).setText(psd);
        a.findViewById(R.id.login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void seededCoachSignsInThroughTheWholeChain() {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance();
        // The three stored values are blanked first, so the assertions after login prove that the
        // login itself wrote them.
        sp.putString("certNo", "");
        sp.putString("userId", "");
        sp.putInt("coachAuthSwitch", 0);
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The name is padded with spaces, yet certNo is stored unpadded, which shows that the
        // input is trimmed before use.
        login(a, " " + CERT_NO + " ", PASSWORD);
        waitUntil(() -> a.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CERT_NO, sp.getString("certNo", ""));
        assertEquals("101", sp.getString("userId", ""));
        assertEquals(1, sp.getInt("coachAuthSwitch", 0));
        // The course data saved under saveCourseDate must hold the successful login reply's flg of
        // 1.
        assertTrue(SpUtils.getString(a, "saveCourseDate", "saveCourseDate").contains("\"flg\":1"));
        // The session cookie captured from the login response is what later requests rely on.
        assertTrue(sp.getString("Cookie", "").startsWith("JSESSIONID="));
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The three empty-field cases are checked locally, so each toast is read right after the
        // click.
        login(a, "", "");
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        login(a, "", PASSWORD);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        login(a, CERT_NO, "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        login(a, CERT_NO, "abc99999");
        // A wrong password needs the server's answer, so it is awaited; the screen must then stay
        // open with nothing started.
        waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(!a.isFinishing());

        // the page restored with a recreated screen still signs in
        final LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().recreate().get();
        login(b, CERT_NO, PASSWORD);
        waitUntil(b::isFinishing);
    }
}
