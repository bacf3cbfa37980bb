/*
 * Guild menu with two entries. One opens ToWebActivity on InterfaceAddress.URL_GONGHUI with
 * need_title set to false. The other opens GuildPullDataActivity. The screen takes no parameters
 * and has no list or network work, so every other init hook is empty.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.ui.activity.ToWebActivity;

/**
 * 公会（只有公会身份 "4" 能进入）：公会主页（H5）和公会数据导出
 */
public class GuildActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private RelativeLayout rlGonghui;
    private RelativeLayout rlData;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_guild);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlGonghui = (RelativeLayout) findViewById(R.id.rl_gonghui);
        rlData = (RelativeLayout) findViewById(R.id.rl_data);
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
        rlGonghui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An explicit Intent is built here, instead of the class-only launchActivity used
                // below, because the url and need_title extras must be attached.
                Intent intent = new Intent(mContext, ToWebActivity.class);
                intent.putExtra("url", InterfaceAddress.URL_GONGHUI);
                // Passed as false. ToWebActivity decides what this flag changes.
                intent.putExtra("need_title", false);
                launchActivity(intent);
            }
        });
        rlData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(GuildPullDataActivity.class);
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {

    }
}
