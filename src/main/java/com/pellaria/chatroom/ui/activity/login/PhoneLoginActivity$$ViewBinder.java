/*
 * Connects the phone-login screen's layout to its activity. bind looks up each required view by id
 * in the given source, casts it to the type of the matching field and stores it on the target. For
 * the get-code text, the next-step button and the back image, it also installs a debouncing click
 * listener that forwards the clicked view to the target's onViewClicked. unbind sets the same
 * seventeen fields back to null.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellaria.chatroom.R;

/**
 * The type bound is PhoneLoginActivity or a subclass, so every field assigned here must be
 * reachable from this package; that is why the activity's bound fields are not private.
 */
public class PhoneLoginActivity$$ViewBinder<T extends PhoneLoginActivity>
        implements ButterKnife.ViewBinder<T> {

    /**
     * findRequiredView fails with the given description string when the id is absent from the
     * source, so a layout missing any of these ids stops binding at that view.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds a view that must serve both as a field and as a click source, so it is looked up
        // only once for both uses.
        View view;
        target.viewBindPhoneNumEt = (EditText) finder.castView((View) finder.findRequiredView(
                source, R.id.view_bind_phone_num_et, "field 'viewBindPhoneNumEt'"),
                R.id.view_bind_phone_num_et, "field 'viewBindPhoneNumEt'");
        target.viewBindPhoneVerifyCodeEt = (EditText) finder.castView(
                (View) finder.findRequiredView(source,
                        R.id.view_bind_phone_verify_code_et,
                        "field 'viewBindPhoneVerifyCodeEt'"),
                R.id.view_bind_phone_verify_code_et,
                "field 'viewBindPhoneVerifyCodeEt'");
        // The description names both the field and the method, because a missing view would break
        // both the field and the click handler.
        view = (View) finder.findRequiredView(source,
                R.id.view_bind_phone_get_code_tv,
                "field 'viewBindPhoneGetCodeTv' and method 'onViewClicked'");
        target.viewBindPhoneGetCodeTv = (TextView) finder.castView(view,
                R.id.view_bind_phone_get_code_tv,
                "field 'viewBindPhoneGetCodeTv'");
        // ButterKnife's debouncing listener ignores a repeat click that arrives before the current
        // one has been handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Same pattern as the get-code text: one lookup feeds both the field and its click
        // listener.
        view = (View) finder.findRequiredView(source,
                R.id.view_bind_phone_btn,
                "field 'viewBindPhoneBtn' and method 'onViewClicked'");
        target.viewBindPhoneBtn = (TextView) finder.castView(view,
                R.id.view_bind_phone_btn,
                "field 'viewBindPhoneBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The back image is wired the same way, so onViewClicked tells the three sources apart
        // only by view id.
        view = (View) finder.findRequiredView(source,
                R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = (ImageView) finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rlTitle = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
        target.tv86 = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_86, "field 'tv86'"), R.id.tv_86, "field 'tv86'");
        target.tv1 = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_1, "field 'tv1'"), R.id.tv_1, "field 'tv1'");
        target.ivClearPhone = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_clear_phone, "field 'ivClearPhone'"), R.id.iv_clear_phone, "field 'ivClearPhone'");
        target.ivClearCode = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_clear_code, "field 'ivClearCode'"), R.id.iv_clear_code, "field 'ivClearCode'");
        target.rlWechatLogin = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_wechat_login, "field 'rlWechatLogin'"), R.id.rl_wechat_login, "field 'rlWechatLogin'");
        target.rlQqLogin = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_qq_login, "field 'rlQqLogin'"), R.id.rl_qq_login, "field 'rlQqLogin'");
        target.llLogintype = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_logintype, "field 'llLogintype'"), R.id.ll_logintype, "field 'llLogintype'");
        target.tvYhxy = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_yhxy, "field 'tvYhxy'"), R.id.tv_yhxy, "field 'tvYhxy'");
        target.tvYszc = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_yszc, "field 'tvYszc'"), R.id.tv_yszc, "field 'tvYszc'");
        target.llBottomText = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.ll_bottom_text, "field 'llBottomText'"), R.id.ll_bottom_text, "field 'llBottomText'");
        // The v_top field is declared as a plain View, so no castView step is needed.
        target.v_top = (View) finder.findRequiredView(source, R.id.v_top, "field 'v_top'");
    }

    /**
     * Only the field references are cleared; the listeners installed in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.viewBindPhoneNumEt = null;
        target.viewBindPhoneVerifyCodeEt = null;
        target.viewBindPhoneGetCodeTv = null;
        target.viewBindPhoneBtn = null;
        target.btnBack = null;
        target.rlTitle = null;
        target.tv86 = null;
        target.tv1 = null;
        target.ivClearPhone = null;
        target.ivClearCode = null;
        target.rlWechatLogin = null;
        target.rlQqLogin = null;
        target.llLogintype = null;
        target.tvYhxy = null;
        target.tvYszc = null;
        target.llBottomText = null;
        target.v_top = null;
    }
}
