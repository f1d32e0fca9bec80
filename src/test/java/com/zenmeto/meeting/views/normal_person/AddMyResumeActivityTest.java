/*
 * Checks the seeker's add-resume screen with the seeker account logged in. fill sets every text
 * field, with name and mobile as parameters. A full resume with a picked position is submitted,
 * the edit screen is opened, and the backend record carries the typed name and mobile, the picked
 * category and the logged-in user. An empty name and then a short mobile are refused in turn, and
 * no resume is stored.
 */
package com.zenmeto.meeting.views.normal_person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.google.gson.JsonObject;
import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.normal_person.viewresume.MyResumeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddMyResumeActivityTest {
    AddMyResumeActivity a;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
        a = Robolectric.buildActivity(AddMyResumeActivity.class).setup().get();
    }

    /**
     * The same values are used for every other field, so only name and mobile vary between cases.
     */
    void fill(String name, String mobile) {
        ((EditText) a.findViewById(R.id.add_resume_mz)).setText(name);
        ((EditText) a.findViewById(R.id.add_resume_sjhm)).setText(mobile);
        ((EditText) a.findViewById(R.id.add_resume_lxyx)).setText("wangwu@example.com");
        ((EditText) a.findViewById(R.id.add_resume_cjgzsj)).setText("2018年07月01日");
        ((EditText) a.findViewById(R.id.add_resume_qwxz)).setText("10k-15k");
        ((EditText) a.findViewById(R.id.add_resume_xl)).setText("本科");
        ((EditText) a.findViewById(R.id.edt_work_experience)).setText("3-5年");
    }

    @Test
    public void createsAResumeAndOpensItForEditing() throws Exception {
        // the stored profile's mobile is offered as the phone, the name is left to the user
        assertEquals("", ((EditText) a.findViewById(R.id.add_resume_mz)).getText().toString());
        // The mobile field starts from the logged-in account's number.
        assertEquals("13800000001", ((EditText) a.findViewById(R.id.add_resume_sjhm)).getText().toString());
        fill("王五", "13800000009");
        // the position picker opens once the categories have arrived
        TestBackend.waitFor(() -> {
            a.findViewById(R.id.add_resume_zw).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        // Confirms the picker's preset choice, whose title then shows in the field.
        JobsWallet.ok();
        assertEquals("Android开发", ((TextView) a.findViewById(R.id.add_resume_zw)).getText().toString());
        a.findViewById(R.id.submit_my_resume).performClick();

        // Submitting opens the resume editor, captured rather than launched.
        Intent edit = JobsWallet.next();
        assertEquals(MyResumeActivity.class.getName(), edit.getComponent().getClassName());
        // The new resume's id is read from preferences to find its backend record.
        String id = (String) SPHelper.get(RuntimeEnvironment.getApplication(), "resume_id", "");
        JsonObject stored = JobsSeeker.record("/personal/resumes", "resume_id", id);
        assertEquals("王五", stored.get("name").getAsString());
        assertEquals("13800000009", stored.get("mobile").getAsString());
        // The category id and title both come from the choice made in the picker.
        assertEquals("11", stored.get("category_id").getAsString());
        assertEquals("Android开发", stored.get("category_title").getAsString());
        // The record belongs to the logged-in seeker.
        assertEquals("1", stored.get("user_id").getAsString());
    }

    @Test
    public void emptyNameOrBadMobileIsRefused() throws Exception {
        fill("", "13800000009");
        // The name is checked first: with an empty name, the name error shows although the mobile
        // is valid.
        a.findViewById(R.id.submit_my_resume).performClick();
        assertEquals("姓名不能为空！", ShadowToast.getTextOfLatestToast());
        // A seven-digit mobile passes the name check but fails the mobile format check.
        fill("王五", "1380000");
        a.findViewById(R.id.submit_my_resume).performClick();
        assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
        // Neither refused submit stored a resume under the test name.
        assertNull(JobsSeeker.record("/personal/resumes", "name", "王五"));
    }
}
