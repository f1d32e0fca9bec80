/*
 * Checks the company's position screens with the company account logged in. A published position
 * must lead the manager list and reach the seeker's jobs tab under its company. Publishing with no
 * title is refused. Rows are taken offline, made default and deleted. A position is edited and
 * then viewed, and a district chosen through the province and area screens is saved. Screens
 * opened by clicks are built by hand from the intent captured by next.
 */
package com.zenmeto.meeting.views.job.work;

import static com.zenmeto.meeting.JobsWallet.next;
import static com.zenmeto.meeting.JobsWallet.ok;
import static com.zenmeto.meeting.JobsWallet.row;
import static com.zenmeto.meeting.JobsWallet.rows;
import static com.zenmeto.meeting.JobsWallet.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydador.mylibrary.utils.SPHelper;
import com.zenmeto.meeting.JobsSeeker;
import com.zenmeto.meeting.JobsWallet;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.AreaActivity;
import com.zenmeto.meeting.views.MainActivity;
import com.zenmeto.meeting.views.ProvinceActivity;
import com.zenmeto.meeting.views.job.adapter.PositionManagerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PositionsTest {
    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        JobsWallet.login("13800000002");
    }

    @Test
    public void publishedPositionIsListed() throws Exception {
        PositionManagerActivity m = Robolectric.buildActivity(PositionManagerActivity.class).setup().get();
        m.findViewById(R.id.add_position).performClick();
        // The add screen is built from the intent the manager's add button started.
        AddPositionActivity a = Robolectric.buildActivity(AddPositionActivity.class, next()).setup().get();
        // Waits for the categories before opening the position picker, which needs them.
        TestBackend.waitFor(() -> a.categoryIds != null);
        // The position and area dialogs are confirmed at their preset choices.
        a.findViewById(R.id.add_2).performClick();
        ok();
        a.findViewById(R.id.diqu).performClick();
        ok();
        // Fills the ten text fields with text that includes each field's id, so no field is left
        // empty.
        int[] fields = {R.id.add_3, R.id.add_4, R.id.add_5, R.id.add_6, R.id.add_7, R.id.add_8, R.id.add_9, R.id.add_10, R.id.add_11, R.id.add_12};
        for (int id : fields) {
            ((EditText) a.findViewById(id)).setText("内容" + id);
        }
        a.findViewById(R.id.submit_my_resume).performClick();
        TestBackend.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));

        m = Robolectric.buildActivity(PositionManagerActivity.class).setup().get();
        // After publishing, the manager lists four rows with the new position first.
        RecyclerView rv = rows(m.findViewById(R.id.position_manager_recycler), 4);
        assertEquals("Android开发", text(rv, 0, R.id.position_title));

        // seekers in its city (广州市, where the seeker is) find it on the jobs tab, under its company
        JobsWallet.login("13800000001");
        // Switches to the seeker account and opens the main screen on its jobs tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        main.findViewById(R.id.button_job).performClick();
        TextView location = main.findViewById(R.id.tv_location);
        // Waits for the seeker's city before reading the job pages.
        TestBackend.waitFor(() -> "广州市".equals(location.getText().toString()));
        ViewPager pager = main.findViewById(R.id.vp_category2);
        // The category pager must have two pages before page 0's fragment is fetched.
        TestBackend.waitFor(() -> pager.getAdapter().getCount() == 2);
        // instantiateItem returns the fragment the pager already holds for page 0, whose list must
        // hold four jobs.
        rv = rows(((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.rv_job_list), 4);
        assertEquals("Android开发", text(rv, 0, R.id.job_item_name));
        assertEquals("知行科技有限公司", text(rv, 0, R.id.job_item_companyName));
    }

    @Test
    public void positionWithoutTitleIsRefused() {
        AddPositionActivity a = Robolectric.buildActivity(AddPositionActivity.class).setup().get();
        a.findViewById(R.id.submit_my_resume).performClick();
        // Checked with no wait on a fresh screen: the missing title is refused before anything is
        // sent.
        assertEquals("请选择职位！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsGoOfflineBecomeDefaultAndAreDeleted() throws Exception {
        PositionManagerActivity m = Robolectric.buildActivity(PositionManagerActivity.class).setup().get();
        RecyclerView rv = rows(m.findViewById(R.id.position_manager_recycler), 3);
        PositionManagerAdapter ad = (PositionManagerAdapter) rv.getAdapter();
        // Taking the first row offline is awaited through the adapter's data, where its status
        // becomes 0.
        row(rv, 0, R.id.tv_cancel_default).performClick();
        TestBackend.waitFor(() -> "0".equals(ad.getData().get(0).getStatus()));
        // rows is read again so the rebound first row shows its tv_default view.
        assertEquals(View.VISIBLE, row(rows(rv, 3), 0, R.id.tv_default).getVisibility());

        // Making row 1 default also clears row 0's default flag, so one row holds the flag.
        row(rv, 1, R.id.position_moren).performClick();
        TestBackend.waitFor(() -> "1".equals(ad.getData().get(1).getIs_default()));
        assertEquals("0", ad.getData().get(0).getIs_default());

        // Deleting asks for confirmation; tapping the dialog's right button goes ahead, and the
        // list drops to two rows.
        row(rows(rv, 3), 2, R.id.position_sc).performClick();
        JobsWallet.dialogView(m, R.id.tip_right).performClick();
        rows(rv, 2);
        // With the third row gone, the second row still shows the same position.
        assertEquals("UI设计师", text(rv, 1, R.id.position_title));
    }

    @Test
    public void positionIsEditedAndViewed() throws Exception {
        // The edit screen and the view screen below get no intent, so the position id is stored in
        // preferences first.
        SPHelper.put(RuntimeEnvironment.getApplication(), "position_id", "3");
        PositionChangeActivity c = Robolectric.buildActivity(PositionChangeActivity.class).setup().get();
        EditText salary = c.findViewById(R.id.salary);
        // Waits for the stored salary so the new value replaces loaded data.
        TestBackend.waitFor(() -> "15k-25k".equals(salary.getText().toString()));
        salary.setText("20k-30k");
        c.findViewById(R.id.submit_my_change).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));

        PositionViewActivity v = Robolectric.buildActivity(PositionViewActivity.class).setup().get();
        TextView shown = v.findViewById(R.id.jobs_salary);
        // The view screen must show the new salary, with the title and company unchanged.
        TestBackend.waitFor(() -> shown.getText().toString().contains("20k-30k"));
        assertEquals("开发主管", ((TextView) v.findViewById(R.id.jobs_position)).getText().toString());
        assertEquals("知行科技有限公司", ((TextView) v.findViewById(R.id.jobs_company_title)).getText().toString());
    }

    @Test
    public void aRegionChosenOnTheEditScreenIsSaved() throws Exception {
        SPHelper.put(RuntimeEnvironment.getApplication(), "position_id", "3");
        PositionChangeActivity c = Robolectric.buildActivity(PositionChangeActivity.class).setup().get();
        TestBackend.waitFor(() -> "15k-25k".equals(((EditText) c.findViewById(R.id.salary)).getText().toString()));
        c.findViewById(R.id.district).performClick();
        // The district tap starts the province screen, built from the captured intent.
        ProvinceActivity p = Robolectric.buildActivity(ProvinceActivity.class, next()).setup().get();
        RecyclerView list = p.findViewById(R.id.city_recyclerview);
        rows(list, 3).findViewHolderForAdapterPosition(0).itemView.performClick(); // 广东省
        rows(list, 3).findViewHolderForAdapterPosition(0).itemView.performClick(); // 广州市
        // Picking the city starts the area screen, built the same way.
        AreaActivity area = Robolectric.buildActivity(AreaActivity.class, next()).setup().get();
        rows(area.findViewById(R.id.city_recyclerview), 4).findViewHolderForAdapterPosition(2).itemView.performClick(); // 越秀区
        c.findViewById(R.id.submit_my_change).performClick();
        TestBackend.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // The stored district is the province, city and district names joined with no separator.
        assertEquals("广东省广州市越秀区", JobsSeeker.record("/company/positions", "position_id", "3").get("district").getAsString());
    }
}
