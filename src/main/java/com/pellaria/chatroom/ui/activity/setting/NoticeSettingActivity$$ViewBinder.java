/*
 * Attaches NoticeSettingActivity's nine view fields to views found by id in the given source: five
 * SwitchButtons for sound, vibration, friend, stranger and sign-in settings, the back icon, the
 * text that opens permission settings, and two RelativeLayouts. For each field, bind finds the
 * view, casts it to the field's declared type and assigns it. unbind sets all nine fields back to
 * null, releasing the references the activity holds. The quoted field names appear only in the
 * error raised when an id is missing, so they must stay in step with the activity's field names.
 */
package com.pellaria.chatroom.ui.activity.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pellaria.chatroom.R;
import com.suke.widget.SwitchButton;

public class NoticeSettingActivity$$ViewBinder<T extends NoticeSettingActivity> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so a layout lacking any of these ids
    // cannot be bound.
    view = finder.findRequiredView(source, R.id.switch_sound, "field 'mSwitchSoundBtn'");
    target.mSwitchSoundBtn = finder.castView(view, R.id.switch_sound, "field 'mSwitchSoundBtn'");
    view = finder.findRequiredView(source, R.id.switch_shake, "field 'mSwitchShakeBtn'");
    target.mSwitchShakeBtn = finder.castView(view, R.id.switch_shake, "field 'mSwitchShakeBtn'");
    view = finder.findRequiredView(source, R.id.switch_friend, "field 'mSwitchFriend'");
    target.mSwitchFriend = finder.castView(view, R.id.switch_friend, "field 'mSwitchFriend'");
    view = finder.findRequiredView(source, R.id.switch_stranger, "field 'mSwitchStranger'");
    target.mSwitchStranger = finder.castView(view, R.id.switch_stranger, "field 'mSwitchStranger'");
    view = finder.findRequiredView(source, R.id.switch_sign, "field 'mSwitchSign'");
    target.mSwitchSign = finder.castView(view, R.id.switch_sign, "field 'mSwitchSign'");
    // The back icon is found under the shared btn_back id, as in BlackActivity's binder.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBackIv'");
    target.mBackIv = finder.castView(view, R.id.btn_back, "field 'mBackIv'");
    view = finder.findRequiredView(source, R.id.goto_setting_id, "field 'mGoToTv'");
    target.mGoToTv = finder.castView(view, R.id.goto_setting_id, "field 'mGoToTv'");
    view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
    target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
    view = finder.findRequiredView(source, R.id.rl_get_new_msg_notice, "field 'rlGetNewMsgNotice'");
    target.rlGetNewMsgNotice = finder.castView(view, R.id.rl_get_new_msg_notice, "field 'rlGetNewMsgNotice'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, any listener or callback that touches these fields would see null, so they
    // must not outlive the binding.
    target.mSwitchSoundBtn = null;
    target.mSwitchShakeBtn = null;
    target.mSwitchFriend = null;
    target.mSwitchStranger = null;
    target.mSwitchSign = null;
    target.mBackIv = null;
    target.mGoToTv = null;
    target.rlTop = null;
    target.rlGetNewMsgNotice = null;
  }
}
