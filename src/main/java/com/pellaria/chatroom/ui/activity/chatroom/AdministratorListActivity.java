/*
 * Lists a chat room's administrators and lets a long press remove one. initParam parses the room
 * from the roominfo JSON extra, initAdapter sets up the RecyclerView and the long-press dialog,
 * and initValue posts the list request for that room. The shared mCallback parses the reply into
 * an ApiListResponse of UserModel and fills the adapter and the count label. Removing an
 * administrator posts a SetAdminEvent for that user with the value normal and drops the row
 * locally without refetching.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.SetAdminEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.chatroom.ChatRoomAdminUserListAdapter;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 功能 聊天室管理员列表 长按取消管理员
 */
public class AdministratorListActivity extends BaseActivity {
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.rl_close)
    RelativeLayout rlClose;




    /**
     * Request code that ties the list request to the parse and success branches below. Replies
     * with other codes parse to null and are ignored.
     */
    private static final int URL_GET_ADMIN_LIST_REFRESH_REQUEST = 200055;//刷新请求码


    private ChatRoomAdminUserListAdapter chatRoomAdminUserListAdapter;

    private RoomModel roomModel;
    @Bind(R.id.tv_number)
    TextView tv_number;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParam() {
        // GetUserListRefresh needs roomModel for room_id, so this parse must yield a room before
        // initValue runs.
        roomModel = (RoomModel) BaseJson.parserObject(RoomModel.class, getIntent().getStringExtra("roominfo"));
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_administrator_list);
        //初始化ButterKnife
        ButterKnife.bind(this);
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
        // userModels is still unassigned here, before the first reply arrives. setNewData replaces
        // the adapter's data once that reply comes in.
        chatRoomAdminUserListAdapter = new ChatRoomAdminUserListAdapter(mContext, userModels);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(chatRoomAdminUserListAdapter);
        chatRoomAdminUserListAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                final BottomDialog bottomDialog = new BottomDialog(mContext).builder().setCancelable(true).setCanceledOnTouchOutside(true);
                bottomDialog.addSheetItem("删除", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The id is read before the row is removed, so the event names the pressed
                        // user. position was captured when the dialog was built, so the dialog
                        // acts on that row.
                        EventUtil.post(new SetAdminEvent(chatRoomAdminUserListAdapter.getData().get(position).getWowo_id(), "normal"));
                        if (chatRoomAdminUserListAdapter.getData() != null) {
                            chatRoomAdminUserListAdapter.getData().remove(position);
                            // Example: with three admins, deleting one removes it from the
                            // adapter's list and sets the label to 当前管理员(2).
                            tv_number.setText("当前管理员("+chatRoomAdminUserListAdapter.getData().size()+")");
                        }
                        chatRoomAdminUserListAdapter.notifyDataSetChanged();
                    }
                });
                bottomDialog.show();
                return false;
            }
        });
    }

    /***
     * 刷新管理员列表
     */
    private void GetUserListRefresh() {
        showLoadingDialog();
        HashMap params = getBaseParams();
        params.put("room_id", roomModel.getRoom_id());
        // The reply comes back through mCallback with this request code. The loading dialog shown
        // above is closed on both success and failure.
        startHttp("POST", InterfaceAddress.URL_GET_ADMIN_LIST_NEW, params, URL_GET_ADMIN_LIST_REFRESH_REQUEST);
    }

    List<UserModel> userModels;

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {

            @Override
            public Object onParseCallback(int eventType, String content) throws IOException {
                if (eventType == URL_GET_ADMIN_LIST_REFRESH_REQUEST) {
                    // fastjson needs the anonymous TypeReference to keep the generic UserModel
                    // element type.
                    ApiListResponse<UserModel> myAttentionModelBaseResponse = JSON.parseObject(content, new TypeReference<ApiListResponse<UserModel>>() {
                    });
                    return myAttentionModelBaseResponse;
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccessCallback(int eventType, Object response) {
                closeLoadingDialog();
                if (eventType == URL_GET_ADMIN_LIST_REFRESH_REQUEST) {
                    ApiListResponse<UserModel> userModelApiListResponse = (ApiListResponse<UserModel>) response;
                    if (userModelApiListResponse != null && userModelApiListResponse.isSuccessed()) {
                        userModels = userModelApiListResponse.getResult();
                        // A non-empty result replaces the adapter data and updates the count. An
                        // empty or null result only sets the label to 0 and leaves any rows
                        // already shown. A reply without the success flag changes nothing.
                        if (userModels != null && userModels.size() > 0) {
                            chatRoomAdminUserListAdapter.setNewData(userModels);
                            chatRoomAdminUserListAdapter.loadMoreComplete();
                            tv_number.setText("当前管理员("+userModels.size()+")");
                        } else {
                            tv_number.setText("当前管理员(0)");
                        }
                    }
                }
            }

            @Override
            public void onFailureCallback(int eventType, int errorCode, Exception ex) {
                // Failure only closes the dialog. The list and the label keep their earlier
                // contents.
                closeLoadingDialog();
            }
        };
    }



    @Override
    public void initValue() {
        // Runs the first load. roomModel from initParam must already be set.
        GetUserListRefresh();
    }
}
