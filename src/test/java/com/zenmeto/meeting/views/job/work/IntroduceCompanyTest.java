/*
 * Checks the company profile screen with the company account logged in. Pictures go through
 * pickPicture, which answers the album pick with a small temp file and waits for the upload toast.
 * The video goes through the chooser's sendResult instead, and the wait is on the activity's
 * videoList. After the description is edited and saved, a second screen built from the backend
 * must show the new text, the untouched industry and the uploaded logo, team picture and video
 * paths.
 */
package com.zenmeto.meeting.views.job.work;

import static com.zenmeto.meeting.JobsWallet.dialogView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.custom.videochoose.TCVideoChooseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class IntroduceCompanyTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000002");
    }

    /**
     * Writes three bytes so the upload has real content; name is the suffix and so sets the file's
     * extension.
     */
    static File file(String name) throws Exception {
        File f = File.createTempFile("h18", name);
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        return f;
    }

    /**
     * Taps a picture tile, picks album in the dialog it opens, answers the captured pick with a
     * file URI and waits for the upload toast.
     */
    void pickPicture(IntroduceCompanyActivity a, int tile) throws Exception {
        a.findViewById(tile).performClick();
        dialogView(a, R.id.photo_select_album).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file(".jpg"))));
        TestBackend.waitFor(() -> "图片上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing toasts stops the next wait from matching this upload's toast.
        ShadowToast.reset();
    }

    @Test
    public void profileIsSavedWithUploadedLogoTeamPictureAndVideo() throws Exception {
        IntroduceCompanyActivity a = Robolectric.buildActivity(IntroduceCompanyActivity.class).setup().get();
        // Waits for the stored company name so the edits below land on a loaded profile.
        TestBackend.waitFor(() -> "知行科技有限公司".equals(((EditText) a.findViewById(R.id.intruduce1)).getText().toString()));
        pickPicture(a, R.id.per_info_icon);
        pickPicture(a, R.id.pic_pre2);
        a.findViewById(R.id.iv_upload_video).performClick();
        dialogView(a, R.id.photo_select_album).performClick();
        // The album choice for video starts the video chooser, whose result is sent through
        // sendResult rather than an activity result.
        assertEquals(TCVideoChooseActivity.class.getName(), JobsWallet.next().getComponent().getClassName());
        TCVideoChooseActivity.sendResult(a, file(".mp4").getPath(), "");
        // Reads the activity's videoList field by name until its first entry holds an uploaded
        // path.
        TestBackend.waitFor(() -> JobsWallet.<java.util.List<String>>field(a, "videoList").get(0).contains("/files/"));
        ((EditText) a.findViewById(R.id.intruduce6)).setText("新的公司简介");
        // This button saves the profile; the success toast is awaited before the screen is
        // reopened.
        a.findViewById(R.id.add_position).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        IntroduceCompanyActivity again = Robolectric.buildActivity(IntroduceCompanyActivity.class).setup().get();
        // A fresh screen reloads the profile from the backend; the wait is for its model to
        // arrive.
        TestBackend.waitFor(() -> again.companyMoreModel != null);
        assertEquals("新的公司简介", again.companyMoreModel.getDesc());
        assertEquals("1", again.companyMoreModel.getIndustry_id()); // industry not picked again, kept
        assertTrue(again.companyMoreModel.getLogo().contains("/files/"));
        assertTrue(again.companyMoreModel.getTeam_img().contains("/files/"));
        assertTrue(again.companyMoreModel.getVideo_oss_src().endsWith(".mp4"));
    }
}
