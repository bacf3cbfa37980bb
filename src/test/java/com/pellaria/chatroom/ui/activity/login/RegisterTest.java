/*
 * Follows two phone flows screen by screen, reaching each screen with followTo from the one
 * before. The first registers a new number with a code, a password, a nickname, a gender and an
 * age group, until Main holds the new profile. The second recovers the password of a known number.
 * Validation toasts are checked along the way. The new credentials are then proved either through
 * the server's user_login or by signing in on the login screen. pickAgeGroup lays out the dialog's
 * list by hand so that a row exists to click.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.utils.MD5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A new account by phone (code, password, profile) and a new password for a known number. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTestBase {

    @Test
    public void newNumberRegistersAndSignsIn() throws Exception {
        Activity login = startApp();
        click(login, R.id.tv_register);
        Activity phoneLogin = followTo(login);
        // The code is entered for the register purpose here, and for findpass in the recovery
        // test.
        enterSmsCode(phoneLogin, R.id.view_bind_phone_num_et, "13900000011", "register");
        click(phoneLogin, R.id.view_bind_phone_btn);
        settle();
        Activity setPwd = followTo(phoneLogin);
        type(setPwd, R.id.et_password, "pw1234");
        click(setPwd, R.id.tv_ok);
        Activity profile = followTo(setPwd);
        type(profile, R.id.et_nickname, "新来的");
        click(profile, R.id.tv_ok);
        // Saving the profile without a gender is refused with a toast.
        assertEquals("请选择性别", lastToast());
        click(profile, R.id.tv_boy);
        click(profile, R.id.tv_age_group);
        // Position 3 of the age-group options is the one that the field below must then show.
        pickAgeGroup(3);
        assertEquals("90后", ((TextView) profile.findViewById(R.id.tv_age_group)).getText().toString());
        click(profile, R.id.tv_ok);
        settle();

        Activity main = followTo(profile);
        assertTrue(main instanceof MainActivity);
        assertEquals("新来的", ((MainActivity) main).getUser_2().getNickname());
        assertEquals("90后", ((MainActivity) main).getUser_2().getAge_group());
        // no sign-in screen stays behind Main
        assertTrue(login.isFinishing() && phoneLogin.isFinishing() && setPwd.isFinishing() && profile.isFinishing());
        // Signing in through user_login with the MD5 of the chosen password shows that the server
        // stored this password for the number.
        assertEquals("ok", post("user_login", "phone", "13900000011", "psd", MD5Util.MD5("pw1234")).getString("status"));
    }

    @Test
    public void findPasswordSetsANewOne() throws Exception {
        Activity login = startApp();
        click(login, R.id.tv_phone_switch);
        click(login, R.id.tv_find_pwd);
        Activity findPass = followTo(login);
        // 13900000099 is unknown to the server, so the recovery stops at the code step with a
        // toast.
        enterSmsCode(findPass, R.id.view_bind_phone_num_et, "13900000099", "findpass");
        click(findPass, R.id.view_bind_phone_btn);
        settle();
        assertEquals("该手机号尚未注册", lastToast());

        // another number gets a code only once the countdown has ended
        type(findPass, R.id.view_bind_phone_num_et, "13800000004");
        assertFalse(findPass.findViewById(R.id.view_bind_phone_get_code_tv).isEnabled());
        // 62,000 ms of looper time are passed so the countdown is over before a code is asked for
        // the second number.
        passTime(62_000);
        enterSmsCode(findPass, R.id.view_bind_phone_num_et, "13800000004", "findpass");
        click(findPass, R.id.view_bind_phone_btn);
        settle();
        Activity setPwd = followTo(findPass);
        // Five characters are refused with a toast, and the longer newpass1 below is accepted.
        type(setPwd, R.id.et_password, "12345");
        click(setPwd, R.id.tv_ok);
        assertEquals("密码最少6位", lastToast());
        type(setPwd, R.id.et_password, "newpass1");
        click(setPwd, R.id.tv_ok);
        settle();
        assertEquals("修改成功", lastToast());
        // Success finishes the set-password screen, and the steps that follow use the login screen
        // behind it.
        assertTrue(setPwd.isFinishing());

        // back on the login screen: the old password is refused, the new one signs in
        type(login, R.id.et_username, "13800000004");
        type(login, R.id.et_password, "666888");
        click(login, R.id.tv_login);
        settle();
        assertEquals("账号或密码错误", lastToast());
        type(login, R.id.et_password, "newpass1");
        click(login, R.id.tv_login);
        settle();
        assertEquals("老周电台", ((MainActivity) followTo(login)).getUser_2().getNickname());
    }

    /** Taps an option of the age-group dialog that is showing. */
    private static void pickAgeGroup(int position) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView options = dialog.findViewById(R.id.rv_btn);
        // The dialog's RecyclerView has no view holders before a layout pass, so it is measured
        // and laid out in a 1000 by 1000 box. Without that, findViewHolderForAdapterPosition would
        // return null.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 1000);
        options.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_all).performClick();
    }
}
