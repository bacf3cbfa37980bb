/*
 * Converts dp to pixels, reads the status bar height and sizes audio bubbles from the screen
 * width. It also tests an IM message's read and transfer state. The instance methods use the
 * context given to the constructor.
 */
package com.pellaria.chatroom.msg.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 聊天界面的尺寸换算和消息状态判断
 */
public class ChatUtils {

    /**
     * 语音气泡按时长在最短和最长宽度之间变化，满 60 秒为最长
     */
    private static final int AUDIO_MAX_SECONDS = 60;

    private Context mContext;

    public ChatUtils(Context context) {
        mContext = context;
    }

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10dp at density 2.75 gives 27.5 + 0.5,
        // cast to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 状态栏高度（px），取不到时为 0
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 毫秒换成秒，不足 1 秒算 1 秒
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        // Rounds to the nearest second, so 1500 ms gives 2. Anything under 500 ms, including zero
        // or negative input, becomes 1.
        long seconds = Math.round(milliseconds / 1000.0);
        return seconds <= 0 ? 1 : seconds;
    }

    /**
     * 语音气泡宽度随时长（毫秒）变长：最短 80dp，最长为屏幕宽度的 60%
     */
    public void setAudioLayoutWidth(View audioLayout, long milliseconds) {
        int minWidth = dip2px(mContext, 80);
        int maxWidth = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.6);
        long seconds = Math.min(getSecondsByMilliseconds(milliseconds), AUDIO_MAX_SECONDS);
        // Grows linearly with seconds capped at 60. On a 1080-pixel-wide screen at density 3, min
        // is 240 and max 648, so 30 s gives 240 + 408 * 30 / 60 = 444.
        int width = minWidth + (int) ((maxWidth - minWidth) * seconds / AUDIO_MAX_SECONDS);
        ViewGroup.LayoutParams params = audioLayout.getLayoutParams();
        if (params != null) {
            // Keeps the minimum even when 60% of a narrow screen is less than 80dp.
            params.width = Math.max(minWidth, width);
            audioLayout.setLayoutParams(params);
        }
    }

    /**
     * 收到的消息是否已读（语音已播放过）
     */
    public boolean isRead(IMMessage message) {
        // Outgoing messages never count as read here.
        return message.getDirect() == MsgDirectionEnum.In && message.getStatus() == MsgStatusEnum.read;
    }

    /**
     * 消息正在发送，或附件正在上传/下载
     */
    public boolean isTransferring(IMMessage message) {
        return message.getStatus() == MsgStatusEnum.sending
                || message.getAttachStatus() == AttachStatusEnum.transferring;
    }
}
