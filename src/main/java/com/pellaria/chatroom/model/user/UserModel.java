/*
 * Holds one user's profile, account balances, room and mic state, login bindings and chat
 * credentials as flat bean properties. Equality and hashing are based on the object's fastjson
 * serialization, so two instances compare equal exactly when every serialized property matches.
 */
package com.pellaria.chatroom.model.user;

import com.alibaba.fastjson.JSON;
import com.pellaria.chatroom.base.BaseModel;

/**
 * 用户信息。登录、用户主页、房间成员列表等接口都解析成这个类，本地缓存也存这个类的 JSON。
 */
public class UserModel extends BaseModel {
    private String user_id;
    private String wowo_id;
    private String nickname;
    private String icon_url;
    /**
     * Only 1 is given a meaning here; any other value, including the default 0 of an unset int,
     * must be handled by the caller.
     */
    private int sex; //1 男
    private String age_group;
    private String city;
    /**
     * An int flag rather than a boolean, so only the value 1 means the city may be shown; 0 and
     * anything else hide it.
     */
    private int can_show_city; //1 显示城市
    private String user_sign; //个性签名
    private String good_user_id; //靓号
    private String alias_user_id;
    private String charm_level_img;
    private String online_level_img;
    private String wealth_level_img;
    private int online_level;
    private String brand_name; //铭牌
    /**
     * Callers that need a colour string with a leading # must add it themselves, since the stored
     * value never carries one.
     */
    private String brand_background; //铭牌底色，不带 #
    private String brand_icon;
    private int gift_num;
    private int follow_num;
    private int fan_num;
    private int guest_num; //访客
    private int coin_num; //金币
    private int diamond_num; //钻石
    /**
     * The only fractional balance; it is a float, unlike the whole-number coin and diamond counts.
     */
    private float points_num; //水晶
    /**
     * To get the ids, split on the separator: "3###7" gives "3" and "7". The # character is not
     * special in a regular expression, so split("###") works as written. A null or empty value
     * means no headwear.
     */
    private String headwear_ids; //头饰，### 分隔
    /**
     * A check for not in a room must treat "0", the empty string and null alike, since null is
     * what an unset field holds.
     */
    private String in_room_id; //所在房间，"0" 或空表示不在房间
    /**
     * Three states, so a plain 1 test only finds verified users; 2 (under review) must be tested
     * separately if it matters.
     */
    private int is_certification; //实名认证 0 未认证 1 已认证 2 审核中
    private int user_online; //1 在线
    private String identity; //房间身份 master/admin
    /**
     * -1 is the off-mic marker, but an unset int is 0, so a model that never had this set does not
     * read as off the mic.
     */
    private int mic_identity; //麦上身份，-1 不在麦上
    private int is_online;
    /**
     * Kept as a String, so comparisons must be against string values such as "4", not ints.
     */
    private String user_identity; //用户身份 "2" "3" "4"(公会)
    private String phone;
    private String password;
    private String wechat_app_id;
    private String qq_app_id;
    private String unionid;
    private String yunxin_accid;
    private String yunxin_token;
    private int signin_remind; //签到提醒开关

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getWowo_id() {
        return wowo_id;
    }

