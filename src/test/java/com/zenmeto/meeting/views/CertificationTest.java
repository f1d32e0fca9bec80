/*
 * Robolectric tests for the identity-certification screens: person, merchant and company. upload
 * picks an image for one tile by answering the album request with a small temp file and waiting
 * for the upload toast. submit clicks submit and returns either the latest toast or the tip
 * dialog's message. Because submit reads the latest toast, the toast shadow must be reset before
 * each submit, or an older toast is returned at once. ChooseJueSeActivity shows each role's state
 * and blocks a second merchant certification.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.JobsWallet.dialogView;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CertificationTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    /** Picks a picture from the album for the tile (after the size warning when there is one). */
    static void upload(FragmentActivity a, int tile, boolean warning) throws Exception {
        // Tapping a tile opens a dialog; some tiles first show a size warning, which the warning
        // flag answers.
        a.findViewById(tile).performClick();
        if (warning) {
            JobsWallet.press(a, "warning2", "right");
        }
        dialogView(a, R.id.photo_select_album).performClick();
        // The file only has to exist with some content; three bytes are enough for the upload to
        // report success.
        File f = File.createTempFile("idpic", ".jpg");
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        // Answers the pending album request with RESULT_OK and the file's Uri, as the picker
        // would.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        TestBackend.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cleared so the next submit sees only its own toast.
        ShadowToast.reset();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns on whichever comes first, a toast or the tip dialog, and prefers the toast when both
     * exist.
     */
    static String submit(Activity a) throws Exception {
        a.findViewById(R.id.submit).performClick();
        TestBackend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null || dialogView(a, R.id.tip_title) != null);
        return ShadowToast.getTextOfLatestToast() != null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) dialogView(a, R.id.tip_message)).getText().toString();
    }

    @Test
    public void statusIsShownPerRoleAndLeadsToCertification() throws Exception {
        JobsWallet.login("13800000001");
        ChooseJueSeActivity c = Robolectric.buildActivity(ChooseJueSeActivity.class).setup().get();
        TextView user = c.findViewById(R.id.tv_identify_state);
        // For this account the first role reads certified once loading finishes, while the second
        // stays uncertified.
        TestBackend.waitFor(() -> "已认证".equals(user.getText().toString()));
        assertEquals("未认证", ((TextView) c.findViewById(R.id.tv_identify_state2)).getText().toString());
        c.findViewById(R.id.rz3).performClick();
        // The rz3 entry leads to the company form.
        assertEquals(RealName3Activity.class.getName(), JobsWallet.next().getComponent().getClassName());
    }

    @Test
    public void personIsCertifiedWithIdPictures() throws Exception {
        JobsWallet.login("13800000002");
        RealNameActivity a = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        // An account with no stored certification gets this toast on opening; it is cleared so
        // submit does not return it.
        TestBackend.waitFor(() -> "无信息".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        type(a, R.id.et_name, "李四");
        type(a, R.id.et_card_num, "44010619880312");
        // A 14-digit card number fails the format check before any upload.
        assertEquals("身份证格式不対", submit(a));
        type(a, R.id.et_card_num, "440106198803120025");
        // Reset again so the next submit does not return the format toast.
        ShadowToast.reset();
        assertEquals("请先选择所需图片！", submit(a));
        upload(a, R.id.pic_pre, true);
        upload(a, R.id.pic_back, true);
        // Both ID sides uploaded, so the submission is accepted.
        assertEquals("提交成功，工作人员会在24小时内进行审核", submit(a));

        RealNameActivity again = Robolectric.buildActivity(RealNameActivity.class).setup().get();
        TestBackend.waitFor(() -> dialogView(again, R.id.tip_message) != null);
        // Reopening after submitting shows the under-review tip instead of an empty form.
        assertEquals("您的认证还在审核中……", ((TextView) dialogView(again, R.id.tip_message)).getText().toString());
        ChooseJueSeActivity c = Robolectric.buildActivity(ChooseJueSeActivity.class).setup().get();
        TestBackend.waitFor(() -> "审核中".equals(((TextView) c.findViewById(R.id.tv_identify_state)).getText().toString()));
        assertEquals("未认证", ((TextView) c.findViewById(R.id.tv_identify_state2)).getText().toString());
    }

    @Test
    public void merchantIsCertifiedWithItsLocation() throws Exception {
        JobsWallet.login("13800000001");
        RealName2Activity a = Robolectric.buildActivity(RealName2Activity.class).setup().get();
        // Clicking the address field starts LocationIdentifyActivity for a result.
        a.findViewById(R.id.et_address).performClick();
        Intent where = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LocationIdentifyActivity.class.getName(), where.getComponent().getClassName());
        Robolectric.buildActivity(LocationIdentifyActivity.class, where).setup();
        // Delivers a SELECTSUCCEED result with address, latitude and longitude; the address field
        // shows the returned text.
        shadowOf(a).receiveResult(where, LocationIdentifyActivity.SELECTSUCCEED,
                new Intent().putExtra("address", "广东省广州市天河区体育西路").putExtra("lat", 23.13).putExtra("lng", 113.32));
        assertEquals("广东省广州市天河区体育西路", ((EditText) a.findViewById(R.id.et_address)).getText().toString());
        type(a, R.id.et_name, "张三");
        type(a, R.id.et_card_num, "440106199005010010");
        type(a, R.id.et_number, "91440101MA59XXXX1X");
        type(a, R.id.et_dian1, "张三摄影");
        // Merchant certification needs five pictures, none of which shows the size warning.
        for (int tile : new int[] {R.id.pic_pre, R.id.pic_back, R.id.pic_license, R.id.pic_pre2, R.id.pic_pre3}) {
            upload(a, tile, false);
        }
        assertEquals("提交成功，工作人员会在24小时内进行审核", submit(a));
    }

    @Test
    public void companyIsCertifiedWithItsLicence() throws Exception {
        JobsWallet.login("13800000002");
        RealName3Activity a = Robolectric.buildActivity(RealName3Activity.class).setup().get();
        // The submit listener is attached later, so typing waits until it exists.
        TestBackend.waitFor(() -> a.findViewById(R.id.submit).hasOnClickListeners());
        type(a, R.id.et_name, "李四");
        type(a, R.id.et_card_num, "440106198803120025");
        type(a, R.id.et_number, "91440101MA59YYYY2Y");
        type(a, R.id.et_dian1, "知行科技有限公司");
        upload(a, R.id.pic_pre, true);
        upload(a, R.id.pic_back, true);
        upload(a, R.id.pic_pre2, false);
        assertEquals("提交成功，工作人员会在24小时内进行审核", submit(a));
    }

    @Test
    public void merchantIsNotCertifiedTwice() throws Exception {
        // This account already holds merchant certification, so the rz2 entry only shows the
        // duplicate toast.
        JobsWallet.login("13800000003");
        ChooseJueSeActivity c = Robolectric.buildActivity(ChooseJueSeActivity.class).setup().get();
        c.findViewById(R.id.rz2).performClick();
        assertEquals("您已认证了商家，请勿重复认证", ShadowToast.getTextOfLatestToast());
    }
}
