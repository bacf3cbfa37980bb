/*
 * Holds string constants used as SharedPreferences file names and keys, so that callers share one
 * spelling for each stored value. Each constant is only a string, and the callers decide which
 * file a key is written into. Changing a value means that data saved under the old string can no
 * longer be read.
 */
package com.pellaria.chatroom.constant;

/**
 * Description: 定义SharedPreferences枚举
 */
public class PreferencesKey {


    /**
     * The stored key is "msg_key", not the constant's name, so code must always go through the
     * constant.
     */
    public static final String SEND_MSG_NUM = "msg_key";

    /**
     * 主要的SharedPreferences文件名
     */
    public static final String MAIN_CONFIG_FILE_NAME = "cfg";

    /**
     * 本地分类表
     */
    public static final String LOCAL_CATEGORY_CONFIG = "category.cfg";

    /**
     * 签到的SharedPreferences文件名
     */
    public static final String SIGN_CONFIG_FILE_NAME = "sign_cfg";

    /**
     * 任务的SharedPreferences文件名
     */
    public static final String TASK_CONFIG_FILE_NAME = "task_cfg";

    /**
     * 管理员监控SharedPreferences名称
     */
    public static final String MONITOR_SP_FILE_NAME = "monitor_config";

    //管理员监控 开始时间 key
    public static final String MONITOR_SP_START_TIME_KEY = "start_time";

    //管理员监控 结束时间 key
    public static final String MONITOR_SP_END_TIME_KEY = "end_time";

    public static final String T1 = "t1";
    public static final String T2 = "t2";
    public static final String T3 = "t3";

    /**
     * This is separate from IS_FIRST_OPEN below. The values "first_open" and "IS_FIRST_OPEN" are
     * different keys, so the two flags never share a stored value.
     */
    public static final String CONFIG_IS_FIRST_OPEN = "first_open";

    public static final String CONFIG_IS_LOGINED = "logined";
    public static final String CONFIG_IS_GETED_RED_PKG = "is_geted_red_pkg";

    /**
     * 记录是否第一次打开APP的Key
     */
    public static final String IS_FIRST_OPEN = "IS_FIRST_OPEN";

    public static final String IS_FIRST_OPEN_LUCK = "IS_FIRST_OPEN_LUCK";

    /**
     * 记录上次加载的顶部分类标签字符串
     */
    public static final String CATEGORY_KEY = "article_categorys";

    /**
     * 记录所有顶部分类标签
     */
    public static final String ALL_CATEGORY_KEY = "all_category";

    /**
     * 记录需要显示标签的Key
     */
    public static final String SHOWED_CATEGORY_KEY = "showed_category";

    /**
     * SharedPreferences用户文件名
     */
    public static final String USER_SP_FILE_NAME = "user_info_cfg";

    /**
     * 微信登录回调status
     */

    public static final String KEY_CALLBACK_STATUS="wx_login_callback_status";
    public static final String KEY_CALLBACK_CODE="wx_login_callback_code";


    public static final String EMOJI_STATE = "emoji";

    public static final String IS_FIRST_SHOW_BUY_VIP = "IS_FIRST_SHOW_BUY_VIP";

    public static final String WX_PAY_APPID = "WX_PAY_APPID";

    /**
     * Three separate keys, so the general last order is stored apart from the VIP and coin ones.
     */
    public static final String LAST_ORDER = "LAST_ORDER";
    public static final String LAST_VIP_ORDER = "LAST_VIP_ORDER";
    public static final String LAST_COIN_ORDER = "LAST_COIN_ORDER";

    /**
     * 阅读历史收入SharedPreferences文件名
     */
    public static final String USER_HISTORY_INCOME_NAME = "history_income";

    // 以下记录一些业务逻辑需要记录的标识
    public static final String IS_FIRST_PERMISSION="IS_FIRST_PERMISSION";

    public static final String IS_FIRST_GUIDE="IS_FIRST_GUIDE";

