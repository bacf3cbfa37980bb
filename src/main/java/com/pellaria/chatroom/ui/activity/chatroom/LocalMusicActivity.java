/*
 * Lists audio files from the device's MediaStore, lets the user pick some, and posts the picks as
 * a LocalMusicEvent before closing. initAdapter seeds the selection from a JSON extra and wires up
 * the list. onResume re-queries the media store each time the screen comes back to the front and
 * replaces the adapter's rows. The selected list is the one object shared with the adapter, and
 * the confirm button posts that list as it stands when tapped. A separate control opens
 * LocalOnlineMusicActivity, whose downloads are handed to the media scanner.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.event.LocalMusicEvent;
import com.pellaria.chatroom.model.MusicModel;
import com.pellaria.chatroom.ui.adapter.chatroom.LocalMusicListAdapter;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicActivity extends BaseActivity {
    @Bind(R.id.iv_back_btn)
    LinearLayout iv_back_btn;
    @Bind(R.id.v_top)
    View vTop;
    @Bind(R.id.default_no_data_tv_id)
    TextView default_no_data_tv_id;
    @Bind(R.id.default_no_data_linear_id)
    LinearLayout default_no_data_linear_id;
    //本地音乐列表
    private List<MusicModel> mMusicList;

    /**
     * Songs already chosen; this list is passed by reference to the adapter and posted as-is on
     * confirm.
     */
    private List<MusicModel> mSelectedMusicList;

    @Bind(R.id.friend_online_rv_id)
    RecyclerView friend_online_rv_id;

    private LocalMusicListAdapter mMusicListAdapter;
    @Bind(R.id.give_friend_gift_tv_id)
    TextView give_friend_gift_tv_id;
    @Bind(R.id.rv_zaixian)
    RelativeLayout rv_zaixian;

    @Override
    public void initValue() {

    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, which looks up every @Bind ID in it.
        setContentView(R.layout.activity_local_music);
        ButterKnife.bind(this);
        // vTop takes the place of the status bar area under the transparent bar.
        mImmersionBar.transparentStatusBar().statusBarView(vTop).init();
        default_no_data_tv_id.setText("没有本地音乐");
    }

    @Override
    public void initListener() {
        give_friend_gift_tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty selection keeps the screen open with a prompt instead of posting an
                // empty event.
                if (mSelectedMusicList != null && mSelectedMusicList.size() > 0) {
                    EventUtil.post(new LocalMusicEvent(mSelectedMusicList));

                    // The screen finishes only after a successful post, so a rejected tap leaves
                    // the selection intact.
                    finish();
                } else {
                    ToastUtils.showShort("请选择歌曲");
                }
            }
        });

        iv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        rv_zaixian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed to the online screen; on return, onResume re-reads the media
                // store.
                launchActivity(LocalOnlineMusicActivity.class);
            }
        });
    }

    @Override
    public void initAdapter() {
        // onResume refills mMusicList and feeds the adapter, so both must exist by then.
        mMusicList = new ArrayList<>();
        mSelectedMusicList = new ArrayList<>();
        // The caller may pass the current picks as a JSON array under "localList". A null, empty
        // or unparsable value just leaves nothing preselected.
        if (getIntent() != null) {
            String localList = getIntent().getStringExtra("localList");
            if (localList != null) {
                if (!TextUtils.isEmpty(localList)) {
                    try {
                        // Any exception from parsing is printed and ignored, so a bad extra never
                        // stops the screen from opening.
                        List<MusicModel> musicList = (List<MusicModel>) BaseJson.parserArray(MusicModel.class, localList);
                        if (musicList != null && musicList.size() > 0) {
                            mSelectedMusicList.addAll(musicList);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        mMusicListAdapter = new LocalMusicListAdapter(mContext, R.layout.item_local_music, mMusicList, mSelectedMusicList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // Adds 8dp of spacing on one side of each row; dp2px converts it for the screen density.
        friend_online_rv_id.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(8), 0, 0));
        friend_online_rv_id.setLayoutManager(linearLayoutManager);
        friend_online_rv_id.setHasFixedSize(true);
        friend_online_rv_id.setNestedScrollingEnabled(false);
        // bindToRecyclerView attaches the adapter to the list. Its rows come from mMusicList,
        // which stays empty until onResume fills it.
        mMusicListAdapter.bindToRecyclerView(friend_online_rv_id);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initNetCallback() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, so the list also picks up files added while the screen
        // was in the background.
        List<MusicModel> list = getMusicInfo();
        // Clearing and refilling the same list keeps the adapter pointed at one object; an empty
        // query result empties the screen.
        mMusicList.clear();
        mMusicList.addAll(list);
        mMusicListAdapter.setNewData(mMusicList);
    }

    /**
     * 条件：不小于1K的，播放时长不小于1秒的歌曲
     */
    private static final String SELECTION = MediaStore.Audio.Media.SIZE + ">=? AND " + MediaStore.Audio.Media.DURATION + ">=?";

    /**
     * Builds one MusicModel per audio row that is at least 1024 bytes and at least 1000 ms long,
     * sorted by title_key. Returns an empty list when the resolver gives no cursor.
     */
    private List<MusicModel> getMusicInfo() {
        List<MusicModel> list = new ArrayList<>();
        long longSize = Long.parseLong("1");
        // 1024 × 1 = 1024 bytes fills the first placeholder in SELECTION; the duration below gives
        // 1000 × 1 = 1000 ms for the second.
        long size = 1024 * longSize;
        long longDuration = Long.parseLong("1");
        long duration = 1000 * longDuration;
        // Both thresholds are passed as the strings "1024" and "1000" to fill the two
        // placeholders.
        Cursor cursor = mContext.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME, MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION}, SELECTION, new String[]{String.valueOf(size), String.valueOf(duration)}, "title_key");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                MusicModel music = new MusicModel();
                // Every column read in this loop is in the projection, so getColumnIndex finds
                // each one.
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media._ID));//音乐id
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));//音乐标题
                String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));//音乐路径
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));//专辑
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));//歌手
                int duration2 = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));//时长
                long size2 = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));//文件大小
                music.setId(id);
                // Empty strings and zero numbers are left unset, so the model keeps whatever
                // defaults it has for those fields.
                if (!TextUtils.isEmpty(title)) {
                    music.setTitle(title);
                }
                if (!TextUtils.isEmpty(url)) {
                    music.setData(url);
                }
                if (!TextUtils.isEmpty(album)) {
                    music.setAlbum(album);
                }
                if (!TextUtils.isEmpty(artist)) {
                    music.setArtist(artist);
                }
                if (duration2 != 0) {
                    music.setDuration(duration2);
                }
                if (size2 != 0) {
                    music.setSize(size2);
                }

                list.add(music);
            }
            cursor.close();
        }
        return list;
    }

}
