/*
 * Binds diamond recharge packages, each row showing the diamond amount and a whole-number price,
 * styled differently when the model is marked selected. A tap does not change the selection
 * itself; it posts a ClickPayCoin carrying the item and its current adapter position on the
 * default EventBus. A subscriber to that event must update the isSelect flags and refresh the list
 * for the highlight to move.
 */
package com.pellaria.chatroom.ui.adapter.pay;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.pay.ClickPayCoin;
import com.pellaria.chatroom.model.pay.CZCoinModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PayCoinAdapter extends BaseMyQuickAdapter<CZCoinModel, BaseViewHolder> {

    public PayCoinAdapter(BaseActivity mContext, @Nullable List<CZCoinModel> data) {
        super(mContext, R.layout.adapter_pay_coin, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CZCoinModel item) {
        final TextView tvCoin = helper.getView(R.id.tv_coin);
        final TextView tvRmb = helper.getView(R.id.tv_rmb);
        final LinearLayout llAll = helper.getView(R.id.ll_all);
        helper.setText(R.id.tv_coin, item.getInc_diamond() + "钻石");
        // The int cast drops any fraction, so a price of 6.5 is shown as 6 followed by the
        // currency suffix.
        helper.setText(R.id.tv_rmb, (int) (item.getPrice()) + "元");
        // Background and both text colours are set in each branch because recycled rows would
        // otherwise keep the previous item's style.
        if (item.isSelect()) {
            llAll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_pay_select));
            tvCoin.setTextColor(mContext.getResources().getColor(R.color.FFB300));
            tvRmb.setTextColor(mContext.getResources().getColor(R.color.msg_color_333333));
        } else {
            llAll.setBackground(mContext.getResources().getDrawable(R.drawable.bg_pay_normal));
            tvCoin.setTextColor(mContext.getResources().getColor(R.color.msg_color_333333));
            tvRmb.setTextColor(mContext.getResources().getColor(R.color.app_main_normal));
        }
        llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so it matches the row's current place in the
                // list.
                ClickPayCoin commitOrder = new ClickPayCoin(item, helper.getAdapterPosition());
                EventBus.getDefault().post(commitOrder);
            }
        });
    }


}
