/*
 * One recharge option, holding the diamonds credited, a price and a selection flag, as a mutable
 * bean.
 */
package com.pellaria.chatroom.model.pay;

import com.pellaria.chatroom.base.BaseModel;

/**
 * 充值选项
 */
public class CZCoinModel extends BaseModel {
    private int inc_diamond; //到账钻石
    /**
     * A float, so amounts such as 0.1 are not exact in binary; display or summing should round,
     * for example with String.format or BigDecimal.
     */
    private float price; //价格，元
    private boolean select;

    public int getInc_diamond() {
        return inc_diamond;
    }

    public void setInc_diamond(int inc_diamond) {
        this.inc_diamond = inc_diamond;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
