/*
 * Shows a centered dialog where the user can type a note and send a friend request to another
 * account. The constructor inflates the layout, binds its views and wires the buttons: cancel
 * dismisses, OK calls requestAddFriend, which posts the user's id, the target id, status 1 and the
 * trimmed note. The callback built in initNetCallback parses the reply into an ApiListResponse,
 * then on success shows a toast and calls addFriendResult, or shows the server message otherwise.
 */
package com.pellaria.chatroom.msg.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.msg.inter.AddFriendCallBack;
import com.pellaria.chatroom.msg.share.ToastHelper;
import com.pellaria.chatroom.parse.parse.ApiListResponse;

import java.io.IOException;
import java.util.HashMap;

/**
 * 申请加好友的对话框
 *
 */
public class ApplyFriendDialog extends BaseDialog {

    @Bind(R.id.tv_notice)
    TextView tvNotice;
    @Bind(R.id.rl_cancel)
    RelativeLayout rlCancel;
    @Bind(R.id.rl_ok)
    RelativeLayout rlOk;
    @Bind(R.id.add_friend_msg_et_id)
    EditText mInputAddFriendMsgEt;


    private View mView;
    private String mMyWooId;//用户自己的id
    /**
     * Account id of the person receiving the request, sent as to_wowo_id.
     */
    private String mToAccId;
    private AddFriendCallBack callBack;

    /**
     * Request code passed to startHttp and matched in both switch statements of the callback.
     */
    private final static int REQUEST_ADD_FRIEND = 1000;

    public ApplyFriendDialog(@NonNull BaseActivity mContext, String wooId, String toAccId, AddFriendCallBack callBack) {
        super(mContext);
        this.callBack = callBack;
        this.mMyWooId = wooId;
        this.mToAccId = toAccId;
        // Inflated with no parent so the views exist for binding before onCreate attaches mView as
        // content.
        mView = LayoutInflater.from(mContext).inflate(R.layout.msg_apply_friend_dialog, null);
        ButterKnife.bind(this, mView);

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyFriendDialog.this.dismiss();
            }
        });
        rlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestAddFriend();
            }
        });
    }

    // 加好友申请
    public void requestAddFriend() {
        HashMap<String, String> parms = getBaseParams();
        parms.put("wowo_id", mMyWooId);
        parms.put("to_wowo_id", mToAccId);
        parms.put("status", "1");//1：申请加好友
        // Trimmed, so a note of only spaces is sent as an empty msg rather than whitespace.
        String friendMsg = mInputAddFriendMsgEt.getText().toString().trim();
        parms.put("msg", TextUtils.isEmpty(friendMsg) ? "" : friendMsg);
        startHttp("POST", InterfaceAddress.URL_GET_ADD_FRIEND, parms, REQUEST_ADD_FRIEND);
    }


    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String result) throws IOException {
                switch (requestCode) {
                    case REQUEST_ADD_FRIEND:
                        // The response body is parsed with fastjson; any other request code yields
                        // null from this parser.
                        ApiListResponse listApiListResponse = JSON.parseObject(result, new TypeReference<ApiListResponse>() {
                        });
                        return listApiListResponse;
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                // The dialog is dismissed as soon as any result arrives, before the response is
                // checked.
                ApplyFriendDialog.this.dismiss();
                switch (requestCode) {
                    case REQUEST_ADD_FRIEND:
                        ApiListResponse response = (ApiListResponse) result;
                        // A null parse result ends handling without a toast or a callback.
                        if (response == null)
                            return;
                        // Only a successful response reaches addFriendResult; a refused one shows
                        // the server's message text instead.
                        if (response.isSuccessed()) {
                            ToastHelper.showToast(mContext, "请求添加好友成功");
                            callBack.addFriendResult();
                            ApplyFriendDialog.this.dismiss();
                        } else {
                            showToast(response.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int statusCode, Exception error) {

            }
        };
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
        // Full width with content height, so the dialog spans the screen horizontally.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Clearing these two flags lets the note field take focus and the soft keyboard, which the
        // next line asks to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

}
