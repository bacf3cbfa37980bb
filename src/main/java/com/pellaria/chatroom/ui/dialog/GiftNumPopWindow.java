/*
 * Shows a small popup of preset gift quantities (1, 10, 30, 66, 188, 520, 1314). When a positive
 * total is passed in, it adds an extra button showing that total. Each button reports its number
 * through GiftNumSelectCallBack.SelectNum and closes the popup. Each call to dismiss posts a
 * GiftNumDismissEvent, and showPopupWindow toggles the popup against an anchor view.
 */
package com.pellaria.chatroom.ui.dialog;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.event.GiftNumDismissEvent;
import com.pellaria.chatroom.interfaces.GiftNumSelectCallBack;
import com.pellaria.chatroom.utils.EventUtil;

/**
 * Desc:自定义popwindows.
 */
public class GiftNumPopWindow extends PopupWindow {
    @Bind(R.id.tv_all)
    TextView tv_all;
    @Bind(R.id.tv_1314)
    TextView tv1314;
    @Bind(R.id.tv_520)
    TextView tv520;
    @Bind(R.id.tv_188)
    TextView tv188;
    @Bind(R.id.tv_66)
    TextView tv66;
    @Bind(R.id.tv_30)
    TextView tv30;
    @Bind(R.id.tv_10)
    TextView tv10;
    @Bind(R.id.tv_1)
    TextView tv1;

    /**
     * Total shown on the extra button; zero or less keeps that button hidden.
     */
    int mfGiftall = 0;
    BaseActivity mContext;
    GiftNumSelectCallBack callBack;

    /**
     * The content view must be set and bound before the fields below are used, so the
     * inflate-and-bind steps come first.
     */
    public GiftNumPopWindow(BaseActivity mContext, int mfGiftall, GiftNumSelectCallBack callBack) {
        View view = View.inflate(mContext, R.layout.dialog_gift_num, null);
        setContentView(view);
        ButterKnife.bind(this, view);

        this.mContext = mContext;
        this.callBack = callBack;
        this.mfGiftall = mfGiftall;

        initPopupWindow();

        // Fixed size of 196dp by 82dp, converted to pixels; e.g. at a density of 2 that is 392 by
        // 164 px.
        setHeight(SizeUtils.dp2px(98 * 2));
        setWidth(SizeUtils.dp2px(41 * 2));

        // With a positive total, tv1314 takes the middle-item background and tv_all shows the
        // total; errors in this block are only printed, and the rest of the setup still runs.
        if (mfGiftall > 0) {
            try {
                tv1314.setBackgroundResource(R.drawable.gift_num_mid_selector);
                tv_all.setVisibility(View.VISIBLE);
                tv_all.setText(mfGiftall + "");
                tv_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field rather than the parameter; both hold the same value,
                        // assigned above.
                        callBack.SelectNum(GiftNumPopWindow.this.mfGiftall);
                        dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            tv_all.setVisibility(View.GONE);
        }

        // Each preset sends its fixed number; e.g. tapping tv520 calls SelectNum(520) and then
        // dismiss, which also posts the dismiss event.
        tv1314.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.SelectNum(1314);
                dismiss();
            }
        });

        tv520.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.SelectNum(520);
                dismiss();
            }
        });

        tv188.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.SelectNum(188);
                dismiss();
            }
        });

        tv66.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.SelectNum(66);
                dismiss();
            }
        });

        tv30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.SelectNum(30);
                dismiss();
            }
        });

        tv10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.SelectNum(10);
                dismiss();
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.SelectNum(1);
                dismiss();
            }
        });
    }

    /**
     * Desc:初始化PopupWindow.
     */
    private void initPopupWindow() {
        // 设置可以获取焦点
        setFocusable(true);
        setOutsideTouchable(false);

        // An empty BitmapDrawable gives the window a background without drawing anything visible.
        setBackgroundDrawable(new BitmapDrawable());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss on every call, so listeners hear about button picks as well
        // as toggle closes.
        EventUtil.post(new GiftNumDismissEvent());
    }

    /**
     * Desc:显示或隐藏PopupWindow.
     */
    public void showPopupWindow(View view) {
        if (!this.isShowing()) {
            // Opens with a 228dp upward offset from the anchor's bottom; e.g. its 196dp height
            // then ends 32dp above that edge. A second call while it is showing closes it instead.
            this.showAsDropDown(view, 0, -SizeUtils.dp2px(114 * 2));
        } else {
            dismiss();
        }
    }

}
