/*
 * Shows one page of the gift panel on the shared grid page with adapter type 0. A tap posts the
 * tapped model, and each registered page then runs checkOnly against it.
 */
package com.pellaria.chatroom.ui.fragment.gift;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.event.SelectGiftEvent;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 礼物面板的一页：4 列网格。点一个礼物发 SelectGiftEvent，送礼框记下它；
 * 每一页都收这个事件，只把被选中的那个礼物标为选中，所以整个面板只有一个选中。
 */
public class GiftFragment extends GiftPageFragment {

    public static BaseFragment getInstance(ArrayList<GiftModel> list, int position) {
        return withArguments(new GiftFragment(), list, position);
    }

    @Override
    protected int getAdapterType() {
        return 0;
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // No page index is sent, because the selection handler compares models by
                // reference across every page.
                EventUtil.post(new SelectGiftEvent(list.get(position)));
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectGiftEvent(SelectGiftEvent event) {
        // A page that does not hold this model ends with all of its gifts unchecked.
        checkOnly(event.getGiftModel());
    }
}
