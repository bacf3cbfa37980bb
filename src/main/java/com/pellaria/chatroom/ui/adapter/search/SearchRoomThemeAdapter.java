/*
 * Shows room theme names as tags; tapping a tag with a name posts a SearchGoEvent carrying that
 * name, and tapping a tag without one shows a toast instead.
 */
package com.pellaria.chatroom.ui.adapter.search;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.search.SearchGoEvent;
import com.pellaria.chatroom.model.chatroom.RoomThemeModel;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

public class SearchRoomThemeAdapter extends BaseMyQuickAdapter<RoomThemeModel, BaseViewHolder> {

    BaseActivity mContext;

    public SearchRoomThemeAdapter(BaseActivity mContext, @Nullable List<RoomThemeModel> data) {
        super(mContext, R.layout.item_search_tag, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomThemeModel item) {
        TextView tvTag = helper.getView(R.id.tv_tag);
        // The tag text and the click check both read getName, so the tag shown is the one
        // searched.
        helper.setText(R.id.tv_tag, item.getName());
        tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // StringUtils.isEmpty is true only for null or zero length, so a name made of
                // spaces still starts a search.
                if (!StringUtils.isEmpty(item.getName()))
                    EventUtil.post(new SearchGoEvent(item.getName()));
                else showToast("标签为空");
            }
        });
    }
}
