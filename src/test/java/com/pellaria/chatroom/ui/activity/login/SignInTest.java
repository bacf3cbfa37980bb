/*
 * Signs in from the login screen by SMS code and by password, each test starting the app without a
 * saved user. The tests check the error toasts, that the login screen finishes once Main opens,
 * and that a restart goes straight to Main for the saved user. Both modes share et_username. The
 * password test clicks tv_phone_switch before typing into et_password.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.app.Activity;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Signing in on the login screen: by SMS code and by password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends AppTestBase {

    @Test
    public void smsCodeSignsInToMain() throws Exception {
        Activity login = startApp();
        enterSmsCode(login, R.id.et_username, "13800000001", "register");
        // the countdown keeps "获取验证码" off while a code is typed
        assertFalse(login.findViewById(R.id.view_bind_phone_get_code_tv).isEnabled());
        click(login, R.id.tv_login);
        settle();
        Activity main = followTo(login);
        assertTrue(main instanceof MainActivity);
        assertEquals("小鹿", ((MainActivity) main).getUser_2().getNickname());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeMistakes() throws Exception {
        Activity login = startApp();
        // A seven-digit number gets the format toast when a code is asked for.
        type(login, R.id.et_username, "1380000");
        click(login, R.id.view_bind_phone_get_code_tv);
        assertEquals("请先输入正确格式的手机号", lastToast());

        enterSmsCode(login, R.id.et_username, "13800000001", "register");
        // With the code field cleared, the login button is disabled.
        type(login, R.id.view_bind_phone_verify_code_et, "");
        assertFalse(login.findViewById(R.id.tv_login).isEnabled());
        // Picks a code that surely differs from the one the server sent: 111111 if the sent code
        // is 000000, otherwise 000000.
        type(login, R.id.view_bind_phone_verify_code_et, "000000".equals(server.lastCode("13800000001", "register")) ? "111111" : "000000");
        click(login, R.id.tv_login);
        settle();
        assertEquals("验证码错误", lastToast());
        assertFalse(login.isFinishing());
        // The last server call is check_code, so the wrong code was refused by the server and not
        // by the app.
        assertEquals("check_code", lastCall());
    }

    @Test
    public void passwordSignsInAndTheNextStartGoesStraightToMain() throws Exception {
        Activity login = startApp();
        click(login, R.id.tv_phone_switch);
        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.tv_login);
        settle();
        assertEquals("账号或密码错误", lastToast());

        type(login, R.id.et_password, "abc123");
        click(login, R.id.tv_login);
        settle();
        Activity main = followTo(login);
        assertEquals("阿杰", ((MainActivity) main).getUser_2().getNickname());

        // restartApp lands straight on Main with the saved phone, with no sign-in in between.
        Activity again = restartApp();
        assertTrue(again instanceof MainActivity);
        assertEquals("13800000002", ((MainActivity) again).getUser_2().getPhone());
    }
}
