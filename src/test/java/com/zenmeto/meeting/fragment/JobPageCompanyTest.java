package com.zenmeto.meeting.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.fragment.job.JobFragment;
import com.zenmeto.meeting.views.MainActivity;
import com.zenmeto.meeting.views.normal_person.MyResumeViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class JobPageCompanyTest {
    @Test
    public void jobsTabShowsResumesToACompany() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.button_job).performClick();
        ShadowLooper.idleMainLooper();
        JobFragment job = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            job = f instanceof JobFragment ? (JobFragment) f : job;
        }
        ViewPager pager = job.getView().findViewById(R.id.vp_category);
        TestBackend.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        RecyclerView rv = JobsWallet.rows(all.getView().findViewById(R.id.rv_job_list), 3);
        assertEquals("张三", JobsWallet.text(rv, 0, R.id.name));
        assertEquals("赵六", JobsWallet.text(rv, 1, R.id.name));

        JobsWallet.row(rv, 1, R.id.rl_detail).performClick();
        assertEquals(MyResumeViewActivity.class.getName(), JobsWallet.next().getComponent().getClassName());
        assertEquals("4", SPHelper.get(RuntimeEnvironment.getApplication(), "resume_view_id", ""));
    }
}
