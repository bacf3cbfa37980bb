/*
 * A one-button notice built on OkDialog with the given message. It relabels the button "知道了" and
 * lets an outside tap close it.
 */
package com.pellaria.chatroom.msg.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.ui.dialog.OkDialog;

/**
 * 聊天里的提示，只有一个"知道了"按钮，点外面也能关
 */
public class MsgTipsDialog extends OkDialog {

    public MsgTipsDialog(@NonNull BaseActivity context, String msg) {
        super(context, msg);
        ((TextView) mView.findViewById(R.id.tv_oktext)).setText("知道了");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, on top of whatever OkDialog configures.
        setCanceledOnTouchOutside(true);
    }
}
