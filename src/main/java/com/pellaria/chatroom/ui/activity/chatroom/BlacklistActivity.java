/*
 * Shows a chat room's blacklisted users in a list and lets one be taken off the blacklist.
 * initParam parses the room from the JSON extra "roominfo", and initView inflates the layout,
 * binds the views and registers for events. initValue posts the room id to fetch the list. Each
 * response is parsed in onParseCallback by its request code and applied in onSuccessCallback. A
 * RemoveOutEvent delivered on the main thread sends a removal request and records the row index,
 * and that row is deleted from the adapter once the server reports success.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.RemoveOutEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.adapter.chatroom.ChatRoomBlackUserListAdapter;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BlacklistActivity extends BaseActivity {
    @Bind(R.id.rl_close)
    RelativeLayout rlClose;
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    /**
     * Request codes passed to startHttp and handed back as threadType, which selects how each
     * response is parsed and applied; the two values must differ.
     */
    private static final int URL_GET_ADMIN_LIST_REFRESH_REQUEST = 200055;
    private static final int URL_GET_REMOVE_ROOM_OUT = 200056;
    /**
     * Starts null, so the adapter is built with whatever this holds at that moment; a successful
     * fetch replaces it.
     */
    List<UserModel> userModels;
    private ChatRoomBlackUserListAdapter chatRoomAdminUserListAdapter;
    private RoomModel roomModel;

    /**
     * Adapter row of the user whose removal was last requested; -1 means none, and in that case
     * the success handler removes no row.
     */
    private int position = -1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParam() {
        // Both requests below read this room's id, so it must be set before either of them runs.
        roomModel = (RoomModel) BaseJson.parserObject(RoomModel.class, getIntent().getStringExtra("roominfo"));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_black_list);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy, so RemoveOutEvent is received only while the
        // screen exists.
        EventUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    @Override
    public void initListener() {
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initAdapter() {
        // userModels may still be null here; rows are filled in later through setNewData.
        chatRoomAdminUserListAdapter = new ChatRoomBlackUserListAdapter(mContext, userModels);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(chatRoomAdminUserListAdapter);

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int threadType, String result) throws IOException {
                // Turns the raw JSON into the response type for this request code; the returned
                // object arrives as data in onSuccessCallback, and unknown codes yield null.
                switch (threadType) {
                    case URL_GET_ADMIN_LIST_REFRESH_REQUEST: {
                        ApiListResponse<UserModel> baseResp = JSON.parseObject(result,
                                new TypeReference<ApiListResponse<UserModel>>(){});
                        return baseResp;
                    }
                    case URL_GET_REMOVE_ROOM_OUT: {
                        ApiStringResponse baseResp = JSON.parseObject(result,
                                new TypeReference<ApiStringResponse>(){});
                        return baseResp;
                    }
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int threadType, Object data) {
                // Closed before anything else, matching the showLoadingDialog at the start of each
                // request.
                closeLoadingDialog();
                switch (threadType) {
                    case URL_GET_ADMIN_LIST_REFRESH_REQUEST: {
                        ApiListResponse<UserModel> baseResp = (ApiListResponse<UserModel>) data;
                        if (baseResp != null && baseResp.isSuccessed()) {
                            userModels = baseResp.getResult();
                            // A null or empty result leaves the rows already shown unchanged.
                            if (userModels != null && userModels.size() > 0) {
                                chatRoomAdminUserListAdapter.setNewData(userModels);
                                chatRoomAdminUserListAdapter.loadMoreComplete();
                            }
                        }
                        break;
                    }
                    case URL_GET_REMOVE_ROOM_OUT: {
                        ApiStringResponse baseResp = (ApiStringResponse) data;
                        if (baseResp != null && baseResp.isSuccessed()) {
                            showToast("解除成功");
                            try{//注意是有可能有异常的
                                // For example, an event with item 3 removes the fourth row once
                                // the server confirms; position is not reset afterwards.
                                if (position > -1)
                                 chatRoomAdminUserListAdapter.remove(position);
                            } catch (Exception e){

                            }
                        }
                        break;
                    }
                }
            }

            @Override
            public void onFailureCallback(int threadType, int code, Exception error) {
                // A failure only dismisses the dialog; no message is shown and the list stays as
                // it was.
                closeLoadingDialog();
            }
        };
    }

    @Override
    public void initValue() {
        GetUserListRefresh();
    }
    private void GetUserListRefresh() {
        showLoadingDialog();
        // The base parameters plus room_id form the POST body.
        HashMap map = getBaseParams();
        map.put("room_id", roomModel.getRoom_id());
        startHttp("POST", InterfaceAddress.URL_GET_ROOM_TOUT, map, URL_GET_ADMIN_LIST_REFRESH_REQUEST);
    }
    private void RemoveRoomOut(String toWowoId){
        showLoadingDialog();
        HashMap map = getBaseParams();
        map.put("room_id", roomModel.getRoom_id());
        // Identifies the user to take off this room's blacklist.
        map.put("wowo_id", toWowoId);
        startHttp("POST", InterfaceAddress.URL_GET_DEL_ROOM_TOUT, map, URL_GET_REMOVE_ROOM_OUT);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RemoveOutEvent(RemoveOutEvent event) {
        // Sends the removal request for the event's user and keeps the event's row index so the
        // success handler can delete that row.
        RemoveRoomOut(event.getTo_wowoid());
        position = event.getItem();
    }
}
