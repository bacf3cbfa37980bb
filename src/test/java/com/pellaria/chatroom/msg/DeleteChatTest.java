/*
 * Deletes chats from the message tab by long-press and confirm. Messages are pushed in through
 * NimServer.deliver. The first test follows the tab badge, the recent list, and the rv_weidu entry
 * for non-friend messages with its own list, checking that each clears as chats are deleted and
 * that a new message brings a row back. The second test confirms a delete on the empty
 * system-message row and gets only a toast.
 */
package com.pellaria.chatroom.msg;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimServer;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Long-press a chat under 消息 (or 非好友消息) and delete it. */
@RunWith(RobolectricTestRunner.class)
public class DeleteChatTest extends AppTestBase {

    @Test
    public void deleteChats() throws Exception {
        Activity main = openMessageTab("13800000001");
        // The badge is tv_newmsg inside indicator tab 2; it is looked up once and checked after
        // each step.
        View badge = ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(2).findViewById(R.id.tv_newmsg);
        NimServer.get().deliver("yx100002", "yx100001", "hi", null);
        settle();
        RecyclerView recent = main.findViewById(R.id.recent_msg_rv_id);
        assertEquals(View.VISIBLE, badge.getVisibility());
        // A long-press on the only recent row opens a confirm dialog that names the other user.
        row(recent, 0).performLongClick();
        assertEquals("要删除和阿杰的聊天记录？", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        settle();
        assertEquals(0, recent.getAdapter().getItemCount());
        assertEquals(View.GONE, badge.getVisibility());
        // reopened from 好友, the chat is empty: it offers the sticker strip of an empty chat
        row(main.findViewById(R.id.list_rv_id), 0).performClick();
        Activity chat = followTo(main);
        settle();
        // The deleted chat reopens with no history, so the empty chat's sticker strip shows.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emoji_bottom_linear_id).getVisibility());
        back(chat, main);

        // A message from a user who is not a friend goes under rv_weidu rather than into the
        // recent list.
        NimServer.get().deliver("yx100003", "yx100001", "在吗", null);
        settle();
        main.findViewById(R.id.rv_weidu).performClick();
        Activity unread = followTo(main);
        settle();
        row(unread.findViewById(R.id.list_rv_id), 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        back(unread, main);
        // With that chat deleted too, both the rv_weidu entry and the badge hide.
        assertEquals(View.GONE, main.findViewById(R.id.rv_weidu).getVisibility());
        assertEquals(View.GONE, badge.getVisibility());

        // a new message brings the row back alone
        NimServer.get().deliver("yx100002", "yx100001", "又是我", null);
        settle();
        assertEquals(1, recent.getAdapter().getItemCount());
        // The unread count for the returning chat starts again at 1.
        assertEquals("1", ((TextView) row(recent, 0).findViewById(R.id.recent_unread_tv_id)).getText().toString());
    }

    @Test
    public void deletingAnEmptySystemMessageListSaysSo() throws Exception {
        Activity main = openMessageTab("13800000001");
        row(main.findViewById(R.id.sys_msg_rv_id), 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        // waitFor is used because the toast can appear after the click has returned.
        waitFor(() -> "还没有收到消息哦~".equals(lastToast()));
    }
}
