/*
 * Provides one lazily created ImagePickerOption for the whole process. The synchronized getter
 * makes concurrent first calls share the same instance, and values set by one caller stay in place
 * for the next.
 */
package com.pellaria.chatroom.msg.option;

/**
 * 共用的一份选图参数：谁用谁把需要的项都设一遍
 */
public class DefaultImagePickerOption extends ImagePickerOption {

    private static DefaultImagePickerOption sInstance;

    public static synchronized DefaultImagePickerOption getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultImagePickerOption();
        }
        return sInstance;
    }

    private DefaultImagePickerOption() {
    }
}
