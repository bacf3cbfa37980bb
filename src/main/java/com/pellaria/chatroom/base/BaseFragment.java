/*
 * Base for fragments hosted by a BaseActivity: onCreateView takes the host as mContext, reads the
 * user and config through it, runs the init hooks and returns whatever initView put in mRootView.
 * Toasts, the loading dialog, launches and user storage are passed on to the host page. Requests
 * go through HttpHelper with the fragment's own mCallback, and mHandler's pending posts are
 * dropped when the view is destroyed.
 */
package com.pellaria.chatroom.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.config.ConfigModel;
import com.pellaria.chatroom.model.user.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 碎片基类：onCreateView 里依次调用 initNetCallback、initView（填 mRootView）、initAdapter、initListener、initValue。
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mContext;
    protected View mRootView;
    protected NetAndParseCallback mCallback;
    protected UserModel mUser;
    protected ConfigModel config;
    protected Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        mContext = (BaseActivity) getActivity();
        // Unlike BaseActivity, a null user is not replaced with an empty UserModel here.
        mUser = getUser();
        config = mContext.getConfig();
        initNetCallback();
        initView(inflater, container, savedInstanceState);
        initAdapter();
        initListener();
        initValue();
        // Null if initView did not assign mRootView, in which case the fragment has no view.
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        // Removes posts that are still pending so none run against the destroyed view;
        // onCreateView runs the hooks again if a new view is made.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    public abstract void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    public abstract void initNetCallback();

    public abstract void initAdapter();

    public abstract void initListener();

    public abstract void initValue();

    public UserModel getUser() {
        return mContext.getUser_2();
    }

    /**
     * Stores the user through the host page into the application; this fragment's mUser is not
     * updated.
     */
    public void setUser(UserModel user) {
        mContext.setUser(user);
    }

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

    public void showLoadingDialog(boolean cancelable) {
        mContext.showLoadingDialog(cancelable);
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

    public void launchActivity(Class<?> cls, Bundle extras) {
        // The extras Bundle is added to a new Intent for cls, which the host page then starts.
        mContext.launchActivity(new Intent(mContext, cls).putExtras(extras));
    }

    public void loadCircleImage(String url, ImageView imageView) {
        ImageLoader.loadCircle(mContext, url, imageView);
    }

    public void loadRoundImage(String url, ImageView imageView, int radiusDp) {
        ImageLoader.loadRound(mContext, url, imageView, radiusDp);
    }

    public void loadImagePhoto(String url, ImageView imageView) {
        ImageLoader.load(mContext, url, imageView, R.mipmap.ic_default_icon);
    }
}
