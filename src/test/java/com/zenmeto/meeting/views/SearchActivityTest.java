/*
 * Drives SearchActivity against TestBackend after ImSupport signs in. search() types a keyword and
 * taps the search button. The checks cover a matching user listed by name, the keyword kept in a
 * history list that a freshly opened screen also shows, a blank keyword refused on the screen, and
 * a keyword with no match answered by the server's message and an empty list.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.views.ImSupport.rows;
import static com.zenmeto.meeting.views.ImSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Sets the keyword and taps search; blank input is handled by the screen itself.
     */
    private void search(Activity a, String keyword) {
        ((EditText) a.findViewById(R.id.search_edit)).setText(keyword);
        a.findViewById(R.id.search_search).performClick();
    }

    @Test
    public void searchesUsersByKeywordAndKeepsIt() throws Exception {
        ImSupport.start("13800000001");
        Activity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(a, "王芳");
        RecyclerView list = rows(a.findViewById(R.id.search_recycler), 1);
        assertEquals("王芳", text(list, 0, R.id.search_item_name));
        // A completed search adds its keyword to the history list.
        RecyclerView history = rows(a.findViewById(R.id.search_history_recycler), 1);
        Activity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // A new instance shows the same single entry, so the history outlives the activity that
        // recorded it.
        assertEquals(1, rows(again.findViewById(R.id.search_history_recycler), 1).getAdapter().getItemCount());
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void emptyKeywordAndNoMatchShowMessages() throws Exception {
        ImSupport.start("13800000001");
        Activity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Spaces alone count as no keyword and are refused before any request is sent.
        search(a, "  ");
        assertEquals("请输入搜索关键字!", ShadowToast.getTextOfLatestToast());
        search(a, "没有这个人");
        // The no-match message comes from the server, so it is awaited, and the result list stays
        // empty.
        TestBackend.waitFor(() -> "找不到该用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.search_recycler)).getAdapter().getItemCount());
    }
}
