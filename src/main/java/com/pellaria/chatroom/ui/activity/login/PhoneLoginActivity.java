/*
 * A phone-number screen that serves login or registration, and also password recovery when the
 * "type" extra is "findpass". Tapping get-code with a number in valid format sends a code request
 * and starts a countdown on that button, driven by mHandler. Tapping next sends the code for
 * checking; on success the returned token is saved and a registration check follows. Its integer
 * result decides between opening SetPwdActivity and calling the login API. A successful login
 * saves the user, calls YxLoginManager.Jglogin, opens MainActivity and finishes. Each reply comes
 * back through mCallback under its request code: the parse step turns the raw text into a typed
 * value, and the success step acts on it. The phone and token fields carry state from one request
 * to the next.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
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
import com.pellaria.chatroom.event.CloseLoginEvent;
import com.pellaria.chatroom.event.login.login.MyQQLoginEvent;
import com.pellaria.chatroom.event.login.login.MyWechatLoginEvent;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.manager.YxLoginManager;
import com.pellaria.chatroom.msg.share.ImLog;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.utils.EventUtil;

import java.io.IOException;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginActivity extends BaseActivity {
    /**
     * Each request code tags one startHttp call and selects the matching branch in both
     * onParseCallback and onSuccessCallback, so the four values must stay distinct.
     */
    private static final int REQUEST_GET_VERIFY_CODE_CODE = 1002;
    private static final int REQUEST_CHECK_VERIFY_CODE = 1003;
    private static final int REQUEST_CHECK_REGISTER = 106;
    private static final int REQUEST_USER_LOGIN_CODE = 107;
    /**
     * This is set from the "type" extra in initParam. It is sent as the "type" parameter of the
     * code request and the code check, and passed on to SetPwdActivity. Callers must supply the
     * extra, because initView and the registration branch call equals on it.
     */
    String COMEING_ACTIVITY_TYPE;//来自什么页面，用来判断是注册还是找回密码
    /**
     * ButterKnife fills these fields through the generated ViewBinder, which is why they are
     * package-private; unbind sets them back to null.
     */
    @Bind(R.id.view_bind_phone_num_et)
    EditText viewBindPhoneNumEt;
    @Bind(R.id.view_bind_phone_verify_code_et)
    EditText viewBindPhoneVerifyCodeEt;
    @Bind(R.id.view_bind_phone_get_code_tv)
    TextView viewBindPhoneGetCodeTv;
    @Bind(R.id.view_bind_phone_btn)
    TextView viewBindPhoneBtn;
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;

    @Bind(R.id.tv_86)
    TextView tv86;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.iv_clear_phone)
    ImageView ivClearPhone;
    @Bind(R.id.iv_clear_code)
    ImageView ivClearCode;
    @Bind(R.id.rl_wechat_login)
    LinearLayout rlWechatLogin;
    @Bind(R.id.rl_qq_login)
    LinearLayout rlQqLogin;
    @Bind(R.id.ll_logintype)
    LinearLayout llLogintype;
    @Bind(R.id.tv_yhxy)
    TextView tvYhxy;
    @Bind(R.id.tv_yszc)
    TextView tvYszc;
    @Bind(R.id.ll_bottom_text)
    LinearLayout llBottomText;
    @Bind(R.id.v_top)
    View v_top;
    /**
     * Seconds left on the get-code countdown. A value of 60 means no countdown is running, and the
     * phone watcher relies on exactly that value before it re-enables the button.
     */
    private int verificationCodeTime = 60;
    /**
     * Each tick shows the current value, lowers it by one and reposts itself after 1000 ms.
     * Starting from 60, the button reads "60s" down to "0s", which is 61 ticks. The tick after
     * "0s" finds -1, takes the else branch, resets to 60 and re-enables the button.
     */
    private Runnable verificationCodeTimeRunnable = new Runnable() {
            @Override
            public void run() {
                    if (verificationCodeTime >= 0) {
                            viewBindPhoneGetCodeTv.setEnabled(false);
                            viewBindPhoneGetCodeTv.setTextColor(0XFFC5C4C9);
                            viewBindPhoneGetCodeTv.setText(verificationCodeTime + "s");
                            verificationCodeTime--;
                            mHandler.postDelayed(this, 1000);
                    } else {
                            verificationCodeTime = 60;
                            viewBindPhoneGetCodeTv.setText("获取验证码");
                            viewBindPhoneGetCodeTv.setEnabled(true);
                            viewBindPhoneGetCodeTv.setTextColor(0XFFFFD637);
                            // Drops any tick still queued, so nothing overwrites the reset text.
                            // This matters when the branch is reached through a direct run() from
                            // the failure path.
                            mHandler.removeCallbacks(verificationCodeTimeRunnable);
                    }
            }
    };
    /**
     * These flags record whether the phone and code fields hold text. Both watchers enable the
     * next button only when both flags are true.
     */
    boolean et_phone_is_nonull=false;
    boolean et_code_is_nonull=false;
    /**
     * Captured only when get-code is tapped with a valid number. The code check, the registration
     * check and the login all send this value, not whatever the field holds later.
     */
    String phone;
    /**
     * The result of a successful code check. It is sent with the login request and passed to
     * SetPwdActivity.
     */
    String token;

    @Override
    public void initParam() {
            COMEING_ACTIVITY_TYPE = getIntent().getStringExtra("type");
    }

    @Override
    public void initView() {
            // Binding right after setContentView fills the @Bind fields before the lines below use
            // them.
            setContentView(R.layout.activity_phone_login);
            ButterKnife.bind(this);
            // Both fields use the phone input type, so the keyboard offers digits.
            viewBindPhoneNumEt.setInputType(InputType.TYPE_CLASS_PHONE);
            viewBindPhoneVerifyCodeEt.setInputType(InputType.TYPE_CLASS_PHONE);
            viewBindPhoneBtn.setEnabled(false);//设置下一步不可点
            viewBindPhoneGetCodeTv.setEnabled(false);//设置获取验证码不可点
            viewBindPhoneGetCodeTv.setTextColor(0XFFC5C4C9);//设置获取验证码颜色
            // Recovery mode hides the third-party login row and the bottom agreement links,
            // leaving only the phone and code flow.
            if (COMEING_ACTIVITY_TYPE.equals("findpass")) {
                    llLogintype.setVisibility(View.GONE);
                    llBottomText.setVisibility(View.GONE);
            }
        // Sizes the v_top spacer to the status bar height so it fills that strip above the title.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        v_top.setLayoutParams(params);
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
            // The WeChat login itself is left to whatever subscribes to MyWechatLoginEvent; this
            // screen only posts the event and closes.
            rlWechatLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            EventBus.getDefault().post(new MyWechatLoginEvent());
                            //进行微信登录
                            PhoneLoginActivity.this.finish();
                    }
            });
            rlQqLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            //进行QQ登录
                            EventBus.getDefault().post(new MyQQLoginEvent());
                            PhoneLoginActivity.this.finish();
                    }
            });
            //隐私政策、用户协议，同 LoginActivity
            tvYszc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            // Opens the privacy-policy page in ToWebActivity without its own title
                            // bar, leaving this screen underneath.
                            Intent intent = new Intent(mContext, ToWebActivity.class);
                            intent.putExtra("url", InterfaceAddress.URL_YINSI);
                            intent.putExtra("need_title", false);
                            launchActivity(intent);
                    }
            });
            tvYhxy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            Intent intent = new Intent(mContext, ToWebActivity.class);
                            intent.putExtra("url", InterfaceAddress.URL_USER_XIEYI);
                            intent.putExtra("need_title", false);
                            launchActivity(intent);
                    }
            });

            // Clearing the text fires afterTextChanged with empty input, which hides this icon and
            // disables both buttons.
            ivClearPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                            viewBindPhoneNumEt.setText("");
                    }
            });
            viewBindPhoneNumEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                            // Any non-empty text enables the code button, unless the countdown runs.
                            // The number's format is checked only on click.
                            if (s.toString().length() > 0) {
                                    et_phone_is_nonull=true;
                        ivClearPhone.setVisibility(View.VISIBLE);
                                    // The button is re-enabled only when no countdown is running,
                                    // so typing during the countdown cannot bring it back early.
                                    // The countdown's last tick re-enables it on its own, even if
                                    // the field is empty; the click's format check then rejects
                                    // the empty number.
                                    if (verificationCodeTime == 60) {
                                            viewBindPhoneGetCodeTv.setEnabled(true);
                                            viewBindPhoneGetCodeTv.setTextColor(0XFFFFD637);
                                    }
                    } else {
                                    et_phone_is_nonull=false;
                                    ivClearPhone.setVisibility(View.INVISIBLE);
                                    viewBindPhoneGetCodeTv.setEnabled(false);
                                    viewBindPhoneGetCodeTv.setTextColor(0XFFC5C4C9);
                    }
                            // The next button is enabled only when both fields are non-empty, for
                            // example after "138…" is typed and a code has been entered.
                            if (et_code_is_nonull==true&&et_phone_is_nonull==true){
                                    viewBindPhoneBtn.setEnabled(true);
                            }else {
                                    viewBindPhoneBtn.setEnabled(false);
                            }
            }
    });
           ivClearCode.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                           viewBindPhoneVerifyCodeEt.setText("");
                   }
           });
            // Mirrors the phone watcher for the code field, minus any countdown logic.
            viewBindPhoneVerifyCodeEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.toString().length() > 0) {
                        et_code_is_nonull=true;
                        ivClearCode.setVisibility(View.VISIBLE);
                    } else {
                        et_code_is_nonull=false;
                        ivClearCode.setVisibility(View.INVISIBLE);
                    }
                    if (et_code_is_nonull==true&&et_phone_is_nonull==true){
                        viewBindPhoneBtn.setEnabled(true);
        } else {
                        viewBindPhoneBtn.setEnabled(false);
        }
                }
            });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {
            // Assigned to the base-class field mCallback. Replies to startHttp calls made by this
            // screen are routed through these three methods.
            mCallback = new NetAndParseCallback() {
                    @Override
                    public Object onParseCallback(int requestCode, String response) throws IOException {
                            switch (requestCode) {
                                    case REQUEST_GET_VERIFY_CODE_CODE://获取验证码结果
                                            return JSON.parseObject(response, ApiStringResponse.class);
                                    case REQUEST_CHECK_VERIFY_CODE://检查验证码结果
                                            return JSON.parseObject(response, ApiStringResponse.class);
                                    case REQUEST_CHECK_REGISTER:// 检测是否注册情况
                                            // 999 is the fallback for when status is not "ok" or
                                            // the JSON cannot be read, for example when "data" is
                                            // missing. For instance {"status":"ok","data":1} gives
                                            // 1, while {"status":"fail"} gives 999, which no
                                            // branch of the success switch handles.
                                            int isRegister = 999;
                                            try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    String status = jsonObject.getString("status");
                                                    if (!StringUtils.isEmpty(status) && status.equals("ok")) {
                                                            isRegister = jsonObject.getInt("data");
                                                    }
                                            } catch (JSONException e) {
                                                    e.printStackTrace();
                                            }
                                            return isRegister;
                                    case REQUEST_USER_LOGIN_CODE://登录结果
                                            return JSON.parseObject(response, new TypeReference<ApiObjResponse<UserModel>>() {
                                            });
                            }
                            return null;
                    }

                    @Override
                    public void onSuccessCallback(int requestCode, Object response) {
                            switch (requestCode) {
                                    case REQUEST_GET_VERIFY_CODE_CODE://获取验证码结果
                                            ApiStringResponse apiStringResponse = (ApiStringResponse) response;
                                            if (apiStringResponse != null) {
                                                    showToast(apiStringResponse.getMsg());
                                                    // The countdown is already running from the click,
                                                    // so a failed request must stop it here.
                                                    if (apiStringResponse.isSuccessed()) {
                                                            viewBindPhoneVerifyCodeEt.requestFocus();
                                                    } else {
                                                            // Cancels the pending tick, then sets the counter to
                                                            // -1 and runs one tick at once. That tick takes the
                                                            // reset branch, restoring "获取验证码", the yellow colour
                                                            // and an enabled button straight away.
                                                            mHandler.removeCallbacks(verificationCodeTimeRunnable);
                                                            verificationCodeTime = -1;
                                                            verificationCodeTimeRunnable.run();
                                                    }
                                            } else {
                                                    showToast("获取验证码失败，请重试");
                                            }
                                            break;
                                    case REQUEST_CHECK_VERIFY_CODE://检查验证码结果
                                            ApiStringResponse resp = (ApiStringResponse) response;
                                            if (resp != null) {
                                                    showToast(resp.getMsg());
                                                    if (resp.isSuccessed()) {
                                                            // The result string is kept as the token, then the
                                                            // registration check runs with login type "phone"
                                                            // and the saved phone number.
                                                            token = resp.getResult();
                                                            CheckUserRegister("phone", phone);
                                                    }
                                            } else {
                                                    showToast("验证失败，请重试");
                                            }
                                            break;
                                    case REQUEST_CHECK_REGISTER:
                                            // 0未注册，1已注册，其他值不处理
                                            // 找回密码：已注册才去设置新密码
                                            boolean findpass = COMEING_ACTIVITY_TYPE.equals("findpass");
                                            // Unboxes the Integer from onParseCallback. Only 0 and
                                            // 1 act; 999 or any other value falls through and does
                                            // nothing.
                                            switch ((int) response) {
                                                    case 0://未注册
                                                            // In recovery mode an unregistered number stops here
                                                            // with a toast. The inner break leaves only this
                                                            // inner switch, and the outer break follows.
                                                            if (findpass) {
                                                                    showToast("该手机号尚未注册");
                                                                    break;
                                                            }
                                                            // Registration path: the new user sets a password in
                                                            // SetPwdActivity, which receives the phone, the
                                                            // token and the mode.
                                                            Intent intent = new Intent(mContext, SetPwdActivity.class);
                                                            intent.putExtra("phone", phone);
                                                            intent.putExtra("token", token);
                                                            intent.putExtra("type", COMEING_ACTIVITY_TYPE);
                                                            launchActivity(intent);
                                                            break;
                                                    case 1://已有账号，调用登录接口
                                                            // In recovery mode a registered number goes to
                                                            // SetPwdActivity to set a new password, and no login
                                                            // is attempted.
                                                            if (findpass) {
                                                                    Intent findIntent = new Intent(mContext, SetPwdActivity.class);
                                                                    findIntent.putExtra("phone", phone);
                                                                    findIntent.putExtra("token", token);
                                                                    findIntent.putExtra("type", COMEING_ACTIVITY_TYPE);
                                                                    launchActivity(findIntent);
                                                                    break;
                                                            }
                                                            // A registered number in normal mode logs in
                                                            // directly with the phone and token.
                                                            UserLogin();
                                                            break;
                                            }
                                            break;
                                    case REQUEST_USER_LOGIN_CODE:
                                            closeLoadingDialog();
                                            ApiObjResponse<UserModel> apiObjResponse = (ApiObjResponse<UserModel>) response;
                                            // A success reply with no user id leaves the screen as
                                            // it is and shows no message.
                                            if (apiObjResponse.isSuccessed()) {
                                                    UserModel serverModel = (UserModel) apiObjResponse.getResult();
                                                    //登录成功
                                                    if (serverModel != null && !StringUtils.isEmpty(serverModel.getUser_id())) {
                                                            // Identity, mic identity and online state are
                                                            // carried over from the current mUser onto the
                                                            // server's model before it replaces mUser, so these
                                                            // three values survive the swap.
                                                            serverModel.setIdentity(mUser.getIdentity());
                                                            serverModel.setMic_identity(mUser.getMic_identity());
                                                            serverModel.setIs_online(mUser.getIs_online());
                                                            mUser = serverModel;
                                                            setUser(mUser);
                                                            // Logs into the messaging service with the new
                                                            // user's accid and token before the main screen
                                                            // opens.
                                                            YxLoginManager.getInstance().Jglogin(mContext, mUser.getYunxin_accid(), mUser.getYunxin_token());
                                                            launchActivity(MainActivity.class);
                                                            finish();
                                                            ImLog.log("yxAccId=" + serverModel.getYunxin_accid());
                                                    }
                                            } else {
                                                    //失败提示错误
                                                    showToast("服务端返回失败:" + apiObjResponse.getMsg());
                                            }
                                            break;
                            }
                    }

                    @Override
                    public void onFailureCallback(int requestCode, int errorCode, Exception e) {

                    }
            };
    }

    /**
     * Sends the base parameters plus the mode and the phone number. The reply comes back under
     * REQUEST_GET_VERIFY_CODE_CODE.
     */
    private void getVerifyCode(String phone) {
            HashMap<String, String> params = getBaseParams();
            params.put("type", COMEING_ACTIVITY_TYPE);
            params.put("phone", phone);
            startHttp("POST", InterfaceAddress.URL_GET_CODE, params, REQUEST_GET_VERIFY_CODE_CODE);
    }

    /**
     * Sends the phone, mode and code. A successful reply carries the token used by the later
     * steps.
     */
    private void checkVerifyCode(String phone, String code) {
            HashMap<String, String> params = getBaseParams();
            params.put("phone", phone);
            params.put("type", COMEING_ACTIVITY_TYPE);
            params.put("code", code);
            startHttp("POST", InterfaceAddress.URL_CHECK_CODE, params, REQUEST_CHECK_VERIFY_CODE);
    }

    /**
     * Both the annotation and the generated binder route these three ids here, and the switch
     * tells them apart by view id.
     */
    @OnClick({R.id.view_bind_phone_get_code_tv, R.id.btn_back, R.id.view_bind_phone_btn})
    public void onViewClicked(View view) {
            String verifyCode;
            switch (view.getId()) {
                    case R.id.view_bind_phone_btn:
                            // Checks the trimmed code against the phone number saved at the last
                            // get-code tap, not the current field text.
                            verifyCode = viewBindPhoneVerifyCodeEt.getText().toString().trim();
                            if (!TextUtils.isEmpty(verifyCode)) {
                                    checkVerifyCode(phone, verifyCode);
                            } else {
                                    showToast("请输入验证码");
                            }
                            break;
                    case R.id.view_bind_phone_get_code_tv:
                            // Ignores clicks while the button is disabled, for example during the
                            // countdown.
                            if (!viewBindPhoneGetCodeTv.isEnabled()) {
                                    return;
                            }
                            phone = viewBindPhoneNumEt.getText().toString().trim();
                            // The trimmed number must match the library's exact mobile-number
                            // pattern before any request is sent.
                            if (RegexUtils.isMobileExact(phone)) {
                                    getVerifyCode(phone);
                                    viewBindPhoneVerifyCodeEt.requestFocus();
                                    InputMethodManager imm = (InputMethodManager)
                                            mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                                    if (imm != null) {
                                            imm.showSoftInput(viewBindPhoneVerifyCodeEt, 0);
                                    }
                                    // Starts the countdown at once, in parallel with the request;
                                    // the failure branch in onSuccessCallback stops it if the
                                    // server refuses.
                                    mHandler.postDelayed(verificationCodeTimeRunnable, 0);
                            } else {
                                    showToast("请先输入正确格式的手机号");
                            }
                            break;
                    case R.id.btn_back:
                            // Tells the caller that the user backed out without completing the
                            // flow.
                            setResult(Activity.RESULT_CANCELED);
                          finish();
                            break;
                    default:
                            break;
            }
    }

    @Override
    protected void onDestroy() {
            super.onDestroy();
            // Stops any queued tick so the runnable no longer touches this screen's views after it
            // is destroyed.
            mHandler.removeCallbacks(verificationCodeTimeRunnable);
            EventUtil.unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ButterKnife.bind(this);
            EventUtil.register(this);
    }

    /**
     * Sends the login type and id to the registration check. Phone checks also send "code" with
     * the value "1". The reply is parsed to an integer under REQUEST_CHECK_REGISTER.
     */
    private void CheckUserRegister(String loginType, String id) {
            HashMap<String, String> params = getBaseParams();
            params.put("logintype", loginType);
            params.put("id", id);
            if (loginType.equals("phone")) {
                    params.put("code", "1");
            }
            startHttp("POST", InterfaceAddress.URL_CHECK_REGISTER, params, REQUEST_CHECK_REGISTER);
    }

    /**
     * Logs in with the saved phone and the token from the code check; no password is sent.
     */
    private void UserLogin() {
            HashMap<String, String> params = getBaseParams();
            params.put("phone", phone);
            params.put("token", token);
            startHttp("POST", InterfaceAddress.URL_USER_LOGIN, params, REQUEST_USER_LOGIN_CODE);
    }
    /**
     * Delivered on the main thread, so finish() is called on the UI thread whenever a
     * CloseLoginEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseLoginEvent(CloseLoginEvent event) {
            finish();
    }
}
