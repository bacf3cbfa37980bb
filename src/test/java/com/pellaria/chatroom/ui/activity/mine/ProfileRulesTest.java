package com.pellaria.chatroom.ui.activity.mine;

import com.alibaba.fastjson.JSONObject;
import com.pellaria.chatroom.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The server's rules that the profile, lists and visitors rest on. */
@RunWith(RobolectricTestRunner.class)
public class ProfileRulesTest extends AppTestBase {

    @Test
    public void relationsChangeOnlyWhatTheyName() throws Exception {
        assertEquals("已关注", relate("100001", "100002", "0"));
        assertEquals("尚未关注", relate("100004", "100005", "5"));
        assertEquals("不在黑名单中", relate("100004", "100005", "7"));
        assertEquals("不能对自己操作", relate("100004", "100004", "0"));
        assertEquals("未知关系状态", relate("100004", "100005", "9"));
        // narrowed by to_wowo_id; status 1 = who follows me
        assertEquals(1, elation("100001", "100003", "0").getJSONArray("data").size());
        assertEquals(0, elation("100001", "100004", "0").getJSONArray("data").size());
        assertEquals("阿杰", elation("100001", "", "1").getJSONArray("data").getJSONObject(0).getString("nickname"));

        // friends: status 2 is a FriendGroup, 6 ends it, a request is refused while friends
        synchronized (server) {
            server.state().getJSONArray("friendships").add(JSONObject.parseObject("{\"wowo_id\":\"100004\",\"to_wowo_id\":\"100005\"}"));
        }
        JSONObject group = elation("100005", "100004", "2").getJSONObject("data");
        assertEquals(1, group.getJSONArray("online_user").size());
        assertEquals(0, group.getJSONArray("offline_user").size());
        assertEquals("你们已经是好友了", post("get_add_friend", "wowo_id", "100005", "to_wowo_id", "100004", "status", "1", "msg", "").getString("msg"));
        assertEquals("删除好友成功", relate("100005", "100004", "6"));
        assertEquals("你们还不是好友", relate("100005", "100004", "6"));
        assertEquals(0, elation("100004", "", "2").getJSONObject("data").getJSONArray("online_user").size());
    }

    @Test
    public void photosMutesAndPagesBelongToTheirUsers() throws Exception {
        assertEquals("只能删除自己的照片", post("modify_userinfo_delephtoalbum", "wowo_id", "100001", "id", "1").getString("msg"));
        assertEquals("没有禁言权限", post("modify_get_leadingforbid", "wowo_id", "100002", "cz_wowo_id", "100001", "forbid", "3").getString("msg"));
        assertEquals("用户不存在", post("get_home_user_info", "wowo_id", "999999").getString("msg"));
        // another's page shows no phone or tokens
        JSONObject other = post("get_home_user_info", "wowo_id", "100002").getJSONObject("data");
        assertNull(other.get("phone"));
        assertEquals("1", other.getString("user_identity"));
    }

    private static String relate(String from, String to, String status) throws Exception {
        return post("set_user_elation", "wowo_id", from, "to_wowo_id", to, "status", status).getString("msg");
    }

    private static JSONObject elation(String from, String to, String status) throws Exception {
        return post("get_user_elation", "wowo_id", from, "to_wowo_id", to, "status", status);
    }
}
