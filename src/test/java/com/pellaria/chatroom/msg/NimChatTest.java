/*
 * Tests ChatActivity as opened from the 消息 tab of user 13800000001, checking both what the screen
 * shows and what NimServer stores in the history of a pair of accounts. Messages from others are
 * injected with NimServer deliver or transmit, and the screen is read after settle lets the
 * resulting callbacks run. Tests that change seeded server data end with restoreSeed on the tables
 * they touched, and the room test leaves its room, so each test starts from the seed. JoinRequests
 * is an EventBus subscriber that keeps the last ReadyJoinRoomEvent, so a room-card click can be
 * checked without entering the room.
 */
package com.pellaria.chatroom.msg;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.custom_msg.StickerAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pellaria.chatroom.msg.activity.ImageGridActivity;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.CreateRoomAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.alibaba.fastjson.JSON;
import com.pellaria.chatroom.msg.share.Constant;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NIM chat (ChatActivity) opened from the 消息 tab. */
@RunWith(RobolectricTestRunner.class)
public class NimChatTest extends AppTestBase {

    @Test
    public void chatWithAFriend() throws Exception {
        Activity main = openMessageTab("13800000001");
        row(main.findViewById(R.id.list_rv_id), 0).performClick();
        Activity chat = followTo(main);
        settle();
        assertEquals("阿杰", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // Sends a text, the sticker my_bu and a 1500 ms voice clip in that order; the history
        // indexes 0, 1 and 2 below rely on this order and on the pair having no earlier messages.
        typeStickerAndVoice(chat, "晚上好", "my_bu", 1500);
        List<IMMessage> history = NimServer.get().history("yx100002", "yx100001");
        assertEquals("晚上好", history.get(0).getContent());
        assertEquals("my_bu", ((StickerAttachment) history.get(1).getAttachment()).getStickerName());
        AudioAttachment voice = (AudioAttachment) history.get(2).getAttachment();
        assertTrue(voice.getDuration() >= 1500);
        assertTrue(new File(voice.getUrl().substring("file://".length())).length() > 0);
        // a picture from the album
        sendAlbumPicture(chat);
        // waitFor polls until the history holds four messages, rather than reading it after a
        // single settle.
        waitFor(() -> NimServer.get().history("yx100002", "yx100001").size() == 4);
        assertTrue(NimServer.get().history("yx100002", "yx100001").get(3).getAttachment() instanceof ImageAttachment);
        // a rose from the gift sheet is paid and told in the chat
        chat.findViewById(R.id.iv_btn_gift).performClick();
        settle();
        // The gift sheet is a DialogFragment under the tag "tag"; the decor view of its dialog
        // window is the root in which tap looks up the gift name.
        View gifts = ((DialogFragment) ((AppCompatActivity) chat).getSupportFragmentManager().findFragmentByTag("tag")).getDialog().getWindow().getDecorView();
        tap(gifts, "玫瑰");
        Thread.sleep(450); // the sheet counts taps on 赠送 only after its first 0.4 s (wall clock)
        gifts.findViewById(R.id.iv_send).performClick();
        settle();
        history = NimServer.get().history("yx100002", "yx100001");
        // The last message is the gift notice, with two spaces after 送出 and the count after x.
        assertEquals("送出  玫瑰x1", history.get(history.size() - 1).getContent());
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // The row count is taken just before the incoming message, so the check is +1 whatever
        // rows the earlier sends added.
        int shown = list.getAdapter().getItemCount();
        NimServer.get().deliver("yx100002", "yx100001", "一起唱歌吧", null);
        settle();
        assertEquals(shown + 1, list.getAdapter().getItemCount());
        // his picture opens in the viewer
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        NimServer.get().deliver("yx100002", "yx100001", "", new ImageAttachment(picture.getPath(), 40, 30));
        settle();
        // The last row is the picture just delivered; tapping its image opens the viewer.
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.iv_msg_img).performClick();
        Activity viewer = followTo(chat);
        settle();
        // A viewer still running and holding a drawable shows the file was loaded.
        assertFalse(viewer.isFinishing());
        assertNotNull(((ImageView) viewer.findViewById(R.id.zoom_image_view_id)).getDrawable());
        // read while open: no unread under 消息
        RecyclerView recent = main.findViewById(R.id.recent_msg_rv_id);
        assertEquals("阿杰", ((TextView) row(recent, 0).findViewById(R.id.recent_name_tv_id)).getText().toString());
        assertEquals(View.GONE, row(recent, 0).findViewById(R.id.recent_unread_tv_id).getVisibility());
    }

