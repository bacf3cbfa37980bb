/*
 * Shows a paged list of dynamic items for the current user, with pull-to-refresh, load-more
 * paging, and like and delete actions driven by EventBus events. Every server call goes through
 * startHttp with a request code, and the shared callback parses the JSON by that code into a list
 * or string response and then handles the result by the same code. Reloads replace the adapter's
 * data and reset pagenum to 1, while load-more appends a page and advances pagenum. Likes queue
 * their item positions in likePositions and deletes remember one position in coordinates, so each
 * answer can be matched back to the row it changes.
 */
package com.pellaria.chatroom.dynamic.fragment;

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
import com.pellaria.chatroom.event.dynamic.DynamicRefresh;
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

public class DynamicFragment extends BaseHasPullToRefreshFragment {
    public static final int MESSAGE = 1;

    /**
     * Owns the rows on screen; like and delete answers find their item by position in its data,
     * not in list.
     */
    private DynamicAdapter mAdapter;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Handed to the adapter at construction, then reassigned to whichever page arrived last, so
     * after a load-more it holds only that page.
     */
    List<DynamicListModel> list = new ArrayList<>();
    /**
     * Highest page shown. Load-more asks for pagenum + 1 and advances only on a non-empty answer:
     * with pagenum 1, page 2 is requested and pagenum becomes 2 if it has items, but stays 1 if it
     * is empty.
     */
    int pagenum = 1;
    /**
     * Request codes tag each startHttp call so the one callback can pick the parse type and the
     * handling; the three list codes share a parser but differ in what they do with the page.
     */
    private static final int URL_DELETE_DYNAMIC_REQUEST = 100007;
    private static final int URL_DYNAMIC_LIKES_REQUEST = 100006;
    private static final int URL_GET_DATA_LIST_REQUEST = 100003;
    private static final int URL_GET_DATA_LIST_ADD_REQUEST = 100004;
    private static final int URL_GET_DATA_LIST_REFRESH_REQUEST = 100005;
    @Bind(com.pellaria.chatroom.R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;
    @Bind(com.pellaria.chatroom.R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Builds the fragment with the given type stored under the "type" argument.
     */
    public static DynamicFragment getInstance(int type) {
        DynamicFragment dynamicSubFragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        dynamicSubFragment.setArguments(bundle);
        return dynamicSubFragment;
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, then bound so rvList, srlRefreshLayout and tvEmpty are set
        // before anything touches them.
        mRootView = inflater.inflate(com.pellaria.chatroom.R.layout.dynamic_fragment_sub, null);
        ButterKnife.bind(this, mRootView);
        // Registered so the like, delete and refresh events are received on the main thread, until
        // the view is destroyed.
        EventUtil.register(this);
        // Loads page 1 at once; it sends nothing when no user or user id is known.
        GetDataList();
    }

    @Override
    public void initValue() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initView so no event reaches a fragment whose views are
        // gone.
        EventUtil.unregister(this);
    }

    @Override
    public void initAdapter() {
        // The adapter starts on the same list object the fragment holds.
        mAdapter = new DynamicAdapter(mContext, com.pellaria.chatroom.R.layout.item_dynamic_list, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(0)));
        rvList.setLayoutManager(linearLayoutManager);
        // The footer's load-more asks for the page after pagenum; its answer comes back under the
        // add code.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                GetDataListADD(pagenum + 1);
            }
        }, rvList);
        rvList.setAdapter(mAdapter);
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // The content stays in place while the material header is pulled down.
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull sends page 1 under the refresh code, whose answer ends the refresh
                // animation.
                GetDataListRefresh();
            }
        });
    }

    @Override
    public void initListener() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullToRefresh() {
    }

    @Override
    public void initNetCallback() {
        // Parsing and handling both switch on the request code; each code's parse type matches the
        // cast used for it in onSuccessCallback.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String jsonString) throws IOException {
                switch (requestCode) {
                    case URL_GET_DATA_LIST_REQUEST:
                    case URL_GET_DATA_LIST_ADD_REQUEST:
                    case URL_GET_DATA_LIST_REFRESH_REQUEST:
                        return JSON.parseObject(jsonString,new TypeReference<ApiListResponse<DynamicListModel>>(){});
                    case URL_DYNAMIC_LIKES_REQUEST:
                    case URL_DELETE_DYNAMIC_REQUEST:
                        return JSON.parseObject(jsonString,new TypeReference<ApiStringResponse>(){});
                }
                // Any other code yields null.
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object response) {
                switch (requestCode) {
                    // First load or event reload: the page replaces the adapter's data, and the
                    // empty text shows when the result is null or empty.
                    case URL_GET_DATA_LIST_REQUEST:
                        ApiListResponse<DynamicListModel> listResponse = (ApiListResponse<DynamicListModel>) response;
                        if (listResponse != null && listResponse.isSuccessed()) {
                            list = listResponse.getResult();
                            if (list != null && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(list);
                            // Page 1 again, so the next load-more asks for page 2.
                            pagenum = 1;
                        } else {
                            // The server message is shown, or nothing after the prefix when there
                            // is no response.
                            showToast("加载失败：" + (listResponse != null ? listResponse.getMsg() : ""));
                        }
                        break;
                    // Load-more: a non-empty page is appended and pagenum advanced; an empty page
                    // ends paging so the footer stops asking; a failed answer lets the footer
                    // offer a retry.
                    case URL_GET_DATA_LIST_ADD_REQUEST:
                        ApiListResponse<DynamicListModel> listResponseAdd = (ApiListResponse<DynamicListModel>) response;
                        if (listResponseAdd != null && listResponseAdd.isSuccessed()) {
                            list = listResponseAdd.getResult();
                            if (list != null && list.size() > 0) {
                                mAdapter.addData(list);
                                mAdapter.loadMoreComplete();
                                pagenum++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                        } else {
                            showToast("加载失败：" + (listResponseAdd != null ? listResponseAdd.getMsg() : ""));
                            mAdapter.loadMoreFail();
                        }
                        break;
                    // Pull-to-refresh: handled like the first load, then the header is closed; on
                    // failure it closes after 1000 ms and is marked unsuccessful.
                    case URL_GET_DATA_LIST_REFRESH_REQUEST:
                        ApiListResponse<DynamicListModel> listResponseRefresh = (ApiListResponse<DynamicListModel>) response;
                        if (listResponseRefresh != null && listResponseRefresh.isSuccessed()) {
                            list = listResponseRefresh.getResult();
                            if (list != null && list.size() > 0) {
                                tvEmpty.setVisibility(View.GONE);
                            } else {
                                tvEmpty.setVisibility(View.VISIBLE);
                            }
                            mAdapter.setNewData(list);
                            pagenum = 1;
                            srlRefreshLayout.finishRefresh();
                        } else {
                            showToast("加载失败：" + (listResponseRefresh != null ? listResponseRefresh.getMsg() : ""));
                            srlRefreshLayout.finishRefresh(1000, false);
                        }
                        break;
                    case URL_DYNAMIC_LIKES_REQUEST:
                        // The oldest pending position is taken whether the answer succeeded or
                        // not, keeping the queue in step with the answers; -1 means nothing was
                        // queued.
                        ApiStringResponse apiFloatResponse = (ApiStringResponse) response;
                        // Answers are taken to come in the order the taps were sent.
                        int likePosition = likePositions.isEmpty() ? -1 : likePositions.remove(0);
                        if (apiFloatResponse != null && apiFloatResponse.isSuccessed()) {
                            // The size check skips the update when a reload or delete has shrunk
                            // the data since the tap.
                            if (likePosition >= 0 && mAdapter.getData().size() > likePosition) {
                                DynamicListModel listModel = mAdapter.getData().get(likePosition);
                                // Flips the local state instead of reloading: a liked item with 10
                                // likes becomes unliked with 9, and an unliked one with 10 becomes
                                // liked with 11.
                                if (listModel.getIslikes() == 1) {
                                    listModel.setIslikes(0);
                                    listModel.setLikes_number(listModel.getLikes_number() - 1);
                                } else {
                                    listModel.setIslikes(1);
                                    listModel.setLikes_number(listModel.getLikes_number() + 1);
                                }
                                // Only that row is redrawn.
                                mAdapter.notifyItemChanged(likePosition);
                            }
                        } else {
                            // On a failed answer the server's result text, if any, is shown.
                            if (apiFloatResponse != null && !TextUtils.isEmpty(apiFloatResponse.getResult()))
                                showToast(apiFloatResponse.getResult());
                        }
                        break;
                    // Delete: coordinates holds the position the latest event carried; the item is
                    // removed only if that position is still inside the data.
                    case URL_DELETE_DYNAMIC_REQUEST:
                        ApiStringResponse apiStringResponse = (ApiStringResponse) response;
                        if (apiStringResponse != null && apiStringResponse.isSuccessed()) {
                            if (coordinates >= 0) {
                                if (mAdapter.getData().size() > coordinates) {
                                    showToast("删除成功");
                                    mAdapter.getData().remove(coordinates);
                                    mAdapter.notifyDataSetChanged();
                                }
                                // Reset to -1 so no later answer removes a row for the same tap.
                                coordinates = -1;
                            }
                        } else {
                            if (apiStringResponse != null && !TextUtils.isEmpty(apiStringResponse.getResult())) {
                                showToast(apiStringResponse.getResult());
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception exception) {
                // Any failure closes the loading dialog and the refresh header, whatever request
                // failed.
                closeLoadingDialog();
                srlRefreshLayout.finishRefresh();
                // A failed load-more lets the footer retry, and a failed like drops the oldest
                // queued position: with taps on rows 3 then 5, losing the first answer leaves 5
                // for the next one.
                if (requestCode == URL_GET_DATA_LIST_ADD_REQUEST) {
                    mAdapter.loadMoreFail();
                } else if (requestCode == URL_DYNAMIC_LIKES_REQUEST && !likePositions.isEmpty()) {
                    likePositions.remove(0);
                }
                showToast("加载失败，请稍后重试");
            }
        };
    }


    /**
     * Position of the item from the latest like or delete event; -1 means no delete answer is
     * awaited.
     */
    private int coordinates = -1;
    // adapter positions of the items whose like requests are pending, oldest first
    private List<Integer> likePositions = new ArrayList<>();

    /**
     * 点赞，取消点赞，删除
     *
     * @param onEvent 0：点赞，1：删除
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DynamicLikesEvent(DynamicLikesEvent onEvent) {
        // Events arriving before the adapter exists are ignored.
        if (mAdapter != null) {
            coordinates = onEvent.getCoordinates();
            DynamicListModel model = mAdapter.getData().get(coordinates);
            // A like is sent only when no answer for that row is pending.
            if (onEvent.getType() == 0 && !likePositions.contains(coordinates)) {
                // coordinates is the item whose delete response is awaited; likes are queued in
                // likePositions, and a second tap on an item whose answer is awaited is ignored.
                likePositions.add(coordinates);
                // Sends type 2 when the item is already liked and 1 when it is not.
                if (model.getIslikes() == 1) {//已点赞
                    dynamicLikes(model.getId() + "", 2);
                } else {//未点赞
                    dynamicLikes(model.getId() + "", 1);
                }
            } else if (onEvent.getType() == 1) {
                // Delete has no queue: only the position in coordinates is kept for its answer.
                deleteDynamic(model.getId() + "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DynamicRefresh(DynamicRefresh refresh) {
        // Reloads page 1 through the first-load path, so no refresh header is involved.
        GetDataList();
    }

    /**
     * 删除动态
     */
    private void deleteDynamic(String dynamicID) {
        HashMap jhPrams = getBaseParams();
        jhPrams.put("wowo_id", mContext.getUser_2().getWowo_id());
        jhPrams.put("dynamic_id", dynamicID);
        // type is "1" when the user's identity is "3" or "2", and "0" otherwise, including when
        // identity is empty.
        if(!TextUtils.isEmpty(mContext.getUser_2().getUser_identity())&&(mContext.getUser_2().getUser_identity().equals("3")||mContext.getUser_2().getUser_identity().equals("2"))){
            jhPrams.put("type", "1");
        }else{
            jhPrams.put("type", "0");
        }
        // The answer comes back under the delete code and removes the row at coordinates.
        startHttp("POST", InterfaceAddress.URL_DELETE_DYNAMIC, jhPrams, URL_DELETE_DYNAMIC_REQUEST);
    }

    /**
     * 点赞接口
     */
    private void dynamicLikes(String dynamicID, int type) {
        HashMap jhPrams = getBaseParams();
        jhPrams.put("wowo_id", mContext.getUser_2().getWowo_id());
        jhPrams.put("dynamic_id", dynamicID);
        jhPrams.put("type", type + "");
        // The answer comes back under the likes code and is matched to the oldest queued position.
        startHttp("POST", InterfaceAddress.URL_DYNAMIC_LIKES, jhPrams, URL_DYNAMIC_LIKES_REQUEST);
    }


    /**
     * 获取数据
     */
    private void GetDataList() {
        // With no user or an empty user id nothing is sent and the list stays as it is.
        if (mContext.getUser_2() == null || TextUtils.isEmpty(mContext.getUser_2().getWowo_id())) {
            return;
        }
        HashMap jhPrams = getBaseParams();
        jhPrams.put("wowo_id", mContext.getUser_2().getWowo_id());
        // Always page 1. pagenum goes back to 1 when the page arrives.
        jhPrams.put("page", 1 + "");
        startHttp("POST", InterfaceAddress.URL_GET_DYNAMIC, jhPrams, URL_GET_DATA_LIST_REQUEST);
    }

    /**
     * 加载更多
     */
    private void GetDataListADD(int page) {
        HashMap jhPrams = getBaseParams();
        jhPrams.put("wowo_id", mContext.getUser_2().getWowo_id());
        // page is pagenum + 1 from the load-more listener.
        jhPrams.put("page", page + "");
        startHttp("POST", InterfaceAddress.URL_GET_DYNAMIC, jhPrams, URL_GET_DATA_LIST_ADD_REQUEST);
    }

    /**
     * 刷新
     */
    private void GetDataListRefresh() {
        HashMap jhPrams = getBaseParams();
        jhPrams.put("wowo_id", mContext.getUser_2().getWowo_id());
        jhPrams.put("page", 1 + "");
        // Same page 1 as GetDataList, but the refresh code makes the callback close the header.
        startHttp("POST", InterfaceAddress.URL_GET_DYNAMIC, jhPrams, URL_GET_DATA_LIST_REFRESH_REQUEST);
    }
}
