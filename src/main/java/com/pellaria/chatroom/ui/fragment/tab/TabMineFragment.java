/*
 * Shows the signed-in user's profile tab (counters, balances, certification state and headwear)
 * from the cached user model, plus rows that open other activities. getUser() feeds RefreshUI and
 * startHeadAnim. GetUserInfo, started from onResume and pull-to-refresh, posts to the server; the
 * shared mCallback parses the reply by request code, merges three cached fields into the new
 * model, stores it with setUser and redraws. The certification row chains two more requests: fetch
 * a token, run RPSDK face verification with it, then report the outcome and redraw from the
 * returned model. EventBus events trigger a redraw or a headwear reload.
 */
package com.pellaria.chatroom.ui.fragment.tab;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.alibaba.security.rp.RPSDK;
import com.blankj.utilcode.util.StringUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.UserDressEvent;
import com.pellaria.chatroom.event.mine.RefreshUIEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.ui.activity.mine.AttentFanActivity;
import com.pellaria.chatroom.ui.activity.mine.GiftRecordActivity;
import com.pellaria.chatroom.ui.activity.mine.GuildActivity;
import com.pellaria.chatroom.ui.activity.mine.JifenActivity;
import com.pellaria.chatroom.ui.activity.mine.MyContactUsActivity;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.ui.activity.mine.PrivilegeActivity;
import com.pellaria.chatroom.ui.activity.mine.PromoteExchangeActivity;
import com.pellaria.chatroom.ui.activity.mine.ShopActivity;
import com.pellaria.chatroom.ui.activity.mine.TaskActivity;
import com.pellaria.chatroom.ui.activity.mine.VistListActivity;
import com.pellaria.chatroom.ui.activity.pay.PayCoinActivity;
import com.pellaria.chatroom.ui.activity.setting.SettingActivity;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * tab  -我的
 */
public class TabMineFragment extends BaseFragment {
    /**
     * These five menu rows and rv_mine are RelativeLayouts; initListener attaches one click
     * handler to each of the five.
     */
    @Bind(R.id.tv_is_gift)
    RelativeLayout tv_is_gift;
    @Bind(R.id.tv_is_privilege)
    RelativeLayout tv_is_privilege;
    @Bind(R.id.tv_is_privilege1)
    RelativeLayout tv_is_privilege1;
    @Bind(R.id.tv_is_shezhi)
    RelativeLayout tv_is_shezhi;
    @Bind(R.id.tv_is_yonghuxieyi)
    RelativeLayout tv_is_yonghuxieyi;
    @Bind(R.id.rv_mine)
    RelativeLayout rv_mine;

