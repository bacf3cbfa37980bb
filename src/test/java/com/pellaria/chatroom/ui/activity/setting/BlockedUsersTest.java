/*
 * Blocks user 100002 from his page and then unblocks him from the blacklist screen, both as user
 * 100001. Each step is checked on the screen and on the JMessage server's blacklist. The blacklist
 * screen is resumed by hand and settled after each change, and only then is its list read.
 * moreMenu opens a page's more menu and taps an item by its visible label.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.im.android.api.model.JMessageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 黑名单: a user blocked on his page is listed, and one unblocked from the list's row leaves it. */
@RunWith(RobolectricTestRunner.class)
public class BlockedUsersTest extends AppTestBase {

    @Test
    public void blockedOnHisPageThenUnblockedFromTheList() throws Exception {
        JMessageServer.get().register("100002", "JG_PASSWORD_PLACEHOLDER", null); // 阿杰 has signed in to JMessage once
        savedUser("13800000001");
        Activity main = startApp();
        Activity black = start(new Intent(main, BlackActivity.class));
        settle();
        // With nobody blocked yet, the screen shows its empty view.
        assertEquals(View.VISIBLE, black.findViewById(R.id.tv_empty).getVisibility());

        Activity page = start(new Intent(main, NewUserPageActivity.class).putExtra("wowoid", "100002"));
        settle();
        moreMenu(page, "加入黑名单");
        assertEquals("拉黑成功", lastToast());
        assertTrue(JMessageServer.get().isInBlacklist("100001", "100002"));
        close(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(black);
        settle();
        // The list id comes from the R class of the com.pellaria.chatroom.wwyy package, not the
        // app's own R.
        RecyclerView list = black.findViewById(com.pellaria.chatroom.wwyy.R.id.rv_list);
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the row's ll_all opens that user's page again, where the menu now offers
        // removal.
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.ll_all).performClick();
        page = followTo(black);
        settle();
        moreMenu(page, "移出黑名单");
        assertFalse(JMessageServer.get().isInBlacklist("100001", "100002"));
        // the page's menu offers blocking again at once
        page.findViewById(R.id.rl_more).performClick();
        assertTrue(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入黑名单") != null);
        close(page);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(black);
        settle();
        // The same RecyclerView object is read again after the resume, and its count drops from 1
        // to 0.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * The item is found by its text in the latest dialog's window, so the label has to match
     * exactly; the settle lets the chosen action finish before the caller checks.
     */
    private static void moreMenu(Activity page, String item) throws Exception {
        page.findViewById(R.id.rl_more).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        settle();
    }
}
