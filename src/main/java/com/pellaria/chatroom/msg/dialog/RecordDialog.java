/*
 * Wraps a plain Dialog that is built lazily on the first showDialogRecord and reused on later
 * calls. Each show resets the level bar to 1. updateVoiceLevel and dismissDialog do nothing unless
 * the dialog exists and is showing, so calling them early or twice is harmless.
 */
package com.pellaria.chatroom.msg.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.pellaria.chatroom.R;

/**
 * 按住说话时的录音浮层：麦克风和当前音量（1~7 级）
 */
public class RecordDialog {

    private Context mContext;
    private Dialog mDialog;
    private ProgressBar mLevelBar;

    public RecordDialog(Context context) {
        mContext = context;
    }

    public void showDialogRecord() {
        // Built only once; later calls reuse the same dialog and level bar.
        if (mDialog == null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.msg_record_dialog, null);
            mLevelBar = (ProgressBar) view.findViewById(R.id.record_level_pb_id);
            mDialog = new Dialog(mContext);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(view);
            // Back cannot close it, so only dismissDialog ends the overlay.
            mDialog.setCancelable(false);
            Window window = mDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                // Zero dim keeps the chat behind fully visible.
                window.setDimAmount(0f);
                // 只做显示，手指的按住、上滑、松开仍交给录音按钮
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
        }
        // Resets the level so the last level of the previous recording does not flash up.
        mLevelBar.setProgress(1);
        mDialog.show();
    }

    /**
     * 音量等级，1 最小，7 最大
     */
    public void updateVoiceLevel(int level) {
        if (mDialog != null && mDialog.isShowing()) {
            // The level is passed to the bar unchanged; its range comes from the layout and is not
            // clamped here.
            mLevelBar.setProgress(level);
        }
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
