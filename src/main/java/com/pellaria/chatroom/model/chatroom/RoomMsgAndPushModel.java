/*
 * Carries one chat-room event, either a message shown in the room's list or a push that changes
 * room or mic state, as one flat model in which msg_type decides which of the optional fields
 * matter. The type codes are the int constants declared below, and getItemType returns that same
 * code, so a multi-item list adapter from the imported adapter library picks each row's layout
 * straight from it. Fields a given type does not use stay at Java defaults (null, 0, false), and
 * every accessor just reads or writes its field, with no checks and no copies.
 */
package com.pellaria.chatroom.model.chatroom;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pellaria.chatroom.base.BaseModel;
import com.pellaria.chatroom.model.user.UserModel;

import java.util.List;

/**
 * Fields are package-private, so other classes in this package can read or set them directly and
 * skip the accessors.
 */
public class RoomMsgAndPushModel extends BaseModel implements MultiItemEntity {

    /**
     * The codes are not one contiguous range: most run 0 to 51, while ROOM_DEFAULT,
     * ROOM_SENMESSAGER, ROOM_SENMESSAGER_NULL and the two sync codes 188 and 199 sit far outside
     * it. A new code has to differ from all of them, because one number both names the event and
     * selects the list layout.
     */
    public static final int ROOM_DEFAULT = 9999;
    public static final int ROOM_GREEN_NOTICE = 0;
    public static final int ROOM_NOTICE = 1;
    public static final int ROOM_COMEING = 2;
    public static final int ROOM_LEAVE = 3;
    public static final int ROOM_FOLLOW_COMEING = 4;
    public static final int ROOM_SENMESSAGER = 88888;
    public static final int ROOM_GIFT = 5;
    public static final int ATTENT_ROOM = 6;
    public static final int ROOM_SENMESSAGER_NULL = 11111;
    public static final int ROOM_ATTENT_OVER = 7; //关注完成
    public static final int ROOM_MANAGER_GETOUT = 8;
    public static final int ROOM_MANAGER_SET_ADMIN = 9;
    public static final int ROOM_MANAGER_SET_NORMAL = 10;
    public static final int ROOM_MANAGER_CANCEL_ADMIN = 11; //撤销管理员
    public static final int ROOM_MIC_UP= 12; //用户上麦
    public static final int ROOM_MIC_DOWN = 13;//用户下麦
    public static final int ROOM_NORMAL_MSG = 14;//普通文本消息
    public static final int ROOM_WELCOME_MSG = 15;//欢迎语
    /***
     * 推送
     */
    public static final int PUSH_TELL_ME_MIC_PLACE_INFO = 16;//主动请求占位信息
    public static final int PUSH_TELL_YOU_MIC_PLACE_INFO = 17;//被动通知占位信息
    public static final int PUSH_SYNC_MIC_PLACE_INFO = 18;//将上麦消息广播给所有在线用户，告诉他们哪个麦位被占用了

    public static final int PUSH_TELL_YOU_DOWN_MIC = 19;//某人下麦

    public static final int PUSH_TELL_YOU_UP_MIC = 20;//某人上麦

    public static final int PUSH_ALL_SET_ADMIN = 21; //设置管理

    public static final int PUSH_ALL_GET_OUT = 22;//提出房间

    public static final int PUSH_SHUTDOWN = 23;//房间关闭

    public static final int PUSH_LIKE = 24;//点赞

    public static final int PUSH_NO_LIKE = 25;//取消点赞

    public static final int PUSH_XDZ_TURN_ON_OFF = 26;//午安房间开关

    public static final int PUSH_CLEAN_ALL_XDZ = 27; // 清空所有午安的人有的话

    public static final int PUSH_CLEAN_ONE_XDZ = 28;//清空指定用户的午安状态

    public static final int PUSH_CHANGE_ROOMINFO  = 29;//更改房间配置信息

    public static final int PUSH_INVITE_MIC  = 30;//邀请上麦推送

    public static final int PUSH_MIC_LINEUP = 31;///推送排麦的队列

    public static final int PUSH_MIC_LINEUP_TO_TOP = 32;///将某人排麦推至顶部

    public static final int PUSH_ZJ_ANIM = 33;///雷达动画

    public static final int PUSH_TELL_YOU_RELOGOIN_MIC_INFO = 34;///我是一个房主，被弹号了，需要回麦上麦

