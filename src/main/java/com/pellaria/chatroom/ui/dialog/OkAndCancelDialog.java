/*
 * Shows a centred, non-cancellable confirm dialog with a message and OK and cancel areas, and
 * reports which was tapped through DialogOKCallBack. Both constructors inflate the layout, bind
 * the views and wire the two click handlers. The second one also replaces the OK label. Both
 * handlers call callBack, so it must be non-null.
 */
package com.pellaria.chatroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;

public class OkAndCancelDialog extends BaseDialog {
    private View mView;
    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.rl_cancel)
    RelativeLayout rlCancel;

    @Bind(R.id.rl_ok)
    RelativeLayout rlOk;
    @Bind(R.id.tv_oktext)
    TextView tvOktext;
    DialogOKCallBack callBack;
    String msg;

    public OkAndCancelDialog(@NonNull BaseActivity context, String msg, final DialogOKCallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.msg = msg;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_ok_cancel, null);
        ButterKnife.bind(this, mView);
        tvNotice.setText(msg);
        // Cancel dismisses first and then calls the callback.
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkAndCancelDialog.this.dismiss();
                callBack.onClickCancel();
            }
        });
        // OK calls the callback first and then dismisses, the reverse order of cancel.
        rlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClickOK();
                OkAndCancelDialog.this.dismiss();
            }
        });
    }

    /**
     * Same as the constructor above, but also sets the OK button text to oktext.
     */
    public OkAndCancelDialog(@NonNull BaseActivity context, String msg, String oktext, final DialogOKCallBack callBack) {
        super(context);
        this.callBack = callBack;
        this.msg = msg;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_ok_cancel, null);
        ButterKnife.bind(this, mView);
        tvNotice.setText(msg);
        tvOktext.setText(oktext);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkAndCancelDialog.this.dismiss();
                callBack.onClickCancel();
            }
        });
        rlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.onClickOK();
                OkAndCancelDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext.getWindow() == null) {
            return;
        }
        // Neither the back key nor a touch outside closes the dialog, so only the two buttons end
        // it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        // Sets cancelable to false again after showing, in addition to the call in onCreate.
        setCancelable(false);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        int w = ViewGroup.LayoutParams.MATCH_PARENT;
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setLayout(w, h);
    }

    @Override
    public void initNetCallback() {

    }
}
