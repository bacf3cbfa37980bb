/*
 * Shows a bottom-anchored admin sheet with a four-column grid of buttons built from the supplied
 * BtnInfoModel list, plus a volume SeekBar. Releasing the bar posts a MusicPlayControlEvent of
 * type 5 with the new level, stores that level in ACache under figure_volume_size, and switches
 * the icon between the mute and volume drawables. Each show() reads the cached level back, so the
 * bar and icon match the last saved setting. The view is inflated and bound in the constructor and
 * attached as content only in onCreate.
 */
package com.pellaria.chatroom.ui.dialog;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.event.chatroom.MusicPlayControlEvent;
import com.pellaria.chatroom.model.chatroom.BtnInfoModel;
import com.pellaria.chatroom.ui.adapter.chatroom.BtnUserDialogAdapter;
import com.pellaria.chatroom.utils.ACache;
import com.pellaria.chatroom.utils.AudioUtils;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

/**
 * 管理员菜单
 */
public class AdminMenuDialog extends BaseDialog {
    @Bind(R.id.rv_btn)
    RecyclerView rvBtn;
    BtnUserDialogAdapter mAdapter;

    @Bind(R.id.timelines)
    SeekBar timelines;

    @Bind(R.id.iv_ling)
    ImageView iv_ling;


    /**
     * The current volume level. It starts at 100 and keeps that value while the cache holds
     * nothing, so a first show with no saved level displays the volume icon.
     */
    private int volumeSize = 100;

    private View mView;

    private final AudioUtils audioUtils;
    private final AudioManager audioManager;//音量

    public AdminMenuDialog(@NonNull BaseActivity context, List<BtnInfoModel> list) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_admin_menu, null);
        ButterKnife.bind(this, mView);

        // The adapter receives this dialog as well as the button list.
        mAdapter = new BtnUserDialogAdapter(mContext, list, this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,4);
        rvBtn.setLayoutManager(gridLayoutManager);
        rvBtn.setAdapter(mAdapter);

        audioUtils = new AudioUtils(mContext);
        audioManager = (AudioManager) mContext.getSystemService(mContext.AUDIO_SERVICE);

        timelines.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // The level is read only when the finger lifts, so dragging posts no events. The
                // icon update below still runs if posting or caching throws.
                volumeSize = seekBar.getProgress();

                try {
                    MusicPlayControlEvent event = new MusicPlayControlEvent();
                    event.setSize(volumeSize);
                    event.setType(5);
                    EventUtil.post(event);
                    // Stored as a string because show() reads it back with getAsString and
                    // parseInt.
                    ACache.get(mContext).put("figure_volume_size", volumeSize + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (volumeSize == 0) {
                    iv_ling.setImageResource(R.drawable.jy);//静音
                } else {
                    iv_ling.setImageResource(R.drawable.yll);//音量
                }

            }
        });




    }

    @Override
    public void initNetCallback() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the context's window is null, the method returns before setContentView, so the
        // inflated layout is never attached.
        Window window = mContext.getWindow();
        if (window == null) {
            return;
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        // The window is adjusted after super.show(), once onCreate has run and the content is set.
        // The sheet is full width, wraps its height and is anchored bottom-left.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String volume_size = ACache.get(mContext).getAsString("figure_volume_size");
        if (!TextUtils.isEmpty(volume_size)) {
            // Example: a cached "35" sets volumeSize to 35, moves the bar to 35 and shows the
            // volume icon; a cached "0" shows the mute icon.
            volumeSize = Integer.parseInt(volume_size);
            timelines.setProgress(volumeSize);
        }

        if (volumeSize == 0) {
            iv_ling.setImageResource(R.drawable.jy);//静音
        } else {
            iv_ling.setImageResource(R.drawable.yll);//音量
        }


    }

}