    public static final int PUSH_TELL_ME_RELOGOIN_MIC_PLACE_INFO = 35;///我要请求一个房间， 房间里面有个房主断线了，我正好也是该房间的房主，我在回麦

    public static final int PUSH_MASTER_COMEIN_INFO = 36;///你是房主请告诉我你在哪个麦位

    public static final int PUSH_MIC_FACE = 37;///推送麦位表情

    public static final int PUSH_TELL_YOU_LINEUP_INFO = 38;///单独告诉排队中用户 你排的前面有几个人

    public static final int PUSH_LOCK_MIC = 39;///锁麦

    public static final int PUSH_LOCK_APPLY_MIC = 40;///上锁激情麦上麦时候上麦的人

    public static final int PUSH_MIC_LINEUP_EMBRACE= 41;   ///推送拥抱信息

    public static final int PUSH_MIC_LINEUP_EMBRACE_ATTRIBUTES = 42;///推送拥抱信息有的话

    public static final int NEW_ROOM_MANAGER_SET_ADMIN = 43;///设置管理时候

    public static final int NEW_ROOM_MANAGER_CANCEL_ADMIN = 44;///撤销管理时候

    public static final int ROOM_EXPRESSION_MESSAGE = 45;

    public static final int ROOM_LUCKY_DRAW_MESSAGE = 46;

    public static final int ROOM_LUCKY_DRAW_SCREEN_MESSAGE = 47;

    public static final int PUSH_UNLOCK_MIC = 48;

    public static final int OPEN_DETECTION_VOICE = 49;

    public static final int CLOSE_ID_DETECTION_VOICE = 50;

    /**
     * 199 and 188 are declared out of numeric order here, as is 51 further down; look codes up by
     * value, not by their place in this list.
     */
    public static final int PUSH_SYNC_MIC_MICROPHONE = 199;///同步解锁的麦和可以进入的麦

    public static final int PUSH_SYNC_MIC_PLACE_INFO_UPDATE = 188;//将上麦消息广播给所有在线用户，告诉他们哪个麦位被占用了 用于重新同步信息
    /****
     * 红钻 
     */
    public static final int ROOM_RED_DIAMOND = 51; 





    /**
     *  管理员可以看，白名单可以看，普通人不能看
     */
    public static final String ADMIN_CAN_SEE = "ADMIN_CAN_SEE";
    /**
     * 都可以看
     */
    public static final String ALL_CAN_SEE = "ALL_CAN_SEE";


    /**
     * Left unset it stays 0, which reads as ROOM_GREEN_NOTICE rather than ROOM_DEFAULT (9999).
     */
    int msg_type;///消息类型
    /**
     * Free string meant to equal ADMIN_CAN_SEE or ALL_CAN_SEE; nothing here checks it and it is
     * null until set, so compare with the constant first, as ADMIN_CAN_SEE.equals(value), to avoid
     * a NullPointerException.
     */
    String who_can_see;//仅管理员可见，或是所有人可见
    /**
     * Which person this is depends on msg_type, so read it together with the code rather than
     * assuming one role.
     */
    UserModel m_user_info;//说话人，主持人，或是送礼人
    UserModel to_user_info;//被送礼人
    UserModel follow_user_info;//某人关注进房间

    SendGiftModelAll sendGiftModelAll; //送礼状态
    /**
     * An unset index reads as 0, the same as an explicit 0.
     */
    int to_index; //送礼位置
    String redDiamond; //红钻
    /**
     * Held as a string, so it must be parsed before any time arithmetic.
     */
    String time_ms; //送礼时间

    String room_notice;//房间公告的信息
    int mic_num;//更换麦数量的时候会有这个东西

    /**
     * Kept apart from mic1_8PlaceModels; updating one does not change the other.
     */
    MicPlaceModel master_micPlaceInfo;//房主的占位信息
   /**
    * The setter stores the caller's list itself and the getter hands that same list back, so
    * changes made through either side show in this model; nothing here enforces the eight entries
    * named in the comment.
    */
   List<MicPlaceModel> mic1_8PlaceModels; //1-8麦的占位信息

    MicPlaceModel change_micplace_info;//新来的或者是离线过来的人所在的麦位的信息

    String room_name;

    String the_new_admin;//新管理员的id

    /**
     * A single string, not a list; its format is not defined by this class.
     */
    String admin_list; //管理员列表
    String old_admin;// 上一个管理员

    String old_like_wowoid;//原来给我赞的人
    String old_like_room_token;//原来给我赞的房间token号
    String the_new_like_room_token;

