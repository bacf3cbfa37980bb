/*
 * Carries one ext string fixed at construction; with no default, a null argument comes back from
 * getExt as null.
 */
package com.pellaria.chatroom.msg.module;

/**
 * 晋级奖励eventbus
 */

public class EventUpgradeReward {
    private String mExt;

    public EventUpgradeReward(String ext) {
        this.mExt = ext;
    }

    public String getExt() {
        return mExt;
    }
}
