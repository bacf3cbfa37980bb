/*
 * Binds each dynamic post in the followed feed, with the same row fields as the main feed but
 * fewer actions. Rows are recycled, so each bind resets the texts, icons, image grid and listeners
 * from the current item. A like tap posts MyDynamicLikesEvent with only the row position. A tap on
 * the body opens the details screen with the item as JSON, and the room button posts a
 * ReadyJoinRoomEvent. The action button can show, but it gets no click listener here.
 */
package com.pellaria.chatroom.dynamic.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.dynamic.activity.DynamicDetailsActivity;
import com.pellaria.chatroom.dynamic.model.DynamicListModel;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.event.dynamic.MyDynamicLikesEvent;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.msg.share.TimeUtil;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.widget.NineGridTestLayout;
import com.pellaria.chatroom.wwyy.R;

import java.util.ArrayList;
import java.util.List;

public class MyFocusDynamicAdapter extends BaseMyQuickAdapter<DynamicListModel, BaseViewHolder> {
    BaseActivity        mContext;


    public MyFocusDynamicAdapter(BaseActivity context, int layoutResId, @Nullable List<DynamicListModel> data) {
        super(context, layoutResId, data);
        this.mContext=context;

    }


    @Override
    protected void convert(BaseViewHolder helper,  DynamicListModel item) {
        ImageView                user_icon     = helper.getView(R.id.iv_icon);
        ImageView gov_icon     = helper.getView(R.id.iv_likes);
        TextView                 tv_nickname   = helper.getView(R.id.tv_nickname);
        TextView tv_time        = helper.getView(R.id.tv_time);
        TextView nick_content     = helper.getView(R.id.tv_content);
        ImageView user_sex     = helper.getView(R.id.iv_sex);
        LinearLayout user_diary = helper.getView(R.id.lv_all);
        TextView tv_comments_number     = helper.getView(R.id.tv_comments_number);
        TextView tv_likes_number     = helper.getView(R.id.tv_likes_number);
        RelativeLayout rv_jubao     = helper.getView(R.id.rv_jubao);
        RelativeLayout iv_in_room     = helper.getView(R.id.iv_in_room);

        // Only the user's own posts show the button, with no identity check. getUser_2() and the
        // item's user_id must be non-null, since both are dereferenced directly.
        if(item.getUser_id().equals(mContext.getUser_2().getWowo_id())){
            rv_jubao.setVisibility(View.VISIBLE);
        }else{
            rv_jubao.setVisibility(View.INVISIBLE);
        }

        // A null or empty room id hides the room button but keeps its space.
        if (TextUtils.isEmpty(item.getIn_room_id())){
            iv_in_room.setVisibility(View.INVISIBLE);
        }else{
            iv_in_room.setVisibility(View.VISIBLE);
        }

        loadCircleImage(item.getIcon_url(), user_icon);

        tv_nickname.setText(item.getNickname());

        // Only sex 1 picks the boy drawable; any other value gets the other one.
        if(item.getSex()==1){

            user_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_boy);
        }else {
            user_sex.setBackgroundResource(R.drawable.ic_chatroom_gender_gril);

        }
        // Concatenation passes text, not an int that setText would read as a resource id.
        tv_comments_number.setText(  item.getComments()+"");

        tv_likes_number.setText(item.getLikes_number()+"");

        nick_content.setText(item.getContent());

        // create_time is turned into milliseconds, then formatted for display.
        tv_time.setText(TimeUtil.getTimeShowString2(TimeUtil.Date2ms(item.getCreate_time()),false));

        // islikes 1 shows one like drawable; any other value shows the other.
        if(item.getIslikes()==1){
            loadImage(R.mipmap.dianzanliang, gov_icon);

        }else{
            loadImage(R.mipmap.dianzan_wei, gov_icon);
        }
        // A null or empty image list hides the grid with GONE, leaving no gap.
        if (item.getImages()!=null&&item.getImages().size()>0){
            //定义图片地址list集合
           List<String> dataList = new ArrayList<String>();
            NineGridTestLayout layout_nine_grid     = helper.getView(R.id.layout_nine_grid);
            layout_nine_grid.setVisibility(View.VISIBLE);


            //设置图片显示方式(true 为显示所有图片，false 为显示固定格数图片)
            layout_nine_grid.setIsShowAll(false);
            //设置每个图片间距
            layout_nine_grid.setSpacing(5.0f);
            // A new list is built in image order on each bind, so a recycled row never keeps
            // another post's URLs.
            for (int i = 0; i <item.getImages().size() ; i++) {
               dataList.add(item.getImages().get(i).getFile_url());
            }
            layout_nine_grid.setUrlList(dataList);
        }else{
            helper.getView(R.id.layout_nine_grid).setVisibility(View.GONE);
        }
        // The RoomModel is built at tap time. The follow name and sex are added only when a
        // nickname exists; otherwise only the room id is serialized.
        iv_in_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomModel roomModel = new RoomModel();
                roomModel.setRoom_id(item.getIn_room_id());

                if (!TextUtils.isEmpty(item.getNickname())) {
                    roomModel.setFollowName(item.getNickname());
                    roomModel.setFollowSex(item.getSex());
                }
                EventUtil.post(new ReadyJoinRoomEvent(mContext, BaseJson.toJson(roomModel)));
            }
        });
        // The position is read at tap time, so it follows moves since binding, and a removed row
        // sends -1.
        gov_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtil.post(new MyDynamicLikesEvent(helper.getAdapterPosition()));

            }
        });
        // The item is serialized as it stands at this bind and sent as the "dataDynamic" extra.
        user_diary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                intent.setClass(mContext, DynamicDetailsActivity.class);
                intent.putExtra("dataDynamic", BaseJson.toJson(item));
                launchActivity(intent);
            }
        });
    }

}
