/*
 * Notification settings screen. The sound, vibration, friend and stranger switches are loaded from
 * SettingManager as ints, where only 1 means on, and each toggle writes 1 or 0 back; sound and
 * vibration also call setConfig after storing. The sign-in reminder lives on mUser instead: a
 * toggle sends a modify-user-info request, and only a successful reply copies the switch state
 * into mUser and saves it with setUser. Two rows leave the app: one opens the system notification
 * page for the app, chosen by SDK level, and the other calls SettingManager.openPermissionSetting.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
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
import com.pellaria.chatroom.msg.manager.SettingManager;
import com.pellaria.chatroom.parse.parse.ApiStringResponse;
import com.pellaria.chatroom.utils.Util;
import com.suke.widget.SwitchButton;

import java.io.IOException;
import java.util.HashMap;

public class NoticeSettingActivity extends BaseActivity {

    // 声音开关
    @Bind(R.id.switch_sound)
    SwitchButton mSwitchSoundBtn;

    // 震动开关
    @Bind(R.id.switch_shake)
    SwitchButton mSwitchShakeBtn;

    // 好友通知开关
    @Bind(R.id.switch_friend)
    SwitchButton mSwitchFriend;


    @Bind(R.id.switch_stranger)
    SwitchButton mSwitchStranger;

    //点击返回键
    @Bind(R.id.btn_back)
    ImageView mBackIv;



    @Bind(R.id.goto_setting_id)
    TextView mGoToTv;

    @Bind(R.id.switch_sign)
    SwitchButton mSwitchSign;

    @Bind(R.id.rl_top)
    RelativeLayout rlTop;

    @Bind(R.id.rl_get_new_msg_notice)
    RelativeLayout rlGetNewMsgNotice;

    @Override
    public void initView() {
        setContentView(R.layout.actrivity_notice_setting);
        ButterKnife.bind(this);
        // Runs after binding because it reads and sets the switch fields, and it also attaches the
        // mGoToTv click listener.
        initViewState();

    }

    @Override
    public void initParam() {

    }

    @Override
    public void initValue() {

    }

    @Override
    public void initListener() {

        rlGetNewMsgNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplicationInfo appInfo = mContext.getApplicationInfo();
                String pkg = mContext.getApplicationContext().getPackageName();
                int uid = appInfo.uid;
                try {
                    // API 21 and above opens the app's notification page; exactly 19 opens the app
                    // details page; anything else (for example API 20 or below 19) opens general
                    // settings.
                    if (Build.VERSION.SDK_INT >= 21) {
                        Intent intent = new Intent();
                        // The same package and uid are put under both the android.provider.extra
                        // keys and the app_package and app_uid keys.
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                        intent.putExtra("android.provider.extra.CHANNEL_ID", uid);
                        intent.putExtra("app_package", pkg);
                        intent.putExtra("app_uid", uid);
                        mContext.startActivityForResult(intent,0);
                    } else if (Build.VERSION.SDK_INT == 19) {
                        Intent localIntent = new Intent();
                        // 跳转到应用详情页面
                        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        localIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        localIntent.setData(Uri.parse("package:" + Util.getMyPackageName(mContext)));
                        mContext.startActivityForResult(localIntent,0);
                    } else {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        mContext.startActivityForResult(intent,0);
                    }
                } catch (Exception e) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    mContext.startActivityForResult(intent,0);
                }
            }
        });
        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.finish();
            }
        });

        mSwitchSoundBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Stored as 1 or 0, matching the check in initViewState; setConfig is called only
                // for sound and vibration.
                SettingManager.getInstance().setMsgNoticeSound(mContext, isChecked ? 1 : 0);
                SettingManager.getInstance().setConfig(mContext);
            }
        });

        mSwitchShakeBtn.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SettingManager.getInstance().setMsgNoticeVibrate(mContext, isChecked ? 1 : 0);
                SettingManager.getInstance().setConfig(mContext);
            }
        });

        mSwitchFriend.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Friend and stranger toggles only store the value; no setConfig call follows.
                SettingManager.getInstance().setFriendApplyNotice(mContext, isChecked ? 1 : 0);
            }
        });


        mSwitchStranger.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                SettingManager.getInstance().setStarangerNotice(mContext, isChecked ? 1 : 0);
            }
        });
        mSwitchSign.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Nothing is stored locally here; mUser changes only when the server accepts the
                // request.
                modifyInfo(isChecked? 1 : 0);
            }
        });
    }

    @Override
    public void initAdapter() {

    }

    /**
     * 初始化显示
     */
    private void initViewState() {
        int soundRes = SettingManager.getInstance().getMsgNoticeSound(this);
        // Only a stored value of exactly 1 shows the switch on; 0 or any other int shows it off.
        mSwitchSoundBtn.setChecked(soundRes == 1 ? true : false);

        int shakeRes = SettingManager.getInstance().getMsgNoticeVibrate(this);
        mSwitchShakeBtn.setChecked(shakeRes == 1 ? true : false);

        int friendRes = SettingManager.getInstance().getFriendApplyNotice(this);
        mSwitchFriend.setChecked(friendRes == 1 ? true : false);

        int stranger = SettingManager.getInstance().getStarangerNotice(this);
        mSwitchStranger.setChecked(stranger == 1 ? true : false);

        // Read from the user object, not SettingManager, so it reflects the last value saved
        // through setUser.
        int sign = mUser.getSignin_remind();
        mSwitchSign.setChecked(sign == 1);

        mGoToTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This listener is attached here rather than in initListener, so it exists once
                // initViewState has run.
                SettingManager.openPermissionSetting(mContext);
            }
        });
    }

    @Override
    public void initNetCallback() {
        mCallback = new NetAndParseCallback() {


            @Override
            public Object onParseCallback(int requestCode, String json) throws IOException {
                switch (requestCode) {
                    case REQUEST_MODIFY_USER_INFO:
                        return JSON.parseObject(json, new TypeReference<ApiStringResponse>() {
                        });
                }
                return null;
            }

            @Override
            public void onSuccessCallback(int requestCode, Object data) {
                // Closes the dialog that modifyInfo opened before sending.
                closeLoadingDialog();
                switch (requestCode) {
                    case REQUEST_MODIFY_USER_INFO:
                        ApiStringResponse data1 = (ApiStringResponse)data;
                        // A null or unsuccessful reply leaves mUser unchanged and shows no
                        // message.
                        if(data1!=null){
                            if(data1.isSuccessed()){
                                // The saved value is read from the switch when the reply arrives,
                                // not taken from the request that was sent.
                                int signOk = mSwitchSign.isChecked() ? 1 : 0;
                                mUser.setSignin_remind(signOk);
                                setUser(mUser);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onFailureCallback(int requestCode, int errorCode, Exception excep) {
                // On failure, mUser keeps its old value and only the toast reports the problem.
                closeLoadingDialog();
                showToast("服务端返回失败，请重新产尝试");
            }
        };
    }


    /**
     * Matched in both the parse and success switches to pick out the reply to modifyInfo.
     */
    private static final int REQUEST_MODIFY_USER_INFO = 100001;

    private void modifyInfo(int is) {
        // The dialog stays up until one of the callbacks closes it.
        showLoadingDialog(false);
        HashMap<String, String> params = getBaseParams();
        params.put("user_id", mUser.getUser_id());
        // The int becomes the string "1" or "0" in the form parameters.
        params.put("signin_remind", is+"");
        startHttp("POST", InterfaceAddress.URL_MODIFY_USERINFO, params, REQUEST_MODIFY_USER_INFO);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
