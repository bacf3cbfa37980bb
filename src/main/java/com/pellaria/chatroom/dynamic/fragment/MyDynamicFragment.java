/*
 * Shows a paged, pull-to-refresh list of posts fetched for the current user, and lets the user
 * toggle likes on them. initView binds the views, registers for events and asks for page 1.
 * initAdapter wires scroll-to-end to fetch the next page and pull-down to reload page 1. All four
 * requests share one callback, which parses the JSON by request code and then replaces the
 * adapter's data, appends to it, or resets it. Like taps arrive as events, and each tapped
 * position is queued in likePositions. A queued position is consumed when its like answer or
 * failure comes back, and a successful answer flips that item's like state locally.
 */
package com.pellaria.chatroom.dynamic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.pellaria.chatroom.dynamic.adapter.MyFocusDynamicAdapter;
import com.pellaria.chatroom.dynamic.model.DynamicListModel;
import com.pellaria.chatroom.event.dynamic.MyDynamicLikesEvent;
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

public class MyDynamicFragment extends BaseHasPullToRefreshFragment {

    @Bind(R.id.rv_list)
    RecyclerView rvList;

    private MyFocusDynamicAdapter mAdapter;
    /**
     * Holds the result of the most recent successful list response and is reassigned every time,
     * so after a load-more it holds only the last page, not the adapter's full data.
     */
    List<DynamicListModel> list = new ArrayList<>();

    @Bind(com.pellaria.chatroom.R.id.tv_empty)
    TextView tvEmpty;

    public static final int FRIEND = 2;

