/*
 * Shows each promotional activity as a rounded icon, and a tap opens the activity's URL in the
 * in-app web screen under a fixed title meaning "activity".
 */
package com.pellaria.chatroom.ui.adapter.tab_find;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.tab_find.FindActiveModel;
import com.pellaria.chatroom.ui.activity.ToWebActivity;

import java.util.List;

public class FindActiveAdapter extends BaseMyQuickAdapter<FindActiveModel, BaseViewHolder> {
    public FindActiveAdapter(BaseActivity context, @Nullable List<FindActiveModel> data) {
        super(context, R.layout.item_find_active, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FindActiveModel item) {
        ImageView iv_icon = helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon);
        loadRoundImage(item.getActive_icon(), iv_icon, 2);
        // The whole row is the tap target; item is final so the listener reads this row's own
        // model.
        helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ToWebActivity.class);
                intent.putExtra("url", item.getActive_url());
                intent.putExtra("title", "活动");
                launchActivity(intent);
            }
        });

    }
}
