/*
 * Signs in as the owner of 阿杰的歌房 and shares the room from the sheet that shareSheet opens through
 * 更多 → 分享房间. QQ and Qzone go through the Tencent SDK, and WeChat goes through an intent to
 * com.tencent.mm whose extras are read back into a SendMessageToWX.Req. Sharing to a friend sends
 * a JMessage custom message from the friends screen. Each share outside the app must raise user
 * "2"'s progress on share task 8 by one. A user with no friends sees 暂无好友. After each test, the
 * owners at indexes 1 and 3 are put back in their rooms.
 */
package com.pellaria.chatroom.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.Tencent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.model.JMessageServer;
import cn.jpush.im.android.api.model.Message;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 更多 → 分享房间: to QQ, Qzone, WeChat and a friend; each outside share counts for the share task. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class ShareRoomTest extends AppTestBase {

    /** 更多 → 分享房间: the share sheet. */
    private static Dialog shareSheet(ChatRoomDialog room) throws Exception {
        room.findViewById(R.id.tv_more).performClick();
        settle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享房间");
        return ShadowDialog.getLatestDialog();
    }

    /** The user's progress of the share task (8) on the server. */
    private static int shares(String userId) {
        // The first entry with this user and task_type "8" gives the progress; with none the
        // result is 0, the same as no progress.
        for (Object o : server.state().getJSONArray("task_progress")) {
            JSONObject task = (JSONObject) o;
            if (userId.equals(task.getString("user_id")) && "8".equals(task.getString("task_type"))) {
                return task.getIntValue("progress");
            }
        }
        return 0;
    }

    /** The request that the app handed to WeChat. */
    private static SendMessageToWX.Req toWeChat() throws Exception {
        settle();
        // The next activity started from the application is taken, which also removes it, so each
        // share reads its own intent.
        Intent toWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
        return new SendMessageToWX.Req(toWeChat.getExtras());
    }

    @Test
    public void theRoomIsSharedToQqQzoneWeChatAndAFriend() throws Exception {
        savedUser("13800000002");
        Activity main = startApp();
        settle();
        ChatRoomDialog room = openRoom(main, "阿杰的歌房");
        // Progress is measured from this starting value, so the counts in the seed don't matter.
        int before = shares("2");
        shareSheet(room).findViewById(R.id.ll_share_qq).performClick();
        settle();
        assertEquals("分享成功", lastToast());
        assertEquals(before + 1, shares("2"));

        shareSheet(room).findViewById(R.id.ll_share_qqzone).performClick();
        settle();
        // The Qzone share is checked only by the targetUrl that the Tencent SDK last got.
        assertEquals("https://share-site.example/", Tencent.lastShare().getString("targetUrl"));

        // WeChat is installed first, since without it the app stops at a toast, as the bind test
        // shows.
        installWeChat();
        shareSheet(room).findViewById(R.id.ll_share_wechat).performClick();
        SendMessageToWX.Req req = toWeChat();
        // A chat share uses WXSceneSession and a timeline share uses WXSceneTimeline, whose title
        // repeats the description.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("我开播啦", req.message.title);
        assertTrue(req.message.description.startsWith("我正在"));
        assertTrue(req.message.mediaObject instanceof WXWebpageObject);
        assertNotNull(req.message.thumbData);
        shareSheet(room).findViewById(R.id.ll_share_wechat_circle).performClick();
        req = toWeChat();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals(req.message.description, req.message.title);
        // QQ, Qzone, WeChat chat and WeChat timeline make 4.
        assertEquals(before + 4, shares("2"));

        JMessageServer.get().register("100001", "jg100001", null); // the friend's IM account
        shareSheet(room).findViewById(R.id.ll_share_wowo).performClick();
        Activity friends = followTo(main);
        settle();
        // Tapping 小鹿 opens a confirm, and its 分享 sends the invite and closes the friends screen.
        tap(friends.getWindow().getDecorView(), "小鹿");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享");
        assertEquals("分享成功", lastToast());
        assertTrue(friends.isFinishing());
        List<Message> received = JMessageServer.get().getConversation("100001", "100002").getAllMessage();
        // The last message in the 100001–100002 conversation is custom content, and its string
        // values are read as a map.
        Map<String, String> invite = ((CustomContent) received.get(received.size() - 1).getContent()).getAllStringValues();
        // Both values are checked in one string: custom_type "1" and the room id "100002".
        assertEquals("1 100002", invite.get("custom_type") + " " + invite.get("roomId"));
        leaveRoom(main);
    }

    @Test
    public void aUserWithoutFriendsHasNoOneToShareWith() throws Exception {
        savedUser("13800000004");
        Activity main = startApp();
        settle();
        shareSheet(openRoom(main, "老周深夜电台")).findViewById(R.id.ll_share_wowo).performClick();
        Activity friends = followTo(main);
        settle();
        // 13800000004 in 老周深夜电台 gets the friends screen with 暂无好友 shown.
        assertEquals(View.VISIBLE, findText(friends.getWindow().getDecorView(), "暂无好友").getVisibility());
        leaveRoom(main);
    }

    /** The seed has the owners in their rooms (other tests follow them in); leaving took them out. */
    @After
    public void ownersBackInTheirRooms() {
        synchronized (server) {
            // Indexes 1 and 3 of the users array are set back to the rooms 100002 and 100004,
            // while holding the server's lock.
            server.state().getJSONArray("users").getJSONObject(1).put("in_room_id", "100002");
            server.state().getJSONArray("users").getJSONObject(3).put("in_room_id", "100004");
        }
    }
}
