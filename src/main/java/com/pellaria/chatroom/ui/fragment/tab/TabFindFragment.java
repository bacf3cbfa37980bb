/*
 * Loads the find screen's data with one POST request and shows it as two lists: a rank list in a
 * two-column grid and an active list in a vertical list. initView binds the views, sets up
 * pull-to-refresh and sends the request. The response is parsed in onParseCallback into
 * ApiObjResponse<FindModel>. onSuccessCallback passes both lists to the adapters that initAdapter
 * created, so the adapters must exist before a response arrives. Each callback path ends a
 * pull-to-refresh that is in progress.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_find.FindActiveModel;
import com.pellaria.chatroom.model.tab_find.FindModel;
import com.pellaria.chatroom.model.tab_find.FindRankModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.adapter.tab_find.FindActiveAdapter;
import com.pellaria.chatroom.ui.adapter.tab_find.FindRankAdapter;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * des  发现
 */
public class TabFindFragment extends BaseFragment {
    /**
     * Request code passed to startHttp and checked in each callback, so only this request's
     * responses are parsed and handled here.
     */
    private static final int URL_GET_FIND_REQUEST = 100001;
    FindRankAdapter findRankAdapter;
    FindActiveAdapter findActiveAdapter;
    /**
     * These hold the latest successful result. They stay null until the first response, so the
     * adapters are created with null data.
     */
    FindModel findModel;
    List<FindRankModel> findRankModels;
    List<FindActiveModel> findActiveModels;
    @Bind(R.id.rv_find_rank)
    RecyclerView rvFindRank;
    @Bind(R.id.rv_find_active)
    RecyclerView rvFindActive;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_find, null);
        ButterKnife.bind(this, mRootView);
        initPullRefreshLayout();
        // The first load starts as soon as the views are bound, without waiting for a pull
        // gesture.
        GetData();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String s) throws IOException {
                // Any other request code parses to null, which onSuccessCallback then ignores.
                if (requestCode == URL_GET_FIND_REQUEST) {
                    return JSON.parseObject(s, new TypeReference<ApiObjResponse<FindModel>>() {
                    });
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccessCallback(int requestCode, Object object) {
                if (requestCode == URL_GET_FIND_REQUEST) {
                    ApiObjResponse<FindModel> response = (ApiObjResponse<FindModel>) object;
                    if (response != null) {
                        if (response.isSuccessed()) {
                            findModel = response.getResult();
                            findRankModels = findModel.getRank_list();
                            findActiveModels = findModel.getActive_list();
                            // setNewData replaces the adapters' contents, so each refresh shows
                            // only the newest lists rather than appending to the old ones.
                            findRankAdapter.setNewData(findRankModels);
                            findActiveAdapter.setNewData(findActiveModels);

                            // The view may already be unbound when a late response arrives, in
                            // which case srlRefreshLayout is null.
                            if (srlRefreshLayout != null)
                                srlRefreshLayout.finishRefresh();
                        } else {
                            // On a failed response the message is shown and the refresh is
                            // finished.
                            showToast(response.getMsg());
                            if (srlRefreshLayout != null)
                                srlRefreshLayout.finishRefresh();
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int msgType, Exception e) {
                // A network failure closes the loading dialog and finishes the refresh.
                closeLoadingDialog();
                if (srlRefreshLayout != null)
                    srlRefreshLayout.finishRefresh();
            }
        };
    }

    @Override
    public void initAdapter() {
        // Both adapters are built from the current list fields, which are null on a first load
        // until a response arrives.
        findRankAdapter = new FindRankAdapter(mContext, findRankModels);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        // No spacing around rank items; the active list below uses a single nonzero 12dp value
        // converted to pixels.
        rvFindRank.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
        rvFindRank.setLayoutManager(gridLayoutManager);
        rvFindRank.setAdapter(findRankAdapter);

        findActiveAdapter = new FindActiveAdapter(mContext, findActiveModels);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvFindActive.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(12)));
        rvFindActive.setLayoutManager(linearLayoutManager);
        rvFindActive.setAdapter(findActiveAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Sends the base parameters as a POST to the find address under URL_GET_FIND_REQUEST. The
     * result comes back asynchronously through mCallback.
     */
    private void GetData() {
        HashMap map = getBaseParams();
        startHttp("POST", InterfaceAddress.URL_GET_FIND, map, URL_GET_FIND_REQUEST);
    }

    private void initPullRefreshLayout() {
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // Content stays in place while the Material header is pulled down over it.
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh reissues the same request, and the success or failure callback ends
                // the refresh animation.
                GetData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three view fields, so callbacks that arrive afterwards skip the
        // refresh layout.
        ButterKnife.unbind(this);
    }
}
