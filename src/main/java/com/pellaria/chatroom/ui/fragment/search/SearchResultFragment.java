package com.pellaria.chatroom.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.search.SearchCancelEvent;
import com.pellaria.chatroom.event.search.SearchGoEvent;
import com.pellaria.chatroom.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页（房间、用户共用）。每次搜索（SearchGoEvent）先清掉上一次的结果，清空搜索框（SearchCancelEvent）也清掉。
 * The app has no search endpoint, so no request is sent and the list stays empty.
 */
public abstract class SearchResultFragment<T> extends BaseFragment {

    private RecyclerView rvList;
    private View tvEmpty;
    private BaseMyQuickAdapter<T, BaseViewHolder> mAdapter;
    private List<T> list = new ArrayList<>();

    /**
     * The adapter of the page's rows, over the page's own list.
     */
    protected abstract BaseMyQuickAdapter<T, BaseViewHolder> createAdapter(List<T> list);

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_search_result, null);
        rvList = (RecyclerView) mRootView.findViewById(R.id.rv_list);
        tvEmpty = mRootView.findViewById(R.id.tv_empty);
        EventUtil.register(this);
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initAdapter() {
        mAdapter = createAdapter(list);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initValue() {

    }

    private void clearResult() {
        list.clear();
        mAdapter.setNewData(list);
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchGoEvent(SearchGoEvent event) {
        clearResult();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchCancelEvent(SearchCancelEvent event) {
        clearResult();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtil.unregister(this);
    }
}
