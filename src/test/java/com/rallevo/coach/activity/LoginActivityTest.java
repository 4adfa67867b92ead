package com.rallevo.coach.activity;

import android.content.Intent;
import android.widget.EditText;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends StubServerTest {

    private LoginActivity login(String name, String psd) {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        ((EditText) a.findViewById(R.id.ps_name)).setText(name);
        ((EditText) a.findViewById(R.id.ps_wd)).setText(psd);
        a.findViewById(R.id.login).performClick();
        return a;
    }

    @Test
    public void seededCoachSignsInThroughTheWholeChain() {
        final LoginActivity a = login("320100001", "abc12345");
        waitUntil(() -> shadowOf(a).getNextStartedActivity() != null || a.isFinishing());
        assertEquals("320100001", SharedPreferencesUtil.getInstance().getString("certNo", ""));
        assertEquals("101", SharedPreferencesUtil.getInstance().getString("userId", ""));
        assertEquals(1, SharedPreferencesUtil.getInstance().getInt("coachAuthSwitch", 0));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }
}
