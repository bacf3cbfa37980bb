/*
 * Prepares an image for sending on a background thread and reports the resulting file to a
 * SendImageCallBack on the main thread. When the original is requested, and for any GIF, the file
 * is copied into the app's image storage, and a thumbnail is made for non-GIFs. Otherwise a scaled
 * copy is produced. An empty source path or a failed scale yields null, and then the callback is
 * not called.
 */
package com.pellaria.chatroom.msg.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.pellaria.chatroom.msg.inter.SendImageCallBack;
import com.pellaria.chatroom.msg.module.GLImage;
import com.pellaria.chatroom.msg.share.FileUtil;
import com.pellaria.chatroom.msg.share.ImageUtil;
import com.pellaria.chatroom.msg.share.StorageType;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.utils.MD5Util;

import java.io.File;

/**
 * SendImageTask
 * des: send Image Task
 */
@SuppressLint("StaticFieldLeak")
public class SendImageTask extends AsyncTask<Void, Void, File> {

    private Context context;

    /**
     * Whether the original is sent. doInBackground may switch it on for GIFs, and the final value
     * is what reaches the callback.
     */
    private boolean isOrig;

    private GLImage info;

    private SendImageCallBack callback;

    public SendImageTask(Context context, boolean isOrig, GLImage info, SendImageCallBack callback ) {

        this.context = context;
        this.isOrig = isOrig;
        this.info = info;
        this.callback = callback;

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected File doInBackground(Void... voids) {
        String orig = info.getPath();

        if (TextUtils.isEmpty(orig)) {
            return null;
        }


        final String ext = FileUtil.getExtensionName(orig);
        boolean gif = FileUtil.isGif(ext);
        // GIFs always take the original path because the flag is OR-ed with the GIF check; for
        // example, isOrig false with a .gif source becomes true.
        isOrig |= gif;
        if (isOrig) {
            // The copy is named from the MD5 of the source path string, so sending the same path
            // again writes to the same file.
            String md5 = MD5Util.MD5(orig);
            String imageFilePath = FileUtil.getWritePath(context, md5 + "." + ext, StorageType.TYPE_IMAGE);
            FileUtil.copy(orig, imageFilePath);
            if (!gif) {
                File image = new File(imageFilePath);
                ImageUtil.makeThumbnail(context, image);
            }

            return new File(imageFilePath);
        } else {
            File srcFile = new File(orig);

            String ext1 = FileUtil.getExtensionName(orig);

            File dst = ImageUtil.getScaledImageFileWithMD5(context, srcFile, ext1);

            if (dst == null) {

                // The toast is posted to the main looper because doInBackground runs off the UI
                // thread.
                Handler mHandler = new Handler(context.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastHelper.showToastLong(context, "获取图片出错");
                    }
                });
                return null;
            }
            return dst;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        // Null means the path was empty or scaling failed, so nothing is sent.
        if (file != null && callback != null) {
            callback.sendImage(file, isOrig);
        }
    }
}
