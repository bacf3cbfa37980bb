/*
 * Shows a bottom sheet for sending gifts in a chat room, either from the paid gift list or from
 * the user's bag, to one preselected user or to any set of users picked from the room's seats.
 * onCreateView binds the views, builds the recipient list, wires the click handlers and requests
 * both gift lists; the responses arrive in the callback built by initNetCallback, which pages the
 * gifts eight per page into view pagers. Gift choices arrive through @Subscribe methods and, with
 * the checked recipients and count, live in shared fields that the send button, SentGift and the
 * success handlers all read. A successful send copies the new balances into the user and posts
 * SendGiftEvent or SendRtmGiftEvent. A gift-list send made while the bag holds the giving-id gift
 * chains a second request through SentNewGift.
 */
package com.pellaria.chatroom.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseFragmentDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.SelectBagGiftEvent;
import com.pellaria.chatroom.event.SelectBagGiftSubscriptEvent;
import com.pellaria.chatroom.event.SelectGiftEvent;
import com.pellaria.chatroom.event.SendGiftEvent;
import com.pellaria.chatroom.event.SendRtmGiftEvent;
import com.pellaria.chatroom.event.TellYouMicInfoEvent;
import com.pellaria.chatroom.event.chatroom.GiftSenDialogEvent;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.interfaces.GiftNumSelectCallBack;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.BeiGiftModel;
import com.pellaria.chatroom.model.chatroom.BoxGiftMode;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.ui.activity.mine.TaskActivity;
import com.pellaria.chatroom.ui.activity.pay.PayCoinActivity;
import com.pellaria.chatroom.ui.adapter.chatroom.GiftBagFragmentPagerAdapter;
import com.pellaria.chatroom.ui.adapter.chatroom.GiftFragmentPagerAdapter;
import com.pellaria.chatroom.ui.adapter.chatroom.GiftMicAdapter;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.MyCircleNavigator;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.utils.UmengEventUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A fragment dialog with non-default constructors, hence the ValidFragment suppression; everything
 * the second constructor receives is kept only in fields.
 */
@SuppressLint("ValidFragment")
public class GiftSendDialog extends BaseFragmentDialog {

