/*
 * Shows the qq, weixin and gzh values from mContext.getConfig() with their labels, plus the app's
 * version name. Tapping a copy view copies one of those three values to the clipboard. initView
 * inflates and binds the layout and fills the labels. initListener relies on those bound views and
 * on the clipboard manager it fetches itself, so it needs initView to have run first. The activity
 * registers with EventUtil in initView and unregisters in onDestroy.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.utils.UtilsHelper;

/**
 * 我的 - 关于我们
 */

public class MyContactUsActivity extends BaseActivity {


    @Bind(R.id.rl_back)
    RelativeLayout rlBack;
    @Bind(R.id.v_top)
    View vTop;
    @Bind(R.id.tv_banben)
    TextView tv_banben;
    @Bind(R.id.t_fuzhugonghao)
    TextView t_fuzhugonghao;
    @Bind(R.id.tv_copy_weixin )
    TextView tv_copy_weixin ;
    @Bind(R.id.tv_qq)
    TextView tv_qq;
    @Bind(R.id.tv_weixin)
    TextView tv_weixin;
    @Bind(R.id.tv_gzh)
    TextView tv_gzh;
    @Bind(R.id.t_fuzhuqq)
    TextView t_fuzhuqq;

    @Override
    public void initParam() {

    }

    @Override
    public void initView() {
        // The layout must be set before ButterKnife.bind, because bind looks the @Bind ids up in
        // it and throws if one is missing.
        setContentView(R.layout.my_contacts_activity);
        ButterKnife.bind(this);
        EventUtil.register(this);
        // vTop is handed to the immersion bar as its status bar view, so with the transparent
        // status bar that view takes the status bar's place at the top.
        mImmersionBar.transparentStatusBar()
                .statusBarView(vTop)
                .init();
        tv_qq.setText("QQ:"+mContext.getConfig().getQq());
        tv_weixin.setText("微信客服:"+mContext.getConfig().getWeixin());
        tv_gzh.setText("微信公众号:"+mContext.getConfig().getGzh());
    }



    @Override
    public void initAdapter() {

    }

    @Override
    public void initListener() {
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyContactUsActivity.this.finish();
            }
        });

        // The clipboard manager is fetched once here and shared by all three copy listeners, so cm
        // stays null until initListener runs.
        cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        t_fuzhugonghao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Each tap builds a new clip from the config value as it is at tap time, replacing
                // the previous mClipData.
                mClipData = ClipData.newPlainText("Label", mContext.getConfig().getGzh());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        });

        tv_copy_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClipData = ClipData.newPlainText("Label", mContext.getConfig().getWeixin());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        });

        t_fuzhuqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClipData = ClipData.newPlainText("Label", mContext.getConfig().getQq());
                cm.setPrimaryClip(mClipData);
                showToast("复制成功");
            }
        });
    }



    @Override
    public void initValue() {
        tv_banben.setText(UtilsHelper.getVersionName(mContext));
    }

    @Override
    public void initNetCallback() {

    }

    private ClipboardManager cm;
    private ClipData mClipData;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventUtil.unregister(this);
    }
}
