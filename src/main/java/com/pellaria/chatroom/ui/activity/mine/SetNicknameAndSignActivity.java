/*
 * Lets the user edit either the nickname or the personal signature on one screen, chosen by the
 * page_type extra read in initParam. initView fills the text box from the current user and sets
 * the counter limit, and the text watcher keeps the counter in step. The save button sends the
 * text to the modify-user-info endpoint through startHttp. On a successful reply the callback
 * writes the new value into the stored user, also pushes a new nickname through YxSendMsgManager,
 * and closes the screen.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.interfaces.NetAndParseCallback;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.msg.manager.YxSendMsgManager;
import com.pellaria.chatroom.parse.parse.ApiObjResponse;
import com.pellaria.chatroom.utils.UtilsHelper;

import java.io.IOException;
import java.util.HashMap;

/**
 * 设置昵称和签名
 */

public class SetNicknameAndSignActivity extends BaseActivity{

    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rl_save)
    RelativeLayout rlSave;
    @Bind(R.id.rl_top)
    RelativeLayout rlTop;
    @Bind(R.id.et_info)
    EditText etInfo;
    @Bind(R.id.tv_textnum)
    TextView tvTextnum;
    /**
     * Any value other than this exact string selects signature mode in initView, modifyInfo and
     * the success callback.
     */
    String page_type = "修改昵称";
    /**
     * This is the limit shown in the counter: 12 for a nickname, switched to 21 in signature mode,
     * where a LengthFilter also enforces the same 21.
     */
    int maxnum = 12 ;

    /**
     * Request code passed to startHttp for the modify call.
     */
    private final static int REQUEST_MODIFY_USER_INFO = 100001;


    @Override
    public void initParam() {
        // This overwrites the default, so initView depends on initParam having run first.
        page_type = getIntent().getStringExtra("page_type");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_setnickname_and_sign);
        ButterKnife.bind(this);

        // In signature mode, a stored signature of 5 characters shows 5/21.
        if (!page_type.equals("修改昵称")){
            tvTextnum.setText("0/21");
            maxnum = 21;
            etInfo.setHint("请输入个性签名");
            tvTitle.setText("编辑个性签名");
            if (!TextUtils.isEmpty(mUser.getUser_sign())){
                etInfo.setText(mUser.getUser_sign());
                tvTextnum.setText(etInfo.getText().length()+"/21");
            }
            // The filter truncates input, so pasting 30 characters keeps only the first 21.
            etInfo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});

        }else {
            if (!TextUtils.isEmpty(mUser.getNickname())){
                etInfo.setText(mUser.getNickname());
                tvTextnum.setText(etInfo.getText().length()+"/"+maxnum);
            }
        }
    }

    @Override
    public void initListener() {
        rlSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed text is tested for emptiness, while modifyInfo sends the
                // untrimmed text, so leading and trailing spaces are kept.
                if (etInfo.getText().toString().trim().length() > 0){
                    modifyInfo();
                }else {
                    showToast("输入内容不能为空");
                }
            }
        });

        etInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The count updates after every edit, so typing three characters in nickname mode
                // shows 3/12.
                tvTextnum.setText(s.length()+"/"+maxnum);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Keyboard hiding is wrapped in a try block so that a failure there cannot
                    // stop finish from running.
                    UtilsHelper.hideIMM(mContext,etInfo);
                }catch (Exception e){
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {
            @Override
            public Object onParseCallback(int what, String json) throws IOException {
                //修改用户信息
                return JSON.parseObject(json,
                        new TypeReference<ApiObjResponse<UserModel>>(){});
            }

            @Override
            public void onSuccessCallback(int what, Object responseObj) {
                // The cast comes before the null check, so a null response still reaches the
                // failure toast, with an empty message.
                ApiObjResponse<UserModel> objResponse = (ApiObjResponse)responseObj;
                if (responseObj != null && objResponse.isSuccessed()) {
                    showToast("设置成功");
                    try {
                        UtilsHelper.hideIMM(mContext,etInfo);
                        // Applies the edited text to the user from getUser_2 and stores it back
                        // via setUser; errors here are only logged, and the screen still closes.
                        UserModel mUser2 = mContext.getUser_2();
                        if (page_type.equals("修改昵称")) {
                            mUser2.setNickname(etInfo.getText().toString());
                            YxSendMsgManager.getInstance().updateJgUserInfo(mContext,mUser2.getWowo_id(),mUser2.getNickname(),"");
                        } else {
                            mUser2.setUser_sign(etInfo.getText().toString());
                        }
                        mContext.setUser(mUser2);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    finish();
                }else {
                    showToast("设置失败："+(objResponse != null ? objResponse.getMsg() : ""));
                }
            }

            @Override
            public void onFailureCallback(int what, int errorCode, Exception e) {

            }
        };
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initAdapter() {

    }

    /**
     * 修改用户信息
     */
    private void modifyInfo(){
        HashMap<String,String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());
        if (page_type.equals("修改昵称")) {
            // Only one of nickname or user_sign is sent, along with the base params and user_id.
            params.put("nickname", etInfo.getText().toString());
        }else {
            params.put("user_sign",etInfo.getText().toString());
        }
        startHttp("POST", InterfaceAddress.URL_MODIFY_USERINFO, params, REQUEST_MODIFY_USER_INFO);
    }


    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // 这里将ButterKnife注入到Activity
        ButterKnife.bind(this);
    }
}
