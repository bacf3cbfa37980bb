/*
 * Shows the user results page: it supplies the user row adapter, search type "2", and UserModel as
 * the parsed row class.
 */
package com.pellaria.chatroom.ui.fragment.search;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.user.UserModel;
import com.pellaria.chatroom.ui.adapter.search.SearchUserRequestAdapter;

import java.util.List;

/**
 * 搜索结果：用户页。
 */
public class SearchUserFragment extends SearchResultFragment<UserModel> {

    @Override
    protected BaseMyQuickAdapter<UserModel, BaseViewHolder> createAdapter(List<UserModel> list) {
        return new SearchUserRequestAdapter(mContext, list);
    }

    @Override
    protected String searchType() {
        return "2";
    }

    @Override
    protected Class<UserModel> itemClass() {
        // UserModel is the class that each element of the result list is parsed into.
        return UserModel.class;
    }
}
