/*
 * A centered dialog that offers a fixed list of seven age-group labels in a three-column grid.
 * Tapping an item child passes that label to the AgeGroupCallback and dismisses the dialog.
 * Inflation, binding and the list are set up in the constructor. onCreate attaches the layout, and
 * show() centers the window at full width with a scale animation.
 */
package com.pellaria.chatroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.interfaces.AgeGroupCallback;
import com.pellaria.chatroom.model.AgeGroupModel;
import com.pellaria.chatroom.ui.adapter.AgeGroupAdapter;
import com.pellaria.chatroom.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 年龄阶段
 */
public class AgeGroupDialog extends BaseDialog {

    @Bind(R.id.rv_btn)
    RecyclerView rvBtn;
    AgeGroupAdapter mAdapter;
    private View mView;
    AgeGroupCallback callback;


    public AgeGroupDialog(@NonNull BaseActivity context, final AgeGroupCallback callback) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_agegrop, null);
        ButterKnife.bind(this, mView);

        this.callback = callback;

        // Seven entries in a three-column grid fill rows of 3, 3 and 1. The list is final so the
        // click listener reads labels from the same list handed to the adapter, keeping positions
        // aligned.
        final List<AgeGroupModel> list = new ArrayList<>();
        list.add(new AgeGroupModel("保密"));
        list.add(new AgeGroupModel("00后"));
        list.add(new AgeGroupModel("95后"));
        list.add(new AgeGroupModel("90后"));
        list.add(new AgeGroupModel("85后"));
        list.add(new AgeGroupModel("80后"));
        list.add(new AgeGroupModel("老年人"));


        mAdapter = new AgeGroupAdapter(mContext, list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        // Adds item spacing built from 20 dp, converted to pixels by SizeUtils.
        rvBtn.addItemDecoration(new SpaceItemDecoration(0, 0, 0, SizeUtils.dp2px(20)));
        rvBtn.setLayoutManager(gridLayoutManager);
        rvBtn.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the local list; for example, position 2 sends the third
                // label. The callback runs before the dialog dismisses.
                callback.selectCallback(list.get(position).getAge_group());
                AgeGroupDialog.this.dismiss();
            }
        });
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the context's window is null, the method returns early and the layout is never set
        // as content.
        Window window = mContext.getWindow();
        if (window == null) {
            return;
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        // Placement is set after super.show() so it applies to the window that now exists.
        super.show();
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        window.setWindowAnimations(R.style.dialog_scale_anim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    }

}
