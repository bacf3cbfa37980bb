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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.PushMsgModel;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.msg.activity.SystemMsgDetailActivity;
import com.pellaria.chatroom.msg.activity.UnreadMsgActivity;
import com.pellaria.chatroom.msg.adapter.OpenRoomPeopleAdapter;
import com.pellaria.chatroom.msg.adapter.RecentMsgAdapter;
import com.pellaria.chatroom.msg.adapter.SysMsgAdapter;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.custom_msg.CreateRoomAttachment;
import com.pellaria.chatroom.msg.custom_msg.DecorateAttachment;
import com.pellaria.chatroom.msg.custom_msg.StickerAttachment;
import com.pellaria.chatroom.msg.custom_msg.UnionAttachment;
import com.pellaria.chatroom.msg.dialog.DeleteMsgDialog;
import com.pellaria.chatroom.msg.inter.DeleteMsgCallBack;
import com.pellaria.chatroom.msg.manager.DropManager;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.msg.module.EventRedPoint;
import com.pellaria.chatroom.msg.module.EventRefreshSysMsg;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.msg.module.MsgCategory;
import com.pellaria.chatroom.msg.module.OpenRoomPeople;
import com.pellaria.chatroom.msg.module.RecentContactBean;
import com.pellaria.chatroom.msg.nim.NimUserHandler;
import com.pellaria.chatroom.msg.share.ImLog;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.msg.view.DropFake;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.ui.adapter.msg.UserMsgAdapter;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.RecycleViewDivider;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.pellaria.chatroom.utils.Util;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 消息主界面
 */
