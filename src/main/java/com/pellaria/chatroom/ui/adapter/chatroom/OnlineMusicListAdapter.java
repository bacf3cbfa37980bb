/*
 * Lists online tracks with their singer, name and type, and switches each row between a check view
 * and a download progress bar by the item's state. A caller-supplied list holds the selected
 * tracks. It is shared by reference, so additions, removals and clearing here are visible to the
 * caller. isSelectview matches entries by track name, while addFriendToList removes by equals().
 */
package com.pellaria.chatroom.ui.adapter.chatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.MusicModel;
import com.pellaria.chatroom.model.chatroom.OnlineMusicMode;
import com.pellaria.chatroom.msg.adapter.FriendOffLineListAdapter;

import java.util.List;

public class OnlineMusicListAdapter extends BaseMyQuickAdapter<OnlineMusicMode, BaseViewHolder> {
    //引用主类
    BaseActivity mActivity;
    /**
     * Supplied by the caller and changed in place by clearSelectIv and addFriendToList.
     */
    List<OnlineMusicMode> mSelectedMusicList;
    private MusicModel mCurSelectedMusic;
    private ImageView mCureSelectOnLineIv;
    private FriendOffLineListAdapter mFriendOffLineListAdapter;

    public OnlineMusicListAdapter(BaseActivity context, int layoutResId, List<OnlineMusicMode> data, List<OnlineMusicMode> mSelectedMusicList) {
        super(context, layoutResId, data);
        mActivity = context;
        this.mSelectedMusicList = mSelectedMusicList;

    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineMusicMode item) {
        try {
            ImageView userIcon = helper.getView(R.id.iv_user_icon);
            ProgressBar mProg = helper.getView(R.id.pv_dow);

            userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            helper.setText(R.id.tv_city, item.getSinger());

            ImageView mSexIv = helper.getView(R.id.location_iv_id);


            helper.setText(R.id.tv_nickname, item.getMp3_name());
            helper.setText(R.id.tv_type, item.getType());

            ImageView mVipIv = helper.getView(R.id.btn_list_room_id);

            ImageView checkView = helper.getView(R.id.cb_check);
            // A state of 0 shows the check view, 1 shows only the progress bar, and 2 hides both.
            // Any other value leaves the two views as the recycled holder had them.
            if (item.getState() == 0 ){
                checkView.setVisibility(View.VISIBLE);
                mProg.setVisibility(View.GONE);
            }else if (item.getState() == 1) {
                checkView.setVisibility(View.GONE);
                mProg.setVisibility(View.VISIBLE);
            }else if (item.getState() == 2) {
                checkView.setVisibility(View.GONE);
                mProg.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false on a null or empty selection. Otherwise it compares track names with equals(),
     * so a different object with the same name also counts as selected.
     */
    public boolean isSelectview(OnlineMusicMode item) {
        if (mSelectedMusicList == null || mSelectedMusicList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < mSelectedMusicList.size(); i++) {
            if (mSelectedMusicList.get(i).getMp3_name().equals ( item.getMp3_name()) ) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the reference; nothing in this class calls into it.
     */
    public void setOtherAdapter(FriendOffLineListAdapter mFriendOffLineListAdapter) {
        this.mFriendOffLineListAdapter = mFriendOffLineListAdapter;
    }

    /**
     * Empties the shared selection list, then clears the selected state of the held image view, if
     * one is held and currently selected.
     */
    public void clearSelectIv() {
        mSelectedMusicList.clear();
        if (null != mCureSelectOnLineIv) {
            if (mCureSelectOnLineIv.isSelected()) {
                mCureSelectOnLineIv.setSelected(false);
            }
        }
    }

    /**
     * Checking appends without a duplicate test, so the same item can be listed twice. Unchecking
     * removes only the first entry equal to the item.
     */
    public void addFriendToList(OnlineMusicMode item, boolean isChecked) {
        if (isChecked) {
            mSelectedMusicList.add(item);
        } else {
            if (mSelectedMusicList.contains(item)) {
                mSelectedMusicList.remove(item);
            }
        }
    }
}
