/*
 * Copies views from an inflated layout into the login screen's fields, and clears those fields
 * again. bind takes each resource id, finds it in source through the finder (the view must be
 * present), casts it to the field's declared type and stores it on target. unbind sets the same 25
 * fields back to null. LoginActivity calls ButterKnife.bind(this) in initView right after
 * setContentView, so every id listed here must already exist in the inflated activity_login layout
 * at that point.
 */
package com.pellaria.chatroom.ui.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

/**
 * The type parameter accepts LoginActivity or any subclass of it, so the field assignments compile
 * against whatever concrete activity is passed as target.
 */
public class LoginActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.login.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every binding is the same pair of calls. findRequiredView fails with the quoted field
   * description when the id is missing from source. castView converts the found view to the
   * field's type and names the same field if that cast fails.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each found view is needed only until it has
    // been cast and stored on target.
    View view;
    // vTop is declared as a plain View, so it is stored as found, with no castView step.
    view = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
    target.vTop = view;
    view = finder.findRequiredView(source, R.id.iv_appicon, "field 'ivAppicon'");
    target.ivAppicon = finder.castView(view, R.id.iv_appicon, "field 'ivAppicon'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.iv_clear_username, "field 'ivClearUsername'");
    target.ivClearUsername = finder.castView(view, R.id.iv_clear_username, "field 'ivClearUsername'");
    view = finder.findRequiredView(source, R.id.ll_username, "field 'llUsername'");
    target.llUsername = finder.castView(view, R.id.ll_username, "field 'llUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd'");
    target.ivClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'");
    view = finder.findRequiredView(source, R.id.togglePwd, "field 'togglePwd'");
    target.togglePwd = finder.castView(view, R.id.togglePwd, "field 'togglePwd'");
    view = finder.findRequiredView(source, R.id.ll_password, "field 'llPassword'");
    target.llPassword = finder.castView(view, R.id.ll_password, "field 'llPassword'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    // The quoted descriptions only identify the field in error messages. They repeat the field
    // names exactly, including the underscore names such as tv_title_name, so a failing lookup
    // points at the right field.
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tv_title_name'");
    target.tv_title_name = finder.castView(view, R.id.tv_title_name, "field 'tv_title_name'");
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view = finder.findRequiredView(source, R.id.tv_find_pwd, "field 'tvFindPwd'");
    target.tvFindPwd = finder.castView(view, R.id.tv_find_pwd, "field 'tvFindPwd'");
    view = finder.findRequiredView(source, R.id.rl_phone_login, "field 'rlPhoneLogin'");
    target.rlPhoneLogin = finder.castView(view, R.id.rl_phone_login, "field 'rlPhoneLogin'");
    view = finder.findRequiredView(source, R.id.rl_wechat_login, "field 'rlWechatLogin'");
    target.rlWechatLogin = finder.castView(view, R.id.rl_wechat_login, "field 'rlWechatLogin'");
    view = finder.findRequiredView(source, R.id.rl_qq_login, "field 'rlQqLogin'");
    target.rlQqLogin = finder.castView(view, R.id.rl_qq_login, "field 'rlQqLogin'");
    view = finder.findRequiredView(source, R.id.ll_logintype, "field 'llLogintype'");
    target.llLogintype = finder.castView(view, R.id.ll_logintype, "field 'llLogintype'");
    view = finder.findRequiredView(source, R.id.tv_yhxy, "field 'tvYhxy'");
    target.tvYhxy = finder.castView(view, R.id.tv_yhxy, "field 'tvYhxy'");
    view = finder.findRequiredView(source, R.id.tv_phone_switch, "field 'tv_phone_switch'");
    target.tv_phone_switch = finder.castView(view, R.id.tv_phone_switch, "field 'tv_phone_switch'");
    view = finder.findRequiredView(source, R.id.tv_yszc, "field 'tvYszc'");
    target.tvYszc = finder.castView(view, R.id.tv_yszc, "field 'tvYszc'");
    view = finder.findRequiredView(source, R.id.ll_bottom_text, "field 'llBottomText'");
    target.llBottomText = finder.castView(view, R.id.ll_bottom_text, "field 'llBottomText'");
    view = finder.findRequiredView(source, R.id.view_bind_phone_get_code_tv, "field 'viewBindPhoneGetCodeTv'");
    target.viewBindPhoneGetCodeTv = finder.castView(view, R.id.view_bind_phone_get_code_tv, "field 'viewBindPhoneGetCodeTv'");
    view = finder.findRequiredView(source, R.id.view_bind_phone_verify_code_et, "field 'viewBindPhoneVerifyCodeEt'");
    target.viewBindPhoneVerifyCodeEt = finder.castView(view, R.id.view_bind_phone_verify_code_et, "field 'viewBindPhoneVerifyCodeEt'");
    view = finder.findRequiredView(source, R.id.rv_pwd, "field 'rv_pwd'");
    target.rv_pwd = finder.castView(view, R.id.rv_pwd, "field 'rv_pwd'");
    view = finder.findRequiredView(source, R.id.rv_code, "field 'rv_code'");
    target.rv_code = finder.castView(view, R.id.rv_code, "field 'rv_code'");
  }

  /**
   * Drops every reference that bind stored, so the activity stops holding on to the view tree.
   * After this call all 25 fields are null and must not be touched until bind runs again.
   */
  @Override
  public void unbind(T target) {
    target.vTop = null;
    target.ivAppicon = null;
    target.etUsername = null;
    target.ivClearUsername = null;
    target.llUsername = null;
    target.etPassword = null;
    target.ivClearPwd = null;
    target.togglePwd = null;
    target.llPassword = null;
    target.tvLogin = null;
    target.tv_title_name = null;
    target.tvRegister = null;
    target.tvFindPwd = null;
    target.rlPhoneLogin = null;
    target.rlWechatLogin = null;
    target.rlQqLogin = null;
    target.llLogintype = null;
    target.tvYhxy = null;
    target.tv_phone_switch = null;
    target.tvYszc = null;
    target.llBottomText = null;
    target.viewBindPhoneGetCodeTv = null;
    target.viewBindPhoneVerifyCodeEt = null;
    target.rv_pwd = null;
    target.rv_code = null;
  }
}
