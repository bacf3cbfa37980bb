/*
 * Builds the buttons of the room user-management pop-up. Each BtnInfoModel carries a type code
 * from 0 to 16, and convert maps that code to a label, an icon and a click handler. Every handler
 * posts one event through EventUtil, adding the target user id, nickname or seat number from the
 * item where that event needs it. It then dismisses the dialog handed to the constructor, so that
 * dialog must be the one showing this list. The adapter changes no room state itself; the
 * subscribers to those events do the work.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.chatroom.AdminDetectionVoice;
import com.pellaria.chatroom.event.chatroom.AdminMenuCleanXDZEvent;
import com.pellaria.chatroom.event.chatroom.AdminMenuMusicIsGift;
import com.pellaria.chatroom.event.chatroom.AdminMenuMusicXDZEvent;
import com.pellaria.chatroom.event.chatroom.AdminMenuShareEvent;
import com.pellaria.chatroom.event.chatroom.AdminMenuTurnOnOffXDZEvent;
import com.pellaria.chatroom.event.chatroom.CleanOneXDZEvent;
import com.pellaria.chatroom.event.chatroom.DownMicEvent;
import com.pellaria.chatroom.event.chatroom.GetOutEvent;
import com.pellaria.chatroom.event.chatroom.LikeEvent;
import com.pellaria.chatroom.event.chatroom.NoLikeEvent;
import com.pellaria.chatroom.event.chatroom.SetAdminEvent;
import com.pellaria.chatroom.event.chatroom.ShutDownEvent;
import com.pellaria.chatroom.model.chatroom.BtnInfoModel;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;

import java.util.List;

/**
 * 房间用户管理弹出栏按钮
 */

public class BtnUserDialogAdapter extends BaseMyQuickAdapter<BtnInfoModel, BaseViewHolder> {


    /**
     * Activity used to load icons and, in the leave-seat case, to read the current user's id
     * through getUser_2().
     */
    BaseActivity mContext;
    /**
     * Dialog closed after any button is tapped; it should be the dialog that hosts this list.
     */
    BaseDialog mDialog;

    /**
     * Rows inflate item_userdialog_btn; the data list may be null, as the annotation allows.
     */
    public BtnUserDialogAdapter(BaseActivity context, @Nullable List<BtnInfoModel> data, BaseDialog dialog) {
        super(context, R.layout.item_userdialog_btn, data);

        this.mContext = context;
        this.mDialog = dialog;
    }

