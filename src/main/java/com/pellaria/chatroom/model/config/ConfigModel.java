/*
 * Holds global configuration as a mutable bean and defines equality by content. Two instances are
 * equal when fastjson turns them into the same JSON text, and hashCode is taken from that same
 * text, so equal objects hash alike. The fields are ints and Strings with direct accessors.
 * banner_list keeps its JSON array as raw text, left for callers to parse.
 */
package com.pellaria.chatroom.model.config;

import com.alibaba.fastjson.JSON;
import com.pellaria.chatroom.base.BaseModel;

/**
 * 后台下发的全局配置，启动时获取并缓存
 */
public class ConfigModel extends BaseModel {
    private int is_test;
    /**
     * A fresh, unfilled config has 0 here, so it reads as having no gift.
     */
    private int giving_id; //后台赠送礼物的 id，0 表示没有
    /**
     * The value is in seconds, so for example 30 becomes 30000 when passed to a millisecond API.
     */
    private int heart_rate_time; //心跳间隔，秒
    private String index_alert_activity; //首页活动弹窗
    private String banner_list; //首页 banner 的 JSON 数组
    private String room_green_notice; //房间绿色公告
    private int icon_show_level; //财富等级低于它时，送礼消息不显示等级图标
    private String qq;
    private String weixin;
    private String gzh; //公众号

    public int getIs_test() {
        return is_test;
    }

    public void setIs_test(int is_test) {
        this.is_test = is_test;
    }

    public int getGiving_id() {
        return giving_id;
    }

    public void setGiving_id(int giving_id) {
        this.giving_id = giving_id;
    }

    public int getHeart_rate_time() {
        return heart_rate_time;
    }

    public void setHeart_rate_time(int heart_rate_time) {
        this.heart_rate_time = heart_rate_time;
    }

    public String getIndex_alert_activity() {
        return index_alert_activity;
    }

    public void setIndex_alert_activity(String index_alert_activity) {
        this.index_alert_activity = index_alert_activity;
    }

    public String getBanner_list() {
        return banner_list;
    }

    public void setBanner_list(String banner_list) {
        this.banner_list = banner_list;
    }

    public String getRoom_green_notice() {
        return room_green_notice;
    }

    public void setRoom_green_notice(String room_green_notice) {
        this.room_green_notice = room_green_notice;
    }

    public int getIcon_show_level() {
        return icon_show_level;
    }

    public void setIcon_show_level(int icon_show_level) {
        this.icon_show_level = icon_show_level;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getGzh() {
        return gzh;
    }

    public void setGzh(String gzh) {
        this.gzh = gzh;
    }

    /**
     * 内容相同即相等：ChatRoomApplication.setConfig 只在配置变了时才写入
     */
    @Override
    public boolean equals(Object o) {
        // The instanceof check returns false for null and for other types before any
        // serialization. Otherwise both sides are serialized on every call. The result depends on
        // fastjson writing a class's fields in the same order each time; two configs that differ
        // only in qq produce different strings and compare unequal.
        return o instanceof ConfigModel && JSON.toJSONString(this).equals(JSON.toJSONString(o));
    }

    @Override
    public int hashCode() {
        // Must stay derived from the same JSON string as equals, or equal configs could hash
        // differently and HashMap or HashSet lookups would miss them. Because the fields are
        // mutable, changing one after the instance is stored in a hashed collection changes its
        // hash.
        return JSON.toJSONString(this).hashCode();
    }
}
