/*
 * Shows a room's blacklisted users with the same profile fields as the admin list, plus a t_baomai
 * button on each row. Tapping that button posts a RemoveOutEvent with the user's id and the row's
 * position. This adapter does not change its own data on the tap; that is left to whoever handles
 * the event.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.chatroom.RemoveOutEvent;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

/**
 * 黑名单列表
 */

public class ChatRoomBlackUserListAdapter extends BaseMyQuickAdapter<UserModel, BaseViewHolder> {


    private List<UserModel> myData;

    public ChatRoomBlackUserListAdapter(BaseActivity context, @Nullable List<UserModel> data) {
        super(context, R.layout.item_black_list, data);
        myData = data;
    }

    /**
     * helper is final because the click listener reads the row position from it when tapped.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final UserModel item) {

        ImageView iv_sex = helper.getView(R.id.iv_sex);
        TextView tv_age = helper.getView(R.id.tv_age);
        TextView t_baomai = helper.getView(R.id.t_baomai);
        ImageView iv_cf_level = helper.getView(R.id.iv_cf_level);
        ImageView iv_ml_level = helper.getView(R.id.iv_ml_level);
        ImageView iv_online_level = helper.getView(R.id.iv_online_level);
        loadImage(item.getCharm_level_img(), iv_ml_level);
        loadImage(item.getOnline_level_img(), iv_online_level);
        loadImage(item.getWealth_level_img(), iv_cf_level);
        loadCircleImage(item.getIcon_url(), (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
        helper.setText(R.id.tv_nickname, item.getNickname());
        if (item.getSex() == 1) {
            iv_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
        } else {
            iv_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
        }
        tv_age.setText(item.getAge_group() + "");
        t_baomai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not at bind time, so it matches the row's
                // place after earlier removals have shifted the list. RecyclerView's
                // getAdapterPosition returns NO_POSITION (-1) if the row is no longer bound to a
                // position.
                EventUtil.post(new RemoveOutEvent(item.getWowo_id(),helper.getAdapterPosition()));
            }
        });
    }
}
