/*
 * Shows one user's profile, fetched by the id passed in the launching intent, and lets the viewer
 * follow, befriend, block, report, chat with, or join the room of that user. Every server call
 * goes through startHttp with an integer tag. The callback built in initNetCallback uses that tag
 * to pick the response type when parsing and the handler when the call succeeds. Each onResume
 * refetches the profile and photos. The profile reply stores thisUserInfo, reports the visit once
 * and calls RefreshUI, which, for another user's profile, queries follow, block and friend state.
 * Those replies set isAttent and isFriend, rebind the follow and more-menu handlers, and the block
 * and unblock calls stash the target id in mytowowoid for their success handlers.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.dynamic.adapter.MainUserPageAdapter;
import com.pellaria.chatroom.event.chatroom.ChatRoomIsCloseEvent;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.model.tab_mine.GetBigGiftModel;
import com.pellaria.chatroom.model.tab_mine.UserPhotoModel;
import com.pellaria.chatroom.model.tab_wowo.CategoryModel;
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
import com.pellaria.chatroom.ui.adapter.tab_wowo.HomeCategoryPagerAdapter;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.ui.dialog.HeadBigDialog;
import com.pellaria.chatroom.ui.view.MyViewPager;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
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

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewUserPageActivity extends BaseActivity {
    /**
     * Request tags passed to startHttp and matched again in onParseCallback and onSuccessCallback.
     * Each value must be distinct, because a shared value would send one reply to another
     * request's parser and handler.
     */
    private static final int URL_GET_USER_ID = 100001;
    private static final int URL_GET_USER_ELATION_REQUEST = 100002;
    private static final int URL_GET_USER_ELATION_BLACK_REQUEST = 100003;
    private static final int URL_SET_USER_ELATION_REQUEST = 20005;
    private static final int URL_SET_USER_BLACK_REQUEST = 20006;
    private static final int URL_MODIFY_GET_PHOTO = 20007;
    private static final int URL_MODIFY_GET_LEADINGFORBID = 20009;
    private static final int URL_GET_BIG_GIFT = 100009;
    private static final int URL_SET_USER_ELATION_ATTENT_REQUEST = 100010;
    private static final int URL_SET_USER_ELATION_NO_ATTENT_REQUEST = 100020;
    private static final int URL_GET_USER_ELATION_REQUEST_FRIEND = 100021;
    private static final int REQUEST_ADD_FRIEND = 100022;
    /**
     * Its reply is parsed to null and the success case does nothing with it.
     */
    private static final int URL_REPORT_VISIT_REQUEST = 10000033; //访客上报
    private static final int URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST = 100032; //删除好友
    @Bind(R.id.iv_in_room)
    RelativeLayout ivInRoom;
    @Bind(R.id.ll_bottom)
    LinearLayout llBottom;
    @Bind(R.id.rl_more)
    RelativeLayout rlMore; //更多
    /**
     * Set only by the friend-query reply. showBottomDialog reads it when the more menu is built to
     * decide whether a delete-friend item appears.
     */
    boolean isFriend = false;
    /**
     * Mirrors the follow icon on ivAttent. The rlAttent click reads it at tap time to choose
     * between the follow and unfollow requests, and both success handlers flip it.
     */
    boolean isAttent = false;
    @Bind(R.id.biaotilan)
    View biaotilan;
    @Bind(R.id.image_head)
    ImageView imageHead;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.iv_cf_level)
    ImageView ivCfLevel;
    @Bind(R.id.iv_sex)
    ImageView ivSex;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.iv_online_level)
    ImageView ivOnlineLevel;
    @Bind(R.id.iv_ml_level)
    ImageView ivMlLevel;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(com.pellaria.chatroom.wwyy.R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.ll_otheruser)
    LinearLayout llOtheruser;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.ll_bottom_big)
    LinearLayout llBottomBig;

    @Bind(R.id.tv_fan_num)
    TextView tvFanNum; //粉丝
    @Bind(R.id.iv_shiming)
    ImageView ivShiming;
    @Bind(R.id.iv_online)
    ImageView ivOnline;
    @Bind(R.id.tv_city)
    TextView tvCity;
    @Bind(R.id.rl_online_medal)
    RelativeLayout rlOnlineMedal;
    /**
     * Filled by getTitleView, one entry per tab title in creation order, so changeTitle can match
     * a page position to its title view.
     */
    private List<ColorTransitionPagerTitleView> mColorTransitionPagerTitleViewList;
    @Bind(R.id.ll_city)
    LinearLayout llCity;
    private HomeCategoryPagerAdapter mPagerAdapter;
    public static final String[] MSG_MENU = {"资料", "动态"};
    /**
     * Indexed by tab position in getTitleView, so the pager adapter must never report more pages
     * than this list holds (two).
     */
    private List<String> msgMenuLList = Arrays.asList(MSG_MENU);
    CommonNavigator commonNavigator;
    @Bind(R.id.al_top)
    AppBarLayout alTop;
    @Bind(R.id.cl_scroll)
    CoordinatorLayout clScroll;
    @Bind(R.id.id_stickynavlayout_viewpager)
    MyViewPager idStickynavlayoutViewpager;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.svga_head)
    SVGAImageView svgaHead;
    @Bind(R.id.image_phone)
    ImageView image_phone;
    @Bind(R.id.iv_addfriend)
    ImageView ivAddfriend;
    @Bind(R.id.iv_attent)
    ImageView ivAttent;
    @Bind(R.id.iv_gochat)
    ImageView ivGochat;
    @Bind(R.id.iv_gochat_big)
    ImageView ivGochatBig;
    @Bind(R.id.iv_brand_icon)
    ImageView iv_brand_icon;
    @Bind(R.id.lv_brand)
    LinearLayout lv_brand;
    @Bind(R.id.rl_attent)
    RelativeLayout rlAttent;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_brand_name)
    TextView tv_brand_name;
    SVGAParser parser;
    /**
     * Zero unless the launcher passed a non-zero fromChat extra. A non-zero value makes both chat
     * buttons close this page instead of opening a new conversation.
     */
    private int mFromChatUi;

    List<CategoryModel> mCategories;

    /**
     * wowo_id comes from the wowoid extra and keys the profile, photo and gift requests and the
     * pager adapter. It must therefore be read before any of those run.
     */
    @Override
    public void initParam() {
        Intent mIntent = getIntent();
        wowo_id = mIntent.getStringExtra("wowoid");
        mFromChatUi = mIntent.getIntExtra("fromChat", 0);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_userpage);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because biaotilan is null until the binder assigns it.
        mImmersionBar.transparentStatusBar().statusBarView(biaotilan).init();

        EventUtil.register(this);
        parser = new SVGAParser(mContext);
        // Both stay hidden until later replies decide. RefreshUI shows ivInRoom only for another
        // user who has a room id, and the friend-query reply chooses between llBottom and
        // llBottomBig.
        ivInRoom.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        EventUtil.post(new EventCreateRoomTest(
                new RoomModel()
        ));
    }

    /**
     * Refetches on every resume, so edits made elsewhere, such as in SetUserActivity opened from
     * the edit button, show up on return. The visit report is not repeated because ReportVisit
     * checks isFirst.
     */
    @Override
    protected void onResume() {
        super.onResume();

        GetUserInfo();
        GetUserPhoto();
    }


    /**
     * Starts true and is cleared by the first ReportVisit call of this activity instance.
     */
    boolean isFirst = true;
    /**
     * Last photo list returned by the server; only its first entry is displayed.
     */
    private List<UserPhotoModel> listPhoto;

    /**
     * Copies thisUserInfo into the header views and is called only after a profile reply with a
     * non-null user. The whole body sits in one try, so an exception partway through is logged and
     * leaves every later view as it was before the call.
     */
    private void RefreshUI() {
        try {
            tvNickname.setText(thisUserInfo.getNickname());
            // Any sex value other than 1, including 0, shows the second icon.
            if (thisUserInfo.getSex() == 1) {
                ivSex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
            } else {
                ivSex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
            }

            loadImage(thisUserInfo.getWealth_level_img(), ivCfLevel);
            loadImage(thisUserInfo.getOnline_level_img(), ivOnlineLevel);
            loadImage(thisUserInfo.getCharm_level_img(), ivMlLevel);
            tvAge.setText("" + thisUserInfo.getAge_group());
            // The good id takes precedence; the alias id is shown when the good id is null or
            // empty.
            if (!TextUtils.isEmpty(thisUserInfo.getGood_user_id())) {
                tvId.setText(thisUserInfo.getGood_user_id());
            } else {
                tvId.setText(thisUserInfo.getAlias_user_id());
            }
            loadCircleImage(thisUserInfo.getIcon_url(), ivIcon);
            //圆形头像，点击放大
            ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(thisUserInfo.getIcon_url())) {
                        new HeadBigDialog(mContext, thisUserInfo.getIcon_url()).show();
                    }
                }
            });
            // Compares against the logged-in user. Viewing one's own profile shows the edit button
            // and hides the follow, chat and room controls, and the three relation queries are not
            // sent in that case.
            if (thisUserInfo.getWowo_id().equals(mContext.getUser_2().getWowo_id())) {
                //自己
                llOtheruser.setVisibility(View.GONE);
                ivEdit.setVisibility(View.VISIBLE);
                ivInRoom.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llBottomBig.setVisibility(View.GONE);
            } else {
                ivEdit.setVisibility(View.GONE);
                llOtheruser.setVisibility(View.VISIBLE);
                // These queries read thisUserInfo, which is why they are sent from here and not
                // from onResume. Each reply arrives separately through onSuccessCallback, in no
                // fixed order.
                GetUserElation_Attent();
                GetUserElation_Black();
                GetUserElation_friend();
                // A null, empty or "0" room id means the user is not in a room. The ivInRoom click
                // handler sends this same id.
                if (!StringUtils.isEmpty(thisUserInfo.getIn_room_id()) && !thisUserInfo.getIn_room_id().equals("0")) {
                    ivInRoom.setVisibility(View.VISIBLE);
                } else {
                    ivInRoom.setVisibility(View.GONE);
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

            if (thisUserInfo.getCan_show_city() == 1) {
                tvCity.setText(thisUserInfo.getCity());
                llCity.setVisibility(View.VISIBLE);
            } else {
                llCity.setVisibility(View.GONE);
            }
            // The headwear value is split on ###, and the second piece is the asset URL. For
            // example, for a value a###b.png the piece b.png contains .png and is drawn as a
            // static circle image. Any piece without .png is treated as an SVGA URL and decoded
            // into svgaHead. Only one of imageHead and svgaHead is left visible.
            if (!StringUtils.isEmpty(thisUserInfo.getHeadwear_ids())) {
                String[] temp = thisUserInfo.getHeadwear_ids().split("###");
                if (temp[1].contains(".png")) {
                    svgaHead.setVisibility(View.GONE);
                    imageHead.setVisibility(View.VISIBLE);
                    mContext.loadCircleImage(temp[1], imageHead);
                } else {
                    try {
                        svgaHead.setVisibility(View.VISIBLE);
                        imageHead.setVisibility(View.GONE);
                        // The result comes back through the callback. onComplete wraps it in a
                        // drawable and starts playback, while onError leaves svgaHead visible with
                        // no new drawable.
                        parser.decodeFromURL(new URL(temp[1]), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity mVideoItem) {
                                try {
                                    SVGADrawable drawable = new SVGADrawable(mVideoItem);
                                    svgaHead.setImageDrawable(drawable);
                                    svgaHead.startAnimation();
                                } catch (Exception e) {
                                    ThrowableExtension.printStackTrace(e);
                                }
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    } catch (MalformedURLException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }

            // A non-empty brand name turns on the medal row. The background colour is set only
            // when a value is present, by prefixing # to it, so the server value must be a hex
            // colour string that Color.parseColor accepts.
            if (!TextUtils.isEmpty(thisUserInfo.getBrand_name())) {
                rlOnlineMedal.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(thisUserInfo.getBrand_background())) {
                    // The cast requires lv_brand's background to be a GradientDrawable; any other
                    // drawable throws here and the outer catch skips the rest of the brand row.
                    GradientDrawable myGrad = (GradientDrawable) lv_brand.getBackground();
                    myGrad.setColor(Color.parseColor("#" + thisUserInfo.getBrand_background()));
                }
                mContext.loadImage(thisUserInfo.getBrand_icon(), iv_brand_icon);
                tv_brand_name.setText(thisUserInfo.getBrand_name());
            } else {
                rlOnlineMedal.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Stops the headwear animation and clears it before the base teardown runs, then removes the
     * event-bus registration made in initView.
     */
    @Override
    protected void onDestroy() {
        if (svgaHead != null) {
            svgaHead.stopAnimation(true);
        }
        super.onDestroy();
        EventUtil.unregister(this);
    }

    /**
     * Wires the handlers whose action does not depend on relation state. rlAttent and rlMore are
     * wired later, in the relation replies, because what they do depends on follow and block
     * state.
     */
    @Override
    public void initListener() {
        // requestAddFriend reads thisUserInfo when tapped, so it relies on the profile reply
        // having already arrived.
        ivAddfriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAddFriend();
            }
        });
        ivGochat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断进入的类型，若是从聊天进入，直接结束当前
                if (mFromChatUi == 0) {
                    //去发送私聊信息
                    YxSendMsgManager.getInstance().startJgMessagesSendMsg(mContext, thisUserInfo.getWowo_id(), thisUserInfo.getNickname(), thisUserInfo.getIcon_url());
                } else {
                    //从聊天进入到此
                    mContext.finish();
                }
            }
        });
        // Same branch as ivGochat, applied to the large chat button.
        ivGochatBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFromChatUi == 0) {
                    //去发送私聊信息
                    YxSendMsgManager.getInstance().startJgMessagesSendMsg(mContext, thisUserInfo.getWowo_id(), thisUserInfo.getNickname(), thisUserInfo.getIcon_url());
                } else {
                    mContext.finish();
                }
            }
        });


        ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SetUserActivity.class);
            }
        });
        // Serialises a RoomModel holding only the room id to JSON and posts it, with the activity,
        // as a ReadyJoinRoomEvent. Joining the room is left to whatever handles that event.
        ivInRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomModel model = new RoomModel();
                model.setRoom_id(thisUserInfo.getIn_room_id());
                String strEntity = BaseJson.toJson(model);
                EventUtil.post(new ReadyJoinRoomEvent(mContext, strEntity));
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private MainUserPageAdapter mainDynamicAdapter;

    /**
     * Sets up the tab pager below the header and a navigator whose titles and underline follow it.
     * The tab count comes from mainDynamicAdapter while the title text comes from msgMenuLList, so
     * the two must agree.
     */
    @Override
    public void initAdapter() {
        mainDynamicAdapter = new MainUserPageAdapter(getSupportFragmentManager(), wowo_id);
        idStickynavlayoutViewpager.setAdapter(mainDynamicAdapter);


        mColorTransitionPagerTitleViewList = new ArrayList<>();
        commonNavigator = new CommonNavigator(mContext);
        // Adjust mode lets the titles share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mainDynamicAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setNormalColor(-9211021);
                colorTransitionPagerTitleView.setSelectedColor(-15461356);
                colorTransitionPagerTitleView.setText(msgMenuLList.get(index));
                // Each title is appended so changeTitle can find it by position. Index 0 starts
                // bold because ViewPager fires no onPageSelected for the initial page.
                mColorTransitionPagerTitleViewList.add(colorTransitionPagerTitleView);
                //首个标题默认加粗
                if (index == 0) {
                    colorTransitionPagerTitleView.getPaint().setFakeBoldText(true);
                }
                // Bolds at once on tap. If the page actually changes, onPageSelected then calls
                // changeTitle again with the same index, which gives the same result.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        idStickynavlayoutViewpager.setCurrentItem(index);
                        changeTitle(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 17dp width set below instead of
                // the title's width. The large round radius rounds its ends fully.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setRoundRadius(99);
                indicator.setColors(0xffffb300);
                indicator.setLineWidth(SizeUtils.dp2px(17));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator so the underline
        // tracks swipes.
        ViewPagerHelper.bind(magicIndicator, idStickynavlayoutViewpager);
        // A limit of 2 keeps both tab pages alive when switching, so neither page is rebuilt.
        idStickynavlayoutViewpager.setOffscreenPageLimit(2);
        // Keeps the bold title in sync when the user swipes instead of tapping a title.
        idStickynavlayoutViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                changeTitle(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //选中的标题加粗，其余取消加粗
    private void changeTitle(int key) {
        // Sets fake bold on the entry at key and clears it on the others. Null entries are
        // skipped, and the loop stops after index 2, so at most the first three entries are
        // touched. Example with two titles and key 1: entry 0 is unbolded and entry 1 bolded. A
        // key outside the list unbolds every visited entry.
        if (mColorTransitionPagerTitleViewList != null) {
            for (int i = 0; i < mColorTransitionPagerTitleViewList.size(); i++) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView1 = mColorTransitionPagerTitleViewList.get(i);
                if (colorTransitionPagerTitleView1 != null) {
                    if (i == key) {
                        colorTransitionPagerTitleView1.getPaint().setFakeBoldText(true);
                    } else {
                        colorTransitionPagerTitleView1.getPaint().setFakeBoldText(false);
                    }
                }
                if (i >= 2) {
                    break;
                }
            }
        }
    }

    /**
     * Builds the single callback that every startHttp call in this activity reports to.
     * onParseCallback turns the raw JSON into the response type for the tag, and onSuccessCallback
     * casts the result t back to that same type. A tag's two cases must therefore change together.
     * Tags with no case parse to null.
     */
    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestTag, String json) throws IOException {
                switch (requestTag) {
                    case URL_GET_USER_ID:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_GET_USER_ELATION_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<UserModel>>() {
                        });
                    case URL_GET_USER_ELATION_REQUEST_FRIEND:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<FriendGroup>>() {
                        });
                    case URL_SET_USER_ELATION_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_SET_USER_BLACK_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_SET_USER_ELATION_ATTENT_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_SET_USER_ELATION_NO_ATTENT_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_REPORT_VISIT_REQUEST:
                        return null;
                    case URL_MODIFY_GET_LEADINGFORBID:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_MODIFY_GET_PHOTO:
                        return JSON.parseObject(json, new TypeReference<ApiListResponse<UserPhotoModel>>() {
                        });
                    case URL_GET_BIG_GIFT:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<GetBigGiftModel>>() {
                        });
                    case REQUEST_ADD_FRIEND:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object t) {
                switch (requestCode) {
                    case URL_REPORT_VISIT_REQUEST:
                        break;
                    case URL_GET_USER_ID:
                        // Returns without touching the UI on a missing or unsuccessful reply, so
                        // the page keeps whatever it showed before.
                        ApiObjResponse<UserModel> response = (ApiObjResponse<UserModel>) t;
                        if (t == null || response == null || !response.isSuccessed()) {
                            return;
                        }
                        thisUserInfo = (UserModel) response.getResult();
                        if (thisUserInfo == null) {
                            return;
                        }
                        //上传访客
                        ReportVisit(thisUserInfo.getWowo_id());
                        // Runs on every successful profile reply, including the refetch after
                        // deleting a friend. Each run re-sends the three relation queries and
                        // refreshes every header field.
                        RefreshUI();
                        break;
                    case URL_GET_USER_ELATION_BLACK_REQUEST:
                        ApiListResponse<UserModel> response1 = (ApiListResponse<UserModel>) t;
                        if (t == null || !response1.isSuccessed()) {
                            return;
                        }
                        LogUtil.e("xxx", BaseJson.toJson(response1.getResult()));
                        List<UserModel> allMsgs1 = response1.getResult();
                        // A non-empty result means the viewed user is blocked. Each branch binds a
                        // handler with a fixed flag, so after any block change the query is sent
                        // again to rebind rlMore.
                        if (allMsgs1 != null && allMsgs1.size() > 0) {
                            //  这是在拉黑的情况下
                            rlMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showBottomDialog(true, wowo_id);
                                }
                            });
                        } else {
                            //  不在拉黑的情况下
                            rlMore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showBottomDialog(false, wowo_id);
                                }
                            });
                        }
                        break;
                    case URL_GET_USER_ELATION_REQUEST:
                        ApiListResponse<UserModel> listResponse = (ApiListResponse<UserModel>) t;
                        if (t == null || !listResponse.isSuccessed()) {
                            return;
                        }
                        // Same rule as the block reply: a non-empty list means the follow relation
                        // exists.
                        List<UserModel> allMsgs = listResponse.getResult();
                        //关注
                        if (allMsgs != null && allMsgs.size() > 0) {
                            isAttent = true;
                            ivAttent.setBackgroundResource(R.drawable.ic_homepage_title_concerned);
                        } else {
                            isAttent = false;
                            ivAttent.setBackgroundResource(R.drawable.ic_homepage_title_follow);
                        }
                        // The handler reads isAttent when tapped, not when bound, so the follow
                        // and unfollow success cases can flip the state without rebinding.
                        rlAttent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showToast("设置关系");
                                if (isAttent) {
                                    SetUserElation_NoAttent(wowo_id);
                                } else {
                                    SetUserElation_Attent(wowo_id);
                                }
                            }
                        });
                        break;
                    case URL_GET_USER_ELATION_REQUEST_FRIEND:
                        ApiObjResponse<FriendGroup> listResponse_ = (ApiObjResponse<FriendGroup>) t;
                        if (t == null || !listResponse_.isSuccessed()) {
                            return;
                        }
                        FriendGroup friendGroup = listResponse_.getResult();
                        //好友
                        if (friendGroup != null && (friendGroup.getOffline_user().size() > 0 || friendGroup.getOnline_user().size() > 0)) {
                            llBottom.setVisibility(View.GONE);
                            llBottomBig.setVisibility(View.VISIBLE);
                            isFriend = true;
                        } else {
                            llBottom.setVisibility(View.VISIBLE);
                            llBottomBig.setVisibility(View.GONE);
                            isFriend = false;
                        }
                        break;
                    // This tag belongs to SetUserElation_NoBlack. On success, the id saved in
                    // mytowowoid is removed from the JMessage client's blacklist when present. The
                    // block query is then sent again so the more menu switches back to offering a
                    // block.
                    case URL_SET_USER_ELATION_REQUEST:
                        ApiStringResponse response2 = (ApiStringResponse) t;
                        if (response2 == null || !response2.isSuccessed()) {
                            if (response2 != null) showToast(response2.getMsg());
                            return;
                        }

                        List<String> ids = new ArrayList<String>();
                        if (!StringUtils.isEmpty(mytowowoid)) {
                            ids.add(mytowowoid);
                            //通过极光进行取消拉黑
                            JMessageClient.delUsersFromBlacklist(ids, new BasicCallback() {
                                @Override
                                public void gotResult(int i, String s) {

                                }
                            });
                        }
                        GetUserElation_Black();
                        break;
                    // The follow result updates isAttent and the icon locally without re-querying;
                    // a failure shows the server message and leaves the state unchanged.
                    case URL_SET_USER_ELATION_ATTENT_REQUEST:
                        ApiStringResponse response0 = (ApiStringResponse) t;
                        if (response0 != null && response0.isSuccessed()) {
                            showToast("关注成功");
                            isAttent = true;
                            ivAttent.setBackgroundResource(R.drawable.ic_homepage_title_concerned);
                        } else {
                            if (response0 != null) showToast(response0.getMsg());
                        }
                        break;
                    case URL_SET_USER_ELATION_NO_ATTENT_REQUEST:
                        ApiStringResponse response11 = (ApiStringResponse) t;
                        if (response11 != null && response11.isSuccessed()) {
                            showToast("取消关注成功");
                            isAttent = false;
                            ivAttent.setBackgroundResource(R.drawable.ic_homepage_title_follow);
                        } else {
                            if (response11 != null) showToast(response11.getMsg());
                        }
                        break;
                    // On success, the blocked id is also added to the JMessage client's blacklist,
                    // friend lists elsewhere are told to refresh, and the block query is sent
                    // again to rebind rlMore.
                    case URL_SET_USER_BLACK_REQUEST:
                        ApiStringResponse responseBlack = (ApiStringResponse) t;

                        if (responseBlack != null && responseBlack.isSuccessed()) {
                            showToast("拉黑成功");
                            List<String> ids1 = new ArrayList<String>();
                            if (!StringUtils.isEmpty(mytowowoid)) {
                                ids1.add(mytowowoid);
                                //通过极光进行拉黑
                                JMessageClient.addUsersToBlacklist(ids1, new BasicCallback() {
                                    @Override
                                    public void gotResult(int i, String s) {

                                    }
                                });
                            }

                            EventUtil.post(new EventRefreshFriendList());
                            GetUserElation_Black();
                        } else {
                            if (responseBlack != null) showToast(responseBlack.getMsg());
                        }

                        break;
                    // The server message is shown whether the call succeeded or not.
                    case URL_MODIFY_GET_LEADINGFORBID:
                        ApiStringResponse response3 = (ApiStringResponse) t;
                        if (response3 != null && response3.isSuccessed()) {
                            showToast(response3.getMsg());
                        } else {
                            if (response3 != null) showToast(response3.getMsg());
                        }
                        break;
                    // Shows the first photo's icon, or a fixed default image when the list is
                    // empty. An unsuccessful reply leaves image_phone as it was.
                    case URL_MODIFY_GET_PHOTO:
                        ApiListResponse<UserPhotoModel> response_photo = (ApiListResponse<UserPhotoModel>) t;
                        if (response_photo != null && response_photo.isSuccessed()) {
                            listPhoto = response_photo.getResult();
                            if (listPhoto != null && listPhoto.size() > 0) {
                                loadImagePhoto(listPhoto.get(0).getIcon_url(), image_phone);
                            } else {
                                loadImagePhoto("http://cdn.example/photo/default.png", image_phone);
                            }
                        }
                        break;
                    case URL_GET_BIG_GIFT:
                        ApiObjResponse<GetBigGiftModel> responseGift = (ApiObjResponse<GetBigGiftModel>) t;
                        if (t != null) {
                            responseGift.isSuccessed();
                        }
                        break;
                    // Only after the server accepts the request is the other user notified,
                    // through addSendFriendMsg.
                    case REQUEST_ADD_FRIEND:
                        ApiStringResponse responseAddFriend = (ApiStringResponse) t;
                        if (responseAddFriend != null && responseAddFriend.isSuccessed()) {
                            ToastHelper.showToast(mContext, "请求添加好友成功");
                            addSendFriendMsg();
                        } else {
                            if (responseAddFriend != null) showToast(responseAddFriend.getMsg());
                        }
                        break;
                    // On success, GetUserInfo re-runs RefreshUI and therefore the friend query,
                    // which clears isFriend and switches the bottom bars back. The friend-list
                    // refresh event lets other screens update.
                    case URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST:
                        ApiStringResponse response_delete = (ApiStringResponse) t;
                        if (t == null || !response_delete.isSuccessed()) {
                            if (response_delete != null) showToast(response_delete.getMsg());
                            return;
                        } else {
                            showToast("删除好友成功");
                            GetUserInfo();
                            GetBigGift();
                            EventUtil.post(new EventRefreshFriendList());
                        }
                        break;
                }
            }

            // Failures of every tag only close the loading dialog, so follow, block and friend
            // state stay as last set.
            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                mContext.closeLoadingDialog();
            }
        };
    }

    /**
     * Sends a custom peer-to-peer message carrying an AddFriendAttachment with state "1" to the
     * viewed user's IM account, with history disabled in its config. The message is sent as a new
     * message, not a resend. Its local chat record is then deleted so it does not show in this
     * device's conversation.
     */
    private void addSendFriendMsg() {
        AddFriendAttachment attachment = new AddFriendAttachment();
        attachment.setState("1");
        CustomMessageConfig config = new CustomMessageConfig();
        config.enableHistory = false;
        IMMessage message = MessageBuilder.createCustomMessage(thisUserInfo.getYunxin_accid(), SessionTypeEnum.P2P, mContext.getString(R.string.msg_add_friend_attachment), attachment, config);

        NIMClient.getService(MsgService.class).sendMessage(message, false);

        // 发送后删除本地的这条记录
        NIMClient.getService(MsgService.class).deleteChattingHistory(message);
    }

    @Override
    public void initValue() {

    }

    /**
     * Binding again re-reads every field from the current content view, which therefore must
     * already contain every bound id, or the binder throws.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds the more menu fresh on each open. It always has a report item, then exactly one of
     * unblock or block depending on inBlack, then delete-friend only if isFriend is true at that
     * moment. The rlMore handlers pass the profile's wowo_id as towowoid.
     */
    public void showBottomDialog(boolean inBlack, String towowoid) {
        BottomDialog chatRoomDialog = new BottomDialog(mContext)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        chatRoomDialog.addSheetItem("举报", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                Intent mIntent = new Intent(mContext, JuBaoActivity.class);
                mIntent.putExtra("towowoid", towowoid);
                mContext.launchActivity(mIntent);
            }
        });
        if (inBlack) {
            chatRoomDialog.addSheetItem("移出黑名单", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    SetUserElation_NoBlack(towowoid);
                }
            });
        } else {
            chatRoomDialog.addSheetItem("加入黑名单", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    SetUserElation_Black(towowoid);
                }
            });
        }
        if (isFriend) {
            chatRoomDialog.addSheetItem("删除好友", BottomDialog.SheetItemColor.Blue, new BottomDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    SetUserElation_NoFriend(towowoid);
                }
            });
        }
        chatRoomDialog.show();
    }


    /**
     * Sends status "0", the same value GetUserElation_Attent queries with, from the logged-in user
     * to toWowoId. The reply lands in the follow success case.
     */
    public void SetUserElation_Attent(String toWowoId) {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", toWowoId);
        mMap.put("status", "0");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, mMap, URL_SET_USER_ELATION_ATTENT_REQUEST);
    }


    /**
     * Status "5" is sent to the same endpoint as the follow request; only the tag tells the
     * replies apart.
     */
    public void SetUserElation_NoAttent(String toWowoId) {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", toWowoId);
        mMap.put("status", "5");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, mMap, URL_SET_USER_ELATION_NO_ATTENT_REQUEST);
    }

    private void GetBigGift() {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.URL_GET_BIG_GIFT, mMap, URL_GET_BIG_GIFT);
    }

    /**
     * Id of the profile being viewed, taken from the intent. thisUserInfo stays null until the
     * first successful profile reply, and the relation and add-friend requests read it without a
     * null check.
     */
    String wowo_id;
    UserModel thisUserInfo;

    private void GetUserInfo() {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.GET_HOME_USER_INFO, mMap, URL_GET_USER_ID);
    }

    /**
     * Pairs the logged-in user with the viewed user. Its reply decides the follow icon and binds
     * the rlAttent handler.
     */
    private void GetUserElation_Attent() {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", thisUserInfo.getWowo_id());
        mMap.put("status", "0");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, mMap, URL_GET_USER_ELATION_REQUEST);
    }
    //好友

    private void GetUserElation_friend() {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", thisUserInfo.getWowo_id());
        mMap.put("status", "2");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, mMap, URL_GET_USER_ELATION_REQUEST_FRIEND);
    }

    /**
     * Queries with status "4", the same value SetUserElation_Black sends, so a successful block
     * makes this query return a non-empty list.
     */
    private void GetUserElation_Black() {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", thisUserInfo.getWowo_id());
        mMap.put("status", "4");
        startHttp("POST", InterfaceAddress.URL_GET_USER_ELATION, mMap, URL_GET_USER_ELATION_BLACK_REQUEST);
    }

    private String mytowowoid;

    public void SetUserElation_Black(String mytowowoid) {
        // Saved before the request because the block success handler reads mytowowoid to update
        // the JMessage blacklist.
        this.mytowowoid = mytowowoid;

        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", mytowowoid);
        mMap.put("status", "4");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, mMap, URL_SET_USER_BLACK_REQUEST);
    }

    /**
     * Does not set mytowowoid, since the delete-friend reply handler does not read it.
     */
    public void SetUserElation_NoFriend(String mytowowoid) {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", mytowowoid);
        mMap.put("status", "6");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, mMap, URL_SET_USER_ELATION_DELETE_FRIEND_REQUEST);
    }

    public void SetUserElation_NoBlack(String mytowowoid) {
        // Saved for the unblock success handler, which removes this id from the JMessage
        // blacklist.
        this.mytowowoid = mytowowoid;
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", mytowowoid);
        mMap.put("status", "7");
        startHttp("POST", InterfaceAddress.URL_SET_USER_ELATION, mMap, URL_SET_USER_ELATION_REQUEST);
    }

    private void GetUserPhoto() {
        HashMap<String, String> mParams = getBaseParams();
        mParams.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.URL_MODIFY_GET_PHOTO, mParams, URL_MODIFY_GET_PHOTO);
    }

    private void setUserLeadingForbid(String cz_wowo_id, String forbid) {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", wowo_id);
        mMap.put("cz_wowo_id", cz_wowo_id);
        mMap.put("forbid", forbid);
        startHttp("POST", InterfaceAddress.URL_MODIFY_GET_LEADINGFORBID, mMap, URL_MODIFY_GET_LEADINGFORBID);
    }

    /**
     * Called from every successful profile reply. isFirst is cleared as soon as the request is
     * sent, whatever its outcome, so at most one report goes out per activity instance.
     */
    public void ReportVisit(String authorId) {
        //isfirst 的判断是防止当前用户重复上报，反复刷新
        if (isFirst) {
            HashMap<String, String> mMap = getBaseParams();
            mMap.put("wowo_id", mUser.getWowo_id());
            mMap.put("to_wowo_id", authorId);
            startHttp("POST", InterfaceAddress.URL_REPORT_VISIT, mMap, URL_REPORT_VISIT_REQUEST);
            isFirst = false;
        }
    }

    /**
     * Sends status "1" with an empty message text from the logged-in user to the viewed user. The
     * reply is handled under REQUEST_ADD_FRIEND.
     */
    public void requestAddFriend() {
        HashMap<String, String> mMap = getBaseParams();
        mMap.put("wowo_id", mUser.getWowo_id());
        mMap.put("to_wowo_id", thisUserInfo.getWowo_id());
        mMap.put("status", "1");
        mMap.put("msg", "");
        startHttp("POST", InterfaceAddress.URL_GET_ADD_FRIEND, mMap, REQUEST_ADD_FRIEND);
    }

    /**
     * Closes this page whenever a ChatRoomIsCloseEvent is posted. It is delivered on the main
     * thread and works only while the registration made in initView is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChatRoomIsCloseEvent(ChatRoomIsCloseEvent msg) {
        LogUtil.e("test", "SearchActivity接收到关闭事件");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
    }

}
