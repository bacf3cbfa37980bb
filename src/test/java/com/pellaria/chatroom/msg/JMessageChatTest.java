/*
 * Exercises NewChatActivity, the JMessage chat, against the fake JMessageServer and the test
 * server. It covers sending text, a sticker, a voice clip, a gift notice and an album picture,
 * viewing a received picture, and the friend-request cards that decide whether a room can be
 * created. openJgChat reaches the chat as a user would, through the add-friend search, the profile
 * and its chat button; results are then checked in the server-side conversation keyed by the two
 * ids. restore puts the friendships and friend_requests seeds back after each test because the
 * card tests change them.
 */
package com.pellaria.chatroom.msg;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.event.SendRtmGiftEvent;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.msg.activity.NewChatActivity;
import com.pellaria.chatroom.msg.activity.ShowImageActivity;
import com.pellaria.chatroom.msg.dialog.CreateRoomDialog;
import com.pellaria.chatroom.msg.share.Constant;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.JMessageServer;
import cn.jpush.im.android.api.model.Message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The JMessage chat (NewChatActivity), opened from a profile's 私聊. */
@RunWith(RobolectricTestRunner.class)
public class JMessageChatTest extends AppTestBase {

    @Test
    public void chatFromAProfile() throws Exception {
        Activity main = openMessageTab("13800000001");
        Activity chat = openJgChat(main, "100002");
        assertEquals("阿杰", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // Sends three messages in order, so they are the last three in the conversation: the text,
        // then the named sticker, then a voice clip held for 1500 ms.
        typeStickerAndVoice(chat, "晚上好", "my_bu", 1500);
        List<Message> got = JMessageServer.get().getConversation("100002", "100001").getAllMessage();
        assertEquals("晚上好", ((TextContent) got.get(got.size() - 3).getContent()).getText());
        assertEquals("my_bu", ((CustomContent) got.get(got.size() - 2).getContent()).getAllStringValues().get("stickerName"));
        // The 1500 ms recording is stored with a duration of 1.
        assertEquals(1, ((VoiceContent) got.get(got.size() - 1).getContent()).getDuration());

        // a gift sent from the chat's gift sheet is told in the chat
        GiftModel rose = new GiftModel();
        rose.setGift_name("玫瑰");
        // With count 2 and the gift named 玫瑰, the chat sends the text 送出  玫瑰x2.
        EventBus.getDefault().post(new SendRtmGiftEvent(2, rose, null));
        settle();
        got = JMessageServer.get().getConversation("100002", "100001").getAllMessage();
        assertEquals("送出  玫瑰x2", ((TextContent) got.get(got.size() - 1).getContent()).getText());
        // a picture from the album
        sendAlbumPicture(chat);
        // The picture is sent asynchronously; the text, sticker, voice, gift text and picture make
        // five, so the picture is at index 4.
        waitFor(() -> JMessageServer.get().getConversation("100002", "100001").getAllMessage().size() == 5);
        got = JMessageServer.get().getConversation("100002", "100001").getAllMessage();
        assertTrue(got.get(4).getContent() instanceof ImageContent);

        // 阿杰 answers with a picture; a tap opens the viewer, a tap there closes it
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sea.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 40 by 30 PNG, so the received image content has something to decode and show.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JMessageServer.get().deliver("100002", "100001", new ImageContent(picture));
        settle();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // The received picture is the last row of the list.
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.iv_msg_img).performClick();
        Activity viewer = followTo(chat);
        settle();
        assertTrue(viewer instanceof ShowImageActivity);
        View image = viewer.findViewById(R.id.zoom_image_view_id);
        // A down and an up at the same point 50 ms apart make a single tap on the zoom view;
        // passTime(1000) lets delayed tap handling run before isFinishing is checked.
        long t = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        passTime(1000);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aStrangerGetsAFriendRequestNotARoom() throws Exception {
        Activity chat = openJgChat(openMessageTab("13800000001"), "100003");
        // her JMessage account, made on the way, carries her picture
        assertEquals(serverUser("100003").getString("icon_url"), JMessageServer.get().getUserInfo("100003").getAvatar());
        chat.findViewById(R.id.iv_btn_createroom).performClick();
        // The two users are not friends yet, so creating a room is refused with a dialog.
        assertEquals("添加好友才能使用该功能哦", dialogText());
        // asking: the sent card waits for her answer, with no 同意/拒绝 of its own
        chat.findViewById(R.id.msg_chat_add_friend_btn_id).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_ok).performClick();
        settle();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        View card = row(list, list.getAdapter().getItemCount() - 1);
        assertEquals("请求添加好友成功", lastToast());
        assertEquals(View.GONE, card.findViewById(R.id.add_friend_liear_id).getVisibility());

        // 微微 agrees on her phone: the server, then her app's text
        assertEquals("ok", post("set_user_elation", "wowo_id", "100003", "to_wowo_id", "100001", "status", "2").getString("status"));
        // Constant.FILTER_MSG arriving as text is what makes the chat hide its add-friend bar.
        JMessageServer.get().deliver("100003", "100001", new TextContent(Constant.FILTER_MSG));
        settle();
        assertEquals(View.GONE, chat.findViewById(R.id.msg_chat_add_friend_rel_id).getVisibility());
        chat.findViewById(R.id.iv_btn_createroom).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreateRoomDialog);
    }

    @Test
    public void friendRequestCards() throws Exception {
        Activity main = openMessageTab("13800000001");
        // 微微's request reaches the server and, as a card, the chat
        assertEquals("ok", post("get_add_friend", "wowo_id", "100003", "to_wowo_id", "100001", "status", "1", "msg", "").getString("status"));
        Activity chat = openJgChat(main, "100003");
        JMessageServer.get().deliver("100003", "100001", requestCard());
        settle();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        int card = list.getAdapter().getItemCount() - 1;
        row(list, card).findViewById(R.id.add_friend_rl_id).performClick();
        settle();
        // Accepting marks the card 已通过 in place, hides the add-friend bar, and leaves the server
        // with two friendships.
        assertEquals("已通过", text(row(list, card), R.id.result_tv_id));
        assertEquals(View.GONE, chat.findViewById(R.id.msg_chat_add_friend_rel_id).getVisibility());
        assertEquals(2, server.state().getJSONArray("friendships").size());
        chat.findViewById(R.id.iv_btn_createroom).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CreateRoomDialog);

        // a second card: the request is already answered, so 同意 fails and the card stays open
        JMessageServer.get().deliver("100003", "100001", requestCard());
        settle();
        card = list.getAdapter().getItemCount() - 1;
        // The first acceptance used up the request, so the server answers that no such request
        // exists and the card keeps its buttons.
        row(list, card).findViewById(R.id.add_friend_rl_id).performClick();
        settle();
        assertEquals("没有该好友申请", lastToast());
        assertEquals(View.VISIBLE, row(list, card).findViewById(R.id.add_friend_liear_id).getVisibility());
    }

    @Test
    public void refusingAFriendRequest() throws Exception {
        Activity main = openMessageTab("13800000001");
        assertEquals("ok", post("get_add_friend", "wowo_id", "100003", "to_wowo_id", "100001", "status", "1", "msg", "").getString("status"));
        Activity chat = openJgChat(main, "100003");
        JMessageServer.get().deliver("100003", "100001", requestCard());
        settle();
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        // cancel_friend_rl_id refuses the request: the card reads 已拒绝 and the server drops the
        // pending request, leaving friend_requests empty.
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.cancel_friend_rl_id).performClick();
        settle();
        assertEquals("已拒绝", text(row(list, list.getAdapter().getItemCount() - 1), R.id.result_tv_id));
        assertEquals(0, server.state().getJSONArray("friend_requests").size());
    }

    @After
    public void restore() throws Exception {
        // Puts both seed arrays back so every test starts from the same friendships and pending
        // requests.
        restoreSeed("friendships", "friend_requests");
    }

    /** The card a JMessage friend request is (ChatMsgHandler's add-friend message). */
    private static CustomContent requestCard() {
        // custom_type 2 together with friendState 1 is the pair that the chat list shows as an
        // incoming, unanswered request card.
        CustomContent card = new CustomContent();
        Map<String, String> values = new HashMap<>();
        values.put("custom_type", "2");
        values.put("friendState", "1");
        card.setAllValues(values);
        return card;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** 消息 → 添加好友 → search the id → the profile → 私聊. */
    @Test
    public void theRoomsMessagesListTheChat() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        // Registers user 100002 and delivers one text, so the room's message dialog has a single
        // conversation to list.
        JMessageServer.get().register("100002", "JG_PASSWORD_PLACEHOLDER", null);
        JMessageServer.get().deliver("100002", "100001", new TextContent("来我房间"));
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        room.findViewById(R.id.rl_msg).performClick();
        settle();
        // The room's messages open in a DialogFragment tagged AdminMessagerDialog, and its
        // window's decor view holds the list.
        View messages = ((DialogFragment) ((AppCompatActivity) main).getSupportFragmentManager()
                .findFragmentByTag("AdminMessagerDialog")).getDialog().getWindow().getDecorView();
        RecyclerView list = messages.findViewById(R.id.list_rv_id);
        assertEquals("来我房间", ((TextView) row(list, 0).findViewById(R.id.recent_content_tv_id)).getText().toString());
        row(list, 0).performClick();
        settle();
        assertTrue(followTo(main) instanceof NewChatActivity);
        // Leaves the room that openRoom entered.
        leaveRoom(main);
    }

    @Test
    public void anEmptyChatWithAStrangerOffersStickers() throws Exception {
        Activity main = openMessageTab("13800000001");
        JMessageServer.get().register("100003", "JG_PASSWORD_PLACEHOLDER", null);
        Activity chat = openJgChat(main, "100003");
        // A chat with a stranger that has no history shows the sticker strip.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.emoji_bottom_linear_id).getVisibility());
        row(chat.findViewById(R.id.emoji_rv_id), 0).performClick();
        settle();
        List<Message> got = JMessageServer.get().getConversation("100003", "100001").getAllMessage();
        // Tapping the first sticker sends a custom message whose custom_type is 4.
        assertEquals("4", ((CustomContent) got.get(got.size() - 1).getContent()).getAllStringValues().get("custom_type"));
    }

    private static Activity openJgChat(Activity main, String wowoId) throws Exception {
        // Add-friend search, then a search by id, the first result's profile, and its chat button;
        // each step starts the next activity, which followTo picks up.
        main.findViewById(R.id.add_friend_liear_id).performClick();
        Activity search = followTo(main);
        ((EditText) search.findViewById(R.id.search_friend_et_id)).setText(wowoId);
        search.findViewById(R.id.search_friend_btn_id).performClick();
        settle();
        // Uses the first result on the list, so the search by exact id must list the wanted user
        // first.
        row(search.findViewById(R.id.list_rv_id), 0).findViewById(R.id.rl_all).performClick();
        Activity profile = followTo(search);
        settle();
        profile.findViewById(R.id.iv_gochat).performClick();
        settle();
        Activity chat = followTo(profile);
        settle();
        return chat;
    }
}
