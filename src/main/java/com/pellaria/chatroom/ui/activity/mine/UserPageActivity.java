/*
 * Shows one user's profile page and lets the viewer follow, block, befriend, chat with, report or
 * enter the room of that user. The profile id comes from the launching Intent. onResume and
 * pull-to-refresh send POST requests, each tagged with an integer request code. The shared
 * mCallback first parses every reply into a typed response by that code, then updates views and
 * the flags isAttent, isFriend and isFirst. RefreshUI paints the page from thisUserInfo; for
 * someone else's page it also starts three relation queries whose replies install the follow and
 * more-menu click handlers.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.ChatRoomIsCloseEvent;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.tab_mine.GetBigGiftModel;
import com.pellaria.chatroom.model.tab_mine.GiftRecordModel;
import com.pellaria.chatroom.model.tab_mine.UserPhotoModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.msg.module.EventCreateRoomTest;
import com.pellaria.chatroom.msg.module.EventRefreshFriendList;
import com.pellaria.chatroom.msg.module.FriendGroup;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.chatroom.JuBaoActivity;
import com.pellaria.chatroom.ui.adapter.tab_mine.GiftRecordAdapter;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.ui.dialog.HeadBigDialog;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户资料页面
 */
public class UserPageActivity extends BaseActivity {
    @Override
    public void initParam() {
        // wowo_id is the profile owner's id and is sent with every Get* request. mFromChatUi stays
        // 0 unless the launcher passed fromChat; any non-zero value makes the chat buttons close
        // this page instead of opening a new chat.
        Intent intent = getIntent();
        wowo_id = intent.getStringExtra("wowoid");
        mFromChatUi = intent.getIntExtra("fromChat", 0);
    }

    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.iv_attent)
    ImageView ivAttent;
    @Bind(R.id.iv_more)
    ImageView ivMore;
    @Bind(R.id.ll_otheruser)
    LinearLayout llOtheruser;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.iv_big_circle)
    ImageView ivBigCircle;
    /**
     * Resolved through the second package's R class, as in the generated binder.
     */
    @Bind(com.pellaria.chatroom.wwyy.R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    @Bind(R.id.iv_online)
    ImageView ivOnline;
    @Bind(R.id.ll_1)
    LinearLayout ll1;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.iv_shiming)
    ImageView ivShiming;
    /**
     * Despite its name this is a RelativeLayout. It is only shown when the viewed user has a
     * non-zero in_room_id, and tapping it asks to join that room.
     */
    @Bind(R.id.iv_in_room)
    RelativeLayout ivInRoom;
    @Bind(R.id.iv_cf_level)
    ImageView ivCfLevel;
    @Bind(R.id.rl_cf_level)
    RelativeLayout rlCfLevel;
    @Bind(R.id.iv_ml_level)
    ImageView ivMlLevel;
    @Bind(R.id.rl_ml_level)
    RelativeLayout rlMlLevel;
    @Bind(R.id.iv_online_level)
    ImageView ivOnlineLevel;
    @Bind(R.id.rl_online_level)
    RelativeLayout rlOnlineLevel;
    @Bind(R.id.rl_online_medal)
    RelativeLayout rlOnlineMedal;
    @Bind(R.id.lv_brand)
    LinearLayout lv_brand;
    @Bind(R.id.iv_brand_icon)
    ImageView iv_brand_icon;
    @Bind(R.id.tv_brand_name)
    TextView tv_brand_name;
    @Bind(R.id.ll_icon)
    LinearLayout llIcon;
    @Bind(R.id.tv_sign)
    TextView tvSign;
    @Bind(R.id.iv_11)
    ImageView iv11;
    @Bind(R.id.tv22)
    TextView tv22;
    @Bind(R.id.tv_get_gift_num)
    TextView tvGetGiftNum;
    @Bind(R.id.iv_big_gift_usericon)
    ImageView ivBigGiftUsericon;
    @Bind(R.id.iv_big_gift_icon)
    ImageView ivBigGiftIcon;
    @Bind(R.id.rl_big_gift)
    RelativeLayout rlBigGift;
    @Bind(R.id.iv222)
    ImageView iv222;
    @Bind(R.id.rl_gift)
    RelativeLayout rlGift;
    /**
     * Holds the received-gift grid that initAdapter sets up with four columns.
     */
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    /**
     * Pull-to-refresh container. Its spinner is stopped only by the gift-record reply or a
     * gift-record failure.
     */
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;
    @Bind(R.id.rl_more)
    RelativeLayout rlMore;
    @Bind(R.id.iv_addfriend)
    ImageView ivAddfriend;
    @Bind(R.id.iv_gochat)
    ImageView ivGochat;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.iv_gochat_big)
    ImageView ivGochatBig;
    @Bind(R.id.ll_bottom_big)
    LinearLayout llBottomBig;


    /**
     * Placeholder view that the immersion bar sizes to the status bar height, so the content
     * starts below the transparent status bar.
     */
    @Bind(R.id.biaotilan)
    View biaotilan;
    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because bind looks up every @Bind id in
        // the current content view.
        setContentView(R.layout.activity_userpage);
        ButterKnife.bind(this);
        mImmersionBar.transparentStatusBar()
                .statusBarView(biaotilan)
                .init();
        // Registers for ChatRoomIsCloseEvent; onDestroy unregisters again.
        EventUtil.register(this);
        parser=new SVGAParser(mContext);
        // Both stay hidden until the user-info and friend-relation replies decide whether they
        // apply.
        ivInRoom.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);


        EventUtil.post(new EventCreateRoomTest(new RoomModel()));

        // The big-gift row is shown only on the viewer's own page. The big-gift reply repeats this
        // same check when it arrives.
        if(wowo_id.equals(mContext.getUser_2().getWowo_id())){
            rlBigGift.setVisibility(View.VISIBLE);
        }else {
            rlBigGift.setVisibility(View.GONE);
        }

        // Only viewers whose user_identity is "3" see linlayout2, which holds buuton1 and buuton2
        // for setUserLeadingForbid.
        if(mContext.getUser_2().getUser_identity().equals("3")){
            linlayout2.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void initValue() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the page sends all four requests again. The replies are handled
        // independently in onSuccessCallback by request code, so each section of the page updates
        // on its own.
        GetUserInfo();
        GetUserPhoto();
        GetGiftRecord();
        GetBigGift();
    }

    /**
     * Called only from the user-info success path, after thisUserInfo has been set to a non-null
     * model. The whole body is inside one try, so an exception at any step skips every update
     * after it, including the headwear and brand badge.
     */
    private void RefreshUI() {


        try {
            tvNickname.setText(thisUserInfo.getNickname());
            // Only sex 1 gets the boy icon; every other value, including 0, gets the girl icon.
            if (thisUserInfo.getSex() == 1) {
                ivSex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
            } else {
                ivSex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
            }


            loadImage(thisUserInfo.getWealth_level_img(), ivCfLevel);
            loadImage(thisUserInfo.getOnline_level_img(), ivOnlineLevel);
            loadImage(thisUserInfo.getCharm_level_img(), ivMlLevel);
            tvAge.setText(thisUserInfo.getAge_group() + "");
            // A non-empty good_user_id takes priority. Otherwise alias_user_id is shown, even when
            // it is empty too.
            if (!TextUtils.isEmpty(thisUserInfo.getGood_user_id())) {
                tvId.setText(thisUserInfo.getGood_user_id());
            } else {
                tvId.setText(thisUserInfo.getAlias_user_id());
            }
            loadCircleImage(thisUserInfo.getIcon_url(), ivIcon);

            // The listener is replaced on every refresh and reads thisUserInfo at click time. An
            // empty icon_url makes the tap do nothing.
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(thisUserInfo.getIcon_url())){
                        HeadBigDialog dialog=new HeadBigDialog(mContext,thisUserInfo.getIcon_url());
                        dialog.show();
                    }
                }
            });

            // Compares the loaded profile's id with the logged-in user's id. Own page: editing is
            // allowed and chat, follow and room controls are hidden. Other page: the three
            // relation queries run on every refresh.
            if (thisUserInfo.getWowo_id().equals(mContext.getUser_2().getWowo_id())) {
                //说明看的是自己的页面
                llOtheruser.setVisibility(View.GONE);
                ivEdit.setVisibility(View.VISIBLE);
                ivInRoom.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llBottomBig.setVisibility(View.GONE);
            } else {
                //说明看的是别人的页面
                ivEdit.setVisibility(View.GONE);
                llOtheruser.setVisibility(View.VISIBLE);
                GetUserElation_Attent();
                GetUserElation_Black();
                GetUserElation_friend();
                // A missing room id and the string "0" both mean the user is not in a room.
                if (StringUtils.isEmpty(thisUserInfo.getIn_room_id()) || thisUserInfo.getIn_room_id().equals("0")) {
                    ivInRoom.setVisibility(View.GONE);
                } else {
                    //说明此人正在房间里面
                    ivInRoom.setVisibility(View.VISIBLE);
                }
            }
            tvFanNum.setText("粉丝：" + thisUserInfo.getFan_num());
            if (thisUserInfo.getIs_certification() == 1) {
                ivShiming.setVisibility(View.VISIBLE);
            } else {
                ivShiming.setVisibility(View.GONE);
            }
            if (thisUserInfo.getUser_online() == 1) {
                ivOnline.setVisibility(View.VISIBLE);
            } else {
                ivOnline.setVisibility(View.GONE);
            }
            // City text is written only when can_show_city is 1. Otherwise the whole city row is
            // hidden and tvCity keeps whatever text it had before.
            if (thisUserInfo.getCan_show_city() == 1) {
                tvCity.setText(thisUserInfo.getCity());
                llCity.setVisibility(View.VISIBLE);
            } else {
                llCity.setVisibility(View.GONE);
            }
            tvSign.setText(thisUserInfo.getUser_sign());

            //头像框
            if (!StringUtils.isEmpty(thisUserInfo.getHeadwear_ids())) {
                String[] headwearParts = thisUserInfo.getHeadwear_ids().split("###");
                if (headwearParts[1].contains(".png")) {
                    //说明是图片
                    svgaHead.setVisibility(View.GONE);
                    imageHead.setVisibility(View.VISIBLE);
                    mContext.loadCircleImage(headwearParts[1], imageHead);
                } else {
                    //说明是svga
                    try {
                        svgaHead.setVisibility(View.VISIBLE);
                        imageHead.setVisibility(View.GONE);
                        // Decoding runs asynchronously and the frame is set in onComplete. On
                        // onError nothing is drawn, but svgaHead stays visible and empty while
                        // imageHead stays hidden.
                        parser.decodeFromURL(new URL(headwearParts[1]), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                try {
                                    SVGADrawable svgaDrawable = new SVGADrawable(videoItem);
                                    svgaHead.setImageDrawable(svgaDrawable);
                                    svgaHead.startAnimation();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(!TextUtils.isEmpty(thisUserInfo.getBrand_name())){
                //说明佩戴了
                rlOnlineMedal.setVisibility(View.VISIBLE);
                // brand_background is a hex colour without '#', such as "FF8800", which becomes
                // "#FF8800". This needs lv_brand's background to be a GradientDrawable. A bad
                // colour string or another drawable type throws, and the outer catch leaves the
                // badge icon and name unset.
                if(!TextUtils.isEmpty(thisUserInfo.getBrand_background())){
                    GradientDrawable myGrad = (GradientDrawable)lv_brand.getBackground();
                    myGrad.setColor(Color.parseColor("#"+thisUserInfo.getBrand_background()));
                }

                mContext.loadImage(thisUserInfo.getBrand_icon(),iv_brand_icon);
                tv_brand_name.setText(thisUserInfo.getBrand_name());
            }else {
                //说明没有佩戴
                rlOnlineMedal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Created in initView from mContext and reused for each headwear decode.
     */
    SVGAParser parser;
    /**
     * Null until the first user-info success. Relation requests, addSendFriendMsg and several
     * click handlers read it.
     */
    UserModel thisUserInfo;
    private int mFromChatUi;

    @Override
    protected void onDestroy() {
        // Stops the headwear animation before the activity is torn down; the true argument also
        // clears the frames being shown.
        if(svgaHead!=null){
            svgaHead.stopAnimation(true);
        }
        super.onDestroy();
        EventUtil.unregister(this);
    }

    @Override
    public void initListener() {
        // Both buttons send the logged-in user's id as cz_wowo_id and the profile id as wowo_id.
        // Only the forbid value differs: "3" for buuton1 and "4" for buuton2.
        buuton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserLeadingForbid(mContext.getUser_2().getWowo_id(),"3");
            }
        });
        buuton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUserLeadingForbid(mContext.getUser_2().getWowo_id(),"4");
            }
        });


        //添加好友
        ivAddfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAddFriend();
            }
        });

        // When the page was opened from a chat (fromChat not 0), finishing returns to that chat
        // instead of starting another session. Otherwise a chat with the user's yunxin accid is
        // started.
        ivGochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发起聊天

                if(mFromChatUi == 0){
                    YxSendMsgManager.getInstance().startSendMsg(mContext,thisUserInfo.getYunxin_accid());
                }else{
                    //聊天进来的
                    mContext.finish();
                }

            }
        });
        // Same behaviour as ivGochat. This is the larger button shown in llBottomBig once the two
        // users are known to be friends.
        ivGochatBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发起聊天

                if(mFromChatUi == 0){
                    YxSendMsgManager.getInstance().startSendMsg(mContext,thisUserInfo.getYunxin_accid());
                }else{
                    //聊天进来的
                    mContext.finish();
                }

            }
        });

        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //自己的资料
                launchActivity(SetUserActivity.class);
            }
        });

        // Taps are ignored unless the profile is the viewer's own. Only then is the gift record
        // list opened for wowo_id.
        rlGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //礼物记录
                if (wowo_id.equals(mContext.getUser_2().getWowo_id())) {
                    Intent intent = new Intent(mContext, GiftRecordListActivity.class);
                    intent.putExtra("wowo_id", wowo_id);
                    launchActivity(intent);
                }
            }
        });


        // Builds a RoomModel with only room_id filled in and posts it as JSON. Joining the room is
        // left to whoever handles ReadyJoinRoomEvent.
        ivInRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //只有别人在房间里面才会显示这个按钮

                //进入对方所在的房间
                RoomModel roomModel = new RoomModel();
                roomModel.setRoom_id(thisUserInfo.getIn_room_id());
                String str = BaseJson.toJson(roomModel);
                EventUtil.post(new ReadyJoinRoomEvent(mContext, str));
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Null until the first gift-record success, then replaced by each reply's result list.
     */
    List<GiftRecordModel> list;


    GiftRecordAdapter mAdapter;
    @Override
    public void initAdapter() {
        // The adapter is created with the list as it is at this point, which is null before any
        // reply arrives. Later replies hand their data over through setNewData.
        mAdapter = new GiftRecordAdapter(mContext,list);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        rvList.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(16)));
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(mAdapter);

        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        // Pull-to-refresh reloads user info, gift records and the big gift, but not photos. The
        // spinner is ended by the gift-record reply, on success or failure.
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                GetUserInfo();
                GetGiftRecord();
                GetBigGift();
            }
        });
    }

    /**
     * GetUserInfo
     */
    private static final int URL_GET_USER_ID = 100001;

    /**
     * SetUserElation
     */
    private static final int URL_SET_USER_ELATION_REQUEST = 20005;//移出黑名单
    private static final int URL_SET_USER_BLACK_REQUEST = 20006;//设置为黑名单
    private static final int URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST = 100032;//设置删除好友
    private static final int URL_SET_USER_ELATION_ATTENT_REQUEST = 100010;//设置关注
    private static final int URL_SET_USER_ELATION_NO_ATTENT_REQUEST = 100020;//设置取消关注

    /**
     * GetUserElation - 关注 / 黑名单 / 好友
     */
    private static final int URL_GET_USER_ELATION_REQUEST = 100002;
    private static final int URL_GET_USER_ELATION_BLACK_REQUEST = 100003;
    private static final int URL_GET_USER_ELATION_REQUEST_FRIEND = 100021;


    /**
     * isFriend comes from the friend-relation reply and decides whether showBottomDialog offers
     * friend deletion. isAttent flips with follow and unfollow replies. isFirst limits ReportVisit
     * to one call per activity instance.
     */
    boolean isFriend = false;
    boolean isAttent = false;
    boolean isFirst = true;

    /**
     * Items are added in order: report; then either unblock or block depending on inBlacklist;
     * then delete friend only when isFriend is true at the moment the dialog is built.
     */
    public void showBottomDialog(boolean inBlacklist, final String towowoid) {
        //底部弹窗
        BottomDialog dialog = new BottomDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        //添加选择item
        dialog.addSheetItem("举报", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent intent = new Intent(mContext, JuBaoActivity.class);
                intent.putExtra("towowoid", towowoid);
                mContext.launchActivity(intent);
            }
        });
        if (inBlacklist) {
            dialog.addSheetItem("移出黑名单", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    //移出黑名单
                    SetUserElation_NoBlack(towowoid);
                }
            });
        } else {
            dialog.addSheetItem("加入黑名单", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    //拉黑
                    SetUserElation_Black(towowoid);
                }
            });
        }
        if (isFriend) {
            dialog.addSheetItem("删除好友", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    //删除好友
                    SetUserElation_NoFriend(towowoid);
                }
            });
        }
        //显示
        dialog.show();
    }


    /**
     * Set once in initParam and never changed afterwards, so every request on this page targets
     * the same profile.
     */
    String wowo_id;


    /**
     * 设置关系
     */
    public void SetUserElation_Attent(String toWowoId) {
        // Acts as mUser on the user given by toWowoId. The reply is routed through
        // URL_SET_USER_ELATION_ATTENT_REQUEST, which sets isAttent and swaps the follow icon.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", toWowoId);
        params.put("status", "0");//0 关注
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_USER_ELATION_ATTENT_REQUEST);
    }

    public void SetUserElation_NoAttent(String toWowoId) {
        // Same relation endpoint as following, with a different status. The unfollow reply clears
        // isAttent and restores the follow icon.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", toWowoId);
        params.put("status", "5");//5 取消关注
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_USER_ELATION_NO_ATTENT_REQUEST);
    }



    /**
     * Set by the big-gift reply. A null result hides the big-gift row.
     */
    GetBigGiftModel bigGiftModel;
    /**
     * 礼物记录
     */
    private static final int URL_GET_GIFT_RECORD = 100008;
    private static final int URL_GET_BIG_GIFT = 100009;



    private static final int URL_MODIFY_GET_PHOTO = 20007;
    /**
     * Set by the photo reply. Only the first entry is shown, in image_phone.
     */
    private List<UserPhotoModel> listPhoto;
    private static final int URL_MODIFY_GET_LEADINGFORBID = 20009;
    private static final int URL_REPORT_VISIT_REQUEST = 10000033;
    private static final int REQUEST_ADD_FRIEND = 100022;



    @Bind(R.id.buuton1)
    Button buuton1;
    @Bind(R.id.buuton2)
    Button buuton2;

    @Bind(R.id.svga_head)
    SVGAImageView svgaHead;
    @Bind(R.id.image_head)
    ImageView imageHead;

    @Bind(R.id.image_phone)
    ImageView image_phone;


    @Bind(R.id.rl_head)
    RelativeLayout rlHead;

    @Bind(R.id.rl_attent)
    RelativeLayout rlAttent;

    @Bind(R.id.tv_fan_num)
    TextView tvFanNum;

    @Bind(R.id.linlayout2)
    LinearLayout linlayout2;
    //修改用户为禁言用户
    private void setUserLeadingForbid(String czWowoId,String forbid) {
        // wowo_id is the profile being changed and cz_wowo_id is the logged-in user making the
        // change. Both reply paths toast the server's message.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        params.put("cz_wowo_id", czWowoId);
        params.put("forbid", forbid);

        startHttp("POST", InterfaceAddress.URL_MODIFY_GET_LEADINGFORBID, params, URL_MODIFY_GET_LEADINGFORBID);
    }


    private void GetUserPhoto() {
        // On success the first photo's icon_url fills image_phone. An empty or null list loads the
        // fixed fallback image instead.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.URL_MODIFY_GET_PHOTO, params, URL_MODIFY_GET_PHOTO);
    }

    private void GetBigGift() {
        // The reply fills the big-gift icons. The row is visible only on the viewer's own page.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.URL_GET_BIG_GIFT, params, URL_GET_BIG_GIFT);
    }

    private void GetGiftRecord() {
        // The reply replaces the grid data, totals the quantities into tvGetGiftNum and stops the
        // refresh spinner.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.URL_GET_GIFT_RECORD, params, URL_GET_GIFT_RECORD);
    }

    /**
     * 获取用户信息
     */
    private void GetUserInfo() {
        // The reply sets thisUserInfo, reports the visit once and runs RefreshUI, which in turn
        // starts the relation queries for other users' pages.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.GET_HOME_USER_INFO, params, URL_GET_USER_ID);
    }







    @Override
    public void initNetCallback() {
        // Each reply goes through two steps. onParseCallback turns the raw content into the typed
        // response for its request code, and onSuccessCallback casts it back to that same type. A
        // code with no case returns null from parsing and is ignored in onSuccessCallback.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String content) throws IOException {

                switch (requestCode) {
                    case URL_GET_USER_ID:
                        return JSON.parseObject(content, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_GET_GIFT_RECORD:
                        return JSON.parseObject(content, new TypeReference<ApiListResponse<GiftRecordModel>>() {
                        });
                    case URL_GET_BIG_GIFT:
                        return JSON.parseObject(content, new TypeReference<ApiObjResponse<GetBigGiftModel>>() {
                        });
                    case URL_SET_USER_ELATION_REQUEST:
                    case URL_SET_USER_BLACK_REQUEST:
                    case URL_SET_USER_ELATION_ATTENT_REQUEST:
                    case URL_SET_USER_ELATION_NO_ATTENT_REQUEST:
                    case URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST:
                        return JSON.parseObject(content, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_GET_USER_ELATION_REQUEST:
                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        return JSON.parseObject(content, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                    case URL_GET_USER_ELATION_REQUEST_FRIEND:
                        return JSON.parseObject(content, new TypeReference<ApiObjResponse<FriendGroup>>() {
                        });
                    case URL_MODIFY_GET_PHOTO:
                        return JSON.parseObject(content, new TypeReference<ApiListResponse<UserPhotoModel>>() {
                        });
                    case URL_MODIFY_GET_LEADINGFORBID:
                        return JSON.parseObject(content, new TypeReference<ApiStringResponse>() {
                        });
                    case REQUEST_ADD_FRIEND:
                        return JSON.parseObject(content, new TypeReference<ApiStringResponse>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object response) {
                switch (requestCode) {
                    case REQUEST_ADD_FRIEND:
                        // On success a custom add-friend IM message is also sent to the user. A
                        // failure with a body toasts the server's message.
                        final ApiStringResponse friendModel = (ApiStringResponse) response;
                        if (friendModel != null && friendModel.isSuccessed()) {
                            ToastHelper.showToast(mContext,"请求添加好友成功");
                            addSendFriendMsg();
                        } else if (friendModel != null) {
                            showToast(friendModel.getMsg());
                        }
                        break;
                    case URL_GET_USER_ID:
                        // Only a successful reply with a non-null result replaces thisUserInfo.
                        // Otherwise the page keeps showing the previous data.
                        ApiObjResponse<UserModel> response1 = (ApiObjResponse<UserModel>) response;
                        if (response != null && response1 != null && response1.isSuccessed()) {
                            thisUserInfo = response1.getResult();
                            if (thisUserInfo != null) {
                                ReportVisit(thisUserInfo.getWowo_id());
                                RefreshUI();
                            }
                        }
                        break;
                    case URL_GET_GIFT_RECORD:
                        final ApiListResponse<GiftRecordModel> response2 = (ApiListResponse<GiftRecordModel>) response;
                        if (response2 != null && response2.isSuccessed()) {
                            list = response2.getResult();
                            mAdapter.setNewData(list);

                            // Quantities arrive as strings and are summed with parseInt. For
                            // example, "2" and "5" show "(7)". A non-numeric quantity throws
                            // before finishRefresh is reached, so the spinner keeps running.
                            if (list != null && list.size() > 0) {
                                int num = 0;
                                for (int i = 0; i < list.size(); i++) {
                                    num = num + Integer.parseInt(list.get(i).getQuantity());
                                }
                                tvGetGiftNum.setText("(" + num + ")");
                            } else {
                                tvGetGiftNum.setText("(0)");
                            }
                            // The pull-to-refresh spinner is stopped on both the success and the failure paths.
                            srlRefreshLayout.finishRefresh();
                        } else {
                            srlRefreshLayout.finishRefresh();
                            if (response2 != null) {
                                showToast("加载失败：" + response2.getMsg());
                            }
                        }
                        break;
                    case URL_GET_BIG_GIFT:
                        ApiObjResponse<GetBigGiftModel> response3 = (ApiObjResponse<GetBigGiftModel>) response;
                        // A failed big-gift reply changes nothing and leaves the row in whatever
                        // state initView set.
                        if (response != null && response3 != null && response3.isSuccessed()) {
                            bigGiftModel = response3.getResult();
                            if (bigGiftModel != null) {
                                loadCircleImage(bigGiftModel.getIcon_url(), ivBigGiftUsericon);
                                loadCircleImage(bigGiftModel.getGift_small_img(), ivBigGiftIcon);
                                if (wowo_id.equals(mContext.getUser_2().getWowo_id())) {
                                    rlBigGift.setVisibility(View.VISIBLE);
                                } else {
                                    rlBigGift.setVisibility(View.GONE);
                                }
                            } else {
                                rlBigGift.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case URL_SET_USER_BLACK_REQUEST:
                        ApiStringResponse blackResponse = (ApiStringResponse) response;
                        // After blocking, the block relation is queried again so that rlMore's
                        // listener offers unblock next time. A friend-list refresh event is also
                        // posted.
                        if (response != null && blackResponse != null && blackResponse.isSuccessed()) {
                            showToast("拉黑成功");
                            GetUserElation_Black();
                            EventUtil.post(new EventRefreshFriendList());
                        } else if (blackResponse != null) {
                            showToast(blackResponse.getMsg());
                        }
                        break;
                    case URL_SET_USER_ELATION_REQUEST:
                        // After unblocking, the block relation is re-queried so the more menu
                        // switches back to offering a block.
                        ApiStringResponse response8 = (ApiStringResponse) response;
                        if (response8 != null && response8.isSuccessed()) {
                            showToast("移出黑名单成功");
                            GetUserElation_Black();
                            EventUtil.post(new EventRefreshFriendList());
                        } else if (response8 != null) {
                            showToast(response8.getMsg());
                        }
                        break;
                    case URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST:
                        ApiStringResponse deleteFriendResponse = (ApiStringResponse) response;
                        // Reloading user info re-runs RefreshUI, which re-queries the friend
                        // relation. That updates isFriend and swaps the bottom bars back to the
                        // stranger layout.
                        if (response != null && deleteFriendResponse != null && deleteFriendResponse.isSuccessed()) {
                            showToast("删除好友成功");
                            GetUserInfo();
                            GetGiftRecord();
                            GetBigGift();
                            //刷新好友列表
                            EventUtil.post(new EventRefreshFriendList());
                        } else if (deleteFriendResponse != null) {
                            showToast(deleteFriendResponse.getMsg());
                        }
                        break;
                    case URL_SET_USER_ELATION_ATTENT_REQUEST:
                        ApiStringResponse followResponse = (ApiStringResponse) response;
                        // isAttent is updated only on success, so a failed request leaves the next
                        // tap doing the same action again.
                        if (response != null && followResponse != null && followResponse.isSuccessed()) {
                            showToast("关注成功");
                            isAttent = true;
                            ivAttent.setBackgroundResource(R.drawable.ic_homepage_title_concerned);
                        } else if (followResponse != null) {
                            showToast(followResponse.getMsg());
                        }
                        break;
                    case URL_SET_USER_ELATION_NO_ATTENT_REQUEST:
                        ApiStringResponse unfollowResponse = (ApiStringResponse) response;
                        if (response != null && unfollowResponse != null && unfollowResponse.isSuccessed()) {
                            showToast("取消关注成功");
                            isAttent = false;
                            ivAttent.setBackgroundResource(R.drawable.ic_homepage_title_follow);
                        } else if (unfollowResponse != null) {
                            showToast(unfollowResponse.getMsg());
                        }
                        break;
                    case URL_GET_USER_ELATION_REQUEST_FRIEND:
                        ApiObjResponse<FriendGroup> response12 = (ApiObjResponse<FriendGroup>) response;
                        if (response != null && response12 != null && response12.isSuccessed()) {
                            FriendGroup result = response12.getResult();
                            // Any entry in either the offline or the online list counts as
                            // friendship. Friends get the large chat bar, and strangers get the
                            // bar with the add-friend button.
                            if (result != null && (result.getOffline_user().size() > 0 || result.getOnline_user().size() > 0)) {
                                //说明双方是好友
                                llBottom.setVisibility(View.GONE);
                                llBottomBig.setVisibility(View.VISIBLE);
                                isFriend = true;
                            } else {
                                //说明双方是陌生人
                                llBottom.setVisibility(View.VISIBLE);
                                llBottomBig.setVisibility(View.GONE);
                                isFriend = false;
                            }
                        }
                        break;
                    case URL_GET_USER_ELATION_REQUEST:
                        // The listener is installed only after the first successful
                        // follow-relation reply. Until then, taps on rlAttent do nothing. The
                        // listener reads isAttent at click time, so later follow and unfollow
                        // replies steer it without being reinstalled.
                        final ApiListResponse<Object> response4 = (ApiListResponse<Object>) response;
                        if (response != null && response4.isSuccessed()) {
                            List<Object> list4 = response4.getResult();
                            if (list4 != null && list4.size() > 0) {
                                isAttent = true;
                                ivAttent.setBackgroundResource(R.drawable.ic_homepage_title_concerned);
                            } else {
                                isAttent = false;
                                ivAttent.setBackgroundResource(R.drawable.ic_homepage_title_follow);
                            }
                            // Targets wowo_id, the id from the Intent, not thisUserInfo's id.
                            rlAttent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //点击关注状态转换
                                    showToast("设置关系");
                                    if (isAttent) {
                                        //说明是已经关注了，点击后取消关注
                                        SetUserElation_NoAttent(wowo_id);
                                    } else {
                                        //说明是没有关注，点击后就关注
                                        SetUserElation_Attent(wowo_id);
                                    }
                                }
                            });
                        }
                        break;
                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        final ApiListResponse<Object> response22 = (ApiListResponse<Object>) response;
                        // Each successful reply replaces rlMore's listener. A non-empty result
                        // means the user is already blocked, so the menu offers unblock.
                        if (response != null && response22.isSuccessed()) {
                            LogUtil.e("xxx", BaseJson.toJson(response22.getResult()));
                            List<Object> list22 = response22.getResult();
                            if (list22 != null && list22.size() > 0) {
                                //说明已经在黑名单中，点击后要移出黑名单
                                rlMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击更多设置，移除黑名单或者拉入黑名单
                                        showBottomDialog(true, wowo_id);
                                    }
                                });
                            } else {
                                //说明不在黑名单中，点击后将其拉入黑名单
                                rlMore.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        //点击更多设置，移除黑名单或者拉入黑名单
                                        showBottomDialog(false, wowo_id);
                                    }
                                });
                            }
                        }
                        break;
                    case URL_MODIFY_GET_PHOTO:
                        final ApiListResponse<UserPhotoModel> response5 = (ApiListResponse<UserPhotoModel>) response;
                        if (response != null && response5.isSuccessed()) {
                            // A successful reply that holds no photos loads the fixed fallback
                            // image instead.
                            listPhoto = response5.getResult();
                            if (listPhoto != null&&listPhoto.size()>0) {
                                loadImagePhoto(listPhoto.get(0).getIcon_url(), image_phone);

                            } else {
                                loadImagePhoto("http://images.example/yanxin/202002/15825315479516.png", image_phone);
                            }
                        }
                        break;
                    case URL_MODIFY_GET_LEADINGFORBID:
                        final ApiStringResponse response6 = (ApiStringResponse) response;
                        if (response != null && response6 != null && response6.isSuccessed()) {
                            // Both branches show the server's message, so success and failure
                            // differ only in whether the reply was successful.
                            showToast(response6.getMsg());

                        } else if (response6 != null) {
                            showToast(response6.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                mContext.closeLoadingDialog();
                if (requestCode == URL_GET_GIFT_RECORD) {
                    srlRefreshLayout.finishRefresh();
                }
            }
        };
    }

    private void addSendFriendMsg() {
        // State "1" is carried in the attachment. History is disabled for this message through its
        // config.
        AddFriendAttachment attachment = new AddFriendAttachment();
        attachment.setState("1");
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        IMMessage message = MessageBuilder.createCustomMessage(thisUserInfo.getYunxin_accid(), SessionTypeEnum.P2P, mContext.getString(R.string.msg_add_friend_attachment), attachment, config);
        // The second argument false means this is a first send, not a resend. The local chat copy
        // is then deleted, so the request is not left in the viewer's own history.
        NIMClient.getService(MsgService.class).sendMessage(message, false);
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields against whatever content view exists after super.onCreate has
        // run.
        ButterKnife.bind(this);
    }



    /**
     * 设置关系 - 删除好友
     */
    public void SetUserElation_NoFriend(String toWowoId) {
        // Reported under URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST, whose success reloads the
        // page data and posts a friend-list refresh.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", toWowoId);
        params.put("status", "6");//6 删除好友
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST);
    }

    /**
     * 设置关系 - 拉黑
     */
    public void SetUserElation_Black(String toWowoId) {
        // The reply re-queries the block relation so the more menu flips to offering unblock.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", toWowoId);
        params.put("status", "4");//4 拉黑
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_USER_BLACK_REQUEST);
    }

    /**
     * 设置关系 - 移出黑名单
     */
    public void SetUserElation_NoBlack(String toWowoId) {
        // Shares URL_SET_USER_ELATION with the other relation changes. Only its request code tells
        // the callback that this was an unblock.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", toWowoId);
        params.put("status", "7");//7 移除黑名单
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, params, URL_SET_USER_ELATION_REQUEST);
    }



    /**
     * 获取关系 - 关注
     */
    private void GetUserElation_Attent() {
        // Uses thisUserInfo's id, so it may run only after a user-info reply. The reply installs
        // the rlAttent toggle.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", thisUserInfo.getWowo_id());
        params.put("status", "0");//0 关注
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, URL_GET_USER_ELATION_REQUEST);
    }
    private void GetUserElation_friend() {
        // The reply's friend group decides which bottom bar is shown and sets isFriend.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", thisUserInfo.getWowo_id());
        params.put("status", "2");//2 好友
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, URL_GET_USER_ELATION_REQUEST_FRIEND);
    }

    /**
     * 获取关系 - 黑名单
     */
    private void GetUserElation_Black() {
        // The reply installs rlMore's listener with the current block state.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", thisUserInfo.getWowo_id());
        params.put("status", "4");//4 拉黑
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, params, URL_GET_USER_ELATION_BLACK_REQUEST);
    }

    /**
     * 上报访问记录，每次打开页面只上报一次
     */
    public void ReportVisit(String toWowoId){
        // GetUserInfo runs on every resume and refresh, but isFirst makes only the first
        // successful load send a report. The request code has no parse case, so the reply is not
        // acted on.
        if(isFirst) {
            HashMap<String, String> params = getBaseParams();
            params.put("wowo_id", mUser.getWowo_id());
            params.put("to_wowo_id", toWowoId);
            startHttp("POST", InterfaceAddress.URL_REPORT_VISIT, params, URL_REPORT_VISIT_REQUEST);
            isFirst = false;
        }

    }

    public void requestAddFriend(){
        // Uses thisUserInfo's id with status "1" and an empty message. Success triggers
        // addSendFriendMsg.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("to_wowo_id", thisUserInfo.getWowo_id());
        params.put("status", "1");
        params.put("msg", "");
        startHttp("POST", InterfaceAddress.URL_GET_ADD_FRIEND, params, REQUEST_ADD_FRIEND);
    }


    /**
     * 收到房间关闭事件后关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRoomIsCloseEvent(ChatRoomIsCloseEvent event){
        // Runs on the main thread through EventBus and closes this page whenever a
        // ChatRoomIsCloseEvent is posted while it is registered.
        LogUtil.e("test","SearchActivity接收到关闭事件");
        finish();
    }


    @Override
    public void finish() {
        // Only delegates to the platform finish; the close-event handler and the chat buttons both
        // end up here.
        super.finish();
    }
}
