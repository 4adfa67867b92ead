/*
 * Drives the forgotten-password flow against the stub server, from the login screen through
 * FoagetActivity, where an SMS code is requested and checked, to FoagetActivityTwo, where the new
 * password is set, and back to login, where only the new password signs in. A second test walks
 * each refusal toast of both screens. The static helpers type into fields, click and then drain
 * the main looper, and wait for either the next started activity or a login toast.
 */
package com.rallevo.coach.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A forgotten password is replaced after the SMS code check; the new one signs in. */
public class FoagetActivityTest extends StubServerTest {
    private static final String PHONE = "13800138000";

    private static Intent next(Activity a) {
        final Intent[] n = new Intent[1];
        // A lambda cannot assign a local, so the one-element array carries the result out. Each
        // getNextStartedActivity call takes the intent off the queue, so this returns the first
        // start not already consumed.
        waitUntil(() -> (n[0] = shadowOf(a).getNextStartedActivity()) != null);
        return n[0];
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling runs the tasks queued on the main looper, so the click handler and any toast it
        // shows synchronously are done before the caller asserts. Server replies that arrive later
        // still need waitUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String loginToast(String psd) {
        // Builds a fresh login screen on each call, so two calls in a row never share field
        // contents.
        final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.ps_name, CERT_NO);
        type(a, R.id.ps_wd, psd);
        // Clearing old toasts first makes the non-null wait below see this login's answer rather
        // than a leftover toast.
        ShadowToast.reset();
        click(a, R.id.login);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void coachResetsThePasswordBySmsCodeAndSignsInWithTheNewOne() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.ps_name, CERT_NO);
        click(login, R.id.fg_ps);
        // The certificate typed before clicking the forgot link must travel on the intent; the
        // extra key here is capitalised, unlike the one checked on the second screen's intent.
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(CERT_NO, intent.getStringExtra("Coachingcertificate"));
        final FoagetActivity f = Robolectric.buildActivity(FoagetActivity.class, intent).setup().get();
        assertEquals("找回密码", ((TextView) f.findViewById(R.id.tv_center_title)).getText().toString());

        type(f, R.id.ps_phone, PHONE);
        click(f, R.id.getmsg);
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((TextView) f.findViewById(R.id.getmsg)).getText().toString().endsWith("秒后再发送"));
        String code = server.lastSmsCode(PHONE);
        // Picks a code that is guaranteed to differ from the real one: 222222 if the server sent
        // 111111, otherwise 111111.
        String wrong = code.equals("111111") ? "222222" : "111111";
        type(f, R.id.ps_msg, wrong);
        click(f, R.id.send);
        waitUntil(() -> "手机号或验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must not open the second screen.
        assertNull(shadowOf(f).getNextStartedActivity());
        type(f, R.id.ps_msg, code);
        click(f, R.id.send);
        Intent two = next(f);
        assertEquals(FoagetActivityTwo.class.getName(), two.getComponent().getClassName());
        // The second screen receives the phone number under this key, not the certificate number.
        assertEquals(PHONE, two.getStringExtra("coachingcertificate"));

        FoagetActivityTwo t = Robolectric.buildActivity(FoagetActivityTwo.class, two).setup().get();
        assertEquals("设置新密码", ((TextView) t.findViewById(R.id.tv_center_title)).getText().toString());
        type(t, R.id.ps_psd, "newpass9");
        type(t, R.id.ps_psftwo, "newpass9");
        click(t, R.id.send_foagettwo);
        assertEquals(LoginActivity.class.getName(), next(t).getComponent().getClassName());
        assertTrue(t.isFinishing());
        // the screens before it (Login, FoagetActivity) are closed
        assertTrue(login.isFinishing());
        assertTrue(f.isFinishing());

        // Once the password is replaced, the old one is refused and the new one accepted.
        assertEquals("账号或密码错误", loginToast(PASSWORD));
        assertEquals("登录成功", loginToast("newpass9"));
    }

    @Test
    public void emptyFieldsAndPasswordsAgainstTheRulesAreRefused() {
        FoagetActivity f = Robolectric.buildActivity(FoagetActivity.class).setup().get();
        // a screen closed before its code is sent takes the reply without harm
        ActivityController<FoagetActivity> closed = Robolectric.buildActivity(FoagetActivity.class).setup();
        type(closed.get(), R.id.ps_phone, PHONE);
        click(closed.get(), R.id.getmsg);
        closed.pause().stop().destroy();
        // The reply is delivered only after destroy, so it reaches a destroyed activity; the test
        // goes on only if that does not throw.
        handleReplies();
        // Empty-phone checks are local, so the toast is already there after the looper idles and
        // no wait is needed.
        click(f, R.id.getmsg);
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        // A ten-digit number starting with 2 fails the phone-format check.
        type(f, R.id.ps_phone, "2380013800");
        click(f, R.id.getmsg);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(f, R.id.ps_phone, "");
        // With both fields empty, the combined message wins over the single-field ones that
        // follow.
        click(f, R.id.send);
        assertEquals("手机号和验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(f, R.id.ps_msg, "123456");
        click(f, R.id.send);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(f, R.id.ps_phone, PHONE);
        type(f, R.id.ps_msg, "");
        click(f, R.id.send);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        FoagetActivityTwo t = Robolectric.buildActivity(FoagetActivityTwo.class,
                new Intent().putExtra("coachingcertificate", PHONE)).setup().get();
        // Each row holds the password, its confirmation and the expected toast: a mismatch, a
        // five-character password, and digits only. All are refused before any request, so the
        // toast is checked straight after the click.
        String[][] refused = {{"abc123", "abc124", "两次输入密码不一致"}, {"abc12", "abc12", "情输入六位数以上数字加字母"},
                {"1234567", "1234567", "密码必须包含英文字母"}};
        for (String[] r : refused) {
            type(t, R.id.ps_psd, r[0]);
            type(t, R.id.ps_psftwo, r[1]);
            click(t, R.id.send_foagettwo);
            assertEquals(r[2], ShadowToast.getTextOfLatestToast());
        }
        // a valid password without a verified phone: the server refuses and the screen says so
        type(t, R.id.ps_psd, "abc123");
        type(t, R.id.ps_psftwo, "abc123");
        click(t, R.id.send_foagettwo);
        // This test never verified a code, so the refusal comes from the server reply and has to
        // be awaited.
        waitUntil(() -> "更改密码失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(t).getNextStartedActivity());
    }
}
