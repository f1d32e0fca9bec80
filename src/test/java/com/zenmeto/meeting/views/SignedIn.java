package com.zenmeto.meeting.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.UserModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** Test support for the feed and information screens: a login through LoginActivity, and reading the stand-in. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Logs in with the seeded password and drops the main window LoginActivity opens. */
    public static UserModel as(String mobile) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) act.findViewById(R.id.act_login_two_phone)).setText(mobile);
        ((EditText) act.findViewById(R.id.act_login_two_pwd)).setText("123456");
        act.findViewById(R.id.act_login_two_login).performClick();
        TestBackend.waitFor(() -> SPHelper.readObj(app, "usermodel") != null && shadowOf(app).peekNextStartedActivity() != null);
        shadowOf(app).clearNextStartedActivities();
        return (UserModel) SPHelper.readObj(app, "usermodel");
    }

    /** The stand-in's JSON reply to GET path. */
    public static String server(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("meeting.server") + path).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The next activity started, once one has been. */
    public static Intent next() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
