/*
 * Turns each room message in the list into one RecyclerView row, choosing a layout by message type
 * and filling that layout's views in convert. The constructor maps every message type to a layout,
 * and several types share a layout, so each branch of convert sets the views its own type relies
 * on. convert reads the message model, the current user and config from the BaseActivity, and the
 * room_id and admin check from the ChatRoomDialog. Rows build colored SpannableString text with
 * image spans laid over placeholder tokens, post follow and welcome events through EventUtil, and
 * open profile dialogs whose button list depends on both the viewer's and the target's identity.
 * Two private helpers turn a nickname into one colored ClickableSpan.
 */
package com.pellaria.chatroom.ui.adapter.msg;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyMultiRecyclerAdapter;
import com.pellaria.chatroom.event.chatroom.AttentRoomEvent;
import com.pellaria.chatroom.event.chatroom.SendWelcomeMsgEvent;
import com.pellaria.chatroom.model.chatroom.BtnInfoModel;
import com.pellaria.chatroom.model.chatroom.DrawGiftModel;
import com.pellaria.chatroom.model.chatroom.RoomMsgAndPushModel;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.dialog.UserInfoDialog;
import com.pellaria.chatroom.ui.dialog.UserMyselfInfoDialog;
import com.pellaria.chatroom.ui.dialog.replace_activity.ChatRoomDialog;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.UrlImageSpan;
import com.pellaria.chatroom.utils.UtilsHelper;
import com.pellaria.chatroom.utils.msg.RoomMsgUtil;
import com.pellaria.chatroom.widget.MyRoundedBackgroundSpan;

import java.util.ArrayList;
import java.util.List;

public class RoomMsgAdapter extends BaseMyMultiRecyclerAdapter<RoomMsgAndPushModel, BaseViewHolder> {
    /**
     * Besides the uses listed on the constructor, convert checks its isFinishing before binding a
     * followed-room row and before loading an expression image.
     */
    BaseActivity mContext;
    ChatRoomDialog activity;

    /**
     * context supplies the config, the current user, image loading and the dialog host. The
     * ChatRoomDialog supplies room_id and its admins (isRoomAdmin) for the profile dialogs.
     */
    public RoomMsgAdapter(BaseActivity context, List<RoomMsgAndPushModel> data, ChatRoomDialog mContext) {
        super(context, data);
        this.mContext = context;
        this.activity = mContext;
        // Several types below share one layout: the four manager types, the two mic types,
        // entering and leaving, and text and expression messages. Each of these has its own branch
        // in convert, so a change to a shared layout reaches every type mapped to it.
        addItemType(RoomMsgAndPushModel.ATTENT_ROOM, R.layout.item_room_msg_attent_room);//关注房间
        addItemType(RoomMsgAndPushModel.ROOM_ATTENT_OVER, R.layout.item_room_msg_room_attent_over);//已关注房间
        addItemType(RoomMsgAndPushModel.ROOM_FOLLOW_COMEING, R.layout.item_room_msg_follow_coming);//关注
        addItemType(RoomMsgAndPushModel.ROOM_COMEING, R.layout.item_room_msg_coming_leave);//进入
        addItemType(RoomMsgAndPushModel.ROOM_LEAVE, R.layout.item_room_msg_coming_leave);//离开
        addItemType(RoomMsgAndPushModel.ROOM_DEFAULT, R.layout.item_room_msg_default);//空类型item
        addItemType(RoomMsgAndPushModel.ROOM_GIFT, R.layout.item_room_msg_gift);//礼物赠送
        addItemType(RoomMsgAndPushModel.ROOM_NOTICE, R.layout.item_room_msg_notice);//房间公告
        addItemType(RoomMsgAndPushModel.ROOM_GREEN_NOTICE, R.layout.item_room_msg_green_notice);//绿色通告
        addItemType(RoomMsgAndPushModel.ROOM_MANAGER_CANCEL_ADMIN, R.layout.item_room_msg_master_control);//管理操作消息
        addItemType(RoomMsgAndPushModel.ROOM_MANAGER_GETOUT, R.layout.item_room_msg_master_control);//管理操作消息
        addItemType(RoomMsgAndPushModel.ROOM_MANAGER_SET_ADMIN, R.layout.item_room_msg_master_control);//管理操作消息
        addItemType(RoomMsgAndPushModel.ROOM_MANAGER_SET_NORMAL, R.layout.item_room_msg_master_control);//管理操作消息
        addItemType(RoomMsgAndPushModel.ROOM_MIC_UP, R.layout.item_room_msg_mic_control);//上麦消息
        addItemType(RoomMsgAndPushModel.ROOM_MIC_DOWN, R.layout.item_room_msg_mic_control);//下麦消息
        addItemType(RoomMsgAndPushModel.ROOM_WELCOME_MSG, R.layout.item_room_msg_welcome);//欢迎信息
        addItemType(RoomMsgAndPushModel.ROOM_LUCKY_DRAW_SCREEN_MESSAGE, R.layout.item_room_notice_msg_gift);//礼物播报
        addItemType(RoomMsgAndPushModel.ROOM_NORMAL_MSG, R.layout.item_room_msg_brand_normal);//牌子消息文字消息
        addItemType(RoomMsgAndPushModel.ROOM_EXPRESSION_MESSAGE, R.layout.item_room_msg_brand_normal);//牌子消息表情消息
        addItemType(RoomMsgAndPushModel.ROOM_LUCKY_DRAW_MESSAGE, R.layout.item_room_msg_draw);//抽奖消息
        addItemType(RoomMsgAndPushModel.ROOM_RED_DIAMOND, R.layout.item_room_msg_brand_red);//红包信息
    }


