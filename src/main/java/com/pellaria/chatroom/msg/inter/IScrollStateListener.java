package com.pellaria.chatroom.msg.inter;

/**
 * dec: 界面虽然回收还在，只不过内部的新进布局等 回收不复用
 */
public interface IScrollStateListener {
    void onImmutable(); // 不可变 意味着不复用 直到可变 回收复用
    void reclaim();
}
