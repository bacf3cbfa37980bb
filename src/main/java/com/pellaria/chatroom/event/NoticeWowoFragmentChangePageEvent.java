package com.pellaria.chatroom.event;

/**
 * Asks the home tab to switch its pager to the given page.
 */
public class NoticeWowoFragmentChangePageEvent {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
