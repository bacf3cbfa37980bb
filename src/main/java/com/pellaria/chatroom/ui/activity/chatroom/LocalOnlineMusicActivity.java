/*
 * Fetches a music list from the server, shows it, and downloads a tapped track to the folder from
 * UtilsHelper.getMp3DownloadPath, marking progress on the item. initView starts the list request,
 * initAdapter wires the RecyclerView and the tap handler, and initNetCallback routes both kinds of
 * reply by request code. A tap sets the item's state to 1 and starts a download named after its
 * mp3_name. The download reply, matched by file name, sets state 2 and asks the media scanner to
 * index the file. Failures only close the loading dialog, so an item whose download fails stays at
 * state 1.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.chatroom.OnlineMusicMode;
import com.pellaria.chatroom.parse.parse.ApiListResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.adapter.chatroom.OnlineMusicListAdapter;
import com.pellaria.chatroom.utils.SpaceItemDecoration;
import com.pellaria.chatroom.utils.UtilsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LocalOnlineMusicActivity extends BaseActivity {
    @Bind(R.id.iv_back_btn)
    LinearLayout iv_back_btn;
    @Bind(R.id.v_top)
    View vTop;
    @Bind(R.id.default_no_data_tv_id)
    TextView default_no_data_tv_id;
    @Bind(R.id.default_no_data_linear_id)
    LinearLayout default_no_data_linear_id;
    //在线音乐列表
    private List<OnlineMusicMode> mMusicList;

    private List<OnlineMusicMode> mSelectedMusicList;

    @Bind(R.id.friend_online_rv_id)
    RecyclerView friend_online_rv_id;

    private OnlineMusicListAdapter mMusicListAdapter;
    @Bind(R.id.give_friend_gift_tv_id)
    TextView give_friend_gift_tv_id;

    @Override
    public void initValue() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_online_music);
        ButterKnife.bind(this);
        mImmersionBar.transparentStatusBar().statusBarView(vTop).init();
        default_no_data_tv_id.setText("没有在线音乐");
        // The reply fills the adapter through onSuccessCallback, so mMusicListAdapter must exist
        // before that reply is handled.
        getMisic();
    }

    @Override
    public void initListener() {
        give_friend_gift_tv_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        iv_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initAdapter() {
        mMusicList = new ArrayList<>();
        mSelectedMusicList = new ArrayList<>();
        // The adapter starts on mMusicList, which stays empty until the server list replaces it
        // via setNewData.
        mMusicListAdapter = new OnlineMusicListAdapter(mContext, R.layout.item_online_music, mMusicList, mSelectedMusicList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        friend_online_rv_id.addItemDecoration(new SpaceItemDecoration(0, SizeUtils.dp2px(8), 0, 0));
        friend_online_rv_id.setLayoutManager(linearLayoutManager);
        friend_online_rv_id.setHasFixedSize(true);
        friend_online_rv_id.setNestedScrollingEnabled(false);
        mMusicListAdapter.bindToRecyclerView(friend_online_rv_id);
        mMusicListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // State goes to 1 on tap and to 2 when the download reply arrives. The reply's file
                // name picks the item it updates, so several downloads may be pending at once.
                onlineMusicMode = (OnlineMusicMode) adapter.getData().get(position);
                onlineMusicMode.setState(1);
                // Only the tapped row is redrawn, to show its new state.
                mMusicListAdapter.notifyItemChanged(position);
                String mp3DownloadPath = UtilsHelper.getMp3DownloadPath(mContext);
                // The saved name is mp3_name plus ".mp3". The reply handler rebuilds the same
                // string to find the item, so the two must stay identical.
                downLoad(onlineMusicMode.getPath(), mp3DownloadPath, onlineMusicMode.getMp3_name() + ".mp3", REQUEST_DOWNLOAD_CODE);
            }
        });

    }

    @Override
    public void initParam() {

    }

    //    获取音乐列表
    private static final int REQUEST_ACCESSTOKEN_BY_CODE = 102;
    /**
     * 102 tags the music-list request and 103 tags every download; the parse and success callbacks
     * both switch on these codes.
     */
    private static final int REQUEST_DOWNLOAD_CODE = 103;

    @Override
    public void initNetCallback() {
        this.mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                // Picks the fastjson target type by request code; any other code parses to null.
                switch (requestCode) {
                    case REQUEST_ACCESSTOKEN_BY_CODE:
                        return JSON.parseObject(result, new TypeReference<ApiListResponse<OnlineMusicMode>>() {
                        });
                    case REQUEST_DOWNLOAD_CODE:
                        return JSON.parseObject(result, new TypeReference<ApiStringResponse>() {
                        });
                    default:
                        break;
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object resultBean) {
                switch (requestCode) {
                    case REQUEST_ACCESSTOKEN_BY_CODE:
                        ApiListResponse<OnlineMusicMode> apiOnlineMusicResponse = (ApiListResponse<OnlineMusicMode>) resultBean;
                        if (apiOnlineMusicResponse != null) {
                            // A failed or null reply leaves the current rows untouched.
                            if (apiOnlineMusicResponse.isSuccessed()) {
                                final List<OnlineMusicMode> list = apiOnlineMusicResponse.getResult();
                                // Later lookups go through adapter.getData(), which returns the
                                // data installed here.
                                mMusicListAdapter.setNewData(list);
                            }
                        }
                        break;
                    case REQUEST_DOWNLOAD_CODE:
                        try {
                            // The result is used as the saved file's path. Any exception in this
                            // block, such as a result that is not a String, is printed, and the
                            // item stays at state 1.
                            String path = (String) resultBean;
                            Uri data = Uri.fromFile(new File(path));
                            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data);
                            // Scanning adds the file to the MediaStore, where LocalMusicActivity's
                            // audio query can list it.
                            sendBroadcast(scanIntent);//下载完成后通知媒体库扫描该文件
                            // Nothing is marked until some item has been tapped, because
                            // onlineMusicMode is set only in the click handler.
                            if(onlineMusicMode!=null){
                                String fileName = new File(path).getName();
                                for (OnlineMusicMode item : mMusicListAdapter.getData()) {
                                    // Example: an item with mp3_name "song" was saved as
                                    // "song.mp3", so a reply path ending in /song.mp3 gives that
                                    // name and marks the item. Every item sharing the name is
                                    // marked.
                                    if (fileName.equals(item.getMp3_name() + ".mp3")) {
                                        item.setState(2);
                                    }
                                }
                                // A full refresh is used because any number of rows may have
                                // changed.
                                mMusicListAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int returnCode, Exception e) {
                // There is no request-specific handling: a failed list load leaves the rows as
                // they were, and a failed download leaves its item at state 1.
                closeLoadingDialog();
            }
        };
    }

    /**
     * The most recently tapped item; the download reply uses it only as a non-null check.
     */
    private OnlineMusicMode onlineMusicMode;

    /**
     * Posts the base parameters to the music-list URL under request code 102.
     */
    public void getMisic() {
        HashMap<String, Object> params = getBaseParams();
        startHttp("POST", InterfaceAddress.URL_GET_MP3_LIST, params, REQUEST_ACCESSTOKEN_BY_CODE);
    }
}
