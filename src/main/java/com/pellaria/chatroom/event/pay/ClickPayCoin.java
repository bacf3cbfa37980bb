package com.pellaria.chatroom.event.pay;

import com.pellaria.chatroom.model.pay.CZCoinModel;

/**
 * A recharge option was tapped; position is its row.
 */
public class ClickPayCoin {
    private CZCoinModel czCoinModel;
    private int position;

    public ClickPayCoin(CZCoinModel czCoinModel, int position) {
        this.czCoinModel = czCoinModel;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
