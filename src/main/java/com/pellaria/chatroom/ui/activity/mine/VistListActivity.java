package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;

/**
 * 访客：谁看过我（访问由个人主页上报 URL_REPORT_VISIT），显示访客总数
 */
public class VistListActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private TextView tvVisitNum;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vist_list);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvVisitNum = (TextView) findViewById(R.id.tv_visit_num);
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
        tvVisitNum.setText("共有" + mUser.getGuest_num() + "位访客");
    }

    @Override
    public void initNetCallback() {

    }
}
