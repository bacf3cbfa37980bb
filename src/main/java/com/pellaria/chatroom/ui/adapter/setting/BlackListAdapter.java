/*
 * Binds each blocked user's record to a row of the friends-list layout: level badges, round
 * avatar, nickname, age, gender icon and an optional city. Tapping the row opens that user's
 * profile page, with the activity passed to the constructor used to build the Intent.
 */
package com.pellaria.chatroom.ui.adapter.setting;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;

import java.util.List;

public class BlackListAdapter extends BaseMyQuickAdapter<UserModel, BaseViewHolder> {
    /**
     * Activity given to the constructor, used as the Intent context when a row is tapped.
     */
    BaseActivity mContext;

    public BlackListAdapter(BaseActivity context, @Nullable List<UserModel> data) {
        super(context, R.layout.item_friends_list, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserModel item) {
        // Any exception while binding is caught and printed, so a failing row stays partly bound
        // instead of crashing the list.
        try {
            ImageView iv_cf_level=helper.getView(R.id.iv_cf_level);
            ImageView iv_ml_level=helper.getView(R.id.iv_ml_level);
            ImageView iv_online_level=helper.getView(R.id.iv_online_level);
            loadImage(item.getCharm_level_img(),iv_ml_level);
            loadImage(item.getOnline_level_img(),iv_online_level);
            loadImage(item.getWealth_level_img(),iv_cf_level);
            ImageView mIvAvatar = helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon);
            TextView mTvName = helper.getView(R.id.tv_nickname);
            TextView tv_age = helper.getView(R.id.tv_age);
            ImageView iv_sex = helper.getView(R.id.iv_sex);
            LinearLayout ll_city = helper.getView(R.id.ll_city);
            TextView tv_city = helper.getView(R.id.tv_city);
            LinearLayout ll_all=helper.getView(R.id.ll_all);
            loadCircleImage(item.getIcon_url(), mIvAvatar);
            mTvName.setText(item.getNickname());
            // Appending an empty string yields a String, so the CharSequence overload of setText
            // runs rather than the one taking a resource id.
            tv_age.setText(item.getAge_group() + "");
            // Only sex 1 gets the boy icon; every other value, including 0, shows the girl icon.
            if (item.getSex() == 1) {
                iv_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
            } else {
                iv_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
            }
            tv_city.setText(item.getCity());
            // The city text is always set, but its container is hidden when the flag is 0 and
            // shown for any other value; both branches are needed because row views are recycled.
            if (item.getCan_show_city() == 0) {
                ll_city.setVisibility(View.GONE);
            } else {
                ll_city.setVisibility(View.VISIBLE);
            }
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewUserPageActivity.class);
                    intent.putExtra("wowoid", item.getWowo_id());
                    launchActivity(intent);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
