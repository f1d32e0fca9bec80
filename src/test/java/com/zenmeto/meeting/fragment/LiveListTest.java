/*
 * Drives the live list through MainActivity's live button and through a bare host holding
 * TotalLiveFragment, checking category tabs, room rows and what tapping a room starts. Each test
 * starts the backend through LiveSupport, signed in with a mobile or as a guest with null.
 * rooms(vp, page, n) returns a tab's list once it holds n rows, and next returns the activity
 * intent started last. A tap should start StartLiveActivity with a role extra and a message list
 * read by position. A guest should instead be sent to login, and an ended room should show the
 * server's message.
 */
package com.zenmeto.meeting.fragment;

import static com.zenmeto.meeting.LiveSupport.liveTab;
import static com.zenmeto.meeting.LiveSupport.next;
import static com.zenmeto.meeting.LiveSupport.pager;
import static com.zenmeto.meeting.LiveSupport.rooms;
import static com.zenmeto.meeting.LiveSupport.rows;
import static com.zenmeto.meeting.LiveSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.LiveSupport;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.sw_sdk.openlive.ui.StartLiveActivity;
import com.zenmeto.meeting.views.LoginSelectActivity;
import com.zenmeto.meeting.views.MainActivity;
import com.zenmeto.meeting.views.zhuye.TotalLiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LiveListTest {

    @Test
    public void categoriesShowTheirRooms() throws Exception {
        LiveSupport.start("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_live).performClick();
        ViewPager vp = pager(main);
        // The main live tab expects three category pages, while the TotalLiveFragment test below
        // expects only one.
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals("摄影", vp.getAdapter().getPageTitle(0));
        RecyclerView photo = rooms(vp, 0, 2);
        assertEquals("李四", text(photo, 0, R.id.live_list_item_name));
        assertEquals("100人", text(photo, 1, R.id.live_list_item_count));
        RecyclerView life = rooms(vp, 1, 1);
        assertEquals("张三", text(life, 0, R.id.live_list_item_name));
    }

    @Test
    public void totalLiveShowsTheFirstCategory() throws Exception {
        LiveSupport.start("13800000001");
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its ViewPager exists before pager
        // looks it up.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TotalLiveFragment()).commitNow();
        ViewPager vp = pager(a);
        assertEquals(1, vp.getAdapter().getCount());
        rooms(vp, 0, 2);
    }

    @Test
    public void enteringARoomOpensItAsViewer() throws Exception {
        LiveSupport.start("13800000001");
        ViewPager vp = liveTab();
        RecyclerView photo = rooms(vp, 0, 2);
        photo.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent room = next();
        assertEquals(StartLiveActivity.class.getName(), room.getComponent().getClassName());
        // The role extra defaults to 0 here, so a missing extra fails instead of passing as the
        // viewer value 2.
        assertEquals(2, room.getIntExtra("C_Role", 0));
        assertEquals("room2", room.getStringExtra("ecHANEL"));
        // The message list is checked by index. Position 0 is the stream URL, 5 is the name shown
        // on the row, and 3 and 12 are further fields; other positions are not checked.
        ArrayList<String> m = room.getStringArrayListExtra("message");
        assertEquals("rtmp://live.example/app/s2", m.get(0));
        assertEquals("3", m.get(3));
        assertEquals("王芳", m.get(5));
        assertEquals("rtmp://live.example/app/s2_ud", m.get(12));
    }

    @Test
    public void anotherUserSeesTheNewRoomUnderItsTag() throws Exception {
        // broadcast creates a new room before the second user logs in. That user's first category
        // therefore holds three rooms instead of two, with the new one first.
        LiveSupport.broadcast();
        LiveSupport.login("13800000002");
        RecyclerView photo = rooms(liveTab(), 0, 3);
        assertEquals("张三", text(photo, 0, R.id.live_list_item_name));
        photo.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent room = LiveSupport.next(StartLiveActivity.class);
        assertEquals(2, room.getIntExtra("C_Role", 0));
        assertEquals("张三", room.getStringArrayListExtra("message").get(5));
    }

    @Test
    public void guestIsSentToLogin() throws Exception {
        LiveSupport.start(null);
        ViewPager vp = liveTab();
        rooms(vp, 0, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginSelectActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void endedRoomShowsTheServerMessage() throws Exception {
        LiveSupport.start("13800000001");
        ViewPager vp = liveTab();
        RecyclerView photo = rooms(vp, 0, 2);
        // The anchor ends the live while the list is shown.
        String seed = new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8);
        // Restarts the backend from the seed with one change: the room whose chatroom_id is room2
        // goes from state live to recorded. The lazy .*? stops at the first following state field
        // holding live, and $1 keeps the text before that word. The list already on screen still
        // shows the room as live.
        TestBackend.start(seed.replaceFirst("(\"chatroom_id\":\"room2\".*?\"state\":\")live", "$1recorded"));
        photo.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The refusal appears only after the server replies, so the toast is awaited rather than
        // read at once.
        TestBackend.waitFor(() -> "主播已结束直播".equals(ShadowToast.getTextOfLatestToast()));
        // peekNextStartedActivity leaves the queue untouched; null means tapping the ended room
        // started no activity.
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
