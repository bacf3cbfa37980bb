/*
 * Final registration step. It collects a nickname, sex and age group, then POSTs them together
 * with whichever credentials the caller put in the intent. Extras can prefill the nickname and
 * sex. Submit is blocked until the nickname is non-empty and sex is not 0. On an ok reply carrying
 * a user id, the user is stored and YxLoginManager.Jglogin is called with its Yunxin accid and
 * token. A CloseLoginEvent is then posted, MainActivity opens and this screen finishes.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.CloseLoginEvent;
import com.pellaria.chatroom.interfaces.AgeGroupCallback;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.manager.YxLoginManager;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.dialog.AgeGroupDialog;
import com.pellaria.chatroom.utils.EventUtil;

import java.io.IOException;
import java.util.HashMap;

/**
 * 完善资料：新账号注册的最后一步。
 * 手机注册从 SetPwdActivity 进入（phone、password(MD5)、token）；
 * 微信/QQ 首次登录从 LoginActivity 进入（nickname、sex、wechat_app_id、qq_app_id、unionid）。
 * 填好昵称、性别、年龄段后提交 URL_USER_REGISTER 新建账号，返回的用户即为登录用户。
 */
public class PerfectUserInfoActivity extends BaseActivity {

    private static final int REQUEST_SET_USER_INFO_CODE = 101;

    private RelativeLayout rlBack;
    private EditText etNickname;
    private TextView tvBoy;
    private TextView tvGirl;
    private TextView tvAgeGroup;
    private TextView tvOk;

    /**
     * Credential extras, any of which may be null. The ones that are non-empty decide which id
     * fields SetUserInfo adds to the request.
     */
    private String phone;
    private String password;
    private String token;
    private String wechat_app_id;
    private String qq_app_id;
    private String unionid;
    private String nickname;
    /**
     * Third-party avatar url. It is sent only when non-empty.
     */
    private String icon_url;
    private int sex = 0; //1 男 2 女，0 未选
    /**
     * Value sent when the user never opens the age dialog. The dialog callback replaces it with
     * the label the user picks.
     */
    private String age_group = "保密";

