/*
 * Tests another user's page, reached from the 关注 list, the 粉丝 list or the home tab's search. It
 * checks the fields shown, follow and unfollow with the count on 我的, and a friend request
 * delivered as an IM message, with a second request refused. It also covers a moderator's mute,
 * unmute, block and chat start. openList() and text() are package-visible so the other tests in
 * this package can import them.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.activity.NewChatActivity;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Another user's page, opened from 我的 → 关注: what it shows, follow and unfollow, a friend request. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest extends AppTestBase {

    @After
    public void restoreFriends() throws Exception {
        // Runs after each test, including one that fails midway, so the friendships and friend
        // requests cleared below are always reseeded.
        restoreSeed("friendships", "friend_requests");
    }

    @Test
    public void aFollowedUsersPageFollowsAndAsksForFriendship() throws Exception {
        // Empties both tables under the server lock, so the friend button starts with no pending
        // request and no friendship.
        synchronized (server) {
            server.state().getJSONArray("friend_requests").clear();
            server.state().getJSONArray("friendships").clear(); // not yet 阿杰's friend
        }
        // Registers the target's IM account so that messages() below can list what was delivered
        // to it.
        NimServer.get().register("yx100002", "tk_100002_d4e5f6");
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        Activity list = openList(main, R.id.rl_attent);
        tap(list.getWindow().getDecorView(), "阿杰");
        Activity page = followTo(list);
        settle();
        assertEquals("888", text(page, R.id.tv_id));
        assertEquals("粉丝：1", text(page, R.id.tv_fan_num));
        assertEquals("上海", text(page, R.id.tv_city));
        assertEquals("金嗓子", text(page, R.id.tv_brand_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_in_room).getVisibility());

        click(page, R.id.rl_attent);
        settle();
        assertEquals("取消关注成功", lastToast());
        back(page, list);
        back(list, main);
        // The follow count shows 1: the two follows this user has in the follow list, less the one
        // just undone.
        assertEquals("1", text(main, R.id.tv_attent_num));

        // he still follows me: from my fans
        list = openList(main, R.id.rl_fan);
        tap(list.getWindow().getDecorView(), "阿杰");
        page = followTo(list);
        settle();
        click(page, R.id.rl_attent);
        settle();
        assertEquals("关注成功", lastToast());

        click(page, R.id.iv_addfriend);
        settle();
        assertEquals("请求添加好友成功", lastToast());
        boolean noticed = false;
        // Scans every message delivered to the target. The |= keeps noticed true once any
        // add-friend attachment from the sender's account is seen, wherever it sits in the list.
        for (IMMessage message : NimServer.get().messages("yx100002")) {
            noticed |= message.getAttachment() instanceof AddFriendAttachment && "yx100001".equals(message.getFromAccount());
        }
        assertTrue(noticed);
        // A second request while the first is still pending gets a refusal toast instead of a new
        // request.
        click(page, R.id.iv_addfriend);
        settle();
        assertEquals("已发送过好友申请，请等待对方同意", lastToast());
    }

    @Test
    public void aModeratorMutesBlocksAndChatsFromThePage() throws Exception {
        // Reseeds the gift log so the received-gift count of 344 read below starts from seeded
        // data.
        restoreSeed("gift_log");
        savedUser("13800000007");
        Activity page = searchedPage(startApp(), "阿杰");
        // the data tab: the gifts he received
        assertEquals("(344)", text(page, R.id.tv_get_gift_num));
        click(page, R.id.buuton1);
        settle();
        assertEquals("禁言成功", lastToast());
        click(page, R.id.buuton2);
        settle();
        assertEquals("解除禁言成功", lastToast());

        click(page, R.id.rl_more);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入黑名单");
        assertEquals("拉黑成功", lastToast());
        // Asks the server directly for this pair's relation with status 4 and expects one entry,
        // so the block reached the server and not only the toast.
        JSONArray blocked = post("get_user_elation", "wowo_id", "100007", "to_wowo_id", "100002", "status", "4").getJSONArray("data");
        assertEquals(1, blocked.size());
        post("set_user_elation", "wowo_id", "100007", "to_wowo_id", "100002", "status", "7");

        click(page, R.id.iv_gochat);
        settle();
        // The chat button starts the chat activity; only the component of the started intent is
        // checked, without following into it.
        Intent chat = shadowOf(page).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    /** The user page that the home tab's search finds by that nickname. */
    private static Activity searchedPage(Activity main, String nickname) throws Exception {
        // Each followTo() pairs with the click before it. The result is tapped inside the view
        // pager, so the nickname typed into the search box is not matched instead.
        main.findViewById(R.id.view_search_bar_container_rl).performClick();
        Activity search = followTo(main);
        settle();
        type(search, R.id.searchEditText, nickname);
        click(search, R.id.rl_search);
        settle();
        tap(search.findViewById(R.id.id_stickynavlayout_viewpager), nickname);
        Activity page = followTo(search);
        settle();
        return page;
    }

    /**
     * Clicks a 我的 row by id and returns the list it opens, after settle(). The callers read rows
     * straight from the returned list.
     */
    static Activity openList(Activity main, int row) throws Exception {
        main.findViewById(row).performClick();
        Activity list = followTo(main);
        settle();
        return list;
    }

    /**
     * Throws ClassCastException if the view isn't a TextView, and NullPointerException if the id
     * is not found.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
