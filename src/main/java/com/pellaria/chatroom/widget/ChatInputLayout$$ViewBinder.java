/*
 * Looks up each view of a ChatInputLayout by resource id in the given source, stores nine of them
 * in the layout's fields, and attaches click listeners that forward to eight of the layout's
 * handler methods. bind must run before those fields are read, and unbind later nulls the stored
 * fields. Every lookup is required, so a layout that lacks any listed id makes bind fail instead
 * of leaving a field null.
 */
package com.pellaria.chatroom.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ezreal.emojilibrary.ExpressLayout;
import com.pellaria.chatroom.R;

public class ChatInputLayout$$ViewBinder<T extends ChatInputLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field and method tied to this id. It only describes the view in
    // the error raised when the view cannot be found.
    view = finder.findRequiredView(source, R.id.iv_input_type, "field 'mIvInputType' and method 'clickInputTypeBtn'");
    target.mIvInputType = finder.castView(view, R.id.iv_input_type, "field 'mIvInputType'");
    // DebouncingOnClickListener drops a click that comes right after another one, so a quick
    // double tap reaches clickInputTypeBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickInputTypeBtn();
      }
    });
    // Field-only bindings: these views get no listener here. ChatInputLayout attaches its own
    // touch, text and click listeners to some of them.
    target.mEtInput = finder.castView((View) finder.findRequiredView(source, R.id.et_chat_message, "field 'mEtInput'"), R.id.et_chat_message, "field 'mEtInput'");
    target.mNimAudioRecordBtn = finder.castView((View) finder.findRequiredView(source, R.id.msg_nim_audio_record, "field 'mNimAudioRecordBtn'"), R.id.msg_nim_audio_record, "field 'mNimAudioRecordBtn'");
    view = finder.findRequiredView(source, R.id.iv_expression, "field 'mIvExpress' and method 'clickExpressBtn'");
    target.mIvExpress = finder.castView(view, R.id.iv_expression, "field 'mIvExpress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickExpressBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'clickMoreBtn'");
    target.mIvMore = finder.castView(view, R.id.iv_more, "field 'mIvMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMoreBtn();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_btn_send, "field 'mBtnSend' and method 'sendTextMessage'");
    target.mBtnSend = finder.castView(view, R.id.tv_btn_send, "field 'mBtnSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendTextMessage();
      }
    });
    target.mExtensionLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_extension, "field 'mExtensionLayout'"), R.id.layout_extension, "field 'mExtensionLayout'");
    target.mExpressLayout = finder.castView((View) finder.findRequiredView(source, R.id.layout_express, "field 'mExpressLayout'"), R.id.layout_express, "field 'mExpressLayout'");
    target.mSendEmojiTv = finder.castView((View) finder.findRequiredView(source, R.id.tv_emoji_send, "field 'mSendEmojiTv'"), R.id.tv_emoji_send, "field 'mSendEmojiTv'");
    // Method-only bindings for the buttons in the extension panel: the view is not kept in a
    // field, and only its click is forwarded.
    view = finder.findRequiredView(source, R.id.iv_btn_album, "method 'selectPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_photograph, "method 'startCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_createroom, "method 'createRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.createRoom();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_gift, "method 'userSendGift'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.userSendGift();
      }
    });
  }

  /**
   * Releases the view references held by the target. The click listeners set in bind stay on the
   * views, and the four method-only buttons have no field to clear.
   */
  @Override public void unbind(T target) {
    target.mIvInputType = null;
    target.mEtInput = null;
    target.mNimAudioRecordBtn = null;
    target.mIvExpress = null;
    target.mIvMore = null;
    target.mBtnSend = null;
    target.mExtensionLayout = null;
    target.mExpressLayout = null;
    target.mSendEmojiTv = null;
  }
}
