/*
 * Connects BindAccountActivity's seven view fields to the views in its layout, and later clears
 * them. bind fills each field from a required view looked up by id, and unbind sets the same
 * fields back to null so the activity no longer holds the views.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class BindAccountActivity$$ViewBinder<T extends BindAccountActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of calls looks up the view with the given id in source and casts it to the field's
     * declared type. The quoted field name is what ButterKnife puts in the error it raises when a
     * required view is missing.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view = finder.findRequiredView(source, R.id.tv_bind_phone_status, "field 'tvBindPhoneStatus'");
        target.tvBindPhoneStatus = finder.castView(view, R.id.tv_bind_phone_status, "field 'tvBindPhoneStatus'");
        view = finder.findRequiredView(source, R.id.rl_bind_phone, "field 'rlBindPhone'");
        target.rlBindPhone = finder.castView(view, R.id.rl_bind_phone, "field 'rlBindPhone'");
        view = finder.findRequiredView(source, R.id.tv_bind_wechat_status, "field 'tvBindWechatStatus'");
        target.tvBindWechatStatus = finder.castView(view, R.id.tv_bind_wechat_status, "field 'tvBindWechatStatus'");
        view = finder.findRequiredView(source, R.id.rl_bind_wechat, "field 'rlBindWechat'");
        target.rlBindWechat = finder.castView(view, R.id.rl_bind_wechat, "field 'rlBindWechat'");
        view = finder.findRequiredView(source, R.id.tv_bind_qq_status, "field 'tvBindQqStatus'");
        target.tvBindQqStatus = finder.castView(view, R.id.tv_bind_qq_status, "field 'tvBindQqStatus'");
        view = finder.findRequiredView(source, R.id.rl_bind_qq, "field 'rlBindQq'");
        target.rlBindQq = finder.castView(view, R.id.rl_bind_qq, "field 'rlBindQq'");
    }

    @Override
    public void unbind(T target) {
        target.rlBack = null;
        target.tvBindPhoneStatus = null;
        target.rlBindPhone = null;
        target.tvBindWechatStatus = null;
        target.rlBindWechat = null;
        target.tvBindQqStatus = null;
        target.rlBindQq = null;
    }
}
