/*
 * Lists the queue waiting for the mic, one row per queued user with queue position, avatar,
 * nickname, level badges, gender and age. Owners and admins also get to-top and remove buttons.
 * Each button posts an event carrying the row's model through EventUtil, then dismisses the
 * LineUpMicDialog that hosts the list.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.chatroom.LineRemoveEvent;
import com.pellaria.chatroom.event.chatroom.LineToTopEvent;
import com.pellaria.chatroom.model.chatroom.LineUpModel;
import com.pellaria.chatroom.ui.dialog.LineUpMicDialog;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

public class LineUpAdapter extends BaseMyQuickAdapter<LineUpModel, BaseViewHolder> {

    BaseActivity mActivity;
    /**
     * Dialog that hosts this list, closed after either queue action.
     */
    LineUpMicDialog dialog;

    public LineUpAdapter(BaseActivity context, @Nullable List<LineUpModel> data, LineUpMicDialog dialog) {
        super(context, R.layout.item_lineup, data);
        this.mActivity = context;
        this.dialog = dialog;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final LineUpModel item) {
        if (item != null) {
            ImageView iv_cf = holder.getView(R.id.iv_cf_level);
            ImageView iv_ml = holder.getView(R.id.iv_ml_level);
            ImageView iv_online = holder.getView(R.id.iv_online_level);
            loadImage(item.getCharm_level_img(), iv_ml);//魅力
            loadImage(item.getOnline_level_img(), iv_online);//在线
            loadImage(item.getWealth_level_img(), iv_cf);//财富
            // The addition happens before the string append, so adapter position 0 shows "1" and
            // position 4 shows "5".
            holder.setText(R.id.tv_position, holder.getAdapterPosition() + 1 + "");

            loadCircleImage(item.getIcon_url(), (ImageView) holder.getView(com.pellaria.chatroom.wwyy.R.id.iv_icon));
            holder.setText(R.id.tv_nickname, item.getNickname());
            // Only sex 1 gets the boy icon; any other value shows the girl icon.
            if (item.getSex() == 1) {
                holder.getView(R.id.iv_sex).setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
            } else {
                holder.getView(R.id.iv_sex).setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
            }
            // The age group is appended to "" so setText gets text, not a resource id.
            holder.setText(R.id.tv_age, item.getAge_group() + "");
            // Only a viewer whose identity is "master" or "admin" sees the buttons. equals is
            // called on that identity, so it must be non-null.
            if (mActivity.getUser_2().getIdentity().equals("master") || mActivity.getUser_2().getIdentity().equals("admin")) {
                holder.getView(R.id.tv_totop).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_remove).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.tv_totop).setVisibility(View.GONE);
                holder.getView(R.id.tv_remove).setVisibility(View.GONE);
            }

            // The whole model is sent, not just an id, so the subscriber receives the queued entry
            // exactly as it was bound.
            holder.getView(R.id.tv_totop).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.post(new LineToTopEvent(item));
                    dialog.dismiss();
                }
            });

            holder.getView(R.id.tv_remove).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.post(new LineRemoveEvent(item));
                    dialog.dismiss();
                }
            });
        } else {
            // A null entry binds no views and only shows a toast.
            showToast("ITEM是空");
        }
    }

}
