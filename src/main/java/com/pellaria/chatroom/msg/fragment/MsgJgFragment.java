/*
 * Shows the JMessage single-chat conversation list. loadConversations rebuilds every row from
 * JMessageClient.getConversationList. It runs on each onResume and on each online or offline
 * message event. The fragment registers as a JMessage event receiver in initView and unregisters
 * in onDestroy. Each conversation is wrapped in a JgRecentContactBean. The nested adapter renders
 * the avatar, name, last-message preview, time and unread badge. A tap opens the chat through
 * YxSendMsgManager.startJgSendMsg with the target's user name.
 */
package com.pellaria.chatroom.msg.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.msg.module.JgRecentContactBean;
import com.pellaria.chatroom.msg.share.TimeUtil;
import com.pellaria.chatroom.utils.RecycleViewDivider;
import com.pellaria.chatroom.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.CustomContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.event.MessageEvent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * 极光单聊会话列表：对方头像昵称、最后一条消息、时间、未读数，点一下进入聊天。收到消息时刷新
 */
public class MsgJgFragment extends BaseFragment {

    private RecyclerView mConversationRv;
    private TextView mEmptyTv;
    private List<JgRecentContactBean> mContactList;
    private JgRecentMsgAdapter mAdapter;

    /**
     * Stores the given type in the arguments bundle under "type" and returns the new fragment.
     */
    public static MsgJgFragment getInstance(int type) {
        MsgJgFragment fragment = new MsgJgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.msg_fragment_list, container, false);
        mConversationRv = (RecyclerView) mRootView.findViewById(R.id.list_rv_id);
        mEmptyTv = (TextView) mRootView.findViewById(R.id.list_empty_tv_id);
        mEmptyTv.setText("暂无消息");
        mConversationRv.setLayoutManager(new LinearLayoutManager(mContext));
        mConversationRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(1), getResources().getColor(R.color.main_background)));
        // Once registered, the two onEventMainThread methods below receive message events;
        // onDestroy unregisters.
        JMessageClient.registerEventReceiver(this);
    }

    @Override
    public void initAdapter() {
        mContactList = new ArrayList<>();
        mAdapter = new JgRecentMsgAdapter(mContext, mContactList);
        // The adapter is bound to the same list that loadConversations clears and refills.
        mAdapter.bindToRecyclerView(mConversationRv);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (Util.isDoubleClick()) {
                    return;
                }
                // Only conversations whose target is a UserInfo open a chat; taps on any other
                // target do nothing.
                Object info = mContactList.get(position).getmRecentContact().getTargetInfo();
                if (info instanceof UserInfo) {
                    YxSendMsgManager.getInstance().startJgSendMsg(mContext, ((UserInfo) info).getUserName());
                }
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {

    }

    /**
     * 从聊天回来时未读数已清零，重新取一遍
     */
    @Override
    public void onResume() {
        super.onResume();
        // Re-reads every conversation on each resume, so unread counts and last messages changed
        // elsewhere are shown.
        loadConversations();
    }

    public void onEventMainThread(MessageEvent event) {
        // Each new online message rebuilds the whole list rather than updating one row.
        loadConversations();
    }

    public void onEventMainThread(OfflineMessageEvent event) {
        // A batch of offline messages also triggers one full rebuild.
        loadConversations();
    }

    private void loadConversations() {
        // Calls that arrive before initAdapter return here, because both the adapter and
        // mContactList are still null.
        if (mAdapter == null) {
            return;
        }
        // The list is cleared and refilled in place, so the adapter keeps the same list object.
        // The row order is the order returned by getConversationList.
        mContactList.clear();
        List<Conversation> conversations = JMessageClient.getConversationList();
        if (conversations != null) {
            for (Conversation conversation : conversations) {
                JgRecentContactBean bean = new JgRecentContactBean();
                bean.setmRecentContact(conversation);
                mContactList.add(bean);
            }
        }
        mAdapter.setNewData(mContactList);
        // The empty label shows when there is no conversation, including when the conversation
        // list is null.
        mEmptyTv.setVisibility(mContactList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        JMessageClient.unregisterEventReceiver(this);
        super.onDestroy();
    }

    /**
     * 会话列表的一行（msg_item_recent）。头像取对方资料里的 user_icon
     */
    private static class JgRecentMsgAdapter extends BaseMyQuickAdapter<JgRecentContactBean, BaseViewHolder> {

        JgRecentMsgAdapter(BaseActivity context, List<JgRecentContactBean> data) {
            super(context, R.layout.msg_item_recent, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, JgRecentContactBean item) {
            Conversation conversation = item.getmRecentContact();
            ImageView headIv = helper.getView(R.id.recent_head_iv_id);
            // For a target that is not a UserInfo, the row gets the default avatar and an empty
            // name.
            Object info = conversation.getTargetInfo();
            if (info instanceof UserInfo) {
                UserInfo userInfo = (UserInfo) info;
                // The avatar URL is read from the user's "user_icon" extra. The name falls back to
                // the user name when the nickname is empty.
                loadCircleImage(userInfo.getExtra("user_icon"), headIv);
                helper.setText(R.id.recent_name_tv_id, TextUtils.isEmpty(userInfo.getNickname())
                        ? userInfo.getUserName() : userInfo.getNickname());
            } else {
                loadCircleImage(R.mipmap.ic_default_user, headIv);
                helper.setText(R.id.recent_name_tv_id, "");
            }
            List<Message> messages = conversation.getAllMessage();
            // The last element of getAllMessage is treated as the latest. A null or empty list
            // leaves content and time blank.
            Message last = messages == null || messages.isEmpty() ? null : messages.get(messages.size() - 1);
            helper.setText(R.id.recent_content_tv_id, last == null ? "" : getContent(last));
            helper.setText(R.id.recent_time_tv_id, last == null ? "" : TimeUtil.getTimeShowString2(last.getCreateTime(), false));
            int unread = conversation.getUnReadMsgCnt();
            // The count is capped for display: 150 shows "99+" and 5 shows "5". The badge is
            // hidden when the count is 0.
            helper.setText(R.id.recent_unread_tv_id, unread > 99 ? "99+" : String.valueOf(unread));
            helper.getView(R.id.recent_unread_tv_id).setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        }

        private String getContent(Message message) {
            // Maps the message content type to preview text: the body for text, a bracketed label
            // for media and location.
            switch (message.getContentType()) {
                case text:
                    return ((TextContent) message.getContent()).getText();
                case image:
                    return "[图片]";
                case voice:
                    return "[语音]";
                case video:
                    return "[视频]";
                case location:
                    return "[位置]";
                case custom:
                    // custom_type：1 房间邀请，2 加好友，4 贴图
                    Map<String, String> values = ((CustomContent) message.getContent()).getAllStringValues();
                    // A missing value map or missing custom_type gives null, which falls through
                    // to blank. So does any type other than "1", "2" or "4".
                    String type = values == null ? null : values.get("custom_type");
                    if ("1".equals(type)) {
                        return mContext.getString(R.string.msg_create_room_attachment);
                    } else if ("2".equals(type)) {
                        return mContext.getString(R.string.msg_add_friend_attachment);
                    } else if ("4".equals(type)) {
                        return mContext.getString(R.string.msg_sticker_attachment);
                    }
                    return "";
                default:
                    // Any other content type shows no preview.
                    return "";
            }
        }
    }
}
