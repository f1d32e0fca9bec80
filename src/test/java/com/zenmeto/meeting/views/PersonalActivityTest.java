/*
 * Checks the profile editing screen against the test backend. Each test starts a session for one
 * user through ImSupport, builds PersonalActivity, and edits the nickname or avatar. It then saves
 * and reads the user back from the server through serverUser. Saving is asynchronous, so each step
 * waits for a toast or for the screen to finish before asserting.
 */
package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.https.HttpTasks;
import com.zenmeto.meeting.model.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /** The logged-in user as the server now has it (what the me tab loads). */
    private UserModel serverUser() throws Exception {
        // A one-element array lets the anonymous handler hand its result out.
        UserModel[] out = new UserModel[1];
        // The reply arrives as a Message whose obj is the UserModel; waitFor polls until the
        // handler has stored it.
        HttpTasks.getUserInfo(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                out[0] = (UserModel) msg.obj;
            }
        }, 0, "");
        TestBackend.waitFor(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void editsNicknameAndUploadsAvatar() throws Exception {
        ImSupport.start("13800000001");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        EditText nickname = a.findViewById(R.id.per_info_nickname);
        assertEquals("张三", nickname.getText().toString());
        nickname.setText("张小三");
        a.findViewById(R.id.per_info_icon).performClick();
        // The album choice sits in the photo dialog's holder view, not in the activity's layout.
        a.photo_dia.getHolderView().findViewById(R.id.photo_select_album).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // The album pick is answered with a JPEG made by ImSupport.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(ImSupport.jpeg("face.jpg"))));
        TestBackend.waitFor(() -> "头像上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the upload toast, the first entry of upm's images is the uploaded address. It is
        // kept to compare with the server's face.
        String face = a.upm.getImages().get(0);
        a.findViewById(R.id.right_text).performClick();
        TestBackend.waitFor(a::isFinishing);
        UserModel me = serverUser();
        assertEquals("张小三", me.getNickname());
        assertEquals(face, me.getFace());
        assertTrue(face.startsWith("http://127.0.0.1:"));
    }

    @Test
    public void submitButtonSavesTheProfile() throws Exception {
        ImSupport.start("13800000001");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.per_info_nickname)).setText("张小三");
        // per_info_submit must save the profile just as the right_text button does.
        a.findViewById(R.id.per_info_submit).performClick();
        TestBackend.waitFor(a::isFinishing);
        assertEquals("张小三", serverUser().getNickname());
    }

    @Test
    public void emptyNicknameIsRefused() throws Exception {
        ImSupport.start("13800000001");
        PersonalActivity a = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.per_info_nickname)).setText(" ");
        a.findViewById(R.id.right_text).performClick();
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", serverUser().getNickname());
    }
}
