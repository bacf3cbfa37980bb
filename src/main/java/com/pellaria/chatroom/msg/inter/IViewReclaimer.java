package com.pellaria.chatroom.msg.inter;

import android.view.View;

/**
 * des: 某些场景中 view 不用回收  也即是复用
 */
public interface IViewReclaimer {
    void reclaimView(View view);
}
