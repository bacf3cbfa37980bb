/*
 * Binds each gift to a grid cell showing its image, price with a currency icon, name, heat gain,
 * owned quantity and a selection frame. Selection comes from each model's checked flag, and taps
 * on the cell are reported as child clicks for whoever owns the adapter.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.chatroom.GiftModel;

import java.util.List;

public class GiftAdapter extends BaseMyQuickAdapter<GiftModel, BaseViewHolder> {

    private int type = 0;

    public GiftAdapter(BaseActivity context, @Nullable List<GiftModel> data, int type) {
        super(context, R.layout.item_gift, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftModel item) {
        ImageView giftIV = helper.getView(R.id.iv_gift);
        ImageView goldPrice = helper.getView(R.id.iv_price_type);
        TextView priceTV = helper.getView(R.id.tv_price);
        TextView giftNameTV = helper.getView(R.id.tv_gift_name);
        RelativeLayout checkBG = helper.getView(R.id.rl_checked);
        TextView tvHot = helper.getView(R.id.tv_hot);
        TextView giftNum = helper.getView(R.id.tv_giftnum);
        RelativeLayout rl_all = helper.getView(com.pellaria.chatroom.wwyy.R.id.rl_all);
        LinearLayout ll1 = helper.getView(R.id.ll1);
        // Registers rl_all with the quick adapter's child-click mechanism, so taps reach the item
        // child click listener set on this adapter instead of a listener made here.
        helper.addOnClickListener(com.pellaria.chatroom.wwyy.R.id.rl_all);

        // The quantity badge shows only for positive counts: 3 shows as "x3", while 0 or a
        // negative value hides it.
        if (item.getQuantity() > 0) {
            giftNum.setVisibility(View.VISIBLE);
            giftNum.setText("x" + item.getQuantity());
        } else {
            giftNum.setVisibility(View.GONE);
        }

        // use_account 1 shows the gold coin icon; any other value shows the diamond icon.
        if (item.getUse_account() == 1) {
            goldPrice.setBackgroundResource(R.drawable.ic_chatroom_pop_gift_balance_goldcoin);
        } else {
            goldPrice.setBackgroundResource(R.drawable.ic_chatroom_pop_gift_balance_diamonds);
        }
        loadImage(item.getGift_img(), giftIV, R.color.main_touming_color);
        // Appending "" turns the price into text, so setText cannot take a number as a resource
        // id.
        priceTV.setText(item.getPrice() + "");
        giftNameTV.setText(item.getGift_name());


        tvHot.setText("热度 +" + item.getInc_hot());


        // The checked state is read from the model on every bind, so a recycled cell always
        // matches the gift it now shows.
        if (item.isChecked()) {
            checkBG.setVisibility(View.VISIBLE);
        } else {
            checkBG.setVisibility(View.GONE);
        }
    }
}
