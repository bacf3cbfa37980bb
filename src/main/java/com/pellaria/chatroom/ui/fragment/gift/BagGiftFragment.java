package com.pellaria.chatroom.ui.fragment.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.event.SelectBagGiftEvent;
import com.pellaria.chatroom.event.SelectBagGiftSubscriptEvent;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.ui.adapter.chatroom.GiftAdapter;
import com.pellaria.chatroom.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 背包面板的一页：4 列网格，显示剩余数量。点一个礼物发 SelectBagGiftEvent（带本页序号）；
 * 送出后送礼框发 SelectBagGiftSubscriptEvent，同一页把选中礼物的数量减掉。
 */
public class BagGiftFragment extends BaseFragment {

    private RecyclerView rvGift;
    private GiftAdapter mAdapter;
    private ArrayList<GiftModel> list;
    private int mPosition;

    /**
     * The list is kept by reference in the arguments, so the page shows the caller's own models.
     */
    public static BaseFragment getInstance(ArrayList<GiftModel> list, int position) {
        BagGiftFragment fragment = new BagGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_gift, null);
        rvGift = (RecyclerView) mRootView.findViewById(R.id.rv_gift);
        list = (ArrayList<GiftModel>) getArguments().getSerializable("data");
        if (list == null) {
            list = new ArrayList<>();
        }
        mPosition = getArguments().getInt("position");
        EventUtil.register(this);
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initAdapter() {
        mAdapter = new GiftAdapter(mContext, list, 1);
        rvGift.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvGift.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EventUtil.post(new SelectBagGiftEvent(list.get(position), mPosition));
            }
        });
    }

    @Override
    public void initValue() {

    }

    /**
     * Every bag page gets this, so a pick on one page clears the check on the others.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectBagGiftEvent(SelectBagGiftEvent event) {
        for (GiftModel model : list) {
            model.setChecked(model == event.getGiftModel());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Lowers the shown count of the checked gift on this page by the number sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectBagGiftSubscriptEvent(SelectBagGiftSubscriptEvent event) {
        if (event.getPosition() != mPosition) {
            return;
        }
        for (GiftModel model : list) {
            if (model.isChecked()) {
                model.setQuantity(Math.max(0, model.getQuantity() - event.getGiftnum()));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtil.unregister(this);
    }
}
