/*
 * Checks the visitor count on the 我的 tab. Opening one's own page leaves the count unchanged.
 * Another user opening the page from his 关注 list raises it by one and puts him first in the
 * visitor list, whose row opens his page. Accounts are switched with savedUser() followed by
 * restartApp(), and the visitor's earlier visits are stripped from the server first.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.pellaria.chatroom.ui.activity.mine.ProfilePageTest.openList;
import static com.pellaria.chatroom.ui.activity.mine.ProfilePageTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 访客: who opened my page, the latest first; my own visits don't count. */
@RunWith(RobolectricTestRunner.class)
public class VisitorsTest extends AppTestBase {

    @Test
    public void aVisitorFromHisFollowsHeadsMyVisitors() throws Exception {
        synchronized (server) {
            // Removes every visit made by the user who visits below, so a visit left by an earlier
            // test doesn't already count and the +1 check holds.
            server.state().getJSONArray("visits").removeIf(v -> "100002".equals(((JSONObject) v).getString("wowo_id")));
        }
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        // The starting count is read rather than fixed, so other seeded visits don't matter.
        int before = Integer.parseInt(text(main, R.id.tv_visit_num));
        // my own page counts no visit
        click(main, R.id.re_myhome);
        Activity own = followTo(main);
        settle();
        back(own, main);
        assertEquals(before, Integer.parseInt(text(main, R.id.tv_visit_num)));

        // 阿杰 opens my page from his 关注
        savedUser("13800000002");
        // Restarts under the second account and opens the first user's page from his follows. The
        // page is only reached and settled, and that alone is expected to record the visit.
        Activity list = openList(mineTab(restartApp()), R.id.rl_attent);
        tap(list.getWindow().getDecorView(), "小鹿");
        followTo(list);
        settle();

        savedUser("13800000001");
        main = mineTab(restartApp());
        assertEquals(before + 1, Integer.parseInt(text(main, R.id.tv_visit_num)));
        click(main, R.id.rl_visit);
        Activity visitors = followTo(main);
        settle();
        // With before equal to 3, the header would read 共有4位访客.
        assertEquals("共有" + (before + 1) + "位访客", text(visitors, R.id.tv_visit_num));
        View first = ((RecyclerView) visitors.findViewById(R.id.rv_list)).getChildAt(0);
        tap(first, "阿杰");
        // The first row's tap starts a page carrying the visitor's id in the wowoid extra.
        assertEquals("100002", shadowOf(visitors).getNextStartedActivity().getStringExtra("wowoid"));
    }

    @Test
    public void noVisitorsShowNoData() throws Exception {
        savedUser("100006");
        Activity main = mineTab(startApp());
        click(main, R.id.rl_visit);
        Activity visitors = followTo(main);
        settle();
        // This user has no visits in the seeded data, so the no-data view is shown instead of
        // rows.
        assertEquals(View.VISIBLE, visitors.findViewById(R.id.ll_no_data).getVisibility());
    }
}
