/*
 * Reads a gift list and a page index from the arguments, shows the list in a 4-column grid, and
 * registers on the event bus so that subclass handlers receive events. initAdapter needs rvGift
 * and list, which initView sets, and checkOnly needs mAdapter, which initAdapter sets. The bus
 * registration lasts from initView until onDestroyView.
 */
package com.pellaria.chatroom.ui.fragment.gift;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseFragment;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.ui.adapter.chatroom.GiftAdapter;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.ArrayList;

/**
 * 礼物面板和背包面板共用的一页：4 列网格，列表和本页序号放在参数里。
 * 子类决定点礼物时发什么事件、收哪些事件。
 */
public abstract class GiftPageFragment extends BaseFragment {

    private RecyclerView rvGift;
    protected GiftAdapter mAdapter;
    protected ArrayList<GiftModel> list;
    protected int mPosition;

    /**
     * The list is kept by reference in the arguments, so the page shows the caller's own models.
     */
    protected static BaseFragment withArguments(GiftPageFragment fragment, ArrayList<GiftModel> list, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", list);
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The GiftAdapter type: 0 for the gift panel, 1 for the bag (shows the count left).
     */
    protected abstract int getAdapterType();

    @Override
    public void initView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_gift, null);
        rvGift = (RecyclerView) mRootView.findViewById(R.id.rv_gift);
        // getArguments() is only non-null if the page was built through withArguments; a missing
        // "data" entry becomes an empty list, so the adapter and the loops still run.
        list = (ArrayList<GiftModel>) getArguments().getSerializable("data");
        if (list == null) {
            list = new ArrayList<>();
        }
        // getInt gives 0 when the key is absent.
        mPosition = getArguments().getInt("position");
        EventUtil.register(this);
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initAdapter() {
        // The adapter holds this same list, so changing a model and then calling
        // notifyDataSetChanged is enough to redraw it.
        mAdapter = new GiftAdapter(mContext, list, getAdapterType());
        rvGift.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvGift.setAdapter(mAdapter);
    }

    @Override
    public void initValue() {

    }

    /**
     * Marks only the picked gift as checked on this page.
     */
    protected void checkOnly(GiftModel picked) {
        for (GiftModel model : list) {
            // The test is reference equality (==), not equals, so only the very instance that was
            // posted is checked.
            model.setChecked(model == picked);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initView; without it the bus would keep this fragment and
        // keep calling its handlers after the view is gone.
        EventUtil.unregister(this);
    }
}
