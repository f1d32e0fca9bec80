/*
 * A Robolectric test that opens ChatActivity2 with a peer user, checks that an empty send is
 * refused, then sends text and finds it as the single outgoing bubble.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.views.ImSupport.bubble;
import static com.zenmeto.meeting.views.ImSupport.rows;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.tencent.imsdk.TIMManager;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.model.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatActivity2Test {

    @Test
    public void sendsItsOwnMessageAndListsIt() throws Exception {
        ImSupport.start("13800000001");
        // The IM login must happen before the chat screen opens, so messages go out as user "1".
        TIMManager.getInstance().login("1", "sig-1", null);
        Bundle bd = new Bundle();
        // The peer is passed as Serializable "uim" inside the Bundle extra "message".
        bd.putSerializable("uim", new UserInfoModel("2", "2", "李四", "", "2"));
        Activity chat = Robolectric.buildActivity(ChatActivity2.class, new Intent().putExtra("message", bd)).setup().get();
        chat.findViewById(R.id.msg_send).performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.msg_edit)).setText("你好");
        chat.findViewById(R.id.msg_send).performClick();
        // One row holding the sent text in the right-hand bubble, the side for own messages.
        RecyclerView list = rows(chat.findViewById(R.id.msg_recycler), 1);
        assertEquals("你好", bubble(list, 0, R.id.rightMessage));
    }
}
