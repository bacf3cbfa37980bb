/*
 * Shows the current user's followed users or followers as a pull-to-refresh list, chosen by the
 * type argument. GetUserElation_Attent_Fan posts one request whose status parameter comes from
 * type. The callback built in initNetCallback parses the reply into an ApiListResponse of
 * UserModel under one request code, then replaces the adapter's data and toggles the empty-state
 * view. Loads start in initView, on each pull-to-refresh and on every ActivityOnResumeEvent.
 */
package com.pellaria.chatroom.ui.fragment.tab_mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.ActivityOnResumeEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.tab_mine.AttentFanListAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：关注 粉丝列表
 */
public class AttentFanFragment extends BaseFragment {
    /**
     * This request code ties the request to its branch in both onParseCallback and
     * onSuccessCallback.
     */
    private static final int URL_GET_USER_ELATION_BLACK_REQUEST = 100003;

    /**
     * This id comes from com.pellaria.chatroom.wwyy.R, unlike the other fields. The binder
     * resolves it the same way, so both must change together.
     */
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;

    AttentFanListAdapter attentFanListAdapter;
    int type = 0;//0 关注，1 粉丝
    /**
     * Null until the first successful response; each later success replaces it wholesale.
     */
    List<UserModel> list;


    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_attent_fan, null);
        ButterKnife.bind(this, mRootView);
        EventUtil.register(this);
        // getArguments() must be non-null here, and any type other than 0 sends status 1 further
        // down.
        type = getArguments().getInt("type", 0);
        GetUserElation_Attent_Fan();
        initPullRefreshLayout();
    }

    @Override
    public void initListener() {


    }

    private void initPullRefreshLayout() {
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        // Keeps the list in place while the header is pulled instead of shifting it down.
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GetUserElation_Attent_Fan();
            }
        });
    }

    @Override
    public void initAdapter() {
        attentFanListAdapter = new AttentFanListAdapter(mContext, list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, (int) SizeUtils.dp2px(0)));
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setAdapter(attentFanListAdapter);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                switch (requestCode) {

                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        // Only this request code is parsed; any other code falls through to null.
                        return JSON.parseObject(result, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {

                switch (requestCode) {

                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        try {
                            // This unchecked cast relies on onParseCallback returning an
                            // ApiListResponse for this code.
                            ApiListResponse<UserModel> listResponse = (ApiListResponse<UserModel>) result;
                            if (listResponse != null && listResponse.isSuccessed()) {
                                list = listResponse.getResult();
                                // A null result and an empty result both show the empty-state
                                // view. For example, a result of three users hides it and the
                                // adapter gets those three.
                                if(list!=null&&list.size()>0){
                                    llNoData.setVisibility(View.GONE);
                                }else{
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                                attentFanListAdapter.setNewData(list);
                                srlRefreshLayout.finishRefresh();
                            } else {
                                // A non-success response still ends the refresh animation and
                                // shows the server message, or an empty suffix when the response
                                // itself is null.
                                srlRefreshLayout.finishRefresh();
                                showToast("加载失败：" + (listResponse != null ? listResponse.getMsg() : ""));
                            }
                        } catch (Exception e) {
                            // Any exception during handling, including one from the cast, is
                            // printed and dropped.
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int state, Exception e) {
                closeLoadingDialog();
                // The refresh layout is null once the view has been unbound, so this check lets a
                // late failure avoid a crash.
                if(srlRefreshLayout!=null){
                    srlRefreshLayout.finishRefresh();
                }
                showToast("加载失败，请稍后重试");
            }

        };
    }

    private void GetUserElation_Attent_Fan() {
        HashMap<String, String> param = getBaseParams();
        param.put("wowo_id", mContext.getUser_2().getWowo_id());
        // type 0 sends status "0" and every other type sends "1", so type 2 would also request
        // "1".
        if(type==0){
            param.put("status", "0");
        }else{
            param.put("status", "1");
        }
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, param, URL_GET_USER_ELATION_BLACK_REQUEST);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ActivityOnResumeEvent(ActivityOnResumeEvent activityOnResumeEvent) {
        GetUserElation_Attent_Fan();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here, alongside unbind, stops resume events from reloading into views that
        // are already cleared.
        EventUtil.unregister(this);
    }
}