    /**
     * Defaults to 0 when not set.
     */
    int old_like_micnum;//原来我给别人赞的麦位

    /**
     * A model that never had this set reads as switched off.
     */
    boolean xdz_turnonoff;///午安房间开关


    RoomModel room_info; //房间总信息，修改房间的时候传，同样也有是为了接受直播流地址什么乱七八糟的

    /**
     * The three drawBig strings below are stored beside this model, not inside it, and are set
     * separately.
     */
    DrawGiftModel drawGiftModel;

    String msg;

    /**
     * The explicit false matches the Java default; the accessors are named isIs_screen_msg and
     * setIs_screen_msg because they repeat the field's own prefix.
     */
    boolean is_screen_msg = false;

    /**
     * transient keeps it out of Java serialization, so a deserialized copy starts false and the
     * flag lives only on the instance the UI marked.
     */
    transient boolean welcomed;//进房消息的欢迎已点过（只在本机，不随消息发出）




    /**
     * Unlike is_screen_msg, its accessors drop the field's is prefix: isLineUp and setLineUp.
     * Nothing here keeps it in step with lineup_list, so a true flag with a null or empty list is
     * possible.
     */
    boolean isLineUp = false;///队列有人吗

    /**
     * Stored and returned by reference, like mic1_8PlaceModels; null until set.
     */
    List<LineUpModel> lineup_list;//排麦队列

    String zj_id;

    String attent_wowoid;

    String roomid;

    /**
     * micFace_wowo_id is held separately, so setting this model does not fill it in.
     */
    MicFaceModel micFaceModel;

    String micFace_wowo_id;

    /**
     * One queue entry, separate from lineup_list; setting one leaves the other as it was.
     */
    LineUpModel lineUpModel;

   String drawBigUserName;

   String drawBigGiftName;

   String drawBigGiftWowoid;

    public LineUpModel getLineUpModel() {
        return lineUpModel;
    }

    public void setLineUpModel(LineUpModel lineUpModel) {
        this.lineUpModel = lineUpModel;
    }

    public String getMicFace_wowo_id() {
        return micFace_wowo_id;
    }

    public void setMicFace_wowo_id(String micFace_wowo_id) {
        this.micFace_wowo_id = micFace_wowo_id;
    }



    public String getDrawBigUserName() {
        return drawBigUserName;
    }

    public void setDrawBigUserName(String drawBigUserName) {
        this.drawBigUserName = drawBigUserName;
    }



    public String getDrawBigGiftName() {
        return drawBigGiftName;
    }

