/*
 * Shows a bottom sheet with a music list and playback controls, and turns every control into a
 * MusicPlayControlEvent posted through EventUtil. Each handler follows the same path: it moves
 * play_subscript, updates the play flags in the shared list, posts the event and refreshes the
 * adapter. The tag and selected state of iv_play carry the current title and the playing flag from
 * one call to the next. Each event reports the previous title and playing state before they are
 * overwritten. When the list is empty, a text view takes its place, and tapping it or the import
 * button opens LocalMusicActivity with the list as JSON.
 */
package com.pellaria.chatroom.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.event.chatroom.MusicPlayControlEvent;
import com.pellaria.chatroom.model.MusicModel;
import com.pellaria.chatroom.ui.activity.chatroom.LocalMusicActivity;
import com.pellaria.chatroom.ui.adapter.chatroom.MusicDialogListAdapter;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.util.List;

/**
 * The per-row play flags live in the MusicModel items, and the adapter reads them from the same
 * list object, so flag changes plus a notify are enough to redraw rows.
 */
public class MusicListDialog extends BaseDialog {
    /**
     * May be null; every handler checks for null or empty before indexing.
     */
    private List<MusicModel> mMusicList;
    /**
     * Inflated once in the constructor and only set as content in onCreate, so the bound views
     * exist before the dialog is created.
     */
    private final View mView;
    @Bind(R.id.friend_online_rv_id)
    RecyclerView friend_online_rv_id;
    @Bind(R.id.default_no_data_tv_id)
    TextView default_no_data_tv_id;

    @Bind(R.id.iv_up)
    ImageView iv_up;

    @Bind(R.id.iv_play)
    ImageView iv_play;

    @Bind(R.id.iv_next)
    ImageView iv_next;
    @Bind(R.id.iv_importmusic)
    ImageView iv_importmusic;

    @Bind(R.id.iv_play_type)
    ImageView iv_play_type;

    @Bind(R.id.timeline)
    SeekBar timeline;

    /**
     * Built on mMusicList itself, so both see the same items and flags.
     */
    private final MusicDialogListAdapter musicDialogListAdapter;

    //播放类型 0循环，1单曲，2随机播放
    private int playType = 0;

    /**
     * Index of the current track in mMusicList. It can point past the end if the list
     * shrinks, so handlers check the size before clearing the old row's flag.
     */
    private int play_subscript = 0;

    /**
     * Starts at 30 and changes only when a seek-bar drag ends; it is copied into every event this
     * dialog posts.
     */
    private int volumeSize = 30;

