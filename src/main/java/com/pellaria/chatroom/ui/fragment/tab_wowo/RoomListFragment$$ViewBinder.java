/*
 * Binds the three RecyclerView fields of a RoomListFragment from the given source and releases
 * them again in unbind.
 */
package com.pellaria.chatroom.ui.fragment.tab_wowo;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

/**
 * Binds the three RecyclerViews by id from com.pellaria.chatroom.R. All three are required, so
 * findRequiredView fails if any is missing from fragment_roomlist.
 */
public class RoomListFragment$$ViewBinder<T extends RoomListFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup is followed by castView to RecyclerView, which fails if the view found under
        // that id is of another type.
        view = finder.findRequiredView(source, R.id.rv_top4, "field 'rvTop4'");
        target.rvTop4 = finder.<RecyclerView>castView(view, R.id.rv_top4, "field 'rvTop4'");
        view = finder.findRequiredView(source, R.id.rv_mid3, "field 'rvMid3'");
        target.rvMid3 = finder.<RecyclerView>castView(view, R.id.rv_mid3, "field 'rvMid3'");
        view = finder.findRequiredView(source, R.id.rv_normal, "field 'rvNormal'");
        target.rvNormal = finder.<RecyclerView>castView(view, R.id.rv_normal, "field 'rvNormal'");
    }

    /**
     * Nulling the three fields drops the fragment's references to the views of the unbound layout.
     */
    @Override public void unbind(T target) {
        target.rvTop4 = null;
        target.rvMid3 = null;
        target.rvNormal = null;
    }
}
