package com.pellaria.chatroom.msg.manager;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.pellaria.chatroom.msg.share.NimUIKit;

import java.io.IOException;

/**
 * AppStorege
 * des: app files store path and wr internal and external app files
 */

public class AppStorege {

    private static String WOWO_FOLDER = "wowo_chat";
    private static String mAppStoregePath = "";

    public static final long K = 1024L;
    public static final long M = 1024 * K;

    /**
     * Minimum space required by the app file storage mechanism
     */
    public static final long THRESHOLD_WARNING_SPACE = 100 * M;

    public static final long THRESHOLD_MIN_SPCAE = 20 * M;

    public static void initAppStorege(Context context) {
        getAppCacheDir(context);
    }

    /**
     * Get the cache directory. The app's external cache directory is preferred, otherwise a folder named after the package on external storage is used.
     *
     * @return Returns the path of the special directory
     */
    private static String getAppCacheDir(Context context) {
        String SdPath = null;
        try {
            if (context.getExternalCacheDir() != null) {
                SdPath = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mAppStoregePath = TextUtils.isEmpty(SdPath) ? (Environment.getExternalStorageDirectory() + "/"
                + context.getPackageName()) : SdPath;

        mAppStoregePath = mAppStoregePath + "/" + WOWO_FOLDER;
        return mAppStoregePath;
    }

    /**
     * Message Module RootPath
     */

    public static String getMsgRootPath(Context context) {

        if (TextUtils.isEmpty(mAppStoregePath)) {
            if (NimUIKit.getContext() == null) {
                return getAppCacheDir(context);
            }
            return getAppCacheDir(NimUIKit.getContext());
        }
        return mAppStoregePath;
    }


    /**
     * SD card state
     */
    public static boolean isSdkStorageReady() {
        String SD_Path = Environment.getExternalStorageDirectory().getAbsolutePath();
        if(!TextUtils.isEmpty(mAppStoregePath)){
            if (!mAppStoregePath.startsWith(SD_Path)){
                return true; // 如果不在sd卡下，默认挂载上
            }
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
        return true;

    }

    /**
     * SD card space
     */
    public static boolean hasEnoughSpaceForWrite(Context context) {
        if (!isSdkStorageReady()) {
            return false;
        }
        return getAvailableExternalSize() >= THRESHOLD_MIN_SPCAE;
    }

    /**
     * Obtain available space in SD card
     */
    public static long getAvailableExternalSize() {
        return getResidualSpace(mAppStoregePath);
    }

    /**
     * Returns the remaining space of the sd card
     */
    private static long getResidualSpace(String path) {
        try {
            StatFs stat = new StatFs(path);
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            return availableBlocks * blockSize;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }


}
