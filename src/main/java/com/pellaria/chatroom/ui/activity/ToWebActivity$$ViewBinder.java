/*
 * Wires the views of the web page screen into a ToWebActivity's fields and clears them again. bind
 * looks up each of ten ids through the supplied Finder and casts each view to the type of the
 * field it fills. unbind nulls the same ten fields so the activity no longer holds its views.
 */
package com.pellaria.chatroom.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class ToWebActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.ToWebActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each pair first requires the view to exist, then casts it to the target field's type. The
     * quoted field name is used in the failure message. A layout that lacks one of these ids, or
     * holds a view of another type, fails here rather than later in the activity with a null or a
     * bad cast.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
        target.webview = finder.castView(view, R.id.webview, "field 'webview'");
        view = finder.findRequiredView(source, R.id.rl_back, "field 'rlBack'");
        target.rlBack = finder.castView(view, R.id.rl_back, "field 'rlBack'");
        view = finder.findRequiredView(source, R.id.rl_toprl, "field 'rlToprl'");
        target.rlToprl = finder.castView(view, R.id.rl_toprl, "field 'rlToprl'");
        view = finder.findRequiredView(source, R.id.ll_top_banner, "field 'llTopBanner'");
        target.llTopBanner = finder.castView(view, R.id.ll_top_banner, "field 'llTopBanner'");
        view = finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'");
        target.rlTop = finder.castView(view, R.id.rl_top, "field 'rlTop'");
        view = finder.findRequiredView(source, R.id.ll_bottom_banner, "field 'llBottomBanner'");
        target.llBottomBanner = finder.castView(view, R.id.ll_bottom_banner, "field 'llBottomBanner'");
        view = finder.findRequiredView(source, R.id.tv_reload, "field 'tvReload'");
        target.tvReload = finder.castView(view, R.id.tv_reload, "field 'tvReload'");
        view = finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.castView(view, R.id.ll_no_data, "field 'llNoData'");
    }

    /**
     * Sets every field that bind filled back to null. This list must stay in step with bind
     * whenever a bound field is added or removed.
     */
    @Override public void unbind(T target) {
        target.btnBack = null;
        target.tvTitle = null;
        target.webview = null;
        target.rlBack = null;
        target.rlToprl = null;
        target.llTopBanner = null;
        target.rlTop = null;
        target.llBottomBanner = null;
        target.tvReload = null;
        target.llNoData = null;
    }
}
