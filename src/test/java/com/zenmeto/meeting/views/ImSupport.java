package com.zenmeto.meeting.views;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.tencent.imsdk.IMStore;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.components.im.pri_im.TextMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** Test support for chat and the social pages: log in, IM messages from another user, list rows. */
public final class ImSupport {
    private ImSupport() {
    }

    /** Fresh backend and IM; logs in through the login screen (null: logged out). */
    public static void start(String mobile) throws Exception {
        TestBackend.start();
        IMStore.reset();
        if (mobile != null) {
            Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((EditText) a.findViewById(R.id.act_login_two_phone)).setText(mobile);
            ((EditText) a.findViewById(R.id.act_login_two_pwd)).setText("123456");
            a.findViewById(R.id.act_login_two_login).performClick();
            TestBackend.waitFor(() -> SPHelper.readObj(RuntimeEnvironment.getApplication(), "usermodel") != null);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** User `from` sends text to `to` in the IM, then `to` is logged in again and receives it. */
    public static void receive(String from, String to, String text) throws Exception {
        TIMManager.getInstance().login(from, "sig-" + from, null);
        TIMManager.getInstance().getConversation(TIMConversationType.C2C, to).sendMessage(new TextMessage(text).getMessage(), null);
        TIMManager.getInstance().login(to, "sig-" + to, null);
        TestBackend.waitFor(() -> true);
    }

    /** Waits until the list holds n rows, then lays it out. */
    public static RecyclerView rows(View list, int n) throws Exception {
        return JobsWallet.rows(list, n);
    }

    public static View row(RecyclerView rv, int i, int id) {
        return JobsWallet.row(rv, i, id);
    }

    public static String text(RecyclerView rv, int i, int id) {
        return JobsWallet.text(rv, i, id);
    }

    /** The text shown in a chat row's bubble. */
    public static String bubble(RecyclerView rv, int i, int id) {
        View v = ((ViewGroup) row(rv, i, id)).getChildAt(0);
        return v instanceof TextView ? ((TextView) v).getText().toString().trim() : v.getClass().getSimpleName();
    }

    public static android.content.Intent next() throws Exception {
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** A small JPEG file, as the album would give it. */
    public static File jpeg(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }
}
