/*
 * Inflates the login layout against a plain Application and checks that the phone field comes out
 * as an EditText.
 */
package com.zenmeto.meeting;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The resources pipeline: a layout of the app inflates through the R that aapt wrote. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {
    @Test
    public void appLayoutInflatesWithItsViews() {
        Application app = RuntimeEnvironment.getApplication();
        // The app theme is set first so that attributes the layout takes from the theme can
        // resolve while inflating.
        app.setTheme(R.style.AppTheme);
        View root = LayoutInflater.from(app).inflate(R.layout.activity_login, null);
        assertTrue(root.findViewById(R.id.act_login_two_phone) instanceof EditText);
    }
}
