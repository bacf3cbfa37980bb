/*
 * Checks that the notification switches reach the places that keep them. The sign-in reminder
 * switch is written to the server's user record and read back on a new screen and after a restart.
 * The sound and vibration switches change the NIM message channel. The second test turns friend
 * notices off, pauses the screen, delivers a friend request over NIM and expects no notification.
 * After each toggle, passTime(1000) runs before anything is checked.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pellaria.chatroom.AppTestBase;
import androidx.test.platform.app.InstrumentationRegistry;

import com.netease.nimlib.sdk.NimServer;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.notice.NotificationChannelCompat26;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** 消息通知: the sign-in reminder is kept by the server, sound and vibration by the message channel. */
@RunWith(RobolectricTestRunner.class)
public class NoticeSettingTest extends AppTestBase {

    @Test
    public void signInReminderOffIsKeptAndSoundAndVibrationOffMakeAQuietChannel() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        Activity notice = start(new Intent(main, NoticeSettingActivity.class));
        ((SwitchButton) notice.findViewById(R.id.switch_sign)).toggle();
        passTime(1000);
        settle();
        // The first user in the server's state must now have signin_remind at 0.
        assertEquals(0, server.state().getJSONArray("users").getJSONObject(0).getIntValue("signin_remind"));
        // A second, freshly started screen also shows the switch off, so the value is read back
        // and not just left in the first screen's view.
        assertFalse(((SwitchButton) start(new Intent(main, NoticeSettingActivity.class)).findViewById(R.id.switch_sign)).isChecked());
        // restartApp gives the new main activity, which the screen is opened from again.
        main = restartApp();
        notice = start(new Intent(main, NoticeSettingActivity.class));
        assertFalse(((SwitchButton) notice.findViewById(R.id.switch_sign)).isChecked());

        ((SwitchButton) notice.findViewById(R.id.switch_sound)).toggle();
        passTime(1000);
        NotificationManager manager = (NotificationManager) notice.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is looked up by the id that NotificationChannelCompat26 gives, so this is
        // the same channel the app's NIM notices use; a null sound means the switch took the sound
        // away.
        NotificationChannel channel = manager.getNotificationChannel(NotificationChannelCompat26.getNIMChannelId(notice));
        assertNull(channel.getSound());

        ((SwitchButton) notice.findViewById(R.id.switch_shake)).toggle();
        passTime(1000);
        channel = manager.getNotificationChannel(NotificationChannelCompat26.getNIMChannelId(notice));
        // After the vibration switch, the same channel is fetched again and must not vibrate.
        assertFalse(channel.shouldVibrate());
    }

    @Test
    public void friendRequestsRaiseNoNotificationWhenTheirNoticeIsOff() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        Activity notice = start(new Intent(main, NoticeSettingActivity.class));
        ((SwitchButton) notice.findViewById(R.id.switch_friend)).toggle();
        passTime(1000);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(notice); // the app goes to the background
        // The request goes from yx100002 to yx100001 and carries an AddFriendAttachment.
        NimServer.get().deliver("yx100002", "yx100001", "加好友", new AddFriendAttachment());
        settle();
        NotificationManager manager = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow manager's list is empty, so the request raised no notification at all.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
