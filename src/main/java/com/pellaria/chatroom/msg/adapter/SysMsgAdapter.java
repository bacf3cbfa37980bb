/*
 * Binds a MsgCategory row for the push-message groups. Type 1 takes its title and unread count
 * from SYS_MSG_NUM, and every other type uses the second title and WOWO_MSG_NUM. The content is
 * the category's latest message, and the avatar is the default icon for every row.
 */
package com.pellaria.chatroom.msg.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.msg.module.MsgCategory;
import com.pellaria.chatroom.msg.share.TimeUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 推送消息分类：1 系统消息，2 言心小报。显示最新一条、时间和未读数（SYS_MSG_NUM / WOWO_MSG_NUM）
 */
public class SysMsgAdapter extends BaseMyQuickAdapter<MsgCategory, BaseViewHolder> {

    public SysMsgAdapter(BaseActivity context, int layoutResId, @Nullable List<MsgCategory> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgCategory item) {
        loadCircleImage(R.mipmap.ic_default_icon, (ImageView) helper.getView(R.id.recent_head_iv_id));
        int unread;
        // Any type other than 1 takes the second branch, not only type 2.
        if (item.getType() == 1) {
            helper.setText(R.id.recent_name_tv_id, "系统消息");
            unread = (Integer) SharedPreferencesUtils.getParam(mContext, "SYS_MSG_NUM", 0);
        } else {
            helper.setText(R.id.recent_name_tv_id, "言心小报");
            unread = (Integer) SharedPreferencesUtils.getParam(mContext, "WOWO_MSG_NUM", 0);
        }
        helper.setText(R.id.recent_content_tv_id, item.getRecentMsg());
        // 没有消息时 time 为 -1，不显示时间
        helper.setText(R.id.recent_time_tv_id, item.getTime() > 0 ? TimeUtil.getTimeShowString2(item.getTime(), false) : "");
        // Same badge rule as the recent list: above 99 shows 99+, and 0 hides the badge.
        helper.setText(R.id.recent_unread_tv_id, unread > 99 ? "99+" : String.valueOf(unread));
        helper.getView(R.id.recent_unread_tv_id).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }
}
