/*
 * Binds one comment per row of a post's details list. Each bind sets the commenter's avatar,
 * nickname, gender icon, text and formatted time, and decides whether the action button shows. The
 * button opens a sheet whose only item posts a DynamicLikesEvent with code 2 and the row position.
 * The avatar opens the commenter's profile, and nothing in the list changes here.
 */
package com.pellaria.chatroom.dynamic.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.dynamic.model.DynamicCommentsListModel;
import com.pellaria.chatroom.event.dynamic.DynamicLikesEvent;
import com.pellaria.chatroom.msg.share.TimeUtil;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.wwyy.R;

import java.util.List;

public class DynamicDetailsCommentsAdapter extends BaseMyQuickAdapter<DynamicCommentsListModel, BaseViewHolder> {
    BaseActivity        mContext;


    public DynamicDetailsCommentsAdapter(BaseActivity context, int layoutResId, @Nullable List<DynamicCommentsListModel> data) {
        super(context, layoutResId, data);
        this.mContext=context;

    }
    @Override
    protected void convert(BaseViewHolder helper,  DynamicCommentsListModel item) {
        ImageView user_icon     = helper.getView(R.id.iv_icon);
        TextView tv_nickname     = helper.getView(R.id.tv_nickname);
        TextView tv_time     = helper.getView(R.id.tv_time);
        TextView nick_content     = helper.getView(R.id.tv_content);
        ImageView user_sex     = helper.getView(R.id.iv_sex);
        RelativeLayout rv_jubao     = helper.getView(R.id.rv_jubao);

        // getUser_2() and the item's user_id are dereferenced directly here, so both must be
        // non-null. A comment the user wrote shows the button.
        if(item.getUser_id().equals(mContext.getUser_2().getWowo_id())){
            rv_jubao.setVisibility(View.VISIBLE);
        }else{
            rv_jubao.setVisibility(View.INVISIBLE);
        // On other comments the button shows only for identity "2" or "3"; an empty identity
        // leaves it INVISIBLE.
        if(!TextUtils.isEmpty(mContext.getUser_2().getUser_identity())&&(mContext.getUser_2().getUser_identity().equals("3")||mContext.getUser_2().getUser_identity().equals("2"))){
                rv_jubao.setVisibility(View.VISIBLE);
            }else {
                rv_jubao.setVisibility(View.INVISIBLE);
            }
        }
        loadCircleImage(item.getIcon_url(),user_icon);

        tv_nickname.setText(item.getNickname());
        // Only sex 1 picks the boy drawable; every other value gets the other one.
        if(item.getSex()==1){
            user_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
        }else {
            user_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);

        }
        nick_content.setText(item.getContent());

        // create_time is turned into milliseconds, then formatted for display.
        tv_time.setText(TimeUtil.getTimeShowString2(TimeUtil.Date2ms(item.getCreate_time()),false));

        // A new sheet is built on each tap and can be dismissed by back or an outside touch.
        rv_jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BottomDialog dialog = new BottomDialog(mContext);
                BottomDialog bottomDialog = dialog.builder().setCancelable(true)
                        .setCanceledOnTouchOutside(true);
                bottomDialog.addSheetItem("删除", BottomDialog.SheetItemColor.Blue,
                        new BottomDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                    // The position is read when the item is chosen, so a row
                                    // removed in the meantime sends -1.
                                    EventUtil.post(new DynamicLikesEvent(helper.getAdapterPosition(),2));

                            }
                        });

                bottomDialog.show();
            }
        });
        // Only the avatar links to the profile here; the nickname has no listener. The user_id
        // goes as the "wowoid" extra.
        user_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, NewUserPageActivity.class);
                intent.putExtra("wowoid",item.getUser_id());
                launchActivity(intent);
            }
        });
    }
}