    /**
     * Receives static headwear (a segment containing ".png") via loadCircleImage in startHeadAnim;
     * any other headwear is decoded and played on svgaHead instead.
     */
    @Bind(R.id.image_head)
    ImageView imageHead;
    @Bind(R.id.iv_gexingzhuangban)
    ImageView ivGexingzhuangban;
    @Bind(R.id.iv_gexingzhuangban_go)
    ImageView ivGexingzhuangbanGo;
    @Bind(R.id.rl_gexingzhuangban)
    RelativeLayout rlGexingzhuangban;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    /**
     * This id comes from the com.pellaria.chatroom.wwyy.R class rather than R. The binder looks it
     * up in the same class, so the two must change together.
     */
    @Bind(com.pellaria.chatroom.wwyy.R.id.iv_icon)
    ImageView ivIcon;
    /**
     * Loaded with loadImagePhoto from the same icon URL as ivIcon, so both draw from one source.
     */
    @Bind(R.id.image_phone)
    ImageView image_phone;
    @Bind(R.id.re_myhome)
    RelativeLayout re_myhome;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_nickname)
    TextView tvNickname;
    @Bind(R.id.tv_user_id)
    TextView tvUserId;
    @Bind(R.id.tv_fuzhi)
    TextView tvFuzhi;
    @Bind(R.id.ll_edit)
    LinearLayout llEdit;
    @Bind(R.id.tv_gift_num)
    TextView tvGiftNum;
    @Bind(R.id.tv_new_gift_num)
    TextView tvNewGiftNum;
    @Bind(R.id.rl_gift)
    RelativeLayout rlGift;
    @Bind(R.id.tv_attent_num)
    TextView tvAttentNum;
    @Bind(R.id.tv_new_attent_num)
    TextView tvNewAttentNum;
    @Bind(R.id.rl_attent)
    RelativeLayout rlAttent;
    @Bind(R.id.tv_fan_num)
    TextView tvFanNum;
    @Bind(R.id.tv_new_fan_num)
    TextView tvNewFanNum;
    @Bind(R.id.rl_fan)
    RelativeLayout rlFan;
    @Bind(R.id.tv_visit_num)
    TextView tvVisitNum;
    @Bind(R.id.tv_new_visit_num)
    TextView tvNewVisitNum;
    @Bind(R.id.rl_visit)
    RelativeLayout rlVisit;
    @Bind(R.id.iv_task)
    ImageView ivTask;
    @Bind(R.id.iv_task_go)
    ImageView ivTaskGo;
    @Bind(R.id.rl_task)
    RelativeLayout rlTask;
    @Bind(R.id.iv_zuanshi)
    ImageView ivZuanshi;
    @Bind(R.id.tv_zuanshi_num)
    TextView tvZuanshiNum;
    @Bind(R.id.iv_zuanshi_go)
    ImageView ivZuanshiGo;
    @Bind(R.id.rl_zuanshi)
    RelativeLayout rlZuanshi;
    @Bind(R.id.iv_jifen)
    ImageView ivJifen;
    @Bind(R.id.tv_jifen_num)
    TextView tvJifenNum;
    @Bind(R.id.iv_jifen_go)
    ImageView ivJifenGo;
    @Bind(R.id.rl_jifen)
    RelativeLayout rlJifen;
    @Bind(R.id.iv_level)
    ImageView ivLevel;
    @Bind(R.id.iv_level_go)
    ImageView ivLevelGo;
    @Bind(R.id.rl_level)
    RelativeLayout rlLevel;
    @Bind(R.id.iv_shiming)
    ImageView ivShiming;
    @Bind(R.id.tv_is_shiming)
    TextView tvIsShiming;
    @Bind(R.id.iv_shiming_go)
    ImageView ivShimingGo;
    @Bind(R.id.rl_shiming)
    RelativeLayout rlShiming;
    @Bind(R.id.iv_callme)
    ImageView ivCallme;
    @Bind(R.id.iv_callme_go)
    ImageView ivCallmeGo;
    @Bind(R.id.rl_callme)
    RelativeLayout rlCallme;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;
    @Bind(R.id.tv_id)
    TextView tvId;
    @Bind(R.id.svga_head)
    SVGAImageView svgaHead;

    /**
     * Fetched on each copy click; mClipData likewise holds only the last copied clip.
     */
    private ClipboardManager cm;
    // 剪贴板内容
    private ClipData mClipData;
    /**
     * Request codes passed to startHttp. The same values select the parser in onParseCallback and
     * the branch in onSuccessCallback, so each code must stay distinct and appear in both
     * switches.
     */
    private static final int URL_GET_USER_ID = 100001;
    /**
     * Token request; a successful reply starts RPSDK face verification.
     */
    private static final int URL_GET_ALI_RP_TOKEN = 10000112;
    /**
     * Reports the verification outcome; the reply carries an updated user model.
     */
    private static final int URL_REPORT_ALI_RP_STATUS = 10000113;
    @Bind(R.id.rl_huizhang)
    RelativeLayout rlHuizhang;
    @Bind(R.id.iv_huizhang)
    ImageView ivHuizhang;
    @Bind(R.id.iv_huizhang_go)
    ImageView ivHuizhangGo;
    @Bind(R.id.tv_jinbi_num)
    TextView tvJinbiNum;
    /**
     * Guild management row. RefreshUI sets it VISIBLE when user_identity is "4" and never sets
     * another visibility, so any hidden state comes from the layout. The click handler checks the
     * identity again.
     */
    @Bind(R.id.tv_is_gonghui)
    RelativeLayout tv_is_gonghui;

    /**
     * Views must be bound before RefreshUI and startHeadAnim write to them, and parser must exist
     * before startHeadAnim can call decodeFromURL. The layout is inflated with a null parent, so
     * the inflater applies no layout params from its root element. The event registration pairs
     * with the unregister in onDestroy.
     */
    @Override
    public void initView(LayoutInflater mInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = mInflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, mRootView);
        EventUtil.register(this);//注册订阅
        parser = new SVGAParser(mContext);
        RefreshUI();
        startHeadAnim();
        initPullRefreshLayout();
    }

    /**
     * Unregistering happens at destroy rather than in onDestroyView, so subscriber methods can
     * still run after unbind. RefreshUI's catch absorbs the resulting failure on cleared views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);//取消注册
    }

    //初始化下拉刷新相关
    private void initPullRefreshLayout() {
        // MaterialHeader draws the spinner. With header translation of content disabled, the
        // content stays in place while the header shows over it.
        srlRefreshLayout.setRefreshHeader(new MaterialHeader(mContext));
        srlRefreshLayout.setEnableHeaderTranslationContent(false);
        srlRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is stopped when the URL_GET_USER_ID request completes, whether it
                // succeeds or fails.
                GetUserInfo();
            }
        });
    }

    //头像动画
    SVGAParser parser;
    /**
     * Chooses between a static image and an SVGA animation from the second "###" segment of
     * headwear_ids. Example: "a###b.png" gives str[1] = "b.png", which contains ".png" and goes to
     * loadCircleImage; any other segment is parsed as a URL and decoded. A value without "###"
     * makes str[1] throw ArrayIndexOutOfBoundsException, and an unparsable URL throws
     * MalformedURLException. Both are caught and nothing new is shown.
     */
    private void startHeadAnim() {
        mUser = getUser();
        // With no cached user the method returns, leaving any running animation as it is.
        if (null == mUser){
            return;
        }

        if (!StringUtils.isEmpty(mUser.getHeadwear_ids())) {
            String ids = mUser.getHeadwear_ids();
            String[] str = ids.split("###");
            try {
                if (str[1].contains(".png")) {
                    mContext.loadCircleImage(str[1], imageHead);
                } else {
                    // Decoding completes later through the callback: onComplete wraps the entity
                    // in an SVGADrawable and starts playback. onError is empty, so a failed decode
                    // leaves svgaHead unchanged.
                    parser.decodeFromURL(new URL(str[1]), new SVGAParser.ParseCompletion() {
                        @Override
                        public void onComplete(SVGAVideoEntity videoItem) {
                            try {
                                SVGADrawable drawable = new SVGADrawable(videoItem);
                                svgaHead.setImageDrawable(drawable);
                                svgaHead.startAnimation();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
            } catch (MalformedURLException | ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
                // An empty headwear value only stops the animation; imageHead keeps whatever
                // static image it last received.
                try {
                    svgaHead.stopAnimation();
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    /**
     * Redraws the bound fields from getUser(). All steps share one outer try, so the first
     * exception (for example a null user or a null user_identity) skips the remaining steps and
     * leaves those views as they were. Each run sets text and visibility anew, so repeated calls
     * are fine.
     */
    public void RefreshUI() {
        try {
            mUser = getUser();
            // Appending an empty string turns each count into a String, so setText shows the
            // number instead of treating an int as a resource id.
            tvGiftNum.setText(mUser.getGift_num() + "");
            tvAttentNum.setText(mUser.getFollow_num() + "");
            tvFanNum.setText(mUser.getFan_num() + "");
            tvVisitNum.setText(mUser.getGuest_num() + "");
            loadCircleImage(mUser.getIcon_url(), ivIcon);//头像
            loadImagePhoto(mUser.getIcon_url(), image_phone);
            if (mUser.getUser_identity().equals("4")) {
                tv_is_gonghui.setVisibility(View.VISIBLE);
            }
            tvNickname.setText(mUser.getNickname());//昵称

            //用户id
            try {
                // The good_user_id wins whenever it is non-empty; otherwise the alias is shown.
                // The copy button copies whichever text ends up here.
                tvId.setText("ID:");

                if (!TextUtils.isEmpty(mUser.getGood_user_id())) {
                    tvUserId.setText(mUser.getGood_user_id());
                } else {
                    tvUserId.setText(mUser.getAlias_user_id());
                }

            } catch (Exception e) {
                tvId.setText("ID:");
                if (!TextUtils.isEmpty(mUser.getGood_user_id())) {
                    tvUserId.setText(mUser.getGood_user_id());
                } else {
                    tvUserId.setText(mUser.getAlias_user_id());
                }
            }

            // This inner try lets a failure in the diamond or crystal text pass without skipping
            // the coin and certification steps below.
            try {
                tvZuanshiNum.setText(mUser.getDiamond_num() + "钻石");
                // The points value is cast to int before the unit text is appended.
                tvJifenNum.setText((int) (mUser.getPoints_num()) + "水晶");
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvJinbiNum.setText(mUser.getCoin_num() + "金币");
            // Status 1 and 2 have their own labels; every other value, including 0, shows the
            // uncertified label. Only 1 uses the first colour, while 2 and the default share the
            // second. The row's click handler starts verification only for 0.
            if (mUser.getIs_certification() == 1) {
                tvIsShiming.setText("已认证");
                tvIsShiming.setTextColor(0xff979eaa);
            } else if (mUser.getIs_certification() == 2) {
                tvIsShiming.setText("审核中");
                tvIsShiming.setTextColor(0xff01acfb);
            } else {
                tvIsShiming.setText("未认证");
                tvIsShiming.setTextColor(0xff01acfb);
            }

            // Badge counters are read from SharedPreferences with default 0. Click handlers reset
            // them to 0 before opening the matching list, so the next RefreshUI hides the badge.
            // Example: NEW_FAN_NUM = 3 shows "3"; 0 sets "0" and hides it.
            int gift_num = (int) SharedPreferencesUtils.getParam(mContext, "NEW_GIFT_NUM", 0);
            int fan_num = (int) SharedPreferencesUtils.getParam(mContext, "NEW_FAN_NUM", 0);
            int visit_num = (int) SharedPreferencesUtils.getParam(mContext, "NEW_VISIT_NUM", 0);
            // The gift badge only toggles visibility and never shows the count. INVISIBLE keeps
            // its space in the layout.
            if (gift_num > 0) {
                tvNewGiftNum.setVisibility(View.VISIBLE);
            } else {
                tvNewGiftNum.setVisibility(View.INVISIBLE);
            }
            if (fan_num > 0) {
                tvNewFanNum.setText(fan_num + "");
                tvNewFanNum.setVisibility(View.VISIBLE);
            } else {
                tvNewFanNum.setText("0");
                tvNewFanNum.setVisibility(View.INVISIBLE);
            }
            if (visit_num > 0) {
                tvNewVisitNum.setText(visit_num + "");
                tvNewVisitNum.setVisibility(View.VISIBLE);
            } else {
                tvNewVisitNum.setText("0");
                tvNewVisitNum.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initValue() {
    }

    @Override
    public void initListener() {

        // Handlers read mUser at click time, so they see the model last assigned by RefreshUI or a
        // network callback.
        tv_is_gonghui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUser.getUser_identity().equals("4")) {
                    //公会管理
                    launchActivity(GuildActivity.class);
                }
            }
        });
        rlCallme.setOnClickListener(new View.OnClickListener() {//联系我们
            @Override
            public void onClick(View v) {
                launchActivity(MyContactUsActivity.class);
            }
        });
        // Four views open NewUserPageActivity with the same "wowoid" extra: this row, rlHead,
        // llEdit and ivIcon.
        re_myhome.setOnClickListener(new View.OnClickListener() {//我的主页
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewUserPageActivity.class);
                intent.putExtra("wowoid", mUser.getWowo_id());
                launchActivity(intent);
            }
        });
        rlHead.setOnClickListener(new View.OnClickListener() {//我的主页
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewUserPageActivity.class);
                intent.putExtra("wowoid", mUser.getWowo_id());
                launchActivity(intent);
            }
        });
        // Web rows pass the page address in "url" and false in "need_title" to ToWebActivity.
        rlHuizhang.setOnClickListener(new View.OnClickListener() {//我的徽章
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ToWebActivity.class);
                intent.putExtra("url", InterfaceAddress.URL_GONGHUI);
                intent.putExtra("need_title", false);
                launchActivity(intent);
            }
        });
        llEdit.setOnClickListener(new View.OnClickListener() {//编辑资料
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewUserPageActivity.class);
                intent.putExtra("wowoid", mUser.getWowo_id());
                launchActivity(intent);
            }
        });
        ivIcon.setOnClickListener(new View.OnClickListener() {//编辑头像
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, NewUserPageActivity.class);
                intent.putExtra("wowoid", mUser.getWowo_id());
                launchActivity(intent);
            }
        });
        // Only status 0 starts verification; any other value makes the click do nothing.
        rlShiming.setOnClickListener(new View.OnClickListener() {//前往实名认证
            @Override
            public void onClick(View v) {
                if (mUser.getIs_certification() == 0) {
                    GetAliRPToken();
                }
            }
        });
        rlTask.setOnClickListener(new View.OnClickListener() {//前往任务中心
            @Override
            public void onClick(View v) {
                launchActivity(TaskActivity.class);
            }
        });
        rlJifen.setOnClickListener(new View.OnClickListener() {//前往积分
            @Override
            public void onClick(View v) {
                launchActivity(JifenActivity.class);
            }
        });
        rlLevel.setOnClickListener(new View.OnClickListener() {//等级
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ToWebActivity.class);
                intent.putExtra("url", InterfaceAddress.URL_USER_LEVEL);
                intent.putExtra("need_title", false);
                launchActivity(intent);
            }
        });
        rlZuanshi.setOnClickListener(new View.OnClickListener() {//充值
            @Override
            public void onClick(View v) {
                launchActivity(PayCoinActivity.class);
            }
        });
        rlGexingzhuangban.setOnClickListener(new View.OnClickListener() {//个性装扮
            @Override
            public void onClick(View v) {
                launchActivity(ShopActivity.class);
            }
        });
        //礼物记录
        tv_is_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting the counter before launching means the badge is hidden the next time
                // RefreshUI runs, for example after onResume's request succeeds on return. rlGift
                // below does the same.
                SharedPreferencesUtils.setParam(mContext, "NEW_GIFT_NUM", 0);
                launchActivity(GiftRecordActivity.class);
            }
        });
        //我的特权
        tv_is_privilege.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(PrivilegeActivity.class);
            }
        });
        //推广返利
        tv_is_privilege1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(PromoteExchangeActivity.class);
            }
        });
        //设置
        tv_is_shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(SettingActivity.class);
            }
        });
        //用户协议
        tv_is_yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ToWebActivity.class);
                intent.putExtra("url", InterfaceAddress.URL_USER_XIEYI);
                intent.putExtra("need_title", false);
                launchActivity(intent);
            }
        });


        rlGift.setOnClickListener(new View.OnClickListener() {//礼物记录
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setParam(mContext, "NEW_GIFT_NUM", 0);
                launchActivity(GiftRecordActivity.class);
            }
        });
        rlVisit.setOnClickListener(new View.OnClickListener() {//访客列表
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setParam(mContext, "NEW_VISIT_NUM", 0);
                launchActivity(VistListActivity.class);
            }
        });
        tvFuzhi.setOnClickListener(new View.OnClickListener() {//复制按钮
            @Override
            public void onClick(View v) {
                // Copies what tvUserId currently displays (the good id or the alias chosen in
                // RefreshUI), not a value read from mUser.
                cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                mClipData = ClipData.newPlainText("Label", tvUserId.getText().toString());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        });

        rlSetting.setOnClickListener(new View.OnClickListener() {//设置按钮
            @Override
            public void onClick(View v) {
                launchActivity(SettingActivity.class);
            }
        });
        rlAttent.setOnClickListener(new View.OnClickListener() {//关注列表
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AttentFanActivity.class);
                // "position" is 0 from this row and 1 from the fan row; only the fan row resets
                // its badge counter.
                intent.putExtra("position", 0);
                launchActivity(intent);
            }
        });
        rlFan.setOnClickListener(new View.OnClickListener() {//粉丝列表
            @Override
            public void onClick(View v) {
                SharedPreferencesUtils.setParam(mContext, "NEW_FAN_NUM", 0);
                Intent intent = new Intent(mContext, AttentFanActivity.class);
                intent.putExtra("position", 1);
                launchActivity(intent);
            }
        });
    }


    @Override
    public void initAdapter() {

    }

    @Override
    public void initNetCallback() {

        // One callback object serves all three request codes. The object onParseCallback returns
        // arrives as data in onSuccessCallback.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String str) throws IOException {
                // Each code picks the TypeReference for its reply: a user model for the user info
                // and report requests, a plain string for the token. An unknown code returns null.
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        ApiObjResponse<UserModel> Response = JSON.parseObject(str, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                        return Response;
                    case URL_GET_ALI_RP_TOKEN:
                        ApiStringResponse Response1 = JSON.parseObject(str, new TypeReference<ApiStringResponse>() {
                        });

                        return Response1;
                    case URL_REPORT_ALI_RP_STATUS:
                        ApiObjResponse<UserModel> Response2 = JSON.parseObject(str, new TypeReference<ApiObjResponse<UserModel>>() {
                        });

                        return Response2;
                    default:
                        break;
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object data) {
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        ApiObjResponse Response = (ApiObjResponse) data;
                        if (Response != null && Response.isSuccessed()) {
                            UserModel o = (UserModel) Response.getResult();
                            if (mUser == null) {
                                return;
                            }
                            // The new model keeps identity, mic_identity and is_online from the
                            // cached user, whatever the reply holds for them, before it replaces
                            // mUser.
                            o.setIdentity(mUser.getIdentity());
                            o.setMic_identity(mUser.getMic_identity());
                            o.setIs_online(mUser.getIs_online());
                            mUser = o;
                            // setUser must come before RefreshUI, because RefreshUI reassigns
                            // mUser from getUser() and would otherwise redraw from the earlier
                            // model.
                            setUser(mUser);
                            RefreshUI();
                            // srlRefreshLayout is null after onDestroyView's unbind, so this check
                            // lets a late reply finish without a NullPointerException.
                            // finishRefresh also runs for onResume's request, where no spinner was
                            // started.
                            if (srlRefreshLayout != null) {
                                srlRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (srlRefreshLayout != null) {
                                srlRefreshLayout.finishRefresh();
                            }
                            // A null response shows the prefix with an empty message.
                            showToast("加载失败：" + (Response != null ? Response.getMsg() : ""));
                        }
                        break;
                    case URL_GET_ALI_RP_TOKEN:
                        ApiStringResponse Response1 = (ApiStringResponse) data;
                        if (Response1 != null && Response1.isSuccessed()) {
                            // The reply's string is passed to RPSDK.start as its token. The
                            // listener reports PASS, FAIL and IN_AUDIT to the server through
                            // ReportAliRPStatus using the value's string form; NOT and EXCEPTION
                            // only show a toast and send nothing.
                            String result = Response1.getResult();
                            //启动刷脸服务
                            RPSDK.start(result, mContext, new RPSDK.RPCompletedListener() {
                                @Override
                                public void onAuditResult(RPSDK.AUDIT audit, String alipayOpenId, String alipayUserId) {
                                    // 认证结果回调信息返回
                                    if (audit == RPSDK.AUDIT.AUDIT_PASS) {
                                        // 认证通过
                                        ReportAliRPStatus(audit + "");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_FAIL) {
                                        // 认证未通过
                                        ReportAliRPStatus(audit + "");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_IN_AUDIT) {
                                        // 认证中
                                        ReportAliRPStatus(audit + "");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_NOT) {
                                        // 未认证，用户主动退出
                                        showToast("取消认证");
                                    } else if (audit == RPSDK.AUDIT.AUDIT_EXCEPTION) {
                                        // 系统异常
                                        showToast("实名认证系统异常");
                                    }
                                }
                            });
                        } else if (Response1 != null)
                            showToast(Response1.getMsg());
                        break;
                    case URL_REPORT_ALI_RP_STATUS:
                        ApiObjResponse Response2 = (ApiObjResponse) data;
                        // Same merge as the user info branch: three cached fields carried over,
                        // then setUser, then RefreshUI. The message toast below runs for any
                        // non-null reply, successful or not.
                        if (Response2 != null && Response2.isSuccessed()) {
                            UserModel o = (UserModel) Response2.getResult();
                            o.setIdentity(mUser.getIdentity());
                            o.setMic_identity(mUser.getMic_identity());
                            o.setIs_online(mUser.getIs_online());
                            mUser = o;
                            setUser(mUser);
                            RefreshUI();
                            srlRefreshLayout.finishRefresh();
                        }
                        if (Response2 != null) {
                            showToast(Response2.getMsg());
                        }


                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
                // Failures close the loading dialog and stop a pull-refresh spinner. No toast is
                // shown.
                closeLoadingDialog();
                if (requestCode == URL_GET_USER_ID && srlRefreshLayout != null) {
                    srlRefreshLayout.finishRefresh();
                }
            }
        };

    }

    /**
     * Binds again to the view returned by the base class. The binder assigns the same fields each
     * time, so a second bind replaces the references.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Unbind nulls every bound field through the generated binder; later code must check for null,
     * as the network callbacks do for srlRefreshLayout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Needs a cached mUser for the wowo_id; the reply arrives in mCallback under URL_GET_USER_ID.
     * onResume and pull-to-refresh both call it, so a request goes out on every resume.
     */
    private void GetUserInfo() {
        HashMap params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.GET_USERINFO, params, URL_GET_USER_ID);//获取用户信息接口
    }

    /**
     * Sent only from the certification row when status is 0; the reply is handled under
     * URL_GET_ALI_RP_TOKEN.
     */
    private void GetAliRPToken() {
        HashMap params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.GET_ALI_RP_TOKEN_URL, params, URL_GET_ALI_RP_TOKEN);//获取阿里实名认证token
    }

    /**
     * status carries the RPSDK outcome as text. The reply's user model replaces the cached one in
     * onSuccessCallback.
     */
    private void ReportAliRPStatus(String status) {
        HashMap params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("status", status);
        startHttp("POST", InterfaceAddress.URL_ALI_RP_STATUS_URL, params, URL_REPORT_ALI_RP_STATUS);//上报实名认证结果
    }

    /**
     * Fetching on every resume also redraws badges whose counters were reset by a list opened from
     * this tab.
     */
    @Override
    public void onResume() {
        super.onResume();
        //加载用户信息
        GetUserInfo();
    }

    //监听用户个性装扮改变事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserDressEvent(UserDressEvent event) {
        // Runs on the main thread because it touches views. A headwear change reloads only the
        // head image, not the other fields.
        startHeadAnim();
    }

    //更新页面事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshUIEvent(RefreshUIEvent event) {
        // Redraws from the cached user without a network request.
        RefreshUI();
    }
}
