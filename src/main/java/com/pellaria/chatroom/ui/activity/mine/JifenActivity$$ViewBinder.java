/*
 * Binds the eight view fields of a JifenActivity by resource id and nulls them again on unbind.
 * Each view is fetched with ButterKnife's findRequiredView, which throws if that id is absent from
 * the layout. The quoted field name appears only in that error. castView then converts the view to
 * the declared field type, such as ImageView, RelativeLayout or TextView.
 */
package com.pellaria.chatroom.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class JifenActivity$$ViewBinder<T extends JifenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
    target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
    view = finder.findRequiredView(source, R.id.tv_jifen_record, "field 'tvJifenRecord'");
    target.tvJifenRecord = finder.castView(view, R.id.tv_jifen_record, "field 'tvJifenRecord'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_jifen_num, "field 'tvJifenNum'");
    target.tvJifenNum = finder.castView(view, R.id.tv_jifen_num, "field 'tvJifenNum'");
    view = finder.findRequiredView(source, R.id.tv_go_exchange, "field 'tvGoExchange'");
    target.tvGoExchange = finder.castView(view, R.id.tv_go_exchange, "field 'tvGoExchange'");
    // This field keeps its underscore name, and the binder must match it exactly.
    view = finder.findRequiredView(source, R.id.tv_zhifubao_exchange, "field 'tv_zhifubao_exchange'");
    target.tv_zhifubao_exchange = finder.castView(view, R.id.tv_zhifubao_exchange, "field 'tv_zhifubao_exchange'");
    view = finder.findRequiredView(source, R.id.tv_jifen_sm, "field 'tvJifenSm'");
    target.tvJifenSm = finder.castView(view, R.id.tv_jifen_sm, "field 'tvJifenSm'");
    view = finder.findRequiredView(source, R.id.tv_qq, "field 'tvQq'");
    target.tvQq = finder.castView(view, R.id.tv_qq, "field 'tvQq'");
  }

  /**
   * Clears the same eight fields that bind assigned, so no views stay referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.btnBack = null;
    target.tvJifenRecord = null;
    target.rlTitle = null;
    target.tvJifenNum = null;
    target.tvGoExchange = null;
    target.tv_zhifubao_exchange = null;
    target.tvJifenSm = null;
    target.tvQq = null;
  }
}
