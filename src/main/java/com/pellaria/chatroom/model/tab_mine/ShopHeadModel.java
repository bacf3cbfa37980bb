/*
 * One shop item, holding an id, image, animation id, currency type, price and a selection flag. It
 * implements Serializable and declares no serialVersionUID, so changing its fields changes the
 * serialized identity.
 */
package com.pellaria.chatroom.model.tab_mine;

import com.pellaria.chatroom.base.BaseModel;

import java.io.Serializable;

/**
 * 商城里的头饰和座驾
 */
public class ShopHeadModel extends BaseModel implements Serializable {
    private int id;
    private String img;
    /**
     * Can hold the literal text "null", so a check for a missing animation must compare against
     * that string as well as against Java null.
     */
    private String gif_id; //动画 id，没有时为 "null"
    private int num_type; //1 金币 2 钻石
    /**
     * Read together with num_type; for example, num 100 with num_type 2 is a price of 100 in the
     * second currency.
     */
    private int num; //价格
    private boolean ischecked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getGif_id() {
        return gif_id;
    }

    public void setGif_id(String gif_id) {
        this.gif_id = gif_id;
    }

    public int getNum_type() {
        return num_type;
    }

    public void setNum_type(int num_type) {
        this.num_type = num_type;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