    @Override
    public void initParam() {
        phone = getIntent().getStringExtra("phone");
        password = getIntent().getStringExtra("password");
        token = getIntent().getStringExtra("token");
        wechat_app_id = getIntent().getStringExtra("wechat_app_id");
        qq_app_id = getIntent().getStringExtra("qq_app_id");
        unionid = getIntent().getStringExtra("unionid");
        nickname = getIntent().getStringExtra("nickname");
        // A missing sex extra reads as 0, meaning unselected, so the user must tap a sex before
        // submitting. A passed value of 1 or 2 is highlighted by initValue.
        sex = getIntent().getIntExtra("sex", 0);
        icon_url = getIntent().getStringExtra("icon_url");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_perfect_user_info);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        etNickname = (EditText) findViewById(R.id.et_nickname);
        tvBoy = (TextView) findViewById(R.id.tv_boy);
        tvGirl = (TextView) findViewById(R.id.tv_girl);
        tvAgeGroup = (TextView) findViewById(R.id.tv_age_group);
        tvOk = (TextView) findViewById(R.id.tv_ok);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvBoy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSex(1);
            }
        });
        tvGirl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSex(2);
            }
        });
        tvAgeGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. The chosen label is stored and later sent
                // verbatim as age_group.
                new AgeGroupDialog(mContext, new AgeGroupCallback() {
                    @Override
                    public void selectCallback(String ageGroup) {
                        age_group = ageGroup;
                        tvAgeGroup.setText(age_group);
                    }
                }).show();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = etNickname.getText().toString().trim();
                // The nickname is trimmed first, so an input made only of spaces counts as empty.
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入昵称");
                    return;
                }
                // 0 means neither button was tapped and the intent supplied no sex.
                if (sex == 0) {
                    showToast("请选择性别");
                    return;
                }
                SetUserInfo(name);
            }
        });
    }

    @Override
    public void initValue() {
        // A prefilled nickname is shown only when non-empty, with the cursor placed at its end.
        if (!TextUtils.isEmpty(nickname)) {
            etNickname.setText(nickname);
            etNickname.setSelection(etNickname.getText().length());
        }
        // Applies the sex from the intent to both buttons. With 0, neither is selected and both
        // stay grey.
        setSex(sex);
        tvAgeGroup.setText(age_group);
    }

    /**
     * 选中的性别文字高亮
     */
    private void setSex(int sex) {
        // Updates the field and both buttons in one place, so the value sent on submit matches the
        // highlighted button. Any value other than 1 or 2 leaves both unselected with the dark
        // text colour.
        this.sex = sex;
        tvBoy.setSelected(sex == 1);
        tvGirl.setSelected(sex == 2);
        tvBoy.setTextColor(sex == 1 ? 0xFFFFB300 : 0xFF333333);
        tvGirl.setTextColor(sex == 2 ? 0xFFFFB300 : 0xFF333333);
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                // Only the register request code is parsed, and any other code yields null.
                switch (requestCode) {
                    case REQUEST_SET_USER_INFO_CODE:
                        return JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object object) {
                // Closes the loading dialog opened in SetUserInfo before any branch runs, so it is
                // closed on every success path.
                closeLoadingDialog();
                switch (requestCode) {
                    case REQUEST_SET_USER_INFO_CODE:
                        ApiObjResponse<UserModel> response = (ApiObjResponse<UserModel>) object;
                        // A null parse result is treated as a failed registration, and the form
                        // stays open.
                        if (response == null) {
                            showToast("注册失败，请重试");
                            return;
                        }
                        if (response.isSuccessed()) {
                            UserModel user = response.getResult();
                            // An ok status without a user id is treated as a server error, and no
                            // user is stored.
                            if (user != null && !TextUtils.isEmpty(user.getUser_id())) {
                                mUser = user;
                                // mUser is set first because the following Yunxin call reads the
                                // accid and token from it.
                                setUser(mUser);
                                //进入主页面前先登录云信
                                YxLoginManager.getInstance().Jglogin(mContext, mUser.getYunxin_accid(), mUser.getYunxin_token());
                                EventUtil.post(new CloseLoginEvent());
                                launchActivity(MainActivity.class);
                                finish();
                            } else {
                                showToast("服务端数据返回失败，请稍候再试！");
                            }
                        } else {
                            // A non-ok status shows the server msg and keeps the form filled for
                            // another try.
                            showToast(response.getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
                closeLoadingDialog();
                // Also closes the loading dialog, and keeps the entered data so the user can
                // resubmit.
                showToast("注册失败，请检查网络后重试");
            }
        };
    }

    /**
     * 提交资料：手机注册带 phone、token、password；微信带 wechat_app_id、unionid；QQ 带 qq_app_id；第三方头像 icon_url
     */
    private void SetUserInfo(String name) {
        // The loading dialog opened here is closed in both the success and the failure callback.
        showLoadingDialog(false);
        HashMap<String, String> params = getBaseParams();
        // Each credential group is added only when its key field is non-empty. A phone sign-up
        // sends phone, token and password. A WeChat sign-up sends wechat_app_id and unionid, and a
        // QQ sign-up sends qq_app_id.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
            params.put("token", token);
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(wechat_app_id)) {
            params.put("wechat_app_id", wechat_app_id);
            params.put("unionid", unionid);
        }
        if (!TextUtils.isEmpty(qq_app_id)) {
            params.put("qq_app_id", qq_app_id);
        }
        params.put("nickname", name);
        // sex goes out as the string "1" or "2", because the parameter map holds only strings.
        params.put("sex", sex + "");
        params.put("age_group", age_group);
        if (!TextUtils.isEmpty(icon_url)) {
            params.put("icon_url", icon_url);
        }
        startHttp("POST", InterfaceAddress.URL_USER_REGISTER, params, REQUEST_SET_USER_INFO_CODE);
    }
}
