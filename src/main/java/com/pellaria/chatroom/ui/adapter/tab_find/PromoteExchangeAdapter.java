/*
 * Binds each exchange option to two labels: its price followed by the word for diamonds and its
 * integral followed by the word for points, so a price of 100 shows "100钻石".
 */
package com.pellaria.chatroom.ui.adapter.tab_find;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.tab_mine.PromoteExchangeModel;

import java.util.List;

public class PromoteExchangeAdapter extends BaseMyQuickAdapter<PromoteExchangeModel, BaseViewHolder> {
    /**
     * The layout id comes from the caller, so whichever layout is passed must contain tv_zuanshi
     * and tv_jifen.
     */
    public PromoteExchangeAdapter(BaseActivity context, int layoutResId, @Nullable List<PromoteExchangeModel> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PromoteExchangeModel item) {
        TextView tv_zuanshi = helper.getView(R.id.tv_zuanshi);
        TextView tv_jifen = helper.getView(R.id.tv_jifen);
        tv_zuanshi.setText(item.getPrice() + "钻石");
        tv_jifen.setText(item.getIntegral() + "积分");
    }
}
