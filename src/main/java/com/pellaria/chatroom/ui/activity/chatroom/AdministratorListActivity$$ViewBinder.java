/*
 * Connects AdministratorListActivity's list, close button and count label to their views, and
 * clears them on unbind. rv_list is resolved through the imported wwyy R class, while the other
 * two ids come from the main R class, matching the activity's own Bind annotations. Each view must
 * exist.
 */
package com.pellaria.chatroom.ui.activity.chatroom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;

public class AdministratorListActivity$$ViewBinder<T extends com.pellaria.chatroom.ui.activity.chatroom.AdministratorListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.rl_close, "field 'rlClose'");
        target.rlClose = finder.castView(view, com.pellaria.chatroom.R.id.rl_close, "field 'rlClose'");
        view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.tv_number, "field 'tv_number'");
        target.tv_number = finder.castView(view, com.pellaria.chatroom.R.id.tv_number, "field 'tv_number'");
    }

    @Override public void unbind(T target) {
        target.rvList = null;
        target.rlClose = null;
        target.tv_number = null;
    }
}
