/*
 * Robolectric tests that drive the live-room screen end to end. Each test either enters a room
 * from the live tab or starts a broadcast through LiveSupport. It then clicks views and polls
 * TestBackend.waitFor until asynchronous results show up as toasts, chat rows, dialogs or IM group
 * membership. A second user is simulated inside the same test. The shared TIMManager login is
 * switched to "2", a separate MChatRoomMgr joins and sends, and the login is switched back to "1"
 * before the first user's screen is checked.
 */
package com.zenmeto.meeting.sw_sdk.openlive.ui;

import static com.zenmeto.meeting.LiveSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMManager;
import com.zenmeto.meeting.LiveSupport;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.components.im.Frag_present;
import com.zenmeto.meeting.components.im.MChatRoomMgr;
import com.zenmeto.meeting.components.im.MyConversationDialog;
import com.zenmeto.meeting.model.UserInfoModel;
import com.zenmeto.meeting.views.ImSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartLiveActivityTest {
    /**
     * Set only by enterRoom, so only tests that call enterRoom can drive the lifecycle, as the
     * empty-message test does with pause, stop and destroy.
     */
    ActivityController<StartLiveActivity> controller;
    /**
     * Activity under test; enterRoom sets it for a viewer, setLisiAsManager sets it for the
     * broadcaster.
     */
    StartLiveActivity a;

    /** 张三 opens 王芳's room from the first live category. */
    private void enterRoom() throws Exception {
        // The phone number picks the signed-in test account; the room click below is made by that
        // account.
        LiveSupport.start("13800000001");
        // Position 1 of a two-row room list is clicked; the click starts StartLiveActivity, and
        // LiveSupport.next() hands its intent to buildActivity so setup() can create, start and
        // resume it.
        LiveSupport.rooms(LiveSupport.liveTab(), 0, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        // setup() runs create, start and resume, so the layout exists when tests read views.
        controller = Robolectric.buildActivity(StartLiveActivity.class, LiveSupport.next()).setup();
        a = controller.get();
    }

    /**
     * Hands the chat list and the expected row count n to rows, and returns the RecyclerView so
     * callers can read row texts by position.
     */
    private RecyclerView chat(int n) throws Exception {
        return rows(a.findViewById(R.id.live_chat_recycler), n);
    }

    /**
     * Casts the view to TextView, so it throws ClassCastException for an id that is not a
     * TextView.
     */
    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void roomShowsAnchorPlaysAndChats() throws Exception {
        enterRoom();
        assertEquals("王芳", text(R.id.live_anchor_name));
        assertEquals("星光 20", text(R.id.live_anchor_stars));
        // The manage control is hidden for a plain viewer; setLisiAsManager checks that it is
        // visible for the broadcaster.
        assertEquals(View.GONE, a.findViewById(R.id.live_manage).getVisibility());
        // The entry row is checked only after the loading overlay is gone.
        TestBackend.waitFor(() -> a.findViewById(R.id.live_loading).getVisibility() == View.GONE);
        // Chat rows read as name, two spaces, then text; the viewer's own entry notice is row 0.
        assertEquals("张三  进入了直播间", LiveSupport.text(chat(1), 0, R.id.content_text));
        rows(a.findViewById(R.id.live_audience_recycler), 1);

        ((EditText) a.findViewById(R.id.live_edit_msg)).setText("大家好");
        a.findViewById(R.id.live_send).performClick();
        // The viewer's own message is appended as row 1, so the list grows from 1 to 2.
        assertEquals("张三  大家好", LiveSupport.text(chat(2), 1, R.id.content_text));

        // 李四 says hello in the same room; 张三 sees it once his IM session is back.
        TIMManager.getInstance().login("2", "sig-2", null);
        MChatRoomMgr other = new MChatRoomMgr(null, "room2");
        other.joinGroup("room2");
        // Waits until the group has both members before sending, so the message goes to a group
        // the viewer is already in.
        TestBackend.waitFor(() -> IMStore.members("room2").size() == 2);
        other.sendMessage(1, "欢迎", new UserInfoModel("2", "2", "李四", "", "2"));
        // Login goes back to "1" before the viewer's chat is read; the message from "2" is
        // expected as row 2 of 3.
        TIMManager.getInstance().login("1", "sig-1", null);
        assertEquals("李四  欢迎", LiveSupport.text(chat(3), 2, R.id.content_text));
        // The level column shows the fifth UserInfoModel argument, "2".
        assertEquals("2", LiveSupport.text(chat(3), 2, R.id.content_level));
    }

    @Test
    public void giftIsPaidAndShown() throws Exception {
        enterRoom();
        TestBackend.waitFor(() -> a.findViewById(R.id.live_loading).getVisibility() == View.GONE);
        a.findViewById(R.id.live_present).performClick();
        // The gift panel's pager is looked up only after it exists, because the panel appears
        // after the click.
        TestBackend.waitFor(() -> a.findViewById(R.id.present_vp) != null);
        TextView coin = a.findViewById(R.id.present_xiubi_num);
        assertEquals("120", coin.getText().toString());
        a.findViewById(R.id.present_send).performClick();
        // Sending with no gift selected only raises this toast.
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());

        ViewPager vp = a.findViewById(R.id.present_vp);
        // instantiateItem followed by finishUpdate is the PagerAdapter sequence for building page
        // 0; its view is read on the next lines.
        Frag_present page = (Frag_present) vp.getAdapter().instantiateItem(vp, 0);
        vp.getAdapter().finishUpdate(vp);
        RecyclerView gifts = rows(page.getView().findViewById(R.id.recycler), 3);
        assertEquals("跑车", LiveSupport.text(gifts, 2, R.id.present_name));
        // The gift at position 2 costs more than the 120 balance, so sending it yields the
        // low-balance toast and adds no chat row.
        gifts.findViewHolderForAdapterPosition(2).itemView.performClick();
        a.findViewById(R.id.present_send).performClick();
        TestBackend.waitFor(() -> "秀币不足，请充值".equals(ShadowToast.getTextOfLatestToast()));

        gifts.findViewHolderForAdapterPosition(1).itemView.performClick();
        a.findViewById(R.id.present_send).performClick();
        // The gift at position 1 brings the balance from 120 to 115, so it costs 5; the chat then
        // has 2 rows because the failed send added none.
        TestBackend.waitFor(() -> "115".equals(coin.getText().toString()));
        assertEquals("张三  送出1个掌声", LiveSupport.text(chat(2), 1, R.id.content_text));
    }

    @Test
    public void likeReachesTheServerAndTheRoom() throws Exception {
        enterRoom();
        // Waits for the entry row first, so the like row can be expected at index 1.
        chat(1);
        a.findViewById(R.id.live_zan).performClick();
        TestBackend.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // The like button's label changes to the liked text once the server accepts.
        assertEquals("已赞", text(R.id.live_zan));
        assertEquals("张三  点了赞", LiveSupport.text(chat(2), 1, R.id.content_text));
    }

    @Test
    public void aSecondLikeIsNotSentAgain() throws Exception {
        enterRoom();
        chat(1);
        a.findViewById(R.id.live_zan).performClick();
        TestBackend.waitFor(() -> "已赞".equals(text(R.id.live_zan)));
        chat(2);
        // Toast count before the second click; any new toast would show the like being handled
        // again.
        int toasts = ShadowToast.shownToastCount();
        a.findViewById(R.id.live_zan).performClick(); // already liked
        // waitFor is given a pure time predicate, so background work gets a fixed 2 seconds before
        // the checks.
        long end = System.currentTimeMillis() + 2000;
        TestBackend.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The list still holds the entry row and the first like, so the second click added
        // nothing.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.live_chat_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void emptyMessageIsNotSentAndLeavingQuitsTheRoom() throws Exception {
        enterRoom();
        chat(1);
        a.findViewById(R.id.live_send).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // Only the viewer is in the group; the empty send did not change membership.
        assertEquals(1, IMStore.members("room2").size());
        controller.pause().stop().destroy();
        // After destroy the viewer leaves, so the member list empties.
        TestBackend.waitFor(() -> IMStore.members("room2").isEmpty());
        assertTrue(a.isDestroyed());
    }

    @Test
    public void privateMessagesOpenTheConversationList() throws Exception {
        enterRoom();
        // A private message from "2" to "1" arrives before the list is opened, so the dialog shows
        // one conversation, its sender.
        ImSupport.receive("2", "1", "在吗");
        a.findViewById(R.id.live_pri_msg).performClick();
        MyConversationDialog d = (MyConversationDialog) ShadowDialog.getLatestDialog();
        assertEquals("李四", LiveSupport.text(rows(d.findViewById(R.id.conversation_recycler), 1), 0, R.id.name));
    }

    /** 张三 is on air; 李四 comes into his room and 张三 makes him manager from the viewers' row. */
    private void setLisiAsManager() throws Exception {
        // The broadcaster's screen shows the manage control, unlike a viewer's.
        a = LiveSupport.broadcast();
        assertEquals(View.VISIBLE, a.findViewById(R.id.live_manage).getVisibility());
        // The room id is read from the broadcaster's intent extra "ecHANEL" so the second user can
        // join the same group.
        String room = a.getIntent().getStringExtra("ecHANEL");
        TIMManager.getInstance().login("2", "sig-2", null);
        MChatRoomMgr other = new MChatRoomMgr(null, room);
        other.joinGroup(room);
        TestBackend.waitFor(() -> IMStore.members(room).size() == 2);
        // A type 2 message with empty text puts the second user into the audience list, which is
        // then expected to hold two rows.
        other.sendMessage(2, "", new UserInfoModel("2", "2", "李四", "", "2"));
        TIMManager.getInstance().login("1", "sig-1", null);
        // Clicking audience position 1, the second user, opens the panel whose manage_setting
        // button is awaited next.
        rows(a.findViewById(R.id.live_audience_recycler), 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        TestBackend.waitFor(() -> a.findViewById(R.id.manage_setting) != null);
        assertEquals("设为管理", text(R.id.manage_setting));
        a.findViewById(R.id.manage_setting).performClick();
        TestBackend.waitFor(() -> "已设为管理".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anchorSetsAndRemovesAManager() throws Exception {
        setLisiAsManager();

        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The manager list is the first child of the dialog's custom container.
        RecyclerView managers = (RecyclerView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom)).getChildAt(0);
        assertEquals("李四", LiveSupport.text(rows(managers, 1), 0, R.id.manage_item_name));
        // Deleting row 0 removes the manager; rows(managers, 0) then expects an empty list.
        LiveSupport.row(managers, 0, R.id.manage_item_delete).performClick();
        TestBackend.waitFor(() -> "已取消管理".equals(ShadowToast.getTextOfLatestToast()));
        rows(managers, 0);
    }

    @Test
    public void aManagerEnteringGetsTheManagerControl() throws Exception {
        setLisiAsManager();
        LiveSupport.login("13800000002");
        // The second account enters the broadcaster's room, now as a manager.
        StartLiveActivity v = LiveSupport.enter(3, 0);
        // For this viewer the ninth entry of the "message" list is "1", and the manage control is
        // shown.
        assertEquals("1", v.getIntent().getStringArrayListExtra("message").get(8));
        assertEquals(View.VISIBLE, v.findViewById(R.id.live_manage).getVisibility());
    }
}
