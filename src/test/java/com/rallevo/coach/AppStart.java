/*
 * Walks the app screen by screen in one test. open builds and sets up the activity named by the
 * intent the previous screen started, and next waits until a screen has started another one.
 * settle lets replies and animations finish, and shot draws the window's decor view into a PNG.
 * Screenshots are numbered in the order they are taken, so the files sort in the order the app was
 * walked.
 */
package com.rallevo.coach;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the app from its manifest's launcher intent against the stub server,
 * signs the seeded coach in on the login screen, shows the five main tabs, and writes a screenshot
 * of each screen it reaches under target/screens/. Run with: mvn test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends StubServerTest {
    private final File dir = new File("target/screens");
    private int shots;

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The splash screen's start of the next activity is recorded rather than followed, so each
        // hop is an explicit open of the recorded intent.
        Activity splash = open(launch);
        Activity login = open(next(splash));
        ((EditText) login.findViewById(R.id.ps_name)).setText(CERT_NO);
        ((EditText) login.findViewById(R.id.ps_wd)).setText(PASSWORD);
        shot(login, "login-filled");
        // The login click sends the request to the server; next then waits for the activity that
        // the login chain starts.
        login.findViewById(R.id.login).performClick();
        Activity main = open(next(login));
        int[] tabs = {R.id.mycourse, R.id.my_news, R.id.rb_shequ, R.id.my_cades, R.id.my_content};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            settle();
            shot(main, main.getResources().getResourceEntryName(tab));
        }
        System.out.println("AppStart: " + shots + " screenshots in " + dir.getAbsolutePath());
    }

    private Intent next(Activity from) {
        final Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit: an implicit
        // intent has no component and fails here.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        System.out.println("AppStart: reached " + cls.getSimpleName());
        shot(a, cls.getSimpleName());
        return a;
    }

    /** Lets the replies arrive and the animations run to their end. */
    private void settle() throws Exception {
        // Runs five rounds of 200 ms real time plus 500 ms looper time. The sleep lets reply
        // threads deliver, and the idle runs what they posted, plus animations up to 2.5 s in all.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void shot(Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
