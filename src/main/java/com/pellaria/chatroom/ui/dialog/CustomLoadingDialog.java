/*
 * Shows a loading dialog in the loading_dialog_style theme, with a tip text that stays hidden
 * until setLoadingTip is called. The hasCancel flag is true unless the two-argument constructor
 * sets it. onCreate uses it to decide whether back and outside taps cancel the dialog, and
 * onKeyDown swallows the back key when it is false.
 */
package com.pellaria.chatroom.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pellaria.chatroom.R;

/**
 * Desc:封装自定义加载Dialog
 */
public class CustomLoadingDialog extends AlertDialog {

    private View mView;
    private Activity context;
    private TextView view_loading_tip_tv;
    private boolean hasCancel = true;

    /**
     * Desc:构造函数
     */
    public CustomLoadingDialog(Activity context) {
        super(context, R.style.loading_dialog_style);
        this.context = context;
        mView = LayoutInflater.from(context).inflate(R.layout.view_custom_loading_dialog, null);
        view_loading_tip_tv = (TextView) mView.findViewById(R.id.view_loading_tip_tv);
        view_loading_tip_tv.setVisibility(View.GONE);
    }

    /**
     * Desc:构造函数
     */
    public CustomLoadingDialog(Activity context, boolean value) {
        super(context, R.style.loading_dialog_style);
        this.context = context;
        hasCancel = value;
        mView = LayoutInflater.from(context).inflate(R.layout.view_custom_loading_dialog, null);
        view_loading_tip_tv = (TextView) mView.findViewById(R.id.view_loading_tip_tv);
        view_loading_tip_tv.setVisibility(View.GONE);
    }

    /**
     * Desc:设置Loading需要显示的文本
     */
    public void setLoadingTip(String msg) {
        // The tip view exists from construction on, so the text can be set before or after show;
        // calling this makes the line visible.
        if (view_loading_tip_tv != null) {
            view_loading_tip_tv.setVisibility(View.VISIBLE);
            view_loading_tip_tv.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams == null) {
            return;
        }
        // Zero dim keeps the screen behind the dialog at full brightness.
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);

        // Both settings follow hasCancel, so a non-cancelable dialog closes only through code such
        // as dismiss.
        setCanceledOnTouchOutside(hasCancel);
        setCancelable(hasCancel);

        setContentView(mView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true when hasCancel is false, so the dialog stays up;
        // every other key goes to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(hasCancel) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