    /**
     * Each bind sets a new listener on rl_all, which replaces the one left on a recycled row. The
     * anonymous listener captures this row's item, which is why the item is final. A type with no
     * matching case leaves the row's text, icon and listener as they were.
     */
    @Override
    protected void convert(BaseViewHolder helper, final BtnInfoModel item) {

        // Most codes come in opposite pairs: 3/4 like and unlike, 6/7 set and remove admin, 9/10
        // on and off, and 13/14 and 15/16 toggles. Codes 0, 1, 2, 5, 8, 11 and 12 stand alone.
        // Code 5 acts on the item's seat number, while 11 carries no item data.
        switch (item.getType()) {
            case 0:
                helper.setText(R.id.tv_btn, "下麦");
                mContext.loadImage(R.drawable.btn_chatroom_pop_microphone_down, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Logs the seat number before posting, so the chosen seat can be traced.
                        LogUtil.e("xxx", "点击菜单准备下麦的麦位ID==" + item.getMic_num());
                        //下麦
                        if (item.getTo_wowoid().equals(mContext.getUser_2().getWowo_id())) {
                            // The first flag is true only when the target id equals the wowo id
                            // from the activity's getUser_2(). For example, target "123" with own
                            // id "123" gives true, and any other id gives false. equals is called
                            // on the target id, so that id must be non-null.
                            EventUtil.post(new DownMicEvent(true, item.getTo_wowoid(), item.getMic_num()));
                        }else{
                            // Same event with the flag false, for a seat held by another user;
                            // both branches carry the target id and the seat number.
                            EventUtil.post(new DownMicEvent(false, item.getTo_wowoid(), item.getMic_num()));
                        }



                        // Every case ends the same way, posting first and then closing the dialog,
                        // so one tap both triggers the action and closes the menu.
                        mDialog.dismiss();
                    }
                });
                break;
            case 1:
                // Mute button; its event carries the target id together with the nickname.
                helper.setText(R.id.tv_btn, "禁言");
                mContext.loadImage(R.drawable.btn_chatroom_pop_nospeech, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //禁言
                        EventUtil.post(new ShutDownEvent(item.getTo_wowoid(), item.getTo_nickname()));
                        mDialog.dismiss();
                    }
                });
                break;
            case 2:
                // Kick-out button; like mute, it sends the id and nickname but no seat number.
                helper.setText(R.id.tv_btn, "踢出");
                mContext.loadImage(R.drawable.btn_chatroom_pop_kitcout, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new GetOutEvent(item.getTo_wowoid(), item.getTo_nickname()));
                        mDialog.dismiss();
                    }
                });
                break;
            case 3:
                // Like here and unlike in case 4 both send the target id with the seat number
                // rather than the nickname.
                helper.setText(R.id.tv_btn, "喜欢Ta");
                mContext.loadImage(R.drawable.btn_chatroom_pop_like, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        EventUtil.post(new LikeEvent(item.getTo_wowoid(), item.getMic_num()));
                        mDialog.dismiss();
                    }
                });
                break;
            case 4:
                helper.setText(R.id.tv_btn, "取消喜欢");
                mContext.loadImage(R.drawable.btn_chatroom_pop_dislike, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new NoLikeEvent(item.getTo_wowoid(), item.getMic_num()));
                        mDialog.dismiss();
                    }
                });
                break;
            case 5:
                // Clears the value for one seat only: the event carries just the item's seat
                // number. Case 11 has the same label but posts an event with no arguments.
                helper.setText(R.id.tv_btn, "清空心动值");
                mContext.loadImage(R.drawable.btn_chatroom_pop_charm_empty, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new CleanOneXDZEvent(item.getMic_num()));
                        mDialog.dismiss();
                    }
                });
                break;
            case 6:
                // Set admin here and remove admin in case 7 post the same SetAdminEvent, told
                // apart only by the role string "admin" or "normal".
                helper.setText(R.id.tv_btn, "设置管理员");
                mContext.loadImage(R.drawable.btn_chatroom_pop_administrators_setup, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new SetAdminEvent(item.getTo_wowoid(), "admin"));
                        mDialog.dismiss();
                    }
                });
                break;
            case 7:
                helper.setText(R.id.tv_btn, "取消管理员");
                mContext.loadImage(R.drawable.btn_chatroom_pop_administrators_cancel, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new SetAdminEvent(item.getTo_wowoid(), "normal"));
                        mDialog.dismiss();
                    }
                });
                break;
            case 8:
                // Share posts an empty event and reads none of the item's user or seat fields.
                helper.setText(R.id.tv_btn, "分享房间");
                mContext.loadImage(R.drawable.btn_chatroom_pop_more_share1, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminMenuShareEvent());
                        mDialog.dismiss();
                    }
                });
                break;
            case 9:
                // Cases 9 and 10 post the same event type, true to turn the value on and false to
                // turn it off. The label and icon show the action the tap performs.
                helper.setText(R.id.tv_btn, "打开心动值");
                mContext.loadImage(R.drawable.btn_chatroom_pop_more_heartbeat_unopened1, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminMenuTurnOnOffXDZEvent(true));
                        mDialog.dismiss();
                    }
                });
                break;
            case 10:
                helper.setText(R.id.tv_btn, "关闭心动值");
                mContext.loadImage(R.drawable.btn_chatroom_pop_more_heartbeat_opened1, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminMenuTurnOnOffXDZEvent(false));
                        mDialog.dismiss();
                    }
                });
                break;
            case 11:
                // Same label as case 5, but it uses a different icon and an argument-free event
                // instead of a seat-specific one.
                helper.setText(R.id.tv_btn, "清空心动值");
                mContext.loadImage(R.drawable.btn_chatroom_pop_more_heartbeat_empty1, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminMenuCleanXDZEvent());
                        mDialog.dismiss();
                    }
                });
                break;
            case 12:
                // Music entry; it posts an argument-free event and reads nothing from the item.
                helper.setText(R.id.tv_btn, "音乐");
                mContext.loadImage(R.drawable.btn_chatroom_pop_more_music_empty, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminMenuMusicXDZEvent());
                        mDialog.dismiss();
                    }
                });
                break;
            case 13:
                // Cases 13 and 14 post AdminMenuMusicIsGift with 1 and 0 respectively; that
                // integer is the only thing that tells their events apart.
                helper.setText(R.id.tv_btn, "关闭特效");
                mContext.loadImage(R.drawable.kqtx, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminMenuMusicIsGift(1));
                        mDialog.dismiss();
                    }
                });
                break;
            case 14:
                helper.setText(R.id.tv_btn, "开启特效");
                mContext.loadImage(R.drawable.gbtx, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminMenuMusicIsGift(0));
                        mDialog.dismiss();
                    }
                });
                break;
            case 15:
                // Cases 15 and 16 share one icon and differ only in the flag: false for case 15
                // and true for case 16.
                helper.setText(R.id.tv_btn, "关闭检查声音");
                mContext.loadImage(R.drawable.shengying_icon, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminDetectionVoice(false));
                        mDialog.dismiss();
                    }
                });
                break;
            case 16:
                helper.setText(R.id.tv_btn, "开启检查声音");
                mContext.loadImage(R.drawable.shengying_icon, (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
                helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.post(new AdminDetectionVoice(true));
                        mDialog.dismiss();
                    }
                });
                break;

        }
    }
}
