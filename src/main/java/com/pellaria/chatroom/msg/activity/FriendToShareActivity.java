/*
 * Lets the user send the current room to a friend as a chat invitation. The friend list and the
 * confirm step come from the picker base. Confirming builds a custom message from the room's id,
 * name and icon through ChatMsgHandler and sends it with JMessageClient. The screen closes once
 * the send callback reports success.
 */
package com.pellaria.chatroom.msg.activity;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.msg.handler.ChatMsgHandler;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.msg.module.JgImUserInfo;

import java.io.IOException;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;
import cn.jpush.im.api.BasicCallback;

/**
 * 分享房间给好友：选一个好友，给他发一条房间邀请（极光自定义消息 custom_type 1）
 */
public class FriendToShareActivity extends BaseChooseFriendActivity {

    private RoomModel mRoom;

    @Override
    public void initParam() {
        // Null when the caller passed no room; initValue checks this before the room is used.
        mRoom = (RoomModel) getIntent().getSerializableExtra("roomData");
    }

    @Override
    protected String getPageTitle() {
        return "分享给好友";
    }

    @Override
    protected String getConfirmText(FriendBean friend) {
        return "把房间分享给" + friend.getNickname() + "？";
    }

    @Override
    protected String getConfirmButtonText() {
        return "分享";
    }

    @Override
    public void initValue() {
        // Stopping here, before the friend list loads, keeps onFriendChosen from ever reading a
        // null room.
        if (mRoom == null) {
            showToast("房间信息为空！");
            finish();
            return;
        }
        requestFriendList();
    }

    /**
     * 极光用户名就是好友的 wowo_id
     */
    @Override
    protected void onFriendChosen(FriendBean friend) {
        // The recipient is identified by this app's key from resources, together with the friend's
        // wowo_id, nickname and avatar.
        JgImUserInfo userInfo = new JgImUserInfo(getString(R.string.jg_private_app_id), friend.getWowo_id(),
                friend.getNickname(), friend.getIcon_url());
        Message message = new ChatMsgHandler(mContext, userInfo)
                .createJgCustomizeMessage(mRoom.getRoom_id(), mRoom.getRoom_name(), mRoom.getRoom_icon());
        // No loading dialog is open yet, so a message that could not be built is reported without
        // anything to close.
        if (message == null) {
            showToast("分享失败");
            return;
        }
        showLoadingDialog(false);
        // The callback is attached before sending, so the result cannot arrive before anything is
        // listening for it.
        message.setOnSendCompleteCallback(new BasicCallback() {
            @Override
            public void gotResult(int code, String desc) {
                closeLoadingDialog();
                // A code of 0 means the send succeeded; any other code keeps the screen open and
                // shows the description with it.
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
                // This screen makes only the friend-list request; any other code parses to null.
                if (requestCode == REQUEST_FRIEND_LIST) {
                    return parseFriendList(json);
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                if (requestCode == REQUEST_FRIEND_LIST) {
                    showFriendList(result);
                }
            }

            // Failures are ignored, so after a failed load the list simply stays as it was.
            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {

            }
        };
    }
}
