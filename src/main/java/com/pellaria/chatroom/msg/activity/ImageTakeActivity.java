package com.pellaria.chatroom.msg.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.msg.module.GLImage;

import java.util.ArrayList;

/**
 * 拍照：打开系统相机，拍好后把照片存到图片目录，
 * 以 "extra_result_items"（只有一张 GLImage 的列表）返回。取消时不带数据返回
 */
public class ImageTakeActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 0x7002;
    private static final String KEY_PHOTO_URI = "photo_uri";

    /**
     * 相机写入的位置；页面被系统回收重建时从 savedInstanceState 取回，不再重复打开相机
     */
    private Uri mPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            mPhotoUri = savedInstanceState.getParcelable(KEY_PHOTO_URI);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_PHOTO_URI, mPhotoUri);
    }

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

    @Override
    public void initValue() {
        if (mPhotoUri != null) {
            return;
        }
        mPhotoUri = createPhotoUri(this);
        if (mPhotoUri == null) {
            showToast("无法保存照片");
            finish();
            return;
        }
        try {
            startActivityForResult(getCaptureIntent(mPhotoUri), REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            deletePhotoUri(this, mPhotoUri);
            showToast("无法打开相机");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            deletePhotoUri(this, mPhotoUri);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final Uri photoUri = mPhotoUri;
        showLoadingDialog(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String path = ImageGridActivity.saveToImageFolder(mContext, photoUri);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeLoadingDialog();
                        ArrayList<GLImage> images = new ArrayList<>();
                        if (path != null) {
                            GLImage image = new GLImage();
                            image.setPath(path);
                            images.add(image);
                        } else {
                            showToast("获取照片失败");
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
