/*
 * Tests the conversation list dialog and the chat dialog it opens, with the IM layer driven
 * through ImSupport. setUp signs in and delivers one message from user 2. It then shows the list
 * dialog over a bare Activity with the stored user model, so each test begins with that
 * conversation unread. One test follows the list row as another message arrives. The other opens
 * the conversation, checks that the unread count is cleared and the observer count is unchanged,
 * and sends a reply.
 */
package com.zenmeto.meeting.components.im;

import static com.zenmeto.meeting.views.ImSupport.rows;
import static com.zenmeto.meeting.views.ImSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.cydador.mylibrary.utils.SPHelper;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.components.im.event.MessageEvent;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.UserModel;
import com.zenmeto.meeting.views.ImSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyConversationDialogTest {
    /**
     * JUnit creates a new instance per test, so setUp fills these fields afresh each time.
     */
    Activity act;
    MyConversationDialog dialog;
    RecyclerView list;

    @Before
    public void setUp() throws Exception {
        ImSupport.start("13800000001");
        ImSupport.receive("2", "1", "在吗");
        act = Robolectric.buildActivity(Activity.class).setup().get();
        // The user comes from the saved usermodel entry, and the dialog is built directly on the
        // bare activity rather than from an app screen.
        dialog = new MyConversationDialog(act, R.style.InputDialog,
                (UserModel) SPHelper.readObj(RuntimeEnvironment.getApplication(), "usermodel"), "");
        dialog.show();
        list = dialog.findViewById(R.id.conversation_recycler);
    }

    /**
     * Reads the unread count of the one-to-one conversation with user 2 straight from the IM SDK,
     * apart from what the list shows.
     */
    private long unread() {
        return new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.C2C, "2")).getUnreadMessageNum();
    }

    @Test
    public void listsArrivingMessageWithUnreadCount() throws Exception {
        // Waits for both the single row and a non-empty last message, since the row can be bound
        // before its message text is set.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1 && !text(rows(list, 1), 0, R.id.last_message).isEmpty());
        assertEquals("李四", text(list, 0, R.id.name));
        assertEquals("在吗", text(list, 0, R.id.last_message));
        assertEquals("1", text(list, 0, R.id.unread_num));
        ImSupport.receive("2", "1", "人呢");
        // A second message on the same conversation updates row 0 instead of adding a row, so its
        // unread count goes from 1 to 2.
        TestBackend.waitFor(() -> "2".equals(text(rows(list, 1), 0, R.id.unread_num)));
        assertEquals("人呢", text(list, 0, R.id.last_message));
    }

    @Test
    public void openingConversationReadsItAndChats() throws Exception {
        // Recorded before the tap so the later check compares against the count while only the
        // list was showing.
        int observers = MessageEvent.getInstance().countObservers();
        rows(list, 1).findViewHolderForAdapterPosition(0).itemView.performClick();
        // the chat takes new messages now, the closed list no longer
        assertEquals(observers, MessageEvent.getInstance().countObservers());
        assertEquals(0, unread());
        MyPriMsgDialog chat = (MyPriMsgDialog) ShadowDialog.getLatestDialog();
        RecyclerView msgs = rows(chat.findViewById(R.id.pri_msg_recycler), 1);
        // With the edit field still empty, sending only shows the prompt toast.
        chat.findViewById(R.id.pri_msg_send).performClick();
        assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.pri_msg_edit)).setText("来了");
        chat.findViewById(R.id.pri_msg_send).performClick();
        // The list grows from the received message to two rows once the reply is added; the
        // sending marker hiding shows that the send finished.
        rows(msgs, 2);
        TestBackend.waitFor(() -> ImSupport.row(msgs, 1, R.id.sending).getVisibility() == View.GONE);
        assertEquals("来了", ImSupport.bubble(msgs, 1, R.id.rightMessage));
        assertTrue(!dialog.isShowing());
    }
}
