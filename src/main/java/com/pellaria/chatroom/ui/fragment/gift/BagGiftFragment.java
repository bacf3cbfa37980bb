/*
 * Shows one page of bag gifts on the shared grid page, rendered with the adapter type that shows
 * counts. A tap posts the tapped model with this page's index. Every registered bag page then
 * checks only that model. When the later count event arrives, only the page whose index matches
 * lowers its checked gift and redraws.
 */
package com.pellaria.chatroom.ui.fragment.gift;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.event.SelectBagGiftEvent;
import com.pellaria.chatroom.event.SelectBagGiftSubscriptEvent;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 背包面板的一页：4 列网格，显示剩余数量。点一个礼物发 SelectBagGiftEvent（带本页序号）；
 * 送出后送礼框发 SelectBagGiftSubscriptEvent，同一页把选中礼物的数量减掉。
 */
public class BagGiftFragment extends GiftPageFragment {

    public static BaseFragment getInstance(ArrayList<GiftModel> list, int position) {
        return withArguments(new BagGiftFragment(), list, position);
    }

    @Override
    protected int getAdapterType() {
        return 1;
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter was built over this same list, so the row position indexes the list
                // directly; mPosition lets the count handler tell pages apart.
                EventUtil.post(new SelectBagGiftEvent(list.get(position), mPosition));
            }
        });
    }

    /**
     * Every bag page gets this, so a pick on one page clears the check on the others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectBagGiftEvent(SelectBagGiftEvent event) {
        // checkOnly compares by reference, so a page that does not hold the picked model ends with
        // none of its gifts checked.
        checkOnly(event.getGiftModel());
    }

    /**
     * Lowers the shown count of the checked gift on this page by the number sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectBagGiftSubscriptEvent(SelectBagGiftSubscriptEvent event) {
        // Other pages return at once; after the selection handler they have nothing checked
        // anyway.
        if (event.getPosition() != mPosition) {
            return;
        }
        for (GiftModel model : list) {
            if (model.isChecked()) {
                // Clamped at zero: a quantity of 3 with giftnum 5 becomes 0, not -2. Every checked
                // model is lowered, and after checkOnly that is at most one.
                model.setQuantity(Math.max(0, model.getQuantity() - event.getGiftnum()));
            }
        }
        mAdapter.notifyDataSetChanged();
    }
}
