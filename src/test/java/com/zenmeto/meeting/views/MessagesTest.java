/*
 * Robolectric tests for the message list, its two sub-lists and a message's detail page. After
 * setUp starts TestBackend and logs in through MeQa, the test waits for the list's unread counts.
 * Each sub-list is built from the intent the list started, and the detail page's HTML is read from
 * the WebView's Robolectric shadow.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.MeQa.rows;
import static com.zenmeto.meeting.MeQa.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.zenmeto.meeting.MeQa;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MeQa.login("13800000001");
    }

    @Test
    public void systemAndInternalMessagesListAndOpen() throws Exception {
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        // The unread labels are set from a server reply: 2 system messages and 1 internal.
        TestBackend.waitFor(() -> "2条未读".equals(text(list, R.id.message_list_system_num)));
        assertEquals("1条未读", text(list, R.id.message_list_in_num));

        list.findViewById(R.id.message_list_system).performClick();
        // The intent from the system entry is built as InMessageActivity, and the one from the
        // internal entry, below, as SystemMessageActivity.
        Intent system = shadowOf(list).getNextStartedActivity();
        InMessageActivity in = Robolectric.buildActivity(InMessageActivity.class, system).setup().get();
        RecyclerView notes = rows(in.findViewById(R.id.in_msg_recycler), 2);
        assertEquals("李四关注了你", text(notes, 0, R.id.in_message_content));

        list.findViewById(R.id.message_list_in).performClick();
        Intent internal = shadowOf(list).getNextStartedActivity();
        SystemMessageActivity sys = Robolectric.buildActivity(SystemMessageActivity.class, internal).setup().get();
        RecyclerView msgs = rows(sys.findViewById(R.id.im_message_recycler), 2);
        assertEquals("活动通知", text(msgs, 1, R.id.im_message_title));
        // Clicking the first message passes its id, "2", as the "message" extra.
        msgs.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(sys).getNextStartedActivity();
        assertEquals("2", detail.getStringExtra("message"));
        IMMessageDetailActivity d = Robolectric.buildActivity(IMMessageDetailActivity.class, detail).setup().get();
        WebView web = d.findViewById(R.id.im_detail_webview);
        // The detail page loads the message into the WebView with loadDataWithBaseURL after the
        // reply, and the shadow keeps the last such call.
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("欢迎使用本应用！"));
    }

    @Test
    public void anOpenedMessageIsNoLongerUnread() throws Exception {
        // Opening message 2 empties the internal unread label, while the system count stays at 2.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IMMessageDetailActivity.class).putExtra("message", "2");
        WebView web = Robolectric.buildActivity(IMMessageDetailActivity.class, i).setup().get().findViewById(R.id.im_detail_webview);
        TestBackend.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        TestBackend.waitFor(() -> "2条未读".equals(text(list, R.id.message_list_system_num)));
        assertEquals("", text(list, R.id.message_list_in_num));
    }
}
