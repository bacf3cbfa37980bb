package com.pellaria.chatroom.msg;

import com.alibaba.fastjson.JSONObject;
import com.pellaria.chatroom.AppTestBase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The server's friend rules that the message tab and the chats rest on. */
@RunWith(RobolectricTestRunner.class)
public class FriendRulesTest extends AppTestBase {

    @After
    public void restore() throws Exception {
        restoreSeed("friendships", "friend_requests", "guild_members");
    }

    @Test
    public void requestsAcceptAndRefuse() throws Exception {
        assertEquals("用户不存在", post("get_add_friend", "wowo_id", "100001", "to_wowo_id", "999999", "status", "1").getString("msg"));
        assertEquals("你们已经是好友了", post("get_add_friend", "wowo_id", "100002", "to_wowo_id", "100001", "status", "1").getString("msg"));
        assertEquals("ok", post("get_add_friend", "wowo_id", "100005", "to_wowo_id", "100001", "status", "1").getString("status"));
        assertEquals("已发送过好友申请，请等待对方同意", post("get_add_friend", "wowo_id", "100005", "to_wowo_id", "100001", "status", "1").getString("msg"));
        assertEquals("ok", post("get_add_friend", "wowo_id", "100003", "to_wowo_id", "100001", "status", "1").getString("status"));
        // only the one asked can answer, once
        assertEquals("没有该好友申请", post("set_user_elation", "wowo_id", "100005", "to_wowo_id", "100001", "status", "2").getString("msg"));
        assertEquals("ok", post("set_user_elation", "wowo_id", "100001", "to_wowo_id", "100003", "status", "3").getString("status"));
        assertEquals("没有该好友申请", post("set_user_elation", "wowo_id", "100001", "to_wowo_id", "100003", "status", "2").getString("msg"));
        assertEquals("ok", post("set_user_elation", "wowo_id", "100001", "to_wowo_id", "100005", "status", "2").getString("status"));

        // friends split by user_online (橘子汽水 offline, whom a QQ sign-in may have set online); to_wowo_id narrows to one user
        synchronized (server) {
            server.state().getJSONArray("users").getJSONObject(4).put("user_online", 0);
        }
        JSONObject group = post("get_user_elation", "wowo_id", "100001", "status", "2").getJSONObject("data");
        assertEquals("阿杰", group.getJSONArray("online_user").getJSONObject(0).getString("nickname"));
        assertEquals("yx100005", group.getJSONArray("offline_user").getJSONObject(0).getString("yunxin_accid"));
        group = post("get_user_elation", "wowo_id", "100001", "status", "2", "to_wowo_id", "100003").getJSONObject("data");
        assertEquals(0, group.getJSONArray("online_user").size() + group.getJSONArray("offline_user").size());
        assertEquals(1, post("get_user_elation", "wowo_id", "100001", "status", "0", "to_wowo_id", "100003").getJSONArray("data").size());
    }

    @Test
    public void unknownIdsAndPrivateFields() throws Exception {
        assertEquals("用户不存在", post("get_home_user_info", "wowo_id", "999999").getString("msg"));
        assertEquals("用户不存在", post("get_wowo_id", "yunxin_accid", "yx999999").getString("msg"));
        assertEquals("用户不存在", post("get_user_room_list", "wowo_id", "999999").getString("msg"));
        JSONObject user = post("get_home_user_info", "wowo_id", "100003").getJSONObject("data");
        assertEquals("微微", user.getString("nickname"));
        assertFalse(user.containsKey("yunxin_token"));
        assertEquals("100003", post("get_wowo_id", "yunxin_accid", "yx100003").getString("data"));
    }

    @Test
    public void onlyAGuildHeadInvitesAndOnlyOnce() throws Exception {
        assertEquals("对方不是公会长", post("join_gonghui", "wowo_id", "100002", "to_wowo_id", "100001").getString("msg"));
        assertEquals("ok", post("join_gonghui", "wowo_id", "100004", "to_wowo_id", "100001").getString("status"));
        assertEquals("你已经加入了公会", post("join_gonghui", "wowo_id", "100004", "to_wowo_id", "100001").getString("msg"));
    }
}
