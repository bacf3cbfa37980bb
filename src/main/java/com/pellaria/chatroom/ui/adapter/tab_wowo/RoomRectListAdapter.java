/*
 * Binds each RoomModel to an item_room_rect card in a room list. Each bind starts the row's frame
 * animation, loads the icon and tag images, shows or hides the lock, tag and theme badges, and
 * writes the hot count and name. Tapping a row posts a ReadyJoinRoomEvent that carries the room
 * serialized as JSON. The click timestamp is kept in SharedPreferences under one key, so taps on
 * every row, even across restarts, share a single 500 ms gate.
 */
package com.pellaria.chatroom.ui.adapter.tab_wowo;

import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

import java.util.List;

/**
 * 直播间列表
 */

public class RoomRectListAdapter extends BaseMyQuickAdapter<RoomModel, BaseViewHolder> {
    /**
     * The activity passed to the constructor, used by the click listeners for the preferences
     * lookups and the posted join event.
     */
    BaseActivity mContext;

    public RoomRectListAdapter(BaseActivity mContext, @Nullable List<RoomModel> data) {
        super(mContext, R.layout.item_room_rect, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomModel item) {
        CardView cardView = helper.getView(R.id.cardView);
        /* 获得ImageView中定义的背景 */
        ImageView ivAnim = helper.getView(R.id.iv_anim);
        // The iv_anim background must be an AnimationDrawable or this cast throws. The isRunning
        // check keeps a recycled row from restarting an animation that is already playing.
        AnimationDrawable anim = (AnimationDrawable) ivAnim.getBackground();
        if (!anim.isRunning()) {
            anim.start();
        }

        // rl_all is resolved from the com.pellaria.chatroom.wwyy R class, not this package's R.
        // The listener is set again on every bind, so it always captures the row's current item.
        RelativeLayout rlAll = helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all);
        ImageView ivRoomIcon = helper.getView(R.id.iv_room_icon);
        ImageView ivLock = helper.getView(R.id.iv_lock);
        ImageView ivRoomTag = helper.getView(R.id.iv_room_tag);
        TextView tvHot = helper.getView(R.id.tv_hot);
        ImageView ivTheme = helper.getView(R.id.iv_theme);
        TextView tvRoomName = helper.getView(R.id.tv_room_name);
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 防止 500ms 内重复点击
                long Click_Time = (Long) SharedPreferencesUtils.getParam(mContext,"Click_Time", System.currentTimeMillis()-600L);
                // When no time is stored, the default is now minus 600 ms, so the first tap passes
                // because 600 > 500. Example: a stored stamp of 10000 and a tap at 10300 give 300,
                // which is ignored; a tap at 10600 gives 600 and posts.
                if(System.currentTimeMillis()-Click_Time>500L){
                    ReadyJoinRoomEvent event= new ReadyJoinRoomEvent(mContext, BaseJson.toJson(item));
                    EventUtil.post(event);
                    // Only an accepted tap refreshes the stamp, so ignored taps do not extend the
                    // window.
                    SharedPreferencesUtils.setParam(mContext,"Click_Time", System.currentTimeMillis());
                }

            }
        });

        loadImage(item.getRoom_icon(), ivRoomIcon);
        if (!StringUtils.isEmpty(item.getPassword())) {
            ivLock.setVisibility(View.VISIBLE);
        } else {
            ivLock.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(item.getRoom_tags_url())) {
            loadImage(item.getRoom_tags_url(), ivRoomTag);
            ivRoomTag.setVisibility(View.VISIBLE);
        } else {
            ivRoomTag.setVisibility(View.GONE);
        }
        // This check only looks at whether the theme URL is empty. The chain below can still hide
        // the badge when the theme name has no icon.
        if (!StringUtils.isEmpty(item.getRoom_theme_url())) {
            ivTheme.setVisibility(View.VISIBLE);
        } else {
            ivTheme.setVisibility(View.GONE);
        }
        // Concatenating with an empty string makes the hot value a String, so the text overload of
        // setText is used.
        tvHot.setText("" + item.getHot());
        tvRoomName.setText(item.getRoom_name());

        // Each known theme name picks a drawable for the badge background. Any other name hides
        // the badge, even when a theme URL was present.
        if(item.getRoom_theme().equals("情感") ){
            ivTheme.setBackgroundResource(R.mipmap.tuijian_qinggan);
        }else if(item.getRoom_theme().equals("娱乐") ){
            ivTheme.setBackgroundResource(R.mipmap.tuijian_yuele);
        }else if(item.getRoom_theme().equals("游戏") ) {
            ivTheme.setBackgroundResource(R.mipmap.tuijian_youxi);
        }else if(item.getRoom_theme().equals("音乐")) {
            ivTheme.setBackgroundResource(R.mipmap.tuijian_yinyue);
        }else  if(item.getRoom_theme().equals("交友")){
            ivTheme.setBackgroundResource(R.mipmap.tuijian_jiaoyou);
        }else if(item.getRoom_theme().equals("享聊") ) {
            ivTheme.setBackgroundResource(R.mipmap.tuijian_xiangliao);
        }else if(item.getRoom_theme().equals("其他") ) {
            ivTheme.setBackgroundResource(R.mipmap.tuijian_qita);
        }else if(item.getRoom_theme().equals("男神") ) {
            ivTheme.setBackgroundResource(R.mipmap.home_nvshen);
        }else if(item.getRoom_theme().equals("女神") )  {
            ivTheme.setBackgroundResource(R.mipmap.home_nv);
        }else if(item.getRoom_theme().equals("闲聊") )  {
            ivTheme.setBackgroundResource(R.mipmap.home_xian);
        }else {
            ivTheme.setVisibility(View.GONE);
        }
    }


}
