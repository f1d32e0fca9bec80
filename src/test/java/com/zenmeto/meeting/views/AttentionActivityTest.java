/*
 * Robolectric tests for the followed-users and fans lists, both of which use the attention_list
 * layout. The followed test unfollows the first user, so the list drops from 2 rows to 1, then
 * opens the remaining user's page. The fans test toggles the follow button off and on and checks
 * which id the icon click passes on.
 */
package com.zenmeto.meeting.views;

import static com.zenmeto.meeting.views.ImSupport.rows;
import static com.zenmeto.meeting.views.ImSupport.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.zenmeto.meeting.R;
import com.zenmeto.meeting.TestBackend;
import com.zenmeto.meeting.model.UserInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttentionActivityTest {

    @Test
    public void listsFollowedUsersAndUnfollows() throws Exception {
        ImSupport.start("13800000001");
        Activity a = Robolectric.buildActivity(AttentionActivity.class).setup().get();
        // Two followed users are expected, and each row's button reads as the unfollow label.
        RecyclerView list = rows(a.findViewById(R.id.attention_list), 2);
        assertEquals("李四", text(list, 0, R.id.search_item_name));
        assertEquals("王芳", text(list, 1, R.id.search_item_name));
        assertEquals("取消", text(list, 0, R.id.search_item_add_attention));
        ImSupport.row(list, 0, R.id.search_item_add_attention).performClick();
        // Unfollowing removes the row, leaving one user, who moves to position 0.
        rows(list, 1);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("王芳", text(list, 0, R.id.search_item_name));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // An always-true predicate gives queued work one pass before the started intent is read.
        TestBackend.waitFor(() -> true);
        // A row click passes the user as Serializable "uim" inside the Bundle extra "message";
        // here its uid is "3".
        assertEquals("3", ((UserInfoModel) ImSupport.next().getBundleExtra("message").getSerializable("uim")).getUid());
    }

    @Test
    public void listsFansAndFollowsBack() throws Exception {
        ImSupport.start("13800000001");
        Activity a = Robolectric.buildActivity(FansActivity.class).setup().get();
        RecyclerView list = rows(a.findViewById(R.id.attention_list), 2);
        assertEquals("李四", text(list, 0, R.id.search_item_name));
        assertEquals("取消", text(list, 1, R.id.search_item_add_attention));
        ImSupport.row(list, 1, R.id.search_item_add_attention).performClick();
        // The click flips the button to the follow label; the next click flips it back to
        // unfollow.
        TestBackend.waitFor(() -> "关注".equals(text(list, 1, R.id.search_item_add_attention)));
        ImSupport.row(list, 1, R.id.search_item_add_attention).performClick();
        TestBackend.waitFor(() -> "取消".equals(text(list, 1, R.id.search_item_add_attention)));
        ImSupport.row(list, 1, R.id.search_item_icon).performClick();
        // The icon click passes the same user's id as a plain string extra, unlike the row click's
        // Bundle.
        assertEquals("3", ImSupport.next().getStringExtra("message"));
    }
}
