/*
 * Shows one image from a URL in a transparent, centred, full-width window with a close button. The
 * constructor inflates the layout, starts loadImage on the image view and then calls show itself,
 * so creating an instance is enough to display it.
 */
package com.pellaria.chatroom.msg.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;

/**
 * 首页活动弹窗：显示配置里的活动图片（index_alert_activity），点关闭按钮关掉；建好即显示（MainActivity 只 new 它）
 */
public class ExerciseDialog extends BaseDialog {

    private View mView;

    public ExerciseDialog(@NonNull BaseActivity context, String imageUrl) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.msg_exercise_dialog, null);
        ImageView imageView = (ImageView) mView.findViewById(R.id.exercise_iv_id);
        loadImage(imageUrl, imageView);
        mView.findViewById(R.id.exercise_close_rl_id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Dialog.show runs onCreate on its first call, so mView is attached here. The overridden
        // show below then styles the window.
        show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The transparent background removes the default dialog frame, so only the layout's own
        // shape is visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initNetCallback() {

    }
}
