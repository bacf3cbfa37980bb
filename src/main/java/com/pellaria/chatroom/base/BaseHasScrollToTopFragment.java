/*
 * Adds scroll-to-top and refresh hooks to BaseFragment and ties two optional lazy hooks to
 * onResume and onDestroyView.
 */
package com.pellaria.chatroom.base;

/**
 * 首页列表碎片：点当前页签时回到顶部；onResumeLazy / onDestroyViewLazy 随页面显示与销毁调用。
 */
public abstract class BaseHasScrollToTopFragment extends BaseFragment {

    public abstract void onScrollToTop();

    public abstract void onResumeRefresh();

    public abstract void onAutoRefresh();

    @Override
    public void onResume() {
        super.onResume();
        onResumeLazy();
    }

    @Override
    public void onDestroyView() {
        // Runs before BaseFragment clears mHandler, so anything this hook posts there is dropped
        // too.
        onDestroyViewLazy();
        super.onDestroyView();
    }

    protected void onResumeLazy() {
    }

    protected void onDestroyViewLazy() {
    }
}
