/*
 * Checks MainActivity after signIn() has supplied its intent. It covers the fragment first shown
 * in fl_content and the one each of five tab buttons shows. It then covers the permission request
 * made on start and the toast when one permission is denied. Finally it covers the version check's
 * update dialog, which starts UpdateService with the APK URL; the service is then driven by hand
 * to download the file and start an install view intent. shown() finds the visible fragment.
 */
package com.rallevo.coach.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.rallevo.coach.R;
import com.rallevo.coach.StubServerTest;
import com.rallevo.coach.community.CommunityFragment;
import com.rallevo.coach.fragment.MyCades;
import com.rallevo.coach.fragment.MyContent;
import com.rallevo.coach.fragment.MyTransaction;
import com.rallevo.coach.service.UpdateService;

import calender.SyllabusFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main shell's tabs, its permission request and the version check with the APK update. */
public class MainActivityTest extends StubServerTest {

    private static Fragment shown(MainActivity m) {
        for (Fragment f : m.getSupportFragmentManager().getFragments()) {
            // Several tab fragments can be attached at once, so the visible one is the first that
            // is added, not hidden and placed in fl_content; null if none.
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_content) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void fiveTabsSwitchAndEachShowsItsScreen() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        assertTrue(shown(m) instanceof SyllabusFragment);
        // tabs and screens are parallel arrays: clicking tabs[i] must show screens[i]. The last
        // entry returns to the syllabus, so switching back to an earlier tab is covered too.
        int[] tabs = {R.id.my_news, R.id.rb_shequ, R.id.my_cades, R.id.my_content, R.id.mycourse};
        Class<?>[] screens = {MyTransaction.class, CommunityFragment.class, MyCades.class, MyContent.class,
                SyllabusFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            m.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = shown(m);
            assertEquals(screens[i], f.getClass());
            // isShown also requires every ancestor to be visible, so a fragment left in a hidden
            // container fails here.
            assertTrue(f.getView().isShown());
        }
    }

    @Test
    public void permissionsAreAskedAndANewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        MainActivity m = Robolectric.buildActivity(MainActivity.class, signIn()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(m).getLastRequestedPermission();
        assertEquals(12562, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)));
        // A fresh int array is all zeros, and PERMISSION_GRANTED is 0, so this first result grants
        // everything and must not raise the warning toast.
        int[] grants = new int[request.requestedPermissions.length];
        m.onRequestPermissionsResult(12562, request.requestedPermissions, grants);
        assertFalse("请允许乐享学驾使用相关权限".equals(ShadowToast.getTextOfLatestToast()));
        // Denying only the second permission is enough to bring up the warning toast.
        grants[1] = PackageManager.PERMISSION_DENIED;
        m.onRequestPermissionsResult(12562, request.requestedPermissions, grants);
        assertEquals("请允许乐享学驾使用相关权限", ShadowToast.getTextOfLatestToast());

        // the server's 3.6.0 is newer than the app's 3.5.7: the update dialog
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) d.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("是否立即更新?", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.findViewById(R.id.btn_confirm).performClick();
        assertFalse(d.isShowing());
        assertEquals("正在下载中", ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(m).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());
        String url = start.getStringExtra("apk_url");
        // The URL passed to the service is the one the version check returned; it is fetched again
        // below to compare bytes.
        assertEquals("http://203.0.113.10:9001/apk/coach-3.6.0.apk", url);

        // UpdateService downloads the APK into the app's storage and hands it to the installer
        while (shadowOf(m).getNextStartedActivity() != null) {
            // the permission request screen started earlier
        }
        // The service is built through Robolectric and onStartCommand is called directly with the
        // same intent, because the started-service intent alone does not run it.
        UpdateService service = Robolectric.buildService(UpdateService.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        final Intent[] install = new Intent[1];
        // The install intent is started from the service, so it is read from the service's shadow,
        // not the activity's.
        waitUntil(() -> (install[0] = shadowOf(service).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The download is expected in the app's external Downloads directory, under the last path
        // segment of the URL.
        File apk = new File(service.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "coach-3.6.0.apk");
        byte[] served;
        // Fetching the same URL independently gives the reference bytes; the stored file must
        // match them exactly and must not be empty.
        try (InputStream in = new URL(url).openStream()) {
            served = in.readAllBytes();
        }
        assertTrue(served.length > 0);
        assertArrayEquals(served, Files.readAllBytes(apk.toPath()));
        assertNotNull(install[0].getData());
    }
}