    public void setDrawBigGiftName(String drawBigGiftName) {
        this.drawBigGiftName = drawBigGiftName;
    }



    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }



    public MicFaceModel getMicFaceModel() {
        return micFaceModel;
    }

    public void setMicFaceModel(MicFaceModel micFaceModel) {
        this.micFaceModel = micFaceModel;
    }



    public String getAttent_wowoid() {
        return attent_wowoid;
    }

    public void setAttent_wowoid(String attent_wowoid) {
        this.attent_wowoid = attent_wowoid;
    }

    public String getZj_id() {
        return zj_id;
    }

    public String getDrawBigGiftWowoid() {
        return drawBigGiftWowoid;
    }

    public void setDrawBigGiftWowoid(String drawBigGiftWowoid) {
        this.drawBigGiftWowoid = drawBigGiftWowoid;
    }

    public void setZj_id(String zj_id) {
        this.zj_id = zj_id;
    }

    public boolean isLineUp() {
        return isLineUp;
    }

    public void setLineUp(boolean lineUp) {
        isLineUp = lineUp;
    }

    public List<LineUpModel> getLineup_list() {
        return lineup_list;
    }

    public void setLineup_list(List<LineUpModel> lineup_list) {
        this.lineup_list = lineup_list;
    }

    public RoomModel getRoom_info() {
        return room_info;
    }

    public DrawGiftModel getDrawGiftModel() {
        return drawGiftModel;
    }

    public void setDrawGiftModel(DrawGiftModel drawGiftModel) {
        this.drawGiftModel = drawGiftModel;
    }

    public void setRoom_info(RoomModel room_info) {
        this.room_info = room_info;
    }



    public boolean isXdz_turnonoff() {
        return xdz_turnonoff;
    }

    public void setXdz_turnonoff(boolean xdz_turnonoff) {
        this.xdz_turnonoff = xdz_turnonoff;
    }

    public String getOld_like_room_token() {
        return old_like_room_token;
    }

    public void setOld_like_room_token(String old_like_room_token) {
        this.old_like_room_token = old_like_room_token;
    }


    public String getThe_new_like_room_token() {
        return the_new_like_room_token;
    }

    public void setThe_new_like_room_token(String the_new_like_room_token) {
        this.the_new_like_room_token = the_new_like_room_token;
    }



    public String getOld_like_wowoid() {
        return old_like_wowoid;
    }

    public void setOld_like_wowoid(String old_like_wowoid) {
        this.old_like_wowoid = old_like_wowoid;
    }


    public int getOld_like_micnum() {
        return old_like_micnum;
    }

    public void setOld_like_micnum(int old_like_micnum) {
        this.old_like_micnum = old_like_micnum;
    }



    public String getOld_admin() {
        return old_admin;
    }

    public void setOld_admin(String old_admin) {
        this.old_admin = old_admin;
    }



    public String getAdmin_list() {
        return admin_list;
    }

    public void setAdmin_list(String admin_list) {
        this.admin_list = admin_list;
    }

    public String getThe_new_admin() {
        return the_new_admin;
    }

    public void setThe_new_admin(String the_new_admin) {
        this.the_new_admin = the_new_admin;
    }

    public String getRoom_name() {
        return room_name;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public MicPlaceModel getChange_micplace_info() {
        return change_micplace_info;
    }

    public void setChange_micplace_info(MicPlaceModel change_micplace_info) {
        this.change_micplace_info = change_micplace_info;
    }



    public List<MicPlaceModel> getMic1_8PlaceModels() {
        return mic1_8PlaceModels;
    }

    public void setMic1_8PlaceModels(List<MicPlaceModel> mic1_8PlaceModels) {
        this.mic1_8PlaceModels = mic1_8PlaceModels;
    }



    public MicPlaceModel getMaster_micPlaceInfo() {
        return master_micPlaceInfo;
    }

    public void setMaster_micPlaceInfo(MicPlaceModel master_micPlaceInfo) {
        this.master_micPlaceInfo = master_micPlaceInfo;
    }

    public int getMic_num() {
        return mic_num;
    }

    public void setMic_num(int mic_num) {
        this.mic_num = mic_num;
    }

    public String getRoom_notice() {
        return room_notice;
    }

    public void setRoom_notice(String room_notice) {
        this.room_notice = room_notice;
    }

    public int getMsg_type() {
        return msg_type;

    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getWho_can_see() {
        return who_can_see;
    }

    public void setWho_can_see(String who_can_see) {
        this.who_can_see = who_can_see;
    }

    public UserModel getM_user_info() {
        return m_user_info;
    }

    public void setM_user_info(UserModel m_user_info) {
        this.m_user_info = m_user_info;
    }

    public UserModel getTo_user_info() {
        return to_user_info;
    }

    public void setTo_user_info(UserModel to_user_info) {
        this.to_user_info = to_user_info;
    }

    public UserModel getFollow_user_info() {
        return follow_user_info;
    }

    public void setFollow_user_info(UserModel follow_user_info) {
        this.follow_user_info = follow_user_info;
    }

    public SendGiftModelAll getSendGiftModelAll() {
        return sendGiftModelAll;
    }

    public void setSendGiftModelAll(SendGiftModelAll sendGiftModelAll) {
        this.sendGiftModelAll = sendGiftModelAll;
    }

    public int getTo_index() {
        return to_index;
    }

    public void setTo_index(int to_index) {
        this.to_index = to_index;
    }

    public String getRedDiamond() {
        return redDiamond;
    }

    public void setRedDiamond(String redDiamond) {
        this.redDiamond = redDiamond;
    }

    public String getTime_ms() {
        return time_ms;
    }

    public void setTime_ms(String time_ms) {
        this.time_ms = time_ms;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns msg_type unchanged, so the code stored for the event and the view type the adapter
     * asks for can never differ; calling setMsg_type later also changes the row layout the next
     * time the adapter reads it.
     */
    @Override
    public int getItemType() {
        return msg_type;
    }

    public boolean isIs_screen_msg() {
        return is_screen_msg;
    }

    public void setIs_screen_msg(boolean is_screen_msg) {
        this.is_screen_msg = is_screen_msg;
    }

    public boolean isWelcomed() {
        return welcomed;
    }

    public void setWelcomed(boolean welcomed) {
        this.welcomed = welcomed;
    }

}
