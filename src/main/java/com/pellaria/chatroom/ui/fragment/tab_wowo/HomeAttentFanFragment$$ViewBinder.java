/*
 * Binds the two view fields of a HomeAttentFanFragment from the given source and clears them again
 * in unbind. The list id is resolved from com.pellaria.chatroom.wwyy.R and the empty-state id from
 * com.pellaria.chatroom.R, and findRequiredView makes both views mandatory in the layout.
 */
package com.pellaria.chatroom.ui.fragment.tab_wowo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.pellaria.chatroom.wwyy.R;

public class HomeAttentFanFragment$$ViewBinder<T extends HomeAttentFanFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.<RecyclerView>castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, com.pellaria.chatroom.R.id.ll_no_data, "field 'llNoData'");
        target.llNoData = finder.<LinearLayout>castView(view, com.pellaria.chatroom.R.id.ll_no_data, "field 'llNoData'");
    }

    /**
     * Nulling both fields drops the fragment's references to the views of the unbound layout.
     */
    @Override public void unbind(T target) {
        target.rvList = null;
        target.llNoData = null;
    }
}
