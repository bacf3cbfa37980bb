package com.pellaria.chatroom.base;

import android.support.v4.app.DialogFragment;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.pellaria.chatroom.interfaces.NetAndParseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 碎片对话框基类：与 BaseDialog 相同的请求与提示方法。
 */
public abstract class BaseFragmentDialog extends DialogFragment {

    protected BaseActivity mContext;
    protected NetAndParseCallback mCallback;

    public BaseFragmentDialog(@NonNull BaseActivity context) {
        mContext = context;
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

    public void showLoadingDialog() {
        mContext.showLoadingDialog();
    }

    public void closeLoadingDialog() {
        mContext.closeLoadingDialog();
    }

    public void launchActivity(Class<?> cls) {
        mContext.launchActivity(cls);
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
