/*
 * Builds the card view and caches its child views in the constructor, then GetUserInfo posts a
 * request for wowo_id through BaseDialog's startHttp. The reply comes back through the mCallback
 * set in initNetCallback: onParseCallback turns the body into an ApiObjResponse of UserModel, and
 * onSuccessCallback fills the cached views. Until that reply arrives, or if it fails, the card
 * keeps the layout's defaults, because failures show nothing.
 */
package com.pellaria.chatroom.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;

import java.io.IOException;
import java.util.HashMap;

/**
 * 自己的资料卡：房间里点自己的名字时弹出，只显示资料，没有关注、私聊、送礼和举报。
 * 点头像进入自己的主页。
 */
public class UserMyselfInfoDialog extends BaseDialog {

    /**
     * Tags the profile request so that the parse and success switches handle only this request.
     */
    private static final int URL_GET_USER_ID = 100001;

    private View mView;
    private ImageView ivIcon;
    private TextView tvNickname;
    private ImageView ivSex;
    private TextView tvAge;
    private TextView tvWowoid;
    private TextView tvFan;
    private ImageView ivCfLevel;
    private ImageView ivMlLevel;
    private ImageView ivOnlineLevel;
    /**
     * Sent by GetUserInfo and read again when the avatar is tapped.
     */
    private String wowo_id;

    public UserMyselfInfoDialog(@NonNull BaseActivity context, String _wowo_id) {
        super(context);
        // Must be stored before GetUserInfo runs at the end of the constructor, which sends it.
        this.wowo_id = _wowo_id;
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_user_myself_info, null);
        ivIcon = (ImageView) mView.findViewById(R.id.iv_icon);
        tvNickname = (TextView) mView.findViewById(R.id.tv_nickname);
        ivSex = (ImageView) mView.findViewById(R.id.iv_sex);
        tvAge = (TextView) mView.findViewById(R.id.tv_age);
        tvWowoid = (TextView) mView.findViewById(R.id.tv_wowoid);
        tvFan = (TextView) mView.findViewById(R.id.tv_fan);
        ivCfLevel = (ImageView) mView.findViewById(R.id.iv_cf_level);
        ivMlLevel = (ImageView) mView.findViewById(R.id.iv_ml_level);
        ivOnlineLevel = (ImageView) mView.findViewById(R.id.iv_online_level);
        mView.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        ivIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the page for the same id that was requested, then closes the card.
                Intent intent = new Intent(mContext, NewUserPageActivity.class);
                intent.putExtra("wowoid", wowo_id);
                mContext.launchActivity(intent);
                dismiss();
            }
        });
        // Runs last, after every view field is assigned, because the reply writes into those
        // fields.
        GetUserInfo();
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String responseBody) throws IOException {
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        return JSON.parseObject(responseBody, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                }
                // Any other request code parses to null, and onSuccessCallback ignores such codes
                // as well.
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object data) {
                switch (requestCode) {
                    case URL_GET_USER_ID:
                        ApiObjResponse<UserModel> response = (ApiObjResponse<UserModel>) data;
                        // Any failure, including a missing result, leaves the card unfilled and
                        // shows no message.
                        if (response == null || !response.isSuccessed() || response.getResult() == null) {
                            return;
                        }
                        UserModel user = response.getResult();
                        tvNickname.setText(user.getNickname());
                        // Only sex 1 shows the boy icon, and 0 or any other value shows the girl
                        // icon.
                        if (user.getSex() == 1) {
                            ivSex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
                        } else {
                            ivSex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);
                        }
                        // Appending "" turns the age group value into text.
                        tvAge.setText(user.getAge_group() + "");
                        // The good id wins when present, as on the other users' card.
                        if (!TextUtils.isEmpty(user.getGood_user_id())) {
                            // A good id of 123 shows "ID：123". A null or empty good id falls back
                            // to the alias id.
                            tvWowoid.setText("ID：" + user.getGood_user_id());
                        } else {
                            tvWowoid.setText("ID：" + user.getAlias_user_id());
                        }
                        tvFan.setText("粉丝：" + user.getFan_num());
                        // The images load through the host activity's helpers, and the avatar uses
                        // the circle loader.
                        mContext.loadCircleImage(user.getIcon_url(), ivIcon);
                        mContext.loadImage(user.getWealth_level_img(), ivCfLevel);
                        mContext.loadImage(user.getCharm_level_img(), ivMlLevel);
                        mContext.loadImage(user.getOnline_level_img(), ivOnlineLevel);
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception e) {
            }
        };
    }

    private void GetUserInfo() {
        // getBaseParams supplies the shared request fields, and only wowo_id is added to them.
        HashMap<String, String> params = getBaseParams();
        params.put("wowo_id", wowo_id);
        startHttp("POST", InterfaceAddress.GET_HOME_USER_INFO, params, URL_GET_USER_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside and pressing back both close the card.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Centered at full width and content height, with the scale animation.
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
