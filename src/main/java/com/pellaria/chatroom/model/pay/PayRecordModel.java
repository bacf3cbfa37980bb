/*
 * One diamond ledger entry, holding a title, a description, time text and a signed amount.
 */
package com.pellaria.chatroom.model.pay;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 钻石收支记录
 */
public class PayRecordModel extends BaseModel {
    private String title;
    private String desc;
    private String add_time;
    /**
     * For example, -50 records a spend of 50 and 50 records a gain; showing a plus sign on gains
     * needs an explicit check that num > 0.
     */
    private int num; //负数为支出

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
