/*
 * Shows a room's admin users, one item_admin_list row each, with avatar, nickname, gender icon,
 * age group text and three level badges; rows get no click handling here.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.user.UserModel;

import java.util.List;

/**
 * 管理员列表
 */

public class ChatRoomAdminUserListAdapter extends BaseMyQuickAdapter<UserModel, BaseViewHolder> {


    private List<UserModel> myData;

    /**
     * The list passed in goes to the base adapter and is also kept in myData.
     */
    public ChatRoomAdminUserListAdapter(BaseActivity context, @Nullable List<UserModel> data) {
        super(context, R.layout.item_admin_list, data);
        myData = data;
    }

    /**
     * Level badges load as plain images, while the avatar loads as a circle. Gender code 1 shows
     * the boy icon, and any other value shows the other icon. The age group is turned into text by
     * concatenating an empty string.
     */
    @Override
    protected void convert(BaseViewHolder helper, UserModel item) {
        ImageView iv_sex = helper.getView(R.id.iv_sex);
        TextView tv_age = helper.getView(R.id.tv_age);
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

    }
}
