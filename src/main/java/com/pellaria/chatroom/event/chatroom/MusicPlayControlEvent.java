package com.pellaria.chatroom.event.chatroom;

/**
 * Music player command for the room. type: 0 play/pause, 1 play the track at playIndex,
 * 2 next track, 3 music volume, 5 voice volume. oldPath and playing are the state before the tap.
 */
public class MusicPlayControlEvent {
    private int type;
    private int size;
    private String oldPath;
    private boolean playing;
    private int playIndex;

    public void setType(int type) {
        this.type = type;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setOldPath(String oldPath) {
        this.oldPath = oldPath;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void setPlayIndex(int playIndex) {
        this.playIndex = playIndex;
    }

    public int getType() {
        return type;
    }

    public int getSize() {
        return size;
    }

    public boolean isPlaying() {
        return playing;
    }

    public int getPlayIndex() {
        return playIndex;
    }
}
