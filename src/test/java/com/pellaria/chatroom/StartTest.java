package com.pellaria.chatroom;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app started from the launcher, signed out and with a saved user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void signedOutStartOpensLogin() throws Exception {
        Activity next = startApp();
        assertTrue(next instanceof LoginActivity);
        assertTrue(server.calls().contains("get_config"));
    }

    @Test
    public void savedUserSignsInAgainAndOpensTheHomeTab() throws Exception {
        savedUser("13800000001");
        Activity next = startApp();
        assertTrue(next instanceof MainActivity);
        assertTrue(server.calls().contains("user_login"));
        // the home tab: room categories and the first category's rooms from the server
        settle();
        RecyclerView rooms = next.findViewById(R.id.rv_normal);
        assertTrue(rooms.getAdapter().getItemCount() > 0);
        ViewPager categories = next.findViewById(R.id.id_stickynavlayout_viewpager);
        // The pager must hold one page per category in the server's state, so this count follows
        // whatever the server serves rather than a fixed number.
        assertEquals(server.state().getJSONArray("categories").size(), categories.getAdapter().getCount());
        assertEquals("13800000001", ((MainActivity) next).getUser_2().getPhone());
    }
}
