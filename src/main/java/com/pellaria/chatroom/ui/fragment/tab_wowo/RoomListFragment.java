/*
 * Shows three room lists for one category: a three-column top grid, a linear new-people list and a
 * three-column normal grid. Two POST requests carry the category's cate_id: the room-list request
 * (20001) fills the top and normal grids, and the hall-list request (20002) fills the new-people
 * list. Each reply that reaches onSuccessCallback posts its own request again on mHandler, the
 * room list after five minutes and the hall list after 30 seconds, so both keep polling while the
 * view exists. A MainPageRefresh of type 0 or 1 reloads both at once, and onDestroyViewLazy
 * cancels both timers.
 */
package com.pellaria.chatroom.ui.fragment.tab_wowo;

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
import com.pellaria.chatroom.base.BaseHasScrollToTopFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.MainPageRefresh;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_wowo.CategoryModel;
import com.pellaria.chatroom.model.tab_wowo.WowoPageDataModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.adapter.tab_wowo.RoomDataListAdapter;
import com.pellaria.chatroom.ui.adapter.tab_wowo.RoomRectListAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomListFragment extends BaseHasScrollToTopFragment {
    /**
     * Read from the arguments in onCreate; its cate_id goes out with both requests, so it must be
     * set before initValue runs.
     */
    CategoryModel mCategoryModel;
    /**
     * Read from the arguments but not used by any method in this class.
     */
    int mPosition;
    @Bind(R.id.rv_top4)
    RecyclerView rvTop4;
    @Bind(R.id.rv_mid3)
    RecyclerView rvMid3;
    @Bind(R.id.rv_normal)
    RecyclerView rvNormal;
    /**
     * Starts as an empty model whose lists seed the adapters in initAdapter, and is replaced by
     * each successful room-list reply.
     */
    WowoPageDataModel wowoPageDataModel = new WowoPageDataModel();
    /**
     * Holds the latest successful hall-list reply, kept apart from the room-list model.
     */
    WowoPageDataModel wowoHallPageDataModel = new WowoPageDataModel();
    RoomRectListAdapter top4Adapter;
    RoomDataListAdapter mid3Adapter;
    RoomRectListAdapter normalAdapter;
    private static final int URL_GET_LIST_DATA_REQUEST = 20001;
    private static final int URL_GET_HALL_LIST_DATA_REQUEST = 20002;

    @Override
    public void onScrollToTop() {
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        mRootView = inflater.inflate(R.layout.fragment_roomlist, null);
        ButterKnife.bind(this, mRootView);
        EventUtil.register(this);
    }

    public static RoomListFragment getInstance(CategoryModel data, int position) {
        RoomListFragment sf = new RoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("position", position);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments returns the bundle set in getInstance; a fragment created any other way has
        // no bundle, and this line fails.
        Bundle bundle = getArguments();
        mPosition = bundle.getInt("position");
        mCategoryModel = (CategoryModel) bundle.getSerializable("data");

    }

    @Override
    public void initAdapter() {
        //大型栏目
        top4Adapter = new RoomRectListAdapter(mContext, wowoPageDataModel.getTop4List());
        // Three columns, so for example five rooms fill one full row and two cells of a second.
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvTop4.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(8f)));
        rvTop4.setLayoutManager(manager);
        rvTop4.setAdapter(top4Adapter);
        //新人栏目
        mid3Adapter = new RoomDataListAdapter(mContext, wowoPageDataModel.getNewPepleList());
        LinearLayoutManager lin = new LinearLayoutManager(mContext);
        rvMid3.setLayoutManager(lin);
        rvMid3.setAdapter(mid3Adapter);
        //普通栏目
        normalAdapter = new RoomRectListAdapter(mContext, wowoPageDataModel.getTop4List());
        GridLayoutManager manager1 = new GridLayoutManager(mContext, 3);
        rvNormal.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(8f)));
        rvNormal.setLayoutManager(manager1);
        rvNormal.setAdapter(normalAdapter);
        // With nested scrolling off on all three lists, scrolling is left to the enclosing layout,
        // and setHasFixedSize tells each RecyclerView that adapter changes do not alter its own
        // size.
        rvTop4.setHasFixedSize(true);
        rvTop4.setNestedScrollingEnabled(false);
        rvMid3.setHasFixedSize(true);
        rvMid3.setNestedScrollingEnabled(false);
        rvNormal.setHasFixedSize(true);
        rvNormal.setNestedScrollingEnabled(false);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String responseText) throws IOException {
                Object responseData = null;
                switch (requestCode) {
                    case URL_GET_LIST_DATA_REQUEST: {//房间列表
                        // Both request codes parse into the same ApiObjResponse<WowoPageDataModel>
                        // shape.
                        responseData = JSON.parseObject(responseText, new TypeReference<ApiObjResponse<WowoPageDataModel>>() {
                        });
                    }
                    break;
                    case URL_GET_HALL_LIST_DATA_REQUEST: {
                        responseData = JSON.parseObject(responseText, new TypeReference<ApiObjResponse<WowoPageDataModel>>() {
                        });
                    }
                    break;
                    default:
                        break;
                }
                return responseData;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object data) {
                // Runs before the switch, so the dialog closes for every successful delivery,
                // including unknown codes.
                closeLoadingDialog();
                switch (requestCode) {
                    case URL_GET_LIST_DATA_REQUEST: {//房间列表
                        ApiObjResponse res = (ApiObjResponse) data;
                        if (res != null && res.isSuccessed()) {
                            // Replaces the whole model, so the top and normal grids both read from
                            // this reply only.
                            wowoPageDataModel = (WowoPageDataModel) res.getResult();
                            try {
                                //大型栏目
                                if (wowoPageDataModel.getTop4List() != null && wowoPageDataModel.getTop4List().size() != 0) {
                                    rvTop4.setVisibility(View.VISIBLE);
                                    top4Adapter.setNewData(wowoPageDataModel.getTop4List());
                                } else {
                                    rvTop4.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            try {
                                //普通栏目
                                if (wowoPageDataModel.getNormalList() != null && wowoPageDataModel.getNormalList().size() != 0) {
                                    rvNormal.setVisibility(View.VISIBLE);
                                    normalAdapter.setNewData(wowoPageDataModel.getNormalList());
                                } else {
                                    rvNormal.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        } else if (res != null) {
                            showToast(res.getMsg());
                        }
                        // Removing before posting keeps repeated replies from stacking reloads; 5
                        // * 60 * 1000 = 300000 ms, which is five minutes. This runs whether or not
                        // the reply was successful.
                        mHandler.removeCallbacks(recommendedTimeRoom);
                        mHandler.postDelayed(recommendedTimeRoom, 5 * 60 * 1000);

                    }

                    break;
                    case URL_GET_HALL_LIST_DATA_REQUEST: {
                        ApiObjResponse res = (ApiObjResponse) data;
                        if (res != null && res.isSuccessed()) {
                            wowoHallPageDataModel = (WowoPageDataModel) res.getResult();
                            try {
                                // An empty or null new-people list leaves the adapter with its
                                // previous rows and the view visible, unlike the two grids.
                                if (wowoHallPageDataModel.getNewPepleList() != null && wowoHallPageDataModel.getNewPepleList().size() != 0) {
                                    mid3Adapter.setNewData(wowoHallPageDataModel.getNewPepleList());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();

                            }

                        } else if (res != null) {
                            showToast(res.getMsg());
                        }
                        // Same pattern with 30 * 1000 = 30000 ms, so the hall list reloads 30
                        // seconds after each reply.
                        mHandler.removeCallbacks(verificationCodeTimeRunnable);
                        mHandler.postDelayed(verificationCodeTimeRunnable, 30 * 1000);
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int code, Exception e) {
                // Only the dialog is closed: no toast is shown and no reload is posted, so a
                // failed request stops that list's polling until another load starts it.
                closeLoadingDialog();
            }
        };
    }

    @Override
    public void initValue() {
        // Each reply updates its own lists, so the order in which the two arrive does not matter.
        GetListData();
        GetHallListData();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    public void onResumeRefresh() {

    }

    @Override
    public void onAutoRefresh() {

    }

    private void GetListData() {
        HashMap hashMap = getBaseParams();
        // The reply is routed by request code 20001 to fill the top and normal grids.
        hashMap.put("cate_id", mCategoryModel.getCate_id());
        startHttp("POST", InterfaceAddress.URL_GET_ROOMLIST, hashMap, URL_GET_LIST_DATA_REQUEST);

    }

    private void GetHallListData() {
        HashMap hashMap = getBaseParams();
        hashMap.put("cate_id", mCategoryModel.getCate_id());
        // Same parameters as GetListData, but a different endpoint and request code 20002.
        startHttp("POST", InterfaceAddress.URL_GET_Hall_ROOMLIST, hashMap, URL_GET_HALL_LIST_DATA_REQUEST);

    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        ButterKnife.unbind(this);
        EventUtil.unregister(this);
        // Cancels both pending reloads so that neither one fires a request after the view is torn
        // down.
        if (verificationCodeTimeRunnable != null) {
            mHandler.removeCallbacks(verificationCodeTimeRunnable);
        }
        if (recommendedTimeRoom != null) {
            mHandler.removeCallbacks(recommendedTimeRoom);
        }
    }

    /**
     * Posted 30 seconds after each hall-list reply; it reloads the hall list, whose reply posts it
     * again.
     */
    private Runnable verificationCodeTimeRunnable = new Runnable() {
        @Override
        public void run() {
            GetHallListData();
        }
    };
    /**
     * Posted five minutes after each room-list reply; it reloads the room list, whose reply posts
     * it again.
     */
    private Runnable recommendedTimeRoom = new Runnable() {
        @Override
        public void run() {
            GetListData();
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainPageRefresh(MainPageRefresh event) {
        // Types 0 and 1 reload both lists right away and drop the pending timers; successful
        // replies to these requests then post fresh ones.
        if (event.getType() == 0 || event.getType() == 1) {
            GetListData();
            GetHallListData();
            if (verificationCodeTimeRunnable != null) {
                mHandler.removeCallbacks(verificationCodeTimeRunnable);
            }
            if (recommendedTimeRoom != null) {
                mHandler.removeCallbacks(recommendedTimeRoom);
            }
        }
    }
}
