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
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The app POSTs form fields (or GET query fields) to BASE + path, path being the lower-cased
 * InterfaceAddress name (e.g. "user_login"), and always sends platform and version. Answers are
 * {"status":"ok","msg":..,"data":..} or {"status":"error","msg":..}, computed from the request and
 * the state. Unknown paths get HTTP 404. Paths under img/ give a 1x1 PNG, under h5/ a tiny page,
 * under apk/ the latest version's package, under mp3/ a 2 KB song file; the seed's "pages" (user_xieyi, yinsi) are HTML pages.
 * Paths under sns/ stand in for WeChat's sign-in API: no platform, its own raw JSON answers. Under
 * upload/ are the bytes of a file that user_upload_img kept. Multipart bodies are read too.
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
    /** Last SMS code sent per phone and type ("13800000001/register"). */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** Login token that check_code issued per phone; user_login {phone, token} accepts it. */
    private final Map<String, String> loginTokens = new HashMap<>();
    /** Last heart_rate per user_id: {room_id, state}. */
    private final Map<String, JSONObject> heartbeats = new HashMap<>();
    /** Paths requested so far, in order. */
    private final List<String> calls = new ArrayList<>();
    /** Files that user_upload_img kept, by path under the base URL ("upload/1.jpg"). */
    private final Map<String, byte[]> uploads = new HashMap<>();
    /** File parts of the multipart request being handled, by field name (its file name is the field's value). */
    private Map<String, byte[]> requestFiles = new HashMap<>();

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
        // Room extras: gifts, music, admin menu, share, red packets
        routes.put("get_gift_list1_6_7", this::getGiftList);
        routes.put("get_new_bag_gift_list", this::getNewBagGiftList);
        routes.put("sent_gift", this::sentGift);
        routes.put("sent_gift_1_6_7", this::sentBoxGift);
        routes.put("get_mp3_list", this::getMp3List);
        routes.put("send_task", this::sendTask);
        routes.put("red_hair_red", this::redHairRed);
        routes.put("red_room_red_list", this::redRoomRedList);
        routes.put("red_led_red", this::redLedRed);
        routes.put("red_details", this::redDetails);
        routes.put("red_red_led_details", this::redRedLedDetails);
        routes.put("red_hair_red_record", this::redHairRedRecord);
        routes.put("red_led_red_record", this::redLedRedRecord);
        routes.put("get_default_room_id", this::getDefaultRoomId);
        routes.put("get_mainpage_category", this::getMainpageCategory);
        routes.put("get_roomlist", this::getRoomlist);
        routes.put("get_hall_roomlist", this::getHallRoomlist);
        routes.put("get_user_elation", this::getUserElation);
        // Wallet, shop, records, tasks, recharge, guild, promotion
        routes.put("get_shop_head", this::getShopHead);
        routes.put("get_shop_driver", this::getShopDriver);
        routes.put("buy", this::buy);
        routes.put("get_pay_coin_list", this::getPayCoinList);
        routes.put("get_pay_record", this::getPayRecord);
        routes.put("get_task_list", this::getTaskList);
        routes.put("get_room_user_president", this::getRoomUserPresident);
        routes.put("get_alin_pay_account", this::getAlinPayAccount);
        routes.put("binding_account_alin_pay", this::bindingAccountAlinPay);
        routes.put("client_cash_out", this::clientCashOut);
        routes.put("exchange_gift_list", this::exchangeGiftList);
        routes.put("get_user_apply_state", this::getUserApplyState);
        routes.put("apply_promote", this::applyPromote);
        routes.put("exchange_promote", this::exchangePromote);
        // Inside the voice room: seats, chat, user card, admin actions, member lists
        routes.put("get_cardiac_ranking", this::getCardiacRanking);
        routes.put("get_home_user_info", this::getHomeUserInfo);
        routes.put("set_user_elation", this::setUserElation);
        routes.put("set_room_admin", this::setRoomAdmin);
        routes.put("get_add_room_tout", this::getAddRoomTout);
        routes.put("jubao_user", this::jubaoUser);
        routes.put("get_userlist_new", this::getUserlistNew);
        routes.put("get_room_tout", this::getRoomTout);
        routes.put("get_del_room_tout", this::getDelRoomTout);
        // Sign-in and registration
        routes.put("get_code", this::getCode);
        routes.put("check_code", this::checkCode);
        routes.put("check_register", this::checkRegister);
        routes.put("user_register", this::userRegister);
        routes.put("modify_userinfo", this::modifyUserinfo);
        routes.put("sns/oauth2/access_token", this::wxAccessToken);
        routes.put("sns/userinfo", this::wxUserinfo);
        // Home tab, search, create and join a room
        routes.put("get_room_info", this::getRoomInfo);
        routes.put("check_user_can_join", this::checkUserCanJoin);
        routes.put("room_user_coming_leave", this::roomUserComingLeave);
        routes.put("get_admin_list_new", this::getAdminListNew);
        routes.put("check_create_room", this::checkCreateRoom);
        routes.put("get_room_theme", this::getRoomTheme);
        routes.put("create_room", this::createRoom);
        routes.put("get_search", this::getSearch);
        // Dynamics: the feed, details and comments, posting
        routes.put("get_dynamic", this::getDynamic);
        routes.put("get_focus_dynamic", this::getFocusDynamic);
        routes.put("get_user_dynamic", this::getUserDynamic);
        routes.put("dynamic_likes", this::dynamicLikes);
        routes.put("delete_dynamic", this::deleteDynamic);
        routes.put("get_dynamic_comments", this::getDynamicComments);
        routes.put("dynamic_comments", this::dynamicComments);
        routes.put("delete_comments", this::deleteComments);
        routes.put("create_dynamic", this::createDynamic);
        routes.put("user_upload_img", this::userUploadImg);
        // Messages: message tab, NIM and JMessage chats, friends, notifications
        routes.put("get_user_room_list", this::getUserRoomList);
        routes.put("get_open_people_list", this::getOpenPeopleList);
        routes.put("get_wowo_id", this::getWowoId);
        routes.put("get_add_friend", this::getAddFriend);
        routes.put("join_gonghui", this::joinGonghui);
        // Mine tab and profile: real-name check, profile page, edit profile, follows and fans, visitors
        routes.put("get_ali_rp_token", this::getAliRpToken);
        routes.put("ali_rp_status", this::aliRpStatus);
        routes.put("modify_get_photo", this::modifyGetPhoto);
        routes.put("modify_userinfo_photo", this::modifyUserinfoPhoto);
        routes.put("modify_userinfo_delephtoalbum", this::modifyUserinfoDelephtoalbum);
        routes.put("report_visit", this::reportVisit);
        routes.put("get_visit_list", this::getVisitList);
        routes.put("get_gift_record", this::getGiftRecord);
        routes.put("get_big_gift", this::getBigGift);
        routes.put("modify_get_leadingforbid", this::modifyGetLeadingforbid);
        // Settings, web pages, update check, the main screen's own jobs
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

    /** The last SMS code sent to this phone for this type (register, findpass, bindphone), or null. */
    public synchronized String lastCode(String phone, String type) {
        return smsCodes.get(phone + "/" + type);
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
            List<JSONObject> users = usersBy(card.getString("rank_by"));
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
     * get_user_elation (wowo_id, status, to_wowo_id optional) -> List<UserModel>: the users wowo_id
     * has that relation to (0 follows, 4 blocks), status 1 the users that follow wowo_id (fans);
     * status 2 (friends) -> FriendGroup {online_user, offline_user}. to_wowo_id narrows to that user.
     */
    private JSONObject getUserElation(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        String status = arg(p, "status").isEmpty() ? "0" : arg(p, "status");
        String to = arg(p, "to_wowo_id");
        if (status.equals("2")) {
            return ok(friendGroup(wowoId, to), "获取成功");
        }
        boolean fans = "1".equals(status);
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("relations")) {
            JSONObject rel = (JSONObject) o;
            String mine = rel.getString(fans ? "to_wowo_id" : "wowo_id");
            String otherId = rel.getString(fans ? "wowo_id" : "to_wowo_id");
            if (wowoId.equals(mine) && (fans ? "0" : status).equals(rel.getString("status"))
                    && (to.isEmpty() || to.equals(otherId))) {
                JSONObject other = findUser("wowo_id", otherId);
                if (other != null) {
                    list.add(publicUser(other));
                }
            }
        }
        return ok(list, "获取成功");
    }

    // ------------------------------------------------------------------ Sign-in and registration

    /** Fields that modify_userinfo changes when they are sent. */
    private static final String[] USER_EDIT_KEYS = {"password", "nickname", "user_sign", "sex", "icon_url",
            "age_group", "signin_remind"};
    private final SecureRandom random = new SecureRandom();
    /** One-time WeChat authorization codes -> open id (see {@link #wxCode}). */
    private final Map<String, String> wxCodes = new HashMap<>();
    /** WeChat access tokens -> open id. */
    private final Map<String, String> wxTokens = new HashMap<>();

    /** The code that WeChat hands the app once its user agrees to sign in with this account. */
    public synchronized String wxCode(String openid) {
        if (findWxAccount(openid) == null) {
            throw new IllegalArgumentException("no wx_accounts entry " + openid);
        }
        String code = "wxcode_" + randomHex(8);
        wxCodes.put(code, openid);
        return code;
    }

    /** get_code (phone, type) -> String: "sends" a 6-digit code, kept per phone and type. */
    private JSONObject getCode(Map<String, String> p) {
        String phone = arg(p, "phone");
        String type = arg(p, "type");
        if (!phone.matches("1\\d{10}")) {
            return error("手机号格式不正确");
        }
        if (type.isEmpty()) {
            return error("缺少参数 type");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone + "/" + type, code);
        System.out.println("ChatRoomServer SMS to " + phone + " (" + type + "): " + code);
        return ok("", "验证码已发送");
    }

    /** check_code (phone, type, code) -> String: a token for user_login, user_register, modify_userinfo. */
    private JSONObject checkCode(Map<String, String> p) {
        String phone = arg(p, "phone");
        String sent = smsCodes.get(phone + "/" + arg(p, "type"));
        if (sent == null || !sent.equals(arg(p, "code"))) {
            return error("验证码错误");
        }
        smsCodes.remove(phone + "/" + arg(p, "type"));
        String token = randomHex(16);
        loginTokens.put(phone, token);
        return ok(token, "验证成功");
    }

    /** check_register (logintype phone|wechat|qq, id) -> 1 when a user has that phone or open id, else 0. */
    private JSONObject checkRegister(Map<String, String> p) {
        String key = accountKey(arg(p, "logintype"));
        if (key == null) {
            return error("不支持的登录方式");
        }
        if (arg(p, "id").isEmpty()) {
            return error("缺少参数 id");
        }
        return ok(findUser(key, arg(p, "id")) == null ? 0 : 1, "获取成功");
    }

    /**
     * user_register: {phone, token, password} | {wechat_app_id, unionid} | {qq_app_id}, with
     * nickname, sex (1|2), age_group, icon_url -> the new UserModel.
     */
    private JSONObject userRegister(Map<String, String> p) {
        String phone = arg(p, "phone");
        String wechat = arg(p, "wechat_app_id");
        String qq = arg(p, "qq_app_id");
        if (!phone.isEmpty()) {
            if (!arg(p, "token").equals(loginTokens.get(phone))) {
                return error("验证码已失效，请重新获取");
            }
            if (arg(p, "password").isEmpty()) {
                return error("请设置密码");
            }
        } else if (wechat.isEmpty() && qq.isEmpty()) {
            return error("缺少手机号或第三方账号");
        }
        if (findUser("phone", phone) != null || findUser("wechat_app_id", wechat) != null
                || findUser("qq_app_id", qq) != null) {
            return error("该账号已注册，请直接登录");
        }
        if (arg(p, "nickname").isEmpty()) {
            return error("请输入昵称");
        }
        if (!arg(p, "sex").equals("1") && !arg(p, "sex").equals("2")) {
            return error("请选择性别");
        }
        int last = 0;
        int lastWowo = 0;
        for (JSONObject u : users()) {
            last = Math.max(last, u.getIntValue("user_id"));
            lastWowo = Math.max(lastWowo, u.getIntValue("wowo_id"));
        }
        JSONObject user = state.getJSONObject("new_user").clone();
        String wowoId = String.valueOf(lastWowo + 1);
        user.put("user_id", String.valueOf(last + 1));
        user.put("wowo_id", wowoId);
        user.put("alias_user_id", wowoId);
        user.put("phone", phone);
        user.put("password", phone.isEmpty() ? "" : arg(p, "password"));
        user.put("wechat_app_id", wechat);
        user.put("unionid", wechat.isEmpty() ? "" : arg(p, "unionid"));
        user.put("qq_app_id", qq);
        user.put("nickname", arg(p, "nickname"));
        user.put("sex", Integer.parseInt(arg(p, "sex")));
        if (!arg(p, "age_group").isEmpty()) {
            user.put("age_group", arg(p, "age_group"));
        }
        if (!arg(p, "icon_url").isEmpty()) {
            user.put("icon_url", arg(p, "icon_url"));
        }
        user.put("yunxin_accid", "yx" + wowoId);
        user.put("yunxin_token", "tk_" + wowoId + "_" + randomHex(4));
        user.put("user_online", 1);
        state.getJSONArray("users").add(user);
        return ok(ownUser(user), "注册成功");
    }

    /**
     * modify_userinfo: the user by user_id, or by {phone, token} from check_code (find password);
     * sets each of USER_EDIT_KEYS that was sent -> the UserModel.
     */
    private JSONObject modifyUserinfo(Map<String, String> p) {
        JSONObject user;
        if (!arg(p, "user_id").isEmpty()) {
            user = findUser("user_id", arg(p, "user_id"));
        } else {
            String phone = arg(p, "phone");
            if (phone.isEmpty() || !arg(p, "token").equals(loginTokens.get(phone))) {
                return error("验证码已失效，请重新获取");
            }
            user = findUser("phone", phone);
        }
        if (user == null) {
            return error("用户不存在");
        }
        if (p.containsKey("nickname") && arg(p, "nickname").isEmpty()) {
            return error("请输入昵称");
        }
        for (String key : USER_EDIT_KEYS) {
            if (p.containsKey(key)) {
                user.put(key, arg(p, key));
            }
        }
        return ok(ownUser(user), "修改成功");
    }

    /** sns/oauth2/access_token (appid, secret, code, grant_type): WeChat's own answer, no envelope. */
    private JSONObject wxAccessToken(Map<String, String> p) {
        JSONObject app = state.getJSONObject("wx_app");
        if (!app.getString("appid").equals(arg(p, "appid"))) {
            return wxError(40013, "invalid appid");
        }
        if (!app.getString("secret").equals(arg(p, "secret"))) {
            return wxError(40125, "invalid appsecret");
        }
        if (!"authorization_code".equals(arg(p, "grant_type"))) {
            return wxError(40002, "invalid grant_type");
        }
        String openid = wxCodes.remove(arg(p, "code"));
        if (openid == null) {
            return wxError(40029, "invalid code");
        }
        String token = "wxtoken_" + randomHex(12);
        wxTokens.put(token, openid);
        JSONObject answer = new JSONObject(true);
        answer.put("access_token", token);
        answer.put("expires_in", 7200);
        answer.put("refresh_token", "wxrefresh_" + randomHex(12));
        answer.put("openid", openid);
        answer.put("scope", "snsapi_userinfo");
        answer.put("unionid", findWxAccount(openid).getString("unionid"));
        return answer;
    }

    /** sns/userinfo (access_token, openid) -> the account's openid, unionid, nickname, sex, headimgurl. */
    private JSONObject wxUserinfo(Map<String, String> p) {
        String openid = wxTokens.get(arg(p, "access_token"));
        if (openid == null) {
            return wxError(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!openid.equals(arg(p, "openid"))) {
            return wxError(40003, "invalid openid");
        }
        return findWxAccount(openid).clone();
    }

    /** A page that the app opens in its WebView (user_xieyi, yinsi / user_yingsi, user_level, gonghui), or null. */
    private byte[] page(String path, String query) {
        // the same privacy page under the two names that the app uses
        JSONObject page = state.getJSONObject("pages").getJSONObject(path.equals("user_yingsi") ? "yinsi" : path);
        if (page == null) {
            return null;
        }
        String title = escape(page.getString("title"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1>");
        for (Object paragraph : page.getJSONArray("paragraphs")) {
            html.append("<p>").append(escape(paragraph.toString())).append("</p>");
        }
        if (query != null) {
            html.append("<p>").append(escape(query)).append("</p>");
        }
        return html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ Home tab, search, create and join a room

    /** get_room_info (room_id, user_id) -> RoomModel. */
    private JSONObject getRoomInfo(Map<String, String> p) {
        JSONObject room = findRoom(arg(p, "room_id"));
        if (room == null) {
            return error("房间不存在");
        }
        return findUser("user_id", arg(p, "user_id")) == null ? error("用户不存在") : ok(pick(room, ROOM_KEYS), "获取成功");
    }

    /** check_user_can_join (wowo_id, room_id) -> "1" unless the user is on the room's kick-out list (touts). */
    private JSONObject checkUserCanJoin(Map<String, String> p) {
        JSONObject room = findRoom(arg(p, "room_id"));
        if (room == null) {
            return error("房间不存在");
        }
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        return roomIds(room, "touts").contains(wowoId) ? error("你已被踢出该房间，暂时不能进入") : ok("1", "可以进入");
    }

    /**
     * room_user_coming_leave (wowo_id, room_id, status join | leave) -> String. The user's
     * in_room_id is the room membership: join moves it here (leaving any other room), leave
     * sets it "0" when it was this room; a repeated leave is answered ok.
     */
    private JSONObject roomUserComingLeave(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        if (user == null) {
            return error("用户不存在");
        }
        String roomId = arg(p, "room_id");
        String status = arg(p, "status");
        if ("join".equals(status)) {
            if (findRoom(roomId) == null) {
                return error("房间不存在");
            }
            user.put("in_room_id", roomId);
            return ok("", "进入房间");
        }
        if ("leave".equals(status)) {
            if (roomId.equals(user.getString("in_room_id"))) {
                user.put("in_room_id", "0");
            }
            return ok("", "离开房间");
        }
        return error("未知状态：" + status);
    }

    /** get_admin_list_new (room_id) -> List<UserModel>: the room's admins. */
    private JSONObject getAdminListNew(Map<String, String> p) {
        return roomUserList(arg(p, "room_id"), "admins");
    }

    /** check_create_room (room_id = own wowo_id) -> String: the user's room id, or "0" without one. */
    private JSONObject checkCreateRoom(Map<String, String> p) {
        String wowoId = arg(p, "room_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        return ok(findRoom(wowoId) == null ? "0" : wowoId, "获取成功");
    }

    /** get_room_theme -> List<RoomThemeModel>. */
    private JSONObject getRoomTheme(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("room_themes")) {
            list.add(pick((JSONObject) o, "name"));
        }
        return ok(list, "获取成功");
    }

    /**
     * create_room (room_id = wowo_id, room_name, room_info, room_theme) -> RoomModel, stored as a
     * new room; create_room (room_id, user_id) reopens the owner's room. An existing room is
     * answered unchanged.
     */
    private JSONObject createRoom(Map<String, String> p) {
        String roomId = arg(p, "room_id");
        JSONObject owner = findUser("wowo_id", roomId);
        if (owner == null) {
            return error("用户不存在");
        }
        JSONObject room = findRoom(roomId);
        if (!arg(p, "user_id").isEmpty()) {
            if (!arg(p, "user_id").equals(owner.getString("user_id"))) {
                return error("只能开启自己的房间");
            }
            return room == null ? error("房间不存在") : ok(pick(room, ROOM_KEYS), "开启成功");
        }
        if (room != null) {
            return ok(pick(room, ROOM_KEYS), "房间已存在");
        }
        String name = arg(p, "room_name");
        if (name.isEmpty()) {
            return error("房间名称不能为空");
        }
        JSONObject theme = null;
        for (Object o : state.getJSONArray("room_themes")) {
            if (((JSONObject) o).getString("name").equals(arg(p, "room_theme"))) {
                theme = (JSONObject) o;
            }
        }
        if (theme == null) {
            theme = state.getJSONArray("room_themes").getJSONObject(0);
        }
        room = new JSONObject(true);
        room.put("room_id", roomId);
        room.put("cate_id", theme.getString("cate_id"));
        room.put("is_new", 1);
        String good = owner.getString("good_user_id");
        room.put("nickname_room_id", good == null || good.isEmpty() ? roomId : good);
        room.put("room_name", name);
        room.put("room_info", arg(p, "room_info"));
        room.put("room_icon", owner.getString("icon_url"));
        room.put("password", "");
        room.put("hot", 0);
        room.put("room_theme", theme.getString("name"));
        room.put("room_theme_url", theme.getString("room_theme_url"));
        room.put("room_tags_url", "");
        room.put("begin_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        state.getJSONArray("rooms").add(room);
        return ok(pick(room, ROOM_KEYS), "创建成功");
    }

    /**
     * get_search (search_key, type "1" rooms | "2" users) -> List<RoomModel> by hot: name contains
     * the key, or room_id / nickname_room_id / room_theme equals it; List<UserModel>: nickname
     * contains the key, or wowo_id / good_user_id equals it.
     */
    private JSONObject getSearch(Map<String, String> p) {
        String key = arg(p, "search_key");
        if (key.isEmpty()) {
            return error("关键词不得为空");
        }
        JSONArray list = new JSONArray();
        if ("1".equals(arg(p, "type"))) {
            List<JSONObject> rooms = new ArrayList<>();
            for (Object o : state.getJSONArray("rooms")) {
                JSONObject room = (JSONObject) o;
                if (room.getString("room_name").contains(key) || key.equals(room.getString("room_id"))
                        || key.equals(room.getString("nickname_room_id")) || key.equals(room.getString("room_theme"))) {
                    rooms.add(room);
                }
            }
            Collections.sort(rooms, (a, b) -> Integer.compare(b.getIntValue("hot"), a.getIntValue("hot")));
            return ok(roomArray(rooms), "获取成功");
        }
        if ("2".equals(arg(p, "type"))) {
            for (JSONObject user : users()) {
                if (user.getString("nickname").contains(key) || key.equals(user.getString("wowo_id"))
                        || key.equals(user.getString("good_user_id"))) {
                    list.add(publicUser(user));
                }
            }
            return ok(list, "获取成功");
        }
        return error("搜索类型错误");
    }

    // ------------------------------------------------------------------ Settings, web pages, update check, the main screen's own jobs

    /**
     * set_user_info (user_id, and any of the user's own fields, e.g. headwear_ids; to bind an account
     * {phone, token} | {wechat_app_id, unionid} | {qq_app_id}): the phone needs the token that
     * check_code gave for it; an account that another user holds is refused. -> the own UserModel.
     */
    private JSONObject setUserInfo(Map<String, String> p) {
        JSONObject user = findUser("user_id", arg(p, "user_id"));
        if (user == null) {
            return error("用户不存在");
        }
        String phone = arg(p, "phone");
        if (!phone.isEmpty() && !arg(p, "token").equals(loginTokens.get(phone))) {
            return error("验证码已失效，请重新获取");
        }
        List<String> accounts = Arrays.asList("phone", "wechat_app_id", "qq_app_id");
        String[] names = {"手机号", "微信", "QQ"};
        for (int i = 0; i < names.length; i++) {
            JSONObject holder = findUser(accounts.get(i), arg(p, accounts.get(i)));
            if (holder != null && holder != user) {
                return error("该" + names[i] + "已绑定其他账号");
            }
        }
        for (Map.Entry<String, String> field : p.entrySet()) {
            String key = field.getKey();
            boolean account = accounts.contains(key) || key.equals("unionid");
            if (user.containsKey(key) && !key.equals("user_id") && !key.equals("wowo_id")
                    && (account ? !arg(p, key).isEmpty() : !Arrays.asList(PRIVATE_USER_KEYS).contains(key))) {
                user.put(key, field.getValue());
            }
        }
        loginTokens.remove(phone);
        return ok(ownUser(user), "修改成功");
    }

    // ------------------------------------------------------------------ Dynamics: the feed, details and comments, posting

    /** get_dynamic (wowo_id, page) -> List<DynamicListModel>: every post, newest first, 10 a page. */
    private JSONObject getDynamic(Map<String, String> p) {
        String viewer = arg(p, "wowo_id");
        if (findUser("wowo_id", viewer) == null) {
            return error("用户不存在");
        }
        return ok(dynamicPage(dynamicsBy(null), viewer, arg(p, "page")), "获取成功");
    }

    /** get_focus_dynamic (wowo_id, page) -> List<DynamicListModel>: posts of the users wowo_id follows. */
    private JSONObject getFocusDynamic(Map<String, String> p) {
        String viewer = arg(p, "wowo_id");
        if (findUser("wowo_id", viewer) == null) {
            return error("用户不存在");
        }
        List<String> follows = new ArrayList<>();
        for (Object o : state.getJSONArray("relations")) {
            JSONObject rel = (JSONObject) o;
            if (viewer.equals(rel.getString("wowo_id")) && rel.getIntValue("status") == 0) {
                follows.add(rel.getString("to_wowo_id"));
            }
        }
        return ok(dynamicPage(dynamicsBy(follows), viewer, arg(p, "page")), "获取成功");
    }

    /** get_user_dynamic (wowo_id = whose posts, my_wowo_id = the viewer, page) -> List<DynamicListModel>. */
    private JSONObject getUserDynamic(Map<String, String> p) {
        String owner = arg(p, "wowo_id");
        if (findUser("wowo_id", owner) == null) {
            return error("用户不存在");
        }
        return ok(dynamicPage(dynamicsBy(Collections.singletonList(owner)), arg(p, "my_wowo_id"), arg(p, "page")), "获取成功");
    }

    /** dynamic_likes (wowo_id, dynamic_id, type 1 like / 2 unlike) -> String; a repeat changes nothing. */
    private JSONObject dynamicLikes(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return errorData("用户不存在");
        }
        JSONObject dynamic = findDynamic(arg(p, "dynamic_id"));
        if (dynamic == null) {
            return errorData("动态不存在");
        }
        JSONArray likers = dynamic.getJSONArray("likers");
        String type = arg(p, "type");
        if ("1".equals(type)) {
            if (!likers.contains(wowoId)) {
                likers.add(wowoId);
            }
            return ok("", "点赞成功");
        }
        if ("2".equals(type)) {
            likers.remove(wowoId);
            return ok("", "已取消点赞");
        }
        return errorData("操作类型错误");
    }

    /** delete_dynamic (wowo_id, dynamic_id, type) -> String: the author or identity 2/3 removes it with its comments. */
    private JSONObject deleteDynamic(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        JSONObject dynamic = findDynamic(arg(p, "dynamic_id"));
        if (dynamic == null) {
            return errorData("动态不存在");
        }
        if (user == null || !mayDelete(user, dynamic.getString("author"))) {
            return errorData("无权删除");
        }
        state.getJSONArray("dynamics").remove(dynamic);
        state.getJSONArray("dynamic_comments").removeIf(c -> ((JSONObject) c).getIntValue("dynamic_id") == dynamic.getIntValue("id"));
        return ok("", "删除成功");
    }

    /** get_dynamic_comments (wowo_id, dynamic_id, page) -> List<DynamicCommentsListModel>, newest first. */
    private JSONObject getDynamicComments(Map<String, String> p) {
        JSONObject dynamic = findDynamic(arg(p, "dynamic_id"));
        if (dynamic == null) {
            return error("动态不存在");
        }
        List<JSONObject> comments = newestFirst(commentsOf(dynamic.getIntValue("id")));
        JSONArray list = new JSONArray();
        for (JSONObject c : page(comments, arg(p, "page"))) {
            JSONObject author = findUser("wowo_id", c.getString("author"));
            JSONObject row = pick(author, "nickname", "icon_url", "sex");
            row.put("id", c.getIntValue("id"));
            row.put("user_id", c.getString("author"));
            row.put("content", c.getString("content"));
            row.put("create_time", c.getString("create_time"));
            list.add(row);
        }
        return ok(list, "获取成功");
    }

    /** dynamic_comments (wowo_id, dynamic_id, content) -> String: stores the comment, create_time now. */
    private JSONObject dynamicComments(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONObject dynamic = findDynamic(arg(p, "dynamic_id"));
        if (dynamic == null) {
            return error("动态不存在");
        }
        if (arg(p, "content").isEmpty()) {
            return error("评论不能为空");
        }
        JSONObject comment = new JSONObject(true);
        comment.put("id", nextId("dynamic_comments"));
        comment.put("dynamic_id", dynamic.getIntValue("id"));
        comment.put("author", wowoId);
        comment.put("content", arg(p, "content"));
        comment.put("create_time", now());
        state.getJSONArray("dynamic_comments").add(comment);
        return ok("", "评论成功");
    }

    /** delete_comments (wowo_id, comments_id, dynamic_id, type) -> String: the commenter or identity 2/3. */
    private JSONObject deleteComments(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        JSONObject comment = null;
        for (Object o : state.getJSONArray("dynamic_comments")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("id").equals(arg(p, "comments_id")) && c.getString("dynamic_id").equals(arg(p, "dynamic_id"))) {
                comment = c;
            }
        }
        if (comment == null) {
            return errorData("评论不存在");
        }
        if (user == null || !mayDelete(user, comment.getString("author"))) {
            return errorData("无权删除");
        }
        state.getJSONArray("dynamic_comments").remove(comment);
        return ok("", "删除成功");
    }

    /** create_dynamic (wowo_id, content, images = JSON array of 1 to 9 URLs) -> String. */
    private JSONObject createDynamic(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONArray images;
        try {
            images = JSON.parseArray(arg(p, "images").isEmpty() ? "[]" : arg(p, "images"));
        } catch (RuntimeException e) {
            return error("图片格式错误");
        }
        if (images.isEmpty() || images.size() > 9) {
            return error("请上传1到9张图片");
        }
        JSONObject dynamic = new JSONObject(true);
        dynamic.put("id", nextId("dynamics"));
        dynamic.put("author", wowoId);
        dynamic.put("content", arg(p, "content"));
        dynamic.put("images", images);
        dynamic.put("create_time", now());
        dynamic.put("likers", new JSONArray());
        state.getJSONArray("dynamics").add(dynamic);
        return ok("", "发布成功");
    }

    /**
     * user_upload_img (multipart, part "file": a PNG, JPEG, GIF or WebP) -> String: the URL the
     * kept bytes are served at.
     */
    private JSONObject userUploadImg(Map<String, String> p) {
        byte[] bytes = requestFiles.get("file");
        String head = bytes == null ? "" : new String(bytes, 0, Math.min(12, bytes.length), StandardCharsets.ISO_8859_1);
        if (!head.startsWith("\u0089PNG") && !head.startsWith("\u00ff\u00d8") && !head.startsWith("GIF8")
                && !(head.startsWith("RIFF") && head.endsWith("WEBP"))) {
            return error("请选择图片");
        }
        String name = arg(p, "file");
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "jpg";
        String path = "upload/" + (uploads.size() + 1) + "." + ext;
        uploads.put(path, bytes);
        return ok(baseUrl + path, "上传成功");
    }

    // ------------------------------------------------------------------ Inside the voice room: seats, chat, user card, admin actions, member lists

    /**
     * get_cardiac_ranking (room_id, wowo_id) -> List<CardiacRankingModel>: who gave wowo_id gifts
     * in the room (gift_log), by the sum of price x quantity, highest first.
     */
    private JSONObject getCardiacRanking(Map<String, String> p) {
        String roomId = arg(p, "room_id");
        if (findRoom(roomId) == null) {
            return error("房间不存在");
        }
        String to = arg(p, "wowo_id");
        Map<String, Integer> hearts = new LinkedHashMap<>();
        for (Object o : state.getJSONArray("gift_log")) {
            JSONObject sent = (JSONObject) o;
            if (roomId.equals(sent.getString("room_id")) && to.equals(sent.getString("to_wowo_id"))) {
                hearts.merge(sent.getString("from_wowo_id"), sent.getIntValue("price") * sent.getIntValue("quantity"), Integer::sum);
            }
        }
        List<Map.Entry<String, Integer>> ranked = new ArrayList<>(hearts.entrySet());
        Collections.sort(ranked, (a, b) -> Integer.compare(b.getValue(), a.getValue()));
        JSONArray list = new JSONArray();
        for (Map.Entry<String, Integer> entry : ranked) {
            JSONObject giver = findUser("wowo_id", entry.getKey());
            if (giver != null) {
                JSONObject row = pick(giver, "nickname", "icon_url", "sex", "charm_level_img", "online_level_img", "wealth_level_img");
                row.put("giving_user_id", entry.getKey());
                row.put("cardiac_number", entry.getValue());
                list.add(row);
            }
        }
        return ok(list, "获取成功");
    }

    /** get_home_user_info (wowo_id) -> UserModel as others see them. */
    private JSONObject getHomeUserInfo(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        return user == null ? error("用户不存在") : ok(publicUser(user), "获取成功");
    }

    /** set_room_admin (room_id, wowo_id, to_wowo_id, status admin | normal) -> String; the owner only. */
    private JSONObject setRoomAdmin(Map<String, String> p) {
        JSONObject room = findRoom(arg(p, "room_id"));
        if (room == null) {
            return error("房间不存在");
        }
        String to = arg(p, "to_wowo_id");
        if (!room.getString("room_id").equals(arg(p, "wowo_id"))) {
            return error("只有房主能设置管理员");
        }
        if (findUser("wowo_id", to) == null || to.equals(room.getString("room_id"))) {
            return error("不能设置该用户");
        }
        JSONArray admins = roomIds(room, "admins");
        if ("admin".equals(arg(p, "status"))) {
            if (!admins.contains(to)) {
                admins.add(to);
            }
            return ok("", "已设为管理员");
        }
        if ("normal".equals(arg(p, "status"))) {
            admins.remove(to);
            return ok("", "已取消管理员");
        }
        return error("未知状态：" + arg(p, "status"));
    }

    /** get_add_room_tout (room_id, wowo_id, to_wowo_id) -> String: the owner or an admin puts to_wowo_id on the kick-out list. */
    private JSONObject getAddRoomTout(Map<String, String> p) {
        JSONObject room = findRoom(arg(p, "room_id"));
        if (room == null) {
            return error("房间不存在");
        }
        String roomId = room.getString("room_id");
        String wowoId = arg(p, "wowo_id");
        String to = arg(p, "to_wowo_id");
        if (!roomId.equals(wowoId) && !roomIds(room, "admins").contains(wowoId)) {
            return error("没有权限");
        }
        if (findUser("wowo_id", to) == null || to.equals(roomId)) {
            return error("不能踢出该用户");
        }
        if (!roomIds(room, "touts").contains(to)) {
            roomIds(room, "touts").add(to);
        }
        return ok("", "已踢出");
    }

    /** jubao_user (wowo_id, to_wowo_id, reason, content) -> String; stores the report. */
    private JSONObject jubaoUser(Map<String, String> p) {
        if (findUser("wowo_id", arg(p, "wowo_id")) == null || findUser("wowo_id", arg(p, "to_wowo_id")) == null) {
            return error("用户不存在");
        }
        if (arg(p, "reason").isEmpty()) {
            return error("请选择举报原因");
        }
        JSONObject report = new JSONObject(true);
        for (String key : new String[]{"wowo_id", "to_wowo_id", "reason", "content"}) {
            report.put(key, arg(p, key));
        }
        state.getJSONArray("reports").add(report);
        return ok("", "举报成功");
    }

    /**
     * get_userlist_new (room_id, wowo_ids = JSON array) -> List<UserModel> of those users, in that
     * order, with identity master (the owner), admin or nomal.
     */
    private JSONObject getUserlistNew(Map<String, String> p) {
        JSONObject room = findRoom(arg(p, "room_id"));
        if (room == null) {
            return error("房间不存在");
        }
        JSONArray ids;
        try {
            ids = JSON.parseArray(arg(p, "wowo_ids"));
        } catch (RuntimeException e) {
            return error("wowo_ids 格式错误");
        }
        JSONArray list = new JSONArray();
        for (Object o : ids == null ? new JSONArray() : ids) {
            String id = String.valueOf(o);
            JSONObject user = findUser("wowo_id", id);
            if (user != null) {
                JSONObject one = publicUser(user);
                one.put("identity", id.equals(room.getString("room_id")) ? "master" : roomIds(room, "admins").contains(id) ? "admin" : "nomal");
                list.add(one);
            }
        }
        return ok(list, "获取成功");
    }

    /** get_room_tout (room_id) -> List<UserModel>: the room's kick-out list. */
    private JSONObject getRoomTout(Map<String, String> p) {
        return roomUserList(arg(p, "room_id"), "touts");
    }

    /** get_del_room_tout (room_id, wowo_id) -> String: takes wowo_id off the kick-out list. */
    private JSONObject getDelRoomTout(Map<String, String> p) {
        JSONObject room = findRoom(arg(p, "room_id"));
        if (room == null) {
            return error("房间不存在");
        }
        return roomIds(room, "touts").remove(arg(p, "wowo_id")) ? ok("", "解除成功") : error("该用户不在黑名单中");
    }

    // ------------------------------------------------------------------ Messages: message tab, NIM and JMessage chats, friends, notifications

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
     * set_user_elation status 2 accepts and 3 refuses to_wowo_id's pending friend request to
     * wowo_id -> null; accepting makes them friends, also in NIM, whose requester is told
     * (RECV_AGREE_ADD_FRIEND).
     */
    private JSONObject answerFriendRequest(String wowoId, String toWowoId, String status) {
        JSONObject me = findUser("wowo_id", wowoId);
        JSONObject other = findUser("wowo_id", toWowoId);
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

    // ------------------------------------------------------------------ Room extras: gifts, music, admin menu, share, red packets

    /** What the app is sent of a gift ("pool", a box's prizes, and "drawn" stay here). */
    private static final String[] GIFT_KEYS = {"gift_id", "real_gift_id", "gift_name", "gift_img", "gift_small_img",
            "gift_type", "boxName", "price", "use_account", "inc_hot"};
    private static final String[] GIFT_PRIZE_KEYS = {"gift_id", "gift_name", "gift_img", "gift_small_img", "price"};
    private static final int RED_PAGE_SIZE = 10;

    /** get_gift_list1_6_7 -> List<GiftModel>. */
    private JSONObject getGiftList(Map<String, String> p) {
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("gifts")) {
            list.add(pick((JSONObject) o, GIFT_KEYS));
        }
        return ok(list, "获取成功");
    }

    /** get_new_bag_gift_list (wowo_id) -> BeiGiftModel: data = the bag's gifts with quantity, total_price = Σ price × quantity. */
    private JSONObject getNewBagGiftList(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONArray data = new JSONArray();
        int total = 0;
        for (Object o : state.getJSONArray("bags")) {
            JSONObject bag = (JSONObject) o;
            JSONObject gift = findGift(bag.getString("gift_id"));
            if (wowoId.equals(bag.getString("wowo_id")) && bag.getIntValue("quantity") > 0 && gift != null) {
                JSONObject item = pick(gift, GIFT_KEYS);
                item.put("quantity", bag.getIntValue("quantity"));
                data.add(item);
                total += gift.getIntValue("price") * bag.getIntValue("quantity");
            }
        }
        JSONObject answer = new JSONObject(true);
        answer.put("data", data);
        answer.put("total_price", total);
        return ok(answer, "获取成功");
    }

    /**
     * sent_gift (wowo_id, to_wowo_ids a###b, quantity, gift_id, status 1 list | 2 bag, room_id) -> the
     * sender's UserModel. Pays quantity × recipients (see {@link #payGift}); the room's hot rises, and
     * each gift is added to gift_log (which the recipients' gift_num counts).
     */
    private JSONObject sentGift(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        JSONObject gift = findGift(arg(p, "gift_id"));
        List<JSONObject> to = giftReceivers(arg(p, "to_wowo_ids"));
        int quantity = parseInt(arg(p, "quantity"));
        String invalid = user == null ? "用户不存在" : gift == null ? "礼物不存在" : to == null ? "收礼人不存在"
                : quantity < 1 ? "赠送数量错误" : payGift(user, gift, quantity, to.size(), arg(p, "status"));
        if (invalid != null) {
            return error(invalid);
        }
        for (JSONObject receiver : to) {
            receiveGift(arg(p, "room_id"), user, receiver, gift, quantity);
        }
        return ok(ownUser(user), "赠送成功");
    }

    /**
     * sent_gift_1_6_7 (as sent_gift, a box gift, quantity 1) -> BoxGiftMode: userinfo = the sender's
     * balances, gift = one prize per recipient, drawn from the box's pool in its order, round after round.
     */
    private JSONObject sentBoxGift(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        JSONObject box = findGift(arg(p, "gift_id"));
        List<JSONObject> to = giftReceivers(arg(p, "to_wowo_ids"));
        String invalid = user == null ? "用户不存在" : box == null || box.getJSONArray("pool") == null ? "宝箱不存在"
                : to == null ? "收礼人不存在" : !"1".equals(arg(p, "quantity")) ? "宝箱类礼物，一次只能送一个"
                : payGift(user, box, 1, to.size(), arg(p, "status"));
        if (invalid != null) {
            return error(invalid);
        }
        JSONArray prizes = new JSONArray();
        for (JSONObject receiver : to) {
            JSONArray pool = box.getJSONArray("pool");
            int drawn = box.getIntValue("drawn");
            box.put("drawn", drawn + 1);
            JSONObject prize = findGift(pool.getString(drawn % pool.size()));
            receiveGift(arg(p, "room_id"), user, receiver, prize, 1);
            JSONObject item = pick(prize, GIFT_PRIZE_KEYS);
            item.put("wowo_id", receiver.getString("wowo_id"));
            prizes.add(item);
        }
        JSONObject answer = new JSONObject(true);
        answer.put("userinfo", ownUser(user));
        answer.put("gift", prizes);
        return ok(answer, "赠送成功");
    }

    /** get_mp3_list -> List<OnlineMusicMode>: the songs, path = the stand-in's song file. */
    private JSONObject getMp3List(Map<String, String> p) {
        return ok(state.getJSONArray("mp3s"), "获取成功");
    }

    /**
     * send_task (user_id, task_type, update_type) -> String: adds update_type to the user's progress of
     * that task; a listed task is done for the day (done_day) and pays its coin once a day.
     */
    private JSONObject sendTask(Map<String, String> p) {
        JSONObject user = findUser("user_id", arg(p, "user_id"));
        if (user == null) {
            return error("用户不存在");
        }
        if (arg(p, "task_type").isEmpty()) {
            return error("缺少参数 task_type");
        }
        JSONObject task = null;
        for (Object o : state.getJSONArray("task_progress")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("user_id").equals(arg(p, "user_id")) && t.getString("task_type").equals(arg(p, "task_type"))) {
                task = t;
            }
        }
        if (task == null) {
            task = new JSONObject(true);
            task.put("user_id", arg(p, "user_id"));
            task.put("task_type", arg(p, "task_type"));
            task.put("progress", 0);
            state.getJSONArray("task_progress").add(task);
        }
        task.put("progress", task.getIntValue("progress") + Math.max(1, parseInt(arg(p, "update_type"))));
        // A listed task (get_task_list) is done for today, its coin added once a day
        for (Object o : state.getJSONArray("tasks")) {
            JSONObject listed = (JSONObject) o;
            if (listed.getString("task_type").equals(arg(p, "task_type")) && !taskDoneToday(arg(p, "user_id"), arg(p, "task_type"))) {
                task.put("done_day", now().substring(0, 10));
                user.put("coin_num", user.getIntValue("coin_num") + listed.getIntValue("coin"));
            }
        }
        return ok(String.valueOf(task.getIntValue("progress")), "上报成功");
    }

    /**
     * red_hair_red (wowo_id, room_id, red_diamond 200-2000, red_number 5-50, is_focus 0|1, delay minutes)
     * -> the sender's UserModel: the diamonds are taken and the packet is stored with its shares.
     */
    private JSONObject redHairRed(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        int diamond = parseInt(arg(p, "red_diamond"));
        int number = parseInt(arg(p, "red_number"));
        if (user == null) {
            return error("用户不存在");
        }
        if (findRoom(arg(p, "room_id")) == null) {
            return error("房间不存在");
        }
        if (diamond < 200 || diamond > 2000) {
            return error("请发放钻石红包在 200-2000 范围内");
        }
        if (number < 5 || number > 50) {
            return error("请发放钻石个数在 5-50 范围内");
        }
        if (user.getIntValue("diamond_num") < diamond) {
            return error("钻石不足");
        }
        user.put("diamond_num", user.getIntValue("diamond_num") - diamond);
        int last = 0;
        for (Object o : state.getJSONArray("red_packets")) {
            last = Math.max(last, ((JSONObject) o).getIntValue("id"));
        }
        JSONObject red = new JSONObject(true);
        red.put("id", last + 1);
        red.put("wowo_id", user.getString("wowo_id"));
        red.put("room_id", arg(p, "room_id"));
        red.put("total_diamond", diamond);
        red.put("total_number", number);
        red.put("shares", redShares(diamond, number));
        red.put("is_focus", parseInt(arg(p, "is_focus")));
        red.put("delay", parseInt(arg(p, "delay")));
        red.put("add_time", now());
        red.put("grabs", new JSONArray());
        state.getJSONArray("red_packets").add(red);
        return ok(ownUser(user), "发红包成功");
    }

    /**
     * red_room_red_list (wowo_id, room_id) -> List<RedInfo>: the room's packets with shares left that
     * wowo_id has not grabbed; state 0 once add_time + delay minutes has passed, else 1.
     */
    private JSONObject redRoomRedList(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("red_packets")) {
            JSONObject red = (JSONObject) o;
            if (red.getString("room_id").equals(arg(p, "room_id")) && redLeft(red) > 0 && redGrab(red, wowoId) == null) {
                JSONObject sender = findUser("wowo_id", red.getString("wowo_id"));
                JSONObject info = pick(red, "id", "total_diamond", "add_time", "delay");
                info.put("nickname", sender.getString("nickname"));
                info.put("icon_url", sender.getString("icon_url"));
                info.put("service_time", new java.util.Date().getTime() / 1000);
                info.put("state", redOpen(red) ? 0 : 1);
                list.add(info);
            }
        }
        return ok(list, "获取成功");
    }

    /** red_led_red (wowo_id, room_id, red_id) -> String: the diamonds of the next share, added to diamond_num. */
    private JSONObject redLedRed(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        JSONObject red = findRed(arg(p, "red_id"));
        if (user == null || red == null) {
            return error(user == null ? "用户不存在" : "红包不存在");
        }
        if (!redOpen(red)) {
            return error("红包还未到领取时间");
        }
        if (red.getIntValue("is_focus") == 1 && !follows(user.getString("wowo_id"), red.getString("room_id"))) {
            return error("关注房主后才能领取");
        }
        if (redGrab(red, user.getString("wowo_id")) != null) {
            return error("你已经领取过该红包");
        }
        if (redLeft(red) == 0) {
            return error("钻石红包已经抢完");
        }
        JSONArray grabs = red.getJSONArray("grabs");
        int diamond = red.getJSONArray("shares").getIntValue(grabs.size());
        JSONObject grab = new JSONObject(true);
        grab.put("wowo_id", user.getString("wowo_id"));
        grab.put("led_diamond", diamond);
        grab.put("add_time", now());
        grabs.add(grab);
        user.put("diamond_num", user.getIntValue("diamond_num") + diamond);
        return ok(String.valueOf(diamond), "领取成功");
    }

    /** red_details (red_id) -> RedDetailsMode: the sender, total_diamond, participate_number / total_number, add_time. */
    private JSONObject redDetails(Map<String, String> p) {
        JSONObject red = findRed(arg(p, "red_id"));
        if (red == null) {
            return error("红包不存在");
        }
        JSONObject sender = findUser("wowo_id", red.getString("wowo_id"));
        JSONObject details = pick(red, "total_diamond", "total_number", "add_time");
        details.put("nickname", sender.getString("nickname"));
        details.put("icon_url", sender.getString("icon_url"));
        details.put("participate_number", red.getJSONArray("grabs").size());
        return ok(details, "获取成功");
    }

    /** red_red_led_details (red_id) -> List<RedLedDetailsMode>: each grab's nickname, icon_url, led_diamond. */
    private JSONObject redRedLedDetails(Map<String, String> p) {
        JSONObject red = findRed(arg(p, "red_id"));
        if (red == null) {
            return error("红包不存在");
        }
        JSONArray list = new JSONArray();
        for (Object o : red.getJSONArray("grabs")) {
            JSONObject grab = (JSONObject) o;
            JSONObject claimer = findUser("wowo_id", grab.getString("wowo_id"));
            JSONObject item = pick(grab, "led_diamond");
            item.put("nickname", claimer.getString("nickname"));
            item.put("icon_url", claimer.getString("icon_url"));
            list.add(item);
        }
        return ok(list, "获取成功");
    }

    /** red_hair_red_record (wowo_id, page) -> List<HairRedLogMode>: the packets wowo_id sent, newest first. */
    private JSONObject redHairRedRecord(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : state.getJSONArray("red_packets")) {
            JSONObject red = (JSONObject) o;
            if (wowoId.equals(red.getString("wowo_id"))) {
                JSONObject row = pick(red, "id", "total_diamond", "add_time");
                int remaining = 0;
                for (int i = red.getJSONArray("grabs").size(); i < red.getJSONArray("shares").size(); i++) {
                    remaining += red.getJSONArray("shares").getIntValue(i);
                }
                row.put("room_name", roomName(red.getString("room_id")));
                row.put("remaining_diamond", remaining);
                row.put("state", 0);
                rows.add(row);
            }
        }
        return ok(redPage(rows, arg(p, "page")), "获取成功");
    }

    /** red_led_red_record (wowo_id, page) -> List<LedRedLogMode>: the grabs of wowo_id, newest first. */
    private JSONObject redLedRedRecord(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : state.getJSONArray("red_packets")) {
            JSONObject red = (JSONObject) o;
            JSONObject grab = redGrab(red, wowoId);
            if (grab != null) {
                JSONObject row = pick(grab, "led_diamond", "add_time");
                row.put("red_id", red.getString("id"));
                row.put("room_name", roomName(red.getString("room_id")));
                rows.add(row);
            }
        }
        return ok(redPage(rows, arg(p, "page")), "获取成功");
    }

    // ------------------------------------------------------------------ Mine tab and profile: real-name check, profile page, edit profile, follows and fans, visitors

    /** Real-name check tokens that get_ali_rp_token issued, per wowo_id. */
    private final Map<String, String> rpTokens = new HashMap<>();

    /** get_ali_rp_token (wowo_id) -> String: a verification token, remembered for the user; none once certified. */
    private JSONObject getAliRpToken(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        if (user == null) {
            return error("用户不存在");
        }
        if (user.getIntValue("is_certification") == 1) {
            return error("已实名认证");
        }
        String token = "rp_" + randomHex(8);
        rpTokens.put(user.getString("wowo_id"), token);
        return ok(token, "获取成功");
    }

    /**
     * ali_rp_status (wowo_id, status AUDIT_PASS | AUDIT_FAIL | AUDIT_IN_AUDIT) -> UserModel: needs
     * the user's token; sets is_certification 1 / 0 / 2.
     */
    private JSONObject aliRpStatus(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        if (user == null) {
            return error("用户不存在");
        }
        String[] statuses = {"AUDIT_FAIL", "AUDIT_PASS", "AUDIT_IN_AUDIT"};
        String[] msgs = {"认证未通过", "认证成功", "认证审核中"};
        int i = java.util.Arrays.asList(statuses).indexOf(arg(p, "status"));
        if (i < 0) {
            return error("未知认证状态");
        }
        if (rpTokens.remove(user.getString("wowo_id")) == null) {
            return error("请先发起实名认证");
        }
        user.put("is_certification", i);
        return ok(ownUser(user), msgs[i]);
    }

    /** modify_get_photo (wowo_id) -> List<UserPhotoModel>: the user's album, newest first. */
    private JSONObject modifyGetPhoto(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("photos")) {
            if (wowoId.equals(((JSONObject) o).getString("wowo_id"))) {
                list.add(0, pick((JSONObject) o, "id", "icon_url"));
            }
        }
        return ok(list, "获取成功");
    }

    /** modify_userinfo_photo (wowo_id, icon_url) -> String: adds the picture to the user's album. */
    private JSONObject modifyUserinfoPhoto(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        if (arg(p, "icon_url").isEmpty()) {
            return error("请上传图片");
        }
        JSONObject photo = new JSONObject(true);
        photo.put("id", nextId("photos"));
        photo.put("wowo_id", wowoId);
        photo.put("icon_url", arg(p, "icon_url"));
        state.getJSONArray("photos").add(photo);
        return ok("", "设置成功");
    }

    /** modify_userinfo_delephtoalbum (wowo_id, id) -> String: removes one of the user's own photos. */
    private JSONObject modifyUserinfoDelephtoalbum(Map<String, String> p) {
        JSONObject photo = null;
        for (Object o : state.getJSONArray("photos")) {
            if (((JSONObject) o).getString("id").equals(arg(p, "id"))) {
                photo = (JSONObject) o;
            }
        }
        if (photo == null) {
            return error("照片不存在");
        }
        if (!photo.getString("wowo_id").equals(arg(p, "wowo_id"))) {
            return error("只能删除自己的照片");
        }
        state.getJSONArray("photos").remove(photo);
        return ok("", "删除成功");
    }

    /** report_visit (wowo_id = viewer, to_wowo_id) -> String: keeps the latest visit per viewer; none to oneself. */
    private JSONObject reportVisit(Map<String, String> p) {
        String viewer = arg(p, "wowo_id");
        String to = arg(p, "to_wowo_id");
        if (findUser("wowo_id", viewer) == null || findUser("wowo_id", to) == null) {
            return error("用户不存在");
        }
        if (viewer.equals(to)) {
            return ok("", "自己的主页不计访客");
        }
        JSONArray visits = state.getJSONArray("visits");
        visits.removeIf(v -> viewer.equals(((JSONObject) v).getString("wowo_id")) && to.equals(((JSONObject) v).getString("to_wowo_id")));
        JSONObject visit = new JSONObject(true);
        visit.put("wowo_id", viewer);
        visit.put("to_wowo_id", to);
        visit.put("time", now());
        visits.add(visit);
        return ok("", "上报成功");
    }

    /** get_visit_list (wowo_id) -> List<UserModel>: who opened wowo_id's page, the latest first. */
    private JSONObject getVisitList(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("visits")) {
            JSONObject visitor = findUser("wowo_id", ((JSONObject) o).getString("wowo_id"));
            if (wowoId.equals(((JSONObject) o).getString("to_wowo_id")) && visitor != null) {
                list.add(0, publicUser(visitor));
            }
        }
        return ok(list, "获取成功");
    }

    /**
     * set_user_elation (wowo_id, to_wowo_id, status) -> String: 0 follow, 5 unfollow, 4 block,
     * 7 unblock, 6 unfriend; 2 / 3 answer a friend request.
     */
    private JSONObject setUserElation(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        String to = arg(p, "to_wowo_id");
        if (findUser("wowo_id", wowoId) == null || findUser("wowo_id", to) == null) {
            return error("用户不存在");
        }
        if (wowoId.equals(to)) {
            return error("不能对自己操作");
        }
        JSONArray relations = state.getJSONArray("relations");
        switch (arg(p, "status")) {
            case "0":
            case "4": {
                int status = Integer.parseInt(arg(p, "status"));
                if (findRelation(wowoId, to, status) != null) {
                    return error(status == 0 ? "已关注" : "已在黑名单中");
                }
                JSONObject rel = new JSONObject(true);
                rel.put("wowo_id", wowoId);
                rel.put("to_wowo_id", to);
                rel.put("status", status);
                relations.add(rel);
                return ok("", status == 0 ? "关注成功" : "拉黑成功");
            }
            case "5":
            case "7": {
                int status = "5".equals(arg(p, "status")) ? 0 : 4;
                JSONObject rel = findRelation(wowoId, to, status);
                if (rel == null) {
                    return error(status == 0 ? "尚未关注" : "不在黑名单中");
                }
                relations.remove(rel);
                return ok("", status == 0 ? "取消关注成功" : "移出黑名单成功");
            }
            case "6": {
                boolean had = state.getJSONArray("friendships").removeIf(f -> isPair((JSONObject) f, wowoId, to));
                return had ? ok("", "删除好友成功") : error("你们还不是好友");
            }
            case "2":
            case "3":
                return answerFriendRequest(wowoId, to, arg(p, "status"));
            default:
                return error("未知关系状态");
        }
    }

    /** get_gift_record (wowo_id) -> List<GiftRecordModel>: the gifts received, one row per gift with its quantity. */
    private JSONObject getGiftRecord(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject record : giftRecordsTo(wowoId)) {
            JSONObject row = rows.get(record.getString("gift_id"));
            if (row == null) {
                row = pick(findGift(record.getString("gift_id")), "gift_id", "gift_name", "gift_img");
                row.put("quantity", "0");
                rows.put(record.getString("gift_id"), row);
            }
            row.put("quantity", String.valueOf(row.getIntValue("quantity") + record.getIntValue("quantity")));
        }
        return ok(new JSONArray(new ArrayList<Object>(rows.values())), "获取成功");
    }

    /** get_big_gift (wowo_id) -> GetBigGiftModel: the last big gift (gift_type 2) received, or null. */
    private JSONObject getBigGift(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONObject big = null;
        for (JSONObject record : giftRecordsTo(wowoId)) {
            JSONObject gift = findGift(record.getString("gift_id"));
            JSONObject sender = findUser("wowo_id", record.getString("from_wowo_id"));
            if (gift.getIntValue("gift_type") == 2 && sender != null) {
                big = new JSONObject(true);
                big.put("icon_url", sender.getString("icon_url"));
                big.put("gift_small_img", gift.getString("gift_small_img"));
            }
        }
        return ok(big, "获取成功");
    }

    /**
     * modify_get_leadingforbid (wowo_id = whose page, cz_wowo_id = who acts, forbid 3 mute | 4 unmute)
     * -> String; only an actor of user_identity "3"; kept as the user's leading_forbid.
     */
    private JSONObject modifyGetLeadingforbid(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        JSONObject actor = findUser("wowo_id", arg(p, "cz_wowo_id"));
        if (user == null || actor == null) {
            return error("用户不存在");
        }
        if (!"3".equals(actor.getString("user_identity"))) {
            return error("没有禁言权限");
        }
        String forbid = arg(p, "forbid");
        if (!"3".equals(forbid) && !"4".equals(forbid)) {
            return error("未知操作");
        }
        user.put("leading_forbid", "3".equals(forbid) ? 1 : 0);
        return ok("", "3".equals(forbid) ? "禁言成功" : "解除禁言成功");
    }

    // ------------------------------------------------------------------ Wallet, shop, records, tasks, recharge, guild, promotion

    /** get_shop_head () -> List<ShopHeadModel>: the headwear on sale. */
    private JSONObject getShopHead(Map<String, String> p) {
        return ok(state.getJSONArray("shop_heads"), "获取成功");
    }

    /** get_shop_driver () -> List<ShopHeadModel>: the cars on sale. */
    private JSONObject getShopDriver(Map<String, String> p) {
        return ok(state.getJSONArray("shop_drivers"), "获取成功");
    }

    /**
     * buy (wowo_id, id[, to_wowo_id]) -> the buyer's own UserModel: the price (num) comes off the
     * account of num_type (1 coin_num, 2 diamond_num; diamonds keep a ledger line), and the item
     * is kept as owned by to_wowo_id (a gift) or the buyer ("shop_owned").
     */
    private JSONObject buy(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        if (user == null) {
            return error("用户不存在");
        }
        JSONObject item = null;
        for (String list : new String[]{"shop_heads", "shop_drivers"}) {
            for (Object o : state.getJSONArray(list)) {
                item = arg(p, "id").equals(((JSONObject) o).getString("id")) ? (JSONObject) o : item;
            }
        }
        if (item == null) {
            return error("商品不存在");
        }
        JSONObject owner = arg(p, "to_wowo_id").isEmpty() ? user : findUser("wowo_id", arg(p, "to_wowo_id"));
        if (owner == null) {
            return error("赠送的用户不存在");
        }
        String account = item.getIntValue("num_type") == 1 ? "coin_num" : "diamond_num";
        int price = item.getIntValue("num");
        if (user.getIntValue(account) < price) {
            return error("coin_num".equals(account) ? "你的金币不足" : "你的钻石余额不足");
        }
        user.put(account, user.getIntValue(account) - price);
        boolean gift = owner != user;
        if ("diamond_num".equals(account)) {
            addDiamondLine(user, gift ? "赠送装扮" : "购买装扮", (gift ? "送给" + owner.getString("nickname") + " " : "") + item.getString("name"), -price);
        }
        JSONObject owned = new JSONObject(true);
        owned.put("wowo_id", owner.getString("wowo_id"));
        owned.put("id", item.getString("id"));
        owned.put("from_wowo_id", user.getString("wowo_id"));
        owned.put("time", now());
        state.getJSONArray("shop_owned").add(owned);
        return ok(ownUser(user), gift ? "赠送成功" : "购买成功");
    }

    /** get_pay_coin_list () -> List<CZCoinModel>: the recharge packages. */
    private JSONObject getPayCoinList(Map<String, String> p) {
        return ok(state.getJSONArray("pay_coins"), "获取成功");
    }

    /** get_pay_record (wowo_id) -> List<PayRecordModel>: the user's diamond ledger, newest first. */
    private JSONObject getPayRecord(Map<String, String> p) {
        String wowoId = arg(p, "wowo_id");
        if (findUser("wowo_id", wowoId) == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("diamond_ledger")) {
            if (wowoId.equals(((JSONObject) o).getString("wowo_id"))) {
                list.add(0, pick((JSONObject) o, "title", "desc", "add_time", "num"));
            }
        }
        return ok(list, "获取成功");
    }

    /** get_task_list (user_id) -> List<TaskModel>: the tasks, each with is_finish 1 when done today (send_task). */
    private JSONObject getTaskList(Map<String, String> p) {
        if (findUser("user_id", arg(p, "user_id")) == null) {
            return error("用户不存在");
        }
        JSONArray list = new JSONArray();
        for (Object o : state.getJSONArray("tasks")) {
            JSONObject task = ((JSONObject) o).clone();
            task.put("is_finish", taskDoneToday(arg(p, "user_id"), task.getString("task_type")) ? 1 : 0);
            list.add(task);
        }
        return ok(list, "获取成功");
    }

    /**
     * GET get_room_user_president (wowo_id = a guild head, start_time, ent_time as 2024-5-1) -> String:
     * the address of a list of each member's received gift value (price x quantity, gift_log) in
     * the days from start to end.
     */
    private JSONObject getRoomUserPresident(Map<String, String> p) {
        JSONObject head = findUser("wowo_id", arg(p, "wowo_id"));
        if (head == null) {
            return error("用户不存在");
        }
        if (!"4".equals(head.getString("user_identity"))) {
            return error("你不是公会长");
        }
        SimpleDateFormat day = new SimpleDateFormat("yyyy-M-d", Locale.CHINA);
        day.setLenient(false);
        String from;
        String to;
        try {
            from = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.parse(arg(p, "start_time")));
            to = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.parse(arg(p, "ent_time")));
        } catch (java.text.ParseException e) {
            return error("时间格式错误");
        }
        if (from.compareTo(to) > 0) {
            return error("开始时间不能晚于结束时间");
        }
        StringBuilder body = new StringBuilder("wowo_id,nickname,gift_value\n");
        for (Object o : state.getJSONArray("guild_members")) {
            JSONObject member = (JSONObject) o;
            if (head.getString("wowo_id").equals(member.getString("head_wowo_id"))) {
                int value = 0;
                for (JSONObject gift : giftRecordsTo(member.getString("wowo_id"))) {
                    String date = gift.getString("time").substring(0, 10);
                    value += date.compareTo(from) >= 0 && date.compareTo(to) <= 0 ? gift.getIntValue("price") * gift.getIntValue("quantity") : 0;
                }
                JSONObject user = findUser("wowo_id", member.getString("wowo_id"));
                body.append(member.getString("wowo_id")).append(',').append(user == null ? "" : user.getString("nickname")).append(',').append(value).append('\n');
            }
        }
        String path = "upload/guild_" + head.getString("wowo_id") + "_" + from + "_" + to + ".csv";
        uploads.put(path, body.toString().getBytes(StandardCharsets.UTF_8));
        return ok(baseUrl + path, "获取成功");
    }

    /** get_alin_pay_account (wowo_id) -> String: the bound Alipay account, or "". */
    private JSONObject getAlinPayAccount(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        return user == null ? error("用户不存在") : ok(user.getString("alipay_account") == null ? "" : user.getString("alipay_account"), "获取成功");
    }

    /** binding_account_alin_pay (wowo_id, account) -> String: the account is bound (alipay_account). */
    private JSONObject bindingAccountAlinPay(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        if (user == null) {
            return error("用户不存在");
        }
        if (arg(p, "account").isEmpty()) {
            return error("支付宝账号不能为空");
        }
        user.put("alipay_account", arg(p, "account"));
        return ok(arg(p, "account"), "绑定成功");
    }

    /**
     * client_cash_out (wowo_id, out_money, account_type alipay, cash_type 1, account) -> String: to the
     * bound account, out_money a multiple of 10 and at least 100, paid with out_money x 10 points
     * (a points ledger line).
     */
    private JSONObject clientCashOut(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        if (user == null) {
            return error("用户不存在");
        }
        if (user.getString("alipay_account") == null || !user.getString("alipay_account").equals(arg(p, "account"))) {
            return error("请先绑定支付宝账号");
        }
        int money = parseInt(arg(p, "out_money"));
        if (money % 10 != 0 || money < 100) {
            return error("提现金额需为10的倍数且不小于100");
        }
        if (user.getDoubleValue("points_num") < money * 10) {
            return error("水晶不足");
        }
        user.put("points_num", user.getDoubleValue("points_num") - money * 10);
        JSONObject line = new JSONObject(true);
        line.put("wowo_id", user.getString("wowo_id"));
        line.put("title", "支付宝提现");
        line.put("desc", money + "元到 " + arg(p, "account"));
        line.put("add_time", now());
        line.put("num", -money * 10);
        state.getJSONArray("points_ledger").add(line);
        return ok(String.valueOf(money), "提现申请成功");
    }

    /** exchange_gift_list () -> List<PromoteExchangeModel>: what fragments (integral) buy in diamonds (price). */
    private JSONObject exchangeGiftList(Map<String, String> p) {
        return ok(state.getJSONArray("promote_exchanges"), "获取成功");
    }

    /** get_user_apply_state (wowo_id) -> String: "-1" for no promoter, else the promoter's fragments. */
    private JSONObject getUserApplyState(Map<String, String> p) {
        if (findUser("wowo_id", arg(p, "wowo_id")) == null) {
            return error("用户不存在");
        }
        JSONObject promoter = findPromoter(arg(p, "wowo_id"));
        return ok(promoter == null ? "-1" : String.valueOf(promoter.getIntValue("fragments")), "获取成功");
    }

    /** apply_promote (wowo_id) -> String: the user becomes a promoter with 0 fragments. */
    private JSONObject applyPromote(Map<String, String> p) {
        if (findUser("wowo_id", arg(p, "wowo_id")) == null) {
            return error("用户不存在");
        }
        if (findPromoter(arg(p, "wowo_id")) != null) {
            return error("你已经是推广员了");
        }
        JSONObject promoter = new JSONObject(true);
        promoter.put("wowo_id", arg(p, "wowo_id"));
        promoter.put("fragments", 0);
        state.getJSONArray("promoters").add(promoter);
        return ok("0", "申请成功");
    }

    /** exchange_promote (id, wowo_id) -> String: the item's integral off the fragments, its price onto the diamonds. */
    private JSONObject exchangePromote(Map<String, String> p) {
        JSONObject user = findUser("wowo_id", arg(p, "wowo_id"));
        if (user == null) {
            return error("用户不存在");
        }
        JSONObject promoter = findPromoter(arg(p, "wowo_id"));
        if (promoter == null) {
            return error("请先申请推广");
        }
        JSONObject item = null;
        for (Object o : state.getJSONArray("promote_exchanges")) {
            item = arg(p, "id").equals(((JSONObject) o).getString("id")) ? (JSONObject) o : item;
        }
        if (item == null) {
            return error("兑换项不存在");
        }
        if (promoter.getIntValue("fragments") < item.getIntValue("integral")) {
            return error("碎片不足");
        }
        promoter.put("fragments", promoter.getIntValue("fragments") - item.getIntValue("integral"));
        user.put("diamond_num", user.getIntValue("diamond_num") + item.getIntValue("price"));
        addDiamondLine(user, "推广兑换", item.getIntValue("integral") + "碎片", item.getIntValue("price"));
        return ok(String.valueOf(promoter.getIntValue("fragments")), "兑换成功");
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

    /** The signed-in user's own copy, with follow_num / fan_num counted from the relations, guest_num from the visits, gift_num from the gift log. */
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
        int guests = 0;
        for (Object o : state.getJSONArray("visits")) {
            guests += id.equals(((JSONObject) o).getString("to_wowo_id")) ? 1 : 0;
        }
        copy.put("guest_num", guests);
        int gifts = 0;
        for (JSONObject record : giftRecordsTo(id)) {
            gifts += record.getIntValue("quantity");
        }
        copy.put("gift_num", gifts);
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

    /** The user field that holds the account of a check_register logintype, or null. */
    private static String accountKey(String logintype) {
        switch (logintype) {
            case "phone":
                return "phone";
            case "wechat":
                return "wechat_app_id";
            case "qq":
                return "qq_app_id";
            default:
                return null;
        }
    }

    private JSONObject findWxAccount(String openid) {
        for (Object o : state.getJSONArray("wx_accounts")) {
            if (((JSONObject) o).getString("openid").equals(openid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }

    private static JSONObject wxError(int code, String msg) {
        JSONObject answer = new JSONObject(true);
        answer.put("errcode", code);
        answer.put("errmsg", msg);
        return answer;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A list of wowo_ids kept on the room ("admins", "touts" = kick-out list), made empty when absent. */
    private static JSONArray roomIds(JSONObject room, String key) {
        if (room.getJSONArray(key) == null) {
            room.put(key, new JSONArray());
        }
        return room.getJSONArray(key);
    }

    /** The users of a room's list ("admins", "touts") as others see them. */
    private JSONObject roomUserList(String roomId, String key) {
        JSONObject room = findRoom(roomId);
        if (room == null) {
            return error("房间不存在");
        }
        JSONArray list = new JSONArray();
        for (Object id : roomIds(room, key)) {
            JSONObject user = findUser("wowo_id", id.toString());
            if (user != null) {
                list.add(publicUser(user));
            }
        }
        return ok(list, "获取成功");
    }

    /** The users, highest value of the key first. */
    private List<JSONObject> usersBy(String key) {
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject user : users()) {
            users.add(ownUser(user));
        }
        Collections.sort(users, (a, b) -> Double.compare(b.getDoubleValue(key), a.getDoubleValue(key)));
        return users;
    }

    /** An H5 page's body: a rank card's page lists the users by its rank_by, others show their path. */
    private synchronized String h5Body(String path) {
        for (Object o : state.getJSONArray("rank_cards")) {
            JSONObject card = (JSONObject) o;
            if (card.getString("jump_url").endsWith("/" + path)) {
                String by = card.getString("rank_by");
                List<JSONObject> users = usersBy(by);
                StringBuilder body = new StringBuilder("<h3>" + card.getString("rank_name") + "</h3><ol>");
                for (JSONObject user : users) {
                    body.append("<li>").append(user.getString("nickname")).append(" ").append(user.get(by)).append("</li>");
                }
                return body.append("</ol>").toString();
            }
        }
        return path;
    }

    private JSONObject findDynamic(String id) {
        for (Object o : state.getJSONArray("dynamics")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Posts by those authors (all posts for null), newest first. */
    private List<JSONObject> dynamicsBy(List<String> authors) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : state.getJSONArray("dynamics")) {
            if (authors == null || authors.contains(((JSONObject) o).getString("author"))) {
                list.add((JSONObject) o);
            }
        }
        return newestFirst(list);
    }

    /** One page of posts as DynamicListModel rows, islikes for the viewer. */
    private JSONArray dynamicPage(List<JSONObject> dynamics, String viewer, String page) {
        JSONArray list = new JSONArray();
        for (JSONObject d : page(dynamics, page)) {
            JSONObject author = findUser("wowo_id", d.getString("author"));
            JSONObject row = pick(author, "nickname", "icon_url", "sex");
            row.put("id", d.getIntValue("id"));
            row.put("user_id", d.getString("author"));
            row.put("content", d.getString("content"));
            row.put("create_time", d.getString("create_time"));
            JSONArray images = new JSONArray();
            for (Object url : d.getJSONArray("images")) {
                images.add(Collections.singletonMap("file_url", url));
            }
            row.put("images", images);
            row.put("likes_number", d.getJSONArray("likers").size());
            row.put("islikes", d.getJSONArray("likers").contains(viewer) ? 1 : 0);
            row.put("comments", commentsOf(d.getIntValue("id")).size());
            String room = author.getString("in_room_id");
            row.put("in_room_id", room == null || "0".equals(room) ? "" : room);
            list.add(row);
        }
        return list;
    }

    private List<JSONObject> commentsOf(int dynamicId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : state.getJSONArray("dynamic_comments")) {
            if (((JSONObject) o).getIntValue("dynamic_id") == dynamicId) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** By create_time, then id, the newest first. */
    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort((a, b) -> {
            int byTime = b.getString("create_time").compareTo(a.getString("create_time"));
            return byTime != 0 ? byTime : Integer.compare(b.getIntValue("id"), a.getIntValue("id"));
        });
        return list;
    }

    /** Page n (from 1) of 10; past the end (or a bad page) empty. */
    private static List<JSONObject> page(List<JSONObject> list, String page) {
        int n;
        try {
            n = Integer.parseInt(page);
        } catch (NumberFormatException e) {
            n = 0;
        }
        int from = (n - 1) * 10;
        return n < 1 || from >= list.size() ? new ArrayList<JSONObject>() : list.subList(from, Math.min(from + 10, list.size()));
    }

    /** The author of a post or comment, or a user of identity 2 or 3. */
    private static boolean mayDelete(JSONObject user, String author) {
        String identity = user.getString("user_identity");
        return user.getString("wowo_id").equals(author) || "2".equals(identity) || "3".equals(identity);
    }

    /** One more than the highest id of the state list. */
    private int nextId(String key) {
        int max = 0;
        for (Object o : state.getJSONArray(key)) {
            max = Math.max(max, ((JSONObject) o).getIntValue("id"));
        }
        return max + 1;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /** An error whose reason is also its data (screens that toast data). */
    private static JSONObject errorData(String msg) {
        JSONObject answer = error(msg);
        answer.put("data", msg);
        return answer;
    }

    private JSONObject findGift(String giftId) {
        for (Object o : state.getJSONArray("gifts")) {
            if (((JSONObject) o).getString("gift_id").equals(giftId)) {
                return (JSONObject) o;
            }
        }
        return null;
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

    /** The users of a "a###b" list, or null when it is empty or names an unknown user. */
    private List<JSONObject> giftReceivers(String ids) {
        List<JSONObject> list = new ArrayList<>();
        for (String id : ids.split("###")) {
            JSONObject user = findUser("wowo_id", id.trim());
            if (user == null) {
                return null;
            }
            list.add(user);
        }
        return list;
    }

    /**
     * Pays for quantity of the gift to each of count recipients: status 1 from the account of the
     * gift's use_account (1 coin_num, 2 diamond_num), status 2 from the user's bag. The reason when it can't.
     */
    private String payGift(JSONObject user, JSONObject gift, int quantity, int count, String status) {
        int need = quantity * count;
        if ("2".equals(status)) {
            for (Object o : state.getJSONArray("bags")) {
                JSONObject bag = (JSONObject) o;
                if (bag.getString("wowo_id").equals(user.getString("wowo_id")) && bag.getString("gift_id").equals(gift.getString("gift_id"))
                        && bag.getIntValue("quantity") >= need) {
                    bag.put("quantity", bag.getIntValue("quantity") - need);
                    return null;
                }
            }
            return "该礼物数量不足";
        }
        if (!"1".equals(status)) {
            return "赠送方式错误";
        }
        String account = gift.getIntValue("use_account") == 1 ? "coin_num" : "diamond_num";
        int cost = gift.getIntValue("price") * need;
        if (user.getIntValue(account) < cost) {
            return "coin_num".equals(account) ? "你的金币不足" : "你的钻石余额不足";
        }
        user.put(account, user.getIntValue(account) - cost);
        return null;
    }

    /** One recipient's gift: the room's hot rises, and gift_log keeps it (their gift_num counts it). */
    private void receiveGift(String roomId, JSONObject from, JSONObject to, JSONObject gift, int quantity) {
        JSONObject room = findRoom(roomId);
        if (room != null) {
            room.put("hot", room.getIntValue("hot") + gift.getIntValue("inc_hot") * quantity);
        }
        JSONObject log = new JSONObject(true);
        log.put("room_id", roomId);
        log.put("from_wowo_id", from.getString("wowo_id"));
        log.put("to_wowo_id", to.getString("wowo_id"));
        log.put("gift_id", gift.getString("gift_id"));
        log.put("price", gift.getIntValue("price"));
        log.put("quantity", quantity);
        log.put("time", now());
        state.getJSONArray("gift_log").add(log);
    }

    /** A red packet's shares: diamond split evenly, the first diamond % number shares one more. */
    private static JSONArray redShares(int diamond, int number) {
        JSONArray shares = new JSONArray();
        for (int i = 0; i < number; i++) {
            shares.add(diamond / number + (i < diamond % number ? 1 : 0));
        }
        return shares;
    }

    private JSONObject findRed(String id) {
        for (Object o : state.getJSONArray("red_packets")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static int redLeft(JSONObject red) {
        return red.getJSONArray("shares").size() - red.getJSONArray("grabs").size();
    }

    private static JSONObject redGrab(JSONObject red, String wowoId) {
        for (Object o : red.getJSONArray("grabs")) {
            if (((JSONObject) o).getString("wowo_id").equals(wowoId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Whether add_time + delay minutes has passed. */
    private static boolean redOpen(JSONObject red) {
        try {
            long open = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(red.getString("add_time")).getTime()
                    + red.getIntValue("delay") * 60000L;
            return new java.util.Date().getTime() >= open;
        } catch (java.text.ParseException e) {
            return true;
        }
    }

    /** Whether wowoId follows toWowoId (relation status 0). */
    private boolean follows(String wowoId, String toWowoId) {
        for (Object o : state.getJSONArray("relations")) {
            JSONObject rel = (JSONObject) o;
            if (wowoId.equals(rel.getString("wowo_id")) && toWowoId.equals(rel.getString("to_wowo_id")) && rel.getIntValue("status") == 0) {
                return true;
            }
        }
        return false;
    }

    private String roomName(String roomId) {
        JSONObject room = findRoom(roomId);
        return room == null ? "" : room.getString("room_name");
    }

    /** Rows newest first (by add_time, then as added), page 1 being the first RED_PAGE_SIZE. */
    private static JSONArray redPage(List<JSONObject> rows, String page) {
        Collections.reverse(rows);
        rows.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        int from = (Math.max(1, parseInt(page)) - 1) * RED_PAGE_SIZE;
        JSONArray list = new JSONArray();
        for (int i = from; i < Math.min(rows.size(), from + RED_PAGE_SIZE); i++) {
            list.add(rows.get(i));
        }
        return list;
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The relation entry wowo_id -> to_wowo_id of that status, or null. */
    private JSONObject findRelation(String wowoId, String to, int status) {
        for (Object o : state.getJSONArray("relations")) {
            JSONObject rel = (JSONObject) o;
            if (wowoId.equals(rel.getString("wowo_id")) && to.equals(rel.getString("to_wowo_id")) && rel.getIntValue("status") == status) {
                return rel;
            }
        }
        return null;
    }

    /** Whether a friends entry joins these two users (either way round). */
    private static boolean isPair(JSONObject entry, String a, String b) {
        String x = entry.getString("wowo_id");
        String y = entry.getString("to_wowo_id");
        return a.equals(x) && b.equals(y) || a.equals(y) && b.equals(x);
    }

    /** The gifts received by the user (gift_log), oldest first. */
    private List<JSONObject> giftRecordsTo(String wowoId) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : state.getJSONArray("gift_log")) {
            if (wowoId.equals(((JSONObject) o).getString("to_wowo_id"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** A dated line of the user's diamond ledger (get_pay_record); num < 0 for spending. */
    private void addDiamondLine(JSONObject user, String title, String desc, int num) {
        JSONObject line = new JSONObject(true);
        line.put("wowo_id", user.getString("wowo_id"));
        line.put("title", title);
        line.put("desc", desc);
        line.put("add_time", now());
        line.put("num", num);
        state.getJSONArray("diamond_ledger").add(line);
    }

    private JSONObject findPromoter(String wowoId) {
        for (Object o : state.getJSONArray("promoters")) {
            if (wowoId.equals(((JSONObject) o).getString("wowo_id"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** Whether send_task marked the user's task of that type done today. */
    private boolean taskDoneToday(String userId, String taskType) {
        for (Object o : state.getJSONArray("task_progress")) {
            JSONObject t = (JSONObject) o;
            if (t.getString("user_id").equals(userId) && t.getString("task_type").equals(taskType)) {
                return now().substring(0, 10).equals(t.getString("done_day"));
            }
        }
        return false;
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
                send(ex, 200, "text/html; charset=utf-8", ("<html><body>" + h5Body(path) + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("mp3/")) {
                // a song of get_mp3_list: 2 KB that stand for its sound
                byte[] song = new byte[2048];
                byte[] name = path.getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < song.length; i++) {
                    song[i] = name[i % name.length];
                }
                send(ex, 200, "audio/mpeg", song);
                return;
            }
            if (path.startsWith("apk/")) {
                // the package of the latest version: its name and number stand for the bytes
                JSONObject latest = state.getJSONObject("app_version");
                send(ex, 200, "application/vnd.android.package-archive",
                        (path + " " + latest.getString("versionName") + " " + latest.getIntValue("versionCode")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] page;
            synchronized (this) {
                page = page(path, ex.getRequestURI().getQuery());
            }
            if (page != null) {
                send(ex, 200, "text/html; charset=utf-8", page);
                return;
            }
            if (path.startsWith("upload/")) {
                byte[] file;
                synchronized (this) {
                    file = uploads.get(path);
                }
                if (file == null) {
                    sendJson(ex, 404, error("文件不存在：" + path));
                } else {
                    send(ex, 200, path.endsWith(".csv") ? "text/csv; charset=utf-8" : path.endsWith(".png") ? "image/png" : "image/jpeg", file);
                }
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(readAll(ex.getRequestBody()), type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1"), params, files);
            }
            Endpoint endpoint = routes.get(path);
            JSONObject answer;
            synchronized (this) {
                calls.add(path);
                requestFiles = files;
                if (endpoint == null) {
                    sendJson(ex, 404, error("接口不存在：" + path));
                    return;
                }
                syncIm();
                // WeChat's API (sns/, its stand-in) takes no platform
                answer = arg(params, "platform").isEmpty() && !path.startsWith("sns/") ? error("缺少参数 platform") : endpoint.handle(params);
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

    /**
     * Multipart form fields into params; a file part's bytes into files and its file name into
     * params, both under the part's name.
     */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        // ISO-8859-1 maps each byte to one char, so the parts' bytes come back unchanged
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String head = part.substring(0, headEnd);
            byte[] value = part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceFirst("(?s).*[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                files.put(name, value);
                params.put(name, new String(head.replaceFirst("(?s).*filename=\"([^\"]*)\".*", "$1")
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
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
