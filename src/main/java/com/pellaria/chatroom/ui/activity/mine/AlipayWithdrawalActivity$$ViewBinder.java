/*
 * Binds AlipayWithdrawalActivity's six view fields to views in the layout via ButterKnife, and
 * clears them again on unbind. Each lookup in bind must find its id in source, or the Finder fails
 * naming the quoted field; castView turns the result into the field's declared type.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class AlipayWithdrawalActivity$$ViewBinder<T extends AlipayWithdrawalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups write directly into the target's package-private fields, which the generic bound on
    // T allows.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.ev_alinpay_account, "field 'ev_alinpay_account'");
    target.ev_alinpay_account = finder.castView(view, R.id.ev_alinpay_account, "field 'ev_alinpay_account'");
    view = finder.findRequiredView(source, R.id.tv_bindingalpay, "field 'tv_bindingalpay'");
    target.tv_bindingalpay = finder.castView(view, R.id.tv_bindingalpay, "field 'tv_bindingalpay'");
    view = finder.findRequiredView(source, R.id.ev_input_amount, "field 'ev_input_amount'");
    target.ev_input_amount = finder.castView(view, R.id.ev_input_amount, "field 'ev_input_amount'");
    view = finder.findRequiredView(source, R.id.tv_jinen, "field 'tv_jinen'");
    target.tv_jinen = finder.castView(view, R.id.tv_jinen, "field 'tv_jinen'");
    view = finder.findRequiredView(source, R.id.tv_withdrawal, "field 'tv_withdrawal'");
    target.tv_withdrawal = finder.castView(view, R.id.tv_withdrawal, "field 'tv_withdrawal'");
  }

  @Override
  public void unbind(T target) {
    // Setting each field to null releases the target's hold on its views; the list must match the
    // fields assigned in bind.
    target.btnBack = null;
    target.ev_alinpay_account = null;
    target.tv_bindingalpay = null;
    target.ev_input_amount = null;
    target.tv_jinen = null;
    target.tv_withdrawal = null;
  }
}
