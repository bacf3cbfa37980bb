/*
 * Screen that binds an Alipay account after an SMS check of the user's phone number. Tapping the
 * get-code text validates the phone in et_username, posts a code request and starts a one-second
 * countdown that keeps that text disabled until it runs out or the request is rejected. Tapping
 * the submit text sends the phone kept from that step, plus the code typed into ev_input_amount,
 * for checking. A successful check posts the account from ev_alinpay_account for binding, and a
 * successful bind closes the screen. Each request goes through startHttp with a request code, and
 * the NetAndParseCallback methods switch on that code to parse and handle the reply.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.RegexUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;

import java.io.IOException;
import java.util.HashMap;

public class BindingAlipayWithdrawalActivity extends BaseActivity {
    /**
     * Request codes route each response through the callbacks below. bindingAccount has its own
     * code: its reply toasts 绑定成功, then finish() on success.
     */
    private static final int URL_CLIENT_CASH_OUT_REQUEST = 100001;
    private static final int URL_BINDING_ACCOUNT_REQUEST = 100003;
    /**
     * Codes for the send-code and check-code requests; onParseCallback and onSuccessCallback match
     * on these values.
     */
    private static final int REQUEST_GET_VERIFY_CODE_CODE = 1002;
    private static final int REQUEST_CHECK_VERIFY_CODE = 1003;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    /**
     * Sent as "type" with both the code request and the check, so the two calls carry the same
     * value.
     */
    String COMEING_ACTIVITY_TYPE = "register";
    @Bind(R.id.ev_alinpay_account)
    EditText ev_alinpay_account;
    @Bind(R.id.et_username)
    EditText et_username;
    @Bind(R.id.ev_input_amount)
    EditText ev_input_amount;
    @Bind(R.id.tv_withdrawal)
    TextView tv_withdrawal;
    /**
     * Set only when get-code is tapped with a number that passes the mobile-number check; the
     * submit click reuses it, so the code is checked against the phone it was sent to rather than
     * whatever the field holds now.
     */
    private String phone;
    /**
     * Seconds left in the countdown; it starts at 60, drops by one per tick and goes back to 60
     * when the countdown ends.
     */
    private int verificationCodeTime = 60;
    @Bind(R.id.view_bind_phone_get_code_tv)
    TextView viewBindPhoneGetCodeTv;

    @Override
    public void initView() {
        setContentView(R.layout.activity_binding_alipay_withdrawal);
        ButterKnife.bind(this);
        // The phone input type gives a numeric keypad for the verification code typed into this
        // field.
        ev_input_amount.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        viewBindPhoneGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored while the countdown has the text disabled, so no new code can
                // be requested until it ends.
                if (!viewBindPhoneGetCodeTv.isEnabled()) return;
                phone = et_username.getText().toString().trim();
                if (RegexUtils.isMobileExact(phone)) {
                    getVerifyCode(phone);
                    // A zero delay runs the first tick straight away, showing 60s as soon as the
                    // request is sent.
                    mHandler.postDelayed(verificationCodeTimeRunnable, 0);
                } else {
                    showToast("请先输入正确格式的手机号");
                }
            }
        });

        tv_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code only shows a toast and sends nothing.
                String verifyCode = ev_input_amount.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                } else {
                    checkVerifyCode(phone, verifyCode);
                }
            }
        });

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {

            @Override
            public Object onParseCallback(int requestCode, String response) throws IOException {
                Object result = null;
                // Each known request code parses into ApiStringResponse; any unlisted code leaves
                // the result null.
                switch (requestCode) {
                    case REQUEST_GET_VERIFY_CODE_CODE:
                        result = JSON.parseObject(response, ApiStringResponse.class);
                        break;
                    case REQUEST_CHECK_VERIFY_CODE:
                        result = JSON.parseObject(response, ApiStringResponse.class);
                        break;
                    case URL_CLIENT_CASH_OUT_REQUEST:
                    case URL_BINDING_ACCOUNT_REQUEST:
                        result = JSON.parseObject(response,
                                new TypeReference<ApiStringResponse>() {
                                });
                        break;
                }
                return result;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object result) {
                switch (requestCode) {
                    case REQUEST_GET_VERIFY_CODE_CODE://发送验证码
                        ApiStringResponse statusInfo = (ApiStringResponse) result;
                        if (statusInfo != null) {
                            showToast(statusInfo.getMsg());
                            // When the server rejects the send, the queued tick is cancelled and
                            // -1 forces run() into its reset branch at once, re-enabling the
                            // button instead of waiting out the countdown.
                            if (!statusInfo.isSuccessed()) {
                                mHandler.removeCallbacks(verificationCodeTimeRunnable);
                                verificationCodeTime = -1;
                                verificationCodeTimeRunnable.run();
                            }
                        } else {
                            showToast("获取验证码失败，请重试");
                        }
                        break;
                    case REQUEST_CHECK_VERIFY_CODE:
                        ApiStringResponse sta = (ApiStringResponse) result;
                        if (sta != null) {
                            showToast(sta.getMsg());
                            // Binding starts only after the server accepts the code; the account
                            // text is read at this moment, so it uses whatever the field holds
                            // when the reply arrives.
                            if (sta.isSuccessed()) {
                                String ev_alinpay_account = BindingAlipayWithdrawalActivity.this.ev_alinpay_account.getText().toString().trim();
                                bindingAccount(ev_alinpay_account);
                            }
                        } else {
                            showToast("验证失败，请重试");
                        }
                        break;
                    case URL_CLIENT_CASH_OUT_REQUEST:
                        ApiStringResponse response = (ApiStringResponse) result;
                        if (response != null && response.isSuccessed()) {
                            showToast("提现申请成功");
                            finish();
                        } else if (response != null) {
                            showToast(response.getMsg());
                        }
                        break;
                    case URL_BINDING_ACCOUNT_REQUEST:
                        ApiStringResponse bound = (ApiStringResponse) result;
                        // On success the screen closes; a failed bind shows the server's message
                        // and leaves the screen open for another try.
                        if (bound != null && bound.isSuccessed()) {
                            showToast("绑定成功");
                            finish();
                        } else if (bound != null) {
                            showToast(bound.getMsg());
                        }
                        break;
                }

            }

            @Override
            public void onFailureCallback(int requestCode, int errorType, Exception e) {

            }
        };
    }

    /**
     * Posts the phone and type with the base parameters under the send-code request code; the
     * reply is handled in onSuccessCallback.
     */
    private void getVerifyCode(String phone) {
        HashMap params = getBaseParams();
        params.put("type", COMEING_ACTIVITY_TYPE);
        params.put("phone", phone);
        startHttp("POST", InterfaceAddress.URL_GET_CODE, params, REQUEST_GET_VERIFY_CODE_CODE);
    }

    /**
     * 验证码倒计时实现逻辑
     */
    private Runnable verificationCodeTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // Trace from 60: the text shows 60s, 59s, down to 0s at one-second steps; after 0s the
            // value is -1, so the next tick restores the button, about 61 seconds after the tap.
            if (verificationCodeTime >= 0) {
                viewBindPhoneGetCodeTv.setEnabled(false);
                viewBindPhoneGetCodeTv.setTextColor(0xFFC5C4C9);
                viewBindPhoneGetCodeTv.setText(verificationCodeTime + "s");
                verificationCodeTime--;
                mHandler.postDelayed(this, 1000);
            } else {//恢复倒计时数据
                verificationCodeTime = 60;
                viewBindPhoneGetCodeTv.setText("获取验证码");
                viewBindPhoneGetCodeTv.setEnabled(true);
                viewBindPhoneGetCodeTv.setTextColor(0xFFFFD637);
                // Makes sure no further tick stays queued once the button is restored.
                mHandler.removeCallbacks(verificationCodeTimeRunnable);
            }
        }
    };

    /**
     * 校验验证码
     *
     * @param verifyCode 验证码
     */
    private void checkVerifyCode(String phone, String verifyCode) {
        HashMap params = getBaseParams();
        params.put("phone", phone);
        params.put("type", COMEING_ACTIVITY_TYPE);
        params.put("code", verifyCode);
        // The reply comes back under REQUEST_CHECK_VERIFY_CODE, and only a successful one leads on
        // to bindingAccount.
        startHttp("POST", InterfaceAddress.URL_CHECK_CODE, params, REQUEST_CHECK_VERIFY_CODE);
    }

    /**
     * 发起提现申请
     *
     * @param amount   申请金额
     * @param account  用户 alin 账号
     */
    private void clientCashOut(String amount, String account) {
        HashMap params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("out_money", amount);
        params.put("account_type", "alipay");
        params.put("cash_type", "1");
        params.put("account", account);
        startHttp("POST", InterfaceAddress.URL_CLIENT_CASH_OUT, params, URL_CLIENT_CASH_OUT_REQUEST);
    }

    /**
     * 绑定支付宝账号
     */
    private void bindingAccount(String mAccount) {
        HashMap params = getBaseParams();
        params.put("wowo_id", mUser.getWowo_id());
        params.put("account", mAccount);
        // Pairs the account with the current user's wowo_id; the reply is handled under
        // URL_BINDING_ACCOUNT_REQUEST.
        startHttp("POST", InterfaceAddress.URL_BINDING_ACCOUNT_ALIN_PAY, params, URL_BINDING_ACCOUNT_REQUEST);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a queued tick so the countdown stops updating views once the activity is
        // destroyed.
        if (verificationCodeTimeRunnable != null && mHandler != null) {
            mHandler.removeCallbacks(verificationCodeTimeRunnable);
        }
    }

}
