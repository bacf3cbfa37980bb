/*
 * Base for DialogFragments that need a BaseActivity for requests and toasts. mContext is set and
 * initNetCallback is called either in the one-argument constructor or, after a no-argument
 * construction, when the fragment attaches to a BaseActivity.
 */
package com.pellaria.chatroom.base;

import android.content.Context;
import android.support.v4.app.DialogFragment;
import android.support.annotation.NonNull;

import com.pellaria.chatroom.interfaces.NetAndParseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 碎片对话框基类：与 BaseDialog 相同的请求与提示方法。
 */
public abstract class BaseFragmentDialog extends DialogFragment {

    protected BaseActivity mContext;
    protected NetAndParseCallback mCallback;

    public BaseFragmentDialog() {
    }

    public BaseFragmentDialog(@NonNull BaseActivity context) {
        mContext = context;
        initNetCallback();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null check stops initNetCallback from running twice when the constructor already set
        // mContext; a host that is not a BaseActivity leaves mContext null.
        if (mContext == null && context instanceof BaseActivity) {
            mContext = (BaseActivity) context;
            initNetCallback();
        }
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
}
