/*
 * Signs a user in by phone (SMS code or password), WeChat or QQ. Except for password login, every
 * path ends with CheckUserRegister. If the account exists, a login request follows; if not,
 * SetPwdActivity (phone) or PerfectUserInfoActivity (WeChat, QQ) opens. Requests go through
 * startHttp with a request code, and the callback from initNetCallback routes parsing and results
 * by that code, so each step starts the next. Fields such as loginType, phone, token and the
 * profile values carry state between these asynchronous steps.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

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
import com.pellaria.chatroom.model.user.QQInfo;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.model.user.WechatInfo;
import com.pellaria.chatroom.msg.manager.YxLoginManager;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.ui.activity.MainActivity;
import com.pellaria.chatroom.ui.activity.ToWebActivity;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.LogUtil;
import com.pellaria.chatroom.utils.MD5Util;
import com.pellaria.chatroom.utils.UmengEventUtils;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * These three strings are the contract for the WeChat result broadcast. The action selects
     * mReceiver, the status extra becomes the handler message code, and the code extra carries the
     * authorization code when the status is 0.
     */
    public static final String KEY_CALLBACK_CODE = "wx_login_callback_code";
    public static final String KEY_CALLBACK_STATUS = "wx_login_callback_status";
    public static final String WX_LOGIN_CALLBACK_ACTION = "wx_login_callback_action";
    /**
     * Created in onCreate. The QQ entry points use it to start login, and the QQ listener stores
     * the openid and access token on it.
     */
    Tencent mTencent;
    private IWXAPI api;
    @Bind(R.id.v_top)
    View vTop;
    @Bind(R.id.iv_appicon)
    ImageView ivAppicon;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.iv_clear_username)
    ImageView ivClearUsername;
    @Bind(R.id.ll_username)
    LinearLayout llUsername;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.iv_clear_pwd)
    ImageView ivClearPwd;
    @Bind(R.id.togglePwd)
    ToggleButton togglePwd;
    @Bind(R.id.ll_password)
    LinearLayout llPassword;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_title_name)
    TextView tv_title_name;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_find_pwd)
    TextView tvFindPwd;
    @Bind(R.id.rl_phone_login)
    LinearLayout rlPhoneLogin;
    @Bind(R.id.rl_wechat_login)
    LinearLayout rlWechatLogin;
    @Bind(R.id.rl_qq_login)
    LinearLayout rlQqLogin;
    @Bind(R.id.ll_logintype)
    LinearLayout llLogintype;
    @Bind(R.id.tv_yhxy)
    TextView tvYhxy;
    @Bind(R.id.tv_phone_switch)
    TextView tv_phone_switch;
    @Bind(R.id.tv_yszc)
    TextView tvYszc;
    @Bind(R.id.ll_bottom_text)
    LinearLayout llBottomText;
    /**
     * One QQ callback shared by the QQ button, the QQ login event and onActivityResult, which
     * passes the QQ result back through it.
     */
    IUiListener listener;
    //登录的回调
    private static final int REQUEST_USER_LOGIN_CODE = 101;
    //根据传过来的code获取微信accesstoken
    private static final int REQUEST_ACCESSTOKEN_BY_CODE = 102;
    //根据accesstoken获取微信用户信息
    private static final int REQUEST_USERINFO_BY_TOKEN_CODE = 103;

    //获取登录失败原因
    private static final int REQUEST_LOGIN_FAIL_REASON_CODE = 105;
    //获取验证码
    private static final int REQUEST_GET_VERIFY_CODE_CODE = 1002;
    //检查是否已注册
    private static final int REQUEST_CHECK_REGISTER = 106;
    //检查验证码
    private static final int REQUEST_CHECK_VERIFY_CODE = 1003;

    /**
     * Set to 0 by tvLogin and to 1 by the WeChat and QQ entry points. When the register check
     * answers 1 or 0, this value decides whether the phone branch or the social branch continues.
     * It stays -1 until one of those sets it.
     */
    private int loginType = -1;//-1 ，0 手机验证码登录 1 快捷登录
    /**
     * qq_app_id, wechat_app_id, unionid, nickname, sex and icon_url are filled by the QQ or WeChat
     * callbacks. They are passed to PerfectUserInfoActivity for a new account, and the two app ids
     * go to UserLogin for an existing one. The social and phone-shortcut buttons clear both ids
     * before starting, so an id left over from an earlier attempt is not sent along with the new
     * one.
     */
    String qq_app_id = null;
    String wechat_app_id = null;
    String unionid = null;
    String nickname = null;
    int sex = 0;
    String icon_url = null;
    /**
     * These flags record whether the username and password fields currently pass their length
     * checks. The text watchers combine them, together with et_code_is_nonull, to enable or
     * disable tvLogin.
     */
    boolean et_username_is_nonull = false;
    boolean et_password_is_nonull = false;
    QQInfo myQQInfo;
    WechatInfo.WxUserInfoObj myWechatInfo;
    /**
     * Sent as "type" to both verify-code requests and passed on to SetPwdActivity. It is only
     * assigned here.
     */
    String COMEING_ACTIVITY_TYPE = "register";
    @Bind(R.id.view_bind_phone_get_code_tv)
    TextView viewBindPhoneGetCodeTv;
    @Bind(R.id.view_bind_phone_verify_code_et)
    EditText viewBindPhoneVerifyCodeEt;
    @Bind(R.id.rv_pwd)
    RelativeLayout rv_pwd;
    @Bind(R.id.rv_code)
    RelativeLayout rv_code;
    /**
     * Read from the username field when a code is requested or tvLogin is tapped. The register
     * check, phoneUserLogin and the SetPwdActivity intent reuse it later.
     */
    String phone;
    /**
     * Decides which form is visible and which text watcher enables tvLogin.
     */
    private int phoneSwitch = 0;//0 验证码登录 1 密码登录
    /**
     * Seconds left on the get-code countdown. The value 60 also marks the idle state, and the
     * username watcher checks for it before re-enabling the get-code button.
     */
    private int verificationCodeTime = 60;
    private boolean et_code_is_nonull;
    /**
     * Set from the result of a successful code check. phoneUserLogin and SetPwdActivity receive
     * this token rather than the typed code.
     */
    private String token;
    /**
     * Runs once a second on mHandler. Starting from 60, it shows "60s", "59s" … "0s" (61 ticks)
     * and keeps the button disabled and grey. On the next run the value is -1, so it restores 60,
     * the original label and the enabled yellow style, and removes itself.
     */
    private Runnable verificationCodeTimeRunnable = new Runnable() {
        @Override
        public void run() {
            if(verificationCodeTime>=0){
                viewBindPhoneGetCodeTv.setEnabled(false);
                viewBindPhoneGetCodeTv.setTextColor(0xffc5c4c9);
                viewBindPhoneGetCodeTv.setText(verificationCodeTime+"s");
                verificationCodeTime--;
                // Posting itself again is what drives the countdown. Removing the callback, as
                // onDestroy and a rejected code request do, stops it.
                mHandler.postDelayed(this,1000);
            }else {
                verificationCodeTime=60;
                viewBindPhoneGetCodeTv.setText("获取验证码");
                viewBindPhoneGetCodeTv.setEnabled(true);
                viewBindPhoneGetCodeTv.setTextColor(0xffffd637);
                mHandler.removeCallbacks(verificationCodeTimeRunnable);
            }
        }
    };

    /**
     * Undoes what onCreate registered: the event-bus subscription and the WeChat receiver. It also
     * cancels a running countdown so the runnable stops changing views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
        mHandler.removeCallbacks(verificationCodeTimeRunnable);
        try {
            if (mReceiver != null) {
                if (mContext != null) {
                    LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers for event-bus events, sets up the WeChat API with the app id, creates the QQ
     * client and its shared listener, and registers mReceiver for WeChat results. onDestroy
     * reverses the two registrations.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventUtil.register(this);

        api = WXAPIFactory.createWXAPI(this, InterfaceAddress.WX_APP_ID);
        api.registerApp(InterfaceAddress.WX_APP_ID);

        /**
         * 创建腾讯对象IUiListener
         */

        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);
        // The first QQ callback receives openid, access_token and expires_in. Storing them on
        // mTencent is what lets getQQToken return a token that UserInfo can use for the nested
        // profile request.
        listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // 对o进行JSONObject转型，再使用.getString(String key)方法，把openID和token取到
                JSONObject jsonObject = (JSONObject) o;
                // If any of the three keys is missing, getString throws JSONException. The catch
                // below only prints it, so the flow stops with no toast.
                try {
                    qq_app_id = jsonObject.getString("openid");
                    String access_token = jsonObject.getString("access_token");
                    String expires_in = jsonObject.getString("expires_in");
                    mTencent.setOpenId(qq_app_id);
                    mTencent.setAccessToken(access_token, expires_in);
                    QQToken qqToken = mTencent.getQQToken();
                    /**通过userInfo取到的json对象并没有匹配实体类，所以要手动解析json对象并提取其中的数据*/
                    UserInfo userInfo = new UserInfo(mContext, qqToken);
                    // The nested profile callback reads the avatar URL, nickname and gender into
                    // myQQInfo, copies them into sex, nickname and icon_url, and then asks the
                    // server whether this openid is registered.
                    userInfo.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            JSONObject jsonObject1 = (JSONObject) o;
                            try {
                                LogUtil.e("xxx", "QQUserInfo==" + ((JSONObject) o).toString());
                                String headUrl = jsonObject1.getString("figureurl_qq_1");
                                String nikeName = jsonObject1.getString("nickname");
                                String gender = jsonObject1.getString("gender");
                                showToast("正在登录...");

                                myQQInfo = new QQInfo();
                                myQQInfo.setHead_url(headUrl);
                                myQQInfo.setNikename(nikeName);
                                myQQInfo.setQq_app_id(qq_app_id);
                                if (gender != null) {
                                    // "男" becomes 1 and "女" becomes 2, the same numbering as the
                                    // WeChat sex field described further down. A null gender
                                    // becomes 0.
                                    switch (gender) {
                                        case "男":
                                            myQQInfo.setSex(1);
                                            break;
                                        case "女":
                                            myQQInfo.setSex(2);
                                            break;
                                    }
                                } else {
                                    myQQInfo.setSex(0);

                                }
                                sex = myQQInfo.getSex();
                                nickname = myQQInfo.getNikename();

                                icon_url = myQQInfo.getHead_url();
                                LogUtil.e("xxx", "iiii===" + icon_url);
                                // The QQ openid is the id sent to the register check under
                                // logintype "qq", and it is also the qq_app_id that UserLogin
                                // sends later.
                                String id = myQQInfo.getQq_app_id() + "";
                                //检查该账号是否注册过
                                CheckUserRegister("qq", id);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        //登录授权失败
                        @Override
                        public void onError(UiError uiError) {
                            showToast("登录失败：" + uiError.errorMessage);

                        }

                        //取消登录
                        @Override
                        public void onCancel() {
                            showToast("取消登录");
                        }

                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //授权失败
            @Override
            public void onError(UiError uiError) {
                showToast("登录失败：" + uiError.errorMessage);
            }

            //取消登录
            @Override
            public void onCancel() {
                showToast("取消登录");
            }

        };

        //接收微信登录回调广播
        IntentFilter filter = new IntentFilter(WX_LOGIN_CALLBACK_ACTION);
        // Only local broadcasts carrying WX_LOGIN_CALLBACK_ACTION reach mReceiver. This is the
        // only route by which a WeChat authorization result enters this screen.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initParam() {

    }

    /**
     * setContentView must come before ButterKnife.bind, because the binder looks up every field's
     * id in the inflated layout. tvLogin and the get-code button start disabled and stay that way
     * until the text watchers enable them.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // The phone input type brings up a numeric keypad for the number.
        etUsername.setInputType(InputType.TYPE_CLASS_PHONE);
        tvLogin.setEnabled(false);
        // 获取状态栏高度
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
        // vTop is given the status bar's height so that the rest of the layout starts below the
        // status bar.
        vTop.setLayoutParams(params);
        viewBindPhoneGetCodeTv.setEnabled(false);
        viewBindPhoneGetCodeTv.setTextColor(0xffc5c4c9);
    }

    @Override
    public void initAdapter() {

    }
    /**
     * 1002获取验证码
     */
    private void getVerifyCode(String phone) {
        // Sends type and phone. The reply is handled under REQUEST_GET_VERIFY_CODE_CODE, which
        // shows the server message and cancels the countdown if the server rejects the request.
        Map<String, String> map = getBaseParams();
        map.put("type", COMEING_ACTIVITY_TYPE);
        map.put("phone", phone);
        startHttp("POST", InterfaceAddress.URL_GET_CODE, map, REQUEST_GET_VERIFY_CODE_CODE);
    }
    /**
     * 1003检查验证是否正确
     */
    private void checkVerifyCode(String phone, String code) {
        // Sends phone, type and the typed code. A successful reply supplies the token and starts
        // the register check with logintype "phone".
        Map<String, String> map = getBaseParams();
        map.put("phone", phone);
        map.put("type", COMEING_ACTIVITY_TYPE);
        map.put("code", code);
        startHttp("POST", InterfaceAddress.URL_CHECK_CODE, map, REQUEST_CHECK_VERIFY_CODE);
    }

    @Override
    public void initListener() {
        viewBindPhoneGetCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks while the button is disabled. The countdown disables it on every
                // tick, so a code cannot be requested again until the countdown resets.
                if(!viewBindPhoneGetCodeTv.isEnabled())return;
                 phone = etUsername.getText().toString().trim();
                // The watcher enables this button as soon as the number has more than 6
                // characters, so a number that passes that check but fails isMobileExact only gets
                // the toast.
                if(RegexUtils.isMobileExact(phone)){
                    getVerifyCode(phone);
                    viewBindPhoneVerifyCodeEt.requestFocus();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.showSoftInput(viewBindPhoneVerifyCodeEt, 0);
                    // The countdown starts immediately, before the server replies. A rejected
                    // reply resets it through the REQUEST_GET_VERIFY_CODE_CODE branch.
                    mHandler.postDelayed(verificationCodeTimeRunnable,0);
                }
                else {
                    showToast("请先输入正确格式的手机号");
                }
            }
        });
        //隐私政策 按钮点击事件
        tvYszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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


        //手机号输入框的叉叉
        ivClearUsername.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etUsername.setText("");
            }
        });
        //手机号输入框焦点变化时
        etUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and is not empty. Losing
                // focus always hides it.
                if (hasFocus) {
                    final String ss = etUsername.getText().toString();
                    if (ss.length() > 0) {
                        ivClearUsername.setVisibility(View.VISIBLE);
                    } else {
                        ivClearUsername.setVisibility(View.INVISIBLE);
                    }
                } else {
                    try {
                        ivClearUsername.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }


                }
            }
        });

        etUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // More than 6 characters counts as filled: "1381234" (7 characters) sets the flag,
                // "138123" (6) clears it. The get-code button is re-enabled only when
                // verificationCodeTime is 60, meaning no countdown is running. Short input
                // disables it in every case.
                if (editable.toString().length() > 6) {
                    et_username_is_nonull = true;
                    ivClearUsername.setVisibility(View.VISIBLE);
                    if (verificationCodeTime == 60) {
                        viewBindPhoneGetCodeTv.setEnabled(true);
                        viewBindPhoneGetCodeTv.setTextColor(0xffffd637);
                    }
                } else {
                    et_username_is_nonull = false;
                    ivClearUsername.setVisibility(View.INVISIBLE);
                    viewBindPhoneGetCodeTv.setEnabled(false);
                    viewBindPhoneGetCodeTv.setTextColor(0xffc5c4c9);
                }
                // In password mode (phoneSwitch 1), this watcher sets tvLogin from the username
                // and password flags. In code mode it leaves tvLogin alone, and the code watcher
                // below decides.
                if (phoneSwitch != 0)//0 验证码登录 1 密码登录
                    if (et_username_is_nonull && et_password_is_nonull) {
                        tvLogin.setEnabled(true);
                    } else {
                        tvLogin.setEnabled(false);
                    }
            }
        });
        viewBindPhoneVerifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty code counts. Only in code mode (phoneSwitch 0) does this watcher
                // enable tvLogin, and then only when the username flag is also set.
                if (s.toString().length() > 0) {
                    et_code_is_nonull = true;
                } else {
                    et_code_is_nonull = false;
                }
                if (phoneSwitch == 0)//0 验证码登录 1 密码登录
                    if (et_username_is_nonull && et_code_is_nonull) {
                        tvLogin.setEnabled(true);
                    } else {
                        tvLogin.setEnabled(false);
                    }
            }
        });

        //密码输入框的叉叉
        ivClearPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPassword.setText("");
            }
        });

        //密码输入框焦点变化时
        etPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    final String ss = etPassword.getText().toString();
                    if (ss.length() > 0) {
                        ivClearPwd.setVisibility(View.VISIBLE);
                    } else {
                        ivClearPwd.setVisibility(View.INVISIBLE);
                    }
                } else {
                    ivClearPwd.setVisibility(View.INVISIBLE);
                }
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
            public void afterTextChanged(Editable editable) {
                // On every password edit, tvLogin is set from the username and password flags.
                // This check does not look at phoneSwitch.
                if (editable.toString().length() > 0) {
                    et_password_is_nonull = true;
                    ivClearPwd.setVisibility(View.VISIBLE);
                } else {
                    et_password_is_nonull = false;
                    ivClearPwd.setVisibility(View.INVISIBLE);
                }
                if (et_username_is_nonull && et_password_is_nonull) {
                    tvLogin.setEnabled(true);
                } else {
                    tvLogin.setEnabled(false);
                }
            }
        });
        //手机登录
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginType 0 sends a later register answer of 1 to phoneUserLogin and an answer
                // of 0 to SetPwdActivity. In code mode the code is verified first. In password
                // mode UserPwdLogin calls the login endpoint directly, with no register check.
                loginType = 0;
                phone = etUsername.getText().toString().trim();
                if (phoneSwitch == 0) {
                    String code = viewBindPhoneVerifyCodeEt.getText().toString().trim();
                    if (!TextUtils.isEmpty(code))
                        checkVerifyCode(phone, code);

                    else {
                        showToast("请输入验证码");
                    }
                } else {
                    UserPwdLogin();
                }
            }
        });
        tvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhoneLoginActivity.class);
                intent.putExtra("type", "register");
                launchActivity(intent);
            }
        });
        tvFindPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PhoneLoginActivity.class);
                intent.putExtra("type", "findpass");
                launchActivity(intent);
            }
        });
        //微信快捷登录
        rlWechatLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = 1;
                qq_app_id = null;
                wechat_app_id = null;
                // Asks WeChat for authorization with scope snsapi_userinfo. The loading dialog
                // stays up until handlePageMessage or a network callback closes it.
                if (api.isWXAppInstalled()) {
                    showLoadingDialog();
                    showToast("正在调起微信...");
                    final SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    api.sendReq(req);

                } else {
                    showToast("您还没有安装微信，请先安装微信后再登录");
                }
            }
        });
        //手机快捷登录
        rlPhoneLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qq_app_id = null;
                wechat_app_id = null;
                Intent intent = new Intent(mContext, PhoneLoginActivity.class);
                intent.putExtra("type", "register");
                launchActivity(intent);


            }
        });
        //QQ账号登录
        rlQqLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginType = 1;
                qq_app_id = null;
                wechat_app_id = null;
                // Starts QQ login with the shared listener. The result comes back through
                // onActivityResult.
                mTencent.login(mContext, "all", listener);

            }
        });

        //切换是否显示密码
        togglePwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it. Either way,
                // setSelection then puts the cursor back at the end of the text.
                if (isChecked) {
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                } else {
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                }
            }
        });
        tv_phone_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the visible form (rv_pwd or rv_code), the title, the switch label and the
                // find-password link. tvLogin is not re-checked here; it updates on the next edit
                // of a watched field.
                if (phoneSwitch == 0) {//0 验证码登录 1 密码登录
                    //切换到密码登录
                    phoneSwitch = 1;
                    tv_title_name.setText("账号密码登录");
                    tv_phone_switch.setText("短信验证码登录");
                    rv_pwd.setVisibility(View.VISIBLE);
                    rv_code.setVisibility(View.GONE);
                    tvFindPwd.setVisibility(View.VISIBLE);
                } else {
                    phoneSwitch = 0;
                    //切换到验证码登录
                    tv_title_name.setText("短信验证码登录");
                    tv_phone_switch.setText("账号密码登录");
                    rv_code.setVisibility(View.VISIBLE);
                    rv_pwd.setVisibility(View.GONE);
                    tvFindPwd.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initNetCallback() {
        // For each request code, onParseCallback returns the type that the matching case in
        // onSuccessCallback casts to. REQUEST_LOGIN_FAIL_REASON_CODE and unknown codes return
        // null.
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                switch (requestCode) {
                    case REQUEST_CHECK_REGISTER:
                        // The result is reduced to an int. {"status":"ok","data":1} gives 1
                        // (registered) and data 0 gives 0. A non-ok status, a missing status or
                        // bad JSON keeps 999, which onSuccessCallback turns into the server-error
                        // toast.
                        int object = 999;//解析失败或状态不为ok时的默认值
                        try {
                            JSONObject jsonObject = new JSONObject(json);

                            String status = jsonObject.getString("status");
                            if (!StringUtils.isEmpty(status)) {
                                if (status.equals("ok")) {
                                    object = jsonObject.getInt("data");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return object;
                    case REQUEST_GET_VERIFY_CODE_CODE:
                         return JSON.parseObject(json, ApiStringResponse.class);
                    case REQUEST_CHECK_VERIFY_CODE:
                        return JSON.parseObject(json, ApiStringResponse.class);

                    case REQUEST_USER_LOGIN_CODE:
                        ApiObjResponse<UserModel> result = JSON.parseObject(json, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                        return result;
                    case REQUEST_LOGIN_FAIL_REASON_CODE:
                        break;
                    case REQUEST_ACCESSTOKEN_BY_CODE:
                        // The two WeChat responses are parsed with BaseJson into WechatInfo
                        // objects. This app's own server replies above are parsed with fastjson.
                        WechatInfo.WxAccessTokenObj wxAccessTokenObj = BaseJson.parserObject(WechatInfo.WxAccessTokenObj.class, json);
                        return wxAccessTokenObj;
                    case REQUEST_USERINFO_BY_TOKEN_CODE:
                        WechatInfo.WxUserInfoObj wxUserInfoObj = BaseJson.parserObject(WechatInfo.WxUserInfoObj.class, json);
                        return wxUserInfoObj;

                }
                return null;
            }

            @Override
            public void onSuccessCallback(final int requestCode, Object object) {
                switch (requestCode) {
                    case REQUEST_USER_LOGIN_CODE://登录回复
                        closeLoadingDialog();
                        ApiObjResponse<UserModel> response = (ApiObjResponse<UserModel>) object;
                        // A reply counts as a login only if it succeeded and the user has a
                        // non-empty user_id. identity, mic_identity and is_online are copied from
                        // the current mUser onto the new user before it replaces mUser and is
                        // saved. The messaging login then runs with the user's yunxin account and
                        // token, MainActivity opens, and this screen finishes.
                        if (response.isSuccessed()) {
                            UserModel user = response.getResult();
                            if (user != null && !StringUtils.isEmpty(user.getUser_id())) {
                                user.setIdentity(mUser.getIdentity());
                                user.setMic_identity(mUser.getMic_identity());
                                user.setIs_online(mUser.getIs_online());
                                mUser = user;
                                setUser(mUser);
                                //进入主页面前先登录云信

                                YxLoginManager.getInstance().Jglogin(mContext,mUser.getYunxin_accid(),mUser.getYunxin_token());
                                launchActivity(MainActivity.class);
                                finish();
                            } else {
                                showToast("服务端数据返回失败，请稍候再试！");
                            }
                        } else {
                            showToast(response.getMsg());

                        }
                        break;
                    case REQUEST_USERINFO_BY_TOKEN_CODE:
                        WechatInfo.WxUserInfoObj wxUserInfoObj = (WechatInfo.WxUserInfoObj) object;
                        // A null object here means the user-info response did not parse. The
                        // reason is recorded and reported, and the flow stops.
                        if (wxUserInfoObj == null) {
                            showToast("登录失败，获取用户信息失败");
                            mFailReason = "根据accessToken获取用户信息失败";
                            uploadReason();
                            closeLoadingDialog();
                            return;
                        }
                        showToast("正在登录...");
                        closeLoadingDialog();
                        // Keeps the WeChat profile for a possible registration. The openid becomes
                        // wechat_app_id for UserLogin and is also the id sent to the register
                        // check.
                        myWechatInfo = wxUserInfoObj;
                        nickname = myWechatInfo.getNickname();
                        sex = myWechatInfo.getSex();
                        icon_url = myWechatInfo.getHeadimgurl();
                        wechat_app_id = myWechatInfo.getOpenid();
                        unionid = myWechatInfo.getUnionid();

                        /**
                         * "openid	String	微信用户的唯一标识
                         unionid	String	微信用户开放平台账号(unionID)
                         nickname	String	微信用户昵称
                         sex	int	微信用户性别，1 - 男， 2 - 女
                         headimgurl	String	微信用户头像链接*/
                        CheckUserRegister("wechat", myWechatInfo.getOpenid() + "");
                        break;
                    case REQUEST_LOGIN_FAIL_REASON_CODE:
                        break;
                    case REQUEST_ACCESSTOKEN_BY_CODE:
                        isLoginWeiXin = true;
                        WechatInfo.WxAccessTokenObj wxAccessTokenObj = (WechatInfo.WxAccessTokenObj) object;
                        // A null token object means the code exchange did not parse. The failure
                        // is recorded and the loading dialog closed, without the second WeChat
                        // request.
                        if (wxAccessTokenObj == null) {
                            showToast("登录失败");
                            mFailReason = "根据code获取accessToken失败";
                            uploadReason();
                            closeLoadingDialog();
                            return;
                        }

                        // The access_token and openid from the code exchange feed the user-info
                        // request, the second of the two WeChat steps.
                        String access_token = wxAccessTokenObj.getAccess_token();
                        String openId = wxAccessTokenObj.getOpenid();
                        getWxUserInfo(access_token, openId);

                        break;

                    case REQUEST_GET_VERIFY_CODE_CODE:
                        ApiStringResponse apiStringResponse1 = (ApiStringResponse) object;
                        if (apiStringResponse1 != null) {
                            showToast(apiStringResponse1.getMsg());
                            // On success, focus moves to the code field. On rejection the
                            // countdown is cancelled, the value is set to -1 and the runnable runs
                            // once, taking its reset branch so the button is enabled again at
                            // once.
                            if (apiStringResponse1.isSuccessed()) {
                                viewBindPhoneVerifyCodeEt.requestFocus();
                            } else {
                                mHandler.removeCallbacks(verificationCodeTimeRunnable);
                                verificationCodeTime = -1;
                                verificationCodeTimeRunnable.run();
                            }
                        } else {
                            showToast("获取验证码失败，请重试");
                        }
                        break;
                    case REQUEST_CHECK_VERIFY_CODE:
                        ApiStringResponse apiStringResponse2 = (ApiStringResponse) object;
                        if (apiStringResponse2 != null) {
                            showToast(apiStringResponse2.getMsg());
                            // Only a successful check stores the token and starts the register
                            // check. A failed check just shows the server message.
                            if (apiStringResponse2.isSuccessed()) {
                                token = apiStringResponse2.getResult();
                            CheckUserRegister("phone", phone);
                        }
                    } else {
                        showToast("验证失败，请重试");
                    }

                    break;
                    case REQUEST_CHECK_REGISTER:
                        // 1 means registered, and loginType picks the login request. 0 means not
                        // registered, and loginType picks the setup screen. Any other value,
                        // including the parser's 999, shows the error toast.
                        int registed = (Integer) object;
                        switch (registed) {
                            case 1:
                                //已注册，调用登录接口
                                if (loginType == 0) {
                                    phoneUserLogin();
                                }
                                else{
                                    UserLogin();

                                }

                                break;
                            case 0:
                                //未注册，跳转设置密码或填充信息页面
                                if(loginType == 0){
                                    // For phone sign-up, SetPwdActivity receives the phone number,
                                    // the token from the code check and the type.
                                    Intent intent = new Intent(mContext, SetPwdActivity.class);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("token", token);
                                    intent.putExtra("type", COMEING_ACTIVITY_TYPE);
                                    launchActivity(intent);
                                } else {
                                    // For social sign-up, PerfectUserInfoActivity receives the
                                    // collected profile. Because the starting button cleared both
                                    // ids, the id of the platform that was not used is null.
                                    Intent intent = new Intent(mContext, PerfectUserInfoActivity.class);
                                    intent.putExtra("nickname", nickname);
                                    intent.putExtra("sex", sex);
                                    intent.putExtra("wechat_app_id", wechat_app_id);
                                    intent.putExtra("qq_app_id", qq_app_id);

                                    intent.putExtra("unionid", unionid);
                                    intent.putExtra("icon_url", icon_url);
                                    launchActivity(intent);
                                }
                                break;
                            default:
                                //此接口报错
                                showToast("服务端返回出错，请重新尝试");
                                break;

                        }
                        break;


                }
            }

            @Override
            public void onFailureCallback(int requestCode, int responseCode, Exception e) {
                // Closes the loading dialog for every failed request. Only the two WeChat steps
                // and the login request set a reason; uploadReason then reports whatever non-empty
                // reason is stored.
                closeLoadingDialog();
                switch (requestCode) {
                    case REQUEST_ACCESSTOKEN_BY_CODE:
                        mFailReason = "登录失败，根据code获取accessToken失败 : " + e.getMessage();
                        showToast("登录失败，获取用户信息失败");
                        break;
                    case REQUEST_USERINFO_BY_TOKEN_CODE:
                        mFailReason = "登录失败，根据accessToken获取用户信息失败 : " + e.getMessage();
                        showToast("登录失败，获取用户信息失败");
                        break;
                    case REQUEST_USER_LOGIN_CODE:
                        mFailReason = "登录失败，服务器出现异常 : " + e.getMessage();
                        LogUtil.e("fail requestCode = " + requestCode + "responseCode = " + responseCode, e);
                        break;
                }

                uploadReason();
            }
        };
    }

    /**
     * First WeChat step: swaps the authorization code for an access token and openid. App id,
     * secret and code all travel in the GET query, so the parameter map is empty.
     */
    private void getAccessToken(String code) {
        String url = InterfaceAddress.WX_API_URL + "sns/oauth2/access_token?appid=" + InterfaceAddress.WX_APP_ID + "&secret=" + InterfaceAddress.WX_APP_SECRET + "&code=" + code + "&grant_type=authorization_code";
        startHttp("GET", url, new HashMap<String, String>(), REQUEST_ACCESSTOKEN_BY_CODE);
    }

    /**
     * Second WeChat step: fetches the profile for the openid using the access token from the first
     * step.
     */
    private void getWxUserInfo(String access_token, String openid) {
        String url = InterfaceAddress.WX_API_URL + "sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        startHttp("GET", url, new HashMap<String, String>(), REQUEST_USERINFO_BY_TOKEN_CODE);

    }


    /**
     * Handles the messages posted by mReceiver, whose what field holds the WeChat status. 0
     * carries the code and starts the token exchange. -4 and -2 show toasts and close the dialog.
     * Any other value, such as the -3 default when the broadcast had no status, is treated as a
     * generic failure.
     */
    @Override
    protected void handlePageMessage(Message msg) {
        super.handlePageMessage(msg);
        switch (msg.what) {
            case -4://授权失败
                mFailReason = "授权失败，错误码" + msg.what;
                showToast("授权失败");
                closeLoadingDialog();
                break;
            case -2://取消授权
                mFailReason = "取消授权，错误码" + msg.what;
                showToast("取消登录");
                closeLoadingDialog();
                break;
            case 0:
                String code = (String) msg.obj;
                getAccessToken(code);
                break;
            default:
                mFailReason = "登录失败，错误码" + msg.what;
                showToast("登录失败");
                closeLoadingDialog();
                break;
        }

        // Runs for every message, success included. It reports only when mFailReason is non-empty.
        uploadReason();
    }

    private boolean isLoginWeiXin = true;
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (WX_LOGIN_CALLBACK_ACTION.equals(intent.getAction())) {
                // -3 is the fallback when the broadcast has no status extra. It leads to the
                // default failure branch of handlePageMessage.
                int status = intent.getIntExtra(KEY_CALLBACK_STATUS, -3);
                Message msg = mHandler.obtainMessage();
                msg.what = status;
                // The authorization code is attached only for status 0, the one case in which
                // handlePageMessage reads msg.obj.
                if (status == 0) {
                    String code = intent.getStringExtra(KEY_CALLBACK_CODE);
                    msg.obj = code;
                }

                // The message is delivered to mHandler instead of being handled inside onReceive.
                msg.sendToTarget();
            }
        }
    };

    String mFailReason;

    /**
     * Sends the stored reason as a "user_login_fail" analytics event under the key "reason". A
     * null or empty reason sends nothing.
     */
    private void uploadReason() {
        if (!TextUtils.isEmpty(mFailReason)) {
            HashMap<String, String> param = new HashMap<>();
            param.put("reason", mFailReason);
            UmengEventUtils.onEvent(mContext, "user_login_fail", param);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the QQ login result to the shared listener, whose onComplete then continues the
        // QQ flow.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);

    }

    /**
     * 106检查是否已经注册
     */
    private void CheckUserRegister(String logintype, String id) {
        // In this class logintype is "phone", "qq" or "wechat", and id is the phone number or the
        // openid. Only phone checks also send code=1. The reply is reduced to 1, 0 or 999 in
        // onParseCallback.
        Map<String, String> map = getBaseParams();
        map.put("logintype", logintype);
        map.put("id", id);
        if (logintype.equals("phone")) {
            map.put("code", 1 + "");
        }
        startHttp("POST", InterfaceAddress.URL_CHECK_REGISTER, map, REQUEST_CHECK_REGISTER);
    }


    /**
     * 用户登录接口101
     */
    private void UserLogin() {
        // Social login sends both app ids. One of them is null, because the starting button or
        // event cleared both before the platform filled in its own.
        Map<String, String> map = getBaseParams();

        map.put("wechat_app_id", wechat_app_id);
        map.put("qq_app_id", qq_app_id);

        startHttp("POST", InterfaceAddress.URL_USER_LOGIN, map, REQUEST_USER_LOGIN_CODE);
    }

    /**
     * 用户登录接口101
     */
    private void phoneUserLogin() {
        // Phone login after code verification sends the number together with the token from the
        // code check, not the code itself.
        Map<String, String> map = getBaseParams();

        map.put("phone", phone);
        map.put("token", token);


        startHttp("POST", InterfaceAddress.URL_USER_LOGIN, map, REQUEST_USER_LOGIN_CODE);
    }

    /**
     * 用户账号密码登录接口101
     */
    private void UserPwdLogin() {
        // Sends the username text untrimmed (tvLogin trims phone, but this method reads the field
        // again) and the MD5 of the password under the key "psd".
        Map<String, String> map = getBaseParams();

        map.put("phone", etUsername.getText().toString());
        map.put("psd", MD5Util.MD5(etPassword.getText().toString()));

        startHttp("POST", InterfaceAddress.URL_USER_LOGIN, map, REQUEST_USER_LOGIN_CODE);
    }

    /**
     * Starts QQ login when a MyQQLoginEvent is posted, with the same field resets as the QQ
     * button. It runs on the main thread because mTencent.login opens QQ from this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoQQLogin(MyQQLoginEvent myQQLoginEvent) {
        loginType = 1;
        qq_app_id = null;
        wechat_app_id = null;
        mTencent.login(mContext, "all", listener);
    }

    /**
     * Starts WeChat authorization when a MyWechatLoginEvent is posted, with the same steps as the
     * WeChat button, including the check that WeChat is installed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void GoWechatLogin(MyWechatLoginEvent myWechatLoginEvent) {
        loginType = 1;
        qq_app_id = null;
        wechat_app_id = null;
        if (api.isWXAppInstalled()) {
            showLoadingDialog();
            showToast("正在调起微信...");
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);

        } else {
            showToast("您还没有安装微信，请先安装微信后再登录");
        }

    }

    /**
     * Any posted CloseLoginEvent finishes this screen, whichever login step is in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CloseLoginEvent(CloseLoginEvent closeLoginEvent) {

        finish();
    }
}
