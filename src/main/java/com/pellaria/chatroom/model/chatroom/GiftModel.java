/*
 * Describes one gift entry as a mutable bean: its ids, display name, two image references, type,
 * box name, price and currency flag, backpack count, heat increment, a recipient id and a UI
 * selection flag. It holds no logic, and every accessor reads or writes one field directly. Any
 * rule on the values is therefore kept by whoever sets them.
 */
package com.pellaria.chatroom.model.chatroom;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 礼物
 */
public class GiftModel extends BaseModel {
    /**
     * gift_id is a String while real_gift_id is an int; they have separate setters, so setting one
     * never updates the other.
     */
    private String gift_id;
    private int real_gift_id;
    private String gift_name;
    private String gift_img;
    private String gift_small_img;
    private int gift_type; //2 宝箱
    /**
     * boxName is stored apart from gift_type, and nothing here clears it when gift_type changes.
     */
    private String boxName; //宝箱名
    private int price;
    /**
     * A new instance starts at 0, so until a value is set it falls into the non-1 branch of this
     * coding.
     */
    private int use_account; //1 金币，其他为钻石
    /**
     * Defaults to 0, so a gift that was never filled in reads as having nothing in the backpack.
     */
    private int quantity; //背包数量
    private int inc_hot; //增加的热度
    private String wowo_id; //开宝箱时，收到这份礼物的人
    /**
     * Selection state for the list UI; it is false on a new instance until setChecked(true) is
     * called.
     */
    private boolean checked;

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getReal_gift_id() {
        return real_gift_id;
    }

    public void setReal_gift_id(int real_gift_id) {
        this.real_gift_id = real_gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getGift_small_img() {
        return gift_small_img;
    }

    public void setGift_small_img(String gift_small_img) {
        this.gift_small_img = gift_small_img;
    }

    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public String getBoxName() {
        return boxName;
    }

    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getUse_account() {
        return use_account;
    }

    public void setUse_account(int use_account) {
        this.use_account = use_account;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getInc_hot() {
        return inc_hot;
    }

    public void setInc_hot(int inc_hot) {
        this.inc_hot = inc_hot;
    }

    public String getWowo_id() {
        return wowo_id;
    }

    public void setWowo_id(String wowo_id) {
        this.wowo_id = wowo_id;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
