package com.zenmeto.meeting.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.fragment.job.JobFragment;
import com.zenmeto.meeting.views.MainActivity;
import com.zenmeto.meeting.views.normal_person.AddMyResumeActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JobPageCompanyTest {
    /** The company's jobs tab ("所有人才") once it holds n resumes. */
    public static RecyclerView resumes(int n) throws Exception {
        // Signs in as the company on every call, so a test that acted as a seeker switches
        // accounts here.
        JobsWallet.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.button_job).performClick();
        ShadowLooper.idleMainLooper();
        JobFragment job = null;
        // Keeps the last JobFragment among the attached fragments; job stays null if none is
        // present.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            job = f instanceof JobFragment ? (JobFragment) f : job;
        }
        ViewPager pager = job.getView().findViewById(R.id.vp_category);
        // Categories come from the server, so the pager has no adapter or pages until that reply
        // is handled.
        TestBackend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        // Page 0 is instantiated directly rather than read from whatever page is showing.
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        return JobsWallet.rows(all.getView().findViewById(R.id.rv_job_list), n);
    }

    @Test
    public void jobsTabShowsResumesToACompany() throws Exception {
        TestBackend.start();
        RecyclerView rv = resumes(4);
        assertEquals("张三", JobsWallet.text(rv, 0, R.id.name));
        assertEquals("赵六", JobsWallet.text(rv, 1, R.id.name));

        JobsWallet.row(rv, 1, R.id.rl_detail).performClick();
        assertEquals(MyResumeViewActivity.class.getName(), JobsWallet.next().getComponent().getClassName());
        // Opening a resume stores its id under resume_view_id, and row 1 is expected to be id 4.
        assertEquals("4", SPHelper.get(RuntimeEnvironment.getApplication(), "resume_view_id", ""));
    }

    @Test
    public void aResumeASeekerCreatesShowsOnTheJobsTab() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
        AddMyResumeActivity a = Robolectric.buildActivity(AddMyResumeActivity.class).setup().get();
        // fields and values are parallel: values[i] is typed into fields[i].
        int[] fields = {R.id.add_resume_mz, R.id.add_resume_sjhm, R.id.add_resume_lxyx, R.id.add_resume_cjgzsj, R.id.add_resume_qwxz, R.id.add_resume_xl, R.id.edt_work_experience};
        String[] values = {"王五", "13800000009", "wangwu@example.com", "2018年07月01日", "10k-15k", "本科", "3-5年"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) a.findViewById(fields[i])).setText(values[i]);
        }
        // The click is repeated on each poll until a dialog shows, since the position picker may
        // open only after its options load.
        TestBackend.waitFor(() -> {
            a.findViewById(R.id.add_resume_zw).performClick();
            return ShadowAlertDialog.getLatestAlertDialog() != null;
        });
        JobsWallet.ok();
        a.findViewById(R.id.edt_district).performClick();
        JobsWallet.ok(); // 广州市天河区, where the company is
        a.findViewById(R.id.submit_my_resume).performClick();
        // Waits for the activity started after submitting, so the submit has been handled before
        // the list is read again.
        JobsWallet.next();

        // TestBackend.start reseeded the four resumes of the first test, so five rows now means
        // the new one was added, and it is listed first.
        RecyclerView rv = resumes(5);
        assertEquals("王五", JobsWallet.text(rv, 0, R.id.name));
        // The category line joins experience, education and the chosen position with spaced bars.
        assertEquals("3-5年  |  本科  |  Android开发", JobsWallet.text(rv, 0, R.id.category));
    }
}