public class MsgFragment extends BaseHasPullToRefreshFragment {
    public static final int MESSAGE = 0X01;
    private static final int REQUEST_OPEN_ROOM_PEOPLE=1000;
    private static final int GET_USER_ROOM_LIST = 1001;
    @Bind(R.id.unread_number_tip)
    DropFake unread_number_tip;
    @Bind(R.id.rv_weidu)
    RelativeLayout rv_weidu;
    @Bind(R.id.tv_recent_content)
    TextView tv_recent_content;
    @Bind(R.id.online_users_room)
    RecyclerView online_users_room;
    private UserMsgAdapter userMsgAdapter;
    /**
     * 系统消息rv
     **/
    @Bind(R.id.sys_msg_rv_id)
    RecyclerView mSysMsgRecyclerView;
    /**
     * 房间列表数据
     **/
    @Bind(R.id.open_room_rv_id)
    RecyclerView mRoomPeopleListRecyclerView;
    /**
     * 空布局 imageview
     **/
    @Bind(R.id.default_no_data_iv_id)
    ImageView mDefaultNoDataIv;
    /***空布局 textView**/
    @Bind(R.id.default_no_data_tv_id)
    TextView mDefaultNoDataTv;
    /**
     * 空布局 linearlayout
     **/
    @Bind(R.id.default_no_data_linear_id)
    LinearLayout mDefaultNoDataLinear;
    /**
     * 主要列表
     **/
    @Bind(R.id.recent_msg_rv_id)
    RecyclerView mMainRecyclerView;
    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout store_house_ptr_frame;
    private List<RecentContactBean> mContactList;
    private List<RecentContactBean> mNotFriendContactList;//非好友列表
    private List<OpenRoomPeople> mOpenRoomPeopleList;
    private OpenRoomPeopleAdapter mOpenRoomPeopleListAdapter;
    @Bind(R.id.open_room_people_linear_id)
    LinearLayout mOpenRoomPeopleLinear;
    private RecentMsgAdapter mRecentMsgAdapter;
    private MsgCategory mSysCategory;
    private MsgCategory mWoWoCategory;
    private SysMsgAdapter mSysMsgAdapter;
    private List<MsgCategory> mMsgCategoryList;
    private List<PushMsgModel> mSysMsgList;
    private List<PushMsgModel> mWoWoMsgList;
    private Observer<List<RecentContact>> mRecentMsgObserver;
    private int mUnreadCount = 0;
    private int mTotalUnreadCount = 0;
    private int feiWeiNumber;
    private List<FriendBean> data;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentMsgObserver, true);
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.msg_fragment_sub_msg, null);
        ButterKnife.bind(this, mRootView);
        LinearLayoutManager recentMsgLayoutManager = new LinearLayoutManager(getContext());
        recentMsgLayoutManager.setSmoothScrollbarEnabled(true);
        recentMsgLayoutManager.setAutoMeasureEnabled(true);
        recentMsgLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMainRecyclerView.setLayoutManager(recentMsgLayoutManager);
        //recycleview 横线
        mMainRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(1), getResources().getColor(R.color.main_background)));
        mMainRecyclerView.setLayoutManager(recentMsgLayoutManager);
        mMainRecyclerView.setHasFixedSize(true);
        mMainRecyclerView.setNestedScrollingEnabled(false);
        //系统消息列表
        LinearLayoutManager sysMsgLayoutManager = new LinearLayoutManager(getContext());
        sysMsgLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mSysMsgRecyclerView.setLayoutManager(sysMsgLayoutManager);
        mSysMsgRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(1), getResources().getColor(R.color.main_background)));
        //房间人员列表
        LinearLayoutManager roomPeopleLayoutManager = new LinearLayoutManager(getContext());
        roomPeopleLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRoomPeopleListRecyclerView.setLayoutManager(roomPeopleLayoutManager);
        initPullToRefresh();
        //注册eventbus
        EventBus.getDefault().register(this);
        LinearLayoutManager lmUserLlm = new LinearLayoutManager(mContext);
        lmUserLlm.setOrientation(LinearLayoutManager.HORIZONTAL);
        online_users_room.setLayoutManager(lmUserLlm);
        if (this.data == null) {
            this.data = new ArrayList<>();
        } else {
            this.data.clear();
        }
        data.add(new FriendBean());
        data.add(new FriendBean());
        data.add(new FriendBean());
        data.add(new FriendBean());
        data.add(new FriendBean());
        userMsgAdapter = new UserMsgAdapter(mContext, R.layout.item_user_msg_adapter, data);
        online_users_room.setAdapter(userMsgAdapter);
    }

    private interface DeleteDbMsgCallBack {
        void deleteMsgFinish();
    }

    private List<PushMsgModel> getMsgFromDb(int msgType) {
        //从数据库查询
        return ((ChatRoomApplication) mContext.getApplication()).getDaoSession().queryBuilder(PushMsgModel.class).where(new WhereCondition.StringCondition(" MSG_TYPE = " + msgType + " ORDER BY DATETIME DESC")).build().list();
    }

    private void addMsgToCategory(MsgCategory mSysCategory, int msgType) {
        List<PushMsgModel> module = getMsgFromDb(msgType);
        //每个分类使用各自的消息列表
        List<PushMsgModel> msgList = msgType == 1 ? mSysMsgList : mWoWoMsgList;
        if (module != null && module.size() > 0) {
            msgList.clear();
            for (int i = 0; i < module.size(); i++) {
                PushMsgModel msgModel = module.get(i);
                if (i == 0) {
                    mSysCategory.setRecentMsg(msgModel.getContent());
                    mSysCategory.setTime(Long.parseLong(msgModel.getDatetime()));
                    mSysCategory.setType(msgModel.getMsg_type());
                }
                msgList.add(msgModel);
            }
            if (msgList.size() > 0) {
                mSysCategory.setmListPushModel(msgList);
                mMsgCategoryList.add(mSysCategory);
            }
        } else {
            if (!mMsgCategoryList.contains(mSysCategory)) {
                mSysCategory.setType(msgType);
                mSysCategory.setTime(-1);
                mSysCategory.setRecentMsg("");
                mMsgCategoryList.add(mSysCategory);
            }
        }
    }


    private void receiverMsg(MsgCategory category, PushMsgModel msg, List<PushMsgModel> list) {
        list.add(msg);
        category.setmListPushModel(list);
        category.setRecentMsg(msg.getContent());
        category.setTime(Long.parseLong(msg.getDatetime()));
        category.setType(msg.getMsg_type());
        if (!mMsgCategoryList.contains(category)) {
            mMsgCategoryList.add(category);
        }
    }

    private void queryPushMsg() {
        mMsgCategoryList.clear();
        addMsgToCategory(mSysCategory, 1);
        addMsgToCategory(mWoWoCategory, 2);
        if (mMsgCategoryList.size() > 0) {
            mSysMsgAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 显示长按菜单
     */
    private void showLongClickMenu(final int msgType, final int position) {
        String msg = "";
        if (msgType == 1) {
            msg = "要删除系统消息的记录?";
        } else if (msgType == 2) {
            msg = "要删除言心小报的记录?";
        } else {
            RecentContactBean module = mContactList.get(position);
            msg = "要删除和" + (module.getUserInfo() != null ? module.getUserInfo().getName() : "") + "的聊天记录？";
        }
        new DeleteMsgDialog(mContext, msg, new DeleteMsgCallBack() {
            @Override
            public void delete() {
                if (msgType <= 2) {
                    deleteMsg(msgType, position);
                } else {
                    RecentContactBean bean = mContactList.get(position);
                    deleteChate(bean, position);
                }

            }
        }).show();
    }

    /**
     * 删除聊天
     */
    private void deleteChate(RecentContactBean bean, int position) {
        NIMClient.getService(MsgService.class).deleteRecentContact(bean.getRecentContact());
        NIMClient.getService(MsgService.class).clearChattingHistory(bean.getRecentContact().getContactId(), bean.getRecentContact().getSessionType());
        mRecentMsgAdapter.remove(position);
        mRecentMsgAdapter.notifyDataSetChanged();
        setNoMsg();
        hideRedPoint();
    }

    /***
     * 删除消息
     */
    private void deleteMsg(final int msgType, final int position) {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    deleteDbSysMsg(msgType, new DeleteDbMsgCallBack() {
                        @Override
                        public void deleteMsgFinish() {
                            mContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    handlerSuccess(msgType, position);
                                }
                            });
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handlerSuccess(int msgType, int position) {
        if (msgType == 1) {
            mSysMsgList.clear();
        } else
            mWoWoMsgList.clear();
        mMsgCategoryList.remove(position);
        if (msgType == 1) {
            SharedPreferencesUtils.setParam(mContext, "SYS_MSG_NUM", 0);
        } else if (msgType == 2) {
            SharedPreferencesUtils.setParam(mContext, "WOWO_MSG_NUM", 0);
        }
        EventBus.getDefault().post(new EventRefreshSysMsg());
        setNoMsg();
    }

    private void deleteDbSysMsg(int msgType, DeleteDbMsgCallBack callBack) {
        List<PushMsgModel> mList = getMsgFromDb(msgType);
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                PushMsgModel msgModel = mList.get(i);
                ((ChatRoomApplication) mContext.getApplication()).getDaoSession().delete(msgModel);
            }
            callBack.deleteMsgFinish();
        } else {
            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToast(mContext, "还没有收到消息哦~");
                }
            });
        }
    }

    /**
     * 获取房间列表数据
     */
    public void requestOpenPeopleList() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_OPEN_PEOPLE_LIST, params, REQUEST_OPEN_ROOM_PEOPLE);

    }

    /**
     * 获取用户在线列表
     */
    public void getUserOnlineList() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_USER_ROOM_LIST, params, GET_USER_ROOM_LIST);

    }

    @Override
    public void onDestroy() {
        //取消注册
        EventBus.getDefault().unregister(this);
        DropManager.getInstance().setDropListener(null);
        super.onDestroy();
    }

    /**
     * 初始化下拉刷新控件
     */
    private void initPullToRefresh() {
        final MaterialHeader materialHeader = new MaterialHeader(mContext);
        int[] colors = getResources().getIntArray(R.array.google_colors);
        materialHeader.setColorSchemeColors(colors);
        PtrFrameLayout.LayoutParams layoutParams = new PtrFrameLayout.LayoutParams(-1, -2);
        materialHeader.setLayoutParams(layoutParams);
        materialHeader.setPadding(0, 30, 0, 30);
        materialHeader.setPtrFrameLayout(store_house_ptr_frame);
        //header
        store_house_ptr_frame.setHeaderView(materialHeader);
        store_house_ptr_frame.setResistance(2.7f);//阻尼系数
        store_house_ptr_frame.setRatioOfHeaderHeightToRefresh(1.2f);//刷新位置系数
        store_house_ptr_frame.setDurationToClose(200);
        store_house_ptr_frame.setDurationToCloseHeader(1000);
        store_house_ptr_frame.setPullToRefresh(false);
        store_house_ptr_frame.setKeepHeaderWhenRefresh(true);
        //防止横向滑动时刷新
        store_house_ptr_frame.disableWhenHorizontalMove(true);
        store_house_ptr_frame.addPtrUIHandler(materialHeader);
        store_house_ptr_frame.setLoadingMinTime(1500);    //最小加载时间，单位为ms
        //布局位置不跟着移动
        store_house_ptr_frame.setPinContent(true);
        store_house_ptr_frame.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                }, 200);
            }
        });
    }

    @Override
    public void initListener() {
        //列表点击监听
        mRecentMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (Util.isDoubleClick()) {
                    return;
                }
                RecentContactBean model = mContactList.get(position);
                if (model.getRecentContact().getSessionType() == SessionTypeEnum.P2P) {
                    YxSendMsgManager.getInstance().startSendMsg(mContext, model.getRecentContact().getContactId());
                }
            }
        });
        mRecentMsgAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                showLongClickMenu(20, position);
                return false;
            }
        });

        mSysMsgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (Util.isDoubleClick()) {
                    return;
                }
                MsgCategory module = mMsgCategoryList.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("msg_type", module.getType());
                launchActivity(SystemMsgDetailActivity.class, bundle);
            }
        });
        mSysMsgAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (Util.isDoubleClick()) {
                    return false;
                }
                MsgCategory module = mMsgCategoryList.get(position);
                showLongClickMenu(module.getType(), position);
                return false;
            }
        });

        mOpenRoomPeopleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OpenRoomPeople people = mOpenRoomPeopleList.get(position);
                if (people != null) {
                    RoomModel roomModel = new RoomModel();
                    roomModel.setRoom_id(people.getRoom_id());
                    EventUtil.post(new ReadyJoinRoomEvent(mContext, BaseJson.toJson(roomModel)));

                } else {
                    ToastHelper.showToast(mContext, "没有获取到房间对象");
                }
            }
        });
        mRecentMsgObserver = new Observer<List<RecentContact>>() {
            @Override
            public void onEvent(List<RecentContact> recentContacts) {
                for (RecentContact contact : recentContacts) {
                    refreshRecentList(contact);
                }
            }
        };

        rv_weidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(UnreadMsgActivity.class);

            }
        });

    }

    //接受订阅事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMsg(PushMsgModel msgModel) {
        if (msgModel != null) {
            if (msgModel.getMsg_type() == 1) {
                receiverMsg(mSysCategory, msgModel, mSysMsgList);
            } else if (msgModel.getMsg_type() == 2) {
                receiverMsg(mWoWoCategory, msgModel, mWoWoMsgList);
            }
            if (mMsgCategoryList.size() > 0) {
                mDefaultNoDataLinear.setVisibility(View.GONE);
            }
            mSysMsgAdapter.notifyDataSetChanged();
            mUnreadCount++;
            EventUtil.post(new EventRedPoint(MESSAGE, mUnreadCount));

        }
    }

    //接受事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSysMsg(EventRefreshSysMsg msgModel) {
        mSysMsgAdapter.notifyDataSetChanged();
        hideRedPoint();
    }


    private void hideRedPoint() {
        mUnreadCount = getUnreadCount(mContactList);
        if (mUnreadCount > 0) {
            EventUtil.post(new EventRedPoint(MESSAGE, mUnreadCount));

        } else {
            if (isNoMsg()) {
                EventUtil.post(new EventRedPoint(3, mUnreadCount));

            }

        }

    }

    private boolean isNoMsg() {
        int sys_msg_num = (int) SharedPreferencesUtils.getParam(mContext, "SYS_MSG_NUM", 0);
        int wowo_num = (int) SharedPreferencesUtils.getParam(mContext, "WOWO_MSG_NUM", 0);
        if ((sys_msg_num <= 0 && wowo_num <= 0) && mUnreadCount <= 0) {
            return true;
        }
        return false;
    }

    private void refreshRecentList(RecentContact contact) {
        boolean isMake = false;
        boolean isNew = true;
        mUnreadCount = 0;
        for (int i = 0; i < mContactList.size(); i++) {

            RecentContactBean model = mContactList.get(i);

            if (model.getRecentContact().getContactId().equals(contact.getContactId())) {
                model.setRecentContact(contact);
                mUnreadCount += model.getRecentContact().getUnreadCount();
                clearMsg(contact);
                mRecentMsgAdapter.notifyItemChanged(i);
                isNew = false;
                break;
            }
        }
        if (isNew) {
            RecentContactBean contactBean = new RecentContactBean();
            contactBean.setRecentContact(contact);
            NimUserInfo user = getUserInfoByAccount(contact.getContactId());
            if (user != null) {
                contactBean.setUserInfo(user);
            } else {
                List<String> accounts = new ArrayList<>();
                accounts.add(contact.getContactId());
                getUserInfoRemote(accounts);
            }
            clearMsg(contact);
            int num = contactBean.getRecentContact().getUnreadCount();
            mUnreadCount += num;
            if (contactBean.getUserInfo() != null && (!TextUtils.isEmpty(contactBean.getUserInfo().getAccount()) && isFriend(contactBean.getUserInfo().getAccount()))) {
                mContactList.add(0, contactBean);
                mRecentMsgAdapter.notifyItemInserted(0);
            } else {
                isMake = true;
            }
        }



        if (isMake) {//处理未关注列表
            for (int j = 0; j < mNotFriendContactList.size(); j++) {

                RecentContactBean module = mNotFriendContactList.get(j);

                if (module.getRecentContact().getContactId().equals(contact.getContactId())) {
                    module.setRecentContact(contact);
                    isNew = false;
                    break;
                }
            }
            if (isNew) {
                RecentContactBean contactBean = new RecentContactBean();
                contactBean.setRecentContact(contact);
                NimUserInfo user = getUserInfoByAccount(contact.getContactId());
                if (user != null) {
                    contactBean.setUserInfo(user);
                } else {
                    List<String> accounts = new ArrayList<>();
                    accounts.add(contact.getContactId());
                    getUserInfoRemote(accounts);
                }
                clearMsg(contact);
                int num = contactBean.getRecentContact().getUnreadCount();
                mNotFriendContactList.add(0, contactBean);
            }
            nonFriendView();
        }
        int num = getUnreadCount(mContactList);
        feiWeiNumber = getUnreadCount(mNotFriendContactList);
        if (feiWeiNumber > 0) {
            unread_number_tip.setText(feiWeiNumber + "");
            unread_number_tip.setVisibility(View.VISIBLE);
        } else {
            unread_number_tip.setText("");
            unread_number_tip.setVisibility(View.GONE);
        }
        num += feiWeiNumber;
        if (num > 0) {
            EventUtil.post(new EventRedPoint(MESSAGE, num));

        } else {
            if (isNoMsg()) {
                EventUtil.post(new EventRedPoint(3, num));

            }

        }

        setNoMsg();

    }

    private void clearMsg(RecentContact contact) {
        try {
            //不是好友清除消息
            String fromAccount = contact.getFromAccount();
            if (fromAccount.equals(NimUserHandler.getInstance().getmMyAccount()) || NIMClient.getService(FriendService.class).isMyFriend(fromAccount))
                return;
            if (contact.getAttachment() != null && contact.getAttachment() instanceof AddFriendAttachment) {
                //加好友消息不清除
            } else {
                SharedPreferencesUtils.setParam(mContext, "msg_key" + fromAccount, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPullToRefresh() {

    }

    @Override
    public void initAdapter() {
        mContactList = new ArrayList<>();
        mNotFriendContactList = new ArrayList<>();
        mMsgCategoryList = new ArrayList<>();
        mOpenRoomPeopleList = new ArrayList<>();
        mSysMsgList = new ArrayList<>();
        mWoWoMsgList = new ArrayList<>();
        mSysCategory = new MsgCategory();
        mWoWoCategory = new MsgCategory();
        mRecentMsgAdapter = new RecentMsgAdapter(mContext, R.layout.msg_item_recent, mContactList);
        mRecentMsgAdapter.bindToRecyclerView(mMainRecyclerView);
        mSysMsgAdapter = new SysMsgAdapter(mContext, R.layout.msg_item_recent, mMsgCategoryList);
        mSysMsgAdapter.bindToRecyclerView(mSysMsgRecyclerView);
        mOpenRoomPeopleListAdapter = new OpenRoomPeopleAdapter(mContext, R.layout.msg_item_recent_open_room_list, mOpenRoomPeopleList);
        mOpenRoomPeopleListAdapter.bindToRecyclerView(mRoomPeopleListRecyclerView);
        initSysMsg();
        loadRecentList();
        requestOpenPeopleList();
        getUserOnlineList();
    }

    private void initSysMsg() {
        queryPushMsg();
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {

                switch (requestCode) {
                    case REQUEST_OPEN_ROOM_PEOPLE:
                        ApiListResponse<OpenRoomPeople> reponse = JSON.parseObject(json, new TypeReference<ApiListResponse<OpenRoomPeople>>() {
                        });
                        return reponse;
                    case GET_USER_ROOM_LIST:
                        ApiListResponse<FriendBean> userRoom = JSON.parseObject(json, new TypeReference<ApiListResponse<FriendBean>>() {
                        });
                        return userRoom;

                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                closeLoadingDialog();
                switch (requestCode) {
                    case REQUEST_OPEN_ROOM_PEOPLE:
                        ApiListResponse<OpenRoomPeople> res = (ApiListResponse<OpenRoomPeople>) result;
                        if (res != null && res.isSuccessed()) {
                            List<OpenRoomPeople> list = res.getResult();
                            if (list != null && list.size() > 0) {
                                mOpenRoomPeopleList.clear();
                                mOpenRoomPeopleList.addAll(list);
                                mOpenRoomPeopleListAdapter.setNewData(mOpenRoomPeopleList);
                                mOpenRoomPeopleLinear.setVisibility(View.VISIBLE);
                            } else {
                                mOpenRoomPeopleLinear.setVisibility(View.GONE);
                            }
                        } else {
                            showToast(res.getMsg());
                        }
                        break;
                    case GET_USER_ROOM_LIST:
                        ApiListResponse<FriendBean> res2 = (ApiListResponse<FriendBean>) result;
                        if (res2 != null && res2.isSuccessed()) {
                            List<FriendBean> list = res2.getResult();
                            if (list != null) {
                                if (list.size() > 0) {
                                    data.clear();
                                    data.addAll(list);
                                    userMsgAdapter.setNewData(data);
                                    online_users_room.setVisibility(View.VISIBLE);
                                } else {
                                    online_users_room.setVisibility(View.GONE);
                                    data.clear();
                                    userMsgAdapter.notifyDataSetChanged();
                                }

                            } else {
                                online_users_room.setVisibility(View.GONE);
                                data.clear();
                                userMsgAdapter.notifyDataSetChanged();
                            }
                        } else {
                            online_users_room.setVisibility(View.GONE);
                            data.clear();
                            userMsgAdapter.notifyDataSetChanged();
                        }
                        break;

                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception violationException) {
                closeLoadingDialog();
            }

        };

    }

    public static MsgFragment getInstance(int type) {
        MsgFragment msgFragment = new MsgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        msgFragment.setArguments(bundle);
        return msgFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从"非好友消息"等页面回来时会话可能已删除，重新查
        loadRecentList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    private void refresh() {
        loadRecentList();
        queryPushMsg();
        requestOpenPeopleList();//请求房间数据
        getUserOnlineList();
    }


    /**
     * **************************** 最近联系人 ***********************************
     */

    private void loadRecentList() {
        // 查询最近联系人
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        closePtrFrame();

                        // recents参数即为最近联系人列表（最近会话列表）
                        if (e != null) {
                            ImLog.log("loadRecentList exception = " + e.getMessage());
                            setNoMsg();
                            return;
                        }
                        if (code != 200) {
                            ImLog.log("loadRecentList error code = " + code);
                            setNoMsg();
                            return;
                        }
                        ImLog.log("loadRecentList size = " + recents.size());
                        List<RecentContactBean> mList = createContactBeans(recents);
                        mContactList.clear();
                        mNotFriendContactList.clear();

                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getUserInfo() != null && (!TextUtils.isEmpty(mList.get(i).getUserInfo().getAccount()) && isFriend(mList.get(i).getUserInfo().getAccount()))) {
                                mContactList.add(mList.get(i));
                            } else {
                                mNotFriendContactList.add(mList.get(i));
                            }

                        }
                        mRecentMsgAdapter.setNewData(mContactList);
                        mRecentMsgAdapter.notifyDataSetChanged();
                        nonFriendView();

                        mUnreadCount = mUnreadCount + feiWeiNumber;

                        setNoMsg();
                    }
                });
    }


    private void nonFriendView() {
        if (mNotFriendContactList.size() > 0) {
            if (rv_weidu.getVisibility() != View.VISIBLE)
                rv_weidu.setVisibility(View.VISIBLE);
            feiWeiNumber = 0;
            if (mNotFriendContactList.get(0).getUserInfo() != null) {
                String enName = mNotFriendContactList.get(0).getUserInfo().getName() + ":" + messageType(mNotFriendContactList.get(0).getRecentContact());
                for (int i = 0; i < mNotFriendContactList.size(); i++) {
                    if (mNotFriendContactList.get(mNotFriendContactList.size() - (i + 1)).getRecentContact().getUnreadCount() > 0) {

                        RecentContactBean bean = mNotFriendContactList.get(mNotFriendContactList.size() - (i + 1));
                        feiWeiNumber += bean.getRecentContact().getUnreadCount();
                        if (bean.getUserInfo() != null) {
                            enName = mNotFriendContactList.get(mNotFriendContactList.size() - (i + 1)).getUserInfo().getName() + ":" + messageType(mNotFriendContactList.get(mNotFriendContactList.size() - (i + 1)).getRecentContact());
                        }
                    }
                }

                if (feiWeiNumber > 0) {
                    unread_number_tip.setText(feiWeiNumber + "");
                    unread_number_tip.setVisibility(View.VISIBLE);
                } else {
                    unread_number_tip.setText("");
                    unread_number_tip.setVisibility(View.GONE);
                }

                tv_recent_content.setText(enName);

            }
        } else {
            if (rv_weidu.getVisibility() != View.GONE)
                rv_weidu.setVisibility(View.GONE);
        }
    }


    private String messageType(RecentContact recentContact) {

        if (recentContact.getMsgType().equals(MsgTypeEnum.custom)) {
            if (recentContact.getAttachment() instanceof CreateRoomAttachment) {
                CreateRoomAttachment attachment = (CreateRoomAttachment) recentContact.getAttachment();
                if (attachment != null)
                    return getActivity().getString(R.string.msg_create_room_attachment);
            } else if (recentContact.getAttachment() instanceof AddFriendAttachment) {
                AddFriendAttachment attachment = (AddFriendAttachment) recentContact.getAttachment();
                if (attachment != null)
                    return getActivity().getString(R.string.msg_add_friend_attachment);
            } else if (recentContact.getAttachment() instanceof UnionAttachment) {
                UnionAttachment attachment = (UnionAttachment) recentContact.getAttachment();
                if (attachment != null)
                    return getActivity().getString(R.string.msg_union_attachment);
            } else if (recentContact.getAttachment() instanceof StickerAttachment) {
                StickerAttachment attachment = (StickerAttachment) recentContact.getAttachment();
                if (attachment != null)
                    return getActivity().getString(R.string.msg_sticker_attachment);
            } else if (recentContact.getAttachment() instanceof DecorateAttachment) {
                DecorateAttachment attachment = (DecorateAttachment) recentContact.getAttachment();
                if (attachment != null)
                    return getActivity().getString(R.string.msg_decorate_attachment);
            }
            return "";
        } else {
            return recentContact.getContent();
        }
    }

    public boolean isFriend(String account) {
        if (!TextUtils.isEmpty(account)) {
            if (NIMClient.getService(FriendService.class).isMyFriend(account)) {
                return true;
            } else {
                return false;
            }
        }
        return false;

    }

    private void setNoMsg() {
        if (mContactList.size() <= 0 && mMsgCategoryList.size() <= 0) {
            mDefaultNoDataIv.setBackgroundResource(R.drawable.msg_ic_default_news);
            mDefaultNoDataTv.setText("暂无消息");
            mDefaultNoDataLinear.setVisibility(View.VISIBLE);
        } else {
            mDefaultNoDataLinear.setVisibility(View.GONE);
        }
    }


    private void closePtrFrame() {
        if (store_house_ptr_frame != null) {
            store_house_ptr_frame.refreshComplete();
        }

    }

    private void updateView(List<NimUserInfo> infos) {
        boolean noInfo = false;
        for (NimUserInfo user : infos) {
            for (RecentContactBean contact : mContactList) {
                if (user.getAccount().equals(contact.getRecentContact().getContactId())) {
                    contact.setUserInfo(user);
                    noInfo = true;
                }
            }
        }
        if (noInfo && mRecentMsgAdapter != null) {
            mRecentMsgAdapter.notifyDataSetChanged();
        }
    }

    private NimUserInfo getUserInfoByAccount(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    private void getUserInfoRemote(List<String> accounts) {
        NIMClient.getService(UserService.class).fetchUserInfo(accounts)
                .setCallback(new RequestCallback<List<NimUserInfo>>() {
                    @Override
                    public void onSuccess(List<NimUserInfo> param) {
                        updateView(param);
                    }

                    @Override
                    public void onFailed(int code) {
                    }

                    @Override
                    public void onException(Throwable exception) {
                    }
                });
    }

    private List<RecentContactBean> createContactBeans(List<RecentContact> list) {
        List<String> unknows = new ArrayList<>();
        List<RecentContactBean> contactBeans = new ArrayList<>();
        mUnreadCount = 0;
        for (RecentContact contact : list) {
            RecentContactBean contactBean = new RecentContactBean();
            contactBean.setRecentContact(contact);
            //计算总未读数
            int num = contact.getUnreadCount();
            mUnreadCount += num;
            NimUserInfo user = getUserInfoByAccount(contact.getContactId());
            if (user != null) {
                contactBean.setUserInfo(user);
            } else {
                unknows.add(contact.getContactId());
            }
            contactBeans.add(contactBean);
        }
        mTotalUnreadCount = mUnreadCount;
        if (mUnreadCount > 0) {
            EventUtil.post(new EventRedPoint(MESSAGE, mUnreadCount));
        } else {
            if (isNoMsg()) {
                EventUtil.post(new EventRedPoint(3, mUnreadCount));

            }

        }

        if (!unknows.isEmpty()) {
            getUserInfoRemote(unknows);
        }
        return contactBeans;
    }

    private int getUnreadCount(List<RecentContactBean> mList) {
        int unreadCount = 0;
        for (RecentContactBean bean : mList) {
            unreadCount += bean.getRecentContact().getUnreadCount();
        }
        mTotalUnreadCount = unreadCount;
        return unreadCount;
    }


}
