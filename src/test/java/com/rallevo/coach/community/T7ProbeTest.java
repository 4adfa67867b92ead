package com.rallevo.coach.community;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.MainActivity;
import com.rallevo.coach.community.main.fragment.RecommendFragment;
import com.rallevo.coach.community.main.fragment.AttentionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

public class T7ProbeTest extends StubServerTest {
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

    @Test
    public void probe() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        main.findViewById(R.id.rb_shequ).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final RecyclerView rv = main.findViewById(R.id.rl_recommend);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        System.out.println("count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        dump(rv, "");
    }
}
