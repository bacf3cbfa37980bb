/*
 * Binds one user per row of the friends-list layout and sends a tap on the whole row to
 * onRowClick. Each row shows the user's level badges, round avatar, name, age group, gender icon
 * and, when allowed, city.
 */
package com.pellaria.chatroom.ui.adapter.tab_mine;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;

import java.util.List;

/**
 * 我的关注 / 我的粉丝：一行一个用户，用好友列表的行布局。点一行进入该用户主页。
 * 首页“关注”页（HomeAttentFanListAdapter）用同样的行，只换了点击。
 */
public class AttentFanListAdapter extends BaseMyQuickAdapter<UserModel, BaseViewHolder> {

    public AttentFanListAdapter(BaseActivity context, @Nullable List<UserModel> data) {
        super(context, R.layout.item_friends_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserModel item) {
        loadImage(item.getCharm_level_img(), (ImageView) helper.getView(R.id.iv_ml_level));
        loadImage(item.getOnline_level_img(), (ImageView) helper.getView(R.id.iv_online_level));
        loadImage(item.getWealth_level_img(), (ImageView) helper.getView(R.id.iv_cf_level));
        // The avatar view id comes from com.pellaria.chatroom.wwyy.R, not this module's R.
        loadCircleImage(item.getIcon_url(), (ImageView) helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
        helper.setText(R.id.tv_nickname, item.getNickname());
        helper.setText(R.id.tv_age, item.getAge_group() + "");
        // Only sex 1 gets the boy icon; every other value, including 0 or unset, gets the girl
        // icon.
        if (item.getSex() == 1) {
            helper.getView(R.id.iv_sex).setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
        } else {
            helper.getView(R.id.iv_sex).setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
        }
        helper.setText(R.id.tv_city, item.getCity());
        // The city row is hidden only when can_show_city is 0; any other value shows it.
        helper.getView(R.id.ll_city).setVisibility(item.getCan_show_city() == 0 ? View.GONE : View.VISIBLE);
        // The listener is set on every bind, replacing the one from the row's previous item, so a
        // recycled row opens the right user.
        helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowClick(item);
            }
        });
    }

    /**
     * Opens the user's page.
     */
    protected void onRowClick(UserModel item) {
        // The wowo id travels under the extra key "wowoid", which the user page must read under
        // that exact name.
        Intent intent = new Intent(mContext, NewUserPageActivity.class);
        intent.putExtra("wowoid", item.getWowo_id());
        launchActivity(intent);
    }
}
