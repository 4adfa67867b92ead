/*
 * Tests the settings screen opened from the me tab. Picking a gallery picture uploads a new
 * avatar, which the server stores as a JPEG and the me tab redraws; the phone number is changed
 * with an SMS code; logging out clears the stored credentials. A changed password is then the only
 * one that signs in, and the phone and password screens show their refusal toasts. Helpers from
 * MeTabTest open the tab, follow clicks to started activities and call the stub server directly.
 * center() samples a view's middle pixel under native graphics.
 */
package com.rallevo.coach.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.util.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static com.rallevo.coach.fragment.MeTabTest.click;
import static com.rallevo.coach.fragment.MeTabTest.follow;
import static com.rallevo.coach.fragment.MeTabTest.get;
import static com.rallevo.coach.fragment.MeTabTest.next;
import static com.rallevo.coach.fragment.MeTabTest.openMe;
import static com.rallevo.coach.fragment.MeTabTest.post;
import static com.rallevo.coach.fragment.MeTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen reached from "设置" on the me tab. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeSeatTest extends StubServerTest {

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Signs in on the login screen and returns its latest toast once the login answered. */
    private static String login(String psd) {
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(l, R.id.ps_name, CERT_NO);
        type(l, R.id.ps_wd, psd);
        // Old toasts are cleared so the wait below returns this login's answer.
        ShadowToast.reset();
        click(l.findViewById(R.id.login));
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static int center(ImageView v) {
        // The view is drawn into a bitmap of its own size. createBitmap rejects a zero width or
        // height, which is why the caller checks width first; && stops before center runs.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }

    @Test
    public void avatarIsUploadedAndPhoneChangedThenLogOut() throws Exception {
        Activity main = openMe();
        ImageView head = (ImageView) main.findViewById(R.id.userhead);
        waitUntil(() -> head.getWidth() > 0 && center(head) == Color.WHITE); // the seeded avatar's white band
        MeSeatActivity seat = follow(main.findViewById(R.id.rl_setting), MeSeatActivity.class);

        // the picked picture: a red 200x100 PNG from the gallery
        Bitmap red = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // A solid red image makes the later pixel check unambiguous against the seeded avatar's
        // white centre.
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registering a supplier on the shadow content resolver makes opening this content URI
        // yield the PNG bytes, and each open gets a new stream.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        click(seat.findViewById(R.id.rl_head));
        Intent pick = shadowOf(seat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeds the picked URI back as the pick result, as the gallery would.
        shadowOf(seat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        waitUntil(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        String photo = post("coachSetting/getCoachInfo", "certNo", CERT_NO).getJSONObject("data").getString("photo");
        // The server must hold a new path, not the seeded avatar's.
        assertNotEquals("upload/photo/coach_1001.png", photo);
        byte[] stored = get(photo);
        // The stored bytes begin with the JPEG start-of-image marker 0xFF 0xD8, so what was kept
        // is not the picked PNG as is.
        assertTrue((stored[0] & 0xff) == 0xff && (stored[1] & 0xff) == 0xd8);
        // Requiring red above 200 and green below 60, rather than exact RED, tolerates the colour
        // drift from JPEG compression and scaling.
        waitUntil(() -> Color.red(center(head)) > 200 && Color.green(center(head)) < 60); // MyContent shows it (5311)

        ChangePHone phone = follow(seat.findViewById(R.id.rl_change_phone), ChangePHone.class);
        // On this screen ps_wd is the new phone number field.
        type(phone, R.id.ps_wd, "13800138111");
        click(phone.findViewById(R.id.getmsging));
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(text(phone, R.id.getmsging).endsWith("秒后再发送"));
        // The real code for the new number is taken from the stub server.
        type(phone, R.id.ps_msg, server.lastSmsCode("13800138111"));
        click(phone.findViewById(R.id.querening));
        waitUntil(phone::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The server, not just the screen, must hold the new number.
        assertEquals("13800138111", post("coachSetting/getCoachInfo", "certNo", CERT_NO).getJSONObject("data").getString("phone"));

        click(seat.findViewById(R.id.tv_logout));
        next(LoginActivity.class);
        assertTrue(seat.isFinishing());
        // Logging out leaves the stored username and password empty.
        assertEquals("", SpUtils.getString(seat, "usernmae", "username"));
        assertEquals("", SpUtils.getString(seat, "psd", "psd"));
    }

    @Test
    public void changedPasswordIsTheOnlyOneThatSignsIn() {
        Activity main = openMe();
        MeSeatActivity seat = follow(main.findViewById(R.id.rl_setting), MeSeatActivity.class);
        ChangePsd psd = follow(seat.findViewById(R.id.rl_change_psd), ChangePsd.class);
        type(psd, R.id.ps_wd, PASSWORD);
        type(psd, R.id.new_psdone, "drive2024");
        type(psd, R.id.new_psdtwo, "drive2024");
        click(psd.findViewById(R.id.queren));
        next(LoginActivity.class);
        assertTrue(psd.isFinishing());
        // After the change, the old password is refused and only the new one signs in.
        assertEquals("账号或密码错误", login(PASSWORD));
        assertEquals("登录成功", login("drive2024"));
    }

    @Test
    public void phoneAndPasswordScreensRefuseBadInputWithTheCodesToasts() throws Exception {
        // signIn() is called only for its stored session; the screens here are built without its
        // intent.
        signIn();
        ChangePHone phone = Robolectric.buildActivity(ChangePHone.class).setup().get();
        // Ten digits fail the phone-format check before any request.
        type(phone, R.id.ps_wd, "1380013811");
        click(phone.findViewById(R.id.getmsging));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.ps_wd, "13800138111");
        click(phone.findViewById(R.id.getmsging));
        waitUntil(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Whichever of 111111 and 222222 differs from the real code.
        type(phone, R.id.ps_msg, server.lastSmsCode("13800138111").equals("111111") ? "222222" : "111111");
        click(phone.findViewById(R.id.querening));
        waitUntil(() -> "验证码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(phone.isFinishing());
        // a screen closed before its code is sent takes the reply without harm
        ActivityController<ChangePHone> closed = Robolectric.buildActivity(ChangePHone.class).setup();
        type(closed.get(), R.id.ps_wd, "13800138111");
        closed.get().findViewById(R.id.getmsging).performClick();
        closed.pause().stop().destroy();
        handleReplies();
        // The number on the server is still the seeded one after the wrong code and the destroyed
        // screen's pending request.
        assertEquals("13800138000", post("coachSetting/getCoachInfo", "certNo", CERT_NO).getJSONObject("data").getString("phone"));

        ChangePsd psd = Robolectric.buildActivity(ChangePsd.class).setup().get();
        // Each row holds the old password, the new one, its confirmation and the expected toast.
        // All four are refused locally, so no wait is needed.
        String[][] psdCases = {{"", "drive2024", "drive2024", "密码不能为空"}, {PASSWORD, "drive2024", "drive2025", "两次输入密码不一致"},
                {PASSWORD, "ab1", "ab1", "情输入六位数以上数字加字母"}, {PASSWORD, "12345678", "12345678", "密码必须包含英文字母"}};
        for (String[] c : psdCases) {
            type(psd, R.id.ps_wd, c[0]);
            type(psd, R.id.new_psdone, c[1]);
            type(psd, R.id.new_psdtwo, c[2]);
            click(psd.findViewById(R.id.queren));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(psd.isFinishing());
        // The new passwords are valid, so only the server can reject the wrong old one, and its
        // reply is awaited.
        type(psd, R.id.ps_wd, "abc99999");
        type(psd, R.id.new_psdone, "drive2024");
        type(psd, R.id.new_psdtwo, "drive2024");
        click(psd.findViewById(R.id.queren));
        waitUntil(() -> "原密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(psd.isFinishing());
        // After the refusal, both the stored password and the server's accepted login are still
        // the original password.
        assertEquals(PASSWORD, SpUtils.getString(psd, "psd", "psd"));
        assertEquals(1, post("login/appCoachLogin", "certNo", CERT_NO, "password", PASSWORD).getIntValue("flg"));
    }
}
