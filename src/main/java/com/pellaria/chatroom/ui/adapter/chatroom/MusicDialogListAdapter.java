/*
 * Renders a playlist of local music with the playing track highlighted, and lets a row's check
 * view remove that track. Removing it edits the list the adapter was built with, redraws every
 * row, and posts a LocalMusicEvent so other parts of the program can react.
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.LocalMusicEvent;
import com.pellaria.chatroom.model.MusicModel;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

public class MusicDialogListAdapter extends BaseMyQuickAdapter<MusicModel, BaseViewHolder> {
    //引用主类
    BaseActivity mActivity;
    //数据源
    List<MusicModel> dataList;
    /**
     * Not assigned anywhere in this class.
     */
    private ImageView mCureSelectOnLineIv;

    public MusicDialogListAdapter(BaseActivity context, int layoutResId, List<MusicModel> data) {
        super(context, layoutResId, data);
        mActivity = context;
        // Keeps the constructor's list so the click handler can remove from it; removals therefore
        // change the caller's list too.
        dataList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicModel item) {

        try {

            ImageView userIcon = helper.getView(R.id.iv_user_icon);

            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            helper.setText(R.id.tv_nickname, item.getTitle());

            // The playing row gets the amber title and the icon, with the check view hidden. Any
            // other row gets the grey title and the check view, so only non-playing tracks can be
            // removed.
            if (item.isPlay()) {
                helper.setTextColor(R.id.tv_nickname, 0xFFffb300);
                helper.setVisible(R.id.cb_check, false);
                helper.setVisible(R.id.iv_user_icon, true);
            } else {
                helper.setTextColor(R.id.tv_nickname, 0xFF333333);
                helper.setVisible(R.id.iv_user_icon, false);
                helper.setVisible(R.id.cb_check, true);
            }


            ImageView mSexIv = helper.getView(R.id.location_iv_id);
            helper.setText(R.id.tv_city, item.getArtist());

            ImageView mVipIv = helper.getView(R.id.btn_list_room_id);

            ImageView checkView = helper.getView(R.id.cb_check);
            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal uses the item captured at bind time and equals(), then redraws all
                    // rows because positions after it shift. The event carries null.
                    dataList.remove(item);
                    notifyDataSetChanged();
                    EventUtil.post(new LocalMusicEvent(null));

                }
            });
        } catch (Exception e) {
            // Any failure while binding one row is only printed, so that row may be left partly
            // bound.
            e.printStackTrace();
        }
    }
}
