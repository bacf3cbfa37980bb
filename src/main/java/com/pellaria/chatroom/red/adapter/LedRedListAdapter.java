/*
 * Fills one row per LedRedLogMode in item_led_red_list. Each row shows the room name with a fixed
 * suffix, the led diamond amount with a diamond suffix, and the add time text unchanged.
 */
package com.pellaria.chatroom.red.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.red.LedRedLogMode;

import java.util.List;

public class LedRedListAdapter extends BaseMyQuickAdapter<LedRedLogMode,BaseViewHolder> {


    public LedRedListAdapter(BaseActivity mactivity, @Nullable List<LedRedLogMode> data) {
        super(mactivity, R.layout.item_led_red_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LedRedLogMode item) {
        TextView tv_roomname = helper.getView(R.id.tv_roomname);
        TextView tv_addtime = helper.getView(R.id.tv_addtime);
        TextView tv_diamond = helper.getView(R.id.tv_diamond);

        tv_roomname.setText(item.getRoom_name()+"的房间");
        // The amount is concatenated unformatted, so 50 is shown as 50钻石.
        tv_diamond.setText(item.getLed_diamond()+"钻石");
        tv_addtime.setText(item.getAdd_time());

    }


}
