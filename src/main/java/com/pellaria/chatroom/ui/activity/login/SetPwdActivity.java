/*
 * Lets the user enter a password and then either continues a registration or submits a password
 * reset, depending on the "type" extra the screen was started with. initParam reads the type,
 * phone and token extras. initListener makes the clear icon and confirm button follow whether text
 * is present, and the confirm button checks the length before acting. For "register" it hands the
 * converted password on to PerfectUserInfoActivity; for "findpass" it POSTs it through
 * Modify_Userinfo, and the callback built in initNetCallback handles the reply, replacing the
 * stored user on success. A CloseLoginEvent received on the main thread also closes the screen.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.event.CloseLoginEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.MD5Util;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置密码Activity
 */
public class SetPwdActivity extends BaseActivity {

    /**
     * Request code that tags the modify-user request so both callback switches can pick out its
     * reply.
     */
    private static final int REQUEST_MODIFY_USERINFO_CODE = 10000;
    private static final int REQUEST_USER_LOGIN_CODE = 10001;

    @Bind(R.id.view_title_tv)
    TextView viewTitleTv;
    @Bind(R.id.view_title_back)
    ImageView viewTitleBack;
    @Bind(R.id.view_title_right_btn)
    ImageView viewTitleRightBtn;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.togglePwd)
    ToggleButton togglePwd;
    @Bind(R.id.ll_password)
    LinearLayout llPassword;
    @Bind(R.id.tv_ok)
    TextView tvOk;
    @Bind(R.id.iv_clear_pwd)
    ImageView ivClearPwd;

    /**
     * True while the password field holds at least one character; kept in step by
     * afterTextChanged.
     */
    boolean et_password_is_nonull = false;

    /**
     * The type extra picks the branch the confirm button takes; phone and token are forwarded to
     * the next screen or request unchanged.
     */
    String COMEING_ACTIVITY_TYPE, phone, pwd;
    String token;

    @Override
    public void initParam() {
        Intent intent = getIntent();
        COMEING_ACTIVITY_TYPE = intent.getStringExtra("type");
        phone = intent.getStringExtra("phone");
        token = intent.getStringExtra("token");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_setpwd);
        ButterKnife.bind(this);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initListener() {
        ivClearPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.setText("");
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text hides the clear icon with INVISIBLE, which keeps its space in the
                // layout, and disables the confirm button, so tvOk is only clickable with some
                // input.
                if (s.toString().length() > 0) {
                    et_password_is_nonull = true;
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    et_password_is_nonull = false;
                    ivClearPwd.setVisibility(View.INVISIBLE);
                }
                if (et_password_is_nonull) {
                    tvOk.setEnabled(true);
                } else {
                    tvOk.setEnabled(false);
                }
            }
        });

        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Checked shows the text plainly and unchecked masks it; each branch then puts
                    // the cursor back at the end of the text.
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                }
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "register" and "findpass" act; any other type leaves a click with no
                // effect.
                switch (COMEING_ACTIVITY_TYPE) {
                    case "register":
                        if (!StringUtils.isEmpty(etPassword.getText().toString())) {
                            // Length counts characters of the raw text, so "12345" is refused with
                            // the at-least-six toast while "123456" passes.
                            if (etPassword.getText().toString().length() >= 6) {
                                Intent intent = new Intent(mContext, PerfectUserInfoActivity.class);
                                intent.putExtra("phone", phone);
                                // The password is passed through MD5Util.MD5 before it leaves this
                                // screen; finish() after launching removes this screen from the
                                // back stack.
                                intent.putExtra("password", MD5Util.MD5(etPassword.getText().toString()));
                                intent.putExtra("token", token);
                                launchActivity(intent);
                                finish();
                            } else {
                                showToast("密码最少6位");
                            }
                        } else {
                            showToast("密码不得为空");
                        }
                        break;

                    case "findpass":
                        if (!StringUtils.isEmpty(etPassword.getText().toString())) {
                            if (etPassword.getText().toString().length() >= 6) {
                                // The reset path stays on this screen until the request replies;
                                // the success callback is what finishes it.
                                Modify_Userinfo(MD5Util.MD5(etPassword.getText().toString()));
                            } else {
                                showToast("密码最少6位");
                            }
                        } else {
                            showToast("密码不得为空");
                        }
                        break;

                }

            }
        });
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int what, String result) throws IOException {

                // Whatever is built here for a code is what onSuccessCallback casts for the same
                // code, so the two switches must stay in step; other codes yield null.
                switch (what) {
                    case REQUEST_MODIFY_USERINFO_CODE:
                        return JSON.parseObject(result, new
                                TypeReference<ApiObjResponse<UserModel>>() {
                                });
                    default:
                        return null;
                }
            }

            @Override
            public void onSuccessCallback(int what, Object result) {
                switch (what) {
                    case REQUEST_MODIFY_USERINFO_CODE:
                        closeLoadingDialog();
                        ApiObjResponse<UserModel> response = (ApiObjResponse<UserModel>) result;
                        if (response.isSuccessed()) {
                            UserModel userModel = (UserModel) response.getResult();
                            // A reply without a user, or with an empty user_id, returns here after
                            // the dialog is closed, leaving the screen open with no toast.
                            if (userModel == null || StringUtils.isEmpty(userModel.getUser_id()))
                                return;
                            // Identity, mic identity and online state are copied from the current
                            // user onto the returned model, so those values survive the
                            // replacement whatever the server sent.
                            userModel.setIdentity(mUser.getIdentity());
                            userModel.setMic_identity(mUser.getMic_identity());
                            userModel.setIs_online(mUser.getIs_online());
                            mUser = userModel;
                            setUser(mUser);
                            showToast("修改成功");
                            finish();
                        } else {
                            showToast("修改失败");
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int what, int errorType, Exception e) {
                // Any failure closes the loading dialog and reports the change as failed, whatever
                // the request code.
                closeLoadingDialog();
                showToast("修改失败");
            }
        };

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Registration here and unregistration in onDestroy bound the period in which
        // CloseLoginEvent can reach this screen.
        EventUtil.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }

    private void Modify_Userinfo(String s) {
        showLoadingDialog(false);
        // The base parameters are extended with the current user's id, the phone and token from
        // the intent extras, and the converted password.
        HashMap<String, String> values = getBaseParams();
        values.put("user_id", mUser.getUser_id());
        values.put("phone", phone);
        values.put("token", token);
        values.put("password", s);
        startHttp("POST", InterfaceAddress.URL_MODIFY_USERINFO, values, REQUEST_MODIFY_USERINFO_CODE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseLoginEvent(CloseLoginEvent event) {
        finish();
    }
}
