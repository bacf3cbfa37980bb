/*
 * Robolectric tests that start the app with a saved user, join rooms from its tabs and check the
 * room dialog's views together with the first user's in_room_id in server.state(). Each test that
 * gets into a room leaves it at the end. The locked-room test tries two rejected passwords before
 * the accepted one. The kick-out test edits the server's room data and clears that edit in a
 * finally block.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.alibaba.fastjson.JSONArray;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Joining a room from the home tab: the room's info, the join check and the membership on the server. */
@RunWith(RobolectricTestRunner.class)
public class JoinRoomTest extends AppTestBase {

    private static String text(ChatRoomDialog room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    @Test
    public void aRoomRowOpensTheRoomAndTheServerCountsTheUserIn() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        assertEquals("阿杰的歌房", text(room, R.id.tv_room_name));
        assertEquals("ID:888", text(room, R.id.tv_room_id));
        assertEquals("在线 1", text(room, R.id.tv_online));
        // The server stores the joined room's id, 100002, while the dialog shows ID:888.
        assertEquals("100002", server.state().getJSONArray("users").getJSONObject(0).getString("in_room_id"));
        leaveRoom(main);
        // Leaving sets in_room_id to "0" instead of removing it.
        assertEquals("0", server.state().getJSONArray("users").getJSONObject(0).getString("in_room_id"));
    }

    @Test
    public void aLockedRoomOpensWithItsPasswordOnly() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        tap(main.findViewById(R.id.magic_indicator), "交友");
        tap(main.getWindow().getDecorView(), "橘子的秘密基地");
        Dialog ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_pwd)).setText("123");
        ask.findViewById(R.id.iv_ok).performClick();
        // A three-character password fails the length check and gets its own toast.
        assertEquals("密码不得小于4位数", lastToast());
        ((EditText) ask.findViewById(R.id.et_pwd)).setText("0000");
        ask.findViewById(R.id.iv_ok).performClick();
        // A four-character wrong password passes the length check but gets a different toast, and
        // no room dialog is set.
        assertEquals("密码错误！", lastToast());
        assertNull(((MainActivity) main).chatRoomDialog);

        Thread.sleep(600); // the rows' 500 ms double-tap guard reads the wall clock
        tap(main.getWindow().getDecorView(), "橘子的秘密基地");
        ask = ShadowDialog.getLatestDialog();
        ((EditText) ask.findViewById(R.id.et_pwd)).setText("1234");
        ask.findViewById(R.id.iv_ok).performClick();
        settle();
        assertEquals("橘子的秘密基地", text(joinedRoom(main), R.id.tv_room_name));
        leaveRoom(main);
    }

    @Test
    public void anotherRoomIsJoinedAfterConfirmingToLeaveTheOpenOne() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        // Clicking tv_small keeps the user in this room, so tapping another row below asks to
        // leave it first.
        openRoom(main, "阿杰的歌房").findViewById(R.id.tv_small).performClick();
        Thread.sleep(600); // the rows' 500 ms double-tap guard reads the wall clock
        tap(main.getWindow().getDecorView(), "老周深夜电台");
        // rl_ok confirms leaving the open room, and the join of room 100004 follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        settle();
        assertEquals("ID:100004", text(joinedRoom(main), R.id.tv_room_id));
        assertEquals("100004", server.state().getJSONArray("users").getJSONObject(0).getString("in_room_id"));
        leaveRoom(main);
    }

    @Test
    public void aUserOnTheKickOutListIsRefused() throws Exception {
        JSONArray touts = new JSONArray();
        touts.add("100001");
        // "100001" goes into touts of the room at index 2, which the later tap expects to refuse,
        // and the edit is made while holding the server's lock.
        synchronized (server) {
            server.state().getJSONArray("rooms").getJSONObject(2).put("touts", touts);
        }
        try {
            savedUser("13800000001");
            Activity main = startApp();
            settle();
            tap(main.getWindow().getDecorView(), "老周深夜电台");
            // Only the prefix is asserted, not the failure reason after it.
            assertTrue(lastToast().startsWith("加入房间失败："));
            assertNull(((MainActivity) main).chatRoomDialog);
        } finally {
            // Clearing the same array empties that room's touts in place, so later tests using the
            // shared server state are not refused.
            touts.clear();
        }
    }
}
