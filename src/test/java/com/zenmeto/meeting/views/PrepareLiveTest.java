package com.zenmeto.meeting.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.TextView;

import com.zenmeto.meeting.LiveSupport;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrepareLiveTest {

    /** The publish button of the main window offers a live broadcast to a personal user. */
    private PrepareLiveActivity prepare() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_publish).performClick();
        ShadowLooper.idleMainLooper();
        main.getWindow().getDecorView().findViewById(R.id.publish_alive).performClick();
        return Robolectric.buildActivity(PrepareLiveActivity.class, LiveSupport.next()).setup().get();
    }

    private void start(PrepareLiveActivity a) {
        // A second tap within one second is dropped.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        a.findViewById(R.id.act_pre_start_live).performClick();
    }

    private void chooseFirstType(PrepareLiveActivity a) throws Exception {
        a.findViewById(R.id.select_type).performClick();
        TestBackend.waitFor(() -> a.findViewById(R.id.type_recycler) != null);
        LiveSupport.rows(a.findViewById(R.id.type_recycler), 3).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("摄影", ((TextView) a.findViewById(R.id.select_type)).getText().toString());
    }

    @Test
    public void broadcastGetsItsPushUrlAndCloses() throws Exception {
        LiveSupport.start("13800000001");
        PrepareLiveActivity a = prepare();
        start(a);
        assertEquals("请填写直播标题", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.act_pre_edit_title)).setText("周末闲聊");
        start(a);
        assertEquals("请选择直播类型", ShadowToast.getTextOfLatestToast());
        chooseFirstType(a);
        start(a);
        assertFalse(a.isFinishing());
        TestBackend.waitFor(a::isFinishing);
    }

    @Test
    public void uncertifiedUserCannotOpenARoom() throws Exception {
        LiveSupport.start("13800000001");
        String seed = new String(Files.readAllBytes(Paths.get("stubs/standin/backend/seed.json")), StandardCharsets.UTF_8);
        TestBackend.start(seed.replaceFirst("\"is_auth_pass\":\"1\"", "\"is_auth_pass\":\"0\""));
        PrepareLiveActivity a = prepare();
        ((EditText) a.findViewById(R.id.act_pre_edit_title)).setText("周末闲聊");
        chooseFirstType(a);
        start(a);
        TestBackend.waitFor(() -> "未认证用户不能创建房间!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }
}
