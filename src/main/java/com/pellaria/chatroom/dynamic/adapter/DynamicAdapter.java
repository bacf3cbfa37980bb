/*
 * Binds each dynamic post into a list row and turns taps on the row into events or screen
 * launches. Rows are recycled, so convert resets every visibility, text, image and listener from
 * the current item on each bind. Like and delete taps change no data here: they post a
 * DynamicLikesEvent with the holder's adapter position and an action code that depends on the
 * adapter-wide type. A tap on the body opens the details screen with the item as JSON, and the
 * room button posts a ReadyJoinRoomEvent.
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
import com.pellaria.chatroom.event.dynamic.DynamicLikesEvent;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.msg.share.TimeUtil;
import com.pellaria.chatroom.ui.activity.mine.NewUserPageActivity;
import com.pellaria.chatroom.ui.dialog.BottomDialog;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;
import com.pellaria.chatroom.widget.NineGridTestLayout;
import com.pellaria.chatroom.wwyy.R;

import java.util.ArrayList;
import java.util.List;

public class DynamicAdapter extends BaseMyQuickAdapter<DynamicListModel, BaseViewHolder> {
    /**
     * Kept with its BaseActivity type so convert can call getUser_2 and use it for dialogs and
     * intents.
     */
    BaseActivity        mContext;


    public DynamicAdapter(BaseActivity context, int layoutResId, @Nullable List<DynamicListModel> data) {
        super(context, layoutResId, data);
        this.mContext=context;

    }

    /**
     * Display mode, 0 unless setType changes it. Only the value 3 is tested: it switches the event
     * codes and turns off the profile links.
     */
    int type=0;

    /**
     * The like and delete listeners read type when tapped, so their codes change at once. The
     * profile links are set or cleared in convert, so rows already bound keep theirs until they
     * are rebound.
     */
    public void setType(int type) {
        this.type = type;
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


        // The action button shows on the user's own post. The signed-in user must exist and have a
        // non-empty wowo_id equal to the item's user_id.
        if(mContext.getUser_2()!=null&&!TextUtils.isEmpty(mContext.getUser_2().getWowo_id())&&item.getUser_id().equals(mContext.getUser_2().getWowo_id())){
            rv_jubao.setVisibility(View.VISIBLE);
        }else{
            rv_jubao.setVisibility(View.INVISIBLE);
            // On other posts it shows only for identity exactly "2" or "3". For example, wowo_id
            // "A", item user "B" and identity "2" give VISIBLE, while identity "1" gives
            // INVISIBLE. INVISIBLE keeps the button's space, so the row does not shift.
            if(mContext.getUser_2()!=null&&!TextUtils.isEmpty(mContext.getUser_2().getUser_identity())&&(mContext.getUser_2().getUser_identity().equals("3")||mContext.getUser_2().getUser_identity().equals("2"))){
                rv_jubao.setVisibility(View.VISIBLE);
            }else {
                rv_jubao.setVisibility(View.INVISIBLE);
            }
        }

        // TextUtils.isEmpty treats a null and an empty room id alike.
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


        // String concatenation hands setText text; a bare int would be read as a string resource
        // id.
        tv_comments_number.setText(  item.getComments()+"");

        tv_likes_number.setText(item.getLikes_number()+"");

        nick_content.setText(item.getContent());

        // create_time is turned into milliseconds by Date2ms and then formatted.
        tv_time.setText(TimeUtil.getTimeShowString2(TimeUtil.Date2ms(item.getCreate_time()),false));
        if(item.getIslikes()==1){
            loadImage(R.mipmap.dianzanliang, gov_icon);
        }else{
            loadImage(R.mipmap.dianzan_wei, gov_icon);
        }
        // A null or empty image list hides the grid with GONE, so it leaves no blank space.
        if (item.getImages()!=null&&item.getImages().size()>0){
            //定义图片地址list集合
           List<String> dataList = new ArrayList<String>();
            NineGridTestLayout layout_nine_grid     = helper.getView(R.id.layout_nine_grid);
            layout_nine_grid.setVisibility(View.VISIBLE);


            //设置图片显示方式(true 为显示所有图片，false 为显示固定格数图片)
            layout_nine_grid.setIsShowAll(false);
            //设置每个图片间距
            layout_nine_grid.setSpacing(5.0f);
            // A new list is built on each bind, in image order, so a recycled row never shows
            // another post's pictures.
            for (int i = 0; i <item.getImages().size() ; i++) {
               dataList.add(item.getImages().get(i).getFile_url());
            }
            layout_nine_grid.setUrlList(dataList);
        }else{
            helper.getView(R.id.layout_nine_grid).setVisibility(View.GONE);
        }
        // The position is read when tapped, so moves since binding are followed. A row that is
        // already removed reports RecyclerView.NO_POSITION (-1). Mode 3 posts code 3 and any other
        // mode posts 0.
        gov_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type==3){
                    EventUtil.post(new DynamicLikesEvent(helper.getAdapterPosition(),3));
                }else{
                    EventUtil.post(new DynamicLikesEvent(helper.getAdapterPosition(),0));
                }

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
        iv_in_room.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomModel roomModel = new RoomModel();
                roomModel.setRoom_id(item.getIn_room_id());

                // The follow name and sex are added only when a nickname exists; otherwise the
                // JSON carries just the room id.
                if (!TextUtils.isEmpty(item.getNickname())) {
                    roomModel.setFollowName(item.getNickname());
                    roomModel.setFollowSex(item.getSex());
                }
                EventUtil.post(new ReadyJoinRoomEvent(mContext, BaseJson.toJson(roomModel)));
            }
        });

        // A new sheet is built on each tap, can be dismissed by back or an outside touch, and has
        // one item.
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
                                // Mode 3 posts code 4 and any other mode posts 1; the removal
                                // happens wherever the event is handled.
                                if(type==3){
                                    EventUtil.post(new DynamicLikesEvent(helper.getAdapterPosition(),4));
                                }else{
                                    EventUtil.post(new DynamicLikesEvent(helper.getAdapterPosition(),1));
                                }

                            }
                        });

                bottomDialog.show();
            }
        });
        // In mode 3 the icon and nickname have their listeners cleared.
        if (type!=3){
            user_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewUserPageActivity.class);
                    intent.putExtra("wowoid", item.getUser_id());
                    launchActivity(intent);
                }
            });
            tv_nickname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, NewUserPageActivity.class);
                    intent.putExtra("wowoid", item.getUser_id());
                    launchActivity(intent);
                }
            });
        }else{
            // A recycled row may still hold a listener from before setType(3), so the listeners
            // are cleared here.
            user_icon.setOnClickListener(null);
            tv_nickname.setOnClickListener(null);
        }

    }
}
