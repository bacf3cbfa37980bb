/*
 * Lets the user send a shop item, passed in as chooseData, to a friend. It reuses the
 * friend-picker base for the list and the confirm dialog. Picking a friend posts a purchase with
 * the friend's id added. On success the returned user replaces the local one and the screen
 * closes.
 */
package com.pellaria.chatroom.msg.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.tab_mine.ShopHeadModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;

import java.io.IOException;
import java.util.HashMap;

/**
 * 商城赠送：选一个好友，把 chooseData（头饰/座驾）买给他
 */
public class FriendToGiveGiftActivity extends BaseChooseFriendActivity {

    /**
     * Must differ from REQUEST_FRIEND_LIST (1000), because both responses go through the same
     * callback.
     */
    private static final int REQUEST_GIVE = 1001;

    private ShopHeadModel mChooseData;

    @Override
    public void initParam() {
        // Null when the caller passed no item; initValue checks this before anything uses it.
        mChooseData = (ShopHeadModel) getIntent().getSerializableExtra("chooseData");
    }

    @Override
    protected String getPageTitle() {
        return "选择好友";
    }

    @Override
    protected String getConfirmText(FriendBean friend) {
        return "确定赠送给" + friend.getNickname() + "吗？";
    }

    @Override
    protected String getConfirmButtonText() {
        return "赠送";
    }

    @Override
    public void initValue() {
        // Finishing here, before the request is made, keeps onFriendChosen from ever running with
        // no item.
        if (mChooseData == null) {
            showToast("没有选择要赠送的物品");
            finish();
            return;
        }
        requestFriendList();
    }

    /**
     * 与商城购买同一个接口，多带 to_wowo_id 就是赠送
     */
    @Override
    protected void onFriendChosen(FriendBean friend) {
        showLoadingDialog(false);
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        // Concatenating with an empty string turns the id into the String that the parameter map
        // needs, whatever numeric type it has.
        params.put("id", "" + mChooseData.getId());
        params.put("to_wowo_id", friend.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_BUY, params, REQUEST_GIVE);
    }

    @Override
    public void initNetCallback() {
        // Each request code picks its own response type; an unknown code parses to null and is
        // ignored in onSuccessCallback.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                switch (requestCode) {
                    case REQUEST_FRIEND_LIST:
                        return parseFriendList(json);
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
                        showFriendList(result);
                        break;
                    // Only this branch closes the loading dialog on success, because only
                    // onFriendChosen opens one.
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
                                // mUser is reassigned before setUser, so this screen and the
                                // stored user end up pointing at the same updated object.
                                mUser = userModel;
                                setUser(mUser);
                            }
                            showToast("赠送成功");
                            // The screen closes only on success; after a failure it stays open so
                            // the user can try again or pick someone else.
                            finish();
                        } else if (giveResponse != null) {
                            showToast(giveResponse.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
                // Called for either request code. Closing the dialog here also undoes a give that
                // failed at the network level; a friend-list failure just leaves the list as it
                // was.
                closeLoadingDialog();
            }
        };
    }
}
