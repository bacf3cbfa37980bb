/*
 * Shows the activity_privilege screen with no data loaded. Tapping the iv_xuanzhang image opens
 * MedalPrivilegeActivity, and tapping rl_back closes the screen. The listeners set in initListener
 * need the fields that ButterKnife.bind fills in initView.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;

public class PrivilegeActivity extends BaseActivity {
    @Bind(R.id.iv_xuanzhang)
    ImageView iv_xuanzhang;
    @Bind(R.id.rl_back)
    RelativeLayout rl_back;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_privilege);
        // Binding after setContentView fills iv_xuanzhang and rl_back, which initListener
        // dereferences.
        ButterKnife.bind(this);

    }

    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        iv_xuanzhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchActivity(MedalPrivilegeActivity.class);
            }
        });
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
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
