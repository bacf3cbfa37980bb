/*
 * Attaches the bind-phone screen's views to the matching fields of a BindPhoneActivity, and wires
 * its back, get-code and bind views to that activity's onViewClicked. Every lookup is required, so
 * bind must run after the layout that holds these ids is in place. unbind clears the same fields
 * afterward.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.pellaria.chatroom.R;

/**
 * The type parameter lets the same binder fill any subclass of BindPhoneActivity, since bind
 * writes straight into its package-visible fields.
 */
public class BindPhoneActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.setting.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails if the id is absent from source; the
   * quoted field description is used only in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
    // vTop is declared as a plain View, so it is assigned without a cast.
    target.vTop = view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    // The debouncing listener ignores a click that follows too closely on another, then passes the
    // view to onViewClicked, which tells the three clickable views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_86, "field 'tv86'");
    target.tv86 = finder.castView(view, R.id.tv_86, "field 'tv86'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv1'");
    target.tv1 = finder.castView(view, R.id.tv_1, "field 'tv1'");
    view = finder.findRequiredView(source, R.id.view_bind_phone_num_et, "field 'viewBindPhoneNumEt'");
    target.viewBindPhoneNumEt = finder.castView(view, R.id.view_bind_phone_num_et, "field 'viewBindPhoneNumEt'");
    view = finder.findRequiredView(source, R.id.iv_clear_phone, "field 'ivClearPhone'");
    target.ivClearPhone = finder.castView(view, R.id.iv_clear_phone, "field 'ivClearPhone'");
    view = finder.findRequiredView(source, R.id.view_bind_phone_verify_code_et, "field 'viewBindPhoneVerifyCodeEt'");
    target.viewBindPhoneVerifyCodeEt = finder.castView(view, R.id.view_bind_phone_verify_code_et, "field 'viewBindPhoneVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.iv_clear_code, "field 'ivClearCode'");
    target.ivClearCode = finder.castView(view, R.id.iv_clear_code, "field 'ivClearCode'");
    view = finder.findRequiredView(source, R.id.view_bind_phone_get_code_tv, "field 'viewBindPhoneGetCodeTv' and method 'onViewClicked'");
    target.viewBindPhoneGetCodeTv = finder.castView(view, R.id.view_bind_phone_get_code_tv, "field 'viewBindPhoneGetCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_bind_phone_btn, "field 'viewBindPhoneBtn' and method 'onViewClicked'");
    target.viewBindPhoneBtn = finder.castView(view, R.id.view_bind_phone_btn, "field 'viewBindPhoneBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_up, "field 'llUp'");
    target.llUp = finder.castView(view, R.id.ll_up, "field 'llUp'");
  }

  /**
   * Only the fields are nulled; the click listeners stay on the views and still reach the target
   * through them.
   */
  @Override public void unbind(T target) {
    target.vTop = null;
    target.btnBack = null;
    target.rlTitle = null;
    target.tv86 = null;
    target.tv1 = null;
    target.viewBindPhoneNumEt = null;
    target.ivClearPhone = null;
    target.viewBindPhoneVerifyCodeEt = null;
    target.ivClearCode = null;
    target.viewBindPhoneGetCodeTv = null;
    target.viewBindPhoneBtn = null;
    target.llUp = null;
  }
}
