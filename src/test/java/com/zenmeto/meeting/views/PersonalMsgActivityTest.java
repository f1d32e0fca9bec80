/*
 * Tests the user page PersonalMsgActivity, opened with a user id in the message extra. open waits
 * until the name has loaded, and follow reads the follow button's text. The tests toggle following
 * and recheck it on fresh pages and in AttentionActivity's list. They start a private chat that
 * logs into the Tencent IM SDK, and they switch user after logout so the next chat is sent as the
 * new user. They also cover a user's own page and a logged-out follow.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.views.ImSupport.rows;
import static com.zenmeto.meeting.views.ImSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalMsgActivityTest {

    private Activity open(String userId) throws Exception {
        Activity a = Robolectric.buildActivity(PersonalMsgActivity.class, new Intent().putExtra("message", userId)).setup().get();
        // The page loads asynchronously; a non-empty name marks it as loaded.
        TestBackend.waitFor(() -> ((TextView) a.findViewById(R.id.act_per_msg_name)).getText().length() > 0);
        return a;
    }

    private String follow(Activity a) {
        return ((TextView) a.findViewById(R.id.act_per_msg_attention)).getText().toString();
    }

    @Test
    public void followsAndUnfollowsAndTheServerKeepsIt() throws Exception {
        ImSupport.start("13800000001");
        Activity a = open("2");
        assertEquals("李四", ((TextView) a.findViewById(R.id.act_per_msg_name)).getText().toString());
        // User 1 starts out following user 2; one click unfollows.
        assertEquals("已关注", follow(a));
        a.findViewById(R.id.act_per_msg_attention).performClick();
        TestBackend.waitFor(() -> "关注".equals(follow(a)));
        Activity b = open("2");
        // A new page must also show not followed, so the change reached the server and not just
        // the button.
        assertEquals("关注", follow(b));
        // With user 2 unfollowed, the follow list holds one row.
        rows(Robolectric.buildActivity(AttentionActivity.class).setup().get().findViewById(R.id.attention_list), 1);
        b.findViewById(R.id.act_per_msg_attention).performClick();
        TestBackend.waitFor(() -> "已关注".equals(follow(b)));
        assertEquals("已关注", follow(open("2")));
        // Following again grows it to two, with user 2 at index 1.
        RecyclerView list = rows(Robolectric.buildActivity(AttentionActivity.class).setup().get().findViewById(R.id.attention_list), 2);
        assertEquals("李四", text(list, 1, R.id.search_item_name));
    }

    @Test
    public void privateMessageLogsIntoImAndOpensChat() throws Exception {
        ImSupport.start("13800000001");
        Activity a = open("2");
        a.findViewById(R.id.act_per_msg_pri_msg).performClick();
        Intent chat = ImSupport.next();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries a bundle whose "uim" entry is user 2.
        assertEquals("2", ((UserInfoModel) chat.getBundleExtra("message").getSerializable("uim")).getUid());
        // The IM login user must be "1", the id of the account started above.
        assertEquals("1", TIMManager.getInstance().getLoginUser());
    }

    @Test
    public void afterLogoutTheNextUserChatsAsThemselves() throws Exception {
        ImSupport.start("13800000001");
        open("2").findViewById(R.id.act_per_msg_pri_msg).performClick();
        ImSupport.next();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class).setup().get();
        s.findViewById(R.id.logout).performClick();
        // Logout asks for confirmation, and its right button confirms.
        s.findViewById(R.id.tip_right).performClick();
        assertEquals(LoginSelectActivity.class.getName(), ImSupport.next().getComponent().getClassName());
        com.zenmeto.meeting.JobsWallet.login("13800000002");
        // The stored usermodel must switch to user 2 before the next pages act as that user.
        TestBackend.waitFor(() -> ((com.zenmeto.meeting.model.UserModel) com.cydador.mylibrary.utils.SPHelper.readObj(s, "usermodel")).getUser_id() == 2);
        open("1").findViewById(R.id.act_per_msg_pri_msg).performClick();
        Activity chat = Robolectric.buildActivity(ChatActivity.class, ImSupport.next()).setup().get();
        ((android.widget.EditText) chat.findViewById(R.id.msg_edit)).setText("我是李四");
        chat.findViewById(R.id.msg_send).performClick();
        // The IM session switches back to user 1 to read the conversation from the other side.
        TIMManager.getInstance().login("1", "sig-1", null); // 13800000001 reads the conversation with 2
        java.util.List<com.tencent.imsdk.TIMMessage> got = new java.util.ArrayList<>();
        // Fetches up to 10 messages of the C2C conversation with "2". An error leaves the list
        // empty, so the wait below does not pass.
        new com.tencent.imsdk.ext.message.TIMConversationExt(TIMManager.getInstance().getConversation(com.tencent.imsdk.TIMConversationType.C2C, "2"))
                .getMessage(10, null, new com.tencent.imsdk.TIMValueCallBack<java.util.List<com.tencent.imsdk.TIMMessage>>() {
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(java.util.List<com.tencent.imsdk.TIMMessage> msgs) {
                        got.addAll(msgs);
                    }
                });
        TestBackend.waitFor(() -> got.size() == 1);
        assertEquals("我是李四", got.get(0).getMsg());
        // Sender "2" shows the chat was sent as the new user, not the one logged in before logout.
        assertEquals("2", got.get(0).getSender());
    }

    @Test
    public void ownPageOffersEditAndFollowNeedsLogin() throws Exception {
        ImSupport.start("13800000001");
        Activity own = open("1");
        // On one's own page, edit is shown and follow is hidden.
        assertEquals(View.VISIBLE, own.findViewById(R.id.act_per_msg_edit).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.act_per_msg_attention).getVisibility());
        own.findViewById(R.id.act_per_msg_edit).performClick();
        assertEquals(PersonalActivity.class.getName(), ImSupport.next().getComponent().getClassName());
        // Without loginStatus, following another user shows the login prompt and opens the login
        // choice screen.
        com.cydador.mylibrary.utils.SPHelper.remove(own, "loginStatus");
        Activity other = open("2");
        other.findViewById(R.id.act_per_msg_attention).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginSelectActivity.class.getName(), ImSupport.next().getComponent().getClassName());
    }
}
