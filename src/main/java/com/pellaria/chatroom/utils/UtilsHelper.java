/*
 * Static helpers: time stamps and a today check that share one date pattern, a freshness check for
 * pushes, version lookup, keyboard hiding, whitespace stripping, screen height and a music folder
 * path. The three image-selection entry points all go through selectImage. selectImage fills the
 * shared picker option, hands it to ImagePicker, then opens ImageGridActivity for a result.
 */
package com.pellaria.chatroom.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.pellaria.chatroom.msg.activity.ImageGridActivity;
import com.pellaria.chatroom.msg.option.DefaultImagePickerOption;
import com.pellaria.chatroom.msg.option.ImagePickerOption;
import com.pellaria.chatroom.msg.share.ImagePicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 通用工具方法
 */
public class UtilsHelper {

    /**
     * A push whose service_time is further than this from now (seconds) is treated as stale.
     */
    private static final long PUSH_MAX_DIFF_SECONDS = 30;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * \s already covers space, tab, CR and LF, so the later alternatives never win. \s* also
     * matches empty text, which is replaced with nothing, so "a b\tc" becomes "abc". Java's \s
     * matches only ASCII whitespace, so a full-width space is kept.
     */
    private static final Pattern BLANK = Pattern.compile("\\s*|\t|\r|\n");

    /**
     * 当前时间戳，毫秒
     */
    public static String getTimeStame() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 当前时间，"yyyy-MM-dd HH:mm:ss"，isToday 读的就是这个格式
     */
    public static String getTimeCurrent() {
        // A new SimpleDateFormat is built on each call because instances are not thread-safe; it
        // uses the default locale and time zone.
        return new SimpleDateFormat(TIME_FORMAT).format(new Date());
    }

    /**
     * True when a time from getTimeCurrent falls on today's date. Unparsable text is not today.
     */
    public static boolean isToday(String time) {
        try {
            // parse reads from the start of the text and may leave trailing characters unread.
            Date date = new SimpleDateFormat(TIME_FORMAT).parse(time);
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            // Both dates are reduced to their day string in the default time zone, so two times on
            // either side of local midnight count as different days.
            return day.format(date).equals(day.format(new Date()));
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 推送是否还有效：service_time（秒）与本机时间相差不超过 30 秒。service_time 不是数字时抛出
     * NumberFormatException。
     */
    public static boolean pushDiff(String service_time) {
        long push = Long.parseLong(service_time.trim());
        // Server time is in seconds, so the local clock is converted first. A push of 1000 with
        // now at 1025 differs by 25 and is fresh; with now at 1031 it is stale. abs also lets
        // pushes up to 30 s in the future pass.
        long now = System.currentTimeMillis() / 1000;
        return Math.abs(now - push) <= PUSH_MAX_DIFF_SECONDS;
    }

    /**
     * 版本号，取不到时为 0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 request no optional package details; versionCode and versionName are filled
            // without them.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 隐藏软键盘
     */
    public static void hideIMM(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 去掉所有空格、制表符和换行。null 返回 ""。
     */
    public static String replaceBlank(String str) {
        if (str == null) {
            return "";
        }
        return BLANK.matcher(str).replaceAll("");
    }

    /**
     * 屏幕高度，px
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 下载的 mp3 存放目录（应用外部存储的 Music 目录，不存在时创建），不带结尾的 "/"
     */
    public static String getMp3DownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (dir == null) {
            // External storage is not mounted.
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_MUSIC);
        }
        // Creates the folder and any missing parents; the boolean result of mkdirs is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 选头像：单选 1 张，不裁剪。结果在 "extra_result_items"。
     */
    public static void selectImageFromAlbum(Activity activity, int requestCode) {
        selectImage(activity, requestCode, false, 1);
    }

    /**
     * 选相册照片：单选 1 张，不裁剪。结果在 "extra_result_items"。
     */
    public static void selectImageFromAlbumBk(Activity activity, int requestCode) {
        selectImage(activity, requestCode, false, 1);
    }

    /**
     * 多选，最多 max 张，不裁剪。结果在 "extra_result_items"。
     */
    public static void selectImageFromAlbumBk9(Activity activity, int requestCode, int max) {
        selectImage(activity, requestCode, true, max);
    }

    /**
     * The picker option is a shared instance, so every field the pick relies on is set here.
     */
    private static void selectImage(Activity activity, int requestCode, boolean multi, int max) {
        ImagePickerOption option = DefaultImagePickerOption.getInstance();
        option.setPickType(ImagePickerOption.PickType.Image)
                .setShowCamera(true)
                .setMultiMode(multi)
                .setSelectMax(max)
                .setCrop(false);
        // The option is set before the activity starts, so it is in place when ImageGridActivity
        // opens. The picked images return to the caller's onActivityResult under requestCode.
        ImagePicker.getInstance().setOption(option);
        Intent intent = new Intent(activity, ImageGridActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
