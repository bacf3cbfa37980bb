/*
 * Shows the nameplate medal the signed-in user wears: initView binds the views, initListener makes
 * the back row close the screen, and initValue fills them from mUser held by BaseActivity.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;

/**
 * 勋章特权（从我的特权进入）：显示自己佩戴的铭牌勋章
 */
public class MedalPrivilegeActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private ImageView ivBrandIcon;
    private TextView tvBrandName;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_medal_privilege);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        ivBrandIcon = (ImageView) findViewById(R.id.iv_brand_icon);
        tvBrandName = (TextView) findViewById(R.id.tv_brand_name);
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
    }

    @Override
    public void initValue() {
        // TextUtils.isEmpty is true for both null and "", so a user with no brand name, in either
        // form, gets the placeholder text and no icon.
        if (!TextUtils.isEmpty(mUser.getBrand_name())) {
            tvBrandName.setText(mUser.getBrand_name());
            // Visibility is set in both branches, so the icon's state never depends on the layout
            // default.
            ivBrandIcon.setVisibility(View.VISIBLE);
            loadImage(mUser.getBrand_icon(), ivBrandIcon);
        } else {
            tvBrandName.setText("暂无勋章");
            ivBrandIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void initNetCallback() {

    }
}
