/*
 * Binds each GiftRecordModel into an item_gift_record cell through the BaseMyQuickAdapter base,
 * which calls convert once for every cell it shows.
 */
package com.pellaria.chatroom.ui.adapter.tab_mine;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.tab_mine.GiftRecordModel;

import java.util.List;

/**
 * 收到的礼物：网格里每格一种礼物（图片、名称）及收到的数量，如 "x12"。
 */
public class GiftRecordAdapter extends BaseMyQuickAdapter<GiftRecordModel, BaseViewHolder> {

    public GiftRecordAdapter(BaseActivity context, @Nullable List<GiftRecordModel> data) {
        // The list may be null, and the layout id fixes the cell that every item binds into.
        super(context, R.layout.item_gift_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftRecordModel item) {
        loadImage(item.getGift_img(), (ImageView) helper.getView(R.id.iv_gift), R.color.main_touming_color);
        helper.setText(R.id.tv_gift_name, item.getGift_name());
        // String concatenation prints the quantity as it is, so 12 shows "x12" and 0 shows "x0".
        helper.setText(R.id.tv_giftnum, "x" + item.getQuantity());
    }
}
