/*
 * Groups the discovery page's two lists, ranking entries and activities, into one bean.
 */
package com.pellaria.chatroom.model.tab_find;

import com.pellaria.chatroom.base.BaseModel;

import java.util.List;

/**
 * 发现页
 */
public class FindModel extends BaseModel {
    /**
     * Both lists are null until set, and the getters return the stored references, so callers must
     * check for null before iterating.
     */
    private List<FindRankModel> rank_list;
    private List<FindActiveModel> active_list;

    public List<FindRankModel> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<FindRankModel> rank_list) {
        this.rank_list = rank_list;
    }

    public List<FindActiveModel> getActive_list() {
        return active_list;
    }

    public void setActive_list(List<FindActiveModel> active_list) {
        this.active_list = active_list;
    }
}
