/*
 * Binds each seat of a chat-room mic grid and builds the actions a tap on a seat offers. convert()
 * draws one seat from its MicPlaceModel. An occupied seat gets an avatar, a frame (a PNG or an
 * animated SVGA from a URL), a nickname, a like count and a heart counter. An empty seat gets a
 * lock-state icon and a numbered label. Taps are routed by the viewer's identity string from
 * BaseActivity.getUser_2(): a button list is handed to UserInfoDialog, or empty seats are passed
 * to the ChatRoomDialog host. A like record in SharedPreferences, keyed by room id, decides
 * whether a seat's like button is type 3 or type 4.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.chatroom.BtnInfoModel;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.ui.dialog.CardiacRankingDialog;
import com.pellaria.chatroom.ui.dialog.UserInfoDialog;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicPlace8Adapter extends BaseMyQuickAdapter<MicPlaceModel, BaseViewHolder> {
    /**
     * The constructor replaces this default with the caller's room. Its room id keys the stored
     * like record and is passed to every dialog opened here. Its begin time is compared with the
     * date saved in that record.
     */
    RoomModel roomModel = new RoomModel();
    BaseActivity mContext;
    ChatRoomDialog activity;

    /**
     * Only key presence is checked, by user id. For a master viewer it picks button type 7 (key
     * present) or type 6 for the tapped user.
     */
    private HashMap<String, Integer> adminHashMap;

    public MicPlace8Adapter(BaseActivity context, @Nullable List<MicPlaceModel> data, RoomModel roomModel, ChatRoomDialog activity, HashMap<String, Integer> adminHashMap) {
        super(context, R.layout.item_mic_place, data);
        this.mContext = context;
        this.activity = activity;
        this.roomModel = roomModel;
        this.adminHashMap = adminHashMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, MicPlaceModel item) {
        SVGAImageView svga_head = helper.getView(R.id.svga_head);
        ImageView imageHead = helper.getView(R.id.image_head);

        // With the host's heart switch on, the heart counter replaces the small gift icon. An
        // is_null of 0 is the occupied case throughout this method, and only occupied seats show
        // their real heart count.
        if (activity.XDZ_Turn_OnOff) {
            helper.getView(R.id.iv_gift_small_icon).setVisibility(View.INVISIBLE);  //小柱子
            helper.getView(R.id.lv_xdz).setVisibility(View.VISIBLE);
            if (item.getIs_null() == 0) {
                helper.setText(R.id.tv_xdz, "" + item.getHeart_num());
            } else {
                helper.setText(R.id.tv_xdz, "0");
            }
        } else {
            helper.getView(R.id.iv_gift_small_icon).setVisibility(View.VISIBLE);  //小柱子
            helper.getView(R.id.lv_xdz).setVisibility(View.INVISIBLE);
        }

        CheckBox micCheckBox = helper.getView(R.id.cb_micplace_onoff);
        // A mic_state of 1 binds as checked; every other value binds as unchecked. The box is made
        // visible in both cases because an empty seat hides it further down.
        if (item.getMic_state() == 1) {   //闭嘴,选中就关闭
            micCheckBox.setChecked(true);
            micCheckBox.setVisibility(View.VISIBLE);
        } else {
            micCheckBox.setChecked(false);
            micCheckBox.setVisibility(View.VISIBLE);
        }

        micCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isClick) {
                LogUtil.e("xxx", "触发onCheckedChanged===" + isClick);

            }
        });

        // Only the identities "admin" and "master" can toggle the box. A missing user or an empty
        // identity leaves it disabled, as does any other identity.
        if (mContext.getUser_2() == null || TextUtils.isEmpty(mContext.getUser_2().getIdentity())) {
            micCheckBox.setEnabled(false);
        } else {
            if (mContext.getUser_2().getIdentity().equals("admin") || mContext.getUser_2().getIdentity().equals("master")) {
                micCheckBox.setEnabled(true);
            } else {
                micCheckBox.setEnabled(false);
            }
        }

        if (item.getIs_null() == 0) {
            if (item.getSex() == 1) {
                helper.getView(R.id.xindong_xingbie).setBackgroundResource(R.mipmap.xin_dong_n);
            } else {
                helper.getView(R.id.xindong_xingbie).setBackgroundResource(R.mipmap.xin_dong);
            }
            // These checks run after the heart switch, so a crown or bomb makes the small icon
            // visible even when the heart counter is on. If both flags are 1, the bomb image loads
            // last and is the one shown.
            if (item.getCrown() == 1) {
                loadImage(R.mipmap.a6p, (ImageView) helper.getView(R.id.iv_gift_small_icon));
                helper.getView(R.id.iv_gift_small_icon).setVisibility(View.VISIBLE);
            }

            if (item.getBomb() == 1) {
                loadImage(R.mipmap.a27, (ImageView) helper.getView(R.id.iv_gift_small_icon));
                helper.getView(R.id.iv_gift_small_icon).setVisibility(View.VISIBLE);
            }

            if (!StringUtils.isEmpty(item.getMic_icon())) {
                loadCircleImage(item.getMic_icon(), (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
            } else {
                loadCircleImage(R.drawable.ic_chatroom_seat_empty, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
            }

            final SVGAParser parser = new SVGAParser(mContext);
            if (!StringUtils.isEmpty(item.getMic_head_id())) {
                String[] strs = item.getMic_head_id().split("###");
                // A URL containing ".png" is drawn as a static circle image and the SVGA view is
                // hidden. Any other URL is treated as an SVGA animation.
                if (strs[1].contains(".png")) {   //显示png
                    loadCircleImage(strs[1], imageHead);
                    if (imageHead.getVisibility() == View.GONE) {
                        imageHead.setVisibility(View.VISIBLE);
                    }
                    svga_head.setVisibility(View.GONE);
                } else {
                    try {
                        imageHead.setVisibility(View.GONE);
                        if (svga_head.getVisibility() == View.GONE) {
                            svga_head.setVisibility(View.VISIBLE);
                        }
                        // Decoding is asynchronous, so the drawable is set and the animation
                        // started only in onComplete. On a decode error the SVGA view stays
                        // visible but empty.
                        parser.decodeFromURL(new URL(strs[1]), new SVGAParser.ParseCompletion() {
                            @Override
                            public void onComplete(SVGAVideoEntity videoItem) {
                                try {
                                    SVGADrawable drawable = new SVGADrawable(videoItem);
                                    svga_head.setImageDrawable(drawable);
                                    svga_head.startAnimation();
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
            } else {
                // No head id hides both frame views, so a recycled holder does not keep the
                // previous seat's frame.
                svga_head.setVisibility(View.GONE);
                imageHead.setVisibility(View.GONE);
            }

            // An empty nickname falls back to the guest label.
            if (TextUtils.isEmpty(item.getMic_nickname())) {
                helper.setText(R.id.tv_nickname, "游客");
            } else {
                helper.setText(R.id.tv_nickname, item.getMic_nickname());
            }
            // The like row appears only for a positive count; zero or negative hides it.
            if (item.getMic_like() > 0) {
                helper.setText(R.id.tv_like, "" + item.getMic_like());
                helper.getView(R.id.ll_like).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_like).setVisibility(View.GONE);
            }

            if (adminHashMap.containsKey(item.getMic_wowo_id())) {
                helper.getView(R.id.iv_admin).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_admin).setVisibility(View.GONE);
            }
        } else {
            // The empty branch resets every view an occupied seat may have shown, because the
            // holder can be reused from an occupied row.
            helper.getView(R.id.xindong_xingbie).setBackgroundResource(R.mipmap.xin_dong);
            micCheckBox.setVisibility(View.INVISIBLE);
            // This writes a mic_state of 3 back into the data item itself, not just the view. Any
            // later reader of this model sees the change.
            item.setMic_state(3);
            helper.getView(R.id.iv_gift_small_icon).setVisibility(View.INVISIBLE);
            helper.setText(R.id.tv_like, "0");
            helper.getView(R.id.ll_like).setVisibility(View.INVISIBLE);
            try {
                // Stops the animation of a frame that a recycled holder may still be running; the
                // call is wrapped so a failure does not abort the bind.
                svga_head.stopAnimation(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            svga_head.setVisibility(View.GONE);
            imageHead.setVisibility(View.GONE);

            // An is_lock of 1 shows the locked icon and 2 shows a second empty-seat icon. Any
            // other value shows the plain empty icon, matching the tap rules below.
            if (item.getIs_lock() == 1) {
                loadCircleImage(R.drawable.ic_chatroom_seat_lockup, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
            } else if (item.getIs_lock() == 2) {
                loadCircleImage(R.drawable.ic_chatroom_seat_sheng_empty, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
            } else {
                loadCircleImage(R.drawable.ic_chatroom_seat_empty, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
            }
            // The int addition runs before string concatenation, so adapter position 3 gives
            // "4号麦位" and seats are labelled from 1.
            helper.setText(R.id.tv_nickname, helper.getAdapterPosition() + 1 + "号麦位");
            helper.getView(R.id.iv_admin).setVisibility(View.GONE);
        }

        // The position is read from the holder at tap time, not captured at bind time, so the
        // buttons and host calls use the seat's current position.
        helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon).setOnClickListener(view -> {
            LogUtil.e("xxx", "点击麦位事件");
            //获取上一次点赞的麦位信息
            Object lastLikeInfo = SharedPreferencesUtils.getParam(mContext, "ROOM_LIKE_INFO_" + roomModel.getRoom_id(), "");
            String lastLikeWowoId = "";
            int lastLikeIndex = -999;
            String lastLikeRoomChatDate = "";
            // The record is stored as "userId###seatIndex###roomBeginTime". If the index part is
            // missing or not a number, parsing stops there. The index then stays -999, which
            // matches no seat, so the like button falls back to type 3.
            String[] networkCheckMsgs = lastLikeInfo.toString().split("###");
            try {
                lastLikeWowoId = networkCheckMsgs[0];
                lastLikeIndex = Integer.parseInt(networkCheckMsgs[1]);
                lastLikeRoomChatDate = networkCheckMsgs[2];
            } catch (Exception e) {
            }
            // Any is_null other than 1 counts as occupied here, while the bind above treats only 0
            // as occupied.
            if (item.getIs_null() != 1) { //有人的麦位
                if (item.getMic_wowo_id().equals(mContext.getUser_2().getWowo_id())) {
                    LogUtil.e("xxx", "点击麦位自己头像");
                    List<BtnInfoModel> btnInfoModelList = new ArrayList<>();
                    // Tapping one's own seat opens a dialog only for "admin" and "nomal". Any
                    // other identity, including "master", gets no dialog.
                    switch (mContext.getUser_2().getIdentity()) {
                        case "admin":
                        case "nomal":
                            //对自己
                            BtnInfoModel selfModel = new BtnInfoModel(mContext.getUser_2().getWowo_id(), mContext.getUser_2().getNickname(), helper.getAdapterPosition());
                            selfModel.setType(0);
                            btnInfoModelList.add(selfModel);
                            // Type 4 is chosen only when all three saved parts match the current
                            // room begin time, this seat's user and this position. For example,
                            // the record "u1###2###T" with begin time T, on seat 2 held by u1,
                            // gives type 4; the same user on seat 3 gives type 3.
                            if (lastLikeRoomChatDate.equals(roomModel.getBegin_time()) && lastLikeWowoId.equals(item.getMic_wowo_id()) && lastLikeIndex == helper.getAdapterPosition()) {
                                BtnInfoModel likeModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                likeModel.setType(4);
                                btnInfoModelList.add(likeModel);
                            } else {
                                BtnInfoModel likeModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                likeModel.setType(3);
                                btnInfoModelList.add(likeModel);
                            }
                            //这个权利只给admin
                            if (activity.XDZ_Turn_OnOff) {
                                // The heart-switch button (type 5) on one's own seat is added only
                                // for "admin", not for "nomal".
                                if ("admin".equals(mContext.getUser_2().getIdentity())) {
                                    BtnInfoModel heartModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                    heartModel.setType(5);
                                    btnInfoModelList.add(heartModel);
                                }
                            }
                            UserInfoDialog userInfoDialog = new UserInfoDialog(mContext, item.getMic_wowo_id(), helper.getAdapterPosition(), btnInfoModelList, roomModel.getRoom_id());
                            userInfoDialog.show();
                            break;
                        default:
                            break;
                    }
                } else {
                    LogUtil.e("xxx", "点击麦位非自己头像");
                    List<BtnInfoModel> btnInfoModelList = new ArrayList<>();
                    //对别人
                    switch (mContext.getUser_2().getIdentity()) {
                        case "master":
                        case "admin":
                            btnInfoModelList = new ArrayList<>();
                            if (item.getSex() == 1) {
                                //男
                                BtnInfoModel userModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                userModel.setType(0);
                                btnInfoModelList.add(userModel);
                            } else {
                                //女
                                BtnInfoModel userModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                userModel.setType(0);
                                btnInfoModelList.add(userModel);
                            }
                            BtnInfoModel type1Model = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                            type1Model.setType(1);
                            btnInfoModelList.add(type1Model);
                            BtnInfoModel type2Model = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                            type2Model.setType(2);
                            btnInfoModelList.add(type2Model);
                            if (activity.XDZ_Turn_OnOff) {
                                BtnInfoModel heartModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                heartModel.setType(5);
                                btnInfoModelList.add(heartModel);
                            }
                            if (lastLikeRoomChatDate.equals(roomModel.getBegin_time()) && lastLikeWowoId.equals(item.getMic_wowo_id()) && lastLikeIndex == helper.getAdapterPosition()) {
                                BtnInfoModel likeModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                likeModel.setType(4);
                                btnInfoModelList.add(likeModel);
                            } else {
                                BtnInfoModel likeModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                likeModel.setType(3);
                                btnInfoModelList.add(likeModel);
                            }
                            // Only a master gets the admin button. It is type 7 if the tapped user
                            // is already a key in adminHashMap, otherwise type 6.
                            if (mContext.getUser_2().getIdentity().equals("master")) {
                                if (adminHashMap.containsKey(item.getMic_wowo_id())) {
                                    BtnInfoModel adminModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                    adminModel.setType(7);
                                    btnInfoModelList.add(adminModel);
                                } else {
                                    BtnInfoModel adminModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                    adminModel.setType(6);
                                    btnInfoModelList.add(adminModel);
                                }
                            }
                            UserInfoDialog userInfoDialog = new UserInfoDialog(mContext, item.getMic_wowo_id(), helper.getAdapterPosition(), btnInfoModelList, roomModel.getRoom_id());
                            userInfoDialog.show();
                            break;
                        // A "nomal" viewer tapping someone else gets only the like button.
                        case "nomal":
                            btnInfoModelList = new ArrayList<>();
                            if (lastLikeRoomChatDate.equals(roomModel.getBegin_time()) && lastLikeWowoId.equals(item.getMic_wowo_id()) && lastLikeIndex == helper.getAdapterPosition()) {
                                BtnInfoModel likeModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                likeModel.setType(4);
                                btnInfoModelList.add(likeModel);
                            } else {
                                BtnInfoModel likeModel = new BtnInfoModel(item.getMic_wowo_id(), item.getMic_nickname(), helper.getAdapterPosition());
                                likeModel.setType(3);
                                btnInfoModelList.add(likeModel);
                            }
                            UserInfoDialog userInfoDialog2 = new UserInfoDialog(mContext, item.getMic_wowo_id(), helper.getAdapterPosition(), btnInfoModelList, roomModel.getRoom_id());
                            userInfoDialog2.show();
                            break;
                        default:
                            break;
                    }
                }
            } else {
                //没人的麦位
                if (mContext.getUser_2().getIdentity().equals("master") || mContext.getUser_2().getIdentity().equals("admin")) {
                    //有dialog管理空麦位
                    activity.showBottomDialog(item, helper.getAdapterPosition());
                } else {
                    //无dialog处理 上麦按钮
                    if (item.getIs_lock() == 0) {
                        // A viewer who is not master or admin, tapping an unlocked empty seat, can
                        // take it only while their mic_identity is -1. Otherwise a toast asks them
                        // to leave their current seat first.
                        if (mContext.getUser_2().getMic_identity() == -1) {
                            activity.ReadyUpMic(helper.getAdapterPosition());
                        } else {
                            showToast("您已在麦上,请下麦");
                        }

                    } else {
                        // An is_lock of 2 lets a plain viewer take the seat directly through
                        // AutoUpMic. Any other lock value only shows the locked toast.
                        if (item.getIs_lock() == 2) {
                            activity.AutoUpMic(true, helper.getAdapterPosition());
                        } else {
                            showToast("麦位已上锁");
                        }
                    }
                }
            }
        });

        helper.getView(R.id.lv_xdz).setOnClickListener(v -> {
            // The heart counter opens the ranking dialog only for an occupied seat (is_null 0);
            // taps on other seats are ignored.
            if (item.getIs_null() != 0) {
                return;
            }
            CardiacRankingDialog cardiacRankingDialog = new CardiacRankingDialog(mContext, roomModel.getRoom_id(), item.getMic_wowo_id(), item.getMic_nickname());
            cardiacRankingDialog.show();
        });
    }
}
