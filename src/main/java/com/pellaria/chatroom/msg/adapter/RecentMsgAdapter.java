/*
 * Binds one RecentContactBean to a recent-chat row. Avatar and name come from the attached
 * NimUserInfo. When that info is missing, a default avatar and the account ID are used instead.
 * The preview, time and unread badge come from the RecentContact. getContent turns the last
 * message type into preview text: bracketed labels for media, and string resources for the known
 * custom attachment classes.
 */
package com.pellaria.chatroom.msg.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.CreateRoomAttachment;
import com.pellaria.chatroom.msg.custom_msg.DecorateAttachment;
import com.pellaria.chatroom.msg.custom_msg.StickerAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.msg.module.RecentContactBean;
import com.pellaria.chatroom.msg.share.TimeUtil;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * 最近聊天（云信）：头像、昵称、最后一条消息、时间、未读数。还没拿到资料时昵称先显示账号
 */
public class RecentMsgAdapter extends BaseMyQuickAdapter<RecentContactBean, BaseViewHolder> {

    public RecentMsgAdapter(BaseActivity context, int layoutResId, @Nullable List<RecentContactBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentContactBean item) {
        RecentContact contact = item.getRecentContact();
        ImageView headIv = helper.getView(R.id.recent_head_iv_id);
        if (item.getUserInfo() != null) {
            loadCircleImage(item.getUserInfo().getAvatar(), headIv);
            helper.setText(R.id.recent_name_tv_id, item.getUserInfo().getName());
        } else {
            loadCircleImage(R.mipmap.ic_default_user, headIv);
            helper.setText(R.id.recent_name_tv_id, contact.getContactId());
        }
        helper.setText(R.id.recent_content_tv_id, getContent(contact));
        helper.setText(R.id.recent_time_tv_id, TimeUtil.getTimeShowString2(contact.getTime(), false));
        int unread = contact.getUnreadCount();
        // The badge is capped above 99, so 150 shows 99+ and 7 shows 7. A count of 0 hides the
        // badge on the next line.
        helper.setText(R.id.recent_unread_tv_id, unread > 99 ? "99+" : String.valueOf(unread));
        helper.getView(R.id.recent_unread_tv_id).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
    }

    private String getContent(RecentContact contact) {
        // A contact with no message type previews as empty text. It never reaches the switch,
        // where a null enum would throw.
        if (contact.getMsgType() == null) {
            return "";
        }
        switch (contact.getMsgType()) {
            case image:
                return "[图片]";
            case audio:
                return "[语音]";
            case video:
                return "[视频]";
            case location:
                return "[位置]";
            case custom:
                // Custom messages are told apart by attachment class, and the first matching
                // instanceof wins. A null attachment, or one of any other class, gives empty text.
                MsgAttachment attachment = contact.getAttachment();
                if (attachment instanceof CreateRoomAttachment) {
                    return mContext.getString(R.string.msg_create_room_attachment);
                } else if (attachment instanceof AddFriendAttachment) {
                    return mContext.getString(R.string.msg_add_friend_attachment);
                } else if (attachment instanceof UnionAttachment) {
                    return mContext.getString(R.string.msg_union_attachment);
                } else if (attachment instanceof StickerAttachment) {
                    return mContext.getString(R.string.msg_sticker_attachment);
                } else if (attachment instanceof DecorateAttachment) {
                    return mContext.getString(R.string.msg_decorate_attachment);
                }
                return "";
            default:
                // Every type not listed above shows the contact's own content string.
                return contact.getContent();
        }
    }
}
