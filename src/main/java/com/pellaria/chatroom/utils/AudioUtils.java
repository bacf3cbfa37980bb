/*
 * Looks up the system AudioManager once at construction and keeps it in a final field.
 */
package com.pellaria.chatroom.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 系统音量工具
 */
public class AudioUtils {

    private final AudioManager mAudioManager;

    public AudioUtils(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
