/*
 * Renders pay history rows with a title, time, description and a signed diamond amount whose
 * colour depends on the sign.
 */
package com.pellaria.chatroom.ui.adapter.pay;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.pay.PayRecordModel;

import java.util.List;

public class PayRecordAdapter extends BaseMyQuickAdapter<PayRecordModel, BaseViewHolder> {

    public PayRecordAdapter(BaseActivity mContext, @Nullable List<PayRecordModel> data) {
        super(mContext, R.layout.item_pay_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayRecordModel item) {
        TextView tvInfo = helper.getView(R.id.tv_info);
        TextView tvTime = helper.getView(R.id.tv_time);
        TextView tvIsAdd = helper.getView(R.id.tv_is_add);
        TextView tvNum = helper.getView(R.id.tv_num);
        tvInfo.setText(item.getTitle());
        tvTime.setText(item.getAdd_time());
        tvIsAdd.setText(item.getDesc());
        // Zero counts as a gain: 5 shows as +5 and 0 as +0, both in one colour; -5 shows as -5 in
        // the other, because a negative number already carries its minus sign when concatenated.
        if (item.getNum() >= 0) {
            tvNum.setTextColor(0xFFFE1E38);
            tvNum.setText("+" + item.getNum() + "钻石");
        } else {
            tvNum.setTextColor(0xFF141414);
            tvNum.setText(item.getNum() + "钻石");
        }
    }
}
