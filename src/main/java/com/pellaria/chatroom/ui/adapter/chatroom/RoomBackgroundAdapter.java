/*
 * Binds room background choices to rows, each showing an image and a checked marker when the
 * model's ischecked flag is set. Taps on the row container are handed to the adapter's item-child
 * click listener, so whoever registers that listener decides what a tap does.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.chatroom.RoomBgModel;

import java.util.List;

public class RoomBackgroundAdapter extends BaseMyQuickAdapter<RoomBgModel, BaseViewHolder> {

    public RoomBackgroundAdapter(BaseActivity mContext, @Nullable List<RoomBgModel> data) {
        super(mContext, R.layout.item_room_bg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomBgModel item) {
        final ImageView ivIcon = helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon);
        final RelativeLayout rlChecked = helper.getView(R.id.rl_checked);
        // Registers ll_all as a child click target; the adapter itself never changes ischecked, so
        // selection only moves if the registered listener updates the models and refreshes.
        helper.addOnClickListener(R.id.ll_all);
        // Both branches set visibility because rows are recycled, and a holder would otherwise
        // keep the marker from the item it showed before.
        if(item.isIschecked()){
            rlChecked.setVisibility(View.VISIBLE);
        }else {
            rlChecked.setVisibility(View.GONE);
        }
        loadImage(item.getImg(),ivIcon);
    }
}
