/*
 * Native side of the H5 pages: each method can be called from JavaScript and either returns data
 * synchronously (the wowo_id, the common request params as JSON) or acts through the hosting
 * BaseActivity. Methods that touch the screen post their work to its UI thread, while the
 * user-info and guild-invite calls only post events for other screens to act on. UpdateApp runs
 * the update check over HTTP and hands a newer version to UpdateManager. The activity and the
 * wowo_id are fixed at construction and shared by all calls.
 */
package com.pellaria.chatroom.webview;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.HttpHelper;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.InviteGHEvent;
import com.pellaria.chatroom.event.ShowUserInfoDialogEvnet;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.activity.mine.AlipayWithdrawalActivity;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.UtilsHelper;
import com.pellaria.chatroom.utils.update.UpdateManager;
import com.pellaria.chatroom.utils.update.UpdateModel;

import java.io.IOException;
import java.util.HashMap;

/**
 * H5 调用原生的接口。ToWebActivity 以 GetWowoID、UserWithdrawalAlin、ShowUserInfoDialog、Finish、
 * JsCallGetBaseParam、UpdateApp、InvitationUser 为名注入同一个对象，方法名与注入名相同，
 * 如 H5 调 window.Finish.Finish()。JS 调用在后台线程，界面操作切回主线程。
 */
public class JSCallBack {

    /**
     * Passed to HttpHelper and handed back in every callback; the callbacks here do not check it.
     */
    private static final int REQUEST_CHECK_UPDATE_CODE = 1001;

    private BaseActivity mContext;
    private String mWowoId;

    public JSCallBack(BaseActivity context, String wowoId) {
        mContext = context;
        mWowoId = wowoId;
    }

    /**
     * 当前用户的 wowo_id
     */
    @JavascriptInterface
    public String GetWowoID() {
        return mWowoId;
    }

    /**
     * 积分提现到支付宝：需已实名认证并绑定手机号
     */
    @JavascriptInterface
    public void UserWithdrawalAlin() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Read on the UI thread; with no signed-in user the call does nothing and shows no
                // toast.
                UserModel user = mContext.getUser_2();
                if (user == null) {
                    return;
                }
                // Certification is checked before the phone, so an uncertified user without a
                // phone sees only the certification toast.
                if (user.getIs_certification() == 1) {
                    if (!TextUtils.isEmpty(user.getPhone())) {
                        mContext.launchActivity(AlipayWithdrawalActivity.class);
                    } else {
                        mContext.showToast("请先绑定手机号");
                    }
                } else {
                    mContext.showToast("请先实名认证");
                }
            }
        });
    }

    /**
     * 显示用户基本信息（ToWebActivity 收到事件后打开其主页）
     */
    @JavascriptInterface
    public void ShowUserInfoDialog(String wowoid) {
        EventUtil.post(new ShowUserInfoDialogEvnet(wowoid));
    }

    /**
     * 关闭H5
     */
    @JavascriptInterface
    public void Finish() {
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContext.finish();
            }
        });
    }

    /**
     * 每个请求都带的公共参数，JSON 字符串
     */
    @JavascriptInterface
    public String JsCallGetBaseParam() {
        // Built and serialised on each call, and returned to the page as a string.
        return BaseJson.toJson(mContext.getBaseParams());
    }

    /**
     * 版本更新：与首页相同地检查更新，有新版本时弹出更新提示
     */
    @JavascriptInterface
    public void UpdateApp() {
        HashMap<String, String> params = mContext.getBaseParams();
        // The installed version code and name are added to the common params for the check
        // request.
        params.put("versionCode", String.valueOf(UtilsHelper.getVersionCode(mContext)));
        params.put("versionName", UtilsHelper.getVersionName(mContext));
        HttpHelper.startHttp("POST", InterfaceAddress.URL_CHECK_UPDATE, params, REQUEST_CHECK_UPDATE_CODE, new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                return JSON.parseObject(json, new TypeReference<ApiObjResponse<UpdateModel>>() {
                });
            }

            @Override
            public void onSuccessCallback(int requestCode, Object object) {
                // The answer can arrive after the page has begun closing; in that case the dialog
                // and toasts are skipped.
                if (mContext.isFinishing()) {
                    return;
                }
                ApiObjResponse<UpdateModel> response = (ApiObjResponse<UpdateModel>) object;
                if (response != null && response.isSuccessed()) {
                    // update returns false both for a missing result and for a version not newer
                    // than the installed one, and both cases show the up-to-date toast.
                    if (!new UpdateManager(mContext).update(response.getResult())) {
                        mContext.showToast("已是最新版本");
                    }
                } else {
                    // A null response, or one not marked successful, counts as a failed check and
                    // shows the same toast as a network failure.
                    mContext.showToast("检查更新失败");
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
                mContext.showToast("检查更新失败");
            }
        });
    }

    /**
     * 邀请用户加入公会：首页收到事件后给对方发公会邀请消息
     */
    @JavascriptInterface
    public void InvitationUser(String to_wowoid, String yunxin_accid) {
        EventUtil.post(new InviteGHEvent(to_wowoid, yunxin_accid));
    }
}
