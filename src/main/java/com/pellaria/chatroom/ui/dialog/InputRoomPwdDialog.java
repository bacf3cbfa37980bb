/*
 * Asks for a room's password and checks it locally against the RoomModel's password, with no
 * network request. The close area posts a SetRoomPwdDialogEvent, dismisses and reports cancel to
 * the callback. The confirm button reports OK only on an exact match. The dialog cannot be
 * cancelled by the back key or an outside touch, so these two buttons are the exits it offers.
 */
package com.pellaria.chatroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.event.chatroom.SetRoomPwdDialogEvent;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.utils.EventUtil;

/**
 * Desc:带有缩放渐变进入、退出动画的Dialog
 */
public class InputRoomPwdDialog extends BaseDialog {

    @Bind(R.id.rl_close)
    RelativeLayout rlClose;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_ok)
    ImageView ivOk;

    private View mView;

    /**
     * Desc:构造函数
     */
    public InputRoomPwdDialog(@NonNull BaseActivity context, RoomModel model, DialogOKCallBack callBack) {
        super(context);

        mView = LayoutInflater.from(context).inflate(R.layout.dialog_input_roompwd, null);
        ButterKnife.bind(this, mView);
        // The phone input type brings up a keypad of digits and phone symbols for the password.
        etPwd.setInputType(EditorInfo.TYPE_CLASS_PHONE);

        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The empty string and false go out before the cancel callback, so event listeners
                // learn of the close first.
                EventUtil.post(new SetRoomPwdDialogEvent("", false));
                dismiss();
                callBack.onClickCancel();
            }
        });

        ivOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than 4 characters only shows a toast and leaves the dialog open; e.g.
                // "123" is rejected before any comparison.
                if (etPwd.getText().toString().length()< 4){
                    showToast("密码不得小于4位数");
                }else {
                    if (etPwd.getText().toString().equals(model.getPassword())) {
                        callBack.onClickOK();
                    } else {
                        showToast("密码错误！");
                    }
                    // Any attempt of 4 or more characters closes the dialog, right or wrong; a
                    // wrong password gets a toast but no cancel callback.
                    dismiss();
                }
            }
        });

        // A user whose identity is "3" gets the password filled in, so they can confirm without
        // typing it.
        if (mContext.getUser_2()!= null && !TextUtils.isEmpty(mContext.getUser_2().getUser_identity()) && mContext.getUser_2().getUser_identity().equals("3") ){
            etPwd.setText(model.getPassword());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext.getWindow() == null) {
            return;
        }

        setCancelable(false);

        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        //获取到此Dialog的Window，设置窗口大小
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);  //添加动画
        // Full width, height of the content, centered, with the focus flags cleared so the
        // password field can raise the keyboard.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void initNetCallback() {

    }
}
