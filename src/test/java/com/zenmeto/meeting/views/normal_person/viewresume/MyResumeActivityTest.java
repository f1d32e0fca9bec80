/*
 * Tests the résumé hub screen and the editors it opens, checking each saved change in the
 * backend's stored record for résumé 1. setUp starts the backend, logs in, stores resume_id "1" in
 * shared preferences and waits for the hub to show the seeded name, so every test begins from a
 * loaded hub. Each editor is reached by a click on the hub and then passed to open, which checks
 * the started Intent's target and builds that activity from it. The last test also checks, through
 * JobPageCompanyTest, that hiding the résumé from an industry removes it from a company's list.
 */
package com.zenmeto.meeting.views.normal_person.viewresume;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.google.gson.JsonObject;
import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.fragment.JobPageCompanyTest;
import com.zenmeto.meeting.views.ModifyJobFavourActivity;
import com.zenmeto.meeting.views.ShieldListActivity;
import com.zenmeto.meeting.views.normal_person.change.ChangeResume2Activity;
import com.zenmeto.meeting.views.normal_person.change.ChangeResume3Activity;
import com.zenmeto.meeting.views.normal_person.change.ChangeResumeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyResumeActivityTest {
    /**
     * Built once in setUp and reused, so the tests return to this same hub after each editor
     * rather than building a new one.
     */
    MyResumeActivity hub;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
        // The hub reads which résumé to show from this preference, so the value must be written
        // before the activity is built.
        SPHelper.put(RuntimeEnvironment.getApplication(), "resume_id", "1");
        hub = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
        TextView name = hub.findViewById(R.id.my_resume_name);
        // Waiting for the name ensures the first load has finished before any test clicks on the
        // hub.
        TestBackend.waitFor(() -> "张三".equals(name.getText().toString()));
    }

    /**
     * Reads résumé 1 from the backend again on every call, so assertions see the saved state
     * rather than the screen.
     */
    JsonObject resume() throws Exception {
        return JobsSeeker.record("/personal/resumes", "resume_id", "1");
    }

    /**
     * Fails as soon as the last started activity is not of the given type, so a wrong navigation
     * shows up here instead of later as a missing view.
     */
    static <T extends android.app.Activity> T open(Class<T> type) throws Exception {
        Intent next = JobsWallet.next();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void editsBasicsWorkAndEducation() throws Exception {
        assertEquals("2016年07月01日", ((TextView) hub.findViewById(R.id.my_resume_time)).getText().toString());
        assertEquals("视频已通过审核", ((TextView) hub.findViewById(R.id.tv_video_status)).getText().toString());

        hub.findViewById(R.id.my_resume_more1).performClick();
        ChangeResumeActivity basics = open(ChangeResumeActivity.class);
        EditText name = basics.findViewById(R.id.add_resume_mz);
        TestBackend.waitFor(() -> "张三".equals(name.getText().toString()));
        name.setText("张三丰");
        basics.findViewById(R.id.submit_my_resume).performClick();
        TestBackend.waitFor(() -> "更新成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend record must hold the new name, and the toast alone is not enough to show
        // this.
        assertEquals("张三丰", resume().get("name").getAsString());

        RecyclerView work = JobsWallet.rows(hub.findViewById(R.id.rv_view1), 1);
        JobsWallet.row(work, 0, R.id.view_item_click).performClick();
        ChangeResume2Activity job = open(ChangeResume2Activity.class);
        ((EditText) job.findViewById(R.id.change2_companyName)).setText("知行科技");
        job.findViewById(R.id.submit_my_resume).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Editing one field of an existing work entry must keep the other fields, so start_time
        // still holds its seeded value.
        JsonObject kept = resume().getAsJsonArray("work_list").get(0).getAsJsonObject();
        assertEquals("知行科技", kept.get("company_name").getAsString());
        assertEquals("20160701", kept.get("start_time").getAsString());

        RecyclerView school = JobsWallet.rows(hub.findViewById(R.id.rv_view2), 1);
        // An education row is opened by a click on the whole row view, whereas a work row is
        // opened through its view_item_click child.
        school.findViewHolderForAdapterPosition(0).itemView.performClick();
        ChangeResume3Activity edu = open(ChangeResume3Activity.class);
        ((EditText) edu.findViewById(R.id.change3_3)).setText("计算机科学");
        edu.findViewById(R.id.submit_my_resume).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // This is polled rather than asserted once, because the toast can appear before the
        // educational_list in the record is updated.
        TestBackend.waitFor(() -> "计算机科学".equals(resume().getAsJsonArray("educational_list").get(0).getAsJsonObject().get("major").getAsString()));
    }

    @Test
    public void newWorkEntryNeedsACompanyNameAndShowsAfterReload() throws Exception {
        hub.findViewById(R.id.my_resume_more2).performClick();
        ChangeResume2Activity job = open(ChangeResume2Activity.class);
        job.findViewById(R.id.submit_my_resume).performClick();
        // Submitting before a company name is entered is rejected with this toast.
        assertEquals("公司名字不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) job.findViewById(R.id.change2_companyName)).setText("星辰网络");
        ((EditText) job.findViewById(R.id.change2_companyJob)).setText("测试工程师");
        // the date picker's fonts are missing under Robolectric: set the picked dates directly
        for (String date : new String[] {"beginTime", "endTime"}) {
            // beginTime and endTime are private fields of the editor, and reflection writes into
            // them the value the picker would otherwise set, the same date for both.
            java.lang.reflect.Field f = ChangeResume2Activity.class.getDeclaredField(date);
            f.setAccessible(true);
            f.set(job, "20200701");
        }
        job.findViewById(R.id.submit_my_resume).performClick();
        // The seed holds one work entry, so a size of 2 shows that the new entry was added rather
        // than replacing the old one.
        TestBackend.waitFor(() -> resume().getAsJsonArray("work_list").size() == 2);
        // A fresh hub instance shows that the entry comes back from the server and not from the
        // editor, and the new entry is expected in the second row.
        MyResumeActivity reloaded = Robolectric.buildActivity(MyResumeActivity.class).setup().get();
        assertEquals("星辰网络", JobsWallet.text(JobsWallet.rows(reloaded.findViewById(R.id.rv_view1), 2), 1, R.id.my_resume_companywork));
    }

    @Test
    public void changesJobIntention() throws Exception {
        hub.findViewById(R.id.ll_desire_job).performClick();
        ModifyJobFavourActivity favour = open(ModifyJobFavourActivity.class);
        assertEquals("Android开发", ((TextView) favour.findViewById(R.id.tv_desire_job)).getText().toString());
        favour.findViewById(R.id.tv_salary_require).performClick();
        // Each JobsWallet.ok confirms the picker opened by the click before it, taking its initial
        // choice, and the assertions below expect "2000以下" for salary and "1" for apply_status.
        JobsWallet.ok();
        favour.findViewById(R.id.tv_work_status).performClick();
        JobsWallet.ok();
        favour.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2000以下", resume().get("salary").getAsString());
        assertEquals("1", resume().get("apply_status").getAsString());
    }

    @Test
    public void savingOnlyTheSalaryKeepsTheWorkStatus() throws Exception {
        hub.findViewById(R.id.ll_desire_job).performClick();
        ModifyJobFavourActivity favour = open(ModifyJobFavourActivity.class);
        // The seeded work status appears on opening, and the test checks that saving after a
        // change to the salary alone keeps apply_status at "1".
        assertEquals("在职，正在找工作", ((TextView) favour.findViewById(R.id.tv_work_status)).getText().toString());
        favour.findViewById(R.id.tv_salary_require).performClick();
        JobsWallet.ok();
        favour.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", resume().get("apply_status").getAsString());
    }

    @Test
    public void hidesFromChosenCompaniesAndIndustries() throws Exception {
        // The toggle sets is_unlook on the record to "1" and reveals the two hide options.
        hub.findViewById(R.id.btn_toggle).performClick();
        TestBackend.waitFor(() -> "1".equals(resume().get("is_unlook").getAsString()));
        assertEquals(View.VISIBLE, hub.findViewById(R.id.tv_refuse_title1).getVisibility());

        hub.findViewById(R.id.tv_refuse_title1).performClick();
        ShieldListActivity companies = open(ShieldListActivity.class);
        RecyclerView rv = companies.findViewById(R.id.rv_shield);
        // The shield list fills its adapter only after loading, so the test waits for the adapter
        // before counting rows.
        TestBackend.waitFor(() -> rv.getAdapter() != null);
        // Picking the second of two companies stores "2" in unlook_company_ids, and the industry
        // step below picks the first entry and stores "1".
        JobsWallet.rows(rv, 2).findViewHolderForAdapterPosition(1).itemView.performClick();
        companies.findViewById(R.id.per_info_submit).performClick();
        TestBackend.waitFor(() -> "2".equals(resume().get("unlook_company_ids").getAsString()));

        hub.findViewById(R.id.tv_refuse_title2).performClick();
        ShieldListActivity industries = open(ShieldListActivity.class);
        RecyclerView rv2 = industries.findViewById(R.id.rv_shield);
        TestBackend.waitFor(() -> rv2.getAdapter() != null);
        JobsWallet.rows(rv2, 2).findViewHolderForAdapterPosition(0).itemView.performClick();
        industries.findViewById(R.id.per_info_submit).performClick();
        TestBackend.waitFor(() -> "1".equals(resume().get("unlook_industry_ids").getAsString()));
        // a company of that industry (互联网) no longer finds the resume on its jobs tab
        assertEquals("赵六", JobsWallet.text(JobPageCompanyTest.resumes(3), 0, R.id.name));
    }
}
