// Stand-in for the app's own HTTP API server (not available here), for tests and the start runner: loopback HttpServer, in-memory state from seed.json.
package com.pellaria.chatroom.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.sun.net.httpserver.HttpExchange;

import cn.jpush.im.android.api.model.JMessageServer;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The app POSTs form fields (or GET query fields) to BASE + path, path being the lower-cased
 * InterfaceAddress name (e.g. "user_login"), and always sends platform and version. Answers are
 * {"status":"ok","msg":..,"data":..} or {"status":"error","msg":..}, computed from the request and
 * the state. Unknown paths get HTTP 404. Paths under img/ give a 1x1 PNG, under h5/ a tiny page.
 *
 * <p>Seed file: system property chatroom.seed, else stubs/server/seed.json found from the working
 * directory or from this class's location upwards. "{base}" in it becomes {@link #baseUrl()}.
 */
public class ChatRoomServer {

    /** One endpoint: request fields in, answer envelope out. Runs under the server's lock. */
    private interface Endpoint {
        JSONObject handle(Map<String, String> p);
    }

    private static final String[] ROOM_KEYS = {"room_id", "nickname_room_id", "room_name", "room_icon", "password",
            "hot", "room_theme", "room_theme_url", "room_tags_url", "begin_time"};
    /** Fields of another user that are never sent to someone else. */
    private static final String[] PRIVATE_USER_KEYS = {"password", "phone", "yunxin_token", "wechat_app_id",
            "qq_app_id", "unionid"};
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final String baseUrl;
    private final JSONObject state;
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    /** Last SMS code sent per phone (SMS endpoints come later). */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Login token that check_code issued per phone; user_login {phone, token} accepts it. */
    private final Map<String, String> loginTokens = new HashMap<>();
    /** Last heart_rate per user_id: {room_id, state}. */
    private final Map<String, JSONObject> heartbeats = new HashMap<>();
    /** Paths requested so far, in order. */
    private final List<String> calls = new ArrayList<>();

    private ChatRoomServer(int port, File seedFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        String text = new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8);
        state = JSON.parseObject(text.replace("{base}", baseUrl), Feature.OrderedField);

        routes.put("get_config", this::getConfig);
        routes.put("user_login", this::userLogin);
        routes.put("get_userinfo", this::getUserinfo);
        routes.put("heart_rate", this::heartRate);
        routes.put("check_update", this::checkUpdate);
        routes.put("get_find", this::getFind);
        routes.put("get_default_room_id", this::getDefaultRoomId);
        routes.put("get_mainpage_category", this::getMainpageCategory);
        routes.put("get_roomlist", this::getRoomlist);
        routes.put("get_hall_roomlist", this::getHallRoomlist);
        routes.put("get_user_elation", this::getUserElation);
        // Step 13: Messages: message tab, NIM and JMessage chats, friends, notifications
        routes.put("get_user_room_list", this::getUserRoomList);
        routes.put("get_open_people_list", this::getOpenPeopleList);
        routes.put("get_home_user_info", this::getHomeUserInfo);
        routes.put("get_wowo_id", this::getWowoId);
        routes.put("get_add_friend", this::getAddFriend);
        routes.put("set_user_elation", this::setUserElation);
        routes.put("join_gonghui", this::joinGonghui);
        routes.put("set_user_info", this::setUserInfo);

        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts on any free loopback port with the default seed file. */
    public static ChatRoomServer start() throws IOException {
        return start(0);
    }

    public static ChatRoomServer start(int port) throws IOException {
        return new ChatRoomServer(port, findSeed());
    }

    public static ChatRoomServer start(int port, File seedFile) throws IOException {
        return new ChatRoomServer(port, seedFile);
    }

    /** e.g. "http://127.0.0.1:41234/" */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastCode(String phone) {
        return smsCodes.get(phone);
    }

    /** The last heart_rate of this user_id as {room_id, state}, or null. */
    public synchronized JSONObject lastHeartbeat(String userId) {
        return heartbeats.get(userId);
    }

    /** Paths requested so far, e.g. ["get_config", "user_login"]. */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** The live state (seed plus changes); lock on the server when changing it from a test. */
    public JSONObject state() {
        return state;
    }

