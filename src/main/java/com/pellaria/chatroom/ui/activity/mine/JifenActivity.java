/*
 * Shows the user's points count and a QQ contact string, and routes taps to other screens. Two
 * buttons open ToWebActivity with a points URL built from the current points count. A third opens
 * Alipay withdrawal, but only after real-name certification and a bound phone number. User data
 * comes from mContext.getUser_2() and mUser, and config supplies the QQ text.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.constant.InterfaceAddress;
import com.pellaria.chatroom.ui.activity.ToWebActivity;

public class JifenActivity extends BaseActivity {
    @Bind(R.id.btn_back)
    ImageView btnBack;
    @Bind(R.id.tv_jifen_record)
    TextView tvJifenRecord;


    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.tv_jifen_num)
    TextView tvJifenNum;
    @Bind(R.id.tv_jifen_sm)
    TextView tvJifenSm;
    @Bind(R.id.tv_go_exchange)
    TextView tvGoExchange;
    @Bind(R.id.tv_zhifubao_exchange)
    TextView tv_zhifubao_exchange;
    @Bind(R.id.tv_qq)
    TextView tvQq;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields right after the base class's onCreate returns; initView
        // also binds after setting the layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_jifen);
        ButterKnife.bind(this);
        tvQq.setText(config.getQq());
        // Appending "" turns the points value into text before it is shown.
        tvJifenNum.setText(mContext.getUser_2().getPoints_num()+"");
    }

    @Override
    public void initListener() {
        tvJifenRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, ToWebActivity.class);
                // The query carries the current points and a fixed type, so 120 points gives
                // "URL_POINTS_BILL?points=120&type=3".
                it.putExtra("url", InterfaceAddress.URL_POINTS_BILL
                        + "?points=" + mContext.getUser_2().getPoints_num()
                        + "&type=" + 3);
                // Tells ToWebActivity to hide its title bar.
                it.putExtra("need_title", false);
                launchActivity(it);
            }
        });
        tv_zhifubao_exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two checks run in order: certification must equal 1, and then the phone number
                // must be non-empty. Each failing check shows its own toast and does not open the
                // screen.
                if (mContext.getUser_2().getIs_certification() == 1) {
                    if(!StringUtils.isEmpty(mUser.getPhone())){
                        launchActivity(AlipayWithdrawalActivity.class);
                    }else{
                        showToast("请先绑定手机号");
                    }
                }else{
                    showToast("请先实名认证");
                }
            }
        });
        tvGoExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, ToWebActivity.class);
                // Same launch as the record page, but the query has only the points value and no
                // type.
                it.putExtra("url", InterfaceAddress.URL_POINTS_TO_JEWEL
                        + "?points=" + mContext.getUser_2().getPoints_num());
                it.putExtra("need_title", false);
                launchActivity(it);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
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
    public void initAdapter() {

    }

    @Override
    public void initNetCallback() {

    }
}
