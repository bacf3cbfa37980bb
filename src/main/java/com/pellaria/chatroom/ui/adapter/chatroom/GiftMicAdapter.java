/*
 * Binds each mic seat to a selectable cell in the gift-target list, showing the holder's round
 * avatar, a seat label and a selected state. Each model's checked flag drives the look, and taps
 * on the cell reach the adapter's owner as child clicks.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.chatroom.MicPlaceModel;

import java.util.List;

public class GiftMicAdapter extends BaseMyQuickAdapter<MicPlaceModel, BaseViewHolder> {


    public GiftMicAdapter(BaseActivity context, @Nullable List<MicPlaceModel> data) {
        super(context, R.layout.item_gift_micinfo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicPlaceModel item) {

        ImageView iv_selected = helper.getView(R.id.iv_selected);
        RelativeLayout rl_all = helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all);


        ImageView iv_img = helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon);
        TextView tv_nickname = helper.getView(R.id.tv_micname);

        loadCircleImage(item.getMic_icon(), iv_img);
        tv_nickname.setText(item.getMic_nickname());
        // A checked seat shows the tick and a yellow label background. An unchecked seat hides the
        // tick but keeps its space, and uses white.
        if (item.isIschecked()) {
            iv_selected.setVisibility(View.VISIBLE);
            tv_nickname.setBackgroundResource(R.drawable.bg_round_6_yellow);
        } else {
            iv_selected.setVisibility(View.INVISIBLE);
            tv_nickname.setBackgroundResource(R.drawable.bg_round_6_white);
        }

        // mic_num is zero-based, so 2 is labelled "3麦". The value 999 marks the owner's seat,
        // labelled "房主".
        if (item.getMic_num() != 999) {
            tv_nickname.setText((item.getMic_num() + 1) + "麦");
        } else {
            tv_nickname.setText("房主");
        }
        // Taps on rl_all go to the item child click listener set on this adapter.
        helper.addOnClickListener(com.pellaria.chatroom.wwyy.R.id.rl_all);

    }
}
