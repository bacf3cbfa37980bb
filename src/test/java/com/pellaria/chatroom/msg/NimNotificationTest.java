/*
 * Checks the notifications NIM messages raise. The first test pauses the main screen, delivers a
 * message from the friend yx100002, reads the one notification's text and then feeds its content
 * intent back into main through onNewIntent, expecting ChatActivity with the conversation loaded.
 * The second turns stranger notices off in SettingManager and expects a message from yx100003 to
 * post none.
 */
package com.pellaria.chatroom.msg;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.nimlib.sdk.NimServer;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.activity.ChatActivity;
import com.pellaria.chatroom.msg.manager.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A NIM message raises a notification; its tap opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class NimNotificationTest extends AppTestBase {

    @Test
    public void notificationOpensTheChat() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        // The message arrives with main paused, as when the app is in the background.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        NimServer.get().deliver("yx100002", "yx100001", "hi", null);
        settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The text is the sender's name, a full-width colon, then the message.
        assertEquals("阿杰：hi", shadowOf(notification).getContentText().toString());

        // The saved intent of the content PendingIntent is handed to main, which must route it on
        // to the chat.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, shadowOf(notification.contentIntent).getSavedIntent());
        settle();
        Activity chat = followTo(main);
        settle();
        assertTrue(chat instanceof ChatActivity);
        RecyclerView list = chat.findViewById(R.id.rcv_msg_list);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    @Test
    public void strangersPostNoneWhenTheirNoticeIsOff() throws Exception {
        savedUser("13800000001");
        startApp();
        // 0 turns notices for strangers' messages off.
        SettingManager.getInstance().setStarangerNotice(RuntimeEnvironment.getApplication(), 0);
        NimServer.get().deliver("yx100003", "yx100001", "hi", null);
        settle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