    /** Runs the server for the start runner: port from args[0] (default 8080). */
    public static void main(String[] args) throws IOException {
        ChatRoomServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ChatRoomServer at " + server.baseUrl());
    }

    // ------------------------------------------------------------------ endpoints

    /** get_config (wowo_id optional) -> ConfigModel; banner_list is the banners as a JSON string. */
    private JSONObject getConfig(Map<String, String> p) {
        JSONObject config = state.getJSONObject("config").clone();
        config.put("banner_list", state.getJSONArray("banners").toJSONString());
        return ok(config, "获取成功");
    }

    /**
     * user_login: {wechat_app_id | qq_app_id}, {phone, token} or {phone, psd}; phone may also be
     * a wowo_id, psd is the MD5 hex of the password. -> UserModel with the stored password hash.
     */
    private JSONObject userLogin(Map<String, String> p) {
        String wechat = arg(p, "wechat_app_id");
        String qq = arg(p, "qq_app_id");
        String phone = arg(p, "phone");
        String token = arg(p, "token");
        JSONObject user;
        if (!wechat.isEmpty() || !qq.isEmpty()) {
            user = !wechat.isEmpty() ? findUser("wechat_app_id", wechat) : findUser("qq_app_id", qq);
            if (user == null) {
                return error("该账号尚未注册");
            }
        } else if (!token.isEmpty()) {
            if (phone.isEmpty() || !token.equals(loginTokens.get(phone))) {
                return error("验证码已失效，请重新获取");
            }
            user = findUser("phone", phone);
            if (user == null) {
                return error("该手机号尚未注册");
            }
        } else {
            if (phone.isEmpty()) {
                return error("请输入手机号");
            }
            String psd = arg(p, "psd");
            if (psd.isEmpty()) {
                return error("请输入密码");
            }
            user = findUser("phone", phone);
            if (user == null) {
                user = findUser("wowo_id", phone);
            }
            if (user == null) {
                return error("账号不存在");
            }
            String stored = user.getString("password");
            if (stored == null || stored.isEmpty() || !stored.equalsIgnoreCase(psd)) {
                return error("账号或密码错误");
            }
        }
        user.put("user_online", 1);
        return ok(ownUser(user), "登录成功");
    }

    /** get_userinfo (wowo_id) -> UserModel. */
    private JSONObject getUserinfo(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        return user == null ? error("用户不存在") : ok(ownUser(user), "获取成功");
    }

    /** heart_rate (user_id, room_id, state) -> String; remembers the last beat per user. */
    private JSONObject heartRate(Map<String, String> p) {
        JSONObject user = findUser("user_id", arg(p, "user_id"));
        if (user == null) {
            return error("用户不存在");
        }
        JSONObject beat = new JSONObject(true);
        beat.put("room_id", arg(p, "room_id"));
        beat.put("state", arg(p, "state"));
        heartbeats.put(user.getString("user_id"), beat);
        user.put("user_online", 1);
        return ok("", "ok");
    }

    /** check_update (versionCode, versionName) -> UpdateModel when newer than versionCode, else null. */
    private JSONObject checkUpdate(Map<String, String> p) {
        JSONObject latest = state.getJSONObject("app_version");
        int current;
        try {
            current = Integer.parseInt(arg(p, "versionCode"));
        } catch (NumberFormatException e) {
            current = 0;
        }
        return latest.getIntValue("versionCode") > current ? ok(latest, "发现新版本") : ok(null, "已是最新版本");
    }

    /** get_find -> FindModel: rank cards whose three icons are the top users by the card's rank_by. */
    private JSONObject getFind(Map<String, String> p) {
        JSONArray ranks = new JSONArray();
        for (Object o : state.getJSONArray("rank_cards")) {
            JSONObject card = (JSONObject) o;
            final String by = card.getString("rank_by");
            List<JSONObject> users = users();
            Collections.sort(users, (a, b) -> Double.compare(b.getDoubleValue(by), a.getDoubleValue(by)));
            JSONObject rank = pick(card, "rank_name", "rank_icon", "jump_url");
            for (int i = 0; i < 3; i++) {
                rank.put("user_icon_" + (i + 1), i < users.size() ? users.get(i).getString("icon_url") : "");
            }
            ranks.add(rank);
        }
        JSONObject find = new JSONObject(true);
        find.put("rank_list", ranks);
        find.put("active_list", state.getJSONArray("active_list"));
        return ok(find, "获取成功");
    }