    @Test
    public void myOwnVoiceShowsNoUnreadDot() throws Exception {
        Activity main = openMessageTab("13800000001");
        row(main.findViewById(R.id.list_rv_id), 0).performClick();
        Activity chat = followTo(main);
        settle();
        typeStickerAndVoice(chat, "晚上好", "my_bu", 1500);
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // The last row is the voice clip just sent; an outgoing clip must hide its unread point.
        assertEquals(View.GONE, row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.unread_point_id).getVisibility());
    }

    @Test
    public void theGiftSheetOutlivesTurningThePhone() throws Exception {
        Activity main = openMessageTab("13800000001");
        row(main.findViewById(R.id.list_rv_id), 0).performClick();
        Activity chat = followTo(main);
        settle();
        chat.findViewById(R.id.iv_btn_gift).performClick();
        settle();
        // rotate returns the recreated activity; the sheet is looked up again by its tag in that
        // activity's fragment manager, and a non-null dialog shows it was restored.
        chat = rotate(chat);
        settle();
        assertNotNull(((DialogFragment) ((AppCompatActivity) chat).getSupportFragmentManager().findFragmentByTag("tag")).getDialog());
    }

    @Test
    public void roomCardAndGuildInvite() throws Exception {
        Activity main = openMessageTab("13800000001");
        CreateRoomAttachment room = new CreateRoomAttachment();
        room.setRoomId("100002");
        room.setRoomName("阿杰的歌房");
        // A room card from the friend yx100002, which shows in the recent chat opened below.
        NimServer.get().deliver("yx100002", "yx100001", "房间", room);
        UnionAttachment union = new UnionAttachment();
        union.setUnionId("100004");
        // A guild invite from yx100004, who is not a friend, so it is reached later through the
        // unread row.
        NimServer.get().deliver("yx100004", "yx100001", "公会", union);
        settle();
        row(main.findViewById(R.id.recent_msg_rv_id), 0).performClick();
        Activity chat = followTo(main);
        settle();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // The subscriber is registered only around the card click, so last holds the event from
        // that click alone.
        JoinRequests joins = new JoinRequests();
        EventBus.getDefault().register(joins);
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.goto_room_rl_id).performClick();
        EventBus.getDefault().unregister(joins);
        // room_json is a JSON string; its room_id must be the card's room.
        assertEquals("100002", JSON.parseObject(joins.last.getRoom_json()).getString("room_id"));
        back(chat, main);

        main.findViewById(R.id.rv_weidu).performClick();
        Activity unread = followTo(main);
        settle();
        Thread.sleep(600); // the rows' 500 ms double-tap guard reads the wall clock
        row(unread.findViewById(R.id.list_rv_id), 0).performClick();
        chat = followTo(unread);
        settle();
        list = chat.findViewById(R.id.rcv_msg_list);
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.add_union_rl_id).performClick();
        settle();
        // The invite row now shows 已加入; restoreSeed then puts guild_members back to the seed.
        assertEquals("已加入", text(row(list, list.getAdapter().getItemCount() - 1), R.id.result_tv_id));
        restoreSeed("guild_members");
    }

    @Test
    public void myRoomFromTheChatIsOpenedAndSharedAsACard() throws Exception {
        // 小鹿 has her room (an existing one is answered unchanged)
        post("create_room", "room_id", "100001", "room_name", "小鹿的树洞", "room_info", "欢迎", "room_theme", "情感");
        Activity main = openMessageTab("13800000001");
        row(main.findViewById(R.id.list_rv_id), 0).performClick();
        Activity chat = followTo(main);
        settle();
        // The create-room button is reached through the panel that iv_more opens.
        chat.findViewById(R.id.iv_more).performClick();
        settle();
        chat.findViewById(R.id.iv_btn_createroom).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.create_room_rl_ok).performClick();
        settle();
        // joinedRoom shows 小鹿's own room 100001, and the chat's last message is a room card for
        // it.
        assertEquals("ID:100001", ((TextView) joinedRoom(main).findViewById(R.id.tv_room_id)).getText().toString());
        List<IMMessage> history = NimServer.get().history("yx100002", "yx100001");
        assertEquals("100001", ((CreateRoomAttachment) history.get(history.size() - 1).getAttachment()).getRoomId());
        leaveRoom(main);
    }

    /**
     * Holds the last ReadyJoinRoomEvent posted while registered; last stays null if none was. The
     * class and its method are public so EventBus can call it.
     */
    public static class JoinRequests {
        ReadyJoinRoomEvent last;

        @Subscribe
        public void onJoin(ReadyJoinRoomEvent event) {
            last = event;
        }
    }

    @Test
    public void addAStrangerAsFriend() throws Exception {
        Activity main = openMessageTab("13800000001");
        NimServer.get().deliver("yx100003", "yx100001", "在吗", null);
        settle();
        main.findViewById(R.id.rv_weidu).performClick();
        Activity unread = followTo(main);
        settle();
        row(unread.findViewById(R.id.list_rv_id), 0).performClick();
        Activity chat = followTo(unread);
        settle();
        // For a non-friend the chat shows the add-friend bar and refuses the album with a dialog.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.msg_chat_add_friend_rel_id).getVisibility());
        chat.findViewById(R.id.iv_btn_album).performClick();
        assertEquals("添加好友才能使用该功能哦", dialogText());

        chat.findViewById(R.id.msg_chat_add_friend_btn_id).performClick();
        // Confirms the request in the dialog the button opens; the result is a toast and an
        // AddFriendAttachment in her history.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        settle();
        assertEquals("请求添加好友成功", lastToast());
        List<IMMessage> received = NimServer.get().history("yx100003", "yx100001");
        assertTrue(received.get(received.size() - 1).getAttachment() instanceof AddFriendAttachment);

        // 微微 agrees on her phone: the server, then her app's accept text
        assertEquals("ok", post("set_user_elation", "wowo_id", "100003", "to_wowo_id", "100001", "status", "2").getString("status"));
        // A FILTER_MSG text with the remote extension accept=1, sent through transmit with her as
        // sender, stands for her app's reply; the chat must react by hiding the bar.
        IMMessage accept = new IMMessage(NimServer.newUuid(), "yx100001", SessionTypeEnum.P2P, MsgTypeEnum.text,
                MsgDirectionEnum.Out, "yx100003", "微微", Constant.FILTER_MSG, null, System.currentTimeMillis());
        accept.setRemoteExtension(Collections.<String, Object>singletonMap("accept", "1"));
        NimServer.get().transmit(accept);
        settle();
        assertEquals(View.GONE, chat.findViewById(R.id.msg_chat_add_friend_rel_id).getVisibility());
        chat.findViewById(R.id.iv_btn_album).performClick();
        assertEquals(ImageGridActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        // 微微 is now the second row of the friend list, after 阿杰.
        assertEquals("微微", text(row(main.findViewById(R.id.list_rv_id), 1), R.id.tv_nickname));
        // Restores both tables changed by the request and the consent.
        restoreSeed("friendships", "friend_requests");
    }

    @Test
    public void acceptAFriendRequest() throws Exception {
        Activity main = openMessageTab("13800000001");
        // The request record is put on the server first, with status 1 and an empty message, so
        // the card below has one to accept.
        assertEquals("ok", post("get_add_friend", "wowo_id", "100003", "to_wowo_id", "100001", "status", "1", "msg", "").getString("status"));
        AddFriendAttachment card = new AddFriendAttachment();
        card.setState("1");
        NimServer.get().deliver("yx100003", "yx100001", "加好友", card);
        settle();
        main.findViewById(R.id.rv_weidu).performClick();
        Activity unread = followTo(main);
        settle();
        row(unread.findViewById(R.id.list_rv_id), 0).performClick();
        Activity chat = followTo(unread);
        settle();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        View cardRow = row(list, list.getAdapter().getItemCount() - 1);
        // Accepting from the card must turn it to 已通过, hide the add-friend bar and unlock the
        // album.
        cardRow.findViewById(R.id.add_friend_rl_id).performClick();
        settle();
        assertEquals("已通过", text(row(list, list.getAdapter().getItemCount() - 1), R.id.result_tv_id));
        assertEquals(View.GONE, chat.findViewById(R.id.msg_chat_add_friend_rel_id).getVisibility());
        chat.findViewById(R.id.iv_btn_album).performClick();
        assertEquals(ImageGridActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
        restoreSeed("friendships", "friend_requests");
    }

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
