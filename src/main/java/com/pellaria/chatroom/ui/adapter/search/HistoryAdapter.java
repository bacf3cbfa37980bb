/*
 * Shows past search keywords, each with a delete control and a tappable row. The delete control is
 * registered as an item-child click, so removal is handled by the listener the owner sets on the
 * adapter. A tap on the row itself posts a SelectHistoryEvent carrying the record through
 * EventUtil.
 */
package com.pellaria.chatroom.ui.adapter.search;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.SelectHistoryEvent;
import com.pellaria.chatroom.model.SearchRecordModel;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

public class HistoryAdapter extends BaseMyQuickAdapter<SearchRecordModel, BaseViewHolder> {
    public HistoryAdapter(BaseActivity mContext, @Nullable List<SearchRecordModel> data) {
        super(mContext, R.layout.item_search_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, final SearchRecordModel item) {
        final TextView tvHistory = holder.getView(R.id.tv_history);
        final RelativeLayout rlDelete = holder.getView(R.id.rl_delete);
        final RelativeLayout rlAll = holder.getView(com.pellaria.chatroom.wwyy.R.id.rl_all);
        tvHistory.setText(item.getSearch_key());
        // The delete control and the row use two different paths: rl_delete goes through the
        // adapter's child-click listener, while rl_all posts an event directly.
        holder.addOnClickListener(R.id.rl_delete);
        // A fresh listener is attached on each bind so the posted event always carries the item
        // now shown in this recycled row.
        rlAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectHistoryEvent selectHistoryEvent = new SelectHistoryEvent(item);
                EventUtil.post(selectHistoryEvent);
            }
        });
    }
}
