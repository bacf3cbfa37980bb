/*
 * Pushes a change to one field of the current user's profile to the NIM user service; the caller
 * gets no result back, and the outcome appears only in the log.
 */
package com.pellaria.chatroom.msg.nim;

import com.pellaria.chatroom.msg.share.ImLog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改自己的云信资料
 */
public class UserUpdateHelper {

    /**
     * 改一项资料，例如 update(UserInfoFieldEnum.AVATAR, 头像地址)。结果只记日志
     */
    public static void update(final UserInfoFieldEnum field, final Object value) {
        Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
        fields.put(field, value);
        // The call is asynchronous, so update returns before the server answers. The result code
        // is only logged, so a failed change is neither retried nor reported to the caller.
        NIMClient.getService(UserService.class).updateUserInfo(fields).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                ImLog.log("update user info " + field + " code=" + code);
            }
        });
    }
}
