/*
 * Checks that the terms link on the login-select screen opens the protocol screen, which shows the
 * title and the HTML content served by the backend for /protocols.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProtocolTest {
    Application app;

    @Before
    public void setUp() throws Exception {
        // The backend is started with this JSON, whose /protocols entry gives the title and two
        // HTML paragraphs.
        TestBackend.start("{\"/protocols\":{\"title\":\"服务条款\",\"content\":\"<p>第一条</p><p>第二条</p>\"}}");
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void termsFromLoginSelectShowTheServersProtocol() throws Exception {
        LoginSelectActivity sel = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        sel.findViewById(R.id.pro_text).performClick();
        // The protocol screen is built from the intent that the terms click started, as taken by
        // StartTest.next.
        UserProtocolActivity act = Robolectric.buildActivity(UserProtocolActivity.class, StartTest.next(app)).setup().get();
        TextView content = act.findViewById(R.id.protocol_content);
        // The wait is for the second paragraph, so the whole rendered content has arrived.
        TestBackend.waitFor(() -> content.getText().toString().contains("第二条"));
        assertEquals("服务条款", ((TextView) act.findViewById(R.id.middle_text1)).getText().toString());
    }
}
