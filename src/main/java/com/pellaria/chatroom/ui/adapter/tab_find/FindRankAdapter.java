/*
 * Renders each ranking card with three user avatars and the rank's icon and name. A tap opens the
 * rank's jump URL in the web screen with need_title set to false. Taps are throttled through a
 * timestamp kept in shared preferences under "Click_Time", so the limit is shared by all cards and
 * adapter instances.
 */
package com.pellaria.chatroom.ui.adapter.tab_find;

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
import com.pellaria.chatroom.model.tab_find.FindRankModel;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.utils.SharedPreferencesUtils;

import java.util.List;

public class FindRankAdapter extends BaseMyQuickAdapter<FindRankModel, BaseViewHolder> {

    public FindRankAdapter(BaseActivity context, @Nullable List<FindRankModel> data) {
        super(context, R.layout.item_find_rank, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindRankModel item) {
        ImageView iv_user_icon_1 = helper.getView(R.id.iv_user_icon_1);
        ImageView iv_user_icon_2 = helper.getView(R.id.iv_user_icon_2);
        ImageView iv_user_icon_3 = helper.getView(R.id.iv_user_icon_3);
        LinearLayout ll_all = helper.getView(R.id.ll_all);

        ImageView iv_icon = helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon);
        TextView tv_name = helper.getView(R.id.tv_name);

        loadCircleImage(item.getUser_icon_1(), iv_user_icon_1);
        loadCircleImage(item.getUser_icon_2(), iv_user_icon_2);
        loadCircleImage(item.getUser_icon_3(), iv_user_icon_3);

        loadImage(item.getRank_icon(), iv_icon);

        tv_name.setText(item.getRank_name());

        // The first adapter position gets the popularity background and all others the room
        // background; both branches are set because views are recycled.
        if (helper.getAdapterPosition() == 0) {
            ll_all.setBackgroundResource(R.mipmap.new_popularity_bg_default);
        } else {
            ll_all.setBackgroundResource(R.mipmap.new_room_bg_default);
        }

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A launch is allowed only when more than 500 ms have passed since the stored
                // time. With nothing stored, the default is now minus 600, so the first tap passes
                // (600 > 500); a tap 300 ms after the last launch fails and shows a too-fast
                // toast.
                if (System.currentTimeMillis() - (long) SharedPreferencesUtils.getParam(mContext, "Click_Time", System.currentTimeMillis() - 600) > 500) {
                    Intent intent = new Intent(mContext, ToWebActivity.class);
                    intent.putExtra("url", item.getJump_url());
                    intent.putExtra("title", item.getRank_name());
                    intent.putExtra("need_title", false);
                    launchActivity(intent);
                    // The timestamp is written only after a launch, so rejected taps do not push
                    // the window forward.
                    SharedPreferencesUtils.setParam(mContext, "Click_Time", System.currentTimeMillis());
                } else {
                    showToast("点击过快");
                }
            }
        });
    }
}
