/*
 * Lets the user request a withdrawal to an Alipay account. Each time the screen resumes it POSTs
 * for the stored account, then fills the account field and shows or hides the link to
 * BindingAlipayWithdrawalActivity from the reply. The withdraw button checks the account and
 * amount locally, then POSTs the request through clientCashOut. initNetCallback parses both
 * replies into ApiStringResponse keyed by request code and acts on them, and a successful
 * withdrawal closes the screen.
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
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;

import java.io.IOException;
import java.util.HashMap;

public class AlipayWithdrawalActivity extends BaseActivity {

    /**
     * Request codes that route each reply through the parse and success switches.
     */
    private static final int URL_CLIENT_CASH_OUT_REQUEST = 100001;
    private static final int URL_ALIN_PAY_ACCOUNT_REQUEST = 100002;

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.ev_alinpay_account)
    TextView ev_alinpay_account;
    @Bind(R.id.tv_bindingalpay)
    TextView tv_bindingalpay;
    @Bind(R.id.ev_input_amount)
    EditText ev_input_amount;
    @Bind(R.id.tv_jinen)
    TextView tv_jinen;
    @Bind(R.id.tv_withdrawal)
    TextView tv_withdrawal;

    /**
     * Last account string returned by the account request.
     */
    private String aliaccount;

    @Override
    public void initView() {
        setContentView(R.layout.activity_alipay_withdrawal);
        ButterKnife.bind(this);
        // The phone input type brings up a dial-style keypad; it does not by itself limit input to
        // digits, which the parse in the click handler checks.
        ev_input_amount.setInputType(InputType.TYPE_CLASS_PHONE);
        // The amount shown is points divided by 10 and truncated by the int cast, so 1234 points
        // gives 123.
        tv_jinen.setText("可提现金额 : " + (int) (mContext.getUser_2().getPoints_num() / 10.0f));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume means that returning from the binding screen refreshes the
        // account shown.
        getAlinPayAccount();
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputMoney = ev_input_amount.getText().toString().trim();
                String inputAccount = ev_alinpay_account.getText().toString().trim();
                if (TextUtils.isEmpty(inputAccount)) {
                    showToast("账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(inputMoney)) {
                    showToast("金额不能为空");
                    return;
                }
                try {
                    // parseInt throws on non-digit text such as "12.5" or on values beyond int
                    // range, which lands in the catch with the bad-amount toast.
                    int money = Integer.parseInt(inputMoney);
                    // The multiple-of-ten check runs before the minimum: 105 is refused as not a
                    // multiple, 90 as under 100, and 150 is sent; a negative amount such as -100
                    // passes the first check but fails the second.
                    if (money % 10 != 0) {
                        showToast("提现金额需为10的倍数");
                        return;
                    }
                    if (money < 100) {
                        showToast("'提现金额不能小于100'");
                        return;
                    }
                    clientCashOut(money + "", inputAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("输入金额有误");
                }
            }
        });
        tv_bindingalpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(BindingAlipayWithdrawalActivity.class);
            }
        });
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int what, String result) throws IOException {
                switch (what) {
                    case URL_CLIENT_CASH_OUT_REQUEST:
                        // Both codes parse into ApiStringResponse, the type onSuccessCallback
                        // casts to; other codes return null.
                        return JSON.parseObject(result, new TypeReference<ApiStringResponse>() {
                        });
                    case URL_ALIN_PAY_ACCOUNT_REQUEST:
                        return JSON.parseObject(result, new TypeReference<ApiStringResponse>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int what, Object result) {
                switch (what) {
                    case URL_CLIENT_CASH_OUT_REQUEST:
                        ApiStringResponse mResponse = (ApiStringResponse) result;
                        // A failed reply shows the server's message and leaves the screen open; a
                        // null result produces no feedback.
                        if (mResponse != null && mResponse.isSuccessed()) {
                            showToast("提现申请成功");
                            finish();
                        } else {
                            if (mResponse != null) showToast(mResponse.getMsg());
                        }
                        break;
                    case URL_ALIN_PAY_ACCOUNT_REQUEST:
                        ApiStringResponse mResponse2 = (ApiStringResponse) result;
                        if (mResponse2 != null && mResponse2.isSuccessed()) {
                            aliaccount = mResponse2.getResult();
                            // A successful reply with an account fills the field and hides the
                            // bind link with INVISIBLE; an empty one shows the link so the user
                            // can bind an account.
                            if (!TextUtils.isEmpty(aliaccount)) {
                                ev_alinpay_account.setText(aliaccount);
                                tv_bindingalpay.setVisibility(View.INVISIBLE);
                            } else {
                                tv_bindingalpay.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mResponse2 != null && !TextUtils.isEmpty(mResponse2.getMsg())) {
                                showToast(mResponse2.getMsg());
                            }
                            // On a failed reply the bind link is removed with GONE, taking no
                            // layout space.
                            tv_bindingalpay.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int what, int errorType, Exception e) {

            }
        };
    }

    private void clientCashOut(String withdrawal, String account) {
        HashMap<String, String> value = getBaseParams();
        // The request sends the user's wowo_id, the amount as a decimal string, the account from
        // the field, and fixed account_type and cash_type values.
        value.put("wowo_id", mUser.getWowo_id());
        value.put("out_money", withdrawal);
        value.put("account_type", "alipay");
        value.put("cash_type", "1");
        value.put("account", account);
        startHttp("POST", InterfaceAddress.URL_CLIENT_CASH_OUT, value, URL_CLIENT_CASH_OUT_REQUEST);
    }

    private void getAlinPayAccount() {
        HashMap<String, String> value = getBaseParams();
        value.put("wowo_id", mUser.getWowo_id());
        startHttp("POST", InterfaceAddress.URL_GET_ALIN_PAY_ACCOUNT, value, URL_ALIN_PAY_ACCOUNT_REQUEST);
    }
}
