/*
 * Shows one red packet and lets the user grab it. The constructor fills in the total diamonds, the
 * sender's name and avatar, and wires the open button and the details link. Tapping open calls
 * ledRed, whose reply reaches the callback from initNetCallback under URL_RED_LED_RED_REQUEST.
 * That callback parses the reply into ApiStringResponse and rewrites tv_diamond with either the
 * amount won or a message. The open button is hidden once any parsed reply arrives.
 */
package com.pellaria.chatroom.red.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyboardShortcutGroup;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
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
import com.pellaria.chatroom.model.red.RedInfo;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.red.activity.RedLedDetailsActivitys;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Description :抢红包Dialog
 */

public class RedDialog extends BaseDialog {

    /**
     * Request code tying ledRed to the parse and success branches below.
     */
    private static final int URL_RED_LED_RED_REQUEST = 20001;
    @Bind(R.id.image_head)
    ImageView image_head;
    @Bind(R.id.tv_nickname)
    TextView tv_nickname;
    @Bind(R.id.tv_diamond)
    TextView tv_diamond;
    @Bind(R.id.tv_cunru)
    TextView tv_cunru;
    @Bind(R.id.iv_open)
     ImageView iv_open;
    private final View mView;
    RedInfo redInfo;
    String room_id;
    @Bind(R.id.tv_led_details)
    TextView tv_led_details;

    public RedDialog(@NonNull BaseActivity context, RedInfo redInfo, String room_id) {
        super(context);
        this.redInfo=redInfo;
        this.room_id = room_id;
        this.mView = LayoutInflater.from(context).inflate(R.layout.dialog_red, null);
        ButterKnife.bind(this, mView);
        // Until a grab reply arrives, tv_diamond shows the packet's total diamonds.
        tv_diamond.setText("共 " + redInfo.getTotal_diamond()+" 钻石");
        // An all-digit nickname is shown as a guest
        if (!TextUtils.isDigitsOnly(redInfo.getNickname())) {
            tv_nickname.setText(redInfo.getNickname());
        } else {
            tv_nickname.setText("游客");
        }
        iv_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ledRed();
            }
        });
        tv_led_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent();
                // The id is sent as a string extra under "red_id". This dialog closes after
                // launching the details screen.
                intent.putExtra("red_id", redInfo.getId()+"");
                intent.setClass(mContext, RedLedDetailsActivitys.class);
                mContext.launchActivity(intent);
                dismiss();
            }
        });
        // The host activity loads the sender's avatar into image_head as a circle.
        mContext.loadCircleImage(redInfo.getIcon_url() , image_head);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String body) throws IOException {

                switch (requestCode) {

                    case URL_RED_LED_RED_REQUEST:
                        return JSON.parseObject(body, new TypeReference<ApiStringResponse>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object returnObj) {

                switch (requestCode) {
                    case URL_RED_LED_RED_REQUEST:
                        ApiStringResponse gradeApiResponse = (ApiStringResponse) returnObj;

                        // On success the result string is the amount won; for example, "5" becomes
                        // "5 钻石". tv_cunru and the details link are then revealed.
                        if (gradeApiResponse != null && gradeApiResponse.isSuccessed()) {
                            String list = gradeApiResponse.getResult();
                            tv_diamond.setText(list + " 钻石");
                            iv_open.setVisibility(View.GONE);
                            tv_cunru.setVisibility(View.VISIBLE);
                            tv_led_details.setVisibility(View.VISIBLE);
                        } else {

                            // On an unsuccessful or null reply, the server message is shown if
                            // present, otherwise a fixed fallback text. tv_cunru stays as it was.
                            if(gradeApiResponse!=null&&!TextUtils.isEmpty(gradeApiResponse.getMsg())){
                                tv_diamond.setText(gradeApiResponse.getMsg());
                            }else {
                                tv_diamond.setText("钻石红包已经抢完");
                            }

                            iv_open.setVisibility(View.GONE);
                            tv_led_details.setVisibility(View.VISIBLE);
                        }

                        break;

                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {

                // A network failure only closes the loading dialog. The open button stays visible,
                // so the user can tap it again.
                mContext.closeLoadingDialog();
            }
        };
    }

    /**
     * Same setup as the list dialog: it skips setting the content view when the host has no
     * window, and is otherwise cancelable by back or an outside touch.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mContext.getWindow() == null) {
            return;
        }
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.setContentView(mView);
    }

    @Override
    public void show() {
        // Applied on every show: centered, scale animation, full width, wrapped height.
        super.show();
        final Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Each tap sends a new request, because iv_open is only hidden once a reply is handled. The
     * params are the user's wowo_id, the room id and the packet id, with both ids sent as strings.
     */
    public void ledRed() {
        HashMap<String, Object> params = getBaseParams();
        params.put("wowo_id", mContext.getUser_2().getWowo_id());
        params.put("room_id", room_id+"");
        params.put("red_id", redInfo.getId()+"");
        startHttp("POST", InterfaceAddress.URL_RED_LED_RED, params, URL_RED_LED_RED_REQUEST);
    }

    /**
     * Empty override that ignores pointer capture changes.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * Empty override, so the dialog offers no keyboard shortcuts.
     */
    @Override
    public void onProvideKeyboardShortcuts(List<KeyboardShortcutGroup> data, @Nullable Menu menu, int deviceId) {
    }
}