    @Override
    protected void convert(BaseViewHolder helper, final RoomMsgAndPushModel item) {
        // The outer switch handles fifteen types directly. Every other type reaches default, whose
        // inner switch handles five more. ROOM_DEFAULT is registered above but matches no case in
        // either switch, so its row is inflated and never filled.
        switch (helper.getItemViewType()) {
            case RoomMsgAndPushModel.ROOM_GREEN_NOTICE:
                // The text comes from the shared config, not from the message, so every green
                // notice row shows the same config text at bind time.
                helper.setText(R.id.tv_msg, mContext.getConfig().getRoom_green_notice());
                break;
            case RoomMsgAndPushModel.ROOM_NOTICE:
                // The notice text is copied from the message as is, with no spans or null
                // handling.
                helper.setText(R.id.tv_msg, item.getRoom_notice());
                break;
            case RoomMsgAndPushModel.ROOM_MIC_DOWN:
                // This branch and the mic, admin and follow branches below set their text only
                // when the user info they need is present. With it missing, the views are not
                // touched and keep what this holder last showed.
                if (item.getTo_user_info() != null) {
                    helper.setText(R.id.tv_nickname, item.getTo_user_info().getNickname());
                    helper.setText(R.id.tv_msg, "断开连麦");
                }
                break;
            case RoomMsgAndPushModel.ROOM_MANAGER_SET_NORMAL:
                if (item.getTo_user_info() != null) {
                    helper.setText(R.id.tv_nickname, item.getTo_user_info().getNickname());
                }
                // Unlike the other manager messages, the status text is set even without
                // to_user_info, so such a row can show the text with no name in front of it.
                helper.setText(R.id.tv_msg, "被设为旁听");
                break;
            case RoomMsgAndPushModel.ROOM_ATTENT_OVER:
                // Nothing is bound while the activity is finishing, and nothing is bound when
                // m_user_info is missing.
                if (!mContext.isFinishing() && item.getM_user_info() != null) {
                    helper.setText(R.id.tv_nickname, item.getM_user_info().getNickname());
                    helper.setText(R.id.tv_msg, "关注了房间");
                }
                break;
            case RoomMsgAndPushModel.ROOM_MIC_UP:
                if (item.getTo_user_info() != null) {
                    helper.setText(R.id.tv_nickname, item.getTo_user_info().getNickname());
                    helper.setText(R.id.tv_msg, "已成功上麦");
                }
                break;
            case RoomMsgAndPushModel.ROOM_MANAGER_GETOUT:
                // Both users are needed. The removed member's name goes in tv_nickname, and the
                // remover's name is quoted inside the fixed text in tv_msg.
                if (item.getTo_user_info() != null && item.getM_user_info() != null) {
                    helper.setText(R.id.tv_nickname, item.getTo_user_info().getNickname());
                    helper.setText(R.id.tv_msg, "被”" + item.getM_user_info().getNickname() + "“踢出了房间");
                }
                break;
            case RoomMsgAndPushModel.ROOM_MANAGER_SET_ADMIN:
                if (item.getTo_user_info() != null) {
                    helper.setText(R.id.tv_nickname, item.getTo_user_info().getNickname());
                    helper.setText(R.id.tv_msg, "被设为管理员");
                }
                break;
            case RoomMsgAndPushModel.ROOM_MANAGER_CANCEL_ADMIN:
                if (item.getTo_user_info() != null) {
                    helper.setText(R.id.tv_nickname, item.getTo_user_info().getNickname());
                    helper.setText(R.id.tv_msg, "被取消了管理员");
                }
                break;
            case RoomMsgAndPushModel.ATTENT_ROOM:
                // The button is re-enabled and a listener attached on every bind. The first tap
                // disables the button before posting, so a second tap cannot post the event again.
                helper.getView(R.id.iv_attent).setEnabled(true);
                helper.getView(R.id.iv_attent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showToast("关注房间");
                        helper.getView(R.id.iv_attent).setEnabled(false);
                        // getAdapterPosition is read at tap time, not at bind time, so it gives
                        // the row's current position even after rows above it were inserted or
                        // removed. The event also carries this message's attent_wowoid and the
                        // flag true.
                        EventUtil.post(new AttentRoomEvent(helper.getAdapterPosition(), item.getAttent_wowoid(), true));
                    }
                });
                break;
            case RoomMsgAndPushModel.ROOM_FOLLOW_COMEING:
                // The text is set before the null check below, so it shows even when m_user_info
                // is missing.
                helper.setText(R.id.tv_msg, " 进入房间");
                if (item.getM_user_info() != null) {
                    // The name is cleared first, since the empty check in SetNicknameClick skips a
                    // null or empty nickname and would leave the recycled row's text.
                    helper.setText(R.id.tv_nickname, "");
                    // Both names in this row go through SetNicknameClick with can_click false.
                    // They get its sex color and no underline, but a tap on them opens no dialog.
                    SetNicknameClick(item.getM_user_info().getNickname(), (TextView) helper.getView(R.id.tv_nickname), item.getM_user_info(), false);
                }
                if (item.getTo_user_info() != null) {
                    SetNicknameClick(item.getTo_user_info().getNickname(), (TextView) helper.getView(R.id.tv_follow_nickname), item.getTo_user_info(), false);
                }
                break;
            case RoomMsgAndPushModel.ROOM_COMEING:
                if (item.getM_user_info() != null) {
                    // The new-entrant marker is shown for every entrant that has user info. The
                    // ROOM_LEAVE branch, which shares this layout, hides it.
                    helper.getView(R.id.iv_new).setVisibility(View.VISIBLE);
                    // The welcome button is offered only when the current user is known, the
                    // entrant has a non-empty wowo_id, and that id differs from the current
                    // user's. So nobody is offered a welcome for their own entry.
                    if (mContext.getUser_2() != null && !TextUtils.isEmpty(item.getM_user_info().getWowo_id()) && !mContext.getUser_2().getWowo_id().equals(item.getM_user_info().getWowo_id())) {
                        // The used state is kept in the message, so a recycled row shows the
                        // button again for a new entrant.
                        if (!item.isWelcomed()) {
                            helper.getView(R.id.iv_welcome).setVisibility(View.VISIBLE);
                        } else {
                            helper.getView(R.id.iv_welcome).setVisibility(View.INVISIBLE);
                        }
                    } else {
                        helper.getView(R.id.iv_welcome).setVisibility(View.INVISIBLE);
                    }
                    // The listener is attached whether or not the button was made visible above.
                    // It captures the item from this bind.
                    helper.getView(R.id.iv_welcome).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event is posted with the entrant's user info first. Setting the
                            // welcomed flag and hiding the button come after it, so one tap posts
                            // exactly one event before the button disappears.
                            EventUtil.post(new SendWelcomeMsgEvent(item.getM_user_info()));
                            item.setWelcomed(true);
                            helper.getView(R.id.iv_welcome).setVisibility(View.INVISIBLE);
                            // Rebinding the row after the flag is set sends it down the
                            // INVISIBLE branch above, so the button stays hidden after the
                            // refresh.
                            notifyItemChanged(helper.getAdapterPosition());
                        }
                    });
                } else {
                    // Without m_user_info no welcome button is offered. The check below then also
                    // skips tv_nickname and tv_msg.
                    helper.getView(R.id.iv_welcome).setVisibility(View.INVISIBLE);
                }
                if (item.getM_user_info() != null) {
                    helper.setText(R.id.tv_msg, "进入房间");
                    // This is the only nickname in the adapter bound with can_click true. Tapping
                    // it opens the profile dialog chosen in SetNicknameSexClick.
                    SetNicknameSexClick(item.getM_user_info().getNickname(), (TextView) helper.getView(R.id.tv_nickname), item.getM_user_info(), true);
                }
                break;
            case RoomMsgAndPushModel.ROOM_LEAVE:
                helper.setText(R.id.tv_msg, "离开了房间");
                // Entering and leaving share one layout. A leaving row removes the new-entrant
                // marker from the layout and hides the welcome button while keeping its space.
                helper.getView(R.id.iv_new).setVisibility(View.GONE);
                helper.getView(R.id.iv_welcome).setVisibility(View.INVISIBLE);
                if (item.getM_user_info() != null) {
                    helper.setText(R.id.tv_nickname, item.getM_user_info().getNickname());
                }
                break;
            case RoomMsgAndPushModel.ROOM_GIFT: {
                TextView textView = helper.getView(R.id.tv_msg);
                // imgResource holds placeholder tokens and url holds image URLs at matching
                // indexes. The single token added here pairs with the first URL, getCaifu_url.
                List<String> imgResource = new ArrayList<>();
                imgResource.add("[:!@#CF]");
                List<String> url = new ArrayList<>();
                url.add(item.getSendGiftModelAll().getCaifu_url());
                url.add(item.getSendGiftModelAll().getMeili_url());
                url.add(item.getSendGiftModelAll().getTime_url());
                // The gift's small image URL is appended only when a gift model exists and its
                // image URL is non-empty.
                if ((item.getSendGiftModelAll().getGiftModel() != null) && !TextUtils.isEmpty(item.getSendGiftModelAll().getGiftModel().getGift_small_img())) {
                    url.add(item.getSendGiftModelAll().getGiftModel().getGift_small_img());
                }
                String m_nickname = UtilsHelper.replaceBlank(item.getSendGiftModelAll().getM_nickname());
                // getTo_index() must be a valid index into getSendGiftToUserModels(). This case
                // has no try/catch, so an out-of-range index throws out of convert.
                String to_nickname = UtilsHelper.replaceBlank(item.getSendGiftModelAll().getSendGiftToUserModels().get(item.getTo_index()).getTo_nickname());
                // The gift label is empty without a gift model. For gift_type 2 it is the box
                // name, or a fixed default box text when the name is empty, followed by a fixed
                // separator and the gift name. Otherwise it is just the gift name. For example,
                // box "Gold Box" with gift "Rose" gives "Gold Box，开出Rose".
                String gift_name = item.getSendGiftModelAll().getGiftModel() == null ? "" : item.getSendGiftModelAll().getGiftModel().getGift_type() == 2 ? TextUtils.isEmpty(item.getSendGiftModelAll().getGiftModel().getBoxName()) ? "幸运宝箱，开出" + item.getSendGiftModelAll().getGiftModel().getGift_name() : item.getSendGiftModelAll().getGiftModel().getBoxName() + "，开出" + item.getSendGiftModelAll().getGiftModel().getGift_name() : item.getSendGiftModelAll().getGiftModel().getGift_name();
                // The count is appended straight after the label, so gift "Rose" with giftnum 3
                // reads "Rosex3".
                String gif_num = "x" + item.getSendGiftModelAll().getGiftnum();
                String zhanwei = "";
                zhanwei += imgResource.get(0) + " ";
                // A sender whose wealth_level is below the config's icon_show_level gets no icon.
                // The text is reset to empty, and the token and its URL are removed together so
                // the two lists stay aligned by index.
                if (item.getSendGiftModelAll().getWealth_level() < mContext.getConfig().getIcon_show_level()) {
                    zhanwei = "";
                    imgResource.remove(0);
                    url.remove(0);
                }
                // A trailing space is added only when an icon token remains. With the token kept,
                // sender "A", receiver "B" and "Rosex3", the text is "[:!@#CF] A  送给  B  Rosex3 ".
                // Without the token it starts at "A" and has no trailing space.
                if (imgResource.size() > 0) {
                    zhanwei += m_nickname + "  送给  " + to_nickname + "  " + gift_name + gif_num + " ";
                } else {
                    zhanwei += m_nickname + "  送给  " + to_nickname + "  " + gift_name + gif_num;
                }


                SpannableString spanString = new SpannableString(zhanwei);
                // The loop runs once per remaining token, so with the icon dropped no image span
                // is set. url is read only at indexes that have a token.
                for (int i = 0; i < imgResource.size(); i++) {
                    // indexOf returns the first occurrence. The kept token starts the text, so in
                    // the trace above the 8-character token is spanned over [0, 8).
                    int start = zhanwei.indexOf(imgResource.get(i));
                    int end = start + imgResource.get(i).length();
                    UrlImageSpan drawable = null;
                    // The image size is chosen per token. The token added in this case is drawn 25
                    // by 15 dp. The other cases draw 25 by 15, 15 by 15 and 33 by 15 dp.
                    switch (imgResource.get(i)) {
                        case "[:!@#CF]":
                            LogUtil.e("xxx", "" + mContext.getResources().getDimension(R.dimen.tb_cf_w));
                            drawable = new UrlImageSpan(mContext, url.get(i), textView, SizeUtils.dp2px(25), SizeUtils.dp2px(15));
                            break;
                        case "[:!@#ML]":
                            LogUtil.e("xxx", "" + mContext.getResources().getDimension(R.dimen.tb_cf_w));
                            drawable = new UrlImageSpan(mContext, url.get(i), textView, SizeUtils.dp2px(25), SizeUtils.dp2px(15));
                            break;
                        case "[:!@#LW]":
                            LogUtil.e("xxx", "" + mContext.getResources().getDimension(R.dimen.tb_cf_w));
                            drawable = new UrlImageSpan(mContext, url.get(i), textView, SizeUtils.dp2px(15), SizeUtils.dp2px(15));
                            break;
                        case "[:!@#SJ]":
                            LogUtil.e("xxx", "" + mContext.getResources().getDimension(R.dimen.tb_cf_w));
                            drawable = new UrlImageSpan(mContext, url.get(i), textView, SizeUtils.dp2px(33), SizeUtils.dp2px(15));
                            break;
                    }
                    spanString.setSpan(drawable, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                ForegroundColorSpan color_fb = new ForegroundColorSpan(Color.WHITE);
                ForegroundColorSpan color_purple = new ForegroundColorSpan(0xffcd87fe);
                ForegroundColorSpan color_line = new ForegroundColorSpan(Color.WHITE);
                // Only the separator between the two names gets a color span. It is placed at the
                // first occurrence of those two characters, which is [12, 14) in the trace, or
                // inside the sender's name if that name contains them.
                spanString.setSpan(color_fb, zhanwei.indexOf("送给"), zhanwei.indexOf("送给") + "送给".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // A TextView can show the image spans because they are part of the spanned text.
                textView.setText(spanString);
                // A tap anywhere in the row opens the sender's profile. If the sender is the
                // current user, the own-profile dialog opens. Otherwise UserInfoDialog opens with
                // -999 and a null button list, not an empty one.
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext.getUser_2().getWowo_id().equals(item.getSendGiftModelAll().getM_wowoid())) {
                            new UserMyselfInfoDialog(mContext, mContext.getUser_2().getWowo_id()).show();
                        } else {
                            new UserInfoDialog(mContext, item.getSendGiftModelAll().getM_wowoid(), -999, null, activity.room_id).show();
                        }
                    }
                });
                break;
            }
            case RoomMsgAndPushModel.ROOM_WELCOME_MSG:
                try {
                    // Cleared first, so a message without m_user_info shows no name rather than
                    // the text this holder showed before.
                    TextView tv_nickname = helper.getView(R.id.tv_nickname);
                    tv_nickname.setText("");
                    if (item.getM_user_info() != null) {
                        // A null to_user_info throws inside the try. The catch then leaves
                        // tv_nickname empty.
                        SpannableString spanableInfo = new SpannableString(item.getM_user_info().getNickname() + "：" + "@" + item.getTo_user_info().getNickname() + "欢迎欢迎~~");
                        // Only the sender's name is colored, over [0, nickname length), which is
                        // [0, 3) for "Ann". Sex 1 gets #67CEEB and every other value gets #FFC5D7,
                        // the same pair the other cases use for names.
                        if (item.getM_user_info().getSex() == 1) {
                            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#67CEEB")), 0, item.getM_user_info().getNickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //需要处理的文本，[start，end）
                        } else {
                            spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC5D7")), 0, item.getM_user_info().getNickname().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //需要处理的文本，[start，end）
                        }
                        tv_nickname.setText(spanableInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                switch (helper.getItemViewType()) {
                    case RoomMsgAndPushModel.ROOM_NORMAL_MSG:
                        try {
                            TextView tv_name = helper.getView(R.id.tv_msg_name);
                            TextView tv_msg = helper.getView(R.id.tv_msg);
                            ImageView iv_mic_cf = helper.getView(R.id.iv_mic_cf);
                            // This case draws the whole line in tv_msg as spans, including the
                            // wealth icon and the badge. iv_mic_cf, which the expression case
                            // fills on the same layout, is hidden here.
                            iv_mic_cf.setVisibility(View.GONE);
                            RelativeLayout rv_brand = helper.getView(R.id.rv_brand);
                            LinearLayout lv_brand = helper.getView(R.id.lv_brand);
                            ImageView iv_brand_icon = helper.getView(R.id.iv_brand_icon);
                            TextView tv_brand_name = helper.getView(R.id.tv_brand_name);
                            //name
                            String name = UtilsHelper.replaceBlank(item.getM_user_info().getNickname()) + "：";
                            //msg
                            String msg = item.getMsg() == null ? "" : item.getMsg();
                            // The text is built as the wealth token, then (only with a brand name)
                            // the badge token, a space, the brand name and two spaces, then
                            // "name：" and the message. With brand "VIP", name "Ann" and msg "hi",
                            // it is "[:!@#CF][:!@#XZ] VIP  Ann：hi".
                            String chatMsgStr = "[:!@#CF]";
                            String TagStr = "  ";
                            if (!TextUtils.isEmpty(item.getM_user_info().getBrand_name())) {
                                TagStr = "[:!@#XZ] ";
                                String tag_msg = "[:!@#XZ] " + item.getM_user_info().getBrand_name() + "  ";
                                chatMsgStr += tag_msg;
                            }
                            chatMsgStr += name + msg;
                            SpannableString spanString = new SpannableString(chatMsgStr);

                            int faceIndex = 0;
                            // The wealth token always starts the text, so its span is [0, 8).
                            int cf_endIndex = faceIndex + "[:!@#CF]".length();
                            // The sender's wealth_level_img is drawn 25 by 15 dp in place of that
                            // token, with no level threshold, unlike the gift row.
                            UrlImageSpan cf_drawable = new UrlImageSpan(mContext, item.getM_user_info().getWealth_level_img(), tv_msg, SizeUtils.dp2px(25), SizeUtils.dp2px(15));
                            spanString.setSpan(cf_drawable, faceIndex, cf_endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            int indexColor = Color.WHITE;
                            ForegroundColorSpan blue_WO = new ForegroundColorSpan(indexColor);


                            // The brand icon is loaded into iv_brand_icon even when no brand name
                            // is set.
                            mContext.loadImage(item.getM_user_info().getBrand_icon(), iv_brand_icon);
                            if (!TextUtils.isEmpty(item.getM_user_info().getBrand_name())) {
                                // nameIndex is 8 + 9 = 17, the first character after the badge
                                // token and its space. In the trace that is where "VIP" starts.
                                int nameIndex = cf_endIndex + TagStr.length();
                                String tag_name = item.getM_user_info().getBrand_name();
                                AbsoluteSizeSpan tag_name_span = new AbsoluteSizeSpan(10, true);
                                // The brand name is shrunk to 10 dip, located by its first
                                // occurrence. In the trace that is [17, 20).
                                spanString.setSpan(tag_name_span, chatMsgStr.indexOf(tag_name), chatMsgStr.indexOf(tag_name) + tag_name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                //牌子背景
                                int titleCount = item.getM_user_info().getBrand_name().length();
                                // The same hex rule applies here. In this case a bad or empty
                                // brand_background leaves the badge background transparent.
                                int color;
                                try {
                                    color = Color.parseColor("#" + item.getM_user_info().getBrand_background());
                                } catch (IllegalArgumentException e) {
                                    color = Color.TRANSPARENT;
                                }
                                // The badge span gets the brand icon URL, the parsed background
                                // color, the brand name and two 20 dp sizes. It is set over
                                // [cf_endIndex + 1, nameIndex), which is [9, 17) in the trace.
                                MyRoundedBackgroundSpan title = new MyRoundedBackgroundSpan(mContext, item.getM_user_info().getBrand_icon(), tv_msg, color, item.getM_user_info().getBrand_name(), SizeUtils.dp2px(20), SizeUtils.dp2px(20));
                                spanString.setSpan(title, cf_endIndex + 1, nameIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                                int indexColorTag = Color.parseColor("#00000000");
                                ForegroundColorSpan blue_WO_tag = new ForegroundColorSpan(indexColorTag);
                                // Transparent text over the badge token and its space, [8, 17) in
                                // the trace. indexOf finds the badge token because the wealth
                                // token in front of it is a different string.
                                spanString.setSpan(blue_WO_tag, chatMsgStr.indexOf(TagStr), chatMsgStr.indexOf(TagStr) + TagStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            int indexColor2;
                            // Same sex rule as the welcome row. The null check cannot change the
                            // outcome here, since a null user already threw above.
                            if (item.getM_user_info() != null && item.getM_user_info().getSex() == 1) {
                                indexColor2 = Color.parseColor("#67CEEB");
                            } else {
                                indexColor2 = Color.parseColor("#FFC5D7");
                            }
                            ForegroundColorSpan blueColor = new ForegroundColorSpan(indexColor2);
                            // The name is located by its first occurrence. In the trace it comes
                            // after the badge and is colored over [22, 26).
                            spanString.setSpan(blueColor, chatMsgStr.indexOf(name), chatMsgStr.indexOf(name) + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            // A null msg was replaced by empty text above, so this span does
                            // not throw.
                            spanString.setSpan(blue_WO, chatMsgStr.indexOf(msg), chatMsgStr.indexOf(msg) + msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            spanString.setSpan(null, chatMsgStr.indexOf(name), chatMsgStr.indexOf(name) + name.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            tv_msg.setText(spanString);
                            // The click listener is attached only when the layout contains rl_all.
                            if (helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all) != null) {
                                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The self check comes first, so tapping one's own message
                                        // always opens the own-profile dialog, whatever the roles.
                                        if (mContext.getUser_2().getWowo_id().equals(item.getM_user_info().getWowo_id())) {
                                            new UserMyselfInfoDialog(mContext, mContext.getUser_2().getWowo_id()).show();
                                        } else {
                                            // A target whose identity is "master" gets an empty
                                            // button list whatever the viewer's role. This check
                                            // runs before the viewer's role is read.
                                            if (!TextUtils.isEmpty(item.getM_user_info().getIdentity()) && item.getM_user_info().getIdentity().equals("master")) {
                                                ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                            } else {
                                                // A master viewer gets button types 1 and 2, plus
                                                // type 7 when the target is one of the room's
                                                // admins and type 6 otherwise. An "admin"
                                                // viewer gets only 1 and 2, and everyone else gets
                                                // none.
                                                if (mContext.getUser_2().getIdentity().equals("master")) {
                                                    LogUtil.e("xxx", "这是一条检查LOG");
                                                    List<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                    BtnInfoModel btn1 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                    btn1.setType(1);
                                                    btnInfo_ls.add(btn1);
                                                    BtnInfoModel btn2 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                    btn2.setType(2);
                                                    btnInfo_ls.add(btn2);
                                                    if (activity.isRoomAdmin(item.getM_user_info().getWowo_id())) {
                                                        BtnInfoModel btn3 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn3.setType(7);
                                                        btnInfo_ls.add(btn3);
                                                    } else {
                                                        BtnInfoModel btn3 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn3.setType(6);
                                                        btnInfo_ls.add(btn3);
                                                    }
                                                    new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                } else if (mContext.getUser_2().getIdentity().equals("admin")) {
                                                    List<BtnInfoModel> btnInfo_ls = new ArrayList<BtnInfoModel>();
                                                    BtnInfoModel btn1 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                    btn1.setType(1);
                                                    btnInfo_ls.add(btn1);
                                                    BtnInfoModel btn2 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                    btn2.setType(2);
                                                    btnInfo_ls.add(btn2);
                                                    new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                } else {
                                                    ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                    new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                }
                                            }
                                        }
                                    }
                                });
                            }

                            ImageView iv_mic_face = helper.getView(R.id.iv_mic_face);
                            // The face image shows only when the message has a mic face model. It
                            // is loaded by the resource id the model holds, through the adapter's
                            // own loadImage.
                            if (item.getMicFaceModel() != null) {
                                iv_mic_face.setVisibility(View.VISIBLE);
                                loadImage(item.getMicFaceModel().getFace_img_resid(), iv_mic_face);
                            } else {
                                iv_mic_face.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RoomMsgAndPushModel.ROOM_EXPRESSION_MESSAGE:
                        try {
                            TextView tv_name = helper.getView(R.id.tv_msg_name);
                            TextView tv_msg = helper.getView(R.id.tv_msg);
                            ImageView iv_mic_cf = helper.getView(R.id.iv_mic_cf);
                            // Expression rows show the wealth icon as a separate ImageView next to
                            // plain message text, instead of as a span inside tv_msg.
                            iv_mic_cf.setVisibility(View.VISIBLE);

                            RelativeLayout rv_brand = helper.getView(R.id.rv_brand);
                            LinearLayout lv_brand = helper.getView(R.id.lv_brand);
                            ImageView iv_brand_icon = helper.getView(R.id.iv_brand_icon);
                            TextView tv_brand_name = helper.getView(R.id.tv_brand_name);
                            int tv_name_color;
                            if (item.getM_user_info() != null && item.getM_user_info().getSex() == 1) {
                                tv_name_color = Color.parseColor("#67CEEB");
                            } else {
                                tv_name_color = Color.parseColor("#FFC5D7");
                            }
                            // The name color is set even when m_user_info is null. In that case it
                            // falls to #FFC5D7.
                            tv_name.setTextColor(tv_name_color);
                            if (item.getM_user_info() != null) {
                                tv_name.setText(UtilsHelper.replaceBlank(item.getM_user_info().getNickname()) + "：");
                                // The message is set as plain text, with no spans.
                                tv_msg.setText(item.getMsg());
                                mContext.loadImage(item.getM_user_info().getWealth_level_img(), iv_mic_cf);
                                if (!TextUtils.isEmpty(item.getM_user_info().getBrand_name())) {
                                    // The badge views are shown only with a brand name and hidden
                                    // otherwise, so a reused row never keeps a previous sender's
                                    // badge.
                                    lv_brand.setVisibility(View.VISIBLE);
                                    rv_brand.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(item.getM_user_info().getBrand_background())) {
                                        // The badge layout's background is recolored in place.
                                        // This needs that background to be a GradientDrawable and
                                        // the hex to parse. Otherwise the exception goes to the
                                        // outer catch, which skips the click listener and the face
                                        // image. With an empty brand_background the drawable is
                                        // left as it is.
                                        GradientDrawable myGrad = (GradientDrawable) lv_brand.getBackground();
                                        myGrad.setColor(Color.parseColor("#" + item.getM_user_info().getBrand_background()));
                                    }
                                    mContext.loadImage(item.getM_user_info().getBrand_icon(), iv_brand_icon);
                                    tv_brand_name.setText(item.getM_user_info().getBrand_name());
                                } else {
                                    lv_brand.setVisibility(View.GONE);
                                    rv_brand.setVisibility(View.GONE);
                                }

                                if (helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all) != null) {
                                    // This listener uses the same dialog choice as the text
                                    // message row: self first, then a master target, then the
                                    // viewer's role.
                                    helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mContext.getUser_2().getWowo_id().equals(item.getM_user_info().getWowo_id())) {
                                                new UserMyselfInfoDialog(mContext, mContext.getUser_2().getWowo_id()).show();
                                            } else {
                                                if (!TextUtils.isEmpty(item.getM_user_info().getIdentity()) && item.getM_user_info().getIdentity().equals("master")) {
                                                    ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                    new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                } else {
                                                    if (mContext.getUser_2().getIdentity().equals("master")) {
                                                        LogUtil.e("xxx", "这是一条检查LOG");
                                                        List<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                        BtnInfoModel btn1 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn1.setType(1);
                                                        btnInfo_ls.add(btn1);
                                                        BtnInfoModel btn2 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn2.setType(2);
                                                        btnInfo_ls.add(btn2);
                                                        if (activity.isRoomAdmin(item.getM_user_info().getWowo_id())) {
                                                            BtnInfoModel btn3 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                            btn3.setType(7);
                                                            btnInfo_ls.add(btn3);
                                                        } else {
                                                            BtnInfoModel btn3 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                            btn3.setType(6);
                                                            btnInfo_ls.add(btn3);
                                                        }
                                                        new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                    } else if (mContext.getUser_2().getIdentity().equals("admin")) {
                                                        List<BtnInfoModel> btnInfo_ls = new ArrayList<BtnInfoModel>();
                                                        BtnInfoModel btn1 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn1.setType(1);
                                                        btnInfo_ls.add(btn1);
                                                        BtnInfoModel btn2 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn2.setType(2);
                                                        btnInfo_ls.add(btn2);
                                                        new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                    } else {
                                                        ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                        new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }

                            ImageView iv_mic_face = helper.getView(R.id.iv_mic_face);
                            if (item.getMicFaceModel() != null) {
                                // RoomMsgUtil maps the face name, number and sender's sex to a
                                // drawable resource id. A null m_user_info throws here and is
                                // caught below.
                                int img_id = RoomMsgUtil.getImgeResources(item.getMicFaceModel().getFace_name(), item.getMicFaceModel().getNumber(), item.getM_user_info().getSex());
                                iv_mic_face.setVisibility(View.VISIBLE);
                                // The view is already visible at this point. Only the load is
                                // skipped while the activity is finishing.
                                if (!mContext.isFinishing()) {
                                    loadImage(img_id, iv_mic_face);
                                }
                            } else {
                                iv_mic_face.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RoomMsgAndPushModel.ROOM_LUCKY_DRAW_SCREEN_MESSAGE:
                        // tv_msg is fetched outside the try so the catch can still write to it.
                        TextView tv_msg = helper.getView(R.id.tv_msg);
                        try {
                            // If any of the three fields is empty, the row's text and listener
                            // are cleared.
                            if (!TextUtils.isEmpty(item.getDrawBigUserName()) && !TextUtils.isEmpty(item.getRoom_name()) && !TextUtils.isEmpty(item.getDrawBigGiftName())) {
                                String name = item.getDrawBigUserName();
                                String room = item.getRoom_name();
                                String gift_name = item.getDrawBigGiftName();
                                // For example, winner "Ann", room "Lobby" and gift "Car" give "Ann
                                // 在Lobby房间打中了！Car".
                                String content = name + " " + "在" + room + "房间打中了！" + gift_name;
                                SpannableString spanableInfo = new SpannableString(content);
                                spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#4398FF")), 0, item.getDrawBigUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //需要处理的文本，[start，end）
                                // The offset +2 skips the space and the one-character word after
                                // the name. The later +6 skips the six-character fixed text after
                                // the room. With "Ann" and "Lobby", the name is [0, 3), the room
                                // is [5, 10), and the gift runs from 16 to the end.
                                spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#886FE2")), item.getDrawBigUserName().length() + 2, item.getDrawBigUserName().length() + 2 + item.getRoom_name().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //需要处理的文本，[start，end）
                                spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#ffd851")), item.getDrawBigUserName().length() + 2 + item.getRoom_name().length() + 6, spanableInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //需要处理的文本，[start，end）
                                tv_msg.setText(spanableInfo);
                                tv_msg.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                        // A tap opens UserInfoDialog for getDrawBigGiftWowoid with
                                        // an empty button list. Unlike the other rows, there is no
                                        // self check.
                                        new UserInfoDialog(mContext, item.getDrawBigGiftWowoid(), -999, btnInfo_ls, activity.room_id).show();
                                    }
                                });
                            } else {
                                tv_msg.setText("");
                                // Clearing the listener stops a reused row from opening the
                                // previous winner's profile.
                                tv_msg.setOnClickListener(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tv_msg.setText("22");
                        }
                        break;
                    case RoomMsgAndPushModel.ROOM_RED_DIAMOND:
                        try {
                            TextView tv_name = helper.getView(R.id.tv_msg_name);
                            TextView tv_msg2 = helper.getView(R.id.tv_msg);
                            ImageView iv_mic_cf = helper.getView(R.id.iv_mic_cf);
                            RelativeLayout rv_brand = helper.getView(R.id.rv_brand);
                            LinearLayout lv_brand = helper.getView(R.id.lv_brand);
                            ImageView iv_brand_icon = helper.getView(R.id.iv_brand_icon);
                            TextView tv_brand_name = helper.getView(R.id.tv_brand_name);

                            int tv_name_color2;
                            if (item.getM_user_info() != null && item.getM_user_info().getSex() == 1) {
                                tv_name_color2 = Color.parseColor("#67CEEB");
                            } else {
                                tv_name_color2 = Color.parseColor("#FFC5D7");
                            }
                            tv_name.setTextColor(tv_name_color2);

                            if (item.getM_user_info() != null) {
                                tv_name.setText(UtilsHelper.replaceBlank(item.getM_user_info().getNickname()) + "：");
                                // For example, getRedDiamond of 100 gives "发出 100 钻石红包". This row
                                // has no wealth icon and no mic face.
                                tv_msg2.setText("发出 " + item.getRedDiamond() + " 钻石红包");
                                // Badge handling matches the expression case. A bad hex or a
                                // non-gradient background throws into the catch below before the
                                // listener is attached.
                                if (!TextUtils.isEmpty(item.getM_user_info().getBrand_name())) {
                                    lv_brand.setVisibility(View.VISIBLE);
                                    rv_brand.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(item.getM_user_info().getBrand_background())) {
                                        GradientDrawable myGrad = (GradientDrawable) lv_brand.getBackground();
                                        myGrad.setColor(Color.parseColor("#" + item.getM_user_info().getBrand_background()));
                                    }
                                    mContext.loadImage(item.getM_user_info().getBrand_icon(), iv_brand_icon);
                                    tv_brand_name.setText(item.getM_user_info().getBrand_name());
                                } else {
                                    lv_brand.setVisibility(View.GONE);
                                    rv_brand.setVisibility(View.GONE);
                                }

                                if (helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all) != null) {
                                    // This listener uses the same dialog choice as the text and
                                    // expression rows.
                                    helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (mContext.getUser_2().getWowo_id().equals(item.getM_user_info().getWowo_id())) {
                                                new UserMyselfInfoDialog(mContext, mContext.getUser_2().getWowo_id()).show();
                                            } else {
                                                if (!TextUtils.isEmpty(item.getM_user_info().getIdentity()) && item.getM_user_info().getIdentity().equals("master")) {
                                                    ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                    new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                } else {
                                                    if (mContext.getUser_2().getIdentity().equals("master")) {
                                                        LogUtil.e("xxx", "这是一条检查LOG");
                                                        List<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                        BtnInfoModel btn1 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn1.setType(1);
                                                        btnInfo_ls.add(btn1);
                                                        BtnInfoModel btn2 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn2.setType(2);
                                                        btnInfo_ls.add(btn2);
                                                        if (activity.isRoomAdmin(item.getM_user_info().getWowo_id())) {
                                                            BtnInfoModel btn3 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                            btn3.setType(7);
                                                            btnInfo_ls.add(btn3);
                                                        } else {
                                                            BtnInfoModel btn3 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                            btn3.setType(6);
                                                            btnInfo_ls.add(btn3);
                                                        }
                                                        new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                    } else if (mContext.getUser_2().getIdentity().equals("admin")) {
                                                        List<BtnInfoModel> btnInfo_ls = new ArrayList<BtnInfoModel>();
                                                        BtnInfoModel btn1 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn1.setType(1);
                                                        btnInfo_ls.add(btn1);
                                                        BtnInfoModel btn2 = new BtnInfoModel(item.getM_user_info().getWowo_id(), item.getM_user_info().getNickname(), -999);
                                                        btn2.setType(2);
                                                        btnInfo_ls.add(btn2);
                                                        new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                    } else {
                                                        ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                                        new UserInfoDialog(mContext, item.getM_user_info().getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case RoomMsgAndPushModel.ROOM_LUCKY_DRAW_MESSAGE:
                        // This case has no try/catch, so any exception here propagates out of
                        // convert.
                        TextView tv_name4 = helper.getView(R.id.tv_name);
                        TextView tv_drwa_name = helper.getView(R.id.tv_gifname);
                        if (item.getM_user_info() != null) {
                            // Same sex rule: sex 1 gets #67CEEB, anything else #FFC5D7. With no
                            // m_user_info the name's color and text are not touched.
                            if (item.getM_user_info() != null && item.getM_user_info().getSex() == 1) {
                                tv_name4.setTextColor(Color.parseColor("#67CEEB"));
                            } else {
                                tv_name4.setTextColor(Color.parseColor("#FFC5D7"));
                            }
                            if (!TextUtils.isEmpty(item.getM_user_info().getNickname())) {
                                String name = UtilsHelper.replaceBlank(item.getM_user_info().getNickname());
                                // Names longer than six characters are cut to six and given "...".
                                // For example, "Alexander" becomes "Alexan...", while a
                                // six-character name is shown whole.
                                if (!TextUtils.isEmpty(name) && name.length() > 6) {
                                    name = name.substring(0, 6) + "...";
                                }
                                tv_name4.setText(name);
                            }
                        }
                        DrawGiftModel drawGiftModel = item.getDrawGiftModel();
                        // With no draw gift model, tv_gifname is not touched.
                        if (drawGiftModel != null) {
                            tv_drwa_name.setText(drawGiftModel.getName() + "x" + drawGiftModel.getNumber());
                            // A price above 300 is drawn #ffd851. A price of 300 or less,
                            // including exactly 300, is drawn #e34589.
                            if (drawGiftModel.getPrice() > 300) {
                                tv_drwa_name.setTextColor(Color.parseColor("#ffd851"));
                            } else {
                                tv_drwa_name.setTextColor(Color.parseColor("#e34589"));
                            }
                        }
                        break;
                    // Types reaching here, ROOM_DEFAULT among them, bind nothing.
                    default:
                        break;
                }
        }
    }

    /**
     * Shows userName as one ClickableSpan covering the whole text, colored by sex and not
     * underlined. An empty or null name returns at once and leaves the TextView unchanged. With
     * can_click false, a tap does nothing. Both calls in convert pass false.
     */
    private void SetNicknameClick(String userName, TextView tvNickname, UserModel userInfo, boolean can_click) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        SpannableString string = new SpannableString(userName);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (can_click) {
                    // userInfo is dereferenced here, before the null check a few lines down. So a
                    // tap with can_click true needs a non-null userInfo.
                    if (mContext.getUser_2().getWowo_id().equals(userInfo.getWowo_id())) {
                        new UserMyselfInfoDialog(mContext, mContext.getUser_2().getWowo_id()).show();
                    } else {
                        // A master target gets an empty button list. Otherwise the viewer's
                        // identity from getUser_2 picks the buttons: master gets types 1 and 2
                        // plus one more, admin gets types 1 and 2, and anyone else gets none.
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getIdentity()) && userInfo.getIdentity().equals("master")) {
                            ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                            new UserInfoDialog(mContext, userInfo.getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                        } else {
                            if (mContext.getUser_2().getIdentity().equals("master")) {
                                List<BtnInfoModel> btnInfo_ls = new ArrayList<BtnInfoModel>();
                                // Each button model is built with the target's wowo_id, nickname
                                // and -999, and then given its type.
                                BtnInfoModel btn1 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                btn1.setType(1);
                                btnInfo_ls.add(btn1);
                                BtnInfoModel btn2 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                btn2.setType(2);
                                btnInfo_ls.add(btn2);
                                // Type 7 is offered when the target is one of the room's admins,
                                // and type 6 otherwise.
                                if (activity.isRoomAdmin(userInfo.getWowo_id())) {
                                    BtnInfoModel btn3 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                    btn3.setType(7);
                                    btnInfo_ls.add(btn3);
                                } else {
                                    BtnInfoModel btn3 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                    btn3.setType(6);
                                    btnInfo_ls.add(btn3);
                                }
                                for (int i = 0; i < btnInfo_ls.size(); i++) {
                                    LogUtil.e("xxx", "前 list[" + i + "] type===" + btnInfo_ls.get(i).getType());
                                }
                                // The list passed here holds three entries, in the order 1, 2,
                                // then 7 or 6.
                                new UserInfoDialog(mContext, userInfo.getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                            } else if (mContext.getUser_2().getIdentity().equals("admin")) {
                                List<BtnInfoModel> btnInfo_ls = new ArrayList<BtnInfoModel>();
                                BtnInfoModel btn1 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                btn1.setType(1);
                                btnInfo_ls.add(btn1);
                                BtnInfoModel btn2 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                btn2.setType(2);
                                btnInfo_ls.add(btn2);
                                new UserInfoDialog(mContext, userInfo.getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                            } else {
                                ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                new UserInfoDialog(mContext, userInfo.getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                            }
                        }
                    }
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                // A null userInfo draws the name in #FFC5D7. Sex 1 draws #67CEEB.
                if (userInfo != null && userInfo.getSex() == 1) {
                    ds.setColor(0xff67CEEB);
                } else {
                    ds.setColor(0xffFFC5D7);
                }
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNickname.setText(string);
        // A ClickableSpan in a TextView receives taps only with LinkMovementMethod set. Without
        // this line, onClick never runs.
        tvNickname.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Works like SetNicknameClick, with the same early return on an empty name and the same dialog
     * branches. Its only caller, the entering row, passes can_click true, so a tap here does open
     * a profile dialog.
     */
    private void SetNicknameSexClick(String userName, TextView tvNickname, UserModel userInfo, boolean can_click) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        SpannableString string = new SpannableString(userName);
        string.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (can_click) {
                    // As in SetNicknameClick, userInfo is read before any null check, and the
                    // master-target check comes before the viewer's role.
                    if (mContext.getUser_2().getWowo_id().equals(userInfo.getWowo_id())) {
                        new UserMyselfInfoDialog(mContext, mContext.getUser_2().getWowo_id()).show();
                    } else {
                        if (userInfo != null && !TextUtils.isEmpty(userInfo.getIdentity()) && userInfo.getIdentity().equals("master")) {
                            ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                            new UserInfoDialog(mContext, userInfo.getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                        } else {
                            if (mContext.getUser_2().getIdentity().equals("master")) {
                                List<BtnInfoModel> btnInfo_ls = new ArrayList<BtnInfoModel>();
                                BtnInfoModel btn1 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                btn1.setType(1);
                                btnInfo_ls.add(btn1);
                                BtnInfoModel btn2 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                btn2.setType(2);
                                btnInfo_ls.add(btn2);
                                if (activity.isRoomAdmin(userInfo.getWowo_id())) {
                                    BtnInfoModel btn3 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                    btn3.setType(7);
                                    btnInfo_ls.add(btn3);
                                } else {
                                    BtnInfoModel btn3 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                    btn3.setType(6);
                                    btnInfo_ls.add(btn3);
                                }
                                for (int i = 0; i < btnInfo_ls.size(); i++) {
                                    LogUtil.e("xxx", "前 list[" + i + "] type===" + btnInfo_ls.get(i).getType());
                                }
                                // The three-entry list, types 1, 2 and then 7 or 6, reaches the
                                // dialog in the same order as in SetNicknameClick.
                                new UserInfoDialog(mContext, userInfo.getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                            } else if (mContext.getUser_2().getIdentity().equals("admin")) {
                                List<BtnInfoModel> btnInfo_ls = new ArrayList<BtnInfoModel>();
                                BtnInfoModel btn1 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                btn1.setType(1);
                                btnInfo_ls.add(btn1);
                                BtnInfoModel btn2 = new BtnInfoModel(userInfo.getWowo_id(), userInfo.getNickname(), -999);
                                btn2.setType(2);
                                btnInfo_ls.add(btn2);
                                new UserInfoDialog(mContext, userInfo.getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                            } else {
                                ArrayList<BtnInfoModel> btnInfo_ls = new ArrayList<>();
                                new UserInfoDialog(mContext, userInfo.getWowo_id(), -999, btnInfo_ls, activity.room_id).show();
                            }
                        }
                    }
                }

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(0xffFFC5D7);
                // userInfo is read here with no null check, so drawing the name needs a non-null
                // user. That holds for the entering row, which calls this only after checking
                // m_user_info.
                if (userInfo.getSex() == 1) {
                    ds.setColor(0xff67CEEB);
                } else {
                    ds.setColor(0xffFFC5D7);
                }
            }
        }, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvNickname.setText(string);
        // Needed so the ClickableSpan above receives taps in this TextView.
        tvNickname.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
