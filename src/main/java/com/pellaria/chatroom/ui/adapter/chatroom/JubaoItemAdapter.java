/*
 * Shows report reasons as single-select tags. Each model's ischeck flag drives the selected state,
 * and tapping a tag makes it the only checked one before the list is bound again.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.chatroom.RoomThemeModel;

import java.util.List;

public class JubaoItemAdapter extends BaseMyQuickAdapter<RoomThemeModel, BaseViewHolder> {
    BaseActivity mContext;

    public JubaoItemAdapter(BaseActivity context, @Nullable List<RoomThemeModel> data) {
        super(context, R.layout.item_jubao, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomThemeModel item) {
        TextView tv_tag = helper.getView(R.id.tv_tag);

        helper.setText(R.id.tv_tag, item.getName());
        // Selection is reapplied on every bind, so a recycled tag never keeps a stale state.
        if (item.isIscheck()) {
            helper.getView(R.id.tv_tag).setSelected(true);
        } else {
            helper.getView(R.id.tv_tag).setSelected(false);
        }
        tv_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, so it matches the row's current place. Every
                // flag is cleared and only that index is set. setNewData then rebinds every row
                // from the same list, which redraws the old choice as unselected.
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setIscheck(false);
                    if (i == helper.getAdapterPosition()) {
                        mData.get(i).setIscheck(true);
                    }
                }
                setNewData(mData);
            }
        });
    }

}
