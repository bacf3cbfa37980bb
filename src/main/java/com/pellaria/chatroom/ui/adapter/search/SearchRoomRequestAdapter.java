/*
 * Binds room search results with name, circular icon, hot count, an optional theme image and an ID
 * label. Tapping the row finishes the hosting activity and then posts a ReadyJoinRoomEvent with
 * the room as JSON. The whole bind sits in a try block, so a failure is only logged and the row
 * may be left partly filled.
 */
package com.pellaria.chatroom.ui.adapter.search;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pellaria.chatroom.R;
import com.pellaria.chatroom.base.BaseActivity;
import com.pellaria.chatroom.base.BaseMyQuickAdapter;
import com.pellaria.chatroom.event.chatroom.ReadyJoinRoomEvent;
import com.pellaria.chatroom.model.chatroom.RoomModel;
import com.pellaria.chatroom.utils.BaseJson;
import com.pellaria.chatroom.utils.EventUtil;

import java.util.List;

public class SearchRoomRequestAdapter extends BaseMyQuickAdapter<RoomModel, BaseViewHolder> {

    BaseActivity mContext;

    public SearchRoomRequestAdapter(BaseActivity mContext, @Nullable List<RoomModel> data) {
        super(mContext, R.layout.item_search_room_request, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, final RoomModel item) {
        try {
            helper.setText(R.id.tv_room_name, item.getRoom_name());
            loadCircleImage(item.getRoom_icon(), (ImageView) helper.getView(R.id.iv_room_icon));
            helper.setText(R.id.tv_room_hot, item.getHot() + "");
            // The theme image is loaded only for a non-empty URL; when the URL is empty the image
            // view is left as it was.
            if (!StringUtils.isEmpty(item.getRoom_theme_url())){
                loadImage(item.getRoom_theme_url(), (ImageView) helper.getView(R.id.iv_room_theme));
            }
            // The label joins the prefix and the room's nickname id, so an id of 1234 reads
            // ID:1234.
            helper.setText(R.id.tv_room_id, "ID:" + item.getNickname_room_id());
            helper.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Finishing is guarded on its own so a failure there does not stop the event
                    // from being posted; the activity reference is still passed to the event after
                    // finish has been called.
                    try {
                        mContext.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String json = BaseJson.toJson(item);
                    ReadyJoinRoomEvent readyJoinRoomEvent = new ReadyJoinRoomEvent(mContext, json);
                    EventUtil.post(readyJoinRoomEvent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
