/*
 * Shows room themes as a single-choice list, highlighting the model whose ischeck flag is true. A
 * tap rewrites the flag on every model in the adapter's shared data list so that only the tapped
 * row is checked, then rebinds the whole list so the highlight moves. No event leaves the adapter;
 * callers read the chosen theme back from the models' flags.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.chatroom.RoomThemeModel;

import java.util.List;

public class RoomThemeAdapter extends BaseMyQuickAdapter<RoomThemeModel, BaseViewHolder> {

    /**
     * Holds the activity given to the constructor; it hides any field of the same name in the base
     * adapter.
     */
    BaseActivity mContext;

    public RoomThemeAdapter(BaseActivity mContext, @Nullable List<RoomThemeModel> data) {
        super(mContext, R.layout.item_roomtheme, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(final BaseViewHolder helper, RoomThemeModel item) {
        final TextView tvTheme = helper.getView(R.id.tv_theme);
        helper.setText(R.id.tv_theme, item.getName());
        // Background and text colour are set in both branches so a recycled row never keeps the
        // checked style from an earlier item.
        if (item.isIscheck()) {
            tvTheme.setBackgroundResource(R.drawable.bg_themeitem_check);
            tvTheme.setTextColor(0xFF28304E);
        } else {
            tvTheme.setBackgroundResource(R.drawable.bg_themeitem);
            tvTheme.setTextColor(0xFF979EAA);
        }
        tvTheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < mData.size(); i++) {
                    // The position is read when the tap happens, not when the row was bound, so it
                    // matches the row's current place; for three themes with the second tapped,
                    // the flags become false, true, false.
                    if (i == helper.getAdapterPosition()) {
                        mData.get(i).setIscheck(true);
                    } else {
                        mData.get(i).setIscheck(false);
                    }
                }
                // Passing the same list back rebinds every row, which is what redraws the old and
                // new highlight.
                setNewData(mData);
            }
        });
    }


}
