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
        waitUntil(() -> (n[0] = shadowOf(from).getNextStartedActivity()) != null && n[0].getComponent() != null);
        System.out.println("-> " + n[0]);
        try {
            return (Activity) Robolectric.buildActivity((Class) Class.forName(n[0].getComponent().getClassName()), n[0]).setup().get();
        } catch (ClassNotFoundException e) { throw new AssertionError(e); }
    }

    @org.junit.Ignore @Test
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

    static void click(View v) { v.performClick(); idle(); }
    static View row(RecyclerView rv, int pos) { lay(rv); return rv.findViewHolderForAdapterPosition(pos).itemView; }

    @org.junit.Ignore @Test
    public void publish() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        click(main.findViewById(R.id.rb_shequ));
        click(main.findViewById(R.id.iv_write));
        Activity pub = next(main);
        ((EditText) pub.findViewById(R.id.et_content)).setText("周末练车 加油");
        // picture
        java.io.File png = new java.io.File(pub.getCacheDir(), "p.png");
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream o = new java.io.FileOutputStream(png)) { bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
        RecyclerView photos = pub.findViewById(R.id.rl_photo);
        click(row(photos, 0));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView lv = findList(d.getWindow().getDecorView());
        lv.performItemClick(lv.getChildAt(1), 1, 1); idle();
        Intent pick = shadowOf(pub).getNextStartedActivityForResult().intent;
        System.out.println("pick " + pick);
        shadowOf(pub).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        idle();
        System.out.println("photos " + photos.getAdapter().getItemCount() + " bottom " + ((TextView) pub.findViewById(R.id.tv_bottom)).getText());
        // location
        click(pub.findViewById(R.id.rl_loaction));
        Activity loc = next(pub);
        ((EditText) loc.findViewById(R.id.et_search)).setText("天安门");
        idle();
        RecyclerView lr = loc.findViewById(R.id.rl_loaction);
        System.out.println("loc rows " + lr.getAdapter().getItemCount());
        dump(row(lr, 0), "");
        click(row(lr, 0));
        click(loc.findViewById(R.id.tv_confirm));
        System.out.println("addr " + ((TextView) pub.findViewById(R.id.tv_address)).getText());
        // channel
        Thread.sleep(1100);
        click(pub.findViewById(R.id.rl_channel_select));
        Activity ch = next(pub);
        RecyclerView cr = ch.findViewById(R.id.rl_select_channel);
        waitUntil(() -> cr.getAdapter().getItemCount() > 2);
        lay(cr);
        dump(cr, "");
        Thread.sleep(1100);
        click(row(cr, 2));
        System.out.println("channel " + ((TextView) pub.findViewById(R.id.tv_channel)).getText());
        Thread.sleep(1100);
        click(pub.findViewById(R.id.tv_publish));
        waitUntil(() -> pub.isFinishing());
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        final RecyclerView rv = main.findViewById(R.id.rl_recommend);
        Thread.sleep(2500);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        lay(rv);
        dump(rv.getChildAt(1), "");
        System.out.println(server.getClass());
    }
    static android.widget.ListView findList(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) { android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) { android.widget.ListView l = findList(g.getChildAt(i)); if (l != null) return l; } }
        return null;
    }

    @org.junit.Ignore @Test
    public void video() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        click(main.findViewById(R.id.rb_shequ));
        click(main.findViewById(R.id.iv_write));
        Activity pub = next(main);
        RecyclerView photos = pub.findViewById(R.id.rl_photo);
        click(row(photos, 0));
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView lv = findList(d.getWindow().getDecorView());
        lv.performItemClick(lv.getChildAt(2), 2, 2); idle();
        Activity cam = next(pub);
        Intent rec = shadowOf(cam).getNextStartedActivityForResult().intent;
        System.out.println("rec " + rec);
        java.io.File mp4 = new java.io.File(pub.getCacheDir(), "v.mp4");
        byte[] head = new byte[64]; byte[] ftyp = "ftypmp42".getBytes(); head[3] = 24; System.arraycopy(ftyp, 0, head, 4, 8);
        java.nio.file.Files.write(mp4.toPath(), head);
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(mp4.getAbsolutePath(), android.media.MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(mp4.getAbsolutePath(), 1, android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888));
        shadowOf(cam).receiveResult(rec, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(mp4)));
        idle();
        Activity make = next(cam);
        click(make.findViewById(R.id.tv_complete));
        waitUntil(() -> make.isFinishing());
        System.out.println("video " + pub.findViewById(R.id.fl_video).getVisibility() + " li " + pub.findViewById(R.id.li).getVisibility());
        Thread.sleep(1100);
        click(pub.findViewById(R.id.tv_publish));
        waitUntil(() -> pub.isFinishing());
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        final RecyclerView rv = main.findViewById(R.id.rl_recommend);
        Thread.sleep(2500);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        lay(rv);
        dump(rv.getChildAt(1), "");
    }

    @org.junit.Ignore @Test
    public void forwardAndChannel() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        click(main.findViewById(R.id.rb_shequ));
        final RecyclerView rv = main.findViewById(R.id.rl_recommend);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 1);
        View r1 = row(rv, 1);
        System.out.println("row1 " + ((TextView) r1.findViewById(R.id.tv_content)).getText());
        click(r1.findViewById(R.id.ll_detail));
        Activity det = next(main);
        waitUntil(() -> ((TextView) det.findViewById(R.id.tv_zhuanfa)) != null && det.findViewById(R.id.ll_zhuanfa) != null);
        Thread.sleep(1500); waitUntil(() -> true);
        Thread.sleep(1100);
        click(det.findViewById(R.id.ll_zhuanfa));
        Activity fw = next(det);
        dump(fw.findViewById(R.id.rl_zhuanfa), "");
        ((EditText) fw.findViewById(R.id.et_content)).setText("转给大家看看");
        Thread.sleep(1100);
        click(fw.findViewById(R.id.tv_publish));
        waitUntil(() -> fw.isFinishing());
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        Thread.sleep(2500);
        waitUntil(() -> true);
        lay(rv);
        dump(rv.getChildAt(1), "");
        // channel page
        View r2 = row(rv, 3);
        System.out.println("row2 " + ((TextView) r2.findViewById(R.id.tv_channel_name)).getText());
        click(r2.findViewById(R.id.ll_channel));
        Activity chd = next(main);
        Thread.sleep(1000); waitUntil(() -> true);
        click(chd.findViewById(R.id.rl_publish));
        Activity pub = next(chd);
        System.out.println("preset channel " + ((TextView) pub.findViewById(R.id.tv_channel)).getText());
        ((EditText) pub.findViewById(R.id.et_content)).setText("频道里发一条");
        Thread.sleep(1100);
        click(pub.findViewById(R.id.tv_publish));
        waitUntil(() -> pub.isFinishing());
        Thread.sleep(1000); waitUntil(() -> true);
        RecyclerView cl = chd.findViewById(R.id.rl_attention);
        lay(cl);
        dump(cl.getChildAt(0), "");
        Thread.sleep(1100);
        click(chd.findViewById(R.id.ll_search));
        Activity s1 = next(chd);
        ((EditText) s1.findViewById(R.id.et_search)).setText("频道");
        click(s1.findViewById(R.id.tv_search));
        Activity sc = next(s1);
        Thread.sleep(1000); waitUntil(() -> true);
        RecyclerView sr = sc.findViewById(R.id.rl_search_channel);
        lay(sr);
        System.out.println("channel search rows " + sr.getAdapter().getItemCount());
        dump(sr.getChildAt(0), "");
    }

    @org.junit.Ignore @Test
    public void personal() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        click(main.findViewById(R.id.my_content));
        Thread.sleep(1000); waitUntil(() -> true);
        click(main.findViewById(R.id.userhead));
        Activity me = next(main);
        Thread.sleep(1000); waitUntil(() -> true);
        RecyclerView rv = me.findViewById(R.id.rl_user_trend);
        lay(rv);
        dump(rv.getChildAt(0), "");
        System.out.println("rows " + rv.getAdapter().getItemCount());
        click(rv.getChildAt(0).findViewById(R.id.iv_bj));
        Activity ed = next(me);
        Thread.sleep(1000); waitUntil(() -> true);
        dump(ed.getWindow().getDecorView(), "");
        ((EditText) ed.findViewById(R.id.et_name)).setText("王大教练");
        ((EditText) ed.findViewById(R.id.et_signature)).setText("新签名 100%");
        click(ed.findViewById(R.id.tv_save));
        waitUntil(() -> ed.isFinishing());
        System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        Thread.sleep(1000); waitUntil(() -> true);
        lay(rv);
        dump(rv.getChildAt(0), "");
        Thread.sleep(1100);
        click(rv.getChildAt(0).findViewById(R.id.ll_add_fans));
        Activity fans = next(me);
        Thread.sleep(1000); waitUntil(() -> true);
        RecyclerView fr = fans.findViewById(R.id.rl_personal);
        lay(fr);
        dump(fans.getWindow().getDecorView(), "");
    }

    @org.junit.Ignore @Test
    public void collection() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        click(main.findViewById(R.id.my_content));
        Thread.sleep(1000); waitUntil(() -> true);
        click(main.findViewById(R.id.rl_collection));
        Activity c = next(main);
        Thread.sleep(1000); waitUntil(() -> true);
        RecyclerView rv = c.findViewById(R.id.rl_collection);
        lay(rv);
        System.out.println("rows " + rv.getAdapter().getItemCount());
        dump(rv.getChildAt(0), "");
        click(rv.getChildAt(0).findViewById(R.id.iv_zan));
        Intent n = shadowOf(c).getNextStartedActivity();
        System.out.println("after zan " + n + " zan " + ((TextView) rv.getChildAt(0).findViewById(R.id.tv_zan)).getText());
    }

    @Test
    public void clock() throws Exception {
        System.out.println("a " + com.rallevo.coach.util.Utils.isNotFastClick());
        System.out.println("b " + com.rallevo.coach.util.Utils.isNotFastClick());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        System.out.println("c " + com.rallevo.coach.util.Utils.isNotFastClick());
        Thread.sleep(1100);
        System.out.println("d " + com.rallevo.coach.util.Utils.isNotFastClick());
    }
    @Test
    public void clock2() throws Exception {
        System.out.println("e " + com.rallevo.coach.util.Utils.isNotFastClick());
    }
}
