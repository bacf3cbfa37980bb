/*
 * Fills one row per RedLedDetailsMode in item_led_details_list. Each row shows the nickname and
 * the led diamond amount with a diamond suffix, and the icon URL is loaded as a circular image
 * through the base adapter's loadCircleImage.
 */
package com.pellaria.chatroom.red.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.red.RedLedDetailsMode;

import java.util.List;

public class RedLedDetailsListAdapter extends BaseMyQuickAdapter<RedLedDetailsMode, BaseViewHolder> {


    public RedLedDetailsListAdapter(BaseActivity mactivity, @Nullable List<RedLedDetailsMode> data) {
        super(mactivity, R.layout.item_led_details_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, RedLedDetailsMode item) {
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        TextView tv_diamond = helper.getView(R.id.tv_diamond);
        // This id comes from com.pellaria.chatroom.wwyy.R rather than the app R, and it still has
        // to resolve to a view in this row layout.
        ImageView icon = helper.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon);

        tv_diamond.setText(item.getLed_diamond() + "钻石");
        tv_nickname.setText(item.getNickname());
        // This is called on every bind, so a recycled row's icon is replaced with this item's URL.
        loadCircleImage(item.getIcon_url(), icon);
    }


}
