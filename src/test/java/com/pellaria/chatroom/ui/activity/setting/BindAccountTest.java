/*
 * Runs the account-binding screens end to end through the test base's helpers. The user saved as
 * 100006 meets a confirm dialog on the main screen, and its OK leads to the bind screen and then
 * the phone screen. There a short number is refused before any code is sent, and the full number
 * with its SMS code binds and closes the screen. The second test shows that editing the number
 * during the countdown keeps the get-code button disabled. The third shows that WeChat binding
 * needs the WeChat app, while a QQ binding is still on the user after a restart.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 账号绑定: a phone through the main screen's gate, QQ from the settings, and the server's rules. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountTest extends AppTestBase {

    @Test
    public void gateUserBindsAPhone() throws Exception {
        savedUser("100006");
        Activity main = startApp();
        // The gate must be the latest dialog right after start and must be showing; its OK button
        // opens the bind screen, which followTo then enters.
        Dialog gate = ShadowDialog.getLatestDialog();
        assertTrue(gate instanceof OkAndCancelDialog && gate.isShowing());
        gate.findViewById(R.id.rl_ok).performClick();
        Activity bind = followTo(main);
        click(bind, R.id.rl_bind_phone);
        Activity phone = followTo(bind);
        // Seven digits fail the format check, so tapping get-code gives only the format toast.
        type(phone, R.id.view_bind_phone_num_et, "1380000");
        click(phone, R.id.view_bind_phone_get_code_tv);
        assertEquals("请先输入正确格式的手机号", lastToast());

        // With the full eleven-digit number the SMS code step is completed under the "bindphone"
        // kind before the bind button is pressed.
        enterSmsCode(phone, R.id.view_bind_phone_num_et, "13800000009", "bindphone");
        click(phone, R.id.view_bind_phone_btn);
        settle();
        assertEquals("绑定成功", lastToast());
        assertTrue(phone.isFinishing());
        // The status row is read only after the bind screen is resumed by hand, and it must then
        // show the bound number.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(bind);
        assertEquals("13800000009", ((TextView) bind.findViewById(R.id.tv_bind_phone_status)).getText().toString());
        // the main screen asks no more
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        settle();
        // The latest dialog is still the same gate object, so resuming the main screen opened no
        // new one.
        assertEquals(gate, ShadowDialog.getLatestDialog());
    }

    @Test
    public void editingTheNumberDuringTheCountdownAsksForNoSecondCode() throws Exception {
        savedUser("13800000001");
        Activity phone = start(new Intent(startApp(), BindPhoneActivity.class));
        enterSmsCode(phone, R.id.view_bind_phone_num_et, "13800000009", "bindphone");
        type(phone, R.id.view_bind_phone_num_et, "13800000008");
        // The field now holds a different number, yet the get-code button stays disabled.
        assertFalse(phone.findViewById(R.id.view_bind_phone_get_code_tv).isEnabled());
    }

    @Test
    public void qqIsBoundAndKeptAfterARestartWeChatNeedsItsApp() throws Exception {
        savedUser("13800000001");
        Activity main = startApp();
        Activity bind = start(new Intent(main, BindAccountActivity.class));
        click(bind, R.id.rl_bind_wechat);
        assertEquals("您还没有安装微信，请先安装微信后再登录", lastToast());
        // consentAs sets what the QQ login returns to the app; the status row is read after a
        // settle, a resume and another settle.
        Tencent.consentAs("qq_openid_900001", "小鹿的QQ", "女");
        click(bind, R.id.rl_bind_qq);
        settle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(bind);
        settle();
        assertEquals("已绑定", ((TextView) bind.findViewById(R.id.tv_bind_qq_status)).getText().toString());
        restartApp();
        // The QQ openid is read from the user held by the application after the restart.
        assertEquals("qq_openid_900001", ChatRoomApplication.getInstance().getUser_2().getQq_app_id());
    }
}
