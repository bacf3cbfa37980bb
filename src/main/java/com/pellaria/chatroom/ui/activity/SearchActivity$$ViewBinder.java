/*
 * Copies the views of the search screen's layout into the matching fields of a SearchActivity (or
 * a subclass) and clears them again. bind runs one findRequiredView and castView pair per field,
 * and unbind nulls the same thirteen fields, so a field added to one method has to be added to the
 * other. The quoted field names only appear in Butter Knife's error messages when a view is
 * missing or has the wrong type.
 */
package com.pellaria.chatroom.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.pellaria.chatroom.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each required lookup throws, naming the field, if the id is not found in source, so the
     * layout must contain all thirteen ids. castView then casts the view to the field's declared
     * type. The assignments run in field order, and a failure stops binding at that field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_close, "field 'rlClose'");
        target.rlClose = finder.castView(view, R.id.rl_close, "field 'rlClose'");
        view = finder.findRequiredView(source, R.id.actionbar_search_left, "field 'actionbarSearchLeft'");
        target.actionbarSearchLeft = finder.castView(view, R.id.actionbar_search_left, "field 'actionbarSearchLeft'");
        view = finder.findRequiredView(source, R.id.searchEditText, "field 'searchEditText'");
        target.searchEditText = finder.castView(view, R.id.searchEditText, "field 'searchEditText'");
        view = finder.findRequiredView(source, R.id.view_search_bar_container_rl, "field 'viewSearchBarContainerRl'");
        target.viewSearchBarContainerRl = finder.castView(view, R.id.view_search_bar_container_rl, "field 'viewSearchBarContainerRl'");
        view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch'");
        target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
        view = finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'");
        target.rlSearch = finder.castView(view, R.id.rl_search, "field 'rlSearch'");
        view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
        target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
        view = finder.findRequiredView(source, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
        target.idStickynavlayoutViewpager = finder.castView(view, R.id.id_stickynavlayout_viewpager, "field 'idStickynavlayoutViewpager'");
        view = finder.findRequiredView(source, R.id.rl_search_clean, "field 'rlSearchClean'");
        target.rlSearchClean = finder.castView(view, R.id.rl_search_clean, "field 'rlSearchClean'");
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        // This id comes from the R class of the com.pellaria.chatroom.wwyy package rather than the
        // imported R, matching the @Bind on rvList in SearchActivity.
        view = finder.findRequiredView(source, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, com.pellaria.chatroom.wwyy.R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.tv_delete_all, "field 'tvDeleteAll'");
        target.tvDeleteAll = finder.castView(view, R.id.tv_delete_all, "field 'tvDeleteAll'");
        view = finder.findRequiredView(source, R.id.ll_history, "field 'llHistory'");
        target.llHistory = finder.castView(view, R.id.ll_history, "field 'llHistory'");
    }

    /**
     * Dropping the references lets the views be collected after the screen goes away; after this
     * call every one of these fields reads as null.
     */
    @Override public void unbind(T target) {
        target.rlClose = null;
        target.actionbarSearchLeft = null;
        target.searchEditText = null;
        target.viewSearchBarContainerRl = null;
        target.tvSearch = null;
        target.rlSearch = null;
        target.magicIndicator = null;
        target.idStickynavlayoutViewpager = null;
        target.rlSearchClean = null;
        target.rlTitle = null;
        target.rvList = null;
        target.tvDeleteAll = null;
        target.llHistory = null;
    }
}
