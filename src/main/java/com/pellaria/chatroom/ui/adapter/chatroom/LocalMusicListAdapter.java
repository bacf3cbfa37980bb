package com.pellaria.chatroom.ui.adapter.chatroom;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.MusicModel;

import java.util.List;

/**
 * Local track list with a check mark per row. The selection list is the caller's own instance:
 * a tap on a row adds the track to it or takes it out, and the caller posts that list.
 */
public class LocalMusicListAdapter extends BaseMyQuickAdapter<MusicModel, BaseViewHolder> {
    List<MusicModel> mSelectedMusicList;

    public LocalMusicListAdapter(BaseActivity context, int layoutResId, List<MusicModel> data, List<MusicModel> mSelectedMusicList) {
        super(context, layoutResId, data);
        this.mSelectedMusicList = mSelectedMusicList;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MusicModel item) {
        helper.setText(R.id.tv_nickname, item.getTitle());
        helper.setText(R.id.tv_city, item.getArtist());
        final ImageView checkView = helper.getView(R.id.cb_check);
        checkView.setSelected(isSelect(item));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean select = !isSelect(item);
                if (select) {
                    mSelectedMusicList.add(item);
                } else {
                    removeSelect(item);
                }
                checkView.setSelected(select);
            }
        });
    }

    /**
     * Matches by file path, because a selection passed in as JSON holds other instances of the
     * same tracks.
     */
    private boolean isSelect(MusicModel item) {
        for (int i = 0; i < mSelectedMusicList.size(); i++) {
            if (mSelectedMusicList.get(i).getData() != null && mSelectedMusicList.get(i).getData().equals(item.getData())) {
                return true;
            }
        }
        return false;
    }

    private void removeSelect(MusicModel item) {
        for (int i = mSelectedMusicList.size() - 1; i >= 0; i--) {
            if (mSelectedMusicList.get(i).getData() != null && mSelectedMusicList.get(i).getData().equals(item.getData())) {
                mSelectedMusicList.remove(i);
            }
        }
    }
}