    /** get_default_room_id (wowo_id) -> DefaultRoomIdModel; state 0 unless its room exists. */
    private JSONObject getDefaultRoomId(Map<String, String> p) {
        if (findUser("wowo_id", arg(p, "wowo_id")) == null) {
            return error("用户不存在");
        }
        JSONObject def = state.getJSONObject("default_room").clone();
        if (findRoom(def.getString("room_id")) == null) {
            def.put("state", 0);
        }
        return ok(def, "获取成功");
    }

    /** get_mainpage_category -> List<CategoryModel>. */
    private JSONObject getMainpageCategory(Map<String, String> p) {
        return ok(state.getJSONArray("categories"), "获取成功");
    }

    /**
     * get_roomlist (cate_id; "_1" = all rooms) -> WowoPageDataModel: normalList = the rooms by
     * hot, top4List = the first three of them.
     */
    private JSONObject getRoomlist(Map<String, String> p) {
        List<JSONObject> rooms = roomsOf(arg(p, "cate_id"));
        if (rooms == null) {
            return error("分类不存在");
        }
        Collections.sort(rooms, (a, b) -> Integer.compare(b.getIntValue("hot"), a.getIntValue("hot")));
        return ok(pageData(rooms.subList(0, Math.min(3, rooms.size())), new ArrayList<JSONObject>(), rooms), "获取成功");
    }

    /** get_hall_roomlist (cate_id) -> WowoPageDataModel: newPepleList = its new rooms, newest first. */
    private JSONObject getHallRoomlist(Map<String, String> p) {
        List<JSONObject> rooms = roomsOf(arg(p, "cate_id"));
        if (rooms == null) {
            return error("分类不存在");
        }
        List<JSONObject> fresh = new ArrayList<>();
        for (JSONObject room : rooms) {
            if (room.getIntValue("is_new") == 1) {
                fresh.add(room);
            }
        }
        Collections.sort(fresh, (a, b) -> b.getString("begin_time").compareTo(a.getString("begin_time")));
        return ok(pageData(new ArrayList<JSONObject>(), fresh, new ArrayList<JSONObject>()), "获取成功");
    }