    public void setWowo_id(String wowo_id) {
        this.wowo_id = wowo_id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getAge_group() {
        return age_group;
    }

    public void setAge_group(String age_group) {
        this.age_group = age_group;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getCan_show_city() {
        return can_show_city;
    }

    public void setCan_show_city(int can_show_city) {
        this.can_show_city = can_show_city;
    }

    public String getUser_sign() {
        return user_sign;
    }

    public void setUser_sign(String user_sign) {
        this.user_sign = user_sign;
    }

    public String getGood_user_id() {
        return good_user_id;
    }

    public void setGood_user_id(String good_user_id) {
        this.good_user_id = good_user_id;
    }

    public String getAlias_user_id() {
        return alias_user_id;
    }

    public void setAlias_user_id(String alias_user_id) {
        this.alias_user_id = alias_user_id;
    }

    public String getCharm_level_img() {
        return charm_level_img;
    }

    public void setCharm_level_img(String charm_level_img) {
        this.charm_level_img = charm_level_img;
    }

    public String getOnline_level_img() {
        return online_level_img;
    }

    public void setOnline_level_img(String online_level_img) {
        this.online_level_img = online_level_img;
    }

    public String getWealth_level_img() {
        return wealth_level_img;
    }

    public void setWealth_level_img(String wealth_level_img) {
        this.wealth_level_img = wealth_level_img;
    }

    public int getOnline_level() {
        return online_level;
    }

    public void setOnline_level(int online_level) {
        this.online_level = online_level;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_background() {
        return brand_background;
    }

    public void setBrand_background(String brand_background) {
        this.brand_background = brand_background;
    }

    public String getBrand_icon() {
        return brand_icon;
    }

    public void setBrand_icon(String brand_icon) {
        this.brand_icon = brand_icon;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(int follow_num) {
        this.follow_num = follow_num;
    }

    public int getFan_num() {
        return fan_num;
    }

    public void setFan_num(int fan_num) {
        this.fan_num = fan_num;
    }

    public int getGuest_num() {
        return guest_num;
    }

    public void setGuest_num(int guest_num) {
        this.guest_num = guest_num;
    }

    public int getCoin_num() {
        return coin_num;
    }

    public void setCoin_num(int coin_num) {
        this.coin_num = coin_num;
    }

    public int getDiamond_num() {
        return diamond_num;
    }

    public void setDiamond_num(int diamond_num) {
        this.diamond_num = diamond_num;
    }

    public float getPoints_num() {
        return points_num;
    }

    public void setPoints_num(float points_num) {
        this.points_num = points_num;
    }

    public String getHeadwear_ids() {
        return headwear_ids;
    }

    public void setHeadwear_ids(String headwear_ids) {
        this.headwear_ids = headwear_ids;
    }

    public String getIn_room_id() {
        return in_room_id;
    }

    public void setIn_room_id(String in_room_id) {
        this.in_room_id = in_room_id;
    }

    public int getIs_certification() {
        return is_certification;
    }

    public void setIs_certification(int is_certification) {
        this.is_certification = is_certification;
    }

    public int getUser_online() {
        return user_online;
    }

    public void setUser_online(int user_online) {
        this.user_online = user_online;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public int getMic_identity() {
        return mic_identity;
    }

    public void setMic_identity(int mic_identity) {
        this.mic_identity = mic_identity;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public String getUser_identity() {
        return user_identity;
    }

    public void setUser_identity(String user_identity) {
        this.user_identity = user_identity;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getWechat_app_id() {
        return wechat_app_id;
    }

    public void setWechat_app_id(String wechat_app_id) {
        this.wechat_app_id = wechat_app_id;
    }

    public String getQq_app_id() {
        return qq_app_id;
    }

    public void setQq_app_id(String qq_app_id) {
        this.qq_app_id = qq_app_id;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public void setYunxin_accid(String yunxin_accid) {
        this.yunxin_accid = yunxin_accid;
    }

    public String getYunxin_token() {
        return yunxin_token;
    }

    public void setYunxin_token(String yunxin_token) {
        this.yunxin_token = yunxin_token;
    }

    public int getSignin_remind() {
        return signin_remind;
    }

    public void setSignin_remind(int signin_remind) {
        this.signin_remind = signin_remind;
    }

    /**
     * 内容相同即相等：ChatRoomApplication.setUser 只在用户信息变了时才写入
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof UserModel && JSON.toJSONString(this).equals(JSON.toJSONString(o));
    }

    /**
     * Uses the same JSON string as equals, so equal objects always hash alike. Changing any
     * property changes the hash, so an instance kept as a HashMap key or in a HashSet must not be
     * modified while it is stored there.
     */
    @Override
    public int hashCode() {
        return JSON.toJSONString(this).hashCode();
    }
}
