/*
 * Reuses ShopHeadAdapter unchanged for the vehicle list, with the same item_shop cell, click
 * target and price icon, because it adds only a constructor.
 */
package com.pellaria.chatroom.ui.adapter.tab_mine;

import android.support.annotation.Nullable;

import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.model.tab_mine.ShopHeadModel;

import java.util.List;

/**
 * 商城座驾：格子和头饰（ShopHeadAdapter）相同，每格图片和价格，选中的格子高亮。
 */
public class ShopDriverAdapter extends ShopHeadAdapter {

    public ShopDriverAdapter(BaseActivity context, @Nullable List<ShopHeadModel> data) {
        super(context, data);
    }
}
