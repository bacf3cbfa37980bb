/*
 * Mutable holder for a single SearchRecordModel reference, stored as passed, with no null check,
 * and returned unchanged.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.SearchRecordModel;

public class SelectHistoryEvent {
    SearchRecordModel searchRecordModel;

    public SelectHistoryEvent(SearchRecordModel searchRecordModel) {
        this.searchRecordModel = searchRecordModel;
    }

    public SearchRecordModel getSearchRecordModel() {
        return searchRecordModel;
    }

    public void setSearchRecordModel(SearchRecordModel searchRecordModel) {
        this.searchRecordModel = searchRecordModel;
    }
}
