/*
 * Holds one message category: a type, the latest message text, a time, a MsgSub and a list of
 * PushMsgModel, each set and read separately. Fields are 0 or null until their setter runs.
 */
package com.pellaria.chatroom.msg.module;

import com.pellaria.chatroom.model.PushMsgModel;

import java.util.List;

/**
 * 二级消息分页实体
 */

public class MsgCategory {
    int type;

    public void setRecentMsg(String recentMsg) {
        this.recentMsg = recentMsg;
    }

    String recentMsg;

    public void setTime(long time) {
        this.time = time;
    }

    long time;

    public String getRecentMsg() {
        return recentMsg;
    }

    public long getTime() {
        return time;
    }


    public void setType(int type) {
        this.type = type;
    }

    public void setmMsgSub(MsgSub mMsgSub) {
        this.mMsgSub = mMsgSub;
    }

    MsgSub mMsgSub;
    /**
     * Separate from the list inside MsgSub; nothing here keeps the two in step.
     */
    List<PushMsgModel>mListPushModel;


    public int getType() {
        return type;
    }

    public MsgSub getmMsgSub() {
        return mMsgSub;
    }

    public List<PushMsgModel> getmListPushModel() {
        return mListPushModel;
    }

    public void setmListPushModel(List<PushMsgModel> mListPushModel) {

        this.mListPushModel = mListPushModel;
    }
}
