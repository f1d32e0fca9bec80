/*
 * Builds the end-of-live summary screen, signed in through LiveSupport, from an intent whose
 * message extra holds three strings. The test checks the shown name and id, the formatted duration
 * and the two counts, then checks that the close button finishes the activity.
 */
package com.zenmeto.meeting.components.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zenmeto.meeting.LiveSupport;
import com.zenmeto.meeting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LiveOverActivityTest {

    private String text(LiveOverActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void summaryShowsTheLiveAndCloses() throws Exception {
        LiveSupport.start("13800000001");
        // The third value, 3725 seconds, is 1 h 2 min 5 s, hence the duration 01:02:05; the first
        // two values appear as they are in the present and count fields.
        Intent i = new Intent().putStringArrayListExtra("message", new ArrayList<>(Arrays.asList("12", "50", "3725")));
        LiveOverActivity a = Robolectric.buildActivity(LiveOverActivity.class, i).setup().get();
        assertEquals("张三", text(a, R.id.act_live_over_name));
        assertEquals("ID号:1", text(a, R.id.act_live_over_id));
        assertEquals("直播时长：01:02:05", text(a, R.id.act_live_over_time));
        assertEquals("12", text(a, R.id.act_live_over_present));
        assertEquals("50", text(a, R.id.act_live_over_num));
        a.findViewById(R.id.act_live_over_close).performClick();
        assertTrue(a.isFinishing());
    }
}
