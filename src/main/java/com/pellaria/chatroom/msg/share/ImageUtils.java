/*
 * Forwards chat-list image loads to the app's ImageLoader as plain, circle or rounded-corner
 * images, adding nothing of its own.
 */
package com.pellaria.chatroom.msg.share;

import android.content.Context;
import android.widget.ImageView;

import com.pellaria.chatroom.base.ImageLoader;

/**
 * 聊天列表里的图片加载，交给 ImageLoader（Glide）
 */
public class ImageUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        ImageLoader.load(context, url, imageView);
    }

    public static void loadCircleImage(Context context, String url, ImageView imageView) {
        ImageLoader.loadCircle(context, url, imageView);
    }

    public static void loadRoundImage(Context context, String url, ImageView imageView, int radiusDp) {
        // The corner radius is passed on in dp exactly as received.
        ImageLoader.loadRound(context, url, imageView, radiusDp);
    }
}