    @Bind(R.id.vp_gift)
    ViewPager vpGift;
    @Bind(R.id.ll_zsq)
    LinearLayout llZsq;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.iv_selected)
    ImageView ivSelected;
    @Bind(com.pellaria.chatroom.wwyy.R.id.iv_icon)
    ImageView ivIcon;
    @Bind(R.id.tv_micname)
    TextView tvMicname;
    @Bind(com.pellaria.chatroom.wwyy.R.id.rl_all)
    RelativeLayout rlAll;
    @Bind(com.pellaria.chatroom.wwyy.R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.rl_mic)
    RelativeLayout rlMic;
    @Bind(R.id.dan_rl_all)
    RelativeLayout dan_rl_all;
    @Bind(R.id.dan_iv_icon)
    ImageView dan_iv_icon;
    @Bind(R.id.dan_tv_micname)
    TextView dan_tv_micname;
    @Bind(R.id.tv_duihuan)
    TextView tv_duihuan;
    @Bind(R.id.iv_s1_gift)
    ImageView ivS1Gift;
    @Bind(R.id.iv_s1_bag)
    ImageView ivS1Bag;
    @Bind(R.id.ll_status1)
    RelativeLayout llStatus1;
    @Bind(R.id.iv_s2_gift)
    ImageView ivS2Gift;
    @Bind(R.id.iv_s2_bag)
    ImageView ivS2Bag;
    @Bind(R.id.ll_status2)
    LinearLayout llStatus2;
    @Bind(R.id.tv_jinbi_num)
    TextView tvJinbiNum;
    @Bind(R.id.ll_jifen)
    LinearLayout llJifen;
    @Bind(R.id.tv_zuanshi_num)
    TextView tvZuanshiNum;
    @Bind(R.id.ll_zuanshi)
    LinearLayout llZuanshi;
    @Bind(R.id.ll_exchange)
    LinearLayout llexchange;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.iv_selectnum)
    ImageView ivSelectnum;
    @Bind(R.id.iv_num)
    RelativeLayout ivNum;
    @Bind(R.id.iv_send)
    RelativeLayout ivSend;
    @Bind(R.id.rl_giftlist)
    RelativeLayout rlGiftlist;
    @Bind(R.id.vp_bag_gift)
    ViewPager vpBagGift;
    @Bind(R.id.magic_bag_indicator)
    MagicIndicator magicBagIndicator;
    @Bind(R.id.ll_bag_zsq)
    LinearLayout llBagZsq;
    @Bind(R.id.rl_bag_giftlist)
    RelativeLayout rlBagGiftlist;
    @Bind(R.id.ll_empty)
    LinearLayout llEmpty;
    /**
     * Seat number given to the preselected recipient in onCreateView; it stays -999 when the
     * no-argument constructor is used.
     */
    int micnum = -999;
    /**
     * Request codes tag each startHttp call and are the values both callbacks in initNetCallback
     * switch on; a duplicate among the switched codes would not compile.
     */
    private static final int URL_GET_BAG_GIFT_LIST_REQUEST = 200010;
    private static final int TOP_UP_PAY_REQUEST_CODE = 2000088;//用户充值的dialog code
    GiftFragmentPagerAdapter mPagerAdapter;
    GiftBagFragmentPagerAdapter mBagPagerAdapter;
    /**
     * Time of the last accepted send tap. Starting 600 ms in the past means a tap counts only once
     * the dialog is more than 400 ms old: at 300 ms, now minus time is 900, which is not above
     * 1000.
     */
    long time = System.currentTimeMillis() - 600;
    private static final int URL_GET_GIFT_LIST_REQUEST = 20009;
    /**
     * True while the gift-list tab is shown, false for the bag tab. It decides which selected
     * gift, which check and which status value a send uses, and SentNewGift forces it to false.
     */
    boolean isGiftStatus = true;
    /**
     * Count per recipient picked in GiftNumPopWindow. It is multiplied by recipient count and
     * price in the balance, quantity and total_price calculations, and SentNewGift resets it to 1.
     */
    int giftnum = 1;

    List<MicPlaceModel> selectUserMic = new ArrayList<>();  //选中的人数据
    List<MicPlaceModel> allMiclist;  //数据麦列表
    /**
     * Seat entry for the room master; onCreateView may put it first in allMiclist after setting
     * its mic_num to 999.
     */
    MicPlaceModel masterMicPlaceModel;
    /**
     * Raw seat list from the constructor or TellYouMicInfoEvent. Only onCreateView reads it, so a
     * later event does not rebuild the recipient strip.
     */
    List<MicPlaceModel> micPlaceModelList;
    /**
     * Gift chosen in the gift-list tab; it is set only by SelectGiftEvent and is null until then.
     */
    GiftModel selectGiftModel;
    /**
     * Gift chosen in the bag tab; SelectBagGiftEvent sets it and SentNewGift replaces it with
     * givingGiftModel.
     */
    GiftModel selectBagGiftModel;
    /**
     * Bag item index from SelectBagGiftEvent, handed back in SelectBagGiftSubscriptEvent after a
     * bag send; it is -1 until a bag gift is chosen.
     */
    private int position = -1;
    /**
     * Last gift-list result before paging.
     */
    List<GiftModel> list;
    List<GiftModel> baglist;
    /**
     * Adapter over allMiclist; the click handlers hand the same list back through setNewData after
     * changing its check flags.
     */
    GiftMicAdapter giftMicAdapter;
    /**
     * Recipients of the last SentGift call, keyed by their wowo id as a string. The box-gift
     * response uses it to pair each returned gift with a recipient and removes each pair it uses.
     */
    HashMap<String, MicPlaceModel> micPlaceModelHashMap = new HashMap<>();

    /**
     * Sent as room_id with every send and analytics event, and compared with one fixed literal to
     * choose between SendRtmGiftEvent and SendGiftEvent.
     */
    String roomid = "";

    /**
     * URL_SENT_GIFT_1_6_7 tags box-gift sends. URL_NEW_SENT_GIFT tags the giving-gift send, which
     * posts to the same URL_SENT_GIFT address but is handled in its own callback case.
     */
    private static final int URL_SENT_GIFT_1_6_7 = 2000013;
    private static final int URL_SENT_GIFT = 2000011;
    private static final int URL_NEW_SENT_GIFT = 2000012;  //后台赠送专属礼物
    /**
     * Upper count handed to GiftNumPopWindow. It equals the bag gift's quantity only in the bag
     * tab with exactly one recipient and a bag gift chosen; otherwise it is 0.
     */
    private int giftall = 0;//默认没有
    /**
     * Bag value from the bag-list response, shown in tv_duihuan and lowered locally by each bag
     * send. For example, 3 recipients × 2 each × price 5 takes 30 off.
     */
    private int total_price = 0;
    /**
     * Set at the end of SentGift when a gift-list send happens while givingGiftModel exists; the
     * first success handler that sees it clears it and calls SentNewGift.
     */
    private boolean isNewGift = false;
    private GiftModel givingGiftModel;//赠送的专属礼物

    /**
     * Constructor used when the fragment is recreated. It only registers for events, so roomid
     * stays empty, toUser and the seat lists stay null, and micnum stays -999.
     */
    public GiftSendDialog() {
        EventUtil.register(this);
    }

    /**
     * A non-null toUser becomes the preselected recipient at seat micnum. The seat strip is used
     * only when both masterMicPlaceModel and micPlaceModelList are non-null; otherwise the
     * single-recipient card is shown.
     */
    @SuppressLint("ValidFragment")
    public GiftSendDialog(@NonNull BaseActivity activity, int micnum, UserModel toUser, MicPlaceModel masterMicPlaceModel, List<MicPlaceModel> micPlaceModelList, String roomid) {
        super(activity);
        EventUtil.register(this);
        this.roomid = roomid;
        this.masterMicPlaceModel = masterMicPlaceModel;
        this.micPlaceModelList = micPlaceModelList;
        this.toUser = toUser;
        this.micnum = micnum;
        this.micPlaceModelList = micPlaceModelList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style with a translucent theme; onStart then sizes and places the window.
        setStyle(STYLE_NO_FRAME, R.style.Translucent_NoTitle);
    }

    /**
     * Preselected recipient; it also supplies the avatar and nickname for the single-recipient
     * card.
     */
    UserModel toUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View current = layoutInflater.inflate(R.layout.dialog_send_gift, viewGroup, false);
        // Fills every @Bind field through GiftSendDialog$$ViewBinder from current; nothing earlier
        // in this method may touch those fields.
        ButterKnife.bind(this, current);
        // Balances are read from the user held by mContext; the send success handlers write new
        // values there and refresh these two labels.
        tvJinbiNum.setText(mContext.getUser_2().getCoin_num() + "");
        tvZuanshiNum.setText(mContext.getUser_2().getDiamond_num() + "");
        // The preselected user is added as a fresh MicPlaceModel that is not in allMiclist, so no
        // row shows it as checked. The first row tap or select-all tap rebuilds selectUserMic from
        // checked rows and drops this entry.
        if (this.toUser != null) {
            MicPlaceModel micPlaceModel = new MicPlaceModel();
            micPlaceModel.setMic_num(micnum);
            micPlaceModel.setMic_nickname(toUser.getNickname());
            micPlaceModel.setMic_wowo_id(toUser.getWowo_id());
            selectUserMic.add(micPlaceModel);
        }
        // Seat-strip mode: it hides the single card, shows the strip and builds allMiclist from
        // the master seat and the occupied seats, leaving out the current user.
        if (this.micPlaceModelList != null && this.masterMicPlaceModel != null) {
            dan_rl_all.setVisibility(View.GONE);
            rlMic.setVisibility(View.VISIBLE);
            allMiclist = new ArrayList<>();
            //房主在场且不是自己时加入列表
            if (!StringUtils.isEmpty(masterMicPlaceModel.getMic_nickname()) && !masterMicPlaceModel.getMic_nickname().equals("房主暂离") && !masterMicPlaceModel.getMic_wowo_id().equals(mContext.getUser_2().getWowo_id())) {
                // The master seat is added first, only when its nickname is non-empty, differs
                // from the away placeholder and is not the current user. Its mic_num is
                // overwritten with 999 on the caller's own model object.
                masterMicPlaceModel.setMic_num(999);
                allMiclist.add(masterMicPlaceModel);
            }
            // Keeps seats whose is_null is 0 and whose wowo id differs from the current user's;
            // for example, seats A(0), B(1) and self(0) leave only A.
            for (int i = 0; i < micPlaceModelList.size(); i++) {
                if (micPlaceModelList.get(i).getIs_null() == 0 && !micPlaceModelList.get(i).getMic_wowo_id().equals(mContext.getUser_2().getWowo_id())) {
                    allMiclist.add(this.micPlaceModelList.get(i));
                }
            }
            // Every row starts unchecked, including model objects shared with the caller, so check
            // flags set earlier on those objects do not carry into this dialog.
            if (allMiclist.size() > 0) {
                for (int i = 0; i < allMiclist.size(); i++) {
                    allMiclist.get(i).setIschecked(false);
                }
            }
            LogUtil.e("xxx", "麦位数据条目===" + allMiclist.size());
            LogUtil.e("xxx", "选择数据条目===" + selectUserMic.size());

        } else {
            // Single-recipient mode. allMiclist stays null here and initAdapter still hands it to
            // GiftMicAdapter.
            rlMic.setVisibility(View.GONE);
            if (this.toUser != null) {
                dan_rl_all.setVisibility(View.VISIBLE);
                mContext.loadCircleImage(toUser.getIcon_url(), dan_iv_icon);
                if (toUser.getNickname() != null) {
                    dan_tv_micname.setText(toUser.getNickname());
                }
            }
        }
        // Order matters: initListener attaches a listener to giftMicAdapter, so initAdapter must
        // run first. The two list requests go out last because their callbacks fill the bound
        // pagers.
        initAdapter();
        initListener();
        GetGfitList();
        GetBagGfitList();
        return current;
    }


    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can return null when the fragment is not shown as a dialog; the catch prints
        // any failure instead of letting it propagate.
        try {
            Window dialogWindow = this.getDialog().getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // Bottom-left gravity with MATCH_PARENT width and WRAP_CONTENT height gives a
                // full-width sheet at the bottom of the screen that uses
                // ActionSheetDialogAnimation.
                dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
                dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventUtil.unregister(this);
    }

    /**
     * Horizontal strip of seat rows with 2 dp spacing. The adapter is built over allMiclist, the
     * same list the click handlers change.
     */
    public void initAdapter() {
        giftMicAdapter = new GiftMicAdapter(mContext, allMiclist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(2), 0, 0));
        rvList.setAdapter(giftMicAdapter);
    }

    public void initListener() {


        // Opens TaskActivity; the dialog stays open.
        llJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.launchActivity(TaskActivity.class);
            }
        });

        llZuanshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.launchActivity(PayCoinActivity.class);
            }
        });
        // Works only in the gift-list tab, where it opens ToWebActivity with URL_MY_JIFEN and
        // need_title false; in the bag tab a tap does nothing.
        llexchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGiftStatus) {
                    Intent intent = new Intent(mContext, ToWebActivity.class);
                    intent.putExtra("url", InterfaceAddress.URL_MY_JIFEN);
                    intent.putExtra("need_title", false);
                    mContext.launchActivity(intent);
                }
            }
        });
        // Send button. The checks run in this order: tap spacing, a chosen gift, at least one
        // recipient, the is_test flag, then balance or bag quantity. SentGift starts the request
        // only after all of them pass.
        ivSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击时间间隔判断
                if (System.currentTimeMillis() - time > 1000) {
                    // A tap counts only if more than 1000 ms have passed since the last accepted
                    // one, so two taps 700 ms apart send once. time is updated before the other
                    // checks, so even a tap that ends in a toast starts a new window.
                    time = System.currentTimeMillis();
                    // 礼物列表状态，否则为背包礼物
                    if (isGiftStatus) {
                        // The gift tab needs a gift chosen through SelectGiftEvent.
                        if (selectGiftModel == null) {
                            showToast("请选择要赠送的礼物");
                            return;
                        } else {
                            // selectUserMic holds the preselected user or the checked seats; an
                            // empty list stops the send here with a toast.
                            if (selectUserMic == null || selectUserMic.size() == 0) {
                                showToast("请选择要赠送的人");
                                return;
                            }
                            LogUtil.e("xxx", "送礼物11111111111111");
                            //是否是内部测试，测试则不支付，不测试则支付
                            if (mContext.getConfig().getIs_test() == 1) {
                                // When the config's is_test is 1, no request is made:
                                // SendGiftEvent is posted directly with the current choice and the
                                // dialog closes.
                                EventUtil.post(new SendGiftEvent(giftnum, selectGiftModel, selectUserMic));
                                dismiss();
                            } else {
                                // use_account picks the balance: 1 checks coin_num, 2 checks
                                // diamond_num, and any other value sends nothing.
                                switch (selectGiftModel.getUse_account()) {
                                    case 1:
                                        //检测金额是否充足
                                        if (mContext.getUser_2().getCoin_num() >= selectGiftModel.getPrice() * giftnum * selectUserMic.size()) {
                                            // The total cost is price × count × recipients; for
                                            // example, price 20, count 3 and 2 recipients need at
                                            // least 120 coins.
                                            SentGift();
                                        } else {
                                            // On a coin shortfall a confirm dialog offers
                                            // TaskActivity. OK launches it and closes this dialog;
                                            // Cancel does nothing.
                                            OkAndCancelDialog dialog = new OkAndCancelDialog(mContext, "你的金币不足", "去做任务", new DialogOKCallBack() {
                                                @Override
                                                public void onClickOK() {
                                                    mContext.launchActivity(TaskActivity.class);
                                                    dismiss();
                                                }

                                                @Override
                                                public void onClickCancel() {

                                                }
                                            });
                                            dialog.show();
                                        }
                                        break;
                                    case 2:
                                        // Diamond gifts check diamond_num the same way; a
                                        // shortfall offers PayCoinActivity instead.
                                        if (mContext.getUser_2().getDiamond_num() >= selectGiftModel.getPrice() * giftnum * selectUserMic.size()) {
                                            SentGift();
                                        } else {
                                            OkAndCancelDialog dialog = new OkAndCancelDialog(mContext, "你的钻石余额不足", "去充值", new DialogOKCallBack() {
                                                @Override
                                                public void onClickOK() {
                                                    mContext.launchActivity(PayCoinActivity.class);
                                                    dismiss();
                                                }

                                                @Override
                                                public void onClickCancel() {

                                                }
                                            });
                                            dialog.show();
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            }

                        }
                    } else {
                        // The bag path mirrors the gift path but checks the bag gift's quantity
                        // instead of a balance. With no bag gift chosen it only shows a toast.
                        if (selectBagGiftModel == null) {
                            showToast("请选择要赠送的礼物");
                        } else {
                            if (selectUserMic == null || selectUserMic.size() == 0) {
                                showToast("请选择要赠送的人");
                                return;
                            }
                            LogUtil.e("xxx", "送礼物2222222222222");
                            if (mContext.getConfig().getIs_test() == 1) {
                                EventUtil.post(new SendGiftEvent(giftnum, selectBagGiftModel, selectUserMic));
                                dismiss();
                            } else {
                                // The bag must hold the whole amount; for example, count 2 to 3
                                // recipients needs a quantity of at least 6.
                                if (giftnum * selectUserMic.size() <= selectBagGiftModel.getQuantity()) {
                                    // While givingGiftModel is set, the bag entry whose
                                    // real_gift_id equals the config's giving_id cannot be sent by
                                    // hand; it goes out only through SentNewGift.
                                    if (mContext.getConfig().getGiving_id() > 0 && givingGiftModel != null && selectBagGiftModel.getReal_gift_id() == mContext.getConfig().getGiving_id()) {
                                        showToast("新人专属礼物不能赠送");
                                        return;
                                    }
                                    SentGift();
                                    // Posted after SentGift starts the request. It carries the
                                    // total amount used (count × recipients) and the bag index
                                    // from SelectBagGiftEvent.
                                    EventUtil.post(new SelectBagGiftSubscriptEvent(giftnum * selectUserMic.size(), position));
                                } else {
                                    // Not enough of this gift in the bag: an OK-only dialog
                                    // appears and nothing is sent.
                                    OkDialog dialog = new OkDialog(mContext, "该礼物数量不足");
                                    dialog.show();
                                }
                            }
                        }
                    }
                }
            }
        });
        // Opens the count picker at ivNum and flips the arrow icon while it is open; the icon
        // flips back both when a count is picked and when the popup closes.
        ivNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ivSelectnum.setBackgroundResource(R.drawable.ic_chatroom_pop_gift_number_pulldown);
                // A cap is given only when sending a bag gift to exactly one recipient, and then
                // it equals that gift's quantity; for several recipients or in the gift tab,
                // giftall is 0.
                if (!isGiftStatus) {
                    //只选择一个人送
                    if (selectUserMic != null && selectUserMic.size() == 1) {
                        if (selectBagGiftModel != null) {
                            giftall = selectBagGiftModel.getQuantity();
                        } else {
                            giftall = 0;
                        }
                    } else {
                        giftall = 0;
                    }
                } else {
                    giftall = 0;
                }
                GiftNumPopWindow p = new GiftNumPopWindow(mContext, giftall, new GiftNumSelectCallBack() {
                    @Override
                    public void SelectNum(int num) {
                        // The picked count is kept for the next send and shown in tvNum.
                        giftnum = num;
                        tvNum.setText(num + "");
                        ivSelectnum.setBackgroundResource(R.drawable.ic_chatroom_pop_gift_number_upturn);

                    }
                });
                p.showPopupWindow(ivNum);
                p.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        ivSelectnum.setBackgroundResource(R.drawable.ic_chatroom_pop_gift_number_upturn);
                    }
                });
            }
        });
        // Switches to the gift tab: shows the gift pager and the first status layout, and resets
        // the tv_duihuan text.
        ivS1Gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llStatus2.setVisibility(View.GONE);
                llStatus1.setVisibility(View.VISIBLE);
                isGiftStatus = true;
                rlGiftlist.setVisibility(View.VISIBLE);
                rlBagGiftlist.setVisibility(View.GONE);
                if (tv_duihuan != null) {
                    tv_duihuan.setText("兑换");
                }
            }
        });
        // Switches to the bag tab and shows the current total_price as the bag value.
        ivS1Bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llStatus1.setVisibility(View.GONE);
                llStatus2.setVisibility(View.VISIBLE);
                isGiftStatus = false;
                rlGiftlist.setVisibility(View.GONE);
                rlBagGiftlist.setVisibility(View.VISIBLE);
                if (tv_duihuan != null) {
                    tv_duihuan.setText("价值:" + total_price);
                }

            }
        });
        // Same switch to the gift tab as ivS1Gift, reached from the other status layout.
        ivS2Gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llStatus2.setVisibility(View.GONE);
                llStatus1.setVisibility(View.VISIBLE);
                isGiftStatus = true;
                rlGiftlist.setVisibility(View.VISIBLE);
                rlBagGiftlist.setVisibility(View.GONE);
                if (tv_duihuan != null) {
                    tv_duihuan.setText("兑换");
                }
            }
        });
        // Switches to the bag tab like ivS1Bag, but leaves the tv_duihuan text unchanged.
        ivS2Bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llStatus1.setVisibility(View.GONE);
                llStatus2.setVisibility(View.VISIBLE);
                isGiftStatus = false;
                rlGiftlist.setVisibility(View.GONE);
                rlBagGiftlist.setVisibility(View.VISIBLE);
            }
        });
        // A row tap toggles one seat's check flag, keeps the select-all marker in step, then
        // rebuilds selectUserMic from the checked rows in list order.
        giftMicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Unchecking any row clears the select-all marker. Checking a row shows the marker
                // only when every row is now checked; for example, with 3 rows, checking the third
                // while the other two are checked shows it.
                if (allMiclist.get(position).isIschecked()) {
                    //单选，点击取消选择了
                    allMiclist.get(position).setIschecked(false);
                    ivSelected.setVisibility(View.GONE);
                    tvMicname.setBackgroundResource(R.drawable.bg_round_6_white);
                } else {
                    allMiclist.get(position).setIschecked(true);
                    boolean checkall = true;
                    for (int i = 0; i < allMiclist.size(); i++) {
                        if (!allMiclist.get(i).isIschecked()) {
                            checkall = false;
                        }
                    }
                    if (checkall) {
                        ivSelected.setVisibility(View.VISIBLE);
                        tvMicname.setBackgroundResource(R.drawable.bg_round_6_yellow);
                    }

                }
                giftMicAdapter.setNewData(allMiclist);
                // selectUserMic is rebuilt from scratch, so after a tap it matches the checked
                // rows exactly, and any preselected toUser entry is dropped.
                selectUserMic.clear();
                for (int i = 0; i < allMiclist.size(); i++) {
                    if (allMiclist.get(i).isIschecked()) {
                        selectUserMic.add(allMiclist.get(i));
                    }
                }
                if (!isGiftStatus && selectUserMic != null && selectUserMic.size() == 1) {
                    //只选择一个人送
                }

            }
        });
        // The select-all toggle is driven by ivSelected's visibility: if it is visible every row
        // is unchecked, otherwise every row is checked. selectUserMic is then rebuilt the same way
        // as on a row tap.
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivSelected.getVisibility() == View.VISIBLE) {
                    ivSelected.setVisibility(View.GONE);
                    tvMicname.setBackgroundResource(R.drawable.bg_round_6_white);
                    for (int i = 0; i < allMiclist.size(); i++) {
                        allMiclist.get(i).setIschecked(false);
                    }
                } else {
                    ivSelected.setVisibility(View.VISIBLE);
                    tvMicname.setBackgroundResource(R.drawable.bg_round_6_yellow);
                    for (int i = 0; i < allMiclist.size(); i++) {
                        allMiclist.get(i).setIschecked(true);
                    }

                }
                giftMicAdapter.setNewData(allMiclist);
                selectUserMic.clear();
                for (int i = 0; i < allMiclist.size(); i++) {
                    if (allMiclist.get(i).isIschecked()) {
                        selectUserMic.add(allMiclist.get(i));
                    }
                }

            }
        });
    }

    /**
     * Builds mCallback, the object request results come back to. Success updates state, views and
     * events; failure closes the loading dialog and logs an analytics event.
     */
    @Override
    public void initNetCallback() {
        // Maps each request code to its response type, and an unknown code returns null.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String jsonStr) throws IOException {
                switch (requestCode) {
                    case URL_GET_GIFT_LIST_REQUEST:
                        return JSON.parseObject(jsonStr, new TypeReference<ApiListResponse<GiftModel>>() {
                        });
                    case URL_SENT_GIFT:
                        return JSON.parseObject(jsonStr, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_NEW_SENT_GIFT:  //赠送专属礼物
                        return JSON.parseObject(jsonStr, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                    case URL_GET_BAG_GIFT_LIST_REQUEST:
                        return JSON.parseObject(jsonStr, new TypeReference<ApiObjResponse<BeiGiftModel>>() {
                        });
                    case URL_SENT_GIFT_1_6_7://开宝箱返回
                        return JSON.parseObject(jsonStr, new TypeReference<ApiObjResponse<BoxGiftMode>>() {
                        });
                }
                return null;
            }

            // Dispatches on the same request codes. Each case catches its own exceptions, and the
            // loading dialog is closed after the switch whatever the case.
            @Override
            public void onSuccessCallback(int requestCode, Object obj) {
                switch (requestCode) {
                    // Box-gift response: balances are copied from the returned user info. Then
                    // each returned gift whose wowo id matches a recipient of the last SentGift is
                    // posted as its own SendGiftEvent to that one recipient, with gift_type 2 and
                    // the chosen gift's box name.
                    case URL_SENT_GIFT_1_6_7:
                        try {
                            ApiObjResponse response = (ApiObjResponse) obj;
                            if (response != null && response.isSuccessed()) {
                                UserModel userinfo = ((BoxGiftMode) response.getResult()).getUserinfo();
                                UserModel user_2 = mContext.getUser_2();
                                user_2.setDiamond_num(userinfo.getDiamond_num());
                                user_2.setCoin_num(userinfo.getCoin_num());
                                mContext.setUser(user_2);
                                List<GiftModel> gift = ((BoxGiftMode) response.getResult()).getGift();
                                if (gift != null && gift.size() > 0) {
                                    for (int i = 0; i < gift.size(); i++) {
                                        // The matched entry is removed after posting, so each
                                        // recipient in the map is used at most once per send.
                                        if (micPlaceModelHashMap.containsKey(gift.get(i).getWowo_id() + "")) {
                                            List<MicPlaceModel> list = new ArrayList<>();
                                            gift.get(i).setGift_type(2);
                                            gift.get(i).setBoxName(selectGiftModel.getBoxName());
                                            list.add(micPlaceModelHashMap.get(gift.get(i).getWowo_id()));
                                            EventUtil.post(new SendGiftEvent(giftnum, gift.get(i), list));
                                            micPlaceModelHashMap.remove(gift.get(i).getWowo_id() + "");
                                        }
                                    }
                                    //赠送专属礼物
                                    if (isNewGift) {
                                        // Both of these run only when the response lists at least
                                        // one gift. A pending giving gift is chained instead of
                                        // closing; without one, the dialog closes.
                                        isNewGift = false;  //请求使用过后就消除
                                        SentNewGift();
                                    } else {
                                        dismiss();  //消除礼物dialog
                                    }
                                }
                            } else {
                                // On a failed response, only its message is shown, and only when
                                // that message is not empty.
                                if (response != null && !TextUtils.isEmpty(response.getMsg())) {
                                    showToast(response.getMsg());
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Gift-list response: the list is cut into pages of 8 for
                    // GiftFragmentPagerAdapter, with a dot indicator showing one circle per page.
                    case URL_GET_GIFT_LIST_REQUEST:
                        try {
                            ApiListResponse response = (ApiListResponse) obj;
                            if (response != null && response.isSuccessed()) {
                                list = (List<GiftModel>) response.getResult();
                                if (list != null) {
                                    // Each item joins newlist, and a full list of 8 moves into
                                    // mDatalist. The list in progress is appended at the end, so
                                    // 17 gifts give pages of 8, 8 and 1, 16 give 8, 8 and an empty
                                    // page, and an empty result gives one empty page.
                                    List<List<GiftModel>> mDatalist = new ArrayList<>();
                                    List<GiftModel> newlist = new ArrayList<>();
                                    for (int i = 0; i < list.size(); i++) {
                                        newlist.add(list.get(i));
                                        if (newlist.size() >= 8) {
                                            mDatalist.add(newlist);
                                            newlist = new ArrayList<>();
                                        }
                                    }
                                    mDatalist.add(newlist);
                                    try {
                                        // Uses the child fragment manager because the pages are
                                        // fragments nested in this dialog fragment.
                                        mPagerAdapter = new GiftFragmentPagerAdapter(getChildFragmentManager());
                                        mPagerAdapter.setData(mDatalist);
                                        vpGift.setAdapter(mPagerAdapter);
                                        // Keeps up to 10 pages on each side of the current one
                                        // alive, so they are not rebuilt while swiping.
                                        vpGift.setOffscreenPageLimit(10);

                                        MyCircleNavigator circleNavigator = new MyCircleNavigator(mContext);
                                        // One circle per page, white for the selected page and the
                                        // given color for the rest, 6 dp apart;
                                        // ViewPagerHelper.bind keeps the indicator in step with
                                        // vpGift.
                                        circleNavigator.setCircleCount(mDatalist.size());
                                        circleNavigator.setCircleColor(Color.WHITE);
                                        circleNavigator.setCircleNoSelectColor(0xff4a4a58);
                                        circleNavigator.setCircleSpacing(SizeUtils.dp2px(6));
                                        magicIndicator.setNavigator(circleNavigator);
                                        ViewPagerHelper.bind(magicIndicator, vpGift);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // Bag response: stores baglist and total_price, records the giving-id gift if
                    // there is one, and pages the bag like the gift list. An empty bag shows
                    // llEmpty instead.
                    case URL_GET_BAG_GIFT_LIST_REQUEST: // 背包列表
                        try {
                            ApiObjResponse response = (ApiObjResponse) obj;
                            if (response != null && response.isSuccessed()) {
                                baglist = ((BeiGiftModel) response.getResult()).getData();
                                total_price = ((BeiGiftModel) response.getResult()).getTotal_price();
                                if (baglist != null && baglist.size() > 0) {
                                    llEmpty.setVisibility(View.GONE);
                                    List<List<GiftModel>> mDatalist = new ArrayList<>();
                                    List<GiftModel> newlist = new ArrayList<>();
                                    for (int i = 0; i < baglist.size(); i++) {
                                        // The bag is searched only when giving_id is positive; if
                                        // several entries match, the last one wins.
                                        if (mContext.getConfig().getGiving_id() > 0 && baglist.get(i).getReal_gift_id() == mContext.getConfig().getGiving_id()) {
                                            givingGiftModel = baglist.get(i); //获取到后台赠送礼物，用于随机点击赠送时使用
                                        }
                                        newlist.add(baglist.get(i));
                                        if (newlist.size() >= 8) {
                                            mDatalist.add(newlist);
                                            newlist = new ArrayList<>();
                                        }
                                    }
                                    mDatalist.add(newlist);

                                    // Same 8-per-page layout and indicator as the gift list, bound
                                    // to vpBagGift and magicBagIndicator.
                                    mBagPagerAdapter = new GiftBagFragmentPagerAdapter(getChildFragmentManager());
                                    mBagPagerAdapter.setData(mDatalist);
                                    vpBagGift.setAdapter(mBagPagerAdapter);
                                    vpBagGift.setOffscreenPageLimit(10);

                                    MyCircleNavigator circleNavigator = new MyCircleNavigator(mContext);
                                    circleNavigator.setCircleCount(mDatalist.size());
                                    circleNavigator.setCircleColor(Color.WHITE);
                                    circleNavigator.setCircleNoSelectColor(0xff4a4a58);
                                    circleNavigator.setCircleSpacing(SizeUtils.dp2px(6));
                                    magicBagIndicator.setNavigator(circleNavigator);
                                    ViewPagerHelper.bind(magicBagIndicator, vpBagGift);
                                } else {
                                    llEmpty.setVisibility(View.VISIBLE);
                                }
                            } else {
                                showToast(response.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Normal send response: closes the loading dialog and logs an analytics event.
                    // On success it copies the new balances into the user and the labels, then
                    // posts the send event.
                    case URL_SENT_GIFT:
                        try {
                            mContext.closeLoadingDialog();
                            ApiObjResponse response = (ApiObjResponse) obj;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("wowo_id", mContext.getUser_2().getWowo_id());
                            map.put("room_id", roomid);
                            map.put("state", "onSuccessCallback");
                            UmengEventUtils.onEvent(mContext, "sendGift", map);
                            if (obj != null && response.isSuccessed()) {
                                UserModel user_2 = mContext.getUser_2();
                                user_2.setDiamond_num(((UserModel) response.getResult()).getDiamond_num());
                                user_2.setCoin_num(((UserModel) response.getResult()).getCoin_num());
                                mContext.setUser(user_2);
                                tvJinbiNum.setText(mContext.getUser_2().getCoin_num() + "");
                                tvZuanshiNum.setText(mContext.getUser_2().getDiamond_num() + "");
                                // For the room whose id equals this literal, success posts
                                // SendRtmGiftEvent; every other room gets SendGiftEvent. The
                                // payload is the same: count, the gift of the active tab and the
                                // current recipients.
                                if (!TextUtils.isEmpty(roomid) && roomid.equals("56114349")) {
                                    if (isGiftStatus) {
                                        EventUtil.post(new SendRtmGiftEvent(giftnum, selectGiftModel, selectUserMic));
                                        // The dialog closes only when price × count is above 10;
                                        // for example, 5 × 3 = 15 closes it, while 5 × 2 = 10
                                        // keeps it open for another send.
                                        if (selectGiftModel != null && selectGiftModel.getPrice() * giftnum > 10) {  //赠送完礼物后礼物弹框消失
                                            dismiss();
                                        }
                                    } else {
                                        EventUtil.post(new SendRtmGiftEvent(giftnum, selectBagGiftModel, selectUserMic));
                                        if (selectBagGiftModel != null && selectBagGiftModel.getPrice() * giftnum > 10) {  //赠送完礼物后礼物弹框消失
                                            dismiss();
                                        }
                                        try {
                                            if (tv_duihuan != null) {
                                                tv_duihuan.setText("价值:" + total_price);
                                            }
                                        } catch (Exception w) {
                                            w.printStackTrace();
                                        }
                                    }
                                } else {
                                    if (isGiftStatus) {
                                        EventUtil.post(new SendGiftEvent(giftnum, selectGiftModel, selectUserMic));
                                        if (selectGiftModel != null && selectGiftModel.getPrice() * giftnum > 10) {  //赠送完礼物后礼物弹框消失
                                            dismiss();
                                        }
                                        // Only this branch (gift tab, other rooms) chains the
                                        // pending giving gift after a normal send.
                                        if (isNewGift) {
                                            isNewGift = false;  //请求使用过后就消除
                                            SentNewGift();
                                        }
                                    } else {
                                        EventUtil.post(new SendGiftEvent(giftnum, selectBagGiftModel, selectUserMic));
                                        if (selectBagGiftModel != null && selectBagGiftModel.getPrice() * giftnum > 10) {  //赠送完礼物后礼物弹框消失
                                            dismiss();
                                        }
                                        // Refreshes the bag value label with total_price, which
                                        // SentGift already lowered.
                                        try {
                                            if (tv_duihuan != null) {
                                                tv_duihuan.setText("价值:" + total_price);
                                            }
                                        } catch (Exception w) {
                                            w.printStackTrace();
                                        }
                                    }

                                }
                            } else {
                                // A failed or missing response shows its message; the inner catch
                                // stops a null response from reaching the outer handler.
                                try {
                                    showToast(response.getMsg());
                                } catch (Exception q) {
                                    q.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    //发送后台赠送礼物回调
                    case URL_NEW_SENT_GIFT:
                        // Giving-gift response: handled like URL_SENT_GIFT, except the balance
                        // labels are not refreshed, no further gift is chained, and in the bag tab
                        // the dialog closes whatever the price.
                        try {
                            mContext.closeLoadingDialog();
                            ApiObjResponse response = (ApiObjResponse) obj;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("wowo_id", mContext.getUser_2().getWowo_id());
                            map.put("room_id", roomid);
                            map.put("state", "onSuccessCallback");
                            UmengEventUtils.onEvent(mContext, "sendGift", map);
                            if (obj != null && response.isSuccessed()) {
                                UserModel user_2 = mContext.getUser_2();
                                user_2.setDiamond_num(((UserModel) response.getResult()).getDiamond_num());
                                user_2.setCoin_num(((UserModel) response.getResult()).getCoin_num());
                                mContext.setUser(user_2);
                                if (!TextUtils.isEmpty(roomid) && roomid.equals("56114349")) {
                                    if (isGiftStatus) {
                                        EventUtil.post(new SendRtmGiftEvent(giftnum, selectGiftModel, selectUserMic));
                                        if (selectGiftModel != null && selectGiftModel.getPrice() * giftnum > 10) {  //赠送完礼物后礼物弹框消失
                                            dismiss();
                                        }
                                    } else {
                                        EventUtil.post(new SendRtmGiftEvent(giftnum, selectBagGiftModel, selectUserMic));
                                        if (selectBagGiftModel != null && selectBagGiftModel.getPrice() * giftnum > 10) {  //赠送完礼物后礼物弹框消失
                                            dismiss();
                                        }
                                        try {
                                            if (tv_duihuan != null) {
                                                tv_duihuan.setText("价值:" + total_price);
                                            }
                                        } catch (Exception w) {
                                            w.printStackTrace();
                                        }
                                    }
                                } else {
                                    if (isGiftStatus) {
                                        EventUtil.post(new SendGiftEvent(giftnum, selectGiftModel, selectUserMic));
                                        if (selectGiftModel != null && selectBagGiftModel.getPrice() * giftnum > 10) {  //赠送完礼物后礼物弹框消失
                                            dismiss();
                                        }
                                    } else {
                                        EventUtil.post(new SendGiftEvent(giftnum, selectBagGiftModel, selectUserMic));
                                        dismiss();
                                    }
                                }
                            } else {
                                try {
                                    showToast(response.getMsg());
                                } catch (Exception q) {
                                    q.printStackTrace();
                                }
                            }
                            // Cleared after any response, success or not, so the giving gift is
                            // offered once per bag load; the next bag-list response can set it
                            // again.
                            givingGiftModel = null;  //赠送后就清空
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                }
                // Runs for every request code, including the list loads that did not open the
                // loading dialog.
                mContext.closeLoadingDialog();
            }

            // Any failed request closes the loading dialog; the analytics event is logged only
            // when the user has a non-empty wowo id.
            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception exception) {
                mContext.closeLoadingDialog();
                if (mContext.getUser_2() != null && !TextUtils.isEmpty(mContext.getUser_2().getWowo_id())) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("wowo_id", mContext.getUser_2().getWowo_id());
                    map.put("room_id", roomid);
                    map.put("state", "onFailureCallback");
                    UmengEventUtils.onEvent(mContext, "sendGift", map);
                }
            }
        };
    }

    /**
     * Requests the full gift list; its result is parsed and handled under
     * URL_GET_GIFT_LIST_REQUEST.
     */
    public void GetGfitList() {
        HashMap<String, String> params = getBaseParams();
        startHttp("POST", InterfaceAddress.URL_GET_GIFT_LIST1_6_7, params, URL_GET_GIFT_LIST_REQUEST);
    }

    /**
     * Requests the bag for the current user's wowo id; the response sets baglist, total_price and
     * givingGiftModel.
     */
    public void GetBagGfitList() {
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_NEW_BAG_GIFT_LIST, params, URL_GET_BAG_GIFT_LIST_REQUEST);
    }

    /**
     * Builds and starts one send request for the active tab's gift to every entry in
     * selectUserMic. Callers have already checked that a gift and at least one recipient exist.
     * The loading dialog opened here is closed by the callbacks.
     */
    private void SentGift() {
        mContext.showLoadingDialog(false);
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        String ids = "";
        // Recipient ids are joined with ###, so a, b and c become a###b###c. Each recipient is
        // also stored in micPlaceModelHashMap so box-gift results can be paired with it.
        for (int i = 0; i < selectUserMic.size(); i++) {
            micPlaceModelHashMap.put(selectUserMic.get(i).getMic_wowo_id() + "", selectUserMic.get(i));
            ids += selectUserMic.get(i).getMic_wowo_id();
            if (i != selectUserMic.size() - 1) {
                ids += "###";
            }
        }
        params.put("to_wowo_ids", ids);
        params.put("quantity", "" + giftnum);
        // status 1 marks a gift-list send and 2 a bag send. For a bag send, total_price is lowered
        // right away by recipients × count × price, before any response.
        if (isGiftStatus) {
            params.put("gift_id", selectGiftModel.getGift_id());
            params.put("status", "1");
        } else {
            params.put("gift_id", selectBagGiftModel.getGift_id());
            params.put("status", "2");
            total_price -= selectUserMic.size() * giftnum * selectBagGiftModel.getPrice();
        }
        params.put("room_id", roomid);
        HashMap<String, String> map = new HashMap<>();
        map.put("wowo_id", mContext.getUser_2().getWowo_id());
        map.put("room_id", roomid);
        map.put("ids", ids);
        map.put("state", "start");
        UmengEventUtils.onEvent(mContext, "sendGift", map);
        // Box gifts (gift_type 2) from the gift list use their own address and request code, and
        // only with count 1; with a larger count a toast appears and no request goes out.
        // Everything else, bag gifts included, uses URL_SENT_GIFT.
        if (isGiftStatus && selectGiftModel != null) {
            if (selectGiftModel.getGift_type() == 2) {
                if (giftnum > 1) {
                    showToast("宝箱类礼物，一次只能送一个");
                    mContext.closeLoadingDialog();
                } else {
                    startHttp("POST", InterfaceAddress.URL_SENT_GIFT_1_6_7, params, URL_SENT_GIFT_1_6_7);
                }
            } else {
                startHttp("POST", InterfaceAddress.URL_SENT_GIFT, params, URL_SENT_GIFT);
            }
        } else {
            startHttp("POST", InterfaceAddress.URL_SENT_GIFT, params, URL_SENT_GIFT);
        }

        /*
         * @Function: 送礼物列表中的礼物且背包里有新人专属礼物时，随后再赠送专属礼物
         */
        if (isGiftStatus) {
            // A gift-list send marks the giving gift as pending whenever the bag load found one;
            // the success handlers then call SentNewGift.
            if (mContext.getConfig().getGiving_id() > 0 && givingGiftModel != null) {
                isNewGift = true;
            }
        }
    }

    /*
     * @Function: 赠送背包中的新人专属礼物
     */
    private void SentNewGift() {
        // Sends the bag's giving gift, count 1, to one recipient. It changes dialog state for
        // good: selectUserMic is cut to its first entry, the bag-tab flag is set,
        // selectBagGiftModel becomes givingGiftModel and giftnum becomes 1. The success event and
        // any later send use these values.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        // Nothing is sent when no recipient is left.
        if (selectUserMic == null || selectUserMic.size() == 0) {
            //异常麦上没人了
            return;
        }
        // Only the first selected recipient gets the giving gift, so A, B and C become just A. The
        // list is changed in place, so the same list object stays in use.
        if (selectUserMic.size() > 1) {  //赠送专属礼物始终只能采用单赠送
            List<MicPlaceModel> newUserMic = new ArrayList<>();
            newUserMic.add(selectUserMic.get(0)); //进行数据更新
            selectUserMic.clear();
            selectUserMic.addAll(newUserMic);
        }
        isGiftStatus = false;  //后台赠送明显是背包礼物
        selectBagGiftModel = givingGiftModel;  //将背包中的新人礼物变成当前选择的礼物
        giftnum = 1;  //赠送数量变成1
        // The request goes out only while giving_id is positive and givingGiftModel is set;
        // otherwise the state above has still changed, but nothing is sent.
        if (mContext.getConfig().getGiving_id() > 0 && givingGiftModel != null) {
            params.put("wowo_id", mContext.getUser_2().getWowo_id());

            String ids = "";
            for (int i = 0; i < selectUserMic.size(); i++) {
                ids += selectUserMic.get(i).getMic_wowo_id();
                if (i != selectUserMic.size() - 1) {
                    ids += "###";
                }
            }
            params.put("to_wowo_ids", ids);
            params.put("quantity", "" + giftnum);
            if (isGiftStatus) {
                params.put("gift_id", selectGiftModel.getGift_id());
                params.put("status", "1");
            } else {
                params.put("gift_id", selectBagGiftModel.getGift_id());
                params.put("status", "2");
                // total_price drops by the giving gift's price once, because the count and the
                // recipient count are both 1 here.
                total_price -= selectUserMic.size() * giftnum * selectBagGiftModel.getPrice();
            }
            params.put("room_id", roomid);
            HashMap<String, String> map = new HashMap<>();
            map.put("wowo_id", mContext.getUser_2().getWowo_id());
            map.put("room_id", roomid);
            map.put("ids", ids);
            map.put("state", "start");
            UmengEventUtils.onEvent(mContext, "sendGift", map);
            // Posted to URL_SENT_GIFT but tagged URL_NEW_SENT_GIFT, so the response goes to its
            // own case, which does not chain another gift.
            startHttp("POST", InterfaceAddress.URL_SENT_GIFT, params, URL_NEW_SENT_GIFT);
        }
    }

    //刷新钻石数量
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GiftSenDialogEvent(GiftSenDialogEvent event) {
        // Refreshes only the diamond label from the user held by mContext. The views may already
        // be unbound, hence the null checks.
        LogUtil.e("xxx", "接收到GiftSenDialogEvent事件");
        if (tvZuanshiNum != null && mContext != null && mContext.getUser_2() != null) {
            tvZuanshiNum.setText(mContext.getUser_2().getDiamond_num() + "");
        }
    }

    //更新麦位信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TellYouMicInfoEvent(TellYouMicInfoEvent event) {
        // Stores the new seat data only; allMiclist and the adapter, built in onCreateView, stay
        // as they are.
        LogUtil.e("xxx", "接收到TellYouMicInfoEvent事件");
        this.masterMicPlaceModel = event.getMasterMicPlaceModel();
        this.micPlaceModelList = event.getMicPlaceModelList();
    }

    //选择礼物
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectGiftEvent(SelectGiftEvent event) {
        // The choice is only stored here; the send button and SentGift read it at send time.
        selectGiftModel = event.getGiftModel();
    }

    //选择背包礼物
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectBagGiftEvent(SelectBagGiftEvent event) {
        // Also records the item's index, which is later returned in SelectBagGiftSubscriptEvent.
        selectBagGiftModel = event.getGiftModel();
        position = event.getIndex();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs GiftSendDialog$$ViewBinder.unbind, which nulls every bound view field.
        ButterKnife.unbind(this);
    }
}
