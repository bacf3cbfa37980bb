/*
 * Binds each TaskModel into an item_task row: the name, the coin reward and a finished or
 * unfinished label.
 */
package com.pellaria.chatroom.ui.adapter.tab_mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.model.tab_mine.TaskModel;

import java.util.List;

/**
 * 任务中心：每行任务名、金币和完成状态
 */
public class TaskAdapter extends BaseMyQuickAdapter<TaskModel, BaseViewHolder> {

    public TaskAdapter(BaseActivity context, @Nullable List<TaskModel> data) {
        super(context, R.layout.item_task, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskModel item) {
        helper.setText(R.id.tv_task_name, item.getTask_name());
        // A coin value of 20 shows "+20金币".
        helper.setText(R.id.tv_coin, "+" + item.getCoin() + "金币");
        // Only is_finish == 1 reads as finished, and 0 or any other value shows 未完成.
        helper.setText(R.id.tv_finish, item.getIs_finish() == 1 ? "已完成" : "未完成");
    }
}
