package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;

/**
 * 任务中心：做任务得金币，显示当前金币余额。
 * 任务进度由各处上报 URL_SEND_TASK（私聊 task_type 6、分享 task_type 8）。
 */
public class TaskActivity extends BaseActivity {

    private RelativeLayout rlBack;
    private TextView tvJinbiNum;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_task);
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        tvJinbiNum = (TextView) findViewById(R.id.tv_jinbi_num);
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
    protected void onResume() {
        super.onResume();
        mUser = getUser_2();
        tvJinbiNum.setText(mUser.getCoin_num() + "");
    }

    @Override
    public void initValue() {

    }

    @Override
    public void initNetCallback() {

    }
}
