/*
 * Binds AgeGroupModel items to rows built from item_age_group and shows each item's age group text
 * in tv_age_group.
 */
package com.pellaria.chatroom.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.AgeGroupModel;

import java.util.List;

public class AgeGroupAdapter extends BaseMyQuickAdapter<AgeGroupModel, BaseViewHolder> {
    public AgeGroupAdapter(BaseActivity activity,@Nullable List<AgeGroupModel> data) {
        super(activity,R.layout.item_age_group, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgeGroupModel item) {
        helper.setText(R.id.tv_age_group,item.getAge_group());
        // Registers rl_all as a child click target, so taps go to whatever item-child click
        // listener the owner sets on this adapter; no tap is handled here.
        helper.addOnClickListener(com.pellaria.chatroom.wwyy.R.id.rl_all);
    }
}
