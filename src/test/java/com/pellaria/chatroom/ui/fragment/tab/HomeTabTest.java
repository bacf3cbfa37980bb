/*
 * Checks the home tab against the server's data: the rank cards and top-room list, the category
 * tabs, the lock mark on a locked room, banners that open a web page or a room, a rank card's tap
 * throttle, a category's own top rooms, entering through the 关注 tab and the default room that
 * opens at start. Each test logs in the same saved user; the default-room test switches that room
 * on in the server state and switches it off again when done.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.model.tab_find.FindRankModel;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.ui.adapter.msg.RoomMsgAdapter;
import com.pellaria.chatroom.ui.adapter.tab_find.FindRankAdapter;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: banners, rank cards, top rooms, the category pages, 关注 and the default room. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest extends AppTestBase {

    /** Swipes the banner on by that many pictures, then taps the picture shown. */
    private static void tapBanner(Activity main, int swipes) throws Exception {
        // The Banner's first child is its ViewPager. Jumping without animation and letting 50 ms
        // pass settles the page; the page on screen is the child whose left edge equals the
        // pager's scrollX, and only it is clicked, so with swipes = 1 the next picture is tapped.
        ViewPager pager = (ViewPager) ((Banner) main.findViewById(R.id.banner)).getChildAt(0);
        pager.setCurrentItem(pager.getCurrentItem() + swipes, false);
        passTime(50);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                pager.getChildAt(i).performClick();
            }
        }
        settle();
    }

    @Test
    public void homeTabShowsTheServersListsAndOpensBannersRanksAndRooms() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        RecyclerView ranks = main.findViewById(R.id.rv_find_rank);
        FindRankModel wealth = ((FindRankAdapter) ranks.getAdapter()).getData().get(0);
        assertEquals("财富榜", wealth.getRank_name());
        assertTrue(wealth.getUser_icon_1().endsWith("u100002.png"));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_top4)).getAdapter().getItemCount());
        View tabs = main.findViewById(R.id.magic_indicator);
        for (String name : new String[]{"热门", "交友", "电台", "关注"}) {
            assertNotNull(findText(tabs, name));
        }
        tap(tabs, "交友");
        View row = findText(main.getWindow().getDecorView(), "橘子的秘密基地");
        // Climbs from the matched text view to the row that is a direct child of the RecyclerView,
        // so the row's own lock icon can be looked up.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_lock).getVisibility());

        tapBanner(main, 0);
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals("活动详情", web.getStringExtra("title"));

        tap(ranks, "财富榜");
        tap(ranks, "魅力榜");
        // The second rank tap comes too soon after the first and is refused with a toast, so the
        // page that follows is the first card's, loaded from its jump_url.
        assertEquals("点击过快", lastToast());
        ToWebActivity page = (ToWebActivity) followTo(main);
        WebView webView = page.findViewById(R.id.webview);
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals(wealth.getJump_url(), url);
        // Reads the whole ranking page in one token, since \A matches only at the start of input,
        // and checks the order of two ranked names.
        String html = new Scanner(new java.net.URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
        assertTrue(html.indexOf("阿杰") < html.indexOf("老周电台"));

        tapBanner(main, 1);
        assertEquals("阿杰的歌房", ((TextView) joinedRoom(main).findViewById(R.id.tv_room_name)).getText());
        leaveRoom(main);
    }

    @Test
    public void aCategoryPageShowsItsTopRooms() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        tap(main.findViewById(R.id.magic_indicator), "交友");
        View row = findText(main.getWindow().getDecorView(), "橘子的秘密基地");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // Two levels above the row's RecyclerView is the category page that also holds its own
        // top-room list.
        View top = ((View) row.getParent().getParent()).findViewById(R.id.rv_top4);
        assertEquals(View.VISIBLE, top.getVisibility());
    }

    @Test
    public void aFollowedUserInARoomIsFollowedIn() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        tap(main.findViewById(R.id.magic_indicator), "关注");
        tap(main.getWindow().getDecorView(), "阿杰");
        RecyclerView messages = joinedRoom(main).findViewById(R.id.rv_msg);
        // In the room's message list, index 2 holds the follow-entry message naming the followed
        // user.
        RoomMsgAndPushModel coming = ((RoomMsgAdapter) messages.getAdapter()).getData().get(2);
        assertEquals(RoomMsgAndPushModel.ROOM_FOLLOW_COMEING, coming.getMsg_type());
        assertEquals("阿杰", coming.getTo_user_info().getNickname());
        leaveRoom(main);
    }

    @Test
    public void theDefaultRoomOpensByItself() throws Exception {
        // The default room opens by itself only with its server state at 1 and
        // MainActivity.isEnter set; the finally block puts the state back to 0 for later tests.
        synchronized (server) {
            server.state().getJSONObject("default_room").put("state", 1);
        }
        MainActivity.isEnter = true;
        try {
            savedUser("13800000001");
            Activity main = startApp();
            settle();
            assertEquals("ID:888", ((TextView) joinedRoom(main).findViewById(R.id.tv_room_id)).getText());
            leaveRoom(main);
        } finally {
            synchronized (server) {
                server.state().getJSONObject("default_room").put("state", 0);
            }
        }
    }
}
