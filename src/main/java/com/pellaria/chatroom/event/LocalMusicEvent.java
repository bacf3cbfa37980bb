/*
 * Mutable holder for a list of MusicModel entries, kept by reference and returned by the getter
 * without copying.
 */
package com.pellaria.chatroom.event;

import com.pellaria.chatroom.model.MusicModel;

import java.util.List;

public class LocalMusicEvent {

    private List<MusicModel> localMusicList;

    public LocalMusicEvent(List<MusicModel> mList) {
        // The constructor goes through the public setter, so a subclass override of
        // setLocalMusicList also runs during construction.
        this.setLocalMusicList(mList);
    }

    public List<MusicModel> getLocalMusicList() {
        return localMusicList;
    }

    public void setLocalMusicList(List<MusicModel> localMusicList) {
        this.localMusicList = localMusicList;
    }
}
