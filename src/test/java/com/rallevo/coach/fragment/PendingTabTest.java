package com.rallevo.coach.fragment;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class PendingTabTest extends StubServerTest {

    private MainActivity main;

    private <T extends Fragment> T openPendingTab(Class<T> page) {
        main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        main.findViewById(R.id.my_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyTransaction tab = (MyTransaction) main.getSupportFragmentManager().findFragmentByTag("tab1");
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTransaction) {
                tab = (MyTransaction) f;
            }
        }
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return page.cast(f);
            }
        }
        throw new AssertionError("no " + page);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void upcomingLessons() {
        WaitCourseFragment f = openPendingTab(WaitCourseFragment.class);
        final RecyclerView rv = f.getView().findViewById(R.id.rl_wait_class);
        waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 4000);
        System.out.println("count " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount());
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            System.out.println(text(row, R.id.course_name) + " | " + text(row, R.id.end_and_start_time) + " | " + text(row, R.id.tv_class) + " | " + text(row, R.id.people_num));
        }
    }
}
