package com.pellaria.chatroom.ui.adapter.tab_mine;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.tab_mine.ShopHeadModel;

import java.util.List;

/**
 * 商城座驾：每格图片和价格（num_type 1 金币，其他钻石），选中的格子高亮。
 * A tap on the cell reaches the page through the item-child-click listener.
 */
public class ShopDriverAdapter extends BaseMyQuickAdapter<ShopHeadModel, BaseViewHolder> {

    public ShopDriverAdapter(BaseActivity context, @Nullable List<ShopHeadModel> data) {
        super(context, R.layout.item_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopHeadModel item) {
        helper.addOnClickListener(com.pellaria.chatroom.wwyy.R.id.rl_all);
        loadImage(item.getImg(), (ImageView) helper.getView(R.id.iv_img));
        if (item.getNum_type() == 1) {
            helper.getView(R.id.iv_price_type).setBackgroundResource(R.drawable.ic_chatroom_pop_gift_balance_goldcoin);
        } else {
            helper.getView(R.id.iv_price_type).setBackgroundResource(R.drawable.ic_chatroom_pop_gift_balance_diamonds);
        }
        helper.setText(R.id.tv_price, item.getNum() + "");
        helper.getView(R.id.rl_checked).setVisibility(item.isIschecked() ? View.VISIBLE : View.GONE);
    }
}
