/*
 * Centered confirm dialog that reuses dialog_ok_cancel, relabels the ok button and forwards both
 * buttons to a DialogOKCallBack. The order differs between the buttons: cancel dismisses first and
 * then calls onClickCancel, while copy calls onClickOK first and dismisses afterwards, so the copy
 * work runs while the dialog is still showing.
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
import com.pellaria.chatroom.interfaces.DialogOKCallBack;

/**
 * 查看地址：显示标题，“复制”交给 callBack.onClickOK（由调用方复制内容），“取消”关闭。
 * 用 dialog_ok_cancel 布局。
 */
public class LookGZHDialog extends BaseDialog {
    private View mView;

    /**
     * callBack is called from both buttons, so it must be non-null.
     */
    public LookGZHDialog(@NonNull BaseActivity context, String title, final DialogOKCallBack callBack) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_ok_cancel, null);
        ((TextView) mView.findViewById(R.id.tv_notice)).setText(title);
        ((TextView) mView.findViewById(R.id.tv_oktext)).setText("复制");
        mView.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                callBack.onClickCancel();
            }
        });
        mView.findViewById(R.id.rl_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClickOK();
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside or pressing back closes the dialog without calling either callback
        // method.
        setCanceledOnTouchOutside(true);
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
