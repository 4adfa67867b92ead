package com.rallevo.coach.community;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Screen steps shared by the community job tests (publish, search, personal pages, collection). */
public abstract class CommunityScreens extends StubServerTest {
    private static long lastTap;

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A person's tap; taps come more than a second apart, as Utils.isNotFastClick expects. */
    static void tap(View v) {
        final long earliest = lastTap + 1050;
        waitUntil(() -> System.currentTimeMillis() >= earliest);
        v.performClick();
        idle();
        lastTap = System.currentTimeMillis();
    }

    /** The signed-in coach's main screen on the community tab, its feed loaded. */
    static MainActivity communityTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        tap(main.findViewById(R.id.rb_shequ));
        RecyclerView feed = main.findViewById(R.id.rl_recommend);
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        return main;
    }

    /** The next screen started from there (skipping permission requests). */
    static Intent nextScreen(Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null && next[0].getComponent() != null);
        return next[0];
    }

    /** That screen, created and shown. */
    static Activity open(Activity from) {
        Intent next = nextScreen(from);
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The row at an adapter position, the list laid out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The first row whose view id shows the text, or null. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null && row.findViewById(id) != null && text.equals(text(row, id))) {
                return row;
            }
        }
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static boolean shown(View root, int id) {
        return root.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static boolean shown(Activity a, int id) {
        return shown(a.getWindow().getDecorView(), id);
    }

    /** Taps the item of the last shown action sheet. */
    static void chooseSheetItem(int position) {
        ListView list = (ListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null);
        list.performItemClick(list.getChildAt(position), position, position);
        idle();
    }

    /** Taps the button with this text in the last shown dialog. */
    static void tapDialogButton(String label) {
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label).performClick();
        idle();
    }

    /** The first view showing the label, or (null label) the first ListView. */
    private static View find(View v, String label) {
        if (label == null ? v instanceof ListView : v instanceof TextView && label.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The server's answer to a community endpoint, asked through the proxy. */
    static JSONObject api(String endpoint, String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://203.0.113.10:9001/app/lexiang/community/" + endpoint + "?" + query)
                    .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", server.getPort())));
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.getOutputStream().close();
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return JSON.parseObject(s.hasNext() ? s.next() : "");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
