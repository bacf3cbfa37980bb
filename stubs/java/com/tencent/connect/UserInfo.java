// Stand-in for the QQ SDK (not served here): only the members the app calls. The profile is
// the signed-in account's (Tencent.consentAs), as the QQ service would hand back a user's own profile.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    /**
     * Answers on the main looper with ret, nickname, gender ("男" or "女") and the avatar urls
     * figureurl_qq_1 and figureurl_qq_2 (empty: no picture); onError when nobody is signed in.
     */
    public void getUserInfo(final IUiListener listener) {
        final String openId = mToken == null ? null : mToken.getOpenId();
        final String[] profile = openId == null ? null : Tencent.profileOf(openId);
        final boolean signedIn = profile != null && !TextUtils.isEmpty(mToken.getAccessToken());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError(100030, "no signed-in user"));
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("ret", 0);
                    json.put("msg", "");
                    json.put("nickname", profile[0]);
                    json.put("gender", profile[1]);
                    // no picture: the stand-in reaches no outside host
                    json.put("figureurl_qq_1", "");
                    json.put("figureurl_qq_2", "");
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage()));
                    return;
                }
                listener.onComplete(json);
            }
        });
    }
}
