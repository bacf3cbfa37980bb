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
import com.pellaria.chatroom.model.tab_mine.ShopHeadModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.adapter.FriendOffLineListAdapter;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.msg.module.FriendGroup;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.utils.RecycleViewDivider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商城赠送：选一个好友，把 chooseData（头饰/座驾）买给他
 */
public class FriendToGiveGiftActivity extends BaseActivity {

    private static final int REQUEST_FRIEND_LIST = 1000;
    private static final int REQUEST_GIVE = 1001;

    private ShopHeadModel mChooseData;
    private RecyclerView mFriendRv;
    private TextView mEmptyTv;
    private List<FriendBean> mFriendList;
    private FriendOffLineListAdapter mFriendAdapter;

    @Override
    public void initParam() {
        mChooseData = (ShopHeadModel) getIntent().getSerializableExtra("chooseData");
    }

    @Override
    public void initView() {
        setContentView(R.layout.msg_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("选择好友");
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
                new OkAndCancelDialog(mContext, "确定赠送给" + friend.getNickname() + "吗？", "赠送", new DialogOKCallBack() {
                    @Override
                    public void onClickOK() {
                        give(friend.getWowo_id());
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
        if (mChooseData == null) {
            showToast("没有选择要赠送的物品");
            finish();
            return;
        }
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("status", "2");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, REQUEST_FRIEND_LIST);
    }

    /**
     * 与商城购买同一个接口，多带 to_wowo_id 就是赠送
     */
    private void give(String toWowoId) {
        showLoadingDialog(false);
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("id", "" + mChooseData.getId());
        params.put("to_wowo_id", toWowoId);
        startHttp("POST", InterfaceAddress.URL_BUY, params, REQUEST_GIVE);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                switch (requestCode) {
                    case REQUEST_FRIEND_LIST:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<FriendGroup>>() {
                        });
                    case REQUEST_GIVE:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                    case REQUEST_FRIEND_LIST:
                        ApiObjResponse<FriendGroup> friendResponse = (ApiObjResponse<FriendGroup>) result;
                        if (friendResponse != null && friendResponse.isSuccessed()) {
                            mFriendList.clear();
                            FriendGroup group = friendResponse.getResult();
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
                        } else if (friendResponse != null) {
                            showToast(friendResponse.getMsg());
                        }
                        break;
                    case REQUEST_GIVE:
                        closeLoadingDialog();
                        ApiObjResponse<UserModel> giveResponse = (ApiObjResponse<UserModel>) result;
                        if (giveResponse != null && giveResponse.isSuccessed()) {
                            // 返回的用户替换本地用户，在线状态和身份沿用当前的
                            UserModel userModel = giveResponse.getResult();
                            if (userModel != null) {
                                userModel.setIdentity(mUser.getIdentity());
                                userModel.setMic_identity(mUser.getMic_identity());
                                userModel.setIs_online(mUser.getIs_online());
                                mUser = userModel;
                                setUser(mUser);
                            }
                            showToast("赠送成功");
                            finish();
                        } else if (giveResponse != null) {
                            showToast(giveResponse.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
                closeLoadingDialog();
            }
        };
    }
}