    public static final String IS_FIRST_READ="IS_FIRST_READ";

    public static final String READ_BG_BACKUP="READ_BG_BACKUP";

    public static final String TODAY_ACTIVE_SP_FILE_NAME = "today_active_sp";

    /**
     * 当天任务第一次分享成功的字段
     */
    public static final String TASK_FIRST_SHARE_KEY = "first_share";

    /**
     * 每日阅读章节数量
     */
    public static final String TODAY_READ_CHAPTER_NUM_ = "TODAY_READ_CHAPTER_NUM_";

    public static final String TODAY_SIGN_OVER_ = "TODAY_SIGN_OVER_";

    /**
     * 通用每日密钥缓存文件名
     */
    public static final String TODAY_ENCRYPT_SP_FILE_NAME = "today_key";

    /**
     * Dialog是否可以再次显示
     */
    public static final String YONG_DIALOG_CAN_SHOW = "YONG_DIALOG_CAN_SHOW";

    public static final String VIDEO_AD_JL_TIME = "VIDEO_AD_JL_TIME";

    /**
     * 本地分类表
     */
    public static final String GET_LOCAL_CATEGORYLIST = "GET_LOCAL_CATEGORYLIST";
    /**
     * 本地编辑分类时间
     */
    public static final String GET_LOCAL_EDIT_CATEGORYTIME = "GET_LOCAL_EDIT_CATEGORYTIME";

    /**
     * This value ends with an underscore, like TODAY_READ_CHAPTER_NUM_, TODAY_SIGN_OVER_ and
     * ROOM_LIKE_INFO_, while the other values here do not. Keep the underscore when editing any of
     * them.
     */
    public static final String SHUTDOWN_EVENT = "SHUTDOWN_EVENT_";
    /**
     * 聊天室本地缓存
     */
    public static final String CHATROOM_USERLIST_JSON = "CHATROOM_USERLIST_JSON";
    /**
     * These are distinct keys. Only CHATROOM_USERLIST_JSON sits under the chat room cache comment
     * above, but each value is stored on its own.
     */
    public static final String SEARCH_HISTORY_JSON = "SEARCH_HISTORY_JSON";
    public static final String ROOM_INFO = "ROOM_INFO";


    public static final String ROOM_LIKE_INFO = "ROOM_LIKE_INFO_";
    public static final String READ_OVER_ARTICLE_ID = "READ_OVER_ARTICLE_ID";
    public static final String COUNT_SHOW_ROBOT_MSG = "COUNT_SHOW_ROBOT_MSG";
    public static final String AUTO_PAY_NEXT ="AUTO_PAY_NEXT";
    /**
     * The value keeps mixed case. SharedPreferences keys are case-sensitive, so "click_time" would
     * be a different entry.
     */
    public static final String Click_Time="Click_Time";
    /**
     * The stored key differs from the constant's name and carries an extra prefix, so search
     * stored data by the value, not by the name.
     */
    public static final String WECHAT_LOGIN = "GOSING_MY_WECHAT_LOGIN";
    public static final String APP_IS_HOME = "APP_IS_HOME";



    public static final String IS_YJ="IS_YJ";

    /**
     * Each of these seven keys equals its constant's name, unlike SEND_MSG_NUM, whose value is
     * "msg_key".
     */
    public static final String WOWO_MSG_NUM="WOWO_MSG_NUM";
    public static final String ADD_FRIEND_MSG_NUM="ADD_FRIEND_MSG_NUM";
    public static final String SYS_MSG_NUM="SYS_MSG_NUM";
    public static final String NEW_GIFT_NUM="NEW_GIFT_NUM";
    public static final String NEW_FAN_NUM="NEW_FAN_NUM";
    public static final String NEW_MSG_NUM="NEW_MSG_NUM";
    public static final String NEW_VISIT_NUM="NEW_VISIT_NUM";


}
