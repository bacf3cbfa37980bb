/*
 * Bottom-sheet dialog that sets up its view, title count, empty notice and LineUpAdapter once, in
 * the constructor, from the list passed in. Nothing refreshes them later, so a changed queue needs
 * a new dialog. The adapter receives this dialog so that its rows can close it.
 */
package com.pellaria.chatroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseDialog;
import com.pellaria.chatroom.model.chatroom.LineUpModel;
import com.pellaria.chatroom.ui.adapter.chatroom.LineUpAdapter;

import java.util.List;

/**
 * 排麦队列：从底部弹出，列出排队上麦的人。房主和管理员在行里可以置顶或移出（LineUpAdapter 发
 * LineToTopEvent / LineRemoveEvent 并关闭本框）。
 */
public class LineUpMicDialog extends BaseDialog {
    private View mView;
    private LineUpAdapter mAdapter;

    /**
     * lineUpList is the room's current queue, shown in its order.
     */
    public LineUpMicDialog(@NonNull BaseActivity context, List<LineUpModel> lineUpList) {
        super(context);
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_line_up_mic, null);
        // A null list counts as zero people: the title reads "排麦队列（0人）" and the empty notice
        // shows. With 3 entries it reads "排麦队列（3人）".
        int count = lineUpList == null ? 0 : lineUpList.size();
        ((TextView) mView.findViewById(R.id.tv_title)).setText("排麦队列（" + count + "人）");
        mView.findViewById(R.id.tv_empty).setVisibility(count > 0 ? View.GONE : View.VISIBLE);
        RecyclerView rvList = (RecyclerView) mView.findViewById(R.id.rv_list);
        // The list goes to the adapter as it was given, which may be null.
        mAdapter = new LineUpAdapter(mContext, lineUpList, this);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);
    }

    @Override
    public void initNetCallback() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(mView);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // Pins the sheet to the bottom at full width and content height, with the action-sheet
        // animation.
        window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
