/*
 * Settings screen with three rows that open the account binding, blacklist and notification
 * screens, plus a logout row. Logout clears the session in a fixed order and sends the app back to
 * the splash screen.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.app.ChatRoomApplication;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.event.ExitAppEvent;
import com.pellaria.chatroom.event.chatroom.CloseRoomEvent;
import com.pellaria.chatroom.interfaces.DialogOKCallBack;
import com.pellaria.chatroom.msg.manager.YxLoginManager;
import com.pellaria.chatroom.ui.activity.SplashActivity;
import com.pellaria.chatroom.ui.dialog.OkAndCancelDialog;
import com.pellaria.chatroom.utils.EventUtil;

/**
 * 设置：账号绑定、黑名单、消息通知，底部退出登录
 */
public class SettingActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private RelativeLayout rlBindAccount;
    private RelativeLayout rlBlack;
    private RelativeLayout rlNotice;
    private TextView tvLogout;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_setting);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlBindAccount = (RelativeLayout) findViewById(R.id.rl_bind_account);
        rlBlack = (RelativeLayout) findViewById(R.id.rl_black);
        rlNotice = (RelativeLayout) findViewById(R.id.rl_notice);
        tvLogout = (TextView) findViewById(R.id.tv_logout);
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
        rlBindAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(BindAccountActivity.class);
            }
        });
        rlBlack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(BlackActivity.class);
            }
        });
        rlNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(NoticeSettingActivity.class);
            }
        });
        // Logout goes through a confirmation dialog; only its OK button calls logout, and cancel
        // leaves everything as it was.
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OkAndCancelDialog(mContext, "确定退出登录吗？", new DialogOKCallBack() {
                    @Override
                    public void onClickOK() {
                        logout();
                    }

                    @Override
                    public void onClickCancel() {

                    }
                }).show();
            }
        });
    }

    /**
     * 退出登录：与 MainActivity 被踢下线时相同，关闭房间、清空用户、退出 IM，回到启动页
     */
    private void logout() {
        // The room close is posted before the user is cleared in the application and before the IM
        // logout.
        EventUtil.post(new CloseRoomEvent(false));
        ((ChatRoomApplication) getApplication()).setNullUserToExit();
        YxLoginManager.getInstance().logOut(mContext);
        // The splash screen is started before ExitAppEvent is posted and before finish(), so the
        // app has a screen to show once this one is gone.
        launchActivity(SplashActivity.class);
        EventUtil.post(new ExitAppEvent());
        finish();
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {

    }
}
