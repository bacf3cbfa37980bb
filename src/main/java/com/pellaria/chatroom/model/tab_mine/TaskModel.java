/*
 * One task-centre entry, holding a type code, name, coin reward and finished flag, with direct
 * accessors.
 */
package com.pellaria.chatroom.model.tab_mine;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 任务中心的一项任务：task_type 与 send_task 上报的相同（6 私聊、8 分享），is_finish 1 为今天已完成
 */
public class TaskModel extends BaseModel {
    /**
     * A String, so comparing it with a numeric code needs the string form, for example
     * "6".equals(task_type), not an int comparison.
     */
    private String task_type;
    private String task_name;
    private int coin; //完成可得金币
    /**
     * Defaults to 0, so an unfilled task reads as not finished.
     */
    private int is_finish;

    public String getTask_type() {
        return task_type;
    }

    public void setTask_type(String task_type) {
        this.task_type = task_type;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(int is_finish) {
        this.is_finish = is_finish;
    }
}
