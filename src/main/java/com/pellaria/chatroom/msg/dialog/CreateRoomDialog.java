/*
 * Asks the user to confirm entering their own room and sharing it with the person named in the tip
 * text. OK posts a ReadyCreateRoomEvent through EventUtil and closes the dialog; cancel only
 * closes it. Two helpers send the user's own id as room_id, one to the check-create endpoint and
 * one to the create endpoint, each with its own request code. Window setup on show matches the
 * friend-request dialog: centered, full width, scale animation.
 */
package com.pellaria.chatroom.msg.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.chatroom.ReadyCreateRoomEvent;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.HashMap;

/**
 * 创建房间的对话框
 *
 */
public class CreateRoomDialog extends BaseDialog {

    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @Bind(R.id.create_room_rl_ok)
    RelativeLayout rlOk;
    @Bind(R.id.create_room_tv_tips_id)
    TextView mCreateRoomTipsTv;


    private View mView;
    private UserModel mUserModel;
    private final static int REQUEST_ADD_FRIEND = 1000;
    private final static int URL_CHECK_CREATE_REQUEST = 1001;//检查能否创建房间
    private final static int URL_CREATE_ROOM_REQUEST = 1002;//创建房间



    /**
     * hostName is only used to build the tip line; userModel supplies the id sent as room_id.
     */
    public CreateRoomDialog(@NonNull BaseActivity activity, UserModel userModel,String hostName) {
        super(activity);
        this.mUserModel = userModel;
        mView = LayoutInflater.from(activity).inflate(R.layout.msg_create_room_dialog, null);
        ButterKnife.bind(this, mView);
        // The name is appended straight after the fixed prompt, with no separator.
        mCreateRoomTipsTv.setText("进入我的房间,同时分享房间给"+hostName);
        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateRoomDialog.this.dismiss();
            }
        });
        rlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries mContext and the flag true; the dialog itself starts no
                // request here and closes right after posting.
                EventUtil.post(new ReadyCreateRoomEvent(mContext, true));
                CreateRoomDialog.this.dismiss();
            }
        });
    }

    @Override
    public void initNetCallback() {
    }

    private void CheckCreateRoom() {
        HashMap<String, String> parms = getBaseParams();
        // The room is identified by the user's wowo_id, the same value StartPlay sends.
        parms.put("room_id", mUserModel.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_CHECK_CREATE_ROOM, parms, URL_CHECK_CREATE_REQUEST);
    }

    private void StartPlay() {
        HashMap<String, String> parms = getBaseParams();
        parms.put("room_id", mUserModel.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_CREATE_ROOM, parms, URL_CREATE_ROOM_REQUEST);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If mContext has no window, setup stops before the content view and cancel settings are
        // applied.
        if (mContext.getWindow() == null)
            return;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        // Full width with content height; the focus flags are cleared and the soft keyboard set
        // visible as in the friend-request dialog.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
