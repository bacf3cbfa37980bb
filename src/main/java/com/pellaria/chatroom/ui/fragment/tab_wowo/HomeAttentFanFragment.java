/*
 * Shows a list of users fetched from one POST endpoint, with an empty-state view when the list is
 * empty. Every load goes through GetUserElation_Attent_Fan, which sends the current user's wowo_id
 * and status "0" under request code 100003. The shared mCallback parses the reply into
 * ApiListResponse<UserModel> and, on success, stores it in list and hands it to the adapter. Loads
 * start from initView, from initValue, from each ActivityOnResumeEvent and from a MainPageRefresh
 * of type 0 or 2. The fragment stays on the event bus from initView until onDestroyViewLazy, which
 * also unbinds its views.
 */
package com.pellaria.chatroom.ui.fragment.tab_wowo;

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
import com.pellaria.chatroom.base.BaseHasScrollToTopFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.MainPageRefresh;
import com.pellaria.chatroom.event.chatroom.ActivityOnResumeEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_wowo.CategoryModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.tab_wowo.HomeAttentFanListAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注和我的粉丝
 */
public class HomeAttentFanFragment extends BaseHasScrollToTopFragment {
    /**
     * Request code given to startHttp and matched in both callback switches to route the user-list
     * reply.
     */
    private static final int URL_GET_USER_ELATION_BLACK_REQUEST =100003;

    HomeAttentFanListAdapter attentFanListAdapter;

    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Holds the latest successful result and is replaced as a whole by each later one.
     */
    List<UserModel> list;

    @Override
    public void onScrollToTop() {

    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        mRootView=inflater.inflate(R.layout.fragment_home_attent_fan,null);
        // Fills rvList and llNoData from mRootView, so it must follow the inflation and come
        // before any use of those views.
        ButterKnife.bind(this,mRootView);
        // The matching unregister is in onDestroyViewLazy.
        EventUtil.register(this);
        initPullRefreshLayout();

    }

    private void initPullRefreshLayout() {
        GetUserElation_Attent_Fan();

    }
    /**
     * Packs the category and position into the arguments under "data" and "position"; no method of
     * this class reads them back.
     */
    public static HomeAttentFanFragment getInstance(CategoryModel data, int position) {
        HomeAttentFanFragment sf = new HomeAttentFanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", data);
        bundle.putInt("position", position);
        sf.setArguments(bundle);
        return sf;
    }
    @Override
    public void initAdapter() {
        // The adapter starts over whatever list holds at this point; later results reach it
        // through setNewData.
        attentFanListAdapter=new HomeAttentFanListAdapter(mContext,list);
        LinearLayoutManager manager=new LinearLayoutManager(mContext);
        // All four spacing values passed here are 0, since dp2px(0f) gives 0.
        rvList.addItemDecoration(new SpaceItemDecoration(0,0,0,SizeUtils.dp2px(0f)));
        rvList.setLayoutManager(manager);
        rvList.setAdapter(attentFanListAdapter);


    }

    @Override
    public void initListener() {
    }

    @Override
    public void initNetCallback() {
        mCallback=new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String responseText) throws IOException {
                Object responseData=null;
                switch (requestCode) {
                    case URL_GET_USER_ELATION_BLACK_REQUEST: {
                        // The TypeReference keeps the generic argument, so fastjson builds
                        // UserModel elements in the result list.
                        responseData=JSON.parseObject(responseText,new TypeReference<ApiListResponse<UserModel>>(){});
                    }

                    break;
                    default:
                        break;
                }
                return responseData;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object data) {
                switch (requestCode) {
                    case URL_GET_USER_ELATION_BLACK_REQUEST: {
                        try {
                            ApiListResponse res= (ApiListResponse) data;
                            // A successful reply replaces list; for example, three users hide
                            // llNoData and give the adapter three rows, while a null or empty
                            // result shows llNoData and passes that list to the adapter unchanged.
                            if (res!=null&&res.isSuccessed()){
                                list=res.getResult();
                                if (list!=null&&list.size()>0){
                                    llNoData.setVisibility(View.GONE);
                                }else {
                                    llNoData.setVisibility(View.VISIBLE);
                                }
                                attentFanListAdapter.setNewData(list);
                            }else {
                                // Shows a toast with a fixed prefix followed by the server's
                                // message.
                                showToast("\u52a0\u8f7d\u5931\u8d25\uff1a"+res.getMsg());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    break;
                    default:
                        break;
                }
                }

            @Override
            public void onFailureCallback(int requestCode, int code, Exception e) {
                // Runs for every request code: it closes the loading dialog and shows a fixed
                // failure toast, and nothing reloads the list on its own afterwards.
                closeLoadingDialog();
                showToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        };
    }

    @Override
    public void initValue() {
        GetUserElation_Attent_Fan();

    }

    @Override
    public void onResumeRefresh() {

    }

    @Override
    public void onAutoRefresh() {

    }
    private void GetUserElation_Attent_Fan() {
        // Extends the shared base parameters; the reply comes back through mCallback under the
        // request code passed to startHttp.
        HashMap hashMap = getBaseParams();
        hashMap.put("wowo_id", mContext.getUser_2().getWowo_id());
        hashMap.put("status", "0");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, hashMap, URL_GET_USER_ELATION_BLACK_REQUEST);

    }

    /**
     * Runs on the main thread and reloads the list each time this event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ActivityOnResumeEvent(ActivityOnResumeEvent event) {
        //页面刷新
        GetUserElation_Attent_Fan();
    }
    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Undoes the bind and the register done in initView.
        ButterKnife.unbind(this);
        EventUtil.unregister(this);

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MainPageRefresh(MainPageRefresh event) {
        // Reloads only for types 0 and 2; RoomListFragment reloads for 0 and 1, so a type 0 event
        // refreshes both fragments.
        if(event.getType()==0||event.getType()==2) {
            initPullRefreshLayout();
        }
    }
}
