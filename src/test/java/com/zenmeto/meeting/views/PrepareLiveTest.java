/*
 * Drives the live-broadcast preparation and room screens under Robolectric against the local
 * TestBackend, using LiveSupport to sign in, open screens and pick up the intents they start. One
 * check covers the screen's own validation order, title first and then type. Another runs a full
 * session: the host broadcasts, a second account enters and sends a gift, and the host closes and
 * reads the summary. The last edits the backend seed so the account is not certified, and the
 * server then refuses to create a room. Server replies arrive asynchronously, so results are
 * awaited through TestBackend.waitFor.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.LiveSupport.chooseFirstType;
import static com.zenmeto.meeting.LiveSupport.prepare;
import static com.zenmeto.meeting.LiveSupport.startLive;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeto.meeting.LiveSupport;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.components.im.Frag_present;
import com.zenmeto.meeting.components.im.LiveOverActivity;
import com.zenmeto.meeting.sw_sdk.openlive.ui.StartLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PrepareLiveTest {

    /**
     * Reads a view's displayed text by id; the cast throws if the id is not a TextView.
     */
    private String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void titleAndTypeAreRequired() throws Exception {
        // Signing in comes before the screen opens, so the screen reads a signed-in account.
        LiveSupport.start("13800000001");
        PrepareLiveActivity a = prepare();
        // Both fields are blank here, and the toast must name the title, so the title check runs
        // before the type check.
        startLive(a);
        assertEquals("请填写直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.act_pre_edit_title)).setText("周末闲聊");
        // With only a title filled in, the same tap now stops at the missing type.
        startLive(a);
        assertEquals("请选择直播类型", ShadowToast.getTextOfLatestToast());
        // The label must show the first type's name once chooseFirstType has picked it.
        chooseFirstType(a);
        assertEquals("摄影", text(a, R.id.select_type));
    }

    /** 张三 broadcasts, 李四 enters and sends a gift, 张三 ends: the summary counts that session. */
    @Test
    public void broadcastThenEndShowsTheSession() throws Exception {
        // broadcast() returns the open room; it is kept so the host can close it at the end.
        StartLiveActivity room = LiveSupport.broadcast();
        assertEquals("张三", text(room, R.id.live_anchor_name));

        // Switching accounts makes the viewer a different user from the host.
        LiveSupport.login("13800000002");
        StartLiveActivity viewer = LiveSupport.enter(3, 0);
        assertEquals("张三", text(viewer, R.id.live_anchor_name));
        viewer.findViewById(R.id.live_present).performClick();
        // The gift panel is built only after the click, so the pager is looked up once it exists.
        TestBackend.waitFor(() -> viewer.findViewById(R.id.present_vp) != null);
        ViewPager vp = viewer.findViewById(R.id.present_vp);
        // instantiateItem followed by finishUpdate commits the first page's fragment, so its view
        // exists without the pager being laid out.
        Frag_present page = (Frag_present) vp.getAdapter().instantiateItem(vp, 0);
        vp.getAdapter().finishUpdate(vp);
        RecyclerView gifts = LiveSupport.rows(page.getView().findViewById(R.id.recycler), 3);
        gifts.findViewHolderForAdapterPosition(0).itemView.performClick();
        viewer.findViewById(R.id.present_send).performClick();
        // The balance text changing to this value shows that the send request has completed.
        TestBackend.waitFor(() -> "79".equals(text(viewer, R.id.present_xiubi_num)));

        // Switching back to the host account makes the close run as the room's owner.
        LiveSupport.login("13800000001");
        room.findViewById(R.id.live_close).performClick();
        // Closing starts the summary screen; LiveSupport.next supplies that started intent, which
        // is then built into a real activity.
        LiveOverActivity over = Robolectric.buildActivity(LiveOverActivity.class, LiveSupport.next(LiveOverActivity.class)).setup().get();
        assertTrue(room.isFinishing());
        assertEquals("1", text(over, R.id.act_live_over_present));
        assertEquals("1", text(over, R.id.act_live_over_num));
        // The pattern requires zero hours and zero minutes, so the whole session must fit within a
        // minute.
        assertTrue(text(over, R.id.act_live_over_time).matches("直播时长：00:00:\\d\\d"));
        // The room is off the list.
        LiveSupport.rooms(LiveSupport.liveTab(), 0, 2);
    }

    @Test
    public void uncertifiedUserCannotOpenARoom() throws Exception {
        LiveSupport.start("13800000001");
        // Reads the seed file from disk so one field can be edited before the backend restarts.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8);
        // replaceFirst flips only the first certification flag from "1" to "0"; any later match is
        // left as is.
        TestBackend.start(seed.replaceFirst("\"is_auth_pass\":\"1\"", "\"is_auth_pass\":\"0\""));
        PrepareLiveActivity a = prepare();
        ((EditText) a.findViewById(R.id.act_pre_edit_title)).setText("周末闲聊");
        chooseFirstType(a);
        startLive(a);
        // The refusal comes from the server, so the toast is awaited rather than checked at once.
        TestBackend.waitFor(() -> "未认证用户不能创建房间!".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open.
        assertFalse(a.isFinishing());
    }
}
