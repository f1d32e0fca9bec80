/*
 * Opens a user's page through PersonalMsgActivity and checks that its JoinedQuestionFragment shows
 * two child lists, one of questions the user asked and one of questions they answered, each filled
 * from the test backend. setUp starts the backend and logs in before the test. The list helper
 * finds a child page's recycler by fragment class. The test lays the window out at a fixed size so
 * the first row's visible area can be measured.
 */
package com.zenmeto.meeting.fragment;

import static com.zenmeto.meeting.MeQa.rows;
import static com.zenmeto.meeting.MeQa.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydador.mylibrary.adapter.recyclerviewAdapter.BaseQuickAdapter;
import com.zenmeto.meeting.MeQa;
import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.views.PersonalMsgActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class JoinedQuestionFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        MeQa.login("13800000001");
    }

    /**
     * Walks the child fragments of the given JoinedQuestionFragment and returns the recycler of
     * the first one that is an instance of page. Throwing an AssertionError when none is attached
     * turns a missing tab into a clear test failure instead of a null.
     */
    static RecyclerView list(JoinedQuestionFragment joined, Class<?> page) {
        for (Fragment f : joined.getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView().findViewById(R.id.frag_question_recycler);
            }
        }
        throw new AssertionError(page + " not shown");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as on a device
    public void aUsersPageListsTheirQuestionsAndAnswers() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PersonalMsgActivity.class).putExtra("message", "1");
        PersonalMsgActivity a = Robolectric.buildActivity(PersonalMsgActivity.class, i).setup().get();
        JoinedQuestionFragment joined = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof JoinedQuestionFragment) {
                joined = (JoinedQuestionFragment) f;
            }
        }
        RecyclerView onScreen = list(joined, MyQuestionFragment.class);
        // The rows arrive asynchronously from the backend, so the test waits until the adapter
        // holds two items.
        TestBackend.waitFor(() -> onScreen.getAdapter().getItemCount() == 2);
        ((ViewPager) a.findViewById(R.id.act_per_msg_viewpager)).setCurrentItem(1, false); // the 参与提问 tab
        View decor = a.getWindow().getDecorView(); // the window, 320x470
        // Measuring and laying out the decor view by hand gives the views real bounds; without it
        // getGlobalVisibleRect below would have no size to report.
        decor.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 320, 470);
        Rect shown = new Rect();
        // After switching to the second tab, this checks that the first row actually covers
        // on-screen area, not merely that it exists.
        assertTrue(onScreen.getChildCount() > 0 && onScreen.getChildAt(0).getGlobalVisibleRect(shown) && shown.height() > 0);
        RecyclerView asked = rows(onScreen, 2);
        assertEquals(2, ((BaseQuickAdapter) asked.getAdapter()).getData().size());
        assertEquals("预算五千左右，想拍风景和人像。", text(asked, 0, R.id.question_item_content));
        assertEquals("想找人少景美的地方。", text(asked, 1, R.id.question_item_content));
        RecyclerView answered = rows(list(joined, MyAnswerFragment.class), 2);
        assertEquals("工作三年，想跳槽，应该重点准备什么？", text(answered, 0, R.id.question_item_content)); // the ones they answered
        assertEquals("想找人少景美的地方。", text(answered, 1, R.id.question_item_content));
    }
}
