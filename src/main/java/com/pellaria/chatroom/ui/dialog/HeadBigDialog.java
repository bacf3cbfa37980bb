/*
 * Builds the view and starts loading the url into iv_head through the activity's loadImagePhoto,
 * both in the constructor. A click listener on the root view dismisses the dialog. onCreate only
 * attaches the view, and show() then makes the window transparent and full-size.
 */
package com.pellaria.chatroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;

/**
 * 查看大头像：全屏黑底显示头像原图，点任意处关闭。
 */
public class HeadBigDialog extends BaseDialog {
    private View mView;

    public HeadBigDialog(@NonNull BaseActivity context, String url) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_head_big, null);
        ImageView ivHead = (ImageView) mView.findViewById(R.id.iv_head);
        mContext.loadImagePhoto(url, ivHead);
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The transparent window background replaces the default dialog frame, so only the
        // layout's own background shows.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        // MATCH_PARENT in both directions makes the window cover the whole screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initNetCallback() {

    }
}
