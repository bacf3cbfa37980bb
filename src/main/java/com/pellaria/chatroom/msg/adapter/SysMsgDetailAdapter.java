/*
 * Binds one PushMsgModel to a detail row, showing its content and a time formatted from its
 * datetime string.
 */
package com.pellaria.chatroom.msg.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.PushMsgModel;
import com.pellaria.chatroom.msg.share.TimeUtil;

import java.util.List;

/**
 * 系统消息 / 言心小报的一条：内容和时间（datetime 为毫秒时间戳字符串）
 */
public class SysMsgDetailAdapter extends BaseMyQuickAdapter<PushMsgModel, BaseViewHolder> {

    public SysMsgDetailAdapter(BaseActivity context, @Nullable List<PushMsgModel> data) {
        super(context, R.layout.msg_item_sys_msg_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PushMsgModel item) {
        helper.setText(R.id.sys_msg_content_tv_id, item.getContent());
        // The time starts empty. A null or non-numeric datetime such as abc makes parseLong throw,
        // which leaves the time blank instead of failing the bind.
        String time = "";
        try {
            time = TimeUtil.getTimeShowString2(Long.parseLong(item.getDatetime()), true);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.sys_msg_time_tv_id, time);
    }
}
