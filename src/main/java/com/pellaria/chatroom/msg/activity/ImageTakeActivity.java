/*
 * Runs one camera capture for the picker base class. initValue asks the base for a target uri and
 * launches the capture intent with it. The uri is kept in the saved-instance bundle so a
 * re-created page can still use it. onActivityResult then hands it to cancel when the camera did
 * not return OK, or to returnImages as a one-item list. A missing uri or a camera that cannot be
 * started finishes the page with a toast.
 */
package com.pellaria.chatroom.msg.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;

/**
 * 拍照：打开系统相机，拍好后把照片存到图片目录，
 * 以 "extra_result_items"（只有一张 GLImage 的列表）返回。取消时不带数据返回
 */
public class ImageTakeActivity extends BaseImagePickActivity {

    private static final int REQUEST_CAMERA = 0x7002;
    private static final String KEY_PHOTO_URI = "photo_uri";

    /**
     * 相机写入的位置；页面被系统回收重建时从 savedInstanceState 取回，不再重复打开相机
     */
    private Uri mPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The uri is restored before super.onCreate runs. Any initValue call made during base
        // creation then already sees it and returns early.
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
    public void initValue() {
        // A non-null uri here can only come from restored state. The capture is already under way,
        // so launching the camera again is skipped.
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
            // The uri was created but no camera will write to it, so it is passed to
            // deletePhotoUri before the page finishes.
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
            cancel(mPhotoUri);
            return;
        }
        returnImages(Collections.singletonList(mPhotoUri), "获取照片失败");
    }
}
