/*
 * Base for plain dialogs bound to a BaseActivity: the constructor stores the page and calls
 * initNetCallback. After that, startHttp sends through HttpHelper with that mCallback, and toasts,
 * launches and image loads go through the page.
 */
package com.pellaria.chatroom.base;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.pellaria.chatroom.interfaces.NetAndParseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 对话框基类：构造时调用 initNetCallback，请求与页面共用 HttpHelper。
 */
public abstract class BaseDialog extends Dialog {

    protected BaseActivity mContext;
    protected NetAndParseCallback mCallback;

    public BaseDialog(@NonNull BaseActivity context) {
        super(context);
        mContext = context;
        // Runs inside this constructor, before a subclass's field initializers and constructor
        // body, so the hook can rely on mContext but not on the subclass's own fields.
        initNetCallback();
    }

    public abstract void initNetCallback();

    public HashMap getBaseParams() {
        return HttpHelper.getBaseParams(mContext);
    }

    public void startHttp(String method, String url, Map params, int requestCode) {
        HttpHelper.startHttp(method, url, params, requestCode, mCallback);
    }

    public void showToast(String msg) {
        mContext.showToast(msg);
    }

    public void launchActivity(Intent intent) {
        mContext.launchActivity(intent);
    }

    public void loadImage(String url, ImageView imageView) {
        ImageLoader.load(mContext, url, imageView);
    }

    public void loadCircleImage(String url, ImageView imageView) {
        ImageLoader.loadCircle(mContext, url, imageView);
    }
}
