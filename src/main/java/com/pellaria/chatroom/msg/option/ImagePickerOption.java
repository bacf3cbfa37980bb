/*
 * Holds the settings that the image picker reads: camera shown or not, single or multi select, and
 * the selection limit. Each is set through chained setters that return the same object.
 */
package com.pellaria.chatroom.msg.option;

/**
 * 选图参数，每个 set 都返回自己，方便链式设置
 */
public class ImagePickerOption {

    /**
     * 选择的类型
     */
    public enum PickType {
        /**
         * Image is the enum's only constant.
         */
        Image
    }

    private PickType mPickType = PickType.Image;
    private boolean mShowCamera = true;
    private boolean mMultiMode = true;
    /**
     * Upper bound on how many images may be chosen, 9 unless changed.
     */
    private int mSelectMax = 9;
    /**
     * 不裁剪：调用方都传 false，页面不做裁剪
     */
    private boolean mCrop = false;

    public ImagePickerOption setPickType(PickType pickType) {
        mPickType = pickType;
        return this;
    }

    /**
     * 相册里是否同时提供拍照
     */
    public ImagePickerOption setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
        return this;
    }

    public ImagePickerOption setMultiMode(boolean multiMode) {
        mMultiMode = multiMode;
        return this;
    }

    public ImagePickerOption setSelectMax(int selectMax) {
        mSelectMax = selectMax;
        return this;
    }

    public ImagePickerOption setCrop(boolean crop) {
        mCrop = crop;
        return this;
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    public boolean isMultiMode() {
        return mMultiMode;
    }

    public int getSelectMax() {
        return mSelectMax;
    }
}
