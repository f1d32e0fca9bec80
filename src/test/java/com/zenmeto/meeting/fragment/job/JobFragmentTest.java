/*
 * Opens MainActivity's job tab and checks the personal job list, filtered by the detected city, by
 * a typed keyword and by an area picked on the province, city and area screens, including a city
 * with no jobs. setUp signs in, taps the job button, runs the main looper so the fragment is
 * attached, and keeps that JobFragment. jobs(n) reads page 0 of the category pager once it has n
 * rows. chooseArea walks the location screens by row position.
 */
package com.zenmeto.meeting.fragment.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.AreaActivity;
import com.zenmeto.meeting.views.JobDetailActivity;
import com.zenmeto.meeting.views.MainActivity;
import com.zenmeto.meeting.views.ProvinceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobFragmentTest {
    /**
     * The JobFragment found among MainActivity's fragments in setUp, shared by the helpers and
     * tests.
     */
    JobFragment job;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.button_job).performClick();
        // Runs pending main-thread work so the fragment change from the click is done before the
        // fragment list is read.
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof JobFragment) {
                job = (JobFragment) f;
            }
        }
    }

    /** The jobs shown on the personal "所有岗位" tab once it holds n of them. */
    RecyclerView jobs(int n) throws Exception {
        ViewPager pager = job.getView().findViewById(R.id.vp_category2);
        // The pager is filled asynchronously; two pages means the categories have arrived and page
        // 0 can be read.
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == 2);
        Fragment all = (Fragment) pager.getAdapter().instantiateItem(pager, 0);
        return JobsWallet.rows(all.getView().findViewById(R.id.rv_job_list), n);
    }

    /** Picks province, city and area on the screens the location label opens. */
    void chooseArea(int province, int city, int area) throws Exception {
        // Tapping the location label starts ProvinceActivity. That one screen lists provinces
        // first, then, after a tap, cities under the 请选择城市 title, so both taps use the same
        // recycler.
        job.getView().findViewById(R.id.tv_location).performClick();
        Intent next = JobsWallet.next();
        assertEquals(ProvinceActivity.class.getName(), next.getComponent().getClassName());
        ProvinceActivity p = Robolectric.buildActivity(ProvinceActivity.class, next).setup().get();
        RecyclerView list = p.findViewById(R.id.city_recyclerview);
        JobsWallet.rows(list, 3).findViewHolderForAdapterPosition(province).itemView.performClick();
        assertEquals("请选择城市", ((TextView) p.findViewById(R.id.middle_text1)).getText().toString());
        JobsWallet.rows(list, 3).findViewHolderForAdapterPosition(city).itemView.performClick();
        Intent areaIntent = JobsWallet.next();
        assertEquals(AreaActivity.class.getName(), areaIntent.getComponent().getClassName());
        AreaActivity a = Robolectric.buildActivity(AreaActivity.class, areaIntent).setup().get();
        // Picking an area must finish the province screen and toast 定位成功; the fragment then shows
        // the area as its location.
        JobsWallet.rows(a.findViewById(R.id.city_recyclerview), 4).findViewHolderForAdapterPosition(area).itemView.performClick();
        assertTrue(p.isFinishing());
        assertEquals("定位成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listsJobsByCityKeywordAndArea() throws Exception {
        TextView location = job.getView().findViewById(R.id.tv_location);
        // Waits for the located city on the label, which the first job list is filtered by.
        TestBackend.waitFor(() -> "广州市".equals(location.getText().toString()));
        RecyclerView rv = jobs(3);
        assertEquals("Android开发工程师", JobsWallet.text(rv, 0, R.id.job_item_name));

        EditText keyword = job.getView().findViewById(R.id.job_recom_edit);
        keyword.setText("UI");
        // onEditorAction with the search action runs the search as the keyboard's search key
        // would, narrowing the list to one job.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("UI设计师", JobsWallet.text(jobs(1), 0, R.id.job_item_name));
        keyword.setText("");

        chooseArea(0, 0, 2); // 广东省 广州市 越秀区
        assertEquals("越秀区", location.getText().toString());
        // Calls jobs(1) inside the condition so the page is read again until the reload for the
        // chosen area has replaced the earlier rows.
        TestBackend.waitFor(() -> "销售经理".equals(JobsWallet.text(jobs(1), 0, R.id.job_item_name)));
        rv = jobs(1);
        JobsWallet.row(rv, 0, R.id.rl_detail).performClick();
        Intent detail = JobsWallet.next();
        assertEquals(JobDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the job id 1 as a string extra.
        assertEquals("1", detail.getStringExtra("message"));
    }

    @Test
    public void aCityWithoutJobsShowsTheEmptyPicture() throws Exception {
        jobs(3);
        chooseArea(0, 1, 0); // 广东省 深圳市, the whole city
        assertEquals("深圳市", ((TextView) job.getView().findViewById(R.id.tv_location)).getText().toString());
        ViewPager pager = job.getView().findViewById(R.id.vp_category2);
        View page = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // With no jobs in the chosen city the list empties and the no-data picture turns visible.
        // The reload is asynchronous, so the picture is awaited.
        TestBackend.waitFor(() -> page.findViewById(R.id.iv_no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.rv_job_list)).getAdapter().getItemCount());
    }
}
