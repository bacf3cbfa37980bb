/*
 * Shows the room results page: it supplies the room row adapter, search type "1", and RoomModel as
 * the parsed row class.
 */
package com.pellaria.chatroom.ui.fragment.search;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.ui.adapter.search.SearchRoomRequestAdapter;

import java.util.List;

/**
 * 搜索结果：房间页。
 */
public class SearchRoomFragment extends SearchResultFragment<RoomModel> {

    @Override
    protected BaseMyQuickAdapter<RoomModel, BaseViewHolder> createAdapter(List<RoomModel> list) {
        return new SearchRoomRequestAdapter(mContext, list);
    }

    @Override
    protected String searchType() {
        return "1";
    }

    @Override
    protected Class<RoomModel> itemClass() {
        // RoomModel is the class that each element of the result list is parsed into.
        return RoomModel.class;
    }
}
