package com.pellaria.chatroom.ui.dialog.replace_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.utils.msg.RoomMsgUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inside the voice room, as a member and as its owner, with a second member on the RTM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobsTest extends AppTestBase {

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A chat line of the room ends with the text (a line may start with a level icon's placeholder). */
    private static boolean shown(ChatRoomDialog room, String text) {
        return roomRow(room, text) != null;
    }

    private static UserModel user(String wowoId, String nickname) {
        UserModel user = new UserModel();
        user.setWowo_id(wowoId);
        user.setNickname(nickname);
        return user;
    }

    /** The other member sits on the seat at index. */
    private static void seat(Member member, int index, String wowoId, String nickname, boolean hearts) {
        UserModel user = new UserModel();
        user.setWowo_id(wowoId);
        user.setNickname(nickname);
        RoomMsgAndPushModel state = member.state();
        state.getMic1_8PlaceModels().set(index, ChatRoomDialog.seatTakenBy(state.getMic1_8PlaceModels().get(index), index, user));
        state.setXdz_turnonoff(hearts);
        member.write(state);
    }

    @Test
    public void aMemberTakesMutesAndLeavesASeatAndQueues() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member other = member("100003", "100002");

        tapSeat(room, 1, R.id.iv_icon);
        assertEquals("100001", other.state().getMic1_8PlaceModels().get(1).getMic_wowo_id());
        assertTrue(shown(room, "小鹿已成功上麦"));
        assertTrue(other.types().contains(12));
        room.findViewById(R.id.tv_mic).performClick();
        settle();
        assertEquals(1, other.state().getMic1_8PlaceModels().get(1).getMic_state());

        tapSeat(room, 1, R.id.iv_icon);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下麦");
        assertTrue(shown(room, "小鹿断开连麦"));
        assertEquals(1, other.state().getMic1_8PlaceModels().get(1).getIs_null());

        // the owner's side locks 3号麦位
        RoomMsgAndPushModel state = other.state();
        state.getMic1_8PlaceModels().get(2).setIs_lock(1);
        other.write(state);
        tapSeat(room, 2, R.id.iv_icon);
        assertEquals("麦位已上锁", lastToast());

        room.findViewById(R.id.tv_line_up).performClick();
        settle();
        Dialog queue = ShadowDialog.getLatestDialog();
        assertEquals("排麦队列（1人）", ((TextView) queue.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小鹿", other.state().getLineup_list().get(0).getNickname());
        queue.dismiss();
        leaveRoom(main);
        assertTrue(other.state().getLineup_list().isEmpty());
    }

    @Test
    public void aSeatsHeartValueOpensTheRankingOfItsGivers() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        seat(member("100002", "100002"), 0, "100002", "阿杰", true);
        Dialog before = ShadowDialog.getLatestDialog();
        tapSeat(room, 1, R.id.lv_xdz);
        assertSame(before, ShadowDialog.getLatestDialog());

        tapSeat(room, 0, R.id.lv_xdz);
        Dialog ranking = ShadowDialog.getLatestDialog();
        assertEquals("阿杰的心动榜", text(ranking, R.id.tv_title));
        assertEquals("1  微微  1314", text(ranking, R.id.tv_top1));
        assertEquals("2  小鹿  34", text(ranking, R.id.tv_top2));
        assertEquals("3  老周电台  5", text(ranking, R.id.tv_top3));
        assertEquals(1, ((RecyclerView) ranking.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        ranking.findViewById(R.id.tv_top1).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals("100003", profile.getStringExtra("wowoid"));
        ranking.dismiss();
        leaveRoom(main);
    }

    @Test
    public void chatLinesWelcomesFacesAndLeavingReachTheOtherMember() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member other = member("100003", "100002");
        room.findViewById(R.id.tv_send).performClick();
        settle();
        assertTrue(other.messages.isEmpty());
        ((TextView) room.findViewById(R.id.et_msg)).setText("你好😀");
        room.findViewById(R.id.tv_send).performClick();
        settle();
        assertTrue(shown(room, "小鹿：你好😀"));
        assertEquals("你好😀", other.messages.get(0).getMsg());

        other.send(RoomMsgUtil.GetRoomMsgBean_Coming(user("100003", "微微")));
        roomRow(room, "微微进入房间欢迎").findViewById(R.id.iv_welcome).performClick();
        settle();
        assertTrue(shown(room, "小鹿：@微微欢迎欢迎~~"));
        assertEquals("微微", other.messages.get(1).getTo_user_info().getNickname());

        tapSeat(room, 0, R.id.iv_icon);
        room.findViewById(R.id.tv_face).performClick();
        settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "爆灯");
        RoomMsgAndPushModel face = other.messages.get(other.messages.size() - 1);
        assertEquals(45, face.getMsg_type());
        assertEquals("爆灯", face.getMicFaceModel().getFace_name());
        assertTrue(shown(room, "小鹿："));

        other.send(RoomMsgUtil.RoomMessageMicFace("100002", face.getMicFaceModel(), user("100003", "微微")));
        assertTrue(shown(room, "微微："));
        RoomMsgAndPushModel gone = RoomMsgUtil.GetRoomMsgBean_Coming(user("100003", "微微"));
        gone.setMsg_type(3);
        other.send(gone);
        assertTrue(shown(room, "微微离开了房间"));
        leaveRoom(main);
        RoomMsgAndPushModel left = other.messages.get(other.messages.size() - 1);
        assertEquals(3, left.getMsg_type());
        assertEquals("小鹿", left.getM_user_info().getNickname());
    }
}
