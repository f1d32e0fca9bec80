/*
 * Robolectric tests for the one-to-one chat screen. setUp signs in, logs the IM client in as "1"
 * and opens a chat with user "2". stored reads back what the IM store holds for that conversation,
 * so sends can be checked beyond the list. The tests cover text, picture and arriving messages,
 * the video recorder's camera request and a blank message.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.views.ImSupport.bubble;
import static com.zenmeto.meeting.views.ImSupport.row;
import static com.zenmeto.meeting.views.ImSupport.rows;
import static com.zenmeto.meeting.views.ImSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.components.im.pri_im.TimeUtil;
import com.zenmeto.meeting.model.UserInfoModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * Opened fresh by setUp for each test.
     */
    Activity chat;
    /**
     * The message list, read by every test.
     */
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ImSupport.start("13800000001");
        TIMManager.getInstance().login("1", "sig-1", null);
        Bundle bd = new Bundle();
        // The avatar URL is built from the meeting.server system property so the picture is served
        // by the test backend.
        bd.putSerializable("uim", new UserInfoModel("2", "2", "李四", System.getProperty("meeting.server") + "/media/images/face2.jpg", "2"));
        chat = Robolectric.buildActivity(ChatActivity.class, new Intent().putExtra("message", bd)).setup().get();
        list = chat.findViewById(R.id.msg_recycler);
        // An always-true predicate gives the screen's startup work one pass before a test begins.
        TestBackend.waitFor(() -> true);
    }

    /**
     * Asks for up to 10 stored messages of the C2C conversation with "2".
     */
    private List<TIMMessage> stored() throws Exception {
        List<TIMMessage> out = new ArrayList<>();
        new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "2")).getMessage(10, null,
                new com.tencent.imsdk.TIMValueCallBack<List<TIMMessage>>() {
                    // Errors are ignored, so a failed read returns an empty list.
                    public void onError(int code, String desc) {
                    }

                    public void onSuccess(List<TIMMessage> msgs) {
                        out.addAll(msgs);
                    }
                });
        // Gives the callback a pass to fill out before returning it.
        TestBackend.waitFor(() -> true);
        return out;
    }

    @Test
    public void sendsTextAndListsItWithItsTime() throws Exception {
        ((EditText) chat.findViewById(R.id.msg_edit)).setText("你好");
        chat.findViewById(R.id.msg_send).performClick();
        rows(list, 1);
        assertEquals("你好", bubble(list, 0, R.id.rightMessage));
        TIMMessage sent = stored().get(0);
        assertEquals("你好", sent.getMsg());
        // The time header equals TimeUtil's text for the stored message's timestamp.
        assertEquals(TimeUtil.getChatTimeStr(sent.timestamp()), text(list, 0, R.id.systemMessage));
        assertEquals(View.VISIBLE, row(list, 0, R.id.systemMessage).getVisibility());
        // The sending indicator is hidden once the send has finished.
        assertEquals(View.GONE, row(list, 0, R.id.sending).getVisibility());
        // The input is cleared after a successful send.
        assertEquals("", ((EditText) chat.findViewById(R.id.msg_edit)).getText().toString());
    }

    @Test
    public void sendsPicture() throws Exception {
        chat.findViewById(R.id.btn_image).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // The picture button asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ImSupport.jpeg("pic.jpg"))));
        rows(list, 1);
        // The image bubble fills in later, so the test waits until it is non-empty.
        TestBackend.waitFor(() -> !bubble(list, 0, R.id.rightMessage).isEmpty());
        // For an image row the bubble helper returns the view's class name, not text.
        assertEquals("ImageView", bubble(list, 0, R.id.rightMessage));
        assertEquals(TIMElemType.Image, stored().get(0).getElement(0).getType());
    }

    @Test
    public void showsArrivingMessage() throws Exception {
        ImSupport.receive("2", "1", "在吗");
        rows(list, 1);
        assertEquals("在吗", bubble(list, 0, R.id.leftMessage));
        assertEquals(View.VISIBLE, row(list, 0, R.id.leftPanel).getVisibility());
        // An arriving message in the open chat leaves no unread count.
        assertEquals(0, new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "2")).getUnreadMessageNum());
    }

    @Test
    public void videoButtonOpensRecorderThatAsksTheCamera() throws Exception {
        // Camera and audio permissions are granted first so the recorder goes straight to the
        // camera.
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        chat.findViewById(R.id.btn_video).performClick();
        Intent rec = ImSupport.next();
        assertEquals(VideoRecordActivity2.class.getName(), rec.getComponent().getClassName());
        Activity recorder = Robolectric.buildActivity(VideoRecordActivity2.class, rec).setup().get();
        Intent camera = shadowOf(recorder).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The capture request carries an output location.
        assertTrue(camera.hasExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(recorder).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // Cancelling the capture closes the recorder.
        assertTrue(recorder.isFinishing());
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        ((EditText) chat.findViewById(R.id.msg_edit)).setText("   ");
        chat.findViewById(R.id.msg_send).performClick();
        TestBackend.waitFor(() -> true);
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.getAdapter().getItemCount());
        // Nothing was stored either, not just left out of the list.
        assertTrue(stored().isEmpty());
    }
}
