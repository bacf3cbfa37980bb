/*
 * Looks up the splash layout's two required views in the given source and assigns them to the
 * target activity's fields, then clears both fields on unbind.
 */
package com.pellaria.chatroom.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the field in the error raised when the view is absent from
        // the layout.
        target.ivBgBot = (TextView) finder.castView(finder.findRequiredView(source, R.id.iv_bg_bot, "field 'ivBgBot'"), R.id.iv_bg_bot, "field 'ivBgBot'");
        target.llBottom = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'"), R.id.ll_bottom, "field 'llBottom'");
    }

    @Override
    public void unbind(T target) {
        target.ivBgBot = null;
        target.llBottom = null;
    }
}
