/*
 * Lists the user's friends and opens a chat on tap. The list comes from a POST with the user's
 * wowo_id and status "2". It is requested in initValue and again for every EventRefreshFriendList
 * posted on the EventBus. The response is parsed to ApiObjResponse<FriendGroup> and passed to the
 * adapter's setFriendGroup. The fragment reads the same mFriendList the adapter was built with,
 * for item clicks and for the empty label. EventBus registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.pellaria.chatroom.msg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.msg.adapter.FriendOffLineListAdapter;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.msg.module.EventRefreshFriendList;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.msg.module.FriendGroup;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.RecycleViewDivider;
import com.pellaria.chatroom.utils.Util;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息 tab 的"好友"页：在线好友在前，离线好友在后，点一下进入云信聊天（聊天列在"消息"页）
 */
public class FriendFragment extends BaseFragment {

    /**
     * Tags the friend-list request so the parse and success callbacks can recognise its response.
     */
    private static final int REQUEST_FRIEND_LIST = 1000;

    private RecyclerView mFriendRv;
    private TextView mEmptyTv;
    private List<FriendBean> mFriendList;
    private FriendOffLineListAdapter mFriendAdapter;

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.msg_fragment_list, container, false);
        mFriendRv = (RecyclerView) mRootView.findViewById(R.id.list_rv_id);
        mEmptyTv = (TextView) mRootView.findViewById(R.id.list_empty_tv_id);
        mEmptyTv.setText("暂无好友");
        mFriendRv.setLayoutManager(new LinearLayoutManager(mContext));
        // Draws a 1dp divider in the page background colour between rows.
        mFriendRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(1), getResources().getColor(R.color.main_background)));
        // Registered here so onRefreshFriendList receives events; onDestroy unregisters.
        EventUtil.register(this);
    }

    @Override
    public void initAdapter() {
        mFriendList = new ArrayList<>();
        mFriendAdapter = new FriendOffLineListAdapter(mContext, mFriendList);
        // The adapter shares mFriendList, which the click handler and the empty-label check read
        // by position and size.
        mFriendAdapter.bindToRecyclerView(mFriendRv);
    }

    @Override
    public void initListener() {
        mFriendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A quick second tap is ignored so one chat is not opened twice.
                if (Util.isDoubleClick()) {
                    return;
                }
                FriendBean friend = mFriendList.get(position);
                // Opens the chat using the friend's Yunxin account id from the tapped row.
                YxSendMsgManager.getInstance().startSendMsg(mContext, friend.getYunxin_accid());
            }
        });
    }

    @Override
    public void initValue() {
        requestFriendList();
    }

    /**
     * 加好友、同意好友后刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFriendList(EventRefreshFriendList event) {
        // Runs on the main thread and re-requests the whole list; there is no partial update.
        requestFriendList();
    }

    private void requestFriendList() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("status", "2");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, REQUEST_FRIEND_LIST);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                // Only this request code is parsed; any other code yields null.
                if (requestCode == REQUEST_FRIEND_LIST) {
                    return JSON.parseObject(json, new TypeReference<ApiObjResponse<FriendGroup>>() {
                    });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                // Drops responses for other codes, and any response that arrives while the adapter
                // is not yet built.
                if (requestCode != REQUEST_FRIEND_LIST || mFriendAdapter == null) {
                    return;
                }
                ApiObjResponse<FriendGroup> response = (ApiObjResponse<FriendGroup>) result;
                if (response != null && response.isSuccessed()) {
                    mFriendAdapter.setFriendGroup(response.getResult());
                    // Checked after setFriendGroup, so the empty label reflects the list as it is
                    // after the update.
                    mEmptyTv.setVisibility(mFriendList.isEmpty() ? View.VISIBLE : View.GONE);
                } else if (response != null) {
                    // A failed response shows the server message; a null response changes nothing.
                    showToast(response.getMsg());
                }
            }

            // Network failures are ignored and the current list stays on screen.
            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {

            }
        };
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy so no refresh event reaches a destroyed fragment.
        EventUtil.unregister(this);
        super.onDestroy();
    }
}
