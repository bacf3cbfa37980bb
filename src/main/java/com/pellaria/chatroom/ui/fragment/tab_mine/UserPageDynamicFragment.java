/*
 * Shows one user's posts in a pull-to-refresh list with paging, and sends like, unlike and delete
 * requests for single posts. initView reads the viewed user's id from the host activity's intent
 * and starts the first page load. initAdapter wires load-more to the next page and pull-down to a
 * page-1 reload. Every request goes through startHttp with its own request code, and the shared
 * callback uses that code first to pick the JSON parse type and then to decide how the result
 * changes the adapter. The fields pagenum and coordinates carry state from a request to its
 * response.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.dynamic.adapter.DynamicAdapter;
import com.pellaria.chatroom.dynamic.model.DynamicListModel;
import com.pellaria.chatroom.event.dynamic.DynamicLikesEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.msg.fragment.BaseHasPullToRefreshFragment;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.wwyy.R;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户主页动态fragment
 */

public class UserPageDynamicFragment extends BaseHasPullToRefreshFragment {

    public static final int MESSAGE = 2; //显示自己的发出的消息

    /**
     * Stores the type and user id as arguments under the keys "type" and "wowoid".
     */
    public static UserPageDynamicFragment getInstance(int type, String userid) {
        UserPageDynamicFragment sf = new UserPageDynamicFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        b.putString("wowoid", userid);
        sf.setArguments(b);
        return sf;
    }


    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(com.pellaria.chatroom.R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;


    private DynamicAdapter mAdapter;

    /**
     * Backing list handed to the adapter at construction; each list response reassigns this field
     * to the parsed page.
     */
    List<DynamicListModel> list = new ArrayList<>();
    @Bind(com.pellaria.chatroom.R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Read from the activity intent extra "wowoid" and sent as wowo_id in every list request.
     */
    private String wowo_id;//查看人的 wowo_id

    /**
     * Request codes route each response through both callbacks; the three list codes hit the same
     * endpoint and parse the same way, but their results are applied differently: replace, append,
     * or replace and reset paging.
     */
    private static final int URL_GET_DATA_LIST_REQUEST = 100003;  //加载动态列表
    private static final int URL_GET_DATA_LIST_ADD_REQUEST = 100004;  //加载到下一页
    private static final int URL_GET_DATA_LIST_REFRESH_REQUEST = 100005;  //刷新列表
    private static final int URL_DYNAMIC_LIKES_REQUEST = 100006;  //点赞，取消赞
    private static final int URL_DELETE_DYNAMIC_REQUEST = 100007;  //删除动态

    /**
     * Last page loaded: starts at 1 because GetDataList fetches page 1, advances only when a
     * load-more page comes back non-empty, and is reset to 1 by a refresh.
     */
    int pagenum = 1;

    /**
     * Adapter index of the post a like or delete request is for, set by the event handler and read
     * when the response arrives; -1 means no pending target. Only one index is held, so a response
     * acts on whatever index is stored at that moment.
     */
    private int coordinates = -1;//记住当前点击的坐标

    @Override
    public void initValue() {
    }

    /**
     * Pairs with the register call in initView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtil.unregister(this);
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(com.pellaria.chatroom.R.layout.fragment_user_page_dynamic, null);
        ButterKnife.bind(this, mRootView);
        EventUtil.register(this);
        // The host activity must be started with extras that hold "wowoid"; if getExtras() returns
        // null this line throws.
        Intent intent = getActivity().getIntent();
        wowo_id = intent.getExtras().getString("wowoid");
        // Starts the first page load at once; its response calls mAdapter.setNewData, so
        // initAdapter must have run before that response is delivered.
        GetDataList();

    }

    @Override
    public void initAdapter() {

        mAdapter = new DynamicAdapter(mContext, com.pellaria.chatroom.R.layout.item_dynamic_list, list);
        mAdapter.setType(3);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(0)));
        rvList.setLayoutManager(layoutManager);
        // BaseQuickAdapter calls this when rvList reaches the end; it asks for the page after the
        // last one loaded, e.g. pagenum 2 requests page 3.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                GetDataListADD(pagenum + 1);
            }
        }, rvList);
        rvList.setAdapter(mAdapter);
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // Keeps the list content in place while the refresh header is pulled down.
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        // Pull-down reloads page 1, and on success pagenum is reset; the header is closed in the
        // success, error and failure paths.
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GetDataListRefresh();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onPullToRefresh() {
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                switch (requestCode) {
                    case URL_GET_DATA_LIST_ADD_REQUEST:
                    case URL_GET_DATA_LIST_REFRESH_REQUEST:
                    case URL_GET_DATA_LIST_REQUEST:

                        return JSON.parseObject(result, new TypeReference<ApiListResponse<DynamicListModel>>() {
                        });
                    case URL_DYNAMIC_LIKES_REQUEST:
                        return JSON.parseObject(result, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_DELETE_DYNAMIC_REQUEST:
                        return JSON.parseObject(result, new TypeReference<ApiStringResponse>() {
                        });

                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                    // The first load replaces the adapter data and shows tvEmpty when the page is
                    // null or empty; pagenum stays at 1.
                    case URL_GET_DATA_LIST_REQUEST:
                        ApiListResponse<DynamicListModel> responseRequest = (ApiListResponse) result;
                        if (responseRequest != null && responseRequest.isSuccessed()) {
                            list = responseRequest.getResult();
                            if (list != null && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(list);
                        } else {
                            showToast("加载失败：" + (responseRequest != null ? responseRequest.getMsg() : ""));
                        }
                        break;

                    case URL_GET_DATA_LIST_ADD_REQUEST:
                        // A non-empty page is appended and pagenum is advanced, e.g. from 1 to 2
                        // after page 2 arrives; a null or empty page ends load-more, so the
                        // adapter stops asking for more.
                        ApiListResponse<DynamicListModel> Add_ResponseRequest = (ApiListResponse) result;
                        if (Add_ResponseRequest != null && Add_ResponseRequest.isSuccessed()) {
                            list = Add_ResponseRequest.getResult();
                            if (list != null && list.size() > 0) {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                                pagenum++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }

                        } else {
                            // Shows the server message, or nothing after the prefix when the
                            // response is null, and marks this load-more as failed.
                            showToast("加载失败：" + (Add_ResponseRequest != null ? Add_ResponseRequest.getMsg() : ""));
                            mAdapter.loadMoreFail();
                        }

                        break;

                    case URL_GET_DATA_LIST_REFRESH_REQUEST:
                        ApiListResponse<DynamicListModel> refresh_ResponseRequest = (ApiListResponse) result;
                        if (refresh_ResponseRequest != null && refresh_ResponseRequest.isSuccessed()) {
                            list = refresh_ResponseRequest.getResult();
                            if (list != null && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(list);
                            // Resets paging so the next load-more asks for page 2 again.
                            pagenum = 1;
                            srlRefreshLayout.finishRefresh();
                        } else {
                            showToast("加载失败：" + (refresh_ResponseRequest != null ? refresh_ResponseRequest.getMsg() : ""));
                            // Closes the header after a 1000 ms delay and marks the refresh as
                            // unsuccessful.
                            srlRefreshLayout.finishRefresh(1000, false);
                        }
                        break;
                    case URL_DYNAMIC_LIKES_REQUEST:
                        ApiStringResponse likes_request = (ApiStringResponse) result;
                        if (likes_request != null && likes_request.isSuccessed()) {
                            // Toggles the local state the server just confirmed: a liked post (1)
                            // becomes 0 and its count drops, e.g. from 5 to 4; any other post
                            // becomes 1 and its count rises. Only the changed row is redrawn, then
                            // the pending index is cleared.
                            if (coordinates >= 0) {
                                DynamicListModel model = mAdapter.getData().get(coordinates);
                                if (model.getIslikes() == 1) {
                                    model.setIslikes(0);
                                    model.setLikes_number(model.getLikes_number() - 1);
                                } else {
                                    model.setIslikes(1);
                                    model.setLikes_number(model.getLikes_number() + 1);
                                }
                                mAdapter.notifyItemChanged(coordinates);
                                coordinates = -1;
                            }
                        } else {
                            // On failure the result string is used as the message, and nothing is
                            // shown if it is empty.
                            if (likes_request != null && !TextUtils.isEmpty(likes_request.getResult())) {
                                showToast(likes_request.getResult());
                            }
                        }
                        break;
                    case URL_DELETE_DYNAMIC_REQUEST:
                        ApiStringResponse delete_request = (ApiStringResponse) result;
                        if (delete_request != null && delete_request.isSuccessed()) {
                            if (coordinates >= 0) {
                                // The size check skips the removal when the list is shorter than
                                // the stored index, for example after a refresh replaced the data;
                                // the index is cleared either way.
                                if (mAdapter.getData().size() > coordinates) {
                                    showToast("删除成功");
                                    mAdapter.getData().remove(coordinates);
                                    // Redraws the whole list, because removing one row shifts the
                                    // indexes of every row below it.
                                    mAdapter.notifyDataSetChanged();
                                }
                                coordinates = -1;
                            }

                        } else {
                            if (delete_request != null && !TextUtils.isEmpty(delete_request.getResult())) {
                                showToast(delete_request.getResult());
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // Runs for any request code: it closes the loading dialog and the refresh header
                // even when a like or delete request failed. Only a failed load-more also marks
                // the adapter's load-more as failed.
                closeLoadingDialog();
                srlRefreshLayout.finishRefresh();
                if (requestCode == URL_GET_DATA_LIST_ADD_REQUEST) {
                    mAdapter.loadMoreFail();
                }
                showToast("加载失败，请稍后重试");
            }
        };
    }

    /**
     * Delivered on the main thread by EventBus. It stores the event's index in coordinates, then
     * event type 3 toggles the like and type 4 deletes that post. Nothing happens before the
     * adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DynamicLikesEvent(DynamicLikesEvent event) {
        if (mAdapter != null) {
            coordinates = event.getCoordinates();
            DynamicListModel model = mAdapter.getData().get(coordinates);
            // Picks the request type from the current state: a post at 1 sends 2, and any other
            // value sends 1.
            if (event.getType() == 3) {
                if (model.getIslikes() == 1) {
                    dynamicLikes(model.getId() + "", 2);
                } else {
                    dynamicLikes(model.getId() + "", 1);
                }
            } else if (event.getType() == 4) {
                deleteDynamic(model.getId() + "");
            }
        }
    }

    private void deleteDynamic(String id) {
        // Sends the logged-in user's wowo_id as the acting user, together with the post id.
        HashMap<String, String> param = getBaseParams();
        param.put("wowo_id", mContext.getUser_2().getWowo_id());
        param.put("dynamic_id", id);
        startHttp("POST", InterfaceAddress.URL_DELETE_DYNAMIC, param, URL_DELETE_DYNAMIC_REQUEST);
    }

    private void dynamicLikes(String id, int type) {
        HashMap<String, String> param = getBaseParams();
        param.put("wowo_id", mContext.getUser_2().getWowo_id());
        param.put("dynamic_id", id);
        param.put("type", type + "");
//        type 1：喜欢 2：取消喜欢
        startHttp("POST", InterfaceAddress.URL_DYNAMIC_LIKES, param, URL_DYNAMIC_LIKES_REQUEST);
    }

    //加载用户动态列表
    private void GetDataList() {
        // Sends both the viewed user (wowo_id) and the logged-in user (my_wowo_id), with page
        // fixed at 1.
        HashMap<String, String> param = getBaseParams();
        param.put("wowo_id", wowo_id);
        param.put("my_wowo_id", mContext.getUser_2().getWowo_id());
        param.put("page", "1");
        startHttp("POST", InterfaceAddress.URL_GET_USER_DYNAMIC, param, URL_GET_DATA_LIST_REQUEST);
    }

    //加载用户动态列表的下一页
    private void GetDataListADD(int page) {
        // Same request as GetDataList but with the given page number, and a separate request code
        // so the response is appended.
        HashMap<String, String> param = getBaseParams();
        param.put("wowo_id", wowo_id);
        param.put("page", page + "");
        param.put("my_wowo_id", mContext.getUser_2().getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_USER_DYNAMIC, param, URL_GET_DATA_LIST_ADD_REQUEST);
    }

    //刷新用户动态列表
    private void GetDataListRefresh() {
        // Same parameters as GetDataList; only the request code differs, so the response replaces
        // the data and closes the refresh header.
        HashMap<String, String> param = getBaseParams();
        param.put("wowo_id", wowo_id);
        param.put("page", "1");
        param.put("my_wowo_id", mContext.getUser_2().getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_USER_DYNAMIC, param, URL_GET_DATA_LIST_REFRESH_REQUEST);
    }

}