    public MusicListDialog(@NonNull BaseActivity activity, List<MusicModel> listData) {
        super(activity);
        mView = LayoutInflater.from(activity).inflate(R.layout.music_list_dialog, null);
        // Must run before any use of the bound fields below; until it runs they are null.
        ButterKnife.bind(this, mView);
        this.mMusicList = listData;
        musicDialogListAdapter = new MusicDialogListAdapter(mContext, R.layout.item_dialog_local_music, mMusicList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        friend_online_rv_id.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(8), 0, 0));
        friend_online_rv_id.setLayoutManager(layoutManager);
        friend_online_rv_id.setHasFixedSize(true);
        friend_online_rv_id.setNestedScrollingEnabled(false);
        // The adapter shares mMusicList, so notifyDataSetChanged alone shows changes to
        // the setPlay flags.
        musicDialogListAdapter.bindToRecyclerView(friend_online_rv_id);
        // Picks the list or the empty text for the initial data.
        showListOrEmpty();
        // The empty text works as a shortcut to the same import screen as iv_importmusic.
        default_no_data_tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The "localList" extra is added only when a list exists, so with a null list the
                // activity starts without it.
                if (mMusicList != null)
                    intent.putExtra("localList", BaseJson.toJson(mMusicList));
                intent.setClass(mContext, LocalMusicActivity.class);
                mContext.launchActivity(intent);

            }
        });
        iv_importmusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (mMusicList != null)
                    intent.putExtra("localList", BaseJson.toJson(mMusicList));
                intent.setClass(mContext, LocalMusicActivity.class);
                mContext.launchActivity(intent);
            }
        });

        // Tapping a row clears the old row's flag only when the index is still in range, then
        // marks the tapped row. The event reads iv_play's tag and selected state before they are
        // set for the new track, so it carries the previous title. Example: with tag "A" and
        // paused, tapping position 3 posts oldPath "A", playing false, index 3, type 1. After that
        // the tag holds row 3's title and iv_play is selected.
        musicDialogListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mMusicList == null || mMusicList.size() == 0)
                    return;
                if (mMusicList.size() > play_subscript)
                    mMusicList.get(play_subscript).setPlay(false);
                play_subscript = position;
                mMusicList.get(play_subscript).setPlay(true);
                musicDialogListAdapter.notifyDataSetChanged();
                MusicPlayControlEvent event = new MusicPlayControlEvent();
                event.setOldPath((String) iv_play.getTag());
                event.setPlaying(iv_play.isSelected());
                event.setPlayIndex(play_subscript);
                event.setSize(volumeSize);
                event.setType(1);
                EventUtil.post(event);
                iv_play.setTag(mMusicList.get(play_subscript).getTitle());
                iv_play.setSelected(true);

            }
        });

        // Switches between 0 and 1, and a value of 2 is reset to 0. Each branch sets the matching
        // icon, so the icon and playType stay in step.
        iv_play_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playType == 0) {//循环
                    playType = 1;
                    iv_play_type.setImageResource(R.drawable.dq);
                } else if (playType == 1) {//单曲
                    playType = 0;
                    iv_play_type.setImageResource(R.drawable.lbbf);
                } else if (playType == 2) {//随机
                    iv_play_type.setImageResource(R.drawable.lbbf);
                    playType = 0;
                }
            }
        });
        // Steps back one track, wrapping from the first to the last. Example with 5 items: index 0
        // becomes -1 and then 4. The second check covers an index left past the end after the list
        // shrank. Example: index 7 with 5 items becomes 6, which is clamped to 4.
        iv_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mMusicList == null || mMusicList.size() == 0)
                    return;
                if (mMusicList.size() > play_subscript)
                    mMusicList.get(play_subscript).setPlay(false);
                play_subscript--;
                if (play_subscript < 0) {
                    play_subscript = mMusicList.size() - 1;
                }
                if (play_subscript > mMusicList.size() - 1) {
                    play_subscript = mMusicList.size() - 1;
                }
                mMusicList.get(play_subscript).setPlay(true);
                MusicPlayControlEvent event = new MusicPlayControlEvent();
                event.setOldPath((String) iv_play.getTag());
                event.setPlaying(iv_play.isSelected());
                event.setPlayIndex(play_subscript);
                event.setSize(volumeSize);
                event.setType(2);
                EventUtil.post(event);
                iv_play.setTag(mMusicList.get(play_subscript).getTitle());
                iv_play.setSelected(true);
                musicDialogListAdapter.notifyDataSetChanged();
                // Offset 0 puts the current row at the top of the list.
                LinearLayoutManager manager = (LinearLayoutManager) friend_online_rv_id.getLayoutManager();
                manager.scrollToPositionWithOffset(play_subscript, 0);
                manager.setStackFromEnd(false);
            }
        });
        // Toggles play or pause for the current track without moving the index. The event gets the
        // selected state from before the toggle. The flag is only set to true here, so pausing
        // leaves the row marked.
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMusicList == null || mMusicList.size() == 0)
                    return;
                if (mMusicList.size() > play_subscript)
                    mMusicList.get(play_subscript).setPlay(true);
                MusicPlayControlEvent event = new MusicPlayControlEvent();
                event.setOldPath((String) iv_play.getTag());
                event.setType(0);
                event.setPlaying(iv_play.isSelected());
                event.setPlayIndex(play_subscript);
                event.setSize(volumeSize);
                EventUtil.post(event);
                // Guarded because play_subscript can be past the end after the list shrank.
                if (mMusicList.size() > play_subscript)
                    iv_play.setTag(mMusicList.get(play_subscript).getTitle());
                iv_play.setSelected(!iv_play.isSelected());
                musicDialogListAdapter.notifyDataSetChanged();

                LinearLayoutManager manager = (LinearLayoutManager) friend_online_rv_id.getLayoutManager();
                manager.scrollToPositionWithOffset(play_subscript, 0);
                manager.setStackFromEnd(false);
            }
        });
        // Advances one track and wraps to 0 past the last one. Example with 5 items: index 4
        // becomes 5 and then 0. An index already past the end also lands on 0.
        iv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMusicList == null || mMusicList.size() == 0)
                    return;
                if (mMusicList.size() > play_subscript)
                    mMusicList.get(play_subscript).setPlay(false);
                play_subscript++;
                if (play_subscript > mMusicList.size() - 1) {
                    play_subscript = 0;
                }
                mMusicList.get(play_subscript).setPlay(true);
                MusicPlayControlEvent event = new MusicPlayControlEvent();
                event.setOldPath((String) iv_play.getTag());
                event.setPlaying(iv_play.isSelected());
                event.setPlayIndex(play_subscript);
                event.setSize(volumeSize);
                event.setType(1);
                EventUtil.post(event);
                iv_play.setTag(mMusicList.get(play_subscript).getTitle());
                iv_play.setSelected(true);
                musicDialogListAdapter.notifyDataSetChanged();
                LinearLayoutManager manager = (LinearLayoutManager) friend_online_rv_id.getLayoutManager();
                manager.scrollToPositionWithOffset(play_subscript, 0);
                manager.setStackFromEnd(false);
            }
        });

        // Only the end of a drag posts anything, so one drag yields one type 3 event. That event
        // carries just the volume and no track fields.
        timeline.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                volumeSize = seekBar.getProgress();
                MusicPlayControlEvent event = new MusicPlayControlEvent();
                event.setSize(volumeSize);
                event.setType(3);
                EventUtil.post(event);
            }
        });

    }

    /**
     * Public so the list can be refreshed after its contents change. A null or empty list hides
     * the RecyclerView and shows the empty text. INVISIBLE keeps the hidden view's layout space.
     */
    public void showListOrEmpty() {
        if (mMusicList != null && mMusicList.size() != 0) {
            friend_online_rv_id.setVisibility(View.VISIBLE);
            default_no_data_tv_id.setVisibility(View.INVISIBLE);
            musicDialogListAdapter.notifyDataSetChanged();
        } else {
            friend_online_rv_id.setVisibility(View.INVISIBLE);
            default_no_data_tv_id.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Returns before setting the content view if the host's window is null. The dialog is closable
     * by the back key and by a touch outside.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext.getWindow() == null) {
            return;
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(w, h);
    }

    @Override
    public void initNetCallback() {

    }

    /**
     * Moves to the track that should follow the current one and posts a type 1 event, like
     * iv_next. With playType 0 the index advances and wraps. Example with 3 items: 2 becomes 0.
     * With other types the index stays, so the same track is posted again.
     */
    public void playControlEvent() {
        if (mMusicList == null || mMusicList.size() == 0)
            return;
        if (playType == 0) {//循环
            if (mMusicList == null || mMusicList.size() == 0)
                return;
            if (mMusicList.size() > play_subscript)
                mMusicList.get(play_subscript).setPlay(false);
            play_subscript++;
            if (play_subscript > mMusicList.size() - 1) {
                play_subscript = 0;
            }
        } else if (playType == 1) {//单曲

        } else if (playType == 2) {
//            随机播放

        }
        // Stops before indexing when the index did not move and is out of range after the list
        // shrank.
        if (play_subscript > mMusicList.size() - 1)
            return;
        mMusicList.get(play_subscript).setPlay(true);
        MusicPlayControlEvent event = new MusicPlayControlEvent();
        event.setOldPath((String) iv_play.getTag());
        event.setPlaying(iv_play.isSelected());
        event.setPlayIndex(play_subscript);
        event.setSize(volumeSize);
        event.setType(1);
        EventUtil.post(event);
        iv_play.setTag(mMusicList.get(play_subscript).getTitle());
        iv_play.setSelected(true);
        musicDialogListAdapter.notifyDataSetChanged();
        LinearLayoutManager manager = (LinearLayoutManager) friend_online_rv_id.getLayoutManager();
        manager.scrollToPositionWithOffset(play_subscript, 0);
        manager.setStackFromEnd(false);
    }

    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
