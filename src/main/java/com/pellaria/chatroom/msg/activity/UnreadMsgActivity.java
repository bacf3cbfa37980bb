/*
 * Lists recent NIM conversations that are one-to-one with accounts outside the friend list. Each
 * onResume queries MsgService for recent contacts and rebuilds mContactList from them. Display
 * info comes from the local user cache, and accounts missing from it are fetched in one batch and
 * patched into the same beans later. A tap opens the chat through YxSendMsgManager. A long press
 * asks for confirmation, then deletes the recent entry and its history and removes the row.
 */
package com.pellaria.chatroom.msg.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.msg.adapter.RecentMsgAdapter;
import com.pellaria.chatroom.msg.dialog.DeleteMsgDialog;
import com.pellaria.chatroom.msg.inter.DeleteMsgCallBack;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.msg.module.RecentContactBean;
import com.pellaria.chatroom.msg.share.ImLog;
import com.pellaria.chatroom.utils.RecycleViewDivider;
import com.pellaria.chatroom.utils.Util;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 非好友的聊天（消息页"未读消息"一栏点进来）：点一下进入聊天，长按删除
 */
public class UnreadMsgActivity extends BaseActivity {

    private RecyclerView mRecentRv;
    private TextView mEmptyTv;
    /**
     * Shared with the adapter, which was built with this list. Removals and in-place edits
     * therefore appear after notifyDataSetChanged.
     */
    private List<RecentContactBean> mContactList;
    private RecentMsgAdapter mRecentMsgAdapter;

    @Override
    public void initParam() {

    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.msg_activity_list);
        ((TextView) findViewById(R.id.tv_title)).setText("未读消息");
        mRecentRv = (RecyclerView) findViewById(R.id.list_rv_id);
        mEmptyTv = (TextView) findViewById(R.id.list_empty_tv_id);
        mEmptyTv.setText("暂无消息");
        mRecentRv.setLayoutManager(new LinearLayoutManager(mContext));
        mRecentRv.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL,
                SizeUtils.dp2px(1), getResources().getColor(R.color.main_background)));
    }

    @Override
    public void initAdapter() {
        mContactList = new ArrayList<>();
        mRecentMsgAdapter = new RecentMsgAdapter(mContext, R.layout.msg_item_recent, mContactList);
        mRecentMsgAdapter.bindToRecyclerView(mRecentRv);
    }

    @Override
    public void initListener() {
        findViewById(R.id.iv_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecentMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap that Util.isDoubleClick reports as a repeat is dropped before a chat is
                // opened.
                if (Util.isDoubleClick()) {
                    return;
                }
                YxSendMsgManager.getInstance().startSendMsg(mContext,
                        mContactList.get(position).getRecentContact().getContactId());
            }
        });
        mRecentMsgAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                // The bean object is captured now, and delete removes that object rather than an
                // index. The row that goes away is the one that was pressed, even if the list was
                // reloaded while the dialog was open.
                final RecentContactBean bean = mContactList.get(position);
                // Without user info the prompt uses an empty name, so the text reads 要删除和的聊天记录？.
                String name = bean.getUserInfo() != null ? bean.getUserInfo().getName() : "";
                new DeleteMsgDialog(mContext, "要删除和" + name + "的聊天记录？", new DeleteMsgCallBack() {
                    @Override
                    public void delete() {
                        RecentContact contact = bean.getRecentContact();
                        // Both the recent-contact entry and the chat history for that session are
                        // cleared. Only then is the row dropped from the in-memory list.
                        NIMClient.getService(MsgService.class).deleteRecentContact(contact);
                        NIMClient.getService(MsgService.class).clearChattingHistory(contact.getContactId(), contact.getSessionType());
                        mContactList.remove(bean);
                        mRecentMsgAdapter.notifyDataSetChanged();
                        setNoMsg();
                    }
                }).show();
                return true;
            }
        });
    }

    @Override
    public void initValue() {

    }

    /**
     * 从聊天回来时未读数已变，每次回到页面都重新查
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadRecentList();
    }

    private void loadRecentList() {
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        // The query can finish after the page has started closing. In that case
                        // nothing is touched.
                        if (isFinishing()) {
                            return;
                        }
                        // The list is cleared before the result check. A failed query (any code
                        // other than 200) therefore ends with an empty list and the empty text,
                        // not stale rows.
                        mContactList.clear();
                        if (code == 200 && recents != null) {
                            List<String> unknowns = new ArrayList<>();
                            for (RecentContact contact : recents) {
                                // Team sessions and friends are skipped, so only P2P chats with
                                // non-friends remain. For example, recents of friend A, stranger B
                                // and team T leave just B.
                                if (contact.getSessionType() != SessionTypeEnum.P2P
                                        || NIMClient.getService(FriendService.class).isMyFriend(contact.getContactId())) {
                                    continue;
                                }
                                RecentContactBean bean = new RecentContactBean();
                                bean.setRecentContact(contact);
                                // A null here means no cached info. The account is queued for a
                                // server fetch, but the row is still added and shows its account
                                // ID until the info arrives.
                                NimUserInfo user = NIMClient.getService(UserService.class).getUserInfo(contact.getContactId());
                                if (user != null) {
                                    bean.setUserInfo(user);
                                } else {
                                    unknowns.add(contact.getContactId());
                                }
                                mContactList.add(bean);
                            }
                            if (!unknowns.isEmpty()) {
                                // A single batched fetch covers every missing account, and it
                                // starts only when at least one was missing.
                                fetchUserInfo(unknowns);
                            }
                        } else {
                            ImLog.log("UnreadMsgActivity loadRecentList code = " + code);
                        }
                        // This runs on both success and failure, so the adapter and the empty text
                        // always match the rebuilt list.
                        mRecentMsgAdapter.setNewData(mContactList);
                        setNoMsg();
                    }
                });
    }

    /**
     * 本地没有资料的账号去服务器取，取到后补上昵称头像
     */
    private void fetchUserInfo(List<String> accounts) {
        // Results are matched to rows by account. Every bean whose contact ID equals a returned
        // account gets that user, and accounts the server does not return keep showing their ID.
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> users) {
                        // Stops here if the page started closing while the fetch was running.
                        if (users == null || isFinishing()) {
                            return;
                        }
                        for (NimUserInfo user : users) {
                            for (RecentContactBean bean : mContactList) {
                                if (user.getAccount().equals(bean.getRecentContact().getContactId())) {
                                    bean.setUserInfo(user);
                                }
                            }
                        }
                        mRecentMsgAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private void setNoMsg() {
        // The empty text is shown exactly when no rows are left. This runs after each reload and
        // each delete.
        mEmptyTv.setVisibility(mContactList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
