/*
 * Binds FriendBean rows for the friends list and can replace every row from a FriendGroup.
 * setFriendGroup refills the adapter's own data list with online friends first and offline friends
 * after, then passes that list back through setNewData.
 */
package com.pellaria.chatroom.msg.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.msg.module.FriendBean;
import com.pellaria.chatroom.msg.module.FriendGroup;

import java.util.List;

/**
 * 好友列表的一行（item_friends_list）：头像、昵称、性别、年龄段、城市
 */
public class FriendOffLineListAdapter extends BaseMyQuickAdapter<FriendBean, BaseViewHolder> {

    public FriendOffLineListAdapter(BaseActivity context, @Nullable List<FriendBean> data) {
        super(context, R.layout.item_friends_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendBean item) {
        loadCircleImage(item.getIcon_url(), (ImageView) helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_nickname, item.getNickname());
        // A null age group is shown as empty text.
        helper.setText(R.id.tv_age, item.getAge_group() == null ? "" : item.getAge_group());
        // 只有 1 是男，其它都显示女
        helper.getView(R.id.iv_sex).setBackgroundResource(item.getSex() == 1
                ? R.drawable.ic_chatroom_gender_boy : R.drawable.ic_chatroom_gender_gril);
        helper.setText(R.id.tv_city, item.getCity());
        // The city block is hidden only when can_show_city is 0; any other value shows it.
        helper.getView(R.id.ll_city).setVisibility(item.getCan_show_city() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 列表换成 group 里的好友：在线的在前，离线的在后。改的是适配器现有的那个 list
     */
    public void setFriendGroup(FriendGroup group) {
        List<FriendBean> friends = getData();
        // The list is cleared in place before refilling. A null group, or one whose two lists are
        // both null, leaves zero rows. A group with 2 online and 3 offline friends gives 5 rows,
        // the first 2 online.
        friends.clear();
        if (group != null) {
            if (group.getOnline_user() != null) {
                friends.addAll(group.getOnline_user());
            }
            if (group.getOffline_user() != null) {
                friends.addAll(group.getOffline_user());
            }
        }
        setNewData(friends);
    }
}
