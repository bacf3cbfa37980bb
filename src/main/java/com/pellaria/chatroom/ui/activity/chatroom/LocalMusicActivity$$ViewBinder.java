/*
 * Binds the seven view fields of LocalMusicActivity to views found by ID in the given source, and
 * clears them again on unbind. ButterKnife.bind(activity) drives bind, so the activity's layout
 * must already be set. The field list here must match the @Bind fields the activity declares.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class LocalMusicActivity$$ViewBinder<T extends LocalMusicActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the ID is missing from the source, and the quoted text names
        // the field in that error.
        view = finder.findRequiredView(source, R.id.v_top, "field 'vTop'");
        // vTop is a plain View, so it needs no castView check.
        target.vTop = view;
        view = finder.findRequiredView(source, R.id.default_no_data_tv_id, "field 'default_no_data_tv_id'");
        // castView throws at bind time if the found view is not a TextView, instead of failing
        // later at the field's first use.
        target.default_no_data_tv_id = (TextView) finder.castView(view, R.id.default_no_data_tv_id, "field 'default_no_data_tv_id'");
        view = finder.findRequiredView(source, R.id.default_no_data_linear_id, "field 'default_no_data_linear_id'");
        target.default_no_data_linear_id = (LinearLayout) finder.castView(view, R.id.default_no_data_linear_id, "field 'default_no_data_linear_id'");
        view = finder.findRequiredView(source, R.id.iv_back_btn, "field 'iv_back_btn'");
        target.iv_back_btn = (LinearLayout) finder.castView(view, R.id.iv_back_btn, "field 'iv_back_btn'");
        view = finder.findRequiredView(source, R.id.friend_online_rv_id, "field 'friend_online_rv_id'");
        target.friend_online_rv_id = (RecyclerView) finder.castView(view, R.id.friend_online_rv_id, "field 'friend_online_rv_id'");
        view = finder.findRequiredView(source, R.id.give_friend_gift_tv_id, "field 'give_friend_gift_tv_id'");
        target.give_friend_gift_tv_id = (TextView) finder.castView(view, R.id.give_friend_gift_tv_id, "field 'give_friend_gift_tv_id'");
        view = finder.findRequiredView(source, R.id.rv_zaixian, "field 'rv_zaixian'");
        target.rv_zaixian = (RelativeLayout) finder.castView(view, R.id.rv_zaixian, "field 'rv_zaixian'");
    }
    @Override
    public void unbind(T target) {
		// Clearing each field drops the activity's references to its views, so touching one after
		// unbind throws NullPointerException.
		target.vTop = null;
		target.default_no_data_tv_id = null;
		target.default_no_data_linear_id = null;
		target.iv_back_btn = null;
		target.friend_online_rv_id = null;
		target.give_friend_gift_tv_id = null;
		target.rv_zaixian = null;
    }
}
