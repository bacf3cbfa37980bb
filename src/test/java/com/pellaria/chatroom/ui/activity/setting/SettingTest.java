/*
 * Opens 设置 from the fourth tab of the main screen. It checks that three of its rows start their
 * screens and that cancelling the logout dialog keeps both the screen and the user. The second
 * test has the JMessage server kick account 100001 out. That finishes the main screen, clears the
 * user held by the application and leads through the splash to LoginActivity.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.app.Activity;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.ui.activity.login.LoginActivity;
import com.shizhefei.view.indicator.FixedIndicatorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.im.android.api.model.JMessageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 设置 from the 我的 tab: its rows, and leaving the account there or by a kick from another device. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTestBase {

    @Test
    public void rowsOpenTheirScreensAndCancelKeepsTheUser() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(3).performClick();
        settle();
        main.findViewById(R.id.rl_setting).performClick();
        Activity setting = followTo(main);
        int[] rows = {R.id.rl_bind_account, R.id.rl_black, R.id.rl_notice};
        Class<?>[] screens = {BindAccountActivity.class, BlackActivity.class, NoticeSettingActivity.class};
        // Rows and screens are paired by index; getNextStartedActivity removes the intent it
        // returns, so each check sees only the one its own row started.
        for (int i = 0; i < rows.length; i++) {
            setting.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        }
        setting.findViewById(R.id.tv_logout).performClick();
        // rl_cancel closes the logout confirm without signing out.
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_cancel).performClick();
        assertFalse(setting.isFinishing());
        assertNotNull(ChatRoomApplication.getInstance().getUser_2());
    }

    @Test
    public void aKickFromAnotherDeviceSignsOut() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        settle();
        // The server must accept the kick; the settle after it lets the app react before the
        // checks.
        assertTrue(JMessageServer.get().kickOut("100001"));
        settle();
        assertTrue(main.isFinishing());
        assertNull(ChatRoomApplication.getInstance().getUser_2());
        // the splash that it opens asks for a sign-in
        Activity splash = followTo(main);
        settle();
        // Three seconds of time pass so the splash moves on, and the screen it starts must be
        // LoginActivity.
        passTime(3000);
        assertTrue(followTo(splash) instanceof LoginActivity);
    }
}
