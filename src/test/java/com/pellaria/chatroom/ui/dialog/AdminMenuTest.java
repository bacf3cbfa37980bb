/*
 * Signs in as the owner of 阿杰的歌房 and works the room's 更多 menu. It turns the heart counts on seat 1
 * on, clears them and turns them off, and hides and shows the gift effect for a pushed gift. It
 * sends the speaking-check choices as room messages, and writes the voices' volume to RtcEngine
 * and ACache. A second client, member 100003, sits on the first seat, and its changeSeats and
 * types calls read the room state and the messages it got. A plain member sees no 更多 at all. After
 * each test, the second server user's in_room_id is set back.
 */
package com.pellaria.chatroom.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.model.chatroom.SendGiftModelAll;
import com.pellaria.chatroom.model.chatroom.SendGiftToUserModel;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;
import com.pellaria.chatroom.utils.ACache;
import com.pellaria.chatroom.utils.msg.RoomMsgUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The owner's 更多 menu in his room: hearts, gift effects, the speaking check and the voices' volume. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class AdminMenuTest extends AppTestBase {

    /** 更多, then the menu's button with that label. */
    private static void menu(ChatRoomDialog room, String button) throws Exception {
        // The settle lets the menu dialog show before its button is looked up by label in the
        // latest dialog.
        room.findViewById(R.id.tv_more).performClick();
        settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** The heart count shown on seat 1 of the room, or null while hearts are hidden. */
    private static String seatHearts(ChatRoomDialog room) {
        // Seat 1 is position 0 of rv_mic; null is returned when lv_xdz is not visible, else the
        // text of tv_xdz.
        View seat = ((android.support.v7.widget.RecyclerView) room.findViewById(R.id.rv_mic)).getLayoutManager().findViewByPosition(0);
        return seat.findViewById(R.id.lv_xdz).getVisibility() == View.VISIBLE ? ((TextView) seat.findViewById(R.id.tv_xdz)).getText().toString() : null;
    }

    /** The member's gift to the owner, as the room sends it. */
    private static RoomMsgAndPushModel giftFrom(Member member) {
        // A single rose from 微微 (100003) to 阿杰 (100002) is built, and RoomMsgUtil.PushSendGift
        // turns it into the room's message.
        GiftModel rose = new GiftModel();
        rose.setGift_name("玫瑰");
        rose.setGift_img(server.baseUrl() + "img/gift1.png");
        SendGiftToUserModel to = new SendGiftToUserModel();
        to.setTo_wowoid("100002");
        to.setTo_nickname("阿杰");
        to.setMicnum(999);
        SendGiftModelAll all = new SendGiftModelAll();
        all.setM_wowoid("100003");
        all.setM_nickname("微微");
        all.setGiftnum(1);
        all.setGiftModel(rose);
        all.setSendGiftToUserModels(Collections.singletonList(to));
        return RoomMsgUtil.PushSendGift(all);
    }

    @Test
    public void theOwnersMenuSwitchesHeartsEffectsTheSpeakingCheckAndTheVoicesVolume() throws Exception {
        savedUser("13800000002");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member member = member("100003", "100002");
        member.sit(0);
        // Hearts start hidden, so the seat shows no count.
        assertEquals(null, seatHearts(room));

        menu(room, "打开心动值");
        // A change that does nothing returns the seat state unaltered, so reading it shows
        // xdz_turnonoff now true.
        assertTrue(member.changeSeats(state -> { }).getBooleanValue("xdz_turnonoff"));
        assertEquals("0", seatHearts(room));
        // Setting heart_num to 7 on the first seat entry makes the seat show 7, so the shown count
        // follows the seat state.
        member.changeSeats(state -> state.getJSONArray("mic1_8PlaceModels").getJSONObject(0).put("heart_num", 7));
        assertEquals("7", seatHearts(room));
        menu(room, "清空心动值");
        assertEquals("0", seatHearts(room));
        menu(room, "关闭心动值");
        assertEquals(null, seatHearts(room));

        // With effects off, the member's gift leaves iv_gift_effect GONE; once they are back on,
        // the same gift shows it.
        menu(room, "关闭特效");
        member.send(giftFrom(member));
        assertEquals(View.GONE, room.findViewById(R.id.iv_gift_effect).getVisibility());
        menu(room, "开启特效");
        member.send(giftFrom(member));
        assertEquals(View.VISIBLE, room.findViewById(R.id.iv_gift_effect).getVisibility());

        menu(room, "关闭检查声音");
        // The last type in the member's received list must be the one matching the menu choice
        // just made.
        assertEquals(RoomMsgAndPushModel.CLOSE_ID_DETECTION_VOICE, (int) member.types().get(member.types().size() - 1));
        menu(room, "开启检查声音");
        assertEquals(RoomMsgAndPushModel.OPEN_DETECTION_VOICE, (int) member.types().get(member.types().size() - 1));

        // The menu is opened without tapping a button, so the timelines seek bar inside it can be
        // used.
        room.findViewById(R.id.tv_more).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        SeekBar voices = menu.findViewById(R.id.timelines);
        voices.setProgress(0);
        // setProgress alone does not call onStopTrackingTouch, so the listener is called directly
        // to make the app apply the value.
        shadowOf(voices).getOnSeekBarChangeListener().onStopTrackingTouch(voices);
        assertEquals(0, RtcEngine.current().getPlaybackSignalVolume());
        // The volume is also stored as the string "0" under figure_volume_size.
        assertEquals("0", ACache.get(main).getAsString("figure_volume_size"));
        leaveRoom(main);
    }

    @Test
    public void aPlainMemberHasNoMenu() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        // A user signed in as 13800000001 gets tv_more set to GONE.
        assertEquals(View.GONE, openRoom(main, "阿杰的歌房").findViewById(R.id.tv_more).getVisibility());
        leaveRoom(main);
    }

    /** The seed has 阿杰 in his room (other tests follow him in); his leaving above took him out. */
    @After
    public void ownerBackInHisRoom() {
        // Index 1 of the users array is 阿杰, and the edit is made while holding the server object's
        // lock.
        synchronized (server) {
            server.state().getJSONArray("users").getJSONObject(1).put("in_room_id", "100002");
        }
    }
}
