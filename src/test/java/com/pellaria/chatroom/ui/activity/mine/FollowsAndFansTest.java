/*
 * Checks the 关注 and 粉丝 lists opened from the 我的 tab. It covers the row count of each list, that a
 * user unfollowed from her own page drops out of the follow list on return, and the no-data view
 * for a user who follows no one. page() and rows() reach the list activity's two fragments by
 * position.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** 我的 → 关注 / 粉丝: the lists, a row's page, and the list after an unfollow there. */
@RunWith(RobolectricTestRunner.class)
public class FollowsAndFansTest extends AppTestBase {

    @Test
    public void theFollowListLosesAUserUnfollowedOnHerPage() throws Exception {
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        Activity list = ProfilePageTest.openList(main, R.id.rl_attent);
        // For this seeded user the follow list holds two rows and the fan list one, and the same
        // user appears in both lists.
        assertEquals(2, rows(page(list, 0)).getAdapter().getItemCount());
        assertNotNull(findText(page(list, 0), "阿杰"));
        assertEquals(1, rows(page(list, 1)).getAdapter().getItemCount());
        assertNotNull(findText(page(list, 1), "阿杰"));

        // Opens the page of a user from the follow list's own view, so a match in the fan list
        // isn't tapped instead.
        tap(page(list, 0), "微微");
        Activity her = followTo(list);
        settle();
        click(her, R.id.rl_attent);
        settle();
        assertEquals("取消关注成功", lastToast());
        back(her, list);
        // The list updates on return without being reopened: the two rows become one.
        assertEquals(1, rows(page(list, 0)).getAdapter().getItemCount());
        assertNotNull(findText(page(list, 0), "阿杰"));
        // follow her again for the other tests
        post("set_user_elation", "wowo_id", "100001", "to_wowo_id", "100003", "status", "0");
    }

    @Test
    public void noFollowsShowNoData() throws Exception {
        savedUser("13800000004");
        Activity list = ProfilePageTest.openList(mineTab(startApp()), R.id.rl_attent);
        assertEquals(View.VISIBLE, page(list, 0).findViewById(R.id.ll_no_data).getVisibility());
    }

    /** The follow list's (0) or the fan list's (1) view. */
    private static View page(Activity list, int i) {
        // Takes index 0 or 1 in getFragments() order. An index past the end throws
        // IndexOutOfBoundsException.
        return ((FragmentActivity) list).getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static RecyclerView rows(View page) {
        return page.findViewById(R.id.rv_list);
    }
}
