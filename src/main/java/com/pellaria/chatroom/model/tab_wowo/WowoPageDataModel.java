/*
 * Carries the room lists for one category page in three sections: a top group, a newcomers'
 * section and the ordinary list. Each list is kept exactly as it was parsed, so any of them may be
 * null when the response leaves it out, and readers should null-check before iterating.
 */
package com.pellaria.chatroom.model.tab_wowo;

import com.pellaria.chatroom.base.BaseModel;
import com.pellaria.chatroom.model.chatroom.RoomModel;

import java.util.List;

/**
 * 分类页的房间列表
 */
public class WowoPageDataModel extends BaseModel {
    /**
     * The size of this list is not enforced here; whatever count the server sends is kept.
     */
    private List<RoomModel> top4List;
    private List<RoomModel> newPepleList; //新人栏目
    private List<RoomModel> normalList;

    public List<RoomModel> getTop4List() {
        return top4List;
    }

    public void setTop4List(List<RoomModel> top4List) {
        this.top4List = top4List;
    }

    public List<RoomModel> getNewPepleList() {
        return newPepleList;
    }

    public void setNewPepleList(List<RoomModel> newPepleList) {
        this.newPepleList = newPepleList;
    }

    public List<RoomModel> getNormalList() {
        return normalList;
    }

    public void setNormalList(List<RoomModel> normalList) {
        this.normalList = normalList;
    }
}
