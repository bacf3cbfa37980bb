/*
 * ButterKnife binder for BindingAlipayWithdrawalActivity. bind looks up six required views by id
 * in the given source and casts each into the activity's matching field: the back button, the
 * account, phone and code inputs, the submit text and the get-code text. unbind sets all six back
 * to null.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class BindingAlipayWithdrawalActivity$$ViewBinder<T extends BindingAlipayWithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type makes findRequiredView or castView fail at bind time,
   * with the quoted field name in the message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.ev_alinpay_account, "field 'ev_alinpay_account'");
    target.ev_alinpay_account = finder.castView(view, R.id.ev_alinpay_account, "field 'ev_alinpay_account'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'et_username'");
    target.et_username = finder.castView(view, R.id.et_username, "field 'et_username'");
    view = finder.findRequiredView(source, R.id.ev_input_amount, "field 'ev_input_amount'");
    target.ev_input_amount = finder.castView(view, R.id.ev_input_amount, "field 'ev_input_amount'");
    view = finder.findRequiredView(source, R.id.tv_withdrawal, "field 'tv_withdrawal'");
    target.tv_withdrawal = finder.castView(view, R.id.tv_withdrawal, "field 'tv_withdrawal'");
    view = finder.findRequiredView(source, R.id.view_bind_phone_get_code_tv, "field 'viewBindPhoneGetCodeTv'");
    target.viewBindPhoneGetCodeTv = finder.castView(view, R.id.view_bind_phone_get_code_tv, "field 'viewBindPhoneGetCodeTv'");
  }

  /**
   * Clears every reference that bind assigned, so the activity keeps none of its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.ev_alinpay_account = null;
    target.et_username = null;
    target.ev_input_amount = null;
    target.tv_withdrawal = null;
    target.viewBindPhoneGetCodeTv = null;
  }
}
