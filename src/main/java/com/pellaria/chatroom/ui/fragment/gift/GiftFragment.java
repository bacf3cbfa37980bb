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
import com.pellaria.chatroom.event.SelectGiftEvent;
import com.pellaria.chatroom.model.chatroom.GiftModel;
import com.pellaria.chatroom.ui.adapter.chatroom.GiftAdapter;
import com.pellaria.chatroom.utils.EventUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * 礼物面板的一页：4 列网格。点一个礼物发 SelectGiftEvent，送礼框记下它；
 * 每一页都收这个事件，只把被选中的那个礼物标为选中，所以整个面板只有一个选中。
 */
public class GiftFragment extends BaseFragment {

    private RecyclerView rvGift;
    private GiftAdapter mAdapter;
    private ArrayList<GiftModel> list;

    /**
     * The list is kept by reference in the arguments, so the page shows the caller's own models.
     */
    public static BaseFragment getInstance(ArrayList<GiftModel> list, int position) {
        GiftFragment fragment = new GiftFragment();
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
        EventUtil.register(this);
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    public void initAdapter() {
        mAdapter = new GiftAdapter(mContext, list, 0);
        rvGift.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvGift.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EventUtil.post(new SelectGiftEvent(list.get(position)));
            }
        });
    }

    @Override
    public void initValue() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelectGiftEvent(SelectGiftEvent event) {
        for (GiftModel model : list) {
            model.setChecked(model == event.getGiftModel());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventUtil.unregister(this);
    }
}
