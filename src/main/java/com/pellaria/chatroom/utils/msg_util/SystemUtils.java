package com.pellaria.chatroom.utils.msg_util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

/**
 * 系统相关工具
 */
public class SystemUtils {

    /**
     * Current soft keyboard height in px, 0 when it is hidden. The height is the part of the
     * screen below the window's visible frame, less the navigation bar.
     */
    public static int getKeyBoardHeight(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        int screenHeight = decorView.getRootView().getHeight();
        int height = screenHeight - r.bottom - getNavigationBarHeight(activity);
        return height > 0 ? height : 0;
    }

    /**
     * Real screen height minus the usable height, which is the navigation bar when it is shown.
     */
    private static int getNavigationBarHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }
}
