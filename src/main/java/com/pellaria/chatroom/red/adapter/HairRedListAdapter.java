/*
 * Fills one row per HairRedLogMode in item_haic_red_list. Each row shows the room name and total
 * diamonds with fixed suffixes, the add time as given, and a line about the remainder chosen by
 * state.
 */
package com.pellaria.chatroom.red.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.red.HairRedLogMode;

import java.util.List;

public class HairRedListAdapter extends BaseMyQuickAdapter<HairRedLogMode,BaseViewHolder> {


    public HairRedListAdapter(BaseActivity mactivity, @Nullable List<HairRedLogMode> data) {
        super(mactivity, R.layout.item_haic_red_list, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HairRedLogMode item) {
        TextView tv_roomname = helper.getView(R.id.tv_roomname);
        TextView tv_addtime = helper.getView(R.id.tv_addtime);
        TextView tv_diamond = helper.getView(R.id.tv_diamond);
        TextView tv_remaining = helper.getView(R.id.tv_remaining);

        tv_roomname.setText(item.getRoom_name()+"的房间");
        tv_diamond.setText(item.getTotal_diamond()+"钻石");

        // State 0 shows the all-claimed text when the remainder is 0, and otherwise the amount
        // still unclaimed. Any other state shows the remainder with the returned suffix; for
        // example, state 1 with a remainder of 30 gives 剩余30钻石未领,已退回.
        if (item.getState() == 0) {
            if (item.getRemaining_diamond() == 0) {
                tv_remaining.setText("钻石红包已经全部领取");

            } else {
                tv_remaining.setText("剩余"+item.getRemaining_diamond()+"钻石未领");
            }
        }else {
            tv_remaining.setText("剩余"+item.getRemaining_diamond()+"钻石未领,已退回");

        }
        tv_addtime.setText(item.getAdd_time());
    }


}
