/*
 * Adds one abstract hook, onPullToRefresh, that every subclass must implement.
 */
package com.pellaria.chatroom.msg.fragment;

import com.pellaria.chatroom.base.BaseFragment;

/**
 * 可下拉刷新的碎片
 */
public abstract class BaseHasPullToRefreshFragment extends BaseFragment {

    public abstract void onPullToRefresh();
}
