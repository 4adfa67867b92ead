package com.rallevo.coach.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class T8ProbeTest extends StubServerTest {
    static void dump(View v, String ind) {
        String t = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = v.getId() > 0 ? safe(v) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + (v.getVisibility() == View.VISIBLE ? "" : " [" + v.getVisibility() + "]") + t);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), ind + "  ");
        }
    }
    static String safe(View v) { try { return v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { return "#" + v.getId(); } }
    static void idle() { shadowOf(Looper.getMainLooper()).idle(); }
    static void lay(View rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
    }
    static Activity next(Activity from) {
        final Intent[] n = new Intent[1];
        waitUntil(() -> (n[0] = shadowOf(from).getNextStartedActivity()) != null);
        System.out.println("-> " + n[0]);
        try {
            return (Activity) Robolectric.buildActivity((Class) Class.forName(n[0].getComponent().getClassName()), n[0]).setup().get();
        } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    @Test
    public void search() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        main.findViewById(R.id.rb_shequ).performClick();
        idle();
        final RecyclerView rv = main.findViewById(R.id.rl_recommend);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        lay(rv);
        main.findViewById(R.id.ll_search).performClick();
        Activity s = next(main);
        s.findViewById(R.id.tv_search).performClick(); idle();
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        ((EditText) s.findViewById(R.id.et_search)).setText("李");
        s.findViewById(R.id.tv_search).performClick(); idle();
        Activity all = next(s);
        Thread.sleep(1500);
        waitUntil(() -> true);
        Thread.sleep(1500);
        waitUntil(() -> true);
        dump(all.getWindow().getDecorView(), "");
    }
}
