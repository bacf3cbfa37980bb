/*
 * Shows which phone, WeChat and QQ accounts are linked to the cached user and lets the user link
 * the missing ones. Phone linking is handed to BindPhoneActivity. QQ login runs through the
 * Tencent SDK listener, which takes the openid, fetches the QQ profile and posts the openid to the
 * server. WeChat login sends an auth request, receives the result code by local broadcast and
 * relays it through the inherited handler, then exchanges the code for an access token and user
 * info before posting openid and unionid. Both paths end in the same set-user-info request, whose
 * reply replaces the cached user and redraws the rows.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.blankj.utilcode.util.StringUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.QQInfo;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.model.user.WechatInfo;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.LogUtil;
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

import org.json.JSONObject;

public class BindAccountActivity extends BaseActivity {
    /**
     * Created in initView. onComplete sets the openid and token on it before the profile lookup,
     * which builds its QQToken from them.
     */
    Tencent mTencent;
    /**
     * Shared QQ login listener. It is passed both to login and to Tencent.onActivityResultData,
     * which is how the login result reaches it.
     */
    IUiListener listener;
    QQInfo myQQInfo;
    WechatInfo.WxUserInfoObj myWechatInfo;
    /**
     * Holds the QQ openid from the login response and is what gets sent as qq_app_id. Both bind
     * clicks reset it to null.
     */
    String qq_app_id = null;
    /**
     * Set to the WeChat openid once the profile arrives. Like qq_app_id, it is reset on every bind
     * click.
     */
    String wechat_app_id = null;
    /**
     * Written at each WeChat failure point with a text and, in the handler cases, the status code.
     */
    String mFailReason;
    String unionid = null;
    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.tv_bind_phone_status)
    TextView tvBindPhoneStatus;
    @Bind(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @Bind(R.id.tv_bind_wechat_status)
    TextView tvBindWechatStatus;
    @Bind(R.id.rl_bind_wechat)
    RelativeLayout rlBindWechat;
    @Bind(R.id.tv_bind_qq_status)
    TextView tvBindQqStatus;
    @Bind(R.id.rl_bind_qq)
    RelativeLayout rlBindQq;
    /**
     * Request codes tag each startHttp call so that onParseCallback and onSuccessCallback can tell
     * how to parse and handle the reply.
     */
    private final static int REQUEST_USER_LOGIN_CODE = 101;
    private final static int REQUEST_ACCESSTOKEN_BY_CODE = 102;
    private final static int REQUEST_USERINFO_BY_TOKEN_CODE = 103;
    private final static int REQUEST_LOGIN_FAIL_REASON_CODE = 105;
    private IWXAPI api;
    private final static int REQUEST_SET_USER_INFO_REQUEST = 108;


    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, and binding must happen before RefreshUI
        // writes to the status views.
        setContentView(R.layout.activity_bind_account);
        ButterKnife.bind(this);
        RefreshUI();

        //初始化微信api并注册AppID
        api = WXAPIFactory.createWXAPI(this, InterfaceAddress.WX_APP_ID);
        api.registerApp(InterfaceAddress.WX_APP_ID);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mContext);

        listener = new IUiListener() {
            @Override
            public void onComplete(Object response) {
                // getString throws if openid, access_token or expires_in is missing. The catch
                // below only prints the stack trace, so in that case the user sees no message.
                JSONObject jsonObject = (JSONObject) response;
                try {
                    qq_app_id = jsonObject.getString("openid");
                    String access_token = jsonObject.getString("access_token");
                    String expires_in = jsonObject.getString("expires_in");
                    //根据返回的json的数据，设置openID、令牌、过期时间
                    mTencent.setOpenId(qq_app_id);
                    mTencent.setAccessToken(access_token, expires_in);
                    // The token is read back only after setOpenId and setAccessToken, so the
                    // UserInfo request carries the credentials just received.
                    QQToken qqToken = mTencent.getQQToken();
                    UserInfo mInfo = new UserInfo(mContext, qqToken);

                    mInfo.getUserInfo(new IUiListener() {
                        @Override
                        public void onComplete(Object arg0) {
                            JSONObject json = (JSONObject) arg0;
                            try {
                                LogUtil.e("xxx","QQUserInfo=="+((JSONObject) arg0).toString());
                                // Of the profile fields, only the openid goes to the server. The
                                // head url and nickname are kept in myQQInfo.
                                String headurl = json.getString("figureurl_qq_1");
                                String nikename = json.getString("nickname");
                                String sex = json.getString("gender");
                                showToast("\u767b\u5f55\u6210\u529f");
                                myQQInfo = new QQInfo();
                                myQQInfo.setHead_url(headurl);
                                myQQInfo.setNikename(nikename);
                                myQQInfo.setQq_app_id(qq_app_id);
                                // Starts the same set-user-info request the WeChat path uses,
                                // tagged REQUEST_SET_USER_INFO_REQUEST.
                                SetUserInfo_QQ(qq_app_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(UiError arg0) {
                            showToast("\u767b\u5f55\u5931\u8d25\uff1a" + arg0.errorMessage);
                        }

                        @Override
                        public void onCancel() {
                            showToast("\u53d6\u6d88\u767b\u5f55");
                        }

                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError arg0) {
                showToast("\u767b\u5f55\u5931\u8d25\uff1a" + arg0.errorMessage);
            }

            @Override
            public void onCancel() {
                showToast("\u53d6\u6d88\u767b\u5f55");
            }

        };

        // The WeChat result arrives through this local broadcast, not through onActivityResult.
        // The receiver is unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, new IntentFilter("wx_login_callback_action"));

    }

    /**
     * Redraws the three rows from the user read through getUser_2 into the inherited mUser. A row
     * whose account is already linked gets its status text and is disabled, so its click listener
     * cannot start a second bind. An unlinked row gets the other text and stays clickable.
     */
    private void RefreshUI()
    {
        mUser = getUser_2();
        if (!StringUtils.isEmpty(mUser.getPhone()))
        {
            tvBindPhoneStatus.setText(mUser.getPhone());
            rlBindPhone.setEnabled(false);
        }
        else
        {
            tvBindPhoneStatus.setText("\u53bb\u7ed1\u5b9a");
            rlBindPhone.setEnabled(true);
        }
        // WeChat counts as linked only when both openid and unionid are non-empty. For example, a
        // cached openid with an empty unionid still leaves the row clickable.
        if (StringUtils.isEmpty(mUser.getWechat_app_id())==false&&StringUtils.isEmpty(mUser.getUnionid())==false)
        {
            tvBindWechatStatus.setText("\u5df2\u7ed1\u5b9a");
            rlBindWechat.setEnabled(false);
        }
        else
        {
            tvBindWechatStatus.setText("\u53bb\u7ed1\u5b9a");
            rlBindWechat.setEnabled(true);
        }
        // QQ needs only a non-empty qq_app_id.
        if (!StringUtils.isEmpty(mUser.getQq_app_id())) {
            tvBindQqStatus.setText("\u5df2\u7ed1\u5b9a");
            rlBindQq.setEnabled(false);
        } else {
            tvBindQqStatus.setText("\u53bb\u7ed1\u5b9a");
            rlBindQq.setEnabled(true);
        }
    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initListener() {
        // Both account ids are reset at the start of either login, so each attempt fills them
        // afresh from its own response.
        rlBindQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qq_app_id = null;
                wechat_app_id = null;
                // Starts QQ login with scope all. The result comes back through onActivityResult
                // into listener.
                mTencent.login(mContext, "all", listener);
            }
        });
        rlBindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qq_app_id = null;
                wechat_app_id = null;
                // The loading dialog opens only when the request is actually sent. Each later
                // failure branch and the set-user-info reply close it.
                if (api.isWXAppInstalled()) {
                    showLoadingDialog();
                    showToast("\u6b63\u5728\u8c03\u8d77\u5fae\u4fe1...");

                    SendAuth.Req req = new SendAuth.Req();
                    // This scope is what the later sns/userinfo call relies on. The authorization
                    // code comes back in the wx_login_callback_action broadcast.
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    api.sendReq(req);
                } else {
                    showToast("\u60a8\u8fd8\u6ca1\u6709\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5148\u5b89\u88c5\u5fae\u4fe1\u540e\u518d\u767b\u5f55");
                }
            }
        });
        rlBindPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Phone binding happens in another screen. On return, onResume calls RefreshUI so
                // the phone row shows the new state.
                launchActivity(BindPhoneActivity.class);
            }
        });

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the cached user each time the screen comes back to the foreground, so changes
        // made elsewhere show up.
        RefreshUI();

    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int requestCode, String body) throws IOException {
                // Turns a raw body into the object that onSuccessCallback casts for the same
                // request code. Any other code yields null.
                switch (requestCode) {
                    case REQUEST_ACCESSTOKEN_BY_CODE:
                        return BaseJson.parserObject(WechatInfo.WxAccessTokenObj.class, body);
                    case REQUEST_SET_USER_INFO_REQUEST:
                        // Parsed with fastjson's TypeReference so that the generic UserModel
                        // result type is kept.
                        ApiObjResponse<UserModel> setuserinfo_response = JSON.parseObject(body, new TypeReference<ApiObjResponse<UserModel>>() {
                        });
                        return setuserinfo_response;

                    case REQUEST_USERINFO_BY_TOKEN_CODE:
                        return BaseJson.parserObject(WechatInfo.WxUserInfoObj.class, body);

                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object value) {

                switch (requestCode) {
                    case REQUEST_SET_USER_INFO_REQUEST:
                        closeLoadingDialog();
                        ApiObjResponse<UserModel> setuserinfo_res = (ApiObjResponse<UserModel>) value;
                        // The reply counts as success only if the API flag is set and the result
                        // carries a non-empty user_id. Otherwise the cached user is left as it
                        // was.
                        if (setuserinfo_res.isSuccessed()) {
                            UserModel r = setuserinfo_res.getResult();
                            if (r != null && !StringUtils.isEmpty(r.getUser_id())) {
                                //保留本地的identity、mic_identity和is_online，再写入缓存
                                r.setIdentity(mUser.getIdentity());
                                r.setMic_identity(mUser.getMic_identity());
                                r.setIs_online(mUser.getIs_online());
                                // The server copy replaces the local user only after those three
                                // fields are copied over. It is then saved and the rows are
                                // redrawn.
                                mUser = r;
                                setUser(mUser);
                                RefreshUI();
                                showToast("\u7ed1\u5b9a\u6210\u529f");
                            } else {
                                showToast("\u670d\u52a1\u7aef\u6570\u636e\u8fd4\u56de\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\uff01");
                            }
                        } else {
                            showToast("\u670d\u52a1\u7aef\u8fd4\u56de\u5931\u8d25:" + setuserinfo_res.getMsg());
                        }
                        break;
                    case REQUEST_ACCESSTOKEN_BY_CODE:
                        WechatInfo.WxAccessTokenObj access_token_obj = (WechatInfo.WxAccessTokenObj) value;
                        // A null token object ends the WeChat flow here. Otherwise the token and
                        // openid feed the user-info request, and the dialog stays open.
                        if (access_token_obj == null) {
                            //login failed
                            showToast("\u767b\u5f55\u5931\u8d25");
                            mFailReason = "\u6839\u636ecode\u83b7\u53d6accessToken\u5931\u8d25";
                            closeLoadingDialog();
                        } else {
                            getWxUserInfo(access_token_obj.getAccess_token(), access_token_obj.getOpenid());
                        }


                        break;

                    case REQUEST_USERINFO_BY_TOKEN_CODE:

                        WechatInfo.WxUserInfoObj obj2 = (WechatInfo.WxUserInfoObj) value;

                        if (obj2 == null) {
                            showToast("\u767b\u5f55\u5931\u8d25\uff0c\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25");
                            mFailReason = "\u6839\u636eaccessToken\u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25";
                            closeLoadingDialog();
                        } else {
                            //success, bind wechat account
                            showToast("\u767b\u5f55\u6210\u529f");
                            closeLoadingDialog();

                            myWechatInfo = obj2;//记录获取到的微信用户信息
                            wechat_app_id = myWechatInfo.getOpenid();
                            unionid = myWechatInfo.getUnionid();
                            // Sends openid and unionid. RefreshUI shows WeChat as linked only if
                            // the returned user carries both.
                            SetUserInfo_Wechat(wechat_app_id, unionid);
                        }

                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception error) {
                // Any network or parse failure only closes the dialog, with no message to the
                // user.
                closeLoadingDialog();
            }
        };
    }

    /**
     * First WeChat step: exchanges the authorization code for an access token with a GET whose
     * parameters are all in the query string. The reply is parsed as WxAccessTokenObj.
     */
    private void getAccessToken(String wx_code) {
        String WXUrl = InterfaceAddress.WX_API_URL + "sns/oauth2/access_token?appid=" + InterfaceAddress.WX_APP_ID + "&secret=" + InterfaceAddress.WX_APP_SECRET + "&code=" + wx_code + "&grant_type=authorization_code";
        startHttp("GET", WXUrl, new HashMap<String, String>(), REQUEST_ACCESSTOKEN_BY_CODE);

    }

    /**
     * Second WeChat step: fetches the profile, which supplies the openid and unionid to bind.
     */
    private void getWxUserInfo(String access_token, String openId) {
        String WXUrl = InterfaceAddress.WX_API_URL + "sns/userinfo?access_token=" + access_token + "&openid=" + openId;
        startHttp("GET", WXUrl, new HashMap<String, String>(), REQUEST_USERINFO_BY_TOKEN_CODE);

    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "wx_login_callback_action".equals(intent.getAction())) {
                // A missing status extra defaults to -3, which handlePageMessage treats as a
                // generic failure. The code extra is read only when the status is 0.
                int type = intent.getIntExtra("wx_login_callback_status", -3);

                // The status becomes msg.what and the code becomes msg.obj, and handlePageMessage
                // takes it from there.
                Message msg = mHandler.obtainMessage();
                msg.what = type;
                if (type == 0) {
                    msg.obj = intent.getStringExtra("wx_login_callback_code");
                }
                msg.sendToTarget();
            }
        }
    };

    @Override
    protected void handlePageMessage(Message msg) {
        super.handlePageMessage(msg);
        // Status 0 goes on to the token exchange. -2 and -4 get their own texts, and every other
        // value, including the default -3, falls to the last branch. Each non-zero case records
        // mFailReason and closes the dialog.
        switch (msg.what) {
            case 0:
                //success
                getAccessToken((String) msg.obj);
                break;
            case -2:
                mFailReason = "\u53d6\u6d88\u6388\u6743\uff0c\u9519\u8bef\u7801" + msg.what;
                showToast("\u53d6\u6d88\u767b\u5f55");
                closeLoadingDialog();

                break;
            case -4:
                //failed
                mFailReason = "\u6388\u6743\u5931\u8d25\uff0c\u9519\u8bef\u7801" + msg.what;
                showToast("\u6388\u6743\u5931\u8d25");
                closeLoadingDialog();
                break;
            default:
                mFailReason = "\u767b\u5f55\u5931\u8d25\uff0c\u9519\u8bef\u7801" + msg.what;
                showToast("\u767b\u5f55\u5931\u8d25");
                closeLoadingDialog();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the QQ login result to the SDK together with listener. This is how onComplete,
        // onError or onCancel get called after mTencent.login.
        Tencent.onActivityResultData(requestCode, resultCode, data, listener);
    }

    /**
     * Each SetUserInfo method sends the base params plus user_id and the ids of one account only.
     * Both share one request code, so their replies go through the same success branch.
     */
    private void SetUserInfo_Wechat(String open_id,String unionid) {
        HashMap<String, String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());
        params.put("wechat_app_id", open_id);
        params.put("unionid", unionid);
        startHttp("POST", InterfaceAddress.URL_SET_USER_INFO, params, REQUEST_SET_USER_INFO_REQUEST);
    }
    private void SetUserInfo_QQ(String qq_app_id)
    {
        HashMap<String, String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());
        params.put("qq_app_id", qq_app_id);
        startHttp("POST", InterfaceAddress.URL_SET_USER_INFO, params, REQUEST_SET_USER_INFO_REQUEST);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Failures while unregistering are printed and ignored, so destruction still finishes.
            if (null != mReceiver&&mContext!=null) {
                LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
