/*
 * Robolectric tests of the settings area, run against TestBackend after MeQa.login with a seeded
 * mobile number. They check the settings rows and the screens they open, the password change with
 * a wrong and then a right old password, feedback (an empty refusal, a sent one, and the length
 * cap on paste), cache size and clearing, the update check, and logout to a guest. The MeQa
 * helpers next(), server() and text() wait for and pop the next started activity, read the
 * backend's JSON for a path, and read a view's text.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.MeQa.next;
import static com.zenmeto.meeting.MeQa.server;
import static com.zenmeto.meeting.MeQa.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.MeQa;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.UserModel;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
    /**
     * The Robolectric application, used by the tests below to reach SPHelper preferences and the
     * cache directory.
     */
    Application app;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        MeQa.login("13800000001");
    }

    /**
     * Builds a SettingActivity already taken through create, start and resume.
     */
    SettingActivity setting() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void rowsShowTheirLabelsAndOpenTheirScreens() throws Exception {
        SettingActivity a = setting();
        View decor = a.getWindow().getDecorView();
        // The window is measured and laid out at a fixed 320×470 size so getHeight() reflects real
        // layout, and the loop can check that each row is visible.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        int[] rows = {R.id.account_change_pwd, R.id.bangding, R.id.we, R.id.retroaction};
        String[] labels = {"修改密码", "绑定手机", "关于我们", "意见反馈"};
        Class<?>[] screens = {ChangePwdActivity.class, HasBindPhotoActivity.class, RelativeWeActivity.class, RetroactionActivity.class};
        // The three arrays are parallel, so index i pairs a row id with its label and with the
        // activity its click must start.
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = a.findViewById(rows[i]);
            assertTrue(row.getHeight() > 0);
            assertEquals(labels[i], ((TextView) row.getChildAt(0)).getText().toString());
            a.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity started by its own click.
            Intent started = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the bind-phone row passes the logged-in mobile along, in the "message" extra.
            if (rows[i] == R.id.bangding) {
                assertEquals("13800000001", started.getStringExtra("message"));
            }
        }
    }

    @Test
    public void changingThePasswordChecksTheOldOne() throws Exception {
        ChangePwdActivity a = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.act_change_pwd_old)).setText("000000");
        ((EditText) a.findViewById(R.id.act_change_pwd_new1)).setText("654321");
        a.findViewById(R.id.act_change_pwd_ok).performClick();
        // "000000" is not the user's password, so the server's reply is shown as a toast; the wait
        // covers the asynchronous request.
        TestBackend.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) a.findViewById(R.id.act_change_pwd_old)).setText("123456");
        // "123456" is the seeded password, so this second attempt succeeds.
        a.findViewById(R.id.act_change_pwd_ok).performClick();
        assertEquals(LoginSelectActivity.class.getName(), next().getComponent().getClassName());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change logs the user out, so the stored "usermodel" is gone and the
        // login-select screen opens.
        assertNull(SPHelper.readObj(app, "usermodel"));
    }

    @Test
    public void feedbackIsSentAndEmptyIsRefused() throws Exception {
        RetroactionActivity a = Robolectric.buildActivity(RetroactionActivity.class).setup().get();
        // An empty submit is refused locally, so the toast is already there without any wait.
        a.findViewById(R.id.text_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.text_edit)).setText("希望增加夜间模式");
        a.findViewById(R.id.text_submit).performClick();
        // The confirmation view appears only after the server accepts the feedback.
        TestBackend.waitFor(() -> a.findViewById(R.id.err_content) != null);
        assertTrue(text(a, R.id.err_content).startsWith("您的问题已反馈成功"));
        // The suggestion stored by the backend must contain the typed text.
        assertTrue(server("/suggestions").contains("希望增加夜间模式"));
    }

    @Test
    public void feedbackPastTheLimitCutsThePasteAndKeepsWhatWasTyped() {
        RetroactionActivity a = Robolectric.buildActivity(RetroactionActivity.class).setup().get();
        EditText edit = a.findViewById(R.id.text_edit);
        // 100 copies of '好' followed by a 7-character phrase make 107 characters.
        String typed = new String(new char[100]).replace('\0', '好') + "谢谢你们的回复";
        edit.setText(typed);
        // a paste of 20 characters at the start, 7 past the limit of 120
        edit.getText().insert(0, "希望增加夜间模式希望增加夜间模式希望增加");
        // Of the 20 pasted characters only 13 are kept, because 13 + 107 = 120; the typed text
        // stays whole behind them.
        assertEquals("希望增加夜间模式希望增加夜" + typed, edit.getText().toString());
        assertEquals("已超过字数限制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws Exception {
        // 2048 bytes in the cache directory divided by 1024 are shown as "2.0KB".
        Files.write(new File(app.getCacheDir(), "img.cache").toPath(), new byte[2048]);
        SettingActivity a = setting();
        assertEquals("2.0KB", text(a, R.id.cache_size));
        a.findViewById(R.id.clear_cache).performClick();
        assertEquals("缓存清理成功", ShadowToast.getTextOfLatestToast());
        // Once the cache is cleared, the size label is refreshed to "0B".
        assertEquals("0B", text(a, R.id.cache_size));
    }

    @Test
    public void withNoUpgradeInfoTheAppIsUpToDate() {
        SettingActivity a = setting();
        // With no upgrade information, the label starts out saying the app is up to date.
        assertEquals("你已经是最新版本了", text(a, R.id.update_state));
        a.findViewById(R.id.check_update).performClick();
        // The check must neither open a download nor start any other activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("你已经是最新版本了", text(a, R.id.update_state));
    }

    @Test
    public void logoutReturnsToLoginSelectWithAGuestToken() throws Exception {
        // The token is read before logout so the test can show that logout replaces it.
        String token = (String) SPHelper.get(app, "token", "");
        SettingActivity a = setting();
        a.findViewById(R.id.logout).performClick();
        // tip_right is the confirm button of the logout prompt.
        a.findViewById(R.id.tip_right).performClick();
        assertEquals(LoginSelectActivity.class.getName(), next().getComponent().getClassName());
        // Logout stores a guest user model with user id 0, a new token and an empty login status.
        assertEquals(0, ((UserModel) SPHelper.readObj(app, "usermodel")).getUser_id());
        assertTrue(!token.equals(SPHelper.get(app, "token", "")));
        assertEquals("", SPHelper.get(app, "loginStatus", ""));
    }
}
