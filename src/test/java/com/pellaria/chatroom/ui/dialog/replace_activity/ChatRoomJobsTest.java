/*
 * Drives the voice room end to end under Robolectric, with the app's user on one side and extra
 * room members from member(...) on the other, whose seat state and received messages the
 * assertions read. Each test logs in a saved user, starts the app, opens or creates a room, acts
 * through taps, then checks toasts, chat lines, dialogs, the other member's copy of the room state
 * and the server's JSON state. The before and after hooks snapshot and restore the server state,
 * so edits such as removed rooms, kick-out lists or reports do not carry into the next test. Every
 * read or write of the whole server state here is done while holding the server's monitor.
 */
package com.pellaria.chatroom.ui.dialog.replace_activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.msg.RoomMsgUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannelMember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Inside the voice room, as a member and as its owner, with a second member on the RTM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobsTest extends AppTestBase {

    /**
     * Independent deep copy of the server state at the start of a test, read back by
     * restoreServerState.
     */
    private JSONObject saved;

    @Before
    public void saveServerState() {
        synchronized (server) {
            // Serialising to text and parsing it again gives a copy with no shared nested arrays
            // or objects; keeping the reference would let the test's edits change the snapshot
            // too.
            saved = JSON.parseObject(server.state().toJSONString());
        }
    }

    @After
    public void restoreServerState() {
        synchronized (server) {
            // putAll writes back each top-level entry that existed at the start, replacing the
            // edited arrays and objects; a top-level key first added during the test would remain.
            server.state().putAll(saved);
        }
    }

    /**
     * Linear search of the server's "rooms" array by room_id. It returns the live object, so a put
     * on it changes the server state directly, and an absent id fails the test with an
     * AssertionError.
     */
    private static JSONObject room(String roomId) {
        for (Object room : server.state().getJSONArray("rooms")) {
            if (roomId.equals(((JSONObject) room).getString("room_id"))) {
                return (JSONObject) room;
            }
        }
        throw new AssertionError("no room " + roomId);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A chat line of the room ends with the text (a line may start with a level icon's placeholder). */
    private static boolean shown(ChatRoomDialog room, String text) {
        return roomRow(room, text) != null;
    }

    /**
     * Minimal user with only id and nickname, enough for the message builders and seat helpers
     * used here.
     */
    private static UserModel user(String wowoId, String nickname) {
        UserModel user = new UserModel();
        user.setWowo_id(wowoId);
        user.setNickname(nickname);
        return user;
    }

    /** The other member sits on the seat at index. */
    private static void seat(Member member, int index, String wowoId, String nickname, boolean hearts) {
        // Reads the member's copy of the room state, swaps in the occupied seat from seatTakenBy,
        // sets the heart switch, then hands the whole state back through write; the edit stays
        // local until that write.
        RoomMsgAndPushModel state = member.state();
        state.getMic1_8PlaceModels().set(index, ChatRoomDialog.seatTakenBy(state.getMic1_8PlaceModels().get(index), index, user(wowoId, nickname)));
        state.setXdz_turnonoff(hearts);
        member.write(state);
    }

    /**
     * The member's id is 100001, as the seat assertions show; the second member, 100003, watches
     * room 100002. Seats are zero-based in the state and shown one-based, so index 2 is announced
     * to the user as 3号麦.
     */
    @Test
    public void aMemberTakesMutesAndLeavesASeatAndQueues() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member other = member("100003", "100002");

        // On a free, unlocked seat the first tap seats a member at once, and the other side sees
        // both the seat and a ROOM_MIC_UP message.
        tapSeat(room, 1, R.id.iv_icon);
        assertEquals("100001", other.state().getMic1_8PlaceModels().get(1).getMic_wowo_id());
        assertTrue(shown(room, "小鹿已成功上麦"));
        assertTrue(other.types().contains(RoomMsgAndPushModel.ROOM_MIC_UP));
        room.findViewById(R.id.tv_mic).performClick();
        settle();
        // One click of tv_mic moves mic_state from its start to 1 on the other member's side.
        assertEquals(1, other.state().getMic1_8PlaceModels().get(1).getMic_state());

        tapSeat(room, 1, R.id.iv_icon);
        // Tapping one's own seat opens a menu instead of reseating; its leave entry empties the
        // seat, so is_null becomes 1.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "下麦");
        assertTrue(shown(room, "小鹿断开连麦"));
        assertEquals(1, other.state().getMic1_8PlaceModels().get(1).getIs_null());

        // the owner's side locks 3号麦位
        RoomMsgAndPushModel state = other.state();
        // Writing a lock through the other member's state is how the owner's side locks seat index
        // 2 here.
        state.getMic1_8PlaceModels().get(2).setIs_lock(1);
        other.write(state);
        tapSeat(room, 2, R.id.iv_icon);
        // A member tapping a locked seat gets the toast and stays off it.
        assertEquals("麦位已上锁", lastToast());

        room.findViewById(R.id.tv_line_up).performClick();
        settle();
        Dialog queue = ShadowDialog.getLatestDialog();
        // Joining the queue puts the user first in lineup_list, and the queue title counts one
        // person.
        assertEquals("排麦队列（1人）", ((TextView) queue.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("小鹿", other.state().getLineup_list().get(0).getNickname());
        queue.dismiss();

        // the owner invites onto the locked seat: seated, out of the queue
        Member owner = member("100002", "100002");
        // The invite goes peer to peer to 100001 with seat index 2, the seat that was locked
        // above; null means no result callback.
        owner.client.sendMessageToPeer("100001", owner.client.createMessage(BaseJson.toJson(RoomMsgUtil.PushInviteMic(2, "100002"))), null);
        settle();
        assertEquals("你被抱上了3号麦", lastToast());
        assertEquals("100001", other.state().getMic1_8PlaceModels().get(2).getMic_wowo_id());
        // Being placed by an invite also takes the user out of the queue, even onto a locked seat.
        assertTrue(other.state().getLineup_list().isEmpty());
        leaveRoom(main);
    }

    @Test
    public void anInviteWhileSeatedLeavesTheMemberOnHisSeat() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member owner = member("100002", "100002");
        tapSeat(room, 1, R.id.iv_icon);
        owner.client.sendMessageToPeer("100001", owner.client.createMessage(BaseJson.toJson(RoomMsgUtil.PushInviteMic(2, "100002"))), null);
        settle();
        assertEquals("100001", owner.state().getMic1_8PlaceModels().get(1).getMic_wowo_id());
        assertEquals(1, owner.state().getMic1_8PlaceModels().get(2).getIs_null());
        leaveRoom(main);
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
        // Tapping the first giver starts the profile screen with that giver's id, 100003, in the
        // "wowoid" extra.
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals("100003", profile.getStringExtra("wowoid"));
        ranking.dismiss();
        leaveRoom(main);
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp") // the chat rows run past the list's height
    public void chatLinesWelcomesFacesAndLeavingReachTheOtherMember() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member other = member("100003", "100002");
        room.findViewById(R.id.tv_send).performClick();
        settle();
        // With the input empty, sending reaches no one.
        assertTrue(other.messages.isEmpty());
        ((TextView) room.findViewById(R.id.et_msg)).setText("你好😀");
        room.findViewById(R.id.tv_send).performClick();
        settle();
        assertTrue(shown(room, "小鹿：你好😀"));
        assertEquals("你好😀", other.messages.get(0).getMsg());

        other.send(RoomMsgUtil.GetRoomMsgBean_Coming(user("100003", "微微")));
        // The welcome button on an entrant's row posts an @mention whose to_user_info names that
        // entrant.
        roomRow(room, "微微进入房间欢迎").findViewById(R.id.iv_welcome).performClick();
        settle();
        assertTrue(shown(room, "小鹿：@微微欢迎欢迎~~"));
        assertEquals("微微", other.messages.get(1).getTo_user_info().getNickname());
        roomRow(room, "喜欢这个房间就关注一下吧").findViewById(R.id.iv_attent).performClick();
        settle();
        assertTrue(shown(room, "小鹿关注了房间"));
        assertEquals(RoomMsgAndPushModel.ROOM_ATTENT_OVER, other.messages.get(2).getMsg_type());
        for (int i = 0; i < 20; i++) { // 微微's row scrolls away and its view comes back for new entrants
            other.send(RoomMsgUtil.GetRoomMsgBean_Coming(user("100004", "老周电台")));
        }
        assertTrue(shown(room, "老周电台进入房间欢迎"));
        for (String line : roomLines(room)) {
            assertFalse(line, line.endsWith("老周电台进入房间"));
        }

        // The user sits on seat 0 before sending a face; the face then goes out as
        // ROOM_EXPRESSION_MESSAGE and shows locally as a nickname line with nothing after the
        // colon.
        tapSeat(room, 0, R.id.iv_icon);
        room.findViewById(R.id.tv_face).performClick();
        settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "爆灯");
        RoomMsgAndPushModel face = other.messages.get(other.messages.size() - 1);
        assertEquals(RoomMsgAndPushModel.ROOM_EXPRESSION_MESSAGE, face.getMsg_type());
        assertEquals("爆灯", face.getMicFaceModel().getFace_name());
        assertTrue(shown(room, "小鹿："));

        other.send(RoomMsgUtil.RoomMessageMicFace("100002", face.getMicFaceModel(), user("100003", "微微")));
        assertTrue(shown(room, "微微："));
        // A leave notice is built from an entry message with only its type changed to ROOM_LEAVE.
        RoomMsgAndPushModel gone = RoomMsgUtil.GetRoomMsgBean_Coming(user("100003", "微微"));
        gone.setMsg_type(RoomMsgAndPushModel.ROOM_LEAVE);
        other.send(gone);
        assertTrue(shown(room, "微微离开了房间"));
        leaveRoom(main);
        // Leaving the room sends one last ROOM_LEAVE carrying the user's own info to the other
        // member.
        RoomMsgAndPushModel left = other.messages.get(other.messages.size() - 1);
        assertEquals(RoomMsgAndPushModel.ROOM_LEAVE, left.getMsg_type());
        assertEquals("小鹿", left.getM_user_info().getNickname());
    }

    @Test
    public void aMinimisedRoomReopensFromTheBarUntilTheServerDropsIt() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member other = member("100003", "100002");
        tapSeat(room, 0, R.id.iv_icon);
        room.findViewById(R.id.tv_small).performClick();
        settle();
        View bar = main.findViewById(R.id.rl_small_room);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("ID:888", ((TextView) bar.findViewById(R.id.tv_room_id)).getText().toString());
        synchronized (server) {
            room("100002").put("room_name", "阿杰的新歌房");
        }
        bar.performClick();
        settle();
        assertTrue(room.isShowing());
        assertEquals("阿杰的新歌房", ((TextView) room.findViewById(R.id.tv_room_name)).getText().toString());
        room.findViewById(R.id.tv_close).performClick();
        // Cancelling the close prompt leaves the room open.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_cancel).performClick();
        settle();
        assertTrue(room.isShowing());

        // Back hides the room again with the bar kept, so the next bar click reaches the server
        // lookup.
        room.onBackPressed();
        synchronized (server) {
            server.state().getJSONArray("rooms").remove(room("100002"));
        }
        bar.performClick();
        settle();
        assertEquals("房间违规，已被管理员解散！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice)).getText().toString());
        assertNull(((MainActivity) main).chatRoomDialog);
        assertEquals(View.GONE, bar.getVisibility());
        // After the dissolve the first server user's in_room_id is reset to "0", the seat held by
        // the user is emptied for the other member, and the RTM channel is left.
        assertEquals("0", server.state().getJSONArray("users").getJSONObject(0).getString("in_room_id"));
        assertEquals(1, other.state().getMic1_8PlaceModels().get(0).getIs_null());
        List<RtmChannelMember> members = new ArrayList<>();
        // getMembers answers through the callback; settle lets it run before the list is counted,
        // and one member means only the other one is left.
        other.channel.getMembers(new ResultCallback<List<RtmChannelMember>>() {
            @Override
            public void onSuccess(List<RtmChannelMember> list) {
                members.addAll(list);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
            }
        });
        settle();
        assertEquals(1, members.size());
    }

    @Test
    public void theOwnersCardFollowsMakesAdminsAndKicks() throws Exception {
        savedUser("13800000002");
        Activity main = startApp();
        settle();
        main.findViewById(R.id.ll_createroom).performClick();
        settle();
        ChatRoomDialog room = joinedRoom(main);
        Member other = member("100003", "100002");
        seat(other, 1, "100003", "微微", false);
        tapSeat(room, 1, R.id.iv_icon);
        Dialog card = ShadowDialog.getLatestDialog();
        assertEquals("ID：520", text(card, R.id.tv_wowoid));
        assertEquals("粉丝：1", text(card, R.id.tv_fan));
        assertEquals("+关注", text(card, R.id.tv_attent));
        card.findViewById(R.id.tv_attent).performClick();
        settle();
        assertEquals("关注成功", lastToast());
        tapSeat(room, 1, R.id.iv_icon);
        card = ShadowDialog.getLatestDialog();
        assertEquals("已关注", text(card, R.id.tv_attent));
        assertEquals("粉丝：2", text(card, R.id.tv_fan));
        card.findViewById(R.id.tv_attent).performClick();
        settle();
        assertEquals("取消关注成功", lastToast());
        assertEquals("1", post("get_home_user_info", "wowo_id", "100003").getJSONObject("data").getString("fan_num"));

        tapSeat(room, 1, R.id.iv_icon);
        // Setting an admin adds the id to the room's "admins" array on the server and announces it
        // in the chat.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置管理员");
        assertTrue(shown(room, "微微被设为管理员"));
        assertTrue(room("100002").getJSONArray("admins").contains("100003"));
        tapSeat(room, 1, R.id.iv_icon);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "踢出");
        // Kicking adds the id to "touts" and pushes PUSH_ALL_GET_OUT to the kicked member.
        assertTrue(room("100002").getJSONArray("touts").contains("100003"));
        assertTrue(other.types().contains(RoomMsgAndPushModel.PUSH_ALL_GET_OUT));

        // the seeded admin's chat line offers 取消管理员
        member("100004", "100002").send(RoomMsgUtil.GetRoomMsgBean_Coming(user("100004", "老周电台")));
        TextView name = roomRow(room, "老周电台进入房间欢迎").findViewById(R.id.tv_nickname);
        ((Spanned) name.getText()).getSpans(0, name.length(), ClickableSpan.class)[0].onClick(name);
        settle();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消管理员"));
        leaveRoom(main);
    }

    @Test
    public void aKickedMemberLeavesAndCannotRejoinAndAReportNeedsAReason() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        Member owner = member("100002", "100002");
        seat(owner, 0, "100002", "阿杰", false);
        tapSeat(room, 0, R.id.iv_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_jb_lh).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "加入黑名单");
        assertEquals("拉黑成功", lastToast());
        assertEquals("100002", post("get_user_elation", "wowo_id", "100001", "status", "4").getJSONArray("data").getJSONObject(0).getString("wowo_id"));
        tapSeat(room, 0, R.id.iv_icon);
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_jb_lh).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "举报");
        Activity report = followTo(main);
        click(report, R.id.tv_submit);
        assertEquals("请选择举报原因", lastToast());
        tap(report.getWindow().getDecorView(), "广告骚扰");
        type(report, R.id.et_content, "刷屏拉人");
        click(report, R.id.tv_submit);
        settle();
        assertEquals("举报成功", lastToast());
        assertTrue(report.isFinishing());
        JSONObject stored = server.state().getJSONArray("reports").getJSONObject(0);
        assertEquals("100002 广告骚扰 刷屏拉人", stored.getString("to_wowo_id") + " " + stored.getString("reason") + " " + stored.getString("content"));

        // the owner kicks him out
        assertEquals("ok", post("get_add_room_tout", "room_id", "100002", "wowo_id", "100002", "to_wowo_id", "100001").getString("status"));
        owner.send(RoomMsgUtil.PushAllGetOut(user("100001", "小鹿")));
        settle();
        assertEquals("你已被管理员踢出房间", text(ShadowDialog.getLatestDialog(), R.id.tv_notice));
        assertNull(((MainActivity) main).chatRoomDialog);
        Thread.sleep(600); // the rows' 500 ms double-tap guard reads the wall clock
        tap(main.getWindow().getDecorView(), "阿杰的歌房");
        // The rejoin from the list is refused with a toast that starts with the join-failure
        // prefix.
        assertTrue(lastToast().startsWith("加入房间失败："));
    }

    /** The rows of a list screen's rv_list, laid out. */
    private static RecyclerView rows(Activity list) throws Exception {
        // Lays the list out off screen at an exact width of 1080 and a height of at most 1920, so
        // getChildAt returns bound row views in adapter order.
        settle();
        RecyclerView rows = list.findViewById(R.id.rv_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        return rows;
    }

    @Test
    public void theOwnerListsMembersInvitesAndManagesAdminsAndTheKickOutList() throws Exception {
        JSONArray touts = new JSONArray();
        touts.add("100003");
        room("100002").put("touts", touts);
        savedUser("13800000002");
        Activity main = startApp();
        settle();
        main.findViewById(R.id.ll_createroom).performClick();
        settle();
        ChatRoomDialog room = joinedRoom(main);
        member("100004", "100002").send(RoomMsgUtil.GetRoomMsgBean_Coming(user("100004", "老周电台")));
        Member other = member("100001", "100002");
        seat(other, 0, "100001", "小鹿", false);
        Member invitee = member("100005", "100002");
        tapSeat(room, 2, R.id.iv_icon);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "锁麦");
        assertEquals(1, other.state().getMic1_8PlaceModels().get(2).getIs_lock());

        room.findViewById(R.id.tv_online).performClick();
        settle();
        Activity online = followTo(main);
        RecyclerView rows = rows(online);
        // The online list has four rows; only the first two carry an identity icon.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.iv_shenfen_icon).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(1).findViewById(R.id.iv_shenfen_icon).getVisibility());
        assertEquals(View.GONE, rows.getChildAt(2).findViewById(R.id.iv_shenfen_icon).getVisibility());
        close(online);

        tapSeat(room, 1, R.id.iv_icon);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "抱人上麦");
        Activity invite = followTo(main);
        rows = rows(invite);
        // Row 2 is a seated member and is refused with a toast; row 3 is invited, and the invite
        // carries the tapped seat index, 1, as mic_num.
        rows.getChildAt(2).findViewById(R.id.ll_all).performClick();
        assertEquals("Ta已经在麦上", lastToast());
        rows.getChildAt(3).findViewById(R.id.ll_all).performClick();
        settle();
        assertEquals(RoomMsgAndPushModel.PUSH_INVITE_MIC, invitee.messages.get(invitee.messages.size() - 1).getMsg_type());
        assertEquals(1, invitee.messages.get(invitee.messages.size() - 1).getMic_num());
        close(invite);

        room.findViewById(R.id.tv_admin_list).performClick();
        Activity admins = followTo(main);
        rows = rows(admins);
        assertEquals("当前管理员(1)", ((TextView) admins.findViewById(R.id.tv_number)).getText().toString());
        // A long press on an admin row offers delete, which empties the server's admins array and
        // announces the removal in the chat.
        rows.getChildAt(0).performLongClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertTrue(shown(room, "老周电台被取消了管理员"));
        assertTrue(room("100002").getJSONArray("admins").isEmpty());
        close(admins);

        // the kick-out list, opened twice
        room.findViewById(R.id.tv_black_list).performClick();
        close(followTo(main));
        room.findViewById(R.id.tv_black_list).performClick();
        rows = rows(followTo(main));
        // Server call count before the tap; the sublist from here holds only the calls that tap
        // caused.
        int calls = server.calls().size();
        rows.getChildAt(0).findViewById(R.id.t_baomai).performClick();
        settle();
        assertEquals("解除成功", lastToast());
        assertEquals(1, server.calls().subList(calls, server.calls().size()).size());
        assertTrue(room("100002").getJSONArray("touts").isEmpty());
        leaveRoom(main);
    }
}
