/*
 * Lets a signed-in user attach a phone number to the account in three server calls. Tapping
 * get-code checks the number's format, asks for a code and starts a one-second countdown on that
 * button. Tapping bind sends the saved phone with the typed code for checking, and a passed check
 * returns a token that SetUserInfo sends with the phone and user id. The fields phone, token and
 * verificationCodeTime carry state between these steps, while two non-empty flags kept by text
 * watchers gate the bind button. A valid user in the final reply replaces the stored user and
 * closes the screen.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneActivity extends BaseActivity {
    @Bind(R.id.v_top)
    View vTop;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_86)
    TextView tv86;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.view_bind_phone_num_et)
    EditText viewBindPhoneNumEt;
    @Bind(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @Bind(R.id.view_bind_phone_verify_code_et)
    EditText viewBindPhoneVerifyCodeEt;
    @Bind(R.id.iv_clear_code)
    ImageView ivClearCode;
    @Bind(R.id.view_bind_phone_get_code_tv)
    TextView viewBindPhoneGetCodeTv;
    @Bind(R.id.view_bind_phone_btn)
    TextView viewBindPhoneBtn;
    @Bind(R.id.ll_up)
    LinearLayout llUp;
    private static final int REQUEST_USER_LOGIN_CODE = 107;

    /**
     * Request tags passed to startHttp; onParseCallback and onSuccessCallback switch on these same
     * values to route each reply.
     */
    private static final int REQUEST_GET_VERIFY_CODE_CODE = 1002;
    private static final int REQUEST_CHECK_VERIFY_CODE = 1003;
    private static final int REQUEST_CHECK_REGISTER = 106;
    private static final int REQUEST_SET_USER_INFO_REQUEST = 108;

    /**
     * Phone number captured at the last accepted get-code tap; the bind step sends this value, not
     * the field's current text, so edits made after requesting a code are not sent.
     */
    String phone;
    /**
     * Set by the two text watchers; the bind button is enabled only while both are true.
     */
    boolean et_phone_is_nonull = false;
    boolean et_code_is_nonull = false;
    /**
     * Result string of a passed code check, forwarded by SetUserInfo.
     */
    String token;

    @Override
    public void initView() {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initListener() {
        ivClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewBindPhoneNumEt.setText("");
            }
        });
        // The clear icon shows only while the field has focus and holds text on focus change,
        // though the text watcher below can show it again without focus.
        viewBindPhoneNumEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    String phoneNumStr = viewBindPhoneNumEt.getText().toString();
                    if (phoneNumStr.length() > 0) {
                        ivClearPhone.setVisibility(View.VISIBLE);
                    } else {
                        ivClearPhone.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ivClearPhone.setVisibility(View.INVISIBLE);
                }
            }
        });
        viewBindPhoneNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String phoneStr = editable.toString();
                if (phoneStr.length() > 0) {
                    et_phone_is_nonull = true;
                    ivClearPhone.setVisibility(View.VISIBLE);
                    // verificationCodeTime is 60 only when no countdown is running, so typing
                    // during a countdown does not re-enable the get-code button early.
                    if (verificationCodeTime == 60) {
                        viewBindPhoneGetCodeTv.setEnabled(true);
                        viewBindPhoneGetCodeTv.setTextColor(0xFFFFD637);
                    }
                } else {
                    et_phone_is_nonull = false;
                    ivClearPhone.setVisibility(View.INVISIBLE);
                    // Clearing the number disables get-code whether or not a countdown is running.
                    viewBindPhoneGetCodeTv.setEnabled(false);
                    viewBindPhoneGetCodeTv.setTextColor(0xFFC5C4C9);
                }
                // The same check appears in the code watcher, so the bind button reflects both
                // fields whichever one changed last.
                if (et_code_is_nonull && et_phone_is_nonull) {
                    viewBindPhoneBtn.setEnabled(true);
                } else {
                    viewBindPhoneBtn.setEnabled(false);
                }
            }
        });
        ivClearCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewBindPhoneVerifyCodeEt.setText("");
            }
        });
        // Same focus rule as the phone field, applied to the code's clear icon.
        viewBindPhoneVerifyCodeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    String codeStr = viewBindPhoneVerifyCodeEt.getText().toString();
                    if (codeStr.length() > 0) {
                        ivClearCode.setVisibility(View.VISIBLE);
                    } else {
                        ivClearCode.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ivClearCode.setVisibility(View.INVISIBLE);
                }
            }
        });
        viewBindPhoneVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String codeStr = editable.toString();
                if (codeStr.length() > 0) {
                    et_code_is_nonull = true;
                    ivClearCode.setVisibility(View.VISIBLE);
                } else {
                    et_code_is_nonull = false;
                    ivClearCode.setVisibility(View.INVISIBLE);
                }
                if (et_code_is_nonull && et_phone_is_nonull) {
                    viewBindPhoneBtn.setEnabled(true);
                } else {
                    viewBindPhoneBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initNetCallback() {
        // Parses each reply by its request tag: the code request and the code check yield
        // ApiStringResponse, the user update yields ApiObjResponse of UserModel, and any other tag
        // gives null.
        mCallback = new NetAndParseCallback() {

            @Override
            public Object onParseCallback(int i, String s) throws IOException {
                switch (i) {
                    case REQUEST_GET_VERIFY_CODE_CODE:
                        return JSON.parseObject(s, ApiStringResponse.class);
                    case REQUEST_CHECK_VERIFY_CODE:
                        return JSON.parseObject(s, ApiStringResponse.class);
                    case REQUEST_CHECK_REGISTER:
                        // Stays 999 unless the reply has status "ok"; a malformed body is logged
                        // and also gives 999, while {"status":"ok","data":1} gives 1.
                        int resultInt = 999;
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            String status = jsonObject.getString("status");
                            if (!StringUtils.isEmpty(status)) {
                                if (status.equals("ok")) {
                                    resultInt = jsonObject.getInt("data");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return resultInt;
                    case REQUEST_SET_USER_INFO_REQUEST:
                        return JSON.parseObject(s, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int i, Object o) {
                switch (i) {
                    // A null response only shows a toast, and the countdown keeps running.
                    case REQUEST_GET_VERIFY_CODE_CODE:
                        ApiStringResponse response = (ApiStringResponse) o;
                        if (response != null) {
                            showToast(response.getMsg());
                            if (response.isSuccessed()) {
                                viewBindPhoneVerifyCodeEt.requestFocus();
                            } else {
                                // A refused code request stops the countdown at once: the pending
                                // tick is removed, then running with -1 takes the reset branch,
                                // which restores the label and sets the count back to 60.
                                mHandler.removeCallbacks(verificationCodeTimeRunnable);
                                verificationCodeTime = -1;
                                verificationCodeTimeRunnable.run();
                            }
                        } else {
                            showToast("获取验证码失败，请重试");
                        }
                        break;
                    case REQUEST_CHECK_VERIFY_CODE:
                        ApiStringResponse response1 = (ApiStringResponse) o;
                        if (response1 != null) {
                            showToast(response1.getMsg());
                            if (response1.isSuccessed()) {
                                // A passed check starts the third call, with this token among
                                // SetUserInfo's parameters.
                                token = response1.getResult();
                                SetUserInfo();
                            }
                        } else {
                            showToast("验证失败，请重试");
                        }
                        break;
                    case REQUEST_SET_USER_INFO_REQUEST:
                        closeLoadingDialog();
                        // The cast matches what onParseCallback returns for this tag.
                        ApiObjResponse<UserModel> userModel = (ApiObjResponse<UserModel>) o;
                        if (userModel == null) {
                            showToast("服务端数据返回失败，请稍候再试！");
                        } else if (userModel.isSuccessed()) {
                            UserModel user = userModel.getResult();
                            // A success without a user id is treated as a failed reply.
                            if (user == null || StringUtils.isEmpty(user.getUser_id())) {
                                showToast("服务端数据返回失败，请稍候再试！");
                            } else {
                                // Identity, mic identity and online state are carried over from
                                // the current user, so the reply's values for these three are not
                                // used.
                                user.setIdentity(mUser.getIdentity());
                                user.setMic_identity(mUser.getMic_identity());
                                user.setIs_online(mUser.getIs_online());
                                mUser = user;
                                setUser(mUser);
                                showToast("绑定成功");
                                finish();
                            }
                        } else {
                            showToast("服务端返回失败:" + userModel.getMsg());
                        }
                        break;

                }
            }

            // Any failure, for every tag, ends in this one toast; the countdown is not reset here.
            @Override
            public void onFailureCallback(int i, int i1, Exception e) {
                showToast("服务端数据返回失败，请稍候再试！！");
            }
        };
    }


    /**
     * Seconds left on the get-code button; 60 means idle, and the phone field's watcher reads that
     * value.
     */
    private int verificationCodeTime = 60;

    /**
     * Each run shows the current count, lowers it by one and reposts itself a second later, so
     * from 60 the button shows 60s down to 0s over 61 runs. The run that finds -1 resets the count
     * to 60 and re-enables the button.
     */
    private Runnable verificationCodeTimeRunnable = new Runnable() {

        @Override
        public void run() {

            if (verificationCodeTime >= 0) {
                viewBindPhoneGetCodeTv.setEnabled(false);
                viewBindPhoneGetCodeTv.setTextColor(0xFFC5C4C9);
                viewBindPhoneGetCodeTv.setText(verificationCodeTime + "s");
                verificationCodeTime--;
                mHandler.postDelayed(this, 1000);
            } else {
                verificationCodeTime = 60;
                viewBindPhoneGetCodeTv.setText("获取验证码");
                viewBindPhoneGetCodeTv.setEnabled(true);
                viewBindPhoneGetCodeTv.setTextColor(0xFFFFD637);
                // The reset branch posts nothing, so this removal only clears any copy still
                // queued.
                mHandler.removeCallbacks(verificationCodeTimeRunnable);
            }
        }
    };

    /**
     * Requests a code for this number with type bindphone, on top of the base parameters.
     */
    private void getVerifyCode(String phone) {
        HashMap<String, String> params = getBaseParams();
        params.put("type", "bindphone");
        params.put("phone", phone);
        startHttp("POST", InterfaceAddress.URL_GET_CODE, params, REQUEST_GET_VERIFY_CODE_CODE);
    }


    /**
     * Sends phone, type and code; the reply is handled under REQUEST_CHECK_VERIFY_CODE.
     */
    private void checkVerifyCode(String phone, String code) {
        HashMap<String, String> params = getBaseParams();
        params.put("phone", phone);
        params.put("type", "bindphone");
        params.put("code", code);
        startHttp("POST", InterfaceAddress.URL_CHECK_CODE, params, REQUEST_CHECK_VERIFY_CODE);
    }

    /**
     * Needs token from a passed check and mUser already set; sends phone, token and the user's id.
     */
    private void SetUserInfo() {
        HashMap<String, String> params = getBaseParams();
        params.put("phone", phone);
        params.put("token", token);
        params.put("user_id", mUser.getUser_id());
        startHttp("POST", InterfaceAddress.URL_SET_USER_INFO, params,
                REQUEST_SET_USER_INFO_REQUEST);
    }

    @OnClick({R.id.btn_back, R.id.view_bind_phone_btn, R.id.view_bind_phone_get_code_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.view_bind_phone_get_code_tv:
                // Ignores taps while the button is disabled, either during a countdown or with an
                // empty number.
                if (!viewBindPhoneGetCodeTv.isEnabled()) {
                    return;
                }
                // Trimmed before the format check, so spaces around the number do not fail it.
                phone = viewBindPhoneNumEt.getText().toString().trim();
                if (RegexUtils.isMobileExact(phone)) {
                    getVerifyCode(phone);
                    // Starts the countdown right after the request, before any reply; a refused
                    // reply stops it in onSuccessCallback.
                    mHandler.postDelayed(verificationCodeTimeRunnable, 0);
                } else {
                    showToast("请先输入正确格式的手机号");
                }
                break;
            case R.id.view_bind_phone_btn:
                String code = viewBindPhoneVerifyCodeEt.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    // Uses the phone saved at the last accepted get-code tap; if no get-code tap
                    // was accepted, it is still null.
                    checkVerifyCode(phone, code);
                } else {
                    showToast("请输入验证码");
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick keeps the runnable from touching the views of a destroyed
        // screen.
        mHandler.removeCallbacks(verificationCodeTimeRunnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
