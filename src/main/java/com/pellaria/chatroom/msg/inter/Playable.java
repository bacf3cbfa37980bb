package com.pellaria.chatroom.msg.inter;

public interface Playable {

    /**
     * 获取Audio时间长度
     *
     * @return 语言长度
     */
    long getDuration();

    /**
     * 获取Audio的Path
     *
     * @return 语音路径
     */
    String getPath();

    /**
     * 判断两个Audio是否相等
     *
     * @param inComingAudio audio
     * @return 两个语言是否相等
     */
    boolean isAudioEqual(Playable inComingAudio);
}