    /**
     * get_user_elation (wowo_id, status[, to_wowo_id]) -> List<UserModel>: the users wowo_id has that
     * relation to; status 2 (friends) -> FriendGroup {online_user, offline_user}. to_wowo_id narrows
     * the answer to that user.
     */
    private JSONObject getUserElation(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        String status = arg(p, "status").isEmpty() ? "0" : arg(p, "status");
        String toWowoId = arg(p, "to_wowo_id");
        if (status.equals("2")) {
            return ok(friendGroup(wowoId, toWowoId), "获取成功");
        }
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("relations")) {
            JSONObject rel = (JSONObject) o;
            if (wowoId.equals(rel.getString("wowo_id")) && status.equals(rel.getString("status"))
                    && (toWowoId.isEmpty() || toWowoId.equals(rel.getString("to_wowo_id")))) {
                JSONObject other = findUser("wowo_id", rel.getString("to_wowo_id"));
                if (other != null) {
                    list.add(publicUser(other));
                }
            }
        }
        return ok(list, "获取成功");
    }

    // ------------------------------------------------------------------ Step 13: Messages: message tab, NIM and JMessage chats, friends, notifications

    /** get_user_room_list (wowo_id) -> List<FriendBean>: online friends who are in an existing room. */
    private JSONObject getUserRoomList(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject friend : friendsOf(wowoId)) {
            if (friend.getIntValue("user_online") == 1 && findRoom(friend.getString("in_room_id")) != null) {
                list.add(pick(friend, "wowo_id", "nickname", "icon_url", "sex", "in_room_id"));
            }
        }
        return ok(list, "获取成功");
    }

    /** get_open_people_list (wowo_id) -> List<OpenRoomPeople>: friends whose own room (room_id = their wowo_id) exists. */
    private JSONObject getOpenPeopleList(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject friend : friendsOf(wowoId)) {
            if (findRoom(friend.getString("wowo_id")) != null) {
                JSONObject people = pick(friend, "wowo_id", "nickname", "icon_url");
                people.put("room_id", friend.getString("wowo_id"));
                list.add(people);
            }
        }
        return ok(list, "获取成功");
    }

    /** get_home_user_info (wowo_id) -> UserModel of that user as others see them. */
    private JSONObject getHomeUserInfo(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        return user == null ? error("用户不存在") : ok(publicUser(user), "获取成功");
    }

    /** get_wowo_id (yunxin_accid) -> String: the wowo_id of that NIM account. */
    private JSONObject getWowoId(Map<String, String> p) {
        JSONObject user = findUser("yunxin_accid", arg(p, "yunxin_accid"));
        return user == null ? error("用户不存在") : ok(user.getString("wowo_id"), "获取成功");
    }

    /** get_add_friend (wowo_id, to_wowo_id, status 1, msg) -> null: stores a pending friend request. */
    private JSONObject getAddFriend(Map<String, String> p) {
        String from = arg(p, "wowo_id");
        String to = arg(p, "to_wowo_id");
        if (findUser("wowo_id", from) == null || findUser("wowo_id", to) == null) {
            return error("用户不存在");
        }
        if (from.equals(to)) {
            return error("不能添加自己为好友");
        }
        if (areFriends(from, to)) {
            return error("你们已经是好友了");
        }
        if (friendRequest(from, to) != null) {
            return error("已发送过好友申请，请等待对方同意");
        }
        JSONObject request = new JSONObject(true);
        request.put("wowo_id", from);
        request.put("to_wowo_id", to);
        request.put("msg", arg(p, "msg"));
        state.getJSONArray("friend_requests").add(request);
        return ok(null, "申请已发送");
    }

    /**
     * set_user_elation (wowo_id, to_wowo_id, status) -> null. Status 2 accepts and 3 refuses
     * to_wowo_id's pending friend request to wowo_id; accepting makes them friends, also in NIM,
     * whose requester is told (RECV_AGREE_ADD_FRIEND).
     */
    private JSONObject setUserElation(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        String toWowoId = arg(p, "to_wowo_id");
        String status = arg(p, "status");
        JSONObject me = findUser("wowo_id", wowoId);
        JSONObject other = findUser("wowo_id", toWowoId);
        if (me == null || other == null) {
            return error("用户不存在");
        }
        if (!status.equals("2") && !status.equals("3")) {
            return error("不支持的关系状态：" + status);
        }
        JSONObject request = friendRequest(toWowoId, wowoId);
        if (request == null) {
            return error("没有该好友申请");
        }
        state.getJSONArray("friend_requests").remove(request);
        if (status.equals("3")) {
            return ok(null, "已拒绝");
        }
        JSONObject pair = new JSONObject(true);
        pair.put("wowo_id", toWowoId);
        pair.put("to_wowo_id", wowoId);
        state.getJSONArray("friendships").add(pair);
        syncIm();
        NimServer.get().sendFriendNotify(me.getString("yunxin_accid"), other.getString("yunxin_accid"),
                AddFriendNotify.Event.RECV_AGREE_ADD_FRIEND);
        return ok(null, "已同意");
    }

    /**
     * join_gonghui (wowo_id = the inviting guild head, to_wowo_id = the user) -> String: the user
     * joins the head's guild ("guild_members").
     */
    private JSONObject joinGonghui(Map<String, String> p) {
        JSONObject head = findUser("wowo_id", arg(p, "wowo_id"));
        JSONObject user = findUser("wowo_id", arg(p, "to_wowo_id"));
        if (head == null || user == null) {
            return error("用户不存在");
        }
        if (!"4".equals(head.getString("user_identity"))) {
            return error("对方不是公会长");
        }
        for (Object o : state.getJSONArray("guild_members")) {
            if (user.getString("wowo_id").equals(((JSONObject) o).getString("wowo_id"))) {
                return error("你已经加入了公会");
            }
        }
        JSONObject member = new JSONObject(true);
        member.put("wowo_id", user.getString("wowo_id"));
        member.put("head_wowo_id", head.getString("wowo_id"));
        state.getJSONArray("guild_members").add(member);
        return ok("已加入", "加入公会成功");
    }

    /** set_user_info (user_id, any of the user's own profile fields, e.g. headwear_ids) -> UserModel. */
    private JSONObject setUserInfo(Map<String, String> p) {
        JSONObject user = findUser("user_id", arg(p, "user_id"));
        if (user == null) {
            return error("用户不存在");
        }
        for (Map.Entry<String, String> field : p.entrySet()) {
            String key = field.getKey();
            if (user.containsKey(key) && !key.equals("user_id") && !key.equals("wowo_id")
                    && !Arrays.asList(PRIVATE_USER_KEYS).contains(key)) {
                user.put(key, field.getValue());
            }
        }
        return ok(ownUser(user), "修改成功");
    }

    // ------------------------------------------------------------------ state helpers

    private List<JSONObject> users() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : state.getJSONArray("users")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private JSONObject findUser(String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JSONObject u : users()) {
            if (value.equals(u.getString(key))) {
                return u;
            }
        }
        return null;
    }

    private JSONObject findRoom(String roomId) {
        for (Object o : state.getJSONArray("rooms")) {
            if (((JSONObject) o).getString("room_id").equals(roomId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Rooms of a category ("_1" = all), or null when the category does not exist. */
    private List<JSONObject> roomsOf(String cateId) {
        boolean all = "_1".equals(cateId);
        boolean known = all;
        for (Object o : state.getJSONArray("categories")) {
            known |= ((JSONObject) o).getString("cate_id").equals(cateId);
        }
        if (!known) {
            return null;
        }
        List<JSONObject> rooms = new ArrayList<>();
        for (Object o : state.getJSONArray("rooms")) {
            JSONObject room = (JSONObject) o;
            if (all || cateId.equals(room.getString("cate_id"))) {
                rooms.add(room);
            }
        }
        return rooms;
    }

    private JSONObject pageData(List<JSONObject> top, List<JSONObject> fresh, List<JSONObject> normal) {
        JSONObject data = new JSONObject(true);
        data.put("top4List", roomArray(top));
        data.put("newPepleList", roomArray(fresh));
        data.put("normalList", roomArray(normal));
        return data;
    }

    private JSONArray roomArray(List<JSONObject> rooms) {
        JSONArray array = new JSONArray();
        for (JSONObject room : rooms) {
            array.add(pick(room, ROOM_KEYS));
        }
        return array;
    }

    /** The signed-in user's own copy, with follow_num / fan_num counted from the relations. */
    private JSONObject ownUser(JSONObject user) {
        JSONObject copy = user.clone();
        String id = user.getString("wowo_id");
        int follows = 0;
        int fans = 0;
        for (Object o : state.getJSONArray("relations")) {
            JSONObject rel = (JSONObject) o;
            if (rel.getIntValue("status") == 0) {
                follows += id.equals(rel.getString("wowo_id")) ? 1 : 0;
                fans += id.equals(rel.getString("to_wowo_id")) ? 1 : 0;
            }
        }
        copy.put("follow_num", follows);
        copy.put("fan_num", fans);
        return copy;
    }

    /** Another user as others see them: no password, phone, tokens or bound account ids. */
    private JSONObject publicUser(JSONObject user) {
        JSONObject copy = ownUser(user);
        for (String key : PRIVATE_USER_KEYS) {
            copy.remove(key);
        }
        return copy;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String key : keys) {
            out.put(key, from.get(key));
        }
        return out;
    }

    private static JSONObject ok(Object data, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", "ok");
        answer.put("msg", msg);
        answer.put("data", data);
        return answer;
    }

    private static JSONObject error(String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("status", "error");
        answer.put("msg", msg);
        return answer;
    }

    /** A request field; missing and "null" (how the app sends a null value) both read as "". */
    private static String arg(Map<String, String> p, String key) {
        String value = p.get(key);
        return value == null || value.equals("null") ? "" : value.trim();
    }

    /** The users wowo_id is friends with ("friendships" holds each pair once, either way round). */
    private List<JSONObject> friendsOf(String wowoId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : state.getJSONArray("friendships")) {
            JSONObject pair = (JSONObject) o;
            String other = wowoId.equals(pair.getString("wowo_id")) ? pair.getString("to_wowo_id")
                    : wowoId.equals(pair.getString("to_wowo_id")) ? pair.getString("wowo_id") : null;
            JSONObject user = findUser("wowo_id", other);
            if (user != null) {
                list.add(user);
            }
        }
        return list;
    }

    /** FriendGroup of wowo_id's friends (only toWowoId when not empty), split by user_online; both arrays always there. */
    private JSONObject friendGroup(String wowoId, String toWowoId) {
        JSONArray online = new JSONArray();
        JSONArray offline = new JSONArray();
        for (JSONObject friend : friendsOf(wowoId)) {
            if (toWowoId.isEmpty() || toWowoId.equals(friend.getString("wowo_id"))) {
                (friend.getIntValue("user_online") == 1 ? online : offline).add(pick(friend, "wowo_id", "nickname",
                        "icon_url", "sex", "age_group", "city", "can_show_city", "in_room_id", "yunxin_accid"));
            }
        }
        JSONObject group = new JSONObject(true);
        group.put("online_user", online);
        group.put("offline_user", offline);
        return group;
    }

    private boolean areFriends(String a, String b) {
        for (JSONObject friend : friendsOf(a)) {
            if (b.equals(friend.getString("wowo_id"))) {
                return true;
            }
        }
        return false;
    }

    /** The pending friend request from -> to, or null. */
    private JSONObject friendRequest(String from, String to) {
        for (Object o : state.getJSONArray("friend_requests")) {
            JSONObject request = (JSONObject) o;
            if (from.equals(request.getString("wowo_id")) && to.equals(request.getString("to_wowo_id"))) {
                return request;
            }
        }
        return null;
    }

    /**
     * What the real server does through the IM servers' APIs: every user has a NIM account
     * (yunxin_accid / yunxin_token, nickname and icon_url as its profile); friends are NIM and
     * JMessage (username = wowo_id) friends.
     */
    private void syncIm() {
        NimServer nim = NimServer.get();
        for (JSONObject user : users()) {
            String accid = user.getString("yunxin_accid");
            if (accid != null && !accid.isEmpty() && nim.userInfo(accid) == null) {
                nim.register(accid, user.getString("yunxin_token"));
                nim.setUserInfo(accid, user.getString("nickname"), user.getString("icon_url"));
            }
        }
        for (Object o : state.getJSONArray("friendships")) {
            JSONObject a = findUser("wowo_id", ((JSONObject) o).getString("wowo_id"));
            JSONObject b = findUser("wowo_id", ((JSONObject) o).getString("to_wowo_id"));
            if (a != null && b != null && !nim.isFriend(a.getString("yunxin_accid"), b.getString("yunxin_accid"))) {
                nim.makeFriends(a.getString("yunxin_accid"), b.getString("yunxin_accid"));
            }
            if (a != null && b != null && !JMessageServer.get().isFriend(a.getString("wowo_id"), b.getString("wowo_id"))) {
                JMessageServer.get().makeFriends(a.getString("wowo_id"), b.getString("wowo_id"));
            }
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (path.startsWith("img/")) {
                send(ex, 200, "image/png", PNG);
                return;
            }
            if (path.startsWith("h5/")) {
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            }
            Endpoint endpoint = routes.get(path);
            JSONObject answer;
            synchronized (this) {
                calls.add(path);
                if (endpoint == null) {
                    sendJson(ex, 404, error("接口不存在：" + path));
                    return;
                }
                syncIm();
                answer = arg(params, "platform").isEmpty() ? error("缺少参数 platform") : endpoint.handle(params);
            }
            sendJson(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error("服务器内部错误"));
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange ex, int code, JSONObject answer) throws IOException {
        send(ex, code, "application/json; charset=utf-8", JSON.toJSONString(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static File findSeed() {
        String prop = System.getProperty("chatroom.seed");
        if (prop != null) {
            return new File(prop);
        }
        List<File> starts = new ArrayList<>();
        starts.add(new File(System.getProperty("user.dir")).getAbsoluteFile());
        try {
            starts.add(new File(ChatRoomServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception ignored) {
            // no code source: the working directory is the only start
        }
        for (File dir : starts) {
            for (File d = dir; d != null; d = d.getParentFile()) {
                File seed = new File(d, "stubs/server/seed.json");
                if (seed.isFile()) {
                    return seed;
                }
            }
        }
        throw new IllegalStateException("seed.json not found: set -Dchatroom.seed=/path/to/seed.json");
    }
}
