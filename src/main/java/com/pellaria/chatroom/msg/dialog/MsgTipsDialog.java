package com.pellaria.chatroom.msg.dialog;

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
 * 聊天里的提示，只有一个"知道了"按钮
 */
public class MsgTipsDialog extends BaseDialog {

    private View mView;

    public MsgTipsDialog(@NonNull BaseActivity context, String msg) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_ok_cancel, null);
        ((TextView) mView.findViewById(R.id.tv_notice)).setText(msg);
        ((TextView) mView.findViewById(R.id.tv_oktext)).setText("知道了");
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
        setCanceledOnTouchOutside(true);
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
