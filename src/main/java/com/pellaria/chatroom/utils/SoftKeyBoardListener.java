/*
 * Detects the soft keyboard opening and closing by checking the window's visible height on every
 * global layout pass of the activity's decor view. The first pass records a baseline height. A
 * later shrink or growth larger than the threshold is reported to the listener with the
 * difference, and the baseline then moves to the new height.
 */
package com.pellaria.chatroom.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘弹出/收起监听：比较窗口可见区域高度的变化
 */
public class SoftKeyBoardListener {

    /**
     * A change in visible height smaller than this (px) is not taken as the keyboard.
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View mRootView;
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;

    private SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // A height of 0 means no baseline has been recorded, so the first layout pass only
                // records one.
                if (mRootViewVisibleHeight == 0) {
                    mRootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (mRootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // A baseline of 1800 px and a visible height of 1000 px give keyBoardShow(800). A
                // change of 200 px or less leaves the baseline unchanged, so small resizes are
                // ignored.
                if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    // 软键盘弹出
                    if (mListener != null) {
                        mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    // 软键盘收起
                    if (mListener != null) {
                        mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                    }
                    mRootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(activity);
        // Setting the listener after construction is still in time, because global layout
        // callbacks arrive only on later layout passes. Each call registers one more listener on
        // the same decor view.
        softKeyBoardListener.mListener = listener;
    }

    public static void HideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public interface OnSoftKeyBoardChangeListener {
        /**
         * @param height keyboard height in px
         */
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
