/*
 * Drives the 消息 tab of user 13800000001 through one long scenario in which each step reads the
 * state earlier steps left behind, so the steps cannot be reordered or split without reseeding.
 * The seeded friend 阿杰 appears in the online rooms and the friend list, and the open rooms list
 * has one row. A pushed system message lights the unread count, the red point and a tab dot until
 * its detail page is opened. NIM messages from a friend and from a stranger land in different
 * places. The friend search refuses empty input, shows an empty state for an unknown id and opens
 * a user page for a found one.
 */
package com.pellaria.chatroom.msg;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimServer;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 消息 tab: friends' rooms, pushed system messages, chats and strangers' messages, the friends page, search. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest extends AppTestBase {

    @Test
    public void friendsPushesChatsAndSearch() throws Exception {
        Activity main = openMessageTab("13800000001");
        assertEquals("阿杰", text(row(main.findViewById(R.id.online_users_room), 0), R.id.tv_nickname));
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.open_room_rv_id)).getAdapter().getItemCount());
        RecyclerView friends = main.findViewById(R.id.list_rv_id);
        assertEquals("阿杰", text(row(friends, 0), R.id.tv_nickname));

        // msg_type 1 with the current time as datetime is the system-message push; its content is
        // what the detail page must show.
        push("{\"msg_type\":1,\"content\":\"系统维护通知\",\"datetime\":" + System.currentTimeMillis() + "}");
        RecyclerView sys = main.findViewById(R.id.sys_msg_rv_id);
        assertEquals("1", text(row(sys, 0), R.id.recent_unread_tv_id));
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_red_point_id).getVisibility());
        // The third child of the bottom indicator carries its own new-message dot, which must show
        // as well.
        View tab = ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(2);
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_newmsg).getVisibility());
        row(sys, 0).performClick();
        Activity detail = followTo(main);
        assertEquals("系统维护通知", text(row(detail.findViewById(R.id.sys_msg_recycler_id), 0), R.id.sys_msg_content_tv_id));
        // The unread count and the red point are checked after settling, with the detail page
        // still open.
        settle();
        assertEquals(View.GONE, row(sys, 0).findViewById(R.id.recent_unread_tv_id).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.msg_red_point_id).getVisibility());

        NimServer.get().deliver("yx100002", "yx100001", "你好呀", null);
        settle();
        RecyclerView recent = main.findViewById(R.id.recent_msg_rv_id);
        assertEquals("阿杰", text(row(recent, 0), R.id.recent_name_tv_id));
        assertEquals("1", text(row(recent, 0), R.id.recent_unread_tv_id));
        // yx100003 is not a friend: her message goes to the separate unread row (rv_weidu) with a
        // "name:text" preview, and the recent list keeps its single row, as the next lines check.
        NimServer.get().deliver("yx100003", "yx100001", "在吗", null);
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_weidu).getVisibility());
        assertEquals("微微:在吗", ((TextView) main.findViewById(R.id.tv_recent_content)).getText().toString());
        assertEquals(1, recent.getAdapter().getItemCount());

        main.findViewById(R.id.add_friend_liear_id).performClick();
        Activity search = followTo(main);
        // An empty id only yields a toast.
        search.findViewById(R.id.search_friend_btn_id).performClick();
        assertEquals("请输入用户ID", lastToast());
        ((EditText) search.findViewById(R.id.search_friend_et_id)).setText("999999");
        search.findViewById(R.id.search_friend_btn_id).performClick();
        settle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.list_empty_tv_id).getVisibility());
        ((EditText) search.findViewById(R.id.search_friend_et_id)).setText("100003");
        search.findViewById(R.id.search_friend_btn_id).performClick();
        settle();
        // Id 100003 finds 微微, the user whose message just arrived.
        View found = row(search.findViewById(R.id.list_rv_id), 0);
        assertEquals("微微", text(found, R.id.tv_nickname));
        found.findViewById(R.id.rl_all).performClick();
        assertEquals(NewUserPageActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads the text of the view with the given id inside a row; a view there that is not a
     * TextView fails with a ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
