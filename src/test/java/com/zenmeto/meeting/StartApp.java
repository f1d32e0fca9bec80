/*
 * Drives the app from its launcher activity to the main tabs under Robolectric with native
 * graphics, saving a PNG of each screen along the way. It starts the in-process backend through
 * TestBackend and opens the launcher activity. It then repeatedly takes the activity the app
 * started, builds it, lets the main looper run and draws its decor view. Each step taps the
 * control that leads on, so the order of open, click and next is what walks the flow. The shots
 * counter numbers the files in the order they are taken, and all of them go to DIR.
 */
package com.zenmeto.meeting;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;

import com.zenmeto.meeting.config.Constans;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The start command of README (not part of the test run: surefire only picks *Test classes):
 * the stand-in backend with its seed, the app from the manifest's launcher activity, the screens it
 * opens followed one by one, a PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Relative to the working directory the run uses; start creates it before the first shot is
     * written.
     */
    static final File DIR = new File("target/screens");
    /**
     * Incremented before each file name is formed, so the first file gets prefix 01; a fresh test
     * instance starts again at 01.
     */
    int shots;

    @Test
    public void start() throws Exception {
        // Started first so the server property is set before any launched screen sends a request.
        TestBackend.start();
        DIR.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front makes the screens' checks for these permissions succeed without
        // prompts.
        shadowOf(app).grantPermissions(Constans.needPermissions);
        // The launcher is resolved from the manifest instead of naming a class, so the walk begins
        // wherever the manifest's launcher entry points.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        open(launch, "splash");
        Activity guide = open(next(app), "guide");
        // Each click starts the next activity; next then waits until Robolectric has recorded that
        // start.
        guide.findViewById(R.id.goToMain).performClick();
        Activity select = open(next(app), "login_select");
        select.findViewById(R.id.act_login_phone).performClick();
        Activity login = open(next(app), "login");
        ((EditText) login.findViewById(R.id.act_login_two_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.act_login_two_pwd)).setText("123456");
        // Taken after typing and before the click, so the filled fields show before the login
        // request goes out.
        shot(login, "login_filled");
        login.findViewById(R.id.act_login_two_login).performClick();
        Activity main = open(next(app), "main_home");
        // tabs and names are parallel arrays: clicking tabs[i] produces the file named from
        // names[i], so both must keep the same length and order.
        int[] tabs = {R.id.button_live, R.id.button_job, R.id.button_shop, R.id.button_me};
        String[] names = {"main_live", "main_job", "main_shop", "main_me"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Tab switches stay on the same activity, so no new intent is awaited; settle gives
            // the tab's content time to load.
            settle();
            shot(main, names[i]);
        }
        System.out.println("Screens saved in " + DIR.getAbsolutePath());
    }

    /**
     * Runs the main looper under TestBackend's time limit until a start is queued. peek leaves the
     * entry in place and get removes it, so the following call waits for a fresh start.
     */
    static Intent next(Application app) throws Exception {
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    Activity open(Intent intent, String name) throws Exception {
        // The class comes from the intent's explicit component, so the intent must name one.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        System.out.println("Screen: " + cls.getSimpleName());
        // setup takes the activity through create, start, post-create, resume and visible before
        // it is settled and drawn.
        Activity act = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        shot(act, name);
        return act;
    }

    /**
     * Twenty rounds of 50 ms looper time plus 50 ms real sleep give about one second of each, so
     * both delayed posts and work on other threads can finish.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    void shot(Activity act, String name) throws Exception {
        View decor = act.getWindow().getDecorView();
        DisplayMetrics dm = act.getResources().getDisplayMetrics();
        // Measured and laid out at exactly the display size so the drawing covers the whole screen
        // at those dimensions.
        decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bmp = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // The shots before this one are splash, guide, login_select and login, so the filled login
        // form is saved as 05_login_filled.png.
        File f = new File(DIR, String.format("%02d_%s.png", ++shots, name));
        try (OutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + f);
    }
}
