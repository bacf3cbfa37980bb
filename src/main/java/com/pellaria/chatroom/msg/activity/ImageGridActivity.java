/*
 * Opens the system image picker once per screen instance and returns what was chosen through the
 * base class. When the camera option is on and a MediaStore record could be created, a chooser
 * also offers the camera, writing into that record. The record's URI and the launched flag survive
 * recreation, so the result can still be matched after the activity is rebuilt. The returned URIs
 * are collected, capped at the maximum and handed to returnImages.
 */
package com.pellaria.chatroom.msg.activity;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.pellaria.chatroom.msg.option.ImagePickerOption;
import com.pellaria.chatroom.msg.share.ImagePicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 从系统相册选图，按 ImagePicker 的设置单选或多选（最多 selectMax 张），showCamera 时也可以直接拍照。
 * 选中的图片复制到图片目录，以 "extra_result_items"（GLImage 列表）返回。取消时不带数据返回
 */
public class ImageGridActivity extends BaseImagePickActivity {

    private static final int REQUEST_PICK = 0x7001;
    private static final String KEY_CAMERA_URI = "camera_uri";
    private static final String KEY_LAUNCHED = "launched";

    private ImagePickerOption mOption;
    /**
     * 选择器里拍照时照片写入的位置
     */
    private Uri mCameraUri;
    /**
     * 已经打开过系统选择器；页面重建时不再打开
     */
    private boolean mLaunched;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Restored before calling super so that both fields are already set if the base class's
        // onCreate runs the init hooks.
        if (savedInstanceState != null) {
            mCameraUri = savedInstanceState.getParcelable(KEY_CAMERA_URI);
            mLaunched = savedInstanceState.getBoolean(KEY_LAUNCHED);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(KEY_CAMERA_URI, mCameraUri);
        outState.putBoolean(KEY_LAUNCHED, mLaunched);
    }

    @Override
    public void initParam() {
        mOption = ImagePicker.getInstance().getOption();
    }

    @Override
    public void initValue() {
        // Without this guard, a recreated activity would open a second picker on top of the one
        // whose result it is still waiting for.
        if (mLaunched) {
            return;
        }
        mLaunched = true;
        Intent pickIntent;
        // Multi-select is used only when the option allows more than one image; multi mode with a
        // maximum of 1 still uses the single-image picker.
        if (mOption.isMultiMode() && mOption.getSelectMax() > 1) {
            pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
            pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        } else {
            pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        }
        Intent intent = pickIntent;
        // If the record cannot be created, the plain picker opens without a camera entry.
        if (mOption.isShowCamera()) {
            mCameraUri = createPhotoUri(this);
            if (mCameraUri != null) {
                intent = Intent.createChooser(pickIntent, "选择图片");
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{getCaptureIntent(mCameraUri)});
            }
        }
        try {
            startActivityForResult(intent, REQUEST_PICK);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            // Nothing will ever write to the camera record now, so it is removed before the screen
            // closes.
            deletePhotoUri(this, mCameraUri);
            showToast("没有可用的相册");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        // Any result other than OK, including a back press, counts as a cancel and removes the
        // unused camera record.
        if (resultCode != RESULT_OK) {
            cancel(mCameraUri);
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data == null ? null : data.getClipData();
        // Multi-select results arrive as ClipData. If there is none, or its first item has no URI,
        // the single result in getData is used instead.
        if (clipData != null && clipData.getItemCount() > 0 && clipData.getItemAt(0).getUri() != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        if (uris.isEmpty() && mCameraUri != null) {
            // 选择器里拍了照：相机不带数据返回，照片在 mCameraUri
            uris.add(mCameraUri);
        } else if (!uris.contains(mCameraUri)) {
            // The user picked gallery images rather than taking a photo, so the empty camera
            // record is deleted. ArrayList.contains accepts null, so this also runs safely when no
            // record was made.
            deletePhotoUri(this, mCameraUri);
        }
        // Clamped to at least 1, so a maximum of 0 still returns one image. With a maximum of 3
        // and 5 picked, the user is told the limit and the first 3 are kept; clearing the subList
        // removes the extra items from uris itself.
        int max = Math.max(1, mOption.getSelectMax());
        if (uris.size() > max) {
            showToast("最多选择" + max + "张图片");
            uris.subList(max, uris.size()).clear();
        }
        returnImages(uris, "获取图片失败");
    }
}