    @Bind(com.pellaria.chatroom.R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;

    /**
     * Each request code picks both the parse branch and the success branch, so the four values
     * must stay distinct.
     */
    private static final int URL_GET_DATA_LIST_REQUEST = 100003;
    private static final int URL_GET_DATA_LIST_ADD_REQUEST = 100004;
    private static final int URL_GET_DATA_LIST_REFRESH_REQUEST = 100005;
    private static final int URL_DYNAMIC_LIKES_REQUEST = 100006;

    /**
     * The last page the list holds. Load-more asks for pagenum + 1, and pagenum only grows when
     * that page comes back non-empty. For example, after a refresh pagenum is 1 and scrolling asks
     * for page 2. If five items arrive, pagenum becomes 2 and the next request asks for page 3. If
     * page 3 is empty, loadMoreEnd is called and pagenum stays 2.
     */
    int pagenum = 1;

    public static MyDynamicFragment getInstance(int type) {
        MyDynamicFragment fragment = new MyDynamicFragment();
        Bundle bundle = new Bundle();
        // The type is stored in the fragment's arguments under the key "type".
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(com.pellaria.chatroom.R.layout.my_dynamic_fragment_sub, null);
        // Binding fills rvList, srlRefreshLayout and tvEmpty, which initAdapter and the network
        // callback both use.
        ButterKnife.bind(this, mRootView);
        // Needed before any MyDynamicLikesEvent can reach this fragment; dropped with the view.
        EventUtil.register(this);
        // Page 1 is requested under URL_GET_DATA_LIST_REQUEST, so the answer replaces the data
        // without touching pagenum.
        GetDataList();
    }

    @Override
    public void initAdapter() {
        // The adapter starts on the current list and draws each row with item_dynamic_list.
        mAdapter = new MyFocusDynamicAdapter(mContext, com.pellaria.chatroom.R.layout.item_dynamic_list, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(0)));
        rvList.setLayoutManager(linearLayoutManager);
        // The adapter calls this when the list is scrolled to its end. A failed or retried load
        // asks for the same page again, because the counter is not changed here.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                GetDataListADD(pagenum + 1);
            }
        }, rvList);
        rvList.setAdapter(mAdapter);
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // Turning off header translation keeps the list from sliding down under the material
        // header while refreshing.
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down reloads page 1 under its own code, so a success also resets pagenum
                // and ends the refresh animation.
                GetDataListRefresh();
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This unregister pairs with the register in initView, so events stop once the view is
        // gone.
        EventUtil.unregister(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initNetCallback() {
        // onSuccessCallback casts its response to the type parsed here for the same request code.
        // The three list codes share one generic list type, and the like code uses a plain string
        // response.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String jsonString) throws IOException {
                switch (requestCode) {
                    case URL_GET_DATA_LIST_REQUEST:
                    case URL_GET_DATA_LIST_ADD_REQUEST:
                    case URL_GET_DATA_LIST_REFRESH_REQUEST:
                        return JSON.parseObject(jsonString, new TypeReference<ApiListResponse<DynamicListModel>>() {
                        });
                    case URL_DYNAMIC_LIKES_REQUEST:
                        return JSON.parseObject(jsonString, new TypeReference<ApiStringResponse>() {
                        });
                }
                // Request codes this fragment does not issue parse to null.
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object response) {
                switch (requestCode) {
                    case URL_GET_DATA_LIST_REQUEST: {
                        // On a first load the adapter's data is replaced, and the empty view is
                        // shown when the result is null or has no items.
                        ApiListResponse<DynamicListModel> listApiResponse = (ApiListResponse<DynamicListModel>) response;
                        if (listApiResponse != null && listApiResponse.isSuccessed()) {
                            list = listApiResponse.getResult();
                            if (list != null && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(list);
                        } else {
                            // When the server reports failure, the toast carries its message, or
                            // nothing after the prefix if there was no response.
                            showToast("加载失败：" + (listApiResponse != null ? listApiResponse.getMsg() : ""));
                        }
                    }
                    break;
                    case URL_GET_DATA_LIST_ADD_REQUEST: {
                        ApiListResponse<DynamicListModel> listApiResponse = (ApiListResponse<DynamicListModel>) response;
                        // A non-empty page is appended, the load-more footer is reset and pagenum
                        // advances. An empty page calls loadMoreEnd, which stops further load-more
                        // requests. A server failure calls loadMoreFail so the user can retry the
                        // same page.
                        if (listApiResponse != null && listApiResponse.isSuccessed()) {
                            list = listApiResponse.getResult();
                            if (list != null && list.size() > 0) {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                                pagenum++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            showToast("加载失败：" + (listApiResponse != null ? listApiResponse.getMsg() : ""));
                            mAdapter.loadMoreFail();
                        }
                    }
                    break;
                    case URL_GET_DATA_LIST_REFRESH_REQUEST: {
                        // Handled like the first load, with two additions: pagenum is reset so the
                        // next scroll asks for page 2, and the refresh animation is ended.
                        ApiListResponse<DynamicListModel> listApiResponse = (ApiListResponse<DynamicListModel>) response;
                        if (listApiResponse != null && listApiResponse.isSuccessed()) {
                            list = listApiResponse.getResult();
                            if (list != null && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(list);
                            pagenum = 1;
                            srlRefreshLayout.finishRefresh();
                        } else {
                            showToast("加载失败：" + (listApiResponse != null ? listApiResponse.getMsg() : ""));
                            // On failure the refresh is ended after a 1000 ms delay and marked
                            // unsuccessful.
                            srlRefreshLayout.finishRefresh(1000, false);
                        }
                    }
                    break;

                    case URL_DYNAMIC_LIKES_REQUEST: {
                        // The queued position is removed whatever the outcome, so the next answer
                        // lines up with the next tap. On success the item is toggled locally: a
                        // liked item with 7 likes becomes unliked with 6, and an unliked one with
                        // 7 becomes liked with 8. The bounds check skips a position the current
                        // data no longer holds, such as after a refresh returned a shorter list.
                        ApiStringResponse stringApiResponse = (ApiStringResponse) response;
                        // Answers are taken to come in the order the taps were sent.
                        int coordinates = likePositions.isEmpty() ? -1 : likePositions.remove(0);
                        if (stringApiResponse != null && stringApiResponse.isSuccessed()) {
                            if (coordinates >= 0 && mAdapter.getData().size() > coordinates) {
                                DynamicListModel dynamicListModel = mAdapter.getData().get(coordinates);
                                if (dynamicListModel.getIslikes() == 1) {
                                    dynamicListModel.setIslikes(0);
                                    dynamicListModel.setLikes_number(dynamicListModel.getLikes_number() - 1);
                                } else {
                                    dynamicListModel.setIslikes(1);
                                    dynamicListModel.setLikes_number(dynamicListModel.getLikes_number() + 1);
                                }
                                mAdapter.notifyItemChanged(coordinates);
                            }
                        }
                    }
                    break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int statusCode, Exception e) {
                // For every request code, failure closes the loading dialog and finishes any
                // refresh. A load-more failure also marks the footer as failed, and a like failure
                // drops the oldest queued position to keep the queue in step.
                closeLoadingDialog();
                srlRefreshLayout.finishRefresh();
                if (requestCode == URL_GET_DATA_LIST_ADD_REQUEST) {
                    mAdapter.loadMoreFail();
                } else if (requestCode == URL_DYNAMIC_LIKES_REQUEST && !likePositions.isEmpty()) {
                    likePositions.remove(0);
                }
                showToast("加载失败，请稍后重试");
            }
        };
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MyDynamicLikesEvent(MyDynamicLikesEvent event) {
        if (mAdapter != null && !likePositions.contains(event.getCoordinates())) {
            // Stored before the request is sent so the success branch knows which item to flip.
            // A second tap on an item whose answer is still awaited is ignored.
            int coordinates = event.getCoordinates();
            likePositions.add(coordinates);
            DynamicListModel model = mAdapter.getData().get(coordinates);
            if (model.getIslikes() == 1) {
                dynamicLikes(model.getId() + "", 2);
            } else {
                dynamicLikes(model.getId() + "", 1);
            }
        }
    }

    private void dynamicLikes(String dynamicId, int type) {
        // The like request adds the user id, the post id and the type, all as strings, to the base
        // parameters. Its answer is handled under URL_DYNAMIC_LIKES_REQUEST.
        HashMap map = getBaseParams();
        map.put("wowo_id", mContext.getUser_2().getWowo_id());

        map.put("dynamic_id", dynamicId);
        map.put("type", "" + type);

        startHttp("POST", InterfaceAddress.URL_DYNAMIC_LIKES, map, URL_DYNAMIC_LIKES_REQUEST);

    }

    /**
     * This and the two methods below hit the same endpoint. Only the page and the request code
     * differ, and the code decides which success branch handles the answer.
     */
    private void GetDataList() {
        HashMap map = getBaseParams();
        map.put("wowo_id", mContext.getUser_2().getWowo_id());
        map.put("page", "1");
        startHttp("POST", InterfaceAddress.URL_GET_FOCUS_DYNAMIC, map, URL_GET_DATA_LIST_REQUEST);
    }

    private void GetDataListADD(int page) {
        HashMap map = getBaseParams();
        map.put("wowo_id", mContext.getUser_2().getWowo_id());
        map.put("page", page + "");
        startHttp("POST", InterfaceAddress.URL_GET_FOCUS_DYNAMIC, map, URL_GET_DATA_LIST_ADD_REQUEST);
    }

    private void GetDataListRefresh() {
        HashMap map = getBaseParams();
        map.put("wowo_id", mContext.getUser_2().getWowo_id());
        map.put("page", "1");
        startHttp("POST", InterfaceAddress.URL_GET_FOCUS_DYNAMIC, map, URL_GET_DATA_LIST_REFRESH_REQUEST);
    }

    // adapter positions of the items whose like requests are pending, oldest first
    private List<Integer> likePositions = new ArrayList<>();

}
