/*
 * Shared base for picker screens that have no layout of their own: they open the system gallery or
 * camera and return images to the caller. Every init hook is left empty so that a subclass
 * overrides only the ones it needs. Picked URIs go to returnImages, which copies each one into the
 * image folder on a worker thread and then, on the UI thread, finishes with the copied paths. The
 * static helpers create and delete the empty MediaStore record that a camera writes into.
 */
package com.pellaria.chatroom.msg.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.msg.module.GLImage;
import com.pellaria.chatroom.msg.share.FileUtil;
import com.pellaria.chatroom.msg.share.StorageType;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图页（相册、拍照）的共用部分：页面没有界面，打开系统的相册/相机，
 * 拿到的图片复制到图片目录后以 "extra_result_items"（GLImage 列表）返回。取消时不带数据返回
 */
public abstract class BaseImagePickActivity extends BaseActivity {

    @Override
    public void initParam() {

    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {

    }

    /**
     * 取消：删掉相机没用上的空记录，不带数据返回
     */
    protected void cancel(Uri cameraUri) {
        // The unused record is deleted before the activity finishes; otherwise an empty entry
        // would stay behind in the gallery.
        deletePhotoUri(this, cameraUri);
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 后台把 uris 复制到图片目录，复制好的以 "extra_result_items" 返回；一张都没成功时提示 failText
     */
    protected void returnImages(final List<Uri> uris, final String failText) {
        showLoadingDialog(false);
        // Reading content URIs and writing files is blocking I/O, so the copying runs off the UI
        // thread while the loading dialog is shown.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<GLImage> images = new ArrayList<>();
                for (Uri uri : uris) {
                    String path = saveToImageFolder(mContext, uri);
                    // Unreadable URIs are skipped, so the result can hold fewer images than were
                    // picked: 3 URIs with 1 unreadable return 2 images.
                    if (path != null) {
                        GLImage image = new GLImage();
                        image.setPath(path);
                        images.add(image);
                    }
                }
                // The dialog, toast and finish must run on the UI thread, so they are posted back
                // from the worker.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        // Even when every copy fails, the result is still RESULT_OK with an empty
                        // list, so the caller must handle an empty extra_result_items.
                        if (images.isEmpty()) {
                            showToast(failText);
                        }
                        Intent result = new Intent();
                        result.putExtra("extra_result_items", images);
                        setResult(RESULT_OK, result);
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * 把相册/相机给的图片复制到图片目录，返回文件路径；读不到返回 null。扩展名按图片类型（gif 仍是 gif）
     */
    private static String saveToImageFolder(Context context, Uri uri) {
        // A missing or unknown content type yields no extension, and jpg is used instead;
        // "image/png" gives png.
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.getContentResolver().getType(uri));
        if (TextUtils.isEmpty(extension)) {
            extension = "jpg";
        }
        // nanoTime keeps the names of files written one after another in the same run distinct.
        String path = FileUtil.getWritePath(context, "pick_" + System.nanoTime() + "." + extension, StorageType.TYPE_IMAGE);
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            // A copy that reports 0 or fewer bytes counts as a failure, so an empty source gives
            // null instead of an empty file.
            return FileUtil.copy(in, path) > 0 ? path : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Grants the camera app read and write access to the output URI, because it writes into a
     * record that this app owns.
     */
    static Intent getCaptureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 在系统相册里建一条空记录给相机写入（不需要 FileProvider），失败返回 null
     */
    static Uri createPhotoUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 没拍成时删掉 createPhotoUri 建的空记录
     */
    static void deletePhotoUri(Context context, Uri uri) {
        // A null URI is accepted so that callers can pass the camera URI whether or not a record
        // was ever created.
        if (uri == null) {
            return;
        }
        try {
            context.getContentResolver().delete(uri, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
