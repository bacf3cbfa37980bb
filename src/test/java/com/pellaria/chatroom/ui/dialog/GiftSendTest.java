/*
 * Signs in as 13800000001 and sends gifts in 阿杰's room to 微微, who sits on the first seat. The
 * first test checks the coin balance in the dialog and on the server, the room's message list, the
 * gift effect, what the member received and the seat's heart_num. The second test covers sending
 * with no gift picked, a gift the user can't afford and a lucky box that costs 20 coins. The third
 * restores the "bags" seed and sends a gift from the bag page. The helpers find the dialog by its
 * fragment tag, wait before each send and search shown texts by substring.
 */
package com.pellaria.chatroom.ui.dialog;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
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

/** Sending gifts in the room: the dialog, the server's charge and what the room and its members see. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class GiftSendTest extends AppTestBase {

    /** 礼物 in the room: the gift dialog's window. */
    private static View openGifts(Activity main, ChatRoomDialog room) throws Exception {
        room.findViewById(R.id.tv_gift).performClick();
        settle();
        // The gift dialog is a support DialogFragment found by the tag "GiftSendDialog"; its
        // dialog's decor view holds every control the tests tap.
        DialogFragment gifts = (DialogFragment) ((AppCompatActivity) main).getSupportFragmentManager().findFragmentByTag("GiftSendDialog");
        return gifts.getDialog().getWindow().getDecorView();
    }

    private static void send(View gifts) throws Exception {
        Thread.sleep(450); // the dialog counts taps on 赠送 only after its first 0.4 s (wall clock)
        gifts.findViewById(R.id.iv_send).performClick();
        settle();
    }

    private static boolean shows(View root, String part) {
        // Each text under root is checked by substring, so a message line matches even with text
        // around the searched part.
        for (String text : texts(root)) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    private static int coins(String wowoId) {
        return serverUser(wowoId).getIntValue("coin_num");
    }

    @Test
    public void aRoseToASeatIsPaidShownAndCountsAsHearts() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member member = member("100003", "100002");
        // Hearts are switched on in the state first, so the gift counts into the seat's heart_num.
        member.changeSeats(state -> state.put("xdz_turnonoff", true));
        member.sit(0);

        int coins = coins("100001");
        View gifts = openGifts(main, room);
        // Before sending, the dialog's balance equals the server's coin_num.
        assertEquals(String.valueOf(coins), ((TextView) gifts.findViewById(R.id.tv_jinbi_num)).getText().toString());
        tap(gifts, "玫瑰");
        // "1麦" in rv_list picks the first seat as the receiver.
        tap(gifts.findViewById(R.id.rv_list), "1麦");
        send(gifts);

        assertEquals(String.valueOf(coins - 1), ((TextView) gifts.findViewById(R.id.tv_jinbi_num)).getText().toString());
        assertEquals(coins - 1, coins("100001"));
        // The failure message is the room's texts, so a failing run shows what did appear.
        assertTrue(texts(room.findViewById(R.id.rv_msg)).toString(), shows(room.findViewById(R.id.rv_msg), "小鹿  送给  微微  玫瑰x1"));
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_gift_effect).getVisibility());
        assertTrue(member.types().contains(RoomMsgAndPushModel.ROOM_GIFT));
        JSONObject seat = member.changeSeats(state -> { }).getJSONArray("mic1_8PlaceModels").getJSONObject(0);
        // One rose leaves the first seat at heart_num 1.
        assertEquals(1, seat.getIntValue("heart_num"));
        leaveRoom(main);
    }

    @Test
    public void noGiftTooFewDiamondsAndABoxThatOpensItsNextPrize() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        member("100003", "100002").sit(0);
        View gifts = openGifts(main, room);
        tap(gifts.findViewById(R.id.rv_list), "1麦");
        send(gifts);
        // A seat picked but no gift gives this toast.
        assertEquals("请选择要赠送的礼物", lastToast());

        tap(gifts, "跑车");
        Thread.sleep(600); // a second 赠送 counts once 1 s has passed since the last
        send(gifts);
        // 跑车 costs more than the user has, so a dialog with both texts appears; it is dismissed
        // before the next send.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("你的钻石余额不足", "去充值")));
        ShadowDialog.getLatestDialog().dismiss();

        int coins = coins("100001");
        tap(gifts, "幸运宝箱");
        Thread.sleep(600);
        send(gifts);
        // The box takes exactly 20 coins off the server balance, and the message names what it
        // opened.
        assertEquals(coins - 20, coins("100001"));
        assertTrue(shows(room.findViewById(R.id.rv_msg), "送给  微微  幸运宝箱，开出"));
        leaveRoom(main);
    }

    @Test
    public void aBagGiftGoesOutAfterABoxWasPickedOnTheGiftPage() throws Exception {
        restoreSeed("bags");
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        member("100003", "100002").sit(0);
        View gifts = openGifts(main, room);
        tap(gifts, "幸运宝箱");
        // After 幸运宝箱 is picked on the gift page, iv_s1_bag switches to the bag page.
        gifts.findViewById(R.id.iv_s1_bag).performClick();
        passTime(100); // the bag page lays out
        tap(gifts.findViewById(R.id.vp_bag_gift), "棒棒糖");
        tap(gifts.findViewById(R.id.rv_list), "1麦");
        send(gifts);
        // The message names 棒棒糖, so the bag pick replaced the box picked on the gift page.
        assertTrue(shows(room.findViewById(R.id.rv_msg), "小鹿  送给  微微  棒棒糖x1"));
        leaveRoom(main);
    }
}
