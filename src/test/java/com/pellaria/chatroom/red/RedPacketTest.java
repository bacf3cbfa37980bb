/*
 * Tests red packets in the room 阿杰的歌房 on a fixed 360x720 dp screen as user 100001 (小鹿), checking
 * the screens against the balances and packets on the test server. The first test grabs 阿杰's
 * packet, then sends one and reads the records of both. The second posts packets with delays and
 * follows one countdown across time and rebinding. countdown finds a row by its sender's name, and
 * seconds turns its mm:ss text into seconds for comparison.
 */
package com.pellaria.chatroom.red;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Red packets in the room: grabbing one, its details, sending one and the records of both. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class RedPacketTest extends AppTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aPacketIsGrabbedAndOneSentThatEveryMemberSeesAndTheRecordsListBoth() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        // The returned member's types() is read after the send to see that a red-packet message
        // reached it.
        Member member = member("100003", "100002");
        // Baseline balance: +100 after the grab, then 200 spent on the packet, so diamonds − 100
        // at the end.
        int diamonds = serverUser("100001").getIntValue("diamond_num");

        room.findViewById(R.id.tv_red).performClick();
        settle();
        // The packet list opens as a dialog; tapping 阿杰 opens his packet in a new dialog.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "阿杰");
        Dialog red = ShadowDialog.getLatestDialog();
        red.findViewById(R.id.iv_open).performClick();
        settle();
        assertEquals("100 钻石", text(red.getWindow().getDecorView(), R.id.tv_diamond));
        assertEquals(View.VISIBLE, red.findViewById(R.id.tv_cunru).getVisibility());
        assertEquals(diamonds + 100, serverUser("100001").getIntValue("diamond_num"));
        red.findViewById(R.id.tv_led_details).performClick();
        Activity details = followTo(main);
        settle();
        assertEquals("已领1/5", text(details.getWindow().getDecorView(), R.id.tv_not));
        assertTrue(texts(details.findViewById(R.id.recycle)).contains("小鹿"));
        back(details, main);

        room.findViewById(R.id.tv_red).performClick();
        settle();
        Activity send = followTo(main); // no packet left for 小鹿: straight to sending one
        type(send, R.id.ev_diamond, "100");
        type(send, R.id.ev_number, "5");
        click(send, R.id.bv_hair);
        // 100 is under the allowed 200 to 2000, so only a toast.
        assertEquals("请发放钻石红包在 200-2000 范围内", lastToast());
        type(send, R.id.ev_diamond, "200");
        click(send, R.id.bv_hair);
        settle();
        assertEquals("发红包成功", lastToast());
        // diamonds + 100 − 200 = diamonds − 100.
        assertEquals(diamonds - 100, serverUser("100001").getIntValue("diamond_num"));
        assertTrue(member.types().contains(RoomMsgAndPushModel.ROOM_RED_DIAMOND));
        assertTrue(texts(room.findViewById(R.id.rv_msg)).contains("发出 200 钻石红包"));

        room.findViewById(R.id.tv_red).performClick();
        settle();
        // With 小鹿's own packet now listed, the list dialog opens again; its send button leads to
        // the send page.
        ShadowDialog.getLatestDialog().findViewById(R.id.bv_hair).performClick();
        send = followTo(main);
        click(send, R.id.tv_log);
        Activity records = followTo(send);
        settle();
        ViewPager tabs = records.findViewById(R.id.main_red_id);
        // Sent tab: the 200 packet, none of it grabbed yet.
        assertTrue(texts(tabs.getChildAt(0)).containsAll(Arrays.asList("200钻石", "剩余200钻石未领")));
        tap(records.findViewById(R.id.magic_indicator), "领红包");
        // Tapping 领红包 switches the pager to its second page, which lists the 100 grabbed.
        assertEquals(1, tabs.getCurrentItem());
        assertTrue(texts(tabs.getChildAt(1)).contains("100钻石"));
        leaveRoom(main);
    }

    /** The countdown on 老周电台's packet in the list ("" when none). */
    private static String countdown(Dialog list) {
        View row = findText(list.getWindow().getDecorView(), "老周电台");
        // Climbs from the matched text view to the row, the ancestor whose parent is the
        // RecyclerView; if the name is absent or no ancestor is a row, row ends null and "" is
        // returned.
        while (row != null && !(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row == null ? "" : text(row, R.id.tv_time);
    }

    /**
     * Reads mm:ss as minutes × 60 + seconds, e.g. "04:37" gives 4 × 60 + 37 = 277; it needs two
     * digits before the colon at index 2.
     */
    private static int seconds(String mmss) {
        return Integer.parseInt(mmss.substring(0, 2)) * 60 + Integer.parseInt(mmss.substring(3));
    }

    @Test
    public void aPacketOpensAfterItsDelayCountedDownInSeconds() throws Exception {
        // From 100004 in room 100002, a 203-diamond packet with delay 5, shown as a countdown of
        // at most 05:00.
        JSONObject sent = post("red_hair_red", "wowo_id", "100004", "room_id", "100002", "red_diamond", "203",
                "red_number", "5", "is_focus", "0", "delay", "5");
        assertEquals("ok", sent.getString("status"));
        for (int i = 0; i < 9; i++) { // more packets than the list shows at once
            post("red_hair_red", "wowo_id", "100004", "room_id", "100002", "red_diamond", "200",
                    "red_number", "5", "is_focus", "0", "delay", "9");
        }

        savedUser("13800000001");
        Activity main = startApp();
        settle();
        openRoom(main, "阿杰的歌房").findViewById(R.id.tv_red).performClick();
        Dialog list = ShadowDialog.getLatestDialog();
        settle();
        passTime(20); // a frame: the rows are laid out and their timers start
        String left = countdown(list);
        assertTrue(left, left.matches("0[0-4]:[0-5]\\d|05:00")); // 05:00 when shown within the second it was sent
        passTime(1000);
        // One second later the countdown is one lower, e.g. 04:59 (299) becomes 04:58 (298).
        assertEquals(seconds(left) - 1, seconds(countdown(list)));
        // A minute passes, then scrolling to the end and back makes the row be bound again.
        passTime(60000);
        RecyclerView rows = list.findViewById(R.id.rv_yes_red);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        passTime(20);
        rows.scrollToPosition(5);
        passTime(20);
        rows.scrollToPosition(0); // the row is bound again and goes on counting down
        passTime(20);
        // About 61 s have passed since left was read (1 s, 60 s and three 20 ms frames); e.g. 299
        // should now read 238, give or take one second for a tick boundary.
        assertTrue(Math.abs(seconds(left) - 61 - seconds(countdown(list))) <= 1);
        ShadowDialog.getLatestDialog().dismiss();
        leaveRoom(main);
        // Restores the balances and packets changed by the posts.
        restoreSeed("users", "red_packets");
    }
}
