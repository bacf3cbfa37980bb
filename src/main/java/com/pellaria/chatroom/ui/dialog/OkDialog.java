/*
 * Centered one-message dialog on the dialog_ok_cancel layout, built in the constructor; onCreate
 * attaches mView and show() sizes the window. mView is protected, so subclasses can reach the
 * layout's other views.
 */
package com.pellaria.chatroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;

/**
 * 单按钮提示框：显示一句话，点“确定”关闭。用 dialog_ok_cancel 布局，隐藏取消按钮。
 */
public class OkDialog extends BaseDialog {
    protected View mView;

    public OkDialog(@NonNull BaseActivity context, String msg) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_ok_cancel, null);
        ((TextView) mView.findViewById(R.id.tv_notice)).setText(msg);
        // Only rl_cancel is hidden, so the ok button keeps the label the layout gives it.
        mView.findViewById(R.id.rl_cancel).setVisibility(View.GONE);
        mView.findViewById(R.id.rl_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside do not close the dialog, but the back key does, because cancelable stays
        // true.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void initNetCallback() {

    }
}
