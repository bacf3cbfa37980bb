/*
 * Serves as a generic results page: subclasses supply the row adapter, the search type string and
 * the row class. On a search event it empties the list, then posts the key and type to get_search.
 * It parses the reply into an ApiListResponse of the row class and replaces the list with the
 * result. One list instance is shared with the adapter, and the empty view follows its size after
 * each change.
 */
package com.pellaria.chatroom.ui.fragment.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.search.SearchCancelEvent;
import com.pellaria.chatroom.event.search.SearchGoEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索结果页（房间、用户共用）。每次搜索（SearchGoEvent）先清掉上一次的结果，再按本页的类型搜；清空搜索框（SearchCancelEvent）也清掉。
 */
public abstract class SearchResultFragment<T> extends BaseFragment {

    private RecyclerView rvList;
    private View tvEmpty;
    private BaseMyQuickAdapter<T, BaseViewHolder> mAdapter;
    private List<T> list = new ArrayList<>();
    /**
     * Passed to startHttp; the callbacks ignore requestCode because this page sends only this one
     * request.
     */
    private static final int URL_GET_SEARCH_REQUEST = 50001;

    /**
     * The adapter of the page's rows, over the page's own list.
     */
    protected abstract BaseMyQuickAdapter<T, BaseViewHolder> createAdapter(List<T> list);

    /**
     * get_search 的 type："1" 房间，"2" 用户；itemClass 是结果行的模型
     */
    protected abstract String searchType();

    /**
     * Needed at parse time, since T is erased at runtime and the parser cannot otherwise know the
     * element class.
     */
    protected abstract Class<T> itemClass();

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_search_result, null);
        rvList = (RecyclerView) mRootView.findViewById(R.id.rv_list);
        tvEmpty = mRootView.findViewById(R.id.tv_empty);
        // Paired with the unregister call in onDestroyView.
        EventUtil.register(this);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                // Passing itemClass() fills in T for the TypeReference; without it, the elements
                // of the result list would not be built as the row class.
                return JSON.parseObject(result, new TypeReference<ApiListResponse<T>>(itemClass()) {
                });
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onSuccessCallback(int requestCode, Object result) {
                ApiListResponse<T> response = (ApiListResponse<T>) result;
                // A null response changes nothing. An unsuccessful one shows its message and
                // leaves the list as SearchGoEvent cleared it.
                if (response != null && response.isSuccessed()) {
                    // Clearing before addAll makes the results replace the old rows; a null result
                    // leaves the list empty, and the empty view is shown.
                    list.clear();
                    if (response.getResult() != null) {
                        list.addAll(response.getResult());
                    }
                    mAdapter.setNewData(list);
                    tvEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // The rows were already cleared when the search started, so on failure the page is
                // blank, with only the toast.
                tvEmpty.setVisibility(View.GONE);
                showToast("搜索失败，请稍后重试");
            }
        };
    }

    @Override
    public void initAdapter() {
        // The adapter gets the field itself, so clear/addAll followed by setNewData keeps both in
        // step.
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
        // The empty view stays visible while a new search is pending, until a successful reply
        // sets it from the list size.
        tvEmpty.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SearchGoEvent(SearchGoEvent event) {
        // Clearing first means rows from the previous key never sit under the new key while the
        // request runs.
        clearResult();
        HashMap params = getBaseParams();
        params.put("search_key", event.getKey());
        params.put("type", searchType());
        startHttp("POST", InterfaceAddress.URL_GET_SEARCH, params, URL_GET_SEARCH_REQUEST);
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
