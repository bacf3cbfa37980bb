/*
 * Signs in through QQ and WeChat. Tencent.consentAs is given an openid, a nickname and a gender
 * before each QQ sign-in, and weChatAnswers delivers a WeChat reply with a chosen code to the app.
 * Between sign-ins the test settles, deletes the user, and restarts, so each attempt begins on the
 * login screen. A known account goes straight to Main, while a new one passes through the profile
 * screen first. The QQ test uses the server's user count to show that a second sign-in with the
 * same openid adds no account.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Signing in with WeChat or QQ: a known account goes to Main, a new one completes its profile first. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartySignInTest extends AppTestBase {

    @Test
    public void qqSignsInAndANewAccountCompletesItsProfile() throws Exception {
        Tencent.consentAs("qq_openid_100005", "橘子汽水", "女");
        Activity login = startApp();
        click(login, R.id.rl_qq_login);
        settle();
        assertEquals("橘子汽水", ((MainActivity) followTo(login)).getUser_2().getNickname());

        Tencent.consentAs("qq_openid_300002", "QQ新人", "男");
        // The count is read before the new openid first signs in, so exactly one user is expected
        // to be added.
        int users = server.state().getJSONArray("users").size();
        settle(); // the main screen's own requests answer before the sign-out
        ChatRoomApplication.getInstance().deleteUser();
        // With the user deleted, the restart lands on the login screen.
        login = restartApp();
        click(login, R.id.rl_qq_login);
        settle();
        Activity profile = followTo(login);
        // An empty nickname is refused with a toast before anything is saved.
        type(profile, R.id.et_nickname, "");
        click(profile, R.id.tv_ok);
        assertEquals("请输入昵称", lastToast());
        type(profile, R.id.et_nickname, "QQ新人");
        click(profile, R.id.tv_ok);
        settle();
        assertEquals("QQ新人", ((MainActivity) followTo(profile)).getUser_2().getNickname());

        // QQ again, from the register screen after a password try: the same account, no new user
        settle();
        ChatRoomApplication.getInstance().deleteUser();
        login = restartApp();
        // A failed password try comes first, then QQ from the register screen. The openid is still
        // the one given to consentAs above.
        click(login, R.id.tv_phone_switch);
        type(login, R.id.et_username, "13800000002");
        type(login, R.id.et_password, "wrong1");
        click(login, R.id.tv_login);
        settle();
        click(login, R.id.tv_register);
        click(followTo(login), R.id.rl_qq_login);
        settle();
        assertEquals("QQ新人", ((MainActivity) followTo(login)).getUser_2().getNickname());
        // Both sign-ins with the new openid together added one user.
        assertEquals(users + 1, server.state().getJSONArray("users").size());
    }

    @Test
    public void weChatSignsInAndANewAccountCompletesItsProfile() throws Exception {
        Activity login = startApp();
        click(login, R.id.rl_wechat_login);
        // Without WeChat installed, the button only shows a toast.
        assertEquals("您还没有安装微信，请先安装微信后再登录", lastToast());

        installWeChat();
        click(login, R.id.rl_wechat_login);
        // The server cannot exchange this code, so the app shows an error toast and the login
        // screen stays open.
        weChatAnswers("wxcode_bad");
        settle();
        assertEquals("服务端返回出错，请重新尝试", lastToast());
        assertFalse(login.isFinishing());

        click(login, R.id.rl_wechat_login);
        // A code for wx_openid_100003, an account the server already has, signs in at once.
        weChatAnswers(server.wxCode("wx_openid_100003"));
        settle();
        assertEquals("微微", ((MainActivity) followTo(login)).getUser_2().getNickname());

        settle();
        ChatRoomApplication.getInstance().deleteUser();
        login = restartApp();
        click(login, R.id.rl_wechat_login);
        weChatAnswers(server.wxCode("wx_openid_200001"));
        settle();
        Activity profile = followTo(login);
        // The profile is saved unchanged, and Main then holds the nickname and the picture URL
        // that belong to this WeChat account.
        click(profile, R.id.tv_ok);
        settle();
        MainActivity main = (MainActivity) followTo(profile);
        assertEquals("小满", main.getUser_2().getNickname());
        assertEquals(server.baseUrl() + "img/wx200001.png", main.getUser_2().getIcon_url());
    }

    /** WeChat, after the user agrees, hands the sign-in code back to the app's WXEntryActivity. */
    private static void weChatAnswers(String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the request to WeChat itself
        }
        // The reply is built as a SendAuth.Resp written into a Bundle together with the token key,
        // then sent to the app's package through MMessageActV2.send.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "none";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // The activity that send started is taken from the shadow and started here, and it must
        // finish after handling the reply.
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertTrue(start(entry).isFinishing());
    }
}
