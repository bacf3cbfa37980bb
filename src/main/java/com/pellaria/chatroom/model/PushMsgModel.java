/*
 * Entity for one push message. PushMsgModelDao maps its four fields to the table columns in the
 * order id, msg_type, content, datetime.
 */
package com.pellaria.chatroom.model;

/**
 * 推送消息。greenDAO 实体，存在 PUSH_MSG_MODEL 表里（见 PushMsgModelDao）；收到时也直接
 * 作为 EventBus 事件发给消息页。
 */
public class PushMsgModel {
    /**
     * A boxed Long, so a new entity can have a null id. The database then assigns the key, and the
     * DAO writes it back here after insert.
     */
    private Long id;
    private int msg_type; //1 系统消息 2 言心小报
    private String content;
    private String datetime; //时间戳

    /**
     * All-args constructor that PushMsgModelDao.readEntity uses to build an entity from a cursor
     * row.
     */
    public PushMsgModel(Long id, int msg_type, String content, String datetime) {
        this.id = id;
        this.msg_type = msg_type;
        this.content = content;
        this.datetime = datetime;
    }

    /**
     * Leaves id null and msg_type 0 until the setters run.
     */
    public PushMsgModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
