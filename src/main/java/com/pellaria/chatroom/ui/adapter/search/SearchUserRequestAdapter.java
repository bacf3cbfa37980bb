/*
 * Fills user search results with three level images, a circular avatar, nickname, a sex icon, age,
 * an optional city and a signature. Tapping a row starts NewUserPageActivity with the user's wowo
 * id as an extra, launched through the activity's launchActivity. The whole bind is wrapped in a
 * try block, so any failure is only logged and leaves the row partly bound.
 */
package com.pellaria.chatroom.ui.adapter.search;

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

public class SearchUserRequestAdapter extends BaseMyQuickAdapter<UserModel, BaseViewHolder> {

    BaseActivity mActivity;

    public SearchUserRequestAdapter(BaseActivity mActivity, @Nullable List<UserModel> data) {
        super(mActivity, R.layout.item_user_search_request, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserModel item) {
        try {
            ImageView ivCfLevel = helper.getView(R.id.iv_cf_level);
            ImageView ivMlLevel = helper.getView(R.id.iv_ml_level);
            ImageView ivOnlineLevel = helper.getView(R.id.iv_online_level);
            // The pairing is by getter: ml takes the charm image, online the online image and cf
            // the wealth image.
            loadImage(item.getCharm_level_img(), ivMlLevel);
            loadImage(item.getOnline_level_img(), ivOnlineLevel);
            loadImage(item.getWealth_level_img(), ivCfLevel);
            loadCircleImage(item.getIcon_url(), (ImageView) helper.getView(R.id.iv_user_icon));
            helper.setText(R.id.tv_nickname, item.getNickname());
            // Only sex 1 selects the boy icon; any other value, including 0, falls to the other
            // icon.
            if (item.getSex() == 1) {
                helper.getView(R.id.iv_sex).setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
            } else
                helper.getView(R.id.iv_sex).setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
            // The empty string forces the text form of setText, so the age group is never read as
            // a string resource id.
            helper.setText(R.id.tv_age, item.getAge_group() + "");
            // The city is set and shown only when can_show_city is 1; concatenation turns a null
            // city into the text null.
            if (item.getCan_show_city() == 1) {
                helper.setText(R.id.tv_city, item.getCity() + "");
                helper.getView(R.id.tv_city).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_city).setVisibility(View.GONE);
            }
            // A null signature likewise shows as the text null because of the concatenation.
            helper.setText(R.id.tv_user_sign, item.getUser_sign() + "");
            helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Intent is built with the base adapter's context, while the launch goes
                    // through the stored activity; the target page reads the id under the key
                    // wowoid.
                    Intent intent = new Intent(mContext, NewUserPageActivity.class);
                    intent.putExtra("wowoid", item.getWowo_id());
                    mActivity.launchActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
