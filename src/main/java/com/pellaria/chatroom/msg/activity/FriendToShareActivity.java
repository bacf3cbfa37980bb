package com.pellaria.chatroom.msg.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.msg.adapter.FriendOffLineListAdapter;
import com.pellaria.chatroom.msg.handler.ChatMsgHandler;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.msg.module.FriendGroup;
import com.pellaria.chatroom.msg.module.JgImUserInfo;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.utils.RecycleViewDivider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

/**
 * 分享房间给好友：选一个好友，给他发一条房间邀请（极光自定义消息 custom_type 1）
 */
public class FriendToShareActivity extends BaseActivity {

    private static final int REQUEST_FRIEND_LIST = 1000;

    private RoomModel mRoom;
    private RecyclerView mFriendRv;
    private TextView mEmptyTv;
    private List<FriendBean> mFriendList;
    private FriendOffLineListAdapter mFriendAdapter;

    @Override
    public void initParam() {
        mRoom = (RoomModel) getIntent().getSerializableExtra("roomData");
    }

    @Override
    public void initView() {
        setContentView(R.layout.msg_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("分享给好友");
        mFriendRv = (RecyclerView) findViewById(R.id.list_rv_id);
        mEmptyTv = (TextView) findViewById(R.id.list_empty_tv_id);
        mEmptyTv.setText("暂无好友");
        mFriendRv.setLayoutManager(new LinearLayoutManager(mContext));
        mFriendRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(1), getResources().getColor(R.color.main_background)));
    }

    @Override
    public void initAdapter() {
        mFriendList = new ArrayList<>();
        mFriendAdapter = new FriendOffLineListAdapter(mContext, mFriendList);
        mFriendAdapter.bindToRecyclerView(mFriendRv);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final FriendBean friend = mFriendList.get(position);
                new OkAndCancelDialog(mContext, "把房间分享给" + friend.getNickname() + "？", "分享", new DialogOKCallBack() {
                    @Override
                    public void onClickOK() {
                        share(friend);
                    }

                    @Override
                    public void onClickCancel() {
                    }
                }).show();
            }
        });
    }

    @Override
    public void initValue() {
        if (mRoom == null) {
            showToast("房间信息为空！");
            finish();
            return;
        }
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("status", "2");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, REQUEST_FRIEND_LIST);
    }

    /**
     * 极光用户名就是好友的 wowo_id
     */
    private void share(FriendBean friend) {
        JgImUserInfo userInfo = new JgImUserInfo(getString(R.string.jg_private_app_id), friend.getWowo_id(),
                friend.getNickname(), friend.getIcon_url());
        Message message = new ChatMsgHandler(mContext, userInfo)
                .createJgCustomizeMessage(mRoom.getRoom_id(), mRoom.getRoom_name(), mRoom.getRoom_icon());
        if (message == null) {
            showToast("分享失败");
            return;
        }
        showLoadingDialog(false);
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                closeLoadingDialog();
                if (code == 0) {
                    showToast("分享成功");
                    finish();
                } else {
                    showToast("分享失败：" + desc);
                }
            }
        });
        JMessageClient.sendMessage(message, new MessageSendingOptions());
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                if (requestCode == REQUEST_FRIEND_LIST) {
                    return JSON.parseObject(json, new TypeReference<ApiObjResponse<FriendGroup>>() {
                    });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                if (requestCode != REQUEST_FRIEND_LIST) {
                    return;
                }
                ApiObjResponse<FriendGroup> response = (ApiObjResponse<FriendGroup>) result;
                if (response != null && response.isSuccessed()) {
                    mFriendList.clear();
                    FriendGroup group = response.getResult();
                    if (group != null) {
                        if (group.getOnline_user() != null) {
                            mFriendList.addAll(group.getOnline_user());
                        }
                        if (group.getOffline_user() != null) {
                            mFriendList.addAll(group.getOffline_user());
                        }
                    }
                    mFriendAdapter.setNewData(mFriendList);
                    mEmptyTv.setVisibility(mFriendList.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (response != null) {
                    showToast(response.getMsg());
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {

            }
        };
    }
}
