package com.pellaria.chatroom.ui.activity.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pellaria.chatroom.AppTestBase;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.msg.custom_msg.AddFriendAttachment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Another user's page, opened from 我的 → 关注: what it shows, follow and unfollow, a friend request. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePageTest extends AppTestBase {

    @Test
    public void aFollowedUsersPageFollowsAndAsksForFriendship() throws Exception {
        synchronized (server) {
            server.state().getJSONArray("friend_requests").clear();
        }
        NimServer.get().register("yx100002", "tk_100002_d4e5f6");
        savedUser("13800000001");
        Activity main = mineTab(startApp());
        Activity list = openList(main, R.id.rl_attent);
        tap(list.getWindow().getDecorView(), "阿杰");
        Activity page = followTo(list);
        settle();
        assertEquals("888", text(page, R.id.tv_id));
        assertEquals("粉丝：1", text(page, R.id.tv_fan_num));
        assertEquals("上海", text(page, R.id.tv_city));
        assertEquals("金嗓子", text(page, R.id.tv_brand_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_in_room).getVisibility());

        click(page, R.id.rl_attent);
        settle();
        assertEquals("取消关注成功", lastToast());
        back(page, list);
        back(list, main);
        assertEquals("1", text(main, R.id.tv_attent_num));

        // he still follows me: from my fans
        list = openList(main, R.id.rl_fan);
        tap(list.getWindow().getDecorView(), "阿杰");
        page = followTo(list);
        settle();
        click(page, R.id.rl_attent);
        settle();
        assertEquals("关注成功", lastToast());

        click(page, R.id.iv_addfriend);
        settle();
        assertEquals("请求添加好友成功", lastToast());
        boolean noticed = false;
        for (IMMessage message : NimServer.get().messages("yx100002")) {
            noticed |= message.getAttachment() instanceof AddFriendAttachment && "yx100001".equals(message.getFromAccount());
        }
        assertTrue(noticed);
        click(page, R.id.iv_addfriend);
        settle();
        assertEquals("已发送过好友请求，请等待对方验证", lastToast());
    }

    static Activity openList(Activity main, int row) throws Exception {
        main.findViewById(row).performClick();
        Activity list = followTo(main);
        settle();
        return list;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
