// Stand-in for the QQ SDK (not served here): only the members the app calls. There is no QQ
// app to hand over to: sign-in and sharing complete at once, as for a user who agrees, with an
// answer made from the request. Every answer comes on the main looper. The user who agrees is
// the account that a test or the start runner names with consentAs (else a fixed one); an account
// keeps its open id.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class Tencent {

    /** Seconds a sign-in stays valid. */
    private static final long EXPIRES_IN = 7776000L;
    /** QQ accounts known in this process: open id -> {nickname, gender}. */
    private static final Map<String, String[]> ACCOUNTS = new HashMap<>();
    /** The open id of the QQ user who agrees at the next sign-in. */
    private static String sConsenting;
    private static Bundle sLastShare;

    static {
        consentAs("qq_openid_300001", "QQ小伙伴", "女");
    }

    private final QQToken mToken;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Signs a user in and answers onComplete with openid, access_token and expires_in; the
     * open id and token are also set on this instance.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        String openId = consenting();
        String accessToken = hex(openId + "#" + scope + "#token");
        mToken.setOpenId(openId);
        mToken.setAccessToken(accessToken);
        final JSONObject json = new JSONObject();
        try {
            json.put("ret", 0);
            json.put("openid", openId);
            json.put("access_token", accessToken);
            json.put("expires_in", EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(json);
            }
        });
        return 0;
    }

    /** Names the QQ user who agrees at the next sign-ins: open id, nickname, gender ("男" or "女"). */
    public static synchronized void consentAs(String openId, String nickname, String gender) {
        ACCOUNTS.put(openId, new String[]{nickname, gender});
        sConsenting = openId;
    }

    private static synchronized String consenting() {
        return sConsenting;
    }

    /** {nickname, gender} of a QQ account, or null. */
    public static synchronized String[] profileOf(String openId) {
        return ACCOUNTS.get(openId);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    /** Shares a link to QQ: the bundle needs a title and a targetUrl. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /** Shares a link to Qzone: the bundle needs a title and a targetUrl. */
    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(params, listener);
    }

    /**
     * For results that come back through an activity. This stand-in answers every request
     * directly, so none is for it.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    /**
     * Reads a share result out of a result intent: its extras become the JSONObject answer; no
     * intent means the user went back.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (data == null) {
            listener.onCancel();
            return false;
        }
        JSONObject json = new JSONObject();
        Bundle extras = data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(extras.get(key)));
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage()));
                    return true;
                }
            }
        }
        listener.onComplete(json);
        return true;
    }

    /** The last share asked for (shareToQQ or shareToQzone), as the app built it; for tests. */
    public static synchronized Bundle lastShare() {
        return sLastShare;
    }

    private void share(Bundle params, final IUiListener listener) {
        synchronized (Tencent.class) {
            sLastShare = params;
        }
        final boolean valid = params != null && !TextUtils.isEmpty(params.getString("title"))
                && !TextUtils.isEmpty(params.getString("targetUrl"));
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    listener.onError(new UiError(-6, "title and targetUrl are required"));
                    return;
                }
                JSONObject json = new JSONObject();
                try {
                    json.put("ret", 0);
                } catch (JSONException e) {
                    listener.onError(new UiError(-4, e.getMessage()));
                    return;
                }
                listener.onComplete(json);
            }
        });
    }

    private static String hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
