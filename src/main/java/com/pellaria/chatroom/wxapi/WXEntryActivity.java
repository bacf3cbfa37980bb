/*
 * Receives WeChat's callback intents, lets the SDK dispatch them to onReq or onResp, and forwards
 * a sign-in result as a local broadcast before closing. The screen only passes data through and
 * then finishes.
 */
package com.pellaria.chatroom.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.ui.activity.login.LoginActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：微信授权后回到这里，把结果（errCode、code）用本地广播交给 LoginActivity / BindAccountActivity。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, InterfaceAddress.WX_APP_ID);
        // handleIntent returns false for an intent the SDK cannot handle; the activity then closes
        // at once instead of staying open and empty.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest callback when the activity is reused.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a sign-in response is broadcast, with its errCode and code under LoginActivity's
        // keys; any other response just closes the screen.
        if (baseResp instanceof SendAuth.Resp) {
            Intent intent = new Intent(LoginActivity.WX_LOGIN_CALLBACK_ACTION);
            intent.putExtra(LoginActivity.KEY_CALLBACK_STATUS, baseResp.errCode);
            intent.putExtra(LoginActivity.KEY_CALLBACK_CODE, ((SendAuth.Resp) baseResp).code);
            // A local broadcast reaches only receivers in this app that are registered for that
            // action.
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
        finish();
    }
}
